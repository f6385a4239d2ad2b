/*
 * Holds eight feedback values as strings, each with a plain setter and getter that store and
 * return the value with no checks or conversion. Dates and the phone number are kept exactly as
 * given. Implements Serializable so instances can go through Java serialization.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class FeedbackData implements Serializable
{
  /**
   * Every field starts as null, not as an empty string, so a getter returns null until its setter
   * has run and callers must check for that.
   */
  private String appliedDate   = null;
  private String branch        = null;
  private String country       = null;
  private String entryDate     = null;
  private String ibmRepName    = null;
  private String ibmRepPhone   = null;
  private String result        = null;
  private String resultText    = null;

  public FeedbackData() {
  }

  public void setAppliedDate(String appliedDate) {
  	this.appliedDate = appliedDate;
  }

  public String getAppliedDate() {
  	return this.appliedDate;
  }

  public void setBranch(String branch) {
  	this.branch = branch;
  }

  public String getBranch() {
    return this.branch;
  }

  public void setCountry(String country) {
  	this.country = country;
  }

  public String getCountry() {
  	return this.country;
  }

  public void setEntryDate(String entryDate) {
  	this.entryDate = entryDate;
  }

  public String getEntryDate() {
  	return this.entryDate;
  }

  public void setIbmRepName(String ibmRepName) {
  	this.ibmRepName = ibmRepName;
  }

  public String getIbmRepName() {
  	return this.ibmRepName;
  }

  public void setIbmRepPhone(String ibmRepPhone) {
  	this.ibmRepPhone = ibmRepPhone;
  }

  public String getIbmRepPhone() {
  	return this.ibmRepPhone;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public String getResult() {
  	return this.result;
  }

  public void setResultText(String resultText) {
  	this.resultText = resultText;
  }

  public String getResultText() {
  	return this.resultText;
  }

}
