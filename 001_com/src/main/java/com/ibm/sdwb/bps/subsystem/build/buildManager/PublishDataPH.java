/*
 * Persists a build's publish tasks in spadba.PublishInfo, with each task's execution settings in a
 * linked RmsInfo row referenced by RmsInfoKey. retrieve reads the build's rows, loads each RMS
 * record through RMSDataPH and stores the list in the document under "Publish". write saves each
 * unlocked task's RMS data and then its publish row, inserting those with key -1 and updating
 * changed ones, and then calls delete. delete removes both the publish row and its RMS row for
 * each task in the document's deleted list, then empties that list.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/***************************************************************************
 * Publish Data Database Persistence Handler
 */
public class PublishDataPH { 
  
  /**
   * Retrieves all "Publish" information to a publish object by a given build id.
   */ 
  public static Vector retrieve(BuildDocument buildDocument, boolean lockDatabase)
      throws SQLException, Exception
  {
    PreparedStatement preparedStatement = null;

    PublishData publishData;
    RMSData rmsData;

    Vector publishDataList = new Vector();

    if (Database.isConnected()) {

      String sql = 
        "SELECT Key, Name, FromDir, Todir, RmsInfoKey "
        + "FROM spadba.PublishInfo "
        + "WHERE BuildInfoKey = ? "
        + "ORDER BY Key";

      int buildId = buildDocument.getBuildId();
      int counter = 0;
      preparedStatement = Database.createPrepareStatement(sql);
      // The build id is the only parameter; counter is reset for each row to read columns 1 to 5.
      preparedStatement.setInt(++counter, buildId);

      ResultSet resultSet = preparedStatement.executeQuery();

      try {
        int rmsInfoKey;
        while (resultSet.next()) {
          counter = 0;

          int key = resultSet.getInt(++counter);
          String name = resultSet.getString(++counter);
          String fromDir = resultSet.getString(++counter);
          String todir = resultSet.getString(++counter);
          rmsInfoKey = resultSet.getInt(++counter);

          // Leading and trailing spaces from the stored columns are removed.
          publishData = new PublishData();
          publishData.setDatabaseKey(key);
          publishData.setName(name.trim());
          publishData.setFromDir(fromDir.trim());
          publishData.setToDir(todir.trim());

          // This RMSData carries only the key until the second loop replaces it with the full
          // record.
          rmsData = new RMSData();
          rmsData.setDatabaseKey(rmsInfoKey);
          publishData.setRmsData(rmsData);
          
          // Locked tasks are skipped by write.
          publishData.setDataLock(lockDatabase);
          publishDataList.addElement(publishData);
        }

        preparedStatement.close();
        preparedStatement = Database.createPrepareStatement(sql);

        // The RMS records are loaded in a second loop, after every row has been read.
        for (int i = 0; i < publishDataList.size(); i++) {
          publishData = (PublishData) publishDataList.elementAt(i);
          rmsInfoKey = publishData.getRmsData().getDatabaseKey();
          rmsData = RMSDataPH.retrieve(rmsInfoKey);
          rmsData.setDataLock(lockDatabase);
          publishData.setRmsData(rmsData);
          // The setters used while building the object mark it changed. Clearing the flag here
          // stops write from rewriting every task it just retrieved.
          publishData.setDataHasBeenChanged(false);
        }
      }
      finally {
        if (preparedStatement != null) {
          preparedStatement.close();
        }
      }

      // The document's list is replaced only when rows were found, but the list is returned either
      // way.
      if (publishDataList.size() > 0) {
        buildDocument.setDataList("Publish", publishDataList);
      }

    } else {
        // Unlike PrepareForDistributionDataPH.retrieve, this method does not connect on demand.
        throw new SQLException("No database connection");
    }

    return publishDataList;
  }
  
  public static BuildDocument write(BuildDocument buildDocument)
        throws SQLException, Exception
  {
    PreparedStatement ps = null;

    int counter = 0;
    int databaseKey = 0;

    String sqlInsert = new String("");
    String sqlUpdate = new String("");
    PublishData publishData = null;
    Vector publishDataList = new Vector();

    if (!Database.isConnected())
      throw new SQLException("No database connection");

    String currentUser = buildDocument.getCurrentUserId();
    // One GMT timestamp is used for every row written in this call.
    String currentTimestamp = DateConversion.dateToDBTimestamp(new Date(), "GMT");
    publishDataList = buildDocument.getDataList("Publish");

    // Positions 1 to 7 match the UPDATE: five SET values, then Key and BuildInfoKey. Positions 8
    // to 10 exist only in the INSERT.
    sqlInsert =
      "INSERT INTO spadba.PublishInfo "
      + "( Name, FromDir, ToDir, UpdateDate, UpdateUserId, Key, BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) "
      + "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
    sqlUpdate =         
      "UPDATE spadba.PublishInfo SET Name = ? , FromDir = ?, ToDir = ?, "
      + " UpdateDate = ?, UpdateUserId = ? "
      + "WHERE Key = ? AND BuildInfoKey = ?";

    try {
      
      boolean needToUpdateDB = false;
      for (int publishIndex = 0; publishIndex < publishDataList.size(); ++publishIndex) {
        publishData = (PublishData)publishDataList.elementAt(publishIndex);

        // Save RMSData for Publish job first
        RMSData rmsData = publishData.getRmsData();
        // The RMS row is saved before the publish row, so a new RMS key already exists when the
        // INSERT binds RmsInfoKey. Its lock flag is checked separately from the task's own flag.
        if (!rmsData.isDataLock()) {
          // Key -1 marks a new RMS record. A key is allocated and stored on the object before
          // RMSDataPH.insert is called.
          if (rmsData.getDatabaseKey() == -1) {
            Trace.println("Insert RmsInfo: " + publishData.getRmsData().getPlatform(),
                          0, 6);
            databaseKey = GeneralPH.getNewDatabaseKey("RmsInfo");
            publishData.getRmsData().setDatabaseKey(databaseKey);
            RMSDataPH.insert(buildDocument.getBuildId(), currentTimestamp, currentUser, publishData.getRmsData());
          } 
          else if (rmsData.isDataHasBeenChanged()) {
            Trace.println("Update RmsInfo: " + publishData.getRmsData().getPlatform(),
                          0, 6);
            RMSDataPH.update(buildDocument.getBuildId(), currentTimestamp, currentUser, publishData.getRmsData());
          }
        }
        
        
        if (!publishData.isDataLock()) {
           // The flag is reset for each task, so a statement is executed only when one was
           // prepared for this task.
           needToUpdateDB = false;
          if (publishData.getDatabaseKey() == -1) {
            Trace.println("Insert Publish: "
                          + publishData.getName(), 
                           0, 6);
            databaseKey = GeneralPH.getNewDatabaseKey("PublishInfo");
            ps = Database.createPrepareStatement(sqlInsert);
            // Starting at 7 binds RmsInfoKey, CreateDate and CreateUserId at positions 8, 9 and
            // 10.
            counter = 7;
            ps.setInt(++counter, publishData.getRmsData().getDatabaseKey());
            ps.setString(++counter, currentTimestamp);
            ps.setString(++counter, currentUser);

            ((PublishData)publishDataList.elementAt(publishIndex)).setDatabaseKey(databaseKey);
            // Recording the key makes the next write update this row instead of inserting it
            // again.
            publishData.setDatabaseKey(databaseKey);
            needToUpdateDB = true;
          } 
          else if (publishData.isDataHasBeenChanged()) {
            Trace.println("Update Publish: "
                          + publishData.getName(), 
                          0, 6);
            ps = Database.createPrepareStatement(sqlUpdate);
            needToUpdateDB = true;
          }

          if (needToUpdateDB == true) {
            // Positions 1 to 7 are bound the same way for both statements.
            counter = 0;

            ps.setString(++counter, publishData.getName());
            ps.setString(++counter, publishData.getFromDir());
            ps.setString(++counter, publishData.getToDir());
            ps.setString(++counter, currentTimestamp);
            ps.setString(++counter, currentUser);
            ps.setInt(++counter, publishData.getDatabaseKey());
            ps.setInt(++counter, buildDocument.getBuildId());

            ps.executeUpdate();
          }
         } // ends if (!publishData.isDataLock())
         
         // The statement is closed after each task, and nulling it prevents a second close in
         // finally. It is null when the task is locked or unchanged.
         if (ps != null) {
            ps.close();
            ps = null;
         }
        
      }
    }
    finally {
      if (ps != null) {
        ps.close();
      }
    }
    
    // The list, now holding the new keys, is put back before the pending deletions run.
    buildDocument.setDataList("Publish", publishDataList);
    delete(buildDocument);
    
    return buildDocument;
  }
  
    /**
    * Deletes a publish object.
    */   
  
	public static BuildDocument delete(BuildDocument buildDocument)
		throws SQLException, Exception
  {
    PreparedStatement ps = null;
	int counter = 0;
	int databaseKey = 0;

	if (!Database.isConnected())
		throw new SQLException("No database connection");

	String sqlDeletePrepFD =
		"DELETE FROM spadba.PublishInfo WHERE Key = ? " +
		"AND BuildInfoKey = ? ";
    String sqlDeleteRmsInfo =
        "DELETE FROM spadba.RmsInfo WHERE Key = ? ";
    int rmsInfoKey;

	PublishData publishData = null;

	// These are tasks removed from the document. The list is emptied after the loop, so the
	// deletes are not repeated.
	Vector pubDataList = buildDocument.getDeletedDataList(
                                        "Publish");
       try {  

          for(int j = 0; j < pubDataList.size(); j++) {

            publishData = (PublishData)pubDataList.elementAt(j);

            databaseKey = publishData.getDatabaseKey(); 
            // The RMS key is read before either delete, so the linked RmsInfo row can be removed
            // after the publish row.
            rmsInfoKey = publishData.getRmsData().getDatabaseKey();

            // A task that was never saved has key -1 and is skipped. Its RMS key is checked on its
            // own, so an RMS row that was saved without a publish row is still removed.
            if(databaseKey > 0) {
                Trace.println("DELETE PublishData " + publishData.getName(),
                            0, 6);

                ps = Database.createPrepareStatement(sqlDeletePrepFD);
            
                counter = 0;
                ps.setInt(++counter, databaseKey);
                ps.setInt(++counter, buildDocument.getBuildId());

                ps.executeUpdate();

                ps.close();
                ps = null;
            }
            
            if(rmsInfoKey > 0) {
                Trace.println("DELETE RmsInfo " + publishData.getRmsData().getPlatform(),
                    0, 6);

                ps = Database.createPrepareStatement(sqlDeleteRmsInfo);
                
                ps.setInt(1, rmsInfoKey);
    
                ps.executeUpdate();
    
                ps.close();
                ps = null;
            }
        }

       } finally {
              if(ps != null) {
                    ps.close();
              }
       }
      
	// should have no more deleted data
	buildDocument.getDeletedDataList("Publish").removeAllElements();
    
	return buildDocument;
 }
}
