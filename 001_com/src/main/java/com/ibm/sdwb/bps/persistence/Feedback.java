/*
 * Holds one feedback record for an apar and pairs it with a FeedbackPH handler. The no-argument
 * constructor creates that handler and binds it back to this object, and every other constructor
 * reaches it through this(). The name and key constructors load fields before returning. Setters
 * change fields in memory and raise iHaveBeenUpdated_. toFeedbackData copies the fields into a
 * client-side FeedbackData, and the static apar-wide calls pass straight through to FeedbackPH.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.FeedbackData;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;

public class Feedback 
    extends Persistence
    implements Serializable{

    private FeedbackResult result_;
    private String ibmRepName_;
    private String branchOffice_;
    private String phoneNumber_;
    private String country_;
    private Date dateApplied_;
    private String details_;

    private String feedbackResultText_;
 
    private String aparName_ = null;

     public Feedback()
     {
	// The handler is created before this object can be bound to it. FeedbackPH.setContainer keeps
	// only the first container it is given, so this handler stays tied to this Feedback.
	super(new FeedbackPH());
	// String fields start as empty strings and dateApplied_ as null, so a record that is never
	// loaded returns "" from the string getters but null from getDateApplied.
	result_ = new FeedbackResult(FeedbackResult.UNINITIALIZED);
	ibmRepName_ = "";
	branchOffice_= "";
	phoneNumber_ = "";
	country_ = "";
	dateApplied_ = null;
	details_ = "";
	feedbackResultText_ = "";
	((FeedbackPH)ph_).setContainer(this);
    }

    public Feedback(String name)
	throws SQLException {
	this();
	// The apar name is stored before readFromDB runs, but FeedbackPH.read selects the row by
	// database key, not by this name.
	aparName_ = name;
	readFromDB();
    }

    public Feedback(int databaseKey)
	throws SQLException {
	this();
	// The key must be set first, because FeedbackPH.read builds its WHERE clause from the
	// container's current database key.
	setDatabaseKey(databaseKey);
	readFromDB();
    }


    public Feedback(Feedback orig)
    {
	this();
	copy(orig);
    }


    public synchronized Object clone()
    {
	// The key is set on the clone explicitly so it names the same row. For example, a clone of
	// record 42 has key 42 and so equals this record.
	int key = getDatabaseKey();

	Feedback clone = new Feedback(this);
	clone.setDatabaseKey(key);

	return clone;
    }

    public synchronized void copy(Feedback right)
    {
	super.copy(right);
	// These are reference assignments, so the FeedbackResult and Date objects are shared with
	// right, and a change made to one in place shows in both records.
	result_ = right.result_;
	ibmRepName_ = right.ibmRepName_;
	branchOffice_ = right.branchOffice_;
	phoneNumber_ = right.phoneNumber_;
	country_ = right.country_;
	dateApplied_ = right.dateApplied_;
	details_ = right.details_;
	aparName_ = right.aparName_;
	feedbackResultText_=right.feedbackResultText_;
    }


    public FeedbackData toFeedbackData()
    {
	FeedbackData fb = new FeedbackData();
	fb.setResult(result_);
	fb.setIbmRepName(ibmRepName_);
	fb.setBranchOffice(branchOffice_);
	fb.setPhoneNumber(phoneNumber_);
	fb.setCountry(country_);
	fb.setDateApplied(dateApplied_);
	fb.setDetails(details_);
	fb.setAparName(aparName_);
	fb.setFeedbackResultText(feedbackResultText_);
	return fb;
    }

    public boolean equals(Object obj) {
	boolean isEqual = false;
	
	// Equality rests only on the database key, so two records with the same key are equal even
	// when every other field differs.
	if ((obj instanceof Feedback) 
	    && ((this).getDatabaseKey() == ((Feedback)obj).getDatabaseKey())) 
	    isEqual = true;
	
	return isEqual;
    }


    //Returns all the feedback records for this apar
    public static Array getAllFeedbackForApar(String aparName) 
	throws SQLException
    {
	return FeedbackPH.getAllFeedbackForApar(aparName);
    }

    public static void deleteAllFeedbackForApar(String aparName)
	throws SQLException
    {
	FeedbackPH.deleteAllFeedbackForApar(aparName);
    }

    public String toString()
    {
	String s = new String();

	s += "Apar Name " + aparName_ + "\n";
	s += "result " + result_ + "\n";
	s += "ibmRepName_ " + ibmRepName_ + "\n";
	s += "branchOffice_ " + branchOffice_ + "\n";
	s += "phoneNumber_ " + phoneNumber_ + "\n";
	s += "country_ " + country_ + "\n";
	s += "dateApplied_ " + dateApplied_ + "\n";
	s += "feedbackResultText " + feedbackResultText_ + "\n";
	s += "details_ " + details_ + "\n";

	return s;
    }

    //Setter methods:

    public void setAparName(String name) {
	aparName_ = name;
	// Every setter raises this flag, including the calls FeedbackPH makes while loading a row, so
	// a freshly read record also carries it.
	iHaveBeenUpdated_ = true;
    }

    public void setResult(FeedbackResult result) {
	result_ = result;
	iHaveBeenUpdated_ = true;
    }

    public void setIbmRepName(String repname) {
	ibmRepName_ = repname;
	iHaveBeenUpdated_ = true;
    }

    public void setBranchOffice(String branch) {
	branchOffice_ = branch;
	iHaveBeenUpdated_ = true;
    }

    public void setPhoneNumber(String phone) {
	phoneNumber_ = phone;
	iHaveBeenUpdated_ = true;
    }

    public void setCountry(String country) {
	country_ = country;
	iHaveBeenUpdated_ = true;
    }

    public void setDateApplied(Date dateApplied) {
	dateApplied_ = dateApplied;
	iHaveBeenUpdated_ = true;
    }

     public void setDetails(String details) {
	details_ = details;
	iHaveBeenUpdated_ = true;
    }

     public void setFeedbackResultText(String text) {
	 feedbackResultText_=text;
	 iHaveBeenUpdated_=true;
     }

    //Getter methods:
    public String getAparName() {
	return aparName_;
    }

    public FeedbackResult getResult() {
	return result_;
    }

    public String getIbmRepName() {
	return ibmRepName_;
    }

    public String getBranchOffice() {
	return branchOffice_;
    }
    
    public String getPhoneNumber() {
	return phoneNumber_;
    }
    
    public String getCountry() {
	return country_;
    }
    
    public Date getDateApplied() {
	return dateApplied_;
    }
    
    public String getDetails() {
	return details_;
    }

    public String getFeedbackResultText() {
	return feedbackResultText_;
    }

    public static void main(String[] args)
	throws Exception 
    {
	// Opens a connection, commits and disconnects, touching no feedback data.
	Database.connect();
	Database.commit();
	Database.disconnect();
    }
    
}
