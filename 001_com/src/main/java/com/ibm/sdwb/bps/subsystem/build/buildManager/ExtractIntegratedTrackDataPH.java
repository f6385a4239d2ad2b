package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * Manages the ExtractIntegratedTrack rows of the ExtractInfo table of the
 * BPS database, directing the RMS data to RMSDataPH.
 */
public class ExtractIntegratedTrackDataPH
{
   //**** Retrieve methods. ****
   /**
    * Retrieves the ExtractIntegratedTrack rows of the build from the database.
    * Rows are inserted as ExtractIntegratedTrackData objects in a Vector.
    * @param buildDocument The BuildDocument whose rows are retrieved.
    * @param dataLock True to set current and prior data locks.
    * @return Vector A vector of object contining the rows from the table.
    */
   public static Vector retrieve( BuildDocument buildDocument, boolean dataLock ) 
      throws SQLException
   {
      // Create an empty return list.
      Vector dataList = new Vector();

      // Throw an exception if a connection to the database
      // does not exist.
      if( !Database.isConnected() )
      {
         // The check fails before any statement is prepared, so nothing is read and the document
         // is left unchanged.
         throw new SQLException( "No database connection" );
      }

      // Create the SQL statement.
      String sqlString;
      // The column order here fixes the result-set indexes 1 to 9 read below.
      sqlString = "SELECT Key, Name, Family, Release, Options, Library, Node, RootDirectory, RMSInfoKey FROM spadba.ExtractInfo WHERE BuildInfoKey = ? AND ExtractType = ? ORDER By Key";
      PreparedStatement statement = null;
      ResultSet resultSet = null;
      
      try
      {
         statement = Database.createPrepareStatement( sqlString );

         statement.setInt( 1, buildDocument.getBuildId() );
         // Other extract types share the ExtractInfo table, so this filter keeps only
         // integrated-track rows.
         statement.setString( 2, ExtractIntegratedTrackData.TYPE );

         // Execute SQL Statement.
         resultSet = statement.executeQuery();
         
         // Process results. Create ExtractIntegratedTrackData objects for each row.
         while( resultSet.next() )
         {
            ExtractIntegratedTrackData data = new ExtractIntegratedTrackData();

            data.setDatabaseKey( resultSet.getInt( 1 ) );
            data.setName( resultSet.getString( 2 ) );
            data.setFamily( resultSet.getString( 3 ) );
            data.setRelease( resultSet.getString( 4 ) );
            data.setOptions( resultSet.getString( 5 ) );
            data.setLibraryOption( resultSet.getString( 6 ) );
            data.setNode( resultSet.getString( 7 ) );
            data.setRootDir( resultSet.getString( 8 ) );
            
            // Set up the RmsData object but don't retrieve the data
            // from the database now. The data will be retrieved
            // at the end of the retrieve method.
            RMSData rmsData = new RMSData();
            // Only the key is kept for now. The RMS rows are fetched after this result set and
            // statement are closed, so no second query runs while they are open.
            rmsData.setDatabaseKey( resultSet.getInt( 9 ) );
            data.setRmsData( rmsData );
            
            // The lock flag is set on every row here and again on its RMS data below.
            data.setDataLocked( dataLock );
            
            // Add the new ExtractIntegratedTrackData object to the list.
            dataList.addElement( data );
         }
      }
      finally
      {
         // The close runs in finally, so the result set and statement are released even when
         // reading a row throws. The result set is closed before its statement.
         if( resultSet != null ) {
            resultSet.close();
         }
         if( statement != null ) {
            statement.close();
         }
      }
      
      // Now retrieve the RMS data for each extract ...
      for ( int i = 0 ; i < dataList.size() ; i++ ) {
         ExtractIntegratedTrackData data = (ExtractIntegratedTrackData) dataList.elementAt( i );

         // One RMSDataPH query runs per row, and its result replaces the placeholder that held
         // only the key.
         RMSData rmsData = RMSDataPH.retrieve( data.getRmsData().getDatabaseKey() );
         rmsData.setDataLock( dataLock );
         data.setRmsData( rmsData );
         
         // Values just loaded count as unchanged, so write will not issue an UPDATE for this row
         // until it is edited.
         data.setDataChanged( false );
      }
      
      // An empty result leaves any list the document already holds for this type as it is.
      if ( dataList.size() > 0 ) {
         buildDocument.setDataList( ExtractIntegratedTrackData.TYPE, dataList );
      }

      return dataList;
   }


   //**** Create/Update methods. ****
   /**
    * Writes any new or changed data to the database. It goes through the 
    * data list and inserts any new rows and updates any changed rows, then
    * deletes any deleted data from the database.
    * @param buildDoc The BuildDocument object to update.
    */
   public static void write( BuildDocument buildDoc )
      throws SQLException
   {
      // Throw an exception if a connection to the database
      // does not exist.
      if( !Database.isConnected() )
      {
         throw new SQLException( "No database connection" );
      }
      
      Trace.println( "Writing ExtractXxxData to database", 0, 5 );

      // One GMT timestamp is shared by every row written in this call, so they all get the same
      // UpdateDate.
      String date = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
      Vector dataList = buildDoc.getDataList( ExtractIntegratedTrackData.TYPE );
      String userID = buildDoc.getCurrentUserId();
      int buildDocKey = buildDoc.getBuildId();

      // Now add or update any new or changed data in the list.
      for ( int i = 0 ; i < dataList.size() ; i++ ) {
         // Each element must be an ExtractIntegratedTrackData, or the cast throws and later rows
         // and the deletes are skipped.
         write( (ExtractIntegratedTrackData) dataList.elementAt( i ), buildDocKey, date, userID );
      }
      
      // Check for deletes that should be done, after the inserts
      // and updates.
      delete( buildDoc );
   }
   
   /**
    * Writes the data and its RMS data to the database. The row is either
    * inserted or updated.
    * @param data The ExtractIntegratedTrackData object containing the data to write.
    */
   public static void write( ExtractIntegratedTrackData data, int buildDocKey, String date, String userID )
      throws SQLException
   {
      // Throw an exception if a connection to the database
      // does not exist.
      if( !Database.isConnected() )
      {
         throw new SQLException( "No database connection" );
      }
      
      // Write the rmsData member object out through the RmsDataPH class.
      RMSDataPH.write( data.getRmsData(), buildDocKey, date, userID );
      
      // If the data is locked, there's no way it's changed, so just return.
      if( data.isDataLocked() ) {
         // The RMS data has already been written above, even for a locked row.
         return;
      }
      
      // A new row is inserted whether or not it is flagged changed; an existing row is updated
      // only when flagged changed.
      if( data.isDataNew() ) {
         insert( data, buildDocKey, date, userID );
      }
      else if( data.isDataChanged() ) {
         update( data, buildDocKey, date, userID );
      }
      
      // Reached only if insert or update did not throw; after an exception the flag stays set.
      data.setDataChanged( false );
   }
   
   /**
    * Inserts the data for this object into the database.
    * @param data The ExtractIntegratedTrackData object to insert.
    * @throws SQLException
    */
   public static void insert( ExtractIntegratedTrackData data, int buildDocKey, String date, String userID )
      throws SQLException
   {
      String sqlString;

      // Build the SQL statement.
      sqlString = "INSERT INTO spadba.ExtractInfo " +
                  "( Name, Family, Release, Library, Options, ExtractType, Node, RootDirectory, UpdateDate, UpdateUserId, Key, BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId )" +
                  " VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

      // Generate database key for this item.
      int key = GeneralPH.getNewDatabaseKey( "ExtractInfo" );
            
      // Set up the data to be added to the database.
      PreparedStatement statement = null;

      // The key was already drawn before the statement runs, so a failed insert still uses up a
      // key.
      try
      {
         statement = Database.createPrepareStatement( sqlString );
      
         statement.setString( 1, data.getName() );
         statement.setString( 2, data.getFamily() );
         statement.setString( 3, data.getRelease() );
         statement.setString( 4, data.getLibraryOption() );
         statement.setString( 5, data.getOptions() );
         statement.setString( 6, ExtractIntegratedTrackData.TYPE );
         statement.setString( 7, data.getNode() );
         statement.setString( 8, data.getRootDir() );
         // On insert, the create and update columns get the same timestamp and user.
         statement.setString( 9, date );
         statement.setString( 10, userID );
         statement.setInt( 11, key );
         statement.setInt( 12, buildDocKey );
         // write calls RMSDataPH.write before insert, so the RMS key read here comes after that
         // write.
         statement.setInt( 13, data.getRmsData().getDatabaseKey() );
         statement.setString( 14, date );
         statement.setString( 15, userID );

         // Perform the SQL statement.
         statement.executeUpdate();
      }
      finally
      {
         if( statement != null ) {
            statement.close();
         }
      }
      
      // The key is stored only after executeUpdate succeeds, so a failed insert leaves the
      // object's key unchanged.
      data.setDatabaseKey( key );
   }

   
   /**
    * Updates the data for this object in the database.
    * @param data The ExtractIntegratedTrackData object to update.
    * @throws SQLException
    */
   public static void update( ExtractIntegratedTrackData data, int buildDocKey, String date, String userID )
      throws SQLException
   {
      String sqlString;

      // ExtractType, BuildInfoKey, RmsInfoKey and the create columns are never changed after
      // insert.
      sqlString =  "UPDATE spadba.ExtractInfo " +
                   "SET Name = ?, Family = ?, Release = ?, Library = ?, Options = ?, Node = ?, RootDirectory = ?, UpdateDate = ?, UpdateUserId = ? " +
                   "WHERE Key = ? ";

      // Set up the data to be updated in the database.
      PreparedStatement statement = null;
      try
      {
         statement = Database.createPrepareStatement( sqlString );
      
         statement.setString( 1, data.getName() );
         statement.setString( 2, data.getFamily() );
         statement.setString( 3, data.getRelease() );
         statement.setString( 4, data.getLibraryOption() );
         statement.setString( 5, data.getOptions() );
         statement.setString( 6, data.getNode() );
         statement.setString( 7, data.getRootDir() );
         statement.setString( 8, date );
         statement.setString( 9, userID );
         // The row is matched by Key alone; BuildInfoKey is not checked.
         statement.setInt( 10, data.getDatabaseKey() );
      
         // Perform the SQL statement.
         statement.executeUpdate();
      }
      finally
      {
         if( statement != null ) {
            statement.close();
         }
      }
   }
   //**** Delete methods. ****
   /**
    * Deletes the data in the build document's deleted list from the
    * database and then clears the list.
    * 
    * @param buildDoc
    * @throws SQLException
    */
   public static void delete( BuildDocument buildDoc )
      throws SQLException
   {
      // Throw an exception if a connection to the database
      // does not exist.
      if( !Database.isConnected() )
      {
         throw new SQLException( "No database connection" );
      }
      
      Vector deletedList = buildDoc.getDeletedDataList( ExtractIntegratedTrackData.TYPE );

      for ( int i = 0 ; i < deletedList.size() ; i++ ) {
         ExtractIntegratedTrackData data = (ExtractIntegratedTrackData) deletedList.elementAt( i );
         delete( data );
      }
      
      // The list is cleared only after every delete succeeds. If one throws, the whole list stays,
      // including rows already deleted.
      deletedList.removeAllElements();
   }
   
   public static void delete( ExtractIntegratedTrackData data )
      throws SQLException
   {
      // If the data was just created and then deleted, then
      // we don't need to remove it from the database. Just
      // return.

      if( data.isDataNew() ) {
         // A row that was never inserted has no ExtractInfo or RMS row, so the RMS delete below is
         // skipped as well.
         return;
      }
      
      // Create the prepared statement and set the delete key.
      String sqlString;
      sqlString = "DELETE FROM spadba.ExtractInfo WHERE Key = ? ";
      PreparedStatement statement = null;
      
      try
      {
         statement = Database.createPrepareStatement( sqlString );
         
         statement.setInt( 1, data.getDatabaseKey() );
         
         // Perform the SQL statement.
         statement.executeUpdate();
      }
      finally
      {
         if( statement != null ) {
            statement.close();
         }
      }
      
      // The RMS row is deleted only after the ExtractInfo row that refers to it.
      RMSDataPH.delete( data.getRmsData() );
   }
}
