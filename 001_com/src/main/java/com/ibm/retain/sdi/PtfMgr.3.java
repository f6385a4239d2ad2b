package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * Builds and sends the PTF close transactions SSPG and SSPN. Each call overwrites the signon,
 * password and error-handling fields, so an instance serves one call at a time.
 */
public class PtfMgr extends SDITransactionBase {

    String mySignon = null;

    String myPassword = null;

    // up to 6 characters
    byte[] signonArray = new byte[6];

    // up to 8 characters
    byte[] passwordArray = new byte[8];

    boolean fromBrowser = false;

    boolean returnErrorMessage = false;

    /**
     * This method passes PTF answer information to RETAIN to update the specified
     * PTF (transaction SSPG).
     *
     * @param txData com.ibm.retain.sdi.dataflags.PtfData
     * @param ptfFlags com.ibm.retain.sdi.dataflags.PtfFlags
     * @param retainInfo com.ibm.retain.sdi.dataflags.RetainInfo
     */
    public void closeAnswer(PtfData txData, PtfFlags ptfFlags,
            RetainInfo retainInfo) throws java.lang.IllegalArgumentException,
            com.ibm.retain.sdi.RETAINSDIException {

        // The APARs list is required even when its flag is off, because its length is used when
        // the message size is counted.
        if (txData.getCoverLetterAparsList() == null) {
            throw new java.lang.IllegalArgumentException("Invalid APARs " +
            "fixed for PTF closeAnswer");
        }

        if (ptfFlags.CoverLetterAparsListFlag) {
            if (txData.getCoverLetterAparsList() == null) {
                throw new java.lang.IllegalArgumentException("Invalid APARs " +
                "fixed for PTF closeAnswer");
            }
        }

        int i = 0;
        int j = 0;
        int offset = 0;
        int x = 0;
        int y = 0;
        boolean badEntry = false;
        String tempLine = null;

        //
        // Make sure the lines for coverLetterAparsList are proper.
        //
        if (ptfFlags.CoverLetterAparsListFlag) {

            String lineString[] = txData.getCoverLetterAparsList();

            //
            // The first line should not exceed 48 characters.
            //
            if (lineString[0].toUpperCase().length() > 48) {

                throw new java.lang.IllegalArgumentException("Invalid " +
                "APARs fixed format for PTF closeAnswer.  The first line " +
                "cannot contain more than 48 characters.");
            }

            for (i = 0; i < lineString.length; i++) {
                tempLine = lineString[i];
                offset = 0;
                // each entry must be 7 chars followed by a space
                // last entry in a line should not have a space after it.
                x = tempLine.length() % 8;
                // The length modulo 8 must be 7 (no trailing separator) or 0 (trailing separator).
                // "AB12345 CD67890" has length 15, and 15 % 8 = 7.
                if ((x != 7) && (x != 0)) {
                    badEntry = true;
                }
                for (j = 0; j < (tempLine.length()); j+=8, j++) {
                    if (tempLine.length() > (offset + 8)) {
                        // A separator may be a space or a NUL character.
                        if ((tempLine.charAt(offset + 7) != ' ')
                          && (tempLine.charAt(offset + 7) != (byte) 0)) {

                            badEntry = true;
                        }
                    }
                    offset+=8;
                }
                // badEntry is not reset per line, but it can only be true just before the throw,
                // so no line inherits another line's result.
                if (badEntry) {
                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "coverLetterAparsList for PTF transAT.  Must be multiples " +
                    "of 7 characters each followed by a space except for the " +
                    "last entry in each line.");
                }
            } // for (i=0; i<lineString.length; i++) {

            //
            // If this is null, an Exception is thrown.
            //
            if (txData.getCoverLetterApplicableReleaseList() == null) {
                throw new java.lang.IllegalArgumentException("Invalid " +
                "applicable release for PTF closeAnswer");
            }

        } // if (ptfFlags.CoverLetterAparsListFlag) {

        String relString[] = txData.getCoverLetterApplicableReleaseList();

        //
        // The first line should not exceed 40 characters.
        //
        tempLine = relString[0].toUpperCase();
        if (tempLine.length() > 40) {

            throw new java.lang.IllegalArgumentException("Invalid " +
            "coverLetterApplicableReleaseList format for PTF closeAnswer.  " +
            "The first line cannot contain more than 40 characters.");
        }

        for (i = 0; i < relString.length; i++) {
            tempLine = relString[i];
            offset = 0;

            // This loop ensures that all entries are prefixed with "AR".
            x = offset + 2;
            // Entries sit in 6-column slots. For "AR123 AR456" (length 11), a = 1 and b = 5: the
            // prefix is checked at offsets 0 and 6, and the separator at offset 5.
            int a = (tempLine.length() / 6);
            int b = tempLine.length() % 6;
            for (y = 0; y <= a; y++) {
                if (!(tempLine.substring(offset, x).equals("AR"))) {
                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "coverLetterApplicableReleaseList for PTF transAT.  " +
                    "Each release must start with the prefix 'AR'.");
                }
                offset+=6;
                x=offset+2;
            }
            // check for correct number of spaces
            if ((b != 5) && (b != 0)) {
                throw new java.lang.IllegalArgumentException("Invalid " +
                "coverLetterApplicableReleaseList for PTF transAT.  Must be " +
                "multiples of 5 characters each followed by a space except " +
                "for the last entry in each line.");
            }
            offset = 0;
            // check that each complete entry is followed by a space.
            for (y = 0; y < a; y++) {
                // A separator may be a space or a NUL character.
                if ((tempLine.charAt(offset + 5) != ' ') &&
                  (tempLine.charAt(offset + 5) != (byte) 0)){

                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "PTFs applicable release format for PTF transAT");
                }
                offset+=6;
            }
        } // for (i=0; i<relString.length; i++) {

        // If Modules/Macros is null, throw an Exception.
        if (txData.getModulesMacrosList() == null) {
            throw new java.lang.IllegalArgumentException("Invalid PTFs " +
            "modules/macros list for PTF transAT");
        }

        String moduleString[] = txData.getModulesMacrosList();

        // The module length must not be greater than eight characters.
        if (moduleString[0].equals("NONE")) {
            // do nothing
        } else {
            // When the first line is exactly "NONE" (case-sensitive), no line gets the token
            // length check.
            for (i = 0; i < moduleString.length; i++) {
                tempLine = moduleString[i];
                for (StringTokenizer tok =
                    new StringTokenizer(tempLine); tok.hasMoreTokens();) {
                    // Tokens are split on StringTokenizer's default whitespace, and each may hold
                    // at most 8 characters.
                    if(tok.nextToken().length() > 8) {
                        throw new java.lang.IllegalArgumentException("Invalid"
                        + " modulesMacros for PTF closeAnswer.");
                    }
                }
            }
        }

        // each entry must be 8 chars followed by a space
        moduleString = txData.getModulesMacrosList();
        badEntry = false;

        for (i = 0; i < moduleString.length; i++) {
            tempLine = moduleString[i].toUpperCase();
            offset = 0;
            // This tests the first line for every line, so a first line of "NONE" exempts the
            // whole list.
            if (moduleString[0].equals("NONE")) {
                // do nothing
            } else {
                for (j = 0; j < (tempLine.length()); j+=9, j++) {
                    if (tempLine.length() > (offset + 9)) {
                        // Slots here are 9 columns wide: up to 8 characters, then a space or NUL
                        // at offset 8.
                        if ((tempLine.charAt(offset + 8) != ' ') &&
                          (tempLine.charAt(offset + 8) != (byte) 0)) {

                            badEntry = true;
                        }
                    }
                    offset+=9;
                }
            }
        } // for (i=0; i<moduleString.length; i++) {

        if (badEntry) {
            throw new java.lang.IllegalArgumentException("Invalid " +
            "modulesMacros for PTF closeAnswer.  Must be 'NONE' or multiples " +
            "of 8 characters each followed by a space except for the last " +
            "entry in each line.");
        }

        //
        // Validate the preReqs/coReqs information.
        //
        if ((ptfFlags.CoverLetterCoReqListFlag)
          && (txData.coverLetterCoReqList == null)) {

            // Only the flag makes the co-req list required. Without the flag it is neither checked
            // nor sent.
            throw new java.lang.IllegalArgumentException("Invalid " +
            "PTFs PreReq/CoReq for PTF closeAnswer");
        }

        //
        // Make sure the lines are proper
        //
        if (ptfFlags.CoverLetterCoReqListFlag) {
            offset = 0;

            String corqString[] = txData.getCoverLetterCoReqList();

            badEntry = false;

            for (i = 0; i < corqString.length; i++) {
                // each entry must be 7 chars followed by a space
                // last entry in a line should not have a space after it.
                tempLine = corqString[i];
                offset = 0;
                x = tempLine.length() % 8;
                if ((x != 7) && (x != 0)) {
                    badEntry = true;
                }
                for (j = 0; j < (tempLine.length()); j+=8, j++) {
                    if (tempLine.length() > (offset + 8)) {
                        if ((tempLine.charAt(offset + 7) != ' ')
                          && (tempLine.charAt(offset + 7) != (byte) 0)) {

                            badEntry = true;
                        }
                    }
                    offset+=8;
                }
                if (badEntry) {
                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "coverLetterCoReqList for PTF closeAnswer.  Must be " +
                    "multiples of 7 characters each followed by a space " +
                    "except for the last entry in each line.");
                }
            }  // for (i=0; i<corqString.length; i++) {
        } // if (CoverLetterCoReqListFlag) {

        SdiHeader h = new SdiHeader();

        // nlr is the number of lines; the six fixed lines are signon,
        // password, ptf number, fix release, volume id and alter time.
        int nlr = 6;
        // 256 header bytes, 6 overhead bytes per line, then the fixed fields
        int Msg_Size = 256 + 6 * nlr + 6 + 8 + 7 + 3 + 4 + 6;

        // each list line carries 6 overhead bytes and 64 bytes of text
        // add lines for environment
        for (i = 0; i <= txData.getCoverLetterEnvList().length; i++) {
            // The <= bound counts one line more than the list has, for the title line written
            // before the list.
            Msg_Size += 70;
            nlr++;
        }
        // add lines for apars
        for (i = 0; i < txData.getCoverLetterAparsList().length; i++) {
            // The bound is < here, not <=: APAR lines get no separate title line, because the
            // title is written into the first line.
            Msg_Size += 70;
            nlr++;
        }
        // add line count for applicable release
        for (i = 0; i < txData.getCoverLetterApplicableReleaseList().length;
          i++) {

            // Also < rather than <=: the release title shares the first release line.
            Msg_Size += 70;
            nlr++;
        }
        // add line count to modules/macros
        for (i = 0; i <= txData.getModulesMacrosList().length; i++) {
            Msg_Size += 70;
            nlr++;
        }
        // add comments
        if (ptfFlags.CommentsListFlag) {
            for (i = 0; i <= txData.getCommentsList().length; i++) {
                Msg_Size += 70;
                nlr++;
            }
        }
        // add lines for supercedes
        if (ptfFlags.CoverLetterSuperListFlag) {
            for (i = 0; i <= txData.getCoverLetterSuperList().length; i++) {
                Msg_Size += 70;
                nlr++;
            }
        }
        // add lines for prerequs or coreqs
        if (ptfFlags.CoverLetterCoReqListFlag) {
            for (i = 0; i <= txData.getCoverLetterCoReqList().length; i++) {
                Msg_Size += 70;
                nlr++;
            }
        }
        if (ptfFlags.CloseDateFlag) {
            // The close date line takes 6 overhead bytes plus an 8-byte date, matching the write
            // at the end.
            Msg_Size += 14;
            nlr++;
        }

        // Example with 2 environment lines, 1 APAR line, 1 release line, 1 module line and no
        // optional lists: nlr = 6 + 3 + 1 + 1 + 2 = 13, and Msg_Size = 326 + 7 * 70 = 816. Every
        // element written below must fit in this size.
        byte[] message = new byte[Msg_Size];

        int ptr = 0;
        // The header is built from Msg_Size and nlr, so both must be final before this call.
        System.arraycopy(h.getHeader(retainInfo, Msg_Size, nlr, "SSPG"), 0,
            message, ptr, 256);

        // add signon and password
        ptr = addElement(message, ptr + 256, 1236, 6, retainInfo.getID());
        ptr = addElement(message, ptr, 1237, 8, retainInfo.getPW());

        // add the ptf number
        ptr = addElement(message, ptr, 650, 7, txData.getPtfNum());

        // add modules/macros, we always have this
        ptr = addElement(message, ptr, 1472, 64,
            SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
        ptr = addElement(message, ptr, 1472, 64,
            txData.getModulesMacrosList());

        // add ptf_applicable_release: we always need this
        for (int k = 0; k < txData.coverLetterApplicableReleaseList.length;
          k++) {

            byte propertystring[] = new byte[txData
              .coverLetterApplicableReleaseList[k].length()];
            byte tempstring[] = new byte[64];
            byte tempstring2[] = new byte[64];

            // Only the first 64 bytes of this EBCDIC copy are ever used.
            byte contents[] = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(
              txData.coverLetterApplicableReleaseList[k], txData
              .coverLetterApplicableReleaseList[k].length()));
            for (i = 0; i < 64; i++) {
                // every sixth byte separates two entries
                y = (i + 1) % 6;
                if (i > 2) {
                    if (y == 0) {
                        // Separator columns (5, 11, 17, ...) are forced to 0 whatever the input
                        // holds, and columns past the end of the line are padded with 0. For
                        // "AR123 AR456", bytes 0-4 and 6-10 are copied and byte 5 becomes 0.
                        tempstring2[i] = 0;
                    } else {
                        if (i < txData.coverLetterApplicableReleaseList[k]
                          .length()) {
                            tempstring2[i] = contents[i];
                        } else {
                            tempstring2[i] = 0;
                        }
                    }
                } else {
                    if (i < txData.coverLetterApplicableReleaseList[k].length()) {
                        tempstring2[i] = contents[i];
                    } else {
                        tempstring2[i] = 0;
                    }
                }
            }
            // The first line gets the 24-byte title before its data, leaving 40 bytes for entries.
            // This is why the first release line is limited to 40 characters.
            if (k == 0) {
                // add header info
                for (i = 0; i < 64; i++) {

                    if (i < 24) {
                        tempstring[i] = SDI_CONSTANTS
                            .CONST_PTFAPPLICABLERELEASELINE1[i];
                    } else {
                        tempstring[i] = tempstring2[i - 24];
                    }
                }
                ptr = addElement(message, ptr, 1479, 64, tempstring);
            } else {
                ptr = addElement(message, ptr, 1479, 64, tempstring2);

            }
        }
        // add environment, we always have this
        txData.setCoverLetterEnvLine1(SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
        ptr = addElement(message, ptr, 1480, 64,
            SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
        ptr = addElement(message, ptr, 1480, 64,
            txData.getCoverLetterEnvList());

        // add fixed apar
        if (ptfFlags.CoverLetterAparsListFlag) {
            for (int k = 0; k < txData.coverLetterAparsList.length; k++) {

                byte propertystring[] = new byte[txData
                    .coverLetterAparsList[k].length()];
                byte tempstring[] = new byte[64];
                byte tempstring2[] = new byte[64];

                byte contents[] = AsciiToEbcdic.asc2ebc(ByteHelper
                    .StringToBytes(txData.coverLetterAparsList[k], txData
                    .coverLetterAparsList[k].length()));

                // unused positions are filled with 64, the EBCDIC space
                for (i = 0; i < 64; i++) {
                    // y is 0 only at i = 63, so the last byte of every APAR line is always 64.
                    // Text beyond 63 characters is dropped.
                    y = (i + 1) % 64;
                    if (i > 6) {
                        if (y == 0) {
                            tempstring2[i] = 64;
                        } else {
                            if (i < txData.coverLetterAparsList[k].length()) {
                                tempstring2[i] = contents[i];
                            } else {
                                tempstring2[i] = 64;
                            }
                        }
                    } else {
                        if (i < txData.coverLetterAparsList[k].length()) {
                            tempstring2[i] = contents[i];
                        } else {
                            tempstring2[i] = 64;
                        }
                    }
                }
                // The first line gets the 16-byte title before its data, leaving 48 bytes for
                // entries. This is why the first APAR line is limited to 48 characters.
                if (k == 0) {
                    // add header info
                    for (i = 0; i < 64; i++) {

                        if (i < 16) {
                            tempstring[i] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[i];
                        } else {
                            tempstring[i] = tempstring2[i - 16];
                        }
                    }
                    ptr = addElement(message, ptr, 1481, 64, tempstring);
                } else {
                    ptr = addElement(message, ptr, 1481, 64, tempstring2);

                }
            }
        }

        // add fix release
        ptr = addElement(message, ptr, 1715, 3, txData.getFixRelease());

        // add ptf volume id
        ptr = addElement(message, ptr, 1744, 4, txData.getPtfVolId());

        // add alter time
        ptr = addElement(message, ptr, 1273, 6, txData.getLastAlterTime());

        // add comments
        if (ptfFlags.CommentsListFlag) {
            ptr = addElement(message, ptr, 414, 64,
                SDI_CONSTANTS.CONST_COMMENTSLINE1);
            ptr = addElement(message, ptr, 414, 64, txData
                .getCommentsList());
        }

        // add supercedes
        if (ptfFlags.CoverLetterSuperListFlag) {
            ptr = addElement(message, ptr, 1482, 64,
                SDI_CONSTANTS.CONST_SUPERCEDESLINE1);
            ptr = addElement(message, ptr, 1482, 64, txData
                .getCoverLetterSuperList());
        }

        // add prereqs_coreqs
        if (ptfFlags.CoverLetterCoReqListFlag) {
            ptr = addElement(message, ptr, 1483, 64,
                SDI_CONSTANTS.CONST_PREREQSCOREQSLINE1);
            ptr = addElement(message, ptr, 1483, 64,
                txData.getCoverLetterCoReqList());
        }

        // add close date
        if (ptfFlags.CloseDateFlag) {
            // This is the last element, so the returned position is not needed.
            addElement(message, ptr, 1704, 8, txData.getCloseDate());
        }

        int theTimeout = retainInfo.getSocketTimeout();

        mySignon = retainInfo.getID();

        // Seven spaces are appended so that any password of one character or more fills the 8
        // bytes taken next.
        myPassword = retainInfo.getPW() + "       ";

        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (i = 0; i < 8; i++) {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            // Each EBCDIC byte is lowered by 0x3f and only the low byte is kept. A padding space
            // (64) becomes 1.
            byte A = ByteHelper.ByteFromIntLow(ByteHelper
                .IntFromByte(passwordArray[i]) - 0x3f);
            passwordArray[i] = A;

        }
        byte[] reply;
        // getUseIPName picks the makeTheCall overload. The extra argument is always false here.
        if (retainInfo.getUseIPName()) {
            reply = makeTheCall(retainInfo.getNode(), message, h,
                theTimeout, retainInfo, false);
        } else {
            reply = makeTheCall(retainInfo.getNode(), message, h,
                theTimeout, retainInfo);
        }

        //
        // Check the response.
        //
        checkForError(reply);
        int errorCode = retainInfo.getReturnCode();
        // Any nonzero code ends in a RETAINSDIException; zero returns normally.
        if (errorCode != 0) {
            // These fields are set only on the error path, and they choose the exception text.
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();
            if (returnErrorMessage) {
                PtfData[] ptfData = getErrorMessage(reply);
                String errorText = null;
                // Reply text is used only when at least one entry comes back with non-blank text.
                // Otherwise only the return code is reported. Each branch passes its own
                // last-but-one argument, so the cases can be told apart.
                if (ptfData.length > 0) {
                    errorText = ptfData[0].errorMessage.trim();
                    if ( ( errorText != null ) && ( errorText.length() != 0 ) ) {                  
	            	    // The browser form shows just the message; the other form also carries the
	            	    // return code.
	            	    if (fromBrowser) {
	                        throw new RETAINSDIException(
	                        	errorCode, 
	                        	"Message " + errorText +
	                              " from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
	                              "Error Message Returned 1", retainInfo.getNodeName());
	                    } else {
	                        throw new RETAINSDIException(
	                            errorCode, "Return Code (" + errorCode
	                              + ") - Error message - (" + errorText +
	                              ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
	                              "Error Message Returned 2", retainInfo.getNodeName());
	                    }
	            	} else {
		            	throw new RETAINSDIException(errorCode, 
		                    "Return Code (" + errorCode + 
		                    ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
		                    "Error Message Not Returned 1", retainInfo.getNodeName());
	            	}
                } else {
                    throw new RETAINSDIException(errorCode, 
                        "Return Code (" + errorCode + 
                        ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
                        "Error Message Not Returned 2", retainInfo.getNodeName());
                }
            } else {
                throw new RETAINSDIException(errorCode, 
                    "Return Code (" + errorCode + 
                    ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
                    "Error Message Not Requested", retainInfo.getNodeName());
            }
        } else {
            // reply was OK;
        }
    } // End of closeAnswer

    /**
     * This method sends a close NAV request (transaction SSPN) for the
     * specified PTF to RETAIN.
     *
     * @param txData com.ibm.retain.sdi.dataflags.PtfData
     * @param ptfFlags com.ibm.retain.sdi.dataflags.PtfFlags
     * @param retainInfo com.ibm.retain.sdi.dataflags.RetainInfo
     */
    public void closeNAV(PtfData txData, PtfFlags ptfFlags,
            RetainInfo retainInfo) throws java.lang.IllegalArgumentException,
            com.ibm.retain.sdi.RETAINSDIException {

        SdiHeader h = new SdiHeader();

        // four lines: signon, password, ptf number and alter time
        int nlr = 4;
        // 256 header bytes, 6 overhead bytes per line, then the fields
        int Msg_Size = 256 + 6 * nlr + 6 + 8 + 7 + 6;

        // nlr = 4 gives Msg_Size = 256 + 24 + 27 = 307. The four writes below fill it exactly.
        byte[] message = new byte[Msg_Size];

        int ptr = 0;
        System.arraycopy(h.getHeader(retainInfo, Msg_Size, nlr, "SSPN"), 0, message, ptr, 256);

        ptr = addElement(message, ptr + 256, 1236, 6, retainInfo.getID());

        ptr = addElement(message, ptr, 1237, 8, retainInfo.getPW());

        ptr = addElement(message, ptr, 650, 7, txData.getPtfNum());

        // This is the last element, so the returned position is not needed.
        addElement(message, ptr, 1273, 6, txData.getLastAlterTime());

        int theTimeout = retainInfo.getSocketTimeout();


        mySignon = retainInfo.getID();

        // The padding and byte conversion here match closeAnswer.
        myPassword = retainInfo.getPW() + "       ";

        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i = 0; i < 8; i++) {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            byte a = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 0x3f);
            passwordArray[i] = a;

        }

        byte reply[];
        if (retainInfo.getUseIPName()) {
            reply = makeTheCall(retainInfo.getNode(), message, h, theTimeout, retainInfo, false);
        } else {
            reply = makeTheCall(retainInfo.getNode(), message, h, theTimeout, retainInfo);
        }
        // Check the response.
        checkForError(reply);
        int errorCode = retainInfo.getReturnCode();
        // The error handling is the same as in closeAnswer, with closeNAV names in the text.
        if (errorCode != 0) {
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();
            if (returnErrorMessage) {
            	PtfData[] ptfData = getErrorMessage(reply);
                String errorText = null;
                if (ptfData.length > 0) {
                    errorText = ptfData[0].errorMessage.trim();
                    if ( ( errorText != null ) && ( errorText.length() != 0 ) ) {                
	                    if (fromBrowser) {
	                        throw new RETAINSDIException(
	                          errorCode, "Message " + errorText +
	                          " from PtfMgr.closeNAV SSPN", "closeNAV 1",
	                          "Error Message Returned 1", retainInfo.getNodeName());
	                    } else {
	                        throw new RETAINSDIException(
	                          errorCode, "Return Code (" + errorCode + 
	                          ") - Error message - (" + errorText +
	                          ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
	                          "Error Message Returned 2", retainInfo.getNodeName());
	                    }
	            	} else {
	                    throw new RETAINSDIException(errorCode, 
	                      "Return Code (" + errorCode +
	                      ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
	                      "Error Message Not Returned 1", retainInfo.getNodeName());
	            	}
                } else {
                    throw new RETAINSDIException(errorCode, 
                      "Return Code (" + errorCode +
                      ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
                      "Error Message Not Returned 2", retainInfo.getNodeName());
                }
            } else {
                throw new RETAINSDIException(errorCode, 
                  "Return Code (" + errorCode +
                  ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
                  "Error Message Not Requested", retainInfo.getNodeName());
            }
        } else {
            // reply was OK;
        }
    } // End of closeNAV
}  // End of PtfMgr class
