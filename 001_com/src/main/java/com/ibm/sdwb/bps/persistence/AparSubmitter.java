/*
 * Keeps the text fields and two yes/no flags of one APAR submitter in memory, and pairs them with
 * an AparSubmitterPH that moves them to and from the database row named by the inherited database
 * key. The constructor gives the handler a back-reference to this object. The key constructor sets
 * the key and then reads the row. Every setter raises iHaveBeenUpdated_, so the inherited
 * persistence code can tell the object changed. Identity, for both equals and clone, rests on the
 * database key rather than on the field values.
 */
package com.ibm.sdwb.bps.persistence;

import java.sql.SQLException;

/**
 * Holds the attributes of an APAR submitter.
 */
public class AparSubmitter extends Persistence {
	/**
	 * Text columns start as empty strings, so the getters and the handler's bound parameters see
	 * "" rather than null until a read or a setter replaces them.
	 */
	private String  errorDescription_, submitter_, submitterPhoneNumber_, localFix_,
                        customerID_,   acrfinRationale_, acrfinRelease_, defectComments_, scratchpad_;
	private boolean acrfinPtfRequired_, acrfinCandidate_;


	public AparSubmitter() {
		// The handler is built as an argument before this object exists, so the back-reference is
		// passed afterwards with setContainer; every handler method dereferences its container and
		// needs it.
		super(new AparSubmitterPH());
		errorDescription_ = new String();
		submitter_        = new String();
		submitterPhoneNumber_   = new String();
		localFix_ = new String();
		customerID_ = new String();
		acrfinPtfRequired_ = false;
		acrfinCandidate_   = false;
		acrfinRationale_   = new String();
		acrfinRelease_     = new String();
		defectComments_    = new String();
		scratchpad_        = new String();

		((AparSubmitterPH)ph_).setContainer(this);
	}

	public AparSubmitter(int databaseKey) throws SQLException {
		this();
		// The key is set before readFromDB because the handler's read selects its row by the
		// container's database key.
		setDatabaseKey(databaseKey);
		readFromDB();
	}

	public AparSubmitter(AparSubmitter orig) {
		this();
		copy(orig);
	}

	public synchronized Object clone() {
		// The key is saved and set on the clone explicitly so the clone keeps the same key, which
		// is all that equals compares.
		int key = getDatabaseKey();

		AparSubmitter clone = new AparSubmitter(this);
		clone.setDatabaseKey(key);

		return clone;
	}

	/**
	 * Copies the String references and the flags; Strings are immutable, so later setters on
	 * either object do not affect the other.
	 */
	public synchronized void copy(AparSubmitter right) {
	        super.copy(right);

		errorDescription_ =         right.errorDescription_;
		submitter_        =         right.submitter_;
		submitterPhoneNumber_ =         right.submitterPhoneNumber_;
		localFix_         =         right.localFix_;
		customerID_       =         right.customerID_;
		acrfinPtfRequired_ =        right.acrfinPtfRequired_;
		acrfinCandidate_   =        right.acrfinCandidate_;
		acrfinRationale_   =        right.acrfinRationale_;
		acrfinRelease_     =        right.acrfinRelease_;
		defectComments_    =        right.defectComments_;
		scratchpad_        =        right.scratchpad_;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof AparSubmitter)) {
			return false;
		}
		else if (this.getDatabaseKey() == ((AparSubmitter)obj).getDatabaseKey()) {
			return true;
		}
		else {
			return false;
		}
	}

	public String toString() {
		String s = "ErrorDescription: " + errorDescription_ + "\n";
		s += "Submitter: " + submitter_ + "\n";
		s += "SubmitterPhoneNumber: " + submitterPhoneNumber_ + "\n";
		s += "LocalFix: " + localFix_ + "\n";
		s += "CustomerID: " + customerID_ + "\n";
		s += "acrfinPtfRequired: " + acrfinPtfRequired_ + "\n";
		s += "acrfinCandidate: " + acrfinCandidate_ + "\n";
		s += "acrfinRationale: " + acrfinRationale_ + "\n";
		s += "acrfinRelease: " + acrfinRelease_ + "\n";
		s += "defectComments: " + defectComments_ + "\n";
		s += "scratchpad: " + scratchpad_ + "\n";

		return s;
	}

	public String getErrorDescription() {
		return errorDescription_;
	}

	public String getSubmitter() {
		return submitter_;
	}

	public String getSubmitterPhoneNumber() {
		return submitterPhoneNumber_;
	}

	public String getLocalFix() {
		return localFix_;
	}

	public String getCustomerID() {
		return customerID_;
	}

	public boolean isAcrfinPtfRequired() {
		return acrfinPtfRequired_;
	}

	public boolean isAcrfinCandidate() {
		return acrfinCandidate_;
	}

	public String getAcrfinRationale() {
		return acrfinRationale_;
	}

	public String getAcrfinRelease() {
		return acrfinRelease_;
	}

	public String getDefectComments() {
		return defectComments_;
	}

	public String getScratchpad() {
		return scratchpad_;
	}

	public void setErrorDescription(String errorDescription) {
		errorDescription_ = errorDescription;
		// Marks the object changed even when the new value equals the old one; each setter below
		// does the same.
		iHaveBeenUpdated_ = true;
	}
	public void setSubmitter(String submitter) {
		submitter_ = submitter;
		iHaveBeenUpdated_ = true;
	}
	public void setSubmitterPhoneNumber(String submitterPhone) {
		submitterPhoneNumber_ = submitterPhone;
		iHaveBeenUpdated_ = true;
	}
	public void setLocalFix(String localFix) {
		localFix_ = localFix;
		iHaveBeenUpdated_ = true;
	}
	public void setCustomerID(String customerID) {
		customerID_ = customerID;
		iHaveBeenUpdated_ = true;
	}
	public void setAcrfinPtfRequired(boolean acrfinPtfRequired) {
		acrfinPtfRequired_ = acrfinPtfRequired;
		iHaveBeenUpdated_ = true;
	}
	public void setAcrfinCandidate(boolean acrfinCandidate) {
		acrfinCandidate_ = acrfinCandidate;
		iHaveBeenUpdated_ = true;
	}

	public void setAcrfinRationale(String acrfinRationale) {
		acrfinRationale_ = acrfinRationale;
		iHaveBeenUpdated_ = true;
	}

	public void setAcrfinRelease(String acrfinRelease) {
		acrfinRelease_ = acrfinRelease;
		iHaveBeenUpdated_ = true;
	}

	public void setDefectComments(String defectComments) {
		defectComments_ = defectComments;
		iHaveBeenUpdated_ = true;
	}

	public void setScratchpad(String scratch) {
		scratchpad_ = scratch;
		iHaveBeenUpdated_ = true;
	}
}
