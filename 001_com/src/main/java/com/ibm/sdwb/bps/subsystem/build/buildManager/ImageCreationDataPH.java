/*
 * Reads and writes the image-creation records of a build in spadba.ImageCreationInfo. Each row
 * links to an RMS data row, and to a list of package names kept through StringVectorPH under list
 * kind 3. The build document carries the list under "ImageCreation" and a separate list of items
 * the user removed. retrieve fills the first list, and write saves it and then calls delete to
 * clear the removed items. Saving one item writes its RMS data first, and then inserts, updates or
 * does nothing depending on its key, its lock and its changed flag.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

  public class ImageCreationDataPH 
 {
  /**
   * dataLock is copied onto each item and its RMS data. The per-item write then skips the item row
   * of a locked item.
   */
  static public Vector retrieve( BuildDocument buildDoc, boolean dataLock ) throws SQLException 
   {
    if( !Database.isConnected() )
     throw new SQLException( "No database connection" );
    String rSQL = "SELECT Key, Name, EmailAddress, RmsInfoKey From spadba.ImageCreationInfo " +
                  "WHERE BuildInfoKey = ? ORDER BY Key";
    Trace.println( "Retrieve ImageCreationData list.", 0, 1 );
    PreparedStatement rPS = Database.createPrepareStatement( rSQL );
    ResultSet rRS = null;
    Vector v = new Vector();
    try
     {
      rPS.setInt( 1, buildDoc.getBuildId() );
      rRS = rPS.executeQuery();
      while( rRS.next() )
       {
        ImageCreationData ic = new ImageCreationData();
        Trace.println( "Retrieving an ImageCreationData ... ", 0, 6 );
        ic.setDatabaseKey( rRS.getInt( 1 ) );
        ic.setName( rRS.getString(2) );
        ic.setEmailAddress( rRS.getString( 3 ) );
        // The RMS data is loaded by the RmsInfoKey column while this result set is still open. The
        // name list is loaded by the item's own key.
        ic.setRmsData( RMSDataPH.retrieve( rRS.getInt( 4 ) ) );
        ic.setPackageDataNameList( StringVectorPH.retrieve( ic.getDatabaseKey(), 3 ) );
        Trace.println( ic.toString(), 0, 6 );
        ic.setDataLock( dataLock );
        ic.getRmsData().setDataLock( dataLock );
        // Clearing the flag after the setters means a freshly loaded item counts as unchanged.
        // write sends no UPDATE for it until it is edited again.
        ic.setDataHasBeenChanged( false );
        v.addElement( ic );
       }
     }
    finally
     { if( rRS != null ) rRS.close();
       rPS.close(); }
    // The document keeps this same Vector, so later edits to it are what write saves.
    buildDoc.setDataList( "ImageCreation", v );
    return v;
   }

  static public BuildDocument write( BuildDocument buildDoc ) throws SQLException 
   {
    if( !Database.isConnected() )
     throw new SQLException( "No database connection" );
    // One GMT timestamp is shared by every row saved in this call, so all their audit dates match.
    String timestamp = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
    Trace.println( "Write ImageCreationData list.", 0, 6 );
    Vector v = buildDoc.getDataList( "ImageCreation" );
    for( int j=0; j< v.size(); j++ )
      ImageCreationDataPH.write( (ImageCreationData)v.elementAt(j), 
                                 buildDoc.getBuildId(), timestamp, buildDoc.getCurrentUserId() );
    // Removed items are deleted only after all inserts and updates have run.
    ImageCreationDataPH.delete( buildDoc );        
    return buildDoc;
   }
  
  static public void write( ImageCreationData ic, int buildId, 
                            String timestamp, String userid ) throws SQLException 
   {
    if( !Database.isConnected() )
     throw new SQLException( "No database connection" );
    // insert stores the RMS key, so the RMS row is written before that, even for a locked item.
    RMSDataPH.write( ic.getRmsData(), buildId, timestamp, userid );
    if( ic.isDataLock() == true ) 
      return;
    // A key of -1 marks an item that has never been stored.
    if( ic.getDatabaseKey() == -1 )
      ImageCreationDataPH.insert( ic, buildId, timestamp, userid );
    else
     { if( ic.isDataHasBeenChanged() == true )
         ImageCreationDataPH.update( ic, buildId, timestamp, userid ); }
    ic.setDataHasBeenChanged( false ); 
   }
  
  static public void insert( ImageCreationData ic, int buildId, 
                             String timestamp, String userid ) throws SQLException 
   {
    String iSQL = "INSERT INTO spadba.ImageCreationInfo( Key, Name, EmailAddress, BuildInfoKey, " +
                  "RmsInfoKey,  CreateDate, CreateUserId, UpdateDate, UpdateUserId )" +
                  " VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
    // The new key is given to the item only after executeUpdate succeeds, so a failed insert
    // leaves it at -1.
    int newKey = GeneralPH.getNewDatabaseKey( "ImageCreationInfo" );
    Trace.println( "Insert an ImageCreationData (" + ic.getName() + ") ... ", 
                    0, 6 );
    PreparedStatement iPS = Database.createPrepareStatement( iSQL );
    try
     {
    iPS.setInt( 1, newKey );
    iPS.setString( 2, ic.getName() );
    iPS.setString( 3, ic.getEmailAddress() );
    iPS.setInt( 4, buildId );
    iPS.setInt( 5, ic.getRmsData().getDatabaseKey() );
    iPS.setString( 6, timestamp );
    iPS.setString( 7, userid );
    iPS.setString( 8, timestamp );
    iPS.setString( 9, userid );
    iPS.executeUpdate();
     }
    finally
     { iPS.close(); }
    ic.setDatabaseKey( newKey );
    StringVectorPH.insert( ic.getPackageDataNameList(), buildId, 
                           ic.getDatabaseKey(), 3 );
    Trace.println( ic.toString(), 0, 6 );
   }
  
  static public void update( ImageCreationData ic, int buildId, 
                             String timestamp, String userid ) throws SQLException 

   {
    // Only the name, the e-mail and the audit columns change. BuildInfoKey and RmsInfoKey keep
    // their inserted values.
    String uSQL = "UPDATE spadba.ImageCreationInfo SET " +
                  " Name = ?, EmailAddress = ?, " + 
                  " UpdateDate = ?, UpdateUserId = ? WHERE Key = ? ";
    Trace.println( "Update an ImageCreationData (" + ic.getName() + ") ... ", 
                   0, 6 );
    PreparedStatement uPS = Database.createPrepareStatement( uSQL );
    try
     {
    uPS.setString( 1, ic.getName() ); 
    uPS.setString( 2, ic.getEmailAddress() ); 
    uPS.setString( 3, timestamp );
    uPS.setString( 4, userid );
    uPS.setInt( 5, ic.getDatabaseKey() );
    uPS.executeUpdate();
     }
    finally
     { uPS.close(); }
    // Both list kinds 3 and 4 are cleared, but only kind 3 is rebuilt, from the current package
    // name list.
    StringVectorPH.delete( ic.getDatabaseKey(), 3 );
    StringVectorPH.delete( ic.getDatabaseKey(), 4 );
    StringVectorPH.insert( ic.getPackageDataNameList(), buildId, 
                           ic.getDatabaseKey(), 3 );
    Trace.println( ic.toString(), 0, 6 );
   }
  
  static public BuildDocument delete( BuildDocument buildDoc ) throws SQLException
   { 
    if( !Database.isConnected() )
     throw new SQLException( "No database connection" );
    Vector deleted = buildDoc.getDeletedDataList( "ImageCreation" );
    for( int i=0; i<deleted.size(); i++ )
      ImageCreationDataPH.delete( (ImageCreationData)(deleted.elementAt(i)) );
    // The removed list is emptied so that a second write does not delete these items again.
    deleted.removeAllElements();
    return buildDoc;
   }
  
  static public void delete( ImageCreationData ic ) throws SQLException
   {
    if( !Database.isConnected() )
     throw new SQLException( "No database connection" );
    // An item that was never stored has no rows to delete.
    if( ic.getDatabaseKey() == -1 )
     return;
    // Child list rows go first, then the item row, and the RMS row last.
    StringVectorPH.delete( ic.getDatabaseKey(), 3 );
    StringVectorPH.delete( ic.getDatabaseKey(), 4 );
    String dSQL = "DELETE FROM spadba.ImageCreationInfo WHERE Key = ? ";
    PreparedStatement dPS = Database.createPrepareStatement( dSQL );
    try
     {
    dPS.setInt( 1, ic.getDatabaseKey() );
    dPS.executeUpdate();
     }
    finally
     { dPS.close(); }
    RMSDataPH.delete( ic.getRmsData() );
   }
}
