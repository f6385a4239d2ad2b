/*
 * Loads, saves and deletes the extract-specific-track rows of one build in spadba.ProvExSpecTrack,
 * each linked to an RMSData row handled by RMSDataPH. retrieve reads a build's rows, then in a
 * second pass swaps each placeholder RMSData for the fully loaded one and stores the list in the
 * BuildDocument under "ExtractSpecificTrack". write(BuildDocument) walks that same list, inserting
 * new items, updating changed ones and skipping locked ones, then removes the document's queued
 * deletions. These public entry points, apart from insert, update and delete of one item, throw
 * SQLException when Database reports no connection.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class ExtractSpecificTrackDataPH {
	/**
	 * Returns the build's rows ordered by Key as ExtractSpecificTrackData objects; an empty result
	 * returns an empty Vector and leaves the document's list untouched.
	 */
	public static Vector retrieve(BuildDocument buildDoc, boolean dataLock) throws SQLException {
		Vector pestDataList = new Vector();

		if ( !Database.isConnected() ) {
			throw new SQLException( "No database connection" );
		}

		String sqlString =
			"SELECT Key, Name, Family, Release, Options, RootDirectory, Node, Tracks, "
				+ "LibraryOption, RMSInfoKey "
				+ "FROM spadba.ProvExSpecTrack "
				+ "WHERE BuildInfoKey = ? "
				+ "ORDER By Key";

		PreparedStatement buildStatement = Database.createPrepareStatement(sqlString);
		ResultSet buildSet = null;

		try {
			buildStatement.setInt(1, buildDoc.getBuildId());
			buildSet = buildStatement.executeQuery();
			while (buildSet.next() ) {
				ExtractSpecificTrackData pestData = new ExtractSpecificTrackData();

				pestData.setDatabaseKey( buildSet.getInt(1) );
				pestData.setName( buildSet.getString(2) );
				pestData.setFamily( buildSet.getString(3) );
				pestData.setRelease( buildSet.getString(4) );

				pestData.setOptions( buildSet.getString(5) );
				pestData.setRootDirectory( buildSet.getString(6) );
				pestData.setNode( buildSet.getString(7) );
				pestData.setTracks( buildSet.getString(8) );
				pestData.setLibraryOption( buildSet.getString(9) );

				// set the rmsData later
				RMSData rmsData = new RMSData();
				// Only the RMS key from column 10 is known at this point; the full record is
				// loaded in the second loop.
				rmsData.setDatabaseKey( buildSet.getInt(10) );
				pestData.setRmsData( rmsData );

				//lock the builddocument
				pestData.setDataLocked( dataLock );

				pestDataList.addElement(pestData);
			}

			// After we get all tasks set their rms info
			for (int x = 0; x < pestDataList.size(); x++) {
				ExtractSpecificTrackData pestData =
					(ExtractSpecificTrackData) pestDataList.elementAt(x);

				RMSData rmsData = RMSDataPH.retrieve(pestData.getRmsData().getDatabaseKey());
				rmsData.setDataLock(dataLock);
				pestData.setRmsData(rmsData);

				// Reset the dataChanged flag
				pestData.setDataChanged(false);
			}

		} finally {
			// buildSet is still null if setInt or executeQuery throws, hence the check; the
			// statement is closed in every case.
			if ( buildSet != null ) buildSet.close();
			buildStatement.close();
		}

		if ( pestDataList.size() > 0 ) {
			buildDoc.setDataList( "ExtractSpecificTrack", pestDataList );
		}

		return pestDataList;
	}

	/**
	 * Saves every item in the document's "ExtractSpecificTrack" list with the document's current
	 * user, then deletes the queued removals.
	 */
	public static void write(BuildDocument buildDoc) throws SQLException {
		if ( !Database.isConnected() ) {
			throw new SQLException( "No database connection" );
		}

		Trace.println("Writing ExtractSpecificTrackData to database", 0, 5);

		// One timestamp for the whole batch, so every row written in this call carries the same
		// UpdateDate, and inserts the same CreateDate.
		String datetime = DateConversion.dateToDBTimestamp(new Date(), "GMT");

		Vector pestDataList = buildDoc.getDataList("ExtractSpecificTrack");
		String us = buildDoc.getCurrentUserId();
		int bik = buildDoc.getBuildId();

		for (int x = 0; x < pestDataList.size(); x++) {
			ExtractSpecificTrackDataPH.write(
				(ExtractSpecificTrackData) pestDataList.elementAt(x),
				bik,
				datetime,
				us);
		}

		ExtractSpecificTrackDataPH.delete(buildDoc);
	}

	// ---------------------------------------------------------------------------
	// support for write()
	// ---------------------------------------------------------------------------
	public static void write( ExtractSpecificTrackData pestData, int buildKey,
		String dateStamp, String userId) throws SQLException {
		if ( !Database.isConnected() ) {
			throw new SQLException( "No database connection" );
		}

		// always write the rmsData
		RMSDataPH.write( pestData.getRmsData(), buildKey, dateStamp, userId );

		// if the data is locked don't change anything
		if ( pestData.isDataLocked() ) { return; }

		// A new item is inserted even if it is also flagged changed; an existing unchanged item
		// sends no SQL. The RMS row is written before the lock check, so locked items still save
		// their RMSData.
		if ( pestData.isDataNew() ) {
			insert(pestData, buildKey, dateStamp, userId);
		} else if ( pestData.isDataChanged() ) {
			update(pestData, buildKey, dateStamp, userId);
		}
		// Reset the dataChanged flag
		pestData.setDataChanged(false);
	}

	/**
	 * Takes a fresh key from GeneralPH before building the statement and writes dateStamp and
	 * userId as both create and update stamps. The key is assigned to the item only after
	 * executeUpdate succeeds; on failure the trace is printed, the exception rethrown, and the
	 * item's key stays as it was.
	 */
	public static void insert(
		ExtractSpecificTrackData pestData,
		int buildKey,
		String dateStamp,
		String userId)
		throws SQLException {
		String insertString =
			"INSERT INTO spadba.ProvExSpecTrack "
				+ "( Name, Family, Release, LibraryOption, "
				+ "Options, RootDirectory, Node, Tracks, "
				+ "UpdateDate, UpdateUserId, Key, BuildInfoKey, RmsInfoKey, "
				+ "CreateDate, CreateUserId ) "
				+ "VALUES( ?, ?, ?, ?, "
				+ "?, ?, ?, ?, "
				+ "?, ?, ?, ?, ?, "
				+ "?, ? )";

		int databaseKey = GeneralPH.getNewDatabaseKey("ProvExSpecTrack");

		PreparedStatement insertStatement = null;
		try {
			insertStatement = Database.createPrepareStatement( insertString );

			insertStatement.setString(1, pestData.getName());
			insertStatement.setString(2, pestData.getFamily());
			insertStatement.setString(3, pestData.getRelease());
			insertStatement.setString(4, pestData.getLibraryOption());

			insertStatement.setString(5, pestData.getOptions());
			insertStatement.setString(6, pestData.getRootDirectory());
			insertStatement.setString(7, pestData.getNode());
			insertStatement.setString(8, pestData.getTracks());

			insertStatement.setString(9, dateStamp);
			insertStatement.setString(10, userId);
			insertStatement.setInt(11, databaseKey);
			insertStatement.setInt(12, buildKey);
			// This key exists because write() saves the RMSData before calling insert.
			insertStatement.setInt(13, pestData.getRmsData().getDatabaseKey() );

			insertStatement.setString(14, dateStamp);
			insertStatement.setString(15, userId);
			insertStatement.executeUpdate();
		} catch (SQLException x) {
		    x.printStackTrace();
		    throw x;
		} finally {
			if ( insertStatement != null ) insertStatement.close();
		}
		pestData.setDatabaseKey( databaseKey );
	}

	/**
	 * Matches on both Key and BuildInfoKey, so a key belonging to another build updates no row;
	 * the create stamps and RmsInfoKey are left unchanged.
	 */
	public static void update(
		ExtractSpecificTrackData pestData,
		int buildKey,
		String dateStamp,
		String userId)
		throws SQLException {
		String updateString =
			"UPDATE spadba.ProvExSpecTrack "
				+ "SET Name = ?, Family = ?, Release = ?, LibraryOption = ?, "
				+ "Options = ?, RootDirectory = ?, Node = ?, Tracks = ?, "
				+ "UpdateDate = ?, UpdateUserId = ? "
				+ "WHERE Key = ? AND BuildInfoKey = ?";

		PreparedStatement updateStatement = null;
		try {
			updateStatement = Database.createPrepareStatement( updateString );

			updateStatement.setString(1, pestData.getName());
			updateStatement.setString(2, pestData.getFamily());
			updateStatement.setString(3, pestData.getRelease());
			updateStatement.setString(4, pestData.getLibraryOption());

			updateStatement.setString(5, pestData.getOptions());
			updateStatement.setString(6, pestData.getRootDirectory());
			updateStatement.setString(7, pestData.getNode());
			updateStatement.setString(8, pestData.getTracks());

			updateStatement.setString(9, dateStamp);
			updateStatement.setString(10, userId);
			updateStatement.setInt(11, pestData.getDatabaseKey());
			updateStatement.setInt(12, buildKey);
			updateStatement.executeUpdate();
		} finally  {
			if ( updateStatement != null ) updateStatement.close();
		}
	}

	/**
	 * Deletes every queued item, then empties the document's deleted list in place so a later call
	 * does not repeat the deletes.
	 */
	public static void delete(BuildDocument buildDoc) throws SQLException {
		if ( !Database.isConnected() ) {
			throw new SQLException( "No database connection" );
		}

		Vector deleteList = buildDoc.getDeletedDataList( "ExtractSpecificTrack" );
		for (int i = 0; i < deleteList.size(); i++) {
			delete( (ExtractSpecificTrackData) deleteList.elementAt(i) );
		}
		deleteList.removeAllElements();
	}

	// ---------------------------------------------------------------------------
	// support for delete( BuildDocument )
	// ---------------------------------------------------------------------------
	public static void delete( ExtractSpecificTrackData pestData) throws SQLException {
		// new data is not in the database yet, so there is nothing to delete
		if ( pestData.isDataNew() ) { return; }

		Trace.println(
			"Deleting a ExtractSpecificTrackData object(" + pestData.getName() + ")",
			0, 5);

		// Deletes by Key alone, unlike update, which also checks BuildInfoKey.
		String deleteString = "DELETE FROM spadba.ProvExSpecTrack WHERE Key = ? ";
		PreparedStatement deleteStatement = null;
		try {
			deleteStatement = Database.createPrepareStatement( deleteString );
			deleteStatement.setInt( 1, pestData.getDatabaseKey() );
			deleteStatement.executeUpdate();
		} finally {
			if (deleteStatement != null) {
				deleteStatement.close();
			}
		}
		// The RMS row is removed only after the track row's delete succeeded; an exception above
		// skips it.
		RMSDataPH.delete(pestData.getRmsData());
	}
}
