package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/** This class provides the services to access APARs
 *
 */
public class AparMgr extends SDITransactionBase {

    String mySignon = null;
    String myPassword = null;
    byte signonArray[] = new byte[6];
    byte passwordArray[] = new byte[8];
    boolean fromBrowser = false;
    boolean returnErrorMessage = false;

	/**
	* Method closeMCHApar closes an apar with the SSCM transaction.
	* @param aparData an AparData object
	* @param aparFlags an AparFlags object
	* @param info a RetainInfo object
	* @see AparData
	* @see RetainInfo
	* @exception java.lang.IllegalArgumentException
	* @exception com.ibm.retain.sdi.RETAINSDIException
	*/
	
    public void closeMCHApar(AparData aparData, AparFlags aparFlags, RetainInfo info)
        throws IllegalArgumentException,RETAINSDIException{
        
        byte replybuffer[];
        if (aparData == null) {
            throw new IllegalArgumentException(
                "Null AparData parameter for APAR closeMCHApar");
        }
        
        if ( (!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag) ) {
           throw new IllegalArgumentException(
                "APAR closeMCHApar must contain an Apar number or the records IRIS file and symbol");
        }

        if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null) ) {
           throw new IllegalArgumentException(
                "Invalid apar number for APAR closeMCCHApar");
        }

        if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null) ) {
           throw new IllegalArgumentException(
                "Invalid IRIS file and symbol for APAR closeMCHApar");
        }

		if (aparData.getLastAlterTime() == null) {
            throw new IllegalArgumentException(
                "Invalid last alter time for APAR closeMCHApar");
        }
        if (aparData.getComments() == null) {
            throw new IllegalArgumentException(
                "Invalid comments for APAR closeMCHApar");
        }

        if ( (aparFlags.ReasonCodeFlag) 
         && (aparData.getReasonCode() == null) )  {
            throw new IllegalArgumentException(
                "Invalid reason code for APAR closeMCHApar");
        }

        if ( (aparFlags.ProgrammerNameFlag) 
         && (aparData.getProgrammerName() == null) )  {
            throw new IllegalArgumentException(
                "Invalid programmerName code for APAR closeMCHApar");
        }

        SdiHeader header = new SdiHeader();
        
        // four fixed fields: signon, password, apar number, last alter time
        int nbrOfRecords = 4; 
        int totalTransactionLength = 256 +
                6  * nbrOfRecords +
                6 + 
                8 +
                7 +
                6;


        // one extra line for the comments title line
        for (int i = 0; i <= aparData.getComments().length; i++) {
                    totalTransactionLength = totalTransactionLength +
                        70;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        if (aparFlags.ReasonCodeFlag == true) {
                    totalTransactionLength = totalTransactionLength +
                        7;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        if (aparFlags.ProgrammerNameFlag == true) {
                    totalTransactionLength = totalTransactionLength +
                        36;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        byte[] body = new byte[totalTransactionLength];
        
        int pos = 0;
        byte[] headerBytes = header.getHeader(info, totalTransactionLength, nbrOfRecords, 
                "SSCM");
        System.arraycopy(headerBytes, 0, body, pos,256);
        // move to end of header
        pos = pos + 256 ;

        pos = addElement(body, pos,1236, 
                          6, info.getID());
        pos = addElement(body, pos,1237, 
                          8, info.getPW());
        pos = addElement(body, pos,650, 
                          7, aparData.getAparNum().toUpperCase());
        pos = addElement(body, pos,1273, 
                          6, aparData.getLastAlterTime());
        pos = addElement(body, pos,414,
                          64,
                          SDI_CONSTANTS.CONST_COMMENTSLINE1);
        pos = addElement(body, pos,414,
                          64, aparData.getComments());

        if ( aparFlags.ReasonCodeFlag == true ) {
          pos = addElement(body, pos, 1465, 
                          1, aparData.getReasonCode());
        }
       if ( aparFlags.ProgrammerNameFlag == true ) {
          pos = addElement(body, pos, 1458, 
                          30, aparData.getProgrammerName());
        }
        int scktTimeout = info.getSocketTimeout();
    
		//....6 used for signon
		mySignon = info.getID();
	
		//....7 used for password, 8 allowed...
		myPassword = info.getPW();
        myPassword += "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i=0; i<8; i++) {
          passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
          passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
        }

        if (info.getUseIPName() == true){
            replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info,false);
        }
        else replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info); 

        int returnCode = info.getReturnCode();
        if ( returnCode != 0 ) {

            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (!returnErrorMessage){
                 throw new RETAINSDIException(returnCode,
                                             "Return Code (" +
                                             returnCode +
                                             ") from AparMgr.closeMCHApar SSCM",
                                             "closeMCHApar 1",
                                             "Error Message Not Requested",
                                             info.getNodeName());
            }
            else {
                AparData[] aparDataReceived = getErrorMessage(replybuffer);
                if (aparDataReceived.length > 0) {
                    String Message = aparDataReceived[0].errorMessage.trim();
                    if ((Message != null) && (Message.length() != 0)){
                        if (fromBrowser) {
                            throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            Message +
                                            " from AparMgr.closeMCHApar SSCM",
                                            "closeMCHApar 1",
                                            "Error Message Returned 1", info.getNodeName());
                        }
                        else {
                            throw new RETAINSDIException(returnCode,
                                "Return Code (" +
                                returnCode +
                                ") - Error message - (" +
                                Message +
                                ") from AparMgr.closeMCHApar SSCM",
                                "closeMCHApar 1",
                                "Error Message Returned 2", info.getNodeName());
                        }
                    }
                    else {
                       throw new RETAINSDIException(returnCode,
                                         "Return Code (" +
                                         returnCode +
                                         ") from AparMgr.closeMCHApar SSCM",
                                         "closeMCHApar 1",
                                         "Error Message Not Returned 1", info.getNodeName());
                    }

                }
                else {
                      throw new RETAINSDIException(returnCode,
                                 "Return Code (" +
                                 returnCode +
                                 ") from AparMgr.closeMCHApar SSCM",
                                 "closeMCHApar 1",
                                 "Error Message Not Returned 2", info.getNodeName());
                }
            }
        }
		else checkForError(replybuffer);
    
		return;
 	}

	/**
	* Method closeUSEApar closes an apar with the SSCU transaction, sending its SRLS lines.
	* @param aparData an AparData object
	* @param aparFlags an AparFlags object
	* @param info a RetainInfo object
	* @see AparData
	* @see RetainInfo
	* @exception java.lang.IllegalArgumentException
	* @exception com.ibm.retain.sdi.RETAINSDIException
	*/
	
    public void closeUSEApar(AparData aparData, AparFlags aparFlags, RetainInfo info)
        throws IllegalArgumentException,RETAINSDIException{
        
        byte replybuffer[];

        if (aparData == null) {
            throw new IllegalArgumentException(
                "Null AparData parameter for APAR closeUSEApar");
        }
    
        if ( (!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag) ) {
           throw new IllegalArgumentException(
                "APAR closeUSEApar must contain an Apar number or the records IRIS file and symbol");
        }

        if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null) ) {
           throw new IllegalArgumentException(
                "Invalid apar number for APAR closeUSEApar");
        }

        if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null) ) {
           throw new IllegalArgumentException(
                "Invalid IRIS file sym number for APAR closeUSEApar");
        }

        if (aparData.getLastAlterTime() == null) {
            throw new IllegalArgumentException(
                "Invalid last alter time for APAR closeUSEApar");
        }
        if (aparData.getSrls() == null) {
            throw new IllegalArgumentException(
                "Invalid srls for APAR closeUSEApar");
        }
        
        boolean srlsg = false;
        String srls[]= aparData.getSrls();
        if (! srls[0].equals("NONE")){
         String errstr = null;
         for (int i=0; i < srls.length; i++) {
              String temp = srls[i].toUpperCase();
              int start = 0;
              int length = 0;
              // entries are 10 characters, separated by a space
              int offset = temp.length() % 11;
              if((offset !=  10) && (offset  != 0))
                  srlsg = true;

              for ( int j=0; j < temp.length(); j=j+12 ) {
			    if ( (temp.length() > start + 11) &&
				    (temp.charAt(start + 10) != ' ') &&
				    (temp.charAt(start + 10) != '\u0000') ) {
				        srlsg = true;
            }
			start += 11;
              }
        }
        }
        
        if (srlsg){
            throw new IllegalArgumentException(
                "Invalid SRLS format for APAR closeUSEApar.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
        }

        if (aparData.getComments() == null) {
            throw new IllegalArgumentException(
                "Invalid comments for APAR closeUSEApar");
        }
        
        if (aparFlags.ProgrammerNameFlag)
          if (aparData.getProgrammerName() == null) {
            throw new IllegalArgumentException(
                "Invalid programmer name for APAR closeUSEApar");
        }

        SdiHeader header = new SdiHeader();
    
        // four fixed fields: signon, password, apar number, last alter time
        int nbrOfRecords = 4; 
        int totalTransactionLength = 256 +
                6  * nbrOfRecords +
                6 + 
                8 +
                7 +
                6;

        for (int i = 0; i <= aparData.getSrls().length; i++) {
                totalTransactionLength = totalTransactionLength +
                    70;
                nbrOfRecords = nbrOfRecords + 1;
        }

        for (int i = 0; i <= aparData.getComments().length; i++) {
                totalTransactionLength = totalTransactionLength +
                    70;
                nbrOfRecords = nbrOfRecords + 1;
        }

        if (aparFlags.ProgrammerNameFlag) {
                totalTransactionLength = totalTransactionLength +
                    36;
                nbrOfRecords = nbrOfRecords + 1;
        }

        byte[] body = new byte[totalTransactionLength];
        int pos = 0;
        byte[] headerBytes = header.getHeader(info, totalTransactionLength, nbrOfRecords, 
                "SSCU");
        System.arraycopy(headerBytes, 0, body, pos,256);
        
        // move to end of header
        pos = pos + 256 ;

        pos = addElement(body, pos,1236, 
                          6, info.getID());
        pos = addElement(body, pos,1237, 
                          8, info.getPW());
        pos = addElement(body, pos,650, 
                          7, aparData.getAparNum().toUpperCase());
        pos = addElement(body, pos,1273, 
                          6, aparData.getLastAlterTime());
        pos = addElement(body, pos,1473,
                          64,SDI_CONSTANTS.CONST_SRLSLINE1);          
        pos = addElement(body, pos,1473,
                          64, aparData.getSrls());
        pos = addElement(body, pos,414,
                          64,SDI_CONSTANTS.CONST_COMMENTSLINE1);    
        pos = addElement(body, pos,414,
                          64, aparData.getComments());
        if ( aparFlags.ProgrammerNameFlag == true ) {
          pos = addElement(body, pos, 1458, 
                          30, aparData.getProgrammerName());
        }

        int scktTimeout = info.getSocketTimeout();
    
		//....6 used for signon
		mySignon = info.getID();
	
		//....7 used for password, 8 allowed...
		myPassword = info.getPW();
        myPassword += "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i=0; i<8; i++) {
          passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
          passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
        }

        if (info.getUseIPName() == true){
            replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info,false);
        }
        else replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info); 

        int returnCode = info.getReturnCode();
        if ( returnCode != 0 ) {

            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (!returnErrorMessage){
                 throw new RETAINSDIException(returnCode,
                                             "Return Code (" +
                                             returnCode +
                                             ") from AparMgr.closeUSEApar SSCU",
                                             "closeUSEApar 1",
                                             "Error Message Not Requested", info.getNodeName());
            }
            else {
                AparData[] aparDataReceived = getErrorMessage(replybuffer);
                if (aparDataReceived.length > 0) {
                    String Message = aparDataReceived[0].errorMessage.trim();
                    if ((Message != null) && (Message.length() != 0)){
                        if (fromBrowser) {
                            throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            Message +
                                            " from AparMgr.closeUSEApar SSCU",
                                            "closeUSEApar 1",
                                            "Error Message Returned 1", info.getNodeName());
                        }
                        else {
                            throw new RETAINSDIException(returnCode,
                                "Return Code (" +
                                returnCode +
                                ") - Error message - (" +
                                Message +
                                ") from AparMgr.closeUSEApar SSCU",
                                "closeUSEApar 1",
                                "Error Message Returned 2", info.getNodeName());
                        }
                    }
                    else {
                       throw new RETAINSDIException(returnCode,
                                         "Return Code (" +
                                         returnCode +
                                         ") from AparMgr.closeUSEApar SSCU",
                                         "closeUSEApar 1",
                                         "Error Message Not Returned 1", info.getNodeName());
                    }

                }
                else {
                      throw new RETAINSDIException(returnCode,
                                 "Return Code (" +
                                 returnCode +
                                 ") from AparMgr.closeUSEApar SSCU",
                                 "closeUSEApar 1",
                                 "Error Message Not Returned 2", info.getNodeName());
                }
            }
        }
		else checkForError(replybuffer);
    
		return;
		}

	/**
	* Method closeRETApar closes an apar with the SSC7 transaction, sending its return code lines.
	* @param aparData an AparData object
	* @param info a RetainInfo object
	* @see AparData
	* @see RetainInfo
	* @exception java.lang.IllegalArgumentException
	* @exception com.ibm.retain.sdi.RETAINSDIException
	*/
	
    public void closeRETApar(AparData aparData, RetainInfo info)
        throws IllegalArgumentException,RETAINSDIException{
        
        byte replybuffer[];

        if (aparData == null) {
            throw new IllegalArgumentException(
                "Null AparData parameter for APAR closeRETApar");
        }
    
        if ( (aparData.getAparNum() == null) && (aparData.getIrisFileSym() == null) ) {
           throw new IllegalArgumentException(
                "Invalid apar number or IRIS file sym for APAR closeRETApar");
        }

        if (aparData.getLastAlterTime() == null) {
            throw new IllegalArgumentException(
                "Invalid last alter time for APAR closeRETApar");
        }
        
        
        if (aparData.returnCodes.length == 0) {
            throw new IllegalArgumentException(
                "Invalid return codes for APAR closeRETApar");
        }
        
        String rtncds[] = aparData.getReturnCodes();
        String errstr = null;
        String rtncds0 = rtncds[0].toUpperCase();
        // the first line shares its 64 bytes with a 12 byte title
        int len0 = 64 - 12;
        if (rtncds0.length() > len0) { 
            throw new IllegalArgumentException(
                "Invalid APARs return codes format for APAR closeRETApar.  The first line cannot contain more than " + len0 + " characters.");
        }
        for (int i=0; i < rtncds.length; i++) {
            String temp = rtncds[i].toUpperCase();
            int length = 0;
            for ( int j=0; j < temp.length(); j++ ) {
                errstr = null;
                StringTokenizer tok = new StringTokenizer(temp);
                while (tok.hasMoreTokens()) {
				    String word = tok.nextToken();
                    length = word.length();
				    if ((length > 2) || (length < 1)) {
					    errstr = new String( "Invalid APARs return codes format for APAR closeRETApar.  Must be multiples of 1 or 2 characters each followed by a space except for the last entry in each line.");
                        throw new IllegalArgumentException(
					        errstr);
				    }
			    }
              }
        }
            
        if (aparData.getComments() == null) {
            throw new IllegalArgumentException(
                "Invalid comments for APAR closeRETApar");
        }
        
       
        SdiHeader header = new SdiHeader();
    
        // four fixed fields: signon, password, apar number, last alter time
        int nbrOfRecords = 4; 
        int totalTransactionLength = 
                256 +
                6  * nbrOfRecords +
                6 + 
                8 +
                7 +
                6;

        for (int i = 0; i <= aparData.getComments().length; i++) {
                    totalTransactionLength = totalTransactionLength +
                        70;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        
        for (int i = 0; i <aparData.getReturnCodes().length; i++) {
                    totalTransactionLength = totalTransactionLength +
                        70;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        byte[] body = new byte[totalTransactionLength];
        
        int pos = 0;
        byte[] headerBytes = header.getHeader(info, totalTransactionLength, nbrOfRecords, 
                "SSC7");
        System.arraycopy(headerBytes, 0, body, pos,256);
        
        // move to end of header
        pos = pos + 256 ;

        pos = addElement(body, pos,1236, 
                          6, info.getID());
        pos = addElement(body, pos,1237, 
                          8, info.getPW());
        pos = addElement(body, pos,650, 
                          7, aparData.getAparNum().toUpperCase());
        pos = addElement(body, pos,1273, 
                          6, aparData.getLastAlterTime());

        
           int aparoffset = 0;
           for(int b=0; b < aparData.returnCodes.length; b++) {
               byte[] line = new byte[aparData.returnCodes[b].length()];
               byte[] cline0 = new byte[64];
               byte[] cline = new byte[64];
               line = ByteHelper.StringToBytes(aparData.returnCodes[b],  aparData.returnCodes[b].length());
               line = AsciiToEbcdic.asc2ebc(line);
                 // the last byte of each 64 byte line stays zero
                 for(int j=0; j < 64; j++){
                    cline[j] = (byte)((j+1) % 64);
                    if ((j > 2) && (cline[j] == 0))
                        cline[j] = (byte)0x00; 
                    else if (j < aparData.returnCodes[b].length())
                       cline[j] = line[j];
                    else cline[j] = (byte)0x00;
                }
                if (b == 0) {
                   for (int a=0; a< cline0.length; a++) {
                    if ( a < 12)
                        cline0[a] = SDI_CONSTANTS.CONST_RTNCODESLINE1[a];
                    else cline0[a] = cline[a-12];
                   }
                   pos = addElement(body, pos, 1474, 
                             64, cline0);
                }
                else { 
                   pos = addElement(body, pos, 1474, 
                             64, cline);
                }
            }
       
        pos = addElement(body, pos,414, 
                          64,  SDI_CONSTANTS.CONST_COMMENTSLINE1);
        pos = addElement(body, pos,414,
                          64, aparData.getComments());
        int scktTimeout = info.getSocketTimeout();
    
		//....6 used for signon
		mySignon = info.getID();
	
		//....7 used for password, 8 allowed...
		myPassword = info.getPW();
        myPassword += "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i=0; i<8; i++) {
          passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
          passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
        }

        if (info.getUseIPName() == true){
            replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info,false);
        }
        else replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info); 

        int returnCode = info.getReturnCode();
        if ( returnCode != 0 ) {

            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (!returnErrorMessage){
                 throw new RETAINSDIException(returnCode,
                                             "Return Code (" +
                                             returnCode +
                                             ") from AparMgr.closeRETApar SSC7",
                                             "closeRETApar 1",
                                             "Error Message Not Requested", info.getNodeName());
            }
            else {
                AparData[] aparDataReceived = getErrorMessage(replybuffer);
                if (aparDataReceived.length > 0) {
                    String Message = aparDataReceived[0].errorMessage.trim();
                    if ((Message != null) && (Message.length() != 0)){
                        if (fromBrowser) {
                            throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            Message +
                                            " from AparMgr.closeRETApar SSC7",
                                            "closeRETApar 1",
                                            "Error Message Returned 1", info.getNodeName());
                        }
                        else {
                            throw new RETAINSDIException(returnCode,
                                "Return Code (" +
                                returnCode +
                                ") - Error message - (" +
                                Message +
                                ") from AparMgr.closeRETApar SSC7",
                                "closeRETApar 1",
                                "Error Message Returned 2", info.getNodeName());
                        }
                    }
                    else {
                       throw new RETAINSDIException(returnCode,
                                         "Return Code (" +
                                         returnCode +
                                         ") from AparMgr.closeRETApar SSC7",
                                         "closeRETApar 1",
                                         "Error Message Not Returned 1", info.getNodeName());
                    }

                }
                else {
                      throw new RETAINSDIException(returnCode,
                                 "Return Code (" +
                                 returnCode +
                                 ") from AparMgr.closeRETApar SSC7",
                                 "closeRETApar 1",
                                 "Error Message Not Returned 2", info.getNodeName());
                }
            }
        }
		else checkForError(replybuffer);
    
		return;
		}

}
