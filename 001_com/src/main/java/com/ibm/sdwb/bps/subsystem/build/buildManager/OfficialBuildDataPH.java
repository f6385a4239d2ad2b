/*
 * Moves official build records between a BuildDocument and the spadba.OfficialBuildInfo table,
 * along with each record's linked RmsInfo row. retrieve reads every row for the document's build
 * id, turns Y/N columns into booleans and pipe-joined columns into arrays or vectors, loads each
 * linked RMSData through RMSDataPH, and stores the list on the document under "OfficialBuild".
 * write walks that list, saving the RMS part first and then the build part, inserting items whose
 * key is -1, updating changed ones and skipping locked ones, and then calls delete. delete removes
 * the rows of items in the document's deleted "OfficialBuild" list and empties that list. Each
 * method throws SQLException when Database reports no connection.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/***************************************************
 * This class is a data helper class for the official build data It stores data
 * object to the database.
 ***************************************************/

public class OfficialBuildDataPH {

  /**
   * Loads all official build rows whose BuildInfoKey equals the document's build id, ordered by
   * Key, and copies the caller's dataLock flag onto every loaded build and its RMS data.
   */
  public static Vector retrieve(BuildDocument d, boolean dataLock)
      throws SQLException, Exception {
    OfficialBuildData officialBuildData = new OfficialBuildData();
    Vector officialBuildDataList = new Vector();
    if (Database.isConnected()) {
      String sql =
          "SELECT Key, Name, PkgClassification, Context, Makefile, "
              + "TargetDir, DebugOption, FullDebugFlag, OtherDebugFlag, OverrideMacroFlag, "
              + "GlobalVarList, LocalVarList, Pass, BuildAreaName, SandboxBaseDir, RCfile, "
              + "Url, RebuildTargetFlag, RmsInfoKey, " + "PredBkBldDataName, "
              + "PredSbDataName, PredExtLvDataName " + "FROM spadba.OfficialBuildInfo "
              + "WHERE BuildInfoKey = ? " + "ORDER BY Key";

      PreparedStatement pstmt = Database.createPrepareStatement(sql);
      // The only parameter is the build id, so the result holds exactly the rows of this one
      // build.
      pstmt.setInt(1, d.getBuildId());

      ResultSet rs = pstmt.executeQuery();
      // The finally block closes the result set and statement even if a row conversion or an RMS
      // lookup throws; the RMS pass below also runs before the result set is closed.
      try {
        while (rs.next()) {
          // A fresh object per row, so each vector element is a separate record.
          officialBuildData = new OfficialBuildData();
          officialBuildData.setDatabaseKey(rs.getInt(1));
          officialBuildData.setName(rs.getString(2));
          officialBuildData.setPkgClassification(rs.getString(3));
          officialBuildData.setContext(rs.getString(4));
          officialBuildData.setMakefile(rs.getString(5));
          officialBuildData.setTargetDir(rs.getString(6));
          officialBuildData.setDebugOptions(rs.getString(7));

          String fullDebugFlag = rs.getString(8);
          // Only the exact string "Y" gives true; "N", lowercase "y" or any other value gives
          // false.
          if (fullDebugFlag.equals("Y")) {
            officialBuildData.setFullDebugFlag(true);
          } else {
            officialBuildData.setFullDebugFlag(false);
          }

          String otherDebugFlag = rs.getString(9);
          if (otherDebugFlag.equals("Y")) {
            officialBuildData.setOtherDebugFlag(true);
          } else {
            officialBuildData.setOtherDebugFlag(false);
          }

          String overrideMacroFlag = rs.getString(10);
          if (overrideMacroFlag.equals("Y")) {
            officialBuildData.setOverrideMacroFlag(true);
          } else {
            officialBuildData.setOverrideMacroFlag(false);
          }

          String globalVarList = rs.getString(11);
          // The list is stored as values each followed by "|", so "A|B|" yields the two tokens A
          // and B because StringTokenizer skips the empty text after the last delimiter.
          StringTokenizer st = new StringTokenizer(globalVarList, "|");
          String glbList[] = new String[st.countTokens()];
          int i = 0;
          while (st.hasMoreTokens()) {
            glbList[i] = st.nextToken();
            i++;
          }
          // A stored empty string gives zero tokens, and the object gets null rather than an empty
          // array; this matches write, which stores null as an empty string.
          if (glbList.length == 0)
            officialBuildData.setGlobalVariableList(null);
          else
            officialBuildData.setGlobalVariableList(glbList);


          String localVarList = rs.getString(12);
          st = new StringTokenizer(localVarList, "|");
          String locList[] = new String[st.countTokens()];
          int j = 0;
          while (st.hasMoreTokens()) {
            locList[j] = st.nextToken();
            j++;
          }
          if (locList.length == 0)
            officialBuildData.setLocalVariableList(null);
          else
            officialBuildData.setLocalVariableList(locList);


          officialBuildData.setPass(rs.getString(13));
          officialBuildData.setBuildAreaName(rs.getString(14));
          officialBuildData.setSandboxBaseDir(rs.getString(15));
          officialBuildData.setRcfile(rs.getString(16));
          officialBuildData.setUrl(rs.getString(17));

          String rebuildTargetFlag = rs.getString(18);
          if (rebuildTargetFlag.equals("Y")) {
            officialBuildData.setRebuildTargetFlag(true);
          } else {
            officialBuildData.setRebuildTargetFlag(false);
          }

          // A placeholder RMSData that carries only the RmsInfoKey until the second pass below
          // replaces it with the full record.
          RMSData rmsData = new RMSData();
          rmsData.setDatabaseKey(rs.getInt(19));
          officialBuildData.setRmsData(rmsData);
          officialBuildData.setDataLock(dataLock);

          String backingBuildDataNames = rs.getString(20);
          String sandboxDataNames = rs.getString(21);
          String extractLevelDataNames = rs.getString(22);

          // The three name lists are rebuilt as vectors even when the column is empty, so these
          // lists are never null after retrieve.
          st = new StringTokenizer(backingBuildDataNames, "|");
          Vector backingBuildDataNameList = new Vector();
          while (st.hasMoreTokens()) {
            backingBuildDataNameList.addElement((String) st.nextElement());
          }
          officialBuildData.setBackingBuildDataNameList(backingBuildDataNameList);

          st = new StringTokenizer(sandboxDataNames, "|");
          Vector sandboxDataNameList = new Vector();
          while (st.hasMoreElements()) {
            sandboxDataNameList.addElement((String) st.nextElement());
          }
          officialBuildData.setSandboxDataNameList(sandboxDataNameList);

          st = new StringTokenizer(extractLevelDataNames, "|");
          Vector extractLevelDataNameList = new Vector();
          while (st.hasMoreElements()) {
            extractLevelDataNameList.addElement((String) st.nextElement());
          }
          officialBuildData.setExtractLevelDataNameList(extractLevelDataNameList);

          officialBuildDataList.addElement(officialBuildData);
        } // end while rs.next()

        // Second pass, after all rows are read: each placeholder key is looked up through
        // RMSDataPH.retrieve, and the full RMS record gets the same lock flag as its build.
        for (int i = 0; i < officialBuildDataList.size(); i++) {
          officialBuildData = (OfficialBuildData) officialBuildDataList.elementAt(i);
          int rmsInfoKey = officialBuildData.getRmsData().getDatabaseKey();
          RMSData rmsData = RMSDataPH.retrieve(rmsInfoKey);
          rmsData.setDataLock(dataLock);
          officialBuildData.setRmsData(rmsData);
          // Runs last, after every setter for the record, so a freshly loaded record starts out
          // unchanged and write skips it until it is edited.
          officialBuildData.setDataHasBeenChanged(false);
        }
      } finally {
        rs.close();
        pstmt.close();
      }
      // Store the vector in the buildDocument.
      if (officialBuildDataList.size() > 0)
        d.setDataList("OfficialBuild", officialBuildDataList);

      // The document's list is replaced only when at least one row came back; an empty result
      // returns an empty vector and leaves the document's existing list as it was.
      return officialBuildDataList;
    } else
      throw new SQLException("No database connection");
  }

  /**
   * Saves every unlocked item of the document's "OfficialBuild" list, then removes the deleted
   * items through delete, and returns the same document.
   */
  public static BuildDocument write(BuildDocument document) throws SQLException,
      Exception {

    if (Database.isConnected()) {
      PreparedStatement pstmt = null;
      String insertSql = new String("");
      String updateSql = new String("");
      OfficialBuildData officialBuildData = null;
      String currentUserId = document.getCurrentUserId();
      // Computed once, so every row inserted or updated in this call gets the same GMT timestamp
      // and user id.
      String currentDate = DateConversion.dateToDBTimestamp(new Date(), "GMT");

      // Get official build data list
      Vector officialBuildDataList = document.getDataList("OfficialBuild");

      // Set up insert and update statements.
      insertSql = "INSERT INTO spadba.OfficialBuildInfo "
          + "( Name, PkgClassification, Context, TargetDir, Makefile, "
          + "DebugOption, FullDebugFlag, OtherDebugFlag, OverrideMacroFlag, GlobalVarList, "
          + "LocalVarList, Pass, BuildAreaName, SandboxBaseDir, RcFile, Url, "
          + "RebuildTargetFlag, PredBkBldDataName, PredSbDataName, PredExtLvDataName, UpdateDate, UpdateUserId, "
          + "Key, BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) "
          + "VALUES ( ?, ?, ?, ?, ?, "
          + "?, ?, ?, ?, ?, "
          + "?, ?, ?, ?, ? ,"
          + "?, ?, ?, ?, ?, "
          + "?, ?, ?, ?, ?, "
          + "?, ? ) ";

      // Both statements use the same bind indexes 1 to 22 for the data columns. Index 23 is Key
      // and 24 is BuildInfoKey in both, where the update uses them in its WHERE clause. Indexes 25
      // to 27 exist only in the insert.
      updateSql = "UPDATE spadba.OfficialBuildInfo " + "SET Name = ? , "
          + "PkgClassification = ?, Context = ?, TargetDir = ?, Makefile = ?, "
          + "DebugOption = ?, FullDebugFlag = ?, OtherDebugFlag = ?, OverrideMacroFlag = ?, "
          + "GlobalVarList = ?, LocalVarList = ?, Pass = ?, BuildAreaName = ?, SandboxBaseDir = ?, "
          + "RcFile = ?, Url = ?, RebuildTargetFlag = ?, "
          + "PredBkBldDataName = ?, PredSbDataName = ?, " + "PredExtLvDataName = ?, "
          + "UpdateDate = ?, UpdateUserId = ? " + "WHERE Key = ? AND BuildInfoKey = ?";

      try {
        // Walk throught the vector for updating required
        for (int i = 0; i < officialBuildDataList.size(); i++) {
          officialBuildData = (OfficialBuildData) officialBuildDataList.elementAt(i);


          // check and see if RmsData has been modified
          if (!officialBuildData.getRmsData().isDataLock()) {
            // The RMS record is saved before the build record, because an insert of the build
            // binds the RMS key, and a new RMS record only gets that key here.
            if (officialBuildData.getRmsData().getDatabaseKey() == -1) {
              Trace.println("Insert RmsInfo: "
                  + officialBuildData.getRmsData().getPlatform(), 0, 6);
              // A key of -1 marks a record never stored; it gets a new key from GeneralPH before
              // the insert, and that key is written back into the object.
              int rmsInfoKey = GeneralPH.getNewDatabaseKey("RmsInfo");
              officialBuildData.getRmsData().setDatabaseKey(rmsInfoKey);
              RMSDataPH.insert(document.getBuildId(), // buildInfoKey
                  currentDate, currentUserId, officialBuildData.getRmsData());
            } else if (officialBuildData.getRmsData().isDataHasBeenChanged()) {
              Trace.println("Update RmsInfo: "
                  + officialBuildData.getRmsData().getPlatform(), 0, 6);
              // An RMS record with a real key is written only when it is flagged as changed;
              // unchanged records cost no statement.
              RMSDataPH.update(document.getBuildId(), currentDate, currentUserId,
                  officialBuildData.getRmsData());
            }
          }

          // check and see if Build Data (not RmsData) has been modified
          if (!officialBuildData.isDataLock()) {
            // Stays false for an item that is stored and unchanged, and then no statement is
            // prepared or run for it.
            boolean okToWriteToDB = false;
            // New build records get their key before binding, so bind index 23 below carries the
            // new key into the insert.
            if (officialBuildData.getDatabaseKey() == -1) {
              Trace.println("Insert officialBuild: " + officialBuildData.getName(), 0, 6);
              int databaseKey = GeneralPH.getNewDatabaseKey("OfficialBuildInfo");
              pstmt = Database.createPrepareStatement(insertSql);
              // Bindings used only by the insert: the RMS key set above and the creation stamp,
              // which an update never touches.
              pstmt.setInt(25, officialBuildData.getRmsData().getDatabaseKey()); // rmsInfoKey
              pstmt.setString(26, currentDate);
              pstmt.setString(27, currentUserId);
              ((OfficialBuildData) officialBuildDataList.elementAt(i)).setDatabaseKey(databaseKey);
              officialBuildData.setDatabaseKey(databaseKey);
              okToWriteToDB = true;
            } else if (officialBuildData.isDataHasBeenChanged()) {
              Trace.println("Update officialBuild: " + officialBuildData.getName(), 0, 6);
              // An update binds only indexes 1 to 24, so CreateDate, CreateUserId and RmsInfoKey
              // keep their stored values.
              pstmt = Database.createPrepareStatement(updateSql);
              okToWriteToDB = true;
            }

            if (okToWriteToDB) {
              // The name is stored exactly as given, while the other text fields from here on are
              // trimmed first.
              pstmt.setString(1, officialBuildData.getName());
              pstmt.setString(2, officialBuildData.getPkgClassification().trim());
              pstmt.setString(3, officialBuildData.getContext().trim());
              pstmt.setString(4, officialBuildData.getTargetDir().trim());
              pstmt.setString(5, officialBuildData.getMakefile().trim());
              pstmt.setString(6, officialBuildData.getDebugOptions().trim());
              // -----------------convert boolean to Yes or No
              if (officialBuildData.getFullDebugFlag())
                pstmt.setString(7, "Y");
              else
                pstmt.setString(7, "N");
              // Each boolean is stored as "Y" or "N", the only two values the "Y" test in retrieve
              // needs.
              if (officialBuildData.getOtherDebugFlag())
                pstmt.setString(8, "Y");
              else
                pstmt.setString(8, "N");
              if (officialBuildData.getOverrideMacroFlag())
                pstmt.setString(9, "Y");
              else
                pstmt.setString(9, "N");
              // -----------------Convert String[] to StringBuffer
              StringBuffer glbParm = new StringBuffer("");
              // Joins the array with a "|" after every entry, for example {"A","B"} becomes
              // "A|B|"; a null array is stored as an empty string.
              if (officialBuildData.getGlobalVariableList() != null) // Null check
              {
                String globalParm[] = officialBuildData.getGlobalVariableList();
                StringBuffer globalParmsSB = new StringBuffer("");
                for (int j = 0; j < globalParm.length; j++) {
                  glbParm.append(globalParm[j]);
                  glbParm.append("|");
                }
              }
              pstmt.setString(10, glbParm.toString());
              StringBuffer locParm = new StringBuffer("");
              if (officialBuildData.getLocalVariableList() != null) // Null check
              {
                String localParm[] = officialBuildData.getLocalVariableList();
                for (int j = 0; j < localParm.length; j++) {
                  locParm.append(localParm[j]);
                  locParm.append("|");
                }
              }
              pstmt.setString(11, locParm.toString());
              // -----------------
              pstmt.setString(12, officialBuildData.getPass().trim());
              pstmt.setString(13, officialBuildData.getBuildAreaName().trim());
              pstmt.setString(14, officialBuildData.getSandboxBaseDir().trim());
              pstmt.setString(15, officialBuildData.getRcfile().trim());
              pstmt.setString(16, officialBuildData.getUrl().trim());
              if (officialBuildData.getRebuildTargetFlag())
                pstmt.setString(17, "Y");
              else
                pstmt.setString(17, "N");
              // -----------------Vector of names
              // back information
              Vector backingBldDataNameList = officialBuildData.getBackingBuildDataNameList();
              // The name vectors are joined the same way, "|" after each name, and are read with
              // no null check.
              StringBuffer backingBuildDataNames = new StringBuffer("");
              Enumeration backingEnum = backingBldDataNameList.elements();
              while (backingEnum.hasMoreElements()) {
                backingBuildDataNames.append((String) backingEnum.nextElement());
                backingBuildDataNames.append("|");
              }
              pstmt.setString(18, backingBuildDataNames.toString());
              // Sandbox information
              Vector sandboxDataNameList = officialBuildData.getSandboxDataNameList();
              StringBuffer sandboxDataNames = new StringBuffer("");
              Enumeration sandboxEnum = sandboxDataNameList.elements();
              while (sandboxEnum.hasMoreElements()) {
                sandboxDataNames.append((String) sandboxEnum.nextElement());
                sandboxDataNames.append("|");
              }
              pstmt.setString(19, sandboxDataNames.toString());
              // ExtractLevel information
              Vector extractLevelDataNameList = officialBuildData.getCmvcDataNameList();
              StringBuffer extractLevelDataNames = new StringBuffer("");
              Enumeration extractEnum = extractLevelDataNameList.elements();
              while (extractEnum.hasMoreElements()) {
                extractLevelDataNames.append((String) extractEnum.nextElement());
                extractLevelDataNames.append("|");
              }
              pstmt.setString(20, extractLevelDataNames.toString());

              pstmt.setString(21, currentDate);
              pstmt.setString(22, currentUserId);
              // For an insert this is the Key column; for an update it selects the row, together
              // with the build id bound next.
              pstmt.setInt(23, officialBuildData.getDatabaseKey()); // Key
              pstmt.setInt(24, document.getBuildId()); // buildInfoKey

              // write the data into the database
              pstmt.executeUpdate();
            }
          } // end if (!officialBuildData.isDataLock())
          // Closing and clearing the statement at the end of each item means the next item always
          // prepares its own statement, and the finally block does not close it a second time.
          if (pstmt != null) {
            pstmt.close();
            pstmt = null;
          }
        } // Walk through the vector (i)
      } finally {
        // Reached with a statement still open only when an item's write threw before the close
        // above.
        if (pstmt != null)
          pstmt.close();
      }

      // The list now holds the keys given to newly inserted items, so the document matches the
      // table before the deletes run.
      document.setDataList("OfficialBuild", officialBuildDataList);
      // Deletes run after the inserts and updates, and delete also empties the document's deleted
      // list.
      delete(document);
      return document;
    } else
      throw new SQLException("No database connection");
  }

  /**
   * Removes from the database the rows of each item in the document's deleted "OfficialBuild"
   * list, then empties that list.
   */
  public static BuildDocument delete(BuildDocument d) throws SQLException, Exception {
    PreparedStatement pstmt = null;

    if (Database.isConnected()) {

      Vector deleteVector = null;
      String deleteBuildSql = "DELETE FROM spadba.OfficialBuildInfo " + "WHERE Key = ? AND "
          + "BuildInfoKey = ? ";

      String deleteRmsSql = "DELETE FROM spadba.RmsInfo " + "WHERE Key = ? ";

      deleteVector = d.getDeletedDataList("OfficialBuild");

      try {
        // Walk the delete vector
        for (int i = 0; i < deleteVector.size(); i++) {
          OfficialBuildData officialBuildData = (OfficialBuildData) deleteVector.elementAt(i);

          // Only keys above zero are deleted, so an item that was never saved and still has key -1
          // causes no statement.
          int databaseKey = officialBuildData.getDatabaseKey();
          int rmsInfoKey = officialBuildData.getRmsData().getDatabaseKey();

          // -------------------build
          if (databaseKey > 0) {
            Trace.println("DELETE officialBuildData " + officialBuildData.getName(), 0, 6);

            // The build row is matched on both its key and the current build id, so a key
            // belonging to another build removes nothing.
            pstmt = Database.createPrepareStatement(deleteBuildSql);

            pstmt.setInt(1, databaseKey);
            pstmt.setInt(2, d.getBuildId()); // buildInfoKey
            pstmt.executeUpdate();
            pstmt.close();
            pstmt = null;
          }
          // -------------------rms
          if (rmsInfoKey > 0) {
            Trace.println("DELETE RmsInfo " + officialBuildData.getRmsData().getPlatform(), 0, 6);
            // The RMS row is removed by its own key alone, whether or not the build row above was
            // deleted.
            pstmt = Database.createPrepareStatement(deleteRmsSql);
            pstmt.setInt(1, rmsInfoKey);
            pstmt.executeUpdate();
            pstmt.close();
            pstmt = null;
          }

        } // end walking delete vector
      } finally {
        if (pstmt != null)
          pstmt.close();
      } // This removes the data from the database

      // Clear the delete list.
      d.getDeletedDataList("OfficialBuild").removeAllElements();
      // The deleted list is emptied only after every delete has run; if one throws, the list keeps
      // all its items.
      return d;
    } else
      throw new SQLException("No database connection");
  }
}
