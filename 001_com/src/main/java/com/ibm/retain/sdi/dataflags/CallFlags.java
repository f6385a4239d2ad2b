/*
 * Holds a set of public boolean markers about a call, on top of those inherited from
 * PmrCallComFlags, and each starts false, so a new instance marks nothing. The markers come in two
 * families: names that start with In, and names without that prefix. Many subjects appear in both
 * families, such as InCategoryFlag and CategoryFlag. Nothing in the class sets, reads or links
 * them, so the code that creates an instance owns its state and must set every marker it relies
 * on.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class CallFlags extends PmrCallComFlags implements Serializable
{

	/**
	 * Start of the In family. Each marker here is independent of the like-named marker in the
	 * other family, so setting InCallClassFlag leaves CallClassFlag false.
	 */
	public boolean				InAltSignonFlag					= false; 
	public boolean				InCallCompleteCodeFlag			= false;
	public boolean				InCallClassFlag					= false;
	public boolean				InCallDispositionFlag			= false;
	public boolean				InCallIdFlag						= false; 
	public boolean				InCallSurveyCodeFlag			= false;
	public boolean				InCategoryFlag					= false;
	/**
	 * Unlike its neighbours, this name has no Flag suffix, so refer to it exactly as spelled.
	 */
	public boolean				InCenter							= false;
	public boolean				InContactDefTimeHexFlag			= false;
	public boolean				InCStatusFlag					= false;
	public boolean				InCuprimdFlag					= false;
	public boolean				InCustomerNameFlag				= false;
	public boolean				InDataBankUseCodeFlag			= false;
	public boolean				InDataLinkUseCodeFlag			= false;
	public boolean				InLogCommentsFlag				= false;
	public boolean				InIINAccountCodeFlag			= false;
	public boolean				InInfoNetworkNodeFlag			= false;
	public boolean				InInfoNetworkUserIdFlag			= false;
	public boolean				InNextDispatchDateFlag			= false;
	public boolean				InNotificationFlag				= false;
	public boolean				InOperandFlag					= false;
	public boolean				InPmrNoFlag						= false; 
	public boolean				InPPGFlag						= false;
	public boolean				InPriorityFlag					= false;
	public boolean				InPsarDataCollectFlag			= false;
	public boolean				InPsarEmployeeNumberFlag		= false;
	public boolean				InQuestionDefectFlag			= false;
	public boolean				InServiceCodeFlag				= false;
	public boolean				InSolutionGivenFlag				= false;
	public boolean				InSurveyCodeFlag				= false;
	/**
	 * The doubled suffix keeps this marker apart from InSurveyCodeFlag, and the pair lines up with
	 * the CallData fields surveyCodeFlag and surveyCode.
	 */
	public boolean				InSurveyCodeFlagFlag			= false;
	public boolean				InTargetCenterFlag				= false;
	public boolean				InTargetQueueFlag				= false;
	public boolean				InTimeBeforeContactFlag			= false;
	public boolean				InTimePutOnQueueFlag			= false;
	public boolean				InURSFCADTextFlag				= false;
	public boolean				InVoiceResponseRequiredFlag		= false;
	/**
	 * Start of the family without the In prefix. It also holds markers with no In counterpart,
	 * such as CreatorSerialFlag and SerialLastRequeueFlag.
	 */
	public boolean				CallClassFlag					= false;
	public boolean				CallCompleteCodeFlag			= false;
	public boolean				CallControlFlagFlag				= false;
	public boolean				CallEnterDateFlag				= false;
	public boolean				CallDispatchTimeHexFlag			= false;
	public boolean				CallDispositionFlag				= false;
	public boolean				CallQueueStatusFlagFlag			= false;
	public boolean				CallRequeueDateFlag				= false;
	public boolean				CallerTimeZoneCorrectionFlag	= false;
	public boolean				CallIdFlag						= false;
	public boolean				CallPOCFlag						= false;
	public boolean				CallSurveyCodeFlag				= false;
	public boolean				CategoryFlag					= false;
	public boolean				CompanyNameFlag					= false;
	public boolean              ContactDefTimeHexFlag           = false;
	public boolean				CreatorSerialFlag				= false;
	public boolean				CStatusFlag						= false;
	public boolean				CuprimdFlag						= false;
	public boolean				CustomerNameFlag				= false;
	public boolean				DataBankUseCodeFlag				= false;
	public boolean				DataLinkUseCodeFlag				= false;
	public boolean				IINAccountCodeFlag				= false;
	public boolean				InfoNetworkNodeFlag				= false;
	public boolean				InfoNetworkUserIdFlag			= false;
	public boolean				LastRequeueCodeFlag				= false;
	public boolean				LogCommentsFlag					= false;
	public boolean				NextDispatchDateFlag			= false;
	public boolean				NotificationFlag				= false;
	public boolean				PmrNoFlag						= false;
	public boolean				PPGFlag							= false;
	public boolean				PreassignedEmployeeNumberFlag	= false;
	public boolean				PremiumFlag						= false;
	public boolean				PrimarySecondaryFlag			= false;
	public boolean				PsarDataCollectFlag				= false;
	public boolean				PsarEmployeeNumberFlag			= false;
	public boolean				QuestionDefectFlag				= false;
	public boolean				SerialDispatchedFlag			= false;
	public boolean				SerialLastRequeueFlag			= false;
	public boolean				ServiceCodeFlag					= false;
	public boolean				SolutionGivenFlag				= false;
	public boolean				TimeBeforeContactFlag			= false;
	/**
	 * Separate markers cover the text and byte forms of the queue time, matching the CallData
	 * fields timePutOnQueue and timePutOnQueueHex.
	 */
	public boolean				TimePutOnQueueFlag				= false;
	public boolean				TimePutOnQueueHexFlag			= false;
	public boolean				VoiceResponseRequiredFlag		= false;

}
