package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Builds RETAIN/SDI PMR requests: a 256 byte header, then elements that each take a 6 byte element
 * header plus their fixed data length. A nonzero return code from the call always ends in a
 * RETAINSDIException.
 */
public class PmrMgr extends SDITransactionBase {
   /**
    * Set from retainInfo only when a call fails, and kept on this instance until a later failed
    * call sets them again.
    */
   boolean fromBrowser = false;
   boolean returnErrorMessage = false;

/**----------------------------------------------------------------------------*/
/**This API will retrieve a KCS attachment from a PMR (PMAR request).          */
/**The attachment is identified either by its attachment symbol or by the      */
/**branch, country and PMR number of the PMR it belongs to.                    */
/**The method takes the following parameters:                                  */
/**   myData      - PMR id, attachment type, symbol and description. (input)   */
/**   flags       - which elements are sent and which data is requested.       */
/**   retainInfo  - RetainInfo object capturing signon and connect information */
/**----------------------------------------------------------------------------*/
   public PmrData kcsAttachmentRetrieve(PmrData myData, PmrFlags flags, RetainInfo retainInfo)
     throws IOException, IllegalArgumentException,
     FileNotFoundException, UnsupportedEncodingException, RETAINSDIException {

      /* If no connection profile set in */
      if (retainInfo == null) {
         throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.kcsAttachRetrieve.");
      }

      // With the symbol flag on, only the attachment symbol is required. Without it, the PMR id is
      // required instead.
      if (flags.InAttachmentSymbolFlag) {
         if (myData.attachmentSymbol == null) {
            throw new IllegalArgumentException("Invalid attachmentSymbol specified for PmrMgr.kcsAttachRetrieve.");
         }
      } else {
         if (myData.pmrId.getBranch() == null) {
            throw new IllegalArgumentException("Invalid branch specified for ranch.kcsAttachRetrieve.");
         }
         if (myData.pmrId.getBranch() == null) {
            throw new IllegalArgumentException("Invalid country specified for ranch.kcsAttachRetrieve.");
         }
         if (myData.pmrId.getBranch() == null) {
            throw new IllegalArgumentException("Invalid PMR specified for ranch.kcsAttachRetrieve.");
         }
      }

      PmrData results;
      SdiHeader  sdiHeader           = new SdiHeader();
      // Size of the requested-data group. Zero means no output flag was set, and that is rejected
      // below.
      int groupLength                = getKcsAttachmentLength(flags);
      int elementCount     = 0;

      if (groupLength == 0) {
         throw new IllegalArgumentException("No flags were turned on so no data was requested.");
      }

      // Next calculate message size for elements being send by caller
      int signonLength                  = 6;
      int passwordLength                = 8;
      int pmrNoLength                   = 5;
      int branchLength                  = 3;
      int countryLength                 = 3;
      int typeLength                    = 1;
      int symbolLength                  = 16;
      int descLength                    = 22;
      int dataLength                    = 79;

      // The group header counts as an element here, so the count starts at 5.
      elementCount                      = elementCount + 5; // Signon, Password, Type, Data and group header
      // 256 byte header, each element has a 6 byte element header
      int bufLength                     = 256 +
                                          ((6 + signonLength) +
                                          (6 + passwordLength) +
                                          (6 + typeLength) +
                                          (6 + dataLength) +
                                          (6 + groupLength * 2));
      // A symbol, when sent, replaces the branch, country and PMR number elements. For example,
      // with a groupLength of 3 the base size is 256 + 12 + 14 + 7 + 85 + 12 = 386. Sending the
      // symbol gives 408, and sending branch, country and PMR number gives 415.
      if (flags.AttachmentSymbolFlag) {
         bufLength                   += 6 + symbolLength;
         elementCount += 1;
      } else {
        bufLength += 6 + pmrNoLength;
        elementCount += 1;
        bufLength += 6 + branchLength;
        elementCount += 1;
        bufLength += 6 + countryLength;
        elementCount += 1;
      }

      // The buffer is sized exactly from the sums above, so any element written below must be
      // counted there first.
      byte[] group = new byte[bufLength];
      int    bufMark                    = 0;

      // Add the header information to the group buffer
      byte[] workHeader = sdiHeader.getHeader(retainInfo, bufLength, elementCount, "PMAR");
      // The header must be at least 256 bytes, or System.arraycopy throws
      // IndexOutOfBoundsException.
      System.arraycopy(workHeader, 0, group, bufMark, 256);
      bufMark += 256;

      // Add the sign on length element
      bufMark = addElement(group, bufMark, 1236, signonLength, retainInfo.getID());

      // Add the password length element
      bufMark = addElement(group, bufMark, 1237, passwordLength, retainInfo.getPW());

      // Add the AttachmentType
      bufMark = addElement(group, bufMark, 2053, typeLength, myData.getAttachmentType() + "");

      if (flags.AttachmentSymbolFlag) {
         bufMark = addElement(group, bufMark, 2052, symbolLength, myData.getAttachmentSymbol());
      } else {
         // Add the pmr Branch element
         bufMark = addElement(group, bufMark, 2, branchLength, myData.pmrId.getBranch());

         // Add the pmr Country element
         bufMark = addElement(group, bufMark, 3, countryLength, myData.pmrId.getCountry());

         // Add the pmr PmrNo element
         bufMark = addElement(group, bufMark, 4, pmrNoLength, myData.pmrId.getPmrNo());
      }

      if (flags.InAttachmentDescriptionFlag) {
        bufMark = addElement(group, bufMark, 2051, descLength, myData.getAttachmentDesc());
      }

      // The data element is sent empty, but it still takes its full 79 bytes in the buffer.
      bufMark = addElement(group, bufMark, 1384, dataLength, "");

      // Add the group element header
      System.arraycopy(addElementHeader(1253, groupLength * 2), 0, group, bufMark, 6);
      bufMark += 6;

      /* Add the group of requested data to the group buffer */
      group = fillKcsAttachmentRetrieveGroupData(group, flags, bufMark);

      // Get timeout
      int timeoutVal = retainInfo.getSocketTimeout();

      StringBuffer temp = new StringBuffer();

      // Signon and password for the connection
      mySignon     = retainInfo.getID();
      // Seven spaces are appended so a password of 1 to 7 characters still has the 8 characters
      // that are taken below.
      temp.append(retainInfo.getPW());
      temp.append("       ");
      myPassword = temp.toString();
      // Use Signon specified in retainInfo if present
      signonArray = ByteHelper.StringToBytes(mySignon, 6);
      signonArray = AsciiToEbcdic.asc2ebc(signonArray);

      passwordArray  = ByteHelper.StringToBytes(myPassword, 8);

      // Put password in string of 8 characters long
      // Translate to EBCDIC
      // Then shift each byte down by 63
      for (int i = 0; i < 8; i++) {
         passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
         // Each EBCDIC byte is lowered by 63. For example, a byte value of 200 is sent as 137.
         byte b = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
         passwordArray[i] = b;
      }
      byte[] resByte;
      // Whether the node is reached by IP name decides which makeTheCall overload is used.
      if (retainInfo.getUseIPName()) {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal,
                                    retainInfo, false);
      } else {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo);
      }
      
      // Come back here when the call is back from the SB/Server
      int retCode = retainInfo.getReturnCode();
      if (retCode != 0) {
         returnErrorMessage = retainInfo.getReturnErrorMessage();
         fromBrowser = retainInfo.getReqFromBrowser();
         // When detailed messages are turned off, the plain return code is reported at once,
         // without asking the server again.
         if (returnErrorMessage) {
            // Call server to get detailed error message from RETAIN
            PmrData[] myErrors = getErrorMessage(resByte);
            if (myErrors.length > 0) {
                 String  errorMessage = myErrors[0].errorMessage.trim();
                 if (errorMessage!= null && errorMessage.length() != 0) {
                    // Browser callers get the plain message
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                          "Message " +errorMessage+
                          " from PmrMgr.attachRetrieve PMAR",
                          "attachRetrieve 1",
                          "Error Message Returned 1",
                          retainInfo.getNodeName());
                    } else {
                        throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " - Error message - ("+errorMessage+")"+
                          " from PmrMgr.attachRetrieve PMAR",
                          "attachRetrieve 1",
                          "Error Message Returned 2",
                          retainInfo.getNodeName());

                    }

                 } else {
                    throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " from PmrMgr.attachRetrieve PMAR",
                          "attachRetrieve 1",
                          "Error Message Not Returned 1",
                          retainInfo.getNodeName());

                 }
            } else {
               throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachRetrieve PMAR",
                    "attachRetrieve 1",
                    "Error Message Not Returned 2",
                    retainInfo.getNodeName());

            }
         } else {
           throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachRetrieve PMAR",
                    "attachRetrieve 1",
                    "Error Message Not Requested",
                    retainInfo.getNodeName());

         }

      } else {
         // Check for RETAIN/SDI error message return
         // Raise RETAINSDIException if one was found
         checkForError(resByte);
      }

      // Parse the results and send them back to caller
      results = parseResults(resByte, retainInfo);
      return results;
   }

/***************************************************************************/
/* This method will attach data to a PMR (PMDA request)                     */
/***************************************************************************/
   public void attachData(PmrData myData, PmrFlags flags, RetainInfo retainInfo)
     throws IllegalArgumentException, RETAINSDIException {

      /* If no connection profile set in */
      if (retainInfo == null) {
         throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.attachData.");
      }

      // Must check to see if PmrId was passed in.
      if (flags.InPmrNoFlag) {
         // Make sure pmr id object was set.  If not raise exception
         if ( myData.pmrId == null) {
            throw new IllegalArgumentException("Invalid PmrID specified for PmrMgr.attachData.");
         }
      }

      // Check PmrId for missing PmrNo, Branch or Country.  Means it was not set
      // if one or more is missing.
      if ( myData.pmrId.getPmrNo() == null) {
         throw new IllegalArgumentException("Invalid Pmr Number specified for PmrMgr.attachData.");
      }
      if ( myData.pmrId.getBranch() == null) {
         throw new IllegalArgumentException("Invalid Branch specified for PmrMgr.attachData.");
      }
      if ( myData.pmrId.getCountry() == null) {
         throw new IllegalArgumentException("Invalid Country specified for PmrMgr.attachData.");
      }
      if ( myData.getAttachmentDesc() == null) {
         throw new IllegalArgumentException("Invalid Attachment Description specified for PmrMgr.attachData.");
      }
      // When a type is sent it must be T, D or K. Any other char is rejected before anything is
      // built.
      if (flags.InAttachmentTypeFlag) {
         if ((myData.getAttachmentType() != 'T') &&
            (myData.getAttachmentType() != 'D') &&
            (myData.getAttachmentType() != 'K')) {
            throw new IllegalArgumentException("Invalid Attachment Type must contain T, D, or K.");
         }
      }

      if (flags.InAttachmentSymbolFlag) {
         if ( myData.getAttachmentSymbol() == null) {
            throw new IllegalArgumentException("Invalid Attachment Symbol specified for PmrMgr.attachData.");
         }
      }

      if (flags.InKcsAttachmentDataFlag) {
        if ( myData.getKcsAttachmentData() == null) {
           throw new IllegalArgumentException("Invalid KCS Attachment Data specified for PmrMgr.attachData.");
        }
      }

      // The action is checked whenever KCS attachment data is sent. It must be U, F, M or C.
      if (flags.InKcsAttachmentDataFlag) {
        if ( (myData.getKcsAttachmentAction() != 'U') &&
             (myData.getKcsAttachmentAction() != 'F') &&
             (myData.getKcsAttachmentAction() != 'M') &&
             (myData.getKcsAttachmentAction() != 'C')) {
           throw new IllegalArgumentException("Invalid KCS Attachment Action must contain U, F, M, or C.");
        }
      }

      // When a contribution is sent it must be Y or N.
      if (flags.InKcsAttachmentContributionFlag) {
        if ( (myData.getKcsAttachmentContribution() != 'Y') &&
             (myData.getKcsAttachmentContribution() != 'N')) {
           throw new IllegalArgumentException("Invalid KCS Attachment Action must contain Y, or N.");
        }
      }

      int dataLength;

      SdiHeader sdiHeader      = new SdiHeader();

      getLength(flags);

      // First calculate header length needed
      dataLength = 256;

      // Next calculate message size for elements being send by caller
      int attBufferSize                 = 2048;
      int signonLength                  = 6;
      int passwordLength                = 8;
      int pmrNoLength                   = 5;
      int branchLength                  = 3;
      int countryLength                 = 3;
      int attachmentLength              = 1;
      int attachmentSymbolLength        = 16;
      int attachmentDescriptionLength   = 22;
      // KCS attachment data always takes a 2000 byte element.
      int kcsAttachmentDataLength       = 2000;
      int kcsAttachmentActionLength     = 1;
      int kcsAttachmentContributionLength = 1;
      int dataLen                       = 79;

      // Each element has a 6 byte element header
      int elementCount     = 0;
      elementCount         = elementCount + 3; // Signon, Password and Data
      // The base size is 256 + 12 + 14 + 85 = 367 bytes, before any optional element.
      dataLength           = dataLength +
                             ((6 + signonLength) +
                             (6 + passwordLength) +
                             (6 + dataLen));
      if (flags.InBranchFlag) {
         elementCount      = elementCount + 1;
         dataLength        = dataLength + 6 + branchLength;
      }
      if (flags.InCountryFlag) {
         elementCount       = elementCount + 1;
         dataLength         = dataLength + 6 + countryLength;
      }

      // Add attachment data
      if (flags.InAttachmentDataFlag) {
        // Every chunk of attachmentData is one element of 6 + 2048 bytes. For example, one chunk
        // gives 367 + 2054 = 2421 bytes before other options. An empty array adds nothing.
        elementCount     = elementCount + myData.attachmentData.length;
        dataLength       = dataLength + ((6 +
                                attBufferSize) * myData.attachmentData.length);
      }

      // Add attachment description
      if (flags.InAttachmentDescriptionFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + attachmentDescriptionLength;
      }
      // Add attachment symbol
      if (flags.InAttachmentSymbolFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + attachmentSymbolLength;
      }
      // Add attachment type
      if (flags.InAttachmentTypeFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + attachmentLength;
      }
      // Add kcs attachment data
      if (flags.InKcsAttachmentDataFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + kcsAttachmentDataLength;
      }
      // Add kcs attachment action
      if (flags.InKcsAttachmentActionFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + kcsAttachmentActionLength;
      }
      // Add kcs attachment contribution
      if (flags.InKcsAttachmentContributionFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + kcsAttachmentContributionLength;
      }
      if (flags.InPmrNoFlag) {
         elementCount        = elementCount + 1;
         dataLength                      = dataLength + 6 + pmrNoLength;
      }

      // The buffer is sized from the totals above, so every element written below must have been
      // counted first.
      byte[] group = new byte[dataLength];
      int    bufMark                    = 0;

      // Add the header information to the group buffer
      byte[] workHeader = sdiHeader.getHeader(retainInfo, dataLength, elementCount, "PMDA");
      System.arraycopy(workHeader, 0, group, bufMark, 256);
      bufMark = 256;

      // Add the sign on length element
      bufMark = addElement(group, bufMark, 1236, signonLength, retainInfo.getID());

      // Add the password length element
      bufMark = addElement(group, bufMark, 1237, passwordLength, retainInfo.getPW());

      if (flags.InAttachmentSymbolFlag) {
        bufMark = addElement(group, bufMark, 2052, attachmentSymbolLength, myData.getAttachmentSymbol());
      }

      if (flags.InPmrNoFlag) {
         bufMark                     = addElement(group, bufMark, 4, pmrNoLength, myData.pmrId.getPmrNo());
      }
      if (flags.InBranchFlag) {
          bufMark                        = addElement(group, bufMark, 2, branchLength, myData.pmrId.getBranch());
      }
      if (flags.InCountryFlag) {
          bufMark                        = addElement(group, bufMark, 3, countryLength, myData.pmrId.getCountry());
      }

      if (flags.InAttachmentTypeFlag) {
          bufMark                        = addElement(group, bufMark, 2053, attachmentLength, myData.getAttachmentType() + "");
      }

      if (flags.InAttachmentDescriptionFlag) {
          bufMark                        = addElement(group, bufMark, 2051, attachmentDescriptionLength, myData.getAttachmentDesc());
      }

      // Add attachment data, each chunk padded with zeros to the buffer size
      if (flags.InAttachmentDataFlag) {
        // Each chunk is copied into a new buffer of exactly 2048 bytes. Shorter chunks are padded
        // with 0x00, and only the first 2048 bytes of a longer chunk are sent.
        byte[][] attMonster = new byte[myData.attachmentData.length][attBufferSize];
        byte[][] att = myData.getAttachmentData();
        for (int i = 0; i < myData.attachmentData.length; i++) {
          byte[] attFull  = new byte[attBufferSize];
          for (int k = 0; k < attBufferSize; k++) {
            if (k < att[i].length) {
              attFull[k] = att[i][k];
            } else {
              attFull[k] = 0x00;
            }
          }
          bufMark    = addElement(group, bufMark, 2050, attBufferSize, attFull);
        }
      }

      // Add the kcs attachment data
      if (flags.InKcsAttachmentDataFlag) {
          bufMark                        = addElement(group, bufMark, 129, kcsAttachmentDataLength, myData.getKcsAttachmentData());
      }

      if (flags.KcsAttachmentActionFlag) {
          bufMark                        = addElement(group, bufMark, 144, kcsAttachmentActionLength, myData.getKcsAttachmentAction() + "");
      }

      if (flags.KcsAttachmentContributionFlag) {
          bufMark                        = addElement(group, bufMark, 145, kcsAttachmentContributionLength, myData.getKcsAttachmentContribution() + "");
      }

      // The data element is sent empty, but it still takes its full 79 bytes.
      bufMark                        = addElement(group, bufMark, 1384, dataLen, "");

      // Get timeout
      int timeoutVal = retainInfo.getSocketTimeout();

      StringBuffer temp = new StringBuffer();
      // Signon and password for the connection
      mySignon = retainInfo.getID();
      // Seven spaces are appended so a password of 1 to 7 characters still has the 8 characters
      // that are taken below.
      temp.append(retainInfo.getPW());
      temp.append("       ");
      myPassword = temp.toString();
      // Use Signon specified in retainInfo if present
      signonArray = ByteHelper.StringToBytes(mySignon, 6);
      signonArray = AsciiToEbcdic.asc2ebc(signonArray);

      passwordArray = ByteHelper.StringToBytes(myPassword, 8);

      // Put password in string of 8 characters long
      // Translate to EBCDIC
      // Then shift each byte down by 63
      for (int i = 0; i < 8; i++) {
         passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
         // Each EBCDIC byte is lowered by 63. For example, a byte value of 200 is sent as 137.
         byte b = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
         passwordArray[i] = b;
      }

      byte[] resByte;
      if (retainInfo.getUseIPName()) {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo, false);
      } else {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo);
      }

      // Come back here when the call is back from the SB/Server
      int retCode = retainInfo.getReturnCode();

      // Any nonzero code ends in a RETAINSDIException. Only the message text differs, depending on
      // the retainInfo settings.
      if (retCode != 0) {
         returnErrorMessage = retainInfo.getReturnErrorMessage();
         fromBrowser = retainInfo.getReqFromBrowser();
         if (returnErrorMessage) {
            // Call server to get detailed error message from RETAIN
            PmrData[] myErrors = getErrorMessage(resByte);
            if (myErrors.length > 0) {
                 String  errorMessage = myErrors[0].errorMessage.trim();
                 // For browser callers the message text stands alone. Other callers also get the
                 // return code in the text.
                 if (errorMessage!= null && errorMessage.length() != 0) {
                    // Browser callers get the plain message
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                          "Message " +errorMessage+
                          " from PmrMgr.attachData PMDA",
                          "attachData 1",
                          "Error Message Returned 1",
                          retainInfo.getNodeName());

                    } else {
                        throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " - Error message - ("+errorMessage+")"+
                          " from PmrMgr.attachData PMDA",
                          "attachData 1",
                          "Error Message Returned 2",
                          retainInfo.getNodeName());

                    }

                 } else {
                    throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " from PmrMgr.attachData PMDA",
                          "attachData 1",
                          "Error Message Not Returned 1",
                          retainInfo.getNodeName());

                 }
            } else {
               throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachData 1",
                    "Error Message Not Returned 2",
                    retainInfo.getNodeName());

            }
         } else {
           throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachData 1",
                    "Error Message Not Requested",
                    retainInfo.getNodeName());

         }

      } else {
         // Check for RETAIN/SDI error message return
         // Raise RETAINSDIException if one was found
         checkForError(resByte);
      }

   }

/***************************************************************************/
/* This method will delete an attachment, identified by its attachment     */
/* symbol, from a PMR                                                      */
/***************************************************************************/
  public void attachmentDelete(PmrData myData, RetainInfo retainInfo)
     throws IllegalArgumentException, RETAINSDIException {

      SdiHeader sdiHeader = new SdiHeader();
      if (retainInfo == null) {
        throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.attachmentDelete.");
     }

     // The attachment symbol is the only PMR data this request sends, so it is required.
     if (myData.getAttachmentSymbol() == null) {
        throw new IllegalArgumentException("Invalid Attachment Symbol specified for PmrMgr.attachmentDelete.");
     }

     int dataLength;

     // First calculate header length needed
     dataLength = 256;

     int signonLength                  = 6;
     int passwordLength                = 8;
     int attachmentSymbolLength        = 16;
     int dataLen                       = 79;

      // Each element has a 6 byte element header
      int elementCount     = 0;
      // The element count and the size are fixed: 256 + 12 + 14 + 22 + 85 = 389 bytes.
      elementCount         = elementCount + 4; // Signon, Password, Symbol and Data
      dataLength           = dataLength +
                             ((6 + signonLength) +
                             (6 + passwordLength) +
                             (6 + attachmentSymbolLength) +
                             (6 + dataLen));

      byte[] group = new byte[dataLength];
      int    bufMark                    = 0;

      // Add the header information to the group buffer
      byte[] workHeader = sdiHeader.getHeader(retainInfo, dataLength, elementCount, "PMDA");
      System.arraycopy(workHeader, 0, group, bufMark, 256);
      bufMark = 256;

      // Add the sign on length element
      bufMark = addElement(group, bufMark, 1236, signonLength, retainInfo.getID());

      // Add the password length element
      bufMark = addElement(group, bufMark, 1237, passwordLength, retainInfo.getPW());

      // The symbol takes a full 16 bytes, whatever its length.
      bufMark = addElement(group, bufMark, 2052, attachmentSymbolLength, myData.getAttachmentSymbol());

      bufMark = addElement(group, bufMark, 1384, dataLen, "");

      // Get timeout
      int timeoutVal = retainInfo.getSocketTimeout();

      StringBuffer temp = new StringBuffer();
      // Signon and password for the connection
      mySignon = retainInfo.getID();
      // Seven spaces are appended so a password of 1 to 7 characters still has the 8 characters
      // that are taken below.
      temp.append(retainInfo.getPW());
      temp.append("       ");
      myPassword = temp.toString();
      // Use Signon specified in retainInfo if present
      signonArray = ByteHelper.StringToBytes(mySignon, 6);
      signonArray = AsciiToEbcdic.asc2ebc(signonArray);

      passwordArray = ByteHelper.StringToBytes(myPassword, 8);

      // Put password in string of 8 characters long
      // Translate to EBCDIC
      // Then shift each byte down by 63
      for (int i = 0; i < 8; i++) {
         passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
         // Each EBCDIC byte is lowered by 63. For example, a byte value of 200 is sent as 137.
         byte b = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
         passwordArray[i] = b;
      }

      byte[] resByte;
      if (retainInfo.getUseIPName()) {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo, false);
      } else {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo);
      }

      // Come back here when the call is back from the SB/Server
      int retCode = retainInfo.getReturnCode();

      // Any nonzero code ends in a RETAINSDIException. Only the message text differs, depending on
      // the retainInfo settings.
      if (retCode != 0) {
         returnErrorMessage = retainInfo.getReturnErrorMessage();
         fromBrowser = retainInfo.getReqFromBrowser();
         if (returnErrorMessage) {
            // Call server to get detailed error message from RETAIN
            PmrData[] myErrors = getErrorMessage(resByte);
            if (myErrors.length > 0) {
                 String  errorMessage = myErrors[0].errorMessage.trim();
                 if (errorMessage!= null && errorMessage.length() != 0) {
                    // Browser callers get the plain message
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                          "Message " +errorMessage+
                          " from PmrMgr.attachData PMDA",
                          "attachDelete 1",
                          "Error Message Returned 1",
                          retainInfo.getNodeName());

                    } else {
                        throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " - Error message - ("+errorMessage+")"+
                          " from PmrMgr.attachDelete PMDA",
                          "attachDelete 1",
                          "Error Message Returned 2",
                          retainInfo.getNodeName());

                    }

                 } else {
                    throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " from PmrMgr.attachDelete PMDA",
                          "attachDelete 1",
                          "Error Message Not Returned 1",
                          retainInfo.getNodeName());

                 }
            } else {
               throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachDelete 1",
                    "Error Message Not Returned 2",
                    retainInfo.getNodeName());

            }
         } else {
           throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachDelete 1",
                    "Error Message Not Requested",
                    retainInfo.getNodeName());

         }

      } else {
         // Check for RETAIN/SDI error message return
         // Raise RETAINSDIException if one was found
         checkForError(resByte);
      }

   }

/***************************************************************************/
/**Formats a browse record into a new FmtRecordData object                   */
/***************************************************************************/
   public FmtRecordData formatBrowse(String html, String format, FmtRecordFlags flags, RetainInfo retainInfo)
     throws IllegalArgumentException, RETAINSDIException {
      // A new FmtRecordData is passed in each time, so the result never shares state with an
      // earlier call.
      return formatBrowse(html, format, new FmtRecordData(), flags, retainInfo);
   }

  }
