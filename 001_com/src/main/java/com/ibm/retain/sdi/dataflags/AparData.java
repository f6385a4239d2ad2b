/*
 * Holds one record as a flat set of public fields, mostly String, String[], byte[] and char, and
 * nearly every field has a get/set pair that reads or writes it directly. Most setters store the
 * caller's reference unchanged. setLastAlterTime, setIrisFileSym and the Line1 byte setters
 * instead copy a fixed number of leading bytes (6, 12 and 64) into a new array, so their input
 * must be at least that long. The Count methods report the length of an array field and need that
 * field set first, since every array starts out null. confidentialRecord combines preReleaseFlag
 * with secInt, and the class is Serializable so a filled instance can be written out whole.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * Because the class implements Serializable and declares no field transient, serializing an
 * instance writes every field, the private irisFileSym included, and follows the aparId and
 * feedbackData references. Those objects, and each FeedbackData element, must be serializable when
 * non-null, or writing fails with NotSerializableException. No serialVersionUID is declared, so
 * the runtime derives one from the class's members. Adding, removing or retyping a member then
 * makes streams written before the change fail to read with InvalidClassException.
 */
public class AparData
   implements Serializable
{
   /**
    * Along with preventiveServiceAggreementDate, one of the two fields with no get/set pair, so
    * callers read and assign it directly. It starts null, and no method here derives it from
    * aparNum, aparName or retApar or checks that they agree.
    */
   public AparId aparId                                        = null;

   /**
    * Text field.
    */
   public String abstractText                                  = null;

   /**
    * Text field.
    */
   public String action                                        = null;

   /**
    * Text field.
    */
   public String ae_pe_number                                  = null;

   /**
    * Date field.
    */
   public String agreementDate                                 = null;

   /**
    * Text field.
    */
   public String aparCreateCountry                             = null;

   /**
    * Text field.
    */
   public String[] aparDuplicates                              = null;

   /**
    * Date field.
    */
   public String aparGMTDate                                   = null;

   /**
    * Date field.
    */
   public String aparGMTTime                                   = null;

   /**
    * Text field.
    */
   public String aparName                                      = null;

   /**
    * Text field.
    */
   public String aparNum                                       = null;

   /**
    * Date field.
    */
   public String aparPidDate                                   = null;

   /**
    * Text field.
    */
   public String aparPtf                                       = null;

   /**
    * Text field.
    */
   public String aparRouteCancelFlag                           = null;

   /**
    * Text field.
    */
   public char aparType                                        = 0x0;

   /**
    * Alphanumeric field.
    */
   public String[] aparsFixedBy                                = null;

   /**
    * Text field.
    */
   public char aparZEC                                         = 0x0;

   /**
    * Alphanumeric field.
    */
   public String[] applicableComponentLvls                     = null;

   /**
    * Text field.
    */
   public byte[] applicableComponentLvlsLine1                  = null;

   /**
    * ALPHANUMERIC.
    */
   public String[] applicableLevel                             = null;

   /**
    * Text field.
    */
   public byte[] applicableLevelLine1                          = null;

   /**
    * Text field.
    */
   public String appliedData                                   = null;

   /**
    * Text field.
    */
   public String area                                          = null;

   /**
    * Starts at 0 and changes only through setAstTrackingCount or direct assignment, with no range
    * check, so negative values are kept. It is not tied to trackingList: getTrackingListCount
    * reads that array's length instead, and the two numbers match only if callers keep them in
    * step.
    */
   public int astTrackingCount                                 = 0;

   /**
    * Text field.
    */
   public String boAddress1                                    = null;


   /**
    * Text field.
    */
   public String boAddress2                                    = null;

   /**
    * Text field.
    */
   public String boCityState                                   = null;

   /**
    * Text field.
    */
   public String boCountry                                     = null;

   /**
    * Text field.
    */
   public String boZip                                         = null;

   /**
    * Text field.
    */
   public String branch                                        = null;

   /**
    * Text field.
    */
   public String[] circumvention                                = null;

   /**
    * Text field.
    */
   public byte[] circumventionLine1                            = null;

   /**
    * Text Field
    */
   public String closeCode                                     = null;

   /**
    * Date field.
    */
   public String closeDate                                     = null;

   /**
    * ALPHANUMERIC.
    */
   public String[] comments                                    = null;

   /**
    * Text field.
    */
   public byte[] commentsLine1                                 = null;

   /**
    * Text field.
    */
   public String committedFixRelease                           = null;

   /**
    * Text field.
    */
   public String commonTracking                                = null;

   /**
    * Text field.
    */
   public String componentRelease                              = null;

   /**
    * Text field.
    */
   public String compOperEnv                                   = null;

   /**
    * Telephone number
    */
   public String contactPhone                                  = null;

   /**
    * Date field.
    */
   public String copysentDate                                  = null;

   /**
    * Alphanumeric field.
    */
   public String country                                       = null;

   /**
    * Text field.
    */
   public String[] coverLetterAparsFixed                       = null;

   /**
    * Text field.
    */
   public byte[] coverLetterAparsFixedLine1                    = null;

   /**
    * Text field.
    */
   public String[] coverLetterApplicableRelease                = null;

   /**
    * Text field.
    */
   public byte[] coverLetterApplicableReleaseLine1             = null;

   /**
    * Text field.
    */
   public String[] coverLetterEnvironment                      = null;

   /**
    * Text field.
    */
   public byte[] coverLetterEnvironmentLine1                   = null;

   /**
    * Text field.
    */
   public String[] coverLetterLevel                            = null;

   /**
    * Text field.
    */
   public byte[] coverLetterLevelLine1                         = null;

   /**
    * Text field.
    */
   public String[] coverLetterPreReqCoReq                      = null;

   /**
    * Text field.
    */
   public byte[] coverLetterPreReqCoReqLine1                   = null;

   /**
    * Text field.
    */
   public String[] coverLetterSupercedes                       = null;

   /**
    * Text field.
    */
   public byte[] coverLetterSupercedesLine1                    = null;

   /**
    * Text field.
    */
   public String cpuType                                       = null;

   /**
    * Date field.
    */
   public String createDate                                    = null;

   /**
    * Owner's UserID
    */
   public String creatorId                                     = null;

   /**
    * ALPHANUMERIC.
    */
   public String currentChangeTeam                             = null;

   /**
    * Date field.
    */
   public String currentTargetDate                             = null;

   /**
    * Text field.
    */
   public String custInstLvl                                   = null;

   /**
    * Alphanumeric field.
    */
   public String customerAddress                               = null;

   /**
    * Alphanumeric field.
    */
   public String customerCityState                             = null;

   /**
    * Alphanumeric field.
    */
   public String customerCountry                               = null;

   /**
    * Text field.
    */
   public String customerIBMRep                                = null;

   /**
    * Alphanumeric field.
    */
   public String customerName                                  = null;

   /**
    * Alphanumeric field.
    */
   public String customerNumber                                = null;

   /**
    * Alphanumeric field.
    */
   public String customerZip                                   = null;

   /**
    * Text field.
    */
   public String dataLoss                                      = null;

   /**
    * Date field.
    */
   public String dateClosed                                    = null;

   /**
    * Date field.
    */
   public String dateReceived                                  = null;

   /**
    * Date field.
    */
   public String dateToTestDate                                = null;

   /**
    * Date field.
    */
   public String dateWritten                                   = null;

   /**
    * Starts at 0 and is separate from both duplicates and aparDuplicates, whose sizes
    * getDuplicatesCount and getAparDuplicatesCount take from array length. For example, after
    * setDuplicates(new String[3]), getDuplicatesCount returns 3 while getDupCount still returns 0
    * until setDupCount is called.
    */
   public int dupCount                                         = 0;

   /**
    * Text field.
    */
   public String[] duplicates                                  = null;

   /**
    * Text field.
    */
   public String employeeNumber                                = null;

   /**
    * ALPHANUMERIC.
    */
   public String environment                                   = null;

   /**
    * Text field.
    */
   public String[] errorDescription                            = null;

   /**
    * Text field.
    */
   public byte[] errorDescriptionLine1                         = null;

   /**
    * Alphanumeric field.
    */
   public String errorMessage                                  = null;

   /**
    * Text field.
    */
   public String externalSymptomCode                           = null;

   /**
    * Text field.
    */
   public String failingLvl                                    = null;

   /**
    * Like every String field here it starts null, and setFailingModule stores it exactly as given,
    * with no trimming, case folding or length limit, so an empty string and null stay distinct to
    * readers.
    */
   public String failingModule                                 = null;

   /**
    * Text field.
    */
   public String failingShippableUnit                          = null;

   /**
    * Named as a date but held as an uninterpreted String: setFEAppealDate does no parsing or
    * format check, so any text is accepted and the class never compares it with the other date
    * fields.
    */
   public String fEAppealDate                                  = null;

   /**
    * Text field.
    */
   public String[] feedbackAppliedDate                         = null;

   /**
    * Text field.
    */
   public String[] feedbackBranch                              = null;

   /**
    * Text field.
    */
   public String[] feedbackCountry                             = null;

   /**
    * Text field.
    */
   public String[] feedbackCustomerRep                         = null;

   /**
    * Holds FeedbackData objects alongside the parallel String arrays feedbackAppliedDate through
    * feedbackResultText. No method builds one form from the other or checks that their lengths
    * agree, so getFeedbackDataCount and getFeedbackResultCount can return different numbers for
    * the same record.
    */
   public FeedbackData[] feedbackData                          = null;

   /**
    * Text field.
    */
   public String[] feedbackDetails                             = null;

   /**
    * Text field.
    */
   public String[] feedbackEntryDate                           = null;

   /**
    * Text field.
    */
   public String[] feedbackPhone                               = null;

   /**
    * Text field.
    */
   public String[] feedbackResult                              = null;

   /**
    * Text field.
    */
   public String[] feedbackResultText                          = null;

   /**
    * Text field.
    */
   public String fesn                                          = null;

   /**
    * Reached through setFile and getFile, whose names do not follow the field's. It has no code
    * link to the private irisFileSym byte array further down, which is filled only through
    * setIrisFileSym.
    */
   public String irisFile                                      = null;

   /**
    * Text field.
    */
   public String finCandidate                                  = null;

   /**
    * Text field.
    */
   public byte[] fixComp                                       = null;

   /**
    * Text field.
    */
   public String fixCompChar                                   = null;

   /**
    * Alphanumeric field.
    */
   public String fixCompName                                   = null;

   /**
    * Text field.
    */
   public String fixRelease                                    = null;

   /**
    * Date field.
    */
   public String fixRequiredDate                               = null;

   /**
    * Date field.
    */
   public String fixTestDate                                   = null;

   /**
    * Date field.
    */
   public String fixTestReopenDate                             = null;

   /**
    * Date field.
    */
   public String followUpDate                                  = null;

   /**
    * Uppercase String with the pair setFREL/getFREL. Like PFREL and TREL it starts null, and none
    * of the three is read by any other method in the class or checked against fixRelease or
    * projectedFixRelease.
    */
   public String FREL                                          = null;

   /**
    * Text field. Input only
    */
   public String functionLoss                                  = null;

   /**
    * Text field.
    */
   public String functionLossData                              = null;

   /**
    * Text field.
    */
   public String hiperASAPSent                                 = null;

   /**
    * Text field.
    */
   public String hiperFieldsMarked                             = null;

   /**
    * Text field.
    */
   public String hiperKeyword                                  = null;

   /**
    * Text field.
    */
   public String hiperRelief                                   = null;

   /**
    * Text field.
    */
   public String hiperSwitches                                 = null;

   /**
    * Defaults to false. Nothing here derives it from hiperKeyword, hiperSwitches or the other
    * hiper String fields, so the flag and those strings are set independently and can disagree.
    */
   public boolean HIPERY                                       = false;

   /**
    * Text field.
    */
   public String inAparCertification                           = null;

   public String indexValue                                 = null;

   /**
    * Text field.
    */
   public String inFeedbackAppliedDate                         = null;

   /**
    * Text field.
    */
   public String inFeedbackBranch                              = null;

   /**
    * Text field.
    */
   public String inFeedbackCountry                             = null;

   /**
    * Text field.
    */
   public String inFeedbackCustomerRep                         = null;

   /**
    * Text field.
    */
   public String inFeedbackEntryDate                           = null;

   /**
    * ALPHANUMERIC.
    */
   public String inFeedbackInput                               = null;

   /**
    * Text field.
    */
   public String inFeedbackPhone                               = null;

   /**
    * Text field.
    */
   public String inFeedbackResult                              = null;

   /**
    * Text field.
    */
   public String inFeedbackResultText                          = null;

   /**
    * Text field.
    * INFONET VALUE
    */
   public String infoNetworkUserId                             = null;

   /**
    * Starts null. inputPTFNumber, pidLvlPTFNumber and userLvlPTFNumber are three separate Strings
    * with their own pairs, and no method copies or compares between them.
    */
   public String inputPTFNumber                                = null;

   public String installability                                = null;

   public String integrationEntryPoint                         = null;

   /**
    * Defaults to 0 and is independent of ipList. No Count method reads ipList's length, so this is
    * the only size the class reports for that list, and it equals ipList.length only if callers
    * set it so.
    */
   public int interestedPartyCount                             = 0;

   /**
    * Starts null. setIPList stores the caller's array reference without copying, so later writes
    * to that array's elements show through getIPList.
    */
   public String[] ipList                                      = null;

   /**
    * Defaults to the NUL character 0x0, as severity, aparType and aparZEC do, while ps, reliefType
    * and typeOfSolution default to a space. A check for an unset value must compare with the
    * default of that particular field.
    */
   public char iSeverity                                       = 0x0;

   /**
    * Text field.
    */
   public String kPageData                                     = null;

   /**
    * Text field.
    */
   public byte[] lastAlterTime                                 = null;

   /**
    * Date field.
    */
   public String lastChangeDate                                = null;

   /**
    * Text field.
    */
   public String lastPINDate                                   = null;

   /**
    * Text field.
    */
   public String license                                       = null;

   /**
    * ALPHANUMERIC.
    */
   public String[] localFix                                    = null;

   /**
    * Text field.
    */
   public byte[] localFixLine1                                 = null;

   /**
    * Text field.
    */
   public String materialSubmitted                             = null;

   /**
    * Text field.
    */
   public String[] messageToSubmitter                          = null;

   /**
    * Text field.
    */
   public byte[] messageToSubmitterLine1                       = null;

   /**
    * Text field.
    */
   public String[] modulesMacros                               = null;

   /**
    * Text field.
    */
   public byte[] modulesMacrosLine1                            = null;

   /**
    * Uppercase String with the pair setMSYSPLEX/getMSYSPLEX; it starts null and no other method
    * here reads it.
    */
   public String MSYSPLEX                                      = null;

   /**
    * Text field.
    */
   public String newFunction                                   = null;

   /**
    * Text field. Input Only
    */
   public String operand                                       = null;

   /**
    * Alphanumeric field.
    */
   public String operatingEnv                                  = null;

   /**
    * Starts null. setOperationType stores any String, and no method in the class branches on its
    * value.
    */
   public String operationType                                 = null;

   /**
    * Text field.
    */
   public String originalApar                                  = null;

   /**
    * Text field.
    */
   public String originalIfDup                                 = null;

   /**
    * Date field.
    */
   public String originalTargetDate                            = null;

   /**
    * Text field.
    */
   public String pePTF                                         = null;

   /**
    * Text field.
    */
   public String[] pePTFs                                      = null;

   /**
    * Starts null and is written only by setPerformance or direct assignment; no other method here
    * reads it.
    */
   public String performance                                   = null;

   /**
    * Text field.
    */
   public String pervasive                                     = null;

   /**
    * Boolean defaulting to false. It is not derived from pePTF or pePTFs, so a record can hold
    * values in those fields while this flag stays false.
    */
   public boolean PEY                                          = false;

   /**
    * Starts null. PFREL, FREL and TREL are three separate Strings with their own pairs and no
    * shared logic.
    */
   public String PFREL                                         = null;

   /**
    * Text field.
    */
   public String pIDLevelPTFPIDDate                            = null;

   /**
    * Accessed through setPidLvlPTFNumber/getPidLvlPTFNumber. Its date-like companion
    * pIDLevelPTFPIDDate is a different field and is not filled from it.
    */
   public String pidLvlPTFNumber                               = null;

   /**
    * Alphanumeric field.
    */
   public String pIDRelease                                    = null;

   /**
    * Text field.
    */
   public String pIDVolumeId                                   = null;

   /**
    * Text field.
    */
   public String pinAuthorAction                               = null;

   /**
    * Text field.
    */
   public String pinID                                         = null;

   /**
    * Text field.
    * Input Only
    */
   public String platform                                      = null;

   /**
    * setPmr names its parameter pmr_, so the bare assignment in its body writes this field without
    * needing this.pmr.
    */
   public String pmr                                           = null;

   /**
     * Pre-assigned Serial Number ( Input )
     * Text Field
     */
   public String preAssignedSerialNumber                       = null;

   /**
    * With no initializer it takes Java's default, false, like the other boolean fields.
    * confidentialRecord tests it first, so setting it true makes that method return true whatever
    * secInt holds, null included.
    */
   public boolean preReleaseFlag;

   /**
    * Date field.
    * INPUT ONLY
    */
   public String preventiveServiceAggreementDate               = null;

   /**
    * Date field.
    */
   public String preventiveServiceDate                         = null;

   /**
    * Text field.
    * INPUT ONLY
    */
   public String preventiveServiceFlag                         = null;

   /**
    * Starts null and is separate from problemConclusionLine1. setProblemConclusion stores the
    * String array as given, while the 64-byte Line1 field is filled only by its own copying setter
    * or by direct assignment.
    */
   public String[] problemConclusion                           = null;

   /**
    * Text field.
    */
   public byte[] problemConclusionLine1                        = null;

   /**
    * Starts null. setProblemNumber stores it with no format check, and no code here links it to
    * pmr or aparNum.
    */
   public String problemNumber                                 = null;

   /**
    * ALPHANUMERIC.
    */
   public String[] problemSummary                              = null;

   /**
    * Text field.
    */
   public byte[] problemSummaryLine1                           = null;

   /**
    * Text field.
    */
   public String productSpecific                               = null;

   /**
    * Text field.
    */
   public String programmerManHours                            = null;

   /**
    * Alphanumeric field.
    */
   public String programmerName                                = null;

   /**
    * Text field.
    */
   public String programmerSystemHours                         = null;

   /**
    * Text field.
    */
   public String projCloseCode                                 = null;

   /**
    * Text field.
    */
   public String projectedFixRelease                           = null;

   /**
    * Text field.
    */
   public char ps                                              = ' ';

   /**
    * Alphanumeric field.
    */
   public String ptfEnvironment                                = null;

   /**
    * Text field.
    */
   public String ptfError                                      = null;

   /**
    * Text field.
    */
   public String ptfPDOLevel                                   = null;

   /**
    * Alphanumeric field.
    */
   public String[] ptfRequested                                = null;

   /**
    * Text Field
    */
   public String ptfRequired                                   = null;

   /**
    * Text field.
    */
   public String ptfSupercededBy                               = null;

   /**
    * Date field.
    */
   public String ptfTestDate                                   = null;

   /**
    * Text field.
    */
   public String ptfVolid                                      = null;

   /**
    * Alphanumeric field.
    */
   public String reasonCode                                    = null;

   /**
    * Date field.
    */
   public String receiptDate                                   = null;

   /**
    * Date field.
    */
   public String receiveDate                                   = null;

   /**
    * Text field.
    */
   public String regression                                    = null;

   /**
    * Text field.
    */
   public String reIplReq                                      = null;

   /**
    * Text field.
    */
   public String release                                       = null;

   /**
    * Text field.
    */
   public String releaseRelief                                 = null;

   /**
    * Starts null. It is a plain String, distinct from the char reliefType declared next, and the
    * class does not check one against the other.
    */
   public String reliefAvailable                               = null;

   /**
    * A char defaulting to a space rather than 0x0, so an unset value reads as ' ' through
    * getReliefType.
    */
   public char reliefType                                      = ' ';

   /**
    * Date field.
    */
   public String reOpenDate                                    = null;

   /**
    * Text field.
    */
   public byte[] reportedComp                                  = null;

   /**
    * Text field.
    */
   public String reportedCompChar                              = null;

   /**
    * Alphanumeric field.
    */
   public String reportedCompName                              = null;

   /**
    * Text field.
    */
   public String requestedForNumber                            = null;

   /**
    * Alphanumeric field.
    */
   public String requestedPublication                          = null;

   /**
    * Text field.
    */
   public String requiredScpNumber                             = null;

   /**
    * Date field.
    */
   public String responderUpdateDate                           = null;

   /**
    * Starts null. setResubmitAparNumber stores it unchanged, and nothing here compares it with
    * aparNum or originalApar.
    */
   public String resubmitAparNumber                            = null;

   /**
    * Text field.
    */
   public String retApar                                       = null;

   /**
    * Text field.
    */
   public String[] returnCodes                                 = null;

   /**
    * Text field.
    */
   public byte[] returnCodesLine1                              = null;

   /**
    * Text field.
    */
   public String scpNumber                                     = null;

   /**
    * Alphanumeric field.
    */
   public String scpRelease                                    = null;

   /**
    * ALPHANUMERIC.
    */
   public String[] scratchpad                                  = null;

   /**
    * Alphanumeric field.
    */
   public String scratchPadRelease                             = null;

   /**
    * Text field.
    */
   public String secInt                                        = null;

   /**
    * Text field.
    */
   public String serviceability                                = null;

   /**
    * Text field.
    */
   public char severity                                        = 0x0;

   /**
    * Date field.
    */
   public String severityChangeDate                            = null;

   /**
    * Text field.
    */
   public String shippingMedia                                 = null;

   /**
    * Text field.
    */
   public String sipoDlibLvl                                   = null;

   /**
    * Text field.
    */
   public String specAct                                       = null;

   /**
    * Text field.
    */
   public String specAttn                                      = null;

   /**
    * Text field.
    */
   public String specAttnPervasive                             = null;

   /**
    * Text field.
    */
   public String[] srls                                        = null;


   /**
    * Text field.
    */
   public byte[] srlsLine1                                     = null;

   /**
    * Text field.
    */
   public String status                                        = null;

   /**
    * Text field.
    */
   public String statusDetail                                  = null;

   /**
    * Alphanumeric field.
    */
   public String submitter                                     = null;

   /**
    * Date field.
    * Input Only
    */
   public String summary3PageCloseDate                         = null;

   /**
    * Starts null and is written by setSupportCode or directly; no other method here reads it.
    */
   public String supportCode                                   = null;

   /**
    * Text field.
    */
   public String symptomKeyword                                = null;

   /**
    * The three device Strings sysInDevice, sysOutDevice and sysResDevice start null. Their setters
    * assign through this., which writes the same field a bare name would, since the parameter s
    * does not shadow it.
    */
   public String sysInDevice                                   = null;

   public String sysOutDevice                                  = null;

   public String sysResDevice                                  = null;

   /**
    * Starts null. setSysroutedFrom stores the array reference as given, and getSysroutedFromCount
    * reads its length, so that count throws NullPointerException until an array is set.
    */
   public String[] sysroutedFrom                               = null;

   /**
    * Handled the same way as sysroutedFrom: the reference is stored without copying and its length
    * is read by getSysroutedToCount. No code relates either routing array to sysRouteOf.
    */
   public String[] sysroutedTo                                 = null;

   /**
    * Input Only.
    */
   public String sysRouteOf                                    = null;

   /**
    * Starts null. setSystemOutage stores any String, the empty string included, without
    * interpretation.
    */
   public String systemOutage                                  = null;

   /**
    * Starts null and is not compared with release, componentRelease or any other release-named
    * field by this class.
    */
   public String systemReleaseLevel                            = null;

   /**
    * Date field.
    */
   public String teamDate1                                     = null;

   /**
    * Date field.
    */
   public String teamDate2                                     = null;

   /**
    * Date field.
    */
   public String teamDate3                                     = null;

   /**
    * Text field.
    */
   public String[] temporaryFix                                = null;

   /**
    * Text field.
    */
   public String temporaryFixError                             = null;

   /**
    * Text field.
    */
   public byte[] temporaryFixLine1                             = null;

   /**
    * Text field.
    */
   public String[] trackingList                                = null;

   /**
    * Starts null; it is accessed through setTREL/getTREL and read by no other method.
    */
   public String TREL                                          = null;

   /**
    * Text field.
    */
   public char typeOfSolution                                  = ' ';

   /**
    * Date field.
    */
   public String userLevelPTFPIDDate                           = null;

   /**
    * Starts null and is set through setUserLvlPTFNumber. It is kept separate from pidLvlPTFNumber
    * and userLevelPTFPIDDate, with no code copying between them.
    */
   public String userLvlPTFNumber                              = null;

   /**
    * Date field.
    */
   public String writtenDate                                   = null;

   /**
    * Starts null. xSystem, xSystemData and xSystemHiperSymptom are three independent Strings, each
    * with its own pair.
    */
   public String xSystem                                       = null;

   /**
    * Text field; searchOnly
    */
   public String xSystemData                                   = null;

   /**
    * Text field.
    */
   public String xSystemHiperSymptom                           = null;

   /**
    * Boolean defaulting to false, separate from the char aparZEC; setting one through its setter
    * leaves the other unchanged.
    */
   public boolean ZEC                                          = false;

   /**
    * Boolean defaulting to false with the pair setZEZ/getZEZ; no other method reads it.
    */
   public boolean ZEZ                                          = false;

    /**
     * Leaves every field at its declared default: null for references, 0 for the int counts, false
     * for the booleans, and 0x0 or a space for the chars. Nothing must be called before the
     * setters, but the Count methods need their array set first, and confidentialRecord needs
     * secInt set unless preReleaseFlag is true.
     */
    public AparData() {}

   /**
    * Stores the caller's String reference as is. Strings are immutable, so this and the other
    * String setters need no copy, and passing null clears the value.
    */
   public void setAbstractText(String s) { abstractText = s; }
   public String getAbstractText()
   { return abstractText; }

   public void setAction(String s) { action = s; }
   public String getAction()
   { return action; }

   /**
    * This pair reads and writes ae_pe_number; the method names use AE_PE_Num, so a search by field
    * name will not find them.
    */
   public void setAE_PE_Num(String s) { ae_pe_number = s; }
   public String getAE_PE_Num()
   { return ae_pe_number; }

   /**
    * Date-named setters such as this one keep the text exactly as passed, with no parsing, so a
    * malformed or empty date is stored and returned unchanged.
    */
   public void setAgreementDate(String s) { agreementDate = s; }
   public String getAgreementDate()
   { return agreementDate; }

   public void setAparCreateCountry(String s) { aparCreateCountry = s; }
   public String getAparCreateCountry()
   { return aparCreateCountry; }

   /**
    * setAparDups stores aparDuplicates, which getAparDuplicatesCount measures. The array is not
    * copied: after String[] a = {"X"}; setAparDups(a); a[0] = "Y"; getAparDups()[0] is "Y". It is
    * unrelated to the duplicates field and to dupCount.
    */
   public void setAparDups(String[] s) { aparDuplicates = s; }
   public String[] getAparDups()
   { return aparDuplicates; }

   public void setAparGMTDate(String s) { aparGMTDate = s; }
   public String getAparGMTDate()
   { return aparGMTDate; }

   /**
    * Date and time are held in two separate Strings; nothing here combines them or checks that
    * both are set together.
    */
   public void setAparGMTTime(String s) { aparGMTTime = s; }
   public String getAparGMTTime()
   { return aparGMTTime; }

   public void setAparName(String s) { aparName = s; }
   public String getAparName()
   { return aparName; }

   /**
    * Stores aparNum as given; aparId and aparName are other fields that no method here keeps in
    * step with it.
    */
   public void setAparNum(String s) { aparNum = s; }
   public String getAparNum()
   { return aparNum; }

   public void setAparPidDate(String s) { aparPidDate = s; }
   public String getAparPidDate()
   { return aparPidDate; }

   public void setAparPtf(String s) { aparPtf = s; }
   public String getAparPtf()
   { return aparPtf; }

   public void setAparRouteCancelFlag(String s) { aparRouteCancelFlag = s; }
   public String getAparRouteCancelFlag()
   { return aparRouteCancelFlag; }

   /**
    * aparType defaults to 0x0, so getAparType on a fresh record returns the NUL char, not a space.
    */
   public void setAparType(char c) { aparType = c; }
   public char getAparType()
   { return aparType; }

   /**
    * Stores the array reference. getAparsFixedByCount returns its length, null elements included,
    * and throws NullPointerException if this was never called with a non-null array.
    */
   public void setAparsFixedBy(String[] s) { aparsFixedBy = s; }
   public String[] getAparsFixedBy()
   { return aparsFixedBy; }

   /**
    * aparZEC is a char defaulting to 0x0 and is separate from the boolean ZEC; this setter does
    * not touch ZEC.
    */
   public void setAparZEC(char c) { aparZEC = c; }
   public char getAparZEC()
   { return aparZEC; }

   /**
    * Sets only the String array. The byte array applicableComponentLvlsLine1 is filled by its own
    * setter and is not derived from this value.
    */
   public void setApplicableComponentLvls(String[] s) { applicableComponentLvls = s; }
   public String[] getApplicableComponentLvls()
   { return applicableComponentLvls; }

   /**
    * Same split as the component-levels pair: applicableLevel holds the Strings set here, while
    * applicableLevelLine1 is set separately and copied to 64 bytes.
    */
   public void setApplicableLevel(String[] s) { applicableLevel = s; }
   public String[] getApplicableLevel()
   { return applicableLevel; }

   public void setAppliedData(String s) { appliedData = s; }
   public String getAppliedData()
   { return appliedData; }

   public void setArea(String s) { area = s; }
   public String getArea()
   { return area; }

   /**
    * Accepts any int, negative values included, with no link to trackingList's length.
    */
   public void setAstTrackingCount(int i) { astTrackingCount = i; }
   public int getAstTrackingCount()
   { return astTrackingCount; }

   /**
    * The five BO pairs (boAddress1, boAddress2, boCityState, boCountry, boZip) each store their
    * String directly; no method joins them into one address or checks them against the customer
    * address fields.
    */
   public void setBOAddress1(String s) { boAddress1 = s; }
   public String getBOAddress1()
   { return boAddress1; }

   public void setBOAddress2(String s) { boAddress2 = s; }
   public String getBOAddress2()
   { return boAddress2; }

   public void setBOCityState(String s) { boCityState = s; }
   public String getBOCityState()
   { return boCityState; }

   public void setBOCountry(String s) { boCountry = s; }
   public String getBOCountry()
   { return boCountry; }

   public void setBOZip(String s) { boZip = s; }
   public String getBOZip()
   { return boZip; }

   public void setBranch(String s) { branch = s; }
   public String getBranch()
   { return branch; }

   /**
    * Stores the reference without copying. circumventionLine1 is independent and keeps its
    * previous contents when this is called.
    */
   public void setCircumvention(String[] s) { circumvention = s; }
   public String[] getCircumvention()
   { return circumvention; }

   public void setCloseCode(String s) { closeCode = s; }
   public String getCloseCode()
   { return closeCode; }

   /**
    * closeDate and dateClosed are two different fields with separate pairs; this setter writes
    * only closeDate.
    */
   public void setCloseDate(String s) { closeDate = s; }
   public String getCloseDate()
   { return closeDate; }

   /**
    * Sets the comments String array by reference. getCommentsCount reads its length, and
    * commentsLine1 is left as it was.
    */
   public void setComments(String[] s) { comments = s; }
   public String[] getComments()
   { return comments; }

   public void setCommittedFixRelease(String s) { committedFixRelease = s; }
   public String getCommittedFixRelease()
   { return committedFixRelease; }

   public void setCommonTracking(String s) { commonTracking = s; }
   public String getCommonTracking()
   { return commonTracking; }

   public void setComponentRelease(String s) { componentRelease = s; }
   public String getComponentRelease()
   { return componentRelease; }

   public void setCompOperEnv(String s) { compOperEnv = s; }
   public String getCompOperEnv()
   { return compOperEnv; }

   public void setContactPhone(String s) { contactPhone = s; }
   public String getContactPhone()
   { return contactPhone; }

   public void setCopysentDate(String s) { copysentDate = s; }
   public String getCopysentDate()
   { return copysentDate; }

   /**
    * country is separate from customerCountry, boCountry, aparCreateCountry and the feedback
    * country fields; this setter writes only country.
    */
   public void setCountry(String s) { country = s; }
   public String getCountry()
   { return country; }

   /**
    * The six cover-letter String-array setters store their arrays by reference, and none of these
    * arrays has a Count method. Each has a 64-byte Line1 partner that is filled by a separate
    * copying setter.
    */
   public void setCoverLetterAparsFixed(String[] s) { coverLetterAparsFixed = s; }
   public String[] getCoverLetterAparsFixed()
   { return coverLetterAparsFixed; }

   public void setCoverLetterApplicableRelease(String[] s) { coverLetterApplicableRelease = s; }
   public String[] getCoverLetterApplicableRelease()
   { return coverLetterApplicableRelease; }

   public void setCoverLetterEnvironment(String[] s) { coverLetterEnvironment = s; }
   public String[] getCoverLetterEnvironment()
   { return coverLetterEnvironment; }

   public void setCoverLetterLevel(String[] s) { coverLetterLevel = s; }
   public String[] getCoverLetterLevel()
   { return coverLetterLevel; }

   public void setCoverLetterPreReqCoReq(String[] s) { coverLetterPreReqCoReq = s; }
   public String[] getCoverLetterPreReqCoReq()
   { return coverLetterPreReqCoReq; }

   public void setCoverLetterSupercedes(String[] s) { coverLetterSupercedes = s; }
   public String[] getCoverLetterSupercedes()
   { return coverLetterSupercedes; }

   /**
    * setCPUType/getCPUType read and write cpuType; only the letter case differs from the field
    * name.
    */
   public void setCPUType(String s) { cpuType = s; }
   public String getCPUType()
   { return cpuType; }

   public void setCreateDate(String s) { createDate = s; }
   public String getCreateDate()
   { return createDate; }

   public void setCreatorId(String s) { creatorId = s; }
   public String getCreatorId()
   { return creatorId; }

   /**
    * Stored as given; currentChangeTeam is not validated against any list here.
    */
   public void setCurrentChangeTeam(String s) { currentChangeTeam = s; }
   public String getCurrentChangeTeam()
   { return currentChangeTeam; }

   /**
    * currentTargetDate and originalTargetDate are separate, and setting one does not copy into the
    * other.
    */
   public void setCurrentTargetDate(String s) { currentTargetDate = s; }
   public String getCurrentTargetDate()
   { return currentTargetDate; }

   public void setCustInstLvl(String s) { custInstLvl = s; }
   public String getCustInstLvl()
   { return custInstLvl; }

   /**
    * The customer pairs store each String independently. customerAddress, customerCityState,
    * customerCountry and customerZip are not combined or checked for consistency by this class.
    */
   public void setCustomerAddress(String s) { customerAddress = s; }
   public String getCustomerAddress()
   { return customerAddress; }

   public void setCustomerCityState(String s) { customerCityState = s; }
   public String getCustomerCityState()
   { return customerCityState; }

   public void setCustomerCountry(String s) { customerCountry = s; }
   public String getCustomerCountry()
   { return customerCountry; }

   public void setCustomerIBMRep(String s) { customerIBMRep = s; }
   public String getCustomerIBMRep()
   { return customerIBMRep; }

   public void setCustomerName(String s) { customerName = s; }
   public String getCustomerName()
   { return customerName; }

   public void setCustomerNumber(String s) { customerNumber = s; }
   public String getCustomerNumber()
   { return customerNumber; }

   public void setCustomerZip(String s) { customerZip = s; }
   public String getCustomerZip()
   { return customerZip; }

   public void setDataLoss(String s) { dataLoss = s; }
   public String getDataLoss()
   { return dataLoss; }

   /**
    * Writes dateClosed only; closeDate is a distinct field with its own pair.
    */
   public void setDateClosed(String s) { dateClosed = s; }
   public String getDateClosed()
   { return dateClosed; }

   /**
    * dateReceived, receiptDate and receiveDate are three separate Strings, each with its own pair
    * and no shared logic.
    */
   public void setDateReceived(String s) { dateReceived = s; }
   public String getDateReceived()
   { return dateReceived; }

   public void setDateToTestDate(String s) { dateToTestDate = s; }
   public String getDateToTestDate()
   { return dateToTestDate; }

   /**
    * dateWritten and writtenDate are distinct fields; this pair touches only dateWritten.
    */
   public void setDateWritten(String s) { dateWritten = s; }
   public String getDateWritten()
   { return dateWritten; }

   /**
    * Overwrites the counter with any int; it is not recomputed from duplicates or aparDuplicates.
    */
   public void setDupCount(int i) { dupCount = i; }
   public int getDupCount()
   { return dupCount; }

   /**
    * Stores the duplicates array by reference. getDuplicatesCount then returns its length, for
    * example 2 for {"A", "B"}, and dupCount stays as it was.
    */
   public void setDuplicates(String[] s) { duplicates = s; }
   public String[] getDuplicates()
   { return duplicates; }

   public void setEmployeeNumber(String s) { employeeNumber = s; }
   public String getEmployeeNumber()
   { return employeeNumber; }

   public void setEnvironment(String s) { environment = s; }
   public String getEnvironment()
   { return environment; }

   /**
    * Sets the String array only; errorDescriptionLine1 is filled by its own 64-byte setter.
    */
   public void setErrorDescription(String[] s) { errorDescription = s; }
   public String[] getErrorDescription()
   { return errorDescription; }

   public void setErrorMessage(String s) { errorMessage = s; }
   public String getErrorMessage()
   { return errorMessage; }

   public void setExternalSymptomCode(String s) { externalSymptomCode = s; }
   public String getExternalSymptomCode()
   { return externalSymptomCode; }

   public void setFailingLvl(String s) { failingLvl = s; }
   public String getFailingLvl()
   { return failingLvl; }

   public void setFailingModule(String s) {failingModule = s;}
   public String getFailingModule()
   {return failingModule;}

   public void setFailingShippableUnit(String s) { failingShippableUnit = s; }
   public String getFailingShippableUnit()
   { return failingShippableUnit; }

   public void setFEAppealDate(String s) {fEAppealDate = s;}
   public String getFEAppealDate()
   {return fEAppealDate;}

   /**
    * The feedback String arrays (applied date, branch, country, customer rep, details, entry date,
    * phone, result, result text) are each set by their own call and stored by reference. No setter
    * checks that they share one length, and branch, country and customer rep have no Count method.
    */
   public void setFeedbackAppliedDate(String[] s) { feedbackAppliedDate = s; }
   public String[] getFeedbackAppliedDate()
   { return feedbackAppliedDate; }

   public void setFeedbackBranch(String[] s) { feedbackBranch = s; }
   public String[] getFeedbackBranch()
   { return feedbackBranch; }

   public void setFeedbackCountry(String[] s) { feedbackCountry = s; }
   public String[] getFeedbackCountry()
   { return feedbackCountry; }

   public void setFeedbackCustomerRep(String[] s) { feedbackCustomerRep = s; }
   public String[] getFeedbackCustomerRep()
   { return feedbackCustomerRep; }

   /**
    * Stores the FeedbackData array reference without copying its elements; getFeedbackDataCount
    * reads its length.
    */
   public void setFeedbackData(FeedbackData[] s) { feedbackData = s; }
   public FeedbackData[] getFeedbackData()
   { return feedbackData; }

   public void setFeedbackDetails(String[] s) { feedbackDetails = s; }
   public String[] getFeedbackDetails()
   { return feedbackDetails; }

   public void setFeedbackEntryDate(String[] s) { feedbackEntryDate = s; }
   public String[] getFeedbackEntryDate()
   { return feedbackEntryDate; }

   public void setFeedbackPhone(String[] s) { feedbackPhone = s; }
   public String[] getFeedbackPhone()
   { return feedbackPhone; }

   public void setFeedbackResult(String[] s) { feedbackResult = s; }
   public String[] getFeedbackResult()
   { return feedbackResult; }

   public void setFeedbackResultText(String[] s) { feedbackResultText = s; }
   public String[] getFeedbackResultText()
   { return feedbackResultText; }

   /**
    * setFESN/getFESN access the lowercase field fesn.
    */
   public void setFESN(String s) { fesn = s; }
   public String getFESN()
   { return fesn; }

   /**
    * Writes irisFile; the pair is named setFile/getFile rather than after the field.
    */
   public void setFile(String s)
   { irisFile = s; }
   public String getFile()
   { return irisFile; }

   public void setFinCandidate(String s) { finCandidate = s; }
   public String getFinCandidate()
   { return finCandidate; }

   /**
    * Unlike the Line1 byte setters, this stores the caller's byte array itself, of any length.
    * getFixCompCount therefore reports whatever length was passed, and later changes to the
    * caller's array are visible here.
    */
   public void setFixComp(byte[] s) { fixComp = s; }
   public byte[] getFixComp()
   { return fixComp; }

   /**
    * fixCompChar and fixCompName are Strings kept apart from the byte array fixComp; this class
    * does no conversion between them.
    */
   public void setFixCompChar(String s) { fixCompChar = s; }
   public String getFixCompChar()
   { return fixCompChar; }

   public void setFixCompName(String s) { fixCompName = s; }
   public String getFixCompName()
   { return fixCompName; }

   public void setFixRelease(String s) { fixRelease = s; }
   public String getFixRelease()
   { return fixRelease; }

   public void setFixRequiredDate(String s) { fixRequiredDate = s; }
   public String getFixRequiredDate()
   { return fixRequiredDate; }

   public void setFixTestDate(String s) { fixTestDate = s; }
   public String getFixTestDate()
   { return fixTestDate; }

   public void setFixTestReopenDate(String s) { fixTestReopenDate = s; }
   public String getFixTestReopenDate()
   { return fixTestReopenDate; }

   public void setFollowUpDate(String s) { followUpDate = s; }
   public String getFollowUpDate()
   { return followUpDate; }

   public void setFREL(String s) {FREL = s;}
   public String getFREL()
   {return FREL;}

   /**
    * functionLoss and functionLossData are separate Strings; this setter writes only functionLoss.
    */
   public void setFunctionLoss(String s)
   { functionLoss = s; }
   public String getFunctionLoss()
   { return functionLoss; }

   public void setFunctionLossData(String s)
   { functionLossData = s; }
   public String getFunctionLossData()
   { return functionLossData; }

   public void setHiperASAPSent(String s)
   { hiperASAPSent = s; }
   public String getHiperASAPSent()
   { return hiperASAPSent; }

   public void setHiperFieldsMarked(String s)
   { hiperFieldsMarked = s; }
   public String getHiperFieldsMarked()
   { return hiperFieldsMarked; }

   public void setHiperKeyword(String s) { hiperKeyword = s; }
   public String getHiperKeyword()
   { return hiperKeyword; }

   public void setHiperRelief(String s) { hiperRelief = s; }
   public String getHiperRelief()
   { return hiperRelief; }

   public void setHiperSwitches(String s) { hiperSwitches = s; }
   public String getHiperSwitches()
   { return hiperSwitches; }

   /**
    * Sets the boolean directly; it does not read or change hiperKeyword, hiperSwitches or the
    * other hiper Strings.
    */
   public void setHIPERY(boolean b) { HIPERY = b; }
   public boolean getHIPERY()
   { return HIPERY; }

   public void setInAparCertification(String s) { inAparCertification = s; }
   public String getInAparCertification()
   { return inAparCertification; }

   public void setIndexValue(String s)
   { indexValue = s; }
   public String getIndexValue()
   { return indexValue; }


   /**
    * The inFeedback setters hold single Strings, while the feedback fields of the same names
    * without the prefix hold arrays. Nothing here appends an inFeedback value to the matching
    * array.
    */
   public void setInFeedbackAppliedDate(String s)
   { inFeedbackAppliedDate = s; }
   public String getInFeedbackAppliedDate()
   { return inFeedbackAppliedDate; }

   public void setInFeedbackBranch(String s) { inFeedbackBranch = s; }
   public String getInFeedbackBranch()
   { return inFeedbackBranch; }

   public void setInFeedbackCountry(String s) { inFeedbackCountry = s; }
   public String getInFeedbackCountry()
   { return inFeedbackCountry; }

   public void setInFeedbackCustomerRep(String s) { inFeedbackCustomerRep = s; }
   public String getInFeedbackCustomerRep()
   { return inFeedbackCustomerRep; }

   public void setInFeedbackEntryDate(String s) { inFeedbackEntryDate = s; }
   public String getInFeedbackEntryDate()
   { return inFeedbackEntryDate; }

   public void setInFeedbackInput(String s) { inFeedbackInput = s; }
   public String getInFeedbackInput()
   { return inFeedbackInput; }

   public void setInFeedbackPhone(String s) { inFeedbackPhone = s; }
   public String getInFeedbackPhone()
   { return inFeedbackPhone; }

   public void setInFeedbackResult(String s) { inFeedbackResult = s; }
   public String getInFeedbackResult()
   { return inFeedbackResult; }

   public void setInFeedbackResultText(String s) { inFeedbackResultText = s; }
   public String getInFeedbackResultText()
   { return inFeedbackResultText; }

    /**
     * infoNetworkUserId is stored as given; creatorId is a separate field and is not filled from
     * it.
     */
    public void setInfoNetworkUserId(String s) { infoNetworkUserId = s; }
    public String getInfoNetworkUserId()
    { return infoNetworkUserId; }

    public void setInputPTFNumber(String s) {inputPTFNumber = s; }
    public String getInputPTFNumber()
    {return inputPTFNumber;}

    public void setInstallability(String s) {installability = s; }
    public String getInstallability()
    {return installability;}

    public void setIntegrationEntryPoint(String s) {integrationEntryPoint = s; }
    public String getIntegrationEntryPoint()
    {return integrationEntryPoint;}

    /**
     * Sets the stored count only; ipList is neither resized nor checked.
     */
    public void setInterestedPartyCount(int i) { interestedPartyCount = i; }
    public int getInterestedPartyCount()
    { return interestedPartyCount; }


    /**
     * The parameter is declared String s[], the same type as String[]; the reference is stored,
     * not copied.
     */
    public void setIPList(String s[])
    { ipList = s; }
    public String[] getIPList()
    { return ipList; }

    /**
     * iSeverity and severity are separate chars, both defaulting to 0x0; this setter changes only
     * iSeverity.
     */
    public void setISeverity(char c) { iSeverity = c; }
    public char getISeverity()
    { return iSeverity; }

    public void setKPageData(String s) { kPageData = s; }
    public String getKPageData()
    { return kPageData; }

    /**
     * lastChangeDate is a String, distinct from the byte array lastAlterTime, and setting one does
     * not update the other.
     */
    public void setLastChangeDate(String s) { lastChangeDate = s; }
    public String getLastChangeDate()
    { return lastChangeDate; }

    public void setLastPINDate(String s) { lastPINDate = s; }
    public String getLastPINDate()
    { return lastPINDate; }

    public void setLicense(String s) { license = s; }
    public String getLicense()
    { return license; }

   /**
    * Stores localFix by reference. getLocalFixCount reads its length, and localFixLine1 is filled
    * by its own copying setter.
    */
   public void setLocalFix(String[] s) { localFix = s; }
    public String[] getLocalFix() { return localFix; }

    public void setMaterialSubmitted(String s) { materialSubmitted = s; }
    public String getMaterialSubmitted()
    { return materialSubmitted; }

    /**
     * Stores messageToSubmitter by reference, which getMessageToSubmitterCount counts;
     * messageToSubmitterLine1 is set separately.
     */
    public void setMessageToSubmitter(String[] s) { messageToSubmitter = s; }
    public String[] getMessageToSubmitter()
    { return messageToSubmitter; }

    /**
     * Stores modulesMacros by reference. getModulesMacrosCount measures it, and modulesMacrosLine1
     * is left untouched.
     */
    public void setModulesMacros(String[] s) { modulesMacros = s; }
    public String[] getModulesMacros()
    { return modulesMacros; }

    public void setMSYSPLEX(String s) { MSYSPLEX = s; }
    public String getMSYSPLEX()
    { return MSYSPLEX; }

    public void setNewFunction(String s) { newFunction = s; }
    public String getNewFunction()
    { return newFunction; }

    public void setOperand(String s) { operand = s; }
    public String getOperand()
    { return operand; }

    public void setOperatingEnv(String s) { operatingEnv = s; }
    public String getOperatingEnv()
    { return operatingEnv; }

    public void setOperationType(String s) { operationType = s; }
    public String getOperationType()
    { return operationType; }

    /**
     * originalApar and originalIfDup are separate Strings, and neither is derived from the
     * duplicates arrays.
     */
    public void setOriginalApar(String s) { originalApar = s; }
    public String getOriginalApar()
    { return originalApar; }

    public void setOriginalIfDup(String s)
    { originalIfDup = s; }
    public String getOriginalIfDup()
    { return originalIfDup; }

    public void setOriginalTargetDate(String s) { originalTargetDate = s; }
    public String getOriginalTargetDate()
    { return originalTargetDate; }

    /**
     * setPEPTF writes the single String pePTF, while setPePtfs below writes the array pePTFs; the
     * two are not kept in step.
     */
    public void setPEPTF(String s) { pePTF = s; }
    public String getPEPTF()
    { return pePTF; }

    /**
     * Stores the array reference. pePTFs has no Count method, so callers read getPePtfs().length
     * themselves after checking for null.
     */
    public void setPePtfs(String[] s) {pePTFs = s;}
    public String[] getPePtfs()
    {return pePTFs;}

    public void setPerformance(String s) {performance = s; }
    public String getPerformance()
    {return performance;}


    public void setPervasive(String s) { pervasive = s; }
    public String getPervasive()
    { return pervasive; }

    /**
     * Sets the boolean only; pePTF and pePTFs are unchanged.
     */
    public void setPEY(boolean b) { PEY = b; }
    public boolean getPEY()
    { return PEY; }


    public void setPFREL(String s) {PFREL = s;}
    public String getPFREL()
    {return PFREL;}

    public void setPIDLevelPTFPIDDate(String s) { pIDLevelPTFPIDDate = s; }
    public String getPIDLevelPTFPIDDate()
    { return pIDLevelPTFPIDDate; }

    public void setPidLvlPTFNumber(String s)
    { pidLvlPTFNumber = s; }
    public String getPidLvlPTFNumber()
    { return pidLvlPTFNumber; }

    public void setPIDRelease(String s) { pIDRelease = s; }
    public String getPIDRelease()
    { return pIDRelease; }

    /**
     * This pair reads and writes pIDVolumeId. The method names spell it PIDVolimeId, so calling
     * code must use that spelling.
     */
    public void setPIDVolimeId(String s) { pIDVolumeId = s; }
    public String getPIDVolimeId()
    { return pIDVolumeId; }

    public void setPinAuthorAction(String s) { pinAuthorAction = s; }
    public String getPinAuthorAction()
    { return pinAuthorAction; }

    public void setPinID(String s) { pinID = s; }
    public String getPinID()
    { return pinID; }

    /**
     * Stored as given. platform is separate from operatingEnv, compOperEnv and environment.
     */
    public void setPlatform(String s) { platform = s; }
    public String getPlatform()
    { return platform; }

    public void setPmr(String pmr_)
    {pmr = pmr_;}
    public String getPmr()
    {return pmr;}

    public void setPreAssignedSerialNumber(String s) { preAssignedSerialNumber = s; }
    public String getPreAssignedSerialNumber()
    { return preAssignedSerialNumber; }


    /**
     * Setting true makes confidentialRecord return true without reading secInt. Setting false
     * makes that method depend on secInt, which must then be non-null.
     */
    public void setPreReleaseFlag(boolean b)
    { preReleaseFlag = b; }
    public boolean getPreReleaseFlag()
    { return preReleaseFlag; }

    /**
     * Writes preventiveServiceDate only. preventiveServiceAggreementDate has no setter and must be
     * assigned directly.
     */
    public void setPreventiveServiceDate(String s) { preventiveServiceDate = s; }
    public String getPreventiveServiceDate()
    { return preventiveServiceDate; }

    /**
     * A String rather than a boolean; this class stores it as given and never reads it.
     */
    public void setPreventiveServiceFlag(String s) { preventiveServiceFlag = s; }
    public String getPreventiveServiceFlag()
    { return preventiveServiceFlag; }

    /**
     * Stores problemConclusion by reference; getProblemConclusionCount reads its length.
     */
    public void setProblemConclusion(String[] s) { problemConclusion = s; }
    public String[] getProblemConclusion()
    { return problemConclusion; }

    public void setProblemNumber(String s) { problemNumber = s; }
    public String getProblemNumber()
    { return problemNumber; }

    /**
     * Stores problemSummary by reference. getProblemSummaryCount reads its length, and
     * problemSummaryLine1 keeps its own value.
     */
    public void setProblemSummary(String[] s) { problemSummary = s; }
    public String[] getProblemSummary()
    { return problemSummary; }

    public void setProductSpecific(String s) { productSpecific = s; }
    public String getProductSpecific()
    { return productSpecific; }

    public void setProgrammerManHours(String s) { programmerManHours = s; }
    public String getProgrammerManHours()
    { return programmerManHours; }

    public void setProgrammerName(String s) { programmerName = s; }
    public String getProgrammerName()
    { return programmerName; }

    public void setProgrammerSystemHours(String s) { programmerSystemHours = s; }
    public String getProgrammerSystemHours()
    { return programmerSystemHours; }

    public void setProjCloseCode(String s) { projCloseCode = s; }
    public String getProjCloseCode()
    { return projCloseCode; }

    public void setProjectedFixRelease(String s) { projectedFixRelease = s; }
    public String getProjectedFixRelease()
    { return projectedFixRelease; }

    /**
     * ps defaults to a space, so a fresh record returns ' ' here rather than 0x0.
     */
    public void setPS(char c) { ps = c; }
    public char getPS()
    { return ps; }

    public void setPtfEnvironment(String s) { ptfEnvironment = s; }
    public String getPtfEnvironment()
    { return ptfEnvironment; }

    public void setPtfError(String s) { ptfError = s; }
    public String getPtfError()
    { return ptfError; }

    /**
     * This pair reads and writes ptfPDOLevel; the method names drop the Level suffix.
     */
    public void setPtfPDO(String s) { ptfPDOLevel = s; }
    public String getPtfPDO()
    { return ptfPDOLevel; }

    /**
     * Stores ptfRequested by reference; getPtfRequestedCount reads its length.
     */
    public void setPtfRequested(String[] s) { ptfRequested = s; }
    public String[] getPtfRequested()
    { return ptfRequested; }

   public void setPtfRequired(String s) { ptfRequired = s; }
   public String getPtfRequired()
   { return ptfRequired; }

   public void setPtfSupercededBy(String s) { ptfSupercededBy = s; }
   public String getPtfSupercededBy()
   { return ptfSupercededBy; }

   public void setPTFTestDate(String s) { ptfTestDate = s; }
   public String getPTFTestDate()
   { return ptfTestDate; }

   public void setPTFVolid(String s) { ptfVolid = s; }
   public String getPTFVolid()
   { return ptfVolid; }

   public void setReasonCode(String s) { reasonCode = s; }
   public String getReasonCode()
   { return reasonCode; }

   public void setReceiptDate(String s) { receiptDate = s; }
   public String getReceiptDate()
   { return receiptDate; }

   public void setReceiveDate(String s) { receiveDate = s; }
   public String getReceiveDate()
   { return receiveDate; }

   public void setRegression(String s) { regression = s; }
   public String getRegression()
   { return regression; }

   public void setReIplReq(String s) { reIplReq = s; }
   public String getReIplReq()
   { return reIplReq; }

   public void setRelease(String s) { release = s; }
   public String getRelease()
   { return release; }

   public void setReleaseRelief(String s) { releaseRelief = s; }
   public String getReleaseRelief()
   { return releaseRelief; }

   public void setReliefAvailable(String s) { reliefAvailable = s; }
   public String getReliefAvailable()
   { return reliefAvailable; }

   /**
    * reliefType defaults to a space, and this setter does not consult reliefAvailable.
    */
   public void setReliefType(char c) { reliefType = c; }
   public char getReliefType()
   { return reliefType; }

   public void setReOpenDate(String s) { reOpenDate = s; }
   public String getReOpenDate()
   { return reOpenDate; }

   /**
    * Like setFixComp, this stores the caller's byte array directly with no length rule, so
    * getReportedCompCount returns whatever length was passed.
    */
   public void setReportedComp(byte[] s) { reportedComp = s; }
   public byte[] getReportedComp()
   { return reportedComp; }

   public void setReportedCompChar(String s) { reportedCompChar = s; }
   public String getReportedCompChar()
   { return reportedCompChar; }

   public void setReportedCompName(String s) { reportedCompName = s; }
   public String getReportedCompName()
   { return reportedCompName; }

   public void setRequestedForNumber(String s) { requestedForNumber = s; }
   public String getRequestedForNumber()
   { return requestedForNumber; }

   public void setRequestedPublication(String s) { requestedPublication = s; }
   public String getRequestedPublication()
   { return requestedPublication; }

   public void setRequiredScpNumber(String s) { requiredScpNumber = s; }
   public String getRequiredScpNumber()
   { return requiredScpNumber; }

   public void setResponderUpdateDate(String s) { responderUpdateDate = s; }
   public String getResponderUpdateDate()
   { return responderUpdateDate; }

   public void setResubmitAparNumber(String s) { resubmitAparNumber = s; }
   public String getResubmitAparNumber()
   { return resubmitAparNumber; }

   public void setRetApar(String s) { retApar = s; }
   public String getRetApar()
   { return retApar; }

   /**
    * Stores returnCodes by reference. getReturnCodesCount reads its length, and returnCodesLine1
    * is set separately.
    */
   public void setReturnCodes(String[] s) { returnCodes = s; }
   public String[] getReturnCodes()
   { return returnCodes; }

   public void setScpNumber(String s) { scpNumber = s; }
   public String getScpNumber()
   { return scpNumber; }

   public void setScpRelease(String s) { scpRelease = s; }
   public String getScpRelease()
   { return scpRelease; }

   /**
    * Stores scratchpad by reference. Unlike most String arrays here it has no Count method, and
    * scratchPadRelease is a separate String.
    */
   public void setScratchpad(String[] s) { scratchpad = s; }
   public String[] getScratchpad()
   { return scratchpad; }

   public void setScratchPadRelease(String s) { scratchPadRelease = s; }
   public String getScratchPadRelease()
   { return scratchPadRelease; }

   /**
    * When preReleaseFlag is false, confidentialRecord compares secInt with "Y" using equals, so
    * the match is exact and case-sensitive.
    */
   public void setSecInt(String s) { secInt = s; }
   public String getSecInt()
   { return secInt; }

   public void setServiceability(String s) { serviceability = s; }
   public String getServiceability()
   { return serviceability; }

   /**
    * severity defaults to 0x0; changing it does not update severityChangeDate or iSeverity.
    */
   public void setSeverity(char c) { severity = c; }
   public char getSeverity()
   { return severity; }

   public void setSeverityChangeDate(String s) { severityChangeDate = s; }
   public String getSeverityChangeDate()
   { return severityChangeDate; }

   public void setShippingMedia(String s) { shippingMedia = s; }
   public String getShippingMedia()
   { return shippingMedia; }

   public void setSipoDlibLvl(String s) { sipoDlibLvl = s; }
   public String getSipoDlibLvl()
   { return sipoDlibLvl; }

   public void setSpecAct(String s) { specAct = s; }
   public String getSpecAct()
   { return specAct; }

   public void setSpecAttn(String s) { specAttn = s; }
   public String getSpecAttn()
   { return specAttn; }

   public void setSpecAttnPervasive(String s)
   { specAttnPervasive = s; }
   public String getSpecAttnPervasive()
   { return specAttnPervasive; }

   /**
    * Stores srls by reference. getSrlsCount reads its length, and srlsLine1 is filled by its own
    * 64-byte setter.
    */
   public void setSrls(String[] s) { srls = s; }
   public String[] getSrls()
   { return srls; }

   /**
    * status and statusDetail are separate Strings; this setter writes only status.
    */
   public void setStatus(String s) { status = s; }
   public String getStatus()
   { return status; }

   public void setStatusDetail(String s) { statusDetail = s; }
   public String getStatusDetail()
   { return statusDetail; }

   public void setSubmitter(String s) { submitter = s; }
   public String getSubmitter()
   { return submitter; }

   /**
    * This pair reads and writes summary3PageCloseDate; the method names shorten it to
    * Summ3PageCloseDate.
    */
   public void setSumm3PageCloseDate(String s)
   { summary3PageCloseDate = s; }
   public String getSumm3PageCloseDate()
   { return summary3PageCloseDate; }

    public void setSupportCode(String s) {supportCode = s;}
    public String getSupportCode()
    {return supportCode;}

   public void setSymptomKeyword(String s) { symptomKeyword = s; }
   public String getSymptomKeyword()
   { return symptomKeyword; }

   public void setSysInDevice(String s) {this.sysInDevice = s;}
   public String getSysInDevice()
   {return sysInDevice;}

   public void setSysOutDevice(String s) {this.sysOutDevice = s;}
   public String getSysOutDevice()
   {return sysOutDevice;}

   public void setSysResDevice(String s) {this.sysResDevice = s;}
   public String getSysResDevice()
   {return sysResDevice;}

   /**
    * Stores sysroutedFrom by reference; getSysroutedFromCount reads its length.
    */
   public void setSysroutedFrom(String[] s) {this.sysroutedFrom = s;}
   public String[] getSysroutedFrom()
   {return sysroutedFrom;}

   public void setSysroutedTo(String[] s) {this.sysroutedTo = s;}
   public String[] getSysroutedTo()
   {return sysroutedTo;}

   /**
    * sysRouteOf is a single String held apart from the sysroutedFrom and sysroutedTo arrays.
    */
   public void setSysRouteOf(String s) { sysRouteOf = s; }
   public String getSysRouteOf()
   { return sysRouteOf; }

    public void setSystemOutage(String s) {this.systemOutage = s;}
    public String getSystemOutage()
    {return systemOutage;}

    public void setSystemReleaseLevel(String s) {this.systemReleaseLevel = s;}
    public String getSystemReleaseLevel()
    {return systemReleaseLevel;}

    /**
     * teamDate1, teamDate2 and teamDate3 are three independent Strings; nothing here orders or
     * compares them.
     */
    public void setTeamDate1(String s) { teamDate1 = s; }
   public String getTeamDate1()
   { return teamDate1; }

   public void setTeamDate2(String s) { teamDate2 = s; }
   public String getTeamDate2()
   { return teamDate2; }

   public void setTeamDate3(String s) { teamDate3 = s; }
   public String getTeamDate3()
   { return teamDate3; }

   /**
    * Stores temporaryFix by reference, and getTemporaryFixCount reads its length.
    * temporaryFixError and temporaryFixLine1 are separate fields.
    */
   public void setTemporaryFix(String[] s) { temporaryFix = s; }
   public String[] getTemporaryFix()
   { return temporaryFix; }

   public void setTemporaryFixError(String s) { temporaryFixError = s; }
   public String getTemporaryFixError()
   { return temporaryFixError; }

   /**
    * Stores trackingList by reference; getTrackingListCount reads its length without consulting
    * astTrackingCount.
    */
   public void setTrackingList(String[] s) { trackingList = s; }
   public String[] getTrackingList()
   { return trackingList; }

    public void setTREL(String s) {TREL = s;}
    public String getTREL()
    {return TREL;}


   /**
    * typeOfSolution defaults to a space, as ps and reliefType do.
    */
   public void setTypeOfSolution(char c) { typeOfSolution = c; }
   public char getTypeOfSolution()
   { return typeOfSolution; }

   /**
    * userLevelPTFPIDDate and pIDLevelPTFPIDDate are separate Strings with their own pairs.
    */
   public void setUserLevelPTFPIDDate(String s)
   { userLevelPTFPIDDate = s; }
   public String getUserLevelPTFPIDDate()
   { return userLevelPTFPIDDate; }

    public void setUserLvlPTFNumber(String s)
    { userLvlPTFNumber = s; }
    public String getUserLvlPTFNumber()
    { return userLvlPTFNumber; }

   /**
    * writtenDate is distinct from dateWritten; this pair touches only writtenDate.
    */
   public void setWrittenDate(String s) { writtenDate = s; }
   public String getWrittenDate()
   { return writtenDate; }

   public void setXSystem(String s) { xSystem = s; }
   public String getXSystem()
   { return xSystem; }

   public void setXSystemData(String s) {xSystemData = s; }
   public String getXSystemData()
   { return xSystemData; }

    public void setXSystemHiperSymptom(String s)
    {
        xSystemHiperSymptom = s;
    }

    public String getXSystemHiperSymptom()
    {
        return xSystemHiperSymptom;
    }

    /**
     * Sets the boolean ZEC only; the char aparZEC is left as it was.
     */
    public void setZEC(boolean b) { ZEC = b; }
    public boolean getZEC()
    { return ZEC; }

    public void setZEZ(boolean b)
    { ZEZ = b; }
    public boolean getZEZ()
    { return ZEZ; }


   // The fixed-length setters below always copy into a freshly allocated array.
   public void setLastAlterTime(byte[] s)
      throws IllegalArgumentException
   {
      // Allocates the 6-byte array before reading s, so s must have at least six elements: s[0]
      // through s[5] are copied and anything past index 5 is dropped. A null s throws
      // NullPointerException at s[0], and a shorter s throws ArrayIndexOutOfBoundsException. In
      // both cases the field already holds the new array, zero-filled from the failing index on.
      // Example: an 8-byte input keeps bytes 0 to 5, and getLastAlterTimeCount then returns 6.
      lastAlterTime = new byte[6];
      lastAlterTime[0] = s[0];
      lastAlterTime[1] = s[1];
      lastAlterTime[2] = s[2];
      lastAlterTime[3] = s[3];
      lastAlterTime[4] = s[4];
      lastAlterTime[5] = s[5];
   }
   /**
    * Returns the stored array itself, not a copy, so writes through the returned reference change
    * this record. The copy made on set only isolates the record from the caller's input array.
    */
   public byte[] getLastAlterTime()
   { return lastAlterTime; }

    public void setApplicableComponentLvlsLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Replaces any earlier array with a new 64-byte one and copies s[0] through s[63], so s
      // needs at least 64 elements and anything beyond index 63 is dropped. A 70-byte input keeps
      // its first 64 bytes. A 10-byte input copies indexes 0 to 9, then throws
      // ArrayIndexOutOfBoundsException at s[10], leaving the new array with bytes 10 to 63 at
      // zero.
      applicableComponentLvlsLine1 = new byte[64];

      // The element-by-element copy is what leaves a partly filled array after a short input. A
      // bounds-checked bulk copy such as System.arraycopy throws before writing anything, so it
      // would leave the field zero-filled instead.
      applicableComponentLvlsLine1[0] = s[0];
      applicableComponentLvlsLine1[1] = s[1];
      applicableComponentLvlsLine1[2] = s[2];
      applicableComponentLvlsLine1[3] = s[3];
      applicableComponentLvlsLine1[4] = s[4];
      applicableComponentLvlsLine1[5] = s[5];
      applicableComponentLvlsLine1[6] = s[6];
      applicableComponentLvlsLine1[7] = s[7];
      applicableComponentLvlsLine1[8] = s[8];
      applicableComponentLvlsLine1[9] = s[9];
      applicableComponentLvlsLine1[10] = s[10];
      applicableComponentLvlsLine1[11] = s[11];
      applicableComponentLvlsLine1[12] = s[12];
      applicableComponentLvlsLine1[13] = s[13];
      applicableComponentLvlsLine1[14] = s[14];
      applicableComponentLvlsLine1[15] = s[15];
      applicableComponentLvlsLine1[16] = s[16];
      applicableComponentLvlsLine1[17] = s[17];
      applicableComponentLvlsLine1[18] = s[18];
      applicableComponentLvlsLine1[19] = s[19];
      applicableComponentLvlsLine1[20] = s[20];
      applicableComponentLvlsLine1[21] = s[21];
      applicableComponentLvlsLine1[22] = s[22];
      applicableComponentLvlsLine1[23] = s[23];
      applicableComponentLvlsLine1[24] = s[24];
      applicableComponentLvlsLine1[25] = s[25];
      applicableComponentLvlsLine1[26] = s[26];
      applicableComponentLvlsLine1[27] = s[27];
      applicableComponentLvlsLine1[28] = s[28];
      applicableComponentLvlsLine1[29] = s[29];
      applicableComponentLvlsLine1[30] = s[30];
      applicableComponentLvlsLine1[31] = s[31];
      applicableComponentLvlsLine1[32] = s[32];
      applicableComponentLvlsLine1[33] = s[33];
      applicableComponentLvlsLine1[34] = s[34];
      applicableComponentLvlsLine1[35] = s[35];
      applicableComponentLvlsLine1[36] = s[36];
      applicableComponentLvlsLine1[37] = s[37];
      applicableComponentLvlsLine1[38] = s[38];
      applicableComponentLvlsLine1[39] = s[39];
      applicableComponentLvlsLine1[40] = s[40];
      applicableComponentLvlsLine1[41] = s[41];
      applicableComponentLvlsLine1[42] = s[42];
      applicableComponentLvlsLine1[43] = s[43];
      applicableComponentLvlsLine1[44] = s[44];
      applicableComponentLvlsLine1[45] = s[45];
      applicableComponentLvlsLine1[46] = s[46];
      applicableComponentLvlsLine1[47] = s[47];
      applicableComponentLvlsLine1[48] = s[48];
      applicableComponentLvlsLine1[49] = s[49];
      applicableComponentLvlsLine1[50] = s[50];
      applicableComponentLvlsLine1[51] = s[51];
      applicableComponentLvlsLine1[52] = s[52];
      applicableComponentLvlsLine1[53] = s[53];
      applicableComponentLvlsLine1[54] = s[54];
      applicableComponentLvlsLine1[55] = s[55];
      applicableComponentLvlsLine1[56] = s[56];
      applicableComponentLvlsLine1[57] = s[57];
      applicableComponentLvlsLine1[58] = s[58];
      applicableComponentLvlsLine1[59] = s[59];
      applicableComponentLvlsLine1[60] = s[60];
      applicableComponentLvlsLine1[61] = s[61];
      applicableComponentLvlsLine1[62] = s[62];
      applicableComponentLvlsLine1[63] = s[63];
   }
    /**
     * Returns the stored array, not a copy. Callers that write into it change this record's value;
     * the setter's copy guards only against later changes to the array that was passed in.
     */
    public byte[] getApplicableComponentLvlsLine1()
   { return applicableComponentLvlsLine1; }




   public void setApplicableLevelLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Same 64-byte rule as the component-levels setter: at least 64 input bytes, extra bytes
      // ignored. A null s throws NullPointerException after the field has already been replaced by
      // a zero-filled array. The field is independent of applicableLevel.
      applicableLevelLine1 = new byte[64];

      applicableLevelLine1[0] = s[0];
      applicableLevelLine1[1] = s[1];
      applicableLevelLine1[2] = s[2];
      applicableLevelLine1[3] = s[3];
      applicableLevelLine1[4] = s[4];
      applicableLevelLine1[5] = s[5];
      applicableLevelLine1[6] = s[6];
      applicableLevelLine1[7] = s[7];
      applicableLevelLine1[8] = s[8];
      applicableLevelLine1[9] = s[9];
      applicableLevelLine1[10] = s[10];
      applicableLevelLine1[11] = s[11];
      applicableLevelLine1[12] = s[12];
      applicableLevelLine1[13] = s[13];
      applicableLevelLine1[14] = s[14];
      applicableLevelLine1[15] = s[15];
      applicableLevelLine1[16] = s[16];
      applicableLevelLine1[17] = s[17];
      applicableLevelLine1[18] = s[18];
      applicableLevelLine1[19] = s[19];
      applicableLevelLine1[20] = s[20];
      applicableLevelLine1[21] = s[21];
      applicableLevelLine1[22] = s[22];
      applicableLevelLine1[23] = s[23];
      applicableLevelLine1[24] = s[24];
      applicableLevelLine1[25] = s[25];
      applicableLevelLine1[26] = s[26];
      applicableLevelLine1[27] = s[27];
      applicableLevelLine1[28] = s[28];
      applicableLevelLine1[29] = s[29];
      applicableLevelLine1[30] = s[30];
      applicableLevelLine1[31] = s[31];
      applicableLevelLine1[32] = s[32];
      applicableLevelLine1[33] = s[33];
      applicableLevelLine1[34] = s[34];
      applicableLevelLine1[35] = s[35];
      applicableLevelLine1[36] = s[36];
      applicableLevelLine1[37] = s[37];
      applicableLevelLine1[38] = s[38];
      applicableLevelLine1[39] = s[39];
      applicableLevelLine1[40] = s[40];
      applicableLevelLine1[41] = s[41];
      applicableLevelLine1[42] = s[42];
      applicableLevelLine1[43] = s[43];
      applicableLevelLine1[44] = s[44];
      applicableLevelLine1[45] = s[45];
      applicableLevelLine1[46] = s[46];
      applicableLevelLine1[47] = s[47];
      applicableLevelLine1[48] = s[48];
      applicableLevelLine1[49] = s[49];
      applicableLevelLine1[50] = s[50];
      applicableLevelLine1[51] = s[51];
      applicableLevelLine1[52] = s[52];
      applicableLevelLine1[53] = s[53];
      applicableLevelLine1[54] = s[54];
      applicableLevelLine1[55] = s[55];
      applicableLevelLine1[56] = s[56];
      applicableLevelLine1[57] = s[57];
      applicableLevelLine1[58] = s[58];
      applicableLevelLine1[59] = s[59];
      applicableLevelLine1[60] = s[60];
      applicableLevelLine1[61] = s[61];
      applicableLevelLine1[62] = s[62];
      applicableLevelLine1[63] = s[63];
   }
    /**
     * Returns the internal 64-byte array directly, or null if the setter has not been called and
     * nothing has assigned the public field.
     */
    public byte[] getApplicableLevelLine1()
   { return applicableLevelLine1; }

   public void setCircumventionLine1(byte[] s)
   throws IllegalArgumentException
   {
      // Allocates before reading any input, so even a call that fails at s[0] discards the
      // previous circumventionLine1 value. With a 64-byte s every byte is copied, and the result
      // equals s element for element but is a different array object.
      circumventionLine1 = new byte[64];

      circumventionLine1[0] = s[0];
      circumventionLine1[1] = s[1];
      circumventionLine1[2] = s[2];
      circumventionLine1[3] = s[3];
      circumventionLine1[4] = s[4];
      circumventionLine1[5] = s[5];
      circumventionLine1[6] = s[6];
      circumventionLine1[7] = s[7];
      circumventionLine1[8] = s[8];
      circumventionLine1[9] = s[9];
      circumventionLine1[10] = s[10];
      circumventionLine1[11] = s[11];
      circumventionLine1[12] = s[12];
      circumventionLine1[13] = s[13];
      circumventionLine1[14] = s[14];
      circumventionLine1[15] = s[15];
      circumventionLine1[16] = s[16];
      circumventionLine1[17] = s[17];
      circumventionLine1[18] = s[18];
      circumventionLine1[19] = s[19];
      circumventionLine1[20] = s[20];
      circumventionLine1[21] = s[21];
      circumventionLine1[22] = s[22];
      circumventionLine1[23] = s[23];
      circumventionLine1[24] = s[24];
      circumventionLine1[25] = s[25];
      circumventionLine1[26] = s[26];
      circumventionLine1[27] = s[27];
      circumventionLine1[28] = s[28];
      circumventionLine1[29] = s[29];
      circumventionLine1[30] = s[30];
      circumventionLine1[31] = s[31];
      circumventionLine1[32] = s[32];
      circumventionLine1[33] = s[33];
      circumventionLine1[34] = s[34];
      circumventionLine1[35] = s[35];
      circumventionLine1[36] = s[36];
      circumventionLine1[37] = s[37];
      circumventionLine1[38] = s[38];
      circumventionLine1[39] = s[39];
      circumventionLine1[40] = s[40];
      circumventionLine1[41] = s[41];
      circumventionLine1[42] = s[42];
      circumventionLine1[43] = s[43];
      circumventionLine1[44] = s[44];
      circumventionLine1[45] = s[45];
      circumventionLine1[46] = s[46];
      circumventionLine1[47] = s[47];
      circumventionLine1[48] = s[48];
      circumventionLine1[49] = s[49];
      circumventionLine1[50] = s[50];
      circumventionLine1[51] = s[51];
      circumventionLine1[52] = s[52];
      circumventionLine1[53] = s[53];
      circumventionLine1[54] = s[54];
      circumventionLine1[55] = s[55];
      circumventionLine1[56] = s[56];
      circumventionLine1[57] = s[57];
      circumventionLine1[58] = s[58];
      circumventionLine1[59] = s[59];
      circumventionLine1[60] = s[60];
      circumventionLine1[61] = s[61];
      circumventionLine1[62] = s[62];
      circumventionLine1[63] = s[63];
   }
   /**
    * Returns the field directly. Because the field is public, a direct assignment elsewhere can
    * store an array of any length, and this getter then returns it without the 64-byte copy having
    * happened.
    */
   public byte[] getCircumventionLine1()
   { return circumventionLine1; }

    public void setCommentsLine1(byte[] s)
   throws IllegalArgumentException
   {
      // Copies exactly 64 bytes from s into a new array. The comments String array is not read or
      // changed, so the two comment fields can hold unrelated content.
      commentsLine1 = new byte[64];

      commentsLine1[0] = s[0];
      commentsLine1[1] = s[1];
      commentsLine1[2] = s[2];
      commentsLine1[3] = s[3];
      commentsLine1[4] = s[4];
      commentsLine1[5] = s[5];
      commentsLine1[6] = s[6];
      commentsLine1[7] = s[7];
      commentsLine1[8] = s[8];
      commentsLine1[9] = s[9];
      commentsLine1[10] = s[10];
      commentsLine1[11] = s[11];
      commentsLine1[12] = s[12];
      commentsLine1[13] = s[13];
      commentsLine1[14] = s[14];
      commentsLine1[15] = s[15];
      commentsLine1[16] = s[16];
      commentsLine1[17] = s[17];
      commentsLine1[18] = s[18];
      commentsLine1[19] = s[19];
      commentsLine1[20] = s[20];
      commentsLine1[21] = s[21];
      commentsLine1[22] = s[22];
      commentsLine1[23] = s[23];
      commentsLine1[24] = s[24];
      commentsLine1[25] = s[25];
      commentsLine1[26] = s[26];
      commentsLine1[27] = s[27];
      commentsLine1[28] = s[28];
      commentsLine1[29] = s[29];
      commentsLine1[30] = s[30];
      commentsLine1[31] = s[31];
      commentsLine1[32] = s[32];
      commentsLine1[33] = s[33];
      commentsLine1[34] = s[34];
      commentsLine1[35] = s[35];
      commentsLine1[36] = s[36];
      commentsLine1[37] = s[37];
      commentsLine1[38] = s[38];
      commentsLine1[39] = s[39];
      commentsLine1[40] = s[40];
      commentsLine1[41] = s[41];
      commentsLine1[42] = s[42];
      commentsLine1[43] = s[43];
      commentsLine1[44] = s[44];
      commentsLine1[45] = s[45];
      commentsLine1[46] = s[46];
      commentsLine1[47] = s[47];
      commentsLine1[48] = s[48];
      commentsLine1[49] = s[49];
      commentsLine1[50] = s[50];
      commentsLine1[51] = s[51];
      commentsLine1[52] = s[52];
      commentsLine1[53] = s[53];
      commentsLine1[54] = s[54];
      commentsLine1[55] = s[55];
      commentsLine1[56] = s[56];
      commentsLine1[57] = s[57];
      commentsLine1[58] = s[58];
      commentsLine1[59] = s[59];
      commentsLine1[60] = s[60];
      commentsLine1[61] = s[61];
      commentsLine1[62] = s[62];
      commentsLine1[63] = s[63];
   }
   /**
    * Returns the same array object on every call until the setter runs again, so two callers share
    * it and see each other's writes.
    */
   public byte[] getCommentsLine1()
   { return commentsLine1; }

   public void setCoverLetterAparsFixedLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Takes the first 64 bytes of s into a new array; for example, passing a 100-byte array
      // stores bytes 0 to 63, and getCoverLetterAparsFixedLine1().length is 64.
      coverLetterAparsFixedLine1 = new byte[64];

      coverLetterAparsFixedLine1[0] = s[0];
      coverLetterAparsFixedLine1[1] = s[1];
      coverLetterAparsFixedLine1[2] = s[2];
      coverLetterAparsFixedLine1[3] = s[3];
      coverLetterAparsFixedLine1[4] = s[4];
      coverLetterAparsFixedLine1[5] = s[5];
      coverLetterAparsFixedLine1[6] = s[6];
      coverLetterAparsFixedLine1[7] = s[7];
      coverLetterAparsFixedLine1[8] = s[8];
      coverLetterAparsFixedLine1[9] = s[9];
      coverLetterAparsFixedLine1[10] = s[10];
      coverLetterAparsFixedLine1[11] = s[11];
      coverLetterAparsFixedLine1[12] = s[12];
      coverLetterAparsFixedLine1[13] = s[13];
      coverLetterAparsFixedLine1[14] = s[14];
      coverLetterAparsFixedLine1[15] = s[15];
      coverLetterAparsFixedLine1[16] = s[16];
      coverLetterAparsFixedLine1[17] = s[17];
      coverLetterAparsFixedLine1[18] = s[18];
      coverLetterAparsFixedLine1[19] = s[19];
      coverLetterAparsFixedLine1[20] = s[20];
      coverLetterAparsFixedLine1[21] = s[21];
      coverLetterAparsFixedLine1[22] = s[22];
      coverLetterAparsFixedLine1[23] = s[23];
      coverLetterAparsFixedLine1[24] = s[24];
      coverLetterAparsFixedLine1[25] = s[25];
      coverLetterAparsFixedLine1[26] = s[26];
      coverLetterAparsFixedLine1[27] = s[27];
      coverLetterAparsFixedLine1[28] = s[28];
      coverLetterAparsFixedLine1[29] = s[29];
      coverLetterAparsFixedLine1[30] = s[30];
      coverLetterAparsFixedLine1[31] = s[31];
      coverLetterAparsFixedLine1[32] = s[32];
      coverLetterAparsFixedLine1[33] = s[33];
      coverLetterAparsFixedLine1[34] = s[34];
      coverLetterAparsFixedLine1[35] = s[35];
      coverLetterAparsFixedLine1[36] = s[36];
      coverLetterAparsFixedLine1[37] = s[37];
      coverLetterAparsFixedLine1[38] = s[38];
      coverLetterAparsFixedLine1[39] = s[39];
      coverLetterAparsFixedLine1[40] = s[40];
      coverLetterAparsFixedLine1[41] = s[41];
      coverLetterAparsFixedLine1[42] = s[42];
      coverLetterAparsFixedLine1[43] = s[43];
      coverLetterAparsFixedLine1[44] = s[44];
      coverLetterAparsFixedLine1[45] = s[45];
      coverLetterAparsFixedLine1[46] = s[46];
      coverLetterAparsFixedLine1[47] = s[47];
      coverLetterAparsFixedLine1[48] = s[48];
      coverLetterAparsFixedLine1[49] = s[49];
      coverLetterAparsFixedLine1[50] = s[50];
      coverLetterAparsFixedLine1[51] = s[51];
      coverLetterAparsFixedLine1[52] = s[52];
      coverLetterAparsFixedLine1[53] = s[53];
      coverLetterAparsFixedLine1[54] = s[54];
      coverLetterAparsFixedLine1[55] = s[55];
      coverLetterAparsFixedLine1[56] = s[56];
      coverLetterAparsFixedLine1[57] = s[57];
      coverLetterAparsFixedLine1[58] = s[58];
      coverLetterAparsFixedLine1[59] = s[59];
      coverLetterAparsFixedLine1[60] = s[60];
      coverLetterAparsFixedLine1[61] = s[61];
      coverLetterAparsFixedLine1[62] = s[62];
      coverLetterAparsFixedLine1[63] = s[63];
   }
    /**
     * Returns null until the setter or a direct assignment provides an array.
     */
    public byte[] getCoverLetterAparsFixedLine1()
   { return coverLetterAparsFixedLine1; }

    public void setCoverLetterApplicableReleaseLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Same fixed 64-byte copy. The companion String array coverLetterApplicableRelease is set
      // only through its own setter and is not consulted here.
      coverLetterApplicableReleaseLine1 = new byte[64];

      coverLetterApplicableReleaseLine1[0] = s[0];
      coverLetterApplicableReleaseLine1[1] = s[1];
      coverLetterApplicableReleaseLine1[2] = s[2];
      coverLetterApplicableReleaseLine1[3] = s[3];
      coverLetterApplicableReleaseLine1[4] = s[4];
      coverLetterApplicableReleaseLine1[5] = s[5];
      coverLetterApplicableReleaseLine1[6] = s[6];
      coverLetterApplicableReleaseLine1[7] = s[7];
      coverLetterApplicableReleaseLine1[8] = s[8];
      coverLetterApplicableReleaseLine1[9] = s[9];
      coverLetterApplicableReleaseLine1[10] = s[10];
      coverLetterApplicableReleaseLine1[11] = s[11];
      coverLetterApplicableReleaseLine1[12] = s[12];
      coverLetterApplicableReleaseLine1[13] = s[13];
      coverLetterApplicableReleaseLine1[14] = s[14];
      coverLetterApplicableReleaseLine1[15] = s[15];
      coverLetterApplicableReleaseLine1[16] = s[16];
      coverLetterApplicableReleaseLine1[17] = s[17];
      coverLetterApplicableReleaseLine1[18] = s[18];
      coverLetterApplicableReleaseLine1[19] = s[19];
      coverLetterApplicableReleaseLine1[20] = s[20];
      coverLetterApplicableReleaseLine1[21] = s[21];
      coverLetterApplicableReleaseLine1[22] = s[22];
      coverLetterApplicableReleaseLine1[23] = s[23];
      coverLetterApplicableReleaseLine1[24] = s[24];
      coverLetterApplicableReleaseLine1[25] = s[25];
      coverLetterApplicableReleaseLine1[26] = s[26];
      coverLetterApplicableReleaseLine1[27] = s[27];
      coverLetterApplicableReleaseLine1[28] = s[28];
      coverLetterApplicableReleaseLine1[29] = s[29];
      coverLetterApplicableReleaseLine1[30] = s[30];
      coverLetterApplicableReleaseLine1[31] = s[31];
      coverLetterApplicableReleaseLine1[32] = s[32];
      coverLetterApplicableReleaseLine1[33] = s[33];
      coverLetterApplicableReleaseLine1[34] = s[34];
      coverLetterApplicableReleaseLine1[35] = s[35];
      coverLetterApplicableReleaseLine1[36] = s[36];
      coverLetterApplicableReleaseLine1[37] = s[37];
      coverLetterApplicableReleaseLine1[38] = s[38];
      coverLetterApplicableReleaseLine1[39] = s[39];
      coverLetterApplicableReleaseLine1[40] = s[40];
      coverLetterApplicableReleaseLine1[41] = s[41];
      coverLetterApplicableReleaseLine1[42] = s[42];
      coverLetterApplicableReleaseLine1[43] = s[43];
      coverLetterApplicableReleaseLine1[44] = s[44];
      coverLetterApplicableReleaseLine1[45] = s[45];
      coverLetterApplicableReleaseLine1[46] = s[46];
      coverLetterApplicableReleaseLine1[47] = s[47];
      coverLetterApplicableReleaseLine1[48] = s[48];
      coverLetterApplicableReleaseLine1[49] = s[49];
      coverLetterApplicableReleaseLine1[50] = s[50];
      coverLetterApplicableReleaseLine1[51] = s[51];
      coverLetterApplicableReleaseLine1[52] = s[52];
      coverLetterApplicableReleaseLine1[53] = s[53];
      coverLetterApplicableReleaseLine1[54] = s[54];
      coverLetterApplicableReleaseLine1[55] = s[55];
      coverLetterApplicableReleaseLine1[56] = s[56];
      coverLetterApplicableReleaseLine1[57] = s[57];
      coverLetterApplicableReleaseLine1[58] = s[58];
      coverLetterApplicableReleaseLine1[59] = s[59];
      coverLetterApplicableReleaseLine1[60] = s[60];
      coverLetterApplicableReleaseLine1[61] = s[61];
      coverLetterApplicableReleaseLine1[62] = s[62];
      coverLetterApplicableReleaseLine1[63] = s[63];
   }
    /**
     * Returns the internal array itself, so a caller that needs to change it without affecting the
     * record should copy it first.
     */
    public byte[] getCoverLetterApplicableReleaseLine1()
   { return coverLetterApplicableReleaseLine1; }

    public void setCoverLetterEnvironmentLine1(byte[] s)
      throws IllegalArgumentException
   {
      // The new array is assigned to the field before the first read of s. A null or short s
      // therefore leaves a zero-filled or partly filled 64-byte array in place of the old value.
      coverLetterEnvironmentLine1 = new byte[64];

      coverLetterEnvironmentLine1[0] = s[0];
      coverLetterEnvironmentLine1[1] = s[1];
      coverLetterEnvironmentLine1[2] = s[2];
      coverLetterEnvironmentLine1[3] = s[3];
      coverLetterEnvironmentLine1[4] = s[4];
      coverLetterEnvironmentLine1[5] = s[5];
      coverLetterEnvironmentLine1[6] = s[6];
      coverLetterEnvironmentLine1[7] = s[7];
      coverLetterEnvironmentLine1[8] = s[8];
      coverLetterEnvironmentLine1[9] = s[9];
      coverLetterEnvironmentLine1[10] = s[10];
      coverLetterEnvironmentLine1[11] = s[11];
      coverLetterEnvironmentLine1[12] = s[12];
      coverLetterEnvironmentLine1[13] = s[13];
      coverLetterEnvironmentLine1[14] = s[14];
      coverLetterEnvironmentLine1[15] = s[15];
      coverLetterEnvironmentLine1[16] = s[16];
      coverLetterEnvironmentLine1[17] = s[17];
      coverLetterEnvironmentLine1[18] = s[18];
      coverLetterEnvironmentLine1[19] = s[19];
      coverLetterEnvironmentLine1[20] = s[20];
      coverLetterEnvironmentLine1[21] = s[21];
      coverLetterEnvironmentLine1[22] = s[22];
      coverLetterEnvironmentLine1[23] = s[23];
      coverLetterEnvironmentLine1[24] = s[24];
      coverLetterEnvironmentLine1[25] = s[25];
      coverLetterEnvironmentLine1[26] = s[26];
      coverLetterEnvironmentLine1[27] = s[27];
      coverLetterEnvironmentLine1[28] = s[28];
      coverLetterEnvironmentLine1[29] = s[29];
      coverLetterEnvironmentLine1[30] = s[30];
      coverLetterEnvironmentLine1[31] = s[31];
      coverLetterEnvironmentLine1[32] = s[32];
      coverLetterEnvironmentLine1[33] = s[33];
      coverLetterEnvironmentLine1[34] = s[34];
      coverLetterEnvironmentLine1[35] = s[35];
      coverLetterEnvironmentLine1[36] = s[36];
      coverLetterEnvironmentLine1[37] = s[37];
      coverLetterEnvironmentLine1[38] = s[38];
      coverLetterEnvironmentLine1[39] = s[39];
      coverLetterEnvironmentLine1[40] = s[40];
      coverLetterEnvironmentLine1[41] = s[41];
      coverLetterEnvironmentLine1[42] = s[42];
      coverLetterEnvironmentLine1[43] = s[43];
      coverLetterEnvironmentLine1[44] = s[44];
      coverLetterEnvironmentLine1[45] = s[45];
      coverLetterEnvironmentLine1[46] = s[46];
      coverLetterEnvironmentLine1[47] = s[47];
      coverLetterEnvironmentLine1[48] = s[48];
      coverLetterEnvironmentLine1[49] = s[49];
      coverLetterEnvironmentLine1[50] = s[50];
      coverLetterEnvironmentLine1[51] = s[51];
      coverLetterEnvironmentLine1[52] = s[52];
      coverLetterEnvironmentLine1[53] = s[53];
      coverLetterEnvironmentLine1[54] = s[54];
      coverLetterEnvironmentLine1[55] = s[55];
      coverLetterEnvironmentLine1[56] = s[56];
      coverLetterEnvironmentLine1[57] = s[57];
      coverLetterEnvironmentLine1[58] = s[58];
      coverLetterEnvironmentLine1[59] = s[59];
      coverLetterEnvironmentLine1[60] = s[60];
      coverLetterEnvironmentLine1[61] = s[61];
      coverLetterEnvironmentLine1[62] = s[62];
      coverLetterEnvironmentLine1[63] = s[63];
   }
    public byte[] getCoverLetterEnvironmentLine1()
   { return coverLetterEnvironmentLine1; }

    public void setCoverLetterPreReqCoReqLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Copies s[0] through s[63]. Given exactly 63 bytes, indexes 0 to 62 are copied and the read
      // of s[63] throws, leaving only the last byte of the new array at zero.
      coverLetterPreReqCoReqLine1 = new byte[64];

      coverLetterPreReqCoReqLine1[0] = s[0];
      coverLetterPreReqCoReqLine1[1] = s[1];
      coverLetterPreReqCoReqLine1[2] = s[2];
      coverLetterPreReqCoReqLine1[3] = s[3];
      coverLetterPreReqCoReqLine1[4] = s[4];
      coverLetterPreReqCoReqLine1[5] = s[5];
      coverLetterPreReqCoReqLine1[6] = s[6];
      coverLetterPreReqCoReqLine1[7] = s[7];
      coverLetterPreReqCoReqLine1[8] = s[8];
      coverLetterPreReqCoReqLine1[9] = s[9];
      coverLetterPreReqCoReqLine1[10] = s[10];
      coverLetterPreReqCoReqLine1[11] = s[11];
      coverLetterPreReqCoReqLine1[12] = s[12];
      coverLetterPreReqCoReqLine1[13] = s[13];
      coverLetterPreReqCoReqLine1[14] = s[14];
      coverLetterPreReqCoReqLine1[15] = s[15];
      coverLetterPreReqCoReqLine1[16] = s[16];
      coverLetterPreReqCoReqLine1[17] = s[17];
      coverLetterPreReqCoReqLine1[18] = s[18];
      coverLetterPreReqCoReqLine1[19] = s[19];
      coverLetterPreReqCoReqLine1[20] = s[20];
      coverLetterPreReqCoReqLine1[21] = s[21];
      coverLetterPreReqCoReqLine1[22] = s[22];
      coverLetterPreReqCoReqLine1[23] = s[23];
      coverLetterPreReqCoReqLine1[24] = s[24];
      coverLetterPreReqCoReqLine1[25] = s[25];
      coverLetterPreReqCoReqLine1[26] = s[26];
      coverLetterPreReqCoReqLine1[27] = s[27];
      coverLetterPreReqCoReqLine1[28] = s[28];
      coverLetterPreReqCoReqLine1[29] = s[29];
      coverLetterPreReqCoReqLine1[30] = s[30];
      coverLetterPreReqCoReqLine1[31] = s[31];
      coverLetterPreReqCoReqLine1[32] = s[32];
      coverLetterPreReqCoReqLine1[33] = s[33];
      coverLetterPreReqCoReqLine1[34] = s[34];
      coverLetterPreReqCoReqLine1[35] = s[35];
      coverLetterPreReqCoReqLine1[36] = s[36];
      coverLetterPreReqCoReqLine1[37] = s[37];
      coverLetterPreReqCoReqLine1[38] = s[38];
      coverLetterPreReqCoReqLine1[39] = s[39];
      coverLetterPreReqCoReqLine1[40] = s[40];
      coverLetterPreReqCoReqLine1[41] = s[41];
      coverLetterPreReqCoReqLine1[42] = s[42];
      coverLetterPreReqCoReqLine1[43] = s[43];
      coverLetterPreReqCoReqLine1[44] = s[44];
      coverLetterPreReqCoReqLine1[45] = s[45];
      coverLetterPreReqCoReqLine1[46] = s[46];
      coverLetterPreReqCoReqLine1[47] = s[47];
      coverLetterPreReqCoReqLine1[48] = s[48];
      coverLetterPreReqCoReqLine1[49] = s[49];
      coverLetterPreReqCoReqLine1[50] = s[50];
      coverLetterPreReqCoReqLine1[51] = s[51];
      coverLetterPreReqCoReqLine1[52] = s[52];
      coverLetterPreReqCoReqLine1[53] = s[53];
      coverLetterPreReqCoReqLine1[54] = s[54];
      coverLetterPreReqCoReqLine1[55] = s[55];
      coverLetterPreReqCoReqLine1[56] = s[56];
      coverLetterPreReqCoReqLine1[57] = s[57];
      coverLetterPreReqCoReqLine1[58] = s[58];
      coverLetterPreReqCoReqLine1[59] = s[59];
      coverLetterPreReqCoReqLine1[60] = s[60];
      coverLetterPreReqCoReqLine1[61] = s[61];
      coverLetterPreReqCoReqLine1[62] = s[62];
      coverLetterPreReqCoReqLine1[63] = s[63];
   }
    public byte[] getCoverLetterPreReqCoReqLine1()
   { return coverLetterPreReqCoReqLine1; }

    public void setCoverLetterSupercedesLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Fixed 64-byte copy into a new array; the String array coverLetterSupercedes is neither
      // read nor changed by this call.
      coverLetterSupercedesLine1 = new byte[64];

      coverLetterSupercedesLine1[0] = s[0];
      coverLetterSupercedesLine1[1] = s[1];
      coverLetterSupercedesLine1[2] = s[2];
      coverLetterSupercedesLine1[3] = s[3];
      coverLetterSupercedesLine1[4] = s[4];
      coverLetterSupercedesLine1[5] = s[5];
      coverLetterSupercedesLine1[6] = s[6];
      coverLetterSupercedesLine1[7] = s[7];
      coverLetterSupercedesLine1[8] = s[8];
      coverLetterSupercedesLine1[9] = s[9];
      coverLetterSupercedesLine1[10] = s[10];
      coverLetterSupercedesLine1[11] = s[11];
      coverLetterSupercedesLine1[12] = s[12];
      coverLetterSupercedesLine1[13] = s[13];
      coverLetterSupercedesLine1[14] = s[14];
      coverLetterSupercedesLine1[15] = s[15];
      coverLetterSupercedesLine1[16] = s[16];
      coverLetterSupercedesLine1[17] = s[17];
      coverLetterSupercedesLine1[18] = s[18];
      coverLetterSupercedesLine1[19] = s[19];
      coverLetterSupercedesLine1[20] = s[20];
      coverLetterSupercedesLine1[21] = s[21];
      coverLetterSupercedesLine1[22] = s[22];
      coverLetterSupercedesLine1[23] = s[23];
      coverLetterSupercedesLine1[24] = s[24];
      coverLetterSupercedesLine1[25] = s[25];
      coverLetterSupercedesLine1[26] = s[26];
      coverLetterSupercedesLine1[27] = s[27];
      coverLetterSupercedesLine1[28] = s[28];
      coverLetterSupercedesLine1[29] = s[29];
      coverLetterSupercedesLine1[30] = s[30];
      coverLetterSupercedesLine1[31] = s[31];
      coverLetterSupercedesLine1[32] = s[32];
      coverLetterSupercedesLine1[33] = s[33];
      coverLetterSupercedesLine1[34] = s[34];
      coverLetterSupercedesLine1[35] = s[35];
      coverLetterSupercedesLine1[36] = s[36];
      coverLetterSupercedesLine1[37] = s[37];
      coverLetterSupercedesLine1[38] = s[38];
      coverLetterSupercedesLine1[39] = s[39];
      coverLetterSupercedesLine1[40] = s[40];
      coverLetterSupercedesLine1[41] = s[41];
      coverLetterSupercedesLine1[42] = s[42];
      coverLetterSupercedesLine1[43] = s[43];
      coverLetterSupercedesLine1[44] = s[44];
      coverLetterSupercedesLine1[45] = s[45];
      coverLetterSupercedesLine1[46] = s[46];
      coverLetterSupercedesLine1[47] = s[47];
      coverLetterSupercedesLine1[48] = s[48];
      coverLetterSupercedesLine1[49] = s[49];
      coverLetterSupercedesLine1[50] = s[50];
      coverLetterSupercedesLine1[51] = s[51];
      coverLetterSupercedesLine1[52] = s[52];
      coverLetterSupercedesLine1[53] = s[53];
      coverLetterSupercedesLine1[54] = s[54];
      coverLetterSupercedesLine1[55] = s[55];
      coverLetterSupercedesLine1[56] = s[56];
      coverLetterSupercedesLine1[57] = s[57];
      coverLetterSupercedesLine1[58] = s[58];
      coverLetterSupercedesLine1[59] = s[59];
      coverLetterSupercedesLine1[60] = s[60];
      coverLetterSupercedesLine1[61] = s[61];
      coverLetterSupercedesLine1[62] = s[62];
      coverLetterSupercedesLine1[63] = s[63];
   }
    public byte[] getCoverLetterSupercedesLine1()
   { return coverLetterSupercedesLine1; }

    public void setErrorDescriptionLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Copies the first 64 bytes of s. errorDescription, the String array, and errorMessage, a
      // single String, are separate fields left untouched.
      errorDescriptionLine1 = new byte[64];

      errorDescriptionLine1[0] = s[0];
      errorDescriptionLine1[1] = s[1];
      errorDescriptionLine1[2] = s[2];
      errorDescriptionLine1[3] = s[3];
      errorDescriptionLine1[4] = s[4];
      errorDescriptionLine1[5] = s[5];
      errorDescriptionLine1[6] = s[6];
      errorDescriptionLine1[7] = s[7];
      errorDescriptionLine1[8] = s[8];
      errorDescriptionLine1[9] = s[9];
      errorDescriptionLine1[10] = s[10];
      errorDescriptionLine1[11] = s[11];
      errorDescriptionLine1[12] = s[12];
      errorDescriptionLine1[13] = s[13];
      errorDescriptionLine1[14] = s[14];
      errorDescriptionLine1[15] = s[15];
      errorDescriptionLine1[16] = s[16];
      errorDescriptionLine1[17] = s[17];
      errorDescriptionLine1[18] = s[18];
      errorDescriptionLine1[19] = s[19];
      errorDescriptionLine1[20] = s[20];
      errorDescriptionLine1[21] = s[21];
      errorDescriptionLine1[22] = s[22];
      errorDescriptionLine1[23] = s[23];
      errorDescriptionLine1[24] = s[24];
      errorDescriptionLine1[25] = s[25];
      errorDescriptionLine1[26] = s[26];
      errorDescriptionLine1[27] = s[27];
      errorDescriptionLine1[28] = s[28];
      errorDescriptionLine1[29] = s[29];
      errorDescriptionLine1[30] = s[30];
      errorDescriptionLine1[31] = s[31];
      errorDescriptionLine1[32] = s[32];
      errorDescriptionLine1[33] = s[33];
      errorDescriptionLine1[34] = s[34];
      errorDescriptionLine1[35] = s[35];
      errorDescriptionLine1[36] = s[36];
      errorDescriptionLine1[37] = s[37];
      errorDescriptionLine1[38] = s[38];
      errorDescriptionLine1[39] = s[39];
      errorDescriptionLine1[40] = s[40];
      errorDescriptionLine1[41] = s[41];
      errorDescriptionLine1[42] = s[42];
      errorDescriptionLine1[43] = s[43];
      errorDescriptionLine1[44] = s[44];
      errorDescriptionLine1[45] = s[45];
      errorDescriptionLine1[46] = s[46];
      errorDescriptionLine1[47] = s[47];
      errorDescriptionLine1[48] = s[48];
      errorDescriptionLine1[49] = s[49];
      errorDescriptionLine1[50] = s[50];
      errorDescriptionLine1[51] = s[51];
      errorDescriptionLine1[52] = s[52];
      errorDescriptionLine1[53] = s[53];
      errorDescriptionLine1[54] = s[54];
      errorDescriptionLine1[55] = s[55];
      errorDescriptionLine1[56] = s[56];
      errorDescriptionLine1[57] = s[57];
      errorDescriptionLine1[58] = s[58];
      errorDescriptionLine1[59] = s[59];
      errorDescriptionLine1[60] = s[60];
      errorDescriptionLine1[61] = s[61];
      errorDescriptionLine1[62] = s[62];
      errorDescriptionLine1[63] = s[63];
   }
    /**
     * Returns the internal array, which is null until set.
     */
    public byte[] getErrorDescriptionLine1()
   { return errorDescriptionLine1; }

    /**
     * The only private field in the class. It can be filled only through setIrisFileSym, which
     * makes it a 12-byte array each time, and otherwise stays null. It has no link to the String
     * irisFile.
     */
    private byte[] irisFileSym;
    public void setIrisFileSym(byte[] s)
      throws IllegalArgumentException
   {
      // Needs at least 12 input bytes: s[0] through s[11] are copied and the rest ignored. A
      // 5-byte input copies indexes 0 to 4, then throws ArrayIndexOutOfBoundsException at s[5],
      // leaving the new array's bytes 5 to 11 at zero.
      irisFileSym = new byte[12];

      irisFileSym[0] = s[0];
      irisFileSym[1] = s[1];
      irisFileSym[2] = s[2];
      irisFileSym[3] = s[3];
      irisFileSym[4] = s[4];
      irisFileSym[5] = s[5];
      irisFileSym[6] = s[6];
      irisFileSym[7] = s[7];
      irisFileSym[8] = s[8];
      irisFileSym[9] = s[9];
      irisFileSym[10] = s[10];
      irisFileSym[11] = s[11];
   }
    /**
     * Returns the private array itself. The field cannot be assigned from outside, but its bytes
     * can still be changed through this reference.
     */
    public byte[] getIrisFileSym()
   { return irisFileSym; }

   public void setLocalFixLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Replaces localFixLine1 with a fresh 64-byte copy of the first 64 bytes of s; localFix and
      // getLocalFixCount are unaffected.
      localFixLine1 = new byte[64];

      localFixLine1[0] = s[0];
      localFixLine1[1] = s[1];
      localFixLine1[2] = s[2];
      localFixLine1[3] = s[3];
      localFixLine1[4] = s[4];
      localFixLine1[5] = s[5];
      localFixLine1[6] = s[6];
      localFixLine1[7] = s[7];
      localFixLine1[8] = s[8];
      localFixLine1[9] = s[9];
      localFixLine1[10] = s[10];
      localFixLine1[11] = s[11];
      localFixLine1[12] = s[12];
      localFixLine1[13] = s[13];
      localFixLine1[14] = s[14];
      localFixLine1[15] = s[15];
      localFixLine1[16] = s[16];
      localFixLine1[17] = s[17];
      localFixLine1[18] = s[18];
      localFixLine1[19] = s[19];
      localFixLine1[20] = s[20];
      localFixLine1[21] = s[21];
      localFixLine1[22] = s[22];
      localFixLine1[23] = s[23];
      localFixLine1[24] = s[24];
      localFixLine1[25] = s[25];
      localFixLine1[26] = s[26];
      localFixLine1[27] = s[27];
      localFixLine1[28] = s[28];
      localFixLine1[29] = s[29];
      localFixLine1[30] = s[30];
      localFixLine1[31] = s[31];
      localFixLine1[32] = s[32];
      localFixLine1[33] = s[33];
      localFixLine1[34] = s[34];
      localFixLine1[35] = s[35];
      localFixLine1[36] = s[36];
      localFixLine1[37] = s[37];
      localFixLine1[38] = s[38];
      localFixLine1[39] = s[39];
      localFixLine1[40] = s[40];
      localFixLine1[41] = s[41];
      localFixLine1[42] = s[42];
      localFixLine1[43] = s[43];
      localFixLine1[44] = s[44];
      localFixLine1[45] = s[45];
      localFixLine1[46] = s[46];
      localFixLine1[47] = s[47];
      localFixLine1[48] = s[48];
      localFixLine1[49] = s[49];
      localFixLine1[50] = s[50];
      localFixLine1[51] = s[51];
      localFixLine1[52] = s[52];
      localFixLine1[53] = s[53];
      localFixLine1[54] = s[54];
      localFixLine1[55] = s[55];
      localFixLine1[56] = s[56];
      localFixLine1[57] = s[57];
      localFixLine1[58] = s[58];
      localFixLine1[59] = s[59];
      localFixLine1[60] = s[60];
      localFixLine1[61] = s[61];
      localFixLine1[62] = s[62];
      localFixLine1[63] = s[63];
   }
   public byte[] getLocalFixLine1()
   { return localFixLine1; }

    public void setMessageToSubmitterLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Fixed 64-byte copy. A longer s contributes only bytes 0 to 63, and messageToSubmitter, the
      // String array, is left as it was.
      messageToSubmitterLine1 = new byte[64];

      messageToSubmitterLine1[0] = s[0];
      messageToSubmitterLine1[1] = s[1];
      messageToSubmitterLine1[2] = s[2];
      messageToSubmitterLine1[3] = s[3];
      messageToSubmitterLine1[4] = s[4];
      messageToSubmitterLine1[5] = s[5];
      messageToSubmitterLine1[6] = s[6];
      messageToSubmitterLine1[7] = s[7];
      messageToSubmitterLine1[8] = s[8];
      messageToSubmitterLine1[9] = s[9];
      messageToSubmitterLine1[10] = s[10];
      messageToSubmitterLine1[11] = s[11];
      messageToSubmitterLine1[12] = s[12];
      messageToSubmitterLine1[13] = s[13];
      messageToSubmitterLine1[14] = s[14];
      messageToSubmitterLine1[15] = s[15];
      messageToSubmitterLine1[16] = s[16];
      messageToSubmitterLine1[17] = s[17];
      messageToSubmitterLine1[18] = s[18];
      messageToSubmitterLine1[19] = s[19];
      messageToSubmitterLine1[20] = s[20];
      messageToSubmitterLine1[21] = s[21];
      messageToSubmitterLine1[22] = s[22];
      messageToSubmitterLine1[23] = s[23];
      messageToSubmitterLine1[24] = s[24];
      messageToSubmitterLine1[25] = s[25];
      messageToSubmitterLine1[26] = s[26];
      messageToSubmitterLine1[27] = s[27];
      messageToSubmitterLine1[28] = s[28];
      messageToSubmitterLine1[29] = s[29];
      messageToSubmitterLine1[30] = s[30];
      messageToSubmitterLine1[31] = s[31];
      messageToSubmitterLine1[32] = s[32];
      messageToSubmitterLine1[33] = s[33];
      messageToSubmitterLine1[34] = s[34];
      messageToSubmitterLine1[35] = s[35];
      messageToSubmitterLine1[36] = s[36];
      messageToSubmitterLine1[37] = s[37];
      messageToSubmitterLine1[38] = s[38];
      messageToSubmitterLine1[39] = s[39];
      messageToSubmitterLine1[40] = s[40];
      messageToSubmitterLine1[41] = s[41];
      messageToSubmitterLine1[42] = s[42];
      messageToSubmitterLine1[43] = s[43];
      messageToSubmitterLine1[44] = s[44];
      messageToSubmitterLine1[45] = s[45];
      messageToSubmitterLine1[46] = s[46];
      messageToSubmitterLine1[47] = s[47];
      messageToSubmitterLine1[48] = s[48];
      messageToSubmitterLine1[49] = s[49];
      messageToSubmitterLine1[50] = s[50];
      messageToSubmitterLine1[51] = s[51];
      messageToSubmitterLine1[52] = s[52];
      messageToSubmitterLine1[53] = s[53];
      messageToSubmitterLine1[54] = s[54];
      messageToSubmitterLine1[55] = s[55];
      messageToSubmitterLine1[56] = s[56];
      messageToSubmitterLine1[57] = s[57];
      messageToSubmitterLine1[58] = s[58];
      messageToSubmitterLine1[59] = s[59];
      messageToSubmitterLine1[60] = s[60];
      messageToSubmitterLine1[61] = s[61];
      messageToSubmitterLine1[62] = s[62];
      messageToSubmitterLine1[63] = s[63];
   }
    public byte[] getMessageToSubmitterLine1()
  { return messageToSubmitterLine1; }

    public void setModulesMacrosLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Copies 64 bytes from s into a new array. A call with null fails at s[0] with
      // NullPointerException after the old modulesMacrosLine1 has already been discarded.
      modulesMacrosLine1 = new byte[64];

      modulesMacrosLine1[0] = s[0];
      modulesMacrosLine1[1] = s[1];
      modulesMacrosLine1[2] = s[2];
      modulesMacrosLine1[3] = s[3];
      modulesMacrosLine1[4] = s[4];
      modulesMacrosLine1[5] = s[5];
      modulesMacrosLine1[6] = s[6];
      modulesMacrosLine1[7] = s[7];
      modulesMacrosLine1[8] = s[8];
      modulesMacrosLine1[9] = s[9];
      modulesMacrosLine1[10] = s[10];
      modulesMacrosLine1[11] = s[11];
      modulesMacrosLine1[12] = s[12];
      modulesMacrosLine1[13] = s[13];
      modulesMacrosLine1[14] = s[14];
      modulesMacrosLine1[15] = s[15];
      modulesMacrosLine1[16] = s[16];
      modulesMacrosLine1[17] = s[17];
      modulesMacrosLine1[18] = s[18];
      modulesMacrosLine1[19] = s[19];
      modulesMacrosLine1[20] = s[20];
      modulesMacrosLine1[21] = s[21];
      modulesMacrosLine1[22] = s[22];
      modulesMacrosLine1[23] = s[23];
      modulesMacrosLine1[24] = s[24];
      modulesMacrosLine1[25] = s[25];
      modulesMacrosLine1[26] = s[26];
      modulesMacrosLine1[27] = s[27];
      modulesMacrosLine1[28] = s[28];
      modulesMacrosLine1[29] = s[29];
      modulesMacrosLine1[30] = s[30];
      modulesMacrosLine1[31] = s[31];
      modulesMacrosLine1[32] = s[32];
      modulesMacrosLine1[33] = s[33];
      modulesMacrosLine1[34] = s[34];
      modulesMacrosLine1[35] = s[35];
      modulesMacrosLine1[36] = s[36];
      modulesMacrosLine1[37] = s[37];
      modulesMacrosLine1[38] = s[38];
      modulesMacrosLine1[39] = s[39];
      modulesMacrosLine1[40] = s[40];
      modulesMacrosLine1[41] = s[41];
      modulesMacrosLine1[42] = s[42];
      modulesMacrosLine1[43] = s[43];
      modulesMacrosLine1[44] = s[44];
      modulesMacrosLine1[45] = s[45];
      modulesMacrosLine1[46] = s[46];
      modulesMacrosLine1[47] = s[47];
      modulesMacrosLine1[48] = s[48];
      modulesMacrosLine1[49] = s[49];
      modulesMacrosLine1[50] = s[50];
      modulesMacrosLine1[51] = s[51];
      modulesMacrosLine1[52] = s[52];
      modulesMacrosLine1[53] = s[53];
      modulesMacrosLine1[54] = s[54];
      modulesMacrosLine1[55] = s[55];
      modulesMacrosLine1[56] = s[56];
      modulesMacrosLine1[57] = s[57];
      modulesMacrosLine1[58] = s[58];
      modulesMacrosLine1[59] = s[59];
      modulesMacrosLine1[60] = s[60];
      modulesMacrosLine1[61] = s[61];
      modulesMacrosLine1[62] = s[62];
      modulesMacrosLine1[63] = s[63];
   }
    public byte[] getModulesMacrosLine1()
   { return modulesMacrosLine1; }

    public void setProblemConclusionLine1(byte[] s)
      throws IllegalArgumentException
   {
      // Same 64-byte copy rule. problemConclusion is independent, so getProblemConclusionCount is
      // not affected by this call.
      problemConclusionLine1 = new byte[64];

      problemConclusionLine1[0] = s[0];
      problemConclusionLine1[1] = s[1];
      problemConclusionLine1[2] = s[2];
      problemConclusionLine1[3] = s[3];
      problemConclusionLine1[4] = s[4];
      problemConclusionLine1[5] = s[5];
      problemConclusionLine1[6] = s[6];
      problemConclusionLine1[7] = s[7];
      problemConclusionLine1[8] = s[8];
      problemConclusionLine1[9] = s[9];
      problemConclusionLine1[10] = s[10];
      problemConclusionLine1[11] = s[11];
      problemConclusionLine1[12] = s[12];
      problemConclusionLine1[13] = s[13];
      problemConclusionLine1[14] = s[14];
      problemConclusionLine1[15] = s[15];
      problemConclusionLine1[16] = s[16];
      problemConclusionLine1[17] = s[17];
      problemConclusionLine1[18] = s[18];
      problemConclusionLine1[19] = s[19];
      problemConclusionLine1[20] = s[20];
      problemConclusionLine1[21] = s[21];
      problemConclusionLine1[22] = s[22];
      problemConclusionLine1[23] = s[23];
      problemConclusionLine1[24] = s[24];
      problemConclusionLine1[25] = s[25];
      problemConclusionLine1[26] = s[26];
      problemConclusionLine1[27] = s[27];
      problemConclusionLine1[28] = s[28];
      problemConclusionLine1[29] = s[29];
      problemConclusionLine1[30] = s[30];
      problemConclusionLine1[31] = s[31];
      problemConclusionLine1[32] = s[32];
      problemConclusionLine1[33] = s[33];
      problemConclusionLine1[34] = s[34];
      problemConclusionLine1[35] = s[35];
      problemConclusionLine1[36] = s[36];
      problemConclusionLine1[37] = s[37];
      problemConclusionLine1[38] = s[38];
      problemConclusionLine1[39] = s[39];
      problemConclusionLine1[40] = s[40];
      problemConclusionLine1[41] = s[41];
      problemConclusionLine1[42] = s[42];
      problemConclusionLine1[43] = s[43];
      problemConclusionLine1[44] = s[44];
      problemConclusionLine1[45] = s[45];
      problemConclusionLine1[46] = s[46];
      problemConclusionLine1[47] = s[47];
      problemConclusionLine1[48] = s[48];
      problemConclusionLine1[49] = s[49];
      problemConclusionLine1[50] = s[50];
      problemConclusionLine1[51] = s[51];
      problemConclusionLine1[52] = s[52];
      problemConclusionLine1[53] = s[53];
      problemConclusionLine1[54] = s[54];
      problemConclusionLine1[55] = s[55];
      problemConclusionLine1[56] = s[56];
      problemConclusionLine1[57] = s[57];
      problemConclusionLine1[58] = s[58];
      problemConclusionLine1[59] = s[59];
      problemConclusionLine1[60] = s[60];
      problemConclusionLine1[61] = s[61];
      problemConclusionLine1[62] = s[62];
      problemConclusionLine1[63] = s[63];
   }
   public byte[] getProblemConclusionLine1()
   { return problemConclusionLine1; }

    public void setProblemSummaryLine1(byte[] s)
       throws IllegalArgumentException
   {
      // Copies the first 64 bytes of s. With exactly 64 bytes in, the stored array matches s byte
      // for byte but is a separate object, so later writes to s do not reach problemSummaryLine1.
      problemSummaryLine1 = new byte[64];

      problemSummaryLine1[0] = s[0];
      problemSummaryLine1[1] = s[1];
      problemSummaryLine1[2] = s[2];
      problemSummaryLine1[3] = s[3];
      problemSummaryLine1[4] = s[4];
      problemSummaryLine1[5] = s[5];
      problemSummaryLine1[6] = s[6];
      problemSummaryLine1[7] = s[7];
      problemSummaryLine1[8] = s[8];
      problemSummaryLine1[9] = s[9];
      problemSummaryLine1[10] = s[10];
      problemSummaryLine1[11] = s[11];
      problemSummaryLine1[12] = s[12];
      problemSummaryLine1[13] = s[13];
      problemSummaryLine1[14] = s[14];
      problemSummaryLine1[15] = s[15];
      problemSummaryLine1[16] = s[16];
      problemSummaryLine1[17] = s[17];
      problemSummaryLine1[18] = s[18];
      problemSummaryLine1[19] = s[19];
      problemSummaryLine1[20] = s[20];
      problemSummaryLine1[21] = s[21];
      problemSummaryLine1[22] = s[22];
      problemSummaryLine1[23] = s[23];
      problemSummaryLine1[24] = s[24];
      problemSummaryLine1[25] = s[25];
      problemSummaryLine1[26] = s[26];
      problemSummaryLine1[27] = s[27];
      problemSummaryLine1[28] = s[28];
      problemSummaryLine1[29] = s[29];
      problemSummaryLine1[30] = s[30];
      problemSummaryLine1[31] = s[31];
      problemSummaryLine1[32] = s[32];
      problemSummaryLine1[33] = s[33];
      problemSummaryLine1[34] = s[34];
      problemSummaryLine1[35] = s[35];
      problemSummaryLine1[36] = s[36];
      problemSummaryLine1[37] = s[37];
      problemSummaryLine1[38] = s[38];
      problemSummaryLine1[39] = s[39];
      problemSummaryLine1[40] = s[40];
      problemSummaryLine1[41] = s[41];
      problemSummaryLine1[42] = s[42];
      problemSummaryLine1[43] = s[43];
      problemSummaryLine1[44] = s[44];
      problemSummaryLine1[45] = s[45];
      problemSummaryLine1[46] = s[46];
      problemSummaryLine1[47] = s[47];
      problemSummaryLine1[48] = s[48];
      problemSummaryLine1[49] = s[49];
      problemSummaryLine1[50] = s[50];
      problemSummaryLine1[51] = s[51];
      problemSummaryLine1[52] = s[52];
      problemSummaryLine1[53] = s[53];
      problemSummaryLine1[54] = s[54];
      problemSummaryLine1[55] = s[55];
      problemSummaryLine1[56] = s[56];
      problemSummaryLine1[57] = s[57];
      problemSummaryLine1[58] = s[58];
      problemSummaryLine1[59] = s[59];
      problemSummaryLine1[60] = s[60];
      problemSummaryLine1[61] = s[61];
      problemSummaryLine1[62] = s[62];
      problemSummaryLine1[63] = s[63];
   }
    public byte[] getProblemSummaryLine1()
  { return problemSummaryLine1; }

    public void setReturnCodesLine1(byte[] s)
         throws IllegalArgumentException
   {
      // 64-byte copy into a new array; returnCodes and getReturnCodesCount are unaffected.
      returnCodesLine1 = new byte[64];

      returnCodesLine1[0] = s[0];
      returnCodesLine1[1] = s[1];
      returnCodesLine1[2] = s[2];
      returnCodesLine1[3] = s[3];
      returnCodesLine1[4] = s[4];
      returnCodesLine1[5] = s[5];
      returnCodesLine1[6] = s[6];
      returnCodesLine1[7] = s[7];
      returnCodesLine1[8] = s[8];
      returnCodesLine1[9] = s[9];
      returnCodesLine1[10] = s[10];
      returnCodesLine1[11] = s[11];
      returnCodesLine1[12] = s[12];
      returnCodesLine1[13] = s[13];
      returnCodesLine1[14] = s[14];
      returnCodesLine1[15] = s[15];
      returnCodesLine1[16] = s[16];
      returnCodesLine1[17] = s[17];
      returnCodesLine1[18] = s[18];
      returnCodesLine1[19] = s[19];
      returnCodesLine1[20] = s[20];
      returnCodesLine1[21] = s[21];
      returnCodesLine1[22] = s[22];
      returnCodesLine1[23] = s[23];
      returnCodesLine1[24] = s[24];
      returnCodesLine1[25] = s[25];
      returnCodesLine1[26] = s[26];
      returnCodesLine1[27] = s[27];
      returnCodesLine1[28] = s[28];
      returnCodesLine1[29] = s[29];
      returnCodesLine1[30] = s[30];
      returnCodesLine1[31] = s[31];
      returnCodesLine1[32] = s[32];
      returnCodesLine1[33] = s[33];
      returnCodesLine1[34] = s[34];
      returnCodesLine1[35] = s[35];
      returnCodesLine1[36] = s[36];
      returnCodesLine1[37] = s[37];
      returnCodesLine1[38] = s[38];
      returnCodesLine1[39] = s[39];
      returnCodesLine1[40] = s[40];
      returnCodesLine1[41] = s[41];
      returnCodesLine1[42] = s[42];
      returnCodesLine1[43] = s[43];
      returnCodesLine1[44] = s[44];
      returnCodesLine1[45] = s[45];
      returnCodesLine1[46] = s[46];
      returnCodesLine1[47] = s[47];
      returnCodesLine1[48] = s[48];
      returnCodesLine1[49] = s[49];
      returnCodesLine1[50] = s[50];
      returnCodesLine1[51] = s[51];
      returnCodesLine1[52] = s[52];
      returnCodesLine1[53] = s[53];
      returnCodesLine1[54] = s[54];
      returnCodesLine1[55] = s[55];
      returnCodesLine1[56] = s[56];
      returnCodesLine1[57] = s[57];
      returnCodesLine1[58] = s[58];
      returnCodesLine1[59] = s[59];
      returnCodesLine1[60] = s[60];
      returnCodesLine1[61] = s[61];
      returnCodesLine1[62] = s[62];
      returnCodesLine1[63] = s[63];
   }
    public byte[] getReturnCodesLine1()
   { return returnCodesLine1; }

    public void setSrlsLine1(byte[] s)
         throws IllegalArgumentException
   {
      // Copies s[0] through s[63]. With 32 input bytes it copies indexes 0 to 31, then throws at
      // s[32], leaving bytes 32 to 63 at zero.
      srlsLine1 = new byte[64];

      srlsLine1[0] = s[0];
      srlsLine1[1] = s[1];
      srlsLine1[2] = s[2];
      srlsLine1[3] = s[3];
      srlsLine1[4] = s[4];
      srlsLine1[5] = s[5];
      srlsLine1[6] = s[6];
      srlsLine1[7] = s[7];
      srlsLine1[8] = s[8];
      srlsLine1[9] = s[9];
      srlsLine1[10] = s[10];
      srlsLine1[11] = s[11];
      srlsLine1[12] = s[12];
      srlsLine1[13] = s[13];
      srlsLine1[14] = s[14];
      srlsLine1[15] = s[15];
      srlsLine1[16] = s[16];
      srlsLine1[17] = s[17];
      srlsLine1[18] = s[18];
      srlsLine1[19] = s[19];
      srlsLine1[20] = s[20];
      srlsLine1[21] = s[21];
      srlsLine1[22] = s[22];
      srlsLine1[23] = s[23];
      srlsLine1[24] = s[24];
      srlsLine1[25] = s[25];
      srlsLine1[26] = s[26];
      srlsLine1[27] = s[27];
      srlsLine1[28] = s[28];
      srlsLine1[29] = s[29];
      srlsLine1[30] = s[30];
      srlsLine1[31] = s[31];
      srlsLine1[32] = s[32];
      srlsLine1[33] = s[33];
      srlsLine1[34] = s[34];
      srlsLine1[35] = s[35];
      srlsLine1[36] = s[36];
      srlsLine1[37] = s[37];
      srlsLine1[38] = s[38];
      srlsLine1[39] = s[39];
      srlsLine1[40] = s[40];
      srlsLine1[41] = s[41];
      srlsLine1[42] = s[42];
      srlsLine1[43] = s[43];
      srlsLine1[44] = s[44];
      srlsLine1[45] = s[45];
      srlsLine1[46] = s[46];
      srlsLine1[47] = s[47];
      srlsLine1[48] = s[48];
      srlsLine1[49] = s[49];
      srlsLine1[50] = s[50];
      srlsLine1[51] = s[51];
      srlsLine1[52] = s[52];
      srlsLine1[53] = s[53];
      srlsLine1[54] = s[54];
      srlsLine1[55] = s[55];
      srlsLine1[56] = s[56];
      srlsLine1[57] = s[57];
      srlsLine1[58] = s[58];
      srlsLine1[59] = s[59];
      srlsLine1[60] = s[60];
      srlsLine1[61] = s[61];
      srlsLine1[62] = s[62];
      srlsLine1[63] = s[63];
   }
    public byte[] getSrlsLine1()
   { return srlsLine1; }

   public void setTemporaryFixLine1(byte[] s)
         throws IllegalArgumentException
   {
      // Same rules as the other 64-byte copying setters: at least 64 bytes in, extra bytes
      // ignored, and the new array allocated first. temporaryFix and temporaryFixError are
      // untouched.
      temporaryFixLine1 = new byte[64];

      temporaryFixLine1[0] = s[0];
      temporaryFixLine1[1] = s[1];
      temporaryFixLine1[2] = s[2];
      temporaryFixLine1[3] = s[3];
      temporaryFixLine1[4] = s[4];
      temporaryFixLine1[5] = s[5];
      temporaryFixLine1[6] = s[6];
      temporaryFixLine1[7] = s[7];
      temporaryFixLine1[8] = s[8];
      temporaryFixLine1[9] = s[9];
      temporaryFixLine1[10] = s[10];
      temporaryFixLine1[11] = s[11];
      temporaryFixLine1[12] = s[12];
      temporaryFixLine1[13] = s[13];
      temporaryFixLine1[14] = s[14];
      temporaryFixLine1[15] = s[15];
      temporaryFixLine1[16] = s[16];
      temporaryFixLine1[17] = s[17];
      temporaryFixLine1[18] = s[18];
      temporaryFixLine1[19] = s[19];
      temporaryFixLine1[20] = s[20];
      temporaryFixLine1[21] = s[21];
      temporaryFixLine1[22] = s[22];
      temporaryFixLine1[23] = s[23];
      temporaryFixLine1[24] = s[24];
      temporaryFixLine1[25] = s[25];
      temporaryFixLine1[26] = s[26];
      temporaryFixLine1[27] = s[27];
      temporaryFixLine1[28] = s[28];
      temporaryFixLine1[29] = s[29];
      temporaryFixLine1[30] = s[30];
      temporaryFixLine1[31] = s[31];
      temporaryFixLine1[32] = s[32];
      temporaryFixLine1[33] = s[33];
      temporaryFixLine1[34] = s[34];
      temporaryFixLine1[35] = s[35];
      temporaryFixLine1[36] = s[36];
      temporaryFixLine1[37] = s[37];
      temporaryFixLine1[38] = s[38];
      temporaryFixLine1[39] = s[39];
      temporaryFixLine1[40] = s[40];
      temporaryFixLine1[41] = s[41];
      temporaryFixLine1[42] = s[42];
      temporaryFixLine1[43] = s[43];
      temporaryFixLine1[44] = s[44];
      temporaryFixLine1[45] = s[45];
      temporaryFixLine1[46] = s[46];
      temporaryFixLine1[47] = s[47];
      temporaryFixLine1[48] = s[48];
      temporaryFixLine1[49] = s[49];
      temporaryFixLine1[50] = s[50];
      temporaryFixLine1[51] = s[51];
      temporaryFixLine1[52] = s[52];
      temporaryFixLine1[53] = s[53];
      temporaryFixLine1[54] = s[54];
      temporaryFixLine1[55] = s[55];
      temporaryFixLine1[56] = s[56];
      temporaryFixLine1[57] = s[57];
      temporaryFixLine1[58] = s[58];
      temporaryFixLine1[59] = s[59];
      temporaryFixLine1[60] = s[60];
      temporaryFixLine1[61] = s[61];
      temporaryFixLine1[62] = s[62];
      temporaryFixLine1[63] = s[63];
   }
    public byte[] getTemporaryFixLine1()
  { return temporaryFixLine1; }



   //Returns the count of @aparDuplicates array of values
   public int getAparDuplicatesCount()
   {
      // Reads only the array length, so null elements count too. aparDuplicates starts null, so
      // this throws NullPointerException until setAparDups or a direct assignment supplies an
      // array. For setAparDups(new String[]{"A", "B"}) it returns 2.
      return aparDuplicates.length;
   }

   //Returns the count of @aparsFixedBy array of values
   public int getAparsFixedByCount()
   {
      // Throws NullPointerException while aparsFixedBy is null. An empty array gives 0, which lets
      // a caller tell a set-but-empty list from an unset one.
      return aparsFixedBy.length;
   }

   //Returns the count of @applicableComponentLvls array of values
   public int getApplicableComponentLvlsCount()
   {
      // Counts applicableComponentLvls only; the 64-byte applicableComponentLvlsLine1 is not
      // included.
      return applicableComponentLvls.length;
   }

   //Returns the count of @applicableLevel array of values
   public int getApplicableLevelCount()
   {
      // Like the other Count methods it does no null check, so callers test getApplicableLevel()
      // for null first when the field may be unset.
      return applicableLevel.length;
   }

   //Returns the count of @circumvention array of values.
   public int getCircumventionCount()
   {
      // Reads the length of circumvention, not of circumventionLine1, which would be 64 once set.
      return circumvention.length;
   }

   //Returns the count of @comments array of values.
   public int getCommentsCount()
   {
      // For setComments(new String[0]) this returns 0; before any set it throws
      // NullPointerException.
      return comments.length;
   }

   //Returns the count of @duplicates array of values
   public int getDuplicatesCount()
   {
      // Measures duplicates, not aparDuplicates, and ignores dupCount, so the three can report
      // different sizes.
      return duplicates.length;
   }

   //Returns the count of @feedbackAppliedDate array of values.
   public int getFeedbackAppliedDateCount()
   {
      // Counts feedbackAppliedDate alone; the other feedback arrays may be longer or shorter.
      return feedbackAppliedDate.length;
   }

   //Returns the count of @feedbackData array of values.
   public int getFeedbackDataCount()
   {
      // Returns the number of FeedbackData slots, null slots included.
      return feedbackData.length;
   }

   //Returns the count of @feedbackDetails array of values.
   public int getFeedbackDetailsCount()
   {
      // No check is made against the length of feedbackData or the other feedback arrays.
      return feedbackDetails.length;
   }

   //Returns the count of @feedbackEntryDate array of values.
   public int getFeedbackEntryDateCount()
   {
      // Throws NullPointerException while feedbackEntryDate is null.
      return feedbackEntryDate.length;
   }

   //Returns the count of @feedbackPhone array of values.
   public int getFeedbackPhoneCount()
   {
      // Counts feedbackPhone entries, null elements included.
      return feedbackPhone.length;
   }

   //Returns the count of @feedbackResult array of values.
   public int getFeedbackResultCount()
   {
      // Counts feedbackResult only; feedbackResultText is measured by its own method.
      return feedbackResult.length;
   }

   //Returns the count of @feedbackResultText array of values.
   public int getFeedbackResultTextCount()
   {

      // feedbackResultText is set separately from feedbackResult, so the two counts need not
      // match.
      return feedbackResultText.length;
   }

   //Returns the count of @fixComp array of values.
   public int getFixCompCount()
   {
      // Returns whatever length was passed to setFixComp, since that setter stores the array
      // without resizing.
      return fixComp.length;
   }

   //Returns the count of @irisFileSym byte array elements.
   public int getIrisFileSymCount()
   {
      // Returns 12 once setIrisFileSym has run, even if that call failed partway after allocating,
      // since that setter is the only way to assign the private field. Before that it throws
      // NullPointerException.
      return irisFileSym.length;
   }

   //Returns the count of @lastAlterTime byte array element.
   public int getLastAlterTimeCount()
   {
      // Returns 6 after setLastAlterTime. Because lastAlterTime is public, a direct assignment can
      // leave it at any length, and this returns that length.
      return lastAlterTime.length;
   }

   //Returns the count of @localFix array of values.
   public int getLocalFixCount()
   {
      // Counts localFix only; localFixLine1 is not counted.
      return localFix.length;
   }

   //Returns the count of @messageToSubmitter array of values.
   public int getMessageToSubmitterCount()
   {
      // Throws NullPointerException until messageToSubmitter is set.
      return messageToSubmitter.length;
   }

   //Returns the count of @modulesMacros array of values.
   public int getModulesMacrosCount()
   {
      // Null elements of modulesMacros are counted along with the rest.
      return modulesMacros.length;
   }

   //Returns the count of @problemConclusion array of values.
   public int getProblemConclusionCount()
   {
      // Returns 0 for an empty problemConclusion array and throws NullPointerException while the
      // field is null.
      return problemConclusion.length;
   }

   //Returns the count of @problemSummary array of values.
   public int getProblemSummaryCount()
   {
      // Independent of problemSummaryLine1, whose length would be 64 once set.
      return problemSummary.length;
   }

   //Returns the count of @ptfRequested array of values.
   public int getPtfRequestedCount()
   {
      // No de-duplication is done, so each repeated value in ptfRequested is counted.
      return ptfRequested.length;
   }

   //Returns the count of @reportedComp array of values.
   public int getReportedCompCount()
   {
      // Returns whatever length was passed to setReportedComp.
      return reportedComp.length;
   }

   //Returns the count of @returnCodes array of values.
   public int getReturnCodesCount()
   {
      // Counts returnCodes only; returnCodesLine1 is not included.
      return returnCodes.length;
   }

   //Returns the count of @srls array of values.
   public int getSrlsCount()
   {
      // Counts srls only; srlsLine1 is not included.
      return srls.length;
   }


   /**
    * Same rule as the other Count methods: it returns sysroutedFrom.length, null elements
    * included, and throws NullPointerException while the field is null.
    */
   public int getSysroutedFromCount()
   { return sysroutedFrom.length;}


   /**
    * Returns sysroutedTo.length; sysRouteOf, a single String, is not counted.
    */
   public int getSysroutedToCount()
   { return sysroutedTo.length;}

   //Returns the count of @temporaryFix array of values.
   public int getTemporaryFixCount()
   {
      // Throws NullPointerException while temporaryFix is null.
      return temporaryFix.length;
   }

   //Returns the count of @trackingList array of values.
   public int getTrackingListCount()
   {
      // Independent of astTrackingCount, which callers set separately.
      return trackingList.length;
   }

   // A record is confidential when it is pre-release or its security indicator is "Y".
   public boolean confidentialRecord()
  {
    // The || short-circuits: when preReleaseFlag is true the result is true without reading
    // secInt, so secInt may be null then. When the flag is false, secInt must be non-null or
    // equals throws NullPointerException. The match is exact and case-sensitive: "Y" gives true,
    // while "y", " Y" or "YES" give false. Example: preReleaseFlag false and secInt "N" returns
    // false.
    return (preReleaseFlag ||
            secInt.equals("Y")) ? true : false;
  }
}
