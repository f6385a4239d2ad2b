/*
 * Carries one public boolean per named column of a call record, each starting false, so that one
 * side can mark which columns it has filled in and the other can tell a column that was set from
 * one left at its default. The class has no logic and no accessors, so every change comes from
 * callers assigning fields directly. The fields fall into two runs: names beginning with "In",
 * then the same kind of names without that prefix. The two runs are not mirror images, since some
 * names appear in only one of them. Because the class is Serializable, default serialization
 * writes every field, so the whole set travels with the serialized data.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * This class contains data that is used to carry flags that indicate which 
 * columns have been set.
 *
 *
 */

public class  PmrCallComFlags implements Serializable 
{
	/**
	 * Start of the "In"-prefixed run, which ends at InZIPCodeFlag. Each flag is independent:
	 * setting one never changes another, and nothing here checks that a flag and the column it
	 * names agree.
	 */
	public boolean InAdditionalResolver1Flag = false;
	public boolean InAdditionalResolver2Flag = false;
	public boolean InAdditionalResolver3Flag = false;
	public boolean InAdditionalResolver4Flag = false;
	public boolean InAdditionalResolver5Flag = false;
	public boolean InAliasCompIdFlag = false;
	/**
	 * InAltSignonFlag has no counterpart in the run without the prefix, so code that copies flags
	 * from one run to the other has to skip it.
	 */
	public boolean InAltSignonFlag = false;
	public boolean InAPARNumberFlag = false;
	public boolean InAreaFlag = false;
	public boolean InAssigneeFlag = false;
	public boolean InAttachmentDataFlag = false;
	public boolean InAttachmentTextFlag = false;
	/**
	 * InAttachmentTypeFlag exists only in this run, while AttachmentDataFlag and
	 * AttachmentTextFlag appear in both.
	 */
	public boolean InAttachmentTypeFlag = false;
	public boolean InBranchFlag = false;
	public boolean InBusinessUnitFlag = false;
	/**
	 * The three CAD flags exist only in this run.
	 */
	public boolean InCADActionFlag = false;
	public boolean InCADTextFlag = false;
	public boolean InCADPartsFlag = false;
	public boolean InCallerTypeFlag = false;
	public boolean InCallRecordSymbolFlag = false;
	public boolean InCenterFlag = false;
	public boolean InCityFlag = false;
	public boolean InCommentLineFlag = false;
	public boolean InComponentIDFlag = false;
	public boolean InContactNameFlag = false;
	/**
	 * InContactNameNlsFlag and InNLSContactNameFlag are separate fields with no link between them,
	 * so setting one leaves the other false; the same holds for InCustomerNameNlsFlag and
	 * InNLSCustomerNameFlag.
	 */
	public boolean InContactNameNlsFlag = false;
	public boolean InContactPhone1Flag = false;
	public boolean InContactPhone2Flag = false;
	public boolean InCountryFlag = false;
	public boolean InCreatorResponderSerialFlag = false;
	public boolean InCriticalSituationFlag = false;
	public boolean InCriticalSituationDescriptionFlag = false;
	public boolean InCustomerNameFlag = false;
	public boolean InCustomerNameNlsFlag = false;
	public boolean InCustomerNoFlag = false;
	public boolean InCPUTypeFlag = false;
	public boolean InCPUSerialFlag = false;
	public boolean InDeviceTypeFlag = false;
	public boolean InDeviceModelFlag = false;
	public boolean InDeviceSerialFlag = false;
	public boolean InDLLog1Flag = false;
	public boolean InDLLog2Flag = false;
	public boolean InECCOProblemNumberFlag = false;
	public boolean InEmailAddressFlag = false;
	public boolean InEngineeringChangeTrackingFlag = false;
	public boolean InFollowupInfoFlag = false;
	public boolean InHardwareServiceTerritoryFlag = false;
	public boolean InInstalledComponentLevelFlag = false;
	public boolean InInstalledSystemLevelFlag = false;
	public boolean InKeyword1Flag = false;
	public boolean InKeyword2Flag = false;
	public boolean InKeyword3Flag = false;
	public boolean InNextCenterFlag = false;
	public boolean InNextQueueFlag = false;
	public boolean InNLSAbstractFlag = false;
	public boolean InNLSContactNameFlag = false;
	public boolean InNLSCustomerNameFlag = false;
	public boolean InNLSPmrTextFlag = false;
	public boolean InNLSScratchPadFlag = false;
	public boolean InNSSAuthorizedNameFlag = false;
	public boolean InNSSAuthorizedPhoneNumberFlag = false;
	public boolean InNSSBidNumberFlag = false;
	public boolean InNSSContractFlag = false;
	public boolean InNSSContractHoursFlag = false;
	public boolean InNSSContractTypeFlag = false;
	public boolean InNSSCustomerClaimedContractNumberFlag = false;
	public boolean InNSSCustomerNumberFlag = false;
	public boolean InNSSCustomerProblemNumberFlag = false;
	public boolean InNSSMSBranchOfficeFlag = false;
	public boolean InNSSOrderReferenceNumberFlag = false;
	public boolean InNSSOriginIdFlag = false;
	public boolean InNSSPartNumberFlag = false;
	public boolean InNSSServiceContractNumberFlag = false;
	public boolean InNSSServiceHoursFlag = false;
	public boolean InNSSSpecialMessageFlag = false;
	public boolean InOnsiteDurationFlag = false;
	public boolean InOnsiteProblemDeterminationFlag = false;
	public boolean InOwnerEmployeeNumberFlag = false;
	public boolean InOwnerPhoneNumberFlag = false;
	public boolean InOwnerTerritoryFlag = false;
	/**
	 * This run has ten numbered personalized follow-up flags, while the other run has the single
	 * PersonalizedFupFlag, so a one-to-one copy by name does not line up here.
	 */
	public boolean InPersonalizedFup1Flag = false;
	public boolean InPersonalizedFup2Flag = false;
	public boolean InPersonalizedFup3Flag = false;
	public boolean InPersonalizedFup4Flag = false;
	public boolean InPersonalizedFup5Flag = false;
	public boolean InPersonalizedFup6Flag = false;
	public boolean InPersonalizedFup7Flag = false;
	public boolean InPersonalizedFup8Flag = false;	
	public boolean InPersonalizedFup9Flag = false;
	public boolean InPersonalizedFup10Flag = false;
	/**
	 * InPremiumFlag and InProbSubRequestTypeFlag have no counterpart without the prefix.
	 */
	public boolean InPremiumFlag = false;
	public boolean InPriorityFlag = false;
	public boolean InPrimaryFupCenterFlag = false;
	public boolean InPrimaryFupQueueFlag = false;
	public boolean InProblemStatusFlag = false;
	public boolean InProbServiceRequestIdFlag = false;
	public boolean InProbSubRequestTypeFlag = false;
	public boolean InPurgeControlFlag = false;
	public boolean InQueueFlag = false;
	public boolean InQueueLevelFlag = false;
	public boolean InRegionFlag = false;
	public boolean InReleaseFlag = false;
	public boolean InResolverIdFlag = false;
	public boolean InResolverNameFlag = false;
	public boolean InResponderNotificationFlag = false;
	public boolean InScratchPadFlag = false;
	public boolean InSeverityFlag = false;
	public boolean InSeverityHWFlag = false;
	public boolean InSoftwareServiceBranchAndCountryFlag = false;
	public boolean InSoftwareServiceTerritoryFlag = false;
	public boolean InStateFlag = false;	
	public boolean InStreetAddressFlag = false;
	public boolean InSwHdFlag = false;
	public boolean InTargetArrivalTimeFlag = false;
	public boolean InTargetDateFlag = false;
	public boolean InTerritoryNumberFlag = false;
	public boolean InTextFlag = false;
	public boolean InUsersNameFlag = false;
	/**
	 * InURSFUpdateFlag exists only in this run; the other run has UpdateCallDataFlag in a similar
	 * position, but the code does not link the two.
	 */
	public boolean InURSFUpdateFlag = false;
	public boolean InVantiveCustomerIdFlag = false;
	public boolean InVantiveEMailSelectorFlag = false;
	public boolean InZIPCodeFlag = false;
	/**
	 * Start of the run without the "In" prefix, which runs to ZIPCodeFlag. To find a flag's
	 * counterpart, strip "In" from the front of an "In" name; several names, however, exist on
	 * only one side.
	 */
	public boolean AdditionalResolver1Flag = false;
	public boolean AdditionalResolver2Flag = false;
	public boolean AdditionalResolver3Flag = false;
	public boolean AdditionalResolver4Flag = false;
	public boolean AdditionalResolver5Flag = false;
	public boolean AliasCompIdFlag = false;
	public boolean APARNumberFlag = false;
	public boolean AreaFlag = false;
	public boolean AssigneeFlag = false;
	public boolean AttachmentDataFlag = false;	
	public boolean AttachmentTextFlag = false;
	public boolean BranchFlag = false;
	public boolean BusinessUnitFlag = false;
	public boolean CallerTypeFlag = false;
	public boolean CallRecordSymbolFlag = false;
	public boolean CenterFlag = false;
	public boolean CityFlag = false;
	public boolean CommentLineFlag = false;
	public boolean ComponentIDFlag = false;
	public boolean ContactNameFlag = false;
	public boolean ContactPhone1Flag = false;
	public boolean ContactPhone2Flag = false;
	public boolean CountryFlag = false;
	public boolean CPUTypeFlag = false;	
	public boolean CPUSerialFlag = false;
	public boolean CreatorResponderSerialFlag = false;
	public boolean CriticalSituationFlag = false;
	public boolean CriticalSituationDescriptionFlag = false;
	public boolean CustomerNameFlag = false;
	public boolean CustomerNoFlag = false;
	public boolean DeviceTypeFlag = false;
	public boolean DeviceModelFlag = false;
	public boolean DeviceSerialFlag = false;
	public boolean DLLog1Flag = false;
	public boolean DLLog2Flag = false;
	public boolean ECCOProblemNumberFlag = false;
	public boolean EmailAddressFlag = false;
	public boolean EngineeringChangeTrackingFlag = false;
	/**
	 * ErrorMessageFlag has no "In" counterpart.
	 */
	public boolean ErrorMessageFlag = false;
	public boolean FollowupInfoFlag = false;
	public boolean HardwareServiceTerritoryFlag = false;
	/**
	 * InstalledComponentLevelFlag and InstalledSystemLevelFlag belong to this run even though
	 * their names start with "In". Their prefixed counterparts are InInstalledComponentLevelFlag
	 * and InInstalledSystemLevelFlag, so a search for an "In" prefix alone picks them up by
	 * mistake.
	 */
	public boolean InstalledComponentLevelFlag = false;
	public boolean InstalledSystemLevelFlag = false;
	/**
	 * ISOCountryFlag sits beside CountryFlag as a separate field with no "In" counterpart.
	 */
	public boolean ISOCountryFlag = false;
	public boolean Keyword1Flag = false;
	public boolean Keyword2Flag = false;
	public boolean Keyword3Flag = false;
	public boolean NextCenterFlag = false;
	public boolean NextQueueFlag = false;
	public boolean NLSAbstractFlag = false;
	public boolean NLSContactNameFlag = false;
	public boolean NLSCustomerNameFlag = false;
	public boolean NLSPmrTextFlag = false;
	public boolean NLSScratchPadFlag = false;
	public boolean NSSAuthorizedNameFlag = false;
	public boolean NSSAuthorizedPhoneNumberFlag = false;
	public boolean NSSBidNumberFlag = false;
	public boolean NSSContractFlag = false;
	public boolean NSSContractHoursFlag = false;
	public boolean NSSContractTypeFlag = false;
	public boolean NSSCustomerClaimedContractNumberFlag = false;
	public boolean NSSCustomerNumberFlag = false;
	public boolean NSSCustomerProblemNumberFlag = false;
	public boolean NSSMSBranchOfficeFlag = false;
	public boolean NSSOrderReferenceNumberFlag = false;
	public boolean NSSOriginIdFlag = false;
	public boolean NSSPartNumberFlag = false;
	public boolean NSSServiceContractNumberFlag = false;
	public boolean NSSServiceHoursFlag = false;
	public boolean NSSSpecialMessageFlag = false;
	public boolean OnsiteDurationFlag = false;
	/**
	 * Spelled differently from its likely counterpart InOnsiteProblemDeterminationFlag, so
	 * matching the two runs by stripping the prefix will not pair these names.
	 */
	public boolean OnsiteProbDetRequiredFlag = false;
	public boolean OwnerEmployeeNumberFlag = false;
	public boolean OwnerPhoneNumberFlag = false;
	public boolean OwnerTerritoryFlag = false;
	/**
	 * A single flag, where the "In" run has ten numbered ones.
	 */
	public boolean PersonalizedFupFlag = false;
	/**
	 * PreviousCenterFlag and PreviousQueueFlag exist only in this run.
	 */
	public boolean PreviousCenterFlag = false;
	public boolean PreviousQueueFlag = false;
	public boolean PrimaryFupQueueFlag = false;
	public boolean PrimaryFupCenterFlag = false;
	public boolean PriorityFlag = false;
	public boolean ProbServiceRequestIdFlag = false;
	public boolean ProblemStatusFlag = false;
	public boolean PurgeControlFlag = false;
	public boolean QueueFlag = false;
	public boolean QueueLevelFlag = false;
	public boolean RegionFlag = false;
	public boolean ReleaseFlag = false;
	public boolean ResolverIdFlag = false;
	public boolean ResolverNameFlag = false;
	public boolean ResponderNotificationFlag = false;
	/**
	 * RoutingIdFlag has no "In" counterpart.
	 */
	public boolean RoutingIdFlag = false;
	public boolean ScratchPadFlag = false;
	public boolean SeverityFlag = false;
	public boolean SeverityHWFlag = false;
	/**
	 * SoftwareHardwareFlagFlag is separate from SwHdFlag. Both exist here, while the "In" run has
	 * only InSwHdFlag.
	 */
	public boolean SoftwareHardwareFlagFlag = false;
	public boolean SoftwareServiceBranchAndCountryFlag = false;
	public boolean SoftwareServiceTerritoryFlag = false;
	/**
	 * The seven SpecialOption flags exist only in this run.
	 */
	public boolean SpecialOption1Flag = false;
	public boolean SpecialOption2Flag = false;
	public boolean SpecialOption3Flag = false;
	public boolean SpecialOption4Flag = false;
	public boolean SpecialOption5Flag = false;
	public boolean SpecialOption6Flag = false;
	public boolean SpecialOption7Flag = false;
	public boolean StateFlag = false;	
	public boolean StreetAddressFlag = false;
	public boolean SwHdFlag = false;
	public boolean TargetArrivalTimeFlag = false;
	public boolean TargetDateFlag = false;
	public boolean TerritoryNumberFlag = false;
	public boolean TextFlag = false;
	/**
	 * UpdateCallDataFlag has no "In" counterpart.
	 */
	public boolean UpdateCallDataFlag = false;
	public boolean UsersNameFlag = false;
	public boolean VantiveCustomerIdFlag = false;
	public boolean VantiveEMailSelectorFlag = false;
	public boolean ZIPCodeFlag = false;
	
	
	/**
	 * The only constructor, and it does nothing. All flags start false from their initializers, so
	 * a new instance reports every column as unset until a caller assigns a field.
	 */
	public PmrCallComFlags() {
		
	}
	
	
}

/**
 * A lone semicolon after a type declaration is an empty declaration, which the compiler accepts
 * and ignores.
 */
;
