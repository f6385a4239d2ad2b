/*
 * Moves sandbox task data between a BuildDocument and the spadba.SandboxInfo table over JDBC.
 * retrieve loads every row for the document's build ID, in Key order, into SandboxData objects
 * with their RMS data, then stores that list under SandboxData.TYPE. write saves each current
 * task, inserting new ones and updating stored ones, then deletes the tasks listed as removed.
 * delete drops all rows for a build. Each statement is closed in a finally block.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a data persistence handler for SandboxData.
 */
public class SandboxDataPH {
    /**
     * Retrieve the data from the database.
     */
    public static void retrieve( BuildDocument buildDocument, boolean dataLocked )
        throws SQLException
    {
        // retrieve and deleteTask check the connection up front, while write and delete go
        // straight to the database.
        if ( !Database.isConnected() )
        {
            throw new SQLException( "No database connection." );
        }

        // The getter indexes 1 to 9 below follow this select list, so a column added or reordered
        // here must be matched there.
        String sql = "SELECT Key, Name, SandboxName, SandboxDirectory, BackingBuildPath, ResourceFile,"
                     + " Action, CommandLineOptions, RmsInfoKey"
                     + " FROM spadba.SandboxInfo"
                     + " WHERE BuildInfoKey = ?"
                     + " ORDER BY Key";

        Vector taskDataList = new Vector();
        PreparedStatement statement = Database.createPrepareStatement( sql );
        ResultSet resultSet = null;
        // resultSet stays null if executeQuery throws, which is why the close in finally is
        // guarded.
        try
        {
            statement.setInt( 1, buildDocument.getBuildId() );
            resultSet = statement.executeQuery();
            while ( resultSet.next() )
            {
                SandboxData taskData = new SandboxData();
                taskData.setDatabaseKey( resultSet.getInt(1) );
                taskData.setName( resultSet.getString(2) );
                taskData.setSandboxName( resultSet.getString(3) );
                taskData.setBaseDirectory( resultSet.getString(4) );
                taskData.setBackingBuildPath( resultSet.getString(5) );
                taskData.setResourceFile( resultSet.getString(6) );
                taskData.setAction( resultSet.getInt(7) );
                taskData.setCommandLineOptions( resultSet.getString(8) );
                // Column 9 holds the RMS record key, so each row costs one extra RMSDataPH lookup.
                taskData.setRmsData( RMSDataPH.retrieve( resultSet.getInt(9) ) );
                // The lock flag is set on both the task and its RMS data, so the two agree.
                taskData.setDataLocked( dataLocked );
                taskData.getRmsData().setDataLock( dataLocked );
                taskDataList.addElement( taskData );
            }
        }
        finally
        {
            if ( resultSet != null )
            {
                resultSet.close();
            }
            statement.close();
        }
        // The list is stored even when no rows matched, leaving an empty list for that build.
        buildDocument.setDataList( SandboxData.TYPE, taskDataList );
    }
    /**
     * Save the data in the data base.
     */
    public static void write( BuildDocument buildDocument )
        throws SQLException
    {
        // The timestamp is computed once in GMT and shared by every insert and update in this
        // call, so all rows from one save carry the same date.
        String date = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
        Enumeration tasks = buildDocument.getDataList( SandboxData.TYPE )
                                .elements();
        while ( tasks.hasMoreElements() )
        {
            writeTask( (SandboxData)tasks.nextElement(),
                       buildDocument.getBuildId(), date,
                       buildDocument.getCurrentUserId() );
        }
        // Deletions run only after all current tasks have been written.
        Enumeration deletedTasks = buildDocument.getDeletedDataList( SandboxData.TYPE )
                                       .elements();
        while ( deletedTasks.hasMoreElements() )
        {
            deleteTask( (SandboxData)deletedTasks.nextElement() );
        }
    }
    /**
     * Delete the data from the database.
     */
    public static void delete( BuildDocument buildDocument )
        throws SQLException
    {
        // Only SandboxInfo rows are deleted here. RMSDataPH.delete is not called for the RMS
        // records they reference.
        String sql = "DELETE FROM spadba.SandboxInfo"
                     + " WHERE BuildInfoKey = ?";

        PreparedStatement statement = Database.createPrepareStatement( sql );
        try
        {
            statement.setInt( 1, buildDocument.getBuildId() );
            statement.executeUpdate();
        }
        finally
        {
            statement.close();
        }
    }
    /**
     * Write an individual task object.
     */
    private static void writeTask( SandboxData data, int buildId, String date, String userId )
        throws SQLException
    {
        // RMS data is written before the task row because insert stores the RMS record's database
        // key in the RmsInfoKey column.
        RMSDataPH.write( data.getRmsData(), buildId, date, userId );
        if ( data.isDataNew() )
        {
            insert( data, buildId, date, userId );
        }
        else
        {
            update( data, buildId, date, userId );
        }
        // This flag is reached only if the write succeeded, so an SQLException leaves the task
        // marked as changed.
        data.setDataHasBeenChanged( false );
    }
    /**
     * Insert an individual task object.
     */
    private static void insert( SandboxData data, int buildId, String date, String userId )
        throws SQLException
    {
        String sql = "INSERT INTO spadba.SandboxInfo("
                     + " Name, SandboxName, SandboxDirectory, BackingBuildPath, ResourceFile,"
                     + " Action, CommandLineOptions, Key, BuildInfoKey, RmsInfoKey,"
                     + " CreateDate, CreateUserId, UpdateDate, UpdateUserId )"
                     + "VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

        // The key comes from GeneralPH before the insert rather than from the database. It is set
        // on the object only after executeUpdate succeeds, so a failed insert keeps the old key.
        int taskDatabaseKey = GeneralPH.getNewDatabaseKey( "SandboxInfo" );

        PreparedStatement statement = Database.createPrepareStatement( sql );
        try
        {
        // Parameter positions follow the column list above. Positions 11 to 14 set both the create
        // and update fields to the same date and user.
        statement.setString( 1, data.getName() );
        statement.setString( 2, data.getSandboxName() );
        statement.setString( 3, data.getBaseDirectory() );
        statement.setString( 4, data.getBackingBuildPath() );
        statement.setString( 5, data.getResourceFile() );
        statement.setInt( 6, data.getAction() );
        statement.setString( 7, data.getCommandLineOptions() );
        statement.setInt( 8, taskDatabaseKey );
        statement.setInt( 9, buildId );
        statement.setInt( 10, data.getRmsData().getDatabaseKey() );
        statement.setString( 11, date );
        statement.setString( 12, userId );
        statement.setString( 13, date );
        statement.setString( 14, userId );

        statement.executeUpdate();
        }
        finally
        {
            statement.close();
        }

        data.setDatabaseKey( taskDatabaseKey );
    }
    /**
     * Update an individual task object.
     */
    private static void update( SandboxData data, int buildId, String date, String userId )
        throws SQLException
    {
        // BuildInfoKey and RmsInfoKey are left unchanged, and the row is matched by Key alone.
        String sql = "UPDATE spadba.SandboxInfo SET"
                     + " Name = ?, SandboxName = ?, SandboxDirectory = ?, BackingBuildPath = ?,"
                     + " ResourceFile = ?, Action = ?, CommandLineOptions = ?, UpdateDate = ?,"
                     + " UpdateUserId = ? WHERE Key = ?";

        PreparedStatement statement = Database.createPrepareStatement( sql );
        try
        {
        statement.setString( 1, data.getName() );
        statement.setString( 2, data.getSandboxName() );
        statement.setString( 3, data.getBaseDirectory() );
        statement.setString( 4, data.getBackingBuildPath() );
        statement.setString( 5, data.getResourceFile() );
        statement.setInt( 6, data.getAction() );
        statement.setString( 7, data.getCommandLineOptions() );
        statement.setString( 8, date );
        statement.setString( 9, userId );
        statement.setInt( 10, data.getDatabaseKey() );

        statement.executeUpdate();
        }
        finally
        {
            statement.close();
        }
    }
    /**
     * This is a delete for removing an instance of the table.
     * @param data the task to delete
     */
    private static void deleteTask( SandboxData data )
        throws SQLException
    {
        if ( !Database.isConnected() )
        {
            throw new SQLException( "No database connection." );
        }
        // A task that was never saved has no row, so nothing is deleted for it, not even its RMS
        // data.
        if ( !data.isDataNew() )
        {
            String sql = "DELETE FROM spadba.SandboxInfo WHERE Key = ?";

            PreparedStatement statement = Database.createPrepareStatement( sql );
            try
            {
                statement.setInt( 1, data.getDatabaseKey() );
                statement.executeUpdate();
            }
            finally
            {
                statement.close();
            }
            // The RMS record is deleted after the task row that references it.
            RMSDataPH.delete( data.getRmsData() );
        }
    }
}
