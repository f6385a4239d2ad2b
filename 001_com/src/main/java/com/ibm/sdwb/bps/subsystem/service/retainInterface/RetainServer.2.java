package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Drives Retain by sending keystrokes over a Tn3270 session and waiting for the expected screen
 * text. Most methods assume the host is already on a particular panel. Overloads without a session
 * use Tn3270.getSession().
 */
public class RetainServer implements RetainConstants {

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

	// When set, the Retain operations return without touching the host
	public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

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
		// Only a state-1 APAR gets a receipt here.
		if (status.equals(AparState.getString(1))) {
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
		// A state-2 APAR that is not yet receipted gets its receipt before the assignment.
		if ((currentState.getInt() == 2)
				&& (checkIfAparReceipted() == false)) {
			receiptApar();
		}

		issueTrans();
		try {
			issueTransType("AS " + apar.getOwner());
			Tn3270.writeCommandToHost("[pf11]");
			Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", true);
		} catch (RetainException re) {
			// Only error ID 2 is tolerated from the assignment. Afterwards it still waits for the
			// completion text, using the false flag.
			if (re.getErrorID().getInt() != 2) {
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
		if (apar.getState().getInt() == 4) {
			updateClosingType(apar);

			String message = " The Apar State in Retain has already been ";
			message += "set to CLOSED.\n ";
			message += "The current Retain closing code is: ";
			message += apar.getClosingType().getString();
			return;
		}

		// Type 0 throws. Types not listed here fall to default and nothing is closed. Several
		// types share one handler, which then picks the host closing code.
		switch (apar.getClosingType().getInt()) {
			case 0: {
				throw new RetainException("case statement in close Apar failed");
			}

			case 1:
			case 5:
			case 14: {
				cancelApar(apar);
				break;
			}

			case 2: {
				documentationApar(apar);
				break;
			}

			case 3: {
				duplicateApar(apar);
				break;
			}

			case 4:
			case 16:
			case 17: {
				unrecreatableInFutureRel(apar);
				break;
			}

			case 6: {
				hardwareApar(apar);
				break;
			}

			case 8:
			case 9: {
				programmingErrorApar(apar);
				break;
			}

			case 10: {
				permanentRestrictionApar(apar);
				break;
			}

			case 11:
			case 12:
			case 15: {
				suggestionApar(apar);
				break;
			}

			case 13: {
				returnApar(apar);
				break;
			}

			case 18: {
				unrecreatableInReportedRel(apar);
				break;
			}

			case 19: {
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

			case 1: {
				// open the apar, then set the apar state in the object and in the DB
				// to 2 and commit.
				openApar(apar);
				// The new state is written and committed here, before any close step, so a later
				// failure leaves the database holding state 2.
				apar.setState(new AparState(2));
				apar.writeToDB();
				Database.commit();
				break;
			}
			case 2: {
				// must write the receipt to the record.
				if (checkIfAparReceipted() == false) {
					receiptApar();
				}
				break;
			}
			case 4: {
				apar.setState(currentState);
				break;
			}
			case 5: {
				// After reactivation, the object and the database are set to 6 and committed.
				issueReactivate();
				apar.setState(new AparState(6));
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
			// state 4.
			if (status.equals(AparState.getString(4))) {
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
		if (currentState.getInt() == 5) {
			issueReactivate();
			return;
		} else {

			String msg = "Reactivate Apar  " + apar.getName() + " failed ";
			msg += " due to Invalid Apar State'" + status + "' \n";
			// Any state other than 5 is refused with error ID 14, the same ID used for a pending
			// certificate on close.
			throw new RetainException(msg, new ErrorID(14));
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
			// Error ID 14 is rethrown with the APAR name added; any other error passes through
			// unchanged.
			if (re.getErrorID().getInt() == 14) {
				throw new RetainException("Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process", new ErrorID(14));
			} else {
				throw re; // Just pass it along.
			}

		}

		ClosingType closingType = apar.getClosingType();
		switch (closingType.getInt()) {
			case 1:
				issueClosingCode("B", "COMMENTS:");
				break;
			case 5:
				issueClosingCode("C/ISV", "COMMENTS:");
				break;
			case 14:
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
			if (re.getErrorID().getInt() == 14) {
				throw new RetainException("Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process", new ErrorID(14));
			} else {
				throw re; // Just pass it along.
			}
		}

		switch (apar.getClosingType().getInt()) {
			case 11:
				issueClosingCode("C/REJ", "ENTER FIELDS AS INDICATED");
				break;
			case 12:
				issueClosingCode("C/REQ", "ENTER FIELDS AS INDICATED");
				break;
			case 15:
				issueClosingCode("C/SUG", "ENTER FIELDS AS INDICATED");
				break;
			default:
				// Only closing types 11, 12 and 15 are accepted here.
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
			if (re.getErrorID().getInt() == 14) {
				throw new RetainException("Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process", new ErrorID(14));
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

	// Enters the comments, then clears the remaining comment lines and retries
	// until the given next screen is verified.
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
				// After a failed verify, every field on the screen is erased on the next pass. The
				// loop repeats until verify succeeds, so it only leaves through a return or an
				// exception other than RetainException.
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
				throw new RetainException("This Apar has pending certificate process ", new ErrorID(14));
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

}
