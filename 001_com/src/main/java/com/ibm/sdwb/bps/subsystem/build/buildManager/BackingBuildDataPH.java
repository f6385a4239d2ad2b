/*
 * Loads, saves and deletes backing-build rows in BackingBuildInfo for a BuildDocument, using a
 * connection the caller already holds; retrieve and deleteTask throw an SQLException when there is
 * none. retrieve rebuilds a list of BackingBuildData, loading each task's RMS data by its key, and
 * stores the list under BackingBuildData.TYPE. write saves every task in the document's list, each
 * after its RMS data, inserting new ones and updating the rest, and then deletes the tasks in the
 * deleted list. No commit is issued here.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class BackingBuildDataPH
{
	/**
	 * Retrieves the backing build data from the database for the specified build.
	 *
	 * @param    buildDocument  The BuildDocument
	 * @param    dataLock The dataLocked flag
	 * @exception  SQLException
	 */
	public static void retrieve( BuildDocument buildDocument, boolean dataLock ) throws SQLException
	{
		// No connection is opened here, and without one the else branch throws.
		if ( Database.isConnected() )
		{
			String selectStatement = "SELECT " +
										"Key, " +
										"Name, " +
										"BackingBuildName, " +
										"BaseDirectory, " +
										"ResourceFile, " +
										"Action, " +
										"CommandLineOptions, " +
										"RmsInfoKey " +
									"FROM " + "spadba." + "BackingBuildInfo " +
									"WHERE BuildInfoKey = ? ORDER BY Key";

			// Rows come back sorted by Key, which fixes the order of the resulting list.
			PreparedStatement selectData = Database.createPrepareStatement( selectStatement );
			ResultSet records = null;

			Vector bbDataList = new Vector();
			try
			{
				selectData.setInt( 1, buildDocument.getBuildId() );
				records = selectData.executeQuery();
				BackingBuildData bbData = null;
				while( records.next() )
				{
					bbData = new BackingBuildData();
					bbData.setDatabaseKey( records.getInt( 1 ) );
					bbData.setName( records.getString( 2 ) );
					bbData.setBackingBuildName( records.getString( 3 ) );
					bbData.setBaseDirectory( records.getString( 4 ) );
					bbData.setResourceFile( records.getString( 5 ) );
					bbData.setAction( records.getInt( 6 ) );
					bbData.setCommandLineOptions( records.getString( 7 ) );
					// Column 8 holds the RMS row key, and RMSDataPH loads that data with a
					// separate call for each row.
					bbData.setRmsData( RMSDataPH.retrieve( records.getInt( 8 ) ) );
					bbData.setDataLocked( dataLock );
					// The lock flag is copied onto the RMS data as well as onto the task.
					bbData.getRmsData().setDataLock( dataLock );
					bbDataList.addElement( bbData );
				}
			}
			finally
			{
				if ( records != null )
					records.close();
				selectData.close();
			}
			// The document's backing-build list is replaced even when no rows were found, in which
			// case it becomes empty.
			buildDocument.setDataList( BackingBuildData.TYPE, bbDataList );
		}
		else
		{
			throw new SQLException("No database connection.");
		}
	}

	public static void write( BuildDocument buildDocument ) throws SQLException
	{
		// One GMT timestamp is shared by every row written in this call, so all inserts and
		// updates get the same create and update time.
		String writeTime = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
		Enumeration elements = buildDocument.getDataList( BackingBuildData.TYPE ).elements();
		while( elements.hasMoreElements() )
		{
			writeTask( (BackingBuildData)elements.nextElement(), buildDocument.getBuildId(), writeTime, buildDocument.getCurrentUserId() );
		}

		// Delete any tasks that need to be deleted.
		elements = buildDocument.getDeletedDataList( BackingBuildData.TYPE ).elements();
		// Deletions run only after all saves have finished.
		while( elements.hasMoreElements() )
		{
			deleteTask( (BackingBuildData)elements.nextElement() );
		}
	}

	/**
	 * Removes every backing-build row of the build in one statement; unlike deleteTask, it leaves
	 * the RMS rows those tasks reference.
	 */
	public static void delete( BuildDocument buildDocument ) throws SQLException
	{
		// delete all tasks associated with the BuildDocument

		String deleteStatement = "DELETE FROM " + "spadba." + "BackingBuildInfo " +
								"WHERE BuildInfoKey = ?";

		PreparedStatement deleteData = Database.createPrepareStatement( deleteStatement );
		try
		{
			deleteData.setInt( 1, buildDocument.getBuildId() );
			deleteData.executeUpdate();
		}
		finally
		{
			deleteData.close();
		}
	}

	private static void writeTask( BackingBuildData taskData, int buildId, String writeTime, String userId ) throws SQLException
	{
		// RMS data is written first so that its database key is current when insert reads it for
		// RmsInfoKey.
		RMSDataPH.write( taskData.getRmsData(), buildId, writeTime, userId );
		// isDataNew chooses insert or update, and an update is issued even when nothing has
		// changed.
		if ( taskData.isDataNew() )
			insert( taskData, buildId, writeTime, userId );
		else
			update( taskData, buildId, writeTime, userId );
		// The changed flag is cleared only after the row is written, so an exception leaves it
		// set.
		taskData.setDataHasBeenChanged( false );
	}

	private static void insert( BackingBuildData taskData, int buildId, String writeTime, String userId ) throws SQLException
	{
		String insertStatement = "INSERT INTO " + "spadba." + "BackingBuildInfo( " +
			"Name, " +
			"BackingBuildName, " +
			"BaseDirectory, " +
			"ResourceFile, " +
			"Action, " +
			"CommandLineOptions, " +
			"Key, " +
			"BuildInfoKey, " +
			"RmsInfoKey, " +
			"CreateDate, " +
			"CreateUserId, " +
			"UpdateDate, " +
			"UpdateUserId )" +
			"VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

		// The object keeps its old key until the insert succeeds, and is given the new key
		// afterwards.
		int tempDatabaseKey = GeneralPH.getNewDatabaseKey( "BackingBuildInfo" );
		PreparedStatement insertData = Database.createPrepareStatement( insertStatement );
		try
		{
			insertData.setString( 1, taskData.getName() );
			insertData.setString( 2, taskData.getBackingBuildName() );
			insertData.setString( 3, taskData.getBaseDirectory() );
			insertData.setString( 4, taskData.getResourceFile() );
			insertData.setInt( 5, taskData.getAction() );
			insertData.setString( 6, taskData.getCommandLineOptions() );
			insertData.setInt( 7, tempDatabaseKey );
			insertData.setInt( 8, buildId );
			insertData.setInt( 9, taskData.getRmsData().getDatabaseKey() );
			insertData.setString( 10, writeTime );
			insertData.setString( 11, userId );
			insertData.setString( 12, writeTime );
			insertData.setString( 13, userId );


			insertData.executeUpdate();
		}
		finally
		{
			insertData.close();
		}
		taskData.setDatabaseKey( tempDatabaseKey );
	}

	/**
	 * Matches the row by its own key, so BuildInfoKey and RmsInfoKey stay as inserted and buildId
	 * is not used.
	 */
	private static void update( BackingBuildData taskData, int buildId, String writeTime, String userId ) throws SQLException
	{
		String updateStatement = "UPDATE " + "spadba." + "BackingBuildInfo " +
			"SET Name = ?, " +
			"BackingBuildName = ?, " +
			"BaseDirectory = ?, " +
			"ResourceFile = ?, " +
			"Action = ?, " +
			"CommandLineOptions = ?, " +
			"UpdateDate = ?, " +
			"UpdateUserId = ? " +
			"WHERE Key = ?";
		PreparedStatement updateData = Database.createPrepareStatement( updateStatement );
		try
		{
			updateData.setString( 1, taskData.getName() );
			updateData.setString( 2, taskData.getBackingBuildName() );
			updateData.setString( 3, taskData.getBaseDirectory() );
			updateData.setString( 4, taskData.getResourceFile() );
			updateData.setInt( 5, taskData.getAction() );
			updateData.setString( 6, taskData.getCommandLineOptions() );
			updateData.setString( 7, writeTime );
			updateData.setString( 8, userId );
			updateData.setInt( 9, taskData.getDatabaseKey() );
			updateData.executeUpdate();
		}
		finally
		{
			updateData.close();
		}
	}

	private static void deleteTask( BackingBuildData taskData ) throws SQLException
	{
		if ( Database.isConnected() )
		{
			// A task that was never saved has no row, so nothing is deleted for it, not even its
			// RMS data.
			if ( !taskData.isDataNew() )
			{
				String updateStatement = "DELETE FROM " + "spadba." + "BackingBuildInfo " +
					"WHERE Key = ?";
				PreparedStatement updateData = Database.createPrepareStatement( updateStatement );
				try
				{
					updateData.setInt( 1, taskData.getDatabaseKey() );
					updateData.executeUpdate();
				}
				finally
				{
					updateData.close();
				}
				// The RMS row is removed after the task row that refers to it.
				RMSDataPH.delete( taskData.getRmsData() );
			}
		}
		else
			throw new SQLException("No database connection.");
	}
}
