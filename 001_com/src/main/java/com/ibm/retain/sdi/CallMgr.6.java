package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Builds a PMCE request from CallData and CallFlags and sends it to the node given by RetainInfo.
 * A nonzero return code is turned into RETAINSDIException.
 */
public class CallMgr extends SDITransactionBase
{
    /**
     * These fields are rewritten on every createCall, so one instance serving concurrent calls
     * would mix their values.
     */
    String mySignon = null;

    String myPassword = null;

    byte [ ] signonArray = new byte[6];

    byte [ ] passwordArray = new byte[8];

    boolean fromBrowser = false;

    boolean returnErrorMessage = false;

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
}
