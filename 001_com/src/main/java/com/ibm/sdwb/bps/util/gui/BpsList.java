package com.ibm.sdwb.bps.util.gui;

import jclass.bwt.JCList;

/**
 * BpsList is an extention from jclass.bwt.JCList.<br>
 * This is BPS version of a list which implements List interface(BpsListInterface).
 * <p>
 * This class preseves the API of JCList.
 **/

public class BpsList extends JCList implements BpsListInterface {
  public BpsList() {
    super();
  }

  /**
   * A list built with only a row count allows single selection.
   */
  public BpsList(int rows) {
    super(rows, false);
  }

  public BpsList(int rows, boolean multiSelectable) {
    super(rows, multiSelectable);
  }

  public BpsList(jclass.util.JCVector items) {
    super(items);
  }

  public BpsList(jclass.util.JCVector items,
    java.applet.Applet applet, String resName) {
    super(items, applet, resName);
  }

  public BpsList(String[] items, String resType) {
    super(items, resType);
  }


  /**
   * Calculates the preferred width of the component, at least 150.
   *@return int  preferred width of the component, or -1 if there is no list
   *<p>
   */
  protected int preferredWidth() {
    // Reports -1 while there is no list. Otherwise the width is never below 150, so a preferred 90
    // becomes 150.
    if (getList() == null) {
      return(-1);
    }
    else {
      return (super.preferredWidth() > 150 ? super.preferredWidth() : 150);
    }
  }

  /**
   * Enables or disables the list.
   *
   * @param editable true to enable the list, false to disable it.
   * @see #isEditable()
   */

  public void setEditable(boolean editable) {
    // Editability is held by the viewport's enabled state, and isEditable() reads that same state
    // back.
    super.getViewport().setEnabled(editable);
  }

  public boolean isEditable() {
    return super.getViewport().isEnabled();
  }

  /**
   * Set multiple selection state.
   * @param multipleMode
   */

  public void setMultipleMode(boolean multipleMode) {
    super.setAllowMultipleSelections(multipleMode);
  }

  /**
   * Return the number of items in the list.
   * @return the number of items
   */
  public int getItemCount() {
    return super.countItems();
  }

  /**
   * Return an array of strings of selected items from the list
   * @return the selected items, or null if none
   */
  public String[] getSelectedItems() {
    Object[] selected = getSelectedObjects();
    if (selected != null) {
      String[] result = new String[selected.length];
      for (int i = 0; i < selected.length; i++) {
        // Every selected object must be a String, or this cast throws ClassCastException.
        result[i] = (String) selected[i];
      }
      return (result);
    }
    else {
      // When getSelectedObjects() gives null, null is returned, not an empty array.
      return ((String[]) selected);
    }
  }

  /**
   * Return if the specified items is being selected.
   * @param index
   * @return true if the item at the index is selected
   */

  public boolean isIndexSelected(int index) {
    return super.isSelected(index);
  }

  /**
   * Return a array of strings of all items in the list.
   * @return the items as strings
   */

  public String[] getListItems() {
    return super.getList().getItemsStrings();
  }

  /**
   * Add a item to the list.
   * @param item
   */
  public void add(String item) {
    super.addItem(item);
  }

  /**
   * Add a item to the specified position in the list.
   * @param item
   * @param index
   */
  public void add(String item, int index) {
    super.addItem(item, index);
  }

  /**
   * Manual demo: pushing the button prints the selected items of the first list.
   */
  public static void main(String[] args) {
    final BpsList l = new BpsList(5, true);
    l.addItem("item 1");
    l.addItem("item 2");
    l.addItem("item 3");
    BpsList l2 = new BpsList();

    java.awt.Frame f = new java.awt.Frame();
    java.awt.Panel p = new java.awt.Panel();
    p.add(l);
    java.awt.Button pushMe = new java.awt.Button("push me");
    pushMe.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        Object[] strArray = l.getSelectedItems();
        for (int i = 0; strArray != null && i < strArray.length; i++) {
          System.out.println("strArrary[" + i + "]=" + strArray[i]);
        }
      }
    });
    p.add(pushMe);
    p.add(l2);
    f.add(p);
    f.setVisible(true);
  }

}
