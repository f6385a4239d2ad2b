/*
 * Loads and saves the ActivityData objects of a BuildDocument in the spadba.ActivityInfo table,
 * together with each activity's RMSData through RMSDataPH and its task environment through
 * TaskEnvGeneral. retrieve reads the build's rows in key order, then fills in each activity's full
 * RMS data and environment in a second pass. write saves each activity in the document's list by
 * writing its RMS data first, then inserting new activities or updating changed ones. It finishes
 * by deleting the activities queued on the document's deleted list, removing the row, then the
 * environment, then the RMS data.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.TaskEnvGeneral;
import com.ibm.sdwb.bps.persistence.TaskType;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class ActivityDataPH{

  public static Vector retrieve( BuildDocument buildDocument, boolean dataLock ) throws SQLException{
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");
      
    Vector activityVect = new Vector();
    Vector activityDataList = new Vector();
  
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    String query = "SELECT Key, Name, ScriptName, RMSInfoKey FROM "+
                   "spadba.ActivityInfo "+
                   "WHERE BuildInfoKey = ? ORDER BY Key";
  
    try{
      pstmt = Database.createPrepareStatement(query);     
      pstmt.setInt( 1, buildDocument.getBuildId() );
       
      rs = pstmt.executeQuery();
  
      // Only the RMS key is known from the row here; a bare RMSData carries that key until the
      // second loop fetches the full record.
      while( rs.next() ){
        ActivityData activityData = new ActivityData();
        activityData.setDatabaseKey( rs.getInt(1) );
        activityData.setName( rs.getString(2).trim() );
        activityData.setScript( rs.getString(3).trim() );
     
        RMSData rmsData = new RMSData();
        rmsData.setDatabaseKey( rs.getInt(4) );
        activityData.setRmsData(rmsData);    
     
        activityData.setDataLocked(dataLock);
      
        activityDataList.addElement( activityData );
      }
    
      // The second pass runs while the result set is still open, since rs is closed only in the
      // finally block; each activity costs one RMS retrieve and one environment retrieve.
      for( int i = 0; i < activityDataList.size(); i++ ){
        ActivityData ad = (ActivityData)activityDataList.elementAt(i);
        RMSData rms = RMSDataPH.retrieve(ad.getRmsData().getDatabaseKey());
        rms.setDataLock( dataLock );
        ad.setRmsData(rms);
        // setScript marks the object changed, so the flag is cleared here after loading to keep a
        // freshly read activity out of the next write.
        ad.setDataHasBeenChanged(false);
        
      // Insert, update and delete all use TaskType(ACTIVITY_INFO) with the activity key, so those calls must
      // stay in step with this one.
      TaskEnvGeneral teg = new TaskEnvGeneral( new TaskType(TaskType.ACTIVITY_INFO) , ad.getDatabaseKey() );
        teg.retrieve();
        ad.setTaskEnvironment( teg.getData() );
      }
    }
    finally{
      if (rs != null) rs.close();
      if (pstmt != null) pstmt.close();
    }
  
    // With no rows, the document's existing activity list is left as it is rather than replaced by
    // an empty one.
    if(activityDataList.size() > 0)
      buildDocument.setDataList(ActivityData.TYPE, activityDataList);
    return activityDataList;
  }
  
  public static void write( BuildDocument doc ) throws SQLException{
    
    if (!Database.isConnected() )
      throw new SQLException("No database connection");
      
    Trace.println("Write ActivityData to database", 0, 5);
  
    // One GMT timestamp is shared by every activity written in this call.
    String curTime = DateConversion.dateToDBTimestamp(new Date(), "GMT");
    Vector activities = doc.getDataList(ActivityData.TYPE);
    String currentUserId = doc.getCurrentUserId();
    int buildId = doc.getBuildId();
  
    for( int i = 0; i < activities.size(); i++ )
      write( (ActivityData)activities.elementAt(i), buildId, curTime, currentUserId );

    // Deleted activities are handled only after all inserts and updates.
    delete(doc);
  }
  
  public static void write( ActivityData data, int buildId, String curTime, String currentUserId ) throws SQLException{
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");
      
    // The RMS data is written before the lock check, so it is saved even for a locked activity,
    // and before insert, which binds the RMS key into RmsInfoKey.
    RMSDataPH.write( data.getRmsData(), buildId, curTime, currentUserId );
  
    // A locked activity also keeps its changed flag, because the reset below is skipped.
    if ( data.isDataLocked() ) return;
  
    if( data.isDataNew() )
      insert( data, buildId, curTime, currentUserId );
    else if( data.isDataChanged() )
      update( data, buildId, curTime, currentUserId );
  
    data.setDataChanged(false);
  }
  
  public static void insert( ActivityData data, int buildId, String curTime, String currentUserId ) throws SQLException{
    Trace.println("Insert an ActivityData ("+data.getName()+")", 0, 5);
    String query = "INSERT INTO spadba.ActivityInfo( " +
                   "Name, ScriptName, UpdateDate, UpdateUserId, Key, " +
                   "BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) " +
                   "VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
    
    PreparedStatement pstmt = null;
        
    try{
      // The key is taken inside the try, so if this fails the finally still runs with pstmt still
      // null, which the null check there allows for.
      int newKey = GeneralPH.getNewDatabaseKey("ActivityInfo");
      
      pstmt = Database.createPrepareStatement(query);
 
      pstmt.setString(1, data.getName() );
      pstmt.setString(2, data.getScript() );
      pstmt.setString(3, curTime);
      pstmt.setString(4, currentUserId);
      pstmt.setInt(5, newKey );
      pstmt.setInt(6, buildId );
      pstmt.setInt(7, data.getRmsData().getDatabaseKey() );
      pstmt.setString(8, curTime );
      pstmt.setString(9, currentUserId );
      
      pstmt.executeUpdate();
      // The key is set only after the row is stored; the environment insert below reads it, so the
      // environment is attached to the new activity key.
      data.setDatabaseKey(newKey);
    }
    finally{
      if (pstmt != null) pstmt.close();
    }
    new TaskEnvGeneral( data.getTaskEnvironment(), new TaskType(TaskType.ACTIVITY_INFO), data.getDatabaseKey()).insert();

  }
  
  public static void update( ActivityData data, int buildId, String curTime, String currentUserId ) throws SQLException{
    Trace.println("Update an ActivityData ("+data.getName()+")", 0, 5);
    String query = "UPDATE spadba.ActivityInfo SET " +
                   "Name = ?, ScriptName = ?, UpdateDate = ?, UpdateUserId = ? " +
                   "WHERE Key = ? AND BuildInfoKey = ? ";
                     
    PreparedStatement pstmt = null;
    
    try{
      pstmt = Database.createPrepareStatement(query); 

      pstmt.setString(1, data.getName() );
      pstmt.setString(2, data.getScript() );
      pstmt.setString(3, curTime);
      pstmt.setString(4, currentUserId);
      pstmt.setInt(5, data.getDatabaseKey() );
      // The BuildInfoKey condition restricts the update to a row that belongs to this build.
      pstmt.setInt(6, buildId );
      
      pstmt.executeUpdate();
    }
    finally{
      if (pstmt != null) pstmt.close();
    }
    // The environment is updated whenever the activity row is updated, and only then.
    new TaskEnvGeneral( data.getTaskEnvironment(), new TaskType(TaskType.ACTIVITY_INFO), data.getDatabaseKey() ).update();

  }
  
  public static void delete( BuildDocument doc ) throws SQLException{
    if ( !Database.isConnected() )
      throw new SQLException("No database connection");
      
    Vector activities = doc.getDeletedDataList(ActivityData.TYPE);
    for( int i = 0; i < activities.size(); i++ )
      delete( (ActivityData)activities.elementAt(i) );
    // Cleared only after every delete has returned; if one throws, the queue is kept for a later
    // write.
    activities.removeAllElements();
  }
  
  public static void delete( ActivityData data ) throws SQLException{
    // An activity that was never stored has no row, environment or RMS record to remove.
    if ( data.isDataNew() ) return;

    Trace.println("Delete an ActivityData ("+data.getName()+")", 0, 5);
    String query = "DELETE FROM spadba.ActivityInfo WHERE Key = ? ";
    PreparedStatement pstmt = null;
     
     try{
       pstmt = Database.createPrepareStatement(query);
       pstmt.setInt( 1, data.getDatabaseKey() );
       pstmt.executeUpdate();
     }
     finally{
       if ( pstmt != null ) pstmt.close();
     }
        
    // The removal order is the activity row, then its environment, then its RMS data.
    new TaskEnvGeneral( new TaskType(TaskType.ACTIVITY_INFO), data.getDatabaseKey()).delete();  
    RMSDataPH.delete( data.getRmsData() );
  }
}
