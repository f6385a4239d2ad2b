package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.subsystem.service.TnSession;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers that drive Retain through 3270 screens: they type into fields, press keys and
 * wait for known panel text, so the order of writes and tabs decides which field each value lands
 * in.
 */
public class RetainServer implements RetainConstants {

  /**
   * When set, Retain transactions such as copySentFixId are skipped.
   */
  public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

  /**
   * The copySentFixId method will look up the fix id and copy-sent it to Retain.
   */
  public static void copySentFixId(Tn3270Session session, String fixId, String aparName, String releaseName)
      throws RetainException, InterruptedException {
    // When the no-op property is set, the session is never touched; only this method checks the
    // flag.
    if (retainNoOp_) { return; }
    // Locking the session keeps another thread from interleaving keystrokes into this multi-panel
    // sequence.
    synchronized (session) {
      try {
        // read the record in Retain for this fix
        directRecordRead(session, fixId);
        String ptfStatus = readPTFStatus(session, fixId);
        if (ptfStatus.toUpperCase().equals("INTRAN")) {
          // A PTF still in INTRAN status is receipted before the copy-sent transaction is issued.
          receiptApar(session);
        }
        issueTrans(session);
        String command = "CS[enter]";
        session.writeCommandToHost(command);

        // if Copy-sent ptf is closed then it should verify follwing panel "TRANSACTION(S)
        // COMPLETED. "
        if (!ptfStatus.toUpperCase().equals("CLOSED")) {
          session.searchStrOnHost("APPLICABLE RELEASE:", true);
          session.writeStringToHost("ar" + releaseName);
          issueCompleteVerify(session, "ENVIRONMENT:");
          issueBypassPanel(session, "APARS FIXED:");
          session.writeStringToHost(aparName);
          issueCompleteVerify(session, "APPLICABLE LEVEL:");
          session.writeStringToHost(releaseName);
          issueCompleteVerify(session, "TRANSACTION(S) COMPLETED.");
        } else {
          issueVerifyComplete(session, "TRANSACTION(S) COMPLETED.");
        }
      }

      catch (RetainException re) {
        // Reset before rethrowing; the new exception keeps the original error ID and adds the PTF
        // to the message.
        Reset();

        throw new RetainException(
            ("Error on COPYSENT transaction for PTF " + fixId + " :\n " + "COPYSENT transaction has been cancelled. \n" + re
                .getMessage()), re.getErrorID());
      }
    }
  }

  public static boolean isCOPYSENTDone(String fixId, String aparName, String releaseName)
      throws RetainException, InterruptedException {
    return isCOPYSENTDone(Tn3270.getSession(), fixId, aparName, releaseName);
  }

  /**
   * Looks up this ptf id; if its tracking pages show "COPYSENT" returns true,
   * else returns false.
   */
  public static boolean isCOPYSENTDone(Tn3270Session session, String fixId, String aparName, String releaseName)
      throws RetainException, InterruptedException {
    synchronized (session) {
      // read the record in Retain for this fix
      directRecordRead(session, fixId);
      // send out "K page TRACKING"
      issueKPage(session, "TRACKING");
      String total = session.readScreen(17, 79, 2);
      // Page count is the two characters at row 17, column 79; blank or non-numeric text throws
      // NumberFormatException.
      int totalPages = (new Integer(total.trim()));

      for (int i = 0; i < totalPages; i++) {
        if (i > 0) {
          int pnum = (i + 1);
          // The page number is padded to the same width: page 3 is sent as "PG  3" and page 12 as
          // "PG 12".
          if ((i + 1) > 9) {
            issueEnter(session, "PG " + pnum);
          } else {
            issueEnter(session, "PG  " + pnum);
          }
        }
        // Now we're looking at page i+1
        for (int j = 14; j <= 23; j++) {
          String aApar = session.readScreen(j, 2, 8);
          // an empty line means we've read through the whole page
          if (aApar.equals("")) {
            break;
          }
          if (aApar.trim().equals("COPYSENT")) { return true; }
        }
      }
      return false;
    }
  }

  /**
   * This method uses the given values to create an APAR in Retain.
   * 
   * @exception RetainException
   *                An exception thrwon for some number of reasons. see the error
   *                ID in the exception for detail.
   */
  public static void createApar(Apar theApar)
      throws RetainException, InterruptedException {
    String customerReport = "Y";

    String componentId = theApar.getRetainCompName();
    String releaseLevel = theApar.getRetainRelName();
    String abstra = theApar.getAbstract();
    String errorDescription = theApar.getErrorDescription();
    String pmrNumber = theApar.getPmrNumber();
    String branch = theApar.getBranch();
    String country = theApar.getCountry();
    String submitter = theApar.getSubmitter();
    String phoneNumber = theApar.getSubmitterPhoneNumber();
    int severity = theApar.getSeverity();
    String software = theApar.getSystemLevel();
    String customerNumber = theApar.getCustomerID();
    String symptomCode = theApar.getSymptomCode();
    String keyword = theApar.getSymptomKeyword();
    String localFix = theApar.getLocalFix();
    String reliefType = theApar.getReliefType();
    String statusDetail = theApar.getStatusDetail();
    String projectedClose = theApar.getProjectedCloseCode();
    String solutionType = theApar.getSolutionType();
    Date originalTargetDate = theApar.getOriginalTargetDate();
    Date currentTargetDate = theApar.getCurrentTargetDate();
    Date customerRequiredDate = theApar.getRequiredDate();
    Date testTargetDate = theApar.getTestTargetDate();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");

    // whichFound is static and is set by searchStr1OrStr2OnHost, so it is cleared before this
    // panel sequence starts.
    Tn3270.whichFound = 0;
    Tn3270.writeCommandToHost("N;-/CA[enter]");
    Tn3270.searchStrOnHost("ENTER FIELDS FOR VERIFICATION BY SSF:", true);

    /**
     * Enter the component name.
     */
    if (componentId.length() < 9) {
      sendTabs(1);
    }
    Tn3270.writeStringToHost(componentId);

    /**
     * Set the PE field if the APAR is a PE.
     */
    if (theApar.isPE()) {
      Tn3270.writeStringToHost("Y");
    } else {
      sendTabs(1);
    }
    Tn3270.writeStringToHost(releaseLevel);

    /**
     * Special activity (ZE)
     */
    Tn3270.writeStringToHost("" + theApar.getZE());
    Tn3270.writeStringToHost(software);

    /**
     * Country plus customer.
     */
    String countryPlusCustomer = country + customerNumber;
    Tn3270.writeStringToHost(countryPlusCustomer);
    sendTabs(1);
    Tn3270.writeStringToHost(symptomCode);
    sendTabs(1);

    // Padding to the full field width moves the cursor past the whole field, so the next value
    // starts in the right place. The same is done for submitter (30) and phone (19).
    String symptomKeyword = padWithBlanks(keyword, 12);
    Tn3270.writeStringToHost(symptomKeyword);
    Tn3270.writeStringToHost(customerReport);
    Tn3270.writeStringToHost((new Integer(severity)).toString());
    sendTabs(1);

    Tn3270.writeStringToHost(pmrNumber);
    sendTabs(3);
    enterAbstract(abstra);
    Tn3270.writeCommandToHost("[enter]");
    // whichFound 1 means PA2 was found and the panel was accepted; 2 means Retain reported ERROR.
    Tn3270.searchStr1OrStr2OnHost("PA2", "ERROR", true);

    if (Tn3270.whichFound == 2) {
      String errorMsg = "";

      // Retain sent back an ERROR message; PF5 shows its text.
      Tn3270.writeCommandToHost("[pf5]");
      Tn3270.searchStr1OrStr2OnHost("re-validate", "RE-validate", true);
      errorMsg = " Retain Error Message: \n";
      errorMsg += Tn3270.readScreen(15, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(16, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(17, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(18, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(19, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(20, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(21, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(22, 1, 80) + "\n";
      Tn3270.writeCommandToHost("[pf5]");
      Tn3270.searchStr1OrStr2OnHost("MESSAGE(S)", "ASSIST", true);
      errorMsg += " The following is the contents of the Apar information entered:\n";
      errorMsg += " system level: " + software + "\n";
      errorMsg += " customerID: " + customerNumber + "\n";
      errorMsg += " country code: " + country + "\n";
      errorMsg += " pmr name: " + pmrNumber + "\n";
      errorMsg += " severity: " + severity + "\n";
      errorMsg += " symptom code: " + keyword + "\n";
      errorMsg += " submitter: " + submitter + "\n";
      errorMsg += " submitterPhoneNumber: " + phoneNumber + "\n";
      errorMsg += " abstract: " + abstra + "\n";
      errorMsg += " error description: " + errorDescription + "\n";
      throw new RetainException(errorMsg, new ErrorID(3));
    }

    /* Enter Submitter information */
    issueVerify("SUBMITTOR:");
    String newSubmitter = padWithBlanks(submitter, 30);
    Tn3270.writeStringToHost(newSubmitter);
    String newPhoneNumber = padWithBlanks(phoneNumber, 19);
    Tn3270.writeStringToHost(newPhoneNumber);

    /* Enter Optional fields */
    issueEnterVerify("ENTER OPTIONAL FIELDS:");

    // These four strings must not be null, because isEmpty is called on them. An empty value
    // leaves the field unchanged. The dates may be null and are then skipped.
    if (!statusDetail.isEmpty()) {
      Tn3270.writeStringToHost(statusDetail, 11, 18);
    }
    if (!reliefType.isEmpty()) {
      Tn3270.writeStringToHost(reliefType, 11, 64);
    }
    if (null != originalTargetDate) {
      Tn3270.writeStringToHost(dateFormat.format(originalTargetDate), 12, 30);
    }
    if (!projectedClose.isEmpty()) {
      Tn3270.writeStringToHost(projectedClose, 12, 64);
    }
    if (null != currentTargetDate) {
      Tn3270.writeStringToHost(dateFormat.format(currentTargetDate), 13, 30);
    }
    if (!solutionType.isEmpty()) {
      Tn3270.writeStringToHost(solutionType, 13, 64);
    }
    if (customerRequiredDate != null) {
      Tn3270.writeStringToHost(dateFormat.format(customerRequiredDate), 14, 30);
    }
    if (testTargetDate != null) {
      Tn3270.writeStringToHost(dateFormat.format(testTargetDate), 15, 30);
    }
    // AE takes precedence over PE; only a PE goes on to the PTF number panel.
    if (theApar.isAE()) {
      Tn3270.writeStringToHost("AE", 5, 30);
    } else if (theApar.isPE()) {
      issueEnterVerify("ENTER APPLICABLE PTF NUMBERS");
      Array ptfs = new Array(theApar.getPePtfs());
      int arrayContentSize = ptfs.size();
      for (int i = 0; i < arrayContentSize; i++) {
        Tn3270.writeStringToHost((String) ptfs.at(i));
      }
    }

    // this should be the next panel

    try {
      // If COMPONENT= does not appear, the PE PTF numbers just entered are taken to be rejected,
      // and the screen rows are reported as ErrorID 3.
      issueEnterVerify("COMPONENT=");
    } catch (RetainException re) {

      Tn3270.searchStrOnHost("PE PTF NUMBER INVALID", false);
      String errorMsg = Tn3270.readScreen(3, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(19, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(20, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(21, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(22, 2, 79);
      String mess = "INVALID PTF data for PE create";
      mess += "\n The Retain error message was: \n";
      mess += errorMsg;
      errorMsg = mess;

      throw new RetainException(errorMsg, new ErrorID(3));
    }
    Tn3270.writeStringToHost(releaseLevel);

    issueEnterVerify("SELECT MATERIALS SUBMITTED");

    // NF and AI go from ACRFIN straight to the error description; other codes go through the
    // structured menu panels first.
    if (symptomCode.equals("NF") | symptomCode.equals("AI")) {

      /* Enter ACRFIN, then go straight to the error description */
      issueBypassPanel("ACRFIN");
      enterAcrfin("ERROR DESCRIPTION:");
    } else {

      /* Enter ACRFIN */
      issueBypassPanel("ACRFIN");
      enterAcrfin("BLG1B337");

      enterMenuOption("3", "BLG1B379");

      enterMenuOption("6", "BLG1B784");

      issueBypassStructurePanel("BLG1B785");

      issueBypassStructurePanel("BLG1B012");

      issueBypassStructurePanel("BLG1B900");

      /**
       * Enter Description
       */
      enterMenuOption("6", "ERROR DESCRIPTION:");
    }

    // An empty description or local fix bypasses its panel instead of entering comments.
    if (errorDescription.equals("")) {
      issueBypassPanel("LOCAL FIX:");
    } else {
      enterComments(errorDescription);
      issueCompleteVerify("LOCAL FIX:");
    }

    if (localFix.equals("")) {
      issueBypassPanel("CREATE COMPLETE:");
    } else {
      enterComments(localFix);
      issueCompleteVerify("CREATE COMPLETE:");
    }
    // After creation, the new APAR number is stored. PMR, branch and country are replaced with the
    // values Retain shows on the interested-parties page.
    String newAparNumber = readAparNumber();
    theApar.setName(newAparNumber);
    goToInterestedPartiesPage();
    pmrNumber = readPmrNumber();
    branch = readBranchOffice();
    country = readCountry();
    theApar.setPmrNumber(pmrNumber);
    theApar.setBranch(branch);
    theApar.setCountry(country);

  }

  /**
   * Log off from retain.
   */
  public static void logoffFromRetain()
      throws RetainException, InterruptedException {
    logoffFromRetain(Tn3270.getSession());
  }

  public static void logoffFromRetain(TnSession session)
      throws RetainException, InterruptedException {
    try {
      session.writeCommandToHost("[home]");
      session.writeCommandToHost("logoff[enter]");
    } catch (RetainException re) {
      // Any failure during logoff is reported as ErrorID 1, and the original message is dropped.
      String errorMsg =
          "Service Subsystem received an unexpected result:  from logoffFromRetain\n" +
              "Write string to host:  ` logoff ' ";

      throw new RetainException(errorMsg, new ErrorID(1));
    }
  }

  /**
   * readPE from PE/Y string in Retain entering APAR panel.
   * 
   * @return boolean. True if PE is presented, false if not. If the string is not
   *         found it is assumed PE is not set; other exceptions are rethrown.
   */
  public static boolean readPE()
      throws RetainException, InterruptedException {

    boolean pe = false;

    try {
      Tn3270.searchStrOnHost("PE/Y", false);
      pe = true;
    } catch (RetainException rexp) {
      // ErrorID 2 is treated as "string not found" and means PE is not set; any other error is
      // rethrown with context.
      if (rexp.getErrorID().getInt() != 2) {
        String errorMsg = "While readPE " + rexp.getMessage();

        throw new RetainException(errorMsg, rexp.getErrorID());
      }
      pe = false;
    }
    return (pe);
  }

  /**
   * ZE or "special activity" when entering Program Problems.
   * 
   * @return char.
   *         <ul>
   *         <li>'N' == no special activity</li>
   *         <li>'Z' == ZE/Z</li>
   *         <li>'C' == ZE/C</li>
   *         </ul>
   */
  public static char readZE()
      throws RetainException, InterruptedException {

    char ze = 'N';
    try {
      Tn3270.searchStr1OrStr2OnHost("ZE/Z", "ZE/C", false);
      // whichFound 1 matches the first search string (ZE/Z), and 2 matches the second (ZE/C).
      if (Tn3270.whichFound == 1) {
        ze = 'Z';
      } else if (Tn3270.whichFound == 2) {
        ze = 'C';
      } else
      // Not found
      {
        ze = 'N';
      }

    }
    // Return 'N' if ZE/ string is not found, rethrow any other exceptions.
    catch (RetainException rexp) {
      if (rexp.getErrorID().getInt() != 2) {
        String errorMsg = "While readZE: " + rexp.getMessage();

        throw new RetainException(errorMsg, rexp.getErrorID());
      }
      ze = 'N';
    }
    return (ze);
  }

  /**
   * Check if the Special Activity is set to 'AE'.
   * 
   * @return boolean
   */
  public static boolean readSpecialActivityForAE()
      throws RetainException, InterruptedException {

    boolean ae = false;
    try {
      int pos = Tn3270.searchStrOnHost("SPECIAL ACTIVITY= ", false);
      // pos is a screen offset, and the label is 18 characters long: a label found at 1000 means
      // the value is read from 1018.
      String specailAct = Tn3270.readScreen((pos + "SPECIAL ACTIVITY= ".length()), 8);
      if (specailAct.trim().equals("AE")) {
        ae = true;
      } else {
        ae = false;
      }

    }
    // Return false if the string is not found, rethrow any other exceptions.
    catch (RetainException rexp) {
      if (rexp.getErrorID().getInt() != 2) {
        String errorMsg = "While readSpecialActivityForAE: " + rexp.getMessage();

        throw new RetainException(errorMsg, rexp.getErrorID());
      }
      ae = false;
    }
    return (ae);
  }

  /**
   * Read type of solution when entering Program Problems.
   * 
   * @return string.
   */
  public static String readTypeSolution()
      throws RetainException, InterruptedException {

    String typeSolution = null;

    try {
      int pos = Tn3270.searchStrOnHost("TYPE OF SOLUTION= ", false);
      typeSolution = Tn3270.readScreen((pos + "TYPE OF SOLUTION= ".length()), 1);
      return (typeSolution);
    } catch (RetainException rexp) {
      String errorMsg = "While readTypeSolution: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
  }

  /**
   * Read projected close when creating a Program Problem.
   * 
   * @return string.
   */
  public static String readProjectedCloseCode()
      throws RetainException, InterruptedException {

    String closeCode = null;

    try {
      int pos = Tn3270.searchStrOnHost("PROJECTED CLOSE CODE= ", false);
      // Three characters are lowercased but not trimmed, whereas status detail is trimmed.
      closeCode = Tn3270.readScreen((pos + "PROJECTED CLOSE CODE= ".length()), 3);
    } catch (RetainException rexp) {
      String errorMsg = "While readProjectedCloseCode: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
    return (closeCode.toLowerCase());
  }

  /**
   * Read status detail when entering APAR
   * 
   * @return string.
   */
  public static String readStatusDetail()
      throws RetainException, InterruptedException {

    String statusDetail = null;

    try {
      // This label is matched with two trailing spaces, and the length added to pos includes both
      // of them.
      int pos = Tn3270.searchStrOnHost("STATUS DETAIL=  ", false);
      statusDetail = Tn3270.readScreen((pos + "STATUS DETAIL=  ".length()), 12);
    } catch (RetainException rexp) {
      String errorMsg = "While readStatusDetail: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
    return (statusDetail.trim().toLowerCase());
  }

  /**
   * Read wether a mitigation (relief) is available for a Program Problems
   * 
   * @return string.
   */
  public static String readReliefType()
      throws RetainException, InterruptedException {

    String relief = null;

    try {
      int pos = Tn3270.searchStrOnHost("RELIEF AVAILABLE= ", false);
      relief = Tn3270.readScreen((pos + "RELIEF AVAILABLE= ".length()), 1);
      return (relief);
    } catch (RetainException rexp) {
      String errorMsg = "While readReliefType: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
  }

  /**
   * Read a date from Retain, the date format used is YY/MM/DD.
   * 
   * @return Date, or null if the field is blank.
   */
  public static Date readDate(int row, int col)
      throws RetainException, InterruptedException {
    return (readDate(Tn3270.getSession(), row, col));
  }

  public static Date readDate(Tn3270Session session, int row, int col)
      throws RetainException, InterruptedException {
    Date date = null;
    try {
      String dateFromRetain = session.readScreen(row, col, 8);

      // in case the date is not complete.
      dateFromRetain = dateFromRetain.replace('_', ' ');
      dateFromRetain = dateFromRetain.replace('/', ' ');

      if (!whiteSpace(dateFromRetain)) {

        // Offsets 2 and 5 hold the blanked separators. A partly filled field passes blanks to
        // parseInt, which throws NumberFormatException; that exception is not caught here.
        String year = dateFromRetain.substring(0, 2);
        String month = dateFromRetain.substring(3, 5);
        String day = dateFromRetain.substring(6, 8);

        int yr = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);

        // Retain format is yy/mm/dd, but Calendar class needs the full year
        if (yr <= 75) {
          yr = yr + 2000;
        } else {
          yr = yr + 1900;
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 03 is set as 2. Time-of-day fields keep the current
        // time from getInstance.
        calendar.set(yr, (m - 1), d);
        date = calendar.getTime();
      }
      return (date);
    } catch (RetainException rexp) {
      String errorMsg = "While readDate: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
  }

}
