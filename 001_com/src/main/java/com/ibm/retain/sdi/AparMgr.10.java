package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Execution of APAR functions.
 */
public class AparMgr extends SDITransactionBase {

  String mySignon = null;          // Signon
  String myPassword = null;        // Password
  byte [] signonArray = new byte[6];
  byte [] passwordArray = new byte[8];
  
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;
  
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
 
}
