package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.FeedbackResult;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.persistence.RetainLogonSearch;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.subsystem.service.TnSession;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Routines that log on to RETAIN, read fields from the host screen, and send
 * commands and keys to the host.
 */
public class RetainServer implements RetainConstants {
	public static final String nl = System.getProperty("line.separator");

	public static final int RIGHT_CORNER = 0; // constants for bottom left or
												// right corner
	public static final int LEFT_CORNER = 1; // of Host screens

	/**
	 * Read once when the class loads; the default is false.
	 */
	public static boolean retainNoOp_ = BpsProperty.getBoolean(
			"bps.retain.noop", false);

	/**
	 * This routine will logon to the host using the information in the RETAIN
	 * logon info class
	 *
	 * @param retainLogonData
	 *            RETAIN user id and password
	 * @param rtnLgnSearchList
	 *            list of RetainLogonSearch entries sent before the logon
	 * @exception RetainException
	 */
	public static void logonToRetain(RetainLogonData retainLogonData,
			Array rtnLgnSearchList) throws RetainException,
			InterruptedException, IOException, SQLException {
		// The password returned by the session overload is dropped here. After an expired-password
		// change, the new value is only available from retainLogonData.
		logonToRetain(Tn3270.getSession(), retainLogonData, rtnLgnSearchList);
	}

	public static String logonToRetain(TnSession session,
			RetainLogonData retainLogonData, Array rtnLgnSearchList)
			throws RetainException, InterruptedException, IOException,
			SQLException {
		Array arrayOfStringsToSearch = new Array();
		ArrayIterator rtnLgnSearchListIterator = rtnLgnSearchList
				.begin();

		//send command and search for string corresponding to each search
		//argument in list
		while (!rtnLgnSearchListIterator.atEnd()) {
			RetainLogonSearch rtnLgnSearch = (RetainLogonSearch) rtnLgnSearchListIterator
					.get();
			String searchString = rtnLgnSearch.getSearchString();
			String commandString = rtnLgnSearch.getCommandString();
			session.searchStrOnHost(searchString, true);
			session.writeCommandToHost(commandString);
			rtnLgnSearchListIterator.advance();

		}
		//search for the user id/password prompt
		session.searchStrOnHost("ENTER USER ID/PASSWORD", true);

		String retainUserID = retainLogonData.getRetainUserID();
		String retainPassword = retainLogonData.getRetainPassword();
		String newPasswd = retainPassword;
		String retainCommand = retainUserID + new String("/") + retainPassword
				+ "[enter]";

		session.writeCommandToHost(retainCommand);

		boolean retainSuccessfulLogon = false;
		String stringFound = null;
		arrayOfStringsToSearch.add("SELECT ONE OF THE FOLLOWING");
		arrayOfStringsToSearch.add("News Main Menu");
		arrayOfStringsToSearch.add("RETAIN PASSWORD HAS EXPIRED");
		arrayOfStringsToSearch.add("Survey");
		arrayOfStringsToSearch.add("INVALID USERID");
		arrayOfStringsToSearch.add("NON NUMERIC USERID");
		arrayOfStringsToSearch.add("SERIAL NUMBER IS INACTIVE");
		// This loop ends only on the selection menu or the news menu; every other outcome either
		// throws or sends a key and waits again. After a password change it loops back to wait for
		// a menu with the new password in effect.
		while (!retainSuccessfulLogon) {
			stringFound = session.searchForMultipleStringsOnHost(
					arrayOfStringsToSearch, true);
			/*
			 * if Userid is inactive then notify the admins and throw an
			 * exception.
			 */
			if (stringFound.equals("SERIAL NUMBER IS INACTIVE")) {
				String msg = " Userid is inactive. \n";
				msg = msg + "the userid entered was: " + retainUserID;
				ServiceServer.notifyAdmins(msg);
				throw new RetainException(msg, new ErrorID(ErrorID.BAD_DATA_ENTERED));
			}
			if (stringFound.equals("SELECT ONE OF THE FOLLOWING")
					|| stringFound.equals("News Main Menu"))
			{
				retainSuccessfulLogon = true;

			} else if (stringFound.equals("RETAIN PASSWORD HAS EXPIRED")) {
				//if retain password has expired, change password and do logon
				//again
				retainCommand = retainUserID + new String("/") + retainPassword;
				// On an expired password the command becomes
				// "userid/oldpassword-CHANGE/newpassword/[enter]". The new password is stored on
				// retainLogonData before the host confirms it, and is written to the database only
				// after the re-entered password has been sent.
				retainCommand = retainCommand + "-CHANGE" + new String("/");
				newPasswd = retainLogonData.generateNewPassword();
				retainLogonData.setRetainPassword(newPasswd);
				retainCommand = retainCommand + newPasswd + new String("/")
						+ "[enter]";
				session.writeCommandToHost(retainCommand);
				int reenterPasswordPrompt = 0;
				try {
					reenterPasswordPrompt = session.searchStrOnHost(
							"REENTER NEW PASSWORD FOR VERIFICATION", true);
				} catch (RetainException error) {
					throw new RetainException(
							"Exception occurred when trying to change expired password on RETAIN");
				}

				// A zero position is treated as a failed change, just like a search exception.
				// Neither of these exceptions carries an ErrorID.
				if (reenterPasswordPrompt != 0) {
					retainCommand = new String(newPasswd) + "[enter]";
					session.writeCommandToHost(retainCommand);
				} else {
					throw new RetainException("Exception occurred when trying to change expired password on RETAIN");
				}
				String message = "The retain password has been changed by BPS for ";
				message = message + "the following Retain userID: ";
				message = message + retainUserID;
				ServiceServer.notifyAdmins(message);
					retainLogonData.writeToDB();
			} // end of retain password has expired if
			else if (stringFound.equals("INVALID USERID")) {
				String msg = " Invalid userid or password entered \n";
				msg = msg + "the userid entered was: " + retainUserID;
				ServiceServer.notifyAdmins(msg);
				throw new RetainException(msg, new ErrorID(ErrorID.BAD_DATA_ENTERED));
			} else if (stringFound.equals("NON NUMERIC USERID")) {
				String msg = " Non numeric userid entered \n";
				msg = msg + "the userid entered was: " + retainUserID;
				ServiceServer.notifyAdmins(msg);
				throw new RetainException(msg, new ErrorID(ErrorID.BAD_DATA_ENTERED));
			} else {
				// This branch takes "Survey" and any other string the multi-string search returns.
				// PF1 leaves that screen and the loop waits again.
				session.writeCommandToHost("[pf1]");

				Log.createEntry("", LogEntryCatalogNumbers.RETAIN_SURVEY_ENCOUNTERED_INFO_1, retainUserID);
			}
		} // end of not successful logon while loop
		// This is the password in effect after logon: the generated one if the host reported it
		// expired, otherwise the one passed in.
		return newPasswd;
	} //end of logonToRetain method

	/**
	 *read the apar status from screen
	 */
	public static String readStatus() throws RetainException,
			InterruptedException {
		return readStatus(Tn3270.getSession());
	}

	public static String readStatus(Tn3270Session session)
			throws RetainException, InterruptedException {
		String status = "";
		try {
			int screenPosition = session.searchStrOnHost("STAT= ", false);
			// Reads the 6 characters right after the label: if "STAT= " is found at offset 300,
			// this reads offsets 306 to 311.
			status = session.readScreen(screenPosition + "STAT= ".length(), 6);
		} // end of try
		catch (RetainException e) {
			String msg = " While readStatus " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		}

		//Trim the status and lowercase it.
		return status.trim().toLowerCase();
	}

	/**
	 *read the apar Type from screen
	 */
	public static char readAparType() throws RetainException,
			InterruptedException {
		return readAparType(Tn3270.getSession());
	}

	public static char readAparType(Tn3270Session session)
			throws RetainException, InterruptedException {
		String aparType = "";
		try {
			int screenPosition = session.searchStrOnHost("TYPE= ", false);
			aparType = session.readScreen(screenPosition + "TYPE= ".length(), 1);
		} // end of try
		catch (RetainException e) {
			String msg = " While readAparType " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());

		}

		//Trim the APAR_Type and uppercase it.
		return aparType.trim().toUpperCase().charAt(0);
	}

	/**
	 * read the ChangeTeam from screen
	 */
	public static String readChangeTeam() throws RetainException,
			InterruptedException {
		String changeTeam = "";
		try {
			int screenPosition = Tn3270.searchStrOnHost("CTID= ", false);
			changeTeam = Tn3270.readScreen(screenPosition + "CTID= ".length(),
					6);
		} // end of try
		catch (RetainException e) {
			String msg = " While readChangeTeam " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());

		}
		// Returned untrimmed, unlike readStatus, so trailing blanks in the 6-character field
		// remain.
		return changeTeam;
	}

	/**
	 *read the APAR from screen
	 *
	 */
	public static String readAparNumber() throws RetainException,
			InterruptedException {
		String apar = "";
		try {
			int screenPosition = Tn3270.searchStrOnHost("APAR= ", false);
			apar = Tn3270.readScreen(screenPosition + "APAR= ".length(), 7);
		} // end of try
		catch (RetainException e) {
			String msg = "While readAparNumber " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());

		}

		// Returned untrimmed as the 7 characters after the label.
		return apar;
	}

	/**
	 *read the severity from the screen
	 */
	public static String readSeverity() throws RetainException,
			InterruptedException {
		return readSeverity(Tn3270.getSession());
	}

	public static String readSeverity(Tn3270Session session)
			throws RetainException, InterruptedException {
		String sev = "";

		try {
			// Severity is a single character at a fixed row and column, returned untrimmed.
			sev = session.readScreen(5, 56, 1);
		} // end of try
		catch (RetainException e) {
			String msg = " While readSeverity " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch

		return sev;
	}

	/**
	 *fill in the acrfin fields, press enter and wait for the given text
	 */
	public static void enterAcrfin(String acrfin) throws RetainException,
			InterruptedException {
		// Fields are filled in cursor order with no explicit positions, so these three values, the
		// six tabs and "999" depend on the screen's field order.
		Tn3270.writeStringToHost("N");
		Tn3270.writeStringToHost("N");
		Tn3270.writeStringToHost("NONE");
		sendTabs(6);
		Tn3270.writeStringToHost("999");
		issueEnter(acrfin);
	}

	/**
	 *clear the HIPER Symptom code from the screen
	 */
	public static void clearHiperSymptomCode(Apar apar) throws RetainException,
			InterruptedException {
		//Set N to change status

		Tn3270.writeStringToHost("N", 4, 19);
		Tn3270.writeStringToHost("N", 5, 15);
		Tn3270.writeStringToHost("N", 6, 19);
		Tn3270.writeStringToHost("N", 7, 17);
		Tn3270.writeStringToHost("N", 8, 15);
		Tn3270.writeStringToHost("N", 9, 14);
		Tn3270.writeStringToHost("N", 10, 22);
		Tn3270.writeStringToHost("N", 11, 13);
	}

	/**
	 *clear the SPEC/ATTN Symptom code from the screen
	 */
	public static void clearSpecAttnSymptomCode(Apar apar)
			throws RetainException, InterruptedException {
		//Set N to change status

		Tn3270.writeStringToHost("N", 4, 18);
		Tn3270.writeStringToHost("N", 5, 20);
		Tn3270.writeStringToHost("N", 6, 20);
		Tn3270.writeStringToHost("N", 7, 15);
		Tn3270.writeStringToHost("N", 8, 22);
		Tn3270.writeStringToHost("N", 9, 13);
	}

	/**
	 * pound the hiper symptom codes and the product specific keyword onto the
	 * RETAIN symptom code screen.
	 *
	 * @param apar
	 *            apar object
	 * @param temporaryFix
	 *            existing hiper text in the RETAIN temporary fix field
	 * @return string - The HIPER banner followed by the temporary fix text
	 * @exception RetainException
	 */
	public static String enterHiperSymptomCode(Apar apar, String temporaryFix)
			throws RetainException, InterruptedException {
		// The banner is prepended whether or not any symptom is set. Its spaces are part of the
		// returned text, so reformatting them moves the asterisks.
		String tempFix = "                       *********                                                       * HIPER *                                                       *********                                "
				+ temporaryFix;
		HashSet set = apar.getHiperSymptoms();
		HiperSymptom hipersymptom;
		HashSetIterator begin = set.begin();
		HashSetIterator end = set.end();
		while (!begin.equals(end)) {
			hipersymptom = (HiperSymptom) begin.get();
			// Each symptom value maps to one flag position on the symptom code screen. Values
			// outside 1 to 7 are ignored, and since the set holds no duplicates each position is
			// written at most once.
			switch (hipersymptom.getInt()) {

			case HiperSymptom.DATA_LOSS: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 5, 15);
				break;
			}

			case HiperSymptom.SYSTEM_OUTAGE: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 4, 19);
				break;
			}

			case HiperSymptom.FUNCTION_LOSS: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 6, 19);
				break;
			}

			case HiperSymptom.PERFORMANCE: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 7, 17);
				break;
			}

			case HiperSymptom.PERVASIVE: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 8, 15);
				break;
			}

			case HiperSymptom.XSYSTEM: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 11, 13);
				break;
			}

			case HiperSymptom.MSYSPLEX: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 9, 14);
				break;
			}

			default: {
				break;
			}
			}
			begin.advance();
		}

		//product specific keyword
		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// The flag and keyword text are written only for a non-null keyword with a nonzero value.
		// Otherwise row 10 is left as it was.
		if (keyword != null && keyword.getInt() != SpecAttnKeyword.UNINITIALIZED) {
			//Set Y to change status
			Tn3270.writeStringToHost("Y", 10, 22);
			Tn3270.writeStringToHost(keyword.getString(), 10, 35);
		}

		return tempFix;
	}

	// end of PoundHiperSymptomCodes method

	/**
	 * Method to check whether the list has APAR_HIPER_BYPASS symptom loaded
	 * @param set
	 *            set of HiperSymptom objects
	 * @return boolean
	 */
	public static boolean contains(HashSet set) {
		boolean flag = false;
		final int APAR_HIPER_BYPASS = 2;
		HiperSymptom hiperSymptom;
		HashSetIterator hiperSymptomIterator = set.begin();
		while (hiperSymptomIterator.hasMoreElements()) {
			hiperSymptom = (HiperSymptom) hiperSymptomIterator.nextElement();
			if (hiperSymptom.getInt() == APAR_HIPER_BYPASS) {
				flag = true;
			} //end of if
		} //end of while
		return flag;
	}

	// end of of contains

	/**
	 *does nothing
	 */
	public static void assignReviewerToApar(Apar apar) throws RetainException,
			InterruptedException, SQLException {
}

	/**
	 *read the HIPER flag from screen
	 */
	public static String readHiper() throws RetainException,
			InterruptedException {
		String hiper = "";
		try {
			Tn3270.searchStrOnHost("HIPER/Y", false);
			hiper = "Y";
		} catch (RetainException e) {
			// Error ID ECL_STRING_NOT_FOUND from the search yields "N"; any other error is rethrown
			// with context.
			if (e.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND) {
				String msg = "While readHiper " + e.getMessage();
				throw new RetainException(msg, e.getErrorID());

			}
			hiper = "N";
		}
		return hiper;
	}

	/**
	 *read the SPECATTN flag from screen
	 */
	public static boolean readSpecAttn() throws RetainException,
			InterruptedException {

		String specattn = "";
		try {
			Tn3270.searchStrOnHost("SPEC/ATTN/Y", false);
			return true;
		}

		catch (RetainException e) {
			// As in readHiper, error ID ECL_STRING_NOT_FOUND means false and any other error is
			// rethrown.
			if (e.getErrorID().getInt() == ErrorID.ECL_STRING_NOT_FOUND) {
				return false;
			}
			String msg = "While readSpecAttn " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end try catch

	}

	/**
	 *read the integrity flag from the apar screen
	 */
	public static boolean readIntegrity() throws InterruptedException,
			RetainException {
		boolean integrity = false;
		try {
			int screenPosition = Tn3270.searchStrOnHost("SEC/INT= ", false);
			String integrityAsString = Tn3270.readScreen(screenPosition
					+ "SEC/INT= ".length(), 1);
			// Only an exact upper-case "Y" counts as true. A blank, lower-case or any other
			// character gives false.
			if( integrityAsString.equals("Y") ) {
				integrity = true;
			}

		} // end of try
		catch (RetainException et) {
			String msg = "While readIntegrity " + et.getMessage();
			throw new RetainException(msg, et.getErrorID());
		}

		return integrity;
	}

	/**
	 *read the reported release from the apar screen
	 */
	public static String readReportedRelease() throws InterruptedException,
			RetainException {
		String rel = "";
		try {
			int screenPosition = Tn3270.searchStrOnHost("RREL= R", false);
			// The "R" belongs to the search text, so only the 3 characters after it are returned.
			// If the label is found at 500, this reads 507 to 509.
			rel = Tn3270.readScreen(screenPosition + "RREL= R".length(), 3);
		} // end of try
		catch (RetainException e) {
			String msg = "While readReportedRelease " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		}

		return rel;
	}

	/**
	 *read the Customer ID field from the screen
	 */
	public static String readCustomerId() throws InterruptedException,
			RetainException {
		String customerId = "";
		try {
			customerId = Tn3270.readScreen(14, 57, 7);
		} catch (RetainException e) {
			String msg = "While reading Customer Id " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch

		return customerId;
	}

	/**
	 *read the Problem Number field from the screen
	 */
	public static String readPmrNumber() throws InterruptedException,
			RetainException {
		String problemNumber = "";
		try {
			problemNumber = Tn3270.readScreen(15, 57, 5);
		} catch (RetainException e) {
			String msg = "While reading Problem Number " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch

		// Only this fixed-position read is trimmed; the customer id, branch office and country
		// reads are returned as read.
		return problemNumber.trim();
	}

	/**
	 *read the Branch Office field from the screen
	 */
	public static String readBranchOffice() throws InterruptedException,
			RetainException {
		String branchOffice = "";
		try {
			branchOffice = Tn3270.readScreen(21, 53, 3);
		} catch (RetainException e) {
			String msg = "While reading Branch Office " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch

		return branchOffice;
	}

	/**
	 *read the Country field from the screen
	 */
	public static String readCountry() throws InterruptedException,
			RetainException {
		String country = "";
		try {
			country = Tn3270.readScreen(22, 53, 3);
		} catch (RetainException e) {
			String msg = "While reading Branch Office " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch

		return country;
	}

	/**
	 *read the abstract from the apar screen
	 */
	public static String readAbstract() throws RetainException,
			InterruptedException {

		int screenPosition = 0;
		String line = "";
		StringBuffer tmpString = new StringBuffer();
		try {
			screenPosition = Tn3270.searchStrOnHost("APAR= ", false);
			// Each pass moves the offset down by 80, one screen row, so the two passes read 64
			// characters starting one and two rows below "APAR= ". From 200 they read 280 to 343
			// and 360 to 423.
			for (int i = 0; i < 2; i++) {
				screenPosition += 80;
				line = Tn3270.readScreen(screenPosition, 64);
				tmpString.append(line);
				line = ""; // initalize line
			} // end of for loop

		} // end of try
		catch (RetainException e) {
			String msg = " While readAbstract " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch
		return tmpString.toString();
	}

	// end of readAbstract

	/**
	 *read symptom code from the apar screen
	 */
	public static String readSymptomCode() throws RetainException,
			InterruptedException {
		int screenPosition = 0;
		String symptomCode = "";
		try {
			screenPosition = Tn3270.searchStrOnHost("APAR= ", false);
			// The code is 41 characters past the end of the label, i.e. 47 past the label's start.
			symptomCode = Tn3270.readScreen(screenPosition + "APAR= ".length()
					+ 41, 2);
		} // end of try
		catch (RetainException e) {
			String msg = " While readSymptomCode " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch
		return symptomCode;
	}

	// end of readSymptomCode method

	/**
	 *read Symptom keyword from the apar abstract screen
	 */
	public static String readSymptomKeyword() throws RetainException,
			InterruptedException {
		int screenPosition = 0;
		String symptomKeyword = "";
		try {
			screenPosition = Tn3270.searchStrOnHost("APAR= ", false);
			// The search position is discarded; the keyword is always read from the fixed spot at
			// row 1, column 52.
			symptomKeyword = Tn3270.readScreen(1, 52, 12);
		} // end of try
		catch (RetainException e) {
			String msg = " While reading Symptom Keyword " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		} // end of catch
		return symptomKeyword;
	}

	// end of readSymptomKeyword

	/**
	 *sendTabs(int no_of_times)
	 */
	public static void sendTabs(int tabs) throws RetainException,
			InterruptedException {
		// A count of zero or less sends no tabs.
		for (int i = 1; i <= tabs; i++) {
			Tn3270.writeCommandToHost("[tab]");
		}

	}

	public static void sendTabs(Tn3270Session session, int tabs)
			throws RetainException, InterruptedException {
		for (int i = 1; i <= tabs; i++) {
			session.writeCommandToHost("[tab]");
		}

	}

	/**
	 * issueS2update
	 */
	public static void issueS2update(Tn3270Session session)
			throws RetainException, InterruptedException {
		String retainCommand;
		retainCommand = "S2UPDATE[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost("S2 UPDATE TRANSACTION", true);
	}

	public static void issueS2update() throws RetainException,
			InterruptedException {
		issueS2update(Tn3270.getSession());
	}

	/**
	 * issueFlagset
	 */
	public static void issueFlagset() throws RetainException,
			InterruptedException {
		String retainCommand;
		retainCommand = "FLAGSET[enter]";
		Tn3270.writeCommandToHost(retainCommand);
		Tn3270.searchStrOnHost("VALID OPTIONS FOR FLAGSET", true);

	}

	/**
	 * issueRoute
	 */
	public static void issueRoute() throws RetainException,
			InterruptedException {
		issueRoute(Tn3270.getSession());
	}

	public static void issueRoute(Tn3270Session session)
			throws RetainException, InterruptedException {
		String retainCommand;
		retainCommand = "ROUTE";
		retainCommand = retainCommand + "[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost("VALID OPTIONS FOR ROUTE", true);
	}

	/**
	 * issueRouteOption
	 */
	public static void issueRouteOption(String option, String string)
			throws RetainException, InterruptedException {
		issueRouteOption(Tn3270.getSession(), option, string);
	}

	public static void issueRouteOption(Tn3270Session session, String option,
			String string) throws RetainException, InterruptedException {
		String retainCommand;
		retainCommand = option + "[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost(string, true);

	}

	/**
	 * issueReopenTransType
	 */
	public static void issueReopenTransType() throws RetainException,
			InterruptedException {
		String retainCommand;
		retainCommand = "RO[enter]";
		Tn3270.writeCommandToHost(retainCommand);
		// Waits for the PA2 prompt before pressing PA2, so the key is not sent before the screen
		// offers it.
		Tn3270.searchStrOnHost("PA2", true);
		Tn3270.writeCommandToHost("[pa2]");
	}

	/**
	 * issueCompleteVerify
	 */
	public static void issueCompleteVerify(String string)
			throws RetainException, InterruptedException {
		issueCompleteVerify(Tn3270.getSession(), string);
	}

	public static void issueCompleteVerify(Tn3270Session session, String string)
			throws RetainException, InterruptedException {
		// This sends PF11 and then PA2; issueVerifyComplete sends the same two keys in the reverse
		// order, waiting for each prompt before its key.
		session.writeCommandToHost("[pf11]");
		session.searchStrOnHost("PA2", true);
		session.writeCommandToHost("[pa2]");
		session.searchStrOnHost(string, true);
	}

	/**
	 * issueVerifyComplete
	 */
	public static void issueVerifyComplete(Tn3270Session session, String string)
			throws RetainException, InterruptedException {
		session.writeCommandToHost("[pa2]");
		session.searchStrOnHost("PF11", true);
		session.writeCommandToHost("[pf11]");
		session.searchStrOnHost(string, true);
	}

	/**
	 *issueEnter
	 */
	public static void issueEnter(String string) throws RetainException,
			InterruptedException {
		issueEnter(Tn3270.getSession(), string);
	}

	public static void issueEnter(Tn3270Session session, String string)
			throws RetainException, InterruptedException {
		session.writeCommandToHost("[enter]");
		// The given string is what the caller expects on the next screen. The call returns once it
		// has been found.
		session.searchStrOnHost(string, true);
	}

	/**
	 * issueEdit
	 */
	public static void issueEdit(String string) throws RetainException,
			InterruptedException {
		Tn3270.writeCommandToHost("EDIT[enter]");
		Tn3270.searchStrOnHost(string, true);
	}

	/**
	 * issuePF9
	 */
	public static void issuePF9(String string) throws RetainException,
			InterruptedException {
		Tn3270.writeCommandToHost("[pf9]");
		Tn3270.searchStrOnHost(string, true);
	}

	/*
	 * Drives Retain by sending keystrokes over a Tn3270 session and waiting for the expected screen
	 * text. Most methods assume the host is already on a particular panel. Overloads without a session
	 * use Tn3270.getSession().
	 */
	/**
	 * Sends PA2 to the host and waits for the given text.
	 * 
	 * @param verify -
	 *            text that verifies that you are at the correct panel
	 */
	public static void issueVerify(String verify) throws RetainException, InterruptedException {
		Tn3270.writeCommandToHost("[pa2]");
		Tn3270.searchStrOnHost(verify, true);
	}

	/**
	 * Sends PF11 to bypass the current panel and waits for the given text.
	 * 
	 * @param verify -
	 *            text that verifies that you are at the correct panel (i.e. "COMMENTS:")
	 */
	public static void issueBypassPanel(String verify) throws RetainException, InterruptedException {
		issueBypassPanel(Tn3270.getSession(), verify);
	}

	public static void issueBypassPanel(Tn3270Session session, String verify) throws RetainException, InterruptedException {
		session.writeCommandToHost("[pf11]");
		session.searchStrOnHost(verify, true);
	}

	/**
	 * Sends an <enter> to the host to get past a structure panel and waits for the
	 * given text.
	 * 
	 * @param verify -
	 *            text that verifies that you are at the correct panel
	 */
	public static void issueBypassStructurePanel(String verify) throws RetainException, InterruptedException {
		Tn3270.writeCommandToHost("[enter]");
		Tn3270.searchStrOnHost(verify, true);
	}

	// -----------------------------------------------------------------------------------
	// ::directRecordRead
	// Displays the record for the given identifier and waits for its summary text.
	// Return:
	// int - screen position of "SUMMARY TEXT"
	// -----------------------------------------------------------------------------------
	public static int directRecordRead(String apal) throws RetainException, InterruptedException {

		return directRecordRead(Tn3270.getSession(), apal);
	}

	public static int directRecordRead(Tn3270Session session, String apal) throws RetainException, InterruptedException {
		int screenPosition = 0;
		int rc = 0;
		String retainCommand = "N;-/R ";
		retainCommand += apal;
		retainCommand += "[enter]";
		// The record identifier follows the command prefix, and the position of "SUMMARY TEXT" is
		// returned.
		session.writeCommandToHost(retainCommand);
		screenPosition = session.searchStrOnHost("SUMMARY TEXT", true);

		return screenPosition;
	}

	// -----------------------------------------------------------------------------------
	// ::OPEN_APAR
	// opens an Apar
	// Request Variables:
	// Apar apar - the Apar to open
	// -----------------------------------------------------------------------------------
	public static void openApar(Apar apar) throws RetainException, InterruptedException {

		if (retainNoOp_)
			return;

		String aparNumber = apar.getName();

		directRecordRead(aparNumber);
		String status = readStatus();
		// Only a state-INTRAN APAR gets a receipt here.
		if (status.equals(AparState.getString(AparState.INTRAN))) {
			// must write the receipt to the record.
			receiptApar();
		}
	}

	// -----------------------------------------------------------------------------------
	// ::ASSIGN APAR
	// Assigns the APAR to the owner of the Apar object
	// -----------------------------------------------------------------------------------

	public static void assignOwner(Apar apar) throws RetainException, InterruptedException {

		if (retainNoOp_)
			return;

		String aparNumber = apar.getName();

		// A null or empty owner returns before anything is sent to the host.
		if (apar.getOwner() == null || apar.getOwner().equals("")) {
			return;
		}
		directRecordRead(aparNumber);
		AparState currentState = new AparState(readStatus());
		// A state-OPEN APAR that is not yet receipted gets its receipt before the assignment.
		if ((currentState.getInt() == AparState.OPEN)
				&& (checkIfAparReceipted() == false)) {
			receiptApar();
		}

		issueTrans();
		try {
			issueTransType("AS " + apar.getOwner());
			Tn3270.writeCommandToHost("[pf11]");
			Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", true);
		} catch (RetainException re) {
			// Only error ID ECL_STRING_NOT_FOUND is tolerated from the assignment. Afterwards it
			// still waits for the completion text, using the false flag.
			if (re.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND) {
				throw re;
			}
			// this error is ignored intentionally
			Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", false);
		}
	}

	public static void issueTrans() throws RetainException, InterruptedException {

		issueTrans(Tn3270.getSession());
	}

	public static void issueTrans(Tn3270Session session) throws RetainException, InterruptedException {
		String retainCommand = "TRANS[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost("PF11", true);
	}

	public static void issueTransType(String code) throws RetainException, InterruptedException {

		issueTransType(Tn3270.getSession(), code);
	}

	/**
	 * After the code is entered, PA2 is pressed to get back to the transaction screen (PF11
	 * shown), so further codes can follow.
	 */
	public static void issueTransType(Tn3270Session session, String code) throws RetainException, InterruptedException {
		String retainCommand = code;
		retainCommand += "[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost("PA2", true);
		session.writeCommandToHost("[pa2]");
		session.searchStrOnHost("PF11", true);
	}

	public static void issueTransTypeAC(String code) throws RetainException, InterruptedException {

		issueTransTypeAC(Tn3270.getSession(), code);
	}

	public static void issueTransTypeAC(Tn3270Session session, String code) throws RetainException, InterruptedException {
		String retainCommand = code;
		retainCommand += "[enter]";
		// Unlike issueTransType, this waits for completion, for codes that finish the transaction
		// without PF11.
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost("PA2", true);
		session.writeCommandToHost("[pa2]");
		session.searchStrOnHost("TRANSACTION(S) COMPLETED.", true);
	}

	public static boolean checkIfAparReceipted() throws RetainException, InterruptedException {

		Tn3270.writeCommandToHost("S/2[enter]");
		Tn3270.searchStrOnHost("SYSROUTE OF: ", true);
		// Receipt date is 8 characters at row 14, column 16. If it is blank, the tracking pages
		// decide instead.
		String receiptDate = Tn3270.readScreen(14, 16, 8);

		if (whiteSpace(receiptDate)) {
			// no receipt date shown, so look for a receipt on the tracking pages
			if (isReceiptDone()) {
				return true;
			} else {
				return false;
			}

		} else {
			return true;
		}
	}

	// Searches the tracking pages for a RECEIPT action
	public static boolean isReceiptDone() throws RetainException, InterruptedException {
		String pageNum, actionKeyword = null;
		int pageCount;
		issueKPage("TRACKING");
		pageNum = Tn3270.readScreen(17, 79, 2); // Hardcoded coordinates, not good
		pageNum = pageNum.trim();
		// Page count is two characters at row 17, column 79. A blank or non-numeric value throws
		// NumberFormatException.
		pageCount = new Integer(pageNum).intValue();

		// Page 1 is already shown by issueKPage, so only later pages are requested with PG.
		for (int i = 0; i < pageCount; i++) {
			if (i > 0) {
				int page = i + 1;
				// Page numbers below 10 get two spaces, so "PG  5" and "PG 12" have the same
				// length.
				if (i + 1 > 9)
					issueEnter("PG " + page);
				else
					issueEnter("PG  " + page);
			}
			// Scans rows 14 to 23, 8 characters from column 2. An empty read ends the scan of that
			// page.
			for (int j = 14; j <= 23; j++) {
				actionKeyword = Tn3270.readScreen(j, 2, 8);
				if (actionKeyword.equals(""))
					break;
				if (actionKeyword.trim().equals("RECEIPT"))
					return true;
			}
		}
		return false;
	}

	// -----------------------------------------------------------------------------------
	// ::receiptApar
	// -----------------------------------------------------------------------------------
	public static void receiptApar() throws RetainException, InterruptedException {

		receiptApar(Tn3270.getSession());
	}

	public static void receiptApar(Tn3270Session session) throws RetainException, InterruptedException {

		if (retainNoOp_)
			return;

		// RT and the assignment are entered as two codes and submitted together by the single
		// PF11.
		issueTrans(session);
		issueTransType(session, "RT");
		issueTransType(session, "AS 999999 UQ2");
		session.writeCommandToHost("[pf11]");
		session.searchStrOnHost("TRANSACTION", true);
	}

	// -----------------------------------------------------------------------------------
	// ::closeApar
	// Closes the APAR according to its closing type.
	// -----------------------------------------------------------------------------------

	public static void closeApar(Apar apar) throws RetainException, SQLException, InterruptedException {

		if (retainNoOp_)
			return;

		// Runs before the closing type is examined, because it may receipt, open or reactivate the
		// APAR first, and it sets the state that the next check reads.
		prepareAparInRetainForClose(apar);

		// If the Apar is already closed in Retain, only take over its closing code.
		if (apar.getState().getInt() == AparState.CLOSED) {
			updateClosingType(apar);

			String message = " The Apar State in Retain has already been ";
			message += "set to CLOSED.\n ";
			message += "The current Retain closing code is: ";
			message += apar.getClosingType().getString();
			return;
		}

		// Type UNINITIALIZED throws. Types not listed here fall to default and nothing is closed.
		// Several types share one handler, which then picks the host closing code.
		switch (apar.getClosingType().getInt()) {
			case ClosingType.UNINITIALIZED: {
				throw new RetainException("case statement in close Apar failed");
			}

			case ClosingType.CAN:
			case 5:
			case ClosingType.STD: {
				cancelApar(apar);
				break;
			}

			case ClosingType.DOC: {
				documentationApar(apar);
				break;
			}

			case ClosingType.DUP: {
				duplicateApar(apar);
				break;
			}

			case 4:
			case ClosingType.UR1:
			case 17: {
				unrecreatableInFutureRel(apar);
				break;
			}

			case 6: {
				hardwareApar(apar);
				break;
			}

			case ClosingType.OEM:
			case ClosingType.PER: {
				programmingErrorApar(apar);
				break;
			}

			case ClosingType.PRS: {
				permanentRestrictionApar(apar);
				break;
			}

			case ClosingType.REJ:
			case ClosingType.REQ:
			case ClosingType.SUG: {
				suggestionApar(apar);
				break;
			}

			case ClosingType.RET: {
				returnApar(apar);
				break;
			}

			case 18: {
				unrecreatableInReportedRel(apar);
				break;
			}

			case ClosingType.USE: {
				userApar(apar);
				break;
			}

			default:
				break;
		}

	}

	/**
	 * Sets the Apar's closing type to the closing code currently shown in Retain.
	 */
	public static void updateClosingType(Apar apar) throws RetainException, InterruptedException {
		apar.setClosingType(new ClosingType(readClosingCode()));
	}

	public static String readClosingCode() throws RetainException, InterruptedException {

		int screenPosition = 0;
		String closingType = "";

		try {
			screenPosition = Tn3270.searchStrOnHost("STAT= ", false);

			// Reads 3 characters starting 8 past the end of "STAT= ". If the label is at position
			// p, the code is read at p+14. readPTFClosingCode uses an offset of 7 instead, giving
			// p+13.
			closingType = Tn3270.readScreen(screenPosition + "STAT= ".length() + 8, 3);
		} catch (RetainException e) {
			String msg = " While readClosingCode " + e.getMessage();
			// Rewraps the message but keeps the error ID, so callers that test getErrorID still
			// see the host's code.
			throw new RetainException(msg, e.getErrorID());
		}

		return closingType.trim().toLowerCase();
	}

	public static String readPTFClosingCode(String ptfName) throws RetainException, InterruptedException {

		return readPTFClosingCode(Tn3270.getSession(), ptfName);
	}

	public static String readPTFClosingCode(Tn3270Session session, String ptfName) throws RetainException, InterruptedException {

		int screenPosition = 0;
		String closingType = "";

		try {
			screenPosition = session.searchStrOnHost("STAT= ", false);

			closingType = session.readScreen(screenPosition + "STAT= ".length() + 7, 3);
		} catch (RetainException e) {
			String msg = " While readClosingCode " + e.getMessage();
			throw new RetainException(msg, e.getErrorID());
		}

		return closingType.trim().toLowerCase();
	}

	// Brings the Apar in Retain into a state from which it can be closed
	public static void prepareAparInRetainForClose(Apar apar) throws RetainException, SQLException, InterruptedException {

		String aparName = apar.getName();
		directRecordRead(aparName);

		AparState currentState = new AparState(readStatus());
		switch (currentState.getInt()) {

			case AparState.INTRAN: {
				// open the apar, then set the apar state in the object and in the DB
				// to OPEN and commit.
				openApar(apar);
				// The new state is written and committed here, before any close step, so a later
				// failure leaves the database holding state OPEN.
				apar.setState(new AparState(AparState.OPEN));
				apar.writeToDB();
				Database.commit();
				break;
			}
			case AparState.OPEN: {
				// must write the receipt to the record.
				if (checkIfAparReceipted() == false) {
					receiptApar();
				}
				break;
			}
			case AparState.CLOSED: {
				apar.setState(currentState);
				break;
			}
			case AparState.FIXTST: {
				// After reactivation, the object and the database are set to REACT and committed.
				issueReactivate();
				apar.setState(new AparState(AparState.REACT));
				apar.writeToDB();
				Database.commit();
				break;
			}
			default:
				break;

		}
	}

	// Sets the Apar State in the passed in Apar Object to the current Retain State.
	public static void updateAparStatus(Apar apar) throws RetainException, InterruptedException {

		apar.setState(new AparState(readStatus()));
	}

	// -----------------------------------------------------------------------------------
	// ::reopenApar
	// updates and issues reopen transaction.
	// -----------------------------------------------------------------------------------

	public static void reopenApar(Apar apar) throws RetainException, InterruptedException {

		// Even in no-op mode, and when the status is not 4, the closing details below are still
		// cleared.
		if (retainNoOp_ != true) {
			String aparNumber = apar.getName();
			directRecordRead(aparNumber);
			String status = readStatus();
			// The reopen transaction is sent only when the host status matches the string for
			// state CLOSED.
			if (status.equals(AparState.getString(AparState.CLOSED))) {
				issueTrans();
				issueReopenTransType();
				Tn3270.searchStrOnHost("TRANSACTION", true);
			}
		}

		// Clear the closing details held in the Apar object.
		apar.setClosingType(new ClosingType());
		apar.setDuplicateAparName("");
		apar.setFailingModule("");
		apar.setFailingLevelSu("");
		apar.setFixRelease("");
		apar.setSupportCode("");
		apar.setReasonCode("");
		apar.setReturnCode("");
		apar.setComments("");
		apar.setModMacs(new Hashtable());
		apar.setSrls("");
		apar.setApplicableRels("");
		apar.setUsersAffected("");
		apar.setProbDescription("");
		apar.setProbSummary("");
		apar.setProbConclusion("");
		apar.setRecommendation("");
		apar.setTemporaryFix("");
		apar.setCircumvention("");
		apar.setReviewerRemarks(new Array());
	}

	// -----------------------------------------------------------------------------------
	// ::reactivateApar
	// -----------------------------------------------------------------------------------

	public static void reactivateApar(Apar apar) throws RetainException, InterruptedException {

		if (retainNoOp_)
			return;

		String aparNumber = apar.getName();
		directRecordRead(aparNumber);
		String status = readStatus();

		AparState currentState = new AparState(status);
		if (currentState.getInt() == AparState.FIXTST) {
			issueReactivate();
			return;
		} else {

			String msg = "Reactivate Apar  " + apar.getName() + " failed ";
			msg += " due to Invalid Apar State'" + status + "' \n";
			// Any state other than FIXTST is refused with error ID INVALID_APAR_STATE, the same ID
			// used for a pending certificate on close.
			throw new RetainException(msg, new ErrorID(ErrorID.INVALID_APAR_STATE));
		}

	}

	public static void issueReactivate() throws RetainException, InterruptedException {

		issueTrans();
		issueTransType("RA");
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("TRANSACTION", true);
	}

	// -----------------------------------------------------------------------------------
	// ::cancelApar
	// logic for canceled apars. Closes the APAR in Retain with its closing code and
	// comments.
	// -----------------------------------------------------------------------------------
	public static void cancelApar(Apar apar) throws RetainException, InterruptedException {

		if (retainNoOp_)
			return;

		String aparName = apar.getName();
		String aparComments = apar.getComments();
		try {
			issueClose();
		} catch (RetainException re) {
			// Error ID INVALID_APAR_STATE is rethrown with the APAR name added; any other error
			// passes through unchanged.
			if (re.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE) {
				throw new RetainException("Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process", new ErrorID(ErrorID.INVALID_APAR_STATE));
			} else {
				throw re; // Just pass it along.
			}

		}

		ClosingType closingType = apar.getClosingType();
		switch (closingType.getInt()) {
			case ClosingType.CAN:
				issueClosingCode("B", "COMMENTS:");
				break;
			case 5:
				issueClosingCode("C/ISV", "COMMENTS:");
				break;
			case ClosingType.STD:
				issueClosingCode("C/ISV", "COMMENTS:");
				break;
			default:
				break;
		}

		enterComments(aparComments);

		issueCompleteVerify("CLOSE IS COMPLETE");

	}

	// -----------------------------------------------------------------------------------
	// ::suggestionApar
	// logic for suggested Apars. Closes the APAR in Retain with its closing code, reason
	// code and comments.
	// -----------------------------------------------------------------------------------
	public static void suggestionApar(Apar apar) throws RetainException, InterruptedException {

		String aparName = apar.getName();
		try {
			issueClose();
		} catch (RetainException re) {
			if (re.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE) {
				throw new RetainException("Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process", new ErrorID(ErrorID.INVALID_APAR_STATE));
			} else {
				throw re; // Just pass it along.
			}
		}

		switch (apar.getClosingType().getInt()) {
			case ClosingType.REJ:
				issueClosingCode("C/REJ", "ENTER FIELDS AS INDICATED");
				break;
			case ClosingType.REQ:
				issueClosingCode("C/REQ", "ENTER FIELDS AS INDICATED");
				break;
			case ClosingType.SUG:
				issueClosingCode("C/SUG", "ENTER FIELDS AS INDICATED");
				break;
			default:
				// Only closing types REJ, REQ and SUG are accepted here.
				throw new RetainException("case statement failed");
		}

		String aparComments = apar.getComments();
		String reasonCode = apar.getReasonCode();
		// The reason code is typed into the current field before the enter that leads to the
		// comments panel.
		Tn3270.writeStringToHost(reasonCode);
		issueEnterVerify("COMMENTS:");
		enterComments(aparComments);
		issueCompleteVerify("CLOSE IS COMPLETE");

	}

	// -----------------------------------------------------------------------------------
	// ::returnApar
	// logic for returned Apars. Closes the APAR in Retain with comments and return codes.
	// -----------------------------------------------------------------------------------

	public static void returnApar(Apar apar) throws RetainException, InterruptedException {

		String aparName = apar.getName();
		String aparComments = apar.getComments();
		String returnCode = apar.getReturnCode();
		try {
			issueClose();
		} catch (RetainException re) {
			if (re.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE) {
				throw new RetainException("Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process", new ErrorID(ErrorID.INVALID_APAR_STATE));
			} else {
				throw re; // Just pass it along.
			}
		}

		issueClosingCode("C/RET", "COMMENTS:");
		enterComments(aparComments);
		// Completing the comments leads to the return-codes panel, not to the end of the close.
		issueCompleteVerify("RTN CODES:");

		enterReturnCodes(returnCode);

		issueCompleteVerify("CLOSE IS COMPLETE");

	}

	/**
	 * Writes return codes one token at a time.
	 */
	public static void enterReturnCodes(String returnCodes) throws RetainException, InterruptedException {
		// Splits on whitespace and writes each code as its own field. An empty string writes
		// nothing.
		StringTokenizer st = new StringTokenizer(returnCodes);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			Tn3270.writeStringToHost(token);
		}
	}

	public static void issueEnterVerify(String args) throws RetainException, InterruptedException {

		issueEnterVerify(Tn3270.getSession(), args);
	}

	public static void issueEnterVerify(Tn3270Session session, String args) throws RetainException, InterruptedException {
		String retainCommand = "[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost("PA2", true);
		session.writeCommandToHost("[pa2]");
		session.searchStrOnHost(args, true);

	}

	public static void enterComments(String comments) throws RetainException, InterruptedException {

		enterComments(Tn3270.getSession(), comments);
	}

	// enter comments will take comments and send them into the reviewer
	// comments area in lines of 64 characters. It sends an <enter> and a
	// <pa2> after sending 9 lines (576 chars) on the first screen and 10
	// lines (640 chars) on subsequent screens.
	public static void enterComments(Tn3270Session session, String comments) throws RetainException, InterruptedException {
		int screenPosition;
		String lineInput = null;
		int lineCount = 0;
		String temp = "";

		sendTabs(session, 1);

		int stringIndex = 0;
		int maxLines = 9;
		while (comments.length() > stringIndex) {
			// Comments are cut into 64-character lines. A 700-character comment sends 9 lines (576
			// chars) on the first screen, then 124 chars as lines of 64 and 60 on the next. Empty
			// comments send only the tab; null comments throw.
			for (lineCount = 0; ((lineCount < maxLines) && (comments.length() > stringIndex)); lineCount++, stringIndex += 64) {
				if ((comments.length() - stringIndex) >= 64) {
					lineInput = comments.substring(stringIndex, stringIndex + 64);
				} else {
					lineInput = comments.substring(stringIndex);
				}
				session.writeStringToHost(lineInput);
			}
			if (comments.length() > stringIndex) {
				session.writeCommandToHost("[enter]");
				lineCount++;
				screenPosition = session.searchStrOnHost("PA2", true);// to make sure it actually went to the next
				// screen
				session.writeCommandToHost("[pa2]");
				// wait until the screen has changed before writing more text
				do {
					temp = session.readScreen(screenPosition, 3);
				} while (temp.equals("PA2")); // the last is PA2 on the right bottom.
				maxLines = 10;
			}
		}
	}

	// Enters the comments, then clears the remaining comment lines and verifies
	// the given next screen, retrying once with every comment line cleared.
	public static void enterComments(String comments, String verify) throws RetainException, InterruptedException {

		int lineCount = 0;
		String temp = "";

		sendTabs(1);

		int stringIndex = 0;
		int maxLines = 9;
		while (comments.length() > stringIndex) {
			for (lineCount = 0; ((lineCount < maxLines) && (comments.length() > stringIndex)); lineCount++, stringIndex += 64) {
				String lineInput;
				if ((comments.length() - stringIndex) >= 64) {
					lineInput = comments.substring(stringIndex, stringIndex + 64);
				} else {
					lineInput = comments.substring(stringIndex);
				}
				Tn3270.writeStringToHost(lineInput);
			}
			if (comments.length() > stringIndex) {
				Tn3270.writeCommandToHost("[enter]");
				lineCount++;
				int screenPosition = Tn3270.searchStrOnHost("PA2", true);// to make sure it actually went to the next
				// screen
				Tn3270.writeCommandToHost("[pa2]");
				// wait until the screen has changed before writing more text
				do {
					temp = Tn3270.readScreen(screenPosition, 3);
				} while (temp.equals("PA2")); // the last is PA2 on the right bottom.
				maxLines = 10;
			}
		}

		if (verify == null)
			return;

		while (true) {
			// Erases the comment fields left unused on the last screen. For example, 3 lines
			// written on the first screen erases 6 of the 9 fields. With empty comments, all 9 are
			// erased.
			for (int k = lineCount; k < maxLines; k++) {
				Tn3270.writeCommandToHost("[erasefld]");
				Tn3270.writeCommandToHost("[down]");
			}
			try {
				issueCompleteVerify(verify);
				return;
			} catch (RetainException re) {
				// After a failed verify, every field on the screen is erased on the next pass. Once
				// a pass that erased every field fails too, the failure goes to the caller.
				if (lineCount == 0)
					throw re;
				lineCount = 0;
			}
		}
	}

	public static void issueClosingCode(String args, String column) throws RetainException, InterruptedException {

		issueClosingCode(Tn3270.getSession(), args, column);
	}

	public static void issueClosingCode(Tn3270Session session, String args, String column) throws RetainException, InterruptedException {
		String retainCommand = args;
		retainCommand += "[enter]";
		session.writeCommandToHost(retainCommand);
		session.searchStrOnHost(column, true);
	}

	public static void issueClosingCodeAS400PTF(String args, String column) throws RetainException, InterruptedException {

		issueClosingCode(Tn3270.getSession(), args, column);
	}

	public static void issueClosingCodeForPTF(Tn3270Session session, String args, String column) throws RetainException, InterruptedException {
		// Holds the session's monitor for the write and the wait, so threads that also synchronize
		// on this session cannot interleave keystrokes.
		synchronized (session) {
			String retainCommand = args;
			retainCommand += "[enter]";
			session.writeCommandToHost(retainCommand);
			try {
				session.searchStrOnHost(column, true);
			} catch (RetainException re) {

				// The error text on row 14 is captured before PF1 changes the screen.
				String errormesg = session.readScreen(14, 2, 80);
				session.writeCommandToHost("[pf1]");
				throw new RetainException("Cancel PTF failed.... \n" + errormesg);
			}
		}

	}

	public static void issueClose() throws RetainException, InterruptedException {

		issueClose(Tn3270.getSession());
	}

	public static void issueClose(Tn3270Session session) throws RetainException, InterruptedException {
		String retainCommand = "CLOSE[enter]";
		session.writeCommandToHost(retainCommand);
		try {
			session.searchStrOnHost("SELECT CLOSING TYPE:", true);
		}
		/*
		 * If the closing panel does not come up, check whether a certificate process is
		 * pending for the Apar.
		 */
		 catch (RetainException re) {
			// Records whether re2 is the exception thrown on purpose just below. If the
			// certification text is not found, the original failure from the closing-panel wait is
			// rethrown instead.
			boolean invalidcert = false;
			try {
				session.searchStrOnHost("RECORD IN CERTIFICATION", false);
				invalidcert = true;
				throw new RetainException("This Apar has pending certificate process ", new ErrorID(ErrorID.INVALID_APAR_STATE));
			} catch (RetainException re2) {
				// error "This Apar has pending certificate process " or exception on searchStrOnHost false
				if (!invalidcert)
					throw re; // invalidcert false; exception on searchStrOnHost
				else
					// invalidcert true
					throw re2; // error "This Apar has pending certificate process ");
			}
		}

	}

	// -------------------------------------------------
	// USER APAR
	// Closes the Apar in Retain as a user Apar.
	// -------------------------------------------------
	public static void userApar(Apar apar) throws RetainException, InterruptedException {
		String aparName = apar.getName();
		String aparComments = apar.getComments();
		String srlData = apar.getSrls();
		String symptomCode = apar.getSymptomCode();

		issueClose();
		issueClosingCode("C/USE", "ENTER FIELDS AS INDICATED");
		issueBypassPanel("COMMENTS:");

		enterComments(aparComments);

		issueCompleteVerify("SRLS:");

		Tn3270.writeStringToHost(srlData);

		// Symptom codes NF and AI finish right after the SRLs. Every other code goes through the
		// extra panels below. A null symptom code throws.
		if ((symptomCode.equals("NF")) | (symptomCode.equals("AI"))) {
			issueCompleteVerify("CLOSE IS COMPLETE");
		} else {
			// Compared case-insensitively, so "none" also skips the menu option 6 path.
			if (srlData.toUpperCase().equals("NONE")) {
				issueCompleteVerify("BLG1B150");
			} else {
				issueCompleteVerify("BLG1B153");
				enterMenuOption("6", "BLG1B15A");
				issueBypassStructurePanel("BLG1B150");
			}

			issueBypassStructurePanel("BLG1B151");
			enterMenuOption("1", "BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");

		}
	}

	// This is used for times when you just want to select an option regardless
	// if there is more data. The next screen is verified right after the <args>
	// have been entered.
	public static void enterMenuOption(String args, String verify) throws RetainException, InterruptedException {
		String retainCommand = args;
		retainCommand += "[enter]";
		Tn3270.writeCommandToHost(retainCommand);
		Tn3270.searchStrOnHost(verify, true);
	}

	public static void enterSupportCode(String code)
		throws RetainException, InterruptedException {

		// Pad code to length of 8 for the support code.
		String code8 = padWithBlanks(code, 8);
		// A code longer than 8 characters is sent whole, because padWithBlanks never shortens its
		// input.
		Tn3270.writeStringToHost(code8);
	}
	//--------------------------------------------------------------
	public static String padWithBlanks(String str, int length) {
		StringBuffer sb = new StringBuffer(str);
		// Padding never truncates: when str is already at or over the length, padSize is zero or
		// negative and the loop does not run, so str comes back unchanged. "AB" padded to 8 gets
		// six blanks. A null str throws NullPointerException.
		int padSize = length - str.length();
		for (int i = padSize; i > 0; i--) {
			sb.append(" ");
		}
		return sb.toString();
	}
	//--------------------------------------------------------------

//------------------------------------------------------------------
//	 ***** This method submits a Hardware Apar *****
	public static void hardwareApar (Apar apar)
			throws RetainException, InterruptedException {

		String name = apar.getName();
		String comments = apar.getComments();
		String reasonCode = apar.getReasonCode();
		String symptomCode = apar.getSymptomCode();

		// Close the APAR record before beginning the closing process.

        try {
            // issueClose must succeed before any closing code is issued. Error INVALID_APAR_STATE
            // is rethrown with the same ID and a message naming this APAR. Any other
            // RetainException propagates unchanged. The other submit methods handle the close the
            // same way.
            issueClose ();
        }
        catch (RetainException re1)
        {
            if ( re1.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (ErrorID.INVALID_APAR_STATE);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }

//------------------------------------------------------------------
		// Issuing closing code C/MCH
		issueClosingCode("C/MCH", "ENTER FIELDS AS INDICATED");

		// Entering reason code
		Tn3270.writeStringToHost(reasonCode);

		// writing Comments
		issueEnterVerify("COMMENTS:");
		enterComments(comments);

		// Both comparisons are always evaluated because | does not short-circuit, so a null
		// symptom code throws here. NF and AI finish on the comments panel. Any other code goes
		// through the extra panels, ending with option 6.
		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			issueCompleteVerify("CLOSE IS COMPLETE");
		}
		else {
			issueCompleteVerify("BLG1B456");
			enterMenuOption("0000000", "BLG1B461");
			enterMenuOption("CPU", "BLG1B104");
			issueBypassStructurePanel("BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");
		}
	}

//------------------------------------------------------------------
//	 ***** This method submits a DuplicateApar *****
	public static void duplicateApar (Apar apar)
			throws RetainException, InterruptedException {

		String name = apar.getName();
		String comments = apar.getComments();
		String duplicateName = apar.getDuplicateAparName();

		// First do the direct record reads to get to the screen where we close Apars.

		directRecordRead(duplicateName);
		// The duplicate is read first and this APAR last, so the record left current for
		// issueClose is the one being closed.
		directRecordRead(name);

		// Close the APAR record before beginning the closing process.
        try {
            issueClose ();
        }
        catch (RetainException re1) {
            if ( re1.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (ErrorID.INVALID_APAR_STATE);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }

		// Now create a String that represents the code of the duplicate Apar.
		String code = "A/" + duplicateName;
		// The closing code is "A/" followed by the duplicate's name. This screen leads straight to
		// COMMENTS:, with no other fields filled.
		issueClosingCode(code, "COMMENTS:");

		// Enter the comments in the field on this screen.
		enterComments(comments);
		issueCompleteVerify("CLOSE IS COMPLETE");
	}

	//--------------------------------------------------------------
	// ***** Utility to take enter the Abstract field *****
	// The abstract is written as at most two lines of 64 characters;
	// the last line is padded with blanks.

	public static void enterAbstract(String abstract2)
		throws RetainException, InterruptedException {
		String data = "";
		int offset = 0;
		// Sends at most two 64-character chunks, so text past 128 characters is never sent. A
		// 100-character abstract goes out as characters 0-63, then the last 36 followed by 28
		// blanks. An empty abstract writes nothing.
		for (int i = 0; i < 2 && abstract2.length() > offset; i++, offset +=64) {
			if (abstract2.length() - offset >= 64)
				data = abstract2.substring(offset, offset + 64);
			else
				data = padWithBlanks(abstract2.substring(offset), 64);
			data = replace(data);
			Tn3270.writeStringToHost(data);
		}
	}

	//-------------------------------------------------------------
	public static void enterFailingModule(String name)
		throws RetainException, InterruptedException {
		String name8 = padWithBlanks(name, 8);
		// A name longer than 8 characters is sent whole, because padding never shortens it.
		Tn3270.writeStringToHost(name8);
	}

//------------------------------------------------------------------
//	 ***** This method submits a PermanentRestrictionApar *****
	public static void permanentRestrictionApar(Apar apar)
			throws RetainException, InterruptedException {
		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String modulesMacros = apar.getModMacsAsString();
		String currentSU = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();

		String rel = apar.getRetainRelName();
		String symptomCode = apar.getSymptomCode();
		String temporaryFix = apar.getTemporaryFix();
		String circumvention = apar.getCircumvention();

		// The reported release read from the host replaces the value taken from the APAR.
		rel = readReportedRelease();

		// Close the APAR record before beginning the closing process.
        try {
            issueClose ();
        }
        catch (RetainException re1) {
            if ( re1.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (ErrorID.INVALID_APAR_STATE);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }
//------------------------------------------------------------------
		// Issuing closing code C/PRS
		issueClosingCode("C/PRS", "ENTER FIELDS AS INDICATED");

		// Tab past two fields.
		sendTabs(2);

		// Entering reason code and Current SU
		Tn3270.writeStringToHost(reasonCode);
		Tn3270.writeStringToHost(currentSU);

		// Entering Problem Summary
		issueEnterVerify("PROBLEM SUMMARY:");
		String summaryInfo =
			formatProblemSummary(
				usersAffected,
				problemDescription,
				recommendation,
				problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("PROBLEM CONCLUSION:");
		enterComments(problemConclusion);

		// Checking if temporary fix is present or not
		issueCompleteVerify("TEMPORARY FIX:");

		// An empty temporary fix bypasses the panel, while a null one throws here.
		if (temporaryFix.equals("")) {
			issueBypassPanel("MODULES/MACROS:");
		}
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("MODULES/MACROS:");
		}

		// Entering Modules/Macros
		enterMultipleFields(modulesMacros, 8, 68, 60);

		// Entering SRLS
		issueCompleteVerify("SRLS:");
		enterMultipleFields(srlData, 10, 49, 50);

		// Entering circumvention
		issueCompleteVerify("CIRCUMVENTION:");

		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			if (circumvention.equals("")) {
				issueBypassPanel("CLOSE IS COMPLETE");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("CLOSE IS COMPLETE");
			}
		}
		else {
			if (circumvention.equals("")) {
				// The check is case-insensitive, so "none" or "None" also skips the extra option-6
				// panels.
				if (!srlData.toUpperCase().equals("NONE")) {
					issueBypassPanel("BLG1B153");
					enterMenuOption("6", "BLG1B15A");
					issueBypassStructurePanel("BLG1B150");

				}
				else
					issueBypassPanel("BLG1B150");
			}
			else {
				enterComments(circumvention);
				if (!srlData.toUpperCase().equals("NONE")) {
					issueCompleteVerify("BLG1B153");
					enterMenuOption("6", "BLG1B15A");
					issueBypassStructurePanel("BLG1B150");
				}
				else {
					issueCompleteVerify("BLG1B150");
				}
			}
			issueBypassStructurePanel("BLG1B151");
			enterMenuOption("2", "BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");

		}
	}

//------------------------------------------------------------------
//	 ***** This method submits UnrecreatableInFutureRelease Apar *****

	public static void unrecreatableInFutureRel(Apar apar)
			throws RetainException, InterruptedException {
		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String probDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String currentSU = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		String failingModule = apar.getFailingModule();
		String fixRelease = apar.getFixRelease();
		String modulesMacros = apar.getModMacsAsString();
		String supportCode = apar.getSupportCode();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String applicableReleases = apar.getApplicableRels();
		String hiperFlag = apar.getHiperFlag();
		String symptomCode = apar.getSymptomCode();
		String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";

		// Close the APAR record before beginning the closing process.
        try {
            issueClose ();
        }

        catch (RetainException re1)
        {
            if ( re1.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (ErrorID.INVALID_APAR_STATE);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }

		// The closing type is read only after the close has succeeded.
		int closingType = apar.getClosingType().getInt();

		switch (closingType) {
		case 17 : // C/UR3
//------------------------------------------------------------------
			issueClosingCode("C/UR3", "ENTER FIELDS AS INDICATED");
			break;

		case 16 : // C/UR1
//------------------------------------------------------------------
			fixRelease = "999";
			issueClosingCode("C/UR1", "ENTER FIELDS AS INDICATED");
			break;

		case 4 : // C/FIN
//------------------------------------------------------------------
			fixRelease = "999";
			issueClosingCode("C/FIN", "ENTER FIELDS AS INDICATED");
			break;

		// Any other closing type throws here. By this point issueClose has already run on the
		// host.
		default :
			// Defensive error handling.
			throw new RetainException("case statement failed");
		}

		// Write order: support code, failing module, reason code, HIPER flag, fix release, current
		// SU, special attention flag. Support code and failing module are padded to 8 characters.
		enterSupportCode(supportCode);
		enterFailingModule(failingModule);
		Tn3270.writeStringToHost(reasonCode);
		Tn3270.writeStringToHost(hiperFlag);
		Tn3270.writeStringToHost(fixRelease);
		Tn3270.writeStringToHost(currentSU);
		Tn3270.writeStringToHost(specAttnFlag);

		// If HIPER, need to specify reason for HIPER
		if ( hiperFlag.equals("Y")) {
			// SYMPTOM Flags Panel, enter Symptom code, etc.
			issueEnterVerify("symptom flags");
			// enterHiperSymptomCode can return a different temporary fix. The reassigned value is
			// what the TEMPORARY FIX panel receives later.
			temporaryFix = enterHiperSymptomCode(apar, temporaryFix);

			issueEnter("PROBLEM SUMMARY:");
		} else if (specAttnFlag.equals("Y"))  // Special attention Apar
			{
			// Select one or more REASONS Panel
			issueEnterVerify("Select one or more REASONS");
			// Reached only when the HIPER flag is not "Y", so HIPER takes precedence over special
			// attention.
			enterSpecAttnSymptomCode (apar);
			issueEnter("PROBLEM SUMMARY:");
			}
			else issueEnterVerify("PROBLEM SUMMARY:");

		String summaryInfo =
			formatProblemSummary(
				usersAffected,
				probDescription,
				recommendation,
				problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("TEMPORARY FIX:");

		if (temporaryFix.equals("")) {
			issueBypassPanel("COMMENTS:");
		}
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("COMMENTS:");
		}

		if (comments.equals("")) {
			issueBypassPanel("MODULES/MACROS:");
		}
		else {
			enterComments(comments);
			issueCompleteVerify("MODULES/MACROS:");
		}
		// Only C/UR1 (type 16) goes through the SRLS panel. The other closing types go from
		// MODULES/MACROS straight to APPLICABLE COMPONENT LEVEL/SU.
		if (closingType != 16) {
			if (modulesMacros.equals("")) {
				issueBypassPanel("APPLICABLE COMPONENT LEVEL/SU:");
			}
			else {
				enterMultipleFields(modulesMacros, 8, 68, 60);
				issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");
			}
		}
		else {
			if (modulesMacros.equals("")) {
				issueBypassPanel("SRLS:");
				// An empty SRL list is sent as "NONE".
				if (srlData.equals("")) {
					srlData = "NONE";
				}

				enterMultipleFields(srlData, 10, 49, 50);
				issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");
			}
			else {
				enterMultipleFields(modulesMacros, 8, 68, 60);
				issueCompleteVerify("SRLS:");
				if (srlData.equals("")) {
					srlData = "NONE";
				}

				enterMultipleFields(srlData, 10, 49, 50);
				issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");
			}
		}

		if (applicableReleases.equals("")) {
			// With no applicable releases given, "N" is appended to the current SU, so a current
			// SU of "A1" becomes "A1N".
			applicableReleases = currentSU + "N";
		}

		// For HIPER, the HIPER relief value is passed along with the releases.
		if (hiperFlag.equals("Y")) {
			enterApplicableReleases(applicableReleases,
				apar.getHiperRelief().getString());
		}
		else {
			enterApplicableReleases(applicableReleases);
		}

		issueCompleteVerify("CIRCUMVENTION:");

		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			if (circumvention.equals("")) {
				issueBypassPanel("CLOSE IS COMPLETE");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("CLOSE IS COMPLETE");
			}
		}
		else {
			if (circumvention.equals("")) {
				issueBypassPanel("BLG1B104");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("BLG1B104");
			}
			issueBypassStructurePanel("BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");
		}
	}

//-----------------------------------------------------------------
	// ***** This method submits Unrecreatable in Reported Release APAR *****

	public static void unrecreatableInReportedRel(Apar apar)
			throws RetainException, InterruptedException {

		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String modulesMacros = apar.getModMacsAsString();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String rel = apar.getRetainRelName();
		String symptomCode = apar.getSymptomCode();

		// The release is read before issueClose, and this value is what gets written after the
		// five tabs below.
		rel = readReportedRelease();

		// Close the APAR record before beginning the closing process.

        try {
            issueClose ();
        }

        catch (RetainException re1) {
            if ( re1.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (ErrorID.INVALID_APAR_STATE);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }
//------------------------------------------------------------------
		// Issuing closing code C/UR5
		issueClosingCode("C/UR5", "ENTER FIELDS AS INDICATED");

		// Sending tabs to the Reported release field.
		sendTabs(5);

		Tn3270.writeStringToHost(rel);

		// Entering Problem Summary
		issueEnterVerify("PROBLEM SUMMARY:");
		String summaryInfo =
			formatProblemSummary(
				usersAffected,
				problemDescription,
				recommendation,
				problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("TEMPORARY FIX:");

		if (temporaryFix.equals("")) {
			issueBypassPanel("COMMENTS:");
		}
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("COMMENTS:");
		}

		if (comments.equals("")) {
			issueBypassPanel("MODULES/MACROS:");
		}
		else {
			enterComments(comments);
			issueCompleteVerify("MODULES/MACROS:");
		}

		if (modulesMacros.equals("")) {
			issueBypassPanel("CIRCUMVENTION:");
		}
		else {
			enterMultipleFields(modulesMacros, 8, 68, 60);
			issueCompleteVerify("CIRCUMVENTION:");

		}

		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			if (circumvention.equals("")) {
				issueBypassPanel("CLOSE IS COMPLETE");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("CLOSE IS COMPLETE");
			}
		}
		else {
			if (circumvention.equals("")) {
				issueBypassPanel("BLG1B104");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("BLG1B104");
			}
			issueBypassStructurePanel("BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");
		}
	}
//------------------------------------------------------------------
//	 ***** This method submits a PROGRAMMING ERROR APAR *****
	public static void programmingErrorApar (Apar apar)
			throws RetainException, InterruptedException {

		/*-----------------------------------------------------------------------------------*/
		/* Variable declarations and instantiations.*/
		/*-----------------------------------------------------------------------------------*/
		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String modulesMacros = apar.getModMacsAsString();
		String supportCode = apar.getSupportCode();
		String currentSU = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		String fixRelease = apar.getFixRelease();
		String failingModule = apar.getFailingModule();
		String hiperFlag = apar.getHiperFlag();
		String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";

		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String applicableReleases = apar.getApplicableRels();

		String symptomCode = apar.getSymptomCode();

		// Close the APAR record before beginning the closing process.

        try {
            issueClose ();
        }

        catch (RetainException re1) {

            if ( re1.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (ErrorID.INVALID_APAR_STATE);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
		}

		int closingType = apar.getClosingType().getInt();

		//-------------------------------------------------------------------------------------
		// Continue as usual here.
		// The closing type tells whether it is "Programming Error" or "OEM Code"

		switch (closingType) {
			// This close type is for "Programming Error"
			case 9 :
//-------------------------------------------------------------------------------------
				issueClosingCode("C/PER", "ENTER FIELDS AS INDICATED");
				break;
				//-------------------------------------------------------------------------------------
				// This close type is for "OEM Code"

			case 8:
				issueClosingCode("C/OEM", "ENTER FIELDS AS INDICATED");
				break;

			default:
				// defensive code
				throw new RetainException("case statement failed");
		}
		//-------------------------------------------------------------------------------------
		// Entering the data on the screen.

		// Enter the fix Release.
		Tn3270.writeStringToHost(fixRelease);
		// Here the fix release is written before the support code, unlike the order in
		// unrecreatableInFutureRel.
		enterSupportCode(supportCode);
		enterFailingModule(failingModule);
		Tn3270.writeStringToHost(reasonCode);
		Tn3270.writeStringToHost(hiperFlag);
		Tn3270.writeStringToHost(currentSU);
		Tn3270.writeStringToHost(specAttnFlag);

		// If HIPER, need to specify reason for HIPER
		int code;
		String closingMessage;
		if ( hiperFlag.equals("Y")) {
			// A non-PE HIPER APAR goes straight to the symptom flags panel. A PE APAR first sends
			// PA2 and then verifies the panel that follows. The special attention flag decides
			// whether that is the reasons panel or the symptom flags panel.
			if (!apar.isPE())
			{
			    issueEnterVerify("symptom flags");
			    temporaryFix = enterHiperSymptomCode (apar, temporaryFix);
			    issueEnter ("PROBLEM SUMMARY:");
			} else if (specAttnFlag.equals("Y"))
			{  // Special attention Apar
			    if (!apar.isPE())
			    {
			        // Select one or more REASONS Panel
			        issueEnterVerify("Select one or more REASONS");
			        enterSpecAttnSymptomCode (apar);
			        issueEnter("PROBLEM SUMMARY:");
    			} else
    			{
		                try {
                            issueEnter ("PA2");
                        }

                        // Report the error line below the missing-field message
                        catch (RetainException re) {
                            // When PA2 is refused, 160 characters are read starting 160 past the
                            // position of the missing-field message. They are thrown as the
                            // message with ErrorID BAD_DATA_ENTERED, and nothing more is entered
                            // for this APAR.
                            code = Tn3270.searchStrOnHost (" FIELDS MISSING OR INCORRECT :  SUPPORT CODE", false);
                            code = code + 160;
                            closingMessage = Tn3270.readScreen (code, 160);
                            RetainException retainException = new RetainException (closingMessage, new ErrorID (ErrorID.BAD_DATA_ENTERED) );
                            throw retainException;

                        }

                        issueVerify("Select one or more REASONS");
                        enterSpecAttnSymptomCode (apar);
                        issueEnter ("PROBLEM SUMMARY:");
        			} // end else
			} // end if specAttnFlag

			else
			{
			    if (!apar.isPE())
			    {
			        issueEnterVerify("symptom flags");
			   		temporaryFix=enterHiperSymptomCode (apar, temporaryFix);
				    issueEnter ("PROBLEM SUMMARY:");

			    } else
			    {
                    try {
                          issueEnter ("PA2");
                    }

                    // Report the error line below the missing-field message
                    catch (RetainException re) {
                            // Same PA2 failure handling as the special attention path above.
                            code = Tn3270.searchStrOnHost (" FIELDS MISSING OR INCORRECT :  SUPPORT CODE", false);
                            code = code + 160;
                            closingMessage = Tn3270.readScreen (code, 160);
                            RetainException retainException1 = new RetainException (closingMessage, new ErrorID (ErrorID.BAD_DATA_ENTERED) );
                            throw retainException1;

                    }

                    issueVerify("symptom flags");
                    temporaryFix = enterHiperSymptomCode (apar, temporaryFix);
					issueEnter ("PROBLEM SUMMARY:");
             } // end if-else !apar.isPE()
		} // end if-else HIPER

        } else // If not HIPER
        {
           // Without HIPER, a non-PE APAR goes straight to PROBLEM SUMMARY, while a PE APAR needs
           // PA2 first.
           if (apar.isPE() == false)
           {
               issueEnterVerify("PROBLEM SUMMARY:");
           } else
           {
    			try {
    			    issueEnter ("PA2");
    			}

    			// Report the error line below the missing-field message
    			catch (RetainException re) {
    				// Same PA2 failure handling as the HIPER paths above.
    				code = Tn3270.searchStrOnHost (" FIELDS MISSING OR INCORRECT :  SUPPORT CODE", false);
    				code = code + 160;
    				closingMessage = Tn3270.readScreen (code, 160);
    				RetainException retainException = new RetainException (closingMessage, new ErrorID (ErrorID.BAD_DATA_ENTERED) );
    				throw retainException;

    			}

			    issueVerify("PROBLEM SUMMARY:");
           }
		}

		// Entering Problem Summary
		String summaryInfo = formatProblemSummary( usersAffected, problemDescription, recommendation, problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("PROBLEM CONCLUSION:");
		enterComments(problemConclusion);

		// Checking if temporary fix is present or not
		issueCompleteVerify("TEMPORARY FIX:");

		if (temporaryFix.equals(""))
			issueBypassPanel("MODULES/MACROS:");
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("MODULES/MACROS:");
		}

		// Entering Modules/Macros
		enterMultipleFields(modulesMacros, 8, 68, 60);

		// Entering SRLS
		issueCompleteVerify("SRLS:");
		enterMultipleFields(srlData, 10, 49, 50);

		// Entering Applicable Component level/SU
		issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");

		// Entering applicable releases
		if (hiperFlag.equals("Y"))
			enterApplicableReleases(applicableReleases,
					apar.getHiperRelief().getString());
		else
			enterApplicableReleases(applicableReleases);

		// Entering circumvention
		issueCompleteVerify("CIRCUMVENTION:");

		if (symptomCode.equals("NF") | symptomCode.equals("AI"))
		{
		    if (circumvention.equals(""))
		    {
		        // check PE ind. for PTF NUMBER field
		        if (apar.isPE())
		        {
		            // A PE APAR gets a PTF NUMBER panel before the close completes, and Enter
		            // passes it.
		            issueBypassPanel ("PTF NUMBER");
		            issueEnterVerify ("CLOSE IS COMPLETE");
		        } else
		        issueBypassPanel ("CLOSE IS COMPLETE");
		    } else
		    {
		        if (apar.isPE())
		        {
		            enterComments(circumvention); // Enter nonblank field
			        issueCompleteVerify("PTF NUMBER");
			        issueEnterVerify ("CLOSE IS COMPLETE");
		        } else
		        {
        			enterComments(circumvention);
        			issueCompleteVerify("CLOSE IS COMPLETE");
			    }

		    } // end if

		} else // If not No Fix/Authorization Issue
		{
			if (circumvention.equals(""))
			{
			    // Any SRLs value other than NONE, in any case, routes through BLG1B107 and option
			    // 3 before BLG1B104.
			    if (!srlData.toUpperCase().equals("NONE"))
			    {
					issueBypassPanel("BLG1B107");
					enterMenuOption("6", "BLG1B18A");
					issueBypassStructurePanel("BLG1B731");
					enterMenuOption("3", "BLG1B104");

				} else issueBypassPanel("BLG1B104");

			} else
			{
				enterComments(circumvention);
				if (!srlData.toUpperCase().equals("NONE"))
				{
					issueCompleteVerify("BLG1B107");
					enterMenuOption("6", "BLG1B18A");
					issueBypassStructurePanel("BLG1B731");
					enterMenuOption("3", "BLG1B104");
				}
				else issueCompleteVerify("BLG1B104");
			}
			issueBypassStructurePanel("BLG1B900");
			if (apar.isPE()) // PE ind. adds the PTF NUMBER step
			{
			    enterMenuOption ("6", "PTF NUMBER");
			    issueEnterVerify ("CLOSE IS COMPLETE");
			} else
			{
			    enterMenuOption("6", "CLOSE IS COMPLETE");
			}
		}

	}// end method "programmingErrorApar" definition
//----------------------------------------------------------------------------

    /**
     * Closes the apar with closing code C/DOC and enters its documentation.
     */
    public static void documentationApar( Apar apar )
                                          throws RetainException, InterruptedException
    {
        apar.getName();
        String   usersAffected         = apar.getUsersAffected();
        String   problemDescription    = apar.getProbDescription();
        String   recommendation        = apar.getRecommendation();
        String   problemSummary        = apar.getProbSummary();
        String   problemConclusion     = apar.getProbConclusion();
        String   failingLevelSu        = apar.getFailingLevelSu();
        String   reasonCode            = apar.getReasonCode();
        String   srls                  = apar.getSrls();
        String   symptomCode           = apar.getSymptomCode() ;

        /* Retain only allows documentation at close, */
        /* therefore close the apar first.            */

        try
        {
            // Retain accepts documentation only on the close panels, so the close has to succeed
            // before any field below is written.
            issueClose();
        }
        catch( RetainException re )
        {
            // Error ID INVALID_APAR_STATE is rethrown with the apar name and a message about a
            // pending certificate process. It keeps ID INVALID_APAR_STATE so callers can still test
            // for it. Other errors pass through unchanged.
            if( re.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE )
                throw new RetainException( "Close Apar failed for Apar " + apar.getName() +
                                           " This Apar has pending certificate process",
                                           new ErrorID( ErrorID.INVALID_APAR_STATE ) );
            else
                throw re;
        }

        /*                                          */
        /* Fill in the entire Closing Code Panel    */
        /*                                          */

        issueClosingCode( "C/DOC", "ENTER FIELDS AS INDICATED" );
        Tn3270.writeStringToHost( reasonCode );
        Tn3270.writeStringToHost( failingLevelSu );

        /*                                         */
        /* Fill in the PROBLEM SUMARY: field       */
        /*                                         */

        issueEnterVerify( "PROBLEM SUMMARY:" );
        String aparText = formatProblemSummary( usersAffected,
                                                problemDescription,
                                                recommendation,
                                                problemSummary );
        enterComments( aparText );

        /*                                            */
        /* Fill in the PROBLEM CONCLUSION:  field     */
        /*                                            */

        issueCompleteVerify( "PROBLEM CONCLUSION:" );
        enterComments( problemConclusion );

        /*                                          */
        /* Fill in the SRLS:  field with 10         */
        /* characters in succession.                */
        /*                                          */

        issueCompleteVerify( "SRLS:" );

        enterMultipleFields( srls, 10, 49,50 );

        // NF and AI finish straight after SRLS. Other symptom codes walk through the structure
        // panels. Each step names the panel or message expected next, so the calls must follow the
        // host's panel order.
        if( symptomCode.equals( "NF" ) | symptomCode.equals( "AI" ) )
        {
            issueCompleteVerify( "CLOSE IS COMPLETE" );
        }
        else
        {
            issueCompleteVerify( "BLG1B153" );

            enterMenuOption( "6", "BLG1B15A" );


            issueBypassStructurePanel( "BLG1B150" );

            issueBypassStructurePanel( "BLG1B151" );

            enterMenuOption( "1", "BLG1B900" );

            enterMenuOption( "6", "CLOSE IS COMPLETE" );

        } /* end else */

    }  /* end of method   */

    //s2updateApar writes to Retain if an S2updateEnum is set in the BPS apar. If no update enums are set
    //then a partial s2update will cancel out.


    /**
     *  Updates the status detail of the apar on the S2 panel if the new value is not empty and differs
     *  from the one on the screen; otherwise the s2update is cancelled.
     */
    public static void s2updateApar( Tn3270Session session, Apar apar, String newStatusDetail )
                             throws RetainException, InterruptedException
    {
        if (retainNoOp_) // no-op when bps.retain.noop is set
        {
            return;
        }

        // Holding the session lock keeps the read, compare and write sequence from interleaving
        // with other users of the same session.
        synchronized( session )
        {
            directRecordRead( session, apar.getName() );
            readDate( session, 5, 4 );
            issueS2update( session );

            // The status detail is read at row 10, column 31, 12 characters. Underscores in empty
            // positions become blanks before trimming and lowercasing. The new value must be
            // lowercase to compare equal.
            String currentStatusDetail = session.readScreen( 10, 31, 12 );
            currentStatusDetail = currentStatusDetail.replace('_',' ');
            currentStatusDetail = currentStatusDetail.trim().toLowerCase();

            // An empty new value, or one equal to the screen, cancels with PF1 instead of
            // submitting.
            if( (newStatusDetail.length()==0) || (newStatusDetail.equals( currentStatusDetail )) )
            {
                session.writeCommandToHost( "[pf1]" );
                session.searchStrOnHost( "S2UPDATE HAS BEEN CANCELLED", true );
            }
            else
            {
                session.writeStringToHost( newStatusDetail, 10, 50 ); //Enter new status detail
                issueEnterVerify( session, "S2UPDATE COMPLETED" );
            }
            

        }
    }

    /**
     *  This method will update the following fields.
     *  1. the retain current target date
     *  2. the required date
     *  3. the test target date
     *  4. the relief type
     *  5. the status detail  -- only if new value received is not empty
     *  6. the projected close code -- only if new value received is not empty
     *  7. the solution type.
     */
    public static void s2updateApar( Apar apar )
    throws RetainException, InterruptedException
    {
        if (retainNoOp_) // no-op when bps.retain.noop is set
        {
            return;
        }

        // yy/MM/dd gives 8 characters, the same width as the date fields read and written at
        // column 50. "__/__/__" stands for no date and is compared as a string.
        SimpleDateFormat sdf = new SimpleDateFormat( "yy/MM/dd" );


        Date currentTargetDate = BpsDateTextField.getDate( apar.getCurrentTargetDateString() , BpsDateTextField.DB_DATE_FORMAT );
        String aparCurrentTargetDateStr = ( currentTargetDate == null ) ? "__/__/__" : sdf.format(  currentTargetDate );


        Date  requiredDate =  BpsDateTextField.getDate( apar.getRequiredDateString(), BpsDateTextField.DB_DATE_FORMAT) ;
        String aparRequiredDateStr = ( requiredDate == null ) ? "__/__/__" : sdf.format( requiredDate );



        Date      testTargetDate =  BpsDateTextField.getDate( apar.getTestTargetDateString(), BpsDateTextField.DB_DATE_FORMAT);
        String aparTestTargetDateStr = ( testTargetDate == null ) ? "__/__/__" : sdf.format( testTargetDate );



        String    reliefType         = apar.getReliefType().toLowerCase();
        String    statusDetail       = apar.getStatusDetail();
        String    projectedCloseCode = apar.getProjectedCloseCode();
        String    solutionType       = apar.getSolutionType().toLowerCase();

        /*                                              */
        /*  Use the direct_record_read command          */
        /*  from the S0 panel to get to the S2 panel    */
        /*                                              */

        directRecordRead( apar.getName() );

        Date retainCreateDate = readDate( 5, 4 );

        issueS2update();

        /*                                             */
        /* For each modified field, assign the new     */
        /* value to the Retain S2 panel field          */
        /*                                             */

        boolean localupdateDone = false;
        Array  s2updateArray = apar.getS2updateArray();
        boolean ctdWasChanged = false;

        ArrayIterator iter = s2updateArray.begin();

        while( iter.hasMoreElements() )
        {
            S2updateEnum updateField = (S2updateEnum)iter.nextElement();

            /*                                              */
            /*  We have the values from Bps and the screen  */
            /*  is already at the S2 panel. This is the one */
            /*  time where screen scraping is done.I.e to   */
            /*  the acutal S2 panel and compare Bps and     */
            /*  Retain to see if there the two are different*/
            /*  if they are different, write the field,     */
            /*  otherwise you may be nullifying a field     */
            /*  that already has a value.                   */
            /*                                              */

            if( updateField.getInt() == S2updateEnum.CURRENT_TARGET_DATE )
            {
                // For each field, the value shown at column 31 or 50 is read and compared. A write
                // happens only on a difference, so an unchanged field is not overwritten.
                String retainCurrentTargetDateStr = Tn3270.readScreen(7, 50, 8);

                if ( !aparCurrentTargetDateStr.equals("__/__/__") )
                {
                   // The current target date is written only when it is on or after the Retain
                   // create date read at row 5, column 4. It is never null here, because the
                   // placeholder check above excludes the null case.
                   if ( currentTargetDate.equals(retainCreateDate) ||
                              currentTargetDate.after(retainCreateDate) )
                    {
                        if ( !retainCurrentTargetDateStr.equals(aparCurrentTargetDateStr) )
                        {
                            Tn3270.writeStringToHost(aparCurrentTargetDateStr,7,50);
                            ctdWasChanged = true;
                            localupdateDone = true;
                        }
                    }
                }

            }

            else if (updateField.getInt() == S2updateEnum.REQUIRED_DATE)
            {

                String retainRequiredDateStr = Tn3270.readScreen(8, 50, 8);

                if ( !aparRequiredDateStr.equals(retainRequiredDateStr) )
                {
                  if ( !aparRequiredDateStr.equals("__/__/__") )
                  {
                    Tn3270.writeStringToHost(aparRequiredDateStr,8,50);
                  }
                  else
                  {
                    // A date removed in BPS clears the Retain field by writing 8 blanks over it.
                    Tn3270.writeStringToHost("        ",8,50);
                  }

                 localupdateDone = true;
                }
   
            }

            else if (updateField.getInt() == S2updateEnum.TEST_TARGET_DATE)
            {

                String retainTestTargetDateStr = Tn3270.readScreen(13, 50, 8);
                if ( !aparTestTargetDateStr.equals(retainTestTargetDateStr) )
                {
                  if ( !aparTestTargetDateStr.equals("__/__/__") )
                  {
                    Tn3270.writeStringToHost(aparTestTargetDateStr,13,50);
                  }
                  else
                  {
                    Tn3270.writeStringToHost("        ",13,50);
                  }

                 localupdateDone = true;
                }
   
            }

            else if( updateField.getInt() == S2updateEnum.RELIEF_TYPE )
            {
                String currentReliefType = Tn3270.readScreen( 9, 31, 1 );
                currentReliefType = (currentReliefType.replace('_',' ')).toLowerCase();
                String reliefValues = "bcpzn ";

                // Only b, c, p, z, n or a blank are accepted as relief type. indexOf is a
                // substring test, so the value must not be longer than one letter to match a
                // single choice.
                if( (reliefValues.indexOf( reliefType ) >=0) && (!reliefType.equals( currentReliefType )) )
                {
                    Tn3270.writeStringToHost( reliefType, 9, 50 );
                    localupdateDone = true;
                }
            }

            else if( updateField.getInt() == S2updateEnum.STATUS_DETAIL )
            {
                String currentStatusDetail = Tn3270.readScreen( 10, 31,
                                                            12 );

                currentStatusDetail = currentStatusDetail.replace('_',' ');
                currentStatusDetail = ( currentStatusDetail.trim() ).toLowerCase();

                if( (statusDetail.length() != 0 ) && (!statusDetail.equals( currentStatusDetail )) )
                {
                    Tn3270.writeStringToHost( statusDetail, 10, 50 );
                    localupdateDone = true;
                }
            }

            else if( updateField.getInt() == S2updateEnum.PROJECTED_CLOSE_CODE )
            {
                String currentProjectedCloseCode =  Tn3270.readScreen( 11, 31,
                                                                  3 );
                currentProjectedCloseCode = (currentProjectedCloseCode.replace('_',' ')).toLowerCase();

                if( (projectedCloseCode.length()!=0) && (!projectedCloseCode.equals( currentProjectedCloseCode )) )
                {
                    Tn3270.writeStringToHost( projectedCloseCode, 11, 50 );
                    localupdateDone = true;
                }

            }
            else if( updateField.getInt() == S2updateEnum.SOLUTION_TYPE )
            {
                String currentSolutionType = Tn3270.readScreen( 12, 31, 1 );
                currentSolutionType = (currentSolutionType.replace('_',' ')).toLowerCase();
                String      solutionValues  = "bcpzn ";

                // This uses the same accepted set as relief type. The screen value at column 31 is
                // compared as read, untrimmed, against the lowercased BPS value.
                if( (solutionValues.indexOf( solutionType ) >=0 ) &&
                    (!solutionType.equals( currentSolutionType )) )
                {
                    Tn3270.writeStringToHost( solutionType, 12, 50 );
                    localupdateDone = true;
                }
            }

        }

        // The update list is cleared on both paths. The fields are consumed whether Retain
        // accepted the update or it was cancelled with PF1.
        if( localupdateDone )
        {
            issueEnterVerify( "S2UPDATE COMPLETED" );
            s2updateArray.clear();
        }
        else
        {
            Tn3270.writeCommandToHost( "[pf1]" );
            Tn3270.searchStrOnHost( "S2UPDATE HAS BEEN CANCELLED", true );
            s2updateArray.clear();
        }

   }



   /**
    * Issues the Flagset command for the apar.
    *
    */

    public static void flagsetApar( Apar apar ) throws RetainException, InterruptedException
    {
        if (retainNoOp_) // no-op when bps.retain.noop is set
        {
            return;
        }

        String   aparNumber                 = apar.getName();
        String   ptfsInError        =  "";
        String   flagsetOption = "";

        directRecordRead( aparNumber );

        issueFlagset();

        if( flagsetOption.equals("A") )
        {
            String   supportCode  = apar.getSupportCode();
            String   reasonCode   = apar.getReasonCode();
            String specialActivity = "";

            Tn3270.positionCursorAtCommand();

            Tn3270.writeStringToHost( supportCode );
            Tn3270.writeStringToHost( reasonCode );
            Tn3270.writeStringToHost( specialActivity );
            Tn3270.writeStringToHost(  flagsetOption );

            enterMultipleFields( ptfsInError, 7, 72, 72 );
        }
        else
        {
            Tn3270.positionCursorAtCommand();
            sendTabs( 3 );

            Tn3270.writeStringToHost( flagsetOption );
        }

        Tn3270.searchStrOnHost( "FLAGSET COMPLETED.", true );
    }

    /**
     *
     * Forms the Problem Summary to be entered to RETAIN.
     *
     */

    public static String formatProblemSummary( String   usersAffected,
                                               String   problemDescription,
                                               String   recommendation,
                                               String   problemSummary )
    {
        String         lineInput         = "";
        String         fillerText        = "";
        int            stringIndex       = 0;
        // Each text row is 64 characters wide. USERS AFFECTED is 2 + 16 + 44 + 2, PROBLEM
        // DESCRIPTION is 2 + 21 + 39 + 2, and RECOMMENDATION is 2 + 16 + 44 + 2.
        String         returnString      = "****************************************************************";

        fillerText = "USERS AFFECTED: ";
        // The text is cut into 44-character slices. For example, 100 characters give rows starting
        // at 0, 44 and 88, and the last 12 are handed to padWithBlanks with width 44. Empty text
        // produces no row for this section.
        while( usersAffected.length() > stringIndex )
        {
            if( (usersAffected.length() - (stringIndex)) >= 44 )
                lineInput = usersAffected.substring( stringIndex, stringIndex+44 );
            else
                lineInput = padWithBlanks( usersAffected.substring( stringIndex ), 44 );

            returnString = returnString + "* " + fillerText + lineInput + " *";

            if( stringIndex == 0 )
            {
                // After the first row the label becomes blanks of the same length (1 + 15 = 16),
                // so continuation text lines up under the first row.
                fillerText = " ";

                for( int i = 1; i < "USERS AFFECTED: ".length(); i++ )
                    fillerText = fillerText + " ";
            }

            stringIndex = stringIndex + 44;
        }

        returnString = returnString + "****************************************************************";
        stringIndex = 0;

        fillerText = "PROBLEM DESCRIPTION: ";
        while( problemDescription.length() > stringIndex )
        {
            if( (problemDescription.length() - (stringIndex)) >= 39 )
                lineInput = problemDescription.substring( stringIndex, stringIndex+39 );
            else
                lineInput = padWithBlanks( problemDescription.substring( stringIndex ), 39 );

            returnString = returnString + "* " + fillerText + lineInput + " *";

            if( stringIndex == 0 )
            {
                fillerText = " ";

                for( int i = 1; i < "PROBLEM DESCRIPTION: ".length(); i++ )
                    fillerText = fillerText + " ";
            }

            stringIndex = stringIndex + 39;
        }

        returnString = returnString + "****************************************************************";
        stringIndex = 0;
        fillerText = "RECOMMENDATION: ";

        // Unlike the two sections above, an empty recommendation still yields one labelled row, so
        // the label always appears.
        if( recommendation.length() == 0 )
        {
             lineInput = padWithBlanks( recommendation.substring( stringIndex ), 44 );
             returnString = returnString + "* " + fillerText + lineInput + " *";
        }

        while( recommendation.length() > stringIndex )
        {
            if( (recommendation.length() - (stringIndex)) >= 44 )
                lineInput = recommendation.substring( stringIndex, stringIndex+44 );
            else
                 lineInput = padWithBlanks( recommendation.substring( stringIndex ), 44 );

            returnString = returnString + "* " + fillerText + lineInput + " *";

            if( stringIndex == 0 )
            {
                fillerText = " ";

                for( int i = 1; i < "RECOMMENDATION: ".length(); i++ )
                    fillerText = fillerText + " ";
            }

            stringIndex = stringIndex + 44;
        }

        returnString = returnString + "****************************************************************";
        // The problem summary is appended as is, with no framing or wrapping.
        returnString = returnString + problemSummary;

        return  returnString;
    }


    /**
     *
     * Issuing the pulling of APARs on certain criteria.
     *
     */
    public static Array pullApars( RetainRelease retainReleasePullingOn,
                            java.util.Date pullStartDate,
                            java.util.Date pullEndDate )
    throws RetainException, InterruptedException, SQLException, IOException
    {
        int         numberOfApars         = 0;
        Apar        apar                  = null;
        String      messageText           = null;
        Array       aparSequence          = new Array();



        RetainComponent component =
                new RetainComponent( retainReleasePullingOn.getRetainCompName() );
        Database.commit();

        SimpleDateFormat formatter = new SimpleDateFormat( "yy/MM/dd" );

        String changeTeam = component.getChangeTeam();
        changeTeam = changeTeam.substring( 0,changeTeam.length() );
        changeTeam = changeTeam.toUpperCase();

        String lib   = component.getRetainLibrary();
        String retainCompNamePullingOn  = component.getName();
        String retainRelNamePullingOn   = retainReleasePullingOn.getName();
        String retCommand;

        // This builds a command of the form N;-/LIB/AC/P;COMP RREL [TEAM ]LCstart-LCend[enter],
        // with both dates as yy/MM/dd. The change team is included only when polling by change
        // team.
        retCommand = "N;-/";
        retCommand += lib;
        retCommand += "/AC/P;";
        retCommand += retainCompNamePullingOn;
        retCommand += " R";
        retCommand += retainRelNamePullingOn;
        retCommand += " ";

        if( retainReleasePullingOn.isPollByCtID() )
            retCommand += changeTeam + " ";


        retCommand += "LC";
        retCommand += formatter.format( pullStartDate );
        retCommand += "-LC";
        retCommand += formatter.format( pullEndDate );
        retCommand += "[enter]";

        Tn3270.writeCommandToHost( retCommand );

        /*                                              */
        /*  After sending the search command,           */
        /*  the following method performs a check       */
        /*  on the host to determine the appropriate    */
        /*  action based on the response.               */
        /*                                              */

        String stringFound = null;
        Array    arrayOfStringsToSearch = new Array();
        arrayOfStringsToSearch.add ( "THE ABOVE SEARCH ARGUMENT RESULTED IN" );
        arrayOfStringsToSearch.add ( "NO HITS WERE FOUND" );
        arrayOfStringsToSearch.add ( "** ERROR **" );
        arrayOfStringsToSearch.add ( "INVALID - PLEASE RETRY" );

       // The reply is matched against the four markers below, and each marker picks one branch.
       stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, true );

       if( stringFound.equals( "THE ABOVE SEARCH ARGUMENT RESULTED IN" ) )
       {
           /* Apars Where found */

           String noOfApars = Tn3270.readScreen( 360, 5 );

           try
           {
              numberOfApars = ( (Integer.parseInt( noOfApars.trim() )) );
           }
           catch( NumberFormatException nfe )
           {
                messageText = "Bad data read in Tn3270.readScreen( 360, 5 ) - noOfApars : " + noOfApars;
                throw new RetainException( messageText, new ErrorID( ErrorID.BAD_DATA_READ ) );
           }

            apar = new Apar();

           // Hits are opened by typing their list number, 1 through the count.
           for( int i = 1 ; i <= numberOfApars ; i++)
           {
                retCommand = Integer.toString( i );
                retCommand += "[enter]";
                Tn3270.writeCommandToHost( retCommand );
                try
                {
                    Database.commit();
                    /* Apars not yet in the database get a reviewer assigned when pulled. */

                    apar = readApar( "" );
                    // When the pull is not by change team, the component's change team is stamped
                    // on the apar. That makes the change-team part of the match below hold for
                    // every hit.
                    if (!retainReleasePullingOn.isPollByCtID())
                        apar.setChangeTeam(changeTeam);

                    // An apar is kept only if its release, component and change team all match
                    // what was pulled. Any mismatch is logged as
                    // RETAIN_COMP_REL_CTID_MISMATCH_WARN_7 with both sets of values.
                    if( ( (retainRelNamePullingOn.equals( apar.getRetainRelName() )) &&
                        (retainCompNamePullingOn.equals( apar.getRetainCompName()    )) ) &&
                        ( (changeTeam.equals( apar.getChangeTeam() )) ) )
                    {
                        // A hit with no error description is logged as
                        // NO_APAR_ERROR_DESCRIPTION_WARN_1 and not returned.
                        if ( apar.getErrorDescription().length()==0 )
                        {
                            Log.createEntry( "Pulling Apars for the component " + retainCompNamePullingOn + " and release " + retainRelNamePullingOn,
                                                              LogEntryCatalogNumbers.NO_APAR_ERROR_DESCRIPTION_WARN_1, apar.getName() );
                        }
                        else if ( apar.isInDB() || apar.getState().getInt()!=AparState.CLOSED )
                        {
                            // A new apar whose state is not CLOSED gets a reviewer before it is
                            // queued. An apar already in the database is queued only if it has no
                            // pending transaction.
                            if ( !apar.isInDB() )
                            {
                                assignReviewerToApar( apar );
                                aparSequence.add( apar );
                            }
                            else
                                if ( !apar.isTransactionPending() )
                                {
                                    aparSequence.add( apar );
                                }
                        }
                    }
                    else
                    {
                        Log.createEntry( "Pulling Apars for the component " + retainCompNamePullingOn + " and release " + retainRelNamePullingOn,
                                                           LogEntryCatalogNumbers.RETAIN_COMP_REL_CTID_MISMATCH_WARN_7, apar.getName(), retainCompNamePullingOn,
                                                           retainRelNamePullingOn,changeTeam,apar.getRetainCompName(), apar.getRetainRelName(),apar.getChangeTeam() );
                    }
                 }

                 catch( Exception e )
                 {
                        Log.createEntry( "Pulling Apars for the component " + retainCompNamePullingOn + " and release " + retainRelNamePullingOn,
                                                        LogEntryCatalogNumbers.PULLING_APAR_WARN_2, retainCompNamePullingOn, retainRelNamePullingOn, e );
                 }
            }

           return aparSequence;

        }// end if( stringFound.equals( "THE ABOVE SEARCH ARGUMENT RESULTED IN" ) )

        else if( stringFound.equals( "NO HITS WERE FOUND" ) )
        {
            messageText = "Pull Apars for Component: " + retainCompNamePullingOn + " and Release: " +
                           retainRelNamePullingOn + " found no hits";
            // No hits is not an error. It is logged as NO_APAR_RECORDS_FOUND_INFO_4 and an empty
            // array is returned.
            Log.createEntry( messageText, LogEntryCatalogNumbers.NO_APAR_RECORDS_FOUND_INFO_4, retainCompNamePullingOn, retainRelNamePullingOn, changeTeam, retCommand);
            return aparSequence;
        }
        else if( stringFound.equals( "** ERROR **" ) )
        {
            messageText = "Error was encountered in one of the arguments while processing retCommand: " + retCommand;
            // Both a host argument error and an invalid command are raised as error ID
            // BAD_POLL_DATA, with the command text in the message.
            throw new RetainException(messageText, new ErrorID( ErrorID.BAD_POLL_DATA ) );
        }
        else if( stringFound.equals( "INVALID - PLEASE RETRY" ) )
        {
            messageText = "INVALID command entered. Command entered: " + retCommand;
            throw new RetainException(messageText, new ErrorID( ErrorID.BAD_POLL_DATA ) );
        }
        // This is reached only when the found string is none of the four markers, and it returns
        // an empty array.
        return aparSequence;
    }

    /*
    *******************************************************************
    ** RetainServer CLASS
    **
    ** RetainServer class provides an interface to perform basic operations
    ** between the server and the HOST.
    **
    *******************************************************************
    */
    /*
    ** readApar
    ** Retrieves APAR information using host screen series. If aparName is a blank
    ** string, will assume positioned at Summary Text page with data displayed.
    ** Otherwise, directRecordRead(aparName)
    ** Retrieves the following APAR informations: Name, Symptom Code, Symptom Keyword,
    ** Abstract, State, PMR and Branch Info,
    ** Returns an instance of APAR object
    */
    public static Apar readApar(String aparName) throws RetainException, SQLException,
            InterruptedException {
        String messageText = null;
        String hiperRelief = null;
        String dataLoss = null; // 1
        String systemOutage = null; // 2
        String functionLoss = null; // 3
        String performance = null; // 4
        String pervasive = null; // 5
        String xSystem = null; // 6
        String msysplex = null; // 7
        String productSpecificKeyword = "";
        String newfunction = null;
        String installability = null;
        String serviceability = null;
        String specAttnPervasive = null;
        String pageNum = null;
        int pageCount = 0;
        String addnPmrNumber = "";
        String addnBranchOffice = "";
        String addnCountry = "";
        String addnCustomerId = "";
        String addnCustomerName = "";
        String addnArea = "";
        boolean addnCustomerRep = false;
        String unformattedData = "";
        boolean integrity = false;
        boolean PE = false;
        boolean AE = false;
        char ZE = 'N';
        Date OT = null;
        Date CT = null;
        Date FR = null;
        Date DT = null;

        int pos = 0;

        // An empty name means the caller has already positioned the host on the Summary Text page.
        // Any other name first navigates to that record.
        if (!aparName.equals("")) {
            directRecordRead(aparName);
        }

        try {

            // assumes we are at Summary Text Page
            try {
                pos = Tn3270.searchStrOnHost("SUMMARY TEXT", true);
                // The name is re-read from the screen, so the Apar carries the number shown by the
                // host, not the argument.
                aparName = readAparNumber();
            } catch (RetainException e) {
                String msg = "Error in readApar attempting to read Apar: '" + aparName + "' "
                        + e.getMessage();
                throw new RetainException(msg, e.getErrorID());
            }

            Apar apar = new Apar(aparName);
            String abstract1 = readAbstract();
            String state = readStatus();
            AparState aparState = new AparState(state);

            //Check for CLOSED APAR
            if (aparState.getInt() == AparState.CLOSED)
                updateClosingType(apar);

            String changeTeam = readChangeTeam();
            String severity = readSeverity();
            char aparType = readAparType();
            String symptomCode = readSymptomCode();
            String symptomKeyword = readSymptomKeyword();
            String hiper = readHiper();
            boolean specAttn = readSpecAttn();
            PE = readPE();
            ZE = readZE();
            // Enter pages forward, and the search confirms the next page is shown before its fixed
            // positions are read.
            Tn3270.writeCommandToHost("[enter]");
            Tn3270.searchStrOnHost("TYPE OF SOLUTION= ", true);
            String solution = readTypeSolution();
            String closeCode = readProjectedCloseCode();
            String detail = readStatusDetail();
            String relief = readReliefType();
            // Dates are read from fixed row and column positions. Each may be null and is stored
            // only when present.
            OT = readDate(16, 52);
            CT = readDate(17, 4);
            FR = readDate(17, 16);
            DT = readDate(17, 28);
            integrity = readIntegrity();
            String retainComponentName = readComponentId();
            String retainReleaseName = readReportedRelease();
            //read sysroute ...
            Tn3270.writeCommandToHost("S/2[enter]");
            pos = Tn3270.searchStrOnHost("SYSROUTE OF: ", true);

            // The sysroute parent and the return APAR are 7-character fields right after their
            // labels, trimmed of padding.
            String sysroutedParentInRetain = Tn3270.readScreen(pos + "SYSROUTE OF: ".length(), 7);
            sysroutedParentInRetain = sysroutedParentInRetain.trim();
            pos = Tn3270.searchStrOnHost("RET APAR= ", false);
            String returnAparName = Tn3270.readScreen(pos + "RET APAR= ".length(), 7);
            returnAparName = returnAparName.trim();

            //read hiper symptom and/or spec attention
            if (hiper.equals("Y") || specAttn) {
                Tn3270.writeCommandToHost("S/3[enter]");
                pos = Tn3270.searchStrOnHost("HIPER SYMPTOMS:", true);
                if (hiper.equals("Y")) {
                    dataLoss = Tn3270.readScreen(16, 11, 1);
                    systemOutage = Tn3270.readScreen(16, 31, 1);
                    functionLoss = Tn3270.readScreen(16, 49, 1);
                    performance = Tn3270.readScreen(17, 14, 1);
                    pervasive = Tn3270.readScreen(17, 28, 1);
                    productSpecificKeyword = Tn3270.readScreen(17, 36, 10).trim();
                    xSystem = Tn3270.readScreen(18, 10, 1);
                    msysplex = Tn3270.readScreen(18, 27, 1);

                    Tn3270.writeCommandToHost("S/4[enter]");
                    // whichFound tells which of the two strings appeared. Only when it is 1, the
                    // relief label, is the 3-character relief code read.
                    pos = Tn3270.searchStr1OrStr2OnHost(" Current Relief Available:",
                            "** REQUESTED PAGE NOT AVAILABLE **", true);
                    if (Tn3270.whichFound == 1) {
                        hiperRelief = Tn3270.readScreen(15, 6, 3);
                    }

                } else {
                    // These fields are read only when hiper is not "Y". xSystem comes from row 22
                    // here but from row 18 in the hiper branch.
                    newfunction = Tn3270.readScreen(20, 19, 1);
                    installability = Tn3270.readScreen(20, 36, 1);
                    serviceability = Tn3270.readScreen(21, 2, 1);
                    specAttnPervasive = Tn3270.readScreen(21, 19, 1);
                    productSpecificKeyword = Tn3270.readScreen(21, 36, 10).trim();
                    xSystem = Tn3270.readScreen(22, 2, 1);
                }
            }

            String scratchpad = readScratchpad();
            apar.setScratchpad(scratchpad);

            goToSubmitterPage();
            //check if the AE field = "AE"
            AE = readSpecialActivityForAE();

            // now we are on the Error Description screen
            Tn3270.searchStrOnHost("ERROR DESCRIPTION:", false);

            String errorDescription = readErrorDescription();
            String localFix = readLocalFix();

            //fill apar with PMR array
            //skip to interested parties page
            goToInterestedPartiesPage();

            String customerId, pmrNumber, branchOffice, country, customerName, area;
            customerId = readCustomerId();
            pmrNumber = readPmrNumber();
            branchOffice = readBranchOffice();
            country = readCountry();
            customerName = readCustomerName();
            area = readArea();

            // The old count is taken before setAparIPPage replaces the pages with an empty Array.
            // The comparison below therefore sees the count before and after this read.
            int oldIPCustomerCount = 0;
            if (apar.isInDB())
                oldIPCustomerCount = apar.getIPCustomerCount();
            // determine number of interested parties pages
            apar.setAparIPPage(new Array()); // no previous ones exist, please
            // The total IP page count is the 2-character field at row 17, column 79. Non-numeric
            // text fails with error BAD_DATA_READ.
            pageNum = Tn3270.readScreen(17, 79, 2);
            try {
                pageCount = Integer.parseInt(pageNum.trim());
            } catch (NumberFormatException nfe) {
                messageText = "Bad data read in Tn3270.readScreen( 17,79,2 ) - total IP Pages : "
                        + pageNum;
                throw new RetainException(messageText, new ErrorID(ErrorID.BAD_DATA_READ));
            }

            // Page 1 is the one already on screen, so this loop only visits pages 2 through
            // pageCount. A count of 0 or 1 pages no further. With a count of 3 it issues "PG  2"
            // and then "PG  3".
            for (int i = 1; i < pageCount; i++) {
                int page = i + 1;
                // Numbers below 10 get two spaces so the command keeps the same width, as in "PG
                // 9" and "PG 10".
                if (i + 1 > 9)
                    issueEnter("PG " + page);
                else
                    issueEnter("PG  " + page);

                // Entries sit on rows 14 to 23. The first blank row ends the current page but not
                // the page loop.
                for (int j = 14; j <= 23; j++) {
                    //clear data from previous loop
                    addnPmrNumber = "";
                    addnBranchOffice = "";
                    addnCountry = "";
                    addnCustomerId = "";
                    addnCustomerName = "";
                    addnArea = "";
                    addnCustomerRep = false;
                    unformattedData = "";

                    String customerString = Tn3270.readScreen(j, 2, 32);
                    customerString = customerString.trim();
                    if (customerString.equals("")) {
                        break;
                    }

                    StringTokenizer st = new StringTokenizer(customerString, "/");
                    // check to see if we don't have a PMR entered in Retain

                    if (st.countTokens() < 2) {
                        // must have an invalid PMR
                        unformattedData = customerString;
                    }
                    // customer name followed by a PMR number
                    else if (st.countTokens() == 2 && customerString.length() > 24
                            && customerString.substring(23, 25).equals("/ ")) {
                        addnCustomerName = st.nextToken().trim();
                        addnPmrNumber = st.nextToken().trim();
                        if (addnPmrNumber.length() != 5) {
                            addnPmrNumber = "";
                            addnCustomerName = "";
                            unformattedData = customerString;
                        }
                    }
                    // Regular PMR entered in Retain
                    else {
                        // Any other row is read as customer ID / PMR / optional name, for example
                        // "1234567/12345/ABC", and tokens after the third are ignored. The
                        // untrimmed ID must be 7 characters and the PMR 5, otherwise all three are
                        // cleared and the raw row is kept.
                        addnCustomerId = st.nextToken();
                        addnPmrNumber = st.nextToken();
                        if (st.hasMoreTokens()) {
                            addnCustomerName = st.nextToken();
                            addnCustomerName = addnCustomerName.trim();
                        }
                        if (addnCustomerId.length() != 7 || addnPmrNumber.length() != 5) {
                            addnCustomerName = "";
                            addnCustomerId = "";
                            addnPmrNumber = "";
                            unformattedData = customerString;
                        }
                    }
                    // Branch, area, country and the customer-rep flag come from fixed columns for
                    // every non-blank row, whether it parsed or not.
                    addnCustomerRep = readCustomerRep(j);
                    addnBranchOffice = Tn3270.readScreen(j, 39, 3);
                    addnArea = Tn3270.readScreen(j, 49, 2);
                    addnCountry = Tn3270.readScreen(j, 56, 3);

                    AparIPPage aparIpPage = new AparIPPage();
                    PmrView pmrView = new PmrView();
                    pmrView.setPmrNo(addnPmrNumber);
                    pmrView.setBranch(addnBranchOffice);
                    pmrView.setCountry(addnCountry);
                    aparIpPage.setPmrView(pmrView);
                    aparIpPage.setCustomerID(addnCustomerId);
                    aparIpPage.setContactUserID(addnCustomerName);
                    aparIpPage.setCustomerRep(addnCustomerRep);
                    aparIpPage.setArea(addnArea);
                    aparIpPage.setUnformattedData(unformattedData);

                    apar.addAparIPPage(aparIpPage);

                } // end for (lines)
            } // end for (PG's)
            int newIPCustomerCount = apar.getIPCustomerCount();
            // notify observers when the interested parties customer count has changed
            if (oldIPCustomerCount != newIPCustomerCount) {
                Apar.publishAparIPChangeEvent(apar);
            }
            // Fine-tuning of the data
            apar.setAbstract(abstract1);

            // Severity must parse as an integer, otherwise the read fails with error BAD_DATA_READ.
            // By then the interested party pages have already been added to the Apar.
            try {
                int intSeverity = Integer.parseInt(severity);
                apar.setSeverity(intSeverity);
            } catch (NumberFormatException nfe) {
                messageText = "Bad Data read in readAparDataFromScreen(..., newSeverity,...) : "
                        + severity;
                throw new RetainException(messageText, new ErrorID(ErrorID.BAD_DATA_READ));
            }

            readFeedbackPages(apar);

            apar.setSymptomCode(symptomCode);
            apar.setSymptomKeyword(symptomKeyword);
            apar.setHiperFlag(hiper);
            apar.setSpecAttnFlag(specAttn);
            apar.setErrorDescription(errorDescription);
            apar.setPmrNumber(pmrNumber);
            apar.setBranch(branchOffice);
            apar.setCountry(country);
            apar.setCustomerID(customerId);
            apar.setSysroutedParentInRetain(sysroutedParentInRetain);
            apar.setChangeTeam(changeTeam);
            apar.setIntegrity(integrity);
            apar.setPE(PE);
            apar.setAE(AE);
            apar.setZE(ZE);
            apar.setCustomerName(customerName);
            apar.setArea(area);

            HiperSymptom tmpHS;

            // Hiper data takes precedence. When both hiper and special attention are set, only the
            // hiper fields were read from page 3, so no special attention types are filled. Each
            // symptom code matches the number noted on its field's declaration.
            if (hiper.equals("Y")) {
                HashSet hiperSymptomSet = new HashSet();

                if (dataLoss.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.DATA_LOSS);
                    hiperSymptomSet.add(tmpHS);
                }
                if (systemOutage.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.SYSTEM_OUTAGE);
                    hiperSymptomSet.add(tmpHS);
                }
                if (functionLoss.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.FUNCTION_LOSS);
                    hiperSymptomSet.add(tmpHS);
                }
                if (performance.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.PERFORMANCE);
                    hiperSymptomSet.add(tmpHS);
                }
                if (pervasive.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.PERVASIVE);
                    hiperSymptomSet.add(tmpHS);
                }
                if (msysplex.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.MSYSPLEX);
                    hiperSymptomSet.add(tmpHS);
                }
                if (xSystem.equals("Y")) {
                    tmpHS = new HiperSymptom(HiperSymptom.XSYSTEM);
                    hiperSymptomSet.add(tmpHS);
                }

                apar.setHiperSymptomSet(hiperSymptomSet);
                // hiperRelief stays null when page 4 reported REQUESTED PAGE NOT AVAILABLE, and
                // then no relief is set at all. An unrecognised code sets a default HiperRelief.
                if (hiperRelief != null) {
                    if (hiperRelief.equals("FIX")) {
                        apar.setHiperRelief(new HiperRelief(HiperRelief.FIX));
                    } else if (hiperRelief.equals("CIR")) {
                        apar.setHiperRelief(new HiperRelief(HiperRelief.CIRCUMVENTION));
                    } else if (hiperRelief.equals("BYP")) {
                        apar.setHiperRelief(new HiperRelief(HiperRelief.BYPASS));
                    } else {
                        apar.setHiperRelief(new HiperRelief());
                    }
                }

            } else if (specAttn) {
                apar.setHiperSymptomSet(new HashSet());
                apar.setHiperRelief(new HiperRelief());

                Array specAttnTypeArray = new Array();
                // Any non-blank character marks a special attention type, unlike hiper symptoms,
                // which need exactly "Y".
                if (newfunction != null && !newfunction.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(SpecAttnType.NEW_FUNCTION));
                if (installability != null && !installability.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(SpecAttnType.INSTALLABILITY));
                if (serviceability != null && !serviceability.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(SpecAttnType.SERVICEABILITY));
                if (specAttnPervasive != null && !specAttnPervasive.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(SpecAttnType.PERVASIVE));
                if (xSystem != null && !xSystem.trim().equals(""))
                    specAttnTypeArray.add(new SpecAttnType(SpecAttnType.XSYSTEM));

                apar.setSpecAttnType(specAttnTypeArray);
            } else {
                apar.setHiperSymptomSet(new HashSet());
                apar.setHiperRelief(new HiperRelief());
                apar.setSpecAttnType(new Array());
            }

            // The keyword is matched only up to its first slash, so "EURO99/X" is matched as
            // "EURO99". An unknown keyword maps to 0, and a blank one leaves the keyword unset.
            if (productSpecificKeyword != null && !productSpecificKeyword.equals("")) {
                int index = productSpecificKeyword.indexOf("/");

                if (index != -1)
                    productSpecificKeyword = productSpecificKeyword.substring(0, index); // ignore the suffix after '/'
                if (productSpecificKeyword.equalsIgnoreCase("YR2000"))
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.YR2000));
                else if (productSpecificKeyword.equalsIgnoreCase("SYSPLXDS"))
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.SYSPLXDS));
                else if (productSpecificKeyword.equalsIgnoreCase("EURO99"))
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.EURO99));
                else
                    apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.UNINITIALIZED));
            }

            if (OT != null) {
                apar.setOriginalTargetDate(OT);
                apar.setOriginalTargetDateString(BpsDateTextField.getDateString(OT,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            if (CT != null) {
                apar.setCurrentTargetDate(CT);
                apar.setCurrentTargetDateString(BpsDateTextField.getDateString(CT,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            if (FR != null) {
                apar.setRequiredDate(FR);
                apar.setRequiredDateString(BpsDateTextField.getDateString(FR,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            if (DT != null) {
                apar.setTestTargetDate(DT);
                apar.setTestTargetDateString(BpsDateTextField.getDateString(DT,
                        BpsDateTextField.DB_DATE_FORMAT));
            }
            apar.setSolutionType(solution);
            apar.setProjectedCloseCode(closeCode);
            apar.setStatusDetail(detail);
            apar.setReliefType(relief);
            apar.setState(aparState);

            // A stored APAR whose component or release differs from the host is flagged as
            // rerouted and takes the host values. A new APAR simply takes them.
            if (apar.isInDB()) {
                String retainCompName = apar.getRetainCompName();
                String retainRelName = apar.getRetainRelName();
                if (!retainCompName.equals(retainComponentName)
                        || !retainRelName.equals(retainReleaseName)) {
                    apar.setRerouted(true);
                    apar.setRetainCompName(retainComponentName);
                    apar.setRetainRelName(retainReleaseName);
                }
            } else {
                apar.setRetainCompName(retainComponentName);
                apar.setRetainRelName(retainReleaseName);
            }
            apar.setLocalFix(localFix);
            apar.setAparType(aparType);

            return apar;

        } // end of try
        catch (RetainException e) {
            // Every RetainException in this block is wrapped again with the APAR name, keeping the
            // original error ID.
            String msg = " Error in readApar attempting to read Apar: '" + aparName + "' "
                    + e.getMessage();
            throw new RetainException(msg, e.getErrorID());
        }

    } // end of readApar( )

    /**
     * Reads the error description, 64 columns per line, up to the LOCAL FIX heading, paging
     * forward with enter as needed. Lines are joined with no separator. Returns an empty string
     * when LOCAL FIX directly follows the heading.
     */
    public static String readErrorDescription() throws RetainException, InterruptedException {
        int i = 0;
        int screenPosition = 0;
        int lines = 0;
        int pagenum = 0;
        int localFixPosition = 0;
        int charsToFix = 0;
        boolean done = false;
        String pagestr = "";
        String line = "";
        String tempString = "";

        try {
            // Positions run linearly over an 80-column screen, so adding 80 moves one line down.
            screenPosition = Tn3270.searchStrOnHost("ERROR DESCRIPTION:", false);
            // Move to the line below the heading.
            screenPosition += 80;
        } catch (RetainException e) {
            String msg = " While readErrorDescription " + e.getMessage();
            throw new RetainException(msg, e.getErrorID());
        }

        // When LOCAL FIX is not on this page, all 6 text lines are read and the following pages
        // are then scanned.
        try {
            localFixPosition = Tn3270.searchStrOnHost("LOCAL FIX:", false);
        } catch (RetainException x) {
            lines = 6;
        }

        // Line count up to LOCAL FIX. With text starting at 480 and LOCAL FIX at 880, the 400
        // characters give 5 lines.
        if (localFixPosition != 0) {
            charsToFix = localFixPosition - screenPosition;
            if (charsToFix < 80) {
                lines = 0;
                line = "";
            } else {
                lines = charsToFix / 80;
            }
        }

        Tn3270.waitForHost(); // just to make sure everything's safe
        if (lines == 0) {
            return tempString;
        }

        // Read the page of errorDescription
        line = "";
        tempString = "";
        for (i = 0; i < lines; i++) {
            try {
                // Read 64 columns.
                line = Tn3270.readScreen(screenPosition, 64);
            } catch (RetainException e) {
                String msg = " While readErrorDescription " + e.getMessage();
                throw new RetainException(msg, e.getErrorID());
            }
            tempString += line;
            // Move one line.
            screenPosition += 80;
            line = "";
        }
        // Fewer than 6 lines means LOCAL FIX was found on the first page, so the description is
        // complete.
        if (lines < 6)
            return tempString;

        // The error description runs over more than one page.
        pagenum = 2; // is page 2
        // Each pass pages forward and confirms the page header. The loop ends when LOCAL FIX is
        // found, or by exception when a page header is not found.
        while (!done) {

            try {
                Tn3270.writeCommandToHost("[enter]");
                if (pagenum > 9)
                    pagestr = "PG ";
                else
                    pagestr = "PG  ";
                pagestr += String.valueOf(pagenum);
                Tn3270.searchStrOnHost(pagestr, true);
                pagenum++;
                screenPosition = Tn3270.positionCursorAtCommand();
                // Text on continuation pages starts two lines below the command line.
                screenPosition += 160;
                // Reset so that a position from the previous page cannot end the loop.
                localFixPosition = 0;
            } catch (RetainException ex) {
                String msg = " While readErrorDescription " + ex.getMessage();
                throw new RetainException(msg, ex.getErrorID());
            }

            try {
                localFixPosition = Tn3270.searchStrOnHost("LOCAL FIX:", false);
            } // no local fix on this page
            catch (RetainException x) {
                // Without LOCAL FIX, all 10 text lines of a continuation page are read.
                lines = 10;
            } // guarantee the last 10 lines will be read
            if (localFixPosition != 0) {
                // LOCAL FIX on the first text line means this page adds nothing.
                if (localFixPosition == screenPosition) {
                    lines = 0;
                    done = true;
                } else {
                    charsToFix = localFixPosition - screenPosition;
                    lines = charsToFix / 80;
                    done = true;
                }
            }
            try {
                Tn3270.waitForHost(); // just to make sure everything's safe
                line = "";
                for (i = 0; i < lines; i++) {
                    line = Tn3270.readScreen(screenPosition, 64);
                    tempString += line;
                    screenPosition += 80;
                    line = "";
                }
            } catch (RetainException e) {
                String msg = " While readErrorDescription " + e.getMessage();
                throw new RetainException(msg, e.getErrorID());
            }
        }
        return tempString;
    }

    /**
     * Re-reads component and release from the host record, and on a mismatch marks the APAR
     * rerouted and updates it. Returns isRerouted(), so a flag that was already true is returned
     * even when nothing differs now.
     */
    public static boolean checkRetainForAparReroute(Apar apar) throws RetainException,
            InterruptedException {

        String aparName = apar.getName();

        directRecordRead(aparName);

        String retainCompName = readComponentId();
        String retainRelName = readReportedRelease();

        if (!retainCompName.equals(apar.getRetainCompName())
                || !retainRelName.equals(apar.getRetainRelName())) {
            apar.setRerouted(true);
            apar.setRetainCompName(retainCompName);
            apar.setRetainRelName(retainRelName);
        }

        return apar.isRerouted();
    }

    /**
     * Uses FCOMP when it holds text and falls back to RCOMP when FCOMP is blank. Both are
     * 9-character fields, returned trimmed.
     */
    public static String readComponentId() throws RetainException, InterruptedException {
        String comp = "";
        try {
            int screenPosition = Tn3270.searchStrOnHost("FCOMP= ", false);
            comp = Tn3270.readScreen(screenPosition + "FCOMP= ".length(), 9);

            if (whiteSpace(comp)) {
                screenPosition = Tn3270.searchStrOnHost("RCOMP= ", false);
                comp = Tn3270.readScreen(screenPosition + "RCOMP= ".length(), 9);
            }

        } catch (RetainException e) {
            String msg = " While readComponentId " + e.getMessage();
            throw new RetainException(msg, e.getErrorID());
        }

        return comp.trim();
    }

    /**
     * True when str is empty or holds only StringTokenizer's default delimiters: space, tab,
     * newline, carriage return and form feed.
     */
    public static boolean whiteSpace(String str) {

        StringTokenizer st = new StringTokenizer(str);
        boolean flag = false;
        if (st.countTokens() == 0)
            flag = true;
        else
            flag = false;

        return flag;
    }

	////////////////////////////////////////////////////////////////////////////////////
	// Routines used to do a Sysroute
	////////////////////////////////////////////////////////////////////////////////////

	public static void sysroute(Apar apar)
	throws RetainException, InterruptedException, SQLException
	{
		// In no-op mode nothing is sent to the host and the APAR is left unchanged.
		if (retainNoOp_ )
		{
			return;
		}
		int    screenPosition   = 0;
		String messageText			= null;
		String aparName				= apar.getName();
		String retainCompName	= apar.getRetainCompName();
		String retainRelName	= apar.getRetainRelName();
		String symptomCode		=	apar.getSymptomCode();
		RetainComponent retainComponent = new RetainComponent(retainCompName);
		new RetainRelease(retainRelName,retainCompName);
		String sysroutedParentInRetain	= apar.getSysroutedParentInRetain();
		TransactionPending transactionPending = null;
		Array totransactionPendingArray = new Array();


		totransactionPendingArray = apar.getTransactionPending();
		ArrayIterator transIterator = totransactionPendingArray.begin();

		directRecordRead(sysroutedParentInRetain);
		issueRoute();
		// Only the first pending transaction is used. Codes SYSROUTE_TO_OPEN, SYSROUTE_TO_CLOSED
		// and SYSROUTE_TO_OPEN_AND_CANCEL select route options A, B and C, and any other code
		// enters no option.
		transactionPending = (TransactionPending)transIterator.nextElement();
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_OPEN)
			issueRouteOption("A","ROUTE OPTION");

		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_CLOSED)
			issueRouteOption("B","ROUTE OPTION");
		
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL)
			issueRouteOption("C","ROUTE OPTION");
		
		Tn3270.writeStringToHost(retainCompName);
		// Component names shorter than 9 characters are followed by two tabs, and longer ones by
		// one.
		if (retainCompName.length() < 9 )
			sendTabs(2);
		else
			sendTabs(1);

		Tn3270.writeStringToHost(retainRelName);
		sendTabs(1);
		Tn3270.writeStringToHost(apar.getSystemLevel());

		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_OPEN)
		{
			sendTabs(1);
			Tn3270.writeStringToHost("A");
			sendTabs(1);
		}
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_CLOSED)
		{
			Tn3270.writeStringToHost(apar.getFailingLevelSu());
		}
		sendTabs(1);
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_CLOSED)
		{
			Tn3270.writeStringToHost("999");
		}
		Tn3270.writeStringToHost(retainComponent.getSubmitter());
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL)
		{
			sendTabs(3);	
			Tn3270.writeStringToHost("Y");
		}
/***********
	 * Verify the entered data and, where needed, enter the applicable release IDs.
	 */
	try
	{
		// Codes SYSROUTE_TO_OPEN and SYSROUTE_TO_OPEN_AND_CANCEL, or a closing type of PRS or DOC,
		// go straight to LIST COMPONENT. Only code SYSROUTE_TO_CLOSED with any other closing type
		// enters applicable releases.
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_OPEN || (transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL || 
			((apar.getClosingType()).getInt()) == ClosingType.PRS|| ((apar.getClosingType()).getInt()) == ClosingType.DOC)
		{
			issueEnterVerify("LIST COMPONENT");
		}
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_CLOSED && 
			((apar.getClosingType()).getInt()) != ClosingType.PRS && ((apar.getClosingType()).getInt()) != ClosingType.DOC)
		{
			issueEnterVerify("APPLICABLE");
			// The one-argument form is used here, so no HIPER relief is written.
			enterApplicableReleases( apar.getApplicableRels());
			issueCompleteVerify("LIST COMPONENT");
		}
	}
	catch (RetainException re)
	{
		//if the first part of the route failed, process the error and throw it again
		screenPosition = Tn3270.searchStrOnHost("ERROR",false);
		//If an error occurred, pf5 into assist mode and display the error message screen.
		if(screenPosition != 0)
			{
			String errorText = "";

			Tn3270.writeCommandToHost("[pf5]");
				//Pf5 into the re-validate panel		
			screenPosition = Tn3270.searchStr1OrStr2OnHost("re-validate", "RE-validate",true);
			errorText = " Retain Error Message: \n";
			// Rows 15 to 22 hold the error text, and each row is read as 80 columns.
			errorText = errorText + Tn3270.readScreen(15,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(16,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(17,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(18,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(19,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(20,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(21,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(22,1,80) + "\n";

			Tn3270.writeCommandToHost("[pf5]");
			screenPosition = Tn3270.searchStr1OrStr2OnHost("MESSAGE(S)", "ASSIST",true);
			errorText = errorText + " The following is the contents of the Apar information entered:\n";
			errorText = errorText + " component: " + retainCompName + "\n";
			errorText = errorText + " release: " + retainRelName + "\n";
			errorText = errorText + " system level: " + apar.getSystemLevel() + "\n";
			errorText = errorText + " contact: " + retainComponent.getSubmitter() + "\n";
			if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_CLOSED)
			{
				errorText = errorText + " failing su: " + apar.getFailingLevelSu() + "\n";
				errorText = errorText + " projected close fix: 999\n";
			}

			//Throw the Retain exception
			throw new RetainException(errorText, new ErrorID(ErrorID.BAD_DATA_ENTERED));
			}
		else
		{
			//transaction was unable to be entered
			throw re;
		}

	}
	///////// Enter APPLICABLE /////////////////////////

		issueEnter("ENTER APPLICABLE");
		Tn3270.writeStringToHost(retainRelName);

		//For some transactions menu option 6 is entered first and the route
		//is then finished on the ROUTE COMPLETE panel.
		if ((transactionPending.getInt()) == TransactionPending.SYSROUTE_TO_CLOSED)
		{	
			// Symptom codes NF and AI, and closing type DOC, skip the structured panels. A null
			// symptom code throws here.
			if (!symptomCode.equals("NF") && !symptomCode.equals("AI") && 
				((apar.getClosingType()).getInt()) != ClosingType.DOC)
			{
				if(apar.isPE()) 
				{
					issueEnterVerify("BLG1B039");
					issueBypassStructurePanel("BLG1B406");
					enterMenuOption("7","BLG1B404");
					enterMenuOption("3","BLG1B784");
					issueBypassStructurePanel("BLG1B785");
					issueBypassStructurePanel("BLG1B012");
					issueBypassStructurePanel("BLG1B900");
					try
					{
						// One retry is made. A second failure propagates.
						enterMenuOption("6","ROUTE COMPLETE");
					}
					catch(RetainException x)
					{enterMenuOption("6","ROUTE COMPLETE");}
				}
				else if ( ((apar.getClosingType()).getInt()) == ClosingType.PRS )
				{
					issueEnterVerify("ROUTE COMPLETE");
				}
				else
				{					
					issueEnterVerify("BLG1B900");
					enterMenuOption("6","ROUTE COMPLETE");
				}
			}
			else
			{	if(apar.isPE()) 
				{
					//Move to the PA2 menu list first
					Tn3270.writeCommandToHost("[enter]");
					Tn3270.searchStrOnHost("PA2",true);
					Tn3270.writeCommandToHost("[pa2]");
					screenPosition = Tn3270.searchStr1OrStr2OnHost("BLG1B039","ROUTE COMPLETE",true);
					// A value of 1 means BLG1B039 was found. Otherwise ROUTE COMPLETE is already
					// showing, and nothing more is entered.
					if(Tn3270.whichFound==1){
						issueBypassStructurePanel("BLG1B337"); 
						enterMenuOption("3","BLG1B379"); 
						enterMenuOption("6","BLG1B784"); 
						issueBypassStructurePanel("BLG1B785"); 
						issueBypassStructurePanel("BLG1B012"); 
						issueBypassStructurePanel("BLG1B900"); 
						enterMenuOption("6","ROUTE COMPLETE");				
					}
				}
				else
				{
					issueEnterVerify("ROUTE COMPLETE");				
				}
			}
		}
		else
		{
			issueEnterVerify("ROUTE COMPLETE");				
		}

		screenPosition = Tn3270.searchStrOnHost("ROUTE COMPLETE",false);
		// The new APAR name is the 7 characters that start 38 positions past where "ROUTE
		// COMPLETE" was found. The record is then read again under that name, so the session ends
		// on the new record.
		aparName = Tn3270.readScreen(screenPosition+38,7);

		//Updates the apar name
		apar.setName(aparName);
		directRecordRead(aparName);




	}



public static void enterMultipleFields(String testData,int fieldLength,int pg1MaxFields,int optionalPgsMaxFields)
		throws RetainException, InterruptedException
	{


		/***************
		 * Enter multiple fields into the Host terminal.  Each word of
		 * testData is padded to fieldLength and written into its own field.
		 * The first panel takes pg1MaxFields fields, every following panel
		 * takes optionalPgsMaxFields fields.
		 */

	String temp = "PA2";
	int maxFields = pg1MaxFields;
	int wordIndex=1;
	int fieldCount=0;
	


	// Words are split on whitespace, and each word goes into its own field padded to fieldLength.
	StringTokenizer st = new StringTokenizer(testData);
	int wordCount = st.countTokens();

	while(st.hasMoreTokens())
	{

			for(fieldCount=1;st.hasMoreTokens()&& fieldCount<=maxFields;fieldCount++)
			{
				String token = st.nextToken();
				String fieldText = padWithBlanks(token, fieldLength);
				Tn3270.writeStringToHost(fieldText);
				wordIndex++;
			}
			//if we have reached the maximum number of fields for a single panel
			if (wordIndex <= wordCount)
			//make sure we aren't on the last set of fields
			{
				Tn3270.writeCommandToHost("[enter]");
				int screenPosition = Tn3270.searchStrOnHost("PA2",true);
				Tn3270.writeCommandToHost("[pa2]");
				temp = "PA2";
				while(temp.equals("PA2"))
				{
				temp = Tn3270.readScreen(screenPosition,3);
				}
				//following panels take optionalPgsMaxFields fields
				maxFields=optionalPgsMaxFields;
			}

	}
 }

	/**
	 * Enters applicable releases.  Takes in a list of applicable
	 * releases and writes each of them into the release fields.
	 *
	 * A list is passed in as the appicableReleases argument.
	 *
	 * This list looks like:<BR>
	 * xxxY xxxN xxxY<BR>
	 *
	 * The three character values are the release IDs, the last character
	 * is the preventive service marker.
	 *
	 *
	 * @param applicableReleases  String list of applicable releases.
	 * @param hiperRelief  HIPER relief value written after each release, if any.
	 */
	public static void enterApplicableReleases(String applicableReleases, String hiperRelief)
		throws RetainException, InterruptedException
	{
		// Releases marked 'Y' (preventive service) are entered before
		// the others, so the list is reordered according to the marker.

		String temp = "PA2";
		// The first panel holds 9 release entries, and every following panel holds 10.
		int maxFields = 9;
		int wordIndex=1;
		int fieldCount=0;

		//First check to see if we have a HIPER.
		try
		{
			// If RELIEF: is found, or the search fails with an ID other than ECL_ERROR or
			// ECL_STRING_NOT_FOUND, hiperRelief is kept as passed in.
			Tn3270.searchStrOnHost("RELIEF:",false);
		}
		catch (RetainException x)
		{
			if ( (x.getErrorID()).getInt() == ErrorID.ECL_ERROR)
			{
				throw x;
			}

			if ( (x.getErrorID()).getInt() == ErrorID.ECL_STRING_NOT_FOUND)
			{
				//this must be a non-HIPER
				hiperRelief = "";
			}
		}

		//The relief value is padded to 8 characters;
		//circumvention is cut to 8 characters.
		if (!"".equals(hiperRelief))
		{
			// "circumvention" is cut to "circumve". Every other value is padded instead.
			if (!"circumvention".equals(hiperRelief))
			{
				hiperRelief = padWithBlanks(hiperRelief, 8);
			}
			else
			{
				hiperRelief = hiperRelief.substring(0,8);
			}
		}

		StringTokenizer sort = new StringTokenizer(applicableReleases);
		StringBuffer relY = new StringBuffer("");
		StringBuffer relN = new StringBuffer("");

		while(sort.hasMoreTokens())
		{
			String markedRel = sort.nextToken();
			if (markedRel.endsWith("Y"))
			{
				relY.append(markedRel);
				relY.append(" ");
			}
			else
			{
				relN.append(markedRel);
				relN.append(" ");
			}
		}

		// Y-marked releases come before N-marked ones. For example, "AAAN BBBY CCCN" becomes "BBBY
		// AAAN CCCN". The trailing blank of relY is kept as the separator when N entries follow,
		// and each buffer's last blank is removed.
		if (relN.length() != 0)
		{
			relN.deleteCharAt(relN.length() - 1);
			relY.append(relN.toString());
		}
		else if (relY.length() != 0)
		{
			relY.deleteCharAt(relY.length() - 1);
		}
		
		StringTokenizer st = new StringTokenizer(relY.toString());
		int wordCount = st.countTokens();
		
		while(st.hasMoreTokens())
		{

				for(fieldCount=1;st.hasMoreTokens()&& fieldCount<=maxFields;fieldCount++)
				{
					String token = st.nextToken();
					// Every token must be at least 3 characters long, or substring throws.
					// Whatever follows the first 3 characters is sent as the marker.
					String releaseText = token.substring(0,3);
					Tn3270.writeStringToHost(releaseText);
					
					//send the preventive service marker Y/N
					String preventiveServiceFlag = token.substring(3);
					Tn3270.writeStringToHost(preventiveServiceFlag);
				
					// for some, but not all list items, hiperRelief will not exist
					if (!"".equals(hiperRelief))
					{
						Tn3270.writeStringToHost(hiperRelief);
					}
					wordIndex++;
				}
				//if we have reached the maximum number of fields for a single panel
				if (wordIndex <= wordCount)
				//make sure we aren't on the last set of fields
				{
					//enter and pa2 to comlete the first screen and move to optional fields
					Tn3270.writeCommandToHost("[enter]");
					int screenPosition = Tn3270.searchStrOnHost("PA2",true);
					Tn3270.writeCommandToHost("[pa2]");
					temp = "PA2";
					// This polls the screen until the text at the PA2 position is no longer "PA2",
					// so writing does not resume on the old panel.
					while(temp.equals("PA2"))
					{
						temp = Tn3270.readScreen(screenPosition,3);
					}
	
					//increment optional counter to 10
					maxFields=10;
				}
	
			}
		}

	public static void enterApplicableReleases(String applicableReleases)
		throws RetainException, InterruptedException
	{
		enterApplicableReleases(applicableReleases, "");
	}


	//////////////////////////////////////////////////////////////////////////////
	// Error handling operations
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Reset basically means get back to a good state (usually the main menu),
	 * the bad state we are trying to get back from being an
	 * unknown bad state like having error messages on the screen  or  being
	 * in a logged in state when we really should
	 * be in a Main Menu state.
	 */
	public static void Reset()
		throws RetainException, InterruptedException
	{
		Reset(Tn3270.getSession());
	}

	public static void Reset(Tn3270Session session)
		throws RetainException, InterruptedException
	{
		synchronized(session)
		{
			session.writeCommandToHost("[pf1]");
		}
		//Wait outside the lock before going back to the main menu
		Thread.sleep(60000);
		MainMenu(session);
	}


	/**
	 * Get us into a good state
	 */
	public static void MainMenu()
		throws RetainException, InterruptedException
	{
		MainMenu(Tn3270.getSession());
	}

	public static void MainMenu(Tn3270Session session)
		throws RetainException, InterruptedException
	{
		synchronized(session)
		{
			session.writeCommandToHost("[home]");
			session.writeCommandToHost("N;[enter]");

			//searching for "SELECT ONE OF THE FOLLOWING" assures that we are at the main
			//menu; if this cannot be found a RetainException is thrown.
			session.searchStrOnHost("SELECT ONE OF THE FOLLOWING",true);
		}
	}


	/**
	 * Doubles the first '[' found after the start of the string, as TN3270 expects.
	 * @param str	String to check for '['.
	 */
	public static String replace(String str)
	{
		int index = str.indexOf('[');

		// Only a '[' after the first character is doubled, and only the first one. "a[b" becomes
		// "a[[b", while "[x" is returned unchanged.
		if(index > 0)
		{
			String string1 = str.substring(0, index);
			String string2 = str.substring(index + 1);
			String string3 = string1 + "[[" + string2;

			return string3;
		}
		else
		{
			return str;
		}
	}

	public static void unknownTrans()
	{
	}


	//////////////////////////////////////////////////////////////////////////////
	// ROUTE utilities
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * get (or create if needed) PTF Fix ID
	 *
	 * @param aparNumber
	 * @param retainReleaseName
	 * @return
	 */

	public static String getFixId(String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getFixId( aparNumber, retainReleaseName, "");
	}

	public static String getFixId(Tn3270Session session, String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getFixId( session, aparNumber, retainReleaseName, "");
	}

	public static String getFixId(String aparNumber, String retainReleaseName,String fileset) throws RetainException, InterruptedException, SQLException
	{
		return getFixId(Tn3270.getSession(), aparNumber, retainReleaseName, fileset);
	}

	public static String getFixId(Tn3270Session session, String aparNumber, String retainReleaseName, String fileset) throws RetainException, InterruptedException, SQLException
	{
		Ptf ptf = new Ptf(aparNumber, retainReleaseName, fileset);
		String fixId = ptf.getName();

		// An empty stored name is treated the same as having no PTF.
		if (fixId != null && fixId.equals("") )
			fixId = null;

		// The whole lookup and route runs under the session lock, so other threads using this
		// session cannot change its screen in the middle of the sequence.
		synchronized(session)
		{
			if ( fixId != null )
			{
				String status = readPTFStatus(session, fixId);
				String cc = readPTFClosingCode(session, fixId);


				// A closed PTF is dropped from the DB, and a new fix ID is looked up below. For a
				// COR-closed PTF the builder is notified and the level is promoted first. Failures
				// in those steps are only logged, and the delete still runs.
				if (status.equals("closed")) {
					fixId = null;
					if (cc.equals("cor")) {

						try {
							ptf.notifyBuilder();


						}catch (MailerException me) {
							Log.createEntry("Unable to notify PTF builder that the following PTF is COR closed:  " + ptf.toString(), LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0 , me);
						}

						try {
							ptf.promoteLevelToComplete();
						}catch (CmvcException ce) {
							Log.createEntry("Unable to promote level '" + ptf.getLevelName() + "' in family '" + ptf.getFamilyName() + "' to complete state", LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0, ce);
						}

					}
					try {
						ptf.deleteFromDB();
					}catch (SQLException se) {
						Log.createEntry("Unable to delete PTF '" + ptf.getName() + "'", LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0, se);
					}

				}
			}

			//   Check for a real PTF on the K-Page.
			if (fixId == null)
			{

				String realPTF = "";

				realPTF = getRealPTFFromKPage(session, aparNumber, retainReleaseName);

				// The K-Page is searched before the no-op flag is checked, so the host is read
				// even in no-op mode.
				if(realPTF != null)
				{
					return realPTF;
				}

				//   Check for No-Op mode, if on, then return with no activity.
				if ( retainNoOp_ )
				{
					return null;
				}

				// get record
				directRecordRead(session, aparNumber);

				String status = readStatus(session);
				String severity = readSeverity(session);
				StringBuffer severityBuffer = new StringBuffer(severity);

				// only do this if record is on hold
				if ( status.equals( AparState.getString(AparState.CLOSED)) )
				{
					// issue route
					issueRoute(session);
					// issue routing option of 'D'
					issueRouteOption(session, "D", "ROUTE TYPE");

					// 4 becomes a 3, 3 becomes a 2, 2 becomes a 1, 1 becomes a X
					char temp = severity.charAt(0);

					// Only the first character is lowered, so "4" becomes "3" and "1" becomes "X".
					// Any other first character is sent unchanged. An empty severity would make
					// charAt throw.
					switch(temp)
					{
						case '4':
							severityBuffer.setCharAt(0,'3');
							break;
						case '3':
							severityBuffer.setCharAt(0,'2');
							break;
						case '2':
							severityBuffer.setCharAt(0,'1');
							break;
						case '1':
							severityBuffer.setCharAt(0,'X');
							break;
					}

					session.writeStringToHost(severityBuffer.toString());
					// read the PMR field of the route panel
					String tempPmr = session.readScreen(3,60,3);
					Apar apar = new Apar(aparNumber);

					// if the PMR field is in use, fill in the APAR's PMR number or 99999
					if( ! tempPmr.equals( "N/A" ) )
					{
						String problemNumber = apar.getPmrNumber();
						String branchOffice = apar.getBranch();
						String customerId = apar.getCustomerID();
						if (problemNumber != null && ! problemNumber.trim().equals("") )
							session.writeStringToHost(problemNumber, 3, 60);
						else
							session.writeStringToHost("99999", 3, 60);

						session.writeStringToHost(branchOffice, 7, 27);
						session.writeStringToHost(customerId, 8, 56);

					}


					// fill in release number on route panel
					session.writeStringToHost(retainReleaseName, 4, 34);

					// Hit enter, verify, and read the new record number that follows the message
					issueEnterVerify(session, "ROUTE COMPLETE - NEW RECORD NUMBER IS ");
					int screenPosition = session.searchStrOnHost("ROUTE COMPLETE - NEW RECORD NUMBER IS ",false);
					// The record number starts right after the message text, found by adding the
					// message length to its position. Eight characters are read and trimmed.
					fixId = session.readScreen(screenPosition+"ROUTE COMPLETE - NEW RECORD NUMBER IS ".length(), 8);
					fixId = fixId.trim();

					// Only a non-empty ID is stored. If the DB write fails, the failure is logged
					// and the ID is still returned.
					if ( fixId != null && !fixId.equals("") )
					{
						try
						{
							ptf = new Ptf();
							ptf.setName(fixId);
							ptf.setAparName(aparNumber);
							ptf.setRetainReleaseName(retainReleaseName);
							new RetainRelease( retainReleaseName, apar.getRetainCompName() );
							ptf.setFamilyName( apar.getFamilyName() );
							ptf.setFileset(fileset);
							ptf.writeToDB();
						}
						catch (SQLException sqle)
						{
							Log.createEntry("An error occured while saving the PTF in the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, sqle);
						}
					}
				}
				else
				{
					Log.createEntry("An error occured while obtaining FIX ID from RETAIN.", LogEntryCatalogNumbers.APAR_INCORRECT_STATE_FOR_FIX_ID_REQUEST_WARN_3, aparNumber, retainReleaseName, status);
				}
			}
		}

		return fixId;

	}


	public static String getRealPTFFromKPage(String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getRealPTFFromKPage( aparNumber, retainReleaseName, "");
	}

	public static String getRealPTFFromKPage(Tn3270Session session, String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getRealPTFFromKPage( session, aparNumber, retainReleaseName, "");
	}

	public static String getRealPTFFromKPage(String aparNumber, String retainReleaseName, String fileset) throws RetainException, InterruptedException, SQLException
	{
		return getRealPTFFromKPage(Tn3270.getSession(), aparNumber, retainReleaseName, fileset);
	}

	public static String getRealPTFFromKPage(Tn3270Session session, String aparNumber, String retainReleaseName, String fileset) throws RetainException, InterruptedException, SQLException
	{
		synchronized(session)
		{
		String realPTF = null;
		boolean fixIdFound = false;

		directRecordRead(session, aparNumber);

		//Now go to the K-Page

		issueKPage(session, "TRACKING");


		//Get page count on the K-Page and then gather all SYSROUTE ptf's
		String pageNum = session.readScreen(17,79,2);

		pageNum = pageNum.trim();

		// A page-count field that is not numeric, such as a blank one, throws
		// NumberFormatException here.
		int pageCount = (new Integer(pageNum)).intValue();

		Array stringArray = new Array();


		//note readScreen can throw a Tn3270 exception, but we don't catch it;
		//we let the readScreen method deal with exceptions
		for (int i = 0; i < pageCount; i++)
		{

			if (i>0)
			{
				int page = i + 1;  //User form of page is one higher than
									  //the local variable.
				if ((i+1) > 9)
				{
					issueEnter(session, "PG "+page);							  
				}
				else
				{
					issueEnter(session, "PG  "+page);
				}
			}

			// Only rows 14 to 23 carry entries. An empty status cell ends this page, but the next
			// page is still read.
			for (int j = 14; j <=23; j++)
			{
				String statusDetail = session.readScreen(j,2,8);

				//Common case: end of panel but no text
				if (statusDetail.equals(""))
				{
					break;
				}

				if (statusDetail.trim().equals("SYSROUTE"))
				{
					// The record number is the 7 characters at column 31 of a SYSROUTE row.
					String arrayEntry = session.readScreen(j,31,7);


					//add the PTF to the array
					stringArray.add(arrayEntry);
				}
			}
		}

		int arraySize = stringArray.size();

		//Go through the sysrouted records and look for a PTF (type P in row 1, col 2)
		//whose release (row 1, col 58) is retainReleaseName

		for(int k = 0; (k < arraySize) && (fixIdFound == false); k++)
		{

			String arrayEntry = (String)stringArray.at(k);

			try
			{
				directRecordRead(session, arrayEntry);
			}
			catch (RetainException re)
			{
				// The string not found exception is caused when the directRecordRead method
				// doesn't find the correct APAR# / Record#; it is ignored
				ErrorID string_not_found = new ErrorID(ErrorID.ECL_STRING_NOT_FOUND);

				// Only error ID ECL_STRING_NOT_FOUND (string not found) is tolerated. Every other
				// error, or a missing ID, is rethrown.
				if(re.getErrorID() == null || re.getErrorID().getInt() != string_not_found.getInt())
				{
					throw re;
				}


			}

			String stringType = session.readScreen(1,2,1);

			if (stringType.equals("P"))
			{
				// Three characters are compared exactly, so retainReleaseName only matches when it
				// is exactly 3 characters long.
				String release = session.readScreen(1,58,3);

				if(release.equals(retainReleaseName))
				{
					realPTF = arrayEntry;
					// The first sysrouted PTF for the release wins, and later entries are not
					// read.
					return realPTF;
				}
			}
		}
		return realPTF;
		}
	}

	public static void copySentFixId(String fixId, String aparName, String releaseName)
	throws RetainException, InterruptedException
	{
		// A fix ID that has already been copysent is refused with ErrorID COPYSENT_ALREADY_DONE,
		// and nothing is sent to the host.
		if(!isCOPYSENTDone(fixId,aparName, releaseName)){
			copySentFixId(Tn3270.getSession(), fixId, aparName, releaseName);
			return;
		}
		else{
			throw new RetainException( "Fixid " + fixId + " associated with APAR " + aparName + 
				"and release " + releaseName + " has already been copysent.", new ErrorID(ErrorID.COPYSENT_ALREADY_DONE));
		}
	}

  /*
   * Static helpers that drive Retain through 3270 screens: they type into fields, press keys and
   * wait for known panel text, so the order of writes and tabs decides which field each value lands
   * in.
   */
  /**
   * The copySentFixId method will look up the fix id and copy-sent it to Retain.
   */
  public static void copySentFixId(Tn3270Session session, String fixId, String aparName, String releaseName)
      throws RetainException, InterruptedException {
    // When the no-op property is set, the session is never touched; only this method checks the
    // flag.
    if (retainNoOp_) { return; }
    // Locking the session keeps another thread from interleaving keystrokes into this multi-panel
    // sequence.
    synchronized (session) {
      try {
        // read the record in Retain for this fix
        directRecordRead(session, fixId);
        String ptfStatus = readPTFStatus(session, fixId);
        if (ptfStatus.toUpperCase().equals("INTRAN")) {
          // A PTF still in INTRAN status is receipted before the copy-sent transaction is issued.
          receiptApar(session);
        }
        issueTrans(session);
        String command = "CS[enter]";
        session.writeCommandToHost(command);

        // if Copy-sent ptf is closed then it should verify follwing panel "TRANSACTION(S)
        // COMPLETED. "
        if (!ptfStatus.toUpperCase().equals("CLOSED")) {
          session.searchStrOnHost("APPLICABLE RELEASE:", true);
          session.writeStringToHost("ar" + releaseName);
          issueCompleteVerify(session, "ENVIRONMENT:");
          issueBypassPanel(session, "APARS FIXED:");
          session.writeStringToHost(aparName);
          issueCompleteVerify(session, "APPLICABLE LEVEL:");
          session.writeStringToHost(releaseName);
          issueCompleteVerify(session, "TRANSACTION(S) COMPLETED.");
        } else {
          issueVerifyComplete(session, "TRANSACTION(S) COMPLETED.");
        }
      }

      catch (RetainException re) {
        // Reset before rethrowing; the new exception keeps the original error ID and adds the PTF
        // to the message.
        Reset(session);

        throw new RetainException(
            ("Error on COPYSENT transaction for PTF " + fixId + " :\n " + "COPYSENT transaction has been cancelled. \n" + re
                .getMessage()), re.getErrorID());
      }
    }
  }

  public static boolean isCOPYSENTDone(String fixId, String aparName, String releaseName)
      throws RetainException, InterruptedException {
    return isCOPYSENTDone(Tn3270.getSession(), fixId, aparName, releaseName);
  }

  /**
   * Looks up this ptf id; if its tracking pages show "COPYSENT" returns true,
   * else returns false.
   */
  public static boolean isCOPYSENTDone(Tn3270Session session, String fixId, String aparName, String releaseName)
      throws RetainException, InterruptedException {
    synchronized (session) {
      // read the record in Retain for this fix
      directRecordRead(session, fixId);
      // send out "K page TRACKING"
      issueKPage(session, "TRACKING");
      String total = session.readScreen(17, 79, 2);
      // Page count is the two characters at row 17, column 79; blank or non-numeric text throws
      // NumberFormatException.
      int totalPages = (new Integer(total.trim()));

      for (int i = 0; i < totalPages; i++) {
        if (i > 0) {
          int pnum = (i + 1);
          // The page number is padded to the same width: page 3 is sent as "PG  3" and page 12 as
          // "PG 12".
          if ((i + 1) > 9) {
            issueEnter(session, "PG " + pnum);
          } else {
            issueEnter(session, "PG  " + pnum);
          }
        }
        // Now we're looking at page i+1
        for (int j = 14; j <= 23; j++) {
          String aApar = session.readScreen(j, 2, 8);
          // an empty line means we've read through the whole page
          if (aApar.equals("")) {
            break;
          }
          if (aApar.trim().equals("COPYSENT")) { return true; }
        }
      }
      return false;
    }
  }

  /**
   * This method uses the given values to create an APAR in Retain.
   * 
   * @exception RetainException
   *                An exception thrwon for some number of reasons. see the error
   *                ID in the exception for detail.
   */
  public static void createApar(Apar theApar)
      throws RetainException, InterruptedException {
    String customerReport = "Y";

    String componentId = theApar.getRetainCompName();
    String releaseLevel = theApar.getRetainRelName();
    String abstra = theApar.getAbstract();
    String errorDescription = theApar.getErrorDescription();
    String pmrNumber = theApar.getPmrNumber();
    String branch = theApar.getBranch();
    String country = theApar.getCountry();
    String submitter = theApar.getSubmitter();
    String phoneNumber = theApar.getSubmitterPhoneNumber();
    int severity = theApar.getSeverity();
    String software = theApar.getSystemLevel();
    String customerNumber = theApar.getCustomerID();
    String symptomCode = theApar.getSymptomCode();
    String keyword = theApar.getSymptomKeyword();
    String localFix = theApar.getLocalFix();
    String reliefType = theApar.getReliefType();
    String statusDetail = theApar.getStatusDetail();
    String projectedClose = theApar.getProjectedCloseCode();
    String solutionType = theApar.getSolutionType();
    Date originalTargetDate = theApar.getOriginalTargetDate();
    Date currentTargetDate = theApar.getCurrentTargetDate();
    Date customerRequiredDate = theApar.getRequiredDate();
    Date testTargetDate = theApar.getTestTargetDate();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");

    // whichFound is static and is set by searchStr1OrStr2OnHost, so it is cleared before this
    // panel sequence starts.
    Tn3270.whichFound = 0;
    Tn3270.writeCommandToHost("N;-/CA[enter]");
    Tn3270.searchStrOnHost("ENTER FIELDS FOR VERIFICATION BY SSF:", true);

    /**
     * Enter the component name.
     */
    if (componentId.length() < 9) {
      sendTabs(1);
    }
    Tn3270.writeStringToHost(componentId);

    /**
     * Set the PE field if the APAR is a PE.
     */
    if (theApar.isPE()) {
      Tn3270.writeStringToHost("Y");
    } else {
      sendTabs(1);
    }
    Tn3270.writeStringToHost(releaseLevel);

    /**
     * Special activity (ZE)
     */
    Tn3270.writeStringToHost("" + theApar.getZE());
    Tn3270.writeStringToHost(software);

    /**
     * Country plus customer.
     */
    String countryPlusCustomer = country + customerNumber;
    Tn3270.writeStringToHost(countryPlusCustomer);
    sendTabs(1);
    Tn3270.writeStringToHost(symptomCode);
    sendTabs(1);

    // Padding to the full field width moves the cursor past the whole field, so the next value
    // starts in the right place. The same is done for submitter (30) and phone (19).
    String symptomKeyword = padWithBlanks(keyword, 12);
    Tn3270.writeStringToHost(symptomKeyword);
    Tn3270.writeStringToHost(customerReport);
    Tn3270.writeStringToHost((new Integer(severity)).toString());
    sendTabs(1);

    Tn3270.writeStringToHost(pmrNumber);
    sendTabs(3);
    enterAbstract(abstra);
    Tn3270.writeCommandToHost("[enter]");
    // whichFound 1 means PA2 was found and the panel was accepted; 2 means Retain reported ERROR.
    Tn3270.searchStr1OrStr2OnHost("PA2", "ERROR", true);

    if (Tn3270.whichFound == 2) {
      String errorMsg = "";

      // Retain sent back an ERROR message; PF5 shows its text.
      Tn3270.writeCommandToHost("[pf5]");
      Tn3270.searchStr1OrStr2OnHost("re-validate", "RE-validate", true);
      errorMsg = " Retain Error Message: \n";
      errorMsg += Tn3270.readScreen(15, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(16, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(17, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(18, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(19, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(20, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(21, 1, 80) + "\n";
      errorMsg += Tn3270.readScreen(22, 1, 80) + "\n";
      Tn3270.writeCommandToHost("[pf5]");
      Tn3270.searchStr1OrStr2OnHost("MESSAGE(S)", "ASSIST", true);
      errorMsg += " The following is the contents of the Apar information entered:\n";
      errorMsg += " system level: " + software + "\n";
      errorMsg += " customerID: " + customerNumber + "\n";
      errorMsg += " country code: " + country + "\n";
      errorMsg += " pmr name: " + pmrNumber + "\n";
      errorMsg += " severity: " + severity + "\n";
      errorMsg += " symptom code: " + keyword + "\n";
      errorMsg += " submitter: " + submitter + "\n";
      errorMsg += " submitterPhoneNumber: " + phoneNumber + "\n";
      errorMsg += " abstract: " + abstra + "\n";
      errorMsg += " error description: " + errorDescription + "\n";
      throw new RetainException(errorMsg, new ErrorID(ErrorID.BAD_DATA_ENTERED));
    }

    /* Enter Submitter information */
    issueVerify("SUBMITTOR:");
    String newSubmitter = padWithBlanks(submitter, 30);
    Tn3270.writeStringToHost(newSubmitter);
    String newPhoneNumber = padWithBlanks(phoneNumber, 19);
    Tn3270.writeStringToHost(newPhoneNumber);

    /* Enter Optional fields */
    issueEnterVerify("ENTER OPTIONAL FIELDS:");

    // These four strings must not be null, because isEmpty is called on them. An empty value
    // leaves the field unchanged. The dates may be null and are then skipped.
    if (!statusDetail.isEmpty()) {
      Tn3270.writeStringToHost(statusDetail, 11, 18);
    }
    if (!reliefType.isEmpty()) {
      Tn3270.writeStringToHost(reliefType, 11, 64);
    }
    if (null != originalTargetDate) {
      Tn3270.writeStringToHost(dateFormat.format(originalTargetDate), 12, 30);
    }
    if (!projectedClose.isEmpty()) {
      Tn3270.writeStringToHost(projectedClose, 12, 64);
    }
    if (null != currentTargetDate) {
      Tn3270.writeStringToHost(dateFormat.format(currentTargetDate), 13, 30);
    }
    if (!solutionType.isEmpty()) {
      Tn3270.writeStringToHost(solutionType, 13, 64);
    }
    if (customerRequiredDate != null) {
      Tn3270.writeStringToHost(dateFormat.format(customerRequiredDate), 14, 30);
    }
    if (testTargetDate != null) {
      Tn3270.writeStringToHost(dateFormat.format(testTargetDate), 15, 30);
    }
    // AE takes precedence over PE; only a PE goes on to the PTF number panel.
    if (theApar.isAE()) {
      Tn3270.writeStringToHost("AE", 5, 30);
    } else if (theApar.isPE()) {
      issueEnterVerify("ENTER APPLICABLE PTF NUMBERS");
      Array ptfs = new Array(theApar.getPePtfs());
      int arrayContentSize = ptfs.size();
      for (int i = 0; i < arrayContentSize; i++) {
        Tn3270.writeStringToHost((String) ptfs.at(i));
      }
    }

    // this should be the next panel

    try {
      // If COMPONENT= does not appear, the PE PTF numbers just entered are taken to be rejected,
      // and the screen rows are reported as ErrorID BAD_DATA_ENTERED.
      issueEnterVerify("COMPONENT=");
    } catch (RetainException re) {

      Tn3270.searchStrOnHost("PE PTF NUMBER INVALID", false);
      String errorMsg = Tn3270.readScreen(3, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(19, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(20, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(21, 2, 79);
      errorMsg += "\n" + Tn3270.readScreen(22, 2, 79);
      String mess = "INVALID PTF data for PE create";
      mess += "\n The Retain error message was: \n";
      mess += errorMsg;
      errorMsg = mess;

      throw new RetainException(errorMsg, new ErrorID(ErrorID.BAD_DATA_ENTERED));
    }
    Tn3270.writeStringToHost(releaseLevel);

    issueEnterVerify("SELECT MATERIALS SUBMITTED");

    // NF and AI go from ACRFIN straight to the error description; other codes go through the
    // structured menu panels first.
    if (symptomCode.equals("NF") | symptomCode.equals("AI")) {

      /* Enter ACRFIN, then go straight to the error description */
      issueBypassPanel("ACRFIN");
      enterAcrfin("ERROR DESCRIPTION:");
    } else {

      /* Enter ACRFIN */
      issueBypassPanel("ACRFIN");
      enterAcrfin("BLG1B337");

      enterMenuOption("3", "BLG1B379");

      enterMenuOption("6", "BLG1B784");

      issueBypassStructurePanel("BLG1B785");

      issueBypassStructurePanel("BLG1B012");

      issueBypassStructurePanel("BLG1B900");

      /**
       * Enter Description
       */
      enterMenuOption("6", "ERROR DESCRIPTION:");
    }

    // An empty description or local fix bypasses its panel instead of entering comments.
    if (errorDescription.equals("")) {
      issueBypassPanel("LOCAL FIX:");
    } else {
      enterComments(errorDescription);
      issueCompleteVerify("LOCAL FIX:");
    }

    if (localFix.equals("")) {
      issueBypassPanel("CREATE COMPLETE:");
    } else {
      enterComments(localFix);
      issueCompleteVerify("CREATE COMPLETE:");
    }
    // After creation, the new APAR number is stored. PMR, branch and country are replaced with the
    // values Retain shows on the interested-parties page.
    String newAparNumber = readAparNumber();
    theApar.setName(newAparNumber);
    goToInterestedPartiesPage();
    pmrNumber = readPmrNumber();
    branch = readBranchOffice();
    country = readCountry();
    theApar.setPmrNumber(pmrNumber);
    theApar.setBranch(branch);
    theApar.setCountry(country);

  }

  /**
   * Log off from retain.
   */
  public static void logoffFromRetain()
      throws RetainException, InterruptedException {
    logoffFromRetain(Tn3270.getSession());
  }

  public static void logoffFromRetain(TnSession session)
      throws RetainException, InterruptedException {
    try {
      session.writeCommandToHost("[home]");
      session.writeCommandToHost("logoff[enter]");
    } catch (RetainException re) {
      // Any failure during logoff is reported as ErrorID ECL_ERROR, and the original message is
      // dropped.
      String errorMsg =
          "Service Subsystem received an unexpected result:  from logoffFromRetain\n" +
              "Write string to host:  ` logoff ' ";

      throw new RetainException(errorMsg, new ErrorID(ErrorID.ECL_ERROR));
    }
  }

  /**
   * readPE from PE/Y string in Retain entering APAR panel.
   * 
   * @return boolean. True if PE is presented, false if not. If the string is not
   *         found it is assumed PE is not set; other exceptions are rethrown.
   */
  public static boolean readPE()
      throws RetainException, InterruptedException {

    boolean pe = false;

    try {
      Tn3270.searchStrOnHost("PE/Y", false);
      pe = true;
    } catch (RetainException rexp) {
      // ErrorID ECL_STRING_NOT_FOUND is treated as "string not found" and means PE is not set; any
      // other error is rethrown with context.
      if (rexp.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND) {
        String errorMsg = "While readPE " + rexp.getMessage();

        throw new RetainException(errorMsg, rexp.getErrorID());
      }
      pe = false;
    }
    return (pe);
  }

  /**
   * ZE or "special activity" when entering Program Problems.
   * 
   * @return char.
   *         <ul>
   *         <li>'N' == no special activity</li>
   *         <li>'Z' == ZE/Z</li>
   *         <li>'C' == ZE/C</li>
   *         </ul>
   */
  public static char readZE()
      throws RetainException, InterruptedException {

    char ze = 'N';
    try {
      Tn3270.searchStr1OrStr2OnHost("ZE/Z", "ZE/C", false);
      // whichFound 1 matches the first search string (ZE/Z), and 2 matches the second (ZE/C).
      if (Tn3270.whichFound == 1) {
        ze = 'Z';
      } else if (Tn3270.whichFound == 2) {
        ze = 'C';
      } else
      // Not found
      {
        ze = 'N';
      }

    }
    // Return 'N' if ZE/ string is not found, rethrow any other exceptions.
    catch (RetainException rexp) {
      if (rexp.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND) {
        String errorMsg = "While readZE: " + rexp.getMessage();

        throw new RetainException(errorMsg, rexp.getErrorID());
      }
      ze = 'N';
    }
    return (ze);
  }

  /**
   * Check if the Special Activity is set to 'AE'.
   * 
   * @return boolean
   */
  public static boolean readSpecialActivityForAE()
      throws RetainException, InterruptedException {

    boolean ae = false;
    try {
      int pos = Tn3270.searchStrOnHost("SPECIAL ACTIVITY= ", false);
      // pos is a screen offset, and the label is 18 characters long: a label found at 1000 means
      // the value is read from 1018.
      String specailAct = Tn3270.readScreen((pos + "SPECIAL ACTIVITY= ".length()), 8);
      if (specailAct.trim().equals("AE")) {
        ae = true;
      } else {
        ae = false;
      }

    }
    // Return false if the string is not found, rethrow any other exceptions.
    catch (RetainException rexp) {
      if (rexp.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND) {
        String errorMsg = "While readSpecialActivityForAE: " + rexp.getMessage();

        throw new RetainException(errorMsg, rexp.getErrorID());
      }
      ae = false;
    }
    return (ae);
  }

  /**
   * Read type of solution when entering Program Problems.
   * 
   * @return string.
   */
  public static String readTypeSolution()
      throws RetainException, InterruptedException {

    String typeSolution = null;

    try {
      int pos = Tn3270.searchStrOnHost("TYPE OF SOLUTION= ", false);
      typeSolution = Tn3270.readScreen((pos + "TYPE OF SOLUTION= ".length()), 1);
      return (typeSolution);
    } catch (RetainException rexp) {
      String errorMsg = "While readTypeSolution: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
  }

  /**
   * Read projected close when creating a Program Problem.
   * 
   * @return string.
   */
  public static String readProjectedCloseCode()
      throws RetainException, InterruptedException {

    String closeCode = null;

    try {
      int pos = Tn3270.searchStrOnHost("PROJECTED CLOSE CODE= ", false);
      // Three characters are lowercased but not trimmed, whereas status detail is trimmed.
      closeCode = Tn3270.readScreen((pos + "PROJECTED CLOSE CODE= ".length()), 3);
    } catch (RetainException rexp) {
      String errorMsg = "While readProjectedCloseCode: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
    return (closeCode.toLowerCase());
  }

  /**
   * Read status detail when entering APAR
   * 
   * @return string.
   */
  public static String readStatusDetail()
      throws RetainException, InterruptedException {

    String statusDetail = null;

    try {
      // This label is matched with two trailing spaces, and the length added to pos includes both
      // of them.
      int pos = Tn3270.searchStrOnHost("STATUS DETAIL=  ", false);
      statusDetail = Tn3270.readScreen((pos + "STATUS DETAIL=  ".length()), 12);
    } catch (RetainException rexp) {
      String errorMsg = "While readStatusDetail: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
    return (statusDetail.trim().toLowerCase());
  }

  /**
   * Read wether a mitigation (relief) is available for a Program Problems
   * 
   * @return string.
   */
  public static String readReliefType()
      throws RetainException, InterruptedException {

    String relief = null;

    try {
      int pos = Tn3270.searchStrOnHost("RELIEF AVAILABLE= ", false);
      relief = Tn3270.readScreen((pos + "RELIEF AVAILABLE= ".length()), 1);
      return (relief);
    } catch (RetainException rexp) {
      String errorMsg = "While readReliefType: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
  }

  /**
   * Read a date from Retain, the date format used is YY/MM/DD.
   * 
   * @return Date, or null if the field is blank.
   */
  public static Date readDate(int row, int col)
      throws RetainException, InterruptedException {
    return (readDate(Tn3270.getSession(), row, col));
  }

  public static Date readDate(Tn3270Session session, int row, int col)
      throws RetainException, InterruptedException {
    Date date = null;
    try {
      String dateFromRetain = session.readScreen(row, col, 8);

      // in case the date is not complete.
      dateFromRetain = dateFromRetain.replace('_', ' ');
      dateFromRetain = dateFromRetain.replace('/', ' ');

      if (!whiteSpace(dateFromRetain)) {

        // Offsets 2 and 5 hold the blanked separators. A partly filled field passes blanks to
        // parseInt, which throws NumberFormatException; that exception is not caught here.
        String year = dateFromRetain.substring(0, 2);
        String month = dateFromRetain.substring(3, 5);
        String day = dateFromRetain.substring(6, 8);

        int yr = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);

        // Retain format is yy/mm/dd, but Calendar class needs the full year
        if (yr <= 75) {
          yr = yr + 2000;
        } else {
          yr = yr + 1900;
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 03 is set as 2. Time-of-day fields keep the current
        // time from getInstance.
        calendar.set(yr, (m - 1), d);
        date = calendar.getTime();
      }
      return (date);
    } catch (RetainException rexp) {
      String errorMsg = "While readDate: " + rexp.getMessage();

      throw new RetainException(errorMsg, rexp.getErrorID());
    }
  }

    /**
     * Builds the list of PMRs of an APAR: the PMR of the original owner followed by the PMRs
     * found on the further Interested Parties pages in Retain. Each entry has the form
     * "pmr,branch,country".
     *
     * @param apar APAR whose PMRs are read
     *
     * @return List of PMR entries
     *
     * @throws RetainException Thrown upon any exception from Retain
     */
    public static Array getListOfPmrs(Apar apar) throws RetainException, InterruptedException {

        Array pmrList = new Array();
        String messageText = null;
        String cust = null;
        String pmr = null;
        String custName = null;
        String branchOffice = null;
        String country = null;
        String temp = null;
        int totalIPages = 0;
        int currentIPage = 1;
        int row = 0;
        int tokenCount = 0;

        // Need to interrogate Retain
        directRecordRead(apar.getName());
        // The page count is read from this screen, so the page must be shown before the readScreen
        // below.
        goToInterestedPartiesPage();
        // total number of pages
        temp = Tn3270.readScreen(17, 79, 3);
        try {
            // A blank or non-numeric count ends the call with ErrorID BAD_DATA_READ before any PMR
            // is collected.
            totalIPages = Integer.parseInt(temp.trim());
        } catch (NumberFormatException nfe) {
            messageText = "Bad data read in Tn3270.readScreen( 17,79,3 ) - totalIPages : "
                          + totalIPages;
            throw new RetainException(messageText, new ErrorID(ErrorID.BAD_DATA_READ));
        }

        // PMR for original owner
        pmrList.add(new StringBuffer().append(apar.getPmrNumber())
            .append(",")
            .append(apar.getBranch())
            .append(",")
            .append(apar.getCountry())
            .toString());

        // Traverse through each page creating a list of owner's pmr
        while (totalIPages > currentIPage) {
            // go to next interested Parties page
            currentIPage++;
            // Scanning starts at page 2, so the first Interested Parties page adds nothing beyond
            // the owner's PMR. With a total of 1 or 0, only that entry is returned.
            temp = Integer.toString(currentIPage);

            // Pads the page number so the command keeps one width: page 5 gives "PG  5" and page
            // 12 gives "PG 12", both five characters.
            if (currentIPage < 10)
                issueEnter("PG  " + temp);
            else
                issueEnter("PG " + temp);

            // process each page
            row = 14;
            // Rows 14 to 23 hold the entries. The first blank row ends the page by pushing row
            // past 24.
            while (row < 24) {
                temp = Tn3270.readScreen(row, 2, 32);
                if (!RetainServer.whiteSpace(temp)) {
                    StringTokenizer st = new StringTokenizer(temp, "/");
                    // get pmr & cust information from current line
                    if ((tokenCount = st.countTokens()) > 1) {
                        // A line is taken only when its slash is at position 7 or 23 of the
                        // 32-character read. The text after the slash is the PMR, and both
                        // branches build the same entry.
                        if (temp.indexOf('/') == 7) {
                            cust = st.nextToken();
                            pmr = st.nextToken().trim();
                            // A PMR that is not exactly 5 characters after trimming is skipped,
                            // but the row still advances. Entries are not checked for duplicates,
                            // so a PMR seen twice is listed twice.
                            if (pmr.length() == 5) {
                                // Branch and country come from fixed columns 39 and 56, 3
                                // characters each.
                                branchOffice = Tn3270.readScreen(row, 39, 3);
                                country = Tn3270.readScreen(row, 56, 3);
                                pmrList.add(new StringBuffer().append(pmr)
                                    .append(",")
                                    .append(branchOffice)
                                    .append(",")
                                    .append(country)
                                    .toString());
                            }
                        } else if (temp.indexOf("/") == 23) {
                            custName = st.nextToken();
                            pmr = st.nextToken().trim();
                            if (pmr.length() == 5) {
                                branchOffice = Tn3270.readScreen(row, 39, 3);
                                country = Tn3270.readScreen(row, 56, 3);
                                pmrList.add(new StringBuffer().append(pmr)
                                    .append(",")
                                    .append(branchOffice)
                                    .append(",")
                                    .append(country)
                                    .toString());
                            }
                        }
                    }
                    row++;
                } else {
                    // finish with this page
                    row = 99;
                }
            }
        }

        return pmrList;
    }

    /**
     * Returns the state of PTF <code>ptfName</code> as read from Retain.
     *
     * @param ptfName Name of PTF from Retain service request.
     *
     * @return State of <code>ptfName</code> from Retain
     *
     * @throws RetainException Thrown upon any exception from Retain
     */
    public static String readPTFStatus(String ptfName)
        throws RetainException, InterruptedException {

        // Uses the default session from Tn3270.getSession(); the two-argument form works on a
        // given session.
        return readPTFStatus(Tn3270.getSession(), ptfName);
    }

    /**
     * Returns the state of PTF <code>ptfName</code> as read from Retain.
     *
     * @param session Specific Tn3270 session to work on
     * @param ptfName Name of PTF from Retain service request.
     *
     * @return State of <code>ptfName</code> from Retain
     *
     * @throws RetainException Thrown upon any exception from Retain
     */
    public static String readPTFStatus(Tn3270Session session, String ptfName)
        throws RetainException, InterruptedException {

        // go to PTF page
        directRecordRead(session, ptfName);

        // get status of ptf identified in service description
        return RetainServer.readStatus(session);
    }

    /**
     * Issue a K command then search for <code>string</code> on host.
     *
     * @param string String to search for on host
     *
     * @throws RetainException Generic exception encapsulating RetainExceptions
     * @throws InterruptedException Thrown when any operation is interrupted.
     */
    public static void issueKPage(String string)
        throws RetainException, InterruptedException {

        issueKPage(Tn3270.getSession(), string);
    }

    /**
     * Issue a K command then search for <code>string</code> on host.
     *
     * @param session Specific Tn3270 session
     * @param string String to search for on host
     *
     * @throws RetainException Generic exception encapsulating RetainExceptions
     * @throws InterruptedException Thrown when any operation is interrupted.
     */
    public static void issueKPage(Tn3270Session session, String string)
        throws RetainException, InterruptedException {

        // The caller supplies text expected on the resulting screen, which confirms the K command
        // took effect.
        session.writeCommandToHost("K[enter]");

        // verify that we have been transferred
        session.searchStrOnHost(string, false);
    }

    /**
     * Goes to the "Summary" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToSummaryPage()
        throws RetainException, InterruptedException {

        // Finding the marker text is what confirms the page change, so a record must already be
        // open.
        Tn3270.writeCommandToHost("S[enter]");

        // verify that we are at the Summary page by searching for bottom string
        Tn3270.searchStrOnHost("SUMMARY TEXT", true);
    }

    /**
     * Goes to the "Submitter" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToSubmitterPage()
        throws RetainException, InterruptedException {

        Tn3270.writeCommandToHost("x[enter]");

        // verify that we are at the Submitter page by searching for its special activity field
        Tn3270.searchStrOnHost("SPECIAL ACTIVITY= ", true);
    }

    /**
     * Goes to the "Interested Parties" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToInterestedPartiesPage()
        throws RetainException, InterruptedException {

        Tn3270.writeCommandToHost("I[enter]");

        // verify that we are at the Interested Parties page
        Tn3270.searchStrOnHost("PROB NO= ", true);
    }

    /**
     * Goes to the "Scratchpad" page in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToScratchpadPage()
        throws RetainException, InterruptedException {

        Tn3270.writeCommandToHost("Z[enter]");

        // verify that we are at the Scratchpad page
        Tn3270.searchStrOnHost("SCRATCH-PAD", true);
    }

    /**
     * Goes to the "O" page for the current record in Retain.
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToOPage()
        throws RetainException, InterruptedException {

        goToOPage(Tn3270.getSession());
    }

    /**
     * goToOPage - Goes to the "O" page for the current record in Retain.
     *
     * @param session Specific Tn3270 session
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     *
     * @pre The user must have logged-on and successfully completed the directRecordRead command
     */
    public static void goToOPage(Tn3270Session session)
        throws RetainException, InterruptedException {

        session.writeCommandToHost("O[enter]");
        session.searchStrOnHost("DISPLAY-ITEM", true);
    }

    //
    // These methods are specific to dealing with Retain when updating
    //
    /**
     * updateApar - Applies in Retain every update listed in the update array of the APAR. The
     * updates done are removed from the APAR's update array, also when one of them fails.
     *
     * @param apar APAR to be updated
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     */
    public static void updateApar(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        // short-circuit this method
        if (retainNoOp_)
            return;

        // open the APAR record in Retain
        directRecordRead(apar.getName());
        Array updateArray = apar.getUpdateArray();
        // Work on a copy so entries can be removed while the iterator walks the unchanged
        // original; removing from updateArray itself would shift entries under the iterator.
        Array updateArrayToProcess = new Array(apar.getUpdateArray());
        ArrayIterator updateIterator = (ArrayIterator) updateArray.begin();

        while (updateIterator.equals(updateArray.end()) == false) {
            // The finally below stores the copy after every step, so when an update throws, that
            // entry and every later one stay in the APAR's update array and the loop stops there.
            try {
                switch (((UpdateEnum) (updateIterator.get())).getInt()) {
                    case UpdateEnum.ERROR_DESCRIPTION:
                        updateErrorDescription(apar.getErrorDescription());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.ABSTRACT:
                        updateAbstract(apar.getAbstract());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.SEVERITY:
                        updateSeverity(new Integer(apar.getSeverity()).toString());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.IPDATA:
                        updateInterestedPartiesPage(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.OWNER:
                        updateOwner(apar.getTransOwner());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.HIPER:
                        updateHiper(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.SPECATTN:
                        updateSpecAttn(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.AE:
                        updateAE(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.PE:
                        updatePE(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.ZE:
                        updateZE(apar);
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.LOCAL_FIX:
                        updateLocalFix(apar.getLocalFix());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    case UpdateEnum.SCRATCHPAD:
                        updateScratchpad(apar.getScratchpad());
                        updateArrayToProcess.remove(updateIterator.get());
                        break;
                    // Unknown codes are never removed, so they stay in the update array after the
                    // run.
                    default:
                        // do nothing
                        break;
                }
            } finally {
                // update the update array in case of an exception
                apar.setUpdateArray(updateArrayToProcess);
            }
            // Waits 10 seconds after each entry, even after an unknown code that did nothing, so n
            // entries take at least n × 10 s. An interrupt here ends the loop with the remaining
            // entries still pending.
            Thread.sleep(10 * 1000);
            updateIterator.advance();
        }
    }

    /**
     * updatePE - update the PE flag in Retain.
     *
     * @param apar Apar object.
     *
     * @throws RetainException thrown upon any exception from Retain
     *
     * @throws InterruptedException
     */
    public static void updatePE(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        // The finally returns to the main menu whatever happens, so the next entry in updateApar
        // starts from the same screen. The other update methods do the same.
        try {
            boolean currentPE = false;
            boolean currentAE = false;
            char currentZE = 'N';
            String currentState = null;
            ClosingType currentclosingType = null;
            Array ptfArray = null;
            int arraySize = 0;
            String messageText = null;
            String errorMsg = null;

            // Read fields from Retain
            currentPE = RetainServer.readPE();
            // There is no directRecordRead here; the reads go against the record the session
            // currently shows. Nothing more is read or written when Retain already matches the
            // APAR.
            if (currentPE != apar.isPE()) {
                currentState = RetainServer.readStatus();
                currentclosingType = new ClosingType(RetainServer.readClosingCode());
                currentZE = RetainServer.readZE();
                RetainServer.goToSubmitterPage();
                currentAE = RetainServer.readSpecialActivityForAE();

                // PE cannot be set while AE or ZE is set
                if ((apar.isPE() == true) && ((currentAE == true) || (currentZE != 'N'))) {
                    // Before refusing, the APAR takes Retain's current AE, PE and ZE and is
                    // committed, so the database shows Retain's flags rather than the rejected
                    // request. Every refusal below follows this pattern.
                    apar.setAE(currentAE);
                    apar.setPE(currentPE);
                    apar.setZE(currentZE);
                    apar.writeToDB();
                    Database.commit();

                    messageText = "Flag mismatch, cannot set PE,\nApar is already flagged ZE or AE.\nAE,PE,ZE are mutually exclusive\n";
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_FLAGSET));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();

                // set or remove PE, as the apar asks
                if (apar.isPE()) {
                    // a closed APAR gets the support and reason codes
                    if (currentState.equalsIgnoreCase("CLOSED")) {
                        if ((currentclosingType.getInt() != 4)
                            && (currentclosingType.getInt() != ClosingType.PER)
                            && (currentclosingType.getInt() != ClosingType.UR1)
                            && (currentclosingType.getInt() != 17)
                            && (currentclosingType.getInt() != 17)
                            && (currentclosingType.getInt() != 18)) {

                            apar.setPE(currentPE);
                            apar.setClosingType(currentclosingType);
                            apar.writeToDB();
                            Database.commit();
                            messageText = "Invalid Closing type in Retain,\ncannot set PE, Apar must be closed\nas fin, per,ur1, ur2, ur3, ur4\n";
                            throw new RetainException(messageText,
                                                      new ErrorID(ErrorID.INVALID_CLOSINGTYPE));
                        }

                        // enter local support code
                        Tn3270.writeStringToHost(apar.getSupportCode(), 15, 18);
                        // enter reason code
                        Tn3270.writeStringToHost(apar.getReasonCode(), 16, 17);
                    }

                    // Select option A
                    Tn3270.writeStringToHost("A", 22, 10);
                    // Option A must lead to the PTF prompt. If it does not, the error text on row
                    // 23 goes into the message, and PE is reset to Retain's value before ErrorID
                    // 3.
                    try {
                        // Enter the PTF.
                        issueEnter("ENTER PTF NUMBER(S)");
                    } catch (RetainException x) {
                        // Look for the error message on the screen.
                        Tn3270.searchStrOnHost("INVALID", false);
                        // Get the error message from the screen.
                        errorMsg = Tn3270.readScreen(23, 2, 76);
                        // Build the error message to output to BPS
                        messageText = "INVALID data entered for flagset";
                        messageText = messageText + "\n The Retain error message was: \n";
                        messageText = messageText + errorMsg;
                        apar.setPE(currentPE);
                        apar.writeToDB();
                        Database.commit();
                        throw new RetainException(messageText, new ErrorID(ErrorID.BAD_DATA_ENTERED));
                    }

                    // Enter all the PTFs from the PESymptoms
                    ptfArray = new Array(apar.getPePtfs());
                    // Each PTF is typed at the current cursor position, in list order. An empty
                    // list types nothing before Enter.
                    arraySize = ptfArray.size();
                    for (int i = 0; i < arraySize; i++) {
                        Tn3270.writeStringToHost((String) ptfArray.at(i));
                    }
                    try {
                        // Enter the PTFs.
                        issueEnterVerify("FLAGSET COMPLETED.");
                    } catch (RetainException x) {
                        // Look for the PTF error message on the screen.
                        Tn3270.searchStr1OrStr2OnHost("INTENSIFIED PTF ENTRIES",
                                                      "AT LEAST ONE VALID PTF", false);
                        // Rows 19 to 21, 71 characters each, hold the PTF error text and are
                        // joined with newlines.
                        errorMsg = Tn3270.readScreen(19, 7, 71);
                        errorMsg = errorMsg + "\n"
                                   + Tn3270.readScreen(20, 7, 71);
                        errorMsg = errorMsg + "\n"
                                   + Tn3270.readScreen(21, 7, 71);
                        // Build the error message to output to BPS
                        messageText = "INVALID PTF data for pe flagset";
                        messageText = messageText + "\n The Retain error message was: \n";
                        messageText = messageText + errorMsg;
                        apar.setPE(currentPE);
                        apar.writeToDB();
                        Database.commit();
                        throw new RetainException(messageText, new ErrorID(ErrorID.BAD_DATA_ENTERED));
                    }
                } else {
                    // Select option B
                    Tn3270.writeStringToHost("B", 22, 10);
                    // Option B removes PE with no PTF entry and no exclusivity check.
                    issueEnter("FLAGSET COMPLETED.");
                }
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateAE - Sets or removes the AE special activity of the APAR in Retain. AE can only be
     * set for severity 1 or 2 APARs, and not while PE or ZE is flagged.
     *
     * @param apar APAR to be updated
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     * @throws InterruptedException Thrown when any operation times out.
     */
    public static void updateAE(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            boolean pe = false;
            char ze = 'N';
            boolean AE = false;
            String severity = null;
            String messageText = null;
            String aparNumber = apar.getName();

            // open the APAR record in Retain
            directRecordRead(aparNumber);

            // Get the pe, ze, and severity from Retain
            pe = readPE();
            // PE, ZE and severity are read from the record screen before goToSubmitterPage
            // switches screens.
            ze = readZE();
            severity = readSeverity();

            // go to the Submitter page to get the Special Activity Field
            goToSubmitterPage();
            AE = readSpecialActivityForAE();

            // now set new AE, only if severity 1 or 2
            if (severity.equals("1") == false && severity.equals("2") == false) {
                apar.setSeverity(Integer.parseInt("" + severity));
                apar.setAE(AE);
                apar.writeToDB();
                Database.commit();
                messageText = "AE can only be set for APAR's with either\nseverity 1 or severity 2\nApar seveirty is "
                              + severity;
                throw new RetainException(messageText,
                                          new ErrorID(ErrorID.INVALID_FLAGSET));
            }
            // nothing to do when AE in Retain already matches the apar
            if (apar.isAE() != AE) {
                // AE, PE and ZE are mutually exclusive
                if (pe == true || ze != 'N') {
                    apar.setPE(pe);
                    apar.setZE(ze);
                    apar.setAE(AE);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set ae \n";
                    messageText = messageText + "Apar is already flagged PE or ZE.\n";
                    messageText = messageText + "AE,PE,ZE are mutually exclusive.\n";
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_FLAGSET));
                }

                // Issue E command on main menu to get to edit page
                issueEdit("ENTER KEY");

                // now enter AE or delete it depending on what is set
                if (apar.isAE()) {
                    Tn3270.writeStringToHost("AE", 15, 44);
                } else {
                    // Eight blanks overwrite the field at row 15, column 44 to remove AE.
                    Tn3270.writeStringToHost("        ", 15, 44);
                }
                issueEnterVerify("EDIT COMPLETED");
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateZE - Gets the ZE and PE from retain before trying to set the new ZE.
     * Then selects from the main menu the flagset option using the "F" command.
     * Enters the new ZE value.  Then uses the "enter" command to commit the
     * operation on the host.
     *
     * @param apar APAR to be updated
     *
     * @throws RetainException A generic wrapper for all exceptions thrown from Tn3270
     */
    public static void updateZE(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            char currentZE = 'N';
            boolean currentPE = false;
            String severity;
            String messageText = "";
            boolean currentAE = false;

            // read ZE, PE, currentAE and severity from Retain
            currentZE = readZE();
            currentPE = readPE();
            severity = readSeverity();
            goToSubmitterPage();
            currentAE = readSpecialActivityForAE();

            // Nothing to do when the ZE flag already matches
            if (currentZE != apar.getZE()) {
                // now set new ze, only if severity 1 or 2
                if (severity.equals("1") == false && severity.equals("2") == false) {
                    // Severity is checked for every ZE change, deletion included.
                    apar.setSeverity(Integer.parseInt("" + severity));
                    apar.setZE(currentZE);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "ZE can only be set for APAR's with either\nseverity 1 or severity 2\nApar seveirty is "
                                  + severity;
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_FLAGSET));
                }

                // ZE cannot be set while AE or PE is already flagged
                if (apar.getZE() != 'N' && //	ZE is being set
                    (currentAE == true || currentPE == true)) {
                    // Only setting or changing ZE is refused while AE or PE is on; deleting ZE is
                    // not.
                    apar.setPE(currentPE);
                    apar.setZE(currentZE);
                    apar.setAE(currentAE);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set ze \n";
                    messageText = messageText + "Apar is already flagged PE or AE.\n";
                    messageText = messageText + "AE,PE,ZE are mutually exclusive.\n";
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_FLAGSET));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();

                // fill in the flag option
                if (currentZE == 'N') {
                    // Flag options: with no ZE in Retain, C or D sets it. With one set, E deletes
                    // it, and F or G changes it depending on whether the current value is C.
                    if (apar.getZE() == 'C') {
                        Tn3270.writeStringToHost("C", 22, 10);
                    } else {
                        Tn3270.writeStringToHost("D", 22, 10);
                    }
                } else { // currentZE is defined
                    if (apar.getZE() == 'N') { //	delete ZE code path
                        Tn3270.writeStringToHost("E", 22, 10);
                    } else if (currentZE == 'C') {
                        Tn3270.writeStringToHost("F", 22, 10);
                    } else {
                        Tn3270.writeStringToHost("G", 22, 10);
                    }
                }

                // finished with update
                issueEnter("FLAGSET COMPLETED.");
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateHiper - Sets or removes the hiper flag of the APAR in Retain. The APAR state in
     * Retain must match the state of the apar parameter. Hiper cannot be set while special
     * attention is flagged. An APAR that is not closed also gets its affected release and
     * hiper relief entered.
     *
     * @param apar Apar object
     *
     * @throws RetainException  thrown upon any exception from Retain
     * @throws InterruptedException
     */
    public static void updateHiper(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            String currentState = null;
            boolean currentSpecAttn = false;
            String currentHiper = null;
            String messageText = null;
            String hiperRelief = null;
            boolean closed = false;
            directRecordRead(apar.getName());
            // read the APAR state and the hiper flag from Retain
            currentState = readStatus();
            currentHiper = readHiper();

            // Check whether Apar is changed in Retain, for example the Apar is closed
            if (currentState.equalsIgnoreCase(apar.getState().getString()) == false) {
                // When Retain's state differs from the APAR's, the APAR takes Retain's state and
                // hiper flag, is committed, and ErrorID INVALID_APAR_STATE ends the update.
                apar.setHiperFlag(currentHiper);
                apar.setState(new AparState(currentState));
                apar.writeToDB();
                Database.commit();
                messageText = "FlagSet Hiper falied Apar  " + apar.getName() + " failed  ";
                messageText = messageText + "due to Invalid Apar State'" + currentState + "' \n";
                throw new RetainException(messageText,
                                          new ErrorID(ErrorID.INVALID_APAR_STATE));
            }

            if (currentState.equalsIgnoreCase("CLOSED")) {
                closed = true;
            } else if (currentState.equals(AparState.getString(AparState.OPEN))) {
                // An APAR in state AparState.getString(AparState.OPEN) is receipted first when it
                // is not receipted yet.
                if (checkIfAparReceipted() == false)
                    receiptApar();
            }

            // then check if the hiper value equals the value in the apar
            if (currentHiper.equalsIgnoreCase(apar.getHiperFlag()) == false) {
                // hiper cannot be set while special attention is set
                currentSpecAttn = readSpecAttn();
                // Only setting hiper is refused while special attention is on; removing hiper is
                // not.
                if (((currentSpecAttn == true) && apar.getHiperFlag().equalsIgnoreCase("Y") == true)) {
                    apar.setSpecAttnFlag(currentSpecAttn);
                    apar.setHiperFlag(currentHiper);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set hiper\n";
                    messageText = messageText + "because special attention is flagged.\n";
                    messageText = messageText + "exclusive.\n";
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_FLAGSET));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();

                if (apar.getHiperFlag().equalsIgnoreCase("Y")) {
                    Tn3270.writeStringToHost("H", 22, 10);
                    issueEnter("HIPER symptom flags");

                    // Clears the symptom codes on the screen before entering the APAR's own.
                    clearHiperSymptomCode(apar);
                    enterHiperSymptomCode(apar, "");
                    // Closed APARs skip the affected-release screen. Open ones enter release and
                    // relief once "affected release" appears.
                    if (closed == false) {
                        Tn3270.writeCommandToHost("[enter]");
                        Tn3270.searchStrOnHost("affected release", true);
                        Tn3270.writeStringToHost(apar.getRetainRelName());
                        hiperRelief = apar.getHiperRelief().getString();
                        if (hiperRelief.equalsIgnoreCase("CIRCUMVENTION") == false) {
                            // The relief field takes 8 characters. Values other than
                            // "CIRCUMVENTION" go through padWithBlanks to 8, and "CIRCUMVENTION"
                            // (13 characters) is cut to "CIRCUMVE".
                            hiperRelief = padWithBlanks(hiperRelief, 8);
                        } else {
                            hiperRelief = hiperRelief.substring(0, 8);
                        }
                        Tn3270.writeStringToHost(hiperRelief);
                    }
                } else {
                    // Hiper is being unset.
                    // Regardless of the apar state, just delete it
                    Tn3270.writeStringToHost("I", 22, 10);
                    // The local symptom list is cleared and committed before Retain confirms the
                    // removal.
                    apar.getHiperSymptoms().clear();
                    apar.writeToDB();
                    Database.commit();
                }

                // Finish with issuing the command to the screen
                if (closed == true && apar.getHiperFlag().equals("N"))
                    issueEnterVerify("FLAGSET COMPLETED.");
                else
                    issueEnter("FLAGSET COMPLETED.");
            }
        } finally {
            MainMenu();
        }
    }

    /**
     * updateSpecAttn - Sets or removes the special attention flag of the APAR in Retain. The flag
     * is only changed when the APAR is CLOSED in Retain, and it cannot be set while hiper is
     * flagged.
     *
     * @param apar Apar Object
     *
     * @throws RetainException thrown upon any exception from Retain
     *
     * @throws InterruptedException
     */
    public static void updateSpecAttn(Apar apar)
        throws RetainException, InterruptedException, SQLException {

        try {
            String currentState = null;
            String currentHiper = null;
            boolean currentSpecAttn = false;
            String messageText = null;

            // Read state and spec Attn from Retain
            currentState = readStatus();
            // No record is opened here either; state and flag come from the record currently
            // shown.
            currentSpecAttn = readSpecAttn();

            // Check if the update on Special Attention has already been done
            if ((currentSpecAttn != apar.getSpecAttnFlag()) == true) {

                // Check whether the Apar is in CLOSED state in Retain.
                if (new AparState(currentState).getInt() != AparState.CLOSED) {
                    // Special attention changes only when Retain's state code is CLOSED, the state
                    // the message names. Otherwise the APAR takes Retain's state and flag,
                    // and ErrorID INVALID_APAR_STATE ends the update.
                    apar.setState(new AparState(currentState));
                    apar.setSpecAttnFlag(currentSpecAttn);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Incorrect APAR state, cannot set special\n attention because Apar is not CLOSED.";
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_APAR_STATE));
                }
                // get the hiper state from Retain
                currentHiper = readHiper();
                // Only setting special attention is refused while hiper is on.
                if ((apar.getSpecAttnFlag() == true) && currentHiper.equalsIgnoreCase("Y") == true) {
                    apar.setSpecAttnFlag(currentSpecAttn);
                    apar.setHiperFlag(currentHiper);
                    apar.writeToDB();
                    Database.commit();
                    messageText = "Flag mismatch, cannot set special\n";
                    messageText = messageText + "attention because hiper is flagged. \n";
                    messageText = messageText + "Hiper and Special Attention are mutually\n";
                    messageText = messageText + "exclusive.";
                    throw new RetainException(messageText,
                                              new ErrorID(ErrorID.INVALID_FLAGSET));
                }

                // Issue F command on main menu to get to flag page
                issueFlagset();
                if (apar.getSpecAttnFlag()) {
                    Tn3270.writeStringToHost("J", 22, 10);
                    issueEnter("Select one or more REASONS");
                    // The reason codes on the screen are cleared before the APAR's are entered.
                    clearSpecAttnSymptomCode(apar);
                    enterSpecAttnSymptomCode(apar);
                } else {
                    Tn3270.writeStringToHost("K", 22, 10);
                    // The local special-attention types are emptied and committed before Retain
                    // confirms the removal.
                    apar.getSpecAttnType().clear();
                    apar.writeToDB();
                    Database.commit();
                }

                // Finish with issuing the command to the screen
                issueEnter("FLAGSET COMPLETED.");
            }
        } finally {
            MainMenu();
        }
    }

	/*
	 * This class is responsible for performing actions against RETAIN.
	 */
	/**
	 * Populates special attention/symptom codes portion of create APAR panels
	 *
	 * @param  Apar (com.ibm.sdwb.bps.persistence)
	 * @exception RetainException
	 */
	public static void enterSpecAttnSymptomCode( Apar apar )
		throws RetainException, InterruptedException
	{
		Array specAttnTypes = apar.getSpecAttnType();
		ArrayIterator begin = specAttnTypes.begin();
		ArrayIterator end = specAttnTypes.end();

		while ( !begin.equals( end ) )
		{
			SpecAttnType specAttnSymptom = ( SpecAttnType ) begin.get();

			// Codes 1 to 5 each set one fixed screen field to "Y". Other codes write nothing, and
			// an empty array writes nothing.
			switch ( specAttnSymptom.getInt() )
			{
				case SpecAttnType.NEW_FUNCTION: Tn3270.writeStringToHost( "Y", 4, 18 ); break;
				case SpecAttnType.INSTALLABILITY: Tn3270.writeStringToHost( "Y", 5, 20 ); break;
				case SpecAttnType.SERVICEABILITY: Tn3270.writeStringToHost( "Y", 6, 20 ); break;
				case SpecAttnType.PERVASIVE: Tn3270.writeStringToHost( "Y", 7, 15 ); break;
				case SpecAttnType.XSYSTEM: Tn3270.writeStringToHost( "Y", 9, 13 ); break;
				default:
					// do nothing
			}

			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// A null keyword, or one whose int value is UNINITIALIZED, leaves the keyword fields
		// untouched.
		if ( ( keyword != null ) && ( keyword.getInt() != SpecAttnKeyword.UNINITIALIZED ) )
		{
			Tn3270.writeStringToHost( "Y", 8, 22 );
			Tn3270.writeStringToHost( keyword.getString(), 8, 36 );
		}
	}
	/**
	 * Updates APAR Abstract
	 *
	 * @param  abstractTitle This is the new Abstract
	 * @exception RetainException
	 */
	public static void updateAbstract( String abstractTitle ) 
		throws RetainException, InterruptedException
	{
		goToSummaryPage();

		// Status is read on the summary page before entering edit mode. The number of tabs to the
		// abstract field depends on it: 2 for one state, 3 for all others.
		String status = readStatus();

		issueEdit( "ENTER KEY" );

		if ( status.equals( AparState.getString( AparState.CLOSED ) ) ) 
			sendTabs( 2 );
		else 
			sendTabs( 3 );

		enterAbstract( abstractTitle );
		issueEnterVerify( "EDIT COMPLETED" );
	}
	/**
	 * Updates APAR Error Description
	 *
	 * @param  errorDescription This is the new Error Description
	 * @exception RetainException
	 */
	public static void updateErrorDescription( String errorDescription )
		throws RetainException, InterruptedException
	{
		int position = 0;
		int line = 1;
		int lineCount = 0;
		int stringIndex = 0;
		int maxLines = 11;
		String temp = "";

		goToSubmitterPage();
		issueEdit( "ENTER KEY" );

		// page forward until the "LOCAL FIX:" line is on screen
		Tn3270.writeCommandToHost( "[pf3]" );
		Tn3270.searchStrOnHost( "OPTIONS ALLOWED ARE:", true );
		try
		{
			position = Tn3270.searchStrOnHost( "LOCAL FIX:", false );
		} 
		catch ( RetainException x )
		{
		}
		// While "LOCAL FIX:" is absent, the search throws, so position stays 0. Each pass then
		// enters the next line number, 12, 23, 34 and so on, paging forward 11 lines at a time.
		while ( position == 0 )
		{
			line += 11;
			issueEnter( Integer.toString( line ) );
			try
			{
				position = Tn3270.searchStrOnHost( "LOCAL FIX:", false );
			}
			catch ( RetainException x )
			{
			}
		}
		// The position returned by the search is a screen offset. The three characters 14
		// positions before the "LOCAL FIX:" label are trimmed and sent after "1/".
		String localFixLine = Tn3270.readScreen( position - 14, 3 );
		Tn3270.writeStringToHost( "1/" + localFixLine.trim() );
		Tn3270.writeCommandToHost( "[pf2]" );
		Tn3270.searchStrOnHost( "PF11", true );
		Tn3270.writeCommandToHost( "[pf11]" );
		Tn3270.searchStrOnHost( "OPTIONS ALLOWED ARE:", true );
		Tn3270.writeCommandToHost( "1[pf9]" );
		Tn3270.searchStrOnHost( "PF11", true );

		// Text is sent in 64-character chunks, at most 11 per screen. For example, 1000 characters
		// give 15 full chunks plus one of 40. The first screen takes 11 chunks (704 characters),
		// then "13" is entered and the last 5 chunks follow. An empty description sends nothing
		// and goes straight to completion.
		line = 2;
		while ( errorDescription.length() > stringIndex )
		{
			String lineInput;
			for ( lineCount = 0; lineCount < maxLines && errorDescription.length() > stringIndex; lineCount++ )
			{
				if ( ( errorDescription.length() - stringIndex ) >= 64 )
				{
					lineInput = errorDescription.substring( stringIndex, stringIndex + 64 );
				}
				else
				{
					lineInput = errorDescription.substring( stringIndex );
				}
				Tn3270.writeStringToHost( lineInput );
				stringIndex += 64;
			}
			if ( errorDescription.length() > stringIndex )
			{
				line += 11;
				issueEnter( Integer.toString( line ) );
			}
		}
		issueCompleteVerify( "EDIT COMPLETED" );
	}

	public static void updateSeverity( String severity ) 
		throws RetainException, InterruptedException
	{
		issueTrans();
		try
		{
			issueTransType( "SC " + severity );		// severity change
			Tn3270.writeCommandToHost( "[pf11]" );
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", true );
		}
		catch ( RetainException re )
		{
			// Only a RetainException with error ID ECL_STRING_NOT_FOUND is absorbed. The completion
			// text must then already be on screen, because this search does not wait and throws if
			// the text is absent.
			if ( re.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND )
			{
				throw re;
			}
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", false );
		}
	}

	public static void updateOwner( String owner ) 
		throws RetainException, InterruptedException
	{
		issueTrans();	// get the transaction screen
		try
		{
			issueTransType( "AS " + owner );		// assign owner
			Tn3270.writeCommandToHost( "[pf11]" );
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", true );
		}
		catch ( RetainException re )
		{
			// Same error-ID ECL_STRING_NOT_FOUND tolerance as in updateSeverity.
			if ( re.getErrorID().getInt() != ErrorID.ECL_STRING_NOT_FOUND )
			{
				throw re;
			}
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", false );
		}
	}
	/**
	 * Updates APAR Interested Parties Page
	 *
	 * @param  Apar (com.ibm.sdwb.bps.persistence)
	 * @exception RetainException
	 */
	public static void updateInterestedPartiesPage( Apar apar ) 
		throws RetainException, InterruptedException
	{
		Array arrayOfStringsToSearch = new Array();
		String stringFound = null;

		// The PMR is looked up first by number, branch and country. The APAR is only edited when
		// "PRB REC" appears; "RECORD NOT FOUND" leads to error BAD_DATA_ENTERED.
		Tn3270.writeStringToHost( "n;1/r " + apar.getPmrNumber() + "," + apar.getBranch() + "," + apar.getCountry() );
		Tn3270.writeCommandToHost( "[enter]" );
		arrayOfStringsToSearch.add( "PRB REC" );
		arrayOfStringsToSearch.add( "RECORD NOT FOUND" );
		stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, true );
		if ( stringFound.equals( "PRB REC" ) )
		{
			directRecordRead( apar.getName() );
			goToInterestedPartiesPage();
			issueEdit( "ENTER KEY" );
			Tn3270.writeStringToHost( apar.getCustomerID(), 14, 57 );
			Tn3270.writeStringToHost( apar.getPmrNumber(), 15, 57 );
			Tn3270.writeStringToHost( apar.getBranch(), 21, 53 );
			Tn3270.writeStringToHost( apar.getCountry(), 22, 53 );
			issueEnterVerify( "EDIT COMPLETED" );
		}
		else
		{
			throw new RetainException( 
				"Update Interested Parties Page Error\n" +
				"PMR not found for \n" +
				"PMR Number: " +	apar.getPmrNumber()	+ "\n" + 
				"Branch Office: " +	apar.getBranch() + "\n" + 
				"Country: " + apar.getCountry() + "\n"
				, new ErrorID( ErrorID.BAD_DATA_ENTERED ) 
			);
		}
	}
	/**
	 * Adds PMR to APARs IP Page
	 *
	 * @param  apar Apar (com.ibm.sdwb.bps.persistence)
	 * @exception RetainException,InterruptedException,SQLException
	 */
	public static void addPmrToAparsIpPage( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		// No host or database work is done in no-op mode.
		if ( retainNoOp_ ) return;

		Array arrayOfStringsToSearch = new Array();
		String stringFound = null;
		String ipPages = null;
		String customerRep = null;
		String customerData = null;
		String messageText = null;
		int intIpPages = 0;

		AparIPPage aparIpPage = null;
		PmrView pmrView = null;

		arrayOfStringsToSearch.add( "INVALID" );
		arrayOfStringsToSearch.add( "NOT FOUND" );
		arrayOfStringsToSearch.add( "PARTIAL ENTRIES" );

		directRecordRead( apar.getName() );
		goToInterestedPartiesPage();
		// The two characters at row 17, column 79 hold the total IP page count. Non-numeric text
		// fails with error BAD_DATA_READ before anything is edited.
		ipPages = Tn3270.readScreen( 17, 79, 2 );
		try
		{
			intIpPages = Integer.parseInt( ipPages.trim() );
		}
		catch ( NumberFormatException nfe )
		{
			messageText = "Bad data read in Tn3270.readScreen( 17,79,2 ) - total IP Pages : " + ipPages ;
			throw new RetainException( messageText, new ErrorID( ErrorID.BAD_DATA_READ ) );
		}
		// With more than one page, the screen is moved to the page numbered by that total before
		// editing.
		if ( intIpPages != 1 )
		{
			Tn3270.writeStringToHost( "I/" + ipPages.trim() );
			issueEnter( "PG " + ipPages );
		}
		issueEdit( "ENTER KEY" );
		issuePF9( "CUST.#/PROB.#/NAME" );
		// The entry written to RETAIN is always the last element of the APAR's IP page array.
		aparIpPage = ( AparIPPage ) apar.getAparIPPage().back();
		pmrView = aparIpPage.getPmrView();

		// The customer, PMR and contact fields are joined with "/" and padded to 30 characters
		// before the following writes.
		customerData = padWithBlanks( aparIpPage.getCustomerID() + "/" + pmrView.getPmrNo() + "/" + aparIpPage.getContactUserID() , 30 );

		Tn3270.writeStringToHost( customerData );

		if ( aparIpPage.getCustomerRep() ) 
			customerRep = "Y";
		else 
			customerRep = "N";

		Tn3270.writeStringToHost( customerRep );
		Tn3270.writeStringToHost( pmrView.getBranch() );
		Tn3270.writeStringToHost( aparIpPage.getArea() );
		Tn3270.writeStringToHost( pmrView.getCountry() );

		try
		{
			issueEnter( "PF11" );
		}
		catch ( RetainException re )
		{
			// The rejected IP page entry is removed from the APAR and committed before the
			// exception is chosen. The database therefore drops it whichever exception is thrown.
			stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, true ); 

			apar.removeAparIPPage( aparIpPage );
			apar.writeToDB();
			Database.commit();
			if ( stringFound.equals( "INVALID" ) || stringFound.equals( "NOT FOUND" ) || stringFound.equals( "PARTIAL ENTRIES" ) )
			{
				messageText =
					"Bad data entered for IP page add \n" +
					"The Retain msg is:\n " +
					Tn3270.readScreen( 12, 2, 80 ) + "\n" + 
					"The data entered is as follows:\n" +
					"Customer #: " + aparIpPage.getCustomerID() + "\n" +
					"Pmr #: " + pmrView.getPmrNo() + "\n" +
					"Name: " + aparIpPage.getContactUserID() + "\n" +
					"Branch: " + pmrView.getBranch() + "\n" +
					"Region: " + aparIpPage.getArea() + "\n" +
					"Country: " + pmrView.getCountry() + "\n" ;
				throw new RetainException( messageText, new ErrorID( new ErrorID( ErrorID.BAD_DATA_ENTERED ) ) );
			}
			else
			{
				throw re;
			}
		}
		issueCompleteVerify( "EDIT COMPLETED" );
	}
	
	/**
	 * Determines whether the apar can be rerouted directly.
	 *
	 * @return true if you can directly reroute the apar, false if you cannot
	 */
	public static boolean checkIfReroutable()
		throws InterruptedException
	{
		try
		{
			// The search does not wait. A RetainException, meaning the text is absent, yields
			// false, but an InterruptedException still propagates.
			Tn3270.searchStrOnHost( "RR-REROUTE", false );
			return true;
		}
		catch ( RetainException re )
		{
			return false;
		}
	}
	
	/**
	 * RetainServer rerouteApar(): Reroutes the BPS APAR to the
	 *  Component, Retain Release in the Apar class.
	 * 
	 * @param    Apar apar
	 * @exception RetainException
	 * @see Apar,AparState
	 */
	public static void rerouteApar( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		if ( retainNoOp_ ) return;

		String aparNumber = apar.getName();
		String rerouteToComp = apar.getRerouteToComp();
		String rerouteToRel = apar.getRerouteToRel();
		apar.getRerouteUser();
		apar.getRerouteCTID();

		
		directRecordRead( aparNumber );
		String status = readStatus();

		// Only these three states allow a reroute. Otherwise the status read from RETAIN is stored
		// on the APAR and committed before throwing, so the database reflects the host's state.
		if (
		  !status.equals( AparState.getString( AparState.OPEN ) ) &&
		  !status.equals( AparState.getString( AparState.REACT ) ) &&
		  !status.equals( AparState.getString( AparState.REOP ) ) 
		)
		{
			apar.setState( new AparState( status ) );
 			apar.writeToDB();
			Database.commit();
			throw new RetainException( "Reroute Apar  " + apar.getName() + " failed " + 
				" due to Invalid Apar State'" + status + "' \n"
				, new ErrorID( ErrorID.INVALID_APAR_STATE ) );
		}

		// Get to the re-route screen
		if ( ! checkIfAparReceipted() )
		{
			issueTrans();
			issueTransType( "RT" );
			issueTransType( "AS 999999 UQ2" );
		}
		else
		{
			issueTrans();
			if ( ! checkIfReroutable() )
			{
				issueTransType( "AS 999999 UQ2" );
			}
		}

		String retainCommand = "rr " + apar.getRerouteCTID() + " " + apar.getRerouteToComp() + 
			"/" + apar.getRerouteUser() + "/" + apar.getRerouteToRel();
		Tn3270.writeStringToHost( retainCommand );
		try
		{
			issueCompleteVerify( "LIST COMPONENT" );
		} 
		catch ( RetainException re )
		{
			Array arrayOfStringsToSearch = new Array();
			arrayOfStringsToSearch.add( "COMPONENT NOT SUPPORTED" );
			arrayOfStringsToSearch.add( "INVALID RELEASE" );
			arrayOfStringsToSearch.add( "INVALID C/T" );
			arrayOfStringsToSearch.add( "CNCL (PF1) OR RE-ENTER TRANSACTION" );

			// The search does not wait, and each message is matched as a substring of the returned
			// text. The CNCL prompt is checked first.
			String stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, false );
			if ( stringFound.lastIndexOf( "CNCL (PF1) OR RE-ENTER TRANSACTION" ) != -1 )
			{
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel + " " +
					"failed", 
					new ErrorID( ErrorID.BAD_DATA_ENTERED ) );
			}
			else if ( stringFound.lastIndexOf( "COMPONENT NOT SUPPORTED" ) != -1 )
			{
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel +
					" failed because Retain Component " + rerouteToComp + " is invalid" ,
					new ErrorID( ErrorID.BAD_DATA_ENTERED ) );
			}
			else if ( stringFound.lastIndexOf( "INVALID RELEASE" ) != -1 )
			{
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel +
					" failed because Retain Release " + rerouteToRel + " is invalid" ,
					new ErrorID( ErrorID.BAD_DATA_ENTERED ) );
			}
			else if ( stringFound.lastIndexOf( "INVALID C/T" ) != - 1 )
			{ 
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel +
					" failed because Change Team ID " + apar.getRerouteCTID() + " is invalid" ,
					new ErrorID( ErrorID.BAD_DATA_ENTERED ) );
			}
		}
		Tn3270.writeStringToHost( apar.getRetainRelName() );
		issueEnter( "COMPONENT= " + rerouteToComp );
		Tn3270.writeStringToHost( rerouteToRel );
		try
		{
			issueCompleteVerify( "TRANSACTION(S) COMPLETED." );		
		} 
		catch ( RetainException re )
		{
			// On failure, control returns to the main menu before throwing, so the next operation
			// starts from a known screen.
			Tn3270.searchStrOnHost( "COGNIZER ERROR", false );
			MainMenu();
			throw new RetainException( "Reroute Apar  " + apar.getName() + 
				" failed " + " due to Cognizer error", new ErrorID( ErrorID.COGNIZER_ERROR ) );
		}
		MainMenu();
	}
	/**
	 * RetainServer feedback(): Adds the most recently added feedback of the
	 * APAR to the RETAIN APAR.
	 *
	 * @param    Apar apar
	 * @exception RetainException
	 * @see Feedback,Apar,AparState
	 */
	public static void feedback( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		if ( retainNoOp_ ) return;

		String date = "";
		Feedback fb;
		// At least one feedback entry is required. Only the most recently added one is sent.
		int size = apar.getFeedback().size();
		fb = ( Feedback ) apar.getFeedback().at( size - 1 );
		directRecordRead( apar.getName() );
		String status = readStatus();
		AparState currentState;
		currentState = new AparState( status );
		// Feedback is only allowed in the state whose int value is FIXTST. Any other status is
		// written back and committed before error INVALID_APAR_STATE is thrown.
		if ( currentState.getInt() != AparState.FIXTST )
		{
			apar.setState( new AparState( status ) ); 
 			apar.writeToDB();
			Database.commit();
			throw new RetainException( "Feedback Apar  " + apar.getName() + " failed " + 
				" due to Invalid Apar State'" + status + "' \n", 
				new ErrorID( ErrorID.INVALID_APAR_STATE ) );
		}
		else if ( fb.getDateApplied() == null )
		{
			// A missing applied date writes a single blank. Otherwise the date is formatted as
			// two-digit year, month and day separated by slashes.
			date = " ";
		}
		else
		{
			SimpleDateFormat df = new SimpleDateFormat( "yy/MM/dd" );
        	date = df.format( fb.getDateApplied() );
		}
		issueTrans();
		Tn3270.writeStringToHost( "FB " + fb.getResult().getString() );
		Tn3270.writeCommandToHost( "[enter]" );
		Tn3270.writeStringToHost( date, 8, 22 );
		Tn3270.writeStringToHost( fb.getFeedbackResultText(), 8, 44 );
		Tn3270.writeStringToHost( fb.getIbmRepName(),9,22 );
		Tn3270.writeStringToHost( fb.getBranchOffice(), 10, 17 );
		Tn3270.writeStringToHost( fb.getPhoneNumber(), 10, 34 );
		Tn3270.writeStringToHost( fb.getCountry(), 10, 62 );
		Tn3270.writeStringToHost( fb.getDetails(), 11, 8 );
		try
		{
			issueCompleteVerify( "TRANSACTION(S) COMPLETED." );
		}
		catch ( RetainException re )
		{
			Array arrayOfStringsToSearch = new Array();
			arrayOfStringsToSearch.add( "COGNIZER ERROR" );
			arrayOfStringsToSearch.add( "INVALID" );
			arrayOfStringsToSearch.add( "REQUIRED DATA OMITTED" );
			String stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, false );
			if ( stringFound.equalsIgnoreCase( "INVALID" ) || stringFound.equalsIgnoreCase( "REQUIRED DATA OMITTED" ) )
			{
				throw new RetainException( "Feedback Apar  " + apar.getName() + " failed " + 
					" due to Invalid Data ", new ErrorID( ErrorID.BAD_DATA_ENTERED ) );
			}
			else if ( stringFound.equalsIgnoreCase( "COGNIZER ERROR" ) )
			{
				throw new RetainException( "Feedback Apar  " + apar.getName() + " failed " + 
					" due to Cognizer error", new ErrorID( ErrorID.INVALID_APAR_STATE ) );
			}
		}
		finally
		{
			// The main menu is reached whether the transaction completed or failed.
			MainMenu();
		}
	}
	/**
	 * RetainServer fixtest(): Enters the temporary fix and comments of the
	 * APAR into RETAIN with the FT transaction.
	 *
	 * @param    Apar apar
	 * @exception RetainException
	 * @see Apar,AparState
	 */
	public static void fixtest( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		if ( retainNoOp_ ) return;

		String aparNumber = apar.getName();
		
		// An empty temporary fix is rejected before any host interaction. A null one throws a
		// NullPointerException here.
		if (  apar.getTemporaryFix().length() == 0 )
        {
            throw new RetainException( "Fixtest Apar  Apar " + apar.getName() + " failed " + 
                " due to Invalid TemporaryFix Data ", new ErrorID( ErrorID.BAD_DATA_ENTERED ) );

        }

		directRecordRead( aparNumber );
		String status = readStatus();
			
		// Same state rule as in rerouteApar: any other status is saved to the database and
		// committed before error INVALID_APAR_STATE is thrown.
		if (
		  !status.equals( AparState.getString( AparState.OPEN ) ) &&
		  !status.equals( AparState.getString( AparState.REACT ) ) &&
		  !status.equals( AparState.getString( AparState.REOP ) ) 
		)
		{
			apar.setState( new AparState( status ) );
 			apar.writeToDB();
            Database.commit();
            throw new RetainException( "Fixtest Apar  " + apar.getName() + " failed " +
                " due to Invalid Apar State'" + status + "' \n",
                new ErrorID( ErrorID.INVALID_APAR_STATE ) );
		}

		if ( ! checkIfAparReceipted() )
		{
			issueTrans();
			issueTransType( "RT" );
			issueTransType( "AS 999999 UQ2" );
		}
		else
		{
			issueTrans();
			if ( ! checkIfReroutable() )
			{
				issueTransType( "AS 999999 UQ2" );
			}
		}

		String retainCommand = "FT[enter]";
		
		Tn3270.writeCommandToHost( retainCommand );
		Tn3270.searchStrOnHost( "REQUIRED TEMPORARY FIX.", true );
		enterComments( apar.getTemporaryFix() );

		issueCompleteVerify( "COMMENTS:" );

		// Non-empty comments are entered and the transaction verified. Empty comments skip the
		// panel instead.
		if ( ! ( apar.getComments().equals( "" ) ) )
		{
			enterComments( apar.getComments() );

		try	
		{
			issueCompleteVerify( "TRANSACTION(S) COMPLETED." );
		} 
		catch ( RetainException re )
		{
			Tn3270.searchStrOnHost( "COGNIZER ERROR", false );
			MainMenu();
			throw new RetainException( "Fixtest Apar  " + apar.getName() + 
				" failed " + " due to Cognizer error"
				, new ErrorID( ErrorID.INVALID_APAR_STATE ) );
		}
		}
		else
		{
			issueBypassPanel( "TRANSACTION(S) COMPLETED." );
		}
		MainMenu();

	}

	/*
	* RetainServer is a wrapper for the TN3270 terminal emulation session
	* with the mainframe.
	**/
	public static void
	updateClosingText (Apar apar) throws RetainException, InterruptedException
	{
		if (retainNoOp_) return;

		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String aparNumber = apar.getName();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String modulesMacros = apar.getModMacsAsString();
		String srlData = apar.getSrls();
		String fixRelease = apar.getFixRelease();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String symptomCode = apar.getSymptomCode();
		String comments = apar.getComments();
		String messageToSubmitter = apar.getMessageToSubmitter();

		directRecordRead(aparNumber);

		String status = readStatus();
		// Closing text can only be updated while the APAR is in state CLOSED. getAS400PTFFromOPage
		// demands the same state.
		if(!status.equals(AparState.getString(AparState.CLOSED)))
		{
			throw new RetainException("Update closing text for Apar " + apar.getName() + " failed "
			+ " due to Invalid Apar  state \n" + "Apar State = " + status,new ErrorID(ErrorID.INVALID_APAR_STATE));
		}

		// This check runs before any transaction is typed, so a rejected message leaves the host
		// record untouched. A null message throws NullPointerException here.
		if(messageToSubmitter.trim().length() == 0)
		{
			throw new RetainException("Update closing text for Apar " + apar.getName() + " failed "
			+ " due to Invalid"+" 'Message To Submitter' text ",new ErrorID(ErrorID.BAD_DATA_ENTERED));
		}


		//Now TYPE in next status. The current status has already been
		//checked against the criteria for Close
	 	issueTrans();
	
		Tn3270.writeCommandToHost("FL[enter]");
		Tn3270.searchStrOnHost("FREL:", true);
		Tn3270.writeStringToHost(fixRelease);


		try
		{
			// A failure to reach the summary panel is reported as a bad fix release, and the
			// original exception is dropped.
			issueCompleteVerify("PROBLEM SUMMARY:");
		}
		catch(RetainException re)
		{
			String searchString = "INVALID RELEASE";
			Tn3270.searchStrOnHost(searchString, false);
			
			throw new RetainException("Update closing text for Apar " + apar.getName() + " failed "
			+ " due to Invalid 'FixRelease ' " + fixRelease,new ErrorID(ErrorID.BAD_DATA_ENTERED));
		}


		
	
		int linecount = 0;
		int i = 0;

		StringBuffer aparText = new StringBuffer();
		// Each panel step below waits for the header of the next panel. The steps must therefore
		// follow the host's panel order: summary, conclusion, temporary fix, comments,
		// modules/macros, SRLs, circumvention, message to submitter. An empty field bypasses its
		// panel rather than entering blank text.
		String aparText1 = formatProblemSummary(usersAffected, problemDescription, recommendation, problemSummary);

						
		if (aparText1.equals(""))
		{
			issueBypassPanel("PROBLEM CONCLUSION:");
		}
		else
		{
			enterComments(aparText1, "PROBLEM CONCLUSION:");
		}

		
		if (problemConclusion.equals(""))
		{
			issueBypassPanel("TEMPORARY FIX:");
		}
		else
		{
			enterComments(problemConclusion, "TEMPORARY FIX:");
		}

		
		if(temporaryFix.equals(""))
		{
			issueBypassPanel("COMMENTS:");
		}
		else
		{
			enterComments(temporaryFix, "COMMENTS:");
		}


		if(comments.equals(""))
		{
			issueBypassPanel("MODULES/MACROS:");
		}
		else
		{
			enterComments(comments, "MODULES/MACROS:");
		}


		if(modulesMacros.equals(""))
		{
			issueBypassPanel("SRLS:");
		}
		else
		{
			enterMultipleFields(modulesMacros, 8, 68 ,60);
			issueCompleteVerify("SRLS:");
		}

	
		if(srlData.equals(""))
		{
			issueBypassPanel("CIRCUMVENTION:");
		}
		else
		{
			enterMultipleFields(srlData, 10, 49 ,50);
			issueCompleteVerify("CIRCUMVENTION:");
		}

	
		if(circumvention.equals(""))
		{
			issueBypassPanel("MESSAGE TO SUBMITTER:");
		}
		else
		{
			enterComments(circumvention, "MESSAGE TO SUBMITTER:");
		}

	

		//Fill Message To Submitter--- Verify Transaction Success
		
		if( symptomCode.equals("NF") | symptomCode.equals("AI") )
		{
			enterComments(messageToSubmitter, "TRANSACTION(S) COMPLETED.");
		}
		else
		{
			enterComments(messageToSubmitter, "BLG1B104");
	
			issueBypassStructurePanel("BLG1B900");
	
			enterMenuOption("6", "TRANSACTION(S) COMPLETED.");
		}

		//Return to main menu
		MainMenu();
	}
	
	
	public static int
	getNoOfProblemSummaryLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "PROBLEM SUMMARY:","PROBLEM CONCLUSION:");
	}
	
	public static int
	getNoOfProblemConclusionLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "PROBLEM CONCLUSION:","TEMPORARY FIX:");
	}
	
	public static int
	getNoOfTemporaryFixLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "TEMPORARY FIX:","COMMENTS:");
	}
	
	
	public static int
	getNoOfCommentsLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "COMMENTS:","MODULES/MACROS:");
	}
	
	public static int
	getNoOfModulesAndMacroLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "MODULES/MACROS:","SRLS:");
	}
	
	public static int
	getNoOfSrlsLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "SRLS:","RTN CODES:");
	}
	
	public static int
	getNoOfCircumventionLines(String aparName) throws RetainException, InterruptedException
	{
		return getNoOfTextLines(aparName, "CIRCUMVENTION:","MESSAGE TO SUBMITTER:");
	}
	
	public static int
	getNoOfMessageToSubmitterLines(String aparName) throws RetainException, InterruptedException
	{
		// No header follows the message, so counting only stops early if this exact text appears
		// in column 2; otherwise it runs to the last page.
		return getNoOfTextLines(aparName, "MESSAGE TO SUBMITTER:","@#$%^&@#$%");
	}



	/**
	* Method is used to get number of lines under one text header of an Apar,
	* counted on the pages shown after the E command
	* @param <code>aparName</code> the name of the Apar 
	* @param <code>beginHeader</code> header where counting starts
	* @param <code>endHeader</code> header where counting stops
	* 
	**/

	public static int
	getNoOfTextLines(String aparName,String beginHeader,String endHeader) throws RetainException, InterruptedException
	{
		Tn3270.writeCommandToHost("E[enter]");
		try
		{
			Tn3270.searchStrOnHost("PROBLEM SUMMARY:", true);
		}
		catch(RetainException re)
		{
			String msg = " While reading Problem Summary pages " + re.getMessage();
			throw new RetainException(msg,re.getErrorID());
		}
		
		int noofpages = 0;
		int activepagecount = 0;
		boolean done = false;
		boolean countlines = false;
		
		int pageCount = 0;
		// The page count sits in two characters at row 17, column 79. Anything non-numeric throws
		// NumberFormatException.
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		pageCount = new Integer(pageNum).intValue();
		
		for(int i=0;i<pageCount;i++)
		{
			for( int j = 14;j<24;j++)
			{
				// Rows are counted before the header test. The begin header row is not counted,
				// but the end header row is. One is then subtracted for each page crossed.
				// Example: begin on page 1 row 20 and end on page 2 row 17 counts rows 21–23 and
				// 14–17, which is 7, minus 1 page, so 6 is returned.
				if(countlines) noofpages++;
				String begin_header = Tn3270.readScreen(j, 2,beginHeader.length()+1);
				begin_header = begin_header.trim();

				String end_header = Tn3270.readScreen(j, 2,endHeader.length()+1);
				end_header = end_header.trim();

				if(begin_header.equals(beginHeader))
				{
					countlines = true;
				}
				else if(end_header.equals(endHeader))
				{
					done = true;
					break;
				}
			}
			if(countlines && !done)activepagecount++;

			if(done)
			{
				// Returns with the screen still on the page holding the end header.
				return noofpages-activepagecount;
			}
			else
			{
				Tn3270.writeCommandToHost("[enter]");
			}
		}

		return noofpages;
	}



	/**
	* Method is used to read Feedback from Retain and store it in and 
	* object called Feedback
	**/

	public static void
	readFeedbackPages (Apar apar) throws RetainException, InterruptedException
	{

		int curFedbackSize = apar.getFeedback().size();
		//Read All results in present KPage and
		//insert into Arrays
		//since Feedback pages may start in middle of a
		//KPage
		Array resutltTextArray = readFeedbackResultTextForFeedback();

	
		Tn3270.writeStringToHost("F/" + curFedbackSize);
		Tn3270.writeCommandToHost("[enter]");
		
		//Searching for the FEEDBACK
		Array arrayOfStringsToSearch = new Array();
		arrayOfStringsToSearch.add("FEEDBACK");
		arrayOfStringsToSearch.add("** REQUESTED PAGE NOT AVAILABLE **");
		String stringFound =  Tn3270.searchForMultipleStringsOnHost(arrayOfStringsToSearch, true);
		
		
		if(stringFound.equals("** REQUESTED PAGE NOT AVAILABLE **"))
		{
			//page not there so no feedback
			return;
		}

		
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		int pageCount = new Integer(pageNum).intValue();
			
		// Stops early when every page is already stored, so repeated calls add no duplicates.
		if(pageCount <= curFedbackSize)return;

		
		//read only the feedback pages that are not stored yet
		for(int i=curFedbackSize;i<pageCount;i++)
		{
				if(i>0)
				{	
					int page = i+1;
					// One-digit pages get two spaces so the page number keeps the same width. For
					// example, page 5 gives "PG  5" and page 12 gives "PG 12". Page 1 needs no
					// command because F/ already shows it.
					if(i+1 > 9)
					{
						issueEnter("PG " + page);
					}
					else
					{
						issueEnter("PG  " + page);
					}
					
				}
				Feedback fb = readFeedbackData();
				FeedbackResult fbr = new FeedbackResult(((String)resutltTextArray.at(i)).trim());
				fb.setResult(fbr);
				apar.getFeedback().add(fb);
		}
	}

	/**
	* Method is used to read Feedback Results corresponding to each
	* feedback of one Apar
	**/
	
	public static Array
	readFeedbackResultTextForFeedback() throws RetainException,InterruptedException
	{
		Array array = new Array();		
		issueKPage("TRACKING");
		
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		int pageCount = new Integer(pageNum).intValue();
		
		for(int i=0;i<pageCount;i++)
		{
			if(i>0)
			{	
				int page = i+1;
				if(i+1 > 9)
				{
					issueEnter("PG " + page);
				}
				else
				{
					issueEnter("PG  " + page);
				}
				
			}
			for(int j=14;j<=23;j++)
			{
				String statusDetail = Tn3270.readScreen(j,2,8);
	
				// A blank row ends the scan of this page only; later pages are still read.
				if(statusDetail.equals("")) break;
				if(statusDetail.trim().equals("FEEDBACK"))
				{
					String arrayEntry= Tn3270.readScreen(j,31,5);
					array.add(arrayEntry.toLowerCase());
				}
			}
		}
		return array;
	}




	/** 
	* Method to read the Feedback
	* @return object of Feedback 
	**/
	public static Feedback
	readFeedbackData() throws RetainException,InterruptedException
	{
		String date = Tn3270.readScreen(14,11,8);
		date = date.trim();

		String entryDate = Tn3270.readScreen(14,33,8);
		entryDate = entryDate.trim();

		String result = Tn3270.readScreen(14,51,5);
		result = result.trim();

		String country = Tn3270.readScreen(14,62,3);
		country = country.trim();

		String repName = Tn3270.readScreen(15,2,30);
		repName = repName.trim();

		String branch = Tn3270.readScreen(15,40,3);
		branch = branch.trim();

		String phone = Tn3270.readScreen(15,53,12);
		phone = phone.trim();

		String details1 = Tn3270.readScreen(16,2,64);
		String details2 = Tn3270.readScreen(17,2,64);
		String details3 = Tn3270.readScreen(18,2,64);
		String details4 = Tn3270.readScreen(19,2,64);
		String details5 = Tn3270.readScreen(20,2,64);
		String details6 = Tn3270.readScreen(21,2,64);
		String details7 = Tn3270.readScreen(22,2,64);
		String details8 = Tn3270.readScreen(23,2,64);

		Feedback fb = new Feedback();

		fb.setFeedbackResultText(result);
		fb.setIbmRepName(repName);
		fb.setBranchOffice(branch);
		//Remove slashes from the phone number

		String phoneno = new String();
		int i;


		// Slashes are removed and anything past ten characters is dropped. For example,
		// "123/456/7890/12" becomes "1234567890".
		for ( i = 0;i<phone.length();i++ )
		{
			if (phone.charAt(i) != '/')
			{
			phoneno += phone.charAt(i);
			}
		}

		//throwing Away the Extension Number
		if(phoneno.length() > 10)
		{
			phoneno = phoneno.substring(0,10);
		}
				
		fb.setPhoneNumber(phoneno);
		fb.setCountry(country.trim());

		Date date1 = new Date();

 		try
		{
			SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd");
			df.setLenient(false);

			ParsePosition pos = new ParsePosition(0);
	
			// parse with a ParsePosition returns null instead of throwing on bad input, so an
			// unparseable entry date stores null. Two-digit years are placed by SimpleDateFormat
			// relative to the current date.
			date1 = df.parse(entryDate,pos);
	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		fb.setDateApplied(date1);

		// The rows are joined untrimmed, so any padding from each screen row stays in the details.
		fb.setDetails( details1 + details2 + details3 + details4 + details5 + details6 + details7 + details8 );
		
		return fb;
	}





	/**
	* Method Used to read SubmitterPage
	* @return String containing local fix
	**/

	public static String
	readLocalFix() throws RetainException, InterruptedException
	{
		goToSubmitterPage();

		String localfix = "";

		localfix = readLines("LOCAL FIX:","PROBLEM SUMMARY:",64,1);
		return localfix;
	}



	/**
	* Method is used to read Lines of Known Page
	* @param <code>beginHeader</code> start Text of the known text
	* @param <code>endHeader</code> end Text of the known text
	* @param <code>length</code> number of character to read per line
	* @param <code> headerlocation </code> location of text 
	* @return <code>String</code> the string 
	**/
	public static
	String readLines(String beginHeader,String endHeader,int length,int headerlocation) throws RetainException, InterruptedException
	{
		StringBuffer buffer = new StringBuffer();
		int noofpages = 0;
		boolean done = false;
		boolean readlines = false;
		boolean readfirstline = true;
		
		int pageCount = 0;
		String pageNum = Tn3270.readScreen(17,79,2);
		pageNum = pageNum.trim();
		pageCount = new Integer(pageNum).intValue();
		

		// With headers in column 2, the begin header row itself is skipped. With headers in column
		// 69, that row is read too.
		if (headerlocation == 1)
		{
		readfirstline = false;
		}
		
		for(int i=0;i<pageCount;i++)
		{
			for( int j = 14;j<24;j++)
			{
				String begin_header = null;
				String end_header = null;
				if(headerlocation == 1)
				{
					begin_header = Tn3270.readScreen(j, 2,beginHeader.length()+1);
					begin_header = begin_header.trim();

					end_header = Tn3270.readScreen(j, 2,endHeader.length()+1);
					end_header = end_header.trim();
					
					
				}
				else if (headerlocation == 0)
				{
					begin_header = Tn3270.readScreen(j, 69,beginHeader.length()+1);
					begin_header = begin_header.trim();
					
					end_header = Tn3270.readScreen(j, 69,endHeader.length()+1);
					end_header = end_header.trim();
					
				}
				if(begin_header.equals(beginHeader))
				{
					readlines = true;
				}

				if(readlines)
				{
					if (readfirstline == false )
					{
						readfirstline = true;
					}
					else
					{
						// This appends before the end header test, so a row that is both read and
						// the end header is included.
						buffer.append(Tn3270.readScreen(j, 2, length));
					}
				}

				if(end_header.equals(endHeader))
				{
					return buffer.toString();
				}
			}
			
			// Pages are advanced with [enter] up to the page count read at the start. If the end
			// header never appears, everything gathered is returned.
			Tn3270.writeCommandToHost("[enter]");
		}
		
		
		return buffer.toString();
		
	}
	



	/**
	* Method Used to update LocalFix 
	* @param <code>localFix</code> String to be entered in LOCAL FIX
	**/
	public static void
	updateLocalFix(String localFix) throws RetainException,InterruptedException
	{

		int position=0;
		int line = 1;
		int lineCount = 0;
		int stringIndex = 0;
		int maxLines = 11;
		String lastLine = "";
		String temp = "";

		goToSubmitterPage();
		
		issueEdit("ENTER KEY");


		Tn3270.writeCommandToHost("[pf3]");

		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		
		position = Tn3270.searchStrOnHost("LAST LINE=", false);
		
		lastLine = Tn3270.readScreen(position + 12,3).trim();
		
		position = 0;	
		try
		{
			position = Tn3270.searchStrOnHost("LOCAL FIX:", false);
		}
		catch(RetainException x)
		{

		}
		// Lines are paged 11 at a time (1, 12, 23, …) until the LOCAL FIX: label shows on screen.
		while(position==0)
		{
			line += 11;
			issueEnter(Integer.toString(line));
			try
			{
				position = Tn3270.searchStrOnHost("LOCAL FIX:", false);
			}
			catch(RetainException x)
			{

			}

		}
		// Reads the line number printed 14 positions before the label. Typing starts from that
		// line.
		String localFixLine = Tn3270.readScreen(position - 14,3);


		Tn3270.writeStringToHost (localFixLine.trim() + "/" + lastLine);
		Tn3270.writeCommandToHost("[pf2]");
		Tn3270.searchStrOnHost("PF11", true);
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		Tn3270.writeCommandToHost("[pf6]");
		Tn3270.searchStrOnHost("PF11", true);
		line = Integer.parseInt(localFixLine.trim());
		
		while (localFix.length() > stringIndex)
		{
			// Text goes in 64-character slices, 11 per screen, and then jumps 11 lines on. For
			// example, 800 characters make 13 slices: 11 on the first screen and 2 after the jump.
			for (lineCount=0; lineCount < maxLines && localFix.length() > stringIndex; lineCount++, stringIndex += 64)
			{
				String lineInput;
				if (localFix.length() - stringIndex >= 64)
				{
				lineInput=localFix.substring(stringIndex, stringIndex + 64);
				}
				else
				{
				lineInput=localFix.substring(stringIndex);
				}
				Tn3270.writeStringToHost(lineInput);				
			}
		
			if (localFix.length() > stringIndex)
			{
				line += 11;
				issueEnter(Integer.toString(line));
			}
		}	

		issueCompleteVerify("EDIT COMPLETED");
		
	}
	

	/**
	* Method Used to update Scratchpad
	* @param <code>scratchpad</code> String to be entered in the scratchpad
	**/
	public static void
	updateScratchpad(String scratchpad) throws RetainException,InterruptedException
	{
		int position=0;
		int line = 1;
		int lineCount = 0;
		int stringIndex = 0;
		int maxLines = 11;
		String lastLine = "";
		String temp = "";
		String lineInput=null;

		goToScratchpadPage();		

		issueEdit("OPTIONS ALLOWED ARE:");
		lastLine= Tn3270.readScreen(9,75,3);
		lastLine=lastLine.trim();
		
		Tn3270.writeCommandToHost("[tab]");
		// The scratchpad must hold at least 64 characters, or substring throws
		// StringIndexOutOfBoundsException. These first 64 fill the first line on their own.
		Tn3270.writeStringToHost(scratchpad.substring(0, 64));
		Tn3270.writeCommandToHost("[enter]");
		Tn3270.searchStrOnHost("PF11", true);
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		Tn3270.writeStringToHost("2/" + lastLine);
		Tn3270.writeCommandToHost("[pf2]");
		Tn3270.searchStrOnHost("PF11", true);
		Tn3270.writeCommandToHost("[pf11]");
		Tn3270.searchStrOnHost("OPTIONS ALLOWED ARE:", true);
		Tn3270.writeCommandToHost("[pf6]");
		Tn3270.searchStrOnHost("PF11", true);
		line = 1;
		scratchpad=scratchpad.substring(64);
	
		// 6976 is 109 × 64, which matches the 109-line cap below, so 110 lines at most are
		// written.
		if(scratchpad.length()>6976)
		{
			scratchpad = scratchpad.substring(0,6976);
		}

		String spData = StringUtilities.formatStringWithNewlinesWithoutTrimming(scratchpad, 64);
		StringTokenizer st = new StringTokenizer(spData, "\n");
			
		int loop = st.countTokens();
		
		if(st.countTokens() > 109)
		{
			loop = 109;
		}

		for(int i = 1; i <= loop; i++)
		{
			String spLine = st.nextToken();
			Tn3270.writeStringToHost(spLine);

			// After every 11 lines the next line number is entered. For example, after line 11 it
			// enters "12", and after 22 it enters "23".
			if((i%11)==0)
			{
				issueEnter(Integer.toString(i+1));
			}
		}		 

		issueCompleteVerify("EDIT COMPLETED");
	}
	


	/**
	* Method Used to read scratchpad
	* @return String containing scratchpad
	**/

	public static String
	readScratchpad() throws RetainException, InterruptedException
	{
		goToScratchpadPage();

		String scratchpad = "";

		scratchpad = readLines("","TRACKING",64,0);
		return scratchpad;
		
	}
	

	/**
	* Method is used to read the PTF(s) requested on the O Page
	* @return array of PTF names
	**/
	public static Array
	readRequestedPTF(Tn3270Session session) throws RetainException, InterruptedException
	{
		String beginHeader = "PTF RQSTD:";
		String endHeader = "APAR FIXED BY:";

		StringBuffer buffer = new StringBuffer();
		boolean done = false;
		int length = 63;
		Array array = new Array();
		
		while(!done)
		{
			String lastpage = session.readScreen(11,42,9);
			lastpage = lastpage.trim();


			if(lastpage.equals("LAST PAGE"))
			{
				done = true;
			}
			
			// Only rows 14–22 are scanned. Each row before the end header is kept, including the
			// header row itself.
			for( int j = 14;j<23;j++)
			{
				String begin_header = session.readScreen(j, 2,beginHeader.length()+1);
				begin_header = begin_header.trim();

				String end_header = session.readScreen(j, 2,endHeader.length()+1);
				end_header = end_header.trim();
				
				if(end_header.equals(endHeader))
				{
					done = true;
					break;
				}

				buffer.append(session.readScreen(j, 2,length).trim());
				buffer.append(" ");
			}
			// A page flagged LAST PAGE is still read before the loop stops.
			if(done)break;

			session.writeCommandToHost("[enter]");
		}

		String ptfstring = buffer.toString();

		// Drops everything up to the first colon, which removes the "PTF RQSTD:" label. For
		// example, "PTF RQSTD: A B " yields A and B. With no colon, the whole text is kept.
		ptfstring = ptfstring.substring(ptfstring.indexOf(':')+1);

		StringTokenizer st = new StringTokenizer(ptfstring);

		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			array.add(token);
		}

		return array;
	}
	
	

	

	/**
	* Method is used to read Requested PTFs on O Page and 
	* send PTF of the release reqd back
	* @param <code>aparNumber</code> name of the Apar
	* @param <code>relname</code> name of the release
	* @return <code>String</code> name of PTF 
	* 
	**/
	
	public static String
	getAS400PTFFromOPage(Tn3270Session session, String aparNumber, String relname) throws RetainException, InterruptedException
	{
		// Locking the session keeps other callers from typing into the same screen midway through
		// the sequence.
		synchronized(session)		
		{

			directRecordRead(session, aparNumber);
			
			String status = readStatus(session);
			AparState currentState = new AparState(status);
	
			if(currentState.getInt() != AparState.CLOSED)
			{
				throw new RetainException("Read PTF for Apar  " + aparNumber + " failed  due to Invalid Apar State'"
				+ status + "' \n",new ErrorID(ErrorID.INVALID_APAR_STATE));
			}
	
				String ptf = "";
	
			goToOPage(session);
	
			// The full list is read first, because each record read below leaves the O page.
			Array array = readRequestedPTF(session);
	
			String ptfrel;
			String ptfname;
		
			String ptftoreturn = "";
			for(int i=0;i<array.size();i++)
			{
				ptfname = (String)array.at(i);
	
				directRecordRead(session, ptfname);
	
				ptfrel = session.readScreen(1,58,3).trim();
				
				// If several PTFs match the release, the last one wins. If none match, "" is
				// returned.
				if(ptfrel.equals(relname))
				{
					ptftoreturn = ptfname;
				}
			}
	
			// Not reached when an exception is thrown, so the session may be left off the main
			// menu.
			MainMenu(session);
	
			return ptftoreturn;
		}
	}
	

	public static String
	routeAS400PTF(Tn3270Session session, String aparNumber,String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		
		return routeAS400PTF(session, aparNumber, retainReleaseName, "") ;		

	}

  /*
   * A library of methods to interact with the IBM Service Retain System
   * through tn3270 screen scraping. The API is not quite generic: you pass
   * Apar's to it, for example.
   */
  //--------------------------------------------------------------------------

  /**
   * Routes an APAR to the AS/400 for the retain release. The return value
   * is the PTF number of the PTF that was generated to cover the APAR
   * assigned.
   */
  public static String routeAS400PTF
    (Tn3270Session session, String aparNumber, String retainReleaseName, String fileset)
    throws RetainException, InterruptedException, SQLException
  {
    // In no-op mode a single space is returned as the PTF number, not an empty string, and the
    // screens are never touched.
    if(retainNoOp_)return " ";

    // The route is a multi-screen sequence, so the session is held for its whole length to keep
    // other threads from typing into the same screens midway.
    synchronized (session) {

      directRecordRead(session, aparNumber);

      //wait for the record read to come up and then re-read the status and severity
      String status = readStatus(session);
      String severity = readSeverity(session);
      StringBuffer severityBuffer = new StringBuffer(severity);

      // Only an APAR whose status reads as state CLOSED can be routed; anything else fails with
      // error INVALID_APAR_STATE before any route command is sent.
      if(!status.equals(AparState.getString(AparState.CLOSED))){
        throw new RetainException(
                  "Route Apar "+aparNumber
                  + " failed "
                  + " due to Invalid Apar State'"+status+"' \n"
                  ,new ErrorID(ErrorID.INVALID_APAR_STATE));
      }

      issueRoute(session);
      issueRouteOption(session, "D", "ROUTE TYPE");

      //Set Retain keyword for severity.
      char temp = severity.charAt(0); //# as a char
      // Severity is shifted one level: 1 becomes X, 2 becomes 1, 3 becomes 2, 4 becomes 3, so "3"
      // is sent as "2". Any other first character is sent unchanged, and an empty severity throws
      // here.
      switch(temp){//cant cat temp+1, its an int!
        case '1': severityBuffer.setCharAt(0,'X');break;
        case '2': severityBuffer.setCharAt(0,'1');break;
        case '3': severityBuffer.setCharAt(0,'2');break;
        case '4': severityBuffer.setCharAt(0,'3');break;
      }
      session.writeStringToHost(severityBuffer.toString());

      //Depending on the PMR value, certain fields must be entered. Otherwise the
      //screen moves, and re-directs the customers info to the PMR field.
      String tempPmr = session.readScreen(3,60,3);
      // When RETAIN shows N/A the PMR, branch and customer fields are absent, and writing them
      // would land the text in the wrong fields.
      if(!tempPmr.equals("N/A")){//Retain screens uses N/A when a field is not NEEDed
        Apar apar = new Apar(aparNumber);
        String problemNumber = apar.getPmrNumber();
        String branchOffice = apar.getBranch();
        String customerId = apar.getCustomerID();
        // A blank PMR number is sent as "99999" so the required field is never left empty.
        if(problemNumber ==null || problemNumber.trim().equals("")){
          session.writeStringToHost("99999",3,60);
        }else{
          session.writeStringToHost(problemNumber,3,60);
        }
        session.writeStringToHost(branchOffice,7,27);
        session.writeStringToHost(customerId,8,56);
      }

      //Release Field.
      session.writeStringToHost(retainReleaseName,4,34);

      issueEnterVerify(session, "ROUTE COMPLETE - NEW RECORD NUMBER IS ");

      //grab the ROUTE COMPLETE INFO SO THAT WE CAN GRAB THE FIXID(PTF NUMBER)
      int screenPosition = session.searchStrOnHost("ROUTE COMPLETE - NEW RECORD NUMBER IS ", false);
      // The PTF number is the 8 characters right after the message; with the message at position
      // p, reading starts at p + 38, the message's length.
      String fixId = session.readScreen(screenPosition+"ROUTE COMPLETE - NEW RECORD NUMBER IS ".length(),8);

      return fixId.trim();
    }//end synchronized
  }

  /**
   * Reads the specified PTF and issues the close command on it, so that
   * the PTF can be 'cancelled' (closed in Retain). Returns the comments to enter:
   * BPS_CANCELED_PTF when none are given.
   */

  public static String issueCancelPTF(Tn3270Session session, String ptfNumber, String comments)
                      throws RetainException, InterruptedException{
    synchronized (session) {

      String comnts = "";
      if(comments==null || comments.equals("")){
        comnts = "BPS_CANCELED_PTF";
      }else{
        comnts = comments;
      }

      directRecordRead(session,ptfNumber);

      try{
        issueClose(session);
      }catch(RetainException re){
        // Only error INVALID_APAR_STATE is reworded as an invalid PTF state; every other error is
        // rethrown unchanged.
        if(re.getErrorID().getInt() == ErrorID.INVALID_APAR_STATE){
          throw new RetainException("Cancel PTF failed for PTF "
                +ptfNumber+" due to invalid PTF state ",new ErrorID(ErrorID.INVALID_APAR_STATE));
        }else{
          throw re;
        }
      }
      return comnts;
    }//end synchronized
  }

  //---------------------------------------------------------------------

  /**
   * Drives the retain screens to cancel the specified AS/400 ptf number.
   */
  public static void cancelAS400PTF(Tn3270Session session, String ptfNumber, String comments)
                                           throws RetainException, InterruptedException{
    if(retainNoOp_)return;

    String comnts = issueCancelPTF(session, ptfNumber,comments);

    // The AS/400 close uses closing code B, the S/390 close uses D.
    issueClosingCodeForPTF(session, "B", "COMMENTS:");

    enterComments(session, comnts);

    issueCompleteVerify(session, "CLOSE IS COMPLETE");
    MainMenu(session);

  }

  //---------------------------------------------------------------------

  /**
   * Drives the retain screens to cancel the specified S/390 ptf number.
   */
  public static void cancel390PTF(Tn3270Session session, String ptfNumber, String comments)
                                         throws RetainException, InterruptedException{
    if(retainNoOp_)return;

    // The lock is held across the whole cancel; the nested lock in issueCancelPTF is on the same
    // session, so it re-enters rather than blocks.
    synchronized (session) {
      String comnts = issueCancelPTF(session, ptfNumber,comments);

      issueClosingCodeForPTF(session, "D", "COMMENTS:");

      enterComments(session, comnts);

      issueCompleteVerify(session, "CLOSE IS COMPLETE");
      MainMenu(session);
    }//end synchronized
  }

  //--------------------------------------------------------------------

  /**
   * Pages through the TRACKING pages of the APAR and returns the end code of
   * the last ended APARCERT entry, or an empty string if there is none.
   */
  public static String readCertEndCode(String aparName, boolean readApar)
         throws RetainException, InterruptedException
  {
    if (readApar == true) directRecordRead(aparName);
    issueKPage("TRACKING");
    // The page count at row 17, column 79 must be numeric, or the parse below throws
    // NumberFormatException.
    String pageNum = Tn3270.readScreen(17,79,2); //The bottom right number is little difficult to see on the screen.
    pageNum = pageNum.trim();
    int pageCount = (new Integer(pageNum)).intValue();
    String endcode = "";
    for(int i=0; i<pageCount;i++)
    {
     // The first page is already shown. Single-digit pages get two spaces, so "PG  5" and "PG 12"
     // have the same width.
     if(i > 0)
     {
        int page = i+1;
        if ((i+1) > 9)
          issueEnter("PG "+page);
        else
          issueEnter("PG  "+page);
      }
     // Entries sit in rows 14 to 23; a blank row ends the page early.
     for(int j=14;j<24;j++)
     {
      String statusDetail = Tn3270.readScreen(j,2,8);
      if(statusDetail.equals(""))
         break;
      if (statusDetail.trim().equals("APARCERT"))
      {
         String certifystatus =  Tn3270.readScreen(j,31,3);
         // A later ended entry overwrites an earlier one, so the last END code read wins.
         if(certifystatus.equals("END"))
          {
            endcode = Tn3270.readScreen(j,35,2);
          }
      }
    }
   }
   return endcode ;
 }

  //---------------------------------------------------------------------

  /**
   * Starts (cert == 1) or ends (cert == 2) the certification of an APAR in
   * Retain. On failure the certification state read from the screen is
   * stored with the APAR.
   */
  public static void certifyApar( Apar apar, int cert)
        throws RetainException, InterruptedException, SQLException{
    if(retainNoOp_)return;
      try{
        String aparNumber = apar.getName();
        directRecordRead(aparNumber);

        String status = readStatus();
        AparState currentState = new AparState(status);
        // This exception is thrown inside the try, so the handler below also runs, and the caller
        // gets the exception carrying the screen message instead.
        if(currentState.getInt() == AparState.CLOSED){
          apar.setState(new AparState(status));
          apar.writeToDB();
          Database.commit();
          throw new RetainException(
                    "aprcert for Apar  "+apar.getName()
                    + " failed  due to Invalid Apar State'"+status+"' \n"
                    ,new ErrorID(ErrorID.INVALID_APAR_STATE));
        }

        issueTrans();

        // Values of cert other than 1 or 2 send no transaction type.
        if(cert == 1){ // start certification
          issueTransTypeAC("AC START");
        }else if (cert == 2){ // end certification
          issueTransTypeAC("AC END "+apar.getCertEndCode() );
        }

        MainMenu();
        return;
      }catch(RetainException e){
        //This message might be 'this apar is already in certification' or
        //'this apar is not in certification'
        String mesg = Tn3270.readScreen(11,2,64);
        //Hit f1 to get default flag set back.
        Tn3270.writeCommandToHost("[pf1]");
        // The screen message decides the stored certificate: already in certification gives START,
        // not in certification gives END plus the end code. The record is already displayed, so it
        // is not re-read.
        if(mesg.startsWith("APAR IS ALREADY IN CERTIFICATION")){
          apar.setCertificate(new AparCertificate(AparCertificate.START));
        }else if (mesg.startsWith("APAR IS NOT IN CERTIFICATION")){
          apar.setCertificate(new AparCertificate(AparCertificate.END));
          apar.setCertEndCode(readCertEndCode(apar.getName(), false));
        }
        // The state found is committed before the exception propagates.
        apar.writeToDB();
        Database.commit();
	MainMenu();
         throw new RetainException(
                  "aprcert for Apar  "+apar.getName()
                  + " failed  due to \n"
                  +mesg + "\n"
                  ,new ErrorID(ErrorID.INVALID_APAR_STATE));
      }
  }

  //------------------------------------------------------------------------
  public static String readCustomerName()//Retain server/connection
    throws InterruptedException, RetainException
  {
    String customerName = "";
    try{
      customerName = Tn3270.readScreen(14, 13, 34);
    }catch(RetainException e){
      String msg = "While reading Customer Name"+e.getMessage();
      throw new RetainException(msg,e.getErrorID());
    }
    return customerName.trim();
  }//------------------------------------------------------------------------
  public static String readArea()//Retain server/connection
    throws InterruptedException, RetainException
  {
    String area = "";
    try{
      area = Tn3270.readScreen (20, 55, 2);
      // Unlike the customer name, the area is returned untrimmed.
      return area;
    }catch(RetainException e){
      String msg = "While reading Area"+e.getMessage();
      throw new RetainException(msg,e.getErrorID());
    }
  }
  //------------------------------------------------------------------------
   public static boolean readCustomerRep(int startPosition) throws InterruptedException,RetainException
  {
    boolean customerRep = false;
    try {
     String customerRepAsString = Tn3270.readScreen(startPosition, 34, 1);
      // Only an exact "Y" counts as true.
      if (customerRepAsString.equals("Y")) {
        customerRep = true;
      }
      return customerRep;
    } catch (RetainException et) {
      String msg = new StringBuffer().append("While readCustomerRep ").append(et.getMessage()).toString();
    throw new RetainException(msg, et.getErrorID());
    }
  }
      //------------------------------------------------------------------------
   public static void openAssignApar(Apar apar) throws RetainException, InterruptedException {
    if (retainNoOp_) {
      return;
    }

    String aparNumber = apar.getName();
    directRecordRead(aparNumber);
    String status = readStatus();

    // Only an APAR in state INTRAN is assigned; any other state returns without doing anything.
    if(status.equals(AparState.getString(AparState.INTRAN))){
      Tn3270Session session = Tn3270.getSession();
      issueTrans(session);
      issueTransType(session, "RT");
      try{
       issueTransType("AS "+apar.getOwner());
        Tn3270.writeCommandToHost("[pf11]");
        Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", true);
      }catch(RetainException re){
       // Error ECL_STRING_NOT_FOUND means the APAR already has this owner, so the completion
       // message is searched without failing.
       if(re.getErrorID().getInt() == ErrorID.ECL_STRING_NOT_FOUND){

          //Apar was assigned to the owner already.
          //expect 'ENTER TO CONTINUE'.
          Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", false);

        }else{
         throw re;
        }
      }
    }
  }
  //----------------------------------------------------------------
}
