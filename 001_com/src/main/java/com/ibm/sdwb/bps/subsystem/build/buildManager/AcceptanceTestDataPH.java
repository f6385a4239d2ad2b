/*
 * Moves AcceptanceTestData objects between a BuildDocument and the spadba.AcceptanceInfo table,
 * one row per acceptance test, keyed by Key and linked to its build by BuildInfoKey. retrieve
 * loads the build's rows in key order into the document's list for this type. write walks that
 * list, inserting objects whose key is still -1, updating changed ones and skipping locked ones,
 * and then calls delete to remove the rows of objects the document has queued as deleted. Every
 * public entry point except insert and update checks Database.isConnected first and throws
 * SQLException when there is no connection.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 *  This class takes care of build data persistence for AcceptanceTestData.
 */
public class AcceptanceTestDataPH
{
  public static Vector retrieve( BuildDocument buildDoc, boolean dataLock ) throws SQLException
  {
    if ( !Database.isConnected() )
       throw new SQLException("No database connection");

    String query = 
      "SELECT "+
        "Key, "+
        "Name, "+
        "Status "+
      "FROM spadba.AcceptanceInfo "+
      "WHERE "+
        "BuildInfoKey = ? "+
      "ORDER BY "+
        "Key";

    PreparedStatement pstmt = Database.createPrepareStatement(query);
    ResultSet rs = null;
    Vector dataList = new Vector();
  
    try{
      pstmt.setInt(1, buildDoc.getBuildId());
      rs = pstmt.executeQuery();
      // Each row becomes a fresh object; setStatus marks it changed, so the flag is cleared
      // afterwards and a just-loaded object is not rewritten on the next write unless it is
      // edited.
      while ( rs.next() ){
        AcceptanceTestData data = new AcceptanceTestData();
        data.setDatabaseKey( rs.getInt(1) );
        data.setName( rs.getString(2) );
        data.setStatus( rs.getInt(3) );
        data.setDataLock( dataLock );
        data.setDataHasBeenChanged( false );
        dataList.addElement( data );
      }
    }
    finally{
      // rs stays null if executeQuery throws, hence the null check; the statement is closed
      // whether or not the query succeeded.
      if ( rs != null ) rs.close();
      pstmt.close();
    }
  
    // The loaded list replaces the document's list for this type even when the query returned no
    // rows.
    buildDoc.setDataList(AcceptanceTestData.TYPE, dataList);
  
    return dataList;
  }

  public static BuildDocument write( BuildDocument buildDoc ) throws SQLException
  {
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");

    // One GMT timestamp is taken for the whole save, so every row written in this call gets the
    // same CreateDate or UpdateDate.
    String curTime = DateConversion.dateToDBTimestamp( new Date(), "GMT" );  
  
    Vector dataList = buildDoc.getDataList(AcceptanceTestData.TYPE);
      
    for ( int i=0; i < dataList.size(); i++ )
      write( (AcceptanceTestData) dataList.elementAt(i), buildDoc.getBuildId(), curTime, buildDoc.getCurrentUserId() );

    // Deletes run only after all inserts and updates, and they use the document's separate
    // deleted-data list.
    delete( buildDoc );
  
    return buildDoc;
  }
  
  public static void write( AcceptanceTestData data, int buildKey, String curTime, String currentUserId ) throws SQLException
  {
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");
  
    // Locked objects are left alone, including their changed flag, so they are neither written nor
    // reset.
    if ( data.isDataLock() ) return;
    
    // A key of -1 marks an object that has never been stored; for example, a test newly added to
    // the document goes to insert, while a loaded one with key 42 goes to update only if its
    // changed flag is set.
    if ( data.getDatabaseKey() == -1 )
      insert( data, buildKey, curTime, currentUserId );
    else{
      if ( data.isDataHasBeenChanged() )  //data has been updated
        update( data, buildKey, curTime, currentUserId );
    }
    
    data.setDataHasBeenChanged( false );      
  }
  
  public static void insert( AcceptanceTestData data, int buildKey, String curTime, String currentUserId ) throws SQLException
  {
    String query = "INSERT INTO spadba.AcceptanceInfo("+
                   " Name,"+
                   " Status,"+
                   " Key,"+
                   " BuildInfoKey, "+
                   " CreateDate,"+
                   " CreateUserId,"+
                   " UpdateDate,"+
                   " UpdateUserId"+                                 
                   " ) "+
                   "VALUES( ?, ?, ?, ?, ?, ?, ?, ? ) ";
    
    // The new key is fetched before the statement is prepared so it can be bound as the Key
    // column.
    int datakey = GeneralPH.getNewDatabaseKey("AcceptanceInfo");
    PreparedStatement pstmt = Database.createPrepareStatement(query);

    try{
    pstmt.setString( 1, data.getName() );
    pstmt.setInt( 2, data.getStatus() );
    pstmt.setInt( 3, datakey );
    pstmt.setInt(4, buildKey );
    pstmt.setString( 5, curTime );
    pstmt.setString( 6, currentUserId );
    pstmt.setString( 7, curTime );
    pstmt.setString( 8, currentUserId );
    
    pstmt.executeUpdate();
    }
    finally{
      pstmt.close();
    }

    // The key is set only after executeUpdate succeeds; if the insert throws, the object keeps -1
    // and is inserted again on the next write.
    data.setDatabaseKey(datakey);
  }

  public static void update( AcceptanceTestData data, int buildKey, String curTime, String currentUserId ) throws SQLException
  {
    String query = "UPDATE spadba.AcceptanceInfo SET "+
                   " Name = ?,"+
                   " Status = ?,"+
                   " UpdateDate = ?,"+
                   " UpdateUserId = ?"+
                   " WHERE Key = ? ";

    PreparedStatement pstmt = Database.createPrepareStatement(query);
    try{
    pstmt.setString( 1, data.getName() );
    pstmt.setInt( 2, data.getStatus() );
    pstmt.setString( 3, curTime );
    pstmt.setString( 4, currentUserId );
    pstmt.setInt( 5, data.getDatabaseKey() );
    
    pstmt.executeUpdate();
    }
    finally{
      pstmt.close();
    }
  }  
  
  public static BuildDocument delete( BuildDocument buildDoc ) throws SQLException
  {
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");

    Vector dataList = buildDoc.getDeletedDataList( AcceptanceTestData.TYPE );
    
    for ( int i=0; i < dataList.size(); i++ )
      delete( (AcceptanceTestData) dataList.elementAt(i) );
    
    // The deleted list is cleared only after every delete has returned; if one throws, the whole
    // queue stays for a later attempt, and deleting an already removed key again affects no rows.
    buildDoc.getDeletedDataList( AcceptanceTestData.TYPE ).removeAllElements();
  
    return buildDoc; 
  }
  
  public static void delete( AcceptanceTestData data ) throws SQLException
  {
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");
    
    // An object that was never stored has no row to delete.
    if ( data.getDatabaseKey() == -1 ) return;
    
    String query = "DELETE FROM spadba.AcceptanceInfo "+
                   "WHERE Key = ? ";
    PreparedStatement pstmt = null;
    
    pstmt = Database.createPrepareStatement(query);
    try{
    pstmt.setInt( 1, data.getDatabaseKey() );
                  
    pstmt.executeUpdate();
    }
    finally{
      pstmt.close();
    }
  }
}
