package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Pair;
import COM.objectspace.jgl.Sorting;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparData;
import com.ibm.sdwb.bps.client.serviceGui.AparFilter;
import com.ibm.sdwb.bps.client.serviceGui.ServerHandler;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiException;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.cmvcUserExits.UserExitException;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service390.AparClosingText;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.AparSubmitterText;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service400.AparInfo;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Apar object defines a persistent object for APARs. Objects of this type 
 * are created anytime an APAR needs to be accessed from the database and can
 * be written back to the database if desired.
 * Apars are also serializable so that they can be transferred between 
 * different address spaces.
 */

public class Apar extends Persistence implements Serializable {
	/**
	* Temporary name given to a new APAR until it gets a database key,
	* after which its name is set to that key.
	*/
	public static final String aparTemporaryName = "tmpName";

	/** The pseudo separator: **************************************************.
	*/
	public static final String separator =
		"**************************************************";

	private boolean          eventSuccessful_ = true;
	private String           errorMessageText_ = "";
	
	private String           changeTeam_ = "";

	private TransactionPending event_;              

	private boolean rerouted_;             



	// begin instance variables
	private String                     name_ = "";
	private String                     sysroutedParentInBps_ = "";
	private String                     sysroutedParentInRetain_ = "";
	private String                     origParentInRetain_ = "";
	private String                     defectName_;
	private String                     retainCompName_;
	private String                     retainRelName_;
	private AparState                  state_;
	private Array                      transactionPending_;
	private ClosingType                closingType_;
	private String                     returnAnswerCode_;
	private HiperRelief                hiperRelief_;
	
	private HashSet                    hiperSymptomSet_;                     

	private int                        severity_;
	private String                     failingModule_;                     

	private String                     failingLevelSu_;                     

	private String                     hiperFlag_;
	private String                     pmrNumber_;
	private String                     branch_;
	private String                     country_;
	private String                     owner_;                     
	private String                     duplicateAparName_;                     
	private String                     testRelease_;                     
	private Date                       testTargetDate_;
	private Date                       originalTargetDate_;
	private Date                       currentTargetDate_;
	private Date                       requiredDate_;
	private String                     testTargetDateStr_;
	private String                     originalTargetDateStr_;
	private String                     currentTargetDateStr_;
	private String                     requiredDateStr_;
	private String                     reliefType_;
	private String                     projectedCloseCode_;
	private String                     solutionType_;
	private String                     statusDetail_;
	private String                     abstract_; 
	private String                     symptomCode_; 
	private String                     symptomKeyword_;

	/** system level where APAR occurred.
	*/
	private String                     systemLevel_;
	private String                     notifier_;

	/** APAR originator.
	*/
	private String                     originator_;
	private String                     cmvcCompName_;
	private boolean                    integrity_;
	private int                        editLevel_;

	private boolean                    PE_;
	
	private boolean                    AE_;                     

	private char                       ZE_;
	private String                     rerouteToComp_;
	private String                     rerouteToRel_;
	private String                     rerouteUser_;
	private String                     rerouteCTID_;
	private Array                      s2updateArray_;
	private Array                      updateArray_;
	private boolean                    specAttnFlag_;
	private Array                      specAttnType_;
	private SpecAttnKeyword            productSpecificKeyword_;



	// lazily loaded responder and submitter data
	private AparResponder              aparResponder_;     
	private AparSubmitter              aparSubmitter_;     
	private Array                      holdData_;
	private Array                      aparIPPage_;
	
	private String                     familyName_;
	private String                     defectRelease_;
	private String                     transOwner_;

	private Array                      feedbackArray_;
	private Array                      pePtfs_;
	private AparCertificate            certificate_; 
	private String                     certEndCode_;     
	private String                     customerName_;
	private String                     area_;
	private int                        ipCustomerCount_;
	private char                       aparType_;
	
	private Hashtable                  modMacs_;

	private String                     closedMode_;     
	// end instance variables



	/**
	 * Constructor for class com.ibm.sdwb.bps.persistence.Apar
	*/
	public Apar() {
		// A new APAR has severity 4, hiper flag "N" and a blank APAR type. Text fields start as
		// empty strings rather than null, so the string comparisons in this class need no null
		// checks. The dates and their strings start as null.
		super(new AparPH());
		defectName_ = "";
		retainCompName_ = "";
		retainRelName_ = "";
		rerouteUser_ = "";
		rerouteCTID_ = "";
		state_ = new AparState();
		transactionPending_ = new Array();
		closingType_ = new ClosingType();
		returnAnswerCode_ = "";
		hiperRelief_ = new HiperRelief();
		hiperSymptomSet_ = new HashSet();
		severity_ = 4;
		failingModule_ = "";
		failingLevelSu_ = "";
		rerouted_ = false;
		hiperFlag_ = "N";
		pmrNumber_ = "";
		branch_ = "";
		country_ = "";
		owner_ = "";
		duplicateAparName_ = "";
		testRelease_ = "";
		testTargetDate_ = null;
		originalTargetDate_ = null;
		currentTargetDate_ = null;
		requiredDate_ = null;
		testTargetDateStr_ = null;
		originalTargetDateStr_ = null;
		currentTargetDateStr_ = null;
		requiredDateStr_ = null;
		reliefType_ = "";
		projectedCloseCode_ = "";
		solutionType_ = "";
		statusDetail_ = "";
		abstract_ = "";
		symptomCode_ = "";
		symptomKeyword_ = "";
		systemLevel_ = "";
		notifier_ = "";
		originator_ = "";
		cmvcCompName_ = "";
		event_ = new TransactionPending();
		integrity_ = false;
		editLevel_ = 0;
		PE_ = false;
		AE_ = false;
		ZE_ = 'N';
		rerouteToComp_ = "";
		rerouteToRel_ = "";
		s2updateArray_ = new Array();
		updateArray_ = new Array();
		specAttnFlag_ = false;
		specAttnType_ = new Array();
		productSpecificKeyword_ = new SpecAttnKeyword();

		// The responder, submitter, hold data and IP pages stay null until first used; null means
		// not loaded.
		aparResponder_ = null;
		aparSubmitter_ = null; 
		holdData_ = null;
		aparIPPage_ = null;
		
		familyName_ = "";
		defectRelease_ = ""; 
		transOwner_ = "";

		((AparPH) ph_).setContainer(this);
		// Feedback likewise stays null until it is first read.
		feedbackArray_ = null;
		pePtfs_ = new Array();
		certificate_ = new AparCertificate();
		certEndCode_ = ""; 
		customerName_ = "";
		area_ = "";
		ipCustomerCount_ = 0;
		aparType_ = ' ';
		modMacs_ = new Hashtable();
		closedMode_ = "";
	}



	/**
	 * Constructor for com.ibm.sdwb.bps.persistence.Apar.
	 */
	public Apar(String name) throws SQLException {
		// Reads the APAR by name. Mod/macs are loaded eagerly; the other dependent data is loaded
		// lazily.
		this();
		name_ = name;
		readFromDB();
		checkModMacs();
	}



	/**
	 * Constructor for com.ibm.sdwb.bps.persistence.Apar.
	*/
	public Apar(int databaseKey) throws SQLException {
		// Same as the name constructor, but reads by database key.
		this();
		setDatabaseKey(databaseKey);
		readFromDB();
		checkModMacs();
	}



	/**
	 * Copy constructor for class com.ibm.sdwb.bps.persistence.Apar
	*/
	public Apar(Apar orig) {
		this();
		copy(orig);
	}



	/**
	 * @see java.lang.Object.clone
	*/
	public synchronized Object clone() {
		// The key is read before copying and set on the clone explicitly, so the clone refers to
		// the same database row as this APAR.
		int key = getDatabaseKey();
		Apar clone = new Apar(this);
		clone.setDatabaseKey(key);
		return clone;
	}



	/*
	 * @see com.ibm.sdwb.bps.persistence.Persistence.copy
	*/
	public synchronized void copy(Apar right) {
		// Mutable members are cloned so that edits to the copy do not reach the source, but
		// certificate_ is shared by reference. Lazily loaded members that are null in the source
		// keep this object's value, and hold data is not copied.
		super.copy(right);
		name_ = right.name_;
		sysroutedParentInBps_ = right.sysroutedParentInBps_;
		sysroutedParentInRetain_ = right.sysroutedParentInRetain_;
		origParentInRetain_ = right.origParentInRetain_;
		defectName_ = right.defectName_;
		retainCompName_ = right.retainCompName_;
		retainRelName_ = right.retainRelName_;
		rerouteUser_ = right.rerouteUser_;
		state_ = (AparState) right.state_.clone();
		transactionPending_ = (Array) right.transactionPending_.clone();
		closingType_ = (ClosingType) right.closingType_.clone();
		returnAnswerCode_ = right.returnAnswerCode_;
		hiperRelief_ = (HiperRelief) right.hiperRelief_.clone();
		hiperSymptomSet_ = (HashSet) right.hiperSymptomSet_.clone();
		severity_ = right.severity_;
		failingModule_ = right.failingModule_;
		failingLevelSu_ = right.failingLevelSu_;
		hiperFlag_ = right.hiperFlag_;
		pmrNumber_ = right.pmrNumber_;
		branch_ = right.branch_;
		country_ = right.country_;
		owner_ = right.owner_;
		duplicateAparName_ = right.duplicateAparName_;
		testRelease_ = right.testRelease_;
		testTargetDate_ = right.testTargetDate_;
		originalTargetDate_ = right.originalTargetDate_;
		currentTargetDate_ = right.currentTargetDate_;
		requiredDate_ = right.requiredDate_;
		testTargetDateStr_ = right.testTargetDateStr_;
		originalTargetDateStr_ = right.originalTargetDateStr_;
		currentTargetDateStr_ = right.currentTargetDateStr_;
		requiredDateStr_ = right.requiredDateStr_;
		reliefType_ = right.reliefType_;
		projectedCloseCode_ = right.projectedCloseCode_;
		solutionType_ = right.solutionType_;
		statusDetail_ = right.statusDetail_;
		abstract_ = right.abstract_;
		symptomCode_ = right.symptomCode_;
		symptomKeyword_ = right.symptomKeyword_;
		systemLevel_ = right.systemLevel_;
		rerouted_ = right.rerouted_;
		changeTeam_ = right.changeTeam_;
		notifier_ = right.notifier_;
		originator_ = right.originator_;
		cmvcCompName_ = right.cmvcCompName_;
		integrity_ = right.integrity_;
		editLevel_ = right.editLevel_;
		eventSuccessful_ = right.eventSuccessful_;
		errorMessageText_ = right.errorMessageText_;
		event_ = (TransactionPending) right.event_.clone();
		PE_ = right.PE_;
		AE_ = right.AE_;
		ZE_ = right.ZE_;
		rerouteToComp_ = right.rerouteToComp_;
		rerouteToRel_ = right.rerouteToRel_;
		rerouteCTID_ = right.rerouteCTID_;
		s2updateArray_ = (Array) right.s2updateArray_.clone();
		updateArray_ = (Array) right.updateArray_.clone();
		specAttnFlag_ = right.specAttnFlag_;
		specAttnType_ = (Array) right.specAttnType_.clone();
		productSpecificKeyword_ = (SpecAttnKeyword) right.productSpecificKeyword_.clone();
		if (right.aparIPPage_ != null)
			aparIPPage_ = (Array) right.aparIPPage_.clone();
		familyName_ = right.familyName_;
		defectRelease_ = right.defectRelease_;
		transOwner_ = right.transOwner_;
		if (right.feedbackArray_ != null)
			feedbackArray_ = (Array) right.feedbackArray_.clone();
		if (right.pePtfs_ != null)
			pePtfs_ = (Array) right.pePtfs_.clone();
		certificate_ = right.certificate_;
		certEndCode_ = right.certEndCode_;
		customerName_ = right.customerName_;
		area_ = right.area_;
		ipCustomerCount_ = right.ipCustomerCount_;
		aparType_ = right.aparType_;
		closedMode_ = right.closedMode_;
		if (right.aparResponder_ != null)
			aparResponder_ = (AparResponder) right.aparResponder_.clone();
		if (right.aparSubmitter_ != null)
			aparSubmitter_ = (AparSubmitter) right.aparSubmitter_.clone();
		if (right.modMacs_ != null)
			modMacs_ = (Hashtable) right.modMacs_.clone();
	}



	/**
	 * @see java.lang.Object.equals
	*/
	public boolean equals(Object obj) {
		// Equality depends only on the name, so two objects for the same APAR compare equal
		// whatever their other fields or keys.
		return obj instanceof Apar && name_.equals(((Apar) obj).getName());
	}



	/**
	 * @see java.lang.Object.toString
	*/
	public String toString() {
		String s = "key: " + databaseKey_ + "\n";
		s += "Name: " + name_ + "\n";
		s += "SysroutedParentInBps: " + sysroutedParentInBps_ + "\n";
		s += "SysroutedParentInRetain: " + sysroutedParentInRetain_ + "\n";
		s += "OrigParentInRetain: " + origParentInRetain_ + "\n";
		s += "DefectName: " + defectName_ + "\n";
		s += "RetainCompName: " + retainCompName_ + "\n";
		s += "RetainRelName: " + retainRelName_ + "\n";
		s += "ReroutedUser: " + rerouteUser_ + "\n";

		s += "State: " + state_.getString() + "\n";
		s += "TransactionPending: ";
		ArrayIterator iter = transactionPending_.begin();
		while (iter.hasMoreElements()) {
			s += ((TransactionPending) iter.nextElement()).getString();
			s += " ";
		}
		s += "\n";
		iter = null;

		s += "ClosingType: " + closingType_.getString() + "\n";
		s += "ReturnAnswerCode: " + returnAnswerCode_ + "\n";
		s += "HiperRelief: " + hiperRelief_.getString() + "\n";
		s += "HiperSymptoms: ";

		s += "rerouteToComp: " + rerouteToComp_ + "\n";
		s += "rerouteToRel: " + rerouteToRel_ + "\n";
		s += "rerouteCTID: " + rerouteCTID_ + "\n";

		HashSetIterator hiperSymptomIterator = hiperSymptomSet_.begin();
		while (hiperSymptomIterator.hasMoreElements()) {
			s += ((HiperSymptom) hiperSymptomIterator.nextElement()).getString();
			s += " ";
		}

		s += "\n";
		s += "\n";
		s += "Severity: " + severity_ + "\n";
		s += "FailingModule: " + failingModule_ + "\n";
		s += "FailingLevelSu: " + failingLevelSu_ + "\n";
		s += "Rerouted: " + rerouted_ + "\n";
		s += "HiperFlag: " + hiperFlag_ + "\n";
		s += "PmrNumber: " + pmrNumber_ + "\n";
		s += "Branch: " + branch_ + "\n";
		s += "Country: " + country_ + "\n";
		s += "Owner : " + owner_ + "\n";
		s += "DuplicateAparName: " + duplicateAparName_ + "\n";
		s += "TestRelease: " + testRelease_ + "\n";
		s += "TestTargetDate: " + testTargetDate_ + "\n";
		s += "OriginalTargetDate: " + originalTargetDate_ + "\n";
		s += "CurrentTargetDate: " + currentTargetDate_ + "\n";
		s += "RequiredDate: " + requiredDate_ + "\n";
		s += "ReliefType: " + reliefType_ + "\n";
		s += "ProjectedCloseCode: " + projectedCloseCode_ + "\n";
		s += "SolutionType: " + solutionType_ + "\n";
		s += "StatusDetail: " + statusDetail_ + "\n";
		s += "Abstract: " + abstract_ + "\n";
		s += "SymptomCode: " + symptomCode_ + "\n";
		s += "SymptomKeyword: " + symptomKeyword_ + "\n";
		s += "SystemLevel: " + systemLevel_ + "\n";
		s += "Notifier: " + notifier_ + "\n";
		s += "Originator: " + originator_ + "\n";
		s += "CmvcCompName: " + cmvcCompName_ + "\n";
		s += "Event: " + event_.getString() + "\n";
		s += "Integrity: " + integrity_ + "\n";
		s += "EditLevel: " + editLevel_ + "\n";
		s += "EventSuccessful: " + eventSuccessful_ + "\n";
		s += "ErrorMessageText: " + errorMessageText_ + "\n";
		s += "ChangeTeam: " + changeTeam_ + "\n";
		s += "PE: " + PE_ + "\n";
		s += "AE: " + AE_ + "\n";
		s += "ZE: " + ZE_ + "\n";

		if (certificate_ != null)
			s += "Certificate: " + certificate_.getString() + "\n";
		else
			s += "Certificate: \n";
		s += "Certificate End Code " + certEndCode_ + "\n";

		s += "rerouteToComp: " + rerouteToComp_ + "\n";
		s += "rerouteToRel: " + rerouteToRel_ + "\n";
		s += "rerouteUser: " + rerouteUser_ + "\n";
		s += "rerouteCTID: " + rerouteCTID_ + "\n";

		s += "s2updateArray: ";
		iter = s2updateArray_.begin();
		while (iter.hasMoreElements()) {
			s += ((S2updateEnum) iter.nextElement()).getString();
			s += " ";
		}
		s += "\n";
		iter = null;

		s += "updateArray: ";
		iter = updateArray_.begin();
		while (iter.hasMoreElements()) {
			s += ((UpdateEnum) iter.nextElement()).getString();
			s += " ";
		}
		s += "\n";
		iter = null;

		s += "specAttnFlag: " + specAttnFlag_ + " \n";
		s += "specAttnType: ";
		iter = specAttnType_.begin();
		while (iter.hasMoreElements()) {
			s += ((SpecAttnType) iter.nextElement()).getString();
			s += " ";
		}
		s += "\n";
		iter = null;

		s += "ProductSpecificKeyword: " + productSpecificKeyword_.getString() + " ";
		s += "\n";
		iter = null;

		s += "AparResponder: " + aparResponder_ + "\n";
		s += "AparSubmitter: " + aparSubmitter_ + "\n";
		s += "HoldData:      " + holdData_;
		s += "FamilyName: " + familyName_ + "\n";
		s += "DefectRelease: " + defectRelease_ + "\n";
		s += "TransOwner: " + transOwner_ + "\n";
		s += "Scratchpad: " + getScratchpad() + "\n";
		if (aparIPPage_ != null) {
			iter = aparIPPage_.begin();
			while (iter.hasMoreElements()) {
				s += ((AparIPPage) iter.nextElement()).toString();
				s += " ";
			}
		}
		iter = null;
		if (feedbackArray_ != null) {
			iter = feedbackArray_.begin();
			while (iter.hasMoreElements()) {
				s += ((Feedback) iter.nextElement()).toString();
				s += " ";
			}
		}
		s += "CustomerName: " + customerName_ + "\n";
		s += "Area: " + area_ + "\n";
		s += "IPCustomerCount: " + ipCustomerCount_ + "\n";
		s += "Mod/Macs: " + getModMacsAsString() + "\n";
		return s;
	}



	/**
	* Creates an AparData object containing all of the data of this Apar object.
	*/
	public AparData toAparData() {
		// Building the transfer object reads every lazily loaded part, so it may query the
		// database several times and throws Error if a read fails.
		AparData ad = new AparData();
		ad.setName(getName());
		ad.setDefectName(getDefectName());
		ad.setDefectOwner(null);
		ad.setNotifier(getNotifier());
		ad.setRetainCompName(getRetainCompName());
		ad.setRetainRelName(getRetainRelName());
		ad.setSymptomKeyword(getSymptomKeyword());
		ad.setSymptomCode(getSymptomCode());
		ad.setSeverity(getSeverity());
		ad.setCustomerID(getCustomerID());
		ad.setPmrNumber(getPmrNumber());
		ad.setBranch(getBranch());
		ad.setCountryCode(getCountry());
		ad.setCustomerName(getCustomerName());
		ad.setArea(getArea());
		ad.setIPCustomerCount(getIPCustomerCount());
		ad.setOwner(getOwner());
		ad.setPmrText(null);
		ad.setSystemLevel(getSystemLevel());
		ad.setSubmitter(getSubmitter());
		ad.setSubmitterPhoneNumber(getSubmitterPhoneNumber());
		ad.setAbstract(getAbstract());
		ad.setErrorDescription(getErrorDescription());
		ad.setLocalFix(getLocalFix());
		ad.setServerMessage(null);
		ad.setClosingType(getClosingType().getString());
		ad.setCmvcComponentName(getCmvcCompName());
		ad.setOriginator(getOriginator());
		ad.setFailingLevel(getFailingLevelSu());
		ad.setFixRelease(getFixRelease());
		ad.setLogicallyDependentApars(getLogicallyDependentApars());
		ad.setSupportCode(getSupportCode());
		ad.setFailingModule(getFailingModule());
		ad.setModMac(getModMacsAsString());
		ad.setSrls(getSrls());
		ad.setApplicableRels(getApplicableRels());
		ad.setUsersAffected(getUsersAffected());
		ad.setProbConclusion(getProbConclusion());
		ad.setTestComments(getTestComments());
		ad.setProbDescription(getProbDescription());
		ad.setProbSummary(getProbSummary());
		ad.setRecommendation(getRecommendation());
		ad.setTemporaryFix(getTemporaryFix());
		ad.setCircumvention(getCircumvention());
		ad.setReviewer(getReviewer());
		ad.setReasonCode(getReasonCode());
		ad.setHiperFlag(getHiperFlag());

		// Each symptom is followed by one blank, so two symptoms give a string ending in a blank,
		// and an empty set gives "".
		StringBuffer symptoms = new StringBuffer();
		HashSet set = getHiperSymptoms();
		HashSetIterator begin = set.begin();
		while(begin.hasMoreElements()) { 
			symptoms.append(((HiperSymptom) begin.nextElement()).getString());
			symptoms.append(" ");
		}
		ad.setHiperSymptoms(symptoms.toString());

		ad.setHiperRelief(getHiperRelief().getString("HiperRelief"));
		ad.setState(getState().getString("AparState"));
		ad.setEditLevel(getEditLevel());
		ad.setOriginalTargetDate(getOriginalTargetDate());
		ad.setCurrentTargetDate(getCurrentTargetDate());
		ad.setFixRequiredByDate(getRequiredDate());
		ad.setPtfTargetDate(getTestTargetDate());
		ad.setOriginalTargetDateString(getOriginalTargetDateString());
		ad.setCurrentTargetDateString(getCurrentTargetDateString());
		ad.setFixRequiredByDateString(getRequiredDateString());
		ad.setPtfTargetDateString(getTestTargetDateString());
		ad.setStatusDetail(getStatusDetail());

		ad.setReliefType(getReliefType());
		ad.setProjectedCloseCode(getProjectedCloseCode());
		ad.setSolutionType(getSolutionType());
		ad.setSysroutedParentInBps(getSysroutedParentInBps());

		ad.setIntegrity(isIntegrity());
		ad.setReviewerRemarks(getReviewerRemarks());
		ad.setComments(getComments());
		ad.setReturnCode(getReturnCode());
		ad.setDupName(getDuplicateAparName());
		ad.setTransactionPending(getTransactionPending());

		//flags
		ad.setPE(isPE());
		ad.setAE(isAE());
		ad.setZE(getZE());

		checkHoldDataObject();
		ArrayIterator iter = holdData_.begin();
		while (iter.hasMoreElements()) {
			AparHold data = (AparHold) iter.nextElement();
			AparHoldData ahd = data.toAparHoldData();
			// Each hold is tagged with the category "Apar" before it is handed to the receiver.
			ahd.setHoldCategory("Apar");
			ad.addAparHoldData(ahd);
		}

		checkAparIPPageObject();
		ArrayIterator ipPageIter = aparIPPage_.begin();
		while (ipPageIter.hasMoreElements()) {
			AparIPPage aparIPPage = (AparIPPage) ipPageIter.nextElement();
			ad.addAparIPPageData(aparIPPage.toAparIPPageData());
		}

		ad.setReturnAnswerCode(getReturnAnswerCode());

		ad.setFamilyName(getFamilyName());
		ad.setDefectRelease(getDefectRelease());
		ad.setDefectRemarks(getDefectComments()); 
		ad.setTransOwner(getTransOwner());
		ad.setScratchpad(getScratchpad());

		ad.setRerouteToComp(getRerouteToComp());
		ad.setRerouteToRel(getRerouteToRel());
		ad.setRerouteCTID(getRerouteCTID());
		ad.setRerouteUser(getRerouteUser());

		// getFeedback loads the list; the loop below then uses the loaded field directly.
		if (getFeedback() != null) {
			Array feedbackDataArray = new Array();
			for (int i = 0; i < feedbackArray_.size(); i++) {
				feedbackDataArray.add(((Feedback) feedbackArray_.at(i)).toFeedbackData());
			}
			ad.setFeedbackData(feedbackDataArray);
		}

		ad.setSpecAttnType(getSpecAttnType());

		// The receiver always gets an array; when this APAR has one, its own pePtfs_ is passed by
		// reference.
		if (pePtfs_ != null) {
			ad.setPePtfs(pePtfs_);
		} else {
			ad.setPePtfs(new Array());
		}

		ad.setCertificate(getCertificate());
		ad.setCertEndCode(getCertEndCode());
		ad.setProductSpecificKeyword(getProductSpecificKeyword());
		ad.setSpecAttnFlag(getSpecAttnFlag());
		ad.setMessageToSubmitter(getMessageToSubmitter());
		ad.setAparType(getAparType());
		ad.setClosedMode(getClosedMode());

		return ad;
	}



	/**
	* Creates a failure information object containing the minimum APAR data 
	* needed for AparClosing screen to perform its functions.
	*/
	public AparInfo toAparInfo() {

		return new AparInfo(getState().getString(), getSymptomCode(), getApplicableRels(), getSrls(), getUsersAffected(), getProbDescription(), getRecommendation(), getProbSummary(), getProbConclusion(), getCircumvention(), getTemporaryFix(), getAbstract(), getClosingType().getString(), getSysroutedParentInRetain());
	}



	/**
	* AparClosingText object is used for gui purposes. It contains minimal
	* fields for Retain closing text functionality. 
	*/
	public AparClosingText toAparClosingText() {
		return new AparClosingText(getApplicableRels(), getSrls(), getUsersAffected(), getProbDescription(), getRecommendation(), getProbSummary(), getProbConclusion(), getCircumvention(), getTemporaryFix(), getTestComments());
	}



	/**
	 * The submitter is loaded on first use. An APAR not yet in the database (key -1) gets an empty
	 * one; a saved one reads it by key. A failed read is rethrown as an unchecked Error, so the
	 * getters need not declare SQLException.
	 */
	private void checkAparSubmitterObject() {
		if (aparSubmitter_ == null) {
			if (getDatabaseKey() == -1) {
				aparSubmitter_ = new AparSubmitter();
			} else {
				try {
					aparSubmitter_ = new AparSubmitter(getDatabaseKey());
				} catch (SQLException e) {
					throw new Error("AparSubmitter[" + getDatabaseKey() + "]" + "does not exist");
				}
			}
		}
	}



	/**
	 * The responder follows the same lazy rule as the submitter.
	 */
	private void checkAparResponderObject() {
		if (aparResponder_ == null) {
			if (getDatabaseKey() == -1) {
				aparResponder_ = new AparResponder();
			} else {
				try {
					aparResponder_ = new AparResponder(getDatabaseKey());
				} catch (SQLException e) {
					throw new Error("AparResponder[" + getDatabaseKey() + "]" + "does not exist");
				}
			}
		}
	}



	/**
	 * Feedback is read by APAR name, not by key; key -1 gets an empty list.
	 */
	private void checkAparFeedback() {
		if (feedbackArray_ == null) {
			if (getDatabaseKey() == -1)
				feedbackArray_ = new Array();
			else {
				try {
					feedbackArray_ = Feedback.getAllFeedbackForApar(name_);
				} catch (SQLException e) {
					throw new Error("Feedback[" + getDatabaseKey() + "]" + "does not exist");
				}
			}
		}
	}



	/**
	 * Hold data is always read by APAR name, even before the APAR has a key.
	 */
	private void checkHoldDataObject() {
		if (holdData_ == null) {
			try {
				holdData_ = AparHold.getAllHoldDataForApar(name_);
			} catch (SQLException e) {
				throw new Error("HoldData[" + getDatabaseKey() + "]" + "does not exist for APAR:" + name_);
			}
		}
	}



	/**
	 * IP pages are likewise read by name, with no key check.
	 */
	private void checkAparIPPageObject() {
		if (aparIPPage_ == null) {
			try {
				aparIPPage_ = AparIPPage.getAllAparIPPage(name_);
			} catch (SQLException e) {
				throw new Error("AparIPPageData[" + getDatabaseKey() + "]" + "does not exist for APAR:" + name_);
			}

		}
	}



	/**
	 * @see com.ibm.sdwb.bps.persistence.Persistence.createInDB
	*/
	public void createInDB() throws SQLException {
		// iConnected records whether this call opened the connection. Only then does it commit,
		// roll back or disconnect, so a caller that already holds a connection keeps control of
		// its transaction.
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		try {
			// The parent row is created first, because the responder and submitter rows are stored
			// under the same database key.
			super.createInDB();
			if (aparResponder_ == null)
				aparResponder_ = new AparResponder();
			aparResponder_.setDatabaseKey(getDatabaseKey());
			aparResponder_.createInDB();

			if (aparSubmitter_ == null)
				aparSubmitter_ = new AparSubmitter();
			aparSubmitter_.setDatabaseKey(getDatabaseKey());
			aparSubmitter_.createInDB();

			if (modMacs_ != null) {
				Enumeration enumeration = modMacs_.elements();
				while (enumeration.hasMoreElements()) {
					ModMac modMac = (ModMac) enumeration.nextElement();
					modMac.createInDB();
				}
			}

			// Hold data is replaced, not merged: all rows for this APAR name are deleted, and
			// every held object is written again with key -1 so that writeToDB inserts a fresh
			// row. A null list means the hold data was never loaded, and the stored rows are left
			// alone.
			if (holdData_ != null) {
				AparHold.deleteHoldDataForApar(name_);
				ArrayIterator iter = holdData_.begin();
				while (iter.hasMoreElements()) {
					try {
						AparHold holdData = (AparHold) iter.nextElement();
						holdData.setAparName(name_);
						holdData.setDatabaseKey(-1);
						holdData.writeToDB();
					} catch (Exception e) {
						if (iConnected && Database.isConnected()) {
							Database.rollback(false);
							Database.disconnect();
						}
						throw (SQLException) e;
					}
				}
			}

			// Feedback rows are replaced by name in the same way; a null list leaves stored
			// feedback untouched.
			if (feedbackArray_ != null) {
				Feedback.deleteAllFeedbackForApar(name_);
				ArrayIterator iter = feedbackArray_.begin();
				while (iter.hasMoreElements()) {
					Feedback data = (Feedback) iter.nextElement();
					data.setDatabaseKey(-1);
					data.setAparName(name_);
					data.writeToDB();
				}
			}

			// Stored IP pages are deleted only when the in-memory list has entries, so an empty
			// list keeps the existing rows. Each page is written under this APAR's database key.
			if (aparIPPage_ != null) {
				if (aparIPPage_.size() != 0)
					AparIPPage.deleteAparIPPage(name_);
				ArrayIterator iter = aparIPPage_.begin();
				while (iter.hasMoreElements()) {
					try {
						AparIPPage ipPage = (AparIPPage) iter.nextElement();
						ipPage.setDatabaseKey(getDatabaseKey());
						ipPage.writeToDB();
					} catch (Exception e) {
						if (iConnected && Database.isConnected()) {
							Database.rollback(false);
							Database.disconnect();
						}
						throw (SQLException) e;
					}
				}
			}

			if (iConnected)
				Database.commit();
		} finally { 
			if (iConnected)
				Database.disconnect(); 
		}
	}



	/**
	 * @see com.ibm.sdwb.bps.persistence.Persistence.updateInDB
	*/

	public void updateInDB() throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		try {
			super.updateInDB();
			// The responder and submitter are written only when loaded; a null one has not been
			// read or changed since this object was built.
			if (aparResponder_ != null) {
				aparResponder_.setDatabaseKey(getDatabaseKey());
				aparResponder_.updateInDB();
			}
			if (aparSubmitter_ != null) {
				aparSubmitter_.setDatabaseKey(getDatabaseKey());
				aparSubmitter_.updateInDB();
			}
			if (modMacs_ != null) {
				Enumeration enumeration = modMacs_.elements();
				while (enumeration.hasMoreElements()) {
					ModMac modMac = (ModMac) enumeration.nextElement();
					modMac.updateInDB();
				}
			}
			// As in createInDB, hold data is rewritten from the in-memory list. Each row also
			// takes the current Retain component name, so a changed component is carried into the
			// holds.
			if (holdData_ != null) {
				AparHold.deleteHoldDataForApar(name_);
				ArrayIterator iter = holdData_.begin();
				while (iter.hasMoreElements()) {
					try {
						AparHold holdData = (AparHold) iter.nextElement();
						holdData.setAparName(name_);
						holdData.setDatabaseKey(-1);
						holdData.setRetCompName(getRetainCompName());
						holdData.writeToDB();
					} catch (Exception e) {
						if (iConnected && Database.isConnected()) {
							Database.rollback(false);
							Database.disconnect();
						}
						throw (SQLException) e;
					}
				}
			}

			if (feedbackArray_ != null) {
				Feedback.deleteAllFeedbackForApar(name_);
				ArrayIterator iter = feedbackArray_.begin();
				while (iter.hasMoreElements()) {
					Feedback data = (Feedback) iter.nextElement();
					// Resetting the key makes each feedback entry be inserted again after the
					// delete above.
					data.setDatabaseKey(-1);
					data.setAparName(name_);
					data.writeToDB();
				}
			}

			if (aparIPPage_ != null) {

				if (aparIPPage_.size() != 0)
					AparIPPage.deleteAparIPPage(name_);
				ArrayIterator iter = aparIPPage_.begin();
				while (iter.hasMoreElements()) {
					try {
						AparIPPage ipPage = (AparIPPage) iter.nextElement();
						// Marking the page as not in the database makes writeToDB insert it, since
						// the matching rows were just deleted.
						ipPage.setExistsInDB(false);
						ipPage.setDatabaseKey(getDatabaseKey());
						ipPage.writeToDB();
					} catch (Exception e) {
						e.printStackTrace();
						if (iConnected && Database.isConnected()) {
							Database.rollback(false);
							Database.disconnect();
						}
						throw (SQLException) e;
					}
				}
			}

			if (iConnected)
				Database.commit();
		} finally { 
			if (iConnected)
				Database.disconnect();
		}
	}



	/**
	 * @see com.ibm.sdwb.bps.persistence.Persistence.deleteFromDB
	*/
	public void deleteFromDB() throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		try {
			// Child rows are removed before super.deleteFromDB deletes the APAR row itself. When
			// verifyIsInDB fails, no child is touched, but the parent delete is still attempted.
			if (verifyIsInDB()) {
				if (aparResponder_ == null) {
					aparResponder_ = new AparResponder();
				}
				aparResponder_.setDatabaseKey(getDatabaseKey());
				aparResponder_.deleteFromDB();

				if (aparSubmitter_ == null) {
					aparSubmitter_ = new AparSubmitter();
				}
				aparSubmitter_.setDatabaseKey(getDatabaseKey());
				aparSubmitter_.deleteFromDB();

				// If the mod/macs are not loaded, their keys are read from the database so they
				// are still removed.
				if (modMacs_ != null) {
					Enumeration modMacEnum = modMacs_.elements();
					while (modMacEnum.hasMoreElements()) {
						ModMac modMac = (ModMac) modMacEnum.nextElement();
						modMac.deleteFromDB();
					}
				} else {
					// mod/macs not loaded: delete them by their keys in the db
					ModMac modMacObj = new ModMac();
					Vector modMacKeysForApar = modMacObj.getAllModMacKeysForApar(getName());
					if (modMacKeysForApar != null) {
						Enumeration keyEnum = modMacKeysForApar.elements();
						while (keyEnum.hasMoreElements()) {
							ModMac delModMac = new ModMac();
							delModMac.setDatabaseKey((Integer) keyEnum.nextElement());
							delModMac.deleteFromDB();
						}
					}
				}

				// Hold rows are deleted through the loaded list, or by APAR name when not loaded;
				// feedback and IP pages are always deleted by APAR name.
				if (holdData_ != null) {
					ArrayIterator iter = holdData_.begin();
					while (iter.hasMoreElements()) {
						AparHold data = (AparHold) iter.nextElement();
						data.setAparName(name_);
						data.deleteFromDB();
					}
				} else {
					AparHold.deleteHoldDataForApar(name_);
				}

				Feedback.deleteAllFeedbackForApar(name_);

				AparIPPage.deleteAparIPPage(name_);
			}

			super.deleteFromDB();
		} catch (Exception e) {
			e.printStackTrace();
			if (iConnected && Database.isConnected()) {
				Database.rollback(false);
				Database.disconnect();
			}
			throw (SQLException) e;
		} finally { 
			if (iConnected)
				Database.disconnect();
		}
	}



	/**
	 * This method deletes only the Mod/Macs for an APAR from the DB
	 */
	public void deleteModMacs() throws SQLException {
		// Deletes only the mod/mac rows: through the loaded map when present, otherwise through
		// the keys stored for this APAR name. The in-memory map is left as it is.
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		try {
			if (verifyIsInDB()) {

				if (modMacs_ != null) {
					Enumeration modMacEnum = modMacs_.elements();
					while (modMacEnum.hasMoreElements()) {
						ModMac modMac = (ModMac) modMacEnum.nextElement();
						modMac.deleteFromDB();
					}
				} else {
					ModMac modMacObj = new ModMac();
					System.out.println("In the deleteModMacs, b4 calling getAllModMacKeysForApar");
					Vector modMacKeysForApar = modMacObj.getAllModMacKeysForApar(getName());
					System.out.println("In the deleteModMacs, after  calling getAllModMacKeysForApar");
					if (modMacKeysForApar != null) {
						Enumeration keyEnum = modMacKeysForApar.elements();
						while (keyEnum.hasMoreElements()) {
							ModMac delModMac = new ModMac();
							delModMac.setDatabaseKey((Integer) keyEnum.nextElement());
							delModMac.deleteFromDB();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (iConnected && Database.isConnected()) {
				Database.rollback(false);
				Database.disconnect();
				throw (SQLException) e;
			}
		} finally { 
			if (iConnected)
				Database.disconnect();
		}
	}



	/**
	 * Sends this APAR's event to the service subsystem for the Retain update.
	 */
	public boolean updateRetain() throws SQLException {
		boolean rc = false;
		rc = Service.sendAparEventToService(databaseKey_);
		return rc;
	}



	/**
	 * This method inserts carriage return characters into a string 
	 * that is to be displayed in a GUI so that the string does not overflow
	 * the width of the display.
	 */	
	public String formatStringAsText(String inputString, int maxLengthPerLine) {
		// Wraps on word boundaries using three counters: changeLength is the letters already on
		// the current line, blankCounter the blanks after them, and totalLength their sum plus the
		// next word. Every appended word is followed by one blank, so the result ends in a blank,
		// and empty or all-blank input gives "". Example with maxLengthPerLine 5 and "aa bbb cc":
		// "aa" fits (total 2); "bbb" would make 2+3+1 = 6, so it starts a new line; "cc" would
		// make 3+2+1 = 6, so it wraps too. The result is "aa \nbbb \ncc ".
		int index = 0;
		String shortLine = null;
		String bigLine = null;
		String outputString = "";
		int endIndex = 0;
		int wordLength = 0;
		int changeLength = 0;
		int blankCounter = 0;
		int totalLength = 0;
		int inputStringLength = inputString.length();
		//
		// Split the input string into words.
		//
		StringTokenizer wordTokens = new StringTokenizer(inputString);
		int numOfWords = wordTokens.countTokens();
		String word = null;
		while (wordTokens.hasMoreTokens()) {
			//
			// Extract the next word token
			//
			word = wordTokens.nextToken();
			//
			// Figure out the location of the word in the input string
			// and the number of characters it contains
			//
			index = inputString.indexOf(word);
			// indexOf finds the first occurrence of the word, but the substring taken below always
			// has the word's own text and length, so a repeated word yields the same bigLine.
			endIndex = word.length() + index;
			wordLength = word.length();
			totalLength = changeLength + wordLength + blankCounter;
			//
			// Extract the word and place it in the variable bigLine
			//
			bigLine = inputString.substring(index, endIndex);
			
			// A word longer than a line is cut into pieces of maxLengthPerLine, each followed by a
			// newline, and its last piece stays open on the line. For example, a 12-letter word
			// with maximum 5 becomes pieces of 5, 5 and 2. The block below then resets the
			// counters, because totalLength already exceeds the maximum.
			if (wordLength > maxLengthPerLine) {
				//
				// If the word is longer than the maximum length
				// of a line, start processing it in the big word
				// process. First add a carriage return to the output
				// string to preserve all previous information
				//
				if (wordLength > changeLength + blankCounter)
					outputString = outputString + '\n';
				//
				// Break apart the word and separate it into segments
				// a max line length long. Continue breaking and insert
				// new lines until the word size is small enough.
				//
				while (wordLength > maxLengthPerLine) {
					shortLine =
						bigLine.substring(0, maxLengthPerLine);
					outputString += shortLine;
					outputString += '\n';
					bigLine = bigLine.substring(maxLengthPerLine);
					wordLength = bigLine.length();
				}
				//
				// When the word is small enough (less than the max length for
				// a line), append the whole thing onto the end of the output string
				//
				outputString += bigLine;
			}
			//
			// See if the remaining space in the line can hold
			// the word. If not, insert a carriage return
			//
			if (maxLengthPerLine - totalLength < 0) {
				//
				// Reset the length variables since the processing
				// just started a new line
				//
				changeLength = 0;
				blankCounter = 0;
				//
				// Insert a carriage return after the old line
				//
				if (word.length() <= maxLengthPerLine) {
					//
					// The word is short enough, just append the word
					// onto the current line
					//
					outputString += '\n';
					changeLength += wordLength;
					outputString += word;
					outputString += ' ';
					blankCounter++;
				}
			}
			// This test still uses the totalLength computed before the reset above, so a word that
			// was just moved to a new line is not appended a second time.
			if (maxLengthPerLine - totalLength >= 0) {
				//
				// The line will not be exceeded, so simply append
				// this word as is
				//
				changeLength += wordLength;
				outputString += word;
				outputString += ' ';
				blankCounter++;
			}
		}
		return outputString;
	}

	

/**
* Prints the Apar summary info to standard output
*/
	public void printAsDefectView() {
		// The writer flushes automatically, so each println reaches standard output at once.
		printAsDefectView(new PrintWriter(System.out, true));
	}



	public void printAsDefectView(PrintWriter out) {
		String formattedString = null;
		HashSet hiperSymptomSet = getHiperSymptoms();

		final int MAX_PRINT_LENGTH = 64;
		
		out.println();
		out.println("APAR SUMMARY INFORMATION:");
		out.println("**************************************************");

		out.println("Apar Number: " + getName());

		String state = getState().getString();

		out.print("Apar State: " + state.toUpperCase());

		String closingTypeString = getClosingType().getString();
		// Closing type, closed mode and answer code are printed only for the state whose string is
		// "closed".
		if (state.equals("closed")) {

			out.print("    " + closingTypeString.toUpperCase());
			out.print("    " + closedMode_);
			out.println(getReturnAnswerCode());

		}
		out.println();
		out.print("Transaction Pending: ");

		ArrayIterator iter = transactionPending_.begin();
		while (iter.hasMoreElements()) {
			out.print(((TransactionPending) iter.nextElement()).getString() + " ");
		}

		out.println("\n");

		out.println("Severity: " + getSeverity());
		out.println("Apar Type: " + getAparType());

		out.println("Reported Component: " + getRetainCompName());
		out.println("Reported Release: " + getRetainRelName());
		out.println("Symptom Code: " + getSymptomCode());
		out.println("Symptom Keyword: " + getSymptomKeyword());

		out.print("Abstract: ");

		out.println();

		formattedString = StringUtilities.formatStringWithNewlines(getAbstract(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Integrity: ");
		if (isIntegrity()) {
			out.println("Y");
		} else {
			out.println("N");
		}
		out.println("Hiper: " + getHiperFlag());

		out.print("Hiper Symptoms: ");

		HiperSymptom hiperSymptomEnum = new HiperSymptom(HiperSymptom.UNINITIALIZED);

		HashSetIterator hiperSymptomSetCursor = hiperSymptomSet.begin();
		while (!hiperSymptomSetCursor.atEnd()) {
			hiperSymptomEnum = (HiperSymptom) hiperSymptomSetCursor.get();

			hiperSymptomEnum.getInt();
			String hiperSymptomString = hiperSymptomEnum.getString();
			out.print(hiperSymptomString + " ");

			hiperSymptomSetCursor.advance();
		}

		out.println();

		out.println("Hiper Relief: " + getHiperRelief().getString());
		out.println("Sysrouted From APAR: " + getSysroutedParentInBps());

		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

		out.println("Relief Available: " + getReliefType());
		out.println("Status Detail: " + getStatusDetail());
		out.println("Projected Close Code: " + getProjectedCloseCode());
		out.println("Type Of Solution: " + getSolutionType());

		out.print("PTF Target Date: ");
		if (getTestTargetDate() != null)
			out.print(format.format(getTestTargetDate()));
		out.println();
		out.print("Original Target Date: ");
		if (getOriginalTargetDate() != null)
			out.print(format.format(getOriginalTargetDate()));
		out.println();
		out.print("Current Target Date: ");
		if (getCurrentTargetDate() != null)
			out.print(format.format(getCurrentTargetDate()));
		out.println();
		out.print("Fix Required By Date: ");
		if (getRequiredDate() != null)
			out.print(format.format(getRequiredDate()));
		out.println();
		out.println();
		out.println("SUBMITTER SUMMARY: ");
		out.println("**************************************************");

		out.print("Error Description: ");
		out.println();
		formattedString = StringUtilities.formatStringWithNewlines(getErrorDescription(), MAX_PRINT_LENGTH);
		out.print(formattedString);

		out.println();

		out.println("Local Fix: ");
		formattedString = StringUtilities.formatStringWithNewlines(getLocalFix(), MAX_PRINT_LENGTH);
		out.print(formattedString);

		out.println();
		out.println();
		out.println("SCRATCHPAD : ");
		formattedString = StringUtilities.formatStringWithNewlines(getScratchpad(), MAX_PRINT_LENGTH);
		out.print(formattedString);

		out.println();
		out.println();
		out.println("RESPONDER SUMMARY: ");
		out.println("**************************************************");

		out.print("Logically Dependent Apars: ");
		
		// Each dependent APAR is preceded by a blank, so A1 and A2 give " A1 A2"; an empty list
		// prints a single blank.
		String str = null;
		Array array = getLogicallyDependentApars();
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				str = (str == null ? "" : str) + " " + array.at(i);
			}
			if (str != null) {
				out.println(StringUtilities.formatStringWithNewlines(str, MAX_PRINT_LENGTH));
			} else {
				out.print(" ");
			}
			out.println();
		}
	
		out.print("Users Affected: ");
		formattedString = StringUtilities.formatStringWithNewlines(getUsersAffected(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Problem Description: ");
		formattedString = StringUtilities.formatStringWithNewlines(getProbDescription(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Recommendation: ");
		formattedString = StringUtilities.formatStringWithNewlines(getRecommendation(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Problem Summary: ");
		formattedString = StringUtilities.formatStringWithNewlines(getProbSummary(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Problem Conclusion: ");
		formattedString = StringUtilities.formatStringWithNewlines(getProbConclusion(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Test Comments: ");
		formattedString = StringUtilities.formatStringWithNewlines(getTestComments(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();
		out.print("Circumvention: ");
		formattedString = StringUtilities.formatStringWithNewlines(getCircumvention(), MAX_PRINT_LENGTH);
		out.print(formattedString);

		out.println();
		out.print("Temporary Fix: ");
		formattedString = StringUtilities.formatStringWithNewlines(getTemporaryFix(), MAX_PRINT_LENGTH);
		out.print(formattedString);

		out.println();
		out.print("Comments: ");
		formattedString = StringUtilities.formatStringWithNewlines(getComments(), MAX_PRINT_LENGTH);
		out.print(formattedString);
		out.println();

		out.println("Close Type: " + getClosingType().getString());

		out.println("Fix Release: " + getFixRelease());

		out.println("Support Code: " + getSupportCode());

		out.println("ReasonCode: " + getReasonCode());
		out.println("Failing Module: " + getFailingModule());
		out.println("Failing Level SU: " + getFailingLevelSu());

		out.println("MOD/MACS: " + getModMacsAsString()); 

		out.println("SRLS: " + getSrls());
		out.println("Applicable Component Levels: " + getApplicableRels());

		out.println("Assigned Reviewer: " + getReviewer());

		// aparResponder_ is used directly here; getReviewer() above has already loaded it.
		ArrayIterator reviewerRemarksCursor = aparResponder_.getReviewerRemarks().begin();
		while (!reviewerRemarksCursor.atEnd()) {
			out.println(reviewerRemarksCursor.get());
			out.println();
			reviewerRemarksCursor.advance();
		}
		checkHoldDataObject();
		iter = holdData_.begin();
		while (iter.hasMoreElements()) {
			AparHold data = (AparHold) iter.nextElement();
			out.println("Hold Type: " + data.getHoldType().getString());
			HoldText[] holdtext = data.getHoldText();
			for (int i = 0; i < data.getHoldText().length; i++) {
				out.println("Hold Text[" + i + "]: " + holdtext[i]);
			}
			out.println("Hold Selection: " + data.getHoldSelectionAsString());
			out.println();
		}
		out.println();
		out.println("ORIGINATING IP PAGE CUSTOMER INFO: ");
		out.println("**************************************************");
		out.println("PMR Number: " + getPmrNumber());
		out.println("Branch Office: " + getBranch());
		out.println("Country: " + getCountry());
		out.println("Customer Number: " + getCustomerID());
		out.println("Customer Name: " + getCustomerName());
		out.println("Area: " + getArea());
		out.println();
		out.println("ADDITIONAL IP PAGE CUSTOMER INFO: ");
		out.println("**************************************************");

		out.println("Cust ID   Pmr #         Cust Name          Cust Rep   Branch   Area   Country   Unformatted Data");
		out.println("=======   =====   =======================  ========   ======   ====   =======   ================");

		Array ipPageArray = getAparIPPage();
		if (ipPageArray != null) {
			for (int i = 0; i < ipPageArray.size(); i++) {
				AparIPPage ipPage = (AparIPPage) ipPageArray.at(i);
				String buf = "";
				// Pads the contact user ID to 25 columns. A 10-character ID gets 15 blanks, and
				// one of 25 characters or more gets none.
				int customerNameLength = ipPage.getContactUserID().length();
				for (int j = 0; j < (25 - customerNameLength); j++) {
					buf = buf + " ";
				}
				String customerRep = null;
				if (ipPage.getCustomerRep())
					customerRep = "Yes";
				else
					customerRep = "No ";
				String customerID = ipPage.getCustomerID();
				// An empty customer ID or PMR number is replaced by blanks as wide as the "Cust
				// ID" or "Pmr #" heading, so the later columns stay aligned.
				if (customerID.equals(""))
					customerID = "       ";
				String pmrNum = ipPage.getPmrView().getPmrNo();
				if (pmrNum.equals(""))
					pmrNum = "     ";
				out.println(customerID + "   " + pmrNum + "   " + ipPage.getContactUserID() + buf + customerRep + "        " + ipPage.getPmrView().getBranch() + "      " + ipPage.getArea() + "     " + ipPage.getPmrView().getCountry() + "      " + ipPage.getUnformattedData());
			}
			out.println();
		}
	}

	/** 
	 * This method will attempt to create a defect in Defect Table using information 
	 * from this APAR object (including name which must be unique)
	 */
	public void updateDefect() throws SQLException, CmvcException {
		// A mapped Retain release decides the defect's family and CMVC release; otherwise the
		// APAR's own family and defect release are used.
		RetainRelease retainRelease = new RetainRelease(retainRelName_, retainCompName_);

		String familyName = "";
		String cmvcRelNameIMapTo = "";
		if (retainRelease.isMapped()) {
			familyName = retainRelease.getFamilyName();
			cmvcRelNameIMapTo = retainRelease.getCmvcRelName();
		} else {
			familyName = getFamilyName();
			cmvcRelNameIMapTo = getDefectRelease();
		}
		Defect defect = new Defect(defectName_, familyName);
		defect.addAparNameToList(name_);
		defect.setSeverity(severity_);
		defect.setHasApar(false);
		defect.setHasApar(true);
		
		// A defect not yet in the database starts in state OPEN. Its remarks come from the defect
		// comments, or from the abstract when those are empty, followed by a "BPS_CREATED_DEFECT"
		// line.
		if (!defect.isInDB()) {
			defect.setState(new DefectState(DefectState.OPEN));
			defect.setCmvcRelName(cmvcRelNameIMapTo);
			defect.setOriginator(originator_);
			defect.setSeverity(severity_);

			if (getDefectComments().equals(""))
				defect.setRemarks(getAbstract() + StringUtilities.NL + "BPS_CREATED_DEFECT");
			else
				defect.setRemarks(getDefectComments() + StringUtilities.NL + "BPS_CREATED_DEFECT");

			// The CMVC component is taken from the APAR, then from CMVC for this defect, then from
			// the release mapping, stopping at the first non-empty name.
			String localCmvcCompName = cmvcCompName_;
			if (localCmvcCompName.equals("")) {
				localCmvcCompName = Cmvc.getComponentNameForDefect(defect.getName(), defect.getFamilyName());
				if (localCmvcCompName.equals("")) {
					localCmvcCompName = retainRelease.getCmvcCompName();
				}
			}
			defect.setCmvcCompName(localCmvcCompName);
			writeToDB();
		}
		// For mapped releases the originator comes from the release mapping, for new and existing
		// defects alike, and replaces the one set above.
		if (retainRelease.isMapped()) {
			defect.setOriginator(retainRelease.getDefectOriginator());
		}
		defect.writeToDBAndCmvc();
		setDefectName(defect.getName());
		setFamilyName(defect.getFamilyName());
		CmvcFamily family = new CmvcFamily(defect.getFamilyName());
		// The family's APAR owner setting decides the owner: DEFECT_OWNER takes the defect owner, DEFECT_ORIGINATOR the
		// defect originator, and any other value keeps the current owner.
		switch (family.getAparOwner().getInt()) {
			case AparOwner.DEFECT_OWNER :
				setOwner(defect.getOwner());
				break;

			case AparOwner.DEFECT_ORIGINATOR :
				setOwner(defect.getOriginator());
				break;
			default :
				break;
		}
		
		// Tracks are updated last, after the APAR holds the defect and family names the defect was
		// written with.
		defect.updateTracks(this);

	}
	
	

	/**
	 * An APAR is rerouted when the component/release assigned to handle this
	 * APAR determines that the APAR belongs to another component/release, 
	 * or when the APAR rep assigns the APAR to a different component/release.
	 */
	public boolean isRerouted() {
		return rerouted_;
	}



	/**
	 * Returns whether the updating of APAR in db was successful or not.
	 */
	public boolean isEventSuccessful() {
		return eventSuccessful_;
	}



	/**
	 * Returns whether the Apar can be reopened by BPS.
	 */
	public boolean isReopenable() throws CmvcException, SQLException {
		// Requires state code 4 and either no in-service tracks or a component whose closing
		// criteria is NONE. The component object is built before the state is checked.
		boolean rc = false;
		RetainComponent retainComponent = null;
		retainComponent = new RetainComponent(retainCompName_);
		if (state_.equals(AparState.CLOSED) && (!hasInServiceTracks() || retainComponent.getAparClosingCriteria().getInt() == AparClosingCriteria.NONE)) { 
			rc = true;
		}
		return rc;
	}



	/**
	 * Returns whether the Apar can be packageable by BPS.
	 */
	public boolean isPackageable() throws CmvcException, SQLException {
		// Requires state code 4 and at least one track in an in-service release;
		// hasInServiceTracks contacts CMVC.
		boolean rc = false;
		if (state_.equals(AparState.CLOSED) && hasInServiceTracks()) { 
			rc = true;
		}
		return rc;
	}



	/**
	 * Returns whether the Apar can be closed without a change team effort.
	 */
	public boolean isCloseableWOCC() {
		// An APAR without a family is always closeable this way. Otherwise a defect in state 1 is
		// enough, while states 2 to 6 also need the defect to have no track in an in-service
		// release. Any other state, or any exception, gives false.
		boolean closeableWOCC = false;
		RetainRelease retainRelease = null;
		Defect defect = null;
		boolean noInServiceTracks = true;
		CmvcRelease cmvcRel = null;
		if (familyName_.equals("")) {
			closeableWOCC = true;
		} else {
			try {
				retainRelease = new RetainRelease(retainRelName_, retainCompName_);
				defect = new Defect(defectName_, familyName_);

				Array releaseNames = Cmvc.getReleaseNamesForTrack(defectName_, familyName_);
				ArrayIterator iter = releaseNames.begin();
				while (!iter.atEnd()) {
					cmvcRel = new CmvcRelease((String) iter.get(), familyName_);
					if (cmvcRel.isInService()) {
						noInServiceTracks = false;
					}
					iter.advance();
				}

				if ((defect.getState().getInt() == DefectState.OPEN) || ((defect.getState().getInt() == DefectState.WORKING) || (defect.getState().getInt() == DefectState.VERIFY) || (defect.getState().getInt() == DefectState.RETURNED) || (defect.getState().getInt() == DefectState.CANCELED) || (defect.getState().getInt() == DefectState.CLOSED)) && (noInServiceTracks)) {
					closeableWOCC = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return closeableWOCC;
	}



	/**
	 * Evaluates whether the APAR is closeable/reviewable based on the tracking
	 * system. When confirmation is requested, "message" is appended to
	 * showDialog to ask for it.
	 */  
	public boolean isCloseableWC(boolean confirm, final StringBuffer showDialog) { 
		// Returns true unless a rule below forbids closing. Appending "message" to showDialog
		// leaves the result true and tells the caller to ask for confirmation. Any exception makes
		// the result false.
		boolean closeableWC = true;
		RetainRelease retainRelease = null;
		RetainComponent retainComponent = null;
		Defect defect = null;
		TransactionPending reviewTransactionWCC = new TransactionPending(TransactionPending.REVIEW_WCC);
		TransactionPending reviewTransactionWOCC = new TransactionPending(TransactionPending.REVIEW_WOCC);  
		boolean reviewFlagWCC = false;
		boolean reviewFlagWOCC = false;
		// Pending transactions are matched by their string form: REVIEW_WCC sets reviewFlagWCC and
		// REVIEW_WOCC sets reviewFlagWOCC. When both are pending, REVIEW_WCC wins in every check below.
		for(int i=0; i < this.getTransactionPending().size();i++){
			TransactionPending newTp = (TransactionPending) this.getTransactionPending().at(i);
			if (newTp.getString().equals(reviewTransactionWCC.getString())) {
					reviewFlagWCC = true;
			} else if (newTp.getString().equals(reviewTransactionWOCC.getString())) {
				reviewFlagWOCC = true;
			}
		}		
		// Without a family there is no defect. A code 5 review allows closing and a code 6 review
		// forbids it. With neither, and with confirm set, closing criteria 3 forbids closing and
		// any other criteria asks for confirmation.
		if (familyName_.equals("")) {
			if (reviewFlagWCC) {
				closeableWC = true;
			} else if(reviewFlagWOCC){
				closeableWC = false;
			}else{ 
				if(!confirm){
					closeableWC = true;
				} else {
					try { 
						if(retainComponent == null)		
							retainComponent = new RetainComponent(retainCompName_);
						if ( retainComponent.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
							closeableWC = false; 
						} 
						else { 
							showDialog.append("message");
						} 					
					} catch (Exception e){
						e.printStackTrace();
						closeableWC = false; 
					}			
				} 
			} 
		} else { 
			try { 
				// Get retain component object
				if(retainComponent == null)		
					retainComponent = new RetainComponent(retainCompName_);  
				retainRelease = new RetainRelease(retainRelName_, retainCompName_);
				defect = new Defect(defectName_, familyName_); 
				// Criteria DEFECT_IN_VERIFY_STATE allows closing only when the defect in CMVC is in state VERIFY or CLOSED.
				// Criteria NONE follows the same review rules as an APAR without a family. Any other
				// criteria is decided by CMVC against the family's in-service releases.
				if ( retainComponent.getAparClosingCriteria().getInt() == AparClosingCriteria.DEFECT_IN_VERIFY_STATE ) { 
					DefectState state = Cmvc.getDefectState(defectName_, familyName_); 
					if ((state.getInt() == DefectState.VERIFY) ||	(state.getInt() == DefectState.CLOSED)) { 
					}else { 
						closeableWC = false;
					} 
				}else if ( retainComponent.getAparClosingCriteria().getInt() == AparClosingCriteria.NONE ) { 
					if (reviewFlagWCC) {
						closeableWC = true;
					} else if (reviewFlagWOCC) {
						closeableWC = false;					
					} else { 
						if (confirm) { 
							showDialog.append("message");
						} else {
							closeableWC = true;
						}
					}
				} else {
					Array cmvcRelArray = Cmvc.getReleaseNamesInService(familyName_); 
					if (! Cmvc.isAparClosable(defectName_, cmvcRelArray, retainComponent.getAparClosingCriteria(), familyName_)) { 
						closeableWC = false;
					} 
				} 
			} catch (Exception e) { 
				e.printStackTrace(); 
				closeableWC = false;				 
			}
		} 		 
		return closeableWC;
	}



	/**
	 * Returns whether the Apar can provide closing text as part of closing 
	 * criteria for APAR.
	 * This only is true if there are tracks in service.
	 * If there are no tracks in service this will return false.
	 */
	public boolean canProvideClosingText() {
		// Without a family the answer is true. Otherwise the defect must be in state 4, 5 or 6 and
		// have at least one track in an in-service release; errors give false.
		boolean canProvideClosingText = false;
		RetainRelease retainRelease = null;
		Defect defect = null;
		boolean noInServiceTracks = true;
		CmvcRelease cmvcRel = null;
		if (familyName_.equals("")) {
			canProvideClosingText = true;
		} else {
			try {
				retainRelease = new RetainRelease(retainRelName_, retainCompName_);
				defect = new Defect(defectName_, familyName_);

				Array releaseNames = Cmvc.getReleaseNamesForTrack(defectName_, familyName_);
				ArrayIterator iter = releaseNames.begin();
				while (!iter.atEnd()) {
					cmvcRel = new CmvcRelease((String) iter.get(), familyName_);
					if (cmvcRel.isInService()) {
						noInServiceTracks = false;
					}
					iter.advance();
				}
				int ds = defect.getState().getInt();
				if ( !((ds == 4) ||
					 (ds == 5) ||
					 (ds == 6)) || (noInServiceTracks)) {
					canProvideClosingText = false;
				} else {
					canProvideClosingText = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				canProvideClosingText = false;
			}
		}
		return canProvideClosingText;
	}



	/**
	 * Returns whether the Apar can be sysrouted to state open.
	 */
	public boolean isSysroutableToOpenState() {
		boolean rc = false;
		if (state_.equals(AparState.CLOSED) && !closingType_.equals(ClosingType.CAN)
			  && !closingType_.equals(ClosingType.DUP) && !closingType_.equals(6) //1,3,6,19 means no sysroute
			  && !closingType_.equals(ClosingType.USE)) { 
			rc = true;
		}
		return rc;
	}



	/**
	 * Returns whether the APAR can be sysrouted to state closed.
	 */
	public boolean isSysroutableToClosedState() {
		// Closing types 2, 8, 9, 10 and 17 allow a closed sysroute. Type 2, for example, also
		// passes isSysroutableToOpenState, so both can be true at once.
		boolean rc = false;
		if (state_.equals(AparState.CLOSED) && (closingType_.equals(ClosingType.DOC) || closingType_.equals(ClosingType.OEM) || closingType_.equals(ClosingType.PER) || closingType_.equals(ClosingType.PRS) || closingType_.equals(17))) { 
			rc = true;
		}
		return rc;
	}



	/**
	 * Returns whether there is a pending service transaction for this Apar that
	 * has not been performed.
	 */
	public boolean isTransactionPending() {
		return !transactionPending_.isEmpty();
	}



	/**
	 * Returns whether a pending sysroute from this APAR (i.e. to retComp and 
	 * retRel) exists for its defect.
	 */

	public boolean isSysroutePending(String retainCompNameSysroutingTo, String retainRelNameSysroutingTo) throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		String pendingAparName = null;
		try {
			// An APAR without a defect never has a pending sysroute, so no query is made.
			if (!defectName_.equals("")) {
				pendingAparName = AparPH.getAparNamePendingSysroute(defectName_, retainCompNameSysroutingTo, retainRelNameSysroutingTo);
			}

			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected)
				Database.disconnect();
		}
		if (pendingAparName == null)
			return false;
		else
			return true;

	}



	/**
	 * Sysroutes this Apar to the given component and release, creating a new
	 * Apar for it.
	 */
	public void sysroute(String retainCompNameSysroutingTo, String retainRelNameSysroutingTo, String familyNameSysroutingFor, TransactionPending transactionPending, String applicableRels) 
			throws SQLException, RemoteException, CmvcException, RetainException
	{
		sysroute(retainCompNameSysroutingTo, retainRelNameSysroutingTo, familyNameSysroutingFor, 
				 transactionPending, applicableRels, null);
	}

	public void sysroute(String retainCompNameSysroutingTo, String retainRelNameSysroutingTo, String familyNameSysroutingFor, 
				 TransactionPending transactionPending, String applicableRels, String failingLevel) 
		throws SQLException, RemoteException, CmvcException, RetainException {  
		
		// With the bps.retain.noop property set, the sysroute is skipped entirely: no child APAR
		// is created and nothing is written.
		if ( BpsProperty.getBoolean("bps.retain.noop", false) ) { 
			//All calls will return to the caller without any modifications.
			return;
		}
		
		String message = "";
		RetainRelease parentRetRel = new RetainRelease(retainRelName_, retainCompName_);
		RetainRelease childRetRel = new RetainRelease(retainRelNameSysroutingTo, retainCompNameSysroutingTo);
		// When both the parent and target releases are mapped and auto-create defects, a sysroute
		// of this defect already pending to the same component and release ends the call without
		// creating a second child.
		if (parentRetRel.isMapped() && parentRetRel.autoCreateDefects() && childRetRel.isMapped() && childRetRel.autoCreateDefects() && isSysroutePending(retainCompNameSysroutingTo, retainRelNameSysroutingTo))
			return;

		// The INTRAN state and symptom code "AI" both stop the sysroute before anything is written;
		// the thrown RetainException carries INVALID_APAR_STATE or INVALID_SYMPTOM_CODE.
		if (getState().getInt() == AparState.INTRAN) {
			message = "An APAR in INTRAN state cannot be sysrouted.";
			message += StringUtilities.NL;
			throw new RetainException(message, new ErrorID(ErrorID.INVALID_APAR_STATE));
		}

		if (symptomCode_.equals("AI")) {
			message = "An apar can not be sysrouted for '" + name_ + "' because it has a symptom code AI." + "  This is a Retain limitaion.";
			throw new RetainException(message, new ErrorID(ErrorID.INVALID_SYMPTOM_CODE));
		}
		
		// The child starts as a full copy of this APAR, then loses the defect link and carries the
		// temporary name until it has a database key.
		Apar sysroutedApar = new Apar(this);

		sysroutedApar.setDefectName("");
		sysroutedApar.setFamilyName("");
		sysroutedApar.setName(aparTemporaryName);
		sysroutedApar.setSysroutedParentInRetain(name_);
		sysroutedApar.setSysroutedParentInBps(name_);

		// The original parent is the root of the sysroute chain. If A is sysrouted to B and B to
		// C, then B and C both record A, while C's direct parent is B.
		if (origParentInRetain_.equals(""))
			sysroutedApar.setOrigParentInRetain(name_);
		else
			sysroutedApar.setOrigParentInRetain(origParentInRetain_);

		// The target component and release must be set before determineUpdateDefect, which builds
		// its RetainRelease from them and loads the parent named by sysroutedParentInRetain, set
		// above.
		sysroutedApar.setRetainCompName(retainCompNameSysroutingTo);
		sysroutedApar.setRetainRelName(retainRelNameSysroutingTo);

		boolean sysrouteToOpenTP = true;
		boolean updateDefectTP = false;
		boolean openTP = false;
		boolean s2updateTP = false;
		boolean updateFlag = false; 
		
		// With false the call sets no defect name. It only reports whether the target release
		// auto-creates defects, which decides whether updateDefect runs after the Retain sysroute.
		updateFlag = sysroutedApar.determineUpdateDefect(false);
		if (updateFlag)
			updateDefectTP = true; 
		// Transaction code SYSROUTE_TO_OPEN asks for the child to be opened after the sysroute. When both
		// releases are mapped and auto-create defects, an S2 update also follows, and the child's
		// status detail is taken from this APAR or defaults to "analysis".
		if (transactionPending.getInt() == TransactionPending.SYSROUTE_TO_OPEN) {
			openTP = true;
			if (parentRetRel.isMapped() && parentRetRel.autoCreateDefects() && childRetRel.isMapped() && childRetRel.autoCreateDefects()) {
				s2updateTP = true;
				if (!"".equals(statusDetail_))
					sysroutedApar.setStatusDetail(statusDetail_);
				else
					sysroutedApar.setStatusDetail("analysis");
			}
		}

		// The child's system level is the release it is sysrouted to. applicableRels and
		// failingLevel replace the copied values only when they are not null.
		sysroutedApar.setSystemLevel(retainRelNameSysroutingTo);
		if (applicableRels != null)
			sysroutedApar.setApplicableRels(applicableRels);
		if (failingLevel != null)
			sysroutedApar.setFailingLevelSu(failingLevel);
		sysroutedApar.setSeverity(severity_);
		// The first write assigns the database key. The child is then renamed to that key in
		// decimal (key 1234 gives the name "1234") and updated, so the row carries the final name.
		sysroutedApar.writeToDB();

		// assign the apar the database key to be its name in the db	
		int sysroutedAparKey = sysroutedApar.getDatabaseKey();
		sysroutedApar.setName(Integer.toString(sysroutedAparKey));

		sysroutedApar.updateInDB();

		// Commits only when a connection is open, so the service call below works with the
		// committed child row.
		if (Database.isConnected()) { 
			Database.commit();
		}
		
		Apar curApar = sysroutedApar;
		try { 
			// Any failure of the service call is rethrown as a RetainException carrying only the
			// original message; the child row written above stays committed.
			ServiceServer.sysrouteApar(curApar, transactionPending.getInt());
		} catch (Exception e) {
			throw new RetainException(e.getMessage());
		}
		
		// Defect creation runs only after the Retain sysroute has returned. The defect release and
		// defect comments are then cleared on the child and saved. A failure to publish the defect
		// event is ignored and does not undo the defect update.
		if (updateDefectTP) { 
			curApar.updateDefect();
			curApar.setDefectRelease(""); 
			curApar.setDefectComments("");
			curApar.updateInDB();
			Database.commit();
			try { 
				String defectName = curApar.getDefectName();
				String familyName = curApar.getFamilyName(); 
				if( defectName != null && familyName != null){ 
 					Defect defect = new Defect(defectName, familyName);
					Defect.publishDefectGetsApar(defect);    
				}
			} catch (Exception e) { 		
			}
		}
		
		// Opening first checks that Retain has not rerouted the child, then receipts it and moves
		// it to state OPEN. Every failure here, including the reroute check, is rethrown as a
		// RemoteException whose message carries the stack frames.
		if (openTP) {
			try {
				if (ServiceServer.checkRetainForAparReroute(curApar)) {
					throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
				}
				if (!BpsProperty.getBoolean("bps.retain.noop", false) ) { 
					com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI.receiptApar(curApar.getName());
				}
			
				curApar.setState(new AparState(AparState.OPEN));
				curApar.updateInDB();
				Database.commit();
				try { 
					publishAparChangeEvent(null, curApar);
				} catch (Exception e) { 		
				}
			} catch (Exception re) {
				re.printStackTrace();
				throw new RemoteException(RuntimeStack.getStackFrames(re) + "\n" + re.getMessage());
			}
		} 
		// The S2 update makes the same reroute check first, and its failures are wrapped the same
		// way.
		if (s2updateTP) {
			try {
				if (ServiceServer.checkRetainForAparReroute(curApar)) {
					throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
				}
				if (!BpsProperty.getBoolean("bps.retain.noop", false) ) { 
					RetainSDI.s2UpdateApar(curApar, false, false, false, true ,false, false, false);
				}
				
				curApar.updateInDB(); 
				Database.commit();
			} catch (Exception se) {
				se.printStackTrace();
				throw new RemoteException(RuntimeStack.getStackFrames(se) + "\n" + se.getMessage());
			}
		}
	} //end method sysroute(...).


    public static void publishAparChangeEvent(Apar before, Apar after) throws SQLException {
        // A connection opened here is committed on success and rolled back on an SQL or runtime
        // failure before it is closed; a caller's connection is left to the caller.
        boolean iConnected = false;
        if (!Database.isConnected()) {
            Database.connect();
            iConnected = true;
        }
        try {
            AparPH.publishAparChangeEvent(before, after);
            if (iConnected) {
                Database.commit();
            }
        } catch (SQLException x) {
            if (iConnected) {
                Database.rollback(false);
            }
            throw x;
        } catch (RuntimeException x) {
            if (iConnected) {
                Database.rollback(false);
            }
            throw x;
        } finally {
            if (iConnected) {
                Database.disconnect();
            }
        }
    }


	/**
	* Returns the current time as a formatted string
	*/
	public static String currentTime() {
		// Hours use the 12-hour clock with an AM/PM marker and the time zone name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm aaa z");
		return formatter.format(new Date());
	}



	// begin getters ############################################################
	public String getName() {
		return name_;
	}



	public String getDefectName() {
		return defectName_;
	}



	/**
	* Returns the APAR name that the APAR was sysrouted from in BPS for this APAR, 
	* if it was sysrouted.
	* Otherwise "" is returned if the APAR has not been sysrouted.
	*/
	public String getSysroutedParentInBps() {
		return sysroutedParentInBps_;
	}



	/**
	* Returns the APAR name that the APAR was sysrouted from in RETAIN for this
	* APAR, if it was sysrouted.
	* Otherwise "" is returned if the APAR has not been sysrouted.
	*/
	public String getSysroutedParentInRetain() {
		return sysroutedParentInRetain_;
	}



	/**
	* Returns the original parent APAR name in Retain of a chain of sysroutes.
	*/
	public String getOrigParentInRetain() {
		return origParentInRetain_;
	}



	public String getRetainCompName() {
		return retainCompName_;
	}



	public String getRetainRelName() {
		return retainRelName_;
	}



	public AparState getState() {
		return state_;
	}



	public Array getTransactionPending() {
		// Returns the live list; changes made through it do not mark the APAR as updated.
		return transactionPending_;
	}



	public ClosingType getClosingType() {
		return closingType_;
	}

	public String getClosedMode() { return closedMode_; }



	public String getReturnAnswerCode() {
		return returnAnswerCode_;
	}



	public HiperRelief getHiperRelief() {
		return hiperRelief_;
	}



	public HashSet getHiperSymptoms() {
		return hiperSymptomSet_;
	}



	public String getSymptomKeyword() {
		return symptomKeyword_;
	}



	public String getSymptomCode() {
		return symptomCode_;
	}



	public String getSystemLevel() {
		return systemLevel_;
	}



	/**
	* Which release need to be fixed
	*/
	public String getFixRelease() {
		checkAparResponderObject();
		return aparResponder_.getFixRelease();
	}



	/**
	* Apars which are logically dependent on this APAR
	*/
	public Array getLogicallyDependentApars() {
		checkAparResponderObject();
		return aparResponder_.getLogicallyDependentApars();
	}



	/**
	* Apar severity
	*/
	public int getSeverity() {
		return severity_;
	}



	/**
	* Possible support solutions for APAR
	*/
	public String getSupportCode() {
		checkAparResponderObject();
		return aparResponder_.getSupportCode();
	}



	/**
	* The reason the APAR exists.
	*/
	public String getReasonCode() {
		checkAparResponderObject();
		return aparResponder_.getReasonCode();
	}



	/**
	* Failing module name
	*/
	public String getFailingModule() {
		return failingModule_;
	}



	/**
	* Which Super Update level of which the Apar is failing
	*/
	public String getFailingLevelSu() {
		return failingLevelSu_;
	}



	/**
	* Hiper flag.
	*/
	public String getHiperFlag() {
		return hiperFlag_;
	}



	/**
	* return code
	*/

	public String getReturnCode() {
		checkAparResponderObject();
		return aparResponder_.getReturnCode();

	}



	/**
	* PMR which reports this APAR.
	*/
	public String getPmrNumber() {
		return pmrNumber_;
	}



	/**
	* Branch which reports this APAR
	*/
	public String getBranch() {
		return branch_;
	}



	/**
	* Country which reports this APAR
	*/
	public String getCountry() {
		return country_;
	}



	public String getDuplicateAparName() {
		return duplicateAparName_;
	}



	public String getTestRelease() {
		return testRelease_;
	}



	public Date getTestTargetDate() {
		return testTargetDate_;
	}



	public Date getCurrentTargetDate() {
		return currentTargetDate_;
	}



	public Date getRequiredDate() {
		return requiredDate_;
	}



	public Date getOriginalTargetDate() {
		return originalTargetDate_;
	}



	public String getTestTargetDateString() {
		return testTargetDateStr_;
	}



	public String getCurrentTargetDateString() {
		return currentTargetDateStr_;
	}



	public String getRequiredDateString() {
		return requiredDateStr_;
	}



	public String getOriginalTargetDateString() {
		return originalTargetDateStr_;
	}



	/**
	* Relief Available
	*/
	public String getReliefType() {
		return reliefType_;
	}



	/**
	* Status Detail
	*/
	public String getStatusDetail() {
		return statusDetail_;
	}



	/**
	* Projected Close Code
	*/
	public String getProjectedCloseCode() {
		return projectedCloseCode_;
	}



	/**
	* Type of Solution
	*/
	public String getSolutionType() {
		return solutionType_;
	}



	/**
	* Apar description in short
	*/
	public String getAbstract() {
		return abstract_;
	}



	/**
	* Apar error description
	*/
	public String getErrorDescription() {
		checkAparSubmitterObject();
		return aparSubmitter_.getErrorDescription();
	}



	/**
	* Apar comment
	*/
	public String getComments() {
		checkAparResponderObject();
		return aparResponder_.getComments();
	}



	/**
	* Mods associated with Apar.
	*/

	public Hashtable getModMacs() {
		checkModMacs(); 
		return modMacs_;
	}



	/**
	* Support Release Levels.
	*/
	public String getSrls() {
		checkAparResponderObject();
		return aparResponder_.getSrls();
	}



	/**
	* Applicable Component Levels
	*/
	public String getApplicableRels() {
		checkAparResponderObject();
		return aparResponder_.getApplicableRels();
	}



	/**
	* Users Affected
	*/
	public String getUsersAffected() {
		checkAparResponderObject();
		return aparResponder_.getUsersAffected();
	}



	/**
	* Problem Description
	*/
	public String getProbDescription() {
		checkAparResponderObject();
		return aparResponder_.getProbDescription();
	}



	/**
	* Problem Summary
	*/
	public String getProbSummary() {
		checkAparResponderObject();
		return aparResponder_.getProbSummary();
	}



	/**
	* Problem Conclusion
	*/
	public String getProbConclusion() {
		checkAparResponderObject();
		return aparResponder_.getProbConclusion();
	}



	/**
	* Testing Comments
	*/
	public String getTestComments() {
		checkAparResponderObject();
		return aparResponder_.getTestComments();
	}



	/**
	* Recommendation
	*/
	public String getRecommendation() {
		checkAparResponderObject();
		return aparResponder_.getRecommendation();
	}



	/**
	* Temporary Fix
	*/
	public String getTemporaryFix() {
		checkAparResponderObject();
		return aparResponder_.getTemporaryFix();
	}



	/**
	* Circumvention
	*/
	public String getCircumvention() {
		checkAparResponderObject();
		return aparResponder_.getCircumvention();
	}



	/**
	* APAR Reviewer
	*/
	public String getReviewer() {
		checkAparResponderObject();
		return aparResponder_.getReviewer();
	}



	/**
	* Reviewer Remarks
	*/
	public Array getReviewerRemarks() {
		checkAparResponderObject();
		return aparResponder_.getReviewerRemarks();
	}



	/**
	* Notifier
	*/
	public String getNotifier() {
		return notifier_;
	}



	/**
	* Submitter
	*/
	public String getSubmitter() {
		checkAparSubmitterObject();
		return aparSubmitter_.getSubmitter();
	}



	/**
	* Submitter's Phone Number
	*/
	public String getSubmitterPhoneNumber() {
		checkAparSubmitterObject();
		return aparSubmitter_.getSubmitterPhoneNumber();
	}



	/**
	* Originator
	*/
	public String getOriginator() {
		return originator_;
	}



	/**
	* Cmvc Component Name
	*/
	public String getCmvcCompName() {
		return cmvcCompName_;
	}



	/**
	* Local Fix
	*/
	public String getLocalFix() {
		checkAparSubmitterObject();
		return aparSubmitter_.getLocalFix();
	}



	/**
	* Customer ID
	*/

	public String getCustomerID() {
		checkAparSubmitterObject();
		return aparSubmitter_.getCustomerID();
	}



	public String getChangeTeam() {
		return changeTeam_;
	}



	/**
	* Integrity 
	*/
	public boolean isIntegrity() {
		return integrity_;
	}



	public int getEditLevel() {
		return editLevel_;
	}



	public String getErrorMessageText() {
		return errorMessageText_;
	}



	public TransactionPending getEvent() {
		return event_;
	}



	public boolean isPE() {
		return PE_;
	}



	public boolean isAE() {
		return AE_;
	}



	public boolean getSpecAttnFlag() {
		return specAttnFlag_;
	}



	public Array getSpecAttnType() {
		return specAttnType_;
	}



	public SpecAttnKeyword getProductSpecificKeyword() {
		return productSpecificKeyword_;
	}



	public SpecAttnKeyword getSpecAttnKeyword() {
		return productSpecificKeyword_;
	}



	/**
	* Apar owner
	*/
	public String getOwner() {
		return owner_;
	}



	public boolean isAcrfinPtfRequired() {
		checkAparSubmitterObject();
		return aparSubmitter_.isAcrfinPtfRequired();
	}



	public boolean isAcrfinCandidate() {
		checkAparSubmitterObject();
		return aparSubmitter_.isAcrfinCandidate();
	}



	/**
	* Acrfin Rationale
	*/

	public String getAcrfinRationale() {
		checkAparSubmitterObject();
		return aparSubmitter_.getAcrfinRationale();
	}



	/**
	* Acrfin Release
	*/

	public String getAcrfinRelease() {
		checkAparSubmitterObject();
		return aparSubmitter_.getAcrfinRelease();
	}

	public static boolean getAparsWaitingRetainWork(HashSet set) throws SQLException {
		return AparPH.getAparsWaitingRetainWork(set);
	}
	
	public static boolean getAparNames(Array aparNames) throws SQLException {
		return AparPH.getAparNames(aparNames);
	}

	public String getFamilyName() {
		return familyName_;
	}



	public String getDefectRelease() {
		return defectRelease_;
	}



	public String getDefectComments() {
		checkAparSubmitterObject();
		return aparSubmitter_.getDefectComments();
	}



	public String getMessageToSubmitter() {
		checkAparResponderObject();
		return aparResponder_.getMessageToSubmitter();
	}



	public Array getHoldData() {
		checkHoldDataObject();
		return holdData_;
	}



	public Array getPePtfs() {
		return pePtfs_;
	}



	public AparCertificate getCertificate() {
		return certificate_;
	}



	public String getCertEndCode() {
		return certEndCode_;
	}



	public char getAparType() {
		return aparType_;
	}



	public String getTransOwner() {
		return transOwner_;
	}



	public Array getFeedback() {
		checkAparFeedback();
		return feedbackArray_;
	}



	public String getScratchpad() {
		checkAparSubmitterObject();
		return aparSubmitter_.getScratchpad();
	}



	//end getters ##############################################################



	// begin setters ############################################################
	public void setName(String name) {
		name_ = name;
		// The name is also a key field, so both flags are set; setDefectName, setRetainCompName
		// and setRetainRelName do the same.
		iHaveBeenUpdated_ = true;
		aKeyHasBeenUpdated_ = true;
	}



	public void setDefectName(String defectName) {
		defectName_ = defectName;
		aKeyHasBeenUpdated_ = true;
		iHaveBeenUpdated_ = true;
	}



	public void setSysroutedParentInBps(String sysroutedParentInBps) {
		sysroutedParentInBps_ = sysroutedParentInBps;
		iHaveBeenUpdated_ = true;
	}



	public void setSysroutedParentInRetain(String sysroutedParentInRetain) {
		sysroutedParentInRetain_ = sysroutedParentInRetain;
		iHaveBeenUpdated_ = true;
	}



	public void setOrigParentInRetain(String origParentInRetain) {
		origParentInRetain_ = origParentInRetain;
		iHaveBeenUpdated_ = true;
	}



	public void setRetainCompName(String retainCompName) {
		retainCompName_ = retainCompName;
		iHaveBeenUpdated_ = true;
		aKeyHasBeenUpdated_ = true;
	}



	public void setRetainRelName(String retainRelName) {
		retainRelName_ = retainRelName;
		iHaveBeenUpdated_ = true;
		aKeyHasBeenUpdated_ = true;
	}



	public void setState(AparState state) {
		state_ = state;
		iHaveBeenUpdated_ = true;
	}



	public void setTransactionPending(Array transactionsPending) {
		transactionPending_ = transactionsPending;
		iHaveBeenUpdated_ = true;
	}



	public void addTransactionPendingToList(TransactionPending tp) {
		transactionPending_.add(tp);
		iHaveBeenUpdated_ = true;
	}



	public void setClosingType(ClosingType closingType) {
		closingType_ = closingType;
		iHaveBeenUpdated_ = true;
	}

	
	public void setClosedMode(final String v) { closedMode_ = v; iHaveBeenUpdated_ = true; }



	public void setReturnAnswerCode(String returnAnswerCode) {
		returnAnswerCode_ = returnAnswerCode;
		iHaveBeenUpdated_ = true;
	}



	public void setHiperRelief(HiperRelief hiperRelief) {
		hiperRelief_ = hiperRelief;
		iHaveBeenUpdated_ = true;
	}



	public void addReviewerRemarkToList(String theReviewRemark, String userID) {
		checkAparResponderObject();
		aparResponder_.addReviewerRemarkToList(theReviewRemark, userID);
		iHaveBeenUpdated_ = true;
	}



	public void addHiperSymptomToList(HiperSymptom hiperSymptom) {
		hiperSymptomSet_.add(hiperSymptom);
		iHaveBeenUpdated_ = true;
	}



	public void setHiperSymptomSet(HashSet hiperSymptomSet) {
		hiperSymptomSet_ = hiperSymptomSet;
		iHaveBeenUpdated_ = true;
	}



	public void setSymptomKeyword(String symptomKeyword) {
		symptomKeyword_ = symptomKeyword;
		iHaveBeenUpdated_ = true;
	}



	public void setSymptomCode(String symptomCode) {
		symptomCode_ = symptomCode;
		iHaveBeenUpdated_ = true;
	}



	public void setSystemLevel(String systemLevel) {
		systemLevel_ = systemLevel;
		iHaveBeenUpdated_ = true;
	}



	public void setSeverity(int severity) {
		severity_ = severity;
		iHaveBeenUpdated_ = true;
	}



	public void setFixRelease(String fixRelease) {
		checkAparResponderObject();
		aparResponder_.setFixRelease(fixRelease);
		iHaveBeenUpdated_ = true;
	}



	public void setLogicallyDependentApars(Array apars) {
		checkAparResponderObject();
		aparResponder_.setLogicallyDependentApars(apars);
		iHaveBeenUpdated_ = true;
	}



	public void setSupportCode(String supportCode) {
		checkAparResponderObject();
		aparResponder_.setSupportCode(supportCode);
		iHaveBeenUpdated_ = true;
	}



	public void setReasonCode(String reasonCode) {
		checkAparResponderObject();
		aparResponder_.setReasonCode(reasonCode);
		iHaveBeenUpdated_ = true;
	}



	public void setFailingModule(String failingModule) {
		failingModule_ = failingModule;
		iHaveBeenUpdated_ = true;
	}



	public void setFailingLevelSu(String failingLevelSu) {
		failingLevelSu_ = failingLevelSu;
		iHaveBeenUpdated_ = true;
	}



	public void setHiperFlag(String hiperFlag) {
		hiperFlag_ = hiperFlag;
		iHaveBeenUpdated_ = true;
	}



	public void setPmrNumber(String pmrNum) {
		pmrNumber_ = pmrNum;
		iHaveBeenUpdated_ = true;
	}



	public void setBranch(String branch) {
		branch_ = branch;
		iHaveBeenUpdated_ = true;
	}



	public void setCountry(String country) {
		country_ = country;
		iHaveBeenUpdated_ = true;
	}



	public void setDuplicateAparName(String duplicateName) {
		duplicateAparName_ = duplicateName;
		iHaveBeenUpdated_ = true;
	}



	public void setTestRelease(String testRelease) {
		testRelease_ = testRelease;
		iHaveBeenUpdated_ = true;
	}

	/***********************************************************************
	 ** The following date setter methods also set the corresponding String
	 ** variables (xxxStr_), where xxx corresponds to the date variable.
	 ** The string variables are set to null if the supplied date is null.
	 ***********************************************************************/

	/** 
	  * sets the test target date
	  */
	public void setTestTargetDate(Date testTargetDate) {
		// Each date setter keeps its string twin in DB_DATE_FORMAT, or null. The string setters
		// below change only the string, so a Date and its string can differ until an adjust method
		// runs.
		testTargetDate_ = testTargetDate;
		if (testTargetDate != null)
			testTargetDateStr_ = BpsDateTextField.getDateString(testTargetDate, BpsDateTextField.DB_DATE_FORMAT);
		else
			testTargetDateStr_ = null;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * sets the original target date
	 */
	public void setOriginalTargetDate(Date originalTargetDate) {
		originalTargetDate_ = originalTargetDate;
		if (originalTargetDate != null)
			originalTargetDateStr_ = BpsDateTextField.getDateString(originalTargetDate, BpsDateTextField.DB_DATE_FORMAT);
		else
			originalTargetDateStr_ = null;
		iHaveBeenUpdated_ = true;
	}



	/** 
	  * sets the current target date
	  */
	public void setCurrentTargetDate(Date currentTargetDate) {
		currentTargetDate_ = currentTargetDate;
		if (currentTargetDate != null)
			currentTargetDateStr_ = BpsDateTextField.getDateString(currentTargetDate, BpsDateTextField.DB_DATE_FORMAT);
		else
			currentTargetDateStr_ = null;
		iHaveBeenUpdated_ = true;
	}



	/**
	  * sets the required date
	  */
	public void setRequiredDate(Date requiredDate) {
		requiredDate_ = requiredDate;
		if (requiredDate != null)
			requiredDateStr_ = BpsDateTextField.getDateString(requiredDate, BpsDateTextField.DB_DATE_FORMAT);
		else
			requiredDateStr_ = null;
		iHaveBeenUpdated_ = true;
	}



	/**
	  * sets the test target date string
	  */
	public void setTestTargetDateString(String testTargetDateStr) {
		testTargetDateStr_ = testTargetDateStr;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * sets the original target date string
	 */
	public void setOriginalTargetDateString(String originalTargetDateStr) {
		originalTargetDateStr_ = originalTargetDateStr;
		iHaveBeenUpdated_ = true;
	}



	/** 
	  * sets the current target date string
	  */
	public void setCurrentTargetDateString(String currentTargetDateStr) {
		currentTargetDateStr_ = currentTargetDateStr;
		iHaveBeenUpdated_ = true;
	}



	/**
	  * sets the required date string
	  */
	public void setRequiredDateString(String requiredDateStr) {
		requiredDateStr_ = requiredDateStr;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * Updates the string variable testTargetDateStr_ based on the test
	 * target date
	 */
	public void adjustTestTargetDateString() {
		// The adjust methods rebuild the strings without marking the APAR as updated.
		if (testTargetDate_ == null)
			testTargetDateStr_ = null;
		else
			testTargetDateStr_ = BpsDateTextField.getDateString(testTargetDate_, BpsDateTextField.DB_DATE_FORMAT);
	}



	/**
	 * Updates the string variable originalTargetDateStr_ based on the
	 * original target date
	 */
	public void adjustOriginalTargetDateString() {
		if (originalTargetDate_ == null)
			originalTargetDateStr_ = null;
		else
			originalTargetDateStr_ = BpsDateTextField.getDateString(originalTargetDate_, BpsDateTextField.DB_DATE_FORMAT);
	}



	/** 
	 * Updates the string variable currentTargetDateStr_ based on the
	 * current target date
	 */
	public void adjustCurrentTargetDateString() {
		if (currentTargetDate_ == null)
			currentTargetDateStr_ = null;
		else
			currentTargetDateStr_ = BpsDateTextField.getDateString(currentTargetDate_, BpsDateTextField.DB_DATE_FORMAT);
	}



	/**
	  * Updates the string variable requiredDateStr_ based on the
	  * required date
	  */
	public void adjustRequiredDate() {
		if (requiredDate_ == null)
			requiredDateStr_ = null;
		else
			requiredDateStr_ = BpsDateTextField.getDateString(requiredDate_, BpsDateTextField.DB_DATE_FORMAT);
	}



	/**
	  * Updates all the target date/required date string variables based on
	  * the corresponding dates
	  */
	public void adjustTargetDates() {
		adjustTestTargetDateString();
		adjustOriginalTargetDateString();
		adjustCurrentTargetDateString();
		adjustRequiredDate();
	}



	public void setReliefType(String reliefType) {
		reliefType_ = reliefType;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * setStatusDetail
	 */
	public void setStatusDetail(String statusDetail) {
		statusDetail_ = statusDetail;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * setProjectedCloseCode
	 */
	public void setProjectedCloseCode(String projectedCloseCode) {
		projectedCloseCode_ = projectedCloseCode;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * setSolutionType
	 */
	public void setSolutionType(String solutionType) {
		solutionType_ = solutionType;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * setAbstract
	 */
	public void setAbstract(String abstractText) {
		abstract_ = abstractText;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * setErrorDescription
	 */
	public void setErrorDescription(String errorDescription) {
		checkAparSubmitterObject();
		aparSubmitter_.setErrorDescription(errorDescription);
		iHaveBeenUpdated_ = true;
	}



	public void setComments(String comments) {
		checkAparResponderObject();
		aparResponder_.setComments(comments);
		iHaveBeenUpdated_ = true;
	}



	public void setModMacs(Hashtable modMac) {
		modMacs_ = modMac;
		iHaveBeenUpdated_ = true;
	}

	public void addModMac(ModMac modMac) {
		// Mod/macs are keyed by their unique key, so adding one with an existing key replaces the
		// earlier entry.
		modMacs_.put(modMac.getUniqueKey(), modMac);
		iHaveBeenUpdated_ = true;
	}



	public void setSrls(String srls) {
		checkAparResponderObject();
		aparResponder_.setSrls(srls);
		iHaveBeenUpdated_ = true;
	}



	public void setApplicableRels(String applicableRels) {
		checkAparResponderObject();
		aparResponder_.setApplicableRels(applicableRels);
		iHaveBeenUpdated_ = true;
	}



	public void setUsersAffected(String usersAffected) {
		checkAparResponderObject();
		aparResponder_.setUsersAffected(usersAffected);
		iHaveBeenUpdated_ = true;
	}



	public void setProbConclusion(String probConclusion) {
		checkAparResponderObject();
		aparResponder_.setProbConclusion(probConclusion);
		iHaveBeenUpdated_ = true;
	}



	public void setTestComments(String testComments) {
		checkAparResponderObject();
		aparResponder_.setTestComments(testComments);
		iHaveBeenUpdated_ = true;
	}



	public void setProbDescription(String probDescription) {
		checkAparResponderObject();
		aparResponder_.setProbDescription(probDescription);
		iHaveBeenUpdated_ = true;
	}



	public void setProbSummary(String probSummary) {
		checkAparResponderObject();
		aparResponder_.setProbSummary(probSummary);
		iHaveBeenUpdated_ = true;
	}



	public void setRecommendation(String recommendation) {
		checkAparResponderObject();
		aparResponder_.setRecommendation(recommendation);
		iHaveBeenUpdated_ = true;
	}



	public void setTemporaryFix(String temporaryFix) {
		checkAparResponderObject();
		aparResponder_.setTemporaryFix(temporaryFix);
		iHaveBeenUpdated_ = true;
	}



	public void setReviewer(String reviewer) {
		checkAparResponderObject();
		aparResponder_.setReviewer(reviewer);
		iHaveBeenUpdated_ = true;
	}



	public void setReviewerRemarks(Array reviewerRemarks) {
		checkAparResponderObject();
		aparResponder_.setReviewerRemarks(reviewerRemarks);
		iHaveBeenUpdated_ = true;
	}



	public void setRerouted(boolean rerouted) {
		rerouted_ = rerouted;
		iHaveBeenUpdated_ = true;
	}



	public void setCircumvention(String circumvention) {
		checkAparResponderObject();
		aparResponder_.setCircumvention(circumvention);
		iHaveBeenUpdated_ = true;
	}



	public void setNotifier(String notifier) {
		notifier_ = notifier;
		iHaveBeenUpdated_ = true;
	}



	public void setReturnCode(String returnCode) {
		checkAparResponderObject();
		aparResponder_.setReturnCode(returnCode);
		iHaveBeenUpdated_ = true;
	}



	public void setSubmitter(String submitter) {
		checkAparSubmitterObject();
		aparSubmitter_.setSubmitter(submitter);
		iHaveBeenUpdated_ = true;
	}



	public void setSubmitterPhoneNumber(String submitterPhone) {
		checkAparSubmitterObject();
		aparSubmitter_.setSubmitterPhoneNumber(submitterPhone);
		iHaveBeenUpdated_ = true;
	}



	public void setOriginator(String originator) {
		originator_ = originator;
		iHaveBeenUpdated_ = true;
	}



	public void setCmvcCompName(String cmvcCompName) {
		cmvcCompName_ = cmvcCompName;
		iHaveBeenUpdated_ = true;
	}



	public void setLocalFix(String localFix) {
		checkAparSubmitterObject();
		aparSubmitter_.setLocalFix(localFix);
		iHaveBeenUpdated_ = true;
	}



	public void setCustomerID(String customerID) {
		checkAparSubmitterObject();
		aparSubmitter_.setCustomerID(customerID);
		iHaveBeenUpdated_ = true;
	}



	public void setIntegrity(boolean integrity) {
		integrity_ = integrity;
		iHaveBeenUpdated_ = true;
	}



	public void setEditLevel(int editLevel) {
		editLevel_ = editLevel;
		iHaveBeenUpdated_ = true;
	}



	public void setChangeTeam(String changeTeam) {
		changeTeam_ = changeTeam;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * Sets whether the service call on this APAR succeeded.
	 */
	public void setEventSuccessful(boolean eventSuccessful) {
		eventSuccessful_ = eventSuccessful;
		iHaveBeenUpdated_ = true;
	}



	/**
	 * Sets the error message of a failed service call on this APAR.
	 */
	public void setErrorMessageText(String errorMessageText) {
		errorMessageText_ = errorMessageText;
		iHaveBeenUpdated_ = true;
	}



	public void setEvent(TransactionPending event) {
		event_ = event;
		iHaveBeenUpdated_ = true;
	}



	public void setPE(boolean PE) {
		PE_ = PE;
		iHaveBeenUpdated_ = true;
	}



	public void setAE(boolean AE) {
		AE_ = AE;
		iHaveBeenUpdated_ = true;
	}



	public char getZE() {
		return ZE_;
	}



	public void setZE(char ZE) {
		ZE_ = ZE;
		iHaveBeenUpdated_ = true;
	}



	public String getRerouteToComp() {
		return rerouteToComp_;
	}



	public void setRerouteToComp(String rerouteToComp) {
		rerouteToComp_ = rerouteToComp;
		iHaveBeenUpdated_ = true;
	}



	public String getRerouteToRel() {
		return rerouteToRel_;
	}



	public void setRerouteToRel(String rerouteToRel) {
		rerouteToRel_ = rerouteToRel;
		iHaveBeenUpdated_ = true;
	}



	public String getRerouteUser() {
		return rerouteUser_;
	}



	public void setRerouteUser(String user) {
		rerouteUser_ = user;
		iHaveBeenUpdated_ = true;
	}



	public String getRerouteCTID() {
		return rerouteCTID_;
	}



	public void setRerouteCTID(String rerouteCTID) {
		rerouteCTID_ = rerouteCTID;
		iHaveBeenUpdated_ = true;
	}



	public Array getS2updateArray() {
		return s2updateArray_;
	}



	public void setS2updateArray(Array s2updateArray) {
		s2updateArray_ = s2updateArray;
		iHaveBeenUpdated_ = true;
	}



	public void addS2updateToList(S2updateEnum se) {
		s2updateArray_.add(se);
		iHaveBeenUpdated_ = true;
	}



	public Array getUpdateArray() {
		return updateArray_;
	}



	public void setUpdateArray(Array updateArray) {
		updateArray_ = updateArray;
		iHaveBeenUpdated_ = true;
	}



	public void addUpdateToList(UpdateEnum ue) {
		updateArray_.add(ue);
		iHaveBeenUpdated_ = true;
	}



	public void setSpecAttnFlag(boolean flag) {
		specAttnFlag_ = flag;
		iHaveBeenUpdated_ = true;
	}



	public void setSpecAttnType(Array specAttnType) {
		specAttnType_ = specAttnType;
		iHaveBeenUpdated_ = true;
	}



	public void addSpecAttnTypeToList(SpecAttnType sat) {
		specAttnType_.add(sat);
		iHaveBeenUpdated_ = true;
	}



	public void setSpecAttnKeyword(SpecAttnKeyword keyword) {
		productSpecificKeyword_ = keyword;
		iHaveBeenUpdated_ = true;
	}



	public void setProductSpecificKeyword(SpecAttnKeyword keyword) {
		productSpecificKeyword_ = keyword;
		iHaveBeenUpdated_ = true;
	}



	public void setOwner(String owner) {
		owner_ = owner;
		iHaveBeenUpdated_ = true;
	}



	/**
	* Rationale Requirement Flag
	*/
	public void setAcrfinPtfRequired(boolean acrfinPtfRequired) {
		checkAparSubmitterObject();
		aparSubmitter_.setAcrfinPtfRequired(acrfinPtfRequired);
		iHaveBeenUpdated_ = true;
	}



	/**
	 * Acrfin Candidate Flag
	 */
	public void setAcrfinCandidate(boolean acrfinCandidate) {
		checkAparSubmitterObject();
		aparSubmitter_.setAcrfinCandidate(acrfinCandidate);
		iHaveBeenUpdated_ = true;
	}



	/**
	 * Acrfin Rationale
	 */
	public void setAcrfinRationale(String acrfinRationale) {
		checkAparSubmitterObject();
		aparSubmitter_.setAcrfinRationale(acrfinRationale);
		iHaveBeenUpdated_ = true;
	}



	/**
	 * Acrfin Release
	 */
	public void setAcrfinRelease(String acrfinRelease) {
		checkAparSubmitterObject();
		aparSubmitter_.setAcrfinRelease(acrfinRelease);
		iHaveBeenUpdated_ = true;
	}



	/**
	* Family Name 
	*/
	public void setFamilyName(String familyName) {
		familyName_ = familyName;
		iHaveBeenUpdated_ = true;
	}



	public void setDefectRelease(String defectRelease) {
		defectRelease_ = defectRelease;
		iHaveBeenUpdated_ = true;
	}



	public void setDefectComments(String comments) {
		checkAparSubmitterObject();
		aparSubmitter_.setDefectComments(comments);
		iHaveBeenUpdated_ = true;
	}



	public void setScratchpad(String scratchpad) {
		checkAparSubmitterObject();
		aparSubmitter_.setScratchpad(scratchpad);
		iHaveBeenUpdated_ = true;
	}


	public void setHoldData(Array array) {
		holdData_ = array;
		iHaveBeenUpdated_ = true;
	}

	public void addHoldData(AparHold data) {
		// Stored holds are loaded before adding, because a save deletes all holds for the name and
		// writes back only this list.
		checkHoldDataObject();
		holdData_.add(data);
		iHaveBeenUpdated_ = true;
	}


	public void removeHoldData(AparHold data) {
		// Removal acts on the loaded list; the row disappears when the APAR is next created or
		// updated, since saving rewrites all holds.
		checkHoldDataObject();
		holdData_.remove(data);
		iHaveBeenUpdated_ = true;
	}



	public void setPePtfs(Array ptfs) {
		// Unlike most setters, this one does not mark the APAR as updated; setCustomerName,
		// setArea, setIPCustomerCount and setTransOwner behave the same.
		pePtfs_ = ptfs;
	}



	/**
	* setMessageToSubmitter
	*/
	public void setMessageToSubmitter(String comments) {
		checkAparResponderObject();
		aparResponder_.setMessageToSubmitter(comments);
		iHaveBeenUpdated_ = true;
	}



	/**
	* setCertificate
	*/
	public void setCertificate(AparCertificate cert) {
		certificate_ = cert;
		iHaveBeenUpdated_ = true;
	}



	/**
	* setCertEndCode
	*/
	public void setCertEndCode(String endCode) {
		certEndCode_ = endCode;
		iHaveBeenUpdated_ = true;
	}



	/**
	* setAparType
	*/
	public void setAparType(char aparType) {
		aparType_ = aparType;
		iHaveBeenUpdated_ = true;
	}



	// end setters ##############################################################



	/**
	 * Returns an array of Apars that match the filter.
	 */
	public static Array readAparView(AparFilter aparFilter, boolean showClosedApars) throws SQLException {
		boolean iConnected = false;
		Array ret = null;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			// A non-reviewer asking for filter code REVIEW gets an empty array; the finally block still
			// closes a connection opened here.
			BpsUser user = new BpsUser(aparFilter.getBpsUserID());
			// review filters are only for reviewers
			if ((aparFilter.getInt() == AparFilter.REVIEW) && (!user.isReviewer()))
				return new Array();

			ret = AparPH.readAparView(aparFilter, showClosedApars);

			if (iConnected)
				Database.commit();
		} finally { 
			if (iConnected)
				Database.disconnect();
		}
		return ret;
	}



	/**
	 * Uses a hashmap to return the list of apars for each defect in 
	 * the hashmap parameter.
	*/
	public static HashMap getAparKeys(HashMap defectNamesAparNamesPair) throws SQLException {
		return AparPH.getAparKeys(defectNamesAparNamesPair);
	}



	/**
	 * Returns the apar keys for the given defect names.
	*/
	public static HashMap getAparKeys(Array defectNames) throws SQLException {
		return AparPH.getAparKeys(defectNames);
	}



	/**
	 * Removes the tracks of this apar and the apar name from the defect's
	 * name list. If there are no apar names left for the defect, the defect
	 * is deleted altogether.
	 */
	public Defect detachFromDefect() throws SQLException, CmvcException {
		boolean iConnected = false;
		Defect curDefect = null;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			// Detaching requires a defect in the database. The order is: remove this APAR from the
			// defect's list, detach its tracks, clear the link on the APAR, reset the owner to the
			// release's APAR owner, and save.
			curDefect = new Defect(defectName_, familyName_);
			if (!curDefect.isInDB()) {
				String msg = "Apar '" + name_ + "' is not mapped to any defect.";
				throw new SQLException(msg);
			}

			curDefect.removeAparNameFromList(name_);
			curDefect.detachTracks(this); 

			setDefectName("");
			setFamilyName("");
			RetainRelease retainRelease = new RetainRelease(retainRelName_, retainCompName_);
			setOwner(retainRelease.getAparOwner());
			writeToDB();

			// A defect left with no APARs is deleted from the database and from CMVC; otherwise it
			// is saved.
			HashSet listOfAparNames = curDefect.getListOfAparNames();
			if (listOfAparNames.isEmpty()) { 
				curDefect.deleteFromDBAndCmvc();
			} else { 
			   curDefect.writeToDBAndCmvc();
			}

			if (iConnected) {
				Database.commit();
				Database.disconnect();
			}
		} catch (Exception e) {
			// undo the tracks of the apar.
			if (curDefect != null) {
				// On failure the defect is refreshed from CMVC and the tracks are restored before
				// the connection is rolled back.
				Cmvc.updateDefect(curDefect.getName(), curDefect.getFamilyName(), true);
				curDefect.updateTracks(this); 
			}

			// undo connection and rethrow
			if (iConnected && Database.isConnected()) {
				Database.rollback(false);
				Database.disconnect();
			}
			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			if (e instanceof CmvcException) {
				throw (CmvcException) e;
			}
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
		}

		return curDefect;
	}



	/**
	 * Attaches this apar to the given defect without mapping the track to it.
	 */
	public void attachToDefect(String newDefectName, String familyName) throws SQLException, CmvcException, IllegalArgumentException, IOException {
		attachToDefect(newDefectName, familyName, false);
	}



	/**
	 * Attaches this apar to the given defect in the given family.
	 */
	public void attachToDefect(String newDefectName, String familyName, boolean mapTrackToApar) throws SQLException, CmvcException, IllegalArgumentException, IOException {
		// An APAR can be attached to only one defect at a time.
		if (defectName_ != null && !defectName_.equals("")) {
			throw new SQLException("Apar '" + name_ + "' is already mapped to defect '" + defectName_ + "'.");
		}

		if (!Cmvc.defectExists(newDefectName, familyName)) {
			String msg = "Defect '" + newDefectName + "' does not exist in" + "family '" + familyName + "'." + System.getProperty("line.separator") + "Please verify the defect name and retry.";
			throw new IllegalArgumentException(msg);
		}
		//check if defect state is open
		RetainComponent retComp = new RetainComponent(retainCompName_);
		// Unless the track is mapped to the APAR or the component's closing criteria is NONE, the
		// defect must be in state OPEN or WORKING.
		if (!mapTrackToApar && ( retComp.getAparClosingCriteria().getInt() != AparClosingCriteria.NONE)) {
			DefectState defectState = Cmvc.getDefectState(newDefectName, familyName);
			if (defectState.getInt() != DefectState.OPEN && defectState.getInt() != DefectState.WORKING) {
				throw new CmvcException("Defect '" + newDefectName + "'" + " is not in OPEN or WORKING states.");
			}
		}

		Defect defect = new Defect(newDefectName, familyName);
		//if it is written to db, then defect gets the CmvcReleaseName already from DB release table.
		// Otherwise, gets the CMVC release name from the new Defect Name.
		String cmvcRelName;
		// An unsaved defect gets its release from CMVC, a saved one from its database row. Either
		// way the release must exist in the database and be in service.
		if (!defect.isInDB()) {
			cmvcRelName = Cmvc.getReleaseNameForDefect(newDefectName, familyName);
		} else {
			cmvcRelName = defect.getCmvcRelName();
		}
		CmvcRelease cmvcRel = new CmvcRelease(cmvcRelName, familyName);
		if (!cmvcRel.isInDB() || !cmvcRel.isInService()) {
			throw new SQLException("The CmvcRelease '" + cmvcRelName + "' is" + " not in service");
		}

		//check the relaxed/strictness of the two
		RetainRelease retRel = new RetainRelease(retainRelName_, retainCompName_);
		// The Retain release and the CMVC release must both be mapped or both unmapped.
		if (retRel.isMapped() != cmvcRel.isMapped()) {
			String message = "Apar '" + name_ + "' cannot be mapped";
			message += "\n";
			message += "to Defect '" + newDefectName + "' since Apar is in a ";
			if (retRel.isMapped())
				message += "strict";
			else
				message += "relaxed";
			message += " mode and the Defect is in a ";
			if (cmvcRel.isMapped())
				message += "strict";
			else
				message += "relaxed";
			message += " mode. Please make sure that the";
			message += "\n";
			message += "modes( strict or relaxed) of the Apar ";
			message += "and Defect match before the attach is performed.";
			throw new SQLException(message);
		}

		try { 
			//make sure that the defect->release is set as appropriate.
			defect.addAparNameToList(name_);
			// The defect's release, state, component and originator are refreshed from CMVC before
			// writing, and the APAR takes the same originator.
			defect.setCmvcRelName(Cmvc.getReleaseNameForDefect(newDefectName, familyName));
			defect.setState(Cmvc.getDefectState(newDefectName, familyName)); 
			defect.setCmvcCompName(Cmvc.getComponentNameForDefect(defect.getName(), defect.getFamilyName()));
			Pair ownerAndOriginator = Cmvc.getDefectOwnerAndOriginator(familyName, newDefectName);
			String originator = (String) ownerAndOriginator.second;
			defect.setOriginator(originator);
			setOriginator(originator);
	
	
			//attempt to follow thru on changes
			defect.writeToDBAndCmvc();
	
			//attempt to point the apar to the defect.
			setFamilyName(familyName); 
			setDefectName(newDefectName);
			
	
			CmvcFamily family = new CmvcFamily(defect.getFamilyName()); 
			// Same owner rule as updateDefect: setting DEFECT_OWNER takes the defect owner, DEFECT_ORIGINATOR the defect
			// originator, and any other value keeps the current owner.
			switch (family.getAparOwner().getInt()) { 
				case AparOwner.DEFECT_OWNER:  
					setOwner(defect.getOwner()); 
					break; 
				
				case AparOwner.DEFECT_ORIGINATOR:
					setOwner(defect.getOriginator());
					break;
				default:
					//no action
					break;
			} 			
		
			writeToDB();

			//attempt to make cmvc tracks symmetric to db.
			defect.updateTracks(this);
		} catch (Exception e) {
			// On failure the defect is refreshed from CMVC and its tracks are updated without an
			// APAR before the original exception is rethrown.
			Cmvc.updateDefect(defect.getName(), defect.getFamilyName(), false);
			defect.updateTracks(null);

			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			if (e instanceof CmvcException) {
				throw (CmvcException) e;
			}
			if (e instanceof IllegalArgumentException) {
				throw (IllegalArgumentException) e;
			}
			if (e instanceof IOException) {
				throw (IOException) e;
			}
		} 
	}
	
	
	
	/**
	* This method returns the array of AparIPPage objects
	* @return Array of AparIPPage objects.
	*/
	public Array getAparIPPage() {
		checkAparIPPageObject();
		return aparIPPage_;
	}


	/**
	* This method sets the array of AparIPPage objects.
	* @param aparIPPage: an array of AparIPPage objects.
	*/
	public void setAparIPPage(Array aparIPPage) {
		aparIPPage_ = aparIPPage;
		iHaveBeenUpdated_ = true;
	}

	/**
	* This method adds an AparIPPage object to the list
	* @param ipPage an AparIPPage object.
	*/
	public void addAparIPPage( AparIPPage ipPage ) {
		// Loading first keeps the stored pages in the list that the next save writes back.
		checkAparIPPageObject();
		aparIPPage_.add( ipPage );
		iHaveBeenUpdated_ = true;
	}

	/**
	* This method removes an AparIPPage object from a list
	* @param ipPage an AparIPPage object.
	*/
	public void removeAparIPPage( AparIPPage ipPage ) {
		checkAparIPPageObject();
		aparIPPage_.remove( ipPage );
		iHaveBeenUpdated_ = true;
	}


	/**
	* Returns customer name
	*/
	public String getCustomerName()
	{
		return customerName_;
	}

	/**
	 * Returns Area
	 */

	public String getArea()
	{
		return area_;
	}

	/**
	 * Returns the number of IP pages
	 */

	public int getIPCustomerCount()
	{
		// The count is the number of loaded IP pages, which may need a database read; the
		// ipCustomerCount_ field is not consulted.
		checkAparIPPageObject();  
		return aparIPPage_.size(); 
	}


	/**
	* Sets customer name
	* @param customerName - A customer name.
	*/

	public void setCustomerName( String customerName )
	{
		customerName_ = customerName;
	}


	/**
	 * Sets area
	 * @param area- apar Area name.
	 */

	public void setArea( String area )
	{
		area_ = area;
	}


	/**
	 * Sets Customer Count
	 * @param ipCustomerCount- number associated with  Customer Count.
	 */

	public void setIPCustomerCount( int  ipCustomerCount)
	{
		ipCustomerCount_ = ipCustomerCount;
	}

	/**
	 * Sets transOwner
	 * @param trans - the trans owner.
	 */

	public void setTransOwner( String trans )
	{
		transOwner_ = trans;
	}


	/**
	 * Set feedback array (current Apar record)
	 * @param Feedback (Array) 
	 */
	public void setFeedback(Array Feedback) {
		feedbackArray_ = Feedback;
		iHaveBeenUpdated_ = true;
	}


	/**
	 * Adds a feedback to the feedback array (current Apar record)
	 * @param fb (obj) 
	 */
	public void addFeedback(Feedback fb){
		if (feedbackArray_!=null) {
			feedbackArray_.add(fb);
		} else {
			feedbackArray_ = new Array();
			feedbackArray_.add(fb);
		}
		iHaveBeenUpdated_ = true;
	}


	/**
	 * return specific records for a particular apar name
	 */
	public static HashMap getAparInfo(String aparName, Array aparFields) throws SQLException {
		boolean iConnected = false;
		HashMap map = new HashMap();
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try{
			map = AparPH.getAparInfo(aparName, aparFields);
			if (iConnected) {
				Database.commit();
			}
		} finally { 
			if (iConnected) {
				Database.disconnect();
			}
		}
		return map;
	}	



	/**
	* return the owners email address.
	*/
	public String getAparOwnersEmailAddress() throws SQLException, CmvcException {
		String emailAddress = "";
		if (defectName_.equals("")) { 
			
			//apar is not a change team apar, therefore we get apar owner regardless of audit attribute
			BpsUser bpsUser = new BpsUser(owner_);
			emailAddress = bpsUser.getEmailAddr();

		} else { 
			
			//apar is a change team apar, therefore we need to consult audit attribute
			CmvcFamily cmvcFamily = new CmvcFamily(familyName_);
			AparOwner aparOwnerObj = cmvcFamily.getAparOwner();
			// Only owner setting NONE uses the BPS user record; other settings read the address from
			// CMVC for the family.
			if (aparOwnerObj.getInt() == AparOwner.NONE) {
				BpsUser bpsUser = new BpsUser(owner_);
				emailAddress = bpsUser.getEmailAddr();
			} else {
				emailAddress = Cmvc.getUsersEmailAddress(owner_, familyName_);
			}
		}
		return emailAddress;
	}



	/**
	* Determines whether a defect should be created for this apar and,
	* if setDefectFlag is set, which defect name it gets.
	*/
	public boolean determineUpdateDefect(boolean setDefectFlag) throws SQLException
	{
		// Returns false only when this APAR's release does not auto-create defects, and true
		// otherwise. In every other case the parent named by sysroutedParentInRetain is read from
		// the database, so that name must be set before this call.
		RetainRelease sysrouteToRetRel = new RetainRelease(retainRelName_,retainCompName_);
		
		// if auto-create defect for defect = false, return false. 
		if ( ! sysrouteToRetRel.autoCreateDefects() )
		   return false;

		Apar parentApar = new Apar (getSysroutedParentInRetain());
		RetainRelease parentRetRel = new RetainRelease (parentApar.getRetainRelName(),parentApar.getRetainCompName());
		// With setDefectFlag, the parent's defect is used only when the parent release is mapped
		// and auto-creates defects, the parent has a defect, and bps.pull.sysroutes is true (the
		// default). In every other case the APAR's own name becomes its defect name.
		if (setDefectFlag) {
	        if (parentRetRel.isMapped() && (! parentApar.getDefectName().equals("")) &&
	             parentRetRel.autoCreateDefects() && 
	             BpsProperty.getBoolean("bps.pull.sysroutes", true) ) {
	        
				Defect parentDefect;
	     		// Same family: reuse the parent's defect unless it is in state RETURNED, VERIFY or CLOSED. For
	     		// example, child "1234" whose parent defect is in state WORKING gets the parent's
	     		// defect; if that defect is in state VERIFY, it gets "1234".
	     		if (sysrouteToRetRel.getFamilyName().equals(parentRetRel.getFamilyName())) {
	     			 parentDefect = new Defect(parentApar.getDefectName(), parentApar.getFamilyName());
	     			 if (parentDefect.getState().getInt() == DefectState.RETURNED || 
	     			 	 parentDefect.getState().getInt() == DefectState.VERIFY || 
	     			 	 parentDefect.getState().getInt() == DefectState.CLOSED) {
	     			 	  setDefectName(name_);    			
	     			 }
	     			 else {
					  setDefectName(parentApar.getDefectName());
	     			 }
	     		} else {
	     			// Other family: reuse the defect of the first APAR of that family with the
	     			// same original parent, under the same state rule. If there is no such APAR,
	     			// the own name is used.
	     			Array aparArray = getAllAparsForFamilyAndOrigParentInRetain(sysrouteToRetRel.getFamilyName(),origParentInRetain_);
	     			if (aparArray.size()==0) {
	     				setDefectName(name_);
	     			}
	     			else {
	     				Apar apar = (Apar) aparArray.at(0);
	     				parentDefect = new Defect(apar.getDefectName(), apar.getFamilyName());
		     			if (parentDefect.getState().getInt() == DefectState.RETURNED ||
		     			 	 parentDefect.getState().getInt() == DefectState.VERIFY || 
		     			 	 parentDefect.getState().getInt() == DefectState.CLOSED ) {
		     			 	  setDefectName(name_);    			
	     				}
		     			else {
	     					setDefectName(apar.getDefectName());
		     			}       
	     			}
	     		}
	     	}
	     	else {
	     		setDefectName(name_);
	     	}
	     }
		return true;
	}


	/**
	 * Returns an Array of the non-closed APARs that are associated with the
	 * given family and release.
	 */ 
	public static Array getNonClosedAparsForCmvcRelease(String familyName, String cmvcRelName) throws SQLException {
		boolean iConnected = false;
		Array aparViewArray = new Array();
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		try {
			aparViewArray = AparPH.getNonClosedAparsForCmvcRelease(familyName, cmvcRelName);

			if (iConnected) {
				Database.commit();
			}
		} finally { 
			if (iConnected) {
				Database.disconnect();
			}
		}
		return aparViewArray;
	}



	/**
	 * Gets all Apar's that are mapped to Defects
	 */
	public static Array getAllAparsMappedToTrack() throws SQLException {
		boolean iConnected = false;
		Array aparViewArray = new Array();
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}

		try {
			aparViewArray = AparPH.getAllAparsMappedToTrack();
			if (iConnected) {
				Database.commit();
			}
		} finally { 
			if (iConnected) {
				Database.disconnect();
			}
		}
		return aparViewArray;
	}



	/**
	* Returns array of track - srls strings for this apar
	*/
	public Array getTracks() throws SQLException {
		return AparPH.getTracks(getName());
	}



    /** 
	 * Returns all apars of the given family with the given original parent in Retain.
	 */
	public static Array getAllAparsForFamilyAndOrigParentInRetain (String familyName, String origParentInRetain) throws SQLException { 
		
		Array aparArray = new Array();
		boolean iConnected = false;
		if (!Database.isConnected()) { 
			Database.connect();
			iConnected = true;
		} 
		try { 
			aparArray = AparPH.getAllAparsForFamilyAndOrigParentInRetain(familyName,origParentInRetain);
			if (iConnected) {	
				Database.commit();
			} 
		} finally { 
			if (iConnected) {
				Database.disconnect();
			}
		} 
		return aparArray;
	} 


	/**
	 * Returns an array of associated APARs for the given PMR Number/Branch and Country. 
	*/
	public static Array getAssociatedAparsForPmr(String pmrno, String branch, String country) throws SQLException {
		Array aparArray = new Array();
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try {
			aparArray = AparPH.getAssociatedAparsForPmr(pmrno, branch, country);
			if (iConnected) {
				Database.commit();
			}
		} finally { 
			if (iConnected) {
				Database.disconnect();
			}
		}
		 
		return aparArray;
	}


	/**
	 * Returns true/false. The value determines if the APAR is a 400 Apar or not.
	 * If the apar closingCriteria is TRACK_FOR_APAR_INTEGRATED then the apar is 400 
	 * component apar.
	 *
	 */
	public boolean is400Apar() throws SQLException {
		RetainComponent retComp = new RetainComponent(retainCompName_);
		if (retComp.getAparClosingCriteria().getInt() == AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED) {
			return true;
		} else {
			return false;
		}

	}



	/**
	 * Returns true/false. The value determines if the APAR is a 390 Apar or not.
	 * If the apar closingCriteria is ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES then the apar is 390 
	 * component apar.
	 *
	 */
	public boolean is390Apar() throws SQLException {
		RetainComponent retComp = new RetainComponent(retainCompName_);
		if (retComp.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
			return true;
		} else {
			return false;
		}

	}



	/**
	 * Returns true/false. The value determines if the APAR has been
	 * reviewed by the Reviewer.
	 *
	 */
	public boolean isReviewComplete() {
		// True as soon as transaction code REVIEW_COMPLETE is found among the pending transactions.
		for (ArrayIterator transIterator = transactionPending_.begin(); !transIterator.equals(transactionPending_.end());) {
			TransactionPending transPending = (TransactionPending) transIterator.get();
			if (transPending.getInt() == TransactionPending.REVIEW_COMPLETE) {
				return true;
			}
			transIterator.advance();
		}
		return false;
	}



	/** 
	 * Returns a Ptf object from the database
	 */
	public Ptf get400PtfFromDB (String retRelName) throws SQLException { 
		Ptf ptf=null; 
		boolean iConnected = false;
		if (!Database.isConnected()) { 
			Database.connect();
			iConnected = true;
		}
		
		try { 
			ptf = AparPH.get400PtfFromDB(getName(), retRelName);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			} 
		} 
		return ptf;
	} 



	/**
	 * returns true if certify criteria is required
	 */
	public boolean isCertifyRequired() throws SQLException {
		boolean certify = false;
		RetainRelease retainRelease = new RetainRelease(retainRelName_, retainCompName_);
		// A release missing from the database never requires certification.
		if (retainRelease.isInDB()) {
			return retainRelease.isCertifyApar();	
		}
		return false;
	}




	/** 
	 * Publishes a change event for the IP pages of the given apar.
	 **/
	public static void publishAparIPChangeEvent (Apar aparObj) throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try {
			AparPH.publishAparIPChangeEvent(aparObj);
			if (iConnected) {
				Database.commit();
			}
		} catch (SQLException x) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw x;
		} catch (RuntimeException x) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw x;
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}




	/**
	  * Return true if the closingType_ not zero else return false. 
	  */
	public boolean isClosingTextEntered() { 
		if ( closingType_.getInt() != ClosingType.UNINITIALIZED )
			return true; 
		else 
			return false; 
	}




	/**
	 * Determine current target date based on duration table and current time
	 */

	public Date getAutoCurTargetDate() throws SQLException {
		Date date = null;
		AparCurTargetDuration obj = new AparCurTargetDuration(retainCompName_, retainRelName_, aparType_, severity_);
		int dur = obj.getDuration();
		// A negative duration yields null. Otherwise the date is now plus that many days: 10 gives
		// ten days from now, and 0 gives the current time.
		if (dur >= 0) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, dur);
			date = cal.getTime();
		}
		return date;
	}



	/**
	  * Checks the state of the apar and sets the current target date
	  * automatically, sending it on to the server if not already pending.
	*/
	public void checkStateAndSetTargetDate() throws SQLException, UserExitException{
		// Only state code 1 gets an automatic target date, and only when the duration table yields
		// one. The date is set locally first. It is sent to the server unless transaction code S2UPDATE
		// is already pending, so an update already queued is not sent again.
		if (state_.equals(AparState.INTRAN)) { 
			Date date = getAutoCurTargetDate();
			if (date!=null) { 
			  	setCurrentTargetDate(date);
				TransactionPending S2tp = new TransactionPending(TransactionPending.S2UPDATE);
				boolean presentFlag = false;
				for(int i=0; i< getTransactionPending().size(); i++){
					TransactionPending iterTp = (TransactionPending) getTransactionPending().at(i);
					if(iterTp.getString().equals(S2tp.getString())){
						presentFlag=true;
					}

				}
				if (!presentFlag) {
					try {
						AparData aparData = toAparData();
						aparData.setCurrentTargetDate(date);
						ServerHandler.getServiceGuiServer().s2updateApar(aparData);
					} catch (ServiceGuiException e){
						throw new UserExitException(e.getMessage());
					} catch (ServiceGuiWarning we){
						throw new UserExitException(we.getMessage());
					} catch (Exception ge){
						// Any other failure, including an unreachable server, is reported with a
						// fixed retry message, and the cause is not kept.
						throw (new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time."));
					}

				}
			}
		} 
	}



	/** 
	  * Checks if the Apar is qualified for Certification based on values in the database.
	  * @param apar
	  * @return boolean 
	  */
	public boolean checkAparCertificate(Apar apar) throws SQLException, ServiceWarning {
		return checkAparCertificate(apar, apar.getClosingType().getString());
	}


	/** 
	  * Checks if the Apar is qualified for Certification based on values in the database.
	  * @param apar, closingType
	  * @return boolean 
	  */ 
	public static boolean checkAparCertificate(Apar apar, String closingType) throws SQLException, AparCertificateWarning {  
		// When the release does not require certification, only a certificate already started is
		// checked. START fails as not ended, END fails unless the end code is "OK" in any
		// letter case, and anything else passes.
		if (! apar.isCertifyRequired()) {
			if (apar.getCertificate().getInt() == AparCertificate.START) {  
				throw new AparCertificateWarning(AparCertificateWarning.CERTIFY_NO_END);				
			} else if (apar.getCertificate().getInt() == AparCertificate.END && !apar.getCertEndCode().toUpperCase().equals("OK")){
				throw new AparCertificateWarning(AparCertificateWarning.CERTIFY_NO_OK);
			} else { 
				return true;
			}			
		} else {
			// When certification is required, it is enforced only for closing types listed by the
			// release, compared without regard to case. For those types the certificate must be
			// code 2 with end code "OK". Other closing types fall back to the checks above.
			RetainRelease rel = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());
			Array closingCodes = rel.getCertifyClosingCodes();
			boolean flag = false;
			String str = "";
			for (int i = 0; i < closingCodes.size(); i++) {
				String code = (String) closingCodes.at(i);
				str += " " + code;
				if (code.equalsIgnoreCase(closingType)) {
					flag = true;
					break;
				}
			}
			if (flag) {
				if (apar.getCertificate().getInt() != AparCertificate.END) {
					throw new AparCertificateWarning(AparCertificateWarning.CERTIFY_NO_END);
				} else if (!apar.getCertEndCode().toUpperCase().equals("OK")) {
					throw new AparCertificateWarning(AparCertificateWarning.CERTIFY_NO_OK);
				}  
				return true;
			} else if (apar.getCertificate().getInt() == AparCertificate.START) { 
					throw new AparCertificateWarning(AparCertificateWarning.CERTIFY_NO_END);
			}else if (apar.getCertificate().getInt() == AparCertificate.END && !apar.getCertEndCode().toUpperCase().equals("OK")){
				throw new AparCertificateWarning(AparCertificateWarning.CERTIFY_NO_OK);
			} else { 
				return true;
			} 
		} 
	} 



	/**
	  * Returns whether PDT processing is enabled for this APAR's component.
	  */
	public boolean isPDTProcessingEnabled(Apar apar, String closingType) throws SQLException { 
		return new RetainComponent(retainCompName_).isPDTProcessingEnabled();
	}

	public boolean isFailedApar() throws SQLException { 
		// True when transaction code FAILED_APAR is pending; the check works on a copy of the list.
		Array pendingAr = new Array(getTransactionPending());
		if (pendingAr != null) { 
			return pendingAr.contains(new TransactionPending(TransactionPending.FAILED_APAR));
		} else { 
			return false;
		}
	} 
	

	/** 
	  * Returns whether the defect of this APAR has tracks in in-service releases.
	  */
	public boolean hasInServiceTracks () throws CmvcException, SQLException { 
		boolean hasInServiceTracks = false;
	
		// An APAR without a defect has no tracks. Otherwise the CMVC registry is contacted first,
		// so an unreachable CMVC is reported as a CmvcException, and the scan stops at the first
		// in-service release.
		if (!defectName_.equals("")) { 
			// fail if CMVC cannot be reached
			try { 
				Cmvc.lookupInRegistry();
			} catch (Exception e) {
				throw new CmvcException(e.getMessage());
			}
			Array releaseNames = Cmvc.getReleaseNamesForTrack(defectName_, familyName_);
			if (releaseNames!=null) { 
				ArrayIterator iter = releaseNames.begin();
				while (!iter.atEnd()) {
					CmvcRelease cmvcRel = new CmvcRelease( (String) iter.get(), familyName_);
					if (cmvcRel.isInService()) {
						hasInServiceTracks = true;
						break;
					}
					iter.advance();				
				} 
			}
		} 
		return hasInServiceTracks;
	} 



	/**
	 * MODs and MACs returned as a sorted, space separated string without duplicates.
	 * @return string
	 */
	public String getModMacsAsString() {   
		// Parts from all mod/macs are merged without duplicates, sorted as strings and joined with
		// single blanks. For example, parts {B, A} and {A, C} give "A B C"; no mod/macs give "".
		Hashtable modmacParts = new Hashtable(); 
		checkModMacs(); 
		StringBuffer buffer = new StringBuffer();
		if (modMacs_ !=null) { 
			Enumeration enumeration = modMacs_.elements();
			while (enumeration.hasMoreElements()) { 
				ModMac aModMac = (ModMac) enumeration.nextElement();
				Enumeration partEnum = aModMac.getModMacList().elements();
				while (partEnum.hasMoreElements()) { 
					String modMacPart = (String) partEnum.nextElement();
					if (! modmacParts.containsKey(modMacPart)) {
						modmacParts.put(modMacPart, modMacPart);						
					}
				} 
		   }
		   Array sortedModMacs = new Array();
		   enumeration = modmacParts.elements();
		   while(enumeration.hasMoreElements()) { 
			   sortedModMacs.add((String)enumeration.nextElement()); 
		   }		
		   Sorting.sort(sortedModMacs, new LessString());
		   enumeration = sortedModMacs.elements();
		   while(enumeration.hasMoreElements()) { 
			buffer.append((String)enumeration.nextElement() + " ");
		   }
	   	}
		return buffer.toString().trim();
	} 



	private void checkModMacs() { 	  
		 // An empty map counts as not loaded, so for a saved APAR with no mod/macs every call
		 // queries the database again. An unsaved APAR (key -1) keeps its map and only gets a new
		 // one when the map is null. Read failures become an unchecked Error.
		 if (modMacs_ == null || modMacs_.isEmpty() ) { 
			if (getDatabaseKey() == -1) { 
				if (modMacs_ == null) { 
					modMacs_ = new Hashtable();
				}
			} else {
				try {
					ModMac mm = new ModMac();
					modMacs_ = mm.getAllModMacsForApar(getName()); 
				} catch (SQLException x) {
					throw new Error("Exception trying to access ModMacs for APAR " + getName() + ".\n" + "Exception details: " + x.getMessage());
				}
			}
		} 
	}



	public void deleteModMacsForUniqueKey(String uniqueKey) throws SQLException { 
		ModMac mm = null; 
		// An unloaded map or an unknown key does nothing. A found entry leaves the map before its
		// row is deleted.
		if (modMacs_ != null ) { 
			if( modMacs_.containsKey(uniqueKey)) {	
				mm = (ModMac) modMacs_.remove(uniqueKey); 
			} 			
			if (mm != null){
				mm.deleteFromDB(); 
			} 
		} 
	} 



	/**
	 * Creates an AparSubmitterText object containing all of the data of this Apar 
	 * Submitter object.
	 */
	public AparSubmitterText toAparSubmitterText() { 
		return new AparSubmitterText(getErrorDescription(), getSubmitter(), 
									 getSubmitterPhoneNumber(), getLocalFix(), 
									 getCustomerID(), isAcrfinPtfRequired(), 
									 isAcrfinCandidate(), getAcrfinRationale(),
									 getAcrfinRelease(), getDefectComments(),
									 getScratchpad());
	} 



	//for testing:
	public static void main(String[] args) throws Exception {
		
		Database.connect();

		String pmrno = "99998";
		String branch = "999";
		String country = "000";
		
		getAssociatedAparsForPmr(pmrno, branch, country);
		
		Database.disconnect();

	} //end test driver

    public void setHasBeenUpdated(boolean value) { iHaveBeenUpdated_ = value; }

}
