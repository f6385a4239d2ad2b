package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.TrackData;
import com.ibm.sdwb.bps.subsystem.ems.events.TrackChangeEvent;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.BitSet;

/**

 TrackPH
 -
 This class is a delegate for the Track class.  It contains all the functionality
 which writes to and reads from the datbase for the Track class.  The Track class
 contains a reference to this class and uses it to read/write itself to/from the
 database.  This class can only be instantiated in the persistence package.

 Warning
 -
 This class should only be used by the Track class.

 METHOD DETAIL
 -
 setContainer()        - set the Track object that contains this PersistenceHandler
 read()                - read values from the database into the Track
 create()              - create the Track in the database
 update()              - write any changed variables to the database
 delete()              - delete the Track from the database
 verifyIsInDB()        - determine whether the Track is in the database or not
 publishTrackChangeEvent() - Overloaded function...see method signature


 **/

class TrackPH extends PersistenceHandler {
	/**
	 * Set once by setContainer() and used by every instance method. Calling those methods before
	 * it is set throws NullPointerException.
	 */
	private Track container_;

	/**
	 Constructor
	 **/

	public TrackPH()
	{
	}


	/**
	 setContainer()
	 -
	 Set the Track container for the PersistenceHandler.
	 **/

	public void setContainer( Track track )
	{
		// Only the first call takes effect. Later calls are ignored, so a handler stays bound to
		// one Track.
		if ( container_ == null )
			container_ = track;
	}


	/**
	 read()
	 -
	 Read from the database.
	 **/

	public void read() throws SQLException
	{
		PreparedStatement pstmt = null;
		try
		{
			StringBuffer query = new StringBuffer();
			int cmvcRelKey;
			int defectKey;


			// Without a known database key the track is looked up by its
			// name, release and family

			if ( container_.getDatabaseKey() == -1 )
			{
				cmvcRelKey
						= PersistenceHandler.getKeyForCmvcRelease( container_.getCmvcReleaseName(),
																   container_.getFamilyName() );
				query.append( "SELECT * FROM spadba.Track " );
				query.append( "WHERE name=? AND " );
				query.append( "      cmvcRelKey = (" );
				query.append( "        SELECT key " );
				query.append( "        FROM spadba.CmvcRelease " );
				query.append( "        WHERE name=? " );
				query.append( "        AND cmvcFamilyKey=(" );
				query.append( "              SELECT key " );
				query.append( "              FROM spadba.CmvcFamily " );
				query.append( "              WHERE name=? ))" );
			}
			else
			{
				query.append( "SELECT * FROM spadba.Track " );
				query.append( "WHERE key=?" );
			}

			pstmt = Database.createPrepareStatement( query.toString() );

			// The bindings must follow the same -1 test as the query above. The name-based query
			// takes name, release and family in that order.
			if ( container_.getDatabaseKey() == -1 ) {
				pstmt.setString( 1, container_.getName() );
				pstmt.setString( 2, container_.getCmvcReleaseName() );
				pstmt.setString( 3, container_.getFamilyName() );
			}
			else
				pstmt.setInt( 1, container_.getDatabaseKey() );

			ResultSet rs = pstmt.executeQuery();

			// if the result set is empty, then there is no object
			// in the database with the attributes of this object.

			container_.setExistsInDB( rs.next() );

			// Only the first matching row is read. The column numbers assume spadba.Track returns
			// key, cmvcRelKey, defectKey, name and aparMode in that order.
			if ( container_.isInDB() )
			{
				container_.setDatabaseKey( rs.getInt( 1 ) );
				cmvcRelKey = rs.getInt( 2 );
				defectKey = rs.getInt( 3 );

				container_.setName( rs.getString( 4 ) );
				container_.setAparMode( new AparMode( rs.getString( 5 ) ) );

				container_.setCmvcReleaseName( PersistenceHandler.getNameFromKey( rs.getInt( 2 ),
																				  "CmvcRelease" ) );

				container_.setFamilyName( PersistenceHandler.getCmvcFamilyNameFromCmvcReleaseKey( cmvcRelKey ) );

				container_.setDefectName( PersistenceHandler.getNameFromKey( defectKey, "Defect" ) );

				// Apar names are appended to the container's list. The list is not cleared here
				// first.
				setListOfAparNames( container_.getDatabaseKey() );
			}

			rs.close();
		}
		finally
		{
			if ( pstmt != null ) pstmt.close();
		}
	}



	/**
	 create()
	 -
	 Create this Track in the database.
	 **/

	public void create() throws SQLException
	{
		PreparedStatement pstmt = null;
		Statement stmt = null;
		try
		{
			container_.setDatabaseKey( 0 );   // This is always zero; the real key is created below

			int defectKey = PersistenceHandler.getKeyForDefect( container_.getDefectName(), container_.getFamilyName() );
			int cmvcRelKey = PersistenceHandler.getKeyForCmvcRelease( container_.getCmvcReleaseName(), container_.getFamilyName() );

			// insert the values of this object into the database table.

			StringBuffer insert = new StringBuffer();
			insert.append( "INSERT INTO spadba.Track VALUES " );
			insert.append( "( ?, ?, ?, ?, ? )" );

			pstmt = Database.createPrepareStatement( insert.toString() );
			// Always binds 0, set just above. The key lookup below searches by name, defect key
			// and release key instead of by this key.
			pstmt.setInt( 1, container_.getDatabaseKey() );
			pstmt.setInt( 2, cmvcRelKey );
			pstmt.setInt( 3, defectKey );
			pstmt.setString( 4, container_.getName() );
			pstmt.setString( 5, container_.getAparMode().getString());

			int rowsCreated = pstmt.executeUpdate();

			if ( rowsCreated > 0 )
			{
				// Construct a query to retrieve the key that was just assigned to the
				// freshly inserted object
				StringBuffer query = new StringBuffer();
				query.append( " SELECT key FROM spadba.Track" );
				query.append( " WHERE name = " + PersistenceHandler.stringToDB( container_.getName() ) );
				query.append( " AND defectKey = " + defectKey );
				query.append( " AND cmvcRelKey = " + cmvcRelKey );

				stmt = Database.createStatement();
				ResultSet rs = stmt.executeQuery( query.toString() );

				// If no row matches, or nothing was inserted, the key stays 0 and the association
				// rows below are written under 0.
				if ( rs.next() )
				{
					// Store the key attached to the object int the Database
					container_.setDatabaseKey( rs.getInt( "key" ) );
				}
			}
		}
		finally
		{
			if ( pstmt != null ) pstmt.close();
			if ( stmt != null ) stmt.close();
		}

		// Runs after the statements are closed. It replaces all TrackMapsApars rows for the final
		// key.
		updateAssociationTable( container_.getDatabaseKey() );

	}



	/**
	 update()
	 -
	 Write any changed attributes to the database.
	 **/

	public void update() throws SQLException
	{
		Statement stmt = Database.createStatement();
		String update = "UPDATE spadba.Track SET ";
		int rowsUpdated = 0;
		try
		{

		// The release and defect keys are recomputed and written only when the container reports a
		// key change. Name and apar mode are always rewritten.
		if( container_.keyHasBeenUpdated() )
		{
			int defectKey
					= PersistenceHandler.getKeyForDefect( container_.getDefectName(),
														  container_.getFamilyName() );
			int cmvcReleaseKey
					= PersistenceHandler.getKeyForCmvcRelease( container_.getCmvcReleaseName(),
															   container_.getFamilyName() );

			update += "cmvcRelKey = " + intToDB( cmvcReleaseKey ) + ", ";
			update += "defectKey = " + intToDB( defectKey ) + ", ";
		}
		update += "name = " + stringToDB( container_.getName() ) + ", ";
		update += "aparMode = " + stringToDB( container_.getAparMode().getString() ) + " ";
		update += "where key = " + intToDB( container_.getDatabaseKey() );

		rowsUpdated = stmt.executeUpdate( update );

		// With no matching row, the association table is left untouched.
		if ( rowsUpdated == 0 )
			throw new SQLException( "The object being updated does not exist in the database" );
		}
		finally
		{
			stmt.close();
		}

		updateAssociationTable( container_.getDatabaseKey() );

	}



	/**
	 delete()
	 -
	 Delete this Track from the database.
	 **/

	public void delete() throws SQLException
	{
		Statement stmt = Database.createStatement();

		// The key is captured before anything is deleted. The Track row goes first, then its
		// TrackMapsApars rows.
		int trackKey = container_.getDatabaseKey();

		String delet = " DELETE FROM spadba.Track ";
		delet += " WHERE key = ";
		delet += intToDB( container_.getDatabaseKey() );

		try
		{
			stmt.executeUpdate( delet );
		}
		finally
		{
			stmt.close();
		}

		deleteFromAssociationTable( trackKey );

	}





	/**
 	 verifyIsInDB()
 	 - 
 	 Determine whether or not this Track exists in the database and
 	 store the key found for it (-1 if none).
 	 **/

	public boolean verifyIsInDB() throws SQLException
	{
		// Overwrites the container's key with the lookup result, -1 when no row matches. A false
		// return therefore also clears any key set earlier.
		container_.setDatabaseKey( PersistenceHandler.getKeyForTrack( container_.getName(),
																	  container_.getFamilyName(),
																	  container_.getCmvcReleaseName() ) );
		return ( container_.getDatabaseKey() != -1 );
	}


	/**
 	 publishTrackChangeEvent()
 	 - 
 	 This form is used when you already know what fields need to be 
 	 reported as changed.  Without a change set, fields 1 to 3 are
 	 reported as changed.
 	 **/

	public static void publishTrackChangeEvent( TrackData td, BitSet changes )
	{
		// Without a change set, bits 1 to 3 (name, release, family in diff()) are marked. Bit 4,
		// apar mode, is not.
		if ( changes == null )
		{
			changes = new BitSet( 4 );
			for ( int i = 1; i <= 3; i++ )
			{
				changes.set( i );
			}
		}

		try
		{
			// fetch values of state variables
			String track = td.getName();
			String cmvcRel = td.getCmvcReleaseName();
			String family = td.getFamilyName();

			// Create and publish the event
			PersistenceHandler.fillInPublisher();
			// The old side is empty here: old names are null and the old delta is a blank
			// TrackData.
			PersistenceHandler._phPublisher_.publish( new TrackChangeEvent( /*oldFamily*/ null,
																			/*newFamily*/ family,
																			/*oldCmvcRel*/ null,
																			/*newCmvcRel*/ cmvcRel,
																			/*oldTrack*/ null,
																			/*newTrack*/ track,
																			changes,
																			/*oldDelta*/ new TrackData(),
																			/*newDelta*/ td ) );
		}

		catch ( RemoteException x )
		{
			// A publishing failure is logged and swallowed, so callers never see it.
			Log.createEntry( "Publishing a track-change notification{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
							 "TrackChangeEvent", "EMS server", x );
		}
	}



	/**
 	 publishTrackChangeEvent()
 	 - 
 	 This form works out the changed fields by comparing the before
 	 and after TrackData; either of them may be null.
 	 **/

	public static void publishTrackChangeEvent( TrackData before, TrackData after )
	{
		try
		{
			TrackData oldDelta;
			TrackData newDelta;
			oldDelta = new TrackData();
			newDelta = new TrackData();
			// diff() runs while both deltas are fresh objects. The side that is missing is set to
			// null only afterwards.
			BitSet changes = diff( before, after, oldDelta, newDelta );

			String oldTrack;
			String oldCmvcRel;
			String oldFamily;

			if ( before != null )
			{
				// fetch old values of state variables
				oldTrack = before.getName();
				oldCmvcRel = before.getCmvcReleaseName();
				oldFamily = before.getFamilyName();
			}
			else
			{
				oldDelta = null;
				oldFamily = null;
				oldCmvcRel = null;
				oldTrack = null;
			}

			String newTrack;
			String newCmvcRel;
			String newFamily;

			if ( after != null )
			{
				// fetch values of state variables
				newTrack = after.getName();
				newCmvcRel = after.getCmvcReleaseName();
				newFamily = after.getFamilyName();
			}
			else
			{
				newDelta = null;
				newFamily = null;
				newCmvcRel = null;
				newTrack = null;
			}

			// get rid of stuff which hasn't changed
			if ( stringsEqual( oldTrack, newTrack ) )
			{
				newTrack = null;
			}
			if ( stringsEqual( oldCmvcRel, newCmvcRel ) )
			{
				newCmvcRel = null;
			}
			if ( stringsEqual( oldFamily, newFamily ) )
			{
				newFamily = null;
			}

			// In apar mode BPS_MIGHT_NEED_APAR the new delta carries the changed name and release

			String mightNeedAparString = AparMode.getString( AparMode.BPS_MIGHT_NEED_APAR );

			// newDelta is non-null here because after is non-null. When only the family or track
			// changed, the release written is null, replacing whatever diff() put there.
			if ( ( after != null )
				 && ( stringsEqual( after.getAparModeAsString(),
									mightNeedAparString ) )
				 && ( ( newFamily != null )
					  || ( newTrack != null ) ) ) {
				newDelta.setName( newTrack );
				newDelta.setCmvcReleaseName( newCmvcRel );
			}

			// Create and publish the event
			PersistenceHandler.fillInPublisher();
			PersistenceHandler._phPublisher_.publish( new TrackChangeEvent( oldFamily,
																			newFamily,
																			oldCmvcRel,
																			newCmvcRel,
																			oldTrack,
																			newTrack,
																			changes,
																			oldDelta,
																			newDelta ) );
		}

		catch ( RemoteException x )
		{
			// As in the other form, the failure is logged and not rethrown.
			Log.createEntry( "Publishing a track-change notification{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
							 "TrackChangeEvent", "EMS server", x );
		}
	}

	/**
 	 stringsEqual()
 	 - 
 	 Check string equality Takes care of null problems.
 	 **/

	protected static boolean stringsEqual( String s1, String s2 )
	{
		// Two nulls count as not equal here. different() treats two nulls as the same.
		return ( ( s1 != null ) && ( s2 != null ) && ( s1.equals( s2 ) ) );
	}

	/**
 	 different()
 	 - 
 	 Check for differences in a possibly null-valued variable.
 	 **/

	protected static boolean different( Object s1, Object s2 )
	{
		// Null-safe inequality: two nulls are equal, and null differs from any non-null value.
		if ( s1 == null ) {
			return ( s2 != null );
		}

		return !( s1.equals( s2 ) );
	}


	/**
 	 diff()
 	 - 
 	 Compare the two given TrackData values.  The old and new deltas
 	 are set to the *differing* values between the before and after 
 	 TrackData.  The returned value is a bitset with fields set for 
 	 the values that differ between the before and after data.
 	 **/

	protected static BitSet diff( TrackData oldTrack, TrackData newTrack,
								  TrackData oldDelta, TrackData newDelta )
	{
		// Bits used: 1 name, 2 release, 3 family, 4 apar mode. Bit 0 is never set. For example,
		// names "a" then "b" with everything else equal gives {1}, oldDelta name "a", newDelta
		// name "b".
		BitSet diffs = new BitSet( 5 );

		// With both sides null, the empty set is returned and neither delta is touched.
		if ( ( newTrack == null ) && ( oldTrack == null ) )
		{
			return diffs;
		}

		// A missing side is compared as a blank TrackData. Every field set on the other side then
		// shows as a difference.
		if ( newTrack == null )
		{
			newTrack = new TrackData();
		}

		if ( oldTrack == null )
		{
			oldTrack = new TrackData();
		}

		if ( different( newTrack.getName(),
						oldTrack.getName() ) )
		{
			newDelta.setName( newTrack.getName() );
			oldDelta.setName( oldTrack.getName() );
			diffs.set( 1 );
		}

		if ( different( newTrack.getCmvcReleaseName(),
						oldTrack.getCmvcReleaseName() ) )
		{
			newDelta.setCmvcReleaseName( newTrack.getCmvcReleaseName() );
			oldDelta.setCmvcReleaseName( oldTrack.getCmvcReleaseName() );
			diffs.set( 2 );
		}

		if ( different( newTrack.getFamilyName(),
						oldTrack.getFamilyName() ) )
		{
			newDelta.setFamilyName( newTrack.getFamilyName() );
			oldDelta.setFamilyName( oldTrack.getFamilyName() );
			diffs.set( 3 );
		}

		if ( different( newTrack.getAparModeAsString(),
						oldTrack.getAparModeAsString() ) )
		{
			newDelta.setAparModeAsString( newTrack.getAparModeAsString() );
			oldDelta.setAparModeAsString( oldTrack.getAparModeAsString() );
			diffs.set( 4 );
		}

		return diffs;
	}


	/**
	 * Every track gets a fresh key and apar mode 2. The release and family are the same for the
	 * whole list.
	 */
	public static void createTracksInDB( Array tracks, String familyname, String relname )
			throws SQLException
	{
		// Each track name is also used as its defect name.  Without an apar
		// key the track is inserted without the apar column.

		String insert1 = "INSERT INTO spadba.Track (key, cmvcrelkey, defectkey, name, aparmode)" +
											 " VALUES ( ?, ?, ?, ?, ? )";
		String insert2 = "INSERT INTO spadba.Track" +
											 " VALUES (?, ?, ?, ?, ?, ? )";

		PreparedStatement stmt1 = Database.createPrepareStatement( insert1 );
		PreparedStatement stmt2 = null;
		try
		{
		stmt2 = Database.createPrepareStatement( insert2 );

		ArrayIterator tracksIterator = tracks.begin();

		while ( tracksIterator.hasMoreElements() )
		{
			String trackName = ( String )tracksIterator.nextElement();
			String defectName = trackName;
			String familyName = familyname;
			String releaseName = relname;

			int trackkey = PersistenceHandler.getNewDatabaseKey( "Track" );
			int aparkey = PersistenceHandler.getKeyForApar( "" );
			int defectkey = PersistenceHandler.getKeyForDefect( defectName, familyName );
			int cmvcrelkey = PersistenceHandler.getKeyForCmvcRelease( releaseName, familyName );
			String aparMode = new AparMode(AparMode.BPS_MIGHT_NEED_APAR).getString();

			if ( aparkey == -1 )
			{
				stmt1.setInt( 1, trackkey );
				stmt1.setInt( 2, cmvcrelkey );
				stmt1.setInt( 3, defectkey );
				stmt1.setString( 4, defectName );
				stmt1.setString( 5, aparMode );

				stmt1.executeUpdate();
			}
			else
			{
				// This statement takes six values, with the apar key bound second.
				stmt2.setInt( 1, trackkey );
				stmt2.setInt( 2, aparkey );
				stmt2.setInt( 3, cmvcrelkey );
				stmt2.setInt( 4, defectkey );
				stmt2.setString( 5, defectName );
				stmt2.setString( 6, aparMode );

				stmt2.executeUpdate();
			}
		}

		}
		finally
		{
			if ( stmt2 != null ) stmt2.close();
			stmt1.close();
		}
	}


	/**
	 * Map keys are track names and values are Integer apar keys. A null or non-Integer value stops
	 * the loop with an exception.
	 */
	public static void createTracksInDB( HashMap tracks, String familyName, String releaseName )
			throws SQLException, CmvcException
	{
		// No check is made whether a track is already in the database.
		// If you want that check, use verifyIsInDB().

		Trace.println( "Begin TrackPH::createTracksInDB()", 2, 5 );

		String insert = "INSERT INTO spadba.Track VALUES (?, ?, ?, ?, ?, ? )";

		PreparedStatement stmt = Database.createPrepareStatement( insert );
		try
		{

		// Looked up once, since the release and family are fixed for the whole map.
		int cmvcrelkey = PersistenceHandler.getKeyForCmvcRelease( releaseName, familyName );

		HashMapIterator iterator = tracks.begin();

		while ( iterator.hasMoreElements() )
		{
			String trackName = ( String )iterator.key();
			String defectName = trackName;

			// Reads the value for the current key before advance() moves on.
			int aparkey = ( ( Integer )tracks.get( trackName ) ).intValue();

			int trackkey = PersistenceHandler.getNewDatabaseKey( "Track" );
			int defectkey = PersistenceHandler.getKeyForDefect( defectName, familyName );
			String aparMode = new AparMode(AparMode.BPS_HAS_APAR).getString();

			Trace.println( "TrackPH::createTrack() stmt( " + trackkey + ", " + aparkey + ", "
						   + cmvcrelkey + ", " + defectkey + ", " + defectName + ", "
						   + aparMode, 2, 5 );

			stmt.setInt( 1, trackkey );
			stmt.setInt( 2, aparkey );
			stmt.setInt( 3, cmvcrelkey );
			stmt.setInt( 4, defectkey );
			stmt.setString( 5, defectName );
			stmt.setString( 6, aparMode );

			stmt.executeUpdate();

			// >>> Update CMVC
			// ---------------
			iterator.advance();

			Trace.println( "TrackPH::createTrack()=> Cmvc.updateTrack( " + aparMode + ", "
						   + defectName + ", " + releaseName + ", " + familyName + " ) .... ",
						   2, 5 );

			// If CMVC throws, the loop stops. Rows already inserted here are not removed.
			Cmvc.updateTrack( aparMode, defectName, releaseName, familyName );
		}
		}
		finally
		{
			stmt.close();
		}

		Trace.println( "Finished TrackPH::createTracksInDB()", 2, 5 );
	}



	public static Array getAparNames( int trackKey ) throws SQLException
	{
		boolean iconnected = false;
		PreparedStatement pstmt = null;

		Array names = new Array();

		try
		{
			// Only a connection opened here is closed in the finally block. A connection that was
			// already open is left as found.
			if ( !Database.isConnected() )
			{
				Database.connect();
				iconnected = true;
			}

			StringBuffer buf = new StringBuffer();
			buf.append( "SELECT name " );
			buf.append( "FROM spadba.Apar " );
			buf.append( "WHERE Key IN ( " );
			buf.append( "    SELECT aparKey " );
			buf.append( "    FROM spadba.TrackMapsApars " );
			buf.append( "    WHERE trackKey=? )" );

			pstmt = Database.createPrepareStatement( buf.toString() );
			pstmt.setInt( 1, trackKey );

			ResultSet rs = pstmt.executeQuery();

			// Returns an empty Array when the track maps no apars.
			while( rs.next() )
			{
				names.add( rs.getString( 1 ) );
			}

			rs.close();

			return names;

		}

		finally
		{
			if ( pstmt != null ) pstmt.close();

			if ( iconnected ) Database.disconnect();
		}
	}



	private void setListOfAparNames( int trackKey ) throws SQLException
	{
		Statement stmt = Database.createStatement();
		String select = "SELECT name from spadba.Apar";
		select += " where key in ";
		select += "( select aparKey from spadba.TrackMapsApars";
		select += " where trackKey = ";
		select += intToDB( trackKey ) + ")";
		ResultSet rs = stmt.executeQuery( select );
		while ( rs.next() )
			container_.addAparNameToList( rs.getString( 1 ) );
		stmt.close();
	}



	private void updateAssociationTable( int trackKey ) throws SQLException
	{
		PreparedStatement pstmt = null;
		try
		{
			// All existing rows for the key are removed first, so the table ends up matching the
			// container's list exactly.
			deleteFromAssociationTable( trackKey );

			StringBuffer query = new StringBuffer();
			query.append( "INSERT INTO spadba.TrackMapsApars VALUES ( " );
			query.append( intToDB( trackKey ) + ", " );
			query.append( " (SELECT key FROM spadba.Apar WHERE name=?) ) " );

			pstmt = Database.createPrepareStatement( query.toString() );

			ArrayIterator iter = container_.getAparNames().begin();
			// One insert per listed name, so a name listed twice is inserted twice.
			while ( iter.hasMoreElements() )
			{
				pstmt.setString( 1, ( String )iter.nextElement() );
				pstmt.executeUpdate();
			}
		}
		finally
		{
			if ( pstmt != null ) pstmt.close();
		}
	}



	private void deleteFromAssociationTable( int trackKey ) throws SQLException
	{
		Statement stmt = null;
		try
		{
			stmt = Database.createStatement();
			String delete = "DELETE from spadba.TrackMapsApars ";
			delete += "WHERE trackKey = ";
			delete += intToDB( trackKey );
			stmt.executeUpdate( delete );
		}
		finally
		{
			if ( stmt != null ) stmt.close();
		}
	}



}
