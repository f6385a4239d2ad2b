package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Sends the SSAE edit request for an APAR's fixed fields. Instance fields are rewritten on every
 * call, so one instance should not serve two calls at the same time.
 */
public class AparMgr extends SDITransactionBase {

	/**
	 * Set from the RetainInfo on each call; they hold nothing between calls.
	 */
	String mySignon = null;
	String myPassword = null;
	// fixed length to make byte array easier
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	/**
	 * Copied from the RetainInfo only when the call returns a nonzero return code.
	 */
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

/**
 * The editFixedFields method sends an SSAE request that edits the fixed fields
 * of an APAR.  The fields sent are selected by the flags supplied with the data.
 *
 * @param data AparData - This will be the APAR data
 * @param flags AparFlags - selects the fields to send
 * @param info RetainInfo - contains all the Miscellaneous Generic information to execute the transaction;
 *
 * @exception RETAINSDIException
 * @exception IllegalArgumentException
 */
	public final void editFixedFields (AparData data, AparFlags flags, RetainInfo info)
			throws IllegalArgumentException, RETAINSDIException {

		if (data == null)
			throw new IllegalArgumentException ("Null AparData parameter for APAR EditFixedFields");

		// At least one identifier is required. Both may be flagged, and then both are sent.
		if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
			throw new IllegalArgumentException ("APAR EditFixedFields must contain an Apar number or the records IRIS file and symbol");

		if (flags.AparNumFlag && data.getAparNum () == null)
			throw new IllegalArgumentException ("Invalid apar number for APAR EditFixedFields");

		if (flags.IRISFileSymFlag && data.getIrisFileSym () == null)
			throw new IllegalArgumentException ("Invalid IRIS file and symbol for APAR EditFixedFields");

		// Reported component and last alter time are always sent, so they are checked whatever the
		// flags say.
		if (data.getReportedComp () == null)
			throw new IllegalArgumentException ("Invalid reported component for APAR EditFixedFields");

		if (data.getLastAlterTime () == null)
			throw new IllegalArgumentException ("Invalid last alter time for APAR EditFixedFields");

		if (flags.AbstractTextFlag && data.abstractText == null)
			throw new IllegalArgumentException ("Invalid abstract text for APAR EditFixedFields");

		if (flags.AreaFlag && data.getArea () == null)
			throw new IllegalArgumentException ("Invalid area for APAR EditFixedFields");

		if (flags.BranchFlag && data.getBranch () == null)
			throw new IllegalArgumentException ("Invalid branch for APAR EditFixedFields");

		if (flags.BOAddress1Flag && data.getBOAddress1 () == null)
			throw new IllegalArgumentException ("Invalid branch office 1 for APAR EditFixedFields");

		if (flags.BOAddress2Flag && data.getBOAddress2 () == null)
			throw new IllegalArgumentException ("Invalid branch office 2 for APAR EditFixedFields");

		if (flags.BOCityStateFlag && data.getBOCityState () == null)
			throw new IllegalArgumentException ("Invalid branch office city and state for APAR EditFixedFields");

		if (flags.BOCountryFlag && data.getBOCountry () == null)
			throw new IllegalArgumentException ("Invalid branch office country for APAR EditFixedFields");

		if (flags.BOZipFlag && data.getBOZip () == null)
			throw new IllegalArgumentException ("Invalid branch office zip for APAR EditFixedFields");

		if (flags.CommittedFixReleaseFlag && data.getCommittedFixRelease () == null)
			throw new IllegalArgumentException ("Invalid committed fix release for APAR EditFixedFields");

		if (flags.ContactPhoneFlag && data.getContactPhone () == null)
			throw new IllegalArgumentException ("Invalid contact phone for APAR EditFixedFields");

		if (flags.CountryFlag && data.getCountry () == null)
			throw new IllegalArgumentException ("Invalid country for APAR EditFixedFields");

		if (flags.CreateDateFlag && data.getCreateDate () == null)
			throw new IllegalArgumentException ("Invalid create date for APAR EditFixedFields");

		if (flags.CustomerCountryFlag && data.getCustomerCountry () == null)
			throw new IllegalArgumentException ("Invalid customerCountry for APAR EditFixedFields");

		if (flags.CustomerNameFlag && data.getCustomerName () == null)
			throw new IllegalArgumentException ("Invalid customer name for APAR EditFixedFields");

		if (flags.CustomerNumberFlag && data.getCustomerNumber () == null)
			throw new IllegalArgumentException ("Invalid customer number for APAR EditFixedFields");

		if (flags.DataLossFlag && data.getDataLoss () == null)
			throw new IllegalArgumentException ("Invalid data loss date for APAR EditFixedFields");

		if (flags.EmployeeNumberFlag && data.getEmployeeNumber () == null)
			throw new IllegalArgumentException ("Invalid employe number date for APAR EditFixedFields");

		if (flags.ExternalSymptomCodeFlag && data.getExternalSymptomCode () == null)
			throw new IllegalArgumentException ("Invalid symptomCode for APAR EditFixedFields");

		if (flags.FunctionLossFlag && data.getFunctionLoss () == null)
			throw new IllegalArgumentException ("Invalid function loss for APAR EditFixedFields");

		if (flags.FunctionLossDataFlag && data.getFunctionLossData () == null)
			throw new IllegalArgumentException ("Invalid function loss data for APAR EditFixedFields");

		// Severity must be one of the characters '1' to '4'. The check reads the iSeverity field,
		// while the element sent further down comes from getISeverity().
		if (flags.ISeverityFlag && ((data.iSeverity != '1') && (data.iSeverity != '2') && (data.iSeverity != '3') && (data.iSeverity != '4')))
			throw new IllegalArgumentException ("Invalid Severity for APAR EditFixedFields");

		if (flags.MSYSPLEXFlag && data.getMSYSPLEX () == null)
			throw new IllegalArgumentException ("Invalid MSYSPLEX for APAR EditFixedFields");

		if (flags.PerformanceFlag && data.getPerformance () == null)
			throw new IllegalArgumentException ("Invalid performance for APAR EditFixedFields");

		if (flags.PervasiveFlag && data.getPervasive () == null)
			throw new IllegalArgumentException ("Invalid pervasive for APAR EditFixedFields");

		if (flags.PidLvlPTFNumberFlag && data.getPidLvlPTFNumber () == null)
			throw new IllegalArgumentException ("Invalid pidLvlPTFNumber release for APAR EditFixedFields");

		if (flags.PidReleaseFlag && data.getPIDRelease () == null)
			throw new IllegalArgumentException ("Invalid PID release for APAR EditFixedFields");

		if (flags.PlatformFlag && data.getPlatform () == null)
			throw new IllegalArgumentException ("Invalid platform for APAR EditFixedFields");

		if (flags.PreAssignedSerialNumberFlag && data.getPreAssignedSerialNumber () == null)
			throw new IllegalArgumentException ("Invalid APAR preAssignedSerialNumber for APAR EditFixedFields");

		if (flags.ProblemNumberFlag && data.getProblemNumber () == null)
			throw new IllegalArgumentException ("Invalid APAR problem number for APAR EditFixedFields");

		if (flags.ProgrammerNameFlag && data.getProgrammerName () == null)
			throw new IllegalArgumentException ("Invalid programmer name for APAR EditFixedFields");

		if (flags.ReleaseFlag && data.getRelease () == null)
			throw new IllegalArgumentException ("Invalid Requested Release for APAR EditFixedFields");

		if (flags.ReportedCompFlag && data.getReportedComp () == null)
			throw new IllegalArgumentException ("Invalid reported component Id for APAR EditFixedFields");

		if (flags.ReportedCompNameFlag && data.getReportedCompName () == null)
			throw new IllegalArgumentException ("Invalid reported component name for APAR EditFixedFields");

		// Only the first scratchpad entry is checked, matching the single entry that gets sent.
		if (flags.ScratchpadFlag && data.scratchpad [0] == null)
			throw new IllegalArgumentException ("Invalid scratch pad for APAR EditFixedFields");

		if (flags.SecIntFlag && data.getSecInt () == null)
			throw new IllegalArgumentException ("Invalid security/integerity for APAR EditFixedFields");

		if (flags.SubmitterFlag && data.getSubmitter () == null)
			throw new IllegalArgumentException ("Invalid submitter for APAR EditFixedFields");

		if (flags.SymptomKeywordFlag && data.getSymptomKeyword () == null)
			throw new IllegalArgumentException ("Invalid symptom keyword for APAR EditFixedFields");

		if (flags.SystemOutageFlag && data.getSystemOutage () == null)
			throw new IllegalArgumentException ("Invalid system outage for APAR EditFixedFields");

		if (flags.SystemReleaseLevelFlag && data.getScpRelease () == null)
			throw new IllegalArgumentException ("Invalid System Release Level for APAR EditFixedFields");

		if (flags.UserLvlPTFNumberFlag && data.getUserLvlPTFNumber () == null)
			throw new IllegalArgumentException ("Invalid userLvlPTFNumber for APAR EditFixedFields");

		if (flags.XSystemDataFlag && data.getXSystemData () == null)
			throw new IllegalArgumentException ("Invalid XSystem data for APAR EditFixedFields");

		// housekeeping
		// ============
		// need to count and deal with length of array
		int tranLength = 256; // there is always a header
		// Counts the four elements that are always sent: user id, password, reported component and
		// last alter time.
		int numElements = 4;
		// each element has a 6 byte overhead
		tranLength += ((6 * numElements) + 6); // user id
		tranLength += (8 + 12); // password and reported comp
		tranLength += 6; // always add imbedded Alter time
		//
		if (flags.AbstractTextFlag) {tranLength += 134; numElements++;}
		// Each optional field adds 6 bytes of overhead plus its data length, and that length must
		// equal the one passed to addElement below. For example, APAR number is 6 + 7 = 13 and
		// release relief is 6 + 720 = 726. The order of these lines does not matter, because only
		// the sums are used.
		if (flags.AparNumFlag) {tranLength += 13; numElements++;}
		if (flags.AparTypeFlag) {tranLength += 7; numElements++;}
		if (flags.IRISFileSymFlag) {tranLength += 18; numElements++;}
		if (flags.AreaFlag) {tranLength += 8; numElements++;}
		if (flags.BranchFlag) {tranLength += 9; numElements++;}
		if (flags.BOAddress1Flag) {tranLength += 36; numElements++;}
		if (flags.BOAddress2Flag) {tranLength += 36; numElements++;}
		if (flags.BOCityStateFlag) {tranLength += 36; numElements++;}
		if (flags.BOCountryFlag) {tranLength += 38; numElements++;}
		if (flags.BOZipFlag) {tranLength += 18; numElements++;}
		if (flags.ContactPhoneFlag) {tranLength += 25; numElements++;}
		if (flags.CommittedFixReleaseFlag) {tranLength += 9; numElements++;}
		if (flags.CountryFlag) {tranLength += 9; numElements++;}
		if (flags.CreateDateFlag) {tranLength += 14; numElements++;}
		if (flags.CustomerCountryFlag) {tranLength += 38; numElements++;}
		if (flags.CustomerNameFlag) {tranLength += 40; numElements++;}
		if (flags.CustomerNumberFlag) {tranLength += 16; numElements++;}
		if (flags.DataLossFlag) {tranLength += 7; numElements++;}
		if (flags.EmployeeNumberFlag) {tranLength += 9; numElements++;}
		if (flags.ExternalSymptomCodeFlag) {tranLength += 8; numElements++;}
		if (flags.FunctionLossFlag) {tranLength += 7; numElements++;}
		if (flags.FunctionLossDataFlag) {tranLength += 21; numElements++;}
		if (flags.HiperKeywordFlag) {tranLength += 14; numElements++;}
		if (flags.ISeverityFlag) {tranLength += 7; numElements++;}
		if (flags.LastChangeDateFlag) {tranLength += 14; numElements++;}
		if (flags.MSYSPLEXFlag) {tranLength += 7; numElements++;}
		if (flags.PerformanceFlag) {tranLength += 7; numElements++;}
		if (flags.PervasiveFlag) {tranLength += 7; numElements++;}
		if (flags.PidLvlPTFNumberFlag) {tranLength += 13; numElements++;}
		if (flags.PidReleaseFlag) {tranLength += 9; numElements++;}
		if (flags.PlatformFlag) {tranLength += 14; numElements++;}
		if (flags.PreAssignedSerialNumberFlag) {tranLength += 12; numElements++;}
		if (flags.ProblemNumberFlag) {tranLength += 15; numElements++;}
		if (flags.ProgrammerNameFlag) {tranLength += 36; numElements++;}
		if (flags.ReleaseFlag) {tranLength += 9; numElements++;}
		if (flags.ReleaseReliefFlag) {tranLength += 726; numElements++;}
		if (flags.ReportedCompNameFlag) {tranLength += 25; numElements++;}
		if (flags.ScratchpadFlag) {tranLength += 646; numElements++;}
		if (flags.SecIntFlag) {tranLength += 7; numElements++;}
		if (flags.SubmitterFlag) {tranLength += 36; numElements++;}
		if (flags.SymptomKeywordFlag) {tranLength += 18; numElements++;}
		if (flags.SystemOutageFlag)	 {tranLength += 7; numElements++;}
		if (flags.SpecActFlag) {tranLength += 14; numElements++;}
		if (flags.UserLvlPTFNumberFlag) {tranLength += 13; numElements++;}
		if (flags.SystemReleaseLevelFlag) {tranLength += 9; numElements++;}
		if (flags.XSystemDataFlag) {tranLength += 7; numElements++;}

		// The buffer is sized from the sums above, so adding a field means changing both its
		// length entry and its addElement call.
		byte[] tran = new byte [tranLength];

		int runner = 0;

		SdiHeader sdihdr = new SdiHeader ();

		// build header
		System.arraycopy (sdihdr.getHeader (info, tranLength, numElements, "SSAE"), 0, tran, runner, 256);
		// The header is always 256 bytes. It already carries the final length and element count,
		// which is why every flag must be counted before the header is built.
		runner = runner + 256;

		// add access Control
		runner = addElement (tran, runner, 1236, 6, info.getID ());
		// User id and password are sent as 6- and 8-byte elements, the same widths as signonArray
		// and passwordArray.
		runner = addElement (tran, runner, 1237, 8, info.getPW ());

		// add Apar Number
		if (flags.AparNumFlag) runner = addElement (tran, runner, 650, 7, data.getAparNum ());

		// add IRIS file and symbol
		//
		if (flags.IRISFileSymFlag) runner = addElement (tran, runner, 930, 12, data.getIrisFileSym ());

		// add reported Comp
		runner = addElement (tran, runner, 21, 12, data.getReportedComp ());
		// add last alter time
		runner = addElement (tran, runner, 1273, 6, data.getLastAlterTime ());

		// if additional fields provided then add them at this point
		//
		if (flags.AbstractTextFlag) runner = addElement (tran, runner, 1417, 128, removePaddedCharacters (data.getAbstractText (), 64));
		// The APAR type value is turned into a one-character string so it can be passed as element
		// data.
		if (flags.AparTypeFlag) runner = addElement (tran, runner, 1710, 1, new StringBuffer ().append ("").append (data.getAparType ()).toString ());
		// Elements go into the buffer in the order of these lines, which sets their order in the
		// request.
		if (flags.AreaFlag) runner = addElement (tran, runner, 1, 2, data.getArea ());
		if (flags.BranchFlag) runner = addElement (tran, runner, 2, 3, data.getBranch ());
		if (flags.BOAddress1Flag) runner = addElement (tran, runner, 1420, 30, data.getBOAddress1 ());
		if (flags.BOAddress2Flag) runner = addElement (tran, runner, 1421, 30, data.getBOAddress2 ());
		if (flags.BOCityStateFlag) runner = addElement (tran, runner, 1422, 30, data.getBOCityState ());
		if (flags.BOCountryFlag) runner = addElement (tran, runner, 1424, 32, data.getBOCountry ());
		if (flags.BOZipFlag) runner = addElement (tran, runner, 1423, 12, data.getBOZip ());
		if (flags.CommittedFixReleaseFlag) runner = addElement (tran, runner, 218, 3, data.getCommittedFixRelease ());
		if (flags.ContactPhoneFlag) runner = addElement (tran, runner, 1419, 19, data.getContactPhone ());
		if (flags.CountryFlag) runner = addElement (tran, runner, 3, 3, data.getCountry ());
		if (flags.CreateDateFlag) runner = addElement (tran, runner, 1415, 8, data.getCreateDate ());
		if (flags.CustomerCountryFlag) runner = addElement (tran, runner, 1429, 32, data.getCustomerCountry ());
		if (flags.CustomerNameFlag) runner = addElement (tran, runner, 1425, 34, data.getCustomerName ());
		if (flags.CustomerNumberFlag) runner = addElement (tran, runner, 1405, 10, data.getCustomerNumber ());
		if (flags.DataLossFlag) runner = addElement (tran, runner, 426, 1, data.getDataLoss ());
		if (flags.EmployeeNumberFlag) runner = addElement (tran, runner, 712, 3, data.getEmployeeNumber ());
		if (flags.ExternalSymptomCodeFlag) runner = addElement (tran, runner, 1407, 2, data.getExternalSymptomCode ());
		if (flags.FunctionLossFlag) runner = addElement (tran, runner, 427, 1, data.getFunctionLoss ());
		if (flags.FunctionLossDataFlag) runner = addElement (tran, runner, 434, 15, data.getFunctionLossData ());
		if (flags.HiperKeywordFlag) runner = addElement (tran, runner, 442, 8, data.getHiperKeyword ());
		if (flags.ISeverityFlag) runner = addElement (tran, runner, 657, 1, new StringBuffer ().append ("").append (data.getISeverity ()).toString ());
		if (flags.LastChangeDateFlag) runner = addElement (tran, runner, 268, 8, data.getLastChangeDate ());
		if (flags.MSYSPLEXFlag) runner = addElement (tran, runner, 3892, 1, data.getMSYSPLEX ());
		if (flags.PerformanceFlag) runner = addElement (tran, runner, 429, 1, data.getPerformance ());
		if (flags.PervasiveFlag) runner = addElement (tran, runner, 431, 1, data.getPervasive ());
		if (flags.PidLvlPTFNumberFlag) runner = addElement (tran, runner, 1720, 7, data.getPidLvlPTFNumber ());
		if (flags.PidReleaseFlag) runner = addElement (tran, runner, 215, 3, data.getPIDRelease ());
		if (flags.PlatformFlag) runner = addElement (tran, runner, 424, 8, data.getPlatform ());
		if (flags.PreAssignedSerialNumberFlag) runner = addElement (tran, runner, 1430, 6, data.getPreAssignedSerialNumber ());
		if (flags.ProgrammerNameFlag) runner = addElement (tran, runner, 1458, 30, data.getProgrammerName ());
		if (flags.ProblemNumberFlag) runner = addElement (tran, runner, 1413, 9, data.getProblemNumber ());
		if (flags.ReleaseFlag) runner = addElement (tran, runner, 258, 3, data.getRelease ());
		if (flags.ReleaseReliefFlag) runner = addElement (tran, runner, 1985, 720, data.getReleaseRelief ());
		if (flags.ReportedCompNameFlag) runner = addElement (tran, runner, 70, 19, data.getReportedCompName ());
		if (flags.ScratchpadFlag) runner = addElement (tran, runner, 415, 640, data.getScratchpad () [0]);	// only first array element is used
		if (flags.SecIntFlag) runner = addElement (tran, runner, 1412, 1, data.getSecInt ());
		if (flags.SpecActFlag) runner = addElement (tran, runner, 1432, 8, data.getSpecAct ());
		if (flags.SubmitterFlag) runner = addElement (tran, runner, 1418, 30, data.getSubmitter ());
		if (flags.SymptomKeywordFlag) runner = addElement (tran, runner, 1409, 12, data.getSymptomKeyword ());
		if (flags.UserLvlPTFNumberFlag) runner = addElement (tran, runner, 1719, 7, data.getUserLvlPTFNumber ());
		if (flags.SystemOutageFlag) runner = addElement (tran, runner, 425, 1, data.getSystemOutage ());
		if (flags.SystemReleaseLevelFlag) runner = addElement (tran, runner, 1404, 3, data.getScpRelease ());
		if (flags.XSystemDataFlag) runner = addElement (tran, runner, 430, 1, data.getXSystemData ());

		// socket timeout for the call
		int timeOut = info.getSocketTimeout ();

		mySignon = info.getID ();
		// Seven blanks are appended so that any password of at least one character yields 8
		// characters to convert. A 3-character password becomes 10 characters, of which the first
		// 8 are taken.
		myPassword = new StringBuffer ().append (info.getPW ()).append ("       ").toString ();

		// The signon is cut or filled to 6 bytes before conversion.
		signonArray = ByteHelper.StringToBytes (mySignon,6);
		signonArray = AsciiToEbcdic.asc2ebc (signonArray);
		// password is converted to EBCDIC and each byte shifted down by 0x3f
		passwordArray = ByteHelper.StringToBytes (myPassword,8);
		// The conversion and the shift are done byte by byte over all 8 bytes, including the blank
		// padding.
		for (int index = 0; index < 8; index++) {
			passwordArray [index] = AsciiToEbcdic.asc2ebc (passwordArray [index]);
			// The shift is done in int arithmetic and then narrowed back to a byte. For example,
			// 0x50 becomes 0x11.
			byte byteFirst = ByteHelper.ByteFromIntLow ((ByteHelper.IntFromByte (passwordArray [index])) - 0x3f);
			passwordArray [index] = byteFirst;
		}

  		byte[] resp; // holds the response bytes

		// The overload used depends on getUseIPName; only that path passes the extra false
		// argument.
		if (info.getUseIPName ())
			resp = makeTheCall(info.getNode(), tran, sdihdr, timeOut, info, false);
		else
			resp = makeTheCall(info.getNode(), tran, sdihdr, timeOut, info);

		// The return code is read from info after the call, not from the response bytes.
		int rc = info.getReturnCode ();
		if (rc == 0) {
			// The response is checked for errors before it is parsed into the caller's AparData.
			checkForError (resp);
			// parse the response into the APAR data
			parseResults (data, resp, info);
		} else {

			// These settings only shape the exception text. Every nonzero return code ends in a
			// RETAINSDIException.
			fromBrowser = info.getReqFromBrowser ();
			returnErrorMessage = info.getReturnErrorMessage ();

			// The last argument of each exception tells the outcomes apart: message not requested,
			// array empty, message blank, or message returned with or without the return code.
			if (returnErrorMessage) {

				// get error message from supplied input buffer
				AparData [] errArray = getErrorMessage (resp);

				// An empty error array still throws, with the return code only.
				if (errArray.length > 0) {

					// Only the first error entry is reported.
					String errMessage = errArray [0].errorMessage.trim ();

					// A message that is blank after trimming counts as not returned.
					if ((errMessage == null) || (errMessage.length () == 0)) {

						throw new RETAINSDIException (rc, new StringBuffer ()
								.append ("Return Code (").append (rc)
								.append (") from AparMgr.editFixedFields SSAE")
								.toString (), "editFixedFields 1", "Error Message Not Returned 1",
								info.getNodeName ());
					} else {

						// Browser requests get the message text without the return code; other
						// callers get both.
						if (fromBrowser) {
							throw new RETAINSDIException (rc, new StringBuffer ().append ("Message ")
									.append (errMessage)
									.append (" from AparMgr.editFixedFields SSAE")
									.toString (), "editFixedFields 1", "Error Message Returned 1",
									info.getNodeName ());

						} else {
							throw new RETAINSDIException (rc,
									new StringBuffer ().append ("Return Code (")
									.append (rc)
									.append (") - Error message - (")
									.append (errMessage)
									.append (") from AparMgr.editFixedFields SSAE")
									.toString (), "editFixedFields 1", "Error Message Returned 2",
									info.getNodeName ());
						}
					}
				} else {

					throw new RETAINSDIException (rc, new StringBuffer ().append ("Return Code (")
							.append (rc)
							.append (") from AparMgr.editFixedFields SSAE")
							.toString (), "editFixedFields 1", "Error Message Not Returned 2",
							info.getNodeName ());
				}
			} else {
				throw new RETAINSDIException (rc, new StringBuffer ().append ("Return Code (")
						.append (rc)
						.append (") from AparMgr.editFixedFields SSAE")
						.toString (), "editFixedFields 1", "Error Message Not Requested",
						info.getNodeName ());
			}
		}
	}
}
