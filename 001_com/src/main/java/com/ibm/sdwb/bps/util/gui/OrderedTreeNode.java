package com.ibm.sdwb.bps.util.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * A tree node labelled with a text whose children are kept in sorted order: addChild puts each
 * child before the first sibling that sorts after it.
 */
public class OrderedTreeNode extends DefaultMutableTreeNode implements Comparable
{
  public OrderedTreeNode(String text)
  {
    super(text);
  }

  public String getText()
  {
    return (String) getUserObject();
  }

  public void addChild(OrderedTreeNode child)
  {
    int i = 0;
    while (i < getChildCount() && ((OrderedTreeNode) getChildAt(i)).compareTo(child) <= 0)
      i++;
    insert(child, i);
  }

  public void removeChild(MutableTreeNode child)
  {
    remove(child);
  }

  /**
   * Orders by text, ignoring case.
   */
  public int compareTo(Object o)
  {
    return getText().compareToIgnoreCase(((OrderedTreeNode) o).getText());
  }
}
