/*
 * AparIPPage keeps one PMR-linked record attached to an APAR and hands its database reads and
 * writes to an AparIPPagePH handler made in the constructor. Each setter marks the object as
 * updated, and setAparName also sets the key-updated flag. The static helpers open a database
 * connection only when none is open, then commit and close only that one. toAparIPPageData
 * flattens the PmrView fields into a client-side data object.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparIPPageData;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;

import java.io.Serializable;
import java.sql.SQLException;

public class AparIPPage extends Persistence implements Serializable {

  private String  aparName_ = null;
  private PmrView pmrView_ = null;
  private String  customerID_ = null;
  private String  contactUserID_ = null;
  private boolean customerRep_ = false;
  private String  area_ = null;
  private String  unformattedData_ = "";

  public AparIPPage() {
     // The handler reads and writes this object's fields through a back-reference, and
     // setContainer keeps only the first object passed to it.
     super(new AparIPPagePH());
     ((AparIPPagePH)ph_).setContainer(this);
  }

  public AparIPPage(int databaseKey) throws SQLException {
     this();
     // The handler's read selects its row by getDatabaseKey(), so the key has to be set before
     // reading.
     setDatabaseKey(databaseKey);
     readFromDB();
  }

  public AparIPPage(AparIPPage orig) {
     this();
     copy(orig);
  }

  public Object clone() {
     return new AparIPPage(this);
  }

  protected synchronized void copy(AparIPPage right) {
     super.copy(right);
     aparName_ = right.aparName_;
     // Only the reference is assigned, so the copy and the original share one PmrView object.
     pmrView_ = right.pmrView_;
     customerID_ = right.customerID_;
     contactUserID_ = right.contactUserID_;
     customerRep_ = right.customerRep_;
     area_ = right.area_;
     unformattedData_ = right.unformattedData_;
  }

  public String getAparName() {
     return aparName_;
  }

  public void setAparName(String var) {
      aparName_ = var;
      // This is the only setter that also sets the key-updated flag.
      aKeyHasBeenUpdated_ = true;
      iHaveBeenUpdated_ = true;
  }

  public PmrView getPmrView() {
      return pmrView_;
  }

  public void setPmrView(PmrView var) {
      pmrView_ = var;
    iHaveBeenUpdated_ = true;
  }

  public String getCustomerID() {
      return customerID_;
  }

  public void setCustomerID(String var) {
      customerID_ = var;
    iHaveBeenUpdated_ = true;
  }

  public String getContactUserID() {
      return contactUserID_;
  }

  public void setContactUserID(String var) {
      contactUserID_ = var;
    iHaveBeenUpdated_ = true;
  }

  public boolean getCustomerRep() {
      return customerRep_;
  }

  public void setCustomerRep(boolean var) {
      customerRep_ = var;
    iHaveBeenUpdated_ = true;
  }

  public String getArea() {
      return area_;
  }

  public void setArea(String var) {
      area_ = var;
    iHaveBeenUpdated_ = true;
  }

  public String getUnformattedData() {
	return unformattedData_;
  }

  public void setUnformattedData(String unfData) {
	unformattedData_ = unfData;
    iHaveBeenUpdated_ = true;
  }

  /**
   * This method returns an array of all AparIPPage objects found in the database for the
   * specified Apar Name.
   */
  public static Array getAllAparIPPage(String aparName) throws SQLException {
      boolean iConnected = false;
      // iConnected records whether this method opened the connection. If the caller already had
      // one open, it is neither committed nor closed here.
      if (!Database.isConnected()) {
          Database.connect();
          iConnected = true;
      }
      Array array = null;
      try {
          array = AparIPPagePH.getAllAparIPPage(aparName);
          // if connection occurred here then end it
          if (iConnected) {
              Database.commit();
          }
      } finally {
          // The disconnect runs even when the lookup throws, and in that case the commit above is
          // skipped.
          if (iConnected) {
              Database.disconnect();
          }
      }
      return array;
  }

  /**
   * This method deletes all AparIPPage objects found in the database for the
   * specified Apar Name.
   */
  public static void deleteAparIPPage(String aparName) throws SQLException {
      boolean iConnected = false;
      // Connection handling matches getAllAparIPPage: a connection opened here is committed and
      // closed here, and one the caller opened is left alone.
      if (!Database.isConnected()) {
          Database.connect();
          iConnected = true;
      }
      try {
          AparIPPagePH.deleteAparIPPage(aparName);
          // if connection occurred here then end it
          if (iConnected) {
              Database.commit();
          }
      } finally {
          if (iConnected) {
              Database.disconnect();
          }
      }
  }

  public String toString() {
      String s = "Apar Name: " + aparName_ + "\n";
      s = s + "PmrView: " + pmrView_ + "\n";
      s = s + "CustomerID: " + customerID_ + "\n";
      s = s + "ContactUserID: " + contactUserID_ + "\n";
      s = s + "CustomerRep: " + customerRep_ + "\n";
      s = s + "Area: " + area_ + "\n";
      s = s + "UnformattedData: " + unformattedData_ + "\n";
      return s;
  }

  public AparIPPageData toAparIPPageData() {
		// This throws NullPointerException if no PmrView has been set.
		return new AparIPPageData(
		 customerID_, pmrView_.getPmrNo(), 
		 contactUserID_, customerRep_, 
		 pmrView_.getBranch(), area_, 
		 pmrView_.getCountry(), unformattedData_);
  }

}
