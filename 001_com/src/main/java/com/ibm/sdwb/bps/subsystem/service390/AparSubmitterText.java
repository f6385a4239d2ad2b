/*
 * Carries a submitter's report text as one serializable value: nine strings, two boolean flags, a
 * getter and setter for each, and a text dump. The no-argument constructor starts every string as
 * empty and both flags as false. The eleven-argument constructor assigns by position with no
 * checks. toString reads the fields at call time, so it reflects the latest setter calls.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import java.io.Serializable;

	public class AparSubmitterText implements Serializable {

		private String errorDescription_;
		private String submitter_;
		private String submitterPhoneNumber_;
		private String localFix_;
		private String customerID_;
		/**
		 * Read through isAcrfinPtfRequired and isAcrfinCandidate rather than get-prefixed getters,
		 * which matters to any code that looks up readers by name.
		 */
		private boolean acrfinPtfRequired_;
		private boolean acrfinCandidate_;
		private String acrfinRationale_;
		private String acrfinRelease_;
		private String defectComments_;
		private String scratchpad_;

	/**
	 * Empty strings instead of null, so a default instance prints "ErrorDescription: " and the
	 * other labels with nothing after them rather than the word null.
	 */
	public AparSubmitterText() {
		errorDescription_ = "";
		submitter_ = "";
		submitterPhoneNumber_ = "";
		localFix_ = "";
		customerID_ = "";
		acrfinPtfRequired_ = false;
		acrfinCandidate_ = false;
		acrfinRationale_ = "";
		acrfinRelease_ = "";
		defectComments_ = "";
		scratchpad_ = "";
	}

	/**
	 * Positional assignment with no checks. The two booleans sit sixth and seventh, between the
	 * strings, so a swapped pair of strings or of flags still compiles and silently lands in the
	 * wrong fields.
	 */
	public AparSubmitterText(String errorDescription, String submitter,
		String submitterPhoneNumber, String localFix, String customerID,
		boolean acrfinPtfRequired, boolean acrfinCandidate,
		String acrfinRationale, String acrfinRelease,
		String defectComments, String scratchpad) {
		errorDescription_ = errorDescription;
		submitter_ = submitter;
		submitterPhoneNumber_ = submitterPhoneNumber;
		localFix_ = localFix;
		customerID_ = customerID;
		acrfinPtfRequired_ = acrfinPtfRequired;
		acrfinCandidate_ = acrfinCandidate;
		acrfinRationale_ = acrfinRationale;
		acrfinRelease_ = acrfinRelease;
		defectComments_ = defectComments;
		scratchpad_ = scratchpad;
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
	}

	public void setSubmitter(String submitter) {
		submitter_ = submitter;
	}

	public void setSubmitterPhoneNumber(String submitterPhoneNumber) {
		submitterPhoneNumber_ = submitterPhoneNumber;
	}

	public void setLocalFix(String localFix) {
		localFix_ = localFix;
	}

	public void setCustomerID(String customerID) {
		customerID_ = customerID;
	}

	public void setAcrfinPtfRequired(boolean acrfinPtfRequired) {
		acrfinPtfRequired_ = acrfinPtfRequired;
	}

	public void setAcrfinCandidate(boolean acrfinCandidate) {
		acrfinCandidate_ = acrfinCandidate;
	}

	public void setAcrfinRationale(String acrfinRationale) {
		acrfinRationale_ = acrfinRationale;
	}

	public void setAcrfinRelease(String acrfinRelease) {
		acrfinRelease_ = acrfinRelease;
	}

	public void setDefectComments(String defectComments) {
		defectComments_ = defectComments;
	}

	/**
	 * Named setScratchPad with a capital P, while the reader is getScratchpad; callers must use
	 * each spelling as given.
	 */
	public void setScratchPad(String scratchpad) {
		scratchpad_ = scratchpad;
	}

	/**
	 * Builds one "Label: value" line per field in declaration order, each ending in a newline. A
	 * null string prints as null and each flag as true or false. For example, a default instance
	 * gives "acrfinCandidate: false" as its seventh line.
	 */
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

		} /* End of Class AparSubmitterText */
