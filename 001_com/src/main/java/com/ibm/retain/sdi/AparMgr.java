package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.AparPtfBoth;
import com.ibm.retain.sdi.dataflags.CommonTrackingBoth;
import com.ibm.retain.sdi.dataflags.Library;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;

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

}
