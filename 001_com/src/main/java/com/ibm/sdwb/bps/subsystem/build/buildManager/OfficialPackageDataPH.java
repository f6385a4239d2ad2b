/*
 * Loads, saves and deletes the official package records of one build in the table
 * spadba.OfficialPkgInfo, where each record is linked to an RmsInfo row. retrieve reads the rows
 * for the build id into OfficialPackageData objects, splitting pipe-delimited columns into arrays
 * and vectors. It then loads each package's full RMSData through RMSDataPH and stores the list on
 * the BuildDocument under "OfficialPackage". write walks that same list, writing each RMS record
 * before its package, and then calls delete to remove the document's deleted entries. All three
 * methods need Database.isConnected() to be true and throw SQLException otherwise.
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

/**
 * Holds only static methods; everything it works on comes in through the BuildDocument argument
 * and the static Database calls.
 */
public class OfficialPackageDataPH
{
  /**
   * Returns every package row for the document's build id, ordered by Key. The dataLock value is
   * copied onto each package and onto its RMSData, and write later skips any object whose lock is
   * set.
   */
  public static Vector retrieve(BuildDocument buildDocument, boolean dataLock) throws SQLException, Exception
  {
     Vector officialPackageDataList = new Vector();
     
     // check database connection
     if( Database.isConnected() ) {
        // Create the select sql statement.....
        String sql = "SELECT Key, Name, PkgClassification, Context, TargetDir, Makefile, "+
        "DebugOption, FullDebugFlag, OtherDebugFlag, OverrideMacroFlag, GlobalVarList, LocalVarList, Pass, BuildAreaName, SandboxBaseDir, RCfile, Url, PkgCMFFile "+
        ", PkgFixStrategy, PkgFixType, PkgMVSJobCard, PkgMVSUserId, PkgMVSPassword, PkgWin32Media, PkgControlDir, PkgOutputDir, PkgShipRootDir, "+
        "PkgTempDir, DummyBffname, DummyApar, DummyRetainComp, DummyRetainRelease, InterimFlag, SpaHost, BpsHost, RmsInfoKey, PredBldDataName, PredBkBldDataName, PredSbDataName FROM spadba.OfficialPkgInfo WHERE BuildInfoKey = ? ORDER BY Key";
     
         // created a prepared select statement....
        PreparedStatement statement = Database.createPrepareStatement(sql);
        // fill-in the where parameter.....
        statement.setInt(1, buildDocument.getBuildId());
        // run the query.....
        ResultSet resultSet = statement.executeQuery();
        // The finally block closes the result set and statement even when a getter or an RMS
        // lookup below throws.
        try {
          OfficialPackageData officialPackageData;
          // Inside the row loop this holds only the RmsInfoKey. The second pass after the loop
          // replaces it with the full record.
          RMSData rmsData;
          while ( resultSet.next() ) {
              // Column indexes below follow the order of the SELECT list. Inserting a column into
              // that list shifts every later index, so each getString/getInt after it must be
              // renumbered.
              officialPackageData = new OfficialPackageData();
                // set the database key for the database data.....
             officialPackageData.setDatabaseKey(resultSet.getInt(1));
                // column number and official package name....
             officialPackageData.setName(resultSet.getString(2));
             officialPackageData.setPkgClassification(resultSet.getString(3));
                // column number and build context.....
             officialPackageData.setContext(resultSet.getString(4));
                // column number and target directory.....
             officialPackageData.setTargetDir(resultSet.getString(5));
                 // column number and makefile....
             officialPackageData.setMakefile(resultSet.getString(6));
                 // column number and debug options......
             officialPackageData.setDebugOptions(resultSet.getString(7));
                 // column number and full debug flag......
                 //convert the Y to true, else false......
             String fullDebugFlag = resultSet.getString(8);
             // Only an exact "Y" gives true; "y", "N" or any other text gives false. The column
             // must be non-null, because calling equals on a null value throws
             // NullPointerException and ends the load.
             if(fullDebugFlag.equals("Y")) {
                officialPackageData.setFullDebugFlag(true);
             } else {
                officialPackageData.setFullDebugFlag(false);
             }
             String otherDebugFlag = resultSet.getString(9);
             if(otherDebugFlag.equals("Y")) {
                officialPackageData.setOtherDebugFlag(true);
             } else {
                officialPackageData.setOtherDebugFlag(false);
             }
             String overrideMacroFlag = resultSet.getString(10);
             if(overrideMacroFlag.equals("Y")) {
                officialPackageData.setOverrideMacroFlag(true);
             } else {
                officialPackageData.setOverrideMacroFlag(false);
             }
             // get the string from database....
             String globalVarList = resultSet.getString(11);
             // StringTokenizer skips empty pieces, so "A=1||B=2|" yields {"A=1","B=2"}. This is
             // why the trailing '|' that write appends after each entry is harmless when the value
             // is read back.
             StringTokenizer t = new StringTokenizer(globalVarList,"|");
             // countTokens sizes the array exactly before any token is consumed, so the loop below
             // fills every slot.
             String[] glbList = new String[t.countTokens()];
             int i = 0;
             // process each token into the array....
                while(t.hasMoreTokens()) {
                  glbList[i] = t.nextToken();
                  i++;
                }
                // Zero tokens, from an empty column or one holding only '|', are stored as null
                // rather than as an empty array. write turns null back into an empty string, so
                // the round trip keeps this.
                if ( glbList.length == 0 )
                  officialPackageData.setGlobalVariableList(null);
                else
                  officialPackageData.setGlobalVariableList(glbList);

                // get the string from database....
                String localVarList = resultSet.getString(12);
                // Local variables use the same '|' splitting and the same null-for-empty rule as
                // the global list above.
                t = new StringTokenizer(localVarList,"|");
                String[] locList = new String[t.countTokens()];
                int j = 0;
                // process each token into the array....
                while(t.hasMoreTokens()) {
                        locList[j] = t.nextToken();
                        j++;
                }

                if ( locList.length == 0 )
                        officialPackageData.setLocalVariableList(null);
                else
                        officialPackageData.setLocalVariableList(locList);
                        
                // Set Pass and build area name, sandbox base dir, rcfile, url and pkgcmfile            
                officialPackageData.setPass(resultSet.getString(13));
                officialPackageData.setBuildAreaName(resultSet.getString(14));
				officialPackageData.setSandboxBaseDir(resultSet.getString(15));
                officialPackageData.setRcfile(resultSet.getString(16));
                officialPackageData.setUrl(resultSet.getString(17));
                officialPackageData.setPkgCmfFile(resultSet.getString(18));
                
                // Columns 19 to 32 are also copied unchanged, in the same order as the SELECT
                // list.
                officialPackageData.setPkgFixStrategy(resultSet.getString(19));
                officialPackageData.setPkgFixType(resultSet.getString(20));
                officialPackageData.setPkgMvsJobCard(resultSet.getString(21));
                officialPackageData.setPkgMvsUserId(resultSet.getString(22));
                officialPackageData.setPkgMvsPassword(resultSet.getString(23));
                officialPackageData.setPkgWin32Media(resultSet.getString(24));
                officialPackageData.setPkgControlDir(resultSet.getString(25));
                officialPackageData.setPkgOutputDir(resultSet.getString(26));
                officialPackageData.setPkgShipRootDir(resultSet.getString(27));
                officialPackageData.setPkgTempDir(resultSet.getString(28));
                officialPackageData.setDummyBffName(resultSet.getString(29));
                officialPackageData.setDummyApar(resultSet.getString(30));
                officialPackageData.setDummyRetainComponent(resultSet.getString(31));
                officialPackageData.setDummyRetainRelease(resultSet.getString(32));
                
             // The interim flag uses the same exact-"Y" rule as the debug flags above.
             String interimFlag = resultSet.getString(33);
             if(interimFlag.equals("Y")) {
                officialPackageData.setInterimFlag(true);
             } else {
                officialPackageData.setInterimFlag(false);
             }              

                officialPackageData.setSpaVmHost(resultSet.getString(34));
                officialPackageData.setBpsHost(resultSet.getString(35));
                
                // A placeholder RMSData carrying only the key from column 36. It lets the second
                // pass find the RmsInfo row after all package rows are read.
                rmsData = new RMSData();
                rmsData.setDatabaseKey(resultSet.getInt(36));
                officialPackageData.setRmsData(rmsData);
                 // set the data lock.....
                officialPackageData.setDataLock(dataLock);
                String officialBuildDataNames = resultSet.getString(37);
                String backingBuildDataNames = resultSet.getString(38);
                String sandboxDataNames = resultSet.getString(39);
                 // parse the string, and add data the data list.....
                Vector officialBuildDataNameList = new Vector();
                Vector backingBuildDataNameList = new Vector();
                Vector sandboxDataNameList = new Vector();
                // Unlike the variable lists above, an empty name column gives an empty Vector
                // here, never null, which write relies on when it calls size() and elements().
                StringTokenizer token1 = new StringTokenizer(officialBuildDataNames,"|");
                 // process each token into the vector list.....
                while (token1.hasMoreElements()) {
                   officialBuildDataNameList.addElement((String) token1.nextElement());
                }
                officialPackageData.setOfficialBuildDataNameList(officialBuildDataNameList);
                StringTokenizer token2 = new StringTokenizer(backingBuildDataNames,"|");
                 // process each token into the vector list.....
                while (token2.hasMoreElements()) {
                   backingBuildDataNameList.addElement((String) token2.nextElement());
                }                 
                officialPackageData.setBackingBuildDataNameList(backingBuildDataNameList);
                StringTokenizer token3 = new StringTokenizer(sandboxDataNames,"|");
                 // process each token into the vector list.....
                while (token3.hasMoreElements()) {
                   sandboxDataNameList.addElement((String) token3.nextElement());
                }                 
                officialPackageData.setSandboxDataNameList(sandboxDataNameList);         
                officialPackageDataList.addElement(officialPackageData);
           }
              // now go and get each RMS data using the RMS info keys.....
           for (int i = 0; i <  officialPackageDataList.size(); i++) {
              officialPackageData = (OfficialPackageData) officialPackageDataList.elementAt(i);
              int rmsInfoKey = officialPackageData.getRmsData().getDatabaseKey();
              rmsData = RMSDataPH.retrieve(rmsInfoKey);
              rmsData.setDataLock(dataLock);
              officialPackageData.setRmsData(rmsData);
              
                 // the data is freshly loaded, so nothing has changed yet...
              officialPackageData.setDataHasBeenChanged(false);
           }           
        } finally {
           resultSet.close();
           statement.close();
        }

        // The document's list is replaced only when rows were found. With zero rows, any earlier
        // "OfficialPackage" list on the document stays, while the caller gets an empty vector.
        if( officialPackageDataList.size() > 0 ) {
           buildDocument.setDataList("OfficialPackage", officialPackageDataList);
        }
     } else {
        // Nothing is read or changed when there is no connection.
        throw new SQLException("No database connection");
     }
     return officialPackageDataList;
  }


  /**
   * Persists the document's "OfficialPackage" list, then removes its deleted entries. It returns
   * the same document, with new packages and new RMS records now holding their assigned keys.
   */
  public static BuildDocument write(BuildDocument buildDocument) throws SQLException, Exception
  {
     // check database connection
     if( Database.isConnected() ) {
        // Insert the sql statement....
        PreparedStatement statement = null;
        String sql3 = new String("");
        String sql4 = new String("");
        OfficialPackageData officialPackageData = null;
        // get current user id and current date/time...
        String currentUserId = buildDocument.getCurrentUserId();
        // One GMT timestamp and one user id are taken once and reused for every insert and update
        // in this call, so all rows written together carry identical values.
        String currentDate = DateConversion.dateToDBTimestamp(new Date(), "GMT");

        // get the data list from the build document.....
        Vector officialPackageDataList = buildDocument.getDataList("OfficialPackage");
        
        // Parameters 1 to 39 are the data columns, in the same order as the SET list of sql4. They
        // are followed by Key (40) and BuildInfoKey (41), then RmsInfoKey (42), CreateDate (43)
        // and CreateUserId (44). This shared order lets one binding block below fill 1 to 41 for
        // either statement.
        sql3 = "INSERT INTO spadba.OfficialPkgInfo ( " +
        			   "Name, PkgClassification, Context, TargetDir, Makefile, DebugOption, FullDebugFlag, OtherDebugFlag, OverrideMacroFlag, GlobalVarList, LocalVarList, " +       			   
        			   "Pass, BuildAreaName, SandboxBaseDir, " +
        			   "RcFile, Url, PkgCMFFile, PkgFixStrategy, PkgFixType, PkgMVSJobCard, PkgMVSUserid, PkgMVSPassword, PkgWIN32Media, PkgControlDir, PkgOutputDir, PkgShipRootDir, PkgTempDir, DummyBffname, DummyApar, DummyRetainComp, DummyRetainRelease, InterimFlag, SpaHost, BpsHost, " +
        			   "PredBldDataName, PredBkBldDataName, PredSbDataName, UpdateDate, UpdateUserId, " +
        			   "Key, BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) " +        					   
        			   "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ," +
        			   "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?  " +
        			   ", ?, ?, ? ) ";
        	           
        	
        // Uses the same 1 to 39 order as sql3, with Key at 40 and BuildInfoKey at 41 in the WHERE
        // clause. Parameters 42 to 44 exist only in the insert.
        sql4 = "UPDATE spadba.OfficialPkgInfo SET " +
                   "Name = ? , PkgClassification = ?, Context = ?, TargetDir = ?, Makefile = ?, DebugOption = ?, FullDebugFlag = ?, OtherDebugFlag = ?, OverrideMacroFlag = ?, GlobalVarList = ?, LocalVarList = ?, " +                       				     
                   "Pass = ?, BuildAreaName = ?, SandboxBaseDir = ?, " +
                   "RcFile = ?, Url = ?, PkgCMFFile = ?, PkgFixStrategy = ?, PkgFixType = ?, PkgMVSJobCard = ?, PkgMVSUserid = ?, PkgMVSPassword = ?, PkgWIN32Media = ?, PkgControlDir = ?, PkgOutputDir = ?, PkgShipRootDir = ?, PkgTempDir = ?, DummyBffname= ?, DummyApar = ?, DummyRetainComp = ?, DummyRetainRelease = ?, InterimFlag = ?, SpaHost = ?, BpsHost = ?, " +
                   "PredBldDataName = ?, PredBkBldDataName = ?, PredSbDataName = ?, UpdateDate = ?, UpdateUserId = ? " +
                   "WHERE Key = ? AND BuildInfoKey = ?";
        
        // The finally block closes a statement left open when binding or executeUpdate throws
        // partway through a package.
        try {
              // for each official package in the list
              for (int i = 0; i < officialPackageDataList.size(); i++) {
                 officialPackageData = (OfficialPackageData) officialPackageDataList.elementAt(i);

                 // checked if the data is lock and any changed...
                 if( officialPackageData.getRmsData().isDataLock() == false ) {
                    // A key of -1 marks an RMS record that has never been stored. It gets a new
                    // key from GeneralPH, and that key is set on the object before
                    // RMSDataPH.insert runs.
                    if( officialPackageData.getRmsData().getDatabaseKey() == -1 ) {
                       // if get to here... then its new data... so use an insert statement....
                       Trace.println("Insert RmsInfo: " + officialPackageData.getRmsData().getPlatform() ,0,6);
                       int rmsInfoKey = GeneralPH.getNewDatabaseKey("RmsInfo");
                          officialPackageData.getRmsData().setDatabaseKey(rmsInfoKey);
                          RMSDataPH.insert(buildDocument.getBuildId(), currentDate, currentUserId, officialPackageData.getRmsData());
                    } else {
                       // An existing RMS record is rewritten only when its changed flag is set.
                       if (officialPackageData.getRmsData().isDataHasBeenChanged()) {
                          // modify the record
                          Trace.println("Update RmsInfo: " + officialPackageData.getRmsData().getPlatform(),0,6);
                          RMSDataPH.update(buildDocument.getBuildId(), currentDate, currentUserId, officialPackageData.getRmsData());
                       }
                    }
                 }
                 
                 // checked if the data is lock and any changed...
                 if( officialPackageData.isDataLock() == false ) {
                    // Stays false for an existing, unchanged package, so no statement is created,
                    // bound or run for it.
                    boolean okToWriteToDB = false;
                    // A new package gets its key from GeneralPH here. Only the insert-only
                    // parameters 42 to 44 are bound in this branch; 1 to 41 are bound in the
                    // shared block below.
                    if( officialPackageData.getDatabaseKey() == -1 ) {
                       // if get to here... then its new data... so use an insert statement....
                       Trace.println("Insert officialPackage: " + officialPackageData.getName(),0,6);
                        // get a new database key....
                       int databaseKey = GeneralPH.getNewDatabaseKey("OfficialPkgInfo");
                        // insert statement.....
                       statement = Database.createPrepareStatement(sql3);
                      // Read after the RMS step above, so a new RMS record's freshly assigned key
                      // is the one stored in RmsInfoKey.
                      statement.setInt(42, officialPackageData.getRmsData().getDatabaseKey());                          
                        // fill in the date and time created....
                        statement.setString(43, currentDate);
                        // fill in the userid...
                        statement.setString(44, currentUserId);
                        ((OfficialPackageData) officialPackageDataList.elementAt(i)).setDatabaseKey(databaseKey);
                        // The key must be stored before the shared block runs, because parameter
                        // 40 reads it back through getDatabaseKey().
                        officialPackageData.setDatabaseKey(databaseKey);
                        okToWriteToDB = true;
                     } else {
                        // An existing package is rewritten only when its changed flag is set. The
                        // flag is not reset here after writing.
                        if( officialPackageData.isDataHasBeenChanged() ) {
                           // modify the record
                           Trace.println("Update officialPackage: " + officialPackageData.getName(),0,6);
                           // update statement.....
                           statement = Database.createPrepareStatement(sql4);
                           okToWriteToDB = true;
                        }
                     }
      
                     // see if you can write to the db. no lock, and data has changed...
                     if( okToWriteToDB ) {
                        // Every field read with trim() below must be non-null, or the write stops
                        // with NullPointerException. The name and the two host values are bound
                        // without trimming.
                        statement.setString(1, officialPackageData.getName());
                        statement.setString(2, officialPackageData.getPkgClassification().trim() );
                        statement.setString(3, officialPackageData.getContext().trim() );
                        statement.setString(4, officialPackageData.getTargetDir().trim() );
                        statement.setString(5, officialPackageData.getMakefile().trim() );
                        statement.setString(6, officialPackageData.getDebugOptions().trim() );
                        // The booleans are stored as "Y"/"N", matching the exact-"Y" test in
                        // retrieve.
                        if ( officialPackageData.getFullDebugFlag() )
                           statement.setString(7, "Y");
                        else
                           statement.setString(7, "N");
                        if ( officialPackageData.getOtherDebugFlag() )
                           statement.setString(8, "Y");
                        else
                           statement.setString(8, "N");
                        if ( officialPackageData.getOverrideMacroFlag() )
                           statement.setString(9, "Y");
                        else
                           statement.setString(9, "N");
                           
                        // A null global list is stored as the empty string, which retrieve reads
                        // back as null.
                        StringBuffer stringBuffer = new StringBuffer("");
                        
                        // set global variable list in DB 
                        if ( officialPackageData.getGlobalVariableList() == null ) {
                           statement.setString(10, stringBuffer.toString());                           
                        } else {
                              String[] globalParm = officialPackageData.getGlobalVariableList();
                              stringBuffer = new StringBuffer("");
							  // Each entry is followed by '|', so {"A=1","B=2"} becomes
							  // "A=1|B=2|". An entry that itself contains '|' would come back from
							  // retrieve as two entries.
							  for( int j = 0; j < globalParm.length; j++) {
                                   stringBuffer.append(globalParm[j]);
                                   stringBuffer.append("|");
							  }
                              statement.setString(10, stringBuffer.toString());
                        }

                        // set local variable list in DB                           
                        stringBuffer = new StringBuffer("");
                        if ( officialPackageData.getLocalVariableList() != null ) {
                           String[] localParm = officialPackageData.getLocalVariableList();
                           for( int j = 0; j < localParm.length; j++) {
                              stringBuffer.append(localParm[j]);
                              stringBuffer.append("|");
                           }
                        }
                        statement.setString(11, stringBuffer.toString());
                        
                        statement.setString(12, officialPackageData.getPass().trim() );
                        statement.setString(13, officialPackageData.getBuildAreaName().trim() );
                        statement.setString(14, officialPackageData.getSandboxBaseDir().trim() );
                        statement.setString(15, officialPackageData.getRcfile().trim() );
                        statement.setString(16, officialPackageData.getUrl().trim() );
                        statement.setString(17, officialPackageData.getPkgCmfFile().trim() );
                                                
                        statement.setString(18, officialPackageData.getPkgFixStrategy().trim() );
                        statement.setString(19, officialPackageData.getPkgFixType().trim() );
                        statement.setString(20, officialPackageData.getPkgMvsJobCard().trim() );
                        statement.setString(21, officialPackageData.getPkgMvsUserId().trim() );
                        statement.setString(22, officialPackageData.getPkgMvsPassword().trim() );
                        statement.setString(23, officialPackageData.getPkgWin32Media().trim() );
                        statement.setString(24, officialPackageData.getPkgControlDir().trim() );
                        statement.setString(25, officialPackageData.getPkgOutputDir().trim() );
                        statement.setString(26, officialPackageData.getPkgShipRootDir().trim() );
                        statement.setString(27, officialPackageData.getPkgTempDir().trim() );
                        statement.setString(28, officialPackageData.getDummyBffName().trim() );
                        statement.setString(29, officialPackageData.getDummyApar().trim() );
                        statement.setString(30, officialPackageData.getDummyRetainComponent().trim() );
                        statement.setString(31, officialPackageData.getDummyRetainRelease().trim() );
                        
                        if ( officialPackageData.getInterimFlag() )
                           statement.setString(32, "Y");
                        else
                           statement.setString(32, "N");
                        
                        statement.setString(33, officialPackageData.getSpaVmHost());
                        statement.setString(34, officialPackageData.getBpsHost());
                        
                           // retrieve the official build data name list from official package data.....                           
                        Vector officialBuildDataNameList = officialPackageData.getOfficialBuildDataNameList();
                        // The name vector must be non-null. For example, ["b1","b2"] becomes
                        // "b1|b2|", and an empty vector becomes "".
                        stringBuffer = new StringBuffer();

                        // convert the arraylist to a string for database.....
                        for( int d = 0; d < officialBuildDataNameList.size(); d++) {
                           stringBuffer.append( (String) officialBuildDataNameList.elementAt(d) );
                           // delimit each row with the break..
                           stringBuffer.append("|");
                        }
                        Trace.println("build data name: " + stringBuffer.toString(),0,6);
                        statement.setString(35, stringBuffer.toString());

                           // retrieve the backing build data name list from official package data.....                           
                        Vector backingBuildDataNameList = officialPackageData.getBackingBuildDataNameList();
                        stringBuffer = new StringBuffer();

                        // convert the arraylist to a string for database.....
                        Enumeration e2 = backingBuildDataNameList.elements();
                        while(e2.hasMoreElements() ) {
                           String name = (String)e2.nextElement();
                           stringBuffer.append( name );
                           // delimit each row with the break..
                           stringBuffer.append("|");
                        }
                        Trace.println("Backingbuild data name: " + stringBuffer.toString(),0,6);
                        statement.setString(36, stringBuffer.toString());
                        
                           // retrieve the sandbox data name list from official package data.....                           
                        Vector sandboxDataNameList = officialPackageData.getSandboxDataNameList();
                        stringBuffer = new StringBuffer();

                        // convert the arraylist to a string for database.....
                        Enumeration e3 = sandboxDataNameList.elements();
                        while(e3.hasMoreElements() ) {
                           String name = (String)e3.nextElement();
                           stringBuffer.append( name );
                           // delimit each row with the break..
                           stringBuffer.append("|");
                        }
                        Trace.println("SandboxData data name: " + stringBuffer.toString(),0,6);
                        statement.setString(37, stringBuffer.toString());                        

                        // set the update date and userid to the sql statement.....
                        statement.setString(38, currentDate);
                        statement.setString(39, currentUserId);                 
                        // set the key and the build id.....
                        statement.setInt(40, officialPackageData.getDatabaseKey());
                        statement.setInt(41, buildDocument.getBuildId());
                        statement.executeUpdate();
                     }
                     // Closed at the end of each package because the next package may prepare a
                     // different statement (insert or update).
                     if ( statement != null ) {
                        statement.close();
                        statement = null;
                     }                     
                 }
              }
           } finally {
              if ( statement != null )
                statement.close();
        }
        // replace the vector data list....
         buildDocument.setDataList("OfficialPackage", officialPackageDataList);

        // then delete the marked records.....
         delete(buildDocument);
     } else {
        throw new SQLException("No database connection");
     }
     return buildDocument;
  }


  /**
   * Removes each package in the document's deleted "OfficialPackage" list, along with its RmsInfo
   * row, then empties that list.
   */
  public static BuildDocument delete(BuildDocument buildDocument) throws SQLException, Exception
  {
     PreparedStatement statement = null;
     // check database connection
     if( Database.isConnected() ) {       
        // Delete the sql statement....
        String sql1 = "DELETE FROM spadba.OfficialPkgInfo WHERE Key = ? AND BuildInfoKey = ? ";
        String sql2 = "DELETE FROM spadba.RmsInfo WHERE Key = ? ";

        Vector deleteVector = buildDocument.getDeletedDataList("OfficialPackage");       
        try {
           for(int i = 0; i < deleteVector.size(); i++) {
              OfficialPackageData officialPackageData = (OfficialPackageData) deleteVector.elementAt(i);
              int databaseKey = officialPackageData.getDatabaseKey();
              int rmsInfoKey = officialPackageData.getRmsData().getDatabaseKey();
              // A package that was never stored keeps key -1 and is skipped. Its RmsInfo row is
              // still deleted below when it has its own positive key.
              if( databaseKey > 0 ) {                 
                 Trace.println("DELETE officialPackageData " + officialPackageData.getName() ,0,6);
                 statement = Database.createPrepareStatement(sql1);
                 statement.setInt(1, databaseKey);
                 statement.setInt(2, buildDocument.getBuildId());
                 statement.executeUpdate();
                 statement.close();
                 statement = null;
              }
                 
              // The RmsInfo row is deleted by its key alone, independently of whether the package
              // row above was deleted.
              if( rmsInfoKey > 0 ) {                 
                 Trace.println("DELETE RmsInfo " + officialPackageData.getRmsData().getPlatform() ,0,6);
                 statement = Database.createPrepareStatement(sql2);
                 statement.setInt(1, rmsInfoKey);
                 statement.executeUpdate();
                 statement.close();
                 statement = null;
              }         
           }
        } finally {
           if( statement != null )
              statement.close();
        }
        // after you delete....
        buildDocument.getDeletedDataList("OfficialPackage").removeAllElements();
     } else {
        // Nothing is deleted when there is no connection.
        throw new SQLException("No database connection");
     }
     return buildDocument;
  }
}
