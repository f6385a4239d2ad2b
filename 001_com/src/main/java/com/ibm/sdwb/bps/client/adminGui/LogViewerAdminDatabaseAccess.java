package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Log;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Every method delegates to the static Database and Log calls, so connection and log state belong
 * to the process, not to this instance.
 */
public class LogViewerAdminDatabaseAccess implements LogViewerDatabaseAccess
{
  /**
   * Connect to the database.
   *
   * @exception SQLException if error connecting to database pool.
   */
  public void connect() throws SQLException
  {
    Database.connect();
  }
  
  /**
   * Disconnect from the database.
   *
   * @exception SQLException if error disconnecting to database pool.
   */
  public void disconnect() throws SQLException
  {
    Database.disconnect();
  }
  
  /**
   * commits a database access.
   *
   * @exception SQLException thrown if database commit fails.
   */
  public void commit() throws SQLException
  {
    Database.commit();
  }
    
  /**
   * rollsback a database access.
   *
   * @exception SQLException thrown if database rollback fails.
   */
  public void rollback(boolean checkForErrors) throws SQLException
  {
    Database.rollback(checkForErrors);
  }

  /**
   * This method is for getting the current log id in the database.
   *
   * @exception SQLException thrown if database operations fail.
   */
  public int getCurrentLogID() throws SQLException
  {
    return Log.getCurrentLogID();
  }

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
                                 Array entries) throws SQLException
  {
    // Entries are added to the caller's array; the boolean is passed back from Log unchanged.
    return Log.getLogEntryData(logId, subsys, type, catNo, oldest, entries);
  }
}
