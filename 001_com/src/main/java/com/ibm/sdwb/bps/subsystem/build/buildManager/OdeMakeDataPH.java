package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * Reads and writes the spadba.OdeMakeInfo rows of one build, together with the RmsInfo row each
 * one points to.
 */
public class OdeMakeDataPH
{
	/* This method will populate each OdeMakeData object with their corresponding RMSData object and 
	   then will add them to the document. buildDocument - document to which OdeMake elements 
	   will be added; dataLock - flag determining whether the OdeMake elements are ReadOnly;
	   return - Vector of OdeMakeData elements */
	public static Vector retrieve( BuildDocument buildDocument, boolean dataLock ) throws SQLException, Exception
	{
		// The first pass stores only the RMS key in a placeholder RMSData. The full RMS record is
		// fetched in a second pass, after every row has been read.
		Vector odeMakeDataList = new Vector();

	    // Throws SQLException when there is no connection; nothing is read.
	    if( Database.isConnected() )
		{
			// ORDER BY Key makes the returned list follow database key order.
			String sql = "SELECT Key, Name, Command, Parameters, WorkingDir, RmsInfoKey "+
						 "FROM spadba.OdeMakeInfo "+
						 "WHERE BuildInfoKey = ? "+
						 "ORDER BY Key";

			int buildId = buildDocument.getBuildId();
		    PreparedStatement statement = Database.createPrepareStatement( sql );
		    ResultSet resultSet = null;

			try 
			{
				statement.setInt(1, buildId );
				resultSet = statement.executeQuery();
				while (resultSet.next()) 
				{	
					// Get a database key.
					int databaseKey = resultSet.getInt(1);

					// Get the name of the row
					String odeMakeName = resultSet.getString(2);

					// Get an odeMake command.
					String odeCommand = resultSet.getString(3);

					// Get parameters to odeMake process.
					String parameters = resultSet.getString(4);

					// Get an odeMake working directory.
					String workingDir = resultSet.getString(5);

					// Get the key of the RMS info row.
					int rmsInfoKey = resultSet.getInt(6);	

					OdeMakeData odeMakeData = new OdeMakeData();

					odeMakeData.setDatabaseKey( databaseKey );
					// Stored values are trimmed of padding. A NULL column makes trim throw
					// NullPointerException.
					odeMakeData.setName( odeMakeName.trim() );
					odeMakeData.setCommand( odeCommand.trim() );
					odeMakeData.setParameters( parameters.trim() );
					odeMakeData.setWorkingDir( workingDir.trim() );
					RMSData rmsData = new RMSData();
					rmsData.setDatabaseKey( rmsInfoKey );
					odeMakeData.setRmsData( rmsData);
					odeMakeData.setDataLock( dataLock );
					
					odeMakeDataList.addElement( odeMakeData );
				}

				// Now retrieve the RMSInformation.
				for ( int i = 0; i < odeMakeDataList.size(); i++) 
				{
				    OdeMakeData odeMakeData = (OdeMakeData)odeMakeDataList.elementAt(i);
				    int rmsInfoKey = odeMakeData.getRmsData().getDatabaseKey();
				    RMSData rmsData = RMSDataPH.retrieve (rmsInfoKey);
					rmsData.setDataLock( dataLock );
				    odeMakeData.setRmsData(rmsData);
					// The setters above mark the item as changed. Clearing the flag last keeps
					// freshly loaded items from being rewritten by the next write.
					odeMakeData.setDataHasBeenChanged (false);
				}
			} 
			finally 
			{
				// Clean up.
				if ( resultSet != null ) resultSet.close();
				statement.close();
			}
			// An empty result leaves the document's list as it was. The empty Vector is still
			// returned.
			if( odeMakeDataList.size() > 0 ) buildDocument.setDataList( OdeMakeData.TYPE, odeMakeDataList );
		} //isConnected
		else
		{
			throw new SQLException("No database connection");
		}
		return (odeMakeDataList);
	}

	/* This method will write out all of the OdeMakeData objects in the document. It will iterate through 
	   and write out each RMSData object in each OdeMakeData object. Then it will write out the OdeMake.
	   Finally it will delete the removed OdeMake elements from the database. 
	   buildDocument - document which contains the OdeMakeData objects that will be written */
	public static BuildDocument write( BuildDocument buildDocument ) throws SQLException, Exception
	{
		// For each unlocked item, the RMS row is written before the OdeMake row, because the
		// OdeMake insert stores the RMS key. A key of -1 means not yet stored and gets an insert
		// with a new key. Stored items are updated only when flagged as changed. Removed items are
		// deleted last.
		if( Database.isConnected() )
		{
			PreparedStatement statement = null;

			String sql3 = new String("");
			String sql4 = new String("");

			OdeMakeData odeMakeData = null;
			
			String currentUserId = buildDocument.getCurrentUserId();

			// One GMT timestamp is shared by every row written in this call.
			String currentDate = DateConversion.dateToDBTimestamp( new Date(), "GMT" );

			Vector odeMakeDataList = buildDocument.getDataList( OdeMakeData.TYPE );

			// Now write out the elements in the odeMakeList
			sql3 = "INSERT INTO spadba.OdeMakeInfo ( Name, Command, Parameters, WorkingDir, "+
							  "UpdateDate, UpdateUserId, Key, BuildInfoKey, RmsInfoKey, "+
							  "CreateDate, CreateUserId ) "+
							 "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) "; 
			sql4 = "UPDATE spadba.OdeMakeInfo "+
							 "SET Name = ? , Command = ?, Parameters = ?, WorkingDir = ?, "+
							  "UpdateDate = ?, UpdateUserId = ? "+
									 "WHERE Key = ? AND BuildInfoKey = ?";
			try 
			{
				// Now iterate through the list of OdeMakeData objects and
				// insert or update them all
				for( int i = 0; i < odeMakeDataList.size(); i++) 
				{	
					odeMakeData = (OdeMakeData)odeMakeDataList.elementAt( i );
				
					// First check to see if the RmsData needs to be written out to the DB
					// If we are updating the RMS Data, verify that the Data is not read only.
					if( !( odeMakeData.getRmsData().isDataLock() ) )
					{		
						if( odeMakeData.getRmsData().getDatabaseKey() == -1 )
						{
							Trace.println( "Insert RmsInfo: " + odeMakeData.getRmsData().getPlatform(), 0, 6 );

							int rmsInfoKey = GeneralPH.getNewDatabaseKey( "RmsInfo" );
				
							// Write out the insert into the RMSInfo table
							odeMakeData.getRmsData().setDatabaseKey( rmsInfoKey );
							// The new RMS key is set before the insert, so the OdeMake insert
							// below can reference it in parameter 9.
							RMSDataPH.insert( buildDocument.getBuildId(), currentDate, currentUserId , odeMakeData.getRmsData() );
						} 
						else 
							if (odeMakeData.getRmsData().isDataHasBeenChanged()) 
							{	
								// RMS Data has changed, so update it
								Trace.println( "Update RmsInfo: " + odeMakeData.getRmsData().getPlatform(), 0, 6 );
		
								RMSDataPH.update( buildDocument.getBuildId(), currentDate, currentUserId , odeMakeData.getRmsData() );
							}
					}
					// Then write out the odeMake itself.
					if( !( odeMakeData.isDataLock() ) )	
					{
						boolean okToWriteToDB = false;

						if( odeMakeData.getDatabaseKey() == -1 )
						{
							Trace.println( "Insert OdeMake: " + odeMakeData.getName(), 0, 6 );

							int databaseKey = GeneralPH.getNewDatabaseKey( "OdeMakeInfo" );
						
							// Write out an insert for the OdeMakeInfo table
							statement = Database.createPrepareStatement( sql3 );
								// Parameters 9 to 11 exist only in the insert. Parameters 1 to 8
								// are set below for both statements, because sql3 and sql4 place
								// Name through UpdateUserId, Key and BuildInfoKey at the same
								// positions.
								statement.setInt( 9, odeMakeData.getRmsData().getDatabaseKey() );
								statement.setString( 10, currentDate );
								statement.setString( 11, currentUserId );	
							
							( (OdeMakeData)odeMakeDataList.elementAt( i ) ).setDatabaseKey( databaseKey );
							odeMakeData.setDatabaseKey( databaseKey );
							
							okToWriteToDB = true;
						} 
						else 
							if (odeMakeData.isDataHasBeenChanged()) 
							{	
								// OdeMake data has changed, so update it.
								Trace.println( "Update OdeMake: " + odeMakeData.getName(), 0, 6 );

								statement = Database.createPrepareStatement( sql4 );

								okToWriteToDB = true;
							}
						
						if( okToWriteToDB )
						{			
							// Write out a common update to the OdeMake
							statement.setString( 1, odeMakeData.getName() );
							statement.setString( 2, odeMakeData.getCommand() );
							statement.setString( 3, odeMakeData.getParameters() );
							statement.setString( 4, odeMakeData.getWorkingDir() );
							statement.setString( 5, currentDate );
							statement.setString( 6, currentUserId );
							statement.setInt( 7, odeMakeData.getDatabaseKey() );
							statement.setInt( 8, buildDocument.getBuildId() );

							statement.executeUpdate();
						}
					}
					// The statement is closed on every pass and set to null, so the finally block
					// doesn't close it a second time.
					if( statement != null )
					{
						statement.close();
						statement = null;
					}
				}
			}
			finally 
			{
				if( statement != null ) statement.close();
			}

			buildDocument.setDataList( OdeMakeData.TYPE, odeMakeDataList );	

			// Deletion runs after inserts and updates, and it also empties the document's deleted
			// list.
			delete( buildDocument );
		}
		else
		{
			throw new SQLException("No database connection");
		}
		return( buildDocument );
	}

	/* This method will delete the OdeMakedData objects from the database. It will also
	   delete the corresponding RMSData objects.
	   buildDocument - document which contains the OdeMakeData objects that will be
	                   removed */
	public static BuildDocument delete( BuildDocument buildDocument ) throws SQLException, Exception
	{
		// Deletes the OdeMake row and its RMS row for each item in the document's deleted list.
		PreparedStatement statement = null;

		if( Database.isConnected() )
		{
			String sql1 = "DELETE FROM spadba.OdeMakeInfo "+
								"WHERE Key = ? AND BuildInfoKey = ? ";
			// RmsInfo rows are matched by Key alone, not by build.
			String sql2 = "DELETE FROM spadba.RmsInfo WHERE Key = ? ";

			Vector deleteVector = buildDocument.getDeletedDataList( OdeMakeData.TYPE );
			
			try 
			{
				// Now iterate through the list and delete each entity
				for( int i = 0; i < deleteVector.size(); i++) 
				{	                
					OdeMakeData odeMakeData = (OdeMakeData)deleteVector.elementAt(i);
					int databaseKey = odeMakeData.getDatabaseKey();
					int rmsInfoKey = odeMakeData.getRmsData().getDatabaseKey();

					// A key of 0 or less, such as -1 for an item never stored, has no row, so that
					// delete is skipped. The OdeMake row and the RMS row are checked separately.
					if( databaseKey > 0 )
					{
						Trace.println( "DELETE OdeMakeData " + odeMakeData.getName(), 0, 6 );

						statement = Database.createPrepareStatement( sql1 );

						statement.setInt( 1, databaseKey );
						statement.setInt( 2, buildDocument.getBuildId() );
						statement.executeUpdate();

						statement.close();
						statement = null;
					}
					if( rmsInfoKey > 0 )
					{
						Trace.println( "DELETE RmsInfo " + odeMakeData.getRmsData().getPlatform(), 0, 6 );

						statement = Database.createPrepareStatement( sql2 );

						statement.setInt( 1, rmsInfoKey );
						statement.executeUpdate();

						statement.close();
						statement = null;
					}
				}
			} 
			finally 
			{
					if( statement != null ) statement.close();
			}
			// The list is emptied only after every delete has run. An exception leaves it intact.
			buildDocument.getDeletedDataList( OdeMakeData.TYPE).removeAllElements();
		}
		else
		{
			throw new SQLException("No database connection");
		}
		return( buildDocument );
	}
}
