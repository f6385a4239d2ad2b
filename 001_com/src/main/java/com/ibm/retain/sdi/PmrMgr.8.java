package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.IntHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class PmrMgr extends SDITransactionBase
{

    boolean returnErrorMessage = false;

    boolean fromBrowser = false;

    /**
     *	Call the panel formatter service.
     *
     *	@param pmrid   This is the pmr id.
     *	@param fileType   This will be either an FA or FI panel.
     *	@param myRecord   This is the content of the panel to be formatted. 
     * @param fmtRecordFlags   This data flags for the panel.
     * @param documentName   Sent with the request when the panel number is below 100.
     * @param myReq   This is the request parameters to be sent to RETAIN.
     * @throws RETAINSDIException
     */
    public void formatPanel(PmrId pmrid,String fileType, FmtRecordData myRecord,FmtRecordFlags fmtRecordFlags,String documentName, RetainInfo myReq)
        throws IllegalArgumentException, RETAINSDIException
    {
        byte[] pdfBytes = null;
        
        // check parms
        if ( pmrid == null)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - invalid Pmr Id" );
        }
        if ( pmrid.getPmrNo().length() != 5)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - pmr number must be 5characters" );
        }
        if ( pmrid.getBranch().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - branch must be 3characters" );
        }
        if ( pmrid.getCountry().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - country must be 3characters" );
        }
        // fileType must not be null. Only "FA" gets the format checks below, and any other value
        // skips them.
        String str = fileType.toUpperCase();
        if (str.equals("FA"))
        {
            // For FA, node and position must be given together or not at all; either one alone is
            // rejected.
            if (fmtRecordFlags.InFmtNodeFlag && !fmtRecordFlags.InFmtPositionFlag)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - Format Node and Format Position must be set together.");
            }
            if (fmtRecordFlags.InFmtPositionFlag && !fmtRecordFlags.InFmtNodeFlag)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - Format Node and Format Position must be set together.");
            }
        }        
        
        if (str.equals("FA"))
        {
            if (fmtRecordFlags.InFmtBusinessUnitFlag && myRecord.formatBusinessUnit==null)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit" );
            }
            if (fmtRecordFlags.InFmtBusinessUnitFlag && (!myRecord.formatBusinessUnit.equals("DOM") && !myRecord.formatBusinessUnit.equals("USA") && !myRecord.formatBusinessUnit.equals("EMA") && !myRecord.formatBusinessUnit.equals("AFE") ))
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit.  Must be DOM, USA, EMA or AFE." );
            }
            if (fmtRecordFlags.InFmtNodeFlag && myRecord.formatNode==null)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatNode" );
            }
            if (fmtRecordFlags.InFmtNodeFlag && (!myRecord.formatNode.equals("BDC") && !myRecord.formatNode.equals("SF2") && !myRecord.formatNode.equals("RAL") && !myRecord.formatNode.equals("RTA") && !myRecord.formatNode.equals("UTS") && !myRecord.formatNode.equals("UTR") && !myRecord.formatNode.equals("RS3") && !myRecord.formatNode.equals("RS4") && !myRecord.formatNode.equals("BDD") && !myRecord.formatNode.equals("BOL")))
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit.  Must be BDC, SF2, RAL, RTA, UTS, UTR, RS3, RS4, BDD, or BOL." );
            }
            // A blank position gets its own message. Any other value outside '1' to '4' is
            // rejected by the next check.
            if (fmtRecordFlags.InFmtPositionFlag && myRecord.formatPosition == ' ')
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatPosition" );
            }
            if (fmtRecordFlags.InFmtPositionFlag && (myRecord.formatPosition != '1' && myRecord.formatPosition != '2' && myRecord.formatPosition != '3' && myRecord.formatPosition != '4' ))
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit.  Must be 1, 2, 3, or 4." );
            }

        }         
        
        //======================================================
        // Set up the PMAT request and perform it.
        String tempData = null;
        byte[] tempArray = null;
        int j = 0;
        int totlen = 0;
        int cnt = 0;

        // formattedPanelNumber must be numeric, or parseInt throws NumberFormatException before
        // anything is sent. It is parsed again below, so both length counting and element writing
        // see the same value.
        int fileno = Integer.parseInt(myRecord.formattedPanelNumber);  
        // The panel number goes out as a 4-digit zero-padded field; for example 7 becomes "0007"
        // and 123 becomes "0123".
        String panelNumber = new DecimalFormat("0000").format(fileno);
        
        
        // Build header
        SdiHeader header = new SdiHeader();
        
        // count the groups: signon, password, pmr number, branch, country, user text, file type and panel number.
        cnt = 8;
        
        // Base plus the data of the signon, password, pmr number, branch, country, user text, file type and panel number groups.
        totlen = 256 + 6 + 8 + 5 + 3 + 3 + 79 + 2 + 4;
            
        // Panel lines plus the one byte 632 group.
    if (str.equals("FA") || str.equals("FI"))
    {
        // Each panel line takes 80 bytes in the 631 group, and the 632 group takes 1 byte. For
        // example 3 lines add 241 bytes and two groups.
        totlen += (myRecord.formatRecordLine.length *80) + 1;  
        cnt = cnt + 2;
    }
    
    //number <100 length
    if (Integer.parseInt(myRecord.formattedPanelNumber) < 100)
    {
        // The 3-byte document name group is only added for panels below 100. This check must stay
        // in step with the one that writes group 41 below, or the buffer size and group count will
        // not match.
        totlen = totlen + 3;
        cnt = cnt + 1;
    }
    
    // These are yes/no flag lengths
    if (str.equals("FA")) 
    {
        if (fmtRecordFlags.InFmtBusinessUnitFlag)
        {
            totlen = totlen + (6 + 3);
            cnt = cnt + 1;
        }
        if (fmtRecordFlags.InFmtNodeFlag)
        {
            totlen = totlen + (6 + 3);
            cnt = cnt + 1;
        }
        if (fmtRecordFlags.InFmtPositionFlag)
        {
            totlen = totlen + (6 + 1);
            cnt = cnt + 1;
        }
    }       
    
        // Now add group header lengths.
        totlen = totlen + (cnt * 6);
        
        // Get the stuff that goes in the header.
        tempArray = header.getHeader(myReq, totlen, cnt, "PMAT");
        // Only the 256-byte base is copied from the header; the groups are written after it.
        byte[] hdrArray = new byte[totlen];
        System.arraycopy(tempArray,0,hdrArray,0,256);
        
        // Get the base stuff and setup return/to's.
        int returnbufferoffset = 256;
        
        // Insert the new stuff

        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1236, 6, myReq.getID() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1237, 8, myReq.getPW() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 4, 5, pmrid.getPmrNo() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 2, 3, pmrid.getBranch() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 3, 3, pmrid.getCountry() );
        // The user text group is always sent empty, but its 79 bytes are still counted in totlen.
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1384, 79, "" );

        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 629, 2,fileType);
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 630, 4,panelNumber );
        
        // This branch compares fileType as passed, while the length branch above compares the
        // upper-cased str.
        if (fileType.equals("FA") || fileType.equals("FI"))
        {
            returnbufferoffset = addElement( hdrArray, returnbufferoffset, 631, 80,myRecord );
            returnbufferoffset = addElement( hdrArray, returnbufferoffset, 632, 1,"X" );
        }
        
        //number <100 
        if (Integer.parseInt(myRecord.formattedPanelNumber) < 100)
        {
            // documentName is written as a 3-byte field; the length branch above reserved 3 bytes
            // and one group for it.
            returnbufferoffset = addElement( hdrArray, returnbufferoffset, 41, 3,documentName );
        }
        
        // The format flags were checked above to be consistent and to hold allowed values, and the
        // same flags sized the buffer, so what is written here matches totlen and cnt.
        if (str.equals("FA")) 
        {
            if (fmtRecordFlags.InFmtBusinessUnitFlag)
            {
                returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1656, 3, myRecord.formatBusinessUnit);
            }
            if (fmtRecordFlags.InFmtNodeFlag)
            {
                returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1657, 3, myRecord.formatNode);
            }
            if (fmtRecordFlags.InFmtPositionFlag)
            {
                returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1658, 1, "" + myRecord.formatPosition);
            }
        }
        
        // Call the service.
        // middleware timout interval. 
        int timeout = myReq.getSocketTimeout();
        
        // set up info for call
        mySignon = myReq.getID();
        // Seven spaces are appended so the password fills all 8 bytes even when it is short.
        myPassword = myReq.getPW() + "       ";

        // Fill array with signon to send.
        signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        
        // Fill array with password to send.
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        // Each of the 8 password bytes is converted to EBCDIC and then lowered by 63, keeping only
        // the low byte. The same transform is used by every request in this class.
        for (int i=0;i<8;i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
        }
        
        // Make the call.
        byte[] returnBytes;
        // When IP names are in use, the overload taking the extra false argument is called.
        if (myReq.getUseIPName()) 
        {
            returnBytes = makeTheCall(myReq.getNode(), hdrArray, header, timeout, myReq,false);
        } 
        else 
        {
            returnBytes = makeTheCall(myReq.getNode(), hdrArray, header, timeout, myReq);
        }
        
        // get return code then double test the base.
        int rc = myReq.getReturnCode();
        // Any nonzero return code ends in a RETAINSDIException. The error text is only parsed out
        // of the reply when the request asked for it. Browser requests get the message alone, and
        // other callers also get the return code.
        if(rc != 0)
        {
            // These fields are overwritten from myReq on each failed call, so they reflect only
            // the most recent failure on this instance.
            returnErrorMessage = myReq.getReturnErrorMessage();
            fromBrowser = myReq.getReqFromBrowser();
            if(returnErrorMessage)
            {
                PmrData myData[] = getErrorMessage(returnBytes);
                if(myData.length > 0)
                {
                    String errorMsg = myData[0].errorMessage.trim();
                    if(errorMsg == null || errorMsg.length() == 0)
                    {
                        throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Not Returned 1",myReq.getNodeName());
                    }
                    else
                    {
                        if(fromBrowser)
                        {
                            throw new RETAINSDIException(rc, "Message " + errorMsg + " from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Returned 1",myReq.getNodeName());
                        }
                        else
                        {
                            throw new RETAINSDIException(rc, "Return Code (" + rc + ") - Error message - (" + errorMsg + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Returned 2",myReq.getNodeName());
                        }
                    }
                }
                else
                {
                    throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Not Returned 2",myReq.getNodeName());
                }
            }
            else
            {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Not Requested",myReq.getNodeName());
            }    
        } 
        
        // check for error
        checkForError(returnBytes);
    }    

    /**
     * Get the list of attachments of a pmr from RETAIN.
     * @param pmrData   This holds the pmr id.
     * @param recCntHld   Holder for the record count.
     * @param myReq   This is the request parameters to be sent to RETAIN.
     * @return A PmrData array that has the attachments.
     */
    public PmrData[] attachList(PmrData pmrData, IntHolder recCntHld, RetainInfo myReq)
    throws IOException, IllegalArgumentException, UnsupportedEncodingException, com.ibm.retain.sdi.RETAINSDIException
        {
        PmrData[] pmrDataAry = null;
        // Passed to the list parser as the data type for every returned attachment.
        String dType = "C";
    
        // Check parms,
        if ( pmrData == null)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - invalid Pmr Id" );
        }
        if ( pmrData.pmrId.getPmrNo().length() != 5)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - pmr number must be 5characters" );
        }
        if ( pmrData.pmrId.getBranch().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - branch must be 3characters" );
        }
        if ( pmrData.pmrId.getCountry().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - country must be 3characters" );
        }
        
        // Set up to request attachment list
        String brnc = pmrData.pmrId.getBranch();
        String ctry = pmrData.pmrId.getCountry();
        String pmrn = pmrData.pmrId.getPmrNo();
        
        // Build header
        SdiHeader header = new SdiHeader();
        
        // create flags
        PmrFlags pmrFlags = new PmrFlags();
        
        // The flag length is not part of the request length.
        getLength(pmrFlags);
        
        // Six groups: signon, password, user text, pmr number, branch and country.
        int cnt = 6;        // Number of groups.
        
        // Add in base length
        int totallength = 256;    // char byte[256] base;
        
        // Add in other fixed regions.
        totallength = totallength + (cnt*6) +   // Header
                                    6 +         // 1236 = signon
                                    8 +         // 1237 = password
                                    79 +        // 1384 = user text
                                    5 +         // 04 = pmr number
                                    3 +         // 02 = branch
                                    3;          // 03 = country code
        
        // Get the stuff that goes in the header.
        byte[] temparray = header.getHeader(myReq, totallength, cnt, "PMAL");
        byte[] callarray = new byte[totallength];
        System.arraycopy(temparray,0,callarray,0,256);
        
        // Get the base stuff and setup return/to's.
        int returnbufferoffset = 256;
        
        // Insert the new stuff
        returnbufferoffset = addElement( callarray, returnbufferoffset, 1236, 6, myReq.getID() ); 
        returnbufferoffset = addElement( callarray, returnbufferoffset, 1237, 8, myReq.getPW() );
        returnbufferoffset = addElement( callarray, returnbufferoffset, 4, 5, pmrData.pmrId.getPmrNo());
        returnbufferoffset = addElement( callarray, returnbufferoffset, 2, 3, pmrData.pmrId.getBranch() );
        returnbufferoffset = addElement( callarray, returnbufferoffset, 3, 3, pmrData.pmrId.getCountry() );
        returnbufferoffset = addElement( callarray, returnbufferoffset, 1384, 79, "" );
        
        // Call the service.
        // middleware timout interval. 
        int timeout = myReq.getSocketTimeout();
        
        // set up info for call
        mySignon = myReq.getID();
        myPassword = myReq.getPW() + "       ";

        // Fill array with signon to send.
        signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        
        // Fill array with password to send.
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        for (int i=0;i<8;i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
        }
        
        // Make the call.
        byte[] returnbytes;
        if (myReq.getUseIPName()) 
            {
            returnbytes = makeTheCall(myReq.getNode(), callarray, header, timeout, myReq,false);
            } 
            else 
            {
            returnbytes = makeTheCall(myReq.getNode(), callarray, header, timeout, myReq);
            }
            
            // get return code then double test the base.
            int rc = myReq.getReturnCode();
            if(rc != 0)
            {
                returnErrorMessage = myReq.getReturnErrorMessage();
                fromBrowser = myReq.getReqFromBrowser();
                if(returnErrorMessage)
                {
                    PmrData myData[] = getErrorMessage(returnbytes);
                    if(myData.length > 0)
                    {
                        String errorMsg = myData[0].errorMessage.trim();
                        if(errorMsg == null || errorMsg.length() == 0)
                        {
                            throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Not Returned 1",myReq.getNodeName());
                        }
                        else
                        {
                            if(fromBrowser)
                            {
                                throw new RETAINSDIException(rc, "Message " + errorMsg + " from PmrMgr.attachList PMAL", "attachList 1", "Error Message Returned 1",myReq.getNodeName());
                            }
                            else
                            {
                                throw new RETAINSDIException(rc, "Return Code (" + rc + ") - Error message - (" + errorMsg + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Returned 2",myReq.getNodeName());
                            }
                        }
                    }
                    else
                    {
                        throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Not Returned 2",myReq.getNodeName());
                    }
                }
                else
                {
                    throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Not Requested",myReq.getNodeName());
                }    
            } 
            
            // check for error
            checkForError(returnbytes);
            // The branch, country and pmr number are handed to the parser along with the reply.
            pmrDataAry = this.parseAttachmentListData(returnbytes,pmrFlags,
                    recCntHld,dType,brnc,ctry,pmrn);
            return pmrDataAry;
        }
        
        
        /**
         * 
         * Get attachments from RETAIN.
         * @param pmrData   This is the pmr id and the attachment you want 
         * @param myFlags   The flags for the results.
         * @param myReq   This is the request parameters to be sent to RETAIN.
         * @return A PmrData that has the results.
         * @throws IOException
         */     
        public PmrData attachmentRetrieve(PmrData pmrData, PmrFlags myFlags, RetainInfo myReq)
        throws IOException, IllegalArgumentException, FileNotFoundException, UnsupportedEncodingException, com.ibm.retain.sdi.RETAINSDIException
            {
            // check parms
            if ( pmrData == null)
            {
                // Only a null pmrData is rejected here; the attachment type and symbol are sent as
                // they are.
                throw new IllegalArgumentException( "PmrMgr attachment retrieve - invalid Pmr attachment Id" );
            }
            
            // Build header
            SdiHeader header = new SdiHeader();
            
            // Length of the flag group data
            int length = getLength(myFlags);
            
            // Six groups: signon, password, attachment type, attachment symbol, user text and the
            // 1253 flag group.
            int cnt = 6;        // Number of groups.
            
            // Add in base length
            int totallength = 256;    // char byte[256] base;
            
            // Add in other fixed regions.
            totallength = totallength + (cnt*6) +   // Header
                                        6 +         // 1236 = signon
                                        8 +         // 1237 = password
                                        79 +        // 1384 = user text
                                        1 +         // 2053 = Attachment type
                                        16 +        // 2052 = Attachment symbol
                                        (length*2)
                                        ;   // 1253 = flag group data
            
            // Get the stuff that goes in the header.
            byte[] temparray = header.getHeader(myReq, totallength, cnt, "PMAR");
            byte[] callarray = new byte[totallength];
            System.arraycopy(temparray,0,callarray,0,256);
            
            // Get the base stuff and setup return/to's.
            int returnbufferoffset = 256;
            
            // Insert the new stuff
            returnbufferoffset = addElement( callarray, returnbufferoffset, 1236, 6, myReq.getID() );   
            returnbufferoffset = addElement( callarray, returnbufferoffset, 1237, 8, myReq.getPW() );
            // The attachment type is sent as a single character.
            returnbufferoffset = addElement( callarray, returnbufferoffset, 2053, 1, "" + pmrData.getAttachmentType());       
            returnbufferoffset = addElement( callarray, returnbufferoffset, 2052, 16, pmrData.getAttachmentSymbol() );        
            returnbufferoffset = addElement( callarray, returnbufferoffset, 1384, 79, "" );            
            
            
            // Insert length group. header  
            temparray = addElementHeader(1253, (length * 2));
            System.arraycopy(temparray,0,callarray,returnbufferoffset,6);
            returnbufferoffset = returnbufferoffset + 6;            
            
            // Fill in the flag group data.
            byte[] messageblock = fillAttachmentRetrieveGroupData(callarray, myFlags, returnbufferoffset);    
            
            // Call the service.
            // middleware timout interval. 
            int timeout = myReq.getSocketTimeout();
            
            // set up info for call
            mySignon = myReq.getID();
            myPassword = myReq.getPW() + "       ";
            
            // Fill array with signon to send.
            signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        
        // Fill array with password to send.
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        for (int i=0;i<8;i++)
        {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
        }
        
        // Make the call.
        byte[] returnbytes;
        if (myReq.getUseIPName()) 
        {
        returnbytes = makeTheCall(myReq.getNode(), messageblock, header, timeout, myReq,false);
        } 
        else 
        {
        returnbytes = makeTheCall(myReq.getNode(), messageblock, header, timeout, myReq);
        }
        
        // get return code then double test the base.
        int rc = myReq.getReturnCode();
        if(rc != 0)
        {
            returnErrorMessage = myReq.getReturnErrorMessage();
            fromBrowser = myReq.getReqFromBrowser();
            if(returnErrorMessage)
            {
                PmrData myData[] = getErrorMessage(returnbytes);
                if(myData.length > 0)
                {
                    String errorMsg = myData[0].errorMessage.trim();
                    if(errorMsg == null || errorMsg.length() == 0)
                    {
                        throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Not Returned 1",myReq.getNodeName());
                    }
                    else
                    {
                        if(fromBrowser)
                        {
                            throw new RETAINSDIException(rc, "Message " + errorMsg + " from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Returned 1",myReq.getNodeName());
                        }
                        else
                        {
                            throw new RETAINSDIException(rc, "Return Code (" + rc + ") - Error message - (" + errorMsg + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Returned 2",myReq.getNodeName());
                        }
                    }
                }
                else
                {
                    throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Not Returned 2",myReq.getNodeName());
                }
            }
            else
            {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Not Requested",myReq.getNodeName());
            }    
        } 
        
        // check for error
        checkForError(returnbytes);
        // Get and return the results
        return  parseResults(returnbytes, myReq);
        
    }
    
}
