/*
 * The string-based operations a BPS list provides: selection mode, counts, selected and all items,
 * and adding items.
 */
package com.ibm.sdwb.bps.util.gui;

/**
 * Interface of BpsList
 **/
public interface BpsListInterface {
  public void setMultipleMode(boolean multipleMode);

  public int getItemCount();

  public String[] getSelectedItems();

  public boolean isIndexSelected(int index);

  public String[] getListItems();

  public void add(String item);

  public void add(String item, int index);

}
