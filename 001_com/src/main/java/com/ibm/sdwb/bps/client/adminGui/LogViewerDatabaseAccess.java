package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This interface is for Database access for specific application of LogViewer.
 */
public interface LogViewerDatabaseAccess
{
  /** 
   * The <code>connect</code> method connects to the database.  
   *
   * @exception SQLException the SQLException
   */
  public void connect() throws SQLException;
  
  /**
   * The <code>disconnect</code> method disconnect the connection to the database.
   *
   * @exception SQLException the SQLException
   */
  public void disconnect() throws SQLException;
        
  /**
   * The <code>commit</code> method is for committing any changes the client made
   * on the connection.
   * 
   * @exception SQLException the SQLException
   */
  public void commit() throws SQLException;
    
  /**
   * The <code>rollback</code> method is for undoing any changes the client made.
   *
   * @exception SQLException the SQLException
   */
  public void rollback(boolean checkForErrors) throws SQLException;

  /**
   * This method is for getting the current log id in the database.
   *
   * @exception SQLException thrown if database operations fail.
   */
  public int getCurrentLogID() throws SQLException;

  /**
   * Get a list of log entries from the database.
   *
   * @param logId the log to read the entries from
   * @param subsys subsystem asking for details
   * @param type the log entry type
   * @param catNo passed through to the log query
   * @param oldest passed through to the log query
   * @param entries list of log entries retrieved
   * @exception SQLException if error accessing database.
   */
  public boolean getLogEntryData(int logId, String subsys, int type, int catNo, Timestamp oldest,
                                 Array entries) throws SQLException;
}
