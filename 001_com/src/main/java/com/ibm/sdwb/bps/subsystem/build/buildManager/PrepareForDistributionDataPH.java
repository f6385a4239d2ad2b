/*
 * Loads, saves and removes the prepare-for-distribution rows of one build in
 * spadba.PrepareForDistr, matched by the build id of a BuildDocument. retrieve reads the rows into
 * PrepareForDistributionData objects and stores them in the document's "PrepareForDistribution"
 * list. write inserts objects whose key is -1 and updates changed ones, skipping locked objects,
 * and then calls delete. delete removes the rows of objects in the document's deleted list and
 * empties that list. The predecessor package data names are kept in one column as a string joined
 * by "|".
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/*******************************************************************************
 * This class handles the database interactions for the Prepare For Distribution
 * build phase.
 */
public class PrepareForDistributionDataPH {

    /***********************************************************************************
     * Retrieve prepare for distribution information.    
     */
	public static BuildDocument retrieve( BuildDocument buildDocument, boolean lockDatabase )
          throws SQLException, Exception {

        PrepareForDistributionData prepareForDistributionInfoData;
        Vector prepareForDistributionDataList = new Vector();
        PreparedStatement preparedStatement = null;
        // retrieve opens a connection itself when none exists, while write and delete throw an
        // SQLException instead.
        if( !Database.isConnected() ) {
            Database.connect();
        }
        // Ordering by key keeps the list order the same across calls for the same build.
        String prepareForDistributionSQL = "SELECT Key, Name, HostName, PredPkgDataName, PredBldPkgDataName "
                .concat("FROM spadba.PrepareForDistr ")
                .concat("WHERE BuildInfoKey = ? ")
                .concat("ORDER BY Key");
        preparedStatement = Database.createPrepareStatement(prepareForDistributionSQL);
        int buildId = buildDocument.getBuildId();
        int count = 0;
        ResultSet rsPrepareForDistribution;
        try {
            // The build id is the only parameter; count is reused below as a 1-based column index.
            preparedStatement.setInt(++count, buildId);
            rsPrepareForDistribution = preparedStatement.executeQuery();
        }
        catch( SQLException e ) {
            // The statement is closed here because the finally block below runs only after the
            // result set exists, so a failed bind or query would otherwise leave it open.
            preparedStatement.close();
            throw e;
        }
            
        try {
            String s;
            while( rsPrepareForDistribution.next() ) {
                prepareForDistributionInfoData = new PrepareForDistributionData();
                // count is reset for each row, so the getters read columns 1 to 5 in SELECT order:
                // Key, Name, HostName, PredPkgDataName, PredBldPkgDataName.
                count = 0;
                prepareForDistributionInfoData.setDatabaseKey(rsPrepareForDistribution.getInt(++count));
                s = rsPrepareForDistribution.getString(++count);
                prepareForDistributionInfoData.setName(s);
                s = rsPrepareForDistribution.getString(++count);
                prepareForDistributionInfoData.setHostName(s);
                s = rsPrepareForDistribution.getString(++count);
                // StringTokenizer skips empty tokens, so a stored "a|b|" yields the list [a, b]
                // and an empty string yields an empty list.
                StringTokenizer predPkgDataNameST = new StringTokenizer(s, "|");
                Vector predPkgDataNameList = new Vector();
                while( predPkgDataNameST.hasMoreElements() ) {
                    s = (String)predPkgDataNameST.nextElement();
                    predPkgDataNameList.addElement(s);
                }
                prepareForDistributionInfoData.setOfficialPackageDataNameList(predPkgDataNameList);
                s = rsPrepareForDistribution.getString(++count);
                StringTokenizer predBldPkgDataNameST = new StringTokenizer(s, "|");
                Vector predBldPkgDataNameList = new Vector();
                while( predBldPkgDataNameST.hasMoreElements() ) {
                    s = (String)predBldPkgDataNameST.nextElement();
                    predBldPkgDataNameList.addElement(s);
                }
                // Each object carries the caller's lock flag, and write skips locked objects, so
                // retrieving with lockDatabase true leaves these rows untouched by a later write.
                prepareForDistributionInfoData.setDataLock(lockDatabase);
                prepareForDistributionDataList.addElement(prepareForDistributionInfoData);
            }
        }
        finally {
            // Both are closed whether the loop finishes or reading a column throws.
            rsPrepareForDistribution.close();
            preparedStatement.close();
        }
        
        // The document's list is replaced only when at least one row was read; with no rows, any
        // list already in the document is kept.
        if( prepareForDistributionDataList.size() > 0 ) {
            buildDocument.setDataList("PrepareForDistribution", prepareForDistributionDataList);
        }
        
        return buildDocument;
    }

    /***********************************************************************************
     * Write prepare for distribution information.    
     */
	public static BuildDocument write( BuildDocument buildDocument )
		throws SQLException, Exception {

        PrepareForDistributionData prepareForDistributionInfoData;
        PreparedStatement preparedStatement = null;
        int count;
        if( !Database.isConnected() ) {
            throw new SQLException("No database connection.");
        }
        
        // The column order lets one block of code bind positions 1 to 8 for both statements: six
        // values, then Key and BuildInfoKey. Only the INSERT has positions 9 and 10, CreateDate
        // and CreateUserId.
        String insertPrepareForDistribution = "INSERT INTO spadba.PrepareForDistr( Name, HostName, "
                .concat("PredPkgDataName, PredBldPkgDataName, UpdateDate, UpdateUserId, Key, BuildInfoKey, CreateDate, CreateUserId ")
                .concat(")VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
        String updatePrepareForDistribution = "UPDATE spadba.PrepareForDistr SET Name = ?, HostName = ?, "
                .concat("PredPkgDataName = ?, PredBldPkgDataName = ?, UpdateDate = ?, UpdateUserId = ? ")
                .concat("WHERE Key = ? AND BuildInfoKey = ? ");

        Vector prepareForDistributionDataList = new Vector();
        
        boolean okToWriteToDB;
        try {
            String userId = buildDocument.getCurrentUserId();
            // One GMT timestamp is taken per call, so every row written in this call gets the same
            // UpdateDate and, for inserts, CreateDate.
            String timeStamp =
                DateConversion.dateToDBTimestamp(new Date(), 
                                                 "GMT");
            prepareForDistributionDataList = buildDocument.getDataList("PrepareForDistribution");
            for( int i = 0; i < prepareForDistributionDataList.size(); i++ ) {
                prepareForDistributionInfoData = (PrepareForDistributionData)prepareForDistributionDataList.elementAt(i);
                // Locked objects are neither inserted nor updated.
                if( !prepareForDistributionInfoData.isDataLock() ) {
                    okToWriteToDB = false;
                    // A key of -1 marks an object that was never saved. It gets a new key from
                    // GeneralPH before binding, so the Key parameter bound below is that new key.
                    if( prepareForDistributionInfoData.getDatabaseKey() == -1 ) {
                        Trace.println("Insert PrepareForDistribution: " + prepareForDistributionInfoData.getName(),
                                      0, 6);
                        int newDatabaseKey = GeneralPH.getNewDatabaseKey("PrepareForDistr");
                        preparedStatement = Database.createPrepareStatement(insertPrepareForDistribution);
                        // Starting at 8 makes the two increments bind positions 9 and 10, the
                        // creation columns that exist only in the INSERT.
                        count = 8;
                        preparedStatement.setString(++count, timeStamp);
                        preparedStatement.setString(++count, userId);
                        ((PrepareForDistributionData)prepareForDistributionDataList.elementAt(i)).setDatabaseKey(newDatabaseKey);
                        // The new key is recorded on the object, so a later write updates this row
                        // instead of inserting it again.
                        prepareForDistributionInfoData.setDatabaseKey(newDatabaseKey);
                        okToWriteToDB = true;
                    }
                    else if( prepareForDistributionInfoData.isDataHasBeenChanged() ) {
                        // A saved object is rewritten only when isDataHasBeenChanged reports true.
                        // Unchanged saved objects cause no SQL.
                        Trace.println("Update preparefordistribution: " + prepareForDistributionInfoData.getName(),
                                      0, 6);
                        preparedStatement = Database.createPrepareStatement(updatePrepareForDistribution);
                        okToWriteToDB = true;
                    }
                    
                    if( okToWriteToDB ) {                        
                        // Positions 1 to 8 are bound the same way for insert and update.
                        count = 0;
                        preparedStatement.setString(++count, prepareForDistributionInfoData.getName());
                        preparedStatement.setString(++count, prepareForDistributionInfoData.getHostName());
                        Vector predPkgDataNameList = prepareForDistributionInfoData.getOfficialPackageDataNameList();
                        String predPkgDataNames = new String("");
                        // Each name is followed by "|", so [a, b] becomes "a|b|" and an empty list
                        // becomes the empty string. retrieve's tokenizer reads both back as the
                        // same list.
                        StringBuffer predPkgDataNamesBuf = new StringBuffer(predPkgDataNames);
                        for( int j = 0; j < predPkgDataNameList.size(); j++ ) {
                            predPkgDataNamesBuf.append((String)predPkgDataNameList.elementAt(j));
                            predPkgDataNamesBuf.append("|");
                        }
                        predPkgDataNames = predPkgDataNamesBuf.toString();
                        preparedStatement.setString(++count, predPkgDataNames);
                        String predBldPkgDataNames = new String("");
                        preparedStatement.setString(++count, predBldPkgDataNames);
                        preparedStatement.setString(++count, timeStamp);
                        preparedStatement.setString(++count, userId);
                        preparedStatement.setInt(++count, prepareForDistributionInfoData.getDatabaseKey());
                        preparedStatement.setInt(++count, buildDocument.getBuildId());

                        preparedStatement.executeUpdate();
                    }
                
                    // The statement is closed after each object, so at most one is open at a time.
                    // Setting it to null stops the finally block from closing it a second time,
                    // and the check also covers locked objects, for which no statement was
                    // created.
                    if( preparedStatement != null ) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }
                }
            }
        }
        finally {
            if( preparedStatement != null ) {
                preparedStatement.close();
            }
        }
        
        // The list, now holding any new keys, is put back before pending deletions run.
        buildDocument.setDataList("PrepareForDistribution", prepareForDistributionDataList);
        // Deletions run after inserts and updates, and an exception in delete propagates out of
        // write.
        delete(buildDocument);
        
        return buildDocument;
    }
	
    /***********************************************************************************
     * Delete prepare for distribution information.    
     */
    public static BuildDocument delete( BuildDocument buildDocument )
              throws SQLException, Exception {

      PreparedStatement preparedStatement = null;
      if( !Database.isConnected() ) {
          throw new SQLException("No database connection");
      }

      String deletePrepareForDistribution = "DELETE FROM spadba.PrepareForDistr WHERE Key = ? AND BuildInfoKey = ? ";
      String deleteRmsInfo = "DELETE FROM spadba.RmsInfo WHERE Key = ? ";
      int count, databaseKey;
      // Only objects with a positive key have a row to delete. The list is emptied after the loop,
      // so a later write does not repeat the same deletes.
      Vector prepareForDistributionDataList = buildDocument.getDeletedDataList("PrepareForDistribution");
      try {
          PrepareForDistributionData prepareDistributionData;
          for( int i = 0; i < prepareForDistributionDataList.size(); i++ ) {
              prepareDistributionData = (PrepareForDistributionData)prepareForDistributionDataList.elementAt(i);
              databaseKey = prepareDistributionData.getDatabaseKey();
              // Objects that were never saved have key -1 and are skipped.
              if( databaseKey > 0 ) {
                  Trace.println("DELETE preparefordistribution " + prepareDistributionData.getName(),
                                0, 6);
                  preparedStatement = Database.createPrepareStatement(deletePrepareForDistribution);
                  count = 0;
                  // The build id in the WHERE clause limits the delete to this build's row.
                  preparedStatement.setInt(++count, databaseKey);
                  preparedStatement.setInt(++count, buildDocument.getBuildId());
                  preparedStatement.executeUpdate();
                  preparedStatement.close();
                  preparedStatement = null;
              }
          }
      }
      finally {
          if( preparedStatement != null ) {
              preparedStatement.close();
          }
      }
      
      // should have no more deleted data
      buildDocument.getDeletedDataList("PrepareForDistribution").removeAllElements();
      
      return buildDocument;
    }
}
