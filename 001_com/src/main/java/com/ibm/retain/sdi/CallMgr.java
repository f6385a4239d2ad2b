package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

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

}
