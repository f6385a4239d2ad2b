/*
 * Stores and loads log headers in spadba.Log and queries, counts and deletes their rows in
 * spadba.LogEntry. Instance methods create, read and delete act on the one Log bound through
 * setContainer, while static helpers list logs, find the lowest or highest key and build WHERE
 * clauses that LogEntryPH runs. Deleting a log removes its entries first, in committed batches
 * when there are many, and only then removes the header row. Log entry catalogs are cached in a
 * static map shared by all instances, which is filled from the database whenever it is found
 * empty.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalog;
import com.ibm.sdwb.bps.util.LogEntryType;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * This class handles persistence for BPS logging.
 *
 */
public class LogPH extends PersistenceHandler
{
    /**
     * The Log this handler reads and writes. It stays null until setContainer is called, and
     * create, read and delete all dereference it, so binding must come first.
     */
    private Log container_ = null;
    /**
     * Cache of LogEntryCatalog objects keyed by Integer catalog key, shared across every LogPH and
     * filled by getLogEntryCatalogs.
     */
    private static COM.objectspace.jgl.HashMap listOfLEC_ = new COM.objectspace.jgl.HashMap();
    /**
     * Entry count at which deleteLog stops using one DELETE and switches to batches, and also the
     * size of each batch.
     */
    private static final int MAX_DELETE_SIZE = 500;

    public LogPH()
    {
    }

    public void setContainer(Log container)
    {
        // Only the first call with a non-null Log takes effect; later calls are ignored, so a
        // handler stays tied to one Log.
        if (container_ == null) container_ = container;
    }

    void create() throws SQLException
    {
        String query = "";
        Statement stmt = null;

        try
        {
            // The new key is stored on the Log before the INSERT is built, so the row and the
            // object carry the same key; if the INSERT then fails, the Log keeps that key anyway.
            container_.setDatabaseKey(getNewDatabaseKey("Log"));
            // Values are given by position, key then timestamp, so this depends on the column
            // order of spadba.Log.
            query = "INSERT INTO spadba.Log VALUES (" +
                    intToDB(container_.getDatabaseKey()) + "," +
                    timestampToDB(container_.getTimeStamp()) + ")";
            stmt = Database.createStatement();
            stmt.executeUpdate(query);
        }
        finally
        {
            // Closing in finally releases the statement even when the INSERT throws.
            if (stmt != null) stmt.close();
        }
    }

    void update() throws SQLException
    {
        // Throws Error, not SQLException, so a caller that catches only SQLException will not
        // catch this.
        throw new Error("API not supported");
    }

    void delete() throws SQLException
    {
        // Delegates to the static deleteLog, which commits entry deletions itself but not the
        // final header delete.
        deleteLog(container_.getDatabaseKey());
    }

    void read() throws SQLException
    {
        String query = "";
        Statement stmt = null;

        try
        {
            query = "SELECT * FROM spadba.Log WHERE key = " +
                    intToDB(container_.getDatabaseKey());
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            // When no row has this key, the Log is left as it was, including its exists flag.
            if (rs.next())
            {
                container_.setExistsInDB(true);
                container_.setDatabaseKey(rs.getInt("key"));
                container_.setTimeStamp(rs.getTimestamp("timeStamp"));
                COM.objectspace.jgl.Array listOfEntries = new COM.objectspace.jgl.Array();
                // Every successful read also loads the log's full entry list through the
                // single-log overload.
                getLogEntries(container_.getDatabaseKey(), listOfEntries);
                container_.setLogEntries(listOfEntries);
            }
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    public boolean verifyIsInDB() throws SQLException
    {
        // Checks only for the -1 marker and runs no query, so a Log whose key was set but whose
        // row is gone still returns true.
        if (container_.getDatabaseKey() == -1) return(false);
        return(true);
    }

    /**
     * Appends to the caller's array without clearing it, newest key first, and returns true only
     * if at least one row was read.
     */
    public static boolean getAllLogs(COM.objectspace.jgl.Array listOfLogs) throws SQLException
    {
        String query = "";
        Statement stmt = null;
        boolean dataExists = false;

        try
        {
            query = "SELECT * FROM spadba.Log ORDER BY key DESC";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            Log tmpLog = null;
            while (rs.next())
            {
                tmpLog = new Log();
                tmpLog.setDatabaseKey(rs.getInt("key"));
                tmpLog.setTimeStamp(rs.getTimestamp("timeStamp"));
                tmpLog.setExistsInDB(true);
                listOfLogs.add(tmpLog);
                dataExists = true;
            }
            return(dataExists);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Same as getAllLogs but collects only the keys, as Integer objects, highest key first.
     */
    public static boolean getAllLogIDs(COM.objectspace.jgl.Array listOfLogIDs) throws SQLException
    {
        String query = "";
        Statement stmt = null;
        boolean dataExists = false;

        try
        {
            query = "SELECT key FROM spadba.Log ORDER BY key DESC";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next())
            {
                listOfLogIDs.add(new Integer(rs.getInt("key")));
                dataExists = true;
            }
            return(dataExists);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Fills the map with key to timestamp pairs, reading rows newest timestamp first; returns true
     * if any row was read.
     */
    public static boolean getAllLogTimestamps(COM.objectspace.jgl.OrderedMap listOfLogs) throws SQLException
    {
        String query = "";
        Statement stmt = null;
        boolean dataExists = false;

        try
        {
            query = "SELECT * FROM spadba.Log ORDER BY timestamp DESC";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next())
            {
                Trace.println("Adding key = " + rs.getInt("key") + " time stamp = " + rs.getTimestamp("timestamp"),6,6);
                listOfLogs.add(new Integer(rs.getInt("key")), rs.getTimestamp("timestamp"));
                dataExists = true;
            }
            return(dataExists);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * MIN over an empty table still returns one row holding NULL, and getInt reads NULL as 0, so
     * an empty table gives 0 rather than the initial -1.
     */
    public static int getOldestLogID() throws SQLException
    {
        String query = "";
        Statement stmt = null;
        int key = -1;

        try
        {
            query = "SELECT MIN ( key ) FROM spadba.Log ";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs.next()) key = rs.getInt(1);
            return(key);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Same as getOldestLogID with MAX; getLogEntries uses it to resolve a logID of -2 to the
     * newest log.
     */
    public static int getCurrentLogID() throws SQLException
    {
        String query = "";
        Statement stmt = null;
        int key = -1;

        try
        {
            query = "SELECT MAX ( key ) FROM spadba.Log ";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs.next()) key = rs.getInt(1);
            return(key);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Counts one log's entries; deleteLog uses this to choose between a single DELETE and batched
     * deletes.
     */
    public static int getNumberOfLogEntries(int logID) throws SQLException
    {
        String query = "";
        Statement stmt = null;

        try
        {
            query = "SELECT COUNT( logID ) FROM spadba.LogEntry WHERE logID = " + intToDB(logID);
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            int count = 0;
            if (rs.next()) count = rs.getInt(1);
            return(count);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    public static boolean getLogEntries(int logID, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        return(getLogEntries(logID, null, null, 0, null, listOfEntries));
    }

    public static boolean getLogEntries(int logID, SubsystemName subsystem, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        return(getLogEntries(logID, subsystem, null, 0, null, listOfEntries));
    }

    public static boolean getLogEntries(int logID, LogEntryType type, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        return(getLogEntries(logID, null, type, 0, null, listOfEntries));
    }

    public static boolean getLogEntries(int logID, SubsystemName subsystem, LogEntryType type, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        return(getLogEntries(logID, subsystem, type, 0, null, listOfEntries));
    }

    /**
     * Entries of one log with a timestamp strictly after tooOld.
     */
    public static boolean getLogEntriesLaterThan(int logID, java.sql.Timestamp tooOld, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        return(getLogEntries(logID, null, null, 0, tooOld, listOfEntries));
    }

    /**
     * Builds the WHERE clause one filter at a time: logID -1 means any log and -2 means the
     * highest key, while null subsystem, type, tooOld and a catalogID of 0 skip that filter. For
     * example logID 5 with a type gives "WHERE logID = 5 AND logEntryCatalogID IN (...)".
     */
    public static boolean getLogEntries(int logID, SubsystemName subsystem, LogEntryType type, int catalogID, Timestamp tooOld, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        String whereClause = "WHERE";
        // The joiner starts as a single space so the first condition follows WHERE directly; after
        // any condition is added it becomes " AND ".
        String and = " ";

        if (logID != -1)
        {
            // Resolving -2 costs an extra MAX query on spadba.Log.
            if (logID == -2) logID = getCurrentLogID();
            whereClause = whereClause + and + "logID = " + intToDB(logID);
            and = " AND ";
        }
        if (subsystem != null)
        {
            whereClause = whereClause + and + "subsystemName = " + stringToDB(subsystem.getString());
            and = " AND ";
        }
        if (type != null)
        {
            // Type is not a column of LogEntry, so it is matched through a subquery on the catalog
            // keys that have that type.
            whereClause = whereClause + and + "logEntryCatalogID IN (" +
                    " SELECT key FROM spadba.LogEntryCatalog " +
                    " WHERE type = " + stringToDB(type.getString()) + ")";
            and = " AND ";
        }
        if (catalogID != 0)
        {
            whereClause = whereClause + and + "LogEntryCatalogID = " + intToDB(catalogID);
            and = " AND ";
        }
        if (tooOld != null)
        {
            whereClause = whereClause + and + "timeStamp > " + timestampToDB(tooOld);
            and = " AND ";
        }
        return(getLogEntriesWhere(whereClause, listOfEntries));
    }

    public static void deleteLog(int logID) throws SQLException
    {
        /* get the number of LogEntries... may be too large */
        int numberOfLogEntries = getNumberOfLogEntries(logID);

        // Trace output at level 6 records the size that decides the delete path.
        Trace.println("Log " + logID + " size=" + numberOfLogEntries + ", max=" +
                      MAX_DELETE_SIZE, 6, 6);
        /* if the number is below MAX_DELETE_SIZE... just delete the entire log */
        if ( numberOfLogEntries < MAX_DELETE_SIZE )
        {
            // Under 500 entries, for example 120, one DELETE removes them all and is committed
            // right away.
            deleteAllLogEntries(logID);
            Database.commit();
        }
        else
        {
            /* if the number is too large... delete in batches of MAX_DELETE_SIZE */
            boolean continuing = true;
            // With 1200 entries the loop runs at i = 0, 500 and 1000, three batches with a commit
            // after each, and stops early once a batch finds no entries left.
            for ( int i = 0; i < numberOfLogEntries && continuing; i += MAX_DELETE_SIZE )
            {
                continuing = deleteSomeLogEntries(logID, MAX_DELETE_SIZE);
                Database.commit();
            }
        }

        String query = "";
        Statement stmt = null;

        try
        {
            // The header row goes last, after its entries, and this delete is not committed here.
            query = "DELETE FROM spadba.Log WHERE key = " +
                    intToDB(logID);
            stmt = Database.createStatement();
            stmt.executeUpdate(query);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Removes every entry of the log in one statement; deleteLog commits it.
     */
    private static void deleteAllLogEntries(int logID) throws SQLException
    {
        /* delete the entire log */
        String query = "";
        Statement stmt = null;

        try
        {
            query = "DELETE FROM spadba.LogEntry WHERE logID = " +
                    intToDB(logID);
            stmt = Database.createStatement();
            stmt.executeUpdate(query);
            Trace.println("Deleted entire log "+logID, 6, 6);
        }
        finally
        {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Reads the first size entries of the log in timestamp order, keeps the timestamp of the last
     * one read, then deletes every entry at or before it. Entries sharing that last timestamp are
     * all removed, so a batch can exceed size. Returns false only when the log had no entries.
     */
    private static boolean deleteSomeLogEntries(int logID, int size) throws SQLException
    {
        String query = "";
        Statement stmt = null;
        Statement s2   = null;

        try
        {
            /* Select out the n'th timestamp, where n is "size", then delete all with a timestamp */
            /* up to and including this one; returns false when no entries are left */
            query = "SELECT logid,timestamp FROM spadba.logentry WHERE logid = "+intToDB(logID) +
                    " ORDER BY logid,timestamp FETCH FIRST " + intToDB(size)+" ROWS ONLY";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            String lastOne = null;
            while (rs.next())
            {
                // Only the final row's timestamp is kept, already formatted as an SQL literal for
                // the DELETE below.
                lastOne = timestampToDB(rs.getTimestamp("timeStamp"));
            }
            // An empty result means nothing is left, and the false return ends deleteLog's loop.
            if ( lastOne == null )
                return false;

            s2 = Database.createStatement();
            query = "DELETE FROM spadba.LogEntry WHERE logID = " +
                     intToDB(logID) + " AND timestamp <= "+lastOne;
            s2.executeUpdate(query);
            Trace.println ("Deleted log "+logID+" up to "+ lastOne, 6, 6);
            return true;
        }
        finally
        {
            if (stmt != null) stmt.close();
            // Both statements are closed in finally, whether or not the DELETE ran.
            if (s2   != null) s2.close();
        }
    }

    private static boolean getLogEntriesWhere(String whereClause, COM.objectspace.jgl.Array listOfEntries) throws SQLException
    {
        // True when LogEntryPH reports more than zero matching entries.
        return(LogEntryPH.getLogEntriesWhere(whereClause, listOfEntries) > 0);
    }

    static LogEntryCatalog getLogEntryCatalog(int whichCatalog) throws SQLException
    {
        // Loads the cache first if it is empty, then looks the catalog up by its Integer key.
        getLogEntryCatalogs();
        return((LogEntryCatalog)listOfLEC_.get(new Integer(whichCatalog)));
    }

    /**
     * Synchronized on the class so two first callers do not fill the shared map at the same time.
     * Once the map holds any catalog it is not reloaded, so catalogs added later are not seen.
     */
    private static synchronized void getLogEntryCatalogs() throws SQLException
    {
        Statement s = null;
        try
        {
            String s2;
            if ( listOfLEC_.isEmpty() )
            {
                s2 = "SELECT key FROM spadba.LogEntryCatalog ";
                s = Database.createStatement();
                ResultSet r = s.executeQuery(s2);
                while ( r.next() )
                {
                    int key = r.getInt(1);
                    LogEntryCatalog lec = new LogEntryCatalog(key);
                    listOfLEC_.add( new Integer(key), lec );
                }
            }
        }
        finally
        {
            if ( s != null ) s.close();
        }
    }



}
