package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * <p> Title: AparMgr </p>
 * <p> Description: The interface with <i>RETAIN</i> APAR data.
 */

public class AparMgr extends SDITransactionBase {

        String mySignon  = null;
        String myPassword = null;
        byte[] signonArray = new byte[6];
        byte[] passwordArray = new byte[8];
        boolean fromBrowser = false;
        boolean returnErrorMessage = false;

        /**
         	SSCX Composite API -  closeURXApar passes data, via an SSCX transaction, to 
         	<i>RETAIN</i> and a close URX APAR request is generated.
         * @param aparData
         * @param aparFlags
         * @param retainInfo
         * @exception IllegalArgumentException
         * @exception RETAINSDIException
         */
        public void closeURXApar(AparData aparData, AparFlags aparFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {
                
                // rc records a layout failure found by the format scans, and it is reset before
                // each list is checked.
                boolean rc = false;

                // verify that all input parameters have been specified
                if (aparData == null) {
                        throw new IllegalArgumentException("Null AparData parameter for APAR closeURXApar");
                       } 
                else if ((aparFlags.AparNumFlag == true)||(aparFlags.IRISFileSymFlag == true)) {

                        if (aparFlags.AparNumFlag == true) {
                                if (aparData.getAparNum() == null)
                                        throw new IllegalArgumentException("Invalid apar number for APAR closeURXApar");
                               }
                        if (aparFlags.IRISFileSymFlag == true) {
                                if (aparData.getIrisFileSym() == null)
                                        throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeURXApar");
                               }
                        } 
                else {
                        throw new IllegalArgumentException("APAR closeURXApar must contain an Apar number or the records IRIS file and symbol");
                       }
                // Last alter time and test release are required on every call, whatever flags are
                // set.
                if (aparData.lastAlterTime == null)
                        throw new IllegalArgumentException("Invalid last alter time for APAR closeURXApar");
                if (aparData.getTREL() == null)
                        throw new IllegalArgumentException("Invalid test release for APAR closeURXApar");
                // From here on, each optional field is checked only when its flag is set. A field
                // whose flag is off is neither checked nor sent.
                if (aparFlags.CommentsFlag == true) {
                        if (aparData.getComments() == null)
                                throw new IllegalArgumentException("Invalid comments for APAR closeURXApar");
                       }
                if (aparFlags.SystemOutageFlag == true) {
                        if (aparData.getSystemOutage() == null)
                                throw new IllegalArgumentException("Invalid systemOutage for APAR closeURXApar");
                       }
                if (aparFlags.DataLossFlag == true) {
                        if (aparData.getDataLoss() == null)
                                throw new IllegalArgumentException("Invalid dataLoss level for APAR closeURXApar");
                       }
                if (aparFlags.FunctionLossFlag == true) {
                        if (aparData.getFunctionLoss() == null)
                                throw new IllegalArgumentException("Invalid functionLoss level for APAR closeURXApar");
                       }
                if (aparFlags.HiperKeywordFlag == true) {
                        if (aparData.getHiperKeyword() == null)
                                throw new IllegalArgumentException("Invalid hiperKeyword for APAR closeURXApar");
                       }
                if (aparFlags.HiperSwitchesFlag == true) {
                        if (aparData.getHiperSwitches() == null)
                                throw new IllegalArgumentException("Invalid hiperSwitches for APAR closeURXApar");
                       }
                if (aparFlags.ModulesMacrosFlag == true) {
                        // An empty modules/macros array is rejected when the flag is set.
                        if (aparData.modulesMacros.length == 0)
                                throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeURXApar");
                       }
                if (aparFlags.MSYSPLEXFlag == true) {
                        if (aparData.getMSYSPLEX() == null)
                                throw new IllegalArgumentException("Invalid MSYSPLEX for APAR closeURXApar");
                       }
                if (aparFlags.PerformanceFlag == true) {
                        if (aparData.getPerformance() == null)
                                throw new IllegalArgumentException("Invalid performance for APAR closeURXApar");
                       }
                if (aparFlags.PervasiveFlag == true) {
                        if (aparData.getPervasive() == null)
                                throw new IllegalArgumentException("Invalid pervasive for APAR closeURXApar");
                       }
                if (aparFlags.ProgrammerNameFlag == true) {
                        if (aparData.getProgrammerName() == null)
                                throw new IllegalArgumentException("Invalid programmerName for APAR closeURXApar");
                       }
                if (aparFlags.ReasonCodeFlag == true) {
                        if (aparData.getReasonCode() == null)
                                throw new IllegalArgumentException("Invalid reasonCode for APAR closeURXApar");
                       }
                if (aparFlags.SupportCodeFlag == true) {
                        if (aparData.getSupportCode() == null)
                                throw new IllegalArgumentException("Invalid supportCode for APAR closeURXApar");
                       }
                if (aparFlags.ProblemConclusionFlag == true) {
                        if (aparData.getProblemConclusion() == null) 
                                throw new IllegalArgumentException("Invalid problemConclusion for APAR closeURXApar");
                       }
                if (aparFlags.TemporaryFixFlag == true) {
                        if (aparData.getTemporaryFix() == null)
                                throw new IllegalArgumentException("Invalid temporaryFix for APAR closeURXApar");
                       }
                if (aparFlags.FailingModuleFlag == true) {
                        if (aparData.getFailingModule() == null)
                                throw new IllegalArgumentException("Invalid failingModule for APAR closeURXApar");
                       }
                if (aparFlags.FailingLvlFlag == true) {
                        if (aparData.getFailingLvl() == null)
                                throw new IllegalArgumentException("Invalid failingLevel for APAR closeURXApar");
                       }
                if (aparFlags.XSystemDataFlag == true) {
                        if (aparData.getXSystemData() == null)
                                throw new IllegalArgumentException("Invalid XSystemData for APAR closeURXApar");
                       }
                if (aparFlags.XSystemHiperSymptomFlag == true) {
                        if (aparData.getXSystemHiperSymptom() == null)
                                throw new IllegalArgumentException("Invalid XSystemHiperSymptom for APAR closeURXApar");
                       }
                // The modules/macros lines get two format passes: a token-length check, then a
                // positional layout check.
                if (aparFlags.ModulesMacrosFlag == true) {
                        // if the modules/macros flag is true, then the modules/macros array 
                        //	must be non-null and the values correct.
                        //
                        if (aparData.getModulesMacros() == null) {    // is the array null
                                throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeURXApar");
                                }
                        String temp[] = aparData.getModulesMacros();
                        rc = false;
                        // a first line of exactly NONE needs no further checks
                        if (temp[0].equals("NONE"))
                                rc = false; //valid entrance in line
                        else {
                                //  scan every line
                                for (int ii=0; ii<temp.length; ii++) {
                                        //  get a single line
                                        String line = temp[ii];
                                        // Tokens are split on whitespace. Any single token over 8
                                        // characters fails immediately, before the layout pass
                                        // runs.
                                        StringTokenizer st = new StringTokenizer(line);  //str tokenizer parses into fields separated by a space
                                        while (st.hasMoreTokens()) {
                                                //  p = a data segment in the line delimited by spaces  ex. line = dem xyz abcdefgh
                                                //  p = [dem][xyz][abcdefgh]
                                                //  p = [*1201NOSH]  must not contain string greater than eight
                                                String p = st.nextToken();
                                                if (p.length() > 8)
                                                        throw new IllegalArgumentException( "Invalid modulesMacros for APAR closeURXApar.");

                                               }
                                       }
                               }
                        // rc gathers failures across all lines, and a single exception is thrown
                        // after every line has been scanned.
                        String temp3[] = aparData.getModulesMacros();
                        rc = false;
                        if (temp3[0].equals("NONE"))
                                rc = false; //valid entrance in line
                        else {
                                for (int i=0; i<temp3.length; i++) {
                                        String t1 = temp3[i].toUpperCase();
                                        int offset = 0;
                                        int endPt = 0;
                                        // Each line must be 8-character entries separated by
                                        // single spaces. With n entries that is 9n-1 characters,
                                        // so length % 9 is 8, or 0 with a trailing space. Example:
                                        // "ABCDEFGH IJKLMNOP" is 17 long, and 17 % 9 = 8. Any
                                        // other remainder marks the line invalid.
                                        int mod9 = t1.length()%9;
                                        if ((mod9 != 8)&&(mod9 != 0)) {  //if invalid
                                                rc = true;
                                               } 
                                        for (int j=0; j<t1.length(); j+=9,j++) {
                                                // The 9th character of each 9-character slot
                                                // (offset+8) must be a space or NUL. The check is
                                                // skipped for the last slot on the line, which has
                                                // no separator after it.
                                                if ((t1.length() > (offset+9))&&(((t1.charAt(offset+8) != ' ')&&(t1.charAt(offset+8) != '\0')))) {
                                                        rc = true;
                                                } 
                                                offset +=9;
                                               }
                                       }
                               }
                        if (rc == true)
                                throw new IllegalArgumentException("Invalid modulesMacros format for APAR closeURXApar."
                                                + "  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");   
                       }  // end of ModulesMacrosFlag == true
                if (aparFlags.SrlsFlag == true) {
                        // if the srls flag is true, then the srls array must be non-null and values correct...
                        if (aparData.getSrls() == null)
                                throw new IllegalArgumentException("Invalid srls for APAR closeURXApar");
                        String temp2[] = aparData.getSrls();
                        rc = false;
                        // same layout check as modulesMacros, with entries of 10 characters
                        if (temp2[0].equals("NONE"))
                                rc = false; //valid entrance in line
                        else {
                                //  Parse and check for errors
                                for (int i=0; i<temp2.length; i++) {
                                        String t1 = temp2[i].toUpperCase();
                                        int offset = 0;
                                        // Same layout rule as modulesMacros, but with 10-character
                                        // entries. n entries give 11n-1 characters, so the
                                        // remainder must be 10, or 0 with a trailing space.
                                        // Example: two entries plus one space make 21 characters,
                                        // and 21 % 11 = 10.
                                        int mod11 = t1.length()%11;
                                        if ((mod11 != 10)&&(mod11 != 0)) {  //if invalid
                                                rc = true;
                                               } 
                                        for (int j=0; j<t1.length(); j+=11,j++) {
                                                // The 11th character of each 11-character slot
                                                // (offset+10) must be a space or NUL, except in the
                                                // last slot of the line.
                                                if ((t1.length() > (offset+11))&&(((t1.charAt(offset+10) != ' ')&&(t1.charAt(offset+10) != '\0')))) {
                                                        rc = true;
                                               }
                                                offset +=11;
                                               }
                                       }
                               }
                        if (rc == true)
                                throw new IllegalArgumentException("Invalid SRLS format for APAR closeURXApar. "
                                                + "  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
                       }  // end of SrlsFlag == true
                //
                // construct the SSCX APAR input string..
                SdiHeader Tsdi = new SdiHeader();
                int numberOfPointers = 5;
                // The 256-byte header plus the fixed elements written below for every call: user
                // id 6, password 8, APAR number 7, last alter time 6 and TREL 3, which sum to 30.
                // The 5 starting pointers are those same five elements.
                int lengthOfData = 20 + 266;
                // The loop runs length+1 times because a heading line (the CONST_...LINE1
                // constant) is written under the same element ahead of the caller's lines.
                // Example: 3 summary lines count 4 pointers and 4 * 64 = 256 bytes.
                for (int i=0; i<=aparData.getProblemSummary().length; i++) { // with pointer
                        numberOfPointers++;
                        lengthOfData += 64;
                       }
                for (int i=0; i<=aparData.getApplicableComponentLvls().length; i++) { // with pointer
                        numberOfPointers++;
                        lengthOfData += 64;
                       }
                if (aparFlags.CommentsFlag == true) {
                        for (int i=0; i<=aparData.getComments().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                // Single-byte elements add one data byte and one pointer. The six bytes for each
                // pointer are added together at the end.
                if (aparFlags.SystemOutageFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.DataLossFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.FunctionLossFlag == true) {
                        numberOfPointers++;  //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.HiperKeywordFlag == true) {
                        numberOfPointers++; //  with pointer
                        // Matches the 8-byte length given for the hiper keyword below. Programmer
                        // name 30, support code 8, failing module 8 and failing level 3 follow the
                        // same pairing.
                        lengthOfData += 8;
                       }
                if (aparFlags.HiperSwitchesFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.PerformanceFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.MSYSPLEXFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.PervasiveFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;     // without pointer
                       }
                if (aparFlags.ProgrammerNameFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 30;
                       }
                if (aparFlags.ReasonCodeFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.SupportCodeFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 8;
                       }
                if (aparFlags.TemporaryFixFlag == true) {
                        for (int i=0; i<=aparData.getTemporaryFix().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.CircumventionFlag == true) {
                        for (int i=0; i<=aparData.getCircumvention().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.ProblemConclusionFlag == true) {
                        for (int i=0; i<=aparData.getProblemConclusion().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.ModulesMacrosFlag == true) {
                        for (int i=0; i<=aparData.getModulesMacros().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.SrlsFlag == true) {
                        for (int i=0; i<=aparData.getSrls().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.FailingModuleFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 8;
                       }
                if (aparFlags.FailingLvlFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 3;  // without pointer
                       }
                if (aparFlags.XSystemDataFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.XSystemHiperSymptomFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                // Example with one problem summary line, one component level line and no optional
                // flags: 9 pointers, and 286 + 4 * 64 = 542 data bytes, plus 9 * 6 = 54, for 596
                // bytes in total.
                lengthOfData += (6 * numberOfPointers); // six bytes for each pointer
                // The sizing above must match byte for byte what the addElement calls below write.
                // Adding, removing or resizing an element means changing both places, and the byte
                // counts here must equal the lengths passed to addElement.
                byte byteInputData[] = new byte[lengthOfData]; //  construct the input block, header included
                int dataIndex = 0;
                // The header carries the final length and pointer count, so every size calculation
                // has to finish before this call.
                byte[] header = Tsdi.getHeader(retainInfo, lengthOfData, numberOfPointers, "SSCX");
                System.arraycopy (header, 0, byteInputData, dataIndex, 256);
                dataIndex += 256;
                // addElement returns the next free position, so the order of these calls fixes the
                // layout of the block after the header.
                dataIndex = addElement(byteInputData, dataIndex, 1236, 6, retainInfo.getID()); //  user id
                dataIndex = addElement(byteInputData, dataIndex, 1237, 8, retainInfo.getPW()); //  user password
                dataIndex = addElement(byteInputData, dataIndex, 650, 7, aparData.getAparNum().toUpperCase()); //  input element apar number
                dataIndex = addElement(byteInputData, dataIndex, 1273, 6, aparData.getLastAlterTime()); //  input element LASTALTERTIME
                // The heading constant and the caller's lines share element 1469. This is why the
                // sizing loop above counts one line more than the array holds.
                dataIndex = addElement(byteInputData, dataIndex, 1469, 64, SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
                dataIndex = addElement(byteInputData, dataIndex, 1469, 64, aparData.getProblemSummary()); // input problem summary
                dataIndex = addElement(byteInputData, dataIndex, 1475, 64, SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
                dataIndex = addElement(byteInputData, dataIndex, 1475, 64, aparData.getApplicableComponentLvls()); // input element applicable component levels
                dataIndex = addElement(byteInputData, dataIndex, 1716, 3, aparData.getTREL());                                        //  input element TREL
                if (aparFlags.CommentsFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 414, 64, aparData.getComments());                                       // comments
                       }
                if (aparFlags.SystemOutageFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 425, 1, aparData.getSystemOutage());     // system outage
                       }
                if (aparFlags.DataLossFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 426, 1, aparData.getDataLoss());  // data loss
                       }
                if (aparFlags.FunctionLossFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 427, 1, aparData.getFunctionLoss()); // function loss
                       }
                if (aparFlags.HiperKeywordFlag == true) {
                        // Values trimmed here are sent without leading or trailing blanks and are
                        // fitted to the element length given.
                        dataIndex = addElement(byteInputData, dataIndex, 442, 8, aparData.getHiperKeyword().trim());      //  hiper keyword
                       }
                if (aparFlags.HiperSwitchesFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 428, 1, aparData.getHiperSwitches()); // hiper switches
                       }
                if (aparFlags.PerformanceFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 429, 1, aparData.getPerformance()); //  performance
                       }
                if (aparFlags.MSYSPLEXFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 3892, 1, aparData.getMSYSPLEX());       //  MSYSPLEX
                       }
                if (aparFlags.PervasiveFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 431, 1, aparData.getPervasive());   //  pervasive
                       }
                if (aparFlags.ProgrammerNameFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1458, 30, aparData.getProgrammerName().trim());      //  programmer name
                       }
                if (aparFlags.ReasonCodeFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1465, 1, aparData.getReasonCode().trim()); //  reason code
                       }
                if (aparFlags.SupportCodeFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1466, 8, aparData.getSupportCode().trim());    //  support code
                       }
                if (aparFlags.ProblemConclusionFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1470, 64, SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1470, 64, aparData.getProblemConclusion());                      //   problem conclusion
                       }
                if (aparFlags.TemporaryFixFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1471, 64, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1471, 64, aparData.getTemporaryFix());                      //  temporary fix
                       }
                if (aparFlags.ModulesMacrosFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1472, 64, SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1472, 64, aparData.getModulesMacros());                   // modules macros
                       }
                if (aparFlags.SrlsFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1473, 64, SDI_CONSTANTS.CONST_SRLSLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1473, 64, aparData.getSrls());                               // srls
                       }
                if (aparFlags.CircumventionFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1476, 64, SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1476, 64, aparData.getCircumvention());             // circumvention
                       }
                if (aparFlags.FailingModuleFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1736, 8, aparData.getFailingModule());             //  failing module
                       }
                if (aparFlags.FailingLvlFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1737, 3, aparData.getFailingLvl());      //  failing level
                       }
                if (aparFlags.XSystemDataFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 430, 1, aparData.getXSystemData().trim()); // cross system data
                       }
                if (aparFlags.XSystemHiperSymptomFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1992, 1, aparData.getXSystemHiperSymptom().trim());      //  cross system hiper symptom
                       }
                // the data buffer is now loaded, need to get the values and send the request.
                // 
                // populate the local fields
                int timeLimit = retainInfo.getSocketTimeout();
                // These fields are overwritten on every call, so their values reflect only the
                // latest request made on this instance.
                mySignon = retainInfo.getID();
                // Seven spaces are appended so that a password shorter than 8 characters still
                // reaches 8 characters. Example: "AB" becomes "AB" followed by seven spaces, and
                // the first 8 characters are used.
                myPassword = (retainInfo.getPW() + "       ");
                signonArray = ByteHelper.StringToBytes(mySignon, 6);
                signonArray = AsciiToEbcdic.asc2ebc(signonArray);
                passwordArray = ByteHelper.StringToBytes(myPassword, 8);
                // Each password byte is converted to EBCDIC, then reduced by 63, keeping only the
                // low byte of the result. The loop works byte by byte because each byte needs the
                // extra adjustment, while the sign-on is converted as a whole array.
                for (int ii=0; ii<8; ii++) {
                        passwordArray[ii] = AsciiToEbcdic.asc2ebc(passwordArray[ii]);
                        byte temp1 = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[ii]) - 63);
                        passwordArray[ii] = temp1;
                       }
                byte compositeInputData[] = null;
                // The address setting decides which makeTheCall form is used. The form with the
                // extra false argument is taken when an IP name is used.
                if (retainInfo.getUseIPName())
                        compositeInputData = this.makeTheCall(retainInfo.getNode(), byteInputData, Tsdi, timeLimit, retainInfo, false);
                else
                        compositeInputData = this.makeTheCall(retainInfo.getNode(), byteInputData, Tsdi, timeLimit, retainInfo);
                //
                int returnCode = retainInfo.getReturnCode();        // check the return code for errors
                // Any non-zero return code always ends in a RETAINSDIException. The message
                // depends on whether an error message was requested, whether one came back
                // non-empty, and whether the request came from a browser.
                if (returnCode != 0) {
                        returnErrorMessage = retainInfo.getReturnErrorMessage();
                        fromBrowser = retainInfo.getReqFromBrowser();
                        if (returnErrorMessage == true) {
                                //
                                String errorMessage = null;
                                AparData aparDatas[] = getErrorMessage(compositeInputData);
                                // If the reply yields no entries, the exception carries only the
                                // return code.
                                if (aparDatas.length > 0) {
                                        errorMessage = aparDatas[0].errorMessage.trim();
                                        if ((errorMessage != null) && (errorMessage.length() != 0)) {
                                                // Browser requests get the message text without the
                                                // numeric return code in the text. The code is still
                                                // passed as the first argument.
                                                if (fromBrowser == true) {
                                                        throw new RETAINSDIException(returnCode, "Message " + errorMessage + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                                        "Error Message Returned 1", retainInfo.getNodeName() ); // $NON-NLS-1$
                                                } else {
                                                        throw new RETAINSDIException(returnCode, "Return Code " + "(" + returnCode + ")" + " - Error message - " + "(" + errorMessage + ")"
                                                                        + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                                        "Error Message Returned 2", retainInfo.getNodeName() ); // $NON-NLS-1$
                                                       }
                                        } else {
                                                throw new RETAINSDIException(returnCode, "Return Code " + "(" + returnCode + ")" + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                                "Error Message Not Returned 1", retainInfo.getNodeName() ); // $NON-NLS-1$
                                               }
                                } else {
                                        throw new RETAINSDIException(returnCode, "Return Code " + "(" + returnCode + ")" + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                        "Error Message Not Returned 2", retainInfo.getNodeName() ); // $NON-NLS-1$
                                       }
                        } else {
                                throw new RETAINSDIException(returnCode, "Return Code "  // $NON-NLS-1$
                                                + "(" + // $NON-NLS-1$
                                                returnCode + ")" + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                "Error Message Not Requested", retainInfo.getNodeName() ); // $NON-NLS-1$
                               }
                       }
                // This is reached only when the return code is 0, and the reply is still examined
                // here.
                checkForError(compositeInputData);
        }
}
