/*
 * Checks that OrderedTreeNode keeps its children in text order across adds and removals, and that
 * CachedScrollPane sets its scroll bar range and view position as lines are inserted and the view
 * is moved.
 */
package com.ibm.sdwb.bps.util.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sdwb.bps.client.buildController.CacheManager;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The build controller's document tree keeps its children sorted, and its log pane scrolls to the
 * lines added to it.
 */
public class OrderedTreeNodeTest
{
  @Test
  public void childrenStaySortedByText()
  {
    OrderedTreeNode root = new OrderedTreeNode("root");
    root.addChild(new OrderedTreeNode("delta"));
    root.addChild(new OrderedTreeNode("Alpha"));
    root.addChild(new OrderedTreeNode("charlie"));
    // After three adds the order is Alpha, charlie, delta, so index 2 removes delta; bravo then
    // goes in at index 1, leaving 3 children.
    root.removeChild((OrderedTreeNode) root.getChildAt(2));
    root.addChild(new OrderedTreeNode("bravo"));
    assertEquals("Alpha", ((OrderedTreeNode) root.getChildAt(0)).getText());
    assertEquals("bravo", ((OrderedTreeNode) root.getChildAt(1)).getText());
    assertEquals("charlie", ((OrderedTreeNode) root.getChildAt(2)).getText());
    assertEquals(3, root.getChildCount());
  }

  @Test
  public void aLogPaneScrollsOverTheLinesInsertedIntoIt()
  {
    CachedScrollPane pane = new CachedScrollPane(new CacheManager()
    {
      { setMaxContentSize(50); }
      // More lines than the pane's 40 rows, so that no reload looks for a frame.
      public String getContent(int position) { return new String(new char[60]).replace("\0", "line\n"); }
      public String getMoreContent(boolean direction, int offset) { return null; }
    });
    // The assertion treats component 1 of the pane as its vertical scroll bar.
    pane.insertBlockAt(50, 30);
    assertEquals(81, ((JScrollBar) pane.getComponent(1)).getMaximum());
  }

  @Test
  public void aLogPaneMovedByALineShowsTheNextLine() throws Exception
  {
    CachedScrollPane pane = new CachedScrollPane(new CacheManager()
    {
      { setMaxContentSize(1000); }
      public String getContent(int position) { return new String(new char[60]).replace("\0", "line\n"); }
      public String getMoreContent(boolean direction, int offset) { return null; }
    });
    // An empty task run with invokeAndWait returns only after the Swing events queued before it
    // have run, so the view has moved before the next step.
    Runnable flush = new Runnable() { public void run() { } };
    pane.moveDisplayTo(10);
    SwingUtilities.invokeAndWait(flush);
    pane.moveDisplayBy(1);
    SwingUtilities.invokeAndWait(flush);
    assertEquals(11 * pane.unitV_,
        ((JViewport) pane.getJTextArea().getParent()).getViewPosition().y);
  }
}
