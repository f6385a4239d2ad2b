package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.AparFlags;

/**
 * The AparMgr class is responsible for providing access to APAR
 * records within Retain.
 * 
 */
public class AparMgr extends SDITransactionBase {

	/**
	 * Counts the set boolean flags of an AparFlags for a browse, plus one. The flags are only
	 * read, never changed. Each flag adds at most 1 and the checks are independent, so their order
	 * does not change the result. A null flags argument throws NullPointerException at the first
	 * check. A flag added to AparFlags is never counted until a line for it is added here.
	 */
	private final int countFlagsBrowse(AparFlags flags) {
		// The count starts at 1, so the result is one more than the number of set flags and is
		// never below 1. For example, with no flag set it returns 1, and with only AparNumFlag and
		// StatusFlag set it returns 3. With all 159 listed flags set it returns 160.
		int count = 1;
		
		if (flags.AbstractTextFlag) count++;		
		if (flags.ActionFlag) count++;
		if (flags.AgreementDateFlag) count++;
		if (flags.AparGMTDateFlag) count++;
		if (flags.AparGMTTimeFlag) count++;
		if (flags.AparNumFlag) count++;
		if (flags.AparTypeFlag) count++;
		if (flags.ApplicableComponentLvlsFlag) count++;
		if (flags.AreaFlag) count++;
		if (flags.AstTrackingCountFlag) count++;
		if (flags.BOAddress1Flag) count++;
		if (flags.BOAddress2Flag) count++;
		if (flags.BOCityStateFlag) count++;
		if (flags.BOCountryFlag) count++;
		if (flags.BOZipFlag) count++;
		if (flags.BranchFlag) count++;		
		if (flags.CPUTypeFlag) count++;
		if (flags.CircumventionFlag) count++;
		if (flags.CloseCodeFlag) count++;
		if (flags.CloseDateFlag) count++;
		if (flags.CommentsFlag) count++;
		if (flags.CompOperEnvFlag) count++;
		if (flags.ContactPhoneFlag) count++;
		if (flags.CountryFlag) count++;
		if (flags.CommittedFixReleaseFlag) count++;
		if (flags.CreateDateFlag) count++;
		if (flags.CreatorIdFlag) count++;
		if (flags.CurrentChangeTeamFlag) count++;
		if (flags.CurrentTargetDateFlag) count++;
		if (flags.CustInstLvlFlag) count++;
		if (flags.CustomerAddressFlag) count++;
		if (flags.CustomerCityStateFlag) count++;
		if (flags.CustomerCountryFlag) count++;
		if (flags.CustomerIBMRepFlag) count++;
		if (flags.CustomerNameFlag) count++;
		if (flags.CustomerNumberFlag) count++;
		if (flags.CustomerZipFlag) count++;
		if (flags.DataLossFlag) count++;
		if (flags.DateToTestDateFlag) count++;
		if (flags.DupCountFlag) count++;
		if (flags.EmployeeNumberFlag) count++;
		if (flags.ErrorDescriptionFlag) count++;
		if (flags.ExternalSymptomCodeFlag) count++;
		if (flags.FEAppealDateFlag) count++;
		if (flags.FESNFlag) count++;
		if (flags.FailingLvlFlag) count++;
		if (flags.FailingModuleFlag) count++;
		if (flags.FeedbackAppliedDateFlag) count++;
		if (flags.FeedbackBranchFlag) count++;
		if (flags.FeedbackCountryFlag) count++;
		if (flags.FeedbackCustomerRepFlag) count++;
		if (flags.FeedbackDetailsFlag) count++;
		if (flags.FeedbackEntryDateFlag) count++;
		if (flags.FeedbackPhoneFlag) count++;
		if (flags.FeedbackResultFlag) count++;
		if (flags.FeedbackResultTextFlag) count++;
		if (flags.FinCandidateFlag) count++;
		if (flags.FixRequiredDateFlag) count++;
		if (flags.FixTestDateFlag) count++;
		if (flags.FixedCompFlag) count++;
		if (flags.FixedCompNameFlag) count++;
		if (flags.FollowUpDateFlag) count++;
		if (flags.FunctionLossFlag) count++;
		if (flags.FunctionLossDataFlag) count++;
		if (flags.HiperKeywordFlag) count++;
		if (flags.HiperReliefFlag) count++;
		if (flags.HIPERYFlag) count++;
		if (flags.IPListFlag) count++;
		if (flags.IRISFileSymFlag) count++;
		if (flags.ISeverityFlag) count++;
		if (flags.InstallabilityFlag) count++;
		if (flags.IntegrationEntryPointFlag) count++;
		if (flags.InterestedPartyCountFlag) count++;
		if (flags.LastChangeDateFlag) count++;
		if (flags.LastPINDateFlag) count++;
		if (flags.LicenseFlag) count++;
		if (flags.LocalFixFlag) count++;
		if (flags.MaterialSubmittedFlag) count++;
		if (flags.MessageToSubmitterFlag) count++;
		if (flags.ModulesMacrosFlag) count++;
		// MSYSPLEXFlag is counted here but has no line in countFlagsSearch. With this flag set,
		// the browse count exceeds the search count for the same flags by 2 rather than 1. Keep
		// this in mind when adding or removing a line in either method.
		if (flags.MSYSPLEXFlag) count++;
		if (flags.NewFunctionFlag) count++;
		if (flags.OperationTypeFlag) count++;
		if (flags.OriginalIfDupFlag) count++;
		if (flags.OriginalTargetDateFlag) count++;
		if (flags.PEPTFFlag) count++;
		if (flags.PEYFlag) count++;
		if (flags.PFRELFlag) count++;
		if (flags.PerformanceFlag) count++;
		if (flags.PervasiveFlag) count++;
		if (flags.PIDLevelPTFPIDDateFlag) count++;
		if (flags.PidLvlPTFNumberFlag) count++;
		if (flags.PidReleaseFlag) count++;
		if (flags.PinIDFlag) count++;
		if (flags.PlatformFlag) count++;
		if (flags.PreAssignedSerialNumberFlag) count++;
		if (flags.PreventiveServiceDateFlag) count++;
		if (flags.ProblemConclusionFlag) count++;
		if (flags.ProblemNumberFlag) count++;
		if (flags.ProblemSummaryFlag) count++;
		if (flags.ProductSpecificFlag) count++;
		if (flags.ProgrammerManHoursFlag) count++;
		if (flags.ProgrammerNameFlag) count++;
		if (flags.ProgrammerSystemHoursFlag) count++;
		if (flags.ProjCloseCodeFlag) count++;
		if (flags.PSFlag) count++;
		if (flags.PtfEnvironmentFlag) count++;
		if (flags.PTFRequiredFlag) count++;
		if (flags.PTFTestDateFlag) count++;
		if (flags.ReasonCodeFlag) count++;
		if (flags.ReIPLFlag) count++;
		if (flags.ReceiptDateFlag) count++;
		if (flags.ReceiveDateFlag) count++;
		if (flags.RegressionFlag) count++;
		if (flags.ReleaseFlag) count++;
		if (flags.ReliefAvailableFlag) count++;
		if (flags.ReliefTypeFlag) count++;
		if (flags.ReOpenDateFlag) count++;
		if (flags.ReportedCompFlag) count++;
		if (flags.ReportedCompNameFlag) count++;
		if (flags.ResponderUpdateDateFlag) count++;
		if (flags.RetAparFlag) count++;
		if (flags.ReturnCodesFlag) count++;
		if (flags.ScpNumberFlag) count++;
		if (flags.ScratchpadFlag) count++;
		if (flags.SecIntFlag) count++;
		if (flags.ServiceabilityFlag) count++;
		if (flags.SeverityChangeDateFlag) count++;
		if (flags.SeverityFlag) count++;
		if (flags.SpecActFlag) count++;
		if (flags.SpecAttnFlag) count++;
		if (flags.SpecAttnPervasiveFlag) count++;
		if (flags.SrlsFlag) count++;
		if (flags.StatusDetailFlag) count++;
		if (flags.StatusFlag) count++;
		if (flags.SubmitterFlag) count++;
		if (flags.SupportCodeFlag) count++;
		if (flags.SymptomKeywordFlag) count++;
		if (flags.SysInDeviceFlag) count++;
		if (flags.SysOutDeviceFlag) count++;
		if (flags.SysResDeviceFlag) count++;
		if (flags.SysRouteOfFlag) count++;
		if (flags.SystemOutageFlag) count++;
		if (flags.SystemReleaseLevelFlag) count++;
		if (flags.TRELFlag) count++;
		if (flags.TeamDate1Flag) count++;
		if (flags.TeamDate2Flag) count++;
		if (flags.TeamDate3Flag) count++;
		if (flags.TemporaryFixFlag) count++;
		if (flags.TrackingListFlag) count++;
		if (flags.TypeOfSolutionFlag) count++;
		if (flags.UserLevelPTFPIDDateFlag) count++;
		if (flags.UserLvlPTFNumberFlag) count++;
		if (flags.WrittenDateFlag) count++;	
		if (flags.XSystemFlag) count++;
		if (flags.XSystemDataFlag) count++;
		if (flags.XSystemHiperSymptomFlag) count++;
		if (flags.ZECFlag) count++;
		if (flags.ZEZFlag) count++;
		
		return count;
	}
	
	/**
	 * Counts the set boolean flags of an AparFlags for a search, with no extra one. The same rules
	 * as in countFlagsBrowse apply: the flags are only read, the checks are independent, a null
	 * argument throws NullPointerException at the first check, and a flag without a line here is
	 * never counted.
	 */
	private final int countFlagsSearch(AparFlags flags) {
		// Unlike countFlagsBrowse, this count starts at 0 and omits MSYSPLEXFlag. It ranges from 0
		// with no flag set to 158 with every listed flag set. For example, with only AparNumFlag
		// and StatusFlag set it returns 2.
		int count = 0;
		
		if (flags.AbstractTextFlag) count++;		
		if (flags.ActionFlag) count++;
		if (flags.AgreementDateFlag) count++;
		if (flags.AparGMTDateFlag) count++;
		if (flags.AparGMTTimeFlag) count++;
		if (flags.AparNumFlag) count++;
		if (flags.AparTypeFlag) count++;
		if (flags.ApplicableComponentLvlsFlag) count++;
		if (flags.AreaFlag) count++;
		if (flags.AstTrackingCountFlag) count++;
		if (flags.BOAddress1Flag) count++;
		if (flags.BOAddress2Flag) count++;
		if (flags.BOCityStateFlag) count++;
		if (flags.BOCountryFlag) count++;
		if (flags.BOZipFlag) count++;
		if (flags.BranchFlag) count++;		
		if (flags.CPUTypeFlag) count++;
		if (flags.CircumventionFlag) count++;
		if (flags.CloseCodeFlag) count++;
		if (flags.CloseDateFlag) count++;
		if (flags.CommentsFlag) count++;
		if (flags.CompOperEnvFlag) count++;
		if (flags.ContactPhoneFlag) count++;
		if (flags.CountryFlag) count++;
		if (flags.CommittedFixReleaseFlag) count++;
		if (flags.CreateDateFlag) count++;
		if (flags.CreatorIdFlag) count++;
		if (flags.CurrentChangeTeamFlag) count++;
		if (flags.CurrentTargetDateFlag) count++;
		if (flags.CustInstLvlFlag) count++;
		if (flags.CustomerAddressFlag) count++;
		if (flags.CustomerCityStateFlag) count++;
		if (flags.CustomerCountryFlag) count++;
		if (flags.CustomerIBMRepFlag) count++;
		if (flags.CustomerNameFlag) count++;
		if (flags.CustomerNumberFlag) count++;
		if (flags.CustomerZipFlag) count++;
		if (flags.DataLossFlag) count++;
		if (flags.DateToTestDateFlag) count++;
		if (flags.DupCountFlag) count++;
		if (flags.EmployeeNumberFlag) count++;
		if (flags.ErrorDescriptionFlag) count++;
		if (flags.ExternalSymptomCodeFlag) count++;
		if (flags.FEAppealDateFlag) count++;
		if (flags.FESNFlag) count++;
		if (flags.FailingLvlFlag) count++;
		if (flags.FailingModuleFlag) count++;
		if (flags.FeedbackAppliedDateFlag) count++;
		if (flags.FeedbackBranchFlag) count++;
		if (flags.FeedbackCountryFlag) count++;
		if (flags.FeedbackCustomerRepFlag) count++;
		if (flags.FeedbackDetailsFlag) count++;
		if (flags.FeedbackEntryDateFlag) count++;
		if (flags.FeedbackPhoneFlag) count++;
		if (flags.FeedbackResultFlag) count++;
		if (flags.FeedbackResultTextFlag) count++;
		if (flags.FinCandidateFlag) count++;
		if (flags.FixRequiredDateFlag) count++;
		if (flags.FixTestDateFlag) count++;
		if (flags.FixedCompFlag) count++;
		if (flags.FixedCompNameFlag) count++;
		if (flags.FollowUpDateFlag) count++;
		if (flags.FunctionLossFlag) count++;
		if (flags.FunctionLossDataFlag) count++;
		if (flags.HiperKeywordFlag) count++;
		if (flags.HiperReliefFlag) count++;
		if (flags.HIPERYFlag) count++;
		if (flags.IPListFlag) count++;
		if (flags.IRISFileSymFlag) count++;
		if (flags.ISeverityFlag) count++;
		if (flags.InstallabilityFlag) count++;
		if (flags.IntegrationEntryPointFlag) count++;
		if (flags.InterestedPartyCountFlag) count++;
		if (flags.LastChangeDateFlag) count++;
		if (flags.LastPINDateFlag) count++;
		if (flags.LicenseFlag) count++;
		if (flags.LocalFixFlag) count++;
		if (flags.MaterialSubmittedFlag) count++;
		if (flags.MessageToSubmitterFlag) count++;
		if (flags.ModulesMacrosFlag) count++;
		if (flags.NewFunctionFlag) count++;
		if (flags.OperationTypeFlag) count++;
		if (flags.OriginalIfDupFlag) count++;
		if (flags.OriginalTargetDateFlag) count++;
		if (flags.PEPTFFlag) count++;
		if (flags.PEYFlag) count++;
		if (flags.PFRELFlag) count++;
		if (flags.PerformanceFlag) count++;
		if (flags.PervasiveFlag) count++;
		if (flags.PIDLevelPTFPIDDateFlag) count++;
		if (flags.PidLvlPTFNumberFlag) count++;
		if (flags.PidReleaseFlag) count++;
		if (flags.PinIDFlag) count++;
		if (flags.PlatformFlag) count++;
		if (flags.PreAssignedSerialNumberFlag) count++;
		if (flags.PreventiveServiceDateFlag) count++;
		if (flags.ProblemConclusionFlag) count++;
		if (flags.ProblemNumberFlag) count++;
		if (flags.ProblemSummaryFlag) count++;
		if (flags.ProductSpecificFlag) count++;
		if (flags.ProgrammerManHoursFlag) count++;
		if (flags.ProgrammerNameFlag) count++;
		if (flags.ProgrammerSystemHoursFlag) count++;
		if (flags.ProjCloseCodeFlag) count++;
		if (flags.PSFlag) count++;
		if (flags.PtfEnvironmentFlag) count++;
		if (flags.PTFRequiredFlag) count++;
		if (flags.PTFTestDateFlag) count++;
		if (flags.ReasonCodeFlag) count++;
		if (flags.ReIPLFlag) count++;
		if (flags.ReceiptDateFlag) count++;
		if (flags.ReceiveDateFlag) count++;
		if (flags.RegressionFlag) count++;
		if (flags.ReleaseFlag) count++;
		if (flags.ReliefAvailableFlag) count++;
		if (flags.ReliefTypeFlag) count++;
		if (flags.ReOpenDateFlag) count++;
		if (flags.ReportedCompFlag) count++;
		if (flags.ReportedCompNameFlag) count++;
		if (flags.ResponderUpdateDateFlag) count++;
		if (flags.RetAparFlag) count++;
		if (flags.ReturnCodesFlag) count++;
		if (flags.ScpNumberFlag) count++;
		if (flags.ScratchpadFlag) count++;
		if (flags.SecIntFlag) count++;
		if (flags.ServiceabilityFlag) count++;
		if (flags.SeverityChangeDateFlag) count++;
		if (flags.SeverityFlag) count++;
		if (flags.SpecActFlag) count++;
		if (flags.SpecAttnFlag) count++;
		if (flags.SpecAttnPervasiveFlag) count++;
		if (flags.SrlsFlag) count++;
		if (flags.StatusDetailFlag) count++;
		if (flags.StatusFlag) count++;
		if (flags.SubmitterFlag) count++;
		if (flags.SupportCodeFlag) count++;
		if (flags.SymptomKeywordFlag) count++;
		if (flags.SysInDeviceFlag) count++;
		if (flags.SysOutDeviceFlag) count++;
		if (flags.SysResDeviceFlag) count++;
		if (flags.SysRouteOfFlag) count++;
		if (flags.SystemOutageFlag) count++;
		if (flags.SystemReleaseLevelFlag) count++;
		if (flags.TRELFlag) count++;
		if (flags.TeamDate1Flag) count++;
		if (flags.TeamDate2Flag) count++;
		if (flags.TeamDate3Flag) count++;
		if (flags.TemporaryFixFlag) count++;
		if (flags.TrackingListFlag) count++;
		if (flags.TypeOfSolutionFlag) count++;
		if (flags.UserLevelPTFPIDDateFlag) count++;
		if (flags.UserLvlPTFNumberFlag) count++;
		if (flags.WrittenDateFlag) count++;	
		if (flags.XSystemFlag) count++;
		if (flags.XSystemDataFlag) count++;
		if (flags.XSystemHiperSymptomFlag) count++;
		if (flags.ZECFlag) count++;
		if (flags.ZEZFlag) count++;
		
		return count;
	}	
}
