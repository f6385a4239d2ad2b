package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import java.text.DecimalFormat;

/**
 * Builds and sends the PMCR transaction that requeues a call. The request buffer is sized exactly
 * in a first pass and filled in a second pass, so the two passes must agree field for field.
 */
public class CallMgr extends SDITransactionBase {
	
	private ByteHolder b1 = new ByteHolder();

	String mySignon = null;
	String myPassword = null;
	/**
	 * These are instance fields, so each request overwrites the signon and password bytes left by
	 * the previous one.
	 */
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;
	
/**
 * Requeues a call to the given queue and center. Every optional element is controlled by a flag in
 * callFlagsIn, or in psarFlagsIn when callIn.psarDataCollect is 'Y'. All argument checks run
 * before the buffer is built, so a bad argument throws IllegalArgumentException and nothing is
 * sent. A nonzero return code from the host always ends in RETAINSDIException.
 */
public final void callRequeue(CallData callIn,
						CallFlags callFlagsIn,
						PsarIparData psarIn,
						PsarIparFlags psarFlagsIn,
						String[] textIn,
						String queue,
						String center,
						String owner,
						byte[] nextDispatchIn,
						byte sh,
						RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {
		
	// retainInfo is checked first because it supplies the signon, password, alternate signon, node
	// and timeout used below.
	if (retainInfo == null) {
		throw new IllegalArgumentException("Invalid RetainInfo specified for call requeue.");
	}
	
	// Upper-casing comes before the length checks, so they apply to the value that is actually
	// sent. A null queue or center fails here with NullPointerException, not
	// IllegalArgumentException.
	queue = queue.toUpperCase();
	center = center.toUpperCase();
	String alternateSignon = "000";
	int alternateSignonInt = 000;
	CallData[] errorMes = null;
	String errMsg = null;
	
	// Make sure queue is in correct format
	if (queue.length() < 1 || queue.length() > 6) {
		throw new IllegalArgumentException("Invalid queue name specified for callRequeue.");
	}
	// Make sure center is in correct format
	if (center.length() != 3) {
		throw new IllegalArgumentException("Invalid center specified for call requeue.");
	}
	// Normalize the owner; blanks when none is given
	if (owner != null) {
		owner = owner.toUpperCase();
	} else {
		owner = "    ";
	}
	// A null owner becomes four blanks, and trim then reduces it to an empty string. A supplied
	// owner also loses any leading and trailing blanks.
	owner = owner.trim();
	// The alternate signon must parse as an int, or parseInt throws NumberFormatException. It is
	// then zero-padded to three digits to fill its 3-byte field, for example 7 becomes "007".
	if (callFlagsIn.InAltSignonFlag == true) {
		alternateSignonInt = Integer.parseInt(retainInfo.getAltSignon());
		DecimalFormat myDecFormat = new DecimalFormat("000");
		alternateSignon = myDecFormat.format(alternateSignonInt);
	}
	// Make sure the call data is in correct format
	if (callFlagsIn.InAltSignonFlag == true && alternateSignon == null) {
		throw new IllegalArgumentException("Invalid altSignon for CallMgr.callRequeue.");
	}
	// Each flagged field must be present. Null is rejected for String fields, and for char fields
	// a single blank ' ' counts as unset and is rejected.
	if(callFlagsIn.InAliasCompIdFlag == true && callIn.aliasCompId==null) {
		throw new IllegalArgumentException("Invalid aliasCompId for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCallClassFlag == true && callIn.callClass==null) {
		throw new IllegalArgumentException("Invalid Class for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCallDispositionFlag == true && callIn.callDisposition==null) {
		throw new IllegalArgumentException("Invalid Disposition for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCallSurveyCodeFlag == true && callIn.callSurveyCode==null) {
		throw new IllegalArgumentException("Invalid Survey  Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCategoryFlag == true && callIn.category==null) {
		throw new IllegalArgumentException("Invalid Category for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCommentLineFlag == true && callIn.commentLine==null) {
		throw new IllegalArgumentException("Invalid Comment Line for CallMgr.callRequeue");
	}
	if(callFlagsIn.InComponentIDFlag == true && callIn.componentID==null) {
		throw new IllegalArgumentException("Invalid Component ID for CallMgr.callRequeue");
	}
	if(callFlagsIn.InContactNameFlag == true && callIn.contactName==null) {
		throw new IllegalArgumentException("Invalid contactName specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InContactPhone1Flag == true && callIn.contactPhone1==null) {
		throw new IllegalArgumentException("Invalid contactPhone1 specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InContactPhone2Flag == true && callIn.contactPhone2==null) {
		throw new IllegalArgumentException("Invalid contactPhone2 specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InCreatorResponderSerialFlag == true && callIn.creatorResponderSerial==null) {
		throw new IllegalArgumentException("Invalid creatorResponderSerial specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InCuprimdFlag == true && callIn.cuprimd==' ') {
		throw new IllegalArgumentException("Invalid Cuprimd for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCustomerNameFlag == true && callIn.customerName==null) {
		throw new IllegalArgumentException("Invalid customer name specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InDataBankUseCodeFlag == true && callIn.dataBankUseCode==null) {
		throw new IllegalArgumentException("Invalid DataBank Use Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDataLinkUseCodeFlag == true && callIn.dataLinkUseCode==null) {
		throw new IllegalArgumentException("Invalid DataLink Use Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDeviceModelFlag == true && callIn.deviceModel==null) {
		throw new IllegalArgumentException("Invalid Device Model for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDeviceTypeFlag == true && callIn.deviceType==null) {
		throw new IllegalArgumentException("Invalid Device Type for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDeviceSerialFlag == true && callIn.deviceSerial==null) {
		throw new IllegalArgumentException("Invalid Device Serial for CallMgr.callRequeue");
	}
	if(callFlagsIn.InLogCommentsFlag == true && callIn.logComments==null) {
		throw new IllegalArgumentException("Invalid Log Comments for CallMgr.callRequeue");
	}
	if(callFlagsIn.InNextDispatchDateFlag == true && callIn.nextDispatchDateHex==null) {
		throw new IllegalArgumentException("Invalid nextDispatchDateHex specified for CallMgr.callRequeue.");
	}
	// Priority is limited to the characters '1' through '4'. Any other char, including a blank, is
	// rejected when the flag is set.
	if(callFlagsIn.InPriorityFlag == true && callIn.priority != '1' && callIn.priority != '2' && callIn.priority != '3' && callIn.priority != '4') {
		throw new IllegalArgumentException("Invalid Priority for CallMgr.callRequeue");
	}
	if(callFlagsIn.InProblemStatusFlag == true && callIn.problemStatus==null) {
		throw new IllegalArgumentException("Invalid Problem Status for CallMgr.callRequeue");
	}
	if(callFlagsIn.InQuestionDefectFlag == true && callIn.questionDefect==' ') {
		throw new IllegalArgumentException("Invalid Question/Defect for CallMgr.callRequeue");
	}
	if(callFlagsIn.InReleaseFlag == true && callIn.release==null) {
		throw new IllegalArgumentException("Invalid Release for CallMgr.callRequeue");
	}
	if(callFlagsIn.InServiceCodeFlag == true && callIn.serviceCode==null) {
		throw new IllegalArgumentException("Invalid Service Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InSeverityFlag == true && callIn.severity==' ') {
		throw new IllegalArgumentException("Invalid severity specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InSeverityHWFlag == true && callIn.severityHW==' ') {
		throw new IllegalArgumentException("Invalid severityHW specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InSolutionGivenFlag == true && callIn.solutionGiven==' ') {
		throw new IllegalArgumentException("Invalid Solution Given for CallMgr.callRequeue");
	}
	// When text is flagged there must be at least one line, because each array entry becomes its
	// own element below.
	if(callFlagsIn.InTextFlag == true && (textIn==null || textIn.length==0)) {
		throw new IllegalArgumentException("Invalid text for CallMgr.callRequeue");
	}
	// PSAR data is validated only when psarDataCollect is exactly 'Y'. In that case psarIn and
	// psarFlagsIn are both required, and with any other value they may be null.
	if(callIn.psarDataCollect == 'Y') {
		if(psarIn==null) {
			throw new IllegalArgumentException("Null PsarIparData parameter for CallMgr.callRequeue");
		}
		if(psarFlagsIn==null) {
			throw new IllegalArgumentException("Null PsarIparFlags parameter for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActionCodeFlag == true && psarIn.actionCode==null) {
			throw new IllegalArgumentException("Invalid action code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActivityStopTimeFlag == true && psarIn.activityStopTime==null) {
			throw new IllegalArgumentException("Invalid Activity Stop Time for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActualTimeSpentFlag == true && psarIn.actualTimeSpentHours==null) {
			throw new IllegalArgumentException("Invalid Actual Time Spent (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActualTimeMinutesHexFlag == true && psarIn.actualTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Actual Time Spent (minutes in HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InAfterHoursTimeHHMMHexFlag == true && psarIn.afterHoursTimeHHMMHex==null) {
			throw new IllegalArgumentException("Invalid After Hours Time HHMM (hex) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InAfterHoursTimeMinutesHexFlag == true && psarIn.afterHoursTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid After Hours Time (minutes in HEX) for CallMgr.callRequeue");
		}		
		// The author survey flag accepts only 'Y' or 'N'.
		if(psarFlagsIn.InAuthorSurveyFlagFlag == true && (psarIn.authorSurveyFlag != 'Y' && psarIn.authorSurveyFlag != 'N')) {
			throw new IllegalArgumentException("Invalid Author Survey Flay for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InCallReceivedTimeFlag == true && psarIn.callReceivedTime==null) {
			throw new IllegalArgumentException("Invalid Call Received Time (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InCallReceivedTimeMinutesHexFlag == true && psarIn.callReceivedTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Call Received Time (minutes HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InCauseActivityCodeFlag == true && psarIn.causeActivityCode==null) {
			throw new IllegalArgumentException("Invalid Cause/Activity Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InChargeableTimeHHMMHexFlag == true && psarIn.chargeableTimeHHMMHex==null) {
			throw new IllegalArgumentException("Invalid Chargeable Time HHMM (hex) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InChargeableTimeMinutesHexFlag == true && psarIn.chargeableTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Chargeable Time (minutes hex) for CallMgr.callRequeue");
		}		
		// caiStatus accepts only '1', '2' or '3'.
		if(psarFlagsIn.InCaiStatusFlag == true && psarIn.caiStatus != '1' && psarIn.caiStatus != '2' && psarIn.caiStatus != '3') {
			throw new IllegalArgumentException("Invalid CIA Status for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InExpenseFlag == true && psarIn.expense==null) {
			throw new IllegalArgumentException("Invalid expense for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InFesnNumberFlag == true && psarIn.fesnNumber==null) {
			throw new IllegalArgumentException("Invalid FESN number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InFesnReleaseNumberFlag == true && psarIn.fesnReleaseNumber==null) {
			throw new IllegalArgumentException("Invalid FESN release number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InImpactCodeFlag == true && psarIn.impactCode==' ') {
			throw new IllegalArgumentException("Invalid Impact Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InLocalStopDateFlag == true && psarIn.localStopDate==null) {
			throw new IllegalArgumentException("Invalid Local Stop Date for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InLocalStopTimeMinutesHexFlag == true && psarIn.localStopTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Local Stop Time (minutes in HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InMesEcaNumberFlag == true && psarIn.mesEcaNumber==null) {
			throw new IllegalArgumentException("Invalid MES/ECA number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InMileageFlag == true && psarIn.mileage==null) {
			throw new IllegalArgumentException("Invalid mileage for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOptionalDataFlag == true && psarIn.optionalData==null) {
			throw new IllegalArgumentException("Invalid Optional Data for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOtherOfficeFlag == true && psarIn.otherOffice==null) {
			throw new IllegalArgumentException("Invalid Other Office for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOverTimeHoursTenthsFlag == true && psarIn.overTimeHoursTenths==null) {
			throw new IllegalArgumentException("Invalid OverTime (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOverTimeMinutesHexFlag == true && psarIn.overTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid OverTime (minutes in HEX) for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup1Flag == true && callIn.personalizedFup1.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup1.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup2Flag == true && callIn.personalizedFup2.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup2.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup3Flag == true && callIn.personalizedFup3.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup3.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup4Flag == true && callIn.personalizedFup4.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup4.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup5Flag == true && callIn.personalizedFup5.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup5.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup6Flag == true && callIn.personalizedFup6.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup6.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup7Flag == true && callIn.personalizedFup7.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup7.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup8Flag == true && callIn.personalizedFup8.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup8.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup9Flag == true && callIn.personalizedFup9.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup9.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup10Flag == true && callIn.personalizedFup10.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup10.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPrimaryFupCenterFlag == true && callIn.primaryFupCenter==null) {
			throw new IllegalArgumentException("Invalid PrimaryFupCenter for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPrimaryFupQueueFlag == true && callIn.primaryFupQueue==null) {
			throw new IllegalArgumentException("Invalid PrimaryFupQueue for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InProblemSourceIdHexFlag == true && psarIn.problemSourceIdHex==null) {
			throw new IllegalArgumentException("Invalid Problem Source Id Time (HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InPsarAparNumberFlag == true && psarIn.psarAparNumber==null) {
			throw new IllegalArgumentException("Invalid Psar/Apar number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InPsiTimeFlag == true && psarIn.problemSourceIdTime==null) {
			throw new IllegalArgumentException("Invalid Problem Source Id Time for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InServiceCodeFlag == true && psarIn.serviceCode==null) {
			throw new IllegalArgumentException("Invalid Service Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InSolutionCodeFlag == true && psarIn.solutionCode == ' ') {
			throw new IllegalArgumentException("Invalid Solution Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InSpecialActivityFlag == true && psarIn.specialActivity == ' ') {
			throw new IllegalArgumentException("Invalid Special Activity for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InSurveyFlag == true && psarIn.survey == ' ') {
			throw new IllegalArgumentException("Invalid Survey for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTechnicalActivityCodeFlag == true && psarIn.technicalActivityCode==null) {
			throw new IllegalArgumentException("Invalid Technical Activity Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTravelOverTimeFlag == true && psarIn.travelOvertime==null) {
			throw new IllegalArgumentException("Invalid Travel Overtime (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTravelTimeFlag == true && psarIn.travelTime==null) {
			throw new IllegalArgumentException("Invalid Travel Time for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTravelTimeMinutesHexFlag == true && psarIn.travelTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Travel Time (minutes in HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InTravelOverTimeMinutesHexFlag == true && psarIn.travelOvertimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Travel Overtime (minutes in HEX) for CallMgr.callRequeue");
		}		
	}
	
	// The sizing pass below must run before the header is built, because the header carries the
	// final dataLength and numFields.
	SdiHeader header = new SdiHeader();
	// 365 is 256 header bytes plus the data bytes of the eight mandatory fields: 6 + 8 + 79 + 6 +
	// 3 + 4 + 1 + 2 = 109.
	int dataLength = 365;
	// Each optional element counted here must be written once in the fill pass, with exactly the
	// byte length added here. A mismatch leaves the buffer too short or with unfilled trailing
	// bytes.
	int numFields = 8;  // content header plus the mandatory fields
	if (callFlagsIn.InAltSignonFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InAliasCompIdFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 12;
	}
	if(callFlagsIn.InCallClassFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InCallDispositionFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InCallSurveyCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 4;
	}
	if(callFlagsIn.InCategoryFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InCommentLineFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 54;
	}
	if(callFlagsIn.InComponentIDFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 12;
	}
	if(callFlagsIn.InContactNameFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 28;
	}
	if(callFlagsIn.InContactPhone1Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 19;
	}
	if(callFlagsIn.InContactPhone2Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 19;
	}
	if(callFlagsIn.InCreatorResponderSerialFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 9;
	}
	if(callFlagsIn.InCuprimdFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InCustomerNameFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 28;
	}
	if(callFlagsIn.InDataBankUseCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InDataLinkUseCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InDeviceModelFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InDeviceTypeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 4;
	}
	if(callFlagsIn.InDeviceSerialFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 7;
	}
	if(callFlagsIn.InLogCommentsFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 18;
	}
	if(callFlagsIn.InNextDispatchDateFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 4;
	}
	// personalized follow up fields
	if(callFlagsIn.InPersonalizedFup1Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup2Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup3Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup4Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup5Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup6Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup7Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup8Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup9Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup10Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	// primary fup fields
	if(callFlagsIn.InPrimaryFupQueueFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 6;
	}
	if(callFlagsIn.InPrimaryFupCenterFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InPriorityFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InProblemStatusFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 6;
	}
	if(callFlagsIn.InQuestionDefectFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InReleaseFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	// The scratch pad counts as three elements of 72 bytes each, which gives 216.
	if(callFlagsIn.InScratchPadFlag == true) {
		numFields = numFields + 3;
		dataLength = dataLength + 216;
	}
	if(callFlagsIn.InServiceCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 2;
	}
	if(callFlagsIn.InSeverityFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InSeverityHWFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InSolutionGivenFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InTargetCenterFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InTargetQueueFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 6;
	}
	// Each text line is its own element of 72 bytes. For example, three lines add 3 fields and 216
	// bytes.
	if(callFlagsIn.InTextFlag == true) {
		numFields = numFields + textIn.length;
		dataLength = dataLength + (72*textIn.length); 
	}
	// These counts must sit behind the same psarDataCollect == 'Y' test as the writes, or the size
	// would include PSAR elements that are never written.
	if(callIn.psarDataCollect == 'Y') {
		if(psarFlagsIn.InActionCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InActivityStopTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InActualTimeSpentFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InActualTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InAfterHoursTimeHHMMHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InAfterHoursTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InAuthorSurveyFlagFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InCaiStatusFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InCallReceivedTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InCallReceivedTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InCauseActivityCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InChargeableTimeHHMMHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InChargeableTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InExpenseFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 4;
		}
		if(psarFlagsIn.InFesnNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 7;
		}
		if(psarFlagsIn.InFesnReleaseNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InImpactCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InLocalStopDateFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 8;
		}
		if(psarFlagsIn.InLocalStopTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InMesEcaNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 6;
		}
		if(psarFlagsIn.InMileageFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InOptionalDataFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InOtherOfficeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InOverTimeHoursTenthsFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InOverTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InPsarAparNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 7;
		}
		if(psarFlagsIn.InProblemSourceIdHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InPsiTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InServiceCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}	
		if(psarFlagsIn.InSolutionCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InSpecialActivityFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InStopTimeGmtMocFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 4;
		}
		if(psarFlagsIn.InSurveyFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InTechnicalActivityCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InTravelOverTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}	
		if(psarFlagsIn.InTravelTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InTravelTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InTravelOverTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
	}

	
	// Every element also costs 6 bytes of per-field overhead. With no optional flags the total is
	// 365 + 8 * 6 = 413 bytes. Adding two text lines gives 365 + 144 + 10 * 6 = 569 bytes.
	dataLength = dataLength + (numFields * 6);
	
	// Add content header
	int currentByte = 0; 
	byte[] bufToSend = null;
	// The buffer is allocated at the exact computed length, and addElement writes into it at the
	// running offset.
	bufToSend = new byte[dataLength];
	// The header is 256 bytes and is copied to the front of the buffer, so the field data starts
	// at offset 256.
	byte[] temp = header.getHeader(retainInfo, dataLength, numFields, "PMCR");
	System.arraycopy(temp,0,bufToSend,currentByte,256);
	currentByte = currentByte + 256;
	
	// Add Mandatory Fields
	currentByte = addElement(bufToSend, currentByte, 1236, 6, retainInfo.getID());  // Signon
	currentByte = addElement(bufToSend, currentByte, 1237, 8, retainInfo.getPW());  // Password
	// This mandatory element is sent with an empty value, and its 79 bytes are included in the 365
	// base.
	currentByte = addElement(bufToSend, currentByte, 1384, 79, "");
	currentByte = addElement(bufToSend, currentByte, 27, 6, queue);  // Queue
	currentByte = addElement(bufToSend, currentByte, 41, 3, center);  // Center
	currentByte = addElement(bufToSend, currentByte, 585, 4, owner);  // Owner
	// The software/hardware indicator is one character, "H" when SoftHard.isHardware(sh) is true
	// and "S" otherwise.
	currentByte = addElement(bufToSend, currentByte, 1135, 1, SoftHard.isHardware(sh) ? "H" : "S");  // Software/Hardware
	// nextDispatchIn is written as raw bytes into a 2-byte element, not converted from a String.
	currentByte = addElement(bufToSend, currentByte, 550, 2, nextDispatchIn);  // Next Dispatch
	
	// Elements are written in this order, which need not match the order of the sizing pass. Only
	// the totals have to agree, and the buffer order is the order of the writes below.
	if (callFlagsIn.InAltSignonFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 2398, 3, alternateSignon);
	}
		
	if(callFlagsIn.InAliasCompIdFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 551, 12, callIn.aliasCompId);
	}
	
	if(callFlagsIn.InCallClassFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 578, 1, callIn.callClass);
	}

	if(callFlagsIn.InCallDispositionFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 579, 1, callIn.callDisposition);
	}
		
	if(callFlagsIn.InCallSurveyCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 583, 4, callIn.callSurveyCode);
	}
	
	if(callFlagsIn.InCategoryFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 259, 3, callIn.category);
	}
	
	if(callFlagsIn.InCommentLineFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 42, 54, callIn.commentLine);
	}

	if(callFlagsIn.InComponentIDFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 40, 12, callIn.componentID);
	}

	if(callFlagsIn.InContactNameFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 19, 28, callIn.contactName);
	}

	if(callFlagsIn.InContactPhone1Flag == true) {
		currentByte = addElement(bufToSend, currentByte, 537, 19, callIn.contactPhone1);
	}

	if(callFlagsIn.InContactPhone2Flag == true) {
		currentByte = addElement(bufToSend, currentByte, 538, 19, callIn.contactPhone2);
	}
	
	if(callFlagsIn.InCreatorResponderSerialFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 87, 9, callIn.creatorResponderSerial);
	}
	
	if(callFlagsIn.InCuprimdFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1099, 1, callIn.cuprimd +"");
	}
	
	if(callFlagsIn.InCustomerNameFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 14, 28, callIn.customerName);
	}
	
	if(callFlagsIn.InDataBankUseCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 580, 1, callIn.dataBankUseCode);
	}

	if(callFlagsIn.InDataLinkUseCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 581, 1, callIn.dataLinkUseCode);
	}
	
	if(callFlagsIn.InDeviceModelFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 616, 3, callIn.deviceModel);
	}
	
	if(callFlagsIn.InDeviceTypeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 615, 4, callIn.deviceType);
	}
	
	if(callFlagsIn.InDeviceSerialFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 617, 7, callIn.deviceSerial);
	}
	
	if(callFlagsIn.InLogCommentsFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 577, 18, callIn.logComments);
	}
		
	if(callFlagsIn.InNextDispatchDateFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 556, 4, callIn.nextDispatchDateHex);
	}
		
	// personalized fup fields
	if(callFlagsIn.InPersonalizedFup1Flag == true) {
		String person = null;
		// Each personalized follow-up is one 66-byte element, built by concatenating the user id,
		// month, day of month, queue, center and comments in that order. All ten slots use the
		// same element id 1661.
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup1.getUserId() +
																callIn.personalizedFup1.getMonth() +
																callIn.personalizedFup1.getDayOfMonth() +
		 														callIn.personalizedFup1.getQueue() +
		 														callIn.personalizedFup1.getCenter() +
		 														callIn.personalizedFup1.getComments());
	}

	if(callFlagsIn.InPersonalizedFup2Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup2.getUserId() +
																callIn.personalizedFup2.getMonth() +
																callIn.personalizedFup2.getDayOfMonth() +
		 														callIn.personalizedFup2.getQueue() +
		 														callIn.personalizedFup2.getCenter() +
		 														callIn.personalizedFup2.getComments());
	}

	if(callFlagsIn.InPersonalizedFup3Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup3.getUserId() +
																callIn.personalizedFup3.getMonth() +
																callIn.personalizedFup3.getDayOfMonth() +
		 														callIn.personalizedFup3.getQueue() +
		 														callIn.personalizedFup3.getCenter() +
		 														callIn.personalizedFup3.getComments());
	}

	if(callFlagsIn.InPersonalizedFup4Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup4.getUserId() +
																callIn.personalizedFup4.getMonth() +
																callIn.personalizedFup4.getDayOfMonth() +
		 														callIn.personalizedFup4.getQueue() +
		 														callIn.personalizedFup4.getCenter() +
		 														callIn.personalizedFup4.getComments());
	}

	if(callFlagsIn.InPersonalizedFup5Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup5.getUserId() +
																callIn.personalizedFup5.getMonth() +
																callIn.personalizedFup5.getDayOfMonth() +
		 														callIn.personalizedFup5.getQueue() +
		 														callIn.personalizedFup5.getCenter() +
		 														callIn.personalizedFup5.getComments());
	}

	if(callFlagsIn.InPersonalizedFup6Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup6.getUserId() +
																callIn.personalizedFup6.getMonth() +
																callIn.personalizedFup6.getDayOfMonth() +
		 														callIn.personalizedFup6.getQueue() +
		 														callIn.personalizedFup6.getCenter() +
		 														callIn.personalizedFup6.getComments());
	}

	if(callFlagsIn.InPersonalizedFup7Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup7.getUserId() +
																callIn.personalizedFup7.getMonth() +
																callIn.personalizedFup7.getDayOfMonth() +
		 														callIn.personalizedFup7.getQueue() +
		 														callIn.personalizedFup7.getCenter() +
		 														callIn.personalizedFup7.getComments());
	}

	if(callFlagsIn.InPersonalizedFup8Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup8.getUserId() +
																callIn.personalizedFup8.getMonth() +
																callIn.personalizedFup8.getDayOfMonth() +
		 														callIn.personalizedFup8.getQueue() +
		 														callIn.personalizedFup8.getCenter() +
		 														callIn.personalizedFup8.getComments());
	}

	if(callFlagsIn.InPersonalizedFup9Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup9.getUserId() +
																callIn.personalizedFup9.getMonth() +
																callIn.personalizedFup9.getDayOfMonth() +
		 														callIn.personalizedFup9.getQueue() +
		 														callIn.personalizedFup9.getCenter() +
		 														callIn.personalizedFup9.getComments());
	}

	if(callFlagsIn.InPersonalizedFup10Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup10.getUserId() +
																callIn.personalizedFup10.getMonth() +
																callIn.personalizedFup10.getDayOfMonth() +
		 														callIn.personalizedFup10.getQueue() +
		 														callIn.personalizedFup10.getCenter() +
		 														callIn.personalizedFup10.getComments());
	}

	// primary fup fields
	if(callFlagsIn.InPrimaryFupCenterFlag == true) {
		// The primary follow-up center is written before the queue here, while the sizing pass
		// counts the queue first. This is harmless because only the sums matter.
		currentByte = addElement(bufToSend, currentByte, 1660, 3, callIn.primaryFupCenter);
	}

	if(callFlagsIn.InPrimaryFupQueueFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1659, 6, callIn.primaryFupQueue);
	}

	
	if(callFlagsIn.InProblemStatusFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 610, 6, callIn.problemStatus +"");
	}	
	
	if(callFlagsIn.InPriorityFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 23, 1, callIn.priority +"");
	}
	
	if(callFlagsIn.InQuestionDefectFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 89, 1, callIn.questionDefect +"");
	}

	if(callFlagsIn.InReleaseFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 258, 3, callIn.release);
	}

	// A null or empty scratch pad line is replaced by a single blank before it is written. This
	// replacement changes the caller's callIn.scratchPad in place.
	if(callFlagsIn.ScratchPadFlag == true) {
		if (callIn.scratchPad.line1 == null || callIn.scratchPad.line1.length() == 0) {
			callIn.scratchPad.line1 = new String(" ");
		}
		currentByte = addElement(bufToSend, currentByte, 1239, 72, callIn.scratchPad.line1);
	}

	if(callFlagsIn.ScratchPadFlag == true) {
		if (callIn.scratchPad.line2 == null || callIn.scratchPad.line2.length() == 0) {
			callIn.scratchPad.line2 = new String(" ");
		}
		currentByte = addElement(bufToSend, currentByte, 1240, 72, callIn.scratchPad.line2);
	}
	
	if(callFlagsIn.ScratchPadFlag == true) {
		if (callIn.scratchPad.line3 == null || callIn.scratchPad.line3.length() == 0) {
			callIn.scratchPad.line3 = new String(" ");
		}
		currentByte = addElement(bufToSend, currentByte, 1241, 72, callIn.scratchPad.line3);
	}
	
	if(callFlagsIn.InServiceCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1092, 2, callIn.serviceCode);
	}
	
	if(callFlagsIn.InSeverityFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 657, 1, callIn.severity +"");
	}
	
	if(callFlagsIn.InSeverityHWFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 677, 1, callIn.severityHW +"");
	}
	
	if(callFlagsIn.InSolutionGivenFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1082, 1, callIn.solutionGiven +"");
	}

	if(callFlagsIn.InTargetCenterFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 588, 3, callIn.targetCenter);
	}
	
	if(callFlagsIn.InTargetQueueFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 587, 6, callIn.targetQueue);
	}
	
	if(callFlagsIn.InTextFlag == true) {
		for (int i=0; i<textIn.length; i++) {
			// Every text line is sent under the same element id, 331, one 72-byte element per line
			// in array order.
			currentByte = addElement(bufToSend, currentByte, 331, 72, textIn[i]);
		}
	}	
	
	// The PSAR writes repeat the psarDataCollect == 'Y' test from the sizing pass, so psarIn and
	// psarFlagsIn are dereferenced only when they have been validated as non-null.
	if(callIn.psarDataCollect == 'Y') {
		if(psarFlagsIn.InActionCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1083, 2, psarIn.actionCode);
		}
		if(psarFlagsIn.InActivityStopTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1112, 3, psarIn.activityStopTime);
		}
		if(psarFlagsIn.InActualTimeSpentFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1113, 3, psarIn.actualTimeSpentHours);
		}
		if(psarFlagsIn.InActualTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1387, 2, psarIn.actualTimeMinutesHex);
		}
		if(psarFlagsIn.InAfterHoursTimeHHMMHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1276, 2, psarIn.afterHoursTimeHHMMHex);
		}
		if(psarFlagsIn.InAfterHoursTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1397, 2, psarIn.afterHoursTimeMinutesHex);
		}
		if(psarFlagsIn.InAuthorSurveyFlagFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1257, 1, psarIn.authorSurveyFlag+"");
		}
		if(psarFlagsIn.InCaiStatusFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1080, 1, psarIn.caiStatus+"");
		}
		if(psarFlagsIn.InCallReceivedTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1114, 3, psarIn.callReceivedTime);
		}
		if(psarFlagsIn.InCallReceivedTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1386, 2, psarIn.callReceivedTimeMinutesHex);
		}
		if(psarFlagsIn.InCauseActivityCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1088, 2, psarIn.causeActivityCode+"");
		}
		if(psarFlagsIn.InChargeableTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1396, 2, psarIn.chargeableTimeMinutesHex);
		}
		if(psarFlagsIn.InChargeableTimeHHMMHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1275, 2, psarIn.getChargeableTimeHHMMHex());
		}
		if(psarFlagsIn.InExpenseFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1111, 4, psarIn.expense);
		}
		if(psarFlagsIn.InFesnNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1091, 7, psarIn.fesnNumber);
		}
		if(psarFlagsIn.InFesnReleaseNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1097, 3, psarIn.fesnReleaseNumber);
		}
		if(psarFlagsIn.InImpactCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1081, 1, psarIn.impactCode+"");
		}
		if(psarFlagsIn.InLocalStopDateFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1095, 8, psarIn.localStopDate);
		}
		if(psarFlagsIn.InLocalStopTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1398, 2, psarIn.getLocalStopTimeMinutesHex());
		}
		if(psarFlagsIn.InMesEcaNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1094, 6, psarIn.mesEcaNumber);
		}
		if(psarFlagsIn.InMileageFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1110, 3, psarIn.mileage);
		}
		if(psarFlagsIn.InOptionalDataFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1103, 2, psarIn.optionalData);
		}
		if(psarFlagsIn.InOtherOfficeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1106, 3, psarIn.otherOffice);
		}
		if(psarFlagsIn.InOverTimeHoursTenthsFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1093, 3, psarIn.overTimeHoursTenths);
		}
		if(psarFlagsIn.InOverTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1394, 2, psarIn.overTimeMinutesHex);
		}
		if(psarFlagsIn.InProblemSourceIdHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1388, 2, psarIn.getProblemSourceIdHex());
		}
		if(psarFlagsIn.InPsiTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1033, 2, psarIn.problemSourceIdTime);
		}
		if(psarFlagsIn.InPsarAparNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1122, 7, psarIn.psarAparNumber);
		}		
		if(psarFlagsIn.InServiceCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1092, 2, psarIn.serviceCode);
		}
		if(psarFlagsIn.InSolutionCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1100, 1, psarIn.solutionCode+"");
		}
		if(psarFlagsIn.InStopTimeGmtMocFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1076, 4, psarIn.getStopTimeMinutesOfCentryHex());
		}
		if(psarFlagsIn.InSpecialActivityFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1105, 1, psarIn.specialActivity+"");
		}
		if(psarFlagsIn.InSurveyFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1104, 1, psarIn.survey+"");
		}
		if(psarFlagsIn.InTechnicalActivityCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1119, 3, psarIn.technicalActivityCode);
		}
		if(psarFlagsIn.InTravelOverTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1034, 2, psarIn.travelOvertime);
		}
		if(psarFlagsIn.InTravelTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1109, 2, psarIn.travelTime);
		}
		if(psarFlagsIn.InTravelTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1389, 2, psarIn.travelTimeMinutesHex);
		}
		if(psarFlagsIn.InTravelOverTimeMinutesHexFlag == true) {
			addElement(bufToSend, currentByte, 1395, 2, psarIn.travelOvertimeMinutesHex);
		}
	}	
			
    // Make the Call
	int timeout = retainInfo.getSocketTimeout();
	//
	// Convert the signon and the password to EBCDIC
	//
	mySignon = retainInfo.getID();
	// Seven blanks are appended so that a password shorter than eight characters still has
	// trailing blanks to fill the 8-byte array built next.
	myPassword = retainInfo.getPW();
	myPassword = myPassword + "       ";
	// The signon is cut or filled to 6 bytes and then converted to EBCDIC as a whole array.
	signonArray = ByteHelper.StringToBytes(mySignon, 6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	// Each of the 8 password bytes is converted to EBCDIC, has 0x3F subtracted, and is narrowed
	// back to one byte by ByteFromIntLow. For example, 0xC1 becomes 0x82.
	for (int j = 0; j < 8; j++) {
		passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
		passwordArray[j] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[j]) - 0x3F);
		}
	byte[] ret = null;
	// The first makeTheCall overload is used only when IP names are off and the IP source is
	// nonzero. Every other combination uses the overload that takes the extra false argument.
	if(!retainInfo.getUseIPName() && retainInfo.getIPSource()!=0) {
		ret = makeTheCall(retainInfo.getNode(), bufToSend, header, timeout, retainInfo);
	} else {
		ret = makeTheCall(retainInfo.getNode(), bufToSend, header, timeout, retainInfo, false);
	}
		
	// The host's return code is read from retainInfo after the call, not from ret.
	int returnCode = retainInfo.getReturnCode();
	if (returnCode != 0) {
	    returnErrorMessage = retainInfo.getReturnErrorMessage();
	    fromBrowser = retainInfo.getReqFromBrowser();
		if (returnErrorMessage) {
			errorMes = this.getErrorMessage(ret);
			// Error text is taken only from the first returned entry. An empty reply list throws
			// with "Error Message Not Returned 2".
			if (errorMes.length > 0) {
				errMsg = errorMes[0].errorMessage;
				errMsg = errMsg.trim();
			} else {
				throw new RETAINSDIException(returnCode,
												"Return Code (" +
													returnCode + ") from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Not Returned 2",
												retainInfo.getNodeName());
			}
			// With a non-blank message, browser requests get the message text without the return
			// code, and other requests get both.
			if (errMsg != null && errMsg.length() != 0) {
				if (fromBrowser) {
					throw new RETAINSDIException(returnCode,
												"Message " +
												errMsg +
												" from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Returned 1",
												retainInfo.getNodeName());
				} else {
					throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode + ") - Error message - (" +
												errMsg +
												") from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Returned 2",
												retainInfo.getNodeName());
				}
			} else {
				// A blank or null message after trimming is reported as "Error Message Not
				// Returned 1", with only the return code.
				throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode + ") from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Not Returned 1",
												retainInfo.getNodeName());
			}
		} else {
			// When the caller did not ask for error messages, the reply is not parsed and only the
			// return code is reported, tagged "callRequeue 2".
			throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode + ") from CallMgr.callRequeue PMCR",
												"callRequeue 2",
												"Error Message Not Requested",
												retainInfo.getNodeName());
		}
	} else {
		// A zero return code still passes the reply to checkForError.
		checkForError(ret);
	}
}
}
