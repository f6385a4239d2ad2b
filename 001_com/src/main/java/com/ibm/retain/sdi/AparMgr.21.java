package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * Builds and sends SSPA transactions for APAR records. The sign-on, password and message-mode
 * fields are instance state that each pinAPAR call overwrites, so an instance keeps the values of
 * its last call.
 */
public class AparMgr extends SDITransactionBase {
    String mySignon = null;
    String myPassword = null;
    String mySpaces = "         ";
    String myCheckSpaces = null;
    byte[] signonArray = new byte[6];
    byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;	

/**
 * Every flagged field of data is validated before anything is built, so bad input throws
 * IllegalArgumentException and no host call is made. A nonzero host return code always ends in
 * RETAINSDIException. checkForError and parseResults run only after a zero return code. As a side
 * effect, the *Line1 fields of data are overwritten with fixed labels.
 */
public final void pinAPAR(AparData data, AparFlags aFlags, RetainInfo info)
			throws IllegalArgumentException,
			com.ibm.retain.sdi.RETAINSDIException {
		boolean invalidMacro;
		int index;
		int offset;
		byte[] fromHost = null;
		if (data == null)
			throw new IllegalArgumentException(
					"Null AparData parameter for APAR pinAPAR");

		// The record is keyed either by the APAR number or by the IRIS file and symbol. At least
		// one flag must be set, and when IRISFileSymFlag is set that key is the one sent.
		if (aFlags.AparNumFlag == false && aFlags.IRISFileSymFlag == false)
			throw new IllegalArgumentException(
					"APAR pinAPAR must contain an Apar number or the records IRIS file and symbol");
		if (aFlags.AparNumFlag == true && data.getAparNum() == null)
			throw new IllegalArgumentException(
					"Invalid apar number for APAR pinAPAR");
		if (aFlags.IRISFileSymFlag == true && data.getIrisFileSym() == null)
			throw new IllegalArgumentException(
					"Invalid IRIS file and symbol for APAR pinAPAR");
		if (data.getLastAlterTime() == null)
			throw new IllegalArgumentException(
					"Invalid last alter time for APAR pinAPAR");
		if (aFlags.CommentsFlag == true && data.comments == null)
			throw new IllegalArgumentException(
					"Invalid comments for APAR pinAPAR");

		if (aFlags.ExternalSymptomCodeFlag == true
				&& data.externalSymptomCode == null)
			throw new IllegalArgumentException(
					"Invalid ExternalSymptomCode for APAR pinAPAR");
		if (aFlags.SymptomKeywordFlag == true && data.symptomKeyword == null)
			throw new IllegalArgumentException(
					"Invalid SymptomKeyword for APAR pinAPAR");
		if (aFlags.AbstractTextFlag == true && data.abstractText == null)
			throw new IllegalArgumentException(
					"Invalid AbstractText for APAR pinAPAR");
		if (aFlags.ErrorDescriptionFlag == true && data.errorDescription == null)
			throw new IllegalArgumentException(
					"Invalid ErrorDescription for APAR pinAPAR");
		if (aFlags.ProblemSummaryFlag == true && data.problemSummary == null)
			throw new IllegalArgumentException(
					"Invalid ProblemSummary for APAR pinAPAR");

		if (aFlags.ProblemConclusionFlag == true
				&& data.problemConclusion == null)
			throw new IllegalArgumentException(
					"Invalid ProblemConclusion for APAR pinAPAR");
		if (aFlags.TemporaryFixFlag == true && data.temporaryFix == null)
			throw new IllegalArgumentException(
					"Invalid ProblemConclusion for APAR pinAPAR");

		if (aFlags.ModulesMacrosFlag == true) {
			if (data.getModulesMacros() == null)
				throw new IllegalArgumentException(
						"Invalid APARs modules macros for APAR pinAPAR");

			String[] handleModulesMacros = data.getModulesMacros();
			StringTokenizer st = null;

			// Only an exact upper-case "NONE" in the first entry skips these checks, since this
			// compare happens before any toUpperCase.
			if (!handleModulesMacros[0].equals("NONE"))
				for (int i = 0; i < handleModulesMacros.length; i++) {

					String thisModulesMacrosCheck = handleModulesMacros[i];
					StringTokenizer stMMCheck = new StringTokenizer(
							thisModulesMacrosCheck);

					while (stMMCheck.hasMoreTokens()) {
						String theToken = stMMCheck.nextToken();
						// Each blank-separated name may be at most 8 characters.
						if (theToken.length() > 8)
							throw new IllegalArgumentException(
									"Invalid modulesMacros for APAR pinAPAR.");
					}
				}
		}

		if (aFlags.ModulesMacrosFlag == true) {
			invalidMacro = false;
			String[] handleMM = data.getModulesMacros();
			StringTokenizer stMM = null;

			if (!handleMM[0].equals("NONE"))
				for (int i = 0; i < handleMM.length; i++) {

					String thisMacroCheck = handleMM[i];

					thisMacroCheck = thisMacroCheck.toUpperCase();
					offset = 0;

					// Entries are 8 characters with one space between them, so a line is 9n - 1 or
					// 9n long. For example, "ABCDEFGH IJKLMNOP" is 17 long and 17 % 9 = 8, so it
					// passes; a 16-character line leaves 7 and is rejected.
					int theRemainder = thisMacroCheck.length() % 9;
					if ((theRemainder != 8 && theRemainder != 0))
						invalidMacro = true;

					for (index = 0; index < thisMacroCheck.length(); index += 9, index++) {
						// Wherever more text follows an entry, its ninth character must be a blank
						// or NUL.
						if (thisMacroCheck.length() > (offset + 9)) {
							if ((thisMacroCheck.charAt(offset + 8) != ' ')
									&& (thisMacroCheck.charAt(offset + 8) != 0))
								invalidMacro = true;
						}

						offset += 9;
					}
				}
			if (invalidMacro)
				throw new IllegalArgumentException(
						"Invalid modulesMacros format for APAR pinAPAR.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
		}

		if (aFlags.SrlsFlag == true) {
			if (data.getSrls() == null)
				throw new IllegalArgumentException(
						"Invalid srls for APAR pinAPAR");
			if (aFlags.SrlsFlag == true && data.srls == null)
				throw new IllegalArgumentException(
						"Invalid SRLS for APAR pinAPAR");
		}

		if (aFlags.SrlsFlag == true) {
			if (data.getSrls() == null)
				throw new IllegalArgumentException(
						"Invalid srls for APAR closeURXApar");
			invalidMacro = false;
			String[] handleMM = data.getSrls();
			StringTokenizer stMM = null;

			if (!handleMM[0].equals("NONE"))
				for (int i = 0; i < handleMM.length; i++) {

					String thisMacroCheck = handleMM[i];

					thisMacroCheck = thisMacroCheck.toUpperCase();
					offset = 0;

					// This uses the same layout as modules/macros but with 10-character entries,
					// so lengths are 11n - 1 or 11n. For example, "AAAAAAAAAA BBBBBBBBBB" is 21
					// long and 21 % 11 = 10.
					int theRemainder = thisMacroCheck.length() % 11;
					if ((theRemainder != 10 && theRemainder != 0))
						invalidMacro = true;

					for (index = 0; index < thisMacroCheck.length(); index += 11, index++) {
						if (thisMacroCheck.length() > (offset + 11)) {
							if ((thisMacroCheck.charAt(offset + 10) != ' ')
									&& (thisMacroCheck.charAt(offset + 10) != 0))
								invalidMacro = true;
						}

						offset += 11;
					}
				}

			if (invalidMacro)
				throw new IllegalArgumentException(
						"Invalid SRLS format for APAR pinAPAR.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
		}

		if (aFlags.ReturnCodesFlag == true && data.returnCodes == null)
			throw new IllegalArgumentException(
					"Invalid return codes for APAR pinAPAR");
		if (aFlags.ReturnCodesFlag == true) {

			String[] returnCodesString = data.getReturnCodes();
			String aToken = null;
			// The first line shares its 64 bytes with the 12-byte label, so it may hold at most 64
			// - 12 = 52 characters. Later lines are not length-checked here.
			if (returnCodesString[0].toUpperCase().length() > (64 - 12)) {
				throw new IllegalArgumentException(
						"Invalid APARs return codes format for APAR pinAPAR.  The first line cannot contain more than "
								+ (64 - 12) + " characters.");
			}
			for (int i = 0; i < returnCodesString.length; ++i) {
				String aLine = returnCodesString[i].toUpperCase();
				for (int j = 0; j < aLine.length(); j++) {
					aToken = null;
					StringTokenizer st = new StringTokenizer(aLine);
					while (st.hasMoreTokens()) {
						String theToken = st.nextToken();
						// Every return code token must be one or two characters.
						if (theToken.length() == 1 || theToken.length() == 2) {
							// o.k.
						} else
							throw new IllegalArgumentException(
									"Invalid APARs return codes format for APAR pinAPAR.  Must be multiples of 1 or 2 characters each followed by a space except for the last entry in each line.");
					}
				}
			}
		}

		if (aFlags.ApplicableComponentLvlsFlag == true
				&& data.applicableComponentLvls == null)
			throw new IllegalArgumentException(
					"Invalid ApplicableComponentLvls for APAR pinAPAR");

		if (aFlags.ApplicableComponentLvlsFlag == true) {
			// This starts out invalid; one matching line anywhere in the array is enough to pass.
			invalidMacro = true;
			String[] checkApplicableComponentLvlsData = data
					.getApplicableComponentLvls();
			StringTokenizer stApplicableComponentLvlsData = null;
			for (int i = 0; i < checkApplicableComponentLvlsData.length; i++) {
				String thisValidAPARCheck = checkApplicableComponentLvlsData[i]
						.toUpperCase();
				// A valid line is exactly 19 characters: 'R' at 0, "PS" at 5-6, 'Y' or 'N' at 7,
				// positions 8-16 equal to mySpaces, and "UP" at 17-18. Positions 1-4 are not
				// checked.
				myCheckSpaces = thisValidAPARCheck.substring(8, 17); 
						if (thisValidAPARCheck.charAt(0) == 'R'
								&& thisValidAPARCheck.charAt(5) == 'P'
								&& thisValidAPARCheck.charAt(6) == 'S'
								&& (thisValidAPARCheck.charAt(7) == 'Y' || thisValidAPARCheck
										.charAt(7) == 'N')
								&& thisValidAPARCheck.charAt(17) == 'U'
								&& thisValidAPARCheck.charAt(18) == 'P'
								&& myCheckSpaces.equals(mySpaces)
								&& thisValidAPARCheck.length() < 20)
							invalidMacro = false;
			}

			if (invalidMacro)
				throw new IllegalArgumentException(
						"Invalid APARs applicable component levels format for APAR EditRespondertext");

		}

		if (aFlags.CircumventionFlag == true && data.circumvention == null)
			throw new IllegalArgumentException(
					"Invalid Circumvention for APAR pinAPAR");

		// This branch is keyed by APAR number. The else branch builds the same request keyed by
		// IRIS file and symbol, and differs only in that key element and its length.
		if (!aFlags.IRISFileSymFlag) {
			SdiHeader sdiHeader = new SdiHeader();
			int totalLines = 4; 

			// The size is a 256-byte header plus, for each element, its data length and 6 more
			// bytes. The four fixed elements (ID 6, password 8, APAR number 7, last alter time 6)
			// give 256 + 4 * 6 + 6 + 8 + 7 + 6 = 307.
			int dataLength = 256 + (6 * totalLines);
			dataLength += 6 + 8; 
			dataLength += 7 + 6; 
			if (aFlags.CommentsFlag)
				for (int i = 0; i <= data.getComments().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ExternalSymptomCodeFlag) {
				// The external symptom code is sent as 2 bytes, so it costs 2 + 6 = 8. Likewise
				// the symptom keyword costs 12 + 6 and the abstract 128 + 6.
				dataLength += 7 + 1; 
				totalLines += 1; 
			}
			if (aFlags.SymptomKeywordFlag) {
				dataLength += 11 + 7; 
				totalLines += 1; 
			}
			if (aFlags.AbstractTextFlag) {
				dataLength += 127 + 7; 
				totalLines += 1; 
			}
			if (aFlags.ErrorDescriptionFlag)
				for (int i = 0; i <= data.getErrorDescription().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ProblemSummaryFlag)
				for (int i = 0; i <= data.getProblemSummary().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ProblemConclusionFlag)
				for (int i = 0; i <= data.getProblemConclusion().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.TemporaryFixFlag)
				for (int i = 0; i <= data.getTemporaryFix().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ModulesMacrosFlag) {
				dataLength += 69 + 1;
				totalLines += 1; 
			}
			if (aFlags.SrlsFlag)
				for (int i = 0; i <= data.getSrls().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ReturnCodesFlag)
				for (int i = 0; i <= data.getReturnCodes().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ApplicableComponentLvlsFlag)
				for (int i = 0; i <= data.getApplicableComponentLvls().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.CircumventionFlag)
				for (int i = 0; i <= data.getCircumvention().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			int ret = 0;

			int bufferLength = dataLength;
			// headerBytes is sized from dataLength alone, so any element added below must also be
			// counted above or the buffer is too small.
			byte[] headerBytes = new byte[bufferLength];
			offset = 0;

			byte[] copyHeader = sdiHeader.getHeader(info, dataLength,
					totalLines, "SSPA"); 
			// The first 256 bytes are the header. Elements follow from index 256, and each
			// addElement call returns the index where the next one starts.
			System.arraycopy(copyHeader, 0, headerBytes, offset, 256);
			index = offset + 256;

			index = addElement(headerBytes, index, 1236, 6, info.getID());
			index = addElement(headerBytes, index, 1237, 8, info.getPW());
			index = addElement(headerBytes, index, 650, 7, data
					.getAparNum());
			index = addElement(headerBytes, index, 1273, 6,
					data.getLastAlterTime());

			if (aFlags.CommentsFlag == true) {
				// The fixed label is sent first as its own line, then the caller's lines, both
				// under the same element id.
				data.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
				index = addElement(headerBytes, index, 414, 64,
						data.getCommentsLine1());
				index = addElement(headerBytes, index, 414, 64,
						data.getComments());
			}

			if (aFlags.ExternalSymptomCodeFlag)
				index = addElement(headerBytes, index, 1407, 2,
						data.getExternalSymptomCode());

			if (aFlags.SymptomKeywordFlag)
				index = addElement(headerBytes, index, 1409, 12,
						data.getSymptomKeyword());

			if (aFlags.AbstractTextFlag)
				index = addElement(headerBytes, index, 1417,
						128, removePaddedCharacters(data.getAbstractText(), 64));

			if (aFlags.ErrorDescriptionFlag == true) {
				data.setErrorDescriptionLine1(SDI_CONSTANTS.CONST_ERRORDESCRIPTIONLINE1);
				index = addElement(headerBytes, index, 1449,
						64, data.getErrorDescriptionLine1());
				index = addElement(headerBytes, index, 1449,
						64, data.getErrorDescription());
			}
			if (aFlags.ProblemSummaryFlag == true) {
				data.setProblemSummaryLine1(SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
				index = addElement(headerBytes, index, 1469,
						64, data.getProblemSummaryLine1());
				index = addElement(headerBytes, index, 1469,
						64, data.getProblemSummary());
			}
			if (aFlags.ProblemConclusionFlag == true) {
				data.setProblemConclusionLine1(SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
				index = addElement(headerBytes, index, 1470,
						64, data.getProblemConclusionLine1());
				index = addElement(headerBytes, index, 1470,
						64, data.getProblemConclusion());
			}
			if (aFlags.TemporaryFixFlag == true) {
				data.setTemporaryFixLine1(SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
				index = addElement(headerBytes, index, 1471,
						64, data.getTemporaryFixLine1());
				index = addElement(headerBytes, index, 1471,
						64, data.getTemporaryFix());
			}
			if (aFlags.ModulesMacrosFlag == true) {
				data.setModulesMacrosLine1(SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
				index = addElement(headerBytes, index, 1472,
						64, data.getModulesMacrosLine1());
				index = addElement(headerBytes, index, 1472,
						64, data.getModulesMacros());
			}
			if (aFlags.SrlsFlag == true) {
				data.setSrlsLine1(SDI_CONSTANTS.CONST_SRLSLINE1);
				index = addElement(headerBytes, index, 1473,
						64, data.getSrlsLine1());
				index = addElement(headerBytes, index, 1473,
						64, data.getSrls());
			}
			if (aFlags.ReturnCodesFlag == true) {
				int lineCount = 0;
				for (int i = 0; i < data.returnCodes.length; i++) {
					byte[] tempLine1 = new byte[data.returnCodes[i].length()];
					byte[] theLine = new byte[64];
					byte[] theFirstLine = new byte[64];

					byte[] tempRC = ByteHelper.StringToBytes(
							data.returnCodes[i], data.returnCodes[i].length());
					tempRC = AsciiToEbcdic.asc2ebc(tempRC);
					// copy the EBCDIC line into a 64-byte buffer padded with zeros
					for (int index1 = 0; index1 < 64; index1++) {
						int nextSub = index1 + 1;
						nextSub = nextSub % 64;
						if (index1 > 2 && nextSub == 0) {
							theLine[index1] = 0;
						} else if (index1 < data.returnCodes[i].length()) {
							theLine[index1] = tempRC[index1];
						} else
							theLine[index1] = 0;
					}

					// The first line carries the 12-byte label followed by theLine[0..51], which
					// is why the first line is limited to 52 characters above.
					if (i == 0) {
						// the first line starts with the 12-byte return codes label
						for (int index1 = 0; index1 < 64; index1++) {
							if (index1 < 12) {
								theFirstLine[index1] = SDI_CONSTANTS.CONST_RTNCODESLINE1[index1];
							} else
								theFirstLine[index1] = theLine[index1 - 12];
						}
						index = addElement(headerBytes, index,
								1474, 64, theFirstLine);
					} else {
						index = addElement(headerBytes, index,
								1474, 64, theLine);
					}

				}
			}
			if (aFlags.ApplicableComponentLvlsFlag == true) {
				data
						.setApplicableComponentLvlsLine1(SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
				index = addElement(headerBytes, index, 1475,
						64, data.getApplicableComponentLvlsLine1());
				index = addElement(headerBytes, index, 1475,
						64, data.getApplicableComponentLvls());
			}
			if (aFlags.CircumventionFlag == true) {
				data.setCircumventionLine1(SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
				index = addElement(headerBytes, index, 1476,
						64, data.getCircumventionLine1());
				index = addElement(headerBytes, index, 1476,
						64, data.getCircumvention());
			}

			int timeout = info.getSocketTimeout();

			mySignon = info.getID();
			// Seven blanks are appended so that even a one-character password yields 8 characters
			// for the 8-byte conversion.
			myPassword = info.getPW() + "       ";
			signonArray = ByteHelper.StringToBytes(mySignon, 6);
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);
			passwordArray = ByteHelper.StringToBytes(myPassword, 8);
			// Each password byte is converted to EBCDIC on its own, then has 63 subtracted,
			// keeping the low byte.
			for (int idx=0; idx<8; idx++) {
				passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
				byte tempB = ByteHelper.ByteFromIntLow(ByteHelper
						.IntFromByte(passwordArray[idx]) - 63);
				passwordArray[idx] = tempB;
			}

			// getUseIPName selects the makeTheCall overload that takes the extra false argument.
			if (info.getUseIPName())
				fromHost = makeTheCall(info.getNode(), headerBytes, sdiHeader,
						timeout, info, false);
			else
				fromHost = makeTheCall(info.getNode(), headerBytes, sdiHeader,
						timeout, info);

			// The return code is read from info after the call, not from fromHost.
			ret = info.getReturnCode();
			if (ret != 0) {

				returnErrorMessage = info.getReturnErrorMessage();
				fromBrowser = info.getReqFromBrowser();

				// The thrown message depends on two info flags. Without getReturnErrorMessage,
				// only the code is reported. With it, the first entry from getErrorMessage is used
				// if present and non-blank, worded more briefly for browser requests.
				if (returnErrorMessage) {
					String aMessage = null;
					AparData[] aReturnList = getErrorMessage(fromHost);

					if (aReturnList.length > 0) {
						aMessage = aReturnList[0].errorMessage.trim();

						if (aMessage != null && aMessage.length() != 0) {

							if (fromBrowser) {
								throw new RETAINSDIException(ret, "Message " + aMessage
										+ " from AparMgr.pinAPAR SSPA", "pinAPAR 1",
										"Error Message Returned 1", info
												.getNodeName());
							} else {
								throw new RETAINSDIException(ret,
										"Return Code ("
												+ ret
												+ ") - Error message - ("
												+ aMessage
												+ ") from AparMgr.pinAPAR SSPA",
										"pinAPAR 1", "Error Message Returned 2", info
												.getNodeName());
							}
						} else
							throw new RETAINSDIException(ret, "Return Code ("
									+ ret
									+ ") from AparMgr.pinAPAR SSPA",
									"pinAPAR 1", "Error Message Not Returned 1",
									info.getNodeName());
					} else
						throw new RETAINSDIException(ret, "Return Code ("
								+ ret
								+ ") from AparMgr.pinAPAR SSPA",
								"pinAPAR 1", "Error Message Not Returned 2",
								info.getNodeName());
				} else
					throw new RETAINSDIException(ret, "Return Code (" + ret
							+ ") from AparMgr.pinAPAR SSPA", "pinAPAR 1",
							"Error Message Not Requested", info.getNodeName());
			}

			this.checkForError(fromHost);

			parseResults(data, fromHost, info);
		} else {
			// This is the same request as above except for the key element: the 12-byte IRIS file
			// and symbol replaces the 7-byte APAR number, so the fixed part is 256 + 24 + 6 + 8 +
			// 12 + 6 = 312.
			SdiHeader sdiHeader = new SdiHeader();
			int totalLines = 4; 
			int dataLength = 256 + (6 * totalLines);
			dataLength += 6 + 8; 
			dataLength += 12 + 6; 
			if (aFlags.CommentsFlag)
				for (int i = 0; i <= data.getComments().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ExternalSymptomCodeFlag) {
				dataLength += 7 + 1; 
				totalLines += 1; 
			}
			if (aFlags.SymptomKeywordFlag) {
				dataLength += 11 + 7; 
				totalLines += 1; 
			}
			if (aFlags.AbstractTextFlag) {
				dataLength += 127 + 7; 
				totalLines += 1; 
			}
			if (aFlags.ErrorDescriptionFlag)
				for (int i = 0; i <= data.getErrorDescription().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ProblemSummaryFlag)
				for (int i = 0; i <= data.getProblemSummary().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ProblemConclusionFlag)
				for (int i = 0; i <= data.getProblemConclusion().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.TemporaryFixFlag)
				for (int i = 0; i <= data.getTemporaryFix().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ModulesMacrosFlag) {
				dataLength += 69 + 1;
				totalLines += 1; 
			}
			if (aFlags.SrlsFlag)
				for (int i = 0; i <= data.getSrls().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ReturnCodesFlag)
				for (int i = 0; i <= data.getReturnCodes().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ApplicableComponentLvlsFlag)
				for (int i = 0; i <= data.getApplicableComponentLvls().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.CircumventionFlag)
				for (int i = 0; i <= data.getCircumvention().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			int ret = 0;
			int bufferLength = dataLength;
			byte[] headerBytes = new byte[bufferLength];
			offset = 0;
			byte[] copyHeader = sdiHeader.getHeader(info, dataLength,
					totalLines, "SSPA"); 
			System.arraycopy(copyHeader, 0, headerBytes, offset, 256);
			index = offset + 256;
			index = addElement(headerBytes, index, 1236, 6, info.getID());
			index = addElement(headerBytes, index, 1237, 8, info.getPW());
			index = addElement(headerBytes, index, 930, 12, data
					.getIrisFileSym());
			index = addElement(headerBytes, index, 1273, 6,
					data.getLastAlterTime());

			if (aFlags.CommentsFlag == true) {
				data.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
				index = addElement(headerBytes, index, 414, 64,
						data.getCommentsLine1());
				index = addElement(headerBytes, index, 414, 64,
						data.getComments());
			}

			if (aFlags.ExternalSymptomCodeFlag)
				index = addElement(headerBytes, index, 1407, 2,
						data.getExternalSymptomCode());

			if (aFlags.SymptomKeywordFlag)
				index = addElement(headerBytes, index, 1409, 12,
						data.getSymptomKeyword());

			if (aFlags.AbstractTextFlag)
				index = addElement(headerBytes, index, 1417,
						128, removePaddedCharacters(data.getAbstractText(), 64));

			if (aFlags.ErrorDescriptionFlag == true) {
				data.setErrorDescriptionLine1(SDI_CONSTANTS.CONST_ERRORDESCRIPTIONLINE1);
				index = addElement(headerBytes, index, 1449,
						64, data.getErrorDescriptionLine1());
				index = addElement(headerBytes, index, 1449,
						64, data.getErrorDescription());
			}
			if (aFlags.ProblemSummaryFlag == true) {
				data.setProblemSummaryLine1(SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
				index = addElement(headerBytes, index, 1469,
						64, data.getProblemSummaryLine1());
				index = addElement(headerBytes, index, 1469,
						64, data.getProblemSummary());
			}
			if (aFlags.ProblemConclusionFlag == true) {
				data.setProblemConclusionLine1(SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
				index = addElement(headerBytes, index, 1470,
						64, data.getProblemConclusionLine1());
				index = addElement(headerBytes, index, 1470,
						64, data.getProblemConclusion());
			}
			if (aFlags.TemporaryFixFlag == true) {
				data.setTemporaryFixLine1(SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
				index = addElement(headerBytes, index, 1471,
						64, data.getTemporaryFixLine1());
				index = addElement(headerBytes, index, 1471,
						64, data.getTemporaryFix());
			}

			if (aFlags.ModulesMacrosFlag == true) {
				data.setModulesMacrosLine1(SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
				index = addElement(headerBytes, index, 1472,
						64, data.getModulesMacrosLine1());
				index = addElement(headerBytes, index, 1472,
						64, data.getModulesMacros());
			}

			if (aFlags.SrlsFlag == true) {
				data.setSrlsLine1(SDI_CONSTANTS.CONST_SRLSLINE1);
				index = addElement(headerBytes, index, 1473,
						64, data.getSrlsLine1());
				index = addElement(headerBytes, index, 1473,
						64, data.getSrls());
			}
			if (aFlags.ReturnCodesFlag == true) {
				int lineCount = 0;

				for (int i = 0; i < data.returnCodes.length; i++) {
					byte[] tempLine1 = new byte[data.returnCodes[i].length()];
					byte[] theLine = new byte[64];
					byte[] theFirstLine = new byte[64];

					byte[] tempRC = ByteHelper.StringToBytes(
							data.returnCodes[i], data.returnCodes[i].length());
					tempRC = AsciiToEbcdic.asc2ebc(tempRC);
					// copy the EBCDIC line into a 64-byte buffer padded with zeros
					for (int index1 = 0; index1 < 64; index1++) {
						int nextSub = index1 + 1;
						nextSub = nextSub % 64;
						if (index1 > 2 && nextSub == 0) {
							theLine[index1] = 0;
						} else if (index1 < data.returnCodes[i].length()) {
							theLine[index1] = tempRC[index1];
						} else
							theLine[index1] = 0;
					}
					if (i == 0) {
						// the first line starts with the 12-byte return codes label
						for (int index1 = 0; index1 < 64; index1++) {
							if (index1 < 12) {
								theFirstLine[index1] = SDI_CONSTANTS.CONST_RTNCODESLINE1[index1];
							} else
								theFirstLine[index1] = theLine[index1 - 12];
						}

						index = addElement(headerBytes, index,
								1474, 64, theFirstLine);
					} else {
						index = addElement(headerBytes, index,
								1474, 64, theLine);
					}

				}
			}
			if (aFlags.ApplicableComponentLvlsFlag == true) {
				data
						.setApplicableComponentLvlsLine1(SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
				index = addElement(headerBytes, index, 1475,
						64, data.getApplicableComponentLvlsLine1());
				index = addElement(headerBytes, index, 1475,
						64, data.getApplicableComponentLvls());
			}
			if (aFlags.CircumventionFlag == true) {
				data.setCircumventionLine1(SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
				index = addElement(headerBytes, index, 1476,
						64, data.getCircumventionLine1());
				index = addElement(headerBytes, index, 1476,
						64, data.getCircumvention());
			}

			int timeout = info.getSocketTimeout();

			mySignon = info.getID();
			myPassword = info.getPW() + "       ";
			signonArray = ByteHelper.StringToBytes(mySignon, 6);
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);
			passwordArray = ByteHelper.StringToBytes(myPassword, 8);
			for (int idx=0; idx<8; idx++) {
				passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
				byte tempB = ByteHelper.ByteFromIntLow(ByteHelper
						.IntFromByte(passwordArray[idx]) - 63);
				passwordArray[idx] = tempB;
			}

			if (info.getUseIPName())
				fromHost = makeTheCall(info.getNode(), headerBytes, sdiHeader,
						timeout, info, false);
			else
				fromHost = makeTheCall(info.getNode(), headerBytes, sdiHeader,
						timeout, info);

			ret = info.getReturnCode();
			if (ret != 0) {

				returnErrorMessage = info.getReturnErrorMessage();
				fromBrowser = info.getReqFromBrowser();

				if (returnErrorMessage) {
					String aMessage = null;
					AparData[] aReturnList = getErrorMessage(fromHost);

					if (aReturnList.length > 0) {
						aMessage = aReturnList[0].errorMessage.trim();

						if (aMessage != null && aMessage.length() != 0) {

							if (fromBrowser) {
								throw new RETAINSDIException(ret, "Message " + aMessage
										+ " from AparMgr.pinAPAR SSPA", "pinAPAR 1",
										"Error Message Returned 1", info
												.getNodeName());
							} else {
								throw new RETAINSDIException(ret,
										"Return Code ("
												+ ret
												+ ") - Error message - ("
												+ aMessage
												+ ") from AparMgr.pinAPAR SSPA",
										"pinAPAR 1", "Error Message Returned 2", info
												.getNodeName());
							}
						} else {
							throw new RETAINSDIException(ret, "Return Code ("
									+ ret
									+ ") from AparMgr.pinAPAR SSPA",
									"pinAPAR 1", "Error Message Not Returned 1",
									info.getNodeName());
						}
					} else {
						throw new RETAINSDIException(ret, "Return Code ("
								+ ret
								+ ") from AparMgr.pinAPAR SSPA",
								"pinAPAR 1", "Error Message Not Returned 2",
								info.getNodeName());
					}
				} else {
					throw new RETAINSDIException(ret, "Return Code (" + ret
							+ ") from AparMgr.pinAPAR SSPA", "pinAPAR 1",
							"Error Message Not Requested", info.getNodeName());
				}
			}

			this.checkForError(fromHost); 

			parseResults(data, fromHost, info);
		}
	}
}
