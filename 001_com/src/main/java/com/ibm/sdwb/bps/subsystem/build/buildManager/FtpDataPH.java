/*
 * Loads and saves the FTP settings of a build document in the spadba FtpInfo and FtpFileInfo
 * tables, along with each entry's RmsInfo row. retrieve reads the FtpInfo rows for the build, then
 * the file rows for each entry, then the full RMS data, and stores the list on the document under
 * "Ftp". write walks that list, inserting rows whose key is -1 and updating rows flagged as
 * changed while skipping locked ones, and finishes by calling delete, which removes the entries
 * queued in the document's deleted "Ftp" list. Each method throws SQLException at once when no
 * database connection exists.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class FtpDataPH {

  /**
   * Builds the FTP entry list for bDoc's build id in three passes: FtpInfo rows, then the
   * FtpFileInfo rows of each entry, then its RMS data. dataLock is copied onto every FtpData and
   * RMSData created. Returns the list, which is empty if the build has no rows; the document's
   * "Ftp" list is only replaced when at least one row was found.
   */
  public static Vector retrieve(BuildDocument bDoc, boolean dataLock)
      throws SQLException {
    PreparedStatement ps = null;
    String name = "";
    String host = "";
    String userId = "";
    String password = "";
    String fileType = "";
    String local = "";
    String remote = "";
    String ftpType = "";

    int buildInfoKey = -1;
    int rmsInfoKey = -1;
    int ftpInfoKey = -1;
    int ftpFileKey = -1;

    Vector ftpInfoList = new Vector();

    if (Database.isConnected()) {
      String SQL = "SELECT Key, Name, Host, UserId, Password, RmsInfoKey FROM "
          + "spadba."
          + "FtpInfo"
          + " WHERE BuildInfoKey = ?"
          + " ORDER BY Key";
      
      buildInfoKey = bDoc.getBuildId();
      ps = Database.createPrepareStatement(SQL);
      ps.setInt(1, buildInfoKey);
      ResultSet ftprs = ps.executeQuery();
      try {
        while (ftprs.next()) {
          ftpInfoKey = ftprs.getInt(1);
          name = ftprs.getString(2);
          host = ftprs.getString(3);
          userId = ftprs.getString(4);
          password = ftprs.getString(5);
          rmsInfoKey = ftprs.getInt(6);

          FtpData ftpInfo = new FtpData();
          ftpInfo.setDatabaseKey(ftpInfoKey);
          ftpInfo.setName(name.trim());
          ftpInfo.setHost(host.trim());
          ftpInfo.setUserId(userId.trim());
          ftpInfo.setPassword(password.trim());
          // Only the key of the RMS row is known at this point; this placeholder carries it until
          // the third pass swaps in the fully loaded RMSData.
          RMSData rmsInfo = new RMSData();
          rmsInfo.setDatabaseKey(rmsInfoKey);
          ftpInfo.setRmsData(rmsInfo);
          ftpInfo.setDataLocked(dataLock);

          ftpInfoList.addElement(ftpInfo);
        }
        // Each statement is closed and set to null before the next one is made, so the finally
        // block closes only a statement that is still open when an exception escapes.
        ps.close();
        ps = null;

        //get ftp file
        for (int i = 0; i < ftpInfoList.size(); i++) {
          // Second pass: one query per FTP entry, keyed by the database key read in the first
          // pass. The changed flag is cleared after the lists are attached, so a freshly loaded
          // entry is not written back by write.
          ftpInfoKey = ((FtpData) ftpInfoList.elementAt(i)).getDatabaseKey();

          Vector incomingList = new Vector();
          Vector outgoingList = new Vector();

          SQL = "SELECT Key, FileType, Local, Remote, FtpType FROM "
              + "spadba."
              + "FtpFileInfo"
              + " WHERE FtpInfoKey = ?"
              + " ORDER BY KEY ";
          
          ps = Database.createPrepareStatement(SQL);
          ps.setInt(1, ftpInfoKey);
          ResultSet rs = ps.executeQuery();
          while (rs.next()) {         	
            FtpFileData aFtpFileData;            
            ftpFileKey = rs.getInt(1);
            fileType = rs.getString(2);
            local = rs.getString(3);
            remote = rs.getString(4);
            ftpType = rs.getString(5);

            // This constructor keeps the stored key and leaves the changed flag false, so a file
            // just read counts as unedited.
            aFtpFileData = new FtpFileData(ftpFileKey, local, remote, fileType, ftpType);
            
            // Rows are sorted by FtpType: "I" goes to the incoming list and "O" to the outgoing
            // list. A row with any other value is read but kept in neither list.
            if( ftpType.equals("I")) {
              incomingList.addElement( aFtpFileData );
            }else if( ftpType.equals("O"))
            {
              outgoingList.addElement( aFtpFileData );
            }
          }
          ps.close();
          ps = null;

          //add to ftpList
          ((FtpData) ftpInfoList.elementAt(i)).setIncomingList(incomingList);
          ((FtpData) ftpInfoList.elementAt(i)).setOutgoingList(outgoingList);
          ((FtpData) ftpInfoList.elementAt(i)).setDataChanged(false);
        }

        //get rmsInfo  
        for (int i = 0; i < ftpInfoList.size(); i++) {
          FtpData ftpData = (FtpData) ftpInfoList.elementAt(i);
          // Third pass: the key left in the placeholder is used to load the full RMSData, which
          // replaces the placeholder and gets the same lock flag; the entry's changed flag is
          // cleared again.
          rmsInfoKey = ftpData.getRmsData().getDatabaseKey();
          RMSData rmsData = RMSDataPH.retrieve(rmsInfoKey);
          rmsData.setDataLocked(dataLock);
          ftpData.setRmsData(rmsData);
          ftpData.setDataChanged(false);
        }
      } finally
       {
        if (ps != null) {
          ps.close();
        }
      }
      if (ftpInfoList.size() > 0) {
        bDoc.setDataList("Ftp", ftpInfoList);
      }
    } else {
      throw new SQLException("No database connection");
    }
    return ftpInfoList;
  }

  /**
   * Persists the document's "Ftp" list. For each entry the RMS data is saved first, because a new
   * FtpInfo row stores the RMS key. Then, if the entry itself is new or flagged changed, its
   * FtpInfo row and its file rows are written. File rows of an entry that is neither new nor
   * changed are not written, and neither are locked entries. New keys are set back into the
   * objects, and the list is stored on the document before delete runs for removed entries.
   */
  public static BuildDocument write(BuildDocument bDoc) throws SQLException {
    if (Database.isConnected()) {
      PreparedStatement ps = null;
      String SQL = "";
      String updateFtpSQL = "";
      String insertIncomingFTPFileSQL = "";
      String updateIncomingFTPFileSQL = "";
      String deleteIncomingFTPFileSQL = "";

      int ftpFileKey = -1;

      FtpData ftpData = null;
      String userName = bDoc.getCurrentUserId();
      // One timestamp, taken in GMT, is used for every row written in this call.
      String lastUpdateDate = DateConversion.dateToDBTimestamp(new Date(), "GMT");

      Vector ftpInfoList = bDoc.getDataList("Ftp");

      // Parameters 1 to 8 of this insert line up with the 8 parameters of updateFtpSQL (name,
      // host, user id, password, update date, update user, key, build id). That lets one binding
      // block further down serve both statements; only parameters 9 to 11 are insert-only.
      SQL = "INSERT INTO "
      	  + "spadba."
          + "FtpInfo"
          + " ( Name, host, UserId, Password, UpdateDate, UpdateUserId, "
          + "Key, BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) "
          + "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
      updateFtpSQL = "UPDATE "
      	  + "spadba."
          + "FtpInfo"
          + " SET Name = ? , Host = ?, UserId = ?, Password = ?, UpdateDate = ?, UpdateUserId = ?"
          + " WHERE Key = ? AND BuildInfoKey = ?";

      insertIncomingFTPFileSQL = "INSERT INTO "
      	  + "spadba."
          + "FtpFileInfo"
      	  + "( Local, Remote, FileType, Key, FtpInfoKey, FtpType ) "
          + "VALUES( ?, ?, ?, ?, ?, ? )";
      updateIncomingFTPFileSQL = "UPDATE "
      	+ "spadba."
        + "FtpFileInfo"
        + " SET Local = ?, Remote = ?, FileType = ?"
        + " WHERE Key = ? AND FtpInfoKey = ? ";
      deleteIncomingFTPFileSQL = "DELETE FROM "
      	+ "spadba."
        + "FtpFileInfo"
        + " WHERE Key = ? ";

      try {

        for (int i = 0; i < ftpInfoList.size(); i++) //ftp info list
        {
          //ftpInfo  	
          ftpData = (FtpData) ftpInfoList.elementAt(i);

          //ftp rmsInfo
          if (!ftpData.getRmsData().isDataLocked()) {
            // Key -1 marks RMS data never stored. A new key is fetched and set on the object
            // before the insert, so the FtpInfo insert below can bind it as parameter 9.
            if (ftpData.getRmsData().getDatabaseKey() == -1) {
              Trace.println("Insert RmsInfo: "
                  + ftpData.getRmsData().getPlatform(), 0, 6);
              int tempKey = GeneralPH.getNewDatabaseKey("RmsInfo");
              ftpData.getRmsData().setDatabaseKey(tempKey);
              RMSDataPH.insert(ftpData.getRmsData(), bDoc.getBuildId(),
                  lastUpdateDate, userName);
            } else if (ftpData.getRmsData().isDataChanged()) {
              Trace.println("Update RmsInfo: "
                  + ftpData.getRmsData().getPlatform(), 0, 6);
              RMSDataPH.update(ftpData.getRmsData(), bDoc.getBuildId(),
                  lastUpdateDate, userName);
            }
          } //rms info

          //check if ftp Info data locked. If yes, do nothing
          if (!ftpData.isDataLocked()) {
            boolean okWrite2DB = false;

            // New entry: the insert-only parameters are bound here and the new key is set on the
            // entry, so the shared block binds it as parameter 7.
            if (ftpData.getDatabaseKey() == -1) {
              Trace.println("Insert Ftp: " + ftpData.getName(), 0, 6);
              int tempKey = GeneralPH.getNewDatabaseKey("FtpInfo");

              ps = Database.createPrepareStatement(SQL);
              ps.setInt(9, ftpData.getRmsData().getDatabaseKey());
              ps.setString(10, lastUpdateDate);
              ps.setString(11, userName);

              //update in bDoc
              ((FtpData) ftpInfoList.elementAt(i)).setDatabaseKey(tempKey);
              ftpData.setDatabaseKey(tempKey);

              okWrite2DB = true;
            } else if (ftpData.isDataChanged()) {
              Trace.println("Update Ftp: " + ftpData.getName(), 0, 6);
              ps = Database.createPrepareStatement(updateFtpSQL);
              okWrite2DB = true;
            }

            // okWrite2DB is true only when one of the two statements above was prepared. Otherwise
            // ps is null here and the entry's file rows are skipped.
            if (okWrite2DB) {
              ps.setString(1, ftpData.getName());
              ps.setString(2, ftpData.getHost());
              ps.setString(3, ftpData.getUserId());
              ps.setString(4, ftpData.getPassword());
              ps.setString(5, lastUpdateDate);
              ps.setString(6, userName);
              ps.setInt(7, ftpData.getDatabaseKey());
              ps.setInt(8, bDoc.getBuildId());
              ps.executeUpdate();
              ps.close();
              ps = null;

              //update FtpFileInfo 
              FtpFileData aFtpFileData = null;
              // Updates run before inserts because an insert sets the new file's key, and
              // setDatabaseKey marks the file changed. In the reverse order, the rows just
              // inserted would be updated again. Files with key -1 are skipped here for the same
              // reason. The update leaves the stored FtpType as it is.
              ps = Database.createPrepareStatement(updateIncomingFTPFileSQL);
              for (int idx = 0; idx < (ftpData.getIncomingList()).size(); idx++) {
                aFtpFileData = (FtpFileData)(ftpData.getIncomingList()).elementAt(idx);

                if (aFtpFileData.getDatabaseKey() != -1
                    && aFtpFileData.isDataChanged()) {
                  Trace.println("Update Incoming Ftp file: "
                      + aFtpFileData.getLocal() + ", "
                      + aFtpFileData.getRemote(), 0, 6);
                  ps.setString(1, aFtpFileData.getLocal());
                  ps.setString(2, aFtpFileData.getRemote());
                  ps.setString(3, aFtpFileData.getFileType());
                  ps.setInt(4, aFtpFileData.getDatabaseKey());
                  ps.setInt(5, ftpData.getDatabaseKey());

                  ps.executeUpdate();
                }
              }

              // The same five-parameter update statement is reused for outgoing files.
              for (int idx = 0; idx < (ftpData.getOutgoingList()).size(); idx++) {
               aFtpFileData = (FtpFileData)(ftpData.getOutgoingList()).elementAt(idx);

                if (aFtpFileData.getDatabaseKey() != -1
                    && aFtpFileData.isDataChanged()) {
                  Trace.println("Update Outgoing Ftp file: "
                      + aFtpFileData.getLocal() + ", "
                      + aFtpFileData.getRemote(), 0, 6);
                  ps.setString(1, aFtpFileData.getLocal());
                  ps.setString(2, aFtpFileData.getRemote());
                  ps.setString(3, aFtpFileData.getFileType());
                  ps.setInt(4, aFtpFileData.getDatabaseKey());
                  ps.setInt(5, ftpData.getDatabaseKey());
                  ps.executeUpdate();
                }

              }

              ps.close();
              ps = null;

              //insert FtpFileInfo
              ps = Database.createPrepareStatement(insertIncomingFTPFileSQL);
              for (int idx = 0; idx < (ftpData.getIncomingList()).size(); idx++) {
                aFtpFileData = (FtpFileData)(ftpData.getIncomingList()).elementAt(idx);
                // The FtpType written comes from the list that holds the file ("I" here, "O"
                // below), not from the object's ftpType field. Example: a file added to the
                // outgoing list with key -1 gets a fresh FtpFileInfo key and is stored with type
                // "O".
                if (aFtpFileData.getDatabaseKey() == -1) {
                  Trace.println("Insert Incoming Ftp file: "
                      + aFtpFileData.getLocal() + ", "
                      + aFtpFileData.getRemote(), 0, 6);
                  ftpFileKey = GeneralPH.getNewDatabaseKey("FtpFileInfo");
                  ps.setString(1, aFtpFileData.getLocal());
                  ps.setString(2, aFtpFileData.getRemote());
                  ps.setString(3, aFtpFileData.getFileType());
                  ps.setInt(4, ftpFileKey);
                  ps.setInt(5, ftpData.getDatabaseKey());
                  ps.setString(6, "I");
                  ps.executeUpdate();
                  ((FtpFileData)(ftpData.getIncomingList()).elementAt(idx)).setDatabaseKey(ftpFileKey);
                }
              }

              for (int idx = 0; idx < (ftpData.getOutgoingList()).size(); idx++) {
                aFtpFileData = (FtpFileData)(ftpData.getOutgoingList()).elementAt(idx);
                if (aFtpFileData.getDatabaseKey() == -1) {
                  Trace.println("Insert Outgoing Ftp file: "
                      + aFtpFileData.getLocal() + ", "
                      + aFtpFileData.getRemote(), 0, 6);
                  ftpFileKey = GeneralPH.getNewDatabaseKey("FtpFileInfo");
                  ps.setString(1, aFtpFileData.getLocal());
                  ps.setString(2, aFtpFileData.getRemote());
                  ps.setString(3, aFtpFileData.getFileType());
                  ps.setInt(4, ftpFileKey);
                  ps.setInt(5, ftpData.getDatabaseKey());
                  ps.setString(6, "O");
                  ps.executeUpdate();
                  ((FtpFileData)(ftpData.getOutgoingList()).elementAt(idx)).setDatabaseKey(ftpFileKey);
                }
              }
              ps.close();
              ps = null;

              //delete FtpFileInfo
              Vector deleteFileList = ftpData.getDeleteList();
              ps = Database.createPrepareStatement(deleteIncomingFTPFileSQL);
              for (int idx = 0; idx < deleteFileList.size(); idx++) {
               Trace.println("Delete Ftp file: " + ((FtpFileData)deleteFileList.elementAt(idx)).getLocal(),
                    0, 6);
                ftpFileKey = ((FtpFileData)deleteFileList.elementAt(idx)).getDatabaseKey();
                ps.setInt(1, ftpFileKey);
                ps.executeUpdate();
              }
              ps.close();
              ps = null;
            }
          }
        } //ftpInfoList
      } finally
       {
        if (ps != null) {
          ps.close();
        }
      }

      // The list is stored back on the document, then delete removes the entries queued as
      // deleted.
      bDoc.setDataList("Ftp", ftpInfoList);
      delete(bDoc);
    } else {
      throw new SQLException("No database connection");
    }
    return bDoc;
  }

  /**
   * Removes the FtpInfo and RmsInfo rows of each entry in the document's deleted "Ftp" list. Keys
   * of 0 or below, such as -1 for an entry never saved, are skipped, so dropping an unsaved entry
   * touches no row. The FtpInfo delete is also limited to the document's build id.
   */
  public static BuildDocument delete(BuildDocument bDoc) throws SQLException {
    PreparedStatement ps = null;
    if (Database.isConnected()) {
      String deleteFtpSQL = "DELETE FROM "
      	+ "spadba."
        + "FtpInfo"
        + " WHERE Key = ? AND BuildInfoKey = ? ";
      String deleteRmsSQL = "DELETE FROM "
      	+ "spadba."
        + "RmsInfo"
        + " WHERE Key = ? ";
      int ftpKey = -1;
      int rmsKey = -1;

      Vector deleteList = bDoc.getDeletedDataList("Ftp");
      try {
        for (int i = 0; i < deleteList.size(); i++) {
          FtpData aFtpData = (FtpData) deleteList.elementAt(i);
          ftpKey = aFtpData.getDatabaseKey();
          rmsKey = aFtpData.getRmsData().getDatabaseKey();
          if (ftpKey > 0) {
            Trace.println("DELETE FtpData " + aFtpData.getName(), 0, 6);
            ps = Database.createPrepareStatement(deleteFtpSQL);
            ps.setInt(1, ftpKey);
            ps.setInt(2, bDoc.getBuildId());
            ps.executeUpdate();
            ps.close();
            ps = null;
          }
          if (rmsKey > 0) {
            Trace.println("DELETE RmsInfo "
                + aFtpData.getRmsData().getPlatform(), 0, 6);
            ps = Database.createPrepareStatement(deleteRmsSQL);
            ps.setInt(1, rmsKey);
            ps.executeUpdate();
            ps.close();
            ps = null;
          }
        }
      } finally
       {
        if (ps != null) {
          ps.close();
        }
      }
      // The deleted list is emptied only after every delete has run. If one fails, the exception
      // leaves the list intact for a later call.
      bDoc.getDeletedDataList("Ftp").removeAllElements();
    } else {
      throw new SQLException("No database connection");
    }
    return bDoc;
  }
}
