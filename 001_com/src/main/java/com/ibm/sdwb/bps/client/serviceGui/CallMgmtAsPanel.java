/*
 * Shows the calls that belong to one PMR in an eight-column keyed list. displayData(CallData)
 * stores the call and asks the service GUI server for the calls on that PMR at the PMR's severity.
 * displayData() then refills the list, but only when a refresh was requested. populateData
 * rebuilds the rows in one batch, restores the earlier selection by key and sorts again. Each row
 * is keyed on its PPG column, so a selected row maps back to its CallData through the inherited
 * hashtable.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class CallMgmtAsPanel
    extends KeyedMultiColumnListPanel {

  /**
   * Result of the last server lookup for a PMR; displayData does nothing while it is null, and
   * null entries in it are skipped.
   */
  protected CallData[] calls;
  protected CallData callData;
  protected Frame parentFrame_;

 /**
  * Constructor of the class.
  */
  public CallMgmtAsPanel(Frame aFrame) {
    parentFrame_ = aFrame;
    displayGui();
  }

/**
  * Set up the call list columns and the panel layout.
  */
  public void displayGui() {
    // The label order must match the order in which addItemToMultiList adds cells, and index 7
    // (PPG) is the key column set at the end of this method.
    final String[] columnLabels = {"Center",
                                   "Queue",
                                   "PMR",
                                   "Contact",
                                   "Comments",
                                   "Status",
                                   "Type",
                                   "PPG"};
    // Each alignment array holds one value per column, so its length must stay equal to the eight
    // labels.
    final int[] headAlignments = {
                                   3,
                                   3,
                                   3,
                                   3,
                                   3,
                                   3,
                                   3,
                                   3
                                 }; /** Alignment column header */
    final int[] listAlignments = {
                                   0,
                                   0,
                                   0,
                                   0,
                                   0,
                                   0,
                                   0,
                                   0
                                 }; /** Alignment list label */

    // The list may already exist from the superclass, so it is created only when it is absent.
    if (list_ == null) {
      list_ = new JCMultiColumnList();
    }

    setHeaderLabels(columnLabels);
    list_.setColumnAlignments(listAlignments);
    list_.getHeader().setColumnAlignments(headAlignments);
    setupActionPanel(false);
    setupTitlePanel(false);
    setupLayout();
    setSortedColumnIndex(0);
    // Rows are keyed on the PPG cell alone, so two calls with the same PPG share one key.
    int[] keyIndex = { 7 };
    setKeyIndex(keyIndex);
  }

/**
  * Refill the list with the calls if a refresh was requested.
  */
  public void displayData() {
    if (calls == null) {
      return;
    }

    // setData sets the refresh flag and populateData clears it, so calling this again without new
    // data leaves the list untouched.
    if (getRefreshRequest()) {
      populateData();
    }
  }

/**
  * Populate the calls data.
  */
  private void populateData() {
    // The key is read before clearData so that addItemToMultiList can select the row with the same
    // key again after the rebuild.
    selectedKey_ = getSelectedKey();
    clearData();
    // row counts only the calls that are added, so it stays equal to the list index even when null
    // entries are skipped.
    int row = 0;

    setBatched(true);

    for (int i=0; i<calls.length; i++) {
      if (calls[i] == null) {
        continue;
      }
      addItemToMultiList(calls[i], row);
      row ++;
    }

    setBatched(false);
    // Sorts again on the stored column, which is Center (index 0) unless it was changed after
    // displayGui.
    sortByColumn(getSortedColumnIndex());
    setRefreshRequest(false);
  }

  /**
   * setData sets the refresh flag, so displayData() rebuilds the list once the server returns. Any
   * exception, such as one from a call without PmrData, is shown in an error box on the parent
   * frame and the old rows stay.
   */
  public void displayData(CallData data) {
    try {
      setData(data);
      this.calls = ServerHandler.getServiceGuiServer().getCallsForPmr(ServerHandler.getBpsUserData(),
                                                                 data,
                                                                 data.getPmrData().getSeverity());
      displayData();
    }
    catch (Exception e) {
      MessageBox.showErrorMessage(parentFrame_, "Error",
				e);
    }
  }

  protected void addItemToMultiList(CallData item,
                                  int row) {
    JCVector cells = new JCVector();

    // The ""+ prefix turns a null value into the text "null", while the center, queue and PPG
    // cells are added exactly as returned.
    if (item.getPmrData() != null) {
      cells.addElement(item.getCenter());
      cells.addElement(item.getQueueName());
      cells.addElement(""+item.getPmrData().getPmrNo());
      cells.addElement(""+item.getContactName());
      cells.addElement(""+item.getComments());
      cells.addElement(""+item.getStatus());
      cells.addElement(""+item.getType());
      cells.addElement(item.getPpg());
    }
    else {   /* there is no PMR data, so the PMR cell is left blank */
      cells.addElement(item.getCenter());
      cells.addElement(item.getQueueName());
      cells.addElement(" ");
      cells.addElement(""+item.getContactName());
      cells.addElement(""+item.getComments());
      cells.addElement(""+item.getStatus());
      cells.addElement(""+item.getType());
      cells.addElement(item.getPpg());
    }

    list_.addItem(cells);
    // The row is stored under the key built from its cells, so a later selection can be mapped
    // back to this CallData.
    hashtable_.put(getKey(cells), item);

    if (selectedKey_ != null && selectedKey_.equals(getKey(cells))) {
      select(row);
    }
  }

 /**
  * Return the data object for this panel.
  */
  public CallData getData() {
    return callData;
  }

 /**
  * Set the data object for this panel.
  */
  public void setData(CallData data) {
    // A null argument is ignored, which keeps the earlier call and leaves the refresh flag
    // unchanged.
    if (data != null) {
      callData = data;
      setRefreshRequest(true);
    }
  }

 /**
  * Show the panel in a test frame.
  */
  public static void main(String[] args) {
    GeneralUtil.println("Hello:");

    Frame frame = new Frame();
    frame.setSize(540, 240);

    CallMgmtAsPanel panel = new CallMgmtAsPanel(frame);
    frame.add(panel);
    frame.setVisible(true);
 }

}
