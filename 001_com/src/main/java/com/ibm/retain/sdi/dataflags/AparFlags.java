/*
 * Holds independent public boolean switches, one per named item, and each starts false. Callers
 * read and write the fields directly. The only method, set, gives one value to a fixed subset of
 * the fields and leaves every other field as it was. No field depends on another, so the flags can
 * change in any order. The class is Serializable with no custom logic, so default Java
 * serialization carries every flag, including those set never touches.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every flag false;
 * calling set(true) afterwards turns on just the flags set lists.
 */
public class AparFlags implements Serializable 
{
       
   /**
    * These false initializers match the Java default for boolean fields; they run on construction
    * but not on default deserialization, which restores the stored values instead.
    */
   public boolean  AbstractTextFlag = false;
   public boolean  ActionFlag = false;
   public boolean  AgreementDateFlag = false;
   /**
    * AparCreateCountryFlag, AparGMTDateFlag, AparGMTTimeFlag and AparPidDateFlag are not in set's
    * list, so only direct assignment changes them.
    */
   public boolean  AparCreateCountryFlag = false;
   public boolean  AparGMTDateFlag = false;
   public boolean  AparGMTTimeFlag = false;
   public boolean  AparPidDateFlag = false;
   public boolean  AparNumFlag = false;
   public boolean  AparTypeFlag = false;
   /**
    * AparZECFlag and ApplicableComponentLvlsFlag are also skipped by set, unlike the separate
    * ZECFlag further down, which set does assign.
    */
   public boolean  AparZECFlag = false;
   public boolean  ApplicableComponentLvlsFlag = false;
   public boolean  AreaFlag = false;
   public boolean  AstTrackingCountFlag = false;
   public boolean  BOAddress1Flag = false;
   public boolean  BOAddress2Flag = false;
   public boolean  BOCityStateFlag = false;
   public boolean  BOCountryFlag = false;
   public boolean  BOZipFlag = false;
   public boolean  BranchFlag = false;
   /**
    * CircumventionFlag, CommittedFixReleaseFlag, CompDescriptionFlag and CompReleaseFlag are
    * skipped by set, while neighbours such as CloseCodeFlag and CompOperEnvFlag are included.
    */
   public boolean  CircumventionFlag = false;
   public boolean  CloseCodeFlag = false;
   public boolean  CloseDateFlag = false;
   public boolean  CommentsFlag = false;
   public boolean  CommittedFixReleaseFlag = false;
   public boolean  CompDescriptionFlag = false;
   public boolean  CompOperEnvFlag = false;
   public boolean  CompReleaseFlag = false;
   public boolean  ContactPhoneFlag = false;
   public boolean  CountryFlag = false;
   /**
    * The six CoverLetter flags, plus CPUTypeFlag and CreatorIdFlag below, are all outside set.
    */
   public boolean  CoverLetterAparsFixedFlag = false;
   public boolean  CoverLetterApplicableReleaseFlag = false;
   public boolean  CoverLetterEnvironmentFlag = false;
   public boolean  CoverLetterPreReqCoReqFlag = false;
   public boolean  CoverLetterReleaseFlag = false;
   public boolean  CoverLetterSupercedesFlag = false;
   public boolean  CPUTypeFlag = false;
   public boolean  CreateDateFlag = false;
   public boolean  CreatorIdFlag = false;
   public boolean  CurrentChangeTeamFlag = false;
   public boolean  CurrentTargetDateFlag = false;
   public boolean  CustInstLvlFlag = false;
   public boolean  CustomerAddressFlag = false;
   public boolean  CustomerCityStateFlag = false;
   public boolean  CustomerCountryFlag = false;
   /**
    * CustomerIdFlag and CustomerIBMRepFlag are not in set; of the CustomerRep group only
    * CustomerRepFlag and CustomerRepPhoneFlag are, so the address, branch, city-state, country and
    * zip variants keep their own values.
    */
   public boolean  CustomerIdFlag = false;
   public boolean  CustomerIBMRepFlag = false;
   public boolean  CustomerNameFlag = false;
   public boolean  CustomerNumberFlag = false;
   public boolean  CustomerRepFlag = false;
   public boolean  CustomerRepAddressFlag = false;
   public boolean  CustomerRepBranchFlag = false;
   public boolean  CustomerRepCityStateFlag = false;
   public boolean  CustomerRepCountryFlag = false;
   public boolean  CustomerRepPhoneFlag = false;
   public boolean  CustomerRepZipFlag = false;
   public boolean  CustomerZipFlag = false;
   public boolean  DataLossFlag = false;
   /**
    * DateClosedFlag, DateReceivedFlag, DateWrittenFlag and EmployeeNumberFlag are not in set,
    * although the similarly named DateToTestDateFlag, ReceiveDateFlag and WrittenDateFlag are, so
    * check the exact name before relying on set.
    */
   public boolean  DateClosedFlag = false;
   public boolean  DateToTestDateFlag = false;
   public boolean  DateReceivedFlag = false;
   public boolean  DateWrittenFlag = false;
   public boolean  DupCountFlag = false;
   public boolean  EmployeeNumberFlag = false;
   public boolean  EnvironmentFlag = false;
   public boolean  ErrorDescriptionFlag = false;
   public boolean  ExternalSymptomCodeFlag = false;
   public boolean  FailingLvlFlag = false;
   public boolean  FailingModuleFlag = false;
   public boolean  FailingShippableUnitFlag = false;
   public boolean  FEAppealDateFlag = false;
   public boolean  FeedbackAppliedDateFlag = false;
   public boolean  FeedbackBranchFlag = false;
   public boolean  FeedbackCountryFlag = false;
   public boolean  FeedbackCustomerRepFlag = false;
   public boolean  FeedbackDetailsFlag = false;
   /**
    * FeedbackEntryDateFlag, FeedbackRepBranchFlag, FeedbackRepNameFlag and FeedbackTextFlag are
    * the Feedback flags that set leaves alone.
    */
   public boolean  FeedbackEntryDateFlag = false;
   public boolean  FeedbackPhoneFlag = false;
   public boolean  FeedbackRepBranchFlag = false;
   public boolean  FeedbackRepNameFlag = false;
   public boolean  FeedbackResultFlag = false;
   public boolean  FeedbackResultTextFlag = false;
   public boolean  FeedbackTextFlag = false;
   public boolean  FESNFlag = false;
   public boolean  FinCandidateFlag = false;
   public boolean  FixedCompFlag = false;
   public boolean  FixedCompNameFlag = false;
   public boolean  FixReleaseFlag = false;
   public boolean  FixRequiredDateFlag = false;
   public boolean  FixTestDateFlag = false;
   public boolean  FixTestReopenDateFlag = false;
   public boolean  FollowUpDateFlag = false;
   public boolean  FunctionLossDataFlag = false;
   public boolean  FunctionLossFlag = false;
   public boolean  HiperKeywordFlag = false;
   public boolean  HiperReliefFlag = false;
   public boolean  HiperSwitchesFlag = false;
   public boolean  HIPERYFlag = false;
   public boolean  IndexValueFlag = false;
   /**
    * InfoNetworkUserIdFlag, InputPTFNumberFlag, IntegrationEntryPointFlag and
    * InterestedPartyCountFlag are skipped by set, though InstallabilityFlag among them is covered.
    */
   public boolean  InfoNetworkUserIdFlag = false;
   public boolean  InputPTFNumberFlag = false;
   public boolean  InstallabilityFlag = false;
   public boolean  IntegrationEntryPointFlag = false;
   public boolean  InterestedPartyCountFlag = false;
   public boolean  IPListFlag = false;
   public boolean  IRISFileSymFlag = false;
   public boolean  ISeverityFlag = false;
   public boolean  KPageDataFlag = false;
   public boolean  LastAlterFlag = false;
   public boolean  LastChangeDateFlag = false;
   public boolean  LastPINDateFlag = false;
   public boolean  LicenseFlag = false;
   public boolean  LocalFixFlag = false;
   public boolean  MaterialSubmittedFlag = false;
   public boolean  MessageToSubmitterFlag = false;
   public boolean  ModulesMacrosFlag = false;
   public boolean  MSYSPLEXFlag = false;
   public boolean  NewFunctionFlag = false;
   /**
    * OperandFlag through OriginalAparNumberFlag are not in set, though OriginalIfDupFlag and
    * OriginalTargetDateFlag right after them are.
    */
   public boolean  OperandFlag = false;
   public boolean  OperatingEnvFlag = false;
   public boolean  OperationTypeFlag = false;
   public boolean  OriginalAparNumberFlag = false;
   public boolean  OriginalIfDupFlag = false;
   public boolean  OriginalTargetDateFlag = false;
   public boolean  PePTFNumFlag = false;
   public boolean  PEPTFFlag = false;
   public boolean  PerformanceFlag = false;
   public boolean  PervasiveFlag = false;     
   public boolean  PEYFlag = false;
   public boolean  PFRELFlag = false;
   public boolean  PIDLevelPTFPIDDateFlag = false;
   public boolean  PidLvlPTFNumberFlag = false;
   public boolean  PidReleaseFlag = false;
   public boolean  PidVolumeIdFlag = false;
   public boolean  PinAuthorActionFlag = false;
   public boolean  PinIDFlag = false;
   public boolean  PlatformFlag = false;
   public boolean  PreAssignedSerialNumberFlag = false;
   public boolean  PreventiveServiceAgreementDateFlag = false;
   public boolean  PreventiveServiceDateFlag = false;
   public boolean  PreventiveServiceFlgFlag = false;
   public boolean  ProblemConclusionFlag = false;
   public boolean  ProblemNumberFlag = false;
   public boolean  ProblemSummaryFlag = false;
   public boolean  ProductSpecificFlag = false;
   /**
    * The three Programmer flags and ProjectedFixReleaseFlag are skipped by set; ProjCloseCodeFlag
    * between them is included.
    */
   public boolean  ProgrammerNameFlag = false;
   public boolean  ProgrammerManHoursFlag = false;
   public boolean  ProgrammerSystemHoursFlag = false;
   public boolean  ProjCloseCodeFlag = false;
   public boolean  ProjectedFixReleaseFlag = false;
   public boolean  PSFlag = false;
   public boolean  PtfEnvironmentFlag = false;
   public boolean  PtfErrorFlag = false;
   public boolean  PTFRequiredFlag = false;
   public boolean  PTFTestDateFlag = false;
   public boolean  ReasonCodeFlag = false;
   public boolean  ReceiptDateFlag = false;
   public boolean  ReceiveDateFlag = false;
   public boolean  RegressionFlag = false;
   public boolean  ReIPLFlag = false;
   public boolean  ReleaseFlag = false;
   public boolean  ReleaseReliefFlag = false;
   public boolean  ReliefAvailableFlag = false;
   public boolean  ReliefTypeFlag = false;
   public boolean  ReOpenDateFlag = false;
   public boolean  ReportedCompFlag = false;
   public boolean  ReportedCompNameFlag = false;
   public boolean  ReportedScpReleaseFlag = false;
   public boolean  RequestedPublicationFlag = false;
   public boolean  RequiredSCPNumberFlag = false;
   public boolean  ResponderUpdateDateFlag = false;
   public boolean  ResubmitAparNumberFlag = false;
   public boolean  RetAparFlag = false;
   public boolean  ReturnCodesFlag = false;
   public boolean  ScpNumberFlag = false;
   public boolean  ScratchpadFlag = false;
   public boolean  SecIntFlag = false;
   public boolean  ServiceabilityFlag = false;
   public boolean  SeverityChangeDateFlag = false;
   public boolean  SeverityFlag = false;
   public boolean  ShippingMediaFlag = false;
   public boolean  SipoDlibLvlFlag = false;
   public boolean  SpecActFlag = false;
   public boolean  SpecAttnFlag = false;
   public boolean  SpecAttnPervasiveFlag = false;
   public boolean  SrlsFlag = false;
   public boolean  StatusDetailFlag = false;
   public boolean  StatusFlag = false;
   public boolean  SubmitterFlag = false;
   public boolean  SupportCodeFlag = false;
   public boolean  SymptomCodeFlag = false;
   public boolean  SymptomKeywordFlag = false;
   /**
    * SysInDeviceFlag, SysOutDeviceFlag and SysResDeviceFlag are outside set, while SysRouteOfFlag
    * and SystemOutageFlag are inside.
    */
   public boolean  SysInDeviceFlag = false;
   public boolean  SysOutDeviceFlag = false;
   public boolean  SysResDeviceFlag = false;
   public boolean  SysRouteOfFlag = false;
   public boolean  SystemOutageFlag = false;
   public boolean  SystemReleaseLevelFlag = false;
   /**
    * TeamDate1Flag to TeamDate3Flag and TemporaryFixFlag are skipped by set, though
    * TemporaryFixErrorFlag is assigned.
    */
   public boolean  TeamDate1Flag = false;
   public boolean  TeamDate2Flag = false;
   public boolean  TeamDate3Flag = false;
   public boolean  TemporaryFixFlag = false;
   public boolean  TemporaryFixErrorFlag = false;
   public boolean  TrackingListFlag = false;
   public boolean  TRELFlag = false;
   public boolean  TypeOfSolutionFlag = false;
   public boolean  UserLevelPTFPIDDateFlag = false;
   public boolean  UserLvlPTFNumberFlag = false;
   public boolean  WrittenDateFlag = false;
   public boolean  XSystemFlag = false;
   /**
    * XSystemDataFlag is the one XSystem flag set does not assign.
    */
   public boolean  XSystemDataFlag = false;
   public boolean  XSystemHiperSymptomFlag = false;
   public boolean  ZECFlag = false;
   public boolean  ZEZFlag = false;


   /**
    * Assigns flag to each field named below and to no other. After set(true) on a new instance,
    * fields such as CoverLetterReleaseFlag or TeamDate1Flag are still false, and after set(false)
    * they keep any true value they had. Code that needs every flag in one state must also assign
    * the fields outside this list, and a field added to the class is not covered until it is
    * listed here.
    */
   public void set(boolean flag){
   	
   	   // No assignment reads another field, so the order of these lines does not change the
   	   // result; they follow declaration order, so the two lists can be compared side by side to
   	   // see which fields are left out.
   	   AbstractTextFlag = flag;
   	   ActionFlag = flag;
   	   AgreementDateFlag = flag;
   	   AparNumFlag = flag;
   	   AparTypeFlag = flag;
   	   AreaFlag = flag;
   	   AstTrackingCountFlag = flag;
   	   BOAddress1Flag = flag;
   	   BOAddress2Flag = flag;
   	   BOCityStateFlag = flag;
   	   BOCountryFlag = flag;
   	   BOZipFlag = flag;
   	   BranchFlag = flag;
   	   CloseCodeFlag = flag;
   	   CloseDateFlag = flag;
   	   CommentsFlag = flag;
   	   CompOperEnvFlag = flag;
   	   ContactPhoneFlag = flag;
   	   CountryFlag = flag;
   	   CreateDateFlag = flag;
   	   CurrentChangeTeamFlag = flag;
   	   CurrentTargetDateFlag = flag;
   	   CustInstLvlFlag = flag;
   	   CustomerAddressFlag = flag;
   	   CustomerCityStateFlag = flag;
   	   CustomerCountryFlag = flag;
   	   CustomerNameFlag = flag;
   	   CustomerNumberFlag = flag;
   	   CustomerRepFlag = flag;
   	   CustomerRepPhoneFlag = flag;
   	   CustomerZipFlag = flag;
   	   DataLossFlag = flag;
   	   DateToTestDateFlag = flag;
   	   DupCountFlag = flag;
   	   EnvironmentFlag = flag;
   	   ErrorDescriptionFlag = flag;
   	   ExternalSymptomCodeFlag = flag;
   	   FailingLvlFlag = flag;
   	   FailingModuleFlag = flag;
   	   FEAppealDateFlag = flag;
   	   FeedbackAppliedDateFlag = flag;
   	   FeedbackBranchFlag = flag;
   	   FeedbackCountryFlag = flag;
   	   FeedbackCustomerRepFlag = flag;
   	   FeedbackDetailsFlag = flag;
   	   FeedbackPhoneFlag = flag;
   	   FeedbackResultFlag = flag;
   	   FeedbackResultTextFlag = flag;
   	   FESNFlag = flag;
   	   FixedCompFlag = flag;
   	   FixedCompNameFlag = flag;
   	   FixRequiredDateFlag = flag;
   	   FixTestDateFlag = flag;
   	   FollowUpDateFlag = flag;
   	   FunctionLossFlag = flag;
   	   HiperKeywordFlag = flag;
   	   HiperReliefFlag = flag;
   	   // HIPERYFlag, HiperKeywordFlag and HiperReliefFlag are assigned here, but HiperSwitchesFlag
   	   // is not.
   	   HIPERYFlag = flag;
   	   IndexValueFlag = flag;
   	   InstallabilityFlag = flag;
   	   IPListFlag = flag;
   	   IRISFileSymFlag = flag;
   	   ISeverityFlag = flag;
   	   LastChangeDateFlag = flag;
   	   LastPINDateFlag = flag;
   	   LicenseFlag = flag;
   	   LocalFixFlag = flag;
   	   NewFunctionFlag = flag;
   	   OriginalIfDupFlag = flag;
   	   OriginalTargetDateFlag = flag;
   	   PEPTFFlag = flag;
   	   PerformanceFlag = flag;
   	   PervasiveFlag = flag;     
   	   PEYFlag = flag;
   	   PFRELFlag = flag;
   	   PIDLevelPTFPIDDateFlag = flag;
   	   PidLvlPTFNumberFlag = flag;
   	   PinIDFlag = flag;
   	   PreAssignedSerialNumberFlag = flag;
   	   // Only PreventiveServiceDateFlag is assigned; PreventiveServiceAgreementDateFlag and
   	   // PreventiveServiceFlgFlag keep their values.
   	   PreventiveServiceDateFlag = flag;
   	   ProblemNumberFlag = flag;
   	   ProductSpecificFlag = flag;
   	   ProjCloseCodeFlag = flag;
   	   PSFlag = flag;
   	   PtfErrorFlag = flag;
   	   PTFTestDateFlag = flag;
   	   ReceiptDateFlag = flag;
   	   ReceiveDateFlag = flag;
   	   ReleaseFlag = flag;
   	   ReliefAvailableFlag = flag;
   	   ReOpenDateFlag = flag;
   	   ReportedCompFlag = flag;
   	   ReportedCompNameFlag = flag;
   	   ResponderUpdateDateFlag = flag;
   	   RetAparFlag = flag;
   	   ReturnCodesFlag = flag;
   	   ScratchpadFlag = flag;
   	   SecIntFlag = flag;
   	   ServiceabilityFlag = flag;
   	   SeverityChangeDateFlag = flag;
   	   SeverityFlag = flag;
   	   ShippingMediaFlag = flag;
   	   SipoDlibLvlFlag = flag;
   	   SpecActFlag = flag;
   	   SpecAttnFlag = flag;
   	   SpecAttnPervasiveFlag = flag;
   	   StatusDetailFlag = flag;
   	   StatusFlag = flag;
   	   SubmitterFlag = flag;
   	   SupportCodeFlag = flag;
   	   SymptomKeywordFlag = flag;
   	   SysRouteOfFlag = flag;
   	   SystemOutageFlag = flag;
   	   TemporaryFixErrorFlag = flag;
   	   TrackingListFlag = flag;
   	   TRELFlag = flag;
   	   TypeOfSolutionFlag = flag;
   	   UserLevelPTFPIDDateFlag = flag;
   	   UserLvlPTFNumberFlag = flag;
   	   WrittenDateFlag = flag;
   	   XSystemFlag = flag;
   	   // XSystemHiperSymptomFlag is assigned here but XSystemDataFlag is not.
   	   XSystemHiperSymptomFlag = flag;
   	   ZECFlag = flag;
   	   ZEZFlag = flag;
   
   }


}
