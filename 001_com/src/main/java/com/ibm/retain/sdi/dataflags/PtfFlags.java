/*
 * Holds one public boolean switch per field, each starting false, plus a set method that writes a
 * single value into a fixed subset of them in one call. Callers may toggle switches one at a time
 * or use set to mark or clear the subset. The two ways mix, because set overwrites only the
 * switches it names and leaves the rest as they were. Being Serializable, an instance carries its
 * current switch values when serialized.
 */
package com.ibm.retain.sdi.dataflags;

public class PtfFlags implements java.io.Serializable 
{
    public boolean AbstractTextFlag = false;
    public boolean AltSignonFlag = false;
    public boolean AparCreateDateFlag = false;
    /**
     * AparNumberFlag and AparCreateDateFlag above are not written by set, so they change only
     * through direct assignment.
     */
    public boolean AparNumberFlag = false;
    public boolean AreaNumberFlag = false;
    public boolean AvailableDateFlag = false;
    public boolean BOAddress1Flag = false;
    public boolean BOAddress2Flag = false;
    public boolean BOCityStateFlag = false;
    public boolean BOZipFlag = false;
    public boolean BOCountryFlag = false;
    public boolean BranchOfficeFlag = false;
    public boolean CloseDateFlag = false;
    public boolean CommentsListFlag = false;
    public boolean ComponentReleaseFlag = false;
    public boolean ContactPhoneFlag = false;
    public boolean ControlDateFlag = false;
    public boolean CopySentDateFlag = false;
    public boolean CountryNumberFlag = false;
    public boolean CoverLetterAparsListFlag = false;
    public boolean CoverLetterApplicableReleaseFlag = false;
    public boolean CoverLetterCoReqListFlag = false;
    public boolean CoverLetterEnvListFlag = false;
    public boolean CoverLetterLevelListFlag = false;
    public boolean CoverLetterSuperListFlag = false;
    public boolean CreateDateFlag = false;
    public boolean CSeverityFlag = false;
    public boolean CurrentChangeTeamFlag = false;
    public boolean CustomerCountryFlag = false;
    /**
     * CustomerIndexFlag is outside set's subset, unlike CustomerNameFlag and CustomerNumberFlag
     * around it.
     */
    public boolean CustomerIndexFlag = false;
    public boolean CustomerNameFlag = false;
    public boolean CustomerNumberFlag = false;
    public boolean CustomerRequestDateFlag = false;
    public boolean DupCountFlag = false;
    public boolean EmployeeNumberFlag = false;
    public boolean EnvironmentFlag = false;
    /**
     * Of the Feedback switches, set writes only FeedbackBranchFlag and FeedbackRequiredFlag; the
     * others keep their value through a set call.
     */
    public boolean FeedbackAppliedDateFlag = false;
    public boolean FeedbackBranchFlag = false;
    public boolean FeedbackCountryFlag = false;
    public boolean FeedbackCustomerRepFlag = false;
    public boolean FeedbackEntryDateFlag = false;
    public boolean FeedbackPhoneFlag = false;
    public boolean FeedbackRequiredFlag = false;
    public boolean FeedbackResultFlag = false;
    public boolean FeedbackResultTextFlag = false;
    public boolean FeedbackTextFlag = false;
    public boolean FESNFlag = false;
    public boolean FieldFeedbackFlag = false;
    public boolean FixReleaseFlag = false;
    /**
     * None of the Followup switches are written by set.
     */
    public boolean FollowupAppliedDateFlag = false;
    public boolean FollowupEntryDateFlag = false;
    public boolean FollowupResultFlag = false;
    public boolean FollowupResultTextFlag = false;
    /**
     * IPListFlag, IRISFileSymFlag and LastAlterFlag below also lie outside set's subset, as do
     * EmployeeNumberFlag and CustomerRequestDateFlag above.
     */
    public boolean IPListFlag = false;
    public boolean IRISFileSymFlag = false;
    public boolean ISeverityFlag = false;
    public boolean LastAlterFlag = false;
    public boolean LastChangeDateFlag = false;
    public boolean LastPINDateFlag = false;
    /**
     * LastCoverletterPageFlag is skipped by set, although the CoverLetter list switches are
     * written by it.
     */
    public boolean LastCoverletterPageFlag = false;
    public boolean LibraryLevelFlag = false;
    public boolean MediaFlag = false;
    public boolean ModulesMacrosListFlag = false;
    /**
     * OriginalAparFlag is skipped by set, while OriginalIfDupFlag is written by it.
     */
    public boolean OriginalAparFlag = false;
    public boolean OriginalIfDupFlag = false;
    public boolean PDOFlag = false;
    public boolean PidReleaseFlag = false;
    public boolean PidVolIdFlag = false;
    public boolean PinIDFlag = false;
    public boolean PlatformFlag = false;
    public boolean PmrNumFlag = false;
    /**
     * The three Programmer switches, PtfCandDateFlag and PtfTypeFlag are all skipped by set.
     */
    public boolean ProgrammerManHoursFlag = false;
    public boolean ProgrammerNameFlag = false;
    public boolean ProgrammerSystemHoursFlag = false;
    public boolean PtfCandDateFlag = false;
    public boolean PtfCloseCodeFlag = false;
    public boolean PtfTypeFlag = false;

    public boolean PtfNumFlag = false;
    public boolean PtfReleaseFlag = false;
    public boolean PtfVolIdFlag = false;
    public boolean ReceiptDateFlag = false;
    public boolean ReceiveDateFlag = false;
    public boolean ReliefFlag = false;
    public boolean ReportedCompFlag = false;
    public boolean RequestedAparNumberFlag = false;
    public boolean RequestCompFlag = false;
    public boolean RequestDateFlag = false;
    public boolean RequestReceivedDateFlag = false;
    public boolean RSUFlag = false;
    public boolean SCPNumberFlag = false;
    public boolean SeverityFlag = false;
    public boolean SeverityChangeDateFlag = false;
    public boolean StatusFlag = false;
    public boolean SubmitterFlag = false;
    public boolean SupercededByFlag = false;
    public boolean SysrouteNumFlag = false;
    /**
     * TeamDate1Flag through TeamDate3Flag are skipped by set too.
     */
    public boolean TeamDate1Flag = false;
    public boolean TeamDate2Flag = false;
    public boolean TeamDate3Flag = false;
    public boolean TrackingListFlag = false;
    public boolean TypeFlag = false;
    public boolean WrittenDateFlag = false;

    /**
     * Assigns action to each switch named in the body and to no other. For example, on a fresh
     * instance set(true) makes StatusFlag true, but AparNumberFlag stays false. If AparNumberFlag
     * is then set true by hand, a later set(false) clears StatusFlag and still leaves
     * AparNumberFlag true. Each assignment is independent of the others, so their order has no
     * effect on the result.
     */
    public void set(boolean action)
    {
       AbstractTextFlag = action;
       AltSignonFlag = action;
       AreaNumberFlag = action;
       AvailableDateFlag = action;
       BOAddress1Flag = action;
       BOAddress2Flag = action;
       BOCityStateFlag = action;
       BOCountryFlag = action;
       BOZipFlag = action;
       BranchOfficeFlag = action;
       CloseDateFlag = action;
       CommentsListFlag = action;
       ComponentReleaseFlag = action;
       CopySentDateFlag = action;
       CountryNumberFlag = action;
       ControlDateFlag = action;

       CoverLetterApplicableReleaseFlag = action;
       CoverLetterAparsListFlag = action;
       CoverLetterCoReqListFlag = action;
       CoverLetterEnvListFlag = action;
       CoverLetterLevelListFlag = action;
       CoverLetterSuperListFlag = action;
       CountryNumberFlag = action;
       CreateDateFlag = action;
       CSeverityFlag = action;
       CurrentChangeTeamFlag = action;
       CustomerCountryFlag = action;
       CustomerNameFlag = action;
       CustomerNumberFlag = action;
       ContactPhoneFlag = action;
       DupCountFlag = action;
       EnvironmentFlag = action;
       FeedbackBranchFlag = action;
       FeedbackRequiredFlag = action;
       FESNFlag = action;
       FieldFeedbackFlag = action;
       FixReleaseFlag = action;
       ISeverityFlag = action;
       LastChangeDateFlag = action;
       LastPINDateFlag = action;
       LibraryLevelFlag = action;
       OriginalIfDupFlag = action;
       MediaFlag = action;
       ModulesMacrosListFlag = action;
       OriginalIfDupFlag = action;
       PDOFlag = action;
       PidReleaseFlag = action;
       PidVolIdFlag = action;
       PinIDFlag = action;
       PlatformFlag = action;
       PmrNumFlag = action;
       PtfCloseCodeFlag = action;
       PtfNumFlag = action;
       PtfReleaseFlag = action;
       PtfVolIdFlag = action;
       ReceiptDateFlag = action;
       ReceiveDateFlag = action;
       ReliefFlag = action;
       ReportedCompFlag = action;
       RequestedAparNumberFlag = action;
       RequestCompFlag = action;
       RequestDateFlag = action;
       RequestReceivedDateFlag = action;
       RSUFlag = action;
       SCPNumberFlag = action;
       SeverityFlag = action;
       SeverityChangeDateFlag = action;
       StatusFlag = action;
       SubmitterFlag = action; 
       SupercededByFlag = action;
       SysrouteNumFlag = action;
       TrackingListFlag = action;
       TypeFlag = action;
       WrittenDateFlag = action;
    }

}
