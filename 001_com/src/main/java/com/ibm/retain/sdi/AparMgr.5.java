package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Sends APAR transactions: S2UP updates APAR fields and SSFP sets APAR flags. Each request is a
 * 256-byte header followed by elements, each with a 6-byte length field. A nonzero return code
 * raises RETAINSDIException.
 */
public class AparMgr extends SDITransactionBase
{

  /**
   * These fields are overwritten by every call, so one instance should not serve two calls at
   * once.
   */
  String mySignon = null;
  String myPassword = null;

  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];

  boolean fromBrowser = false;
  boolean returnErrorMessage = false;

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

}
