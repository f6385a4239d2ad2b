package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildHistoryData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonParameters;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildDestructionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildKillEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildDestructionEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildHistoryChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildKillEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildStartEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/******************************************************************************
 *  This is the table model for the Active Build table.  It listens for buildStarted,
 *  buildHistoryChanged, buildKilled, and buildDestroyed EMS events and
 *  dynamically updates the tableModel according to the event.  If the
 *  event does not apply to this build (by build name or pid), the event
 *  is simply ignored.
 */

public class ActiveBuildsTableModel
    extends    AbstractTableModel
    implements BuildDestructionEventListener, BuildKillEventListener,
               BuildStartEventListener, BuildHistoryChangeEventListener
{

  /**
   * Each element is one row: a Vector of Strings indexed by the *_COLUMN constants, with the
   * document name first. refreshData and clearData replace the whole vector rather than emptying
   * it.
   */
  protected Vector         dataVector_             = new Vector();
  private   Vector         columnNames_;
  /**
   * Holds the last value passed to setActive. Only a change of this value triggers registration or
   * un-registration.
   */
  private   boolean        active_;

  /**
   * Indexes into each row Vector. Index 0 is the prepended document name, so indexes 1 to 5 must
   * line up with the order of BuildHistoryData.toStringVector().
   */
  protected static final int DOCUMENT_NAME_COLUMN = 0;
  protected static final int PID_COLUMN           = 1;
  protected static final int STARTED_BY_COLUMN    = 2;
  protected static final int STATUS_COLUMN        = 3;
  protected static final int STARTED_WHEN_COLUMN  = 4;
  protected static final int LAST_UPDATED_COLUMN  = 5;

  /**
   * Returned by getRowWithPid when no row holds the pid.
   */
  protected static final int NOT_A_ROW            = -1;

  /**
   * This creates a new ActiveBuildsTableModel and registers it for buildStarted,
   * buildHistoryChanged, buildKilled, and buildDestroyed EMS events.
   */
  public ActiveBuildsTableModel()
  {
    setColumnNames();
    // Registration happens at construction, so events can arrive before any call to setActive.
    registerForEmsEvents();
  }


  /**
   * Set whether this is the currently-active table model.  If the table model is active,
   * have the table register for buildStarted, buildHistoryChanged, buildKilled, and
   * buildDestroyed EMS events.  If the table model is no longer active, un-register as
   * an EMS listener.
   *
   * @param active  Indicates if this is now the active table model.
   */
  public void setActive( boolean active )
  {
    // A repeated call with the same value does nothing, so the model never subscribes twice or
    // un-subscribes twice in a row.
    if( active && !active_ )
      registerForEmsEvents();
    else
      if( !active && active_ )
        finishEmsRegistration();

    active_ = active;
  }


  /**
   * Set the column names for this table.
   */
  protected void setColumnNames()
  {
    // Index 0 of this list names the build-name cell that refreshData and buildStarted put at
    // index 0 of each row.
    columnNames_ = BuildHistoryData.getColumnNames();

    // prepend a column for the document name
    columnNames_.insertElementAt( "Document Name", 0 );
  }


  /**
   * Return the vector of selected pids which are valid to be acted on by the Stop
   * action.
   *
   * @param rows   The list of selected rows.
   */
  public synchronized Vector getPidsForStop( int[] rows )
  {
    Vector selectedPids = new Vector();

    for( int i = 0; i < rows.length; i++ ) {

      // Indexes beyond the current data are skipped rather than throwing, e.g. a selection made
      // before a refresh shrank the table.
      if( rows[i] < dataVector_.size() ) {
        Vector curRow = (Vector) dataVector_.elementAt( rows[i] );
        String curMode = (String) curRow.elementAt( STATUS_COLUMN );

        // Stop accepts rows whose status text equals the mode string for 2, 4 or 1. The pid is
        // kept as text in the row and parsed back to an Integer here.
        if( curMode.equals(CommonParameters.getBuildModeString( 2 ) ) ||
            curMode.equals(CommonParameters.getBuildModeString( 4 ) ) ||
            curMode.equals(CommonParameters.getBuildModeString( 1 ) ) )
          selectedPids.addElement(
              new Integer( (String) curRow.elementAt(PID_COLUMN) ) );
      }
    }

    return selectedPids;
  }


  /**
   * Return the vector of selected pids which are valid to be acted on by the Pause
   * action.
   *
   * @param rows   The list of selected rows.
   */
  public synchronized Vector getPidsForPause( int[] rows )
  {
    Vector selectedPids = new Vector();

    for( int i = 0; i < rows.length; i++ ) {

      if( rows[i] < dataVector_.size() ) {
        Vector curRow = (Vector) dataVector_.elementAt( rows[i] );
        String curMode = (String) curRow.elementAt(STATUS_COLUMN);

        // Pause accepts only the mode strings for 2 and 1.
        if( curMode.equals(CommonParameters.getBuildModeString( 2 ) ) ||
            curMode.equals(CommonParameters.getBuildModeString( 1 ) ) )
          selectedPids.addElement(
              new Integer( (String) curRow.elementAt(PID_COLUMN) ) );
      }
    }

    return selectedPids;
  }


  /**
   * Return the vector of selected pids which are valid to be acted on by the Resume action.
   *
   * @param rows   The list of selected rows.
   */
  public synchronized Vector getPidsForResume( int[] rows )
  {
    Vector selectedPids = new Vector();

    for( int i = 0; i < rows.length; i++ ) {

      if( rows[i] < dataVector_.size() ) {
        Vector curRow = (Vector) dataVector_.elementAt( rows[i] );
        String curMode = (String) curRow.elementAt(STATUS_COLUMN);

        // Resume accepts only the mode string for 4.
        if( curMode.equals(CommonParameters.getBuildModeString( 4 ) ) )
          selectedPids.addElement(
              new Integer( (String) curRow.elementAt(PID_COLUMN) ) );
      }
    }

    return selectedPids;
  }


  /* The following method implementation is required by the
   * Abstract Table Model.
   */
  public int getRowCount()
  {
    return dataVector_.size();
  }


  /* The following method implementation is required by the
   * Abstract Table Model.
   */
  public int getColumnCount()
  {
    return columnNames_.size();
  }


  /* Overrides the Abstract Table Model default.
   */
  public String getColumnName( int col )
  {
    return (String) columnNames_.elementAt( col );
  }


  /**
   * Filled on the first getColumnClass call and reused after that. Every column reports String.
   */
  static Class stringClass;

  /* Overrides the Abstract Table Model default.
   */
  public Class getColumnClass( int columnIndex )
  {
    return ( stringClass == null ?
             // cache reflective lookup
             (stringClass = classForName("java.lang.String")) : stringClass );
  }


  /* The following method implementation is required by the
   * Abstract Table Model.
   */
  public Object getValueAt( int row, int column )
  {
    // An out-of-range row or column yields "" instead of an exception.
    if( row < dataVector_.size() ) {
      Vector v = (Vector)dataVector_.elementAt( row );

      if( column < v.size() )
        return (String) v.elementAt( column );
    }

    return "";
  }


  /**
   * Find which row contains the given pid.
   *
   * @param pid   The pid to find in the table.
   */
  private int getRowWithPid( int pid )
  {
    for( int i = 0; i < dataVector_.size(); i++ ) {
      Vector v = (Vector)dataVector_.elementAt( i );
      // Pids are compared as text, so pid 42 matches the cell "42" but not "042".
      if( ((String) v.elementAt(PID_COLUMN)).equals("" + pid ) )
        return i;
    }

    return NOT_A_ROW;
  }


  /**
   * Read the Active Builds history data from the database and populate the table (with
   * only those builds which are in an active mode).
   */
  public synchronized void refreshData()
  {
    // With no document selected, the table is emptied instead of queried.
    if( !BuildController.getInstance().getBuildListTree().isDocumentSelected() ) {
      clearData();
      return;
    }

    Vector buildHistoryDataList = null;
    int    buildId              =
        BuildController.getInstance().getBuildListTree().getSelectedDocumentId();

    try {
      buildHistoryDataList =
          ServerAccess.getBuildManagerInterface().retrieveBuildHistory( buildId );

      // The new vector is built only after retrieval returns. On an SQL or remote failure the
      // previous rows stay in place.
      dataVector_ = new Vector();

      for( int i = 0; i < buildHistoryDataList.size(); i++ ) {
        BuildHistoryData bhData = (BuildHistoryData) buildHistoryDataList.elementAt(i);

        // Only history entries in mode 2 or 4 become rows. Other entries are left out.
        if( bhData.getMode() == 2 ||
            bhData.getMode() == 4 ) {

          Vector data = bhData.toStringVector();
          // prepend the build name for the document name column
          data.insertElementAt( bhData.getBuildName(), 0 );
          dataVector_.addElement( data );
        }
      }

      // tell the table to re-draw itself
      fireTableDataChanged();

    }
    catch( SQLException e ) {
      MessageBox.showErrorMessage(
          BuildController.getInstance().getMainFrame(),
          "Exception",
          "SQL Exception while attempting to retrieve the build history.",
          e );
    }
    catch( RemoteException re ) {
      MessageBox.showErrorMessage(
          BuildController.getInstance().getMainFrame(),
          "Exception",
          "Remote Exception while attempting to retrieve the build history.",
          re );
    }
  }


  /**
   * Clear the contents of the table.
   */
  public synchronized void clearData() {
    dataVector_ = new Vector();
    fireTableDataChanged();
  }


  /**
   * React to a "buildStarted" EMS event: add a row for the new build to the table data
   * model (to be picked up by the table view).
   *
   * @param bse   The buildStartEvent being processed
   */
  public synchronized void buildStarted( BuildStartEvent bse )
  {
    // ignore the event if it isn't for the correct document
    if( BuildController.getInstance().getBuildListTree().getSelectedDocumentId() !=
        bse.getBuildNum() )
      return;

    // A start event for a pid that is already shown adds no second row.
    int pid = bse.getPid();
    int row = getRowWithPid( pid );

    if( row == NOT_A_ROW ) {
      Vector newRow = new Vector();

      newRow.addElement( bse.getBuildDocName() );
      newRow.addElement( "" + pid );
      newRow.addElement( bse.getStartedBy() );
      newRow.addElement( CommonParameters.getBuildModeString( 1 ) );
      newRow.addElement( DateConversion.toLocalDateTime( bse.getStartedWhen() ) );
      // The last-updated cell stays empty until a buildHistoryChanged event fills it.
      newRow.addElement( "" );

      // add the row data to the top of the table (newest builds first) and force a table re-draw
      dataVector_.insertElementAt( newRow, 0 );
      fireTableRowsInserted( 0, 0 );
    }
  }


  /**
   * React to a "buildHistoryChanged" EMS event: update the row for the updated build in the
   * table data model (to be picked up by the table view).
   *
   * @param bhce   The buildHistoryChangeEvent being processed
   */
  public synchronized void buildHistoryChanged( BuildHistoryChangeEvent bhce )
  {
    // There is no document check here. The pid alone decides which row changes. A mode other than
    // 2 or 4 leaves the row untouched.
    int pid = bhce.getPid();
    int row = getRowWithPid( pid );

    // if build exists and is Active
    if( row != NOT_A_ROW &&
        ( bhce.getMode() == 2 ||
          bhce.getMode() == 4 ) ) {

      Vector v = (Vector) dataVector_.elementAt(row);

      // update the status if appropriate
      if( bhce.getType().equals("B") )
        v.setElementAt(CommonParameters.getBuildModeString( bhce.getMode() ),
                       STATUS_COLUMN );
      // The timestamp changes for every event type, but the status changes only for type "B".
      v.setElementAt(DateConversion.toLocalDateTime( bhce.getTimeStamp() ),
                     LAST_UPDATED_COLUMN );
      fireTableRowsUpdated( row, row );
    }
  }


  /**
   * React to a "buildDestroyed" EMS event: remove the row with the deleted build from the
   * table data model (to be picked up by the table view).
   *
   * @param bdev   The buildDestructionEvent being processed
   */
  public synchronized void buildDestroyed( BuildDestructionEvent bdev )
  {
    // An unknown pid is ignored.
    removeRowWithPid( bdev.getPid() );
  }


  /**
   * React to a "buildKilled" EMS event: remove the row with the killed build from the
   * table data model (to be picked up by the table view).
   *
   * @param bkev   The buildKillEvent being processed
   */
  public synchronized void buildKilled( BuildKillEvent bkev )
  {
    removeRowWithPid( bkev.getPid() );
  }


  /**
   * Remove the row with the given PID from the data model (to be picked up by the table
   * view).
   *
   * @param pid   The PID of the row to remove.
   */
  public void removeRowWithPid( int pid )
  {
    // Only the first row with a matching pid is removed. A pid cell that is not numeric throws
    // NumberFormatException.
    for( int i = 0; i < dataVector_.size(); i++ ) {
      Vector curRow = (Vector) dataVector_.elementAt(i);
      int curPid = new Integer( (String) curRow.elementAt(PID_COLUMN) ).intValue();

      if( curPid == pid ) {
        dataVector_.removeElementAt( i );
        fireTableRowsDeleted( i, i );
        return;
      }
    }
  }


  /**
   * Sign up to listen to the EMS events this table model reacts to.
   */
  public void registerForEmsEvents()
  {
    try {
      // Each event code is added with its own call. An exception stops the loop, so the codes
      // after the failing one stay unsubscribed.
      int[] eventsToWhichToSubscribe = { 0, 3, 6, 2 };

      for( int i = 0; i < eventsToWhichToSubscribe.length; i++ )
        EmsEventMonitor.getInstance().addEventListener( this,
                                                        eventsToWhichToSubscribe[i] );
    }
    catch( EmsEventMonitorException e ) {
      MessageBox.showErrorMessage(
          BuildController.getInstance().getMainFrame(),
          "Exception",
          "EmsEventMonitorException while attempting to register for EMS events.",
          e );
    }
  }


  /**
   * Un-subscribe from all remaining EMS events.
   */
  public void finishEmsRegistration()
  {
    try {
      // One call removes this listener, with no loop over the event codes.
      EmsEventMonitor.getInstance().removeEventListener( this );
    }
    catch( EmsEventMonitorException e ) {
      MessageBox.showErrorMessage(
          BuildController.getInstance().getMainFrame(),
          "Exception",
          "EmsEventMonitorException while attempting to un-subscribe from EMS events.",
          e );
    }
  }


  /**
   * Convenience method for looking up the Class object for a class with
   * the given <code>className</code>.
   *
   * @exception  NoClassDefFoundError  if the class cannot be located
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
