package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

/**
 * The Persistence handler for the CommonSPData.
 *
 */

public class ArchivedCommonSPDataPH
{

	/**
	 * Every method of this class reads and writes this one table. Rows are grouped by PID, and
	 * each row holds one platform.
	 */
	private static final String ARCHIVED_COMMON_SP_TABLE = "spadba.ArchivedCommonSP";


	/**
	 *  Adds or updates the current common sp keys in the database.
	 *
	 * @param   commonSPMap  The common sp map.
	 * @param   buildId The build information key.
	 * @param   pid  The process information key.
	 * @exception   SQLException
	 */
	public static void write( CommonSPMap commonSPMap, int buildId, int pid ) throws SQLException
	{

		// True only when this method opened the connection itself. Only then does it commit and
		// disconnect, so a caller's open connection and transaction stay under the caller's
		// control.
		boolean closeDB = false;
		PreparedStatement pstmtInsert  = null;
		try
		{
			if ( ! Database.isConnected() )
			{
				Database.connect();
				closeDB = true;
			}

			// An empty map prepares no statement and inserts nothing. If the connection was opened
			// here, it is still committed and closed.
			if ( ! commonSPMap.isEmpty() )
			{
				//
				// Insert statement
				//
				StringBuffer sb = new StringBuffer();
				sb.append( "INSERT INTO " );
				sb.append( ARCHIVED_COMMON_SP_TABLE );
				sb.append( "( Key, BuildId, PID, Platform, UseCommonSP, Hostname ) " );

				// Key is always written as -1. buildId and pid are placed into the SQL text as
				// numbers, so only the three per-platform columns are bound for each row.
				sb.append( "VALUES ( -1, " );
				sb.append( buildId + ", " );
				sb.append( pid + ", " );

				sb.append( "?, " );						// Platform
				sb.append( "?, " );						// UseCommonSP
				sb.append( "? " );						// Hostname
 				sb.append( ")" );

				pstmtInsert = Database.createPrepareStatement( sb.toString() );

				//
				// Get a platform from the provided platform-commonSPData
				// map, and write it out the database
				//
				Enumeration keys = commonSPMap.keys();
				while ( keys.hasMoreElements() )
				{
					String platform = (String) keys.nextElement();
					CommonSPData commonSPData = commonSPMap.get( platform );

					pstmtInsert.setString( 1, platform );
					pstmtInsert.setString( 2, PersistenceHandler.yesNoToDB( commonSPData.getUseCommonSP(), false ) );
					pstmtInsert.setString( 3, commonSPData.getHostname() );
					pstmtInsert.executeUpdate();
				}
			}

			// When the caller supplied the connection, the commit is left to the caller.
			if ( closeDB )
				Database.commit();
		}
		finally
		{
			// Runs whether the inserts succeed or throw. The statement is closed before any
			// disconnect.
			if ( pstmtInsert != null )
				pstmtInsert.close();

			if ( closeDB )
				Database.disconnect();
		}
	}

	/**
	 *  Queries the database for the existing set of common SP keys.
	 *
	 * @param  pid  The process information key.
	 * @return   The common sp data.
	 * @exception  SQLException
	 */
	public static CommonSPMap read( int pid ) throws SQLException
	{
		boolean closeDB = false;
		Statement stmtSelect = null;
		try
		{
			if ( ! Database.isConnected() )
			{
				Database.connect();
				closeDB = true;
			}

			//
			// Query database to get the common sp data,
			// which consists of a set of target platforms paired
			// with their respective common sp information for
			// a particular process.
			//
			StringBuffer sb = new StringBuffer();
			sb.append( "SELECT Platform, UseCommonSP, Hostname FROM " );
			sb.append( ARCHIVED_COMMON_SP_TABLE );
			sb.append( " WHERE " );
			sb.append( " PID = " + pid );

			stmtSelect = Database.createStatement();
			// Closing stmtSelect in the finally block also closes this ResultSet, as JDBC defines.
			ResultSet rsResults = stmtSelect.executeQuery( sb.toString() );

			//
			// Create map of platforms to their common sp data.
			//
			CommonSPMap commonSPMap = new CommonSPMap();
	        // No matching rows gives an empty map, never null.
	        while ( rsResults.next() )
	        {
	        	String platform = rsResults.getString( "Platform" );
	        	boolean useCommonSP = PersistenceHandler.yesNoFromDB( rsResults.getString( "UseCommonSP" ) );
	        	String commonSPHostname = rsResults.getString( "Hostname" );
				commonSPMap.add( platform, new CommonSPData( useCommonSP, commonSPHostname ) );
	        }

			return commonSPMap;
		}
		finally
		{
			if ( stmtSelect != null )
				stmtSelect.close();

			if ( closeDB )
				Database.disconnect();
		}
	}

	/**
	 *  Deletes the existing common SP data for a particular process.
	 *
	 * @param   pid  The process information key.
	 * @exception  SQLException
	 */
	public static void delete( int pid ) throws SQLException
	{
		boolean closeDB = false;
		Statement stmtDelete = null;
		try
		{
			if ( ! Database.isConnected() )
			{
				Database.connect();
				closeDB = true;
			}

			//
			// Delete statement
			//
			StringBuffer sb = new StringBuffer();
			sb.append( "DELETE FROM " );
			sb.append( ARCHIVED_COMMON_SP_TABLE );
			sb.append( " WHERE PID = " );
			sb.append( pid );

			stmtDelete = Database.createStatement();
			stmtDelete.executeUpdate( sb.toString() );

			// The commit follows the same rule as in write(): only when the connection was opened
			// here.
			if ( closeDB )
				Database.commit();

		}
		finally
		{
			if ( stmtDelete != null )
				stmtDelete.close();

			if ( closeDB )
				Database.disconnect();
		}
	}
}
