/*
 * Keeps a Swing table of runtime tasks that are waiting for user interaction in the build document
 * selected in the build list tree. Each row is a Vector of five strings in column order: document,
 * PID, task type, task name and status. refreshData rebuilds all rows from the server.
 * runtimeTaskInteraction then patches the rows as EMS events arrive, inserting a row for event
 * type 0 and removing the matching row for any other type. The constructor subscribes to events at
 * once, and setActive subscribes or unsubscribes only when the active flag changes.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonParameters;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.subsystem.ems.events.RuntimeTaskInteractionEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.subsystem.ems.util.RuntimeTaskInteractionEventListener;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RuntimeInteractionTableModel
  extends AbstractTableModel implements RuntimeTaskInteractionEventListener
{

  /**
   * Rows of the table, newest first once events arrive; refreshData replaces the whole Vector
   * rather than clearing it.
   */
  protected Vector dataVector_;
  /**
   * Value -1 means no row; the getSelected methods test for it and getTableRowFor returns it.
   */
  public static final int NOT_A_ROW = -1;
  protected String columnNames_[] = {"Document", "PID", "Task Type", "Task Name", "Status"};
  /**
   * Task types that isRuntimeTaskType accepts; the match is exact and case-sensitive.
   */
  protected static final String runtimeTaskTypes[] = {"BreakPoint", "AcceptanceTest", "CreateMedia", "ImageCreation"};
  /**
   * Starts false; setActive compares against it so that it acts only on changes.
   */
  protected boolean active_;

  protected static final int DOC_NAME_COLUMN = 0;
  protected static final int PID_COLUMN = 1;
  protected static final int TASK_TYPE_COLUMN = 2;
  protected static final int TASK_NAME_COLUMN = 3;
  protected static final int STATUS_COLUMN = 4;
  /**
   * Index past the five stored cells, so getValueAt returns "no data" for it, and columnNames_ has
   * no header at that index.
   */
  protected static final int BUILD_ID_COLUMN = 5;

  /**
   * Subscribes to EMS events right away; the rows stay empty until refreshData or an event fills
   * them.
   */
  public RuntimeInteractionTableModel() {
      dataVector_ = new Vector();
      registerForEmsEvents();
  }

  public int getRowCount() {
    return dataVector_.size();
  }

  public int getColumnCount() {
    return columnNames_.length;
  }

  public String getColumnName(int col) {
    return columnNames_[col];
  }

  public Class getColumnClass(int columnIndex) {
    return String.class;
  }

  /**
   * Rows or columns past the end give the placeholder "no data" instead of an exception; for
   * example, column 5 on a five-cell row reaches the fallback.
   */
  public Object getValueAt(int row, int column) {
      if ((row < dataVector_.size())) {
          Vector v = (Vector) dataVector_.elementAt(row);

          if (column < v.size()) {
              return (String) v.elementAt(column);
          }
      }

      return "no data";
  }

  /**
   * Builds the run ID from the row's document name, its PID parsed as an int, and the document ID
   * currently selected in the build list tree; row -1 gives null. The PID cell must parse as an
   * int, or NumberFormatException is thrown.
   */
  protected DocumentRunID getSelectedDrid(int row) {
    if(row == -1)
      return null;

    Vector curRow = (Vector) dataVector_.elementAt(row);
    String docName = (String) curRow.elementAt(DOC_NAME_COLUMN);
    int pid = (new Integer((String) curRow.elementAt(PID_COLUMN))).intValue();
    return new DocumentRunID(docName,
                             BuildController.getInstance().getBuildListTree().getSelectedDocumentId(),
                             pid);
  }

  /**
   * Reads one cell of the given row, or returns null for -1; getSelectedTaskName below does the
   * same for the task name column.
   */
  protected String getSelectedTaskType(int row) {
    if(row == -1)
      return null;

    Vector curRow = (Vector) dataVector_.elementAt(row);
    return (String) curRow.elementAt(TASK_TYPE_COLUMN);
  }
  protected String getSelectedTaskName(int row) {
    if(row == -1)
      return null;

    Vector curRow = (Vector) dataVector_.elementAt(row);
    return (String) curRow.elementAt(TASK_NAME_COLUMN);
  }

  /**
   * Linear search of runtimeTaskTypes; a null argument throws NullPointerException because equals
   * is called on it.
   */
  public static boolean isRuntimeTaskType(String taskType) {
    for(int i = 0 ; i < runtimeTaskTypes.length ; i++)
      if(taskType.equals(runtimeTaskTypes[i]))
        return true;
    return false;
  }

/*****************************************************************************************************
Event handler
*****************************************************************************************************/
  public void runtimeTaskInteraction(RuntimeTaskInteractionEvent ev) {
    // updates the local structure
    if(BuildController.getInstance().getBuildListTree().getSelectedDocumentId()
         != ev.getBuildId() )
      return;

    // Events for any build other than the selected document were dropped above. The PID is turned
    // into a string so that it compares equal to the string stored in the PID column.
    String pid = "" + ev.getPid();
    String taskName = ev.getTaskName();

    // event type 0: a task has started waiting for interaction
    if(ev.getEventType() == 0)
    {
      String docName = ev.getBuildDocName();
      String taskType = ev.getTaskType();
      // Every new row gets the same status, phase mode 3, which refreshData also uses.
      String status = CommonParameters.getPhaseModeString(3);

      Vector newRow = new Vector();
      newRow.addElement(docName);
      newRow.addElement(pid);
      newRow.addElement(taskType);
      newRow.addElement(taskName);
      newRow.addElement(status);
      // Inserted at the top so the newest waiting task shows first; the insert notification covers
      // only row 0.
      dataVector_.insertElementAt(newRow, 0);

      fireTableRowsInserted(0,0);
    }
    else
    {
      // Any other event type ends the wait: the first row with the same PID and task name is
      // removed, and a pair that is not in the table is ignored.
      int tableRow = getTableRowFor(pid, taskName);
      if(tableRow == -1)
        return;

      // Removing before firing keeps the row count in step with the deleted index that listeners
      // receive.
      dataVector_.removeElementAt(tableRow);
      fireTableRowsDeleted(tableRow,tableRow);
    }
  }

  /**
   * Empties the rows first, so an absent document selection or a RemoteException leaves an empty
   * table. The finally block fires fireTableDataChanged on every path, including the early return.
   */
  public void refreshData() {
    try {
      dataVector_ = new Vector();
      if(!BuildController.getInstance().getBuildListTree().isDocumentSelected())
        return;
      // Each server entry is a String array whose first four elements are the document, PID, task
      // type and task name, copied in column order; an array shorter than four throws.
      final int NUM_ELEMENTS_IN_PACKET = 4;
      Vector waitingTaskData = ServerAccess.getBuildDocumentRunManagerInterface().
                      getWaitingRuntimeInteractionTaskInfo(
                          BuildController.getInstance().getBuildListTree().getSelectedDocumentId() );

      for(int i = 0 ; i < waitingTaskData.size() ; i++) {
        Vector newRow = new Vector();
        String taskData[] = (String[]) waitingTaskData.elementAt(i);

        for(int j = 0 ; j < NUM_ELEMENTS_IN_PACKET ; j++)
          newRow.addElement(taskData[j]);
        // Status is not part of the server data, so the fixed phase-mode string is appended as the
        // fifth cell.
        newRow.addElement(CommonParameters.getPhaseModeString(3));
        dataVector_.addElement(newRow);
      }
    } catch (RemoteException e) {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
                                  "Exception",
                                  "Remote Exception while attempting to retrieve waiting task data.", e);
    }
    finally {
      fireTableDataChanged();
    }
  }

  /**
   * Scans in row order and returns the first row whose PID and task name both match, or -1; with
   * duplicates, only the topmost row is found.
   */
  protected int getTableRowFor(String pid, String taskName) {
    for(int i = 0 ; i < dataVector_.size() ; i++) {
      Vector curRow = (Vector) dataVector_.elementAt(i);

      if(((String) curRow.elementAt(PID_COLUMN)).equals(pid) &&
         ((String) curRow.elementAt(TASK_NAME_COLUMN)).equals(taskName) )
        return i;
    }
    return -1;
  }

  protected void registerForEmsEvents() {
    try
    {
      // Subscribes this model with event code 17; on failure the user sees an error box and the
      // table gets no live updates.
      EmsEventMonitor.getInstance().addEventListener(this, 17);
    }
    catch(EmsEventMonitorException e)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
                                  "Exception",
                                  "EmsEventMonitorException while attempting to subscribe to EMS events.", e);
    }
  }

  public void finishEmsRegistration()
  {
    try
    {
      // Unsubscribes this listener; a failure is reported to the user but is otherwise ignored.
      EmsEventMonitor.getInstance().removeEventListener(this);
    }
    catch(EmsEventMonitorException e)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
                                  "Exception",
                                  "EmsEventMonitorException while attempting to un-subscribe from EMS events.", e);
    }
  }

  /**
   * Only transitions act: false to true subscribes, true to false unsubscribes, and a repeated
   * value just stores the flag.
   */
  public void setActive(boolean active)
  {
    if(active && !active_)
    {
      registerForEmsEvents();
    }
    else if(!active && active_)
    {
      finishEmsRegistration();
    }

    active_ = active;
  }

}
