package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * The signon, password and error-flag fields are overwritten on every request. One instance
 * therefore cannot serve two requests at the same time.
 */
public class AparMgr extends SDITransactionBase
{

  String mySignon = null;

  String myPassword = null;

  byte[] signonArray = new byte[6];

  byte[] passwordArray = new byte[8];

  boolean fromBrowser = false;

  boolean returnErrorMessage = false;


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


}
