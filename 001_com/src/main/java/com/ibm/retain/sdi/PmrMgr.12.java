package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.ControlArea;
import com.ibm.retain.sdi.dataflags.ControlAreaData;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordElement;
import com.ibm.retain.sdi.dataflags.FmtRecordLine;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFormat;
import com.ibm.retain.sdi.dataflags.PmrRawElement;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.NoSuchElementException;
import java.util.Vector;

/** Problem record (PMR) transactions against RETAIN through the SDI interface.
*/
public class PmrMgr extends SDITransactionBase {

	private ByteHolder b1 = new ByteHolder();

	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	String sNumberOfElements = "";

	int numberOfElements = 0;

	/** Performs a PMSR search for the given search criteria and returns the parsed search results.
*/
	public PmrData nlsSearchAllRecords(byte[] searchCriteria, String menuno,
									   String rtnorig, byte option, IntHolder searchID, IntHolder noRecs, RetainInfo info)
	throws IOException, IllegalArgumentException,
		   UnsupportedEncodingException, RETAINSDIException {

		String searchType = "0000";

		int fourLen = 4 - rtnorig.length();

		byte[] myCriteria = searchCriteria;

		menuno = menuno.toUpperCase();

		int nextSearch = searchID.value;

		if (myCriteria.length == 0 || myCriteria.length > 128) {

			throw new IllegalArgumentException("PmrMgr search - search argument must be between 1 and 126"
											   + "characters");
		}

		ByteHolder nextSearch0 = new ByteHolder(),
				   nextSearch1 = new ByteHolder(),
				   nextSearch2 = new ByteHolder(),
				   nextSearch3 = new ByteHolder();

		byte[] nextSearch4 = new byte[4];

		ByteHelper.BytesFromInt(nextSearch, nextSearch0, nextSearch1, nextSearch2,
								nextSearch3);

		nextSearch4[0] = nextSearch0.value;
		nextSearch4[1] = nextSearch1.value;
		nextSearch4[2] = nextSearch2.value;
		nextSearch4[3] = nextSearch3.value;

		// Rtn org must be 4 char. If not then pad it out - add
		// '0' in front

		if (rtnorig.length() == 0) {

			throw new IllegalArgumentException("PmrMgr search - Title Format Id invalid");
		} else {
			for (int ii = 0; ii < 4; ii++) {

				if (4 > rtnorig.length()) {
					// Need to Add a zero to the front of the string
					if (ii == 0) {
						searchType = "0";
					} else if (ii <= fourLen - 1) {
						searchType += "0";
					} else {
						searchType += rtnorig.substring(ii - fourLen, (ii - fourLen) + 1);
					}
				} else {
					searchType = rtnorig;
				}
			}
		}

		SdiHeader h = new SdiHeader();

		int noOfElements = 8;

		int msgLen =
			256 // the header
			+ 6 * noOfElements // each element has a six byte. fixed length portion
			+ 6 // userID
			+ 8 // password
			+ 79
			+ 128 // search criteria
			+ 1 // Hardware or Software
			+ 4 // menu,func or attachments
			+ 4 // 4 byte rtn org
			+ 4; // next search pointer

		byte[] makeMsg = new byte[msgLen];

		int pos = 0;

		byte[] bTemp = h.getHeader(info, msgLen, noOfElements, "PMSR");

		System.arraycopy(bTemp, 0, makeMsg, pos, 256);
		pos += 256;

		// add the first elements to the message
		pos = addElement(makeMsg, pos, 1236, 6, info.getID());
		pos = addElement(makeMsg, pos, 1237, 8, info.getPW());
		pos = addElement(makeMsg, pos, 1384, 79, "");

		// do search data arg
		byte[] bKey = new byte[128];

		for (int i = 0; i < myCriteria.length; i++) {
			bKey[i] = myCriteria[i];
		}

		for (int i = myCriteria.length; i < 128; i++) {
			bKey[i] = 0x40;
		}

		pos = addElement(makeMsg, pos, 3866, 128, bKey); // key

		//search type (name, all, etc)
		pos = addElement(makeMsg, pos, 1135, 1,
						 (SoftHard.isHardware(option) ? "H" : "S"));

		pos = addElement(makeMsg, pos, 10, 4, searchType);

		if (menuno.equals("A")) {
			pos = addElement(makeMsg, pos, 585, 4, "PMP ");
		} else {
			pos = addElement(makeMsg, pos, 585, 4, "PMR ");
		}

		pos = addElement(makeMsg, pos, 591, 4, nextSearch4); // searchID

		int timeout = info.getSocketTimeout();

		mySignon = info.getID();
		myPassword = info.getPW() + "       "; // a little buffer

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// get the 8 bytes for the password array
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// translate password
		for (int h1 = 0; h1 < 8; h1++) {
			passwordArray[h1] = AsciiToEbcdic.asc2ebc(passwordArray[h1]);

			int temp = ByteHelper.IntFromByte(passwordArray[h1]);

			temp -= 0x3F;
			byte b = ByteHelper.ByteFromIntLow(temp);

			passwordArray[h1] = b;
		}

		byte[] b2;

		if ( info.getUseIPName() ) {
			b2 = makeTheCall(info.getNode(), makeMsg, h, timeout, info, false);
			} else {
			b2 = makeTheCall(info.getNode(), makeMsg, h, timeout, info);
		}
		int ReturnCode = info.getReturnCode();

		if (ReturnCode != 0) {
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage) {
				PmrData[] myErrorMsg = getErrorMessage(b2);

				if (myErrorMsg.length > 0) {
					String stemp = myErrorMsg[0].errorMessage.trim();

					if (stemp != null && stemp.length() != 0) {
						if (fromBrowser) {
							throw new RETAINSDIException(ReturnCode,
														 ("Message "
														  + stemp
														  + " from PmrMgr.nlsSearchAllRecords PMSR"),
														 "nlsSearchAllRecords 1", "Error Message Returned 1", info.getNodeName());
						} else {

							throw new RETAINSDIException(ReturnCode,
														 ("Return Code ("
														  + ReturnCode
														  + ") - Error message - ("
														  + stemp
														  + ") from PmrMgr.nlsSearchAllRecords PMSR"),
														 "nlsSearchAllRecords 1", "Error Message Returned 2", info.getNodeName());
						}
					} else {

						throw new RETAINSDIException(ReturnCode,
													 "Return Code ("
													 + ReturnCode
													 + ") from PmrMgr.nlsSearchAllRecords PMSR",
													 "nlsSearchAllRecords 1", "Error Message Not Returned 1", info.getNodeName());

					}

				} else {
					throw new RETAINSDIException(ReturnCode,
												 "Return Code ("
												 + ReturnCode
												 + ") from PmrMgr.nlsSearchAllRecords PMSR",
												 "nlsSearchAllRecords 1", "Error Message Not Returned 2", info.getNodeName());
				}

			} else {
				throw new RETAINSDIException(ReturnCode,
											 "Return Code ("
											 + ReturnCode
											 + ") from PmrMgr.nlsSearchAllRecords PMSR",
											 "nlsSearchAllRecords 1", "Error Message Not Requested", info.getNodeName());
			}

		}

		// no return code, hopefully got what we wanted

		// check the message to see if it was an error message
		checkForError(b2);

		return this.parseSearchAllRecordData(b2, noRecs, info);
	}

	/******************************************************************************************
	*Parses the returned record data; the result holds the basic PMR info.
	*******************************************************************************************/
	private final PmrData parseResults(byte[] b, RetainInfo info)
	throws IOException, FileNotFoundException,
		   UnsupportedEncodingException {

		int baseloc = 256;
		//---- Get the number of elements in the data
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(b, 40, 8));
		numberOfElements = Integer.parseInt(sNumberOfElements);

		PmrData result = null;
		Vector text = new Vector();
		Vector attachData = new Vector();
		Vector entitlements = new Vector();
		Vector FamilyOfferings = new Vector();
		Vector nlsFamilyOfferingsAbs = new Vector();
		Vector nlsFamilyOfferingsCCS = new Vector();
		Vector nlsFamilyOfferingsHex = new Vector();
		Vector rawformat = new Vector();
		Vector textformat = new Vector();
		Vector attachkcs = new Vector();

		Vector pmrformat = new Vector();
		Vector nlstext = new Vector();
		Vector nlsccsid = new Vector();
		Vector nlshex = new Vector();
		Vector nlspmrtldata = new Vector();

		int attflag = 0;
		int datflag = 0;
		int entitlementFlag = 0;
		int FamilyFlag = 0;
		int nlsFamilyFlag = 0;
		int formatFlag = 0;
		int nlsFlag = 0;

		ControlArea c = null;

		int k;

		int eltype, ellen;
		byte[] b3 = null;

		result = new PmrData();

		for (int i = 0; i < numberOfElements; i++) {

			eltype = ByteHelper.IntFromBytes(b[baseloc + 2], b[baseloc + 3]);

			ellen = ByteHelper.IntFromBytes(b[baseloc], b[baseloc + 1]);

			ellen = ellen - 6;

			if (ellen < 0 || baseloc + 6 + ellen > b.length) {
				throw new IOException("PmrMgr - element length exceeds returned data");
			}

			if (eltype == 331) {
				// text long line - add it to the vector
				processTextLine(text, b, baseloc + 6, ellen, info);

			} else if (eltype == 340) {

				processTextLine(rawformat, b, baseloc + 6, ellen, info, false);

				processTextLine(textformat, b, baseloc + 6, ellen, info);

			} else if (eltype == 631) {

				processPMRFormatAlter(pmrformat, b, baseloc + 6, ellen, info);

				formatFlag = 1;
			}

			else if (eltype == 2055) {
				processAttachmentTextLine(text, b, baseloc + 6, ellen, info);
				attflag = 1;
			} else if (eltype == 1390) { // Entitlements

				entitlements.addElement(new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6, ellen)));

				entitlementFlag = 1;
			} else if (eltype == 226) { // Family Offering

				FamilyOfferings.addElement(new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6, ellen)));

				FamilyFlag = 1;

			} else if (eltype == 1312) { // NLS Family Offering Abstract

				byte[] TempNLSAbs = new byte[ellen - 2];

				byte[] TemCcsid = new byte[2];

				String Temp = null;

				TemCcsid[0] = b[baseloc + 6];
				TemCcsid[1] = b[baseloc + 6 + 1];

				for (k = 0; k < ellen - 2; k++) {

					TempNLSAbs[k] = b[baseloc + 6 + k + 2];
				}

				// If the CCSID is 0x0025 or 0x4025
				if ((TemCcsid[0] == 0x00 || TemCcsid[0] == 0x40)
					&& TemCcsid[1] == 0x25) {

					Temp = new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6,
															(ellen - 2)));
				}

				nlsFamilyOfferingsAbs.addElement(Temp);
				nlsFamilyOfferingsCCS.addElement(TemCcsid);
				nlsFamilyOfferingsHex.addElement(TempNLSAbs);

				nlsFamilyFlag = 1;
			}

			else if (eltype == 341) { // Control area records

				c = processControlArea(b, baseloc + 6, ellen);
			} else if (eltype == 2050) {

				b3 = new byte[2048];

				byte[] b5 = null;
				int copyLen = Math.min(ellen - 6, b3.length);
				for (k = 0; k < copyLen; k++) {
					b3[k] = b[baseloc + 6 + k];
				}

				attachData.addElement(b3);

				attachkcs.addElement(new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6,
																	  ellen - 6)));

				datflag = 1;
			}

			if (eltype == 107) {

				byte[] TempCCSID = new byte[2];

				byte[] TempHex = new byte[ellen - 2];

				NlsTextLineHex nlsTLH = new NlsTextLineHex();

				String temp = null;

				TempCCSID[0] = b[baseloc + 6];
				TempCCSID[1] = b[baseloc + 6 + 1];

				int CCSID = ByteHelper.IntFromBytes(TempCCSID[0], TempCCSID[1]);

				nlsFlag = 1;

				for (k = 2; k < ellen; k++) {
					TempHex[k - 2] = b[baseloc + 6 + k];
				}

				if ((CCSID == 0) || (CCSID == 37) || (CCSID == 500)) { // EBCDIC

					temp = new String(AsciiToEbcdic.ebc2asc(b,
															baseloc + 6 + 2, (ellen - 2)));
				}

				nlsTLH.setNLSTextBytesHex(TempHex);
				//set the Hex value of the NLS data

				nlshex.addElement(nlsTLH);
				nlstext.addElement(temp);
				nlsccsid.addElement(TempCCSID);

				processNLSTextLine(nlspmrtldata, b, baseloc + 6, ellen, info);
			} else {
				buildPmrData(result, eltype, b, baseloc + 6, ellen);
			}

			baseloc = baseloc + ellen + 6;
		}

		if (c != null) {
			addFormatsToPmrData(result, c, rawformat); // adding formatted records
		}

		if (attflag != 0) {
			result.text = new PmrTextLine[textformat.size()];
			text.copyInto(result.attachmentText);
		}

		if (datflag != 0) {

			result.attachmentData = new byte[attachData.size()][2048];

			result.kcsAttachmentData = new String[attachkcs.size()];

			attachData.copyInto(result.attachmentData);
			attachkcs.copyInto(result.kcsAttachmentData);
		}

		if (FamilyFlag != 0) {
			String[] tt = new String[FamilyOfferings.size()];
			FamilyOfferings.copyInto(tt);
			result.familyOffering = tt;

		}

		if (nlsFamilyFlag != 0) {
			String[] abs = new String[nlsFamilyOfferingsAbs.size()];
			byte[][] TempHex = new byte[nlsFamilyOfferingsHex.size()][];
			byte[][] TempCCSID = new byte[nlsFamilyOfferingsCCS.size()][];

			nlsFamilyOfferingsAbs.copyInto(abs);
			nlsFamilyOfferingsCCS.copyInto(TempCCSID);
			nlsFamilyOfferingsHex.copyInto(TempHex);

			result.nlsFamilyOfferingAbstract = abs;

			result.setNLSFamilyOfferingAbstractCCSID(TempCCSID);

			result.setNLSFamilyOfferingAbstractHex(TempHex);
		}

		if (nlsFlag != 0) {
			String[] nlset = new String[nlstext.size()];
			nlstext.copyInto(nlset);

			byte[][] NLSCCSID = new byte[nlsccsid.size()][];
			NlsTextLineHex[] NLS_HEX = new NlsTextLineHex[nlshex.size()];
			nlshex.copyInto(NLS_HEX);

			nlstext.copyInto(nlset);
			nlsccsid.copyInto(NLSCCSID);

			result.setNlsText(nlset);
			result.setNlsTextCCSID(NLSCCSID);
			result.setNlsTextHex(NLS_HEX);
			result.textNLS = new PmrTextLine[nlspmrtldata.size()];
			nlspmrtldata.copyInto(result.textNLS);

		}

		if (formatFlag != 0) {
			result.formatText = new PmrTextLine[pmrformat.size()];
			pmrformat.copyInto(result.formatText);
		} else {
			if (c != null && c.getControlArea(0) != null) {
				result.formatText = new PmrTextLine[textformat.size()];
				textformat.copyInto(result.formatText);
			}

			result.text = new PmrTextLine[text.size()];
			text.copyInto(result.text);
		}

		if (entitlementFlag != 0) {

			String[] ent = new String[entitlements.size()];
			entitlements.copyInto(ent);
			result.entitlementData = ent;
		}

		return result;
	}

	private final void addFormatsToPmrData(PmrData pmrData, ControlArea c,
										   Vector textLines) {

		Vector formatTextLines = new Vector();

		try {

			for (int i = 0; i < 4; i++) {

				PmrFormat pmrFormat = new PmrFormat();
				FmtRecordData fmtRecordData = new FmtRecordData();

				ControlAreaData controlAreaData = c.getControlArea(i);

				if (controlAreaData != null) {

					pmrFormat.setFormatNo(controlAreaData.getFormatNo());
					pmrFormat.setCenter(controlAreaData.getCenter());
					pmrFormat.setIsGlobal(controlAreaData.getIsGlobal());

					fmtRecordData.center = controlAreaData.getCenter();
					fmtRecordData.formattedPanelNumber = Integer.toString(controlAreaData.getFormatNo());
					fmtRecordData.formatLineCount = Integer.toString(controlAreaData.getNumLines());
					fmtRecordData.formatRecordLine = new com.ibm.retain.sdi.dataflags.FmtRecordLine[controlAreaData.getNumLines()];

					DecimalFormat df = new DecimalFormat("00");

					PmrRawElement rawElement = (PmrRawElement) textLines.firstElement();
					PmrTextLine[] lines = null;

					pmrFormat.setSigLine(rawElement.getTextLine());

					textLines.removeElementAt(0);

					if (controlAreaData.getNumLines() > 0) {

						lines = new PmrTextLine[controlAreaData.getNumLines()];

						for (int count = 0; count < controlAreaData.getNumLines();
							 count++) {
							rawElement = (PmrRawElement) textLines.firstElement();

							lines[count] = rawElement.getTextLine();

							byte[] rl = rawElement.getRawLine();

							char[] lineCount = df.format(count + 1).toCharArray();
							rl[78] = (byte) (lineCount[0] == '0' ? 0x2D : lineCount[0]); // '-'
							rl[79] = (byte) lineCount[1];

							fmtRecordData.formatRecordLine[count] = buildRecordLine(rawElement);

							textLines.removeElementAt(0);
						}

						pmrFormat.setLines(lines);
						pmrFormat.setFmtRecordData(fmtRecordData);

						formatTextLines.addElement(pmrFormat);
					}

				}
			}

			pmrData.formatAlter = new PmrFormat[formatTextLines.size()];
			formatTextLines.copyInto(pmrData.formatAlter);
		} catch (NoSuchElementException nsee) {
			// do nothing
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			// do nothing
		}
	}

	FmtRecordLine buildRecordLine(PmrRawElement pre) {
		FmtRecordLine frl = new FmtRecordLine();
		FmtRecordElement fre = new FmtRecordElement(pre.getRawLine());
		FmtRecordElement[] fretemp = new FmtRecordElement[1];
		fretemp[0] = fre;

		frl.setFmtRecordElement(fretemp);

		return frl;
	}

	private final ControlArea processControlArea(byte[] b, int startPos, int totalLength) {

		int count = 0;

		ControlArea controlAreas = new ControlArea();

		for (int cal = 4; cal > 0; cal--) {

			int startloc = startPos + (((cal - 1) * 5));

			// see if the flags part is blank
			// if it is, then this one is not here
			//

			if (b[startloc + 4] == 0) {
				//CA flag not here
				continue;
			}

			int ca = 0;
			ControlAreaData controlAreaData = null;

			if ((b[startloc + 4] & 0x80) > 0) {
				// we are dealing with a global area control
				// the center is in bytes 0 and 1
				// the format no in bytes 2 and 3

				String center = createCenter(b[startloc], b[startloc + 1]);
				int formatNo = ByteHelper.IntFromBytes(b[startloc + 2],
													   b[startloc + 3]);
				controlAreaData = new ControlAreaData(center,
													  formatNo,
													  b[startloc + 4] & 0x7F, true);

				// the global bit makes the flag byte negative; adding 128 strips it

				ca = 128 + b[startloc + 4];

			} else {
				// the format no is in bytes 0 and 1
				// the center is in bytes 2 and 3
				// then comes the control area flags

				String center = createCenter(b[startloc + 2], b[startloc + 3]);

				int formatNo =
					ByteHelper.IntFromBytes(b[startloc], b[startloc + 1]);

				controlAreaData = new ControlAreaData(center, formatNo,
													  b[startloc + 4], false);

				ca = b[startloc + 4];
			}

			controlAreas.addCAD(controlAreaData, (4 - cal));

			if (ca >= 8) {
				cal--;
			}
		}
		return controlAreas;
	} // end procedure for control area

	/*
* This method parses the returned format record data
*/
	private final FmtRecordData parseFormatResults(byte[] b, RetainInfo info) {

		int baseloc = 256;
		//---- Get the number of elements in the data
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(b, 40, 8));
		numberOfElements = Integer.parseInt(sNumberOfElements);

		FmtRecordData fmtdata = null;

		Vector fmtData = new Vector();

		int fmtFlag = 0;

		fmtdata = new FmtRecordData();

		int eltype;
		int ellen;

		for (int i = 0; i < numberOfElements; i++) {
			eltype = ByteHelper.IntFromBytes(b[baseloc + 2], b[baseloc + 3]);
			ellen = ByteHelper.IntFromBytes(b[baseloc], b[baseloc + 1]);
			ellen = ellen - 6;
			if (eltype == 631) {
				processFormatLine(fmtData, b, baseloc + 6, ellen, info);
				fmtFlag = 1;
			} else {
				buildFormatData(fmtdata, eltype, b, baseloc + 6, ellen);
			}
			baseloc = baseloc + ellen + 6;
		}

		if (fmtFlag != 0) {
			fmtdata.formatRecordLine = new FmtRecordLine[fmtData.size()];
			fmtData.copyInto(fmtdata.formatRecordLine);
		}

		return fmtdata;
	}
}
