/*
 * Keeps text in spadba.LongStringInfo rows, each tied to a parent key. Each insert adds a row with
 * a key from GeneralPH, and delete removes all rows of a parent. retrieve returns the Content of
 * one of them, or null when there are none.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

  public class LongStringPH 
 {
  static public String retrieve( int parentKey ) throws SQLException
   { 
    String rSQL = "SELECT Content FROM spadba.LongStringInfo WHERE ParentKey = ? ";   
    PreparedStatement rPS = Database.createPrepareStatement( rSQL );
    String cont = null;
    try
     {
      rPS.setInt( 1, parentKey );
      ResultSet rRS = rPS.executeQuery();  
      try
       {
        // The loop stops after the first row, and the query has no ORDER BY. With several rows for
        // one parent, which row is returned depends on the database.
        while( rRS.next() )
         { cont = rRS.getString(1);
           break; }
       }
      finally
       { rRS.close(); }
     }
    finally
     { rPS.close(); }
    return cont;
   }
  
  static public void insert( String cont, int parentKey ) throws SQLException
   { 
    String iSQL = "INSERT INTO spadba.LongStringInfo " + 
                  " ( Key, ParentKey, Content ) VALUES ( ?, ?, ? ) ";   
    // Adds a row without removing any existing one, so replacing text needs delete first.
    int key = GeneralPH.getNewDatabaseKey( "LongStringInfo" );
    PreparedStatement iPS = Database.createPrepareStatement( iSQL );
    iPS.setInt( 1, key );
    iPS.setInt( 2, parentKey );
    iPS.setString( 3, cont );
    iPS.executeUpdate();
    iPS.close(); 
   }
  
  static public void delete( int parentKey ) throws SQLException
   { 
    String dSQL = "DELETE FROM spadba.LongStringInfo WHERE ParentKey = ? ";   
    PreparedStatement dPS = Database.createPrepareStatement( dSQL );
    dPS.setInt( 1, parentKey );
    dPS.executeUpdate();
    dPS.close(); 
   }
 }
