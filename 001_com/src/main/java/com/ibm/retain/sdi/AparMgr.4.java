package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * This class builds SDI request buffers for two APAR text-edit transactions, sends them, and
 * raises RETAINSDIException on a nonzero return code.
 */
public class AparMgr extends SDITransactionBase
{
    String mySignon = null;
    String myPassword = null;
    String mySpaces = "         "; //9 spaces
    String myCheckSpaces = null;
    byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	/**
	 * This method validates the flagged responder text fields, sizes and fills an "SSRE" request,
	 * sends it, and parses the reply into data. At least one of the APAR number and the IRIS file
	 * symbol must be flagged, and last alter time is always required.
	 */
	public final void editResponderText(AparData data, AparFlags flags, RetainInfo retainInfo)
		throws IllegalArgumentException,
               RETAINSDIException
	{
		int offset = 0;
        int numBlocks; // will be used to calculate the total buffer length
        int totalBufferLength; // we will add to this, and finally produce a total

        if(null == data)
            throw new IllegalArgumentException("Null AparData parameter for APAR EditResponderText");

        //test required params
        // check data
        if (flags.AparNumFlag || flags.IRISFileSymFlag)
        {
        	if (flags.AparNumFlag && data.getAparNum() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditResponderText");

        	if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditResponderText");
        }
        else
            throw new IllegalArgumentException("APAR EditResponderText must contain an Apar number or the records IRIS file and symbol");

        if (data.lastAlterTime == null)
            throw new IllegalArgumentException("Invalid last alter time for APAR EditResponderText");

    	if (flags.ApplicableComponentLvlsFlag)
        {
    		if (data.applicableComponentLvls == null)
                throw new IllegalArgumentException("Invalid applicable component levels for APAR EditRespondertext");

    		String apars[] = data.getApplicableComponentLvls();
	        String 	tempAppData=null;
			// This stays true until some line matches. One matching line is enough, and the other
			// lines only need the length that the substring below requires.
			boolean		checkForArrayElem=true;

    		// at least one line must have the expected level format
			for (int i = 0; i < apars.length; i++)
	        {

    			tempAppData=apars[i].toUpperCase();

				// positions 8-16 must be blank
				myCheckSpaces = tempAppData.substring(8,17);

				// A matching line is exactly 19 characters. It has 'R' at 0, any four characters,
				// "PS" then 'Y' or 'N' at 5-7, nine blanks at 8-16, and "UP" at 17-18. The line is
				// upper-cased first, so lower-case input also matches.
				if ((tempAppData.charAt(0) == 'R')
					&& tempAppData.charAt(5) == 'P'
					&& tempAppData.charAt(6) == 'S'
					 && (tempAppData.charAt(7) == 'Y'
					|| tempAppData.charAt(7) == 'N')
					 && tempAppData.charAt(17) == 'U'
					&& tempAppData.charAt(18) == 'P'
					&& myCheckSpaces.equals(mySpaces)
					&& tempAppData.length() < 20)
					checkForArrayElem = false;
			}
			if (checkForArrayElem)
			   throw new IllegalArgumentException(
			     "Invalid APARs applicable component levels format for APAR EditRespondertext");
		}


        if (flags.CircumventionFlag && data.circumvention == null)
            throw new IllegalArgumentException("Invalid comments for APAR EditRespondertext");

        if (flags.CommentsFlag && data.comments == null)
            throw new IllegalArgumentException("Invalid comments for APAR EditRespondertext");


        if (flags.MessageToSubmitterFlag && data.messageToSubmitter == null)
            throw new IllegalArgumentException("Invalid message to submitter for APAR EditResponderText");

        if (flags.ProblemConclusionFlag && data.problemConclusion == null)
            throw new IllegalArgumentException("Invalid problem conclusion for APAR EditResponderText");

        if (flags.ProblemSummaryFlag && data.problemSummary == null)
            throw new IllegalArgumentException("Invalid problem summary for APAR EditRespondertext");

        if (flags.ReturnCodesFlag && data.returnCodes == null)
            throw new IllegalArgumentException("Invalid return codes for APAR EditRespondertext");

	// validate the return code lines
	if (flags.ReturnCodesFlag)
        {
    		String rrtnCdesAr[] = data.getReturnCodes();
	        String 	tempRtnCodeData=null;

    		String tempTokens = null;

			// the first line follows a 12 byte prefix
			int rtnCdDescLen = 64;
			// 64 - 12 = 52, because the first line shares its 64-byte element with the 12-byte
			// prefix.
			rtnCdDescLen = rtnCdDescLen - 12;
			// An empty return codes array throws ArrayIndexOutOfBoundsException here, so at least
			// one line is required.
			if (rrtnCdesAr[0].toUpperCase().length() > rtnCdDescLen)
			   throw new IllegalArgumentException(
			     "Invalid APARs return codes format for APAR EditRespondertext.  The first line cannot contain more " +
			     "than 52 characters.");

			for (int i = 0; i < rrtnCdesAr.length; i++)
	        {
				tempRtnCodeData=rrtnCdesAr[i].toUpperCase();

				for (int j = 0; j < tempRtnCodeData.length(); j++)
				{
					tempTokens = null;
					StringTokenizer st = new StringTokenizer(tempRtnCodeData);
					while (st.hasMoreTokens()) {
					   tempTokens = st.nextToken();
					   // Each whitespace-separated token must be 1 or 2 characters long, for
					   // example "A1 B 07". A blank line has no tokens and passes.
					   if(tempTokens.length() != 1 && tempTokens.length() != 2)
					      throw new IllegalArgumentException(
			     "Invalid APARs return codes format for APAR EditResponderText.  Must be multiples of 1 or 2 characters each followed by a " +
					     "space except for the last entry in each line."); }
			    }
			}
        }


        if (flags.TemporaryFixFlag && data.temporaryFix == null)
            throw new IllegalArgumentException("Invalid temporary fix for APAR EditResponderText");

        // get the correct number of data blocks
        numBlocks = 3;								// site info not optional
		// The base size is 256 + 6 * 3 + 6 + 8 + 6 = 294 bytes. It covers the header plus the
		// signon, password and last alter time elements. The 6 * numBlocks term uses only those
		// first 3 blocks, and each later block adds its own 6-byte element header.
		totalBufferLength =
			256 +									// header
			6 * numBlocks +							// data element headers
			6 +										// site signon
			8 +										// site password
			6;										// last alter time
        if (flags.AparNumFlag)						// apar number data element
        {
            // This is a 6-byte element header plus 7 data bytes. The other single elements follow
            // the same pattern.
            totalBufferLength = totalBufferLength + 6 + 7;
            numBlocks = numBlocks + 1;
        }

        if (flags.ApplicableComponentLvlsFlag)		// apar applicable component levels data element
        {
            // The <= gives length + 1 blocks: one for the fixed first line that is set below, plus
            // one per data line. For example, 2 lines add 3 * (6 + 64) = 210 bytes and 3 blocks.
            for(int i=0; i<=data.getApplicableComponentLvls().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.IRISFileSymFlag)					// apar IRIS file symbol data element
        {
            totalBufferLength = totalBufferLength + 6 + 12;
            numBlocks = numBlocks + 1;
        }

        if (flags.CircumventionFlag)				// apar circumvention data element
        {
            for(int i=0; i<=data.getCircumvention().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.CommentsFlag)						// apar comments data element
        {
            for(int i=0; i<=data.getComments().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.MessageToSubmitterFlag)			// apar message to submitter data element
        {
            for(int i=0; i<=data.getMessageToSubmitter().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.ProblemConclusionFlag)			// apar problem conclusion data element
        {
            for(int i=0; i<=data.getProblemConclusion().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.ProblemSummaryFlag)				// apar problem summary data element
        {
            for(int i=0; i<=data.getProblemSummary().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.ReturnCodesFlag)					// apar return codes data element
        {
            // This uses < rather than <=, because the return code prefix is written inside the
            // first line's own element instead of as an extra element.
            for(int i=0; i<data.getReturnCodes().length; i++)
	            {
	                totalBufferLength = totalBufferLength + 6 + 64;
	                numBlocks = numBlocks + 1;
	            }
        }

        if (flags.TemporaryFixFlag)					// apar temporary fix data element
        {
            for(int i=0; i<=data.getTemporaryFix().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }
        // end get the correct number of data blocks

        byte[] buffer = new byte[totalBufferLength];

		SdiHeader header = new SdiHeader();
		// The header needs the final length and block count, so all counting has to finish before
		// this call.
		byte headerBytes[] = header.getHeader(retainInfo, totalBufferLength, numBlocks, "SSRE");
        // The first 256 bytes of the buffer are the header, so headerBytes must hold at least 256
        // bytes.
        System.arraycopy(headerBytes, 0, buffer, offset, 256);
        offset = offset + 256;

		//populate the buffer
        offset = this.addElement(buffer, offset, 1236, 6, retainInfo.getID());
        offset = this.addElement(buffer, offset, 1237, 8, retainInfo.getPW());

        if(flags.AparNumFlag)
            offset = this.addElement(buffer, offset, 650, 7, data.getAparNum());

        if(flags.IRISFileSymFlag)
            offset = this.addElement(buffer, offset, 930, 12, data.getIrisFileSym());

        offset = this.addElement(buffer, offset, 1273, 6, data.getLastAlterTime());

        if(flags.ApplicableComponentLvlsFlag)
        {
            // This writes the fixed first line into the caller's data object, which is then read
            // back. The caller's object is changed by this method.
            data.setApplicableComponentLvlsLine1(SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
            offset = this.addElement(buffer, offset, 1475, 64, data.getApplicableComponentLvlsLine1());
            offset = this.addElement(buffer, offset, 1475, 64, data.getApplicableComponentLvls());
        }

        if(flags.CircumventionFlag)
        {
            data.setCircumventionLine1(SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
            offset = this.addElement(buffer, offset, 1476, 64, data.getCircumventionLine1());
            offset = this.addElement(buffer, offset, 1476, 64, data.getCircumvention());

        }

        if(flags.CommentsFlag)
        {
            data.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
            offset = this.addElement(buffer, offset, 414, 64, data.getCommentsLine1());
            offset = this.addElement(buffer, offset, 414, 64, data.getComments());
        }

		if(flags.MessageToSubmitterFlag)
		{
            data.setMessageToSubmitterLine1(SDI_CONSTANTS.CONST_MESSAGETOSUBMITTERLINE1);
            offset = this.addElement(buffer, offset, 1477, 64, data.getMessageToSubmitterLine1());
            offset = this.addElement(buffer, offset, 1477, 64, data.getMessageToSubmitter());
		}

		if(flags.ProblemConclusionFlag)
		{
            data.setProblemConclusionLine1(SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
            offset = this.addElement(buffer, offset, 1470, 64, data.getProblemConclusionLine1());
            offset = this.addElement(buffer, offset, 1470, 64, data.getProblemConclusion());
		}

		if(flags.ProblemSummaryFlag)
		{
            data.setProblemSummaryLine1(SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
            offset = this.addElement(buffer, offset, 1469, 64, data.getProblemSummaryLine1());
            offset = this.addElement(buffer, offset, 1469, 64, data.getProblemSummary());
		}

		// return codes: the first line carries the fixed 12 byte prefix
		if(flags.ReturnCodesFlag)
		{

			byte[] bytesLine = null;
			int count2 = 0;

			for(int i=0; i<data.returnCodes.length; i++)
            {
				int tempLength = data.returnCodes[i].length();
				bytesLine = new byte[tempLength];
				byte[] bytesFirst12 = new byte[64];
				byte[]  bytesLine1Str = new byte[64];

				// The line is converted to EBCDIC before being laid into the 64-byte element.
				byte[] bytesEbcdic = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(data.returnCodes[i], data.returnCodes[i].length()));

				 for(int m=0; m<64; m++)
			         {
				    	 // mMod64 is 0 only at m = 63, so the last of the 64 bytes is always 0x00.
				    	 // At most 63 characters of a return code line reach the buffer, and
				    	 // shorter lines are zero-filled after their EBCDIC bytes.
				    	 int mMod64 = (m + 1) % 64;

				    	 if(m > 2 && mMod64 == 0) bytesLine1Str[m] = 0x00;
			         	 else if(m < data.returnCodes[i].length())
			         	    {
			         	     bytesLine1Str[m] = bytesEbcdic[m];
			         	    }
			         	 else  bytesLine1Str[m] = 0x00;
			 	 }

			 bytesLine = bytesLine1Str;

			 if (i == 0)
			 {
				 // The first element holds the 12-byte prefix and then bytesLine[0..51].
				 // Characters past the 52nd would be dropped here, which is why the first-line
				 // length check allows at most 52.
				 for(int n = 0; n <64; n++) {

					 if(n<12) {
						 bytesFirst12[n] = SDI_CONSTANTS.CONST_RTNCODESLINE1[n];
					 	}
					 else bytesFirst12[n] = bytesLine[n-12];
				 	}
				 offset = this.addElement(buffer, offset, 1474, 64, bytesFirst12);
			 	}

			 else offset = this.addElement(buffer, offset, 1474, 64, bytesLine);
            }

		}
		if(flags.TemporaryFixFlag)
		{
            data.setTemporaryFixLine1(SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
            offset = this.addElement(buffer, offset, 1471, 64, data.getTemporaryFixLine1());
            offset = this.addElement(buffer, offset, 1471, 64, data.getTemporaryFix());
		}

        // end : populate the buffer

   		int socketTimeout = retainInfo.getSocketTimeout();

		// These fields are rewritten on every call, so they hold only the values from the most
		// recent call.
		mySignon = retainInfo.getID();

		//pad the password with spaces
		String password_short = retainInfo.getPW();
		// Seven spaces are appended and the result is cut to 8 bytes, so a short password is
		// space-padded. For example, "abc" becomes "abc     ".
		myPassword = password_short + "       ";


		//set up the signon and password arrays
		signonArray  = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		int intHolder = 0;
		for(int j = 0; j < 8; j++)
		{
			// Each byte is converted to EBCDIC first and then lowered by 63, keeping only the low
			// byte. Swapping the two steps gives different bytes.
			passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
			intHolder = ByteHelper.IntFromByte(passwordArray[j]);
			intHolder = intHolder - 63;
			passwordArray[j] = ByteHelper.ByteFromIntLow(intHolder);
		}

		byte returnBytes[];

        if(retainInfo.getUseIPName())
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo, false);
		else
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo);

		 // The return code is read from retainInfo after the call, not from returnBytes.
		 int  retCode = retainInfo.getReturnCode();

		// Every nonzero code ends in a RETAINSDIException, so only code 0 reaches checkForError
		// and parseResults.
		if (retCode != 0)
		{
			// Do we want an error message?
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();

			if(returnErrorMessage)
			{
				// Get the Error message.
				AparData[] myAparDt = this.getErrorMessage(returnBytes);

				String errMsg = null;
				//return an error in the standard RETAIN SDI format
				if(myAparDt.length > 0)
				{
					errMsg = myAparDt[0].errorMessage.trim();
					if(errMsg == null || errMsg.length() == 0)
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode +
							") from AparMgr.editResponderText SSRE",
							"editResponderText 1", "Error Message Not Returned 1",
							retainInfo.getNodeName());
					}
					else if (fromBrowser)
					{
						// For browser requests the message carries the server text without the
						// return code.
						throw new RETAINSDIException(retCode, "Message " + errMsg +
							" from AparMgr.editResponderText SSRE",
							"editResponderText 1", "Error Message Returned 1",
							retainInfo.getNodeName());
					}
					else
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") - Error message - (" +
							errMsg + ") from AparMgr.editResponderText SSRE",
							"editResponderText 1", "Error Message Returned 2",
							retainInfo.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(retCode, "Return Code (" + retCode +
						") from AparMgr.editResponderText SSRE",
						"editResponderText 1", "Error Message Not Returned 2",
						retainInfo.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(retCode, "Return Code (" + retCode +
					") from AparMgr.editResponderText SSRE",
					"editResponderText 1", "Error Message Not Requested",
					retainInfo.getNodeName());
			}
		}

		this.checkForError(returnBytes);
		// get the return codes by moving information from the returned byte array

        parseResults(data, returnBytes, retainInfo);

	}

	/**
	 * This method does the same as editResponderText for the error description and local fix
	 * fields, using an "SSSE" request. Its required fields and buffer layout rules are the same.
	 */
	public final void editSubmitterText(AparData data, AparFlags flags, RetainInfo retainInfo)
		throws IllegalArgumentException,
               RETAINSDIException
	{
		int offset = 0;
        int numBlocks; // will be used to calculate the total buffer length
        int totalBufferLength; // we will add to this, and finally produce a total

        if(null == data)
            throw new IllegalArgumentException("Null AparData parameter for APAR EditCoverletter");

        //test required params
        if (flags.AparNumFlag || flags.IRISFileSymFlag)
        {
        	if (flags.AparNumFlag && data.getAparNum() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditSumbitterText");

        	if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditSumbitterText");
        }
        else
            throw new IllegalArgumentException("APAR EditSumbitterText must contain an Apar number or the records IRIS file and symbol");

        if (data.lastAlterTime == null)
           throw new IllegalArgumentException("Invalid last alter time for APAR EditSumbitterText");

		if (flags.ErrorDescriptionFlag && data.errorDescription == null)
        	throw new IllegalArgumentException("Invalid error description for APAR EditSumbitterText");

		if (flags.LocalFixFlag && data.localFix == null)
        	throw new IllegalArgumentException("Invalid local fix for APAR EditSumbitterText");




        // get the correct number of data blocks
        numBlocks = 3;								// site info not optional
		// The base size is 294 bytes, as in editResponderText.
		totalBufferLength =
			256 +									// header
			6 * numBlocks +							// data element headers
			6 +										// site signon
			8 +										// site password
			6;										// last alter time
        if (flags.AparNumFlag)						// apar number data element
        {
            totalBufferLength = totalBufferLength + 6 + 7;
            numBlocks = numBlocks + 1;
        }
        if (flags.IRISFileSymFlag)					// apar IRIS file symbol data element
        {
            totalBufferLength = totalBufferLength + 6 + 12;
            numBlocks = numBlocks + 1;
        }

		if (flags.ErrorDescriptionFlag)			// apar error description data element
        {
            // The <= adds one block for the fixed first line. For example, 2 description lines add
            // 210 bytes and 3 blocks.
            for(int i=0; i<=data.getErrorDescription().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.LocalFixFlag)			// apar local fix data element
        {
            for(int i=0; i<=data.getLocalFix().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        // end get correct number of data blocks

        byte[] buffer = new byte[totalBufferLength];

		SdiHeader header = new SdiHeader();
		byte headerBytes[] = header.getHeader(retainInfo, totalBufferLength, numBlocks, "SSSE");
        System.arraycopy(headerBytes, 0, buffer, offset, 256);
        offset = offset + 256;

		//populate the buffer

        offset = this.addElement(buffer, offset, 1236, 6, retainInfo.getID());
        offset = this.addElement(buffer, offset, 1237, 8, retainInfo.getPW());

        if(flags.AparNumFlag)
            offset = this.addElement(buffer, offset, 650, 7, data.getAparNum());

        if(flags.IRISFileSymFlag)
            offset = this.addElement(buffer, offset, 930, 12, data.getIrisFileSym());

        offset = this.addElement(buffer, offset, 1273, 6, data.getLastAlterTime());

        if(flags.ErrorDescriptionFlag)
        {
            // This fills the caller's data object with the fixed first line before it is written.
            data.setErrorDescriptionLine1(SDI_CONSTANTS.CONST_ERRORDESCRIPTIONLINE1);
            offset = this.addElement(buffer, offset, 1449, 64, data.getErrorDescriptionLine1());
            offset = this.addElement(buffer, offset, 1449, 64, data.getErrorDescription());
        }

        if(flags.LocalFixFlag)
        {
            data.setLocalFixLine1(SDI_CONSTANTS.CONST_LOCALFIXLINE1);
            offset = this.addElement(buffer, offset, 1450, 64, data.getLocalFixLine1());
            offset = this.addElement(buffer, offset, 1450, 64, data.getLocalFix());
        }

        // end : populate the buffer

   		int socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		//pad the password with spaces
		String password_short = retainInfo.getPW();
		myPassword = password_short + "       ";


		//set up the signon and password arrays
		signonArray  = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		int intHolder = 0;
		for(int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			intHolder = ByteHelper.IntFromByte(passwordArray[i]);
			intHolder = intHolder - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(intHolder);
		}

		byte returnBytes[];

        if(retainInfo.getUseIPName())
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo, false);
		else
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo);

		int retCode = retainInfo.getReturnCode();
		// Any nonzero code throws, so parsing below runs only on success.
		if (retCode != 0)
		{
			// Do we want an error message?
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();

			if(returnErrorMessage)
			{
				// Get the Error message.
				AparData[] myAparDt = this.getErrorMessage(returnBytes);

				String errMsg = null;
				//return an error in the standard RETAIN SDI format
				if(myAparDt.length > 0)
				{
					errMsg = myAparDt[0].errorMessage.trim();
					if(errMsg == null || errMsg.length() == 0)
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode +
							") from AparMgr.editSubmitterText SSSE",
							"editSubmitterText 1", "Error Message Not Returned 1",
							retainInfo.getNodeName());
					}
					else if (fromBrowser)
					{
						throw new RETAINSDIException(retCode, "Message " + errMsg +
							" from editSubmitterText SSSE",
							"editSubmitterText 1", "Error Message Returned 1",
							retainInfo.getNodeName());
					}
					else
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") - Error message - (" +
							errMsg + ") from editSubmitterText SSSE",
							"editSubmitterText 1", "Error Message Returned 2",
							retainInfo.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(retCode, "Return Code (" + retCode +
						") from editSubmitterText SSSE",
						"editSubmitterText 1", "Error Message Not Returned 2",
						retainInfo.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(retCode, "Return Code (" + retCode +
					") from editSubmitterText SSSE",
					"editSubmitterText 1", "Error Message Not Requested",
					retainInfo.getNodeName());
			}
		}

		this.checkForError(returnBytes);
		// get the return codes by moving information from the returned byte array

        parseResults(data, returnBytes, retainInfo);

	}
}
