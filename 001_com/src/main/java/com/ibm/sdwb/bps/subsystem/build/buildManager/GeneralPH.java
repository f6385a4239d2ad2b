/*
 * Static query helpers for the spadba build tables. Most methods need a connection the caller
 * already holds: they check Database.isConnected(), throw SQLException("No database connection")
 * if it is missing, run one prepared statement and close the result set and statement in a finally
 * block. getNewDatabaseKey and getDatabaseKey open and close the connection themselves.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class GeneralPH
{
    /**
     * Returns the Key of the row named procName whose VersionInfoKey is null. Only the first
     * matching row is read, and a missing row throws SQLException rather than returning a default.
     */
    public static int getBuildProcessorKey(String procName) throws SQLException
    {
        int key;
        ResultSet rs = null;
        PreparedStatement ps = null;

        if ( Database.isConnected() )
        {
            String query = "SELECT Key FROM " +
                            "spadba.BuildProcessorInfo " +
                            "WHERE Name = ? AND VersionInfoKey IS NULL";
            ps = Database.createPrepareStatement(query);
            // Trimmed so that padding in the caller's name does not miss a stored match.
            ps.setString(1, procName.trim());

            try
            {
                rs = ps.executeQuery();
                if ( rs.next() )
                    key = rs.getInt(1);
                else
                    throw new SQLException("Could not find key for BuildProcessorInfo " + procName);
            }
            finally
            {
                // rs stays null when executeQuery throws, so it is closed only if it was assigned.
                if ( rs != null ) rs.close();
                ps.close();
            }
        }
        else
            throw new SQLException("No database connection");

        return key;
    }

    /**
     * Collects Name for every row with Status 'A', sorted by name. No match gives an empty Vector,
     * not null. Unlike getBuildProcessorKey, versioned rows are not filtered out.
     */
    public static Vector getActiveBuildProcessorNames() throws SQLException
    {
        ResultSet rs = null;
        Vector nameVector = new Vector();

        if (Database.isConnected())
        {
            String query = "SELECT Name FROM " + 
                "spadba.BuildProcessorInfo WHERE Status = 'A' ORDER BY Name";

            PreparedStatement ps = Database.createPrepareStatement(query);
            try
            {
                rs = ps.executeQuery();
                while (rs.next())
                {
                    String name = rs.getString(1);
                    nameVector.addElement(name);
                }
            }
            finally
            {
                if ( rs != null ) rs.close();
                ps.close();
            }
        }
        else
            throw new SQLException("No database connection.");
        return nameVector;
    }
    
    /**
     * Uses the same filter and ORDER BY as getActiveBuildProcessorNames. With unique names and no
     * table change between the two calls, index i in both vectors refers to the same row.
     */
    public static Vector getActiveBuildProcessorKeys() throws SQLException
    {
        ResultSet rs = null;
        Vector keyVector = new Vector();

        if (Database.isConnected())
        {
            String query ="SELECT Key FROM " + 
                "spadba.BuildProcessorInfo WHERE Status = 'A' ORDER BY Name";
            
            PreparedStatement ps = Database.createPrepareStatement(query);

            try
            {
                rs = ps.executeQuery();
                while (rs.next())
                {
                    // The int is boxed because Vector holds only objects.
                    Integer key = new Integer(rs.getInt(1));
                    keyVector.addElement(key);
                } 
            }
            finally
            {
                if ( rs != null ) rs.close();
                ps.close();
            }
        }
        else
            throw new SQLException("No database connection.");

        return keyVector;
    }
    
    // Each row adds four consecutive elements: name, owner, update date, create date
    public static Vector getActiveBuildProcessorNamesAndOwners() throws SQLException
    {
        ResultSet rs = null;
        Vector nameVector = new Vector();

        if (Database.isConnected())
        {
            String query = "SELECT Name,Owner,Updatedate,CreateDate FROM " + 
                "spadba.BuildProcessorInfo WHERE Status = 'A' and VersionInfoKey IS NULL ORDER BY Name";

            PreparedStatement ps = Database.createPrepareStatement(query);
            try
            {
                rs = ps.executeQuery();
                while (rs.next())
                {
                // Columns 1 to 4 are read as strings, dates included, so row k fills elements 4k
                // to 4k+3; for example, two rows give eight elements, with the second row's owner
                // at index 5.
                for (int i = 1; i < 5; i++)
                {
                    String name = rs.getString(i);
                    nameVector.addElement(name);
                 }
                }
            }
            finally
            {
                if ( rs != null ) rs.close();
                ps.close();
            }
        }
        else
            throw new SQLException("No database connection.");
        return nameVector;
    }
    
 
    /**
     * True when at least one row of spadba.tableName has colName equal to value. Only value is
     * bound as a parameter; the column and table names become part of the SQL text.
     */
    public static boolean isStringInTable(String value, String colName, 
            String tableName) throws SQLException
    {
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;

        if (Database.isConnected())
        {
            String query = "SELECT " + colName + " FROM " + 
                    "spadba." + tableName +
                    " WHERE " + colName + " = ?";

            ps = Database.createPrepareStatement(query);
            ps.setString(1, value);

            try
            {
                rs = ps.executeQuery();
                if ( rs.next() )
                    result = true;
            }
            finally
            {
                if ( rs != null ) rs.close();
                ps.close();
            }
        }
        else
            throw new SQLException("No database connection.");
        return result;
    }

    /**
     * Opens a connection only if none is held and closes only the one it opened, so it works
     * inside or outside a caller's connection. On SQLException it rolls back, then rethrows the
     * same exception.
     */
    public static int getNewDatabaseKey(String type) throws SQLException
    {
        boolean iConnected = Database.connectIfIamNotConnected();
        int key;
        try
        {
            key = PersistenceHandler.getNewDatabaseKey(type);
        }
        catch (SQLException e)
        {
            Database.rollbackAndDisconnectIfIConnected(iConnected);
            throw e;
        }
        // Committed only after a key was obtained, so the allocation persists when this method
        // owns the connection.
        Database.commitAndDisconnectIfIConnected(iConnected);
        return key;
    }

    /**
     * True when a different row, one whose keyColumn is not id, already has this name. Example:
     * row 5 is named "X"; the value "X" with id 5 gives false, and with id 6 gives true.
     */
    public static boolean isNameInUsedByOther(String value, int id, String tableName,
            String nameColumn, String keyColumn) throws SQLException
    {
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;

        if (Database.isConnected())
        {
            String query = "SELECT " + nameColumn + " FROM " + 
                "spadba." + tableName + " WHERE " + 
                nameColumn + " = ? AND " + keyColumn + " != ? ";

            ps = Database.createPrepareStatement(query);
            ps.setString(1, value);
            ps.setInt(2, id);

            try
            {
                rs = ps.executeQuery();
                if (rs.next())
                    result = true;
            }
            finally
            {
                if ( rs != null ) rs.close();
                ps.close();
            }    
        }
        else
            throw new SQLException("No database connection");

        return result;
    }
    
    public static boolean isBuildNameInUsedByOther(String value, int id) 
        throws SQLException
    {
        // Applies the generic check to BuildInfo, comparing BuildName and excluding the row whose
        // BuildId is id.
        return isNameInUsedByOther(value, id, "BuildInfo", "BuildName", "BuildId");
    }

    /**
     * Unlike the other helpers, this one always connects and always disconnects in finally. It
     * returns every Type value in spadba.DatabaseKey.
     */
    public static Vector getDatabaseKey() throws SQLException
    {
        ResultSet rs;
        Vector keys = new Vector();

        Database.connect();
        try
        {
            String query = "SELECT Type FROM spadba.DatabaseKey";
            PreparedStatement ps = Database.createPrepareStatement(query);
            rs = ps.executeQuery();
            while (rs.next())
            {
                String key = rs.getString(1);
                keys.addElement(key);
            }
            rs.close();
            ps.close();
        }
        finally
        {
            Database.disconnect();
        }

        return keys;
    }

}
