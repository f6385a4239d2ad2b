/*
 * Moves breakpoint rows of BreakPointInfo between the database and a BuildDocument. retrieve loads
 * every breakpoint of the build, while write inserts new and updates changed unlocked breakpoints
 * and then calls delete for those in the document's deleted list. Each setStatus writes only the
 * status of one row and commits. retrieve, write and delete need an open connection and do not
 * commit, whereas the setStatus methods open a connection when none exists and close only one they
 * opened themselves.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class BreakPointDataPH {

	public static Vector retrieve(BuildDocument buildDocument,
				  			boolean dataLock) throws SQLException, Exception {
		// retrieve all BreakPoints associated with the Build

		Vector bpDataList = new Vector();
		if ( Database.isConnected() ) {
			// set the statement text
			String selectStatement = "SELECT Key, Name, Status " +
									 "FROM " + "spadba." + "BreakPointInfo " +
									 "WHERE BuildInfoKey = ? " +
									 "ORDER BY Key";

			int buildId = buildDocument.getBuildId();

			// create the preparedStatement and set the input parameters
			PreparedStatement selectData = Database.createPrepareStatement(selectStatement);
			ResultSet records = null;

			try {
				selectData.setInt(1,buildId);
				records = selectData.executeQuery();
				// for each BreakPoint row returned, create an in-memory BreakPoint
				while( records.next() ) {

					// Get resultSet values
					int databaseKey = records.getInt(1);
					String bpName = records.getString(2);
					int    status = records.getInt(3);
					Trace.println( "Got breakpoint "+databaseKey+" "+bpName+" "+status,
						0,
						6);
					// Names are trimmed, so trailing blanks from the column never reach the
					// breakpoint.
					BreakPointData bpData = new BreakPointData(databaseKey, bpName.trim(), status);
					bpData.setDataLock(dataLock);
					bpDataList.addElement(bpData);
				}
			}
			finally {
				if ( records != null )
					records.close();
				selectData.close();
			}
			// The document's list is replaced only when rows were found; with none, its previous
			// list stays, although the empty vector is still returned.
			if (bpDataList.size() > 0) {
				Trace.println( "Setting breakpoint list for "+
							   bpDataList.size() + " BreakPoints",
							   0,
						6);
				buildDocument.setDataList(BreakPointData.TYPE, bpDataList);
			} else {
				Trace.println( "No BreakPoints found",
					0,
						6);
			}
		} else {
			throw new SQLException("No database connection");
		}
		return bpDataList;
	}

	/**
	 * Handles each breakpoint on its own: locked ones are skipped, key -1 means insert, and any
	 * other key means update, but only if the breakpoint changed.
	 */
	public static BuildDocument write( BuildDocument buildDocument ) throws SQLException, Exception {
		// write all BreakPoints associated with the BuildDocument
		if ( Database.isConnected() ) {
			// set the statement text
			PreparedStatement bpRecord = null;
			String insertStatement = new String("");
			String updateStatement = new String("");
			BreakPointData bpData = null;
			String currentUserId = buildDocument.getCurrentUserId();
			String currentDate = DateConversion.dateToDBTimestamp(new java.util.Date(),
				"GMT");

			Vector bpDataList = buildDocument.getDataList(BreakPointData.TYPE);
			// Parameters 1 to 6 follow the same order as in the update (Name, Status, UpdateDate,
			// UpdateUserId, Key, BuildInfoKey), and the insert adds CreateDate and CreateUserId as
			// 7 and 8, so one block of setters below fills either statement.
			insertStatement = "INSERT INTO " + "spadba." + "BreakPointInfo " +
							  "( " +
							  	"Name, " +
								"Status, " +
								"UpdateDate, " +
								"UpdateUserId, " +
								"Key, " +
								"BuildInfoKey, " +
								" CreateDate, " +
								"CreateUserId " +
								") " +
							  "VALUES " +
							  "( " +
							  	" ?, ?, ?, ?, ?, ?, ?, ? " +
							  ") ";

			updateStatement = "UPDATE " + "spadba." + "BreakPointInfo " +
							  "SET Name = ? " +
							  ", Status = ? " +
							  ", UpdateDate = ?" +
							  ", UpdateUserId = ? " +
							  "WHERE Key = ?" +
							  " AND BuildInfoKey = ?";

			try {
				for ( int i=0; i<bpDataList.size(); i++ ) {
					bpData = (BreakPointData)bpDataList.elementAt(i);
					if ( !bpData.isDataLock() ) {
						boolean okToWriteToDB = false;
						// A key of -1 marks a breakpoint that has never been stored.
						if ( bpData.getDatabaseKey() == -1 ) {
							Trace.println( "Insert BreakPoint: " + bpData.getName(),
								0,
								2);
							// Need a new database key
							int tempDatabaseKey = GeneralPH.getNewDatabaseKey("BreakPointInfo");

							bpRecord = Database.createPrepareStatement(insertStatement);
							bpRecord.setString(7, currentDate);
							bpRecord.setString(8, currentUserId);

							// update local data elements with defaults
							((BreakPointData)bpDataList.elementAt(i)).setDatabaseKey(tempDatabaseKey);
							// The new key must be in place before the shared setters run, because
							// parameter 5 reads getDatabaseKey.
							bpData.setDatabaseKey(tempDatabaseKey);
							okToWriteToDB = true;
						} else {
							// Only update if changed
							if (bpData.isDataHasBeenChanged()) {
								Trace.println( "Update BreakPoint: " + bpData.getName(),
									0,
								2);
								bpRecord = Database.createPrepareStatement( updateStatement );
								okToWriteToDB = true;
							}
						}
						if (okToWriteToDB) {
							bpRecord.setString(1, bpData.getName() );
							bpRecord.setInt(2, bpData.getStatus() );
							bpRecord.setString( 3, currentDate );
							bpRecord.setString( 4, currentUserId );
							bpRecord.setInt( 5, bpData.getDatabaseKey() );
							bpRecord.setInt( 6, buildDocument.getBuildId() );
							bpRecord.executeUpdate();
						}
						// Each statement is closed and nulled within its pass, so the finally
						// block only closes one that an exception left open.
						if (bpRecord != null) {
							bpRecord.close();
							bpRecord = null;
						}
					}
				}
			}
			finally {
				if ( bpRecord != null )
					bpRecord.close();
			}
			buildDocument.setDataList(BreakPointData.TYPE, bpDataList);

			// Deletes run after the inserts and updates on the same connection, and delete returns
			// the same document.
			buildDocument = delete(buildDocument);

		} else {
			throw new SQLException("No database connection");
		}
		return buildDocument;
	}

	/**
	 * dBConnected is true when the caller already had a connection, and only a connection opened
	 * here is disconnected.
	 */
	public static void setStatus(BuildDocument buildDocument, int dbKey, int status) throws SQLException, Exception
	{
		boolean dBConnected = false;
		if ( !Database.isConnected() )
			Database.connect();
		else
		{
			dBConnected = true;
		}

		// set the statement text
		PreparedStatement pstmtUpdate = null;
		String updateStatement = new String("");
		String currentUserId = buildDocument.getCurrentUserId();
		String currentDate = DateConversion.dateToDBTimestamp( new Date(),
			"GMT" );

		updateStatement = "UPDATE " + "spadba." + "BreakPointInfo " +
						  "SET  Status = ?" +
						  ",  UpdateDate = ?" +
						  ", UpdateUserId = ? " +
						  "WHERE Key = ?" +
						  " AND BuildInfoKey = ?";

		try {
			pstmtUpdate = Database.createPrepareStatement( updateStatement );
			pstmtUpdate.setInt(1, status );
			pstmtUpdate.setString( 2, currentDate );
			pstmtUpdate.setString( 3, currentUserId );
			pstmtUpdate.setInt( 4, dbKey );
			pstmtUpdate.setInt( 5, buildDocument.getBuildId() );
			pstmtUpdate.executeUpdate();
			// The commit runs whether or not the connection was opened here, so any other pending
			// changes on a caller's connection are committed too.
			Database.commit();
		}
		finally {
			if ( pstmtUpdate != null )
				pstmtUpdate.close();
			if ( !dBConnected )
				Database.disconnect();
		}
	}


	/**
	 * Unlike the document form, this matches the row by Key alone and records the given user;
	 * BreakPointData calls it only when its key is not -1.
	 */
	public static void setStatus(int dbKey, String user, int status) throws SQLException, Exception
	{
		boolean dBConnected = false;
		if ( !Database.isConnected() )
			Database.connect();
		else
		{
			dBConnected = true;
		}

		// set the statement text
		PreparedStatement pstmtUpdate = null;
		String updateStatement = new String("");
		String currentDate = DateConversion.dateToDBTimestamp( new Date(),
			"GMT" );

		updateStatement = "UPDATE " + "spadba." + "BreakPointInfo " +
						  "SET  Status = ?" +
						  ",  UpdateDate = ?" +
						  ", UpdateUserId = ? " +
						  "WHERE Key = ?";

		try {
			pstmtUpdate = Database.createPrepareStatement( updateStatement );
			pstmtUpdate.setInt(1, status );
			pstmtUpdate.setString( 2, currentDate );
			pstmtUpdate.setString( 3, user );
			pstmtUpdate.setInt( 4, dbKey );
			pstmtUpdate.executeUpdate();
			Database.commit();
		}
		finally {
			if ( pstmtUpdate != null )
				pstmtUpdate.close();
			if ( !dBConnected )
				Database.disconnect();
		}
	}

	/**
	 * Removes from the database each breakpoint in the document's deleted list, then empties that
	 * list.
	 */
	public static BuildDocument delete( BuildDocument buildDocument ) throws SQLException, Exception {
		// delete all Breakpoints associated with the BuildDocument
		PreparedStatement pstmtDelete = null;
		if ( Database.isConnected() ) {
			// set the statement text
			String deleteStatement = "DELETE FROM " + "spadba." + "BreakPointInfo " +
									 "WHERE Key = ? " +
									 "AND BuildInfoKey = ? ";


			Vector deleteVector = buildDocument.getDeletedDataList( BreakPointData.TYPE );
			try {
				pstmtDelete = Database.createPrepareStatement( deleteStatement );
				for (int i=0; i<deleteVector.size(); i++) {
					BreakPointData bpData = (BreakPointData)deleteVector.elementAt(i);
					int bpDatabaseKey = bpData.getDatabaseKey();
					// Keys of 0 or less, including -1 for breakpoints never stored, are skipped,
					// but those entries are still dropped from the list below.
					if ( bpDatabaseKey > 0 ) {
						Trace.println( "DELETE BreakPointData " + bpData.getName(),
							0,
							2);
						pstmtDelete.setInt( 1, bpDatabaseKey );
						pstmtDelete.setInt( 2, buildDocument.getBuildId() );
						pstmtDelete.executeUpdate();
					}
				}
			}
			finally {
				if ( pstmtDelete != null )
					pstmtDelete.close();
			}
			// The list is cleared only after every delete succeeds, so an exception leaves its
			// entries in place.
			buildDocument.getDeletedDataList( BreakPointData.TYPE ).removeAllElements();

		} else {
			throw new SQLException("No database connection");
		}
		return buildDocument;
	}
}
