/*
 * Moves PopulateLevelData objects between a BuildDocument and rows of spadba.ProvPopulateLevel,
 * where each row belongs to a build through BuildInfoKey. retrieve reads a build's rows in Key
 * order, then in a second pass loads each row's RMS data through RMSDataPH and clears the changed
 * flags the setters set. write(BuildDocument) saves each listed object, writing its RMS data first
 * and then inserting it if new or updating it if changed, and finally calls delete to remove the
 * objects in the document's deleted list together with their RMS data. retrieve, both write
 * methods and delete(BuildDocument) throw SQLException when Database.isConnected() is false.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/** 
 * Reads and writes PopulateLevelData objects in the database.
 */

public class PopulateLevelDataPH 
{
	/**
	* Retrieves the data from the database given the build document
	* and sets the associated flags in the BuildDocument.
	* @return Vector A list of all PopulateLevelData objects retrieved.
	*/
	public static Vector retrieve( BuildDocument buildDoc, boolean dataLock )
		throws SQLException 
	{
		PopulateLevelData populateLevel;
		Vector populateLevelList = new Vector();

		String sql = "";
		PreparedStatement stmt = null;
		ResultSet res = null;

		if ( !Database.isConnected() )
			throw new SQLException( "No database connection" );

		// Columns are read by position below, so the order here must match indices 1 to 17; ORDER
		// BY Key makes the returned list follow key order.
		sql = "SELECT Key, Name, Family, Release, Level, LevelType, LevelOptions, CreateIfBool, RemoveExBool, AddAddBool, SpecTracksBool, SpecTracks, IntTracksBool, RemoveTracksBool, LevelMemberOptions, LibraryOption, RMSInfoKey FROM spadba.ProvPopulateLevel WHERE BuildInfoKey = ? ORDER By Key";

		// Created before the try, so the finally block can always close it; res stays null if the
		// query itself fails.
		stmt = Database.createPrepareStatement( sql );

		try
		{
			stmt.setInt( 1, buildDoc.getBuildId() );
			res = stmt.executeQuery();
			while ( res.next() ) // One at a time.
			{
				// Each setter marks the new object changed; the second loop clears that so freshly
				// loaded data is not written back as an update.
				populateLevel = new PopulateLevelData();
				populateLevel.setDatabaseKey( res.getInt( 1 ) );
				populateLevel.setName( res.getString( 2 ) );
				populateLevel.setFamily( res.getString( 3 ) );
				populateLevel.setRelease( res.getString( 4 ) );
				// Level, LevelType, LevelOptions and LevelMemberOptions are trimmed by their
				// setters, so these columns must not be NULL or the setter throws
				// NullPointerException.
				populateLevel.setLevel( res.getString( 5 ) );
				populateLevel.setLevelType( res.getString( 6 ) );
				populateLevel.setLevelOptions( res.getString( 7 ) );
				populateLevel.setCreateOnlyIfBool( res.getString( 8 ) );
				populateLevel.setRemoveExistingBool( res.getString( 9 ) );
				populateLevel.setAddAdditionalBool( res.getString( 10 ) );
				populateLevel.setSpecificTracksBool( res.getString( 11 ) );
				populateLevel.setSpecificTracks( res.getString( 12 ) );
				populateLevel.setIntegratedTracksBool( res.getString( 13 ) );
				populateLevel.setRemoveMissingBool( res.getString( 14 ) );
				populateLevel.setLevelMemberOptions( res.getString( 15 ) );
                populateLevel.setLibraryOption( res.getString( 16) );

				// Only the RMS key is kept from the row; the full RMS record replaces this object
				// in the loop below.
				RMSData rmsData = new RMSData();
				rmsData.setDatabaseKey( res.getInt( 17 ) );
				populateLevel.setRmsData( rmsData );
				
				populateLevel.setDataLocked( dataLock );
				populateLevelList.addElement( populateLevel );
			}
			// A separate pass after all rows are read: each object gets its full RMS data with the
			// same lock flag, and setDataChanged(false) comes last so it also undoes the flag set
			// by setRmsData or the setters.
			for ( int i = 0; i < populateLevelList.size(); ++i )
			{
				populateLevel = ( PopulateLevelData ) populateLevelList.elementAt( i );
				RMSData rmsData = RMSDataPH.retrieve( populateLevel.getRmsData().getDatabaseKey() );
				rmsData.setDataLock( dataLock );
				populateLevel.setRmsData( rmsData );
				populateLevel.setDataChanged( false );
			}
		}
		finally 
		{
			if ( res != null ) res.close();
			stmt.close();
		}

		// The document's list is replaced only when at least one row was found; with no rows the
		// document keeps whatever list it had, though an empty vector is still returned.
		if ( populateLevelList.size() > 0 )
		{
			buildDoc.setDataList( PopulateLevelData.TYPE, populateLevelList );
		}
		
		return populateLevelList;
	}

	/**
	* Writes the given BuildDocument to the database.  Any deleted or
	* changed data is reflected to the database.
	*
	* @param buildDoc The BuildDocument to be written out to the database.
	*/
	
	public static void write( BuildDocument buildDoc )
		throws SQLException 
	{
		if ( !Database.isConnected() )
			throw new SQLException( "No database connection" );

		Trace.println( "Writing PopulateLevelData to database", 0, 5 );

		// One GMT timestamp is shared by every row written in this call.
		String date = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
		Vector populateLevels = buildDoc.getDataList( PopulateLevelData.TYPE );
		String userId = buildDoc.getCurrentUserId();
		int buildID = buildDoc.getBuildId();
		
		for ( int f = 0; f < populateLevels.size(); f++ )
			write( ( PopulateLevelData ) populateLevels.elementAt( f ), buildID, date, userId );

		// Deletion runs after all writes, using the document's separate deleted list.
		delete( buildDoc );   
	}

	/**
	* writes the given PopulateLevelData provisioning object
	*
	* @param populateLevel PopulateLevelData object
	* @param buildID Current build ID
	* @param date String representing the datetime (used for update date)
	* @param userId String representing current user's ID
	*/
	
	public static void write( PopulateLevelData populateLevel, int buildID, String date, String userId )
		throws SQLException 
	{
		if ( !Database.isConnected() )
			throw new SQLException( "No database connection" );

		// RMS data is written before the lock check, so it is handled even for locked objects, and
		// before insert, which stores getRmsData().getDatabaseKey() in RmsInfoKey.
		RMSDataPH.write( populateLevel.getRmsData(), buildID, date, userId );  
		
		// A locked object is left as is, and its changed flag is not cleared.
		if ( populateLevel.isDataLocked() )
			return;

		// New objects are inserted; existing ones are updated only when changed, so an unchanged
		// existing object costs no statement.
		if ( populateLevel.isDataNew() )
			insert( populateLevel, buildID, date, userId );   
		else
			if ( populateLevel.isDataChanged() )
				update( populateLevel, buildID, date, userId );     
		
		// Reached only if insert or update did not throw, so a failed write leaves the object
		// still marked changed.
		populateLevel.setDataChanged( false );
	}

	/**
	* Insert Populate Level Provisioning data into database
	*
	* @param populateLevel PopulateLevelData object
	* @param buildID Current build ID
	* @param date String representing the datetime (used for update date)
	* @param userId String representing current user's ID
	*/
	
	public static void insert( PopulateLevelData populateLevel, int buildID, String date, String userId )
		throws SQLException 
	{
		// 22 parameters: the data columns first, then UpdateDate and UpdateUserId, the three keys,
		// and CreateDate and CreateUserId, which get the same date and user as the update columns.
		String sql = "INSERT INTO spadba.ProvPopulateLevel( Name, Family, Release, LibraryOption, Level, LevelType, LevelOptions, CreateIfBool, RemoveExBool, AddAddBool, SpecTracksBool, SpecTracks, IntTracksBool, RemoveTracksBool, LevelMemberOptions, UpdateDate, UpdateUserId, Key, BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) " + 
					 "VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
		// The new key is fetched before the statement runs but stored on the object only after
		// executeUpdate succeeds, so a failed insert leaves the object's key as it was.
		int key = GeneralPH.getNewDatabaseKey( "ProvPopulateLevel" );
		
		PreparedStatement stmt = null;
		try
		{
			stmt = Database.createPrepareStatement( sql );
			stmt.setString( 1, populateLevel.getName() );
			stmt.setString( 2, populateLevel.getFamily() );
			stmt.setString( 3, populateLevel.getRelease() );
			stmt.setString( 4, populateLevel.getLibraryOption() );
			stmt.setString( 5, populateLevel.getLevel() );
			stmt.setString( 6, populateLevel.getLevelType() );
			stmt.setString( 7, populateLevel.getLevelOptions() );
			stmt.setString( 8, populateLevel.getCreateOnlyIfBool() );
			stmt.setString( 9, populateLevel.getRemoveExistingBool() );
			stmt.setString( 10, populateLevel.getAddAdditionalBool() );
			stmt.setString( 11, populateLevel.getSpecificTracksBool() );
			stmt.setString( 12, populateLevel.getSpecificTracks() );
			stmt.setString( 13, populateLevel.getIntegratedTracksBool() );
			stmt.setString( 14, populateLevel.getRemoveMissingBool() );
			stmt.setString( 15, populateLevel.getLevelMemberOptions() );
			stmt.setString( 16, date );
			stmt.setString( 17, userId );
			stmt.setInt( 18, key );
			stmt.setInt( 19, buildID );
			stmt.setInt( 20, populateLevel.getRmsData().getDatabaseKey() );
			stmt.setString( 21, date );
			stmt.setString( 22, userId );

			stmt.executeUpdate();
		}
		catch ( SQLException x )
		{
			// The stack trace is printed here and the exception is rethrown, so callers still see
			// the failure.
			x.printStackTrace();
			throw x;
		}
		finally
		{
			if ( stmt != null ) stmt.close();
		}

		populateLevel.setDatabaseKey( key );   
	}

	public static void update( PopulateLevelData populateLevel, int buildID, String date, String userId )
		throws SQLException 
	{    
		// RmsInfoKey and the create columns are not touched; matching on both Key and BuildInfoKey
		// means a key from another build changes no row.
		String sql = "UPDATE spadba.ProvPopulateLevel " +
					 "SET Name = ?, Family = ?, Release = ?, LibraryOption = ?, Level = ?, LevelType = ?, LevelOptions = ?, CreateIfBool = ?, RemoveExBool = ?, AddAddBool = ?, SpecTracksBool = ?, SpecTracks = ?, IntTracksBool = ?, RemoveTracksBool = ?, LevelMemberOptions = ?, UpdateDate = ?, UpdateUserId = ? " +
					 "WHERE Key = ? AND BuildInfoKey = ?";
		PreparedStatement stmt = null;
		try
		{
			stmt = Database.createPrepareStatement( sql );
			stmt.setString( 1, populateLevel.getName() );
			stmt.setString( 2, populateLevel.getFamily() );
			stmt.setString( 3, populateLevel.getRelease() );
			stmt.setString( 4, populateLevel.getLibraryOption() );
			stmt.setString( 5, populateLevel.getLevel() );
			stmt.setString( 6, populateLevel.getLevelType() );
			stmt.setString( 7, populateLevel.getLevelOptions() );
			stmt.setString( 8, populateLevel.getCreateOnlyIfBool() );
			stmt.setString( 9, populateLevel.getRemoveExistingBool() );
			stmt.setString( 10, populateLevel.getAddAdditionalBool() );
			stmt.setString( 11, populateLevel.getSpecificTracksBool() );
			stmt.setString( 12, populateLevel.getSpecificTracks() );
			stmt.setString( 13, populateLevel.getIntegratedTracksBool() );
			stmt.setString( 14, populateLevel.getRemoveMissingBool() );
			stmt.setString( 15, populateLevel.getLevelMemberOptions() );
			stmt.setString( 16, date );
			stmt.setString( 17, userId );
			stmt.setInt( 18, populateLevel.getDatabaseKey() );
			stmt.setInt( 19, buildID );
			stmt.executeUpdate();
		}
		finally
		{
			if ( stmt != null ) stmt.close();
		}
	}

	/**
	* Deletes all the PopulateLevelData in the 
	* buildDoc's deleted data list
	*
	* @param buildDoc The BuildDocument
	*/
	public static void delete( BuildDocument buildDoc )
		throws SQLException 
	{
		if ( !Database.isConnected() )
			throw new SQLException( "No database connection" );

		// The document's own Vector is emptied after the loop so the same rows are not deleted
		// twice; if a delete throws, the list is left as it was.
		Vector list = buildDoc.getDeletedDataList( PopulateLevelData.TYPE );
		for ( int i = 0; i < list.size(); ++i )
		{
			delete( ( PopulateLevelData ) list.elementAt( i ) );    
		}
		list.removeAllElements();
	}

	/**
	* Deletes the PopulateLevel provisioning data from the database
	*
	* @param populateLevel PopulateLevelData object
	*/
	public static void delete( PopulateLevelData populateLevel )
		throws SQLException 
	{
		// A new object never reached the table, so there is no row to delete and its RMS data is
		// not deleted here either.
		if ( populateLevel.isDataNew() )
			return;

		Trace.println( "Deleting a PopulateLevelData object(" +
					   populateLevel.getName() + ")", 0, 5 );

		// Matches on Key alone, unlike update, which also requires the build key.
		String sql = "DELETE FROM spadba.ProvPopulateLevel WHERE Key = ? ";

		PreparedStatement stmt = null;
		try
		{
			stmt = Database.createPrepareStatement( sql );
			stmt.setInt( 1, populateLevel.getDatabaseKey() );
			stmt.executeUpdate();
		}
		finally
		{
			if ( stmt != null )
				stmt.close();
		}
		// RMS data is deleted only after the row that refers to it is gone.
		RMSDataPH.delete( populateLevel.getRmsData() );      
	}
}
