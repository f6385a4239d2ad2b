package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.persistence.RetainLogonSearch;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.subsystem.service.TnSession;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;

import java.io.IOException;
import java.sql.SQLException;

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
				throw new RetainException(msg, new ErrorID(3));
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
				throw new RetainException(msg, new ErrorID(3));
			} else if (stringFound.equals("NON NUMERIC USERID")) {
				String msg = " Non numeric userid entered \n";
				msg = msg + "the userid entered was: " + retainUserID;
				ServiceServer.notifyAdmins(msg);
				throw new RetainException(msg, new ErrorID(3));
			} else {
				// This branch takes "Survey" and any other string the multi-string search returns.
				// PF1 leaves that screen and the loop waits again.
				session.writeCommandToHost("[pf1]");

				Log.createEntry("", 1000, retainUserID);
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

			case 1: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 5, 15);
				break;
			}

			case 2: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 4, 19);
				break;
			}

			case 3: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 6, 19);
				break;
			}

			case 4: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 7, 17);
				break;
			}

			case 5: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 8, 15);
				break;
			}

			case 6: {
				//Set Y to change status
				Tn3270.writeStringToHost("Y", 11, 13);
				break;
			}

			case 7: {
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
		if (keyword != null && keyword.getInt() != 0) {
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
			// Error ID 2 from the search yields "N"; any other error is rethrown with context.
			if (e.getErrorID().getInt() != 2) {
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
			// As in readHiper, error ID 2 means false and any other error is rethrown.
			if (e.getErrorID().getInt() == 2) {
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

}
