package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class RetainServer
    implements RetainConstants {

    /**
     * Read once when the class loads. Only updateApar checks it; calling an updateX method
     * directly still writes to Retain.
     */
    public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

    /**
     * Builds the list of PMRs of an APAR: the PMR of the original owner followed by the PMRs
     * found on the further Interested Parties pages in Retain. Each entry has the form
     * "pmr,branch,country".
     *
     * @param apar APAR whose PMRs are read
     *
     * @return List of PMR entries
     *
     * @throws RetainException Thrown upon any exception from Retain
     */
    public static Array getListOfPmrs(Apar apar) throws RetainException, InterruptedException {

        Array pmrList = new Array();
        String messageText = null;
        String cust = null;
        String pmr = null;
        String custName = null;
        String branchOffice = null;
        String country = null;
        String temp = null;
        int totalIPages = 0;
        int currentIPage = 1;
        int row = 0;
        int tokenCount = 0;

        // Need to interrogate Retain
        directRecordRead(apar.getName());
        // The page count is read from this screen, so the page must be shown before the readScreen
        // below.
        goToInterestedPartiesPage();
        // total number of pages
        temp = Tn3270.readScreen(17, 79, 3);
        try {
            // A blank or non-numeric count ends the call with ErrorID 8 before any PMR is
            // collected.
            totalIPages = Integer.parseInt(temp.trim());
        } catch (NumberFormatException nfe) {
            messageText = "Bad data read in Tn3270.readScreen( 17,79,3 ) - totalIPages : "
                          + totalIPages;
            throw new RetainException(messageText, new ErrorID(8));
        }

        // PMR for original owner
        pmrList.add(new StringBuffer().append(apar.getPmrNumber())
            .append(",")
            .append(apar.getBranch())
            .append(",")
            .append(apar.getCountry())
            .toString());

        // Traverse through each page creating a list of owner's pmr
        while (totalIPages > currentIPage) {
            // go to next interested Parties page
            currentIPage++;
            // Scanning starts at page 2, so the first Interested Parties page adds nothing beyond
            // the owner's PMR. With a total of 1 or 0, only that entry is returned.
            temp = Integer.toString(currentIPage);

            // Pads the page number so the command keeps one width: page 5 gives "PG  5" and page
            // 12 gives "PG 12", both five characters.
            if (currentIPage < 10)
                issueEnter("PG  " + temp);
            else
                issueEnter("PG " + temp);

            // process each page
            row = 14;
            // Rows 14 to 23 hold the entries. The first blank row ends the page by pushing row
            // past 24.
            while (row < 24) {
                temp = Tn3270.readScreen(row, 2, 32);
                if (!RetainServer.whiteSpace(temp)) {
                    StringTokenizer st = new StringTokenizer(temp, "/");
                    // get pmr & cust information from current line
                    if ((tokenCount = st.countTokens()) > 1) {
                        // A line is taken only when its slash is at position 7 or 23 of the
                        // 32-character read. The text after the slash is the PMR, and both
                        // branches build the same entry.
                        if (temp.indexOf('/') == 7) {
                            cust = st.nextToken();
                            pmr = st.nextToken().trim();
                            // A PMR that is not exactly 5 characters after trimming is skipped,
                            // but the row still advances. Entries are not checked for duplicates,
                            // so a PMR seen twice is listed twice.
                            if (pmr.length() == 5) {
                                // Branch and country come from fixed columns 39 and 56, 3
                                // characters each.
                                branchOffice = Tn3270.readScreen(row, 39, 3);
                                country = Tn3270.readScreen(row, 56, 3);
                                pmrList.add(new StringBuffer().append(pmr)
                                    .append(",")
                                    .append(branchOffice)
                                    .append(",")
                                    .append(country)
                                    .toString());
                            }
                        } else if (temp.indexOf("/") == 23) {
                            custName = st.nextToken();
                            pmr = st.nextToken().trim();
                            if (pmr.length() == 5) {
                                branchOffice = Tn3270.readScreen(row, 39, 3);
                                country = Tn3270.readScreen(row, 56, 3);
                                pmrList.add(new StringBuffer().append(pmr)
                                    .append(",")
                                    .append(branchOffice)
                                    .append(",")
                                    .append(country)
                                    .toString());
                            }
                        }
                    }
                    row++;
                } else {
                    // finish with this page
                    row = 99;
                }
            }
        }

        return pmrList;
    }

    /**
     * Returns the state of PTF <code>ptfName</code> as read from Retain.
     *
     * @param ptfName Name of PTF from Retain service request.
     *
     * @return State of <code>ptfName</code> from Retain
     *
     * @throws RetainException Thrown upon any exception from Retain
     */
    public static String readPTFStatus(String ptfName)
        throws RetainException, InterruptedException {

        // Uses the default session from Tn3270.getSession(); the two-argument form works on a
        // given session.
        return readPTFStatus(Tn3270.getSession(), ptfName);
    }

    /**
     * Returns the state of PTF <code>ptfName</code> as read from Retain.
     *
     * @param session Specific Tn3270 session to work on
     * @param ptfName Name of PTF from Retain service request.
     *
     * @return State of <code>ptfName</code> from Retain
     *
     * @throws RetainException Thrown upon any exception from Retain
     */
    public static String readPTFStatus(Tn3270Session session, String ptfName)
        throws RetainException, InterruptedException {

        // go to PTF page
        directRecordRead(session, ptfName);

        // get status of ptf identified in service description
        return RetainServer.readStatus(session);
    }

    /**
     * Issue a K command then search for <code>string</code> on host.
     *
     * @param string String to search for on host
     *
     * @throws RetainException Generic exception encapsulating RetainExceptions
     * @throws InterruptedException Thrown when any operation is interrupted.
     */
    public static void issueKPage(String string)
        throws RetainException, InterruptedException {

        issueKPage(Tn3270.getSession(), string);
    }

    /**
     * Issue a K command then search for <code>string</code> on host.
     *
     * @param session Specific Tn3270 session
     * @param string String to search for on host
     *
     * @throws RetainException Generic exception encapsulating RetainExceptions
     * @throws InterruptedException Thrown when any operation is interrupted.
     */
    public static void issueKPage(Tn3270Session session, String string)
        throws RetainException, InterruptedException {

        // The caller supplies text expected on the resulting screen, which confirms the K command
        // took effect.
        session.writeCommandToHost("K[enter]");

        // verify that we have been transferred
        session.searchStrOnHost(string, false);
    }

    /**
     * Goes to the "Summary" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToSummaryPage()
        throws RetainException, InterruptedException {

        // Finding the marker text is what confirms the page change, so a record must already be
        // open.
        Tn3270.writeCommandToHost("S[enter]");

        // verify that we are at the Summary page by searching for bottom string
        Tn3270.searchStrOnHost("SUMMARY TEXT", true);
    }

    /**
     * Goes to the "Submitter" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToSubmitterPage()
        throws RetainException, InterruptedException {

        Tn3270.writeCommandToHost("x[enter]");

        // verify that we are at the Submitter page by searching for its special activity field
        Tn3270.searchStrOnHost("SPECIAL ACTIVITY= ", true);
    }

    /**
     * Goes to the "Interested Parties" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToInterestedPartiesPage()
        throws RetainException, InterruptedException {

        Tn3270.writeCommandToHost("I[enter]");

        // verify that we are at the Interested Parties page
        Tn3270.searchStrOnHost("PROB NO= ", true);
    }

    /**
     * Goes to the "Scratchpad" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToScratchpadPage()
        throws RetainException, InterruptedException {

        Tn3270.writeCommandToHost("Z[enter]");

        // verify that we are at the Scratchpad page
        Tn3270.searchStrOnHost("SCRATCH-PAD", true);
    }

    /**
     * Goes to the "O" page for the current record in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToOPage()
        throws RetainException, InterruptedException {

        goToOPage(Tn3270.getSession());
    }

    /**
     * goToOPage - Goes to the "O" page for the current record in Retain.
     *
     * @param session Specific Tn3270 session
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToOPage(Tn3270Session session)
        throws RetainException, InterruptedException {

        session.writeCommandToHost("O[enter]");
        session.searchStrOnHost("DISPLAY-ITEM", true);
    }

    //
    // These methods are specific to dealing with Retain when updating
    //
    /**
     * updateApar - Applies in Retain every update listed in the update array of the APAR. The
     * updates done are removed from the APAR's update array, also when one of them fails.
     *
     * @param apar APAR to be updated
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     */
    public static void updateApar(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        // short-circuit this method
        if (retainNoOp_)
            return;

        // open the APAR record in Retain
        directRecordRead(apar.getName());
        Array updateArray = apar.getUpdateArray();
        // Work on a copy so entries can be removed while the iterator walks the unchanged
        // original; removing from updateArray itself would shift entries under the iterator.
        Array updateArrayToProcess = new Array(apar.getUpdateArray());
        ArrayIterator updateIterator = (ArrayIterator) updateArray.begin();

        while (updateIterator.equals(updateArray.end()) == false) {
            // The finally below stores the copy after every step, so when an update throws, that
            // entry and every later one stay in the APAR's update array and the loop stops there.
            try {
                switch (((UpdateEnum) (updateIterator.get())).getInt()) {
                    case 1:
                        updateErrorDescription(apar.getErrorDescription());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 2:
                        updateAbstract(apar.getAbstract());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 3:
                        updateSeverity(new Integer(apar.getSeverity()).toString());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 4:
                        updateInterestedPartiesPage(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 5:
                        updateOwner(apar.getTransOwner());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 6:
                        updateHiper(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 7:
                        updateSpecAttn(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 8:
                        updateAE(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 9:
                        updatePE(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 10:
                        updateZE(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 11:
                        updateLocalFix(apar.getLocalFix());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case 12:
                        updateScratchpad(apar.getScratchpad());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    // Unknown codes are never removed, so they stay in the update array after the
                    // run.
                    default:
                        // do nothing
                        break;
                }
            } finally {
                // update the update array in case of an exception
                apar.setUpdateArray(updateArrayToProcess);
            }
            // Waits 10 seconds after each entry, even after an unknown code that did nothing, so n
            // entries take at least n × 10 s. An interrupt here ends the loop with the remaining
            // entries still pending.
            Thread.sleep(10 * 1000);
            updateIterator.advance();
        }
    }

    /**
     * updatePE - update the PE flag in Retain.
     *
     * @param apar Apar object.
     *
     * @throws RetainException thrown upon any exception from Retain
     *
     * @throws InterruptedException
     */
    public static void updatePE(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        // The finally returns to the main menu whatever happens, so the next entry in updateApar
        // starts from the same screen. The other update methods do the same.
        try {
            boolean currentPE = false;
            boolean currentAE = false;
            char currentZE = 'N';
            String currentState = null;
            ClosingType currentclosingType = null;
            Array ptfArray = null;
            int arraySize = 0;
            String messageText = null;
            String errorMsg = null;

            // Read fields from Retain
            currentPE = RetainServer.readPE();
            // There is no directRecordRead here; the reads go against the record the session
            // currently shows. Nothing more is read or written when Retain already matches the
            // APAR.
            if (currentPE != apar.isPE()) {
                currentState = RetainServer.readStatus();
                currentclosingType = new ClosingType(RetainServer.readClosingCode());
                currentZE = RetainServer.readZE();
                RetainServer.goToSubmitterPage();
                currentAE = RetainServer.readSpecialActivityForAE();

                // PE cannot be set while AE or ZE is set
                if ((apar.isPE() == true) && ((currentAE == true) || (currentZE != 'N'))) {
                    // Before refusing, the APAR takes Retain's current AE, PE and ZE and is
                    // committed, so the database shows Retain's flags rather than the rejected
                    // request. Every refusal below follows this pattern.
                    apar.setAE(currentAE);
                    apar.setPE(currentPE);
                    apar.setZE(currentZE);
                    apar.writeToDB();
                    Database.commit();

                    messageText = "Flag mismatch, cannot set PE,\nApar is already flagged ZE or AE.\nAE,PE,ZE are mutually exclusive\n";
                    throw new RetainException(messageText,
                                              new ErrorID(16));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();

                // set or remove PE, as the apar asks
                if (apar.isPE()) {
                    // a closed APAR gets the support and reason codes
                    if (currentState == "CLOSED") {
                        if ((currentclosingType.getInt() != 4)
                            || (currentclosingType.getInt() != 9)
                            || (currentclosingType.getInt() != 16)
                            || (currentclosingType.getInt() != 17)
                            || (currentclosingType.getInt() != 17)
                            || (currentclosingType.getInt() != 18)) {

                            apar.setPE(currentPE);
                            apar.setClosingType(currentclosingType);
                            apar.writeToDB();
                            Database.commit();
                            messageText = "Invalid Closing type in Retain,\ncannot set PE, Apar must be closed\nas fin, per,ur1, ur2, ur3, ur4\n";
                            throw new RetainException(messageText,
                                                      new ErrorID(17));
                        }

                        // enter local support code
                        Tn3270.writeStringToHost(apar.getSupportCode(), 15, 18);
                        // enter reason code
                        Tn3270.writeStringToHost(apar.getReasonCode(), 16, 17);
                    }

                    // Select option A
                    Tn3270.writeStringToHost("A", 22, 10);
                    // Option A must lead to the PTF prompt. If it does not, the error text on row
                    // 23 goes into the message, and PE is reset to Retain's value before ErrorID
                    // 3.
                    try {
                        // Enter the PTF.
                        issueEnter("ENTER PTF NUMBER(S)");
                    } catch (RetainException x) {
                        // Look for the error message on the screen.
                        Tn3270.searchStrOnHost("INVALID", false);
                        // Get the error message from the screen.
                        errorMsg = Tn3270.readScreen(23, 2, 76);
                        // Build the error message to output to BPS
                        messageText = "INVALID data entered for flagset";
                        messageText = messageText + "\n The Retain error message was: \n";
                        messageText = messageText + errorMsg;
                        apar.setPE(currentPE);
                        apar.writeToDB();
                        Database.commit();
                        throw new RetainException(messageText, new ErrorID(3));
                    }

                    // Enter all the PTFs from the PESymptoms
                    ptfArray = new Array(apar.getPePtfs());
                    // Each PTF is typed at the current cursor position, in list order. An empty
                    // list types nothing before Enter.
                    arraySize = ptfArray.size();
                    for (int i = 0; i < arraySize; i++) {
                        Tn3270.writeStringToHost((String) ptfArray.at(i));
                    }
                    try {
                        // Enter the PTFs.
                        issueEnterVerify("FLAGSET COMPLETED.");
                    } catch (RetainException x) {
                        // Look for the PTF error message on the screen.
                        Tn3270.searchStr1OrStr2OnHost("INTENSIFIED PTF ENTRIES",
                                                      "AT LEAST ONE VALID PTF", false);
                        // Rows 19 to 21, 71 characters each, hold the PTF error text and are
                        // joined with newlines.
                        errorMsg = Tn3270.readScreen(19, 7, 71);
                        errorMsg = errorMsg + "\n"
                                   + Tn3270.readScreen(20, 7, 71);
                        errorMsg = errorMsg + "\n"
                                   + Tn3270.readScreen(21, 7, 71);
                        // Build the error message to output to BPS
                        messageText = "INVALID PTF data for pe flagset";
                        messageText = messageText + "\n The Retain error message was: \n";
                        messageText = messageText + errorMsg;
                        apar.setPE(currentPE);
                        apar.writeToDB();
                        Database.commit();
                        throw new RetainException(messageText, new ErrorID(3));
                    }
                } else {
                    // Select option B
                    Tn3270.writeStringToHost("B", 22, 10);
                    // Option B removes PE with no PTF entry and no exclusivity check.
                    issueEnter("FLAGSET COMPLETED.");
                }
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateAE - Sets or removes the AE special activity of the APAR in Retain. AE can only be
     * set for severity 1 or 2 APARs, and not while PE or ZE is flagged.
     *
     * @param apar APAR to be updated
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     */
    public static void updateAE(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            boolean pe = false;
            char ze = 'N';
            boolean AE = false;
            String severity = null;
            String messageText = null;
            String aparNumber = apar.getName();

            // open the APAR record in Retain
            directRecordRead(aparNumber);

            // Get the pe, ze, and severity from Retain
            pe = readPE();
            // PE, ZE and severity are read from the record screen before goToSubmitterPage
            // switches screens.
            ze = readZE();
            severity = readSeverity();

            // go to the Submitter page to get the Special Activity Field
            goToSubmitterPage();
            AE = readSpecialActivityForAE();

            // now set new AE, only if severity 1 or 2
            if (severity.equals("1") == false && severity.equals("2") == false) {
                apar.setSeverity(Integer.parseInt("" + severity));
                apar.setAE(AE);
                apar.writeToDB();
                Database.commit();
                messageText = "AE can only be set for APAR's with either\nseverity 1 or severity 2\nApar seveirty is "
                              + severity;
                throw new RetainException(messageText,
                                          new ErrorID(16));
            }
            // nothing to do when AE is wanted and already set
            if (!(apar.isAE() && AE)) {
                // AE, PE and ZE are mutually exclusive
                if (pe == true || ze != 'N') {
                    apar.setPE(pe);
                    apar.setZE(ze);
                    apar.setAE(AE);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set ae \n";
                    messageText = messageText + "Apar is already flagged PE or ZE.\n";
                    messageText = messageText + "AE,PE,ZE are mutually exclusive.\n";
                    throw new RetainException(messageText,
                                              new ErrorID(16));
                }

                // Issue E command on main menu to get to edit page
                issueEdit("ENTER KEY");

                // now enter AE or delete it depending on what is set
                if (apar.isAE()) {
                    Tn3270.writeStringToHost("AE", 15, 44);
                } else {
                    // Eight blanks overwrite the field at row 15, column 44 to remove AE.
                    Tn3270.writeStringToHost("        ", 15, 44);
                }
                issueEnterVerify("EDIT COMPLETED");
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateZE - Gets the ZE and PE from retain before trying to set the new ZE.
     * Then selects from the main menu the flagset option using the "F" command.
     * Enters the new ZE value.  Then uses the "enter" command to commit the
     * operation on the host.
     *
     * @param apar APAR to be updated
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     */
    public static void updateZE(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            char currentZE = 'N';
            boolean currentPE = false;
            String severity;
            String messageText = "";
            boolean currentAE = false;

            // read ZE, PE, currentAE and severity from Retain
            currentZE = readZE();
            currentPE = readPE();
            severity = readSeverity();
            goToSubmitterPage();
            currentAE = readSpecialActivityForAE();

            // Nothing to do when the ZE flag already matches
            if (currentZE != apar.getZE()) {
                // now set new ze, only if severity 1 or 2
                if (severity.equals("1") == false && severity.equals("2") == false) {
                    // Severity is checked for every ZE change, deletion included.
                    apar.setSeverity(Integer.parseInt("" + severity));
                    apar.setZE(currentZE);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "ZE can only be set for APAR's with either\nseverity 1 or severity 2\nApar seveirty is "
                                  + severity;
                    throw new RetainException(messageText,
                                              new ErrorID(16));
                }

                // ZE cannot be set while AE or PE is already flagged
                if (apar.getZE() != 'N' && //	ZE is being set
                    (currentAE == true || currentPE == true)) {
                    // Only setting or changing ZE is refused while AE or PE is on; deleting ZE is
                    // not.
                    apar.setPE(currentPE);
                    apar.setZE(currentZE);
                    apar.setAE(currentAE);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set ze \n";
                    messageText = messageText + "Apar is already flagged PE or AE.\n";
                    messageText = messageText + "AE,PE,ZE are mutually exclusive.\n";
                    throw new RetainException(messageText,
                                              new ErrorID(16));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();

                // fill in the flag option
                if (currentZE == 'N') {
                    // Flag options: with no ZE in Retain, C or D sets it. With one set, E deletes
                    // it, and F or G changes it depending on whether the current value is C.
                    if (apar.getZE() == 'C') {
                        Tn3270.writeStringToHost("C", 22, 10);
                    } else {
                        Tn3270.writeStringToHost("D", 22, 10);
                    }
                } else { // currentZE is defined
                    if (apar.getZE() == 'N') { //	delete ZE code path
                        Tn3270.writeStringToHost("E", 22, 10);
                    } else if (currentZE == 'C') {
                        Tn3270.writeStringToHost("F", 22, 10);
                    } else {
                        Tn3270.writeStringToHost("G", 22, 10);
                    }
                }

                // finished with update
                issueEnter("FLAGSET COMPLETED.");
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateHiper - Sets or removes the hiper flag of the APAR in Retain. The APAR state in
     * Retain must match the state of the apar parameter. Hiper cannot be set while special
     * attention is flagged. An APAR that is not closed also gets its affected release and
     * hiper relief entered.
     *
     * @param apar Apar object
     *
     * @throws RetainException  thrown upon any exception from Retain
     * @throws InterruptedException
     */
    public static void updateHiper(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            String currentState = null;
            boolean currentSpecAttn = false;
            String currentHiper = null;
            String messageText = null;
            String hiperRelief = null;
            boolean closed = false;
            directRecordRead(apar.getName());
            // read the APAR state and the hiper flag from Retain
            currentState = readStatus();
            currentHiper = readHiper();

            // Check whether Apar is changed in Retain, for example the Apar is closed
            if (currentState.equalsIgnoreCase(apar.getState().getString()) == false) {
                // When Retain's state differs from the APAR's, the APAR takes Retain's state and
                // hiper flag, is committed, and ErrorID 14 ends the update.
                apar.setHiperFlag(currentHiper);
                apar.setState(new AparState(currentState));
                apar.writeToDB();
                Database.commit();
                messageText = "FlagSet Hiper falied Apar  " + apar.getName() + " failed  ";
                messageText = messageText + "due to Invalid Apar State'" + currentState + "' \n";
                throw new RetainException(messageText,
                                          new ErrorID(14));
            }

            if (currentState.equalsIgnoreCase("CLOSED")) {
                closed = true;
            } else if (currentState.equals(AparState.getString(2))) {
                // An APAR in state AparState.getString(2) is receipted first when it is not
                // receipted yet.
                if (checkIfAparReceipted() == false)
                    receiptApar();
            }

            // then check if the hiper value equals the value in the apar
            if (currentHiper.equalsIgnoreCase(apar.getHiperFlag()) == false) {
                // hiper cannot be set while special attention is set
                currentSpecAttn = readSpecAttn();
                // Only setting hiper is refused while special attention is on; removing hiper is
                // not.
                if (((currentSpecAttn == true) && apar.getHiperFlag().equalsIgnoreCase("Y") == true)) {
                    apar.setSpecAttnFlag(currentSpecAttn);
                    apar.setHiperFlag(currentHiper);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set hiper\n";
                    messageText = messageText + "because special attention is flagged.\n";
                    messageText = messageText + "exclusive.\n";
                    throw new RetainException(messageText,
                                              new ErrorID(16));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();

                if (apar.getHiperFlag().equalsIgnoreCase("Y")) {
                    Tn3270.writeStringToHost("H", 22, 10);
                    issueEnter("HIPER symptom flags");

                    // Clears the symptom codes on the screen before entering the APAR's own.
                    clearHiperSymptomCode(apar);
                    enterHiperSymptomCode(apar, "");
                    // Closed APARs skip the affected-release screen. Open ones enter release and
                    // relief once "affected release" appears.
                    if (closed == false) {
                        Tn3270.writeCommandToHost("[enter]");
                        Tn3270.searchStrOnHost("affected release", true);
                        Tn3270.writeStringToHost(apar.getRetainRelName());
                        hiperRelief = apar.getHiperRelief().getString();
                        if (hiperRelief.equalsIgnoreCase("CIRCUMVENTION") == false) {
                            // The relief field takes 8 characters. Values other than
                            // "CIRCUMVENTION" go through padWithBlanks to 8, and "CIRCUMVENTION"
                            // (13 characters) is cut to "CIRCUMVE".
                            hiperRelief = padWithBlanks(hiperRelief, 8);
                        } else {
                            hiperRelief = hiperRelief.substring(0, 8);
                        }
                        Tn3270.writeStringToHost(hiperRelief);
                    }
                } else {
                    // Hiper is being unset.
                    // Regardless of the apar state, just delete it
                    Tn3270.writeStringToHost("I", 22, 10);
                    // The local symptom list is cleared and committed before Retain confirms the
                    // removal.
                    apar.getHiperSymptoms().clear();
                    apar.writeToDB();
                    Database.commit();
                }

                // Finish with issuing the command to the screen
                if (closed == true && apar.getHiperFlag().equals("N"))
                    issueEnterVerify("FLAGSET COMPLETED.");
                else
                    issueEnter("FLAGSET COMPLETED.");
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateSpecAttn - Sets or removes the special attention flag of the APAR in Retain. The flag
     * is only changed when the APAR is CLOSED in Retain, and it cannot be set while hiper is
     * flagged.
     *
     * @param apar Apar Object
     *
     * @throws RetainException thrown upon any exception from Retain
     *
     * @throws InterruptedException
     */
    public static void updateSpecAttn(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            String currentState = null;
            String currentHiper = null;
            boolean currentSpecAttn = false;
            String messageText = null;

            // Read state and spec Attn from Retain
            currentState = readStatus();
            // No record is opened here either; state and flag come from the record currently
            // shown.
            currentSpecAttn = readSpecAttn();

            // Check if the update on Special Attention has already been done
            if ((currentSpecAttn != apar.getSpecAttnFlag()) == true) {

                // Check whether the Apar is in CLOSED state in Retain.
                if (new AparState(currentState).getInt() != 4) {
                    // Special attention changes only when Retain's state code is 4, the CLOSED
                    // state the message names. Otherwise the APAR takes Retain's state and flag,
                    // and ErrorID 14 ends the update.
                    apar.setState(new AparState(currentState));
                    apar.setSpecAttnFlag(currentSpecAttn);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Incorrect APAR state, cannot set special\n attention because Apar is not CLOSED.";
                    throw new RetainException(messageText,
                                              new ErrorID(14));
                }
                // get the hiper state from Retain
                currentHiper = readHiper();
                // Only setting special attention is refused while hiper is on.
                if ((apar.getSpecAttnFlag() == true) && currentHiper.equalsIgnoreCase("Y") == true) {
                    apar.setSpecAttnFlag(currentSpecAttn);
                    apar.setHiperFlag(currentHiper);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set special\n";
                    messageText = messageText + "attention because hiper is flagged. \n";
                    messageText = messageText + "Hiper and Special Attention are mutually\n";
                    messageText = messageText + "exclusive.";
                    throw new RetainException(messageText,
                                              new ErrorID(16));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();
                if (apar.getSpecAttnFlag()) {
                    Tn3270.writeStringToHost("J", 22, 10);
                    issueEnter("Select one or more REASONS");
                    // The reason codes on the screen are cleared before the APAR's are entered.
                    clearSpecAttnSymptomCode(apar);
                    enterSpecAttnSymptomCode(apar);
                } else {
                    Tn3270.writeStringToHost("K", 22, 10);
                    // The local special-attention types are emptied and committed before Retain
                    // confirms the removal.
                    apar.getSpecAttnType().clear();
                    apar.writeToDB();
                    Database.commit();
                }

                // Finish with issuing the command to the screen
                issueEnter("FLAGSET COMPLETED.");
            }
        } finally {
            MainMenu();
        }
    }
}
