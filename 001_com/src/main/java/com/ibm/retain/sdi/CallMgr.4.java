package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.RoutingData;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * This class is used to work with CALLMGR. CALLMGR builds the Primary Problem
 * Management Records (PMR).
 */

public class CallMgr extends SDITransactionBase {

  /**
   * These fields are overwritten on every create call. The last call's signon and password bytes
   * stay on the instance afterwards.
   */
  String        mySignon     = null;
  String        myPassword   = null;
  /**
   * The sizes 6 and 8 match the lengths of the ID and password elements 1236 and 1237.
   */
  byte[]        signonArray  = new byte[6];
  byte[]        passwordArray= new byte[8];
  /**
   * These two are read from info only when the return code is non-zero. Otherwise they keep
   * whatever value they had before.
   */
  boolean       fromBrowser = false;
  boolean       returnErrorMessage = false;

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



}
