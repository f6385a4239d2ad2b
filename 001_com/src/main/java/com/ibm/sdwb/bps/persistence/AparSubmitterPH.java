/*
 * Translates one AparSubmitter to and from a row of spadba.AparSubmitter, located by the
 * container's database key. create and update bind the nine text fields as prepared-statement
 * parameters, and splice the key in through intToDB and the two flags through yesNoToDB. read
 * selects the row and pushes each column back through the container's setters, and delete removes
 * the row. setContainer must be called before any of these, since each one dereferences
 * container_.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class AparSubmitterPH extends PersistenceHandler {
	private AparSubmitter container_;

	/**
	 * Only the first container is kept and later calls are ignored, so a handler stays bound to
	 * the first AparSubmitter it is given.
	 */
	public void setContainer(AparSubmitter aparSubmitter) {
		if (container_ == null) {
			container_ = aparSubmitter;
		}
	}

	/**
	 * Answers from the in-memory key alone, without a query: -1 gives false, and any other key,
	 * e.g. 17, gives true.
	 */
	public boolean verifyIsInDB() throws SQLException {
		int thisAparSubmitterDatabaseKey;

		thisAparSubmitterDatabaseKey = container_.getDatabaseKey();
		if (thisAparSubmitterDatabaseKey == -1) {
			return false;
		}

		return true;
	}

	/**
	 * The INSERT names no columns, so its values must follow the table's column order listed
	 * below. The ? markers skip the key and the two flags, so parameter numbers lag behind column
	 * positions; for example, acrfinRationale is column 9 but parameter 6.
	 */
	public void create() throws SQLException {
		PreparedStatement pstmt;
		String insert;

		/*
		 * KEY, errorDescription, submitter, phone, localFix, customerID,
		 * acrfinPtfRequired, acrfinCandidate, acrfinRationale, acrfinRelease, defectComments, scratchpad
		 */

		insert = ("INSERT INTO spadba.AparSubmitter VALUES " +
				  "("                                                                          +
				  PersistenceHandler.intToDB(container_.getDatabaseKey())                  + ", "     +
				  "?, "                                                                        +
				  "?, "                                                                        +
				  "?, "                                                                        +
				  "?, "                                                                        +
				  "?, "                                                                        +
				  PersistenceHandler.yesNoToDB(container_.isAcrfinPtfRequired())           + ", "     +
				  PersistenceHandler.yesNoToDB(container_.isAcrfinCandidate())             + ", "     +
				  "?, "                                                                        +
				  "?, "                                                                        +
				  "?, "                                                                        +
				  "? "                                                                         +
				  ") " );

		pstmt = Database.createPrepareStatement(insert);
		// The finally closes the statement whether or not executeUpdate throws.
		try {
		pstmt.setString (1, container_.getErrorDescription());
		pstmt.setString (2, container_.getSubmitter());
		pstmt.setString (3, container_.getSubmitterPhoneNumber());
		pstmt.setString (4, container_.getLocalFix());
		pstmt.setString (5, container_.getCustomerID());
		pstmt.setString (6, container_.getAcrfinRationale());
		pstmt.setString (7, container_.getAcrfinRelease());
		pstmt.setString (8, container_.getDefectComments());
		pstmt.setString (9, container_.getScratchpad());

		pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}

	/**
	 * Reads all columns with SELECT *, so getInt(1) through getString(12) depend on the same
	 * column order that create writes. When no row matches, only existsInDB is cleared and the
	 * fields keep their current values.
	 */
	public void read() throws SQLException {
		Statement stmt;
		ResultSet rs;
		boolean   more;
		String    query = null;

 		stmt = Database.createStatement();
		try {

		query  = "SELECT "                                             ;
 		query += " * "                                                 ;
 		query += "FROM spadba.AparSubmitter "                           ;
 		query += "WHERE key "                                          ;
 		query += " = ";
 		query += PersistenceHandler.intToDB(container_.getDatabaseKey());

		rs = stmt.executeQuery(query);
		try {
		// Only the first row is used; any later matching rows are ignored.
		more = rs.next();

		if (!more) {
			container_.setExistsInDB(false);
		}
		else {
			container_.setExistsInDB(true);

			container_.setDatabaseKey                  (rs.getInt     (1));
			container_.setErrorDescription             (rs.getString  (2));
			container_.setSubmitter                    (rs.getString  (3));
			container_.setSubmitterPhoneNumber         (rs.getString  (4));
			container_.setLocalFix                     (rs.getString  (5));
			container_.setCustomerID                   (rs.getString  (6));
			// The flags come back as column text and are turned into booleans by yesNoFromDB,
			// pairing with the yesNoToDB used in create and update.
			container_.setAcrfinPtfRequired(PersistenceHandler.yesNoFromDB(rs.getString(7)));
			container_.setAcrfinCandidate(PersistenceHandler.yesNoFromDB  (rs.getString(8)));
			container_.setAcrfinRationale              (rs.getString  (9));
			container_.setAcrfinRelease                (rs.getString  (10));
			container_.setDefectComments               (rs.getString  (11));
			container_.setScratchpad                   (rs.getString  (12));
		}

		} finally {
			// The result set is closed before the outer finally closes its statement, even when
			// one of the getters throws.
			rs.close();
		}
		} finally {
			stmt.close();
		}
	}

	public void update() throws SQLException {
		PreparedStatement pstmt;
		String update;
		int defectKey =0, retRelKey = 0;
             
		// The ? markers 1 to 9 bind the same fields in the same order as in create, while the
		// flags and the WHERE key are spliced into the SQL text; the phone number column here is
		// named submitterPhoneNum.
		update = (
		    "UPDATE spadba.AparSubmitter SET " +
			"errorDescription = ?, "             +
			"submitter = "                         +
			"?"                                   + ", " +
			"submitterPhoneNum = "	    	    +
			"?"                                   + ", " +
			"localFix = "                              +
			"?"                                   + ", " +
			"customerID = "		     +
			"?"                                   + ", " +
			"acrfinPtfRequired = "		    	     +
			PersistenceHandler.yesNoToDB(container_.isAcrfinPtfRequired())                + ", " +
			"acrfinCandidate = "                   +
			PersistenceHandler.yesNoToDB(container_.isAcrfinCandidate())                  + ", " +
			"acrfinRationale = "	     +
			"?"                                   + ", " +
			"acrfinRelease = "         +
			"?"                                   + ", " +
			"defectComments =  ?, " +
			"scratchpad = ? " +
			"where key = "                    +
			PersistenceHandler.intToDB(container_.getDatabaseKey()) );

		pstmt = Database.createPrepareStatement(update);
		try {
		pstmt.setString (1, container_.getErrorDescription());
		pstmt.setString (2, container_.getSubmitter());
		pstmt.setString (3, container_.getSubmitterPhoneNumber());
		pstmt.setString (4, container_.getLocalFix());
		pstmt.setString (5, container_.getCustomerID());
		pstmt.setString (6, container_.getAcrfinRationale());
		pstmt.setString (7, container_.getAcrfinRelease());
		pstmt.setString (8, container_.getDefectComments());
		pstmt.setString (9, container_.getScratchpad());

		pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}

	}

	/**
	 * Builds the DELETE from the container's key alone; the container's fields and key are left as
	 * they were.
	 */
	public void delete() throws SQLException {
		Statement stmt;
		String delet;

		stmt = Database.createStatement();

		delet  = "DELETE ";
		delet += "FROM spadba.AparSubmitter ";
		delet += "WHERE key ";
		delet += "= ";
		delet += PersistenceHandler.intToDB(container_.getDatabaseKey());

		stmt.executeUpdate(delet);

		stmt.close();
	}
}
