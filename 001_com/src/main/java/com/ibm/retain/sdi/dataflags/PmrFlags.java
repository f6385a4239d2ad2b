/*
 * Holds one boolean per PMR data field, each declared here starting false, which a caller sets to
 * choose the fields to request. Flags not declared here, such as APARNumberFlag, BranchFlag and
 * TextFlag, are inherited from PmrCallComFlags and are assigned the same way. Callers either
 * assign single public fields directly or call set() to switch a fixed common group on or off at
 * once, then adjust single flags. set() overwrites only the flags it names, so calling it after
 * individual assignments can undo them for that group, while all other flags keep their value.
 * Nothing in this class reads the flags.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * Class PmrFlags extends PmrCallComFlags for the following purpose:
 * 1. Defines which PMR field data is to be requested.
 *    If false (default) then don't return the specific
 *    field data. True is to return the specific field data.
 * Methods:
 *    set(boolean) sets a common group of flags at once.
 *
 * @see com.ibm.retain.sdi.dataflags.PmrCallComFlags
 */
public class PmrFlags extends PmrCallComFlags
	implements Serializable
{

    /**
     * Flags with the In prefix form a separate group that set() never changes. Several repeat an
     * unprefixed name, such as InPmrNoFlag and PmrNoFlag, or InBranchFlag and the inherited
     * BranchFlag. The two members of such a pair are independent fields, so choosing one does not
     * choose the other.
     */
    public boolean InAltSignonFlag           = false;
    public boolean InAttachmentDescriptionFlag = false;
    public boolean InAttachmentSymbolFlag      = false;
    public boolean InAuthorSurveyFlagFlag    = false;
    public boolean InBranchFlag              = false;
    public boolean InCallCategoryFlag        = false;
    public boolean InCountryFlag             = false;
    public boolean InCustomerProbNumFlag     = false;
    public boolean InDaylightSavingsAdjustFlag = false;
    public boolean InEmailAddressFlag        = false;
    public boolean InInfoNetworkNodeFlag     = false;
    public boolean InInfoNetworkUserIdFlag   = false;
    public boolean InIrisFileSymFlag         = false;
    public boolean InKcsAttachmentActionFlag = false;
    public boolean InKcsAttachmentDataFlag   = false;
    public boolean InKcsAttachmentContributionFlag = false;
    public boolean InKcsAttachmentSymbolFlag = false;
    public boolean InKcsAttachmentTypeFlag = false;
    public boolean InOrthogonalProbClassFlag = false;
    public boolean InPmrNoFlag               = false;
    public boolean InProblemOwnerNameFlag    = false;
    public boolean InProbPIDNumberFlag       = false;
    public boolean InProbPIDVRMNumberFlag    = false;
    public boolean InSurveyCodeFlag          = false;
    public boolean InTimeZoneAdjustFlag      = false;

    /**
     * Unprefixed flags start here, and only some belong to the common group. For example,
     * AlterDateFlag follows set(), while APAROrigTargetDateFlag and AttachmentDescriptionFlag keep
     * their value and must be assigned on their own.
     */
    public boolean AlterDateFlag                        = false;
    public boolean AlterTimeFlag                        = false;
    public boolean AlterableFormatFlag                  = false;
    public boolean APAROrigTargetDateFlag               = false;
    public boolean AskQFlag                             = false;
    public boolean AttachmentDescriptionFlag            = false;
    public boolean AttachmentSymbolFlag                 = false;
    public boolean AuthorTypeFlag                       = false;
    public boolean BusinessUnitFlag                     = false;
    public boolean CallCategoryFlag                     = false;
    public boolean CallCountFlag                        = false;
    public boolean CallIdSeqFlag                        = false;
    public boolean CcmsEntitledFlag                     = false;
    public boolean CompIdDescriptionFlag                = false;
    public boolean CompIdReleaseFlag                    = false;
    public boolean ContractNumberFlag                   = false;
    public boolean ControlledRestrictedFlag             = false;
    public boolean CreateDateFlag                       = false;
    public boolean CreateTimeFlag                       = false;

    /**
     * Of this block, set() covers DivisionFlag, EntitlementDataFlag, GlobalEnterpriseFlag,
     * IrisFileSymFlag, LastServiceCodeFlag and NextQCFlag. CustomerProbNumFlag, the Kcs attachment
     * flags and the NLS flags stay as assigned.
     */
    public boolean CustomerProbNumFlag                  = false;
    public boolean DaylightSavingsTimeIndFlag           = false;
    public boolean DivisionFlag                         = false;
    public boolean EndOfServiceDateFlag                 = false;
    public boolean EntitlementCodeFlag                  = false;
    public boolean EntitlementDataFlag                  = false;
    public boolean ExternalSystemPMRNumFlag             = false;
    public boolean ExtraFlagFlag                        = false;
    public boolean FamilyOfferingFlag                   = false;
    public boolean FormatTableFlag                      = false;
    public boolean FupControlCountFlag                  = false;
    public boolean GlobalEnterpriseFlag                 = false;
    public boolean IrisFileSymFlag                      = false;
    public boolean InfoNetworkNodeFlag                  = false;
    public boolean InfoNetworkUserIdFlag                = false;
    public boolean KcsAttachmentActionFlag              = false;
    public boolean KcsAttachmentContributionFlag        = false;
    public boolean KcsAttachmentDataFlag                = false;
    public boolean LastAlterFlag                        = false;
    public boolean LastServiceCodeFlag                  = false;
    public boolean NextQCFlag                           = false;
    public boolean NLSFamilyOfferingAbstractFlag        = false;
    public boolean NLSPmrTextFlag                       = false;
    public boolean NLSUserKeywordFlag                   = false;

    /**
     * In this block set() covers OptionsFlag, PmrNoFlag, PmrFlagsFlag, ProblemOwnerFlag and
     * QuestionDefectFlag. It also covers the flags from SoftwareServiceBranchAndCountryFlag to
     * VoiceResponseRequiredFlag, except StartOfServiceDateFlag, SupportLevelFlag and
     * TimeZoneAdjustFlag. The page number and page count flags, the ProbPID flags and the request
     * type flags are left alone by set().
     */
    public boolean OnsiteProbDetFlag                    = false;
    public boolean OptionsFlag                          = false;
    public boolean OrthogonalProbClassFlag              = false;
    public boolean PersonalizedFupFlag                  = false;
    public boolean PmrNoFlag                            = false;
    public boolean PmrFlagsFlag                         = false;
    public boolean PmrPageCountFlag                     = false;
    public boolean PMRPOCFlag                           = false;
    public boolean PmrStartPageNumFlag                  = false;
    public boolean PmrStopPageNumFlag                   = false;
    public boolean PremiumResponseFlag                  = false;
    public boolean PreviousPriorityFlag                 = false;
    public boolean ProbExtrasFlag                       = false;
    public boolean ProbPIDNumberFlag                    = false;
    public boolean ProbPIDVRMNumberFlag                 = false;
    public boolean ProbRequestTypeFlag                  = false;
    public boolean ProbRequestTypeDescFlag              = false;
    public boolean ProbSubRequestTypeFlag               = false;
    public boolean ProbSubRequestTypeDescFlag           = false;
    public boolean ProblemCreateOnlyFlag                = false;
    public boolean ProblemOwnerFlag                     = false;
    public boolean ProblemOwnerNameFlag                 = false;
    public boolean QuestionDefectFlag                   = false;
    public boolean SoftwareServiceBranchAndCountryFlag  = false;
    public boolean SpecialOfferingsFlag                 = false;
    public boolean StartOfServiceDateFlag               = false;
    public boolean SubfunctionControlFlag               = false;
    public boolean SupportCenterCountryFlag             = false;
    public boolean SupportLevelFlag                     = false;
    public boolean SurveyCodeFlag                       = false;
    public boolean TimeZoneAdjustFlag                   = false;
    public boolean VoiceResponseRequiredFlag            = false;


    /**
     * After super() runs, every flag declared in this class is false from its field initializer,
     * so none of them requests a field until it is set.
     */
    public PmrFlags()
    {
        super();
    }

    /**
     * Set the value for a common group of flags to 'flg'.
     *
     * @param flg True = set the values; Set to False to reset the values.
     */
    public void set(boolean flg)
    {
        // Assigns one value to a fixed list that mixes inherited flags, such as APARNumberFlag,
        // AreaFlag and TextFlag, with flags declared above. set(true) followed by single
        // assignments of false gives the common group minus a few fields. set(false) clears only
        // this list, not every flag.
        APARNumberFlag = flg;
        AlterDateFlag = flg;
        AlterTimeFlag = flg;
        AlterableFormatFlag = flg;
        AreaFlag = flg;
        AskQFlag = flg;
        BranchFlag = flg;
        BusinessUnitFlag = flg;
        CPUSerialFlag = flg;
        CPUTypeFlag = flg;
        CallCategoryFlag = flg;
        CallerTypeFlag = flg;
        CcmsEntitledFlag = flg;
        CenterFlag = flg;
        CommentLineFlag = flg;
        ComponentIDFlag = flg;
        ContactNameFlag = flg;
        ContactPhone1Flag = flg;
        ContactPhone2Flag = flg;
        CountryFlag = flg;
        CreateDateFlag = flg;
        CreateTimeFlag = flg;
        CustomerNameFlag = flg;
        CustomerNoFlag = flg;
        DeviceModelFlag = flg;
        DeviceSerialFlag = flg;
        DeviceTypeFlag = flg;
        DivisionFlag = flg;
        EntitlementDataFlag = flg;
        Keyword1Flag = flg;
        GlobalEnterpriseFlag = flg;
        IrisFileSymFlag = flg;
        LastServiceCodeFlag = flg;
        NextQCFlag = flg;
        OptionsFlag = flg;
        PmrFlagsFlag = flg;
        PmrNoFlag = flg;
        PriorityFlag = flg;
        // Only ProblemOwnerFlag is in the group; ProblemOwnerNameFlag and InProblemOwnerNameFlag
        // must be assigned separately.
        ProblemOwnerFlag = flg;
        QuestionDefectFlag = flg;
        QueueFlag = flg;
        ReleaseFlag = flg;
        ScratchPadFlag = flg;
        SeverityFlag = flg;
        SeverityHWFlag = flg;
        SoftwareServiceBranchAndCountryFlag = flg;
        SoftwareServiceTerritoryFlag = flg;
        SpecialOfferingsFlag = flg;
        SubfunctionControlFlag = flg;
        SupportCenterCountryFlag = flg;
        SurveyCodeFlag = flg;
        SwHdFlag = flg;
        TextFlag = flg;
        VoiceResponseRequiredFlag = flg;
    }

}
