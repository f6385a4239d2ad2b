package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

/**
 * Builds SDI request buffers for PTF transactions. Each buffer is a 256-byte header followed by
 * length-prefixed elements. The request is sent through makeTheCall, and any non-zero return code
 * is turned into a RETAINSDIException.
 */
public class PtfMgr extends SDITransactionBase
{
    private ByteHolder b1 = new ByteHolder();
    private ByteHolder b2 = new ByteHolder();
    String mySignon = null;
    String myPassword = null;
    byte[] signonArray = new byte[6];       // SignonID 	
    byte[] passwordArray = new byte[8];     // This is 8 bytes
    
    /**
     * These fields are overwritten on every call, so one instance should not run two transactions
     * at the same time.
     */
    boolean fromBrowser = false;
    boolean returnErrorMessage = false;
    int eyeCatcherLen = 0;
    int startPos = 0;
    int initdest = 0;
    String cvList = null;
    int cvListLen = 0;
    
    /**
     * Executes the browse transaction
     * @param ptfNumber the PTF number
     * @param desiredData the PtfFlags indicating which data elements to request in the response
     * @param retainInfo the RetainInfo indicating connection parameters
     * @return PtfData object containing the specified data
     * @throws RETAINSDIException 
     * @throws IllegalArgumentException 
     */
    
    public PtfData browse(String ptfNumber, PtfFlags desiredData, RetainInfo retainInfo) 
	throws IllegalArgumentException, RETAINSDIException
    {
        SdiHeader mySDIHeader = new SdiHeader();
	int elementCount = 4;
        // Requesting no data at all is rejected before any buffer is built.
        int flagCount = countFlags(desiredData, true);
        if (flagCount == 0)
            throw new IllegalArgumentException("PtfMgr browse - no data requested");
            
       // Four element headers of 6 bytes each, then the data: signon 6, password 8, PTF number 7,
       // and 2 bytes per requested flag. With 3 flags that is 256 + 24 + 6 + 8 + 7 + 6 = 307
       // bytes.
       int bufferSize = 256 + 6 * elementCount + 6 + 8 + 7 + flagCount * 2;
       byte[] PTFBrowseRequestArray = new byte[bufferSize];
       
       /* Create the header */ 
	
       int destinationIndex = 0;
      
       // The same header object goes on to makeTheCall, so it must be the one built here.
       System.arraycopy(mySDIHeader.getHeader(retainInfo, bufferSize, elementCount, "SSBR"), 0, PTFBrowseRequestArray, destinationIndex, 256);
    	
       /* Append the elements */

       destinationIndex += 256;
       destinationIndex = addElement(PTFBrowseRequestArray, destinationIndex, 1236, 6, retainInfo.getID());
       destinationIndex = addElement(PTFBrowseRequestArray, destinationIndex, 1237, 8, retainInfo.getPW());
       // The PTF number is upper-cased before it is sent. A null number throws before any request
       // is made.
       destinationIndex = addElement(PTFBrowseRequestArray, destinationIndex, 650, 7, ptfNumber.toUpperCase());
       // The group element header is written by hand with a length of 2 bytes per flag, and
       // fillGroupData fills that space starting at the current index.
       System.arraycopy(addElementHeader(1253, flagCount * 2), 0, PTFBrowseRequestArray, destinationIndex, 6);
       destinationIndex += 6;
       PTFBrowseRequestArray = fillGroupData(PTFBrowseRequestArray, desiredData, destinationIndex, true);   


        int socketTimeout = retainInfo.getSocketTimeout();
                  
        mySignon = retainInfo.getID();
        
            // Build the EBCDIC signon array and the encoded password array
            myPassword = retainInfo.getPW() + "       ";       // This makes 8 chars

            signonArray = ByteHelper.StringToBytes(mySignon, 6);
            signonArray = AsciiToEbcdic.asc2ebc(signonArray);
            
            passwordArray = ByteHelper.StringToBytes(myPassword, 8);
            for (int howmany = 0; howmany < 8; howmany++)
            {
                passwordArray[howmany] = AsciiToEbcdic.asc2ebc(passwordArray[howmany]);
                // After EBCDIC conversion each byte is shifted down by 0x3F and narrowed back to a
                // byte, so an EBCDIC space (0x40) becomes 0x01.
                byte temp = ByteHelper.ByteFromIntLow((ByteHelper.IntFromByte(passwordArray[howmany]) -  0x3F));			// subtract 63 from each byte
                passwordArray[howmany] = temp;
            }

         /*
         *  Call the SDI transaction manager class which will send the request
         */
        byte[] outBuf;
        // The IP-name setting chooses which makeTheCall overload sends the request.
        if (retainInfo.getUseIPName())
            outBuf =  makeTheCall(retainInfo.getNode(), PTFBrowseRequestArray, mySDIHeader, socketTimeout, retainInfo, false);
        else
            outBuf =  makeTheCall(retainInfo.getNode(), PTFBrowseRequestArray, mySDIHeader, socketTimeout, retainInfo);

            // In browse a non-zero return code throws here, before checkForError runs. The cancel
            // methods call checkForError first.
            int returnCode = retainInfo.getReturnCode();

            if (returnCode != 0)
            {
                returnErrorMessage = retainInfo.getReturnErrorMessage();
                fromBrowser = retainInfo.getReqFromBrowser(); 
                if (returnErrorMessage)
                {
                    PtfData[] ptfDataErrorMesssage = getErrorMessage(outBuf);
                    // An empty result from getErrorMessage still throws, just without a message
                    // from the host.
                    if ( ptfDataErrorMesssage.length > 0)
                    {
                          // A message that is blank after trimming falls through to the "Not
                          // Returned 1" exception.
                          String theErrorMsg = ptfDataErrorMesssage[0].errorMessage.trim();
                          if (theErrorMsg != null && theErrorMsg.length() != 0)
                          {
                            // Callers other than the browser get the return code in the text as
                            // well. Browser callers get only the message.
                            if (!fromBrowser)
                            {      
                                throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + theErrorMsg + ") from PtfMgr.browse SSBR", "browse 1", "Error Message Returned 2", retainInfo.getNodeName());
                            }
                            else
                            {
                                throw new RETAINSDIException(returnCode, "Message " + theErrorMsg + " from PtfMgr.browse SSBR", "browse 1", "Error Message Returned 1", retainInfo.getNodeName());
                            }
                          }
                          else 
                          {              
                            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.browse SSBR", "browse 1", "Error Message Not Returned 1", retainInfo.getNodeName());
                          }
                    }
                    else 
                    {              
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.browse SSBR", "browse 1", "Error Message Not Returned 2", retainInfo.getNodeName());
                    }
                }
                else
                {              
                    throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.browse SSBR", "browse 1", "Error Message Not Requested", retainInfo.getNodeName());
                }      
            }

            checkForError(outBuf);     /* Analyze return code, throw exception if needed */

           /*
            *  Parse results and populate retain_PTF_Return with retrieved data 
            */
            PtfData retain_PTF_Return = parseResults(outBuf);
            // This is reached only when the return code is 0 and checkForError did not throw.
            return retain_PTF_Return;
    }   

    /**
     * Executes the cancelPTF transaction
     * @param ptfData the PtfData object containing the data to support the cancel
     * @param desiredData the PtfFlags indicating whether comment lines are sent
     * @param retainInfo the RetainInfo indicating connection parameters
     * @throws RETAINSDIException 
     * @throws IllegalArgumentException 
     */

    public void cancelPTF(PtfData ptfData, PtfFlags desiredData, RetainInfo retainInfo)
	throws IllegalArgumentException, RETAINSDIException
    {
	 SdiHeader mySDIHeader = new SdiHeader();
	 int elementCount = 4;
         // Base size for four elements: signon 6, password 8, PTF number 7 and last alter time 6,
         // each with a 6-byte header, giving 307 bytes before any comment lines.
         int bufferSize = 256 + 6 * elementCount + 6 + 8 + 7 + 6; 
         if (desiredData.CommentsListFlag)
         {
            // The comments list must be non-null whenever CommentsListFlag is set, or reading its
            // length throws here.
            int commentCount = ptfData.getCommentsList().length;
	    // This runs commentCount + 1 times, because the first comment element carries
	    // CONST_COMMENTSLINE1 ahead of the caller's lines. Each pass adds a 6-byte header and 64
	    // data bytes, so 2 comments give 307 + 210 = 517 bytes and 7 elements.
	    for (int i = 0; i <= commentCount; i++)
            {
                bufferSize = bufferSize + 70;    // Allocate length & id element headers
                elementCount++;
            }
         }
     
         byte[] PTFCancelRequestArray = new byte[bufferSize];

         /* Create the header */
	
         int destinationIndex = 0;
         // The header records the final size and element count, so the comment sizing above has to
         // finish before it is built.
         System.arraycopy(mySDIHeader.getHeader(retainInfo, bufferSize, elementCount, "SSPC"), 0, PTFCancelRequestArray, destinationIndex, 256);
	
         /* Append the elements */
        	
        destinationIndex += 256;
        destinationIndex = addElement(PTFCancelRequestArray, destinationIndex, 1236, 6, retainInfo.getID());
        destinationIndex = addElement(PTFCancelRequestArray, destinationIndex, 1237, 8, retainInfo.getPW());
        destinationIndex = addElement(PTFCancelRequestArray, destinationIndex, 650, 7, ptfData.getPtfNum());
        destinationIndex = addElement(PTFCancelRequestArray, destinationIndex, 1273, 6, ptfData.getLastAlterTime());
        if (desiredData.CommentsListFlag)
        {
            destinationIndex = addElement(PTFCancelRequestArray, destinationIndex, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);        
            // The sizing above assumes each comment line takes its own 64-byte element.
            destinationIndex = addElement(PTFCancelRequestArray, destinationIndex, 414, 64, ptfData.getCommentsList());       
        }
        
        int socketTimeout = retainInfo.getSocketTimeout();
                  
        mySignon = retainInfo.getID();
        
            // Build the EBCDIC signon array and the encoded password array
            myPassword = retainInfo.getPW() + "       ";       // This makes 8 chars

            signonArray = ByteHelper.StringToBytes(mySignon, 6);
            signonArray = AsciiToEbcdic.asc2ebc(signonArray);
            
            passwordArray = ByteHelper.StringToBytes(myPassword, 8);
            for (int howmany = 0; howmany < 8; howmany++)
            {
                passwordArray[howmany] = AsciiToEbcdic.asc2ebc(passwordArray[howmany]);
                byte temp = ByteHelper.ByteFromIntLow((ByteHelper.IntFromByte(passwordArray[howmany]) -  0x3F));			// subtract 63 from each byte
                passwordArray[howmany] = temp;
            }


        /*
         *  Call the SDI transaction manager class which will send the request
         */
        byte[] outBuf;
        if (retainInfo.getUseIPName())
            outBuf =  makeTheCall(retainInfo.getNode(), PTFCancelRequestArray, mySDIHeader, socketTimeout, retainInfo, false);
        else
            outBuf =  makeTheCall(retainInfo.getNode(), PTFCancelRequestArray, mySDIHeader, socketTimeout, retainInfo);

         // Runs before the return-code check, so any exception it throws takes precedence over the
         // return-code messages below.
         checkForError(outBuf);

            int returnCode = retainInfo.getReturnCode();

         if (returnCode != 0)
         {
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser(); 
            if (returnErrorMessage)
            {
                PtfData[] ptfDataErrorMesssage = getErrorMessage(outBuf);
                if ( ptfDataErrorMesssage.length > 0)
                {
                   String theErrorMsg = ptfDataErrorMesssage[0].errorMessage.trim();
                   if (theErrorMsg != null && theErrorMsg.length() != 0)
                   {
                      
                     if ( !fromBrowser)
                     {      
                        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + theErrorMsg + ") from PtfMgr.cancelPTF SSBC", "cancelPTF 1", "Error Message Returned 2", retainInfo.getNodeName());
                     }
                     else
                     {
                         throw new RETAINSDIException(returnCode, "Message " + theErrorMsg + " from PtfMgr.cancelPTF SSBC", "cancelPTF 1", "Error Message Returned 1", retainInfo.getNodeName());
                     }
                   }
                   else 
                   {              
                      throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.cancelPTF SSBC", "cancelPTF 1", "Error Message Not Returned 1", retainInfo.getNodeName());
                   }
                }
                else 
                {              
                  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.cancelPTF SSBC", "cancelPTF 1", "Error Message Not Returned 2", retainInfo.getNodeName());
                }
            }
            else
            {              
              throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.cancelPTF SSBC", "cancelPTF 1", "Error Message Not Requested", retainInfo.getNodeName());      
            }      
         }
    }   

   /**
    * Executes the cancelTestPTF transaction
    * @param ptfData the PtfData object containing the data to support the cancel
    * @param desiredData the PtfFlags indicating whether comment lines are sent
    * @param retainInfo the RetainInfo indicating connection parameters
    * @throws RETAINSDIException 
    * @throws IllegalArgumentException 
    */

   public void cancelTestPTF(PtfData ptfData, PtfFlags desiredData, RetainInfo retainInfo)
	   throws IllegalArgumentException, RETAINSDIException
   {
	   SdiHeader mySDIHeader = new SdiHeader();
	   int elementCount = 4;
	   int bufferSize = 256 + 6 * elementCount + 6 + 8 + 7 + 6; 
	   if (desiredData.CommentsListFlag)
	   {
		   int commentCount = ptfData.getCommentsList().length;
		   // Same sizing as cancelPTF: one 70-byte element for the leading constant line plus one
		   // for each caller comment.
		   for (int i = 0; i <= commentCount; i++)
		   {
			   bufferSize = bufferSize + 70;    // Allocate length & id element headers
			   elementCount++;
		   }
	   }
     
	   byte[] PTFCancelTestRequestArray = new byte[bufferSize];

	   /* Create the header */
	
	   int destinationIndex = 0;
	   System.arraycopy(mySDIHeader.getHeader(retainInfo, bufferSize, elementCount, "SSPT"), 0, PTFCancelTestRequestArray, destinationIndex, 256);
	
	   /* Append the elements */
        	
	   destinationIndex += 256;
	   destinationIndex = addElement(PTFCancelTestRequestArray, destinationIndex, 1236, 6, retainInfo.getID());
	   destinationIndex = addElement(PTFCancelTestRequestArray, destinationIndex, 1237, 8, retainInfo.getPW());
	   destinationIndex = addElement(PTFCancelTestRequestArray, destinationIndex, 650, 7, ptfData.getPtfNum());
	   destinationIndex = addElement(PTFCancelTestRequestArray, destinationIndex, 1273, 6, ptfData.getLastAlterTime());
	   if (desiredData.CommentsListFlag)
	   {
		   destinationIndex = addElement(PTFCancelTestRequestArray, destinationIndex, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1);        
		   destinationIndex = addElement(PTFCancelTestRequestArray, destinationIndex, 414, 64, ptfData.getCommentsList());       
	   }
        
	   int socketTimeout = retainInfo.getSocketTimeout();
                  
	   mySignon = retainInfo.getID();
        
	   // Build the EBCDIC signon array and the encoded password array
	   myPassword = retainInfo.getPW() + "       ";       // This makes 8 chars

	   signonArray = ByteHelper.StringToBytes(mySignon, 6);
	   signonArray = AsciiToEbcdic.asc2ebc(signonArray);
            
	   passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	   for (int howmany = 0; howmany < 8; howmany++)
	   {
		   passwordArray[howmany] = AsciiToEbcdic.asc2ebc(passwordArray[howmany]);
		   byte temp = ByteHelper.ByteFromIntLow((ByteHelper.IntFromByte(passwordArray[howmany]) -  0x3F));			// subtract 63 from each byte
		   passwordArray[howmany] = temp;
	   }


	   /*
	    *  Call the SDI transaction manager class which will send the request
	    */
	   byte[] outBuf;
	   if (retainInfo.getUseIPName())
		   outBuf =  makeTheCall(retainInfo.getNode(), PTFCancelTestRequestArray, mySDIHeader, socketTimeout, retainInfo, false);
	   else
		   outBuf =  makeTheCall(retainInfo.getNode(), PTFCancelTestRequestArray, mySDIHeader, socketTimeout, retainInfo);

	   checkForError(outBuf);

	   int returnCode = retainInfo.getReturnCode();

	   if (returnCode != 0)
	   {
		   returnErrorMessage = retainInfo.getReturnErrorMessage();
		   fromBrowser = retainInfo.getReqFromBrowser(); 
		   if (returnErrorMessage)
		   {
			   PtfData[] ptfDataErrorMesssage = getErrorMessage(outBuf);
			   if ( ptfDataErrorMesssage.length > 0)
			   {
				   String theErrorMsg = ptfDataErrorMesssage[0].errorMessage.trim();
				   if (theErrorMsg != null && theErrorMsg.length() != 0)
				   {
                      
					   if ( !fromBrowser)
					   {      
						   throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + theErrorMsg + ") from PtfMgr.cancelTestPTF SSBT", "cancelTestPTF 1", "Error Message Returned 2", retainInfo.getNodeName());
					   }
					   else
					   {
						   throw new RETAINSDIException(returnCode, "Message " + theErrorMsg + " from PmrMgr.cancelTestPTF SSBT", "cancelTestPTF 1", "Error Message Returned 1", retainInfo.getNodeName());
					   }
				   }
				   else 
				   {              
					   throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.cancelTestPTF SSBT", "cancelTestPTF 1", "Error Message Not Returned 1", retainInfo.getNodeName());
				   }
			   }
			   else 
			   {              
				   throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.cancelTestPTF SSBT", "cancelTestPTF 1", "Error Message Not Returned 2", retainInfo.getNodeName());
			   }
		   }
		   else
		   {              
			   throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.cancelTestPTF SSBT", "cancelTestPTF 1", "Error Message Not Requested", retainInfo.getNodeName());      
		   }      
	   }
   }   


}
