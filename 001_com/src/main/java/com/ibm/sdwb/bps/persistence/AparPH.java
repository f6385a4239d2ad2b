/*
 * Reads, writes and queries APAR records in the spadba.Apar table for one Apar object, plus static
 * helpers for related lookups, filtered views and change events. The instance methods all work on
 * container_, so setContainer must run before read, create, update, delete or verifyIsInDB. read
 * copies a 63-column row into the container by column position, and create and update write the
 * same fields back. List-valued fields travel through private converters that turn them into
 * comma- or space-separated strings and back. The static methods resolve related keys and names,
 * build WHERE clauses from an AparFilter for the service GUI views, and compare two Apar objects
 * with diff. publishAparChangeEvent and publishAparIPChangeEvent send the results through the
 * shared PersistenceHandler publisher.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.aparApi.AparFieldEnum;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparData;
import com.ibm.sdwb.bps.client.serviceGui.AparFilter;
import com.ibm.sdwb.bps.client.serviceGui.AparView;
import com.ibm.sdwb.bps.subsystem.ems.events.AparChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.AparIPChangeEvent;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.BitSet;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Relies on the PersistenceHandler statics stringToDB, intToDB, getNameFromKey, the getKeyFor
 * lookups, dateFromDBTimestamp, yesNoFromDB, fillInPublisher and _phPublisher_. All SQL targets
 * tables and views under the spadba schema.
 */
class AparPH extends PersistenceHandler
{

  /**
   * Both getAparKeys methods declare their own local batch size of 100, which shadows this
   * constant inside those methods.
   */
  static final int NUMBER_OF_APARS_TO_READ = 200;
  /**
   * Several of these values appear as string literals elsewhere in this class: the non-closed
   * state list in getNonClosedAparsForCmvcRelease and the 'closed' tests in the WHERE builders.
   * Changing a value here does not change those queries.
   */
  static final String APAR_UNINITIALIZED="uninitialized";
  static final String APAR_INTRAN="intran";
  static final String APAR_OPEN="open";
  static final String APAR_OPEN_SUBMITTED ="openSubmitted";
  static final String APAR_REOPEN="reop";
  static final String APAR_CLOSED="closed";
  static final String APAR_CLOSED_SUBMITTED ="closedSubmitted";
  static final String APAR_CREATE_FROM_DEFECT ="createFromDefect";
  static final String APAR_CREATE_WITH_DEFECT ="createWithDefect";
  static final String APAR_REVIEWED ="reviewed";
  static final String APAR_READY_FOR_REVIEW ="readyForReview";
  static final String APAR_REOPEN_SUBMITTED ="reopenSubmitted";
  static final String APAR_SYSROUTE_TO_OPEN ="sysrouteToOpen";
  static final String APAR_SYSROUTE_TO_CLOSED ="sysrouteToClosed";
  static final String APAR_FIXTST ="fixtst";
  static final String APAR_REACT ="react";


  //******************************************  
  // attributes
  //******************************************


  private String familyName_;

  /**
   * The Apar whose data the instance methods read and write. Every instance method dereferences it
   * without a null check, so it must be set first.
   */
  private Apar container_;
  /**
   * Static, so one monitor is shared by every AparPH in the JVM. create holds it around its
   * INSERT, which lets only one insert from this process run at a time.
   */
  private static Integer lock_ = new Integer(0);

  //******************************************  
  // methods
  //******************************************


  /**
   * Set the container of this PersistenceHandler.
   */
  public void setContainer(Apar apar)
  {
    // Only the first call has an effect, so a handler stays bound to the Apar it was first given
    // and later calls are ignored.
    if (container_ == null) 
    {
      container_ = apar;
    }
  }


  /**
   * verify the apar name <=> key relationship as well as the fact that
   * there is only one apar entry in the database.
   * @throws SQLException     database exception
   */
  public boolean verifyIsInDB() throws SQLException
  {
    // The check treats the container's key as confirmed when an Apar built from that key has a
    // name that parses to the same integer. Any other case falls back to looking the key up by the
    // container's name.
    int thisAparsDatabaseKey = container_.getDatabaseKey();
    Apar apar = new Apar(thisAparsDatabaseKey);   

    String aparName = apar.getName();
    int aparNameAsInt;

    try
    {
      // A name with any non-digit character throws here. It is then treated as 0, which only
      // matches a container key of 0.
      aparNameAsInt = Integer.parseInt(aparName);
    }
    catch(NumberFormatException e)
    {
      aparNameAsInt = 0;
    }
    // Example: key 57 and a loaded name of "57" return true at once. A name such as "ABC" parses
    // to 0, does not match 57, and falls through to the lookup by name.
    if(aparNameAsInt == thisAparsDatabaseKey) 
    {
      return true;
    }
    else
    {
      // Overwrites the container's key with the one found for its name. A result of -1 means no
      // row has that name, and the method then reports false.
      container_.setDatabaseKey(PersistenceHandler.getKeyForApar(container_.getName()));
      if (container_.getDatabaseKey() == -1) 
      {
        return false;
      }
      else 
      {
        // the container's database key was fixed
        return true;
      }
    }

  }


  /**
   * Read information from the database.
   * @throws SQLException     database exception
   */
  public void read() throws SQLException
  {
    // These locals hold the row's values. They are copied into the container only when a row was
    // found, so on a miss only the existence flag changes.
    int aparKey = 0;
    int defectKey = 0;			
    int retRelKey = 0;			
    String name = null;
    String sysroutedParentInBps = null;
    String state = null;
    Array transactionPending = null;
    int severity = 0;
    String closeType = null;
    String returnAnswerCode = null;
    String failingModule = null;
    String failingLevelSu = null;
    String hiperFlag = null;			
    String pmrNumber = null;
    String branch = null;
    String country = null;
    String owner = null;
    String dupAparName = null;
    String testRelease = null;
    Date testTargetDate = null;
    Date origTargetDate = null;
    Date curTargetDate = null;
    Date requiredDate = null;
    String testTargetDateStr = null;
    String origTargetDateStr = null;
    String curTargetDateStr = null;
    String requiredDateStr = null;
    String reliefType = null;
    String projCloseCode = null;
    String solutionType = null;
    String statusDetail = null;
    String symptomKeyword = null;
    String symptomCode = null;
    String systemLevel = null;
    String abstracts = null;
    String hiperSymptoms = null;
    String pePtfs = null;
    String hiperRelief = null;
    String notifier = null;
    String cmvcCompName = null;
    String originator = null;
    String integrity = null;
    String query = null;
    int editLevel = 0;
    boolean PE = false;
    boolean AE = false;
    char ZE = 'N';
    String rerouteToComp = null;
    String rerouteUser = null;
    String rerouteToRel = null;
    String rerouteCTID = null;
    Array s2updateArray = null;
    Array updateArray = null;
    boolean specAttnFlag = false;
    Array specAttnType = null;
    SpecAttnKeyword productSpecificKeyword = null;
    String sysroutedParentInRetain = null;
    String origParentInRetain = null;
    String defectName = null;
    String familyName = null;
    String defectRelease = null;
    String transOwner = null;
    String certificate = null;
    String certEndCode_ = null;
    String customerName_ = null;
    String area_ = null;
    char aparType_ = ' ';
    String closedMode_ = null;
    Statement stmt = null;

    try
    {
      stmt = Database.createStatement();

      // A key of -1 means the container has no known key yet, so the row is located by name.
      // Otherwise the key column is used.
      if (container_.getDatabaseKey() == -1)
      {
        query = "SELECT * FROM spadba.Apar ";
        query = query + "WHERE name = ";
        query = query + PersistenceHandler.stringToDB(container_.getName());
      }
      else
      {
        query = "SELECT * FROM spadba.Apar ";
        query = query + "WHERE key  = ";
        query = query + PersistenceHandler.intToDB(container_.getDatabaseKey());
      }

      // Only the first row is read, so if several rows match a name, the others are ignored.
      ResultSet rs = stmt.executeQuery(query);

      // Fill in the data!

      boolean more = rs.next();

      if (! more)
      {
        // No matching row marks the container as absent. Its other fields keep their old values,
        // because the copy block below is skipped.
        container_.setExistsInDB(false);
      }
      else
      {
        // Columns are read by position 1 to 63, so this order must match the table's column order
        // and the VALUES order used in create.
        aparKey  = rs.getInt(1); 			// 1
        defectKey = rs.getInt(2);			// 2
        // A NULL defectKey would read as 0. It is mapped to -1 so the copy block can tell an apar
        // without a defect key from a real key.
        if (rs.wasNull() == true) { defectKey = -1; }

        retRelKey = rs.getInt(3);			// 3
        name = rs.getString(4);					// 4
        sysroutedParentInBps = rs.getString(5);					// 5
        state = rs.getString(6);					// 6
        transactionPending = stringToTpList(rs.getString(7));	// 7
        severity = rs.getInt(8);					// 8
        closeType = rs.getString(9);					// 9
        returnAnswerCode = rs.getString(10);					// 10
        failingModule = rs.getString(11);					// 11
        failingLevelSu = rs.getString(12);					// 12
        hiperFlag = rs.getString(13);					// 13
        pmrNumber = rs.getString(14);					// 14
        dupAparName = rs.getString(15);					// 15
        testRelease = rs.getString(16);					// 16
        
        // The four timestamp columns are read as strings. Each becomes both a Date and a
        // ten-character date part, which create and update later extend with a fixed time of day.
        String testTargetDateString = rs.getString(17);	// 17
        String origTargetDateString = rs.getString(18);	// 18
        String curTargetDateString = rs.getString(19);	// 19
        String requiredDateString = rs.getString(20);		// 20

        if (testTargetDateString == null) 
        {
          testTargetDate = null;
          testTargetDateStr = null;
        }
        else
        {
          testTargetDate = PersistenceHandler.dateFromDBTimestamp(testTargetDateString);
          // substring(0,10) keeps only the year-month-day part of the stored timestamp text;
          // create and update append " 12:00:00" to this part.
          testTargetDateStr = testTargetDateString.substring(0,10);
        }

        if (origTargetDateString == null) 
        {
          origTargetDate = null;
          origTargetDateStr = null;
        }
        else
        {
          origTargetDate = PersistenceHandler.dateFromDBTimestamp(origTargetDateString);
          origTargetDateStr = origTargetDateString.substring(0,10);
        }

        if (curTargetDateString == null) 
        {
          curTargetDate = null;
          curTargetDateStr = null;
        }
        else
        {
          curTargetDate = PersistenceHandler.dateFromDBTimestamp(curTargetDateString);
          curTargetDateStr = curTargetDateString.substring(0,10);
        }

        if (requiredDateString == null) 
        {
          requiredDate = null;
          requiredDateStr = null;
        }
        else
        {
          requiredDate = PersistenceHandler.dateFromDBTimestamp(requiredDateString);
          requiredDateStr = requiredDateString.substring(0,10);
        }

        reliefType = rs.getString(21);					// 21
        projCloseCode = rs.getString(22);					// 22
        solutionType = rs.getString(23);					// 23
        statusDetail = rs.getString(24);					// 24
        symptomKeyword = rs.getString(25);					// 25
        symptomCode = rs.getString(26);					// 26
        systemLevel = rs.getString(27);					// 27
        abstracts = rs.getString(28);					// 28
        hiperSymptoms = rs.getString(29);					// 29
        hiperRelief = rs.getString(30);				// 30
        notifier = rs.getString(31);					// 31
        cmvcCompName = rs.getString(32);					// 32
        originator = rs.getString(33);					// 33
        integrity = rs.getString(34);					// 34
        editLevel = rs.getInt(35);					// 35
        // The y/n flag columns for PE, AE, specAttnFlag and integrity are converted to booleans
        // through yesNoFromDB, the counterpart of the "y"/"n" strings written by create and
        // update.
        PE = PersistenceHandler.yesNoFromDB(rs.getString(36));	// 36
        AE = PersistenceHandler.yesNoFromDB(rs.getString(37));	// 37
        // ZE is a single-character column. Only its first character is kept, matching the
        // String.valueOf(char) that create and update write.
        ZE = rs.getString(38).charAt(0);			// 38
        rerouteToComp = rs.getString(39);					// 39
        rerouteUser = rs.getString(40);					// 40
        rerouteToRel = rs.getString(41);					// 41
        // Columns 42, 43 and 45 hold comma-separated lists. Each is parsed into a new Array of its
        // enum type, so the container gets its own list objects.
        s2updateArray = stringToS2updateArray(rs.getString(42));	// 42
        updateArray = stringToUpdateArray(rs.getString(43));	// 43
        specAttnFlag = PersistenceHandler.yesNoFromDB(rs.getString(44));// 44
        specAttnType = stringToSpecAttnTypeList(rs.getString(45));// 45
        // The special-attention keyword is kept in its wrapped form. create and update write back
        // its getString() value.
        productSpecificKeyword = new SpecAttnKeyword(rs.getString(46));	// 46
        branch = rs.getString(47);					// 47
        country = rs.getString(48);					// 48
        owner = rs.getString(49);					// 49
        sysroutedParentInRetain = rs.getString(50);					// 50
        origParentInRetain = rs.getString(51);					// 51
        defectName = rs.getString(52);					// 52
        familyName = rs.getString(53);					// 53
        defectRelease = rs.getString(54);			// 54
        transOwner = rs.getString(55);					// 55
        rerouteCTID = rs.getString(56);					// 56
        pePtfs = rs.getString(57);					// 57
        certificate = rs.getString(58);					// 58
	certEndCode_ = rs.getString(59);					// 59
	customerName_ = rs.getString(60);               //60
	area_ = rs.getString(61);						//61
	// Like ZE, the APAR type is stored as one character and read as the first character of the
	// column.
	aparType_ = rs.getString(62).charAt(0);         //62
	closedMode_ = rs.getString(63);                 //63
      container_.setExistsInDB(true);
      } 

      // isInDB reports the flag set just above, so the copy runs only when a row was found.
      if (container_.isInDB() == true)
      {
        container_.setDatabaseKey (aparKey);
        container_.setName (name);

        // With no defect key, the stored defectName and familyName columns are used as they are.
        // With a key, both names are derived again from the Defect row, and the stored name
        // columns are ignored.
        if(defectKey == -1)
        {
            container_.setDefectName(defectName);
            container_.setFamilyName(familyName);
        }
        else
        {
            container_.setDefectName (
                PersistenceHandler.getNameFromKey(defectKey, "Defect"));
            // getFamilyNameFromDefectKey walks Defect, CmvcRelease and CmvcFamily, and returns
            // null when that chain finds no row.
            container_.setFamilyName (getFamilyNameFromDefectKey(defectKey));
        }

        // The RetainRelease row gives both names. The release name comes from its key, and the
        // component name comes through its retCompKey in getRetainCompName.
        container_.setRetainRelName (
          PersistenceHandler.getNameFromKey(retRelKey, "RetainRelease")
        );

        container_.setRetainCompName (getRetainCompName(retRelKey));
        container_.setSysroutedParentInBps (sysroutedParentInBps);
        container_.setSysroutedParentInRetain (sysroutedParentInRetain);
        container_.setOrigParentInRetain (origParentInRetain);

        // State, closing type, hiper relief and certificate are stored as plain strings and
        // wrapped in their value types here. create and update write them back with getString().
        container_.setState (new AparState(state));

        // Must create new one for each item, otherwise container's
        // member will point to the same object as all other transactionPending
        // lists.

        container_.setTransactionPending (transactionPending);
        container_.setSeverity (severity);
        container_.setClosingType (new ClosingType(closeType));
        container_.setReturnAnswerCode (returnAnswerCode);
        container_.setFailingModule (failingModule);
        container_.setFailingLevelSu (failingLevelSu);
        container_.setHiperFlag (hiperFlag);
        container_.setPmrNumber (pmrNumber);
        container_.setBranch (branch);
        container_.setCountry (country);
        container_.setOwner (owner);
        container_.setDuplicateAparName (dupAparName);
        container_.setTestRelease (testRelease);
        container_.setTestTargetDate (testTargetDate);
        container_.setOriginalTargetDate (origTargetDate);
        container_.setCurrentTargetDate (curTargetDate);
        container_.setRequiredDate(requiredDate);
        container_.setTestTargetDateString (testTargetDateStr);
        container_.setOriginalTargetDateString (origTargetDateStr);
        container_.setCurrentTargetDateString (curTargetDateStr);
        container_.setRequiredDateString(requiredDateStr);
        container_.setReliefType (reliefType);
        container_.setProjectedCloseCode (projCloseCode);
        container_.setSolutionType (solutionType);
        container_.setStatusDetail (statusDetail);
        container_.setSymptomKeyword (symptomKeyword);
        container_.setSymptomCode (symptomCode);
        container_.setSystemLevel (systemLevel);
        container_.setAbstract (abstracts);
        // setHiperSymptoms only adds symptoms to the container's existing set and never clears it,
        // so reading twice into the same container can leave symptoms from the first read.
        setHiperSymptoms(hiperSymptoms);
        // For a null or blank column, setPePtfs leaves the container's current PTF list unchanged.
        setPePtfs(pePtfs);
        container_.setHiperRelief (new HiperRelief(hiperRelief)); 
        container_.setNotifier (notifier);
        container_.setCmvcCompName (cmvcCompName);
        container_.setOriginator (originator);
        // The integrity column is stored as a y/n string like PE and AE.
        container_.setIntegrity (
          PersistenceHandler.yesNoFromDB(integrity)
        );
        container_.setEditLevel (editLevel);
        container_.setPE (PE);
        container_.setAE (AE);
        container_.setZE (ZE);
        container_.setRerouteToComp (rerouteToComp);
        container_.setRerouteUser (rerouteUser);
        container_.setRerouteToRel (rerouteToRel);
        container_.setRerouteCTID (rerouteCTID);
        container_.setS2updateArray (s2updateArray);
        container_.setUpdateArray (updateArray);
        container_.setSpecAttnFlag (specAttnFlag);
        container_.setSpecAttnType (specAttnType);
        container_.setProductSpecificKeyword (productSpecificKeyword);
        container_.setDefectRelease (defectRelease);
        container_.setTransOwner (transOwner);
        container_.setCertificate (new AparCertificate(certificate));
        container_.setCertEndCode(certEndCode_);
        container_.setCustomerName(customerName_);
        container_.setArea(area_);
	container_.setAparType(aparType_);
	container_.setClosedMode(closedMode_);
        rs.close();
      }
    }
    finally
    {
	    // The statement is closed whether or not the query or the copy threw.
	    if(stmt != null) {

      stmt.close();
    }
    }
  }


  /**
   * Each element is written with a trailing comma, so two entries "a" and "b" become "a,b," and an
   * empty list becomes "". StringTokenizer skips the empty token after the last comma, so the
   * reader gets exactly two entries back.
   */
  private static String tpListToString(Array tpList)
  {
    StringBuffer sb = new StringBuffer("");
    ArrayIterator iter = tpList.begin();
    while (iter.hasMoreElements())
    {
      sb.append( ((TransactionPending)iter.nextElement()).getString()+",");
    }
    return sb.toString();
  }

  /**
   * Splits on commas only. Empty tokens are skipped, so "" yields an empty Array and "a,,b,"
   * yields two entries.
   */
  private static Array stringToTpList(String str)
  {
    StringTokenizer st = new StringTokenizer(str,",");
    
    Array ary = new Array ();

    while (st.hasMoreTokens())
    {
      ary.add(new TransactionPending(st.nextToken())); 
    }
    return ary;
  }

  /**
   * Uses the same trailing-comma format as tpListToString; stringToS2updateArray is the reader.
   */
  private static String s2updateArrayToString(Array s2updateArray)
  {
    StringBuffer sb = new StringBuffer();
    ArrayIterator iter = s2updateArray.begin();
    while (iter.hasMoreElements())
    {
      sb.append(((S2updateEnum)iter.nextElement()).getString()+",");
    }
    return sb.toString();
  }

  /**
   * Uses the same trailing-comma format; stringToUpdateArray is the reader.
   */
  private static String updateArrayToString(Array updateArray)
  {
    StringBuffer sb = new StringBuffer();
    ArrayIterator iter = updateArray.begin();
    while (iter.hasMoreElements())
    {
      sb.append(((UpdateEnum)iter.nextElement()).getString()+",");
    }
    return sb.toString();
  }

  /**
   * Uses the same trailing-comma format; stringToSpecAttnTypeList is the reader.
   */
  private static String specAttnTypeListToString(Array sat)
  {
    StringBuffer sb = new StringBuffer();
    ArrayIterator iter = sat.begin();
    while (iter.hasMoreElements())
    {
      sb.append(((SpecAttnType)iter.nextElement()).getString()+",");
    }
    return sb.toString();
  }

  /**
   * Each comma-separated token is wrapped in a new S2updateEnum, in stored order.
   */
  private static Array stringToS2updateArray(String str)
  {
    StringTokenizer st = new StringTokenizer(str,",");
    
    Array ary = new Array();
    while (st.hasMoreTokens())
    {
      ary.add(new S2updateEnum(st.nextToken()));
    }
    return ary;
  }

  /**
   * Each comma-separated token is wrapped in a new UpdateEnum, in stored order.
   */
  private static Array stringToUpdateArray(String str)
  {
    StringTokenizer st = new StringTokenizer(str,",");
    
    Array ary = new Array();
    while (st.hasMoreTokens())
    {
      ary.add(new UpdateEnum(st.nextToken()));
    }
    return ary;
  }

  /**
   * Each comma-separated token is wrapped in a new SpecAttnType, in stored order.
   */
  private static Array stringToSpecAttnTypeList(String str)
  {
    StringTokenizer st = new StringTokenizer(str,",");
    
    Array ary = new Array();
    while (st.hasMoreTokens())
    {
      ary.add(new SpecAttnType(st.nextToken()));
    }
    return ary;
  }

  /**
   * Create a new row in the table with the correct info and
   * read back the database key of the new row.
   * @throws SQLException     database exception
   */

  public void create() throws SQLException
  {
    PreparedStatement pstmt = null;
    Statement stmt = null;

    try
    {
      // The RETAIN release key is resolved from the release and component names before anything
      // else is built, because column 3 needs it.
      int retRelKey = PersistenceHandler.getKeyForRetainRelease (
        container_.getRetainRelName(),
        container_.getRetainCompName()
      );

      // Column 1 is always inserted as 0. The real key is read back by name after the insert and
      // replaces this value.
      container_.setDatabaseKey(0);

      // Retrieve retainRelease object

      RetainRelease retainRelease = new RetainRelease (
        container_.getRetainRelName(),
	container_.getRetainCompName()
      );

      // Construct insert statement (63 columns)

      StringBuffer insert = new StringBuffer();
      // The placeholder groups hold 10 + 10 + 10 + 10 + 10 + 13 = 63 markers, one per table column
      // in read order. Adding a column means changing both this list and the setter calls below.
      insert.append("INSERT INTO spadba.Apar VALUES (");
      insert.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");	
      insert.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
      insert.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
      insert.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
      insert.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
      insert.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");	

      pstmt = Database.createPrepareStatement(insert.toString());

      pstmt.setInt(1, container_.getDatabaseKey());	// 1

      String defectName = container_.getDefectName();

      // A null or empty defect name, or a defect that getKeyForDefect cannot resolve (returned as
      // -1), is stored as SQL NULL. read later turns that NULL back into -1 and uses the stored
      // name columns instead.
      if(defectName == null || defectName.equals(""))
      {
        pstmt.setNull(2, Types.INTEGER);
      }
      else
      {
        int defectKey = PersistenceHandler.getKeyForDefect (
          defectName,
          container_.getFamilyName()
        );
        if(defectKey != -1)
        {
            pstmt.setInt(2, defectKey);					// 2
        }
        else
        {
            pstmt.setNull(2, Types.INTEGER);
        }
      }

      pstmt.setInt(3, retRelKey);					// 3
      pstmt.setString(4, container_.getName());			// 4
      pstmt.setString(5, container_.getSysroutedParentInBps());
		 						// 5
      pstmt.setString(6, container_.getState().getString());	// 6

      // The pending-transaction list goes into column 7 as the comma string from tpListToString,
      // the format that getAparsWaitingRetainWork and the view filters match with LIKE.
      pstmt.setString(7, tpListToString(container_.getTransactionPending())); 
		 						// 7
      pstmt.setInt(8, container_.getSeverity());		// 8
      pstmt.setString(9, container_.getClosingType().getString());
		 						// 9
      pstmt.setString(10, container_.getReturnAnswerCode());		
		 						// 10
      pstmt.setString(11, container_.getFailingModule());		
		 						// 11
      pstmt.setString(12, container_.getFailingLevelSu());	
		 						// 12
      pstmt.setString(13, container_.getHiperFlag());			
		 						// 13
      pstmt.setString(14, container_.getPmrNumber());			
		 						// 14
      pstmt.setString(15, container_.getDuplicateAparName());		
		 						// 15
      pstmt.setString(16, container_.getTestRelease());		
		 						// 16

      // Timestamps should have this format "1997-03-17 00:00:00"

      if (container_.getTestTargetDateString() != null)
      {
        // The stored date part gets a fixed noon time, so the timestamp column receives a full
        // date-time string. A null date string becomes SQL NULL.
        pstmt.setString(17,container_.getTestTargetDateString()+" 12:00:00");
      }
      else
      {
        pstmt.setNull(17,Types.TIMESTAMP);	
      }
		 						// 17

      if (container_.getOriginalTargetDateString() != null)
      {
        pstmt.setString(18,
          container_.getOriginalTargetDateString()+" 12:00:00");
      }
      else
      {
        pstmt.setNull(18,Types.TIMESTAMP);	
      }
		 						// 18

      if (container_.getCurrentTargetDateString() != null)
      {
        pstmt.setString(19,
          container_.getCurrentTargetDateString()+" 12:00:00");
      }
      else
      {
        pstmt.setNull(19,Types.TIMESTAMP);	
      }
		 						// 19

      if (container_.getRequiredDateString() != null)
      {
        pstmt.setString(20,
          container_.getRequiredDateString()+" 12:00:00");
      }
      else
      {
        pstmt.setNull(20,Types.TIMESTAMP);	
      }
		 						// 20

      pstmt.setString(21, container_.getReliefType());			
		 						// 21
      pstmt.setString(22, container_.getProjectedCloseCode());		
		 						// 22
      pstmt.setString(23, container_.getSolutionType());		
		 						// 23
      pstmt.setString(24, container_.getStatusDetail());			
		 						// 24
      pstmt.setString(25, container_.getSymptomKeyword());			
 		 						// 25
      pstmt.setString(26, container_.getSymptomCode());		
 		 						// 26
      pstmt.setString(27, container_.getSystemLevel());		
 		 						// 27
      pstmt.setString(28, container_.getAbstract());			
 		 						// 28
      pstmt.setString(29, getHiperSymptoms());				
 		 						// 29
      pstmt.setString(30, container_.getHiperRelief().getString());	
 		 						// 30
      pstmt.setString(31, container_.getNotifier());			
 		 						// 31
      pstmt.setString(32, container_.getCmvcCompName());		
 		 						// 32
      pstmt.setString(33, container_.getOriginator());			
 		 						// 33
      pstmt.setString(34, container_.isIntegrity() == true? "y" : "n");
 		 						// 34
      pstmt.setInt(35, container_.getEditLevel());			
 		 						// 35
      pstmt.setString(36, container_.isPE() == true? "y" : "n");
 		 						// 36
      pstmt.setString(37, container_.isAE() == true? "y" : "n");
 		 						// 37
      pstmt.setString(38, String.valueOf(container_.getZE()));
 		 						// 38
      pstmt.setString(39, container_.getRerouteToComp());		
 		 						// 39
      pstmt.setString(40, container_.getRerouteUser());			
 		 						// 40
      pstmt.setString(41, container_.getRerouteToRel());		
 		 						// 41
      pstmt.setString(42, s2updateArrayToString(container_.getS2updateArray()));
 		 						// 42
      pstmt.setString(43, updateArrayToString(container_.getUpdateArray())); 
 		 						// 43
      pstmt.setString(44, container_.getSpecAttnFlag() == true? "y" : "n");
 		 						// 44
      pstmt.setString(45, specAttnTypeListToString(container_.getSpecAttnType()));
 		 						// 45
      pstmt.setString(46, container_.getProductSpecificKeyword().getString());
 		 						// 46
      pstmt.setString(47, container_.getBranch());			
 		 						// 47
      pstmt.setString(48, container_.getCountry());			
 		 						// 48

      // without an owner the apar owner of the retain release is used

      if (container_.getOwner() == null || container_.getOwner().trim().equals("")) {
	      // A null or blank owner is replaced by the RETAIN release's APAR owner. The value goes
	      // both into the row and back into the container, so the caller sees the owner that was
	      // stored.
	      pstmt.setString(49, retainRelease.getAparOwner());
	          container_.setOwner(retainRelease.getAparOwner());
      } else {
      pstmt.setString(49, container_.getOwner());			
      }

 		 						// 49
      pstmt.setString(50, container_.getSysroutedParentInRetain()); 
 		 						// 50
      pstmt.setString(51, container_.getOrigParentInRetain());	
 		 						// 51
      pstmt.setString(52, container_.getDefectName());		
 		 						// 52
      pstmt.setString(53, container_.getFamilyName());		
 		 						// 53
      pstmt.setString(54, container_.getDefectRelease());		
 		 						// 54
      pstmt.setString(55, container_.getTransOwner());		
 		 						// 55
      pstmt.setString(56, container_.getRerouteCTID());		
 		 						// 56
      pstmt.setString(57, getPePtfs());				
 		 						// 57
      pstmt.setString(58, container_.getCertificate().getString());		
 		 						// 58
      pstmt.setString(59, container_.getCertEndCode());		
 		 						// 59
      pstmt.setString(60, container_.getCustomerName());		
 		 						// 60
      pstmt.setString(61, container_.getArea());		
 		 						// 61
      pstmt.setString(62, String.valueOf(container_.getAparType()));		
 		 						// 62
      pstmt.setString(63, container_.getClosedMode());		
 		 						// 63

      int rowsCreated = 0;
	 
      // The insert runs under the class-wide lock_, so two handlers in this JVM never insert at
      // the same time.
      synchronized(lock_)
      {
        rowsCreated = pstmt.executeUpdate();
      }

      // go figure out the apar's key if created successfully.

      if(rowsCreated > 0)
      {
          // The new key is found by selecting on the name. If no row comes back, the container
          // keeps the placeholder key 0.
          StringBuffer query = new StringBuffer();
          query.append(" SELECT key FROM spadba.Apar");
          query.append(
              " WHERE name = "+PersistenceHandler.stringToDB(container_.getName()));

          stmt = Database.createStatement();
          ResultSet rs = stmt.executeQuery(query.toString());

          if(rs.next())
          {
              container_.setDatabaseKey(rs.getInt("key"));
          }
     
      }
    }
    finally
    {
	    // Both statements are closed even when the insert or the key query throws. The SELECT
	    // statement is only created after a successful insert.
	    if(pstmt != null)
      pstmt.close();

      if(stmt != null)
      stmt.close();
    }
  }



  /**
   * Update the information in the database with the updated
   * container information. 
   * @throws SQLException     database exception
   * @throws ObsoleteEditException		   
   */

  public void update()
    throws SQLException, ObsoleteEditException 
  {

    PreparedStatement pstmt = null;

    try
    {
      int defectKey = 0;
      int retRelKey = 0;

      StringBuffer update = new StringBuffer();

      update.append("UPDATE spadba.Apar SET ");

      // The RETAIN release and defect key columns are rewritten only when the container reports
      // that its key fields changed, and their values go into the SQL text directly rather than as
      // parameters.
      if(container_.keyHasBeenUpdated())
      {
        retRelKey = PersistenceHandler.getKeyForRetainRelease (
          container_.getRetainRelName(),
          container_.getRetainCompName()
         );
          update.append("retRelKey = " + 
              PersistenceHandler.intToDB(retRelKey) + ", ");

        defectKey = PersistenceHandler.getKeyForDefect (
          container_.getDefectName(),
          container_.getFamilyName()
        );

        // A defect that getKeyForDefect cannot resolve (-1) clears the column to NULL, the same
        // rule create uses.
        if(defectKey != -1)
        {
          update.append("defectKey = " + 
              PersistenceHandler.intToDB(defectKey) + ", ");

        }
        else
        {
            update.append("defectKey = NULL, ");
        }
      }

      // now continue with rest of fields; the order differs from
      // the column order used when reading.

      update.append("name =?,");				
      // The placeholders from name to closedMode are numbered 1 to 56 in the order written here,
      // which differs from the column order used by read and create. The setString calls below
      // follow this order.
      update.append("sRtdParentInBps =?, ");			
      update.append("state =  ?,");					
      update.append("transactionPending =?, ");			
      update.append("severity =?, ");				
      update.append("closeType =?, ");				
      update.append("returnAnswerCode =?, ");			
      update.append("failingModule =?, ");				
      update.append("failingLevelSu =?, ");			
      update.append("hiperFlag =?, ");				
      update.append("pmrNumber =?, ");				
      update.append("branch  =?, ");				
      update.append("country =?, ");				
      update.append("owner =?, ");				
      update.append("dupAparName =?, ");			
      update.append("testRelease =?, ");
      update.append("reliefType =?, ");				
      update.append("projCloseCode =?, ");			
      update.append("solutionType =?, ");
      update.append("statusDetail =?, ");				
      update.append("symptomKeyword =?, ");			
      update.append("symptomCode =?, ");				
      update.append("systemLevel =?, ");				
      update.append("abstract = ?, ");				
      update.append("hiperSymptoms = ?, ");			
      update.append("hiperRelief =?, ");				
      update.append("notifier =?, ");				
      update.append("cmvcCompName =?, ");			
      update.append("originator =?, ");				
      update.append("integrity =?, ");				
      update.append("editLevel =?, ");				
      update.append("PE =?, ");					
      update.append("AE =?, ");					
      update.append("ZE =?, ");					
      update.append("rerouteToComp =?, ");			
      update.append("rerouteUser =?, ");			
      update.append("rerouteToRel =?, ");			
      update.append("s2updateArray =?, ");			
      update.append("updateArray =?, ");				
      update.append("specAttnFlag =?, ");			
      update.append("specAttnType =?, ");			
      update.append("specAttnKeyword =?, ");			
      update.append("sRtdParentInRetain =?, ");		
      update.append("origParentInRetain =?, ");		
      update.append("defectName =?, ");			
      update.append("familyName =?, ");			
      update.append("defectRelease =?, ");			
      update.append("transOwner =?, ");			
      update.append("rerouteCTID =?, ");			
      update.append("pePtfs =?, ");			
      update.append("certificate =?, ");			
      update.append("certEndCode =?, ");			
      update.append("customerName =?, ");               
      update.append("area =?, ");						
      update.append("aparType =?, ");             
      update.append("closedMode =? ");              


      // Timestamps should have this format "1997-03-17 00:00:00"

      Array dateParams = new Array();

      // Each date adds a placeholder only when its string is present; otherwise the column is set
      // to a NULL literal. The present values are collected in dateParams in this order.
      if (container_.getTestTargetDateString() != null)
      {
        update.append(", testTargetDate = ?");
        dateParams.add(container_.getTestTargetDateString()+" 12:00:00");
      }
      else
      {
        update.append(", testTargetDate = NULL ");	
      }

      if (container_.getOriginalTargetDateString() != null)
      {
        update.append(", origTargetDate = ?");
        dateParams.add(container_.getOriginalTargetDateString()+" 12:00:00");
      }
      else
      {
        // When no original target date is known, the current target date is stored as the original
        // as well. The column becomes NULL only when both are absent.
        if (container_.getCurrentTargetDateString() != null)
        {
          update.append(", origTargetDate = ?");
          dateParams.add(container_.getCurrentTargetDateString()+" 12:00:00");
        }
        else
        {
                update.append(", origTargetDate = NULL");
        }
      }

      if (container_.getCurrentTargetDateString() != null)
      {
        update.append(", curTargetDate = ?");
        dateParams.add(container_.getCurrentTargetDateString()+" 12:00:00");
      }
      else
      {
        update.append(", curTargetDate = NULL");	
      }

      if (container_.getRequiredDateString() != null)
      {
        update.append(", requiredDate = ?");
        dateParams.add(container_.getRequiredDateString()+" 12:00:00");
      }
      else
      {
        update.append(", requiredDate =  NULL ");	
      }

      // The key is written into the SQL as text. Whether any row exists for it is checked after
      // the update runs.
      update.append(
        " WHERE key = " + 
        PersistenceHandler.intToDB(container_.getDatabaseKey())
      );

      pstmt = Database.createPrepareStatement(update.toString());
		
      // These indexes follow the SET clause order built above, not the table order.
      pstmt.setString(1, container_.getName());			
      pstmt.setString(2, container_.getSysroutedParentInBps());	
      pstmt.setString(3, container_.getState().getString());		
      pstmt.setString(4, tpListToString(container_.getTransactionPending())); 
      pstmt.setInt(5, container_.getSeverity());		
      pstmt.setString(6, container_.getClosingType().getString());
      pstmt.setString(7, container_.getReturnAnswerCode());		
      pstmt.setString(8, container_.getFailingModule());		
      pstmt.setString(9, container_.getFailingLevelSu());		
      pstmt.setString(10, container_.getHiperFlag());			
      pstmt.setString(11, container_.getPmrNumber());			
      pstmt.setString(12, container_.getBranch());			
      pstmt.setString(13, container_.getCountry());			
      pstmt.setString(14, container_.getOwner());			
      pstmt.setString(15, container_.getDuplicateAparName());		
      pstmt.setString(16, container_.getTestRelease());		
      pstmt.setString(17, container_.getReliefType());		
      pstmt.setString(18, container_.getProjectedCloseCode());	
      pstmt.setString(19, container_.getSolutionType()); 		
      pstmt.setString(20, container_.getStatusDetail());		
      pstmt.setString(21, container_.getSymptomKeyword());		
      pstmt.setString(22, container_.getSymptomCode());		
      pstmt.setString(23, container_.getSystemLevel());		
      pstmt.setString(24, container_.getAbstract());			
      pstmt.setString(25, getHiperSymptoms());			
      pstmt.setString(26, container_.getHiperRelief().getString());	
      pstmt.setString(27, container_.getNotifier());			
      pstmt.setString(28, container_.getCmvcCompName());		
      pstmt.setString(29, container_.getOriginator());			
      pstmt.setString(30, container_.isIntegrity() == true? "y" : "n");
      pstmt.setInt(31, container_.getEditLevel());			
      pstmt.setString(32, container_.isPE() == true ? "y" : "n");	
      pstmt.setString(33, container_.isAE() == true ? "y" : "n");	
      pstmt.setString(34, String.valueOf(container_.getZE()));	
      pstmt.setString(35, container_.getRerouteToComp());		
      pstmt.setString(36, container_.getRerouteUser());		
      pstmt.setString(37, container_.getRerouteToRel());		
      pstmt.setString(38, s2updateArrayToString(container_.getS2updateArray()));
      pstmt.setString(39, updateArrayToString(container_.getUpdateArray())); 
      pstmt.setString(40, container_.getSpecAttnFlag() == true? "y" : "n");
      pstmt.setString(41, specAttnTypeListToString(container_.getSpecAttnType()));	
      pstmt.setString(42, container_.getProductSpecificKeyword().getString());
      pstmt.setString(43, container_.getSysroutedParentInRetain());	
      pstmt.setString(44, container_.getOrigParentInRetain());	
      pstmt.setString(45, container_.getDefectName());		
      pstmt.setString(46, container_.getFamilyName());		
      pstmt.setString(47, container_.getDefectRelease());		
      pstmt.setString(48, container_.getTransOwner());		
      pstmt.setString(49, container_.getRerouteCTID());		
      pstmt.setString(50, getPePtfs());		
      pstmt.setString(51, container_.getCertificate().getString());		
      pstmt.setString(52, container_.getCertEndCode());		
      pstmt.setString(53, container_.getCustomerName()); 		
      pstmt.setString(54, container_.getArea());					
      pstmt.setString(55, String.valueOf(container_.getAparType()));	
      pstmt.setString(56, container_.getClosedMode());	        	
      // Date parameters take the indexes from 57 on, in the order they were added. Example: with
      // no test date, an original date, a current date and no required date, dateParams holds two
      // strings. The original date is bound at 57 and the current date, in curTargetDate, at 58.
      for (int i = 0; i < dateParams.size(); i++)
      {
        pstmt.setString(57 + i, (String)dateParams.at(i));
      }
 
      int rowsUpdated = pstmt.executeUpdate();

      // Zero rows means no row has this key. The error message includes the container's toString
      // output.
      if(rowsUpdated == 0)
      {
        StringBuffer msg = new StringBuffer();
        msg.append("The object being updated does not exist in the database");
        msg.append("\n");
        msg.append(container_.toString());
        throw new SQLException(msg.toString());
      }
     
    }
    finally
    {
			if(pstmt != null)
      pstmt.close();
    }
  }

  // Deletes the container data from the database.

  public void delete() throws SQLException, ObsoleteEditException
  {
    // check edit level
    Apar aparFromDB = new Apar(container_.getDatabaseKey());

    // Deletion is refused when the container's edit level differs from that of an Apar built from
    // the same key. The exception carries that Apar's data.
    if(container_.getEditLevel() != aparFromDB.getEditLevel())
    {
      throw new ObsoleteEditException(aparFromDB.toAparData());
    }

    // Clears the reference before the delete statement runs; the Apar is not used again.
    aparFromDB = null;  // gc

    Statement stmt = Database.createStatement();
    try {

    String delet = "DELETE FROM spadba.Apar ";
    delet = delet + "WHERE key = ";
    delet = delet + PersistenceHandler.intToDB(container_.getDatabaseKey());

    // Deletes by key only; the edit-level check above is the only guard.
    stmt.executeUpdate(delet);
    } finally {

   
    stmt.close();
    }
  }


  /**
   * Takes two steps: the RetainRelease row gives retCompKey, and getNameFromKey turns that into
   * the component name.
   */
  public static String getRetainCompName(int retRelKey)
    throws SQLException
  {
      Statement stmt = Database.createStatement();

      String select = "SELECT retCompKey FROM spadba.RetainRelease ";
      select = select + "WHERE ";
      select = select + "key = " + 
          PersistenceHandler.intToDB(retRelKey);

      ResultSet rs = stmt.executeQuery(select);
      // The result is not tested. When no RetainRelease row has the key, the getInt that follows
      // fails with an SQLException.
      rs.next();

      int retCompKey = rs.getInt("retCompKey");

      rs.close();
      stmt.close();
	  
      return PersistenceHandler.getNameFromKey(retCompKey, "RetainComponent");
  }

  /**
   * Follows RetainRelease.cmvcRelKey to CmvcRelease.cmvcFamilyKey, then resolves the family name.
   * Returns null when the chain finds no row.
   */
  public static String getCmvcFamilyName(int retRelKey)
    throws SQLException
  {
      Statement stmt = Database.createStatement();

      String select = "SELECT cmvcFamilyKey FROM spadba.CmvcRelease ";
      select = select + "WHERE key IN ( ";
      select = select + "SELECT cmvcRelKey FROM spadba.RetainRelease ";
      select = select + "WHERE key = " + 
          PersistenceHandler.intToDB(retRelKey);
      select = select + " )";

      ResultSet rs = stmt.executeQuery(select);
	  
      String ret = null;
	  
      if(rs.next())
      {
          int cmvcFamilyKey = rs.getInt("cmvcFamilyKey");
          ret = PersistenceHandler.getNameFromKey(cmvcFamilyKey, "CmvcFamily");
      }
	  
      rs.close();
      stmt.close();
	  
      return ret;
  }

    /**
     * Resolves the CMVC family through four nested lookups: the APAR's retRelKey, then the
     * release's cmvcRelKey, then the CMVC release's cmvcFamilyKey. Returns the first family name,
     * or null when any link finds nothing.
     */
    public static String getCmvcFamilyName(String aparName)
        throws SQLException
    {
        Statement stmt = Database.createStatement();
        
        String query = new StringBuffer().
            append("SELECT name FROM spadba.CmvcFamily"
                   + " WHERE key IN ").
            append("  ( SELECT cmvcFamilyKey FROM spadba.CmvcRelease").
            append("  WHERE key IN ").
            append("    ( SELECT cmvcRelKey FROM spadba.RetainRelease").
            append("    WHERE key IN ").
            append("      ( SELECT retRelKey FROM spadba.Apar").
            append("      WHERE name = ").
            append(PersistenceHandler.stringToDB(aparName)).
            append("    ) ").
            append("  ) ").
            append(") ").toString();

        ResultSet rs = stmt.executeQuery(query);
        
        String ret = null; 
        if (rs.next()) { ret = rs.getString(1); }
        
        stmt.close();

        return ret;
    }


  // 
  // Makes all hiper symptoms in list into a String 
  // of the form "SYMPTOM1 SYMPTOM2 SYMPTOM3"
  // separated by blank spaces.
  // for insertion into the database
  //

  public String getHiperSymptoms()
  {
    // The empty starting string and the final trim leave "" for an empty set and no trailing blank
    // otherwise. Symptoms appear in the set's iteration order.
    String symptoms = "";
    HashSet hiperSymptomSet = new HashSet();
    hiperSymptomSet = container_.getHiperSymptoms();
    HashSetIterator hiperSymptomSetCursor = hiperSymptomSet.begin();

    while (!hiperSymptomSetCursor.atEnd()) 
    {
      symptoms = symptoms + 
        ((HiperSymptom)hiperSymptomSetCursor.get()).getString() + " ";
      hiperSymptomSetCursor.advance();
    }
 
    symptoms = symptoms.trim();

    return symptoms;

  } //    getHiperSymptoms

  //
  // Takes a String of the form "SYMPTOM1 SYMPTOM2 SYMPTOM3" from the DB
  // separated by blank spaces and puts it into a Hashset
  //

  public void setHiperSymptoms(String hiperSymptoms)
  {
    // The default StringTokenizer splits on any whitespace, so runs of blanks or tabs between
    // symptoms produce no empty entries.
    StringTokenizer hiperSymptomsTokens = new StringTokenizer(hiperSymptoms);

    while(hiperSymptomsTokens.hasMoreTokens())
    {
      container_.addHiperSymptomToList(
        new HiperSymptom( hiperSymptomsTokens.nextToken() )
      );
    }

  }

  // 
  // Makes all pe ptfs in Array into a String 
  // of the form "PtfName1 PtfName2 PtfName3"
  // separated by blank spaces.
  // for insertion into the database
  //

  public String getPePtfs()
  {
    // Gives the same space-joined, trimmed form as getHiperSymptoms, in list order. An empty list
    // yields "".
    String ptfs = "";
    Array pePtfsArray = new Array();
    pePtfsArray = container_.getPePtfs();
    ArrayIterator ptfsCursor = pePtfsArray.begin();

    while (!ptfsCursor.atEnd()) 
    {
      ptfs = ptfs + (String)ptfsCursor.get() + " ";
      ptfsCursor.advance();
    }
 
    ptfs = ptfs.trim();

    return ptfs;

  } //    getPePtfs

  //
  // Takes a String of the form "PTF1 PTF2 PTF3" from the DB
  // separated by blank spaces and puts it into a Array
  //

  public void setPePtfs(String peptfs)
  {
    // A null column leaves the container's list as it is.
    if(peptfs == null){
      return;
    }

    StringTokenizer pePtfsToken = new StringTokenizer(peptfs);

    Array peptfsArray = new Array();
    while(pePtfsToken.hasMoreTokens())
    {
	peptfsArray.add(pePtfsToken.nextToken());
	// The same Array is handed to the container after each token. The container therefore ends up
	// with the complete list, but only when there is at least one token.
	container_.setPePtfs(peptfsArray);
    }

  }

  /**
  * this method loads the apars which are waiting for retain work to
  * begin or complete into the given set
  */ 

  public static boolean getAparsWaitingRetainWork(HashSet aparSet) throws SQLException
  {
    int aparKey = 0;

    Statement stmt = Database.createStatement();

    // The exact-match exclusions cover the empty string, 'none' and four single-entry review lists
    // in the trailing-comma format from tpListToString. A list with a review entry plus any other
    // entry, such as "review,x,", is still selected unless it contains 'failed'.
    String select =
    "SELECT key FROM spadba.Apar WHERE transactionPending != ''"
    + " AND transactionPending != 'none'"
    + " AND transactionPending != 'review,'"
    + " AND transactionPending != 'reviewWcc,'"
    + " AND transactionPending != 'reviewComplete,'"
    + " AND transactionPending != 'reviewWocc,'"
    + " AND transactionPending NOT LIKE '%failed%'";

    ResultSet rs = stmt.executeQuery(select);

    boolean dataExists = false;

    // Every qualifying key becomes a new Apar added to the caller's set. The return value only
    // reports whether at least one row matched.
    while(rs.next())           
    {
      dataExists = true;

      aparKey = rs.getInt("key");

      Apar apar = new Apar(aparKey);

      aparSet.add(apar);
    }

    rs.close();
    stmt.close();

     

    return dataExists;
  }

  /**
   * get the name of the apar with a pending sysroute for given defect/component/release
   */
    public static String getAparNamePendingSysroute(String defectName, String retainCompName, 
                                          String retainRelName) throws SQLException
    {
        // Resolves the RETAIN release key and its CMVC family key first. The defect is then
        // matched by name within the family's CMVC releases, because a defect name alone can occur
        // in more than one family.
        Statement stmt = Database.createStatement();

        int retRelKey = 
            PersistenceHandler.getKeyForRetainRelease(retainRelName, retainCompName);
        int cmvcFamilyKey =
            PersistenceHandler.getKeyForFamily(getCmvcFamilyName(retRelKey));

        String query = "SELECT name FROM spadba.Apar WHERE ";
        query = query +"transactionPending LIKE 'sysroute%'";
        query = query + " AND ";
        query = query +"retRelKey = "+PersistenceHandler.intToDB(retRelKey);
        query = query + " AND defectKey IN (";
        query = query + " SELECT key FROM spadba.Defect WHERE ";
        query = query + " name = "+PersistenceHandler.stringToDB(defectName);  
        query = query + " AND cmvcRelKey IN (";
        query = query + " SELECT key FROM spadba.CmvcRelease WHERE ";
        query = query + " cmvcFamilyKey =  "+PersistenceHandler.intToDB(cmvcFamilyKey);  
        query = query + " ) )";
	    
        ResultSet rs = stmt.executeQuery(query);

	   	    
        // Only the first matching row is used. The method returns null when no APAR with a pending
        // sysroute matches.
        boolean nameExist = rs.next();

        String aparName = null;

        if(nameExist)
        {
            aparName = rs.getString("name");
        }
	    
        rs.close();
        stmt.close();

        return aparName;
    }

  /**
   * get all AparNames
   */
    public static boolean getAparNames(Array aparNames) throws SQLException
    {
        // Names are appended to the caller's Array, after any entries already in it. The result
        // only reports whether the table had any row.
        boolean dataExists = false;

        Statement stmt = Database.createStatement();

        String query = "SELECT name FROM spadba.apar";
        ResultSet rs = stmt.executeQuery(query);

        while (rs.next())
        {
          dataExists = true;
          String name=rs.getString("name");
          aparNames.add(name);
        }

        rs.close();
        stmt.close();

	return dataExists;
    }

	/**
	 * Builds and publishes one change event for a move from before to after. Either side may be
	 * null, as for a new or a removed APAR. The defect owner and area come from Cmvc for each side
	 * that has a defect.
	 */
	static public void publishAparChangeEvent(Apar before, Apar after) throws SQLException
	{
	try {
	
		AparData oldDelta = new AparData();
		AparData newDelta = new AparData();

		String oldApar = null;
		String oldArea = null;
		String oldReviewer = null;
		String oldOwner = null;
		String oldDefect = null;
		String oldFamily = null;
		// With no before, all old values stay null. diff then compares after against a default
		// Apar, and oldDelta is dropped below.
		if (before != null) {
			oldApar = before.getName();
			oldFamily = getCmvcFamilyName(oldApar);
			oldDefect = before.getDefectName();
			oldReviewer = before.getReviewer();

			// get old owner and area (based on defect routing in Cmvc)

			if(oldDefect.length() != 0)
			{
				// The Cmvc lookup returns the defect's owner first and its area second.
				Pair oldOwnerAndArea = Cmvc.getDefectOwnerAndArea(oldFamily, oldDefect);
				oldOwner = (String) oldOwnerAndArea.first;
				oldArea = (String) oldOwnerAndArea.second;
			}
		}

		String newApar = null;
		String newArea = null;
		String newReviewer = null;
		String newOwner = null;
		String newDefect = null;
		String newFamily = null;
		if (after != null) {
			newApar = after.getName();
			newFamily = getCmvcFamilyName(newApar);
			newDefect = after.getDefectName();
			newReviewer = after.getReviewer();

			if(newDefect.length() != 0)
			{
				// check if same as oldDefect and oldFamily
				if (stringsEqual(oldDefect, newDefect) && stringsEqual(oldFamily, newFamily)) {
					// When defect and family are both unchanged, the old owner and area are reused
					// instead of asking Cmvc again. stringsEqual is false when either side is
					// null, so a missing old family always leads to a fresh lookup.
					newOwner = oldOwner;
					newArea = oldArea;
				} else {
					Pair newOwnerAndArea = Cmvc.getDefectOwnerAndArea(newFamily, newDefect);
					newOwner = (String) newOwnerAndArea.first;
					newArea = (String) newOwnerAndArea.second;
				}
			}
		}

		// get the differences

		BitSet changes = diff(before, after, oldOwner, newOwner, oldDelta, newDelta);
		// A null side has no delta in the event, even though diff filled one in against a default
		// Apar.
		if (before == null) {
			oldDelta = null;
		}
		if (after == null) {
			newDelta = null;
		}

		// family, area, defect owner and apar name are only passed on when they changed

		if (stringsEqual(oldFamily, newFamily)) newFamily = null;
		// Unchanged family, area, owner or name are sent as null on the new side. Example:
		// renaming an APAR keeps newApar set while an equal newFamily becomes null.
		if (stringsEqual(oldArea, newArea)) newArea = null;
		if (stringsEqual(oldOwner, newOwner)) newOwner = null;
		if (stringsEqual(oldApar, newApar)) newApar = null;
		// When family, area, owner or name changed, or the state moved to or from CLOSED, the new
		// delta also carries the identifying fields, even where diff left them unset.
		if (
		  newFamily != null || newArea != null || 
		  newOwner != null || newApar != null || 
		  (before != null && after != null &&
		   (before.getState().getInt() == AparState.CLOSED) != (after.getState().getInt() == AparState.CLOSED))
		) 
		{
			// The identifying fields are copied from after even if diff did not mark them changed.
			// The owner is the possibly nulled newOwner from above.
			newDelta.setName(after.getName());
			newDelta.setDefectName(after.getDefectName());
			newDelta.setState(after.getState().getString("AparState"));
			newDelta.setAbstract(after.getAbstract());
			newDelta.setDefectOwner(newOwner);
		}

		// fillInPublisher is called before _phPublisher_ is used.
		PersistenceHandler.fillInPublisher();
		// The boolean argument is true only when an after APAR exists and its state is not CLOSED.
		// The BitSet from diff goes along unchanged.
		PersistenceHandler._phPublisher_.
			publish(new AparChangeEvent (oldFamily, newFamily, oldArea, newArea,
						oldOwner, newOwner, oldReviewer, newReviewer,
						oldApar, newApar, changes,
						after != null && after.getState().getInt() != AparState.CLOSED,
                        oldDelta, newDelta
						)
					);
	   }
	   catch (CmvcException x) {
	   }
	   catch (RemoteException x) {
	   }
	}

	/**
	 * Two nulls count as not equal here, unlike different, which treats two nulls as the same
	 * value.
	 */
	protected static boolean stringsEqual(String s1, String s2)
	{	
		return (s1 != null && s2 != null && s1.equals(s2));
	}
	/**
	 * Treats two nulls as equal, and otherwise uses equals, so for list and value-type fields the
	 * result depends on those types' equals methods.
	 */
	protected static boolean different(Object s1, Object s2)
	{
		if (s1==null) return (s2!=null);
		else return !(s1.equals(s2));
	}

	/**
	 * Each changed field copies its new and old values into the two deltas and sets its fixed bit:
	 * 1 to 49 for the fields in order, 55 for the IP customer count and 56 for the closed mode.
	 * Event consumers depend on these bit numbers, so existing ones must not be renumbered.
	 */
	protected static BitSet diff(Apar oldApar, Apar newApar, String oldOwner, String newOwner,
                                AparData oldDelta, AparData newDelta)
	{
		// 55 is only a starting size. Bits 55 and 56 are set later and the BitSet grows to hold
		// them.
		BitSet diffs = new BitSet(55);
		// With both sides null, the empty set is returned and neither delta is touched.
		if (newApar==null&&oldApar==null) return diffs;
		// A missing side is replaced by a default Apar, so every field of the present side is
		// compared with defaults and usually shows up as changed.
		if (newApar==null) newApar=new Apar();
		if (oldApar==null) oldApar=new Apar();
		if (different(newApar.getName(),oldApar.getName()))
                {
                        newDelta.setName(newApar.getName());
                        oldDelta.setName(oldApar.getName());
                        diffs.set(1);
                }
		if (different(newApar.getDefectName(),oldApar.getDefectName()))
                {
                        newDelta.setDefectName(newApar.getDefectName());
                        oldDelta.setDefectName(oldApar.getDefectName());
                        diffs.set(2);
                }
                if (different(newApar.getNotifier(),oldApar.getNotifier()))
                {
                        newDelta.setNotifier(newApar.getNotifier());
                        oldDelta.setNotifier(oldApar.getNotifier());
                            diffs.set(3);
                }
		if (different(newApar.getRetainCompName(),oldApar.getRetainCompName()))

                {
                        newDelta.setRetainCompName(newApar.getRetainCompName());
                        oldDelta.setRetainCompName(oldApar.getRetainCompName());
                        diffs.set(4);
                }
		if (different(newApar.getRetainRelName(),oldApar.getRetainRelName()))
                {
                        newDelta.setRetainRelName(newApar.getRetainRelName());
                        oldDelta.setRetainRelName(oldApar.getRetainRelName());
                        diffs.set(5);
                }
		if (different(newApar.getSymptomKeyword(),oldApar.getSymptomKeyword()))
                {
                        newDelta.setSymptomKeyword(newApar.getSymptomKeyword());
                        oldDelta.setSymptomKeyword(oldApar.getSymptomKeyword());
                        diffs.set(6);
                }
		if (different(newApar.getSymptomCode(),oldApar.getSymptomCode()))
                {
                        newDelta.setSymptomCode(newApar.getSymptomCode());
                        oldDelta.setSymptomCode(oldApar.getSymptomCode());
                        diffs.set(7);
                }
		// Severity, edit level, AE, PE, ZE, the special-attention flag and the IP customer count
		// are primitives and are compared with != instead of different.
		if (newApar.getSeverity() != oldApar.getSeverity())
                {
                        newDelta.setSeverity(newApar.getSeverity());
                        oldDelta.setSeverity(oldApar.getSeverity());
                            diffs.set(8);
                }
		if (different(newApar.getCustomerID(),oldApar.getCustomerID()))
                {
                        newDelta.setCustomerID(newApar.getCustomerID());
                        oldDelta.setCustomerID(oldApar.getCustomerID());
                        diffs.set(9);
                }
		if (different(newApar.getPmrNumber(),oldApar.getPmrNumber()))
                {
                        newDelta.setPmrNumber(newApar.getPmrNumber());
                        oldDelta.setPmrNumber(oldApar.getPmrNumber());
                            diffs.set(10);
                }
		if (different(newApar.getSystemLevel(),oldApar.getSystemLevel()))
                {
                        newDelta.setSystemLevel(newApar.getSystemLevel());
                        oldDelta.setSystemLevel(oldApar.getSystemLevel());
                        diffs.set(11);
                }
		if (different(newApar.getSubmitter(),oldApar.getSubmitter()))
                {
                        newDelta.setSubmitter(newApar.getSubmitter());
                        oldDelta.setSubmitter(oldApar.getSubmitter());
                        diffs.set(12);
                }
		if (different(newApar.getSubmitterPhoneNumber(),oldApar.getSubmitterPhoneNumber()))
                {
                        newDelta.setSubmitterPhoneNumber(newApar.getSubmitterPhoneNumber());
                        oldDelta.setSubmitterPhoneNumber(oldApar.getSubmitterPhoneNumber());
                            diffs.set(13);
                }
		if (different(newApar.getAbstract(),oldApar.getAbstract()))
                {
                        newDelta.setAbstract(newApar.getAbstract());
                        oldDelta.setAbstract(oldApar.getAbstract());
                        diffs.set(14);
                }
		if (different(newApar.getErrorDescription(),oldApar.getErrorDescription()))
                {
                        newDelta.setErrorDescription(newApar.getErrorDescription());
                        oldDelta.setErrorDescription(oldApar.getErrorDescription());
                            diffs.set(15);
                }
		if (different(newApar.getLocalFix(),oldApar.getLocalFix()))
                {
                        newDelta.setLocalFix(newApar.getLocalFix());
                        oldDelta.setLocalFix(oldApar.getLocalFix());
                        diffs.set(16);
                }
		// The closing type is compared as a value object. The deltas receive its string form under
		// the "ClosingType" qualifier.
		if (different(newApar.getClosingType(),oldApar.getClosingType()))
                {
                        newDelta.setClosingType(newApar.getClosingType().getString("ClosingType"));
                        oldDelta.setClosingType(oldApar.getClosingType().getString("ClosingType"));
                        diffs.set(17);
                }
		if (different(newApar.getCmvcCompName(),oldApar.getCmvcCompName()))
                {
                        newDelta.setCmvcComponentName(newApar.getCmvcCompName());
                        oldDelta.setCmvcComponentName(oldApar.getCmvcCompName());
                        diffs.set(18);
                }
		if (different(newApar.getOriginator(),oldApar.getOriginator()))
                {
                        newDelta.setOriginator(newApar.getOriginator());
                        oldDelta.setOriginator(oldApar.getOriginator());
                        diffs.set(19);
                }
		if (different(newApar.getFailingLevelSu(),oldApar.getFailingLevelSu()))
                {
                        newDelta.setFailingLevel(newApar.getFailingLevelSu());
                        oldDelta.setFailingLevel(oldApar.getFailingLevelSu());
                        diffs.set(20);
                }
		if (different(newApar.getFixRelease(),oldApar.getFixRelease()))
                {
                        newDelta.setFixRelease(newApar.getFixRelease());
                        oldDelta.setFixRelease(oldApar.getFixRelease());
                        diffs.set(21);
                }
		if (different(newApar.getSupportCode(),oldApar.getSupportCode()))
                {
                        newDelta.setSupportCode(newApar.getSupportCode());
                        oldDelta.setSupportCode(oldApar.getSupportCode());
                        diffs.set(22);
                }
		if (different(newApar.getFailingModule(),oldApar.getFailingModule()))
                {
                        newDelta.setFailingModule(newApar.getFailingModule());
                        oldDelta.setFailingModule(oldApar.getFailingModule());
                        diffs.set(23);
                }
		// The mod/macs are compared as collections but passed to the deltas in their string form.
		if (different(newApar.getModMacs(),oldApar.getModMacs()))
                {
                        newDelta.setModMac(newApar.getModMacsAsString());
                        oldDelta.setModMac(oldApar.getModMacsAsString());
                        diffs.set(24);
                }
		if (different(newApar.getSrls(),oldApar.getSrls()))
                {
                        newDelta.setSrls(newApar.getSrls());
                        oldDelta.setSrls(oldApar.getSrls());
                        diffs.set(25);
                }
		if (different(newApar.getApplicableRels(),oldApar.getApplicableRels()))
                {
                        newDelta.setApplicableRels(newApar.getApplicableRels());
                        oldDelta.setApplicableRels(oldApar.getApplicableRels());
                        diffs.set(26);
                }
		if (different(newApar.getUsersAffected(),oldApar.getUsersAffected()))
                {
                        newDelta.setUsersAffected(newApar.getUsersAffected());
                        oldDelta.setUsersAffected(oldApar.getUsersAffected());
                        diffs.set(27);
                }
		if (different(newApar.getProbDescription(),oldApar.getProbDescription()))
                {
                        newDelta.setProbDescription(newApar.getProbDescription());
                        oldDelta.setProbDescription(oldApar.getProbDescription());
                        diffs.set(28);
                }
		if (different(newApar.getProbSummary(),oldApar.getProbSummary()))
                {
                        newDelta.setProbSummary(newApar.getProbSummary());
                        oldDelta.setProbSummary(oldApar.getProbSummary());
                        diffs.set(29);
                }
		if (different(newApar.getProbConclusion(),oldApar.getProbConclusion()))
                {
                        newDelta.setProbConclusion(newApar.getProbConclusion());
                        oldDelta.setProbConclusion(oldApar.getProbConclusion());
                        diffs.set(30);
                }
		if (different(newApar.getRecommendation(),oldApar.getRecommendation()))
                {
                        newDelta.setRecommendation(newApar.getRecommendation());
                        oldDelta.setRecommendation(oldApar.getRecommendation());
                        diffs.set(31);
                }
		if (different(newApar.getTemporaryFix(),oldApar.getTemporaryFix()))
                {
                        newDelta.setTemporaryFix(newApar.getTemporaryFix());
                        oldDelta.setTemporaryFix(oldApar.getTemporaryFix());
                            diffs.set(32);
                }
		if (different(newApar.getCircumvention(),oldApar.getCircumvention()))
                {
                        newDelta.setCircumvention(newApar.getCircumvention());
                        oldDelta.setCircumvention(oldApar.getCircumvention());
                            diffs.set(33);
                }
	        if (different(newApar.getReviewer(),oldApar.getReviewer()))
                {
                        newDelta.setReviewer(newApar.getReviewer());
                        oldDelta.setReviewer(oldApar.getReviewer());
                            diffs.set(34);
                }
	        if (different(newApar.getReasonCode(),oldApar.getReasonCode()))
                {
                        newDelta.setReasonCode(newApar.getReasonCode());
                        oldDelta.setReasonCode(oldApar.getReasonCode());
                        diffs.set(35);
                }
	        if (different(newApar.getHiperFlag(),oldApar.getHiperFlag()))
                {
                        newDelta.setHiperFlag(newApar.getHiperFlag());
                        oldDelta.setHiperFlag(oldApar.getHiperFlag());
                        diffs.set(36);
                }
	        // The symptom sets are compared with equals and passed on as the sets' toString text.
	        if (different(newApar.getHiperSymptoms(),oldApar.getHiperSymptoms()))
                {
                        newDelta.setHiperSymptoms(newApar.getHiperSymptoms().toString());
                        oldDelta.setHiperSymptoms(oldApar.getHiperSymptoms().toString());
                        diffs.set(37);
                }
	        if (different(newApar.getHiperRelief(),oldApar.getHiperRelief()))
                {
                        newDelta.setHiperRelief(newApar.getHiperRelief().getString("HiperRelief"));
                        oldDelta.setHiperRelief(oldApar.getHiperRelief().getString("HiperRelief"));
                        diffs.set(38);
                }
		if (different(newApar.getState(),oldApar.getState()))
                {
                        newDelta.setState(newApar.getState().getString("AparState"));
                        oldDelta.setState(oldApar.getState().getString("AparState"));
                        diffs.set(39);
                }
		if (newApar.getEditLevel() != oldApar.getEditLevel())
                {
                        newDelta.setEditLevel(newApar.getEditLevel());
                        oldDelta.setEditLevel(oldApar.getEditLevel());
                        diffs.set(40);
                }
		// The owner bit compares the owner strings passed in by the caller, not fields of the two
		// APARs.
		if (different(newOwner, oldOwner))
                {
                        // new owner
                        newDelta.setDefectOwner(newOwner);
                        oldDelta.setDefectOwner(oldOwner);
                        diffs.set(41);
                }
		if (newApar.isAE() != oldApar.isAE())
                {
                        newDelta.setAE(newApar.isAE());
                        oldDelta.setAE(oldApar.isAE());
                        diffs.set(42);
                }
		if (newApar.isPE() != oldApar.isPE())
                {
                        newDelta.setPE(newApar.isPE());
                        oldDelta.setPE(oldApar.isPE());
                        diffs.set(43);
                }
		// The ZE characters are compared through their int codes.
		if((int)newApar.getZE() != (int)oldApar.getZE())
                {
                        newDelta.setZE(newApar.getZE());
                        oldDelta.setZE(oldApar.getZE());
                        diffs.set(44);
                }
		if (different(newApar.getReturnAnswerCode(),oldApar.getReturnAnswerCode()))
                {
                        newDelta.setReturnAnswerCode(newApar.getReturnAnswerCode());
                        oldDelta.setReturnAnswerCode(oldApar.getReturnAnswerCode());
                        diffs.set(45);
                }
		if (different(newApar.getTransactionPending(),oldApar.getTransactionPending())) 
                {
                        Array ary = newApar.getTransactionPending();
                        newDelta.setTransactionPending(ary);
                        oldDelta.setTransactionPending(oldApar.getTransactionPending());
                        diffs.set(46);
                }
		if (different(newApar.getBranch(),oldApar.getBranch()))
                {
                        newDelta.setBranch(newApar.getBranch());
                        oldDelta.setBranch(oldApar.getBranch());
                        diffs.set(47);
                }
		if (different(newApar.getCountry(),oldApar.getCountry()))
                {
                        newDelta.setCountryCode(newApar.getCountry());
                        oldDelta.setCountryCode(oldApar.getCountry());
                        diffs.set(48);
                }
	    /** SpecAttn related information update handling
	     * SpecAttnFlag */
		if (newApar.getSpecAttnFlag() !=  oldApar.getSpecAttnFlag())
                {
                        newDelta.setSpecAttnFlag(newApar.getSpecAttnFlag());
                        oldDelta.setSpecAttnFlag(oldApar.getSpecAttnFlag());
                        diffs.set(49);
        }

		// The bits from 50 to 54 are never set here.
		if(newApar.getIPCustomerCount() != oldApar.getIPCustomerCount())
		{
			newDelta.setIPCustomerCount(newApar.getIPCustomerCount());
			oldDelta.setIPCustomerCount(oldApar.getIPCustomerCount());
			diffs.set(55);
		}


		if(different(newApar.getClosedMode(),oldApar.getClosedMode()))
		{
		    newDelta.setClosedMode(newApar.getClosedMode());
		    oldDelta.setClosedMode(oldApar.getClosedMode());
		    diffs.set(56);
		}

		return diffs;
	}

    /**
     * Looks up keys for the map's values, which are used as APAR names, in batches of up to 100
     * names per IN list. The result maps each name found to its key, and names without a row are
     * simply absent.
     */
    public static HashMap getAparKeys(HashMap defectNamesAparNames) throws SQLException
    {
        HashMap Aparmap = new HashMap();

	int NUMBER_OF_APARS_TO_READ = 100;
	
	// Rounds up the number of batches. Example: 250 names give 250 / 100 = 2 with a remainder of
	// 50, so 3 batches of 100, 100 and 50. An empty map gives 0 batches and no query.
	int times_to_read = defectNamesAparNames.size() / NUMBER_OF_APARS_TO_READ;

	if (defectNamesAparNames.size()%NUMBER_OF_APARS_TO_READ != 0)
	{
		times_to_read++;
	}

	HashMapIterator defectsIterator = defectNamesAparNames.begin();

	for (int i=0; i<times_to_read;i++)
	{
	    Statement stmt = Database.createStatement();
            StringBuffer query = new StringBuffer ();
		
            query.append ("SELECT name, key FROM spadba.Apar WHERE name IN (");

	    int OuterLoop = i * NUMBER_OF_APARS_TO_READ;
			
            for(int j = 0; OuterLoop+j < defectNamesAparNames.size() && j < NUMBER_OF_APARS_TO_READ; j++)
            {
		// One iterator runs across all batches, so each batch continues where the previous one
		// stopped.
		query.append(PersistenceHandler.stringToDB ((String)defectsIterator.value()));
		query.append(", ");
		defectsIterator.advance();		
            }

            // Every name was followed by ", ", so replacing the character at length-2 turns the
            // last comma into a blank before the list is closed.
            query.setCharAt(query.length()-2, ' ');
            query.append(")");

            ResultSet rs = stmt.executeQuery (query.toString());

        
            while(rs.next())
            {
                String aparname  = rs.getString(1);
                int aparKey = rs.getInt(2);
		Aparmap.put(aparname, new Integer(aparKey));
            }

	    stmt.close();
	}
	return Aparmap;
    }

    /**
     * Uses the same batching as the map version, but matches defect names through a join with
     * Defect. The result maps each matched defect name to an APAR key, so defects with no APAR are
     * left out.
     */
    public static HashMap getAparKeys(Array defectNames) throws SQLException
    {
	Trace.println("AparPH::getAparKeys() ......begin", 2, 2);
	Trace.println("AparPH::getAparKeys() @defectNames => " + defectNames, 2, 2);

        HashMap Aparmap = new HashMap();

		int NUMBER_OF_APARS_TO_READ = 100;
	
		int times_to_read = defectNames.size() / NUMBER_OF_APARS_TO_READ;

		if (defectNames.size()%NUMBER_OF_APARS_TO_READ != 0)
		{
			times_to_read++;
		}

		for (int i=0; i<times_to_read;i++)
		{
	    	    Statement stmt = Database.createStatement();
            	    StringBuffer query = new StringBuffer ();

			query.append ("SELECT D.name, A.key ");
			query.append ("FROM spadba.Apar as A, spadba.Defect as D ");
			query.append ("WHERE D.key = A.defectKey and D.name IN (");

			int OuterLoop = i * NUMBER_OF_APARS_TO_READ;
			
            for(int j = 0; OuterLoop+j < defectNames.size() && j < NUMBER_OF_APARS_TO_READ; j++)
            {
								// The absolute index is batch times 100 plus the offset. For
								// example, the third entry of the second batch is
								// defectNames.at(102).
								int aparIndex = i * NUMBER_OF_APARS_TO_READ + j;
								String aparname = (String)defectNames.at(aparIndex);
								query.append(PersistenceHandler.stringToDB (aparname));
							  query.append(", ");
            }
        
            query.setCharAt(query.length()-2, ' ');
            query.append(")");

			Trace.println("AparPH::getAparKeys() @command => " + query, 2, 2);

            ResultSet rs = stmt.executeQuery (query.toString());

        
            while(rs.next())
            {
                String aparname  = rs.getString(1);
                int aparKey = rs.getInt(2);
								Aparmap.put(aparname, new Integer(aparKey));
            }

	    stmt.close();
		}

        Trace.println("AparPH.. AparMap => " + Aparmap, 2, 2);
	Trace.println("AparPH::getAparKeys() ......end", 2, 2);

        return Aparmap;	
    }

/**
 * readAparView()
 * Reads the apar view (or the apar defect view for defected apars) and creates
 * AparView objects from that.
 * this method will also use the filter values to the selection query to reduce the number
 * of objects that are filtered out later.
 *
 * returns -> Array of AparView objects containing the data of the AparFilter
*/
  public static Array readAparView(AparFilter aparFilter, boolean showClosedApars
                                       ) throws SQLException 
  {

    // Selects from AparDefectView or AparView, depending on whether the filter asks for defected
    // APARs, and adds the WHERE clause built from the filter. Each row becomes one AparView.
    Array aparViewArray = new Array();

    StringBuffer query = new StringBuffer();
    
    query.append("SELECT * FROM ");

    if (aparFilter.defectedApars()) {
      query.append("spadba.AparDefectView ");
    }
    else {
      query.append("spadba.AparView ");
    }

    query.append(getWhereClause(aparFilter,showClosedApars));

    Statement stmt = Database.createStatement();

    ResultSet rs = stmt.executeQuery(query.toString());

    while (rs.next())
    {
      AparView aparView = new AparView();

      // must use different index for filtered view

      int count = 1;
      
      // Columns are read by position, so the order of these calls must match the column order of
      // the view.
      aparView.setName(rs.getString(count++));
      aparView.setRetCompName(rs.getString(count++));
      aparView.setRetRelName(rs.getString(count++));
      aparView.setDefectOwner(rs.getString(count++));
      aparView.setDefectOriginator(rs.getString(count++));
      aparView.setSeverity(rs.getInt(count++));
      aparView.setAbstract(rs.getString(count++));
      aparView.setState(rs.getString(count++));

      Array tp = new Array();
      // The pending-transaction column is parsed with the same comma format that tpListToString
      // writes.
      StringTokenizer tokens = new StringTokenizer(rs.getString(count++), ",");
      while(tokens.hasMoreTokens()) 
      {
        String temp = tokens.nextToken();
        tp.add(new TransactionPending(temp));
      }
      aparView.setTransactionPending(tp);
      aparView.setReviewer(rs.getString(count++));
      // Only the defect view has the two extra columns for defect and family name, so the count
      // goes beyond ten only in that case.
      if (aparFilter.defectedApars()) {
        aparView.setDefectName(rs.getString(count++));
        aparView.setFamilyName(rs.getString(count++));
      }
      aparViewArray.add(aparView);
    }
    
    rs.close();
    stmt.close();

    return aparViewArray;

  }

 /**
  * getFamilyNameFromDefectKey()
  * selects the familyname associated with a defectKey
  * */

  private String getFamilyNameFromDefectKey(int defectKey)
      throws SQLException
  {
      // The nested lookups go from the defect's cmvcRelKey to the release's cmvcFamilyKey. The
      // result is null when the outer query finds no family row.
      String ret = null;

      Statement stmt = null;

      try
      {
          stmt = Database.createStatement();

          StringBuffer query = new StringBuffer();

          query.append("SELECT name ");
          query.append("FROM spadba.CmvcFamily ");
          query.append("WHERE key=");
          query.append("  ( ");
          query.append("    SELECT cmvcFamilyKey ");
          query.append("    FROM spadba.CmvcRelease ");
          query.append("    WHERE key=");
          query.append("      ( ");
          query.append("        SELECT cmvcRelKey ");
          query.append("        FROM spadba.Defect ");
          query.append("        WHERE key=" + 
                       PersistenceHandler.intToDB(defectKey));

          query.append("      ) ");
          query.append("  ) ");

          ResultSet rs = stmt.executeQuery(query.toString());

          if(rs.next())
          {
              ret = rs.getString("name");
          }
          rs.close();
      }    
      finally
      {
          if(stmt != null)
          stmt.close();
      }
    
      return ret;
  }


  /******************************* Select Statements *********************************/

  /*
  * Method to build the query String. 
  */

  private static String getWhereClause(AparFilter filter, boolean showClosedApars) throws SQLException {
  
    // Defected APARs are filtered with the family-scoped builder and all others with the
    // undefected one. Each returns text that starts with a blank, ready to follow the view name.
    String query = "";
    
    if (filter.defectedApars()) {
      query = getDefectedWhereClause(filter,showClosedApars);
    }
    else {
      query = getUndefectedWhereClause(filter,showClosedApars);
    }
    return query;
  }

  /*
  * Build where clause for filter optimization for undefected apars
  */
  private static String getUndefectedWhereClause(AparFilter filter, boolean showClosedApars) throws SQLException {
    // In every mode the clause ends with a condition on 'failed' in transactionPending. For modes
    // other than NONE, OWN, WORK_ON and REVIEW, that condition is the whole clause.
    StringBuffer query = new StringBuffer("");

     // set where clause
    switch(filter.getInt())
    {
      // Mode NONE joins with AND each criterion whose set is not empty. WHERE is prepended only if at
      // least one criterion was added.
      case AparFilter.NONE:
      {
        // check the state HashSet from the filter and build all the states IN.
        HashSet states = filter.getStates();
        
        // Filter values are inserted as SQL text through StringUtilities helpers. Integer
        // severities go through getCommaSeparatedInt instead of the string form.
        if (!states.isEmpty()) 
        {
          query.append(" state IN ( "+StringUtilities.getCommaSeparatedString(states.elements())+ ") ");
        }
        
        HashSet names = filter.getNames();
        if (!names.isEmpty()) 
        {
          if (query.length()>0) query.append(" AND ");
          query.append(" name IN ( "+StringUtilities.getCommaSeparatedString(names.elements())+ ") ");
        }

        // check the owners HashSet from the filter
        HashSet owners = filter.getOwners();
        if (!owners.isEmpty()) 
        {
          if (query.length()>0) query.append(" AND ");
          query.append(" owner IN ("+StringUtilities.getCommaSeparatedString(owners.elements())+") ");
        }
        
        // check the originators HashSet from the filter
        HashSet originators = filter.getOriginators();
        if (!originators.isEmpty()) 
        {
          if (query.length()>0) query.append(" AND ");
          query.append(" originator in("+StringUtilities.getCommaSeparatedString(originators.elements())+") ");
        }

        // check for readyForReview
        
        boolean readyForReview = filter.readyForReview();
        if (readyForReview) 
        {
          if (query.length()>0) query.append(" AND ");
          query.append(" transactionPending LIKE '%review%' ");
          query.append(" AND transactionPending NOT LIKE '%reviewComplete%' ");
          // if list of reviewers selected
          HashSet reviewers = filter.getReviewers();
          if (!reviewers.isEmpty()) 
          {
            // The review conditions were just appended, so the reviewer condition can always start
            // with AND.
            query.append(" AND ");
            query.append("reviewer IN ("+StringUtilities.getCommaSeparatedString(reviewers.elements())+") ");
          }

           
        }

        // check the component HashSet from the filter
        HashSet retComps = filter.getRetComps();
        if (!retComps.isEmpty()) 
        {
          if (query.length()>0) query.append(" AND ");
          query.append(" retCompName IN ("+StringUtilities.getCommaSeparatedString(retComps.elements())+") ");
        }

        // check the severities HashSet from the filter
        HashSet severities = filter.getSeverities();
        if (!severities.isEmpty()) 
        {
          if (query.length()>0) query.append(" AND ");
          query.append(" severity IN ("+ 
            StringUtilities.getCommaSeparatedInt(severities.elements())+") ");
        }
        
        // add the where sql command
        if (query.length()>0) query.insert(0," WHERE ");

        break;
      }
      case AparFilter.OWN:
      {
        // Mode OWN selects apars owned by the user that are not in review; closed apars appear only
        // when asked for.
        query.append(" WHERE owner = ");
        query.append(StringUtilities.stringToDB(filter.getBpsUserID()));
        query.append(" AND transactionPending NOT LIKE '%review%' ");
        if (!showClosedApars) {
          query.append(" AND state !='closed' ");
        }

        break;
      }
      // Modes WORK_ON and REVIEW use the user plus every user of the user's groups. Mode WORK_ON
      // matches them as owners outside review, mode REVIEW as reviewers of a pending review.
      case AparFilter.WORK_ON:
      case AparFilter.REVIEW:
      {
        // The user's own ID comes first, followed by the ID of each user in the user's groups.
        // Duplicates may remain in the list, which is harmless inside IN.
        HashSet userHashSet = new HashSet();

        Array g = new Array();
        
        BpsUser user = new BpsUser(filter.getBpsUserID());

        // add the userid
        g.add(user.getUserID());
        
        // now get all the userids for the users in this groups
        Array userarray = Group.getUsersForGroups(user.getGroups() );

        // add all the userids
        for (int i = 0; i<userarray.size(); i++) 
          g.add( ((BpsUser)userarray.at(i)).getUserID() );

        // The combined ID list serves as the owner list in mode WORK_ON and as the reviewer list
        // in mode REVIEW.
        String os = StringUtilities.getCommaSeparatedString(g.elements());

        // owned apars of the users, otherwise apars in review by the users

        if (filter.getInt() == AparFilter.WORK_ON) 
        {
          query.append(" WHERE owner IN ( "+os+" ) ");
          query.append(" AND transactionPending NOT LIKE '%review%' ");
          if (!showClosedApars) {
            query.append(" AND state !='closed' ");
          }
          
        }
        else {
          query.append(" WHERE reviewer IN ( "+os+" ) ");
          query.append(" AND transactionPending LIKE '%review%' ");
          // This test matches 'reviewComplete' anywhere in the list, as the '%reviewComplete%'
          // used in mode 0.
          query.append(" AND transactionPending NOT LIKE '%reviewComplete%' ");
        }
        break;
      }
      default: break;
    }

    // check if looking for failed tx or not
    
    if (filter.showFailedApars()) 
    {
      // Whether to start with WHERE or AND is decided by searching the uppercased text for WHERE.
      // In mode NONE with every set empty, or in an unknown mode, the failed condition opens the
      // clause.
      if (query.toString().toUpperCase().indexOf("WHERE")==-1) query.append(" WHERE transactionPending LIKE '%failed%' ");
      else query.append(" AND transactionPending LIKE '%failed%' ");
    }
    else 
    {
      if (query.toString().toUpperCase().indexOf("WHERE")==-1) query.append(" WHERE transactionPending NOT LIKE '%failed%' ");
      else query.append(" AND transactionPending NOT LIKE '%failed%' ");
    }

    return query.toString();
  }



  /*
  * Build where clause when for filter optimization for apars that have been defected.
  */

  private static String getDefectedWhereClause(AparFilter filter, boolean showClosedApars) throws SQLException {
      
      // The clause always opens with WHERE familyName, so every condition after it starts with
      // AND, and the failed condition can be appended with a plain "and".
      StringBuffer query = new StringBuffer("");
      
      BpsUser user = new BpsUser(filter.getBpsUserID());
      
      HashSet owners = new HashSet();
 
      //get the authority of the user in the specific family
 
      String auth = user.getHighestServiceAuthority(filter.getFamilyName()).getString();
 
 
      // set the family name
      query.append(" WHERE familyName="+PersistenceHandler.stringToDB(filter.getFamilyName()));
 
      // set where clause
      switch(filter.getInt())
      {
        case AparFilter.NONE:
        {
          // check the state HashSet from the filter and build all the states IN.
          HashSet states = filter.getStates();
          
          if (!states.isEmpty()) 
          {
            // The length test is always true here, because the family condition is already in the
            // buffer.
            if (query.length()>0) query.append(" AND ");
            query.append(" state IN ( "+StringUtilities.getCommaSeparatedString(states.elements())+ ") ");
          }
 
          HashSet names = filter.getNames();
          if (!names.isEmpty()) 
          {
            if (query.length()>0) query.append(" AND ");
            query.append(" name IN ( "+StringUtilities.getCommaSeparatedString(names.elements())+ ") ");
          }
          
          // check the owners HashSet from the filter
          HashSet o = filter.getOwners();
          if (!o.isEmpty()) 
          {
            if (query.length()>0) query.append(" AND ");
            query.append(" owner IN ("+StringUtilities.getCommaSeparatedString(o.elements())+") ");
          }

          // check the originators HashSet from the filter
          HashSet originators = filter.getOriginators();
          if (!originators.isEmpty()) 
          {
            if (query.length()>0) query.append(" AND ");
            query.append(" originator in("+
              StringUtilities.getCommaSeparatedString(originators.elements())+") ");
          }

	         boolean readyForReview = filter.readyForReview();
	         if (readyForReview) 
    	    {

			 if (query.length()>0) query.append(" AND ");
             		 query.append(" transactionPending LIKE '%review%' ");
	          query.append(" AND transactionPending NOT LIKE '%reviewComplete%' ");
		  // if list of reviewers selected
		  HashSet reviewers = filter.getReviewers();
		  if (!reviewers.isEmpty()) 
		  {                          
  		    query.append(" AND ");
	            query.append("reviewer IN ("+StringUtilities.getCommaSeparatedString(reviewers.elements())+") ");
		  }
		}


          // check the component HashSet from the filter
          HashSet retComps = filter.getRetComps();
          if (!retComps.isEmpty()) 
          {
            if (query.length()>0) query.append(" AND ");
            query.append(" retCompName IN ("+StringUtilities.getCommaSeparatedString(retComps.elements())+") ");
          }

            // check the severities HashSet from the filter
          HashSet severities = filter.getSeverities();
          if (!severities.isEmpty()) 
          {
            if (query.length()>0) query.append(" AND ");
            query.append(" severity IN ("+
                         StringUtilities.getCommaSeparatedInt(severities.elements())+") ");
          }
          
          // check the defectNames HashSet from the filter
          HashSet defectNames = filter.getDefectNames();
          // Defect names can only be filtered here, since only the defect view has a defectName
          // column.
          if (!defectNames.isEmpty()) 
          {
            if (query.length()>0) query.append(" AND ");
            query.append(" defectName IN ("+
              StringUtilities.getCommaSeparatedString(defectNames.elements())+") ");
          }
          
          break;
        }
        case AparFilter.OWN:
        {
          // In mode OWN the user's library IDs for the family count as the user's own.
          owners = user.getAllLibraryIDs(filter.getFamilyName());
          // The user ID is added to the library IDs for the family, so APARs owned under any of
          // them are selected.
          owners.add(filter.getBpsUserID());
      
          String os = StringUtilities.getCommaSeparatedString(owners.elements());
            
          query.append(" AND owner in ( "+os+")");
          query.append(" AND transactionPending NOT LIKE '%review%' ");
          if (!showClosedApars) query.append(" AND state !='closed' ");

          break;
        }
        
        case AparFilter.WORK_ON:
        {
          query.append(" AND transactionPending NOT LIKE '%review%' ");
          if (!showClosedApars) {
            query.append(" AND state !='closed' ");
          }

          // Owners by authority: DEVELOPER_PLUS adds the user's library IDs and own ID. COMPONENT_LEAD adds the own ID and,
          // for each user of the user's groups, that ID and those library IDs. Any other authority
          // leaves the set empty, so no owner clause is added.
          switch(new Authority(auth).getInt())
          {
            case Authority.DEVELOPER_PLUS: 
            {
              owners = user.getAllLibraryIDs(filter.getFamilyName());
              owners.add(filter.getBpsUserID());
              break;
            }
            case Authority.COMPONENT_LEAD: 
            {

                  // For COMPONENT_LEAD, each group member adds both the member's user ID and all
                  // of the member's library IDs for the family. union returns a new set, which
                  // replaces owners.
                  owners.add(filter.getBpsUserID());
                  
                  Array users = Group.getUsersForGroups(user.getGroups());
                  
                  for (int i = 0; i<users.size(); i++) 
                  {
                    BpsUser bpsUser = (BpsUser)users.at(i);
                    HashSet ids =  bpsUser.getAllLibraryIDs(filter.getFamilyName());
                    owners.add(bpsUser.getUserID());
                    owners = owners.union(ids);
                  }
                  break;
            
            }
          }
      
          String os = StringUtilities.getCommaSeparatedString(owners.elements());
          
          // With an empty owner set, mode WORK_ON shows every non-review APAR of the family,
          // subject to the closed and failed conditions.
          if(owners.size() > 0)
          {
              query.append(" AND owner in ( ");
              query.append(os);
              query.append(" ) ");
          }
          
          break;
        }

        case AparFilter.REVIEW:
        {   
          query.append(" AND transactionPending LIKE  '%review%' ");
          query.append(" AND transactionPending NOT LIKE '%reviewComplete%' ");
          HashSet reviewers = new HashSet();
          // Reviewers by authority: DEVELOPER_PLUS is the user alone, and COMPONENT_LEAD also adds every user of the user's
          // groups. Any other value adds no reviewer clause.
          switch(new Authority(auth).getInt())
          {
            case Authority.DEVELOPER_PLUS: 
            {
                  // get the current user id
                  reviewers.add(filter.getBpsUserID());
                  break;
            }
            case Authority.COMPONENT_LEAD: 
            {

                  // get current user id
                  reviewers.add(filter.getBpsUserID());

                  // and all user ids for the users in the original group
                  Array g =  Group.getUsersForGroups(user.getGroups() );
                    for (int i = 0; i<g.size(); i++) 
                {
                  BpsUser bpsUser = (BpsUser)g.at(i); 
                  reviewers.add(bpsUser.getUserID());            
                }
                break;

            }
          }

          String reviewerIDs = StringUtilities.getCommaSeparatedString(reviewers.elements());
          
          // An empty reviewer list leaves the reviewer condition out, so every APAR of the family
          // with a pending review matches.
          if(reviewerIDs.length() > 0) {
            query.append(" AND reviewer in ( ");
            query.append(reviewerIDs);
            query.append(" ) ");
          }
     
          break;
        }
        default: break;
      }

      if (filter.showFailedApars()) {
        query.append(" and transactionPending LIKE '%failed%' ");
      }
      else 
      {
        query.append(" and transactionPending NOT LIKE '%failed%' ");
      }

      return query.toString();
  }


 /**
  * Joins the quoted library user IDs of the user's access-list entries whose become flag equals
  * the argument, separated by commas. Returns "" when no entry matches.
  */
 public static String getLibraryIDs(String bpsUserID, String familyName, boolean become)
      throws SQLException
 {
        
      Array accessList = AccessList.getAccessList( bpsUserID);

      ArrayIterator iterator = accessList.begin();
   
      // construct the Library ID String

      StringBuffer libraryIDs = new StringBuffer("");

      while (iterator.hasMoreElements())
      {
        AccessList al = (AccessList) iterator.nextElement();
      
        if (al.getBecome() == become)
        {
          // A comma goes before every ID except the first, so the list has no leading or trailing
          // comma.
          if(libraryIDs.length() > 0)
          {
            libraryIDs.append(",");
          }
    	
          libraryIDs.append(StringUtilities.stringToDB(al.getLibraryUserID()));
        }

      } // while
   
    return libraryIDs.toString();

  }

   /**
    * return parameters related to apar entry in a HashMap.
    * Field name is the key, Field value is the value.
    */
    public static HashMap getAparInfo(String aparName, Array aparFields) 
        throws SQLException
    {
        // Joins Apar with AparSubmitter and AparResponder on the shared key, and with
        // RetainRelease and RetainComponent through retRelKey and retCompKey. Only the first row
        // is used, and the result has one entry per requested field.
        Statement stmt = null;
        ResultSet rs = null;
        
        HashMap fieldNameValueMap = new HashMap();

        StringBuffer query  = new StringBuffer ("");

        // The select list is built with getQueryNameOfField, so columns that exist in more than
        // one joined table are qualified and given an alias.
        String fieldNames = getFieldNameArray(aparFields);

        query.append(" SELECT "+fieldNames); 

	 query.append(" FROM  spadba.Apar            ,");
	 query.append("       spadba.AparSubmitter   ,");
	 query.append("       spadba.AparResponder   ,");
	 query.append("       spadba.RetainComponent ,");
	 query.append("       spadba.RetainRelease   ");
        query.append(" WHERE spadba.Apar.name=");
	 query.append(StringUtilities.stringToDB(aparName));

	 query.append(" AND  spadba.Apar.key=spadba.AparSubmitter.key ");
	 query.append(" AND  spadba.Apar.key=spadba.AparResponder.key ");
 	 query.append("  AND  spadba.Apar.retRelKey= "); 
 	 query.append("spadba.RetainRelease.key");
 	 query.append("  AND  spadba.RetainRelease.retCompKey=");
	 query.append("spadba.RetainComponent.key"); 

        try 
        {
            stmt = Database.createStatement();
            
            rs = stmt.executeQuery (query.toString());
            
            if (rs.next())
            {
                ArrayIterator iterator = aparFields.begin();
                
                while (iterator.hasMoreElements()) 
                {
                    String fieldName = ((AparFieldEnum)iterator.nextElement()).getString();
                    String fieldValue = rs.getString(fieldName);
                    // The four date fields are converted from the timestamp text through
                    // dateFromDBTimestamp and returned as Date.toString() text. All other fields
                    // keep the column text.
                    String date[]={AparFieldEnum.getString(AparFieldEnum.TEST_TARGET_DATE),
                                   AparFieldEnum.getString(AparFieldEnum.ORIGINAL_TARGET_DATE),
                                   AparFieldEnum.getString(AparFieldEnum.CURRENT_TARGET_DATE),
                                   AparFieldEnum.getString(AparFieldEnum.REQUIRED_DATE)};
                    // The four fields at enum positions TEST_TARGET_DATE to REQUIRED_DATE hold timestamps and are returned
                    // in Date.toString() form. NULL becomes "" for every field.
                    for (int i=0; i<date.length; i++){
                        if (fieldName.equals(date[i])) {
                            if (fieldValue!=null){
                                fieldValue = PersistenceHandler.dateFromDBTimestamp(fieldValue).toString();
                                
                            }
                        }
                    }
                    // No value in the map is ever null, so callers can use every entry without a
                    // null check.
                    if (fieldValue == null) {
                        fieldValue = new String("");
                    }
                    fieldNameValueMap.put(fieldName, fieldValue);
                }
                // When no row matches, the loop is skipped and the empty map is returned at the
                // end.
                return fieldNameValueMap;
            }
        } 
        finally
        {
	   if(rs != null)
	      rs.close();
	   if(stmt != null)
	      stmt.close();
        }
        return fieldNameValueMap;
    }

    /**
     * return the names of the fields in a String in comma separated form
     * String format to be used building the query, like :
     * SELECT field1,field2,field3
     */
    public static String getFieldNameArray(Array aparFields) 
    {
        // The first field is appended without a comma and every later one with a leading comma,
        // for example "a,b,c". An empty Array yields "".
        StringBuffer fieldNames = new StringBuffer("");

        ArrayIterator iterator = aparFields.begin();
        
        if(iterator.hasMoreElements()) 
        {
            fieldNames.append(getQueryNameOfField((AparFieldEnum)iterator.nextElement()));
        }

        while(iterator.hasMoreElements()) 
        {
            fieldNames.append(",");
            fieldNames.append(getQueryNameOfField((AparFieldEnum)iterator.nextElement()));
        }

        return fieldNames.toString();
    }

	/**
	 * get the name of the field from the enum which can be used in query
	 * directly. some field names are same in different table and this caused 
	 *  query fail so the name of the field has to be adjusted 
	 */
    private static String getQueryNameOfField(AparFieldEnum field) 
    {
        // These four fields get a table-qualified name with an alias. Any other field uses the
        // enum's string as the column name.
        if(field.equals(AparFieldEnum.NAME)) 
        {
            return "spadba.Apar.name AS name";
        }
        else if(field.equals(AparFieldEnum.SUBMITTER)) 
        {
            return "spadba.AparSubmitter.submitter AS submitter";
        }
        else if(field.equals(AparFieldEnum.RETAIN_COMP_NAME)) 
        {
            return "spadba.RetainComponent.name AS retainCompName";
        }
        else if(field.equals(AparFieldEnum.RETAIN_REL_NAME)) 
        {
            return "spadba.RetainRelease.name AS retainRelName";
        }
        else 
        {
            return field.getString();
        }
            
    }

    /**
     * Get NON-closed-Apars for given familyRelease.<br>
     * @param familyName
     * @param cmvcRelName
     * @return Array of AparView contains (aparName, retComp, retRel)
     * or empty set when there is no matched rows<br>
     * @throws SQLException
     */
    public static Array getNonClosedAparsForCmvcRelease(String familyName, String cmvcRelName) throws SQLException {
        // Unlike most queries in this class, the family and release names are bound as parameters.
        // The result is an empty Array when nothing matches.
        PreparedStatement pstmt = null;

        Array aparArray = new Array();
        try {
            StringBuffer query = new StringBuffer();
            query.append("SELECT a.name as aparName, ");
            query.append("       rc.name as retCompName, ");
            query.append("       rr.name as retRelName ");
            query.append("FROM spadba.Apar a, ");
            query.append("     spadba.RetainComponent rc, ");
            query.append("     spadba.RetainRelease rr ");
            // The state literals give the open states listed among the constants at the top of the
            // class, so closed and all other states are left out.
            query.append("WHERE a.state IN ( 'open', 'intran', 'reop', 'fixtst', 'react' ) ");
            query.append("  AND a.retRelKey=rr.key ");
            query.append("  AND rr.retCompKey=rc.key ");
            query.append("  AND rr.cmvcRelKey=");
            query.append("                 (SELECT key ");
            query.append("                  FROM spadba.CmvcRelease ");
            query.append("                  WHERE name=?");
            query.append("                  AND cmvcFamilyKey=");
            query.append("                                (SELECT key ");
            query.append("                                 FROM spadba.CmvcFamily");
            query.append("                                 WHERE name=?");
            query.append("                                ) ");
            query.append("                 ) ");
            pstmt = Database.createPrepareStatement(query.toString());
            pstmt.setString(1, cmvcRelName);
            pstmt.setString(2, familyName);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                AparView view = new AparView();
                view.setName(rs.getString("aparName"));
                view.setRetCompName(rs.getString("retCompName"));
                view.setRetRelName(rs.getString("retRelName"));
                
                // The family comes from the argument, not from the row, so every view gets the
                // name exactly as it was passed in.
                view.setFamilyName(familyName);
                aparArray.add(view);
            }
            rs.close();
        } finally {
            if (pstmt != null)   { pstmt.close(); }
        }


        return aparArray;
    }
    
    /**
     * get list of apars attached to tracks
     * we want the whole apar name
     */
    public static Array getAllAparsMappedToTrack() throws SQLException {
        // Returns one AparView per mapping row, with only the name set. An APAR mapped to several
        // tracks therefore appears once for each mapping.
        PreparedStatement pstmt = null;

        Array aparArray = new Array();
        try {
            StringBuffer query = new StringBuffer();
            query.append("SELECT aparKey from spadba.TrackMapsApars");

            pstmt = Database.createPrepareStatement(query.toString());

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                AparView view = new AparView();
		int aparKey= rs.getInt(1);
                // Each key is resolved to a name by a separate getNameFromKey lookup, one per row.
                view.setName(getNameFromKey(aparKey, "Apar"));
                aparArray.add(view);
            }
            rs.close();
        } finally {
            if (pstmt != null)   { pstmt.close(); }
        }

        return aparArray;
    }

    /**
     * get list of tracks that attached to given apar
     */
    public static Array getTracks(String aparName ) throws SQLException {
        
        // The subquery finds the APAR key by name, and each mapped trackKey becomes a new Track in
        // result order.
        PreparedStatement pstmt = null;

        Array trackArray = new Array();
        try {
            String query =
                "SELECT trackKey FROM spadba.TrackMapsApars" +
                " WHERE aparKey=( SELECT key FROM spadba.Apar"+
		" WHERE name=? )";

            pstmt = Database.createPrepareStatement(query);

            pstmt.setString(1, aparName);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
		int trackKey = rs.getInt("trackKey");
		trackArray.add(new Track(trackKey));
            }
        } finally {
            if (pstmt != null)   { pstmt.close(); }
        }

        return trackArray;
    }    


    /**
     * Get all Apars for a family with a given original parent in retain.
     * Only apars whose defectName is not "" are returned.
     * @param familyName   Name of the family.
     * @param origParentInRetain   Name of the original parent.
     * @return Array of Apars contains (familyName, origParendInRetain)
     * @throws SQLException
     */
    public static Array getAllAparsForFamilyAndOrigParentInRetain(
        String familyName, String origParentInRetain) throws SQLException
    {
        // The APAR keys come from a query on family and original RETAIN parent. Each key is then
        // built into an Apar, and only those with a non-empty defect name are kept.
        Statement stmt = null;
        Array aparArray = new Array();

        try {
            String query = 
                "SELECT key FROM spadba.Apar WHERE familyName = " +
                PersistenceHandler.stringToDB(familyName) + " AND " +
                "origParentInRetain = " +
                PersistenceHandler.stringToDB(origParentInRetain);

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {
                int aparKey = rs.getInt("key");
                Apar apar = new Apar(aparKey);
                // Apars whose defect name is "" are skipped without being added to the result.
                if (apar.getDefectName().equals("")) {
                    // this method should return only apars with valid defects
                    continue;
                }
                aparArray.add(apar);
            }

        } finally {
            if (stmt != null)   { stmt.close(); }
        }
        return aparArray;
    }


    /**
     * get apars  associated with given PMR  
    */ 
    public static Array getAssociatedAparsForPmr(String pmrno, String branch, String country) throws SQLException { 

	// All three fields must match. Each APAR found is converted from Apar to AparData and then to
	// AparView before it is added.
	Array apars = new Array();

	String query = "SELECT key FROM spadba.Apar WHERE "+ 
		" pmrNumber = "+PersistenceHandler.stringToDB(pmrno)+
		" AND branch = "+PersistenceHandler.stringToDB(branch)+
		" AND country = "+PersistenceHandler.stringToDB(country);

	Statement stmt = Database.createStatement();
	try {
	ResultSet rs = stmt.executeQuery(query);

	while(rs.next()){

		int key = rs.getInt(1);
		apars.add(new Apar(key).toAparData().toAparView());
	}
	rs.close();
	} finally {
	stmt.close();
	}
	return apars;

    } 

/**
* send query to get the Ptf object
* by the given string aparName and retRelName
*/
    public static Ptf get400PtfFromDB(String aparName, String retRelName)
        throws SQLException
    {
      // Returns a Ptf for the first PTF mapped to the named APAR, or null when none matches. With
      // a null release name, the release restriction is left out.
      Statement stmt = null;
   
      try
      {
        StringBuffer query = new StringBuffer();

        stmt = Database.createStatement();

       /**
        * SELECT Map.ptfKey
        * FROM spadba.PtfMapsApars AS Map,
        *      spadba.Ptf AS Ptf,
        *      spadba.Apar AS Apar
        * WHERE Apar.key = Map.aparKey
        * AND   Ptf.key = Map.ptfKey
        * AND   Map.aparKey=
        *      ( SELECT key
        *        FROM spadba.Apar
        *        WHERE name = $aparName)
        */

        query.append("SELECT Map.ptfKey ");
        query.append("FROM spadba.PtfMapsApars AS Map, ");
        query.append("     spadba.Ptf AS Ptf, ");
        query.append("     spadba.Apar AS Apar ");
        query.append("WHERE Apar.key = Map.aparKey ");
        query.append("AND   Ptf.key = Map.ptfKey ");
        query.append("AND   Map.aparKey="); 
        query.append("      ( SELECT key"); 
        query.append("        FROM spadba.Apar ");
        query.append("        WHERE name = "+PersistenceHandler.stringToDB(aparName));
        query.append("      ) ");
        
        // restrict to the given retain release
        if (retRelName != null ) 
        {
          // Restricts the mapped PTFs to releases with this RETAIN release name.
          query.append("AND Ptf.retRelKey in");
          query.append("    ( SELECT key");
          query.append("      FROM spadba.RetainRelease ");
          query.append("      WHERE name = "+PersistenceHandler.stringToDB(retRelName));
          query.append("    )");
        }

        ResultSet rs = stmt.executeQuery(query.toString());

        Ptf ptf = null;
       
        if ( rs.next() ) {
          ptf = new Ptf( rs.getInt(1) );
        }
        
        return ptf;
      }
      finally
      {
        if(stmt != null)
        stmt.close();
      }
    }

    /**
     * Connects, looks up the tracks for the APAR named by the first argument, rolls back and
     * disconnects. The tracks found are not used.
     */
    public static void main(String[] args) throws Exception
    {
        Database.connect();
        getTracks(args[0]);
        Database.rollback(true);
        Database.disconnect();
    }

    /* publishes an AparIPChange event
    ** carrying the new IP customer count of the apar
    */
    public static void publishAparIPChangeEvent(Apar aparObj) 
	throws SQLException
    {

         // Publishes an event with the APAR's name, RETAIN component and release, defect, family
         // and current IP customer count.
         try 
	{
	     String aparName = aparObj.getName();
	     String retCompName = aparObj.getRetainCompName();
	     String retRelName = aparObj.getRetainRelName();
	     String defectName = aparObj.getDefectName();
	     String familyName = aparObj.getFamilyName();
	     int newIPCount = aparObj.getIPCustomerCount();

             // fillInPublisher is called before _phPublisher_ is used, as in
             // publishAparChangeEvent.
             PersistenceHandler.fillInPublisher();
             PersistenceHandler._phPublisher_.
		                           publish(new AparIPChangeEvent(aparName, retCompName, 
		                           retRelName, defectName, familyName, newIPCount));
	}
	catch (RemoteException x)
	{
		// A RemoteException while publishing is discarded, so the caller gets no sign that no
		// event was sent.
		;
	}
    }

}
