package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import java.text.DecimalFormat;

/**
 * This class interacts with the RETAIN Service Express Node to perform Call Management functions.
 */
public class CallMgr extends SDITransactionBase {
	//variables
	private ByteHolder b1 = new ByteHolder();

	/**
	 * Signon and password state live on the instance and are overwritten by every callComplete, so
	 * one instance should serve one call at a time.
	 */
	String mySignon = null;
	String myPassword = null;
	/**
	 * 6 bytes, the width of element 1236.
	 */
	byte[] signonArray = new byte[6];	//to hold ebcdic signon
	/**
	 * 8 bytes, the width of element 1237.
	 */
	byte[] passwordArray = new byte[8];	//to hold ebcdic, offset-encoded PW


	//control / output data
	boolean fromBrowser = false;
	/**
	 * Copied from info only after a non-zero return code, together with fromBrowser.
	 */
	boolean returnErrorMessage = false;

	/**
	 * Perform the Call Complete function (PMCC).
	 * @param callData object with details of the call to be completed.
	 * @param callFlags object specifying which parameters are present (to be sent to the node) in the callData object.
	 * @param psarData object with Problem Summary and Resolution information on the problem complete.
	 * @param psarFlags object specifying which parameters are present (to be sent to the node) in the psarData object.
	 * @param theQueue queue name
	 * @param centerIn center
	 * @param altSignonIn value sent as element 550
	 * @param softHardIn Soft or hard
	 * @param info RetainInfo object for node details and username/ password
	 * @throws IllegalArgumentException Invalid validator.
	 * @throws RETAINSDIException Error processing Node request, or Node error condition.
	 */
	public final void callComplete(CallData callData, CallFlags callFlags, PsarIparData psarData
								   , PsarIparFlags psarFlags
								   , String theQueue
								   , String centerIn
								   , byte[] altSignonIn
								   , byte softHardIn
								   , RetainInfo info)
								   throws IllegalArgumentException, RETAINSDIException {


	// All validation runs before any buffer is built or any request is sent, so a bad argument
	// ends the method with nothing sent to the node. theQueue, centerIn, callFlags and callData
	// are dereferenced directly and must be non-null, or a NullPointerException is raised instead.
	if (info == null) {
		throw new IllegalArgumentException ("Invalid RetainInfo specified for call Complete." );
	}
	// Queue and center are upper-cased before their length checks. The queue must be 1 to 6
	// characters to fit element 27; the center must be exactly 3 for element 41.
	String theQueueIn = theQueue.toUpperCase();
	String centerUp =  centerIn.toUpperCase();
	DecimalFormat altSignonFormat = new DecimalFormat("000");
	String altSignonLocal = "000";
	int altSignonIntValue;

	int primaryFupCenterCount = 0;
	int primaryFupQueueCount = 0;

	if (theQueueIn.length() < 1 || (theQueueIn.length() > 6)) {
		throw new IllegalArgumentException ("Invalid queue name specified for callComplete." );
	}
	if (centerUp.length() != 3) {
		throw new IllegalArgumentException ("Invalid center specified for call Complete." );
	}
	// convert specified alt signon to 3 digit format
	if (callFlags.InAltSignonFlag) {
		// The alt signon comes from info, not from callData. Integer.parseInt throws
		// NumberFormatException, itself an IllegalArgumentException, for non-numeric text.
		altSignonIntValue = Integer.parseInt(info.getAltSignon());
		// DecimalFormat("000") pads to at least three digits, so 7 becomes "007" and 42 becomes
		// "042"; values above 999 keep all their digits, so 1234 stays "1234".
		altSignonLocal = altSignonFormat.format(altSignonIntValue);
	}

	if (callFlags.InAltSignonFlag && (altSignonLocal == null)) {
		throw new IllegalArgumentException ("Invalid altSignon for CallMgr.callComplete." );
	}

	if (callFlags.InCallCompleteCodeFlag) {

		// The complete code must be a digit 1 to 9 or one of the letters A, C, D, G, M, N, P, R or
		// T.
		if (callData.callCompleteCode != '1'
				&& callData.callCompleteCode != '2'
				&& callData.callCompleteCode != '3'
				&& callData.callCompleteCode != '4'
				&& callData.callCompleteCode != '5'
				&& callData.callCompleteCode != '6'
				&& callData.callCompleteCode != '7'
				&& callData.callCompleteCode != '8'
				&& callData.callCompleteCode != '9'
				&& callData.callCompleteCode != 'A'
				&& callData.callCompleteCode != 'C'
				&& callData.callCompleteCode != 'D'
				&& callData.callCompleteCode != 'G'
				&& callData.callCompleteCode != 'M'
				&& callData.callCompleteCode != 'N'
				&& callData.callCompleteCode != 'P'
				&& callData.callCompleteCode != 'M'
				&& callData.callCompleteCode != 'R'
				&& callData.callCompleteCode != 'T' ) {
			throw new IllegalArgumentException ("Invalid Call Complete Code for CallMgr.callComplete" );
		}
	}

	// For the String fields checked here only null is rejected; an empty string passes.
	if ((callFlags.InCallClassFlag)
			&& (callData.callClass == null)) {
		throw new IllegalArgumentException ("Invalid Call Class for CallMgr.callComplete" );
	}

	if ((callFlags.InCallDispositionFlag)
			&& (callData.callDisposition == null)) {
		throw new IllegalArgumentException ("Invalid Call Disposition for CallMgr.callComplete" );
	}

	if ((callFlags.InCallSurveyCodeFlag)
			&& (callData.callSurveyCode == null)) {
		throw new IllegalArgumentException ("Invalid Call Survey Code for CallMgr.callComplete" );
	}

	if ((callFlags.InCategoryFlag)
			&& (callData.category == null)) {
		throw new IllegalArgumentException ("Invalid Category for CallMgr.callComplete" );
	}

	if ((callFlags.InCommentLineFlag)
			&& (callData.commentLine == null)) {
		throw new IllegalArgumentException ("Invalid Comment Line for CallMgr.callComplete" );
	}

	if ((callFlags.InComponentIDFlag)
			&& (callData.componentID == null)) {
		throw new IllegalArgumentException ("Invalid Component ID for CallMgr.callComplete" );
	}

	if ((callFlags.InCPUSerialFlag)
			&& (callData.cpuSerial == null)) {
		throw new IllegalArgumentException ("Invalid cpuSerial specified for CallMgr.callComplete." );
	}

	if ((callFlags.InCPUTypeFlag)
			&& (callData.cpuType == null)) {
		throw new IllegalArgumentException ("Invalid cpuType specified for CallMgr.callComplete." );
	}

	if ((callFlags.InCreatorResponderSerialFlag)
			&& (callData.creatorResponderSerial == null)) {
		throw new IllegalArgumentException ("Invalid creatorResponderSerial specified for CallMgr.callComplete." );
	}

	if (callFlags.InCuprimdFlag) {
		// For single-character fields a blank is treated as no value and rejected when the flag is
		// set; any other character passes.
		if (callData.cuprimd == ' ') {
			throw new IllegalArgumentException ("Invalid Cuprimd for CallMgr.callComplete" );
		}
	}

	if ((callFlags.InDataBankUseCodeFlag)
			&& (callData.dataBankUseCode == null)) {
		throw new IllegalArgumentException ("Invalid DataBank Use Code for CallMgr.callComplete" );
	}

	if ((callFlags.InDataLinkUseCodeFlag)
			&& (callData.dataLinkUseCode == null)) {
		throw new IllegalArgumentException ("Invalid DataLink Use Code for CallMgr.callComplete" );
	}

	if ((callFlags.InKeyword1Flag)
			&& (callData.keyword1 == null)) {
		throw new IllegalArgumentException ("Invalid Keyword1 for CallMgr.callComplete" );
	}

	if ((callFlags.InKeyword2Flag)
			&& (callData.keyword2 == null)) {
		throw new IllegalArgumentException ("Invalid Keyword2 for CallMgr.callComplete" );
	}

	if ((callFlags.InKeyword3Flag)
			&& (callData.keyword3 == null)) {
		throw new IllegalArgumentException ("Invalid Keyword3 for CallMgr.callComplete" );

	}

	if ((callFlags.InFollowupInfoFlag)
			&& (callData.followupInfo == null)) {
		throw new IllegalArgumentException ("Invalid FollowupInfo for CallMgr.callComplete" );
	}

	if ((callFlags.InLogCommentsFlag)
			&& (callData.logComments == null)) {
		throw new IllegalArgumentException ("Invalid Log Comments for CallMgr.callComplete" );
	}


	if (callFlags.InNotificationFlag) {
		if (callData.notification == ' ') {
			throw new IllegalArgumentException ("Invalid notification for CallMgr.callComplete." );
		}
	}

	// NLS text and input text need at least one line, because each line becomes its own element
	// and the sizing adds one field per line.
	if ((callFlags.InNLSPmrTextFlag)
			&& (callData.nlsTextHex == null
				|| callData.nlsTextHex.length == 0)) {

			throw new IllegalArgumentException ("Invalid NLS text for CallMgr.Complete." );
	}

	// Only the userId is checked, so the follow-up object itself must be non-null whenever its
	// flag is set.
	if ((callFlags.InPersonalizedFup1Flag)
			&& (callData.personalizedFup1.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup1.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup2Flag)
			&& (callData.personalizedFup2.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup2.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup3Flag)
			&& (callData.personalizedFup3.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup3.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup4Flag)
			&& (callData.personalizedFup4.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup4.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup5Flag)
			&& (callData.personalizedFup5.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup5.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup6Flag)
			&& (callData.personalizedFup6.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup6.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup7Flag)
			&& (callData.personalizedFup7.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup7.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup8Flag)
			&& (callData.personalizedFup8.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup8.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup9Flag)
			&& (callData.personalizedFup9.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup9.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup10Flag)
			&& (callData.personalizedFup10.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup10.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPrimaryFupCenterFlag)
			&& (callData.primaryFupCenter == null)) {
		throw new IllegalArgumentException ("Invalid PrimaryFupCenter for CallMgr.callComplete" );
	}

	if ((callFlags.InPrimaryFupQueueFlag)
			&& (callData.primaryFupQueue == null)) {
		throw new IllegalArgumentException ("Invalid PrimaryFupQueue for CallMgr.callComplete" );
	}

	if (callFlags.InPriorityFlag) {
		// Priority, like severity below, must be '1' to '4'.
		if (callData.priority != '1'
				&& callData.priority != '2'
				&& callData.priority != '3'
				&& callData.priority != '4' ) {
			throw new IllegalArgumentException ("Invalid Priority for CallMgr.callComplete" );
		}
	}

	if ((callFlags.InProblemStatusFlag)
			&& (callData.problemStatus == null)) {
		throw new IllegalArgumentException ("Invalid Problem Status for CallMgr.callComplete" );
	}

	if ((callFlags.InProbSubRequestTypeFlag)
			&& (callData.probSubRequestType == null)) {
		throw new IllegalArgumentException ("invalid problem SubRequest Type specified for CallMgr.callComplete." );
	}

	if (callFlags.InQuestionDefectFlag) {
		if (callData.questionDefect == ' ') {
			throw new IllegalArgumentException ("Invalid Question/Defect for CallMgr.callComplete" );
		}
	}

	if ((callFlags.InReleaseFlag)
			&& (callData.release == null)) {
		throw new IllegalArgumentException ("Invalid Release for CallMgr.callComplete" );
	}

	if ((callFlags.InServiceCodeFlag)
			&& (callData.serviceCode == null)) {
		throw new IllegalArgumentException ("Invalid Service Code for CallMgr.callComplete" );
	}

	if (callFlags.InSeverityFlag && callData.severity != '1'
			&& callData.severity != '2'
			&& callData.severity != '3'
			&& callData.severity != '4') {
		throw new IllegalArgumentException ("Invalid Severity for CallMgr.callComplete." );
	}


	if (callFlags.InSolutionGivenFlag) {
		if (callData.solutionGiven == ' ') {
			throw new IllegalArgumentException ("Invalid Solution Gifor CallMgr.callCompletelete" );
		}
	}

	if ((callFlags.InTextFlag)
			&& (callData.inputText == null
				|| callData.inputText.length == 0)) {

			throw new IllegalArgumentException ("Invalid text for CallMgr.callComplete" );
	}

	if (callFlags.InURSFUpdateFlag) {
		// 'U' is the only accepted value.
		if (callData.ursfUpdate != 'U'){
			throw new IllegalArgumentException ("Invalid URSFUpdate specified for CallMgr.callComplete." );
		}
	}

	// psarData and psarFlags are read only when psarDataCollect is 'Y'; with any other value both
	// may be null and no PSAR element is validated, sized or sent. The same test guards the sizing
	// block and the writing block, so all three must stay in step.
	if (callData.psarDataCollect == 'Y' ) {   // validate psarData
		if (psarData == null) {
			throw new IllegalArgumentException ("Null PsarIparData parameter for CallMgr.callComplete" );
		}
		if (psarFlags == null) {
			throw new IllegalArgumentException ("Null PsarIparFlags parameter for CallMgr.callComplete" );
		}


		if (psarFlags.InActionCodeFlag &&  psarData.actionCode == null) {
			throw new IllegalArgumentException ("Invalid action code for CallMgr.callComplete" );
		}

		if (psarFlags.InActivityStopTimeFlag &&  psarData.activityStopTime == null) {
			throw new IllegalArgumentException ("Invalid Activity Stop Time for CallMgr.callComplete" );
		}

		if (psarFlags.InActualTimeSpentFlag && psarData.actualTimeSpentHours == null) {
			throw new IllegalArgumentException ("Invalid Actual Time Spent (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InActualTimeMinutesHexFlag && psarData.actualTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Actual Time Spent (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InAfterHoursTimeHHMMHexFlag && psarData.afterHoursTimeHHMMHex == null) {
			throw new IllegalArgumentException ("Invalid After Hours Time HHMM (hex) for CallMgr.callComplete" );
		}

		if (psarFlags.InAfterHoursTimeMinutesHexFlag && psarData.afterHoursTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid After Hours Time (minutes in HEX) for CallMgr.callComplete" );
		}

		// The author survey flag must be 'Y' or 'N'.
		if (psarFlags.InAuthorSurveyFlagFlag && psarData.authorSurveyFlag != 'Y'
				&& psarData.authorSurveyFlag != 'N') {
			throw new IllegalArgumentException ("Invalid Author Survey Flay for CallMgr.callComplete" );
		}

		if (psarFlags.InCallReceivedTimeFlag && psarData.callReceivedTime == null) {
			throw new IllegalArgumentException ("Invalid Call Received Time (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InCallReceivedTimeMinutesHexFlag && psarData.callReceivedTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Call Received Time (minutes HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InCauseActivityCodeFlag && psarData.causeActivityCode == null) {
			throw new IllegalArgumentException ("Invalid Cause/Activity Code for CallMgr.callComplete" );
		}

		if (psarFlags.InChargeableTimeHHMMHexFlag && psarData.chargeableTimeHHMMHex == null) {
			throw new IllegalArgumentException ("Invalid Chargeable Time HHMM (hex) for CallMgr.callComplete" );
		}

		if (psarFlags.InChargeableTimeMinutesHexFlag && psarData.chargeableTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Chargeable Time (minutes hex) for CallMgr.callComplete" );
		}

		// The status must be '1', '2' or '3'.
		if (psarFlags.InCaiStatusFlag && (psarData.caiStatus != '1'
										  && psarData.caiStatus != '2'
										  && psarData.caiStatus != '3')) {
			throw new IllegalArgumentException ("Invalid CIA Status for CallMgr.callComplete" );
		}

		if (psarFlags.InExpenseFlag && psarData.expense == null) {
			throw new IllegalArgumentException ("Invalid expense for CallMgr.callComplete" );
		}

		if (psarFlags.InFesnNumberFlag && psarData.fesnNumber == null) {
			throw new IllegalArgumentException ("Invalid FESN number for CallMgr.callComplete" );
		}

		if (psarFlags.InFesnReleaseNumberFlag && psarData.fesnReleaseNumber == null) {
			throw new IllegalArgumentException ("Invalid FESN release number for CallMgr.callComplete" );
		}

		if (psarFlags.InImpactCodeFlag && psarData.impactCode == ' ') {
			throw new IllegalArgumentException ("Invalid Impact Code for CallMgr.callComplete" );
		}

		if (psarFlags.InLocalStopDateFlag && psarData.localStopDate == null) {
			throw new IllegalArgumentException ("Invalid Local Stop Date for CallMgr.callComplete" );
		}

		if (psarFlags.InLocalStopTimeMinutesHexFlag && psarData.localStopTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Local Stop Time (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InMesEcaNumberFlag && psarData.mesEcaNumber == null) {
			throw new IllegalArgumentException ("Invalid MES/ECA number for CallMgr.callComplete" );
		}

		if (psarFlags.InMileageFlag && psarData.mileage == null) {
			throw new IllegalArgumentException ("Invalid mileage for CallMgr.callComplete" );
		}

		if (psarFlags.InOptionalDataFlag && psarData.optionalData == null) {
			throw new IllegalArgumentException ("Invalid Optional Data for CallMgr.callComplete" );
		}

		if (psarFlags.InOtherOfficeFlag && psarData.otherOffice == null) {
			throw new IllegalArgumentException ("Invalid Other Office for CallMgr.callComplete" );
		}

		if (psarFlags.InOverTimeHoursTenthsFlag && psarData.overTimeHoursTenths == null) {
			throw new IllegalArgumentException ("Invalid OverTime (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InOverTimeMinutesHexFlag && psarData.overTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid OverTime (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InPsarAparNumberFlag && psarData.psarAparNumber == null) {
			throw new IllegalArgumentException ("Invalid Psar/Apar number for CallMgr.callComplete" );
		}

		if (psarFlags.InProblemSourceIdHexFlag && psarData.problemSourceIdHex == null) {
			throw new IllegalArgumentException ("Invalid Problem Source Id Time (HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InPsiTimeFlag && psarData.problemSourceIdTime == null) {
			throw new IllegalArgumentException ("Invalid Problem Source Id Time for CallMgr.callComplete" );
		}

		if (psarFlags.InSolutionCodeFlag && psarData.solutionCode == ' ') {
			throw new IllegalArgumentException ("Invalid Solution Code for CallMgr.callComplete" );
		}

		if (psarFlags.InSpecialActivityFlag && psarData.specialActivity == ' ') {
			throw new IllegalArgumentException ("Invalid Special Activity for CallMgr.callComplete" );
		}

		if (psarFlags.InSurveyFlag && psarData.survey == ' ') {
			throw new IllegalArgumentException ("Invalid Survey for CallMgr.callComplete" );
		}

		if (psarFlags.InTechnicalActivityCodeFlag && psarData.technicalActivityCode == null) {
			throw new IllegalArgumentException ("Invalid Technical Activity Code for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelOverTimeFlag && psarData.travelOvertime == null) {
			throw new IllegalArgumentException ("Invalid Travel Overtime (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelTimeFlag && psarData.travelTime == null) {
			throw new IllegalArgumentException ("Invalid Travel Time for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelTimeMinutesHexFlag && psarData.travelTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Travel Time (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelOverTimeMinutesHexFlag && psarData.travelOvertimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Travel Overtime (minutes in HEX) for CallMgr.callComplete" );
		}

	}




	SdiHeader sdiHeader = new SdiHeader();
	// The 361 is the 256-byte header plus the data widths of the seven mandatory elements written
	// below: 6 + 8 + 79 + 6 + 3 + 1 + 2 = 105. Every width added in the blocks that follow must
	// equal the width passed to the matching addElement call, or the buffer size and the bytes
	// written will disagree.
	int tableLength = 361;  //256 byte header plus the data of the mandatory fields

	// The seven mandatory elements are 1236, 1237, 1384, 27, 41, 1135 and 550, always sent
	// whatever the flags say.
	int fieldCount = 7;   //always generate these 7 fields


	if (callFlags.InAltSignonFlag) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCallClassFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
  	}
	if (callFlags.InCallCompleteCodeFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
  	}
	if (callFlags.InCallDispositionFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCallSurveyCodeFlag ) {
		tableLength = tableLength + 4;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCategoryFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCommentLineFlag ) {
		tableLength = tableLength + 54;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InComponentIDFlag ) {
		tableLength = tableLength + 12;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCreatorResponderSerialFlag ) {
		tableLength = tableLength + 9;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCPUSerialFlag ) {
		tableLength = tableLength + 7;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCPUTypeFlag ) {
		tableLength = tableLength + 4;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCuprimdFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1; }
    if (callFlags.InDataBankUseCodeFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1; }
	if (callFlags.InDataLinkUseCodeFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InKeyword1Flag ) {
		tableLength = tableLength + 18;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InKeyword2Flag ) {
		tableLength = tableLength + 9;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InKeyword3Flag ) {
		tableLength = tableLength + 15;
		fieldCount = fieldCount + 1;
	}
    if (callFlags.InFollowupInfoFlag ) {
		tableLength = tableLength + 12;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InLogCommentsFlag ) {
		tableLength = tableLength + 18;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InNotificationFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup1Flag ) {
		// Each personalized follow-up is one 66-byte element, whichever of the ten it is.
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup2Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup3Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup4Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup5Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup6Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup7Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup8Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup9Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup10Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPrimaryFupCenterFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPrimaryFupQueueFlag ) {
		tableLength = tableLength + 6;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPriorityFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InProblemStatusFlag ) {
		tableLength = tableLength + 6;
		fieldCount = fieldCount + 1;
	}
	if ( callFlags.InProbSubRequestTypeFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InQuestionDefectFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InReleaseFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InScratchPadFlag ) {
		tableLength = tableLength + 216;
		// Three 72-byte scratch pad lines, 216 = 3 × 72, counted as three fields.
		fieldCount = fieldCount + 3;
	}
	if (callFlags.InServiceCodeFlag ) {
		tableLength = tableLength + 2;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InSeverityFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InSolutionGivenFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}

	if (callFlags.InTextFlag && callData.inputText != null && callData.inputText.length > 0) {
		// One 72-byte element per text line, so 3 lines add 216 data bytes and 3 fields, 234 bytes
		// once their tags are counted.
		tableLength = tableLength + (72 * callData.inputText.length );
		fieldCount = fieldCount + callData.inputText.length;
	}

	if (callFlags.InNLSPmrTextFlag && callData.nlsTextHex != null && callData.nlsTextHex.length  >0) {
		// One 74-byte element per NLS line; 2 lines add 148 data bytes and 2 fields.
		tableLength = tableLength + (74 * callData.nlsTextHex.length);
		fieldCount = fieldCount + callData.nlsTextHex.length;
	}

	if (callFlags.InURSFUpdateFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}

	// These widths must match the PSAR elements written near the end, field for field.
	if (callData.psarDataCollect == 'Y' ) {
		if (psarFlags.InActionCodeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InActivityStopTimeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InActualTimeSpentFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InActualTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InAfterHoursTimeHHMMHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InAfterHoursTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InAuthorSurveyFlagFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCallReceivedTimeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCallReceivedTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCauseActivityCodeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InChargeableTimeHHMMHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InChargeableTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCaiStatusFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InExpenseFlag) {
			tableLength = tableLength + 4;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InFesnNumberFlag) {
			tableLength = tableLength + 7;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InFesnReleaseNumberFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InImpactCodeFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InLocalStopDateFlag) {
			tableLength = tableLength + 8;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InLocalStopTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InMesEcaNumberFlag) {
			tableLength = tableLength + 6;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InMileageFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOptionalDataFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOtherOfficeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOverTimeHoursTenthsFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOverTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}

		if (psarFlags.InPsarAparNumberFlag) {
			tableLength = tableLength + 7;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InProblemSourceIdHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InPsiTimeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InSolutionCodeFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InSpecialActivityFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InStopTimeGmtMocFlag) {
			tableLength = tableLength + 4;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InSurveyFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTechnicalActivityCodeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelOverTimeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelTimeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelOverTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
	}


	// With no optional fields this is 361 + 6 × 7 = 403 bytes. The same total and field count go
	// into the header, so both must be final before getHeader is called.
	int mylength = tableLength + (6 * fieldCount); //6 bytes of length / tag for each field
	byte output[] = new byte[mylength];
	int address = 0;

	// The header is given the full message length and field count. Its first 256 bytes are copied,
	// and the elements start at offset 256.
	byte hdr[] = sdiHeader.getHeader(info, mylength, fieldCount, "PMCC");

	System.arraycopy(hdr, 0, output, address,  256); //copy header into output array

	address = address + 256;

    //mandatory fields...

	address = addElement(output, address, 1236, 6, info.getID());

	// The password is sent as the 8-wide element 1237, taken straight from info.
	address = addElement(output, address, 1237, 8, info.getPW());

	// Sent with an empty string, yet its 79 bytes are still counted in the 361 above.
	address = addElement(output, address, 1384, 79, "");

	address = addElement(output, address, 27, 6, theQueueIn);

	address = addElement(output, address, 41, 3, centerUp);

	// 'H' when SoftHard.isHardware reports hardware for softHardIn, otherwise 'S'.
	address = addElement(output, address, 1135, 1, (SoftHard.isHardware(softHardIn)?"H":"S"));
	// altSignonIn is sent as raw bytes in the 2-byte element 550, whether or not the alt signon
	// flag is set.
	address = addElement(output, address, 550, 2, altSignonIn);


	if (callFlags.InAltSignonFlag
	){
		// Sends the 3-digit form built at the start; "000" is never sent, since this branch needs
		// the same flag that builds the value.
		address = addElement(output, address, 2398, 3, altSignonLocal);
	}
	if (callFlags.InCallCompleteCodeFlag){
		// Char values are turned into one-character strings by concatenation with an empty string.
		address = addElement(output, address, 280, 1, ""+callData.callCompleteCode);
	}
	if (callFlags.InCallClassFlag) {
		address = addElement(output, address, 578, 1, callData.callClass);
	}
	if (callFlags.InCallDispositionFlag)  {
		address = addElement(output, address, 579, 1, callData.callDisposition);
	}

	if (callFlags.InCallSurveyCodeFlag) {
		address = addElement(output, address, 583, 4, callData.callSurveyCode);
	}

	if (callFlags.InCategoryFlag) {
			address = addElement(output, address, 259, 3, callData.category);
	}
	if (callFlags.InCommentLineFlag) {
		address = addElement(output, address, 42, 54, callData.commentLine);
	}
	if (callFlags.InComponentIDFlag ) {
		address = addElement(output, address, 40, 12, callData.componentID);
	}
	if (callFlags.InCPUSerialFlag ) {
		address = addElement(output, address, 39, 7, callData.cpuSerial);
	}
	if (callFlags.InCPUTypeFlag ) {
		address = addElement(output, address, 22, 4, callData.cpuType);
	}
	if (callFlags.InCreatorResponderSerialFlag ) {
		address = addElement(output, address, 87, 9, callData.creatorResponderSerial);
	}
	if (callFlags.InCuprimdFlag ) {
		address = addElement(output, address, 1099, 1, ""+callData.cuprimd);
	}
	if (callFlags.InDataBankUseCodeFlag) {
		address = addElement(output, address, 580, 1, callData.dataBankUseCode);
	}
	if (callFlags.InDataLinkUseCodeFlag ) {
		address = addElement(output, address, 581, 1, callData.dataLinkUseCode);
	}

	if (callFlags.InKeyword1Flag ) {
		address = addElement(output, address, 262, 18, callData.keyword1);
	}
	if (callFlags.InKeyword2Flag ) {
		address = addElement(output, address, 668, 9, callData.keyword2);
	}
	if (callFlags.InKeyword3Flag ) {
		address = addElement(output, address, 2424, 15, callData.keyword3);
	}

	if (callFlags.InFollowupInfoFlag ) {
		String theString = null;
		// A 5-character value gets the fixed 7-character prefix, giving 7 + 5 = 12 characters for
		// the 12-wide element; any other length is sent unchanged.
		if (callData.followupInfo.length() == 5 )  {
			theString = "AANNNN/" + callData.followupInfo;
		}
		else {
			theString = callData.followupInfo;
		}
		address = addElement(output, address, 652, 12, theString);
	}
	if (callFlags.InLogCommentsFlag ) {
		address = addElement(output, address, 577, 18, callData.logComments);
	}
	if (callFlags.InNotificationFlag) {
		address = addElement(output, address, 127, 1, ""+callData.notification);
	}

	if (callFlags.InPersonalizedFup1Flag ) {
		String theString = null;
		// The six parts are joined with no separator into one string for the 66-wide element. Only
		// the userId is checked above; a null month, day, queue, center or comment is concatenated
		// by Java as the text "null".
		theString = callData.personalizedFup1.getUserId() + callData.personalizedFup1.getMonth() +
			callData.personalizedFup1.getDayOfMonth() + callData.personalizedFup1.getQueue() +
			callData.personalizedFup1.getCenter() + callData.personalizedFup1.getComments();
		// All ten personalized follow-ups use tag 1661 and are written in order 1 to 10.
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup2Flag ) {
		String theString = null;
		theString = callData.personalizedFup2.getUserId() + callData.personalizedFup2.getMonth() +
			callData.personalizedFup2.getDayOfMonth() + callData.personalizedFup2.getQueue() +
			callData.personalizedFup2.getCenter() + callData.personalizedFup2.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup3Flag ) {
		String theString = null;
		theString = callData.personalizedFup3.getUserId() + callData.personalizedFup3.getMonth() +
			callData.personalizedFup3.getDayOfMonth() + callData.personalizedFup3.getQueue() +
			callData.personalizedFup3.getCenter() + callData.personalizedFup3.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup4Flag ) {
		String theString = null;
		theString = callData.personalizedFup4.getUserId() + callData.personalizedFup4.getMonth() +
			callData.personalizedFup4.getDayOfMonth() + callData.personalizedFup4.getQueue() +
			callData.personalizedFup4.getCenter() + callData.personalizedFup4.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup5Flag ) {
		String theString = null;
		theString = callData.personalizedFup5.getUserId() + callData.personalizedFup5.getMonth() +
			callData.personalizedFup5.getDayOfMonth() + callData.personalizedFup5.getQueue() +
			callData.personalizedFup5.getCenter() + callData.personalizedFup5.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup6Flag ) {
		String theString = null;
		theString = callData.personalizedFup6.getUserId() + callData.personalizedFup6.getMonth() +
			callData.personalizedFup6.getDayOfMonth() + callData.personalizedFup6.getQueue() +
			callData.personalizedFup6.getCenter() + callData.personalizedFup6.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup7Flag ) {
		String theString = null;
		theString = callData.personalizedFup7.getUserId() + callData.personalizedFup7.getMonth() +
			callData.personalizedFup7.getDayOfMonth() + callData.personalizedFup7.getQueue() +
			callData.personalizedFup7.getCenter() + callData.personalizedFup7.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup8Flag ) {
		String theString = null;
		theString = callData.personalizedFup8.getUserId() + callData.personalizedFup8.getMonth() +
			callData.personalizedFup8.getDayOfMonth() + callData.personalizedFup8.getQueue() +
			callData.personalizedFup8.getCenter() + callData.personalizedFup8.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup9Flag ) {
		String theString = null;
		theString = callData.personalizedFup9.getUserId() + callData.personalizedFup9.getMonth() +
		callData.personalizedFup9.getDayOfMonth() + callData.personalizedFup9.getQueue() +
		callData.personalizedFup9.getCenter() + callData.personalizedFup9.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup10Flag ) {
		String theString = null;
		theString = callData.personalizedFup10.getUserId() + callData.personalizedFup10.getMonth() +
			callData.personalizedFup10.getDayOfMonth() + callData.personalizedFup10.getQueue() +
			callData.personalizedFup10.getCenter() + callData.personalizedFup10.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPrimaryFupCenterFlag ) {
		address = addElement(output, address, 1660, 3, callData.primaryFupCenter);
	}
	if (callFlags.InPrimaryFupQueueFlag ) {
		address = addElement(output, address, 1659, 6, callData.primaryFupQueue);
	}
	if (callFlags.InProblemStatusFlag ) {
		address = addElement(output, address, 610, 6, ""+callData.problemStatus);
	}
	if (callFlags.InPriorityFlag ) {
		address = addElement(output, address, 23, 1, ""+callData.priority);
	}
	if ( callFlags.InProbSubRequestTypeFlag  ) {
		address = addElement(output, address, 2419, 3, callData.probSubRequestType);
	}
	if (callFlags.InQuestionDefectFlag) {
		address = addElement(output, address, 89, 1, ""+callData.questionDefect);
	}
	if (callFlags.InReleaseFlag ) {
		address = addElement(output, address, 258, 3, callData.release);
	}
	if (callFlags.ScratchPadFlag ) {
		if (callData.scratchPad.line1 == null || callData.scratchPad.line1.length() == 0 ) {
			callData.scratchPad.line1 = new String(" ");  //set to blank
		}
		address = addElement(output, address, 1239, 72, callData.scratchPad.line1);
	}

	if (callFlags.ScratchPadFlag ) {
		if (callData.scratchPad.line2 == null || callData.scratchPad.line2.length() == 0) {
			callData.scratchPad.line2 = new String(" ");  //set to blank
		}
		address = addElement(output, address, 1240, 72, callData.scratchPad.line2);
	}
	if (callFlags.ScratchPadFlag ) {
		if (callData.scratchPad.line3 == null || callData.scratchPad.line3.length() == 0) {
			callData.scratchPad.line3 = new String(" ");  //set to blank
		}
		address = addElement(output, address, 1241, 72, callData.scratchPad.line3);
	}
	if (callFlags.InSeverityFlag ) {
		address = addElement(output, address, 657, 1, ""+callData.severity);
	}
	if (callFlags.InServiceCodeFlag ) {
		address = addElement(output, address, 1092, 2, callData.serviceCode);
	}
	if (callFlags.InSolutionGivenFlag) {
		address = addElement(output, address, 1082, 1, ""+callData.solutionGiven);
	}

	if (callFlags.InTextFlag ) {
		for (int i = 0; i < callData.inputText.length; i++) {
			// Each input text line is its own 72-byte element with tag 331, in array order.
			address = addElement(output, address, 331, 72, callData.inputText[i]);
		}
	}
	if (callFlags.InNLSPmrTextFlag ) {
		NlsTextLineHex[] nlsTextLineHex = new NlsTextLineHex[callData.nlsTextHex.length];
		nlsTextLineHex = callData.getNlsTextHex();
		for (int i = 0; i < callData.nlsTextHex.length; i++) {
			byte[] nlsBytes = new byte[74];
			// Each NLS line is sent as a 74-byte element 107 from getNLSTextBytesHex.
			address = addElement(output, address, 107, 74, nlsTextLineHex[i].getNLSTextBytesHex());
		}
	}

	if (callFlags.InURSFUpdateFlag ) {
		address = addElement(output, address, 1999, 1, ""+callData.ursfUpdate);
	}

	if (callData.psarDataCollect == 'Y') {
		if (psarFlags.InActionCodeFlag) {
			address = addElement(output, address, 1083, 2, psarData.actionCode);
		}
		if (psarFlags.InActivityStopTimeFlag) {
			address = addElement(output, address, 1112, 3, psarData.activityStopTime);
		}
		if (psarFlags.InActualTimeSpentFlag) {
			address = addElement(output, address, 1113, 3, psarData.actualTimeSpentHours);
		}
		if (psarFlags.InActualTimeMinutesHexFlag) {
			 address = addElement(output, address, 1387, 2, psarData.actualTimeMinutesHex);
		}
		if (psarFlags.InAfterHoursTimeHHMMHexFlag) {
			 address = addElement(output, address, 1276, 2, psarData.afterHoursTimeHHMMHex);
		}
		if (psarFlags.InAfterHoursTimeMinutesHexFlag) {
			 address = addElement(output, address, 1397, 2, psarData.afterHoursTimeMinutesHex);
		}
		if (psarFlags.InAuthorSurveyFlagFlag) {
			address = addElement(output, address, 1257, 1, ""+psarData.authorSurveyFlag);
		}
		if (psarFlags.InCallReceivedTimeFlag) {
			address = addElement(output, address, 1114, 3, psarData.callReceivedTime);
		}
		if (psarFlags.InCallReceivedTimeMinutesHexFlag) {
			address = addElement(output, address, 1386, 2, psarData.callReceivedTimeMinutesHex);
		}
		if (psarFlags.InCauseActivityCodeFlag){
			address = addElement(output, address, 1088, 2, ""+psarData.causeActivityCode);
		}
		if (psarFlags.InChargeableTimeMinutesHexFlag) {
			address = addElement(output, address, 1396, 2, psarData.chargeableTimeMinutesHex);
		}
		if (psarFlags.InCaiStatusFlag){
			address = addElement(output, address, 1080, 1, ""+psarData.caiStatus);
		}
		if (psarFlags.InChargeableTimeHHMMHexFlag) {
			address = addElement(output, address, 1275, 2, psarData.getChargeableTimeHHMMHex());
		}
		if (psarFlags.InExpenseFlag) {
			address = addElement(output, address, 1111, 4, psarData.expense);
		}
		if (psarFlags.InFesnNumberFlag) {
			address = addElement(output, address, 1091, 7, psarData.fesnNumber);
		}
		if (psarFlags.InFesnReleaseNumberFlag) {
			address = addElement(output, address, 1097, 3, psarData.fesnReleaseNumber);
		}
		if (psarFlags.InImpactCodeFlag) {
			 address = addElement(output, address, 1081, 1, ""+psarData.impactCode);
		}
		if (psarFlags.InLocalStopDateFlag) {
			 address = addElement(output, address, 1095, 8, psarData.localStopDate);
		}
		if (psarFlags.InLocalStopTimeMinutesHexFlag) {
			 address = addElement(output, address, 1398, 2, psarData.getLocalStopTimeMinutesHex());
		}

		if (psarFlags.InMesEcaNumberFlag) {
			 address = addElement(output, address, 1094, 6, psarData.mesEcaNumber);
		}
		if (psarFlags.InMileageFlag) {
			 address = addElement(output, address, 1110, 3, psarData.mileage);
		}
		if (psarFlags.InOptionalDataFlag) {
			 address = addElement(output, address, 1103, 2, psarData.optionalData);
		}
		if (psarFlags.InOtherOfficeFlag) {
			 address = addElement(output, address, 1106, 3, psarData.otherOffice);
		}
		if (psarFlags.InOverTimeHoursTenthsFlag) {
			 address = addElement(output, address, 1093, 3, psarData.overTimeHoursTenths);
		}
		if (psarFlags.InOverTimeMinutesHexFlag) {
			 address = addElement(output, address, 1394, 2, psarData.overTimeMinutesHex);
		}
		if (psarFlags.InProblemSourceIdHexFlag) {
			 address = addElement(output, address, 1388, 2, psarData.getProblemSourceIdHex());
		}
		if (psarFlags.InPsiTimeFlag) {
			 address = addElement(output, address, 1033, 2, psarData.problemSourceIdTime);
		}
		if (psarFlags.InPsarAparNumberFlag) {
			 address = addElement(output, address, 1122, 7, psarData.psarAparNumber);
		}
		if (psarFlags.InSolutionCodeFlag) {
			 address = addElement(output, address, 1100, 1, ""+psarData.solutionCode);
		}
		if (psarFlags.InStopTimeGmtMocFlag) {
			 address = addElement(output, address, 1076, 4, psarData.getStopTimeMinutesOfCentryHex());
		}
		if (psarFlags.InSurveyFlag) {
			 address = addElement(output, address, 1104, 1, ""+psarData.survey);
		}
		if (psarFlags.InSpecialActivityFlag) {
			 address = addElement(output, address, 1105, 1, ""+psarData.specialActivity);
		}
		if (psarFlags.InTechnicalActivityCodeFlag) {
			 address = addElement(output, address, 1119, 3, psarData.technicalActivityCode);
		}
		if (psarFlags.InTravelOverTimeFlag) {
			 address = addElement(output, address, 1034, 2, psarData.travelOvertime);
		}
		if (psarFlags.InTravelTimeFlag) {
			 address = addElement(output, address, 1109, 2, psarData.travelTime);
		}
		if (psarFlags.InTravelTimeMinutesHexFlag) {
			 address = addElement(output, address, 1389, 2, psarData.travelTimeMinutesHex);
		}
		if (psarFlags.InTravelOverTimeMinutesHexFlag) {
			 address = addElement(output, address, 1395, 2, psarData.travelOvertimeMinutesHex);
		}
	}

	// The same socket timeout is passed to either form of makeTheCall.
	int socketTimeout = info.getSocketTimeout();
   //----------------------------------------------------------------
   // Set signon and password as EBCDIC data
   mySignon = info.getID();
   myPassword = info.getPW();
   // Seven blanks are appended so that any password of at least one character is eight or more
   // characters long before the first eight are taken below; a 3-character password becomes 10
   // characters.
   myPassword = myPassword + "       ";

   // The signon is taken as 6 bytes, the same width as element 1236, and then converted to EBCDIC
   // as a whole array.
   signonArray = ByteHelper.StringToBytes(mySignon, 6);	//convert signon array from string to bytes
   signonArray = AsciiToEbcdic.asc2ebc(signonArray);		//convert the signon array to ebcdic

   passwordArray = ByteHelper.StringToBytes(myPassword, 8);	//convert password to array of bytes
   // Each password byte is converted to EBCDIC on its own and then lowered by 0x3F, keeping only
   // the low 8 bits of the int result. For example 0xC1 becomes 0x82, and 0x20 wraps to 0xE1
   // instead of going negative. The encoded bytes stay in passwordArray; element 1237 written
   // earlier is built from info.getPW() directly, not from this array.
   for (int i = 0; i < 8; i++) {
		passwordArray [i]= AsciiToEbcdic.asc2ebc(passwordArray [i]); 				//convert it to ebcdic
		int tempInt1 = ByteHelper.IntFromByte(passwordArray [i]);  	// promo to int
		passwordArray[i] = ByteHelper.ByteFromIntLow(tempInt1 - 0x3F);		//subtract x'3F' and truncate left 3 bytes
   }
   //-----------------------------------------------------------------
   byte[] returnData;
   // The five-argument makeTheCall is used only when getUseIPName is false and getIPSource is
   // non-zero; every other case takes the six-argument form with false.
   if (!info.getUseIPName() && info.getIPSource() != 0 ){
        returnData = makeTheCall(info.getNode(), output, sdiHeader, socketTimeout, info);
   } else {
   		returnData = makeTheCall(info.getNode(), output, sdiHeader, socketTimeout, info, false);
   }
   // The return code is read from info after the call, not from returnData.
   int returnCode = info.getReturnCode();
 	// Any non-zero return code ends in RETAINSDIException. The message depends on whether the
 	// caller asked for the node's error text and whether the request came from a browser; only the
 	// first returned error entry is used.
 	if (returnCode != 0) {
 		returnErrorMessage = info.getReturnErrorMessage();
 		fromBrowser = info.getReqFromBrowser();
 		if (returnErrorMessage) {
 		  CallData[] errors = getErrorMessage(returnData);
 		  if (errors.length > 0) {
 			// A blank first message is reported the same way as no message at all.
 			if (errors[0].errorMessage.trim().length() == 0) {
 				throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") from CallMgr.callComplete PMCC",
 						"callComplete 1",
 						"Error Message Not Returned 1", info.getNodeName());
 			} else {
 			   // A browser request gets the node's message alone; any other caller gets both the
 			   // return code and the message.
 			   if (fromBrowser) {
 				throw new RETAINSDIException(returnCode,  "Message " + errors[0].errorMessage.trim() + " from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Returned 1", info.getNodeName());
 			   } else {
 				throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") - Error message - (" + errors[0].errorMessage.trim() + ") returned from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Returned 2", info.getNodeName());
 			   }
 			  }
 		  } else {
 				throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Not Returned 2", info.getNodeName());
 		  }
 		} else {
 			throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Not Requested", info.getNodeName());
 		}
	}

   // Reached only when the return code is zero; returnData is still passed to checkForError.
   checkForError( returnData );

  return;

}

}
