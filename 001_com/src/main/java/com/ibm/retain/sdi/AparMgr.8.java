package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

public class AparMgr extends SDITransactionBase{

  /*****************************************************************************************
   * Declare any non-public instance data
   *****************************************************************************************/
  String mySignon = null;
  String myPassword = null;
  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;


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

  
}
