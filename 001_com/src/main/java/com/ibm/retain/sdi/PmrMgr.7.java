package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Builds RETAIN SDI requests as a 256-byte header followed by data elements, each a 6-byte element
 * header plus a fixed-width value. The length and element count given to the header must match
 * exactly what is written after it.
 */
public class PmrMgr extends SDITransactionBase  {	
	private ByteHolder b1 = new ByteHolder();
	private ByteHolder b2 = new ByteHolder();
	
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;
	
	/** Gets PMR data from RETAIN based on the criteria provided.
	@param modData Holds the search criteria.
	@param pmrFlags Flags that identify which criteria are sent.
	@param retInfo Contains information about how to contact RETAIN.
	@return PmrData data returned based on the input criteria.
	@exception RETAINSDIException thrown when RETAIN catches an exception or this class has a problem.
	 */
	public PmrData browsePmrTracking(PmrData modData, PmrFlags pmrFlags, RetainInfo retInfo) 
		throws IOException, 
			IllegalArgumentException, 
			FileNotFoundException, 
			UnsupportedEncodingException, 
			RETAINSDIException {
		
		// This sets the flag on the caller's PmrFlags object for every browse, whatever the caller
		// passed in.
		pmrFlags.SoftwareHardwareFlagFlag = true;
		
		/*************************************************************
		*	Check input before dealing with the processing thread
		*************************************************************/
		if (pmrFlags.InCountryFlag && !pmrFlags.InCustomerNoFlag) {
			// Country needs customer number, but customer number alone is not rejected here.
			throw new IllegalArgumentException("Customer number and country must be specified together for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InCPUTypeFlag && !pmrFlags.InCPUSerialFlag) {
			throw new IllegalArgumentException("CPU Type and CPU serial must be specified together for PmrMgr.browsePmrTracking");
		}
		
		// These checks make the search keys mutually exclusive: customer number with country, CPU
		// type with serial, IRIS file symbol, and problem service request id.
		if (pmrFlags.InCountryFlag && pmrFlags.InCustomerNoFlag 
			&& (pmrFlags.InCPUTypeFlag || pmrFlags.InCPUSerialFlag || pmrFlags.InIrisFileSymFlag || pmrFlags.InProbServiceRequestIdFlag)) {
			throw new IllegalArgumentException("Customer number and country must not be specified with any other input for PmrMgr.browsePmrTracking");			
		}
		
		if (pmrFlags.InIrisFileSymFlag && (pmrFlags.InCountryFlag || pmrFlags.InCustomerNoFlag || pmrFlags.InCPUTypeFlag || pmrFlags.InCPUSerialFlag || pmrFlags.InProbServiceRequestIdFlag)) {
			throw new IllegalArgumentException("IRIS File and Symbol must not be specified with any other input for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InProbServiceRequestIdFlag && (pmrFlags.InCountryFlag || pmrFlags.InCustomerNoFlag || pmrFlags.InCPUTypeFlag || pmrFlags.InCPUSerialFlag || pmrFlags.InIrisFileSymFlag)) {
			throw new IllegalArgumentException("Problem Service Request Id must not be specified with any other input for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InCPUTypeFlag && pmrFlags.InCPUSerialFlag && (pmrFlags.InCountryFlag || pmrFlags.InCustomerNoFlag || pmrFlags.InIrisFileSymFlag || pmrFlags.InProbServiceRequestIdFlag)) {
			throw new IllegalArgumentException("CPU Type and CPU serial must not be specified with any other input for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InCountryFlag) {
			if (modData.pmrId.getCountry() == null) {
				throw new IllegalArgumentException("Invalid country specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InCustomerNoFlag) {
			if (modData.customerNo == null) {
				throw new IllegalArgumentException("Invalid customerNo specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InCPUTypeFlag) {
			if (modData.cpuType == null) {
				throw new IllegalArgumentException("Invalid cpuType specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InCPUSerialFlag) {
			if (modData.cpuSerial == null) {
				throw new IllegalArgumentException("Invalid cpuSerial specified for PmrMgr.browsePmrTracking");
			}
		}
		
		// The match is case-sensitive, so only upper-case "Y" or "N" passes. A null value fails in
		// equals rather than reaching this exception.
		if (pmrFlags.InDaylightSavingsAdjustFlag) {
			if (!modData.daylightSavingsAdjust.equals("Y") &&
					!modData.daylightSavingsAdjust.equals("N")) {
				throw new IllegalArgumentException("Invalid daylightSavingsAdjust must be Y, N specified for PmrMgr.browsePmrTracking");
			}
		}
		if (pmrFlags.InIrisFileSymFlag) {
			if (modData.pmrId.getIrisFileSym() == null) {
				throw new IllegalArgumentException("Invalid irisFileSym specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InProbServiceRequestIdFlag) {
			if (modData.probServiceRequestId == null) {
				throw new IllegalArgumentException("Invalid probServiceRequestId specified for PmrMgr.browsePmrTracking");
			}
		}
		
		/*******************************
		*	Parameter checking complete
		*******************************/
		
		SdiHeader head = new SdiHeader();

		int offset = 0;
		// This counts the elements sent. It starts at 3 for signon, password and element 1384.
		// Each optional element below adds one, plus 6 header bytes and its data width to reqLen.
		// With no options the length is 256 + 18 + 6 + 8 + 79 = 367. Adding country and customer
		// number gives 367 + 9 + 13 = 389 and 5 elements.
		int monthly = 3;
		int numElements = 0;
		
		//req data starts at offset 256 after the header
		int reqLen = 256 + 6 * monthly +
			6 + 8 + 79;

		// Each width added here must equal the width passed to addElement below under the same
		// flag. Otherwise repos is sized wrongly for the length written into the header.
		if (pmrFlags.InCountryFlag)	{
			reqLen += ( 3 + 6);			
			monthly++;
		}
		
		if (pmrFlags.InCustomerNoFlag) {			
			reqLen += (7 + 6);
			monthly++;
		}
		if (pmrFlags.InCPUTypeFlag) {			
			reqLen += (4 + 6);
			monthly++;
		}
		if (pmrFlags.InCPUSerialFlag) {
			reqLen += (7 + 6);
			monthly++;
		}
		if (pmrFlags.InDaylightSavingsAdjustFlag) {
			reqLen += (1 + 6);			
			monthly++;
		}
		if (pmrFlags.InIrisFileSymFlag) {
			reqLen += (12 + 6);			
			monthly++;
		}
		if (pmrFlags.InProbServiceRequestIdFlag) {
			reqLen += (11 + 6);			
			monthly++;
		}
		if (pmrFlags.InTimeZoneAdjustFlag) {
			reqLen += (2 + 6);			
			monthly++;
		}

		numElements = monthly;
		byte repos[] = new byte[reqLen];
		int nextOffset = 0;
		// The header carries reqLen and numElements, so both must be final before this call.
		System.arraycopy(head.getHeader(retInfo, reqLen, numElements, "PMTK"), 0, repos, offset, 256);
		/*****************************************
		*	Add the request data.
		*
		*	The 256 used below is the repos header size.
		*****************************************/
		nextOffset = offset + 256;
		nextOffset = addElement(repos, nextOffset, 1236, 6, retInfo.getID());
		nextOffset = addElement(repos, nextOffset, 1237, 8, retInfo.getPW());
		// Element 1384 is sent with an empty value, yet it still takes 79 bytes, as counted in
		// reqLen.
		nextOffset = addElement(repos, nextOffset, 1384, 79, "");
		
		if (pmrFlags.InCountryFlag) {
			nextOffset = addElement(repos, nextOffset, 3, 3,
					modData.pmrId.getCountry());
		}
		if (pmrFlags.InCustomerNoFlag) {
			nextOffset = addElement(repos, nextOffset, 11, 7,
						modData.customerNo);
		}
		if (pmrFlags.InCPUTypeFlag) {
			nextOffset = addElement(repos, nextOffset, 22, 4,
						modData.cpuType);
		}
		if (pmrFlags.InCPUSerialFlag) {
			nextOffset = addElement(repos, nextOffset, 39, 7,
						modData.cpuSerial);
		}
		if (pmrFlags.InDaylightSavingsAdjustFlag) {
			nextOffset = addElement(repos, nextOffset, 723, 1, modData.daylightSavingsAdjust);
		}
		if (pmrFlags.InIrisFileSymFlag) {
			nextOffset = addElement(repos, nextOffset, 930, 12,
						modData.pmrId.getIrisFileSym());
		}
		if (pmrFlags.InProbServiceRequestIdFlag) {
			nextOffset = addElement(repos, nextOffset, 2221, 11,
						modData.probServiceRequestId);
		}
		// The time zone adjustment is written as two raw bytes split from an int, not as text, so
		// its element header is built separately. b1 and b2 are instance fields shared by every
		// call on this object.
		if (pmrFlags.InTimeZoneAdjustFlag) {			
			System.arraycopy(addElementHeader(725, 2), 0, repos, nextOffset, 6);
			nextOffset += 6;
			ByteHelper.BytesFromInt(modData.timeZoneAdjust, this.b1, this.b2);
			repos[nextOffset] = this.b1.value;
			repos[nextOffset + 1] = this.b2.value;
			nextOffset += 2;
		}
				
		/****************************************************
		*	Call RETAIN
		****************************************************/
		int timeoutValue = retInfo.getSocketTimeout();
		mySignon = retInfo.getID();
		myPassword = retInfo.getPW();
		// Appending 7 spaces makes any password of 1 to 7 characters reach the 8 bytes taken
		// below.
		myPassword += "       ";
		
		// Encode userid and password		
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);		
		// Each byte is converted to EBCDIC before 63 is subtracted. The two steps must stay in
		// this order.
		for (int idx = 0; idx < 8; idx++) {
			passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
			passwordArray[idx] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[idx]) - 63);
		}
		
		byte callBackData[] = null;
		// When getUseIPName is true the call goes by node name through the six-argument overload.
		// Otherwise it uses the five-argument overload.
		if (retInfo.getUseIPName())	{
			callBackData = makeTheCall(retInfo.getNode(),
						repos, 
						head, 
						timeoutValue, 
						retInfo,
						false);
		} else {
			// Communicate using IP Address
			callBackData = makeTheCall(retInfo.getNode(), 
						repos, 
						head, 
						timeoutValue, 
						retInfo);
		}

		/****************************************************
		*	Process the response
		*
		*	If zero is returned a successful run occurred.  Otherwise the 
		*	error flags that are in the RetainInfo object will determine 
		*	what happens next.
		*****************************************************/
		int rc = retInfo.getReturnCode();
		// Any nonzero return code ends in a RETAINSDIException. The flags only choose which
		// message text is built. Both flags are kept in instance fields.
		if (rc != 0) {
			returnErrorMessage = retInfo.getReturnErrorMessage();
			fromBrowser = retInfo.getReqFromBrowser();
			if (returnErrorMessage) {
				PmrData errorData[] = getErrorMessage(callBackData);
				if (errorData.length > 0) {
					String errorMsg = errorData[0].errorMessage.trim();
					if (errorMsg == null || errorMsg.length() == 0) {
						 throw new RETAINSDIException(rc, "Return Code (" + rc + 
						 ") from " + "PmrMgr.browsePmrTracking" + " " + "PMTK",
								 "browse 1", "Error Message Not Returned 1", 
								 retInfo.getNodeName());			
					} else {				
						// Browser requests get the RETAIN message alone. Other callers also get
						// the return code.
						if (fromBrowser) {
							 throw new RETAINSDIException(rc, "Message " + errorMsg + 
								" from " + "PmrMgr.browsePmrTracking" + " " + "PMTK", 
								"browse 1",	"Error Message Returned 1", 
								retInfo.getNodeName());
						} else {
							 throw new RETAINSDIException(rc, "Return Code (" + rc +
							") - Error message - (" + errorMsg + ") from PmrMgr.browsePmrTracking " + "PMTK",
							"browse 1",	"Error Message Returned 2",
							retInfo.getNodeName());
						}
					}
				} else {
					 throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
					 						"PmrMgr.browse" + " " + "PMTK",
											"browsePmrTracking 1",
											"Error Message Not Returned 2",
											retInfo.getNodeName());
				}
			} else {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
                							"PmrMgr.browse" + " " + "PMTK",
                							"browsePmrTracking 1",
                							"Error Message Not Requested",
                							retInfo.getNodeName());
			}			
		}
		// A zero return code still passes through checkForError before the reply is parsed.
		checkForError(callBackData);
		return parseResults(callBackData, retInfo);
	}
	
	/** Adds a complete NLS or non-NLS text record.
	@param data The problem record to be appended to a problem.
	@param flags Flags that identify what data elements are to be sent.
	@param retInfo Contains information about how to contact RETAIN.
	*/
	public void addText(PmrData data, PmrFlags flags, RetainInfo retInfo) 
		throws IllegalArgumentException, RETAINSDIException {

		// The PMR number, branch and country must have exactly the widths of their elements below:
		// 5, 3 and 3.
		if (data.pmrId == null) {
			throw new IllegalArgumentException("PmrMgr addtext - invalid Pmr Id");
		} 
		
		if (data.pmrId.getPmrNo().length() != 5) {
			throw new IllegalArgumentException("PmrMgr addNlsText - pmr number must be 5" + 
													"characters");
		}

		if (data.pmrId.getBranch().length() != 3) {
			throw new IllegalArgumentException("PmrMgr addNlsText - branch must be 3" +
													"characters");
		}

		if (data.pmrId.getCountry().length() != 3) {
			throw new IllegalArgumentException("PmrMgr addNlsText - country must be 3" + 
													"characters");
		}


		// Either case is accepted here. The value is upper-cased before sending.
		if (flags.InAuthorSurveyFlagFlag) {
			if (data.authorSurveyFlag != 'Y' && data.authorSurveyFlag != 'N' 
				&& data.authorSurveyFlag != 'y' && data.authorSurveyFlag != 'n') {
				throw new IllegalArgumentException("Invalid authorSurveyFlag specified" + 
						" for PmrMgr.addText.  AuthorSurveyFlag must be 'Y' or 'N'.");
			}
		}

		if (flags.InInfoNetworkNodeFlag) {
			if (data.infoNetworkNode == null) {
				throw new IllegalArgumentException("Invalid infoNetworkNode specified for"+ 
					" PmrMgr.addText.");
			}
		}

		if (flags.InInfoNetworkUserIdFlag) {
			if (data.infoNetworkUserId == null) {
				throw new IllegalArgumentException("Invalid infoNetworkUserId specified " + 
												"for PmrMgr.addText.");
			}
		}
		
		if (flags.InSurveyCodeFlag) {
			if (data.surveyCode == null) {
				throw new IllegalArgumentException("Invalid survey code specified for PmrMgr.addText.");
			}
		}
		
		// Either case of H or S is accepted. It is mapped to a code before sending.
		if (flags.InSwHdFlag) {
			if (data.getHardwareSoftwareInd() != 'H' && data.getHardwareSoftwareInd() != 'S' &&
				data.getHardwareSoftwareInd() != 'h' && data.getHardwareSoftwareInd() != 's') {
				throw new IllegalArgumentException("PmrMgr.addText HardwareSoftwareInd must contain an 'H' or 'S'.");
			}
		}

		if (flags.InTextFlag) {
			if (data.inputText == null || data.inputText.length == 0) {
				throw new IllegalArgumentException("Invalid text specified for PmrMgr.addText");
			}
		}
		
		// Exactly one of plain text or NLS text must be sent.
		if (flags.InTextFlag && flags.InNLSPmrTextFlag) {
			throw new IllegalArgumentException("PmrMgr.addText cannot contain both text and NLS text in the same transaction.");
		}

		if (!flags.InTextFlag && !flags.InNLSPmrTextFlag) {
			throw new IllegalArgumentException("PmrMgr.addText requires that either Text or NLS Text be sent to RETAIN.");
		}

		if (flags.InNLSPmrTextFlag) {
			if (data.nlsTextHex.length == 0) {
				throw new IllegalArgumentException("Invalid NLS Text specified for PmrMgr.addText");
			}
		}
		
		if (flags.InURSFUpdateFlag) {
			// Only 'U' is accepted for this element.
			if (data.ursfUpdate != 'U') {
				throw new IllegalArgumentException("Invalid URSFUpdate specified for PmrMgr.addText.");
			}
		}
								

		/*******************************
		*	Parameter checking complete
		*******************************/
		
		SdiHeader head = new SdiHeader();

		int offset = 0;
		// This starts at 6 for signon, password, PMR number, branch, country and element 1384.
		// With no options the length is 256 + 36 + 6 + 8 + 5 + 3 + 3 + 79 = 396. Two text lines
		// add 2 * 78, giving 552 and 8 elements.
		int fixed = 6;
		int numElements = 0;
		
		//add data starts at offset 256 here
		int reqLen = 256 + 6 * fixed +
			6 + 8 + 5 +	3 + 3 + 79;

		if (flags.InAuthorSurveyFlagFlag) {
			reqLen += (1 + 6);			
			fixed++;
		}
		
		// The CAD, text and NLS arrays each send one element per entry, so both the length and the
		// count scale with array size.
		if (flags.InCADActionFlag) {			
			reqLen += (data.cadAction.length * (27 + 6));
			fixed = fixed + data.cadAction.length;
		} 

		if (flags.InCADTextFlag) {			
			reqLen += (data.cadText.length * (27 + 6));
			fixed = fixed + data.cadText.length;
		} 

		if (flags.InCADPartsFlag) {			
			reqLen += (data.cadParts.length * (74 + 6));
			fixed = fixed + data.cadParts.length;
		} 
		
		if (flags.InInfoNetworkNodeFlag) {
			reqLen += (8 + 6);			
			fixed++;
		}

		if (flags.InInfoNetworkUserIdFlag) {
			reqLen += (8 + 6);			
			fixed++;
		}

		if (flags.InSurveyCodeFlag) {			
			reqLen += (2 + 6);			
			fixed++;
		}
		
		if (flags.InURSFUpdateFlag) {
			reqLen += (1 + 6);			
			fixed++;
		}		
		
		if (flags.InSwHdFlag) {			
			reqLen += (1 + 6);			
			fixed++;
		}

		if (flags.InTextFlag) {			
			reqLen += (data.inputText.length * (72 + 6));	
			fixed = fixed + data.inputText.length;
		} 
		
		if (flags.InNLSPmrTextFlag) {			
			reqLen += (data.nlsTextHex.length * (74 + 6));	
			fixed = fixed + data.nlsTextHex.length;

		}
		

		numElements = fixed;
		byte repos[] = new byte[reqLen];
		int nextOffset = 0;
		System.arraycopy(head.getHeader(retInfo, reqLen, numElements, "PMAT"), 0, repos, offset, 256);
		/*****************************************
		*	Add the request data.
		*
		*	The 256 used below is the repos header size.
		*****************************************/
		nextOffset = offset + 256;
		nextOffset = addElement(repos, nextOffset, 1236, 6, retInfo.getID());
		nextOffset = addElement(repos, nextOffset, 1237, 8, retInfo.getPW());
		nextOffset = addElement(repos, nextOffset, 4, 5, 
						data.pmrId.getPmrNo());
		nextOffset = addElement(repos, nextOffset, 2, 3,
						data.pmrId.getBranch());
		nextOffset = addElement(repos, nextOffset, 3, 3,
						data.pmrId.getCountry());
		nextOffset = addElement(repos, nextOffset, 1384, 79, "");
		
		if (flags.InAuthorSurveyFlagFlag) {
			char authorSurveyFlag = Character.toUpperCase(data.authorSurveyFlag);
			nextOffset = addElement(repos, nextOffset, 1257, 1,
					authorSurveyFlag + "");							
		}		
		
		if (flags.InCADActionFlag) {
			for (int idx = 0; idx < data.cadAction.length; idx++) {
				nextOffset = addElement(repos, nextOffset, 1821, 27, data.cadAction[idx]);
			}
		} 
		
		if (flags.InCADTextFlag) {
			for (int idx = 0; idx < data.cadText.length; idx++) {
				nextOffset = addElement(repos, nextOffset, 1820, 27, data.cadText[idx]);
			}
		} 

		if (flags.InCADPartsFlag) {
			for (int idx = 0; idx < data.cadParts.length; idx++) {
				nextOffset = addElement(repos, nextOffset, 1822, 74, data.cadParts[idx]);
			}
		} 

		if (flags.InInfoNetworkNodeFlag) {
			nextOffset = addElement(repos, nextOffset, 334, 8, data.infoNetworkNode);
		}

		if (flags.InInfoNetworkUserIdFlag) {
			nextOffset = addElement(repos, nextOffset, 333, 8, data.infoNetworkUserId);
		}

		if (flags.InSurveyCodeFlag) {
			nextOffset = addElement(repos, nextOffset, 1248, 2,
							data.surveyCode);
									
		}
		
		if (flags.InURSFUpdateFlag) {
			nextOffset = addElement(repos, nextOffset, 1999, 1,
					data.ursfUpdate + "");							
		}	

		if (flags.InSwHdFlag) {
			char hd = data.getHardwareSoftwareInd();
			byte swhd = 0;
			
			// Map the indicator to the code that SoftHard tests
			switch(hd) {
				case 'h':
				case 'H':
					swhd = 27;
					break;
				case 's':
				case 'S':
					swhd = -95;
					break;
			}	
			
			nextOffset = addElement(repos, nextOffset, 1135, 1,
					SoftHard.isHardware(swhd) ? "H" : "S" );							
		}	
		
		
		if (flags.InTextFlag) {
			// These checks repeat the text validation above, so the loop runs only for a non-empty
			// array.
			if (data.inputText != null) {
				if (data.inputText.length > 0) {
					for (int idx = 0; idx < data.inputText.length; idx++)	{
						nextOffset = addElement(repos, nextOffset, 331, 72, data.inputText[idx]);
					}
				}
			}
		}
		
		
		if (flags.InNLSPmrTextFlag) {	
			
			/* Create NlsTextLineHex array. */
			
			byte[] nlsText = null;
			// The array is replaced by getNlsTextHex. The loop bound comes from data.nlsTextHex,
			// so that result must hold at least as many lines.
			NlsTextLineHex[] nlsTextLineHex = new NlsTextLineHex[data.nlsTextHex.length];
			nlsTextLineHex = data.getNlsTextHex();			
			
			for (int idx = 0; idx < data.nlsTextHex.length; idx++) {
				nlsText = new byte[74];
				nextOffset = addElement(repos, nextOffset, 107, 74,
						nlsTextLineHex[idx].getNLSTextBytesHex());	
			}
		}

		
		
		/****************************************************
		*	Call RETAIN
		****************************************************/
		int timeoutValue = retInfo.getSocketTimeout();
		mySignon = retInfo.getID();
		myPassword = retInfo.getPW();
		myPassword += "       ";
		
		// Use getUseIPName method to decide what type of transaction
		
		// Encode userid and password		
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		
		for (int idx = 0; idx < 8; idx++) {
			passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
			passwordArray[idx] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[idx]) - 63);
		}
		
		byte callBackData[] = null;
		if (retInfo.getUseIPName())	{
			callBackData = makeTheCall(retInfo.getNode(),
						repos, 
						head, 
						timeoutValue, 
						retInfo,
						false);
		} else {
			// Communicate using IP Address
			callBackData = makeTheCall(retInfo.getNode(), 
					repos, 
					head, 
					timeoutValue, 
					retInfo);
		}


		/****************************************************
		*	Process the response
		*
		*	If zero is returned a successful run occurred.  Otherwise the 
		*	error flags that are in the RetainInfo object will determine 
		*	what happens next.
		*****************************************************/
		int rc = retInfo.getReturnCode();
		if (rc != 0) {
			returnErrorMessage = retInfo.getReturnErrorMessage();
			fromBrowser = retInfo.getReqFromBrowser();
			if (returnErrorMessage) {
				PmrData errorData[] = getErrorMessage(callBackData);
				if (errorData.length > 0) {
					String errorMsg = errorData[0].errorMessage.trim();
					if (errorMsg == null || errorMsg.length() == 0) {
						 throw new RETAINSDIException(rc, "Return Code (" + rc + 
						 ") from " + "PmrMgr.addText" + " " + "PMAT",
								 "PmrMgr.addText 1", "Error Message Not Returned 1", 
								 retInfo.getNodeName());			
					} else {				
						if (fromBrowser) {
							 throw new RETAINSDIException(rc, "Message " + errorMsg + 
								" from " + "PmrMgr.addText" + " " + "PMAT", 
								"PmrMgr.addText 1",	"Error Message Returned 1", 
								retInfo.getNodeName());
						} else {
							 throw new RETAINSDIException(rc, "Return Code (" + rc +
							") - Error message - (" + errorMsg + ") from PmrMgr.addText " + "PMAT",
							"PmrMgr.addText 1",	"Error Message Returned 2",
							retInfo.getNodeName());
						}
					}
				} else {
					 throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
					 						"PmrMgr.addText" + " " + "PMAT",
											"PmrMgr.addText 1",
											"Error Message Not Returned 2",
											retInfo.getNodeName());
				}
			} else {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
                							"PmrMgr.addText" + " " + "PMAT",
                							"PmrMgr.addText 1",
                							"Error Message Not Requested",
                							retInfo.getNodeName());
			}			
		}
		// There is no result to return. Success is only the absence of an exception.
		checkForError(callBackData);
	}
	
	/**
	 * This overload passes a new FmtRecordFlags, so the format flags stay at their defaults.
	 */
	public void formatPanel(PmrId pmrId, 
			String irisFileSym, 
			FmtRecordData modData, 
			String serviceOptions,
			RetainInfo retInfo) 
	throws IllegalArgumentException, RETAINSDIException {
		formatPanel(pmrId, irisFileSym, modData, new FmtRecordFlags(), serviceOptions, retInfo);
	}	
}
