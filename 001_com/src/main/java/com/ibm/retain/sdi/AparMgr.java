package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.AparId;
import com.ibm.retain.sdi.dataflags.AparPtfBoth;
import com.ibm.retain.sdi.dataflags.CommonTrackingBoth;
import com.ibm.retain.sdi.dataflags.Library;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds, sends and decodes the SDI transactions for APARs: "SSSU" for a search and "SSBR" for a
 * browse of one APAR. The fields are overwritten on every call, so calls running at once on one
 * instance share them.
 */
public class AparMgr extends SDITransactionBase {
    private ByteHolder b1 = new ByteHolder();
    private ByteHolder b2 = new ByteHolder();

    String mySignon = null;
    String myPassword = null;
    String mySpaces = "         ";
    String myCheckSpaces = null;

    byte[] signonArray = new byte[6];
    byte[] passwordArray = new byte[8];
    boolean fromBrowser = false;
    boolean returnErrorMessage = false;

    /**
     * Checks the arguments, sizes the request, writes the elements in a fixed order, sends it, and
     * throws on any non-zero return code. myOffset goes out as a 4-byte option element, and
     * myContinuation is handed to the reply parser.
     */
    public AparData[] search (String mySearch, String myLibrary, String myStrings, String myAparPtfBoth, String myCommonTrackingBoth,
            IntHolder myOffset, IntHolder myContinuation,
            AparFlags myDataFlags, RetainInfo info)
            throws IllegalArgumentException, RETAINSDIException {

        // The 1 to 126 limit below applies to the upper-cased text, which is what is sent.
        String myDbcsSearch = mySearch.toUpperCase();
        int myLocalNumber = myOffset.value;

        ByteHolder localByte0 = new ByteHolder();
        ByteHolder localByte1 = new ByteHolder();
        ByteHolder localByte2 = new ByteHolder();
        ByteHolder localByte3 = new ByteHolder();
        byte localBytes[] = new byte[4];
        // The offset is split into four bytes so it can be sent as raw data in element 585, not as
        // text.
        ByteHelper.BytesFromInt (myLocalNumber, localByte0, localByte1, localByte2, localByte3);
        localBytes[0] = localByte0.value;
        localBytes[1] = localByte1.value;
        localBytes[2] = localByte2.value;
        localBytes[3] = localByte3.value;

        /* verify the data flags object
         */
        int repeatCount = countFlagsSearch (myDataFlags);
        // Rejects an empty flag set before anything is built or sent.
        if (repeatCount == 0) {
            String message = "AparMgr search - no data requested";
            throw new IllegalArgumentException (message);
        }

        /* the search string must be between 1 and 126 characters long
         */
        if (myDbcsSearch.length () == 0 || myDbcsSearch.length () > 126) {
            String message = "AparMgr search - search argument must be between 1 and 126" + "characters";
            throw new IllegalArgumentException (message);
        }

        // The five fixed elements are signon, password, search text, option, and the repeat-group
        // header; optional elements add to this count.
        int elementCount = 5;
        int headerLength = 256;
        int signonLength = 6;
        int passwordLength = 8;
        int searchLength = 126;
        int optionLength = 4;
        int repeatLength = 2;
        int commonHeaderLength = 6;

        String testPtfBoth = AparPtfBoth.isValid (myAparPtfBoth);
        if (testPtfBoth.length () > 0 && !testPtfBoth.equals ("A") && !testPtfBoth.equals ("P") && !testPtfBoth.equals ("B")) {
            String message = "AparMgr search - aparPtfBoth must be A, P, or B";
            throw new IllegalArgumentException (message);
        }
        String libraryPtfBoth = "       ";
        String testCommonTrackingBoth = CommonTrackingBoth.isValid (myCommonTrackingBoth);
        if (testCommonTrackingBoth.length () > 0 && !testCommonTrackingBoth.equals ("C") && !testCommonTrackingBoth.equals ("T") && !testCommonTrackingBoth.equals ("B")) {
            String message = "AparMgr search - myCommonTrackingBoth must be C, T, or B";
            throw new IllegalArgumentException (message);
        }
        String libraryCommonTrackingBoth = "       ";

        // Every element costs a 6-byte header plus its data. With repeatCount 3 and no optional
        // elements: 256 + 30 + 6 + 8 + 126 + 4 + 6 = 436 bytes.
        int messageLength = headerLength + (elementCount * commonHeaderLength) + signonLength + passwordLength + searchLength + optionLength + (repeatLength * repeatCount);
        int anotherLength = 0;
        // This test must match the one that writes the library element, or the buffer size and
        // element count will not agree with the bytes written.
        if (myLibrary.length () > 0 && Library.isValid (myLibrary).length () > 0) {
            anotherLength = 2 + commonHeaderLength;
            messageLength += anotherLength;
            elementCount++;
        }
        if (myStrings.length () > 0) {
            anotherLength = 12 + commonHeaderLength;
            messageLength += anotherLength;
            elementCount++;
        }
        // Each one-character option costs 7 bytes, a 6-byte header plus 1 data byte.
        if (testPtfBoth.length () > 0) {
            anotherLength = signonLength + 1;
            messageLength += anotherLength;
            elementCount++;
        }
        if (testCommonTrackingBoth.length () > 0) {
            anotherLength = signonLength + 1;
            messageLength += anotherLength;
            elementCount++;
        }

        byte msg[] = new byte[messageLength];

        /* create the SDI header in the right sized buffer
         */
        SdiHeader mySdiHeader = new SdiHeader ();
        int locationBase = 0;

        /* create the specific data elements for this request;
         * locationBase counts the length of the data after the header
         */

        int anotherLocation = 0;
        // Elements start right after the 256-byte header. The header itself is written last, once
        // the total length is known.
        anotherLocation = locationBase + headerLength;

        String myString = info.getID ();
        int myLength = signonLength;

        // addElement returns the next free position, so each call must use the value returned by
        // the one before.
        anotherLocation = addElement (msg, anotherLocation, 1236, myLength, myString);
        locationBase += myLength;
        locationBase += commonHeaderLength;

        String myPassNoCode = info.getPW ();
        myLength = passwordLength;

        anotherLocation = addElement (msg, anotherLocation, 1237, myLength, myPassNoCode);
        locationBase += myLength;
        locationBase += commonHeaderLength;

        myString = myDbcsSearch;
        myLength = searchLength;

        anotherLocation = addElement (msg, anotherLocation, 9, myLength, myString);
        locationBase += myLength;
        locationBase += commonHeaderLength;

        if (myLibrary.length () > 0 && Library.isValid (myLibrary).length () > 0) {
            String testLibrary = Library.isValid (myLibrary);
            myString = testLibrary;
            myLength = 2;

            anotherLocation = addElement (msg, anotherLocation, 8, myLength, myString);
            locationBase += myLength;
            locationBase += commonHeaderLength;
        }

        myLength = optionLength;
        anotherLocation = addElement (msg, anotherLocation, 585, myLength, localBytes);
        locationBase += myLength;
        locationBase += commonHeaderLength;

        if (myStrings.length () > 0) {
            myString = myStrings;
            myLength = 12;
            /* first byte after the given strings inside the 12 byte field
             */
            int padLocation = anotherLocation + commonHeaderLength + myStrings.length ();

            anotherLocation = addElement (msg, anotherLocation, 40, myLength, myString);
            locationBase += myLength;
            locationBase += commonHeaderLength;
            /* zero the unused rest of the field
             */
            for (long ii = 0; ii < (12 - myStrings.length ()); ii++)
                msg[padLocation + (int) ii] = (byte) 0;
        }

        // The sizing above counts this element only when testPtfBoth is non-empty; the two
        // conditions must stay in step.
        if (myAparPtfBoth.length () > 0 && testPtfBoth.length () > 0) {
            String testPtfBoth2 = AparPtfBoth.isValid (myAparPtfBoth);
            libraryPtfBoth = testPtfBoth2;
            myLength = 1;
            anotherLocation = addElement (msg, anotherLocation, 529, myLength, libraryPtfBoth);
            locationBase += myLength;
            locationBase += commonHeaderLength;
        }
        if (myCommonTrackingBoth.length () > 0 && testCommonTrackingBoth.length () > 0) {
            String testCommonTrackingBoth2 = CommonTrackingBoth.isValid (myCommonTrackingBoth);
            libraryCommonTrackingBoth = testCommonTrackingBoth2;
            myLength = 1;
            anotherLocation = addElement (msg, anotherLocation, 530, myLength, libraryCommonTrackingBoth);
            locationBase += myLength;
            locationBase += commonHeaderLength;
        }

        // The group header is written by hand. fillGroupData then writes one 2-byte id per
        // requested flag after it.
        myLength = repeatCount * repeatLength;
        byte msgTmp[] = addElementHeader (1253, myLength);
        System.arraycopy (msgTmp, 0, msg, anotherLocation, commonHeaderLength);
        anotherLocation += commonHeaderLength;
        /* fill the clients requests
         */
        byte[] correctedMsg = fillGroupData (msg, myDataFlags, anotherLocation, false);

        /* fill in the elements of the SDI message header
         */
        int msgLength = locationBase + (repeatLength * repeatCount) + commonHeaderLength + headerLength;
        byte[] header = mySdiHeader.getHeader (info, msgLength, elementCount, "SSSU");
        System.arraycopy (header, 0, correctedMsg, 0, headerLength);

        /*
         * determine the timeout requested and issue the request
         */

        int timeOut = info.getSocketTimeout ();

        mySignon = info.getID ();
        myPassword = info.getPW () + "       ";

        signonArray = ByteHelper.StringToBytes (mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc (signonArray);
        passwordArray = ByteHelper.StringToBytes (myPassword, 8);
        byte bb = 0;
        for (int ii = 0; ii < 8; ii++) {
            passwordArray[ii] = AsciiToEbcdic.asc2ebc (passwordArray[ii]);
            int jj = ByteHelper.IntFromByte (passwordArray[ii]);
            jj = jj - 63;
            bb = ByteHelper.ByteFromIntLow (jj);
            passwordArray[ii] = bb;
        }

        /*
         * the form of the call depends on the use-IP-name setting
         */
        byte[] returnedMsg;
        // The overload with a trailing false is used only when the IP-name setting is on.
        if (info.getUseIPName ()) {
            returnedMsg = makeTheCall (info.getNode (), correctedMsg, mySdiHeader, timeOut, info, false);
        } else {
            returnedMsg = makeTheCall (info.getNode (), correctedMsg, mySdiHeader, timeOut, info);
        }

        /* must return at the first sign of trouble
         */
        int returnCode = info.getReturnCode ();

        // Any non-zero return code ends the call with an exception. The text depends on whether an
        // error message was requested and whether the request came from a browser. The browser
        // form leaves out the return code.
        if (returnCode != 0) {
            String message = "";
            returnErrorMessage = info.getReturnErrorMessage ();
            fromBrowser = info.getReqFromBrowser ();

            if (returnErrorMessage) {
                //call get error message
                AparData messageData[] = getErrorMessage (returnedMsg);
                // Only the first returned message is used.
                if (messageData.length > 0) {
                    message = messageData[0].errorMessage;
                    message = message.trim ();
                    if (message != null) {
                        if (message.length () != 0) {
                            if (fromBrowser) {
                                throw new RETAINSDIException (returnCode, "Message " + message + " from AparMgr.search SSSU",
                                                              "search 1", "Error Message Returned 1", info.getNodeName ());
                            } else {
                                throw new RETAINSDIException (returnCode, "Return Code (" + returnCode + ") - Error message - (" + message + ") from AparMgr.search SSSU",
                                                              "search 1", "Error Message Returned 2", info.getNodeName ());
                            }
                        } else { // message len = 0
                            throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.search SSSU",
                                                          "search 1",  "Error Message Not Returned 1", info.getNodeName ());
                        }
                    } else { // message = null;
                        throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.search SSSU",
                                                      "search 1",  "Error Message Not Returned 1", info.getNodeName ());
                    }
                } else { //messageData.length <= 0
                    throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.search SSSU",
                                                  "search 1", "Error Message Not Returned 2", info.getNodeName ());
                }

            } else {//dont return error message
                throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.search SSSU",
                                              "search 1", "Error Message Not Requested", info.getNodeName ());
            }
        }

        /*
         * no errors seen so parse and return the received message
         */
        AparData dataFromParse[] = parseGroupData (returnedMsg, myDataFlags, myContinuation);
        return dataFromParse;
    }

    /*
     * Browse a single APAR and return the data requested in the myDataFlags object.
     *
     *@exception RETAINSDIException when the request returns a non-zero return code.
     */
    public AparData browse (String query, AparFlags myDataFlags, RetainInfo info) throws IllegalArgumentException, RETAINSDIException {

        /* create the SDI header in the right sized buffer
         */
        SdiHeader mySdiHeader = new SdiHeader ();

        // The four elements are signon, password, the 7-byte APAR id (650), and the repeat-group
        // header.
        int elementCount = 4;
        int headerLength = 256;
        int signonLength = 6;
        int passwordLength = 8;
        int summaryLength = 7;
        int flagIdLength = 2;
        int commonHeaderLength = 6;

        int repeatCount = countFlagsBrowse (myDataFlags);
        if (repeatCount == 0) {
            String message = "AparMgr browse - no data requested";
            throw new IllegalArgumentException (message);
        }

        // With repeatCount 2: 256 + 24 + 6 + 8 + 7 + 4 = 305 bytes.
        int messageLength = headerLength + (elementCount * commonHeaderLength) + signonLength + passwordLength + summaryLength + (flagIdLength * repeatCount);

        byte[] msg = new byte[messageLength];

        byte msgTmp[];

        int locationBase = 0;
        // Unlike search, the full length is known in advance, so the header is written first.
        System.arraycopy (mySdiHeader.getHeader (info, messageLength, elementCount, "SSBR"), 0, msg, locationBase, headerLength);
        locationBase += headerLength;

        /* create the specific data elements for this request
         */
        int anotherLocation = 0;
        anotherLocation = locationBase;

        String myString = info.getID ();
        int myLength = signonLength;
        // The query is upper-cased and sent in a 7-byte field.
        String mySearch = query.toUpperCase ();

        anotherLocation = addElement (msg, anotherLocation, 1236, myLength, myString);

        String myPassNoCode = info.getPW ();
        myLength = passwordLength;

        anotherLocation = addElement (msg, anotherLocation, 1237, myLength, myPassNoCode);

        myString = mySearch;
        myLength = summaryLength;
        anotherLocation = addElement (msg, anotherLocation, 650, myLength, myString);

        /*
         * fill the clients requests
         */
        myLength = repeatCount * flagIdLength;
        // One 2-byte id per requested flag follows this header; fillGroupData writes them.
        msgTmp = addElementHeader (1253, myLength);

        System.arraycopy (msgTmp, 0, msg, anotherLocation, commonHeaderLength);
        anotherLocation += commonHeaderLength;

        byte[] correctedMsg = fillGroupData (msg, myDataFlags, anotherLocation, true);

        /*
         * determine the timeout requested and issue the request
         */

        int timeOut = info.getSocketTimeout ();

        mySignon = info.getID ();
        myPassword = info.getPW () + "       ";

        signonArray = ByteHelper.StringToBytes (mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc (signonArray);
        passwordArray = ByteHelper.StringToBytes (myPassword, 8);
        byte bb = 0;
        for (int ii = 0; ii < 8; ii++) {
            passwordArray[ii] = AsciiToEbcdic.asc2ebc (passwordArray[ii]);
            int jj = ByteHelper.IntFromByte (passwordArray[ii]);
            jj = jj - 63;
            bb = ByteHelper.ByteFromIntLow (jj);
            passwordArray[ii] = bb;
        }

        /*
         * the form of the call depends on the use-IP-name setting
         */
        byte[] returnedMsg;
        if (info.getUseIPName ()) {
            returnedMsg = makeTheCall (info.getNode (), correctedMsg, mySdiHeader, timeOut, info, false);
        } else {
            returnedMsg = makeTheCall (info.getNode (), correctedMsg, mySdiHeader, timeOut, info);
        }

        /* must return at the first sign of trouble
         */
        int returnCode = info.getReturnCode ();


        // Same error handling as in search, with the browse names in the text.
        if (returnCode != 0) {
            String message = "";
            returnErrorMessage = info.getReturnErrorMessage ();
            fromBrowser = info.getReqFromBrowser ();

            if (returnErrorMessage) {
                //call get error message
                AparData messageData[] = getErrorMessage (returnedMsg);
                if (messageData.length > 0) {
                    message = messageData[0].errorMessage;
                    message = message.trim ();
                    if (message != null) {
                        if (message.length () != 0) {
                            if (fromBrowser) {
                                throw new RETAINSDIException (returnCode,"Message " + message + " from AparMgr.browse SSBR",
                                                              "browse 1", "Error Message Returned 1", info.getNodeName ());
                            } else {
                                throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") - Error message - (" + message + ") from AparMgr.browse SSBR",
                                                              "browse 1", "Error Message Returned 2", info.getNodeName ());
                            }
                        } else { // message len = 0
                            throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.browse SSBR",
                                                          "browse 1", "Error Message Not Returned 1", info.getNodeName ());
                        }
                    } else { // message = null;
                        throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.browse SSBR",
                                                      "browse 1", "Error Message Not Returned 1", info.getNodeName ());
                    }
                } else { //messageData.length <= 0
                    throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.browse SSBR",
                                                  "browse 1", "Error Message Not Returned 2", info.getNodeName ());
                }
            } else {//dont return error message
                throw new RETAINSDIException (returnCode,"Return Code (" + returnCode + ") from AparMgr.browse SSBR",
                                              "browse 1", "Error Message Not Requested", info.getNodeName ());
            }
        }

        // Browse also checks the reply body after a zero return code; search does not.
        checkForError (returnedMsg);

        /*
         * no errors seen so parse and return the received message
         */
        AparData dataFromParse = new AparData ();
        // parseResults fills the one AparData in place.
        parseResults (dataFromParse, returnedMsg, info);

        return dataFromParse;
    }

	/*
	 * Builds an SSAP request stream for APAR creation, sends it to the node from RetainInfo, and
	 * parses the reply into the supplied AparData.
	 */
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

	/*
	 * Sends the SSAE edit request for an APAR's fixed fields. Instance fields are rewritten on every
	 * call, so one instance should not serve two calls at the same time.
	 */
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

	/*
	 * This class builds SDI request buffers for two APAR text-edit transactions, sends them, and
	 * raises RETAINSDIException on a nonzero return code.
	 */
	/**
	 * This method validates the flagged responder text fields, sizes and fills an "SSRE" request,
	 * sends it, and parses the reply into data. At least one of the APAR number and the IRIS file
	 * symbol must be flagged, and last alter time is always required.
	 */
	public final void editResponderText(AparData data, AparFlags flags, RetainInfo retainInfo)
		throws IllegalArgumentException,
               RETAINSDIException
	{
		int offset = 0;
        int numBlocks; // will be used to calculate the total buffer length
        int totalBufferLength; // we will add to this, and finally produce a total

        if(null == data)
            throw new IllegalArgumentException("Null AparData parameter for APAR EditResponderText");

        //test required params
        // check data
        if (flags.AparNumFlag || flags.IRISFileSymFlag)
        {
        	if (flags.AparNumFlag && data.getAparNum() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditResponderText");

        	if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditResponderText");
        }
        else
            throw new IllegalArgumentException("APAR EditResponderText must contain an Apar number or the records IRIS file and symbol");

        if (data.lastAlterTime == null)
            throw new IllegalArgumentException("Invalid last alter time for APAR EditResponderText");

    	if (flags.ApplicableComponentLvlsFlag)
        {
    		if (data.applicableComponentLvls == null)
                throw new IllegalArgumentException("Invalid applicable component levels for APAR EditRespondertext");

    		String apars[] = data.getApplicableComponentLvls();
	        String 	tempAppData=null;
			// This stays true until some line matches. One matching line is enough, and the other
			// lines only need the length that the substring below requires.
			boolean		checkForArrayElem=true;

    		// at least one line must have the expected level format
			for (int i = 0; i < apars.length; i++)
	        {

    			tempAppData=apars[i].toUpperCase();

				// positions 8-16 must be blank
				myCheckSpaces = tempAppData.substring(8,17);

				// A matching line is exactly 19 characters. It has 'R' at 0, any four characters,
				// "PS" then 'Y' or 'N' at 5-7, nine blanks at 8-16, and "UP" at 17-18. The line is
				// upper-cased first, so lower-case input also matches.
				if ((tempAppData.charAt(0) == 'R')
					&& tempAppData.charAt(5) == 'P'
					&& tempAppData.charAt(6) == 'S'
					 && (tempAppData.charAt(7) == 'Y'
					|| tempAppData.charAt(7) == 'N')
					 && tempAppData.charAt(17) == 'U'
					&& tempAppData.charAt(18) == 'P'
					&& myCheckSpaces.equals(mySpaces)
					&& tempAppData.length() < 20)
					checkForArrayElem = false;
			}
			if (checkForArrayElem)
			   throw new IllegalArgumentException(
			     "Invalid APARs applicable component levels format for APAR EditRespondertext");
		}


        if (flags.CircumventionFlag && data.circumvention == null)
            throw new IllegalArgumentException("Invalid comments for APAR EditRespondertext");

        if (flags.CommentsFlag && data.comments == null)
            throw new IllegalArgumentException("Invalid comments for APAR EditRespondertext");


        if (flags.MessageToSubmitterFlag && data.messageToSubmitter == null)
            throw new IllegalArgumentException("Invalid message to submitter for APAR EditResponderText");

        if (flags.ProblemConclusionFlag && data.problemConclusion == null)
            throw new IllegalArgumentException("Invalid problem conclusion for APAR EditResponderText");

        if (flags.ProblemSummaryFlag && data.problemSummary == null)
            throw new IllegalArgumentException("Invalid problem summary for APAR EditRespondertext");

        if (flags.ReturnCodesFlag && data.returnCodes == null)
            throw new IllegalArgumentException("Invalid return codes for APAR EditRespondertext");

	// validate the return code lines
	if (flags.ReturnCodesFlag)
        {
    		String rrtnCdesAr[] = data.getReturnCodes();
	        String 	tempRtnCodeData=null;

    		String tempTokens = null;

			// the first line follows a 12 byte prefix
			int rtnCdDescLen = 64;
			// 64 - 12 = 52, because the first line shares its 64-byte element with the 12-byte
			// prefix.
			rtnCdDescLen = rtnCdDescLen - 12;
			// An empty return codes array throws ArrayIndexOutOfBoundsException here, so at least
			// one line is required.
			if (rrtnCdesAr[0].toUpperCase().length() > rtnCdDescLen)
			   throw new IllegalArgumentException(
			     "Invalid APARs return codes format for APAR EditRespondertext.  The first line cannot contain more " +
			     "than 52 characters.");

			for (int i = 0; i < rrtnCdesAr.length; i++)
	        {
				tempRtnCodeData=rrtnCdesAr[i].toUpperCase();

				for (int j = 0; j < tempRtnCodeData.length(); j++)
				{
					tempTokens = null;
					StringTokenizer st = new StringTokenizer(tempRtnCodeData);
					while (st.hasMoreTokens()) {
					   tempTokens = st.nextToken();
					   // Each whitespace-separated token must be 1 or 2 characters long, for
					   // example "A1 B 07". A blank line has no tokens and passes.
					   if(tempTokens.length() != 1 && tempTokens.length() != 2)
					      throw new IllegalArgumentException(
			     "Invalid APARs return codes format for APAR EditResponderText.  Must be multiples of 1 or 2 characters each followed by a " +
					     "space except for the last entry in each line."); }
			    }
			}
        }


        if (flags.TemporaryFixFlag && data.temporaryFix == null)
            throw new IllegalArgumentException("Invalid temporary fix for APAR EditResponderText");

        // get the correct number of data blocks
        numBlocks = 3;								// site info not optional
		// The base size is 256 + 6 * 3 + 6 + 8 + 6 = 294 bytes. It covers the header plus the
		// signon, password and last alter time elements. The 6 * numBlocks term uses only those
		// first 3 blocks, and each later block adds its own 6-byte element header.
		totalBufferLength =
			256 +									// header
			6 * numBlocks +							// data element headers
			6 +										// site signon
			8 +										// site password
			6;										// last alter time
        if (flags.AparNumFlag)						// apar number data element
        {
            // This is a 6-byte element header plus 7 data bytes. The other single elements follow
            // the same pattern.
            totalBufferLength = totalBufferLength + 6 + 7;
            numBlocks = numBlocks + 1;
        }

        if (flags.ApplicableComponentLvlsFlag)		// apar applicable component levels data element
        {
            // The <= gives length + 1 blocks: one for the fixed first line that is set below, plus
            // one per data line. For example, 2 lines add 3 * (6 + 64) = 210 bytes and 3 blocks.
            for(int i=0; i<=data.getApplicableComponentLvls().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.IRISFileSymFlag)					// apar IRIS file symbol data element
        {
            totalBufferLength = totalBufferLength + 6 + 12;
            numBlocks = numBlocks + 1;
        }

        if (flags.CircumventionFlag)				// apar circumvention data element
        {
            for(int i=0; i<=data.getCircumvention().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.CommentsFlag)						// apar comments data element
        {
            for(int i=0; i<=data.getComments().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.MessageToSubmitterFlag)			// apar message to submitter data element
        {
            for(int i=0; i<=data.getMessageToSubmitter().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.ProblemConclusionFlag)			// apar problem conclusion data element
        {
            for(int i=0; i<=data.getProblemConclusion().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.ProblemSummaryFlag)				// apar problem summary data element
        {
            for(int i=0; i<=data.getProblemSummary().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.ReturnCodesFlag)					// apar return codes data element
        {
            // This uses < rather than <=, because the return code prefix is written inside the
            // first line's own element instead of as an extra element.
            for(int i=0; i<data.getReturnCodes().length; i++)
	            {
	                totalBufferLength = totalBufferLength + 6 + 64;
	                numBlocks = numBlocks + 1;
	            }
        }

        if (flags.TemporaryFixFlag)					// apar temporary fix data element
        {
            for(int i=0; i<=data.getTemporaryFix().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }
        // end get the correct number of data blocks

        byte[] buffer = new byte[totalBufferLength];

		SdiHeader header = new SdiHeader();
		// The header needs the final length and block count, so all counting has to finish before
		// this call.
		byte headerBytes[] = header.getHeader(retainInfo, totalBufferLength, numBlocks, "SSRE");
        // The first 256 bytes of the buffer are the header, so headerBytes must hold at least 256
        // bytes.
        System.arraycopy(headerBytes, 0, buffer, offset, 256);
        offset = offset + 256;

		//populate the buffer
        offset = this.addElement(buffer, offset, 1236, 6, retainInfo.getID());
        offset = this.addElement(buffer, offset, 1237, 8, retainInfo.getPW());

        if(flags.AparNumFlag)
            offset = this.addElement(buffer, offset, 650, 7, data.getAparNum());

        if(flags.IRISFileSymFlag)
            offset = this.addElement(buffer, offset, 930, 12, data.getIrisFileSym());

        offset = this.addElement(buffer, offset, 1273, 6, data.getLastAlterTime());

        if(flags.ApplicableComponentLvlsFlag)
        {
            // This writes the fixed first line into the caller's data object, which is then read
            // back. The caller's object is changed by this method.
            data.setApplicableComponentLvlsLine1(SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
            offset = this.addElement(buffer, offset, 1475, 64, data.getApplicableComponentLvlsLine1());
            offset = this.addElement(buffer, offset, 1475, 64, data.getApplicableComponentLvls());
        }

        if(flags.CircumventionFlag)
        {
            data.setCircumventionLine1(SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
            offset = this.addElement(buffer, offset, 1476, 64, data.getCircumventionLine1());
            offset = this.addElement(buffer, offset, 1476, 64, data.getCircumvention());

        }

        if(flags.CommentsFlag)
        {
            data.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
            offset = this.addElement(buffer, offset, 414, 64, data.getCommentsLine1());
            offset = this.addElement(buffer, offset, 414, 64, data.getComments());
        }

		if(flags.MessageToSubmitterFlag)
		{
            data.setMessageToSubmitterLine1(SDI_CONSTANTS.CONST_MESSAGETOSUBMITTERLINE1);
            offset = this.addElement(buffer, offset, 1477, 64, data.getMessageToSubmitterLine1());
            offset = this.addElement(buffer, offset, 1477, 64, data.getMessageToSubmitter());
		}

		if(flags.ProblemConclusionFlag)
		{
            data.setProblemConclusionLine1(SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
            offset = this.addElement(buffer, offset, 1470, 64, data.getProblemConclusionLine1());
            offset = this.addElement(buffer, offset, 1470, 64, data.getProblemConclusion());
		}

		if(flags.ProblemSummaryFlag)
		{
            data.setProblemSummaryLine1(SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
            offset = this.addElement(buffer, offset, 1469, 64, data.getProblemSummaryLine1());
            offset = this.addElement(buffer, offset, 1469, 64, data.getProblemSummary());
		}

		// return codes: the first line carries the fixed 12 byte prefix
		if(flags.ReturnCodesFlag)
		{

			byte[] bytesLine = null;
			int count2 = 0;

			for(int i=0; i<data.returnCodes.length; i++)
            {
				int tempLength = data.returnCodes[i].length();
				bytesLine = new byte[tempLength];
				byte[] bytesFirst12 = new byte[64];
				byte[]  bytesLine1Str = new byte[64];

				// The line is converted to EBCDIC before being laid into the 64-byte element.
				byte[] bytesEbcdic = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(data.returnCodes[i], data.returnCodes[i].length()));

				 for(int m=0; m<64; m++)
			         {
				    	 // mMod64 is 0 only at m = 63, so the last of the 64 bytes is always 0x00.
				    	 // At most 63 characters of a return code line reach the buffer, and
				    	 // shorter lines are zero-filled after their EBCDIC bytes.
				    	 int mMod64 = (m + 1) % 64;

				    	 if(m > 2 && mMod64 == 0) bytesLine1Str[m] = 0x00;
			         	 else if(m < data.returnCodes[i].length())
			         	    {
			         	     bytesLine1Str[m] = bytesEbcdic[m];
			         	    }
			         	 else  bytesLine1Str[m] = 0x00;
			 	 }

			 bytesLine = bytesLine1Str;

			 if (i == 0)
			 {
				 // The first element holds the 12-byte prefix and then bytesLine[0..51].
				 // Characters past the 52nd would be dropped here, which is why the first-line
				 // length check allows at most 52.
				 for(int n = 0; n <64; n++) {

					 if(n<12) {
						 bytesFirst12[n] = SDI_CONSTANTS.CONST_RTNCODESLINE1[n];
					 	}
					 else bytesFirst12[n] = bytesLine[n-12];
				 	}
				 offset = this.addElement(buffer, offset, 1474, 64, bytesFirst12);
			 	}

			 else offset = this.addElement(buffer, offset, 1474, 64, bytesLine);
            }

		}
		if(flags.TemporaryFixFlag)
		{
            data.setTemporaryFixLine1(SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
            offset = this.addElement(buffer, offset, 1471, 64, data.getTemporaryFixLine1());
            offset = this.addElement(buffer, offset, 1471, 64, data.getTemporaryFix());
		}

        // end : populate the buffer

   		int socketTimeout = retainInfo.getSocketTimeout();

		// These fields are rewritten on every call, so they hold only the values from the most
		// recent call.
		mySignon = retainInfo.getID();

		//pad the password with spaces
		String password_short = retainInfo.getPW();
		// Seven spaces are appended and the result is cut to 8 bytes, so a short password is
		// space-padded. For example, "abc" becomes "abc     ".
		myPassword = password_short + "       ";


		//set up the signon and password arrays
		signonArray  = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		int intHolder = 0;
		for(int j = 0; j < 8; j++)
		{
			// Each byte is converted to EBCDIC first and then lowered by 63, keeping only the low
			// byte. Swapping the two steps gives different bytes.
			passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
			intHolder = ByteHelper.IntFromByte(passwordArray[j]);
			intHolder = intHolder - 63;
			passwordArray[j] = ByteHelper.ByteFromIntLow(intHolder);
		}

		byte returnBytes[];

        if(retainInfo.getUseIPName())
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo, false);
		else
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo);

		 // The return code is read from retainInfo after the call, not from returnBytes.
		 int  retCode = retainInfo.getReturnCode();

		// Every nonzero code ends in a RETAINSDIException, so only code 0 reaches checkForError
		// and parseResults.
		if (retCode != 0)
		{
			// Do we want an error message?
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();

			if(returnErrorMessage)
			{
				// Get the Error message.
				AparData[] myAparDt = this.getErrorMessage(returnBytes);

				String errMsg = null;
				//return an error in the standard RETAIN SDI format
				if(myAparDt.length > 0)
				{
					errMsg = myAparDt[0].errorMessage.trim();
					if(errMsg == null || errMsg.length() == 0)
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode +
							") from AparMgr.editResponderText SSRE",
							"editResponderText 1", "Error Message Not Returned 1",
							retainInfo.getNodeName());
					}
					else if (fromBrowser)
					{
						// For browser requests the message carries the server text without the
						// return code.
						throw new RETAINSDIException(retCode, "Message " + errMsg +
							" from AparMgr.editResponderText SSRE",
							"editResponderText 1", "Error Message Returned 1",
							retainInfo.getNodeName());
					}
					else
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") - Error message - (" +
							errMsg + ") from AparMgr.editResponderText SSRE",
							"editResponderText 1", "Error Message Returned 2",
							retainInfo.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(retCode, "Return Code (" + retCode +
						") from AparMgr.editResponderText SSRE",
						"editResponderText 1", "Error Message Not Returned 2",
						retainInfo.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(retCode, "Return Code (" + retCode +
					") from AparMgr.editResponderText SSRE",
					"editResponderText 1", "Error Message Not Requested",
					retainInfo.getNodeName());
			}
		}

		this.checkForError(returnBytes);
		// get the return codes by moving information from the returned byte array

        parseResults(data, returnBytes, retainInfo);

	}

	/**
	 * This method does the same as editResponderText for the error description and local fix
	 * fields, using an "SSSE" request. Its required fields and buffer layout rules are the same.
	 */
	public final void editSubmitterText(AparData data, AparFlags flags, RetainInfo retainInfo)
		throws IllegalArgumentException,
               RETAINSDIException
	{
		int offset = 0;
        int numBlocks; // will be used to calculate the total buffer length
        int totalBufferLength; // we will add to this, and finally produce a total

        if(null == data)
            throw new IllegalArgumentException("Null AparData parameter for APAR EditCoverletter");

        //test required params
        if (flags.AparNumFlag || flags.IRISFileSymFlag)
        {
        	if (flags.AparNumFlag && data.getAparNum() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditSumbitterText");

        	if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
                throw new IllegalArgumentException("Invalid apar number for APAR EditSumbitterText");
        }
        else
            throw new IllegalArgumentException("APAR EditSumbitterText must contain an Apar number or the records IRIS file and symbol");

        if (data.lastAlterTime == null)
           throw new IllegalArgumentException("Invalid last alter time for APAR EditSumbitterText");

		if (flags.ErrorDescriptionFlag && data.errorDescription == null)
        	throw new IllegalArgumentException("Invalid error description for APAR EditSumbitterText");

		if (flags.LocalFixFlag && data.localFix == null)
        	throw new IllegalArgumentException("Invalid local fix for APAR EditSumbitterText");




        // get the correct number of data blocks
        numBlocks = 3;								// site info not optional
		// The base size is 294 bytes, as in editResponderText.
		totalBufferLength =
			256 +									// header
			6 * numBlocks +							// data element headers
			6 +										// site signon
			8 +										// site password
			6;										// last alter time
        if (flags.AparNumFlag)						// apar number data element
        {
            totalBufferLength = totalBufferLength + 6 + 7;
            numBlocks = numBlocks + 1;
        }
        if (flags.IRISFileSymFlag)					// apar IRIS file symbol data element
        {
            totalBufferLength = totalBufferLength + 6 + 12;
            numBlocks = numBlocks + 1;
        }

		if (flags.ErrorDescriptionFlag)			// apar error description data element
        {
            // The <= adds one block for the fixed first line. For example, 2 description lines add
            // 210 bytes and 3 blocks.
            for(int i=0; i<=data.getErrorDescription().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        if (flags.LocalFixFlag)			// apar local fix data element
        {
            for(int i=0; i<=data.getLocalFix().length; i++)
            {
                totalBufferLength = totalBufferLength + 6 + 64;
                numBlocks = numBlocks + 1;
            }
        }

        // end get correct number of data blocks

        byte[] buffer = new byte[totalBufferLength];

		SdiHeader header = new SdiHeader();
		byte headerBytes[] = header.getHeader(retainInfo, totalBufferLength, numBlocks, "SSSE");
        System.arraycopy(headerBytes, 0, buffer, offset, 256);
        offset = offset + 256;

		//populate the buffer

        offset = this.addElement(buffer, offset, 1236, 6, retainInfo.getID());
        offset = this.addElement(buffer, offset, 1237, 8, retainInfo.getPW());

        if(flags.AparNumFlag)
            offset = this.addElement(buffer, offset, 650, 7, data.getAparNum());

        if(flags.IRISFileSymFlag)
            offset = this.addElement(buffer, offset, 930, 12, data.getIrisFileSym());

        offset = this.addElement(buffer, offset, 1273, 6, data.getLastAlterTime());

        if(flags.ErrorDescriptionFlag)
        {
            // This fills the caller's data object with the fixed first line before it is written.
            data.setErrorDescriptionLine1(SDI_CONSTANTS.CONST_ERRORDESCRIPTIONLINE1);
            offset = this.addElement(buffer, offset, 1449, 64, data.getErrorDescriptionLine1());
            offset = this.addElement(buffer, offset, 1449, 64, data.getErrorDescription());
        }

        if(flags.LocalFixFlag)
        {
            data.setLocalFixLine1(SDI_CONSTANTS.CONST_LOCALFIXLINE1);
            offset = this.addElement(buffer, offset, 1450, 64, data.getLocalFixLine1());
            offset = this.addElement(buffer, offset, 1450, 64, data.getLocalFix());
        }

        // end : populate the buffer

   		int socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		//pad the password with spaces
		String password_short = retainInfo.getPW();
		myPassword = password_short + "       ";


		//set up the signon and password arrays
		signonArray  = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		int intHolder = 0;
		for(int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			intHolder = ByteHelper.IntFromByte(passwordArray[i]);
			intHolder = intHolder - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(intHolder);
		}

		byte returnBytes[];

        if(retainInfo.getUseIPName())
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo, false);
		else
			returnBytes = this.makeTheCall(retainInfo.getNode(), buffer, header, socketTimeout, retainInfo);

		int retCode = retainInfo.getReturnCode();
		// Any nonzero code throws, so parsing below runs only on success.
		if (retCode != 0)
		{
			// Do we want an error message?
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();

			if(returnErrorMessage)
			{
				// Get the Error message.
				AparData[] myAparDt = this.getErrorMessage(returnBytes);

				String errMsg = null;
				//return an error in the standard RETAIN SDI format
				if(myAparDt.length > 0)
				{
					errMsg = myAparDt[0].errorMessage.trim();
					if(errMsg == null || errMsg.length() == 0)
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode +
							") from AparMgr.editSubmitterText SSSE",
							"editSubmitterText 1", "Error Message Not Returned 1",
							retainInfo.getNodeName());
					}
					else if (fromBrowser)
					{
						throw new RETAINSDIException(retCode, "Message " + errMsg +
							" from editSubmitterText SSSE",
							"editSubmitterText 1", "Error Message Returned 1",
							retainInfo.getNodeName());
					}
					else
					{
						throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") - Error message - (" +
							errMsg + ") from editSubmitterText SSSE",
							"editSubmitterText 1", "Error Message Returned 2",
							retainInfo.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(retCode, "Return Code (" + retCode +
						") from editSubmitterText SSSE",
						"editSubmitterText 1", "Error Message Not Returned 2",
						retainInfo.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(retCode, "Return Code (" + retCode +
					") from editSubmitterText SSSE",
					"editSubmitterText 1", "Error Message Not Requested",
					retainInfo.getNodeName());
			}
		}

		this.checkForError(returnBytes);
		// get the return codes by moving information from the returned byte array

        parseResults(data, returnBytes, retainInfo);

	}

   /*
    * Sends APAR transactions: S2UP updates APAR fields and SSFP sets APAR flags. Each request is a
    * 256-byte header followed by elements, each with a 6-byte length field. A nonzero return code
    * raises RETAINSDIException.
    */
 /**
  * Update an Apar's information on S2 as defined by the input AparData
  *
  * @param aparData object which defines the apar to update
  * @param aparFlags object which defined which fields of the aparData
  *                  object have data to send to update the apar
  * @param info object specifying the S2 system being queried and
  *             the method of connection
  *
  * @exception IllegalArgumentException - one or more inputs are invalid
  * @exception RETAINSDIException - an error condition was returned from
  *            the server
  */

   public void S2update(AparData aparData,
                        AparFlags aparFlags,
                        RetainInfo info )
                        throws IllegalArgumentException,
                               RETAINSDIException
   {
     // check for input errors
     if(aparData == null)
       throw new IllegalArgumentException("Null AparData parameter for APAR S2update");

     //if both apar number and IRISFileSym aren't specfied, we can't update
     if(aparFlags.AparNumFlag == false &&
        aparFlags.IRISFileSymFlag == false)
        throw new IllegalArgumentException("APAR S2update must contain an Apar number or the records IRIS file and symbol");

     // A flag that is set must have non-null data. A flag that is clear needs none.
     if(aparFlags.AparNumFlag == true &&
        (aparData.getAparNum() == null))
        throw new IllegalArgumentException("Invalid apar number for APAR S2update");

     if(aparFlags.IRISFileSymFlag == true &&
        (aparData.getIrisFileSym() == null))
        throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR S2update");

     //the last alter time must be specified
     if(aparData.getLastAlterTime() == null)
       throw new IllegalArgumentException("Invalid last alter time for APAR S2update");

     //each requested update item must have data
     if(aparFlags.CurrentTargetDateFlag == true &&
        (aparData.getCurrentTargetDate() == null))
         throw new IllegalArgumentException("Invalid currentTargetDate for APAR S2update");

     if(aparFlags.FixRequiredDateFlag == true &&
        (aparData.getFixRequiredDate() == null))
         throw new IllegalArgumentException("Invalid fixRequiredDate for APAR S2update");

     if(aparFlags.ReliefAvailableFlag == true &&
        (aparData.getReliefAvailable() == null))
         throw new IllegalArgumentException("Invalid reliefAvailable for APAR S2update");

     if(aparFlags.StatusDetailFlag == true &&
        (aparData.getStatusDetail() == null))
          throw new IllegalArgumentException("Invalid statusDetail for APAR S2update");

     if(aparFlags.ProjCloseCodeFlag == true &&
        (aparData.getProjCloseCode() == null))
         throw new IllegalArgumentException("Invalid projCloseCode for APAR S2update");

     // Only a value whose text form is empty is rejected here.
     if(aparFlags.TypeOfSolutionFlag == true &&
        ((aparData.getTypeOfSolution() + "").equals("")))
        throw new IllegalArgumentException("Invalid typeOfSolution for APAR S2update");

     if(aparFlags.PTFTestDateFlag == true &&
       (aparData.getPTFTestDate() == null))
         throw new IllegalArgumentException("Invalid PTFTestDate for APAR S2update");

     // create the SdiHeader
     SdiHeader sdiHdr = new SdiHeader();

     // The four fixed messages are signon, password, apar number and last alter time.
     int numberMsgs = 4;

     //header plus signon, password, apar number and last alter time data
     int buffLength = 283;

     // Each set flag adds its data width and one message. The widths here must equal the lengths
     // passed to addElement below, or the offsets will not reach the end of the buffer.
     if(aparFlags.CurrentTargetDateFlag == true)
     {
        buffLength = buffLength + 8;
        numberMsgs++;
     }

     if(aparFlags.FixRequiredDateFlag == true)
     {
        buffLength = buffLength + 8;
        numberMsgs++;
     }

     if(aparFlags.ReliefAvailableFlag == true)
     {
        buffLength = buffLength + 1;
        numberMsgs++;
     }

     if(aparFlags.StatusDetailFlag == true)
     {
       buffLength = buffLength + 12;
       numberMsgs++;
     }

     if(aparFlags.ProjCloseCodeFlag == true)
     {
       buffLength = buffLength + 3;
       numberMsgs++;
     }

     if(aparFlags.TypeOfSolutionFlag == true)
     {
       buffLength = buffLength + 1;
       numberMsgs++;
     }

     if(aparFlags.PTFTestDateFlag == true)
     {
       buffLength = buffLength + 8;
       numberMsgs++;
     }

     // A count still at 4 means no optional field was requested.
     if(numberMsgs == 4)
     {
       throw new IllegalArgumentException("AparMgr S2update - no data updates requested");
     }

     //each message also carries a 6 byte length field
     buffLength = buffLength + 6 * numberMsgs;

     // The size is exact. With only the two date flags set, 283 + 8 + 8 = 299 data bytes, 6
     // messages and 36 length bytes, for 335 in all. The 283 is 256 header + 6 signon + 8 password
     // + 7 apar number + 6 last alter time.
     byte [] message = new byte[buffLength];
     int offset = 0;

     //place the trans header in the buff
     byte [] header = sdiHdr.getHeader(info, buffLength, numberMsgs, "S2UP");

     // copy the header into the buffer
     System.arraycopy(header, 0, message, offset, 256);
     // The header occupies bytes 0-255, so the first element starts at 256.
     offset += 256;

     //add the signon and password to the buffer
     offset = addElement(message, offset, 1236, 6, info.getID());
     // The signon and password widths of 6 and 8 match signonArray and passwordArray.
     offset = addElement(message, offset, 1237, 8, info.getPW());

     //add the mandatory data to the buffer
     // number and time
     offset = addElement(message, offset, 650, 7, aparData.getAparNum().toUpperCase());
     offset = addElement(message, offset, 1273, 6, aparData.getLastAlterTime());

     //now add all the update data to the buff
     //we add that which uses 8 bytes first
     if(aparFlags.CurrentTargetDateFlag == true)
       offset = addElement(message, offset, 73, 8,aparData.getCurrentTargetDate().trim());

     if(aparFlags.FixRequiredDateFlag == true)
       offset = addElement(message, offset, 1446, 8, aparData.getFixRequiredDate().trim());

     //now add that which uses 1 byte
     if(aparFlags.ReliefAvailableFlag == true)
       offset = addElement(message, offset, 74, 1, aparData.getReliefAvailable().trim());

     //now add that which uses 12 bytes
     if(aparFlags.StatusDetailFlag == true)
       offset = addElement(message, offset, 75, 12, aparData.getStatusDetail().trim());

     //now add that which uses 3 bytes
     if(aparFlags.ProjCloseCodeFlag == true)
       offset = addElement(message, offset, 76, 3, aparData.getProjCloseCode().trim());

     //now add that which uses 1 byte (again)
     if(aparFlags.TypeOfSolutionFlag == true)
       offset = addElement(message, offset, 1447, 1, aparData.getTypeOfSolution() + "");

     //now add that which uses 8 bytes (again)
     if(aparFlags.PTFTestDateFlag == true)
       offset = addElement(message, offset, 1448, 8, aparData.getPTFTestDate().trim());

     //set remaining variables integers/Strings
     int socketTimeout = info.getSocketTimeout();

       //get the signons and convert them to EBCDIC
       mySignon = info.getID();
       // Seven trailing spaces give any password of one or more characters at least the 8
       // characters requested from StringToBytes.
       myPassword = info.getPW() + "       ";

       // The signon is converted to EBCDIC as a whole array. The password is converted byte by
       // byte below.
       signonArray = ByteHelper.StringToBytes(mySignon, 6);
       signonArray = AsciiToEbcdic.asc2ebc(signonArray);

       passwordArray = ByteHelper.StringToBytes(myPassword, 8);
       byte tempByte = (byte)0;
       // For each password byte, the EBCDIC conversion comes before the subtraction of 63, so
       // swapping these steps changes the result.
       for(int j = 0; j < 8; j++)
       {
         tempByte = passwordArray[j];
         tempByte = AsciiToEbcdic.asc2ebc(tempByte);
         //shift each byte down by 63
         tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(tempByte) - 63);
         passwordArray[j] = tempByte;
       }

    //Send it

         byte[] output;
        // the connection form depends on the IP name setting
         if (info.getUseIPName()) {
             // The only difference between the two calls is the trailing false argument, chosen by
             // getUseIPName.
             output = makeTheCall(info.getNode(), message, sdiHdr, socketTimeout, info, false );
         } else {
             output = makeTheCall(info.getNode(), message, sdiHdr, socketTimeout, info );
          }

     //if the return code != 0 fail here
     int returnCode = info.getReturnCode();
     String errorMessage = null;

     // The return code is read from info after the call, not from output.
     if(returnCode != 0)
     {
       returnErrorMessage = info.getReturnErrorMessage();
       fromBrowser = info.getReqFromBrowser();

       // Output is parsed for a message only when a failure occurred and a message was requested.
       if(returnErrorMessage == true)//we asked for an error message to be returned
       {
         AparData [] aparDataArray = getErrorMessage(output);
         // An empty array means the server sent no message text. This is reported as "Error
         // Message Not Returned 2".
         if(aparDataArray.length > 0)
         {
           errorMessage = aparDataArray[0].errorMessage.trim();
           if(errorMessage == null || errorMessage.length() == 0)
           {
             throw new RETAINSDIException(returnCode,
                                          "Return Code ("+ returnCode +
                                          ") from AparMgr.S2update S2UP",
                                          "S2update 1", "Error Message Not Returned 1",
                                          info.getNodeName());
           }
           else
           {
             // For browser requests the text holds only the message, but the return code is still
             // passed as the exception's first argument.
             if(fromBrowser == true) //no return code just error message
             {
               throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            errorMessage +
                                            " from AparMgr.S2update S2UP",
                                            "S2update 1", "Error Message Returned 1",
                                            info.getNodeName());
             }
             else
             {
               throw new RETAINSDIException(returnCode,
                                           "Return Code (" + returnCode +
                                           ") - Error message - (" + errorMessage  +
                                           ") from AparMgr.S2update S2UP",
                                           "S2update 1", "Error Message Returned 2", info.getNodeName());
             }
           }
         }
         else
         {
           throw new RETAINSDIException(returnCode,
                                        "Return Code (" + returnCode +
                                        ") from AparMgr.S2update S2UP",
                                        "S2update 1", "Error Message Not Returned 2", info.getNodeName());
         }
       }
       else //no error message was requested in case of failure
       {
         // Every nonzero return code ends in an exception, so checkForError below runs only on a
         // zero return code.
         throw new RETAINSDIException(returnCode,
                                      "Return Code (" + returnCode +
                                      ") from AparMgr.S2update S2UP",
                                      "S2update 1", "Error Message Not Requested", info.getNodeName());
       }
     }

    // check for success
    checkForError(output);
   }

 /**
 * Set flags for an APAR
 *
 * @param aparData contains the specific identifying information for the apar;
 *                 filled with the results on output
 * @param aparFlags holds the information defining what in the action
 *                  block to use
 * @param info object specifying the S2 system and the method of connection
 * @exception IllegalArgumentException one or more inputs are invalid
 * @exception RETAINSDIException an error condition was returned from the server
 */
 final public void flagset(AparData aparData,
                           AparFlags aparFlags,
                           RetainInfo info )
                           throws IllegalArgumentException,
                                  RETAINSDIException
  {
    // check for input errors
    if(aparData == null)
      throw new IllegalArgumentException("Null AparData parameter for APAR Flagset");

    //if both apar number and IRISFileSym aren't specfied, we can't update
    if(aparFlags.AparNumFlag == false &&
       aparFlags.IRISFileSymFlag == false)
       throw new IllegalArgumentException("APAR Flagset must contain an Apar number or the records IRIS file and symbol");

    if(aparFlags.AparNumFlag == true &&
       (aparData.getAparNum() == null))
       throw new IllegalArgumentException("Invalid apar number for APAR Flagset");

    if(aparFlags.IRISFileSymFlag == true &&
       (aparData.getIrisFileSym() == null))
       throw new IllegalArgumentException("Invalid apar number for APAR Flagset");

    //the last alter time must be specified
    if(aparData.lastAlterTime == null)
      throw new IllegalArgumentException("Invalid last alter time for APAR Flagset");

    // The null check must come before the equals calls below.
    if(aparData.operand == null)
      throw new IllegalArgumentException("Invalid operand for APAR Flagset");

    // The operand must be exactly "A" or "B", uppercase.
    if(!aparData.operand.equals("A") &&
       !aparData.operand.equals("B"))
      throw new IllegalArgumentException("Invalid operand for APAR Flagset - operand must be an A or B");

    // Operand A requires at least one PE PTF. Operand B does not.
    if(aparData.operand.equals("A") &&
       aparFlags.PEPTFFlag == false)
      throw new IllegalArgumentException("Operand is A but no PE PTF is included");

    if(aparFlags.PEPTFFlag == true &&
       aparData.pePTFs.length < 1 )
      throw new IllegalArgumentException("Invalid PE Ptf number for APAR Flagset");

    if(aparFlags.ReasonCodeFlag == true &&
       aparData.reasonCode == null )
      throw new IllegalArgumentException("Invalid reason code for APAR Flagset");

    if(aparFlags.SpecActFlag == true &&
       aparData.specAct == null)
      throw new IllegalArgumentException("Invalid special activity for APAR Flagset");

    if(aparFlags.SupportCodeFlag == true &&
       aparData.supportCode == null)
      throw new IllegalArgumentException("Invalid support code for APAR Flagset");

    // The four fixed messages are signon, password, last alter time and operand. The apar number
    // and the IRIS file and symbol are optional here, unlike in S2update.
    int numberMsgs = 4;

    //header, length fields of the 4 mandatory messages and their data
    int buffLength = 256 + 6 * numberMsgs + 6 + 8 + 6 + 4;

    // Each increment is the data width plus 6 for the length field. For example, 13 = 7 + 6 and 18
    // = 12 + 6.
    if(aparFlags.AparNumFlag) {
        buffLength += 13;
        numberMsgs++;
    }

    if(aparFlags.IRISFileSymFlag) {
        buffLength += 18;
        numberMsgs++;
    }

    if(aparFlags.PEPTFFlag) {
        // Each PTF is one message of 7 data bytes. The single addElement call for the PTF array
        // below must write one element per entry for this count to hold.
        for (int m = 0; m < aparData.getPePtfs().length; m++) {
            buffLength += 13;
            numberMsgs++;
        }
    }

    // 7 = 1 + 6 here and for SpecAct. For the support code, 14 = 8 + 6.
    if(aparFlags.ReasonCodeFlag) {
        buffLength += 7;
        numberMsgs++;
    }

    if(aparFlags.SpecActFlag) {
        buffLength += 7;
        numberMsgs++;
    }

    if(aparFlags.SupportCodeFlag) {
        buffLength += 14;
        numberMsgs++;
    }

    // With an apar number and two PE PTFs: 304 + 13 + 2 * 13 = 343 bytes and 7 messages. The 304
    // is 256 + 24 + 6 + 8 + 6 + 4.
    byte [] message = new byte[buffLength];
    int offset = 0;

    // create the SdiHeader
    SdiHeader sdiHdr = new SdiHeader();
    //place the trans header in the buff
    byte [] header = sdiHdr.getHeader(info, buffLength, numberMsgs, "SSFP");

    // copy the header into the buffer
    System.arraycopy(header, 0, message, offset, 256);
    offset += 256;

    //add the signon and password to the buffer
    offset = addElement(message, offset, 1236, 6, info.getID());
    offset = addElement(message, offset, 1237, 8, info.getPW());

    //add the mandatory data to the buffer
    // number, time, and operand
    if(aparFlags.AparNumFlag)
        offset = addElement(message, offset, 650, 7, aparData.getAparNum());

    // Both identifiers are sent when both flags are set.
    if(aparFlags.IRISFileSymFlag)
        offset = addElement(message, offset, 930, 12, aparData.getIrisFileSym());

    offset = addElement(message, offset, 1273, 6, aparData.getLastAlterTime());
    // The operand field is 4 bytes wide, although only the one-character values "A" and "B" pass
    // validation.
    offset = addElement(message, offset, 585, 4, aparData.getOperand());

    //if PEPTFFlag is set, more elements are possible - add them as well
    if(aparFlags.PEPTFFlag)
      offset = addElement(message, offset, 1721, 7, aparData.getPePtfs());

    if(aparFlags.ReasonCodeFlag)
      offset = addElement(message, offset, 1465, 1, aparData.getReasonCode());

    if(aparFlags.SpecActFlag)
      offset = addElement(message, offset, 1432, 1, aparData.getSpecAct());

    if(aparFlags.SupportCodeFlag)
      offset = addElement(message, offset, 1466, 8, aparData.getSupportCode());

    //set remaining variables integers/Strings
    int socketTimeout = info.getSocketTimeout();

    //get the signons and convert them to EBCDIC
    mySignon = info.getID();
    // The password preparation matches S2update: padded with seven spaces, cut to 8 bytes,
    // converted to EBCDIC, then reduced by 63.
    myPassword = info.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    byte tempByte = (byte)0;
    for(int j = 0; j < 8; j++)
    {
      tempByte = passwordArray[j];
      tempByte = AsciiToEbcdic.asc2ebc(tempByte);
      //shift each byte down by 63
      tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(tempByte) - 63);
      passwordArray[j] = tempByte;
    }

    //Send it


    byte[] output;


    // the connection form depends on the IP name setting
    if (info.getUseIPName()) {
        output = makeTheCall(info.getNode(), message, sdiHdr, socketTimeout, info, false );
    } else {
        output = makeTheCall(info.getNode(), message, sdiHdr, socketTimeout, info );
    }

    //if the return code != 0 fail here
    int returnCode = info.getReturnCode();
    String errorMessage = null;

    // The error handling is the same as in S2update, with flagset and SSFP named in the messages.
    if(returnCode != 0)
    {
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();

        if(returnErrorMessage == true)//we asked for an error message to be returned
        {
            AparData [] aparDataArray = getErrorMessage(output);
            if(aparDataArray.length > 0)
            {
                errorMessage = aparDataArray[0].errorMessage.trim();
                if( errorMessage == null || errorMessage.length() == 0)
                {
                    throw new RETAINSDIException(returnCode,
                                                 "Return Code ("+ returnCode +
                                                 ") from AparMgr.flagset SSFP",
                                                 "flagset 1", "Error Message Not Returned 1",
                                                 info.getNodeName());
                }
                else
                {
                    if(fromBrowser == true) //no return code just error message
                    {
                        throw new RETAINSDIException(returnCode,
                                                     "Message " +
                                                     errorMessage +
                                                     " from AparMgr.flagset SSFP",
                                                     "flagset 1", "Error Message Returned 1",
                                                     info.getNodeName());
                    }
                    else
                    {
                        throw new RETAINSDIException(returnCode,
                                                     "Return Code (" + returnCode +
                                                     ") - Error message - (" + errorMessage  +
                                                     ") from AparMgr.flagset SSFP",
                                                     "flagset 1", "Error Message Returned 2",
                                                     info.getNodeName());
                    }
                }
            }
            else
            {
                throw new RETAINSDIException(returnCode,
                                             "Return Code (" + returnCode +
                                             ") from AparMgr.flagset SSFP",
                                             "flagset 1","Error Message Not Returned 2",
                                             info.getNodeName());
            }
        }
        else //no error message was requested in case of failure
        {
            throw new RETAINSDIException(returnCode,
                                         "Return Code (" + returnCode +
                                         ") from AparMgr.flagset SSFP",
                                         "flagset 1","Error Message Not Requested",
                                         info.getNodeName());
        }
    }

    // check for success
    checkForError(output);

    // parse the results and place them in the output param
    parseResults(aparData, output, info);
   }

	/*
	* The APAR Manager class sends APAR requests to RETAIN,
	* such as the "flagsetForHiper" and "flagsetForSpecialAttention"
	* requests.
	* The AparMgr instance
	* requires the clients retaininfo instance
	* as its input.
	* <br>A non zero return code from RETAIN is reported
	* as a RETAINSDIException.
	***********************************************************/
	/** 
	* command to flagset APARS for hiper.
	* There are no tags to be returned.
	* @param data update data.
	* @param applSearch object containing flags to be updated.
	* @param retainInfo Data the client must fill in. See the
	* Remote Api and Examples guide for a complete description
	* of the fields.
	* @throws RETAINSDIException 
	* @throws IllegalArgumentException
	*/
	public final void flagsetForHiper(
		AparData data, 
		AparFlags applSearch, 
		RetainInfo retainInfo
	) 
		throws 
			IllegalArgumentException,
			RETAINSDIException
	{		
		// The rules checked before anything is sent: data must be non-null, the APAR number flag
		// or the IRIS file and symbol flag must be set, each flagged value must be non-null, and
		// last alter time and operand are always required. Each failure throws
		// IllegalArgumentException.
		if(data == null)
		{
			String msg = "Null AparData parameter for " 
								+ "APAR flagsetForHiper";
			throw new 
				IllegalArgumentException(msg);
		}
		
		// This runs before the per-flag checks, so a request naming neither identifier fails even
		// when all other data is present.
		if(applSearch.AparNumFlag == false &&
        	applSearch.IRISFileSymFlag == false)
       	{
       		String msg = "APAR Flagset for hiper must contain " 
       				+ "an Apar number or the records IRIS file and "
       				+ "symbol";
       		throw new IllegalArgumentException(msg);
       	}//end if
       	
       	if(applSearch.AparNumFlag == true)
		{
			if(data.getAparNum() == null)
			{	
				String msg = "Invalid apar number for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.IRISFileSymFlag == true)
		{
			if(data.getIrisFileSym() == null)
			{
				String msg = "Invalid apar number for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
	
		if(data.lastAlterTime == null)
		{
			String msg = "Invalid last alter time for APAR " 
										+ "flagsetForHiper";
			throw new IllegalArgumentException(msg);
		}//end if
				
		// The operand test is case sensitive, so only "H" or "I" pass. It is sent with id 585 in a
		// 4-byte field.
		if(data.operand == null)
		{
			String msg = "Invalid operand for APAR " 
									+ "flagsetForHiper";
			throw new IllegalArgumentException(msg);
		}//end if
		else if(data.operand.equals("I") == false &&
		        data.operand.equals("H") == false)
		{
			String msg = "Invalid operand for APAR " 
								+ "flagsetForHiper - operand must be an H or I";
			throw new IllegalArgumentException(msg);
		}//end if
		
		
		if(applSearch.DataLossFlag == true)
		{
			if(data.getDataLoss() == null)
			{	
				String msg = "Invalid data loss date for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.FunctionLossFlag == true)
		{
			if(data.getFunctionLoss() == null)
			{	
				String msg = "Invalid function loss for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if

		if(applSearch.HiperReliefFlag == true)
		{			
			if(data.getHiperRelief() == null)
			{	
				String msg = "Invalid hiper relief data for " 
									+ "APAR flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if

		if(applSearch.MSYSPLEXFlag == true)
		{
			if(data.getMSYSPLEX() == null)
			{	
				String msg = "Invalid MSYSPLEX for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.PerformanceFlag == true)
		{
			if(data.getPerformance() == null)
			{	
				String msg = "Invalid performance for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if

		if(applSearch.PervasiveFlag == true)
		{
			if(data.getPervasive() == null)
			{	
				String msg = "Invalid pervasive for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.ReleaseReliefFlag == true)
		{
			if(data.getReleaseRelief() == null)
			{	
				String msg = "Invalid release relief data for " 
									+ "APAR flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.SystemOutageFlag == true)
		{
			if(data.getSystemOutage() == null)
			{	
				String msg = "Invalid system outage for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.XSystemDataFlag == true)
		{
			if(data.getXSystemData() == null)
			{	
				String msg = "Invalid XSystem data for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		//count the number of elements to go in the header
		int elementCount = 4;
		//calculate length in bytes
		int sendLen = 256 + 6 * 
					elementCount +	6 + 8 + 
					6 + 4;
		
		//length of added elements		
		if(applSearch.AparNumFlag 
			== true)
		{
			elementCount++;																
			// This is 6 bytes of overhead plus the 7-byte APAR number written below with id 650.
			sendLen += 13;
		}//end if
		
		if(applSearch.IRISFileSymFlag 
		== true)
		{
			elementCount++;																
			// This is 6 plus the 12-byte IRIS file and symbol written below with id 930.
			sendLen += 18;
		}//end if
			
		if(applSearch.DataLossFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.FunctionLossFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.HiperKeywordFlag == true)
		{
			elementCount++;
			// This is 6 plus the 8-byte hiper keyword written below with id 442.
			sendLen += 14;  	
		}//end if
		
		if(applSearch.HiperReliefFlag == true)
		{
			elementCount++;
			// This is 6 plus the 720-byte relief written below with id 1985.
			sendLen += 726;  	
		}//end if
		
		if(applSearch.MSYSPLEXFlag == true)
		{
			elementCount++;
			sendLen += 7; 
		}//end if
		
		if(applSearch.PerformanceFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.PervasiveFlag == true)
		{
			elementCount++;
			sendLen += 7; 
		}//end if
		
		if(applSearch.ReleaseReliefFlag == true)
		{
			elementCount++;
			sendLen += 726; 
		}//end if
		
		if(applSearch.SystemOutageFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.XSystemDataFlag == true)
		{
			elementCount++;
			sendLen += 7; 
		}//end if
	
		// The buffer size must match what addElement writes below, and the header is told the same
		// sendLen and elementCount. The base of 304 is the 256-byte header plus four elements that
		// are always sent, each with 6 bytes of overhead plus its data: ID 6, password 8, last
		// alter time 6 and operand 4, so 256 + 24 + 24. Every optional element adds 6 plus its
		// data length. For example, the APAR number plus data loss gives 304 + 13 + 7 = 324 bytes
		// and an elementCount of 6.
		byte[] sndAparFlagset = new byte[sendLen];
		int offset = 0;
		
		SdiHeader sdiHeader = new SdiHeader();
		
		// The header is built from the final sendLen and elementCount, so both must be fully
		// counted before this call. Only its first 256 bytes are copied into the request.
		System.arraycopy(sdiHeader.getHeader(retainInfo, 
										sendLen, elementCount, "SSFH"), 
						0, sndAparFlagset, offset, 256);
		offset+=256;
		
		// addElement's return value is used as the offset for the next element, so elements land
		// back to back in call order. Every element added here must also have been counted above.
		int totalLen = addElement(sndAparFlagset, offset, 
												1236, 
														6, 
														retainInfo.getID());
		
		totalLen = addElement(sndAparFlagset, totalLen, 
												1237, 
														8, 
														retainInfo.getPW());
		if(applSearch.AparNumFlag == true)
		{		
			totalLen = addElement(sndAparFlagset, 
							totalLen, 650, 
									7, data.getAparNum());
		}//end if
		
		if(applSearch.IRISFileSymFlag == true)
		{								
			totalLen = addElement(sndAparFlagset, 
							totalLen, 930,
				                      12, 
				                      data.getIrisFileSym());		 
		}//end if
		
		totalLen = addElement(sndAparFlagset, totalLen, 
												1273, 
														6, 
																data.getLastAlterTime());								
		totalLen = addElement(sndAparFlagset, totalLen, 
												585, 
														4, data.getOperand());
	
	
		if(applSearch.DataLossFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
									totalLen, 426, 
									1, 
									data.getDataLoss());
		}//end if
	
		if(applSearch.FunctionLossFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 427, 
					1, 
					data.getFunctionLoss());
		}//end if
		
		if(applSearch.HiperKeywordFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 442, 
					8, 
					data.getHiperKeyword());
		}//end if
		
		if(applSearch.MSYSPLEXFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 3892, 
					1, 
					data.getMSYSPLEX());
		}//end if
	
		if(applSearch.PerformanceFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 429, 
					1, 
					data.getPerformance());
		}//end if
	
		if(applSearch.XSystemDataFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 430, 
					1, 
					data.getXSystemData());
		}//end if
		
		if(applSearch.PervasiveFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 431, 
					1, 
					data.getPervasive());
		}//end if
	
		if(applSearch.HiperReliefFlag == true)
		{
			// converts the relief to ebcdic
			totalLen = addElement(sndAparFlagset, 
				totalLen, 1985, 
					720, 
					getEbcdicRelief(data.getHiperRelief()));
		}//end if
		
		if(applSearch.ReleaseReliefFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 1985, 
					720, 
					data.getReleaseRelief());
		}//end if
		
		if(applSearch.SystemOutageFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 425, 
					1, 
					data.getSystemOutage());
		}//end if
		
    	//socket timeout for the call
		int socketTimeout = retainInfo.getSocketTimeout();
	
		// The signon and password fields are filled only after the request bytes are built. The
		// request itself carries retainInfo's ID and password as given. Seven blanks are appended
		// so that a password as short as one character still reaches the 8 bytes asked of
		// StringToBytes.
		mySignon = retainInfo.getID();
		
		myPassword = retainInfo.getPW();
		//pads the password with blanks
		myPassword += "       ";
		//convert user id and password to byte array 
		signonArray = 
			ByteHelper.StringToBytes(mySignon, 
										6);
											
		//Function asc2ebc translates ascii to ebcdic
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		//xlate ascii passwd to ebcdic
		passwordArray = 
			ByteHelper.StringToBytes(myPassword, 
										8);
	
		// Each of the 8 password bytes is translated to EBCDIC first and then lowered by 0x3F. The
		// subtraction works on the translated value, so the two steps cannot be swapped.
		for(int cnt=0; cnt < 8; cnt++)
		{
			passwordArray[cnt] = AsciiToEbcdic.asc2ebc(
				passwordArray[cnt]);
		
			//each password byte is shifted down by 0x3F
			int intpassWord 
				= ByteHelper.IntFromByte(passwordArray[cnt]);
	
			passwordArray[cnt] = ByteHelper.ByteFromIntLow(
				intpassWord - 0x3F);
													
		}//end for

		
		byte[]sdiRetMsg;

		//send the request to RETAIN
		if(retainInfo.getUseIPName())
		{
			// When getUseIPName is set, the overload with the extra false argument is used;
			// otherwise the five-argument form is used.
			sdiRetMsg = makeTheCall(retainInfo.getNode(), 
									sndAparFlagset,  
									sdiHeader,
									socketTimeout,
									retainInfo,
									false);

		}//end if
		else
		{	
			sdiRetMsg = makeTheCall(retainInfo.getNode(), 
									sndAparFlagset,  
									sdiHeader,
									socketTimeout,
									retainInfo);

		}//end else


		// The return code is read from retainInfo after the call, not from the reply bytes. Any
		// non-zero value ends in a RETAINSDIException on every branch below.
		int errval 
			=  retainInfo.getReturnCode();			
		//find out if there was an error
		if(errval != 0)
		{

			//if the user asked for an explanation
			//of the error, the message is taken from the reply.
			this.returnErrorMessage 
				= retainInfo.getReturnErrorMessage();
	
			this.fromBrowser 
				= retainInfo.getReqFromBrowser();
				
			//send back the error message from the server
			if(returnErrorMessage == true)
			{
				// The server text is taken only from the first entry getErrorMessage returns. An
				// empty array or a blank message still throws, with just the return code in the
				// text.
				AparData[] applResults 
					= getErrorMessage(sdiRetMsg);	
				if(applResults.length > 0)
				{
					String errMsg 
						= applResults[0].errorMessage.trim();
					if(errMsg == null || 
						errMsg.length() == 0)
					{
						String s = "Return Code (" + 
								errval + ") from AparMgr.flagsetForHiper SSFH";
						throw new RETAINSDIException(errval, s, 
							"flagsetForHiper 1", "Error Message Not Returned 1", 
								retainInfo.getNodeName());						
					}//end if
					else if(this.fromBrowser == true)
					{		
						// Browser requests get the server message without the return code in the
						// text, but the code is still passed as the first argument.
						throw new RETAINSDIException(errval, 
							"Message " + errMsg + " from AparMgr.flagsetForHiper SSFH",
								"flagsetForHiper 1",
									"Error Message Returned 1", retainInfo.getNodeName());
					}
					else
					{ 
						throw new RETAINSDIException(errval,
							"Return Code (" + errval + ") - Error message - (" + 
								errMsg + ") from AparMgr.flagsetForHiper SSFH",
									"flagsetForHiper 1", "Error Message Returned 2", 
										retainInfo.getNodeName());
					}//end else
				}//end if
				else
				{
					String s = "Return Code (" + 
							errval + ") from AparMgr.flagsetForHiper SSFH";
					throw new RETAINSDIException(errval, s, 
						"flagsetForHiper 1", "Error Message Not Returned 2", 
							retainInfo.getNodeName());	
				}//end else
			}//end if
			else
			{
				String s = "Return Code (" + 
				errval + ") from AparMgr.flagsetForHiper SSFH";
				throw new RETAINSDIException(errval, s, 
					"flagsetForHiper 1", "Error Message Not Requested", 
						retainInfo.getNodeName());					
			}//end else
						
		} 		
		else
		{
			
			// This is reached only when the return code is zero. checkForError examines the reply
			// before parseResults fills data.
			checkForError(sdiRetMsg); 
		
			parseResults(data, sdiRetMsg, retainInfo);
				
		}//end else
    	    	    	
	}//end flagsetForHiper

	/** 
	* command to flagset APARS for special attention.
	* It requires no search criteria.
	* One of the Apar number or IRIS file and symbol
	* flags is required.
	* There are no tags to be returned.
	*@param data update data
	*@param applSearch object containing flags to be updated.
	* @param retainInfo Data the client must fill in. See the
	* Remote Api and Examples guide for a complete description
	* of the fields.
	* @throws RETAINSDIException 
	* @throws IllegalArgumentException
	*/
	public final void flagsetForSpecialAttention(
		AparData data, 
		AparFlags applSearch, 
		RetainInfo retainInfo
	)
		throws 
			IllegalArgumentException,
			RETAINSDIException
	{
	
		// The same rules as flagsetForHiper apply, except that the operand must be "J" or "K" and
		// the checked flags are the special attention ones.
		if(data == null)
		{
			String msg = "Null AparData parameter for " 
							+ "APAR flagsetForSpecialAttention";
			throw new IllegalArgumentException(msg);
		}
		
		if(applSearch.AparNumFlag == false &&
        	applSearch.IRISFileSymFlag == false)
       	{
       		String msg = "APAR flagsetForSpecialAttention must contain " 
       					+ "an Apar number or the records IRIS file and " + 
       						"symbol";
       		throw new IllegalArgumentException(msg);
       	}//end if
      	
		if(applSearch.AparNumFlag == true)
		{
			if(data.getAparNum() == null)
			{
				String exMsg 
					= "Invalid apar number for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
		
		if(applSearch.IRISFileSymFlag == true)
		{
			if(data.getIrisFileSym() == null)
			{	
				String exMsg 
					= "Invalid apar number for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
		
		if(data.lastAlterTime == null)
		{
			String exMsg = "Invalid last alter time for APAR " +
								"flagsetForSpecialAttention";
			throw new IllegalArgumentException(exMsg);
		}//end if
				
		// Only "J" or "K" pass, in exact case.
		if(data.operand == null)
		{
			String exMsg = "Invalid operand for APAR " + 
								"flagsetForSpecialAttention";
			throw new IllegalArgumentException(exMsg);
		}//end if
		else if(data.operand.equals("J") == false &&
		        data.operand.equals("K") == false)
		{
			String exMsg = "Invalid operand for APAR " + 
								"flagsetForSpecialAttention - " + 
									"operand must be an J or K";
			throw new IllegalArgumentException(exMsg);
		}//end if
		
		
		//check each item flagged if it exist
		if(applSearch.InstallabilityFlag == true)
		{
			if(data.installability == null)
			{	
				String exMsg 
					= "Invalid instability for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.NewFunctionFlag == true)
		{
			if(data.newFunction == null)
			{	
				String exMsg 
					= "Invalid new function for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.ProductSpecificFlag == true)
		{
			if(data.productSpecific == null)
			{
				String exMsg 
					= "Invalid product specific for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.ServiceabilityFlag == true)
		{
			if(data.serviceability == null)
			{
				String exMsg 
					= "Invalid serviceability for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.SpecAttnPervasiveFlag == true)
		{
			if(data.specAttnPervasive == null)
			{
				String exMsg 
					= "Invalid special attnention for APAR " +	
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.XSystemFlag == true)
		{
			if(data.xSystem == null)
			{
				String exMsg 
					= "Invalid X system for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
		
		//get number elements to go in header.								
		int elementCount = 4;
		
		//get number of bytes to send.
		int sendLen = 256 + 6 * 
					elementCount +	6 + 
						8 + 6 +
									4;
		
		//compute length of added elements
		if(applSearch.AparNumFlag == true)
		{	
			elementCount++;																
        	sendLen += 13;
		}//end if
			
		if(applSearch.IRISFileSymFlag == true)
		{	
			elementCount++;																
			sendLen += 18;
		}//end if
		
		if(applSearch.InstallabilityFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
			
		if(applSearch.NewFunctionFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
		
		if(applSearch.ProductSpecificFlag == true)
		{
			elementCount++;
			sendLen += 14;  	
		}//end if
				
		if(applSearch.ServiceabilityFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
		
		if(applSearch.SpecAttnPervasiveFlag == true)
		{ 
			elementCount++;
			sendLen += 21;  	
		}//end if
		
		if(applSearch.XSystemFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
					
		// The base is 304, as in flagsetForHiper. Each flagged item adds 6 bytes of overhead plus
		// its data: the 15-byte fields add 21 and product specific's 8-byte field adds 14. For
		// example, the APAR number plus installability gives 304 + 13 + 21 = 338 bytes and an
		// elementCount of 6.
		byte[] sndAparFlagset = new byte[sendLen];	
		
		int offset = 0;
		SdiHeader sdiHeader = new SdiHeader();
		
		//copy sdi header.
		System.arraycopy(sdiHeader.getHeader(retainInfo, 
										sendLen, elementCount, "SSFS"), 
						0, sndAparFlagset, offset, 256);
		offset+=256;
		
		int totalLen 
			= addElement(sndAparFlagset, offset, 
								1236, 
									6, 
											retainInfo.getID());
		
		totalLen 
			= addElement(sndAparFlagset, totalLen, 
								1237, 
									8, 
											retainInfo.getPW());
									
		// In this request the operand is placed right after the password and before the APAR
		// number and IRIS fields. In flagsetForHiper it follows last alter time instead.
		totalLen 
			= addElement(sndAparFlagset, totalLen, 
								585, 
									4, 
											data.getOperand());
		
		if(applSearch.AparNumFlag == true)
		{		
        	totalLen 
        		= addElement(sndAparFlagset, totalLen, 
        					650, 
        					7, 
        							data.getAparNum());
		}//end if
			
		if(applSearch.IRISFileSymFlag == true)
		{								
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					930,          							             
     				12, data.getIrisFileSym());		 
		}//end if
		
		totalLen 
			= addElement(sndAparFlagset, totalLen, 
								1273, 
									6, 
											data.getLastAlterTime());								
	
		//add each flagged item
		if(applSearch.InstallabilityFlag == true)
		{	
			// Installability, new function, serviceability, special attention pervasive and X
			// system each take a 15-byte field; product specific takes 8.
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1987, 
					15, data.getInstallability());
		}//end if
		
		//add each flagged item
		if(applSearch.NewFunctionFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1986, 
					15, data.getNewFunction());									   
		}//end if
		
		//add each flagged item										   
		if(applSearch.ProductSpecificFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1990, 
					8, data.getProductSpecific());									   
		}//end if									   
		
		//add each flagged item									   
		if(applSearch.ServiceabilityFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1988, 
					15, data.getServiceability());									   
		}//end if											   
		
		//add each flagged item
		if(applSearch.SpecAttnPervasiveFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1989,
					15, data.getSpecAttnPervasive());									   
		}//end if											   
		
		//add each flagged item
		if(applSearch.XSystemFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1991, 
					15, data.getXSystem());									   
		}//end if				
		
		//------------off to retain--------------------------
		
		//----------but first, some set up---------
		//socket timeout for the call
		int socketTimeout = retainInfo.getSocketTimeout();
	
		mySignon = retainInfo.getID();
		
		myPassword = retainInfo.getPW(); 
		
		//pads the password with blanks
		myPassword += "       ";
		
		//convert user id and password to byte array 
		signonArray 
			= ByteHelper.StringToBytes(mySignon, 
										6);
											
		//Function asc2ebc transalates ascii to ebcdic
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		//xlate ascii passwd to ebcdic
		passwordArray 
			= ByteHelper.StringToBytes(myPassword, 
										8);
	
		// The password bytes are translated to EBCDIC before the 0x3F is taken off, the same order
		// as in flagsetForHiper.
		for(int cnt=0; cnt < 8; cnt++)
		{
			passwordArray[cnt] 
				= AsciiToEbcdic.asc2ebc(
					passwordArray[cnt]);
		
			//each password byte is shifted down by 0x3F
			int intpassWord 
				= ByteHelper.IntFromByte(passwordArray[cnt]);
	
			passwordArray[cnt] 
				= ByteHelper.ByteFromIntLow(
					intpassWord - 0x3F);
													
		}//end for
		//------end set up------------------
		
	
		
		
		byte[]sdiRetMsg;

		//send the request to RETAIN
		if(retainInfo.getUseIPName())
		{
			sdiRetMsg 
				= makeTheCall(retainInfo.getNode(), 
						sndAparFlagset, 
						sdiHeader, 
						socketTimeout,
						retainInfo,
						false);

		}//end if
		else
		{	
			sdiRetMsg 
				= makeTheCall(retainInfo.getNode(), 
						sndAparFlagset, 
						sdiHeader,
						socketTimeout, 
						retainInfo);

		}//end else

		// As in flagsetForHiper, the return code comes from retainInfo, and every non-zero value
		// throws below.
		int errval 
			=  retainInfo.getReturnCode();	
			
		//find out if there was an error
		if(errval != 0)
		{
			//user asked for explanation ?
			this.returnErrorMessage 
				= retainInfo.getReturnErrorMessage();
	
			this.fromBrowser 
				= retainInfo.getReqFromBrowser();
				
			//send back the error message from the server
			if(returnErrorMessage == true)
			{
				// Only the first entry's message is used. An empty result or a blank message gives
				// an exception carrying just the return code.
				AparData[] applResults 
					= getErrorMessage(sdiRetMsg);		
					
				if(applResults.length > 0)
				{
					String errMsg 
						= applResults[0].errorMessage.trim();
					if(errMsg == null || 
						errMsg.length() == 0)
					{
						String s = "Return Code (" + 
								errval + ") from AparMgr.flagsetForSpecialAttention SSFS";
						throw new RETAINSDIException(errval, s, 
							"flagsetForSpecialAttention 1", "Error Message Not Returned 1", 
								retainInfo.getNodeName());						
					}//end if
					else if(this.fromBrowser == true)
					{		
						throw new RETAINSDIException(errval, 
							"Message " + errMsg + " from AparMgr.flagsetForSpecialAttention SSFS",
								"flagsetForSpecialAttention 1 1",
									"Error Message Returned 1", retainInfo.getNodeName());
					}
					else
					{ 
						throw new RETAINSDIException(errval,
							"Return Code (" + errval + ") - Error message - (" + 
								errMsg + ") from AparMgr.flagsetForSpecialAttention SSFS",
									"flagsetForSpecialAttention 1 1", "Error Message Returned 2", 
										retainInfo.getNodeName());
					}//end else
				}//end if
				else
				{
					throw new RETAINSDIException(errval, 
						"Return Code (" + errval + ") from AparMgr.flagsetForSpecialAttention SSFS",
							"flagsetForSpecialAttention 1 1", 
								"Error Message Not Returned 2", retainInfo.getNodeName());
				}//end else
			}//end if
			else
			{
				throw new RETAINSDIException(errval, 
					"Return Code (" + errval + ") from AparMgr.flagsetForSpecialAttention SSFS",
						"flagsetForSpecialAttention 1 1", 
							"Error Message Not Requested", retainInfo.getNodeName());
			}//end else
							
		} //end the error condition	
		else
		{
			// This runs only on a zero return code. The reply is checked before parseResults fills
			// data.
			checkForError(sdiRetMsg); 
		
			parseResults(data, sdiRetMsg, retainInfo);
		}//end else
  	} //end flagsetForSpecialAttention

	/**
		* Used to provide additional problem information to the APAR.
		*/
		public final void followup( AparData data, AparFlags flags, RetainInfo info )
			throws IllegalArgumentException, RETAINSDIException
		{
			// Note: This testing will *not* verify whether or not an APAR already exists (presumably followup operations would not
			// be done for non-existant APARs :).
			int msglength = 0;
			int linelength = 0;
			if (data == null)
				throw new IllegalArgumentException( "Null AparData parameter for APAR followup" );
      // Check to see if either the Apar number or the irisFileSym flag is set.  If not, throw IllegalArgumentException.
			if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
			{
				throw new IllegalArgumentException("APAR followup must contain an Apar number or the records IRIS file and symbol");
			}
			if (flags.AparNumFlag && data.getAparNum() == null)
				throw new IllegalArgumentException( "Invalid apar number for APAR followup" );
			else if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
			{
				throw new IllegalArgumentException( "Invalid irisFileSym for APAR followup" );
			}
			else if (data.messageToSubmitter == null)
			{
				throw new IllegalArgumentException( "Invalid message to submitter for APAR followup" );
			}
			else if (data.lastAlterTime == null)
			{
				throw new IllegalArgumentException( "Invalid last alter time for APAR followup" );
			}

			else if (flags.CircumventionFlag == true && data.circumvention == null)
			{
				throw new IllegalArgumentException( "Invalid circumvention for APAR followup" );
			}
			else if (flags.CommentsFlag == true && data.comments == null)
				throw new IllegalArgumentException( "Invalid comments for APAR followup" );
			else if (flags.ModulesMacrosFlag == true )
			{
				if (data.getModulesMacros() == null)
				{
					throw new IllegalArgumentException( "Invalid APARs modules macros for APAR followup" );
				}
				else
				{
					String[] modulesMacros = data.getModulesMacros();
					StringTokenizer st1 = null;
					if (!modulesMacros[0].equals("NONE"))
					{
						for (int i = 0; i < modulesMacros.length; i++)
						{
							String nextLine = modulesMacros[i];
							st1 = new StringTokenizer(nextLine);
							while (st1.hasMoreTokens())
							{
								String nextWord = st1.nextToken();
								if (nextWord.length() > 8)
									throw new IllegalArgumentException("Invalid modulesMacros for APAR followup.");
							}
						}
					}
				}
			}

			if (flags.ModulesMacrosFlag == true )
			{
				String[] modulesMacros = data.getModulesMacros();
				int charCount = 0;
				StringTokenizer st1 = null;
				boolean formatError = false;
				if (!modulesMacros[0].equals("NONE"))
				{
					for (int i = 0; i < modulesMacros.length; i++)
					{
						String nextLine = modulesMacros[i];
						nextLine = nextLine.toUpperCase();
						charCount = 0;
						// A line must be a multiple of 9 characters long, or one short of that
						int remainder = nextLine.length() % 9;
						if (remainder != 8 && remainder != 0)
							formatError = true;
						for (int j = 0; j < nextLine.length(); j=j+9, j++)
						{
							if (nextLine.length() > charCount+9)
							{
								int blankPos = charCount + 8;
								if (nextLine.charAt(blankPos) != ' ' && nextLine.charAt(blankPos) != '\u0000')
									formatError = true;
							}
							charCount = charCount + 9;
						}
					}
				}
				if (formatError )
					throw new IllegalArgumentException("Invalid APARs modulesMacros format for APAR followup.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
			}

			if (flags.ProblemConclusionFlag == true && data.problemConclusion == null)
				throw new IllegalArgumentException( "Invalid problem conclusion for APAR followup" );
			else if (flags.ProblemSummaryFlag == true && data.problemSummary == null)
				throw new IllegalArgumentException( "Invalid problem summary for APAR followup" );
			else if (flags.ProjectedFixReleaseFlag == true && data.getProjectedFixRelease() == null)
				throw new IllegalArgumentException( "Invalid projected fix release for APAR followup" );
			else if (flags.SrlsFlag == true && data.getSrls() == null)
			{
				throw new IllegalArgumentException( "Invalid SRLS for APAR followup" );
			}
			else if (flags.SrlsFlag == true)
			{
				boolean formatError = false;
				String[] srls = data.getSrls();
				if (!srls[0].equals("NONE"))
				{
					StringTokenizer st1 = null;
					for (int i = 0; i < srls.length; i++)
					{
						String nextLine = srls[i];
						nextLine = nextLine.toUpperCase();
						int charCount = 0;
						// A line must be a multiple of 11 characters long, or one short of that
						int remainder = nextLine.length() % 11;
						if (remainder != 10 && remainder != 0)
							formatError = true;
						for (int j = 0; j < nextLine.length(); j=j+11, j++)
						{
							if (nextLine.length() > charCount+11)
							{
								int blankPos = charCount + 10;
								if (nextLine.charAt(blankPos) != ' ' && nextLine.charAt(blankPos) != '\u0000')
									formatError = true;
							}
							charCount = charCount + 11;
						}
					}
				}
				if (formatError)
					throw new IllegalArgumentException("Invalid SRLS format for APAR followup.  Must be 'NONE' or  multiples of 10 characters each followed by a space except for the last entry in each line.");
			}

			if (flags.TemporaryFixFlag == true && data.temporaryFix == null)
				throw new IllegalArgumentException( "Invalid temporary fix for APAR followup" );

			// Always - 3 = 1 userid + 1 password + 1 last alter time
			int numberElements = 3;
			int length = 256 + 6 * numberElements + 6 + 8 + 6;
			for (msglength = 0; msglength <= (data.getMessageToSubmitter()).length; msglength++)
			{
				length = length + 70;
				numberElements++;
			}


			if (flags.AparNumFlag)
			{
				length = length + 13;
				numberElements++;
			}

			if (flags.IRISFileSymFlag)
			{
				length = length + 18;
				numberElements++;
			}

			if (flags.CircumventionFlag)
			{
				for (linelength = 0; linelength <= (data.getCircumvention()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}


			if (flags.CommentsFlag)
			{
				for (linelength = 0; linelength <= (data.getComments()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ModulesMacrosFlag)
			{
				for (linelength = 0; linelength <= (data.getModulesMacros()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ProblemConclusionFlag)
			{
				for (linelength = 0; linelength <= (data.getProblemConclusion()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ProblemSummaryFlag)
			{
				for (linelength = 0; linelength <= (data.getProblemSummary()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ProjectedFixReleaseFlag)
			{
				length = length + 9;
				numberElements++;
			}

			if (flags.SrlsFlag)
			{
				for (linelength = 0; linelength <= (data.getSrls()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.TemporaryFixFlag)
			{
				for (linelength = 0; linelength <= (data.getTemporaryFix()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			byte[] buffer = new byte[length];
			int offset = 0;
			SdiHeader header = new SdiHeader();
			System.arraycopy(header.getHeader(info,length,numberElements,"SSFL"), 0 , buffer, offset, 256);
			offset += 256;
			offset = addElement(buffer, offset, 1236, 6, info.getID());
			offset = addElement(buffer, offset, 1237, 8, info.getPW());


			if (flags.AparNumFlag)
			{
				offset = addElement(buffer, offset, 650, 7, data.getAparNum());
			}

			if (flags.IRISFileSymFlag)
			{
				offset = addElement(buffer, offset, 930, 12, data.getIrisFileSym());
			}

			//Must always be written
			offset = addElement(buffer, offset, 1273, 6, data.getLastAlterTime());

			// Always have 'Message to submitter line 1'.
			data.setMessageToSubmitterLine1(SDI_CONSTANTS.CONST_MESSAGETOSUBMITTERLINE1);
			offset = addElement(buffer, offset, 1477, 64, data.getMessageToSubmitterLine1());
			offset = addElement(buffer, offset, 1477, 64, data.getMessageToSubmitter());


			if (flags.CircumventionFlag)
			{
				data.setCircumventionLine1(SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
				offset = addElement(buffer, offset, 1476, 64, data.getCircumventionLine1());
				offset = addElement(buffer, offset, 1476, 64, data.getCircumvention());
			}


			if (flags.CommentsFlag)
			{
				data.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
				offset = addElement(buffer, offset, 414, 64, data.getCommentsLine1());
				offset = addElement(buffer, offset, 414, 64, data.getComments());
			}

			if (flags.ModulesMacrosFlag)
			{
				data.setModulesMacrosLine1(SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
				offset = addElement(buffer, offset, 1472, 64, data.getModulesMacrosLine1());
				offset = addElement(buffer, offset, 1472, 64, data.getModulesMacros());
			}

			if (flags.ProblemConclusionFlag)
			{
				data.setProblemConclusionLine1(SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
				offset = addElement(buffer, offset, 1470, 64, data.getProblemConclusionLine1());
				offset = addElement(buffer, offset, 1470, 64, data.getProblemConclusion());
			}

			if (flags.ProblemSummaryFlag)
			{
				data.setProblemSummaryLine1(SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
				offset = addElement(buffer, offset, 1469, 64, data.getProblemSummaryLine1());
				offset = addElement(buffer, offset, 1469, 64, data.getProblemSummary());
			}

			if (flags.ProjectedFixReleaseFlag)
			{
				offset = addElement(buffer, offset, 1715, 3, data.getProjectedFixRelease());
			}

			if (flags.SrlsFlag)
			{
				data.setSrlsLine1(SDI_CONSTANTS.CONST_SRLSLINE1);
				offset = addElement(buffer, offset, 1473, 64, data.getSrlsLine1());
				offset = addElement(buffer, offset, 1473, 64, data.getSrls());
			}

			if (flags.TemporaryFixFlag)
			{
				data.setTemporaryFixLine1(SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
				offset = addElement(buffer, offset, 1471, 64, data.getTemporaryFixLine1());
				addElement(buffer, offset, 1471, 64, data.getTemporaryFix());
			}

			int timeout = info.getSocketTimeout();
			this.mySignon = info.getID();         // User Signon
			this.myPassword = info.getPW() + "       ";   // User Password

			// Convert my ID and Password to byte[] and convert
			// them to EBCDIC.
			signonArray = ByteHelper.StringToBytes(mySignon, 6);  // Must be 6 bytes
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);

			passwordArray = ByteHelper.StringToBytes(myPassword, 8);  // Must be 8 bytes

			// Each EBCDIC password byte is shifted down by 63
			for (int i = 0; i < 8; i++)
			{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int x = ByteHelper.IntFromByte(passwordArray[i]) - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(x);
			}

			byte[] returnBuffer;

			if (info.getUseIPName())
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info, false);
			else
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info);

				int returnCodeTemp = info.getReturnCode();

				if (returnCodeTemp != 0)
				{
					returnErrorMessage = info.getReturnErrorMessage();
					fromBrowser = info.getReqFromBrowser();
					if( returnErrorMessage )
					{
						AparData[]  errDetails = getErrorMessage(returnBuffer);
						if (errDetails.length > 0)
						{
							String msg = (errDetails[0].errorMessage).trim();
							if ( (msg != null) && ((msg.length()) != 0) )
								if( fromBrowser )
								    throw new RETAINSDIException(returnCodeTemp, "Message " + msg + " from AparMgr.followup SSFL" , "followup 1", "Error Message Returned 1", info.getNodeName());
								else
								    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") - Error message - (" + msg + ") from AparMgr.followup SSFL" , "followup 1", "Error Message Returned 2", info.getNodeName());
							else
							    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.followup SSFL", "followup 1", "Error Message Not Returned 1", info.getNodeName());
						}
						else
						    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.followup SSFL", "followup 1", "Error Message Not Returned 2", info.getNodeName());
					}
					else
					    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.followup SSFL", "followup 1", "Error Message Not Requested", info.getNodeName());
				}
				else
				{
					checkForError(returnBuffer);
					parseResults(data, returnBuffer, info);
				}
		}

	/**
		* Used to change the severity of an APAR.
		*/

		public final void severityChange( AparData data, AparFlags flags, RetainInfo info )
			throws IllegalArgumentException, RETAINSDIException
		{
			if (data == null)
				throw new IllegalArgumentException( "Null AparData parameter for APAR SeverityChange" );
			// Check to see if either the Apar number or the IRIS file and symbol flag is set.  If not, throw IllegalArgumentException.
			if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
			{
				throw new IllegalArgumentException("APAR SeverityChange must contain an Apar number or the records IRIS file and symbol");
			}
			else if (flags.AparNumFlag && data.getAparNum() == null)
			{
				throw new IllegalArgumentException("Invalid apar number for APAR SeverityChange");
			}
			else if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
			{
				throw new IllegalArgumentException("Invalid apar number for APAR SeverityChange");
			}
			else if (data.lastAlterTime == null)
			{
				throw new IllegalArgumentException( "Invalid last alter time for APAR SeverityChange" );
			}
			else if ((data.severity + "") == null)
			{
				throw new IllegalArgumentException( "Invalid severity for APAR SeverityChange" );
			}


    // Always - 4 = 1 userid + 1 password + 1 last alter time + 1 severity
			int numberElements = 4;
			int UserResourceSymptomStringLength = 1;
			int length = 256 + 6 * numberElements + 6 + 8 + 6 + UserResourceSymptomStringLength;

			if (flags.AparNumFlag)
			{
				length = length + 13;
				numberElements++;
			}
			if (flags.IRISFileSymFlag)
			{
				length = length + 18;
				numberElements++;
			}

			if (flags.SymptomKeywordFlag)
			{
				length = length + 18;
				numberElements++;
			}

			byte[] buffer = new byte[length];
			int offset = 0;
			SdiHeader header = new SdiHeader();
			System.arraycopy(header.getHeader(info,length,numberElements,"SSSC"), 0 , buffer, offset, 256);
			offset += 256;
			offset = addElement(buffer, offset, 1236, 6, info.getID());
			offset = addElement(buffer, offset, 1237, 8, info.getPW());

			if (flags.AparNumFlag)
			{
				offset = addElement(buffer, offset, 650, 7, data.getAparNum());
			}
			if (flags.IRISFileSymFlag)
			{
				offset = addElement(buffer, offset, 930, 12, data.getIrisFileSym());
			}

			offset = addElement(buffer, offset, 1273, 6, data.getLastAlterTime());
			offset = addElement(buffer, offset, 1707, 1, data.getSeverity() + "");

			if (flags.SymptomKeywordFlag)
			{
				addElement(buffer, offset, 1409, 12, data.getSymptomKeyword());
			}

			int timeout = info.getSocketTimeout();
			this.mySignon = info.getID();         // User Signon
			this.myPassword = info.getPW() + "       ";   // User Password

			// Convert my ID and Password to byte[] and convert
			// them to EBCDIC.
			signonArray = ByteHelper.StringToBytes(mySignon, 6);  // Must be 6 bytes
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);

			passwordArray = ByteHelper.StringToBytes(myPassword, 8);  // Must be 8 bytes

			// Each EBCDIC password byte is shifted down by 63
			for (int i = 0; i < 8; i++)
			{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int x = ByteHelper.IntFromByte(passwordArray[i]) - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(x);
			}

			//------------------------------------------------------------------
			// Send it off to the server, and see what comes back...
			//------------------------------------------------------------------
			byte[] returnBuffer;

			if (info.getUseIPName())
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info, false);
			else
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info);

			//--------------------------------------------------------
			//        SeverityChange
			//--------------------------------------------------------

			int returnCodeTemp = info.getReturnCode();

			if (returnCodeTemp != 0)
			{
				 returnErrorMessage = info.getReturnErrorMessage();
				 fromBrowser = info.getReqFromBrowser();
				if( returnErrorMessage )
				{
					AparData[]  errDetails = getErrorMessage(returnBuffer);
					if (errDetails.length > 0)
					{
						String msg = (errDetails[0].errorMessage).trim();
						if ( (msg != null) && ((msg.length()) != 0) )
							if( fromBrowser )
							    throw new RETAINSDIException(returnCodeTemp, "Message " + msg + " from AparMgr.severityChange SSSC" , "severityChange 1", "Error Message Returned 1", info.getNodeName());
							else
							    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") - Error message - (" + msg + ") from AparMgr.severityChange SSSC" , "severityChange 1", "Error Message Returned 2", info.getNodeName());
						else
						    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.severityChange SSSC", "severityChange 1", "Error Message Not Returned 1", info.getNodeName());
					}
					else
					    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.severityChange SSSC", "severityChange 1", "Error Message Not Returned 2", info.getNodeName());
				}
				else
				    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.severityChange SSSC", "severityChange 1", "Error Message Not Requested", info.getNodeName());
			}
			else
			{
				checkForError(returnBuffer);
				parseResults(data, returnBuffer, info);
			}
		}

  public final void flagsetForZAP( AparData apardata,
                                       AparFlags flags,
                                       RetainInfo RetainInfo )
       throws IllegalArgumentException,
              RETAINSDIException{
    /*
     * Verify that a data for either APAR number or IRIS file and symbol has been set
     */
    if ((!flags.AparNumFlag ) && (!flags.IRISFileSymFlag )){
      throw new IllegalArgumentException( "APAR flagsetForZAP must contain an Apar number or the records IRIS file and symbol" );
    }
    if (flags.AparNumFlag){
    if (apardata.getAparNum() == null){
      throw new IllegalArgumentException( "Invalid apar number for APAR flagsetForZAP" );
      }
    }
    if (flags.IRISFileSymFlag){
    if (apardata.getIrisFileSym() == null){
      throw new IllegalArgumentException( "Invalid apar number for APAR flagsetForZAP" );
    }
    }
    /*
     * Verify that some data has been set in the apardata object
     */
    if (apardata.lastAlterTime == null){
      throw new IllegalArgumentException( "Invalid last alter time for APAR flagsetForZAP" );
    }
    /*
     * Verify that some data has been set in the apardata object
     */
    if (apardata.operand == null){
      throw new IllegalArgumentException( "Invalid operand for APAR flagsetForZAP" );
    }
    if ((!apardata.operand.equals("C")) &&
            (!apardata.operand.equals("D")) &&
            (!apardata.operand.equals("E")) &&
            (!apardata.operand.equals("F")) &&
            (!apardata.operand.equals("G"))) {
      throw new IllegalArgumentException( "Invalid operand for APAR flagsetForZAP - operand must be an C, D, E, F, or G" );
    }

/*
 * Get length of message
*/
    int headerLength = 256;
    int numberElements = 4;
    int messageLength = headerLength + numberElements * 6 + 6 + 8 + 6 + 4 ;

    if (flags.AparNumFlag) {
      messageLength =  messageLength + 13;
      numberElements++;
    }

    if (flags.IRISFileSymFlag) {
      messageLength =  messageLength + 18;
      numberElements++;
    }

    byte[] message = new byte[messageLength];
/*
 * Create a header for the message
 */
    int offset = 0 ;
    SdiHeader buildHeader = new SdiHeader();
    System.arraycopy( buildHeader.getHeader( RetainInfo,
                          messageLength,
                          numberElements,
                          "SSFZ" ),0,
                          message,offset,headerLength);
    offset = offset + headerLength;
/*
 * Create elements in the message.
 */

    offset = addElement( message,offset,1236,6,RetainInfo.getID());
    offset = addElement( message, offset,1237,8,RetainInfo.getPW());
    offset = addElement( message, offset,0x0249,4,apardata.getOperand());

    if (flags.AparNumFlag) {
      offset = addElement( message, offset,0x028A,7,apardata.getAparNum());
    }

    if (flags.IRISFileSymFlag) {
      offset = addElement( message, offset,0x03A2,12,apardata.getIrisFileSym());
    }

    offset = addElement( message, offset,0x04F9,6,apardata.getLastAlterTime());


    int timeout = RetainInfo.getSocketTimeout();

    mySignon = RetainInfo.getID();
    myPassword = RetainInfo.getPW()+"       " ;
    signonArray = ByteHelper.StringToBytes( mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc( signonArray );
    passwordArray = ByteHelper.StringToBytes( myPassword,8);
    // Encode each password byte in EBCDIC, shifted down by 63
    for (int idx=0; idx<8; idx++) {
      passwordArray[idx] = AsciiToEbcdic.asc2ebc( passwordArray[idx] );
      int num = ByteHelper.IntFromByte( passwordArray[idx] );
      num = num - 63;
      passwordArray[idx] = ByteHelper.ByteFromIntLow( num );
    }
    byte[] retMessage;
    if (RetainInfo.getUseIPName()){
      retMessage = makeTheCall(RetainInfo.getNode(), message, buildHeader, timeout, RetainInfo,false );
    } else {
      retMessage = makeTheCall(RetainInfo.getNode(), message, buildHeader, timeout, RetainInfo );
    }
/**************************************************************************************************
 * If transaction returned error, throw execption.
 **************************************************************************************************/
    int returnCode = RetainInfo.getReturnCode();
    if (returnCode != 0){
      returnErrorMessage = RetainInfo.getReturnErrorMessage();
      fromBrowser = RetainInfo.getReqFromBrowser();
      if (returnErrorMessage){
        AparData[] aparMessages = getErrorMessage(retMessage);
        if (aparMessages.length > 0){
          String errorMessage = aparMessages[0].errorMessage.trim();
          if (errorMessage == null){
            errorMessage = "";
          }
          if (errorMessage.length() == 0){
            throw new RETAINSDIException( returnCode,
                                                         "Return Code ("+
                                                         returnCode+
                                                         ") from AparMgr.flagsetForZAP SSFZ",
                                                         "flagsetForZAP 1",
                                                         "Error Message Not Returned 1",
                                                         RetainInfo.getNodeName() );
          }else {
            if (fromBrowser){
              throw new RETAINSDIException( returnCode,
                                                           "Message " +
                                                           errorMessage +
                                                           " from AparMgr.flagsetForZAP SSFZ" ,
                                                           "flagsetForZAP 1",
                                                           "Error Message Returned 1",
                                                           RetainInfo.getNodeName() );
            } else {
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") - Error message - ("+
                                                           errorMessage+
                                                           ") from AparMgr.flagsetForZAP SSFZ" ,
                                                           "flagsetForZAP 1",
                                                           "Error Message Returned 2",
                                                           RetainInfo.getNodeName() );
            }
          }
        }else {  // No error message returned
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") from AparMgr.flagsetForZAP SSFZ",
                                                           "flagsetForZAP 1",
                                                           "Error Message Not Returned 2",
                                                           RetainInfo.getNodeName() );

        }
      }else  {  // Error message was not requested
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") from AparMgr.flagsetForZAP SSFZ",
                                                           "flagsetForZAP 1",
                                                           "Error Message Not Requested",
                                                           RetainInfo.getNodeName() );

      }
    }
/**************************************************************************************************
 * If error maessage returned, throw exception.
 **************************************************************************************************/
    checkForError(retMessage);
/**************************************************************************************************
 * Copy the returned data to an the AparData object.
 **************************************************************************************************/
    parseResults(apardata,retMessage,RetainInfo);
  }

  public void reroute( AparData apardata,
                       AparFlags flags,
                       RetainInfo RetainInfo )
         throws IllegalArgumentException,
                RETAINSDIException {

  if (apardata == null){
    throw new IllegalArgumentException("Null AparData parameter for APAR Reroute");
  }

    /*
    * Verify that a data for either APAR number or IRIS file and symbol has been set
    */
    if ((!flags.AparNumFlag ) && (!flags.IRISFileSymFlag ) ) {
      throw new IllegalArgumentException( "APAR Reroute must contain an Apar number or the records IRIS file and symbol" );
    }
    if (flags.AparNumFlag  ) {
    if (apardata.getAparNum() == null){
      throw new IllegalArgumentException( "Invalid apar number for APAR Reroute" );
      }
    }
    if (flags.IRISFileSymFlag  ) {
    if (apardata.getIrisFileSym() == null){
      throw new IllegalArgumentException( "Invalid IRIS file and symbol for APAR Reroute" );
      }
    }
    /*
     * Verify that some data has been set in the apardata object
     */
    if (apardata.getAparName() == null){
      throw new IllegalArgumentException( "Invalid apar name for APAR Reroute" );
    }

    /*
     * Verify that some data has been set in the apardata object
     */
    if (apardata.getLastAlterTime() == null){
      throw new IllegalArgumentException( "Invalid last alter time for APAR Reroute" );
    }

    /*
     * Verify that some data has been set in the apardata object
     */
    if (apardata.getCurrentChangeTeam() == null) {
      throw new IllegalArgumentException( "Invalid currentChangeTeam for APAR Reroute" );
    }

      /*
       * Verify that some data has been set in the apardata object
       */
      if (apardata.getFixComp() == null) {
        throw new IllegalArgumentException( "Invalid fix component name for APAR Reroute" );
      }

      if (flags.ReleaseFlag) {
        if (apardata.getRelease() == null) {
          throw new IllegalArgumentException( "Invalid release for APAR Reroute" );
        }
    }


    /*
     * Create a header for the message
     */
    SdiHeader buildHeader = new SdiHeader();

/*
 * Get length of message
*/
    int headerLength = 256;
    int numberElements = 7;
    int messageLength = headerLength + 53;
    if (flags.ReleaseFlag) {
        messageLength =  messageLength + 3;
        numberElements++;
    }
    int totalLength = (numberElements * 6) + messageLength;

    byte[] message = new byte[totalLength];
    /*
      * Create a header for the message
    */
    int offset = 0 ;
    System.arraycopy( buildHeader.getHeader( RetainInfo,
                          totalLength,
                          numberElements,
                          "SSRR" ),0,
                          message,offset,headerLength);
    offset += headerLength;
/* *********************************************************************************************
 * Create elements in the message.
 * ********************************************************************************************/

    offset = addElement( message,offset,1236,6,RetainInfo.getID());
    offset = addElement( message,offset,1237,8,RetainInfo.getPW());
    offset = addElement( message,offset,0x028a,7,apardata.getAparNum().toUpperCase());
    offset = addElement( message,offset,0x000B,8,apardata.getAparName().toUpperCase());
    offset = addElement( message,offset,0x04F9,6,apardata.getLastAlterTime());
    offset = addElement( message,offset,0x06A5,6,apardata.getCurrentChangeTeam());
    offset = addElement( message,offset,0x06B1,12,apardata.getFixComp());
    if (flags.ReleaseFlag) {
        offset = addElement( message,offset,0x0102,3,apardata.getRelease());
    }
    /*
     * Get the timeout value provided by the user
     */
    int timeout = RetainInfo.getSocketTimeout();

    mySignon     = RetainInfo.getID();
    myPassword = RetainInfo.getPW()+"       " ;
    signonArray = ByteHelper.StringToBytes( mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc( signonArray );
    passwordArray = ByteHelper.StringToBytes( myPassword,8);
    // Encode each password byte in EBCDIC, shifted down by 63
    for (int idx=0; idx<8; idx++) {
      passwordArray[idx] = AsciiToEbcdic.asc2ebc( passwordArray[idx] );
      int num = ByteHelper.IntFromByte( passwordArray[idx] );
      num = num - 63;
      passwordArray[idx] = ByteHelper.ByteFromIntLow( num );
    }

    /*
     * Declare the return message buffer
     */
    byte[] retMessage;
    if (RetainInfo.getUseIPName()){
      retMessage = makeTheCall(RetainInfo.getNode(), message, buildHeader, timeout, RetainInfo,false );
    } else {
      retMessage = makeTheCall(RetainInfo.getNode(), message, buildHeader, timeout, RetainInfo );
    }
/* **************************************************************************************************
 * If transaction returned error, throw execption.
 * **************************************************************************************************/
    int returnCode = RetainInfo.getReturnCode();
    if (returnCode != 0){
      returnErrorMessage = RetainInfo.getReturnErrorMessage();
      fromBrowser = RetainInfo.getReqFromBrowser();
      if (returnErrorMessage){
        AparData[] aparMessages = getErrorMessage(retMessage);
        if (aparMessages.length > 0){
          String errorMessage = aparMessages[0].errorMessage.trim();
          if (errorMessage == null){
            errorMessage = "";
          }
          if (errorMessage.length() == 0){
            throw new RETAINSDIException( returnCode,
                                                         "Return Code ("+
                                                         returnCode+
                                                         ") from AparMgr.reroute SSRR",
                                                         "reroute 1",
                                                         "Error Message Not Returned 1",
                                                         RetainInfo.getNodeName() );
          }else {
            if (fromBrowser){
              throw new RETAINSDIException( returnCode,
                                                           "Message " +
                                                           errorMessage +
                                                           " from AparMgr.reroute SSRR"  ,
                                                           "reroute 1",
                                                           "Error Message Returned 1",
                                                           RetainInfo.getNodeName() );
            } else {
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") - Error message - ("+
                                                           errorMessage+
                                                           ") from AparMgr.reroute SSRR"  ,
                                                           "reroute 1",
                                                           "Error Message Returned 2",
                                                           RetainInfo.getNodeName() );
            }
          }
        }else {  // No error message returned
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") from AparMgr.reroute SSRR"  ,
                                                           "reroute 1",
                                                           "Error Message Not Returned 2",
                                                           RetainInfo.getNodeName() );

        }
      }else  {  // Error message was not requested
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") from AparMgr.reroute SSRR"  ,
                                                           "reroute 1",
                                                           "Error Message Not Requested",
                                                           RetainInfo.getNodeName() );

      }
    }

/* *****************************************************************************************************
 * If error maessage returned, throw exception.
 * *****************************************************************************************************/
    checkForError(retMessage);
}

  public void routeA(   AparData apardata,
                        AparFlags flags,
                        RetainInfo RetainInfo )
            throws IllegalArgumentException,
                   RETAINSDIException {

  if (apardata == null){
    throw new IllegalArgumentException("Null AparData parameter for APAR RouteA");
  }
    /*
    * Verify that a data for either APAR number or IRIS file and symbol has been set
    */
    if ((!flags.AparNumFlag ) && (!flags.IRISFileSymFlag )){
      throw new IllegalArgumentException( "APAR RouteA must contain an Apar number or the records IRIS file and symbol" );
    }
    if (flags.AparNumFlag){
      if (apardata.getAparNum() == null){
        throw new IllegalArgumentException( "Invalid apar number for APAR RouteA" );
      }
    }
    if (flags.IRISFileSymFlag  ){
      if (apardata.getIrisFileSym() == null){
        throw new IllegalArgumentException( "Invalid IRIS file and symbol for APAR RouteA" );
      }
    }
    /*
     * Verify that some data has been set in the apardata object
     */

    if (apardata.getLastAlterTime() == null){
      throw new IllegalArgumentException( "Invalid last alter time for APAR RouteA" );
    }

    if (apardata.getProgrammerName() == null){
      throw new IllegalArgumentException( "Invalid programmerName for APAR RouteA" );
    }
    if (apardata.getScpRelease() == null){
      throw new IllegalArgumentException( "Invalid scp release for APAR RouteA" );
    }
    if (apardata.getExternalSymptomCode() == null){
      throw new IllegalArgumentException( "Invalid symptomCode for APAR RouteA" );
    }
    if (apardata.getReportedComp() == null){
      throw new IllegalArgumentException( "Invalid reportedComp for APAR RouteA" );
    }
    if (apardata.getRelease() == null){
      throw new IllegalArgumentException( "Invalid release for APAR RouteA" );
    }
    if ((""+apardata.getISeverity()).equals("")){
      throw new IllegalArgumentException( "Invalid severity for APAR RouteA" );
    }

    if (flags.PtfErrorFlag){
      if (apardata.getPtfError() == null){
        throw new IllegalArgumentException( "Invalid PtfError for APAR RouteA" );
      }
    }
    if (flags.AparZECFlag){
      if ((apardata.aparZEC != 'C') &&
          (apardata.aparZEC != 'N') &&
          (apardata.aparZEC != 'Z')) {
      throw new IllegalArgumentException( "Invalid aparZEC for APAR RouteA" );
    }
    }
    if (flags.CurrentChangeTeamFlag){
      if (apardata.getCurrentChangeTeam() == null){
        throw new IllegalArgumentException( "Invalid currentChangeTeam for APAR RouteA" );
     }
    }




    /*
     * Get length of message
     */
        int headerLength = 256;
        int numberElements = 10;
        int messageLength = headerLength + 78;
        if (flags.PtfErrorFlag) {
          messageLength += 1;
          numberElements += 1;
        }
        if (flags.AparZECFlag) {
          messageLength += 1;
          numberElements += 1;
        }
        if (flags.CurrentChangeTeamFlag) {
          messageLength += 6;
          numberElements += 1;
        }
        int totalLength = (numberElements * 6) + messageLength;



    byte[] message = new byte[totalLength];
    /*
     * Create a header for the message
     */
    int offset = 0 ;
    SdiHeader buildHeader = new SdiHeader();
    System.arraycopy( buildHeader.getHeader( RetainInfo,
                          totalLength,
                          numberElements,
                          "SSR1" ),0,
                          message,offset,headerLength);
    offset += headerLength;
    /* ***********************************************************************************************
     * Create elements in the message.
     * ***********************************************************************************************/
    offset = addElement( message,offset,1236,6,RetainInfo.getID());
    offset = addElement( message,offset,1237,8,RetainInfo.getPW());
    offset = addElement( message,offset,0x028a,7,apardata.getAparNum().toUpperCase());
    offset = addElement( message,offset,0x04F9,6,apardata.getLastAlterTime());
    offset = addElement( message,offset,0x05B2,30,apardata.getProgrammerName());
    offset = addElement( message,offset,0x057C,3,apardata.getScpRelease());
    offset = addElement( message,offset,0x057F,2,apardata.getExternalSymptomCode());
    offset = addElement( message,offset,0x0015,12,apardata.getReportedComp());
    offset = addElement( message,offset,0x0102,3,apardata.getRelease());
    offset = addElement( message,offset,0x0291,1,""+apardata.getISeverity());
    if (flags.PtfErrorFlag) {
        offset = addElement( message,offset,0x0579,1,apardata.getPtfError().trim());
    }
    if (flags.AparZECFlag) {
        offset = addElement( message,offset,0x057B,1,""+apardata.getAparZEC());
    }
    if (flags.CurrentChangeTeamFlag) {
        offset = addElement( message,offset,0x06A5,6,apardata.getCurrentChangeTeam().trim());
    }


    /*
     * Get the timeout value provided by the user
     */
    int timeout = RetainInfo.getSocketTimeout();

    mySignon     = RetainInfo.getID();
    myPassword = RetainInfo.getPW()+"       " ;


    signonArray = ByteHelper.StringToBytes( mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc( signonArray );

    passwordArray = ByteHelper.StringToBytes( myPassword,8);
    // Encode each password byte in EBCDIC, shifted down by 63
    for (int idx=0; idx<8; idx++) {
      passwordArray[idx] = AsciiToEbcdic.asc2ebc( passwordArray[idx] );
      int num = ByteHelper.IntFromByte( passwordArray[idx] );
      num = num - 63;
      passwordArray[idx] = ByteHelper.ByteFromIntLow( num );
    }

    /*
     * Declare the return message buffer
     */
    byte[] retMessage;
    if (RetainInfo.getUseIPName()){
      retMessage = makeTheCall(RetainInfo.getNode(), message, buildHeader, timeout, RetainInfo,false );
    } else {
      retMessage = makeTheCall(RetainInfo.getNode(), message, buildHeader, timeout, RetainInfo );
    }
    //**************************************************************************************************
    // If transaction returned error, throw execption.
    //**************************************************************************************************
    int returnCode = RetainInfo.getReturnCode();
    if (returnCode != 0){
      returnErrorMessage = RetainInfo.getReturnErrorMessage();
      fromBrowser = RetainInfo.getReqFromBrowser();
      if (returnErrorMessage){
        AparData[] aparMessages = getErrorMessage(retMessage);
        if (aparMessages.length > 0){
          String errorMessage = aparMessages[0].errorMessage.trim();
          if (errorMessage == null){
            errorMessage = "";
          }
          if (errorMessage.length() == 0){
            throw new RETAINSDIException( returnCode,
                                                         "Return Code ("+
                                                         returnCode+
                                                         ") from AparMgr.routeA SSR1",
                                                         "routeA 1",
                                                         "Error Message Not Returned 1",
                                                         RetainInfo.getNodeName() );
          }else {
            if (fromBrowser){
              throw new RETAINSDIException( returnCode,
                                                           "Message " +
                                                           errorMessage +
                                                           " from AparMgr.routeA SSR1"  ,
                                                           "routeA 1",
                                                           "Error Message Returned 1",
                                                           RetainInfo.getNodeName() );
            } else {
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") - Error message - ("+
                                                           errorMessage+
                                                           ") from AparMgr.routeA SSR1"  ,
                                                           "routeA 1",
                                                           "Error Message Returned 2",
                                                           RetainInfo.getNodeName() );
            }
          }
        }else {  // No error message returned
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") from AparMgr.routeA SSR1"  ,
                                                           "routeA 1",
                                                           "Error Message Not Returned 2",
                                                           RetainInfo.getNodeName() );

        }
      }else  {  // Error message was not requested
              throw new RETAINSDIException( returnCode,
                                                           "Return Code ("+
                                                           returnCode+
                                                           ") from AparMgr.routeA SSR1"  ,
                                                           "routeA 1",
                                                           "Error Message Not Requested",
                                                           RetainInfo.getNodeName() );

      }
    }

    /* ****************************************************************************************************
     * If error maessage returned, throw exception.
     * ****************************************************************************************************/
    checkForError(retMessage);
    /* ****************************************************************************************************
     * Copy the returned data to an the AparData object.
     * ****************************************************************************************************/
    parseResults(apardata,retMessage,RetainInfo);
  }

public void routeB(AparData data, AparFlags flags, RetainInfo retainInfo) throws 
	IllegalArgumentException, 
	RETAINSDIException{

	if (data == null)
		throw new IllegalArgumentException("Null AparData parameter for APAR RouteB");
	if ( (! flags.AparNumFlag) && ( ! flags.IRISFileSymFlag ) )
		throw new IllegalArgumentException("APAR RouteB must contain an Apar number or the records IRIS file and symbol");
	if (flags.AparNumFlag && (data.getAparNum() == null))
		throw new IllegalArgumentException("Invalid apar number for APAR RouteB");
	if (flags.IRISFileSymFlag && (data.getIrisFileSym() == null))
		throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR RouteB");
	if (data.getLastAlterTime() == null)
		throw new IllegalArgumentException("Invalid last alter time for APAR RouteB");
	if (data.getProgrammerName() == null)
		throw new IllegalArgumentException("Invalid programmerName for APAR RouteB");
	if (data.getScpRelease() == null)
		throw new IllegalArgumentException("Invalid scp release for APAR RouteB");
	if (data.getExternalSymptomCode() == null)
		throw new IllegalArgumentException("Invalid symptomCode for APAR RouteB");
	if (data.getFailingLvl() == null)
		throw new IllegalArgumentException("Invalid failingLevel for APAR RouteB");
	if (data.getReportedComp() == null)
		throw new IllegalArgumentException("Invalid reportedComp for APAR RouteB");
	if (data.getRelease() == null)
		throw new IllegalArgumentException("Invalid release for APAR RouteB");
	if ((data.getISeverity() + "").equals(""))
		throw new IllegalArgumentException("Invalid severity for APAR RouteB");
	if (data.getFixRelease() == null)
		throw new IllegalArgumentException("Invalid fixRelease for APAR RouteB");
	if (flags.ApplicableComponentLvlsFlag && data.getApplicableComponentLvls() == null )
		throw new IllegalArgumentException("Invalid applicableComponentLevel for APAR RouteB");
	if (flags.CurrentChangeTeamFlag && data.getCurrentChangeTeam() == null )
		throw new IllegalArgumentException("Invalid currentChangeTeam for APAR RouteB");
	SdiHeader myHeaderObj = new SdiHeader();

	int componentCount = 12; 
	int myParamsLength = 340;
	if(flags.ApplicableComponentLvlsFlag){
		// header line plus one element per component level
		componentCount += data.getApplicableComponentLvls().length + 1;
		myParamsLength += (64 * (data.getApplicableComponentLvls().length + 1));
	}
	if (flags.CurrentChangeTeamFlag) {
		componentCount ++;
		myParamsLength += 6;
	}

	byte[] myParams = new byte[myParamsLength + (componentCount * 6)];
	
	int offset = 0;
	
	byte[]result = myHeaderObj.getHeader(retainInfo, myParams.length, componentCount,"SSR2");
	
	System.arraycopy(result, 0, myParams, offset, 256);
	
	offset += 256;
	offset = addElement(myParams, offset, 1236, 6, retainInfo.getID());  //Retain SignonID
	offset = addElement(myParams, offset, 1237, 8, retainInfo.getPW());  //Retain password
	offset = addElement(myParams, offset, 650, 7, data.getAparNum().toUpperCase()); //Apar/Authorization number 
	offset = addElement(myParams, offset, 1273, 6, data.getLastAlterTime()); //last alter time	
	offset = addElement(myParams, offset, 1458, 30, data.getProgrammerName()); //Programmer Name	
	offset = addElement(myParams, offset, 1404, 3, data.getScpRelease()); //Scp release	
	offset = addElement(myParams, offset, 1407, 2, data.getExternalSymptomCode()); //Symptom Code	
	offset = addElement(myParams, offset, 1737, 3, data.getFailingLvl()); //Failing Level	
	offset = addElement(myParams, offset, 21, 12, data.getReportedComp()); //Reported Component	
	offset = addElement(myParams, offset, 258, 3, data.getRelease());  //Release/VM
	offset = addElement(myParams, offset, 657, 1,  data.getISeverity() + "") ;//Severity	
	offset = addElement(myParams, offset, 218, 3, data.getFixRelease());  //Fix Delivery Release/VM	
	if(flags.ApplicableComponentLvlsFlag){
		offset = addElement(myParams, offset, 1475, 64, SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);  //ApplicableCompLevel 1	
		offset = addElement(myParams, offset, 1475, 64, data.getApplicableComponentLvls());  //ApplicableCompLevels
	}
	if (flags.CurrentChangeTeamFlag) {
		offset = addElement(myParams, offset, 1701, 6, data.getCurrentChangeTeam().trim());
	}
	int socketTimeout = retainInfo.getSocketTimeout();
	mySignon = retainInfo.getID();
	myPassword = retainInfo.getPW() + "       "; //extend password length if needed

	signonArray = ByteHelper.StringToBytes(mySignon, 6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	
	// encode password: EBCDIC, each byte shifted down by 63
	for (int i = 0; i < 8; i++) {
		passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
		byte c = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		passwordArray[i] = c;
	}
	byte[] mrPackedBytes = null;
	if (retainInfo.getUseIPName()) {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo, false);
	} else {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo);
	}
	//	if there's a return code of non zero, check for an error message
	
	int toErrorCode = retainInfo.getReturnCode();

	if (toErrorCode != 0) {

		returnErrorMessage = retainInfo.getReturnErrorMessage();
		fromBrowser = retainInfo.getReqFromBrowser();

		if (returnErrorMessage) { //Hey I wanna see it
			
			AparData[] results = getErrorMessage(mrPackedBytes);
			
			if (results.length > 0) {
				String msg = results[0].errorMessage.trim();	
				if (msg == null || msg.length() == 0)
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Not Returned 1", retainInfo.getNodeName());
				
				if (fromBrowser) {
					throw new RETAINSDIException(toErrorCode, "Message " + msg + " from AparMgr.routeB SSR2", "routeB 1", "Error Message Returned 1", retainInfo.getNodeName());
				} else {
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") - Error message - (" + msg + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Returned 2", retainInfo.getNodeName());
				}
			} else {
				//	Just wanting an exception and the return code
				throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Not Returned 2", retainInfo.getNodeName());
			}
		} else {
			//	Just wanting an exception and the return code
			throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Not Requested", retainInfo.getNodeName());
		}
	}
	//	didnt take exception so go on to the rest of the program & unpack the response

	checkForError(mrPackedBytes);

	parseResults(data, mrPackedBytes, retainInfo);
}
public void routeC(AparData data, AparFlags flags, RetainInfo retainInfo) throws 
		IllegalArgumentException, 
		RETAINSDIException{

	if (data == null)
		throw new IllegalArgumentException("Null AparData parameter for APAR RouteC");
	if ( (! flags.AparNumFlag) && ( ! flags.IRISFileSymFlag ) )
		throw new IllegalArgumentException("APAR RouteC must contain an Apar number or the records IRIS file and symbol");
	if (flags.AparNumFlag && (data.getAparNum() == null))
		throw new IllegalArgumentException("Invalid apar number for APAR RouteC");
	if (flags.IRISFileSymFlag && (data.getIrisFileSym() == null))
		throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR RouteC");
	if (data.getLastAlterTime() == null)
		throw new IllegalArgumentException("Invalid last alter time for APAR RouteC");
	if (data.getProgrammerName() == null)
		throw new IllegalArgumentException("Invalid programmerName for APAR RouteC");
	if (data.getScpRelease() == null)
		throw new IllegalArgumentException("Invalid scp release for APAR RouteC");
	if (data.getExternalSymptomCode() == null)
		throw new IllegalArgumentException("Invalid symptomCode for APAR RouteC");
	if (data.getReportedComp() == null)
		throw new IllegalArgumentException("Invalid reportedComp for APAR RouteC");
	if (data.getRelease() == null)
		throw new IllegalArgumentException("Invalid release for APAR RouteC");
	if ((data.getISeverity() + "").equals(""))
		throw new IllegalArgumentException("Invalid severity for APAR RouteC");
	if (data.getAparRouteCancelFlag() == null)
		throw new IllegalArgumentException("Invalid routeCancelFlag for APAR RouteC");
	if (flags.PtfErrorFlag && data.getPtfError() == null )
		throw new IllegalArgumentException("Invalid PtfError for APAR RouteC");
	if (flags.AparZECFlag && !((data.aparZEC == 'C') || (data.aparZEC == 'N') || (data.aparZEC == 'Z')) )
		throw new IllegalArgumentException("Invalid aparZEC for APAR RouteC");
	if (flags.CurrentChangeTeamFlag && data.getCurrentChangeTeam() == null )
		throw new IllegalArgumentException("Invalid currentChangeTeam for APAR RouteC");
	
	SdiHeader myHeaderObj = new SdiHeader();

	int componentCount = 11; 
	int myParamsLength = 335;
	
	if (flags.PtfErrorFlag) {
		componentCount++;
		myParamsLength++;
	}
	if (flags.AparZECFlag) {
		componentCount++;
		myParamsLength++;
	}
	if (flags.CurrentChangeTeamFlag) {
		componentCount ++;
		myParamsLength += 6;
	}

	byte[] myParams = new byte[myParamsLength + (componentCount * 6)];
	
	int offset = 0;
	
	byte[]result = myHeaderObj.getHeader(retainInfo, myParams.length, componentCount,"SSR3");
	
	System.arraycopy(result, 0, myParams, offset, 256);
	
	offset += 256;
	offset = addElement(myParams, offset, 1236, 6, retainInfo.getID());  //Retain SignonID
	offset = addElement(myParams, offset, 1237, 8, retainInfo.getPW());  //Retain password
	offset = addElement(myParams, offset, 650, 7, data.getAparNum().toUpperCase()); 
	offset = addElement(myParams, offset, 1273, 6, data.getLastAlterTime()); //last alter time	
	offset = addElement(myParams, offset, 1458, 30, data.getProgrammerName()); //Programmer Name	
	offset = addElement(myParams, offset, 1404, 3, data.getScpRelease()); //Scp release	
	offset = addElement(myParams, offset, 1407, 2, data.getExternalSymptomCode()); //Symptom Code	
	offset = addElement(myParams, offset, 21, 12, data.getReportedComp()); //Reported Component	
	offset = addElement(myParams, offset, 258, 3, data.getRelease());  //Release/VM
	offset = addElement(myParams, offset, 657, 1,  data.getISeverity() + "") ;//Severity	
	offset = addElement(myParams, offset, 2138, 1, data.getAparRouteCancelFlag() );  //Route cancel flag
	if (flags.PtfErrorFlag) {
		offset = addElement(myParams, offset, 1401, 1, data.getPtfError().trim());  //PTF error
	}
	if (flags.AparZECFlag) {
		offset = addElement(myParams, offset, 1403, 1,  data.getAparZEC() + "");  //APAR ZEC
	}
	if (flags.CurrentChangeTeamFlag) {
		offset = addElement(myParams, offset, 1701, 6, data.getCurrentChangeTeam().trim());
	}
	int socketTimeout = retainInfo.getSocketTimeout();
	mySignon = retainInfo.getID();
	myPassword = retainInfo.getPW() + "       "; //extend password length if needed

	signonArray = ByteHelper.StringToBytes(mySignon, 6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	
	// encode password: EBCDIC, each byte shifted down by 63
	for (int i = 0; i < 8; i++) {
		passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
		byte c = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		passwordArray[i] = c;
	}
	int toErrorCode = 0;
	byte[] mrPackedBytes = null;
	if (retainInfo.getUseIPName()) {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo, false);
	} else {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo);
	}
	//	if there's a return code of non zero, check for an error message
	toErrorCode = retainInfo.getReturnCode();

	if (toErrorCode != 0) {

		returnErrorMessage = retainInfo.getReturnErrorMessage();
		fromBrowser = retainInfo.getReqFromBrowser();

		if (returnErrorMessage) { //Hey I wanna see it
			
			AparData[] results = getErrorMessage(mrPackedBytes);
			
			if (results.length > 0) {
				String msg = results[0].errorMessage.trim();	
				if (msg == null || msg.length() == 0)
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Not Returned 1", retainInfo.getNodeName());
				
				if (fromBrowser) {
					throw new RETAINSDIException(toErrorCode, "Message " + msg + " from AparMgr.routeC SSR3", "routeC 1", "Error Message Returned 1", retainInfo.getNodeName());
				} else {
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") - Error message - (" + msg + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Returned 2", retainInfo.getNodeName());
				}
			} else {
				//	Just wanting an exception and the return code
				throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Not Returned 2", retainInfo.getNodeName());
			}
		} else {
			//	Just wanting an exception and the return code
			throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Not Requested", retainInfo.getNodeName());
		}
	}
	//	didnt take exception so go on to the rest of the program & unpack the response

	checkForError(mrPackedBytes);

	parseResults(data, mrPackedBytes, retainInfo);
}

  /*
   * Execution of APAR functions.
   */
  public void routeD(
  AparData aparData, 
  AparFlags aparFlags, 
  RetainInfo myRetainInfo
  ) throws IllegalArgumentException, RETAINSDIException {

   if (aparData == null)    throw new IllegalArgumentException("Null AparData parameter for APAR RouteD");
   if ((!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag)) throw new IllegalArgumentException("APAR RouteD must contain an Apar number or the records IRIS file and symbol");
   if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null)) throw new IllegalArgumentException("Invalid apar number for APAR RouteD");
   if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null)) throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR RouteD");
   if (aparData.getLastAlterTime() == null) throw new IllegalArgumentException("Invalid last alter time for APAR RouteD");
   if (aparData.getBranch() == null) throw new IllegalArgumentException("Invalid branch for APAR RouteD");
   if (aparData.getPmr() == null)     throw new IllegalArgumentException("Invalid PMR for APAR RouteD");
   if (aparData.getRelease() == null) throw new IllegalArgumentException("Invalid release for APAR RouteD");
   if (String.valueOf(aparData.getISeverity()).equals("")) {throw new IllegalArgumentException("Invalid severity for APAR RouteD");}
   if ((aparFlags.CurrentChangeTeamFlag) && 
           (aparData.getCurrentChangeTeam() == null)) throw new IllegalArgumentException("Invalid currentChangeTeam for APAR RouteD");
   if ((aparFlags.CustomerNumberFlag) && 
       (aparData.getCustomerNumber() == null)) throw new IllegalArgumentException("Invalid customerNumber for APAR RouteD");
   if ((aparFlags.BOAddress1Flag) && 
       (aparData.getBOAddress1() == null)) throw new IllegalArgumentException("Invalid BOAddress1 for APAR RouteD");
   if ((aparFlags.BOZipFlag) && 
       (aparData.getBOZip() == null)) throw new IllegalArgumentException("Invalid BOZip for APAR RouteD");
   if ((aparFlags.SipoDlibLvlFlag) && 
       (aparData.getSipoDlibLvl() == null)) throw new IllegalArgumentException("Invalid SipoDlibLvl for APAR RouteD");
   if ((aparFlags.SubmitterFlag) && 
       (aparData.getSubmitter() == null)) throw new IllegalArgumentException("Invalid submitter for APAR RouteD");
   if ((aparFlags.BOAddress2Flag) && 
       (aparData.getBOAddress2() == null)) throw new IllegalArgumentException("Invalid BOAddress2 for APAR RouteD");
   if ((aparFlags.EnvironmentFlag) && 
           (aparData.getEnvironment() == null)) throw new IllegalArgumentException("Invalid environment for APAR RouteD");
   if ((aparFlags.ReliefAvailableFlag) && 
           (aparData.getReliefAvailable() == null)) throw new IllegalArgumentException("Invalid relief for APAR RouteD");
   if ((aparFlags.ContactPhoneFlag) && 
           (aparData.getContactPhone() == null)) throw new IllegalArgumentException("Invalid contactPhone for APAR RouteD");
   if ((aparFlags.BOCityStateFlag) && 
           (aparData.getBOCityState() == null)) throw new IllegalArgumentException("Invalid BOCityState for APAR RouteD");
   if ((aparFlags.CustomerNameFlag) && 
           (aparData.getCustomerName() == null)) throw new IllegalArgumentException("Invalid customerName for APAR RouteD");
   if ((aparFlags.IndexValueFlag) && 
           (aparData.getIndexValue() == null)) throw new IllegalArgumentException("Invalid indexValue for APAR RouteD");
   if ((aparFlags.ShippingMediaFlag) && 
           (aparData.getShippingMedia() == null)) throw new IllegalArgumentException("Invalid shippingMedia for APAR RouteD");
   
   SdiHeader sdiHeader = new SdiHeader();
   int numberOfElements = 8; // Count elements for NumberOfElements header parameter
   int reqTextLen = 295;
   if (aparFlags.CurrentChangeTeamFlag) { numberOfElements++; reqTextLen += 6; }
   if (aparFlags.CustomerNumberFlag) { numberOfElements++; reqTextLen += 8; }
   if (aparFlags.BOAddress1Flag) { numberOfElements++; reqTextLen += 30; }
   if (aparFlags.BOZipFlag) { numberOfElements++; reqTextLen += 6 + 6; }
   if (aparFlags.SipoDlibLvlFlag) { numberOfElements++; reqTextLen += 7; }
   if (aparFlags.SubmitterFlag) { numberOfElements++; reqTextLen += 30; }
   if (aparFlags.BOAddress2Flag) { numberOfElements++; reqTextLen += 30; }
   if (aparFlags.EnvironmentFlag) { numberOfElements++; reqTextLen += 34; }
   if (aparFlags.ReliefAvailableFlag) { numberOfElements++; reqTextLen += 7; }
   if (aparFlags.ContactPhoneFlag) { numberOfElements++; reqTextLen += 19; }
   if (aparFlags.BOCityStateFlag) { numberOfElements++; reqTextLen += 30; }
   if (aparFlags.CustomerNameFlag) { numberOfElements++; reqTextLen += 34; }
   if (aparFlags.IndexValueFlag) { numberOfElements++; reqTextLen += 7; }
   if (aparFlags.InputPTFNumberFlag) { numberOfElements++; reqTextLen += 7; }
   if (aparFlags.ShippingMediaFlag) { numberOfElements++; reqTextLen += 55; }
   reqTextLen += numberOfElements * 6;
   
   // Create the byte array
   byte reqBufferBytes[] = new byte[reqTextLen];
   
   // Build and add the header
   byte headerBuffer[] = sdiHeader.getHeader(myRetainInfo, reqTextLen, numberOfElements, "SSR4");   
   int byteOffset = 0;
   System.arraycopy(headerBuffer, 0, reqBufferBytes, byteOffset, 256); byteOffset += 256;
   
   byteOffset = addElement(reqBufferBytes, byteOffset, 1236, 6, myRetainInfo.getID());                               // RETAIN signon portion
   byteOffset = addElement(reqBufferBytes, byteOffset, 1237, 8, myRetainInfo.getPW());                               // RETAIN password portion
   byteOffset = addElement(reqBufferBytes, byteOffset, 650, 7, aparData.getAparNum().toUpperCase());                 // Apar Number
   byteOffset = addElement(reqBufferBytes, byteOffset, 1273, 6, aparData.getLastAlterTime());                        // Last Alter Time
   byteOffset = addElement(reqBufferBytes, byteOffset, 2, 3, aparData.getBranch());                                  // Branch for RouteD
   byteOffset = addElement(reqBufferBytes, byteOffset, 4, 5, aparData.getPmr());                                     // PMR for RouteD
   byteOffset = addElement(reqBufferBytes, byteOffset, 258, 3, aparData.getRelease());                               // REL for RouteD
   byteOffset = addElement(reqBufferBytes, byteOffset, 657, 1, String.valueOf(aparData.getISeverity()));               // SEV for RouteD
   if (aparFlags.CurrentChangeTeamFlag) {
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1701, 6, aparData.getCurrentChangeTeam().trim());     
   }
   if (aparFlags.CustomerNumberFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 11, 8, aparData.getCustomerNumber().trim());     
   }
   if (aparFlags.BOAddress1Flag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1420, 30, aparData.getBOAddress1().trim());     
   }
   if (aparFlags.BOZipFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1423, 12, aparData.getBOZip().trim());
   }
   if (aparFlags.SipoDlibLvlFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1962, 7, aparData.getSipoDlibLvl().trim());    
   }
   if (aparFlags.SubmitterFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1418, 30, aparData.getSubmitter().trim());     
   }
   if (aparFlags.BOAddress2Flag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1421, 30, aparData.getBOAddress2().trim());    
   }
   if (aparFlags.EnvironmentFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1745, 34, aparData.getEnvironment().trim());     
   }
   if (aparFlags.ReliefAvailableFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1963, 7, aparData.getReliefAvailable().trim());     
   }
   if (aparFlags.ContactPhoneFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1419, 19, aparData.getContactPhone().trim());     
   }
   if (aparFlags.BOCityStateFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1422, 30, aparData.getBOCityState().trim());     
   }
   if (aparFlags.CustomerNameFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1425, 34, aparData.getCustomerName().trim());     
   }
   if (aparFlags.IndexValueFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1961, 7, aparData.getIndexValue().trim());     
   }
   if (aparFlags.InputPTFNumberFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 2313, 7, aparData.getInputPTFNumber().trim());     
   }
   if (aparFlags.ShippingMediaFlag) { 
	   byteOffset = addElement(reqBufferBytes, byteOffset, 1964, 55, aparData.getShippingMedia().trim());     
   }
   
   int socketTimeout = myRetainInfo.getSocketTimeout();

   // Encrypt the signon and password
   mySignon = myRetainInfo.getID();
   myPassword = myRetainInfo.getPW() + "       ";

   // Turn the signon into an ebcdic and encrypted byte array
   signonArray = ByteHelper.StringToBytes(mySignon, 6);
   signonArray = AsciiToEbcdic.asc2ebc(signonArray);
   
   // Turn the password into an ebcdic and encrypted byte array
   passwordArray = ByteHelper.StringToBytes(myPassword, 8);
   for (int i = 0; i < 8; i++) {
    passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
    int pint = ByteHelper.IntFromByte(passwordArray[i]);
    pint = pint - 63;
    byte pByte = ByteHelper.ByteFromIntLow(pint);
    passwordArray[i] = pByte;
   }

   byte[] theReply = new byte[0];
   if (myRetainInfo.getUseIPName()) {
    theReply = makeTheCall(
                          myRetainInfo.getNode(), 
                          reqBufferBytes,            // Byte array with the input request
                          sdiHeader,
                          socketTimeout,            // Retain Timeout
                          myRetainInfo,            // RetainInfo
                          false
                          );
   }
   else {
    // Use the specified node
    theReply = makeTheCall(
    myRetainInfo.getNode(), 
                          reqBufferBytes,            // Byte array with the input request
                          sdiHeader,
                          socketTimeout,
                          myRetainInfo
   );
  }

  int retCode = myRetainInfo.getReturnCode();
  if (retCode != 0) {
   returnErrorMessage = myRetainInfo.getReturnErrorMessage();
   fromBrowser = myRetainInfo.getReqFromBrowser();
   if (returnErrorMessage) {
    AparData[] errorMessageArray = getErrorMessage(theReply);
    if (errorMessageArray.length > 0) {
     String errorMessage = errorMessageArray[0].errorMessage.trim();
     if ((errorMessage != null) && (errorMessage.length() != 0)) {
      if (fromBrowser) {
       throw new RETAINSDIException(retCode, "Message " + errorMessage + " from AparMgr.routeD SSR4", "routeD 1", "Error Message Returned 1", myRetainInfo.getNodeName());
      } else {
       throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") - Error message - (" + errorMessage + ") from AparMgr.routeD SSR4", "routeD 1", "Error Message Returned 2", myRetainInfo.getNodeName());
      }
     } else {throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from AparMgr.routeD SSR4", "routeD 1", "Error Message Not Returned 1", myRetainInfo.getNodeName());}
    } else {throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from AparMgr.routeD SSR4", "routeD 1", "Error Message Not Returned 2", myRetainInfo.getNodeName());}
   } else {throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from AparMgr.routeD SSR4", "routeD 1", "Error Message Not Requested", myRetainInfo.getNodeName());}
  }
  checkForError(theReply); 
  parseResults(aparData, theReply, myRetainInfo);
  
 }
 
 public void createEditKPage(
  AparData aparData, 
  RetainInfo myRetainInfo
  ) throws IllegalArgumentException, RETAINSDIException {

   if (aparData == null)    throw new IllegalArgumentException("Null AparData parameter for APAR createEditKPage");
   if (aparData.getAparNum() == null) throw new IllegalArgumentException("Invalid apar number for APAR createEditKPage");
   if (aparData.getKPageData() == null) throw new IllegalArgumentException("Invalid K Page Data for APAR createEditKPage");
   
   SdiHeader sdiHeader = new SdiHeader();
   int numberOfElements = 5; // Count elements for NumberOfElements header parameter
   int reqTextLen = 312;
   reqTextLen += (6 * numberOfElements);
   
   // Create the byte array
   byte reqBufferBytes[] = new byte[reqTextLen];
   
   // Build and add the header
   byte headerBuffer[] = sdiHeader.getHeader(myRetainInfo, reqTextLen, numberOfElements, "SSEK");   
   int byteOffset = 0;
   System.arraycopy(headerBuffer, 0, reqBufferBytes, byteOffset, 256); byteOffset += 256;
   
   byteOffset = addElement(reqBufferBytes, byteOffset, 1236, 6, myRetainInfo.getID());                               // RETAIN signon portion
   byteOffset = addElement(reqBufferBytes, byteOffset, 1237, 8, myRetainInfo.getPW());                               // RETAIN password portion
   byteOffset = addElement(reqBufferBytes, byteOffset, 650, 7, aparData.getAparNum().toUpperCase());                 // Apar Number
   byteOffset = addElement(reqBufferBytes, byteOffset, 1273, 6, aparData.getLastAlterTime());                        // Last Alter Time
   byteOffset = addElement(reqBufferBytes, byteOffset, 3870, 29, aparData.getKPageData());				              // Kpage data
   
   int socketTimeout = myRetainInfo.getSocketTimeout();

   // Encrypt the signon and password
   mySignon = myRetainInfo.getID();
   myPassword = myRetainInfo.getPW() + "       ";

   // Turn the signon into an ebcdic and encrypted byte array
   signonArray = ByteHelper.StringToBytes(mySignon, 6);
   signonArray = AsciiToEbcdic.asc2ebc(signonArray);
   
   // Turn the password into an ebcdic and encrypted byte array
   passwordArray = ByteHelper.StringToBytes(myPassword, 8);
   for (int i = 0; i < 8; i++) {
    passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
    int pint = ByteHelper.IntFromByte(passwordArray[i]);
    pint = pint - 63;
    byte pByte = ByteHelper.ByteFromIntLow(pint);
    passwordArray[i] = pByte;
   }

   byte[] theReply = new byte[0];
   if (myRetainInfo.getUseIPName()) {
    theReply = makeTheCall(
                          myRetainInfo.getNode(), 
                          reqBufferBytes,            // Byte array with the input request
                          sdiHeader,
                          socketTimeout,            // Retain Timeout
                          myRetainInfo,            // RetainInfo
                          false
                          );
   }
   else {
    // Use the specified node
    theReply = makeTheCall(
    myRetainInfo.getNode(), 
                          reqBufferBytes,            // Byte array with the input request
                          sdiHeader,
                          socketTimeout,
                          myRetainInfo
   );
  }

  int retCode = myRetainInfo.getReturnCode();
  if (retCode != 0) {
   returnErrorMessage = myRetainInfo.getReturnErrorMessage();
   fromBrowser = myRetainInfo.getReqFromBrowser();
   if (returnErrorMessage) {
    AparData[] errorMessageArray = getErrorMessage(theReply);
    if (errorMessageArray.length > 0) {
     String errorMessage = errorMessageArray[0].errorMessage.trim();
     if ((errorMessage != null) && (errorMessage.length() != 0)) {
      if (fromBrowser) {
       throw new RETAINSDIException(retCode, "Message " + errorMessage + " from AparMgr.createEditKPage SSEK", "createEditKPage 1", "Error Message Returned 1", myRetainInfo.getNodeName());
      } else {
       throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") - Error message - (" + errorMessage + ") from AparMgr.reroute SSEK", "createEditKPage 1", "Error Message Returned 2", myRetainInfo.getNodeName());
      }
     } else {throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from AparMgr.createEditKPage SSEK", "createEditKPage 1", "Error Message Not Returned 1", myRetainInfo.getNodeName());}
    } else {throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from AparMgr.createEditKPage SSEK", "createEditKPage 1", "Error Message Not Returned 2", myRetainInfo.getNodeName());}
   } else {throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from AparMgr.createEditKPage SSEK", "createEditKPage 1", "Error Message Not Requested", myRetainInfo.getNodeName());}
  }
  checkForError(theReply); 
 }

	/*
	 * This class provides the SDI transactions for APAR information.
	 */
	/**
	 * A PRS APAR will be closed on the host database <br>
	 * @param apar - AparData
	 * @param aparFlags - AparFlags
	 * @param ri - RetainInfo
	 * @exception IllegalArgumentException	If one of the parameters is invalid.
	 * @exception RETAINSDIException If an error occurs during the SSCR call
	 */
	public void closePRSApar(AparData apar, AparFlags aparFlags, RetainInfo ri)
		throws IllegalArgumentException, RETAINSDIException
	{
		//	Object validation
		final String excMsg = "Invalid";
		String strMsg = null;
		int errorRetCode = -1;

		//	method specific
		if (apar == null)
		{
			throw new IllegalArgumentException("Null AparData parameter for APAR closePRSApar");
		}

		if (apar.modulesMacros.length == 0)
		{
			throw new IllegalArgumentException(excMsg + " modulesMacros for APAR closePRSApar");
		}

		if (aparFlags.AparNumFlag == false && aparFlags.IRISFileSymFlag == false)
		{
			throw new IllegalArgumentException("APAR closePRSApar must contain an Apar number or the records IRIS file and symbol");
		}
		if (aparFlags.AparNumFlag == true && apar.getAparNum() == null)
		{
			throw new IllegalArgumentException(excMsg + " apar number for APAR closePRSApar");
		}
		if (aparFlags.IRISFileSymFlag == true && apar.getIrisFileSym() == null)
		{
			throw new IllegalArgumentException(excMsg + " IRIS file sym number for APAR closePRSApar");
		}
		if (apar.lastAlterTime == null)
		{
			throw new IllegalArgumentException(excMsg + " last alter time for APAR closePRSApar");
		}

		if (apar.problemSummary == null)
		{
			throw new IllegalArgumentException(excMsg + " problem summary for APAR closePRSApar");
		}

		if (apar.problemConclusion == null)
		{
			throw new IllegalArgumentException(excMsg + " problem conclusion for APAR closePRSApar");
		}

		if (apar.getModulesMacros() == null)
		{
			throw new IllegalArgumentException(excMsg + " APARs modules macros for APAR closePRSApar");
		}
		else
		{
			//	If modulesMacros is NOT EMPTY we need to check validity
			//	Make sure each 8 characters are followed by a space except for the last entry in a line, if not throw an exception
			boolean bln52880Error = false;

			final String strAParModulesMacrosDefault = "NONE";
			final int eightChar = 8;  //	APAR modulesMacros error rule that value must not be more than 8 characters

			//	Use default value if 'NONE' is passed in.
			if (apar.getModulesMacros()[0].equals(strAParModulesMacrosDefault))
			{
				bln52880Error = false;
			}
			else
			{
				//	If you get here the modulesMacros is not 'NONE', so check the length of each entry
				for (int i = 0; i < apar.getModulesMacros().length; i++)
				{
					strMsg = apar.getModulesMacros()[i];
					StringTokenizer st = new StringTokenizer(strMsg);
					while (st.hasMoreTokens())
					{
						String strNextTok = st.nextToken();
						if (strNextTok.length() > eightChar)  //	Check if modulesMacros is greater than eight characters, return error
						{
							throw new IllegalArgumentException(excMsg + " modulesMacros for APAR closePRSApar.");
						}
					}
				}
			}

			String[] parm0M = apar.getModulesMacros();

			for (int i = 0; i < parm0M.length; i++)
			{
				String tmpMod = parm0M[i];
				tmpMod = tmpMod.toUpperCase();
				int detLen = 0;  //	setup for comparison of next value
				int mm = 0;


				//	Use default value if 'NONE' is passed in.
				if (parm0M[0].equals("NONE"))
				{
					bln52880Error = false;
					break;
				}

				//	The following checks that the line is made of blocks of eight characters, each followed by a space.
				int nmCnt = tmpMod.length();

				int nmBal = nmCnt % 9;

				if (nmBal != 8)
				{
					if (nmBal != 0)
					{
					 	bln52880Error = true;
					}
				}

				for (int k = 0; k < tmpMod.length(); k+=9, k++)
				{

					if (tmpMod.length() > (detLen + 9))
					{
						if (tmpMod.charAt(detLen + 8) != ' ' && tmpMod.charAt(detLen + 8) != 0)
						{
							bln52880Error = true;
						}
					}

					detLen = detLen + 9;
				 }
   			}

			if (bln52880Error == (true))
			{
 				throw new IllegalArgumentException(excMsg + " modulesMacros for APAR closePRSApar.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
			}
		}

		if (apar.srls.length == 0)
		{
			throw new IllegalArgumentException(excMsg + " SRLs for APAR closePRSApar");
		}
		else
		{
			//	If SRLS is NOT EMPTY we need to check validity
	  		boolean bln52890Error = false;  //	Make sure each 10 characters are followed by a space except for the last entry in a line, if not throw an exception
			final String strAParSRLSDefault = "NONE";

			String[] parm1M = apar.getSrls();
			for (int i = 0; i < parm1M.length; i++)
			{
				String tmpMod = parm1M[i];
				tmpMod = tmpMod.toUpperCase();
				int detLen = 0;  //	setup for comparison of next value
				int mm = 0;


				//	Use default value if 'NONE' is passed in.
				if (parm1M[0].equals(strAParSRLSDefault))
				{
					bln52890Error = false;
					break;
				}

				//	The following checks that the line is made of blocks of ten characters, each followed by a space.
				int nmCnt = tmpMod.length();

				int nmBal = nmCnt % 11;

				if (nmBal != 10)
				{
					if (nmBal != 0)
					{
					 	bln52890Error = true;
					}
				}

				for (int k = 0; k < tmpMod.length(); k+=11, k++)
				{

					if (tmpMod.length() > (detLen + 11))
					{
						if (tmpMod.charAt(detLen + 10) != ' ' && tmpMod.charAt(detLen + 10) != 0)
						{
							bln52890Error = true;
						}
					}

					detLen = detLen + 11;
				 }
   			}

			if (bln52890Error == (true))
			{
 				throw new IllegalArgumentException(excMsg + " SRLS format for APAR closePRSApar.  Must be 'NONE' or "
				+ " multiples of 10 characters each followed by a space except for the last entry in each line.");
			}
		}

		if (apar.failingLvl == null)
		{
			throw new IllegalArgumentException(excMsg + " failing level for APAR closePRSApar");
		}

		if (aparFlags.SpecActFlag == true && apar.getSpecAct() == null)
		{
			throw new IllegalArgumentException(excMsg + " special action for APAR closePRSApar");
		}

		if (aparFlags.ReasonCodeFlag == true && apar.getReasonCode() == null)
		{
			throw new IllegalArgumentException(excMsg + " reason code for APAR closePRSApar");
		}

		if (aparFlags.SupportCodeFlag == true && apar.getSupportCode() == null)
		{
			throw new IllegalArgumentException(excMsg + " support code for APAR closePRSApar");
		}

		if (aparFlags.PePTFNumFlag == true && apar.getAE_PE_Num() == null)
		{
			throw new IllegalArgumentException(excMsg + " PE PTF number for APAR closePRSApar");
		}
		//	End of Object validation

		//	Create header
		SdiHeader mSdiHeader = new SdiHeader();
		byte[] headerArray = null;

		//	Create input array for SSCR transaction
		byte[] sdiData = null;
		int offset = 0;

		int thisLen = 0;
		int counter = 6;  //	fixed items: logon id, password, apar number, last alter time, reason code, failing level
		offset = 256 + 6 + 8 + 7 + 6 + 1 + 3 + (6 * counter);  //	header, fixed item data and their vector entries

		//	Setup SSCR input array;  Set length based on what is passed in
		for (int i = 0; i <= apar.getProblemConclusion().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  ProblemConclusion is an array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		for (int i = 0; i <= apar.getProblemSummary().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  ProblemSummary is an array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		for (int i = 0; i <= apar.getModulesMacros().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  modulesMacros is array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		for (int i = 0; i <= apar.getSrls().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  SRLS is array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		// 	offset is the total length of data plus number of parms + length of each parm entry
		if (aparFlags.ProgrammerNameFlag)
		{
			thisLen = thisLen + 30;  //	Length of next add
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		if (aparFlags.SupportCodeFlag)
		{
			thisLen = thisLen + 8;  //	Length of next add
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		if (aparFlags.TemporaryFixFlag)
		{
			for (int i = 0; i <= apar.getTemporaryFix().length; i++)
			{
				thisLen = thisLen + 64;  // 64 - length of next add  Temporary Fix is array
				offset = offset + 6;  //	6 - vector entry for next add
				counter++;
			}
		}

		if (aparFlags.CircumventionFlag)
		{
			for (int i = 0; i <= apar.getCircumvention().length; i++)
			{
				thisLen = thisLen + 64;  // 64 - length of next add  Circumvention is array
				offset = offset + 6;  //	6 - vector entry for next add
				counter++;
			}
		}

		if (aparFlags.FailingModuleFlag)
		{
			thisLen = thisLen + 8;  //	Length of next add
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		thisLen = thisLen + offset;
		sdiData = new byte[thisLen];
		offset = 0;

		//	Set up transaction specific header in array offset zero.
		headerArray = mSdiHeader.getHeader(ri, thisLen, counter, "SSCR");
		System.arraycopy(headerArray, 0, sdiData, offset, 256);
		offset = 256;

		//Log on ID
		offset = addElement(sdiData
			,offset, 1236, 6, ri.getID());

			//	Password
		offset = addElement(sdiData
			,offset, 1237, 8, ri.getPW());

		//	AparNum
		offset = addElement(sdiData
			,offset, 650, 7, apar.getAparNum().toUpperCase());

		//	Last Alter Time
		offset = addElement(sdiData
			,offset, 1273, 6, apar.getLastAlterTime());

		//	Reason Code
		offset = addElement(sdiData
			,offset, 1465, 1, apar.getReasonCode());

		//	Problem Summary
		offset = addElement(sdiData
			,offset, 1469, 64, SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
		offset = addElement(sdiData
			,offset, 1469, 64, apar.getProblemSummary());

		//	Problem Conclusion
		offset = addElement(sdiData
			,offset, 1470, 64, SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
		offset = addElement(sdiData
			,offset, 1470, 64, apar.getProblemConclusion());

		//	Modules Macros
		offset = addElement(sdiData
			,offset, 1472, 64, SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
		offset = addElement(sdiData
			,offset, 1472, 64, apar.getModulesMacros());

		//	Operating System Release Levels
		offset = addElement(sdiData
			,offset, 1473, 64, SDI_CONSTANTS.CONST_SRLSLINE1);
		offset = addElement(sdiData
			,offset, 1473, 64, apar.getSrls());

		//	Failing Level
		offset = addElement(sdiData
			,offset, 1737, 3, apar.getFailingLvl());

		//	Programmer Name
		if (aparFlags.ProgrammerNameFlag)
		{
			offset = addElement(sdiData
					,offset, 1458, 30, apar.getProgrammerName());
		}

		//	SupportCode
		if (aparFlags.SupportCodeFlag)
		{
			offset = addElement(sdiData
					,offset, 1466, 8, apar.getSupportCode());
		}

		//	Temporary Fix
		if (aparFlags.TemporaryFixFlag)
		{
			offset = addElement(sdiData
				,offset, 1471, 64, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
			offset = addElement(sdiData
				,offset, 1471, 64, apar.getTemporaryFix());
		}
		//	Circumvention
		if (aparFlags.CircumventionFlag)
		{
			offset = addElement(sdiData
				,offset, 1476, 64, SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
			offset = addElement(sdiData
				,offset, 1476, 64, apar.getCircumvention());
		}

	//	Failing Module
	if (aparFlags.FailingModuleFlag)
		{
			offset = addElement(sdiData
					,offset, 1736, 8, apar.getFailingModule());
		}

		int timeout = ri.getSocketTimeout();
		byte[] returnBytes = null;

		//	set up for encryption of password
		mySignon = ri.getID();
		myPassword = ri.getPW();
		//	Pad the password with blanks.
		myPassword = myPassword + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		// now deal with the password
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		}

		if (ri.getUseIPName())
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri, false);
		}
		else
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri);
		}

		errorRetCode = ri.getReturnCode();
		if (errorRetCode == 0)
		{
			//	Check for error returns from Server
			checkForError(returnBytes);

	    }
		else
		{
			returnErrorMessage = ri.getReturnErrorMessage();
			fromBrowser = ri.getReqFromBrowser();

			if (returnErrorMessage)
			{
				AparData[] tmpAparDataReturn = null;
				tmpAparDataReturn = getErrorMessage(returnBytes);
				if (tmpAparDataReturn.length > 0)
				{
					String tempErrorMessage = tmpAparDataReturn[0].errorMessage.trim();
					if (tempErrorMessage != null && (tempErrorMessage.length() != 0))
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(errorRetCode, "Message " + tempErrorMessage + " from " +
							"AparMgr.closePRSApar SSCR", "closePRSApar 1", "Error Message Returned 1", ri.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") - Error message - (" +
							tempErrorMessage + ") from AparMgr.closePRSApar SSCR", "closePRSApar 1",
							"Error Message Returned 2", ri.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.closePRSApar " +
						"SSCR", "closePRSApar 1", "Error Message Not Returned 1", ri.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.closePRSApar SSCR",
					"closePRSApar 1", "Error Message Not Returned 2", ri.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.closePRSApar SSCR",
				"closePRSApar 1", "Error Message Not Requested", ri.getNodeName());
			}
		}
	}

	/**
	 * Reactivate an Apar <br>
	 * @param aparNum - String
	 * @param lastAlterTime - byte[]
	 * @param ri - RetainInfo
	 * @exception IllegalArgumentException	If one of the parameters is invalid.
	 * @exception RETAINSDIException If an error occurs during the SSRA call
	 */
	public void reActivateApar(String aparNum, byte[] lastAlterTime, RetainInfo ri) throws
		IllegalArgumentException, RETAINSDIException
	{
		//	Object validation
		if (aparNum == null)
		{
			throw new IllegalArgumentException("Invalid apar number for APAR reActivateApar");
		}
		if (lastAlterTime == null)
		{
			throw new IllegalArgumentException("Invalid last alter time for APAR reActivateApar");
		}
		//	END Object validation

		//	Create header
		SdiHeader mSdiHeader = new SdiHeader();
		byte[] headerArray = null;

		//	Create input array for SSRA transaction
		byte[] sdiData = null;
		int offset = 0;
		int counter = 4; //	Number of items - fixed input

		//	Figure out size of array to create for input to SSRA request
		offset = 256 + (6 * counter);
		offset = offset + 6 + 8 + 7 + 6;  //	logon id, password, apar number, last alter time

		sdiData = new byte[offset];
		offset = 0;

		//	Set up transaction specific header in array offset zero.
		headerArray = mSdiHeader.getHeader(ri, sdiData.length, counter, "SSRA");
		System.arraycopy(headerArray, 0, sdiData, offset, 256);
		offset = 256;

		//Log on ID
		offset = addElement(sdiData
			,offset, 1236, 6, ri.getID());

		//	Password
		offset = addElement(sdiData
			,offset, 1237, 8, ri.getPW());

		//	AparNum
		offset = addElement(sdiData
			,offset, 650, 7, aparNum.toUpperCase());

		//	Last Alter Time
		offset = addElement(sdiData
			,offset, 1273, 6, lastAlterTime);

		int timeout = ri.getSocketTimeout();
		byte[] returnBytes = null;

		//	set up for encryption of password
		mySignon = ri.getID();
		myPassword = ri.getPW();
		//	Pad the password with blanks.
		myPassword = myPassword + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// now deal with the password
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		}

		if (ri.getUseIPName())
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri, false);
		}
		else
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri);
		}

		int errorRetCode = ri.getReturnCode();
		if (errorRetCode == 0)
		{
			//	Check for error returns from Server
			checkForError(returnBytes);
		}
		else
		{
			returnErrorMessage = ri.getReturnErrorMessage();
			fromBrowser = ri.getReqFromBrowser();

			if (returnErrorMessage)
			{
				AparData[] tmpAparDataReturn = null;
				tmpAparDataReturn = getErrorMessage(returnBytes);
				if (tmpAparDataReturn.length > 0)
				{
					String tempErrorMessage = tmpAparDataReturn[0].errorMessage.trim();
					if (tempErrorMessage != null && (tempErrorMessage.length() != 0))
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(errorRetCode, "Message " + tempErrorMessage + " from " +
							"AparMgr.reActivateApar SSRA", "reActivateApar 1", "Error Message Returned 1", ri.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") - Error message - (" +
							tempErrorMessage + ") from AparMgr.reActivateApar SSRA", "reActivateApar 1",
							"Error Message Returned 2", ri.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.reActivateApar " +
						"SSRA", "reActivateApar 1", "Error Message Not Returned 1", ri.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.reActivateApar SSRA",
					"reActivateApar 1", "Error Message Not Returned 2", ri.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.reActivateApar SSRA",
				"reActivateApar 1", "Error Message Not Requested", ri.getNodeName());
			}
		}
	}

	/**
	 * Receipt of an APAR. <br>
	 * @param apar - AparData
	 * @param aparFlags - AparFlags
	 * @param ri - RetainInfo
	 * @exception IllegalArgumentException	If one of the parameters is invalid.
	 * @exception RETAINSDIException If an error occurs during the SSRT call
	 */
	public void receiptApar(AparData apar, AparFlags aparFlags, RetainInfo ri) throws
		IllegalArgumentException, RETAINSDIException
	{
		//	Object validation
		final String excMsg = "Invalid";
		int errorRetCode = -1;

		//	method specific
		if (apar == null)
		{
			throw new IllegalArgumentException("Null AparData parameter for APAR receiptApar");
		}

		if (aparFlags.AparNumFlag == false && aparFlags.IRISFileSymFlag == false)
		{
			throw new IllegalArgumentException("APAR receiptApar must contain an Apar number or the records IRIS file and symbol");
		}
		if (aparFlags.AparNumFlag == true && apar.getAparNum() == null)
		{
			throw new IllegalArgumentException(excMsg + " apar number for APAR receiptApar");
		}
		if (aparFlags.IRISFileSymFlag == true && apar.getIrisFileSym() == null)
		{
			throw new IllegalArgumentException(excMsg + " IRIS file and symbol for APAR receiptApar");
		}
		if (apar.getLastAlterTime() == null)
		{
			throw new IllegalArgumentException(excMsg + " last alter time for APAR receiptApar");
		}
		if (aparFlags.CurrentChangeTeamFlag == true && apar.getCurrentChangeTeam() == null)
		{
			throw new IllegalArgumentException(excMsg + " currentChangeTeam for receiptApar");
		}

		//	END Object validation

		//	Create header
		SdiHeader mSdiHeader = new SdiHeader();
		byte[] headerArray = null;

		//	Create input array for SSRT transaction
		byte[] sdiData = null;
		int offset = 0;
		int counter = 4; //	Number of items -- Fixed input

		//	Figure out size of array to create for input to this request
		offset = 256 + (6 * counter);
		offset = offset + 6 + 8 + 6 + 7;  //	logon id, password, last alter time, apar number

		sdiData = new byte[offset];
		offset = 0;

		//	Set up transaction specific header in array offset zero.
		headerArray = mSdiHeader.getHeader(ri, sdiData.length, counter, "SSRT");
		System.arraycopy(headerArray, 0, sdiData, offset, 256);
		offset = 256;

		//Log on ID
		offset = addElement(sdiData, offset, 1236, 6, ri.getID());

		//	Password
		offset = addElement(sdiData, offset, 1237, 8, ri.getPW());

		//	AparNum
		offset = addElement(sdiData, offset, 650, 7, apar.getAparNum());

		//	Last Alter Time
		offset = addElement(sdiData, offset, 1273, 6, apar.getLastAlterTime());

		//	END

		int timeout = ri.getSocketTimeout();
		byte[] returnBytes = null;

		//	set up for encryption of password
		mySignon = ri.getID();
		myPassword = ri.getPW();
		//	Pad the password with blanks.
		myPassword = myPassword + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// now deal with the password
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		}

		if (ri.getUseIPName())
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri, false);
		}
		else
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri);
		}
		errorRetCode = ri.getReturnCode();

		//	Check for error returns from Server
		checkForError(returnBytes);

		if (errorRetCode != 0)
		{
			returnErrorMessage = ri.getReturnErrorMessage();
			fromBrowser = ri.getReqFromBrowser();

			if (returnErrorMessage)
			{
				AparData[] tmpAparDataReturn = null;
				tmpAparDataReturn = getErrorMessage(returnBytes);
				if (tmpAparDataReturn.length > 0)
				{
					String tempErrorMessage = tmpAparDataReturn[0].errorMessage.trim();
					if (tempErrorMessage != null && (tempErrorMessage.length() != 0))
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(errorRetCode, "Message " + tempErrorMessage + " from " +
							"AparMgr.receiptApar SSRT", "receiptApar 1", "Error Message Returned 1", ri.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") - Error message - (" +
							tempErrorMessage + ") from AparMgr.receiptApar SSRT", "receiptApar 1",
							"Error Message Returned 2", ri.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.receiptApar " +
						"SSRT", "receiptApar 1", "Error Message Not Returned 1", ri.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.receiptApar SSRT",
					"receiptApar 1", "Error Message Not Returned 2", ri.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.receiptApar SSRT",
				"receiptApar 1", "Error Message Not Requested", ri.getNodeName());
			}
		}
		checkForError(returnBytes);
	}

  /******************************************************************************/
  /*                                                                            */
  /* This class sends APAR transactions to the RETAIN server.                   */
  /*                                                                            */
  /******************************************************************************/
  //**************************************************************************//
  //                                                                          //
  //  reopenApar                                                              //
  //                                                                          //
  //**************************************************************************//

  public void reopenApar(AparData aparData, AparFlags aparFlags, byte[] lastAlterTime, RetainInfo retainInfo)
      throws IllegalArgumentException, RETAINSDIException
  {
    //  initialize variables used in processing request

    int returnCode;
    int numberOfFields = 4;
    int offset = 0;
    int requestLen = 256 + (6 * numberOfFields ) + 6 + 8 + 7 + 6;
    SdiHeader sdiHeader = new SdiHeader();
    byte[] myRequest;
    byte[] inBuffer;

    //  input parameters - do not allow a value of null for either apar number
    //  or last alter time.

    if (aparData.aparNum == null) {
      throw new IllegalArgumentException("Invalid apar number for APAR reopenApar");
    }

    if (lastAlterTime == null) {
      throw new IllegalArgumentException("Invalid last alter time for APAR reopenApar");
    }

    // add the amount of length required for the current change team number

    if (aparFlags.CurrentChangeTeamFlag == true) {
      requestLen = requestLen + 12;
      numberOfFields++;
    }

    //  create the SSRO request

    myRequest = new byte[requestLen];

    //  must change this to addHeader!

    inBuffer = sdiHeader.getHeader(retainInfo,
                                   requestLen,
                                   numberOfFields,
                                   "SSRO");

    System.arraycopy(inBuffer, 0, myRequest, offset, 256);

    offset = offset + 256;

    // add in fixed fields (RETAIN user id, RETAIN password, apar number and last alter
    // time) to the transaction buffer

    offset = addElement(myRequest, offset, 1236, 6, retainInfo.getID());
    offset = addElement(myRequest, offset, 1237, 8, retainInfo.getPW());
    offset = addElement(myRequest, offset, 650, 7, aparData.aparNum.toUpperCase());
    offset = addElement(myRequest, offset, 1273, 6, lastAlterTime);

    // add in optional variable field - current change team

    if (aparFlags.CurrentChangeTeamFlag == true) {
      offset = addElement(myRequest, offset, 1701, 6, aparData.getCurrentChangeTeam().trim());
    }

    //  transaction buffer is now ready to send to the RETAIN server; we will get
    //  back a transaction buffer from the RETAIN server - however, this might be
    //  an error transaction

    //  get the socket timout from the RetainInfo object

    int reqSocketTimeout = retainInfo.getSocketTimeout();

    // get RETAIN user id

    mySignon = retainInfo.getID();

    // we need to get eight characters for password length padded with spaces

    myPassword = new StringBuffer().append(retainInfo.getPW()).append("       ").toString();

    //  convert the RETAIN user id to EBCDIC

    signonArray = ByteHelper.StringToBytes(mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    //  convert the RETAIN password to EBCDIC and then rotate the value

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    byte aChar;

    for (int i = 0; i < 8; i++) {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      aChar = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
      passwordArray[i] = aChar;
    }

    //  finally call the RETAIN server

    if (retainInfo.getUseIPName() == true) {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo, false);
    } else {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo);
    }

    //  if no Error Object was returned by makeTheCall() then check for an error on
    //  return from RETAIN

    returnCode = retainInfo.getReturnCode();

    if (returnCode != 0) {
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage == true) {
        AparData[] rtnData = getErrorMessage(inBuffer);
        if (rtnData.length > 0) {
          String aStr = rtnData[0].errorMessage.trim();
          if (aStr != null && aStr.length() != 0) {
            if (fromBrowser == true) {
              throw new RETAINSDIException(returnCode,
                                          new StringBuffer().append("Message ").append(aStr).append(" from AparMgr.reopenApar SSRO").toString(),
                                          "reopenApar 1",
                                          "Error Message Returned 1",
                                          retainInfo.getNodeName());
            } else {
              throw new RETAINSDIException(returnCode,
                                           new StringBuffer().append("Return Code (").append(returnCode).append(") - Error message - (").append(aStr).append(") from AparMgr.reopenApar SSRO").toString(),
                                           "reopenApar 1",
                                           "Error Message Returned 2",
                                           retainInfo.getNodeName());
            }
          } else {
            throw new RETAINSDIException(returnCode,
                                         new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.reopenApar SSRO").toString(),
                                         "reopenApar 1",
                                         "Error Message Not Returned 1",
                                         retainInfo.getNodeName());
          }
        } else {
          throw new RETAINSDIException(returnCode,
                                       new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.reopenApar SSRO").toString(),
                                       "reopenApar 1",
                                       "Error Message Not Returned 2",
                                       retainInfo.getNodeName());
        }
      } else {
        throw new RETAINSDIException(returnCode,
                                     new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.reopenApar SSRO").toString(),
                                     "reopenApar 1",
                                     "Error Message Not Requested",
                                     retainInfo.getNodeName());
      }
    }

    //  if return code zero, check for error message from makeTheCall()

    checkForError(inBuffer);

  }

  //**************************************************************************//
  //                                                                          //
  //  assignApar                                                              //
  //                                                                          //
  //**************************************************************************//

  public void assignApar(String aparNumber, String newOwner, byte[] lastAlterTime, RetainInfo retainInfo)
                       throws IllegalArgumentException, RETAINSDIException
  {
    //  initialize variables used in processing request

    int returnCode;
    int numberOfFields = 5;
    int offset = 0;
    int requestLen = 256 + (6 * numberOfFields ) + 6 + 8 + 7 + 6 + 30;
    SdiHeader sdiHeader = new SdiHeader();
    byte[] myRequest;
    byte[] inBuffer;

    //  input parameters - do not allow a value of null for apar number, newOwner
    //  or last alter time.

    if (aparNumber == null) {
      throw new IllegalArgumentException("Invalid apar number for APAR assignApar");
    }

    if (newOwner == null) {
      throw new IllegalArgumentException("Invalid newOwner for APAR assignApar");
    }

    if (lastAlterTime == null) {
      throw new IllegalArgumentException("Invalid last alter time for APAR assignApar");
    }

    //  create the SSAS request

    myRequest = new byte[requestLen];

    //  must change this to addHeader!

    inBuffer = sdiHeader.getHeader(retainInfo,
                                   requestLen,
                                   numberOfFields,
                                   "SSAS");

    System.arraycopy(inBuffer, 0, myRequest, offset, 256);

    offset = offset + 256;

    // add in fixed fields (RETAIN user id, RETAIN password, apar number and last alter
    // time) to the transaction buffer

    offset = addElement(myRequest, offset, 1236, 6, retainInfo.getID());
    offset = addElement(myRequest, offset, 1237, 8, retainInfo.getPW());
    offset = addElement(myRequest, offset, 650, 7, aparNumber.toUpperCase());
    offset = addElement(myRequest, offset, 1273, 6, lastAlterTime);

    // add in the new apar owner

    offset = addElement(myRequest, offset, 1458, 30, newOwner);

    //  transaction buffer is now ready to send to the RETAIN server; we will get
    //  back a transaction buffer from the RETAIN server - however, this might be
    //  an error transaction

    //  get the socket timout from the RetainInfo object

    int reqSocketTimeout = retainInfo.getSocketTimeout();
    
    // get RETAIN user id

    mySignon = retainInfo.getID();

    // we need to get eight characters for password length padded with spaces

    myPassword = new StringBuffer().append(retainInfo.getPW()).append("       ").toString();

    //  convert the RETAIN user id to EBCDIC

    signonArray = ByteHelper.StringToBytes(mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    //  convert the RETAIN password to EBCDIC and then rotate the value

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    byte aChar;

    for (int i = 0; i < 8; i++) {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      aChar = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
      passwordArray[i] = aChar;
    }

    //  finally call the RETAIN server

    if (retainInfo.getUseIPName() == true) {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo, false);
    } else {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo);
    } 

    //  if no Error Object was returned by makeTheCall() then check for an error on
    //  return from RETAIN

    returnCode = retainInfo.getReturnCode();

    if (returnCode != 0) {
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage == true) {
        AparData[] rtnData = getErrorMessage(inBuffer);
        if (rtnData.length > 0) {
          String aStr = rtnData[0].errorMessage.trim();
          if (aStr != null && aStr.length() != 0) {
            if (fromBrowser == true) {
              throw new RETAINSDIException(returnCode,
                                          new StringBuffer().append("Message ").append(aStr).append(" from AparMgr.assignApar SSAS").toString(),
                                          "assignApar 1",
                                          "Error Message Returned 1",
                                          retainInfo.getNodeName());
            } else {
              throw new RETAINSDIException(returnCode,
                                           new StringBuffer().append("Return Code (").append(returnCode).append(") - Error message - (").append(aStr).append(") from AparMgr.assignApar SSAS").toString(),
                                           "assignApar 1",
                                           "Error Message Returned 2",
                                           retainInfo.getNodeName());
            }
          } else {
            throw new RETAINSDIException(returnCode,
                                         new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.assignApar SSAS").toString(),
                                         "assignApar 1",
                                         "Error Message Not Returned 1",
                                         retainInfo.getNodeName());
          }
        } else {
          throw new RETAINSDIException(returnCode,
                                       new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.assignApar SSAS").toString(),
                                       "assignApar 1",
                                       "Error Message Not Returned 2",
                                       retainInfo.getNodeName());
        }
      } else {
        throw new RETAINSDIException(returnCode,
                                     new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.assignApar SSAS").toString(),
                                     "assignApar 1",
                                     "Error Message Not Requested",
                                     retainInfo.getNodeName());
      }
    }

    //  if return code zero, check for error message from makeTheCall()

    checkForError(inBuffer);

  }

  //**************************************************************************//
  //                                                                          //
  //  fixTestApar                                                             //
  //                                                                          //
  //**************************************************************************//

  public void fixTestApar(AparData aparData,
                          AparFlags aparFlags,
                          RetainInfo retainInfo)
                            throws IllegalArgumentException, RETAINSDIException
  {
    //  initialize variables used in processing request

    int returnCode;
    int numberOfFields = 4;
    int offset = 0;
    int requestLen = 256 + (6 * numberOfFields ) + 6 + 8 + 7 + 6;
    SdiHeader sdiHeader = new SdiHeader();
    byte[] myRequest;
    byte[] inBuffer;

    //  for fix test we must do a check of a few of the values before proceeding

    if (aparData == null) {
      throw new IllegalArgumentException("Null AparData parameter for APAR FixTest");
    }

    if (aparFlags.AparNumFlag == false && aparFlags.IRISFileSymFlag == false) {
      throw new IllegalArgumentException("APAR Fixtest must contain an Apar number or the records IRIS file and symbol");
    }

    if (aparFlags.AparNumFlag == true) {
      if (aparData.getAparNum() == null) {
        throw new IllegalArgumentException("Invalid apar number for APAR Fixtest");
      }
    }

    if (aparFlags.IRISFileSymFlag == true) {
      if (aparData.getIrisFileSym() == null) {
        throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR Fixtest");
      }
    }

    if (aparData.getLastAlterTime() == null) {
      throw new IllegalArgumentException("Invalid last alter time for APAR Fixtest");
    }

    if (aparData.getTemporaryFix() == null) {
      throw new IllegalArgumentException("Invalid last alter time for APAR Fixtest");
    }

    if (aparFlags.CommentsFlag == true) {
      if (aparData.getComments() == null) {
        throw new IllegalArgumentException("Invalid currentTargetDate for APAR Fixtest");
      }
    }

    //  create the SSFT request

    // add the length required for the temporary fix lines plus their title line

    for (int i = 0;i <= aparData.getTemporaryFix().length; i++) {
      requestLen = requestLen + 70;
      numberOfFields++;
    }

    // add the amount of length required for other options

    if (aparFlags.CommentsFlag == true) {
      for (int i = 0;i <= aparData.getComments().length; i++) {
        requestLen = requestLen + 70;
        numberOfFields++;
      }
    }

    myRequest = new byte[requestLen];

    //  must change this to addHeader!

    inBuffer = sdiHeader.getHeader(retainInfo,
                                   requestLen,
                                   numberOfFields,
                                   "SSFT");

    System.arraycopy(inBuffer, 0, myRequest, offset, 256);

    offset = offset + 256;

    // add in fixed fields (RETAIN user id, RETAIN password, apar number and last alter
    // time) to the transaction buffer

    offset = addElement(myRequest, offset, 1236, 6, retainInfo.getID());
    offset = addElement(myRequest, offset, 1237, 8, retainInfo.getPW());
    offset = addElement(myRequest, offset, 650, 7, aparData.getAparNum().toUpperCase());
    offset = addElement(myRequest, offset, 1273, 6, aparData.getLastAlterTime());
    offset = addElement(myRequest, offset, 1471, 64, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
    // add the temporary fixes element

    offset = addElement(myRequest, offset, 1471, 64, aparData.getTemporaryFix());

    // add in optional variable fields

    if (aparFlags.CommentsFlag == true) {
      offset = addElement(myRequest, offset, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
      offset = addElement(myRequest, offset, 414, 64, aparData.getComments());
    }

    //  transaction buffer is now ready to send to the RETAIN server; we will get
    //  back a transaction buffer from the RETAIN server - however, this might be
    //  an error transaction

    //  get the socket timout from the RetainInfo object

    int reqSocketTimeout = retainInfo.getSocketTimeout();

    // get RETAIN user id

    mySignon = retainInfo.getID();

    // we need to get eight characters for password length padded with spaces

    myPassword = new StringBuffer().append(retainInfo.getPW()).append("       ").toString();

    //  convert the RETAIN user id to EBCDIC

    signonArray = ByteHelper.StringToBytes(mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    //  convert the RETAIN password to EBCDIC and then rotate the value

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    byte aChar;

    for (int i = 0; i < 8; i++) {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      aChar = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
      passwordArray[i] = aChar;
    }

    //  finally call the RETAIN server

    if (retainInfo.getUseIPName() == true) {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo, false);
    } else {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo);
    }

    //  if no Error Object was returned by makeTheCall() then check for an error on
    //  return from RETAIN

    returnCode = retainInfo.getReturnCode();

    if (returnCode != 0) {
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage == true) {
        AparData[] rtnData = getErrorMessage(inBuffer);
         if (rtnData.length > 0) {
          String aStr = rtnData[0].errorMessage.trim();
          if (aStr != null && aStr.length() != 0) {
            if (fromBrowser == true) {
              throw new RETAINSDIException(returnCode,
                                          new StringBuffer().append("Message ").append(aStr).append(" from AparMgr.fixTestApar SSFT").toString(),
                                          "fixTestApar 1",
                                          "Error Message Returned 1",
                                          retainInfo.getNodeName());
            } else {
              throw new RETAINSDIException(returnCode,
                                           new StringBuffer().append("Return Code (").append(returnCode).append(") - Error message - (").append(aStr).append(") from AparMgr.fixTestApar SSFT").toString(),
                                           "fixTestApar 1",
                                           "Error Message Returned 2",
                                           retainInfo.getNodeName());
            }
          } else {
            throw new RETAINSDIException(returnCode,
                                        new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.fixTestApar SSFT").toString(),
                                        "fixTestApar 1",
                                        "Error Message Not Returned 1",
                                        retainInfo.getNodeName());
          }
        } else {
          throw new RETAINSDIException(returnCode,
                                       new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.fixTestApar SSFT").toString(),
                                       "fixTestApar 1",
                                       "Error Message Not Returned 2",
                                       retainInfo.getNodeName());
        }
      } else {
        throw new RETAINSDIException(returnCode,
                                    new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.fixTestApar SSFT").toString(),
                                    "fixTestApar 1",
                                    "Error Message Not Requested",
                                    retainInfo.getNodeName());
      }
    }

    //  if return code zero, check for error message from makeTheCall()

    checkForError(inBuffer);
  }

 

  //**************************************************************************//
  //                                                                          //
  //  closeDUPApar                                                            //
  //                                                                          //
  //**************************************************************************//

  public void closeDUPApar(AparData aparData, 
                           AparFlags aparFlags, 
                           RetainInfo retainInfo)
                             throws IllegalArgumentException, RETAINSDIException
  {
    //  initialize variables used in processing request

    int returnCode;
    int numberOfFields = 5;
    int offset = 0;
    int requestLen = 256 + (6 * numberOfFields ) + 6 + 8 + 14 + 6;
    SdiHeader sdiHeader = new SdiHeader();
    byte[] myRequest;
    byte[] inBuffer;

    //  for closeDUP we must do a check of a few of the values before proceeding

    if (aparData == null) {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeDUPApar");
    }

    if (aparFlags.AparNumFlag == false && aparFlags.IRISFileSymFlag == false) {
      throw new IllegalArgumentException("APAR closeDUPApar must contain an Apar number or the records IRIS file and symbol");
    }

    if (aparFlags.AparNumFlag == true) {
      if (aparData.getAparNum() == null) {
        throw new IllegalArgumentException("Invalid apar number for APAR Fixtest");
      }
    }

    if (aparFlags.IRISFileSymFlag == true) {
      if (aparData.getIrisFileSym() == null) {
        throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR Fixtest");
      }
    }

    if (aparData.getLastAlterTime() == null) {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeDUPApar");
    }

    if (aparFlags.CommentsFlag == true) {
      if (aparData.getComments() == null) {
        throw new IllegalArgumentException("Invalid comments for APAR closeDUPApar");
      }
    }

    //  create the SSCD request

    // add the length required for the comment lines plus their title line

    if (aparFlags.CommentsFlag == true) {
      for (int i = 0;i <= aparData.getComments().length; i++) {
        requestLen = requestLen + 70;
        numberOfFields++;
      }
    }

    myRequest = new byte[requestLen];

    //  must change this to addHeader!

    inBuffer = sdiHeader.getHeader(retainInfo,
                                   requestLen,
                                   numberOfFields,
                                   "SSCD");

    System.arraycopy(inBuffer, 0, myRequest, offset, 256);

    offset = offset + 256;

    // add in fixed fields (RETAIN user id, RETAIN password, apar number, last alter
    // time and original apar) to the transaction buffer

    offset = addElement(myRequest, offset, 1236, 6, retainInfo.getID());
    offset = addElement(myRequest, offset, 1237, 8, retainInfo.getPW());
    offset = addElement(myRequest, offset, 650, 7, aparData.getAparNum().toUpperCase());
    offset = addElement(myRequest, offset, 1273, 6, aparData.getLastAlterTime());
    offset = addElement(myRequest, offset, 1702, 7, aparData.getOriginalIfDup());

    // add in optional variable fields

    if (aparFlags.CommentsFlag == true) {
      offset = addElement(myRequest, offset, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
      offset = addElement(myRequest, offset, 414, 64, aparData.getComments());
    }

    //  transaction buffer is now ready to send to the RETAIN server; we will get
    //  back a transaction buffer from the RETAIN server - however, this might be
    //  an error transaction

    //  get the socket timout from the RetainInfo object

    int reqSocketTimeout = retainInfo.getSocketTimeout();

    // get RETAIN user id

    mySignon = retainInfo.getID();

    // we need to get eight characters for password length padded with spaces

    myPassword = new StringBuffer().append(retainInfo.getPW()).append("       ").toString();

    //  convert the RETAIN user id to EBCDIC

    signonArray = ByteHelper.StringToBytes(mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    //  convert the RETAIN password to EBCDIC and then rotate the value

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    byte aChar;

    for (int i = 0; i < 8; i++) {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      aChar = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
      passwordArray[i] = aChar;
    }

    //  finally call the RETAIN server

    if (retainInfo.getUseIPName() == true) {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo, false);
    } else {
      inBuffer = makeTheCall(retainInfo.getNode(), myRequest, sdiHeader, reqSocketTimeout, retainInfo);
    } 

    //  if no Error Object was returned by makeTheCall() then check for an error on
    //  return from RETAIN

    returnCode = retainInfo.getReturnCode();

    if (returnCode != 0) {
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage == true) {
        AparData[] rtnData = getErrorMessage(inBuffer);
        if (rtnData.length > 0) {
          String aStr = rtnData[0].errorMessage.trim();
          if (aStr != null && aStr.length() != 0) {
            if (fromBrowser == true) {
              throw new RETAINSDIException(returnCode,
                                          new StringBuffer().append("Message ").append(aStr).append(" from AparMgr.closeDUPApar SSCD").toString(),
                                          "closeDUPApar 1",
                                          "Error Message Returned 1",
                                          retainInfo.getNodeName());
            } else {
              throw new RETAINSDIException(returnCode,
                                           new StringBuffer().append("Return Code (").append(returnCode).append(") - Error message - (").append(aStr).append(") from AparMgr.closeDUPApar SSCD").toString(),
                                           "closeDUPApar 1",
                                           "Error Message Returned 2",
                                           retainInfo.getNodeName());
            }
          } else {
            throw new RETAINSDIException(returnCode,
                                         new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.closeDUPApar SSCD").toString(),
                                         "closeDUPApar 1",
                                         "Error Message Not Returned 1",
                                         retainInfo.getNodeName());
          }
        } else {
          throw new RETAINSDIException(returnCode,
                                      new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.closeDUPApar SSCD").toString(),
                                      "closeDUPApar 1",
                                      "Error Message Not Returned 2",
                                      retainInfo.getNodeName());
        }
      } else {
        throw new RETAINSDIException(returnCode,
                                     new StringBuffer().append("Return Code (").append(returnCode).append(") from AparMgr.closeDUPApar SSCD").toString(),
                                     "closeDUPApar 1",
                                     "Error Message Not Requested",
                                     retainInfo.getNodeName());
      }
    }

    //  if return code zero, check for error message from makeTheCall()

    checkForError(inBuffer);
  }

    /* This class provides the services to access APARs
     *
     */
	/**
	* Method closeMCHApar closes an apar with the SSCM transaction.
	* @param aparData an AparData object
	* @param aparFlags an AparFlags object
	* @param info a RetainInfo object
	* @see AparData
	* @see RetainInfo
	* @exception java.lang.IllegalArgumentException
	* @exception com.ibm.retain.sdi.RETAINSDIException
	*/
	
    public void closeMCHApar(AparData aparData, AparFlags aparFlags, RetainInfo info)
        throws IllegalArgumentException,RETAINSDIException{
        
        byte replybuffer[];
        if (aparData == null) {
            throw new IllegalArgumentException(
                "Null AparData parameter for APAR closeMCHApar");
        }
        
        if ( (!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag) ) {
           throw new IllegalArgumentException(
                "APAR closeMCHApar must contain an Apar number or the records IRIS file and symbol");
        }

        if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null) ) {
           throw new IllegalArgumentException(
                "Invalid apar number for APAR closeMCCHApar");
        }

        if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null) ) {
           throw new IllegalArgumentException(
                "Invalid IRIS file and symbol for APAR closeMCHApar");
        }

		if (aparData.getLastAlterTime() == null) {
            throw new IllegalArgumentException(
                "Invalid last alter time for APAR closeMCHApar");
        }
        if (aparData.getComments() == null) {
            throw new IllegalArgumentException(
                "Invalid comments for APAR closeMCHApar");
        }

        if ( (aparFlags.ReasonCodeFlag) 
         && (aparData.getReasonCode() == null) )  {
            throw new IllegalArgumentException(
                "Invalid reason code for APAR closeMCHApar");
        }

        if ( (aparFlags.ProgrammerNameFlag) 
         && (aparData.getProgrammerName() == null) )  {
            throw new IllegalArgumentException(
                "Invalid programmerName code for APAR closeMCHApar");
        }

        SdiHeader header = new SdiHeader();
        
        // four fixed fields: signon, password, apar number, last alter time
        int nbrOfRecords = 4; 
        int totalTransactionLength = 256 +
                6  * nbrOfRecords +
                6 + 
                8 +
                7 +
                6;


        // one extra line for the comments title line
        for (int i = 0; i <= aparData.getComments().length; i++) {
                    totalTransactionLength = totalTransactionLength +
                        70;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        if (aparFlags.ReasonCodeFlag == true) {
                    totalTransactionLength = totalTransactionLength +
                        7;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        if (aparFlags.ProgrammerNameFlag == true) {
                    totalTransactionLength = totalTransactionLength +
                        36;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        byte[] body = new byte[totalTransactionLength];
        
        int pos = 0;
        byte[] headerBytes = header.getHeader(info, totalTransactionLength, nbrOfRecords, 
                "SSCM");
        System.arraycopy(headerBytes, 0, body, pos,256);
        // move to end of header
        pos = pos + 256 ;

        pos = addElement(body, pos,1236, 
                          6, info.getID());
        pos = addElement(body, pos,1237, 
                          8, info.getPW());
        pos = addElement(body, pos,650, 
                          7, aparData.getAparNum().toUpperCase());
        pos = addElement(body, pos,1273, 
                          6, aparData.getLastAlterTime());
        pos = addElement(body, pos,414,
                          64,
                          SDI_CONSTANTS.CONST_COMMENTSLINE1);
        pos = addElement(body, pos,414,
                          64, aparData.getComments());

        if ( aparFlags.ReasonCodeFlag == true ) {
          pos = addElement(body, pos, 1465, 
                          1, aparData.getReasonCode());
        }
       if ( aparFlags.ProgrammerNameFlag == true ) {
          pos = addElement(body, pos, 1458, 
                          30, aparData.getProgrammerName());
        }
        int scktTimeout = info.getSocketTimeout();
    
		//....6 used for signon
		mySignon = info.getID();
	
		//....7 used for password, 8 allowed...
		myPassword = info.getPW();
        myPassword += "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i=0; i<8; i++) {
          passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
          passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
        }

        if (info.getUseIPName() == true){
            replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info,false);
        }
        else replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info); 

        int returnCode = info.getReturnCode();
        if ( returnCode != 0 ) {

            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (!returnErrorMessage){
                 throw new RETAINSDIException(returnCode,
                                             "Return Code (" +
                                             returnCode +
                                             ") from AparMgr.closeMCHApar SSCM",
                                             "closeMCHApar 1",
                                             "Error Message Not Requested",
                                             info.getNodeName());
            }
            else {
                AparData[] aparDataReceived = getErrorMessage(replybuffer);
                if (aparDataReceived.length > 0) {
                    String Message = aparDataReceived[0].errorMessage.trim();
                    if ((Message != null) && (Message.length() != 0)){
                        if (fromBrowser) {
                            throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            Message +
                                            " from AparMgr.closeMCHApar SSCM",
                                            "closeMCHApar 1",
                                            "Error Message Returned 1", info.getNodeName());
                        }
                        else {
                            throw new RETAINSDIException(returnCode,
                                "Return Code (" +
                                returnCode +
                                ") - Error message - (" +
                                Message +
                                ") from AparMgr.closeMCHApar SSCM",
                                "closeMCHApar 1",
                                "Error Message Returned 2", info.getNodeName());
                        }
                    }
                    else {
                       throw new RETAINSDIException(returnCode,
                                         "Return Code (" +
                                         returnCode +
                                         ") from AparMgr.closeMCHApar SSCM",
                                         "closeMCHApar 1",
                                         "Error Message Not Returned 1", info.getNodeName());
                    }

                }
                else {
                      throw new RETAINSDIException(returnCode,
                                 "Return Code (" +
                                 returnCode +
                                 ") from AparMgr.closeMCHApar SSCM",
                                 "closeMCHApar 1",
                                 "Error Message Not Returned 2", info.getNodeName());
                }
            }
        }
		else checkForError(replybuffer);
    
		return;
 	}

	/**
	* Method closeUSEApar closes an apar with the SSCU transaction, sending its SRLS lines.
	* @param aparData an AparData object
	* @param aparFlags an AparFlags object
	* @param info a RetainInfo object
	* @see AparData
	* @see RetainInfo
	* @exception java.lang.IllegalArgumentException
	* @exception com.ibm.retain.sdi.RETAINSDIException
	*/
	
    public void closeUSEApar(AparData aparData, AparFlags aparFlags, RetainInfo info)
        throws IllegalArgumentException,RETAINSDIException{
        
        byte replybuffer[];

        if (aparData == null) {
            throw new IllegalArgumentException(
                "Null AparData parameter for APAR closeUSEApar");
        }
    
        if ( (!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag) ) {
           throw new IllegalArgumentException(
                "APAR closeUSEApar must contain an Apar number or the records IRIS file and symbol");
        }

        if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null) ) {
           throw new IllegalArgumentException(
                "Invalid apar number for APAR closeUSEApar");
        }

        if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null) ) {
           throw new IllegalArgumentException(
                "Invalid IRIS file sym number for APAR closeUSEApar");
        }

        if (aparData.getLastAlterTime() == null) {
            throw new IllegalArgumentException(
                "Invalid last alter time for APAR closeUSEApar");
        }
        if (aparData.getSrls() == null) {
            throw new IllegalArgumentException(
                "Invalid srls for APAR closeUSEApar");
        }
        
        boolean srlsg = false;
        String srls[]= aparData.getSrls();
        if (! srls[0].equals("NONE")){
         String errstr = null;
         for (int i=0; i < srls.length; i++) {
              String temp = srls[i].toUpperCase();
              int start = 0;
              int length = 0;
              // entries are 10 characters, separated by a space
              int offset = temp.length() % 11;
              if((offset !=  10) && (offset  != 0))
                  srlsg = true;

              for ( int j=0; j < temp.length(); j=j+12 ) {
			    if ( (temp.length() > start + 11) &&
				    (temp.charAt(start + 10) != ' ') &&
				    (temp.charAt(start + 10) != '\u0000') ) {
				        srlsg = true;
            }
			start += 11;
              }
        }
        }
        
        if (srlsg){
            throw new IllegalArgumentException(
                "Invalid SRLS format for APAR closeUSEApar.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
        }

        if (aparData.getComments() == null) {
            throw new IllegalArgumentException(
                "Invalid comments for APAR closeUSEApar");
        }
        
        if (aparFlags.ProgrammerNameFlag)
          if (aparData.getProgrammerName() == null) {
            throw new IllegalArgumentException(
                "Invalid programmer name for APAR closeUSEApar");
        }

        SdiHeader header = new SdiHeader();
    
        // four fixed fields: signon, password, apar number, last alter time
        int nbrOfRecords = 4; 
        int totalTransactionLength = 256 +
                6  * nbrOfRecords +
                6 + 
                8 +
                7 +
                6;

        for (int i = 0; i <= aparData.getSrls().length; i++) {
                totalTransactionLength = totalTransactionLength +
                    70;
                nbrOfRecords = nbrOfRecords + 1;
        }

        for (int i = 0; i <= aparData.getComments().length; i++) {
                totalTransactionLength = totalTransactionLength +
                    70;
                nbrOfRecords = nbrOfRecords + 1;
        }

        if (aparFlags.ProgrammerNameFlag) {
                totalTransactionLength = totalTransactionLength +
                    36;
                nbrOfRecords = nbrOfRecords + 1;
        }

        byte[] body = new byte[totalTransactionLength];
        int pos = 0;
        byte[] headerBytes = header.getHeader(info, totalTransactionLength, nbrOfRecords, 
                "SSCU");
        System.arraycopy(headerBytes, 0, body, pos,256);
        
        // move to end of header
        pos = pos + 256 ;

        pos = addElement(body, pos,1236, 
                          6, info.getID());
        pos = addElement(body, pos,1237, 
                          8, info.getPW());
        pos = addElement(body, pos,650, 
                          7, aparData.getAparNum().toUpperCase());
        pos = addElement(body, pos,1273, 
                          6, aparData.getLastAlterTime());
        pos = addElement(body, pos,1473,
                          64,SDI_CONSTANTS.CONST_SRLSLINE1);          
        pos = addElement(body, pos,1473,
                          64, aparData.getSrls());
        pos = addElement(body, pos,414,
                          64,SDI_CONSTANTS.CONST_COMMENTSLINE1);    
        pos = addElement(body, pos,414,
                          64, aparData.getComments());
        if ( aparFlags.ProgrammerNameFlag == true ) {
          pos = addElement(body, pos, 1458, 
                          30, aparData.getProgrammerName());
        }

        int scktTimeout = info.getSocketTimeout();
    
		//....6 used for signon
		mySignon = info.getID();
	
		//....7 used for password, 8 allowed...
		myPassword = info.getPW();
        myPassword += "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i=0; i<8; i++) {
          passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
          passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
        }

        if (info.getUseIPName() == true){
            replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info,false);
        }
        else replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info); 

        int returnCode = info.getReturnCode();
        if ( returnCode != 0 ) {

            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (!returnErrorMessage){
                 throw new RETAINSDIException(returnCode,
                                             "Return Code (" +
                                             returnCode +
                                             ") from AparMgr.closeUSEApar SSCU",
                                             "closeUSEApar 1",
                                             "Error Message Not Requested", info.getNodeName());
            }
            else {
                AparData[] aparDataReceived = getErrorMessage(replybuffer);
                if (aparDataReceived.length > 0) {
                    String Message = aparDataReceived[0].errorMessage.trim();
                    if ((Message != null) && (Message.length() != 0)){
                        if (fromBrowser) {
                            throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            Message +
                                            " from AparMgr.closeUSEApar SSCU",
                                            "closeUSEApar 1",
                                            "Error Message Returned 1", info.getNodeName());
                        }
                        else {
                            throw new RETAINSDIException(returnCode,
                                "Return Code (" +
                                returnCode +
                                ") - Error message - (" +
                                Message +
                                ") from AparMgr.closeUSEApar SSCU",
                                "closeUSEApar 1",
                                "Error Message Returned 2", info.getNodeName());
                        }
                    }
                    else {
                       throw new RETAINSDIException(returnCode,
                                         "Return Code (" +
                                         returnCode +
                                         ") from AparMgr.closeUSEApar SSCU",
                                         "closeUSEApar 1",
                                         "Error Message Not Returned 1", info.getNodeName());
                    }

                }
                else {
                      throw new RETAINSDIException(returnCode,
                                 "Return Code (" +
                                 returnCode +
                                 ") from AparMgr.closeUSEApar SSCU",
                                 "closeUSEApar 1",
                                 "Error Message Not Returned 2", info.getNodeName());
                }
            }
        }
		else checkForError(replybuffer);
    
		return;
		}

	/**
	* Method closeRETApar closes an apar with the SSC7 transaction, sending its return code lines.
	* @param aparData an AparData object
	* @param info a RetainInfo object
	* @see AparData
	* @see RetainInfo
	* @exception java.lang.IllegalArgumentException
	* @exception com.ibm.retain.sdi.RETAINSDIException
	*/
	
    public void closeRETApar(AparData aparData, RetainInfo info)
        throws IllegalArgumentException,RETAINSDIException{
        
        byte replybuffer[];

        if (aparData == null) {
            throw new IllegalArgumentException(
                "Null AparData parameter for APAR closeRETApar");
        }
    
        if ( (aparData.getAparNum() == null) && (aparData.getIrisFileSym() == null) ) {
           throw new IllegalArgumentException(
                "Invalid apar number or IRIS file sym for APAR closeRETApar");
        }

        if (aparData.getLastAlterTime() == null) {
            throw new IllegalArgumentException(
                "Invalid last alter time for APAR closeRETApar");
        }
        
        
        if (aparData.returnCodes.length == 0) {
            throw new IllegalArgumentException(
                "Invalid return codes for APAR closeRETApar");
        }
        
        String rtncds[] = aparData.getReturnCodes();
        String errstr = null;
        String rtncds0 = rtncds[0].toUpperCase();
        // the first line shares its 64 bytes with a 12 byte title
        int len0 = 64 - 12;
        if (rtncds0.length() > len0) { 
            throw new IllegalArgumentException(
                "Invalid APARs return codes format for APAR closeRETApar.  The first line cannot contain more than " + len0 + " characters.");
        }
        for (int i=0; i < rtncds.length; i++) {
            String temp = rtncds[i].toUpperCase();
            int length = 0;
            for ( int j=0; j < temp.length(); j++ ) {
                errstr = null;
                StringTokenizer tok = new StringTokenizer(temp);
                while (tok.hasMoreTokens()) {
				    String word = tok.nextToken();
                    length = word.length();
				    if ((length > 2) || (length < 1)) {
					    errstr = new String( "Invalid APARs return codes format for APAR closeRETApar.  Must be multiples of 1 or 2 characters each followed by a space except for the last entry in each line.");
                        throw new IllegalArgumentException(
					        errstr);
				    }
			    }
              }
        }
            
        if (aparData.getComments() == null) {
            throw new IllegalArgumentException(
                "Invalid comments for APAR closeRETApar");
        }
        
       
        SdiHeader header = new SdiHeader();
    
        // four fixed fields: signon, password, apar number, last alter time
        int nbrOfRecords = 4; 
        int totalTransactionLength = 
                256 +
                6  * nbrOfRecords +
                6 + 
                8 +
                7 +
                6;

        for (int i = 0; i <= aparData.getComments().length; i++) {
                    totalTransactionLength = totalTransactionLength +
                        70;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        
        for (int i = 0; i <aparData.getReturnCodes().length; i++) {
                    totalTransactionLength = totalTransactionLength +
                        70;
                    nbrOfRecords = nbrOfRecords + 1;
        }

        byte[] body = new byte[totalTransactionLength];
        
        int pos = 0;
        byte[] headerBytes = header.getHeader(info, totalTransactionLength, nbrOfRecords, 
                "SSC7");
        System.arraycopy(headerBytes, 0, body, pos,256);
        
        // move to end of header
        pos = pos + 256 ;

        pos = addElement(body, pos,1236, 
                          6, info.getID());
        pos = addElement(body, pos,1237, 
                          8, info.getPW());
        pos = addElement(body, pos,650, 
                          7, aparData.getAparNum().toUpperCase());
        pos = addElement(body, pos,1273, 
                          6, aparData.getLastAlterTime());

        
           int aparoffset = 0;
           for(int b=0; b < aparData.returnCodes.length; b++) {
               byte[] line = new byte[aparData.returnCodes[b].length()];
               byte[] cline0 = new byte[64];
               byte[] cline = new byte[64];
               line = ByteHelper.StringToBytes(aparData.returnCodes[b],  aparData.returnCodes[b].length());
               line = AsciiToEbcdic.asc2ebc(line);
                 // the last byte of each 64 byte line stays zero
                 for(int j=0; j < 64; j++){
                    cline[j] = (byte)((j+1) % 64);
                    if ((j > 2) && (cline[j] == 0))
                        cline[j] = (byte)0x00; 
                    else if (j < aparData.returnCodes[b].length())
                       cline[j] = line[j];
                    else cline[j] = (byte)0x00;
                }
                if (b == 0) {
                   for (int a=0; a< cline0.length; a++) {
                    if ( a < 12)
                        cline0[a] = SDI_CONSTANTS.CONST_RTNCODESLINE1[a];
                    else cline0[a] = cline[a-12];
                   }
                   pos = addElement(body, pos, 1474, 
                             64, cline0);
                }
                else { 
                   pos = addElement(body, pos, 1474, 
                             64, cline);
                }
            }
       
        pos = addElement(body, pos,414, 
                          64,  SDI_CONSTANTS.CONST_COMMENTSLINE1);
        pos = addElement(body, pos,414,
                          64, aparData.getComments());
        int scktTimeout = info.getSocketTimeout();
    
		//....6 used for signon
		mySignon = info.getID();
	
		//....7 used for password, 8 allowed...
		myPassword = info.getPW();
        myPassword += "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i=0; i<8; i++) {
          passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
          passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
        }

        if (info.getUseIPName() == true){
            replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info,false);
        }
        else replybuffer = makeTheCall(info.getNode(), body, header, scktTimeout, info); 

        int returnCode = info.getReturnCode();
        if ( returnCode != 0 ) {

            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (!returnErrorMessage){
                 throw new RETAINSDIException(returnCode,
                                             "Return Code (" +
                                             returnCode +
                                             ") from AparMgr.closeRETApar SSC7",
                                             "closeRETApar 1",
                                             "Error Message Not Requested", info.getNodeName());
            }
            else {
                AparData[] aparDataReceived = getErrorMessage(replybuffer);
                if (aparDataReceived.length > 0) {
                    String Message = aparDataReceived[0].errorMessage.trim();
                    if ((Message != null) && (Message.length() != 0)){
                        if (fromBrowser) {
                            throw new RETAINSDIException(returnCode,
                                            "Message " +
                                            Message +
                                            " from AparMgr.closeRETApar SSC7",
                                            "closeRETApar 1",
                                            "Error Message Returned 1", info.getNodeName());
                        }
                        else {
                            throw new RETAINSDIException(returnCode,
                                "Return Code (" +
                                returnCode +
                                ") - Error message - (" +
                                Message +
                                ") from AparMgr.closeRETApar SSC7",
                                "closeRETApar 1",
                                "Error Message Returned 2", info.getNodeName());
                        }
                    }
                    else {
                       throw new RETAINSDIException(returnCode,
                                         "Return Code (" +
                                         returnCode +
                                         ") from AparMgr.closeRETApar SSC7",
                                         "closeRETApar 1",
                                         "Error Message Not Returned 1", info.getNodeName());
                    }

                }
                else {
                      throw new RETAINSDIException(returnCode,
                                 "Return Code (" +
                                 returnCode +
                                 ") from AparMgr.closeRETApar SSC7",
                                 "closeRETApar 1",
                                 "Error Message Not Returned 2", info.getNodeName());
                }
            }
        }
		else checkForError(replybuffer);
    
		return;
		}

  /*
   * Builds and sends the SDI close transactions for an APAR: SSC8, SSCQ, SSCJ and SSCC. The fields
   * below hold per-call state that every close method overwrites, so one instance should not serve
   * concurrent calls.
   */
  /**
  This method provides close APAR standard support.<p>

  SSC8 - closes the requested APAR.<p>

  @param aparData the AparData object which will provide data
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeSTDApar(AparData aparData, RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeSTDApar");
    }
    if ((aparData.getAparNum() == null) && (aparData.getIrisFileSym() == null))
    {
      throw new IllegalArgumentException("Invalid apar number or IRIS file sym for APAR closeSTDApar");
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeSTDApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeSTDApar");
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // Each fixed element costs 6 bytes plus its data. That gives 256 + 4*6 + 6 + 8 + 7 + 6 = 307
    // bytes for the header, user name, password, APAR number and alter time.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // The loop runs comments.length + 1 times, adding one extra row for the CONST_COMMENTSLINE1
      // line written ahead of the comments. Each row is 6 bytes plus a 64-byte line, hence 70.
      // With 3 comment lines there are 4 rows, so rowsOfData is 8 and msg_Len is 307 + 280 = 587.
      rowsOfData += 1;
      msg_Len += 70;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    // The buffer is exactly msg_Len bytes. The elements counted above and the elements added below
    // must stay in step.
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSC8"),0,sdiMessage,0,
            256);
    // The header fills the first 256 bytes and already carries msg_Len and rowsOfData, so both
    // must be final before getHeader is called.
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      // One call writes all comment lines, and the sizing loop reserves 70 bytes for each of them.
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64, aparData.getComments());

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    // Seven blanks are appended so that any non-empty password gives at least eight characters for
    // StringToBytes(myPassword, 8).
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    // The signon is converted to EBCDIC as a whole array. The password is converted byte by byte
    // because each byte is also shifted afterwards.
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        // The order matters here: the byte is converted to EBCDIC first and only then reduced by
        // 0x3f.
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    // Both branches send the same message and differ only in which makeTheCall overload runs.
    if (retainInfo.getUseIPName())
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // This block is reached only on a non-zero return code and every path in it throws. So
      // checkForError runs only after a zero return code.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();

      if (returnErrorMessage)
      {
        // The response is parsed for error text only when the caller asked for it through
        // getReturnErrorMessage.
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // The text is trimmed before the length test, so a blank message counts as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // Browser requests get only the message text, while other callers get the return code
          // and the message together. The last two label strings tell apart which branch threw.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // A zero return code still leaves the response itself to be checked.
    checkForError(responseBuffer);

  }  // end of closeSTDApar method

  /**
  This method provides close APAR request.<p>

  SSCQ - sends a request to close the requested APAR, with an optional
  reason code.<p>

  @param aparData the AparData object which will provide data
  @param aparFlag  the flag object indicating what data was set
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeREQApar(AparData aparData, AparFlags aparFlag,
                           RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeREQApar");
    }
    // At least one identifier flag must be set. Each flag that is set then requires its value to
    // be non-null.
    if ((!aparFlag.AparNumFlag) && (!aparFlag.IRISFileSymFlag))
    {
      throw new IllegalArgumentException (
        "APAR closeREQApar must contain an Apar number or the records IRIS file and symbol");
    }
    if (aparFlag.AparNumFlag)
    {
      if (aparData.getAparNum() == null)
      {
        throw new IllegalArgumentException("Invalid apar number for APAR closeREQApar");
      }
    }
    if (aparFlag.IRISFileSymFlag)
    {
      if (aparData.getIrisFileSym() == null)
      {
        throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeREQApar");
      }
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeREQApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeREQApar");
    }
    // The reason code is validated and sent only when ReasonCodeFlag is set. A reason code present
    // without the flag is ignored.
    if (aparFlag.ReasonCodeFlag)
    {
      if (aparData.getReasonCode() == null)
      {
        throw new IllegalArgumentException ("Invalid reason code for APAR closeREQApar");
      }
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // The sizing is the same as in closeSTDApar: 307 bytes before the comments.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // Again comments.length + 1 rows of 70 bytes each, the extra row being the
      // CONST_COMMENTSLINE1 line.
      rowsOfData += 1;
      msg_Len += 70;
    }
    // The reason code adds one row of 6 + 1 = 7 bytes. With 3 comment lines plus a reason code,
    // rowsOfData is 9 and msg_Len is 594. This must use the same flag test as the addElement that
    // writes it.
    if (aparFlag.ReasonCodeFlag)
    {
      rowsOfData += 1;
      msg_Len += 7;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSCQ"),0,sdiMessage,0,
            256);
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,aparData.getComments());

// add optional element reason code if set
		if (aparFlag.ReasonCodeFlag)
		{
			// This element is written only under the same flag that reserved its 7 bytes above.
			buffPosition = addElement (sdiMessage, buffPosition,
            1465,1,aparData.getReasonCode());
		}

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    if (retainInfo.getUseIPName())
    {
     // The trailing false is the only difference between the two calls.
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // Every path below throws on a non-zero return code. The branches are the same as in
      // closeSTDApar.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage)
      {
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // A blank message after trim is treated as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
                "Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // The browser gets the message alone, and other callers get the return code as well.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeREQApar SSCQ","closeREQApar 1",
                "Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
                "Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
              "Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
            "Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // This is reached only after a zero return code.
    checkForError(responseBuffer);

  }  // end of closeREQApar method

  /**
  This method provides close APAR as rejected.<p>

  SSCJ - closes the requested APAR as rejected, with an optional
  reason code.<p>

  @param aparData the AparData object which will provide data
  @param aparFlag   the flag object indicating what data was set
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeREJApar(AparData aparData, AparFlags aparFlag,
                           RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeREJApar");
    }
    // Either the APAR number flag or the IRIS file and symbol flag must be set. Each flag that is
    // set requires its value.
    if ((!aparFlag.AparNumFlag) && (!aparFlag.IRISFileSymFlag))
    {
      throw new IllegalArgumentException (
        "APAR closeREJApar must contain an Apar number or the records IRIS file and symbol");
    }
    if (aparFlag.AparNumFlag)
    {
      if (aparData.getAparNum() == null)
      {
        throw new IllegalArgumentException("Invalid apar number for APAR closeREJApar");
      }
    }
    if (aparFlag.IRISFileSymFlag)
    {
      if (aparData.getIrisFileSym() == null)
      {
        throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeREJApar");
      }
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeREJApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeREJApar");
    }
    // A reason code is required only when ReasonCodeFlag is set.
    if (aparFlag.ReasonCodeFlag)
    {
      if (aparData.getReasonCode() == null)
      {
        throw new IllegalArgumentException ("Invalid reason code for APAR closeREQApar");
      }
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // Same fixed sizing as the other close methods: 307 bytes.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // This adds comments.length + 1 rows of 70 bytes, one of them for the CONST_COMMENTSLINE1
      // line.
      rowsOfData += 1;
      msg_Len += 70;
    }
    // The reason code adds one 7-byte row. It must match the flag test guarding its addElement
    // below.
    if (aparFlag.ReasonCodeFlag)
    {
      rowsOfData += 1;
      msg_Len += 7;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSCJ"),0,sdiMessage,0,
            256);
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,aparData.getComments());

// add optional element reason code if set
		if (aparFlag.ReasonCodeFlag)
		{
			// This is written only when ReasonCodeFlag is set, matching the bytes reserved above.
			buffPosition = addElement (sdiMessage, buffPosition,
            1465,1,aparData.getReasonCode());
		}

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    if (retainInfo.getUseIPName())
    {
     // The trailing false is the only difference between the two calls.
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // Every path below throws on a non-zero return code.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage)
      {
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // A blank message after trim is treated as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
                "Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // The browser gets the message alone, and other callers get the return code as well.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeREJApar SSCJ","closeREJApar 1",
                "Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
                "Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
              "Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
            "Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // This is reached only after a zero return code.
    checkForError(responseBuffer);

  }  // end of closeREJApar method

  /**
  This method provides cancel close APAR standard support.<p>

SSCC - closes the requested APAR as canceled.<p>

  @param aparData the AparData object which will provide data
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeCANApar(AparData aparData, RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeCANApar");
    }
    // The check accepts either identifier, but the APAR number is the value written into the
    // message below.
    if ((aparData.getAparNum() == null) && (aparData.getIrisFileSym() == null))
    {
      throw new IllegalArgumentException("Invalid apar number or IRIS file sym for APAR closeCANApar");
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeCANApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeCANApar");
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // Same fixed sizing as closeSTDApar: 307 bytes before the comments.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // This adds comments.length + 1 rows of 70 bytes, one of them for the CONST_COMMENTSLINE1
      // line. An empty comments array still reserves that one row.
      rowsOfData += 1;
      msg_Len += 70;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSCC"),0,sdiMessage,0,
            256);
    // The header takes the first 256 bytes, and the elements follow from this offset.
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,aparData.getComments());

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    // Seven blanks are appended so any non-empty password fills the eight bytes.
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    if (retainInfo.getUseIPName())
    {
     // The trailing false is the only difference between the two calls.
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // Every path below throws on a non-zero return code.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();

      if (returnErrorMessage)
      {
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // A blank message after trim is treated as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // The browser gets the message alone, and other callers get the return code as well.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // This is reached only after a zero return code.
    checkForError(responseBuffer);

  }  // end of closeCANApar method

  /*
   * Builds and sends the APAR close transactions SSCI, SSCG and SSCT, each a 256-byte header
   * followed by the elements.
   */
  /**
   * Closes an open ISV APAR (SSCI transaction).
   *
   *
   * @param aparData AparData object with information about the APAR to be closed.
   * You must prespecify the apar_number, time, and comments for the ISV.
   * @param retainCFG RetainInfo object holding authorization and reply information.
   * @see com.ibm.retain.sdi.dataflags.AparData
   * @see com.ibm.retain.sdi.dataflags.AparFlags
   * @see com.ibm.retain.sdi.dataflags.RetainInfo
   * @exception RETAINSDIException Error encountered processing APAR.
   * @exception IllegalArgumentException Invalid argument passed as parameter.
   *
   */
  public void closeISVApar(AparData aparData, RetainInfo retainCFG) throws IllegalArgumentException, RETAINSDIException
  {
    byte[] rcvBuf = null;
    SdiHeader header = new SdiHeader();

    int cntIndx = 0;
    int numElements = 4;
    int elemLength = 0;
    // The header needs the final length and element count, so both are summed before any byte is
    // written. Base is 256 header bytes, 6 bytes per fixed element, then their data widths: 256 +
    // 24 + 6 + 8 + 7 + 6 = 307.
    int msgLength = 256 + (numElements * 6) + 6 + 8 + 7 + 6;  // header+elements+len elements+maxsignon+password+apar_number+last_alter
    // There are no argument checks here, so a null AparData or comments array ends in a
    // NullPointerException.
    int numComments = aparData.getComments().length;
    // Runs numComments + 1 times; the extra pass covers the CONST_COMMENTSLINE1 heading written
    // ahead of the comments. With two comment lines msgLength becomes 307 + 3 * 70 = 517 and
    // numElements becomes 7.
    for (cntIndx = 0; cntIndx <= numComments; cntIndx++)
    {
      elemLength = 10 + 60;  // each comment line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    // Any element written below must be counted above, or the array is too short and the header's
    // length and count are wrong.
    byte data[] = new byte[msgLength];

    // the 256-byte header is copied in as is, the elements follow it
    System.arraycopy(header.getHeader(retainCFG, msgLength, numElements, "SSCI"), 0, data, 0, 256);
    // addElement returns the offset just past what it wrote, so each call starts where the
    // previous one ended; the call order is the order in the message.
    elemLength = addElement(data, 256, 1236, 6, retainCFG.getID());
    elemLength = addElement(data, elemLength, 1237, 8, retainCFG.getPW());
    elemLength = addElement(data, elemLength, 650, 7, aparData.getAparNum().toUpperCase());
    elemLength = addElement(data, elemLength, 1273, 6, aparData.getLastAlterTime());
    elemLength = addElement(data, elemLength, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
    elemLength = addElement(data, elemLength, 414, 64, aparData.getComments());

    int timeout = retainCFG.getSocketTimeout();
    // These are fields overwritten by every call, so concurrent calls on one instance share them.
    mySignon = retainCFG.getID();
    // Seven spaces of padding make any nonempty password at least 8 characters before it is cut to
    // 8 bytes.
    myPassword = retainCFG.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    // Each password byte is converted to EBCDIC and then lowered by 63; the loop assumes
    // passwordArray holds exactly 8 bytes.
    for (int cnt = 0; cnt < 8; cnt++)
    {
      passwordArray[cnt] = AsciiToEbcdic.asc2ebc(passwordArray[cnt]);
      passwordArray[cnt] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[cnt]) - 63);
    }
    
    // The makeTheCall overload is chosen by getUseIPName alone.
    if (retainCFG.getUseIPName())
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG, false);
    else
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG);

    int errorCode = retainCFG.getReturnCode();
    
    // Any nonzero return code ends in a RETAINSDIException; the reply text is looked up only when
    // the caller asked for it.
    if (errorCode != 0)
    {
    	returnErrorMessage = retainCFG.getReturnErrorMessage();
    	fromBrowser = retainCFG.getReqFromBrowser();
        if (returnErrorMessage)
        {
        	AparData[] erData = getErrorMessage(rcvBuf);
        	if (erData.length > 0)
        	{
        		String message = erData[0].errorMessage.trim();
	    		if (message != null && message.length() != 0)
	    		{
	    		    // Browser requests get the bare message, others get it together with the
	    		    // return code.
	    		    if (fromBrowser)
	    			throw new RETAINSDIException(errorCode, "Message " + message + " from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Returned 1", retainCFG.getNodeName());
	    		    else
	    			throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") - Error message - ("+message + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Returned 2", retainCFG.getNodeName());
	    	    }
	    	    else
	    		throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Not Returned 1", retainCFG.getNodeName());
	        }
        	else
        	    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Not Returned 2", retainCFG.getNodeName());
        }
        
        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeISVApar SSCI", "closeISVApar 1", "Error Message Not Requested", retainCFG.getNodeName());
    }
    

    // With a zero return code the reply is still passed to checkForError.
    checkForError(rcvBuf);
  }


  /**
   * Closes an open SUG APAR (SSCG transaction).
   *
   *
   * @param aparData AparData object with information about the APAR to be closed.
   * You must prespecify the apar_number, time, comments, and possibly the
   * reason code for the SUG.
   *
   * @param aparFlags AparFlags object with information about optional parameters in the aparData
   * object that will be sent.
   *
   * @param retainCFG RetainInfo object holding authorization and reply information.
   * @see com.ibm.retain.sdi.dataflags.AparData
   * @see com.ibm.retain.sdi.dataflags.AparFlags
   * @see com.ibm.retain.sdi.dataflags.RetainInfo
   * @exception RETAINSDIException Error encountered processing APAR.
   * @exception IllegalArgumentException Invalid argument passed as parameter.
   *
   */
  public void closeSUGApar(AparData aparData, AparFlags aparFlags, RetainInfo retainCFG) throws IllegalArgumentException, RETAINSDIException
  {
    byte[] rcvBuf = null;


    if (aparData == null)
      throw new IllegalArgumentException("Null AparData parameter for APAR closeSUGApar");

    // At least one of AparNumFlag and IRISFileSymFlag must be set, and each flag that is set needs
    // its value present.
    if (!aparFlags.AparNumFlag && !aparFlags.IRISFileSymFlag)
      throw new IllegalArgumentException("APAR  closeSUGApar must contain an Apar number or the records IRIS file and symbol");

    if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null))
      throw new IllegalArgumentException("Invalid apar number for APAR  closeSUGApar");

    if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null))
      throw new IllegalArgumentException("Invalid IRIS file sym number for APAR  closeSUGApar");

    if (aparData.getLastAlterTime() == null)
      throw new IllegalArgumentException("Invalid last alter time for APAR closeSUGApar");

    if (aparData.getComments() == null)
      throw new IllegalArgumentException("Invalid comments for APAR closeSUGApar");

    if ((aparFlags.ReasonCodeFlag) && (aparData.getReasonCode() == null))
      throw new IllegalArgumentException("Invalid reason code for APAR closeSUGApar");

    SdiHeader header = new SdiHeader();

// header, SIGNON, PASSWORD, APAR_NUMBER, LAST_ALTER_TIME, COMMENTS

    int cntIndx = 0;
    int numElements = 4;
    int elemLength = 0;
    // Same base as closeISVApar: 307 bytes for the four fixed elements.
    int msgLength = 256 + (numElements * 6) + 6 + 8 + 7 + 6; // header+elements+len elements+maxsignon+password+apar_number+last_alter
    int numComments = aparData.getComments().length;
    // The extra pass again covers the CONST_COMMENTSLINE1 heading line.
    for (cntIndx = 0; cntIndx <= numComments; cntIndx++)
    {
      elemLength = 10 + 60;  // each comment line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    if (aparFlags.ReasonCodeFlag)
    {
      // A one-byte reason code plus its 6-byte element header.
      msgLength += 1 + 6;
      numElements++;
    }

    byte data[] = new byte[msgLength];

    // the 256-byte header is copied in as is, the elements follow it
    System.arraycopy(header.getHeader(retainCFG, msgLength, numElements, "SSCG"), 0, data, 0, 256);
    elemLength = addElement(data, 256, 1236, 6, retainCFG.getID());
    elemLength = addElement(data, elemLength, 1237, 8, retainCFG.getPW());
    elemLength = addElement(data, elemLength, 650, 7, aparData.getAparNum().toUpperCase());
    elemLength = addElement(data, elemLength, 1273, 6, aparData.getLastAlterTime());
    elemLength = addElement(data, elemLength, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
    elemLength = addElement(data, elemLength, 414, 64, aparData.getComments());
    // The reason code goes after the comment lines, and only when it was counted above.
    if (aparFlags.ReasonCodeFlag)
    {
      elemLength = addElement(data, elemLength, 1465, 1, aparData.getReasonCode());
    }

    int timeout = retainCFG.getSocketTimeout();
    mySignon = retainCFG.getID();
    myPassword = retainCFG.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int cnt = 0; cnt < 8; cnt++)
    {
      passwordArray[cnt] = AsciiToEbcdic.asc2ebc(passwordArray[cnt]);
      passwordArray[cnt] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[cnt]) - 63);
    }
    
    if (retainCFG.getUseIPName())
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG, false);
    else
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG);

    int errorCode = retainCFG.getReturnCode();
    
    if (errorCode != 0)
    {
    	returnErrorMessage = retainCFG.getReturnErrorMessage();
    	fromBrowser = retainCFG.getReqFromBrowser();
        if (returnErrorMessage)
        {
        	AparData[] erData = getErrorMessage(rcvBuf);
        	if (erData.length > 0)
        	{
        		String message = erData[0].errorMessage.trim();
	    		if (message != null && message.length() != 0)
	    		{
	    		    if (fromBrowser)
	    			throw new RETAINSDIException(errorCode, "Message " + message + " from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Returned 1", retainCFG.getNodeName());
	    		    else
	    			throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") - Error message - ("+message + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Returned 2", retainCFG.getNodeName());
	    	    }
	    	    else
	    		throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Not Returned 1", retainCFG.getNodeName());
	        }
        	else
        	    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Not Returned 2", retainCFG.getNodeName());
        }
        
        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeSUGApar SSCG", "closeSUGApar 1", "Error Message Not Requested", retainCFG.getNodeName());
    }
    
    checkForError(rcvBuf);
  }

  /**
   * Closes an open DOC APAR (SSCT transaction).
   *
   *
   * @param aparData AparData object with information about the APAR to be closed.
   * You must prespecify the apar_number, time, reason code, items for the problem summary,
   * problem conclusion, srls, and failing level.  The programmer name may be specified, if desired.
   *
   * @param aparFlags AparFlags object with information about optional parameters in the aparData
   * object that will be sent.  The programmer name may also be specified so long as the
   * ProgrammerName flag is 'true'.
   *
   * @param retainCFG RetainInfo object holding authorization and reply information.
   * @see com.ibm.retain.sdi.dataflags.AparData
   * @see com.ibm.retain.sdi.dataflags.AparFlags
   * @see com.ibm.retain.sdi.dataflags.RetainInfo
   * @exception RETAINSDIException Error encountered processing APAR.
   * @exception IllegalArgumentException Invalid argument passed as parameter.
   *
   */


  public void closeDOCApar(AparData aparData, AparFlags aparFlags, RetainInfo retainCFG) throws IllegalArgumentException, RETAINSDIException
  {
     byte[] rcvBuf = null;

//  Sanity checks
     if (aparData == null)
      throw new IllegalArgumentException("Null AparData parameter for APAR closeDOCApar");

     if (!aparFlags.AparNumFlag && !aparFlags.IRISFileSymFlag)
       throw new IllegalArgumentException("APAR closeDOCApar must contain an Apar number or the records IRIS file and symbol");

     if ((aparFlags.AparNumFlag) && (aparData.getAparNum() == null))
       throw new IllegalArgumentException("Invalid apar number for APAR closeDOCApar");

     if ((aparFlags.IRISFileSymFlag) && (aparData.getIrisFileSym() == null))
       throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeDOCApar");

     if (aparData.lastAlterTime == null)
       throw new IllegalArgumentException("Invalid last alter time for APAR closeDOCApar");

     if (aparData.getReasonCode() == null)
       throw new IllegalArgumentException("Invalid reason code for APAR closeDOCApar");

     if (aparData.problemSummary == null)
       throw new IllegalArgumentException("Invalid problem summary for APAR closeDOCApar");

     if (aparData.problemConclusion == null)
       throw new IllegalArgumentException("Invalid problem conclusion for APAR closeDOCApar");

    if (aparData.getSrls() == null)
      throw new IllegalArgumentException("Invalid srls for APAR closeDOCApar");

    // Set by any bad line; a single exception is thrown after every line has been scanned.
    boolean checkSRLSValidity = false;
    String[] dataSrlsArray = aparData.getSrls();
    // A first entry of exactly "NONE" skips all format checks; an empty srls array fails here with
    // ArrayIndexOutOfBoundsException.
    if (!dataSrlsArray[0].equals("NONE"))
    {
      for (int cntSrls = 0; cntSrls < dataSrlsArray.length ; cntSrls++)
      {
       String srlsLine = dataSrlsArray[cntSrls].toUpperCase();
       int srlsPos = 0;
       int srlsLength = srlsLine.length();
 	  // Each SRLS is 10 characters followed by a separator, so a line is n * 11 - 1 long, or n *
 	  // 11 with a trailing separator. "ABCDEFGHIJ KLMNOPQRST" is 21 long and 21 % 11 = 10, so it
 	  // passes; a length of 20 gives 9 and is rejected.
 	  int mod = srlsLength%11;
 	  if (mod != 10 && mod != 0)				// Make sure we have an even multiple of a 10-digit SRLS + space(s)
      {
      	checkSRLSValidity = true;
		}
 	  for (int chkCnt1 = 0; chkCnt1 < srlsLength; chkCnt1 += 11, chkCnt1++)
	  {
	 	// Only an entry with more text after it needs a separator; the last one may end the line.
	 	if (srlsLength > (srlsPos + 11))				// This is not the last on the line
		{
	  	  int nextCnt = srlsPos + 10;					// Position of the expected separator
	  	  // A NUL character counts as a separator as well as a space.
	  	  if (srlsLine.charAt(nextCnt) != ' ' && srlsLine.charAt(nextCnt) != 0)
	  	   checkSRLSValidity = true;
	  	}
	 	srlsPos += 11;
	  }
     }
    }
    
    if (checkSRLSValidity)
     throw new IllegalArgumentException("Invalid SRLS format for APAR closeDOCApar.  Must be multiples of 10 characters each followed by a space except for the last entry in each line.");

    if (aparData.failingLvl == null)
      throw new IllegalArgumentException("Invalid failing level for APAR closeDOCApar");

    if (aparFlags.ProgrammerNameFlag && (aparData.getProgrammerName() == null))
      throw new IllegalArgumentException("Invalid programmer name for APAR closeDOCApar");
// Sane APAR, create the buffer to be sent out

    SdiHeader header = new SdiHeader();

    int cntIndx = 0;
    int numElements = 6;
    int elemLength = 0;

    // Six fixed elements (signon, password, APAR number, last alter time, reason code, failing
    // level): 256 + 36 + 6 + 8 + 7 + 6 + 1 + 3 = 323.
    int msgLength = 256 + (numElements * 6) + 6 + 8 + 7 + 6 + 1 + 3;  // header+elements+len elements+maxsignon+password+apar_number+last_alter+reason+failing_lvl

    int numSRLS = aparData.getSrls().length;
    // Each of the three line sections gets one extra 70-byte slot for its heading constant. For
    // example, two SRLS, three conclusion and four summary lines add (3 + 4 + 5) * 70 = 840 bytes
    // and 12 elements.
    for (cntIndx = 0; cntIndx <= numSRLS; cntIndx++)
    {
      elemLength = 10 + 60;  // each line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    int numSumLines = aparData.getProblemConclusion().length;
    for (cntIndx = 0; cntIndx <= numSumLines; cntIndx++)
    {
      elemLength = 10 + 60;  // each line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    numSumLines = aparData.getProblemSummary().length;
    for (cntIndx = 0; cntIndx <= numSumLines; cntIndx++)
    {
      elemLength = 10 + 60;  // each line element takes 70 bytes
      msgLength += elemLength;
      numElements++;
    }

    if (aparFlags.ProgrammerNameFlag)
    {
      // Thirty bytes of programmer name plus the 6-byte element header.
      msgLength += 6 + 30;
      numElements++;
    }

    byte data[] = new byte[msgLength];
    // the 256-byte header is copied in as is, the elements follow it
    System.arraycopy(header.getHeader(retainCFG, msgLength, numElements, "SSCT"), 0, data, 0, 256);
    elemLength = addElement(data, 256, 1236, 6, retainCFG.getID());
    elemLength = addElement(data, elemLength, 1237, 8, retainCFG.getPW());
    elemLength = addElement(data, elemLength, 650, 7, aparData.getAparNum().toUpperCase());
    elemLength = addElement(data, elemLength, 1273, 6, aparData.getLastAlterTime());

    elemLength = addElement(data, elemLength, 1465, 1, aparData.getReasonCode());

    // Each section's heading constant goes out just before its lines, under the same element id.
    elemLength = addElement(data, elemLength, 1469, 64, SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
    elemLength = addElement(data, elemLength, 1469, 64, aparData.getProblemSummary());

    elemLength = addElement(data, elemLength, 1470, 64, SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
    elemLength = addElement(data, elemLength, 1470, 64, aparData.getProblemConclusion());

    elemLength = addElement(data, elemLength, 1473, 64, SDI_CONSTANTS.CONST_SRLSLINE1);
    elemLength = addElement(data, elemLength, 1473, 64, aparData.getSrls());

    elemLength = addElement(data, elemLength, 1737, 3, aparData.getFailingLvl());

    if (aparFlags.ProgrammerNameFlag)
    {
      // Written last, and only when the flag also added it to the count above.
      elemLength = addElement(data, elemLength, 1458, 30, aparData.getProgrammerName());
    }

    int timeout = retainCFG.getSocketTimeout();

    mySignon = retainCFG.getID();
    myPassword = retainCFG.getPW() + "       ";

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int cnt = 0; cnt < 8; cnt++)
    {
      passwordArray[cnt] = AsciiToEbcdic.asc2ebc(passwordArray[cnt]);
      passwordArray[cnt] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[cnt]) - 63);
    }
    
    if (retainCFG.getUseIPName())
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG, false);
    else
    	rcvBuf = makeTheCall(retainCFG.getNode(), data, header, timeout, retainCFG);

    int errorCode = retainCFG.getReturnCode();
    if (errorCode != 0)
    {
        returnErrorMessage = retainCFG.getReturnErrorMessage();
        fromBrowser = retainCFG.getReqFromBrowser();
        if (returnErrorMessage)
        {
        	AparData[] erData = getErrorMessage(rcvBuf);
        	if (erData.length > 0)
        	{
        		String message = erData[0].errorMessage.trim();
	    		if (message != null && message.length() != 0)
	    		{
	    		    if (fromBrowser)
	    			throw new RETAINSDIException(errorCode, "Message " + message + " from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Returned 1", retainCFG.getNodeName());
	    		    else
	    			throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") - Error message - ("+message + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Returned 2", retainCFG.getNodeName());
	    	    }
	    	    else
	    		throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Not Returned 1", retainCFG.getNodeName());
	        }
        	else
        	    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Not Returned 2", retainCFG.getNodeName());
        }
        
        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ") from AparMgr.closeDOCApar SSCT", "closeDOCApar 1", "Error Message Not Requested", retainCFG.getNodeName());


    }


    checkForError(rcvBuf);
  }

/*
 * Sends APAR requests through the SDI transaction base. The fields below are overwritten on every
 * closeFINApar call rather than set once.
 */
	/**
	* Close a FIN APAR.
	* @param myAparData
	* FIN level APAR details.
	*/
public void closeFINApar(AparData myAparData, AparFlags aparFlags, RetainInfo retainInfo)
		throws IllegalArgumentException, RETAINSDIException
	{
		if (myAparData == null)
		{
			throw new IllegalArgumentException("Null AparData parameter for APAR closeFINApar");
		}

		// At least one of the two identifiers must be flagged, and each flagged one must then be
		// non-null.
		if ((!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag))
		{
			throw new IllegalArgumentException("APAR closeFINApar must contain an Apar number or the records IRIS file and symbol");
		}

		if (aparFlags.AparNumFlag)
		{
			if (myAparData.getAparNum() == null)
			{
				throw new IllegalArgumentException("Invalid apar number for APAR closeFINApar");
			}
		}

		if (aparFlags.IRISFileSymFlag)
		{
			if (myAparData.getIrisFileSym() == null)
			{
				throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeFINApar");
			}
		}

		if (myAparData.lastAlterTime == null)
		{
			throw new IllegalArgumentException("Invalid last alter time for APAR closeFINApar");
		}

		if (myAparData.problemSummary == null)
		{
			throw new IllegalArgumentException("Invalid problem summary for APAR closeFINApar");
		}

		// An empty modules/macros array is rejected here, so the later myArray[0] reads always
		// have an element.
		if (myAparData.modulesMacros.length == 0)
		{
			throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeFINApar");
		}

		String [] myArray;
		String myString;
		StringTokenizer myTokenizer;
		myArray = null;
		myString = null;
		myTokenizer = null;

		myArray = myAparData.getModulesMacros();
		// A first line of exactly "NONE" skips both modules/macros checks. Otherwise every
		// blank-separated token must be at most 8 characters.
		if (myArray[0].equals("NONE"))
		{
			// must be what is expected by NTS
		}
		else
		{
			for (int i=0; i<myArray.length; i++)
			{
				myString = myArray[i];
				myTokenizer = new StringTokenizer(myString);
				while (myTokenizer.hasMoreTokens())
				{
					if (myTokenizer.nextToken().length() > 8)
					{
						throw new IllegalArgumentException("Invalid modulesMacros for APAR closeFINApar.");
					}
				}
			}
		}

		myArray = myAparData.getModulesMacros();
		boolean ModulesMacrosFormatFlag = false;
		// Verify the layout of the modules macros lines
		if (myArray[0].equals("NONE"))
		{
			// must be what is expected by NTS
		}
		else
		{
			String myModulesMacro = null;
			for (int i=0; i<myArray.length; i++)
			{	
				int myNinesPosition = 0;
				int myNinesCount = 0;
				myModulesMacro = myArray[i].toUpperCase();
				// each line's length MOD(9) must be 8 or 0, and every entry but the last
				// must be followed by a space or '\0'
				if (!(((myModulesMacro.length() % 9) == 8) || ((myModulesMacro.length() % 9) == 0)))
				{
					// For example "MODA1234 MODB5678" has length 17, and 17 % 9 = 8, so it passes.
					// A lone 7-character name gives 7 and sets the flag.
					ModulesMacrosFormatFlag = true;
				}
				for (int j=0; j<(myModulesMacro.length());j+=10)
				{
					if (myModulesMacro.length() > (myNinesPosition + 9))
					{	

						if ((myModulesMacro.charAt(myNinesPosition + 8) != ' ') && (myModulesMacro.charAt(myNinesPosition + 8) != '\0'))
						{
							ModulesMacrosFormatFlag = true;
						}
					}
					myNinesPosition = myNinesPosition + 9;
				}
			}
		}

		if (ModulesMacrosFormatFlag == true)
		{
			throw new IllegalArgumentException("Invalid modulesMacros for APAR closeFINApar.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
		}

		if (myAparData.getApplicableComponentLvls() != null)
		{
			// Nine blanks, compared with characters 8 to 16 of each level line.
			String myApplicableComponentLvl = "         ";
			String ApplicableComponentLvl_8 = null;
			String myUpperLvl = null;
			myArray = myAparData.getApplicableComponentLvls();
			boolean invalidFormatFlag = true;
			// One matching line is enough to clear the flag. The layout is 'R' at 0, "PS" at 5-6,
			// 'Y' or 'N' at 7, nine blanks at 8-16 and "UP" at 17-18, with a length under 20, so
			// exactly 19 characters. Upper-casing lets lower-case input match. A line shorter than
			// 17 characters throws StringIndexOutOfBoundsException from substring.
			for (int i=0; i<myArray.length; i++)
			{
				myUpperLvl = myArray[i].toUpperCase();
				ApplicableComponentLvl_8 = (myUpperLvl.substring(8,17));
				if ((myUpperLvl.charAt(0) == 'R') &&
						(myUpperLvl.charAt(5) == 'P') &&
						(myUpperLvl.charAt(6) == 'S') &&
						((myUpperLvl.charAt(7) == 'Y') || (myUpperLvl.charAt(7) == 'N')) &&
						(myUpperLvl.charAt(17) == 'U') &&
						(myUpperLvl.charAt(18) == 'P') &&
						(ApplicableComponentLvl_8.equals(myApplicableComponentLvl)) &&
						(myUpperLvl.length() < 20))
				{
					invalidFormatFlag = false;
				}
			}
			if (invalidFormatFlag)
			{
				throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closeFINApar");
			}

			// From here each optional field must be non-null only when its flag is set. Unflagged
			// fields are neither checked nor sent.
			if (myAparData.getTREL() == null)
			{
				throw new IllegalArgumentException("Invalid test release for APAR closeFINApar");
			}

			if ((aparFlags.CommentsFlag) && (myAparData.getComments() == null))
			{
				throw new IllegalArgumentException("Invalid comments for APAR closeFINApar");
			}

			if ((aparFlags.SystemOutageFlag) && (myAparData.getSystemOutage() == null))
			{
				throw new IllegalArgumentException("Invalid systemOutage for APAR closeFINApar");
			}

			if ((aparFlags.DataLossFlag) && (myAparData.getDataLoss() == null))
			{
				throw new IllegalArgumentException("Invalid dataLoss level for APAR closeFINApar");
			}

			if ((aparFlags.FunctionLossFlag) && (myAparData.getFunctionLoss() == null))
			{
				throw new IllegalArgumentException("Invalid functionLoss level for APAR closeFINApar");
			}

			if ((aparFlags.HiperSwitchesFlag) && (myAparData.getHiperSwitches() == null))
			{
				throw new IllegalArgumentException("Invalid hiperSwitches for APAR closeFINApar");
			}

			if ((aparFlags.MSYSPLEXFlag) && (myAparData.getMSYSPLEX() == null))
			{
				throw new IllegalArgumentException("Invalid MSYSPLEX for APAR closeFINApar");
			}

			if ((aparFlags.PerformanceFlag) && (myAparData.getPerformance() == null))
			{
				throw new IllegalArgumentException("Invalid performance for APAR closeFINApar");
			}

			if ((aparFlags.PervasiveFlag) && (myAparData.getPervasive() == null))
			{
				throw new IllegalArgumentException("Invalid pervasive for APAR closeFINApar");
			}

			if ((aparFlags.SpecAttnFlag) && (myAparData.getSpecAttn() == null))
			{
				throw new IllegalArgumentException("Invalid specialAttention for APAR closeFINApar");
			}


			if ((aparFlags.HiperKeywordFlag) && (myAparData.getHiperKeyword() == null))
			{
				throw new IllegalArgumentException("Invalid hiperKeyword for APAR closeFINApar");
			}

			if ((aparFlags.ProductSpecificFlag) && (myAparData.getProductSpecific() == null))
			{
				throw new IllegalArgumentException("Invalid programmerName for APAR closeFINApar");
			}

			if ((aparFlags.ProgrammerNameFlag) && (myAparData.getProgrammerName() == null))
			{
				throw new IllegalArgumentException("Invalid programmerName for APAR closeFINApar");
			}

			if ((aparFlags.ReasonCodeFlag) && (myAparData.getReasonCode() == null))
			{
				throw new IllegalArgumentException("Invalid reasonCode for APAR closeFINApar");
			}

			if ((aparFlags.SupportCodeFlag) && (myAparData.getSupportCode() == null))
			{
				throw new IllegalArgumentException("Invalid supportCode for APAR closeFINApar");
			}

			if ((aparFlags.TemporaryFixFlag) && (myAparData.getTemporaryFix() == null))
			{
				throw new IllegalArgumentException("Invalid temporaryFix for APAR closeFINApar");
			}

			if ((aparFlags.CircumventionFlag) && (myAparData.getCircumvention() == null))
			{
				throw new IllegalArgumentException("Invalid circumvention for APAR closeFINApar");
			}

			if ((aparFlags.FailingModuleFlag) && (myAparData.getFailingModule() == null))
			{
				throw new IllegalArgumentException("Invalid failingModule for APAR closeFINApar");
			}

			if ((aparFlags.FailingLvlFlag) && (myAparData.getFailingLvl() == null))
			{
				throw new IllegalArgumentException("Invalid failingLevel for APAR closeFINApar");
			}

			if ((aparFlags.NewFunctionFlag) && (myAparData.getNewFunction() == null))
			{
				throw new IllegalArgumentException("Invalid newfunction for APAR closeFINApar");
			}


			if ((aparFlags.InstallabilityFlag) && (myAparData.getInstallability() == null))
			{
				throw new IllegalArgumentException("Invalid installability for APAR closeFINApar");
			}

			if ((aparFlags.ServiceabilityFlag) && (myAparData.getServiceability() == null))
			{
				throw new IllegalArgumentException("Invalid serviceability for APAR closeFINApar");
			}


			if ((aparFlags.SpecAttnPervasiveFlag) && (myAparData.getSpecAttnPervasive() == null))
			{
				throw new IllegalArgumentException("Invalid specialAttentionPervasive for APAR closeFINApar");
			}


			if ((aparFlags.ProductSpecificFlag) && (myAparData.getProductSpecific() == null))
			{
				throw new IllegalArgumentException("Invalid productSpecific for APAR closeFINApar");
			}


			if ((aparFlags.XSystemFlag) && (myAparData.getXSystem() == null))
			{
				throw new IllegalArgumentException("Invalid XSystem for APAR closeFINApar");
			}

			if ((aparFlags.XSystemDataFlag) && (myAparData.getXSystemData() == null))
			{
				throw new IllegalArgumentException("Invalid XSystemData for APAR closeFINApar");
			}

			if ((aparFlags.XSystemHiperSymptomFlag) && (myAparData.getXSystemHiperSymptom() == null))
			{
				throw new IllegalArgumentException("Invalid XSystemHiperSymptom for APAR closeFINApar");
			}


			SdiHeader myHeader = new SdiHeader();

			// As not all elements will be submitted the following is code to establish the rps count
			// and the request length; multi-line fields also carry a line 1 element
			int endOfLinkRpList = 5;
			// 286 is the 256-byte header plus the data of the five elements always sent: 6 (ID) +
			// 8 (password) + 7 (APAR number) + 6 (last alter time) + 3 (test release) = 30. That
			// is why endOfLinkRpList starts at 5.
			int totalInputLength = 286;
			int myLength = 286;
			int i = 0;
		
			// The <= makes one extra pass for the fixed line-1 element sent ahead of the lines.
			// With 2 summary lines, 1 level line, 1 modules line and no flags, this gives 286 +
			// (3+2+2)*64 = 734 bytes of data and 5 + 7 = 12 elements.
			for (i = 0; i <= (myAparData.getProblemSummary()).length; i++)
			{
				myLength = myLength + 64;
				endOfLinkRpList = endOfLinkRpList + 1;
			}
			for (i = 0; i <= (myAparData.getApplicableComponentLvls()).length; i++)
			{
				myLength = myLength + 64;
				endOfLinkRpList = endOfLinkRpList + 1;
			}
			for (i = 0; i <= (myAparData.getModulesMacros()).length; i++)
			{
				myLength = myLength + 64;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.CommentsFlag)
			{
				for (i = 0; i <= (myAparData.getComments()).length; i++)
				{
					myLength = myLength + 64;
					endOfLinkRpList = endOfLinkRpList + 1;
				}
			}

			if (aparFlags.SystemOutageFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.DataLossFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.FunctionLossFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.HiperSwitchesFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.MSYSPLEXFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.PerformanceFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.PervasiveFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			// ProductSpecific is counted twice, here and again further down, because the request
			// appends it twice. Both counts must stay in step with both appends.
			if (aparFlags.ProductSpecificFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.SpecAttnFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.HiperKeywordFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.ProgrammerNameFlag)
			{
				myLength = myLength + 30;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.ReasonCodeFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.SupportCodeFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.TemporaryFixFlag)
			{
				for (i = 0; i <= (myAparData.getTemporaryFix()).length; i++)
				{
					myLength = myLength + 64;
					endOfLinkRpList = endOfLinkRpList + 1;
				}
			}

			if (aparFlags.CircumventionFlag)
			{
				for (i = 0; i <= (myAparData.getCircumvention()).length; i++)
				{
					myLength = myLength + 64;
					endOfLinkRpList = endOfLinkRpList + 1;
				}
			}

			if (aparFlags.FailingModuleFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.FailingLvlFlag)
			{
				myLength = myLength + 3;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.NewFunctionFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.InstallabilityFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.ServiceabilityFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}


			if (aparFlags.SpecAttnPervasiveFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}


			if (aparFlags.ProductSpecificFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.XSystemFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.XSystemDataFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.XSystemHiperSymptomFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}



			// Each element gets six bytes on top of its data. With the example above, 734 + 12*6 =
			// 806. Every addElement call below must be matched by exactly one count above, or the
			// appended offsets will not end at totalInputLength.
			totalInputLength = myLength + (endOfLinkRpList * 6);

			// Now constuct the sscf call with the above gathered data
			byte[] sscfReqMsg = new byte[totalInputLength];

			//Populate sscfReqMsg with required bytes
			//Get the header built and copy into SscfReqMsg byte array

			byte[] sscfHeaderArray = myHeader.getHeader(retainInfo,
					totalInputLength,
					endOfLinkRpList,
					"SSCF");

			int offSet = 0;

			// getHeader must return at least 256 bytes, and the header fills the first 256 bytes
			// of the request.
			System.arraycopy(sscfHeaderArray, 0,
					sscfReqMsg, offSet,
					256);
			offSet = 256 + offSet;

			// Elements go in a fixed order. First come the fixed elements, then each multi-line
			// field as its line-1 constant followed by its lines, then the flagged single-value
			// fields.
			offSet = addElement(sscfReqMsg,
					offSet,	
					1236,			
					(byte)6,					
					retainInfo.getID());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1237,			
					(byte)8,					
					retainInfo.getPW());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					650,			
					(byte)7,					
					myAparData.getAparNum().toUpperCase());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1273,			
					(byte)6,					
					myAparData.getLastAlterTime());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1469,			
					(byte)64,					
					SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1469,			
					(byte)64,					
					myAparData.getProblemSummary());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1472,			
					(byte)64,					
					SDI_CONSTANTS.CONST_MODULESMACROSLINE1);			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1472,			
					(byte)64,					
					myAparData.getModulesMacros());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1475,			
					(byte)64,					
					SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1475,			
					(byte)64,					
					myAparData.getApplicableComponentLvls());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1716,			
					(byte)3,					
					myAparData.getTREL());			
			if (aparFlags.CommentsFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						414,			
						(byte)64,					
						SDI_CONSTANTS.CONST_COMMENTSLINE1);			
				offSet = addElement(sscfReqMsg,
						offSet,	
						414,			
						(byte)64,					
						myAparData.getComments());			
			}
			if (aparFlags.SystemOutageFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						425,			
						(byte)1,					
						myAparData.getSystemOutage());			
			}
			if (aparFlags.DataLossFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						426,			
						(byte)1,					
						myAparData.getDataLoss());			
			}
			if (aparFlags.FunctionLossFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						427,			
						(byte)1,					
						myAparData.getFunctionLoss());			
			}
			// HiperKeyword, ProductSpecific (first copy), ProgrammerName, XSystemData and
			// XSystemHiperSymptom are trimmed before sending. The other fields go as stored.
			if (aparFlags.HiperKeywordFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						442,			
						(byte)8,					
						(myAparData.getHiperKeyword()).trim());
			}
			if (aparFlags.HiperSwitchesFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						428,			
						(byte)1,					
						myAparData.getHiperSwitches());			
			}
			if (aparFlags.MSYSPLEXFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						3892,			
						(byte)1,					
						myAparData.getMSYSPLEX());			
			}
			if (aparFlags.PerformanceFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						429,			
						(byte)1,					
						myAparData.getPerformance());			
			}
			if (aparFlags.PervasiveFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						431,			
						(byte)1,					
						myAparData.getPervasive());			
			}
			if (aparFlags.SpecAttnFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						437,			
						(byte)1,					
						myAparData.getSpecAttn());			
			}
			if (aparFlags.ProductSpecificFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1990,			
						(byte)8,					
						(myAparData.productSpecific).trim());
			}
			if (aparFlags.ProgrammerNameFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1458,			
						(byte)30,					
						(myAparData.getProgrammerName()).trim());
			}
			if (aparFlags.ReasonCodeFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1465,			
						(byte)1,					
						myAparData.getReasonCode());			
			}
			if (aparFlags.SupportCodeFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1466,			
						(byte)8,					
						myAparData.getSupportCode());			
			}
			if (aparFlags.TemporaryFixFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1471,			
						(byte)64,					
						SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);			
				offSet = addElement(sscfReqMsg,
						offSet,	
						1471,			
						(byte)64,					
						myAparData.getTemporaryFix());			
			}
			if (aparFlags.CircumventionFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1476,			
						(byte)64,					
						SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);			
				offSet = addElement(sscfReqMsg,
						offSet,	
						1476,			
						(byte)64,					
						myAparData.getCircumvention());			
			}
			if (aparFlags.FailingModuleFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1736,			
						(byte)8,					
						myAparData.getFailingModule());			
			}
			if (aparFlags.FailingLvlFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1737,			
						(byte)3,					
						myAparData.getFailingLvl());			
			}
			if (aparFlags.NewFunctionFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1986,			
						(byte)15,					
						myAparData.getNewFunction());			
			}
			if (aparFlags.InstallabilityFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1987,			
						(byte)15,					
						myAparData.getInstallability());			
			}
			if (aparFlags.ServiceabilityFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1988,			
						(byte)15,					
						myAparData.getServiceability());			
			}
			if (aparFlags.SpecAttnPervasiveFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1989,			
						(byte)15,					
						myAparData.getSpecAttnPervasive());			
			}
			if (aparFlags.ProductSpecificFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1990,			
						(byte)8,					
						myAparData.getProductSpecific());			
			}
			if (aparFlags.XSystemFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1991,			
						(byte)15,					
						myAparData.getXSystem());			
			}
			if (aparFlags.XSystemDataFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						430,			
						(byte)1,					
						(myAparData.getXSystemData()).trim());
			}
			if (aparFlags.XSystemHiperSymptomFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1992,			
						(byte)1,					
						(myAparData.getXSystemHiperSymptom()).trim());
			}

		
			int sscfSocketTimeOut = retainInfo.getSocketTimeout();

			mySignon = retainInfo.getID();
			// Seven blanks are appended so that even a one-character password fills the 8 bytes
			// taken next.
			myPassword = retainInfo.getPW() + "       ";

			signonArray = ByteHelper.StringToBytes(mySignon, 6);
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);
			passwordArray = ByteHelper.StringToBytes(myPassword, 8);

			// Each of the 8 password bytes is converted to EBCDIC and then lowered by 63.
			for (i = 0; i < 8; i++)
			{
				passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
				passwordArray[i] = ByteHelper.ByteFromIntLow((ByteHelper.IntFromByte(passwordArray[i]) - 63));
			}

			byte[] sscfRespMsg;
			// When getUseIPName is set, the six-argument makeTheCall is used with false as its
			// last argument. Otherwise the five-argument form is used.
			if (retainInfo.getUseIPName())
			{
				sscfRespMsg = makeTheCall(retainInfo.getNode(),
						sscfReqMsg,
						myHeader,
						sscfSocketTimeOut,
						retainInfo,
						false);
			}
			else
			{
				sscfRespMsg = makeTheCall(retainInfo.getNode(),
						sscfReqMsg,
						myHeader,
						sscfSocketTimeOut,
						retainInfo);
			}

			// The outcome is read from retainInfo's return code after the call, not from the
			// response bytes. Only code 0 hands the response to checkForError.
			int returnCode = 0;
			returnCode = retainInfo.getReturnCode();

			if (returnCode == 0)
			{
				checkForError(sscfRespMsg);
			}
			else
			{
				// get error message code 
				returnErrorMessage = retainInfo.getReturnErrorMessage();
				fromBrowser = retainInfo.getReqFromBrowser();

				String myErrorMessage;

				// Every path for a nonzero return code throws RETAINSDIException. The message text
				// is fetched only when getReturnErrorMessage is set, and the browser form of the
				// message leaves out the numeric code.
				if (returnErrorMessage)
				{
					AparData [] myError =  getErrorMessage(sscfRespMsg);
					// test an error message was returned
					if (myError.length > 0)
					{
						myErrorMessage = (myError[0].errorMessage).trim();
						if ((myErrorMessage != null) &&
								myErrorMessage.length() != 0)
						{
							if (fromBrowser)
							{
								throw new RETAINSDIException(returnCode,
										"Message " +
										myErrorMessage +
										" from AparMgr.closeFINApar SSCF",
										"closeFINApar 1",
										"Error Message Returned 1",
										retainInfo.getNodeName());
							}
							else
							{
								throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode +
										") - Error message - (" +
										myErrorMessage +
										") from AparMgr.closeFINApar SSCF",
										"closeFINApar 1",
										"Error Message Returned 2",
										retainInfo.getNodeName());
							}
						}
						else
						{


							throw new RETAINSDIException(returnCode,
									"Return Code (" +
									returnCode +
									") from AparMgr.closeFINApar SSCF",
									"closeFINApar 1",
									"Error Message Not Returned 1",
									retainInfo.getNodeName());
						}

					}
					else
					{


						throw new RETAINSDIException(returnCode,
								"Return Code (" +
								returnCode +
								") from AparMgr.closeFINApar SSCF",
								"closeFINApar 1",
								"Error Message Not Returned 2",
								retainInfo.getNodeName());

					}
				}
				else
				{


					throw new RETAINSDIException(returnCode,
							"Return Code (" +
							returnCode +
							") from AparMgr.closeFINApar SSCF",
							"closeFINApar 1",
							"Error Message Not Requested",
							retainInfo.getNodeName());

				}
			}
		}
		else
		{
			// This is reached when getApplicableComponentLvls is null. A missing level list gets
			// the same message as a malformed one, and no request is sent.
			throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closeFINApar");
		}
	}

	/*
	 * Builds and sends the SSCP request that closes a PER APAR. The signon, password and check fields
	 * below are instance state that each call to closePERApar overwrites.
	 */
	/**
	 * Closes a PER APAR in RETAIN through an SSCP transaction.
	 * Parameters:
	 *   AparData -- The APAR data to send.
	 *   AparFlags -- These values are used by the transaction to know what fields are included
	 *                in the call.
	 *   RETAINInfo -- A RETAINInfo object passed from the RETAINConnect methods.
	 * Throws IllegalArgumentException when required data is missing or badly formatted and
	 * RETAINSDIException when RETAIN returns a non-zero return code.
	 */

	public void closePERApar(AparData perApar, AparFlags flags, RetainInfo retainInfo) 
	                             throws IllegalArgumentException, RETAINSDIException {

		String[] myLines;
		String  myErrorMessage = "";
		// Check the data
		// Validates the perApar object is not null
		if (perApar == null) {
			// The checks form one else-if chain, so only the first missing field is reported.
			throw new IllegalArgumentException("Null AparData parameter for APAR closePERApar");
		// Validates fix release is not null
		} else if (perApar.committedFixRelease == null) {
 	  		throw new IllegalArgumentException("Invalid committedFixRelease for APAR closePERApar");
		// Validates at least one means of identifying the APAR is available
 	  	} else if (flags.AparNumFlag == false && flags.IRISFileSymFlag == false) { 
  	   		throw new IllegalArgumentException("APAR closePERApar must contain an Apar number " +
  	   		 		                    "or the records IRIS file and symbol");
  	   	// Validates apar number was supplied if flag was set
  	   	} else if (flags.AparNumFlag == true && perApar.getAparNum() == null) {
   			throw new IllegalArgumentException("Invalid apar number for APAR closePERApar");
  	   	// Validates IRIS file and symbol were supplied if flag was set
  		} else if (flags. IRISFileSymFlag == true  && perApar.getIrisFileSym() == null) {
   			 throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closePERApar");
  	   	} else if (perApar.lastAlterTime == null) {
   			throw new IllegalArgumentException("Invalid last alter time for APAR closePERApar");
  	   	// Validates reason code was supplied
  	   	} else if (perApar.getReasonCode() == null) {
   			throw new IllegalArgumentException("Invalid reasonCode for APAR closePERApar");
  	   	// Validates support code
  	   	} else if (perApar.getSupportCode() == null) {
   			throw new IllegalArgumentException("Invalid supportCode for APAR closePERApar");
  	   	// Validates problem summary was supplied
  	   	} else if (perApar.problemSummary == null) {
   			throw new IllegalArgumentException("Invalid problem summary for APAR closePERApar");
  	   	// Validates problem conclusion was supplied
  	   	} else if (perApar.problemConclusion == null) {
   			throw new IllegalArgumentException("Invalid problem conclusion for APAR closePERApar");
  	   	// Validates modules macros was supplied
  	   	} else if (perApar.getModulesMacros() == null) {
  	   		throw new IllegalArgumentException("Invalid APARs modules macros for APAR closePERApar");
  	   	} else {
            // Checks each entry in the modulesmacros
            myLines = perApar.getModulesMacros();

            StringTokenizer tokenizer;
            String myLine;
            // The array must hold at least one line. If the first line is "NONE", every line is
            // skipped, including any later ones.
            if (myLines[0].equals("NONE") == false) {	
           		for (int i = 0; i < myLines.length; i++) {
               		myLine = myLines[i];
                	tokenizer = new StringTokenizer(myLine);
                	// Makes sure each token is 8 characters or less
                	while (tokenizer.hasMoreTokens()) {
                	   	// StringTokenizer splits on any whitespace, so this limits each word to 8
                	   	// characters, not each fixed slot.
                	   	if (tokenizer.nextToken().length() > 8) {
                	   		throw new IllegalArgumentException("Invalid modulesMacros for APAR closePERApar.");
                	   	}
                	}
            	}
            }
            /*
             * Each line holds entries of 8 characters, each followed by a blank
             * except for the last entry in the line.
             */
            
            String[] modulesMacros = perApar.getModulesMacros();
            String temp;
            boolean badFormat = false;
            if (modulesMacros[0].equals("NONE") == false) { 
            	for (int i = 0; i < modulesMacros.length; i++) {
            		temp = modulesMacros[i].toUpperCase();
            		int start = 0;
            		int offset = 0;
            		// Make sure the string length is a multiple of 9, or one short of it
            		offset = temp.length() % 9;
            		if (offset != 8 && offset != 0) {
            			badFormat = true;
            		}
            		// Check each 9 character sequence to make sure
            		// there is a whitespace in character position 9.
            		for (int j = 0; j < temp.length(); j += 9, j++) {
            			// Don't check last sequence, as it is not required to have a white space.
            			if (temp.length() > start + 9) {
            				// A NUL character is accepted as a separator as well as a blank.
            				if (temp.charAt(start + 8) != ' ' && temp.charAt(start + 8) != 0) 
            					badFormat = true;
            			}
            			start+=9;
            		}
            	}
            }
            // The flag covers all lines, so one bad line rejects the whole array.
            if (badFormat == true) {
        			throw new IllegalArgumentException("Invalid modulesMacros format for APAR closePERApar.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
            }
            
            // Check each entry in the srls
            // Initialize the error flag.
            badFormat = false;
            // The same layout rule as modulesMacros, with 10-character entries and an 11-character
            // stride.
            myLines = perApar.getSrls();
            if (myLines[0].equals("NONE") == false) { 
                temp = null;
	            // Check each srls line for errors
        		for (int i = 0; i < myLines.length; i++) {
            		temp = myLines[i].toUpperCase();
            		int start = 0;
            		int offset = 0;
            		// Make sure the string length is a multiple of 11, or one short of it
            	    offset = temp.length() % 11;
            		if (offset != 10 && offset != 0) {
            			badFormat = true;
            		}
            		// Check each 11 character sequence to make sure
            		// there is a whitespace in character position 11.
            		for (int j = 0; j < temp.length(); j += 11, j++) {
            			// Don't check last sequence, as it is not required to have a white space.
            			if (temp.length() > start + 11) {
            				// Position 10 of each 11-character slot must be a blank or NUL.
            				if (temp.charAt(start + 10) != ' ' && 
            				    temp.charAt(start + 10) != 0) 
            					badFormat = true;
            			}
            			start+=11;
            		}
            	}
        		
            }
            if (badFormat == true) {
        			throw new IllegalArgumentException("Invalid SRLS format for APAR closePERApar.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
            }
            
            // Checks each entry in the Applicable Components Level (one component level per line)
            if (perApar.getApplicableComponentLvls() == null) {
            	throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closePERApar");
            } else {
            myLine = null;
            myLines = perApar.getApplicableComponentLvls();
            /*
             * A line is valid when it reads R????PS followed by Y or N, nine spaces
             * and UP (19 characters in all). At least one valid line is required.
             */
            badFormat = true;
            for (int j = 0; j < myLines.length; j++ ) {
	            myLine = myLines[j].toUpperCase();
	            // Characters 8 to 16 must equal mySpaces. Together with charAt(18) and the length
	            // test below, a line must be exactly 19 characters. For example "R1234PSY" + nine
	            // blanks + "UP" passes; characters 1 to 4 are not checked.
	            myCheckSpaces = myLine.substring(8, 17);
	            if ((myLine.charAt(0) == 'R') &&
	            		(myLine.charAt(5) == 'P') &&
	            		(myLine.charAt(6) == 'S') &&
	            		((myLine.charAt(7) == 'Y') || 
	            			(myLine.charAt(7) == 'N')) &&
	            		(myLine.charAt(17) == 'U') &&
	            		(myLine.charAt(18) == 'P') &&
	            		(myCheckSpaces.equals(mySpaces)) &&
	            		(myLine.length() < 20)) {
	            	badFormat = false;
	            }
            }
            if (badFormat == true) {
            	throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closePERApar");
            }
            }
 	    // Validates failingModule was supplied if flag was set
   		if (flags.FailingModuleFlag == true && perApar.getFailingModule() == null) {
   			throw new IllegalArgumentException("Invalid failingModule for APAR closePERApar");
   		// Validates failingLvl was supplied if flag was set
   		} else if (flags.FailingLvlFlag == true && perApar.getFailingLvl() == null) {
  			throw new IllegalArgumentException("Invalid failingLevel for APAR closePERApar");
   		// Validates systemOutage was supplied if flag was set
   		} else if (flags.SystemOutageFlag == true && perApar.getSystemOutage() == null) {
  			throw new IllegalArgumentException("Invalid systemOutage for APAR closePERApar");
   		// Validates dataLoss was supplied if flag was set
   		} else if (flags.DataLossFlag == true && perApar.getDataLoss() == null) {
  			throw new IllegalArgumentException("Invalid dataLoss level for APAR closePERApar");
   		// Validates functionLoss was supplied if flag was set
    	} else if (flags.FunctionLossFlag == true && perApar.getFunctionLoss() == null) {
    		throw new IllegalArgumentException("Invalid functionLoss level for APAR closePERApar");
   		// Validates performance was supplied if flag was set
		} else if (flags.PerformanceFlag == true && perApar.getPerformance() == null) {
  			throw new IllegalArgumentException("Invalid performance for APAR closePERApar");
     	// Validates pervasive was supplied if flag was set
		} else if (flags.PervasiveFlag == true && perApar.getPervasive() == null) {
  			throw new IllegalArgumentException("Invalid pervasive for APAR closePERApar");
     	// Validates specialAttention was supplied if flag was set
		} else if (flags.SpecAttnFlag == true && perApar.getSpecAttn() == null) {
  			throw new IllegalArgumentException("Invalid specialAttention for APAR closePERApar");
     	// Validates hiperKeyword was supplied if flag was set
		} else if (flags.HiperKeywordFlag == true && perApar.getHiperKeyword() == null) {
  			throw new IllegalArgumentException("Invalid hiperKeyword for APAR closePERApar");
     	// Validates hiperSwitches was supplied if flag was set
		} else if (flags.HiperSwitchesFlag == true && perApar.getHiperSwitches() == null) {
  			throw new IllegalArgumentException("Invalid hiperSwitches for APAR closePERApar");
     	// Validates programmerName was supplied if flag was set
		} else if (flags.ProgrammerNameFlag == true && perApar.getProgrammerName() == null) {
  			throw new IllegalArgumentException("Invalid programmerName for APAR closePERApar");
     	// Validates temporaryFix was supplied if flag was set
		} else if (flags.TemporaryFixFlag == true && perApar.getTemporaryFix() == null) {
  			throw new IllegalArgumentException("Invalid temporaryFix for APAR closePERApar");
     	// Validates circumvention was supplied if flag was set
		} else if (flags.CircumventionFlag == true && perApar.getCircumvention() == null) {
  			throw new IllegalArgumentException("Invalid circumvention for APAR closePERApar");
		// Validates newFunction was supplied if flag was set
		} else if (flags.NewFunctionFlag == true && perApar.getNewFunction() == null) {
  			throw new IllegalArgumentException("Invalid newfunction for APAR closePERApar");
     	// Validates installability was supplied if flag was set
		} else if (flags.InstallabilityFlag == true && perApar.getInstallability() == null) {
  			throw new IllegalArgumentException("Invalid installability for APAR closePERApar");
     	// Validates serviceability was supplied if flag was set
		} else if (flags.ServiceabilityFlag == true && perApar.getServiceability() == null) {
  			throw new IllegalArgumentException("Invalid serviceability for APAR closePERApar");
     	// Validates specialAttentionPervasive was supplied if flag was set
		} else if (flags.SpecAttnPervasiveFlag == true && perApar.getSpecAttnPervasive() == null) {
  			throw new IllegalArgumentException("Invalid specialAttentionPervasive for APAR closePERApar");
     	// Validates productSpecific was supplied if flag was set
		} else if (flags.ProductSpecificFlag == true && perApar.getProductSpecific() == null) {
  			throw new IllegalArgumentException("Invalid productSpecific for APAR closePERApar");
     	// Validates XSystem was supplied if flag was set
		} else if (flags.XSystemFlag == true && perApar.getXSystem() == null) {
  			throw new IllegalArgumentException("Invalid XSystem for APAR closePERApar");
     	// Validates XSystemData was supplied if flag was set
		} else if (flags.XSystemDataFlag == true && perApar.getXSystemData() == null) {
  			throw new IllegalArgumentException("Invalid XSystemData for APAR closePERApar");
     	// Validates XSystemHiperSymptom was supplied if flag was set
		} else if (flags.XSystemHiperSymptomFlag == true && perApar.getXSystemHiperSymptom() == null) {
  			throw new IllegalArgumentException("Invalid XSystemHiperSymptom for APAR closePERApar");
      		
        } else {
            // Declare object to store SDI Transaction header info
            SdiHeader mySdiHeader = new SdiHeader();
    	    // The first 256 bytes of completeBuffer are the SDI header.
    	    int headerLength = 256;
    		// 306 = 256 header bytes + 50 data bytes for the 9 elements always sent. The 50 bytes
    		// are signon 6, password 8, AparNum 7, release 3, alter time 6, reason 1, support 8,
    		// failing module 8 and failing level 3.
    		int totalSize = 306;
    		int numElements = 9; // Constant element that we always send
    	    /*
    		 * Determine size of message
    		 */
    		// Sum the known segments
    		for (int i = 0; i <= perApar.getSrls().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getProblemConclusion().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getProblemSummary().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getApplicableComponentLvls().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getModulesMacros().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		// Add lines for optional values
    		if (flags.SystemOutageFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.DataLossFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.FunctionLossFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.PerformanceFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.PervasiveFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.SpecAttnFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.HiperKeywordFlag == true) {
    			totalSize += 8;
    			numElements++;
    		}
    		if (flags.HiperSwitchesFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.ProgrammerNameFlag == true) {
    			totalSize += 30;
    			numElements++;
    		}
    		if (flags.TemporaryFixFlag == true) {
    			// Sized like the other multi-line fields: a constant first line plus each data
    			// line.
    			for (int i = 0; i <= perApar.getTemporaryFix().length; i++) {
    				totalSize += 64;
    				numElements++;
    			}
    		}
    		if (flags.CircumventionFlag == true) {
    			for (int i = 0; i <= perApar.getCircumvention().length; i++) {
    				totalSize += 64;
    				numElements++;
    			}
    		}
    		if (flags.NewFunctionFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.InstallabilityFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.ServiceabilityFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.SpecAttnPervasiveFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.ProductSpecificFlag == true) {
    			totalSize += 8;
    			numElements++;
    		}
    		if (flags.XSystemFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.XSystemDataFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.XSystemHiperSymptomFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		// Each element adds 6 bytes beyond its data. With one line in each of the five
    		// required arrays and no optional flags, numElements = 9 + 5 × 2 = 19 and totalSize =
    		// 306 + 640 + 114 = 1060.
    		totalSize += numElements * 6;
    		byte[] completeBuffer = new byte[totalSize];
    		
    	// Build the request to be sent to SSCP

    	int currentElement = 0;
  	
    	/*
    	 * Start creating the comm buffer
    	 * Create the header
    	 */
    	int offset = currentElement;
    	// The header embeds totalSize and numElements, so both must be final before this point.
    	// Adding an element later without counting it here makes the header wrong.
    	System.arraycopy(mySdiHeader.getHeader(retainInfo, totalSize, numElements, "SSCP"), 
    			0, completeBuffer, offset, headerLength);
    	/* 
    	 * Create Request Block
    	 */
    	currentElement += headerLength;
    	// Each addElement call writes at currentElement and returns the next free offset. Element
    	// order follows the sequence of calls below.
    	offset = addElement(completeBuffer,
						currentElement, 
						1236,
						6, 
						retainInfo.getID()); // Signon ID

		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1237,
						8, 
						retainInfo.getPW()); // PW

		currentElement = offset;
		// Only the APAR number is sent here. The IRIS file and symbol are validated above but not
		// added to the buffer.
		offset = addElement(completeBuffer,
						currentElement, 
						650,
						7, 
						perApar.getAparNum().toUpperCase()); // AparNum
		
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						218,
						3, 
						perApar.getCommittedFixRelease());
		currentElement = offset;
		offset = addElement(completeBuffer,
				currentElement, 
				1273,
				6, 
				perApar.getLastAlterTime());
				
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1465,
						1, 
						perApar.getReasonCode().trim()); // reasonCode
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1466,
						8, 
						perApar.getSupportCode().trim()); // support code
		currentElement = offset;
		// The constant first line and the caller's lines share element 1469. This pairing is why
		// the sizing loops count length + 1 elements.
		offset = addElement(completeBuffer,
						currentElement, 
						1469,
						64, 
						SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1); // problemSummaryLine1
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1469,
						64, 
						perApar.getProblemSummary()); // problemSummaryLine1
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1470,
						64, 
						SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1); // problemConclusion
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1470,
						64, 
						perApar.getProblemConclusion()); // problemConclusion
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1472,
						64, 
						SDI_CONSTANTS.CONST_MODULESMACROSLINE1); // modulesMacros
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1472,
						64, 
						perApar.getModulesMacros()); // modulesMacros
		currentElement = offset;

		// create the first line for our srls which is a constant.
		offset = addElement(completeBuffer,
						currentElement, 
						1473,
						64, 
						SDI_CONSTANTS.CONST_SRLSLINE1); // srls
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1473,
						64, 
						perApar.getSrls()); // srls
		currentElement = offset;

		// create the first line for our applicable component levels which is a constant.
		offset = addElement(completeBuffer,
						currentElement, 
						1475,
						64, 
						SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1); // ApplicableComponentLvls
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1475,
						64, 
						perApar.getApplicableComponentLvls()); // ApplicableComponentLvls
		currentElement = offset;

		// The failing module and failing level are always sent and are part of the fixed 50 bytes.
		// Their flags only control whether null is rejected above.
		offset = addElement(completeBuffer,
						currentElement, 
						1736,
						8, 
						perApar.getFailingModule()); // failingModule
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1737,
						3, 
						perApar.getFailingLvl()); // failing level
		currentElement = offset;

		if (flags.SystemOutageFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							425,
							1, 
							perApar.getSystemOutage()); // system outage
			currentElement = offset;
		}
		if (flags.DataLossFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							426,
							1, 
							perApar.getDataLoss()); // dataloss
			currentElement = offset;
		}
		if (flags.FunctionLossFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							427,
							1, 
							perApar.getFunctionLoss()); // function loss
			currentElement = offset;
		}
		// hiperSwitches is sent before performance, unlike the order of the validation and sizing
		// steps.
		if (flags.HiperSwitchesFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							428,
							1, 
							perApar.getHiperSwitches()); // hiper switches
			currentElement = offset;
		}
		if (flags.PerformanceFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							429,
							1, 
							perApar.getPerformance()); // performance
			currentElement = offset;
		}
		if (flags.PervasiveFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							431,
							1, 
							perApar.getPervasive()); // Pervasive
			currentElement = offset;
		}
		if (flags.SpecAttnFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							437,
							1, 
							perApar.getSpecAttn()); // Special attention
			currentElement = offset;
		}
		// The length passed here must match the 8 bytes counted for this field in the sizing step.
		// ProgrammerName below likewise must match its 30.
		if (flags.HiperKeywordFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							442,
							8, 
							perApar.getHiperKeyword().trim()); // HIPER keyword
			currentElement = offset;
		}
		if (flags.ProgrammerNameFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1458,
							30, 
							perApar.getProgrammerName().trim()); // programmername
			currentElement = offset;
		}
		// Both elements use 1471, matching the length + 1 count in the sizing step.
		if (flags.TemporaryFixFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1471,
							64, 
							SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1); // Temporary Fix Line 1
			currentElement = offset;
			offset = addElement(completeBuffer,
							currentElement, 
							1471,
							64, 
							perApar.getTemporaryFix()); // Temporary Fix Line 1
			currentElement = offset;
		}
		if (flags.CircumventionFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1476,
							64, 
							SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1); // Circumvention Line 1
			currentElement = offset;
			offset = addElement(completeBuffer,
							currentElement, 
							1476,
							64, 
							perApar.getCircumvention()); // Circumvention Line 1
			currentElement = offset;
		}
		if (flags.NewFunctionFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1986,
							15, 
							perApar.getNewFunction()); // New Function
			currentElement = offset;
		}
		if (flags.InstallabilityFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1987,
							15, 
							perApar.getInstallability()); // Installability
			currentElement = offset;
		}
		if (flags.ServiceabilityFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1988,
							15, 
							perApar.getServiceability()); // serviceability
			currentElement = offset;
		}
		if (flags.SpecAttnPervasiveFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1989,
							15, 
							perApar.getSpecAttnPervasive()); // Special attention pervasive
			currentElement = offset;
		}
		if (flags.ProductSpecificFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1990,
							8, 
							perApar.getProductSpecific()); // product specific
			currentElement = offset;
		}
		if (flags.XSystemFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1991,
							15, 
							perApar.getXSystem()); // X-System
			currentElement = offset;
		}
		if (flags.XSystemDataFlag == true) {
			// XSystemData uses element 430, outside the 1986 to 1992 range used by its neighbours.
			offset = addElement(completeBuffer,
							currentElement, 
							430,
							1, 
							perApar.getXSystemData().trim()); // XSystemData
			currentElement = offset;
		}
		if (flags.XSystemHiperSymptomFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1992,
							1, 
							perApar.getXSystemHiperSymptom().trim()); // XSystemHiperSymptom
			currentElement = offset;
		}
		int mySocketTimeout;
		mySocketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();
		// Pad the password so that it fills 8 bytes
		myPassword = retainInfo.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		// The signon is converted to EBCDIC as a whole array, and the password byte by byte below.
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		byte tempByte;
		for (int i = 0; i < 8; i++) {
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			// After the EBCDIC conversion, 63 is subtracted from each password byte and
			// ByteFromIntLow keeps the result as a byte.
			tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
			passwordArray[i] = tempByte;
		}
		
		byte[] receivedBytes;
		// Depending on whether the IP address or the IP name was supplied makeTheCall is called.
		if (retainInfo.getUseIPName() == true) 
			receivedBytes = makeTheCall(retainInfo.getNode(), completeBuffer,
			        		mySdiHeader, mySocketTimeout, retainInfo, false);
		else 
			receivedBytes = makeTheCall(retainInfo.getNode(), completeBuffer,
			        		mySdiHeader, mySocketTimeout, retainInfo);					
			// if the return code indicates a failure get the error message if 
			// it was requested, otherwise return the error code.
			int myReturnCode = retainInfo.getReturnCode ();
			// Every non-zero path throws. The last argument string tells the paths apart: message
			// returned (browser or not), message empty, no message entries, or message not
			// requested.
			if (myReturnCode != 0) {
				returnErrorMessage = retainInfo.getReturnErrorMessage ();
				fromBrowser = retainInfo.getReqFromBrowser ();
				
				if (returnErrorMessage) {
					// An empty array from getErrorMessage leads to "Error Message Not Returned 2".
					AparData parms[] = getErrorMessage(receivedBytes);
					if (parms.length > 0 ) {
					myErrorMessage = parms[0].errorMessage.trim ();
					if (myErrorMessage != null && myErrorMessage.length() != 0) {
						// Throw a specific exception for the web applications.
						if (fromBrowser) 
				    		throw new RETAINSDIException(myReturnCode, 
				    						"Message " +
				    						myErrorMessage +
				    						" from AparMgr.closePERApar SSCP",
				    		       "closePERApar 1", 
				    		       "Error Message Returned 1", retainInfo.getNodeName ());
				    	else
							throw new RETAINSDIException(myReturnCode, 
										"Return Code (" +
										myReturnCode +
										") - Error message - (" +
										myErrorMessage +
										") from AparMgr.closePERApar SSCP",
							       "closePERApar 1", 
							       "Error Message Returned 2",  retainInfo.getNodeName ());
					}
					else
						throw new RETAINSDIException(myReturnCode, 
			    				        "Return Code (" +
			    				        myReturnCode +
			    				        ") from AparMgr.closePERApar SSCP",
		    					        "closePERApar 1", 
		    					        "Error Message Not Returned 1",  retainInfo.getNodeName ());
					}
					else
						throw new RETAINSDIException(myReturnCode, 
							                   "Return Code (" +
							                   myReturnCode +
							                   ") from AparMgr.closePERApar SSCP",
								               "closePERApar 1", 
								               "Error Message Not Returned 2",  retainInfo.getNodeName ());
					
				}
				else
					throw new RETAINSDIException(myReturnCode, 
				    				   "Return Code (" +
				    				   myReturnCode +
				    				   ") from AparMgr.closePERApar SSCP",
				    				   "closePERApar 1", 
				    				   "Error Message Not Requested",  retainInfo.getNodeName ());
			}
			// Reached only when the return code is 0, because every other path has already thrown.
			checkForError(receivedBytes);
        }
  	   	}
	}

	/*
	*
	* 	AparMgr is an API provided for Java programmers to access the APAR functions
	* 	of the RETAIN service.
	*
	* 	It connects to a running RETAIN service instance and handles APAR type
	*		transactions.
	*/
/**
 * Close an OEM APAR
 */
	public void closeOEMApar(
		AparData AparDataItem,
		AparFlags optionalFields,
		RetainInfo sdiInfo)
			throws IllegalArgumentException, RETAINSDIException
	{
		if (AparDataItem == null)
		{
			throw new IllegalArgumentException(
				"Null AparData parameter for APAR closeOEMApar");
		}
		else if ((optionalFields.AparNumFlag == false) &&
						(optionalFields.IRISFileSymFlag == false))
		{
			throw new IllegalArgumentException(
				"APAR closeOEMApar must contain an Apar number or " +
							"the records IRIS file and symbol");
		}
		else if ((optionalFields.AparNumFlag == true) &&
						(AparDataItem.getAparNum() == null))
		{
			throw new IllegalArgumentException(	"Invalid apar number for APAR closeOEMApar");
		}
		else if ((optionalFields.IRISFileSymFlag == true) &&
						(AparDataItem.getIrisFileSym() == null))
		{
			throw new IllegalArgumentException(	"Invalid IRIS file sym number for APAR closeOEMApar");
		}
		else if (AparDataItem.lastAlterTime == null)
		{
			throw new IllegalArgumentException("Invalid last alter time for APAR closeOEMApar");
		}
		// Reason code check
		else if (AparDataItem.getReasonCode() == null)
		{
			throw new IllegalArgumentException("Invalid reasonCode for APAR closeOEMApar");
		}
		else if (AparDataItem.getSupportCode() == null)
		{
			throw new IllegalArgumentException("Invalid supportCode for APAR closeOEMApar");
		}
		else if (AparDataItem.problemSummary == null)
		{
			throw new IllegalArgumentException("Invalid problem summary for APAR closeOEMApar");
		}
		else if (AparDataItem.problemConclusion == null)
		{
			throw new IllegalArgumentException("Invalid problem conclusion for APAR closeOEMApar");
		}
		else if (AparDataItem.getModulesMacros() == null)
		{
			throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeOEMApar");
		}
		else {
		// Verify no module or macro name is longer than 8 chars
		String[] workModMac = AparDataItem.getModulesMacros();
		// skip check if ModulesMacros is NONE
		StringTokenizer st;
		String work = null;

		if (!workModMac[0].equals("NONE"))
		{
    for(int i=0; i < workModMac.length; i++)
    {
      work = workModMac[i];
      st = new StringTokenizer(work);
      while(st.hasMoreTokens())
      {
				String wrkToken = st.nextToken();
				if (wrkToken.length() > 8)
					throw new IllegalArgumentException("Invalid modulesMacros for APAR" +
						" closeOEMApar.");
			}
		}
	 }
   boolean illegalEntry = false;
	 workModMac = AparDataItem.getModulesMacros();
	 // Verify each line holds 8 char entries separated by a space
	 if (!workModMac[0].equals("NONE"))
	 {
    for(int i=0; i < workModMac.length; i++)
    {
      work = workModMac[i];
			work = work.toUpperCase();
			int i2 = 0;
			int l = work.length();
			int remainder = l % 9;
			if ((remainder != 8) && (remainder != 0))
				illegalEntry = true;
			for(int j = 0; j < work.length(); j=j+9, j++)
			{
				if ((work.length() > i2+9) && (work.charAt(i2+8) != ' ') &&
					(work.charAt(i2+8) != 0))
					illegalEntry = true;
				i2 = i2+9;
			}
		}
   }
   if (illegalEntry)
   {
		throw new IllegalArgumentException(
		"Invalid modulesMacros format for APAR closeOEMApar.   Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
   }

		if (AparDataItem.getSrls() == null)
		{
		throw new IllegalArgumentException("Invalid srls for APAR closeOEMApar");
		}
		illegalEntry = false;
		String[] workSRLS = AparDataItem.getSrls();
		// Verify each line holds 10 char entries separated by a space
		// skip check if SRLS is NONE
		if (!workSRLS[0].equals("NONE"))
		{
    work = null;
    for(int i=0; i < workSRLS.length; i++)
    {
      work = workSRLS[i];
			work = work.toUpperCase();
			int i3 = 0;
			int l = work.length();
			int remainder = l % 11;
			if ((remainder != 10) && (remainder != 0))
				illegalEntry = true;
			for(int j = 0; j < work.length(); j=j+11, j++)
			{
				if ((work.length() > i3+11) && (work.charAt(i3+10) != ' ') &&
					(work.charAt(i3+10) != 0))
					illegalEntry = true;
				i3 = i3+11;
			}
		}
   }

   if (illegalEntry)
   {
			throw new IllegalArgumentException(
			"Invalid SRLS format for APAR closeOEMApar.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
   }

		if (AparDataItem.getApplicableComponentLvls() != null)
		{
		String[] workAppLvls = AparDataItem.getApplicableComponentLvls();
		// Verify each character string
		work = null;
		illegalEntry = true;
    for(int i=0; i < workAppLvls.length; i++)
    {
      work = workAppLvls[i];
			work = work.toUpperCase();
			myCheckSpaces = work.substring(8, 17);

			if ((work.charAt(0) == 'R') &&
				(work.charAt(5) == 'P') &&
				(work.charAt(6) == 'S') &&
				((work.charAt(7) == 'Y') ||
				(work.charAt(7) == 'N')) &&
				(work.charAt(17) == 'U') &&
				(work.charAt(18) == 'P') &&
				(myCheckSpaces.equals(mySpaces)) &&
				(work.length() < 20))
				illegalEntry = false;
   	}
   	if (illegalEntry)
   	{
			throw new IllegalArgumentException(
			"Invalid APARs applicable component levels format for APAR closeOEMApar");
   	}
		}
		else
		{
			throw new IllegalArgumentException(
			"Invalid APARs applicable component levels format for APAR closeOEMApar");
		}

		if ((optionalFields.FailingModuleFlag == true) &&
						(AparDataItem.getFailingModule() == null))
		{
			throw new IllegalArgumentException(	"Invalid failingModule for APAR closeOEMApar");
		}
		else if ((optionalFields.FailingLvlFlag ==	 true) &&
						(AparDataItem.getFailingLvl() == null))
		{
			throw new IllegalArgumentException(	"Invalid failingLevel for APAR closeOEMApar");
		}
		else if ((optionalFields.SystemOutageFlag == true) &&
						(AparDataItem.getSystemOutage() == null))
		{
			throw new IllegalArgumentException(	"Invalid systemOutage for APAR closeOEMApar");
		} else if ((optionalFields.DataLossFlag == true) &&
						(AparDataItem.getDataLoss() == null))
		{
			throw new IllegalArgumentException(	"Invalid dataLoss level for APAR closeOEMApar");
		} else if ((optionalFields.FunctionLossFlag == true) &&
						(AparDataItem.getFunctionLoss() == null))
		{
			throw new IllegalArgumentException(	"Invalid functionLoss level for APAR closeOEMApar");
		} else if ((optionalFields.MSYSPLEXFlag == true) &&
						(AparDataItem.getMSYSPLEX() == null))
		{
			throw new IllegalArgumentException(	"Invalid MSYSPLEX for APAR closeOEMApar");
		} else if ((optionalFields.PerformanceFlag == true) &&
						(AparDataItem.getPerformance() == null))
		{
			throw new IllegalArgumentException(	"Invalid performance for APAR closeOEMApar");
		} else if ((optionalFields.PervasiveFlag == true) &&
						(AparDataItem.getPervasive() == null))
		{
			throw new IllegalArgumentException(	"Invalid pervasive for APAR closeOEMApar");
		} else if ((optionalFields.SpecAttnFlag == true) &&
						(AparDataItem.getSpecAttn() == null))
		{
			throw new IllegalArgumentException(	"Invalid specialAttention for APAR closeOEMApar");
		} else if ((optionalFields.HiperKeywordFlag == true) &&
						(AparDataItem.getHiperKeyword() == null))
		{
			throw new IllegalArgumentException(	"Invalid hiperKeyword for APAR closeOEMApar");
		} else if ((optionalFields.HiperSwitchesFlag == true) &&
						(AparDataItem.getHiperSwitches() == null))
		{
			throw new IllegalArgumentException(	"Invalid hiperSwitches for APAR closeOEMApar");
		} else if ((optionalFields.ProgrammerNameFlag == true) &&
						(AparDataItem.getProgrammerName() == null))
		{
			throw new IllegalArgumentException(	"Invalid programmerName for APAR closeOEMApar");
		} else if ((optionalFields.TemporaryFixFlag == true) &&
						(AparDataItem.getTemporaryFix() == null))
		{
			throw new IllegalArgumentException(	"Invalid temporaryFix for APAR closeOEMApar");
		} else if ((optionalFields.CircumventionFlag == true) &&
						(AparDataItem.getCircumvention() == null))
		{
			throw new IllegalArgumentException(	"Invalid circumvention for APAR closeOEMApar");
		} else if ((optionalFields.NewFunctionFlag == true) &&
						(AparDataItem.getNewFunction() == null))
		{
			throw new IllegalArgumentException(	"Invalid newfunction for APAR closeOEMApar");
		} else if ((optionalFields.InstallabilityFlag == true) &&
						(AparDataItem.getInstallability() == null))
		{
			throw new IllegalArgumentException(	"Invalid installability for APAR closeOEMApar");
		} else if ((optionalFields.ServiceabilityFlag == true) &&
						(AparDataItem.getServiceability() == null))
		{
			throw new IllegalArgumentException(	"Invalid serviceability for APAR closeOEMApar");
		} else if ((optionalFields.SpecAttnPervasiveFlag == true) &&
						(AparDataItem.getSpecAttnPervasive() == null))
		{
			throw new IllegalArgumentException(	"Invalid specialAttentionPervasive for APAR closeOEMApar");
		} else if ((optionalFields.ProductSpecificFlag == true) &&
						(AparDataItem.getProductSpecific() == null))
		{
			throw new IllegalArgumentException(	"Invalid productSpecific for APAR closeOEMApar");
		} else if ((optionalFields.XSystemFlag == true) &&
						(AparDataItem.getXSystem() == null))
		{
			throw new IllegalArgumentException(	"Invalid XSystem for APAR closeOEMApar");
		} else if ((optionalFields.XSystemDataFlag == true) &&
						(AparDataItem.getXSystemData() == null))
		{
			throw new IllegalArgumentException(	"Invalid XSystemData for APAR closeOEMApar");
		} else if ((optionalFields.XSystemHiperSymptomFlag == true) &&
						(AparDataItem.getXSystemHiperSymptom() == null))
		{
			throw new IllegalArgumentException(	"Invalid XSystemHiperSymptom for APAR closeOEMApar");
		} else {

			// Build the request
			SdiHeader sdiHead = new SdiHeader();
// Compute the size of the header plus data
			int counter = 9;
			int msgDataArrayLength = 256 + 50; // 256 header plus 50 bytes fixed length data
			int x=0;
			for(x=0; x<=(AparDataItem.getSrls().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getProblemConclusion().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getProblemSummary().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getApplicableComponentLvls().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getModulesMacros().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			if (optionalFields.SystemOutageFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.DataLossFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.FunctionLossFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.HiperSwitchesFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.MSYSPLEXFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.PerformanceFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.PervasiveFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.SpecAttnFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}

			if (optionalFields.HiperKeywordFlag == true) {
				msgDataArrayLength += 8;
				counter += 1;
			}
			if (optionalFields.ProgrammerNameFlag == true) {
				msgDataArrayLength += 30;
				counter += 1;
			}
			if (optionalFields.TemporaryFixFlag == true) {
				for(x=0; x<=(AparDataItem.getTemporaryFix().length); x++)
				{
					msgDataArrayLength += 64;
					counter += 1;
				}
			}
			if (optionalFields.CircumventionFlag == true) {
				for(x=0; x<=(AparDataItem.getCircumvention().length); x++)
				{
					msgDataArrayLength += 64;
					counter += 1;
				}
			}
			if (optionalFields.NewFunctionFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.InstallabilityFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.ServiceabilityFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.SpecAttnPervasiveFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.ProductSpecificFlag == true) {
				msgDataArrayLength += 8;
				counter += 1;
			}
			if (optionalFields.XSystemFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.XSystemDataFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.XSystemHiperSymptomFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}

			// add 6 per line for the fid in the data area
			msgDataArrayLength += (counter * 6);
			int myOffset = 0;
			byte[] msgDataArray = new byte[msgDataArrayLength];
			// Add the header data
			System.arraycopy(sdiHead.getHeader(sdiInfo, msgDataArrayLength,
				counter,	"SSCO"), 0, msgDataArray, myOffset, 256);
			myOffset = myOffset + 256;

			// Start filling in the rest of the data
			int fidLength = 3;
			myOffset = addElement(msgDataArray, myOffset, 218, fidLength,
										AparDataItem.getCommittedFixRelease());
			fidLength = 6;
			myOffset = addElement(msgDataArray, myOffset, 1236, fidLength,
				sdiInfo.getID());
			fidLength = 8;
			myOffset = addElement(msgDataArray, myOffset, 1237, fidLength,
				sdiInfo.getPW());
			fidLength = 7;
			myOffset = addElement(msgDataArray, myOffset, 650, fidLength,
				AparDataItem.getAparNum().toUpperCase());
			fidLength = 6;
			myOffset = addElement(msgDataArray, myOffset, 1273, fidLength,
										AparDataItem.getLastAlterTime());
			fidLength = 1;
			myOffset = addElement(msgDataArray, myOffset, 1465, fidLength,
										AparDataItem.getReasonCode().trim());
			fidLength = 8;
			myOffset = addElement(msgDataArray, myOffset, 1466, fidLength,
										AparDataItem.getSupportCode().trim());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1469, fidLength,
										SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1469, fidLength,
										AparDataItem.getProblemSummary());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1470, fidLength,
									SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1470, fidLength,
												AparDataItem.getProblemConclusion());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1472, fidLength,
														SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1472, fidLength,
																AparDataItem.getModulesMacros());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1473, fidLength,
																			SDI_CONSTANTS.CONST_SRLSLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1473, fidLength,
																					AparDataItem.getSrls());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1475, fidLength,
																			SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1475, fidLength,
																			AparDataItem.getApplicableComponentLvls());
			// End of required data fields
			fidLength = 8;
			myOffset = addElement(msgDataArray, myOffset, 1736, fidLength,
										AparDataItem.getFailingModule());
			fidLength = 3;
			myOffset = addElement(msgDataArray, myOffset, 1737, fidLength,
										AparDataItem.getFailingLvl());

			fidLength = 1;
			if (optionalFields.SystemOutageFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 425, fidLength,
																AparDataItem.getSystemOutage());
			fidLength = 1;
			if (optionalFields.DataLossFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 426, fidLength, AparDataItem.getDataLoss());
			fidLength = 1;
			if (optionalFields.FunctionLossFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 427, fidLength, AparDataItem.getFunctionLoss());
			fidLength = 1;
			if (optionalFields.HiperSwitchesFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 428, fidLength, AparDataItem.getHiperSwitches());
			fidLength = 1;
			if (optionalFields.MSYSPLEXFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 3892, fidLength, AparDataItem.getMSYSPLEX());
			fidLength = 1;
			if (optionalFields.PerformanceFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 429, fidLength, AparDataItem.getPerformance());
			fidLength = 1;
			if (optionalFields.PervasiveFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 431, fidLength, AparDataItem.getPervasive());
			fidLength = 1;
			if (optionalFields.SpecAttnFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 437, fidLength, AparDataItem.getSpecAttn());
			fidLength = 8;
			if (optionalFields.HiperKeywordFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 442, fidLength, AparDataItem.getHiperKeyword().trim());
			fidLength = 30;
			if (optionalFields.ProgrammerNameFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1458, fidLength, AparDataItem.getProgrammerName().trim());
			fidLength = 64;
			if (optionalFields.TemporaryFixFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1471, fidLength, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
			if (optionalFields.TemporaryFixFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1471, fidLength, AparDataItem.getTemporaryFix());
			fidLength = 64;
			if (optionalFields.CircumventionFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1476, fidLength, SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
			if (optionalFields.CircumventionFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1476, fidLength, AparDataItem.getCircumvention());
			fidLength = 15;
			if (optionalFields.NewFunctionFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1986, fidLength, AparDataItem.getNewFunction());
			fidLength = 15;
			if (optionalFields.InstallabilityFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1987, fidLength, AparDataItem.getInstallability());
			fidLength = 15;
			if (optionalFields.ServiceabilityFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1988, fidLength, AparDataItem.getServiceability());
			fidLength = 15;
			if (optionalFields.SpecAttnPervasiveFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1989, fidLength, AparDataItem.getSpecAttnPervasive());
			fidLength = 8;
			if (optionalFields.ProductSpecificFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1990, fidLength, AparDataItem.getProductSpecific());
			fidLength = 15;
			if (optionalFields.XSystemFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1991, fidLength, AparDataItem.getXSystem());
			fidLength = 1;
			if (optionalFields.XSystemDataFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 430, fidLength, AparDataItem.getXSystemData().trim());
			fidLength = 1;
			if (optionalFields.XSystemHiperSymptomFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1992, fidLength, AparDataItem.getXSystemHiperSymptom().trim());

			// Build the call
    int timeOut = sdiInfo.getSocketTimeout();
		mySignon = sdiInfo.getID();
		myPassword = sdiInfo.getPW();
		myPassword = myPassword + "       ";

		// create signon byte array
		signonArray = ByteHelper.StringToBytes(mySignon,6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// create password byte array
		passwordArray = ByteHelper.StringToBytes(myPassword,8);
		for(int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int temp = ByteHelper.IntFromByte(passwordArray[i]);
			temp = temp - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(temp);
		}

			byte[] recvArray;
			if (sdiInfo.getUseIPName())
			{
				recvArray = makeTheCall(
				sdiInfo.getNode(), msgDataArray, sdiHead, timeOut, sdiInfo, false);
			}
			else
			{
				recvArray = makeTheCall(
					sdiInfo.getNode(), msgDataArray, sdiHead, timeOut, sdiInfo);
			}
		// Test for error_return_code
    	int errorCode = sdiInfo.getReturnCode();
    	if (errorCode != 0)
    	{
				returnErrorMessage = sdiInfo.getReturnErrorMessage();
				fromBrowser = sdiInfo.getReqFromBrowser();
				if (returnErrorMessage)
				{
					AparData[] list = getErrorMessage(recvArray);
  				if (list.length > 0)
  				{
						String errorFromTCPIP = list[0].errorMessage.trim();
  					if ((errorFromTCPIP == null) || (errorFromTCPIP.length()==0))
							throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
								"Return Code ("+errorCode+") from AparMgr.closeOEMApar SSCO",
								"closeOEMApar 1", "Error Message Not Returned 1", sdiInfo.getNodeName());
						else if (fromBrowser)
  						throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
  							"Message "+errorFromTCPIP+" from AparMgr.closeOEMApar SSCO",
  							"closeOEMApar 1", "Error Message Returned 1", sdiInfo.getNodeName());
						else
  						throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
  							"Return Code ("+errorCode+") - Error message - ("+errorFromTCPIP+") from AparMgr.closeOEMApar SSCO",
  							"closeOEMApar 1", "Error Message Returned 2", sdiInfo.getNodeName());
  				}
  				throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
					"Return Code ("+errorCode+") from AparMgr.closeOEMApar SSCO", "closeOEMApar 1",
					"Error Message Not Returned 2", sdiInfo.getNodeName());
				}
  			else
  				throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
						"Return Code ("+errorCode+") from AparMgr.closeOEMApar SSCO", "closeOEMApar 1",
						"Error Message Not Requested", sdiInfo.getNodeName());
		}
	// Process out any errors
    checkForError(recvArray);

		}
		}
	}

         	/*
         	 * <p> Title: AparMgr </p>
         	 * <p> Description: The interface with <i>RETAIN</i> APAR data.
         	 */
        /**
         	SSCX Composite API -  closeURXApar passes data, via an SSCX transaction, to 
         	<i>RETAIN</i> and a close URX APAR request is generated.
         * @param aparData
         * @param aparFlags
         * @param retainInfo
         * @exception IllegalArgumentException
         * @exception RETAINSDIException
         */
        public void closeURXApar(AparData aparData, AparFlags aparFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {
                
                // rc records a layout failure found by the format scans, and it is reset before
                // each list is checked.
                boolean rc = false;

                // verify that all input parameters have been specified
                if (aparData == null) {
                        throw new IllegalArgumentException("Null AparData parameter for APAR closeURXApar");
                       } 
                else if ((aparFlags.AparNumFlag == true)||(aparFlags.IRISFileSymFlag == true)) {

                        if (aparFlags.AparNumFlag == true) {
                                if (aparData.getAparNum() == null)
                                        throw new IllegalArgumentException("Invalid apar number for APAR closeURXApar");
                               }
                        if (aparFlags.IRISFileSymFlag == true) {
                                if (aparData.getIrisFileSym() == null)
                                        throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeURXApar");
                               }
                        } 
                else {
                        throw new IllegalArgumentException("APAR closeURXApar must contain an Apar number or the records IRIS file and symbol");
                       }
                // Last alter time and test release are required on every call, whatever flags are
                // set.
                if (aparData.lastAlterTime == null)
                        throw new IllegalArgumentException("Invalid last alter time for APAR closeURXApar");
                if (aparData.getTREL() == null)
                        throw new IllegalArgumentException("Invalid test release for APAR closeURXApar");
                // From here on, each optional field is checked only when its flag is set. A field
                // whose flag is off is neither checked nor sent.
                if (aparFlags.CommentsFlag == true) {
                        if (aparData.getComments() == null)
                                throw new IllegalArgumentException("Invalid comments for APAR closeURXApar");
                       }
                if (aparFlags.SystemOutageFlag == true) {
                        if (aparData.getSystemOutage() == null)
                                throw new IllegalArgumentException("Invalid systemOutage for APAR closeURXApar");
                       }
                if (aparFlags.DataLossFlag == true) {
                        if (aparData.getDataLoss() == null)
                                throw new IllegalArgumentException("Invalid dataLoss level for APAR closeURXApar");
                       }
                if (aparFlags.FunctionLossFlag == true) {
                        if (aparData.getFunctionLoss() == null)
                                throw new IllegalArgumentException("Invalid functionLoss level for APAR closeURXApar");
                       }
                if (aparFlags.HiperKeywordFlag == true) {
                        if (aparData.getHiperKeyword() == null)
                                throw new IllegalArgumentException("Invalid hiperKeyword for APAR closeURXApar");
                       }
                if (aparFlags.HiperSwitchesFlag == true) {
                        if (aparData.getHiperSwitches() == null)
                                throw new IllegalArgumentException("Invalid hiperSwitches for APAR closeURXApar");
                       }
                if (aparFlags.ModulesMacrosFlag == true) {
                        // An empty modules/macros array is rejected when the flag is set.
                        if (aparData.modulesMacros.length == 0)
                                throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeURXApar");
                       }
                if (aparFlags.MSYSPLEXFlag == true) {
                        if (aparData.getMSYSPLEX() == null)
                                throw new IllegalArgumentException("Invalid MSYSPLEX for APAR closeURXApar");
                       }
                if (aparFlags.PerformanceFlag == true) {
                        if (aparData.getPerformance() == null)
                                throw new IllegalArgumentException("Invalid performance for APAR closeURXApar");
                       }
                if (aparFlags.PervasiveFlag == true) {
                        if (aparData.getPervasive() == null)
                                throw new IllegalArgumentException("Invalid pervasive for APAR closeURXApar");
                       }
                if (aparFlags.ProgrammerNameFlag == true) {
                        if (aparData.getProgrammerName() == null)
                                throw new IllegalArgumentException("Invalid programmerName for APAR closeURXApar");
                       }
                if (aparFlags.ReasonCodeFlag == true) {
                        if (aparData.getReasonCode() == null)
                                throw new IllegalArgumentException("Invalid reasonCode for APAR closeURXApar");
                       }
                if (aparFlags.SupportCodeFlag == true) {
                        if (aparData.getSupportCode() == null)
                                throw new IllegalArgumentException("Invalid supportCode for APAR closeURXApar");
                       }
                if (aparFlags.ProblemConclusionFlag == true) {
                        if (aparData.getProblemConclusion() == null) 
                                throw new IllegalArgumentException("Invalid problemConclusion for APAR closeURXApar");
                       }
                if (aparFlags.TemporaryFixFlag == true) {
                        if (aparData.getTemporaryFix() == null)
                                throw new IllegalArgumentException("Invalid temporaryFix for APAR closeURXApar");
                       }
                if (aparFlags.FailingModuleFlag == true) {
                        if (aparData.getFailingModule() == null)
                                throw new IllegalArgumentException("Invalid failingModule for APAR closeURXApar");
                       }
                if (aparFlags.FailingLvlFlag == true) {
                        if (aparData.getFailingLvl() == null)
                                throw new IllegalArgumentException("Invalid failingLevel for APAR closeURXApar");
                       }
                if (aparFlags.XSystemDataFlag == true) {
                        if (aparData.getXSystemData() == null)
                                throw new IllegalArgumentException("Invalid XSystemData for APAR closeURXApar");
                       }
                if (aparFlags.XSystemHiperSymptomFlag == true) {
                        if (aparData.getXSystemHiperSymptom() == null)
                                throw new IllegalArgumentException("Invalid XSystemHiperSymptom for APAR closeURXApar");
                       }
                // The modules/macros lines get two format passes: a token-length check, then a
                // positional layout check.
                if (aparFlags.ModulesMacrosFlag == true) {
                        // if the modules/macros flag is true, then the modules/macros array 
                        //	must be non-null and the values correct.
                        //
                        if (aparData.getModulesMacros() == null) {    // is the array null
                                throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeURXApar");
                                }
                        String temp[] = aparData.getModulesMacros();
                        rc = false;
                        // a first line of exactly NONE needs no further checks
                        if (temp[0].equals("NONE"))
                                rc = false; //valid entrance in line
                        else {
                                //  scan every line
                                for (int ii=0; ii<temp.length; ii++) {
                                        //  get a single line
                                        String line = temp[ii];
                                        // Tokens are split on whitespace. Any single token over 8
                                        // characters fails immediately, before the layout pass
                                        // runs.
                                        StringTokenizer st = new StringTokenizer(line);  //str tokenizer parses into fields separated by a space
                                        while (st.hasMoreTokens()) {
                                                //  p = a data segment in the line delimited by spaces  ex. line = dem xyz abcdefgh
                                                //  p = [dem][xyz][abcdefgh]
                                                //  p = [*1201NOSH]  must not contain string greater than eight
                                                String p = st.nextToken();
                                                if (p.length() > 8)
                                                        throw new IllegalArgumentException( "Invalid modulesMacros for APAR closeURXApar.");

                                               }
                                       }
                               }
                        // rc gathers failures across all lines, and a single exception is thrown
                        // after every line has been scanned.
                        String temp3[] = aparData.getModulesMacros();
                        rc = false;
                        if (temp3[0].equals("NONE"))
                                rc = false; //valid entrance in line
                        else {
                                for (int i=0; i<temp3.length; i++) {
                                        String t1 = temp3[i].toUpperCase();
                                        int offset = 0;
                                        int endPt = 0;
                                        // Each line must be 8-character entries separated by
                                        // single spaces. With n entries that is 9n-1 characters,
                                        // so length % 9 is 8, or 0 with a trailing space. Example:
                                        // "ABCDEFGH IJKLMNOP" is 17 long, and 17 % 9 = 8. Any
                                        // other remainder marks the line invalid.
                                        int mod9 = t1.length()%9;
                                        if ((mod9 != 8)&&(mod9 != 0)) {  //if invalid
                                                rc = true;
                                               } 
                                        for (int j=0; j<t1.length(); j+=9,j++) {
                                                // The 9th character of each 9-character slot
                                                // (offset+8) must be a space or NUL. The check is
                                                // skipped for the last slot on the line, which has
                                                // no separator after it.
                                                if ((t1.length() > (offset+9))&&(((t1.charAt(offset+8) != ' ')&&(t1.charAt(offset+8) != '\0')))) {
                                                        rc = true;
                                                } 
                                                offset +=9;
                                               }
                                       }
                               }
                        if (rc == true)
                                throw new IllegalArgumentException("Invalid modulesMacros format for APAR closeURXApar."
                                                + "  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");   
                       }  // end of ModulesMacrosFlag == true
                if (aparFlags.SrlsFlag == true) {
                        // if the srls flag is true, then the srls array must be non-null and values correct...
                        if (aparData.getSrls() == null)
                                throw new IllegalArgumentException("Invalid srls for APAR closeURXApar");
                        String temp2[] = aparData.getSrls();
                        rc = false;
                        // same layout check as modulesMacros, with entries of 10 characters
                        if (temp2[0].equals("NONE"))
                                rc = false; //valid entrance in line
                        else {
                                //  Parse and check for errors
                                for (int i=0; i<temp2.length; i++) {
                                        String t1 = temp2[i].toUpperCase();
                                        int offset = 0;
                                        // Same layout rule as modulesMacros, but with 10-character
                                        // entries. n entries give 11n-1 characters, so the
                                        // remainder must be 10, or 0 with a trailing space.
                                        // Example: two entries plus one space make 21 characters,
                                        // and 21 % 11 = 10.
                                        int mod11 = t1.length()%11;
                                        if ((mod11 != 10)&&(mod11 != 0)) {  //if invalid
                                                rc = true;
                                               } 
                                        for (int j=0; j<t1.length(); j+=11,j++) {
                                                // The 11th character of each 11-character slot
                                                // (offset+10) must be a space or NUL, except in the
                                                // last slot of the line.
                                                if ((t1.length() > (offset+11))&&(((t1.charAt(offset+10) != ' ')&&(t1.charAt(offset+10) != '\0')))) {
                                                        rc = true;
                                               }
                                                offset +=11;
                                               }
                                       }
                               }
                        if (rc == true)
                                throw new IllegalArgumentException("Invalid SRLS format for APAR closeURXApar. "
                                                + "  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
                       }  // end of SrlsFlag == true
                //
                // construct the SSCX APAR input string..
                SdiHeader Tsdi = new SdiHeader();
                int numberOfPointers = 5;
                // The 256-byte header plus the fixed elements written below for every call: user
                // id 6, password 8, APAR number 7, last alter time 6 and TREL 3, which sum to 30.
                // The 5 starting pointers are those same five elements.
                int lengthOfData = 20 + 266;
                // The loop runs length+1 times because a heading line (the CONST_...LINE1
                // constant) is written under the same element ahead of the caller's lines.
                // Example: 3 summary lines count 4 pointers and 4 * 64 = 256 bytes.
                for (int i=0; i<=aparData.getProblemSummary().length; i++) { // with pointer
                        numberOfPointers++;
                        lengthOfData += 64;
                       }
                for (int i=0; i<=aparData.getApplicableComponentLvls().length; i++) { // with pointer
                        numberOfPointers++;
                        lengthOfData += 64;
                       }
                if (aparFlags.CommentsFlag == true) {
                        for (int i=0; i<=aparData.getComments().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                // Single-byte elements add one data byte and one pointer. The six bytes for each
                // pointer are added together at the end.
                if (aparFlags.SystemOutageFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.DataLossFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.FunctionLossFlag == true) {
                        numberOfPointers++;  //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.HiperKeywordFlag == true) {
                        numberOfPointers++; //  with pointer
                        // Matches the 8-byte length given for the hiper keyword below. Programmer
                        // name 30, support code 8, failing module 8 and failing level 3 follow the
                        // same pairing.
                        lengthOfData += 8;
                       }
                if (aparFlags.HiperSwitchesFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.PerformanceFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.MSYSPLEXFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.PervasiveFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;     // without pointer
                       }
                if (aparFlags.ProgrammerNameFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 30;
                       }
                if (aparFlags.ReasonCodeFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.SupportCodeFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 8;
                       }
                if (aparFlags.TemporaryFixFlag == true) {
                        for (int i=0; i<=aparData.getTemporaryFix().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.CircumventionFlag == true) {
                        for (int i=0; i<=aparData.getCircumvention().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.ProblemConclusionFlag == true) {
                        for (int i=0; i<=aparData.getProblemConclusion().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.ModulesMacrosFlag == true) {
                        for (int i=0; i<=aparData.getModulesMacros().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.SrlsFlag == true) {
                        for (int i=0; i<=aparData.getSrls().length; i++) { // with pointer
                                numberOfPointers++;
                                lengthOfData += 64;
                               }
                       }
                if (aparFlags.FailingModuleFlag == true) {
                        numberOfPointers++; // with pointer
                        lengthOfData += 8;
                       }
                if (aparFlags.FailingLvlFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 3;  // without pointer
                       }
                if (aparFlags.XSystemDataFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                if (aparFlags.XSystemHiperSymptomFlag == true) {
                        numberOfPointers++; //  with pointer
                        lengthOfData += 1;  //  without pointer
                       }
                // Example with one problem summary line, one component level line and no optional
                // flags: 9 pointers, and 286 + 4 * 64 = 542 data bytes, plus 9 * 6 = 54, for 596
                // bytes in total.
                lengthOfData += (6 * numberOfPointers); // six bytes for each pointer
                // The sizing above must match byte for byte what the addElement calls below write.
                // Adding, removing or resizing an element means changing both places, and the byte
                // counts here must equal the lengths passed to addElement.
                byte byteInputData[] = new byte[lengthOfData]; //  construct the input block, header included
                int dataIndex = 0;
                // The header carries the final length and pointer count, so every size calculation
                // has to finish before this call.
                byte[] header = Tsdi.getHeader(retainInfo, lengthOfData, numberOfPointers, "SSCX");
                System.arraycopy (header, 0, byteInputData, dataIndex, 256);
                dataIndex += 256;
                // addElement returns the next free position, so the order of these calls fixes the
                // layout of the block after the header.
                dataIndex = addElement(byteInputData, dataIndex, 1236, 6, retainInfo.getID()); //  user id
                dataIndex = addElement(byteInputData, dataIndex, 1237, 8, retainInfo.getPW()); //  user password
                dataIndex = addElement(byteInputData, dataIndex, 650, 7, aparData.getAparNum().toUpperCase()); //  input element apar number
                dataIndex = addElement(byteInputData, dataIndex, 1273, 6, aparData.getLastAlterTime()); //  input element LASTALTERTIME
                // The heading constant and the caller's lines share element 1469. This is why the
                // sizing loop above counts one line more than the array holds.
                dataIndex = addElement(byteInputData, dataIndex, 1469, 64, SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
                dataIndex = addElement(byteInputData, dataIndex, 1469, 64, aparData.getProblemSummary()); // input problem summary
                dataIndex = addElement(byteInputData, dataIndex, 1475, 64, SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
                dataIndex = addElement(byteInputData, dataIndex, 1475, 64, aparData.getApplicableComponentLvls()); // input element applicable component levels
                dataIndex = addElement(byteInputData, dataIndex, 1716, 3, aparData.getTREL());                                        //  input element TREL
                if (aparFlags.CommentsFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 414, 64, aparData.getComments());                                       // comments
                       }
                if (aparFlags.SystemOutageFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 425, 1, aparData.getSystemOutage());     // system outage
                       }
                if (aparFlags.DataLossFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 426, 1, aparData.getDataLoss());  // data loss
                       }
                if (aparFlags.FunctionLossFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 427, 1, aparData.getFunctionLoss()); // function loss
                       }
                if (aparFlags.HiperKeywordFlag == true) {
                        // Values trimmed here are sent without leading or trailing blanks and are
                        // fitted to the element length given.
                        dataIndex = addElement(byteInputData, dataIndex, 442, 8, aparData.getHiperKeyword().trim());      //  hiper keyword
                       }
                if (aparFlags.HiperSwitchesFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 428, 1, aparData.getHiperSwitches()); // hiper switches
                       }
                if (aparFlags.PerformanceFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 429, 1, aparData.getPerformance()); //  performance
                       }
                if (aparFlags.MSYSPLEXFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 3892, 1, aparData.getMSYSPLEX());       //  MSYSPLEX
                       }
                if (aparFlags.PervasiveFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 431, 1, aparData.getPervasive());   //  pervasive
                       }
                if (aparFlags.ProgrammerNameFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1458, 30, aparData.getProgrammerName().trim());      //  programmer name
                       }
                if (aparFlags.ReasonCodeFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1465, 1, aparData.getReasonCode().trim()); //  reason code
                       }
                if (aparFlags.SupportCodeFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1466, 8, aparData.getSupportCode().trim());    //  support code
                       }
                if (aparFlags.ProblemConclusionFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1470, 64, SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1470, 64, aparData.getProblemConclusion());                      //   problem conclusion
                       }
                if (aparFlags.TemporaryFixFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1471, 64, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1471, 64, aparData.getTemporaryFix());                      //  temporary fix
                       }
                if (aparFlags.ModulesMacrosFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1472, 64, SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1472, 64, aparData.getModulesMacros());                   // modules macros
                       }
                if (aparFlags.SrlsFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1473, 64, SDI_CONSTANTS.CONST_SRLSLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1473, 64, aparData.getSrls());                               // srls
                       }
                if (aparFlags.CircumventionFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1476, 64, SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
                        dataIndex = addElement(byteInputData, dataIndex, 1476, 64, aparData.getCircumvention());             // circumvention
                       }
                if (aparFlags.FailingModuleFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1736, 8, aparData.getFailingModule());             //  failing module
                       }
                if (aparFlags.FailingLvlFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1737, 3, aparData.getFailingLvl());      //  failing level
                       }
                if (aparFlags.XSystemDataFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 430, 1, aparData.getXSystemData().trim()); // cross system data
                       }
                if (aparFlags.XSystemHiperSymptomFlag == true) {
                        dataIndex = addElement(byteInputData, dataIndex, 1992, 1, aparData.getXSystemHiperSymptom().trim());      //  cross system hiper symptom
                       }
                // the data buffer is now loaded, need to get the values and send the request.
                // 
                // populate the local fields
                int timeLimit = retainInfo.getSocketTimeout();
                // These fields are overwritten on every call, so their values reflect only the
                // latest request made on this instance.
                mySignon = retainInfo.getID();
                // Seven spaces are appended so that a password shorter than 8 characters still
                // reaches 8 characters. Example: "AB" becomes "AB" followed by seven spaces, and
                // the first 8 characters are used.
                myPassword = (retainInfo.getPW() + "       ");
                signonArray = ByteHelper.StringToBytes(mySignon, 6);
                signonArray = AsciiToEbcdic.asc2ebc(signonArray);
                passwordArray = ByteHelper.StringToBytes(myPassword, 8);
                // Each password byte is converted to EBCDIC, then reduced by 63, keeping only the
                // low byte of the result. The loop works byte by byte because each byte needs the
                // extra adjustment, while the sign-on is converted as a whole array.
                for (int ii=0; ii<8; ii++) {
                        passwordArray[ii] = AsciiToEbcdic.asc2ebc(passwordArray[ii]);
                        byte temp1 = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[ii]) - 63);
                        passwordArray[ii] = temp1;
                       }
                byte compositeInputData[] = null;
                // The address setting decides which makeTheCall form is used. The form with the
                // extra false argument is taken when an IP name is used.
                if (retainInfo.getUseIPName())
                        compositeInputData = this.makeTheCall(retainInfo.getNode(), byteInputData, Tsdi, timeLimit, retainInfo, false);
                else
                        compositeInputData = this.makeTheCall(retainInfo.getNode(), byteInputData, Tsdi, timeLimit, retainInfo);
                //
                int returnCode = retainInfo.getReturnCode();        // check the return code for errors
                // Any non-zero return code always ends in a RETAINSDIException. The message
                // depends on whether an error message was requested, whether one came back
                // non-empty, and whether the request came from a browser.
                if (returnCode != 0) {
                        returnErrorMessage = retainInfo.getReturnErrorMessage();
                        fromBrowser = retainInfo.getReqFromBrowser();
                        if (returnErrorMessage == true) {
                                //
                                String errorMessage = null;
                                AparData aparDatas[] = getErrorMessage(compositeInputData);
                                // If the reply yields no entries, the exception carries only the
                                // return code.
                                if (aparDatas.length > 0) {
                                        errorMessage = aparDatas[0].errorMessage.trim();
                                        if ((errorMessage != null) && (errorMessage.length() != 0)) {
                                                // Browser requests get the message text without the
                                                // numeric return code in the text. The code is still
                                                // passed as the first argument.
                                                if (fromBrowser == true) {
                                                        throw new RETAINSDIException(returnCode, "Message " + errorMessage + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                                        "Error Message Returned 1", retainInfo.getNodeName() ); // $NON-NLS-1$
                                                } else {
                                                        throw new RETAINSDIException(returnCode, "Return Code " + "(" + returnCode + ")" + " - Error message - " + "(" + errorMessage + ")"
                                                                        + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                                        "Error Message Returned 2", retainInfo.getNodeName() ); // $NON-NLS-1$
                                                       }
                                        } else {
                                                throw new RETAINSDIException(returnCode, "Return Code " + "(" + returnCode + ")" + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                                "Error Message Not Returned 1", retainInfo.getNodeName() ); // $NON-NLS-1$
                                               }
                                } else {
                                        throw new RETAINSDIException(returnCode, "Return Code " + "(" + returnCode + ")" + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                        "Error Message Not Returned 2", retainInfo.getNodeName() ); // $NON-NLS-1$
                                       }
                        } else {
                                throw new RETAINSDIException(returnCode, "Return Code "  // $NON-NLS-1$
                                                + "(" + // $NON-NLS-1$
                                                returnCode + ")" + " from AparMgr.closeURXApar SSCX", "closeURXApar 1", // $NON-NLS-1$
                                                "Error Message Not Requested", retainInfo.getNodeName() ); // $NON-NLS-1$
                               }
                       }
                // This is reached only when the return code is 0, and the reply is still examined
                // here.
                checkForError(compositeInputData);
        }

  /*
   * The signon, password and error-flag fields are overwritten on every request. One instance
   * therefore cannot serve two requests at the same time.
   */
/**
   * Sends an SSFB feedback request for an APAR and parses the reply into data.
   * @param data
   * @param flags
   * @param info
   * @throws IllegalArgumentException
   * @throws RETAINSDIException
   */
  public final void createFeedback(AparData data,
                                      AparFlags flags,
                                      RetainInfo info)
      throws IllegalArgumentException, RETAINSDIException
  {
    int err, length, count;
    SdiHeader myheader;
    byte[] hdr;

    // validate the class parameters

    if (data == null)
      throw new IllegalArgumentException(
        "Null AparData parameter for APAR createFeedback");

    // At least one record key is required. Both may be given, in which case both elements are sent
    // and counted.
    if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
      throw new IllegalArgumentException(
        "APAR createFeedback must contain an Apar number or the records IRIS file and symbol");

    if (flags.AparNumFlag && data.getAparNum() == null)
      throw new IllegalArgumentException(
        "Invalid apar number for APAR createFeedback");

    if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
      throw new IllegalArgumentException(
        "Invalid IRIS file and Symbol for APAR createFeedback");

    if (data.lastAlterTime == null)
      throw new IllegalArgumentException(
        "Invalid last alter time for APAR createFeedback");

    if (data.inFeedbackBranch == null)
      throw new IllegalArgumentException(
        "Invalid feedback branch for APAR createFeedback");

    if (data.inFeedbackCountry == null)
      throw new IllegalArgumentException(
        "Invalid feedback country for APAR createFeedback");

    if (data.inFeedbackCustomerRep == null)
      throw new IllegalArgumentException(
        "Invalid feedback Customer Rep name for APAR createFeedback");

    if (data.inFeedbackInput == null)
      throw new IllegalArgumentException(
        "Invalid feedback input for APAR createFeedback");

    // equals is case-sensitive, so only the exact uppercase words are accepted. Each of them fits
    // the 5-byte element 2378.
    if (data.inFeedbackInput.equals("GOOD") == false &&
         data.inFeedbackInput.equals("BAD") == false &&
         data.inFeedbackInput.equals("OTHER") == false)
      throw new IllegalArgumentException(
        "Invalid feedback input for APAR createFeedback - Must be Good, BAD, or OTHER");

    if (data.inFeedbackPhone == null)
      throw new IllegalArgumentException(
        "Invalid feedback phone number for APAR createFeedback");

    if (flags.FeedbackAppliedDateFlag &&
        data.inFeedbackAppliedDate == null)
      throw new IllegalArgumentException(
        "Invalid feedback applied date for APAR createFeedback");

    if (flags.FeedbackEntryDateFlag &&
        data.inFeedbackEntryDate == null)
      throw new IllegalArgumentException(
        "Invalid feedback entry date for APAR createFeedback");

    if (flags.FeedbackResultFlag &&
        data.inFeedbackResult == null)
      throw new IllegalArgumentException(
        "Invalid feedback result for APAR createFeedback");

    if (flags.FeedbackResultTextFlag &&
        data.inFeedbackResultText == null)
      throw new IllegalArgumentException(
        "Invalid feedback result text for APAR createFeedback");



    // get the packet length and element count

    length = 256;
    count = 8;
    // The fixed part covers the eight elements always sent: signon 6, password 8, last alter time
    // 6, customer rep 30, branch 3, country 3, phone 12 and input 5. Each element costs 6 bytes on
    // top of its value width. So a request with no optional flags is 256 + 48 + 73 = 377 bytes,
    // and each optional block below adds 6 plus its width (APAR 7 gives 13, result text 512 gives
    // 518). Keep length and count in step with the addElement calls, or the header will describe a
    // different packet from the one built.
    length = length + (8 * 6) + 6 + 8 + 6 + 30 + 3 + 3 + 12 + 5;
    if (flags.AparNumFlag == true)
    {
       count++;
       length = length + 13;
    }

    if (flags.IRISFileSymFlag == true)
    {
       count++;
       length = length + 18;
    }

    if (flags.FeedbackAppliedDateFlag == true)
    {
       count++;
       length = length + 14;
    }

    if (flags.FeedbackEntryDateFlag == true)
    {
       count++;
       length = length + 14;
    }

    if (flags.FeedbackResultFlag == true)
    {
       count++;
       length = length + 11;
    }

    if (flags.FeedbackResultTextFlag == true)
    {
       count++;
       length = length + 518;
    }


   // build the request packet: header, then elements (element id, length, value)

   byte[] req = new byte[length];

   myheader = new SdiHeader();
   hdr = myheader.getHeader(info, length, count, "SSFB");
   System.arraycopy(hdr, 0, req, 0, 256);
   int offset = 256;
   // The offset starts right after the 256-byte header. Each addElement returns the next free
   // position, so elements land in the packet in call order.
   offset = addElement(req, offset, 1236, 6, info.getID());
   offset = addElement(req, offset, 1237, 8, info.getPW());

   if (flags.AparNumFlag == true)
     offset = addElement(req, offset, 650, 7, data.getAparNum());

   if (flags.IRISFileSymFlag == true)
     offset = addElement(req, offset, 930, 12, data.getIrisFileSym());

   offset = addElement(req, offset, 1273, 6, data.getLastAlterTime());
   offset = addElement(req, offset, 1974, 3, data.inFeedbackBranch);
   offset = addElement(req, offset, 1976, 3, data.inFeedbackCountry);
   offset = addElement(req, offset, 1973, 30,
                              data.inFeedbackCustomerRep);

   offset = addElement(req, offset, 2378, 5, data.inFeedbackInput);
   offset = addElement(req, offset, 1975, 12, data.inFeedbackPhone);

   // The optional elements here must follow the same flag tests as the length and count block.
   // Otherwise the packet is written short or overruns its buffer.
   if (flags.FeedbackAppliedDateFlag == true)
   offset = addElement(req, offset, 1970, 8,
                              data.inFeedbackAppliedDate);

   if (flags.FeedbackEntryDateFlag == true)
   offset = addElement(req, offset, 1971, 8, data.inFeedbackEntryDate);

   if (flags.FeedbackResultFlag == true)
   offset = addElement(req, offset, 1972, 5, data.inFeedbackResult);

   if (flags.FeedbackResultTextFlag == true)
   offset = addElement(req, offset, 1977, 512,
                              data.inFeedbackResultText);

    // make the call to the RETAIN server
    // the makeTheCall method sends the packet and returns the response

    byte[] reply_msg;
    int timeout = info.getSocketTimeout();

    /*****************************************************************/
    /* Set up data elements for MAR signon and password processing.  */
    /*****************************************************************/

    mySignon = info.getID();
    // StringToBytes keeps only 8 bytes, so the seven blanks right-pad any password shorter than 8
    // characters. A 3-character password becomes those 3 plus 5 blanks.
    myPassword = info.getPW() + "       ";       // Pad PW with 7 blanks

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    // Convert each password byte to EBCDIC and subtract 63 from its value
    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

      int temp1 = ByteHelper.IntFromByte(passwordArray[i]);
      // Net effect is to subtract 63 from each converted byte, so a value of 100 becomes 37.
      temp1 = temp1 - 64 +1;
      byte temp2 = ByteHelper.ByteFromIntLow(temp1);
      passwordArray[i] = temp2;
    }

    // The two makeTheCall variants are chosen by getUseIPName. The only difference in the
    // arguments is the trailing false.
    if ( info.getUseIPName() )
       reply_msg = makeTheCall(info.getNode(), req, myheader, timeout,
                               info, false );
    else
       reply_msg = makeTheCall(info.getNode(), req, myheader, timeout, info);

    err = info.getReturnCode();
    // Any nonzero return code ends in a RETAINSDIException. The flags below only choose the
    // message text and the label passed with it.
    if ( err != 0 )
    {
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        
        if ( returnErrorMessage )
        {
            // Server error text is read from the reply only when the caller asked for it. An empty
            // result falls back to the return-code-only message.
            AparData[] eReply = getErrorMessage (reply_msg);
            if ( eReply.length > 0 )
            {
               String error = eReply[0].errorMessage.trim();
               if ((error == null) || (error.length() == 0))
               {
                 throw new RETAINSDIException(err, "Return Code (" +
                    err +  ") from AparMgr.createFeedback SSFB",
                    "createFeedback 1", "Error Message Not Returned 1",
                    info.getNodeName() );
               }
               else if ( fromBrowser )
                  throw new RETAINSDIException(err, "Message " + error +
                     " from AparMgr.createFeedback SSFB", "createFeedback 1",
                     "Error Message Returned 1", info.getNodeName() );
               else
                  throw new RETAINSDIException(err, "Return Code (" +
                      err + ") - Error message - (" + error +
                     ") from AparMgr.createFeedback SSFB",
                     "createFeedback 1", "Error Message Returned 2",
                     info.getNodeName() );
             }
             else
                throw new RETAINSDIException(err, "Return Code (" +
                   err + ") from AparMgr.createFeedback SSFB",
                   "createFeedback 1","Error Message Not Returned 2",
                   info.getNodeName() );
        }
        else
           throw new RETAINSDIException(err, "Return Code (" +
               err + ") from AparMgr.createFeedback SSFB",
               "createFeedback 1", "Error Message Not Requested",
               info.getNodeName() );

    }

    // This runs only when the return code was zero. Reply checking and parsing into data happen
    // after that.
    checkForError(reply_msg);
    parseResults(data, reply_msg, info);

  }

/**
   * Sends an SSAC certification request for an APAR and parses the reply into data.
   * @param data
   * @param flags
   * @param info
   * @throws IllegalArgumentException
   * @throws RETAINSDIException
   */
  public final void aparCertification(AparData data,
                                      AparFlags flags,
                                      RetainInfo info)
            throws IllegalArgumentException, RETAINSDIException
  {
    int err, length, count;
    SdiHeader myheader;
    byte[] hdr;

   // validate the class parameters

    if (data == null)
      throw new IllegalArgumentException(
        "Null AparData parameter for APAR createFeedback");

    if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
      throw new IllegalArgumentException(
        "APAR certification must contain an Apar number or the records IRIS file and symbol");

    if (flags.AparNumFlag && data.getAparNum() == null)
      throw new IllegalArgumentException(
        "Invalid apar number for APAR certification");

    if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
      throw new IllegalArgumentException(
        "Invalid IRIS file and Symbol for APAR certification");

   if (data.lastAlterTime == null)
     throw new IllegalArgumentException(
           "Invalid last alter time for aparCertification SSAC");


    // get the packet length and element count

    length = 256;
    count = 5;
    // The fixed part covers five elements: signon 6, password 8, certification 6, last alter time
    // 6 and the 79-byte element 1384. That gives 256 + 30 + 105 = 391 bytes before the optional
    // APAR (13) and IRIS (18) blocks.
    length = length + (5 * 6) + 6 + 8 + 6 + 6 + 79;
    if (flags.AparNumFlag == true)
    {
       count++;
       length = length + 13;
    }

    if (flags.IRISFileSymFlag == true)
    {
       count++;
       length = length + 18;
    }


    // build the request packet: header, then elements (element id, length, value)

    byte[] req = new byte[length];

    myheader = new SdiHeader();
    hdr = myheader.getHeader(info, length, count, "SSAC");
    System.arraycopy(hdr, 0, req, 0, 256);
    int offset = 256;
    offset = addElement(req, offset, 1236, 6, info.getID());
    offset = addElement(req, offset, 1237, 8, info.getPW());

    if (flags.AparNumFlag == true)
      offset = addElement(req, offset, 650, 7, data.getAparNum());

    if (flags.IRISFileSymFlag == true)
      offset = addElement(req, offset, 930, 12, data.getIrisFileSym());

    // The certification value is placed ahead of the last alter time. The order here is the order
    // the server receives.
    offset = addElement(req, offset, 2415, 6,
                              data.inAparCertification);

    offset = addElement(req, offset, 1273, 6, data.getLastAlterTime());
    String key = "";
    // Element 1384 is always sent at its full 79-byte width. That width is already counted in the
    // fixed length above.
    offset = addElement(req, offset, 1384, 79, key);


    byte[] reply_msg;
    int timeout = info.getSocketTimeout();

    /*****************************************************************/
    /* Set up data elements for MAR signon and password processing.  */
    /*****************************************************************/

    mySignon = info.getID();
    myPassword = info.getPW() + "       ";       // Pad PW with 7 blanks

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    // Convert each password byte to EBCDIC and subtract 63 from its value
    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

      int temp1 = ByteHelper.IntFromByte(passwordArray[i]);
      temp1 = temp1 - 64 +1;
      byte temp2 = ByteHelper.ByteFromIntLow(temp1);
      passwordArray[i] = temp2;
    }

    if ( info.getUseIPName() )
       reply_msg = makeTheCall(info.getNode(), req, myheader, timeout,
                               info, false );
    else
       reply_msg = makeTheCall(info.getNode(), req, myheader, timeout, info);

    err = info.getReturnCode();
    if ( err != 0 )
    {
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        
        if ( returnErrorMessage )
        {
            // Same error path as createFeedback, with SSAC labels in the messages.
            AparData[] eReply = getErrorMessage (reply_msg);
            if ( eReply.length > 0 )
            {
               String error = eReply[0].errorMessage.trim();
               if ((error == null) || (error.length() == 0))
               {
                 throw new RETAINSDIException(err, "Return Code (" +
                    err +  ") from AparMgr.aparCertification SSAC",
                    "aparCertification 1", "Error Message Not Returned 1",
                    info.getNodeName() );
               }
               else if ( fromBrowser )
                  throw new RETAINSDIException(err, "Message " + error +
                     " from AparMgr.aparCertification SSAC", "aparCertification 1",
                     "Error Message Returned 1", info.getNodeName() );
               else
                  throw new RETAINSDIException(err, "Return Code (" +
                      err + ") - Error message - (" + error +
                     ") from AparMgr.aparCertification SSAC",
                     "aparCertification 1", "Error Message Returned 2",
                     info.getNodeName() );
             }
             else
                throw new RETAINSDIException(err, "Return Code (" +
                   err + ") from AparMgr.aparCertification SSAC",
                   "aparCertification 1","Error Message Not Returned 2",
                   info.getNodeName() );
        }
        else
           throw new RETAINSDIException(err, "Return Code (" +
               err + ") from AparMgr.aparCertification SSAC",
               "aparCertification 1", "Error Message Not Requested",
               info.getNodeName() );

    }

    checkForError(reply_msg);
    parseResults(data, reply_msg, info);

  }

/*
 * Builds and sends SSPA transactions for APAR records. The sign-on, password and message-mode
 * fields are instance state that each pinAPAR call overwrites, so an instance keeps the values of
 * its last call.
 */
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
			if (aFlags.ModulesMacrosFlag)
				for (int i = 0; i <= data.getModulesMacros().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.SrlsFlag)
				for (int i = 0; i <= data.getSrls().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ReturnCodesFlag)
				for (int i = 0; i < data.getReturnCodes().length; i++) {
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
			if (aFlags.ModulesMacrosFlag)
				for (int i = 0; i <= data.getModulesMacros().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.SrlsFlag)
				for (int i = 0; i <= data.getSrls().length; i++) {
					dataLength += 69 + 1;
					totalLines += 1; 
				}
			if (aFlags.ReturnCodesFlag)
				for (int i = 0; i < data.getReturnCodes().length; i++) {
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

	/*
	 * This class is in charge of administering all the APAR logic for retain service interface end.
	 *
	 */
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

	/**
	 * Turns each set flag in selectedGroups into one call to addElementToGroupData with that
	 * flag's element number. The calls follow the order of the if-blocks below. This method never
	 * writes to groupData itself, so any change to the array comes from addElementToGroupData. If
	 * selectedGroups is null, the first flag read throws NullPointerException. When
	 * niceley_change_to_const is true, that happens only after the 419 call has already run.
	 */
	private final byte[] fillGroupData(byte[] groupData, AparFlags selectedGroups, int groupIndx, boolean niceley_change_to_const)
	{
		// i starts at 0 and is passed through every call: each call gets the value the previous
		// call returned. With nothing selected and niceley_change_to_const false, no call is made,
		// i stays 0 and groupData comes back untouched.
		int i = 0;
		
		// Element 419 is not tied to any AparFlags field. It is added only by this argument, and
		// because it comes before all the flag checks it is always the first number passed when
		// present. For example, with niceley_change_to_const true and only AparNumFlag and
		// StatusFlag set, the calls receive 419, 650 and 68 in that order.
		if (niceley_change_to_const)
			i = addElementToGroupData(groupData, groupIndx, i, 419);
		
		// From here the block order, not the element number, decides the order of the calls. The
		// blocks run roughly by flag name, so the numbers jump around (1417, 1717, 1733, 638,
		// ...). A new flag goes into this sequence at the point where its element should be
		// passed. Reordering blocks changes the order of the elements handed on.
		if (selectedGroups.AbstractTextFlag)			// +1417 Abstract text
		    i = addElementToGroupData(groupData, groupIndx, i, 1417);
			
		if (selectedGroups.ActionFlag)					// +1717 Action
            i = addElementToGroupData(groupData, groupIndx, i, 1717);
	 	
		if (selectedGroups.AgreementDateFlag)			// +1733 Agreement Date
            i = addElementToGroupData(groupData, groupIndx, i, 1733);
	 	
		if (selectedGroups.AparGMTDateFlag)				// +638  APAR GMT Date
            i = addElementToGroupData(groupData, groupIndx, i, 638);
	 	
		if (selectedGroups.AparGMTTimeFlag)				// +637  APAR GMT Time
            i = addElementToGroupData(groupData, groupIndx, i, 637);
	 	
		if (selectedGroups.AparNumFlag)				    // +650 APAR Number
            i = addElementToGroupData(groupData, groupIndx, i, 650);
	 	
		if (selectedGroups.ApplicableComponentLvlsFlag)	// +1475 Applicable Component Levels
            i = addElementToGroupData(groupData, groupIndx, i, 1475);

		if (selectedGroups.AreaFlag)					// +1 Area
            i = addElementToGroupData(groupData, groupIndx, i, 1);
	 	
		if (selectedGroups.AstTrackingCountFlag)		// +1994 AST Tracking Count
            i = addElementToGroupData(groupData, groupIndx, i, 1994);
	 	
		if (selectedGroups.BOAddress1Flag)				// +1420 Bill To Address 1
            i = addElementToGroupData(groupData, groupIndx, i, 1420);
	 	
		if (selectedGroups.BOAddress2Flag)				// +1421 Bill To Address 2
            i = addElementToGroupData(groupData, groupIndx, i, 1421);
	 	
		if (selectedGroups.BOCityStateFlag)				// +1422 Bill To City/State
            i = addElementToGroupData(groupData, groupIndx, i, 1422);
	 	
		if (selectedGroups.BOCountryFlag)				// +1424 Bill To Country
            i = addElementToGroupData(groupData, groupIndx, i, 1424);
	 	
		if (selectedGroups.BOZipFlag)					// +1423 Bill To Zip
            i = addElementToGroupData(groupData, groupIndx, i, 1423);
	 	
		if (selectedGroups.BranchFlag)					// +2 Branch
            i = addElementToGroupData(groupData, groupIndx, i, 2);
	 	
		if (selectedGroups.CircumventionFlag)			// +1476 Circumvention
            i = addElementToGroupData(groupData, groupIndx, i, 1476);

		if (selectedGroups.CloseCodeFlag)				// +69 Close Code
            i = addElementToGroupData(groupData, groupIndx, i, 69);
	 	
		if (selectedGroups.CloseDateFlag)				// +1704 Close Date
            i = addElementToGroupData(groupData, groupIndx, i, 1704);
	 	
		if (selectedGroups.CommentsFlag)				// +414  Comments
            i = addElementToGroupData(groupData, groupIndx, i, 414);
	 	
		if (selectedGroups.CommittedFixReleaseFlag)		// +218 Committed Fix Release
            i = addElementToGroupData(groupData, groupIndx, i, 218);
	 	
		if (selectedGroups.CompOperEnvFlag)				// +1742 Comp Oper Env
            i = addElementToGroupData(groupData, groupIndx, i, 1742);
	 	
		if (selectedGroups.ContactPhoneFlag)			// +1419 Contact Phone
            i = addElementToGroupData(groupData, groupIndx, i, 1419);
	 	
		if (selectedGroups.CountryFlag)					// +3 Country
            i = addElementToGroupData(groupData, groupIndx, i, 3);
	 	
		if (selectedGroups.CPUTypeFlag)					// +22 CPU Type
            i = addElementToGroupData(groupData, groupIndx, i, 22);
	 	
		if (selectedGroups.CreateDateFlag)				// +1415 Create Date
            i = addElementToGroupData(groupData, groupIndx, i, 1415);
	 	
		if (selectedGroups.CreatorIdFlag)				// +1900 Creator ID
            i = addElementToGroupData(groupData, groupIndx, i, 1900);
	 	
		if (selectedGroups.CurrentChangeTeamFlag)		// +1701 Current Change Team
            i = addElementToGroupData(groupData, groupIndx, i, 1701);
	 	
		if (selectedGroups.CurrentTargetDateFlag)		// +73 Current Target Date
            i = addElementToGroupData(groupData, groupIndx, i, 73);
	 	
		if (selectedGroups.CustInstLvlFlag)				// +1741 Customer Install Level
            i = addElementToGroupData(groupData, groupIndx, i, 1741);
	 	
		if (selectedGroups.CustomerAddressFlag)			// +1426 Customer Address
            i = addElementToGroupData(groupData, groupIndx, i, 1426);
	 	
		if (selectedGroups.CustomerCityStateFlag)		// +1427 Customer City/State
            i = addElementToGroupData(groupData, groupIndx, i, 1427);
	 	
		if (selectedGroups.CustomerCountryFlag)			// +1429 Customer Country
            i = addElementToGroupData(groupData, groupIndx, i, 1429);
	 	
		if (selectedGroups.CustomerIBMRepFlag)			// +413 Customer IBM Rep
            i = addElementToGroupData(groupData, groupIndx, i, 413);
	 	
		if (selectedGroups.CustomerNameFlag)			// +1425 Customer Name
            i = addElementToGroupData(groupData, groupIndx, i, 1425);
	 	
		if (selectedGroups.CustomerNumberFlag)			// +1405 Customer Number
            i = addElementToGroupData(groupData, groupIndx, i, 1405);
	 	
		if (selectedGroups.CustomerZipFlag)				// +1428 Customer Zip
            i = addElementToGroupData(groupData, groupIndx, i, 1428);
	 	
		if (selectedGroups.DataLossFlag)				// +426  Data Loss
            i = addElementToGroupData(groupData, groupIndx, i, 426);
	 	
		if (selectedGroups.DateToTestDateFlag)			// +1728 Date To Test Date
            i = addElementToGroupData(groupData, groupIndx, i, 1728);
	 	
		if (selectedGroups.DupCountFlag)				// +1708 Dup Count
            i = addElementToGroupData(groupData, groupIndx, i, 1708);
	 	
		if (selectedGroups.EmployeeNumberFlag)			// +712 Employee Number
            i = addElementToGroupData(groupData, groupIndx, i, 712);
	 	
		if (selectedGroups.ErrorDescriptionFlag)		// +1449 Error Description
            i = addElementToGroupData(groupData, groupIndx, i, 1449);
	 	
		if (selectedGroups.ExternalSymptomCodeFlag)		// +1407 External Symptom Code
            i = addElementToGroupData(groupData, groupIndx, i, 1407);
	 	
		if (selectedGroups.FailingLvlFlag)				// +1737 Failing Level
            i = addElementToGroupData(groupData, groupIndx, i, 1737);
	 	
		if (selectedGroups.FailingModuleFlag)			// +1736 Failing Module
            i = addElementToGroupData(groupData, groupIndx, i, 1736);
	 	
		if (selectedGroups.FEAppealDateFlag)			// +1732 FE Appeal Date
            i = addElementToGroupData(groupData, groupIndx, i, 1732);
	 	
		if (selectedGroups.FeedbackAppliedDateFlag)		// +1970 Feedback Applied Date
            i = addElementToGroupData(groupData, groupIndx, i, 1970);
	 	
		if (selectedGroups.FeedbackBranchFlag)			// +1974 Feedback Branch
            i = addElementToGroupData(groupData, groupIndx, i, 1974);
	 	
		if (selectedGroups.FeedbackCountryFlag)			// +1976 Feedback Country
            i = addElementToGroupData(groupData, groupIndx, i, 1976);
	 	
		if (selectedGroups.FeedbackCustomerRepFlag)		// +1973 Feedback Customer Rep
            i = addElementToGroupData(groupData, groupIndx, i, 1973);
	 	
		if (selectedGroups.FeedbackDetailsFlag)			// +403 Feedback Details
            i = addElementToGroupData(groupData, groupIndx, i, 403);
	 	
		if (selectedGroups.FeedbackEntryDateFlag)		// +1971 Feedback Entry Date
            i = addElementToGroupData(groupData, groupIndx, i, 1971);
	 	
		if (selectedGroups.FeedbackPhoneFlag)			// +1975 Feedback Phone
            i = addElementToGroupData(groupData, groupIndx, i, 1975);
	 	
		if (selectedGroups.FeedbackResultFlag)			// +1972 Feedback Result
            i = addElementToGroupData(groupData, groupIndx, i, 1972);
	 	
		if (selectedGroups.FeedbackResultTextFlag)		// +1977 Feedback Result Text
            i = addElementToGroupData(groupData, groupIndx, i, 1977);
	 	
		if (selectedGroups.FESNFlag)					// +1722 FESN
            i = addElementToGroupData(groupData, groupIndx, i, 1722);
	 	
		if (selectedGroups.FinCandidateFlag)			// +412 Fin Candidate
            i = addElementToGroupData(groupData, groupIndx, i, 412);
	 	
		if (selectedGroups.FixedCompFlag)				// +1713 Fixed Comp
            i = addElementToGroupData(groupData, groupIndx, i, 1713);
	 	
		if (selectedGroups.FixedCompNameFlag)			// +1714 Fixed Comp Name
            i = addElementToGroupData(groupData, groupIndx, i, 1714);
	 	
		if (selectedGroups.FixRequiredDateFlag)			// +1446 Fix Required Date
            i = addElementToGroupData(groupData, groupIndx, i, 1446);
	 	
		if (selectedGroups.FixTestDateFlag)				// +1726 Fix Test Date
            i = addElementToGroupData(groupData, groupIndx, i, 1726);
	 	
		if (selectedGroups.FollowUpDateFlag)			// +1734 Follow Up Date
            i = addElementToGroupData(groupData, groupIndx, i, 1734);
	 	
		if (selectedGroups.FunctionLossFlag)			// +427 Function Loss
            i = addElementToGroupData(groupData, groupIndx, i, 427);
	 	
		if (selectedGroups.FunctionLossDataFlag)		// +434 Function Loss Data
            i = addElementToGroupData(groupData, groupIndx, i, 434);
	 	
		if (selectedGroups.HiperKeywordFlag)			// +442 HIPER Keyword
            i = addElementToGroupData(groupData, groupIndx, i, 442);
	 	
		if (selectedGroups.HiperReliefFlag)				// +1985 HIPER Relief
            i = addElementToGroupData(groupData, groupIndx, i, 1985);
	 	
		if (selectedGroups.HIPERYFlag)					// +1712 HIPERY
            i = addElementToGroupData(groupData, groupIndx, i, 1712);
	 	
		if (selectedGroups.InstallabilityFlag)			// +1987 Installability
            i = addElementToGroupData(groupData, groupIndx, i, 1987);
	 	
		if (selectedGroups.IntegrationEntryPointFlag)	// +1462 Integration Entry Point
            i = addElementToGroupData(groupData, groupIndx, i, 1462);
	 	
		if (selectedGroups.InterestedPartyCountFlag)	// +1468 Interested Party Count
            i = addElementToGroupData(groupData, groupIndx, i, 1468);
	 	
		if (selectedGroups.IPListFlag)					// +1456 IP List
            i = addElementToGroupData(groupData, groupIndx, i, 1456);
	 	
		if (selectedGroups.IRISFileSymFlag)				// +930 IRIS FileSym
            i = addElementToGroupData(groupData, groupIndx, i, 930);
	 	
		if (selectedGroups.ISeverityFlag)				// +657 I Severity
            i = addElementToGroupData(groupData, groupIndx, i, 657);
	 	
		if (selectedGroups.LastChangeDateFlag)			// +268 Last Change Date
            i = addElementToGroupData(groupData, groupIndx, i, 268);
	 	
		if (selectedGroups.LastPINDateFlag)				// +1705 Last PIN Date
            i = addElementToGroupData(groupData, groupIndx, i, 1705);
	 	
		if (selectedGroups.LicenseFlag)					// +1431 License
            i = addElementToGroupData(groupData, groupIndx, i, 1431);
	 	
		if (selectedGroups.LocalFixFlag)				// +1450 Local Fix
            i = addElementToGroupData(groupData, groupIndx, i, 1450);
	 	
		if (selectedGroups.MaterialSubmittedFlag)		// +1459 Material Submitted
            i = addElementToGroupData(groupData, groupIndx, i, 1459);
	 	
		if (selectedGroups.MessageToSubmitterFlag)		// +1477 Message To Submitter
            i = addElementToGroupData(groupData, groupIndx, i, 1477);
	 	
		if (selectedGroups.ModulesMacrosFlag)			// +1472 Modules/Macros
            i = addElementToGroupData(groupData, groupIndx, i, 1472);
	 	
		if (selectedGroups.MSYSPLEXFlag)				// +3892 MSYSPLEX
            i = addElementToGroupData(groupData, groupIndx, i, 3892);
	 	
		if (selectedGroups.NewFunctionFlag)				// +1986 New Function
            i = addElementToGroupData(groupData, groupIndx, i, 1986);
	 	
		if (selectedGroups.OperationTypeFlag)			// +1433 Operation Type
            i = addElementToGroupData(groupData, groupIndx, i, 1433);
	 	
		if (selectedGroups.OriginalIfDupFlag)			// +1702 Original If dup
            i = addElementToGroupData(groupData, groupIndx, i, 1702);
	 	
		if (selectedGroups.OriginalTargetDateFlag)		// +618 Original Target Date
            i = addElementToGroupData(groupData, groupIndx, i, 618);
	 	
		if (selectedGroups.PEPTFFlag)					// +1647 PE PTF
            i = addElementToGroupData(groupData, groupIndx, i, 1647);
	 	
		if (selectedGroups.PerformanceFlag)				// +429 Performance
            i = addElementToGroupData(groupData, groupIndx, i, 429);
	 	
		if (selectedGroups.PervasiveFlag)				// +431 Pervasive
            i = addElementToGroupData(groupData, groupIndx, i, 431);
	 	
		if (selectedGroups.PEYFlag)						// +1401 PEY
            i = addElementToGroupData(groupData, groupIndx, i, 1401);
	 	
		if (selectedGroups.PFRELFlag)					// +1715 PFREL
            i = addElementToGroupData(groupData, groupIndx, i, 1715);
	 	
		if (selectedGroups.PIDLevelPTFPIDDateFlag)		// +1730 PID Level PTF PID Date
            i = addElementToGroupData(groupData, groupIndx, i, 1730);
	 	
		if (selectedGroups.PidLvlPTFNumberFlag)			// +1720 PID Level PTF Number
            i = addElementToGroupData(groupData, groupIndx, i, 1720);
	 	
		if (selectedGroups.PidReleaseFlag)				// +215 PID Release
            i = addElementToGroupData(groupData, groupIndx, i, 215);
	 	
		if (selectedGroups.PinIDFlag)					// +1709 Pin ID
            i = addElementToGroupData(groupData, groupIndx, i, 1709);
	 	
		if (selectedGroups.PlatformFlag)				// +424 Platform
            i = addElementToGroupData(groupData, groupIndx, i, 424);
	 	
		if (selectedGroups.PreAssignedSerialNumberFlag)	// +1430 Pre-Assigned Serial Number
            i = addElementToGroupData(groupData, groupIndx, i, 1430);
	 	
		if (selectedGroups.PreventiveServiceDateFlag)	// +1731 Preventive Service Date
            i = addElementToGroupData(groupData, groupIndx, i, 1731);
	 	
		if (selectedGroups.ProblemConclusionFlag)		// +1470 Problem Conclusion
            i = addElementToGroupData(groupData, groupIndx, i, 1470);
	 	
		if (selectedGroups.ProblemNumberFlag)			// +1413 Problem Number
            i = addElementToGroupData(groupData, groupIndx, i, 1413);
	 	
		if (selectedGroups.ProblemSummaryFlag)			// +1469 Problem Summary
            i = addElementToGroupData(groupData, groupIndx, i, 1469);
	 	
		if (selectedGroups.ProductSpecificFlag)			// +1990 Product Specific
            i = addElementToGroupData(groupData, groupIndx, i, 1990);
	 	
		if (selectedGroups.ProgrammerManHoursFlag)		// +1460 Programmer Man Hours
            i = addElementToGroupData(groupData, groupIndx, i, 1460);
	 	
		if (selectedGroups.ProgrammerNameFlag)			// +1458 Programmer Name
            i = addElementToGroupData(groupData, groupIndx, i, 1458);
	 	
	 	if (selectedGroups.ProgrammerSystemHoursFlag)	// +1461 Programmer System Hours
            i = addElementToGroupData(groupData, groupIndx, i, 1461);
	 	
	 	if (selectedGroups.ProjCloseCodeFlag)			// +76 Proj Close Code
            i = addElementToGroupData(groupData, groupIndx, i, 76);
	 	
	 	if (selectedGroups.PSFlag)						// +1740 PS
            i = addElementToGroupData(groupData, groupIndx, i, 1740);
	 	
	 	if (selectedGroups.PtfEnvironmentFlag)			// +1745 Ptf Environment
            i = addElementToGroupData(groupData, groupIndx, i, 1745);
	 	
	 	if (selectedGroups.PTFRequiredFlag)				// +410 PTF Required
            i = addElementToGroupData(groupData, groupIndx, i, 410);
	 	
	 	if (selectedGroups.PTFTestDateFlag)				// +1448 PTF Test Date
            i = addElementToGroupData(groupData, groupIndx, i, 1448);
	 	
	 	if (selectedGroups.ReasonCodeFlag)				// +1465 Reason Code
            i = addElementToGroupData(groupData, groupIndx, i, 1465);
	 	
	 	if (selectedGroups.ReceiptDateFlag)				// +1724 Receipt Date
            i = addElementToGroupData(groupData, groupIndx, i, 1724);
	 	
	 	if (selectedGroups.ReceiveDateFlag)				// +1703 Receive Date
            i = addElementToGroupData(groupData, groupIndx, i, 1703);
	 	
	 	if (selectedGroups.RegressionFlag)				// +1439 Regression
            i = addElementToGroupData(groupData, groupIndx, i, 1439);
	 	
	 	if (selectedGroups.ReIPLFlag)					// +1438 ReIPL
            i = addElementToGroupData(groupData, groupIndx, i, 1438);
	 	
	 	if (selectedGroups.ReliefAvailableFlag)			// +74 Relief Available
            i = addElementToGroupData(groupData, groupIndx, i, 74);
	 	
	 	if (selectedGroups.ReliefTypeFlag)				// +1464 Relief Type
            i = addElementToGroupData(groupData, groupIndx, i, 1464);
	 	
	 	if (selectedGroups.ReleaseFlag)					// +258 Release
            i = addElementToGroupData(groupData, groupIndx, i, 258);
	 	
	 	if (selectedGroups.ReOpenDateFlag)				// +1727 Re-Open Date
            i = addElementToGroupData(groupData, groupIndx, i, 1727);
	 	
	 	if (selectedGroups.ReportedCompFlag)			// +21 Reported Comp
            i = addElementToGroupData(groupData, groupIndx, i, 21);
	 	
	 	if (selectedGroups.ReportedCompNameFlag)		// +70 Reported Comp Name
            i = addElementToGroupData(groupData, groupIndx, i, 70);
	 	
	 	if (selectedGroups.ResponderUpdateDateFlag)		// +1735 Responder Update Date
            i = addElementToGroupData(groupData, groupIndx, i, 1735);
	 	
	 	if (selectedGroups.RetAparFlag)					// +1739 Ret APAR
            i = addElementToGroupData(groupData, groupIndx, i, 1739);
	 	
	 	if (selectedGroups.ReturnCodesFlag)				// +1474 Return Codes
            i = addElementToGroupData(groupData, groupIndx, i, 1474);
	 	
	 	if (selectedGroups.ScpNumberFlag)				// +1521 SCP Number
            i = addElementToGroupData(groupData, groupIndx, i, 1521);
	 	
	 	if (selectedGroups.ScratchpadFlag)				// +415 Scratchpad
            i = addElementToGroupData(groupData, groupIndx, i, 415);
	 	
	 	if (selectedGroups.SecIntFlag)					// +1412 Sec Int
            i = addElementToGroupData(groupData, groupIndx, i, 1412);
	 	
	 	if (selectedGroups.ServiceabilityFlag)			// +1988 Serviceability
            i = addElementToGroupData(groupData, groupIndx, i, 1988);
	 	
	 	if (selectedGroups.SeverityChangeDateFlag)		// +1725 Severity Change Date
            i = addElementToGroupData(groupData, groupIndx, i, 1725);
	 	
	 	if (selectedGroups.SeverityFlag)				// +1707 Severity
            i = addElementToGroupData(groupData, groupIndx, i, 1707);
	 	
	 	if (selectedGroups.SpecActFlag)					// +1432 Spec Act
            i = addElementToGroupData(groupData, groupIndx, i, 1432);
	 	
	 	if (selectedGroups.SpecAttnFlag)				// +437 Special Attention
            i = addElementToGroupData(groupData, groupIndx, i, 437);
	 	
	 	if (selectedGroups.SpecAttnPervasiveFlag)		// +1989 Spec Attn Pervasive
            i = addElementToGroupData(groupData, groupIndx, i, 1989);
	 	
	 	if (selectedGroups.SrlsFlag)					// +1473 SRLS
            i = addElementToGroupData(groupData, groupIndx, i, 1473);
	 	
	 	if (selectedGroups.StatusDetailFlag)			// +75 Status Detail
            i = addElementToGroupData(groupData, groupIndx, i, 75);
	 	
	 	if (selectedGroups.StatusFlag)					// +68 Status
            i = addElementToGroupData(groupData, groupIndx, i, 68);
	 	
	 	if (selectedGroups.SubmitterFlag)				// +1418 Submitter
            i = addElementToGroupData(groupData, groupIndx, i, 1418);
	 	
	 	if (selectedGroups.SupportCodeFlag)				// +1466 Support Code
            i = addElementToGroupData(groupData, groupIndx, i, 1466);
	 	
	 	if (selectedGroups.SymptomKeywordFlag)			// +1409 Symptom Keyword
            i = addElementToGroupData(groupData, groupIndx, i, 1409);
	 	
	 	if (selectedGroups.SysInDeviceFlag)				// +1436 Sys In Device
            i = addElementToGroupData(groupData, groupIndx, i, 1436);
	 	
	 	if (selectedGroups.SysOutDeviceFlag)			// +1437 Sys Out Device
            i = addElementToGroupData(groupData, groupIndx, i, 1437);
	 	
	 	if (selectedGroups.SysResDeviceFlag)			// +1435 Sys Res Device
            i = addElementToGroupData(groupData, groupIndx, i, 1435);
	 	
	 	if (selectedGroups.SysRouteOfFlag)				// +1738 Sys Route Of
            i = addElementToGroupData(groupData, groupIndx, i, 1738);
	 	
	 	if (selectedGroups.SystemOutageFlag)			// +425 System Outage
            i = addElementToGroupData(groupData, groupIndx, i, 425);
	 	
	 	if (selectedGroups.SystemReleaseLevelFlag)		// +1404 System Release Level
            i = addElementToGroupData(groupData, groupIndx, i, 1404);
	 	
	 	if (selectedGroups.TemporaryFixFlag)			// +1471 Temporary Fix
            i = addElementToGroupData(groupData, groupIndx, i, 1471);
	 	
	 	if (selectedGroups.TrackingListFlag)			// +405 Tracking List
            i = addElementToGroupData(groupData, groupIndx, i, 405);
	 	
	 	if (selectedGroups.TRELFlag)					// +1716 TREL field
            i = addElementToGroupData(groupData, groupIndx, i, 1716);
	 	
	 	if (selectedGroups.TeamDate1Flag)				// +1443 Team Date 1
            i = addElementToGroupData(groupData, groupIndx, i, 1443);
	 	
	 	if (selectedGroups.TeamDate2Flag)				// +1444 Team Date 2
            i = addElementToGroupData(groupData, groupIndx, i, 1444);
	 	
	 	if (selectedGroups.TeamDate3Flag)				// +1445 Team Date 3
            i = addElementToGroupData(groupData, groupIndx, i, 1445);
	 	
	 	// AparTypeFlag sits here among the T flags rather than with the other Apar flags. Its 1710
	 	// is passed after the Team Date elements and before Type of Solution. Moving the block
	 	// changes that order.
	 	if (selectedGroups.AparTypeFlag)				// +1710 APAR Type
            i = addElementToGroupData(groupData, groupIndx, i, 1710);
	 	
	 	if (selectedGroups.TypeOfSolutionFlag)			// +1447 Type of Solution
            i = addElementToGroupData(groupData, groupIndx, i, 1447);
	 	
	 	if (selectedGroups.UserLevelPTFPIDDateFlag)		// +1729 User Level PTF PID Date
            i = addElementToGroupData(groupData, groupIndx, i, 1729);
	 	
	 	if (selectedGroups.UserLvlPTFNumberFlag)		// +1719 User Level PTF Number
            i = addElementToGroupData(groupData, groupIndx, i, 1719);
	 	
	 	// XSystemFlag comes before WrittenDateFlag, and the two other XSystem flags follow
	 	// WrittenDateFlag. So 1991 is passed before 1723, and 430 and 1992 after it.
	 	if (selectedGroups.XSystemFlag)					// +1991 XSystem
            i = addElementToGroupData(groupData, groupIndx, i, 1991);
	 	
	 	if (selectedGroups.WrittenDateFlag)				// +1723 Written Date
            i = addElementToGroupData(groupData, groupIndx, i, 1723);
	 	
	 	if (selectedGroups.XSystemDataFlag)				// +430 XSystem Data
            i = addElementToGroupData(groupData, groupIndx, i, 430);
	 	
	 	if (selectedGroups.XSystemHiperSymptomFlag)		// +1992 XSystem Hiper Symptom
            i = addElementToGroupData(groupData, groupIndx, i, 1992);
	 	
	 	if (selectedGroups.ZECFlag)						// +1403 ZEC
            i = addElementToGroupData(groupData, groupIndx, i, 1403);
	 	
	 	// ZEZFlag is the last check, so 1711 is always the final number passed when its flag is
	 	// set.
	 	if (selectedGroups.ZEZFlag)						// +1711 ZEZ
            i = addElementToGroupData(groupData, groupIndx, i, 1711);

	 	
		// Returns the same array reference the caller passed in. The final value of i is not
		// returned from this method.
		return groupData;
	}

    /**
     * Copies one field of an APAR record into aparData. The field number selects the setter, and
     * the value starts at startPos in recBytes and is fldLen bytes long. Field numbers not listed
     * fall to the default case and are ignored, so a record with unknown fields still parses.
     */
    private final void buildAparData(AparData aparData, byte[] recBytes, int fldNm, int fldLen, int startPos) {
        // Text fields are converted from EBCDIC before being stored. Single-character, flag and
        // count fields read only the first byte and ignore fldLen, so a zero-length field still
        // reads recBytes[startPos].
        switch (fldNm) {
            case 1:
                aparData.setArea(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 2:
                aparData.setBranch(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 3:
                aparData.setCountry(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            // The first 12 bytes are kept raw, whatever fldLen is, so at least 12 bytes must
            // follow startPos or the copy throws ArrayIndexOutOfBoundsException. The converted
            // text below uses fldLen instead, so the raw and text forms can differ in length.
            case 21:
                byte[] bytTmp3 = new byte[12];

                bytTmp3[0] = recBytes[startPos];
                bytTmp3[1] = recBytes[startPos + 1];
                bytTmp3[2] = recBytes[startPos + 2];
                bytTmp3[3] = recBytes[startPos + 3];
                bytTmp3[4] = recBytes[startPos + 4];
                bytTmp3[5] = recBytes[startPos + 5];
                bytTmp3[6] = recBytes[startPos + 6];
                bytTmp3[7] = recBytes[startPos + 7];
                bytTmp3[8] = recBytes[startPos + 8];
                bytTmp3[9] = recBytes[startPos + 9];
                bytTmp3[10] = recBytes[startPos + 10];
                bytTmp3[11] = recBytes[startPos + 11];

                // The raw bytes are stored next to the converted text so callers can still reach
                // the original EBCDIC value.
                aparData.setReportedComp(bytTmp3);
                aparData.setReportedCompChar(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 68:
                aparData.setStatus(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 69:
                aparData.setCloseCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 70:
                aparData.setReportedCompName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 73:
                aparData.setCurrentTargetDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 74:
                aparData.setReliefAvailable(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 75:
                aparData.setStatusDetail(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 76:
                aparData.setProjCloseCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 215:
                aparData.setPIDRelease(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 216:
                aparData.setFREL(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 218:
                aparData.setCommittedFixRelease(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 258:
                aparData.setRelease(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 268:
                aparData.setLastChangeDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 270:
                aparData.setPinID(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 405:
                // The tracking list has its own layout, so it is handed off along with the same
                // start and length.
                processTrackingList(aparData, recBytes, startPos, fldLen);
                break;
            case 410:
                aparData.setPtfRequired(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 412:
                aparData.setFinCandidate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 413:
                // Only an exact "Y" is stored as "Y". An empty field, a lowercase "y" or any other
                // text all become "N", so this field is always stored as either "Y" or "N".
                String customerIBMRepRead = null;
                customerIBMRepRead = new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen));
                if (customerIBMRepRead != null && customerIBMRepRead.length() != 0) {
                    if (customerIBMRepRead.equals("Y")) {
                        aparData.setCustomerIBMRep("Y");
                    } else {
                        aparData.setCustomerIBMRep("N");
                    }
                } else {
                    aparData.setCustomerIBMRep("N");
                }
                break;
            case 424:
                aparData.setPlatform(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 425:
                aparData.setSystemOutage(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 426:
                aparData.setDataLoss(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 427:
                aparData.setFunctionLoss(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 428:
                // high bit: ASAP sent, next bit: HIPER fields marked
                byte hflagByte = recBytes[startPos];
                // hflagByte is widened to int with sign extension, and ~0x7f is 0xFFFFFF80. The
                // test is therefore true exactly when bit 0x80 is set, because such a byte becomes
                // a negative int. For example, 0xC0 gives ASAP "Y" and fields "Y", 0x40 gives ASAP
                // "N" and fields "Y", and 0x00 gives "N" for both.
                if ((hflagByte & ~0x7f) != 0) {
                    aparData.hiperASAPSent = "Y";
                } else {
                    aparData.hiperASAPSent = "N";
                }

                // This test is independent of the 0x80 test, so both flags can be "Y" at once.
                if ((hflagByte & 0x40) != 0) {
                    aparData.hiperFieldsMarked = "Y";
                } else {
                    aparData.hiperFieldsMarked = "N";
                }
                break;
            case 429:
                aparData.setPerformance(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 430:
                aparData.setXSystemData(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 431:
                aparData.setPervasive(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 432:
                aparData.setPtfPDO(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 434:
                aparData.setFunctionLossData(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 437:
                aparData.setSpecAttn(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 442:
                aparData.setHiperKeyword(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 618:
                aparData.setOriginalTargetDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 637:
                aparData.setAparGMTTime(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 638:
                aparData.setAparGMTDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 650:
                // The AparId is created on first use so the APAR number can be stored whatever
                // order the fields arrive in. An existing AparId is reused, so its other contents
                // are kept.
                if (aparData.aparId == null){
                    aparData.aparId = new AparId();
                }
                // The same converted text goes to both aparId and aparNum, so the two always match
                // after this field is read.
                aparData.aparId.setAparNo(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                aparData.setAparNum(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 657:
                // Only the first byte is used. The converted value is cast to char and stored as a
                // single character.
                aparData.setISeverity((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 712:
                aparData.setEmployeeNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 930:
                // The same rule applies here: 12 raw bytes are copied regardless of fldLen, so the
                // record must hold at least 12 bytes from startPos.
                byte[] bytTmp = new byte[12];

                bytTmp[0] = recBytes[startPos];
                bytTmp[1] = recBytes[startPos + 1];
                bytTmp[2] = recBytes[startPos + 2];
                bytTmp[3] = recBytes[startPos + 3];
                bytTmp[4] = recBytes[startPos + 4];
                bytTmp[5] = recBytes[startPos + 5];
                bytTmp[6] = recBytes[startPos + 6];
                bytTmp[7] = recBytes[startPos + 7];
                bytTmp[8] = recBytes[startPos + 8];
                bytTmp[9] = recBytes[startPos + 9];
                bytTmp[10] = recBytes[startPos + 10];
                bytTmp[11] = recBytes[startPos + 11];

                aparData.setIrisFileSym(bytTmp);

                // These sub-fields sit at fixed offsets inside the 12-byte block. Byte 4 is the
                // PTF indicator, byte 5 is common tracking, and bytes 0 to 1 are the file. They
                // are read from recBytes directly, not from the copy.
                aparData.setAparPtf(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos+4,1)));
                aparData.setCommonTracking(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos+5,1)));
                aparData.setFile(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,2)));

                // irisFile is read only after the setters above have run, so this check must stay
                // below them. The pre-release flag is only ever set to true here and is never
                // cleared, so a value set by an earlier record stays in place.
                if(aparData.irisFile.equals("M8")){
                           aparData.setPreReleaseFlag(true);
                       }
                break;
            case 1273:
                // The last-alter data is parsed by its own method, which receives the same
                // position and length.
                processLastAlter(aparData, recBytes, startPos, fldLen);
                break;
            case 1401:
                // True only when the first byte converts to an uppercase 'Y'. Any other byte,
                // including a lowercase 'y', gives false.
                aparData.setPEY('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1403:
                aparData.setZEC('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1404:
                aparData.setSystemReleaseLevel(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1405:
                aparData.setCustomerNumber(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1407:
                aparData.setExternalSymptomCode(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1409:
                aparData.setSymptomKeyword(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1412:
                aparData.setSecInt(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1413:
                aparData.setProblemNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1415:
                aparData.setCreateDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1417:
                aparData.setAbstractText(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1418:
                aparData.setSubmitter(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1419:
                aparData.setContactPhone(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1420:
                aparData.setBOAddress1(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1421:
                aparData.setBOAddress2(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1422:
                aparData.setBOCityState(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1423:
                aparData.setBOZip(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1424:
                aparData.setBOCountry(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1425:
                aparData.setCustomerName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1426:
                aparData.setCustomerAddress(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1427:
                aparData.setCustomerCityState(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1428:
                aparData.setCustomerZip(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1429:
                aparData.setCustomerCountry(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1430:
                aparData.setPreAssignedSerialNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1431:
                // Field 1709 also sets pinID, so when a record carries both, the one processed
                // later wins.
                aparData.setLicense(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1432:
                aparData.setSpecAct(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1433:
                aparData.setOperationType(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1434:
                aparData.setCPUType(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1435:
                aparData.setSysResDevice(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1436:
                aparData.setSysInDevice(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1437:
                aparData.setSysOutDevice(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1438:
                aparData.setReIplReq(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1439:
                aparData.setRegression(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1443:
                aparData.setTeamDate1(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1444:
                aparData.setTeamDate2(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1445:
                aparData.setTeamDate3(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1446:
                aparData.setFixRequiredDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1447:
                aparData.setTypeOfSolution((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1448:
                aparData.setPTFTestDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1456:
                // The interested-party list is parsed by its own method. Its count comes
                // separately from field 1468.
                processIPList(aparData, recBytes, startPos, fldLen);
                break;
            case 1458:
                aparData.setProgrammerName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1459:
                aparData.setMaterialSubmitted(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1460:
                aparData.setProgrammerManHours(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1461:
                aparData.setProgrammerSystemHours(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            // This case sits out of numeric order. Java matches case labels by value, so its
            // position in the switch does not change which field it handles.
            case 1712:
                aparData.setHIPERY('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1462:
                aparData.setIntegrationEntryPoint(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1464:
                aparData.setReliefType((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1465:
                aparData.setReasonCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1466:
                aparData.setSupportCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1468:
                // The count is taken from a single byte, so only the first byte of the field is
                // read.
                aparData.interestedPartyCount = ByteHelper.IntFromByte(recBytes[startPos]);
                break;
            case 1521:
                aparData.setScpNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1644:
                aparData.setSumm3PageCloseDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1647:
                // A PE PTF field of 4 bytes or fewer is skipped, and any value already in aparData
                // is left unchanged.
                if (fldLen > 4)
                    aparData.setPEPTF(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1701:
                aparData.setCurrentChangeTeam(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1702:
                aparData.setOriginalIfDup(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1703:
                aparData.setReceiveDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1704:
                aparData.setCloseDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1705:
                aparData.setLastPINDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1707:
                aparData.setSeverity((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1708:
                // The duplicate count is read from one byte. As with field 1468, the rest of the
                // field is not read.
                aparData.setDupCount(ByteHelper.IntFromByte(recBytes[startPos]));
                break;
            case 1709:
                // This setter is shared with field 270, so the two fields overwrite each other.
                aparData.setPinID(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1710:
                aparData.setAparType((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1711:
                aparData.setZEZ('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1713:
                // As with fields 21 and 930, exactly 12 raw bytes are copied, so at least 12 bytes
                // must be present from startPos. The text form below still uses fldLen.
                byte[] bytTmp2 = new byte[12];

                bytTmp2[0] = recBytes[startPos];
                bytTmp2[1] = recBytes[startPos + 1];
                bytTmp2[2] = recBytes[startPos + 2];
                bytTmp2[3] = recBytes[startPos + 3];
                bytTmp2[4] = recBytes[startPos + 4];
                bytTmp2[5] = recBytes[startPos + 5];
                bytTmp2[6] = recBytes[startPos + 6];
                bytTmp2[7] = recBytes[startPos + 7];
                bytTmp2[8] = recBytes[startPos + 8];
                bytTmp2[9] = recBytes[startPos + 9];
                bytTmp2[10] = recBytes[startPos + 10];
                bytTmp2[11] = recBytes[startPos + 11];

                aparData.setFixComp(bytTmp2);
                aparData.setFixCompChar(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1714:
                aparData.setFixCompName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1715:
                aparData.setPFREL(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1716:
                aparData.setTREL(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1717:
                aparData.setAction(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1719:
                aparData.setUserLvlPTFNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1720:
                aparData.setPidLvlPTFNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1721:
                aparData.setAE_PE_Num(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1722:
                aparData.setFESN(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1723:
                aparData.setWrittenDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1724:
                aparData.setReceiptDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1725:
                aparData.setSeverityChangeDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1726:
                aparData.setFixTestDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1727:
                aparData.setReOpenDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1728:
                aparData.setDateToTestDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1729:
                aparData.setUserLevelPTFPIDDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1730:
                aparData.setPIDLevelPTFPIDDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1731:
                aparData.setPreventiveServiceDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1732:
                aparData.setFEAppealDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1733:
                aparData.setAgreementDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1734:
                aparData.setFollowUpDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1735:
                aparData.setResponderUpdateDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1736:
                aparData.setFailingModule(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1737:
                aparData.setFailingLvl(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1738:
                aparData.setSysRouteOf(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1739:
                aparData.setRetApar(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1740:
                aparData.setPS((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1741:
                aparData.setCustInstLvl(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1742:
                aparData.setCompOperEnv(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1743:
                aparData.setRequestedForNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1744:
                aparData.setPTFVolid(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1745:
                aparData.setPtfEnvironment(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1746:
                aparData.setPtfSupercededBy(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1900:
                // Four bytes are combined into an int, and the int is stored as decimal text. Only
                // the first four bytes are read, and fewer than four bytes after startPos throws
                // ArrayIndexOutOfBoundsException.
                aparData.creatorId = Integer.toString(ByteHelper.IntFromBytes(recBytes[startPos], recBytes[startPos + 1], recBytes[startPos + 2], recBytes[startPos + 3]));
                break;
            case 1985:
                aparData.setHiperRelief(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1986:
                aparData.setNewFunction(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1987:
                aparData.setInstallability(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1988:
                aparData.setServiceability(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1989:
                aparData.setSpecAttnPervasive(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1990:
                aparData.setProductSpecific(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1991:
                aparData.setXSystem(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1992:
                aparData.setXSystemHiperSymptom(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1994:
                // The tracking count is a 4-byte integer built the same way as creatorId, but it
                // is kept as a number rather than text.
                aparData.astTrackingCount = ByteHelper.IntFromBytes(recBytes[startPos], recBytes[startPos + 1], recBytes[startPos + 2], recBytes[startPos + 3]);
                break;
            case 3892:
                aparData.setMSYSPLEX(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            // Unknown field numbers are ignored here rather than rejected, so new fields in the
            // record leave aparData unchanged.
            default:
                break;
        }
    }

	/*
	 * The AparMgr class is responsible for providing access to APAR
	 * records within Retain.
	 *
	 */
	/**
	 * Counts the set boolean flags of an AparFlags for a browse, plus one. The flags are only
	 * read, never changed. Each flag adds at most 1 and the checks are independent, so their order
	 * does not change the result. A null flags argument throws NullPointerException at the first
	 * check. A flag added to AparFlags is never counted until a line for it is added here.
	 */
	private final int countFlagsBrowse(AparFlags flags) {
		// The count starts at 1, so the result is one more than the number of set flags and is
		// never below 1. For example, with no flag set it returns 1, and with only AparNumFlag and
		// StatusFlag set it returns 3. With all 159 listed flags set it returns 160.
		int count = 1;
		
		if (flags.AbstractTextFlag) count++;		
		if (flags.ActionFlag) count++;
		if (flags.AgreementDateFlag) count++;
		if (flags.AparGMTDateFlag) count++;
		if (flags.AparGMTTimeFlag) count++;
		if (flags.AparNumFlag) count++;
		if (flags.AparTypeFlag) count++;
		if (flags.ApplicableComponentLvlsFlag) count++;
		if (flags.AreaFlag) count++;
		if (flags.AstTrackingCountFlag) count++;
		if (flags.BOAddress1Flag) count++;
		if (flags.BOAddress2Flag) count++;
		if (flags.BOCityStateFlag) count++;
		if (flags.BOCountryFlag) count++;
		if (flags.BOZipFlag) count++;
		if (flags.BranchFlag) count++;		
		if (flags.CPUTypeFlag) count++;
		if (flags.CircumventionFlag) count++;
		if (flags.CloseCodeFlag) count++;
		if (flags.CloseDateFlag) count++;
		if (flags.CommentsFlag) count++;
		if (flags.CompOperEnvFlag) count++;
		if (flags.ContactPhoneFlag) count++;
		if (flags.CountryFlag) count++;
		if (flags.CommittedFixReleaseFlag) count++;
		if (flags.CreateDateFlag) count++;
		if (flags.CreatorIdFlag) count++;
		if (flags.CurrentChangeTeamFlag) count++;
		if (flags.CurrentTargetDateFlag) count++;
		if (flags.CustInstLvlFlag) count++;
		if (flags.CustomerAddressFlag) count++;
		if (flags.CustomerCityStateFlag) count++;
		if (flags.CustomerCountryFlag) count++;
		if (flags.CustomerIBMRepFlag) count++;
		if (flags.CustomerNameFlag) count++;
		if (flags.CustomerNumberFlag) count++;
		if (flags.CustomerZipFlag) count++;
		if (flags.DataLossFlag) count++;
		if (flags.DateToTestDateFlag) count++;
		if (flags.DupCountFlag) count++;
		if (flags.EmployeeNumberFlag) count++;
		if (flags.ErrorDescriptionFlag) count++;
		if (flags.ExternalSymptomCodeFlag) count++;
		if (flags.FEAppealDateFlag) count++;
		if (flags.FESNFlag) count++;
		if (flags.FailingLvlFlag) count++;
		if (flags.FailingModuleFlag) count++;
		if (flags.FeedbackAppliedDateFlag) count++;
		if (flags.FeedbackBranchFlag) count++;
		if (flags.FeedbackCountryFlag) count++;
		if (flags.FeedbackCustomerRepFlag) count++;
		if (flags.FeedbackDetailsFlag) count++;
		if (flags.FeedbackEntryDateFlag) count++;
		if (flags.FeedbackPhoneFlag) count++;
		if (flags.FeedbackResultFlag) count++;
		if (flags.FeedbackResultTextFlag) count++;
		if (flags.FinCandidateFlag) count++;
		if (flags.FixRequiredDateFlag) count++;
		if (flags.FixTestDateFlag) count++;
		if (flags.FixedCompFlag) count++;
		if (flags.FixedCompNameFlag) count++;
		if (flags.FollowUpDateFlag) count++;
		if (flags.FunctionLossFlag) count++;
		if (flags.FunctionLossDataFlag) count++;
		if (flags.HiperKeywordFlag) count++;
		if (flags.HiperReliefFlag) count++;
		if (flags.HIPERYFlag) count++;
		if (flags.IPListFlag) count++;
		if (flags.IRISFileSymFlag) count++;
		if (flags.ISeverityFlag) count++;
		if (flags.InstallabilityFlag) count++;
		if (flags.IntegrationEntryPointFlag) count++;
		if (flags.InterestedPartyCountFlag) count++;
		if (flags.LastChangeDateFlag) count++;
		if (flags.LastPINDateFlag) count++;
		if (flags.LicenseFlag) count++;
		if (flags.LocalFixFlag) count++;
		if (flags.MaterialSubmittedFlag) count++;
		if (flags.MessageToSubmitterFlag) count++;
		if (flags.ModulesMacrosFlag) count++;
		if (flags.MSYSPLEXFlag) count++;
		if (flags.NewFunctionFlag) count++;
		if (flags.OperationTypeFlag) count++;
		if (flags.OriginalIfDupFlag) count++;
		if (flags.OriginalTargetDateFlag) count++;
		if (flags.PEPTFFlag) count++;
		if (flags.PEYFlag) count++;
		if (flags.PFRELFlag) count++;
		if (flags.PerformanceFlag) count++;
		if (flags.PervasiveFlag) count++;
		if (flags.PIDLevelPTFPIDDateFlag) count++;
		if (flags.PidLvlPTFNumberFlag) count++;
		if (flags.PidReleaseFlag) count++;
		if (flags.PinIDFlag) count++;
		if (flags.PlatformFlag) count++;
		if (flags.PreAssignedSerialNumberFlag) count++;
		if (flags.PreventiveServiceDateFlag) count++;
		if (flags.ProblemConclusionFlag) count++;
		if (flags.ProblemNumberFlag) count++;
		if (flags.ProblemSummaryFlag) count++;
		if (flags.ProductSpecificFlag) count++;
		if (flags.ProgrammerManHoursFlag) count++;
		if (flags.ProgrammerNameFlag) count++;
		if (flags.ProgrammerSystemHoursFlag) count++;
		if (flags.ProjCloseCodeFlag) count++;
		if (flags.PSFlag) count++;
		if (flags.PtfEnvironmentFlag) count++;
		if (flags.PTFRequiredFlag) count++;
		if (flags.PTFTestDateFlag) count++;
		if (flags.ReasonCodeFlag) count++;
		if (flags.ReIPLFlag) count++;
		if (flags.ReceiptDateFlag) count++;
		if (flags.ReceiveDateFlag) count++;
		if (flags.RegressionFlag) count++;
		if (flags.ReleaseFlag) count++;
		if (flags.ReliefAvailableFlag) count++;
		if (flags.ReliefTypeFlag) count++;
		if (flags.ReOpenDateFlag) count++;
		if (flags.ReportedCompFlag) count++;
		if (flags.ReportedCompNameFlag) count++;
		if (flags.ResponderUpdateDateFlag) count++;
		if (flags.RetAparFlag) count++;
		if (flags.ReturnCodesFlag) count++;
		if (flags.ScpNumberFlag) count++;
		if (flags.ScratchpadFlag) count++;
		if (flags.SecIntFlag) count++;
		if (flags.ServiceabilityFlag) count++;
		if (flags.SeverityChangeDateFlag) count++;
		if (flags.SeverityFlag) count++;
		if (flags.SpecActFlag) count++;
		if (flags.SpecAttnFlag) count++;
		if (flags.SpecAttnPervasiveFlag) count++;
		if (flags.SrlsFlag) count++;
		if (flags.StatusDetailFlag) count++;
		if (flags.StatusFlag) count++;
		if (flags.SubmitterFlag) count++;
		if (flags.SupportCodeFlag) count++;
		if (flags.SymptomKeywordFlag) count++;
		if (flags.SysInDeviceFlag) count++;
		if (flags.SysOutDeviceFlag) count++;
		if (flags.SysResDeviceFlag) count++;
		if (flags.SysRouteOfFlag) count++;
		if (flags.SystemOutageFlag) count++;
		if (flags.SystemReleaseLevelFlag) count++;
		if (flags.TRELFlag) count++;
		if (flags.TeamDate1Flag) count++;
		if (flags.TeamDate2Flag) count++;
		if (flags.TeamDate3Flag) count++;
		if (flags.TemporaryFixFlag) count++;
		if (flags.TrackingListFlag) count++;
		if (flags.TypeOfSolutionFlag) count++;
		if (flags.UserLevelPTFPIDDateFlag) count++;
		if (flags.UserLvlPTFNumberFlag) count++;
		if (flags.WrittenDateFlag) count++;	
		if (flags.XSystemFlag) count++;
		if (flags.XSystemDataFlag) count++;
		if (flags.XSystemHiperSymptomFlag) count++;
		if (flags.ZECFlag) count++;
		if (flags.ZEZFlag) count++;
		
		return count;
	}
	
	/**
	 * Counts the set boolean flags of an AparFlags for a search, with no extra one. The same rules
	 * as in countFlagsBrowse apply: the flags are only read, the checks are independent, a null
	 * argument throws NullPointerException at the first check, and a flag without a line here is
	 * never counted.
	 */
	private final int countFlagsSearch(AparFlags flags) {
		// Unlike countFlagsBrowse, this count starts at 0. It ranges from 0 with no flag set to 159
		// with every listed flag set. For example, with only AparNumFlag and StatusFlag set it
		// returns 2.
		int count = 0;
		
		if (flags.AbstractTextFlag) count++;		
		if (flags.ActionFlag) count++;
		if (flags.AgreementDateFlag) count++;
		if (flags.AparGMTDateFlag) count++;
		if (flags.AparGMTTimeFlag) count++;
		if (flags.AparNumFlag) count++;
		if (flags.AparTypeFlag) count++;
		if (flags.ApplicableComponentLvlsFlag) count++;
		if (flags.AreaFlag) count++;
		if (flags.AstTrackingCountFlag) count++;
		if (flags.BOAddress1Flag) count++;
		if (flags.BOAddress2Flag) count++;
		if (flags.BOCityStateFlag) count++;
		if (flags.BOCountryFlag) count++;
		if (flags.BOZipFlag) count++;
		if (flags.BranchFlag) count++;		
		if (flags.CPUTypeFlag) count++;
		if (flags.CircumventionFlag) count++;
		if (flags.CloseCodeFlag) count++;
		if (flags.CloseDateFlag) count++;
		if (flags.CommentsFlag) count++;
		if (flags.CompOperEnvFlag) count++;
		if (flags.ContactPhoneFlag) count++;
		if (flags.CountryFlag) count++;
		if (flags.CommittedFixReleaseFlag) count++;
		if (flags.CreateDateFlag) count++;
		if (flags.CreatorIdFlag) count++;
		if (flags.CurrentChangeTeamFlag) count++;
		if (flags.CurrentTargetDateFlag) count++;
		if (flags.CustInstLvlFlag) count++;
		if (flags.CustomerAddressFlag) count++;
		if (flags.CustomerCityStateFlag) count++;
		if (flags.CustomerCountryFlag) count++;
		if (flags.CustomerIBMRepFlag) count++;
		if (flags.CustomerNameFlag) count++;
		if (flags.CustomerNumberFlag) count++;
		if (flags.CustomerZipFlag) count++;
		if (flags.DataLossFlag) count++;
		if (flags.DateToTestDateFlag) count++;
		if (flags.DupCountFlag) count++;
		if (flags.EmployeeNumberFlag) count++;
		if (flags.ErrorDescriptionFlag) count++;
		if (flags.ExternalSymptomCodeFlag) count++;
		if (flags.FEAppealDateFlag) count++;
		if (flags.FESNFlag) count++;
		if (flags.FailingLvlFlag) count++;
		if (flags.FailingModuleFlag) count++;
		if (flags.FeedbackAppliedDateFlag) count++;
		if (flags.FeedbackBranchFlag) count++;
		if (flags.FeedbackCountryFlag) count++;
		if (flags.FeedbackCustomerRepFlag) count++;
		if (flags.FeedbackDetailsFlag) count++;
		if (flags.FeedbackEntryDateFlag) count++;
		if (flags.FeedbackPhoneFlag) count++;
		if (flags.FeedbackResultFlag) count++;
		if (flags.FeedbackResultTextFlag) count++;
		if (flags.FinCandidateFlag) count++;
		if (flags.FixRequiredDateFlag) count++;
		if (flags.FixTestDateFlag) count++;
		if (flags.FixedCompFlag) count++;
		if (flags.FixedCompNameFlag) count++;
		if (flags.FollowUpDateFlag) count++;
		if (flags.FunctionLossFlag) count++;
		if (flags.FunctionLossDataFlag) count++;
		if (flags.HiperKeywordFlag) count++;
		if (flags.HiperReliefFlag) count++;
		if (flags.HIPERYFlag) count++;
		if (flags.IPListFlag) count++;
		if (flags.IRISFileSymFlag) count++;
		if (flags.ISeverityFlag) count++;
		if (flags.InstallabilityFlag) count++;
		if (flags.IntegrationEntryPointFlag) count++;
		if (flags.InterestedPartyCountFlag) count++;
		if (flags.LastChangeDateFlag) count++;
		if (flags.LastPINDateFlag) count++;
		if (flags.LicenseFlag) count++;
		if (flags.LocalFixFlag) count++;
		if (flags.MaterialSubmittedFlag) count++;
		if (flags.MessageToSubmitterFlag) count++;
		if (flags.ModulesMacrosFlag) count++;
		if (flags.MSYSPLEXFlag) count++;
		if (flags.NewFunctionFlag) count++;
		if (flags.OperationTypeFlag) count++;
		if (flags.OriginalIfDupFlag) count++;
		if (flags.OriginalTargetDateFlag) count++;
		if (flags.PEPTFFlag) count++;
		if (flags.PEYFlag) count++;
		if (flags.PFRELFlag) count++;
		if (flags.PerformanceFlag) count++;
		if (flags.PervasiveFlag) count++;
		if (flags.PIDLevelPTFPIDDateFlag) count++;
		if (flags.PidLvlPTFNumberFlag) count++;
		if (flags.PidReleaseFlag) count++;
		if (flags.PinIDFlag) count++;
		if (flags.PlatformFlag) count++;
		if (flags.PreAssignedSerialNumberFlag) count++;
		if (flags.PreventiveServiceDateFlag) count++;
		if (flags.ProblemConclusionFlag) count++;
		if (flags.ProblemNumberFlag) count++;
		if (flags.ProblemSummaryFlag) count++;
		if (flags.ProductSpecificFlag) count++;
		if (flags.ProgrammerManHoursFlag) count++;
		if (flags.ProgrammerNameFlag) count++;
		if (flags.ProgrammerSystemHoursFlag) count++;
		if (flags.ProjCloseCodeFlag) count++;
		if (flags.PSFlag) count++;
		if (flags.PtfEnvironmentFlag) count++;
		if (flags.PTFRequiredFlag) count++;
		if (flags.PTFTestDateFlag) count++;
		if (flags.ReasonCodeFlag) count++;
		if (flags.ReIPLFlag) count++;
		if (flags.ReceiptDateFlag) count++;
		if (flags.ReceiveDateFlag) count++;
		if (flags.RegressionFlag) count++;
		if (flags.ReleaseFlag) count++;
		if (flags.ReliefAvailableFlag) count++;
		if (flags.ReliefTypeFlag) count++;
		if (flags.ReOpenDateFlag) count++;
		if (flags.ReportedCompFlag) count++;
		if (flags.ReportedCompNameFlag) count++;
		if (flags.ResponderUpdateDateFlag) count++;
		if (flags.RetAparFlag) count++;
		if (flags.ReturnCodesFlag) count++;
		if (flags.ScpNumberFlag) count++;
		if (flags.ScratchpadFlag) count++;
		if (flags.SecIntFlag) count++;
		if (flags.ServiceabilityFlag) count++;
		if (flags.SeverityChangeDateFlag) count++;
		if (flags.SeverityFlag) count++;
		if (flags.SpecActFlag) count++;
		if (flags.SpecAttnFlag) count++;
		if (flags.SpecAttnPervasiveFlag) count++;
		if (flags.SrlsFlag) count++;
		if (flags.StatusDetailFlag) count++;
		if (flags.StatusFlag) count++;
		if (flags.SubmitterFlag) count++;
		if (flags.SupportCodeFlag) count++;
		if (flags.SymptomKeywordFlag) count++;
		if (flags.SysInDeviceFlag) count++;
		if (flags.SysOutDeviceFlag) count++;
		if (flags.SysResDeviceFlag) count++;
		if (flags.SysRouteOfFlag) count++;
		if (flags.SystemOutageFlag) count++;
		if (flags.SystemReleaseLevelFlag) count++;
		if (flags.TRELFlag) count++;
		if (flags.TeamDate1Flag) count++;
		if (flags.TeamDate2Flag) count++;
		if (flags.TeamDate3Flag) count++;
		if (flags.TemporaryFixFlag) count++;
		if (flags.TrackingListFlag) count++;
		if (flags.TypeOfSolutionFlag) count++;
		if (flags.UserLevelPTFPIDDateFlag) count++;
		if (flags.UserLvlPTFNumberFlag) count++;
		if (flags.WrittenDateFlag) count++;	
		if (flags.XSystemFlag) count++;
		if (flags.XSystemDataFlag) count++;
		if (flags.XSystemHiperSymptomFlag) count++;
		if (flags.ZECFlag) count++;
		if (flags.ZEZFlag) count++;
		
		return count;
	}

  /*
   * APAR Manager. This provides a number of methods to manage APARs on
   * behalf of a RETAIN client.
   */
  private final void processIPList(AparData Apar, byte response[], int offset, int len)
  {
    Vector ipList = new Vector();
    int endingPoint = offset + len;

    for ( int ii = offset; ii < endingPoint; ii+=64 )
    {
      if ( response[ ii ] == 0 )
        break;
      
      String ipAddress = new String( AsciiToEbcdic.ebc2asc( response, ii, 64 ) );
      ipList.addElement(ipAddress);
    }
    String[] ipArray = null;
    String[] tempArray=null;
    
    if (Apar.getIPList() != null)
    {
      ipArray = new String[Apar.getIPList().length + ipList.size()];
      System.arraycopy(Apar.getIPList(), 0, ipArray, 0, Apar.getIPList().length);
    }

    tempArray = new String[ipList.size()];
    ipList.copyInto(tempArray);

    if (ipArray != null)
    {
      System.arraycopy(tempArray, 0, ipArray, Apar.getIPList().length, ipList.size());    
      Apar.setIPList(ipArray);
    }
    else
    {
      Apar.setIPList(tempArray);
    }
    
    return;
  }

  private final void processTrackingList(AparData Apar, byte response[], int offset, int len)
  {
    Vector tracking = new Vector();
    int endingPoint = offset + len;

    for ( int ii = offset; ii < endingPoint; ii+=64 )
    {
      if ( response[ ii ] == 0 )
        break;
      
      String trackInfo = new String( AsciiToEbcdic.ebc2asc( response, ii, 64 ) );
      tracking.addElement( trackInfo );
    }

    String[] trackArray = null;
    String[] tempArray=null;
    if (Apar.getTrackingList() != null)
    {
      trackArray = new String[ Apar.getTrackingList().length + tracking.size() ];
      System.arraycopy(Apar.getTrackingList(), 0, trackArray, 0, Apar.getTrackingList().length);
    }

    tempArray = new String[tracking.size()];
    tracking.copyInto(tempArray);
    if (trackArray != null)
    {
      System.arraycopy(tempArray, 0, trackArray, Apar.getTrackingList().length, tracking.size());
      Apar.setTrackingList(trackArray);
    }
    else
    {
      Apar.setTrackingList(tempArray);
    }
    return;
  }

  private final void processLastAlter(AparData Apar, byte[] response, int offset, int len)
  {
    int endingPoint = offset + len;
    byte[] lastAlterTime = new byte[len];
    int jj = 0;
    for (int ii = offset; ii < endingPoint; ii++, jj++)
    {
      lastAlterTime[jj] = response[ii];
    }
    Apar.setLastAlterTime(lastAlterTime);
    return;
  }
  
  private final AparData[] parseGroupData( byte response[], AparFlags Flags, IntHolder Count )
  throws RETAINSDIException
    {

    AparData Apar=null;
    Vector vApars = new Vector();
    int offset=0;
    int initialOffset=0;
    int actionInfoLen=0;
    int info=0;
    int infoKey=0;
    int infoLength=0;
    boolean tempBoolean = false;

    // elements start after the 256-byte header
    initialOffset = 256;

    sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(response,
    offset += 40, 8));
    numberOfElements = Integer.parseInt(sNumberOfElements);
    for (int ii = 0; ii < numberOfElements; ii++) {
      int key = ByteHelper.IntFromBytes(response[initialOffset + 2],
      response[initialOffset + 3]);

      int len = ByteHelper.IntFromBytes(response[initialOffset],
      response[initialOffset + 1]);

      switch (key) {

        case 0x000b:
      Count.value = ByteHelper.IntFromBytes(response[initialOffset + 6],
      response[initialOffset + 7],
      response[initialOffset + 8],
      response[initialOffset + 9]);

      break;
        case 0x0020: /* Component State key */
      tempBoolean = false;
      /* Check to make sure this is an Apar - skip ptf"s */
      info = 0;
      infoKey = 0;
      infoLength = 0;
      actionInfoLen = ByteHelper.IntFromBytes(response[initialOffset],
      response[initialOffset + 1]);

      for (info = 6; info < actionInfoLen; info += infoLength) {
        infoLength = ByteHelper.IntFromBytes(response[initialOffset + info],
        response[initialOffset + 1 + info]);
        infoKey = ByteHelper.IntFromBytes(response[initialOffset + 2 + info],
        response[initialOffset + 3 + info]);
        /* Is this a Apar */
        if (infoKey == 0x0000028A)
          tempBoolean = true;
      }

      /* an APAR: build the data from all sub-elements */
      if (tempBoolean == true)
      {
        Apar = new AparData();
      
        actionInfoLen = ByteHelper.IntFromBytes(response[initialOffset],
        response[initialOffset + 1]);
        for (info = 6; info < actionInfoLen; info += infoLength)
        {
          infoLength = ByteHelper.IntFromBytes(response[initialOffset + info],
          response[initialOffset + 1 + info]);
    
          buildAparData(Apar, response,
          ByteHelper.IntFromBytes(response[initialOffset + 2 + info],
          response[initialOffset + 3 + info]),
          infoLength - 4, initialOffset + 4 + info);
        }
        vApars.addElement(Apar);
      }
      else
      {
        Apar = new AparData();
      
        actionInfoLen = ByteHelper.IntFromBytes(response[initialOffset],
        response[initialOffset + 1]);

        for (info = 6; info < actionInfoLen; info += infoLength)
        {
          infoLength = ByteHelper.IntFromBytes(response[initialOffset + info],
          response[initialOffset + 1 + info]);
          infoKey = ByteHelper.IntFromBytes(response[initialOffset + 2 + info],
          response[initialOffset + 3 + info]);

          if (infoKey == 0x00000568)
          {
            /* Fill placeholder values and keep the text as abstract */
            if (Apar.aparId == null)
              Apar.aparId = new AparId();
            Apar.aparId.setAparNo("N/A    ");
            Apar.setAparPtf("N/A");
            Apar.setCommonTracking("N/A");
            Apar.setAparNum("N/A");
            Apar.setStatus("N/A");
            Apar.setSymptomKeyword("N/A");
            Apar.setReportedCompName("N/A");
            Apar.setAbstractText(new String(AsciiToEbcdic.ebc2asc(response,
          initialOffset + 4 + info,
          infoLength - 4)));
          }
        }
        vApars.addElement(Apar);
      }
    break;
  }
  initialOffset += len;
}
  /* copy Apars into return buffer */
AparData[] ApArray = new AparData[vApars.size()];
vApars.copyInto(ApArray);
  return ApArray;
}
  
  private final String removePaddedCharacters( String input, int inputLength )
  throws RETAINSDIException
  	{
	int ii;
	char nextChar;

	// scrub the input string, replace any carriage return or line feed
      // characters with spaces up to inputLength.
	String tempString = "";
	for ( ii = 0; ii < input.length(); ii++ )
	{
	  nextChar = input.charAt(ii);
	  if ( (nextChar == '\r' ) ||  // we have hit a 'carriage return'
	  		 (nextChar == '\n'))// we have hit the 'line feed'
	  {
	    for (int jj = ii; jj < inputLength; jj++)
	    	tempString = tempString + " ";
	  }
	  else
	  {
        tempString = tempString + nextChar;
	  }
	}
	return tempString;
	}

  public final boolean isPtf(String aparNo, RetainInfo SDIInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    return !isApar(aparNo, SDIInfo);
  }
  
  public final boolean isApar(String aparNo,RetainInfo SDIInfo)
  		throws IllegalArgumentException, RETAINSDIException
  {
    int offset = 0;
    byte[] response;
    byte[] myArray;
    SdiHeader myHeader = new SdiHeader();
    
    /* Allocate request buffer: header, element headers, signon,
       password, APAR number and action data */
    int elementCount = 4;
    int myLength = 256 + 6 * elementCount + 6 + 8 + 7 + 2;
    byte[] myRequest = new byte[myLength];
	
    offset = 0;
    /* Add header */
    byte[] aHeader = myHeader.getHeader( SDIInfo, myLength, elementCount, "SSBR" );
    System.arraycopy( aHeader, 0, myRequest, offset, 256 );

    offset += 256;
    /* Add Signon */
    offset = addElement( myRequest, offset, 1236, 6, SDIInfo.getID() );

    /* Add Password */
    offset = addElement( myRequest, offset, 1237, 8, SDIInfo.getPW() );

    offset = addElement( myRequest, offset, 650, 7, aparNo.toUpperCase() );

    /* Build the action element header */
    myArray = addElementHeader( 1253, 2 );
    System.arraycopy( myArray, 0, myRequest, offset, 6 );
    offset += 6;

    // Request data element 419 (APAR/PTF type)
    myRequest[offset + 0] = ByteHelper.ByteFromIntHigh(0x01A3);
    myRequest[offset + 1] = ByteHelper.ByteFromIntLow(0x01A3);

    int socketTimeout = SDIInfo.getSocketTimeout();
    mySignon = SDIInfo.getID();
    // Pad the password with spaces
    myPassword = SDIInfo.getPW() + "       ";
    // now we need to change the sign on to EBCDIC
	signonArray = ByteHelper.StringToBytes( mySignon, 6 );
	signonArray = AsciiToEbcdic.asc2ebc( signonArray );		
    // data in password needs to be in EBCDIC and encrypted	
    passwordArray =  ByteHelper.StringToBytes( myPassword, 8 );
    for (int ii = 0; ii < 8; ii++) {
    	passwordArray[ii] = AsciiToEbcdic.asc2ebc(passwordArray[ii]);
    	int temp = ByteHelper.IntFromByte( passwordArray[ii] ) - 0x3F;
    	passwordArray[ii] = ByteHelper.ByteFromIntLow(temp);
    }

	/* Send the request to the server, choosing the call by whether
	   an IP name is used */
    if (SDIInfo.getUseIPName()) {
      response =
      makeTheCall(SDIInfo.getNode(), myRequest, myHeader, socketTimeout, SDIInfo, false);
    } else {
      response =
      makeTheCall(SDIInfo.getNode(), myRequest, myHeader,  socketTimeout, SDIInfo);
    }
		
  int etCode = SDIInfo.getReturnCode();
  if ( etCode != 0 )
    {
  	  returnErrorMessage = SDIInfo.getReturnErrorMessage();
      fromBrowser = SDIInfo.getReqFromBrowser();
      
      if (returnErrorMessage == false)
      {
        throw new RETAINSDIException( etCode,
          "Return Code ("+ etCode +") from AparMgr.browse SSBR", "browse 1", "Error Message Not Requested", SDIInfo.getNodeName() );
      }
      /* we have to do this processing to get the error message from the element in the response buffer. */
      AparData[] err = getErrorMessage(response);
      if (err.length > 0)
      {
        String errMess = err[0].errorMessage.trim();
        if (errMess == null || errMess.length() == 0)
        {
          throw new RETAINSDIException( etCode,
            "Return Code ("+ etCode +") from AparMgr.browse SSBR", "browse 1", "Error Message Not Returned 1", SDIInfo.getNodeName() );
      }
      else
      {
        if (fromBrowser == true)
          throw new RETAINSDIException( etCode,
            "Message "+ errMess +" from AparMgr.browse SSBR", "browse 1", "Error Message Returned 1", SDIInfo.getNodeName() );
        else
        throw new RETAINSDIException( etCode,
            "Return Code ("+ etCode +") - Error message - ("+errMess+") from AparMgr.browse SSBR", "browse 1", "Error Message Returned 2", SDIInfo.getNodeName() );
        }
      }
      else
      { 
          throw new RETAINSDIException( etCode,
            "Return Code ("+ etCode +") from AparMgr.browse SSBR", "browse 1", "Error Message Not Returned 2", SDIInfo.getNodeName() );
      }
    }
	checkForError( response );
  if (isApar(response))
    return true;
    else
      return false;
  }

  private final boolean isApar( byte response[] )
  throws RETAINSDIException
  {
    int initialOffset = 256;
    int offset = 0;
    int ret_code = 0;

    offset += 40;
    sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(response, offset, 8));
    numberOfElements = Integer.parseInt( sNumberOfElements );
    for (int ii = 0; ii < numberOfElements; ii++)
    {
      int key = ByteHelper.IntFromBytes(response[initialOffset + 2],
                                        response[initialOffset + 3]);

      int len = ByteHelper.IntFromBytes(response[initialOffset],
                                        response[initialOffset + 1]);

      switch (key) {
        case 0x01a3: /* This key will tell us what type of data */
          char data = (char) AsciiToEbcdic.ebc2asc(
                      response[initialOffset + 6 + 5 ]);
          if (data == 'A')
            return true;
          else if (data == 'P')
            return false;
          else
            throw new RETAINSDIException( ret_code,
                                      "Unknown error on data element 419.",
                                      "AparMgr.isApar",
                                      "browse" );
      } /* switch */
      initialOffset += len;
    } /* for */
    return false;
  } /* isApar */

  private final AparData[] getErrorMessage( byte response[] )
  throws RETAINSDIException
  {
    String errorMsg = "";
    int offset = 256;

    int ElementCount = Integer.parseInt( new String(AsciiToEbcdic.ebc2asc(response, 40, 8)));
    Vector vApars = new Vector();

    AparData Apar = null;
    
    /* Handle all errors */
    for (int ii = 0; ii < ElementCount; ii++)
    {
      int key = ByteHelper.IntFromBytes(response[offset + 2],
                                        response[offset + 3]);

      int len = ByteHelper.IntFromBytes(response[offset],
                                        response[offset + 1]);

      switch (key) {
        case 0x0568:
          /* Error message element */
          Apar = new AparData();
          errorMsg = new String(AsciiToEbcdic.ebc2asc(response, offset + 6, len - 6));
          errorMsg = errorMsg.trim();
          if ( errorMsg.length() > 0 )
          {
            Apar.errorMessage = errorMsg;
            vApars.addElement(Apar);
          }
          break;
      } /* switch */
      offset += len;
    } /* for */
    AparData[] ApArray = new AparData[vApars.size()];
	vApars.copyInto(ApArray);
	return ApArray;
  } /* getErrorMessage */


    public static byte [] getEbcdicRelief( String reliefFixes )
    {
      byte[] relief = new byte[720];
      byte curChar[] = reliefFixes.getBytes();
      byte new_char[] = AsciiToEbcdic.asc2ebc( curChar );
      int curLength = reliefFixes.length();

      for ( int i = 0; i < relief.length; i++ )
      {
        if ( i < curLength )
        {
          if ( i == 8 || i == 17 )
          {
            // positions 8 and 17 are cleared to 0
            relief[i] = 0;
          }
          else
          {
            // else, copy the byte over.
            relief[i] = new_char[i];
          }
        }
        else
        {
          relief[ i ] = 0;
        }
      }

      return relief;
    }
}
