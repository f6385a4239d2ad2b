package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class PmrMgr extends SDITransactionBase
{

	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	/**
	 * This method formats data which can be used in the creation and updates of PMRs
	 * @param supportCenter - support center receiving the issue, sent as 3 characters
	 * @param panelNumber - numeric RETAIN panel number, formatted to 4 digits
	 * @param fmtRecordData - object containing FmtRecordData values
	 * @param flags - contains boolean variables indicating which variables where actually set
	 * @param info - connection and signon information
	 * @return FmtRecordData -  object containing formatted values returned from the server
	 * @throws IllegalArgumentException
	 * @throws RETAINSDIException
	 */
	public FmtRecordData formatBrowse(String supportCenter, String panelNumber, FmtRecordData fmtRecordData, FmtRecordFlags flags, RetainInfo info) throws IllegalArgumentException, RETAINSDIException
	{
		// The desired RETAIN panel number
		int panelInt = 0;

		// The desired alternate signon
		int iPosition = 0;

		// The desired alternate signon
		String sAltSignon = "000";

		panelInt = Integer.parseInt(panelNumber);

		// Format the panel number
		String sPanelNumber = new DecimalFormat("0000").format(panelInt);

		// Is the request an alternate signon.
		if (flags.InAltSignonFlag)
		{
			// Format the sAltSignon type.
			iPosition = Integer.parseInt(info.getAltSignon());
			sAltSignon = new DecimalFormat("000").format(iPosition);
		}

		//  Validate the input
		if (supportCenter == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid support center");
		if (panelNumber  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid panel number");
		if (flags.InFmtBusinessUnitFlag && fmtRecordData.formatBusinessUnit == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatBusinessUnit");
		if (flags.InFmtBusinessUnitFlag && (!"DOM".equals(fmtRecordData.formatBusinessUnit) && !"USA".equals(fmtRecordData.formatBusinessUnit) && !"EMA".equals(fmtRecordData.formatBusinessUnit) && !"AFE".equals(fmtRecordData.formatBusinessUnit))) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatBusinessUnit.  Must be DOM, USA, EMA or AFE.");
		if (flags.InFmtNodeFlag && fmtRecordData.formatNode == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatNode");
		if (flags.InFmtNodeFlag && (!"BDC".equals(fmtRecordData.formatNode) && !"SF2".equals(fmtRecordData.formatNode) && !"RAL".equals(fmtRecordData.formatNode) && !"RTA".equals(fmtRecordData.formatNode) && !"UTS".equals(fmtRecordData.formatNode) && !"UTR".equals(fmtRecordData.formatNode) && !"RS3".equals(fmtRecordData.formatNode) && !"RS4".equals(fmtRecordData.formatNode) && !"BDD".equals(fmtRecordData.formatNode) && !"BOL".equals(fmtRecordData.formatNode))) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatNode.  Must be BDC, SF2, RAL, RTA, UTS, UTR, RS3, RS4, BDD, or BOL.");

		//Create a new SdiHeader object
		SdiHeader header = new SdiHeader();

		// Set the length and number of elements.
		int nElements = 7;
		int nUserId = 6;
		int nPassword = 8;
		int nSignon = 4;
		int nFMT_ACTION = 1;
		int nFMT_RCMSFMTP = 79;
		int nFMT_LENGTH = 3;
		int nFmtCount = getFormatLength(flags);	// calculates correct length
		int nLength = 256 + (nElements * 6);
		nLength += nUserId + nPassword + nFMT_RCMSFMTP + nSignon;
		nLength += nFMT_ACTION + nFMT_LENGTH + (nFmtCount * 2);
		if (flags.InAltSignonFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}
		if (flags.InFmtBusinessUnitFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}
		if (flags.InFmtNodeFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}

		//Get a new BYTE array which will be streamed to the server
		byte[] request = new byte[nLength];

		// Set the sdiHeader.
		int offset = 0;
		byte[] header2 = header.getHeader(info, nLength, nElements, "PMFB");
		System.arraycopy(header2,0,request, offset, 256);
		offset += 256;

		// Add user id and password.
		offset = addElement(request, offset, 1236,6, info.getID());	
		offset = addElement(request, offset, 1237,8, info.getPW());	
	
		// Add support center
		offset = addElement(request, offset, 41, 3, supportCenter);	

		// Add panel
		offset = addElement(request, offset, 630, 4, sPanelNumber);	

		// Add Format action
		offset = addElement(request, offset, 632, nFMT_ACTION, "X");	
		offset = addElement(request, offset, 1384, nFMT_RCMSFMTP, "");	

		// Check Alternate Signon.
		if (flags.InAltSignonFlag)
		{
			offset = addElement(request, offset, 2398, 3, sAltSignon);	
		}


		// Check Business unit.
		if (flags.InFmtBusinessUnitFlag)
		{
			offset = addElement(request, offset, 1656, 3, fmtRecordData.formatBusinessUnit);
		}

		// Check Node.
		if (flags.InFmtNodeFlag)
		{
			offset = addElement(request, offset, 1657, 3, fmtRecordData.formatNode);
		}

		// Add Format Length
		byte[] lenByte;
		lenByte = addElementHeader(1253, nFmtCount * 2);
		System.arraycopy(lenByte,0, request, offset, 6);
		offset += 6;

		// Build all of the formatting flags to be submitted to server.

		request = fillFormatGroupData(request, flags, offset);

		//Configure the connection
		int sTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       "; // use trailing spaces, not null

		// Convert Userid and pw to encrypted EBCDIC
		signonArray = ByteHelper.StringToBytes(mySignon, 6);

		// Convert Signon to EBCDIC
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// Convert Password to encrypted EBCDIC
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// Convert all of the bytes of the password.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// Convert EBCDIC to encrypted EBCDIC
			int iLetter = ByteHelper.IntFromByte(passwordArray[i]);
			iLetter = iLetter - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(iLetter);
		}
		
		//Get the results from the server
		byte[] response;

		// Use the IP name variant of the call when requested
		if (info.getUseIPName())
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info, false);	
		}
		else
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info);		
		}

		//
		// Now see if data was returned.
		//

		// If the return code is not zero we indicate an error and throw a RETAINSDIException,
		// including the actual return code, and set the reason string based on whether
		// an error message was requested and returned.
		int rtnCode = info.getReturnCode();

		if (rtnCode != 0)
		{
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage )
			{
				PmrData[] errorMessagePmrData = getErrorMessage(response);

				if (errorMessagePmrData.length > 0)
				{
					String msg = errorMessagePmrData[0].errorMessage.trim();

					if (msg != null && msg.length() != 0)
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(rtnCode, 	"Message "+msg+" from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Returned 1", info.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(rtnCode, 	"Return Code ("+rtnCode+") - Error message - (" + msg + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Returned 2", info.getNodeName());
						}

					}
					else
					{
						throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Not Returned 1", info.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Not Returned 2", info.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Not Requested", info.getNodeName());
			}
		}

		//Check the response for any error codes
		checkForError(response);

		return parseFormatResults(response, info);
	}

	/**
	 * This method formats data taken from a PMR, to be used with updating that PMR.
	 * @param pmrNumber - 5-character PMR Number
	 * @param supportBranch - PMR Branch 3-chars
	 * @param supportCountry - PMR Country 3-chars
	 * @param panelNumber - numeric RETAIN panel number, formatted to 4 digits
	 * @param fmtRecordData - object containing FmtRecordData values
	 * @param flags - contains boolean variables indicating which variables where actually set
	 * @param info - connection and signon information
	 * @return PmrData - object containing formatted values replied by server
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws RETAINSDIException
	 */
	public PmrData pmrFormatBrowse(String pmrNumber, String supportBranch, String supportCountry, String panelNumber, FmtRecordData fmtRecordData, FmtRecordFlags flags, RetainInfo info) throws IOException, IllegalArgumentException, FileNotFoundException, UnsupportedEncodingException, RETAINSDIException
	{
		// The desired alternate signon
		int iPosition = 0;

		// The desired RETAIN panel number
		int panelInt = 0;

		// The desired alternate signon
		String sAltSignon = "000";

		panelInt = Integer.parseInt(panelNumber);

		// Format the panel number
		String sPanelNumber = new DecimalFormat("0000").format(panelInt);

		// Is the request an alternate signon.
		if (flags.InAltSignonFlag)
		{
			// Format the sAltSignon type.
			iPosition = Integer.parseInt(info.getAltSignon());
			sAltSignon = new DecimalFormat("000").format(iPosition);
		}

		//  Validate the input
		if (supportBranch == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid support branch");
		if (supportCountry  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid support country");
		if (panelNumber  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid panel number");
		if (pmrNumber  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid pmrNumber");
		if (flags.InFmtOperandFlag && fmtRecordData.formatOperand == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatOperand");

		//Create a new SdiHeader object
		SdiHeader header = new SdiHeader();

		// Set the length and number of elements.
		int nElements = 7;
		int nUserId = 6;
		int nPassword = 8;
		int nSignon = 4;
		int nPMRbranch = 3;
		int nPMRcountry = 3;
		int nPMRnumber = 5;
		int nFmtCount = getFormatLength(flags);
		int nLength = 256 + (nElements * 6);
		nLength += nUserId + nPassword + nSignon + nPMRbranch + nPMRcountry + nPMRnumber;
		nLength += nFmtCount * 2;
		if (flags.InAltSignonFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}
		if (flags.InFmtOperandFlag)
		{
			nLength += 6;
			nLength += 1;
			nElements++;
		}

		//Get a new BYTE array which will be streamed to the server
		byte[] request = new byte[nLength];

		// Set the sdiHeader.
		int offset = 0;
		byte[] header2 = header.getHeader(info, nLength, nElements, "PMFA");
		System.arraycopy(header2,0,request, offset, 256);
		offset += 256;

		// Add user id and password.
		offset = addElement(request, offset, 1236,6, info.getID());	
		offset = addElement(request, offset, 1237,8, info.getPW());	
	
		// Add PMR branch, country and number
		offset = addElement(request, offset, 2, 3, supportBranch);	
		offset = addElement(request, offset, 3, 3, supportCountry);	
		offset = addElement(request, offset, 4, 5, pmrNumber);	

		// Add panel
		offset = addElement(request, offset, 630, 4, sPanelNumber);	

		// Check Alternate Signon.
		if (flags.InAltSignonFlag)
		{
			offset = addElement(request, offset, 2398, 3, sAltSignon);	
		}

		// Check FMT-OPERAND
		if (flags.InFmtOperandFlag)
		{
			offset = addElement(request, offset, 632, 1, fmtRecordData.formatOperand);
		}

		// Add Format Length
		byte[] lenByte;
		lenByte = addElementHeader(1253, nFmtCount * 2);
		System.arraycopy(lenByte,0,request, offset, 6);
		offset += 6;

		// Build all of the formatting flags to be submitted to server.

		request = fillFormatGroupData(request, flags, offset);


		//Configure the connection
		int sTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";	// use trailing spaces, not null

		// Convert Userid and pw to encrypted EBCDIC
		signonArray = ByteHelper.StringToBytes(mySignon, 6);

		// Convert Signon to EBCDIC
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// Convert Password to encrypted EBCDIC
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// Convert all of the bytes of the password.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// Convert EBCDIC to encrypted EBCDIC
			int iLetter = ByteHelper.IntFromByte(passwordArray[i]);
			iLetter = iLetter - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(iLetter);
		}

		byte[] response;

		// Use the IP name variant of the call when requested
		if (info.getUseIPName())
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info, false);	
		}
		else
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info);	
		}


		//
		// Now see if data was returned.
		//

		// If the return code is not zero we indicate an error and throw a RETAINSDIException,
		// including the actual return code, and set the reason string based on whether
		// an error message was requested and returned.
		int rtnCode = info.getReturnCode();

		if (rtnCode != 0)
		{
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage )
			{
				PmrData[] errorMessagePmrData = getErrorMessage(response);

				if (errorMessagePmrData.length > 0)
				{
					String msg = errorMessagePmrData[0].errorMessage.trim();

					if (msg != null && msg.length() != 0)
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(rtnCode, 	"Message "+msg+" from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Returned 1", info.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(rtnCode, 	"Return Code ("+rtnCode+") - Error message - (" + msg + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Returned 2", info.getNodeName());
						}

					}
					else
					{
						throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Not Returned 1", info.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Not Returned 2", info.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Not Requested", info.getNodeName());
			}

		}

		//Check the response for any error codes
		checkForError(response);
		
		return parseResults(response, info);
	}

	/**
	 * This method formats data taken from a PMR, to be used with updating that PMR.
	 * @param pmrId - contains branch, country and pmr number of the desired PMR
	 * @param pmrFlags - contains boolean variables indicating which variables where actually set
	 * @param panelNumber - numeric RETAIN panel number
	 * @param info - connection and signon information
	 * @return FmtRecordData - object containing formatted values replied by server
	 * @throws IllegalArgumentException
	 * @throws RETAINSDIException
	 */
	public FmtRecordData browsePmrFormatData(PmrId pmrId, PmrFlags pmrFlags, String panelNumber, RetainInfo info) throws IllegalArgumentException, RETAINSDIException
	{
		// Length of the format record filler
		int nPmrLength  = 79;

		int panelInt = Integer.parseInt(panelNumber);

		// Format the panel number
		String sPanelNumber = new DecimalFormat("0000").format(panelInt);

		//Create a new SdiHeader object
		SdiHeader header = new SdiHeader();

		// Set the length and number of elements.
		int nElements = 7;
		int nUserId = 6;
		int nPassword = 8;
		int nPMRbranch = 3;
		int nPMRcountry = 3;
		int nPMRnumber = 5;
		int nFmtCount = getLength(pmrFlags);
		int nLength = 256 + (nElements * 6);
		nLength += nUserId + nPassword;
		nLength += nPMRbranch + nPMRcountry + nPMRnumber;
		nLength += (nFmtCount * 2) + nPmrLength;

		//Get a new BYTE array which will be streamed to the server
		byte[] request = new byte[nLength];

		// Set the sdiHeader.
		int offset = 0;
		byte[] header2 = header.getHeader(info, nLength, nElements, "PMPB");
		System.arraycopy(header2,0,request, offset, 256);
		offset += 256;

		// Add user id and password.
		offset = addElement(request, offset, 1236,6, info.getID());	
		offset = addElement(request, offset, 1237,8, info.getPW());	
	
		// Add PMR number, branch and country
		offset = addElement(request, offset, 4, 5, pmrId.getPmrNo());	
		offset = addElement(request, offset, 2, 3, pmrId.getBranch());	
		offset = addElement(request, offset, 3, 3, pmrId.getCountry());	

		// Add filler
		offset = addElement(request, offset, 1384, nPmrLength, "");

		// Add Format Length
		byte[] lenByte;
		lenByte = addElementHeader(1253, nFmtCount * 2);
		System.arraycopy(lenByte,0,request, offset, 6);
		offset += 6;

		// Build all of the formatting flags to be submitted to server.

		request = fillPmrFormatGroupData(request, pmrFlags, offset, pmrId.getSwHd());

		//Configure the connection
		int sTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";// use trailing spaces, not null

		// Convert Userid and pw to encrypted EBCDIC
		signonArray = ByteHelper.StringToBytes(mySignon, 6);

		// Convert Signon to EBCDIC
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// Convert Password to encrypted EBCDIC
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// Convert all of the bytes of the password.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// Convert EBCDIC to encrypted EBCDIC
			int iLetter = ByteHelper.IntFromByte(passwordArray[i]);
			iLetter = iLetter - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(iLetter);
		}

		byte[] response;
		
		if (info.getUseIPName())
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info, false);	
		}
		else
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info);	
		}

		//
		// Now see if data was returned.
		//

		// If the return code is not zero we indicate an error and throw a RETAINSDIException,
		// including the actual return code, and set the reason string based on whether
		// an error message was requested and returned.
		int rtnCode = info.getReturnCode();

		if (rtnCode != 0)
		{
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage )
			{
				PmrData[] errorMessagePmrData = getErrorMessage(response);

				if (errorMessagePmrData.length > 0)
				{
					String msg = errorMessagePmrData[0].errorMessage.trim();

					if (msg != null && msg.length() != 0)
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(rtnCode, 	"Message "+msg+" from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Returned 1", info.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(rtnCode, 	"Return Code ("+rtnCode+") - Error message - (" + msg + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Returned 2", info.getNodeName());
						}

					}
					else
					{
						throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Not Returned 1", info.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Not Returned 2", info.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Not Requested", info.getNodeName());
			}

		}

		//Check the response for any error codes
		checkForError(response);

		return parsePmrFormatResults(response, panelInt, info);
	}
}
