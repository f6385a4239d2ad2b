package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.RoutingData;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.CountryHelper;
import com.ibm.retain.sdi.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * <p>
 * The CallMgr class contains methods that accept input parameters and then query RETAIN to provide data <br />
 * contained in the call file.
 * </p>
 * 
 */

public class CallMgr extends SDITransactionBase {
    
//globals
    private ByteHolder b1 = new ByteHolder();
    private ByteHolder b2 = new ByteHolder();

    /**
     * These fields are rewritten by every request method, so an instance carries the signon,
     * password and flags of its latest call.
     */
    String    mySignon  = null;
    String    myPassword  = null;
    byte[]    signonArray = new byte[6];
    byte[]    passwordArray = new byte[8];
    boolean   fromBrowser = false;
    boolean   returnErrorMessage = false;
    
    /**
     * <p>
     * The method returns the requested call information for a queue/center combination.
     * </p>
     * 
     * @param queueCenter
     *            The queue/center for which the call information is to be returned.<br />
     * @param cf
     *            The flags to determine which call information is to be returned. <br />
     * @param retain
     *            A RetainInfo object that defines the connection information for use with a retain node.
     *
     * @return An array of CallData objects parsed from the response.
     *
     * @exception IllegalArgumentException
     *                An exception indicating that an invalid or missing parameter has been supplied.
     * @exception RETAINSDIException
     *                An exception indicating that RETAIN returned a nonzero return code.
     * @see #search(String[][], CallFlags, byte, RetainInfo)
     *
     * @exception UnsupportedEncodingException
     */
    public final CallData[] search(QueueId queueCenter, CallFlags cf, RetainInfo retain)
            throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException
    {
            if (queueCenter == null)
                    throw new IllegalArgumentException("Invalid queue/center specified for call search.");
            if (cf == null) {
                    throw new IllegalArgumentException("Invalid flags specified for call search.");
            }
            if (retain == null)
                    throw new IllegalArgumentException("Invalid RetainInfo specified for call search.");

            String queue = queueCenter.getQueue().toUpperCase();
            String center = queueCenter.getCenter().toUpperCase();
            String altSn = "000";
            if (cf.InAltSignonFlag) {
                    // parseInt throws NumberFormatException on a non-numeric alternate signon.
                    // DecimalFormat("000") left-pads to three digits, so 7 becomes "007", while
                    // values above 999 keep all their digits.
                    int altsn = Integer.parseInt( retain.getAltSignon() );
                    DecimalFormat df = new DecimalFormat("000");
                    altSn = df.format(altsn);                 
            }
            // **************** begin data validation ****************
            if (queue.length() < 1 || queue.length() > 6)
                    throw new IllegalArgumentException("Invalid queue name specified for call search.");

            // The center must be exactly three characters, and the queue from 1 to 6, matching the
            // 6-byte queue element.
            if (center.length() != 3)
                    throw new IllegalArgumentException("Invalid center specified for call search.");

            // Zero means the flags ask for no data, and the request is refused before any bytes
            // are built.
            int returnDataLen = getSearchLength(cf);
            if (returnDataLen == 0)
                    throw new IllegalArgumentException("No data requested for call search.");
            // **************** end data validation ****************

            SdiHeader sdiHdr = new SdiHeader();
            // Seven elements (signon, password, paging info, queue, center, soft/hard and the
            // requested-data header), each with a 6-byte element header. With returnDataLen 10 the
            // length is 256 + 42 + 6 + 8 + 79 + 6 + 3 + 1 + 20 = 421.
            int numElems = 7;
            // header, element headers, signon, password, paging info, queue, center, soft/hard and requested data
            int dataLength = 256 + (6 * numElems) + 6
                            + 8 + 79 + 6 + 3 + 1
                            + (returnDataLen * 2);
            // The alternate signon adds a 6-byte element header plus 3 data bytes and one element.
            // This must happen before getHeader, which records both the total length and the
            // element count.
            if (cf.InAltSignonFlag) {
                dataLength += 9;    
                numElems += 1;     
            }  
            byte[] callRequest = new byte[dataLength];

            int currentPos = 0;

            // build the header for the call file request (first 256 bytes)
            // the call file header has a trancode of PMC0 for a call file request
            byte[] header = sdiHdr.getHeader(retain, dataLength, numElems, "PMC0");
            // The header is exactly 256 bytes; every element after it is written at the position
            // returned by the previous addElement.
            System.arraycopy(header, 0, callRequest, currentPos, 256);
            currentPos += 256;
            
            currentPos = addElement(callRequest, currentPos, 1236, 6, retain.getID());
            currentPos = addElement(callRequest, currentPos, 1237, 8, retain.getPW());
            // adds the element for paging info information; currently this element is supposed to be blank
            currentPos = addElement(callRequest, currentPos, 1384, 79, "");
            // adds the element for the queue name
            currentPos = addElement(callRequest, currentPos, 27, 6, queue);
            // adds the element for the center name
            currentPos = addElement(callRequest, currentPos, 41, 3, center);
            // adds the element for the soft/hard indicator
            currentPos = addElement(callRequest, currentPos, 1135,
                            1, SoftHard.toString(queueCenter.getSoftHard()));
            // adds the alternate signon element
            if (cf.InAltSignonFlag) {
                  currentPos = addElement(callRequest, currentPos, 2398,
                          3, altSn);
            }
            
            // adds the header for the requested data
            byte[] elemType05Hdr = addElementHeader(1253, returnDataLen * 2);
            // The requested-data header announces returnDataLen * 2 bytes. The length arithmetic
            // above leaves that many bytes after this header for fillSearchGroupData to fill.
            System.arraycopy(elemType05Hdr, 0, callRequest, currentPos, 6);
            currentPos += 6;


            // sets the display flags as appropriately set from the client
            callRequest = fillSearchGroupData(callRequest, cf, currentPos, queueCenter.getSoftHard());

            // performs the call to retain and returns the data
            int timeOut = retain.getSocketTimeout();
            mySignon = retain.getID();
            // Seven blanks are appended so that any password of at least one character fills the 8
            // bytes asked of StringToBytes; a 5-character password becomes 12 characters here.
            myPassword = retain.getPW()+"       ";

            signonArray = ByteHelper.StringToBytes(mySignon,6);
            signonArray = AsciiToEbcdic.asc2ebc(signonArray);
            passwordArray = ByteHelper.StringToBytes(myPassword,8);

            for ( int i = 0; i < 8; i++) {
               passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
               // Each EBCDIC password byte is lowered by 63 and only the low byte is kept through
               // ByteFromIntLow, so passwordArray holds this shifted form rather than the EBCDIC
               // text. For example a byte that IntFromByte reads as 200 is stored as 137.
               passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
            }
            
            byte[] returnedData;
            // Only getUseIPName chooses the six-argument form here; getIPSource is not consulted.
            if( retain.getUseIPName() ) {
                returnedData = makeTheCall(retain.getNode(), callRequest, sdiHdr, timeOut, retain, false);
            } else {
                returnedData = makeTheCall(retain.getNode(), callRequest, sdiHdr, timeOut, retain);
            }

            // Check the return code in the header
            // If it is nonzero, throw an exception
            int returnCode = retain.getReturnCode();
            if (returnCode != 0) {
                // These are instance fields, so they hold the settings of the most recent failing
                // call.
                returnErrorMessage = retain.getReturnErrorMessage();
                fromBrowser = retain.getReqFromBrowser();

                // Every branch below throws. The fourth argument tells which path produced the
                // exception, and a request from the browser gets the shorter "Message ..." text.
                if (returnErrorMessage)
                {
                   CallData[] returnData = getErrorMessage(returnedData);
                   String errorMessage = "";
                   if (returnData.length > 0) {
                      errorMessage = returnData[0].errorMessage.trim();
                      if (errorMessage != null && errorMessage.length() != 0) {
                         if (fromBrowser) {
                            errorMessage = "Message " + errorMessage + " from CallMgr.search PMC0";
                            throw new RETAINSDIException(returnCode, errorMessage,
                                                         "search 1", "Error Message Returned 1", retain.getNodeName());
                         } else errorMessage = "Return Code (" + returnCode + ") - Error message - ("
                                        + errorMessage + ")" + " returned from CallMgr.search PMC0";

                         throw new RETAINSDIException(returnCode, errorMessage,
                                                      "search 1", "Error Message Returned 2", retain.getNodeName());
                      } else {
                         errorMessage = "Return Code (" + returnCode + ") from CallMgr.search PMC0";
                         throw new RETAINSDIException(returnCode, errorMessage,
                                                      "search 1", "Error Message Not Returned 1", retain.getNodeName());
                      }
                   } else {
                      errorMessage = "Return Code (" + returnCode + ") from CallMgr.search PMC0";
                      throw new RETAINSDIException(returnCode, errorMessage,
                                                   "search 1", "Error Message Not Returned 2", retain.getNodeName());
                   }
                }else  {
                   String errorMessage = "Return Code (" + returnCode + ") from CallMgr.search PMC0";
                   throw new RETAINSDIException(returnCode, errorMessage,
                                                "search 1", "Error Message Not Requested", retain.getNodeName());
                }
            }

            // The data is parsed before the warning check, so a parse failure ends the call before
            // checkForWarning runs.
            CallData[] retValue = parseGroupData(returnedData, cf);
            // Every nonzero return code has already thrown, so this check always runs.
            if (returnCode == 0) checkForWarning(returnedData, retain);
            return retValue;
    }

    /**
     * <p>
     * The method returns the requested call information for multiple queue/center combinations.
     * </p>
     *
     * @param queueCenterList
     *            Pairs of Strings with the following parameters: Queue, Center
     * @param cf
     *            The flags to determine which call information is to be returned. <br />
     * @param softHard
     *            A byte indicating whether the calls belong to a S or H queue
     * @param retain
     *            A RetainInfo object that defines the connection information for use with a retain node.
     *
     * @return An array of CallData objects parsed from the response.
     *
     * @exception IllegalArgumentException
     *                An exception indicating that an invalid or missing parameter has been supplied.
     * @exception RETAINSDIException
     *                An exception indicating that RETAIN returned a nonzero return code.
     * @see #search(QueueId, CallFlags, RetainInfo)
     *
     * @exception UnsupportedEncodingException
     */
    public final CallData[] search(String[][] queueCenterList, CallFlags cf, byte softHard, RetainInfo retain)
            throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException
    {
    // At most 25 pairs are accepted, and an empty array sends no queue or center element. Each row
    // is read at index 0 for the queue and 1 for the center; these are upper-cased but not
    // length-checked here.
    if (queueCenterList == null || queueCenterList.length > 25)
               throw new IllegalArgumentException("Invalid call/center pair.");

            if (retain == null)
               throw new IllegalArgumentException("Invalid RetainInfo specified for call search.");

            // **************** begin data validation ****************
            int returnDataLen = getSearchLength(cf);
            if (returnDataLen == 0)
                    throw new IllegalArgumentException("No data requested for call search.");
            // **************** end data validation ****************

            SdiHeader sdiHdr = new SdiHeader();
            // Five fixed elements (signon, password, paging info, soft/hard and the requested-data
            // header), plus two per pair. With 2 pairs and returnDataLen 10 the length is 256 + 30
            // + 6 + 8 + 79 + 1 + 20 + 24 + 18 = 442, and the header is told 9 elements.
            int numElems = 5;
            // each queue/center pair adds a queue element (12 bytes) and a center element (9 bytes)
            int dataLength = 256 + (6 * numElems) + 6
            + 8 + 79 + 1 + (returnDataLen * 2) + (12 * queueCenterList.length)
            + (9 * queueCenterList.length);
            byte[] callRequest = new byte[dataLength];

            int currentPos = 0;

            // build the header for the call file request (first 256 bytes)
            // the call file header has a trancode of PMC0 for a call file request
            byte[] header = sdiHdr.getHeader(retain, dataLength, (numElems + (queueCenterList.length * 2)), "PMC0");
            System.arraycopy(header, 0, callRequest, currentPos, 256);
            currentPos += 256;
            
            currentPos = addElement(callRequest, currentPos, 1236, 6, retain.getID());
            currentPos = addElement(callRequest, currentPos, 1237, 8, retain.getPW());
            // adds the element for paging info information; currently this element is supposed to be blank
            currentPos = addElement(callRequest, currentPos, 1384, 79, "");
            // Queue and center elements alternate per pair in list order, each queue directly
            // followed by its center.
            for (int i = 0; i < queueCenterList.length; i++) {
               // adds the element for the queue name
               currentPos = addElement(callRequest, currentPos, 27, 6, queueCenterList[i][0].toUpperCase());
               // adds the element for the center name
               currentPos = addElement(callRequest, currentPos, 41, 3, queueCenterList[i][1].toUpperCase());
            } //end for

            // adds the element for the soft/hard indicator
         currentPos = addElement(callRequest, currentPos, 1135,
                                 1, (SoftHard.isHardware(softHard) ? "H" : "S"));
            // adds the header for the requested data
      byte byteArray[] = addElementHeader(1253, returnDataLen
                         * 2);
      System.arraycopy(byteArray, 0, callRequest, currentPos,
                  6);
      currentPos += 6;

      // sets the display flags as appropriately set from the client
      callRequest = fillSearchGroupData(callRequest, cf, currentPos, softHard);

            // performs the call to retain and returns the data
            int timeOut = retain.getSocketTimeout();
            mySignon = retain.getID();
            myPassword = retain.getPW()+"       ";

            signonArray = ByteHelper.StringToBytes(mySignon,6);
            signonArray = AsciiToEbcdic.asc2ebc(signonArray);
            passwordArray = ByteHelper.StringToBytes(myPassword,8);

            for ( int i = 0; i < 8; i++) {
               passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
               passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
            }

            byte[] returnedData;
            if( retain.getUseIPName() ) {
                returnedData = makeTheCall(retain.getNode(), callRequest, sdiHdr, timeOut, retain, false);
            } else {
                // Unlike the single-queue search, a zero IP source also selects the six-argument
                // form with false.
                if (retain.getIPSource() != 0) {
                    returnedData = makeTheCall(retain.getNode(), callRequest, sdiHdr, timeOut, retain);
                } else returnedData = makeTheCall(retain.getNode(), callRequest, sdiHdr, timeOut, retain, false);
            }

            // Check the return code in the header
            // If it is nonzero, throw an exception
            int returnCode = retain.getReturnCode();
            if (returnCode != 0) {
                returnErrorMessage = retain.getReturnErrorMessage();
                fromBrowser = retain.getReqFromBrowser();

                if (returnErrorMessage)
                {
                   CallData[] returnData = getErrorMessage(returnedData);
                   String errorMessage = "";
                   if (returnData.length > 0) {
                      errorMessage = returnData[0].errorMessage.trim();
                      if (errorMessage != null && errorMessage.length() != 0) {
                         if (fromBrowser) {
                            errorMessage = "Message " + errorMessage + " from CallMgr.search PMC0";
                            throw new RETAINSDIException(returnCode, errorMessage,
                                                         "search 2", "Error Message Returned 1", retain.getNodeName());
                         } else errorMessage = "Return Code (" + returnCode + ") - Error message - ("
                                        + errorMessage + ")" + " returned from CallMgr.search PMC0";

                            throw new RETAINSDIException(returnCode, errorMessage,
                                                         "search 2", "Error Message Returned 2", retain.getNodeName());
                      } else {
                         errorMessage = "Return Code (" + returnCode + ") from CallMgr.search PMC0";
                         throw new RETAINSDIException(returnCode, errorMessage,
                                                      "search 2", "Error Message Not Returned 1", retain.getNodeName());
                      }
                   } else {
                      errorMessage = "Return Code (" + returnCode + ") from CallMgr.search PMC0";
                      throw new RETAINSDIException(returnCode, errorMessage,
                                                   "search 2", "Error Message Not Returned 2", retain.getNodeName());
                   }
                }else  {
                   String errorMessage = "Return Code (" + returnCode + ") from CallMgr.Search PMC0";
                   throw new RETAINSDIException(returnCode, errorMessage,
                                                "Search 2", "Error Message Not Requested", retain.getNodeName());
                }
            }

            // The list form is parsed with parseListGroupData, and no warning check follows as in
            // the single-queue search.
            return parseListGroupData(returnedData, cf);
    }

    /**
     * <p>
     * The method returns a call indicated by the input parameters.
     * </p>
     * 
     * @param callId
     *            This must include a callRecordSymbol or a queue, center or PPG, and S/H <br />
     * 
     * @param cf
     *            The flags to determine which call information is to be returned. <br />
     * @param retain
     *            A RetainInfo object that defines the connection information for use with a retain node.
     * 
     * @return A CallData object that holds the requested call.
     *
     * @exception IllegalArgumentException
     *                An exception indicating that an invalid or missing parameter has been supplied.
     * @exception RETAINSDIException
     *                An exception indicating that RETAIN returned a nonzero return code.
     * 
     * @exception UnsupportedEncodingException
     */
    public CallData browse(CallId callId, CallFlags cf, RetainInfo retain)
            throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException
    {
            String queue = null;
            String center = null;
            byte[] ppg =null;

            if (callId == null) {
               throw new IllegalArgumentException("Invalid call id information for call record browse.");
             }
            if (cf == null) {
               throw new IllegalArgumentException("Invalid  information specified for call record browse.");
             }
            if (retain == null)
                    throw new IllegalArgumentException("Invalid retain info specified for call record browse.");

            if (cf.InQueueFlag)
               queue  = callId.getQueue().toUpperCase();
            if (cf.InCenterFlag)
               center = callId.getCenter().toUpperCase();
            if (cf.InPPGFlag)
               ppg   = callId.getPPG();

            // EBCDIC 'S'/'s' and 'H'/'h' are mapped to the soft/hard codes
            byte swHd = callId.getSwHd();
            // Only the EBCDIC letters S, s, H and h are rewritten; any other nonzero byte passes
            // through unchanged, and zero is rejected during validation below.
            if(swHd == (byte)0xe2 || swHd == (byte)0xa2){
         swHd = (byte)0xa1;
            }
             if(swHd == (byte)0xc8 || swHd == (byte)0x88) {
         swHd = (byte)0x1b;
            }

            // *************** start data validation ****************
         if (!cf.InCallRecordSymbolFlag && !cf.InQueueFlag &&
             !cf.InCenterFlag && !cf.InPPGFlag ) {
             throw new IllegalArgumentException(
                             "Call browse must contain callRecordSymbol or queue, center and PPG.");
         }

         // Only flagged keys are checked; the queue limits match its 6-byte element and the center
         // must be three characters.
         if (cf.InQueueFlag && (queue == null || queue.length() <= 0 || queue.length() > 6))
                 throw new IllegalArgumentException("Invalid Queue specified for call record browse.");

         if (cf.InCenterFlag && (center == null || center.length() != 3))
                 throw new IllegalArgumentException("Invalid Center specified for call record browse.");

         // The PPG is sent as a 2-byte element below, but here any non-empty array passes.
         if (cf.InPPGFlag && (ppg == null || ppg.length <= 0))
                 throw new IllegalArgumentException("Invalid PPG specified for call record browse.");

         if (cf.InCallRecordSymbolFlag && callId.callRecordSymbol == null)
             throw new IllegalArgumentException(
                             "Invalid call Record Symbol specified for call record browse.");

         // This is checked after the S/H mapping, so only a zero byte is refused.
         if ( swHd == 0)
                 throw new IllegalArgumentException("Invalid S/H specified for call record browse.");

         // Zero means the flags ask for no data, so no request is built.
         int returnDataLen = getBrowseLength(cf);
            if (returnDataLen == 0){
               throw new IllegalArgumentException("No data requested for call record browse.");
            }
            // *************** end data validation ****************

            SdiHeader sdiHdr = new SdiHeader();
            // Five fixed elements (signon, password, paging info, soft/hard and the requested-data
            // header). With the queue and center flags and returnDataLen 10 the length is 256 + 30
            // + 6 + 8 + 1 + 79 + 20 + 12 + 9 = 421 bytes in 7 elements.
            int numElems = 5;
            // header, element headers, signon, password, soft/hard, paging info and requested data
         int dataLength = 256 + (6 * numElems) + 6
                                  + 8
                                  + 1
                                  + 79
                                  + returnDataLen * 2;

         // Each optional key adds its 6-byte element header plus its data: queue 6, center 3, PPG
         // 2, call record symbol 12. These additions must match the elements written below, or the
         // buffer and header length disagree.
         if(cf.InQueueFlag){
            dataLength += 12;
            numElems++;
         }
         if(cf.InCenterFlag){
            dataLength += 9;
            numElems++;
         }
         if(cf.InPPGFlag){
            dataLength += 8;
            numElems++;
         }
         if(cf.InCallRecordSymbolFlag){
            dataLength += 18;
            numElems++;
         }
            byte[] browseRequest = new byte[dataLength];

            int currentPos = 0;

            // build the header for the call record request (first 256 bytes)
            byte[] header = sdiHdr.getHeader(retain, dataLength, numElems, "PMCB");
            System.arraycopy(header, 0, browseRequest, currentPos, 256);

            currentPos += 256;

            currentPos = addElement(browseRequest, currentPos, 1236, 6, retain.getID());
            currentPos = addElement(browseRequest, currentPos, 1237, 8, retain.getPW());
         // adds the element for paging info information; currently this
         // element is supposed to be blank
         currentPos = addElement(browseRequest, currentPos, 1384,
                                    79, "");

         // Written in the same order as the length was counted: queue, center, PPG, call record
         // symbol, then soft/hard.
         if(cf.InQueueFlag){
            currentPos = addElement(browseRequest, currentPos, 27,
                         6, callId.getQueue().toUpperCase());
         }

         if(cf.InCenterFlag){
            currentPos = addElement(browseRequest, currentPos, 41,
                         3, callId.getCenter().toUpperCase());
         }

         if(cf.InPPGFlag){
            currentPos = addElement(browseRequest, currentPos, 550,
                         2, callId.getPPG());
         }

         if(cf.InCallRecordSymbolFlag){
            currentPos = addElement(browseRequest, currentPos, 707,
                               12, callId.getCallRecordSymbol());
         }
         // adds the element for the soft/hard indicator
            if (SoftHard.isHardware(swHd))
                    currentPos = addElement(browseRequest, currentPos, 1135, 1, "H");
            else
                    currentPos = addElement(browseRequest, currentPos, 1135, 1, "S");

            // adds the header for the requested data
            byte byteArray[] = addElementHeader(1253, returnDataLen * 2);
            System.arraycopy(byteArray, 0, browseRequest, currentPos, 6);

            currentPos += 6;

            // sets the display flags as appropriately set from the client
            browseRequest = fillBrowseGroupData(browseRequest, cf, currentPos, callId.getSoftHard());

            // performs the call to retain and returns the data
            int timeOut = retain.getSocketTimeout();
            mySignon = retain.getID();
            myPassword = retain.getPW()+"       ";

            signonArray = ByteHelper.StringToBytes(mySignon,6);
            signonArray = AsciiToEbcdic.asc2ebc(signonArray);
            passwordArray = ByteHelper.StringToBytes(myPassword,8);

            for ( int i = 0; i < 8; i++) {
               passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
               passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
            }      
            
            byte[] returnedData;
            if( retain.getUseIPName() ) {
                returnedData = makeTheCall(retain.getNode(), browseRequest, sdiHdr, timeOut, retain, false);
            } else {
                if (retain.getIPSource()!=0) {
                    returnedData = makeTheCall(retain.getNode(), browseRequest, sdiHdr, timeOut, retain);
                } else returnedData = makeTheCall(retain.getNode(), browseRequest, sdiHdr, timeOut, retain, false);
            }

            // Check the return code in the header
            // If it is nonzero, throw an exception
            int returnCode = retain.getReturnCode();
            if (returnCode != 0) {
                returnErrorMessage = retain.getReturnErrorMessage();
                fromBrowser = retain.getReqFromBrowser();

                if (returnErrorMessage)
                 {
                   CallData[] returnData = getErrorMessage(returnedData);
                   String errorMessage = "";
                   if (returnData.length > 0) {
                      errorMessage = returnData[0].errorMessage.trim();
                      if (errorMessage != null && errorMessage.length() != 0) {
                        if (fromBrowser) {
                          errorMessage = "Message " + errorMessage + " from CallMgr.browse PMCB";
                          throw new RETAINSDIException(returnCode, errorMessage,
                                                       "browse 1","Error Message Returned 1", retain.getNodeName());
                        } else errorMessage = "Return Code (" + returnCode + ") - Error message - ("
                                        + errorMessage + ")" + " returned from CallMgr.browse PMCB";

                        throw new RETAINSDIException(returnCode, errorMessage,
                                                     "browse 1", "Error Message Returned 2", retain.getNodeName());
                      } else {
                         errorMessage = "Return Code (" + returnCode + ") from CallMgr.browse PMCB";
                         throw new RETAINSDIException(returnCode, errorMessage,
                                                      "browse 1", "Error Message Not Returned 1", retain.getNodeName());
                      }
                   } else {
                      errorMessage = "Return Code (" + returnCode + ") from CallMgr.browse PMCB";
                      throw new RETAINSDIException(returnCode, errorMessage,
                                                   "browse 1", "Error Message Not Returned 2", retain.getNodeName());
                   }
                 } else {
                    String errorMessage = "Return Code (" + returnCode + ") from CallMgr.browse PMCB";
                    throw new RETAINSDIException(returnCode, errorMessage,
                                                 "browse 1", "Error Message Not Requested", retain.getNodeName());
                }
            }

            // parseResults receives a CallData whose callId and pmrId are already non-null.
            CallData retValue = new CallData();
            retValue.callId = new CallId();
            retValue.pmrId = new PmrId();

            parseResults(returnedData, retValue);

            return retValue;
    }

	/*
	 * This class interacts with the RETAIN Service Express Node to perform Call Management functions.
	 */
	/**
	 * Perform the Call Complete function (PMCC).
	 * @param callData object with details of the call to be completed.
	 * @param callFlags object specifying which parameters are present (to be sent to the node) in the callData object.
	 * @param psarData object with Problem Summary and Resolution information on the problem complete.
	 * @param psarFlags object specifying which parameters are present (to be sent to the node) in the psarData object.
	 * @param theQueue queue name
	 * @param centerIn center
	 * @param altSignonIn value sent as element 550
	 * @param softHardIn Soft or hard
	 * @param info RetainInfo object for node details and username/ password
	 * @throws IllegalArgumentException Invalid validator.
	 * @throws RETAINSDIException Error processing Node request, or Node error condition.
	 */
	public final void callComplete(CallData callData, CallFlags callFlags, PsarIparData psarData
								   , PsarIparFlags psarFlags
								   , String theQueue
								   , String centerIn
								   , byte[] altSignonIn
								   , byte softHardIn
								   , RetainInfo info)
								   throws IllegalArgumentException, RETAINSDIException {


	// All validation runs before any buffer is built or any request is sent, so a bad argument
	// ends the method with nothing sent to the node. theQueue, centerIn, callFlags and callData
	// are dereferenced directly and must be non-null, or a NullPointerException is raised instead.
	if (info == null) {
		throw new IllegalArgumentException ("Invalid RetainInfo specified for call Complete." );
	}
	// Queue and center are upper-cased before their length checks. The queue must be 1 to 6
	// characters to fit element 27; the center must be exactly 3 for element 41.
	String theQueueIn = theQueue.toUpperCase();
	String centerUp =  centerIn.toUpperCase();
	DecimalFormat altSignonFormat = new DecimalFormat("000");
	String altSignonLocal = "000";
	int altSignonIntValue;

	int primaryFupCenterCount = 0;
	int primaryFupQueueCount = 0;

	if (theQueueIn.length() < 1 || (theQueueIn.length() > 6)) {
		throw new IllegalArgumentException ("Invalid queue name specified for callComplete." );
	}
	if (centerUp.length() != 3) {
		throw new IllegalArgumentException ("Invalid center specified for call Complete." );
	}
	// convert specified alt signon to 3 digit format
	if (callFlags.InAltSignonFlag) {
		// The alt signon comes from info, not from callData. Integer.parseInt throws
		// NumberFormatException, itself an IllegalArgumentException, for non-numeric text.
		altSignonIntValue = Integer.parseInt(info.getAltSignon());
		// DecimalFormat("000") pads to at least three digits, so 7 becomes "007" and 42 becomes
		// "042"; values above 999 keep all their digits, so 1234 stays "1234".
		altSignonLocal = altSignonFormat.format(altSignonIntValue);
	}

	if (callFlags.InAltSignonFlag && (altSignonLocal == null)) {
		throw new IllegalArgumentException ("Invalid altSignon for CallMgr.callComplete." );
	}

	if (callFlags.InCallCompleteCodeFlag) {

		// The complete code must be a digit 1 to 9 or one of the letters A, C, D, G, M, N, P, R or
		// T.
		if (callData.callCompleteCode != '1'
				&& callData.callCompleteCode != '2'
				&& callData.callCompleteCode != '3'
				&& callData.callCompleteCode != '4'
				&& callData.callCompleteCode != '5'
				&& callData.callCompleteCode != '6'
				&& callData.callCompleteCode != '7'
				&& callData.callCompleteCode != '8'
				&& callData.callCompleteCode != '9'
				&& callData.callCompleteCode != 'A'
				&& callData.callCompleteCode != 'C'
				&& callData.callCompleteCode != 'D'
				&& callData.callCompleteCode != 'G'
				&& callData.callCompleteCode != 'M'
				&& callData.callCompleteCode != 'N'
				&& callData.callCompleteCode != 'P'
				&& callData.callCompleteCode != 'M'
				&& callData.callCompleteCode != 'R'
				&& callData.callCompleteCode != 'T' ) {
			throw new IllegalArgumentException ("Invalid Call Complete Code for CallMgr.callComplete" );
		}
	}

	// For the String fields checked here only null is rejected; an empty string passes.
	if ((callFlags.InCallClassFlag)
			&& (callData.callClass == null)) {
		throw new IllegalArgumentException ("Invalid Call Class for CallMgr.callComplete" );
	}

	if ((callFlags.InCallDispositionFlag)
			&& (callData.callDisposition == null)) {
		throw new IllegalArgumentException ("Invalid Call Disposition for CallMgr.callComplete" );
	}

	if ((callFlags.InCallSurveyCodeFlag)
			&& (callData.callSurveyCode == null)) {
		throw new IllegalArgumentException ("Invalid Call Survey Code for CallMgr.callComplete" );
	}

	if ((callFlags.InCategoryFlag)
			&& (callData.category == null)) {
		throw new IllegalArgumentException ("Invalid Category for CallMgr.callComplete" );
	}

	if ((callFlags.InCommentLineFlag)
			&& (callData.commentLine == null)) {
		throw new IllegalArgumentException ("Invalid Comment Line for CallMgr.callComplete" );
	}

	if ((callFlags.InComponentIDFlag)
			&& (callData.componentID == null)) {
		throw new IllegalArgumentException ("Invalid Component ID for CallMgr.callComplete" );
	}

	if ((callFlags.InCPUSerialFlag)
			&& (callData.cpuSerial == null)) {
		throw new IllegalArgumentException ("Invalid cpuSerial specified for CallMgr.callComplete." );
	}

	if ((callFlags.InCPUTypeFlag)
			&& (callData.cpuType == null)) {
		throw new IllegalArgumentException ("Invalid cpuType specified for CallMgr.callComplete." );
	}

	if ((callFlags.InCreatorResponderSerialFlag)
			&& (callData.creatorResponderSerial == null)) {
		throw new IllegalArgumentException ("Invalid creatorResponderSerial specified for CallMgr.callComplete." );
	}

	if (callFlags.InCuprimdFlag) {
		// For single-character fields a blank is treated as no value and rejected when the flag is
		// set; any other character passes.
		if (callData.cuprimd == ' ') {
			throw new IllegalArgumentException ("Invalid Cuprimd for CallMgr.callComplete" );
		}
	}

	if ((callFlags.InDataBankUseCodeFlag)
			&& (callData.dataBankUseCode == null)) {
		throw new IllegalArgumentException ("Invalid DataBank Use Code for CallMgr.callComplete" );
	}

	if ((callFlags.InDataLinkUseCodeFlag)
			&& (callData.dataLinkUseCode == null)) {
		throw new IllegalArgumentException ("Invalid DataLink Use Code for CallMgr.callComplete" );
	}

	if ((callFlags.InKeyword1Flag)
			&& (callData.keyword1 == null)) {
		throw new IllegalArgumentException ("Invalid Keyword1 for CallMgr.callComplete" );
	}

	if ((callFlags.InKeyword2Flag)
			&& (callData.keyword2 == null)) {
		throw new IllegalArgumentException ("Invalid Keyword2 for CallMgr.callComplete" );
	}

	if ((callFlags.InKeyword3Flag)
			&& (callData.keyword3 == null)) {
		throw new IllegalArgumentException ("Invalid Keyword3 for CallMgr.callComplete" );

	}

	if ((callFlags.InFollowupInfoFlag)
			&& (callData.followupInfo == null)) {
		throw new IllegalArgumentException ("Invalid FollowupInfo for CallMgr.callComplete" );
	}

	if ((callFlags.InLogCommentsFlag)
			&& (callData.logComments == null)) {
		throw new IllegalArgumentException ("Invalid Log Comments for CallMgr.callComplete" );
	}


	if (callFlags.InNotificationFlag) {
		if (callData.notification == ' ') {
			throw new IllegalArgumentException ("Invalid notification for CallMgr.callComplete." );
		}
	}

	// NLS text and input text need at least one line, because each line becomes its own element
	// and the sizing adds one field per line.
	if ((callFlags.InNLSPmrTextFlag)
			&& (callData.nlsTextHex == null
				|| callData.nlsTextHex.length == 0)) {

			throw new IllegalArgumentException ("Invalid NLS text for CallMgr.Complete." );
	}

	// Only the userId is checked, so the follow-up object itself must be non-null whenever its
	// flag is set.
	if ((callFlags.InPersonalizedFup1Flag)
			&& (callData.personalizedFup1.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup1.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup2Flag)
			&& (callData.personalizedFup2.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup2.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup3Flag)
			&& (callData.personalizedFup3.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup3.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup4Flag)
			&& (callData.personalizedFup4.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup4.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup5Flag)
			&& (callData.personalizedFup5.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup5.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup6Flag)
			&& (callData.personalizedFup6.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup6.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup7Flag)
			&& (callData.personalizedFup7.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup7.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup8Flag)
			&& (callData.personalizedFup8.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup8.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup9Flag)
			&& (callData.personalizedFup9.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup9.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPersonalizedFup10Flag)
			&& (callData.personalizedFup10.getUserId() == null)) {

			throw new IllegalArgumentException ("Invalid personalizedFup10.userId for CallMgr.callComplete" );
	}

	if ((callFlags.InPrimaryFupCenterFlag)
			&& (callData.primaryFupCenter == null)) {
		throw new IllegalArgumentException ("Invalid PrimaryFupCenter for CallMgr.callComplete" );
	}

	if ((callFlags.InPrimaryFupQueueFlag)
			&& (callData.primaryFupQueue == null)) {
		throw new IllegalArgumentException ("Invalid PrimaryFupQueue for CallMgr.callComplete" );
	}

	if (callFlags.InPriorityFlag) {
		// Priority, like severity below, must be '1' to '4'.
		if (callData.priority != '1'
				&& callData.priority != '2'
				&& callData.priority != '3'
				&& callData.priority != '4' ) {
			throw new IllegalArgumentException ("Invalid Priority for CallMgr.callComplete" );
		}
	}

	if ((callFlags.InProblemStatusFlag)
			&& (callData.problemStatus == null)) {
		throw new IllegalArgumentException ("Invalid Problem Status for CallMgr.callComplete" );
	}

	if ((callFlags.InProbSubRequestTypeFlag)
			&& (callData.probSubRequestType == null)) {
		throw new IllegalArgumentException ("invalid problem SubRequest Type specified for CallMgr.callComplete." );
	}

	if (callFlags.InQuestionDefectFlag) {
		if (callData.questionDefect == ' ') {
			throw new IllegalArgumentException ("Invalid Question/Defect for CallMgr.callComplete" );
		}
	}

	if ((callFlags.InReleaseFlag)
			&& (callData.release == null)) {
		throw new IllegalArgumentException ("Invalid Release for CallMgr.callComplete" );
	}

	if ((callFlags.InServiceCodeFlag)
			&& (callData.serviceCode == null)) {
		throw new IllegalArgumentException ("Invalid Service Code for CallMgr.callComplete" );
	}

	if (callFlags.InSeverityFlag && callData.severity != '1'
			&& callData.severity != '2'
			&& callData.severity != '3'
			&& callData.severity != '4') {
		throw new IllegalArgumentException ("Invalid Severity for CallMgr.callComplete." );
	}


	if (callFlags.InSolutionGivenFlag) {
		if (callData.solutionGiven == ' ') {
			throw new IllegalArgumentException ("Invalid Solution Gifor CallMgr.callCompletelete" );
		}
	}

	if ((callFlags.InTextFlag)
			&& (callData.inputText == null
				|| callData.inputText.length == 0)) {

			throw new IllegalArgumentException ("Invalid text for CallMgr.callComplete" );
	}

	if (callFlags.InURSFUpdateFlag) {
		// 'U' is the only accepted value.
		if (callData.ursfUpdate != 'U'){
			throw new IllegalArgumentException ("Invalid URSFUpdate specified for CallMgr.callComplete." );
		}
	}

	// psarData and psarFlags are read only when psarDataCollect is 'Y'; with any other value both
	// may be null and no PSAR element is validated, sized or sent. The same test guards the sizing
	// block and the writing block, so all three must stay in step.
	if (callData.psarDataCollect == 'Y' ) {   // validate psarData
		if (psarData == null) {
			throw new IllegalArgumentException ("Null PsarIparData parameter for CallMgr.callComplete" );
		}
		if (psarFlags == null) {
			throw new IllegalArgumentException ("Null PsarIparFlags parameter for CallMgr.callComplete" );
		}


		if (psarFlags.InActionCodeFlag &&  psarData.actionCode == null) {
			throw new IllegalArgumentException ("Invalid action code for CallMgr.callComplete" );
		}

		if (psarFlags.InActivityStopTimeFlag &&  psarData.activityStopTime == null) {
			throw new IllegalArgumentException ("Invalid Activity Stop Time for CallMgr.callComplete" );
		}

		if (psarFlags.InActualTimeSpentFlag && psarData.actualTimeSpentHours == null) {
			throw new IllegalArgumentException ("Invalid Actual Time Spent (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InActualTimeMinutesHexFlag && psarData.actualTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Actual Time Spent (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InAfterHoursTimeHHMMHexFlag && psarData.afterHoursTimeHHMMHex == null) {
			throw new IllegalArgumentException ("Invalid After Hours Time HHMM (hex) for CallMgr.callComplete" );
		}

		if (psarFlags.InAfterHoursTimeMinutesHexFlag && psarData.afterHoursTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid After Hours Time (minutes in HEX) for CallMgr.callComplete" );
		}

		// The author survey flag must be 'Y' or 'N'.
		if (psarFlags.InAuthorSurveyFlagFlag && psarData.authorSurveyFlag != 'Y'
				&& psarData.authorSurveyFlag != 'N') {
			throw new IllegalArgumentException ("Invalid Author Survey Flay for CallMgr.callComplete" );
		}

		if (psarFlags.InCallReceivedTimeFlag && psarData.callReceivedTime == null) {
			throw new IllegalArgumentException ("Invalid Call Received Time (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InCallReceivedTimeMinutesHexFlag && psarData.callReceivedTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Call Received Time (minutes HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InCauseActivityCodeFlag && psarData.causeActivityCode == null) {
			throw new IllegalArgumentException ("Invalid Cause/Activity Code for CallMgr.callComplete" );
		}

		if (psarFlags.InChargeableTimeHHMMHexFlag && psarData.chargeableTimeHHMMHex == null) {
			throw new IllegalArgumentException ("Invalid Chargeable Time HHMM (hex) for CallMgr.callComplete" );
		}

		if (psarFlags.InChargeableTimeMinutesHexFlag && psarData.chargeableTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Chargeable Time (minutes hex) for CallMgr.callComplete" );
		}

		// The status must be '1', '2' or '3'.
		if (psarFlags.InCaiStatusFlag && (psarData.caiStatus != '1'
										  && psarData.caiStatus != '2'
										  && psarData.caiStatus != '3')) {
			throw new IllegalArgumentException ("Invalid CIA Status for CallMgr.callComplete" );
		}

		if (psarFlags.InExpenseFlag && psarData.expense == null) {
			throw new IllegalArgumentException ("Invalid expense for CallMgr.callComplete" );
		}

		if (psarFlags.InFesnNumberFlag && psarData.fesnNumber == null) {
			throw new IllegalArgumentException ("Invalid FESN number for CallMgr.callComplete" );
		}

		if (psarFlags.InFesnReleaseNumberFlag && psarData.fesnReleaseNumber == null) {
			throw new IllegalArgumentException ("Invalid FESN release number for CallMgr.callComplete" );
		}

		if (psarFlags.InImpactCodeFlag && psarData.impactCode == ' ') {
			throw new IllegalArgumentException ("Invalid Impact Code for CallMgr.callComplete" );
		}

		if (psarFlags.InLocalStopDateFlag && psarData.localStopDate == null) {
			throw new IllegalArgumentException ("Invalid Local Stop Date for CallMgr.callComplete" );
		}

		if (psarFlags.InLocalStopTimeMinutesHexFlag && psarData.localStopTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Local Stop Time (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InMesEcaNumberFlag && psarData.mesEcaNumber == null) {
			throw new IllegalArgumentException ("Invalid MES/ECA number for CallMgr.callComplete" );
		}

		if (psarFlags.InMileageFlag && psarData.mileage == null) {
			throw new IllegalArgumentException ("Invalid mileage for CallMgr.callComplete" );
		}

		if (psarFlags.InOptionalDataFlag && psarData.optionalData == null) {
			throw new IllegalArgumentException ("Invalid Optional Data for CallMgr.callComplete" );
		}

		if (psarFlags.InOtherOfficeFlag && psarData.otherOffice == null) {
			throw new IllegalArgumentException ("Invalid Other Office for CallMgr.callComplete" );
		}

		if (psarFlags.InOverTimeHoursTenthsFlag && psarData.overTimeHoursTenths == null) {
			throw new IllegalArgumentException ("Invalid OverTime (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InOverTimeMinutesHexFlag && psarData.overTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid OverTime (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InPsarAparNumberFlag && psarData.psarAparNumber == null) {
			throw new IllegalArgumentException ("Invalid Psar/Apar number for CallMgr.callComplete" );
		}

		if (psarFlags.InProblemSourceIdHexFlag && psarData.problemSourceIdHex == null) {
			throw new IllegalArgumentException ("Invalid Problem Source Id Time (HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InPsiTimeFlag && psarData.problemSourceIdTime == null) {
			throw new IllegalArgumentException ("Invalid Problem Source Id Time for CallMgr.callComplete" );
		}

		if (psarFlags.InSolutionCodeFlag && psarData.solutionCode == ' ') {
			throw new IllegalArgumentException ("Invalid Solution Code for CallMgr.callComplete" );
		}

		if (psarFlags.InSpecialActivityFlag && psarData.specialActivity == ' ') {
			throw new IllegalArgumentException ("Invalid Special Activity for CallMgr.callComplete" );
		}

		if (psarFlags.InSurveyFlag && psarData.survey == ' ') {
			throw new IllegalArgumentException ("Invalid Survey for CallMgr.callComplete" );
		}

		if (psarFlags.InTechnicalActivityCodeFlag && psarData.technicalActivityCode == null) {
			throw new IllegalArgumentException ("Invalid Technical Activity Code for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelOverTimeFlag && psarData.travelOvertime == null) {
			throw new IllegalArgumentException ("Invalid Travel Overtime (hours and tenths) for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelTimeFlag && psarData.travelTime == null) {
			throw new IllegalArgumentException ("Invalid Travel Time for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelTimeMinutesHexFlag && psarData.travelTimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Travel Time (minutes in HEX) for CallMgr.callComplete" );
		}

		if (psarFlags.InTravelOverTimeMinutesHexFlag && psarData.travelOvertimeMinutesHex == null) {
			throw new IllegalArgumentException ("Invalid Travel Overtime (minutes in HEX) for CallMgr.callComplete" );
		}

	}




	SdiHeader sdiHeader = new SdiHeader();
	// The 361 is the 256-byte header plus the data widths of the seven mandatory elements written
	// below: 6 + 8 + 79 + 6 + 3 + 1 + 2 = 105. Every width added in the blocks that follow must
	// equal the width passed to the matching addElement call, or the buffer size and the bytes
	// written will disagree.
	int tableLength = 361;  //256 byte header plus the data of the mandatory fields

	// The seven mandatory elements are 1236, 1237, 1384, 27, 41, 1135 and 550, always sent
	// whatever the flags say.
	int fieldCount = 7;   //always generate these 7 fields


	if (callFlags.InAltSignonFlag) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCallClassFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
  	}
	if (callFlags.InCallCompleteCodeFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
  	}
	if (callFlags.InCallDispositionFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCallSurveyCodeFlag ) {
		tableLength = tableLength + 4;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCategoryFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCommentLineFlag ) {
		tableLength = tableLength + 54;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InComponentIDFlag ) {
		tableLength = tableLength + 12;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCreatorResponderSerialFlag ) {
		tableLength = tableLength + 9;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCPUSerialFlag ) {
		tableLength = tableLength + 7;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCPUTypeFlag ) {
		tableLength = tableLength + 4;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InCuprimdFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1; }
    if (callFlags.InDataBankUseCodeFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1; }
	if (callFlags.InDataLinkUseCodeFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InKeyword1Flag ) {
		tableLength = tableLength + 18;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InKeyword2Flag ) {
		tableLength = tableLength + 9;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InKeyword3Flag ) {
		tableLength = tableLength + 15;
		fieldCount = fieldCount + 1;
	}
    if (callFlags.InFollowupInfoFlag ) {
		tableLength = tableLength + 12;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InLogCommentsFlag ) {
		tableLength = tableLength + 18;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InNotificationFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup1Flag ) {
		// Each personalized follow-up is one 66-byte element, whichever of the ten it is.
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup2Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup3Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup4Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup5Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup6Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup7Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup8Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup9Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPersonalizedFup10Flag ) {
		tableLength = tableLength + 66;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPrimaryFupCenterFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPrimaryFupQueueFlag ) {
		tableLength = tableLength + 6;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InPriorityFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InProblemStatusFlag ) {
		tableLength = tableLength + 6;
		fieldCount = fieldCount + 1;
	}
	if ( callFlags.InProbSubRequestTypeFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InQuestionDefectFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InReleaseFlag ) {
		tableLength = tableLength + 3;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InScratchPadFlag ) {
		tableLength = tableLength + 216;
		// Three 72-byte scratch pad lines, 216 = 3 × 72, counted as three fields.
		fieldCount = fieldCount + 3;
	}
	if (callFlags.InServiceCodeFlag ) {
		tableLength = tableLength + 2;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InSeverityFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}
	if (callFlags.InSolutionGivenFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}

	if (callFlags.InTextFlag && callData.inputText != null && callData.inputText.length > 0) {
		// One 72-byte element per text line, so 3 lines add 216 data bytes and 3 fields, 234 bytes
		// once their tags are counted.
		tableLength = tableLength + (72 * callData.inputText.length );
		fieldCount = fieldCount + callData.inputText.length;
	}

	if (callFlags.InNLSPmrTextFlag && callData.nlsTextHex != null && callData.nlsTextHex.length  >0) {
		// One 74-byte element per NLS line; 2 lines add 148 data bytes and 2 fields.
		tableLength = tableLength + (74 * callData.nlsTextHex.length);
		fieldCount = fieldCount + callData.nlsTextHex.length;
	}

	if (callFlags.InURSFUpdateFlag ) {
		tableLength = tableLength + 1;
		fieldCount = fieldCount + 1;
	}

	// These widths must match the PSAR elements written near the end, field for field.
	if (callData.psarDataCollect == 'Y' ) {
		if (psarFlags.InActionCodeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InActivityStopTimeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InActualTimeSpentFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InActualTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InAfterHoursTimeHHMMHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InAfterHoursTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InAuthorSurveyFlagFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCallReceivedTimeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCallReceivedTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCauseActivityCodeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InChargeableTimeHHMMHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InChargeableTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InCaiStatusFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InExpenseFlag) {
			tableLength = tableLength + 4;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InFesnNumberFlag) {
			tableLength = tableLength + 7;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InFesnReleaseNumberFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InImpactCodeFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InLocalStopDateFlag) {
			tableLength = tableLength + 8;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InLocalStopTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InMesEcaNumberFlag) {
			tableLength = tableLength + 6;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InMileageFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOptionalDataFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOtherOfficeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOverTimeHoursTenthsFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InOverTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}

		if (psarFlags.InPsarAparNumberFlag) {
			tableLength = tableLength + 7;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InProblemSourceIdHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InPsiTimeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InSolutionCodeFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InSpecialActivityFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InStopTimeGmtMocFlag) {
			tableLength = tableLength + 4;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InSurveyFlag) {
			tableLength = tableLength + 1;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTechnicalActivityCodeFlag) {
			tableLength = tableLength + 3;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelOverTimeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelTimeFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
		if (psarFlags.InTravelOverTimeMinutesHexFlag) {
			tableLength = tableLength + 2;
			fieldCount = fieldCount + 1;
		}
	}


	// With no optional fields this is 361 + 6 × 7 = 403 bytes. The same total and field count go
	// into the header, so both must be final before getHeader is called.
	int mylength = tableLength + (6 * fieldCount); //6 bytes of length / tag for each field
	byte output[] = new byte[mylength];
	int address = 0;

	// The header is given the full message length and field count. Its first 256 bytes are copied,
	// and the elements start at offset 256.
	byte hdr[] = sdiHeader.getHeader(info, mylength, fieldCount, "PMCC");

	System.arraycopy(hdr, 0, output, address,  256); //copy header into output array

	address = address + 256;

    //mandatory fields...

	address = addElement(output, address, 1236, 6, info.getID());

	// The password is sent as the 8-wide element 1237, taken straight from info.
	address = addElement(output, address, 1237, 8, info.getPW());

	// Sent with an empty string, yet its 79 bytes are still counted in the 361 above.
	address = addElement(output, address, 1384, 79, "");

	address = addElement(output, address, 27, 6, theQueueIn);

	address = addElement(output, address, 41, 3, centerUp);

	// 'H' when SoftHard.isHardware reports hardware for softHardIn, otherwise 'S'.
	address = addElement(output, address, 1135, 1, (SoftHard.isHardware(softHardIn)?"H":"S"));
	// altSignonIn is sent as raw bytes in the 2-byte element 550, whether or not the alt signon
	// flag is set.
	address = addElement(output, address, 550, 2, altSignonIn);


	if (callFlags.InAltSignonFlag
	){
		// Sends the 3-digit form built at the start; "000" is never sent, since this branch needs
		// the same flag that builds the value.
		address = addElement(output, address, 2398, 3, altSignonLocal);
	}
	if (callFlags.InCallCompleteCodeFlag){
		// Char values are turned into one-character strings by concatenation with an empty string.
		address = addElement(output, address, 280, 1, ""+callData.callCompleteCode);
	}
	if (callFlags.InCallClassFlag) {
		address = addElement(output, address, 578, 1, callData.callClass);
	}
	if (callFlags.InCallDispositionFlag)  {
		address = addElement(output, address, 579, 1, callData.callDisposition);
	}

	if (callFlags.InCallSurveyCodeFlag) {
		address = addElement(output, address, 583, 4, callData.callSurveyCode);
	}

	if (callFlags.InCategoryFlag) {
			address = addElement(output, address, 259, 3, callData.category);
	}
	if (callFlags.InCommentLineFlag) {
		address = addElement(output, address, 42, 54, callData.commentLine);
	}
	if (callFlags.InComponentIDFlag ) {
		address = addElement(output, address, 40, 12, callData.componentID);
	}
	if (callFlags.InCPUSerialFlag ) {
		address = addElement(output, address, 39, 7, callData.cpuSerial);
	}
	if (callFlags.InCPUTypeFlag ) {
		address = addElement(output, address, 22, 4, callData.cpuType);
	}
	if (callFlags.InCreatorResponderSerialFlag ) {
		address = addElement(output, address, 87, 9, callData.creatorResponderSerial);
	}
	if (callFlags.InCuprimdFlag ) {
		address = addElement(output, address, 1099, 1, ""+callData.cuprimd);
	}
	if (callFlags.InDataBankUseCodeFlag) {
		address = addElement(output, address, 580, 1, callData.dataBankUseCode);
	}
	if (callFlags.InDataLinkUseCodeFlag ) {
		address = addElement(output, address, 581, 1, callData.dataLinkUseCode);
	}

	if (callFlags.InKeyword1Flag ) {
		address = addElement(output, address, 262, 18, callData.keyword1);
	}
	if (callFlags.InKeyword2Flag ) {
		address = addElement(output, address, 668, 9, callData.keyword2);
	}
	if (callFlags.InKeyword3Flag ) {
		address = addElement(output, address, 2424, 15, callData.keyword3);
	}

	if (callFlags.InFollowupInfoFlag ) {
		String theString = null;
		// A 5-character value gets the fixed 7-character prefix, giving 7 + 5 = 12 characters for
		// the 12-wide element; any other length is sent unchanged.
		if (callData.followupInfo.length() == 5 )  {
			theString = "AANNNN/" + callData.followupInfo;
		}
		else {
			theString = callData.followupInfo;
		}
		address = addElement(output, address, 652, 12, theString);
	}
	if (callFlags.InLogCommentsFlag ) {
		address = addElement(output, address, 577, 18, callData.logComments);
	}
	if (callFlags.InNotificationFlag) {
		address = addElement(output, address, 127, 1, ""+callData.notification);
	}

	if (callFlags.InPersonalizedFup1Flag ) {
		String theString = null;
		// The six parts are joined with no separator into one string for the 66-wide element. Only
		// the userId is checked above; a null month, day, queue, center or comment is concatenated
		// by Java as the text "null".
		theString = callData.personalizedFup1.getUserId() + callData.personalizedFup1.getMonth() +
			callData.personalizedFup1.getDayOfMonth() + callData.personalizedFup1.getQueue() +
			callData.personalizedFup1.getCenter() + callData.personalizedFup1.getComments();
		// All ten personalized follow-ups use tag 1661 and are written in order 1 to 10.
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup2Flag ) {
		String theString = null;
		theString = callData.personalizedFup2.getUserId() + callData.personalizedFup2.getMonth() +
			callData.personalizedFup2.getDayOfMonth() + callData.personalizedFup2.getQueue() +
			callData.personalizedFup2.getCenter() + callData.personalizedFup2.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup3Flag ) {
		String theString = null;
		theString = callData.personalizedFup3.getUserId() + callData.personalizedFup3.getMonth() +
			callData.personalizedFup3.getDayOfMonth() + callData.personalizedFup3.getQueue() +
			callData.personalizedFup3.getCenter() + callData.personalizedFup3.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup4Flag ) {
		String theString = null;
		theString = callData.personalizedFup4.getUserId() + callData.personalizedFup4.getMonth() +
			callData.personalizedFup4.getDayOfMonth() + callData.personalizedFup4.getQueue() +
			callData.personalizedFup4.getCenter() + callData.personalizedFup4.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup5Flag ) {
		String theString = null;
		theString = callData.personalizedFup5.getUserId() + callData.personalizedFup5.getMonth() +
			callData.personalizedFup5.getDayOfMonth() + callData.personalizedFup5.getQueue() +
			callData.personalizedFup5.getCenter() + callData.personalizedFup5.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup6Flag ) {
		String theString = null;
		theString = callData.personalizedFup6.getUserId() + callData.personalizedFup6.getMonth() +
			callData.personalizedFup6.getDayOfMonth() + callData.personalizedFup6.getQueue() +
			callData.personalizedFup6.getCenter() + callData.personalizedFup6.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup7Flag ) {
		String theString = null;
		theString = callData.personalizedFup7.getUserId() + callData.personalizedFup7.getMonth() +
			callData.personalizedFup7.getDayOfMonth() + callData.personalizedFup7.getQueue() +
			callData.personalizedFup7.getCenter() + callData.personalizedFup7.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup8Flag ) {
		String theString = null;
		theString = callData.personalizedFup8.getUserId() + callData.personalizedFup8.getMonth() +
			callData.personalizedFup8.getDayOfMonth() + callData.personalizedFup8.getQueue() +
			callData.personalizedFup8.getCenter() + callData.personalizedFup8.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup9Flag ) {
		String theString = null;
		theString = callData.personalizedFup9.getUserId() + callData.personalizedFup9.getMonth() +
		callData.personalizedFup9.getDayOfMonth() + callData.personalizedFup9.getQueue() +
		callData.personalizedFup9.getCenter() + callData.personalizedFup9.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPersonalizedFup10Flag ) {
		String theString = null;
		theString = callData.personalizedFup10.getUserId() + callData.personalizedFup10.getMonth() +
			callData.personalizedFup10.getDayOfMonth() + callData.personalizedFup10.getQueue() +
			callData.personalizedFup10.getCenter() + callData.personalizedFup10.getComments();
		address = addElement(output, address, 1661, 66, theString);
	}
	if (callFlags.InPrimaryFupCenterFlag ) {
		address = addElement(output, address, 1660, 3, callData.primaryFupCenter);
	}
	if (callFlags.InPrimaryFupQueueFlag ) {
		address = addElement(output, address, 1659, 6, callData.primaryFupQueue);
	}
	if (callFlags.InProblemStatusFlag ) {
		address = addElement(output, address, 610, 6, ""+callData.problemStatus);
	}
	if (callFlags.InPriorityFlag ) {
		address = addElement(output, address, 23, 1, ""+callData.priority);
	}
	if ( callFlags.InProbSubRequestTypeFlag  ) {
		address = addElement(output, address, 2419, 3, callData.probSubRequestType);
	}
	if (callFlags.InQuestionDefectFlag) {
		address = addElement(output, address, 89, 1, ""+callData.questionDefect);
	}
	if (callFlags.InReleaseFlag ) {
		address = addElement(output, address, 258, 3, callData.release);
	}
	if (callFlags.ScratchPadFlag ) {
		if (callData.scratchPad.line1 == null || callData.scratchPad.line1.length() == 0 ) {
			callData.scratchPad.line1 = new String(" ");  //set to blank
		}
		address = addElement(output, address, 1239, 72, callData.scratchPad.line1);
	}

	if (callFlags.ScratchPadFlag ) {
		if (callData.scratchPad.line2 == null || callData.scratchPad.line2.length() == 0) {
			callData.scratchPad.line2 = new String(" ");  //set to blank
		}
		address = addElement(output, address, 1240, 72, callData.scratchPad.line2);
	}
	if (callFlags.ScratchPadFlag ) {
		if (callData.scratchPad.line3 == null || callData.scratchPad.line3.length() == 0) {
			callData.scratchPad.line3 = new String(" ");  //set to blank
		}
		address = addElement(output, address, 1241, 72, callData.scratchPad.line3);
	}
	if (callFlags.InSeverityFlag ) {
		address = addElement(output, address, 657, 1, ""+callData.severity);
	}
	if (callFlags.InServiceCodeFlag ) {
		address = addElement(output, address, 1092, 2, callData.serviceCode);
	}
	if (callFlags.InSolutionGivenFlag) {
		address = addElement(output, address, 1082, 1, ""+callData.solutionGiven);
	}

	if (callFlags.InTextFlag ) {
		for (int i = 0; i < callData.inputText.length; i++) {
			// Each input text line is its own 72-byte element with tag 331, in array order.
			address = addElement(output, address, 331, 72, callData.inputText[i]);
		}
	}
	if (callFlags.InNLSPmrTextFlag ) {
		NlsTextLineHex[] nlsTextLineHex = new NlsTextLineHex[callData.nlsTextHex.length];
		nlsTextLineHex = callData.getNlsTextHex();
		for (int i = 0; i < callData.nlsTextHex.length; i++) {
			byte[] nlsBytes = new byte[74];
			// Each NLS line is sent as a 74-byte element 107 from getNLSTextBytesHex.
			address = addElement(output, address, 107, 74, nlsTextLineHex[i].getNLSTextBytesHex());
		}
	}

	if (callFlags.InURSFUpdateFlag ) {
		address = addElement(output, address, 1999, 1, ""+callData.ursfUpdate);
	}

	if (callData.psarDataCollect == 'Y') {
		if (psarFlags.InActionCodeFlag) {
			address = addElement(output, address, 1083, 2, psarData.actionCode);
		}
		if (psarFlags.InActivityStopTimeFlag) {
			address = addElement(output, address, 1112, 3, psarData.activityStopTime);
		}
		if (psarFlags.InActualTimeSpentFlag) {
			address = addElement(output, address, 1113, 3, psarData.actualTimeSpentHours);
		}
		if (psarFlags.InActualTimeMinutesHexFlag) {
			 address = addElement(output, address, 1387, 2, psarData.actualTimeMinutesHex);
		}
		if (psarFlags.InAfterHoursTimeHHMMHexFlag) {
			 address = addElement(output, address, 1276, 2, psarData.afterHoursTimeHHMMHex);
		}
		if (psarFlags.InAfterHoursTimeMinutesHexFlag) {
			 address = addElement(output, address, 1397, 2, psarData.afterHoursTimeMinutesHex);
		}
		if (psarFlags.InAuthorSurveyFlagFlag) {
			address = addElement(output, address, 1257, 1, ""+psarData.authorSurveyFlag);
		}
		if (psarFlags.InCallReceivedTimeFlag) {
			address = addElement(output, address, 1114, 3, psarData.callReceivedTime);
		}
		if (psarFlags.InCallReceivedTimeMinutesHexFlag) {
			address = addElement(output, address, 1386, 2, psarData.callReceivedTimeMinutesHex);
		}
		if (psarFlags.InCauseActivityCodeFlag){
			address = addElement(output, address, 1088, 2, ""+psarData.causeActivityCode);
		}
		if (psarFlags.InChargeableTimeMinutesHexFlag) {
			address = addElement(output, address, 1396, 2, psarData.chargeableTimeMinutesHex);
		}
		if (psarFlags.InCaiStatusFlag){
			address = addElement(output, address, 1080, 1, ""+psarData.caiStatus);
		}
		if (psarFlags.InChargeableTimeHHMMHexFlag) {
			address = addElement(output, address, 1275, 2, psarData.getChargeableTimeHHMMHex());
		}
		if (psarFlags.InExpenseFlag) {
			address = addElement(output, address, 1111, 4, psarData.expense);
		}
		if (psarFlags.InFesnNumberFlag) {
			address = addElement(output, address, 1091, 7, psarData.fesnNumber);
		}
		if (psarFlags.InFesnReleaseNumberFlag) {
			address = addElement(output, address, 1097, 3, psarData.fesnReleaseNumber);
		}
		if (psarFlags.InImpactCodeFlag) {
			 address = addElement(output, address, 1081, 1, ""+psarData.impactCode);
		}
		if (psarFlags.InLocalStopDateFlag) {
			 address = addElement(output, address, 1095, 8, psarData.localStopDate);
		}
		if (psarFlags.InLocalStopTimeMinutesHexFlag) {
			 address = addElement(output, address, 1398, 2, psarData.getLocalStopTimeMinutesHex());
		}

		if (psarFlags.InMesEcaNumberFlag) {
			 address = addElement(output, address, 1094, 6, psarData.mesEcaNumber);
		}
		if (psarFlags.InMileageFlag) {
			 address = addElement(output, address, 1110, 3, psarData.mileage);
		}
		if (psarFlags.InOptionalDataFlag) {
			 address = addElement(output, address, 1103, 2, psarData.optionalData);
		}
		if (psarFlags.InOtherOfficeFlag) {
			 address = addElement(output, address, 1106, 3, psarData.otherOffice);
		}
		if (psarFlags.InOverTimeHoursTenthsFlag) {
			 address = addElement(output, address, 1093, 3, psarData.overTimeHoursTenths);
		}
		if (psarFlags.InOverTimeMinutesHexFlag) {
			 address = addElement(output, address, 1394, 2, psarData.overTimeMinutesHex);
		}
		if (psarFlags.InProblemSourceIdHexFlag) {
			 address = addElement(output, address, 1388, 2, psarData.getProblemSourceIdHex());
		}
		if (psarFlags.InPsiTimeFlag) {
			 address = addElement(output, address, 1033, 2, psarData.problemSourceIdTime);
		}
		if (psarFlags.InPsarAparNumberFlag) {
			 address = addElement(output, address, 1122, 7, psarData.psarAparNumber);
		}
		if (psarFlags.InSolutionCodeFlag) {
			 address = addElement(output, address, 1100, 1, ""+psarData.solutionCode);
		}
		if (psarFlags.InStopTimeGmtMocFlag) {
			 address = addElement(output, address, 1076, 4, psarData.getStopTimeMinutesOfCentryHex());
		}
		if (psarFlags.InSurveyFlag) {
			 address = addElement(output, address, 1104, 1, ""+psarData.survey);
		}
		if (psarFlags.InSpecialActivityFlag) {
			 address = addElement(output, address, 1105, 1, ""+psarData.specialActivity);
		}
		if (psarFlags.InTechnicalActivityCodeFlag) {
			 address = addElement(output, address, 1119, 3, psarData.technicalActivityCode);
		}
		if (psarFlags.InTravelOverTimeFlag) {
			 address = addElement(output, address, 1034, 2, psarData.travelOvertime);
		}
		if (psarFlags.InTravelTimeFlag) {
			 address = addElement(output, address, 1109, 2, psarData.travelTime);
		}
		if (psarFlags.InTravelTimeMinutesHexFlag) {
			 address = addElement(output, address, 1389, 2, psarData.travelTimeMinutesHex);
		}
		if (psarFlags.InTravelOverTimeMinutesHexFlag) {
			 address = addElement(output, address, 1395, 2, psarData.travelOvertimeMinutesHex);
		}
	}

	// The same socket timeout is passed to either form of makeTheCall.
	int socketTimeout = info.getSocketTimeout();
   //----------------------------------------------------------------
   // Set signon and password as EBCDIC data
   mySignon = info.getID();
   myPassword = info.getPW();
   // Seven blanks are appended so that any password of at least one character is eight or more
   // characters long before the first eight are taken below; a 3-character password becomes 10
   // characters.
   myPassword = myPassword + "       ";

   // The signon is taken as 6 bytes, the same width as element 1236, and then converted to EBCDIC
   // as a whole array.
   signonArray = ByteHelper.StringToBytes(mySignon, 6);	//convert signon array from string to bytes
   signonArray = AsciiToEbcdic.asc2ebc(signonArray);		//convert the signon array to ebcdic

   passwordArray = ByteHelper.StringToBytes(myPassword, 8);	//convert password to array of bytes
   // Each password byte is converted to EBCDIC on its own and then lowered by 0x3F, keeping only
   // the low 8 bits of the int result. For example 0xC1 becomes 0x82, and 0x20 wraps to 0xE1
   // instead of going negative. The encoded bytes stay in passwordArray; element 1237 written
   // earlier is built from info.getPW() directly, not from this array.
   for (int i = 0; i < 8; i++) {
		passwordArray [i]= AsciiToEbcdic.asc2ebc(passwordArray [i]); 				//convert it to ebcdic
		int tempInt1 = ByteHelper.IntFromByte(passwordArray [i]);  	// promo to int
		passwordArray[i] = ByteHelper.ByteFromIntLow(tempInt1 - 0x3F);		//subtract x'3F' and truncate left 3 bytes
   }
   //-----------------------------------------------------------------
   byte[] returnData;
   // The five-argument makeTheCall is used only when getUseIPName is false and getIPSource is
   // non-zero; every other case takes the six-argument form with false.
   if (!info.getUseIPName() && info.getIPSource() != 0 ){
        returnData = makeTheCall(info.getNode(), output, sdiHeader, socketTimeout, info);
   } else {
   		returnData = makeTheCall(info.getNode(), output, sdiHeader, socketTimeout, info, false);
   }
   // The return code is read from info after the call, not from returnData.
   int returnCode = info.getReturnCode();
 	// Any non-zero return code ends in RETAINSDIException. The message depends on whether the
 	// caller asked for the node's error text and whether the request came from a browser; only the
 	// first returned error entry is used.
 	if (returnCode != 0) {
 		returnErrorMessage = info.getReturnErrorMessage();
 		fromBrowser = info.getReqFromBrowser();
 		if (returnErrorMessage) {
 		  CallData[] errors = getErrorMessage(returnData);
 		  if (errors.length > 0) {
 			// A blank first message is reported the same way as no message at all.
 			if (errors[0].errorMessage.trim().length() == 0) {
 				throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") from CallMgr.callComplete PMCC",
 						"callComplete 1",
 						"Error Message Not Returned 1", info.getNodeName());
 			} else {
 			   // A browser request gets the node's message alone; any other caller gets both the
 			   // return code and the message.
 			   if (fromBrowser) {
 				throw new RETAINSDIException(returnCode,  "Message " + errors[0].errorMessage.trim() + " from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Returned 1", info.getNodeName());
 			   } else {
 				throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") - Error message - (" + errors[0].errorMessage.trim() + ") returned from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Returned 2", info.getNodeName());
 			   }
 			  }
 		  } else {
 				throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Not Returned 2", info.getNodeName());
 		  }
 		} else {
 			throw new RETAINSDIException(returnCode,  "Return Code (" + returnCode + ") from CallMgr.callComplete PMCC",
 					"callComplete 1",
 					"Error Message Not Requested", info.getNodeName());
 		}
	}

   // Reached only when the return code is zero; returnData is still passed to checkForError.
   checkForError( returnData );

  return;

}

	/*
	 * Sends the PMCU CONN transaction that connects a PMR to a lost call.
	 */
	/**
	 * Connect a PMR to a Lost Call 
	 * @param connectionData CallData instance
	 * @param callFlags CallFlags instance
	 * @param callId CallId instance holding queue, center, sw/hd and PPG
	 * @param ppg byte array
	 * @param retainInfo RetainInfo instance
	 * @throws IllegalArgumentException
	 * @throws RETAINSDIException
	 */
	public final void connectPmrToLostCall(CallData connectionData, 
										   CallFlags callFlags,
			                               CallId callId,
			                               byte[] ppg,
										   RetainInfo retainInfo) 
	                                           throws IllegalArgumentException, 
	                                           		  RETAINSDIException {
		
   		//-------------------------------------
    	// Check parameters
    	//-------------------------------------
    	
		if (retainInfo == null)
			throw new IllegalArgumentException("Invalid RetainInfo specified to connect PMR to lost call.");

    	//-------------------------------------
		// Prepare parameters
    	//-------------------------------------

		String overrideQueue = callId.getQueue().toUpperCase(); 
		String overrideCenter = callId.getCenter().toUpperCase(); 

		// Queue name is 1 to 6 characters in length
		if ((overrideQueue.length() < 1) || (overrideQueue.length() > 6)) {
			throw new IllegalArgumentException("Invalid queue name specified to connect PMR to lost call.");
		}
		
		// center is 3 characters in length
		if (overrideCenter.length() != 3) {
			throw new IllegalArgumentException("Invalid center specified to connect PMR to lost call.");
		}
		
		//-------------------------------------
		// Set software or hardware
		//-------------------------------------

		byte softHard = callId.getSwHd();
		String callSoftHard = "";
		
		callSoftHard = SoftHard.toString(softHard); 
		
		// An empty string from SoftHard.toString marks an unrecognized sw/hd byte, which is
		// rejected before any request is built.
		if (callSoftHard.length() == 0) {
			throw new IllegalArgumentException("Invalid sw/hd specified to connect PMR to lost call.");
		}
		
		// Field 1135 carries only the single letter H or S, not the toString text.
		if (SoftHard.isHardware(softHard))
			callSoftHard = "H";
		else callSoftHard = "S";
		
    	//-------------------------------------
    	// Prepare array to be sent
    	//-------------------------------------

		SdiHeader header = new SdiHeader();
		
		// Element count; passed to the header and used in sizeOfArray, so it must equal the number
		// of addElement calls.
		int num=  9;
		// Keep in step with the nine addElement calls: the 256-byte header, 6 bytes per element
		// (6*num), then each data length: 256 + 54 + 121 = 431.
		int sizeOfArray = 256 + 6*num + 6 +	8 + 79 + 6 + 4 + 3 + 1 + 2 + 12 ;

		// byte array formed
		byte[] byte_array = new byte[sizeOfArray];
		int offset = 0;
		
		// Build it up with data to be transmitted
		System.arraycopy(header.getHeader(retainInfo,sizeOfArray,num,"PMCU"), 0, byte_array, offset, 256);
		offset += 256;

		offset = addElement(byte_array,offset, 1236, 6, retainInfo.getID());
		offset = addElement(byte_array,offset, 1237, 8, retainInfo.getPW());

    	// Element 1384 is sent with no value, yet its 79 bytes are still counted in sizeOfArray.
    	offset = addElement(byte_array,offset, 1384, 79, "");

		offset = addElement(byte_array,offset, 27, 6, overrideQueue);
		offset = addElement(byte_array,offset, 41, 3, overrideCenter);
		offset = addElement(byte_array,offset, 585, 4, "CONN");
		offset = addElement(byte_array,offset, 1135, 1, callSoftHard);
		offset = addElement(byte_array,offset, 550, 2, callId.getPPG());
		offset = addElement(byte_array,offset, 930, 12, ppg);

		/*
		 * Connect to node and send request
		 */

		byte[] byteReply ;
		
		// Pick the makeTheCall variant from the IP name setting and the IP source
		if (retainInfo.getUseIPName() || (retainInfo.getIPSource() == 0)){
			byteReply = this.makeTheCall (retainInfo.getNode(), 
				  	   		   byte_array,
				  	   		   header,
				  	   		   retainInfo.getSocketTimeout(),
				  	   		   retainInfo,
				  	   		   false);
			  
		  } else {
		  
			byteReply = this.makeTheCall(retainInfo.getNode(), 
					   		  byte_array,
					   		  header,
					   		  retainInfo.getSocketTimeout(),
					   		  retainInfo);
		}

		// The return code comes from retainInfo after the call, not from the reply bytes.
		int returnCode = retainInfo.getReturnCode();

		this.checkForError(byteReply);
		
		// Any nonzero return code ends in a RETAINSDIException; only zero returns normally.
		if (returnCode != 0) {

			// Get the error message individually
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();
		
			if (returnErrorMessage){
				CallData[] errorMsg = getErrorMessage(byteReply); 
				// An empty error array falls through to the message that carries only the return
				// code.
				if (errorMsg.length > 0) {
					String errorMessage = errorMsg[0].errorMessage.trim();
					if ((errorMessage != null) && (errorMessage.length() != 0)) {
						// Browser requests get the message without the return code prefix.
						if (fromBrowser) {
							throw new RETAINSDIException (returnCode,
									"Message " + errorMessage + " from CallMgr.connectPmrToLostCall PMCU",
									"connectPmrToLostCall 1",
									"Error Message Returned 1",
									retainInfo.getNodeName());
						
						} 
						
						throw new RETAINSDIException (returnCode,
								"Return Code (" + returnCode + ") - Error message - (" + errorMessage + ") from CallMgr.connectPmrToLostCall PMCU",
								"connectPmrToLostCall 1",
								"Error Message Returned 2",
								retainInfo.getNodeName());
					}
					
					throw new RETAINSDIException (returnCode,
							"Return Code (" + returnCode + ") from CallMgr.connectPmrToLostCall PMCU",
							"connectPmrToLostCall 1",
							"Error Message Not Returned 1",
							retainInfo.getNodeName());
				}
				
				throw new RETAINSDIException (returnCode,
						"Return Code (" + returnCode + ") from CallMgr.connectPmrToLostCall PMCU",
						"connectPmrToLostCall 1",
						"Error Message Not Returned 2",
						retainInfo.getNodeName());
			}
			
			throw new RETAINSDIException (returnCode,
					"Return Code (" + returnCode + ") from CallMgr.connectPmrToLostCall PMCU",
					"connectPmrToLostCall 1",
					"Error Message Not Requested",
					retainInfo.getNodeName());
		}
		
		return;
	
	}

  /*
   * This class is used to work with CALLMGR. CALLMGR builds the Primary Problem
   * Management Records (PMR).
   */
  /**
   * Create a Call Mgr transaction
   * 
   * @param callData Data for the new call; values on CallData may be updated to match the values recorded for the PMR.
   * @param callFlags Specifies which of the callData fields should be sent to the server
   * @param routingData Specifies the alias and support level; a queue + center may be given in callData instead.
   * @param info The defaults for this server for this call.
   */
  public final void create(CallData callData, CallFlags callFlags, RoutingData routingData, RetainInfo info)
          throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException
    {
                                                                                          // resolve support level & alias
    String queue = null;
    // The queue and center stay null unless InCallIdFlag is set, and element 27 and 41 are written
    // only in that same case.
    String center = null;
    // The "000" default is sent only when InAltSignonFlag is set, and in that case it is always
    // replaced by the formatted value.
    String myAltSignon = "000";

    int altSignon = 0;
    // Alias routing needs a non-empty alias and a support level from the characters '1' to '6'. A
    // null routingData simply makes aliasOk false. Routing then has to come from callData.callId.
    boolean aliasOk = (routingData != null) &&
                      (routingData.getAlias() != null) &&
                      (routingData.getAlias().length() > 0) &&
                      ((routingData.getSupportLevel()>='1') && (routingData.getSupportLevel()<='6'));

    // All argument checks run before any buffer is built or any connection is made. A rejected
    // argument therefore never reaches the server.
    if (callData == null)                                        // exit if invalid call data object
      {
        throw new java.lang.IllegalArgumentException("Null CallData parameter for Call Create");
      }

    if (callFlags == null)                                        // exit if invalid callFlags object
      {
        throw new java.lang.IllegalArgumentException("Null CallFlags parameter for Call Create");
      }

    //customerNo
    String cn = callData.customerNo;                         // get cust number
    if (cn == null)
      {
        throw new java.lang.IllegalArgumentException("Invalid customer number for CallMgr.create");
      }
    // The customer number is upper-cased and trimmed before its length is checked. So " abc1234 "
    // is accepted and sent as "ABC1234". After trimming it must be exactly 7 characters.
    cn = cn.toUpperCase().trim();
    if (cn.length() != 7 )
      {
        throw new java.lang.IllegalArgumentException("Invalid customer number for CallMgr.create");
      }

    if ( (callFlags.InAltSignonFlag) )
      {
        // A non-numeric alternate signon makes parseInt throw NumberFormatException, which is an
        // IllegalArgumentException. The "000" pattern left-pads with zeros, so 7 becomes "007".
        altSignon = Integer.parseInt(info.getAltSignon());
        DecimalFormat myDF = new DecimalFormat("000");
        myAltSignon = myDF.format(altSignon);
      }

    if ((callFlags.InAltSignonFlag) && (myAltSignon == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid altSignon for CallMgr.create.");
      }
    if ((callFlags.InAreaFlag) && (callData.area == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Area for CallMgr.create.");
      }
    if ((callFlags.InBranchFlag) && (callData.pmrId.getBranch() == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Branch Office Number for CallMgr.create.");
      }
    if ((callFlags.InBusinessUnitFlag) && (callData.businessUnit == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Business Unit for CallMgr.create.");
      }
    if ((callFlags.InCallClassFlag) && (callData.callClass == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Call Class for CallMgr.create.");
      }
    if ( (callFlags.InCallDispositionFlag) && (callData.callDisposition == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Call Disposition for CallMgr.create.");
      }
    if ((callFlags.InCallSurveyCodeFlag) && (callData.callSurveyCode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Call Survey Code for CallMgr.create.");
      }
    if ((callFlags.InCallerTypeFlag) && (callData.callerType == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid callerType specified for CallMgr.create");
      }
    if ((callFlags.InCategoryFlag) && (callData.category == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Category for CallMgr.create");
      }
    if ((callFlags.InCityFlag) && (callData.cityHex == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid City for CallMgr.create.");
      }
    if ((callFlags.InCommentLineFlag) && (callData.commentLine == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Comment Line for CallMgr.create.");
      }
    if ((callFlags.InComponentIDFlag) && (callData.componentID == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Component ID for CallMgr.create.");
      }
    if ((callFlags.InContactNameFlag) && (callData.contactName == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Contact Name for CallMgr.create.");
      }
    if ((callFlags.InContactNameNlsFlag) && (callData.nlsContactName == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid NLS Contact Name for CallMgr.create.");
      }
    if ((callFlags.InContactPhone1Flag) && (callData.contactPhone1 == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Contact Phone 1 for CallMgr.create.");
      }
    if ((callFlags.InContactPhone2Flag) && (callData.contactPhone2 == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Contact Phone 2 for CallMgr.create.");
      }
    if ((callFlags.InCPUTypeFlag) && (callData.cpuType == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid CPU Type for CallMgr.create.");
      }
    if ((callFlags.InCPUSerialFlag) && (callData.cpuSerial == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid CPU Serial for CallMgr.create.");
      }
    if ((callFlags.InCustomerNameFlag) && (callData.customerName == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Customer Name for CallMgr.create.");
      }
    if ((callFlags.InCustomerNameNlsFlag) && (callData.nlsCustomerName == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid NLS Customer Name for CallMgr.create.");
      }
    if ((callFlags.InDataBankUseCodeFlag) && (callData.dataBankUseCode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid DataBank Use Code for CallMgr.Create.");
      }
    if ((callFlags.InDataLinkUseCodeFlag) && (callData.dataLinkUseCode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid DataLink Use Code for CallMgr.create.");
      }
    if ((callFlags.InDeviceModelFlag) && (callData.deviceModel == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Device Model for CallMgr.create.");
      }
    if ((callFlags.InDeviceTypeFlag) && (callData.deviceType == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Device Type for CallMgr.create.");
      }
    if ((callFlags.InDeviceSerialFlag) && (callData.deviceSerial == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Device Serial for CallMgr.create.");
      }
    if ((callFlags.InDLLog1Flag) && (callData.dlLog1 == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid D/L Log1 for CallMgr.create.");
      }
    if ((callFlags.InDLLog2Flag) && (callData.dlLog1 == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid D/L Log2 for CallMgr.create.");
      }
    if ((callFlags.InEmailAddressFlag) && (callData.emailAddress == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid emailAddress specified for CallMgr.create.");
      }
    if ((callFlags.InIINAccountCodeFlag) && (callData.iinAccountCode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid IIN Account Code specified for CallMgr.create.");
      }
    if ((callFlags.InfoNetworkNodeFlag) && (callData.infoNetworkNode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid infoNetworkNode specified for CallMgr.create.");
      }
    if ((callFlags.InfoNetworkUserIdFlag) && (callData.infoNetworkUserId == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid infoNetworkUserId specified for CallMgr.create.");
      }
    if ((callFlags.InKeyword1Flag) && (callData.keyword1 == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Keyword1 for CallMgr.create.");
      }
    // A secondary PMR number must be exactly 5 characters, which matches the 5 bytes it gets in
    // element 4.
    if ((callFlags.InPmrNoFlag) && ((callData.createSecondaryPmrNumber == null)||(callData.createSecondaryPmrNumber.length() != 5)))
      {
        throw new java.lang.IllegalArgumentException("Invalid PMR Number for CallMgr.create.");
      }

    if ((callFlags.InNextCenterFlag) &&
        ((callData.nextCenter == null) && (callData.nextCenter == null)))
      {
        throw new java.lang.IllegalArgumentException("Invalid nextCenter specified for CallMgr.create.");
      }
    if ((callFlags.InNextQueueFlag) && (callData.nextQueue == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid nextQueue specified for CallMgr.create.");
      }
    // The NLS abstract, NLS names and NLS text must be non-empty arrays, not just non-null ones.
    if ((callFlags.InNLSAbstractFlag) && ((callData.nlsAbstractHex == null) || (callData.nlsAbstractHex.length == 0)))
      {
    	throw new java.lang.IllegalArgumentException("Invalid NLS Abstract for Call ceate");
      }
    if ((callFlags.InNLSContactNameFlag) &&
        ((callData.nlsContactNameHex == null) || (callData.nlsContactNameHex.length == 0)))
      {
        throw new java.lang.IllegalArgumentException("Invalid NLS ContactNameHex for Call create");
      }
    if ((callFlags.InNLSCustomerNameFlag) &&
        ((callData.nlsCustomerNameHex == null) || (callData.nlsCustomerNameHex.length == 0)))
      {
        throw new java.lang.IllegalArgumentException("Invalid NLS ContactNameHex for Call create");
      }
    if ((callFlags.InNLSPmrTextFlag) && (callData.nlsTextHex == null || callData.nlsTextHex.length == 0))
      {
        throw new java.lang.IllegalArgumentException("Invalid NLS text for CallMgr.create.");
      }
    if ((callFlags.InNSSCustomerProblemNumberFlag) && (callData.customerProblemNumber == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid customerProblemNumber specified for CallMgr.create.");
      }

    if ((callFlags.InOperandFlag) && (callData.operand == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid operand for CallMgr.create.");
      }
    if ((callFlags.InProblemStatusFlag) && (callData.problemStatus == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Problem Status for CallMgr.create.");
      }
    // Priority and severity accept only the characters '1' to '4'. Queue level accepts '1' to '6'.
    if ( (callFlags.InPriorityFlag) && ( (callData.priority != '1') && (callData.priority != '2') && (callData.priority != '3') && (callData.priority != '4') ))
      {
        throw new java.lang.IllegalArgumentException("Invalid Priority for CallMgr.create");
      }
    if ((callFlags.InProbSubRequestTypeFlag) && (callData.probSubRequestType == null))
      {
        throw new java.lang.IllegalArgumentException("invalid problem SubRequest Type specified for CallMgr.create.");
      }
    if ((callFlags.InPsarEmployeeNumberFlag) && (callData.psarEmployeeNumber == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid PSAREmployeeNumber for CallMgr.create.");
      }

    if ((callFlags.InQueueLevelFlag) &&
        ( (callData.queueLevel != '1') &&
          (callData.queueLevel != '2') &&
          (callData.queueLevel != '3') &&
          (callData.queueLevel != '4') &&
          (callData.queueLevel != '5') &&
          (callData.queueLevel != '6')) )
      {
        throw new java.lang.IllegalArgumentException("Invalid Queue Level for CallMgr.create.");
      }

    if ((callFlags.InReleaseFlag) && (callData.release == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Release for CallMgr.create.");
      }

    if ((callFlags.InSeverityFlag) &&
        ((callData.severity != '1') && (callData.severity != '2') && (callData.severity != '3') && (callData.severity != '4')))
      {
        throw new java.lang.IllegalArgumentException("Invalid Severity for CallMgr.create.");
      }
    if ((callFlags.InSoftwareServiceBranchAndCountryFlag) &&
        (callData.softwareServiceBranchAndCountry == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Software Branch and Country code for CallMgr.create.");
      }
    if ((callFlags.InStreetAddressFlag) && (callData.streetAddressHex == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Street Address for CallMgr.create.");
      }
    if ((callFlags.InStateFlag) && (callData.stateHex == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid State for CallMgr.create.");
      }
    if ((callFlags.InSurveyCodeFlag) && (callData.surveyCode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid sueveyCode for CallMgr.create.");
      }
    if ((callFlags.InTerritoryNumberFlag) && (callData.territoryNumber == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Territory Number for CallMgr.create.");
      }
    // Plain text must have at least one line when its flag is set. Each line then becomes its own
    // element.
    if ((callFlags.InTextFlag) && (callData.inputText == null || callData.inputText.length == 0))
      {
        throw new java.lang.IllegalArgumentException("Invalid text for CallMgr.create.");
      }
    if ((callFlags.InZIPCodeFlag) && (callData.zipCode == null))
      {
        throw new java.lang.IllegalArgumentException("Invalid Zip Code for CallMgr.create.");
      }
    // URSF update accepts only 'U'. Voice response accepts only 'Y' or 'N'.
    if ((callFlags.InURSFUpdateFlag) &&
        (callData.ursfUpdate != 'U'))
      {
        throw new java.lang.IllegalArgumentException("Invalid URSFUpdate specified for CallMgr.create.");
      }
    if ((callFlags.InVoiceResponseRequiredFlag) &&
        (callData.voiceResponseRequired != 'Y') && (callData.voiceResponseRequired != 'N'))
      {
        throw new java.lang.IllegalArgumentException("Invalid voiceResponseRequired specified for CallMgr.create.");
      }

          // can't have both text and NLSText in the same transaction

    if ((callFlags.InTextFlag) && (callFlags.InNLSPmrTextFlag))
      {
        throw new java.lang.IllegalArgumentException
        ("CallMgr.create cannot contain both text and NLS text in the same transaction.");
      }

                                                       // either alias/support level or queue,center required
    if ((!callFlags.InCallIdFlag) && (!aliasOk))
      {
        throw new java.lang.IllegalArgumentException
        ("CallMgr.create requires either Alias/Lvl or a Queue,Center.  The support level must be numeric 1-6.");
      }

//Validate or set queue, center
    if ((callFlags.InCallIdFlag))
      {
        if ((callData.callId == null) ||
            (callData.callId.getQueue() == null) ||
            (callData.callId.getCenter() == null))
          {
            throw new java.lang.IllegalArgumentException("Invalid Queue,Center for CallMgr.create.");
          }
        else
          {
            // Queue and center are upper-cased and trimmed here. The trimmed values are what
            // elements 27 and 41 carry.
            String tQ = callData.callId.getQueue().toUpperCase().trim();
            String tC = callData.callId.getCenter().toUpperCase().trim();
            if (tQ == null)
              {
                throw new java.lang.IllegalArgumentException("Invalid queue for CallMgr.create.");
              }
            else if (tC == null)
              {
                throw new java.lang.IllegalArgumentException("Invalid center for CallMgr.create.");
              }
            queue = tQ.toUpperCase().trim();
            center = tC.toUpperCase().trim();
            // An empty queue is rejected after trimming, so an all-blank queue fails here.
            if ( queue.length() == 0)
              {
                throw new java.lang.IllegalArgumentException("Invalid queue for CallMgr.create.");
              }
          }
      }

    int myNoOfElem = 7;             // known required fields:1236, 1237, 11, 3, 1135, 1290, 1384
    // The base of 361 is the 256-byte header plus the data of the seven fixed elements
    // (6+8+7+3+1+1+79 = 105). The extra 10 * 2 bytes are added on top. For example, with only
    // alias routing there are 7 + 2 + 1 = 10 elements, so dataLength = 381 + 12 + 60 = 453.
    int dataLength = 361 + (10 * 2);
    // This sizing pass must test exactly the same flags as the write pass below and use the same
    // lengths. If a field is written but not counted, the buffer overflows with
    // ArrayIndexOutOfBoundsException. It also makes the element count in the header disagree with
    // what is actually sent.
    if (callFlags.InAltSignonFlag)
      {
        myNoOfElem++;
        dataLength += 3;
      }
    if (callFlags.InAreaFlag)
      {
        myNoOfElem++;
        dataLength += 2;
      }

    if (callFlags.InBranchFlag)
      {
        myNoOfElem++;
        dataLength += 3;
      }
    if (callFlags.InBusinessUnitFlag)
      {
        myNoOfElem++;
        dataLength += 3;
      }
    if (callFlags.InCallClassFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InCallDispositionFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InCallSurveyCodeFlag)
      {
        myNoOfElem++;
        dataLength += 4;
      }
    if (callFlags.InCallerTypeFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InCategoryFlag)
      {
        myNoOfElem++;
        dataLength += 3;
      }
    if (callFlags.InCityFlag)
      {
        myNoOfElem++;
        dataLength += 10;
      }
    if (callFlags.InCommentLineFlag)
      { myNoOfElem++;
        dataLength += 54;
      }
    if (callFlags.InComponentIDFlag)
      { myNoOfElem++;
        dataLength += 12;
      }
    if (callFlags.InContactNameFlag)
      {
        myNoOfElem++;
        dataLength += 28;
      }
    if (callFlags.InContactNameNlsFlag)
      {
         myNoOfElem++;
         dataLength += 30;
      }
    if (callFlags.InContactPhone1Flag)
      {
        myNoOfElem++;
        dataLength += 19;
      }
    if (callFlags.InContactPhone2Flag)
      {
        myNoOfElem++;
        dataLength += 19;
      }
    if (callFlags.InCPUTypeFlag)
      {
        myNoOfElem++;
        dataLength += 4;
      }
    if (callFlags.InCPUSerialFlag)
      {
        myNoOfElem++;
        dataLength += 7;
      }
    if ( (callFlags.InCustomerNameFlag) )
      {
        myNoOfElem++;
        dataLength += 28;
      }
    if ( (callFlags.InCustomerNameNlsFlag) )
      {
        myNoOfElem++;
        dataLength += 30;
      }
    if (callFlags.InDataBankUseCodeFlag)
      {
          myNoOfElem++;
          dataLength += 1;
      }
    if (callFlags.InDataLinkUseCodeFlag)
      {
          myNoOfElem++;
          dataLength += 1;
      }
    if (callFlags.InDeviceModelFlag)
      {
         myNoOfElem++;
         dataLength += 3;
      }
    if (callFlags.InDeviceTypeFlag)
      {
         myNoOfElem++;
         dataLength += 4;
      }
    if (callFlags.InDeviceSerialFlag)
      {
         myNoOfElem++;
         dataLength += 7;
      }
    if (callFlags.InDLLog1Flag)
      {
         myNoOfElem++;
         dataLength += 5;
      }
    if (callFlags.InDLLog2Flag)
      {
         myNoOfElem++;
         dataLength += 5;
      }
    if (callFlags.InEmailAddressFlag)
      {
        myNoOfElem++;
        dataLength += 64;
      }
    if (callFlags.InIINAccountCodeFlag)
      {
        myNoOfElem++;
        dataLength += 8;
      }
    if (callFlags.InInfoNetworkNodeFlag)
      {
         myNoOfElem++;
         dataLength += 8;
      }
    if (callFlags.InInfoNetworkUserIdFlag)
      {
        myNoOfElem++;
        dataLength += 8;
      }
    if (callFlags.InKeyword1Flag)
      {
        myNoOfElem++;
        dataLength += 18;
      }
    if (callFlags.InNextCenterFlag)
      {
        myNoOfElem++;
        dataLength += 3;
      }
    if (callFlags.InNextQueueFlag)
      {
        myNoOfElem++;
        dataLength += 6;
      }
    if (callFlags.InNLSAbstractFlag)
      {
        myNoOfElem++;
        dataLength += 56;

      }

    if ( (callFlags.InNLSContactNameFlag) )
      {
         myNoOfElem++;
         dataLength += 30;
      }
    if ((callFlags.InNLSCustomerNameFlag) )
      {
        myNoOfElem++;
        dataLength += 30;
      }
    if (callFlags.InNSSCustomerProblemNumberFlag)
      {
        myNoOfElem++;
        dataLength += 10;
      }
    if (callFlags.InOperandFlag)
      {
        myNoOfElem++;
        dataLength += 4;
      }
    if (callFlags.InPmrNoFlag)
      {
         myNoOfElem++;
         dataLength += 5;
      }
    if(callFlags.InPriorityFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if ((callFlags.InProblemStatusFlag) )
      {
        myNoOfElem++;
        dataLength += 6;
      }
    if (callFlags.InProbSubRequestTypeFlag)
      {
        myNoOfElem++;
        dataLength += 3;
      }
    if (callFlags.InPsarEmployeeNumberFlag)
      {
        myNoOfElem++;
        dataLength += 6;
      }
    if (callFlags.InQueueLevelFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InReleaseFlag)
      {
       myNoOfElem++;
       dataLength += 3;
      }
    if ((callFlags.InScratchPadFlag) )
      {
        // The scratch pad always takes three elements of 72 bytes each, 216 bytes in all, whatever
        // the lines contain.
        myNoOfElem += 3;
        dataLength += 72 * 3;
      }
    if ((callFlags.InSeverityFlag) )
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InSoftwareServiceBranchAndCountryFlag)
      {
        myNoOfElem++;
        dataLength += 6;
      }
    if ((callFlags.InStateFlag) )
      {
        myNoOfElem++;
        dataLength += 4;
      }
    if ((callFlags.InStreetAddressFlag) )
      {
        myNoOfElem++;
        dataLength += 19;
      }
    if ((callFlags.InSurveyCodeFlag) )
      {
        myNoOfElem++;
        dataLength += 2;
      }
    if ((callFlags.InSurveyCodeFlagFlag) )
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InTerritoryNumberFlag)
      {
       myNoOfElem++;
       dataLength += 3;
      }
    if (callFlags.InURSFUpdateFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    if (callFlags.InVoiceResponseRequiredFlag)
      {
        myNoOfElem++;
        dataLength += 1;
      }
    // Queue (6) plus center (3) give the 9 bytes of the two routing elements.
    if (callFlags.InCallIdFlag)
      { myNoOfElem += 2;
        dataLength += 9;
      }
    // Alias (11) plus support level (1) give the 12 bytes of the two alias elements.
    if (aliasOk)
      { myNoOfElem += 2;
        dataLength += 12;
      }
    // Each plain text line is one 72-byte element. For example, 3 lines add 3 elements and 216
    // data bytes, plus 18 header bytes later.
    if ( ( callFlags.InTextFlag ) && (callData.inputText != null) && ( callData.inputText.length > 0))
      {  myNoOfElem += callData.inputText.length;
        dataLength += (72 * callData.inputText.length);
      }
    // Each NLS text line is one 74-byte element, so 2 lines add 148 data bytes.
    if ( ( callFlags.InNLSPmrTextFlag ) && (callData.nlsTextHex != null) && ( callData.nlsTextHex.length > 0))
      {
        myNoOfElem += callData.nlsTextHex.length;
        dataLength += (74 * callData.nlsTextHex.length);
      }
    if (callFlags.InZIPCodeFlag)
      {
        myNoOfElem += 1;
        dataLength += 9;
      }
    // This counts the trailing return element 1253 that is written after all other elements.
    myNoOfElem += 1;        // add return 20                   
    // Every element, including the trailing return element, costs a 6-byte element header on top
    // of its data. This line must come after every myNoOfElem increment.
    dataLength += 6 * myNoOfElem;    // header_for_element * number_of_elem                                                                  

                                    // create and format buffer
    byte[] myBuffer = new byte[dataLength];

    //start request header
    int hLen = 0;
    int curLen = 0;

    SdiHeader sdiHead = new SdiHeader();
    // The header embeds both dataLength and myNoOfElem. That is why the whole sizing pass has to
    // finish before the header is built.
    byte [] header = sdiHead.getHeader(info, dataLength, myNoOfElem, "PMCE");

    // The header fills the first 256 bytes, and element data starts right after it.
    System.arraycopy(header, 0, myBuffer, hLen, 256);

    hLen += 256;
    //populate myBuffer with desired data
    //END request header

    curLen = hLen;
    // Each addElement returns the offset just past what it wrote. That value becomes the start of
    // the next element, so the write order here is the wire order.
    hLen = addElement(myBuffer, curLen, 1236, 6, info.getID());  //ID
    hLen = addElement(myBuffer, hLen, 1237, 8, info.getPW()); //PW
    hLen = addElement(myBuffer, hLen, 11, 7, cn ); // customer number
    // callData.pmrId is dereferenced here and at 704. It must therefore be non-null on entry, even
    // though 1076 allows for a null one later.
    hLen = addElement(myBuffer, hLen, 3, 3, callData.pmrId.getCountry());
    // Any value that isHardware does not accept is sent as "S".
    hLen = addElement(myBuffer, hLen, 1135, 1, SoftHard.isHardware(callData.pmrId.getSwHd()) ? "H" : "S");
    hLen = addElement(myBuffer, hLen, 1290, 1, "N");  // TxnCodePage
    // This is sent with an empty value, but its 79 bytes are still part of the 361 base.
    hLen = addElement(myBuffer, hLen, 1384, 79, "");  // TFIL

    if ( (callFlags.InAltSignonFlag) )
    {
        hLen = addElement(myBuffer, hLen, 2398, 3, myAltSignon);
    }

    if (callFlags.InAreaFlag)
      {
         hLen = addElement(myBuffer, hLen, 1, 2, callData.area);
      }

    if (callFlags.InBranchFlag)
      {
        hLen = addElement(myBuffer, hLen, 2, 3, callData.pmrId.getBranch());
      }
    if (callFlags.InBusinessUnitFlag)
      {
        hLen = addElement(myBuffer, hLen, 48, 3, callData.businessUnit);
      }
    if (callFlags.InCallClassFlag)
      {
        hLen = addElement(myBuffer, hLen, 578, 1, callData.callClass);
      }
    if (callFlags.InCallDispositionFlag)
      {
        hLen = addElement(myBuffer, hLen, 579, 1, callData.callDisposition);
      }
    if (callFlags.InCallSurveyCodeFlag)
      {
        hLen = addElement(myBuffer, hLen, 583, 4, callData.callSurveyCode);
      }
    if (callFlags.InCallerTypeFlag)
      {
        hLen = addElement(myBuffer, hLen, 605, 1, callData.callerType);
      }
    if (callFlags.InCategoryFlag)
      {
        hLen = addElement(myBuffer, hLen, 259, 3, callData.category);
      }
    if ((callFlags.InCityFlag) )
      {
        hLen = addElement(myBuffer, hLen, 1265, 10, callData.cityHex);
      }
    if (callFlags.InCommentLineFlag)
      {
        hLen = addElement(myBuffer, hLen,   42, 54, callData.commentLine);
      }
    if (callFlags.InComponentIDFlag)
      {
         hLen = addElement(myBuffer, hLen,  40, 12, callData.componentID);
      }
    if (callFlags.InContactNameFlag)
      {
        hLen = addElement(myBuffer, hLen,  19, 28, callData.contactName);
      }
    if (callFlags.InContactNameNlsFlag)
      {
          hLen = addElement(myBuffer, hLen, 102, 30, callData.nlsContactName);
      }
    if (callFlags.InContactPhone1Flag)
      {
        hLen = addElement(myBuffer, hLen,  537, 19, callData.contactPhone1);
      }
    if (callFlags.InContactPhone2Flag)
      {
        hLen = addElement(myBuffer, hLen,  538, 19, callData.contactPhone2);
      }
    if (callFlags.InCPUTypeFlag)
      {
        hLen = addElement(myBuffer, hLen,  22, 4, callData.cpuType);
      }
    if (callFlags.InCPUSerialFlag)
      {
        hLen = addElement(myBuffer, hLen,  39, 7, callData.cpuSerial);
      }
    if ( (callFlags.InCustomerNameFlag) )
      {
          hLen = addElement(myBuffer, hLen,  14, 28, callData.customerName);
      }
    if ((callFlags.InCustomerNameNlsFlag) )
      {
        hLen = addElement(myBuffer, hLen,  101, 30, callData.nlsCustomerName);
      }
    if (callFlags.InNSSCustomerProblemNumberFlag)
      {
        hLen =  addElement(myBuffer, hLen, 2166,
                          10,
                          callData.customerProblemNumber);
      }
    if (callFlags.InDataBankUseCodeFlag)
      {
        hLen = addElement(myBuffer, hLen,  580, 1, callData.dataBankUseCode);
      }
    if (callFlags.InDataLinkUseCodeFlag)
      {
        hLen = addElement(myBuffer, hLen,  581, 1, callData.dataLinkUseCode);
      }
    if (callFlags.InDeviceModelFlag)
      {
        hLen = addElement(myBuffer, hLen,  616, 3, callData.deviceModel);
      }
    if (callFlags.InDeviceTypeFlag)
      {
          hLen = addElement(myBuffer, hLen,  615, 4, callData.deviceType);
      }
    if (callFlags.InDeviceSerialFlag)
      {
          hLen = addElement(myBuffer, hLen,  617, 7, callData.deviceSerial);
      }
    if (callFlags.InDLLog1Flag)
      {
          hLen = addElement(myBuffer, hLen,  678, 5, callData.dlLog1);
      }
    if (callFlags.InDLLog2Flag)
      {
          hLen = addElement(myBuffer, hLen,  679, 5, callData.dlLog2);
      }
    if (callFlags.InEmailAddressFlag)
      {
          hLen = addElement(myBuffer, hLen, 2497,
                              64,
                              callData.emailAddress);
      }
    if (callFlags.InIINAccountCodeFlag)
      {
          hLen = addElement(myBuffer, hLen,  1272,
                            8, callData.iinAccountCode);
      }
    if (callFlags.InInfoNetworkNodeFlag)
      {
          hLen = addElement(myBuffer, hLen,  334, 8, callData.infoNetworkNode);
      }
    if (callFlags.InInfoNetworkUserIdFlag)
      { hLen = addElement(myBuffer, hLen,  333, 8, callData.infoNetworkUserId);
      }
    if (callFlags.InKeyword1Flag)
      {
        hLen = addElement(myBuffer, hLen,  262, 18, callData.keyword1);
      }
    if (callFlags.InNextCenterFlag)
      {
        hLen = addElement(myBuffer, hLen,  693, 3, callData.nextCenter);
      }
    if (callFlags.InNextQueueFlag)
      {
        hLen = addElement(myBuffer, hLen,  692, 6, callData.nextQueue);
      }
    if (callFlags.InNLSAbstractFlag)
      {
          hLen = addElement(myBuffer, hLen,  128,
                            56,
                            callData.nlsAbstractHex);
      }
    if ( (callFlags.InNLSContactNameFlag) )
      {
        hLen = addElement(myBuffer, hLen,  102, 30, callData.nlsContactNameHex);
      }
    if ( (callFlags.InNLSCustomerNameFlag))
      {
        hLen = addElement(myBuffer, hLen,  101, 30, callData.nlsCustomerNameHex);
      }
    if (callFlags.InOperandFlag)
      {
        hLen = addElement(myBuffer, hLen,  585, 4, callData.operand);
      }
    if (callFlags.InPmrNoFlag)
      {
         hLen = addElement(myBuffer, hLen,  4, 5,
                           callData.createSecondaryPmrNumber);
      }
    if ( (callFlags.InProblemStatusFlag) )
      {
          hLen = addElement(myBuffer, hLen,  610, 6, (""+callData.problemStatus));
      }
    if (callFlags.InProbSubRequestTypeFlag)
      {
          hLen = addElement(myBuffer, hLen, 2419, 3, callData.probSubRequestType);
      }
    if (callFlags.InPriorityFlag)
      {
          hLen = addElement(myBuffer, hLen, 23, 1, (""+callData.priority));
      }
    if (callFlags.InPsarEmployeeNumberFlag)
      {
         hLen = addElement(myBuffer, hLen, 738, 6, callData.psarEmployeeNumber);
      }
    if (callFlags.InQueueLevelFlag)
      {
        hLen = addElement(myBuffer, hLen, 54, 1,
                          (""+callData.queueLevel));
      }
    if (callFlags.InReleaseFlag)
      {
        hLen = addElement(myBuffer, hLen,  258, 3, callData.release);
      }
    if ( (callFlags.InScratchPadFlag) )
      {
        // A null or empty scratch pad line is replaced by a single blank before sending. The
        // replacement is stored back into callData.scratchPad, so the caller sees it.
        if ((callData.scratchPad.line1 == null) || (callData.scratchPad.line1.length() == 0))
          {
            callData.scratchPad.line1 = new String(" ");
          }
        hLen = addElement(myBuffer, hLen, 1239, 72, callData.scratchPad.line1);
      }
    if ( (callFlags.InScratchPadFlag) )
      { if ((callData.scratchPad.line2 == null) || (callData.scratchPad.line2.length() == 0))
          {
            callData.scratchPad.line2 = new String(" ");
          }

        hLen = addElement(myBuffer, hLen, 1240, 72, callData.scratchPad.line2);
      }
    if ( (callFlags.InScratchPadFlag) )
      { if ((callData.scratchPad.line3 == null) || (callData.scratchPad.line3.length()==0))
          {
            callData.scratchPad.line3 = new String(" ");
          }
        hLen = addElement(myBuffer, hLen, 1241, 72, callData.scratchPad.line3);
      }
    if ((callFlags.InSeverityFlag) )
      {
        hLen = addElement(myBuffer, hLen, 657, 1, (""+callData.severity));
      }
     if (callFlags.InSoftwareServiceBranchAndCountryFlag)
      {
        hLen = addElement(myBuffer, hLen, 273, 6, callData.softwareServiceBranchAndCountry);
      }
    if ((callFlags.InStateFlag) )
      {
        hLen = addElement(myBuffer, hLen, 1267, 4, callData.stateHex);
      }
    if ((callFlags.InSurveyCodeFlag) )
      {
        hLen = addElement(myBuffer, hLen, 1248, 2, callData.surveyCode);
      }
    if ((callFlags.InSurveyCodeFlagFlag) )
      {
        hLen = addElement(myBuffer, hLen, 1257, 1, ""+callData.surveyCodeFlag);
      }
    if ((callFlags.InStreetAddressFlag) )
      {
        hLen = addElement(myBuffer, hLen, 1263,
                          19,
                          callData.streetAddressHex);
      }
    if (callFlags.InTerritoryNumberFlag)
      { hLen = addElement(myBuffer, hLen,  542, 3,
                          callData.territoryNumber);
      }
    if (callFlags.InURSFUpdateFlag)
      {
         hLen = addElement(myBuffer, hLen,  1999, 1, "" + callData.ursfUpdate);
      }

    if (callFlags.InZIPCodeFlag)
      {
          hLen = addElement(myBuffer, hLen, 1268, 9, callData.zipCode);
      }
      if ((callFlags.InCallIdFlag))
      {
        hLen = addElement(myBuffer, hLen,    27, 6, queue);
        hLen = addElement(myBuffer, hLen,    41, 3, center);
      }
      if (aliasOk)
    	  {
            hLen = addElement(myBuffer, hLen,    77, 11, routingData.getAlias());  // Alias
            hLen = addElement(myBuffer, hLen,    78, 1, new String("" + routingData.getSupportLevel()));
    	  }
    if (callFlags.InVoiceResponseRequiredFlag)
      {
        hLen = addElement(myBuffer, hLen,      339, 1, ""+callData.voiceResponseRequired);
      }

    // Text lines are written in array order, one element per line, which matches the count made at
    // 666.
    if ( (callFlags.InTextFlag) )
      { for (int i=0; i < callData.inputText.length; i++)
          {
             hLen = addElement(myBuffer, hLen,    331, 72, callData.inputText[i]);      // text
          }
      }
    if ( (callFlags.InNLSPmrTextFlag) )
      {
          NlsTextLineHex[] tempObjList0 = new NlsTextLineHex[callData.nlsTextHex.length];
          NlsTextLineHex[] tempObjList =  callData.getNlsTextHex();
          // Each NLS line contributes its 74-byte hex form as element 107, in array order.
          for (int i = 0; i < callData.nlsTextHex.length; i++)
            {
              byte[] getNLSTextBytesHex = new byte[74];
               hLen = addElement(myBuffer, hLen, 107,
                                 74,
                                 tempObjList[i].getNLSTextBytesHex());

            }
      }

// need 20 return

    byte[] myReturn = addElementHeader(1253, 20);
    // Only the 6-byte header of element 1253 goes into the buffer, and no data bytes follow it.
    // That is why it was counted as an element but not given data length.
    System.arraycopy(myReturn, 0, myBuffer, hLen, 6);
    hLen += 6;

    // At this point hLen is the number of bytes actually filled, which can be less than
    // dataLength.
    byte[] myReturnElements = getCreateReturnElementFlags(myBuffer, hLen);

//before calling the sdi server, set the signon and password arrays;
//the password is padded with blanks, converted to ebcdic and then each byte is lowered by 63
    int mySdiTimeout = info.getSocketTimeout();
    mySignon = info.getID();
    // The seven appended blanks let any non-empty password reach the 8 bytes taken on the next
    // line.
    myPassword = info.getPW() + "       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    // The signon is converted as a whole array. The password is converted byte by byte below,
    // because each byte is also shifted after conversion.
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    byte tempBy;

    for (int idx = 0; idx < 8; ++idx)
    {
        passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
        // The shifted value is narrowed back to a single byte before being stored.
        tempBy = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[idx]) - 63);
        passwordArray[idx] = tempBy;
    }
    byte[] mybuf;

    // The overload with the extra false argument is used whenever the IP name is in use or the IP
    // source is 0. Otherwise the shorter overload is used.
    if (info.getUseIPName() || info.getIPSource() == 0)
      {
          mybuf = makeTheCall(info.getNode(), myReturnElements, sdiHead, mySdiTimeout, info, false);
      }
    else
        mybuf = makeTheCall(info.getNode(), myReturnElements, sdiHead, mySdiTimeout, info);

    int retCode = info.getReturnCode();
    // Any non-zero return code always ends in a RETAINSDIException, and the reply is not parsed
    // further. The server's message text is looked up only when info asks for it.
    if (retCode!=0)
      {
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        if (returnErrorMessage)
          {
            CallData[] cd = getErrorMessage(mybuf);
            // An empty error array and a blank message are reported under different detail strings
            // ("Not Returned 2" and "Not Returned 1"). This keeps the two cases apart.
            if (cd.length <=0)
              {
                // With no error entry in the reply, the exception carries only the return code.
                throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from CallMgr.create PMCE", "CallMgr.create 1", "Error Message Not Returned 2", info.getNodeName());
              }
            else
              {
                String errMsg = cd[0].errorMessage.trim();
                if ((errMsg == null) || (errMsg.length() == 0))
                  {
                    throw new RETAINSDIException(retCode, "Return Code (" + retCode + ") from CallMgr.create PMCE", "CallMgr.create 1", "Error Message Not Returned 1", info.getNodeName());
                  }
                else
                  {
                    String eMsg = "";
                    // A browser request gets the bare message text. Other callers get the return
                    // code together with the message.
                    if (fromBrowser)
                      {
                        eMsg = "Message " + errMsg + " from CallMgr.create PMCE";
                        throw new RETAINSDIException(retCode, eMsg, "CallMgr.create 1", "Error Message Returned 1", info.getNodeName());
                      }
                    else // otherwise format the message in the RETAIN look and feel.
                      {
                        eMsg = "Return Code (" + retCode + ") - Error message - (" + errMsg + ") from CallMgr.create PMCE";
                        throw new RETAINSDIException(retCode, eMsg, "CallMgr.create 1", "Error Message Returned 2", info.getNodeName());
                      }
                  }
              }
          }
        else
          {
            String eMsg = "Return Code (" + retCode + ") from CallMgr.create PMCE";
            throw new RETAINSDIException(retCode, eMsg, "CallMgr.create 1", "Error Message Not Requested", info.getNodeName());
          }
      }

    // This runs only after a zero return code, since every non-zero code has already thrown.
    checkForError(mybuf);    // parse check for errors and throw them

    // Empty pmrId and callId objects are created so that parseResults always receives objects to
    // fill. Existing ones are passed through as they are.
    if(callData.pmrId == null)
      {
         callData.pmrId = new PmrId();
      }
    if(callData.callId == null)
      {
         callData.callId = new CallId();
      }
    // The values recorded for the new PMR are written back into callData, as the method's own
    // documentation describes.
    parseResults(mybuf, callData);

}

	/*
	 * The CallMgr class handles access to the functions supported by the "CallMgr"
	 * transactions.
	 * <p>
	 * When loading data into a CallData object for this class, set the matching
	 * flag in its CallFlags object; otherwise the data is ignored.
	 */
	/**
	 * Generate a Call - Creates Call with Queue,Center or Alias,Level.
	 * Also passes along the Alternate Signon and Customer Number.
	 * 
	 * @param callData --<code>callData</code> - CallData object to send in the
	 *            request
	 * @param callDataFlags --<code>callDataFlags</code> - CallFlags object
	 *            to specify certain fields from callData
	 * @param routingData --<code>routingData</code> - RoutingData object to
	 *            send in the request
	 * @param info --<code>info</code> - RetainInfo object to send in the
	 *            request
	 * 
	 * @throws IllegalArgumentException
	 * @throws UnsupportedEncodingException
	 * @throws RETAINSDIException
	 */

	public final void callGenerate(
		CallData callData,
		CallFlags callDataFlags,
		RoutingData routingData,
		RetainInfo info)
		throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException {

		// validate parameters
		String userQ = null;
		String userC = null;
		String altSignon = "000";
		int noOfTxtBlks = 0;
		// The eight elements that are always sent (signon, password, customer number, country,
		// hardware/software, the "N" element, command and the 79-byte blank element) are counted
		// here. The return-flag element is counted just before the buffer is allocated.
		int noElems = 8;
		int i;
		// Alias routing counts as passed only with a non-empty alias and a support level from the
		// character '1' to '6'. Otherwise the call must be routed by queue and center.
		int nlsPassed;

		// check to see if the alias and support level was passed in
		nlsPassed =
			(routingData == null
				|| routingData.getAlias() == null
				|| routingData.getAlias().length() <= 0
				|| routingData.getSupportLevel() < '1'
				|| routingData.getSupportLevel() > '6'
				? 0
				: 1);

		if (callData == null)
			throw new IllegalArgumentException("Null CallData parameter for CallMgr.callGenerate.");
		if (callDataFlags == null)
			throw new IllegalArgumentException("Null CallFlags parameter for CallMgr.callGenerate.");

		String CustNo = callData.customerNo;
		if (CustNo == null)
			throw new IllegalArgumentException("Invalid customer number for CallMgr.callGenerate.");
		CustNo = CustNo.toUpperCase().trim();
		// The customer number is uppercased and trimmed first. It must then be exactly 7
		// characters to fill the 7-byte element.
		if (CustNo.length() != 7)
			throw new IllegalArgumentException("Invalid customer number for CallMgr.callGenerate.");

		// A non-numeric alternate signon makes Integer.parseInt throw NumberFormatException, which
		// is an IllegalArgumentException. A numeric one is zero-padded to three digits, so "7"
		// becomes "007".
		if (callDataFlags.InAltSignonFlag) {
			int AltNumberINT = Integer.parseInt(info.getAltSignon());
			DecimalFormat formatter = new DecimalFormat("000");
			altSignon = formatter.format(AltNumberINT);
		}

		if (callDataFlags.InAltSignonFlag) {
			int AltNumberINT = Integer.parseInt(info.getAltSignon());
			DecimalFormat formatter = new DecimalFormat("000");
			altSignon = formatter.format(AltNumberINT);
			/* no error checking */
		}

		if (callDataFlags.InAltSignonFlag && altSignon == null)
			throw new IllegalArgumentException("Invalid altSignon for CallMgr.callGenerate.");
		
		if (callDataFlags.InAreaFlag && callData.area == null)
			throw new IllegalArgumentException("Invalid Area for CallMgr.callGenerate.");
		if (callDataFlags.InBranchFlag && callData.pmrId.getBranch() == null)
			throw new IllegalArgumentException("Invalid Branch Office Number for CallMgr.callGenerate.");
		if (callDataFlags.InBusinessUnitFlag && callData.businessUnit == null)
			throw new IllegalArgumentException("Invalid Business Unit for CallMgr.callGenerate.");
		if (callDataFlags.InCallClassFlag && callData.callClass == null)
			throw new IllegalArgumentException("Invalid Call Class for CallMgr.callGenerate.");
		if (callDataFlags.InCallDispositionFlag && callData.callDisposition == null)
			throw new IllegalArgumentException("Invalid Call Disposition for CallMgr.callGenerate.");
		if (callDataFlags.InCallSurveyCodeFlag && callData.callSurveyCode == null)
			throw new IllegalArgumentException("Invalid Call Survey Code for CallMgr.callGenerate.");
		if (callDataFlags.InCommentLineFlag && callData.commentLine == null)
			throw new IllegalArgumentException("Invalid Comment Line for CallMgr.callGenerate");
		if (callDataFlags.InCityFlag && callData.city == null)
			throw new IllegalArgumentException("Invalid City for CallMgr.callGenerate.");
		if (callDataFlags.InCommentLineFlag && callData.commentLine == null)
			throw new IllegalArgumentException("Invalid Comment Line for CallMgr.callGenerate.");
		if (callDataFlags.InComponentIDFlag && callData.componentID == null)
			throw new IllegalArgumentException("Invalid Component ID for CallMgr.callGenerate.");
		if (callDataFlags.InContactNameFlag && callData.contactName == null)
			throw new IllegalArgumentException("Invalid Contact Name for CallMgr.callGenerate.");
		if (callDataFlags.InContactNameNlsFlag && callData.nlsContactName == null)
			throw new IllegalArgumentException("Invalid NLS Contact Name for CallMgr.callGenerate.");
		if (callDataFlags.InContactPhone1Flag && callData.contactPhone1 == null)
			throw new IllegalArgumentException("Invalid Contact Phone 1 for CallMgr.callGenerate.");
		if (callDataFlags.InContactPhone2Flag && callData.contactPhone2 == null)
			throw new IllegalArgumentException("Invalid Contact Phone 2 for CallMgr.callGenerate.");
		if (callDataFlags.InCPUTypeFlag && callData.cpuType == null)
			throw new IllegalArgumentException("Invalid CPU Type for CallMgr.callGenerate.");
		if (callDataFlags.InCPUSerialFlag && callData.cpuSerial == null)
			throw new IllegalArgumentException("Invalid CPU Serial for CallMgr.callGenerate.");
		if (callDataFlags.InCustomerNameFlag && callData.customerName == null)
			throw new IllegalArgumentException("Invalid Customer Name for CallMgr.callGenerate.");
		if (callDataFlags.InCustomerNameNlsFlag && callData.nlsCustomerName == null)
			throw new IllegalArgumentException("Invalid NLS Customer Name for CallMgr.callGenerate.");
		if (callDataFlags.InCustomerNoFlag && callData.customerNo == null)
			throw new IllegalArgumentException("Invalid Customer Number for CallMgr.callGenerate.");
		if (callDataFlags.InDataBankUseCodeFlag && callData.dataBankUseCode == null)
			throw new IllegalArgumentException("Invalid DataBank Use Code for CallMgr.callGenerate.");
		if (callDataFlags.InDataLinkUseCodeFlag && callData.dataLinkUseCode == null)
			throw new IllegalArgumentException("Invalid DataLink Use Code for CallMgr.callGenerate.");
		if (callDataFlags.InDeviceModelFlag && callData.deviceModel == null)
			throw new IllegalArgumentException("Invalid Device Model for CallMgr.callGenerate.");
		if (callDataFlags.InDeviceTypeFlag && callData.deviceType == null)
			throw new IllegalArgumentException("Invalid Device Type for CallMgr.callGenerate.");
		if (callDataFlags.InDeviceSerialFlag && callData.deviceSerial == null)
			throw new IllegalArgumentException("Invalid Device Serial for CallMgr.callGenerate.");
		if (callDataFlags.InDLLog1Flag && callData.dlLog1 == null)
			throw new IllegalArgumentException("Invalid D/L Log1 for CallMgr.callGenerate.");
		if (callDataFlags.InDLLog2Flag && callData.dlLog1 == null)
			throw new IllegalArgumentException("Invalid D/L Log2 for CallMgr.callGenerate.");
		if (callDataFlags.InIINAccountCodeFlag && callData.iinAccountCode == null)
			throw new IllegalArgumentException("Invalid IIN Account Code specified for CallMgr.callGenerate.");
		if (callDataFlags.InInfoNetworkNodeFlag && callData.infoNetworkNode == null)
			throw new IllegalArgumentException("Invalid infoNetworkNode specified for CallMgr.callGenerate.");
		if (callDataFlags.InInfoNetworkUserIdFlag && callData.infoNetworkUserId == null)
			throw new IllegalArgumentException("Invalid infoNetworkUserId specified for CallMgr.callGenerate.");
		if (callDataFlags.InKeyword1Flag && callData.keyword1 == null)
			throw new IllegalArgumentException("Invalid Keyword1 for CallMgr.callGenerate.");
		// The secondary PMR number must be exactly 5 characters, the length of its element.
		if (callDataFlags.InPmrNoFlag
			&& (callData.createSecondaryPmrNumber == null
				|| callData.createSecondaryPmrNumber.length() != 5))
			throw new IllegalArgumentException("Invalid PMR Number for CallMgr.callGenerate.");

		if (callDataFlags.InNextCenterFlag
			&& callData.nextCenter == null
			&& callData.nextCenter == null)
			throw new IllegalArgumentException("Invalid nextCenter specified for CallMgr.callGenerate..");
		if (callDataFlags.InNextQueueFlag && callData.nextQueue == null)
			throw new IllegalArgumentException("Invalid nextQueue specified for CallMgr.callGenerate..");

		if (callDataFlags.InOperandFlag && callData.operand == null)
			throw new IllegalArgumentException("Invalid Operand for CallMgr.callGenerate.");
		if (callDataFlags.InProblemStatusFlag && callData.problemStatus == null)
			throw new IllegalArgumentException("Invalid Problem Status for CallMgr.callGenerate.");
		// Priority and severity accept only the characters '1' to '4'.
		if (callDataFlags.InPriorityFlag
			&& (callData.priority != '1'
				&& callData.priority != '2'
				&& callData.priority != '3'
				&& callData.priority != '4'))
			throw new IllegalArgumentException("Invalid Priority for CallMgr.callGenerate.");
		if (callDataFlags.InProbSubRequestTypeFlag && callData.probSubRequestType == null)
			throw new IllegalArgumentException(
				"invalid problem SubRequest Type specified for CallMgr.callGenerate.");
		if (callDataFlags.InPsarEmployeeNumberFlag && callData.zipCode == null)
			throw new IllegalArgumentException("Invalid PSAREmployeeNumber for CallMgr.callGenerate.");
		// The queue level accepts the characters '1' to '6', the same range as the alias support
		// level.
		if (callDataFlags.InQueueLevelFlag
			&& (callData.queueLevel != '1'
				&& callData.queueLevel != '2'
				&& callData.queueLevel != '3'
				&& callData.queueLevel != '4'
				&& callData.queueLevel != '5'
				&& callData.queueLevel != '6'))
			throw new IllegalArgumentException("Invalid Queue Level for CallMgr.callGenerate.");
		if (callDataFlags.InReleaseFlag && callData.release == null)
			throw new IllegalArgumentException("Invalid Release for CallMgr.callGenerate.");
		if (callDataFlags.InSeverityFlag
			&& (callData.severity != '1'
				&& callData.severity != '2'
				&& callData.severity != '3'
				&& callData.severity != '4'))
			throw new IllegalArgumentException("Invalid Severity for CallMgr.callGenerate.");
		if (callDataFlags.InSoftwareServiceBranchAndCountryFlag && callData.softwareServiceBranchAndCountry == null)
			throw new IllegalArgumentException("Invalid Software Branch and Country code for CallMgr.callGenerate.");
		if (callDataFlags.InStreetAddressFlag && callData.streetAddress == null)
			throw new IllegalArgumentException("Invalid Street Address for CallMgr.callGenerate.");
		if (callDataFlags.InStateFlag && callData.state == null)
			throw new IllegalArgumentException("Invalid State for CallMgr.callGenerate.");
		if (callDataFlags.InSurveyCodeFlag && callData.surveyCode == null)
			throw new IllegalArgumentException("Invalid sueveyCode for CallMgr.callGenerate.");
		if (callDataFlags.InTerritoryNumberFlag && callData.territoryNumber == null)
			throw new IllegalArgumentException("Invalid Territory Number for CallMgr.callGenerate.");
		if (callDataFlags.InTextFlag
			&& (callData.inputText == null || callData.inputText.length == 0))
			throw new IllegalArgumentException("Invalid text for CallMgr.callGenerate.");
		if (callDataFlags.InZIPCodeFlag && callData.zipCode == null)
			throw new IllegalArgumentException("Invalid Zip Code for CallMgr.callGenerate.");
		// At least one routing form is required. Queue/center and alias/level may both be sent.
		if (!callDataFlags.InCallIdFlag && nlsPassed == 0)
			throw new IllegalArgumentException(
				"CallMgr.callGenerate requires either Alias/Lvl or a Queue,Center.  The support level must be numeric 1-6.");

		// Queue and center are uppercased and trimmed before they are sent. Only an empty queue is
		// rejected.
		if (callDataFlags.InCallIdFlag) {
			if ((callData.callId == null)
				|| (callData.callId.getQueue() == null)
				|| (callData.callId.getCenter() == null)) {
				throw new IllegalArgumentException("Invalid Queue,Center for CallMgr.callGenerate.");
			}

			String Q = callData.callId.getQueue();
			Q = Q.toUpperCase().trim();
			String C = callData.callId.getCenter();
			C = C.toUpperCase().trim();

			if (Q == null)
				throw new IllegalArgumentException("Invalid queue for CallMgr.callGenerate.");
			if (C == null)
				throw new IllegalArgumentException("Invalid center for CallMgr.callGenerate.");
			userQ = Q.toUpperCase().trim();
			userC = C.toUpperCase().trim();
			if (userQ.length() == 0)
				throw new IllegalArgumentException("Invalid queue for CallMgr.callGenerate.");
		}

		if (callDataFlags.InNLSPmrTextFlag
			&& (callData.nlsTextHex == null || callData.nlsTextHex.length == 0))
			throw new IllegalArgumentException("Invalid NLS text for CallMgr.callGenerate.");

		// Plain text and NLS text are mutually exclusive within one transaction.
		if (callDataFlags.InTextFlag && callDataFlags.InNLSPmrTextFlag)
			throw new IllegalArgumentException(
				"CallMgr.create cannot contain both text and NLS text in the same transaction.");

		// The voice-response flag must be the character 'Y' or 'N'.
		if (callDataFlags.InVoiceResponseRequiredFlag
			&& (callData.voiceResponseRequired != 'Y' && callData.voiceResponseRequired != 'N'))
			throw new IllegalArgumentException("Invalid voiceResponseRequired specified for CallMgr.callGenerate.");

		// calculate size of buffer: header, fixed elements, return element
		// flags and the 6-byte element headers of these nine elements
		int tamBuf = 256 + 6 + 8 + 7 + 3 + 1 + 1 + 4 + 79 + 20 + 9 * 6;

		// The fixed size above comes to 439 bytes: 256 for the header, 109 of fixed data, 20 of
		// return flags and 54 for nine 6-byte element headers. Each optional element below adds
		// its data length plus a 6-byte header and one to noElems. These sizes must match the
		// lengths passed to addElement further down.
		if (callDataFlags.InAltSignonFlag) {
			tamBuf += 9 + 6;
			noElems++;
		}
		if (callDataFlags.InAreaFlag) {
			tamBuf += 2 + 6;
			noElems++;
		}
		if (callDataFlags.InBranchFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InBusinessUnitFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InCallClassFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InCallDispositionFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InCallSurveyCodeFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InCategoryFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InCityFlag) {
			tamBuf += 10 + 6;
			noElems++;
		}
		if (callDataFlags.InCommentLineFlag) {
			tamBuf += 54 + 6;
			noElems++;
		}
		if (callDataFlags.InComponentIDFlag) {
			tamBuf += 12 + 6;
			noElems++;
		}
		if (callDataFlags.InContactNameFlag) {
			tamBuf += 28 + 6;
			noElems++;
		}
		if (callDataFlags.InContactNameNlsFlag) {
			tamBuf += 30 + 6;
			noElems++;
		}
		if (callDataFlags.InContactPhone1Flag) {
			tamBuf += 19 + 6;
			noElems++;
		}
		if (callDataFlags.InContactPhone2Flag) {
			tamBuf += 19 + 6;
			noElems++;
		}
		if (callDataFlags.InCPUTypeFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InCPUSerialFlag) {
			tamBuf += 7 + 6;
			noElems++;
		}
		if (callDataFlags.InCustomerNameFlag) {
			tamBuf += 28 + 6;
			noElems++;
		}
		if (callDataFlags.InCustomerNameNlsFlag) {
			tamBuf += 30 + 6;
			noElems++;
		}
		if (callDataFlags.InDataBankUseCodeFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InDataLinkUseCodeFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InDeviceModelFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InDeviceTypeFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InDeviceSerialFlag) {
			tamBuf += 7 + 6;
			noElems++;
		}
		if (callDataFlags.InDLLog1Flag) {
			tamBuf += 5 + 6;
			noElems++;
		}
		if (callDataFlags.InDLLog2Flag) {
			tamBuf += 5 + 6;
			noElems++;
		}
		if (callDataFlags.InIINAccountCodeFlag) {
			tamBuf += 8 + 6;
			noElems++;
		}

		if (callDataFlags.InInfoNetworkNodeFlag) {
			tamBuf += 8 + 6;
			noElems++;
		}

		if (callDataFlags.InInfoNetworkUserIdFlag) {
			tamBuf += 8 + 6;
			noElems++;
		}

		if (callDataFlags.InKeyword1Flag) {
			tamBuf += 18 + 6;
			noElems++;
		}
		if (callDataFlags.InNextCenterFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InNextQueueFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InOperandFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InPmrNoFlag) {
			tamBuf += 5 + 6;
			noElems++;
		}
		if (callDataFlags.InPriorityFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InProblemStatusFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InProbSubRequestTypeFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InPsarEmployeeNumberFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InQueueLevelFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InReleaseFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InScratchPadFlag) {
			tamBuf += 3 * (72 + 6);
			noElems += 3;
		}
		if (callDataFlags.InSeverityFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InSoftwareServiceBranchAndCountryFlag) {
			tamBuf += 6 + 6;
			noElems++;
		}
		if (callDataFlags.InStateFlag) {
			tamBuf += 4 + 6;
			noElems++;
		}
		if (callDataFlags.InStreetAddressFlag) {
			tamBuf += 19 + 6;
			noElems++;
		}
		if (callDataFlags.InSurveyCodeFlag) {
			tamBuf += 2 + 6;
			noElems++;
		}
		if (callDataFlags.InSurveyCodeFlagFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		if (callDataFlags.InTerritoryNumberFlag) {
			tamBuf += 3 + 6;
			noElems++;
		}
		if (callDataFlags.InVoiceResponseRequiredFlag) {
			tamBuf += 1 + 6;
			noElems++;
		}
		// Queue and center are two elements, 6 + 3 bytes of data plus two 6-byte headers.
		if (callDataFlags.InCallIdFlag) {
			tamBuf += 6 + 3 + 12;
			noElems += 2;
		}
		// Alias and support level are two elements, 11 + 1 bytes of data plus two 6-byte headers.
		if (nlsPassed != 0) {
			tamBuf += 11 + 1 + 12;
			noElems += 2;
		}

		// Each text line is one 72-byte element. For example, 4 lines add 4 * 78 = 312 bytes and 4
		// elements.
		if (callDataFlags.InTextFlag && callData.inputText != null && callData.inputText.length > 0) {
			tamBuf += (72 + 6) * callData.inputText.length;
			noElems += callData.inputText.length;
		}
		if (callDataFlags.InNLSPmrTextFlag
			&& callData.nlsTextHex != null
			&& callData.nlsTextHex.length > 0) {
			// Each NLS text line is one 74-byte element, so 3 lines add 240 bytes and 3 elements.
			tamBuf += (74 + 6) * callData.nlsTextHex.length; //***********NLS PMR TEXT NLS HEX
			noElems += callData.nlsTextHex.length;
		}
		if (callDataFlags.InZIPCodeFlag) {
			tamBuf += 9 + 6;
			noElems++;
		}
		// element for the return element flags
		noElems++;

		// allocate buffer
		byte[] sBuffer = new byte[tamBuf];
		int pos = 0;

		// create header
		SdiHeader aHeader = new SdiHeader();		
		// The header needs the final buffer length and element count, so it is built only after
		// every optional element has been sized.
		byte[] theHeader = aHeader.getHeader(info, sBuffer.length, noElems, "PMCE");
		System.arraycopy(theHeader, 0, sBuffer, pos, 256);
		// The header fills the first 256 bytes, and elements are appended from there in send
		// order.
		pos = 256;
		// Signon
		pos = addElement(sBuffer, pos, 1236, 6, info.getID());
		// callData.pmrId must be non-null from here on, because its country and software/hardware
		// values are always sent.
		pos = addElement(sBuffer, pos, 1237, 8, info.getPW());
		// value for  - len 7 - ctr 11
		pos = addElement(sBuffer, pos, 11, 7, CustNo);
		// value for  - len 3 - ctr 3
		pos = addElement(sBuffer, pos, 3, 3, callData.pmrId.getCountry());
		// value for  - len 1 - ctr 1135
		pos = addElement(
			sBuffer,
			pos,
			1135,
			1,
			SoftHard.isHardware(callData.pmrId.getSwHd()) ? "H" : "S");
		// value for  - len 1 - ctr 1290
		pos = addElement(sBuffer, pos, 1290, 1, "N");
		// Command
		// value for  - len 4 - ctr 585
		pos = addElement(sBuffer, pos, 585, 4, "CGEN");
		// value for  - len 79 - ctr 1384
		pos = addElement(sBuffer, pos, 1384, 79, "");

		// Data Fields
		if (callDataFlags.InAltSignonFlag) {
			// The alternate signon is sent only when its flag is set. The "000" default is never
			// written otherwise.
			pos = addElement(sBuffer, pos, 2398, 3, altSignon);
		}
		if (callDataFlags.InAreaFlag) {
			pos = addElement(sBuffer, pos, 1, 2, callData.area);
		}
		if (callDataFlags.InBranchFlag) {
			pos = addElement(sBuffer, pos, 2, 3, callData.pmrId.getBranch());
		}
		if (callDataFlags.InBusinessUnitFlag) {
			pos = addElement(sBuffer, pos, 48, 3, callData.businessUnit);
		}
		if (callDataFlags.InCallClassFlag) {
			pos = addElement(sBuffer, pos, 578, 1, callData.callClass);
		}
		if (callDataFlags.InCallDispositionFlag) {
			pos = addElement(sBuffer, pos, 579, 1, callData.callDisposition);
		}
		if (callDataFlags.InCallSurveyCodeFlag) {
			pos = addElement(sBuffer, pos, 583, 4, callData.callSurveyCode);
		}
		if (callDataFlags.InCategoryFlag) {
			pos = addElement(sBuffer, pos, 259, 3, callData.category);
		}
		if (callDataFlags.InCityFlag) {
			pos = addElement(sBuffer, pos, 1265, 10, callData.cityHex);
		} //*******************cityHex
		if (callDataFlags.InCommentLineFlag) {
			pos = addElement(sBuffer, pos, 42, 54, callData.commentLine);
		}
		if (callDataFlags.InComponentIDFlag) {
			pos = addElement(sBuffer, pos, 40, 12, callData.componentID);
		}
		if (callDataFlags.InContactNameFlag) {
			pos = addElement(sBuffer, pos, 19, 28, callData.contactName);
		}
		if (callDataFlags.InContactNameNlsFlag) {
			pos = addElement(sBuffer, pos, 102, 30, callData.nlsContactName);
		}
		if (callDataFlags.InContactPhone1Flag) {
			pos = addElement(sBuffer, pos, 537, 19, callData.contactPhone1);
		}
		if (callDataFlags.InContactPhone2Flag) {
			pos = addElement(sBuffer, pos, 538, 19, callData.contactPhone2);
		}
		if (callDataFlags.InCPUTypeFlag) {
			pos = addElement(sBuffer, pos, 22, 4, callData.cpuType);
		}
		if (callDataFlags.InCPUSerialFlag) {
			pos = addElement(sBuffer, pos, 39, 7, callData.cpuSerial);
		}
		if (callDataFlags.InCustomerNameFlag) {
			pos = addElement(sBuffer, pos, 14, 28, callData.customerName);
		}
		if (callDataFlags.InCustomerNameNlsFlag) {
			pos = addElement(sBuffer, pos, 101, 30, callData.nlsCustomerName);
		}
		if (callDataFlags.InDataBankUseCodeFlag) {
			pos = addElement(sBuffer, pos, 580, 1, callData.dataBankUseCode);
		}
		if (callDataFlags.InDataLinkUseCodeFlag) {
			pos = addElement(sBuffer, pos, 581, 1, callData.dataLinkUseCode);
		}
		if (callDataFlags.InDeviceModelFlag) {
			pos = addElement(sBuffer, pos, 616, 3, callData.deviceModel);
		}
		if (callDataFlags.InDeviceTypeFlag) {
			pos = addElement(sBuffer, pos, 615, 4, callData.deviceType);
		}
		if (callDataFlags.InDeviceSerialFlag) {
			pos = addElement(sBuffer, pos, 617, 7, callData.deviceSerial);
		}
		if (callDataFlags.InDLLog1Flag) {
			pos = addElement(sBuffer, pos, 678, 5, callData.dlLog1);
		}
		if (callDataFlags.InDLLog2Flag) {
			pos = addElement(sBuffer, pos, 679, 5, callData.dlLog2);
		}
		if (callDataFlags.InIINAccountCodeFlag) {
			pos = addElement(sBuffer, pos, 1272, 8, callData.iinAccountCode);
		}
		if (callDataFlags.InKeyword1Flag) {
			pos = addElement(sBuffer, pos, 262, 18, callData.keyword1);
		}
		if (callDataFlags.InNextCenterFlag) {
			pos = addElement(sBuffer, pos, 693, 3, callData.nextCenter);
		}
		if (callDataFlags.InNextQueueFlag) {
			pos = addElement(sBuffer, pos, 692, 6, callData.nextQueue);
		}
		if (callDataFlags.InOperandFlag) {
			pos = addElement(sBuffer, pos, 585, 4, callData.operand);
		}
		if (callDataFlags.InPmrNoFlag) {
			pos = addElement(sBuffer, pos, 4, 5, callData.createSecondaryPmrNumber);
		}
		if (callDataFlags.InProblemStatusFlag) {
			pos = addElement(sBuffer, pos, 610, 6, "" + callData.problemStatus);
		}
		if (callDataFlags.InProbSubRequestTypeFlag) {
			pos = addElement(sBuffer, pos, 2419, 3, callData.probSubRequestType);
		}
		if (callDataFlags.InPriorityFlag) {
			// Single-character fields are turned into one-character Strings for their 1-byte
			// elements.
			pos = addElement(sBuffer, pos, 23, 1, "" + callData.priority);
		}
		if (callDataFlags.InPsarEmployeeNumberFlag) {
			pos = addElement(sBuffer, pos, 738, 6, callData.psarEmployeeNumber);
		}
		if (callDataFlags.InQueueLevelFlag) {
			pos = addElement(sBuffer, pos, 54, 1, "" + callData.queueLevel);
		}
		if (callDataFlags.InReleaseFlag) {
			pos = addElement(sBuffer, pos, 258, 3, callData.release);
		}

		// Null or empty scratch pad lines are replaced by a single space in the caller's CallData
		// before sending. All three lines are always sent together, and scratchPad must not be
		// null.
		if (callDataFlags.InScratchPadFlag) {
			if (callData.scratchPad.line1 == null || callData.scratchPad.line1.length() == 0)
				callData.scratchPad.line1 = new String(" ");
			pos = addElement(sBuffer, pos, 1239, 72, callData.scratchPad.line1);
		}

		if (callDataFlags.InScratchPadFlag) {
			if (callData.scratchPad.line2 == null || callData.scratchPad.line2.length() == 0)
				callData.scratchPad.line2 = new String(" ");
			pos = addElement(sBuffer, pos, 1240, 72, callData.scratchPad.line2);
		}

		if (callDataFlags.InScratchPadFlag) {
			if (callData.scratchPad.line3 == null || callData.scratchPad.line3.length() == 0)
				callData.scratchPad.line3 = new String(" ");
			pos = addElement(sBuffer, pos, 1241, 72, callData.scratchPad.line3);

		}

		if (callDataFlags.InSeverityFlag) {
			pos = addElement(sBuffer, pos, 657, 1, "" + callData.severity);
		}
		if (callDataFlags.InSoftwareServiceBranchAndCountryFlag) {
			pos =
				addElement(sBuffer, pos, 273, 6, callData.softwareServiceBranchAndCountry);
		}
		if (callDataFlags.InStateFlag) {
			pos = addElement(sBuffer, pos, 1267, 4, callData.state);
		} //************************STATE
		if (callDataFlags.InStreetAddressFlag) {
			pos = addElement(sBuffer, pos, 1263, 19, callData.streetAddress);
		} //*******************STREET ADDRESS
		if (callDataFlags.InSurveyCodeFlag) {
			pos = addElement(sBuffer, pos, 1248, 2, callData.surveyCode);
		}
		if (callDataFlags.InSurveyCodeFlagFlag) {
			pos = addElement(sBuffer, pos, 1257, 1, callData.surveyCodeFlag + "");
		}
		if (callDataFlags.InTerritoryNumberFlag) {
			pos = addElement(sBuffer, pos, 542, 3, callData.territoryNumber);
		}
		if (callDataFlags.InVoiceResponseRequiredFlag) {
			pos = addElement(sBuffer, pos, 339, 1, "" + callData.voiceResponseRequired);
		}
		if (callDataFlags.InZIPCodeFlag) {
			pos = addElement(sBuffer, pos, 1268, 9, callData.zipCode);
		}

		// Add text lines
		if (callDataFlags.InTextFlag) {
			// Text lines are sent in array order, one element per line.
			for (i = 0; i < callData.inputText.length; i++) {
				pos = addElement(sBuffer, pos, 331, 72, callData.inputText[i]);
			}
		}

		// NLS PMR text
		if (callDataFlags.InNLSPmrTextFlag) {
			NlsTextLineHex tmpHexObj[] = null;
			tmpHexObj = new NlsTextLineHex[callData.nlsTextHex.length];
			tmpHexObj = callData.getNlsTextHex();
			byte[] thistxt;
			for (i = 0; i < callData.nlsTextHex.length; i++) {
				thistxt = new byte[74];
				pos =
					this.addElement(
						sBuffer,
						pos,
						107,
						74,
						tmpHexObj[i].getNLSTextBytesHex());
			}
		} // end if nlspmrtext

		// set call ID and alias
		if (callDataFlags.InCallIdFlag) {
			// Routing elements follow all data fields and text: queue/center first, then
			// alias/level.
			pos = addElement(sBuffer, pos, 27, 6, userQ);
			pos = addElement(sBuffer, pos, 41, 3, userC);
		}
		// routingData cannot be null here, because nlsPassed is non-zero only when it was checked.
		if (nlsPassed != 0) {
			pos = addElement(sBuffer, pos, 77, 11, routingData.getAlias());
			pos =
				addElement(
					sBuffer,
					pos,
					78,
					1,
					new String("" + routingData.getSupportLevel()));
		}
		// Flags for elements to return
		byte[] temp = addElementHeader(1253, 20);
		// The return-flag element header is written directly. Its 20 data bytes are already
		// included in tamBuf.
		System.arraycopy(temp, 0, sBuffer, pos, 6);
		pos += 6;
		// The return-element flags are filled in after the header just written, which completes
		// the request that is sent.
		byte[] sMsg = getCreateReturnElementFlags(sBuffer, pos);
		// call network

		int timeout = info.getSocketTimeout();
		this.mySignon = info.getID();
		// Seven spaces of padding give any non-empty password at least 8 characters for the 8-byte
		// conversion below.
		this.myPassword = info.getPW() + "       ";

		// we have to ASCII2EBBIC the password and signon.

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// The signon is converted to EBCDIC in one step. Each password byte is converted and then
		// replaced by the byte ByteHelper.ByteFromIntLow makes of its EBCDIC value less 0x3F.
		for (i = 0; i < 8; i++) {
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int intEBBCDIC = ByteHelper.IntFromByte(passwordArray[i]);
			int numBytes = intEBBCDIC - 0x3F;
			byte lastByte = ByteHelper.ByteFromIntLow(numBytes);
			passwordArray[i] =  lastByte;
		}

		
		byte[] sOutMessage = null;

		// The five-argument makeTheCall is used only when the IP name is not in use and the IP
		// source is non-zero. Every other case uses the six-argument form with false.
		if ((!info.getUseIPName()) && (info.getIPSource() != 0)) {
			sOutMessage =
				this.makeTheCall(info.getNode(), sMsg, aHeader, timeout,info);
		} else {
			sOutMessage =
				this.makeTheCall(info.getNode(), sMsg, aHeader, timeout,info, false);
		}
		int returnCode = info.getReturnCode();

		// Any non-zero return code ends in a RETAINSDIException, so results are parsed only after
		// a zero return code. The message text depends on whether an error message was requested
		// and whether the request came from a browser.
		if (returnCode != 0) {
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if (returnErrorMessage) {
				// Return error message in response buffer
				CallData outCallData[];
				outCallData = getErrorMessage(sOutMessage);

				// An empty error array from getErrorMessage still ends in an exception, just
				// without server text.
				if (outCallData.length > 0) { // Protect against bad response from server
					String errMsg = outCallData[0].errorMessage.trim();
					if ((errMsg == null) || (errMsg.length() == 0)) {
						if (fromBrowser) {
							throw new RETAINSDIException(
								returnCode,
								"Return Code ("
									+ returnCode
									+ ") from CallMgr.callGenerate PMCE",
								"CallMgr.callGenerate 1",
								"Error Message Not Returned 1",
								info.getNodeName());
						} else {
							throw new RETAINSDIException(
								returnCode,
								"Return Code ("
									+ returnCode
									+ ") from CallMgr.callGenerate PMCE",
								"CallMgr.callGenerate 1",
								"Error Message Not Returned 1",
								info.getNodeName());
						}
					} else
						{
						// For browser requests the returned message replaces the return code in
						// the text. Other callers get both.
						if (fromBrowser) {
							
							throw new RETAINSDIException(
								returnCode,
								"Message "
									+ errMsg
									+ " from CallMgr.callGenerate PMCE",
								"CallMgr.callGenerate 1",
								"Error Message Returned 1",
								info.getNodeName());
						} else {
							throw new RETAINSDIException(
								returnCode,
								"Return Code ("
									+ returnCode
									+ ") - Error message - ("
									+ errMsg
									+ ") from CallMgr.callGenerate PMCE",
								"callGenerate 1",
								"Error Message Returned 2",
								info.getNodeName());
						}
					}
				} else {
					if (fromBrowser) {
						throw new RETAINSDIException(
							returnCode,
							"Return Code ("
								+ returnCode
								+ ") from CallMgr.callGenerate PMCE",
							"CallMgr.callGenerate 1",
							"Error Message Not Returned 2",
							info.getNodeName());
					} else {
						throw new RETAINSDIException(
							returnCode,
							"Return Code ("
								+ returnCode
								+ ") from CallMgr.callGenerate PMCE",
							"CallMgr.callGenerate 1",
							"Error Message Not Returned 2",
							info.getNodeName());
					}
				}
			} else {
				if (fromBrowser) {
					throw new RETAINSDIException(
						returnCode,
						"Return Code ("
							+ returnCode
							+ ") from CallMgr.callGenerate PMCE",
						"CallMgr.callGenerate 1",
						"Error Message Not Requested",
						info.getNodeName());
				} else {
					throw new RETAINSDIException(
						returnCode,
						"Return Code ("
							+ returnCode
							+ ") from CallMgr.callGenerate PMCE",
						"CallMgr.callGenerate 1",
						"Error Message Not Requested",
						info.getNodeName());
				}
			}
		}

		// checkForError runs only after a zero return code, before the response is parsed into
		// callData.
		checkForError(sOutMessage);
		//	Get data returned from network
		if (callData.pmrId == null)
			callData.pmrId = new PmrId();
		// callId may be absent when routing went by alias, so an empty one is supplied for
		// parseResults to fill.
		if (callData.callId == null)
			callData.callId = new CallId();
		parseResults(sOutMessage, callData);

	} // end callGenerate

    /*
     * Builds a PMCE request from CallData and CallFlags and sends it to the node given by RetainInfo.
     * A nonzero return code is turned into RETAINSDIException.
     */
    /**
     * createCall Method. Create a call.
     * 
     * @param data -
     *            CallData containing data needed to create a call.
     * @param flags -
     *            CallFlags containing flags indicating what optional data will be used.
     * @param info -
     *            RetainInfo object containing necessary information to establish connection with the server.
     * @param newCallId -
     *            true if the queue and center of the call id are sent with the call.
     * @throws IllegalArgumentException
     *             invalid or missing data.
     * @throws RETAINSDIException
     *             an error has occured, see exception.
     */
    public void createCall(CallData data, CallFlags flags, RetainInfo info, boolean newCallId)
        throws IllegalArgumentException, RETAINSDIException
    {
        String queue = null;
        String center = null;
        String altSignon = "000"; // defaults to 000

        int paramCount = 0;

        // Validate the parameters:
        if (data == null)
        {
            throw new IllegalArgumentException("Invalid CallData specified for CallMgr.createCall."); //$NON-NLS-1$
        }
        if (info == null)
        {
            throw new IllegalArgumentException("Invalid RetainInfo specified for CallMgr.createCall."); //$NON-NLS-1$
        }
        if (data.pmrId == null)
        {
            throw new IllegalArgumentException("Invalid PmrData/PmrId specified for CallMgr.createCall."); //$NON-NLS-1$
        }
        String country = data.pmrId.getCountry();
        data.pmrId.getBranch();
        String number = data.customerNo;
        byte softHard = data.pmrId.getSoftHard();

        if (country == null || country.length() != 3)
        {

            throw new IllegalArgumentException("CallMgr.createCall - country must be 3" + "characters."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Upper-casing happens only after the length check, so the length rule applies to the
        // caller's string as given.
        country = country.toUpperCase();
        // Accepts 1 to 7 characters, and the element written for it is 7 bytes wide.
        if (number == null || number.length() <= 0 || number.length() > 7)
        {
            throw new IllegalArgumentException("CallMgr.createCall - customer number must be 7" + " characters."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        number = number.toUpperCase();

        // flags is required, because it is dereferenced here before any null test.
        if (flags.InNLSPmrTextFlag == true)
        {
            if (data.nlsTextHex == null || data.nlsTextHex.length == 0)
            {
                throw new IllegalArgumentException("Invalid NLS" + " text for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (flags.InTextFlag == true)
        {
            if (data.inputText == null || data.inputText.length == 0)
            {
                throw new IllegalArgumentException("Invalid text for CallMgr.createCall."); //$NON-NLS-1$
            }
        }
        if (flags.InTextFlag == true && flags.InNLSPmrTextFlag == true)
        {
            throw new IllegalArgumentException("CallMgr.createCall cannot contain both text and NLS" + " text in the same transaction."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Zero means s/h was not set. Any other value is later sent as either H or S.
        if (softHard == 0)
        {
            throw new IllegalArgumentException("CallMgr.createCall - s/h must be specified."); //$NON-NLS-1$
        }

        if (newCallId == true)
        {
            if (data.callId == null)
            {
                throw new IllegalArgumentException("CallMgr.createCall - queue and center are" + " required and cannot be null.  "); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // Queue accepts 1 to 6 characters, matching its 6-byte element.
            if (data.callId.getQueue() == null || data.callId.getQueue().length() <= 0 || data.callId.getQueue().length() > 6)
            {
                throw new IllegalArgumentException("CallMgr.createCall - queue must be at least 1 but no" + " more than 6 characters."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            queue = data.callId.getQueue().toUpperCase();
            // Center is checked for 1 to 6 characters, the same range as queue.
            if (data.callId.getCenter() == null || data.callId.getCenter().length() <= 0 || data.callId.getCenter().length() > 6)
            {
                throw new IllegalArgumentException("CallMgr.createCall - center must be 3" + " characters."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            center = data.callId.getCenter().toUpperCase();
        }

        if (flags.InCategoryFlag == true)
        {
            if (data.category == null)
            {
                throw new IllegalArgumentException("Invalid Category for CallMgr.createCall."); //$NON-NLS-1$
            }
        }
        // altSignon keeps its "000" default unless this flag is set. When it is set, the value
        // from info replaces the default and must not be null.
        if (flags.InAltSignonFlag == true)
        {
            altSignon = info.getAltSignon();
            if (altSignon == null)
            {
                throw new IllegalArgumentException("Invalid altSignon for CallMgr.createCall."); //$NON-NLS-1$
            }
        }
        if (flags.InIINAccountCodeFlag == true)
        {
            if (data.iinAccountCode == null)
            {
                throw new IllegalArgumentException("Invalid" + " infoNetworkNode specified for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (flags.InInfoNetworkNodeFlag == true)
        {
            if (data.infoNetworkNode == null)
            {
                throw new IllegalArgumentException("Invalid" + " infoNetworkNode specified for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (flags.InInfoNetworkUserIdFlag == true)
        {
            if (data.infoNetworkUserId == null)
            {
                throw new IllegalArgumentException("Invalid" + " infoNetworkUserId specified for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (flags.InPsarEmployeeNumberFlag == true)
        {
            if (data.psarEmployeeNumber == null)
            {
                throw new IllegalArgumentException("Invalid" + " PSAREmployeeNumber specified for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (flags.InOperandFlag == true)
        {
            if (data.operand == null)
            {
                throw new IllegalArgumentException("Invalid operand for CallMgr.createCall."); //$NON-NLS-1$
            }
        }
        if (flags.InSurveyCodeFlag == true)
        {
            if (data.surveyCode == null)
            {
                throw new IllegalArgumentException("Invalid surveyCode for CallMgr.createCall."); //$NON-NLS-1$
            }
        }
        if (flags.InURSFUpdateFlag == true)
        {
            // Only 'U' is accepted when this flag is set.
            if (data.ursfUpdate != 'U')
            {
                throw new IllegalArgumentException("Invalid URSFUpdate" + " specified for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (flags.InVoiceResponseRequiredFlag == true)
        {
            // Only 'Y' or 'N' is accepted when this flag is set.
            if (data.voiceResponseRequired != 'Y'
                    && data.voiceResponseRequired != 'N')
            {
                throw new IllegalArgumentException("Invalid" + " voiceResponseRequired specified for CallMgr.createCall."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // Build header:
        SdiHeader sdiHeader = new SdiHeader();

        // Build message:
        byte[] message = null;
        int messageLength = 0;
        byte[] resultMsg = null;
        
        // Need message parms loaded 
        // Each parm is 6 bytes plus parm length
        int messageParmCount = 7;
        // The fixed part is the 256-byte header plus the seven elements that are always written
        // first: 6 + 8 + 79 + 7 + 3 + 1 + 1 = 105 bytes, giving 361. messageParmCount starts at 7
        // for the same seven elements.
        messageLength = 361;
       
        if (newCallId == true)
        {
            // Queue (6 bytes) and center (3 bytes) are added as two extra parms.
            messageLength = messageLength + 9;
            messageParmCount = messageParmCount + 2;
        }

        // The message is sized before it is filled. Every flag tested here needs a counterpart in
        // the write block below with the same parm count and byte length. Otherwise the array size
        // and the header totals disagree with what is written. Only the sums matter in this block.
        // The order of elements on the wire is set by the addElement calls further down.
        if (flags != null)
        {


            if (flags.InAltSignonFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 9;
            }
            if (flags.InAreaFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 2;
            }
            if (flags.InBranchFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 3;
            }
            if (flags.InBusinessUnitFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 3;
            }
            if (flags.InCallClassFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InCallDispositionFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InCallSurveyCodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 4;
            }
            if (flags.InCategoryFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 3;
            }
            if (flags.InCityFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 10;
            }
            if (flags.InCommentLineFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 54;
            }
            if (flags.InComponentIDFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 12;
            }
            if (flags.InContactNameFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 28;
            }
            if (flags.InContactNameNlsFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 30;
            }

            if (flags.InContactPhone1Flag)
            {
                messageParmCount++;
                messageLength = messageLength + 19;
            }
            if (flags.InContactPhone2Flag)
            {
                messageParmCount++;
                messageLength = messageLength + 19;
            }
            if (flags.InCPUTypeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 4;
            }
            if (flags.InCPUSerialFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 7;
            }
            if (flags.InCustomerNameFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 28;
            }
            if (flags.InCustomerNameNlsFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 30;
            }
            if (flags.InDataBankUseCodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InDataLinkUseCodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InDeviceModelFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 3;
            }
            if (flags.InDeviceTypeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 4;
            }
            if (flags.InDeviceSerialFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 7;
            }

            if (flags.InDLLog1Flag)
            {
                messageParmCount++;
                messageLength = messageLength + 5;
            }
            if (flags.InDLLog2Flag)
            {
                messageParmCount++;
                messageLength = messageLength + 5;
            }
            if (flags.InIINAccountCodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 8;
            }
            if (flags.InInfoNetworkNodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 8;
            }
            if (flags.InInfoNetworkUserIdFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 8;
            }
            if (flags.InPremiumFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InOperandFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 4;
            }
            if (flags.InPmrNoFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 5;
            }
            
            if (flags.InPriorityFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InProblemStatusFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 6;
            }
            if (flags.InPsarEmployeeNumberFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 6;
            }
            if (flags.InQueueLevelFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InReleaseFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 3;
            }
            if (flags.InScratchPadFlag)
            {
                // The scratch pad is always three lines of 72 bytes each: 3 parms and 216 bytes.
                messageParmCount = messageParmCount + 3;
                messageLength = messageLength + 216;
            }
            if (flags.InSeverityFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InSoftwareServiceBranchAndCountryFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 6;
            }
            if (flags.InStateFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 4;
            }
            if (flags.InStreetAddressFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 19;
            }
            if (flags.InSurveyCodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 2;
            }
            if (flags.InSurveyCodeFlagFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InTerritoryNumberFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 3;
            }
            if (flags.InURSFUpdateFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InVoiceResponseRequiredFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 1;
            }
            if (flags.InCallIdFlag)
            {
                messageParmCount = messageParmCount + 2;
                messageLength = messageLength + 9;
            }
            if (flags.InTextFlag && data.inputText != null
                    && data.inputText.length > 0)
            {
                messageParmCount = messageParmCount + data.inputText.length;
                // Each input text line is its own 72-byte element. For example, two lines add 2
                // parms and 144 bytes, plus 12 more for their parm prefixes.
                messageLength = messageLength + (72 * data.inputText.length);
            }
            if (flags.InNLSPmrTextFlag && data.nlsTextHex != null
                    && data.nlsTextHex.length > 0)
            {
                messageParmCount = messageParmCount + data.nlsTextHex.length;
                // NLS text lines are 74 bytes each, two more than plain text lines. There is one
                // parm per line.
                messageLength = messageLength + (74 * data.nlsTextHex.length);
            }
            if (flags.InZIPCodeFlag)
            {
                messageParmCount++;
                messageLength = messageLength + 9;
            }
            
            
        }
        
        // 6 bytes for each parm
        messageLength = messageLength + (6 * messageParmCount);
   
        // The array is never grown, so this total has to cover every byte written below. With no
        // optional flags and no new call id it is 361 + 6 × 7 = 403 bytes. With a new call id it
        // is 370 + 6 × 9 = 424.
        message = new byte [messageLength];
        int i = 0;

        // Header
        byte[] hdr = sdiHeader.getHeader(info, messageLength, messageParmCount, "PMCE"); //$NON-NLS-1$
        // The header is built from the final length and parm count, so both must be complete
        // before this point. It fills the first 256 bytes, and elements start at offset 256.
        System.arraycopy(hdr, 0, message, i, 256);
        i += 256;

         // Load parms
        i = addElement(message, i, 1236, 6, info.getID());
        i = addElement(message, i, 1237, 8, info.getPW());
        // This element carries no content but is counted as 79 bytes in the base length.
        i = addElement(message, i, 1384, 79, "");
        i = addElement(message, i, 11, 7, number);
        i = addElement(message, i, 3, 3, country);
        // Any nonzero value that SoftHard.isHardware does not accept is sent as "S".
        i = addElement(message, i, 1135, 1, SoftHard.isHardware(softHard) ? "H" : "S");
        // This element is always sent with the value "N".
        i = addElement(message, i, 1290, 1, "N");
        if (newCallId == true)
        {
            i = addElement(message, i, 27, 6, queue);
            i = addElement(message, i, 41, 3, center);
        }
         if (flags != null)
        {
         if (flags.InAltSignonFlag)
            {
            i = addElement(message, i, 2398, 3, altSignon);
            }
            if (flags.InAreaFlag)
            {
            i = addElement(message, i, 1, 2, data.area);
            }
         if (flags.InBranchFlag)
            {
            i = addElement(message, i, 2, 3, data.pmrId.getBranch());
            }
         if (flags.InBusinessUnitFlag)
            {
            i = addElement(message, i, 48, 3, data.businessUnit);
            }
         if (flags.InCallClassFlag)
            {
            i = addElement(message, i, 578, 1, data.callClass);
            }
         if (flags.InCallDispositionFlag)
            {
            i = addElement(message, i, 579, 1, data.callDisposition);
            }
         if (flags.InCallSurveyCodeFlag)
            {
            i = addElement(message, i, 583, 4, data.callSurveyCode);
            }
         if (flags.InCategoryFlag)
            {
            i = addElement(message, i, 259, 3, data.category);
            }
         if (flags.InCityFlag)
            {
            i = addElement(message, i, 1265, 10, data.cityHex);
            }
         if (flags.InCommentLineFlag)
            {
            i = addElement(message, i, 42, 54, data.commentLine);
            }
         if (flags.InComponentIDFlag)
            {
            i = addElement(message, i, 40, 12, data.componentID);
            }
         if (flags.InContactNameFlag)
            {
            i = addElement(message, i, 19, 28, data.contactName);
            }
         if (flags.InContactNameNlsFlag)
            {
            i = addElement(message, i, 102, 30, data.nlsContactName);
            }
         if (flags.InContactPhone1Flag)
            {
            i = addElement(message, i, 537, 19, data.contactPhone1);
            }
         if (flags.InContactPhone2Flag)
            {
            i = addElement(message, i, 538, 19, data.contactPhone2);
            }
         if (flags.InCPUTypeFlag)
            {
            i = addElement(message, i, 22, 4, data.cpuType);
            }
         if (flags.InCPUSerialFlag)
            {
            i = addElement(message, i, 39, 7, data.cpuSerial);
            }
            if (flags.InCustomerNameFlag)
            {
            i = addElement(message, i, 14, 28, data.customerName);
            }
         if (flags.InCustomerNameNlsFlag)
            {
            i = addElement(message, i, 101, 30, data.nlsCustomerName);
            }
         if (flags.InDataBankUseCodeFlag)
            {
            i = addElement(message, i, 580, 1, data.dataBankUseCode);
            }
         if (flags.InDataLinkUseCodeFlag)
             {
            i = addElement(message, i, 581, 1, data.dataLinkUseCode);
             }
         if (flags.InDeviceModelFlag)
            {
            i = addElement(message, i, 616, 3, data.deviceModel);
            }
        if (flags.InDeviceTypeFlag)
            {
            i = addElement(message, i, 615, 4, data.deviceType);
            }
          if (flags.InDeviceSerialFlag)
            {
            i = addElement(message, i, 617, 7, data.deviceSerial);
            }
        if (flags.InDLLog1Flag)
            {
            i = addElement(message, i, 678, 5, data.dlLog1);
            }
        if (flags.InDLLog2Flag)
            {
            i = addElement(message, i, 679, 5, data.dlLog2);
            }
        if (flags.InIINAccountCodeFlag)
            {
            i = addElement(message, i, 1272, 8, data.iinAccountCode);
            }
        if (flags.InInfoNetworkNodeFlag)
            {
            i = addElement(message, i, 334, 8, data.infoNetworkNode);
            }
         if (flags.InInfoNetworkUserIdFlag)
            {
            i = addElement(message, i, 333, 8, data.infoNetworkUserId);
            }
         if (flags.InOperandFlag)
            {
            i = addElement(message, i, 585, 4, data.operand);
            }
            if (flags.InPmrNoFlag)
            {
            i = addElement(message, i, 4, 5, data.createSecondaryPmrNumber);
            }
            if (flags.InPremiumFlag)
            {
            i = addElement(message, i, 1274, 1, data.premium);
            }
         if (flags.InProblemStatusFlag)
            {
            i = addElement(message, i, 610, 6, "" + data.problemStatus);
             }
         if (flags.InPriorityFlag)
            {
            i = addElement(message, i, 23, 1, "" + data.priority);
            }
         if (flags.InPsarEmployeeNumberFlag)
            {
            i = addElement(message, i, 738, 6, data.psarEmployeeNumber);
            }
         if (flags.InQueueLevelFlag)
            {
            i = addElement(message, i, 54, 1, "" + data.queueLevel);
            }
         if (flags.InReleaseFlag)
            {
            i = addElement(message, i, 258, 3, data.release);
            }
         if (flags.InScratchPadFlag)
            {
                // data.scratchPad must not be null when this flag is set. A null or empty line
                // becomes a single space, so each of the three 72-byte elements is written with
                // content. The replacement is stored back into the caller's CallData.
                if (data.scratchPad.line1 == null 
                        || data.scratchPad.line1.length() == 0)
                {
                    data.scratchPad.line1 = new String(" ");

                }
                i = addElement(message, i, 1239, 72, data.scratchPad.line1);

                if (data.scratchPad.line2 == null
                        || data.scratchPad.line2.length() == 0)
                {
                    data.scratchPad.line2 = new String(" ");

                }
                i = addElement(message, i, 1240, 72, data.scratchPad.line2);

                if (data.scratchPad.line3 == null
                        || data.scratchPad.line3.length() == 0)
                {
                    data.scratchPad.line3 = new String(" ");

                }
                i = addElement(message, i, 1241, 72, data.scratchPad
                        .line3);

            }
         if (flags.InSeverityFlag)
            {
            i = addElement(message, i, 657, 1, "" + data.severity);
            }
         if (flags.InSoftwareServiceBranchAndCountryFlag)
            {
            i = addElement(message, i, 273, 6, data.softwareServiceBranchAndCountry);
            }
         if (flags.StateFlag)
            {
            i = addElement(message, i, 1267, 4, data.state);
            }
         if (flags.InStreetAddressFlag)
            {
            i = addElement(message, i, 1263, 19, data.streetAddress);
            }
         if (flags.InSurveyCodeFlag)
            {
            i = addElement(message, i, 1248, 2, data.surveyCode);
            }
            if (flags.InSurveyCodeFlagFlag)
            {
            i = addElement(message, i, 1257, 1, "" + data.surveyCodeFlag);
            }
         if (flags.InTerritoryNumberFlag)
            {
            i = addElement(message, i, 542, 3, data.territoryNumber);
            }
         if (flags.InURSFUpdateFlag)
            {
            i = addElement(message, i, 1999, 1, "" + data.ursfUpdate);
            }
         if (flags.InVoiceResponseRequiredFlag)
            {
            i = addElement(message, i, 339, 1, "" + data.voiceResponseRequired);
            }
         if (flags.InZIPCodeFlag)
            {
            i = addElement(message, i, 1268, 9, data.zipCode);
            }
            if (flags.InCallIdFlag)
            {
               i = addElement(message, i, 27, 6, queue);
               i = addElement(message, i, 41, 3, center);
            }
            if (flags.InTextFlag)
            {
            // Lines go out in array order, each as a separate 331 element of 72 bytes.
            for (int n = 0; n < data.inputText.length; n++)
            {
                    i = addElement(message, i, 331, 72, data.inputText[n]);
           }
            } 
            if (flags.InNLSPmrTextFlag)
            {
                NlsTextLineHex[] nl = new NlsTextLineHex[data.nlsTextHex.length];
                nl = data.getNlsTextHex();
                // Each NLS line is sent as one 107 element of 74 bytes, in array order.
                for (int n = 0; n < data.nlsTextHex.length; n++)
                {
                    byte[] nlsBuff = new byte[74];
                    nlsBuff = nl[n].getNLSTextBytesHex();
                    i = addElement(message, i, 107, 74, nlsBuff);
                }
            }

        }
        
        // set up the timeout
        int localTimeout = info.getSocketTimeout();

        // Convert signon to 6 byte array
        mySignon = info.getID();
        // Seven spaces are appended so that any password of at least one character reaches
        // StringToBytes with 8 or more characters.
        myPassword = info.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        // translate to ebcdic ...
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);

        // Each password byte is converted to EBCDIC separately and then lowered by 63, going
        // through an int and back. For example, a byte of value 100 becomes 37. The loop always
        // runs 8 times, the full width of the padded password.
        for (int n = 0; n < 8; n++)
        {
            passwordArray[n] = AsciiToEbcdic.asc2ebc(passwordArray[n]);
            int x = ByteHelper.IntFromByte(passwordArray[n]) - 63;
            byte b = ByteHelper.ByteFromIntLow(x);
            passwordArray[n] = b;
        }
        
        
        // The six-argument makeTheCall, with false, is used when info asks for the IP name or its
        // IP source is 0. Otherwise the five-argument overload is used.
        if (info.getUseIPName() || info.getIPSource() == 0)
        {
            // Call RETAIN to enter the information to the System.
            resultMsg = makeTheCall(info.getNode(), message, sdiHeader, localTimeout, info,false);
        }
        else
        {
            resultMsg = makeTheCall(info.getNode(), message, sdiHeader, localTimeout, info);
        }
        // The code is read after makeTheCall and before checkForError. If checkForError throws,
        // the return-code handling below is not reached.
        int errorCode = info.getReturnCode();
        
        // Check the reply for errors.
        checkForError(resultMsg);
                
        // Any nonzero return code ends in RETAINSDIException. The method returns normally only
        // when the code is 0. The fourth argument string tells the failure paths apart.
        if (errorCode != 0)
        {
            returnErrorMessage = info.getReturnErrorMessage();
            fromBrowser = info.getReqFromBrowser();
            if (returnErrorMessage == true)
            {
                CallData[] errMsgData = getErrorMessage(resultMsg);
                String retailerMessage = "";
                // An empty result is reported as "Error Message Not Returned 2". This keeps it
                // distinct from a result whose first message is blank, which is reported as "Error
                // Message Not Returned 1".
                if (errMsgData.length > 0)
                {
                    retailerMessage = errMsgData[0].errorMessage.trim();
                        if (retailerMessage == null || retailerMessage.length() == 0)
                        {
                            throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ")" +
                                " from CallMgr.createCall PMCE", 
                                "CallMgr.createCall 1", 
                                "Error Message Not Returned 1", 
                                info.getNodeName());
                        }
                    // For browser requests the text carries only the server's message. The return
                    // code is still passed as the exception's first argument.
                    if ( fromBrowser == true ) {
                        throw new RETAINSDIException(errorCode, "Message " + retailerMessage +
                            " from CallMgr.createCall PMCE",
                            "CallMgr.createCall 1",
                            "Error Message Returned 1", 
                            info.getNodeName());
                    }
                    else {
                        throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ")" +
                            " - Error message - (" + retailerMessage + ")" +
                            " from CallMgr.createCall PMCE"
                            ,"CallMgr.createCall 1"
                            ,"Error Message Returned 2", 
                            info.getNodeName());
                    }
                }
                else {
                    throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ")" +
                        " from CallMgr.createCall PMCE", 
                        "CallMgr.createCall 1", 
                        "Error Message Not Returned 2", 
                        info.getNodeName());
                }
            }
            else {
                throw new RETAINSDIException(errorCode, "Return Code (" + errorCode + ")" +
                        " from CallMgr.createCall PMCE"
                        , "CallMgr.createCall 1"
                        , "Error Message Not Requested"
                        , info.getNodeName());
            }
        }
    }

    /*
     * Builds and sends call transactions: "PMCE" creates a secondary call under an existing PMR, and
     * "PMCX" deletes a call. Each request is a 256-byte header followed by elements. Each element
     * takes a 6-byte element header plus its fixed-width data. The byte total and element count are
     * computed before the buffer is filled and are also written into the header, so they must match
     * what is actually added.
     */
    /**
     * Validates the flagged fields, sizes and fills a PMCE request, sends it, and on success
     * parses the reply into callData. The secondary is routed by alias plus support level, by
     * queue and center (InCallIdFlag), or by both. parentPmrNo must be exactly 5 characters and is
     * sent as-is.
     */
    public final void createSecondary( CallData callData, CallFlags callFlags, String parentPmrNo,
            RoutingData routingData, RetainInfo retainInfo )
            throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException
    {
        byte[] requestBytes = null;
        byte[] connectBytes = null;
        byte[] returnBytes = null;
        int returnCode = 0;
        CallData[] results = null;

        // NLS Lines
        NlsTextLineHex[] nlsText = null;
        NlsTextLineHex[] nlsTextLines = null;
        String messageText = null;

        // Routing Data
        boolean aliasPresent = false;
        boolean supportLevelPresent = false;
        boolean routing = false;
        String queue = null;
        String center = null;
        String altSignon = "000";
        int altsignon = 0;

        // With no routingData there is no alias routing, so InCallIdFlag must then be set or the
        // request is rejected below.
        if ( routingData == null )
        {
            aliasPresent = false;
        }
        else
        {
            if ( ( ( routingData == null ) || ( routingData.getAlias() == null ) || ( routingData
                    .getAlias().length() <= 0 ) ) )
            {
                aliasPresent = false;
            }
            else
            {
                aliasPresent = true;
            }

            // The support level is a character and only '1' to '6' count as present.
            if ( ( ( routingData.getSupportLevel() < '1' ) || ( routingData.getSupportLevel() > '6' ) ) )
            {
                supportLevelPresent = false;
            }
            else
            {
                supportLevelPresent = true;
            }

            // A valid level without an alias, or an alias without a valid level, is dropped
            // entirely; alias routing needs both.
            if ( aliasPresent && supportLevelPresent ) {
                supportLevelPresent = true;
            } else {
                supportLevelPresent = false;
            }
        }
        
        // Create Secondary routes by Alias/Level (both needed) or by Queue,Center
        if (aliasPresent && supportLevelPresent)
        {
            routing = true;
        }

        ///// check input values /////
        if ( parentPmrNo == null || parentPmrNo.length() != 5 )
        {
            throw new IllegalArgumentException( "Null pmrNo parameter for CallMgr.createSecondary" );
        }
        else if ( callData == null )
        {
            throw new IllegalArgumentException( "Null CallData parameter for CallMgr.createSecondary" );
        }
        else if ( ( callFlags == null ) )
        {
            throw new IllegalArgumentException(
                    "Null CallFlags parameter for CallMgr.createSecondary" );
        }
        else if ( ( callData.customerNo == null )
                || ( callData.customerNo.toUpperCase().trim().length() != 7 ) )
        {
            throw new IllegalArgumentException(
                    "Invalid customer number for CallMgr.createSecondary" );
        }
        else if ( callData.pmrId.getBranch() == null )
        {
            throw new IllegalArgumentException(
                    "Invalid Branch Office Number for CallMgr.createSecondary" );
        }
        else if ( callData.pmrId.getCountry() == null )
        {
            throw new IllegalArgumentException("Invalid Country for CallMgr.createSecondary");
        }
        else if ( callFlags.InAltSignonFlag )
        {
            altsignon = Integer.parseInt(retainInfo.getAltSignon());
            // Pads to at least three digits, e.g. "7" becomes "007" and "42" becomes "042".
            altSignon = new DecimalFormat("000").format(altsignon);
        }
        if ( callFlags.InAltSignonFlag && altSignon == null )
        {
            throw new IllegalArgumentException( "Invalid altSignon for CallMgr.createSecondary." );
        }
        else if ( !callFlags.InCallIdFlag && !routing )
        {
            throw new IllegalArgumentException(
                    "Call Create requires either Alias/Lvl or a Queue,Center.  The support level must be numeric 1-6." );
        }
        else
        {
            if ( callFlags.InCallIdFlag
                    && ( callData.callId == null || callData.callId.getQueue() == null || callData.callId
                            .getCenter() == null ) )
            {
                throw new IllegalArgumentException(
                        "Invalid Queue,Center for CallMgr.createSecondary" );
            }
            else if ( callFlags.InCallIdFlag )
            {
                queue = callData.callId.getQueue();
                center = callData.callId.getCenter();

                queue = queue.toUpperCase().trim();
                // The queue must be non-empty after trimming, while an empty center is not
                // rejected here.
                center = center.toUpperCase().trim();

                if ( queue == null )
                {
                    throw new IllegalArgumentException(
                            "Invalid queue for CallMgr.createSecondary" );
                }
                else if ( center == null )
                {
                    throw new IllegalArgumentException(
                            "Invalid center for CallMgr.createSecondary" );
                }
                else if ( queue.length() == 0 )
                {
                    throw new IllegalArgumentException(
                            "Invalid queue for CallMgr.createSecondary" );
                }
            }
        }

        // Only the first failing check throws, because this is one else-if chain. Each optional
        // field is checked only when its flag is set.
        if ( ( callFlags.InCommentLineFlag )
                && ( callData.commentLine == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid comment for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InContactNameFlag )
                && ( callData.contactName == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Name for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InContactPhone1Flag )
                && ( callData.contactPhone1 == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Phone 1 for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InContactPhone2Flag )
                && ( callData.contactPhone2 == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Phone 2 for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InCustomerNameFlag )
                && ( callData.customerName == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Name for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InDeviceTypeFlag )
                && ( callData.deviceType == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Device Type for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InDeviceModelFlag )
                && ( callData.deviceModel == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Device Model for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InDeviceSerialFlag )
                && ( callData.deviceSerial == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Device Serial for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InNLSPmrTextFlag )
                && ( ( callData.nlsTextHex == null ) || ( callData.nlsTextHex.length == 0 ) ) )
        {
            throw new IllegalArgumentException("Invalid NLS text for CallMgr.createSecondaryWMLS.");
        }
        else if ( ( callFlags.InPriorityFlag )
                && ( ( callData.priority != '1' ) && ( callData.priority != '2' )
                        && ( callData.priority != '3' ) && ( callData.priority != '4' ) ) )
        {
            throw new IllegalArgumentException( "Invalid Priority for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InNLSAbstractFlag )
                && ( ( callData.nlsAbstractHex == null ) || ( callData.nlsAbstractHex.length == 0 ) ) )
        {
            throw new IllegalArgumentException(
                    "Invalid NLS Abstract for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InSeverityFlag )
                && ( ( callData.severity != '1' ) && ( callData.severity != '2' )
                        && ( callData.severity != '3' ) && ( callData.severity != '4' ) ) )
        {
            throw new IllegalArgumentException( "Invalid Severity for CallMgr.create." );
        }
        else if ( ( callFlags.InTextFlag )
                && ( ( callData.inputText == null ) || ( callData.inputText.length == 0 ) ) )
        {
            throw new IllegalArgumentException( "Invalid text for CallMgr.createSecondary" );
        }
        else if ( callFlags.InTextFlag && callFlags.InNLSPmrTextFlag )
        {
            throw new IllegalArgumentException(
                    "CallMgr.createSecondary cannot contain both text and NLS text in the same transaction." );
        }

        // element count for the fixed elements
        int iCnt = 9;

        // Calc number of bytes needed for the buffer
        int totalBytes = 288 + 81;

        // Each flag adds its data width here and must add an element with exactly that width
        // below. A mismatch leaves the buffer short (ArrayIndexOutOfBounds) or with trailing bytes
        // not covered by the header counts.
        if ( callFlags.InAltSignonFlag )
        {
            totalBytes += 3;
            iCnt += 1;
        }
        if ( callFlags.InCommentLineFlag )
        {
            totalBytes += 54;
            iCnt += 1;
        }
        if ( callFlags.InContactNameFlag )
        {
            totalBytes += 28;
            iCnt += 1;
        }
        if ( callFlags.InContactPhone1Flag )
        {
            totalBytes += 19;
            iCnt += 1;
        }
        if ( callFlags.InContactPhone2Flag )
        {
            totalBytes += 19;
            iCnt += 1;
        }
        if ( callFlags.InCustomerNameFlag )
        {
            totalBytes += 28;
            iCnt += 1;
        }
        if ( callFlags.InDeviceTypeFlag )
        {
            totalBytes += 4;
            iCnt += 1;
        }
        if ( callFlags.InDeviceModelFlag )
        {
            totalBytes += 3;
            iCnt += 1;
        }
        if ( callFlags.InDeviceSerialFlag )
        {
            totalBytes += 7;
            iCnt += 1;
        }
        if ( callFlags.InPriorityFlag )
        {
            totalBytes += 1;
            iCnt += 1;
        }
        if ( callFlags.InNLSAbstractFlag )
        {
            totalBytes += 56;
            iCnt += 1;
        }

        if ( callFlags.InSeverityFlag )
        {
            totalBytes += 1;
            iCnt += 1;
        }
        if ( callFlags.InTextFlag )
        {
            // Each text line is its own 72-byte element, e.g. 3 lines add 216 data bytes and 3
            // elements.
            if ( callData.inputText != null && callData.inputText.length > 0 )
            {
                totalBytes += 72 * callData.inputText.length;
                iCnt += callData.inputText.length;
            }
        }
        if ( callFlags.InNLSPmrTextFlag )
        {
            if ( callData.nlsTextHex != null && callData.nlsTextHex.length > 0)
            {
                // Each NLS line is a 74-byte element, one per entry of nlsTextHex.
                totalBytes += 74 * callData.nlsTextHex.length;
                iCnt += callData.nlsTextHex.length;
            }
        }
        if ( callFlags.InCallIdFlag )
        {
            // bytes for queue and center
            totalBytes += 9;
            iCnt += 2;
        }
        // 11 bytes of alias plus 1 byte of support level.
        if ( routing )
        {
            // bytes for alias + support lvl
            totalBytes += 12;
            iCnt += 2;
        }
        // The return element block: 12 data bytes and one element, always present. For a request
        // with only alias routing: iCnt = 9 + 2 + 1 = 12 and totalBytes = 369 + 12 + 12 + 6 * 12 =
        // 465.
        totalBytes += 12;
        iCnt += 1;

        // add bytes for all the ICNTs
        totalBytes += 6 * iCnt;

        requestBytes = new byte[totalBytes];

        // add header to request array
        int offset = 0;
        SdiHeader sdiHeader = new SdiHeader();
        byte[] headerBytes = sdiHeader.getHeader( retainInfo, totalBytes, iCnt, "PMCE" );
        // Exactly 256 bytes are copied, so getHeader must return at least that many.
        System.arraycopy( headerBytes, 0, requestBytes, offset, 256 );
        offset += 256;

        // add signon,pw for keep alive
        offset = addElement( requestBytes, offset, 1236, 6, retainInfo.getID() );
        offset = addElement( requestBytes, offset, 1237, 8, retainInfo.getPW() );

        // notify CDE N
        // blank nodename 79
        offset = addElement( requestBytes, offset, 1290, 1, "N" );
        // An empty value for a 79-byte element, the node name sent blank.
        offset = addElement( requestBytes, offset, 1384, 79, "" );

        // Required Create Secondary Data

        // add customer number
        offset = addElement( requestBytes, offset, 11, 7,
                callData.customerNo.toUpperCase().trim() );

        // add CTRY
        offset = addElement( requestBytes, offset, 3, 3, callData.pmrId.getCountry() );

        // add branch office
        offset = addElement( requestBytes, offset, 2, 3, callData.pmrId.getBranch() );

        // add pmr number
        offset = addElement( requestBytes, offset, 4, 5, parentPmrNo );

        // add hard/soft indicator
        offset = addElement( requestBytes, offset, 1135, 1,
                ( ( SoftHard.isHardware( callData.pmrId.getSwHd()) ) ? "H" : "S" ) );

        // Create Secondary Optional Data
        if ( callFlags.InAltSignonFlag )
        {
            // Elements are written in a fixed order that must match the sizing block above.
            offset = addElement( requestBytes, offset, 2398, 3, altSignon );
        }

        if ( callFlags.InCommentLineFlag )
        {
            offset = addElement( requestBytes, offset, 42, 54, callData.commentLine );
        }

        if ( callFlags.InContactNameFlag )
        {
            offset = addElement( requestBytes, offset, 19, 28, callData.contactName );
        }

        if ( callFlags.InContactPhone1Flag )
        {
            offset = addElement( requestBytes, offset, 537, 19, callData.contactPhone1 );
        }

        if ( callFlags.InContactPhone2Flag )
        {
            offset = addElement( requestBytes, offset, 538, 19, callData.contactPhone2 );
        }

        if ( callFlags.InCustomerNameFlag )
        {
            offset = addElement( requestBytes, offset, 14, 28, callData.customerName );
        }

        if ( callFlags.InDeviceTypeFlag )
        {
            offset = addElement( requestBytes, offset, 615, 4, callData.deviceType );
        }

        if ( callFlags.InDeviceModelFlag )
        {
            offset = addElement( requestBytes, offset, 616, 3, callData.deviceModel );
        }

        if ( callFlags.InDeviceSerialFlag )
        {
            offset = addElement( requestBytes, offset, 617, 7, callData.deviceSerial );
        }

        if ( callFlags.InPriorityFlag )
        {
            // The priority char becomes a 1-character string for the 1-byte element.
            offset = addElement( requestBytes, offset, 23, 1, new StringBuffer().append(
                    "" ).append( callData.priority ).toString() );
        }

        if ( callFlags.InSeverityFlag )
        {
            offset = addElement( requestBytes, offset, 657, 1, new StringBuffer()
                    .append( "" ).append( callData.severity ).toString() );
        }

        if ( callFlags.InNLSAbstractFlag )
        {
            offset = addElement( requestBytes, offset, 128, 56, callData.nlsAbstractHex );
        }

        if ( callFlags.InTextFlag )
        {
            if ( callData.inputText != null && callData.inputText.length > 0 )
            {
                for ( int i = 0; i < callData.inputText.length; i++ )
                {
                    offset = addElement( requestBytes, offset, 331, 72,
                            callData.inputText[i] );
                }
            }
        }

        if ( callFlags.InNLSPmrTextFlag )
        {
            // nlsText is used only for its length, so the loop count follows callData.nlsTextHex.
            nlsText = new NlsTextLineHex[callData.nlsTextHex.length];
            nlsTextLines = callData.getNlsTextHex();

            byte[] nlsLine = new byte[74];

            for ( int i = 0; i < nlsText.length; i++ )
            {
                // Each line's hex bytes fill one 74-byte element as counted in the sizing block.
                nlsLine = nlsTextLines[i].getNLSTextBytesHex();

                offset = addElement( requestBytes, offset, 107, 74, nlsLine );
            }
        }

        if ( callFlags.InCallIdFlag )
        {
            // add the queue
            offset = addElement( requestBytes, offset, 27, 6, queue );

            // add the center
            offset = addElement( requestBytes, offset, 41, 3, center );
        }

        // The alias is sent in an 11-byte element and the support level as a 1-character string.
        if ( routing )
        {
            // routing is ON - add both the alias & level
            offset = addElement( requestBytes, offset, 77, 11, routingData.getAlias() );
            offset = addElement( requestBytes, offset, 78, 1, new String( "" + routingData.getSupportLevel()) );
        }

        // header of the return elements block
        System.arraycopy( addElementHeader( 1253, 12 ), 0, requestBytes, offset, 6 );
        // The offset moves past only the 6-byte block header; the 12 data bytes counted in the
        // sizing block start at this offset.
        offset += 6;

        // get return element data
        connectBytes = getCreateSecondaryReturnElementFlags( requestBytes, offset );

        // call for info
        int socketTimeout = retainInfo.getSocketTimeout();

        // Added to extract Signon, password

        mySignon = retainInfo.getID();
        // Seven spaces are appended so a password shorter than 8 characters ends in blanks within
        // the 8-byte array.
        myPassword = retainInfo.getPW() + "       "; // password max is 8 chars

        // Account for signon shorter than 6 chars
        signonArray = ByteHelper.StringToBytes( mySignon, 6 );

        // The signon is converted to EBCDIC as a whole array.
        signonArray = AsciiToEbcdic.asc2ebc( signonArray );

        // Account for password shorter than 8 chars
        passwordArray = ByteHelper.StringToBytes( myPassword, 8 );

        // Convert each password byte to EBCDIC and shift it down by 63
        for ( int i = 0; i < 8; i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );

            // Each EBCDIC password byte is lowered by 63 before storing, e.g. a byte of value 193
            // becomes 130.
            byte holdValue = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte(passwordArray[i]) - 63 ); 
            passwordArray[i] = holdValue;
        }

        // Now make the call
        if ( !retainInfo.getUseIPName() && retainInfo.getIPSource() != 0 )
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo );
        }
        else
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo, false );
        }
        // The outcome is read from retainInfo, not from the returned bytes.
        returnCode = retainInfo.getReturnCode();
        // Even with return code 0, checkForError looks at the reply before any parsing.
        if ( returnCode == 0 )
        {
            // Check for error message text from server
            // and/or calling program to throw exception
            // instead of return data.
            checkForError( returnBytes );
        }
        else
        {
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();

            // A nonzero return code always ends in a RETAINSDIException. The exception carries the
            // server's message text only when one was requested and returned.
            if ( returnErrorMessage )
            {
                // Parse out message and throw exception with message
                results = getErrorMessage( returnBytes );
                if ( results.length > 0 )
                {
                    messageText = results[0].errorMessage;
                    messageText = messageText.trim();
                    if ( messageText != null && ( messageText.length() != 0 ) )
                    {
                        // Browser requests get just the message text, while other callers also get
                        // the return code.
                        if ( fromBrowser )
                        {
                            throw new RETAINSDIException(
                                    returnCode,
                                    new StringBuffer().append( "Message " ).append( messageText )
                                            .append( " from CallMgr.createSecondary PMCE" )
                                            .toString(), "CallMgr.createSecondary 1",
                                    "Error Message Returned 1", retainInfo.getNodeName() );
                        }
                        else
                        {
                            throw new RETAINSDIException( returnCode,
                                    new StringBuffer().append( "Return Code (" ).append( returnCode )
                                            .append( ") - Error message - (" ).append( messageText )
                                            .append( ") from CallMgr.createSecondary PMCE" )
                                            .toString(), "CallMgr.createSecondary 1",
                                    "Error Message Returned 2", retainInfo.getNodeName() );
                        }
                    }
                    else
                    {
                        throw new RETAINSDIException( returnCode,
                                new StringBuffer().append( "Return Code (" ).append( returnCode )
                                        .append( ") from CallMgr.createSecondary PMCE" )
                                        .toString(), "CallMgr.createSecondary 1",
                                "Error Message Not Returned 1", retainInfo.getNodeName() );
                    }
                }
                else
                {
                    throw new RETAINSDIException( returnCode,
                            new StringBuffer().append( "Return Code (" ).append( returnCode )
                                    .append( ") from CallMgr.createSecondary PMCE" ).toString(),
                            "CallMgr.createSecondary 1", "Error Message Not Returned 2",
                            retainInfo.getNodeName() );
                }
            }
            else
            {
                // return error message not requested
                throw new RETAINSDIException( returnCode,
                        new StringBuffer().append( "Return Code (" ).append( returnCode ).append(
                                ") from CallMgr.createSecondary PMCE" ).toString(),
                        "CallMgr.createSecondary 1", "Error Message Not Requested",
                        retainInfo.getNodeName() );
            }
        }

        // Ensures parseResults receives callData with both id objects present.
        if ( callData.pmrId == null ) callData.pmrId = new PmrId();
        if ( callData.callId == null ) callData.callId = new CallId();

        parseResults( returnBytes, callData );
    }

    /**
     * Deletes a call. pmrNo is sent as a 12 byte element, swhdIndc selects
     * the hardware or software indicator.
     **/
    public final void delete( byte[] pmrNo, byte swhdIndc, RetainInfo retainInfo )
            throws IllegalArgumentException, RETAINSDIException
    {
        // Fixed-size PMCX request with no optional elements and no return element block, so the
        // request bytes are sent unchanged as connectBytes.
        byte[] requestBytes = null;
        byte[] connectBytes = null;
        byte[] returnBytes = null;
        int returnCode = 0;

        CallData[] results = null;
        String messageText = null;

        // total count = 5
        int iCnt = 5;

        // Calc number of bytes needed for the buffer
        // 256 header bytes, 6 bytes per element header
        // and 106 bytes for input data
        int totalBytes = 256 + ( 6 * iCnt ) + 6 + 8 + 79 + 1 + 12;

        requestBytes = new byte[totalBytes];

        // add header to request array
        int offset = 0;
        SdiHeader sdiHeader = new SdiHeader();
        byte[] headerBytes = sdiHeader.getHeader( retainInfo, totalBytes, iCnt, "PMCX" );
        System.arraycopy( headerBytes, 0, requestBytes, offset, 256 );
        offset += 256;

        // add signon to request array
        offset = addElement( requestBytes, offset, 1236, 6, retainInfo.getID() );

        // add password to request array
        offset = addElement( requestBytes, offset, 1237, 8, retainInfo.getPW() );

        // blank nodename 79
        offset = addElement( requestBytes, offset, 1384, 79, "" );

        // *** Required deletecall data follows

        // add hard/soft indicator
        offset = addElement( requestBytes, offset, 1135, 1,
                ( ( SoftHard.isHardware( swhdIndc) ) ? "H" : "S" ) );

        // add pmr number
        offset = addElement( requestBytes, offset, 707, 12, pmrNo );

        connectBytes = requestBytes;

        // call for info
        int socketTimeout = retainInfo.getSocketTimeout();

        // Added to extract Signon, password

        mySignon = retainInfo.getID();
        // Same password padding and per-byte shift as in createSecondary.
        myPassword = retainInfo.getPW() + "       "; // password max is 8 chars

        // Account for signon shorter than 6 chars
        signonArray = ByteHelper.StringToBytes( mySignon, 6 );

        signonArray = AsciiToEbcdic.asc2ebc( signonArray );

        // Account for password shorter than 8 chars
        passwordArray = ByteHelper.StringToBytes( myPassword, 8 );

        // Convert each password byte to EBCDIC and shift it down by 63
        for ( int i = 0; i < 8; i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );

            byte holdValue = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte(passwordArray[i]) - 63 ); 
            passwordArray[i] = holdValue;
        }

        // Now make the call
        if ( !retainInfo.getUseIPName() && retainInfo.getIPSource() != 0 )
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo );
        }
        else
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo, false );
        }
        returnCode = retainInfo.getReturnCode();
        if ( returnCode == 0 )
        {
            // Check for error message text from server
            // and/or calling program to throw exception
            // instead of return data.
            checkForError( returnBytes );
        }
        else
        {
            // Same error mapping as createSecondary, with the PMCX name and "delete 1" as the
            // location.
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();

            if ( returnErrorMessage )
            {
                // Parse out message and throw exception with message
                results = getErrorMessage( returnBytes );
                if ( results.length > 0 )
                {
                    messageText = results[0].errorMessage;
                    messageText = messageText.trim();
                    if ( messageText != null && ( messageText.length() != 0 ) )
                    {
                        if ( fromBrowser )
                        {
                            throw new RETAINSDIException(
                                    returnCode,
                                    new StringBuffer().append( "Message " ).append( messageText )
                                            .append( " from CallMgr.delete PMCX" ).toString(),
                                    "delete 1", "Error Message Returned 1", retainInfo
                                            .getNodeName() );
                        }
                        else
                        {
                            throw new RETAINSDIException( returnCode,
                                    new StringBuffer().append( "Return Code (" ).append( returnCode )
                                            .append( ") - Error message - (" ).append( messageText )
                                            .append( ") from CallMgr.delete PMCX" ).toString(),
                                    "delete 1", "Error Message Returned 2", retainInfo
                                            .getNodeName() );
                        }
                    }
                    else
                    {
                        throw new RETAINSDIException( returnCode,
                                new StringBuffer()
                                        .append( "Return Code (" )
                                        .append( returnCode )
                                        .append( ") from CallMgr.delete PMCX" )
                                        .toString(), "delete 1", "Error Message Not Returned 1",
                                retainInfo.getNodeName() );
                    }
                }
                else
                {
                    throw new RETAINSDIException( returnCode,
                            new StringBuffer().append( "Return Code (" ).append( returnCode )
                                    .append( ") from CallMgr.delete PMCX" ).toString(), "delete 1",
                            "Error Message Not Returned 2", retainInfo.getNodeName() );
                }
            }
            else
            {
                // return error message not requested
                throw new RETAINSDIException( returnCode,
                        new StringBuffer().append( "Return Code (" ).append( returnCode ).append(
                                ") from CallMgr.delete PMCX" ).toString(), "delete 1",
                        "Error Message Not Requested", retainInfo.getNodeName() );
            }
        }
    }

    /*
     * Builds PMCU and PMCR request packets (a 256-byte header followed by elements), sends them with
     * makeTheCall from SDITransactionBase and turns a nonzero return code into RETAINSDIException.
     */
    /**
     * Dispatches a call through PMCU.
     * @param holder Holds the data fields used by various methods and programs.
     * @param flags The container object containing flags that identify which
     *    				fields are set by the user.
     *    				The method does not make any updates to this object.
     * @param queue The queue to be dispatched to. 
     *    			Valid values are from 1 to 6 characters. 
     *    			Case does not matter. 
     * @param center The call center number.  Valid values are 3 characters. 
     *    			Case does not matter. 
     * @param oper The operand.  Allowed values are "CU" and "CD."  
     *    			Case does not matter. 
     * @param argument The argument passed in to dispatch to the specified 
     *    			operand. 
     * @param hardSoft Selects whether "H" (hardware) or "S" (software)
     *    			is sent to PMCU, as decided by SoftHard.isHardware.
     * @param ret The RetainInfo object holding the signon, password and
     *    			connection settings.
     * @throws IllegalArgumentException This is thrown by the method when an invalid value in 
     *    			the method parameters is detected 
     * @throws RETAINSDIException This is an application level error that is thrown by
     *    			the method when a run time error has been detected. 
     */
    public final void dispatch(final CallData holder, final CallFlags flags,
                                final String queue, final String center, final String oper,
                                final byte[] argument, final byte hardSoft, RetainInfo ret)
                                    throws IllegalArgumentException, RETAINSDIException
    {
        final String methodName = "dispatch";

        // Validate retain info
        if (ret == null)
            throw new IllegalArgumentException("Invalid RetainInfo specified for callDispatch.");

        // Validate queue name
        String queueName = queue.toUpperCase();
        // A null queue, center or oper fails here with NullPointerException before any of the
        // validation messages below.
        final String centerName = center.toUpperCase();
        String oper_char = oper.toUpperCase();

        // Only CD and CU are accepted. The comparison is made after upper-casing, so "cd" passes.
        // The operand is checked before the queue and center.
        if (!oper_char.equals("CD") && !oper_char.equals("CU"))
        {
            // invalid operand error ==> throw exception
            throw new IllegalArgumentException("Invalid operand specified for callDispatch.");
        }
        // The queue must be 1 to 6 characters to fit the 6-byte queue element. The center must be
        // exactly 3 characters for its 3-byte element.
        if ((queueName.length() < 1) || (queueName.length() > 6))
        {
            // queue error ==> throw exception
            throw new IllegalArgumentException("Invalid queue name specified for callDispatch.");
        }
        // Validate center name
        if (centerName.length() != 3)
        {
            // center name error ==> throw exception
            throw new IllegalArgumentException("Invalid center specified for callDispatch.");
        }

        SdiHeader header = new SdiHeader();      

        // -- calculate packet size: header, element headers and the fixed fields
        int elementCount = 8;
        // Total length is the 256-byte header, plus a 6-byte header for each of the 8 elements,
        // plus the data sizes passed to addElement below (6+8+79+6+3+4+1+2 = 109). That gives 256
        // + 48 + 109 = 413. Adding, removing or resizing an element means changing both this sum
        // and elementCount.
        int messageLength = 256 + 6 * elementCount + 6 + 8 + 79 + 6 + 4 + 3 + 1 + 2;

        // Build the packet
        byte inPacket[] = new byte[messageLength];
        //
        //  Build the TM header
        int offset = 0;
        final int sign = 1236;
        final int retsign = 1237;
        final int backtosrc = 1135;
        final int callsrc = 1384;
        final int callq = 27;
        final int callcent = 41;
        final int cop = 585;
        final int carg = 550;

        // getHeader receives the final length and element count, so every size must be settled
        // before this call. Only the first 256 bytes are copied, and elements start at offset 256.
        final byte[] hdr = header.getHeader(ret, messageLength, elementCount, "PMCU");
        System.arraycopy(hdr, 0, inPacket, offset, 256);
        //
        //  Signon
        offset = addElement(inPacket, offset + 256, sign, 6, ret.getID());
        //
        //  Add password
        offset = addElement(inPacket, offset, retsign, 8, ret.getPW());
        //
        //  TM field
        offset = addElement(inPacket, offset, callsrc, 79, "");
        //
        //  queue
        offset = addElement(inPacket, offset, callq, 6, queueName);
        //
        //  center
        offset = addElement(inPacket, offset, callcent, 3, centerName);
        //
        //  operand
        offset = addElement(inPacket, offset, cop, 4, oper_char);
        //
        //  hard/soft
        String hardSoftFlag = "S";
        // Anything SoftHard.isHardware does not accept as hardware is sent as "S".
        if (SoftHard.isHardware(hardSoft ))
        {
            hardSoftFlag = "H";
        }
        offset = addElement(inPacket, offset, backtosrc, 1, hardSoftFlag);
        //
        //  argument
        addElement(inPacket, offset, carg, 2, argument);

        // make the call to Retain - but wait for a designated time to get the information back

        int socketTimeout = ret.getSocketTimeout();

        // keep the signon and an EBCDIC copy of the password, shifted down by 63
        mySignon = ret.getID();
        // Seven blanks are appended so that any password of one or more characters gives at least
        // 8 characters for the 8-byte array. The loop below always touches exactly 8 bytes.
        myPassword = ret.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i1 = 0; i1 < 8; i1++)
        {
            passwordArray[i1] = AsciiToEbcdic.asc2ebc(passwordArray[i1]);
            // Each password byte is converted to EBCDIC and then lowered by 63. ByteFromIntLow
            // keeps only the low byte of the difference, so a value below 63 wraps around instead
            // of failing. The same steps appear in updateCall and callCEDispatch and must stay
            // identical.
            int tempInt = ByteHelper.IntFromByte(passwordArray[i1]) - 63;
            byte tempByte = ByteHelper.ByteFromIntLow(tempInt);
            passwordArray[i1] = tempByte;
        }              

        byte[] outPacket = null;

        // pick the connection variant from the RetainInfo settings
        if ((ret.getUseIPName()) || (ret.getIPSource() == 0))
        {
            final boolean connectionCloseFlag = false;
            // When the IP name is used or the IP source is 0, the overload with
            // connectionCloseFlag set to false is used. Otherwise the shorter overload is used.
            // Both send the same packet with the same timeout.
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret, connectionCloseFlag);
        }
        else 
        {
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret);
        }

        // Handle error-type return codes
        int returnCode = ret.getReturnCode();
        
        // The return code is read from ret after the call, not parsed from outPacket. A nonzero
        // code always ends in RETAINSDIException. Only a zero code goes on to checkForError.
        if (returnCode != 0) {
            returnErrorMessage = ret.getReturnErrorMessage();
            fromBrowser = ret.getReqFromBrowser();
            // When error messages were not requested, only the code is reported and outPacket is
            // not examined.
            if (!returnErrorMessage) 
            {
                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Requested", ret.getNodeName());
            }
            else 
            {
                // Only the first entry's errorMessage is used. A message that is empty or all
                // blanks after trimming is treated the same as no entry at all.
                final CallData[] dataRet = getErrorMessage(outPacket);
                if (dataRet.length > 0) 
                {
                    String eMsg = dataRet[0].errorMessage;
                    eMsg = eMsg.trim();
                    if (eMsg == null || eMsg.length() == 0) 
                    {
                        // return without error message
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 1", ret.getNodeName());
                    }
                    else 
                    {
                        // Browser requests get the message text without the numeric code in the
                        // detail string. Other callers get both.
                        if (fromBrowser) 
                        {
                            throw new RETAINSDIException(returnCode, "Message " + eMsg + " from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Returned 1", ret.getNodeName());
                        }
                        else 
                        {
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + eMsg + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Returned 2", ret.getNodeName());
                        }
                    }
                }
                else 
                {
                    // return without error message
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 2", ret.getNodeName());
                }
            }
        }

        // get the return packet (outPacket) and make sure we did not get an error from the server.
        checkForError(outPacket);

    }
    /**
     * Updates a call through PMCU, optionally sending the contact default
     * time and the next dispatch date.
     * @param holder Holds the data fields used by various methods and programs.
     * @param flags The container object containing flags that identify which
     * optional fields are set by the user.
     * The method does not make any updates to this object.
     * @param queue The queue of the call, 1 to 6 characters.
     * @param center The call center number, 3 characters.
     * @param oper The operand.
     * @param argument The argument passed in for the specified operand. 
     * @param hardSoft Selects whether "H" (hardware) or "S" (software) is sent.
     * @param ret The RetainInfo object holding the signon, password and
     * connection settings.
     * @throws IllegalArgumentException This is thrown by the method when an invalid value in 
     * the method parameters is detected 
     * @throws RETAINSDIException This is an application level error that is thrown by
     * the method when a run time error has been detected. 
     */
    public final void updateCall(final CallData holder, final CallFlags flags,
                                    final String queue, final String center, final String oper,
                                    final byte[] argument, final byte hardSoft, RetainInfo ret)
                                        throws IllegalArgumentException, RETAINSDIException
    {

        final String methodName = "updateCall";

        // Validate the retain info
        if (ret == null)
            throw new IllegalArgumentException("Invalid RetainInfo specified for call update.");

        // main queue
        String queueName = queue.toUpperCase();
        String centerName = center.toUpperCase();
        // Unlike dispatch, updateCall does not check the operand. Any string is upper-cased and
        // written into the 4-byte operand element.
        String oper_char = oper.toUpperCase();

        if ((queueName.length() < 1) || (queueName.length() > 6))
        {
            throw new IllegalArgumentException("Invalid queue name specified for updateCall.");
        }
        // Validate center name
        if (centerName.length() != 3)
        {
            throw new IllegalArgumentException("Invalid center specified for updateCall.");
        }

        SdiHeader header = new SdiHeader();
        // headers
        int elementCount = 8;
        // -- calculate packet size basis: header, element headers and the fixed fields
        int messageLength = 256 + 6 * elementCount + 6 + 8 + 79 + 6 + 4 + 3 + 1 + 2;

        // optional field: 4 bytes of data plus its element header
        if (flags.InContactDefTimeHexFlag) {
            // Each optional element adds 4 data bytes plus its 6-byte header. With both flags set,
            // the length is 413 + 20 = 433 and the count is 10.
            messageLength += 10;
            elementCount++;
        }

        // optional field: 4 bytes of data plus its element header
        if (flags.InNextDispatchDateFlag) {
            messageLength += 10;
            elementCount++;
        }
        //          
        // Build the packet
        byte[] inPacket = new byte[messageLength];
        //
        //  Build the TM header
        int offset = 0;
        final int sign = 1236;
        final int retsign = 1237;
        final int begTo = 1135;
        final int callFrom = 1384;
        final int seqNum = 27;
        final int callCent = 41;
        final int opCntl = 585;
        final int argInfo = 550;
        final byte[] hdr1 = header.getHeader(ret, messageLength, elementCount, "PMCU");
        System.arraycopy(hdr1, 0, inPacket, offset, 256);
        //
        int contr = addElement(inPacket, offset + 256, sign, 6, ret.getID());
        //
        //  Add password
        contr = addElement(inPacket, contr, retsign, 8, ret.getPW());
        //  TM field
        contr = addElement(inPacket, contr, callFrom, 79, "");
        //  queue
        contr = addElement(inPacket, contr, seqNum, 6, queueName);
        //  center
        contr = addElement(inPacket, contr, callCent, 3, centerName);
        //  operand
        contr = addElement(inPacket, contr, opCntl, 4, oper_char);
        //  hard/soft
        String hardSoftFlag = "S";
        if (SoftHard.isHardware(hardSoft))
        {
            hardSoftFlag = "H";
        }
        contr = addElement(inPacket, contr, begTo, 1, hardSoftFlag);
        //  argument
        contr = addElement(inPacket, contr, argInfo, 2, argument);
        //  optional fields
        if (flags.InContactDefTimeHexFlag) {
            // The optional elements follow the argument, contact time first and then dispatch
            // date. They must match the sizes added to messageLength above.
            contr = addElement(inPacket, contr, 589, 4, holder.contactDefTimeHex);
        }
        if (flags.InNextDispatchDateFlag) {
            contr = addElement(inPacket, contr, 556, 4, holder.nextDispatchDateHex);
        }

        // make the call to Retain - but wait for a designated time to get the information back
        final int socketTimeout = ret.getSocketTimeout();
        // keep the signon and an EBCDIC copy of the password, shifted down by 63
        mySignon = ret.getID();
        myPassword = ret.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i1 = 0; i1 < 8; i1++)
        {
            passwordArray[i1] = AsciiToEbcdic.asc2ebc(passwordArray[i1]);
            int tempInt = ByteHelper.IntFromByte(passwordArray[i1]) - 63;
            byte tempByte = ByteHelper.ByteFromIntLow(tempInt);
            passwordArray[i1] = tempByte;
        }              

        byte[] outPacket = null;

        // pick the connection variant from the RetainInfo settings
        if ((ret.getUseIPName()) || (ret.getIPSource() == 0))
        {
            final boolean connectionCloseFlag = false;
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret, connectionCloseFlag);
        }
        else 
        {
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret);
        }

        // Handle error-type return codes
        int returnCode = ret.getReturnCode();
        if (returnCode != 0)
        {
            returnErrorMessage = ret.getReturnErrorMessage();
            fromBrowser = ret.getReqFromBrowser();
            if (!returnErrorMessage) 
            {
                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 2", "Error Message Not Requested", ret.getNodeName());
            }
            else 
            {
                final CallData[] dataRet = getErrorMessage(outPacket);
                if (dataRet.length > 0) 
                {
                    String errorMessage = dataRet[0].errorMessage;
                    errorMessage = errorMessage.trim();
                    if (errorMessage == null || errorMessage.length() == 0) 
                    {
                        // return without error message
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 1", ret.getNodeName());
                    }
                    else 
                    {
                        if (fromBrowser) 
                        {
                            throw new RETAINSDIException(returnCode, "Message " + errorMessage + " from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Returned 1", ret.getNodeName());
                        }
                        else 
                        {
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + errorMessage + ") from CallMgr." + methodName + " PMCU", methodName + "1", "Error Message Returned 2", ret.getNodeName());
                        }
                    }
                }
                else 
                {
                    // return without error message
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 2", ret.getNodeName());
                }
            }
        }

        // get the return packet (outPacket) and make sure we did not get an error from the server.
        checkForError(outPacket);

    }
    /**
     * Dispatches a call through PMCR to a CE (hardware) or a PSR (software),
     * sending the optional fields selected by the flags.
     * @param holder Holds the data fields used by various methods and programs.
     * @param flags The container object containing flags that identify which
     * optional fields are set by the user.
     * The method does not make any updates to this object.
     * @param text The lines of text sent when InTextFlag is set, 72 bytes each.
     * @param queue The queue of the call, 1 to 6 characters.
     * @param center The call center number, 3 characters. 
     * @param argument The argument passed in for the operand.
     * @param hardSoft Selects hardware ("H", operand "CE") or software
     * ("S", operand "PSR").
     * @param ret The RetainInfo object holding the signon, password and
     * connection settings.
     * @throws IllegalArgumentException This is thrown by the method when an invalid value in 
     * the method parameters is detected 
     * @throws RETAINSDIException This is an application level error that is thrown by
     * the method when a run time error has been detected. 
     */
    public final void callCEDispatch(final CallData holder, final CallFlags flags,
                                        final String[] text, final String queue,
                                            final String center, final byte[] argument,
                                                final byte hardSoft, RetainInfo ret)
                                                    throws IllegalArgumentException, RETAINSDIException
    {
        final String methodName = "callCEDispatch";
        // Validate the retain info
        if (ret == null)
            throw new IllegalArgumentException("Invalid RetainInfo specified for call undispatch.");
        // Setup and validate the optional input data
        // main queue
        String queueName = queue.toUpperCase();
        // center
        final String centerName = center.toUpperCase();
        String altSignon = "000";
        int count = 0;
        String blank = "  ";
        // Validate queue name
        if ((queueName.length() < 1) || (queueName.length() > 6))
        {
            // queue error ==> throw exception
            throw new IllegalArgumentException("Invalid queue name specified for callCEDispatch.");
        }
        // Validate center name
        if (centerName.length() != 3)
        {
            // center name error ==> throw exception
            throw new IllegalArgumentException("Invalid center specified for call undispatch.");
        }
        // If altSignon passed in convert to an int so that we can output with
        // the specified String format.
        if (flags.InAltSignonFlag) {
            // parseInt throws NumberFormatException for a non-numeric alternate signon.
            // DecimalFormat("000") pads to at least three digits, so "7" becomes "007". When the
            // flag is off, "000" stays but is never sent.
            int signonNumber = Integer.parseInt(ret.getAltSignon());  
            altSignon = new DecimalFormat("000").format(signonNumber);  
        }
        if ((flags.InAltSignonFlag) && (altSignon == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid altSignon for CallMgr.callCEDispatch.");
        } 
        // When its flag is set, each CAD array must be non-empty, and a null array throws
        // NullPointerException here. Each entry becomes one element: 27 bytes for actions and
        // text, 74 bytes for parts.
        if ((flags.InCADActionFlag) && (holder.cadAction.length == 0)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid CAD Action for CallMgr.callCEDispatch");
        } 
        if ((flags.InCADPartsFlag) && (holder.cadParts.length == 0)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid CAD Parts for CallMgr.callCEDispatch");
        } 
        if ((flags.InCADTextFlag) && (holder.cadText.length == 0)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid CAD Text for CallMgr.callCEDispatch");
        } 
        if ((flags.InCallClassFlag) && (holder.callClass == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Call Class for CallMgr.callCEDispatch");
        } 
        if ((flags.InCallDispositionFlag) && (holder.callDisposition == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Call Disposition for CallMgr.callCEDispatch");
        } 
        if ((flags.InCallSurveyCodeFlag) && (holder.callSurveyCode == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Call Survey Code for CallMgr.callCEDispatch");
        } 
        if ((flags.InDataLinkUseCodeFlag) && (holder.dataLinkUseCode == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid DataLink Use Code for CallMgr.callCEDispatch");
        } 
        // The priority must be one of the characters '1' to '4'.
        if ((flags.InPriorityFlag) && ((holder.priority != '1') && (holder.priority != '2') && (holder.priority != '3') && (holder.priority != '4'))) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Priority for CallMgr.callCEDispatch");
        } 
        if ((flags.InProblemStatusFlag) && (holder.problemStatus == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Problem Status for CallMgr.callCEDispatch");
        } 
        if ((flags.InProbSubRequestTypeFlag) && (holder.probSubRequestType == null)) {
            // Invalid data
            throw new IllegalArgumentException("invalid problem SubRequest Type specified for CallMgr.callCEDispatch.");
        }
        // When InTextFlag is set, text must be non-null and non-empty. Each entry becomes one
        // 72-byte element.
        if ((flags.InTextFlag) && ((text == null) || (text.length == 0))) {
            // Invalid data
            throw new IllegalArgumentException("Invalid text for CallMgr.callCEDispatch.");
        }
        // The URSF update value must be 'U'. It is sent as a one-character string.
        if ((flags.InURSFUpdateFlag) && (holder.ursfUpdate != 'U')) {
            // Invalid data
            throw new IllegalArgumentException("Invalid URSFUpdate specified for CallMgr.callCEDispatch.");
        }
        SdiHeader header = new SdiHeader();
        // headers
        int elementCount = 8;
        // -- calculate packet size basis: header and the fixed fields
        int messageLength = 256 + 6 + 8 + 79 + 6 + 3 + 4 + 1 + 2;
        //      Start of opt fields
        if (flags.InAltSignonFlag) {
            // Each optional block adds the data bytes and the number of elements that the matching
            // addElement calls below write. Both must agree with those calls or the header will
            // not describe the packet.
            messageLength += 3;
            elementCount++;
        }
        if (flags.InCADActionFlag) {
            messageLength += holder.cadAction.length * 27;
            elementCount += holder.cadAction.length;
        }
        if (flags.InCADTextFlag) {
            messageLength += holder.cadText.length * 27;
            elementCount += holder.cadText.length;
        }
        if (flags.InCADPartsFlag) {
            messageLength += holder.cadParts.length * 74;
            elementCount += holder.cadParts.length;
        }
        if (flags.InCallClassFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InCallDispositionFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InCallSurveyCodeFlag) {
            messageLength += 4;
            elementCount++;
        }
        if (flags.InDataBankUseCodeFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InDataLinkUseCodeFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InProblemStatusFlag) {
            messageLength += 6;
            elementCount++;
        }
        if (flags.InProbSubRequestTypeFlag) {
            messageLength += 3;
            elementCount++;
        }
        if (flags.ScratchPadFlag) {
            messageLength += 72 * 3;
            elementCount += 3;
        }
        if (flags.InTextFlag) {
            messageLength += text.length * 72;
            elementCount += text.length;
        }
        if (flags.InURSFCADTextFlag) {
            messageLength += 450;
            elementCount++;
        }
        if (flags.InURSFUpdateFlag) {
            messageLength++;
            elementCount++;
        }
        // every element carries a 6 byte element header
        final int packetLength = messageLength + 6 * elementCount;
        // Build the packet
        byte[] inPacket = new byte[packetLength];
        //  Build the TM header
        int offset = 0;
        byte[] hdr;
        // The header gets packetLength, which adds 6 bytes per element to messageLength. Unlike
        // dispatch and updateCall, the element headers are added here rather than in the base sum.
        // With no optional fields this is 365 + 6*8 = 413, the same as dispatch. With two text
        // lines it is 365 + 144 = 509 data bytes and 10 elements, so 509 + 60 = 569.
        hdr = header.getHeader(ret, packetLength, elementCount, "PMCR");  
        System.arraycopy(hdr, 0, inPacket, offset, 256);
        int contr = offset + 256;
        //
        //  Signon - implied startup
        contr = addElement(inPacket, contr, 1236, 6, ret.getID());
        //  Add password
        contr = addElement(inPacket, contr, 1237, 8, ret.getPW());
        //  TM field
        contr = addElement(inPacket, contr, 1384, 79, "");
        //  queue
        contr = addElement(inPacket, contr, 27, 6, queueName);
        //  center
        contr = addElement(inPacket, contr, 41, 3, centerName);
        //
        //  operand: CE for hardware, PSR for software
        String cCode = "PSR";
        // The operand uses the same isHardware test as the hard/soft flag, so CE always goes with
        // "H" and PSR with "S". PSR is 3 characters in a 4-byte field.
        if (SoftHard.isHardware(hardSoft)) {
            cCode = "CE";
        }
        contr = addElement(inPacket, contr, 585, 4, cCode);
        //  hard/soft
        String hardSoftFlag = "S";
        if (SoftHard.isHardware(hardSoft))
        {
            hardSoftFlag = "H";
        }
        contr = addElement(inPacket, contr, 1135, 1, hardSoftFlag);
        contr = addElement(inPacket, contr, 550, 2, argument);
        // Optional fields
        if (flags.InAltSignonFlag) {
            // Each optional element is written at the offset returned by the previous addElement.
            // The order here is the order on the wire. It differs from the sizing order above (CAD
            // parts come before CAD text), which only matters for the totals.
            offset = contr;
            contr = addElement(inPacket, offset, 2398, 3, altSignon);
        }
        if (flags.InCADActionFlag) {
            for (int i = 0; i < holder.cadAction.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 1821, 27, holder.cadAction[i]);
            }
        }
        if (flags.InCADPartsFlag) {
            for (int i = 0; i < holder.cadParts.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 1822, 74, holder.cadParts[i]);
            }
        }
        if (flags.InCADTextFlag) {
            for (int i = 0; i < holder.cadText.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 1820, 27, holder.cadText[i]);
            }
        }
        if (flags.InCallClassFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 578, 1, holder.callClass);
        }
        if (flags.InCallDispositionFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 579, 1, holder.callDisposition);
        }
        if (flags.InCallSurveyCodeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 583, 4, holder.callSurveyCode);
        }
        if (flags.InDataBankUseCodeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 580, 1, holder.dataBankUseCode);
        }
        if (flags.InDataLinkUseCodeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 581, 1, holder.dataLinkUseCode);
        }
        if (flags.InProblemStatusFlag) {
            offset = contr;
            // problemStatus is concatenated into a string, so it is sent as its text form in a
            // 6-byte element.
            contr = addElement(inPacket, offset, 610, 6, "" + holder.problemStatus);
        }
        if (flags.InProbSubRequestTypeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 2419, 3, holder.probSubRequestType);
        }
        if (flags.ScratchPadFlag) {
            // An empty or null scratch pad line is replaced by a single space. This writes back
            // into holder.scratchPad, so the caller sees the change.
            if ((holder.scratchPad.line1 == null) || (holder.scratchPad.line1.length() == 0)) {
                holder.scratchPad.line1 = new String(" ");
            }
            offset = contr;
            contr = addElement(inPacket, offset, 1239, 72, holder.scratchPad.line1);
        }
        if (flags.ScratchPadFlag) {
            if ((holder.scratchPad.line2 == null) || (holder.scratchPad.line2.length() == 0)) {
                holder.scratchPad.line2 = new String(" ");
            }
            offset = contr;
            contr = addElement(inPacket, offset, 1240, 72, holder.scratchPad.line2);
        }
        if (flags.InTextFlag) {
            for (int i = 0; i < text.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 331, 72, text[i]);
            }
        }
        if (flags.InURSFCADTextFlag) {
            // The 450-byte buffer starts zero-filled, so a shorter ursfCADText leaves trailing
            // zero bytes in the element.
            byte[] cadt = new byte[450];
            for (int i = 0; i < holder.ursfCADText.length; i++ ) {
                cadt[i] = holder.ursfCADText[i];
            }
            offset = contr;
            contr = addElement(inPacket, offset, 2137, 450, cadt);
        }
        if (flags.InURSFUpdateFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 1999, 1, "" + holder.ursfUpdate);
        }
        // make the call to the Retain Server - but wait for a designated time
        // to get the information back
        int socketTimeout = ret.getSocketTimeout();
        // keep the signon and an EBCDIC copy of the password, shifted down by 63
        mySignon = ret.getID();
        myPassword = ret.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i1 = 0; i1 < 8; i1++)
        {
            passwordArray[i1] = AsciiToEbcdic.asc2ebc(passwordArray[i1]);
            int tempInt = ByteHelper.IntFromByte(passwordArray[i1]) - 63;
            byte tempByte = ByteHelper.ByteFromIntLow(tempInt);
            passwordArray[i1] = tempByte;
        }              

        byte[] outPacket = null;

        // pick the connection variant from the RetainInfo settings
        if ((ret.getUseIPName()) || (ret.getIPSource() == 0))
        {
            final boolean connectionCloseFlag = false;
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret, connectionCloseFlag);
        }
        else 
        {
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret);
        }

        // Handle error-type return codes
        int returnCode = ret.getReturnCode();
        if (returnCode != 0) 
        {
            returnErrorMessage = ret.getReturnErrorMessage();
            fromBrowser = ret.getReqFromBrowser();
            if (!returnErrorMessage) 
            {
                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Not Requested", ret.getNodeName());
            }
            else 
            {
                final CallData[] dataRet = getErrorMessage(outPacket);
                if (dataRet.length > 0) 
                {
                    String eMsg = dataRet[0].errorMessage;
                    eMsg = eMsg.trim();
                    if (eMsg == null || eMsg.length() == 0) 
                    {
                        // return without error message
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Not Returned 1", ret.getNodeName());
                    }
                    else 
                    {
                        if (fromBrowser) 
                        {
                            throw new RETAINSDIException(returnCode, "Message " + eMsg + " from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Returned 1", ret.getNodeName());
                        }
                        else 
                        {
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + eMsg + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Returned 2", ret.getNodeName());
                        }
                    }
                }
                else 
                {
                    // return without error message
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Not Returned 2", ret.getNodeName());
                }
            }
        }

        // get the return packet (outPacket) and make sure we did not get an error from the server.
        checkForError(outPacket);

    }

/*
 * Builds and sends the PMCR transaction that requeues a call. The request buffer is sized exactly
 * in a first pass and filled in a second pass, so the two passes must agree field for field.
 */
/**
 * Requeues a call to the given queue and center. Every optional element is controlled by a flag in
 * callFlagsIn, or in psarFlagsIn when callIn.psarDataCollect is 'Y'. All argument checks run
 * before the buffer is built, so a bad argument throws IllegalArgumentException and nothing is
 * sent. A nonzero return code from the host always ends in RETAINSDIException.
 */
public final void callRequeue(CallData callIn,
						CallFlags callFlagsIn,
						PsarIparData psarIn,
						PsarIparFlags psarFlagsIn,
						String[] textIn,
						String queue,
						String center,
						String owner,
						byte[] nextDispatchIn,
						byte sh,
						RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {
		
	// retainInfo is checked first because it supplies the signon, password, alternate signon, node
	// and timeout used below.
	if (retainInfo == null) {
		throw new IllegalArgumentException("Invalid RetainInfo specified for call requeue.");
	}
	
	// Upper-casing comes before the length checks, so they apply to the value that is actually
	// sent. A null queue or center fails here with NullPointerException, not
	// IllegalArgumentException.
	queue = queue.toUpperCase();
	center = center.toUpperCase();
	String alternateSignon = "000";
	int alternateSignonInt = 000;
	CallData[] errorMes = null;
	String errMsg = null;
	
	// Make sure queue is in correct format
	if (queue.length() < 1 || queue.length() > 6) {
		throw new IllegalArgumentException("Invalid queue name specified for callRequeue.");
	}
	// Make sure center is in correct format
	if (center.length() != 3) {
		throw new IllegalArgumentException("Invalid center specified for call requeue.");
	}
	// Normalize the owner; blanks when none is given
	if (owner != null) {
		owner = owner.toUpperCase();
	} else {
		owner = "    ";
	}
	// A null owner becomes four blanks, and trim then reduces it to an empty string. A supplied
	// owner also loses any leading and trailing blanks.
	owner = owner.trim();
	// The alternate signon must parse as an int, or parseInt throws NumberFormatException. It is
	// then zero-padded to three digits to fill its 3-byte field, for example 7 becomes "007".
	if (callFlagsIn.InAltSignonFlag == true) {
		alternateSignonInt = Integer.parseInt(retainInfo.getAltSignon());
		DecimalFormat myDecFormat = new DecimalFormat("000");
		alternateSignon = myDecFormat.format(alternateSignonInt);
	}
	// Make sure the call data is in correct format
	if (callFlagsIn.InAltSignonFlag == true && alternateSignon == null) {
		throw new IllegalArgumentException("Invalid altSignon for CallMgr.callRequeue.");
	}
	// Each flagged field must be present. Null is rejected for String fields, and for char fields
	// a single blank ' ' counts as unset and is rejected.
	if(callFlagsIn.InAliasCompIdFlag == true && callIn.aliasCompId==null) {
		throw new IllegalArgumentException("Invalid aliasCompId for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCallClassFlag == true && callIn.callClass==null) {
		throw new IllegalArgumentException("Invalid Class for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCallDispositionFlag == true && callIn.callDisposition==null) {
		throw new IllegalArgumentException("Invalid Disposition for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCallSurveyCodeFlag == true && callIn.callSurveyCode==null) {
		throw new IllegalArgumentException("Invalid Survey  Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCategoryFlag == true && callIn.category==null) {
		throw new IllegalArgumentException("Invalid Category for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCommentLineFlag == true && callIn.commentLine==null) {
		throw new IllegalArgumentException("Invalid Comment Line for CallMgr.callRequeue");
	}
	if(callFlagsIn.InComponentIDFlag == true && callIn.componentID==null) {
		throw new IllegalArgumentException("Invalid Component ID for CallMgr.callRequeue");
	}
	if(callFlagsIn.InContactNameFlag == true && callIn.contactName==null) {
		throw new IllegalArgumentException("Invalid contactName specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InContactPhone1Flag == true && callIn.contactPhone1==null) {
		throw new IllegalArgumentException("Invalid contactPhone1 specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InContactPhone2Flag == true && callIn.contactPhone2==null) {
		throw new IllegalArgumentException("Invalid contactPhone2 specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InCreatorResponderSerialFlag == true && callIn.creatorResponderSerial==null) {
		throw new IllegalArgumentException("Invalid creatorResponderSerial specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InCuprimdFlag == true && callIn.cuprimd==' ') {
		throw new IllegalArgumentException("Invalid Cuprimd for CallMgr.callRequeue");
	}
	if(callFlagsIn.InCustomerNameFlag == true && callIn.customerName==null) {
		throw new IllegalArgumentException("Invalid customer name specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InDataBankUseCodeFlag == true && callIn.dataBankUseCode==null) {
		throw new IllegalArgumentException("Invalid DataBank Use Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDataLinkUseCodeFlag == true && callIn.dataLinkUseCode==null) {
		throw new IllegalArgumentException("Invalid DataLink Use Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDeviceModelFlag == true && callIn.deviceModel==null) {
		throw new IllegalArgumentException("Invalid Device Model for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDeviceTypeFlag == true && callIn.deviceType==null) {
		throw new IllegalArgumentException("Invalid Device Type for CallMgr.callRequeue");
	}
	if(callFlagsIn.InDeviceSerialFlag == true && callIn.deviceSerial==null) {
		throw new IllegalArgumentException("Invalid Device Serial for CallMgr.callRequeue");
	}
	if(callFlagsIn.InLogCommentsFlag == true && callIn.logComments==null) {
		throw new IllegalArgumentException("Invalid Log Comments for CallMgr.callRequeue");
	}
	if(callFlagsIn.InNextDispatchDateFlag == true && callIn.nextDispatchDateHex==null) {
		throw new IllegalArgumentException("Invalid nextDispatchDateHex specified for CallMgr.callRequeue.");
	}
	// Priority is limited to the characters '1' through '4'. Any other char, including a blank, is
	// rejected when the flag is set.
	if(callFlagsIn.InPriorityFlag == true && callIn.priority != '1' && callIn.priority != '2' && callIn.priority != '3' && callIn.priority != '4') {
		throw new IllegalArgumentException("Invalid Priority for CallMgr.callRequeue");
	}
	if(callFlagsIn.InProblemStatusFlag == true && callIn.problemStatus==null) {
		throw new IllegalArgumentException("Invalid Problem Status for CallMgr.callRequeue");
	}
	if(callFlagsIn.InQuestionDefectFlag == true && callIn.questionDefect==' ') {
		throw new IllegalArgumentException("Invalid Question/Defect for CallMgr.callRequeue");
	}
	if(callFlagsIn.InReleaseFlag == true && callIn.release==null) {
		throw new IllegalArgumentException("Invalid Release for CallMgr.callRequeue");
	}
	if(callFlagsIn.InServiceCodeFlag == true && callIn.serviceCode==null) {
		throw new IllegalArgumentException("Invalid Service Code for CallMgr.callRequeue");
	}
	if(callFlagsIn.InSeverityFlag == true && callIn.severity==' ') {
		throw new IllegalArgumentException("Invalid severity specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InSeverityHWFlag == true && callIn.severityHW==' ') {
		throw new IllegalArgumentException("Invalid severityHW specified for CallMgr.callRequeue.");
	}
	if(callFlagsIn.InSolutionGivenFlag == true && callIn.solutionGiven==' ') {
		throw new IllegalArgumentException("Invalid Solution Given for CallMgr.callRequeue");
	}
	// When text is flagged there must be at least one line, because each array entry becomes its
	// own element below.
	if(callFlagsIn.InTextFlag == true && (textIn==null || textIn.length==0)) {
		throw new IllegalArgumentException("Invalid text for CallMgr.callRequeue");
	}
	// PSAR data is validated only when psarDataCollect is exactly 'Y'. In that case psarIn and
	// psarFlagsIn are both required, and with any other value they may be null.
	if(callIn.psarDataCollect == 'Y') {
		if(psarIn==null) {
			throw new IllegalArgumentException("Null PsarIparData parameter for CallMgr.callRequeue");
		}
		if(psarFlagsIn==null) {
			throw new IllegalArgumentException("Null PsarIparFlags parameter for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActionCodeFlag == true && psarIn.actionCode==null) {
			throw new IllegalArgumentException("Invalid action code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActivityStopTimeFlag == true && psarIn.activityStopTime==null) {
			throw new IllegalArgumentException("Invalid Activity Stop Time for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActualTimeSpentFlag == true && psarIn.actualTimeSpentHours==null) {
			throw new IllegalArgumentException("Invalid Actual Time Spent (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InActualTimeMinutesHexFlag == true && psarIn.actualTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Actual Time Spent (minutes in HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InAfterHoursTimeHHMMHexFlag == true && psarIn.afterHoursTimeHHMMHex==null) {
			throw new IllegalArgumentException("Invalid After Hours Time HHMM (hex) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InAfterHoursTimeMinutesHexFlag == true && psarIn.afterHoursTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid After Hours Time (minutes in HEX) for CallMgr.callRequeue");
		}		
		// The author survey flag accepts only 'Y' or 'N'.
		if(psarFlagsIn.InAuthorSurveyFlagFlag == true && (psarIn.authorSurveyFlag != 'Y' && psarIn.authorSurveyFlag != 'N')) {
			throw new IllegalArgumentException("Invalid Author Survey Flay for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InCallReceivedTimeFlag == true && psarIn.callReceivedTime==null) {
			throw new IllegalArgumentException("Invalid Call Received Time (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InCallReceivedTimeMinutesHexFlag == true && psarIn.callReceivedTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Call Received Time (minutes HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InCauseActivityCodeFlag == true && psarIn.causeActivityCode==null) {
			throw new IllegalArgumentException("Invalid Cause/Activity Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InChargeableTimeHHMMHexFlag == true && psarIn.chargeableTimeHHMMHex==null) {
			throw new IllegalArgumentException("Invalid Chargeable Time HHMM (hex) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InChargeableTimeMinutesHexFlag == true && psarIn.chargeableTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Chargeable Time (minutes hex) for CallMgr.callRequeue");
		}		
		// caiStatus accepts only '1', '2' or '3'.
		if(psarFlagsIn.InCaiStatusFlag == true && psarIn.caiStatus != '1' && psarIn.caiStatus != '2' && psarIn.caiStatus != '3') {
			throw new IllegalArgumentException("Invalid CIA Status for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InExpenseFlag == true && psarIn.expense==null) {
			throw new IllegalArgumentException("Invalid expense for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InFesnNumberFlag == true && psarIn.fesnNumber==null) {
			throw new IllegalArgumentException("Invalid FESN number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InFesnReleaseNumberFlag == true && psarIn.fesnReleaseNumber==null) {
			throw new IllegalArgumentException("Invalid FESN release number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InImpactCodeFlag == true && psarIn.impactCode==' ') {
			throw new IllegalArgumentException("Invalid Impact Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InLocalStopDateFlag == true && psarIn.localStopDate==null) {
			throw new IllegalArgumentException("Invalid Local Stop Date for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InLocalStopTimeMinutesHexFlag == true && psarIn.localStopTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Local Stop Time (minutes in HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InMesEcaNumberFlag == true && psarIn.mesEcaNumber==null) {
			throw new IllegalArgumentException("Invalid MES/ECA number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InMileageFlag == true && psarIn.mileage==null) {
			throw new IllegalArgumentException("Invalid mileage for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOptionalDataFlag == true && psarIn.optionalData==null) {
			throw new IllegalArgumentException("Invalid Optional Data for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOtherOfficeFlag == true && psarIn.otherOffice==null) {
			throw new IllegalArgumentException("Invalid Other Office for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOverTimeHoursTenthsFlag == true && psarIn.overTimeHoursTenths==null) {
			throw new IllegalArgumentException("Invalid OverTime (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InOverTimeMinutesHexFlag == true && psarIn.overTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid OverTime (minutes in HEX) for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup1Flag == true && callIn.personalizedFup1.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup1.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup2Flag == true && callIn.personalizedFup2.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup2.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup3Flag == true && callIn.personalizedFup3.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup3.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup4Flag == true && callIn.personalizedFup4.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup4.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup5Flag == true && callIn.personalizedFup5.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup5.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup6Flag == true && callIn.personalizedFup6.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup6.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup7Flag == true && callIn.personalizedFup7.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup7.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup8Flag == true && callIn.personalizedFup8.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup8.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup9Flag == true && callIn.personalizedFup9.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup9.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPersonalizedFup10Flag == true && callIn.personalizedFup10.getUserId()==null) {
			throw new IllegalArgumentException("Invalid personalizedFup10.userId for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPrimaryFupCenterFlag == true && callIn.primaryFupCenter==null) {
			throw new IllegalArgumentException("Invalid PrimaryFupCenter for CallMgr.callRequeue");
		}
		if(callFlagsIn.InPrimaryFupQueueFlag == true && callIn.primaryFupQueue==null) {
			throw new IllegalArgumentException("Invalid PrimaryFupQueue for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InProblemSourceIdHexFlag == true && psarIn.problemSourceIdHex==null) {
			throw new IllegalArgumentException("Invalid Problem Source Id Time (HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InPsarAparNumberFlag == true && psarIn.psarAparNumber==null) {
			throw new IllegalArgumentException("Invalid Psar/Apar number for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InPsiTimeFlag == true && psarIn.problemSourceIdTime==null) {
			throw new IllegalArgumentException("Invalid Problem Source Id Time for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InServiceCodeFlag == true && psarIn.serviceCode==null) {
			throw new IllegalArgumentException("Invalid Service Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InSolutionCodeFlag == true && psarIn.solutionCode == ' ') {
			throw new IllegalArgumentException("Invalid Solution Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InSpecialActivityFlag == true && psarIn.specialActivity == ' ') {
			throw new IllegalArgumentException("Invalid Special Activity for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InSurveyFlag == true && psarIn.survey == ' ') {
			throw new IllegalArgumentException("Invalid Survey for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTechnicalActivityCodeFlag == true && psarIn.technicalActivityCode==null) {
			throw new IllegalArgumentException("Invalid Technical Activity Code for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTravelOverTimeFlag == true && psarIn.travelOvertime==null) {
			throw new IllegalArgumentException("Invalid Travel Overtime (hours and tenths) for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTravelTimeFlag == true && psarIn.travelTime==null) {
			throw new IllegalArgumentException("Invalid Travel Time for CallMgr.callRequeue");
		}
		if(psarFlagsIn.InTravelTimeMinutesHexFlag == true && psarIn.travelTimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Travel Time (minutes in HEX) for CallMgr.callRequeue");
		}		
		if(psarFlagsIn.InTravelOverTimeMinutesHexFlag == true && psarIn.travelOvertimeMinutesHex==null) {
			throw new IllegalArgumentException("Invalid Travel Overtime (minutes in HEX) for CallMgr.callRequeue");
		}		
	}
	
	// The sizing pass below must run before the header is built, because the header carries the
	// final dataLength and numFields.
	SdiHeader header = new SdiHeader();
	// 365 is 256 header bytes plus the data bytes of the eight mandatory fields: 6 + 8 + 79 + 6 +
	// 3 + 4 + 1 + 2 = 109.
	int dataLength = 365;
	// Each optional element counted here must be written once in the fill pass, with exactly the
	// byte length added here. A mismatch leaves the buffer too short or with unfilled trailing
	// bytes.
	int numFields = 8;  // content header plus the mandatory fields
	if (callFlagsIn.InAltSignonFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InAliasCompIdFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 12;
	}
	if(callFlagsIn.InCallClassFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InCallDispositionFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InCallSurveyCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 4;
	}
	if(callFlagsIn.InCategoryFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InCommentLineFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 54;
	}
	if(callFlagsIn.InComponentIDFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 12;
	}
	if(callFlagsIn.InContactNameFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 28;
	}
	if(callFlagsIn.InContactPhone1Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 19;
	}
	if(callFlagsIn.InContactPhone2Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 19;
	}
	if(callFlagsIn.InCreatorResponderSerialFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 9;
	}
	if(callFlagsIn.InCuprimdFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InCustomerNameFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 28;
	}
	if(callFlagsIn.InDataBankUseCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InDataLinkUseCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InDeviceModelFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InDeviceTypeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 4;
	}
	if(callFlagsIn.InDeviceSerialFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 7;
	}
	if(callFlagsIn.InLogCommentsFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 18;
	}
	if(callFlagsIn.InNextDispatchDateFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 4;
	}
	// personalized follow up fields
	if(callFlagsIn.InPersonalizedFup1Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup2Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup3Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup4Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup5Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup6Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup7Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup8Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup9Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	if(callFlagsIn.InPersonalizedFup10Flag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 66;
	}
	// primary fup fields
	if(callFlagsIn.InPrimaryFupQueueFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 6;
	}
	if(callFlagsIn.InPrimaryFupCenterFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InPriorityFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InProblemStatusFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 6;
	}
	if(callFlagsIn.InQuestionDefectFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InReleaseFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	// The scratch pad counts as three elements of 72 bytes each, which gives 216.
	if(callFlagsIn.InScratchPadFlag == true) {
		numFields = numFields + 3;
		dataLength = dataLength + 216;
	}
	if(callFlagsIn.InServiceCodeFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 2;
	}
	if(callFlagsIn.InSeverityFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InSeverityHWFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InSolutionGivenFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 1;
	}
	if(callFlagsIn.InTargetCenterFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 3;
	}
	if(callFlagsIn.InTargetQueueFlag == true) {
		numFields = numFields + 1;
		dataLength = dataLength + 6;
	}
	// Each text line is its own element of 72 bytes. For example, three lines add 3 fields and 216
	// bytes.
	if(callFlagsIn.InTextFlag == true) {
		numFields = numFields + textIn.length;
		dataLength = dataLength + (72*textIn.length); 
	}
	// These counts must sit behind the same psarDataCollect == 'Y' test as the writes, or the size
	// would include PSAR elements that are never written.
	if(callIn.psarDataCollect == 'Y') {
		if(psarFlagsIn.InActionCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InActivityStopTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InActualTimeSpentFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InActualTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InAfterHoursTimeHHMMHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InAfterHoursTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InAuthorSurveyFlagFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InCaiStatusFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InCallReceivedTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InCallReceivedTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InCauseActivityCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InChargeableTimeHHMMHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InChargeableTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InExpenseFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 4;
		}
		if(psarFlagsIn.InFesnNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 7;
		}
		if(psarFlagsIn.InFesnReleaseNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InImpactCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InLocalStopDateFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 8;
		}
		if(psarFlagsIn.InLocalStopTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InMesEcaNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 6;
		}
		if(psarFlagsIn.InMileageFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InOptionalDataFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InOtherOfficeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InOverTimeHoursTenthsFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InOverTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InPsarAparNumberFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 7;
		}
		if(psarFlagsIn.InProblemSourceIdHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InPsiTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InServiceCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}	
		if(psarFlagsIn.InSolutionCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InSpecialActivityFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InStopTimeGmtMocFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 4;
		}
		if(psarFlagsIn.InSurveyFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 1;
		}
		if(psarFlagsIn.InTechnicalActivityCodeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 3;
		}
		if(psarFlagsIn.InTravelOverTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}	
		if(psarFlagsIn.InTravelTimeFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
		if(psarFlagsIn.InTravelTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}		
		if(psarFlagsIn.InTravelOverTimeMinutesHexFlag == true) {
			numFields = numFields + 1;
			dataLength = dataLength + 2;
		}
	}

	
	// Every element also costs 6 bytes of per-field overhead. With no optional flags the total is
	// 365 + 8 * 6 = 413 bytes. Adding two text lines gives 365 + 144 + 10 * 6 = 569 bytes.
	dataLength = dataLength + (numFields * 6);
	
	// Add content header
	int currentByte = 0; 
	byte[] bufToSend = null;
	// The buffer is allocated at the exact computed length, and addElement writes into it at the
	// running offset.
	bufToSend = new byte[dataLength];
	// The header is 256 bytes and is copied to the front of the buffer, so the field data starts
	// at offset 256.
	byte[] temp = header.getHeader(retainInfo, dataLength, numFields, "PMCR");
	System.arraycopy(temp,0,bufToSend,currentByte,256);
	currentByte = currentByte + 256;
	
	// Add Mandatory Fields
	currentByte = addElement(bufToSend, currentByte, 1236, 6, retainInfo.getID());  // Signon
	currentByte = addElement(bufToSend, currentByte, 1237, 8, retainInfo.getPW());  // Password
	// This mandatory element is sent with an empty value, and its 79 bytes are included in the 365
	// base.
	currentByte = addElement(bufToSend, currentByte, 1384, 79, "");
	currentByte = addElement(bufToSend, currentByte, 27, 6, queue);  // Queue
	currentByte = addElement(bufToSend, currentByte, 41, 3, center);  // Center
	currentByte = addElement(bufToSend, currentByte, 585, 4, owner);  // Owner
	// The software/hardware indicator is one character, "H" when SoftHard.isHardware(sh) is true
	// and "S" otherwise.
	currentByte = addElement(bufToSend, currentByte, 1135, 1, SoftHard.isHardware(sh) ? "H" : "S");  // Software/Hardware
	// nextDispatchIn is written as raw bytes into a 2-byte element, not converted from a String.
	currentByte = addElement(bufToSend, currentByte, 550, 2, nextDispatchIn);  // Next Dispatch
	
	// Elements are written in this order, which need not match the order of the sizing pass. Only
	// the totals have to agree, and the buffer order is the order of the writes below.
	if (callFlagsIn.InAltSignonFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 2398, 3, alternateSignon);
	}
		
	if(callFlagsIn.InAliasCompIdFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 551, 12, callIn.aliasCompId);
	}
	
	if(callFlagsIn.InCallClassFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 578, 1, callIn.callClass);
	}

	if(callFlagsIn.InCallDispositionFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 579, 1, callIn.callDisposition);
	}
		
	if(callFlagsIn.InCallSurveyCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 583, 4, callIn.callSurveyCode);
	}
	
	if(callFlagsIn.InCategoryFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 259, 3, callIn.category);
	}
	
	if(callFlagsIn.InCommentLineFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 42, 54, callIn.commentLine);
	}

	if(callFlagsIn.InComponentIDFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 40, 12, callIn.componentID);
	}

	if(callFlagsIn.InContactNameFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 19, 28, callIn.contactName);
	}

	if(callFlagsIn.InContactPhone1Flag == true) {
		currentByte = addElement(bufToSend, currentByte, 537, 19, callIn.contactPhone1);
	}

	if(callFlagsIn.InContactPhone2Flag == true) {
		currentByte = addElement(bufToSend, currentByte, 538, 19, callIn.contactPhone2);
	}
	
	if(callFlagsIn.InCreatorResponderSerialFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 87, 9, callIn.creatorResponderSerial);
	}
	
	if(callFlagsIn.InCuprimdFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1099, 1, callIn.cuprimd +"");
	}
	
	if(callFlagsIn.InCustomerNameFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 14, 28, callIn.customerName);
	}
	
	if(callFlagsIn.InDataBankUseCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 580, 1, callIn.dataBankUseCode);
	}

	if(callFlagsIn.InDataLinkUseCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 581, 1, callIn.dataLinkUseCode);
	}
	
	if(callFlagsIn.InDeviceModelFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 616, 3, callIn.deviceModel);
	}
	
	if(callFlagsIn.InDeviceTypeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 615, 4, callIn.deviceType);
	}
	
	if(callFlagsIn.InDeviceSerialFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 617, 7, callIn.deviceSerial);
	}
	
	if(callFlagsIn.InLogCommentsFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 577, 18, callIn.logComments);
	}
		
	if(callFlagsIn.InNextDispatchDateFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 556, 4, callIn.nextDispatchDateHex);
	}
		
	// personalized fup fields
	if(callFlagsIn.InPersonalizedFup1Flag == true) {
		String person = null;
		// Each personalized follow-up is one 66-byte element, built by concatenating the user id,
		// month, day of month, queue, center and comments in that order. All ten slots use the
		// same element id 1661.
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup1.getUserId() +
																callIn.personalizedFup1.getMonth() +
																callIn.personalizedFup1.getDayOfMonth() +
		 														callIn.personalizedFup1.getQueue() +
		 														callIn.personalizedFup1.getCenter() +
		 														callIn.personalizedFup1.getComments());
	}

	if(callFlagsIn.InPersonalizedFup2Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup2.getUserId() +
																callIn.personalizedFup2.getMonth() +
																callIn.personalizedFup2.getDayOfMonth() +
		 														callIn.personalizedFup2.getQueue() +
		 														callIn.personalizedFup2.getCenter() +
		 														callIn.personalizedFup2.getComments());
	}

	if(callFlagsIn.InPersonalizedFup3Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup3.getUserId() +
																callIn.personalizedFup3.getMonth() +
																callIn.personalizedFup3.getDayOfMonth() +
		 														callIn.personalizedFup3.getQueue() +
		 														callIn.personalizedFup3.getCenter() +
		 														callIn.personalizedFup3.getComments());
	}

	if(callFlagsIn.InPersonalizedFup4Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup4.getUserId() +
																callIn.personalizedFup4.getMonth() +
																callIn.personalizedFup4.getDayOfMonth() +
		 														callIn.personalizedFup4.getQueue() +
		 														callIn.personalizedFup4.getCenter() +
		 														callIn.personalizedFup4.getComments());
	}

	if(callFlagsIn.InPersonalizedFup5Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup5.getUserId() +
																callIn.personalizedFup5.getMonth() +
																callIn.personalizedFup5.getDayOfMonth() +
		 														callIn.personalizedFup5.getQueue() +
		 														callIn.personalizedFup5.getCenter() +
		 														callIn.personalizedFup5.getComments());
	}

	if(callFlagsIn.InPersonalizedFup6Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup6.getUserId() +
																callIn.personalizedFup6.getMonth() +
																callIn.personalizedFup6.getDayOfMonth() +
		 														callIn.personalizedFup6.getQueue() +
		 														callIn.personalizedFup6.getCenter() +
		 														callIn.personalizedFup6.getComments());
	}

	if(callFlagsIn.InPersonalizedFup7Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup7.getUserId() +
																callIn.personalizedFup7.getMonth() +
																callIn.personalizedFup7.getDayOfMonth() +
		 														callIn.personalizedFup7.getQueue() +
		 														callIn.personalizedFup7.getCenter() +
		 														callIn.personalizedFup7.getComments());
	}

	if(callFlagsIn.InPersonalizedFup8Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup8.getUserId() +
																callIn.personalizedFup8.getMonth() +
																callIn.personalizedFup8.getDayOfMonth() +
		 														callIn.personalizedFup8.getQueue() +
		 														callIn.personalizedFup8.getCenter() +
		 														callIn.personalizedFup8.getComments());
	}

	if(callFlagsIn.InPersonalizedFup9Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup9.getUserId() +
																callIn.personalizedFup9.getMonth() +
																callIn.personalizedFup9.getDayOfMonth() +
		 														callIn.personalizedFup9.getQueue() +
		 														callIn.personalizedFup9.getCenter() +
		 														callIn.personalizedFup9.getComments());
	}

	if(callFlagsIn.InPersonalizedFup10Flag == true) {
		String person = null;
		currentByte = addElement(bufToSend, currentByte, 1661, 66, callIn.personalizedFup10.getUserId() +
																callIn.personalizedFup10.getMonth() +
																callIn.personalizedFup10.getDayOfMonth() +
		 														callIn.personalizedFup10.getQueue() +
		 														callIn.personalizedFup10.getCenter() +
		 														callIn.personalizedFup10.getComments());
	}

	// primary fup fields
	if(callFlagsIn.InPrimaryFupCenterFlag == true) {
		// The primary follow-up center is written before the queue here, while the sizing pass
		// counts the queue first. This is harmless because only the sums matter.
		currentByte = addElement(bufToSend, currentByte, 1660, 3, callIn.primaryFupCenter);
	}

	if(callFlagsIn.InPrimaryFupQueueFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1659, 6, callIn.primaryFupQueue);
	}

	
	if(callFlagsIn.InProblemStatusFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 610, 6, callIn.problemStatus +"");
	}	
	
	if(callFlagsIn.InPriorityFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 23, 1, callIn.priority +"");
	}
	
	if(callFlagsIn.InQuestionDefectFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 89, 1, callIn.questionDefect +"");
	}

	if(callFlagsIn.InReleaseFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 258, 3, callIn.release);
	}

	// A null or empty scratch pad line is replaced by a single blank before it is written. This
	// replacement changes the caller's callIn.scratchPad in place.
	if(callFlagsIn.ScratchPadFlag == true) {
		if (callIn.scratchPad.line1 == null || callIn.scratchPad.line1.length() == 0) {
			callIn.scratchPad.line1 = new String(" ");
		}
		currentByte = addElement(bufToSend, currentByte, 1239, 72, callIn.scratchPad.line1);
	}

	if(callFlagsIn.ScratchPadFlag == true) {
		if (callIn.scratchPad.line2 == null || callIn.scratchPad.line2.length() == 0) {
			callIn.scratchPad.line2 = new String(" ");
		}
		currentByte = addElement(bufToSend, currentByte, 1240, 72, callIn.scratchPad.line2);
	}
	
	if(callFlagsIn.ScratchPadFlag == true) {
		if (callIn.scratchPad.line3 == null || callIn.scratchPad.line3.length() == 0) {
			callIn.scratchPad.line3 = new String(" ");
		}
		currentByte = addElement(bufToSend, currentByte, 1241, 72, callIn.scratchPad.line3);
	}
	
	if(callFlagsIn.InServiceCodeFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1092, 2, callIn.serviceCode);
	}
	
	if(callFlagsIn.InSeverityFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 657, 1, callIn.severity +"");
	}
	
	if(callFlagsIn.InSeverityHWFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 677, 1, callIn.severityHW +"");
	}
	
	if(callFlagsIn.InSolutionGivenFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 1082, 1, callIn.solutionGiven +"");
	}

	if(callFlagsIn.InTargetCenterFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 588, 3, callIn.targetCenter);
	}
	
	if(callFlagsIn.InTargetQueueFlag == true) {
		currentByte = addElement(bufToSend, currentByte, 587, 6, callIn.targetQueue);
	}
	
	if(callFlagsIn.InTextFlag == true) {
		for (int i=0; i<textIn.length; i++) {
			// Every text line is sent under the same element id, 331, one 72-byte element per line
			// in array order.
			currentByte = addElement(bufToSend, currentByte, 331, 72, textIn[i]);
		}
	}	
	
	// The PSAR writes repeat the psarDataCollect == 'Y' test from the sizing pass, so psarIn and
	// psarFlagsIn are dereferenced only when they have been validated as non-null.
	if(callIn.psarDataCollect == 'Y') {
		if(psarFlagsIn.InActionCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1083, 2, psarIn.actionCode);
		}
		if(psarFlagsIn.InActivityStopTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1112, 3, psarIn.activityStopTime);
		}
		if(psarFlagsIn.InActualTimeSpentFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1113, 3, psarIn.actualTimeSpentHours);
		}
		if(psarFlagsIn.InActualTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1387, 2, psarIn.actualTimeMinutesHex);
		}
		if(psarFlagsIn.InAfterHoursTimeHHMMHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1276, 2, psarIn.afterHoursTimeHHMMHex);
		}
		if(psarFlagsIn.InAfterHoursTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1397, 2, psarIn.afterHoursTimeMinutesHex);
		}
		if(psarFlagsIn.InAuthorSurveyFlagFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1257, 1, psarIn.authorSurveyFlag+"");
		}
		if(psarFlagsIn.InCaiStatusFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1080, 1, psarIn.caiStatus+"");
		}
		if(psarFlagsIn.InCallReceivedTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1114, 3, psarIn.callReceivedTime);
		}
		if(psarFlagsIn.InCallReceivedTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1386, 2, psarIn.callReceivedTimeMinutesHex);
		}
		if(psarFlagsIn.InCauseActivityCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1088, 2, psarIn.causeActivityCode+"");
		}
		if(psarFlagsIn.InChargeableTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1396, 2, psarIn.chargeableTimeMinutesHex);
		}
		if(psarFlagsIn.InChargeableTimeHHMMHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1275, 2, psarIn.getChargeableTimeHHMMHex());
		}
		if(psarFlagsIn.InExpenseFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1111, 4, psarIn.expense);
		}
		if(psarFlagsIn.InFesnNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1091, 7, psarIn.fesnNumber);
		}
		if(psarFlagsIn.InFesnReleaseNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1097, 3, psarIn.fesnReleaseNumber);
		}
		if(psarFlagsIn.InImpactCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1081, 1, psarIn.impactCode+"");
		}
		if(psarFlagsIn.InLocalStopDateFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1095, 8, psarIn.localStopDate);
		}
		if(psarFlagsIn.InLocalStopTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1398, 2, psarIn.getLocalStopTimeMinutesHex());
		}
		if(psarFlagsIn.InMesEcaNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1094, 6, psarIn.mesEcaNumber);
		}
		if(psarFlagsIn.InMileageFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1110, 3, psarIn.mileage);
		}
		if(psarFlagsIn.InOptionalDataFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1103, 2, psarIn.optionalData);
		}
		if(psarFlagsIn.InOtherOfficeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1106, 3, psarIn.otherOffice);
		}
		if(psarFlagsIn.InOverTimeHoursTenthsFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1093, 3, psarIn.overTimeHoursTenths);
		}
		if(psarFlagsIn.InOverTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1394, 2, psarIn.overTimeMinutesHex);
		}
		if(psarFlagsIn.InProblemSourceIdHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1388, 2, psarIn.getProblemSourceIdHex());
		}
		if(psarFlagsIn.InPsiTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1033, 2, psarIn.problemSourceIdTime);
		}
		if(psarFlagsIn.InPsarAparNumberFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1122, 7, psarIn.psarAparNumber);
		}		
		if(psarFlagsIn.InServiceCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1092, 2, psarIn.serviceCode);
		}
		if(psarFlagsIn.InSolutionCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1100, 1, psarIn.solutionCode+"");
		}
		if(psarFlagsIn.InStopTimeGmtMocFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1076, 4, psarIn.getStopTimeMinutesOfCentryHex());
		}
		if(psarFlagsIn.InSpecialActivityFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1105, 1, psarIn.specialActivity+"");
		}
		if(psarFlagsIn.InSurveyFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1104, 1, psarIn.survey+"");
		}
		if(psarFlagsIn.InTechnicalActivityCodeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1119, 3, psarIn.technicalActivityCode);
		}
		if(psarFlagsIn.InTravelOverTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1034, 2, psarIn.travelOvertime);
		}
		if(psarFlagsIn.InTravelTimeFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1109, 2, psarIn.travelTime);
		}
		if(psarFlagsIn.InTravelTimeMinutesHexFlag == true) {
			currentByte = addElement(bufToSend, currentByte, 1389, 2, psarIn.travelTimeMinutesHex);
		}
		if(psarFlagsIn.InTravelOverTimeMinutesHexFlag == true) {
			addElement(bufToSend, currentByte, 1395, 2, psarIn.travelOvertimeMinutesHex);
		}
	}	
			
    // Make the Call
	int timeout = retainInfo.getSocketTimeout();
	//
	// Convert the signon and the password to EBCDIC
	//
	mySignon = retainInfo.getID();
	// Seven blanks are appended so that a password shorter than eight characters still has
	// trailing blanks to fill the 8-byte array built next.
	myPassword = retainInfo.getPW();
	myPassword = myPassword + "       ";
	// The signon is cut or filled to 6 bytes and then converted to EBCDIC as a whole array.
	signonArray = ByteHelper.StringToBytes(mySignon, 6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	// Each of the 8 password bytes is converted to EBCDIC, has 0x3F subtracted, and is narrowed
	// back to one byte by ByteFromIntLow. For example, 0xC1 becomes 0x82.
	for (int j = 0; j < 8; j++) {
		passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
		passwordArray[j] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[j]) - 0x3F);
		}
	byte[] ret = null;
	// The first makeTheCall overload is used only when IP names are off and the IP source is
	// nonzero. Every other combination uses the overload that takes the extra false argument.
	if(!retainInfo.getUseIPName() && retainInfo.getIPSource()!=0) {
		ret = makeTheCall(retainInfo.getNode(), bufToSend, header, timeout, retainInfo);
	} else {
		ret = makeTheCall(retainInfo.getNode(), bufToSend, header, timeout, retainInfo, false);
	}
		
	// The host's return code is read from retainInfo after the call, not from ret.
	int returnCode = retainInfo.getReturnCode();
	if (returnCode != 0) {
	    returnErrorMessage = retainInfo.getReturnErrorMessage();
	    fromBrowser = retainInfo.getReqFromBrowser();
		if (returnErrorMessage) {
			errorMes = this.getErrorMessage(ret);
			// Error text is taken only from the first returned entry. An empty reply list throws
			// with "Error Message Not Returned 2".
			if (errorMes.length > 0) {
				errMsg = errorMes[0].errorMessage;
				errMsg = errMsg.trim();
			} else {
				throw new RETAINSDIException(returnCode,
												"Return Code (" +
													returnCode + ") from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Not Returned 2",
												retainInfo.getNodeName());
			}
			// With a non-blank message, browser requests get the message text without the return
			// code, and other requests get both.
			if (errMsg != null && errMsg.length() != 0) {
				if (fromBrowser) {
					throw new RETAINSDIException(returnCode,
												"Message " +
												errMsg +
												" from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Returned 1",
												retainInfo.getNodeName());
				} else {
					throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode + ") - Error message - (" +
												errMsg +
												") from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Returned 2",
												retainInfo.getNodeName());
				}
			} else {
				// A blank or null message after trimming is reported as "Error Message Not
				// Returned 1", with only the return code.
				throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode + ") from CallMgr.callRequeue PMCR",
												"callRequeue 1",
												"Error Message Not Returned 1",
												retainInfo.getNodeName());
			}
		} else {
			// When the caller did not ask for error messages, the reply is not parsed and only the
			// return code is reported, tagged "callRequeue 2".
			throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode + ") from CallMgr.callRequeue PMCR",
												"callRequeue 2",
												"Error Message Not Requested",
												retainInfo.getNodeName());
		}
	} else {
		// A zero return code still passes the reply to checkForError.
		checkForError(ret);
	}
}

  /*
   * Builds one PMR update request as a 256-byte header followed by tagged elements, sends it, and
   * turns a nonzero return code into a RETAINSDIException. updatePMR overwrites these fields on
   * every call, so they hold the state of the last request.
   */
  /**
   * Runs in four phases: validate the input, size the buffer, fill it, then send and check the
   * reply. Every IllegalArgumentException below is thrown before any bytes are built or sent. pmr
   * and cf must be non-null, or the first dereference fails with a NullPointerException.
   */
  public void updatePMR(CallData pmr,
                        CallFlags cf,
                        RetainInfo oInfo) throws IllegalArgumentException, RETAINSDIException {

    // check the validity of all data going into this routine
    if (pmr.pmrId == null) {
      throw new IllegalArgumentException("Invalid PmrID specified for pmr update.");
    }

    // The PMR number, branch and country are always written, so they are required whatever the
    // flags say.
    if (pmr.pmrId.getPmrNo() == null) {
      throw new IllegalArgumentException("Invalid Pmr Number specified for pmr update.");
    }
    if (pmr.pmrId.getBranch() == null) {
      throw new IllegalArgumentException("Invalid Branch specified for pmr update.");
    }
    if (pmr.pmrId.getCountry() == null) {
      throw new IllegalArgumentException("Invalid Country specified for pmr update.");
    }

    // Call data is checked only when it will be sent. A queue of 1 to 6 characters fits the
    // six-byte queue element, and the center must be exactly three characters to fill its element.
    if (cf.UpdateCallDataFlag) {
      if ((pmr.callId.queue == null) ||
          (pmr.callId.queue.length() <= 0) ||
          (pmr.callId.queue.length() > 6)) {
        throw new IllegalArgumentException("Invalid Queue specified for pmr update.");
      }
      if ((pmr.callId.center == null) ||
          (pmr.callId.center.length() != 3)) {
        throw new IllegalArgumentException("Invalid Center specified for pmr update.");
      }
      // PPG must be a non-empty array; it is written as a two-byte element.
      if ((pmr.callId.PPG == null) ||
          (pmr.callId.PPG.length <= 0)) {
        throw new IllegalArgumentException("Invalid PPG specified for pmr update.");
      }

      // A blank flag is treated as not set.
      if (pmr.softwareHardwareFlag == ' ') {
        throw new IllegalArgumentException("Invalid softwareHardwareFlag specified for " +
        "CallMgr.updatePMR.");
      }
    }      // end if Updating CallData (can also update without it)

    // Each optional field is checked only when its flag requests it, and only for null. Lengths
    // are not checked here; each value is written into a fixed-length element below.
    if (cf.InAdditionalResolver1Flag) {
      if (pmr.additionalResolver1ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver1 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver2Flag) {
      if (pmr.additionalResolver2ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver2 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver3Flag) {
      if (pmr.additionalResolver3ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver3 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver4Flag) {
      if (pmr.additionalResolver4ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver4 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver5Flag) {
      if (pmr.additionalResolver5ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver5 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAPARNumberFlag) {
      if (pmr.aparNumber == null) {
        throw new IllegalArgumentException("Invalid aparNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAssigneeFlag) {
      if (pmr.assignee == null) {
        throw new IllegalArgumentException("Invalid assignee specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCityFlag) {
      if (pmr.city == null) {
        throw new IllegalArgumentException("Invalid city specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCommentLineFlag) {
      if (pmr.commentLine == null) {
        throw new IllegalArgumentException("Invalid commentLine specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InComponentIDFlag) {
      if (pmr.componentID == null) {
        throw new IllegalArgumentException("Invalid componentID specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InContactNameFlag) {
      if (pmr.contactName == null) {
        throw new IllegalArgumentException("Invalid contactName specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InContactPhone1Flag) {
      if (pmr.contactPhone1 == null) {
        throw new IllegalArgumentException("Invalid contactPhone1 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InContactPhone2Flag) {
      if (pmr.contactPhone2 == null) {
        throw new IllegalArgumentException("Invalid contactPhone2 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCPUSerialFlag) {
      if (pmr.cpuSerial == null) {
        throw new IllegalArgumentException("Invalid cpuSerial specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCPUTypeFlag) {
      if (pmr.cpuType == null) {
        throw new IllegalArgumentException("Invalid cpuType specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCustomerNameFlag) {
      if (pmr.customerName == null) {
        throw new IllegalArgumentException("Invalid customer name specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InEmailAddressFlag) {
      if (pmr.emailAddress == null) {
        throw new IllegalArgumentException("Invalid emailAddress specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InEngineeringChangeTrackingFlag) {
      if (pmr.engineeringchangeTrackingInfo == null) {
        throw new IllegalArgumentException("Invalid engineeringchangeTrackingInfo specified for "
         + "CallMgr.updatePMR.");
      }
    }

    if (cf.InFollowupInfoFlag) {
      if (pmr.followupInfo == null) {
        throw new IllegalArgumentException("Invalid followupInfo specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InInstalledComponentLevelFlag) {
      if (pmr.componentInstalledLevel == null) {
        throw new IllegalArgumentException("Invalid componentInstalledLevel specified for "
         + "CallMgr.updatePMR.");
      }
    }

    if (cf.InInstalledSystemLevelFlag) {
     if (pmr.systemInstalledLevel == null) {
        throw new IllegalArgumentException("Invalid systemInstalledLevel specified for "
         + "CallMgr.updatePMR.");
      }
    }

    if (cf.InKeyword1Flag) {
      if (pmr.keyword1 == null) {
        throw new IllegalArgumentException("Invalid keyword1 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InKeyword2Flag) {
      if (pmr.keyword2 == null) {
        throw new IllegalArgumentException("Invalid keyword2 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InKeyword3Flag) {
      if (pmr.keyword3 == null) {
        throw new IllegalArgumentException("Invalid keyword3 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNextCenterFlag) {
      if (pmr.nextCenter == null) {
        throw new IllegalArgumentException("Invalid nextCenter specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNextQueueFlag) {
      if (pmr.nextQueue == null) {
        throw new IllegalArgumentException("Invalid nextQueue specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSAuthorizedNameFlag) {
      if (pmr.authorizedName == null) {
        throw new IllegalArgumentException("Invalid authorizedName specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSAuthorizedPhoneNumberFlag) {
      if (pmr.authorizedPhoneNumber == null) {
        throw new IllegalArgumentException("Invalid authorizedPhoneNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSBidNumberFlag) {
      if (pmr.bidNumber == null) {
        throw new IllegalArgumentException("Invalid bidNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSMSBranchOfficeFlag) {
      if (pmr.getNSSMsBranchOffice() == null) {
        throw new IllegalArgumentException("Invalid Nss Ms branch specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSContractFlag) {
      if (pmr.nssContract == null) {
        throw new IllegalArgumentException("Invalid nssContract specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSContractHoursFlag) {
      if (pmr.nssContractHours == null) {
        throw new IllegalArgumentException("Invalid nssContractHours specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSContractTypeFlag) {
      if (pmr.nssContractType == null) {
        throw new IllegalArgumentException("Invalid nssContractHours specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSCustomerClaimedContractNumberFlag) {
      if (pmr.customerClaimedContractNumber == null) {
        throw new IllegalArgumentException("Invalid customerClaimedContractNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSCustomerNumberFlag) {
      if (pmr.customerNo == null) {
        throw new IllegalArgumentException("Invalid customerNo specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSCustomerProblemNumberFlag) {
      if (pmr.customerProblemNumber == null) {
        throw new IllegalArgumentException("Invalid customerProblemNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSOrderReferenceNumberFlag) {
      if (pmr.nssOrderReferenceNumber == null) {
        throw new IllegalArgumentException("Invalid nssOrderReferenceNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSOriginIdFlag) {
      if (pmr.originId == null)  {
        throw new IllegalArgumentException("Invalid originId specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSPartNumberFlag) {
      if (pmr.partNumber == null) {
        throw new IllegalArgumentException("Invalid partNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSServiceContractNumberFlag) {
      if (pmr.serviceContractNumber == null) {
        throw new IllegalArgumentException("Invalid serviceContractNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSServiceHoursFlag) {
      if (pmr.serviceHours == null) {
        throw new IllegalArgumentException("Invalid serviceHours specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSSpecialMessageFlag) {
      if (pmr.specialMessage == null) {
        throw new IllegalArgumentException("Invalid specialMessage specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InOwnerEmployeeNumberFlag) {
      if (pmr.ownerEmployeeNumber == null) {
        throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InOwnerPhoneNumberFlag) {
      if (pmr.ownerPhoneNumber == null) {
        throw new IllegalArgumentException("Invalid ownerPhoneNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InOwnerTerritoryFlag) {
      if (pmr.ownerTerritory == null) {
        throw new IllegalArgumentException("Invalid ownerTerritory specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // Only the follow-up's user ID is checked. The personalizedFup object itself must exist, or
    // this line throws a NullPointerException.
    if (cf.InPersonalizedFup1Flag) {
      if (pmr.personalizedFup1.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup1.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup2Flag) {
      if (pmr.personalizedFup2.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup2.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup4Flag) {
      if (pmr.personalizedFup4.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup4.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup5Flag) {
      if (pmr.personalizedFup5.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup5.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup6Flag) {
      if (pmr.personalizedFup6.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup6.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup7Flag) {
      if (pmr.personalizedFup7.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup7.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup8Flag) {
      if (pmr.personalizedFup8.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup8.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup9Flag) {
      if (pmr.personalizedFup9.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup9.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup10Flag) {
      if (pmr.personalizedFup10.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup10.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPrimaryFupCenterFlag) {
      if (pmr.primaryFupCenter == null) {
        throw new IllegalArgumentException("Invalid PrimaryFupCenter for CallMgr.updatePMR");
      }
    }

    if (cf.InPrimaryFupQueueFlag) {
      if (pmr.primaryFupQueue == null) {
        throw new IllegalArgumentException("Invalid PrimaryFupQueue for CallMgr.updatePMR");
      }
    }

    if (cf.InProbSubRequestTypeFlag) {
      if (pmr.probSubRequestType == null) {
        throw new IllegalArgumentException("Invalid problem SubRequest Type specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // For single-character fields, a blank space counts as missing.
    if (cf.InPurgeControlFlag) {
      if (pmr.purgeControlFlag == ' ') {
        throw new IllegalArgumentException("Invalid purgeControlFlag specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InRegionFlag) {
      if (pmr.region == null) {
        throw new IllegalArgumentException("Invalid region specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InReleaseFlag) {
      if (pmr.release == null) {
        throw new IllegalArgumentException("Invalid release specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InResolverIdFlag) {
      if (pmr.resolverId == null) {
        throw new IllegalArgumentException("Invalid resolverId specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InResponderNotificationFlag) {
      if (pmr.responderNotificationFlag == ' ') {
        throw new IllegalArgumentException("Invalid responderNotificationFlag specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if ((cf.InSeverityFlag) &&
        (pmr.severity == ' ')) {
      throw new IllegalArgumentException("Invalid severity specified for " +
        "CallMgr.updatePMR.");
    }

    if ((cf.InSeverityHWFlag) &&
        (pmr.severityHW == ' ')) {
      throw new IllegalArgumentException("Invalid severityHW specified for " +
        "CallMgr.updatePMR.");
    }

    if (cf.InSoftwareServiceBranchAndCountryFlag) {
      if (pmr.softwareServiceBranchAndCountry == null) {
        throw new IllegalArgumentException("Invalid softwareServiceBranchAndCountry specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InSoftwareServiceTerritoryFlag) {
      if (pmr.softwareServiceTerritory == null) {
        throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InSoftwareServiceTerritoryFlag) {
      if (pmr.softwareServiceTerritory == null) {
        throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InStateFlag) {
      if (pmr.state == null) {
        throw new IllegalArgumentException("Invalid state specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InStreetAddressFlag) {
      if (pmr.streetAddress == null) {
        throw new IllegalArgumentException("Invalid streetAddress specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InTerritoryNumberFlag) {
      if (pmr.territoryNumber == null) {
        throw new IllegalArgumentException("Invalid territoryNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // targetDate is not checked

    if (cf.InUsersNameFlag) {
      if (pmr.usersName == null) {
        throw new IllegalArgumentException("Invalid usersName specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InVantiveCustomerIdFlag) {
      if (pmr.customerID == null) {
        throw new IllegalArgumentException("Invalid customerID specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InVantiveEMailSelectorFlag) {
      if (pmr.emailSelector == null) {
        throw new IllegalArgumentException("Invalid emailSelector specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InZIPCodeFlag) {
      if (pmr.zipCode == null) {
        throw new IllegalArgumentException("Invalid zipCode specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // build the header
    SdiHeader sHeader = new SdiHeader();
    // Counts the seven fixed elements always written at the start of the body. Each requested flag
    // adds to this count.
    int numberOfFields = 7;

    // 256 byte header plus the data of the seven identifying elements
    int startingValue = 366;
    // if we are changing the callData record
    if (cf.UpdateCallDataFlag) {
      // These match the queue (6), center (3), PPG (2) and software/hardware flag (1) elements
      // written after all the optional fields.
      startingValue += 6 +
                      3 +
                      2 +
                      1;
      numberOfFields += 4;
    }

    // Each byte count in this sizing block must equal the length that addElement is given below
    // for the same flag. Otherwise outArray is sized differently from the bytes actually written.
    if (cf.InAdditionalResolver1Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver2Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver3Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver4Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver5Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAPARNumberFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.InAssigneeFlag) {
      startingValue += 9;
      numberOfFields++;
    }

    if (cf.InCityFlag) {
      startingValue += 10;
      numberOfFields++;
    }

    if (cf.InCommentLineFlag) {
      startingValue += 54;
      numberOfFields++;
    }

    if (cf.InComponentIDFlag) {
      startingValue += 12;
      numberOfFields++;
    }

    if (cf.InContactNameFlag) {
      startingValue += 28;
      numberOfFields++;
    }

    if (cf.InContactPhone1Flag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.InContactPhone2Flag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.InCPUSerialFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.InCPUTypeFlag) {
      startingValue += 4;
      numberOfFields++;
    }

    if (cf.InCustomerNameFlag) {
      startingValue += 28;
      numberOfFields++;
    }

    if (cf.InEmailAddressFlag) {
      startingValue += 64;
      numberOfFields++;
    }

    if (cf.InEngineeringChangeTrackingFlag) {
      startingValue += 9;
      numberOfFields++;
    }

    if (cf.InKeyword1Flag) {
      startingValue += 18;
      numberOfFields++;
    }

    if (cf.InKeyword2Flag) {
      startingValue += 9;
      numberOfFields++;
    }

    if (cf.InKeyword3Flag) {
      startingValue += 15;
      numberOfFields++;
    }

    if (cf.InFollowupInfoFlag) {
      startingValue += 12;
      numberOfFields++;
    }

    if (cf.InHardwareServiceTerritoryFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InInstalledComponentLevelFlag) {
      startingValue += 4;
      numberOfFields++;
    }

    if (cf.InInstalledSystemLevelFlag) {
      startingValue += 4;
      numberOfFields++;
    }

    if (cf.InNextCenterFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.InNextQueueFlag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.NSSAuthorizedNameFlag) {
      startingValue += 25;
      numberOfFields++;
    }

    if (cf.NSSAuthorizedPhoneNumberFlag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.NSSBidNumberFlag) {
      startingValue += 8;
      numberOfFields++;
    }

    if (cf.NSSContractFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.NSSContractHoursFlag) {
      startingValue += 24;
      numberOfFields++;
    }

    if (cf.NSSContractTypeFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.NSSCustomerClaimedContractNumberFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.NSSCustomerNumberFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.NSSCustomerProblemNumberFlag) {
      startingValue += 10;
      numberOfFields++;
    }

    if (cf.NSSMSBranchOfficeFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.NSSOrderReferenceNumberFlag) {
      startingValue += 13;
      numberOfFields++;
    }

    if (cf.NSSOriginIdFlag) {
      startingValue += 1;
      numberOfFields++;
    }

    if (cf.NSSPartNumberFlag) {
      startingValue += 8;
      numberOfFields++;
    }

    if (cf.NSSServiceContractNumberFlag) {
      startingValue += 24;
      numberOfFields++;
    }

    if (cf.NSSServiceHoursFlag) {
      startingValue += 24;
      numberOfFields++;
    }

    if (cf.NSSSpecialMessageFlag) {
      startingValue += 70;
      numberOfFields++;
    }

    if (cf.InOwnerEmployeeNumberFlag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InOwnerPhoneNumberFlag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.InOwnerTerritoryFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup1Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup2Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup3Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup4Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup5Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup6Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup7Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup8Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup9Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup10Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPrimaryFupCenterFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InPrimaryFupQueueFlag) {
      startingValue += 6;
      numberOfFields++;
    }
    if (cf.InProbSubRequestTypeFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InPurgeControlFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    if (cf.InRegionFlag) {
      startingValue += 2;
      numberOfFields++;
    }
    if (cf.InReleaseFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InResolverIdFlag) {
      startingValue += 6;
      numberOfFields++;
    }
    if (cf.InResponderNotificationFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    // Three scratch-pad lines of 72 bytes each add 216 bytes and three elements.
    if (cf.InScratchPadFlag) {
      startingValue += 3 * 72;
      numberOfFields += 3;
    }
    if (cf.InSeverityFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    if (cf.InSeverityHWFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    if (cf.InSoftwareServiceBranchAndCountryFlag) {
      startingValue += 6;
      numberOfFields++;
    }
    if (cf.InSoftwareServiceTerritoryFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InStateFlag) {
      startingValue += 4;
      numberOfFields++;
    }
    if (cf.InStreetAddressFlag) {
      startingValue += 19;
      numberOfFields++;
    }
    if (cf.InTargetDateFlag) {
      startingValue += 8;
      numberOfFields++;
    }
    if (cf.InUsersNameFlag) {
      startingValue += 22;
      numberOfFields++;
    }
    if (cf.InVantiveCustomerIdFlag) {
      startingValue += 4;
      numberOfFields++;
    }
    if (cf.InVantiveEMailSelectorFlag) {
      startingValue += 4;
      numberOfFields++;
    }
    if (cf.InZIPCodeFlag) {
      startingValue += 9;
      numberOfFields++;
    }

    // A count still at 7 means only the fixed identifying elements would be sent, so the request
    // is refused before anything is built.
    if (numberOfFields == 7) {
      throw new IllegalArgumentException("PmrMgr update - no data updates requested");
    }
    // each element takes six bytes besides its data
    int totalSize = startingValue + (6 * numberOfFields);
    byte[] outArray = new byte[totalSize];
    int offset = 0;

    // The header takes the final size and element count, so it can only be built after all the
    // sizing above. Exactly 256 bytes of it are copied.
    System.arraycopy(sHeader.getHeader(oInfo,
                                  totalSize,
                                  numberOfFields,
                                  "PMPU"),
                      0,
                      outArray,
                      offset,
                      256);

    // Each addElement call returns the offset just past the element it wrote, and the next call
    // continues from there.
    offset += 256;
    // The order of these seven fixed elements is fixed, and their lengths make up the 110 bytes
    // counted in startingValue.
    offset = addElement(outArray, offset,
            1236, 6, oInfo.getID());
    offset = addElement(outArray, offset,
            1237, 8, oInfo.getPW());
    offset = addElement(outArray, offset,
            1384, 79, "");
    offset = addElement(outArray, offset,
            4,
            5,
            pmr.pmrId.getPmrNo());
    offset = addElement(outArray, offset,
            2,
            3,
            pmr.pmrId.getBranch());
    offset = addElement(outArray, offset,
            3,
            3,
            pmr.pmrId.getCountry());
    // The six-character literal exactly fills its six-byte element.
    offset = addElement(outArray, offset, 1273, 6, "NOTMCK");

    // add all the data before we do any sending to systems
    if (cf.InAdditionalResolver1Flag) {
        offset = addElement(outArray,offset,
                          2910,
                          6,
                          pmr.additionalResolver1ID);
    }

    if (cf.InAdditionalResolver2Flag) {
        offset = addElement(outArray,offset,
                          2911,
                          6,
                          pmr.additionalResolver2ID);
    }

    if (cf.InAdditionalResolver3Flag) {
        offset = addElement(outArray,offset,
                          2912,
                          6,
                          pmr.additionalResolver3ID);
    }

    if (cf.InAdditionalResolver4Flag) {
        offset = addElement(outArray,offset,
                          2913,
                          6,
                          pmr.additionalResolver4ID);
    }

    if (cf.InAdditionalResolver5Flag) {
        offset = addElement(outArray,offset,
                          2914,
                          6,
                          pmr.additionalResolver5ID);
    }

    if (cf.InAPARNumberFlag) {
        offset = addElement(outArray,offset,
                          650,
                          7,
                          pmr.aparNumber);
    }

    if (cf.InAssigneeFlag) {
        offset = addElement(outArray,offset,
                          119,
                          9,
                          pmr.assignee);
    }

    if (cf.InCityFlag) {
        offset = addElement(outArray,offset,
                          1265,
                          10,
                          pmr.cityHex);
    }

    if (cf.InCommentLineFlag) {
        offset = addElement(outArray,offset,
                          42,
                          54,
                          pmr.commentLine);
    }

    if (cf.InComponentIDFlag) {
        offset = addElement(outArray,offset,
                          40,
                          12,
                          pmr.componentID);
    }

    if (cf.InContactNameFlag) {
        offset = addElement(outArray,offset,
                          19,
                          28,
                          pmr.contactName);
    }

    if (cf.InContactPhone1Flag) {
        offset = addElement(outArray,offset,
                          537,
                          19,
                          pmr.contactPhone1);
    }

    if (cf.InContactPhone2Flag) {
        offset = addElement(outArray,offset,
                          538,
                          19,
                          pmr.contactPhone2);
    }

    if (cf.InCPUSerialFlag) {
        offset = addElement(outArray,offset,
                          39,
                          7,
                          pmr.cpuSerial);
    }

    if (cf.InCPUTypeFlag) {
        offset = addElement(outArray,offset,
                          22,
                          4,
                          pmr.cpuType);
    }

    if (cf.InCustomerNameFlag) {
        offset = addElement(outArray,offset,
                          14,
                          28,
                          pmr.customerName);
    }

    if (cf.InEngineeringChangeTrackingFlag) {
        offset = addElement(outArray,offset,
                          619,
                          9,
                          pmr.engineeringchangeTrackingInfo);
    }

    if (cf.InEmailAddressFlag) {
        offset = addElement(outArray, offset,
            2497,
            64,
            pmr.emailAddress);
    }

   if (cf.InFollowupInfoFlag) {
        String temp = null;
        // a five character value gets the default prefix
        if (pmr.followupInfo.length() == 5) {
            // "AANNNN/" is seven characters, so a five-character value grows to exactly 12, the
            // element length. Any other length is passed unchanged.
            temp = "AANNNN/" + pmr.followupInfo;
        }
        else {
            temp = pmr.followupInfo;
        }
        offset = addElement(outArray,offset,
                          652,
                          12,
                          temp);
    }

    if (cf.InHardwareServiceTerritoryFlag) {
        offset = addElement(outArray,offset,
                          542,
                          3,
                          pmr.hardwareServiceTerritory);
    }

   if (cf.InInstalledComponentLevelFlag) {
        offset = addElement(outArray,offset,
                          261,
                          4,
                          pmr.componentInstalledLevel);
    }

    if (cf.InInstalledSystemLevelFlag) {
        offset = addElement(outArray,offset,
                          260,
                          4,
                          pmr.systemInstalledLevel);
    }

    if (cf.InKeyword1Flag) {
        offset = addElement(outArray,offset,
                          262,
                          18,
                          pmr.keyword1);
    }

    if (cf.InKeyword2Flag) {
        offset = addElement(outArray,offset,
                          668,
                          9,
                          pmr.keyword2);
    }

    if (cf.InKeyword3Flag) {
        offset = addElement(outArray,offset,
                          2424,
                          15,
                          pmr.keyword3);
    }

    if (cf.InNextCenterFlag) {
        offset = addElement(outArray,offset,
                          693,
                          3,
                          pmr.nextCenter);
    }

    if (cf.InNextQueueFlag) {
        offset = addElement(outArray,offset,
                          692,
                          6,
                          pmr.nextQueue);
    }

    if (cf.NSSAuthorizedNameFlag) {
        offset = addElement(outArray,offset,
                          2169,
                          25,
                          pmr.authorizedName);
    }

    if (cf.NSSAuthorizedPhoneNumberFlag) {
        offset = addElement(outArray,offset,
                          2170,
                          19,
                          pmr.authorizedPhoneNumber);
    }

    if (cf.NSSBidNumberFlag) {
        offset = addElement(outArray,offset,
                          2161,
                          8,
                          pmr.bidNumber);
    }

    if (cf.NSSContractFlag) {
        offset = addElement(outArray,offset,
                          2160,
                          7,
                          pmr.nssContract);
    }

    if (cf.NSSContractHoursFlag) {
        offset = addElement(outArray,offset,
                          2167,
                          24,
                          pmr.nssContractHours);
    }

    if (cf.NSSContractTypeFlag) {
        offset = addElement(outArray,offset,
                          2164,
                          3,
                          pmr.nssContractType);
    }

    if (cf.NSSCustomerClaimedContractNumberFlag) {
        offset = addElement(outArray,offset,
                          2163,
                          7,
                          pmr.customerClaimedContractNumber);
    }

    if (cf.NSSCustomerNumberFlag) {
        offset = addElement(outArray,offset,
                          2171,
                          7,
                          pmr.customerNumber);
    }

    if (cf.NSSCustomerProblemNumberFlag) {
        offset = addElement(outArray,offset,
                          2166,
                          10,
                          pmr.customerProblemNumber);
    }

    if (cf.NSSMSBranchOfficeFlag) {
        offset = addElement(outArray,offset,
                          2156,
                          3,
                          pmr.nssMsBranchOffice);
    }

    if (cf.NSSOrderReferenceNumberFlag) {
        offset = addElement(outArray,offset,
                          2211,
                          13,
                          pmr.nssOrderReferenceNumber);
    }

    if (cf.NSSOriginIdFlag) {
        offset = addElement(outArray,offset,
                          2165,
                          1,
                          pmr.originId);
    }

    if (cf.NSSPartNumberFlag) {
        offset = addElement(outArray,offset,
                          2157,
                          8,
                          pmr.partNumber);
    }

    if (cf.NSSServiceContractNumberFlag) {
        offset = addElement(outArray,offset,
                          2162,
                          24,
                          pmr.serviceContractNumber);
    }

    if (cf.NSSServiceHoursFlag) {
        offset = addElement(outArray,offset,
                          2168,
                          24,
                          pmr.serviceHours);
    }

    if (cf.NSSSpecialMessageFlag) {
        offset = addElement(outArray,offset,
                          2159,
                          70,
                          pmr.specialMessage);
    }

    if (cf.InOwnerEmployeeNumberFlag) {
        offset = addElement(outArray,offset,
                          135,
                          6,
                          pmr.ownerEmployeeNumber);
    }

    if (cf.InOwnerPhoneNumberFlag) {
        offset = addElement(outArray,offset,
                          134,
                          19,
                          pmr.ownerPhoneNumber);
    }

    if (cf.InOwnerTerritoryFlag) {
        offset = addElement(outArray,offset,
                          136,
                          3,
                          pmr.ownerTerritory);
    }

    if (cf.InPersonalizedFup1Flag) {
        // The six parts are joined in this order into one 66-byte element.
        offset = addElement(outArray,offset,
                          1661,
                          66,
                          pmr.personalizedFup1.getUserId() +
                          pmr.personalizedFup1.getMonth() +
                          pmr.personalizedFup1.getDayOfMonth() +
                          pmr.personalizedFup1.getQueue() +
                          pmr.personalizedFup1.getCenter() +
                          pmr.personalizedFup1.getComments());
    }

    if (cf.InPersonalizedFup2Flag) {
        offset = addElement(outArray,offset,
                          1662,
                          66,
                          pmr.personalizedFup2.getUserId() +
                          pmr.personalizedFup2.getMonth() +
                          pmr.personalizedFup2.getDayOfMonth() +
                          pmr.personalizedFup2.getQueue() +
                          pmr.personalizedFup2.getCenter() +
                          pmr.personalizedFup2.getComments());
    }

    if (cf.InPersonalizedFup3Flag) {
        offset = addElement(outArray,offset,
                          1663,
                          66,
                          pmr.personalizedFup3.getUserId() +
                          pmr.personalizedFup3.getMonth() +
                          pmr.personalizedFup3.getDayOfMonth() +
                          pmr.personalizedFup3.getQueue() +
                          pmr.personalizedFup3.getCenter() +
                          pmr.personalizedFup3.getComments());
    }

    if (cf.InPersonalizedFup4Flag) {
        offset = addElement(outArray,offset,
                          1664,
                          66,
                          pmr.personalizedFup4.getUserId() +
                          pmr.personalizedFup4.getMonth() +
                          pmr.personalizedFup4.getDayOfMonth() +
                          pmr.personalizedFup4.getQueue() +
                          pmr.personalizedFup4.getCenter() +
                          pmr.personalizedFup4.getComments());
    }

    if (cf.InPersonalizedFup5Flag) {
        offset = addElement(outArray,offset,
                          1665,
                          66,
                          pmr.personalizedFup5.getUserId() +
                          pmr.personalizedFup5.getMonth() +
                          pmr.personalizedFup5.getDayOfMonth() +
                          pmr.personalizedFup5.getQueue() +
                          pmr.personalizedFup5.getCenter() +
                          pmr.personalizedFup5.getComments());
    }

    if (cf.InPersonalizedFup6Flag) {
        offset = addElement(outArray,offset,
                          1666,
                          66,
                          pmr.personalizedFup6.getUserId() +
                          pmr.personalizedFup6.getMonth() +
                          pmr.personalizedFup6.getDayOfMonth() +
                          pmr.personalizedFup6.getQueue() +
                          pmr.personalizedFup6.getCenter() +
                          pmr.personalizedFup6.getComments());
    }

    if (cf.InPersonalizedFup7Flag) {
        offset = addElement(outArray,offset,
                          1667,
                          66,
                          pmr.personalizedFup7.getUserId() +
                          pmr.personalizedFup7.getMonth() +
                          pmr.personalizedFup7.getDayOfMonth() +
                          pmr.personalizedFup7.getQueue() +
                          pmr.personalizedFup7.getCenter() +
                          pmr.personalizedFup7.getComments());
    }

    if (cf.InPersonalizedFup8Flag) {
        offset = addElement(outArray,offset,
                          1668,
                          66,
                          pmr.personalizedFup8.getUserId() +
                          pmr.personalizedFup8.getMonth() +
                          pmr.personalizedFup8.getDayOfMonth() +
                          pmr.personalizedFup8.getQueue() +
                          pmr.personalizedFup8.getCenter() +
                          pmr.personalizedFup8.getComments());
    }

    if (cf.InPersonalizedFup9Flag) {
        offset = addElement(outArray,offset,
                          1669,
                          66,
                          pmr.personalizedFup9.getUserId() +
                          pmr.personalizedFup9.getMonth() +
                          pmr.personalizedFup9.getDayOfMonth() +
                          pmr.personalizedFup9.getQueue() +
                          pmr.personalizedFup9.getCenter() +
                          pmr.personalizedFup9.getComments());
    }

    if (cf.InPersonalizedFup10Flag) {
        offset = addElement(outArray,offset,
                          1670,
                          66,
                          pmr.personalizedFup10.getUserId() +
                          pmr.personalizedFup10.getMonth() +
                          pmr.personalizedFup10.getDayOfMonth() +
                          pmr.personalizedFup10.getQueue() +
                          pmr.personalizedFup10.getCenter() +
                          pmr.personalizedFup10.getComments());
    }

    if (cf.InPrimaryFupCenterFlag) {
        offset = addElement(outArray,offset,
                          1660,
                          3,
                          pmr.primaryFupCenter);
    }

    if (cf.InPrimaryFupQueueFlag) {
        offset = addElement(outArray,offset,
                          1659,
                          6,
                          pmr.primaryFupQueue);
    }

    if (cf.InProbSubRequestTypeFlag) {
        offset = addElement(outArray,offset,
                          2419,
                          3,
                          pmr.probSubRequestType);
    }

    if (cf.InPurgeControlFlag) {
        // The char is wrapped in a one-character String because addElement takes text. The same is
        // done for the responder, severity and hardware severity flags.
        String temp = "" + pmr.purgeControlFlag;
        offset = addElement(outArray,offset,
                          708,
                          1,
                          temp);
    }

    if (cf.InRegionFlag) {
        offset = addElement(outArray,offset,
                          621,
                          2,
                          pmr.region);
    }

    if (cf.InReleaseFlag) {
        offset = addElement(outArray,offset,
                          258,
                          3,
                          pmr.release);
    }

    if (cf.InResolverIdFlag) {
        offset = addElement(outArray,offset,
                          2509,
                          6,
                          pmr.resolverId);
    }

    if (cf.InResponderNotificationFlag) {
        String temp = "" + pmr.responderNotificationFlag;
        offset = addElement(outArray,offset,
                          108,
                          1,
                          temp);
    }

    if (cf.InScratchPadFlag) {
        // A null or empty line becomes one blank before it is written. This changes the caller's
        // scratchPad object, not a copy.
        if (pmr.scratchPad.line1 == null || pmr.scratchPad.line1.length() == 0) {
                pmr.scratchPad.line1 = new String(" ");
        }
        offset = addElement(outArray,offset,
                          1239,
                          72,
                          pmr.scratchPad.line1);
    }

    // All three scratch-pad lines are always written together, matching the three elements counted
    // in sizing.
    if (cf.InScratchPadFlag) {
        if (pmr.scratchPad.line2 == null || pmr.scratchPad.line2.length() == 0) {
                pmr.scratchPad.line2 = new String(" ");
        }
        offset = addElement(outArray,offset,
                          1240,
                          72,
                          pmr.scratchPad.line2);
    }

    if (cf.InScratchPadFlag) {
        if (pmr.scratchPad.line3 == null || pmr.scratchPad.line3.length() == 0) {
                pmr.scratchPad.line3 = new String(" ");
        }
        offset = addElement(outArray,offset,
                          1241,
                          72,
                          pmr.scratchPad.line3);
    }

    if (cf.InSeverityFlag) {
        String temp = "" + pmr.severity;
        offset = addElement(outArray,offset,
                          657,
                          1,
                          temp);
    }

    if (cf.InSeverityHWFlag) {
        String temp = "" + pmr.severityHW;
        offset = addElement(outArray,offset,
                          677,
                          1,
                          temp);
    }

    if (cf.InSoftwareServiceBranchAndCountryFlag) {
        offset = addElement(outArray,offset,
                          273,
                          6,
                          pmr.softwareServiceBranchAndCountry);
    }

    if (cf.InSoftwareServiceTerritoryFlag) {
        offset = addElement(outArray,offset,
                          274,
                          3,
                          pmr.softwareServiceTerritory);
    }

    if (cf.InStateFlag) {
        offset = addElement(outArray,offset,
                          1267,
                          4,
                          pmr.state);
    }

    if (cf.InStreetAddressFlag) {
        offset = addElement(outArray,offset,
                          1263,
                          19,
                          pmr.streetAddress);
    }

    if (cf.InTargetDateFlag) {
        offset = addElement(outArray,offset,
                          618,
                          8,
                          pmr.targetDate);
    }

    if (cf.InUsersNameFlag) {
        offset = addElement(outArray,offset,
                          713,
                          22,
                          pmr.usersName);
    }

    if (cf.InVantiveCustomerIdFlag) {
        offset = addElement(outArray,offset,
                          2209,
                          4,
                          pmr.customerID);
    }

    if (cf.InVantiveEMailSelectorFlag) {
        offset = addElement(outArray,offset,
                          2210,
                          4,
                          pmr.emailSelector);
    }

    if (cf.InZIPCodeFlag) {
        offset = addElement(outArray,offset,
                          1268,
                          9,
                          pmr.zipCode);
    }

// Now add the "callData"
    if (cf.UpdateCallDataFlag) {

      // Call data goes after every optional field. Writing order differs from sizing order, but
      // only the totals must agree.
      offset = addElement(outArray,offset,
                          27,
                          6,
                          pmr.callId.getQueue());
      offset = addElement(outArray,offset,
                          41,
                          3,
                          pmr.callId.getCenter());
      offset = addElement(outArray,offset,
                          550,
                          2,
                          pmr.callId.getPPG());
      // One byte, H or S, is the single byte counted for this in the call-data sizing.
      boolean isHWCall =
              SoftHard.isHardware(pmr.pmrId.getSwHd());
      String isHwFlag = "S";
      if (isHWCall) {
        isHwFlag = "H";
      }
      offset = addElement(outArray,offset,
                          1135,
                          1,
                          isHwFlag);

    }
    // end of add all the data before we do any sending to systems


    // send the request
    int timeOut = oInfo.getSocketTimeout();

    // Stays 0 until it is read back from oInfo after the call.
    int returnCode = 0;

    byte[] inArray = null;

    // Both values are read from oInfo again on every call, replacing whatever the fields held
    // before.
    mySignon = oInfo.getID();
    myPassword = oInfo.getPW();
    // pad the password so it fills eight bytes
    myPassword = myPassword + "       ";
    // The sign-on ID is fitted to six bytes, then converted to EBCDIC.
    signonArray = ByteHelper.StringToBytes(mySignon ,6);
    signonArray = AsciiToEbcdic.asc2ebc( signonArray);
    // After the seven-space padding, even a one-character password reaches eight characters before
    // it is fitted to eight bytes.
    passwordArray = ByteHelper.StringToBytes(myPassword ,8);
    byte signan;
    // each password byte is converted to EBCDIC and shifted down by 63
    for (int s = 0; s <8; s++) {
        passwordArray[s] = AsciiToEbcdic.asc2ebc(passwordArray[s]);
        signan = ByteHelper.ByteFromIntLow( (ByteHelper.IntFromByte(passwordArray[s])) - 63);
        passwordArray[s] =signan ;
    }
    // The five-argument makeTheCall is used only when the IP name is off and IPSource is nonzero.
    // Every other case passes false to the six-argument form.
    if (!oInfo.getUseIPName() ){
        if (oInfo.getIPSource() != 0) {
         inArray = makeTheCall(oInfo.getNode(), outArray,sHeader , timeOut, oInfo);
        }
        else {
         inArray = makeTheCall(oInfo.getNode(), outArray,sHeader , timeOut, oInfo,false);
        }
    }else{
     inArray = makeTheCall(oInfo.getNode(), outArray,sHeader , timeOut, oInfo,false);
    }

  // The result is judged by the return code stored in oInfo during the call, not by the contents
  // of inArray.
  returnCode = oInfo.getReturnCode();

    // Any nonzero code always ends in a RETAINSDIException, and nothing after this block runs.
    if (returnCode != 0) {
      returnErrorMessage = oInfo.getReturnErrorMessage();
      fromBrowser = oInfo.getReqFromBrowser();
      if (returnErrorMessage) {
        // Only the first returned entry's message is used. An empty result or blank text gives a
        // "not returned" error instead.
        CallData[]  tempArray = getErrorMessage(inArray);
        if (tempArray.length > 0) {
          String errMsg = tempArray[0].errorMessage.trim();
          if ((errMsg == null) ||
              (errMsg.length() == 0)) {
            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
              ") from CallMgr.updatePmr PMCU",
              "updatePmr 1",
              "Error Message Not Returned 1",
              oInfo.getNodeName());
          }
          // Browser requests get the message text without the numeric code. Other callers get
          // both.
          if (fromBrowser) {
            throw new RETAINSDIException(returnCode, "Message " +
              errMsg +
              " from CallMgr.updatePmr PMCU",
              "updatePmr 1",
              "Error Message Returned 1",
              oInfo.getNodeName());
          }
          else {
            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
              ") - Error message - (" + errMsg + ") from CallMgr.updatePmr PMCU",
              "updatePmr 1",
              "Error Message Returned 2",
              oInfo.getNodeName());
          }
        }
        else {
          throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
            ") from CallMgr.updatePmr PMCU",
            "updatePmr 1",
            "Error Message Not Returned 2",
            oInfo.getNodeName());
        }
      } // end if returnErrorMessage
      else {
        // When error messages were not requested, the reply is not parsed, and only the code is
        // reported.
        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
          ") from CallMgr.updatePmr PMCU",
          "updatePmr 2",
          "Error Message Not Requested",
          oInfo.getNodeName());
      }
    }     // end if returnCode not 0

    // Reached only with return code 0; the reply is still scanned for an error.
    checkForError(inArray);

}   // end of updatePMR

  /*
   * Builds the element-number lists sent with call transactions and turns the host's
   * element-structured replies into CallData records.
   */
  /**
   * Fills the group data with the elements returned by a call create.
   * @param hostReturnData  The byte array we are writing the group data to.
   * @param offset  The offset of the group data.
   * @return byte[] the group data.
   *
   */
  private final byte[] getCreateReturnElementFlags(byte[] hostReturnData, int offset) {
    // Each call appends one element number, and the numbers appear in the group data in the order
    // of these calls. groupDataSize carries the running length from one call to the next.
    int groupDataSize = 0;
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,930);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,4);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,2);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,3);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,27);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,41);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,550);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,132);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,2221);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,646);

    // The array is filled in place and returned as given; the final length is not passed back to
    // the caller.
    return hostReturnData;
  }
  /**
   * Fills the group data with the elements returned by a secondary call create.
   * @param hostReturnData  The byte array we are writing the group data to.
   * @param offset  The offset of the group data.
   * @return byte[] the group data.
   *
   */
  private final byte[] getCreateSecondaryReturnElementFlags(byte[] hostReturnData, int offset) {

    // This is the same list as the primary create, minus 930 at the front and 132, 2221 and 646 at
    // the end.
    int groupDataSize = 0;
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,4);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,2);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,3);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,27);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,41);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,550);

    return hostReturnData;
  }

  /**
   * Used to BrowseGroups to fill the group data.
   * @param ba  The byte array we are writing the group data to.
   * @param flags  The flags.
   * @return byte[] the group data.
   *
   */
  private final byte[] fillBrowseGroupData(byte[] ba, CallFlags flags, int offset, byte dataStart) {
    // Only flags that are set add an element number. The numbers follow the order of these checks,
    // not numeric order. With no flag set nothing is written and ba comes back unchanged.
    int fillLen = 0;
    if (flags.AliasCompIdFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 551);}    
    if (flags.APARNumberFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 650);}
    if (flags.AssigneeFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 119);}
    if (flags.CallDispatchTimeHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 576);}    
    if (flags.BranchFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2);}
    if (flags.CallRequeueDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 570);}
    if (flags.CallControlFlagFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 543);}
    if (flags.CallEnterDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 553);}
    if (flags.CallPOCFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 132);}
    if (flags.CallQueueStatusFlagFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 544);}
    if (flags.CallRecordSymbolFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 707);}
    if (flags.CategoryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 259);}
    if (flags.CenterFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 41);}
    if (flags.CountryFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 3);}
    if (flags.CreatorSerialFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 293);}
    if (flags.CustomerNoFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 11);}
    if (flags.CustomerNameFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 14);}
    if (flags.ContactNameFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 19);}
    if (flags.CommentLineFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 42);}
    if (flags.ContactPhone1Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 537);}
    if (flags.ContactPhone2Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 538);}
    if (flags.CPUSerialFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 39);}
    if (flags.CreatorResponderSerialFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 87);}
    if (flags.CriticalSituationFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 284);}
    if (flags.CStatusFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1633);}
    if (flags.ISOCountryFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2208);}
    if (flags.Keyword1Flag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 262);}
    if (flags.Keyword2Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 668);}
    if (flags.Keyword3Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2424);}
    if (flags.LastRequeueCodeFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 574);}
    if (flags.LogCommentsFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 577);}
    if (flags.NextDispatchDateFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 556);}
    if (flags.NLSAbstractFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 128);}
    if (flags.NLSContactNameFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 102);}
    if (flags.NLSCustomerNameFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 101);}
    if (flags.PmrNoFlag                  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 4);}
    if (flags.PPGFlag             ) {fillLen = addElementToGroupData(ba, offset, fillLen, 550);}
    if (flags.PreassignedEmployeeNumberFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 526);}
    if (flags.PreviousCenterFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 275);}
    if (flags.PreviousQueueFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 276);}
    if (flags.PrimarySecondaryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 561);}
    if (flags.ProbServiceRequestIdFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2221);}
    if (flags.ProblemStatusFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 610);}
    if (flags.QueueFlag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 27);}
    if (flags.QueueLevelFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 54);}
    if (flags.ReleaseFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 258);}
    if (flags.RoutingIdFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 77);}
    if (flags.SerialDispatchedFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 525);}

    if (flags.SerialLastRequeueFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 306);}
    if (flags.ServiceCodeFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1092);}
    if (flags.SeverityFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 657);}
    if (flags.SoftwareHardwareFlagFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1135);}
    if (flags.SoftwareServiceTerritoryFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 274);}

    if (flags.TimeBeforeContactFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 563);}
    if (flags.TimePutOnQueueFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1638);}

    if (flags.TimePutOnQueueHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 606);}
    return ba;
  }
  /**
   * This is the search counterpart of fillBrowseGroupData. A flag maps to the same element number
   * in both methods, for example PmrNoFlag to 4. Only search offers the resolver, device,
   * component, CPU type, owner, priority and caller time zone elements. Only browse offers queue
   * level, routing id, previous center and previous queue, among others.
   */
  private final byte[] fillSearchGroupData(byte[] ba, CallFlags flags, int offset, byte dataStart) {
    int fillLen = 0;

    // The five additional resolvers take consecutive numbers 2910 to 2914 and, when set, are
    // written ahead of every other element.
    if (flags.AdditionalResolver1Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2910);}    
    if (flags.AdditionalResolver2Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2911);}    
    if (flags.AdditionalResolver3Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2912);}    
    if (flags.AdditionalResolver4Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2913);}
    if (flags.AdditionalResolver5Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2914);}

    if (flags.AliasCompIdFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 551);}
    if (flags.AssigneeFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 119);}
    if (flags.BranchFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2);}
    if (flags.CallRequeueDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 570);}
    if (flags.CallControlFlagFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 543);}
    if (flags.CallDispatchTimeHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 576);}
    if (flags.CallEnterDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 553);}
    if (flags.CallerTimeZoneCorrectionFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 1636);}
    if (flags.CallPOCFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 132);}
    if (flags.CategoryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 259);}
    if (flags.CenterFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 41);}
    if (flags.CommentLineFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 42);}
    if (flags.ComponentIDFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 40);}
    if (flags.ContactNameFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 19);}
    if (flags.ContactPhone1Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 537);}
    if (flags.ContactPhone2Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 538);}
    if (flags.CountryFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 3);}
    if (flags.CPUTypeFlag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 22);}
    if (flags.CPUSerialFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 39);}
    if (flags.CreatorResponderSerialFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 87);}
    if (flags.CreatorSerialFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 293);}
    if (flags.CriticalSituationFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 284);}
    if (flags.CStatusFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1633);}
    if (flags.CustomerNoFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 11);}
    if (flags.CustomerNameFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 14);}
    if (flags.DeviceModelFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 616);}
    if (flags.DeviceTypeFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 615);}
    if (flags.DeviceSerialFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 617);}
    if (flags.ISOCountryFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2208);}
    if (flags.Keyword1Flag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 262);}
    if (flags.Keyword2Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 668);}
    if (flags.Keyword3Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2424);}
    if (flags.LastRequeueCodeFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 574);}
    if (flags.LogCommentsFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 577);}
    if (flags.NextDispatchDateFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 556);}
    if (flags.NLSAbstractFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 128);}
    if (flags.NLSContactNameFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 102);}
    if (flags.NLSCustomerNameFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 101);}
    if (flags.OwnerEmployeeNumberFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 135);}
    if (flags.PmrNoFlag                  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 4);}
    if (flags.PreassignedEmployeeNumberFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 526);}
    if (flags.PrimarySecondaryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 561);}
    if (flags.PriorityFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 23);}
    if (flags.ProbServiceRequestIdFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2221);}
    if (flags.ProblemStatusFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 610);}
    if (flags.PPGFlag             ) {fillLen = addElementToGroupData(ba, offset, fillLen, 550);}
    if (flags.QueueFlag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 27);}
    if (flags.ReleaseFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 258);}
    if (flags.ResolverIdFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2509);}
    if (flags.SerialLastRequeueFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 306);}
    if (flags.SerialDispatchedFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 525);}
    if (flags.SeverityFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 657);}
    if (flags.SoftwareHardwareFlagFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1135);}
    if (flags.TimeBeforeContactFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 563);}
    if (flags.TimePutOnQueueFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1638);}

    if (flags.TimePutOnQueueHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 606);}
    return ba;
  }

  /**
   * Converts returned host data into an array of CallData objects.
   * @param hostReturnData  The data returned from the host.
   * @param flags  The flags of the request.
   *
   * @return CallData[] list of call records.
   *
   */
  private final CallData[] parseGroupData(byte[] hostReturnData, CallFlags flags)
                             throws UnsupportedEncodingException, RETAINSDIException {
    // the element count is 8 EBCDIC digits at offset 40; the elements start at offset 256

    int flagIndex = 256;
    int elementType;
    int elementSize;

    sNumberOfElements     = new String(AsciiToEbcdic.ebc2asc(hostReturnData, 40, 8));
    // A count that is not all digits makes parseInt throw NumberFormatException, which is not
    // caught here. Both values are stored in fields, so they hold whatever the last parsed reply
    // contained.
    numberOfElements      = Integer.parseInt(sNumberOfElements);
    Vector vCallData = new Vector();
    try {
      for (int i = 0; i < numberOfElements; i++) {
        // Each element header holds its total size in bytes 0-1 and its type in bytes 2-3. The
        // size counts the header itself, so adding it to flagIndex lands on the next element.
        elementType = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex+2], hostReturnData[flagIndex+3]);
        elementSize = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex], hostReturnData[flagIndex+1]);
        // A type 32 element carries one call record after a 6-byte header. Example: an element at
        // 256 whose size reads 100 gives a record starting at 262 that is 94 bytes long, and the
        // next element starts at 356.
        if (elementType == 32) {
          vCallData.addElement(buildCallData(hostReturnData, flagIndex + 6, elementSize - 6));
        }
        // Elements of any other type are stepped over without being parsed, but they still count
        // toward numberOfElements.
        flagIndex += elementSize;
      }
    } catch (NoHitsException nhe) {}

    // The array has one entry per record built, in reply order. It is empty, not null, when no
    // record was found.
    CallData[] cd = new CallData[vCallData.size()];
    vCallData.copyInto(cd);
    return cd;
  }
  
  /**
   * Walks the reply the same way as parseGroupData, but also turns type 1384 elements into
   * records.
   */
  private final CallData[] parseListGroupData(byte[] hostReturnData, CallFlags flags)
                             throws UnsupportedEncodingException, RETAINSDIException {
    // the element count is 8 EBCDIC digits at offset 40; the elements start at offset 256

    int flagIndex = 256;
    int elementType;
    int elementSize;

    sNumberOfElements     = new String(AsciiToEbcdic.ebc2asc(hostReturnData, 40, 8));
    numberOfElements      = Integer.parseInt(sNumberOfElements);
    Vector vCallData = new Vector();
    try {
      for (int i = 0; i < numberOfElements; i++) {
        elementType = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex+2], hostReturnData[flagIndex+3]);
        elementSize = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex], hostReturnData[flagIndex+1]);
        if (elementType == 32) {
          vCallData.addElement(buildCallData(hostReturnData, flagIndex + 6, elementSize - 6));
        }
        // Unlike type 32, a type 1384 element is passed whole, header included, starting at
        // flagIndex with its full size.
        if (elementType == 1384) {
          vCallData.addElement(buildCallData(hostReturnData, flagIndex, elementSize));
        }
        flagIndex += elementSize;
      }
    } catch (NoHitsException nhe) {}

    CallData[] cd = new CallData[vCallData.size()];
    vCallData.copyInto(cd);
    return cd;
  }

	// ----------------------------------------------------------------
	// PRIVATE:  buildCallData
	// Walks the tagged records of callBuf, starting at offset, and fills
	// a CallData object with the values each tag describes.
	// ----------------------------------------------------------------
	private final CallData buildCallData( byte[] callBuf, int offset, int callSize )
	   throws NoHitsException, UnsupportedEncodingException, RETAINSDIException {

		int i=0;
		int dtag=0, dsize=0;
		int cni=0, cni2=0;

	 // get ready to build the return object

		CallData cData = new CallData();

		Calendar rdCal = new GregorianCalendar();

		do  {
			if (offset+i+4 > callBuf.length) {
				break;
			}
			dtag = ByteHelper.IntFromBytes( callBuf[offset+i+2], callBuf[offset+i+3] );
			dsize = ByteHelper.IntFromBytes( callBuf[offset+i], callBuf[offset+i+1] );
			if (dsize<4 || offset+i+dsize > callBuf.length) {
				break;
			}
			switch (dtag) {

				case 2:	   // branch
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					cData.pmrId.setBranch( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 3:	   // country
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					cData.pmrId.setCountry( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					String country = CountryHelper.getCountry( cData.pmrId.getCountry() );
					if (country!=null) {
						cData.pmrId.setCountryFull( cData.pmrId.getCountry() + " - " + country );
					}
					break;

				case 4:	   // sdiTcCallPmrNo
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					cData.pmrId.setPmrNo( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 11:	   // customer number
					cData.customerNo = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 14:	   // customer name
					cData.customerName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 19:		// sdiTcCallContactName
					cData.contactName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 22:	    // sdiTcCallCpuModel
					cData.cpuType = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 23:		// sdiTcCallPriority
					cData.priority = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 27:		// sdiTcCallQueue
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.queue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					cData.callId.queue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 39:		// sdiTcCallCpuSerialNo
					cData.cpuSerial = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 40:		// sdiTcCallComponentID
					cData.componentID = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 41:		// sdiTcCallCenter
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.center = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					cData.callId.center = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 42:		// sdiTcCallCommentLine
					byte[] partArray=null;
					partArray = new byte[(dsize-4)];

					for (cni=0;cni<(dsize-4);cni++) {
						partArray[cni] = callBuf[(offset+i+4+cni)];
					}
					cData.commentLine = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 63:		// sdiTcCallSearch - SEARCH-FIELD
					// blank or N means no hits, E means a bad queue/center
					char did = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					if (did==' '||did=='N') {
						throw new NoHitsException();
					} else if (did=='E') {
						throw new RETAINSDIException( -1, "Invalid Queue/Center - be sure you have correctly specified Hardware/Software", "-1", "-1" );
					}
					// any other value falls through to the 1190 handling

				case 1190:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP1 = ByteHelper.IntFromBytes( callBuf[offset+i+6], callBuf[(offset+i+4)+1] );
					break;

				case 101:	   // sdiTcCallNlsCustomerName
					byte[] cbArray=null;
					String ccsidStr="", scTemp="";

					cbArray = new byte[(dsize-4)];
					cData.nlsCustomerNameHex = new byte[(dsize-4)];
					cData.nlsCustomerNameCCSID = new byte[2];
					cData.nlsCustomerNameCCSID[0] = callBuf[offset+i+4];
					cData.nlsCustomerNameCCSID[1] = callBuf[(offset+i+4)+1];
					int num = ByteHelper.IntFromBytes( cData.nlsCustomerNameCCSID[0], cData.nlsCustomerNameCCSID[1] );
					switch (num) {
						case 0:
						case 37:
							ccsidStr = "Cp037";
							break;
						case 8229: ccsidStr = "Cp037";
							break;
						case 16448: ccsidStr = "Cp037";
							break;
						case 500: ccsidStr = "Cp500";
							break;
						case 41460: ccsidStr = "Cp500";
							break;
						case 45556: ccsidStr = "Cp500";
							break;
						case 5031: ccsidStr = "Cp935";
							break;
						case 5033: ccsidStr = "Cp937";
							break;    // zh-tw
						case 5035: ccsidStr = "Cp939";
							break;    // ja
						default:
							scTemp = "Cp0";
							if (num<100) {
								ccsidStr = scTemp + Integer.toString( num );
							} else {
								ccsidStr = "Cp" + Integer.toString( num );
							}
							break;
					}
					for (cni=2; cni<(dsize-2); cni++) {
						cData.nlsCustomerNameHex[cni-2] = callBuf[offset+i+4+cni];
					}
					if ((num==0 ||  num==37 ||  num==500 || num==16448) )  {
						cData.nlsCustomerName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4 + 2, dsize-4 ) );
					}

					for (cni=2; cni<(dsize-2); cni++) {
						cbArray[cni-2] = callBuf[offset+i+4+cni];
					}
					StringBuffer scBuf = new StringBuffer( new String( cbArray, ccsidStr ) );
					for (cni=0; cni<scBuf.length(); cni++) {
						if (scBuf.charAt( cni )=='\u0000') {
							scBuf.setCharAt( cni, ' ' );
						}
					}
					cData.customerNameNLS = scBuf.toString();
					break;

				case 102:	   // sdiTcCallNlsContactName
					byte[] cbArray2=null;
					String ccsidStr2="", scTemp2="";

					cbArray2 = new byte[(dsize-4)];
					cData.nlsContactNameHex = new byte[(dsize-4)];
					cData.nlsContactNameCCSID = new byte[2];
					cData.nlsContactNameCCSID[0] = callBuf[offset+i+4];
					cData.nlsContactNameCCSID[1] = callBuf[(offset+i+4)+1];
					int num2 = ByteHelper.IntFromBytes( cData.nlsContactNameCCSID[0], cData.nlsContactNameCCSID[1] );

					for (cni2=2; cni2<(dsize-2); cni2++) {
						cData.nlsContactNameHex[cni2-2] = callBuf[offset+i+4+cni2];
					}
					switch (num2) {
						case 0:
						case 37:
							ccsidStr2 = "Cp037";
							break;
						case 8229: ccsidStr2 = "Cp037";
							break;
						case 16448: ccsidStr2 = "Cp037";
							break;
						case 500: ccsidStr2 = "Cp500";
							break;
						case 41460: ccsidStr2 = "Cp500";
							break;
						case 45556: ccsidStr2 = "Cp500";
							break;
						case 5031: ccsidStr2 = "Cp935";
							break;
						case 5033: ccsidStr2 = "Cp937";
							break;    // zh-tw
						case 5035: ccsidStr2 = "Cp939";
							break;    // ja
						default:
							scTemp2 = "Cp0";
							if (num2<100) {
								ccsidStr2 = scTemp2 + Integer.toString( num2 );
							} else {
								ccsidStr2 = "Cp" + Integer.toString( num2 );
							}
							break;
					}
					if ((num2==0 ||  num2==37 ||  num2==500 || num2==16448) )  {
						cData.nlsContactName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4 + 2, dsize-4 ) );
					}

					for (cni2=2; cni2<(dsize-4); cni2++) {
						cbArray2[cni2-2] = callBuf[offset+i+4+cni2];
					}
					StringBuffer scBuf2 = new StringBuffer( new String( cbArray2, ccsidStr2 ) );
					for (cni2=0; cni2<scBuf2.length(); cni2++) {
						if (scBuf2.charAt( cni2 )=='\u0000') {
							scBuf2.setCharAt( cni2, ' ' );
						}
					}
					cData.contactNameNLS = scBuf2.toString();
					break;

				case 119:		// sdiTcCallAssignee
					cData.assignee = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 132:		// sdiTcCallPOC
					cData.callPOC = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 128:	   // sdiTcCallNlsAbstract
					byte[] cbArray128=null;
					String ccsidStr128="", scTemp128="";

					cbArray128 = new byte[(dsize-4)];
					cData.nlsAbstractHex = new byte[(dsize-4)];
					cData.nlsAbstractCCSID = new byte[2];
					cData.nlsAbstractCCSID[0] = callBuf[offset+i+4];
					cData.nlsAbstractCCSID[1] = callBuf[(offset+i+4)+1];
					int num128 = ByteHelper.IntFromBytes( cData.nlsAbstractCCSID[0], cData.nlsAbstractCCSID[1] );
					for (cni=2; cni<(dsize-2); cni++) {
						cData.nlsAbstractHex[cni-2] = callBuf[offset+i+4+cni];
					}
					switch (num128) {
						case 0:
						case 37:
							ccsidStr128 = "Cp037";
							break;
						case 8229: ccsidStr128 = "Cp037";
							break;
						case 16448: ccsidStr128 = "Cp037";
							break;
						case 500: ccsidStr128 = "Cp500";
							break;
						case 41460: ccsidStr128 = "Cp500";
							break;
						case 45556: ccsidStr128 = "Cp500";
							break;
						case 5031: ccsidStr128 = "Cp935";
							break;
						case 5033: ccsidStr128 = "Cp937";
							break;    // zh-tw
						case 5035: ccsidStr128 = "Cp939";
							break;    // ja
						default:
							scTemp128 = "Cp0";
							if (num128<100) {
								ccsidStr128 = scTemp128 + Integer.toString( num128 );
							} else {
								ccsidStr128 = "Cp" + Integer.toString( num128 );
							}
							break;
					}
					if ((num128==0 ||  num128==37 ||  num128==500 || num128==16448) )  {
						cData.commentLine = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4+ 2, dsize-4 ) );
					}
					for (cni=2; cni<(dsize-4); cni++) {
						cbArray128[cni-2] = callBuf[offset+i+4+cni];
					}
					StringBuffer scBuf128=null;
					try {
						scBuf128 = new StringBuffer( new String( cbArray128, ccsidStr128 ) );
					} catch (UnsupportedEncodingException uee2){
						// unknown code page, fall back to Cp037
						scBuf128 = new StringBuffer( new String( cbArray128, "Cp037" ) );
					}
					for (cni=0; cni<scBuf128.length(); cni++) {
						if (scBuf128.charAt( cni )=='\u0000') {
							scBuf128.setCharAt( cni, ' ' );
						}
					}
					cData.commentLineNLS = scBuf128.toString();
					cData.nlsAbstract = scBuf128.toString();
					break;
				case 135:		// sdiTcCallOwnerId
					cData.ownerEmployeeNumber = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 258:		// sdiTcCallRelease
					cData.release = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 259:		// sdiTcCallCategory
					cData.category = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 262:		// sdiTcCallKeyword
					cData.keyword1 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 275:		// sdiTcCallPreviousCenter
					cData.previousCenter = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 276:		// sdiTcCallPreviousQueue
					cData.previousQueue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 284:		// sdiTcCallCriticalSituation
					cData.criticalSituation = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 293:		// sdiTcCallCreatorSerialNo
					cData.creatorSerial = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 306:		// sdiTcCallSerialNumLastRequeue
					cData.serialLastRequeue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 333:		// sdiTcCallIntAlarmSourceUsrID
					cData.infoNetworkUserId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 334:		// sdiTcCallInternAlarmSourceNode
					cData.infoNetworkNode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 339:		// voice response required flag
					cData.voiceResponseRequired = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 525:		// SDI_TC_CALL_SERIAL_DISPATCHED
					cData.serialDispatched = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 526:		// SDI_TC_CALL_PREASSIGNED_EMP_NO
					cData.preassignedEmployeeNumber = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 537:		// SDI_TC_CALL_CONTACT_PHONE_1
					cData.contactPhone1 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 538:
					cData.contactPhone2 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 543:		// SDI_TC_CALL_STATUS_INDICATORS
					if (((int)callBuf[offset+i+4] & 0x40) != 0) {
						 cData.callHasBeenAlarmed = "Y";
					} else {
						 cData.callHasBeenAlarmed = "N";
					}
					if (((int)callBuf[offset+i+4] & 0x04) != 0) {
						 cData.callAlarmed = "Y";
					} else {
						 cData.callAlarmed = "N";
					}
					if (((int)callBuf[offset+i+4] & 0x02) != 0) {
						cData.callDispatched = "Y";
					} else {
						cData.callDispatched = "N";
					}
					break;

				case 544:		// SDI_TC_CALL_STATUS_INDICATORS2
					int csi2 = (int) callBuf[offset+i+4];
					if ((csi2 & 0x80)==0 && (csi2 & 0x40)==0 && (csi2 & 0x20)==0) {
						cData.callOnAdminQueue = "N";
					} else {
						cData.callOnAdminQueue = "Y";
					}
					break;

				case 550:		// PPG of the call id
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.setPPG( callBuf[offset+i+4], callBuf[offset+i+5] );
					break;

				case 551:		// SDI_TC_CALL_ALIAS_C_ID
					cData.aliasCompId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 553:	   // sdiTcCallEnterDate
					int intHrs=0, intMin=0;
					String sHrs="", sMin="", sDay="";
					byte cb553[] = new byte[4];

					cb553[0] = callBuf[offset+i+4];
					cb553[1] = callBuf[(offset+i+4)+1];
					cb553[2] = callBuf[(offset+i+4)+2];
					cb553[3] = callBuf[(offset+i+4)+3];

					int ed553 = ByteHelper.IntFromBytes( cb553[0], cb553[1], cb553[2], cb553[3] );

					if (ed553>0) {
						cData.callEnterDateHex = cb553;

						rdCal = DateUtil.getRetainDate( cb553 );

						int dover553 = rdCal.get( Calendar.DAY_OF_MONTH );
						sDay = (dover553<10?"0" + Integer.toString( dover553 ):Integer.toString( dover553 ));

						intHrs = rdCal.get( Calendar.HOUR_OF_DAY );

						sHrs = (intHrs<10?"0" + Integer.toString( intHrs ):Integer.toString( intHrs ));

						intMin = rdCal.get( Calendar.MINUTE );

						sMin = (intMin<10?"0" + Integer.toString( intMin ):Integer.toString( intMin ));

						cData.callEnterDate = sHrs + ":" + sMin + "/" + sDay;
					}
					break;

				case 556:	   // sdiTcCallNextDispatchDate
					int intHrs2=0, intMin2=0;
					String sHrs2="", sMin2="", sDay2="";
					byte cb556[] = new byte[4];

					cb556[0] = callBuf[offset+i+4];
					cb556[1] = callBuf[(offset+i+4)+1];
					cb556[2] = callBuf[(offset+i+4)+2];
					cb556[3] = callBuf[(offset+i+4)+3];

					int ed556 = ByteHelper.IntFromBytes( cb556[0], cb556[1], cb556[2], cb556[3] );
					if (ed556>0) {
						cData.nextDispatchDateHex = cb556;

						rdCal = DateUtil.getRetainDate( cb556 );

						int dover556 = rdCal.get( Calendar.DAY_OF_MONTH );
						sDay2 = (dover556<10?"0" + Integer.toString( dover556 ):Integer.toString( dover556 ));

						intHrs2 = rdCal.get( Calendar.HOUR_OF_DAY );
						sHrs2 = (intHrs2<10?"0" + Integer.toString( intHrs2 ):Integer.toString( intHrs2 ));

						intMin2 = rdCal.get( Calendar.MINUTE );
						sMin2 = (intMin2<10?"0" + Integer.toString( intMin2 ):Integer.toString( intMin2 ));

						cData.nextDispatchDate = sHrs2 + ":" + sMin2 + "/" + sDay2;
					}
					break;

				case 561:		// primary/secondary indicator
					int spriceInt=0;

					spriceInt = (int) callBuf[(offset+i+4)];

					if ((spriceInt&0x80)==0) { // P - Primary
						if ((spriceInt&0x40)==0) {
							cData.callPrimarySecondary = "P";
						} else {
							cData.callPrimarySecondary = "B";
						}
					} else {
						// S - Secondary
						cData.callPrimarySecondary = "S";
					}
					break;

				case 563:		// sdiTcCallTimeBeforeContact
					byte cb563[] = new byte[2];

					cb563[0] = callBuf[offset+i+4];
					cb563[1] = callBuf[(offset+i+4)+1];

					cData.timeBeforeContact = cb563;
					break;

				case 570:	   // sdiTcCallCompleteDate and sdiTcCallRequeueDate
					int yr570=0, mo570=0, da570=0, hrs570=0, min570=0;
					byte[] cb570 = new byte[4];

					cb570[0] = callBuf[offset+i+4];
					cb570[1] = callBuf[(offset+i+4)+1];
					cb570[2] = callBuf[(offset+i+4)+2];
					cb570[3] = callBuf[(offset+i+4)+3];

					cData.setCallCompleteDateHex( cb570 );
					cData.setCallRequeueDateHex( cb570 );

					rdCal = DateUtil.getRetainDate( cb570 );
					yr570 = rdCal.get( Calendar.YEAR );
					mo570 = (rdCal.get( Calendar.MONTH )) + 1;
					da570 = rdCal.get( Calendar.DAY_OF_MONTH );

					hrs570 = rdCal.get( Calendar.HOUR_OF_DAY );
					min570 = rdCal.get( Calendar.MINUTE );

					cData.callCompleteDate = yr570 + "/" + mo570 + "/" + da570 + "/" + hrs570 + ":" + min570;
					cData.callRequeueDate = yr570 + "/" + mo570 + "/" + da570 + "/" + hrs570 + ":" + min570;
					break;

				case 574:	   // sdiTcCallLastRequeueCode
					cData.lastRequeueCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 576:	   // sdiTcCallDispatchTime
					byte cb576[] = new byte[4];

					cb576[0] = callBuf[offset+i+4];
					cb576[1] = callBuf[(offset+i+4)+1];
					cb576[2] = callBuf[(offset+i+4)+2];
					cb576[3] = callBuf[(offset+i+4)+3];

					cData.callDispatchTimeHex = cb576;
					break;

				case 577:	   // sdiTcCallLogComments
					cData.logComments = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 589:	   // sdiTcCallContactTime
					byte[] cb589 = new byte[4];

					cb589[0] = callBuf[offset+i+4];
					cb589[1] = callBuf[(offset+i+4)+1];
					cb589[2] = callBuf[(offset+i+4)+2];
					cb589[3] = callBuf[(offset+i+4)+3];

					cData.contactDefTimeHex = cb589;
					break;

				case 606:	   // sdiTcCallTimePutOnQueueLocale
					byte cb606[] = new byte[4];

					cb606[0] = callBuf[offset+i+4];
					cb606[1] = callBuf[(offset+i+4)+1];
					cb606[2] = callBuf[(offset+i+4)+2];
					cb606[3] = callBuf[(offset+i+4)+3];

					cData.setTimePutOnQueueHex( cb606 );
					rdCal = DateUtil.getRetainDate( cb606 );

					yr570 = rdCal.get( Calendar.YEAR );
					mo570 = rdCal.get( Calendar.MONTH ) + 1;
					da570 = rdCal.get( Calendar.DAY_OF_MONTH );
					hrs570 = rdCal.get( Calendar.HOUR_OF_DAY );
					min570 = rdCal.get( Calendar.MINUTE );
					cData.timePutOnQueueFormatted = yr570 + "/" + mo570 + "/" + da570 + "-" + hrs570 + ":" + min570;
					break;

				case 610:	   // sdiTcCallProblemStatus
					cData.problemStatus = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 615:	   // sdiTcCallDeviceTypeCode
					cData.deviceType = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 616:	   // sdiTcCallDeviceModelCode
					cData.deviceModel = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 617:	   // sdiTcCallDeviceSerialCode
					cData.deviceSerial = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 646:	   // sdiTcCallCreateDate
					cData.callCreateDate = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 657:		// sdiTcCallSeverity
					cData.severity = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 668:		// sdiTcCallKeyword
					cData.keyword2 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 707:		// sdiTcCallRunId
					byte[] cb707 = new byte[12];
					cb707[0] = callBuf[offset+i+4];
					cb707[1] = callBuf[(offset+i+4)+1];
					cb707[2] = callBuf[(offset+i+4)+2];
					cb707[3] = callBuf[(offset+i+4)+3];
					cb707[4] = callBuf[(offset+i+4)+4];
					cb707[5] = callBuf[(offset+i+4)+5];
					cb707[6] = callBuf[(offset+i+4)+6];
					cb707[7] = callBuf[(offset+i+4)+7];
					cb707[8] = callBuf[(offset+i+4)+8];
					cb707[9] = callBuf[(offset+i+4)+9];
					cb707[10] = callBuf[(offset+i+4)+10];
					cb707[11] = callBuf[(offset+i+4)+11];

					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callRecordSymbol = cb707;
					break;

				case 738:		// PSAR employee number
					cData.psarEmployeeNumber = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1092:	   // piiTcCallSvcOrgCode
					cData.serviceCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1135:	   // software/hardware indicator
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.pmrId.setSoftwareHardware( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					cData.callId.swhd = callBuf[offset+i+4];
					break;

				case 1182:	   // SDI_TC_CALL_NBR_OF_CALLS
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.numOfCalls = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1191:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP1 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1192:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP1 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1200:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP2 = ByteHelper.IntFromBytes( callBuf[offset+i+6], callBuf[(offset+i+4)+1] );
					break;

				case 1201:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP2 = ByteHelper.IntFromBytes( callBuf[offset+i+4], callBuf[(offset+i+4)+1] );
					break;

				case 1202:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP2 = ByteHelper.IntFromBytes( callBuf[offset+i+4], callBuf[(offset+i+4)+1] );
					break;

				case 1210:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP3 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1211:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP3 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1212:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP3 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1235:
					cData.psarDataCollect = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 1248:
					cData.surveyCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1257:		// survey flag
					char sf = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					cData.surveyCodeFlag = sf;
					break;

				case 1272:   // SDI_TC_CALL_AGENT_IIN_CODE
					cData.iinAccountCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1274:   // SDI_TC_CALL_AGENT_PREMIUM_CODE
					cData.premium = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1280:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP4 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1281:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP4 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1282:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP4 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1285:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.numOfAlarmCalls = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1384:		// sdiTcCallErrorMessageIMB
					cData.errorMessage = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1633:
					cData.cStatus = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1636:		// sdiTcCallerTimeZoneCorrection
					cData.callerTimeZoneCorrection = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1638:		// sdiTcCallTimerPutOnQueue
					cData.timePutOnQueue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2208:		// sdiTcCallISOCountry
					cData.setISOCountry( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2221:
					cData.probServiceRequestId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2424:		// sdiTcCallKeyWord
					cData.keyword3 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2509:		// sdiTcCallResolverID
					cData.resolverId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2910:
					cData.setAdditionalResolver1Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2911:
					cData.setAdditionalResolver2Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2912:
					cData.setAdditionalResolver3Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2913:
					cData.setAdditionalResolver4Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2914:
					cData.setAdditionalResolver5Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				default:
					break;

			}   // ** end switch
			i = i + dsize;
		} while (i<callSize && dsize>0);

	 // return the built value object
		return cData;
	}

	/**
	 * Counts the requested browse fields, one per set flag. The result is 0 when none are set and
	 * rises by exactly 1 for each set flag. A flag added to CallFlags is counted here only if a
	 * test for it is added.
	 */
	private final int getBrowseLength(CallFlags callFlags) {
		int SDIFILZ00 = 0;

		if (callFlags.AliasCompIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.APARNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.AreaFlag)
			SDIFILZ00 += 1;
		if (callFlags.AssigneeFlag)
			SDIFILZ00 += 1;
		if (callFlags.BranchFlag)
			SDIFILZ00 += 1;
		if (callFlags.BusinessUnitFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallDispatchTimeHexFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallRequeueDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallControlFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallEnterDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallRecordSymbolFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallQueueStatusFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallPOCFlag)
			SDIFILZ00 += 1;
		if (callFlags.CategoryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CenterFlag)
			SDIFILZ00 += 1;
		if (callFlags.CityFlag)
			SDIFILZ00 += 1;
		if (callFlags.CommentLineFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone1Flag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone2Flag)
			SDIFILZ00 += 1;
		if (callFlags.CountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorResponderSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CriticalSituationFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceModelFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.DLLog1Flag)
			SDIFILZ00 += 1;
		if (callFlags.DLLog2Flag)
			SDIFILZ00 += 1;
		if (callFlags.ISOCountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword1Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword2Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword3Flag)
			SDIFILZ00 += 1;
		if (callFlags.LastRequeueCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.LogCommentsFlag)
			SDIFILZ00 += 1;
		if (callFlags.NextDispatchDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSAbstractFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSCustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.PPGFlag)
			SDIFILZ00 += 1;
		if (callFlags.PmrNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreassignedEmployeeNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreviousCenterFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreviousQueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.PrimarySecondaryFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProbServiceRequestIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.QueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.QueueLevelFlag)
			SDIFILZ00 += 1;
		if (callFlags.ReleaseFlag)
			SDIFILZ00 += 1;
		if (callFlags.RoutingIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialDispatchedFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialLastRequeueFlag)
			SDIFILZ00 += 1;
		if (callFlags.ServiceCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.SeverityFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareHardwareFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareServiceBranchAndCountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareServiceTerritoryFlag)
			SDIFILZ00 += 1;
		if (callFlags.StreetAddressFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProblemStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.TerritoryNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimeBeforeContactFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueHexFlag)
			SDIFILZ00 += 1;
		if (callFlags.ZIPCodeFlag)
			SDIFILZ00 += 1;

		return SDIFILZ00;
	}

	/**
	 * Gives the same kind of count for a search request over its own flag list. That list includes
	 * the five AdditionalResolver flags, CallerTimeZoneCorrection, ComponentID,
	 * OwnerEmployeeNumber, Priority and ResolverId. It leaves out browse-only flags such as Area,
	 * City, StreetAddress and ZIPCode.
	 */
	private final int getSearchLength(CallFlags callFlags) {
		int SDIFILZ00 = 0;

		if (callFlags.AdditionalResolver1Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver2Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver3Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver4Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver5Flag)
			SDIFILZ00 += 1;
		if (callFlags.AliasCompIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.AssigneeFlag)
			SDIFILZ00 += 1;
		if (callFlags.BranchFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallRequeueDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallControlFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallDispatchTimeHexFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallEnterDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallerTimeZoneCorrectionFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallPOCFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallQueueStatusFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CategoryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CenterFlag)
			SDIFILZ00 += 1;
		if (callFlags.CommentLineFlag)
			SDIFILZ00 += 1;
		if (callFlags.ComponentIDFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone1Flag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone2Flag)
			SDIFILZ00 += 1;
		if (callFlags.CountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorResponderSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CriticalSituationFlag)
			SDIFILZ00 += 1;
		if (callFlags.CStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceModelFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.ISOCountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword1Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword2Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword3Flag)
			SDIFILZ00 += 1;
		if (callFlags.LastRequeueCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.LogCommentsFlag)
			SDIFILZ00 += 1;
		if (callFlags.NextDispatchDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSAbstractFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSCustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.OwnerEmployeeNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.PPGFlag)
			SDIFILZ00 += 1;
		if (callFlags.PmrNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreassignedEmployeeNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.PrimarySecondaryFlag)
			SDIFILZ00 += 1;
		if (callFlags.PriorityFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProbServiceRequestIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProblemStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.QueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.ReleaseFlag)
			SDIFILZ00 += 1;
		if (callFlags.ResolverIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialDispatchedFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialLastRequeueFlag)
			SDIFILZ00 += 1;
		if (callFlags.ServiceCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.SeverityFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareHardwareFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimeBeforeContactFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueHexFlag)
			SDIFILZ00 += 1;

		return SDIFILZ00;
	}

	/**
	 * Walks the result records in a reply buffer and hands each one to parseCallData. The record
	 * count is read as 8 characters at byte 40, and the records follow one after another from byte
	 * 256.
	 */
	private void parseResults(byte[] results, CallData outCallData)
			throws UnsupportedEncodingException {
		int i = 0;
		int x = 256;// offset of the first result record
		int offset = 0;
		int SDIFILZ00 = 0;
		int SDIFILZ01 = 0;

		// The count is stored as 8 character digits starting at byte 40, not as a binary number,
		// so it is converted before parsing.
		byte[] convert = AsciiToEbcdic.ebc2asc(results, 40, 8);

		// new String without a charset decodes with the platform default charset.
		sNumberOfElements = new String(convert);

		// Integer.parseInt throws NumberFormatException unless the text is a plain signed decimal.
		// Blanks, including leading or trailing spaces in the 8-character field, are not accepted.
		numberOfElements = Integer.parseInt(sNumberOfElements);

		// A count of zero or less reads no records.
		for (i = 0; i < numberOfElements; i++) {
			// Bytes 2 and 3 of each record give the value passed to parseCallData ahead of x.
			// Bytes 0 and 1 give the step to the next record.
			SDIFILZ00 = ByteHelper.IntFromBytes(results[x + offset + 2],
					results[x + offset + 3]);
			SDIFILZ01 = ByteHelper.IntFromBytes(results[x + offset],
					results[x + offset + 1]);

			parseCallData(results, outCallData, SDIFILZ00, x, offset, SDIFILZ01);

			// Records are packed with no gap, so the next one starts where this one's length says.
			// For example, lengths 120 and 80 put the second record at byte 376 and the third at
			// 456.
			offset += SDIFILZ01;
		}
	}

	/**
	 * Decodes one tagged record of a call reply into call_data. The record starts at
	 * record_size+current_position in t. Its data begins 6 bytes past that, and length counts
	 * those 6 header bytes, so a length of 14 gives 8 data bytes. Tags not listed fall to default
	 * and leave call_data unchanged.
	 */
	private void parseCallData(byte[] t,
			CallData call_data,
			int tag,
			int record_size,
			int current_position,
			int length) throws java.io.UnsupportedEncodingException {
		
		int ccsid = 0;
		String charsetName = null;
		// Each date tag replaces this calendar with DateUtil.getRetainDate's result before reading
		// any field.
		Calendar calendar = new GregorianCalendar();
 		switch (tag) {
 			case 2 :
	 			// Several tags fill the same PmrId, so it is created by whichever of them arrives
	 			// first and reused by the rest.
	 			if (call_data.pmrId == null) {
	 				call_data.pmrId = new PmrId();
	 			}
			   	call_data.pmrId.setBranch(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
     	  		break;
     		case 3 :
     			String cntryName = null;
 	 			if (call_data.pmrId == null) {
	 				call_data.pmrId = new PmrId();
	 			}
		   		call_data.pmrId.setCountry(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
				cntryName = CountryHelper.getCountry(call_data.pmrId.getCountry());
				// countryFull is set only when CountryHelper knows the code, and then reads as
				// "code - name". Otherwise it keeps its previous value.
				if (cntryName != null) {
					call_data.pmrId.setCountryFull(call_data.pmrId.getCountry() + " - " + cntryName);
				}
		   		break;
			case 4 :
				if (call_data.pmrId == null) {
					call_data.pmrId = new PmrId();
				}
		   		call_data.pmrId.setPmrNo(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
			case 11 :
		   		call_data.customerNo = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
		   		break;
 			case 14 :
	 			call_data.customerName = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
			case 19 :
	 			call_data.contactName = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
            case 27 :
	 			// Several tags fill the same CallId, so it is created by whichever of them arrives
	 			// first and reused by the rest.
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
		   		call_data.callId.setQueue(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
			case 39 :
	 			call_data.cpuSerial = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
		   		break;
			case 40 :
	 			call_data.componentID = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
		   		break;
            case 41 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
		   		call_data.callId.setCenter(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
            case 42 : // comments
                     	int indx = 0;
                    	byte[] buf = new byte[length-6];
                       for (indx=0; indx<length-6; indx++)
                     	{
                     	 buf[indx] = t[6+record_size+current_position+indx];
                      	}
                       call_data.commentLine = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position -2, length-6));
                       call_data.commentLine = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
			break;
			case 54 :
				// Only the first data byte is read, whatever length says.
				call_data.queueLevel =(char) AsciiToEbcdic.ebc2asc(t[6+record_size+current_position]);
                break;
			case 77 :
	 			call_data.routingId = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
			case 101 : // NLS customer name: two CCSID bytes, then the text
							// The text follows the two CCSID bytes, so it is length-8 bytes long.
							// The copy loops run from 2 to length-6 to fill exactly that many.
							byte[] nlscnm = new byte[length-8];
							call_data.nlsCustomerNameHex = new byte[length-8];
							call_data.nlsCustomerNameCCSID = new byte[2];
							call_data.nlsCustomerNameCCSID[0] = t[6+current_position+record_size];
							call_data.nlsCustomerNameCCSID[1] = t[6+current_position+record_size+1];
							ccsid = ByteHelper.IntFromBytes(call_data.nlsCustomerNameCCSID[0], call_data.nlsCustomerNameCCSID[1]);
							// pick the Java charset for the CCSID
							if (ccsid != 0 && ccsid != 8229 && ccsid != 16448)
							{
								// CCSIDs 0, 8229 and 16448 decode as Cp37. 5031, 5033 and 5035 map
								// to Cp935, Cp937 and Cp939, while 41460 and 45556 map to Cp500.
								// Any other value becomes "Cp" plus its number, so 1047 gives
								// "Cp1047".
								if (ccsid == 5031)   charsetName ="Cp935";
								else if (ccsid == 5033) charsetName ="Cp937";
								else if (ccsid == 5035) charsetName ="Cp939";
								else if ((ccsid != 41460) && (ccsid != 45556))
									 charsetName ="Cp" + Integer.toString(ccsid);
								else charsetName ="Cp500";
							}
							else charsetName ="Cp37";
							for (int indx3=2; indx3<length-6; indx3++)
							{
								call_data.nlsCustomerNameHex[indx3-2] = t[6+current_position+record_size+indx3];
							}
							// The plain EBCDIC conversion runs only for these CCSIDs. For any
							// other CCSID, nlsCustomerName keeps its previous value.
							if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
								call_data.nlsCustomerName = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size+2, length-8));
							}
			   				for (int indx3=2; indx3<length-6; indx3++)
			   				{
				      	       		nlscnm[indx3-2] = t[6+current_position+record_size+indx3];
			   				}
							// If the JVM has no charset named charsetName, this throws
							// UnsupportedEncodingException out of the method. Tag 128 catches the
							// same case, but this tag does not.
							StringBuffer nlsctext = new StringBuffer(new String (nlscnm,charsetName));
							// NUL characters become spaces, so the decoded text keeps its length.
							for (int indx3=0;indx3<nlsctext.length();indx3++)
								if (nlsctext.charAt(indx3) == '\0') nlsctext.setCharAt(indx3,' ');
							call_data.customerNameNLS = nlsctext.toString();
          	 		break;
			case 102 : // NLS contact name: two CCSID bytes, then the text
					byte[] nlscctnm = new byte[length-8];
					call_data.nlsContactNameHex = new byte[length-8];
					call_data.nlsContactNameCCSID = new byte[2];
					call_data.nlsContactNameCCSID[0] = t[6+current_position+record_size];
					call_data.nlsContactNameCCSID[1] = t[6+current_position+record_size+1];
					ccsid = ByteHelper.IntFromBytes(call_data.nlsContactNameCCSID[0], call_data.nlsContactNameCCSID[1]);
					for (int indx4=2; indx4<length-6; indx4++)
						call_data.nlsContactNameHex[indx4-2] = t[6+current_position+record_size+indx4];
					// The CCSID-to-charset mapping is the same as for tag 101.
					if (ccsid != 0 && ccsid != 8229 && ccsid != 16448)
					{
	                                            if (ccsid == 5031)   charsetName ="Cp935";
	                                            else if (ccsid == 5033) charsetName ="Cp937";
	                                            else if (ccsid == 5035) charsetName ="Cp939";
	                                            else if ((ccsid != 41460) && (ccsid != 45556)) charsetName ="Cp" + Integer.toString(ccsid);
	                                            else charsetName ="Cp500";
					}
					else charsetName ="Cp37";
					if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
						call_data.nlsContactName = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size+2, length-8));
					}
					for (int indx4=2; indx4<length-6; indx4++)
						nlscctnm[indx4-2] = t[6+current_position+record_size+indx4];
                                   	 StringBuffer NLS_ContactName = new StringBuffer(new String (nlscctnm,charsetName));
					for (int indx4=0;indx4<NLS_ContactName.length();indx4++)
						if (NLS_ContactName.charAt(indx4) == '\0') NLS_ContactName.setCharAt(indx4,' ');
					call_data.contactNameNLS = NLS_ContactName.toString();
			                     	break;
                 case 119 :
	 			call_data.assignee = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
				case 128 : // NLS abstract: two CCSID bytes, then the text
							byte[] nlsabstracth = new byte[length-8];
							call_data.nlsAbstractHex = new byte[length-8];
							call_data.nlsAbstractCCSID = new byte[2];
							call_data.nlsAbstractCCSID[0] = t[6+current_position+record_size];
							call_data.nlsAbstractCCSID[1] = t[6+current_position+record_size+1];
                                    int abstractccsid = ByteHelper.IntFromBytes(call_data.nlsAbstractCCSID[0], call_data.nlsAbstractCCSID[1]);
			   			for (int iabndx=2; iabndx<length-6; iabndx++)
							call_data.nlsAbstractHex[iabndx-2] = t[6+current_position+record_size+iabndx];
							// The CCSID-to-charset mapping is the same as for tag 101.
							if (abstractccsid != 0 && abstractccsid != 8229 && abstractccsid != 16448)
							{
								if (abstractccsid == 5031) charsetName ="Cp935";
								else if (abstractccsid == 5033) charsetName ="Cp937";
								else if (abstractccsid == 5035) charsetName ="Cp939";
								else if ((abstractccsid != 41460) && (abstractccsid != 45556))
									charsetName ="Cp" + Integer.toString(abstractccsid);
								else charsetName ="Cp500";
							}
							else charsetName ="Cp37";
						if (abstractccsid == 0 || abstractccsid == 37 || abstractccsid == 500 || abstractccsid == 16448) {
							call_data.commentLine = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
						}
					   	for (int iabndx=2; iabndx<length-6; iabndx++)
					  	nlsabstracth[iabndx - 2] = t[6+current_position+record_size+iabndx];
						StringBuffer nnlsabstractt;
               	 		try {
							nnlsabstractt = new StringBuffer (new String (nlsabstracth,charsetName));
						}
                      	catch(UnsupportedEncodingException f)
                       	{
                       		// An unknown charset for the abstract falls back to Cp037 instead of
                       		// leaving the method.
                       		nnlsabstractt = new StringBuffer(new String(nlsabstracth, "Cp037"));
						}
						for (int iabndx=0;iabndx<nnlsabstractt.length();iabndx++)
							if (nnlsabstractt.charAt(iabndx) == '\0') nnlsabstractt.setCharAt(iabndx,' ');
						call_data.commentLineNLS = nnlsabstractt.toString();
						call_data.nlsAbstract = nnlsabstractt.toString();
					break;
		         case 132 :
	 			call_data.callPOC = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
            case 258 :
	 			call_data.release = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
		         case 262 :
	 			call_data.keyword1 = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
  			case 274 :
	 			call_data.softwareServiceTerritory = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
		                case 275 : // Previous WAD
	 			call_data.previousCenter = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
		                case 276 : // Previous WAQ
	 			call_data.previousQueue = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                case 284 :
	 			call_data.criticalSituation = (char)AsciiToEbcdic.ebc2asc(t[6+current_position+record_size]);
	   	   		break;
		                case 306 : // Serial Last Requeue
	 			call_data.serialLastRequeue = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                case 333 :
	 			call_data.infoNetworkUserId = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
	   	   		case 334 :
	 			call_data.infoNetworkNode = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
		         case 525 :
	 			call_data.serialDispatched = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
		   		break;
            case 537 :
	 			call_data.contactPhone1 = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
            case 538 :
	 			call_data.contactPhone2 = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
            case 543 : // alarm and dispatch flag bits
                int flag1 = 0;
                flag1 = t[6+current_position+record_size];
                // Three independent bits set three Y/N flags: 0x40 marks has-been-alarmed, 0x04
                // alarmed and 0x02 dispatched. Every flag is always written, as either "Y" or "N".
                if((flag1&0x40) != 0)
                   call_data.callHasBeenAlarmed = "Y";
                else
                   call_data.callHasBeenAlarmed = "N";

                if((flag1&0x04) != 0)
                   call_data.callAlarmed = "Y";
                else
                   call_data.callAlarmed = "N";
                
                if((flag1&0x02) != 0)
                   call_data.callDispatched = "Y";
                else
                   call_data.callDispatched = "N";
                break;
		         case 544 : // any of the top three bits marks the call as on an admin queue
		        	 int flag2 = 0;
		        	 flag2 = t[6+current_position+record_size];
		        	 // The byte sign-extends to int, but bit 0x80 stays set in the result, so the
		        	 // test also holds for negative bytes.
		        	 if (
		        			 ((flag2 &  0x80) != 0) ||
		        			 ((flag2 & 0x40) != 0) || 
		        			 ((flag2 & 0x20) != 0)
		        			 )
		        		 call_data.callOnAdminQueue = "Y";
		        	 else
		        		 call_data.callOnAdminQueue = "N";
		        	 break;
            case 550 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.setPPG(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
 	            case 551 :
	 			call_data.aliasCompId = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
	               case 553 : // call enter date
				int cday = 0;
				int cmin = 0;
				int icall_enter_date = 0;
				byte[] sdate = new byte[4];
				sdate[0] = t[6+current_position+record_size];
				sdate[1] = t[6+current_position+record_size + 1];
				sdate[2] = t[6+current_position+record_size + 2];
				sdate[3] = t[6+current_position+record_size + 3];
				icall_enter_date = ByteHelper.IntFromBytes(sdate[0], sdate[1], sdate[2], sdate[3]);
				// A zero or negative value leaves callEnterDate and callEnterDateHex unchanged.
				// Only positive values are decoded and saved.
				if (icall_enter_date > 0) {
					//
					// Save call_enter_date as a byte array
					//
					call_data.callEnterDateHex = sdate;
					calendar = DateUtil.getRetainDate(sdate);
					cday = calendar.get(Calendar.DAY_OF_MONTH);
					String marker1 = null;
					if (cday < 10)
						marker1 = "0" + Integer.toString(cday);
					else
						marker1 = Integer.toString(cday);
					int chr = calendar.get(Calendar.HOUR_OF_DAY);
					String marker2 = null;
					if (chr < 10)
						marker2 = "0" + Integer.toString(chr);
					else
						marker2 = Integer.toString(chr);
					cmin = calendar.get(Calendar.MINUTE);
					String marker3 = null;
					if (cmin < 10)
						marker3 = "0" + Integer.toString(cmin);
					else
						marker3 = Integer.toString(cmin);
					// The format is HH:MM/DD, zero-padded, so 9:05 on day 3 gives "09:05/03".
					// Month and year are not kept.
					call_data.callEnterDate = marker2 + ":" + marker3 + "/" + marker1;
				}
				break;
                case 556 : // next dispatch date
		int dispday = 0;
		int dispmin = 0;
                	long inextdispatchdate = 0;
                	byte[] mmddhhyynd = new byte[4];
                	mmddhhyynd[0] = t[6+current_position+record_size];
			mmddhhyynd[1] = t[6+current_position+record_size +1];
			mmddhhyynd[2] = t[6+current_position+record_size +2];
			mmddhhyynd[3] = t[6+current_position+record_size +3];
			inextdispatchdate = ByteHelper.IntFromBytes(mmddhhyynd[0], mmddhhyynd[1], mmddhhyynd[2], mmddhhyynd[3]);
			// A zero or negative value leaves nextDispatchDate and nextDispatchDateHex unchanged.
			if (inextdispatchdate > 0) {
				//
				// Save next_dispatch_date as a byte array
				//
				call_data.nextDispatchDateHex = mmddhhyynd;
				calendar = DateUtil.getRetainDate(mmddhhyynd);
				dispday = calendar.get(Calendar.DAY_OF_MONTH);
				String marker4 = null;
				if (dispday < 10)
					marker4 = "0" + Integer.toString(dispday);
				else
					marker4 = Integer.toString(dispday);
				int disphr = calendar.get(Calendar.HOUR_OF_DAY);
				String marker5 = null;
				if (disphr < 10)
					marker5 = "0" + Integer.toString(disphr);
				else
					marker5 = Integer.toString(disphr);
				dispmin = calendar.get(Calendar.MINUTE);
				String marker6 = null;
				if (dispmin < 10)
					marker6 = "0" + Integer.toString(dispmin);
				else
					marker6 = Integer.toString(dispmin);
				// The format matches callEnterDate: HH:MM/DD, zero-padded.
				call_data.nextDispatchDate = marker5 + ":" + marker6 + "/" + marker4;
			}
	   	   		break;
		         case 561 :
		        	 int flag3 = 0;
		        	 flag3 = t[6+current_position+record_size];
		        	 // Bit 0x80 takes precedence and gives "S". Otherwise 0x40 gives "B", and
		        	 // neither bit gives "P".
		        	 if ((flag3 & 0x80) == 0) {
		        		 if ((flag3 & 0x40) == 0) {
		        			 call_data.callPrimarySecondary = "P";
		        		 }
				         else {
				        	 call_data.callPrimarySecondary = "B";
				        }
		        	 } else {
		        		 call_data.callPrimarySecondary = "S";
		        	 }
		        	 break;
		         case 563 :
		        	 byte[] tbc = new byte[2];
		        	 tbc[0] = t[6+current_position+record_size];
		        	 tbc[1] = t[6+current_position+record_size +1];
		        	 call_data.timeBeforeContact = tbc;
		        	 break;
	               case 570 : // call complete date
	            	   byte[] t5_sdate = new byte[4];

				int day = 0;
				int mn = 0;
				int yr = 0;
				int hr = 0;
				int min = 0;
				t5_sdate[0] = t[6+current_position+record_size];
				t5_sdate[1] = t[6+current_position+record_size + 1];
				t5_sdate[2] = t[6+current_position+record_size + 2];
				t5_sdate[3] = t[6+current_position+record_size + 3];
				// The same four bytes are stored as both the complete date and the requeue date.
				// Unlike tags 553 and 556, a zero value is still decoded.
				call_data.setCallCompleteDateHex(t5_sdate);
				call_data.setCallRequeueDateHex(t5_sdate);
				calendar = DateUtil.getRetainDate(t5_sdate);

				yr = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, hence the +1.
				mn = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hr = calendar.get(Calendar.HOUR_OF_DAY);
				min = calendar.get(Calendar.MINUTE);
				// The fields are not padded, so month 3, day 7 at 9:05 gives year/3/7/9:5. The
				// requeue date gets the identical string.
				call_data.callCompleteDate = yr + "/" + mn + "/" + day + "/" + hr + ":" + min;
				call_data.callRequeueDate = yr + "/" + mn + "/" + day + "/" + hr + ":" + min;
	                   break;
              case 576 : // call dispatch time
                    	byte[] mmyr = new byte[6];
	                    mmyr[0] = t[6+current_position+record_size];
			    mmyr[1] = t[6+current_position+record_size +1];
			    mmyr[2] = t[6+current_position+record_size +2];
                            mmyr[3] = t[6+current_position+record_size +3];
	   	   		call_data.callDispatchTimeHex = mmyr;
	   	   		break;
        case 589 : // contact deferred time
                byte[] mmyr2 = new byte[4];
	        mmyr2[0] = t[6+current_position+record_size];
			mmyr2[1] = t[6+current_position+record_size +1];
			mmyr2[2] = t[6+current_position+record_size +2];
			mmyr2[3] = t[6+current_position+record_size +3];
	   	   		call_data.contactDefTimeHex = mmyr2;
	   	   		break;
                    case 606 :  // timePutOnQueue
	                    byte[] t6_t = new byte[4];
	                    int ttmin1 = 0;
	                    int ttmonth = 0;
	                    int ttyear = 0;
	                    int ttday = 0;
	                    int tthr = 0;
                			t6_t[0] = t[6+current_position+record_size];
			        	t6_t[1] = t[6+current_position+record_size +1];
			        	t6_t[2] = t[6+current_position+record_size +2];
			        	t6_t[3] = t[6+current_position+record_size +3];
					call_data.setTimePutOnQueueHex(t6_t);
	                calendar = DateUtil.getRetainDate(t6_t);

	                    ttyear = calendar.get(Calendar.YEAR);
	                    ttmonth = calendar.get(Calendar.MONTH) + 1;
	                    ttday = calendar.get(Calendar.DAY_OF_MONTH);
	                    tthr = calendar.get(Calendar.HOUR_OF_DAY);
	                    ttmin1 = calendar.get(Calendar.MINUTE);
	                    // The fields are not padded, and a hyphen rather than a slash separates
	                    // date from time, for example year/3/7-9:5.
	                    call_data.timePutOnQueueFormatted = ttyear + "/" + ttmonth + "/" + ttday + "-" + tthr + ":" + ttmin1;
	   	   		break;
	   	   		case 610 :
	 			call_data.problemStatus = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
 	            case 646 :
	 			call_data.callCreateDate = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
		case 650 :  // APAR NUMBER
	 			call_data.aparNumber = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	    	   		break;
			case 657 :
				call_data.severity =(char) AsciiToEbcdic.ebc2asc(t[6+record_size+current_position]);
                break;
		         case 668 :
	 			call_data.keyword2 = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
 	            case 707 : // call record symbol
                    // The 12 bytes are kept raw, without EBCDIC conversion.
                    byte[] ts = new byte[12];
                    ts[0] = t[6+current_position+record_size + 0];
                    ts[1] = t[6+current_position+record_size + 1];
                    ts[2] = t[6+current_position+record_size + 2];
                    ts[3] = t[6+current_position+record_size + 3];
                    ts[4] = t[6+current_position+record_size + 4];
                    ts[5] = t[6+current_position+record_size + 5];
                    ts[6] = t[6+current_position+record_size + 6];
                    ts[7] = t[6+current_position+record_size + 7];
                    ts[8] = t[6+current_position+record_size + 8];
                    ts[9] = t[6+current_position+record_size + 9];
                    ts[10] = t[6+current_position+record_size + 10];
                    ts[11] = t[6+current_position+record_size + 11];
                    if (call_data.callId == null) {
                      call_data.callId = new CallId();
                    }
                    call_data.callId.callRecordSymbol = ts;
	  	        	 break;
                case 930 : // software / hardware indicator
                	char x2 = (char)AsciiToEbcdic.ebc2asc(t[6+current_position+record_size]);
                	// pmrId and callId are not created here. Earlier tags must already have set
                	// them, or a NullPointerException follows. Any value other than 'P' or 'C'
                	// leaves both unchanged.
                	if (x2 == 'P') {
                		call_data.pmrId.setSwHd((byte) 0xA1);
                		call_data.callId.setSwHd((byte) 0xA1);
                		call_data.pmrId.setSoftwareHardware("S");
                	} else if (x2 == 'C') {
				call_data.pmrId.setSwHd((byte) 0x1B);
				call_data.callId.setSwHd((byte) 0x1B);
                		call_data.pmrId.setSoftwareHardware("H");
                	}
                    break;
                 case 1091 :
	 			call_data.psarFesnNumber = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                case 1135 :
	 			if (call_data.pmrId == null) {
	 				call_data.pmrId = new PmrId();
	 			}
	 			call_data.pmrId.setSoftwareHardware(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
                case 1182 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			// The count is two data bytes combined by ByteHelper.IntFromBytes. The other
	 			// per-priority count tags below read their values the same way.
	 			call_data.callId.numOfCalls = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1190 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP1 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1191 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP1 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1192 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP1 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1200 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP2 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1201 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP2 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1202 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP2 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1210 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP3 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1211 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP3 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1212 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP3 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                 case 1235 :
				call_data.psarDataCollect=(char) AsciiToEbcdic.ebc2asc(t[6+current_position+record_size]);
                break;
                 case 1274 :
	 			call_data.premium = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
                case 1280 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP4 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1281 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP4 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1282 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP4 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1285 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.numOfAlarmCalls = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1633 :
	 			call_data.cStatus = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
                   case 1638 :  // timePutOnQueue
	 			call_data.timePutOnQueue = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	                     break;
 	            case 2166 :
	 			call_data.customerProblemNumber = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
			 break;
 	            case 2221 :
	 			call_data.probServiceRequestId = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
                       break;
		         case 2424 :
	 			call_data.keyword3 = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                     default:
                                        break;
		}
	}
	
	/**
	 * Collects the error texts of a reply. The result holds one CallData per non-blank message, in
	 * reply order, and is an empty array when there are none.
	 */
	private final CallData[]  getErrorMessage(byte[] t) throws RETAINSDIException
	{
		int TAG_VAL = 0;
		int REC_LEN;
		int i = 0;
		int m = 0;
		String m2 = "";
		int m3 = 256;
		// The record count is 8 EBCDIC characters at offset 40, read as decimal. Integer.parseInt
		// throws NumberFormatException if they are not all digits.
		m2 = new String(AsciiToEbcdic.ebc2asc(t, 40, 8));
		m = Integer.parseInt(m2);
		Vector messageList = new Vector();
		CallData cd = null;
		for(i = 0; i < m; i++) {
			// Records start at offset 256. Each begins with a 2-byte length and a 2-byte tag, read
			// through ByteHelper.IntFromBytes.
			TAG_VAL = ByteHelper.IntFromBytes(t[m3 + 2], t[m3 + 3]);
			REC_LEN = ByteHelper.IntFromBytes(t[m3 + 0], t[m3 + 1]);
			// Only tag 1384 carries message text. Every other tag is stepped over.
			if(TAG_VAL == 1384) {
				cd = new CallData();
				String errMessage = new String(AsciiToEbcdic.ebc2asc(t, m3 + 6, REC_LEN - 6)).trim();
				if(errMessage.length() > 0) {
					cd.errorMessage = errMessage;
					messageList.addElement(cd);
				}
			}
			// REC_LEN includes the header. A REC_LEN of 0 leaves m3 unchanged, so each remaining
			// pass reads the same record again.
			m3 += REC_LEN;
		}
		CallData[] cdArray = new CallData[messageList.size()];
		messageList.copyInto(cdArray);
		return cdArray;
	}
}
