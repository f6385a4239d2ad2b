package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import java.util.Vector;

/**
 * This class is in charge of administering all the APAR logic for retain service interface end.
 *
 */

public class AparMgr extends SDITransactionBase {

	/**
	 * 
	 * @param data APAR data to fill in
	 * @param recvbuf byte array of what is returned from RETAIN
	 * @param requestInfo request information, tells whether the request came from a browser
	 */
	private final void parseResults(AparData data, byte[] recvbuf, RetainInfo requestInfo) {

		// The header takes the first 256 bytes. Each record after it starts with a 6-byte header:
		// bytes 0-1 hold the total record size, header included, and bytes 2-3 hold the field id.
		// The data begins at offset + 6.
		int offset = 256;
		int record_size;
		StringBuffer tempBuffer = new StringBuffer();
		byte tempByte;

		// The element count is read from bytes 40-47 and converted with ebc2asc. parseInt throws
		// NumberFormatException if those bytes do not convert to a plain integer. Both fields are
		// left set on this object.
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc( recvbuf, 40 , 8 ));
		numberOfElements = Integer.parseInt( sNumberOfElements );

		// initialize the vectors in advance
		Vector Vec_summary = new Vector();
		Vector Vec_conclusion = new Vector();
		Vector Vec_temporaryFix = new Vector();
		Vector Vec_modulesMacros = new Vector();
		Vector Vec_srls = new Vector();
		Vector Vec_returnCodes = new Vector();
		Vector Vec_applicableComponentLvls = new Vector();
		Vector Vec_circumvention = new Vector();
		Vector Vec_messageToSubmitter = new Vector();
		Vector Vec_comments = new Vector();
		Vector Vec_errorDescription = new Vector();
		Vector Vec_localFix = new Vector();
		Vector Vec_scrapPad = new Vector();
		Vector Vec_feedbackAppliedDate = new Vector();
		Vector Vec_feedbackBranch = new Vector();
		Vector Vec_feedbackCountry = new Vector();
		Vector Vec_feedbackCustomerRep = new Vector();
		Vector Vec_feedbackEntryDate = new Vector();
		Vector Vec_feedbackPhone = new Vector();
		Vector Vec_feedbackResultText = new Vector();
		Vector Vec_feedbackResult = new Vector();
		Vector Vec_feedbackDetails = new Vector();
		Vector Vec_aparsFixedBy = new Vector();
		Vector Vec_ptfRequested = new Vector();
		Vector Vec_duplicates = new Vector();
		Vector Vec_sysroutedFrom = new Vector();
		Vector Vec_sysroutedTo = new Vector();
		Vector Vec_pePtfs = new Vector();

		for (int i = 0; i < numberOfElements; i++) {
			int field_name = 0;
			record_size = 0;

			// Stop before reading a 4-byte header that would go past the buffer. Records parsed so
			// far are still copied into data below.
			if ( offset < 0 || offset + 4 > recvbuf.length ) {
				break;
			}

			// get element fieldname
			byte byte1 = recvbuf[offset + 2];
			byte byte2 = recvbuf[offset + 3];
			field_name = ByteHelper.IntFromBytes( byte1, byte2 );

			// get element size
			byte1 = recvbuf[offset];
			byte2 = recvbuf[offset + 1];
			record_size = ByteHelper.IntFromBytes( byte1, byte2 );

			// A size under 6 would give a negative data length. A size of 0 would also never
			// advance offset. A record longer than the rest of the buffer is rejected too. Either
			// case ends parsing without an error.
			if ( record_size < 6 || record_size > recvbuf.length - offset ) {
				break;
			}
			
			// requestInfo must be non-null. The flag only affects the two escaped fields below.
			boolean isBrowserRequest = requestInfo.getReqFromBrowser();
			String tmpStr = " ";
			// tempBuffer is shared by every record, so it is emptied here to keep text from an
			// earlier Error Description or Local Fix out of the next one.
			tempBuffer.setLength(0);

			switch (field_name) {
			case 1469: //Problem Summary
				Vec_summary.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Problem Summary
			case 1470: //Conclusion
				Vec_conclusion.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Conclusion
			case 1471: //Temporary Fix
				Vec_temporaryFix.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Temporary Fix
			case 1472: //Modules/Macros
				Vec_modulesMacros.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Modules/Macros
			case 1473: //SRLs
				Vec_srls.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // SRLs
			case 1474: //Return Codes
				Vec_returnCodes.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Return Codes
			case 1475: //Applicable Component Levels
				Vec_applicableComponentLvls.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Applicable Component Levels
			case 1476: //Circumvention
				Vec_circumvention.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Circumvention
			case 1477: //Message to Submitter
				Vec_messageToSubmitter.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Message to Submitter
			case 414: //Comments
				Vec_comments.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Comments
			case 1449: //Error Description
				// Escaping tests the raw received byte before ebc2asc converts it, so the compared
				// values are in the received encoding, not in the output. Each listed byte becomes
				// the HTML entity shown, and only for browser requests; other callers get the
				// plain converted character.
				for ( int x = 0; x  < record_size-6; x++ ) {
					tempByte = recvbuf[(offset + 6) + x];
					if ( isBrowserRequest ) {
						if ( tempByte == 127 ) {
							tempBuffer.append("&quot;");
						} else if ( tempByte == 80 ) {
							tempBuffer.append("&amp;");
						} else if ( tempByte == 76 ) {
							tempBuffer.append("&lt;");
						} else if ( tempByte == 110 ) {
							tempBuffer.append("&gt;");
						} else if ( tempByte == 124 ) {
							tempBuffer.append("&#064;");
						} else if ( tempByte == 125 ) {
							tempBuffer.append("&acute;");
						} else {
							tempBuffer.append((char)AsciiToEbcdic.ebc2asc(tempByte));
						}
					} else {
						tempBuffer.append((char)AsciiToEbcdic.ebc2asc(tempByte));
					}
				}
				// Repeated Error Description records each add a separate element, in arrival
				// order.
				Vec_errorDescription.addElement(tempBuffer.toString());
				break;// Error Description
			case 1450: //local fix
				for ( int x = 0; x  < record_size-6; x++ ) {
					tempByte = recvbuf[(offset + 6) + x];
					if ( isBrowserRequest ) {
						if ( tempByte == 127 ) {
							tempBuffer.append("&quot;");
						} else if ( tempByte == 80 ) {
							tempBuffer.append("&amp;");
						} else if ( tempByte == 76 ) {
							tempBuffer.append("&lt;");
						} else if ( tempByte == 110 ) {
							tempBuffer.append("&gt;");
						} else if ( tempByte == 124 ) {
							tempBuffer.append("&#064;");
						} else if ( tempByte == 125 ) {
							tempBuffer.append("&acute;");
						} else {
							tempBuffer.append((char)AsciiToEbcdic.ebc2asc(tempByte));
						}
					} else {
						tempBuffer.append((char)AsciiToEbcdic.ebc2asc(tempByte));
					}
				}
				Vec_localFix.addElement(tempBuffer.toString());
				break;// Local fix
			case 415: //Scratchpad
				Vec_scrapPad.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // Scratchpad
			case 1970: //FeedbackApliedDate
				Vec_feedbackAppliedDate.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackApliedDate
			case 1971: //FeedbackEntryDate
				Vec_feedbackEntryDate.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackEntryDate
			case 1972: //FeedbackResult
				Vec_feedbackResult.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackResult
			case 1973: //FeedbackCustomerRep
				Vec_feedbackCustomerRep.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackCustomerRep
			case 1974: //FeedbackBranch
				Vec_feedbackBranch.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackBranch
			case 1975: //FeedbackPhone
				Vec_feedbackPhone.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackPhone
			case 1976: //FeedbackCountry
				Vec_feedbackCountry.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackCountry
			case 1977: //FeedbackResultText
				Vec_feedbackResultText.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackResultText
			case 403: //FeedbackDetails
				Vec_feedbackDetails.addElement(new String(AsciiToEbcdic.ebc2asc( recvbuf, offset + 6, record_size-6 )));
				break; // FeedbackDetails
			case 419: //RelatedPPZ
				byte[] ppzRecord = new byte[21];
				int ppzOffset = offset + 6;
				// RelatedPPZ data is a run of fixed 21-byte entries, at most 36 of them (36 * 21 =
				// 756). The loop is bounded by that cap and by the end of recvbuf, not by
				// record_size, and it stops early if a whole entry would run past the buffer end.
				for ( int x = 0; x < 756 && (ppzOffset + x) + 21 <= recvbuf.length; x += 21 ) { // 36 recs * 21 byte length = 756
					ppzRecord[0] = recvbuf[(ppzOffset + x)];
					ppzRecord[1] = recvbuf[(ppzOffset + x) + 1];
					ppzRecord[2] = recvbuf[(ppzOffset + x) + 2];
					ppzRecord[3] = recvbuf[(ppzOffset + x) + 3];
					ppzRecord[4] = recvbuf[(ppzOffset + x) + 4];
					ppzRecord[5] = recvbuf[(ppzOffset + x) + 5];
					ppzRecord[6] = recvbuf[(ppzOffset + x) + 6];
					ppzRecord[7] = recvbuf[(ppzOffset + x) + 7];
					ppzRecord[8] = recvbuf[(ppzOffset + x) + 8];
					ppzRecord[9] = recvbuf[(ppzOffset + x) + 9];
					ppzRecord[1] = recvbuf[(ppzOffset + x) + 10];
					ppzRecord[11] = recvbuf[(ppzOffset + x) + 11];
					ppzRecord[12] = recvbuf[(ppzOffset + x) + 12];
					ppzRecord[13] = recvbuf[(ppzOffset + x) + 13];
					ppzRecord[14] = recvbuf[(ppzOffset + x) + 14];
					ppzRecord[15] = recvbuf[(ppzOffset + x) + 15];
					ppzRecord[16] = recvbuf[(ppzOffset + x) + 16];
					ppzRecord[17] = recvbuf[(ppzOffset + x) + 17];
					ppzRecord[18] = recvbuf[(ppzOffset + x) + 18];
					ppzRecord[19] = recvbuf[(ppzOffset + x) + 19];
					ppzRecord[20] = recvbuf[(ppzOffset + x) + 20];
					// The first byte of each entry picks the target list, and the 7 bytes starting
					// at entry position 13 are converted and stored. An entry whose first byte
					// matches none of the six tested values is skipped.
					if ( ppzRecord[0] == 5 ) {
						String str = new String(AsciiToEbcdic.ebc2asc( recvbuf, (ppzOffset + x) + 13, 7));
						Vec_aparsFixedBy.addElement(  new String(str) );
					}
					if ( ppzRecord[0] == 16 ) {
						String str = new String(AsciiToEbcdic.ebc2asc( recvbuf, (ppzOffset + x) + 13, 7));
						Vec_ptfRequested.addElement( new String(str) );
					}
					if ( ppzRecord[0] == 2 ) {
						String str = new String(AsciiToEbcdic.ebc2asc( recvbuf, (ppzOffset + x) + 13, 7));
						Vec_duplicates.addElement( new String(str) );
					}
					if ( ppzRecord[0] == 7 ) {
						String str = new String(AsciiToEbcdic.ebc2asc( recvbuf, (ppzOffset + x) + 13, 7));
						Vec_sysroutedFrom.addElement( new String(str) );
					}
					if ( ppzRecord[0] == 6 ) {
						String str = new String(AsciiToEbcdic.ebc2asc( recvbuf, (ppzOffset + x) + 13, 7));
						Vec_sysroutedTo.addElement( new String(str) );
					}
					if ( ppzRecord[0] == 14 ) {
						String str = new String(AsciiToEbcdic.ebc2asc( recvbuf, (ppzOffset + x) + 13, 7));
						Vec_pePtfs.addElement( new String(str) );
					}
				}
				break; // RelatedPPZ
			default:
				// Any field id not handled above goes to buildAparData along with its data length
				// and data start offset.
				buildAparData( data, recvbuf, field_name, record_size-6, offset + 6 );
			} // End of switch (field_name)
			// Advance by the full record size, header included, to reach the next record.
			offset += record_size;
		} // end for lup

		// inject the vectors data into arrays
		String summaryArray[] = new String[Vec_summary.size()];
		// Each list becomes an array of exactly its size, so fields with no records give an empty
		// array, not null. List order follows record order in recvbuf.
		Vec_summary.copyInto( summaryArray );
		if ( summaryArray != null && summaryArray.length > 0 && summaryArray[0] != null && summaryArray[0].length() > 0 ) {
			String str = "";
			str = summaryArray[0];
			// Only the first element is changed: its character at index 16 becomes a space. That
			// element must be at least 17 characters long, or substring throws
			// StringIndexOutOfBoundsException. For example, 20 characters in gives 20 characters
			// out.
			str = str.substring( 0, 16 ) + " " + str.substring( 17, str.length() );
			summaryArray[0] = str;
		}
		data.setProblemSummary( summaryArray );

		String conclusionArray[] = new String[Vec_conclusion.size()];
		Vec_conclusion.copyInto( conclusionArray );
		if ( conclusionArray != null && conclusionArray.length > 0 && conclusionArray[0] != null && conclusionArray[0].length() > 0 ) {
			String str = "";
			str = conclusionArray[0];
			str = str.substring( 0, 19 ) + " " + str.substring( 20, str.length() );
			conclusionArray[0] = str;
		}
		data.setProblemConclusion( conclusionArray );

		String temporaryFixArray[] = new String[Vec_temporaryFix.size()];
		Vec_temporaryFix.copyInto( temporaryFixArray );
		if ( temporaryFixArray != null && temporaryFixArray.length > 0 && temporaryFixArray[0] != null && temporaryFixArray[0].length() > 0 ) {
			String str = "";
			str = temporaryFixArray[0];
			str = str.substring( 0, 14 ) + " " + str.substring( 15, str.length() );
			temporaryFixArray[0] = str;
		}
		data.setTemporaryFix( temporaryFixArray );

		String modulesMacrosArray[] = new String[Vec_modulesMacros.size()];
		Vec_modulesMacros.copyInto( modulesMacrosArray );
		if ( modulesMacrosArray != null && modulesMacrosArray.length > 0 && modulesMacrosArray[0] != null && modulesMacrosArray[0].length() > 0 ) {
			String str = "";
			str = modulesMacrosArray[0];
			str = str.substring( 0, 17 ) + " " + str.substring( 18, str.length() );
			modulesMacrosArray[0] = str;
		}
		data.setModulesMacros( modulesMacrosArray );

		String srlsArray[] = new String[Vec_srls.size()];
		Vec_srls.copyInto( srlsArray );
		if ( srlsArray != null && srlsArray.length > 0 && srlsArray[0] != null && srlsArray[0].length() > 0 ) {
			String str = "";
			str = srlsArray[0];
			str = str.substring( 0, 10 ) + " " + str.substring( 11, str.length() );
			srlsArray[0] = str;
		}
		data.setSrls( srlsArray );

		String returnCodesArray[] = new String[Vec_returnCodes.size()];
		Vec_returnCodes.copyInto( returnCodesArray );
		if ( returnCodesArray != null && returnCodesArray.length > 0 && returnCodesArray[0] != null && returnCodesArray[0].length() > 0 ) {
			String str = "";
			str = returnCodesArray[0];
			// This one drops two characters (indexes 10 and 11) and adds one space, so the first
			// element gets one character shorter. It must be at least 12 characters long.
			str = str.substring( 0, 10 ) + " " + str.substring( 12, str.length() );
			returnCodesArray[0] = str;
		}
		data.setReturnCodes( returnCodesArray );

		String applicableComponentLvlsArray[] = new String[Vec_applicableComponentLvls.size()];
		Vec_applicableComponentLvls.copyInto( applicableComponentLvlsArray );
		if ( applicableComponentLvlsArray != null && applicableComponentLvlsArray.length > 0 && applicableComponentLvlsArray[0] != null && applicableComponentLvlsArray[0].length() > 0 ) {
			String str = "";
			str = applicableComponentLvlsArray[0];
			// Here the first element may be short. If it has 64 or more characters, index 63
			// becomes a space. At exactly 63 characters a space is appended. If it is shorter than
			// 63, substring throws and the catch appends a space to the whole string instead.
			try {
				String head = str.substring( 0, 63 ) + " ";
				if ( str.length() >= 64 ) {
					head += str.substring( 64, str.length() );
				}
				str = head;
			} catch (IndexOutOfBoundsException e) {
				str = str + " ";
			}
			applicableComponentLvlsArray[0] = str;
		}
		data.setApplicableComponentLvls( applicableComponentLvlsArray );

		String cicumventionArray[] = new String[Vec_circumvention.size()];
		Vec_circumvention.copyInto( cicumventionArray );
		if ( cicumventionArray != null && cicumventionArray.length > 0 && cicumventionArray[0] != null && cicumventionArray[0].length() > 0 ) {
			String str = "";
			str = cicumventionArray[0];
			str = str.substring( 0, 14 ) + " " + str.substring( 15, str.length() );
			cicumventionArray[0] = str;
		}
		data.setCircumvention( cicumventionArray );

		String messageToSubmitterArray[] = new String[Vec_messageToSubmitter.size()];
		Vec_messageToSubmitter.copyInto( messageToSubmitterArray );
		if ( messageToSubmitterArray != null && messageToSubmitterArray.length > 0 && messageToSubmitterArray[0] != null && messageToSubmitterArray[0].length() > 0 ) {
			String str = "";
			str = messageToSubmitterArray[0];
			str = str.substring( 0, 21 ) + " " + str.substring( 22, str.length() );
			messageToSubmitterArray[0] = str;
		}
		data.setMessageToSubmitter( messageToSubmitterArray );

		String commentsArray[] = new String[Vec_comments.size()];
		Vec_comments.copyInto( commentsArray );
		if ( commentsArray != null && commentsArray.length > 0 && commentsArray[0] != null && commentsArray[0].length() > 0 ) {
			String str = "";
			str = commentsArray[0];
			str = str.substring( 0, 9 ) + " " + str.substring( 10, str.length() );
			commentsArray[0] = str;
		}
		data.setComments( commentsArray );

		String errorDescriptionArray[] = new String[Vec_errorDescription.size()];
		Vec_errorDescription.copyInto( errorDescriptionArray );
		if ( errorDescriptionArray != null && errorDescriptionArray.length > 0 && errorDescriptionArray[0] != null && errorDescriptionArray[0].length() > 0 ) {
			String str = "";
			str = errorDescriptionArray[0];
			str = str.substring( 0, 18 ) + " " + str.substring( 19, str.length() );
			errorDescriptionArray[0] = str;
		}
		data.setErrorDescription( errorDescriptionArray );

		String localFixArray[] = new String[Vec_localFix.size()];
		Vec_localFix.copyInto( localFixArray );
		if ( localFixArray != null && localFixArray.length > 0 && localFixArray[0] != null && localFixArray[0].length() > 0 ) {
			String str = "";
			str = localFixArray[0];
			str = str.substring( 0, 10 ) + " " + str.substring( 11, str.length() );
			localFixArray[0] = str;
		}
		data.setLocalFix( localFixArray );

		String scratchpadArray[] = new String[Vec_scrapPad.size()];
		Vec_scrapPad.copyInto( scratchpadArray );
		// Scratchpad and every field below are stored exactly as received, with no fixed-position
		// adjustment.
		data.setScratchpad( scratchpadArray );

		String aparsFixedByArray[] = new String[Vec_aparsFixedBy.size()];
		Vec_aparsFixedBy.copyInto( aparsFixedByArray );
		data.setAparsFixedBy( aparsFixedByArray );

		String ptfRequestedArray[] = new String[Vec_ptfRequested.size()];
		Vec_ptfRequested.copyInto( ptfRequestedArray );
		data.setPtfRequested( ptfRequestedArray );

		String duplicatesArray[] = new String[Vec_duplicates.size()];
		Vec_duplicates.copyInto( duplicatesArray );
		data.setDuplicates( duplicatesArray );

		String sysroutedFromArray[] = new String[Vec_sysroutedFrom.size()];
		Vec_sysroutedFrom.copyInto( sysroutedFromArray );
		data.setSysroutedFrom( sysroutedFromArray );

		String sysroutedToArray[] = new String[Vec_sysroutedTo.size()];
		Vec_sysroutedTo.copyInto( sysroutedToArray );
		data.setSysroutedTo( sysroutedToArray );

		String pePtfsArray[] = new String[Vec_pePtfs.size()];
		Vec_pePtfs.copyInto( pePtfsArray );
		data.setPePtfs( pePtfsArray );

		String feedbackAppliedDateArray[] = new String[Vec_feedbackAppliedDate.size()];
		Vec_feedbackAppliedDate.copyInto( feedbackAppliedDateArray );
		data.setFeedbackAppliedDate( feedbackAppliedDateArray );

		String feedbackEntryDateArray[] = new String[Vec_feedbackEntryDate.size()];
		Vec_feedbackEntryDate.copyInto( feedbackEntryDateArray );
		data.setFeedbackEntryDate( feedbackEntryDateArray );

		String feedbackCountryArray[] = new String[Vec_feedbackCountry.size()];
		Vec_feedbackCountry.copyInto( feedbackCountryArray );
		data.setFeedbackCountry( feedbackCountryArray );

		String feedbackCustomerRepArray[] = new String[Vec_feedbackCustomerRep.size()];
		Vec_feedbackCustomerRep.copyInto( feedbackCustomerRepArray );
		data.setFeedbackCustomerRep( feedbackCustomerRepArray );

		String feedbackBranchArray[] = new String[Vec_feedbackBranch.size()];
		Vec_feedbackBranch.copyInto( feedbackBranchArray );
		data.setFeedbackBranch( feedbackBranchArray );

		String feedbackPhoneArray[] = new String[Vec_feedbackPhone.size()];
		Vec_feedbackPhone.copyInto( feedbackPhoneArray );
		data.setFeedbackPhone( feedbackPhoneArray );

		String feedbackResultTextArray[] = new String[Vec_feedbackResultText.size()];
		Vec_feedbackResultText.copyInto( feedbackResultTextArray );
		data.setFeedbackResultText( feedbackResultTextArray );

		String feedbackResultArray[] = new String[Vec_feedbackResult.size()];
		Vec_feedbackResult.copyInto( feedbackResultArray );
		data.setFeedbackResult( feedbackResultArray );

		String feedbackDetailsArray[] = new String[Vec_feedbackDetails.size()];
		Vec_feedbackDetails.copyInto( feedbackDetailsArray );
		data.setFeedbackDetails( feedbackDetailsArray );

	}

}
