package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import java.text.DecimalFormat;

/**
 * Builds PMCU and PMCR request packets (a 256-byte header followed by elements), sends them with
 * makeTheCall from SDITransactionBase and turns a nonzero return code into RETAINSDIException.
 */
public class CallMgr  extends SDITransactionBase
{

    private ByteHolder b1 = new ByteHolder();
    /**
     * The signon and password fields and arrays are overwritten by every dispatch, updateCall and
     * callCEDispatch, so they hold the values of the most recent call. The initial 6- and 8-byte
     * arrays are replaced on the first call.
     */
    String    mySignon            = null;
    String    myPassword          = null;
    byte[]    signonArray         = new byte[6];
    byte[]    passwordArray       = new byte[8];
    /**
     * These two fields are refreshed only when a call returns a nonzero code. After a successful
     * call they still hold the values from an earlier failure.
     */
    boolean   fromBrowser         = false;
    boolean   returnErrorMessage  = false;
    /**
     * Dispatches a call through PMCU.
     * @param holder Holds the data fields used by various methods and programs.
     * @param flags The container object containing flags that identify which
     *    				fields are set by the user.
     *    				The method does not make any updates to this object.
     * @param queue The queue to be dispatched to. 
     *    			Valid values are from 1 to 6 characters. 
     *    			Case does not matter. 
     * @param center The call center number.  Valid values are 3 characters. 
     *    			Case does not matter. 
     * @param oper The operand.  Allowed values are "CU" and "CD."  
     *    			Case does not matter. 
     * @param argument The argument passed in to dispatch to the specified 
     *    			operand. 
     * @param hardSoft Selects whether "H" (hardware) or "S" (software)
     *    			is sent to PMCU, as decided by SoftHard.isHardware.
     * @param ret The RetainInfo object holding the signon, password and
     *    			connection settings.
     * @throws IllegalArgumentException This is thrown by the method when an invalid value in 
     *    			the method parameters is detected 
     * @throws RETAINSDIException This is an application level error that is thrown by
     *    			the method when a run time error has been detected. 
     */
    public final void dispatch(final CallData holder, final CallFlags flags,
                                final String queue, final String center, final String oper,
                                final byte[] argument, final byte hardSoft, RetainInfo ret)
                                    throws IllegalArgumentException, RETAINSDIException
    {
        final String methodName = "dispatch";

        // Validate retain info
        if (ret == null)
            throw new IllegalArgumentException("Invalid RetainInfo specified for callDispatch.");

        // Validate queue name
        String queueName = queue.toUpperCase();
        // A null queue, center or oper fails here with NullPointerException before any of the
        // validation messages below.
        final String centerName = center.toUpperCase();
        String oper_char = oper.toUpperCase();

        // Only CD and CU are accepted. The comparison is made after upper-casing, so "cd" passes.
        // The operand is checked before the queue and center.
        if (!oper_char.equals("CD") && !oper_char.equals("CU"))
        {
            // invalid operand error ==> throw exception
            throw new IllegalArgumentException("Invalid operand specified for callDispatch.");
        }
        // The queue must be 1 to 6 characters to fit the 6-byte queue element. The center must be
        // exactly 3 characters for its 3-byte element.
        if ((queueName.length() < 1) || (queueName.length() > 6))
        {
            // queue error ==> throw exception
            throw new IllegalArgumentException("Invalid queue name specified for callDispatch.");
        }
        // Validate center name
        if (centerName.length() != 3)
        {
            // center name error ==> throw exception
            throw new IllegalArgumentException("Invalid center specified for callDispatch.");
        }

        SdiHeader header = new SdiHeader();      

        // -- calculate packet size: header, element headers and the fixed fields
        int elementCount = 8;
        // Total length is the 256-byte header, plus a 6-byte header for each of the 8 elements,
        // plus the data sizes passed to addElement below (6+8+79+6+3+4+1+2 = 109). That gives 256
        // + 48 + 109 = 413. Adding, removing or resizing an element means changing both this sum
        // and elementCount.
        int messageLength = 256 + 6 * elementCount + 6 + 8 + 79 + 6 + 4 + 3 + 1 + 2;

        // Build the packet
        byte inPacket[] = new byte[messageLength];
        //
        //  Build the TM header
        int offset = 0;
        final int sign = 1236;
        final int retsign = 1237;
        final int backtosrc = 1135;
        final int callsrc = 1384;
        final int callq = 27;
        final int callcent = 41;
        final int cop = 585;
        final int carg = 550;

        // getHeader receives the final length and element count, so every size must be settled
        // before this call. Only the first 256 bytes are copied, and elements start at offset 256.
        final byte[] hdr = header.getHeader(ret, messageLength, elementCount, "PMCU");
        System.arraycopy(hdr, 0, inPacket, offset, 256);
        //
        //  Signon
        offset = addElement(inPacket, offset + 256, sign, 6, ret.getID());
        //
        //  Add password
        offset = addElement(inPacket, offset, retsign, 8, ret.getPW());
        //
        //  TM field
        offset = addElement(inPacket, offset, callsrc, 79, "");
        //
        //  queue
        offset = addElement(inPacket, offset, callq, 6, queueName);
        //
        //  center
        offset = addElement(inPacket, offset, callcent, 3, centerName);
        //
        //  operand
        offset = addElement(inPacket, offset, cop, 4, oper_char);
        //
        //  hard/soft
        String hardSoftFlag = "S";
        // Anything SoftHard.isHardware does not accept as hardware is sent as "S".
        if (SoftHard.isHardware(hardSoft ))
        {
            hardSoftFlag = "H";
        }
        offset = addElement(inPacket, offset, backtosrc, 1, hardSoftFlag);
        //
        //  argument
        addElement(inPacket, offset, carg, 2, argument);

        // make the call to Retain - but wait for a designated time to get the information back

        int socketTimeout = ret.getSocketTimeout();

        // keep the signon and an EBCDIC copy of the password, shifted down by 63
        mySignon = ret.getID();
        // Seven blanks are appended so that any password of one or more characters gives at least
        // 8 characters for the 8-byte array. The loop below always touches exactly 8 bytes.
        myPassword = ret.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i1 = 0; i1 < 8; i1++)
        {
            passwordArray[i1] = AsciiToEbcdic.asc2ebc(passwordArray[i1]);
            // Each password byte is converted to EBCDIC and then lowered by 63. ByteFromIntLow
            // keeps only the low byte of the difference, so a value below 63 wraps around instead
            // of failing. The same steps appear in updateCall and callCEDispatch and must stay
            // identical.
            int tempInt = ByteHelper.IntFromByte(passwordArray[i1]) - 63;
            byte tempByte = ByteHelper.ByteFromIntLow(tempInt);
            passwordArray[i1] = tempByte;
        }              

        byte[] outPacket = null;

        // pick the connection variant from the RetainInfo settings
        if ((ret.getUseIPName()) || (ret.getIPSource() == 0))
        {
            final boolean connectionCloseFlag = false;
            // When the IP name is used or the IP source is 0, the overload with
            // connectionCloseFlag set to false is used. Otherwise the shorter overload is used.
            // Both send the same packet with the same timeout.
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret, connectionCloseFlag);
        }
        else 
        {
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret);
        }

        // Handle error-type return codes
        int returnCode = ret.getReturnCode();
        
        // The return code is read from ret after the call, not parsed from outPacket. A nonzero
        // code always ends in RETAINSDIException. Only a zero code goes on to checkForError.
        if (returnCode != 0) {
            returnErrorMessage = ret.getReturnErrorMessage();
            fromBrowser = ret.getReqFromBrowser();
            // When error messages were not requested, only the code is reported and outPacket is
            // not examined.
            if (!returnErrorMessage) 
            {
                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Requested", ret.getNodeName());
            }
            else 
            {
                // Only the first entry's errorMessage is used. A message that is empty or all
                // blanks after trimming is treated the same as no entry at all.
                final CallData[] dataRet = getErrorMessage(outPacket);
                if (dataRet.length > 0) 
                {
                    String eMsg = dataRet[0].errorMessage;
                    eMsg = eMsg.trim();
                    if (eMsg == null || eMsg.length() == 0) 
                    {
                        // return without error message
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 1", ret.getNodeName());
                    }
                    else 
                    {
                        // Browser requests get the message text without the numeric code in the
                        // detail string. Other callers get both.
                        if (fromBrowser) 
                        {
                            throw new RETAINSDIException(returnCode, "Message " + eMsg + " from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Returned 1", ret.getNodeName());
                        }
                        else 
                        {
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + eMsg + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Returned 2", ret.getNodeName());
                        }
                    }
                }
                else 
                {
                    // return without error message
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 2", ret.getNodeName());
                }
            }
        }

        // get the return packet (outPacket) and make sure we did not get an error from the server.
        checkForError(outPacket);

    }
    /**
     * Updates a call through PMCU, optionally sending the contact default
     * time and the next dispatch date.
     * @param holder Holds the data fields used by various methods and programs.
     * @param flags The container object containing flags that identify which
     * optional fields are set by the user.
     * The method does not make any updates to this object.
     * @param queue The queue of the call, 1 to 6 characters.
     * @param center The call center number, 3 characters.
     * @param oper The operand.
     * @param argument The argument passed in for the specified operand. 
     * @param hardSoft Selects whether "H" (hardware) or "S" (software) is sent.
     * @param ret The RetainInfo object holding the signon, password and
     * connection settings.
     * @throws IllegalArgumentException This is thrown by the method when an invalid value in 
     * the method parameters is detected 
     * @throws RETAINSDIException This is an application level error that is thrown by
     * the method when a run time error has been detected. 
     */
    public final void updateCall(final CallData holder, final CallFlags flags,
                                    final String queue, final String center, final String oper,
                                    final byte[] argument, final byte hardSoft, RetainInfo ret)
                                        throws IllegalArgumentException, RETAINSDIException
    {

        final String methodName = "updateCall";

        // Validate the retain info
        if (ret == null)
            throw new IllegalArgumentException("Invalid RetainInfo specified for call update.");

        // main queue
        String queueName = queue.toUpperCase();
        String centerName = center.toUpperCase();
        // Unlike dispatch, updateCall does not check the operand. Any string is upper-cased and
        // written into the 4-byte operand element.
        String oper_char = oper.toUpperCase();

        if ((queueName.length() < 1) || (queueName.length() > 6))
        {
            throw new IllegalArgumentException("Invalid queue name specified for updateCall.");
        }
        // Validate center name
        if (centerName.length() != 3)
        {
            throw new IllegalArgumentException("Invalid center specified for updateCall.");
        }

        SdiHeader header = new SdiHeader();
        // headers
        int elementCount = 8;
        // -- calculate packet size basis: header, element headers and the fixed fields
        int messageLength = 256 + 6 * elementCount + 6 + 8 + 79 + 6 + 4 + 3 + 1 + 2;

        // optional field: 4 bytes of data plus its element header
        if (flags.InContactDefTimeHexFlag) {
            // Each optional element adds 4 data bytes plus its 6-byte header. With both flags set,
            // the length is 413 + 20 = 433 and the count is 10.
            messageLength += 10;
            elementCount++;
        }

        // optional field: 4 bytes of data plus its element header
        if (flags.InNextDispatchDateFlag) {
            messageLength += 10;
            elementCount++;
        }
        //          
        // Build the packet
        byte[] inPacket = new byte[messageLength];
        //
        //  Build the TM header
        int offset = 0;
        final int sign = 1236;
        final int retsign = 1237;
        final int begTo = 1135;
        final int callFrom = 1384;
        final int seqNum = 27;
        final int callCent = 41;
        final int opCntl = 585;
        final int argInfo = 550;
        final byte[] hdr1 = header.getHeader(ret, messageLength, elementCount, "PMCU");
        System.arraycopy(hdr1, 0, inPacket, offset, 256);
        //
        int contr = addElement(inPacket, offset + 256, sign, 6, ret.getID());
        //
        //  Add password
        contr = addElement(inPacket, contr, retsign, 8, ret.getPW());
        //  TM field
        contr = addElement(inPacket, contr, callFrom, 79, "");
        //  queue
        contr = addElement(inPacket, contr, seqNum, 6, queueName);
        //  center
        contr = addElement(inPacket, contr, callCent, 3, centerName);
        //  operand
        contr = addElement(inPacket, contr, opCntl, 4, oper_char);
        //  hard/soft
        String hardSoftFlag = "S";
        if (SoftHard.isHardware(hardSoft))
        {
            hardSoftFlag = "H";
        }
        contr = addElement(inPacket, contr, begTo, 1, hardSoftFlag);
        //  argument
        contr = addElement(inPacket, contr, argInfo, 2, argument);
        //  optional fields
        if (flags.InContactDefTimeHexFlag) {
            // The optional elements follow the argument, contact time first and then dispatch
            // date. They must match the sizes added to messageLength above.
            contr = addElement(inPacket, contr, 589, 4, holder.contactDefTimeHex);
        }
        if (flags.InNextDispatchDateFlag) {
            contr = addElement(inPacket, contr, 556, (int)4, holder.nextDispatchDateHex);
        }

        // make the call to Retain - but wait for a designated time to get the information back
        final int socketTimeout = ret.getSocketTimeout();
        // keep the signon and an EBCDIC copy of the password, shifted down by 63
        mySignon = ret.getID();
        myPassword = ret.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i1 = 0; i1 < 8; i1++)
        {
            passwordArray[i1] = AsciiToEbcdic.asc2ebc(passwordArray[i1]);
            int tempInt = ByteHelper.IntFromByte(passwordArray[i1]) - 63;
            byte tempByte = ByteHelper.ByteFromIntLow(tempInt);
            passwordArray[i1] = tempByte;
        }              

        byte[] outPacket = null;

        // pick the connection variant from the RetainInfo settings
        if ((ret.getUseIPName()) || (ret.getIPSource() == 0))
        {
            final boolean connectionCloseFlag = false;
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret, connectionCloseFlag);
        }
        else 
        {
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret);
        }

        // Handle error-type return codes
        int returnCode = ret.getReturnCode();
        if (returnCode != 0)
        {
            returnErrorMessage = ret.getReturnErrorMessage();
            fromBrowser = ret.getReqFromBrowser();
            if (!returnErrorMessage) 
            {
                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 2", "Error Message Not Requested", ret.getNodeName());
            }
            else 
            {
                final CallData[] dataRet = getErrorMessage(outPacket);
                if (dataRet.length > 0) 
                {
                    String errorMessage = dataRet[0].errorMessage;
                    errorMessage = errorMessage.trim();
                    if (errorMessage == null || errorMessage.length() == 0) 
                    {
                        // return without error message
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 1", ret.getNodeName());
                    }
                    else 
                    {
                        if (fromBrowser) 
                        {
                            throw new RETAINSDIException(returnCode, "Message " + errorMessage + " from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Returned 1", ret.getNodeName());
                        }
                        else 
                        {
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + errorMessage + ") from CallMgr." + methodName + " PMCU", methodName + "1", "Error Message Returned 2", ret.getNodeName());
                        }
                    }
                }
                else 
                {
                    // return without error message
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCU", methodName + " 1", "Error Message Not Returned 2", ret.getNodeName());
                }
            }
        }

        // get the return packet (outPacket) and make sure we did not get an error from the server.
        checkForError(outPacket);

    }
    /**
     * Dispatches a call through PMCR to a CE (hardware) or a PSR (software),
     * sending the optional fields selected by the flags.
     * @param holder Holds the data fields used by various methods and programs.
     * @param flags The container object containing flags that identify which
     * optional fields are set by the user.
     * The method does not make any updates to this object.
     * @param text The lines of text sent when InTextFlag is set, 72 bytes each.
     * @param queue The queue of the call, 1 to 6 characters.
     * @param center The call center number, 3 characters. 
     * @param argument The argument passed in for the operand.
     * @param hardSoft Selects hardware ("H", operand "CE") or software
     * ("S", operand "PSR").
     * @param ret The RetainInfo object holding the signon, password and
     * connection settings.
     * @throws IllegalArgumentException This is thrown by the method when an invalid value in 
     * the method parameters is detected 
     * @throws RETAINSDIException This is an application level error that is thrown by
     * the method when a run time error has been detected. 
     */
    public final void callCEDispatch(final CallData holder, final CallFlags flags,
                                        final String[] text, final String queue,
                                            final String center, final byte[] argument,
                                                final byte hardSoft, RetainInfo ret)
                                                    throws IllegalArgumentException, RETAINSDIException
    {
        final String methodName = "callCEDispatch";
        // Validate the retain info
        if (ret == null)
            throw new IllegalArgumentException("Invalid RetainInfo specified for call undispatch.");
        // Setup and validate the optional input data
        // main queue
        String queueName = queue.toUpperCase();
        // center
        final String centerName = center.toUpperCase();
        String altSignon = "000";
        int count = 0;
        String blank = "  ";
        // Validate queue name
        if ((queueName.length() < 1) || (queueName.length() > 6))
        {
            // queue error ==> throw exception
            throw new IllegalArgumentException("Invalid queue name specified for callCEDispatch.");
        }
        // Validate center name
        if (centerName.length() != 3)
        {
            // center name error ==> throw exception
            throw new IllegalArgumentException("Invalid center specified for call undispatch.");
        }
        // If altSignon passed in convert to an int so that we can output with
        // the specified String format.
        if (flags.InAltSignonFlag) {
            // parseInt throws NumberFormatException for a non-numeric alternate signon.
            // DecimalFormat("000") pads to at least three digits, so "7" becomes "007". When the
            // flag is off, "000" stays but is never sent.
            int signonNumber = Integer.parseInt(ret.getAltSignon());  
            altSignon = new DecimalFormat("000").format(signonNumber);  
        }
        if ((flags.InAltSignonFlag) && (altSignon == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid altSignon for CallMgr.callCEDispatch.");
        } 
        // When its flag is set, each CAD array must be non-empty, and a null array throws
        // NullPointerException here. Each entry becomes one element: 27 bytes for actions and
        // text, 74 bytes for parts.
        if ((flags.InCADActionFlag) && (holder.cadAction.length == 0)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid CAD Action for CallMgr.callCEDispatch");
        } 
        if ((flags.InCADPartsFlag) && (holder.cadParts.length == 0)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid CAD Parts for CallMgr.callCEDispatch");
        } 
        if ((flags.InCADTextFlag) && (holder.cadText.length == 0)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid CAD Text for CallMgr.callCEDispatch");
        } 
        if ((flags.InCallClassFlag) && (holder.callClass == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Call Class for CallMgr.callCEDispatch");
        } 
        if ((flags.InCallDispositionFlag) && (holder.callDisposition == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Call Disposition for CallMgr.callCEDispatch");
        } 
        if ((flags.InCallSurveyCodeFlag) && (holder.callSurveyCode == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Call Survey Code for CallMgr.callCEDispatch");
        } 
        if ((flags.InDataLinkUseCodeFlag) && (holder.dataLinkUseCode == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid DataLink Use Code for CallMgr.callCEDispatch");
        } 
        // The priority must be one of the characters '1' to '4'.
        if ((flags.InPriorityFlag) && ((holder.priority != '1') && (holder.priority != '2') && (holder.priority != '3') && (holder.priority != '4'))) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Priority for CallMgr.callCEDispatch");
        } 
        if ((flags.InProblemStatusFlag) && (holder.problemStatus == null)) {
            // Invalid data
            throw new IllegalArgumentException("Invalid Problem Status for CallMgr.callCEDispatch");
        } 
        if ((flags.InProbSubRequestTypeFlag) && (holder.probSubRequestType == null)) {
            // Invalid data
            throw new IllegalArgumentException("invalid problem SubRequest Type specified for CallMgr.callCEDispatch.");
        }
        // When InTextFlag is set, text must be non-null and non-empty. Each entry becomes one
        // 72-byte element.
        if ((flags.InTextFlag) && ((text == null) || (text.length == 0))) {
            // Invalid data
            throw new IllegalArgumentException("Invalid text for CallMgr.callCEDispatch.");
        }
        // The URSF update value must be 'U'. It is sent as a one-character string.
        if ((flags.InURSFUpdateFlag) && (holder.ursfUpdate != 'U')) {
            // Invalid data
            throw new IllegalArgumentException("Invalid URSFUpdate specified for CallMgr.callCEDispatch.");
        }
        SdiHeader header = new SdiHeader();
        // headers
        int elementCount = 8;
        // -- calculate packet size basis: header and the fixed fields
        int messageLength = 256 + 6 + 8 + 79 + 6 + 3 + 4 + 1 + 2;
        //      Start of opt fields
        if (flags.InAltSignonFlag) {
            // Each optional block adds the data bytes and the number of elements that the matching
            // addElement calls below write. Both must agree with those calls or the header will
            // not describe the packet.
            messageLength += 3;
            elementCount++;
        }
        if (flags.InCADActionFlag) {
            messageLength += holder.cadAction.length * 27;
            elementCount += holder.cadAction.length;
        }
        if (flags.InCADTextFlag) {
            messageLength += holder.cadText.length * 27;
            elementCount += holder.cadText.length;
        }
        if (flags.InCADPartsFlag) {
            messageLength += holder.cadParts.length * 74;
            elementCount += holder.cadParts.length;
        }
        if (flags.InCallClassFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InCallDispositionFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InCallSurveyCodeFlag) {
            messageLength += 4;
            elementCount++;
        }
        if (flags.InDataBankUseCodeFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InDataLinkUseCodeFlag) {
            messageLength++;
            elementCount++;
        }
        if (flags.InProblemStatusFlag) {
            messageLength += 6;
            elementCount++;
        }
        if (flags.InProbSubRequestTypeFlag) {
            messageLength += 3;
            elementCount++;
        }
        if (flags.ScratchPadFlag) {
            messageLength += 72 * 3;
            elementCount += 3;
        }
        if (flags.InTextFlag) {
            messageLength += text.length * 72;
            elementCount += text.length;
        }
        if (flags.InURSFCADTextFlag) {
            messageLength += 450;
            elementCount++;
        }
        if (flags.InURSFUpdateFlag) {
            messageLength++;
            elementCount++;
        }
        // every element carries a 6 byte element header
        final int packetLength = messageLength + 6 * elementCount;
        // Build the packet
        byte[] inPacket = new byte[packetLength];
        //  Build the TM header
        int offset = 0;
        byte[] hdr;
        // The header gets packetLength, which adds 6 bytes per element to messageLength. Unlike
        // dispatch and updateCall, the element headers are added here rather than in the base sum.
        // With no optional fields this is 365 + 6*8 = 413, the same as dispatch. With two text
        // lines it is 365 + 144 = 509 data bytes and 10 elements, so 509 + 60 = 569.
        hdr = header.getHeader(ret, packetLength, elementCount, "PMCR");  
        System.arraycopy(hdr, 0, inPacket, offset, 256);
        int contr = offset + 256;
        //
        //  Signon - implied startup
        contr = addElement(inPacket, contr, 1236, 6, ret.getID());
        //  Add password
        contr = addElement(inPacket, contr, 1237, 8, ret.getPW());
        //  TM field
        contr = addElement(inPacket, contr, 1384, 79, "");
        //  queue
        contr = addElement(inPacket, contr, 27, 6, queueName);
        //  center
        contr = addElement(inPacket, contr, 41, 3, centerName);
        //
        //  operand: CE for hardware, PSR for software
        String cCode = "PSR";
        // The operand uses the same isHardware test as the hard/soft flag, so CE always goes with
        // "H" and PSR with "S". PSR is 3 characters in a 4-byte field.
        if (SoftHard.isHardware(hardSoft)) {
            cCode = "CE";
        }
        contr = addElement(inPacket, contr, 585, 4, cCode);
        //  hard/soft
        String hardSoftFlag = "S";
        if (SoftHard.isHardware(hardSoft))
        {
            hardSoftFlag = "H";
        }
        contr = addElement(inPacket, contr, 1135, 1, hardSoftFlag);
        contr = addElement(inPacket, contr, 550, 2, argument);
        // Optional fields
        if (flags.InAltSignonFlag) {
            // Each optional element is written at the offset returned by the previous addElement.
            // The order here is the order on the wire. It differs from the sizing order above (CAD
            // parts come before CAD text), which only matters for the totals.
            offset = contr;
            contr = addElement(inPacket, offset, 2398, 3, altSignon);
        }
        if (flags.InCADActionFlag) {
            for (int i = 0; i < holder.cadAction.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 1821, 27, holder.cadAction[i]);
            }
        }
        if (flags.InCADPartsFlag) {
            for (int i = 0; i < holder.cadParts.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 1822, 74, holder.cadParts[i]);
            }
        }
        if (flags.InCADTextFlag) {
            for (int i = 0; i < holder.cadText.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 1820, 27, holder.cadText[i]);
            }
        }
        if (flags.InCallClassFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 578, 1, holder.callClass);
        }
        if (flags.InCallDispositionFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 579, 1, holder.callDisposition);
        }
        if (flags.InCallSurveyCodeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 583, 4, holder.callSurveyCode);
        }
        if (flags.InDataBankUseCodeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 580, 1, holder.dataBankUseCode);
        }
        if (flags.InDataLinkUseCodeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 581, 1, holder.dataLinkUseCode);
        }
        if (flags.InProblemStatusFlag) {
            offset = contr;
            // problemStatus is concatenated into a string, so it is sent as its text form in a
            // 6-byte element.
            contr = addElement(inPacket, offset, 610, 6, "" + holder.problemStatus);
        }
        if (flags.InProbSubRequestTypeFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 2419, 3, holder.probSubRequestType);
        }
        if (flags.ScratchPadFlag) {
            // An empty or null scratch pad line is replaced by a single space. This writes back
            // into holder.scratchPad, so the caller sees the change.
            if ((holder.scratchPad.line1 == null) || (holder.scratchPad.line1.length() == 0)) {
                holder.scratchPad.line1 = new String(" ");
            }
            offset = contr;
            contr = addElement(inPacket, offset, 1239, 72, holder.scratchPad.line1);
        }
        if (flags.ScratchPadFlag) {
            if ((holder.scratchPad.line2 == null) || (holder.scratchPad.line2.length() == 0)) {
                holder.scratchPad.line2 = new String(" ");
            }
            offset = contr;
            contr = addElement(inPacket, offset, 1240, 72, holder.scratchPad.line2);
        }
        if (flags.InTextFlag) {
            for (int i = 0; i < text.length; i++) {
                offset = contr;
                contr = addElement(inPacket, offset, 331, 72, text[i]);
            }
        }
        if (flags.InURSFCADTextFlag) {
            // The 450-byte buffer starts zero-filled, so a shorter ursfCADText leaves trailing
            // zero bytes in the element.
            byte[] cadt = new byte[450];
            for (int i = 0; i < holder.ursfCADText.length; i++ ) {
                cadt[i] = holder.ursfCADText[i];
            }
            offset = contr;
            contr = addElement(inPacket, offset, 2137, 450, cadt);
        }
        if (flags.InURSFUpdateFlag) {
            offset = contr;
            contr = addElement(inPacket, offset, 1999, 1, "" + holder.ursfUpdate);
        }
        // make the call to the Retain Server - but wait for a designated time
        // to get the information back
        int socketTimeout = ret.getSocketTimeout();
        // keep the signon and an EBCDIC copy of the password, shifted down by 63
        mySignon = ret.getID();
        myPassword = ret.getPW() + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i1 = 0; i1 < 8; i1++)
        {
            passwordArray[i1] = AsciiToEbcdic.asc2ebc(passwordArray[i1]);
            int tempInt = ByteHelper.IntFromByte(passwordArray[i1]) - 63;
            byte tempByte = ByteHelper.ByteFromIntLow(tempInt);
            passwordArray[i1] = tempByte;
        }              

        byte[] outPacket = null;

        // pick the connection variant from the RetainInfo settings
        if ((ret.getUseIPName()) || (ret.getIPSource() == 0))
        {
            final boolean connectionCloseFlag = false;
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret, connectionCloseFlag);
        }
        else 
        {
            outPacket = makeTheCall(ret.getNode(), inPacket, header, socketTimeout, ret);
        }

        // Handle error-type return codes
        int returnCode = ret.getReturnCode();
        if (returnCode != 0) 
        {
            returnErrorMessage = ret.getReturnErrorMessage();
            fromBrowser = ret.getReqFromBrowser();
            if (!returnErrorMessage) 
            {
                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Not Requested", ret.getNodeName());
            }
            else 
            {
                final CallData[] dataRet = getErrorMessage(outPacket);
                if (dataRet.length > 0) 
                {
                    String eMsg = dataRet[0].errorMessage;
                    eMsg = eMsg.trim();
                    if (eMsg == null || eMsg.length() == 0) 
                    {
                        // return without error message
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Not Returned 1", ret.getNodeName());
                    }
                    else 
                    {
                        if (fromBrowser) 
                        {
                            throw new RETAINSDIException(returnCode, "Message " + eMsg + " from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Returned 1", ret.getNodeName());
                        }
                        else 
                        {
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + eMsg + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Returned 2", ret.getNodeName());
                        }
                    }
                }
                else 
                {
                    // return without error message
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from CallMgr." + methodName + " PMCR", methodName + " 1", "Error Message Not Returned 2", ret.getNodeName());
                }
            }
        }

        // get the return packet (outPacket) and make sure we did not get an error from the server.
        checkForError(outPacket);

    }
}
