package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import java.util.Vector;

/**
 * Builds element requests for an SDI transaction from PtfFlags and parses the EBCDIC response into
 * PtfData. The element ids used in both methods must agree.
 */
public class PtfMgr extends SDITransactionBase {

	/**
	 * Takes the response from the SDI service and parses the EBCDIC bytes
	 * into a PtfData object.
	 * 
	 * @return the filled PtfData
	 */
	private final PtfData parseResults(byte[] bytes) {
		// Response elements start at byte 256. The header holds the element count as 8 EBCDIC
		// digits at offset 40.
		int nextIndex = 256;

		// Get the number of elements
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(bytes, 40, 8));
		// A count field that is not plain digits throws NumberFormatException before any element
		// is read.
		numberOfElements = Integer.parseInt(sNumberOfElements);

		PtfData data = new PtfData();

		// These are the vector arrays that will hold the filled multi-entry fields.
		Vector commentsVec = new Vector();
		Vector coReqVec = new Vector();
		Vector coverLetterAparsVec = new Vector();
		Vector applicableReleaseVec = new Vector();
		Vector envVec = new Vector();
		Vector appliedDateVec = new Vector();
		Vector entryDateVec = new Vector();
		Vector resultVec = new Vector();
		Vector resultTextVec = new Vector();
		Vector ipVec = new Vector();
		Vector levelVec = new Vector();
		Vector modulesVec = new Vector();
		Vector superVec = new Vector();

		Vector aparsFixedVec = new Vector();
		Vector coreqVec = new Vector();
		Vector duplicatesVec = new Vector();
		Vector peAparsVec = new Vector();
		Vector prereqVec = new Vector();
		Vector supercededByVec = new Vector();
		Vector supercedesVec = new Vector();

		// Process all of the response items.
		for (int index = 0; index < numberOfElements; index++) {
			// Each element begins with a 6-byte header: a 2-byte length, then a 2-byte item id,
			// then 2 more bytes. Its data starts at nextIndex + 6 and runs for len - 6 bytes.
			int itemID = ByteHelper.IntFromBytes(bytes[nextIndex + 2], bytes[nextIndex + 3]);

			// Get length of the next element at nextIndex.
			int len = ByteHelper.IntFromBytes(bytes[nextIndex + 0], bytes[nextIndex + 1]);

			// Multi-entry ids are collected into vectors and stop at their break. They never reach
			// buildPtfData. Only 419 and the ids without a case reach it.
			switch (itemID) {
			case 414:
				commentsVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1456:
				ipVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1472:
				modulesVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1479:
				applicableReleaseVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1480:
				envVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1481:
				coverLetterAparsVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1482:
				superVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1483:
				coReqVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1484:
				levelVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1970:
				appliedDateVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1971:
				entryDateVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1972:
				resultVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1977:
				resultTextVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 419: {
				// Outline data: 21-byte entries, the first byte of each gives its type and
				// the 7-character id starts at offset 13.
				int outlineStart = nextIndex + 6;
				// The outline is read as a fixed 756 bytes, which is 36 entries of 21 bytes each.
				// This happens whatever len says, so element 419 must carry at least 756 data
				// bytes or the array index runs past the buffer.
				for (int offset = 0; offset < 756; offset += 21) {
					byte[] entry = new byte[21];
					entry[0] = bytes[outlineStart + offset];
					entry[1] = bytes[outlineStart + offset + 1];
					entry[2] = bytes[outlineStart + offset + 2];
					entry[3] = bytes[outlineStart + offset + 3];
					entry[4] = bytes[outlineStart + offset + 4];
					entry[5] = bytes[outlineStart + offset + 5];
					entry[6] = bytes[outlineStart + offset + 6];
					entry[7] = bytes[outlineStart + offset + 7];
					entry[8] = bytes[outlineStart + offset + 8];
					entry[9] = bytes[outlineStart + offset + 9];
					entry[1] = bytes[outlineStart + offset + 10];
					entry[11] = bytes[outlineStart + offset + 11];
					entry[12] = bytes[outlineStart + offset + 12];
					entry[13] = bytes[outlineStart + offset + 13];
					entry[14] = bytes[outlineStart + offset + 14];
					entry[15] = bytes[outlineStart + offset + 15];
					entry[16] = bytes[outlineStart + offset + 16];
					entry[17] = bytes[outlineStart + offset + 17];
					entry[18] = bytes[outlineStart + offset + 18];
					entry[19] = bytes[outlineStart + offset + 19];
					entry[20] = bytes[outlineStart + offset + 20];
					// Only entry[0] decides the list. The id is read straight from the response
					// bytes, not from the entry copy. The type codes are all distinct, so at most
					// one branch matches. Entries with any other type are skipped.
					if (entry[0] == 4) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						aparsFixedVec.addElement(new String(id));
					}
					if (entry[0] == 20) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						coreqVec.addElement(new String(id));
					}
					if (entry[0] == 2) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						duplicatesVec.addElement(new String(id));
					}
					if (entry[0] == 15) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						peAparsVec.addElement(new String(id));
					}
					if (entry[0] == 19) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						prereqVec.addElement(new String(id));
					}
					if (entry[0] == 11) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						supercededByVec.addElement(new String(id));
					}
					if (entry[0] == 10) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						supercedesVec.addElement(new String(id));
					}
				}
			}
				// falls through to the default handling
			default:
				// Element 419 arrives here too, after its outline lists are filled, so
				// buildPtfData also sees its raw data.
				buildPtfData(data, bytes, itemID, len - 6, nextIndex + 6);
				break;
			} // end switch statement

			// len counts the 6 header bytes as well as the data, so adding it moves to the next
			// element's header. For example, an element with len 20 holds 14 data bytes, and the
			// next one starts 20 bytes later.
			nextIndex += len;
		}
		// copyInto keeps arrival order. These arrays are never null; when no element of that id
		// arrived, the array has length zero.
		String comments[] = new String[commentsVec.size()];
		commentsVec.copyInto(comments);

		// Lines have a Space Break so add the required space.
		if (comments != null && comments.length > 0) {
			if (comments[0] != null && comments[0].length() > 0) {
				String spaceBreak = " ";
				String spaceChk = comments[0];
				String spaceStr = spaceChk.substring(0, 9);
				spaceStr = spaceStr + spaceBreak;
				spaceStr = spaceStr + spaceChk.substring(10, spaceChk.length());
				comments[0] = spaceStr;
			}
		}
		data.setCommentsList(comments);

		String[] coverLetterAparsList = new String[coverLetterAparsVec.size()];
		coverLetterAparsVec.copyInto(coverLetterAparsList);
		// Same space break at index 15. The first line needs at least 16 characters.
		if (coverLetterAparsList != null && coverLetterAparsList.length > 0) {
			if (coverLetterAparsList[0] != null && coverLetterAparsList[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterAparsList[0];
				String spaceStr = spaceChk.substring(0, 15);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(16, spaceChk.length());
				coverLetterAparsList[0] = spaceStr;
			}
		}
		data.setCoverLetterAparsList(coverLetterAparsList);

		String[] coverLetterApplicableRelease = new String[applicableReleaseVec.size()];
		applicableReleaseVec.copyInto(coverLetterApplicableRelease);
		// Space break at index 23. The first line needs at least 24 characters.
		if (coverLetterApplicableRelease != null && coverLetterApplicableRelease.length > 0) {
			if (coverLetterApplicableRelease[0] != null && coverLetterApplicableRelease[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterApplicableRelease[0];
				String spaceStr = spaceChk.substring(0, 23);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(24, spaceChk.length());
				coverLetterApplicableRelease[0] = spaceStr;
			}
		}
		data.setCoverLetterApplicableReleaseList(coverLetterApplicableRelease);

		String[] coverLetterCoReq = new String[coReqVec.size()];
		coReqVec.copyInto(coverLetterCoReq);
		// Space break at index 63. A line of exactly 63 characters just gets a trailing space. A
		// shorter line makes substring throw, and the catch also just appends a space. Either way
		// the line always ends up with a space at or after its original end.
		if (coverLetterCoReq != null && coverLetterCoReq.length > 0) {
			if (coverLetterCoReq[0] != null && coverLetterCoReq[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterCoReq[0];
				try {
					String spaceStr = spaceChk.substring(0, 63);
					spaceStr = spaceStr + " ";

					// Some lines are only 63 characters in length so make sure we don't break
					// things.
					if (spaceChk.length() >= 64) {
						spaceStr = spaceStr + spaceChk.substring(64, spaceChk.length());
					}
					coverLetterCoReq[0] = spaceStr;
				} catch (IndexOutOfBoundsException e) {
					coverLetterCoReq[0] = spaceChk + " ";
				}
			}
		}
		data.setCoverLetterCoReqList(coverLetterCoReq);

		String[] coverLetterEnv = new String[envVec.size()];
		envVec.copyInto(coverLetterEnv);
		// Space break at index 12. The first line needs at least 13 characters.
		if (coverLetterEnv != null && coverLetterEnv.length > 0) {
			if (coverLetterEnv[0] != null && coverLetterEnv[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterEnv[0];
				String spaceStr = spaceChk.substring(0, 12);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(13, spaceChk.length());
				coverLetterEnv[0] = spaceStr;
			}
		}
		data.setCoverLetterEnvList(coverLetterEnv);

		// The feedback and IP lists are stored exactly as received, with no space break.
		String feedbackAppliedDate[] = new String[appliedDateVec.size()];
		appliedDateVec.copyInto(feedbackAppliedDate);
		data.setFeedbackAppliedDate(feedbackAppliedDate);

		String feedbackEntryDate[] = new String[entryDateVec.size()];
		entryDateVec.copyInto(feedbackEntryDate);
		data.setFeedbackEntryDate(feedbackEntryDate);

		String feedbackResult[] = new String[resultVec.size()];
		resultVec.copyInto(feedbackResult);
		data.setFeedbackResult(feedbackResult);

		String feedbackResultText[] = new String[resultTextVec.size()];
		resultTextVec.copyInto(feedbackResultText);
		data.setFeedbackResultText(feedbackResultText);

		String ipList[] = new String[ipVec.size()];
		ipVec.copyInto(ipList);
		data.setIPList(ipList);

		String coverLetterLevel[] = new String[levelVec.size()];
		levelVec.copyInto(coverLetterLevel);
		// Space break at index 19. The first line needs at least 20 characters.
		if (coverLetterLevel != null && coverLetterLevel.length > 0) {
			if (coverLetterLevel[0] != null && coverLetterLevel[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterLevel[0];
				String spaceStr = spaceChk.substring(0, 19);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(20, spaceChk.length());
				coverLetterLevel[0] = spaceStr;
			}
		}
		data.setCoverLetterLevelList(coverLetterLevel);

		String modulesMacros[] = new String[modulesVec.size()];
		modulesVec.copyInto(modulesMacros);
		// Space break at index 17. The first line needs at least 18 characters.
		if (modulesMacros != null && modulesMacros.length > 0) {
			if (modulesMacros[0] != null && modulesMacros[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = modulesMacros[0];
				String spaceStr = spaceChk.substring(0, 17);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(18, spaceChk.length());
				modulesMacros[0] = spaceStr;
			}
		}
		data.setModulesMacrosList(modulesMacros);

		String coverLetterSuper[] = new String[superVec.size()];
		superVec.copyInto(coverLetterSuper);
		// Space break at index 15, the same position as the cover letter APAR list. The first line
		// needs at least 16 characters.
		if (coverLetterSuper != null && coverLetterSuper.length > 0) {
			if (coverLetterSuper[0] != null && coverLetterSuper[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterSuper[0];
				String spaceStr = spaceChk.substring(0, 15);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(16, spaceChk.length());
				coverLetterSuper[0] = spaceStr;
			}
		}
		data.setCoverLetterSuperList(coverLetterSuper);

		// Outline lists come only from element 419 entries. Each one holds 7-character ids in the
		// order their entries appeared.
		String outlineAparsFixed[] = new String[aparsFixedVec.size()];
		aparsFixedVec.copyInto(outlineAparsFixed);
		data.setOutlineAparsFixed(outlineAparsFixed);

		String outlineCoreqs[] = new String[coreqVec.size()];
		coreqVec.copyInto(outlineCoreqs);
		data.setOutlineCoreqs(outlineCoreqs);

		String outlineDuplicates[] = new String[duplicatesVec.size()];
		duplicatesVec.copyInto(outlineDuplicates);
		data.setOutlineDuplicates(outlineDuplicates);

		String outlinePeApars[] = new String[peAparsVec.size()];
		peAparsVec.copyInto(outlinePeApars);
		data.setOutlinePeApars(outlinePeApars);

		String outlinePrereqs[] = new String[prereqVec.size()];
		prereqVec.copyInto(outlinePrereqs);
		data.setOutlinePrereqs(outlinePrereqs);

		String outlineSupercededBy[] = new String[supercededByVec.size()];
		supercededByVec.copyInto(outlineSupercededBy);
		data.setOutlineSupercededBy(outlineSupercededBy);

		String outlineSupercedes[] = new String[supercedesVec.size()];
		supercedesVec.copyInto(outlineSupercedes);
		data.setOutlineSupercedes(outlineSupercedes);

		return data;
	}

	/**
	 * Uses the flag values from the PtfFlags class to fill in the element requests
	 * of the buffer.
	 * 
	 * @param byte[] buffer containing the data to be sent to the SDI service.
	 * @param			 PtfFlags flags representing which elements are to be returned
	 *               from the request.
	 * @param			 int the number of elements in the request
	 * @param			 boolean a flag to determine if the elements should include the
	 *               Transaction ID in the buffer.
	 * @return the filled buffer
	 */
	private final byte[] fillGroupData(byte[] buffer, PtfFlags flags, int elements, boolean canAddTransID) {
		// This routine adds the various element requests (by element id) to the buffer
		// which will then be sent to the SDI service.

		// Initialize the length to 0
		int dataLength = 0;

		// dataLength is the running position returned by each addElementToGroupData call, so
		// requests are laid out in the order of these checks. Reordering the checks changes the
		// request byte order. Element 419 requested here is the outline that parseResults splits
		// into the outline lists.
		if (canAddTransID) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 419);
		}

		if (flags.AbstractTextFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1417);
		}
		if (flags.AreaNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1);
		}
		if (flags.AvailableDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1751);
		}
		if (flags.BOAddress1Flag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1420);
		}
		if (flags.BOAddress2Flag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1421);
		}

		if (flags.BOCityStateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1422);
		}
		if (flags.BOZipFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1423);
		}
		if (flags.BOCountryFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1424);
		}
		if (flags.BranchOfficeFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 2);
		}
		if (flags.CloseDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1704);
		}

		// Ids 414, 1456, 1472, 1479 to 1484, 1970 to 1972 and 1977 are the ones parseResults
		// gathers into lists. Changing an id here needs the matching case label changed there, or
		// the element falls through to buildPtfData.
		if (flags.CommentsListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 414);
		}
		if (flags.ControlDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1750);
		}
		if (flags.CountryNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 3);
		}
		if (flags.CoverLetterAparsListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1481);
		}
		if (flags.CoverLetterApplicableReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1479);
		}
		if (flags.CoverLetterCoReqListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1483);
		}
		if (flags.CoverLetterEnvListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1480);
		}
		if (flags.CoverLetterLevelListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1484);
		}
		if (flags.CoverLetterSuperListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1482);
		}
		if (flags.CreateDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1415);
		}
		if (flags.CSeverityFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1707);
		}
		if (flags.CurrentChangeTeamFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1701);
		}
		if (flags.CustomerCountryFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1429);
		}

		if (flags.CustomerNameFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1425);
		}
		if (flags.CustomerNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 11);
		}
		if (flags.CustomerIndexFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1961);
		}
		if (flags.ContactPhoneFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1419);
		}

		if (flags.DupCountFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1708);
		}
		if (flags.EnvironmentFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1745);
		}
		if (flags.FeedbackAppliedDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1970);
		}
		if (flags.FeedbackEntryDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1971);
		}
		if (flags.FeedbackRequiredFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1966);
		}
		if (flags.FeedbackResultFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1972);
		}
		if (flags.FeedbackResultTextFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1977);
		}
		if (flags.FESNFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1722);
		}

		if (flags.CopySentDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1969);
		}
		if (flags.FieldFeedbackFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1967);
		}
		if (flags.FollowupAppliedDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 420);
		}
		if (flags.FollowupEntryDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 421);
		}
		if (flags.FollowupResultFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 422);
		}
		if (flags.FollowupResultTextFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1457);
		}
		if (flags.FixReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1715);
		}
		if (flags.IPListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1456);
		}
		if (flags.ISeverityFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 657);
		}
		if (flags.IRISFileSymFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 930);
		}

		if (flags.LastChangeDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 268);
		}
		if (flags.LastCoverletterPageFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 3881);
		}
		if (flags.LastPINDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1705);
		}
		if (flags.LibraryLevelFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1962);
		}
		if (flags.MediaFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1964);
		}

		if (flags.ModulesMacrosListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1472);
		}
		if (flags.OriginalIfDupFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1702);
		}
		if (flags.PDOFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 432);
		}
		if (flags.PidReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 215);
		}
		if (flags.PidVolIdFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1755);
		}
		if (flags.PinIDFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1709);
		}
		if (flags.PlatformFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 424);
		}

		if (flags.ProgrammerNameFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1458);
		}
		if (flags.PtfCandDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1960);
		}
		if (flags.PtfCloseCodeFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 69);
		}
		if (flags.PmrNumFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 4);
		}
		if (flags.PtfNumFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 650);
		}
		if (flags.PtfVolIdFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1744);
		}

		if (flags.ReceiptDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1724);
		}
		if (flags.ReceiveDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1703);
		}
		if (flags.ComponentReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 258);
		}
		if (flags.ReliefFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1963);
		}
		if (flags.ReportedCompFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 21);
		}
		if (flags.RequestCompFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1756);
		}

		if (flags.RequestedAparNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1743);
		}
		if (flags.RequestDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1965);
		}
		if (flags.RequestReceivedDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1968);
		}
		if (flags.RSUFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1748);
		}
		if (flags.SCPNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1521);
		}
		if (flags.SeverityFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 435);
		}
		if (flags.SeverityChangeDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1725);
		}
		if (flags.StatusFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 68);
		}
		if (flags.SubmitterFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1418);
		}
		if (flags.SupercededByFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1746);
		}

		if (flags.SysrouteNumFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 433);
		}
		if (flags.TrackingListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 405);
		}
		if (flags.TypeFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1710);
		}

		// This is the final request, so nothing after it reads dataLength.
		if (flags.WrittenDateFlag) {
			addElementToGroupData(buffer, elements, dataLength, 1723);
		}

		return buffer;
	}

}
