package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.ems.events.LogEntryEvent;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntry;
import com.ibm.sdwb.bps.util.LogEntryCatalog;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The code in this class persists a LogEntry. It implements a description of how to
 * serialize a LogEntry object for storage in a database, and how to read back a LogEntry object
 * stored in a database. It also determines when to automatically create Events.
 */
public class LogEntryPH extends PersistenceHandler {

    private final static int LOG_PARAM_LENGTH=255;
    private final static String ESCAPE = "#";
    private final static String SEE_STACK_TRACE = "see stack trace";


    /**
     * LogEntry container
     */
    private LogEntry container_ = null;

    /**
     * Method to set the container object on which this PersistenceHandler
     * instance is to operate.
     */
    public void  setContainer(LogEntry logEntry){
        if(container_==null)
            container_ = logEntry;
    }

  /**
   * Method to save a LogEntry instance in a database.
   */
    void create( ) throws SQLException {

      Trace.println("",2,1);



      pack();


      int maxNumOfParams = 9;
      int positionOfFirstParam = 2;

      String query =
          "INSERT INTO spadba.LogEntry VALUES( "
          + intToDB(container_.getLogID()) + ","
          + intToDB(container_.getLogEntryCatalog().getDatabaseKey())  + ","
          + stringToDB(container_.getSubsystemName())  + ","
          + "?, " //context
          + timestampToDB(container_.getTimeStamp()) + ","
          + "?, ?, ?, ?, ?, ?, ?, ?, ?, " //params
          + "? )"; //stack trace

      PreparedStatement pstmt = Database.createPrepareStatement(query);
      try {
      pstmt.setString(1, container_.getContext());


      //***********************************************
      //Update the PreparedStatement with the Parameter
      //**********************************************
      boolean params = false;

      int numOfParams = 0;
      for (ArrayIterator i = container_.getParameters().begin(); i.hasMoreElements();) {

        String parameter = (String)i.nextElement();

        if (parameter == null) parameter = "<null>";

        pstmt.setString(numOfParams+positionOfFirstParam, parameter);
        params = true;
        numOfParams++;
      }

      //for any missing params - put in empty strings
      for(int i = numOfParams; i <= maxNumOfParams; i++) {
        pstmt.setString(i+positionOfFirstParam, "");
      }


      pstmt.setString(11, container_.getStackTrace());


      Trace.println("before pstmt.executeUpdate()", 2, 2);
      pstmt.executeUpdate();
      Trace.println("after pstmt.executeUpdate()", 2, 2);

      } finally {
        pstmt.close();
      }


      //****************************************************
      //*Unpack the parameters
      //****************************************************
      unpack();



      //****************************************************************
      //* Publish LogEntryEvent
      //****************************************************************
      if (container_.publishLogEntryEvent()) {
        try {
          LogEntryEvent event;
          Trace.println("Calling fillInPublisher()", 2, 3);
          fillInPublisher();
          event = new LogEntryEvent(container_.getData());
          Trace.println("Publishing LogEntryEvent", 2, 3);
          _phPublisher_.publish(event);
        } catch ( RemoteException re ) {
          Log.createEntry( "Publishing a LogEntryEvent{DO_NOT_PUBLISH}",
                           LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
                           "LogEntryEvent",
                           "Logger",
                           re );
        }
      }
      Trace.println("end", 2, 3);
    }
  /**
   *  This API is not supported (if you call it: Error is thrown)
   */
    void  update( ) throws SQLException {
         throw new Error("API not supported");
    }
  /**
   *  This API is not supported (if you call it: Error is thrown)
   */
    void delete( ) throws SQLException {
        throw new Error("API not supported");
    }
  /**
   *  This API is not supported (if you call it: Error is thrown)
   */
    void  read( ) throws SQLException {
        throw new Error("API not supported");
    }
   /**
    *  This API is not supported (always returns false)
    */
    boolean verifyIsInDB( ) throws SQLException {
       return false;
    }

    /**
     * Get the total number of records in the log table.
     *
     *
     * @return the number of records read
     * @exception SQLException if there were any errors
     */
	public static int getTotalNumberOfLogEntries() throws SQLException {

      int ret = 0;

      String query = "SELECT COUNT( logID ) FROM spadba.LogEntry";

      Statement stmt = Database.createStatement();
      try {
      ResultSet rs = stmt.executeQuery(query);


      if (rs.next()) {
        ret = rs.getInt( 1 );
      }

      } finally {
        stmt.close();
      }
      return ret;

    }

    /**
     * Retrieves LogEntries from a database that satisfy the given
     * criteria, and places them within a
     * <code>COM.objectspace.jgl.Array</code>.
     *
     * @param where  the String of SQL that describes the criteria.  For
     * example:  <code>WHERE</code> timestamp >= '12/02/98' <code>AND </code>
     * userActionText = ' '
     *
     * @param entries the <code>COM.objectspace.jgl.Array</code> in which to
     * place the resulting <code>com.ibm.sdwb.bps.util.LogEntry</code>s
     *
     * @return the number of records read
     * @exception SQLException if there were any errors
     */
	static int getLogEntriesWhere(String where, Array entries) throws SQLException {
      Statement stmt = null;
      int recordsRead = 0;
      try {
           String query = "SELECT * FROM spadba.LogEntry " + where + " ORDER BY timestamp DESC";

          stmt = Database.createStatement();
          ResultSet rs = stmt.executeQuery(query);

          while (rs.next()) {

              LogEntryPH ph = new LogEntryPH();
              LogEntry logEntry = new LogEntry(ph);

              int catNo;
              LogEntryCatalog logEntryCatalog;
              logEntry.setLogEntryCatalog(logEntryCatalog =
                                              //Use LogPH.
                                              LogPH.getLogEntryCatalog(catNo =
                                                                 rs.getInt("logEntryCatalogID")));

              int numParams = logEntryCatalog.getNumberOfParams();
              Array params = new Array();
              for(int i = 0; i < numParams; i++) {
                params.add(rs.getString(6+i));
              }

              logEntry.setParameters(params);
              logEntry.setContext(rs.getString("context"));
              logEntry.setSubsystemName(rs.getString("subsystemName"));
              logEntry.setLogID(rs.getInt("logID"));
              logEntry.setTimeStamp(rs.getTimestamp("timeStamp"));

              String stack = rs.getString("stackTrace");
              if(stack != null) {
                  logEntry.setStackTrace(stack);
              }
             logEntry.setExistsInDB(true);

              ph.unpack();

              logEntry.buildDescriptionAndUserActionText();

              //add to the array of log entries
              entries.add(logEntry);
              ++recordsRead;
          }
      } finally {
          if(stmt != null)
              stmt.close();
      }
      return recordsRead;
    }


    /**
     * Puts the longest parameter into the stack trace if there
     * is no stack trace and it is too long. Escapes parameters
     * with a leading '#' and truncates all other params.
     */
    private void pack(){

        //*************************************
        // Put the longest Parameter in the
        // Stack Trace
        //*************************************
        Array params = container_.getParameters();

        int longest = -1;
        int longestLength = -1;
        for (int i=0; i<params.size(); i++) {
            String pi = (String) params.at(i);
            if (pi != null && pi.length() > longestLength) {
                longestLength = pi.length();
                longest = i;
            }
        }

        //put the longest parameter into the stack trace
        //if there is no stack trace
        String st = container_.getStackTrace();


        int saveInStackTrace = (st == null || st.equals("")) ? longest : -1 ;


        //**********************************
        //Truncate the other params
        //**********************************
        for (int i=0; i<params.size(); i++) {
            String pi = (String) params.at(i);
            if (pi != null) {
                if (pi.length() > LOG_PARAM_LENGTH
                    && i == saveInStackTrace) {

                    container_.setStackTrace(pi);
                    pi = "#" + SEE_STACK_TRACE;
                } else {
                    //otherwise, escape any parameters with leading '#'
                    if (pi.startsWith("#")) {
                        pi = "#" + pi;
                    }

                    // Truncate these
                    if (pi.length() > LOG_PARAM_LENGTH) {
                        pi = pi.substring( 0, LOG_PARAM_LENGTH );
                    }
                }
                params.put(i, pi);
            }
        }
    }

    private void unpack(){
        //**********************************
        //Unpack the parameters
        //**********************************
        Array params = container_.getParameters();

        for (int i=0; i<params.size(); i++) {

            String pi = (String) params.at(i);

            if (pi == null) {
                continue;
            }

            if (pi.startsWith("##")) {
                //strip off escape
                pi = pi.substring(ESCAPE.length());
                params.put(i, pi);

            } else if (pi.startsWith("#"+SEE_STACK_TRACE)) {
                params.put(i, container_.getStackTrace());
                // Since we are doing an update to the LogEntry, we need to
                // clear the stack trace so that the update won't fail due to
                // stack trace length mismatch
                container_.setStackTrace("");
            }
        }
    }

}
