/*
 * Builds fixed-layout request buffers for a remote service, sends them with the inherited
 * makeTheCall, and turns the replies into PsarIparData records or a FESN string. Each public
 * method checks its arguments, adds up the buffer length and element count, copies a 256-byte
 * header from SdiHeader and appends elements with addElement. Browse and search always end with a
 * group of 2-byte source ids; the update calls add one when their count is non-zero. The signon
 * and password are then stored in instance fields, the call is made and the return code is read
 * back from the RetainInfo. Any non-zero code throws RETAINSDIException.
 */
package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.util.Vector;

/**
 * The PsarIparMgr allows the user to process Psar/Ipar requests via a series
 * of calls to specific areas of functionality: browse, search, create, prefill
 * (FESN lookup) and update.
 */

public class PsarIparMgr extends SDITransactionBase {

  private ByteHolder spareByteHolder = new ByteHolder();
  private ByteHolder spareByteHolderTwo = new ByteHolder();
  /**
   * Set from info.getID() by each public method just before its call. Every request overwrites it,
   * so an instance holds only the values of its most recent request, and threads sharing one
   * instance would overwrite each other's values.
   */
  String mySignon = null;
  /**
   * Holds the password from info.getPW() with seven spaces appended. A password of at least one
   * character therefore reaches the eight characters that StringToBytes is asked for; without the
   * padding a short password would give fewer characters than the 8-byte field.
   */
  String myPassword = null;
  /**
   * Replaced in each public method by the signon cut to 6 bytes and converted to EBCDIC. The
   * 6-byte array created here only lasts until the first request, because each method assigns a
   * new array rather than filling this one.
   */
  byte[] signonArray = new byte[6];
  /**
   * Replaced in each public method by the padded password as 8 EBCDIC bytes, each lowered by 63.
   * Like the signon array, the initial array is thrown away on the first request and the field
   * then holds the result of the latest call.
   */
  byte[] passwordArray = new byte[8];
  /**
   * Copied from info.getReqFromBrowser() only when a call ends with a non-zero return code. When
   * true, an exception that carries server text starts with "Message" and leaves the numeric
   * return code out of its text; when false the code is spelled out in brackets.
   */
  boolean fromBrowser = false;
  /**
   * Copied from info.getReturnErrorMessage() only on a non-zero return code. When false the reply
   * is never scanned for message elements and every public method throws with the "Error Message
   * Not Requested" detail instead.
   */
  boolean returnErrorMessage = false;

  
  /**
    Allows user to browse the PSAR/IPAR database
    @param psarIparData the PsarIparData object that contains all of infomation
    @param psarIparFlags the PsarIparFlags object that contains operational info
    @param fileSymbol the file symbols to browse
    @param romCode the ROM code
    @param info the RetainInfo object which contains global information
    @return PsarIparData[] an array of PsarIparData objects
    @exception IllegalArgumentException if any if the parameters are bad
    @exception RETAINSDIException
  */

  public PsarIparData[] browse(PsarIparData psarIparData, PsarIparFlags psarIparFlags,
          byte[][] fileSymbol, byte romCode, RetainInfo info)
          throws IllegalArgumentException, RETAINSDIException {

    // Software or hardware kind used only to pick which flag checks below apply. The element
    // actually sent with id 1135 is derived from romCode further down, so the two can disagree if
    // the caller sets them differently.
    char softHard;

    // Filled only when InAltSignonFlag is set; it is later written as a 3-byte element, and a null
    // value at that point stops the request before any buffer is built.
    String altSignon = null;

    // Null data, flags or info are rejected before any field is read, because every later step
    // dereferences all three; the caller gets IllegalArgumentException rather than a
    // NullPointerException.
    if (psarIparData == null) {
      throw new IllegalArgumentException("Invalid PSAR/IPAR information for browse PSAR/IPAR.");
    }
    
    if (psarIparFlags == null) {
      throw new IllegalArgumentException("Invalid input PSAR/IPAR Flag information for browse PSAR/IPAR.");
    }
    
    if (psarIparFlags == null) {
      throw new IllegalArgumentException("Invalid output PSAR/IPAR Flag information for browse PSAR/IPAR.");
    }
    
    if (info == null) {
      throw new IllegalArgumentException("Invalid RetainInfo specified for browse PSAR/IPAR.");
    }
    
    // A blank softwareHardware character counts as software here, so blank input is checked
    // against the software list; any other value is kept as given and compared with 'H' next.
    if (psarIparData.softwareHardware == ' ') {
      softHard = 'S';
    }
    else {
      softHard = psarIparData.softwareHardware;
    }

    // For hardware, each requested output field that only software records carry throws at once.
    // The checks run in a fixed order, so with several such flags set the first in order names the
    // exception: AparPtfNumberFlag together with SurveyFlag reports the Apar/PTF message, not the
    // survey one.
    if (softHard == 'H') {
    	if (psarIparFlags.AfterHoursTimeMinutesHexFlag) {
    		throw new IllegalArgumentException("After Hours Time (binary) not valid for hardware.");
    	}
      if (psarIparFlags.AparPtfNumberFlag) {
        throw new IllegalArgumentException("Apar/PTF number not valid for hardware.");
      }
      if (psarIparFlags.CallReceivedTimeFlag) {
    	  throw new IllegalArgumentException("Call Received Time not valid for hardware.");
      }
      if (psarIparFlags.CallReceivedTimeMinutesHexFlag) {
    	  throw new IllegalArgumentException("Call Received Time (binary) not valid for hardware.");
      }
      if (psarIparFlags.ChargeableAfterHoursTimeFlag) {
    	  throw new IllegalArgumentException("Chargeable After Hours Time (binary) not valid for hardware.");
      }
      if (psarIparFlags.ChargeableTimeFlag) {
    	  throw new IllegalArgumentException("Chargeable Time (binary) not valid for hardware.");
      }
      if (psarIparFlags.ChargeableTimeMinutesHexFlag) {
    	  throw new IllegalArgumentException("Chargeable Time Minutes (binary) not valid for hardware.");
      }

      if (psarIparFlags.FesnNumberFlag) {
        throw new IllegalArgumentException("FESN Number not valid for hardware.");
      }
      
      if (psarIparFlags.FesnReleaseNumberFlag) {
        throw new IllegalArgumentException("FESN Release Number not valid for hardware.");
      }
      
      if (psarIparFlags.ImpactCodeFlag) {
        throw new IllegalArgumentException("Impact Code not valid for hardware.");
      }
      
    	if (psarIparFlags.PsiTimeMinutesHexFlag) {
    		throw new IllegalArgumentException("PSI Time Minutes (binary) not valid for hardware.");
    	}
    	
    	if (psarIparFlags.RecordSequenceNumberFlag) {
    		throw new IllegalArgumentException("Record Sequence Number not valid for hardware.");
    	}
      
      if (psarIparFlags.SolutionCodeFlag) {
        throw new IllegalArgumentException(" Solution Code not valid for hardware.");
      }
      
      if (psarIparFlags.SurveyFlag) {
        throw new IllegalArgumentException("Survey not valid for hardware.");
      }
    }
    
    else {
    	// Every kind other than 'H' lands here, including blank (already turned into 'S') and
    	// unexpected letters such as 'X', so they are all checked against the two hardware-only
    	// output flags.
    	if (psarIparFlags.MesEcaNumberFlag) {
    		throw new IllegalArgumentException("MES/ECA not valid for software.");
    	}
      if (psarIparFlags.TechnicalActivityCodeFlag) {
    	  System.out.println("Got Here " + softHard);
        throw new IllegalArgumentException("Technical Activity Code not valid for software.");
      }
    }

    /*  Compute the required length of the variable group data  */
    
    int browseLength = getBrowseLength(psarIparFlags);

    // browseLength counts source ids, not bytes, and each id takes 2 bytes of the group. Zero
    // means no output field was asked for, so the request is refused. Example: ActionCodeFlag and
    // ActualTimeSpentFlag give 1 + 2 = 3 ids, later 6 bytes of group data.
    if (browseLength == 0) {
      throw new IllegalArgumentException("No data specified to display.");
    }
      
    /* Verify arguments */

    if (psarIparFlags.InOtherEmployeeNumberFlag && psarIparData.otherEmployee == null) {
      throw new IllegalArgumentException("Invalid Other Employee number for browse PSAR/IPAR");
    }
    
    // The alternate signon comes from the RetainInfo, not from psarIparData, so this flag only
    // needs info.getAltSignon() to be non-null; its value is written as a 3-byte element.
    if (psarIparFlags.InAltSignonFlag) {
      altSignon = info.getAltSignon();

      if (altSignon == null) {
        throw new IllegalArgumentException("Invalid altSignon for browse PSAR/IPAR.");
      }
    }
    
    if (psarIparFlags.InARStartDateFlag && psarIparData.arStartDate == null) {
      throw new IllegalArgumentException("Invalid Start Date for browse PSAR/IPAR");
    }
    
    if (psarIparFlags.InARStopDateFlag && psarIparData.arStopDate == null) {
      throw new IllegalArgumentException("Invalid AR Stop Date for browse PSAR/IPAR");
    }
    
    // When InFileSymbolFlag is set, fileSymbol must not be null because its length is read here;
    // an empty array is refused because it would add no file symbol elements at all.
    if (psarIparFlags.InFileSymbolFlag && fileSymbol.length == 0) {
      throw new IllegalArgumentException("Invalid File Symbol for browse PSAR/IPAR");
    }
    
    // A file-symbol browse cannot be combined with the employee number or the AR date selectors.
    // This check runs after the single-field checks, so a missing start date is reported before
    // the conflict is.
    if (psarIparFlags.InFileSymbolFlag &&
        (psarIparFlags.InOtherEmployeeNumberFlag || psarIparFlags.InARStartDateFlag ||
            psarIparFlags.InARStopDateFlag)) {
      throw new IllegalArgumentException(" File/Symbol and  PSAR EMP #, AR Start Date, and AR Stop Date are mutually exclusive for browse PSAR/IPAR");
    }


    /* Compute the request length: header, element headers, signon, password, softHard, spare and group */

    SdiHeader sdiHeader = new SdiHeader();
    // The five fixed elements are the signon, password, software/hardware code, the 79-byte
    // element and the group header. Each element carries a 6-byte header, which is why six times
    // the element count joins the data lengths in the sum below.
    int numberOfElements = 5;
    // Worked example: with no optional selectors and browseLength 3, the total is 256 + 30 + 6 + 8
    // + 1 + 79 + 6 = 386 bytes for five elements.
    int reqLength = 256 + (6 * numberOfElements) + 6 + 8 + 1 + 79 + (2 * browseLength);
      
    // Each optional selector adds its data length plus a 6-byte header and one element: 12 is 6 +
    // 6, 9 below is 6 + 3 for the alternate signon, 14 is 6 + 8 for each AR date.
    if (psarIparFlags.InOtherEmployeeNumberFlag) {
      reqLength += 12;
      numberOfElements++;
    }

    if (psarIparFlags.InAltSignonFlag) {
      reqLength += 9;
      numberOfElements++;
    }

    if (psarIparFlags.InARStartDateFlag) {
      reqLength += 14;
      numberOfElements++;
    }

    if (psarIparFlags.InARStopDateFlag) {
      reqLength += 14;
      numberOfElements++;
    }

    // Every file symbol becomes its own 16-byte element, so each entry adds 22 bytes and one
    // element; three symbols add 66 bytes and raise the count by three.
    if (psarIparFlags.InFileSymbolFlag) {
      reqLength += (22 * fileSymbol.length);
      numberOfElements += fileSymbol.length;
    }

    // The array is sized once from the sums above and never grows, so every element written below
    // must have been counted there; a write that was not counted runs past the end of the buffer.
    byte browseRequest[] = new byte[reqLength];

    /* Fill in standard SDI header record */

    int curr_pos = 0;
    // The header gets the total length and element count computed above together with the request
    // name "PSRR", which search uses too; the two requests differ only in the elements after the
    // header.
    byte[] header =
        sdiHeader.getHeader(info, reqLength, numberOfElements, "PSRR");

    // Only the first 256 bytes of the returned header are copied, and element writing starts right
    // after them at offset 256.
    System.arraycopy(header, 0, browseRequest, curr_pos, 256);

    curr_pos += 256;
    
    /* Add the signon, password and softHard elements to the request */

    curr_pos = addElement(browseRequest, curr_pos, 1236, 6, info.getID());
    curr_pos = addElement(browseRequest, curr_pos, 1237, 8, info.getPW());
          
    // The code sent is "H" when SoftHard.isHardware(romCode) is true and "S" otherwise; it does
    // not depend on psarIparData.softwareHardware, which only drove the checks above.
    String tempSoftHard = (SoftHard.isHardware(romCode)) ? "H" : "S";
          
    curr_pos = addElement(browseRequest, curr_pos, 1135, 1, tempSoftHard);
    // Id 1384 is written with an empty string and a 79-byte length. The same id is the one
    // getErrorMessage later looks for in a reply when collecting message text.
    curr_pos = addElement(browseRequest, curr_pos, 1384, 79, "");
   // File symbols go in array order, each as element id 1279 with 16 bytes; the same id and width
   // are what buildPsarIparData copies back into a record's file symbol.
   if (psarIparFlags.InFileSymbolFlag) {
      for (int i = 0; i < fileSymbol.length; i++) {
        curr_pos = addElement(browseRequest, curr_pos, 1279, 16, fileSymbol[i]);
      }
    }
    
    if (psarIparFlags.InAltSignonFlag) {
      // The alternate signon fetched during validation is written as a 3-byte element; it was
      // already checked for null, so no null reaches addElement here.
      curr_pos = addElement(browseRequest, curr_pos, 2398, 3, altSignon);
    }
    
    if (psarIparFlags.InARStartDateFlag) {
      // Both AR dates are 8-byte elements, 1074 for the start and 1075 for the stop, matching the
      // 14-byte allowance (6 + 8) counted for each above.
      curr_pos = addElement(browseRequest, curr_pos, 1074, 8, psarIparData.arStartDate);
    }
    
    if (psarIparFlags.InARStopDateFlag) {
      curr_pos = addElement(browseRequest, curr_pos, 1075, 8, psarIparData.arStopDate);
    }
    
    if (psarIparFlags.InEmployeeSerialFlag) {
      curr_pos = addElement(browseRequest, curr_pos, 738, 6,
          psarIparData.employeeSerialNumber);
    }
    
    /*  Add the header element for the variable group of soucre ids that follows  */

    int sourceIDLength = browseLength * 2;
    // The group header carries id 1253 and the byte length of the ids that follow, two bytes per
    // id; for browseLength 3 that length is 6. It must be the last element written, because
    // fillBrowseGroupData writes its ids directly after it.
    byte[] varHeader = addElementHeader (1253, sourceIDLength);

    // Only 6 bytes of the returned header are copied, matching the 6-byte element header counted
    // for the group in reqLength; curr_pos then points at the first source id slot.
    System.arraycopy(varHeader, 0, browseRequest, curr_pos, 6);
    curr_pos += 6;
    
    /*  Build the variable group of input source ID fields.  */

    browseRequest = fillBrowseGroupData (browseRequest, psarIparFlags, curr_pos,
                        romCode);

    int socketTimeout = info.getSocketTimeout();

    /* Keep the signon and the password converted to EBCDIC, the password shifted down by 63 */

    mySignon = info.getID();
    // Example of the padding: a six-character password becomes that password plus seven spaces, 13
    // characters, of which StringToBytes is asked for the first 8, so the last two bytes are
    // spaces.
    StringBuffer tmp = new StringBuffer();
    tmp.append(info.getPW());
    tmp.append("       ");
    myPassword = tmp.toString();

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    // Each byte is converted on its own: first to EBCDIC, then read as an int and lowered by 63,
    // then turned back into a byte with ByteFromIntLow. An EBCDIC space, 0x40 or 64, ends up as 1.
    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int tmpint = ByteHelper.IntFromByte(passwordArray[i]);
      passwordArray[i] = ByteHelper.ByteFromIntLow(tmpint-63);
    }

    byte[] result;

    // info.getUseIPName() selects between the two makeTheCall overloads; the true case passes an
    // extra false argument. Both return the reply buffer that is parsed below.
    if (info.getUseIPName())
        result = makeTheCall(info.getNode(), browseRequest, sdiHeader, socketTimeout, info, false);
    else
        result = makeTheCall(info.getNode(), browseRequest, sdiHeader, socketTimeout, info);
          	
      // The return code is read from the RetainInfo after the call, not from the reply buffer, so
      // the value checked belongs to the call just made on this info object.
      int retCode = info.getReturnCode();
      String retMessage = null;

      // Every non-zero code throws; the nested branches only pick the text. With code 8 and
      // message X, a browser request gets "Message X from PsarIparMgr.browse PSRR", any other gets
      // "Return Code (8) - Error message - (X) returned from PsarIparMgr.browse PSRR".
      if (retCode != 0){
          returnErrorMessage = info.getReturnErrorMessage();
          fromBrowser = info.getReqFromBrowser();
          
          if (returnErrorMessage){
              // Only the first message record found in the reply is reported; any further messages
              // getErrorMessage collected are not included in the exception.
              PsarIparData[] psarIparData1 = getErrorMessage(result);

              // An empty array means the reply held no id 1384 element with non-blank text, and
              // the exception then reports only the return code with the "Not Returned 2" detail.
              if (psarIparData1.length > 0){
                  retMessage = psarIparData1[0].errorMessage;
                  
                  retMessage = retMessage.trim();
                  
                  if (retMessage != null && retMessage.length() != 0) {
                      if (fromBrowser) {
                          throw new RETAINSDIException(retCode,
                              "Message " + retMessage +
                              " from PsarIparMgr.browse PSRR", "browse 1",
                              "Error Message Returned 1", info.getNodeName());
                      }
                      else {
                          throw new RETAINSDIException(retCode,
                              "Return Code (" + retCode + ") - Error message - (" + retMessage +
                              ") returned from PsarIparMgr.browse PSRR", "browse 1",
                              "Error Message Returned 2", info.getNodeName());
                      }
                  }
                  else {
                      throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                              ") from PsarIparMgr.browse PSRR",
                              "browse 1", "Error Message Not Returned 1", info.getNodeName());
                  }
              }
              else {
                  throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                          ") from PsarIparMgr.browse PSRR",
                          "browse 1", "Error Message Not Returned 2", info.getNodeName());
              }
           }
          else {
              throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                      ") from PsarIparMgr.browse PSRR",
                      "browse 1", "Error Message Not Requested", info.getNodeName());
          }
     }

      else {
          // A zero code goes straight to parsing the reply into records; unlike create, getFESN
          // and the update calls, checkForError is not run on the reply here.
          return parseGroupData(result, psarIparFlags);
      }
}


  /**
    Parse the data returned as a result of a browse or search operation
    @param result the response buffer
    @param psarIparFlags the PsarIparFlags object that contains operational info
    @return an array of result data objects
    @exception RETAINSDIException if there is an error
  */

  private final PsarIparData[] parseGroupData (byte[] result, PsarIparFlags psarIparFlags)

      throws RETAINSDIException {

	// Top-level elements start right after the 256-byte header of the reply.
	int currentPos = 256;

      int elementLength;
      int elementID;
      
      // The element count is 8 EBCDIC characters at offset 40 of the reply header, converted to
      // ASCII and parsed. Integer.parseInt does not trim, so any non-digit byte there, padding
      // spaces included, throws NumberFormatException. Neither variable is declared in this
      // method, so the values land in variables outside it.
      sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(result, 40, 8));

      numberOfElements = Integer.parseInt(sNumberOfElements);

      // Collects one PsarIparData per record element, in reply order; the raw Vector is copied
      // into a typed array at the end.
      Vector elements = new Vector(); 
         
         /* Get the elements */
    	  
	 try {

      // Each top-level element begins with a 2-byte length that includes its own 6-byte header,
      // followed by a 2-byte id at offset 2. The length alone moves the scan forward: an element
      // at 256 with length 120 puts the next one at 376.
      for (int x = 0; x < numberOfElements; x++) {

        elementID = ByteHelper.IntFromBytes(result[currentPos + 2], result[currentPos + 3]);
        elementLength = ByteHelper.IntFromBytes(result[currentPos], result[currentPos + 1]);
        // Only elements with id 32 hold records and are handed to buildPsarIparData; every other
        // id is skipped by its length. The record's own sub-elements start 6 bytes in and span
        // elementLength - 6 bytes.
        if (elementID == 32){

          elements.addElement(buildPsarIparData (result, currentPos + 6,
              elementLength - 6));
        }
             
        currentPos += elementLength;
      }
	 }
      catch (NoHitsException f) {
      }

      // The catch sits outside the loop, so a NoHitsException from any record ends the scan and
      // the records built before it are still returned; with none built the result is an empty
      // array, never null.
      PsarIparData[] data = new PsarIparData[elements.size()];
      elements.copyInto(data);

      return data;

  }


  /**
  Allows user to search for particular pages of the PSAR/IPAR database
  @param psarIparData  PsarIparData object to be filled in with the modifications
  @param psarIparFlags flags used for the browsing parameters in the request
  @param romCode the ROM code
  @param info the RetainInfo object which contains global information
  @return PsarIparData[] an array of PsarIparData objects
  @exception IllegalArgumentException if any if the parameters are bad
  @exception RETAINSDIException
  */

  public PsarIparData[] search(
    PsarIparData psarIparData,
    PsarIparFlags psarIparFlags,
    byte romCode, RetainInfo info)
    throws IllegalArgumentException, RETAINSDIException {

    // Filled only when InAltSignonFlag is set and written later as a 3-byte element; unlike
    // browse, search has no software/hardware flag checks and no file-symbol selector.
    String altSignon = null;
    
    if (psarIparData == null) {
        throw new IllegalArgumentException("Invalid PSAR/IPAR information for search PSAR/IPAR.");
      }
    
    if (psarIparFlags == null) {
        throw new IllegalArgumentException("Invalid PSAR/IPAR Flag information for search PSAR/IPAR.");
      }
    
    if (info == null) {
        throw new IllegalArgumentException("Invalid RetainInfo specified for search PSAR/IPAR.");
      }
    /*  Compute the required length of the variable group data  */
    
    int searchLength = getSearchLength(psarIparFlags);

    // As in browse, the count is of 2-byte source ids; zero output flags leave nothing to request,
    // so the search is refused before any buffer is built.
    if (searchLength == 0) {
      throw new IllegalArgumentException("No data specified to display.");
    }
      
    /* Verify arguments */


    if (psarIparFlags.InAltSignonFlag) {
      // The alternate signon comes from info.getAltSignon(); a null value stops the request here
      // because it would otherwise be written into a 3-byte element.
      altSignon = info.getAltSignon();

      if (altSignon == null) {
        throw new IllegalArgumentException("Invalid altSignon for search PSAR/IPAR.");
      }
    }

    // Unlike browse, search writes the other employee number itself, as a 6-byte element with id
    // 738, so a null value has to be refused here.
    if (psarIparFlags.InOtherEmployeeNumberFlag && psarIparData.otherEmployee == null) {
        throw new IllegalArgumentException("Invalid Other Employee number for search PSAR/IPAR");
    }
    
    if (psarIparFlags.InARStartDateFlag && psarIparData.arStartDate == null) {
      throw new IllegalArgumentException("Invalid Start Date for search PSAR/IPAR");
    }
    
    if (psarIparFlags.InARStopDateFlag && psarIparData.arStopDate == null) {
      throw new IllegalArgumentException("Invalid AR Stop Date for search PSAR/IPAR");
    }
 
 
    /* Compute the request length */

    SdiHeader sdiHeader = new SdiHeader();
    // Five fixed elements, the same as browse. With no selectors and searchLength 2 the total is
    // 256 + 30 + 6 + 8 + 1 + 79 + 4 = 384 bytes.
    int numberOfElements = 5;
    int reqLength = 256 + (6 * numberOfElements) + 6 + 8 + 1 + 79 + (2 * searchLength);
      
    // The selectors add data length plus a 6-byte header: 9 for the 3-byte alternate signon, 12
    // for the 6-byte employee number, 14 for each 8-byte AR date.
    if (psarIparFlags.InAltSignonFlag) {
      reqLength += 9;
      numberOfElements++;
    }

    if (psarIparFlags.InOtherEmployeeNumberFlag) {
        reqLength += 12;
        numberOfElements++;
    }
    
    if (psarIparFlags.InARStartDateFlag) {
      reqLength += 14;
      numberOfElements++;
    }

    if (psarIparFlags.InARStopDateFlag) {
      reqLength += 14;
      numberOfElements++;
    }

    // Sized once from the sums above; every element written below must have been counted, as the
    // array does not grow.
    byte searchRequest[] = new byte[reqLength];

    /* Fill in standard SDI header record */

    int curr_pos = 0;
    // Search uses the same "PSRR" request name as browse; the server-side difference comes only
    // from which selector elements precede the source-id group.
    byte[] header =
        sdiHeader.getHeader(info, reqLength, numberOfElements, "PSRR");

    System.arraycopy(header, 0, searchRequest, curr_pos, 256);

    curr_pos += 256;
    
    /* Add the signon, password and softHard elements to the request */

    curr_pos = addElement(searchRequest, curr_pos, 1236, 6, info.getID());
    curr_pos = addElement(searchRequest, curr_pos, 1237, 8, info.getPW());
          
    // The software/hardware element follows romCode through SoftHard.isHardware, giving "H" or
    // "S"; psarIparData.softwareHardware plays no part in a search.
    String tempSoftHard = (SoftHard.isHardware(romCode)) ? "H" : "S";
          
    curr_pos = addElement(searchRequest, curr_pos, 1135, 1, tempSoftHard);
    curr_pos = addElement(searchRequest, curr_pos, 1384, 79, "");
    
    // Optional selectors are written in a different order from the one used for summing their
    // lengths; only the total matters for the buffer, but the written order is what the server
    // receives.
    if (psarIparFlags.InOtherEmployeeNumberFlag) {
        curr_pos = addElement(searchRequest, curr_pos, 738, 6, psarIparData.otherEmployee);
    }
    
    if (psarIparFlags.InAltSignonFlag) {
      curr_pos = addElement(searchRequest, curr_pos, 2398, 3, altSignon);
    }
    
    if (psarIparFlags.InARStartDateFlag) {
      curr_pos = addElement(searchRequest, curr_pos, 1074, 8, psarIparData.arStartDate);
    }
    
    if (psarIparFlags.InARStopDateFlag) {
      curr_pos = addElement(searchRequest, curr_pos, 1075, 8, psarIparData.arStopDate);
    }
        
    /*  Add the header element for the variable group of soucre ids that follows  */

    int sourceIDLength = searchLength * 2;
    // The group header gives id 1253 and 2 bytes per counted id, so searchLength 2 yields a length
    // of 4. It must be written last, since fillSearchGroupData writes the ids immediately after
    // it.
    byte[] varHeader = addElementHeader (1253, sourceIDLength);

    System.arraycopy(varHeader, 0, searchRequest, curr_pos, 6);
    curr_pos += 6;
    
    /*  Build the variable group of input source ID fields.  */

    searchRequest = fillSearchGroupData(searchRequest, psarIparFlags, curr_pos, romCode);

    // The signon and password handling that follows repeats browse exactly and overwrites the same
    // instance fields, so after a search they hold this request's values.
    int socketTimeout = info.getSocketTimeout();

    mySignon = info.getID();
    StringBuffer tmp = new StringBuffer();
    tmp.append(info.getPW());
    tmp.append("       ");
    myPassword = tmp.toString();

    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int tmpint = ByteHelper.IntFromByte(passwordArray[i]);
      passwordArray[i] = ByteHelper.ByteFromIntLow(tmpint-63);
    }

    byte[] result;

    if (info.getUseIPName())
        result = makeTheCall(info.getNode(), searchRequest, sdiHeader, socketTimeout, info, false);
    else
        result = makeTheCall(info.getNode(), searchRequest, sdiHeader, socketTimeout, info);
          	
    int retCode = info.getReturnCode();
    String retMessage = null;

    // Every non-zero code throws, with the same message choices as browse but labelled "search 2";
    // the RETAINSDIException carries the node name from info.
    if (retCode != 0){
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        
        if (returnErrorMessage){
            PsarIparData[] psarIparData1 = getErrorMessage(result);

            if (psarIparData1.length > 0){
                retMessage = psarIparData1[0].errorMessage;
                retMessage = retMessage.trim();
                
                if (retMessage != null && retMessage.length() != 0) {
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                            "Message " + retMessage +
                            " from PsarIparMgr.search PSRR", "search 2",
                            "Error Message Returned 1", info.getNodeName());
                    }
                    else {
                        throw new RETAINSDIException(retCode,
                            "Return Code (" + retCode + ") - Error message - (" + retMessage +
                            ") returned from PsarIparMgr.search PSRR", "search 2",
                            "Error Message Returned 2", info.getNodeName());
                    }
                }
                else {
                    throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                            ") from PsarIparMgr.search PSRR",
                            "search 2", "Error Message Not Returned 1", info.getNodeName());
                }
            }
            else {
                throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                        ") from PsarIparMgr.search PSRR",
                        "search 2", "Error Message Not Returned 2", info.getNodeName());
            }
         }
        else {
            throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                    ") from PsarIparMgr.search PSRR",
                    "search 2", "Error Message Not Requested", info.getNodeName());
        }
      }

		 // A zero return code leads straight to parseGroupData, the same record parser browse
		 // uses, with no checkForError step first.
		 return parseGroupData(result, psarIparFlags);

   }


  /**
   Allows user to add a new PSAR/IPAR record to database
   @param serviceCode the service code
   @param psarIparData the PsarIparData object 
   @param psarIparFlags the PsarIparFlags object
   @param info the RetainInfo object
   @exception IllegalArgumentException if any if the parameters are bad
   @exception RETAINSDIException
  */

  public void createPsarIpar(
    String serviceCode,
    PsarIparData psarIparData,
    PsarIparFlags psarIparFlags, RetainInfo info)
    throws IllegalArgumentException, RETAINSDIException {

    // Filled only when InAltSignonFlag is set; written later as a 3-byte element with id 2398, the
    // same id browse and search use.
    String altSignon = null;
    
    // serviceCode is sent as a 2-byte element with id 1092; null is refused here because nothing
    // later checks it.
    if (serviceCode == null) {
        throw new IllegalArgumentException("Invalid Service Code given for create PSAR/IPAR.");
      }
    
    if ((psarIparData == null) && (psarIparFlags == null)) {
        throw new IllegalArgumentException("PSAR/IPAR Data and PSAR/IPAR Flags are inconsistant."); 
    }
    
    // The caller's flags object is changed: InFileSymbolFlag is turned off and stays off after the
    // method returns, since create never sends a file symbol element.
    if (psarIparFlags.InFileSymbolFlag) {
        psarIparFlags.InFileSymbolFlag = false;
     }
    
    // Blank characters mark a char field as not given throughout these checks. problemNonProblem
    // is always sent, so a blank value stops the request even though no flag asks for it.
    if (psarIparData.problemNonProblem == ' ') {
       throw new IllegalArgumentException("Invalid problemNonProblem for create PSAR/IPAR.");
    }
     
     // The alternate signon must be available from info whenever its flag is set; otherwise a null
     // would reach the 3-byte alternate signon element.
     if (psarIparFlags.InAltSignonFlag) {
        altSignon = info.getAltSignon();

        if (altSignon == null) {
          throw new IllegalArgumentException("Invalid altSignon for create PSAR/IPAR.");
        }
      }

     // Each In flag requires its matching data field: non-null for String fields, non-blank for
     // char fields. The checks run in a fixed order, so with several fields missing the first one
     // in order names the exception.
     if (psarIparFlags.InActionCodeFlag && psarIparData.actionCode == null) {
       throw new IllegalArgumentException("Invalid Action code for create PSAR/IPAR.");    
      }
    
     if (psarIparFlags.InActivityStopTimeFlag && psarIparData.activityStopTime == null) {
       throw new IllegalArgumentException("Invalid Activity Stop Time for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InActualTimeSpentFlag && psarIparData.actualTimeSpentHours == null) {
       throw new IllegalArgumentException("Invalid Actual Time Spent for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InActualTimeMinutesHexFlag && psarIparData.actualTimeMinutesHex == null) {
       throw new IllegalArgumentException("Invalid Actual Time Minutes HEX for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InAfterHoursTimeHHMMHexFlag && psarIparData.afterHoursTimeHHMMHex == null) {
       throw new IllegalArgumentException("Invalid After Hours Time HHMM Hex for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InAfterHoursTimeMinutesHexFlag && psarIparData.afterHoursTimeMinutesHex == null) {
       throw new IllegalArgumentException("Invalid After Hours Time Minutes Hex for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InBranchFlag && psarIparData.branch == null) {
       throw new IllegalArgumentException("Invalid Branch for create PSAR/IPAR.");    
     }
    
     // caiStatus, callClass and callDisposition are single characters; only a blank counts as
     // missing, so any other character, even an unexpected one, passes and is sent as one byte.
     if (psarIparFlags.InCaiStatusFlag && psarIparData.caiStatus == ' ') {
       throw new IllegalArgumentException("Invalid CIA Status for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCallClassFlag && psarIparData.callClass == ' ') {
       throw new IllegalArgumentException("Invalid Call Class for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCallDispositionFlag && psarIparData.callDisposition == ' ') {
       throw new IllegalArgumentException("Invalid Call Disposition for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCallReceivedTimeFlag && psarIparData.callReceivedTime == null) {
       throw new IllegalArgumentException("Invalid Call Received Time for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCallReceivedTimeMinutesHexFlag && psarIparData.callReceivedTimeMinutesHex == null) {
       throw new IllegalArgumentException("Invalid Call Received Time Minutes Hex for create PSAR/IPAR.");    
     }
    

     if (psarIparFlags.InCallSurveyCodeFlag && psarIparData.callSurveyCode == null) {
       throw new IllegalArgumentException("Invalid Call Survey for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCauseActivityCodeFlag && psarIparData.causeActivityCode == null) {
       throw new IllegalArgumentException("Invalid Cause Activity Code for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InChargeableTimeHHMMHexFlag && psarIparData.chargeableTimeHHMMHex == null) {
       throw new IllegalArgumentException("Invalid Chargeable Time HHMM Hex for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InChargeableTimeMinutesHexFlag && psarIparData.chargeableTimeMinutesHex == null) {
       throw new IllegalArgumentException("Invalid Chargeable Time Minutes Hex for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCountryFlag && psarIparData.country == null) {
       throw new IllegalArgumentException("Invalid Country for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCourseNumberFlag && psarIparData.courseNumber == null) {
       throw new IllegalArgumentException("Invalid Course Number for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCPUTypeFlag && psarIparData.CPUType == null) {
       throw new IllegalArgumentException("Invalid CPU Type for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InCPUSerialFlag && psarIparData.CPUSerial == null) {
       throw new IllegalArgumentException("Invalid CPU Serial for create PSAR/IPAR.");    
     }
    
     // employeeSerialNumber is required only when InEmployeeSerialFlag is set; create then sends
     // it with id 586, not the 738 used for the other employee number by search.
     if (psarIparFlags.InEmployeeSerialFlag && psarIparData.employeeSerialNumber == null) {
       throw new IllegalArgumentException("Invalid Employee Serial for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InExpenseFlag && psarIparData.expense == null) {
       throw new IllegalArgumentException("Invalid Expense for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InFesnReleaseNumberFlag && psarIparData.fesnReleaseNumber == null) {
       throw new IllegalArgumentException("Invalid FESN Release Number for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InImpactCodeFlag && psarIparData.impactCode == ' ') {
       throw new IllegalArgumentException("Invalid Impact Code for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InLocalStopDateFlag && psarIparData.localStopDate == null) {
       throw new IllegalArgumentException("Invalid Local Stop Date for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InMesEcaNumberFlag && psarIparData.mesEcaNumber == null) {
       throw new IllegalArgumentException("Invalid MES/ECA Number for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InMileageFlag && psarIparData.mileage == null) {
       throw new IllegalArgumentException("Invalid Mileage for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InOptionalDataFlag && psarIparData.optionalData == null) {
       throw new IllegalArgumentException("Invalid Optional Data for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InOtherOfficeFlag && psarIparData.otherOffice == null) {
       throw new IllegalArgumentException("Invalid Other Office for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InOverTimeHoursTenthsFlag && psarIparData.overTimeHoursTenths == null) {
       throw new IllegalArgumentException("Invalid Overtime Hours Tenths for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InOverTimeMinutesHexFlag && psarIparData.overTimeMinutesHex == null) {
       throw new IllegalArgumentException("Invalid Overtime Minutes Hex for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InPmrNumberFlag && psarIparData.pmrNumber == null) {
       throw new IllegalArgumentException("Invalid PMR Number for create PSAR/IPAR.");    
     }
    
     if (psarIparFlags.InPmrQueueNameFlag && psarIparData.pmrQueueName == null) {
       throw new IllegalArgumentException("Invalid PMR Queue Name for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InPPGFlag && psarIparData.ppg == null) {
         throw new IllegalArgumentException("Invalid PPG for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InProblemSourceIdTimeFlag && psarIparData.problemSourceIdTime == null) {
         throw new IllegalArgumentException("Invalid Problem Source ID for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InProblemSourceIdHexFlag && psarIparData.problemSourceIdHex == null) {
         throw new IllegalArgumentException("Invalid Problem Source ID Hex for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InPsarAparNumberFlag && psarIparData.psarAparNumber == null) {
         throw new IllegalArgumentException("Invalid Psar Apar Number for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InPsarFesnNumberFlag && psarIparData.psarFesnNumber == null) {
         throw new IllegalArgumentException("Invalid Psar Fesn Number for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InPsarIparStopTimeMinHexFlag && psarIparData.psarIparStopTimeMinutesHex == null) {
         throw new IllegalArgumentException("Invalid Psar Ipar Stop Time Minutes Hex for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InPsarSurveyFlag && psarIparData.psarSurvey == ' ') {
         throw new IllegalArgumentException("Invalid Psar Survey for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InSoftwareHardwareFlag && psarIparData.softwareHardware == ' ') {
         throw new IllegalArgumentException("Invalid Software/Hardware for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InSolutionCodeFlag && psarIparData.solutionCode == ' ') {
         throw new IllegalArgumentException("Invalid Solution Code for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InSpecialActivityFlag && psarIparData.specialActivity == ' ') {
         throw new IllegalArgumentException("Invalid Special Activity for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InStopTimeMinutesOfCentryHexFlag && psarIparData.stopTimeMinutesOfCentryHex == null) {
         throw new IllegalArgumentException("Invalid Stop Time Minutex of Centry for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InSupportCenterFlag && psarIparData.supportCenter == null) {
         throw new IllegalArgumentException("Invalid Support Center for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InSurveyFlag && psarIparData.survey == ' ') {
         throw new IllegalArgumentException("Invalid Survey for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InTechnicalActivityCodeFlag && psarIparData.technicalActivityCode == null) {
         throw new IllegalArgumentException("Invalid Technical Activity for create PSAR/IPAR.");    
     }

     if (psarIparFlags.InTravelTimeFlag && psarIparData.travelTime == null) {
         throw new IllegalArgumentException("Invalid Travel Time for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InTravelOverTimeFlag && psarIparData.travelOvertime == null) {
         throw new IllegalArgumentException("Invalid Travel Overtime for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InTravelOverTimeMinutesHexFlag && psarIparData.travelOvertimeMinutesHex == null) {
         throw new IllegalArgumentException("Invalid Travel Overtime Minutes Hex for create PSAR/IPAR.");    
     }
     
     if (psarIparFlags.InTravelTimeMinutesHexFlag && psarIparData.travelTimeMinutesHex == null) {
         throw new IllegalArgumentException("Invalid Travel Time Minutes Hex for create PSAR/IPAR.");    
     }
     
    /* Compute the request length; each optional element adds its data length plus a 6 byte element header */

    SdiHeader sdiHeader = new SdiHeader();
    // Five fixed elements: signon, password, problemNonProblem, service code and the 79-byte
    // element. Before any optional field the buffer is 256 + 30 + 6 + 8 + 2 + 1 + 79 = 382 bytes.
    int numberOfElements = 5;
    int reqLength = 256 + (6 * numberOfElements) + 6 + 8 + 2 + 1 + 79;
      
    
    // Most optional elements add 6 for their header plus the data width written below: 8 for the
    // 2-byte action code, 9 for 3-byte fields such as activity stop time or branch.
    if (psarIparFlags.InActionCodeFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InActivityStopTimeFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InActualTimeSpentFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InActualTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InAfterHoursTimeHHMMHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InAfterHoursTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InAltSignonFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InBranchFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    // One-character fields add 7, a 6-byte header plus one byte, matching the single-character
    // strings built from the char fields when they are written.
    if (psarIparFlags.InCaiStatusFlag) {
        reqLength += 7;
        numberOfElements++;
    }

    if (psarIparFlags.InCallClassFlag) {
        reqLength += 7;
        numberOfElements++;
    }

    if (psarIparFlags.InCallDispositionFlag) {
        reqLength += 7;
        numberOfElements++;
    }

    if (psarIparFlags.InCallReceivedTimeFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    // The 4-byte call survey code adds 10 (6 + 4); course number below adds 11 for 5 bytes and the
    // CPU serial 13 for 7 bytes.
    if (psarIparFlags.InCallSurveyCodeFlag) {
        reqLength += 10;
        numberOfElements++;
    }

    if (psarIparFlags.InCauseActivityCodeFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InChargeableTimeHHMMHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InChargeableTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InCountryFlag) {
        reqLength += 9;
        numberOfElements++;
    }
    
    if (psarIparFlags.InCourseNumberFlag) {
        reqLength += 11;
        numberOfElements++;
    }

    if (psarIparFlags.InCPUTypeFlag) {
        reqLength += 10;
        numberOfElements++;
    }

    if (psarIparFlags.InCPUSerialFlag) {
        reqLength += 13;
        numberOfElements++;
    }

    if (psarIparFlags.InEmployeeSerialFlag) {
        reqLength += 12;
        numberOfElements++;
    }

    if (psarIparFlags.InExpenseFlag) {
        reqLength += 14;
        numberOfElements++;
    }

    if (psarIparFlags.InFesnReleaseNumberFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InImpactCodeFlag) {
        reqLength += 7;
        numberOfElements++;
    }

    // The local stop date is an 8-byte element, so 14 bytes; the MES/ECA number and PMR queue name
    // add 12 each for 6 bytes of data.
    if (psarIparFlags.InLocalStopDateFlag) {
        reqLength += 14;
        numberOfElements++;
    }

    if (psarIparFlags.InMesEcaNumberFlag) {
        reqLength += 12;
        numberOfElements++;
    }

    if (psarIparFlags.InMileageFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InOptionalDataFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InOtherOfficeFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InOverTimeHoursTenthsFlag) {
        reqLength += 9;
        numberOfElements++;
    }

    if (psarIparFlags.InOverTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }

    if (psarIparFlags.InPmrNumberFlag) {
        reqLength += 11;
        numberOfElements++;
    }

    if (psarIparFlags.InPmrQueueNameFlag) {
        reqLength += 12;
        numberOfElements++;
    }
    
    if (psarIparFlags.InPPGFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    if (psarIparFlags.InProblemSourceIdTimeFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    if (psarIparFlags.InProblemSourceIdHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    // Both the PSAR APAR and PSAR FESN numbers are 7-byte elements, each adding 13 bytes and one
    // element.
    if (psarIparFlags.InPsarAparNumberFlag) {
        reqLength += 13;
        numberOfElements++;
    }
    if (psarIparFlags.InPsarFesnNumberFlag) {
        reqLength += 13;
        numberOfElements++;
    }
    
    if (psarIparFlags.InPsarIparStopTimeMinHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    if (psarIparFlags.InPsarSurveyFlag) {
        reqLength += 7;
        numberOfElements++;
    }
    
    if (psarIparFlags.InSoftwareHardwareFlag) {
        reqLength += 7;
        numberOfElements++;
    }
    
    if (psarIparFlags.InSolutionCodeFlag) {
        reqLength += 7;
        numberOfElements++;
    }
    
    if (psarIparFlags.InSpecialActivityFlag) {
        reqLength += 7;
        numberOfElements++;
    }
    
    // The stop time field is written with 4 bytes, so it adds 10 rather than the 8 used for the
    // 2-byte time fields around it.
    if (psarIparFlags.InStopTimeMinutesOfCentryHexFlag) {
        reqLength += 10;
        numberOfElements++;
    }
    
    if (psarIparFlags.InSupportCenterFlag) {
        reqLength += 9;
        numberOfElements++;
    }
    
    if (psarIparFlags.InSurveyFlag) {
        reqLength += 7;
        numberOfElements++;
    }
    
    if (psarIparFlags.InTechnicalActivityCodeFlag) {
        reqLength += 9;
        numberOfElements++;
    }
    
    if (psarIparFlags.InTravelTimeFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    if (psarIparFlags.InTravelOverTimeFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    if (psarIparFlags.InTravelOverTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    if (psarIparFlags.InTravelTimeMinutesHexFlag) {
        reqLength += 8;
        numberOfElements++;
    }
    
    // Example: with only InActionCodeFlag and InCaiStatusFlag set, reqLength is 382 + 8 + 7 = 397
    // bytes and numberOfElements is 7.
    byte createRequest[] = new byte[reqLength];

      /* Fill in standard SDI header record */
    
      int curr_pos = 0;

      // Create sends the request name "PSRC" with the same header builder the other calls use; the
      // header records the size and element count summed above.
      byte[] header = sdiHeader.getHeader(info, 
            reqLength, numberOfElements, "PSRC");

      System.arraycopy(header, 0, createRequest, curr_pos, 256);

      curr_pos += 256;

      /* Add the signon, password, Probelm NonProblem and Service Code elements to the request */
        curr_pos = addElement(createRequest, curr_pos, 1236, 6,
            info.getID());
        curr_pos = addElement(createRequest, curr_pos, 1237, 8,
            info.getPW());
         // problemNonProblem and serviceCode are always sent, right after the signon and password
         // and before any optional element; the char is turned into a one-character string by
         // concatenation with "".
         curr_pos = addElement(createRequest, curr_pos, 2000, 1,
             "" + psarIparData.problemNonProblem);
         curr_pos = addElement(createRequest, curr_pos, 1092, 2,
             serviceCode);
         curr_pos = addElement(createRequest, curr_pos, 1384, 79,
             "");

         // Optional elements follow in the same order as their lengths were summed, each gated by
         // its In flag, so the written elements and the counted ones correspond one to one.
         if (psarIparFlags.InActionCodeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1083, 2,
                psarIparData.actionCode);
         }
             
         if (psarIparFlags.InActivityStopTimeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1112, 3,
                psarIparData.activityStopTime);
         }
         
         if (psarIparFlags.InActualTimeSpentFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1113, 3,
                psarIparData.actualTimeSpentHours);
         }

         
         if (psarIparFlags.InActualTimeMinutesHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1387, 2,
                psarIparData.actualTimeMinutesHex);
         }
         
         if (psarIparFlags.InAfterHoursTimeHHMMHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1276, 2,
                psarIparData.afterHoursTimeHHMMHex);
         }
         
         if (psarIparFlags.InAfterHoursTimeMinutesHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1397, 2,
                psarIparData.afterHoursTimeMinutesHex);
         }
         
         if (psarIparFlags.InAltSignonFlag) {
            curr_pos = addElement(createRequest, curr_pos, 2398, 3,
                altSignon);
         }
         
         if (psarIparFlags.InBranchFlag) {
            // The branch goes out as a 3-byte element with id 2, the same id buildPsarIparData
            // reads back into branch when records are parsed.
            curr_pos = addElement(createRequest, curr_pos, 2, 3,
                psarIparData.branch);
         }
         
         if (psarIparFlags.InCaiStatusFlag) {
            // Char fields are written as one-character strings built by concatenating with "",
            // giving the 1-byte data counted as 7 bytes above.
            curr_pos = addElement(createRequest, curr_pos, 1080, 1,
                "" + psarIparData.caiStatus);
         }
         
         if (psarIparFlags.InCallClassFlag) {
            curr_pos = addElement(createRequest, curr_pos, 578, 1,
                "" + psarIparData.callClass);
         }
         
         if (psarIparFlags.InCallDispositionFlag) {
            curr_pos = addElement(createRequest, curr_pos, 579, 1,
                "" + psarIparData.callDisposition);
         }
         
         if (psarIparFlags.InCallReceivedTimeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1114, 3,
                psarIparData.callReceivedTime);
         }
         
         if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1386, 2,
                psarIparData.callReceivedTimeMinutesHex);
         }
         
         if (psarIparFlags.InCallSurveyCodeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 583, 4,
                psarIparData.callSurveyCode);
         }
         
         if (psarIparFlags.InCauseActivityCodeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1088, 2,
                psarIparData.causeActivityCode);
         }
         
         if (psarIparFlags.InChargeableTimeHHMMHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1275, 2,
                psarIparData.chargeableTimeHHMMHex);
         }
         
         if (psarIparFlags.InChargeableTimeMinutesHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1396, 2,
                psarIparData.chargeableTimeMinutesHex);
         }
         
         if (psarIparFlags.InCountryFlag) {
            curr_pos = addElement(createRequest, curr_pos, 3, 3,
                psarIparData.country);
         }
         
         if (psarIparFlags.InCourseNumberFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1096, 5,
                psarIparData.courseNumber);
         }
         
         if (psarIparFlags.InCPUTypeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 22, 4,
                psarIparData.CPUType);
         }
         
         if (psarIparFlags.InCPUSerialFlag) {
            curr_pos = addElement(createRequest, curr_pos, 39, 7,
                psarIparData.CPUSerial);
         }
         
         // The employee serial number uses id 586 here, while browse writes the same data field
         // with id 738 and replies fill employeeSerialNumber from id 712.
         if (psarIparFlags.InEmployeeSerialFlag) {
            curr_pos = addElement(createRequest, curr_pos, 586, 6,
                psarIparData.employeeSerialNumber);
         }
         
         if (psarIparFlags.InExpenseFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1111, 4,
                psarIparData.expense);
         }
         
         if (psarIparFlags.InFesnReleaseNumberFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1097, 3,
                psarIparData.fesnReleaseNumber);
         }
         
         if (psarIparFlags.InImpactCodeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1081, 1,
                "" + psarIparData.impactCode);
         }
         
         if (psarIparFlags.InLocalStopDateFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1095, 8,
                psarIparData.localStopDate);
         }
         
         if (psarIparFlags.InMesEcaNumberFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1094, 6,
                psarIparData.mesEcaNumber);
         }
         
         if (psarIparFlags.InMileageFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1110, 3,
                psarIparData.mileage);
         }
         
         if (psarIparFlags.InOptionalDataFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1103, 2,
                psarIparData.optionalData);
         }
         
         if (psarIparFlags.InOtherOfficeFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1106, 3,
                psarIparData.otherOffice);
         }
         
         if (psarIparFlags.InOverTimeHoursTenthsFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1093, 3,
                psarIparData.overTimeHoursTenths);
         }
         
         if (psarIparFlags.InOverTimeMinutesHexFlag) {
            curr_pos = addElement(createRequest, curr_pos, 1394, 2,
                psarIparData.overTimeMinutesHex);
         }
         
         if (psarIparFlags.InPmrNumberFlag) {
            curr_pos = addElement(createRequest, curr_pos, 4, 5,
                psarIparData.pmrNumber);
         }
         
         if (psarIparFlags.InPmrQueueNameFlag) {
            curr_pos = addElement(createRequest, curr_pos, 27, 6,
                psarIparData.pmrQueueName);
         }
         
         if (psarIparFlags.InPPGFlag) {
          curr_pos = addElement(createRequest, curr_pos, 550, 2,
              psarIparData.ppg);
         }
         
         if (psarIparFlags.InProblemSourceIdTimeFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1033, 2,
              psarIparData.problemSourceIdTime);
         }
         
         if (psarIparFlags.InProblemSourceIdHexFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1388, 2,
              psarIparData.problemSourceIdHex);
         }
         
         if (psarIparFlags.InPsarAparNumberFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1098, 7,
              psarIparData.psarAparNumber);
         }
         
         if (psarIparFlags.InPsarFesnNumberFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1091, 7,
              psarIparData.psarFesnNumber);
         }
         
         if (psarIparFlags.InPsarIparStopTimeMinHexFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1398, 2,
              psarIparData.psarIparStopTimeMinutesHex);
         }
         
         // psarSurvey and survey, further down, are both written with id 1104, so setting both
         // flags puts two elements with that id in the request.
         if (psarIparFlags.InPsarSurveyFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1104, 1,
              "" + psarIparData.psarSurvey);
         }
         
         // Unlike browse and search, create sends the software/hardware code only when its In flag
         // is set, and takes it from psarIparData rather than from a ROM code.
         if (psarIparFlags.InSoftwareHardwareFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1135, 1,
              "" + psarIparData.softwareHardware);
         }
         
         if (psarIparFlags.InSolutionCodeFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1100, 1,
              "" + psarIparData.solutionCode);
         }
         
         if (psarIparFlags.InSpecialActivityFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1105, 1,
              "" + psarIparData.specialActivity);
         }
         
         if (psarIparFlags.InStopTimeMinutesOfCentryHexFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1076, 4,
              psarIparData.stopTimeMinutesOfCentryHex);
         }
         
         if (psarIparFlags.InSupportCenterFlag) {
          curr_pos = addElement(createRequest, curr_pos, 41, 3,
              psarIparData.supportCenter);
         }
         
         if (psarIparFlags.InSurveyFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1104, 1,
              "" + psarIparData.survey);
         }
         
         if (psarIparFlags.InTechnicalActivityCodeFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1119, 3,
              psarIparData.technicalActivityCode);
         }
         
         if (psarIparFlags.InTravelTimeFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1109, 2,
              psarIparData.travelTime);
         }
         
         if (psarIparFlags.InTravelOverTimeFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1034, 2,
              psarIparData.travelOvertime);
         }
         
         if (psarIparFlags.InTravelOverTimeMinutesHexFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1395, 2,
              psarIparData.travelOvertimeMinutesHex);
         }
         
         if (psarIparFlags.InTravelTimeMinutesHexFlag) {
          curr_pos = addElement(createRequest, curr_pos, 1389, 2,
              psarIparData.travelTimeMinutesHex);
         }

         // The signon and password preparation that follows is the same as in browse and search,
         // overwriting the instance fields with this request's values.
         int socketTimeout = info.getSocketTimeout();
         
         mySignon = info.getID();
         StringBuffer tmp = new StringBuffer();
         tmp.append(info.getPW());
         tmp.append("       ");
         myPassword = tmp.toString();

         signonArray = ByteHelper.StringToBytes(mySignon, 6);
         signonArray = AsciiToEbcdic.asc2ebc(signonArray);

         passwordArray = ByteHelper.StringToBytes(myPassword, 8);

         for (int i=0; i<8; i++)
         {
           passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
           int tmpint = ByteHelper.IntFromByte(passwordArray[i]);
           passwordArray[i] = ByteHelper.ByteFromIntLow(tmpint-63);
         }

         byte[] bf;

         if (info.getUseIPName())
             bf = makeTheCall(info.getNode(), createRequest, sdiHeader, socketTimeout, info, false);
         else
             bf = makeTheCall(info.getNode(), createRequest, sdiHeader, socketTimeout, info);
         
         int retCode = info.getReturnCode();
         String retMessage = null;

         // Any non-zero code throws, choosing the text as in browse; the messages here name PSRC.
         // A zero code instead hands the reply to checkForError and the method returns nothing.
         if (retCode != 0){
             returnErrorMessage = info.getReturnErrorMessage();
             fromBrowser = info.getReqFromBrowser();
             
             if (returnErrorMessage){
                 PsarIparData[] psarIparData1 = getErrorMessage(bf);

                 if (psarIparData1.length > 0){
                     retMessage = psarIparData1[0].errorMessage;
                     retMessage = retMessage.trim();
                     
                     if (retMessage != null && retMessage.length() != 0) {
                         if (fromBrowser) {
                             throw new RETAINSDIException(retCode,
                                 "Message " + retMessage + " from PsarIparMgr.browse PSRC",
                                 "browse 1", "Error Message Returned 1",
                                 info.getNodeName());
                         }
                         else {
                             throw new RETAINSDIException(retCode,
                                 "Return Code (" + retCode + ") - Error message - (" + retMessage +
                                 ") returned from PsarIparMgr.browse PSRC", "browse 1",
                                 "Error Message Returned 2", info.getNodeName());
                         }
                     }
                     else
                         throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                             ") from PsarIparMgr.browse PSRC", "browse 1",
                             "Error Message Not Returned 1", info.getNodeName());
                 }
                 else
                     throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                         ") from PsarIparMgr.browse PSRC", "browse 1",
                         "Error Message Not Returned 2", info.getNodeName());
              }
             else
                 throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                     ") from PsarIparMgr.browse PSRC", "browse 1",
                     "Error Message Not Requested", info.getNodeName());
         }

         /* Check for an error caught by the server */

         else
             checkForError (bf);
     }

  

  /**
  Allows user to get the FESN associated with a given service number.
  The fesnType "P" sends the status and, for status "O" (open) or "C" (closed),
  the service number; the fesnType "B" or "S" sends the service number.
  @param serviceNumber the service number
  @param serviceType the status; only its first character is used, upper cased
  @param fesnType the FESN type
  @param info the RetainInfo object which contains global information
  @return the FESN
  @exception IllegalArgumentException if any if the parameters are bad
  @exception RETAINSDIException
  */

  public String getFESN(String serviceNumber, String serviceType,
		  String fesnType, RetainInfo info)
    	throws IllegalArgumentException, RETAINSDIException {

  	// serviceType is checked first and must be non-null; info is checked only after serviceType
  	// has been shortened.
  	if (serviceType == null) {
  		throw new IllegalArgumentException("Invalid status information for prefill PSAR/IPAR.");
    }
    
    // Only values longer than one character are cut to their first character and upper cased; a
    // one-character value is used exactly as given, so "o" matches neither "O" nor "C" below.
    if (serviceType.length() > 1) {
    	serviceType.trim();
    	serviceType = serviceType.substring(0,1);
      serviceType = serviceType.toUpperCase();
    }
    
    if (info == null) {
    	throw new IllegalArgumentException("Invalid RetainInfo specified for prefill PSAR/IPAR.");
    }

    /* Compute the request length */

    SdiHeader sdiHeader = new SdiHeader();
    // Four fixed elements: the 7-byte FESN element, signon, password and 1-byte type. Before
    // optional parts the size is 256 + 24 + 6 + 8 + 1 + 7 = 302 bytes.
    int numberOfElements = 4;
    int reqLength = 256 + (6 * numberOfElements) + 6 + 8 + 1 + 7;
      
    // fesnType must be non-null because equals is called on it. For "P" the 6-byte status element
    // and its header add 12 bytes and one element.
    if (fesnType.equals("P")) {
    	reqLength += 12;
    	numberOfElements++;
    }

    /* The service number element */
    reqLength += 18;
    // The 12-byte service number element is always counted. Example: type "P" gives 302 + 12 + 18
    // = 332 bytes and six elements; type "B" gives 320 bytes and five.
    numberOfElements++;


    byte browseRequest[] = new byte[reqLength];

    /* Fill in standard SDI header record */

    int curr_pos = 0;
    // The header names the request "PSRP"; like the other calls, only its first 256 bytes are
    // copied into the buffer.
    byte header[] = sdiHeader.getHeader(info, reqLength, numberOfElements,
        "PSRP");

    System.arraycopy(header, 0, browseRequest, curr_pos, 256);
    curr_pos += 256;

    /* Add the FESN list, signon, password and type elements to the request */
    curr_pos = addElement(browseRequest, curr_pos, 1091, 7, "       ");
    // The FESN element was written first as seven spaces; parseFesnData later reads only the first
    // element of the reply, so that position matters.
    curr_pos = addElement(browseRequest, curr_pos, 1236, 6, info.getID());
    curr_pos = addElement(browseRequest, curr_pos, 1237, 8, info.getPW());
    // The type goes out as a 1-byte element with id 298 and decides below which of the service
    // number elements follow.
    curr_pos = addElement(browseRequest, curr_pos, 298, 1, fesnType);
             
    if (fesnType.equals("P")){
 	   // The status is sent in a 6-byte element with id 610 even though at most one character
 	   // remains after shortening.
 	   curr_pos = addElement(browseRequest, curr_pos, 610, 6, serviceType);

	  // Status "O" sends the upper-cased service number with id 40, status "C" with id 1530; any
	  // other status sends no service number, and serviceNumber must be non-null when one is sent.
	  if (serviceType.equals("O")) {
	      curr_pos = addElement(browseRequest, curr_pos, 40,
	                            12, serviceNumber.toUpperCase());
	  }
 	 else
    if (serviceType.equals("C")) {
	      curr_pos = addElement(browseRequest, curr_pos, 1530,
	                            12, serviceNumber.toUpperCase());
	  }
    }

    else
    if (fesnType.equals("B") || fesnType.equals("S")) {
    	// Types "B" and "S" send the upper-cased service number with id 1530; any other type sends
    	// only the four fixed elements.
    	curr_pos = addElement(browseRequest, curr_pos, 1530,
                              12, serviceNumber.toUpperCase());
  	}

    int socketTimeout = info.getSocketTimeout();
 
    // Same signon and password preparation as the other requests; the fields keep the values of
    // this FESN lookup afterwards.
    mySignon = info.getID();

    StringBuffer tmp = new StringBuffer();
    tmp.append(info.getPW());
    tmp.append("       ");
    myPassword = tmp.toString();
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int tmpint = ByteHelper.IntFromByte(passwordArray[i]);
      passwordArray[i] = ByteHelper.ByteFromIntLow(tmpint-63);
    }

    byte[] result;

    if (info.getUseIPName())
        result = makeTheCall(info.getNode(), browseRequest, sdiHeader, socketTimeout, info, false);
    else
        result = makeTheCall(info.getNode(), browseRequest, sdiHeader, socketTimeout,info);

    int retCode = info.getReturnCode();
    String retMessage = null;

    // A non-zero code throws exactly as in browse, with the texts naming getFESN PSRP and the
    // location label "getFESN 1".
    if (retCode != 0){
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        
        if (returnErrorMessage){
            PsarIparData[] psarIparData1 = getErrorMessage(result);

            if (psarIparData1.length > 0){
                retMessage = psarIparData1[0].errorMessage;
                retMessage = retMessage.trim();
                
                if (retMessage != null && retMessage.length() != 0) {
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                            "Message " + retMessage + " from PsarIparMgr.getFESN PSRP",
                            "getFESN 1", "Error Message Returned 1", info.getNodeName());
                    }
                    else {
                        throw new RETAINSDIException(retCode,
                            "Return Code (" + retCode + ") - Error message - (" + retMessage + 
                            ") returned from PsarIparMgr.getFESN PSRP",
                            "getFESN 1", "Error Message Returned 2", info.getNodeName());
                    }

                }
                else
                    throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                        ") from PsarIparMgr.getFESN PSRP", "getFESN 1",
                        "Error Message Not Returned 1", info.getNodeName());
            }
            else
                throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                    ") from PsarIparMgr.getFESN PSRP", "getFESN 1",
                    "Error Message Not Returned 2", info.getNodeName());
        }
        else
            throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                ") from PsarIparMgr.getFESN PSRP", "getFESN 1",
                "Error Message Not Requested", info.getNodeName());
     }

     else {
         // With a zero code the reply is first passed to checkForError and only then read for the
         // FESN.
         checkForError(result);
         return parseFesnData(result);
      }
    
}


  /**
   Allows user to update an existing PSAR/IPAR record in database for the given fileSymbol
   @param fileSymbol the fileSymbol of record to be modified
   @param operation the operation: UPD, COPY or DEL
   @param psarIparData the PsarIparData object, to be filled in with any modifications
   @param psarIparFlags the PsarIparFlags signifying the location to be modified
   @param info the RetainInfo object which contains global information
   @exception IllegalArgumentException if any if the parameters are bad
   @exception RETAINSDIException
  */

  public void setPsarIpar(byte[] fileSymbol, String operation, PsarIparData psarIparData, PsarIparFlags psarIparFlags, RetainInfo info)
          throws IllegalArgumentException, RETAINSDIException {
      
      // fileSymbol must be non-null; it is written as a 16-byte element with id 1279 right after
      // the operation.
      if (fileSymbol == null) {
          throw new IllegalArgumentException("Invalid PSAR/IPAR FileSymbol for update PSAR/IPAR."); 
      }
      
      // Because && binds tighter than ||, this throws when operation is null or when its trimmed
      // form is none of UPD, COPY or DEL. " UPD " passes, and is written untrimmed into a 4-byte
      // element.
      if ((operation == null) || (!(operation.trim().equals("UPD"))) &&
          (!(operation.trim().equals("COPY"))) && (!(operation.trim().equals("DEL"))))
         throw new IllegalArgumentException("Invalid Operand for update PSAR/IPAR."); 
    
      if ((psarIparData == null) && (psarIparFlags == null)) {
         throw new IllegalArgumentException("PSAR/IPAR Data and PSAR/IPAR Flags are inconsistant."); 
      }
   
      // Clearing FileSymbolFlag on the caller's flags before getSetPsarLength runs keeps the file
      // symbol out of the source-id count, since it is sent as its own element; the change remains
      // in the caller's object.
      if (psarIparFlags.FileSymbolFlag) {
          psarIparFlags.FileSymbolFlag = false;
       }
      
      /* Verify arguments for follow up updates */
 
     if (psarIparFlags.InActionCodeFlag && (psarIparData.actionCode == null)) {
         // Each In flag below requires its String field to be non-null; char fields such as
         // caiStatus, hwActionCode and survey are not checked and go out as written.
         throw new IllegalArgumentException("Invalid actionCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InActualTimeMinutesHexFlag && (psarIparData.actualTimeMinutesHex == null)) {
         throw new IllegalArgumentException("Invalid actualTimeMinutesHex for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InAparPtfNumberFlag && (psarIparData.aparNumber == null)) {
         throw new IllegalArgumentException("Invalid aparNumber for PsarIparMgrsetPsarIpar");
     }
     
     if (psarIparFlags.InARStartDateFlag && (psarIparData.arStartDate == null)) {
         throw new IllegalArgumentException("Invalid arStartDate for PsarIparMgrsetPsarIpar");
     }
     
     if (psarIparFlags.InCauseActivityCodeFlag && (psarIparData.causeActivityCode == null)) {
         throw new IllegalArgumentException("Invalid causeActivityCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InCourseNumberFlag && (psarIparData.courseNumber == null)) {
         throw new IllegalArgumentException("Invalid courseNumber for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InCPUTypeFlag && (psarIparData.CPUType == null)) {
         throw new IllegalArgumentException("Invalid CPUType for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InCPUSerialFlag && (psarIparData.CPUSerial == null)) {
         throw new IllegalArgumentException("Invalid CPUSerial for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InExpenseFlag && (psarIparData.expense == null)) {
         throw new IllegalArgumentException("Invalid expense for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InFesnNumberFlag && (psarIparData.fesnNumber == null)) {
         throw new IllegalArgumentException("Invalid fesnNumber for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InMesEcaNumberFlag && (psarIparData.mesEcaNumber == null)) {
         throw new IllegalArgumentException("Invalid mesEcaNumber for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InMileageFlag && (psarIparData.mileage == null)) {
         throw new IllegalArgumentException("Invalid milage for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InOptionalDataFlag && (psarIparData.optionalData == null)) {
         throw new IllegalArgumentException("Invalid optionalData for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InOtherOfficeFlag && (psarIparData.otherOffice == null)) {
         throw new IllegalArgumentException("Invalid otherOffice for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InOverTimeHoursTenthsFlag && (psarIparData.overTimeHoursTenths == null)) {
         throw new IllegalArgumentException("Invalid overTimeHoursTenths for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InServiceCodeFlag && (psarIparData.serviceCode == null)) {
         throw new IllegalArgumentException("Invalid serviceCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InStopTimeGmtMocFlag && (psarIparData.stopTimeGMTMinutesOfCentryHex == null)) {
         throw new IllegalArgumentException("Invalid stopTimeGMTMinutesOfCentryHex for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InTechnicalActivityCodeFlag && (psarIparData.technicalActivityCode == null)) {
         throw new IllegalArgumentException("Invalid technicalActivityCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InTravelOverTimeFlag && (psarIparData.travelOvertime == null)) {
         throw new IllegalArgumentException("Invalid travelOvertime for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InTravelTimeFlag && (psarIparData.travelTime == null)) {
         throw new IllegalArgumentException("Invalid travelTime for PsarIparMgr.setPsarIpar");
     }
     

    /*  Compute the required length of the variable group data  */
    
    int setPsarLength = getSetPsarLength(psarIparFlags);
      
 
    /* Compute the request length: header, signon, password, spare and operand */

    SdiHeader sdiHeader = new SdiHeader();
    
    // Five fixed elements, counting the file symbol added just below: signon, password, the
    // 79-byte element, operation and file symbol. Here only data widths are summed, and the 6-byte
    // headers are added in one step after the optional fields.
    int numberOfElements = 4;
    
    // The fixed data widths give 256 + 6 + 8 + 79 + 4 = 353 bytes; the file symbol brings that to
    // 369.
    int reqLength = 256 + 6 + 8 + 79 + 4;

    /* The file symbol */
    reqLength += 16;
    numberOfElements++;
		
    // Each optional field adds only its data width here, 2 for the action code, 8 for the AR start
    // date, 7 for an APAR number, with one element each.
    if (psarIparFlags.InActionCodeFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InActualTimeMinutesHexFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InARStartDateFlag) {
      reqLength += 8;
      numberOfElements++;
    }

    if (psarIparFlags.InAparPtfNumberFlag) {
      reqLength += 7;
      numberOfElements++;
    }

    if (psarIparFlags.InCaiStatusFlag) {
      reqLength += 1;
      numberOfElements++;
    }

    if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InCauseActivityCodeFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InCourseNumberFlag) {
      reqLength += 5;
      numberOfElements++;
    }

    if (psarIparFlags.InCPUTypeFlag) {
      reqLength += 4;
      numberOfElements++;
    }

    if (psarIparFlags.InCPUSerialFlag) {
      reqLength += 7;
      numberOfElements++;
    }

    if (psarIparFlags.InExpenseFlag) {
      reqLength += 4;
      numberOfElements++;
    }

    if (psarIparFlags.InFesnNumberFlag) {
      reqLength += 7;
      numberOfElements++;
    }

    if (psarIparFlags.InHWActionCodeFlag) {
      reqLength += 1;
      numberOfElements++;
    }

    if (psarIparFlags.InImpactCodeFlag) {
      reqLength += 1;
      numberOfElements++;
    }

    if (psarIparFlags.InMesEcaNumberFlag) {
      reqLength += 6;
      numberOfElements++;
    }

    if (psarIparFlags.InMileageFlag) {
      reqLength += 3;
      numberOfElements++;
    }

    if (psarIparFlags.InOptionalDataFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InOtherOfficeFlag) {
      reqLength += 3;
      numberOfElements++;
    }

    if (psarIparFlags.InOverTimeHoursTenthsFlag) {
      reqLength += 3;
      numberOfElements++;
    }

    if (psarIparFlags.InServiceCodeFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InSpecialActivityFlag) {
      reqLength += 1;
      numberOfElements++;
    }

    if (psarIparFlags.InSolutionCodeFlag) {
      reqLength += 1;
      numberOfElements++;
    }

    if (psarIparFlags.InStopTimeGmtMocFlag) {
        reqLength += 4;
        numberOfElements++;
      }

    if (psarIparFlags.InSurveyFlag) {
      reqLength += 1;
      numberOfElements++;
    }

    if (psarIparFlags.InTechnicalActivityCodeFlag) {
      reqLength += 3;
      numberOfElements++;
    }

    if (psarIparFlags.InTravelOverTimeFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    if (psarIparFlags.InTravelTimeFlag) {
      reqLength += 2;
      numberOfElements++;
    }

    /* The combined length of the SrcLen & TypeLen of source elements */

    reqLength += (6 * numberOfElements);

    // Example: with only InActionCodeFlag set, 369 + 2 = 371 data bytes and six elements, plus 6 *
    // 6 = 36 for headers, giving 407 bytes.
    byte updateRequest[] = new byte[reqLength];

    /* Fill in standard SDI header record */
    int curr_pos = 0;
    // The update is named "PSRU", like the page-number variant below; the two differ only in how
    // the record is selected.
    byte[] header = sdiHeader.getHeader(info, 
    		reqLength, numberOfElements, "PSRU");

    System.arraycopy(header, 0, updateRequest, curr_pos, 256);

    curr_pos += 256;

    /* Add the signon, password, operand and file symbol to the request */

    curr_pos = addElement(updateRequest, curr_pos, 1236, 6, info.getID());
    curr_pos = addElement(updateRequest, curr_pos, 1237, 8, info.getPW());
    curr_pos = addElement(updateRequest, curr_pos, 1384, 79, "");
    // The operation is written as given, untrimmed, into a 4-byte element, so "COPY" fills it
    // exactly and "UPD" leaves one byte.
    curr_pos = addElement(updateRequest, curr_pos, 585, 4, operation);
    curr_pos = addElement(updateRequest, curr_pos, 1279, 16, fileSymbol);

    if (psarIparFlags.InActionCodeFlag) {
      curr_pos = addElement(updateRequest, curr_pos, 1083, 2, psarIparData.actionCode);
    }
    if (psarIparFlags.InActualTimeMinutesHexFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1387, 2, 
    			psarIparData.actualTimeMinutesHex);
    }
    
    if (psarIparFlags.InARStartDateFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1074, 8, 
    			psarIparData.arStartDate);
    }
    
    if (psarIparFlags.InAparPtfNumberFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1122, 7, 
    			psarIparData.aparNumber);
    }
    
    // Char fields are turned into one-character strings with + "" before being written as 1-byte
    // elements.
    if (psarIparFlags.InCaiStatusFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1080, 1, 
    			psarIparData.caiStatus + "");
    }
    
    if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1386,
    			2, psarIparData.callReceivedTimeMinutesHex);
    }
    
    if (psarIparFlags.InCauseActivityCodeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1088,
    			2, psarIparData.causeActivityCode);
    }

    if (psarIparFlags.InCourseNumberFlag) {
      curr_pos = addElement(updateRequest, curr_pos, 1096,
                              5, psarIparData.courseNumber);
    }
    
    if (psarIparFlags.InCPUTypeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 22, 4, 
    			psarIparData.CPUType);
    }
    
    if (psarIparFlags.InCPUSerialFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 39, 7, 
    			psarIparData.CPUSerial);
    }

    if (psarIparFlags.InExpenseFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1111, 4, 
    			psarIparData.expense);
    }
    
    if (psarIparFlags.InFesnNumberFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1091, 7, 
    			psarIparData.fesnNumber);
    }

    if (psarIparFlags.InHWActionCodeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1085, 1, 
    			psarIparData.hwActionCode + "");
    }

    if (psarIparFlags.InImpactCodeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1081, 1, 
    			psarIparData.impactCode + "");
    }

    if (psarIparFlags.InMesEcaNumberFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1094,
    			6, psarIparData.mesEcaNumber);
    }
    
    if (psarIparFlags.InMileageFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1110, 3, 
    			psarIparData.mileage);
    }
    
    if (psarIparFlags.InOptionalDataFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1103, 2, 
    			psarIparData.optionalData);
    }

    if (psarIparFlags.InOtherOfficeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1106, 3, 
    			psarIparData.otherOffice);
    }
    
    if (psarIparFlags.InOverTimeHoursTenthsFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1093, 3, 
    			psarIparData.overTimeHoursTenths);
    }
    
    if (psarIparFlags.InServiceCodeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1092, 2, 
    			psarIparData.serviceCode);
    }
    
    if (psarIparFlags.InSpecialActivityFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1105, 1, 
    			psarIparData.specialActivity + "");
    }
    
    if (psarIparFlags.InSolutionCodeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1100, 1, 
    			psarIparData.solutionCode + "");
    }
    
    if (psarIparFlags.InStopTimeGmtMocFlag) {
        curr_pos = addElement(updateRequest, curr_pos, 1076,
        		4, psarIparData.stopTimeGMTMinutesOfCentryHex);
      }

    if (psarIparFlags.InSurveyFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1104, 1, 
    			psarIparData.survey + "");
    }

    if (psarIparFlags.InTechnicalActivityCodeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1119, 
    			3, psarIparData.technicalActivityCode);
    }
    
    if (psarIparFlags.InTravelOverTimeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1395,
    			2, psarIparData.travelOvertimeMinutesHex);
    }
    
    if (psarIparFlags.InTravelTimeFlag) {
    	curr_pos = addElement(updateRequest, curr_pos, 1389,
    			2, psarIparData.travelTimeMinutesHex);
    }
    
    /*  Add the variable group of source id fields to the end of the message if any are present  */

    if (psarIparFlags != null && (setPsarLength != 0)) {
      // Called only when getSetPsarLength counted at least one output flag, but the ids it writes
      // follow the In flags. Its return value is not used and curr_pos is not moved past the
      // group.
      fillSetGroupData (updateRequest, curr_pos, psarIparFlags);
	  }
    	 
    // The signon and password preparation repeats the other requests and overwrites the same
    // instance fields.
    int socketTimeout = info.getSocketTimeout();

    mySignon = info.getID();
    StringBuffer tmp = new StringBuffer();
    tmp.append(info.getPW());
    tmp.append("       ");
    myPassword = tmp.toString();
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int tmpint = ByteHelper.IntFromByte(passwordArray[i]);
      passwordArray[i] = ByteHelper.ByteFromIntLow(tmpint-63);
    }

    byte[] result;


    if (info.getUseIPName())
        result = makeTheCall(info.getNode(), updateRequest, sdiHeader, socketTimeout, info, false);
    else
        result = makeTheCall(info.getNode(), updateRequest, sdiHeader, socketTimeout, info);

    int retCode = info.getReturnCode();
    String retMessage = null;

    // Any non-zero code throws with the texts naming setPsarIpar PSRU and the label "setPsarIpar
    // 1"; a zero code passes the reply to checkForError instead.
    if (retCode != 0){
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        if (returnErrorMessage){
            PsarIparData[] psarIparData1 = getErrorMessage(result);

            if (psarIparData1.length > 0){
                retMessage = psarIparData1[0].errorMessage;
                retMessage = retMessage.trim();
                if (retMessage != null && retMessage.length() != 0) {
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                            "Message " + retMessage + " from PsarIparMgr.setPsarIpar PSRU",
                            "setPsarIpar 1", 
                            "Error Message Returned 1", info.getNodeName());
                    }
                    else {
                        throw new RETAINSDIException(retCode,
                            "Return Code (" + retCode + ") - Error message - (" + retMessage +
                            ") returned from PsarIparMgr.setPsarIpar PSRU", 
                            "setPsarIpar 1", "Error Message Returned 2", info.getNodeName());
                    }
                }
                else
                    throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                        ") from PsarIparMgr.setPsarIpar PSRU", "setPsarIpar 1",
                        "Error Message Not Returned 1", info.getNodeName());
            }
            else
                throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                    ") from PsarIparMgr.setPsarIpar PSRU", "setPsarIpar 1",
                    "Error Message Not Returned 2", info.getNodeName());
        }
        else
            throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                ") from PsarIparMgr.setPsarIpar PSRU", "setPsarIpar 1",
                "Error Message Not Requested", info.getNodeName());
    }

    /* Check for an error caught by the server */
    else
        checkForError(result);

}


  /**
   Allows user to update an existing PSAR/IPAR record in database for the given
   AR start date and page number
  @param arStartDate the AR start date
  @param romCode the ROM code
  @param pageNumber the page number
  @param operation the operation: UPD, COPY or DEL
  @param psarIparData the PsarIparData object, to be filled in with any modifications
  @param psarIparFlags the PsarIparFlags signifying the location to be modified
  @param info the RetainInfo object which contains global information
  @exception IllegalArgumentException if any if the parameters are bad
  @exception RETAINSDIException
  */

  public void setPsarIpar(String arStartDate, byte romCode, String pageNumber, String operation, PsarIparData psarIparData, 
          PsarIparFlags psarIparFlags, RetainInfo info)
          throws IllegalArgumentException, RETAINSDIException {
      
      // pageNumber is required and written as a 1-byte element; arStartDate is not checked here
      // and goes out as an 8-byte element.
      if (pageNumber == null) {
          throw new IllegalArgumentException("Invalid PSAR/IPAR Page Number for update PSAR/IPAR."); 
       }
      // Same operation rule as the file-symbol variant: null or any trimmed value other than UPD,
      // COPY or DEL throws before the flags are touched.
      if ((operation == null) || (!(operation.trim().equals("UPD"))) &&
          (!(operation.trim().equals("COPY"))) && (!(operation.trim().equals("DEL"))))
         throw new IllegalArgumentException("Invalid Operand for update PSAR/IPAR."); 
    
      if ((psarIparData == null) && (psarIparFlags == null)) {
         throw new IllegalArgumentException("PSAR/IPAR Data and PSAR/IPAR Flags are inconsistant."); 
      }
   
      // As in the file-symbol variant, the caller's FileSymbolFlag is cleared and stays cleared,
      // which keeps it out of the count getSetPsarLength returns below.
      if (psarIparFlags.FileSymbolFlag) {
          psarIparFlags.FileSymbolFlag = false;
       }
      
      /* Verify arguments for follow up updates */
 
     if (psarIparFlags.InActionCodeFlag && (psarIparData.actionCode == null)) {
         throw new IllegalArgumentException("Invalid actionCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InActualTimeMinutesHexFlag && (psarIparData.actualTimeSpentHours == null)) {
         throw new IllegalArgumentException("Invalid actualTimeSpentHours for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InAparPtfNumberFlag && (psarIparData.aparNumber == null)) {
         throw new IllegalArgumentException("Invalid aparNumber for PsarIparMgrsetPsarIpar");
     }
     
     if (psarIparFlags.InARStartDateFlag && (psarIparData.arStartDate == null)) {
         throw new IllegalArgumentException("Invalid arStartDate for PsarIparMgrsetPsarIpar");
     }
     
     if (psarIparFlags.InCauseActivityCodeFlag && (psarIparData.causeActivityCode == null)) {
         throw new IllegalArgumentException("Invalid causeActivityCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InCourseNumberFlag && (psarIparData.courseNumber == null)) {
         throw new IllegalArgumentException("Invalid courseNumber for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InCPUTypeFlag && (psarIparData.CPUType == null)) {
         throw new IllegalArgumentException("Invalid CPUType for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InCPUSerialFlag && (psarIparData.CPUSerial == null)) {
         throw new IllegalArgumentException("Invalid CPUSerial for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InExpenseFlag && (psarIparData.expense == null)) {
         throw new IllegalArgumentException("Invalid expense for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InFesnNumberFlag && (psarIparData.fesnNumber == null)) {
         throw new IllegalArgumentException("Invalid fesnNumber for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InMesEcaNumberFlag && (psarIparData.mesEcaNumber == null)) {
         throw new IllegalArgumentException("Invalid mesEcaNumber for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InMileageFlag && (psarIparData.mileage == null)) {
         throw new IllegalArgumentException("Invalid milage for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InOptionalDataFlag && (psarIparData.optionalData == null)) {
         throw new IllegalArgumentException("Invalid optionalData for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InOtherOfficeFlag && (psarIparData.otherOffice == null)) {
         throw new IllegalArgumentException("Invalid otherOffice for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InOverTimeHoursTenthsFlag && (psarIparData.overTimeHoursTenths == null)) {
         throw new IllegalArgumentException("Invalid overTimeHoursTenths for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InServiceCodeFlag && (psarIparData.serviceCode == null)) {
         throw new IllegalArgumentException("Invalid serviceCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InStopTimeGmtMocFlag && (psarIparData.stopTimeGMTMinutesOfCentryHex == null)) {
         throw new IllegalArgumentException("Invalid stopTimeGMTMinutesOfCentryHex for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InTechnicalActivityCodeFlag && (psarIparData.technicalActivityCode == null)) {
         throw new IllegalArgumentException("Invalid technicalActivityCode for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InTravelOverTimeFlag && (psarIparData.travelOvertime == null)) {
         throw new IllegalArgumentException("Invalid travelOvertime for PsarIparMgr.setPsarIpar");
     }
     
     if (psarIparFlags.InTravelTimeFlag && (psarIparData.travelTime == null)) {
         throw new IllegalArgumentException("Invalid travelTime for PsarIparMgr.setPsarIpar");
     }
     

     /*  Compute the required length of the variable group data  */
     
     int setPsarLength = getSetPsarLength(psarIparFlags);
       
  
     /* Compute the request length: header, signon, password, spare, operand, softHard, start date and page number */

     SdiHeader sdiHeader = new SdiHeader();
     
     // Seven fixed elements: signon, password, the 79-byte element, operation, software/hardware
     // code, AR start date and page number, with data widths 256 + 6 + 8 + 79 + 4 + 1 + 8 + 1 =
     // 363 bytes.
     int numberOfElements = 7;
     
     int reqLength = 256 + 6 + 8 + 79 + 4 + 1 + 8 + 1;
         		
     // Optional fields add only their data width here; headers for all elements, including the
     // counted source ids, are added later as six bytes each.
     if (psarIparFlags.InActionCodeFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InActualTimeMinutesHexFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InARStartDateFlag) {
       reqLength += 8;
       numberOfElements++;
     }

     if (psarIparFlags.InAparPtfNumberFlag) {
       reqLength += 7;
       numberOfElements++;
     }

     if (psarIparFlags.InCaiStatusFlag) {
       reqLength += 1;
       numberOfElements++;
     }

     if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InCauseActivityCodeFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InCourseNumberFlag) {
       reqLength += 5;
       numberOfElements++;
     }

     if (psarIparFlags.InCPUTypeFlag) {
       reqLength += 4;
       numberOfElements++;
     }

     if (psarIparFlags.InCPUSerialFlag) {
       reqLength += 7;
       numberOfElements++;
     }

     if (psarIparFlags.InExpenseFlag) {
       reqLength += 4;
       numberOfElements++;
     }

     if (psarIparFlags.InFesnNumberFlag) {
       reqLength += 7;
       numberOfElements++;
     }

     if (psarIparFlags.InHWActionCodeFlag) {
       reqLength += 1;
       numberOfElements++;
     }

     if (psarIparFlags.InImpactCodeFlag) {
       reqLength += 1;
       numberOfElements++;
     }

     if (psarIparFlags.InMesEcaNumberFlag) {
       reqLength += 6;
       numberOfElements++;
     }

     if (psarIparFlags.InMileageFlag) {
       reqLength += 3;
       numberOfElements++;
     }

     if (psarIparFlags.InOptionalDataFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InOtherOfficeFlag) {
       reqLength += 3;
       numberOfElements++;
     }

     if (psarIparFlags.InOverTimeHoursTenthsFlag) {
       reqLength += 3;
       numberOfElements++;
     }

     if (psarIparFlags.InServiceCodeFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InSpecialActivityFlag) {
       reqLength += 1;
       numberOfElements++;
     }

     if (psarIparFlags.InSolutionCodeFlag) {
       reqLength += 1;
       numberOfElements++;
     }

     if (psarIparFlags.InStopTimeGmtMocFlag) {
         reqLength += 4;
         numberOfElements++;
       }

     if (psarIparFlags.InSurveyFlag) {
       reqLength += 1;
       numberOfElements++;
     }

     if (psarIparFlags.InTechnicalActivityCodeFlag) {
       reqLength += 3;
       numberOfElements++;
     }

     if (psarIparFlags.InTravelOverTimeFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     if (psarIparFlags.InTravelTimeFlag) {
       reqLength += 2;
       numberOfElements++;
     }

     /* The variable group source ids are counted as elements too */

     numberOfElements += setPsarLength;

     /* The combined length of the SrcLen & TypeLen of source elements */

     reqLength += (6 * numberOfElements);

     // Here the counted source ids join the element count, so each adds 6 bytes. Example: only
     // InActionCodeFlag and a count of 0 give 365 data bytes and eight elements, so 365 + 48 = 413
     // bytes.
     byte updateRequest[] = new byte[reqLength];

      /* Fill in standard SDI header record */
      int curr_pos = 0;
      byte[] header = sdiHeader.getHeader(info, 
    		  reqLength, numberOfElements, "PSRU");

      System.arraycopy(header, 0, updateRequest, curr_pos, 256);
      curr_pos += 256;

      /* Add the signon, password, operand, softHard, start date and page number to the request */

      curr_pos = addElement(updateRequest, curr_pos, 1236, 6, info.getID());
      curr_pos = addElement(updateRequest, curr_pos, 1237, 8, info.getPW());
      curr_pos = addElement(updateRequest, curr_pos, 1384, 79, "");
      curr_pos = addElement(updateRequest, curr_pos, 585, 4, operation);
      // The code comes from SoftHard.toString(romCode), whereas browse and search build "H" or "S"
      // from SoftHard.isHardware.
      curr_pos = addElement(updateRequest, curr_pos, 1135, 1, SoftHard.toString(romCode));
      // The AR start date always goes out with id 1074; if InARStartDateFlag is also set, a second
      // 1074 element follows carrying psarIparData.arStartDate.
      curr_pos = addElement(updateRequest, curr_pos, 1074, 8, arStartDate);
      // The page number is a 1-byte element, so only the first character of pageNumber can fit.
      curr_pos = addElement(updateRequest, curr_pos, 1278, 1, pageNumber);

      if (psarIparFlags.InActionCodeFlag) {
        curr_pos = addElement(updateRequest, curr_pos, 1083, 2, psarIparData.actionCode);
      }
      if (psarIparFlags.InActualTimeMinutesHexFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1387, 2, 
      			psarIparData.actualTimeMinutesHex);
      }
      
      if (psarIparFlags.InARStartDateFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1074, 8, 
      			psarIparData.arStartDate);
      }
      
      if (psarIparFlags.InAparPtfNumberFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1122, 7, 
      			psarIparData.aparNumber);
      }
      
      if (psarIparFlags.InCaiStatusFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1080, 1, 
      			psarIparData.caiStatus + "");
      }
      
      if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1386,
      			2, psarIparData.callReceivedTimeMinutesHex);
      }
      
      if (psarIparFlags.InCauseActivityCodeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1088,
      			2, psarIparData.causeActivityCode);
      }

      if (psarIparFlags.InCourseNumberFlag) {
        curr_pos = addElement(updateRequest, curr_pos, 1096,
                                5, psarIparData.courseNumber);
      }
      
      if (psarIparFlags.InCPUTypeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 22, 4, 
      			psarIparData.CPUType);
      }
      
      if (psarIparFlags.InCPUSerialFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 39, 7, 
      			psarIparData.CPUSerial);
      }

      if (psarIparFlags.InExpenseFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1111, 4, 
      			psarIparData.expense);
      }
      
      if (psarIparFlags.InFesnNumberFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1091, 7, 
      			psarIparData.fesnNumber);
      }

      if (psarIparFlags.InHWActionCodeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1085, 1, 
      			psarIparData.hwActionCode + "");
      }

      if (psarIparFlags.InImpactCodeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1081, 1, 
      			psarIparData.impactCode + "");
      }

      if (psarIparFlags.InMesEcaNumberFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1094,
      			6, psarIparData.mesEcaNumber);
      }
      
      if (psarIparFlags.InMileageFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1110, 3, 
      			psarIparData.mileage);
      }
      
      if (psarIparFlags.InOptionalDataFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1103, 2, 
      			psarIparData.optionalData);
      }

      if (psarIparFlags.InOtherOfficeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1106, 3, 
      			psarIparData.otherOffice);
      }
      
      if (psarIparFlags.InOverTimeHoursTenthsFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1093, 3, 
      			psarIparData.overTimeHoursTenths);
      }
      
      if (psarIparFlags.InServiceCodeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1092, 2, 
      			psarIparData.serviceCode);
      }
      
      if (psarIparFlags.InSpecialActivityFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1105, 1, 
      			psarIparData.specialActivity + "");
      }
      
      if (psarIparFlags.InSolutionCodeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1100, 1, 
      			psarIparData.solutionCode + "");
      }
      
      if (psarIparFlags.InStopTimeGmtMocFlag) {
          curr_pos = addElement(updateRequest, curr_pos, 1076,
          		4, psarIparData.stopTimeGMTMinutesOfCentryHex);
        }

      if (psarIparFlags.InSurveyFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1104, 1, 
      			psarIparData.survey + "");
      }

      if (psarIparFlags.InTechnicalActivityCodeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1119, 
      			3, psarIparData.technicalActivityCode);
      }
      
      if (psarIparFlags.InTravelOverTimeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1395,
      			2, psarIparData.travelOvertimeMinutesHex);
      }
      
      if (psarIparFlags.InTravelTimeFlag) {
      	curr_pos = addElement(updateRequest, curr_pos, 1389,
      			2, psarIparData.travelTimeMinutesHex);
      }
      
      /*  Add the variable group of source id fields to the end of the message if any are present  */

      if (psarIparFlags != null && (setPsarLength != 0)) {
        // Same gate as the file-symbol variant: the group is written only when the count of output
        // flags is non-zero, with ids chosen by the In flags.
        fillSetGroupData (updateRequest, curr_pos, psarIparFlags);
  	  }
        
    int socketTimeout = info.getSocketTimeout();

    mySignon = info.getID();
    StringBuffer tmp = new StringBuffer();
    tmp.append(info.getPW());
    tmp.append("       ");
    myPassword = tmp.toString();
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);

    for (int i=0; i<8; i++)
    {
      passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int tmpint = ByteHelper.IntFromByte(passwordArray[i]);
      passwordArray[i] = ByteHelper.ByteFromIntLow(tmpint-63);
    }

    byte[] result;

    if (info.getUseIPName())
        result = makeTheCall(info.getNode(), updateRequest, sdiHeader, socketTimeout, info, false);
    else
        result = makeTheCall(info.getNode(), updateRequest, sdiHeader, socketTimeout, info);

    int retCode = info.getReturnCode();
    String retMessage = null;

    // A non-zero code throws with the label "setPsarIpar 2", which tells this variant's failures
    // apart from the file-symbol variant.
    if (retCode != 0){
        returnErrorMessage = info.getReturnErrorMessage();
        fromBrowser = info.getReqFromBrowser();
        if (returnErrorMessage){
            PsarIparData[] psarIparData1 = getErrorMessage(result);

            if (psarIparData1.length > 0){
                retMessage = psarIparData1[0].errorMessage;
                retMessage = retMessage.trim();
                if (retMessage != null && retMessage.length() != 0) {
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                            "Message " + retMessage + " from PsarIparMgr.setPsarIpar PSRU",
                            "setPsarIpar 2", 
                            "Error Message Returned 1", info.getNodeName());
                    }
                    else {
                        throw new RETAINSDIException(retCode,
                            "Return Code (" + retCode + ") - Error message - (" + retMessage +
                            ") returned from PsarIparMgr.setPsarIpar PSRU", 
                            "setPsarIpar 2", "Error Message Returned 2", info.getNodeName());
                    }
                }
                else
                    throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                        ") from PsarIparMgr.setPsarIpar PSRU", "setPsarIpar 2",
                        "Error Message Not Returned 1", info.getNodeName());
            }
            else
                throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                    ") from PsarIparMgr.setPsarIpar PSRU", "setPsarIpar 2",
                    "Error Message Not Returned 2", info.getNodeName());
        }
        else
            throw new RETAINSDIException(retCode, "Return Code (" + retCode +
                ") from PsarIparMgr.setPsarIpar PSRU", "setPsarIpar 2",
                "Error Message Not Requested", info.getNodeName());
    }

    /* Check for an error caught by the server */
    else
        checkForError(result);

}


  /**
  * Builds a single PsarIparData class from the DataBuffer object
  */

  private final PsarIparData buildPsarIparData (byte[] DataBuffer, int offset, int recordLength)
    throws NoHitsException, RETAINSDIException {

    // curr_pos is relative to offset, so each sub-element starts at offset + curr_pos within the
    // reply buffer.
    int curr_pos = 0;
    int elementType, elementLength;

    PsarIparData data = new PsarIparData();

     // Sub-elements have a 4-byte header, a 2-byte length including it and a 2-byte id, unlike the
     // 6-byte top-level headers; data starts 4 bytes in. Being a do-while, the first sub-element
     // is read even when recordLength is 0.
     do {
          elementType = ByteHelper.IntFromBytes(DataBuffer[offset + curr_pos + 2],  DataBuffer[offset + curr_pos + 3]);
          elementLength = ByteHelper.IntFromBytes(DataBuffer[offset + curr_pos], DataBuffer[offset + curr_pos + 1]);
           
          // Text fields are converted from EBCDIC to ASCII and kept at their full width, padding
          // included, so callers may need to trim them.
          if (elementType == 1083) {
            data.actionCode = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1112) {
            data.activityStopTime = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1113) {
            data.actualTimeSpentHours = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          // Id 712 fills employeeSerialNumber, while id 738 further down fills otherEmployee; the
          // request side uses 712 when EmployeeSerialFlag asks for the serial.
          if (elementType == 712) {
            data.employeeSerialNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 2) {
            data.branch = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 1114) {
            data.callReceivedTime = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 583) {
            data.callSurveyCode = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 1088) {
            data.causeActivityCode = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 1269) {
            data.chargeableCenter = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 1264) {
            data.chargeableQueue = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 3) {
            data.country = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 39) {
            data.CPUSerial = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 22) {
            data.CPUType = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 11) {
            data.customerNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1111) {
            data.expense = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1096) {
            data.courseNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1118) {
            data.julianDate = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1101) {
            data.locationNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 1110) {
            data.mileage = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }

          if (elementType == 1094) {
            data.mesEcaNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1103) {
            data.optionalData = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1106) {
            data.otherOffice = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 1093) {
            data.overTimeHoursTenths = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
          
          if (elementType == 931) {
            data.plantOfOrigin = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
          }
 
          if (elementType == 4) {
              data.pmrNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 932) {
              data.processorSerial = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1090) {
              data.activityDate = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 738) {
              data.otherEmployee = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1122) {
              data.aparNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1098) {
              data.aparPtfNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
              
          if (elementType == 1091) {
              data.fesnNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
              
          if (elementType == 1097) {
              data.fesnReleaseNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1074) {
              data.arStartDate = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1075) {
              data.arStopDate = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1102) {
              data.territoryNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1089) {
              data.stopDateYear = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }

          if (elementType == 1033) {
              data.problemSourceIdTime = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1124) {
              data.userBranchNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }

          if (elementType == 1123) {
              data.userCountryNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1125) {
              data.userShiftStart = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1126) {
              data.userShiftStop = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1120) {
              data.sequenceNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1092) {
              data.serviceCode = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1087) {
              data.systemDate = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1119) {
              data.technicalActivityCode = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }

          if (elementType == 1109) {
              data.travelTime = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          if (elementType == 1116) {
              data.uniqueSequenceNumber = new String(AsciiToEbcdic.ebc2asc(DataBuffer,offset + curr_pos + 4, elementLength - 4));
            }
          
          // Single-character fields take only the first data byte, convert it with the byte form
          // of ebc2asc and cast it to char; any further bytes in the element are ignored.
          if (elementType == 1117) {
              data.alphabeticId = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
           }
          
          // Raw 2-byte values are copied without character conversion and stored through setters
          // rather than direct field writes.
          if (elementType == 1387) {
              byte actualTimeMinutesHexBytes[] = new byte[2];
              actualTimeMinutesHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              actualTimeMinutesHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setActualTimeMinutesHex(actualTimeMinutesHexBytes);
           }
          
          if (elementType == 1397) {
              byte afterHoursTimeMinutesHexBytes[] = new byte[2];
              afterHoursTimeMinutesHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              afterHoursTimeMinutesHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setAfterHoursTimeMinutesHex(afterHoursTimeMinutesHexBytes);
            }

          if (elementType == 578) {
              data.callClass = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 579) {
              data.callDisposition = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1386) {
              byte callReceivedTimeMinutesHexBytes[] = new byte[2];
              callReceivedTimeMinutesHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              callReceivedTimeMinutesHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setCallReceivedTimeMinutesHex(callReceivedTimeMinutesHexBytes);
            }

          if (elementType == 1080) {
              data.caiStatus = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1260) {
              data.chargeableSourceInd = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }
          
          if (elementType == 1396) {
              byte chargeableTimeMinutesHexBytes[] = new byte[2];
              chargeableTimeMinutesHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              chargeableTimeMinutesHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setChargeableTimeMinutesHex(chargeableTimeMinutesHexBytes);
            }
          
          if (elementType == 1086) {
              data.creatingSite = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1085) {
              data.hwActionCode = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }
          
          if (elementType == 1084) {
              data.hwActionCodeValid = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1081) {
              data.impactCode = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1121) {
              data.mailed = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }
          
          if (elementType == 1107) {
              data.overTimeIndicator = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }
          
          if (elementType == 1394) {
              byte overTimeMinutesHexBytes[] = new byte[2];
              overTimeMinutesHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              overTimeMinutesHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setOverTimeMinutesHex(overTimeMinutesHexBytes);
            }
       
          if (elementType == 1398) {
              byte psarIparStopTimeMinutesHexBytes[] = new byte[2];
              psarIparStopTimeMinutesHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              psarIparStopTimeMinutesHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setPsarIparStopTimeMinutesHex(psarIparStopTimeMinutesHexBytes);
             }
          
          // This value spans 4 raw bytes, the only 4-byte copy in the parser apart from the
          // 16-byte file symbol.
          if (elementType == 1259) {
              byte problemOpenMOCHexBytes[] = new byte[4];
              problemOpenMOCHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              problemOpenMOCHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              problemOpenMOCHexBytes[2] = DataBuffer[offset + curr_pos + 4 + 2];
              problemOpenMOCHexBytes[3] = DataBuffer[offset + curr_pos + 4 + 3];
              data.setProblemOpenMOCHex(problemOpenMOCHexBytes);
             }
          
          if (elementType == 1388) {
              byte problemSourceIdHexBytes[] = new byte[2];
              problemSourceIdHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              problemSourceIdHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setProblemSourceIdHex(problemSourceIdHexBytes);
             }
          
          // The file symbol is copied as 16 raw bytes, the same width browse and the update calls
          // send for id 1279.
          if (elementType == 1279) {
              byte fileSymbolBytes[] = new byte[16];
              fileSymbolBytes[0] = DataBuffer[offset + curr_pos + 4];
              fileSymbolBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              fileSymbolBytes[2] = DataBuffer[offset + curr_pos + 4 + 2];
              fileSymbolBytes[3] = DataBuffer[offset + curr_pos + 4 + 3];
              fileSymbolBytes[4] = DataBuffer[offset + curr_pos + 4 + 4];
              fileSymbolBytes[5] = DataBuffer[offset + curr_pos + 4 + 5];
              fileSymbolBytes[6] = DataBuffer[offset + curr_pos + 4 + 6];
              fileSymbolBytes[7] = DataBuffer[offset + curr_pos + 4 + 7];
              fileSymbolBytes[8] = DataBuffer[offset + curr_pos + 4 + 8];
              fileSymbolBytes[9] = DataBuffer[offset + curr_pos + 4 + 9];
              
              fileSymbolBytes[10] = DataBuffer[offset + curr_pos + 4 + 10];
              fileSymbolBytes[11] = DataBuffer[offset + curr_pos + 4 + 11];
              fileSymbolBytes[12] = DataBuffer[offset + curr_pos + 4 + 12];
              fileSymbolBytes[13] = DataBuffer[offset + curr_pos + 4 + 13];
              fileSymbolBytes[14] = DataBuffer[offset + curr_pos + 4 + 14];
              fileSymbolBytes[15] = DataBuffer[offset + curr_pos + 4 + 15];
              
              data.setFileSymbol(fileSymbolBytes);
            }
          
          if (elementType == 1108) {
              data.supportLevel = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1115) {
              byte usersTimeZoneAdjustBytes[] = new byte[2];
              usersTimeZoneAdjustBytes[0] = DataBuffer[offset + curr_pos + 4];
              usersTimeZoneAdjustBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setUsersTimeZoneAdjust(usersTimeZoneAdjustBytes);
            }
          
          if (elementType == 1100) {
              data.solutionCode = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1104) {
              data.survey = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }

          if (elementType == 1105) {
              data.specialActivity = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             } 
          
          // For id 1076 only the first 2 data bytes are copied into setStopTimeGmtMocHex.
          if (elementType == 1076) {
              byte stopTimeMinutesOfCentryHexBytes[] = new byte[2];
              stopTimeMinutesOfCentryHexBytes[0] = DataBuffer[offset + curr_pos + 4];
              stopTimeMinutesOfCentryHexBytes[1] = DataBuffer[offset + curr_pos + 4 + 1];
              data.setStopTimeGmtMocHex(stopTimeMinutesOfCentryHexBytes);
            }
          
          if (elementType == 1104) {
              data.survey = (char) AsciiToEbcdic.ebc2asc(DataBuffer[offset + curr_pos + 4]);
             }      
    
          // Advancing by the element's own length, header included, keeps the position on the next
          // sub-element whatever its id.
          curr_pos += elementLength;
      }

    while ((curr_pos < recordLength) && (elementLength > 0));
    // The loop ends at the end of the record or on a zero or negative length, which would
    // otherwise never advance; ids that match no branch are skipped.
    return data;
  }



  /**
  * Gets the length of the variable portion of the browse request based on the
  * number of input source id flags that are set.
  */

  private final int getBrowseLength (PsarIparFlags lFlags)
  {
    // One per set output flag, giving the number of 2-byte source ids fillBrowseGroupData writes;
    // browse doubles it to get the group's byte length.
    int length = 0;

    if (lFlags.ActionCodeFlag) {
      length ++;
    }

    if (lFlags.ActivityDateFlag) {
      length ++;
    }

    if (lFlags.ActivityStopTimeFlag) {
      length ++;
    }

    // ActualTimeSpentFlag counts 2 because fillBrowseGroupData writes two ids for it, 1387 and
    // 1113.
    if (lFlags.ActualTimeSpentFlag) {
      length += 2;
    }

    if (lFlags.AfterHoursTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.AfterHoursTimeHHMMHexFlag) {
      length ++;
    }

    if (lFlags.AlphabeticIdFlag) {
      length ++;
    }

    if (lFlags.AparNumberFlag) {
      length ++;
    }

    if (lFlags.AparPtfNumberFlag) {
      length ++;
    }

    if (lFlags.BranchFlag) {
      length ++;
    }

    if (lFlags.CallDispositionFlag) {
      length ++;
    }

    if (lFlags.CallReceivedTimeFlag) {
      length ++;
    }

    if (lFlags.CallReceivedTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.CallSurveyCodeFlag) {
      length ++;
    }
    
    if (lFlags.CauseActivityCodeFlag) {
      length ++;
    }
    
    if (lFlags.ChargeableAfterHoursTimeFlag) {
      length ++;
    }
    
    if (lFlags.ChargeableCenterFlag) {
      length ++;
    }
    
    if (lFlags.ChargeableQueueFlag) {
      length ++;
    }
    
    if (lFlags.ChargeableSourceIndFlag) {
      length ++;
    }
    
    if (lFlags.ChargeableTimeFlag) {
      length ++;
    }
      
    if (lFlags.ChargeableTimeHHMMHexFlag) {
      length ++;
    }
      
    if (lFlags.ChargeableTimeMinutesHexFlag) {
      length ++;
    }
      
    if (lFlags.CaiStatusFlag) {
      length ++;
    }
      
    if (lFlags.CountryFlag) {
      length ++;
    }
      
    if (lFlags.CourseNumberFlag) {
      length ++;
    }
      
    if (lFlags.CPUTypeFlag) {
      length ++;
    }
      
    if (lFlags.CreatingSiteFlag) {
      length ++;
    }
      
    if (lFlags.CustomerNumberFlag) {
      length ++;
    }
      
    if (lFlags.EmployeeSerialFlag) {
      length ++;
    }
      
    if (lFlags.ExpenseFlag) {
      length ++;
    }
      
    if (lFlags.FesnNumberFlag) {
      length ++;
    }
      
    if (lFlags.FesnReleaseNumberFlag) {
      length ++;
    }

    if (lFlags.FileSymbolFlag) {
      length ++;
    }
    
    if (lFlags.HWActionCodeFlag) {
      length ++;
    }
    
    if (lFlags.HWActionCodeValidFlag) {
      length ++;
    }
    
    if (lFlags.ImpactCodeFlag) {
      length ++;
    }
    
    if (lFlags.JulianDateFlag) {
      length ++;
    }
    
    if (lFlags.LocationNumberFlag) {
      length ++;
    }
    
    if (lFlags.MailedFlag) {
      length ++;
    }
    
    if (lFlags.MesEcaNumberFlag) {
      length ++;
    }
    
    if (lFlags.MileageFlag) {
      length ++;
    }
    
    if (lFlags.OptionalDataFlag) {
      length ++;
    }
    
    if (lFlags.OtherOfficeFlag) {
      length ++;
    }
    
    if (lFlags.OverTimeIndicatorFlag) {
      length ++;
    }
    
    if (lFlags.OverTimeMinutesHexFlag) {
      length ++;
    }
    
    if (lFlags.OverTimeHoursTenthsFlag) {
      length ++;
    }

    if (lFlags.PlantOfOriginFlag) {
      length ++;
    }
      
    if (lFlags.PmrNumberFlag) {
      length ++;
    }
      
    if (lFlags.ProblemOpenMOCFlag) {
      length ++;
    }
      
    if (lFlags.ProblemSourceIdFlag) {
      length ++;
    }
      
    if (lFlags.ProblemSourceIdHexFlag) {
      length ++;
    }
      
    if (lFlags.ProcessorSerialFlag) {
      length ++;
    }
      
    if (lFlags.PsarIparStopTimeMinHexFlag) {
      length ++;
    }
      
    if (lFlags.RecordSequenceNumberFlag) {
      length ++;
    }
      
    if (lFlags.ServiceCodeFlag) {
      length ++;
    }
      
    if (lFlags.SolutionCodeFlag) {
      length ++;
    }
      
    if (lFlags.SpecialActivityFlag) {
      length ++;
    }
      
    if (lFlags.StopDateYearFlag) {
      length ++;
    }
      
    if (lFlags.StopTimeMinutesOfCentryHexFlag) {
      length ++;
    }
      
    if (lFlags.SupportLevelFlag) {
      length ++;
    }
      
    if (lFlags.SurveyFlag) {
      length ++;
    }
      
    if (lFlags.SystemDateFlag) {
      length ++;
    }
      
    if (lFlags.TechnicalActivityCodeFlag) {
      length ++;
    }
    
    if (lFlags.TerritoryNumberFlag) {
      length ++;
    }
    
    if (lFlags.TravelOverTimeFlag) {
      length ++;
    }
    
    if (lFlags.TravelOverTimeMinutesHexFlag) {
      length ++;
    }
    
    if (lFlags.TravelTimeFlag) {
      length ++;
    }
    
    if (lFlags.TravelTimeMinutesHexFlag) {
      length ++;
    }
    
    if (lFlags.UniqueSequenceNumberFlag) {
      length ++;
    }
    
    if (lFlags.UserBranchOfficeFlag) {
      length ++;
    }
    
    if (lFlags.UserCountryNumberFlag) {
      length ++;
    }
    
    if (lFlags.UserShiftStartFlag) {
      length ++;
    }
    
    if (lFlags.UserShiftStopFlag) {
      length ++;
    }
    
    if (lFlags.UsersTimeZoneAdjustFlag) {
      length ++;
    }
  
    // Example: ActionCodeFlag, ActualTimeSpentFlag and BranchFlag give 1 + 2 + 1 = 4 ids, which
    // browse turns into 8 bytes of group data.
    return length;
  }
  
  /**
    * Gets the length of the variable portion of the -set- request based on the
    * number of input source id flags that are set.
    */

   private final int getSetPsarLength (PsarIparFlags lFlags) {
        // Counts output flags like getBrowseLength, but its list leaves out
        // PsarIparStopTimeMinHexFlag and ServiceCodeFlag.
        int length = 0;

        if (lFlags.ActionCodeFlag) {
            length++;
        }
        if (lFlags.ActivityDateFlag) {
            length++;
        }
        if (lFlags.ActivityStopTimeFlag) {
            length++;
        }
        // ActualTimeSpentFlag counts two ids, as in the browse and search counts.
        if (lFlags.ActualTimeSpentFlag) {
            length += 2;
        }
        if (lFlags.AfterHoursTimeMinutesHexFlag) {
            length++;
        }
        if (lFlags.AfterHoursTimeHHMMHexFlag) {
            length++;
        }
        if (lFlags.AlphabeticIdFlag) {
            length++;
        }
        if (lFlags.AparNumberFlag) {
            length++;
        }
        if (lFlags.AparPtfNumberFlag) {
            length++;
        }
        if (lFlags.BranchFlag) {
            length++;
        }
        if (lFlags.CallDispositionFlag) {
            length++;
        }
        if (lFlags.CallReceivedTimeFlag) {
            length++;
        }
        if (lFlags.CallReceivedTimeMinutesHexFlag) {
            length++;
        }
        if (lFlags.CallSurveyCodeFlag) {
            length++;
        }
        if (lFlags.CauseActivityCodeFlag) {
            length++;
        }
        if (lFlags.ChargeableAfterHoursTimeFlag) {
            length++;
        }
        if (lFlags.ChargeableCenterFlag) {
            length++;
        }
        if (lFlags.ChargeableQueueFlag) {
            length++;
        }
        if (lFlags.ChargeableSourceIndFlag) {
            length++;
        }
        if (lFlags.ChargeableTimeFlag) {
            length++;
        }
        if (lFlags.ChargeableTimeHHMMHexFlag) {
            length++;
        }
        if (lFlags.ChargeableTimeMinutesHexFlag) {
            length++;
        }
        if (lFlags.CaiStatusFlag) {
            length++;
        }
        if (lFlags.CountryFlag) {
            length++;
        }
        if (lFlags.CourseNumberFlag) {
            length++;
        }
        if (lFlags.CPUTypeFlag) {
            length++;
        }
        if (lFlags.CreatingSiteFlag) {
            length++;
        }
        if (lFlags.CustomerNumberFlag) {
            length++;
        }
        if (lFlags.EmployeeSerialFlag) {
            length++;
        }
        if (lFlags.ExpenseFlag) {
            length++;
        }
        if (lFlags.FesnNumberFlag) {
            length++;
        }
        if (lFlags.FesnReleaseNumberFlag) {
            length++;
        }
        // Both update methods clear FileSymbolFlag before calling this, so the file symbol is
        // never counted from them.
        if (lFlags.FileSymbolFlag) {
            length++;
        }
        if (lFlags.HWActionCodeFlag) {
            length++;
        }
        if (lFlags.HWActionCodeValidFlag) {
            length++;
        }
        if (lFlags.ImpactCodeFlag) {
            length++;
        }
        if (lFlags.JulianDateFlag) {
            length++;
        }
        if (lFlags.LocationNumberFlag) {
            length++;
        }
        if (lFlags.MailedFlag) {
            length++;
        }
        if (lFlags.MesEcaNumberFlag) {
            length++;
        }
        if (lFlags.MileageFlag) {
            length++;
        }
        if (lFlags.OptionalDataFlag) {
            length++;
        }
        if (lFlags.OtherOfficeFlag) {
            length++;
        }
        if (lFlags.OverTimeIndicatorFlag) {
            length++;
        }
        if (lFlags.OverTimeMinutesHexFlag) {
            length++;
        }
        if (lFlags.OverTimeHoursTenthsFlag) {
            length++;
        }
        if (lFlags.PlantOfOriginFlag) {
            length++;
        }
        if (lFlags.PmrNumberFlag) {
            length++;
        }
        if (lFlags.ProblemOpenMOCFlag) {
            length++;
        }
        if (lFlags.ProblemSourceIdFlag) {
            length++;
        }
        if (lFlags.ProblemSourceIdHexFlag) {
            length++;
        }
        if (lFlags.ProcessorSerialFlag) {
            length++;
        }
        if (lFlags.RecordSequenceNumberFlag) {
            length++;
        }
        if (lFlags.SolutionCodeFlag) {
            length++;
        }
        if (lFlags.SpecialActivityFlag) {
            length++;
        }
        if (lFlags.StopDateYearFlag) {
            length++;
        }
        if (lFlags.StopTimeMinutesOfCentryHexFlag) {
            length++;
        }
        if (lFlags.SupportLevelFlag) {
            length++;
        }
        if (lFlags.SurveyFlag) {
            length++;
        }
        if (lFlags.SystemDateFlag) {
            length++;
        }
        if (lFlags.TechnicalActivityCodeFlag) {
            length++;
        }
        if (lFlags.TerritoryNumberFlag) {
            length++;
        }
        if (lFlags.TravelOverTimeFlag) {
            length++;
        }
        if (lFlags.TravelOverTimeMinutesHexFlag) {
            length++;
        }
        if (lFlags.TravelTimeFlag) {
            length++;
        }
        if (lFlags.TravelTimeMinutesHexFlag) {
            length++;
        }
        if (lFlags.UniqueSequenceNumberFlag) {
            length++;
        }
        if (lFlags.UserBranchOfficeFlag) {
            length++;
        }
        if (lFlags.UserCountryNumberFlag) {
            length++;
        }
        if (lFlags.UserShiftStartFlag) {
            length++;
        }
        if (lFlags.UserShiftStopFlag) {
            length++;
        }
        if (lFlags.UsersTimeZoneAdjustFlag) {
            length++;
        }
        // The file-symbol variant uses this count only to decide whether to write the group; the
        // page-number variant also adds it to the element count.
        return length;
  }

  /**
   * Gets the number of data source ids of a -set- request based on the
   * number of source id flags that are set.
   */

  private final int getSetPsarDataLength (PsarIparFlags lFlags) {
       // Counts like getSetPsarLength but without CallDispositionFlag, CallSurveyCodeFlag,
       // ChargeableTimeHHMMHexFlag, OverTimeHoursTenthsFlag and ProblemSourceIdFlag.
       int length = 0;

       if (lFlags.ActionCodeFlag) {
           length++;
       }
       if (lFlags.ActivityDateFlag) {
           length++;
       }
       if (lFlags.ActivityStopTimeFlag) {
           length++;
       }
       // ActualTimeSpentFlag again adds 2, keeping this count in step with the two ids that flag
       // stands for elsewhere.
       if (lFlags.ActualTimeSpentFlag) {
           length += 2;
       }
       if (lFlags.AfterHoursTimeMinutesHexFlag) {
           length++;
       }
       if (lFlags.AfterHoursTimeHHMMHexFlag) {
           length++;
       }
       if (lFlags.AlphabeticIdFlag) {
           length++;
       }
       if (lFlags.AparNumberFlag) {
           length++;
       }
       if (lFlags.AparPtfNumberFlag) {
           length++;
       }
       if (lFlags.BranchFlag) {
           length++;
       }
       if (lFlags.CallReceivedTimeFlag) {
           length++;
       }
       if (lFlags.CallReceivedTimeMinutesHexFlag) {
           length++;
       }
       if (lFlags.CauseActivityCodeFlag) {
           length++;
       }
       if (lFlags.ChargeableAfterHoursTimeFlag) {
           length++;
       }
       if (lFlags.ChargeableCenterFlag) {
           length++;
       }
       if (lFlags.ChargeableQueueFlag) {
           length++;
       }
       if (lFlags.ChargeableSourceIndFlag) {
           length++;
       }
       if (lFlags.ChargeableTimeFlag) {
           length++;
       }
       if (lFlags.ChargeableTimeMinutesHexFlag) {
           length++;
       }
       if (lFlags.CaiStatusFlag) {
           length++;
       }
       if (lFlags.CountryFlag) {
           length++;
       }
       if (lFlags.CourseNumberFlag) {
           length++;
       }
       if (lFlags.CPUTypeFlag) {
           length++;
       }
       if (lFlags.CreatingSiteFlag) {
           length++;
       }
       if (lFlags.CustomerNumberFlag) {
           length++;
       }
       if (lFlags.EmployeeSerialFlag) {
           length++;
       }
       if (lFlags.ExpenseFlag) {
           length++;
       }
       if (lFlags.FesnNumberFlag) {
           length++;
       }
       if (lFlags.FesnReleaseNumberFlag) {
           length++;
       }
       if (lFlags.FileSymbolFlag) {
           length++;
       }
       if (lFlags.HWActionCodeFlag) {
           length++;
       }
       if (lFlags.HWActionCodeValidFlag) {
           length++;
       }
       if (lFlags.ImpactCodeFlag) {
           length++;
       }
       if (lFlags.JulianDateFlag) {
           length++;
       }
       if (lFlags.LocationNumberFlag) {
           length++;
       }
       if (lFlags.MailedFlag) {
           length++;
       }
       if (lFlags.MesEcaNumberFlag) {
           length++;
       }
       if (lFlags.MileageFlag) {
           length++;
       }
       if (lFlags.OptionalDataFlag) {
           length++;
       }
       if (lFlags.OtherOfficeFlag) {
           length++;
       }
       if (lFlags.OverTimeIndicatorFlag) {
           length++;
       }
       if (lFlags.OverTimeMinutesHexFlag) {
           length++;
       }
       if (lFlags.PlantOfOriginFlag) {
           length++;
       }
       if (lFlags.PmrNumberFlag) {
           length++;
       }
       if (lFlags.ProblemOpenMOCFlag) {
           length++;
       }
       if (lFlags.ProblemSourceIdHexFlag) {
           length++;
       }
       if (lFlags.ProcessorSerialFlag) {
           length++;
       }
       if (lFlags.RecordSequenceNumberFlag) {
           length++;
       }
       if (lFlags.SolutionCodeFlag) {
           length++;
       }
       if (lFlags.SpecialActivityFlag) {
           length++;
       }
       if (lFlags.StopDateYearFlag) {
           length++;
       }
       if (lFlags.StopTimeMinutesOfCentryHexFlag) {
           length++;
       }
       if (lFlags.SupportLevelFlag) {
           length++;
       }
       if (lFlags.SurveyFlag) {
           length++;
       }
       if (lFlags.SystemDateFlag) {
           length++;
       }
       if (lFlags.TechnicalActivityCodeFlag) {
           length++;
       }
       if (lFlags.TerritoryNumberFlag) {
           length++;
       }
       if (lFlags.TravelOverTimeFlag) {
           length++;
       }
       if (lFlags.TravelOverTimeMinutesHexFlag) {
           length++;
       }
       if (lFlags.TravelTimeFlag) {
           length++;
       }
       if (lFlags.TravelTimeMinutesHexFlag) {
           length++;
       }
       if (lFlags.UniqueSequenceNumberFlag) {
           length++;
       }
       if (lFlags.UserBranchOfficeFlag) {
           length++;
       }
       if (lFlags.UserCountryNumberFlag) {
           length++;
       }
       if (lFlags.UserShiftStartFlag) {
           length++;
       }
       if (lFlags.UserShiftStopFlag) {
           length++;
       }
       if (lFlags.UsersTimeZoneAdjustFlag) {
           length++;
       }
       // Zero means none of the listed flags is set.
       return length;
 }

  /**
  * Gets the length of the variable portion of the search request based on the
  * number of input source id flags that are set.
  */

  private final int getSearchLength (PsarIparFlags lFlags)
  {
    // One per set output flag, two for ActualTimeSpentFlag, matching the ids fillSearchGroupData
    // writes; search doubles it for the group's byte length.
    int length = 0;

    
    if (lFlags.ActionCodeFlag) {
      length ++;
    }

    if (lFlags.ActivityDateFlag) {
      length ++;
    }

    if (lFlags.ActivityStopTimeFlag) {
      length ++;
    }

    // Counts 2 because fillSearchGroupData writes both 1387 and 1113 for this flag.
    if (lFlags.ActualTimeSpentFlag) {
    	length += 2;
    }

    if (lFlags.AfterHoursTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.AfterHoursTimeHHMMHexFlag) {
      length ++;
    }
    if (lFlags.AlphabeticIdFlag) {
      length ++;
    }

    if (lFlags.AparNumberFlag) {
      length ++;
    }

    if (lFlags.AparPtfNumberFlag) {
      length ++;
    }

    if (lFlags.BranchFlag) {
      length ++;
    }

    if (lFlags.CallDispositionFlag) {
      length ++;
    }

    if (lFlags.CallReceivedTimeFlag) {
      length ++;
    }

    if (lFlags.CallReceivedTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.CallSurveyCodeFlag) {
      length ++;
    }

    if (lFlags.CauseActivityCodeFlag) {
      length ++;
    }
    
    if (lFlags.ChargeableAfterHoursTimeFlag) {
      length ++;
    }

    if (lFlags.ChargeableCenterFlag) {
      length ++;
    }

    if (lFlags.ChargeableQueueFlag) {
      length ++;
    }

    if (lFlags.ChargeableSourceIndFlag) {
      length ++;
    }

    if (lFlags.ChargeableTimeFlag) {
      length ++;
    }

    if (lFlags.ChargeableTimeHHMMHexFlag) {
      length ++;
    }

    if (lFlags.ChargeableTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.CaiStatusFlag) {
      length ++;
    }

    if (lFlags.CountryFlag) {
      length ++;
    }

    if (lFlags.CourseNumberFlag) {
      length ++;
    }

    if (lFlags.CPUTypeFlag) {
      length ++;
    }

    if (lFlags.CreatingSiteFlag) {
      length ++;
    }

    if (lFlags.CustomerNumberFlag) {
      length ++;
    }

    if (lFlags.EmployeeSerialFlag) {
      length ++;
    }

    if (lFlags.ExpenseFlag) {
      length ++;
    }

    if (lFlags.FesnNumberFlag) {
      length ++;
    }

    if (lFlags.FesnReleaseNumberFlag) {
      length ++;
    }

    if (lFlags.FileSymbolFlag) {
        length ++;
      }
    if (lFlags.HWActionCodeFlag) {
        length ++;
      }
    if (lFlags.HWActionCodeValidFlag) {
        length ++;
      }
    if (lFlags.ImpactCodeFlag) {
        length ++;
      }
    
    if (lFlags.JulianDateFlag) {
        length ++;
      }
    if (lFlags.LocationNumberFlag) {
        length ++;
      }
    if (lFlags.MesEcaNumberFlag) {
        length ++;
      }
    if (lFlags.MailedFlag) {
        length ++;
      }
    if (lFlags.MileageFlag) {
        length ++;
      }
    if (lFlags.OptionalDataFlag) {
        length ++;
      }
    if (lFlags.OtherOfficeFlag) {
        length ++;
      }
    if (lFlags.OverTimeIndicatorFlag) {
        length ++;
      }
    if (lFlags.OverTimeMinutesHexFlag) {
        length ++;
      }
    if (lFlags.OverTimeHoursTenthsFlag) {
        length ++;
      }
    if (lFlags.PlantOfOriginFlag) {
        length ++;
      }
    if (lFlags.PmrNumberFlag) {
        length ++;
      }
    if (lFlags.ProblemOpenMOCFlag) {
        length ++;
      }
    if (lFlags.ProblemSourceIdFlag) {
        length ++;
      }
    if (lFlags.ProblemSourceIdHexFlag) {
        length ++;
      }
    if (lFlags.ProcessorSerialFlag) {
        length ++;
      }
    if (lFlags.PsarIparStopTimeMinHexFlag) {
        length ++;
      }
    
    if (lFlags.RecordSequenceNumberFlag) {
      length ++;
    }

    if (lFlags.ServiceCodeFlag) {
      length ++;
    }

    if (lFlags.SolutionCodeFlag) {
      length ++;
    }

    if (lFlags.SpecialActivityFlag) {
      length ++;
    }

    if (lFlags.StopDateYearFlag) {
      length ++;
    }

    if (lFlags.StopTimeMinutesOfCentryHexFlag) {
      length ++;
    }

    if (lFlags.SupportLevelFlag) {
      length ++;
    }

    if (lFlags.SurveyFlag) {
      length ++;
    }

    if (lFlags.SystemDateFlag) {
      length ++;
    }

    if (lFlags.TechnicalActivityCodeFlag) {
      length ++;
    }

    if (lFlags.TerritoryNumberFlag) {
      length ++;
    }

    if (lFlags.TravelOverTimeFlag) {
      length ++;
    }

    if (lFlags.TravelOverTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.TravelTimeFlag) {
      length ++;
    }

    if (lFlags.TravelTimeMinutesHexFlag) {
      length ++;
    }

    if (lFlags.UniqueSequenceNumberFlag) {
      length ++;
    }

    if (lFlags.UserBranchOfficeFlag) {
      length ++;
    }

    if (lFlags.UserCountryNumberFlag) {
      length ++;
    }

    if (lFlags.UserShiftStartFlag) {
      length ++;
    }

    if (lFlags.UserShiftStopFlag) {
      length ++;
    }

    if (lFlags.UsersTimeZoneAdjustFlag) {
      length ++;
    }

    // A zero result makes search throw before building anything.
    return length;
  }


  /**
  * Build the PSAR group of source ids that will be used for the browse operation for all
  * true psar flag options.  NOTE that it is possible for this element to be zero length
  * as with the Search request.
  */

  private final byte[] fillBrowseGroupData (byte[] lRequest, PsarIparFlags lFlags, int lOffset, byte lROMCode){

    // curr_offset is relative to lOffset, the position right after the group header; each call
    // returns the offset past the id it added.
    int curr_offset = 0;

    if (lFlags.ActionCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1083);
    }
    
    if (lFlags.ActivityDateFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1090);
    }
    
    if (lFlags.ActivityStopTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1112);
    }
    
    // Two ids are requested for actual time: 1387, stored with setActualTimeMinutesHex, and 1113,
    // stored as text in actualTimeSpentHours.
    if (lFlags.ActualTimeSpentFlag) {
    	curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1387);
    	curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1113);
    }
    
    if (lFlags.AfterHoursTimeHHMMHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1276);
    }
    
    if (lFlags.AfterHoursTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1397);
    }
    
    if (lFlags.AlphabeticIdFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1117);
    }
    
    if (lFlags.AparNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1122);
    }
    
    if (lFlags.AparPtfNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1098);
    }
    
    if (lFlags.BranchFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 2);
    }
    
    if (lFlags.CaiStatusFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1080);
    }
    
    if (lFlags.CallReceivedTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1114);
    }
    
    if (lFlags.CallReceivedTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1386);
    }
    
    if (lFlags.CauseActivityCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1088);
    }
    
    if (lFlags.ChargeableAfterHoursTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1276);
    }
    
    if (lFlags.ChargeableCenterFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1269);
    }
    
    if (lFlags.ChargeableQueueFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1264);
    }
    
    if (lFlags.ChargeableSourceIndFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1260);
    }
    
    if (lFlags.ChargeableTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1396);
    }
    
    if (lFlags.ChargeableTimeHHMMHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1275);
    }
    
    if (lFlags.CountryFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 3);
    }
    
    if (lFlags.CourseNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1096);
    }
    
    if (lFlags.CPUTypeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 22);
    }
    
    if (lFlags.CreatingSiteFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1086);
    }
    
    if (lFlags.CustomerNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 11);
    }
    
    // EmployeeSerialFlag requests id 712, which buildPsarIparData stores in employeeSerialNumber.
    if (lFlags.EmployeeSerialFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 712);
    }
    
    if (lFlags.ExpenseFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1111);
    }
    
    if (lFlags.FesnNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1091);
    }
    
    if (lFlags.FesnReleaseNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1097);
    }
    
    // FileSymbolFlag requests id 1279, whose 16 raw bytes buildPsarIparData copies into the
    // record's file symbol.
    if (lFlags.FileSymbolFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1279);
    }
    
    if (lFlags.HWActionCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1085);
    }
    
    if (lFlags.HWActionCodeValidFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1084);
    }
    
    if (lFlags.ImpactCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1081);
    }
    
    if (lFlags.JulianDateFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1118);
    }
    
    if (lFlags.LocationNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1101);
    }
    
    if (lFlags.MesEcaNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1094);
    }
    
    if (lFlags.MailedFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1121);
    }
    
    if (lFlags.MileageFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1110);
    }
    
    if (lFlags.OptionalDataFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1103);
    }
    
    if (lFlags.OtherOfficeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1106);
    }
    
    if (lFlags.OverTimeIndicatorFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1107);
    }
    
    if (lFlags.OverTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1394);
    }
    
    if (lFlags.OverTimeHoursTenthsFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1093);
    }
    
    if (lFlags.PlantOfOriginFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 931);
    }
    
    if (lFlags.PmrNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 4);
    }
    
    if (lFlags.ProblemOpenMOCFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1259);
    }
    
    if (lFlags.ProblemSourceIdFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1033);
    }
    
    if (lFlags.ProblemSourceIdHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1388);
    }
    
    if (lFlags.ProcessorSerialFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 932);
    }
    
    if (lFlags.PsarIparStopTimeMinHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1398);
    }
    
    if (lFlags.RecordSequenceNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1120);
    }
    
    if (lFlags.ServiceCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1092);
    }
    
    if (lFlags.SolutionCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1100);
    }
    
    if (lFlags.SpecialActivityFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1105);
    }
    
    if (lFlags.StopDateYearFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1089);
    }
    
    if (lFlags.StopTimeMinutesOfCentryHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1399);
    }
    
    if (lFlags.SupportLevelFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1108);
    }
    
    if (lFlags.SurveyFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1104);
    }
    
    if (lFlags.SystemDateFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1087);
    }
    
    if (lFlags.TechnicalActivityCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1119);
    }
    
    if (lFlags.TerritoryNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1102);
    }
    
    if (lFlags.TravelOverTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1034);
    }
    
    if (lFlags.TravelOverTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1395);
    }
    
    if (lFlags.TravelTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1109);
    }
    
    if (lFlags.TravelTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1389);
    }
    
    if (lFlags.UserBranchOfficeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1124);
    }
    
    if (lFlags.UserCountryNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1123);
    }
    
    if (lFlags.UserShiftStartFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1125);
    }
    
    if (lFlags.UserShiftStopFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1126);
    }
    
    if (lFlags.UsersTimeZoneAdjustFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1115);
    }
    
    if (lFlags.UniqueSequenceNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1116);
    }
    // The array is filled in place and the same reference is returned.
    return lRequest;
  }
  
  /**
  * Build the variable group of source ids for the update operation from the input flags.
  */

  private final int fillSetGroupData (byte[] lRequest, int curr_offset,
      PsarIparFlags psarIparFlags) {
    
    // tmp_offset runs from 0 relative to curr_offset, the position after the last element written;
    // the ids follow the In flags, not the output flags that sized the group.
    int tmp_offset = 0;
    if (psarIparFlags.InActionCodeFlag) {
      
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1083);
    }
    if (psarIparFlags.InActualTimeSpentFlag) {
      
      addElementToGroupData (lRequest, curr_offset, tmp_offset, 1387);
      addElementToGroupData (lRequest, curr_offset, tmp_offset, 1113);
    }
    if (psarIparFlags.InAfterHoursTimeMinutesHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset,
                                                    1397);
    }
    // InPsarAparNumberFlag requests id 1122, the id buildPsarIparData stores in aparNumber.
    if (psarIparFlags.InPsarAparNumberFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1122);
    }
    if (psarIparFlags.InCaiStatusFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1080);
    }
    if (psarIparFlags.InCallReceivedTimeMinutesHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1386);
    }
    if (psarIparFlags.InCauseActivityCodeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1088);
    }
    if (psarIparFlags.InChargeableTimeMinutesHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset,
                                                    1396);
    }
    if (psarIparFlags.InCourseNumberFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1096);
    }
    if (psarIparFlags.InCPUSerialFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 39);
    }
    if (psarIparFlags.InCPUTypeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 22);
    }

    if (psarIparFlags.InExpenseFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1111);
    }
    if (psarIparFlags.InFesnNumberFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1091);
    }
    if (psarIparFlags.InFesnReleaseNumberFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1097);
    }
    if (psarIparFlags.InARStartDateFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1074);
    }
    if (psarIparFlags.InImpactCodeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1081);
    }
    if (psarIparFlags.InMesEcaNumberFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1094);
    }
    if (psarIparFlags.InMileageFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1110);
    }
    if (psarIparFlags.InOptionalDataFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1103);
    }
    if (psarIparFlags.InOtherOfficeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1106);
    }
    if (psarIparFlags.InOverTimeMinutesHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1394);
    }
    if (psarIparFlags.InProblemSourceIdTimeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1033);
    }
    if (psarIparFlags.InProblemSourceIdHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1388);
    }
    if (psarIparFlags.InServiceCodeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1092);
    }
    if (psarIparFlags.InSoftwareHardwareFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1135);
    }
    if (psarIparFlags.InSpecialActivityFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1105);
    }
    if (psarIparFlags.InStopTimeGmtMocFlag) {
    	tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1076);
    }
    if (psarIparFlags.InSurveyFlag) {
    	tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1104);
    }
    if (psarIparFlags.InTechnicalActivityCodeFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1119);
    }
    if (psarIparFlags.InTravelOverTimeMinutesHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1395);
    }
    if (psarIparFlags.InTravelTimeMinutesHexFlag) {
      tmp_offset = addElementToGroupData (lRequest, curr_offset, tmp_offset, 1389);
    }


    // Returns the start offset it was given, not the end of the group.
    return curr_offset;
}

  /**
    Build the variable group of source ids for the search operation encompassing 
    all of the true flags with the psarIparFlags object.  Notice that this element
    could be zero length and that the search operation has additional parameters.
 */

  private final byte[] fillSearchGroupData (byte[] lRequest, PsarIparFlags lFlags, int lOffset, byte lROMCode)
  {
    // Same layout as the browse group: curr_offset is relative to lOffset and moves forward with
    // each id added.
    int curr_offset = 0;

    if (lFlags.ActionCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1083);
    }
    
    if (lFlags.ActivityDateFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1090);
    }
    
    if (lFlags.ActivityStopTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1112);
    }
    
    // As in browse, actual time asks for two ids, 1387 and 1113, which is why getSearchLength
    // counts this flag twice.
    if (lFlags.ActualTimeSpentFlag) {
    	curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1387);
    	curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1113);
    }
    
    if (lFlags.AfterHoursTimeHHMMHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1276);
    }
    
    if (lFlags.AfterHoursTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1397);
    }
    
    if (lFlags.AlphabeticIdFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1117);
    }
    
    if (lFlags.AparNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1122);
    }
    
    if (lFlags.AparPtfNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1098);
    }
    
    if (lFlags.BranchFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 2);
    }
    
    if (lFlags.CaiStatusFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1080);
    }
    
    if (lFlags.CallReceivedTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1114);
    }
    
    if (lFlags.CallReceivedTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1386);
    }
    
    if (lFlags.CauseActivityCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1088);
    }
    
    if (lFlags.ChargeableAfterHoursTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1276);
    }
    
    if (lFlags.ChargeableCenterFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1269);
    }
    
    if (lFlags.ChargeableQueueFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1264);
    }
    
    if (lFlags.ChargeableSourceIndFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1260);
    }
    
    if (lFlags.ChargeableTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1396);
    }
    
    if (lFlags.ChargeableTimeHHMMHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1275);
    }
    
    if (lFlags.CountryFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 3);
    }
    
    if (lFlags.CourseNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1096);
    }
    
    if (lFlags.CPUTypeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 22);
    }
    
    if (lFlags.CreatingSiteFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1086);
    }
    
    if (lFlags.CustomerNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 11);
    }
    
    if (lFlags.EmployeeSerialFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 712);
    }
    
    if (lFlags.ExpenseFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1111);
    }
    
    if (lFlags.FesnNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1091);
    }
    
    if (lFlags.FesnReleaseNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1097);
    }
    
    if (lFlags.FileSymbolFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1279);
    }
    
    if (lFlags.HWActionCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1085);
    }
    
    if (lFlags.HWActionCodeValidFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1084);
    }
    
    if (lFlags.ImpactCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1081);
    }
    
    if (lFlags.JulianDateFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1118);
    }
    
    if (lFlags.LocationNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1101);
    }
    
    if (lFlags.MesEcaNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1094);
    }
    
    if (lFlags.MailedFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1121);
    }
    
    if (lFlags.MileageFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1110);
    }
    
    if (lFlags.OptionalDataFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1103);
    }
    
    if (lFlags.OtherOfficeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1106);
    }
    
    if (lFlags.OverTimeIndicatorFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1107);
    }
    
    if (lFlags.OverTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1394);
    }
    
    if (lFlags.OverTimeHoursTenthsFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1093);
    }
    
    if (lFlags.PlantOfOriginFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 931);
    }
    
    if (lFlags.PmrNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 4);
    }
    
    if (lFlags.ProblemOpenMOCFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1259);
    }
    
    if (lFlags.ProblemSourceIdFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1033);
    }
    
    if (lFlags.ProblemSourceIdHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1388);
    }
    
    if (lFlags.ProcessorSerialFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 932);
    }
    
    if (lFlags.PsarIparStopTimeMinHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1398);
    }
    
    if (lFlags.RecordSequenceNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1120);
    }
    
    if (lFlags.ServiceCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1092);
    }
    
    if (lFlags.SolutionCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1100);
    }
    
    if (lFlags.SpecialActivityFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1105);
    }
    
    if (lFlags.StopDateYearFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1089);
    }
    
    if (lFlags.StopTimeMinutesOfCentryHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1399);
    }
    
    if (lFlags.SupportLevelFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1108);
    }
    
    if (lFlags.SurveyFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1104);
    }
    
    if (lFlags.SystemDateFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1087);
    }
    
    if (lFlags.TechnicalActivityCodeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1119);
    }
    
    if (lFlags.TerritoryNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1102);
    }
    
    if (lFlags.TravelOverTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1034);
    }
    
    if (lFlags.TravelOverTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1395);
    }
    
    if (lFlags.TravelTimeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1109);
    }
    
    if (lFlags.TravelTimeMinutesHexFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1389);
    }
    
    if (lFlags.UserBranchOfficeFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1124);
    }
    
    if (lFlags.UserCountryNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1123);
    }
    
    if (lFlags.UserShiftStartFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1125);
    }
    
    if (lFlags.UserShiftStopFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1126);
    }
    
    if (lFlags.UsersTimeZoneAdjustFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1115);
    }
    
    if (lFlags.UniqueSequenceNumberFlag) {
      curr_offset = addElementToGroupData (lRequest, lOffset, curr_offset, 1116);
    }
    // The array is filled in place and returned unchanged as a reference.
    return lRequest;
}

  /**
  * Parse the PSAR/IPAR error messages from the response into data objects
  */

  private final PsarIparData[] getErrorMessage (byte[] buffer)
    throws RETAINSDIException {

  	// Holds the text of the current message element; it is replaced for each id 1384 element
  	// found.
  	String output = "";
    // Top-level elements start after the 256-byte reply header, as in parseGroupData.
    int y = 256;
    int elType, elLength;

    // The element count is read from the same 8 EBCDIC characters at offset 40 that parseGroupData
    // uses, with the same NumberFormatException on non-digit content.
    String sNOE = new String(AsciiToEbcdic.ebc2asc(buffer, 40, 8));

    int noe = Integer.parseInt(sNOE);

    Vector data = new Vector();

    // Every element is visited; each id 1384 element with non-blank text becomes one record, in
    // reply order.
    for (int x = 0; x < noe; x++) {
      elType = ByteHelper.IntFromBytes(buffer[y + 2], buffer[y + 3]);
      elLength = ByteHelper.IntFromBytes(buffer[y], buffer[y + 1]);

      if (elType == 1384) {
        PsarIparData tmpData = new PsarIparData();
        // Text starts after the 6-byte element header and spans elLength - 6 bytes.
        output = new String(AsciiToEbcdic.ebc2asc(buffer, y + 6,
                            (elLength - 6)));
        output = output.trim();
        // Whitespace-only messages are dropped, so every record returned carries a non-empty
        // message.
        if (output.length() > 0) {
        	tmpData.errorMessage = output;
        	data.addElement(tmpData);
        }
      }
      // The element's own length, header included, moves the scan to the next element.
      y += elLength;
    }

    PsarIparData[] result = new PsarIparData[data.size()];
    data.copyInto(result);

    // An empty array means no message element carried text.
    return result;
  }

  /**
  * Parse the FESN from the first element of the response
  */

  private final String parseFesnData (byte[] buffer)

  {
  	// Only the first element after the 256-byte header is read; getFESN wrote its FESN element
  	// first, and any other reply elements are ignored.
  	int y = 256;

    ByteHelper.IntFromBytes(buffer[24], buffer[25],
                            buffer[26], buffer[27]);
    int elLength;

    // The length includes the 6-byte header, so a 13-byte element yields a 7-character FESN.
    elLength = ByteHelper.IntFromBytes(buffer[y], buffer[y + 1]);

    return new String(AsciiToEbcdic.ebc2asc(buffer,
                                            y + 6, (elLength - 6)));

  }

}
