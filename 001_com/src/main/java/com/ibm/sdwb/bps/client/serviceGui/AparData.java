package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;

import java.util.Date;

/**
 * Save a copy of APAR data.
 * @see AparView
 */

public class AparData extends AparView {

    private String notifier_ = "";
    private String symptomKeyword_ = "";
    private String symptomCode_ = "";
    /**
     * Customer ID, PMR number, country code and branch start with these fixed non-empty values
     * rather than "". A new object reports them until the setters are called, and copy carries
     * them over.
     */
    private String customerID_ = "9999998";
    private String pmrNumber_ = "99999";
    private String countryCode_ = "000";
    private String branch_ = "998";
    private String customerName_ = "";
    private String area_ = "";
    private int ipCustomerCount_ = 0;
    private String owner_ = "";
    private String pmrText_ = "";
    private String systemLevel_ = "";
    private String submitter_ = "";
    private String submitterPhoneNumber_ = "";
    private String errorDescription_ = "";
    private String localFix_ = "";
    private String serverMessage_ = "";
    private String closingType_ = "";
    private String returnAnswerCode_ = "";
    private String cmvcComponentName_ = "";
    private String modMac_ = "";
    private String fixRelease_ = "";
    private String failingLevel_ = "";
    private String failingModule_ = "";
    private String supportCode_ = "";
    private String srls_ = "";
    private String applicableRels_ = "";
    private String usersAffected_ = "";
    private String probDescription_ = "";
    private String probSummary_ = "";
    private String probConclusion_ = "";
    private String recommendation_ = "";
    private String temporaryFix_ = "";
    private String circumvention_ = "";
    private String reasonCode_ = "";
    /**
     * hiperFlag_ starts as "N" and ze_ as 'N', while pe_ and ae_ start false.
     */
    private String hiperFlag_ = "N";
    private String hiperSymptoms_ = "";
    private String hiperRelief_ = "";
    private int editLevel_ = 0;
    /**
     * Each date is held twice, as a Date and as a raw string. Each setter changes only one form,
     * so nothing here keeps a pair in step.
     */
    private Date originalTargetDate_;
    private Date currentTargetDate_;
    private Date fixRequiredByDate_;
    private Date ptfTargetDate_;
    private String originalTargetDateStr_;
    private String currentTargetDateStr_;
    private String fixRequiredByDateStr_;
    private String ptfTargetDateStr_;
    private String statusDetail_ = "";
    private String reliefType_ = "";
    private String projectedCloseCode_ = "";
    private String solutionType_ = "";
    private boolean integrity_ = false;
    private String sysroutedParentInBps_ = "";
    /**
     * These lists start empty rather than null, so toString and the add methods work on a new
     * object. The setters may later replace them with null. pePtfs_ and logicallyDependentApars_
     * start null.
     */
    private Array reviewerRemarks_ = new Array();
    private String comments_ = "";
    private String returnCode_ = "";
    private String duplicateName_ = "";
    private boolean pe_;
    private boolean ae_;
    private char ze_ = 'N';
    private String defectRemarks_ = "";
    private boolean checkHoldData_ = false;
    private Array updateArray_ = new Array();
    private Array s2updateArray_ = new Array();
    private boolean specAttnFlag_ = false;
    private Array specAttnType_ = new Array();
    private SpecAttnKeyword productSpecificKeyword_ = new SpecAttnKeyword();
    private String defectRelease_ = "";
    private String transOwner_ = "";
    private String rerouteToComp_;
    private String rerouteUser_;
    private String rerouteToRel_;
    private String rerouteCTID_;
    private Array feedbackDataArray_ = new Array();
    private Array pePtfs_; // in which apar is included
    private String messageToSubmitter_;
    private String scratchpad_;
    private String testComments_;
    private com.ibm.sdwb.bps.persistence.AparCertificate certificate_;
    private String certEndCode_;
    private char aparType_;
    private Array logicallyDependentApars_;

    // defect open APar from field
    private String closedMode_ = "";

    private Array holdData_ = new Array();
    private Array aparIPPageData_ = new Array();

    private String closeDate = "";
    private String fixTestDate = "";
    private String receiptDate = "";
    private String submitDate = "";

    /**
     * Default constructor for an APAR object.
     */

    public AparData() {
    }

    /**
     * Copy an APAR object.
     */

    public AparData (AparData orig)
    {
        copy (orig);
    }
    /**
     * Overwrites this object's fields with orig's, AparView's part first. orig must not be null.
     * closeDate, fixTestDate,
     * receiptDate and submitDate are not assigned here, so this object keeps its own values for
     * them. Through the copy constructor those are the field defaults.
     */
    public void copy(AparData orig) {

        // AparView's fields come first. The rest of this method covers only the fields declared in
        // this class.
        super.copy(orig);

        this.notifier_= orig.notifier_;
        this.symptomKeyword_= orig.symptomKeyword_;
        this.symptomCode_= orig.symptomCode_;
        this.customerID_= orig.customerID_;
        this.pmrNumber_= orig.pmrNumber_;
        this.countryCode_= orig.countryCode_;
        this.branch_= orig.branch_;
        this.customerName_= orig.customerName_;
        this.area_= orig.area_;
        this.ipCustomerCount_= orig.ipCustomerCount_;
        this.owner_= orig.owner_;
        this.pmrText_= orig.pmrText_;
        this.systemLevel_= orig.systemLevel_;
        this.submitter_= orig.submitter_;
        this.submitterPhoneNumber_= orig.submitterPhoneNumber_;
        this.errorDescription_= orig.errorDescription_;
        this.localFix_= orig.localFix_;
        this.serverMessage_= orig.serverMessage_;
        this.closingType_= orig.closingType_;
        this.returnAnswerCode_= orig.returnAnswerCode_;
        this.cmvcComponentName_= orig.cmvcComponentName_;
        this.modMac_= orig.modMac_;
        this.fixRelease_= orig.fixRelease_;
        this.failingLevel_= orig.failingLevel_;
        this.failingModule_= orig.failingModule_;
        this.supportCode_= orig.supportCode_;
        srls_= orig.srls_;
        this.applicableRels_= orig.applicableRels_;
        this.usersAffected_= orig.usersAffected_;
        this.probDescription_= orig.probDescription_;
        this.probSummary_= orig.probSummary_;
        this.probConclusion_= orig.probConclusion_;
        this.recommendation_= orig.recommendation_;
        this.temporaryFix_= orig.temporaryFix_;
        this.circumvention_= orig.circumvention_;
        this.reasonCode_= orig.reasonCode_;
        this.hiperFlag_= orig.hiperFlag_;
        this.hiperSymptoms_= orig.hiperSymptoms_;
        this.hiperRelief_= orig.hiperRelief_;
        this.editLevel_= orig.editLevel_;
        // The Date objects are assigned, not cloned, so the copy and orig share the same Date
        // instances.
        this.originalTargetDate_= orig.originalTargetDate_;
        this.currentTargetDate_= orig.currentTargetDate_;
        this.fixRequiredByDate_= orig.fixRequiredByDate_;
        this.ptfTargetDate_= orig.ptfTargetDate_;
        this.originalTargetDateStr_= orig.originalTargetDateStr_;
        this.currentTargetDateStr_= orig.currentTargetDateStr_;
        this.fixRequiredByDateStr_= orig.fixRequiredByDateStr_;
        this.ptfTargetDateStr_= orig.ptfTargetDateStr_;
        this.statusDetail_= orig.statusDetail_;
        this.reliefType_= orig.reliefType_;
        this.projectedCloseCode_= orig.projectedCloseCode_;
        this.solutionType_= orig.solutionType_;
        this.integrity_= orig.integrity_;
        this.sysroutedParentInBps_= orig.sysroutedParentInBps_;
        this.reviewerRemarks_= orig.reviewerRemarks_;
        this.comments_= orig.comments_;
        this.defectRemarks_= orig.defectRemarks_;
        this.returnCode_= orig.returnCode_;
        this.duplicateName_= orig.duplicateName_;
        this.pe_= orig.pe_;
        this.ae_= orig.ae_;
        this.ze_= orig.ze_;
        // updateArray_, s2updateArray_, specAttnType_ and productSpecificKeyword_ are cloned, so
        // adding to the copy's lists through addUpdateToList, addS2updateToList or
        // addSpecAttnTypeToList leaves orig's lists as they were. All four must be non-null here.
        // Their setters accept any value, and a null one makes copy throw NullPointerException.
        this.updateArray_= (Array)orig.updateArray_.clone();
        this.s2updateArray_= (Array)orig.s2updateArray_.clone();
        this.specAttnFlag_= orig.specAttnFlag_;
        this.defectRelease_= orig.defectRelease_;
        this.checkHoldData_= orig.checkHoldData_;
        this.specAttnType_= (Array)orig.specAttnType_.clone();
        this.productSpecificKeyword_= (SpecAttnKeyword)orig.productSpecificKeyword_.clone();
        // holdData_, aparIPPageData_ and feedbackDataArray_ are assigned, not cloned, so the copy
        // and orig hold the same Array objects. A later addAparHoldData, removeAparHoldData,
        // addAparIPPageData or addFeedback on either object is seen by both. reviewerRemarks_,
        // logicallyDependentApars_ and certificate_ are shared the same way.
        this.holdData_ = orig.holdData_;
        this.aparIPPageData_ = orig.aparIPPageData_;
        this.transOwner_ = orig.transOwner_;
        this.rerouteToRel_ = orig.rerouteToRel_;
        this.rerouteToComp_ = orig.rerouteToComp_;
        this.rerouteCTID_ = orig.rerouteCTID_;
        this.rerouteUser_ = orig.rerouteUser_;
        this.feedbackDataArray_ = orig.feedbackDataArray_;
        // pePtfs_ has no initializer and stays null until setPePtfs is called, so it is tested
        // before cloning. A null value stays null in the copy.
        this.pePtfs_ = orig.pePtfs_ == null ? null : (Array)orig.pePtfs_.clone();
                this.messageToSubmitter_ = orig.messageToSubmitter_;
                this.scratchpad_ = orig.scratchpad_;
                this.testComments_ = orig.testComments_;
                this.certificate_ = orig.certificate_;
                this.certEndCode_ = orig.certEndCode_;
                this.aparType_ = orig.aparType_;
                this.logicallyDependentApars_ = orig.logicallyDependentApars_;
                this.closedMode_ = orig.closedMode_;
    }

    public Object clone() {
        // Builds the result through the copy constructor rather than Object.clone, so the cloned
        // and shared fields follow the rules of copy. A subclass that inherits this gets a plain
        // AparData back.
        return new AparData(this);
    }

    /**
     * return string-formated data
     */
    public String toString() {

        // Starts from AparView's text and appends one "Label: value" line per field.
        String s = super.toString();

        s += "Notifier: " + this.notifier_
          + " \n";
        s += "SymptomKeyword: " + this.symptomKeyword_
          + " \n";
        s += "SymptomCode: " + this.symptomCode_
          + " \n";
        s += "CustomerID: " + this.customerID_
          + " \n";
        s += "PmrNumber: " + this.pmrNumber_
          + " \n";
        s += "CountryCode: " + this.countryCode_
          + " \n";
        s += "Branch: " + this.branch_
          + " \n";
        s += "CustomerName: " + this.customerName_
          + " \n";
        s += "Area: " + this.area_
          + " \n";
        s += "IPCustomerCount: " + this.ipCustomerCount_
          + " \n";
        s += "PmrText: " + this.pmrText_
          + " \n";
        s += "SystemLevel: " + this.systemLevel_
          + " \n";
        s += "Submitter: " + this.submitter_
          + " \n";
        s += "SubmitterPhoneNumber: " + this.submitterPhoneNumber_
          + " \n";
        s += "ErrorDescription: " + this.errorDescription_
          + " \n";
        s += "Scratchpad: " + this.scratchpad_
          + " \n";
        s += "TestComment: " + this.testComments_
          + " \n";
        // certificate_ has no initializer and stays null until setCertificate, so it is tested
        // before getString is called.
        if (this.certificate_ != null) {
            s += "Certificate: " + this.certificate_.getString()
              + " \n";
        } else {
            s += "Ceritficate: \n";
        }
        s += "AparCertEnd: " + this.certEndCode_
          + " \n";
        s += "AparType: " + this.aparType_+"\n";
        s += "LocalFix: " + this.localFix_
          + " \n"; 
        s += "ServerMessage: " + this.serverMessage_
          + " \n"; 
        s += "ClosingType: " + this.closingType_
          + " \n"; 
        s += "CmvcComponentName: " + this.cmvcComponentName_
          + " \n"; 
        s += "ModMac: " + this.modMac_
          + " \n"; 
        s += "FixRelease: " + this.fixRelease_
          + " \n"; 
        s += "FailingLevel: " + this.failingLevel_
          + " \n";
        s += "FailingModule: " + this.failingModule_
          + " \n";
        s += "SupportCode: " + this.supportCode_
          + " \n";
        s += "Srls: " + this.srls_
          + " \n";
    s += "ApplicableRels: " + this.applicableRels_
          + " \n";
        s += "UsersAffected: " + this.usersAffected_
          + " \n";
        s += "ProbDescription: " + this.probDescription_
          + " \n";
        s += "ProbSummary: " + this.probSummary_
          + " \n";
        s += "ProbConclusion: " + this.probConclusion_
          + " \n";
        s += "Recommendation: " + this.recommendation_
          + " \n";
        s += "TemporaryFix: " + this.temporaryFix_
          + " \n";
        s += "Circumvention: " + this.circumvention_
          + " \n";
        s += "ReasonCode: " + this.reasonCode_
          + " \n";
        s += "HiperFlag: " + this.hiperFlag_
          + " \n";
        s += "HiperSymptoms: " + this.hiperSymptoms_
          + " \n";
        s += "HiperRelief: " + this.hiperRelief_
          + " \n";
        s += "EditLevel: " + this.editLevel_
          + " \n";
        // A null Date prints as "null". The raw string forms of the dates are not printed.
        s += "OriginalTargetDate: " + this.originalTargetDate_
          + " \n";
        s += "CurrentTargetDate: " + this.currentTargetDate_
          + " \n";
        s += "FixRequiredByDate: " + this.fixRequiredByDate_
          + " \n";
        s += "PtfTargetDate: " + this.ptfTargetDate_
          + " \n";
        s += "StatusDetail: " + this.statusDetail_
          + " \n";
       s += "ReliefType: " + this.reliefType_
          + " \n";
       s += "ProjectedCloseCode: " + this.projectedCloseCode_
          + " \n";
        s += "SolutionType: " + this.solutionType_
          + " \n";
        s += "Integrity: " + this.integrity_
          + " \n";
        s += "Sysrouted From : " + this.sysroutedParentInBps_
          + " \n";
        // No line break follows this value, so the Reviewer Remarks label starts on the same line.
        // A null list prints as "null".
        s += "Logically Dependent Apars : " + this.logicallyDependentApars_;

        s += "Reviewer Remarks : ";
        // reviewerRemarks_ can be null after setReviewerRemarks(null), so it is tested first. Each
        // element is cast to String and appended with no separator, so the remarks run together. A
        // non-String element throws ClassCastException.
        if (this.reviewerRemarks_ != null) {
            ArrayIterator reviewerRemarksCursor = this.reviewerRemarks_.begin();
            while (!reviewerRemarksCursor.atEnd()) {
                s += (String) reviewerRemarksCursor.get();
                reviewerRemarksCursor.advance();
            }
        }
        s += " \n";
        s += "Comments : " + this.comments_
          + " \n";
        s += "PMR Remarks : " + this.defectRemarks_;
        s += " \n";
        s += "Return Code : " + this.returnCode_
          + " \n";
        s += "Duplicate Name : " + this.duplicateName_
          + " \n";
        s += "TransactionPending : ";
        
                // transactionPending_ comes from AparView and is iterated without a null test.
                // Every element must be a TransactionPending.
                ArrayIterator iter = this.transactionPending_.begin();

                while (!iter.atEnd()) {
                    s += ((TransactionPending)iter.get()).getString()
                      + " ";
                        iter.advance();
        }
        
         s += " \n";
        s += "PE: " + this.pe_
          + " \n";
        s += "AE: " + this.ae_
          + "\n";
        s += "ZE: " + this.ze_
                  + "\n";

        s += "updateArray: ";

                // updateArray_ is not null-tested here, unlike reviewerRemarks_ and
                // feedbackDataArray_. Every element must be an UpdateEnum, printed by getString
                // followed by a space.
                ArrayIterator iter1 = this.updateArray_.begin();

                while (!iter1.atEnd()) {
                    s += ((UpdateEnum)iter1.get()).getString()
                      + " ";
                        iter1.advance();
            }
                s += " \nupdateArray: ";
                
                // s2updateArray_ must be non-null, and every element must be an S2updateEnum.
                ArrayIterator iter2 = this.s2updateArray_.begin();

            while (!iter2.atEnd()) {
                s += ((S2updateEnum)iter2.get()).getString()
                  + " ";
                    iter2.advance();
        }

        s += " \n";
        
        s += "specAttnFlag: " + this.specAttnFlag_
        + "\n";

        s += "specAttnType: ";
                
                // specAttnType_ must be non-null, and every element must be a SpecAttnType.
                ArrayIterator iter3 = this.specAttnType_.begin();

                while (!iter3.atEnd()) {
                    s += ((SpecAttnType)iter3.get()).getString()
                      + " ";
                    iter3.advance();
        }
                s += " \n";

        // productSpecificKeyword_ must be non-null here, or this throws NullPointerException.
        s += "ProductSpecificKeyword: " + this.productSpecificKeyword_.getString()
           + "\n";

        s += " \n";
        s += "Feedback Data : ";
        // feedbackDataArray_ can be null after setFeedbackData(null), so it is tested first. Every
        // element must be a FeedbackData and is appended through its toString, with no separator.
        if (this.feedbackDataArray_ != null) {
            ArrayIterator cursor= this.feedbackDataArray_.begin(); 
            while (!cursor.atEnd()){
                FeedbackData feedbackData = (FeedbackData)cursor.get(); 

                s += feedbackData;
                    cursor.advance(); 
            }
        }
        s += " \n";

        s += "Closed Mode= " + this.closedMode_;

        return s;

     }  //-------------------- toString()

    /**
     * @return true if and only if the name held in the apar object
     *              is equal to the name of the apar passed in
     */

    public boolean equals(Object obj)
       {
         // Identity rests on the name alone: two objects with equal name_ are equal whatever their
         // other fields hold. name_ must be non-null, or this throws NullPointerException. An
         // AparView that is not an AparData is never equal, even with the same name.
         return ((obj instanceof AparData)
             && (this.name_.equals(((AparData)obj).getName())));
       }

    /**
     * @return the hashcode of the apar object
     */

    public int hashCode() {
        // Must stay in step with equals, which also uses only name_. If the name changes while the
        // object sits in a hashed collection, it stays filed under the old hash. name_ must be
        // non-null.
        return (this.name_.hashCode());
    }

    /**
     * @return APAR notifier
     */

    public String getNotifier() {
        return notifier_;
    }

       /**
     * @return APAR Component where APAR is routed(retained in)
     */

    public String getRetainCompName(){
        // Alias for getRetCompName. setRetainCompName writes the same value.
        return getRetCompName();
    }
    
       /**
     * @return APAR Release where APAR is routed(retained in)
     */

    public String getRetainRelName(){
        // Alias for getRetRelName. setRetainRelName writes the same value.
        return getRetRelName();
    }

    /**
     * @return APAR symptomKeyword
     */

    public String getSymptomKeyword() {
        return symptomKeyword_;
    }

    /**
     * @return APAR symptomCode
     */

    public String getSymptomCode() {
        return symptomCode_;
    }

    /**
     * @return APAR Customer's ID
     */

    public String getCustomerID() {
        return customerID_;
    }

    /**
     * @return APAR pmrNumber
     */

    public String getPmrNumber() {
        return pmrNumber_;
    }

    /**
     * @return APAR branch code
     */

    public String getBranch() {
        return branch_;
    }

    /**
     * @return Apar apar customer name
     */

    public String getCustomerName() {
        return customerName_;
    }

    /**
     * @return area
     */

    public String getArea() {
        return area_;
    }

    /**
     * @return ipCustomerCount
     */

    public int getIPCustomerCount() {
        return ipCustomerCount_;
    }

    /**
     * @return APAR owner
     */

    public String getOwner() {
        // The owner is read from AparView's defect owner, not from owner_. setOwner writes to the
        // same place.
        return getDefectOwner();
    }

    /**
     * @return APAR pmrText
     */

    public String getPmrText() {
        return pmrText_;
    }

    /**
     * @return the Country Code for the APAR
     */

    public String getCountryCode() {
        return countryCode_;
    }

    /**
     * @return APAR systemlevel field
     */

    public String getSystemLevel() {
        return systemLevel_;
    }

    /**
     * @return APAR sumbitter
     */

    public String getSubmitter() {
        return submitter_;
    }

    /**
     * @return APAR submitterPhoneNumber
     */

    public String getSubmitterPhoneNumber() {
        return submitterPhoneNumber_;
    }

    /**
     * @return APAR errorDescription
     */

    public String getErrorDescription() {
        return errorDescription_;
    }

    /**
     * @return APAR localFix feild
     */

    public String getLocalFix() {
        return localFix_;
    }

    /**
     * @return APAR serverMessage
     */

    public String getServerMessage() {
        return serverMessage_;
    }

    /**
     * @return APAR ClosingType
     */

    public String getClosingType() {
        return closingType_;
    }

    /**
     * @return APAR returnAnswerCode
     */

    public String getReturnAnswerCode() {
        return returnAnswerCode_;
    }

    /**
     * @return APAR CMVC Component Name
     */

    public String getCmvcComponentName() {
        return cmvcComponentName_;
    }

        /**
         * @return APAR originator
         */

    public String getOriginator() {
        return getDefectOriginator();
        }


    /**
     * @return APAR failingLevel
     */

    public String getFailingLevel() {
        return failingLevel_;
    }

    /**
     * @return APAR fixRelease
     */

    public String getFixRelease() {
        return fixRelease_;
    }

    /**
     * @return APAR supportCode
     */

    public String getSupportCode() {
        return supportCode_;
    }

    /**
     * @return APAR failingModule
     */

    public String getFailingModule() {
        return failingModule_;
    }

    /**
     * @return APAR module MAC
     */

    public String getModMac() {
        return modMac_;
    }

    /**
     * @return APAR srls
     */

    public String getSrls() {
        return srls_;
    }

    /**
     * @return APAR applicableRels
     */

    public String getApplicableRels() {
        return applicableRels_;
    }

    /**
     * @return APAR usersAffected
     */

    public String getUsersAffected() {
        return usersAffected_;
    }

    /**
     * @return APAR probDescription
     */

    public String getProbDescription() {
        return probDescription_;
    }

    /**
     * @return APAR probSummary
     */

    public String getProbSummary() {
        return probSummary_;
    }

    /**
     * @return APAR probConclusion
     */

    public String getProbConclusion() {
        return probConclusion_;
    }

    /**
     * @return The comments by the developer to update the
     * resolution details of the APAR
     */

    public String getRecommendation() {
        return recommendation_;
    }

    /**
     * @return APAR TmeporaryFix
     */

    public String getTemporaryFix() {
        return temporaryFix_;
    }

    /**
     * @return APAR circumvention
     */

    public String getCircumvention() {
        return circumvention_;
    }

    /**
     * @return APAR reasonCode
     */

    public String getReasonCode() {
        return reasonCode_;
    }

    /**
     * @return APAR hiperFlag
     */

    public String getHiperFlag() {
        return hiperFlag_;
    }

    /**
     * @return APAR hiperSymptoms
     */

    public String getHiperSymptoms() {
        return hiperSymptoms_;
    }

    /**
     * @return APAR hiperRelief
     */

    public String getHiperRelief() {
        return hiperRelief_;
    }

    /**
     * @return APAR editLevel
     */

    public int getEditLevel() {
        return editLevel_;
    }

    /**
     * @return APAR originalTargetDate
     */

    public Date getOriginalTargetDate() {
        return originalTargetDate_;
    }

    /**
     * @return APAR currentTargetDate
     */

    public Date getCurrentTargetDate() {
        return currentTargetDate_;
    }

    /**
     * @return APAR FixRequiredByDate
     */

    public Date getFixRequiredByDate() {
        return fixRequiredByDate_;
    }

    /**
     * @return APAR ptfTargetDate
     */

    public Date getPtfTargetDate() {
        return ptfTargetDate_;
    }

    /**
     * @return APAR StringRawDate for originalTargetDate
     */

    public String getOriginalTargetDateString() {
        return originalTargetDateStr_;
    }

    /**
     * @return APAR StringRawDate for currentTargetDate
     */

    public String getCurrentTargetDateString() {
        return currentTargetDateStr_;
    }

    /**
     * @return APAR StringRawDate for fixRequiredByDate
     */

    public String getFixRequiredByDateString() {
        return fixRequiredByDateStr_;
    }

    /**
     * @return APAR StringRawDate for ptfTargetDate
     */

    public String getPtfTargetDateString() {
        return ptfTargetDateStr_;
    }
    
    /**
     * @return StatusDetail  
     */

    public String getStatusDetail() {
        return statusDetail_;
    }

/**
     * @return ReliefType  
     */

    public String getReliefType() {
        return reliefType_;
    }

    /**
     * @return ProjectedCloseCode  
     */

    public String getProjectedCloseCode() {
        return projectedCloseCode_;
    }


    /**
     * @return SolutionType  
     */

    public String getSolutionType() {
        return solutionType_;
    }


    /**
     * @return Integrity  
     */

    public boolean isIntegrity() {
        return integrity_;
    }

    /**
     * @return sysroutedParent
     */
    public String getSysroutedParentInBps() {
        return sysroutedParentInBps_;
    }

    /**
     * @return APAR ReviewerRemarks
     */

    public Array getReviewerRemarks() {
        // The getters return the stored Array itself, not a copy, so a caller that changes the
        // returned list changes this object.
        return reviewerRemarks_;
    }

    /**
     * @return APAR comments
     */

    public String getComments() {
        return comments_;
    }

        /**
         * @return APAR defectRemarks field
         */

    public String getDefectRemarks() {
        return defectRemarks_;
        }

    /**
     * @return APAR returnCode status
     */

    public String getReturnCode() {
        return returnCode_;
    }

    /**
         * @return APAR duplicate name if the apar close reason is duplicate
         */

    public String getDupName() {
                return duplicateName_;
    }

         /**
         * @return boolean value in value for a pe apar
         */

        public boolean isPE() {
                return pe_;
        }

         /**
         * @return boolean value in value for a ae apar
         */

        public boolean isAE() {
                return ae_;
        }

        /**
         * @return character value in value for a ze apar
         */

        public char getZE() {
                return ze_;
        }

    /**
     * @return S2updateArray 
     */

      public Array getS2updateArray() {
          return s2updateArray_;
    }

    /**
     * @return UpdateArray 
     */

      public Array getUpdateArray() {
          return updateArray_;
    }

    /**
     * @return SpecAttnFlag 
     */

      public boolean getSpecAttnFlag() {
          return specAttnFlag_;
    }

    /**
     * @return ProductSpecificKeyword 
     */

      public SpecAttnKeyword getProductSpecificKeyword() {
          return productSpecificKeyword_;
    }    
    
    /**
     * @return SpecAttnKeyword 
     */

      public SpecAttnKeyword getSpecAttnKeyword() {
          // Reads the same field as getProductSpecificKeyword. The two names are aliases, and so
          // are setSpecAttnKeyword and setProductSpecificKeyword.
          return productSpecificKeyword_;
    }    
    
    /**
     * @return SpecAttnType 
     */

      public Array getSpecAttnType() {
          return specAttnType_;
    }    
    
    /**
     * @return defectRelease 
     */

      public String getDefectRelease() {
          return defectRelease_;
    }   

     /**
     * @return hold data information
     */
      public Array getAparHoldData() {
          return holdData_;
    }

    /**
     * @return defect customer page information
     */
    public Array getAparIPPageData() {
        return aparIPPageData_;
    }

     /**
     * @return checkHoldData
     */
      public boolean isCheckHoldData() {
          return checkHoldData_;
    }    

     /**
      ** @return TransOwner
      */
      public String getTransOwner() {
        return transOwner_;
    }
     /**
      ** @return rerouteToComp
      */
      public String getRerouteToComp() {
        return rerouteToComp_;
    }
     /**
      ** @return rerouteToRel
      */
      public String getRerouteToRel() {
        return rerouteToRel_;
    }
     /**
      ** @return rerouteCTID
      */
      public String getRerouteCTID() {
        return rerouteCTID_;
    }

    /**
      ** @return rerouteUser
      */
    public String getRerouteUser() {
        return rerouteUser_;
    }

    /**
     ** @return Apar Feedback Data
     */
    public Array getFeedbackData() {
        return feedbackDataArray_;
    }

    /** 
     * Get the PTFs in which this APAR's CMVC defect is included. 
     * @return PTFs  
     */
    public Array getPePtfs() {
        return pePtfs_;
    } 
    
    /** 
     * Message to send to submitter. 
     * @return the messages that need to be sent to submitter if available  
     */
    public String getMessageToSubmitter() {
        return messageToSubmitter_;
    } 
    
    /** 
     * Get temporary comments  
     * @return temporary comments for Apar scratchpad
     */    
    public String getScratchpad() {
        return scratchpad_;
    } 
    
    /** 
     * Get the comments which will be sent to submitter after testing. 
     * @return the comments for testing   
     */
    public String getTestComments() {
        return testComments_;
    } 
    
    /** 
     * Get the certificate if this Apar is slated for PTF and is in a certification application 
     * @return Certificate 
     */    
    public com.ibm.sdwb.bps.persistence.AparCertificate getCertificate() {
        return certificate_;
    }  
    
    /**
     * Get the Certification End Code   
     * @return Certification End Code
     */
    public String getCertEndCode() {
            return certEndCode_;
        }

    /**
     * Get the Apar Type   
     * @return Apar Type
     */
    public char getAparType() {
    return aparType_;
    }   

    /**
     * Get the logically dependent Apars
     * @return array of the logically dependent apars
     */
    public Array getLogicallyDependentApars() {
    return logicallyDependentApars_;
    }

    // defect open APar from field
    public String getClosedMode() {
        return closedMode_;
    }

    /**
     * These four date strings start as "". copy does not carry them over, and toString does not
     * print them.
     */
    public String getCloseDate() {
        return closeDate;
    }
    
    public String getFixTestDate() {
        return fixTestDate;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getSubmitDate() {
        return submitDate;
    }

  
    /**
     * Store APAR notifier
     */

    public void setNotifier(String notifier) {
        this.notifier_= notifier;
    }

    /**
         * Set APAR RetainCompName
         */
    public void setRetainCompName(String retainCompName) {
        setRetCompName(retainCompName);
    }

    /**
         * Set APAR RetainRelName
         */
    public void setRetainRelName(String retainRelName) {
        setRetRelName(retainRelName);
    }

    /**
     * Store APAR symptom Keyword
     */

    public void setSymptomKeyword(String symptomKeyword) {
        this.symptomKeyword_= symptomKeyword;
    }

    /**
     * Store APAR symptom Code
     */

    public void setSymptomCode(String symptomCode) {
        this.symptomCode_= symptomCode;
    }

    /**
     * Store APAR Customer's ID
     */

    public void setCustomerID(String customerID) {
        this.customerID_= customerID;
    }

    /**
     * Store APAR pmrNumber
     */

    public void setPmrNumber(String pmrNum) {
        this.pmrNumber_= pmrNum;
    }

       /**
     * Store APAR Country Code
     */

    public void setCountryCode(String countryCode) {
        this.countryCode_= countryCode;
    }

    /**
     * Store APAR branchCode
     */

    public void setBranch(String branch) {
        this.branch_= branch;
    }

    /**
     * Store APAR apar customer name
     */

    public void setCustomerName(String customerName) {
        this.customerName_= customerName;
    }

    /**
     * Store APAR area
     */

    public void setArea(String area) {
        this.area_ = area;
    }

    /**
     * Store APAR ipCustomerCount
     */

    public void setIPCustomerCount(int ipCustomerCount) {
        this.ipCustomerCount_= ipCustomerCount;
    }

    /**
     * Store APAR defect owner
     */

    public void setOwner(String owner) {
        // Writes the defect owner kept by AparView. owner_ is left unchanged.
        setDefectOwner(owner);
    }

    /**
     * Store APAR pmrText
     */

    public void setPmrText(String pmrText) {
        this.pmrText_= pmrText;
    }

    /**
     * Store APAR SystemLevel
     */

    public void setSystemLevel(String systemLevel) {
        this.systemLevel_= systemLevel;
    }

    /**
     * Store APAR sumbitter
     */

    public void setSubmitter(String submitter) {
        this.submitter_= submitter;
    }

    /**
     * Store APAR submitter phone number
     */

    public void setSubmitterPhoneNumber(String submitterPhoneNumber) {
        this.submitterPhoneNumber_= submitterPhoneNumber;
    }

    /**
     * Store APAR ErrorDescription
     */

    public void setErrorDescription(String errorDescription) {
        this.errorDescription_= errorDescription;
    }

    /**
     * Store APAR Local fix
     */

    public void setLocalFix(String localFix) {
        this.localFix_= localFix;
    }

    /**
     * Store APAR ServerMessage
     */

    public void setServerMessage(String serverMessage) {
        this.serverMessage_= serverMessage;
    }

    /**
     * Store APAR ClosingType
     */

    public void setClosingType(String closingType) {
        this.closingType_= closingType;
    }
    /**
     * Store APAR Return answer code
     */

    public void setReturnAnswerCode(String returnAnswerCode) {
        this.returnAnswerCode_= returnAnswerCode;
    }
    /**
     * Store APAR CMVC component Name
     */

    public void setCmvcComponentName(String cmvcCompName) {
        this.cmvcComponentName_ = cmvcCompName;
    }

        /**
     * Store APAR originator
     */

    public void setOriginator(String originator) {
                setDefectOriginator(originator);
        }

    /**
     * Store APAR failingLevel
     */

    public void setFailingLevel(String failLevel) {
        this.failingLevel_= failLevel;
    }

    /**
     * Store APAR fixRelease
     */

    public void setFixRelease(String fixRel) {
        this.fixRelease_= fixRel;
    }

    /**
     * Store APAR supportCode
     */

    public void setSupportCode(String supCode) {
        this.supportCode_= supCode;
    }
    /**
     * Store APAR failingModule
     */

    public void setFailingModule(String failMod) {
        this.failingModule_= failMod;
    }

    /**
     * Store APAR module MAC
     */

    public void setModMac(String modMac) {
        this.modMac_= modMac;
    }

    /**
     * Store APAR srls
     */

    public void setSrls(String srls) {
        this.srls_= srls;
    }

    /**
     * Store APAR applicableRels
     */

    public void setApplicableRels(String rels) {
        this.applicableRels_= rels;
    }

    /**
     * Store APAR usersAffected
     */

    public void setUsersAffected(String usersAff) {
        this.usersAffected_= usersAff;
    }

    /**
     * Store APAR probConclusion
     */

    public void setProbConclusion(String probConclusion) {
        this.probConclusion_= probConclusion;
    }

    /**
     * Store APAR probDescription
     */

    public void setProbDescription(String probDescription) {
        this.probDescription_= probDescription;
    }

    /**
     * Store APAR probSummary
     */

    public void setProbSummary(String probSummary) {
        this.probSummary_= probSummary;
    }

    /**
     * Store APAR recommendation
     */

    public void setRecommendation(String recommendation) {
        this.recommendation_= recommendation;
    }

    /**
     * Store APAR temporaryFix
     */

    public void setTemporaryFix(String temporaryFix) {
        this.temporaryFix_= temporaryFix;
    }

    /**
     * store APAR circumvention
     */

    public void setCircumvention(String circumvention) {
        this.circumvention_= circumvention;
    }

    /**
     * Store APAR reasonCode
     */

    public void setReasonCode(String reasonCode) {
        this.reasonCode_ = reasonCode;
    }

    /**
     * Store APAR hiperFlag
     */

    public void setHiperFlag(String hiperFlag) {
        this.hiperFlag_ = hiperFlag;
    }

    /**
     * Store APAR hiperSymptoms
     */

    public void setHiperSymptoms(String symptoms) {
        this.hiperSymptoms_ = symptoms;
    }

    /**
     * Store APAR hiperRelief
     */

    public void setHiperRelief(String hiperRelief) {
        this.hiperRelief_ = hiperRelief;
    }

    /**
     * Store APAR editLevel
     */

    public void setEditLevel(int editLevel) {
        this.editLevel_= editLevel;
    }

    /**
     * Store APAR original target date
     */

    public void setOriginalTargetDate(Date originalTargetDate) {
        this.originalTargetDate_= originalTargetDate;
    }

    /**
     * Store APAR current target date
     */

    public void setCurrentTargetDate(Date currentTargetDate) {
        this.currentTargetDate_= currentTargetDate;
    }

    /**
     * Store APAR target date by which the fix is required
     */

    public void setFixRequiredByDate(Date fixRequiredByDate) {
        this.fixRequiredByDate_= fixRequiredByDate;
    }

    /**
     * Store APAR PTF Target date
     */

    public void setPtfTargetDate(Date ptfTargetDate) {
                this.ptfTargetDate_= ptfTargetDate;
        }

        /**
     * Store APAR original target date string
     */

    public void setOriginalTargetDateString(String originalTargetDateStr) {
                this.originalTargetDateStr_= originalTargetDateStr;
        }

        /**
     * Store APAR current target date string
     */

    public void setCurrentTargetDateString(String currentTargetDateStr) {
                this.currentTargetDateStr_= currentTargetDateStr;
        }

        /**
     * Store APAR fix required by date string
     */

    public void setFixRequiredByDateString(String fixRequiredByDateStr) {
                this.fixRequiredByDateStr_= fixRequiredByDateStr;
        }

        /**
     * Store APAR PTF Target date string
     */

    public void setPtfTargetDateString(String ptfTargetDateStr) {
                this.ptfTargetDateStr_= ptfTargetDateStr;
        }

    /**
     * Store APAR StatusDetail
     */
    
    public void setStatusDetail(String statusDetail) {
        this.statusDetail_= statusDetail;
    }

    /**
     * Store APAR ReliefType
     */
    
    public void setReliefType(String reliefType) {
        this.reliefType_= reliefType;
    }

    /**
     * Store APAR ProjectedCloseCode
     */
    
    public void setProjectedCloseCode(String projectedCloseCode) {
        this.projectedCloseCode_ = projectedCloseCode;
    }

    /**
     * Store APAR Solution Type
     */
    
    public void setSolutionType(String solutionType) {
        this.solutionType_ = solutionType;
    }

    /**
     * Store Sysrouted Parent Of this APAR, for Sysrouted Apars only
     */
    public void setSysroutedParentInBps (String sysroutedParentInBps)
    {
        this.sysroutedParentInBps_ = sysroutedParentInBps;
    }

    /**
     * Store APAR Integrity
     */
    
    public void setIntegrity(boolean integrity) {
        this.integrity_ = integrity;
    }

    /**
     * Store APAR reviewer remarks
     */
    public void setReviewerRemarks(Array reviewerRemarks) {
        // Stored as given. A null list is allowed, and toString then skips the remarks.
        this.reviewerRemarks_ = reviewerRemarks;
    }

    /**
     * Store APAR user comment
     */

    public void setComments(String comments) {
        this.comments_= comments;
    }

        /**
     * store APAR defectRemarks
     */

    public void setDefectRemarks(String defectRemarks) {
                this.defectRemarks_= defectRemarks;
        }

    /**
     * store APAR Return Code status
     */

    public void setReturnCode(String returnCode) {
        this.returnCode_= returnCode;
    }

     /**
     * store APAR duplicate name
     */

    public void setDupName(String duplicateName) {
                this.duplicateName_= duplicateName;
     }

    /**
     * store PE value for APAR
     */

    public void setPE(boolean pe) {
        this.pe_= pe;
    }

    /**
     * store AE value for APAR
     */

    public void setAE(boolean ae) {
        this.ae_= ae;
    }

    public void setZE(char ze) {
        this.ze_= ze;
    }

    /**
     * store s2updateArray
     */    
    public void setS2updateArray(Array s2updateArray) {
        this.s2updateArray_= s2updateArray;
    }
    
    /*
    *
    * add the status definition to list
    **/
    public void addS2updateToList(S2updateEnum se) {
        // Unlike addFeedback, this method assumes the list is non-null. After
        // setS2updateArray(null) it throws NullPointerException. addUpdateToList,
        // addSpecAttnTypeToList, addAparHoldData, addAparIPPageData and the remove methods behave
        // the same way.
        this.s2updateArray_.add(se);     
    }
    
    public void setUpdateArray(Array updateArray) {
        this.updateArray_= updateArray;
    }

    public void addUpdateToList(UpdateEnum ue) {
        this.updateArray_.add(ue);
    }
    
    /**
     * Store APAR specAttnFlag_
     */

    public void setSpecAttnFlag(boolean flag) {
                this.specAttnFlag_= flag;
        }
    
    /**
     * Store APAR specAttnType_
     */

    public void setSpecAttnType(Array specAttnType) {
                this.specAttnType_= specAttnType;
        }

    public void addSpecAttnTypeToList(SpecAttnType sat) {
        this.specAttnType_.add(sat);
    }

    /**
     * Store APAR productSpecificKeyword_
     */

    public void setProductSpecificKeyword(SpecAttnKeyword keyword) {
                this.productSpecificKeyword_= keyword;
        }

        /**
     * Store APAR specAttnKeyword_
     */

    public void setSpecAttnKeyword(SpecAttnKeyword keyword) {
                this.productSpecificKeyword_= keyword;
        }
    
    /**
     * Store APAR DefectRelease_
     */

    public void setDefectRelease(String defectRelease) {
                this.defectRelease_= defectRelease;
        }

     /**
     * Store APAR HoldData information
     */

    public void setAparHoldData(Array array) {
                // Replaces the shared hold data list. A copy made before this call keeps the old
                // list.
                this.holdData_= array;
        }
    
     /**
     * Store APAR AparHoldData information
     */

    public void addAparHoldData(AparHoldData data) {
                this.holdData_.add(data);
        }
    
     /**
     * Remove APAR AparHoldData information
     */

    public void removeAparHoldData(AparHoldData data) {
                this.holdData_.remove(data);
        }

    public void setAparIPPageData(Array array) {
    this.aparIPPageData_= array;
    }
    
    public void addAparIPPageData(AparIPPageData data) {
    this.aparIPPageData_.add(data);
    }
    
    public void removeAparIPPageData(AparIPPageData data) {
    this.aparIPPageData_.remove(data);
    }

    /**
     * store checkHoldData
     */

    public void setCheckHoldData(boolean checkHoldData) {
                this.checkHoldData_= checkHoldData;
        }

     /**
      ** store TransOwner
      */
     public void setTransOwner(String owner) {
        this.transOwner_ = owner;
    }

     /**
      ** store RerouteToComp/Rel CTID 
      */
     public void setRerouteToComp(String rerouteToComp) {
        this.rerouteToComp_ = rerouteToComp; 
    }
     public void setRerouteToRel(String rerouteToRel) {
        this.rerouteToRel_ = rerouteToRel;      
    }
     public void setRerouteCTID(String rerouteCTID) {
        this.rerouteCTID_ = rerouteCTID;    
    }
      public void setRerouteUser(String user) {
        this.rerouteUser_ = user;
    }

    /**
     ** setFeedbackData -- store apar feed back data info
     */
    public void setFeedbackData(Array feedback) {
        // Null is allowed here. addFeedback and toString both handle a null list.
        this.feedbackDataArray_ = feedback;
    }

    /**
     ** addFeedback -- add feedback to APAR's feedback data array
     */
    public void addFeedback(FeedbackData fb)
    {
        // The list may have been set to null through setFeedbackData. A new Array is created in
        // that case, so this never fails on a null list.
        if (this.feedbackDataArray_ != null) {
            this.feedbackDataArray_.add(fb);
        } else {
            this.feedbackDataArray_ = new Array();
            this.feedbackDataArray_.add(fb);
        }
    }


    /** 
     * Store PTFs which include this apar's CMVC defect.
     */
    public void setPePtfs(Array ptfs)
    {
        // Stored as given. copy clones it, while getPePtfs returns it directly.
        this.pePtfs_ = ptfs;
    }
    
    /** 
     * Store text message that can be sent to submitter.
     */    
    public void setMessageToSubmitter(String text) {
        this.messageToSubmitter_ = text;
    } 

    /** 
     * Store scratchpad message
     */    
    public void setScratchpad(String scratchpad) {
        this.scratchpad_ = scratchpad;
    } 
    
    /** 
     * Store comments for testing 
     */    
    public void setTestComments(String testComment) {
        this.testComments_ = testComment;
    } 
    
    /** 
     * Set the certificate
     */    
    public void setCertificate(com.ibm.sdwb.bps.persistence.AparCertificate cert) {
        // Stored as given and shared by reference with copies. Null is allowed, and toString then
        // prints an empty certificate line.
        this.certificate_ = cert;     
    }   
    
    /**
     * Set the Certification End Code 
     */
    public void setCertEndCode(String certe) {
        this.certEndCode_ = certe;          
    } 

    /**
     * Set the Apar Type 
     */
    public void setAparType(char aparType) {
        this.aparType_ = aparType;          
    } 

    /**
     * Set the logically dependent Apars
     */
    public void setLogicallyDependentApars(Array apars) {
        // Stored as given and shared by reference with any copy made by copy.
        this.logicallyDependentApars_ = apars;
    }

    // defect open APar from field
    public void setClosedMode(String v) {
        closedMode_ = v;
    }

    public void setCloseDate(String v) {
        closeDate = v;
    }
    
    public void setFixTestDate(String v) {
        fixTestDate = v;
    }

    public void setReceiptDate(String v) {
        receiptDate = v;
    }

    public void setSubmitDate(String v) {
        submitDate = v;
    }

    /**
     * @return Apar View for APAR Data
     */
    public AparView toAparView(){
      // Calls AparView's clone, not the clone of this class, so the rules of copy here do not
      // apply to the result.
      return (AparView) super.clone();
    }
    
}
