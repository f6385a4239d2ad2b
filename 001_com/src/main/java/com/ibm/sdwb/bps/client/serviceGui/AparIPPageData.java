/*
 * Serializable holder for the customer details tied to an APAR: ID, PMR number, name,
 * representative flag, branch, area, country and unformatted text. Plain getters and setters read
 * and replace each field, and toString formats them all as labelled lines.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

/**
 *  This is a bean class to hold the customer information
 *  associated to an APAR
 */

public class AparIPPageData implements Serializable{

  private String customerID_;
  private String pmrNumber_;
  private String customerName_;
  private boolean customerRep_;
  private String branch_;
  private String area_;
  private String country_;
  private String unformattedData_;


  /**
   * Sets every string field except country_ to an empty string and customerRep_ to false. country_
   * keeps Java's default of null, so toString prints "Country: null" until setCountry is called.
   */
  public AparIPPageData(){
    customerID_ = "";
    pmrNumber_ = "";
    customerName_ = "";
    customerRep_ = false;
    area_ = "";
    branch_ = "";
    unformattedData_ = "";
  }

  /**
   * Stores each argument as given, with no null or format checks.
   */
  public AparIPPageData(String customerID, String pmrNumber, String customerName, boolean customerRep, String branch, String area,
                       String country, String unformattedData ) {
    customerID_ = customerID;
    pmrNumber_ = pmrNumber;
    customerName_ = customerName;
    customerRep_ = customerRep;
    branch_ = branch;
    area_ = area;
    country_ = country;
    unformattedData_ = unformattedData;
  }

  /**
   * Builds one "Label: value" line per field, separated by newlines and with no trailing newline.
   * A null string field appends the text "null".
   */
  public String toString(){
    StringBuffer s = new StringBuffer("Customer ID: ");
                 s.append(customerID_);
                 s.append("\n");
                 s.append("Pmr Number: ");
                 s.append(pmrNumber_);
                 s.append("\n");
                 s.append("Customer Name: ");
                 s.append(customerName_);
                 s.append("\n");
                 s.append("Customer Rep: ");
                 s.append(customerRep_);
                 s.append("\n");
                 s.append("Branch: ");
                 s.append(branch_);
                 s.append("\n");
                 s.append("Area: ");
                 s.append(area_);
                 s.append("\n");
                 s.append("Country: ");
                 s.append(country_);
                 s.append("\n");
                 s.append("Unformatted Data: ");
                 s.append(unformattedData_);

    return s.toString();
  }

  public String getCustomerID(){
    return customerID_;
  }

  public String getPmrNumber(){
    return pmrNumber_;
  }

  public String getCustomerName(){
    return customerName_;
  }

  public boolean getCustomerRep(){
    return customerRep_;
  }

  public String getBranch(){
    return branch_;
  }

  public String getArea(){
    return area_;
  }

  public String getCountry(){
    return country_;
  }

  public String getUnformattedData(){
    return unformattedData_;
  }


  /**
   *  setters
   */
  public void setCustomerID(String customerID){
    customerID_ = customerID;
  }

  public void setPmrNumber(String pmrNumber){
    pmrNumber_ = pmrNumber;
  }

  public void setCustomerName(String customerName){
    customerName_ = customerName;
  }

  public void setCustomerRep(boolean customerRep){
    customerRep_ = customerRep;
  }

  public void setBranch(String branch){
    branch_ = branch;
  }

  public void setArea(String area){
    area_ = area;
  }

  public void setCountry (String country) {
    country_ = country;
  }

  public void setUnformattedData(String unfData){
    unformattedData_ = unfData;
  }

}
