package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PersonalizedFUPData;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.ProblemOwner;
import com.ibm.retain.sdi.dataflags.ScratchPad;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.CountryHelper;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Decodes tagged PMR data into PmrData. Each tag value is converted with AsciiToEbcdic, split into
 * bit flags, or kept as raw bytes, according to the tag number.
 */
public class PmrMgr extends SDITransactionBase {

    /**
     * Populates the PmrData from the value bytes of one tag.
     */
    private final void buildPmrData(PmrData pmrData, int length, byte symbol[],
                                    int typeValue, int valueArea) throws IOException, UnsupportedEncodingException
    {

        String theString = null;
        String checkCountry = null;
        char swhd;
        char library;

        StringBuffer tagData = new StringBuffer();

        // Case labels mix decimal and hex literals, for example 101 and 0x65 are the same tag and
        // 108 is 0x6C. Check both forms before adding a case, since a duplicate label does not
        // compile.
        switch (length) {

            case 1: /* Proc Area */
                pmrData.area = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 2: /* PMR Branch */
                // pmrId is created on first use, so the branch, country, number and other PmrId
                // tags can arrive in any order and still build up one PmrId. Replacing it here
                // would drop the fields set by earlier tags.
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.pmrId.setBranch(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 3: /* PMR Country */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.pmrId.setCountry(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));

                // Look up the country's full name
                checkCountry = pmrData.pmrId.getCountry();
                // When the lookup gives null, countryFull is left unchanged. On a hit it becomes
                // the code, " - ", then the looked-up name. For example, a code "ABC" yields "ABC
                // - " followed by that name.
                checkCountry = CountryHelper.getCountry(checkCountry);
                if (checkCountry != null) {
                    pmrData.pmrId.setCountryFull(pmrData.pmrId.getCountry() + " - " + checkCountry);
                }

                break;

            case 4: /* PMR Number */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.pmrId.setPmrNo(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 11: /* Customer Number */
                pmrData.customerNo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 14: /* Customer Name */

				byte nlsCustomerName[];
				nlsCustomerName = new byte[valueArea];

				for(int i=0; i < valueArea; i++)
				{
					nlsCustomerName[i] = symbol[typeValue + i];
				}

                pmrData.customerName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 19: /* Contact Name */
                byte nlsContactName[];
                nlsContactName = new byte[valueArea];

                for(int i=0; i < valueArea; i++)
                {
                    nlsContactName[i] = symbol[typeValue + i];
                }

                pmrData.contactName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 22: /* System type */
                pmrData.cpuType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 23: /* Call Priority */
                // Single-character tags read only the first value byte and ignore valueArea. The
                // value must hold at least one byte; with none, the byte read belongs to whatever
                // follows in symbol.
                pmrData.priority = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 27: /* Current Reference Queue */
                pmrData.queue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 39: /* System Serial Number */
                pmrData.cpuSerial = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 40: /* component Id */
                pmrData.componentID = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 41: /* Call Center */
                pmrData.center = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 42: /* Product Area comment line */

				byte commentsArray[];
				commentsArray = new byte [valueArea];
				// Copy the value bytes to the comments array
				for(int i=0; i < valueArea; i++)
				{
					commentsArray[i] = symbol[typeValue + i];
				}

                pmrData.commentLine = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 54: /* METHOD OF SUPPORT AND TECHNICAL LEVEL */
                pmrData.supportLevel = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                // Both fields come from the same byte, so they always hold the same character
                // after this tag.
                pmrData.queueLevel = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 77: /* Call routing ID */
                pmrData.routingId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 87: /* First CRS ID */
                pmrData.creatorResponderSerial = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 89: /* Question/Defect flag */
                pmrData.questionDefect = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x65: // NLS Customer Name
            {

                int ccsid = 0, i = 0;
                // NLS tags start with two CCSID bytes, followed by the text. valueArea must be at
                // least 2. Below that the array size is negative, and NegativeArraySizeException
                // is thrown before any field is stored. A valueArea of exactly 2 gives empty byte
                // arrays and empty strings.
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsCustomerNameHex = new byte[valueArea - 2];
                pmrData.nlsCustomerNameCCSID = new byte[2];
                pmrData.nlsCustomerNameCCSID[0] = symbol[typeValue];
                pmrData.nlsCustomerNameCCSID[1] = symbol[typeValue + 1];

                // The CCSID selects a Java charset name. The listed values map explicitly. Any
                // other value becomes "Cp" plus the number, zero-padded when it is below 100. For
                // example, 37 gives "Cp037", 500 gives "Cp500" and 1047 gives "Cp1047".
                ccsid = ByteHelper.IntFromBytes(pmrData.nlsCustomerNameCCSID[0], pmrData.nlsCustomerNameCCSID[1]);
                String enc;
                switch (ccsid) {
                case 0:
                case 8229:
                case 16448:
                    enc = "Cp037";
                    break;
                case 5035:
                    enc = "Cp939";
                    break;
                case 5033:
                    enc = "Cp937";
                    break;
                case 5031:
                    enc = "Cp935";
                    break;
                case 41460:
                case 45556:
                    enc = "Cp500";
                    break;
                default:
                    if (ccsid < 100) {
                        enc = "Cp0" + Integer.toString(ccsid);
                    } else {
                        enc = "Cp" + Integer.toString(ccsid);
                    }
                }
                

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsCustomerNameHex[i - 2] = symbol[typeValue + i];                    	
                }

                // Only CCSIDs 0, 37, 500 and 16448 also fill the plain nlsCustomerName through
                // ebc2asc. For any other CCSID that field keeps whatever value it had before this
                // tag.
                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {                  
                    pmrData.nlsCustomerName = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }

                StringBuffer sb = new StringBuffer();
                try {
                    // new String(bytes, name) throws UnsupportedEncodingException for a charset
                    // name the JVM does not know. The same bytes are then decoded as Cp037, so
                    // customerNameNLS is always set. The fallback call sits outside the try, so an
                    // exception from it propagates to the caller.
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }


                // Any U+0000 in the decoded text is replaced by a space, so zero-byte padding ends
                // up as blanks rather than NUL characters. For example, six name characters
                // followed by four padding bytes that decode to U+0000 are stored as the six
                // characters plus four spaces.
                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.customerNameNLS = sb.toString();

                break;
            }
            case 0x66: // contact name
            {

                // Same layout and rules as tag 0x65: two CCSID bytes then text, a valueArea of at
                // least 2, a Cp037 fallback when the charset is unknown, and NULs turned into
                // spaces.
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsContactNameHex = new byte[valueArea - 2];
                pmrData.nlsContactNameCCSID = new byte[2];
                pmrData.nlsContactNameCCSID[0] = symbol[typeValue];
                pmrData.nlsContactNameCCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsContactNameCCSID[0], pmrData.nlsContactNameCCSID[1]);
                String enc;
                // This chain and the switches for tags 0x65 and 0x80 must map CCSIDs the same way.
                // A CCSID added to only one of them would decode identical bytes differently
                // depending on the field.
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    enc = "Cp037";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    if (ccsid < 100) {
                        enc = "Cp0" + Integer.toString(ccsid);
                    } else {
                        enc = "Cp" + Integer.toString(ccsid);
                    }
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsContactNameHex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsContactName = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.contactNameNLS = sb.toString();

                break;
            }

            case 0x67: // scratchPad1
            {
                // This case does not create pmrData.scratchPad, so it must already be non-null
                // when the tag is handled. The 0x4D6 to 0x4D9 cases create it on demand.
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsScratchPad1Hex = new byte[valueArea - 2];
                pmrData.nlsScratchPad1CCSID = new byte[2];
                pmrData.nlsScratchPad1CCSID[0] = symbol[typeValue];
                pmrData.nlsScratchPad1CCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsScratchPad1CCSID[0], pmrData.nlsScratchPad1CCSID[1]);

                String enc;
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    // In the scratch pad cases a CCSID outside the list becomes "Cp" plus the
                    // number with no zero padding, so 37 gives "Cp37". Any name the JVM rejects is
                    // decoded as Cp037 by the catch.
                    enc = "Cp37";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    enc = "Cp" + Integer.toString(ccsid);
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsScratchPad1Hex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsScratchPadLine1 = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                // Both fields end up with the charset-decoded text, whatever the CCSID. A later
                // 0x4D7 tag overwrites scratchPad.line1 again, so the tag that comes last sets the
                // line.
                pmrData.nlsScratchPadLine1 = sb.toString();
                pmrData.scratchPad.line1 = sb.toString();

                break;
            }

            case 0x68: // scratchpad2
            {
                // Same rules as scratch pad line 1, for line 2. scratchPad must already exist
                // here.
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsScratchPad2Hex = new byte[valueArea - 2];
                pmrData.nlsScratchPad2CCSID = new byte[2];
                pmrData.nlsScratchPad2CCSID[0] = symbol[typeValue];
                pmrData.nlsScratchPad2CCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsScratchPad2CCSID[0], pmrData.nlsScratchPad2CCSID[1]);

                String enc;
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    enc = "Cp37";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    enc = "Cp" + Integer.toString(ccsid);
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsScratchPad2Hex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsScratchPadLine2 = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.nlsScratchPadLine2 = sb.toString();
                pmrData.scratchPad.line2 = sb.toString();

                break;

            }

            case 0x69: // scratchPad3
            {
                // Same rules as scratch pad line 1, for line 3. scratchPad must already exist
                // here.
                byte tmp[];
                int ccsid = 0, i = 0;
                tmp = new byte[valueArea - 2];
                pmrData.nlsScratchPad3Hex = new byte[valueArea - 2];
                pmrData.nlsScratchPad3CCSID = new byte[2];
                pmrData.nlsScratchPad3CCSID[0] = symbol[typeValue];
                pmrData.nlsScratchPad3CCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsScratchPad3CCSID[0], pmrData.nlsScratchPad3CCSID[1]);

                String enc;
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    enc = "Cp37";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    enc = "Cp" + Integer.toString(ccsid);
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsScratchPad3Hex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsScratchPadLine3 = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.nlsScratchPadLine3 = sb.toString();
                pmrData.scratchPad.line3 = sb.toString();

                break;
            }

            case 108: /* Responder notification flag */
                pmrData.responderNotificationFlag = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x76: { // NLS user keyword
                // Exactly 16 bytes are copied whatever valueArea says, so at least 16 bytes must
                // be available from typeValue.
                byte[] tmp = new byte[16];

                tmp[0] = symbol[typeValue];
                tmp[1] = symbol[typeValue + 1];
                tmp[2] = symbol[typeValue + 2];
                tmp[3] = symbol[typeValue + 3];
                tmp[4] = symbol[typeValue + 4];
                tmp[5] = symbol[typeValue + 5];
                tmp[6] = symbol[typeValue + 6];
                tmp[7] = symbol[typeValue + 7];
                tmp[8] = symbol[typeValue + 8];
                tmp[9] = symbol[typeValue + 9];
                tmp[10] = symbol[typeValue + 10];
                tmp[11] = symbol[typeValue + 11];
                tmp[12] = symbol[typeValue + 12];
                tmp[13] = symbol[typeValue + 13];
                tmp[14] = symbol[typeValue + 14];
                tmp[15] = symbol[typeValue + 15];

                pmrData.setNLSUserKeyword(tmp);

                break;
            }

            case 119: /* Call assignee user Id */
                pmrData.assignee = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x80: // NlsAbstract
            {
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsAbstractHex = new byte[valueArea - 2];
                pmrData.nlsAbstractCCSID = new byte[2];
                pmrData.nlsAbstractCCSID[0] = symbol[typeValue];
                pmrData.nlsAbstractCCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsAbstractCCSID[0], pmrData.nlsAbstractCCSID[1]);
                String enc;
                switch (ccsid) {
                case 0:
                case 8229:
                case 16448:
                    enc = "Cp037";
                    break;
                case 5035:
                    enc = "Cp939";
                    break;
                case 5033:
                    enc = "Cp937";
                    break;
                case 5031:
                    enc = "Cp935";
                    break;
                case 41460:
                case 45556:
                    enc = "Cp500";
                    break;
                default:
                    if (ccsid < 100) {
                        enc = "Cp0" + Integer.toString(ccsid);
                    } else {
                        enc = "Cp" + Integer.toString(ccsid);
                    }
                }
                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsAbstractHex[i - 2] = symbol[typeValue + i];                    	
                }

                // For CCSIDs 0, 37, 500 and 16448 the abstract fills commentLine, the same field
                // tag 42 sets. Whichever of the two tags comes later decides its value.
                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {                  
                    pmrData.commentLine = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                // The charset-decoded abstract is stored in both commentLineNLS and nlsAbstract,
                // so the two always match after this tag.
                pmrData.commentLineNLS = sb.toString();
                pmrData.nlsAbstract = pmrData.commentLineNLS;

                break;
            }

            case 0x83: /* Author Type */
                pmrData.authorType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x84: /* Problem Point Of Contact */
                pmrData.PMRPOC = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x86: /* Problem owner Phone */
                // theOwner is created on first use, so the phone, employee number and name tags
                // build one ProblemOwner in any order.
                if (pmrData.theOwner == null) {
                    pmrData.theOwner = new ProblemOwner();
                }
                pmrData.theOwner.setPhone(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 0x87: /* Problem Owner Employee Number */
                if (pmrData.theOwner == null) {
                    pmrData.theOwner = new ProblemOwner();
                }
                // The employee number is stored twice, on theOwner and in ownerEmployeeNumber,
                // both from the same bytes.
                pmrData.theOwner.setEmployeeNo(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                pmrData.ownerEmployeeNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x88: /* Problem owner territory */
                pmrData.ownerTerritory = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x8d: /* Problem owner name */
                if (pmrData.theOwner == null) {
                    pmrData.theOwner = new ProblemOwner();
                }
                pmrData.theOwner.setName(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                pmrData.ownerName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x90: /* KCS attachment action */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.setKcsAttachmentAction((char) AsciiToEbcdic.ebc2asc(symbol[typeValue]));
                break;

            case 0x91: /* KCS attachment contribution */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.setKcsAttachmentContribution((char) AsciiToEbcdic.ebc2asc(symbol[typeValue]));
                break;
            case 0xba:
            case 0xbb:
            case 0xbc:
            case 0xbd:
            case 0x294:
                // Every tag in a group targets the same call-ID slot. The tag number is passed
                // through unchanged together with the slot number 1, 2 or 3.
                populateCallIdSeq(length, 1, symbol, typeValue, valueArea, pmrData);
                break;
            case 0xbe:
            case 0xbf:
            case 0xc0:
            case 0xc1:
            case 0x295:
                populateCallIdSeq(length, 2, symbol, typeValue, valueArea, pmrData);
                break;
            case 0xc2:
            case 0xc3:
            case 0xc4:
            case 0xc5:
            case 0x296:
                populateCallIdSeq(length, 3, symbol, typeValue, valueArea, pmrData);
                break;

            case 0xF9: // premium response
                pmrData.premiumResponse = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x100: /* Support Center Country */
                pmrData.supportCenterCountry = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x102: /* Service Release */
                pmrData.release = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x103: /* Call Category */
                pmrData.callCategory = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x104: /* System Installed Level */
                pmrData.systemInstalledLevel = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x105: /* Component Installed Level */
                pmrData.componentInstalledLevel = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x106: /* Keyword */
                pmrData.keyword1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x111:
                pmrData.softwareServiceBranchAndCountry = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x112:
                pmrData.softwareServiceTerritory = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x113:
                pmrData.previousCenter = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x114:
                pmrData.previousQueue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x115:
                pmrData.previousPriority = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x14D:
                pmrData.infoNetworkUserId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x14E:
                pmrData.infoNetworkNode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x150:
                pmrData.customerProbNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x153:
                // Only an uppercase 'Y' sets true. Any other byte, including 'y' or a blank, sets
                // false rather than leaving the flag as it was.
                if ((char) AsciiToEbcdic.ebc2asc(symbol[typeValue]) == 'Y') {
                    pmrData.voiceResponseRequired = true;
                } else {
                    pmrData.voiceResponseRequired = false;
                }
                break;

            case 0x219:
                pmrData.contactPhone1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x21A:
                pmrData.contactPhone2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x21B:
                pmrData.fupControlCount = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x21D:
                /* CONTACT TYPE: CUSTOMER OR DISTRIBUTOR */
                pmrData.specialAppl = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                // setCallerType takes no argument, so it must run after specialAppl is assigned
                // for this tag's value to reach it.
                pmrData.setCallerType();
                break;

            case 0x227: /* Alias component ID */
                pmrData.aliasCompId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x250:
                pmrData.orthogonalProbClass = new String(AsciiToEbcdic.ebc2ascOPC(symbol, typeValue, valueArea));
                break;

            case 0x25D: /* Caller type */
                pmrData.callerTypeValue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x262: // Problem status
                pmrData.problemStatus = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x267: // machine type
                pmrData.deviceType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x268: /* machine model */
                pmrData.deviceModel = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x269: // machine serial number
                pmrData.deviceSerial = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x26A: /* APAR ORIGINAL TARGET date */
                pmrData.aparOrigTargetDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                // The same value is stored as both aparOrigTargetDate and targetDate.
                pmrData.targetDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x26B: /* Engineering Change Tracking Info */
                pmrData.engineeringchangeTrackingInfo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x26D: // Region
                pmrData.region = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x27A: // nominated PMR
            {
                int bitHex = 0;

                // symbol bytes are signed, so bitHex is sign-extended for bytes 0x80 and above.
                // Masks below 0x80 still test the same bit. For example, 0x82 becomes -126 and
                // still passes the 0x02 test.
                bitHex = symbol[typeValue];
                if ((bitHex & 0x02) != 0) {
                    pmrData.nominated = "Yes";
                } else {
                    pmrData.nominated = "No";
                }
            }

                break;

            case 0x283: // Business Unit
                pmrData.businessUnit = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

			case 0x286: /* PMR Create Date */
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				// The create date goes both onto PmrId and into createDate. The create time from
				// tag 0x287 is stored only in createTime.
				pmrData.pmrId.setCreatedDate (new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea)));
				pmrData.createDate = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

            case 0x287: /* PMR Create Time */
                pmrData.createTime = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

			case 0x288: /* PMR Last Alter Date */
				pmrData.alterDate = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;
            case 0x289: /* PMR Last Alter Time */
                pmrData.alterTime = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x28A: /* APAR Number */
                pmrData.aparNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x28C: /* Follow Up Info */
                pmrData.followupInfo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x291: /* severity */
                pmrData.severity = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x293: /* search TitleLine */
                pmrData.searchTitleLine = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x297:
                pmrData.specialOption1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x298:
                pmrData.specialOption2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x299:
                pmrData.specialOption3 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29A:
                pmrData.specialOption4 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29B:
                pmrData.specialOption5 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
            	break;
            case 0x29C:
                pmrData.keyword2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29D:
                pmrData.specialOption6 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29E:
                pmrData.specialOption7 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x2A0:
                pmrData.controlledRestricted = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x2A5:
                pmrData.severityHW = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x2A6:
                pmrData.dlLog1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));

                break;
            case 0x2A7:
                pmrData.dlLog2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x2A8: // ccms entitled flag
            {
                int bitHex = 0;

                bitHex = symbol[typeValue];

                // Only bit 0x01 is tested; the other bits of the byte do not affect ccmsEntitled.
                if ((bitHex & 0x01) == 0) {
                    pmrData.ccmsEntitled = false;
                } else {
                    pmrData.ccmsEntitled = true;
                }
            }
                break;
            case 0x2A9: /*
						 * special offering code including parent/child bits
						 */
            {
                int bitHex = 0;

                pmrData.specialOffering = symbol[typeValue];
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                bitHex = symbol[typeValue];

                // Bit 0x04 marks parent and bit 0x02 marks child, independently. A byte of 0x06
                // sets both flags and 0x00 clears both. specialOffering keeps the whole byte,
                // including bits not tested here.
                if ((bitHex & 0x04) == 0) {
                    pmrData.probParentFlag = false;
                } else {
                    pmrData.probParentFlag = true;
                }

                if ((bitHex & 0x02) == 0) {
                    pmrData.probChildFlag = false;
                } else {
                    pmrData.probChildFlag = true;
                }

            }
                break;
            case 0x2AA: { // scratch pad and attachment flags

                int bitHex = 0;

                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                bitHex = symbol[typeValue];

                // Bit 0x01 drives hasScratchPad and bit 0x08 drives attachment. For example, 0x09
                // sets both, and 0x08 sets only attachment.
                if ((bitHex & 0x01) == 0) {
                    pmrData.hasScratchPad = false;
                } else {
                    pmrData.hasScratchPad = true;
                }
                if ((bitHex & 0x08) == 0) {
                    pmrData.attachment = false;
                } else {
                    pmrData.attachment = true;
                }
            }

                break;
            case 0x2b4:
                pmrData.nextQueue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x2b5:
                pmrData.nextCenter = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x2b6: { /* PMR entitlement flag */
                int bitHex = 0;
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                bitHex = symbol[typeValue];

                // Only bit 0x02 is tested; the other bits of the byte do not affect
                // pmrEntitledFlag.
                if ((bitHex & 0x02) == 0) {
                    pmrData.pmrEntitledFlag = false;
                } else {
                    pmrData.pmrEntitledFlag = true;
                }

            }
                break;
            case 0x2c2: /* Call ID Count */
                // callCount is built from the first two value bytes and is independent of how many
                // callIdSeq slots get filled.
                pmrData.callCount = ByteHelper.IntFromBytes(symbol[typeValue], symbol[typeValue + 1]);
                break;

            case 0x2c3: /* first call ID */
            	if (pmrData.callIdSeq == null) {
                    // callIdSeq holds four slots. This tag fills slot 0, and the grouped tags
                    // passed to populateCallIdSeq use slots 1 to 3.
                    pmrData.callIdSeq = new CallId[4];
                }
                if (pmrData.callIdSeq[0] == null) {
                    pmrData.callIdSeq[0] = new CallId();
                }

                // The first call ID has a fixed 12-byte layout. Bytes 0 and 1 go to createCenter,
                // bytes 2 to 7 are the queue, byte 9 selects the type, bytes 10 and 11 go to
                // setPPG, and all 12 bytes are kept as the call record symbol. valueArea is not
                // consulted, so at least 12 bytes must be present.
                theString = (new String(AsciiToEbcdic.ebc2asc(symbol, typeValue + 2, (6)))).trim();
                // A blank queue means there is no first call ID. The slot is set back to null,
                // even if it was only created for this tag, and the center and other bytes are not
                // read.
                if (theString.length() > 0) {
                    pmrData.callIdSeq[0].setQueue(theString);

                    // The center is only stored when it is non-blank after trimming. Otherwise the
                    // CallId keeps its previous center.
                    theString = (createCenter(symbol[typeValue], symbol[typeValue + 1])).trim();
                    if (theString.length() > 0) {
                        pmrData.callIdSeq[0].setCenter(theString);
                    }

                    // A zero in byte 9 maps to 0xA1 and any other value to 0x1B. These are the
                    // same two codes the PMR ID tag stores for 'P' and 'C'.
                    if (symbol[typeValue + 9] == 0) {
                        pmrData.callIdSeq[0].setSwHd((byte) 0xA1);
                    } else {
                        pmrData.callIdSeq[0].setSwHd((byte) 0x1B);
                    }
                    pmrData.callIdSeq[0].setPPG(symbol[typeValue + 10], symbol[typeValue + 11]);
                    
                    byte[] tmp = new byte[12];                    
                	tmp[0] = symbol[typeValue];
                	tmp[1] = symbol[typeValue+1];
                	tmp[2] = symbol[typeValue+2];
					tmp[3] = symbol[typeValue+3];
					tmp[4] = symbol[typeValue+4];
					tmp[5] = symbol[typeValue+5];
					tmp[6] = symbol[typeValue+6];
					tmp[7] = symbol[typeValue+7];					
					tmp[8] = symbol[typeValue+8];
					tmp[9] = symbol[typeValue+9];
					tmp[10] = symbol[typeValue+10];
					tmp[11] = symbol[typeValue+11];

					pmrData.callIdSeq[0].setCallRecordSymbol(tmp);
                } else {
                    pmrData.callIdSeq[0] = null;
                }
                break;
            case 0x2c5: // 709 tag for lastservicecode
                pmrData.lastServiceCode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x3A2: /* PMR ID */
            {
                byte tmp[] = new byte[12];
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                // Byte 0 gives the software or hardware kind: 'P' maps to 0xA1 and "S", 'C' to
                // 0x1B and "H". Any other byte leaves both settings as they were. Byte 1 equal to
                // '4' sets library "A", and anything else sets "C".
                swhd = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue + 0]);
                library = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue + 1]);

                if (swhd == 'P') {
                    pmrData.pmrId.setSwHd((byte) 0xA1);
                    pmrData.pmrId.setSoftwareHardware("S");
                } else if (swhd == 'C') {
                    pmrData.pmrId.setSwHd((byte) 0x1B);
                    pmrData.pmrId.setSoftwareHardware("H");
                }

                if (library == '4') {
                    pmrData.pmrId.setLibrary("A");
                } else {
                    pmrData.pmrId.setLibrary("C");
                }
                // The first 12 bytes are kept whole as the file symbol whatever valueArea says, so
                // the value must be at least 12 bytes long.
                tmp[0] = symbol[typeValue];
                tmp[1] = symbol[typeValue+1];
                tmp[2] = symbol[typeValue+2];
				tmp[3] = symbol[typeValue+3];
				tmp[4] = symbol[typeValue+4];
				tmp[5] = symbol[typeValue+5];
				tmp[6] = symbol[typeValue+6];
				tmp[7] = symbol[typeValue+7];					
				tmp[8] = symbol[typeValue+8];
				tmp[9] = symbol[typeValue+9];
				tmp[10] = symbol[typeValue+10];
				tmp[11] = symbol[typeValue+11];

				pmrData.pmrId.setIrisFileSym(tmp);
				break;
            }
            case 0x46F: /* old / new PMR flag */
                pmrData.softwareHardwareFlag = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x4D6: // scratch pad signature line
                // scratchPad is created on demand by the 0x4D6 to 0x4D9 cases only; the NLS
                // scratch pad tags expect it to exist already.
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                pmrData.scratchPad.signatureLine = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x4D7:
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                // Lines 1 to 3 are also written by the NLS scratch pad tags 0x67 to 0x69.
                // Whichever of those tags comes last sets the line.
                pmrData.scratchPad.line1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x4D8:
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                pmrData.scratchPad.line2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x4D9:
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                pmrData.scratchPad.line3 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x4DE:
                pmrData.askQ = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x4E0:
                pmrData.surveyCode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

			case 0x4E2: // Division
					pmrData.division = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

            case 0x4E6: // Subfunction Control
                pmrData.subfunctionControl = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
                
            case 0x4ED: // Global enterprise
                pmrData.globalEnterprise = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;            

            case 0x4EE: // Country options
                // loc1 stays 0, so the slots start at typeValue, typeValue + 4 and so on up to
                // typeValue + 24. All 28 bytes are read whatever valueArea says. The fourth byte
                // of each slot is never read.
                int loc1 = 0;
                int item;
                String option;
                Vector vector = new Vector();

                // there are 7 country options with 4 bytes each
                for (item = 0; item < 7 * 4; item += 4) {
                    // skip any that are zero
                    if (symbol[typeValue + loc1 + item] == 0) {
                        continue;
                    }

                    // found an option, use the 3 bytes
                    option = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue + loc1 + item, 3));
                    vector.addElement(option);
                }

                // options is replaced on every 0x4EE tag. Empty slots are dropped, so options in
                // slots 1 and 4 give a two-entry array in slot order. When every slot is empty the
                // result is a zero-length array, not null.
                pmrData.options = new String[vector.size()];
                vector.copyInto(pmrData.options);

                break;       

            case 0x4EF: // Street Address
                
                // Street address uses the same two-byte CCSID prefix as the NLS tags, so valueArea
                // must be at least 2. The raw bytes after the CCSID are always kept. Readable text
                // is only set for CCSIDs 0, 37 and 500; unlike the NLS tags this list leaves out
                // 16448. For any other CCSID streetAddress keeps its earlier value.
                pmrData.streetAddressHex = new byte[valueArea - 2];                
                pmrData.streetAddressCCSID = new byte[2];
                pmrData.streetAddressCCSID[0] = symbol[typeValue];
                pmrData.streetAddressCCSID[1] = symbol[typeValue + 1];

                int[] ccsidStreetAddress = {ByteHelper.IntFromBytes(pmrData.streetAddressCCSID[0], pmrData.streetAddressCCSID[1])};
                int j = 0;
                for (j = 2; j < valueArea; j++) {
                    pmrData.streetAddressHex[j- 2] = symbol[typeValue + j];
                }
                                
                if ((ccsidStreetAddress[0] == 0) || (ccsidStreetAddress[0] == 37) || (ccsidStreetAddress[0] == 500)) {                
                     pmrData.streetAddress = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));                     
                } 
                                
                break;

            case 0x4F1: // City

                // City follows the street address rules: raw bytes are always kept, and readable
                // text is set only for CCSIDs 0, 37 and 500.
                pmrData.cityHex = new byte[valueArea - 2];                
                pmrData.cityCCSID = new byte[2];
                pmrData.cityCCSID[0] = symbol[typeValue];
                pmrData.cityCCSID[1] = symbol[typeValue + 1];

                int[] ccsidCity = {ByteHelper.IntFromBytes(pmrData.cityCCSID[0], pmrData.cityCCSID[1])};
                int k = 0;
                for (k = 2; k < valueArea; k++) {
                    pmrData.cityHex[k - 2] = symbol[typeValue + k];
                }

                if ((ccsidCity[0] == 0) || (ccsidCity[0] == 37) || (ccsidCity[0] == 500) ) {                
                 pmrData.city = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                 
                } 
                break;

            case 0x4F3: // State
                // State follows the street address rules: raw bytes are always kept, and readable
                // text is set only for CCSIDs 0, 37 and 500.
                pmrData.stateHex = new byte[valueArea - 2];                
                pmrData.stateCCSID = new byte[2];
                pmrData.stateCCSID[0] = symbol[typeValue];
                pmrData.stateCCSID[1] = symbol[typeValue + 1];

                int[] ccsidState = {ByteHelper.IntFromBytes(pmrData.stateCCSID[0], pmrData.stateCCSID[1])};
                int l = 0;
                for (l = 2; l < valueArea; l++) {
                    pmrData.stateHex[l - 2] = symbol[typeValue + l];
                }

                if ((ccsidState[0] == 0) || (ccsidState[0] == 37) || (ccsidState[0] == 500)) {                
                	  pmrData.state = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }
                break;

            case 0x4F4: // Zip Code
				pmrData.zipCode = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

            case 0x4F9: // last alter time
				processLastAlterTime (pmrData, symbol, typeValue, valueArea);
				break;

			case 0x60E: // External System PMR Number
					pmrData.externalSystemPMRNum = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

			case 0x571: // New Pmr page count
					pmrData.pmrPageCount = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

			case 0x66E: // attachment file creation date
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				pmrData.setAttachmentDateGMT (new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea)));
				break;

			case 0x66F: // attachment file creation time
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				pmrData.setAttachmentTimeGMT (new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea)));
				break;

			case 0x677: // Tag Format Table
				{
				// Exactly 8 bytes are copied for the format table whatever valueArea says, so at
				// least 8 bytes must be available.
				byte[] tmp = new byte[8];
				tmp[0] = symbol[typeValue];
				tmp[1] = symbol[typeValue+1];
				tmp[2] = symbol[typeValue+2];
				tmp[3] = symbol[typeValue+3];
				tmp[4] = symbol[typeValue+4];
				tmp[5] = symbol[typeValue+5];
				tmp[6] = symbol[typeValue+6];
				tmp[7] = symbol[typeValue+7];
				
				pmrData.setFormatTable(tmp);

				}

				break;

			case 0x67B: // primary fup queue
				pmrData.primaryFupQueue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
				break;
			case 0x67C: // primary fup center
				pmrData.primaryFupCenter = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
				break;
			case 0x67D: // personalized FUP 1
				// A new PersonalizedFUPData replaces the previous one before the value is
				// examined. An empty value therefore leaves slot 1 as an object with no fields
				// set.
				pmrData.personalizedFup1 = new PersonalizedFUPData();
				PersonalizedFUPData p1 = null;
				String tagValueStr = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue = null;

				if(!tagValueStr.equals(null) && tagValueStr.length() > 0){


					// The decoded value has a fixed layout: characters 0 to 5 are the user ID, 6
					// and 7 the month, 8 and 9 the day of month, 10 to 15 the queue, 16 to 18 the
					// center, and 19 onward the comments. For example, a 25-character value gives
					// 6 characters of comments. A non-empty value shorter than 19 characters
					// throws StringIndexOutOfBoundsException after the segments that fit have been
					// set.
					substringValue = tagValueStr.substring(0,6);		   	
					// Blank segments are skipped. Stored segments keep their padding, because trim
					// is only used for the blank test.
					if(substringValue.trim().length()>0) pmrData.personalizedFup1.setUserId(substringValue);

					substringValue = tagValueStr.substring(6,8);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setMonth(substringValue);

					substringValue = tagValueStr.substring(8,10);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setDayOfMonth(substringValue);

					substringValue = tagValueStr.substring(10,16);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setQueue(substringValue);

					substringValue = tagValueStr.substring(16,19);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setCenter(substringValue);

					substringValue = tagValueStr.substring(19,tagValueStr.length());
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setComments(tagValueStr.substring(19,tagValueStr.length()));
				}

				break;
			case 0x67E: // personalized FUP 2
				// FUP 2 to 10 repeat the FUP 1 layout and rules for their own field. A new object
				// is created each time, and a value shorter than 19 characters throws.
				pmrData.personalizedFup2 = new PersonalizedFUPData();
				PersonalizedFUPData p2 = null;
				String tagValueStr2 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue2 = null;

				if(!tagValueStr2.equals(null) && tagValueStr2.length() > 0){

					substringValue2 = tagValueStr2.substring(0,6);      
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setUserId(substringValue2);

					substringValue2 = tagValueStr2.substring(6,8);
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setMonth(substringValue2);

					substringValue2 = tagValueStr2.substring(8,10);
					if(substringValue2.trim().length()>0) pmrData.personalizedFup2.setDayOfMonth(substringValue2);

					substringValue2 = tagValueStr2.substring(10,16);
					if(substringValue2.trim().length()>0) pmrData.personalizedFup2.setQueue(substringValue2);

					substringValue2 = tagValueStr2.substring(16,19);
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setCenter(substringValue2);

					substringValue2 = tagValueStr2.substring(19,tagValueStr2.length());
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setComments(tagValueStr2.substring(19,tagValueStr2.length()));
				}

				break;

			case 0x67F: // personalized FUP 3
				pmrData.personalizedFup3 = new PersonalizedFUPData();
				PersonalizedFUPData p3 = null;
				String tagValueStr3 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue3 = null;

				if(!tagValueStr3.equals(null) && tagValueStr3.length() > 0){

					substringValue3 = tagValueStr3.substring(0,6);      
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setUserId(substringValue3);

					substringValue3 = tagValueStr3.substring(6,8);
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setMonth(substringValue3);

					substringValue3 = tagValueStr3.substring(8,10);
					if(substringValue3.trim().length()>0) pmrData.personalizedFup3.setDayOfMonth(substringValue3);

					substringValue3 = tagValueStr3.substring(10,16);
					if(substringValue3.trim().length()>0) pmrData.personalizedFup3.setQueue(substringValue3);

					substringValue3 = tagValueStr3.substring(16,19);
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setCenter(substringValue3);

					substringValue3 = tagValueStr3.substring(19,tagValueStr3.length());
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setComments(tagValueStr3.substring(19,tagValueStr3.length()));
				}

				break;

			case 0x680: // personalized FUP 4
				pmrData.personalizedFup4 = new PersonalizedFUPData();
				PersonalizedFUPData p4 = null;
				String tagValueStr4 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue4 = null;

				if(!tagValueStr4.equals(null) && tagValueStr4.length() > 0){

					substringValue4 = tagValueStr4.substring(0,6);      
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setUserId(substringValue4);

					substringValue4 = tagValueStr4.substring(6,8);
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setMonth(substringValue4);

					substringValue4 = tagValueStr4.substring(8,10);
					if(substringValue4.trim().length()>0) pmrData.personalizedFup4.setDayOfMonth(substringValue4);

					substringValue4 = tagValueStr4.substring(10,16);
					if(substringValue4.trim().length()>0) pmrData.personalizedFup4.setQueue(substringValue4);

					substringValue4 = tagValueStr4.substring(16,19);
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setCenter(substringValue4);

					substringValue4 = tagValueStr4.substring(19,tagValueStr4.length());
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setComments(tagValueStr4.substring(19,tagValueStr4.length()));
				}

				break;

			case 0x681: // personalized FUP 5
				pmrData.personalizedFup5 = new PersonalizedFUPData();
				PersonalizedFUPData p5 = null;
				String tagValueStr5 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue5 = null;

				if(!tagValueStr5.equals(null) && tagValueStr5.length() > 0){

					substringValue5 = tagValueStr5.substring(0,6);      
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setUserId(substringValue5);

					substringValue5 = tagValueStr5.substring(6,8);
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setMonth(substringValue5);

					substringValue5 = tagValueStr5.substring(8,10);
					if(substringValue5.trim().length()>0) pmrData.personalizedFup5.setDayOfMonth(substringValue5);

					substringValue5 = tagValueStr5.substring(10,16);
					if(substringValue5.trim().length()>0) pmrData.personalizedFup5.setQueue(substringValue5);

					substringValue5 = tagValueStr5.substring(16,19);
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setCenter(substringValue5);

					substringValue5 = tagValueStr5.substring(19,tagValueStr5.length());
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setComments(tagValueStr5.substring(19,tagValueStr5.length()));
				}

				break;

			case 0x682: // personalized FUP 6
				pmrData.personalizedFup6 = new PersonalizedFUPData();
				PersonalizedFUPData p6 = null;
				String tagValueStr6 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue6 = null;

				if(!tagValueStr6 .equals(null) && tagValueStr6.length() > 0){

					substringValue6 = tagValueStr6.substring(0,6);      
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setUserId(substringValue6);

					substringValue6 = tagValueStr6.substring(6,8);
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setMonth(substringValue6);

					substringValue6 = tagValueStr6.substring(8,10);
					if(substringValue6.trim().length()>0) pmrData.personalizedFup6.setDayOfMonth(substringValue6);

					substringValue6 = tagValueStr6.substring(10,16);
					if(substringValue6.trim().length()>0) pmrData.personalizedFup6.setQueue(substringValue6);

					substringValue6 = tagValueStr6.substring(16,19);
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setCenter(substringValue6);

					substringValue6 = tagValueStr6.substring(19,tagValueStr6.length());
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setComments(tagValueStr6.substring(19,tagValueStr6.length()));
				}

				break;

			case 0x683: // personalized FUP 7
				pmrData.personalizedFup7 = new PersonalizedFUPData();
				PersonalizedFUPData p7 = null;
				String tagValueStr7 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue7 = null;

				if(!tagValueStr7 .equals(null) && tagValueStr7.length() > 0){

					substringValue7 = tagValueStr7.substring(0,6);      
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setUserId(substringValue7);

					substringValue7 = tagValueStr7.substring(6,8);
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setMonth(substringValue7);

					substringValue7 = tagValueStr7.substring(8,10);
					if(substringValue7.trim().length()>0) pmrData.personalizedFup7.setDayOfMonth(substringValue7);

					substringValue7 = tagValueStr7.substring(10,16);
					if(substringValue7.trim().length()>0) pmrData.personalizedFup7.setQueue(substringValue7);

					substringValue7 = tagValueStr7.substring(16,19);
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setCenter(substringValue7);

					substringValue7 = tagValueStr7.substring(19,tagValueStr7.length());
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setComments(tagValueStr7.substring(19,tagValueStr7.length()));
				}

				break;
			case 0x684: // personalized FUP 8
				pmrData.personalizedFup8 = new PersonalizedFUPData();
				PersonalizedFUPData p8 = null;
				String tagValueStr8 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue8 = null;

				if(!tagValueStr8 .equals(null) && tagValueStr8.length() > 0){

					substringValue8 = tagValueStr8.substring(0,6);      
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setUserId(substringValue8);

					substringValue8 = tagValueStr8.substring(6,8);
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setMonth(substringValue8);

					substringValue8 = tagValueStr8.substring(8,10);
					if(substringValue8.trim().length()>0) pmrData.personalizedFup8.setDayOfMonth(substringValue8);

					substringValue8 = tagValueStr8.substring(10,16);
					if(substringValue8.trim().length()>0) pmrData.personalizedFup8.setQueue(substringValue8);

					substringValue8 = tagValueStr8.substring(16,19);
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setCenter(substringValue8);

					substringValue8 = tagValueStr8.substring(19,tagValueStr8.length());
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setComments(tagValueStr8.substring(19,tagValueStr8.length()));
				}

				break;

			case 0x685: // personalized FUP 9
				pmrData.personalizedFup9 = new PersonalizedFUPData();
				PersonalizedFUPData p9 = null;
				String tagValueStr9 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue9 = null;

				if(!tagValueStr9 .equals(null) && tagValueStr9.length() > 0){

					substringValue9 = tagValueStr9.substring(0,6);      
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setUserId(substringValue9);

					substringValue9 = tagValueStr9.substring(6,8);
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setMonth(substringValue9);

					substringValue9 = tagValueStr9.substring(8,10);
					if(substringValue9.trim().length()>0) pmrData.personalizedFup9.setDayOfMonth(substringValue9);

					substringValue9 = tagValueStr9.substring(10,16);
					if(substringValue9.trim().length()>0) pmrData.personalizedFup9.setQueue(substringValue9);

					substringValue9 = tagValueStr9.substring(16,19);
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setCenter(substringValue9);

					substringValue9 = tagValueStr9.substring(19,tagValueStr9.length());
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setComments(tagValueStr9.substring(19,tagValueStr9.length()));
				}

				break;

			case 0x686: // personalized FUP 10
				pmrData.personalizedFup10 = new PersonalizedFUPData();
				PersonalizedFUPData p10 = null;
				String tagValueStr10 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue10 = null;

				if(!tagValueStr10 .equals(null) && tagValueStr10.length() > 0){

					substringValue10 = tagValueStr10.substring(0,6);      
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setUserId(substringValue10);

					substringValue10 = tagValueStr10.substring(6,8);
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setMonth(substringValue10);

					substringValue10 = tagValueStr10.substring(8,10);
					if(substringValue10.trim().length()>0) pmrData.personalizedFup10.setDayOfMonth(substringValue10);

					substringValue10 = tagValueStr10.substring(10,16);
					if(substringValue10.trim().length()>0) pmrData.personalizedFup10.setQueue(substringValue10);

					substringValue10 = tagValueStr10.substring(16,19);
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setCenter(substringValue10);

					substringValue10 = tagValueStr10.substring(19,tagValueStr10.length());
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setComments(tagValueStr10.substring(19,tagValueStr10.length()));
				}

				break;            

            case 0x6BA:
                pmrData.fesnNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x803: /* PMR ATTACHMENT DESC */
            	if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.setAttachmentDesc(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 0x804: { // attachment symbol

                // Exactly 16 bytes are copied for the attachment symbol whatever valueArea says,
                // so at least 16 bytes must be available.
                byte tmp[] = new byte[16];
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                tmp[0] = symbol[typeValue+0];
                tmp[1] = symbol[typeValue+1];
                tmp[2] = symbol[typeValue+2];
				tmp[3] = symbol[typeValue+3];
				tmp[4] = symbol[typeValue+4];
				tmp[5] = symbol[typeValue+5];
				tmp[6] = symbol[typeValue+6];
				tmp[7] = symbol[typeValue+7];					
				tmp[8] = symbol[typeValue+8];
				tmp[9] = symbol[typeValue+9];
				tmp[10] = symbol[typeValue+10];
				tmp[11] = symbol[typeValue+11];
				tmp[12] = symbol[typeValue+12];
				tmp[13] = symbol[typeValue+13];
				tmp[14] = symbol[typeValue+14];
				tmp[15] = symbol[typeValue+15];					

				pmrData.setAttachmentSymbol(tmp);
                break;
            }

            case 0x805: /* ATTACHMENT TYPE */
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				pmrData.setAttachmentType ((char) AsciiToEbcdic.ebc2asc (symbol[typeValue]));
				break;

            case 0x869: /* ON-SITE PD REQUIRED */
                pmrData.onsitePDRequired = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x86A: /* ON-SITE DURATION */
                pmrData.onsiteDuration = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x86C:
                pmrData.nssMsBranchOffice = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x86D:
                pmrData.partNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x86F:
                pmrData.specialMessage = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x870:
                pmrData.nssContract = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x871:
                pmrData.bidNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x872:
                pmrData.serviceContractNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x873:
                pmrData.customerClaimedContractNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x874:
                pmrData.nssContractType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x875:
                pmrData.originId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x876:
                pmrData.customerProblemNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x877:
                pmrData.contractHours = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x878:
                pmrData.serviceHours = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x879:
                pmrData.authorizedName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x87A:
                pmrData.authorizedPhoneNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x87B: /* Customer Number */
                // 0x87B writes customerNo, the same field as tag 11, so the later of the two tags
                // wins.
                pmrData.customerNo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x8A0: /* ISO country */
                pmrData.setISOCountry(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 0x8A1: /* Vantive Customer Number */
                pmrData.vantivecustomerNum = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x8A2: /* Vantive Email Selector */
                pmrData.vantiveEmailSelector = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x8A3: /* NSS Order Reference Number */
                pmrData.nssOrderReferenceNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x8AD: /* PROB_SERVICE_REQUEST_ID */
                pmrData.probServiceRequestId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x94B: /* product release */
                pmrData.productRelease = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x94D:
                pmrData.endOfServiceDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x950:
                pmrData.startOfServiceDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x971: /* TAG_PROB_REQUEST_TYPE_CODE  */
                pmrData.probRequestType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x972: /* TAG_PROB_REQUEST_TYPE_DESCR  */
                pmrData.probRequestTypeDesc = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x973: /* TAG_PROB_SUB_REQUEST_TYPE_CODE  */
                pmrData.probSubRequestType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x974: /* TAG_PROB_SUB_REQUEST_TYPE_DESCR  */
                pmrData.probSubRequestTypeDesc = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x975: /* ENTITLEMENT CODE  */
                pmrData.entitlementCode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x976: /* ER_CONTRACT_NUM  */
                pmrData.erContractNum = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x977: /* ProbPIDNumber  */
                pmrData.probPIDNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x978:
                pmrData.keyword3 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x979: /* TAG_PROB_PID_VRM  */
                pmrData.probPIDVRMNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9BE: /* CRITICAL SITUATION DESCRIPTION */
                pmrData.criticalSituationDescription = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9C0: /* RESOLVER NAME  */
                pmrData.resolverName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9C1: /* EMAIL ADDRESS */
                pmrData.emailAddress = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9CD: /* ResolverID  */
                pmrData.resolverId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0xB5E:
                pmrData.setAdditionalResolver1(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB5F:
                pmrData.setAdditionalResolver2(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB60:
                pmrData.setAdditionalResolver3(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB61:
                pmrData.setAdditionalResolver4(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB62:
                pmrData.setAdditionalResolver5(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;                
            default:
                break;
        }
    }
}
