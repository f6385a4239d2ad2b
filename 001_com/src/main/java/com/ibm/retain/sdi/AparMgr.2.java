package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Builds an SSAP request stream for APAR creation, sends it to the node from RetainInfo, and
 * parses the reply into the supplied AparData.
 */
public class AparMgr extends SDITransactionBase {

	String mySignon = null;
	String myPassword = null;
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	/**
	 * Rejects null required fields, and null optional fields whose flag is set, with
	 * IllegalArgumentException. A non-zero return code raises RETAINSDIException.
	 */
	public final void create(AparData data, AparFlags flags,
			RetainInfo retainInformation) throws IllegalArgumentException,
			RETAINSDIException {
		int lineCtr = 0;
		if (data == null)
			throw new IllegalArgumentException(
					"Null AparData parameter for APAR Create");
		if (data.aparCreateCountry == null)
			throw new IllegalArgumentException(
					"Invalid aparCreateCountry  for APAR Create");
		if (data.branch == null)
			throw new IllegalArgumentException(
					"Invalid branch office number for APAR Create");
		if (data.country == null)
			throw new IllegalArgumentException(
					"Invalid country for APAR Create");
		if (data.reportedComp == null)
			throw new IllegalArgumentException(
					"Invalid reported component Id for APAR Create");
		if (data.componentRelease == null)
			throw new IllegalArgumentException(
					"Invalid component release for APAR Create");
		if (data.customerNumber == null)
			throw new IllegalArgumentException(
					"Invalid customer number for APAR Create");
		if (data.release == null)
			throw new IllegalArgumentException(
					"Invalid release for APAR Create");
		if (data.ptfRequired == null)
			throw new IllegalArgumentException(
					"Invalid PTF required for APAR Create");
		if (data.finCandidate == null)
			throw new IllegalArgumentException(
					"Invalid FIN candidate for APAR Create");
		// Severity must be one of the characters '1' to '4', not the numeric values 1 to 4.
		if ((data.iSeverity != '1') && (data.iSeverity != '2')
				&& (data.iSeverity != '3') && (data.iSeverity != '4'))
			throw new IllegalArgumentException(
					"Invalid Severity for APAR Create");
		if (data.scratchpad == null)
			throw new IllegalArgumentException(
					"Invalid scratch pad for APAR Create");
		if (data.systemReleaseLevel == null)
			throw new IllegalArgumentException(
					"Invalid system release level for APAR Create");
		if (data.externalSymptomCode == null)
			throw new IllegalArgumentException(
					"Invalid externl symptom code for APAR Create");
		if (data.symptomKeyword == null)
			throw new IllegalArgumentException(
					"Invalid symptom keyword for APAR Create");
		if (data.problemNumber == null)
			throw new IllegalArgumentException(
					"Invalid APAR problem number for APAR Create");
		if (data.abstractText == null)
			throw new IllegalArgumentException(
					"Invalid abstract text for APAR Create");
		if (data.submitter == null)
			throw new IllegalArgumentException(
					"Invalid submitter for APAR Create");
		if (data.contactPhone == null)
			throw new IllegalArgumentException(
					"Invalid contact phone for APAR Create");
		// Each optional field is required only when its flag is set. With the flag off, the value
		// is neither checked nor sent.
		if ((flags.CustomerAddressFlag) && (data.getCustomerAddress() == null))
			throw new IllegalArgumentException(
					"Invalid customerAddress for APAR Create");
		if ((flags.CustomerCityStateFlag)
				&& (data.getCustomerCityState() == null))
			throw new IllegalArgumentException(
					"Invalid customerCityState for APAR Create");
		if ((flags.CustomerCountryFlag) && (data.getCustomerCountry() == null))
			throw new IllegalArgumentException(
					"Invalid customerCountry for APAR Create");
		if ((flags.CustomerNameFlag) && (data.getCustomerName() == null))
			throw new IllegalArgumentException(
					"Invalid customerName for APAR Create");
		if ((flags.CustomerZipFlag) && (data.getCustomerZip() == null))
			throw new IllegalArgumentException(
					"Invalid customerZip for APAR Create");
		if ((flags.InfoNetworkUserIdFlag) && (data.getInfoNetworkUserId() == null))
			throw new IllegalArgumentException(
					"Invalid information network userId for APAR Create");
		if ((flags.ErrorDescriptionFlag) && (data.errorDescription == null))
			throw new IllegalArgumentException(
					"Invalid error description for APAR Create");
		if ((flags.LocalFixFlag) && (data.localFix == null))
			throw new IllegalArgumentException(
					"Invalid local fix for APAR Create");
		if ((flags.MSYSPLEXFlag) && (data.getMSYSPLEX() == null))
			throw new IllegalArgumentException(
					"Invalid MSYSPLEX for APAR Create");
		if ((flags.PreAssignedSerialNumberFlag)
				&& (data.getPreAssignedSerialNumber() == null))
			throw new IllegalArgumentException(
					"Invalid APAR preAssignedSerialNumber for APAR Create");
		// An absent error description counts as zero lines.
		if (data.getErrorDescription() != null)
			lineCtr = data.getErrorDescription().length;
		if (data.getLocalFix() != null)
			lineCtr += data.getLocalFix().length;
		if ((flags.PreAssignedSerialNumberFlag)
				&& (data.getPreAssignedSerialNumber() == null))
			throw new IllegalArgumentException(
					"Invalid APAR preAssignedSerialNumber for APAR Create");
		// The 240 limit covers error description and local fix lines together, for example 200 +
		// 41 = 241 is rejected. The count is taken whenever the arrays are present, even if their
		// flags are off.
		if (lineCtr > 240)
			throw new java.lang.IllegalArgumentException(
					"Number of error description lines and local fix lines exceeds the maximum of 240 for APAR Create");
		if ((flags.SpecActFlag) && (data.specAct == null))
			throw new IllegalArgumentException(
					"Invalid special activity for APAR Create");
		if ((flags.SecIntFlag) && (data.secInt == null))
			throw new IllegalArgumentException(
					"Invalid Security Integrity for APAR Create");
		/*
		 * number of elements user profile elements 2 (for each signon and
		 * password) + 18 for required elements
		 */
		int numberElements = 20;
		/*
		 * Header (256), six bytes of overhead per required element, then the
		 * field lengths of the required elements: ID = 6, password = 8, APAR
		 * create country = 3, branch = 3, reported comp = 12, country = 3,
		 * component release = 3, fin candidate = 1, severity = 1, PTF required
		 * = 1, release = 3, customer number = 10, external symptom code = 2,
		 * symptom keyword = 12, problem number = 9, abstract text = 128,
		 * submitter = 30, contact phone = 19, system release level = 3, SPAD
		 * = 640
		 */
		int bytesNeeded = 256 + (6 * numberElements)
				+ 6 + 8 + 3 + 3 + 12 + 3 + 3 + 1 + 1 + 1 + 3 + 10 + 2 + 12 + 9
				+ 128 + 30 + 19 + 3 + 640;
		// 40 is the 34-byte field written below plus 6 bytes of overhead.
		if (flags.CustomerAddressFlag) {
			// for customer address - maximum length
			bytesNeeded += 40;
			numberElements++;
		}
		if (flags.CustomerCityStateFlag) {
			// for customer city state - maximum length
			bytesNeeded += 40;
			numberElements++;
		}
		// 38 is the 32-byte field written below plus 6 bytes of overhead.
		if (flags.CustomerCountryFlag) {
			// for customer country - maximum length
			bytesNeeded += 38;
			numberElements++;
		}
		if (flags.CustomerNameFlag) {
			// for customer name - maximum length
			bytesNeeded += 40;
			numberElements++;
		}

		if (flags.CustomerZipFlag) {
			// for customer zip - maximum length
			bytesNeeded += 18;
			numberElements++;
		}
		if (flags.InfoNetworkUserIdFlag) {
			// for Information Network userId - maximum length
			bytesNeeded += 14;
			numberElements++;
		}
		// Each error description line reserves 70 bytes (64 + 6) and counts as one element. For
		// example, 10 lines add 700 bytes and 10 elements.
		if (flags.ErrorDescriptionFlag) {
			for (int i = 0; i < data.getErrorDescription().length; i++) {
				bytesNeeded += 70;
				numberElements++;
			}
		}
		if (flags.LocalFixFlag) {
			for (int i = 0; i < data.getLocalFix().length; i++) {
				bytesNeeded += 70;
				numberElements++;
			}
		}
		if (flags.MSYSPLEXFlag) {
			// for MSYSPLEX - maximum length
			bytesNeeded += 7;
			numberElements++;
		}
		if (flags.PreAssignedSerialNumberFlag) {
			// for Pre-assigned serial number - maximum length
			bytesNeeded += 12;
			numberElements++;
		}
		if (flags.SecIntFlag) {
			// for security integrity - maximum length
			bytesNeeded += 7;
			numberElements++;
		}
		if (flags.SpecActFlag) {
			// for special activity - maximum length
			bytesNeeded += 14;
			numberElements++;
		}

		// The buffer is sized from the flags and array lengths counted above. Any element written
		// below that was not counted here will overrun it.
		byte[] outgoingStream = new byte[bytesNeeded];
		int nextFree = 0;

		SdiHeader header = new SdiHeader();
		// The header carries the final bytesNeeded and numberElements, so both totals must be
		// complete before this copy.
		System.arraycopy(header.getHeader(retainInformation, bytesNeeded,
				numberElements, "SSAP"), 0, outgoingStream, nextFree,
				256);
		nextFree += 256;
		nextFree = this.addElement(outgoingStream, nextFree,
				1236, 6, retainInformation.getID()); // for each ID
		nextFree = this.addElement(outgoingStream, nextFree,
				1237, 8,
				retainInformation.getPW());
		// The text is passed through removePaddedCharacters with 64 before it goes into the
		// 128-byte field.
		nextFree = this.addElement(outgoingStream, nextFree,
				1417, 128, removePaddedCharacters(data.getAbstractText(), 64));
		nextFree = this.addElement(outgoingStream, nextFree,
				1413, 9,
				data.getProblemNumber());
		nextFree = this.addElement(outgoingStream, nextFree,
				3864, 3,
				data.getAparCreateCountry());
		nextFree = this.addElement(outgoingStream, nextFree,
				2, 3, data
						.getBranch());
		nextFree = this.addElement(outgoingStream, nextFree,
				1419, 19, data.getContactPhone());
		nextFree = this.addElement(outgoingStream, nextFree,
				3, 3, data
						.getCountry());
		nextFree = this.addElement(outgoingStream, nextFree,
				213, 3, data
						.getComponentRelease());
		nextFree = this.addElement(outgoingStream, nextFree,
				1405, 10, data.getCustomerNumber());
		nextFree = this.addElement(outgoingStream, nextFree,
				1407, 2, data
						.getExternalSymptomCode());
		nextFree = this.addElement(outgoingStream, nextFree,
				412, 1, data.getFinCandidate());
		// Concatenating with an empty string turns the severity character into a one-character
		// String.
		nextFree = this.addElement(outgoingStream, nextFree,
				657, 1, ""
						+ data.getISeverity());
		nextFree = this.addElement(outgoingStream, nextFree,
				410, 1, data
						.getPtfRequired());
		nextFree = this.addElement(outgoingStream, nextFree,
				258, 3, data
						.getRelease());
		nextFree = this.addElement(outgoingStream, nextFree,
				21, 12, data.getReportedComp());
		nextFree = this.addElement(outgoingStream, nextFree,
				1418, 30, data
						.getSubmitter());
		nextFree = this.addElement(outgoingStream, nextFree,
				1409, 12,
				data.getSymptomKeyword());
		nextFree = this.addElement(outgoingStream, nextFree,
				1404, 3, data
						.getSystemReleaseLevel());
		// Only the first scratchpad entry is sent. An empty scratchpad array throws
		// ArrayIndexOutOfBoundsException here.
		nextFree = this.addElement(outgoingStream, nextFree,
				415, 640, data
						.getScratchpad()[0]);
		// now process optional elements if fields exist for them
		if (flags.CustomerAddressFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1426, 34, data
							.getCustomerAddress());
		}
		if (flags.CustomerCityStateFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1427, 34, data
							.getCustomerCityState());
		}
		if (flags.CustomerCountryFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1429, 32, data
							.getCustomerCountry());
		}
		if (flags.CustomerNameFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1425, 34, data.getCustomerName());
		}
		if (flags.CustomerZipFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1428, 12, data.getCustomerZip());
		}
		if (flags.InfoNetworkUserIdFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					333, 8, data
							.getInfoNetworkUserId());
		}
		// Each error description line becomes its own 64-byte element, in array order.
		if (flags.ErrorDescriptionFlag) {
			for (int i = 0; i < data.getErrorDescription().length; i++) {
				nextFree = this.addElement(outgoingStream, nextFree,
						1449, 64,
						data.errorDescription[i]);
			}
		}
		if (flags.LocalFixFlag) {
			String[] tempLocalFix = data.getLocalFix();
			for (int i = 0; i < tempLocalFix.length; i++) {
				nextFree = this.addElement(outgoingStream, nextFree,
						1450, 64, tempLocalFix[i]);
			}
		}
		if (flags.MSYSPLEXFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					3892, 1,
					data.getMSYSPLEX());
		}
		if (flags.PreAssignedSerialNumberFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1430, 6, data
							.getPreAssignedSerialNumber());
		}
		if (flags.SpecActFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1432, 8, data
							.getSpecAct());
		}
		if (flags.SecIntFlag) {
			nextFree = this.addElement(outgoingStream, nextFree,
					1412, 1, data
							.getSecInt());
		}
		int socketTimeout = retainInformation.getSocketTimeout();
		// The signon and password bytes are stored in fields of this instance, so each create call
		// overwrites them.
		mySignon = retainInformation.getID();
		// passwords need a minimum of 8 characters
		myPassword = retainInformation.getPW() + "       ";
		// retrieve the signon and password into a temporary byte array
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		byte tempAnswer;
		// Each password byte is converted to EBCDIC, then lowered by 63, and only the low byte of
		// the result is kept.
		for (int x = 0; x < 8; x++) {
			passwordArray[x] = AsciiToEbcdic.asc2ebc(passwordArray[x]);
			tempAnswer = ByteHelper.ByteFromIntLow(ByteHelper
					.IntFromByte(passwordArray[x]) - 63);
			passwordArray[x] = tempAnswer;
		}
		byte[] returnStream;
		// The getUseIPName setting selects which makeTheCall form is used. Both forms take the
		// same node, stream, header and timeout.
		if (retainInformation.getUseIPName()) {
			returnStream = makeTheCall(retainInformation.getNode(),
					outgoingStream, header, socketTimeout, retainInformation,
					false);
		} else {
			returnStream = makeTheCall(retainInformation.getNode(),
					outgoingStream, header, socketTimeout, retainInformation);
		}
		int returnCode = 0;
		// The return code is read from retainInformation after the call, not from the returned
		// stream.
		returnCode = retainInformation.getReturnCode();
		// Any non-zero return code ends in a RETAINSDIException. The returned stream is then never
		// passed to checkForError or parseResults.
		if (returnCode != 0) {
			returnErrorMessage = retainInformation.getReturnErrorMessage();
			fromBrowser = retainInformation.getReqFromBrowser();
			// see if error message was requested
			{
				String errorMsg = null;
				if (returnErrorMessage == true) {
					// Only the first returned record's errorMessage is used.
					AparData[] tempResults = getErrorMessage(returnStream);
					if (tempResults.length > 0) {
						errorMsg = tempResults[0].errorMessage;
						errorMsg = errorMsg.trim();
						if ((errorMsg == null) || (errorMsg.length() == 0)) {
							// only return code is reported
							throw new RETAINSDIException(
									returnCode,
									"Return Code ("
											+ returnCode
											+ ")"
											+ " from AparMgr.create SSAP",
									"create 1", "Error Message Not Returned 1",
									retainInformation.getNodeName());
						} else {
							// A browser request gets only the message text. Other callers get both
							// the return code and the message.
							if (fromBrowser == true)
								throw new RETAINSDIException(returnCode,
										"Message " + errorMsg
												+ " from AparMgr.create SSAP",
										"create 1", "Error Message Returned 1",
										retainInformation.getNodeName());
							else
								throw new RETAINSDIException(returnCode,
										"Return Code (" + returnCode + ")"
												+ " - Error message" + " - ("
												+ errorMsg + ")"
												+ " from AparMgr.create SSAP",
										"create 1", "Error Message Returned 2",
										retainInformation.getNodeName());
						}
					} else {
						// only return code is reported
						throw new RETAINSDIException(returnCode,
								"Return Code (" + returnCode + ")"
										+ " from AparMgr.create SSAP",
								"create 1", "Error Message Not Returned 2",
								retainInformation.getNodeName());
					}
				} else { // return code is reported
					// When no error message was requested, only the return code is reported.
					throw new RETAINSDIException(returnCode, "Return Code ("
							+ returnCode + ")" + " from AparMgr.create SSAP",
							"create 1", "Error Message Not Requested",
							retainInformation.getNodeName());
				}
			}
		}
		// check for an error message as well
		checkForError(returnStream);
		// The results are read back into the same data object that supplied the request.
		parseResults(data, returnStream, retainInformation);
		return;
	}

}
