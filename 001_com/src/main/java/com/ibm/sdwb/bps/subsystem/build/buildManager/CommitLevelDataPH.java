/*
 * Loads and saves the commit-level rows of one build in spadba.ProvCommitLevel, each paired with
 * an RMS record that RMSDataPH handles. retrieve reads the rows for a build id, fills in their RMS
 * data and registers the list on the BuildDocument under "CommitLevel". write(BuildDocument) walks
 * that same list, inserting new objects and updating changed ones, then removes every object in
 * the document's deleted list. The build id, timestamp and user id flow from the document-level
 * calls down to the per-object insert, update and delete methods.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class CommitLevelDataPH {


  /**
   * Builds the list in two passes. The first loop turns each row into a CommitLevelData whose
   * RMSData holds only its key, and the second loop replaces that placeholder with the full RMS
   * record. The dataLock flag is copied onto both objects.
   */
  static public Vector retrieve(BuildDocument buildDoc, boolean dataLock ) throws SQLException {

    // Get a list of the commitLevelData relating to this build
    Vector commitLevelDataList = new Vector();

    if ( !Database.isConnected() ) {
      throw new SQLException( "No database connection");
    }

    // Rows come back ordered by Key, so list order follows key order; a build with no rows yields
    // an empty Vector.
    String sqlCommand = "SELECT Key, Name, Family, Release, Options, "
      + "Level, LibraryOption, RMSInfoKey "
      + "FROM spadba.ProvCommitLevel "
      + "WHERE BuildInfoKey = ? "
      + "ORDER By Key";

    PreparedStatement preparedStatement = Database.createPrepareStatement( sqlCommand );
    ResultSet queryInfo = null;

    try {
      preparedStatement.setInt( 1, buildDoc.getBuildId() );
      queryInfo = preparedStatement.executeQuery();
      while ( queryInfo.next() ) {
        CommitLevelData commitLevelData = new CommitLevelData();
        commitLevelData.setDatabaseKey( queryInfo.getInt( 1 ) );
        commitLevelData.setName( queryInfo.getString( 2 ) );
        commitLevelData.setFamily( queryInfo.getString( 3 ) );
        commitLevelData.setRelease( queryInfo.getString( 4 ) );
        commitLevelData.setOptions( queryInfo.getString( 5 ) );
        commitLevelData.setLevel( queryInfo.getString( 6 ) );
        commitLevelData.setLibraryOption( queryInfo.getString( 7 ) );
        RMSData rmsData = new RMSData();
        rmsData.setDatabaseKey( queryInfo.getInt( 8 ) );
        commitLevelData.setRmsData( rmsData );
        commitLevelData.setDataLocked( dataLock );
        commitLevelDataList.addElement( commitLevelData );
      }

      // fill out the remainder for each commitLevelData object
      for ( int i = 0; i < commitLevelDataList.size(); i++ ) {
        CommitLevelData commitLevelData = (CommitLevelData)commitLevelDataList.elementAt( i );
        RMSData rmsData = RMSDataPH.retrieve( commitLevelData.getRmsData().getDatabaseKey() );
        rmsData.setDataLock( dataLock );
        commitLevelData.setRmsData( rmsData );
        // The changed flag is cleared after every setter has run, so write will not update a
        // loaded row unless it is edited afterwards.
        commitLevelData.setDataChanged( false );
      }

    }
    finally {
      if ( queryInfo != null ) {
        queryInfo.close();
      }
      preparedStatement.close();
    }

    // An empty result leaves any "CommitLevel" list the document already holds in place, although
    // an empty Vector is still returned.
    if ( commitLevelDataList.size() > 0 ) {
      buildDoc.setDataList( "CommitLevel", commitLevelDataList );
    }
    return commitLevelDataList;
  }


  static public void write( BuildDocument buildDoc ) throws SQLException {

    if ( !Database.isConnected() ) {
      throw new SQLException( "No database connection");
    }

    Trace.println( "Writing CommitLevelData to database", 0, 5 );

    // One timestamp is taken for the whole save, so every row written in this call gets the same
    // UpdateDate, and new rows the same CreateDate.
    Date now = new Date();
    String timeGMT = DateConversion.dateToDBTimestamp( now, "GMT" );
    Vector commitLevelDataList = buildDoc.getDataList( "CommitLevel" );
    String currentUserId = buildDoc.getCurrentUserId();
    int buildId = buildDoc.getBuildId();

    // Write out all of the individual CommitLevel-s in the list
    for ( int i = 0; i < commitLevelDataList.size(); i++ ) {
      CommitLevelData commitLevelData = (CommitLevelData)commitLevelDataList.elementAt( i );
      CommitLevelDataPH.write( commitLevelData, buildId, timeGMT, currentUserId );
    }

    // delete the deleted commitLevelDatas from the list
    CommitLevelDataPH.delete( buildDoc );
  }


  /**
   * The RMS record is written first, even for a locked commit level, because the lock check below
   * covers only the commit-level row; insert then stores the RMS key read from this object. A new
   * object is inserted whether or not it is also marked changed, and an existing object that is
   * neither new nor changed is left alone.
   */
  static public void write( CommitLevelData commitLevelData, int buildId, String timeGMT, String currentUserId ) throws SQLException {

    if ( !Database.isConnected() ) {
      throw new SQLException( "No database connection");
    }

    // save the RMS information
    RMSDataPH.write( commitLevelData.getRmsData(), buildId, timeGMT, currentUserId );

    // locked data is not written
    if ( commitLevelData.isDataLocked() ) return;

    if ( commitLevelData.isDataNew() ) {
      insert( commitLevelData, buildId, timeGMT, currentUserId );
    }
    else if ( commitLevelData.isDataChanged() ) {
      update( commitLevelData, buildId, timeGMT, currentUserId );
    }

    // reset the changed flag
    commitLevelData.setDataChanged( false );
  }


  /**
   * The thirteen placeholders follow the column list, not the table layout: for example
   * placeholder 9 is Key, 10 is BuildInfoKey and 11 is RmsInfoKey. The same timestamp and user id
   * fill both the update and the create columns.
   */
  static public void insert( CommitLevelData commitLevelData, int buildId, String timeGMT, String currentUserId ) throws SQLException {

    String sqlCommand = "INSERT INTO spadba.ProvCommitLevel( "
      + "Name, Family, Release, LibraryOption, Options, "
      + "Level, UpdateDate, UpdateUserId, "
      + "Key, BuildInfoKey, RmsInfoKey, "
      + "CreateDate, CreateUserId ) "
      + "VALUES( "
      + "?, ?, ?, ?, ?, "
      + "?, ?, ?, "
      + "?, ?, ?, "
      + "?, ? )";

    // The key is taken before the statement is built and is given to the object only after the
    // insert has succeeded.
    int newKey = GeneralPH.getNewDatabaseKey( "ProvCommitLevel" );
    PreparedStatement preparedStatement = null;
    try {
      preparedStatement = Database.createPrepareStatement( sqlCommand );

      preparedStatement.setString( 1, commitLevelData.getName() );
      preparedStatement.setString( 2, commitLevelData.getFamily() );
      preparedStatement.setString( 3, commitLevelData.getRelease() );
      preparedStatement.setString( 4, commitLevelData.getLibraryOption() );
      preparedStatement.setString( 5, commitLevelData.getOptions() );

      preparedStatement.setString( 6, commitLevelData.getLevel() );
      preparedStatement.setString( 7, timeGMT );
      preparedStatement.setString( 8, currentUserId );

      preparedStatement.setInt( 9, newKey );
      preparedStatement.setInt( 10, buildId );
      preparedStatement.setInt( 11, commitLevelData.getRmsData().getDatabaseKey() );

      // creation date and user
      preparedStatement.setString( 12, timeGMT );
      preparedStatement.setString( 13, currentUserId );

      // finally execute the update
      preparedStatement.executeUpdate();
    }
    catch ( SQLException x ) {
      // Rethrows the same exception after printing it, so the caller still sees the failure and
      // setDatabaseKey below is skipped.
      x.printStackTrace();
      throw x;
    }
    finally {
      if ( preparedStatement != null ) {
        preparedStatement.close();
      }
    }

    commitLevelData.setDatabaseKey( newKey );
  }


  /**
   * Matches on both Key and BuildInfoKey, so a key that belongs to another build changes no rows;
   * the affected-row count is not checked, so that case raises no error. The create columns are
   * never touched.
   */
  static public void update( CommitLevelData commitLevelData, int buildId, String timeGMT, String currentUserId ) throws SQLException {

    String sqlCommand = "UPDATE spadba.ProvCommitLevel SET "
      + "Name = ?, Family = ?, Release = ?, LibraryOption = ?, "
      + "Options = ?, Level = ?, "
      + "UpdateDate = ?, UpdateUserId = ? "
      + "WHERE Key = ? AND BuildInfoKey = ?";

    PreparedStatement preparedStatement = null;
    try {
      preparedStatement = Database.createPrepareStatement( sqlCommand );

      preparedStatement.setString( 1, commitLevelData.getName() );
      preparedStatement.setString( 2, commitLevelData.getFamily() );
      preparedStatement.setString( 3, commitLevelData.getRelease() );
      preparedStatement.setString( 4, commitLevelData.getLibraryOption() );
      preparedStatement.setString( 5, commitLevelData.getOptions() );

      preparedStatement.setString( 6, commitLevelData.getLevel() );
      preparedStatement.setString( 7, timeGMT );
      preparedStatement.setString( 8, currentUserId );

      preparedStatement.setInt( 9, commitLevelData.getDatabaseKey() );
      preparedStatement.setInt( 10, buildId );

      // finally execute the update
      preparedStatement.executeUpdate();
    }
    finally {
      if ( preparedStatement != null ) {
        preparedStatement.close();
      }
    }
  }


  /**
   * Empties the deleted list after the loop so a later save does not repeat the deletes. If one
   * delete throws, the loop stops there and the list keeps all its entries.
   */
  static public void delete( BuildDocument buildDoc ) throws SQLException {

    if ( !Database.isConnected() ) {
      throw new SQLException( "No database connection");
    }

    Vector deletedDataList = buildDoc.getDeletedDataList( "CommitLevel" );
    for ( int i = 0; i < deletedDataList.size(); i++ ) {
      CommitLevelDataPH.delete( (CommitLevelData)deletedDataList.elementAt( i ) );
    }
    deletedDataList.removeAllElements();
  }


  /**
   * Objects still flagged new have no row yet and are skipped. Otherwise the row is deleted by Key
   * alone, without the build id, and only then is its RMS record removed.
   */
  static public void delete( CommitLevelData commitLevelData ) throws SQLException {

    // new data was never written, so there is nothing to delete
    if ( commitLevelData.isDataNew() ) return;

    Trace.println( "Deleting a CommitLevelData object(" + commitLevelData.getName() + ")", 0, 5 );

    String sqlCommand = "DELETE FROM spadba.ProvCommitLevel WHERE Key = ? ";
    PreparedStatement preparedStatement = null;
    try {
      preparedStatement = Database.createPrepareStatement( sqlCommand );
      preparedStatement.setInt( 1, commitLevelData.getDatabaseKey() );

      // finally execute the delete
      preparedStatement.executeUpdate();
    }
    finally {
      if ( preparedStatement != null ) {
        preparedStatement.close();
      }
    }

    // remove the RMSData record
    RMSDataPH.delete( commitLevelData.getRmsData() );
  }

}
