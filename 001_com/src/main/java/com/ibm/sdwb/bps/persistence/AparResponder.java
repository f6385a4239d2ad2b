/*
 * Holds one APAR response: plain text fields plus two lists, the reviewer remarks and the
 * logically dependent APARs. It is a Persistence subclass whose database work is done by the
 * AparResponderPH it creates and links to itself. Each setter marks the object as updated through
 * the inherited iHaveBeenUpdated_ flag, and the handler fills the object through those same
 * setters when it reads a row. equals compares only the database key, and clone keeps that key.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import java.sql.SQLException;

public class AparResponder extends Persistence
{
	/**
	 * Every string starts as an empty string and every list as an empty Array, so toString and the
	 * handler's writes see values, not null, until a setter stores null.
	 */
	private String fixRelease_;
	private String supportCode_;
	private String reasonCode_;
	private String returnCode_;
	private String comments_;
	private String srls_;
	private String applicableRels_;
	private String usersAffected_;
	private String probDescription_;
	private String probSummary_;
	private String probConclusion_;
	private String recommendation_;
	private String temporaryFix_;
	private String circumvention_;
	private String reviewer_;
	private String actualReviewer_;
	/**
	 * One entry per remark; the handler joins them with '|' into one column and splits them again
	 * on read.
	 */
	private Array reviewerRemarks_;
	private String messageToSubmitter_;
	private String testComments_;
	/**
	 * Dependent APAR ids as Strings; the handler writes them as one blank-separated column and
	 * splits on whitespace when reading.
	 */
	private Array logicallyDependentApars_;

	public AparResponder()
	{
		// The handler exists before this object's fields are set, so it is linked back to this
		// object at the end; setContainer ignores any later call.
		super(new AparResponderPH());
		fixRelease_ = new String("");
		supportCode_ = new String("");
		reasonCode_ = new String("");
		returnCode_ = new String("");
		comments_ = new String("");
		srls_ = new String("");
		applicableRels_ = new String("");
		usersAffected_ = new String("");
		probDescription_ = new String("");
		probSummary_ = new String("");
		probConclusion_ = new String("");
		recommendation_ = new String("");
		temporaryFix_ = new String("");
		circumvention_ = new String("");
		reviewer_ = new String("");
		actualReviewer_ = new String("");
		reviewerRemarks_ = new Array();
		messageToSubmitter_ = new String("");
		testComments_ = new String("");
		logicallyDependentApars_ = new Array();
		((AparResponderPH) ph_).setContainer(this);
	}

	public AparResponder(int databaseKey)throws SQLException
	{
		this();
		// The key is set first because AparResponderPH builds its queries from the container's
		// database key.
		setDatabaseKey(databaseKey);
		readFromDB();
	}

	public AparResponder(AparResponder orig)
	{
		this();
		copy(orig);
	}

	public synchronized Object clone()
	{
		int key = getDatabaseKey();
		// Goes through the copy constructor, then sets the key explicitly so the clone equals this
		// object, since equals compares keys only.
		AparResponder clone = new AparResponder(this);
		clone.setDatabaseKey(key);
		return clone;
	}

	public synchronized void copy(AparResponder right)
	{
		super.copy(right);
		fixRelease_ = right.fixRelease_;
		supportCode_ = right.supportCode_;
		reasonCode_ = right.reasonCode_;
		returnCode_ = right.returnCode_;
		comments_ = right.comments_;
		srls_ = right.srls_;
		applicableRels_ = right.applicableRels_;
		usersAffected_ = right.usersAffected_;
		probDescription_ = right.probDescription_;
		probSummary_ = right.probSummary_;
		probConclusion_ = right.probConclusion_;
		recommendation_ = right.recommendation_;
		temporaryFix_ = right.temporaryFix_;
		circumvention_ = right.circumvention_;
		reviewer_ = right.reviewer_;
		messageToSubmitter_ = right.messageToSubmitter_;
		testComments_ = right.testComments_;
		// The lists are cloned so later adds on either object do not show in the other; the
		// strings can be shared because String is immutable.
		reviewerRemarks_ = (Array) right.reviewerRemarks_.clone();
		logicallyDependentApars_ = (Array) right.logicallyDependentApars_.clone();
	}

	public boolean equals(Object obj)
	{
		// Field values play no part, so a clone edited after cloning still equals its source.
		return obj instanceof AparResponder &&
			getDatabaseKey() == ((AparResponder) obj).getDatabaseKey();
	}

	public String toString()
	{
		String s = "FixRelease: " + fixRelease_ + "\n";
		s += "SupportCode: " + supportCode_ + "\n";
		s += "ReasonCode: " + reasonCode_ + "\n";
		s += "ReturnCode: " + returnCode_ + "\n";
		s += "Comments: " + comments_ + "\n";
		s += "Srls: " + srls_ + "\n";
		s += "LogicallyDependentApars: " + logicallyDependentApars_ + "\n";
		s += "ApplicableRels: " + applicableRels_ + "\n";
		s += "UsersAffected: " + usersAffected_ + "\n";
		s += "ProbDescription: " + probDescription_ + "\n";
		s += "ProbSummary: " + probSummary_ + "\n";
		s += "ProbConclusion: " + probConclusion_ + "\n";
		s += "Recommendation: " + recommendation_ + "\n";
		s += "TemporaryFix: " + temporaryFix_ + "\n";
		s += "Circumvention: " + circumvention_ + "\n";
		s += "Reviewer: " + reviewer_ + "\n";
		s += "MessageToSubmitter: " + messageToSubmitter_ + "\n";
		s += "ReviewerRemarks: " + reviewerRemarks_.toString() + "\n";
		s += "TestComments: " + testComments_ + "\n";
		return s;
	}

	public String getFixRelease()
	{
		return fixRelease_;
	}

	public String getSupportCode()
	{
		return supportCode_;
	}

	public String getReasonCode()
	{
		return reasonCode_;
	}

	public String getReturnCode()
	{
		return returnCode_;
	}

	public String getComments()
	{
		return comments_;
	}

	public String getSrls()
	{
		return srls_;
	}

	public String getApplicableRels()
	{
		return applicableRels_;
	}

	public String getUsersAffected()
	{
		return usersAffected_;
	}

	public String getProbDescription()
	{
		return probDescription_;
	}

	public String getProbSummary()
	{
		return probSummary_;
	}

	public String getProbConclusion()
	{
		return probConclusion_;
	}

	public String getRecommendation()
	{
		return recommendation_;
	}

	public String getTemporaryFix()
	{
		return temporaryFix_;
	}

	public String getCircumvention()
	{
		return circumvention_;
	}

	public String getReviewer()
	{
		return reviewer_;
	}

	public Array getReviewerRemarks()
	{
		// Returns a clone, so adding to the result leaves this object's remarks unchanged;
		// addReviewerRemarkToList is the way to add one.
		return (Array) reviewerRemarks_.clone();
	}

	public String getMessageToSubmitter()
	{
		return messageToSubmitter_;
	}

	public String getTestComments()
	{
		return testComments_;
	}

	public void setFixRelease(String fixRelease)
	{	
		fixRelease_ = fixRelease;
		// Every setter raises the update flag even when the value is unchanged, and null is stored
		// as given; the handler's create and update treat null specially only for the four codes
		// and the reviewer.
		iHaveBeenUpdated_ = true;
	}

	public void setSupportCode(String supportCode)
	{
		supportCode_ = supportCode;
		iHaveBeenUpdated_ = true;
	}

	public void setReasonCode(String reasonCode)
	{
		reasonCode_ = reasonCode;
		iHaveBeenUpdated_ = true;
	}

	public void setReturnCode(String returnCode)
	{
		returnCode_ = returnCode;
		iHaveBeenUpdated_ = true;
	}

	public void setComments(String comments)
	{
		comments_ = comments;
		iHaveBeenUpdated_ = true;
	}

	public void setSrls(String srls)
	{
		srls_ = srls;
		iHaveBeenUpdated_ = true;
	}

	public void setApplicableRels(String applicableRels)
	{
		applicableRels_ = applicableRels;
		iHaveBeenUpdated_ = true;
	}

	public void setUsersAffected(String usersAffected)
	{
		usersAffected_ = usersAffected;
		iHaveBeenUpdated_ = true;
	}

	public void setProbConclusion(String probConclusion)
	{
		probConclusion_ = probConclusion;
		iHaveBeenUpdated_ = true;
	}

	public void setProbDescription(String probDescription)
	{
		probDescription_ = probDescription;
		iHaveBeenUpdated_ = true;
	}

	public void setProbSummary(String probSummary)
	{
		probSummary_ = probSummary;
		iHaveBeenUpdated_ = true;
	}

	public void setRecommendation(String recommendation)
	{
		recommendation_ = recommendation;
		iHaveBeenUpdated_ = true;
	}

	public void setTemporaryFix(String temporaryFix)
	{
		temporaryFix_ = temporaryFix;
		iHaveBeenUpdated_ = true;
	}

	public void setCircumvention(String circumvention)
	{
		circumvention_ = circumvention;
		iHaveBeenUpdated_ = true;
	}

	public void setReviewer(String reviewer)
	{
		reviewer_ = reviewer;
		iHaveBeenUpdated_ = true;
	}

	public void setReviewerRemarks(Array reviewerRemarks)
	{
		// Stores the caller's Array itself, so later changes the caller makes to it are seen here.
		reviewerRemarks_ = reviewerRemarks;
		iHaveBeenUpdated_ = true;
	}

	public void setMessageToSubmitter(String mesg)
	{
		messageToSubmitter_ = mesg;
		iHaveBeenUpdated_ = true;
	}

	public void setTestComments(String testComments)
	{
		testComments_ = testComments;
		iHaveBeenUpdated_ = true;
	}

	public void addReviewerRemarkToList(String reviewRemark, String actualReviewer)
	{
		iHaveBeenUpdated_ = true;
		// The stored entry is a header naming the reviewer and time, a newline, the remark and a
		// final newline; a null actualReviewer throws NullPointerException here. A '|' inside the
		// remark makes it read back as separate entries, since the handler splits on that
		// character.
		String actualReviewer_ = actualReviewer.toString();
		String theReviewRemark = new String("Review and Remarks made by " + actualReviewer_ + " on " +
			Apar.currentTime() + "\n" + reviewRemark + "\n");
		reviewerRemarks_.add(theReviewRemark);
	}

	public void setLogicallyDependentApars(Array apars)
	{
		iHaveBeenUpdated_ = true;
		logicallyDependentApars_ = apars;
	}

	public Array getLogicallyDependentApars()
	{
		// Returns the stored Array itself, not a copy; create and update read the list through
		// this getter.
		return logicallyDependentApars_;
	}

	public void addReviewerRemarkToListFromDB(String reviewRemark)
	{
		// Appends the text as-is with no header; AparResponderPH.setReviewerRemarks calls it once
		// per stored remark, adding to any remarks already in the list.
		iHaveBeenUpdated_ = true;
		reviewerRemarks_.add(reviewRemark);
	}
}
