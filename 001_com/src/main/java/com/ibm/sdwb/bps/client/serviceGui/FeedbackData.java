package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.persistence.FeedbackResult;

import java.io.Serializable;
import java.util.Date;

/**
 * Plain holder for one feedback record. Both clone() and the copy constructor go through copy(),
 * so a new field must be added there or copies will drop it.
 */
public class FeedbackData implements Cloneable, Serializable {

	private FeedbackResult result_;
	private String ibmRepName_;
	private String branchOffice_;
	private String phoneNumber_;
	private String country_;
	private Date dateApplied_;
	private String details_;
	private String aparName_;
	private String feedbackResultText_;

	public FeedbackData() {
	}

	public FeedbackData(FeedbackData orig) {
		copy(orig);
	}

	/**
	 * This copies references only, so the Date and FeedbackResult objects are shared with right.
	 * Mutating dateApplied_ through one object is seen through the other. A null right throws
	 * NullPointerException.
	 */
	public void copy(FeedbackData right) {
		result_ = right.result_;
		ibmRepName_ = right.ibmRepName_;
		branchOffice_ = right.branchOffice_;
		phoneNumber_ = right.phoneNumber_;
		country_ = right.country_;
		dateApplied_ = right.dateApplied_;
		details_ = right.details_;
		aparName_ = right.aparName_;
		feedbackResultText_ = right.feedbackResultText_;
	}

	/**
	 * Built on the copy constructor instead of super.clone(), so no CloneNotSupportedException
	 * handling is needed. The result is the same shallow copy.
	 */
	public Object clone() {
		return new FeedbackData(this);
	}
	
	/**
	 * Debug text with one "name value" line per field; null fields print as "null". aparName_ is
	 * not part of the output.
	 */
	public String toString(){
		String s = new String();
		s = s + "result " + result_ + "\n";
		s = s + "ibmRepName_ " + ibmRepName_ + "\n";
		s = s + "branchOffice_ " + branchOffice_ + "\n";
		s = s + "phoneNumber_ " + phoneNumber_ + "\n";
		s = s + "country_ " + country_ + "\n";
		s = s + "dateApplied_ " + dateApplied_ + "\n";
		s = s + "feedbackResultText " + feedbackResultText_ + "\n";
		s = s + "details_ " + details_ + "\n";
		return s;
	}

	/**
	 * Returns the aparName_.
	 * @return String
	 */
	public String getAparName() {
		return aparName_;
	}

	/**
	 * Returns the result_.
	 * @return FeedbackResult
	 */
	public FeedbackResult getResult() {
		return result_;
	}

	/**
	 * Returns the ibmRepName_.
	 * @return String
	 */
	public String getIbmRepName() {
		return ibmRepName_;
	}

	/**
	 * Returns the branchOffice_.
	 * @return String
	 */
	public String getBranchOffice() {
		return branchOffice_;
	}

	/**
	 * Returns the phoneNumber_.
	 * @return String
	 */
	public String getPhoneNumber() {
		return phoneNumber_;
	}

	/**
	 * Returns the country_.
	 * @return String
	 */
	public String getCountry() {
		return country_;
	}

	/**
	 * Returns the dateApplied_.
	 * @return Date
	 */
	public Date getDateApplied() {
		return dateApplied_;
	}

	/**
	 * Returns the details_.
	 * @return String
	 */
	public String getDetails() {
		return details_;
	}

	/**
	 * Returns the feedbackResultText_.
	 * @return String
	 */
	public String getFeedbackResultText() {
		return feedbackResultText_;
	}

	/**
	 * Sets the aparName_.
	 * @param name The aparName_ to set
	 */
	public void setAparName(String name) {
		aparName_ = name;
	}

	/**
	 * Sets the result_.
	 * @param result The result_ to set
	 */
	public void setResult(FeedbackResult result) {
		result_ = result;
	}

	/**
	 * Sets the ibmRepName_.
	 * @param repname The ibmRepName_ to set
	 */
	public void setIbmRepName(String repname) {
		ibmRepName_ = repname;
	}

	/**
	 * Sets the branchOffice_.
	 * @param branch The branchOffice_ to set
	 */
	public void setBranchOffice(String branch) {
		branchOffice_ = branch;
	}

	/**
	 * Sets the phoneNumber_.
	 * @param phone The phoneNumber_ to set
	 */
	public void setPhoneNumber(String phone) {
		phoneNumber_ = phone;
	}

	/**
	 * Sets the country_.
	 * @param country The country_ to set
	 */
	public void setCountry(String country) {
		country_ = country;
	}

	/**
	 * Sets the dateApplied_.
	 * @param dateApplied The dateApplied_ to set
	 */
	public void setDateApplied(Date dateApplied) {
		dateApplied_ = dateApplied;
	}

	/**
	 * Sets the details_.
	 * @param details The details_ to set
	 */
	public void setDetails(String details) {
		details_ = details;
	}

	/**
	 * Sets the feedbackResultText_.
	 * @param feedbackResultText The feedbackResultText_ to set
	 */
	public void setFeedbackResultText(String feedbackResultText) {
		feedbackResultText_ = feedbackResultText;
	}

}
