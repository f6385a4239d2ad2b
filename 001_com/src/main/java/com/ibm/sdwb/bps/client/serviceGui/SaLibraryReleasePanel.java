/*
 * Shows the library releases of one FamilyData in a sortable two-column list (name and in-service
 * flag) and lets the user edit, start or stop servicing the one selected release. Data is fetched
 * through ServiceAdminManager only while the inherited refresh flag is set. setFamilyData raises
 * that flag and populateData clears it, so a repeated displayData on the same family does not
 * refetch. Button clicks run on a ThreadPool worker, which shows a wait cursor until the action
 * ends. Start and stop call the manager and then refresh. Selection callbacks enable only the
 * buttons that fit the selected release's service state.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * Build the GUI display for a Library Release
 *
 */

public class SaLibraryReleasePanel
    extends KeyedMultiColumnListPanel
    implements ActionListener {

  /**
   * actionPerformed compares each event's action command with these strings to pick a branch, so
   * they must stay distinct.
   */
  public static String EDIT_ACTION_LABEL   = "Edit...";
  public static String START_SERV_ACTION_LABEL   = "Start Servicing...";
  public static String STOP_SERV_ACTION_LABEL    = "Stop Servicing...";
  public static String REFRESH_ACTION_LABEL = "Refresh...";

  /**
   * Set only by the SaPanel constructor; a panel built from FamilyData alone keeps it null, which
   * is why the cursor calls check for null.
   */
  Frame parentFrame_;

  ActionButton editButton_;
  ActionButton startServicingButton_;
  ActionButton stopServicingButton_;

  private FamilyData familyData_;
  /**
   * Holds the result of the last successful fetch in populateData; its elements are cast to
   * LibraryReleaseData.
   */
  private Array libRels_;
	
  public SaLibraryReleasePanel(SaPanel topPanel){
    super(topPanel);
    parentFrame_ = topPanel.getServiceGuiFrame();
    displayGui();
  }

  /**
   * familyData_ is assigned directly here, bypassing setFamilyData, so displayData loads only if
   * the inherited refresh flag already allows it.
   */
  public SaLibraryReleasePanel(FamilyData cf) {
    this.familyData_ = cf;
    displayGui();
    displayData();
  }

  public void displayGui() {

      String[] headerLabels= {"Name", "In Service"};
      int[] headAlignments = {3, 3};
      int[] listAlignments = {0, 0};
      
      // An existing list_ is kept and only configured; a new one is created only when none exists
      // yet.
      if (list_ == null) {
        list_ = new JCMultiColumnList();
      }

      setHeaderLabels(headerLabels);

      list_.setColumnAlignments(listAlignments);
      list_.getHeader().setColumnAlignments(headAlignments);
      
      setupActionPanel(true);  //constrain on multiple components to be added in toolbar

      editButton_ = new ActionButton(EDIT_ACTION_LABEL);
      startServicingButton_ = new ActionButton(START_SERV_ACTION_LABEL);
      stopServicingButton_ = new ActionButton(STOP_SERV_ACTION_LABEL);

      editButton_.addActionListener(this);
      startServicingButton_.addActionListener(this);
      stopServicingButton_.addActionListener(this);

      actionPanel_.add(editButton_);
      actionPanel_.add(startServicingButton_);
      actionPanel_.add(stopServicingButton_);

      setupTitlePanel(false);  //don't show title panel
      setupLayout();
      // Every action works on one release through getSelectedObject, so only a single row may be
      // selected.
      setAllowMultipleSelections(false);
      // Starts sorted by name, and populateData re-sorts on this index after each load.
      setSortedColumnIndex(0);
  }

  /**
   * Swapping the family only marks the list stale; nothing is fetched until displayData runs.
   */
  public void setFamilyData(FamilyData cf) {

    GeneralUtil.println(this, "set cmvcFamily");
    familyData_ = cf;
    setRefreshRequest(true);
  }

  public FamilyData getFamilyData() {

    return familyData_;
  }

  public void displayData(FamilyData cf) {

    // The reference comparison reassigns only a different family object, so showing the same
    // family again leaves the flag alone and skips the fetch.
    if (familyData_ == null || familyData_ != cf)
      setFamilyData(cf);
    displayData();
  }
  public void displayData() {
		
    if (familyData_ == null) {
      MessageBox.showMessage(parentFrame_, "Information", 
                      5, 12,
                      "Unable to display Library Release, because FamilyData is null.");
      clearData(); //clear any remained data in the panel
      return;
    }

    // The fetch is skipped unless something marked the data stale.
    if (!getRefreshRequest()) {
      return;
    }

    populateData();
  }

  private void populateData() {

      // The key is saved before clearData empties the list, so addItemToMultiList can reselect the
      // same release after reloading.
      selectedKey_ = getSelectedKey();
      clearData(); //clear the multicolumnList before getting new data

      try{ 
          // Read in the LibraryRels data
          libRels_ = ServiceAdminManager.getAllLibraryReleases(familyData_);
      } catch (Exception oe){
          // The list stays cleared and the refresh flag stays set, so the next displayData tries
          // the fetch again.
          MessageBox.showErrorMessage(parentFrame_, "Error ", oe.getMessage(), oe);
          return;
      }

      LibraryReleaseData lr = null;

      // Rows are added in batch mode and then sorted once; for example, three releases are added
      // in fetch order and then re-sorted by column 0.
      list_.setBatched(true);
      for (int i = 0; i < libRels_.size(); i++){
          lr = (LibraryReleaseData)libRels_.at(i);
          addItemToMultiList(lr, i);
      }
      list_.setBatched(false);
      sortByColumn(getSortedColumnIndex());
      // Cleared only after a successful load, which marks the shown rows as current.
      setRefreshRequest(false);
  }

  /**
   * Add a Library Release item to the list
   * 
   */
  protected void addItemToMultiList(LibraryReleaseData item, int row) {

      // Cells must follow the header order: the name first, then "true" or "false" from
      // isInService.
      JCVector cells = new JCVector();
      cells.addElement(item.getName());
      cells.addElement(new Boolean(item.isInService()).toString());

      list_.addItem(cells);
      // Stores the data object under the row's key, so a row can be mapped back to its
      // LibraryReleaseData.
      hashtable_.put(getKey(cells), item);

      // reselect the item that was selected before the refresh
      if (selectedKey_ != null && selectedKey_.equals(getKey(cells))) {
          // row is the insertion index, and the sort runs only after every row has been added.
          select(row);
      }
  }

  public void actionPerformed(final ActionEvent e) {

    // The work runs off the event thread, so slow manager calls do not freeze the window. The
    // finally block restores the cursor even on the early returns.
    ThreadPool.performWork(new Runnable() {
      public void run() {
        try {
          // When a frame is present it must be a ServiceGuiFrame, or this cast throws.
          if (parentFrame_ != null) ((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.WAIT);

          String cmd = e.getActionCommand();
          LibraryReleaseData selectedObject = (LibraryReleaseData)getSelectedObject();
			
          if (cmd.equals(EDIT_ACTION_LABEL)) {
            GeneralUtil.println(SaLibraryReleasePanel.this, "Edit button is clicked");

            if (selectedObject == null) {
              MessageBox.showMessage(parentFrame_, "Information",
                        5, 12,
                        "No Item is selected, please try again.");
              return;
            }

            // With a frame, autoSysroute is reloaded from the database so the dialog shows the
            // stored value. Without one, the dialog opens with the object's current value.
            if (parentFrame_ != null) {
                // Get the autoSysroute value from the db for the
                // corresponding Library Release.
                try {
                    boolean autoSysroute = ServiceAdminManager.getAutoSysrouteForLibraryRelease(
                        selectedObject.getName(),
                        selectedObject.getFamilyName());
                    selectedObject.setAutoSysroute(autoSysroute);
                } catch (Exception oe){
                    MessageBox.showErrorMessage(parentFrame_, "Error ", oe.getMessage(), oe);
                    return;
                }
                (new SaDialogCmvcRel(parentFrame_, "BPS - Edit CMVC Release",
                              selectedObject, SaLibraryReleasePanel.this, 1)).setVisible(true);
            }
            else {
              (new SaDialogCmvcRel(parentFrame_, "BPS - Edit CMVC Release",
                              selectedObject, SaLibraryReleasePanel.this, 1)).setVisible(true);
            }
            return;
          }

          if (cmd.equals(START_SERV_ACTION_LABEL)) {
            GeneralUtil.println(SaLibraryReleasePanel.this, "START_SERV_ACTION_LABEL button is clicked");
            try {
              // refresh runs only if startServicing returns without throwing.
              ServiceAdminManager.startServicing(selectedObject);
              refresh();
            }
            catch (Exception oe) {
              MessageBox.showErrorMessage(parentFrame_, "Error ", oe.getMessage(), oe);
              return;
            }
          }
          else if (cmd.equals(STOP_SERV_ACTION_LABEL)) {
            GeneralUtil.println(SaLibraryReleasePanel.this, "STOP_SERV_ACTION_LABEL button is clicked");
            try {
              // Fetches a fresh copy instead of using the list row, so the mapped Retain releases
              // are current.
              LibraryReleaseData libRelData =
                  ServiceAdminManager.getLibraryRelease(selectedObject.getName(),
                                                        selectedObject.getFamilyName());
              Array compRelNames = libRelData.getCompRelNames();
              // The notice appears only when at least one mapping exists; two pairs produce two
              // "Retain Component: … Retain Release: …" lines.
              if (!compRelNames.isEmpty()) {
                  StringBuffer message = new StringBuffer(
                     "You have stopped servicing on the Library Release " +
                      selectedObject.getName());
                  message.append("\n");
                  message.append("The following Retain Release(s) that are mapped to this \n");
                  message.append("Library Release will be deactivated:\n\n");
                  StringBuffer sb = new StringBuffer();
                  ArrayIterator compRelIter = compRelNames.begin();
                  while(compRelIter.hasMoreElements()) {
                      // Each element is a Pair: the component name is first and the release name
                      // is second.
                      Pair pair = (Pair)compRelIter.nextElement();
                      String compName = (String)pair.first;
                      String relName = (String)pair.second;
                      sb.append("Retain Component: ");
                      sb.append(compName);
                      sb.append("    Retain Release: ");
                      sb.append(relName);
                      sb.append("\n");
                  }
                  message.append(sb.toString());
                  message.append("\n");
                  message.append("This is an information message, no action is required.\n");

                  // The notice is shown before stopServicing runs, so if that call throws, the
                  // error box follows the notice.
                  MessageBox.showNotificationMessage(parentFrame_,
                        message.toString());
              }

              ServiceAdminManager.stopServicing(selectedObject);
              refresh();
            }
            catch (Exception oe) {
              MessageBox.showErrorMessage(parentFrame_, "Error ", oe.getMessage(), oe);
            }
          }
          else if (cmd.equals(REFRESH_ACTION_LABEL)) {
            refresh();
          }
        } finally {
          if (parentFrame_ != null) ((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.READY);
        }
      }
    });
  } //end of actionPerformed

  /**
   * A release in service enables Stop and Edit; otherwise only Start is enabled.
   */
  public void itemSelectedAction() {

    if (((LibraryReleaseData)getSelectedObject()).isInService()) {
      startServicingButton_.setEnabled(false);
      stopServicingButton_.setEnabled(true);
      editButton_.setEnabled(true);
    }
    else {
      startServicingButton_.setEnabled(true);
      stopServicingButton_.setEnabled(false);
      editButton_.setEnabled(false);
    }
  }

  /**
   * With nothing selected, every action is disabled because each one needs a selected release.
   */
  public void itemDeselectedAction() {

    editButton_.setEnabled(false);
    startServicingButton_.setEnabled(false);
    stopServicingButton_.setEnabled(false);
  }

}
