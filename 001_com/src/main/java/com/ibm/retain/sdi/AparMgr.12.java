package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/******************************************************************************/
/*                                                                            */
/* This class sends APAR transactions to the RETAIN server.                   */
/*                                                                            */
/******************************************************************************/

public class AparMgr extends SDITransactionBase {

  String mySignon      = null;
  String myPassword    = null;
  byte[] signonArray   = new byte[6];
  byte[] passwordArray = new byte[8];
  boolean fromBrowser         = false;
  boolean returnErrorMessage  = false;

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

}
