/*
 * Carries ten strings of closing text as one serializable value. The no-argument constructor sets
 * every field to an empty string, and the ten-argument constructor takes them in declaration
 * order. Each field has its own getter and setter. No method checks or changes a value, so a field
 * holds exactly what was last passed in, null included.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import java.io.Serializable;

	public class AparClosingText implements Serializable {

		private String applicableRels_;
		private String srls_;
		private String usersAffected_;
		private String probDescription_;
		private String recommendation_;
		private String probSummary_;
		private String probConclusion_;
		private String circumvention_;
		private String temporaryFix_;
		private String testComments_;

	/**
	 * Empty strings rather than null, so every getter on a default-built instance returns a
	 * non-null value until a setter or the other constructor passes in null.
	 */
	public AparClosingText() {
		applicableRels_ = "";
		srls_ = "";
		usersAffected_ = "";
		probDescription_ = "";
		recommendation_ = "";
		probSummary_ = "";
		probConclusion_ = "";
		circumvention_ = "";
		temporaryFix_ = "";
		testComments_ = "";
	}

	/**
	 * Arguments map to fields strictly by position, and all ten are String. Callers must keep the
	 * order applicableRels, srls, usersAffected, probDescription, recommendation, probSummary,
	 * probConclusion, circumvention, temporaryFix, testComments, since swapping two still
	 * compiles.
	 */
	public AparClosingText(String applicableRels, String srls,
		String usersAffected, String probDescription, String recommendation,
		String probSummary, String probConclusion, String circumvention,
		String temporaryFix, String testComments) {
		applicableRels_ = applicableRels;
		srls_ = srls;
		usersAffected_ = usersAffected;
		probDescription_ = probDescription;
		recommendation_ = recommendation;
		probSummary_ = probSummary;
		probConclusion_ = probConclusion;
		circumvention_ = circumvention;
		temporaryFix_ = temporaryFix;
		testComments_ = testComments;
	}

	public String getApplicableRels() {
		return applicableRels_;
	}
	public String getSrls() {
		return srls_;
	}
	public String getUsersAffected() {
		return usersAffected_;
	}
	public String getProbDescription() {
		return probDescription_;
	}
	public String getRecommendation() {
		return recommendation_;
	}
	public String getProbSummary() {
		return probSummary_;
	}
	public String getProbConclusion() {
		return probConclusion_;
	}
	public String getCircumvention() {
		return circumvention_;
	}
	public String getTemporaryFix() {
		return temporaryFix_;
	}
	public String getTestComments() {
		return testComments_;
	}

	/**
	 * Spelled with a lower-case letter after set, as is setsrls, while the matching getters use
	 * upper case; callers must use the names exactly as given.
	 */
	public void setapplicableRels(String applicableRels) {
		applicableRels_ = applicableRels;
	}

	public void setsrls(String srls) {
		srls_ = srls;
	}

	public void setUsersAffected(String usersAffected) {
		usersAffected_ = usersAffected;
	}

	public void setProbDescription(String probDescription) {
		probDescription_ = probDescription;
	}

	public void setRecommendation(String recommendation) {
		recommendation_ = recommendation;
	}

	public void setProbSummary(String probSummary) {
		probSummary_ = probSummary;
	}

	public void setProbConclusion(String probConclusion) {
		probConclusion_ = probConclusion;
	}

	public void setCircumvention(String circumvention) {
		circumvention_ = circumvention;
	}

	public void setTemporaryFix(String temporaryFix) {
		temporaryFix_ = temporaryFix;
	}

	public void setTestComments(String testComments) {
		testComments_ = testComments;
	}

	} /* End of Class AparClosingText */
