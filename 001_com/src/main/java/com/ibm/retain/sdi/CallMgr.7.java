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
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * Builds and sends call transactions: "PMCE" creates a secondary call under an existing PMR, and
 * "PMCX" deletes a call. Each request is a 256-byte header followed by elements. Each element
 * takes a 6-byte element header plus its fixed-width data. The byte total and element count are
 * computed before the buffer is filled and are also written into the header, so they must match
 * what is actually added.
 */
public class CallMgr extends SDITransactionBase
{
    private ByteHolder                b1             = new ByteHolder();

    /**
     * Instance fields refilled on every call, so two calls running at once on one CallMgr
     * overwrite each other's values.
     */
    String                            mySignon       = null;

    String                            myPassword     = null;

    byte[]                            signonArray    = new byte[6];

    byte[]                            passwordArray  = new byte[8];

    /**
     * Copied from retainInfo on a failing call; it picks between the short and the return-code
     * form of the exception message.
     */
    boolean                           fromBrowser    = false;

    boolean                           returnErrorMessage = false;

    /**
     * Validates the flagged fields, sizes and fills a PMCE request, sends it, and on success
     * parses the reply into callData. The secondary is routed by alias plus support level, by
     * queue and center (InCallIdFlag), or by both. parentPmrNo must be exactly 5 characters and is
     * sent as-is.
     */
    public final void createSecondary( CallData callData, CallFlags callFlags, String parentPmrNo,
            RoutingData routingData, RetainInfo retainInfo )
            throws IllegalArgumentException, UnsupportedEncodingException, RETAINSDIException
    {
        byte[] requestBytes = null;
        byte[] connectBytes = null;
        byte[] returnBytes = null;
        int returnCode = 0;
        CallData[] results = null;

        // NLS Lines
        NlsTextLineHex[] nlsText = null;
        NlsTextLineHex[] nlsTextLines = null;
        String messageText = null;

        // Routing Data
        boolean aliasPresent = false;
        boolean supportLevelPresent = false;
        boolean routing = false;
        String queue = null;
        String center = null;
        String altSignon = "000";
        int altsignon = 0;

        // With no routingData there is no alias routing, so InCallIdFlag must then be set or the
        // request is rejected below.
        if ( routingData == null )
        {
            aliasPresent = false;
        }
        else
        {
            if ( ( ( routingData == null ) || ( routingData.getAlias() == null ) || ( routingData
                    .getAlias().length() <= 0 ) ) )
            {
                aliasPresent = false;
            }
            else
            {
                aliasPresent = true;
            }

            // The support level is a character and only '1' to '6' count as present.
            if ( ( ( routingData.getSupportLevel() < '1' ) || ( routingData.getSupportLevel() > '6' ) ) )
            {
                supportLevelPresent = false;
            }
            else
            {
                supportLevelPresent = true;
            }

            // A valid level without an alias, or an alias without a valid level, is dropped
            // entirely; alias routing needs both.
            if ( aliasPresent && supportLevelPresent ) {
                supportLevelPresent = true;
            } else {
                supportLevelPresent = false;
            }
        }
        
        // Create Secondary routes by Alias/Level (both needed) or by Queue,Center
        if (aliasPresent && supportLevelPresent)
        {
            routing = true;
        }

        ///// check input values /////
        if ( parentPmrNo == null || parentPmrNo.length() != 5 )
        {
            throw new IllegalArgumentException( "Null pmrNo parameter for CallMgr.createSecondary" );
        }
        else if ( callData == null )
        {
            throw new IllegalArgumentException( "Null CallData parameter for CallMgr.createSecondary" );
        }
        else if ( ( callFlags == null ) )
        {
            throw new IllegalArgumentException(
                    "Null CallFlags parameter for CallMgr.createSecondary" );
        }
        else if ( ( callData.customerNo == null )
                || ( callData.customerNo.toUpperCase().trim().length() != 7 ) )
        {
            throw new IllegalArgumentException(
                    "Invalid customer number for CallMgr.createSecondary" );
        }
        else if ( callData.pmrId.getBranch() == null )
        {
            throw new IllegalArgumentException(
                    "Invalid Branch Office Number for CallMgr.createSecondary" );
        }
        else if ( callData.pmrId.getCountry() == null )
        {
            throw new IllegalArgumentException("Invalid Country for CallMgr.createSecondary");
        }
        else if ( callFlags.InAltSignonFlag )
        {
            altsignon = Integer.parseInt(retainInfo.getAltSignon());
            // Pads to at least three digits, e.g. "7" becomes "007" and "42" becomes "042".
            altSignon = new DecimalFormat("000").format(altsignon);
        }
        if ( callFlags.InAltSignonFlag && altSignon == null )
        {
            throw new IllegalArgumentException( "Invalid altSignon for CallMgr.createSecondary." );
        }
        else if ( !callFlags.InCallIdFlag && !routing )
        {
            throw new IllegalArgumentException(
                    "Call Create requires either Alias/Lvl or a Queue,Center.  The support level must be numeric 1-6." );
        }
        else
        {
            if ( callFlags.InCallIdFlag
                    && ( callData.callId == null || callData.callId.getQueue() == null || callData.callId
                            .getCenter() == null ) )
            {
                throw new IllegalArgumentException(
                        "Invalid Queue,Center for CallMgr.createSecondary" );
            }
            else if ( callFlags.InCallIdFlag )
            {
                queue = callData.callId.getQueue();
                center = callData.callId.getCenter();

                queue = queue.toUpperCase().trim();
                // The queue must be non-empty after trimming, while an empty center is not
                // rejected here.
                center = center.toUpperCase().trim();

                if ( queue == null )
                {
                    throw new IllegalArgumentException(
                            "Invalid queue for CallMgr.createSecondary" );
                }
                else if ( center == null )
                {
                    throw new IllegalArgumentException(
                            "Invalid center for CallMgr.createSecondary" );
                }
                else if ( queue.length() == 0 )
                {
                    throw new IllegalArgumentException(
                            "Invalid queue for CallMgr.createSecondary" );
                }
            }
        }

        // Only the first failing check throws, because this is one else-if chain. Each optional
        // field is checked only when its flag is set.
        if ( ( callFlags.InCommentLineFlag )
                && ( callData.commentLine == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid comment for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InContactNameFlag )
                && ( callData.contactName == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Name for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InContactPhone1Flag )
                && ( callData.contactPhone1 == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Phone 1 for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InContactPhone2Flag )
                && ( callData.contactPhone2 == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Phone 2 for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InCustomerNameFlag )
                && ( callData.customerName == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Contact Name for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InDeviceTypeFlag )
                && ( callData.deviceType == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Device Type for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InDeviceModelFlag )
                && ( callData.deviceModel == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Device Model for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InDeviceSerialFlag )
                && ( callData.deviceSerial == null ) )
        {
            throw new IllegalArgumentException(
                    "Invalid Device Serial for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InNLSPmrTextFlag )
                && ( ( callData.nlsTextHex == null ) || ( callData.nlsTextHex.length == 0 ) ) )
        {
            throw new IllegalArgumentException("Invalid NLS text for CallMgr.createSecondaryWMLS.");
        }
        else if ( ( callFlags.InPriorityFlag )
                && ( ( callData.priority != '1' ) && ( callData.priority != '2' )
                        && ( callData.priority != '3' ) && ( callData.priority != '4' ) ) )
        {
            throw new IllegalArgumentException( "Invalid Priority for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InNLSAbstractFlag )
                && ( ( callData.nlsAbstractHex == null ) || ( callData.nlsAbstractHex.length == 0 ) ) )
        {
            throw new IllegalArgumentException(
                    "Invalid NLS Abstract for CallMgr.createSecondary" );
        }
        else if ( ( callFlags.InSeverityFlag )
                && ( ( callData.severity != '1' ) && ( callData.severity != '2' )
                        && ( callData.severity != '3' ) && ( callData.severity != '4' ) ) )
        {
            throw new IllegalArgumentException( "Invalid Severity for CallMgr.create." );
        }
        else if ( ( callFlags.InTextFlag )
                && ( ( callData.inputText == null ) || ( callData.inputText.length == 0 ) ) )
        {
            throw new IllegalArgumentException( "Invalid text for CallMgr.createSecondary" );
        }
        else if ( callFlags.InTextFlag && callFlags.InNLSPmrTextFlag )
        {
            throw new IllegalArgumentException(
                    "CallMgr.createSecondary cannot contain both text and NLS text in the same transaction." );
        }

        // element count for the fixed elements
        int iCnt = 9;

        // Calc number of bytes needed for the buffer
        int totalBytes = 288 + 81;

        // Each flag adds its data width here and must add an element with exactly that width
        // below. A mismatch leaves the buffer short (ArrayIndexOutOfBounds) or with trailing bytes
        // not covered by the header counts.
        if ( callFlags.InAltSignonFlag )
        {
            totalBytes += 3;
            iCnt += 1;
        }
        if ( callFlags.InCommentLineFlag )
        {
            totalBytes += 54;
            iCnt += 1;
        }
        if ( callFlags.InContactNameFlag )
        {
            totalBytes += 28;
            iCnt += 1;
        }
        if ( callFlags.InContactPhone1Flag )
        {
            totalBytes += 19;
            iCnt += 1;
        }
        if ( callFlags.InContactPhone2Flag )
        {
            totalBytes += 19;
            iCnt += 1;
        }
        if ( callFlags.InCustomerNameFlag )
        {
            totalBytes += 28;
            iCnt += 1;
        }
        if ( callFlags.InDeviceTypeFlag )
        {
            totalBytes += 4;
            iCnt += 1;
        }
        if ( callFlags.InDeviceModelFlag )
        {
            totalBytes += 3;
            iCnt += 1;
        }
        if ( callFlags.InDeviceSerialFlag )
        {
            totalBytes += 7;
            iCnt += 1;
        }
        if ( callFlags.InPriorityFlag )
        {
            totalBytes += 1;
            iCnt += 1;
        }
        if ( callFlags.InNLSAbstractFlag )
        {
            totalBytes += 56;
            iCnt += 1;
        }

        if ( callFlags.InSeverityFlag )
        {
            totalBytes += 1;
            iCnt += 1;
        }
        if ( callFlags.InTextFlag )
        {
            // Each text line is its own 72-byte element, e.g. 3 lines add 216 data bytes and 3
            // elements.
            if ( callData.inputText != null && callData.inputText.length > 0 )
            {
                totalBytes += 72 * callData.inputText.length;
                iCnt += callData.inputText.length;
            }
        }
        if ( callFlags.InNLSPmrTextFlag )
        {
            if ( callData.nlsTextHex != null && callData.nlsTextHex.length > 0)
            {
                // Each NLS line is a 74-byte element, one per entry of nlsTextHex.
                totalBytes += 74 * callData.nlsTextHex.length;
                iCnt += callData.nlsTextHex.length;
            }
        }
        if ( callFlags.InCallIdFlag )
        {
            // bytes for queue and center
            totalBytes += 9;
            iCnt += 2;
        }
        // 11 bytes of alias plus 1 byte of support level.
        if ( routing )
        {
            // bytes for alias + support lvl
            totalBytes += 12;
            iCnt += 2;
        }
        // The return element block: 12 data bytes and one element, always present. For a request
        // with only alias routing: iCnt = 9 + 2 + 1 = 12 and totalBytes = 369 + 12 + 12 + 6 * 12 =
        // 465.
        totalBytes += 12;
        iCnt += 1;

        // add bytes for all the ICNTs
        totalBytes += 6 * iCnt;

        requestBytes = new byte[totalBytes];

        // add header to request array
        int offset = 0;
        SdiHeader sdiHeader = new SdiHeader();
        byte[] headerBytes = sdiHeader.getHeader( retainInfo, totalBytes, iCnt, "PMCE" );
        // Exactly 256 bytes are copied, so getHeader must return at least that many.
        System.arraycopy( headerBytes, 0, requestBytes, offset, 256 );
        offset += 256;

        // add signon,pw for keep alive
        offset = addElement( requestBytes, offset, 1236, 6, retainInfo.getID() );
        offset = addElement( requestBytes, offset, 1237, 8, retainInfo.getPW() );

        // notify CDE N
        // blank nodename 79
        offset = addElement( requestBytes, offset, 1290, 1, "N" );
        // An empty value for a 79-byte element, the node name sent blank.
        offset = addElement( requestBytes, offset, 1384, 79, "" );

        // Required Create Secondary Data

        // add customer number
        offset = addElement( requestBytes, offset, 11, 7,
                callData.customerNo.toUpperCase().trim() );

        // add CTRY
        offset = addElement( requestBytes, offset, 3, 3, callData.pmrId.getCountry() );

        // add branch office
        offset = addElement( requestBytes, offset, 2, 3, callData.pmrId.getBranch() );

        // add pmr number
        offset = addElement( requestBytes, offset, 4, 5, parentPmrNo );

        // add hard/soft indicator
        offset = addElement( requestBytes, offset, 1135, 1,
                ( ( SoftHard.isHardware( callData.pmrId.getSwHd()) ) ? "H" : "S" ) );

        // Create Secondary Optional Data
        if ( callFlags.InAltSignonFlag )
        {
            // Elements are written in a fixed order that must match the sizing block above.
            offset = addElement( requestBytes, offset, 2398, 3, altSignon );
        }

        if ( callFlags.InCommentLineFlag )
        {
            offset = addElement( requestBytes, offset, 42, 54, callData.commentLine );
        }

        if ( callFlags.InContactNameFlag )
        {
            offset = addElement( requestBytes, offset, 19, 28, callData.contactName );
        }

        if ( callFlags.InContactPhone1Flag )
        {
            offset = addElement( requestBytes, offset, 537, 19, callData.contactPhone1 );
        }

        if ( callFlags.InContactPhone2Flag )
        {
            offset = addElement( requestBytes, offset, 538, 19, callData.contactPhone2 );
        }

        if ( callFlags.InCustomerNameFlag )
        {
            offset = addElement( requestBytes, offset, 14, 28, callData.customerName );
        }

        if ( callFlags.InDeviceTypeFlag )
        {
            offset = addElement( requestBytes, offset, 615, 4, callData.deviceType );
        }

        if ( callFlags.InDeviceModelFlag )
        {
            offset = addElement( requestBytes, offset, 616, 3, callData.deviceModel );
        }

        if ( callFlags.InDeviceSerialFlag )
        {
            offset = addElement( requestBytes, offset, 617, 7, callData.deviceSerial );
        }

        if ( callFlags.InPriorityFlag )
        {
            // The priority char becomes a 1-character string for the 1-byte element.
            offset = addElement( requestBytes, offset, 23, 1, new StringBuffer().append(
                    "" ).append( callData.priority ).toString() );
        }

        if ( callFlags.InSeverityFlag )
        {
            offset = addElement( requestBytes, offset, 657, 1, new StringBuffer()
                    .append( "" ).append( callData.severity ).toString() );
        }

        if ( callFlags.InNLSAbstractFlag )
        {
            offset = addElement( requestBytes, offset, 128, 56, callData.nlsAbstractHex );
        }

        if ( callFlags.InTextFlag )
        {
            if ( callData.inputText != null && callData.inputText.length > 0 )
            {
                for ( int i = 0; i < callData.inputText.length; i++ )
                {
                    offset = addElement( requestBytes, offset, 331, 72,
                            callData.inputText[i] );
                }
            }
        }

        if ( callFlags.InNLSPmrTextFlag )
        {
            // nlsText is used only for its length, so the loop count follows callData.nlsTextHex.
            nlsText = new NlsTextLineHex[callData.nlsTextHex.length];
            nlsTextLines = callData.getNlsTextHex();

            byte[] nlsLine = new byte[74];

            for ( int i = 0; i < nlsText.length; i++ )
            {
                // Each line's hex bytes fill one 74-byte element as counted in the sizing block.
                nlsLine = nlsTextLines[i].getNLSTextBytesHex();

                offset = addElement( requestBytes, offset, 107, 74, nlsLine );
            }
        }

        if ( callFlags.InCallIdFlag )
        {
            // add the queue
            offset = addElement( requestBytes, offset, 27, 6, queue );

            // add the center
            offset = addElement( requestBytes, offset, 41, 3, center );
        }

        // The alias is sent in an 11-byte element and the support level as a 1-character string.
        if ( routing )
        {
            // routing is ON - add both the alias & level
            offset = addElement( requestBytes, offset, 77, 11, routingData.getAlias() );
            offset = addElement( requestBytes, offset, 78, 1, new String( "" + routingData.getSupportLevel()) );
        }

        // header of the return elements block
        System.arraycopy( addElementHeader( 1253, 12 ), 0, requestBytes, offset, 6 );
        // The offset moves past only the 6-byte block header; the 12 data bytes counted in the
        // sizing block start at this offset.
        offset += 6;

        // get return element data
        connectBytes = getCreateSecondaryReturnElementFlags( requestBytes, offset );

        // call for info
        int socketTimeout = retainInfo.getSocketTimeout();

        // Added to extract Signon, password

        mySignon = retainInfo.getID();
        // Seven spaces are appended so a password shorter than 8 characters ends in blanks within
        // the 8-byte array.
        myPassword = retainInfo.getPW() + "       "; // password max is 8 chars

        // Account for signon shorter than 6 chars
        signonArray = ByteHelper.StringToBytes( mySignon, 6 );

        // The signon is converted to EBCDIC as a whole array.
        signonArray = AsciiToEbcdic.asc2ebc( signonArray );

        // Account for password shorter than 8 chars
        passwordArray = ByteHelper.StringToBytes( myPassword, 8 );

        // Convert each password byte to EBCDIC and shift it down by 63
        for ( int i = 0; i < 8; i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );

            // Each EBCDIC password byte is lowered by 63 before storing, e.g. a byte of value 193
            // becomes 130.
            byte holdValue = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte(passwordArray[i]) - 63 ); 
            passwordArray[i] = holdValue;
        }

        // Now make the call
        if ( !retainInfo.getUseIPName() && retainInfo.getIPSource() != 0 )
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo );
        }
        else
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo, false );
        }
        // The outcome is read from retainInfo, not from the returned bytes.
        returnCode = retainInfo.getReturnCode();
        // Even with return code 0, checkForError looks at the reply before any parsing.
        if ( returnCode == 0 )
        {
            // Check for error message text from server
            // and/or calling program to throw exception
            // instead of return data.
            checkForError( returnBytes );
        }
        else
        {
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();

            // A nonzero return code always ends in a RETAINSDIException. The exception carries the
            // server's message text only when one was requested and returned.
            if ( returnErrorMessage )
            {
                // Parse out message and throw exception with message
                results = getErrorMessage( returnBytes );
                if ( results.length > 0 )
                {
                    messageText = results[0].errorMessage;
                    messageText = messageText.trim();
                    if ( messageText != null && ( messageText.length() != 0 ) )
                    {
                        // Browser requests get just the message text, while other callers also get
                        // the return code.
                        if ( fromBrowser )
                        {
                            throw new RETAINSDIException(
                                    returnCode,
                                    new StringBuffer().append( "Message " ).append( messageText )
                                            .append( " from CallMgr.createSecondary PMCE" )
                                            .toString(), "CallMgr.createSecondary 1",
                                    "Error Message Returned 1", retainInfo.getNodeName() );
                        }
                        else
                        {
                            throw new RETAINSDIException( returnCode,
                                    new StringBuffer().append( "Return Code (" ).append( returnCode )
                                            .append( ") - Error message - (" ).append( messageText )
                                            .append( ") from CallMgr.createSecondary PMCE" )
                                            .toString(), "CallMgr.createSecondary 1",
                                    "Error Message Returned 2", retainInfo.getNodeName() );
                        }
                    }
                    else
                    {
                        throw new RETAINSDIException( returnCode,
                                new StringBuffer().append( "Return Code (" ).append( returnCode )
                                        .append( ") from CallMgr.createSecondary PMCE" )
                                        .toString(), "CallMgr.createSecondary 1",
                                "Error Message Not Returned 1", retainInfo.getNodeName() );
                    }
                }
                else
                {
                    throw new RETAINSDIException( returnCode,
                            new StringBuffer().append( "Return Code (" ).append( returnCode )
                                    .append( ") from CallMgr.createSecondary PMCE" ).toString(),
                            "CallMgr.createSecondary 1", "Error Message Not Returned 2",
                            retainInfo.getNodeName() );
                }
            }
            else
            {
                // return error message not requested
                throw new RETAINSDIException( returnCode,
                        new StringBuffer().append( "Return Code (" ).append( returnCode ).append(
                                ") from CallMgr.createSecondary PMCE" ).toString(),
                        "CallMgr.createSecondary 1", "Error Message Not Requested",
                        retainInfo.getNodeName() );
            }
        }

        // Ensures parseResults receives callData with both id objects present.
        if ( callData.pmrId == null ) callData.pmrId = new PmrId();
        if ( callData.callId == null ) callData.callId = new CallId();

        parseResults( returnBytes, callData );
    }

    /**
     * Deletes a call. pmrNo is sent as a 12 byte element, swhdIndc selects
     * the hardware or software indicator.
     **/
    public final void delete( byte[] pmrNo, byte swhdIndc, RetainInfo retainInfo )
            throws IllegalArgumentException, RETAINSDIException
    {
        // Fixed-size PMCX request with no optional elements and no return element block, so the
        // request bytes are sent unchanged as connectBytes.
        byte[] requestBytes = null;
        byte[] connectBytes = null;
        byte[] returnBytes = null;
        int returnCode = 0;

        CallData[] results = null;
        String messageText = null;

        // total count = 5
        int iCnt = 5;

        // Calc number of bytes needed for the buffer
        // 256 header bytes, 6 bytes per element header
        // and 106 bytes for input data
        int totalBytes = 256 + ( 6 * iCnt ) + 6 + 8 + 79 + 1 + 12;

        requestBytes = new byte[totalBytes];

        // add header to request array
        int offset = 0;
        SdiHeader sdiHeader = new SdiHeader();
        byte[] headerBytes = sdiHeader.getHeader( retainInfo, totalBytes, iCnt, "PMCX" );
        System.arraycopy( headerBytes, 0, requestBytes, offset, 256 );
        offset += 256;

        // add signon to request array
        offset = addElement( requestBytes, offset, 1236, 6, retainInfo.getID() );

        // add password to request array
        offset = addElement( requestBytes, offset, 1237, 8, retainInfo.getPW() );

        // blank nodename 79
        offset = addElement( requestBytes, offset, 1384, 79, "" );

        // *** Required deletecall data follows

        // add hard/soft indicator
        offset = addElement( requestBytes, offset, 1135, 1,
                ( ( SoftHard.isHardware( swhdIndc) ) ? "H" : "S" ) );

        // add pmr number
        offset = addElement( requestBytes, offset, 707, 12, pmrNo );

        connectBytes = requestBytes;

        // call for info
        int socketTimeout = retainInfo.getSocketTimeout();

        // Added to extract Signon, password

        mySignon = retainInfo.getID();
        // Same password padding and per-byte shift as in createSecondary.
        myPassword = retainInfo.getPW() + "       "; // password max is 8 chars

        // Account for signon shorter than 6 chars
        signonArray = ByteHelper.StringToBytes( mySignon, 6 );

        signonArray = AsciiToEbcdic.asc2ebc( signonArray );

        // Account for password shorter than 8 chars
        passwordArray = ByteHelper.StringToBytes( myPassword, 8 );

        // Convert each password byte to EBCDIC and shift it down by 63
        for ( int i = 0; i < 8; i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );

            byte holdValue = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte(passwordArray[i]) - 63 ); 
            passwordArray[i] = holdValue;
        }

        // Now make the call
        if ( !retainInfo.getUseIPName() && retainInfo.getIPSource() != 0 )
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo );
        }
        else
        {
            returnBytes = makeTheCall( retainInfo.getNode(), connectBytes, sdiHeader, socketTimeout,
                    retainInfo, false );
        }
        returnCode = retainInfo.getReturnCode();
        if ( returnCode == 0 )
        {
            // Check for error message text from server
            // and/or calling program to throw exception
            // instead of return data.
            checkForError( returnBytes );
        }
        else
        {
            // Same error mapping as createSecondary, with the PMCX name and "delete 1" as the
            // location.
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();

            if ( returnErrorMessage )
            {
                // Parse out message and throw exception with message
                results = getErrorMessage( returnBytes );
                if ( results.length > 0 )
                {
                    messageText = results[0].errorMessage;
                    messageText = messageText.trim();
                    if ( messageText != null && ( messageText.length() != 0 ) )
                    {
                        if ( fromBrowser )
                        {
                            throw new RETAINSDIException(
                                    returnCode,
                                    new StringBuffer().append( "Message " ).append( messageText )
                                            .append( " from CallMgr.delete PMCX" ).toString(),
                                    "delete 1", "Error Message Returned 1", retainInfo
                                            .getNodeName() );
                        }
                        else
                        {
                            throw new RETAINSDIException( returnCode,
                                    new StringBuffer().append( "Return Code (" ).append( returnCode )
                                            .append( ") - Error message - (" ).append( messageText )
                                            .append( ") from CallMgr.delete PMCX" ).toString(),
                                    "delete 1", "Error Message Returned 2", retainInfo
                                            .getNodeName() );
                        }
                    }
                    else
                    {
                        throw new RETAINSDIException( returnCode,
                                new StringBuffer()
                                        .append( "Return Code (" )
                                        .append( returnCode )
                                        .append( ") from CallMgr.delete PMCX" )
                                        .toString(), "delete 1", "Error Message Not Returned 1",
                                retainInfo.getNodeName() );
                    }
                }
                else
                {
                    throw new RETAINSDIException( returnCode,
                            new StringBuffer().append( "Return Code (" ).append( returnCode )
                                    .append( ") from CallMgr.delete PMCX" ).toString(), "delete 1",
                            "Error Message Not Returned 2", retainInfo.getNodeName() );
                }
            }
            else
            {
                // return error message not requested
                throw new RETAINSDIException( returnCode,
                        new StringBuffer().append( "Return Code (" ).append( returnCode ).append(
                                ") from CallMgr.delete PMCX" ).toString(), "delete 1",
                        "Error Message Not Requested", retainInfo.getNodeName() );
            }
        }
    }
}
