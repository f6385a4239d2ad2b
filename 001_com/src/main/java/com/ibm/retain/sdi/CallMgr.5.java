package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.RoutingData;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * The CallMgr class handles access to the functions supported by the "CallMgr"
 * transactions.
 * <p>
 * When loading data into a CallData object for this class, set the matching
 * flag in its CallFlags object; otherwise the data is ignored.
 */
public class CallMgr extends SDITransactionBase {
	String mySignon = null;
	String myPassword = null;
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	/**
	 * Generate a Call - Creates Call with Queue,Center or Alias,Level.
	 * Also passes along the Alternate Signon and Customer Number.
	 * 
	 * @param callData --<code>callData</code> - CallData object to send in the
	 *            request
	 * @param callDataFlags --<code>callDataFlags</code> - CallFlags object
	 *            to specify certain fields from callData
	 * @param routingData --<code>routingData</code> - RoutingData object to
	 *            send in the request
	 * @param info --<code>info</code> - RetainInfo object to send in the
	 *            request
	 * 
	 * @throws IllegalArgumentException
	 * @throws UnsupportedEncodingException
	 * @throws RETAINSDIException
	 */

	public final void callGenerate(
		CallData callData,
		CallFlags callDataFlags,
		RoutingData routingData,
		RetainInfo info)
		throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException {

		// validate parameters
		String userQ = null;
		String userC = null;
		String altSignon = "000";
		int noOfTxtBlks = 0;
		// The eight elements that are always sent (signon, password, customer number, country,
		// hardware/software, the "N" element, command and the 79-byte blank element) are counted
		// here. The return-flag element is counted just before the buffer is allocated.
		int noElems = 8;
		int i;
		// Alias routing counts as passed only with a non-empty alias and a support level from the
		// character '1' to '6'. Otherwise the call must be routed by queue and center.
		int nlsPassed;

		// check to see if the alias and support level was passed in
		nlsPassed =
			(routingData == null
				|| routingData.getAlias() == null
				|| routingData.getAlias().length() <= 0
				|| routingData.getSupportLevel() < '1'
				|| routingData.getSupportLevel() > '6'
				? 0
				: 1);

		if (callData == null)
			throw new IllegalArgumentException("Null CallData parameter for CallMgr.callGenerate.");
		if (callDataFlags == null)
			throw new IllegalArgumentException("Null CallFlags parameter for CallMgr.callGenerate.");

		String CustNo = callData.customerNo;
		if (CustNo == null)
			throw new IllegalArgumentException("Invalid customer number for CallMgr.callGenerate.");
		CustNo = CustNo.toUpperCase().trim();
		// The customer number is uppercased and trimmed first. It must then be exactly 7
		// characters to fill the 7-byte element.
		if (CustNo.length() != 7)
			throw new IllegalArgumentException("Invalid customer number for CallMgr.callGenerate.");

		// A non-numeric alternate signon makes Integer.parseInt throw NumberFormatException, which
		// is an IllegalArgumentException. A numeric one is zero-padded to three digits, so "7"
		// becomes "007".
		if (callDataFlags.InAltSignonFlag) {
			int AltNumberINT = Integer.parseInt(info.getAltSignon());
			DecimalFormat formatter = new DecimalFormat("000");
			altSignon = formatter.format(AltNumberINT);
		}

		if (callDataFlags.InAltSignonFlag) {
			int AltNumberINT = Integer.parseInt(info.getAltSignon());
			DecimalFormat formatter = new DecimalFormat("000");
			altSignon = formatter.format(AltNumberINT);
			/* no error checking */
		}

		if (callDataFlags.InAltSignonFlag && altSignon == null)
			throw new IllegalArgumentException("Invalid altSignon for CallMgr.callGenerate.");
		
		if (callDataFlags.InAreaFlag && callData.area == null)
			throw new IllegalArgumentException("Invalid Area for CallMgr.callGenerate.");
		if (callDataFlags.InBranchFlag && callData.pmrId.getBranch() == null)
			throw new IllegalArgumentException("Invalid Branch Office Number for CallMgr.callGenerate.");
		if (callDataFlags.InBusinessUnitFlag && callData.businessUnit == null)
			throw new IllegalArgumentException("Invalid Business Unit for CallMgr.callGenerate.");
		if (callDataFlags.InCallClassFlag && callData.callClass == null)
			throw new IllegalArgumentException("Invalid Call Class for CallMgr.callGenerate.");
		if (callDataFlags.InCallDispositionFlag && callData.callDisposition == null)
			throw new IllegalArgumentException("Invalid Call Disposition for CallMgr.callGenerate.");
		if (callDataFlags.InCallSurveyCodeFlag && callData.callSurveyCode == null)
			throw new IllegalArgumentException("Invalid Call Survey Code for CallMgr.callGenerate.");
		if (callDataFlags.InCommentLineFlag && callData.commentLine == null)
			throw new IllegalArgumentException("Invalid Comment Line for CallMgr.callGenerate");
		if (callDataFlags.InCityFlag && callData.city == null)
			throw new IllegalArgumentException("Invalid City for CallMgr.callGenerate.");
		if (callDataFlags.InCommentLineFlag && callData.commentLine == null)
			throw new IllegalArgumentException("Invalid Comment Line for CallMgr.callGenerate.");
		if (callDataFlags.InComponentIDFlag && callData.componentID == null)
			throw new IllegalArgumentException("Invalid Component ID for CallMgr.callGenerate.");
		if (callDataFlags.InContactNameFlag && callData.contactName == null)
			throw new IllegalArgumentException("Invalid Contact Name for CallMgr.callGenerate.");
		if (callDataFlags.InContactNameNlsFlag && callData.nlsContactName == null)
			throw new IllegalArgumentException("Invalid NLS Contact Name for CallMgr.callGenerate.");
		if (callDataFlags.InContactPhone1Flag && callData.contactPhone1 == null)
			throw new IllegalArgumentException("Invalid Contact Phone 1 for CallMgr.callGenerate.");
		if (callDataFlags.InContactPhone2Flag && callData.contactPhone2 == null)
			throw new IllegalArgumentException("Invalid Contact Phone 2 for CallMgr.callGenerate.");
		if (callDataFlags.InCPUTypeFlag && callData.cpuType == null)
			throw new IllegalArgumentException("Invalid CPU Type for CallMgr.callGenerate.");
		if (callDataFlags.InCPUSerialFlag && callData.cpuSerial == null)
			throw new IllegalArgumentException("Invalid CPU Serial for CallMgr.callGenerate.");
		if (callDataFlags.InCustomerNameFlag && callData.customerName == null)
			throw new IllegalArgumentException("Invalid Customer Name for CallMgr.callGenerate.");
		if (callDataFlags.InCustomerNameNlsFlag && callData.nlsCustomerName == null)
			throw new IllegalArgumentException("Invalid NLS Customer Name for CallMgr.callGenerate.");
		if (callDataFlags.InCustomerNoFlag && callData.customerNo == null)
			throw new IllegalArgumentException("Invalid Customer Number for CallMgr.callGenerate.");
		if (callDataFlags.InDataBankUseCodeFlag && callData.dataBankUseCode == null)
			throw new IllegalArgumentException("Invalid DataBank Use Code for CallMgr.callGenerate.");
		if (callDataFlags.InDataLinkUseCodeFlag && callData.dataLinkUseCode == null)
			throw new IllegalArgumentException("Invalid DataLink Use Code for CallMgr.callGenerate.");
		if (callDataFlags.InDeviceModelFlag && callData.deviceModel == null)
			throw new IllegalArgumentException("Invalid Device Model for CallMgr.callGenerate.");
		if (callDataFlags.InDeviceTypeFlag && callData.deviceType == null)
			throw new IllegalArgumentException("Invalid Device Type for CallMgr.callGenerate.");
		if (callDataFlags.InDeviceSerialFlag && callData.deviceSerial == null)
			throw new IllegalArgumentException("Invalid Device Serial for CallMgr.callGenerate.");
		if (callDataFlags.InDLLog1Flag && callData.dlLog1 == null)
			throw new IllegalArgumentException("Invalid D/L Log1 for CallMgr.callGenerate.");
		if (callDataFlags.InDLLog2Flag && callData.dlLog1 == null)
			throw new IllegalArgumentException("Invalid D/L Log2 for CallMgr.callGenerate.");
		if (callDataFlags.InIINAccountCodeFlag && callData.iinAccountCode == null)
			throw new IllegalArgumentException("Invalid IIN Account Code specified for CallMgr.callGenerate.");
		if (callDataFlags.InInfoNetworkNodeFlag && callData.infoNetworkNode == null)
			throw new IllegalArgumentException("Invalid infoNetworkNode specified for CallMgr.callGenerate.");
		if (callDataFlags.InInfoNetworkUserIdFlag && callData.infoNetworkUserId == null)
			throw new IllegalArgumentException("Invalid infoNetworkUserId specified for CallMgr.callGenerate.");
		if (callDataFlags.InKeyword1Flag && callData.keyword1 == null)
			throw new IllegalArgumentException("Invalid Keyword1 for CallMgr.callGenerate.");
		// The secondary PMR number must be exactly 5 characters, the length of its element.
		if (callDataFlags.InPmrNoFlag
			&& (callData.createSecondaryPmrNumber == null
				|| callData.createSecondaryPmrNumber.length() != 5))
			throw new IllegalArgumentException("Invalid PMR Number for CallMgr.callGenerate.");

		if (callDataFlags.InNextCenterFlag
			&& callData.nextCenter == null
			&& callData.nextCenter == null)
			throw new IllegalArgumentException("Invalid nextCenter specified for CallMgr.callGenerate..");
		if (callDataFlags.InNextQueueFlag && callData.nextQueue == null)
			throw new IllegalArgumentException("Invalid nextQueue specified for CallMgr.callGenerate..");

		if (callDataFlags.InOperandFlag && callData.operand == null)
			throw new IllegalArgumentException("Invalid Operand for CallMgr.callGenerate.");
		if (callDataFlags.InProblemStatusFlag && callData.problemStatus == null)
			throw new IllegalArgumentException("Invalid Problem Status for CallMgr.callGenerate.");
		// Priority and severity accept only the characters '1' to '4'.
		if (callDataFlags.InPriorityFlag
			&& (callData.priority != '1'
				&& callData.priority != '2'
				&& callData.priority != '3'
				&& callData.priority != '4'))
			throw new IllegalArgumentException("Invalid Priority for CallMgr.callGenerate.");
		if (callDataFlags.InProbSubRequestTypeFlag && callData.probSubRequestType == null)
			throw new IllegalArgumentException(
				"invalid problem SubRequest Type specified for CallMgr.callGenerate.");
		if (callDataFlags.InPsarEmployeeNumberFlag && callData.zipCode == null)
			throw new IllegalArgumentException("Invalid PSAREmployeeNumber for CallMgr.callGenerate.");
		// The queue level accepts the characters '1' to '6', the same range as the alias support
		// level.
		if (callDataFlags.InQueueLevelFlag
			&& (callData.queueLevel != '1'
				&& callData.queueLevel != '2'
				&& callData.queueLevel != '3'
				&& callData.queueLevel != '4'
				&& callData.queueLevel != '5'
				&& callData.queueLevel != '6'))
			throw new IllegalArgumentException("Invalid Queue Level for CallMgr.callGenerate.");
		if (callDataFlags.InReleaseFlag && callData.release == null)
			throw new IllegalArgumentException("Invalid Release for CallMgr.callGenerate.");
		if (callDataFlags.InSeverityFlag
			&& (callData.severity != '1'
				&& callData.severity != '2'
				&& callData.severity != '3'
				&& callData.severity != '4'))
			throw new IllegalArgumentException("Invalid Severity for CallMgr.callGenerate.");
		if (callDataFlags.InSoftwareServiceBranchAndCountryFlag && callData.softwareServiceBranchAndCountry == null)
			throw new IllegalArgumentException("Invalid Software Branch and Country code for CallMgr.callGenerate.");
		if (callDataFlags.InStreetAddressFlag && callData.streetAddress == null)
			throw new IllegalArgumentException("Invalid Street Address for CallMgr.callGenerate.");
		if (callDataFlags.InStateFlag && callData.state == null)
			throw new IllegalArgumentException("Invalid State for CallMgr.callGenerate.");
		if (callDataFlags.InSurveyCodeFlag && callData.surveyCode == null)
			throw new IllegalArgumentException("Invalid sueveyCode for CallMgr.callGenerate.");
		if (callDataFlags.InTerritoryNumberFlag && callData.territoryNumber == null)
			throw new IllegalArgumentException("Invalid Territory Number for CallMgr.callGenerate.");
		if (callDataFlags.InTextFlag
			&& (callData.inputText == null || callData.inputText.length == 0))
			throw new IllegalArgumentException("Invalid text for CallMgr.callGenerate.");
		if (callDataFlags.InZIPCodeFlag && callData.zipCode == null)
			throw new IllegalArgumentException("Invalid Zip Code for CallMgr.callGenerate.");
		// At least one routing form is required. Queue/center and alias/level may both be sent.
		if (!callDataFlags.InCallIdFlag && nlsPassed == 0)
			throw new IllegalArgumentException(
				"CallMgr.callGenerate requires either Alias/Lvl or a Queue,Center.  The support level must be numeric 1-6.");

		// Queue and center are uppercased and trimmed before they are sent. Only an empty queue is
		// rejected.
		if (callDataFlags.InCallIdFlag) {
			if ((callData.callId == null)
				|| (callData.callId.getQueue() == null)
				|| (callData.callId.getCenter() == null)) {
				throw new IllegalArgumentException("Invalid Queue,Center for CallMgr.callGenerate.");
			}

			String Q = callData.callId.getQueue();
			Q = Q.toUpperCase().trim();
			String C = callData.callId.getCenter();
			C = C.toUpperCase().trim();

			if (Q == null)
				throw new IllegalArgumentException("Invalid queue for CallMgr.callGenerate.");
			if (C == null)
				throw new IllegalArgumentException("Invalid center for CallMgr.callGenerate.");
			userQ = Q.toUpperCase().trim();
			userC = C.toUpperCase().trim();
			if (userQ.length() == 0)
				throw new IllegalArgumentException("Invalid queue for CallMgr.callGenerate.");
		}

		if (callDataFlags.InNLSPmrTextFlag
			&& (callData.nlsTextHex == null || callData.nlsTextHex.length == 0))
			throw new IllegalArgumentException("Invalid NLS text for CallMgr.callGenerate.");

		// Plain text and NLS text are mutually exclusive within one transaction.
		if (callDataFlags.InTextFlag && callDataFlags.InNLSPmrTextFlag)
			throw new IllegalArgumentException(
				"CallMgr.create cannot contain both text and NLS text in the same transaction.");

		// The voice-response flag must be the character 'Y' or 'N'.
		if (callDataFlags.InVoiceResponseRequiredFlag
			&& (callData.voiceResponseRequired != 'Y' && callData.voiceResponseRequired != 'N'))
			throw new IllegalArgumentException("Invalid voiceResponseRequired specified for CallMgr.callGenerate.");

		// calculate size of buffer: header, fixed elements, return element
		// flags and the 6-byte element headers of these nine elements
		int tamBuf = 256 + 6 + 8 + 7 + 3 + 1 + 1 + 4 + 79 + 20 + 9 * 6;

		// The fixed size above comes to 439 bytes: 256 for the header, 109 of fixed data, 20 of
		// return flags and 54 for nine 6-byte element headers. Each optional element below adds
		// its data length plus a 6-byte header and one to noElems. These sizes must match the
		// lengths passed to addElement further down.
		if (callDataFlags.InAltSignonFlag) {
			tamBuf += 9 + 6;
			noElems++;
		}
		if (callDataFlags.InAreaFlag) {
			tamBuf += 2 + 6;
			noElems++;
		}
		if (callDataFlags.InBranchFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InBusinessUnitFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InCallClassFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InCallDispositionFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InCallSurveyCodeFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InCategoryFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InCityFlag) {
			tamBuf += 10 + 6;
			noElems++;
		}
		if (callDataFlags.InCommentLineFlag) {
			tamBuf += 54 + 6;
			noElems++;
		}
		if (callDataFlags.InComponentIDFlag) {
			tamBuf += 12 + 6;
			noElems++;
		}
		if (callDataFlags.InContactNameFlag) {
			tamBuf += 28 + 6;
			noElems++;
		}
		if (callDataFlags.InContactNameNlsFlag) {
			tamBuf += 30 + 6;
			noElems++;
		}
		if (callDataFlags.InContactPhone1Flag) {
			tamBuf += 19 + 6;
			noElems++;
		}
		if (callDataFlags.InContactPhone2Flag) {
			tamBuf += 19 + 6;
			noElems++;
		}
		if (callDataFlags.InCPUTypeFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InCPUSerialFlag) {
			tamBuf += 7 + 6;
			noElems++;
		}
		if (callDataFlags.InCustomerNameFlag) {
			tamBuf += 28 + 6;
			noElems++;
		}
		if (callDataFlags.InCustomerNameNlsFlag) {
			tamBuf += 30 + 6;
			noElems++;
		}
		if (callDataFlags.InDataBankUseCodeFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InDataLinkUseCodeFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InDeviceModelFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InDeviceTypeFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InDeviceSerialFlag) {
			tamBuf += 7 + 6;
			noElems++;
		}
		if (callDataFlags.InDLLog1Flag) {
			tamBuf += 5 + 6;
			noElems++;
		}
		if (callDataFlags.InDLLog2Flag) {
			tamBuf += 5 + 6;
			noElems++;
		}
		if (callDataFlags.InIINAccountCodeFlag) {
			tamBuf += 8 + 6;
			noElems++;
		}

		if (callDataFlags.InInfoNetworkNodeFlag) {
			tamBuf += 8 + 6;
			noElems++;
		}

		if (callDataFlags.InInfoNetworkUserIdFlag) {
			tamBuf += 8 + 6;
			noElems++;
		}

		if (callDataFlags.InKeyword1Flag) {
			tamBuf += 18 + 6;
			noElems++;
		}
		if (callDataFlags.InNextCenterFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InNextQueueFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InOperandFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InPmrNoFlag) {
			tamBuf += 5 + 6;
			noElems++;
		}
		if (callDataFlags.InPriorityFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InProblemStatusFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InProbSubRequestTypeFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InPsarEmployeeNumberFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InQueueLevelFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InReleaseFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InScratchPadFlag) {
			tamBuf += 3 * (72 + 6);
			noElems += 3;
		}
		if (callDataFlags.InSeverityFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InSoftwareServiceBranchAndCountryFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InStateFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InStreetAddressFlag) {
			tamBuf += 19 + 6;
			noElems++;
		}
		if (callDataFlags.InSurveyCodeFlag) {
			tamBuf += 2 + 6;
			noElems++;
		}
		if (callDataFlags.InSurveyCodeFlagFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InTerritoryNumberFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InVoiceResponseRequiredFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		// Queue and center are two elements, 6 + 3 bytes of data plus two 6-byte headers.
		if (callDataFlags.InCallIdFlag) {
			tamBuf += 6 + 3 + 12;
			noElems += 2;
		}
		// Alias and support level are two elements, 11 + 1 bytes of data plus two 6-byte headers.
		if (nlsPassed != 0) {
			tamBuf += 11 + 1 + 12;
			noElems += 2;
		}

		// Each text line is one 72-byte element. For example, 4 lines add 4 * 78 = 312 bytes and 4
		// elements.
		if (callDataFlags.InTextFlag && callData.inputText != null && callData.inputText.length > 0) {
			tamBuf += (72 + 6) * callData.inputText.length;
			noElems += callData.inputText.length;
		}
		if (callDataFlags.InNLSPmrTextFlag
			&& callData.nlsTextHex != null
			&& callData.nlsTextHex.length > 0) {
			// Each NLS text line is one 74-byte element, so 3 lines add 240 bytes and 3 elements.
			tamBuf += (74 + 6) * callData.nlsTextHex.length; //***********NLS PMR TEXT NLS HEX
			noElems += callData.nlsTextHex.length;
		}
		if (callDataFlags.InZIPCodeFlag) {
			tamBuf += 9 + 6;
			noElems++;
		}
		// element for the return element flags
		noElems++;

		// allocate buffer
		byte[] sBuffer = new byte[tamBuf];
		int pos = 0;

		// create header
		SdiHeader aHeader = new SdiHeader();		
		// The header needs the final buffer length and element count, so it is built only after
		// every optional element has been sized.
		byte[] theHeader = aHeader.getHeader(info, sBuffer.length, noElems, "PMCE");
		System.arraycopy(theHeader, 0, sBuffer, pos, 256);
		// The header fills the first 256 bytes, and elements are appended from there in send
		// order.
		pos = 256;
		// Signon
		pos = addElement(sBuffer, pos, 1236, 6, info.getID());
		// callData.pmrId must be non-null from here on, because its country and software/hardware
		// values are always sent.
		pos = addElement(sBuffer, pos, 1237, 8, info.getPW());
		// value for  - len 7 - ctr 11
		pos = addElement(sBuffer, pos, 11, 7, CustNo);
		// value for  - len 3 - ctr 3
		pos = addElement(sBuffer, pos, 3, 3, callData.pmrId.getCountry());
		// value for  - len 1 - ctr 1135
		pos = addElement(
			sBuffer,
			pos,
			1135,
			1,
			SoftHard.isHardware(callData.pmrId.getSwHd()) ? "H" : "S");
		// value for  - len 1 - ctr 1290
		pos = addElement(sBuffer, pos, 1290, 1, "N");
		// Command
		// value for  - len 4 - ctr 585
		pos = addElement(sBuffer, pos, 585, 4, "CGEN");
		// value for  - len 79 - ctr 1384
		pos = addElement(sBuffer, pos, 1384, 79, "");

		// Data Fields
		if (callDataFlags.InAltSignonFlag) {
			// The alternate signon is sent only when its flag is set. The "000" default is never
			// written otherwise.
			pos = addElement(sBuffer, pos, 2398, 3, altSignon);
		}
		if (callDataFlags.InAreaFlag) {
			pos = addElement(sBuffer, pos, 1, 2, callData.area);
		}
		if (callDataFlags.InBranchFlag) {
			pos = addElement(sBuffer, pos, 2, 3, callData.pmrId.getBranch());
		}
		if (callDataFlags.InBusinessUnitFlag) {
			pos = addElement(sBuffer, pos, 48, 3, callData.businessUnit);
		}
		if (callDataFlags.InCallClassFlag) {
			pos = addElement(sBuffer, pos, 578, 1, callData.callClass);
		}
		if (callDataFlags.InCallDispositionFlag) {
			pos = addElement(sBuffer, pos, 579, 1, callData.callDisposition);
		}
		if (callDataFlags.InCallSurveyCodeFlag) {
			pos = addElement(sBuffer, pos, 583, 4, callData.callSurveyCode);
		}
		if (callDataFlags.InCategoryFlag) {
			pos = addElement(sBuffer, pos, 259, 3, callData.category);
		}
		if (callDataFlags.InCityFlag) {
			pos = addElement(sBuffer, pos, 1265, 10, callData.cityHex);
		} //*******************cityHex
		if (callDataFlags.InCommentLineFlag) {
			pos = addElement(sBuffer, pos, 42, 54, callData.commentLine);
		}
		if (callDataFlags.InComponentIDFlag) {
			pos = addElement(sBuffer, pos, 40, 12, callData.componentID);
		}
		if (callDataFlags.InContactNameFlag) {
			pos = addElement(sBuffer, pos, 19, 28, callData.contactName);
		}
		if (callDataFlags.InContactNameNlsFlag) {
			pos = addElement(sBuffer, pos, 102, 30, callData.nlsContactName);
		}
		if (callDataFlags.InContactPhone1Flag) {
			pos = addElement(sBuffer, pos, 537, 19, callData.contactPhone1);
		}
		if (callDataFlags.InContactPhone2Flag) {
			pos = addElement(sBuffer, pos, 538, 19, callData.contactPhone2);
		}
		if (callDataFlags.InCPUTypeFlag) {
			pos = addElement(sBuffer, pos, 22, 4, callData.cpuType);
		}
		if (callDataFlags.InCPUSerialFlag) {
			pos = addElement(sBuffer, pos, 39, 7, callData.cpuSerial);
		}
		if (callDataFlags.InCustomerNameFlag) {
			pos = addElement(sBuffer, pos, 14, 28, callData.customerName);
		}
		if (callDataFlags.InCustomerNameNlsFlag) {
			pos = addElement(sBuffer, pos, 101, 30, callData.nlsCustomerName);
		}
		if (callDataFlags.InDataBankUseCodeFlag) {
			pos = addElement(sBuffer, pos, 580, 1, callData.dataBankUseCode);
		}
		if (callDataFlags.InDataLinkUseCodeFlag) {
			pos = addElement(sBuffer, pos, 581, 1, callData.dataLinkUseCode);
		}
		if (callDataFlags.InDeviceModelFlag) {
			pos = addElement(sBuffer, pos, 616, 3, callData.deviceModel);
		}
		if (callDataFlags.InDeviceTypeFlag) {
			pos = addElement(sBuffer, pos, 615, 4, callData.deviceType);
		}
		if (callDataFlags.InDeviceSerialFlag) {
			pos = addElement(sBuffer, pos, 617, 7, callData.deviceSerial);
		}
		if (callDataFlags.InDLLog1Flag) {
			pos = addElement(sBuffer, pos, 678, 5, callData.dlLog1);
		}
		if (callDataFlags.InDLLog2Flag) {
			pos = addElement(sBuffer, pos, 679, 5, callData.dlLog2);
		}
		if (callDataFlags.InIINAccountCodeFlag) {
			pos = addElement(sBuffer, pos, 1272, 8, callData.iinAccountCode);
		}
		if (callDataFlags.InKeyword1Flag) {
			pos = addElement(sBuffer, pos, 262, 18, callData.keyword1);
		}
		if (callDataFlags.InNextCenterFlag) {
			pos = addElement(sBuffer, pos, 693, 3, callData.nextCenter);
		}
		if (callDataFlags.InNextQueueFlag) {
			pos = addElement(sBuffer, pos, 692, 6, callData.nextQueue);
		}
		if (callDataFlags.InOperandFlag) {
			pos = addElement(sBuffer, pos, 585, 4, callData.operand);
		}
		if (callDataFlags.InPmrNoFlag) {
			pos = addElement(sBuffer, pos, 4, 5, callData.createSecondaryPmrNumber);
		}
		if (callDataFlags.InProblemStatusFlag) {
			pos = addElement(sBuffer, pos, 610, 6, "" + callData.problemStatus);
		}
		if (callDataFlags.InProbSubRequestTypeFlag) {
			pos = addElement(sBuffer, pos, 2419, 3, callData.probSubRequestType);
		}
		if (callDataFlags.InPriorityFlag) {
			// Single-character fields are turned into one-character Strings for their 1-byte
			// elements.
			pos = addElement(sBuffer, pos, 23, 1, "" + callData.priority);
		}
		if (callDataFlags.InPsarEmployeeNumberFlag) {
			pos = addElement(sBuffer, pos, 738, 6, callData.psarEmployeeNumber);
		}
		if (callDataFlags.InQueueLevelFlag) {
			pos = addElement(sBuffer, pos, 54, 1, "" + callData.queueLevel);
		}
		if (callDataFlags.InReleaseFlag) {
			pos = addElement(sBuffer, pos, 258, 3, callData.release);
		}

		// Null or empty scratch pad lines are replaced by a single space in the caller's CallData
		// before sending. All three lines are always sent together, and scratchPad must not be
		// null.
		if (callDataFlags.InScratchPadFlag) {
			if (callData.scratchPad.line1 == null || callData.scratchPad.line1.length() == 0)
				callData.scratchPad.line1 = new String(" ");
			pos = addElement(sBuffer, pos, 1239, 72, callData.scratchPad.line1);
		}

		if (callDataFlags.InScratchPadFlag) {
			if (callData.scratchPad.line2 == null || callData.scratchPad.line2.length() == 0)
				callData.scratchPad.line2 = new String(" ");
			pos = addElement(sBuffer, pos, 1240, 72, callData.scratchPad.line2);
		}

		if (callDataFlags.InScratchPadFlag) {
			if (callData.scratchPad.line3 == null || callData.scratchPad.line3.length() == 0)
				callData.scratchPad.line3 = new String(" ");
			pos = addElement(sBuffer, pos, 1241, 72, callData.scratchPad.line3);

		}

		if (callDataFlags.InSeverityFlag) {
			pos = addElement(sBuffer, pos, 657, 1, "" + callData.severity);
		}
		if (callDataFlags.InSoftwareServiceBranchAndCountryFlag) {
			pos =
				addElement(sBuffer, pos, 273, 6, callData.softwareServiceBranchAndCountry);
		}
		if (callDataFlags.InStateFlag) {
			pos = addElement(sBuffer, pos, 1267, 4, callData.state);
		} //************************STATE
		if (callDataFlags.InStreetAddressFlag) {
			pos = addElement(sBuffer, pos, 1263, 19, callData.streetAddress);
		} //*******************STREET ADDRESS
		if (callDataFlags.InSurveyCodeFlag) {
			pos = addElement(sBuffer, pos, 1248, 2, callData.surveyCode);
		}
		if (callDataFlags.InSurveyCodeFlagFlag) {
			pos = addElement(sBuffer, pos, 1257, 1, callData.surveyCodeFlag + "");
		}
		if (callDataFlags.InTerritoryNumberFlag) {
			pos = addElement(sBuffer, pos, 542, 3, callData.territoryNumber);
		}
		if (callDataFlags.InVoiceResponseRequiredFlag) {
			pos = addElement(sBuffer, pos, 339, 1, "" + callData.voiceResponseRequired);
		}
		if (callDataFlags.InZIPCodeFlag) {
			pos = addElement(sBuffer, pos, 1268, 9, callData.zipCode);
		}

		// Add text lines
		if (callDataFlags.InTextFlag) {
			// Text lines are sent in array order, one element per line.
			for (i = 0; i < callData.inputText.length; i++) {
				pos = addElement(sBuffer, pos, 331, 72, callData.inputText[i]);
			}
		}

		// NLS PMR text
		if (callDataFlags.InNLSPmrTextFlag) {
			NlsTextLineHex tmpHexObj[] = null;
			tmpHexObj = new NlsTextLineHex[callData.nlsTextHex.length];
			tmpHexObj = callData.getNlsTextHex();
			byte[] thistxt;
			for (i = 0; i < callData.nlsTextHex.length; i++) {
				thistxt = new byte[74];
				pos =
					this.addElement(
						sBuffer,
						pos,
						107,
						74,
						tmpHexObj[i].getNLSTextBytesHex());
			}
		} // end if nlspmrtext

		// set call ID and alias
		if (callDataFlags.InCallIdFlag) {
			// Routing elements follow all data fields and text: queue/center first, then
			// alias/level.
			pos = addElement(sBuffer, pos, 27, 6, userQ);
			pos = addElement(sBuffer, pos, 41, 3, userC);
		}
		// routingData cannot be null here, because nlsPassed is non-zero only when it was checked.
		if (nlsPassed != 0) {
			pos = addElement(sBuffer, pos, 77, 11, routingData.getAlias());
			pos =
				addElement(
					sBuffer,
					pos,
					78,
					1,
					new String("" + routingData.getSupportLevel()));
		}
		// Flags for elements to return
		byte[] temp = addElementHeader(1253, 20);
		// The return-flag element header is written directly. Its 20 data bytes are already
		// included in tamBuf.
		System.arraycopy(temp, 0, sBuffer, pos, 6);
		pos += 6;
		// The return-element flags are filled in after the header just written, which completes
		// the request that is sent.
		byte[] sMsg = getCreateReturnElementFlags(sBuffer, pos);
		// call network

		int timeout = info.getSocketTimeout();
		this.mySignon = info.getID();
		// Seven spaces of padding give any non-empty password at least 8 characters for the 8-byte
		// conversion below.
		this.myPassword = info.getPW() + "       ";

		// we have to ASCII2EBBIC the password and signon.

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// The signon is converted to EBCDIC in one step. Each password byte is converted and then
		// replaced by the byte ByteHelper.ByteFromIntLow makes of its EBCDIC value less 0x3F.
		for (i = 0; i < 8; i++) {
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int intEBBCDIC = ByteHelper.IntFromByte(passwordArray[i]);
			int numBytes = intEBBCDIC - 0x3F;
			byte lastByte = ByteHelper.ByteFromIntLow(numBytes);
			passwordArray[i] =  lastByte;
		}

		
		byte[] sOutMessage = null;

		// The five-argument makeTheCall is used only when the IP name is not in use and the IP
		// source is non-zero. Every other case uses the six-argument form with false.
		if ((!info.getUseIPName()) && (info.getIPSource() != 0)) {
			sOutMessage =
				this.makeTheCall(info.getNode(), sMsg, aHeader, timeout,info);
		} else {
			sOutMessage =
				this.makeTheCall(info.getNode(), sMsg, aHeader, timeout,info, false);
		}
		int returnCode = info.getReturnCode();

		// Any non-zero return code ends in a RETAINSDIException, so results are parsed only after
		// a zero return code. The message text depends on whether an error message was requested
		// and whether the request came from a browser.
		if (returnCode != 0) {
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if (returnErrorMessage) {
				// Return error message in response buffer
				CallData outCallData[];
				outCallData = getErrorMessage(sOutMessage);

				// An empty error array from getErrorMessage still ends in an exception, just
				// without server text.
				if (outCallData.length > 0) { // Protect against bad response from server
					String errMsg = outCallData[0].errorMessage.trim();
					if ((errMsg == null) || (errMsg.length() == 0)) {
						if (fromBrowser) {
							throw new RETAINSDIException(
								returnCode,
								"Return Code ("
									+ returnCode
									+ ") from CallMgr.callGenerate PMCE",
								"CallMgr.callGenerate 1",
								"Error Message Not Returned 1",
								info.getNodeName());
						} else {
							throw new RETAINSDIException(
								returnCode,
								"Return Code ("
									+ returnCode
									+ ") from CallMgr.callGenerate PMCE",
								"CallMgr.callGenerate 1",
								"Error Message Not Returned 1",
								info.getNodeName());
						}
					} else
						{
						// For browser requests the returned message replaces the return code in
						// the text. Other callers get both.
						if (fromBrowser) {
							
							throw new RETAINSDIException(
								returnCode,
								"Message "
									+ errMsg
									+ " from CallMgr.callGenerate PMCE",
								"CallMgr.callGenerate 1",
								"Error Message Returned 1",
								info.getNodeName());
						} else {
							throw new RETAINSDIException(
								returnCode,
								"Return Code ("
									+ returnCode
									+ ") - Error message - ("
									+ errMsg
									+ ") from CallMgr.callGenerate PMCE",
								"callGenerate 1",
								"Error Message Returned 2",
								info.getNodeName());
						}
					}
				} else {
					if (fromBrowser) {
						throw new RETAINSDIException(
							returnCode,
							"Return Code ("
								+ returnCode
								+ ") from CallMgr.callGenerate PMCE",
							"CallMgr.callGenerate 1",
							"Error Message Not Returned 2",
							info.getNodeName());
					} else {
						throw new RETAINSDIException(
							returnCode,
							"Return Code ("
								+ returnCode
								+ ") from CallMgr.callGenerate PMCE",
							"CallMgr.callGenerate 1",
							"Error Message Not Returned 2",
							info.getNodeName());
					}
				}
			} else {
				if (fromBrowser) {
					throw new RETAINSDIException(
						returnCode,
						"Return Code ("
							+ returnCode
							+ ") from CallMgr.callGenerate PMCE",
						"CallMgr.callGenerate 1",
						"Error Message Not Requested",
						info.getNodeName());
				} else {
					throw new RETAINSDIException(
						returnCode,
						"Return Code ("
							+ returnCode
							+ ") from CallMgr.callGenerate PMCE",
						"CallMgr.callGenerate 1",
						"Error Message Not Requested",
						info.getNodeName());
				}
			}
		}

		// checkForError runs only after a zero return code, before the response is parsed into
		// callData.
		checkForError(sOutMessage);
		//	Get data returned from network
		if (callData.pmrId == null)
			callData.pmrId = new PmrId();
		// callId may be absent when routing went by alias, so an empty one is supplied for
		// parseResults to fill.
		if (callData.callId == null)
			callData.callId = new CallId();
		parseResults(sOutMessage, callData);

	} // end callGenerate

}
