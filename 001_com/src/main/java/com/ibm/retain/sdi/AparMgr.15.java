package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Builds and sends the APAR close transactions SSCI, SSCG and SSCT, each a 256-byte header
 * followed by the elements.
 */
public class AparMgr extends SDITransactionBase
{
  String      mySignon     = null;
  String      myPassword   = null;
  byte[]      signonArray  = new byte[6];
  byte[]      passwordArray = new byte[8];
  boolean returnErrorMessage = false;
  boolean fromBrowser = false;
  
  /**
   * Closes an open ISV APAR (SSCI transaction).
   *
   *
   * @param aparData AparData object with information about the APAR to be closed.
   * You must prespecify the apar_number, time, and comments for the ISV.
   * @param retainCFG RetainInfo object holding authorization and reply information.
   * @see com.ibm.retain.sdi.dataflags.AparData
   * @see com.ibm.retain.sdi.dataflags.AparFlags
   * @see com.ibm.retain.sdi.dataflags.RetainInfo
   * @exception RETAINSDIException Error encountered processing APAR.
   * @exception IllegalArgumentException Invalid argument passed as parameter.
   *
   */
  public void closeISVApar(AparData aparData, RetainInfo retainCFG) throws IllegalArgumentException, RETAINSDIException
  {
    byte[] rcvBuf = null;
    SdiHeader header = new SdiHeader();

    int cntIndx = 0;
    int numElements = 4;
    int elemLength = 0;
    // The header needs the final length and element count, so both are summed before any byte is
    // written. Base is 256 header bytes, 6 bytes per fixed element, then their data widths: 256 +
    // 24 + 6 + 8 + 7 + 6 = 307.
    int msgLength = 256 + (numElements * 6) + 6 + 8 + 7 + 6;  // header+elements+len elements+maxsignon+password+apar_number+last_alter
    // There are no argument checks here, so a null AparData or comments array ends in a
    // NullPointerException.
    int numComments = aparData.getComments().length;
    // Runs numComments + 1 times; the extra pass covers the CONST_COMMENTSLINE1 heading written
    // ahead of the comments. With two comment lines msgLength becomes 307 + 3 * 70 = 517 and
    // numElements becomes 7.
    for (cntIndx = 0; cntIndx <= numComments; cntIndx++)
    {
      elemLength = 10 + 60;  // each comment line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    // Any element written below must be counted above, or the array is too short and the header's
    // length and count are wrong.
    byte data[] = new byte[msgLength];

    // the 256-byte header is copied in as is, the elements follow it
    System.arraycopy(header.getHeader(retainCFG, msgLength, numElements, "SSCI"), 0, data, 0, 256);
    // addElement returns the offset just past what it wrote, so each call starts where the
    // previous one ended; the call order is the order in the message.
    elemLength = addElement(data, 256, 1236, 6, retainCFG.getID());
    elemLength = addElement(data, elemLength, 1237, 8, retainCFG.getPW());
    elemLength = addElement(data, elemLength, 650, 7, aparData.getAparNum().toUpperCase());
    elemLength = addElement(data, elemLength, 1273, 6, aparData.getLastAlterTime());
    elemLength = addElement(data, elemLength, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
    elemLength = addElement(data, elemLength, 414, 64, aparData.getComments());

    int timeout = retainCFG.getSocketTimeout();
    // These are fields overwritten by every call, so concurrent calls on one instance share them.
    mySignon = retainCFG.getID();
    // Seven spaces of padding make any nonempty password at least 8 characters before it is cut to
    // 8 bytes.
    myPassword = retainCFG.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    // Each password byte is converted to EBCDIC and then lowered by 63; the loop assumes
    // passwordArray holds exactly 8 bytes.
    for (int cnt = 0; cnt < 8; cnt++)
    {
      passwordArray[cnt] = AsciiToEbcdic.asc2ebc(passwordArray[cnt]);
      passwordArray[cnt] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[cnt]) - 63);
    }
    
    // The makeTheCall overload is chosen by getUseIPName alone.
    if (retainCFG.getUseIPName())
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG, false);
    else
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG);

    int errorCode = retainCFG.getReturnCode();
    
    // Any nonzero return code ends in a RETAINSDIException; the reply text is looked up only when
    // the caller asked for it.
    if (errorCode != 0)
    {
    	returnErrorMessage = retainCFG.getReturnErrorMessage();
    	fromBrowser = retainCFG.getReqFromBrowser();
        if (returnErrorMessage)
        {
        	AparData[] erData = getErrorMessage(rcvBuf);
        	if (erData.length > 0)
        	{
        		String message = erData[0].errorMessage.trim();
	    		if (message != null && message.length() != 0)
	    		{
	    		    // Browser requests get the bare message, others get it together with the
	    		    // return code.
	    		    if (fromBrowser)
	    			throw new RETAINSDIException(errorCode, "Message " + message + " from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Returned 1", retainCFG.getNodeName());
	    		    else
	    			throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") - Error message - ("+message + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Returned 2", retainCFG.getNodeName());
	    	    }
	    	    else
	    		throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Not Returned 1", retainCFG.getNodeName());
	        }
        	else
        	    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Not Returned 2", retainCFG.getNodeName());
        }
        
        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Not Requested", retainCFG.getNodeName());
    }
    

    // With a zero return code the reply is still passed to checkForError.
    checkForError(rcvBuf);
  }


  /**
   * Closes an open SUG APAR (SSCG transaction).
   *
   *
   * @param aparData AparData object with information about the APAR to be closed.
   * You must prespecify the apar_number, time, comments, and possibly the
   * reason code for the SUG.
   *
   * @param aparFlags AparFlags object with information about optional parameters in the aparData
   * object that will be sent.
   *
   * @param retainCFG RetainInfo object holding authorization and reply information.
   * @see com.ibm.retain.sdi.dataflags.AparData
   * @see com.ibm.retain.sdi.dataflags.AparFlags
   * @see com.ibm.retain.sdi.dataflags.RetainInfo
   * @exception RETAINSDIException Error encountered processing APAR.
   * @exception IllegalArgumentException Invalid argument passed as parameter.
   *
   */
  public void closeSUGApar(AparData aparData, AparFlags aparFlags, RetainInfo retainCFG) throws IllegalArgumentException, RETAINSDIException
  {
    byte[] rcvBuf = null;


    if (aparData == null)
      throw new IllegalArgumentException("Null AparData parameter for APAR closeSUGApar");

    // At least one of AparNumFlag and IRISFileSymFlag must be set, and each flag that is set needs
    // its value present.
    if (!aparFlags.AparNumFlag && !aparFlags.IRISFileSymFlag)
      throw new IllegalArgumentException("APAR  closeSUGApar must contain an Apar number or the records IRIS file and symbol");

    if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null))
      throw new IllegalArgumentException("Invalid apar number for APAR  closeSUGApar");

    if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null))
      throw new IllegalArgumentException("Invalid IRIS file sym number for APAR  closeSUGApar");

    if (aparData.getLastAlterTime() == null)
      throw new IllegalArgumentException("Invalid last alter time for APAR closeSUGApar");

    if (aparData.getComments() == null)
      throw new IllegalArgumentException("Invalid comments for APAR closeSUGApar");

    if ((aparFlags.ReasonCodeFlag) && (aparData.getReasonCode() == null))
      throw new IllegalArgumentException("Invalid reason code for APAR closeSUGApar");

    SdiHeader header = new SdiHeader();

// header, SIGNON, PASSWORD, APAR_NUMBER, LAST_ALTER_TIME, COMMENTS

    int cntIndx = 0;
    int numElements = 4;
    int elemLength = 0;
    // Same base as closeISVApar: 307 bytes for the four fixed elements.
    int msgLength = 256 + (numElements * 6) + 6 + 8 + 7 + 6; // header+elements+len elements+maxsignon+password+apar_number+last_alter
    int numComments = aparData.getComments().length;
    // The extra pass again covers the CONST_COMMENTSLINE1 heading line.
    for (cntIndx = 0; cntIndx <= numComments; cntIndx++)
    {
      elemLength = 10 + 60;  // each comment line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    if (aparFlags.ReasonCodeFlag)
    {
      // A one-byte reason code plus its 6-byte element header.
      msgLength += 1 + 6;
      numElements++;
    }

    byte data[] = new byte[msgLength];

    // the 256-byte header is copied in as is, the elements follow it
    System.arraycopy(header.getHeader(retainCFG, msgLength, numElements, "SSCG"), 0, data, 0, 256);
    elemLength = addElement(data, 256, 1236, 6, retainCFG.getID());
    elemLength = addElement(data, elemLength, 1237, 8, retainCFG.getPW());
    elemLength = addElement(data, elemLength, 650, 7, aparData.getAparNum().toUpperCase());
    elemLength = addElement(data, elemLength, 1273, 6, aparData.getLastAlterTime());
    elemLength = addElement(data, elemLength, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
    elemLength = addElement(data, elemLength, 414, 64, aparData.getComments());
    // The reason code goes after the comment lines, and only when it was counted above.
    if (aparFlags.ReasonCodeFlag)
    {
      elemLength = addElement(data, elemLength, 1465, 1, aparData.getReasonCode());
    }

    int timeout = retainCFG.getSocketTimeout();
    mySignon = retainCFG.getID();
    myPassword = retainCFG.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int cnt = 0; cnt < 8; cnt++)
    {
      passwordArray[cnt] = AsciiToEbcdic.asc2ebc(passwordArray[cnt]);
      passwordArray[cnt] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[cnt]) - 63);
    }
    
    if (retainCFG.getUseIPName())
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG, false);
    else
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG);

    int errorCode = retainCFG.getReturnCode();
    
    if (errorCode != 0)
    {
    	returnErrorMessage = retainCFG.getReturnErrorMessage();
    	fromBrowser = retainCFG.getReqFromBrowser();
        if (returnErrorMessage)
        {
        	AparData[] erData = getErrorMessage(rcvBuf);
        	if (erData.length > 0)
        	{
        		String message = erData[0].errorMessage.trim();
	    		if (message != null && message.length() != 0)
	    		{
	    		    if (fromBrowser)
	    			throw new RETAINSDIException(errorCode, "Message " + message + " from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Returned 1", retainCFG.getNodeName());
	    		    else
	    			throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") - Error message - ("+message + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Returned 2", retainCFG.getNodeName());
	    	    }
	    	    else
	    		throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Not Returned 1", retainCFG.getNodeName());
	        }
        	else
        	    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Not Returned 2", retainCFG.getNodeName());
        }
        
        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Not Requested", retainCFG.getNodeName());
    }
    
    checkForError(rcvBuf);
  }

  /**
   * Closes an open DOC APAR (SSCT transaction).
   *
   *
   * @param aparData AparData object with information about the APAR to be closed.
   * You must prespecify the apar_number, time, reason code, items for the problem summary,
   * problem conclusion, srls, and failing level.  The programmer name may be specified, if desired.
   *
   * @param aparFlags AparFlags object with information about optional parameters in the aparData
   * object that will be sent.  The programmer name may also be specified so long as the
   * ProgrammerName flag is 'true'.
   *
   * @param retainCFG RetainInfo object holding authorization and reply information.
   * @see com.ibm.retain.sdi.dataflags.AparData
   * @see com.ibm.retain.sdi.dataflags.AparFlags
   * @see com.ibm.retain.sdi.dataflags.RetainInfo
   * @exception RETAINSDIException Error encountered processing APAR.
   * @exception IllegalArgumentException Invalid argument passed as parameter.
   *
   */


  public void closeDOCApar(AparData aparData, AparFlags aparFlags, RetainInfo retainCFG) throws IllegalArgumentException, RETAINSDIException
  {
     byte[] rcvBuf = null;

//  Sanity checks
     if (aparData == null)
      throw new IllegalArgumentException("Null AparData parameter for APAR closeDOCApar");

     if (!aparFlags.AparNumFlag && !aparFlags.IRISFileSymFlag)
       throw new IllegalArgumentException("APAR closeDOCApar must contain an Apar number or the records IRIS file and symbol");

     if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null))
       throw new IllegalArgumentException("Invalid apar number for APAR closeDOCApar");

     if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null))
       throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeDOCApar");

     if (aparData.lastAlterTime == null)
       throw new IllegalArgumentException("Invalid last alter time for APAR closeDOCApar");

     if (aparData.getReasonCode() == null)
       throw new IllegalArgumentException("Invalid reason code for APAR closeDOCApar");

     if (aparData.problemSummary == null)
       throw new IllegalArgumentException("Invalid problem summary for APAR closeDOCApar");

     if (aparData.problemConclusion == null)
       throw new IllegalArgumentException("Invalid problem conclusion for APAR closeDOCApar");

    if (aparData.getSrls() == null)
      throw new IllegalArgumentException("Invalid srls for APAR closeDOCApar");

    // Set by any bad line; a single exception is thrown after every line has been scanned.
    boolean checkSRLSValidity = false;
    String[] dataSrlsArray = aparData.getSrls();
    // A first entry of exactly "NONE" skips all format checks; an empty srls array fails here with
    // ArrayIndexOutOfBoundsException.
    if (!dataSrlsArray[0].equals("NONE"))
    {
      for (int cntSrls = 0; cntSrls < dataSrlsArray.length ; cntSrls++)
      {
       String srlsLine = dataSrlsArray[cntSrls].toUpperCase();
       int srlsPos = 0;
       int srlsLength = srlsLine.length();
 	  // Each SRLS is 10 characters followed by a separator, so a line is n * 11 - 1 long, or n *
 	  // 11 with a trailing separator. "ABCDEFGHIJ KLMNOPQRST" is 21 long and 21 % 11 = 10, so it
 	  // passes; a length of 20 gives 9 and is rejected.
 	  int mod = srlsLength%11;
 	  if (mod != 10 && mod != 0)				// Make sure we have an even multiple of a 10-digit SRLS + space(s)
      {
      	checkSRLSValidity = true;
		}
 	  for (int chkCnt1 = 0; chkCnt1 < srlsLength; chkCnt1 += 11, chkCnt1++)
	  {
	 	// Only an entry with more text after it needs a separator; the last one may end the line.
	 	if (srlsLength > (srlsPos + 11))				// This is not the last on the line
		{
	  	  int nextCnt = srlsPos + 10;					// Position of the expected separator
	  	  // A NUL character counts as a separator as well as a space.
	  	  if (srlsLine.charAt(nextCnt) != ' ' && srlsLine.charAt(nextCnt) != 0)
	  	   checkSRLSValidity = true;
	  	}
	 	srlsPos += 11;
	  }
     }
    }
    
    if (checkSRLSValidity)
     throw new IllegalArgumentException("Invalid SRLS format for APAR closeDOCApar.  Must be multiples of 10 characters each followed by a space except for the last entry in each line.");

    if (aparData.failingLvl == null)
      throw new IllegalArgumentException("Invalid failing level for APAR closeDOCApar");

    if (aparFlags.ProgrammerNameFlag && (aparData.getProgrammerName() == null))
      throw new IllegalArgumentException("Invalid programmer name for APAR closeDOCApar");
// Sane APAR, create the buffer to be sent out

    SdiHeader header = new SdiHeader();

    int cntIndx = 0;
    int numElements = 6;
    int elemLength = 0;

    // Six fixed elements (signon, password, APAR number, last alter time, reason code, failing
    // level): 256 + 36 + 6 + 8 + 7 + 6 + 1 + 3 = 323.
    int msgLength = 256 + (numElements * 6) + 6 + 8 + 7 + 6 + 1 + 3;  // header+elements+len elements+maxsignon+password+apar_number+last_alter+reason+failing_lvl

    int numSRLS = aparData.getSrls().length;
    // Each of the three line sections gets one extra 70-byte slot for its heading constant. For
    // example, two SRLS, three conclusion and four summary lines add (3 + 4 + 5) * 70 = 840 bytes
    // and 12 elements.
    for (cntIndx = 0; cntIndx <= numSRLS; cntIndx++)
    {
      elemLength = 10 + 60;  // each line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    int numSumLines = aparData.getProblemConclusion().length;
    for (cntIndx = 0; cntIndx <= numSumLines; cntIndx++)
    {
      elemLength = 10 + 60;  // each line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    numSumLines = aparData.getProblemSummary().length;
    for (cntIndx = 0; cntIndx <= numSumLines; cntIndx++)
    {
      elemLength = 10 + 60;  // each line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    if (aparFlags.ProgrammerNameFlag)
    {
      // Thirty bytes of programmer name plus the 6-byte element header.
      msgLength += 6 + 30;
      numElements++;
    }

    byte data[] = new byte[msgLength];
    // the 256-byte header is copied in as is, the elements follow it
    System.arraycopy(header.getHeader(retainCFG, msgLength, numElements, "SSCT"), 0, data, 0, 256);
    elemLength = addElement(data, 256, 1236, 6, retainCFG.getID());
    elemLength = addElement(data, elemLength, 1237, 8, retainCFG.getPW());
    elemLength = addElement(data, elemLength, 650, 7, aparData.getAparNum().toUpperCase());
    elemLength = addElement(data, elemLength, 1273, 6, aparData.getLastAlterTime());

    elemLength = addElement(data, elemLength, 1465, 1, aparData.getReasonCode());

    // Each section's heading constant goes out just before its lines, under the same element id.
    elemLength = addElement(data, elemLength, 1469, 64, SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
    elemLength = addElement(data, elemLength, 1469, 64, aparData.getProblemSummary());

    elemLength = addElement(data, elemLength, 1470, 64, SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
    elemLength = addElement(data, elemLength, 1470, 64, aparData.getProblemConclusion());

    elemLength = addElement(data, elemLength, 1473, 64, SDI_CONSTANTS.CONST_SRLSLINE1);
    elemLength = addElement(data, elemLength, 1473, 64, aparData.getSrls());

    elemLength = addElement(data, elemLength, 1737, 3, aparData.getFailingLvl());

    if (aparFlags.ProgrammerNameFlag)
    {
      // Written last, and only when the flag also added it to the count above.
      elemLength = addElement(data, elemLength, 1458, 30, aparData.getProgrammerName());
    }

    int timeout = retainCFG.getSocketTimeout();

    mySignon = retainCFG.getID();
    myPassword = retainCFG.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int cnt = 0; cnt < 8; cnt++)
    {
      passwordArray[cnt] = AsciiToEbcdic.asc2ebc(passwordArray[cnt]);
      passwordArray[cnt] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[cnt]) - 63);
    }
    
    if (retainCFG.getUseIPName())
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG, false);
    else
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG);

    int errorCode = retainCFG.getReturnCode();
    if (errorCode != 0)
    {
        returnErrorMessage = retainCFG.getReturnErrorMessage();
        fromBrowser = retainCFG.getReqFromBrowser();
        if (returnErrorMessage)
        {
        	AparData[] erData = getErrorMessage(rcvBuf);
        	if (erData.length > 0)
        	{
        		String message = erData[0].errorMessage.trim();
	    		if (message != null && message.length() != 0)
	    		{
	    		    if (fromBrowser)
	    			throw new RETAINSDIException(errorCode, "Message " + message + " from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Returned 1", retainCFG.getNodeName());
	    		    else
	    			throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") - Error message - ("+message + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Returned 2", retainCFG.getNodeName());
	    	    }
	    	    else
	    		throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Not Returned 1", retainCFG.getNodeName());
	        }
        	else
        	    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Not Returned 2", retainCFG.getNodeName());
        }
        
        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Not Requested", retainCFG.getNodeName());


    }


    checkForError(rcvBuf);
  }



}
