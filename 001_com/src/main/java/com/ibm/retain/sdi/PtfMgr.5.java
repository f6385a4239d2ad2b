package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * This class provides functionality to interact
 * with RETAIN to manage PTFs.
 */
public class PtfMgr extends SDITransactionBase {
        
    /**
     * These fields are overwritten on every call, so they only ever hold the values from the most
     * recent transaction.
     */
    String mySignon = null;
    String myPassword = null;
    byte [] signonArray = new byte[6];
    byte [] passwordArray = new byte [8];
    boolean fromBrowser = false;
    boolean returnErrorMessage = false;
    
    /**
     * Sends the SSCS transaction for a PTF with its cover letter lines:
     * the APARs fixed, the applicable releases and, when flagged,
     * the environment lines.
     */
    public void copySendPTF(PtfData ptfData, PtfFlags ptfFlags, RetainInfo RETAINInfo)
    	throws IllegalArgumentException, RETAINSDIException
    {
        
        // Check the required arrays
    	if (ptfData.getCoverLetterAparsList() == null) {
    		throw (new IllegalArgumentException("Invalid APARs fixed for PTF copySendPTF"));
    	} else {
            int i, errFlag, numAparsInArray, aparPtr;
    	    aparPtr = 0;
    	    numAparsInArray = 0;
    	    errFlag = 0;
            String [] aparsToCheck = ptfData.getCoverLetterAparsList();
            String oneAparLine = null;
            
            // Each APAR line is a run of 7-character APAR numbers, each followed by one separator
            // except the last, so a valid length is 7 or 0 modulo 8; "AB12345 CD67890" has length
            // 15, and 15 % 8 = 7. A null list is rejected above, but an empty list passes and
            // sends no APAR lines.
            for (i=0; i < aparsToCheck.length; i++) {
                oneAparLine = aparsToCheck[i];
                int lengthMod = oneAparLine.length() % 8;
                
                // The first line is sent after a 16-byte prefix inside a 64-byte element, so it
                // can hold at most 64 - 16 = 48 characters.
                if ((i == 0) && (oneAparLine.length() > 48))
                {
                    throw (new IllegalArgumentException("Invalid coverLetterAparsList for PTF copySendPTF.  The first element must not contain more than 48 characters."));
                }
                
                // Length check
                if ((lengthMod != 7) && (lengthMod != 0)) {
                    errFlag = 1;
                }
                
                // Format check
                numAparsInArray = 0;
                // Only the last in the list will be shorter
                while (numAparsInArray < oneAparLine.length()) {
                    if (oneAparLine.length() > aparPtr+8) {
                        // The separator after each 7-character APAR may be a blank or a NUL.
                        if ((oneAparLine.charAt(aparPtr+7) != ' ') && (oneAparLine.charAt(aparPtr+7) != (char)0)) {
                            errFlag = 1;
                        }
                    }
                    numAparsInArray += 9;
                    aparPtr += 8;
                }
            }
            
            if (errFlag != 0) {
                throw (new IllegalArgumentException("Invalid coverLetterAparsList for PTF copySendPTF.  Must be multiples of 7 characters each followed by a space except for the last entry in each line."));
            }
    	}
    	if (ptfData.getCoverLetterApplicableReleaseList() == null) {
    		throw (new IllegalArgumentException("Invalid applicable release for PTF copySendPTF"));
    	} else {
            int i, errFlag, numRelsInArray, relPtr;
    	    relPtr = 0;
    	    numRelsInArray = 0;
    	    errFlag = 0;
            String [] relsToCheck = ptfData.getCoverLetterApplicableReleaseList();
            String oneRelLine = null;
            
            for (i=0; i < relsToCheck.length; i++) {
                oneRelLine = relsToCheck[i];
                // Release entries are 5 characters plus a separator, so a valid length is 5 or 0
                // modulo 6; "AR123 AR456" has length 11, and 11 % 6 = 5.
                int lengthMod = oneRelLine.length() % 6;
                int numberInList = oneRelLine.length() / 6;
                int prefixStart = 0;
                int j;
                
                // The first release line is sent after a 24-byte prefix, so it can hold at most 64
                // - 24 = 40 characters.
                if ((i == 0) && (oneRelLine.length() > 40))
                {
                	throw (new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF copySendPTF.  The first element must not contain more than 40 characters."));
                }
                
                // Verify that all entries start with "AR" prefix
                for (j=0; j<numberInList; j++) {
                	if (!(oneRelLine.substring(prefixStart, prefixStart+2).equals("AR"))) {
                		throw (new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF copySendPTF.  Each release must start with the prefix 'AR'."));
                	}
                	prefixStart += 6;
                }

                // Length check
                if ((lengthMod != 5) && (lengthMod != 0)) {
                	throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF copySendPTF.  Must be multiples of 5 characters each followed by a space except for the last entry in each line.");
                }
                
                // format check
                numRelsInArray = 0;
                relPtr = 0;
                // Within each full slot, the sixth character must be a blank or a NUL.
                while (numRelsInArray < numberInList) {
                    if ((oneRelLine.charAt(relPtr+5) != ' ') && (oneRelLine.charAt(relPtr+5) != (char)0)) {
                    	throw (new IllegalArgumentException("Invalid PTFs applicable release format for PTF copySendPTF"));
                    }
                    relPtr += 6;
                    numRelsInArray++;
                }
            }
    	}
    	
    	// check for optional arrays only if they are indicated in their flags
    	
    	if (ptfFlags.CoverLetterEnvListFlag) {
    		if (ptfData.coverLetterEnvironmentList == null) {
    		   throw (new IllegalArgumentException("Invalid PTFs coverletter environment for PTF copySendPTF"));
    		}
    	}
   
    	SdiHeader hdr = new SdiHeader();
        // The four fixed elements are signon, password, last alter time and PTF number.
        int numElements = 4;
        // header, signon, password, last alter time and PTF number
        int totalInput = 256 + 6 + 8 + 6 + 7;
        int j;
        String [] aparsArray = null;
        String [] relArray = null;
        
     	byte [] cmdLine;
     	aparsArray = ptfData.getCoverLetterAparsList();
        
        for (j=0; j < aparsArray.length; j++) {
        	totalInput += 64;
        	numElements++;
        }
        
        relArray = ptfData.getCoverLetterApplicableReleaseList();
        
        for (j=0; j < relArray.length; j++) {
            totalInput += 64;
            numElements++;
        }

        if (ptfFlags.CoverLetterEnvListFlag) {
            for (j=0; j <= ptfData.getCoverLetterEnvList().length; j++) {
                totalInput += 64;
                numElements++;
            }
        }
        // each element carries a 6 byte element header
        totalInput += 6 * numElements;
     	
        // For example, two APAR lines, one release line and no environment give 7 elements and 283
        // + 3 * 64 + 7 * 6 = 517 bytes.
        cmdLine = new byte[totalInput];
        int offset = 0;
        // The header carries the total length and element count, so both must match exactly what
        // is appended below.
        System.arraycopy(hdr.getHeader(RETAINInfo,
        	                        totalInput,
        							numElements,
        							"SSCS"),0, cmdLine, offset, 256);
        offset += 256;
    	// Each addElement call returns the offset just past the element it wrote, so the calls
    	// must stay chained in order.
    	offset = addElement(cmdLine, offset, 1236, 6, RETAINInfo.getID());
        offset = addElement(cmdLine, offset, 1237, 8, RETAINInfo.getPW());
        offset = addElement(cmdLine, offset, 1273, 6, ptfData.getLastAlterTime());
        offset = addElement(cmdLine, offset, 650, 7, ptfData.getPtfNum());

        int saveOffset=offset;
        // Release lines are appended before the APAR lines, even though the validation above
        // handles the APAR lines first.
        for (j=0;j<ptfData.coverLetterApplicableReleaseList.length; j++) {
            byte [] chkArray = new byte[ptfData.coverLetterApplicableReleaseList[j].length()];
            byte [] cmd1Array = new byte[64];
            byte [] cmd2Array = new byte[64];
            byte [] tmpArray = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterApplicableReleaseList[j],
                                                     ptfData.coverLetterApplicableReleaseList[j].length()));
            int k,l;
            for (k=0; k<64; k++) {
                // Positions 5, 11, 17 and so on are separator slots and are forced to 0x00. Bytes
                // past the end of the string are zero-filled, and characters after 64 are dropped.
                l = (k+1) % 6;
                if ((k > 2) && (l == 0)) {
                    cmd2Array[k] = 0x00;
                }   else if (k < (ptfData.coverLetterApplicableReleaseList[j].length())) {
                    cmd2Array[k] = tmpArray[k];
                }   else {
                    cmd2Array[k] = 0x00;
                }
            }
            // The first line gets the 24-byte release prefix, followed by its first 40 encoded
            // bytes.
            if (j == 0) {
                for (k = 0; k < 64; k++) {
                    if (k < 24) {
                        cmd1Array[k] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[k];
                    }  else {
                        cmd1Array[k] = cmd2Array[k-24];
                    }
                }
                offset = addElement(cmdLine, offset, 1479, 64, cmd1Array);
            }  else {
                offset = addElement(cmdLine, offset, 1479, 64, cmd2Array);
            }
        }

        saveOffset = offset;
        for (j=0;j<ptfData.coverLetterAparsList.length; j++) {
            byte [] chkArray = new byte[ptfData.coverLetterAparsList[j].length()];
            byte [] cmd1Array = new byte[64];
            byte [] cmd2Array = new byte[64];
            byte [] tmpArray = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterAparsList[j],
                                                     ptfData.coverLetterAparsList[j].length()));
            int k,l;
            for (k=0; k<64; k++) {
                // Because l is zero only at k = 63, only the last byte is forced to the EBCDIC
                // blank 0x40. All padding is 0x40 as well.
                l = (k+1) % 64;
                if ((k > 6) && (l == 0)) {
                    cmd2Array[k] = 0x40;
                }   else if (k < (ptfData.coverLetterAparsList[j].length())) {
                    cmd2Array[k] = tmpArray[k];
                }   else {
                    cmd2Array[k] = 0x40;
                }
            }
            // The first APAR line gets the 16-byte prefix, followed by its first 48 encoded bytes.
            if (j == 0) {
                for (k = 0; k < 64; k++) {
                    if (k < 16) {
                        cmd1Array[k] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[k];
                    }  else {
                        cmd1Array[k] = cmd2Array[k-16];
                    }
                }
                offset = addElement(cmdLine, offset, 1481, 64, cmd1Array);
            }  else {
                offset = addElement(cmdLine, offset, 1481, 64, cmd2Array);
            }
        }

        if (ptfFlags.CoverLetterEnvListFlag) {
        	// The environment section is one constant line followed by the caller's environment
        	// data.
        	offset = addElement(cmdLine, offset, 1480, 64, SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
        	offset = addElement(cmdLine, offset, 1480, 64, ptfData.getCoverLetterEnvList());
        }
        
        int socketTimeout = RETAINInfo.getSocketTimeout();
        mySignon = RETAINInfo.getID();
      	// Seven blanks are appended so that any password of at least one character fills all 8
      	// bytes.
      	myPassword = RETAINInfo.getPW() + "       ";
        
      	signonArray = ByteHelper.StringToBytes(mySignon, 6);
      	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
      	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
      	int z;
      	// Each byte is converted to EBCDIC, then 63 is subtracted and only the low 8 bits are
      	// kept. For example, 0x40 becomes 0x01.
      	for (z = 0; z < 8; z++) {
      		passwordArray[z] = AsciiToEbcdic.asc2ebc(passwordArray[z]);
      		byte tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[z]) - 63);
      		passwordArray[z] = tempByte;
      	}
        byte [] rspdata;

      	// The extra false argument is passed only when the node is addressed by IP name.
      	if (RETAINInfo.getUseIPName()) {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo, false);
      	}  else {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo);
      	}
      	checkForError(rspdata);
      	
        int rc = RETAINInfo.getReturnCode();
        
        // A nonzero return code always ends in a RETAINSDIException. The message text is fetched
        // only when the caller requested it.
        if (rc != 0) {
            returnErrorMessage = RETAINInfo.getReturnErrorMessage();
            fromBrowser = RETAINInfo.getReqFromBrowser();
            
            if (!returnErrorMessage) {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.copySendPTF SSCS",
                        "copySendPTF 1","Error Message Not Requested",RETAINInfo.getNodeName());
            }
            
            // Only the first returned entry's message is used.
            PtfData returnData[] = getErrorMessage(rspdata);
            
            if (returnData.length > 0) {
                String returnMessage = returnData[0].errorMessage.trim();
            
                if ((returnMessage != null) && (returnMessage.length() != 0)) {
                    // Browser requests get the bare message; other requests get the return code
                    // and the message.
                    if (fromBrowser) {
                        throw new RETAINSDIException(rc,"Message "+returnMessage+" "+"from PtfMgr.copySendPTF SSCS",
                               "copySendPTF 1","Error Message Returned 1", RETAINInfo.getNodeName());
                    }  else {
                        throw new RETAINSDIException(rc,"Return Code ("+rc+") - "+"Error message - ("+returnMessage+") "+
                                						 "from PtfMgr.copySendPTF SSCS","copySendPTF 1","Error Message Returned 2",RETAINInfo.getNodeName());
                    }
                }  else {
                    throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.copySendPTF SSCS",
                            "copySendPTF 1","Error Message Not Returned 1",RETAINInfo.getNodeName());
                }
            }  else {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.copySendPTF SSCS",
                        "copySendPTF 1","Error Message Not Returned 2",RETAINInfo.getNodeName());
            }
        }
        return;    	
    }

    /**
     * Sends the SSRO transaction to reopen the given PTF,
     * optionally with the current change team.
     */
    public void reopenPtf(PtfData ptfData,
    				         PtfFlags ptfFlags,
    				         byte [] lastAlterTime,
    				         RetainInfo RETAINInfo)
                throws IllegalArgumentException, RETAINSDIException
    {
        
    	// Make sure that required parameters are not null
        if (ptfData.ptfNum == null) {
    	    throw (new IllegalArgumentException("Invalid PTF number for PtfMgr reopenPTF"));
    	}
    	
        // Unlike copySendPTF, the last alter time here is supplied by the caller rather than taken
        // from ptfData.
        if (lastAlterTime == null) {
    	    throw (new IllegalArgumentException("Invalid last alter time for APAR reopenApar"));
    	}
    	
       	SdiHeader hdr = new SdiHeader();
        int numElements = 4;
        int totalInput = numElements * 6 + 256 + 6+ 8 + 7 + 6;
     	byte [] cmdLine;
       	
     	if (ptfFlags.CurrentChangeTeamFlag) {
        	totalInput += 6;
     	    numElements++;
     	}
        cmdLine = new byte[totalInput];
        int offset = 0;
        System.arraycopy(hdr.getHeader(RETAINInfo,
        	                        totalInput,
        							numElements,
        							"SSRO"),0, cmdLine, offset, 256);
        offset += 256;
        offset = addElement(cmdLine, offset, 1236, 6, RETAINInfo.getID());
        offset = addElement(cmdLine, offset, 1237, 8, RETAINInfo.getPW());
        // The PTF number is uppercased before it is sent.
        offset = addElement(cmdLine, offset, 650, 7, ptfData.ptfNum.toUpperCase());
        offset = addElement(cmdLine, offset, 1273, 6, lastAlterTime);

     	// The current change team is trimmed and sent as an extra element only when its flag is
     	// set.
     	if (ptfFlags.CurrentChangeTeamFlag) {
    		offset = addElement(cmdLine, offset, 1701, 6, ptfData.getCurrentChangeTeam().trim());
     	}
        
        int socketTimeout = RETAINInfo.getSocketTimeout();
        mySignon = RETAINInfo.getID();
      	myPassword = RETAINInfo.getPW() + "       ";
        
      	signonArray = ByteHelper.StringToBytes(mySignon, 6);
      	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
      	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
      	int z;
      	for (z = 0; z < 8; z++) {
      		passwordArray[z] = AsciiToEbcdic.asc2ebc(passwordArray[z]);
      		byte tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[z]) - 63);
      		passwordArray[z] = tempByte;
      	}
        byte [] rspdata;

      	if (RETAINInfo.getUseIPName()) {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo, false);
      	}  else {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo);
      	}
      	
        int rc = RETAINInfo.getReturnCode();
        
        // Here the return code is examined before checkForError runs on the response.
        if (rc != 0) {
            returnErrorMessage = RETAINInfo.getReturnErrorMessage();
            fromBrowser = RETAINInfo.getReqFromBrowser();
            
            if (!returnErrorMessage) {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.reopenPTF SSRO",
                        "reopenPTF 1","Error Message Not Requested",RETAINInfo.getNodeName());
            }
            
            PtfData returnData[] = getErrorMessage(rspdata);
            
            if (returnData.length > 0) {
                String returnMessage = returnData[0].errorMessage.trim();
            
                if ((returnMessage != null) && (returnMessage.length() != 0)) {
                    if (fromBrowser) {
                        throw new RETAINSDIException(rc,"Message "+returnMessage+" "+"from PtfMgr.reopenPTF SSRO",
                               "reopenPTF 1","Error Message Returned 1", RETAINInfo.getNodeName());
                    }  else {
                        throw new RETAINSDIException(rc,"Return Code ("+rc+") - "+"Error message - ("+returnMessage+") "+
                                						 "from PtfMgr.reopenPTF SSRO","reopenPTF 1","Error Message Returned 2",RETAINInfo.getNodeName());
                    }
                }  else {
                    throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.reopenPTF SSRO",
                            "reopenPTF 1","Error Message Not Returned 1",RETAINInfo.getNodeName());
                }
            }  else {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.reopenPTF SSRO",
                        "reopenPTF 1","Error Message Not Returned 2",RETAINInfo.getNodeName());
            }
        }
        
        checkForError(rspdata);
        return;   	
    }

}
