package com.ibm.sdwb.bps.util.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The build controller's document tree keeps its children sorted. */
public class OrderedTreeNodeTest
{
  @Test
  public void childrenStaySortedByText()
  {
    OrderedTreeNode root = new OrderedTreeNode("root");
    root.addChild(new OrderedTreeNode("delta"));
    root.addChild(new OrderedTreeNode("Alpha"));
    root.addChild(new OrderedTreeNode("charlie"));
    root.removeChild((OrderedTreeNode) root.getChildAt(2));
    root.addChild(new OrderedTreeNode("bravo"));
    assertEquals("Alpha", ((OrderedTreeNode) root.getChildAt(0)).getText());
    assertEquals("bravo", ((OrderedTreeNode) root.getChildAt(1)).getText());
    assertEquals("charlie", ((OrderedTreeNode) root.getChildAt(2)).getText());
    assertEquals(3, root.getChildCount());
  }
}
