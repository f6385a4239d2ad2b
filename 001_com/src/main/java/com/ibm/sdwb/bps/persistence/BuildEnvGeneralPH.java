/*
 * Maps a BuildEnvGeneral onto rows of spadba.BuildEnvGeneral, finding its row by the container's
 * build info key. Every operation starts with verifyIsInDB, which also copies the found row's Key
 * into the container. create falls back to update when a row already exists, and update falls back
 * to create when none does, so either call stores the current values. Each method opens its own
 * statement and closes it in finally, even when the SQL throws.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

public class BuildEnvGeneralPH extends PersistenceHandler
{

  private BuildEnvGeneral container_;

  public void setContainer( BuildEnvGeneral container )
  {
    // Only the first container is kept; later calls leave the binding unchanged.
    if(container_ == null){
      container_ = container;
    }
  }

  public void create() throws java.sql.SQLException
  {
    java.sql.Statement stetement = null;
    try {
      if( !verifyIsInDB()) {
        stetement = Database.createStatement();
        // A fresh key for the table is stored on the container first, so the insert below writes
        // it into the Key column.
        container_.setDatabaseKey(PersistenceHandler.getNewDatabaseKey("BuildEnvGeneral"));
        // Values follow the listed column order; the two flags go through yesNoToDB.
        String insertBuildEnvGeneralSql = "INSERT INTO spadba.BuildEnvGeneral( Key, BuildInfoKey, WorkingDir, InterleaveOn, MonitorOn ) VALUES( " +
          PersistenceHandler.intToDB( container_.getDatabaseKey() ) + ", " +
          PersistenceHandler.intToDB( container_.getBuildInfoKey() ) + ", " +
          PersistenceHandler.stringToDB( container_.getWorkingDir() ) + ", " +
          PersistenceHandler.yesNoToDB( container_.isInterleaveOn() ) + ", " +
          PersistenceHandler.yesNoToDB( container_.isMonitorOn() ) + " )";
        stetement.executeUpdate( insertBuildEnvGeneralSql );
      }
      else {
        update();
      }
    }
    catch( java.sql.SQLException sqlEx ) {
      throw sqlEx;
    }
    finally {
      if(stetement != null ){
        stetement.close();
      }
    }
  }

  public void update() throws java.sql.SQLException
  {
    java.sql.Statement stetement = null;
    try {
      if( verifyIsInDB() ) {
        stetement = Database.createStatement();
        // Only the three setting columns change; Key and BuildInfoKey keep their stored values,
        // and every row with this build info key gets the same values.
        String updateBuildEnvGeneralSql = "UPDATE spadba.BuildEnvGeneral SET "
          + "WorkingDir = " + PersistenceHandler.stringToDB( container_.getWorkingDir() ) + ", "
          + "InterleaveOn = " + PersistenceHandler.yesNoToDB( container_.isInterleaveOn() ) + ", "
          + "MonitorOn = " + PersistenceHandler.yesNoToDB( container_.isMonitorOn() )
          + " WHERE BuildInfoKey = " + PersistenceHandler.intToDB( container_.getBuildInfoKey() );
        stetement.executeUpdate( updateBuildEnvGeneralSql );
      }
      else {
        create();
      }
    }
    catch( java.sql.SQLException sqlEx ) {
      throw sqlEx;
    }
    finally {
      if(stetement != null ){
        stetement.close();
      }
    }
  }

  public void read() throws java.sql.SQLException
  {
    java.sql.Statement stetement = null;
    java.sql.ResultSet  rs         = null;
    boolean gotResults = false;
    try {
      if( verifyIsInDB() ) {
        stetement = Database.createStatement();
        String retrieveBuildEnvGeneralSql = "SELECT * from spadba.BuildEnvGeneral "
          + "WHERE BuildInfoKey = " + PersistenceHandler.intToDB( container_.getBuildInfoKey() );
        // The row is read by column position, so columns 3 to 5 must be WorkingDir, InterleaveOn
        // and MonitorOn, as in the insert's column list.
        rs =
          stetement.executeQuery( retrieveBuildEnvGeneralSql );
        // should never be more than one
        if( rs.next() ) {
          container_.setWorkingDir( rs.getString(3) );
          container_.setInterleaveOn( PersistenceHandler.yesNoFromDB(rs.getString(4)));
          container_.setMonitorOn( PersistenceHandler.yesNoFromDB(rs.getString(5)));
          // When no row matches, the container's fields and its exists flag stay as they were.
          container_.setExistsInDB(true);
        }
      }
    }
    catch( java.sql.SQLException sqlEx ) {
      throw sqlEx;
    }
    finally {
      if(rs != null ){
        rs.close();
      }
      if(stetement != null ){
        stetement.close();
      }
    }
  }

  public void delete() throws java.sql.SQLException
  {
    java.sql.Statement stetement = null;
    try {
      if( verifyIsInDB() ) {
        stetement = Database.createStatement();
        String deleteBuildEnvGeneralSql = "DELETE FROM spadba.BuildEnvGeneral "
          + "WHERE BuildInfoKey = " + PersistenceHandler.intToDB( container_.getBuildInfoKey() );
        stetement.executeUpdate( deleteBuildEnvGeneralSql );
      }
    }
    catch( java.sql.SQLException sqlEx ) {
      throw sqlEx;
    }
    finally {
      if( stetement != null ) {
        stetement.close();
      }
    }
  }

  public boolean verifyIsInDB() throws java.sql.SQLException
  {
    java.sql.Statement stetement = null;
    java.sql.ResultSet  rs         = null;
    // -1 marks that no row was found.
    int key = -1;
    try {
      stetement = Database.createStatement();
      String verifyBuildEnvGeneralSql = "SELECT * from spadba.BuildEnvGeneral "
        + "WHERE BuildInfoKey = " + PersistenceHandler.intToDB( container_.getBuildInfoKey() );
      rs =
        stetement.executeQuery( verifyBuildEnvGeneralSql );
      if( rs.next() ) {
        // Column 1 is Key; the container takes the stored row's key, which replaces any key it
        // held before.
        key = rs.getInt(1);
        container_.setDatabaseKey(key);
      }
      if(key == -1){
        return false;
      }
      else{
        return true;
      }
    }
    catch( java.sql.SQLException sqlEx ) {
      throw sqlEx;
    }
    finally {
      if(rs != null ){
        rs.close();
      }
      if(stetement != null ){
        stetement.close();
      }
    }
  }

}
