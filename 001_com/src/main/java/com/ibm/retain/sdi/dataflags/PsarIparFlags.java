/*
 * Holds public boolean switches for these fields in two groups, one whose names start with In and
 * one without that prefix, and every switch starts false, so a new instance has nothing marked.
 * The class declares no methods: callers read and write the fields directly. Because it is
 * Serializable, the current switch values travel with any serialized instance. The two groups
 * overlap only partly, so a field in one group cannot be assumed to have a partner in the other.
 */
package com.ibm.retain.sdi.dataflags;

/**
 * Partners across the groups are matched by name alone, by dropping the In prefix (InBranchFlag
 * and BranchFlag); nothing in the class links a pair, so setting one never changes the other.
 */
public class PsarIparFlags implements java.io.Serializable
{
   // Flags for all input fields.
   public boolean InActionCodeFlag = false;
   public boolean InActivityStopTimeFlag = false;
   /**
    * Time values come in more than one form, such as InActualTimeSpentFlag and
    * InActualTimeMinutesHexFlag, and each form has its own switch, so marking one form leaves the
    * other false.
    */
   public boolean InActualTimeSpentFlag = false;
   public boolean InActualTimeMinutesHexFlag = false;
   public boolean InAfterHoursTimeHHMMHexFlag = false;
   public boolean InAfterHoursTimeMinutesHexFlag = false;
   /**
    * InAltSignonFlag has no returned partner; the returned group has no AltSignonFlag.
    */
   public boolean InAltSignonFlag = false;
   public boolean InAparPtfNumberFlag = false;
   public boolean InARStartDateFlag = false;
   public boolean InARStopDateFlag = false;
   /**
    * InAuthorSurveyFlagFlag keeps the doubled Flag in its name, and no returned switch matches it,
    * so it exists only on the input side.
    */
   public boolean InAuthorSurveyFlagFlag = false;
   public boolean InBranchFlag = false;
   public boolean InCaiStatusFlag = false;
   public boolean InCallClassFlag = false;
   public boolean InCallDispositionFlag = false;
   public boolean InCallReceivedTimeFlag = false;
   public boolean InCallReceivedTimeMinutesHexFlag = false;
   public boolean InCallSurveyCodeFlag = false;
   public boolean InCauseActivityCodeFlag = false;
   public boolean InChargeableTimeHHMMHexFlag = false;
   public boolean InChargeableTimeMinutesHexFlag = false;
   public boolean InCountryFlag = false;
   public boolean InCourseNumberFlag = false;

   public boolean InCPUSerialFlag = false;
   public boolean InCPUTypeFlag = false;
   public boolean InEmployeeSerialFlag = false;
   public boolean InExpenseFlag = false;
   public boolean InFesnNumberFlag = false;
   public boolean InFesnReleaseNumberFlag = false;
   public boolean InFileSymbolFlag = false;
   public boolean InHWActionCodeFlag = false;
   public boolean InImpactCodeFlag = false;
   /**
    * InLocalStopDateFlag and InLocalStopTimeMinutesHexFlag are input-only; no LocalStop switch
    * appears among the returned fields.
    */
   public boolean InLocalStopDateFlag = false;
   public boolean InLocalStopTimeMinutesHexFlag = false;
   public boolean InMesEcaNumberFlag = false;
   public boolean InMileageFlag = false;
   public boolean InOptionalDataFlag = false;
   /**
    * InOtherEmployeeNumberFlag has no returned partner, while InOtherOfficeFlag below pairs with
    * OtherOfficeFlag.
    */
   public boolean InOtherEmployeeNumberFlag = false;
   public boolean InOtherOfficeFlag = false;
   public boolean InOverTimeHoursTenthsFlag = false;
   public boolean InOverTimeIndicatorFlag = false;
   public boolean InOverTimeMinutesHexFlag = false;
   public boolean InPsiTimeFlag = false;
   public boolean InPmrNumberFlag = false;
   public boolean InPmrQueueNameFlag = false;
   public boolean InPPGFlag = false;
   /**
    * InProblemSourceIdTimeFlag has no returned partner; the returned group has ProblemSourceIdFlag
    * instead, which in turn has no In partner.
    */
   public boolean InProblemSourceIdTimeFlag = false;
   public boolean InProblemSourceIdHexFlag = false;

   public boolean InPsarAparNumberFlag = false;
   public boolean InPsarFesnNumberFlag = false;
   public boolean InPsarIparStopTimeMinHexFlag = false;
   public boolean InPsarSurveyFlag = false;
   public boolean InServiceCodeFlag = false;
   public boolean InSoftwareHardwareFlag = false;
   public boolean InSolutionCodeFlag = false;
   public boolean InSpecialActivityFlag = false;
   public boolean InStopTimeGmtMocFlag = false;
   public boolean InStopTimeMinutesOfCentryHexFlag = false;
   public boolean InSupportCenterFlag = false;
   public boolean InSurveyFlag = false;
   public boolean InTechnicalActivityCodeFlag = false;
   public boolean InTravelOverTimeFlag = false;
   public boolean InTravelOverTimeMinutesHexFlag = false;
   public boolean InTravelTimeFlag = false;
   public boolean InTravelTimeMinutesHexFlag = false;

   // Flags for all returned fields.
   public boolean ActionCodeFlag = false;
   /**
    * ActivityDateFlag, like AlphabeticIdFlag and ErrorMessageFlag further down, exists only in the
    * returned group; no In switch matches it.
    */
   public boolean ActivityDateFlag = false;
   public boolean ActivityStopTimeFlag = false;
   public boolean ActualTimeSpentFlag = false;
   public boolean ActualTimeMinutesHexFlag = false;
   public boolean AlphabeticIdFlag = false;
   /**
    * AparNumberFlag is separate from AparPtfNumberFlag further down; only the latter has an input
    * partner, InAparPtfNumberFlag.
    */
   public boolean AparNumberFlag = false;
   public boolean ARStartDateFlag = false;
   public boolean ARStopDateFlag = false;
   public boolean BranchFlag = false;
   public boolean CauseActivityCodeFlag = false;
   public boolean CaiStatusFlag = false;
   public boolean ChargeableCenterFlag = false;
   public boolean ChargeableQueueFlag = false;
   public boolean ChargeableSourceIndFlag = false;
   public boolean CountryFlag = false;
   public boolean CourseNumberFlag = false;
   public boolean CPUSerialFlag = false;
   public boolean CPUTypeFlag = false;
   public boolean CreatingSiteFlag = false;
   public boolean CustomerNumberFlag = false;
   public boolean EmployeeSerialFlag = false;
   public boolean ErrorMessageFlag = false;
   public boolean ExpenseFlag = false;
   public boolean FileSymbolFlag = false;
   public boolean HWActionCodeFlag = false;
   /**
    * HWActionCodeValidFlag sits beside HWActionCodeFlag, and InHWActionCodeFlag matches only
    * HWActionCodeFlag by name.
    */
   public boolean HWActionCodeValidFlag = false;
   public boolean JulianDateFlag = false;

   public boolean LocationNumberFlag = false;
   public boolean MailedFlag = false;
   public boolean MileageFlag = false;
   public boolean OptionalDataFlag = false;
   public boolean OtherOfficeFlag = false;
   public boolean OverTimeHoursTenthsFlag = false;
   public boolean OverTimeIndicatorFlag = false;
   public boolean OverTimeMinutesHexFlag = false;
   public boolean PlantOfOriginFlag = false;
   public boolean PmrNumberFlag = false;
   public boolean PmrQueueNameFlag = false;
   public boolean PPGFlag = false;
   public boolean ProblemOpenMOCFlag = false;
   public boolean ProblemSourceIdFlag = false;
   public boolean ProblemSourceIdHexFlag = false;
   public boolean ProcessorSerialFlag = false;

   public boolean PsarAparNumberFlag = false;
   public boolean PsarFesnNumberFlag = false;
   public boolean PsarIparStopTimeMinHexFlag = false;
   public boolean PsarSurveyFlag = false;
   public boolean ServiceCodeFlag = false;
   public boolean SoftwareHardwareFlag = false;
   public boolean SpecialActivityFlag = false;
   public boolean StopDateYearFlag = false;
   public boolean StopTimeGmtMocFlag = false;
   public boolean StopTimeMinutesOfCentryHexFlag = false;
   public boolean SupportCenterFlag = false;
   public boolean SupportLevelFlag = false;
   public boolean SystemDateFlag = false;
   public boolean TerritoryNumberFlag = false;
   public boolean TravelOverTimeFlag = false;
   public boolean TravelOverTimeMinutesHexFlag = false;
   public boolean TravelTimeFlag = false;
   public boolean TravelTimeMinutesHexFlag = false;
   public boolean UniqueSequenceNumberFlag = false;
   public boolean UserBranchOfficeFlag = false;
   public boolean UserCountryNumberFlag = false;
   /**
    * The User switches here, like UniqueSequenceNumberFlag and TerritoryNumberFlag above, have no
    * In partner.
    */
   public boolean UserShiftStartFlag = false;
   public boolean UserShiftStopFlag = false;
   public boolean UsersTimeZoneAdjustFlag = false;
   /**
    * The returned group restarts its alphabetical run here, so a switch looked up by name may be
    * in either run; CallClassFlag, for example, sits here rather than near CauseActivityCodeFlag.
    */
   public boolean AfterHoursTimeHHMMHexFlag = false;
   public boolean AfterHoursTimeMinutesHexFlag = false;
   public boolean AparPtfNumberFlag = false;
   public boolean CallClassFlag = false;
   public boolean CallDispositionFlag = false;
   public boolean CallReceivedTimeFlag = false;
   public boolean CallReceivedTimeMinutesHexFlag = false;
   public boolean CallSurveyCodeFlag = false;
   /**
    * ChargeableAfterHoursTimeFlag and ChargeableTimeFlag have no In partner, whereas
    * ChargeableTimeHHMMHexFlag and ChargeableTimeMinutesHexFlag do.
    */
   public boolean ChargeableAfterHoursTimeFlag = false;
   public boolean ChargeableTimeFlag = false;
   public boolean ChargeableTimeHHMMHexFlag = false;
   public boolean ChargeableTimeMinutesHexFlag = false;

   public boolean FesnNumberFlag = false;
   public boolean FesnReleaseNumberFlag = false;
   public boolean ImpactCodeFlag = false;
   public boolean PsiTimeFlag = false;
   /**
    * PsiTimeMinutesHexFlag is returned-only; the input group has InPsiTimeFlag but no minutes-hex
    * form.
    */
   public boolean PsiTimeMinutesHexFlag = false;
   public boolean RecordSequenceNumberFlag = false;
   public boolean SolutionCodeFlag = false;
   public boolean SurveyFlag = false;
   public boolean MesEcaNumberFlag = false;
   public boolean TechnicalActivityCodeFlag = false;

}
