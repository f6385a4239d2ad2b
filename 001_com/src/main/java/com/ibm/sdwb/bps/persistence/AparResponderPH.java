/*
 * Moves one AparResponder to and from the spadba.AparResponder table, selecting, inserting,
 * updating and deleting the row whose key is the container's database key. The container is
 * attached once through setContainer, and every method reads or writes through its getters and
 * setters. The table has twenty columns, with the key first and the dependent APAR list last, so
 * create's placeholders and read's column indexes must keep that order. Reviewer remarks travel as
 * one '|'-joined string and dependent APARs as one blank-separated string, and read rebuilds each
 * into an Array.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

class AparResponderPH extends PersistenceHandler
{
	/**
	 * Separates reviewer remarks inside the single reviewerRemarks column; a remark that contains
	 * this character reads back as several remarks.
	 */
	static final String DELIMITER = "|";
	private AparResponder container_;

	public void setContainer(AparResponder aparResponder)
	{
		// Only the first call takes effect, so the handler stays bound to the responder whose
		// constructor created it.
		if (container_ == null)
		{
			container_ = aparResponder;
		}
	}

	/**
	 * Reports whether this persistent object has a database key assigned.
	 */
	public boolean verifyIsInDB() throws SQLException
	{
		// Checks only the key held in memory, with -1 meaning none assigned; no query runs, so a
		// key whose row was deleted still reports true.
		int thisAparRespondersDatabaseKey = container_.getDatabaseKey();
		if (thisAparRespondersDatabaseKey == -1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Attempts to read this APAR responder from the database.
	 */
	public void read() throws SQLException
	{
		int aparResponderKey = 0;
		String fixRelease = null;
		String supportCode = null;
		String reasonCode = null;
		String returnCode = null;
		String comments = null;
		String srls = null;
		String applicableRels = null;
		String usersAffected = null;
		String probDescription = null;
		String probSummary = null;
		String probConclusion = null;
		String recommendation = null;
		String temporaryFix = null;
		String circumvention = null;
		String reviewer = null;
		String reviewerRemarks = null;
		String messageToSubmitter = null;
		String testComments = null;
		String logicallyDependentApars = null;

		String query = null;
		// The statement is closed in the finally block even when the query throws.
		Statement stmt = Database.createStatement();
		try
		{


		query = "SELECT * FROM spadba.AparResponder ";
		query += "WHERE key  = ";
		query += PersistenceHandler.intToDB(container_.getDatabaseKey());
		ResultSet rs = stmt.executeQuery(query);
		// Only the first row is used; when there is none, the container is flagged as absent and
		// its fields keep their current values.
		boolean more = rs.next();
		if (!more)
		{
			//no records found
			container_.setExistsInDB(false);
		}
		else
		{
			// Columns are read by position: key, then fixRelease through reviewer in 2 to 16, then
			// reviewer remarks, message to submitter, test comments and dependent APARs in 17 to
			// 20, the same order create binds.
			aparResponderKey = rs.getInt(1);
			fixRelease = rs.getString(2);
			supportCode = rs.getString(3);
			reasonCode = rs.getString(4);
			returnCode = rs.getString(5);
			comments = rs.getString(6);
			srls = rs.getString(7);
			applicableRels = rs.getString(8);
			usersAffected = rs.getString(9);
			probDescription = rs.getString(10);
			probSummary = rs.getString(11);
			probConclusion = rs.getString(12);
			recommendation = rs.getString(13);
			temporaryFix = rs.getString(14);
			circumvention = rs.getString(15);
			reviewer = rs.getString(16);
			reviewerRemarks = rs.getString(17);
			messageToSubmitter = rs.getString(18);
			testComments = rs.getString(19);
			logicallyDependentApars = rs.getString(20);
			container_.setExistsInDB(true);
		}

		// Each setter also raises the container's update flag, so a just-read object carries that
		// flag; a NULL column is stored as null.
		if (container_.isInDB())
		{
			container_.setDatabaseKey(aparResponderKey);
			container_.setFixRelease(fixRelease);
			container_.setSupportCode(supportCode);
			container_.setReasonCode(reasonCode);
			container_.setReturnCode(returnCode);
			container_.setComments(comments);
			container_.setSrls(srls);
			container_.setApplicableRels(applicableRels);
			container_.setUsersAffected(usersAffected);
			container_.setProbDescription(probDescription);
			container_.setProbSummary(probSummary);
			container_.setProbConclusion(probConclusion);
			container_.setRecommendation(recommendation);
			container_.setTemporaryFix(temporaryFix);
			container_.setCircumvention(circumvention);
			container_.setReviewer(reviewer);
			container_.setMessageToSubmitter(messageToSubmitter);
			container_.setTestComments(testComments);
			// Remarks are appended to the container's existing list rather than replacing it.
			setReviewerRemarks(reviewerRemarks);
			// Splits on whitespace, undoing fromArrayToAparString: ' A1 B2' gives [A1, B2].
			StringTokenizer st = new StringTokenizer(logicallyDependentApars);
			Array array = new Array();
			while (st.hasMoreTokens())
			{
				array.add(st.nextToken());
			}
			container_.setLogicallyDependentApars(array);
		}
		rs.close();
		}
		finally
		{
			stmt.close();
		}
	}

	public void create() throws SQLException
	{
		String insert = null;
		// The key is written into the SQL text and the other nineteen values go through
		// placeholders 1 to 19, in table column order.
		insert = "INSERT INTO spadba.AparResponder VALUES ( ";
		insert += PersistenceHandler.intToDB(container_.getDatabaseKey());
		insert += ", ?, ?, ?, ?,";

		insert += " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ";

		insert += "?, ";
		insert += "?, ?, ?, ? )";

		String fixRelease = container_.getFixRelease();
		String supportCode = container_.getSupportCode();
		String reasonCode = container_.getReasonCode();
		String returnCode = container_.getReturnCode();
		String reviewer = container_.getReviewer();

		PreparedStatement pstmt = Database.createPrepareStatement(insert);
		try
		{
		// Null in the four codes and the reviewer is written as an empty string; the other text
		// fields are bound as they are.
		pstmt.setString(1, fixRelease != null ? fixRelease : "");
		pstmt.setString(2, supportCode != null ? supportCode : "");
		pstmt.setString(3, reasonCode != null ? reasonCode : "");
		pstmt.setString(4, returnCode != null ? returnCode : "");
		pstmt.setString(5, container_.getComments());
		pstmt.setString(6, container_.getSrls());
		pstmt.setString(7, container_.getApplicableRels());
		pstmt.setString(8, container_.getUsersAffected());
		pstmt.setString(9, container_.getProbDescription());
		pstmt.setString(10, container_.getProbSummary());
		pstmt.setString(11, container_.getProbConclusion());
		pstmt.setString(12, container_.getRecommendation());
		pstmt.setString(13, container_.getTemporaryFix());
		pstmt.setString(14, container_.getCircumvention());
		pstmt.setString(15, reviewer != null ? reviewer : "");
		// Remarks go in as one '|'-joined string, e.g. [a, b] becomes 'a|b'.
		pstmt.setString(16, getReviewerRemarks());
		pstmt.setString(17, container_.getMessageToSubmitter());
		pstmt.setString(18, container_.getTestComments());

		Array aparsColl = container_.getLogicallyDependentApars();
		pstmt.setString(19, fromArrayToAparString(aparsColl));
		pstmt.executeUpdate();
		}
		finally
		{
			pstmt.close();
		}
	}

	public void update() throws SQLException
	{
		String update = null;
		String fixRelease = container_.getFixRelease();
		String supportCode = container_.getSupportCode();
		String reasonCode = container_.getReasonCode();
		String returnCode = container_.getReturnCode();
		String reviewer = container_.getReviewer();
		update = "UPDATE spadba.AparResponder SET ";
		// A null fix release, support code, reason code, return code or reviewer leaves that
		// column out of the SET list, so the stored value is kept rather than overwritten.
		if (fixRelease != null)
		{
			update += "fixRelease = ?, ";
		}
		if (supportCode != null)
		{
			update += "supportCode = ?, ";
		}
		if (reasonCode != null)
		{
			update += "reasonCode = ?, ";
		}
		if (returnCode != null)
		{
			update += "returnCode = ?, ";
		}

		update += "comments = ?, ";
		update += "srls = ?, ";
		update += "applicableRels = ?, ";
		update += "usersAffected = ?, ";
		update += "probDescription = ?, ";
		update += "probSummary = ?, ";
		update += "probConclusion = ?, ";
		update += "recommendation = ?, ";
		update += "temporaryFix = ?, ";
		update += "circumvention = ?, ";

		if (reviewer != null)
		{
			update += "reviewer = ?, ";
		}

		update += "reviewerRemarks = ?, ";
		update += "messageToSubmitter = ?, ";
		update += "testComments = ?, ";
		update += "dependentApars = ? ";
		update += "WHERE key = ";
		update += PersistenceHandler.intToDB(container_.getDatabaseKey());

		PreparedStatement pstmt = Database.createPrepareStatement(update);
		try
		{
		// index advances only for columns that are in the SET list, so the binds must test the
		// same nulls in the same order as the SQL above. With fixRelease and reasonCode null,
		// supportCode binds to 1, returnCode to 2 and comments to 3.
		int index = 1;
		if (fixRelease != null)
		{
			pstmt.setString(index++, fixRelease);
		}
		if (supportCode != null)
		{
			pstmt.setString(index++, supportCode);
		}
		if (reasonCode != null)
		{
			pstmt.setString(index++, reasonCode);
		}
		if (returnCode != null)
		{
			pstmt.setString(index++, returnCode);
		}
		pstmt.setString(index++, container_.getComments());
		pstmt.setString(index++, container_.getSrls());
		pstmt.setString(index++, container_.getApplicableRels());
		pstmt.setString(index++, container_.getUsersAffected());
		pstmt.setString(index++, container_.getProbDescription());
		pstmt.setString(index++, container_.getProbSummary());
		pstmt.setString(index++, container_.getProbConclusion());
		pstmt.setString(index++, container_.getRecommendation());
		pstmt.setString(index++, container_.getTemporaryFix());
		pstmt.setString(index++, container_.getCircumvention());
		if (reviewer != null)
		{
			pstmt.setString(index++, reviewer);
		}
		pstmt.setString(index++, getReviewerRemarks());
		pstmt.setString(index++, container_.getMessageToSubmitter());
		pstmt.setString(index++, container_.getTestComments());
		pstmt.setString(index++, fromArrayToAparString(container_.getLogicallyDependentApars()));
		pstmt.executeUpdate();
		}
		finally
		{
			pstmt.close();
		}
	}

	public void delete() throws SQLException
	{
		Statement stmt = Database.createStatement();
		// Removes the row with the container's key; the container's own fields are left as they
		// are.
		String delet = "DELETE FROM spadba.AparResponder ";
		delet += "WHERE key = ";
		delet += PersistenceHandler.intToDB(container_.getDatabaseKey());
		stmt.executeUpdate(delet);
		stmt.close();
	}

	/**
	 * Returns a string containing all of the reviewer remarks separated by the delimiter.
	 * @return a string containing all of the reviewer remarks separated by the delimiter
	 */
	public String getReviewerRemarks()
	{
		String str = "";
		String rewRemarks = "";
		// Works on the clone that the container's getter returns, so the container's list is not
		// touched.
		Array remarksStringSeq = container_.getReviewerRemarks();
		ArrayIterator remarksIter = remarksStringSeq.begin();
		while (!remarksIter.atEnd())
		{
			str += (String) remarksIter.get();
			str += new String(DELIMITER);
			remarksIter.advance();
		}

		// Each remark was followed by a delimiter, so cutting at the last one drops only the
		// trailing one: [a, b] builds 'a|b|' and returns 'a|b'. An empty list leaves str empty,
		// with no delimiter, and returns ''.
		if (str.lastIndexOf(DELIMITER) == -1)
		{
			rewRemarks = str;
		}
		else
		{
			rewRemarks = str.substring(0, str.lastIndexOf(DELIMITER));
		}
		return rewRemarks;
	}

	/**
	 * Takes a string of reviewer Remarks and break apart at each recognized
	 * delimiter. Each reviewer Remarks is added to an array of Reviewer Remarks.
	 * @param reviewerRemarks A string of Review Remarks or an empty string.
	 * <ul>
	 * <li> Remarks ::= char*
	 * </ul>
	 */
	public void setReviewerRemarks(String reviewerRemarks)
	{
		// Delimiters come back as tokens and are skipped; adjacent delimiters give no empty token,
		// so 'a||b' yields a and b, and an empty string adds nothing.
		StringTokenizer reviewerRemarksTokens =
			new StringTokenizer(reviewerRemarks, DELIMITER, true);
		while (reviewerRemarksTokens.hasMoreTokens())
		{
			String str = reviewerRemarksTokens.nextToken();
			if (!str.equals(DELIMITER))
			{
				container_.addReviewerRemarkToListFromDB(str);
			}
		}
	}

	/**
	 * Convert a Array of aparids to string of APARs, each preceded by a blank
	 */
	public String fromArrayToAparString(Array array)
	{
		// Each id gets a leading blank: [A1, B2] gives ' A1 B2'; an empty or null array gives ''.
		// Elements must be Strings or the cast throws ClassCastException.
		if (array != null)
		{
			String apars = new String();
			for (int i = 0; i < array.size(); i++)
			{
				apars += " ";
				apars += (String) array.at(i);
			}
			return apars;
		}
		else
		{
			return "";
		}
	}

}
