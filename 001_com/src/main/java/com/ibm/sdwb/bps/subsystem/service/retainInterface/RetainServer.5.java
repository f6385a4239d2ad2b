package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

/*
*******************************************************************
** RetainServer CLASS
**
** RetainServer class provides an interface to perform basic operations
** between the server and the HOST.
**
*******************************************************************
*/
public class RetainServer implements RetainConstants {

    /*
    ** readApar
    ** Retrieves APAR information using host screen series. If aparName is a blank
    ** string, will assume positioned at Summary Text page with data displayed.
    ** Otherwise, directRecordRead(aparName)
    ** Retrieves the following APAR informations: Name, Symptom Code, Symptom Keyword,
    ** Abstract, State, PMR and Branch Info,
    ** Returns an instance of APAR object
    */
    public static Apar readApar(String aparName) throws RetainException, SQLException,
            InterruptedException {
        String messageText = null;
        String hiperRelief = null;
        String dataLoss = null; // 1
        String systemOutage = null; // 2
        String functionLoss = null; // 3
        String performance = null; // 4
        String pervasive = null; // 5
        String xSystem = null; // 6
        String msysplex = null; // 7
        String productSpecificKeyword = "";
        String newfunction = null;
        String installability = null;
        String serviceability = null;
        String specAttnPervasive = null;
        String pageNum = null;
        int pageCount = 0;
        String addnPmrNumber = "";
        String addnBranchOffice = "";
        String addnCountry = "";
        String addnCustomerId = "";
        String addnCustomerName = "";
        String addnArea = "";
        boolean addnCustomerRep = false;
        String unformattedData = "";
        boolean integrity = false;
        boolean PE = false;
        boolean AE = false;
        char ZE = 'N';
        Date OT = null;
        Date CT = null;
        Date FR = null;
        Date DT = null;

        int pos = 0;

        // An empty name means the caller has already positioned the host on the Summary Text page.
        // Any other name first navigates to that record.
        if (!aparName.equals("")) {
            directRecordRead(aparName);
        }

        try {

            // assumes we are at Summary Text Page
            try {
                pos = Tn3270.searchStrOnHost("SUMMARY TEXT", true);
                // The name is re-read from the screen, so the Apar carries the number shown by the
                // host, not the argument.
                aparName = readAparNumber();
            } catch (RetainException e) {
                String msg = "Error in readApar attempting to read Apar: '" + aparName + "' "
                        + e.getMessage();
                throw new RetainException(msg, e.getErrorID());
            }

            Apar apar = new Apar(aparName);
            String abstract1 = readAbstract();
            String state = readStatus();
            AparState aparState = new AparState(state);

            //Check for CLOSED APAR
            if (aparState.getInt() == 4)
                updateClosingType(apar);

            String changeTeam = readChangeTeam();
            String severity = readSeverity();
            char aparType = readAparType();
            String symptomCode = readSymptomCode();
            String symptomKeyword = readSymptomKeyword();
            String hiper = readHiper();
            boolean specAttn = readSpecAttn();
            PE = readPE();
            ZE = readZE();
            // Enter pages forward, and the search confirms the next page is shown before its fixed
            // positions are read.
            Tn3270.writeCommandToHost("[enter]");
            Tn3270.searchStrOnHost("TYPE OF SOLUTION= ", true);
            String solution = readTypeSolution();
            String closeCode = readProjectedCloseCode();
            String detail = readStatusDetail();
            String relief = readReliefType();
            // Dates are read from fixed row and column positions. Each may be null and is stored
            // only when present.
            OT = readDate(16, 52);
            CT = readDate(17, 4);
            FR = readDate(17, 16);
            DT = readDate(17, 28);
            integrity = readIntegrity();
            String retainComponentName = readComponentId();
            String retainReleaseName = readReportedRelease();
            //read sysroute ...
            Tn3270.writeCommandToHost("S/2[enter]");
            pos = Tn3270.searchStrOnHost("SYSROUTE OF: ", true);

            // The sysroute parent and the return APAR are 7-character fields right after their
            // labels, trimmed of padding.
            String sysroutedParentInRetain = Tn3270.readScreen(pos + "SYSROUTE OF: ".length(), 7);
            sysroutedParentInRetain = sysroutedParentInRetain.trim();
            pos = Tn3270.searchStrOnHost("RET APAR= ", false);
            String returnAparName = Tn3270.readScreen(pos + "RET APAR= ".length(), 7);
            returnAparName = returnAparName.trim();

            //read hiper symptom and/or spec attention
            if (hiper.equals("Y") || specAttn) {
                Tn3270.writeCommandToHost("S/3[enter]");
                pos = Tn3270.searchStrOnHost("HIPER SYMPTOMS:", true);
                if (hiper.equals("Y")) {
                    dataLoss = Tn3270.readScreen(16, 11, 1);
                    systemOutage = Tn3270.readScreen(16, 31, 1);
                    functionLoss = Tn3270.readScreen(16, 49, 1);
                    performance = Tn3270.readScreen(17, 14, 1);
                    pervasive = Tn3270.readScreen(17, 28, 1);
                    productSpecificKeyword = Tn3270.readScreen(17, 36, 10).trim();
                    xSystem = Tn3270.readScreen(18, 10, 1);
                    msysplex = Tn3270.readScreen(18, 27, 1);

                    Tn3270.writeCommandToHost("S/4[enter]");
                    // whichFound tells which of the two strings appeared. Only when it is 1, the
                    // relief label, is the 3-character relief code read.
                    pos = Tn3270.searchStr1OrStr2OnHost(" Current Relief Available:",
                            "** REQUESTED PAGE NOT AVAILABLE **", true);
                    if (Tn3270.whichFound == 1) {
                        hiperRelief = Tn3270.readScreen(15, 6, 3);
                    }

                } else {
                    // These fields are read only when hiper is not "Y". xSystem comes from row 22
                    // here but from row 18 in the hiper branch.
                    newfunction = Tn3270.readScreen(20, 19, 1);
                    installability = Tn3270.readScreen(20, 36, 1);
                    serviceability = Tn3270.readScreen(21, 2, 1);
                    specAttnPervasive = Tn3270.readScreen(21, 19, 1);
                    productSpecificKeyword = Tn3270.readScreen(21, 36, 10).trim();
                    xSystem = Tn3270.readScreen(22, 2, 1);
                }
            }

            String scratchpad = readScratchpad();
            apar.setScratchpad(scratchpad);

            goToSubmitterPage();
            //check if the AE field = "AE"
            AE = readSpecialActivityForAE();

            // now we are on the Error Description screen
            Tn3270.searchStrOnHost("ERROR DESCRIPTION:", false);

            String errorDescription = readErrorDescription();
            String localFix = readLocalFix();

            //fill apar with PMR array
            //skip to interested parties page
            goToInterestedPartiesPage();

            String customerId, pmrNumber, branchOffice, country, customerName, area;
            customerId = readCustomerId();
            pmrNumber = readPmrNumber();
            branchOffice = readBranchOffice();
            country = readCountry();
            customerName = readCustomerName();
            area = readArea();

            // The old count is taken before setAparIPPage replaces the pages with an empty Array.
            // The comparison below therefore sees the count before and after this read.
            int oldIPCustomerCount = 0;
            if (apar.isInDB())
                oldIPCustomerCount = apar.getIPCustomerCount();
            // determine number of interested parties pages
            apar.setAparIPPage(new Array()); // no previous ones exist, please
            // The total IP page count is the 2-character field at row 17, column 79. Non-numeric
            // text fails with error 8.
            pageNum = Tn3270.readScreen(17, 79, 2);
            try {
                pageCount = Integer.parseInt(pageNum.trim());
            } catch (NumberFormatException nfe) {
                messageText = "Bad data read in Tn3270.readScreen( 17,79,2 ) - total IP Pages : "
                        + pageNum;
                throw new RetainException(messageText, new ErrorID(8));
            }

            // Page 1 is the one already on screen, so this loop only visits pages 2 through
            // pageCount. A count of 0 or 1 pages no further. With a count of 3 it issues "PG  2"
            // and then "PG  3".
            for (int i = 1; i < pageCount; i++) {
                int page = i + 1;
                // Numbers below 10 get two spaces so the command keeps the same width, as in "PG
                // 9" and "PG 10".
                if (i + 1 > 9)
                    issueEnter("PG " + page);
                else
                    issueEnter("PG  " + page);

                // Entries sit on rows 14 to 23. The first blank row ends the current page but not
                // the page loop.
                for (int j = 14; j <= 23; j++) {
                    //clear data from previous loop
                    addnPmrNumber = "";
                    addnBranchOffice = "";
                    addnCountry = "";
                    addnCustomerId = "";
                    addnCustomerName = "";
                    addnArea = "";
                    addnCustomerRep = false;
                    unformattedData = "";

                    String customerString = Tn3270.readScreen(j, 2, 32);
                    customerString = customerString.trim();
                    if (customerString.equals("")) {
                        break;
                    }

                    StringTokenizer st = new StringTokenizer(customerString, "/");
                    // check to see if we don't have a PMR entered in Retain

                    if (st.countTokens() < 2) {
                        // must have an invalid PMR
                        unformattedData = customerString;
                    }
                    // customer name followed by a PMR number
                    else if (st.countTokens() == 2 && customerString.length() > 24
                            && customerString.substring(23, 25).equals("/ ")) {
                        addnCustomerName = st.nextToken().trim();
                        addnPmrNumber = st.nextToken().trim();
                        if (addnPmrNumber.length() != 5) {
                            addnPmrNumber = "";
                            addnCustomerName = "";
                            unformattedData = customerString;
                        }
                    }
                    // Regular PMR entered in Retain
                    else {
                        // Any other row is read as customer ID / PMR / optional name, for example
                        // "1234567/12345/ABC", and tokens after the third are ignored. The
                        // untrimmed ID must be 7 characters and the PMR 5, otherwise all three are
                        // cleared and the raw row is kept.
                        addnCustomerId = st.nextToken();
                        addnPmrNumber = st.nextToken();
                        if (st.hasMoreTokens()) {
                            addnCustomerName = st.nextToken();
                            addnCustomerName = addnCustomerName.trim();
                        }
                        if (addnCustomerId.length() != 7 || addnPmrNumber.length() != 5) {
                            addnCustomerName = "";
                            addnCustomerId = "";
                            addnPmrNumber = "";
                            unformattedData = customerString;
                        }
                    }
                    // Branch, area, country and the customer-rep flag come from fixed columns for
                    // every non-blank row, whether it parsed or not.
                    addnCustomerRep = readCustomerRep(j);
                    addnBranchOffice = Tn3270.readScreen(j, 39, 3);
                    addnArea = Tn3270.readScreen(j, 49, 2);
                    addnCountry = Tn3270.readScreen(j, 56, 3);

                    AparIPPage aparIpPage = new AparIPPage();
                    PmrView pmrView = new PmrView();
                    pmrView.setPmrNo(addnPmrNumber);
                    pmrView.setBranch(addnBranchOffice);
                    pmrView.setCountry(addnCountry);
                    aparIpPage.setPmrView(pmrView);
                    aparIpPage.setCustomerID(addnCustomerId);
                    aparIpPage.setContactUserID(addnCustomerName);
                    aparIpPage.setCustomerRep(addnCustomerRep);
                    aparIpPage.setArea(addnArea);
                    aparIpPage.setUnformattedData(unformattedData);

                    apar.addAparIPPage(aparIpPage);

                } // end for (lines)
            } // end for (PG's)
            int newIPCustomerCount = apar.getIPCustomerCount();
            // notify observers when the interested parties customer count has changed
            if (oldIPCustomerCount != newIPCustomerCount) {
                Apar.publishAparIPChangeEvent(apar);
            }
            // Fine-tuning of the data
            apar.setAbstract(abstract1);

            // Severity must parse as an integer, otherwise the read fails with error 8. By then
            // the interested party pages have already been added to the Apar.
            try {
                int intSeverity = Integer.parseInt(severity);
                apar.setSeverity(intSeverity);
            } catch (NumberFormatException nfe) {
                messageText = "Bad Data read in readAparDataFromScreen(..., newSeverity,...) : "
                        + severity;
                throw new RetainException(messageText, new ErrorID(8));
            }

            readFeedbackPages(apar);

            apar.setSymptomCode(symptomCode);
            apar.setSymptomKeyword(symptomKeyword);
            apar.setHiperFlag(hiper);
            apar.setSpecAttnFlag(specAttn);
            apar.setErrorDescription(errorDescription);
            apar.setPmrNumber(pmrNumber);
            apar.setBranch(branchOffice);
            apar.setCountry(country);
            apar.setCustomerID(customerId);
            apar.setSysroutedParentInRetain(sysroutedParentInRetain);
            apar.setChangeTeam(changeTeam);
            apar.setIntegrity(integrity);
            apar.setPE(PE);
            apar.setAE(AE);
            apar.setZE(ZE);
            apar.setCustomerName(customerName);
            apar.setArea(area);

            HiperSymptom tmpHS;

            // Hiper data takes precedence. When both hiper and special attention are set, only the
            // hiper fields were read from page 3, so no special attention types are filled. Each
            // symptom code matches the number noted on its field's declaration.
            if (hiper.equals("Y")) {
                HashSet hiperSymptomSet = new HashSet();

                if (dataLoss.equals("Y")) {
                    tmpHS = new HiperSymptom(1);
                    hiperSymptomSet.add(tmpHS);
                }
                if (systemOutage.equals("Y")) {
                    tmpHS = new HiperSymptom(2);
                    hiperSymptomSet.add(tmpHS);
                }
                if (functionLoss.equals("Y")) {
                    tmpHS = new HiperSymptom(3);
                    hiperSymptomSet.add(tmpHS);
                }
                if (performance.equals("Y")) {
                    tmpHS = new HiperSymptom(4);
                    hiperSymptomSet.add(tmpHS);
                }
                if (pervasive.equals("Y")) {
                    tmpHS = new HiperSymptom(5);
                    hiperSymptomSet.add(tmpHS);
                }
                if (msysplex.equals("Y")) {
                    tmpHS = new HiperSymptom(7);
                    hiperSymptomSet.add(tmpHS);
                }
                if (xSystem.equals("Y")) {
                    tmpHS = new HiperSymptom(6);
                    hiperSymptomSet.add(tmpHS);
                }

                apar.setHiperSymptomSet(hiperSymptomSet);
                // hiperRelief stays null when page 4 reported REQUESTED PAGE NOT AVAILABLE, and
                // then no relief is set at all. An unrecognised code sets a default HiperRelief.
                if (hiperRelief != null) {
                    if (hiperRelief.equals("FIX")) {
                        apar.setHiperRelief(new HiperRelief(3));
                    } else if (hiperRelief.equals("CIR")) {
                        apar.setHiperRelief(new HiperRelief(2));
                    } else if (hiperRelief.equals("BYP")) {
                        apar.setHiperRelief(new HiperRelief(1));
                    } else {
                        apar.setHiperRelief(new HiperRelief());
                    }
                }

            } else if (specAttn) {
                apar.setHiperSymptomSet(new HashSet());
                apar.setHiperRelief(new HiperRelief());

                Array specAttnTypeArray = new Array();
                // Any non-blank character marks a special attention type, unlike hiper symptoms,
                // which need exactly "Y".
                if (newfunction != null && !newfunction.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(1));
                if (installability != null && !installability.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(2));
                if (serviceability != null && !serviceability.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(3));
                if (specAttnPervasive != null && !specAttnPervasive.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(4));
                if (xSystem != null && !xSystem.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(5));

                apar.setSpecAttnType(specAttnTypeArray);
            } else {
                apar.setHiperSymptomSet(new HashSet());
                apar.setHiperRelief(new HiperRelief());
                apar.setSpecAttnType(new Array());
            }

            // The keyword is matched only up to its first slash, so "EURO99/X" is matched as
            // "EURO99". An unknown keyword maps to 0, and a blank one leaves the keyword unset.
            if (productSpecificKeyword != null && !productSpecificKeyword.equals("")) {
                int index = productSpecificKeyword.indexOf("/");

                if (index != -1)
                    productSpecificKeyword = productSpecificKeyword.substring(0, index); // ignore the suffix after '/'
                if (productSpecificKeyword.equalsIgnoreCase("YR2000"))
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(1));
                else if (productSpecificKeyword.equalsIgnoreCase("SYSPLXDS"))
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(2));
                else if (productSpecificKeyword.equalsIgnoreCase("EURO99"))
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(2));
                else
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(0));
            }

            if (OT != null) {
                apar.setOriginalTargetDate(OT);
                apar.setOriginalTargetDateString(BpsDateTextField.getDateString(OT,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            if (CT != null) {
                apar.setCurrentTargetDate(CT);
                apar.setCurrentTargetDateString(BpsDateTextField.getDateString(CT,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            if (FR != null) {
                apar.setRequiredDate(FR);
                apar.setRequiredDateString(BpsDateTextField.getDateString(FR,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            if (DT != null) {
                apar.setTestTargetDate(DT);
                apar.setTestTargetDateString(BpsDateTextField.getDateString(DT,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            apar.setSolutionType(solution);
            apar.setProjectedCloseCode(closeCode);
            apar.setStatusDetail(detail);
            apar.setReliefType(relief);
            apar.setState(aparState);

            // A stored APAR whose component or release differs from the host is flagged as
            // rerouted and takes the host values. A new APAR simply takes them.
            if (apar.isInDB()) {
                String retainCompName = apar.getRetainCompName();
                String retainRelName = apar.getRetainRelName();
                if (!retainCompName.equals(retainComponentName)
                        || !retainRelName.equals(retainReleaseName)) {
                    apar.setRerouted(true);
                    apar.setRetainCompName(retainComponentName);
                    apar.setRetainRelName(retainReleaseName);
                }
            } else {
                apar.setRetainCompName(retainComponentName);
                apar.setRetainRelName(retainReleaseName);
            }
            apar.setLocalFix(localFix);
            apar.setAparType(aparType);

            return apar;

        } // end of try
        catch (RetainException e) {
            // Every RetainException in this block is wrapped again with the APAR name, keeping the
            // original error ID.
            String msg = " Error in readApar attempting to read Apar: '" + aparName + "' "
                    + e.getMessage();
            throw new RetainException(msg, e.getErrorID());
        }

    } // end of readApar( )

    /**
     * Reads the error description, 64 columns per line, up to the LOCAL FIX heading, paging
     * forward with enter as needed. Lines are joined with no separator. Returns an empty string
     * when LOCAL FIX directly follows the heading.
     */
    public static String readErrorDescription() throws RetainException, InterruptedException {
        int i = 0;
        int screenPosition = 0;
        int lines = 0;
        int pagenum = 0;
        int localFixPosition = 0;
        int charsToFix = 0;
        boolean done = false;
        String pagestr = "";
        String line = "";
        String tempString = "";

        try {
            // Positions run linearly over an 80-column screen, so adding 80 moves one line down.
            screenPosition = Tn3270.searchStrOnHost("ERROR DESCRIPTION:", false);
            // Move to the line below the heading.
            screenPosition += 80;
        } catch (RetainException e) {
            String msg = " While readErrorDescription " + e.getMessage();
            throw new RetainException(msg, e.getErrorID());
        }

        // When LOCAL FIX is not on this page, all 6 text lines are read and the following pages
        // are then scanned.
        try {
            localFixPosition = Tn3270.searchStrOnHost("LOCAL FIX:", false);
        } catch (RetainException x) {
            lines = 6;
        }

        // Line count up to LOCAL FIX. With text starting at 480 and LOCAL FIX at 880, the 400
        // characters give 5 lines.
        if (localFixPosition != 0) {
            charsToFix = localFixPosition - screenPosition;
            if (charsToFix < 80) {
                lines = 0;
                line = "";
            } else {
                lines = charsToFix / 80;
            }
        }

        Tn3270.waitForHost(); // just to make sure everything's safe
        if (lines == 0) {
            return tempString;
        }

        // Read the page of errorDescription
        line = "";
        tempString = "";
        for (i = 0; i < lines; i++) {
            try {
                // Read 64 columns.
                line = Tn3270.readScreen(screenPosition, 64);
            } catch (RetainException e) {
                String msg = " While readErrorDescription " + e.getMessage();
                throw new RetainException(msg, e.getErrorID());
            }
            tempString += line;
            // Move one line.
            screenPosition += 80;
            line = "";
        }
        // Fewer than 6 lines means LOCAL FIX was found on the first page, so the description is
        // complete.
        if (lines < 6)
            return tempString;

        // The error description runs over more than one page.
        pagenum = 2; // is page 2
        // Each pass pages forward and confirms the page header. The loop ends when LOCAL FIX is
        // found, or by exception when a page header is not found.
        while (!done) {

            try {
                Tn3270.writeCommandToHost("[enter]");
                if (pagenum > 9)
                    pagestr = "PG ";
                else
                    pagestr = "PG  ";
                pagestr += String.valueOf(pagenum);
                Tn3270.searchStrOnHost(pagestr, true);
                pagenum++;
                screenPosition = Tn3270.positionCursorAtCommand();
                // Text on continuation pages starts two lines below the command line.
                screenPosition += 160;
                // Reset so that a position from the previous page cannot end the loop.
                localFixPosition = 0;
            } catch (RetainException ex) {
                String msg = " While readErrorDescription " + ex.getMessage();
                throw new RetainException(msg, ex.getErrorID());
            }

            try {
                localFixPosition = Tn3270.searchStrOnHost("LOCAL FIX:", false);
            } // no local fix on this page
            catch (RetainException x) {
                // Without LOCAL FIX, all 10 text lines of a continuation page are read.
                lines = 10;
            } // guarantee the last 10 lines will be read
            if (localFixPosition != 0) {
                // LOCAL FIX on the first text line means this page adds nothing.
                if (localFixPosition == screenPosition) {
                    lines = 0;
                    done = true;
                } else {
                    charsToFix = localFixPosition - screenPosition;
                    lines = charsToFix / 80;
                    done = true;
                }
            }
            try {
                Tn3270.waitForHost(); // just to make sure everything's safe
                line = "";
                for (i = 0; i < lines; i++) {
                    line = Tn3270.readScreen(screenPosition, 64);
                    tempString += line;
                    screenPosition += 80;
                    line = "";
                }
            } catch (RetainException e) {
                String msg = " While readErrorDescription " + e.getMessage();
                throw new RetainException(msg, e.getErrorID());
            }
        }
        return tempString;
    }

    /**
     * Re-reads component and release from the host record, and on a mismatch marks the APAR
     * rerouted and updates it. Returns isRerouted(), so a flag that was already true is returned
     * even when nothing differs now.
     */
    public static boolean checkRetainForAparReroute(Apar apar) throws RetainException,
            InterruptedException {

        String aparName = apar.getName();

        directRecordRead(aparName);

        String retainCompName = readComponentId();
        String retainRelName = readReportedRelease();

        if (!retainCompName.equals(apar.getRetainCompName())
                || !retainRelName.equals(apar.getRetainRelName())) {
            apar.setRerouted(true);
            apar.setRetainCompName(retainCompName);
            apar.setRetainRelName(retainRelName);
        }

        return apar.isRerouted();
    }

    /**
     * Uses FCOMP when it holds text and falls back to RCOMP when FCOMP is blank. Both are
     * 9-character fields, returned trimmed.
     */
    public static String readComponentId() throws RetainException, InterruptedException {
        String comp = "";
        try {
            int screenPosition = Tn3270.searchStrOnHost("FCOMP= ", false);
            comp = Tn3270.readScreen(screenPosition + "FCOMP= ".length(), 9);

            if (whiteSpace(comp)) {
                screenPosition = Tn3270.searchStrOnHost("RCOMP= ", false);
                comp = Tn3270.readScreen(screenPosition + "RCOMP= ".length(), 9);
            }

        } catch (RetainException e) {
            String msg = " While readComponentId " + e.getMessage();
            throw new RetainException(msg, e.getErrorID());
        }

        return comp.trim();
    }

    /**
     * True when str is empty or holds only StringTokenizer's default delimiters: space, tab,
     * newline, carriage return and form feed.
     */
    public static boolean whiteSpace(String str) {

        StringTokenizer st = new StringTokenizer(str);
        boolean flag = false;
        if (st.countTokens() == 0)
            flag = true;
        else
            flag = false;

        return flag;
    }

}
