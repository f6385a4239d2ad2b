package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.PtfId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import java.util.StringTokenizer;
import java.util.Vector;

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

  /*
   * Builds the PTF request packets for the SSAT, SSPD and SSPR transactions, sends them and turns a
   * non-zero return code into a RETAINSDIException.
   */
/**
  * transAT
  * <p>
  * Add APARs fixed, applicable releases and/or environment for a cover letter on a specified PTF.
  * <p>
  * @see        com.ibm.retain.sdi.dataflags.PtfData
  * @see        com.ibm.retain.sdi.dataflags.PtfFlags
  * @see        com.ibm.retain.sdi.RETAINSDIException
  * @param  data       - The PtfData object corresponding to the PTF Trasaction
  * @param  dataflags  - The PtfFlags object corresponding to the PTF number the applicable field is set to.
  * @param  info       - The RetainInfo object corresponding to the PTF number the applicable field is set to.
  * @exception  IllegalArgumentException
  *               Thrown if an applicable field within data is not set or
  *               contains invalid data.
  * @exception  com.ibm.retain.sdi.RETAINSDIException
  */
  public void transAT(PtfData data, PtfFlags dataflags, RetainInfo info)
                                  throws IllegalArgumentException, RETAINSDIException
  {
    if (dataflags.CoverLetterAparsListFlag == true && data.getCoverLetterAparsList() == null)
      throw new IllegalArgumentException("Invalid APARs fixed for PTF transAT");
    else if (dataflags.CoverLetterAparsListFlag == true)
    {
       Object tempViewInput = null;
       String[] tempViewLines = null;
       int startValue = 0;
       int endValue = 0;
       int len=0;
       int ptr = 0;
       boolean validData = true;
       tempViewLines = data.getCoverLetterAparsList();
       // The list must hold at least one line, because line 0 is read before any other check.
       if (tempViewLines[0].toUpperCase().length() > 48)
          throw new IllegalArgumentException("Invalid APARs fixed format for PTF transAT.  The first line cannot contain more than 48 characters.");
       for (int i = 0; i < tempViewLines.length; i++)
       {
         startValue = 0;
         String tempString = null;
         tempString = tempViewLines[i];  // Each line of the request
         len = tempString.length();
         // Each APAR is 7 characters plus a one-character separator, so a valid line has length
         // 8n+7 or 8n. For example, "AB12345 CD67890" has length 15, and 15 % 8 is 7.
         if (len%8 != 7 && len%8 != 0)
            validData = false;
         for (ptr = 0; ptr < len; ptr += 8, ptr++)
         {
           if (tempString.length()>(startValue+8))
              if (tempString.charAt(startValue + 7) != 32 && tempString.charAt(startValue + 7) != 0)
                   validData = false;
           startValue = startValue + 8;
         }
       }
       if (validData == false)
         throw new IllegalArgumentException("Invalid coverLetterAparsList for PTF transAT.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");
    }

    if (dataflags.CoverLetterApplicableReleaseFlag == true && data.getCoverLetterApplicableReleaseList() == null)
      throw new IllegalArgumentException("Invalid applicable release for PTF transAT");
    else if (dataflags.CoverLetterApplicableReleaseFlag == true)
    {
       String[] tempViewLines = null;
       int startValue = 0;
       int endValue = 0;
       int len=0;
       int ptr = 0;
       Object tempViewInput = null;
       tempViewLines = data.getCoverLetterApplicableReleaseList();
       if (tempViewLines[0].toUpperCase().length() > 40)
          throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList format for PTF transAT.  The first line cannot contain more than 40 characters.");
       for (int numLine = 0; numLine < tempViewLines.length; numLine++)
       {
          String tempString = null;
          tempString = tempViewLines[numLine];  // Each line of the request
          len = tempString.length();
          // Each release takes 6 characters: the "AR" prefix and 3 more characters, then a
          // separator. For example, "AR123 AR456" has length 11, giving splitEntites 1 and
          // fullEntities 5, and its prefixes are checked at offsets 0 and 6.
          int splitEntites = len/6;
          int fullEntities = len%6;
          ptr = 0;
          // The loop runs splitEntites+1 times, so the prefix check also covers the trailing entry
          // that has no separator after it.
          for (int i = 0; i<= splitEntites; i++)  // Quantity of entites within each line of the request
          {
            String obj = tempString.substring(ptr, ptr+2);
            if (!obj.equals("AR"))
               throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF transAT.  Each release must start with the prefix 'AR'.");
            ptr = ptr + 6;
           }
           // The remainder must be 5, for a last entry without a separator, or 0.
           if (fullEntities != 5 && fullEntities != 0)
             throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF transAT.  Must be multiples of 5 characters each followed by a space except for the last entry in each line.");
           ptr = 0;
           for (int i = 0; i < splitEntites; i++)
           {
             // The separator at offset 5 of every full 6-character group must be a blank (32) or
             // NUL (0).
             if (tempString.charAt(ptr+5) != 32 && tempString.charAt(ptr+5) != 0)
               throw new IllegalArgumentException("Invalid PTFs applicable release format for PTF transAT");
             ptr = ptr + 6;
           }
       }
    }

    // The environment list is only checked for null; its lines are not checked for format here.
    if (dataflags.CoverLetterEnvListFlag == true && data.coverLetterEnvironmentList == null)
      throw new IllegalArgumentException("Invalid PTFs coverletter environment for PTF transAT");

    SdiHeader head = new SdiHeader();

    int listElements = 4;   // Counts # of elements in the request packet

    // Header, element headers, signon, password, PTF number and last alter time
    int packetMinLen = 256 + 6 * listElements + 6 + 8 + 7 + 6;

     if (dataflags.CoverLetterAparsListFlag == true)       // Quantity of APARs lines
     {
       for(int count=0; count<data.getCoverLetterAparsList().length; count++)
       {
         // Each list line is a 6-byte element header plus a 64-byte line, so it adds 70 bytes and
         // one element. packetMinLen and listElements must match exactly what is appended below,
         // because outbuf is allocated and the header is built from them before any element is
         // written.
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
     }
     if (dataflags.CoverLetterApplicableReleaseFlag == true)    // Quantity of Applicable Release lines
     {
       for(int count=0; count<data.getCoverLetterApplicableReleaseList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
     }
     if (dataflags.CoverLetterEnvListFlag == true)    // Quantity of environment lines plus the first line
     {
       // The <= bound counts one element more than the list holds, to cover the title line written
       // before the list.
       for(int count=0; count<=data.getCoverLetterEnvList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
     }

    byte[] outbuf = new byte[packetMinLen];

    byte[] data1 = head.getHeader(info, packetMinLen, listElements, "SSAT");

    int offset=0;

    // The first 256 bytes are the header built for this exact length and element count. The
    // elements follow in a fixed order: signon, password, PTF number, last alter time.
    java.lang.System.arraycopy(data1, 0, outbuf, offset, 256 );

    offset = offset + 256;

    offset = addElement(outbuf, offset, 1236, 6, info.getID());             // Signon

    offset = addElement(outbuf, offset, 1237, 8, info.getPW());             // Password

    offset = addElement(outbuf, offset, 650, 7, data.getPtfNum());          // PTF number

     offset = addElement(outbuf, offset, 1273, 6, data.getLastAlterTime()); // Last alter time

     initdest = offset;
     int templen = 0;

    // Applicable releases are appended before APARs fixed, although they are validated in the
    // opposite order. The byte layout follows this order of addElement calls.
    if (dataflags.CoverLetterApplicableReleaseFlag == true)
    {
      String tempString = null;
      for( int index=0; index<data.coverLetterApplicableReleaseList.length; index++)
      {
        tempString = data.coverLetterApplicableReleaseList[index];
        templen = tempString.length();
        byte[] buffer = new byte[templen];
        byte buffer1[] = new byte[64];
        byte buffer2[] = new byte[64];
        byte[] tempArray = ByteHelper.StringToBytes(data.coverLetterApplicableReleaseList[index], templen);
        byte[] tempBuff = AsciiToEbcdic.asc2ebc(tempArray);

        // tempBuff has the same length as the string, so it is indexed only below that length.
        for (int counter=0; counter < 64; counter++)
           {
             int temp2 = counter + 1;
             // Positions 5, 11, 17 and so on, where (counter+1) is a multiple of 6, are the
             // separators between releases; they are set to 0 whatever the input held there, and
             // the tail past the text is also 0-filled.
             int temp1 = temp2 % 6;
             if (counter>2 && temp1 == 0)
             buffer2[counter] = 0;
             else if (counter<data.coverLetterApplicableReleaseList[index].length())
             buffer2[counter] = tempBuff[counter];
             else
             buffer2[counter] = 0;
           }

        if( index==0 )
        {
          // The first line starts with the applicable release title
          for (int count=0; count < 64; count++)
          {
             // The title takes bytes 0 to 23, so only buffer2[0..39] fits after it; this is why
             // the first release line is limited to 40 characters.
             if (count<24)
                buffer1[count] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[count];
             else
                buffer1[count] = buffer2[count-24];
          }
          offset = addElement(outbuf, offset, 1479, 64, buffer1);
        }
        else
        {
          offset = addElement(outbuf, offset, 1479, 64, buffer2);
        }
      }
    }

    if (dataflags.CoverLetterAparsListFlag == true)
    {
       String tempString = null;
       for( int index=0; index<data.coverLetterAparsList.length; index++)
       {
         tempString = data.coverLetterAparsList[index];
         templen = tempString.length();
         byte[] tempByteArray = new byte[templen];
         byte buffer1[] = new byte[64];
         byte buffer2[] = new byte[64];
         byte[] tempArray = ByteHelper.StringToBytes(data.coverLetterAparsList[index], templen);
         byte[] tempBuff = AsciiToEbcdic.asc2ebc(tempArray);

         for (int counter=0; counter<64; counter++)
         {
           int temp2 = counter + 1;
           // Only counter 63 satisfies this test, so the last byte of every APARs line is always
           // forced to 64, the EBCDIC blank, and every position past the end of the text is padded
           // with the same blank.
           int temp1 = temp2 % 64;
           if (counter>6 && temp1 == 0)
             buffer2[counter] = 64;
           else if (counter<data.coverLetterAparsList[index].length())
             buffer2[counter] = tempBuff[counter];
           else
             buffer2[counter] = 64;
         }

         if( index==0 )
          {
            // The first line starts with the APARs fixed title
            for (int count=0; count < 64; count++)
            {
              // The title takes bytes 0 to 15, so only buffer2[0..47] fits after it; this is why
              // the first APARs line is limited to 48 characters.
              if (count<16)
                buffer1[count] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[count];
              else
                buffer1[count] = buffer2[count-16];
            }

            offset = addElement(outbuf, offset, 1481, 64, buffer1);
          }
        else
          {
          offset = addElement(outbuf, offset, 1481, 64, buffer2);
          }
        }
     }

     if (dataflags.CoverLetterEnvListFlag == true)
     {
        // This overwrites the caller's data object with the environment title line before it is
        // sent.
        data.setCoverLetterEnvLine1( SDI_CONSTANTS.CONST_ENVIRONMENTLINE1 );
        offset = addElement( outbuf, offset, 1480, 64, data.getCoverLetterEnvLine1() );

        offset = addElement( outbuf, offset, 1480, 64, data.getCoverLetterEnvList() );
     }

 int socketTimeout = info.getSocketTimeout();

 byte[] outbuf1;

  mySignon       = info.getID();
  // The seven blanks make sure a password shorter than 8 characters still supplies 8 characters to
  // the 8-byte conversion below.
  myPassword     = info.getPW()+"       ";   // Push to max length 8 chars
  signonArray    = ByteHelper.StringToBytes( mySignon, 6 );  // Signon/Password to EBCDIC
  signonArray    = AsciiToEbcdic.asc2ebc( signonArray );
  passwordArray  = ByteHelper.StringToBytes( myPassword, 8 );
  for ( int i=0; i<8; i++ )
  {
    passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );   // Convert to EBCDIC
    // The byte is adjusted after the EBCDIC conversion, so these two steps must stay in this
    // order.
    passwordArray[i] = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte( passwordArray[i])-63 );
  }

  // The two calls differ only in the extra false argument, which is passed when getUseIPName() is
  // set.
  if (info.getUseIPName() )
    {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info, false);
     }
     else
     {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info);
     }

    checkForError(outbuf1);

    // The return code is read from info after checkForError has handled the reply. Any non-zero
    // value always ends in a RETAINSDIException; the variants below differ only in message text
    // and detail.
    int tempReturnCode = info.getReturnCode();

    if(tempReturnCode!=0)
    {
      String returnMessage;
      String returnDetail;
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage == true)
      {
         // The reply is parsed for error text only when the caller asked for it. An empty array or
         // a blank first message still throws, with a "Not Returned" detail.
         PtfData[]  err = getErrorMessage(outbuf1);
         if (err.length > 0)
         {
            if (err[0].errorMessage.trim().length () == 0)
            {
               throw new RETAINSDIException(     tempReturnCode,
                                                 "Return Code ("+tempReturnCode+") from PtfMgr.transAT SSAT",
                                                 "transAT 1",
                                                 "Error Message Not Returned 1",
                                                 info.getNodeName());
            }
            else
            {
               // Browser requests get the server message without the numeric return code. Other
               // callers get both.
               if (fromBrowser)
               {
                  returnMessage = "Message "+ err[0].errorMessage.trim() + " from PtfMgr.transAT SSAT";
                  returnDetail = "Error Message Returned 1";
               }
               else
               {
                  returnMessage = "Return Code ("+tempReturnCode+") - Error message - ("+err[0].errorMessage.trim() + ") from PtfMgr.transAT SSAT";
                  returnDetail = "Error Message Returned 2";
               }

               throw new RETAINSDIException(     tempReturnCode,
                                                 returnMessage,
                                                 "transAT 1",
                                                 returnDetail,
                                                 info.getNodeName());
            }
         }
       else
       {
        throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.transAT SSAT",
                                          "transAT 1",
                                          "Error Message Not Returned 2",
                                          info.getNodeName());
       }
     }
     else
     {
         throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.transAT SSAT",
                                          "transAT 1",
                                          "Error Message Not Requested",
                                          info.getNodeName());
     }
    }
  }

/**
  * closeDup
  * <p>
  * Close a specified Duplicate PTF.
  * <p>
  * @see        com.ibm.retain.sdi.dataflags.PtfData
  * @see        com.ibm.retain.sdi.dataflags.PtfFlags
  * @see        com.ibm.retain.sdi.RETAINSDIException
  * @param  data       - The PtfData object corresponding to the PTF Trasaction
  * @param  dataflags  - The PtfFlags object corresponding to the PTF number the applicable field is set to.
  * @param  info       - The RetainInfo object corresponding to the PTF number the applicable field is set to.
  * @exception  IllegalArgumentException
  *               Thrown if an applicable field within data is not set or
  *               contains invalid data.
  * @exception  com.ibm.retain.sdi.RETAINSDIException
  */
  public void closeDup(PtfData data, PtfFlags dataflags, RetainInfo info)
                                  throws IllegalArgumentException, RETAINSDIException
  {
    SdiHeader head = new SdiHeader();

    int listElements = 5;   // Counts # of elements in the request packet

    // Header, element headers, signon, password, PTF number, original PTF and last alter time
    int packetMinLen = 256 + 6 * listElements + 6 + 8 + 7 + 7 + 6;


    if (dataflags.CommentsListFlag == true)
    {
       // The <= bound adds one element more than the comment count, for the comments title line
       // written before the list.
       for(int count=0; count<=data.getCommentsList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
    }

    byte[] outbuf = new byte[packetMinLen];

    byte[] data1 = head.getHeader(info, packetMinLen, listElements, "SSPD");

    int offset=0;

    java.lang.System.arraycopy(data1, 0, outbuf, offset, 256 );

    offset = offset + 256;

    offset = addElement(outbuf, offset, 1236, 6, info.getID());             // Signon

    offset = addElement(outbuf, offset, 1237, 8, info.getPW());             // Password

    offset = addElement(outbuf, offset, 650, 7, data.getPtfNum());          // PTF number

    // The original PTF is written between the PTF number and the last alter time. It is counted in
    // the 5 fixed elements above.
    offset = addElement(outbuf, offset, 1702, 7, data.getOriginalIfDup());  // Original PTF

    offset = addElement(outbuf, offset, 1273, 6, data.getLastAlterTime());  // Last alter time

    if (dataflags.CommentsListFlag == true)
    {
        offset = addElement( outbuf, offset, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1 );

        offset = addElement( outbuf, offset, 414, 64, data.getCommentsList() );
    }

 int socketTimeout = info.getSocketTimeout();

 byte[] outbuf1;

  mySignon       = info.getID();
  myPassword     = info.getPW()+"       ";   // Push to max length 8 chars
  signonArray    = ByteHelper.StringToBytes( mySignon, 6 );  // Signon/Password to EBCDIC
  signonArray    = AsciiToEbcdic.asc2ebc( signonArray );
  passwordArray  = ByteHelper.StringToBytes( myPassword, 8 );
  for (int i=0; i<8; i++)
  {
    passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );   // Convert to EBCDIC
    passwordArray[i] = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte( passwordArray[i])-63 );
  }

  if ( info.getUseIPName() )
    {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info, false);
     }
     else
     {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info);
     }

    checkForError(outbuf1);

    int tempReturnCode = info.getReturnCode();

    if(tempReturnCode != 0)
    {
      String returnMessage;
      String returnDetail;
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage == true)
      {
         PtfData[]  err = getErrorMessage(outbuf1);
         if (err.length > 0)
         {
            if (err[0].errorMessage.trim().length () == 0)
            {
               throw new RETAINSDIException(     tempReturnCode,
                                                 "Return Code ("+tempReturnCode+") from PtfMgr.closeDup SSPD",
                                                 "closeDup 1",
                                                 "Error Message Not Returned 1",
                                                 info.getNodeName());
            }
            else
            {
               if (fromBrowser)
               {
                  returnMessage = "Message "+ err[0].errorMessage.trim() + " from PtfMgr.closeDup SSPD";
                  returnDetail = "Error Message Returned 1";
               }
               else
               {
                  returnMessage = "Return Code ("+tempReturnCode+") - Error message - ("+err[0].errorMessage.trim() + ") from PtfMgr.closeDup SSPD";
                  returnDetail = "Error Message Returned 2";
               }

               throw new RETAINSDIException(     tempReturnCode,
                                                 returnMessage,
                                                 "closeDup 1",
                                                 returnDetail,
                                                 info.getNodeName());
            }
         }
       else
       {
        throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeDup SSPD",
                                          "closeDup 1",
                                          "Error Message Not Returned 2",
                                          info.getNodeName());
       }
     }
     else
     {
         throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeDup SSPD",
                                          "closeDup 1",
                                          "Error Message Not Requested",
                                          info.getNodeName());
     }
    }
  }

/**
  * closeReject
  * <p>
  * Close a specified Reject PTF.
  * <p>
  * @see        com.ibm.retain.sdi.dataflags.PtfData
  * @see        com.ibm.retain.sdi.dataflags.PtfFlags
  * @see        com.ibm.retain.sdi.RETAINSDIException
  * @param  data       - The PtfData object corresponding to the PTF Trasaction
  * @param  dataflags  - The PtfFlags object corresponding to the PTF number the applicable field is set to.
  * @param  info       - The RetainInfo object corresponding to the PTF number the applicable field is set to.
  * @exception  IllegalArgumentException
  *               Thrown if an applicable field within data is not set or contains
  *               invalid data.
  * @exception  com.ibm.retain.sdi.RETAINSDIException
  */
  public void closeReject(PtfData data, PtfFlags dataflags, RetainInfo info)
                                  throws IllegalArgumentException, RETAINSDIException
  {
    SdiHeader head = new SdiHeader();

    int listElements = 4;   // Counts # of elements in the request packet

    // Header, element headers, signon, password, PTF number and last alter time
    int packetMinLen = 256 + 6 * listElements + 6 + 8 + 7 + 6;

    if (dataflags.CommentsListFlag == true)
    {
       // As in closeDup, one extra 70-byte element is reserved for the comments title line.
       for(int count=0; count<=data.getCommentsList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
    }

    byte[] outbuf = new byte[packetMinLen];

    byte[] data1 = head.getHeader(info, packetMinLen, listElements, "SSPR");

    int offset=0;

    java.lang.System.arraycopy(data1, 0, outbuf, offset, 256 );

    offset = offset + 256;

    offset = addElement(outbuf, offset, 1236, 6, info.getID());             // Signon

    offset = addElement(outbuf, offset, 1237, 8, info.getPW());             // Password

    offset = addElement(outbuf, offset, 650, 7, data.getPtfNum());          // PTF number

    offset = addElement(outbuf, offset, 1273, 6, data.getLastAlterTime());  // Last alter time

    if (dataflags.CommentsListFlag == true)
    {
        offset = addElement( outbuf, offset, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1 );

        offset = addElement( outbuf, offset, 414, 64, data.getCommentsList() );
    }

 int socketTimeout = info.getSocketTimeout();

 byte[] outbuf1;

  mySignon       = info.getID();
  myPassword     = info.getPW()+"       ";   // Push to max length 8 chars
  signonArray    = ByteHelper.StringToBytes( mySignon, 6 );  // Signon/Password to EBCDIC
  signonArray    = AsciiToEbcdic.asc2ebc( signonArray );
  passwordArray  = ByteHelper.StringToBytes( myPassword, 8 );
  for (int i=0; i<8; i++)
  {
    passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );   // Convert to EBCDIC
    passwordArray[i] = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte( passwordArray[i])-63 );
  }

  if (info.getUseIPName() )
    {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info, false);
     }
     else
     {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info);
     }

    checkForError(outbuf1);

    int tempReturnCode = info.getReturnCode();

    if(tempReturnCode!=0)
    {
      String returnMessage;
      String returnDetail;
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage == true)
      {
         PtfData[]  err = getErrorMessage(outbuf1);
         if (err.length > 0)
         {
            if (err[0].errorMessage.trim().length () == 0)
            {
               throw new RETAINSDIException(     tempReturnCode,
                                                 "Return Code ("+tempReturnCode+") from PtfMgr.closeReject SSPR",
                                                 "closeReject 1",
                                                 "Error Message Not Returned 1",
                                                 info.getNodeName());
            }
            else
            {
               if (fromBrowser)
               {
                  returnMessage = "Message "+ err[0].errorMessage.trim() + " from PtfMgr.closeReject SSPR";
                  returnDetail = "Error Message Returned 1";
               }
               else
               {
                  returnMessage = "Return Code ("+tempReturnCode+") - Error message - ("+err[0].errorMessage.trim() + ") from PtfMgr.closeReject SSPR";
                  returnDetail = "Error Message Returned 2";
               }

               throw new RETAINSDIException(     tempReturnCode,
                                                 returnMessage,
                                                 "closeReject 1",
                                                 returnDetail,
                                                 info.getNodeName());
            }
         }
       else
       {
        throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeReject SSPR",
                                          "closeReject 1",
                                          "Error Message Not Returned 2",
                                          info.getNodeName());
       }
     }
     else
     {
         throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeReject SSPR",
                                          "closeReject 1",
                                          "Error Message Not Requested",
                                          info.getNodeName());
     }
    }
  }

    /*
     * Builds and sends the PTF close transactions SSPG and SSPN. Each call overwrites the signon,
     * password and error-handling fields, so an instance serves one call at a time.
     */
    /**
     * This method passes PTF answer information to RETAIN to update the specified
     * PTF (transaction SSPG).
     *
     * @param txData com.ibm.retain.sdi.dataflags.PtfData
     * @param ptfFlags com.ibm.retain.sdi.dataflags.PtfFlags
     * @param retainInfo com.ibm.retain.sdi.dataflags.RetainInfo
     */
    public void closeAnswer(PtfData txData, PtfFlags ptfFlags,
            RetainInfo retainInfo) throws java.lang.IllegalArgumentException,
            com.ibm.retain.sdi.RETAINSDIException {

        // The APARs list is required even when its flag is off.
        if (txData.getCoverLetterAparsList() == null) {
            throw new java.lang.IllegalArgumentException("Invalid APARs " +
            "fixed for PTF closeAnswer");
        }

        if (ptfFlags.CoverLetterAparsListFlag) {
            if (txData.getCoverLetterAparsList() == null) {
                throw new java.lang.IllegalArgumentException("Invalid APARs " +
                "fixed for PTF closeAnswer");
            }
        }

        int i = 0;
        int j = 0;
        int offset = 0;
        int x = 0;
        int y = 0;
        boolean badEntry = false;
        String tempLine = null;

        //
        // Make sure the lines for coverLetterAparsList are proper.
        //
        if (ptfFlags.CoverLetterAparsListFlag) {

            String lineString[] = txData.getCoverLetterAparsList();

            //
            // The first line should not exceed 48 characters.
            //
            if (lineString[0].toUpperCase().length() > 48) {

                throw new java.lang.IllegalArgumentException("Invalid " +
                "APARs fixed format for PTF closeAnswer.  The first line " +
                "cannot contain more than 48 characters.");
            }

            for (i = 0; i < lineString.length; i++) {
                tempLine = lineString[i];
                offset = 0;
                // each entry must be 7 chars followed by a space
                // last entry in a line should not have a space after it.
                x = tempLine.length() % 8;
                // The length modulo 8 must be 7 (no trailing separator) or 0 (trailing separator).
                // "AB12345 CD67890" has length 15, and 15 % 8 = 7.
                if ((x != 7) && (x != 0)) {
                    badEntry = true;
                }
                for (j = 0; j < (tempLine.length()); j+=8, j++) {
                    if (tempLine.length() > (offset + 8)) {
                        // A separator may be a space or a NUL character.
                        if ((tempLine.charAt(offset + 7) != ' ')
                          && (tempLine.charAt(offset + 7) != (byte) 0)) {

                            badEntry = true;
                        }
                    }
                    offset+=8;
                }
                // badEntry is not reset per line, but it can only be true just before the throw,
                // so no line inherits another line's result.
                if (badEntry) {
                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "coverLetterAparsList for PTF transAT.  Must be multiples " +
                    "of 7 characters each followed by a space except for the " +
                    "last entry in each line.");
                }
            } // for (i=0; i<lineString.length; i++) {

            //
            // If this is null, an Exception is thrown.
            //
            if (txData.getCoverLetterApplicableReleaseList() == null) {
                throw new java.lang.IllegalArgumentException("Invalid " +
                "applicable release for PTF closeAnswer");
            }

        } // if (ptfFlags.CoverLetterAparsListFlag) {

        String relString[] = txData.getCoverLetterApplicableReleaseList();

        //
        // The first line should not exceed 40 characters.
        //
        tempLine = relString[0].toUpperCase();
        if (tempLine.length() > 40) {

            throw new java.lang.IllegalArgumentException("Invalid " +
            "coverLetterApplicableReleaseList format for PTF closeAnswer.  " +
            "The first line cannot contain more than 40 characters.");
        }

        for (i = 0; i < relString.length; i++) {
            tempLine = relString[i];
            offset = 0;

            // This loop ensures that all entries are prefixed with "AR".
            x = offset + 2;
            // Entries sit in 6-column slots. For "AR123 AR456" (length 11), a = 1 and b = 5: the
            // prefix is checked at offsets 0 and 6, and the separator at offset 5.
            int a = (tempLine.length() / 6);
            int b = tempLine.length() % 6;
            for (y = 0; y <= a; y++) {
                if (!(tempLine.substring(offset, x).equals("AR"))) {
                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "coverLetterApplicableReleaseList for PTF transAT.  " +
                    "Each release must start with the prefix 'AR'.");
                }
                offset+=6;
                x=offset+2;
            }
            // check for correct number of spaces
            if ((b != 5) && (b != 0)) {
                throw new java.lang.IllegalArgumentException("Invalid " +
                "coverLetterApplicableReleaseList for PTF transAT.  Must be " +
                "multiples of 5 characters each followed by a space except " +
                "for the last entry in each line.");
            }
            offset = 0;
            // check that each complete entry is followed by a space.
            for (y = 0; y < a; y++) {
                // A separator may be a space or a NUL character.
                if ((tempLine.charAt(offset + 5) != ' ') &&
                  (tempLine.charAt(offset + 5) != (byte) 0)){

                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "PTFs applicable release format for PTF transAT");
                }
                offset+=6;
            }
        } // for (i=0; i<relString.length; i++) {

        // If Modules/Macros is null, throw an Exception.
        if (txData.getModulesMacrosList() == null) {
            throw new java.lang.IllegalArgumentException("Invalid PTFs " +
            "modules/macros list for PTF transAT");
        }

        String moduleString[] = txData.getModulesMacrosList();

        // The module length must not be greater than eight characters.
        if (moduleString[0].equals("NONE")) {
            // do nothing
        } else {
            // When the first line is exactly "NONE" (case-sensitive), no line gets the token
            // length check.
            for (i = 0; i < moduleString.length; i++) {
                tempLine = moduleString[i];
                for (StringTokenizer tok =
                    new StringTokenizer(tempLine); tok.hasMoreTokens();) {
                    // Tokens are split on StringTokenizer's default whitespace, and each may hold
                    // at most 8 characters.
                    if(tok.nextToken().length() > 8) {
                        throw new java.lang.IllegalArgumentException("Invalid"
                        + " modulesMacros for PTF closeAnswer.");
                    }
                }
            }
        }

        // each entry must be 8 chars followed by a space
        moduleString = txData.getModulesMacrosList();
        badEntry = false;

        for (i = 0; i < moduleString.length; i++) {
            tempLine = moduleString[i].toUpperCase();
            offset = 0;
            // This tests the first line for every line, so a first line of "NONE" exempts the
            // whole list.
            if (moduleString[0].equals("NONE")) {
                // do nothing
            } else {
                for (j = 0; j < (tempLine.length()); j+=9, j++) {
                    if (tempLine.length() > (offset + 9)) {
                        // Slots here are 9 columns wide: up to 8 characters, then a space or NUL
                        // at offset 8.
                        if ((tempLine.charAt(offset + 8) != ' ') &&
                          (tempLine.charAt(offset + 8) != (byte) 0)) {

                            badEntry = true;
                        }
                    }
                    offset+=9;
                }
            }
        } // for (i=0; i<moduleString.length; i++) {

        if (badEntry) {
            throw new java.lang.IllegalArgumentException("Invalid " +
            "modulesMacros for PTF closeAnswer.  Must be 'NONE' or multiples " +
            "of 8 characters each followed by a space except for the last " +
            "entry in each line.");
        }

        //
        // Validate the preReqs/coReqs information.
        //
        if ((ptfFlags.CoverLetterCoReqListFlag)
          && (txData.coverLetterCoReqList == null)) {

            // Only the flag makes the co-req list required. Without the flag it is neither checked
            // nor sent.
            throw new java.lang.IllegalArgumentException("Invalid " +
            "PTFs PreReq/CoReq for PTF closeAnswer");
        }

        //
        // Make sure the lines are proper
        //
        if (ptfFlags.CoverLetterCoReqListFlag) {
            offset = 0;

            String corqString[] = txData.getCoverLetterCoReqList();

            badEntry = false;

            for (i = 0; i < corqString.length; i++) {
                // each entry must be 7 chars followed by a space
                // last entry in a line should not have a space after it.
                tempLine = corqString[i];
                offset = 0;
                x = tempLine.length() % 8;
                if ((x != 7) && (x != 0)) {
                    badEntry = true;
                }
                for (j = 0; j < (tempLine.length()); j+=8, j++) {
                    if (tempLine.length() > (offset + 8)) {
                        if ((tempLine.charAt(offset + 7) != ' ')
                          && (tempLine.charAt(offset + 7) != (byte) 0)) {

                            badEntry = true;
                        }
                    }
                    offset+=8;
                }
                if (badEntry) {
                    throw new java.lang.IllegalArgumentException("Invalid " +
                    "coverLetterCoReqList for PTF closeAnswer.  Must be " +
                    "multiples of 7 characters each followed by a space " +
                    "except for the last entry in each line.");
                }
            }  // for (i=0; i<corqString.length; i++) {
        } // if (CoverLetterCoReqListFlag) {

        SdiHeader h = new SdiHeader();

        // nlr is the number of lines; the six fixed lines are signon,
        // password, ptf number, fix release, volume id and alter time.
        int nlr = 6;
        // 256 header bytes, 6 overhead bytes per line, then the fixed fields
        int Msg_Size = 256 + 6 * nlr + 6 + 8 + 7 + 3 + 4 + 6;

        // each list line carries 6 overhead bytes and 64 bytes of text
        // add lines for environment
        for (i = 0; i <= txData.getCoverLetterEnvList().length; i++) {
            // The <= bound counts one line more than the list has, for the title line written
            // before the list.
            Msg_Size += 70;
            nlr++;
        }
        // add lines for apars
        for (i = 0; ptfFlags.CoverLetterAparsListFlag && i < txData.getCoverLetterAparsList().length; i++) {
            // The bound is < here, not <=: APAR lines get no separate title line, because the
            // title is written into the first line.
            Msg_Size += 70;
            nlr++;
        }
        // add line count for applicable release
        for (i = 0; i < txData.getCoverLetterApplicableReleaseList().length;
          i++) {

            // Also < rather than <=: the release title shares the first release line.
            Msg_Size += 70;
            nlr++;
        }
        // add line count to modules/macros
        for (i = 0; i <= txData.getModulesMacrosList().length; i++) {
            Msg_Size += 70;
            nlr++;
        }
        // add comments
        if (ptfFlags.CommentsListFlag) {
            for (i = 0; i <= txData.getCommentsList().length; i++) {
                Msg_Size += 70;
                nlr++;
            }
        }
        // add lines for supercedes
        if (ptfFlags.CoverLetterSuperListFlag) {
            for (i = 0; i <= txData.getCoverLetterSuperList().length; i++) {
                Msg_Size += 70;
                nlr++;
            }
        }
        // add lines for prerequs or coreqs
        if (ptfFlags.CoverLetterCoReqListFlag) {
            for (i = 0; i <= txData.getCoverLetterCoReqList().length; i++) {
                Msg_Size += 70;
                nlr++;
            }
        }
        if (ptfFlags.CloseDateFlag) {
            // The close date line takes 6 overhead bytes plus an 8-byte date, matching the write
            // at the end.
            Msg_Size += 14;
            nlr++;
        }

        // Example with 2 environment lines, 1 APAR line, 1 release line, 1 module line and no
        // optional lists: nlr = 6 + 3 + 1 + 1 + 2 = 13, and Msg_Size = 326 + 7 * 70 = 816. Every
        // element written below must fit in this size.
        byte[] message = new byte[Msg_Size];

        int ptr = 0;
        // The header is built from Msg_Size and nlr, so both must be final before this call.
        System.arraycopy(h.getHeader(retainInfo, Msg_Size, nlr, "SSPG"), 0,
            message, ptr, 256);

        // add signon and password
        ptr = addElement(message, ptr + 256, 1236, 6, retainInfo.getID());
        ptr = addElement(message, ptr, 1237, 8, retainInfo.getPW());

        // add the ptf number
        ptr = addElement(message, ptr, 650, 7, txData.getPtfNum());

        // add modules/macros, we always have this
        ptr = addElement(message, ptr, 1472, 64,
            SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
        ptr = addElement(message, ptr, 1472, 64,
            txData.getModulesMacrosList());

        // add ptf_applicable_release: we always need this
        for (int k = 0; k < txData.coverLetterApplicableReleaseList.length;
          k++) {

            byte propertystring[] = new byte[txData
              .coverLetterApplicableReleaseList[k].length()];
            byte tempstring[] = new byte[64];
            byte tempstring2[] = new byte[64];

            // Only the first 64 bytes of this EBCDIC copy are ever used.
            byte contents[] = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(
              txData.coverLetterApplicableReleaseList[k], txData
              .coverLetterApplicableReleaseList[k].length()));
            for (i = 0; i < 64; i++) {
                // every sixth byte separates two entries
                y = (i + 1) % 6;
                if (i > 2) {
                    if (y == 0) {
                        // Separator columns (5, 11, 17, ...) are forced to 0 whatever the input
                        // holds, and columns past the end of the line are padded with 0. For
                        // "AR123 AR456", bytes 0-4 and 6-10 are copied and byte 5 becomes 0.
                        tempstring2[i] = 0;
                    } else {
                        if (i < txData.coverLetterApplicableReleaseList[k]
                          .length()) {
                            tempstring2[i] = contents[i];
                        } else {
                            tempstring2[i] = 0;
                        }
                    }
                } else {
                    if (i < txData.coverLetterApplicableReleaseList[k].length()) {
                        tempstring2[i] = contents[i];
                    } else {
                        tempstring2[i] = 0;
                    }
                }
            }
            // The first line gets the 24-byte title before its data, leaving 40 bytes for entries.
            // This is why the first release line is limited to 40 characters.
            if (k == 0) {
                // add header info
                for (i = 0; i < 64; i++) {

                    if (i < 24) {
                        tempstring[i] = SDI_CONSTANTS
                            .CONST_PTFAPPLICABLERELEASELINE1[i];
                    } else {
                        tempstring[i] = tempstring2[i - 24];
                    }
                }
                ptr = addElement(message, ptr, 1479, 64, tempstring);
            } else {
                ptr = addElement(message, ptr, 1479, 64, tempstring2);

            }
        }
        // add environment, we always have this
        txData.setCoverLetterEnvLine1(SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
        ptr = addElement(message, ptr, 1480, 64,
            SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
        ptr = addElement(message, ptr, 1480, 64,
            txData.getCoverLetterEnvList());

        // add fixed apar
        if (ptfFlags.CoverLetterAparsListFlag) {
            for (int k = 0; k < txData.coverLetterAparsList.length; k++) {

                byte propertystring[] = new byte[txData
                    .coverLetterAparsList[k].length()];
                byte tempstring[] = new byte[64];
                byte tempstring2[] = new byte[64];

                byte contents[] = AsciiToEbcdic.asc2ebc(ByteHelper
                    .StringToBytes(txData.coverLetterAparsList[k], txData
                    .coverLetterAparsList[k].length()));

                // unused positions are filled with 64, the EBCDIC space
                for (i = 0; i < 64; i++) {
                    // y is 0 only at i = 63, so the last byte of every APAR line is always 64.
                    // Text beyond 63 characters is dropped.
                    y = (i + 1) % 64;
                    if (i > 6) {
                        if (y == 0) {
                            tempstring2[i] = 64;
                        } else {
                            if (i < txData.coverLetterAparsList[k].length()) {
                                tempstring2[i] = contents[i];
                            } else {
                                tempstring2[i] = 64;
                            }
                        }
                    } else {
                        if (i < txData.coverLetterAparsList[k].length()) {
                            tempstring2[i] = contents[i];
                        } else {
                            tempstring2[i] = 64;
                        }
                    }
                }
                // The first line gets the 16-byte title before its data, leaving 48 bytes for
                // entries. This is why the first APAR line is limited to 48 characters.
                if (k == 0) {
                    // add header info
                    for (i = 0; i < 64; i++) {

                        if (i < 16) {
                            tempstring[i] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[i];
                        } else {
                            tempstring[i] = tempstring2[i - 16];
                        }
                    }
                    ptr = addElement(message, ptr, 1481, 64, tempstring);
                } else {
                    ptr = addElement(message, ptr, 1481, 64, tempstring2);

                }
            }
        }

        // add fix release
        ptr = addElement(message, ptr, 1715, 3, txData.getFixRelease());

        // add ptf volume id
        ptr = addElement(message, ptr, 1744, 4, txData.getPtfVolId());

        // add alter time
        ptr = addElement(message, ptr, 1273, 6, txData.getLastAlterTime());

        // add comments
        if (ptfFlags.CommentsListFlag) {
            ptr = addElement(message, ptr, 414, 64,
                SDI_CONSTANTS.CONST_COMMENTSLINE1);
            ptr = addElement(message, ptr, 414, 64, txData
                .getCommentsList());
        }

        // add supercedes
        if (ptfFlags.CoverLetterSuperListFlag) {
            ptr = addElement(message, ptr, 1482, 64,
                SDI_CONSTANTS.CONST_SUPERCEDESLINE1);
            ptr = addElement(message, ptr, 1482, 64, txData
                .getCoverLetterSuperList());
        }

        // add prereqs_coreqs
        if (ptfFlags.CoverLetterCoReqListFlag) {
            ptr = addElement(message, ptr, 1483, 64,
                SDI_CONSTANTS.CONST_PREREQSCOREQSLINE1);
            ptr = addElement(message, ptr, 1483, 64,
                txData.getCoverLetterCoReqList());
        }

        // add close date
        if (ptfFlags.CloseDateFlag) {
            // This is the last element, so the returned position is not needed.
            addElement(message, ptr, 1704, 8, txData.getCloseDate());
        }

        int theTimeout = retainInfo.getSocketTimeout();

        mySignon = retainInfo.getID();

        // Seven spaces are appended so that any password of one character or more fills the 8
        // bytes taken next.
        myPassword = retainInfo.getPW() + "       ";

        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (i = 0; i < 8; i++) {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            // Each EBCDIC byte is lowered by 0x3f and only the low byte is kept. A padding space
            // (64) becomes 1.
            byte A = ByteHelper.ByteFromIntLow(ByteHelper
                .IntFromByte(passwordArray[i]) - 0x3f);
            passwordArray[i] = A;

        }
        byte[] reply;
        // getUseIPName picks the makeTheCall overload. The extra argument is always false here.
        if (retainInfo.getUseIPName()) {
            reply = makeTheCall(retainInfo.getNode(), message, h,
                theTimeout, retainInfo, false);
        } else {
            reply = makeTheCall(retainInfo.getNode(), message, h,
                theTimeout, retainInfo);
        }

        //
        // Check the response.
        //
        checkForError(reply);
        int errorCode = retainInfo.getReturnCode();
        // Any nonzero code ends in a RETAINSDIException; zero returns normally.
        if (errorCode != 0) {
            // These fields are set only on the error path, and they choose the exception text.
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();
            if (returnErrorMessage) {
                PtfData[] ptfData = getErrorMessage(reply);
                String errorText = null;
                // Reply text is used only when at least one entry comes back with non-blank text.
                // Otherwise only the return code is reported. Each branch passes its own
                // last-but-one argument, so the cases can be told apart.
                if (ptfData.length > 0) {
                    errorText = ptfData[0].errorMessage.trim();
                    if ( ( errorText != null ) && ( errorText.length() != 0 ) ) {                  
	            	    // The browser form shows just the message; the other form also carries the
	            	    // return code.
	            	    if (fromBrowser) {
	                        throw new RETAINSDIException(
	                        	errorCode, 
	                        	"Message " + errorText +
	                              " from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
	                              "Error Message Returned 1", retainInfo.getNodeName());
	                    } else {
	                        throw new RETAINSDIException(
	                            errorCode, "Return Code (" + errorCode
	                              + ") - Error message - (" + errorText +
	                              ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
	                              "Error Message Returned 2", retainInfo.getNodeName());
	                    }
	            	} else {
		            	throw new RETAINSDIException(errorCode, 
		                    "Return Code (" + errorCode + 
		                    ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
		                    "Error Message Not Returned 1", retainInfo.getNodeName());
	            	}
                } else {
                    throw new RETAINSDIException(errorCode, 
                        "Return Code (" + errorCode + 
                        ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
                        "Error Message Not Returned 2", retainInfo.getNodeName());
                }
            } else {
                throw new RETAINSDIException(errorCode, 
                    "Return Code (" + errorCode + 
                    ") from PtfMgr.closeAnswer SSPG", "closeAnswer 1",
                    "Error Message Not Requested", retainInfo.getNodeName());
            }
        } else {
            // reply was OK;
        }
    } // End of closeAnswer

    /**
     * This method sends a close NAV request (transaction SSPN) for the
     * specified PTF to RETAIN.
     *
     * @param txData com.ibm.retain.sdi.dataflags.PtfData
     * @param ptfFlags com.ibm.retain.sdi.dataflags.PtfFlags
     * @param retainInfo com.ibm.retain.sdi.dataflags.RetainInfo
     */
    public void closeNAV(PtfData txData, PtfFlags ptfFlags,
            RetainInfo retainInfo) throws java.lang.IllegalArgumentException,
            com.ibm.retain.sdi.RETAINSDIException {

        SdiHeader h = new SdiHeader();

        // four lines: signon, password, ptf number and alter time
        int nlr = 4;
        // 256 header bytes, 6 overhead bytes per line, then the fields
        int Msg_Size = 256 + 6 * nlr + 6 + 8 + 7 + 6;

        // nlr = 4 gives Msg_Size = 256 + 24 + 27 = 307. The four writes below fill it exactly.
        byte[] message = new byte[Msg_Size];

        int ptr = 0;
        System.arraycopy(h.getHeader(retainInfo, Msg_Size, nlr, "SSPN"), 0, message, ptr, 256);

        ptr = addElement(message, ptr + 256, 1236, 6, retainInfo.getID());

        ptr = addElement(message, ptr, 1237, 8, retainInfo.getPW());

        ptr = addElement(message, ptr, 650, 7, txData.getPtfNum());

        // This is the last element, so the returned position is not needed.
        addElement(message, ptr, 1273, 6, txData.getLastAlterTime());

        int theTimeout = retainInfo.getSocketTimeout();


        mySignon = retainInfo.getID();

        // The padding and byte conversion here match closeAnswer.
        myPassword = retainInfo.getPW() + "       ";

        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        for (int i = 0; i < 8; i++) {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            byte a = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 0x3f);
            passwordArray[i] = a;

        }

        byte reply[];
        if (retainInfo.getUseIPName()) {
            reply = makeTheCall(retainInfo.getNode(), message, h, theTimeout, retainInfo, false);
        } else {
            reply = makeTheCall(retainInfo.getNode(), message, h, theTimeout, retainInfo);
        }
        // Check the response.
        checkForError(reply);
        int errorCode = retainInfo.getReturnCode();
        // The error handling is the same as in closeAnswer, with closeNAV names in the text.
        if (errorCode != 0) {
            returnErrorMessage = retainInfo.getReturnErrorMessage();
            fromBrowser = retainInfo.getReqFromBrowser();
            if (returnErrorMessage) {
            	PtfData[] ptfData = getErrorMessage(reply);
                String errorText = null;
                if (ptfData.length > 0) {
                    errorText = ptfData[0].errorMessage.trim();
                    if ( ( errorText != null ) && ( errorText.length() != 0 ) ) {                
	                    if (fromBrowser) {
	                        throw new RETAINSDIException(
	                          errorCode, "Message " + errorText +
	                          " from PtfMgr.closeNAV SSPN", "closeNAV 1",
	                          "Error Message Returned 1", retainInfo.getNodeName());
	                    } else {
	                        throw new RETAINSDIException(
	                          errorCode, "Return Code (" + errorCode + 
	                          ") - Error message - (" + errorText +
	                          ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
	                          "Error Message Returned 2", retainInfo.getNodeName());
	                    }
	            	} else {
	                    throw new RETAINSDIException(errorCode, 
	                      "Return Code (" + errorCode +
	                      ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
	                      "Error Message Not Returned 1", retainInfo.getNodeName());
	            	}
                } else {
                    throw new RETAINSDIException(errorCode, 
                      "Return Code (" + errorCode +
                      ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
                      "Error Message Not Returned 2", retainInfo.getNodeName());
                }
            } else {
                throw new RETAINSDIException(errorCode, 
                  "Return Code (" + errorCode +
                  ") from PtfMgr.closeNAV SSPN", "closeNAV 1", 
                  "Error Message Not Requested", retainInfo.getNodeName());
            }
        } else {
            // reply was OK;
        }
    } // End of closeNAV

	/*
	 * Sends PTF transactions (SSRR, SSRT, SSAS) as a 256-byte header followed by fixed-length
	 * elements, and turns any nonzero return code into a RETAINSDIException. The fields below are
	 * rewritten on every call, so concurrent calls on one instance overwrite each other's values.
	 */
	/**
	 * Reroutes a PTF with transaction SSRR. ptfData and ptfDataFlags are dereferenced before any
	 * check, so null for either gives a NullPointerException rather than IllegalArgumentException.
	 */
	public void reroute(PtfData ptfData, PtfFlags ptfDataFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException { 
		
		if (ptfData.ptfNum == null)
			throw new IllegalArgumentException("Invalid ptfNum for PtfMgr.reroute");
		
		if (ptfData.ptfName == null)
			throw new IllegalArgumentException("Invalid ptfName for PtfMgr.reroute");
		
		if (ptfData.currentChangeTeam == null)
			throw new IllegalArgumentException("Invalid currentChangeTeam for PtfMgr.reroute");
		
		if (ptfData.fixComp == null)
			throw new IllegalArgumentException("Invalid fixComp for PtfMgr.reroute");
		
		SdiHeader sDIHeader = new SdiHeader();
		
		// header plus element data; each element also takes 6 bytes of its own
		int numElements = 7;
		// Element data lengths must match the lengths passed to addElement below: 256 + 53 = 309,
		// plus 7 * 6 = 42 gives 351 bytes. Adding an element means bumping both numElements and
		// bytesize, or the buffer is too short and the header count is wrong.
		int bytesize = 256 + 6 + 8 + 7 + 8 + 6 + 6 + 12;
	    
		if (ptfDataFlags.ComponentReleaseFlag) {
			// The optional component release adds 3 data bytes and one element, giving 312 + 48 =
			// 360 bytes.
			bytesize += 3;
			numElements += 1;
		}
		
		int bytetotalsize = bytesize + (numElements * 6);
	
		byte[] cPtr = new byte[bytetotalsize];
		
	    byte[] byteArray;
	    int currentptr = 0;
	    
	    // The header is built from the final total size and element count, so every size
	    // adjustment must happen before this call.
	    byteArray = sDIHeader.getHeader(retainInfo, bytetotalsize, numElements, "SSRR");
	    // The header fills exactly the first 256 bytes; elements start at offset 256.
	    System.arraycopy(byteArray, 0, cPtr, currentptr, 256);  
	    
	    currentptr += 256;
	    
	    // addElement returns the offset for the next element
	    currentptr = addElement(cPtr, currentptr, 1236, 6, retainInfo.getID());
	    currentptr = addElement(cPtr, currentptr, 1237, 8, retainInfo.getPW());
	    currentptr = addElement(cPtr, currentptr, 650, 7, ptfData.getPtfNum().toUpperCase());
	    currentptr = addElement(cPtr, currentptr, 11, 8, ptfData.getPtfName().toUpperCase());
	    currentptr = addElement(cPtr, currentptr, 1273, 6, ptfData.getLastAlterTime());
	    currentptr = addElement(cPtr, currentptr, 1701, 6, ptfData.getCurrentChangeTeam());
	    currentptr = addElement(cPtr, currentptr, 1713, 12, ptfData.getFixComp());
	    
	    if (ptfDataFlags.ComponentReleaseFlag) {
	    	// Last element, so the returned offset is not needed.
	    	addElement(cPtr, currentptr, 258, 3, ptfData.getComponentRelease().trim());
	    }
	    
 	    int mytimeout = 0;
 	    mytimeout = retainInfo.getSocketTimeout();
 	    
		mySignon = retainInfo.getID();
		// Seven spaces of padding mean any non-empty password reaches the 8 bytes taken below.
		myPassword = retainInfo.getPW() + "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);	
        // Convert signon and password to EBCDIC.
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
 
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);	

		int i;
		for (i = 0; i < 8; i++) {

			// Each byte is converted to EBCDIC, then lowered by 63. An EBCDIC space (0x40 = 64)
			// becomes 0x01; values below 63 wrap, e.g. 0x20 gives -31, kept as 0xE1.
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// subtract 63 and keep the low-order byte
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);

		}
		
 	    //do we send in ipnode or ipnode:ipaddress from retainInfo?
 	    if (retainInfo.getUseIPName() == true) {
 	    	byteArray = makeTheCall(retainInfo.getNode(), cPtr, sDIHeader, mytimeout, retainInfo, false);
 	    } else {
 	    	byteArray = makeTheCall(retainInfo.getNode(), cPtr, sDIHeader, mytimeout, retainInfo);
 	    }
 	    checkForError(byteArray);
 	    // byteArray has the return data from retainservice.
 	    
 	    int returnCode = retainInfo.getReturnCode();

		// Every nonzero return code ends in a RETAINSDIException; the fourth argument names the
		// branch that raised it.
		if (returnCode != 0 ) {

			returnErrorMessage = retainInfo.getReturnErrorMessage();	
			fromBrowser = retainInfo.getReqFromBrowser();
			
			String errorStr = null;
			
			if (returnErrorMessage) {
				
				// Only the first returned entry's message is used.
				PtfData[] locEvents = getErrorMessage(byteArray);
							
				if (locEvents.length > 0) { 
						
						errorStr = locEvents[0].errorMessage.trim();
						
						if (errorStr != null && errorStr.length() != 0)
						{
	                        
	                        // Browser requests get the bare message without the return code.
	                        if (fromBrowser) {
	                        	
	                        	errorStr = ("Message " + errorStr + " from PtfMgr.reroute SSRR");
		        				
		        				throw new RETAINSDIException(returnCode,
		        						errorStr,
		        						"reroute 1",
		        						"Error Message Returned 1",
		        						retainInfo.getNodeName());
		        				
	                        }
		        				
					    	errorStr = ("Return Code (" + returnCode + ") - Error message - (" + errorStr + ") from PtfMgr.reroute SSRR");
		        			
		        			throw new RETAINSDIException(returnCode,
		        					errorStr,
		        					"reroute 1",
		        					"Error Message Returned 2",
		        					retainInfo.getNodeName());
					    }

	                    // Reached when the first message is blank after trimming.
	                    errorStr = ("Return Code (" + returnCode + ") from PtfMgr.reroute SSRR");
	        			
	        			throw new RETAINSDIException(returnCode,
	        					errorStr,
	        					"reroute 1",
	        					"Error Message Not Returned 1",
	        					retainInfo.getNodeName());
					
					}

				// Reached when no message entries came back.
				errorStr = ("Return Code (" + returnCode + ") from PtfMgr.reroute SSRR");
				
				throw new RETAINSDIException(returnCode,
						errorStr,
						"reroute 1",
						"Error Message Not Returned 2",
						retainInfo.getNodeName());
				
			}

			// Reached when the caller did not ask for error messages.
			errorStr = ("Return Code (" + returnCode + ") from PtfMgr.reroute SSRR");
			
			throw new RETAINSDIException(returnCode,
					errorStr,
					"reroute 1",
					"Error Message Not Requested",
					retainInfo.getNodeName());
			
		}
	    	
	}

	/**
	 * Receipts a PTF with transaction SSRT. Only the PTF number, not the IRIS file and symbol, is
	 * placed in the request.
	 */
	public void receiptPtf(PtfData ptfData, PtfFlags ptfDataFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {
	
		
		if (ptfData == null)
			throw new IllegalArgumentException("Null PtfData parameter for Ptf receiptPtf");
		
		// At least one of the two identifying flags must be set.
		if (!ptfDataFlags.PtfNumFlag
				&& !ptfDataFlags.IRISFileSymFlag)
			throw new IllegalArgumentException("PTF receiptPtf must contain an Ptf number or the records IRIS file and symbol");
		
		if (ptfDataFlags.PtfNumFlag)
			if (ptfData.getPtfNum() == null)
				throw new IllegalArgumentException("Invalid ptf number for PTF receiptPtf");
		
		if (ptfDataFlags.IRISFileSymFlag)
			if (ptfData.getIrisFileSym() == null)
				throw new IllegalArgumentException("Invalid IRIS file and symbol for PTF receiptPtf");
		
		// The last alter time is required regardless of flags and is sent as a 6-byte element.
		if (ptfData.getLastAlterTime() == null)
			throw new IllegalArgumentException("Invalid last alter time for PTF receiptPtf");
		
		if (ptfDataFlags.CurrentChangeTeamFlag)
		
			if (ptfData.getCurrentChangeTeam() == null)
				throw new IllegalArgumentException("Invalid currentChangeTeam for receiptPtf");
		
		SdiHeader ptfSDIHeader = new SdiHeader();
		
		// header plus element data; each element also takes 6 bytes of its own
		int numElements = 4;
		// 4 * 6 = 24 element overhead + 256 header + 27 data bytes = 307 bytes.
		int bytetotalsize = (numElements * 6) + 256 + 6 + 8 + 7 + 6;
	    
		byte[] cPtr = new byte[bytetotalsize];
	
	    byte[] byteArray;
	    
	    int currentptr = 0;
	    
	    byteArray = ptfSDIHeader.getHeader(retainInfo, bytetotalsize, numElements, "SSRT");
	    System.arraycopy(byteArray, 0, cPtr, currentptr, 256);
	    
	    currentptr += 256;
	    
	    // addElement returns the offset for the next element
	    currentptr = addElement(cPtr, currentptr, 1236, 6, retainInfo.getID());
	    currentptr = addElement(cPtr, currentptr, 1237, 8, retainInfo.getPW());
	    currentptr = addElement(cPtr, currentptr, 650, 7, ptfData.getPtfNum());
	    // Last element, so the returned offset is not needed.
	    addElement(cPtr, currentptr, 1273, 6, ptfData.getLastAlterTime());
	    
	    int mytimeout = 0;
	    mytimeout = retainInfo.getSocketTimeout();
	    
		mySignon = retainInfo.getID();
		myPassword = retainInfo.getPW() + "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);	
        // Convert signon and password to EBCDIC.
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, 8);	

		int i;
		for (i = 0; i < 8; i++) {

			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// subtract 63 and keep the low-order byte
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);

		}
	
	    //do we send in ipnode or ipnode:ipaddress from retainInfo?
	    if (retainInfo.getUseIPName() == true) {
	    	byteArray = makeTheCall(retainInfo.getNode(), cPtr, ptfSDIHeader, mytimeout, retainInfo, false);
	    } else {
	    	byteArray = makeTheCall(retainInfo.getNode(), cPtr, ptfSDIHeader, mytimeout, retainInfo);
	    }
	    // byteArray has the return data from retainservice.
	    
	    int returnCode = retainInfo.getReturnCode();	
		
	    // The return code is read before this check.
	    checkForError(byteArray);

		if (returnCode != 0 ) {

			returnErrorMessage = retainInfo.getReturnErrorMessage();	
			fromBrowser = retainInfo.getReqFromBrowser();
			
			String errorStr = null;
			
			if (returnErrorMessage) {
				
				PtfData[] locEvents = getErrorMessage(byteArray);
							
				if (locEvents.length > 0) { 
						
						errorStr = locEvents[0].errorMessage.trim();
						
						if (errorStr != null && errorStr.length() != 0) {
	                        
	                        if (fromBrowser) {
	                        	
	                        	errorStr = ("Message " + errorStr + " from PtfMgr.receiptPtf SSRT");
		        				
		        				throw new RETAINSDIException(returnCode,
		        						errorStr,
		        						"receiptPtf 1",
		        						"Error Message Returned 1",
		        						retainInfo.getNodeName());
		        				
	                        }
		        				
					    	errorStr = ("Return Code (" + returnCode + ") - Error message - (" + errorStr + ") from PtfMgr.receiptPtf SSRT");
		        			
		        			throw new RETAINSDIException(returnCode,
		        					errorStr,
		        					"receiptPtf 1",
		        					"Error Message Returned 2",
		        					retainInfo.getNodeName());
					    }

	                    errorStr = ("Return Code (" + returnCode + ") from PtfMgr.receiptPtf SSRT");
	        			
	        			throw new RETAINSDIException(returnCode,
	        					errorStr,
	        					"receiptPtf 1",
	        					"Error Message Not Returned 1",
	        					retainInfo.getNodeName());
					
					}

				errorStr = ("Return Code (" + returnCode + ") from PtfMgr.receiptPtf SSRT");
				
				throw new RETAINSDIException(returnCode,
						errorStr,
						"receiptPtf 1",
						"Error Message Not Returned 2",
						retainInfo.getNodeName());
				
			}

			errorStr = ("Return Code (" + returnCode + ") from PtfMgr.receiptPtf SSRT");
			
			throw new RETAINSDIException(returnCode,
					errorStr,
					"receiptPtf 1",
					"Error Message Not Requested",
					retainInfo.getNodeName());
			
		}

 	    // Every nonzero return code throws above, so this runs only for a zero return code.
 	    checkForError(byteArray);
	    	
	}
	
	/**
	 * Assigns a new owner with transaction SSAS. All three values must be non-null; the apar is
	 * upper-cased and sent in the same 7-byte element (650) the other methods use for the PTF
	 * number.
	 */
	public void assignPtf(String apar, String newOwner, byte[] lastAlterTime, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {
		
		
		if (apar == null)
			throw new IllegalArgumentException("Invalid apar number for PTF assignPtf");

		if (newOwner == null)
			throw new IllegalArgumentException("Invalid newOwner for PTF assignPtf");
		
		if (lastAlterTime == null)
			throw new IllegalArgumentException("Invalid last alter time for PTF assignPtf");
		
		SdiHeader ptfSDIHeader = new SdiHeader();
		
		// header plus element data; each element also takes 6 bytes of its own
		int numElements = 5;
		// 256 header + 5 * 6 = 30 element overhead + 57 data bytes (including 30 for the new
		// owner) = 343 bytes.
		int bytetotalsize = 256 + (numElements * 6) + 6 + 8 + 7 + 6 + 30;
	    
		byte[] cPtr = new byte[bytetotalsize];
	
	    byte[] byteArray; 
	    int currentptr = 0;
	    
	    byteArray = ptfSDIHeader.getHeader(retainInfo, bytetotalsize, numElements, "SSAS");
	    System.arraycopy(byteArray, 0, cPtr, currentptr, 256);
	    
	    currentptr += 256;
	    
	    // addElement returns the offset for the next element
	    currentptr = addElement(cPtr, currentptr, 1236, 6, retainInfo.getID());
	    currentptr = addElement(cPtr, currentptr, 1237, 8, retainInfo.getPW());
	    currentptr = addElement(cPtr, currentptr, 650, 7, apar.toUpperCase());
	    currentptr = addElement(cPtr, currentptr, 1273, 6, lastAlterTime);
	    // The owner field is 30 bytes; last element, so the returned offset is not needed.
	    addElement(cPtr, currentptr, 1458, 30, newOwner);

 	    int mytimeout = 0;
 	    mytimeout = retainInfo.getSocketTimeout();
 	    
		mySignon = retainInfo.getID();
		myPassword = retainInfo.getPW() + "       ";

		signonArray = ByteHelper.StringToBytes(mySignon, 6);	
        // Convert signon and password to EBCDIC.
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
 
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);	

		int i;
		for (i = 0; i < 8; i++) {

			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// subtract 63 and keep the low-order byte
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);

		}
		
 	    //do we send in ipnode or ipnode:ipaddress from retainInfo?
 	    if (retainInfo.getUseIPName() == true) {
 	    	byteArray = makeTheCall(retainInfo.getNode(), cPtr, ptfSDIHeader, mytimeout, retainInfo, false);
 	    } else {
 	    	byteArray = makeTheCall(retainInfo.getNode(), cPtr, ptfSDIHeader, mytimeout, retainInfo);
 	    }
 	    
 	    // get return code to catch errors
 	    // byteArray has the return data from retainservice.
 	    int returnCode = retainInfo.getReturnCode();	
		
		// Unlike the other methods, checkForError is not called before the return code is
		// examined.
		if (returnCode != 0 ) {

			returnErrorMessage = retainInfo.getReturnErrorMessage();	
			fromBrowser = retainInfo.getReqFromBrowser();
			
			String errorStr = null;
			
			if (returnErrorMessage) {
				
				PtfData[] locEvents = getErrorMessage(byteArray);
							
				if (locEvents.length > 0) { 
						
						errorStr = locEvents[0].errorMessage.trim();
						
						if (errorStr != null && errorStr.length() != 0) {
	                        
	                        if (fromBrowser) {
	                        	
	                        	errorStr = ("Message " + errorStr + " from PtfMgr.assignPtf SSAS");
		        				
		        				throw new RETAINSDIException(returnCode,
		        						errorStr,
		        						"assignPtf 1",
		        						"Error Message Returned 1",
		        						retainInfo.getNodeName());
		        				
	                        }
		        				
					    	errorStr = ("Return Code (" + returnCode + ") - Error message - (" + errorStr + ") from PtfMgr.assignPtf SSAS");
		        			
		        			throw new RETAINSDIException(returnCode,
		        					errorStr,
		        					"assignPtf 1",
		        					"Error Message Returned 2",
		        					retainInfo.getNodeName());
					    }

	                    errorStr = ("Return Code (" + returnCode + ") from PtfMgr.assignPtf SSAS");
	        			
	        			throw new RETAINSDIException(returnCode,
	        					errorStr,
	        					"assignPtf 1",
	        					"Error Message Not Returned 1",
	        					retainInfo.getNodeName());
					
					}

				errorStr = ("Return Code (" + returnCode + ") from PtfMgr.assignPtf SSAS");
				
				throw new RETAINSDIException(returnCode,
						errorStr,
						"assignPtf 1",
						"Error Message Not Returned 2",
						retainInfo.getNodeName());
				
			}

			errorStr = ("Return Code (" + returnCode + ") from PtfMgr.assignPtf SSAS");
			
			throw new RETAINSDIException(returnCode,
					errorStr,
					"assignPtf 1",
					"Error Message Not Requested",
					retainInfo.getNodeName());
			
		}

 	    // Every nonzero return code throws above, so this runs only for a zero return code.
 	    checkForError(byteArray);
	    
	}

    /*
     * This class provides functionality to interact
     * with RETAIN to manage PTFs.
     */
    /**
     * Sends the SSCS transaction for a PTF with its cover letter lines:
     * the APARs fixed, the applicable releases and, when flagged,
     * the environment lines.
     */
    public void copySendPTF(PtfData ptfData, PtfFlags ptfFlags, RetainInfo RETAINInfo)
    	throws IllegalArgumentException, RETAINSDIException
    {
        
        // Check the required arrays
    	if (ptfData.getCoverLetterAparsList() == null) {
    		throw (new IllegalArgumentException("Invalid APARs fixed for PTF copySendPTF"));
    	} else {
            int i, errFlag, numAparsInArray, aparPtr;
    	    aparPtr = 0;
    	    numAparsInArray = 0;
    	    errFlag = 0;
            String [] aparsToCheck = ptfData.getCoverLetterAparsList();
            String oneAparLine = null;
            
            // Each APAR line is a run of 7-character APAR numbers, each followed by one separator
            // except the last, so a valid length is 7 or 0 modulo 8; "AB12345 CD67890" has length
            // 15, and 15 % 8 = 7. A null list is rejected above, but an empty list passes and
            // sends no APAR lines.
            for (i=0; i < aparsToCheck.length; i++) {
                oneAparLine = aparsToCheck[i];
                int lengthMod = oneAparLine.length() % 8;
                
                // The first line is sent after a 16-byte prefix inside a 64-byte element, so it
                // can hold at most 64 - 16 = 48 characters.
                if ((i == 0) && (oneAparLine.length() > 48))
                {
                    throw (new IllegalArgumentException("Invalid coverLetterAparsList for PTF copySendPTF.  The first element must not contain more than 48 characters."));
                }
                
                // Length check
                if ((lengthMod != 7) && (lengthMod != 0)) {
                    errFlag = 1;
                }
                
                // Format check
                numAparsInArray = 0;
                // Only the last in the list will be shorter
                while (numAparsInArray < oneAparLine.length()) {
                    if (oneAparLine.length() > aparPtr+8) {
                        // The separator after each 7-character APAR may be a blank or a NUL.
                        if ((oneAparLine.charAt(aparPtr+7) != ' ') && (oneAparLine.charAt(aparPtr+7) != (char)0)) {
                            errFlag = 1;
                        }
                    }
                    numAparsInArray += 9;
                    aparPtr += 8;
                }
            }
            
            if (errFlag != 0) {
                throw (new IllegalArgumentException("Invalid coverLetterAparsList for PTF copySendPTF.  Must be multiples of 7 characters each followed by a space except for the last entry in each line."));
            }
    	}
    	if (ptfData.getCoverLetterApplicableReleaseList() == null) {
    		throw (new IllegalArgumentException("Invalid applicable release for PTF copySendPTF"));
    	} else {
            int i, errFlag, numRelsInArray, relPtr;
    	    relPtr = 0;
    	    numRelsInArray = 0;
    	    errFlag = 0;
            String [] relsToCheck = ptfData.getCoverLetterApplicableReleaseList();
            String oneRelLine = null;
            
            for (i=0; i < relsToCheck.length; i++) {
                oneRelLine = relsToCheck[i];
                // Release entries are 5 characters plus a separator, so a valid length is 5 or 0
                // modulo 6; "AR123 AR456" has length 11, and 11 % 6 = 5.
                int lengthMod = oneRelLine.length() % 6;
                int numberInList = oneRelLine.length() / 6;
                int prefixStart = 0;
                int j;
                
                // The first release line is sent after a 24-byte prefix, so it can hold at most 64
                // - 24 = 40 characters.
                if ((i == 0) && (oneRelLine.length() > 40))
                {
                	throw (new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF copySendPTF.  The first element must not contain more than 40 characters."));
                }
                
                // Verify that all entries start with "AR" prefix
                for (j=0; j<numberInList; j++) {
                	if (!(oneRelLine.substring(prefixStart, prefixStart+2).equals("AR"))) {
                		throw (new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF copySendPTF.  Each release must start with the prefix 'AR'."));
                	}
                	prefixStart += 6;
                }

                // Length check
                if ((lengthMod != 5) && (lengthMod != 0)) {
                	throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF copySendPTF.  Must be multiples of 5 characters each followed by a space except for the last entry in each line.");
                }
                
                // format check
                numRelsInArray = 0;
                relPtr = 0;
                // Within each full slot, the sixth character must be a blank or a NUL.
                while (numRelsInArray < numberInList) {
                    if ((oneRelLine.charAt(relPtr+5) != ' ') && (oneRelLine.charAt(relPtr+5) != (char)0)) {
                    	throw (new IllegalArgumentException("Invalid PTFs applicable release format for PTF copySendPTF"));
                    }
                    relPtr += 6;
                    numRelsInArray++;
                }
            }
    	}
    	
    	// check for optional arrays only if they are indicated in their flags
    	
    	if (ptfFlags.CoverLetterEnvListFlag) {
    		if (ptfData.coverLetterEnvironmentList == null) {
    		   throw (new IllegalArgumentException("Invalid PTFs coverletter environment for PTF copySendPTF"));
    		}
    	}
   
    	SdiHeader hdr = new SdiHeader();
        // The four fixed elements are signon, password, last alter time and PTF number.
        int numElements = 4;
        // header, signon, password, last alter time and PTF number
        int totalInput = 256 + 6 + 8 + 6 + 7;
        int j;
        String [] aparsArray = null;
        String [] relArray = null;
        
     	byte [] cmdLine;
     	aparsArray = ptfData.getCoverLetterAparsList();
        
        for (j=0; j < aparsArray.length; j++) {
        	totalInput += 64;
        	numElements++;
        }
        
        relArray = ptfData.getCoverLetterApplicableReleaseList();
        
        for (j=0; j < relArray.length; j++) {
            totalInput += 64;
            numElements++;
        }

        if (ptfFlags.CoverLetterEnvListFlag) {
            for (j=0; j <= ptfData.getCoverLetterEnvList().length; j++) {
                totalInput += 64;
                numElements++;
            }
        }
        // each element carries a 6 byte element header
        totalInput += 6 * numElements;
     	
        // For example, two APAR lines, one release line and no environment give 7 elements and 283
        // + 3 * 64 + 7 * 6 = 517 bytes.
        cmdLine = new byte[totalInput];
        int offset = 0;
        // The header carries the total length and element count, so both must match exactly what
        // is appended below.
        System.arraycopy(hdr.getHeader(RETAINInfo,
        	                        totalInput,
        							numElements,
        							"SSCS"),0, cmdLine, offset, 256);
        offset += 256;
    	// Each addElement call returns the offset just past the element it wrote, so the calls
    	// must stay chained in order.
    	offset = addElement(cmdLine, offset, 1236, 6, RETAINInfo.getID());
        offset = addElement(cmdLine, offset, 1237, 8, RETAINInfo.getPW());
        offset = addElement(cmdLine, offset, 1273, 6, ptfData.getLastAlterTime());
        offset = addElement(cmdLine, offset, 650, 7, ptfData.getPtfNum());

        int saveOffset=offset;
        // Release lines are appended before the APAR lines, even though the validation above
        // handles the APAR lines first.
        for (j=0;j<ptfData.coverLetterApplicableReleaseList.length; j++) {
            byte [] chkArray = new byte[ptfData.coverLetterApplicableReleaseList[j].length()];
            byte [] cmd1Array = new byte[64];
            byte [] cmd2Array = new byte[64];
            byte [] tmpArray = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterApplicableReleaseList[j],
                                                     ptfData.coverLetterApplicableReleaseList[j].length()));
            int k,l;
            for (k=0; k<64; k++) {
                // Positions 5, 11, 17 and so on are separator slots and are forced to 0x00. Bytes
                // past the end of the string are zero-filled, and characters after 64 are dropped.
                l = (k+1) % 6;
                if ((k > 2) && (l == 0)) {
                    cmd2Array[k] = 0x00;
                }   else if (k < (ptfData.coverLetterApplicableReleaseList[j].length())) {
                    cmd2Array[k] = tmpArray[k];
                }   else {
                    cmd2Array[k] = 0x00;
                }
            }
            // The first line gets the 24-byte release prefix, followed by its first 40 encoded
            // bytes.
            if (j == 0) {
                for (k = 0; k < 64; k++) {
                    if (k < 24) {
                        cmd1Array[k] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[k];
                    }  else {
                        cmd1Array[k] = cmd2Array[k-24];
                    }
                }
                offset = addElement(cmdLine, offset, 1479, 64, cmd1Array);
            }  else {
                offset = addElement(cmdLine, offset, 1479, 64, cmd2Array);
            }
        }

        saveOffset = offset;
        for (j=0;j<ptfData.coverLetterAparsList.length; j++) {
            byte [] chkArray = new byte[ptfData.coverLetterAparsList[j].length()];
            byte [] cmd1Array = new byte[64];
            byte [] cmd2Array = new byte[64];
            byte [] tmpArray = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterAparsList[j],
                                                     ptfData.coverLetterAparsList[j].length()));
            int k,l;
            for (k=0; k<64; k++) {
                // Because l is zero only at k = 63, only the last byte is forced to the EBCDIC
                // blank 0x40. All padding is 0x40 as well.
                l = (k+1) % 64;
                if ((k > 6) && (l == 0)) {
                    cmd2Array[k] = 0x40;
                }   else if (k < (ptfData.coverLetterAparsList[j].length())) {
                    cmd2Array[k] = tmpArray[k];
                }   else {
                    cmd2Array[k] = 0x40;
                }
            }
            // The first APAR line gets the 16-byte prefix, followed by its first 48 encoded bytes.
            if (j == 0) {
                for (k = 0; k < 64; k++) {
                    if (k < 16) {
                        cmd1Array[k] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[k];
                    }  else {
                        cmd1Array[k] = cmd2Array[k-16];
                    }
                }
                offset = addElement(cmdLine, offset, 1481, 64, cmd1Array);
            }  else {
                offset = addElement(cmdLine, offset, 1481, 64, cmd2Array);
            }
        }

        if (ptfFlags.CoverLetterEnvListFlag) {
        	// The environment section is one constant line followed by the caller's environment
        	// data.
        	offset = addElement(cmdLine, offset, 1480, 64, SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
        	offset = addElement(cmdLine, offset, 1480, 64, ptfData.getCoverLetterEnvList());
        }
        
        int socketTimeout = RETAINInfo.getSocketTimeout();
        mySignon = RETAINInfo.getID();
      	// Seven blanks are appended so that any password of at least one character fills all 8
      	// bytes.
      	myPassword = RETAINInfo.getPW() + "       ";
        
      	signonArray = ByteHelper.StringToBytes(mySignon, 6);
      	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
      	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
      	int z;
      	// Each byte is converted to EBCDIC, then 63 is subtracted and only the low 8 bits are
      	// kept. For example, 0x40 becomes 0x01.
      	for (z = 0; z < 8; z++) {
      		passwordArray[z] = AsciiToEbcdic.asc2ebc(passwordArray[z]);
      		byte tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[z]) - 63);
      		passwordArray[z] = tempByte;
      	}
        byte [] rspdata;

      	// The extra false argument is passed only when the node is addressed by IP name.
      	if (RETAINInfo.getUseIPName()) {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo, false);
      	}  else {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo);
      	}
      	checkForError(rspdata);
      	
        int rc = RETAINInfo.getReturnCode();
        
        // A nonzero return code always ends in a RETAINSDIException. The message text is fetched
        // only when the caller requested it.
        if (rc != 0) {
            returnErrorMessage = RETAINInfo.getReturnErrorMessage();
            fromBrowser = RETAINInfo.getReqFromBrowser();
            
            if (!returnErrorMessage) {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.copySendPTF SSCS",
                        "copySendPTF 1","Error Message Not Requested",RETAINInfo.getNodeName());
            }
            
            // Only the first returned entry's message is used.
            PtfData returnData[] = getErrorMessage(rspdata);
            
            if (returnData.length > 0) {
                String returnMessage = returnData[0].errorMessage.trim();
            
                if ((returnMessage != null) && (returnMessage.length() != 0)) {
                    // Browser requests get the bare message; other requests get the return code
                    // and the message.
                    if (fromBrowser) {
                        throw new RETAINSDIException(rc,"Message "+returnMessage+" "+"from PtfMgr.copySendPTF SSCS",
                               "copySendPTF 1","Error Message Returned 1", RETAINInfo.getNodeName());
                    }  else {
                        throw new RETAINSDIException(rc,"Return Code ("+rc+") - "+"Error message - ("+returnMessage+") "+
                                						 "from PtfMgr.copySendPTF SSCS","copySendPTF 1","Error Message Returned 2",RETAINInfo.getNodeName());
                    }
                }  else {
                    throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.copySendPTF SSCS",
                            "copySendPTF 1","Error Message Not Returned 1",RETAINInfo.getNodeName());
                }
            }  else {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.copySendPTF SSCS",
                        "copySendPTF 1","Error Message Not Returned 2",RETAINInfo.getNodeName());
            }
        }
        return;    	
    }

    /**
     * Sends the SSRO transaction to reopen the given PTF,
     * optionally with the current change team.
     */
    public void reopenPtf(PtfData ptfData,
    				         PtfFlags ptfFlags,
    				         byte [] lastAlterTime,
    				         RetainInfo RETAINInfo)
                throws IllegalArgumentException, RETAINSDIException
    {
        
    	// Make sure that required parameters are not null
        if (ptfData.ptfNum == null) {
    	    throw (new IllegalArgumentException("Invalid PTF number for PtfMgr reopenPTF"));
    	}
    	
        // Unlike copySendPTF, the last alter time here is supplied by the caller rather than taken
        // from ptfData.
        if (lastAlterTime == null) {
    	    throw (new IllegalArgumentException("Invalid last alter time for APAR reopenApar"));
    	}
    	
       	SdiHeader hdr = new SdiHeader();
        int numElements = 4;
        int totalInput = numElements * 6 + 256 + 6+ 8 + 7 + 6;
     	byte [] cmdLine;
       	
     	if (ptfFlags.CurrentChangeTeamFlag) {
        	totalInput += 12;
     	    numElements++;
     	}
        cmdLine = new byte[totalInput];
        int offset = 0;
        System.arraycopy(hdr.getHeader(RETAINInfo,
        	                        totalInput,
        							numElements,
        							"SSRO"),0, cmdLine, offset, 256);
        offset += 256;
        offset = addElement(cmdLine, offset, 1236, 6, RETAINInfo.getID());
        offset = addElement(cmdLine, offset, 1237, 8, RETAINInfo.getPW());
        // The PTF number is uppercased before it is sent.
        offset = addElement(cmdLine, offset, 650, 7, ptfData.ptfNum.toUpperCase());
        offset = addElement(cmdLine, offset, 1273, 6, lastAlterTime);

     	// The current change team is trimmed and sent as an extra element only when its flag is
     	// set.
     	if (ptfFlags.CurrentChangeTeamFlag) {
    		offset = addElement(cmdLine, offset, 1701, 6, ptfData.getCurrentChangeTeam().trim());
     	}
        
        int socketTimeout = RETAINInfo.getSocketTimeout();
        mySignon = RETAINInfo.getID();
      	myPassword = RETAINInfo.getPW() + "       ";
        
      	signonArray = ByteHelper.StringToBytes(mySignon, 6);
      	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
      	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
      	int z;
      	for (z = 0; z < 8; z++) {
      		passwordArray[z] = AsciiToEbcdic.asc2ebc(passwordArray[z]);
      		byte tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[z]) - 63);
      		passwordArray[z] = tempByte;
      	}
        byte [] rspdata;

      	if (RETAINInfo.getUseIPName()) {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo, false);
      	}  else {
            rspdata = makeTheCall(RETAINInfo.getNode(), cmdLine, hdr, socketTimeout, RETAINInfo);
      	}
      	
        int rc = RETAINInfo.getReturnCode();
        
        // Here the return code is examined before checkForError runs on the response.
        if (rc != 0) {
            returnErrorMessage = RETAINInfo.getReturnErrorMessage();
            fromBrowser = RETAINInfo.getReqFromBrowser();
            
            if (!returnErrorMessage) {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.reopenPTF SSRO",
                        "reopenPTF 1","Error Message Not Requested",RETAINInfo.getNodeName());
            }
            
            PtfData returnData[] = getErrorMessage(rspdata);
            
            if (returnData.length > 0) {
                String returnMessage = returnData[0].errorMessage.trim();
            
                if ((returnMessage != null) && (returnMessage.length() != 0)) {
                    if (fromBrowser) {
                        throw new RETAINSDIException(rc,"Message "+returnMessage+" "+"from PtfMgr.reopenPTF SSRO",
                               "reopenPTF 1","Error Message Returned 1", RETAINInfo.getNodeName());
                    }  else {
                        throw new RETAINSDIException(rc,"Return Code ("+rc+") - "+"Error message - ("+returnMessage+") "+
                                						 "from PtfMgr.reopenPTF SSRO","reopenPTF 1","Error Message Returned 2",RETAINInfo.getNodeName());
                    }
                }  else {
                    throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.reopenPTF SSRO",
                            "reopenPTF 1","Error Message Not Returned 1",RETAINInfo.getNodeName());
                }
            }  else {
                throw new RETAINSDIException(rc,"Return Code ("+rc+") from PtfMgr.reopenPTF SSRO",
                        "reopenPTF 1","Error Message Not Returned 2",RETAINInfo.getNodeName());
            }
        }
        
        checkForError(rspdata);
        return;   	
    }

	public void edit(
		PtfData pdata,
		PtfFlags flg,
		RetainInfo retainInfo)
		throws IllegalArgumentException, RETAINSDIException
	{
	    
		PtfData ptfData = pdata;
	    
	    if(flg.AbstractTextFlag && ptfData.abstractText == null)
	    {
	    	throw new IllegalArgumentException("Invalid abstractText for PtfMgr edit");
	    }
	    if(flg.PtfCloseCodeFlag && ptfData.ptfCloseCode == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfCloseCode for PtfMgr edit");
	    }
	    if(flg.AparCreateDateFlag && ptfData.aparCreateDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid aparCreateDate for PtfMgr edit");
	    }
	    if(flg.PtfTypeFlag && ptfData.ptfType == null)
	    {
	    	throw new IllegalArgumentException("Invalid aparType for PtfMgr edit");
	    }
	    if(flg.AreaNumberFlag && ptfData.areaNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid areaNumber for PtfMgr edit");
	    }
	    if(flg.AvailableDateFlag && ptfData.availableDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid availableDate for PtfMgr edit");
	    }
	    if(flg.BranchOfficeFlag && ptfData.branchOffice == null)
	    {
	    	throw new IllegalArgumentException("Invalid branchOffice for PtfMgr edit");
	    }
	    if(flg.BOAddress1Flag && ptfData.boAddress1 == null)
	    {
	    	throw new IllegalArgumentException("Invalid boAddress1 for PtfMgr edit");
	    }
	    if(flg.BOAddress2Flag && ptfData.boAddress2 == null)
	    {
	    	throw new IllegalArgumentException("Invalid boAddress2 for PtfMgr edit");
	    }
	    if(flg.BOCityStateFlag && ptfData.boCityState == null)
	    {
	    	throw new IllegalArgumentException("Invalid boCityState for PtfMgr edit");
	    }
	    if(flg.BOCountryFlag && ptfData.boCountry == null)
	    {
	    	throw new IllegalArgumentException("Invalid boCountry for PtfMgr edit");
	    }
	    if(flg.BOZipFlag && ptfData.boZip == null)
	    {
	    	throw new IllegalArgumentException("Invalid boZip for PtfMgr edit");
	    }
	    if(flg.BranchOfficeFlag && ptfData.branchOffice == null)
	    {
	    	throw new IllegalArgumentException("Invalid branchOffice for PtfMgr edit");
	    }
	    if(flg.CloseDateFlag && ptfData.closeDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid closeDate for PtfMgr edit");
	    }
	    if(flg.ComponentReleaseFlag && ptfData.componentRelease == null)
	    {
	    	throw new IllegalArgumentException("Invalid release for PtfMgr edit");
	    }
	    if(flg.ContactPhoneFlag && ptfData.getContactPhone() == null)
	    {
	    	throw new IllegalArgumentException("Invalid contactPhone for PtfMgr edit");
	    }
	    if(flg.ControlDateFlag && ptfData.controlDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid controlDate for PtfMgr edit");
	    }
	    if(flg.CopySentDateFlag && ptfData.copySentDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid copySentDate for PtfMgr edit");
	    }
	    if(flg.CurrentChangeTeamFlag && ptfData.currentChangeTeam == null)
	    {
	    	throw new IllegalArgumentException("Invalid currentChangeTeam for PtfMgr edit");
	    }
	    if(flg.CustomerNameFlag && ptfData.customerName == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerName for PtfMgr edit");
	    }
	    if(flg.CustomerIndexFlag && ptfData.customerIndex == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerIndex for PtfMgr edit");
	    }
	    if(flg.CustomerNumberFlag && ptfData.customerNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerNumber for PtfMgr edit");
	    }
	    if(flg.CustomerRequestDateFlag && ptfData.customerRequestDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerRequestDate for PtfMgr edit");
	    }
	    if(flg.EmployeeNumberFlag && ptfData.employeeNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid employeeNumber for PtfMgr edit");
	    }
	    if(flg.EnvironmentFlag && ptfData.environment == null)
	    {
	    	throw new IllegalArgumentException("Invalid environment for PtfMgr edit");
	    }
	    if(flg.FeedbackAppliedDateFlag && ptfData.feedbackAppliedDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackApplDate for PtfMgr edit");
	    }
	    if(flg.FeedbackCountryFlag && ptfData.feedbackCountry == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackCountry for PtfMgr edit");
	    }
	    if(flg.FeedbackCustomerRepFlag && ptfData.feedbackCustomerRep == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackCustomerRep for PtfMgr edit");
	    }
	    if(flg.FeedbackEntryDateFlag && ptfData.feedbackEntryDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackEntryDate for PtfMgr edit");
	    }
	    if(flg.FeedbackPhoneFlag && ptfData.feedbackPhone == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackPhone for PtfMgr edit");
	    }
	    if(flg.FeedbackRequiredFlag && ptfData.feedbackRequired == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackRequired for PtfMgr edit");
	    }
	    if(flg.FeedbackResultFlag && ptfData.feedbackResult == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackfeedbackResult for PtfMgr edit");
	    }
	    if(flg.FeedbackTextFlag && ptfData.feedbackResultText == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackResultText for PtfMgr edit");
	    }
	    if(flg.FESNFlag && ptfData.fesn == null)
	    {
	    	throw new IllegalArgumentException("Invalid fesn for PtfMgr edit");
	    }
	    if(flg.FieldFeedbackFlag && ptfData.fieldFeedback == null)
	    {
	    	throw new IllegalArgumentException("Invalid fieldFeedback for PtfMgr edit");
	    }
	    if(flg.FixReleaseFlag && ptfData.fixRelease == null)
	    {
	    	throw new IllegalArgumentException("Invalid fixRelease for PtfMgr edit");
	    }
	    if(flg.LastChangeDateFlag && ptfData.lastChangeDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid lastChangeDate for PtfMgr edit");
	    }
	    if(flg.LastPINDateFlag && ptfData.lastPINDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid lastPINDate for PtfMgr edit");
	    }
	    if(flg.LibraryLevelFlag && ptfData.libraryLevel == null)
	    {
	    	throw new IllegalArgumentException("Invalid libraryLevel for PtfMgr edit");
	    }
	    if(flg.MediaFlag && ptfData.media == null)
	    {
	    	throw new IllegalArgumentException("Invalid media for PtfMgr edit");
	    }
	    if(flg.OriginalAparFlag && ptfData.originalApar == null)
	    {
	    	throw new IllegalArgumentException("Invalid originalApar for PtfMgr edit");
	    }
	    if(flg.PDOFlag && ptfData.pdoData == null)
	    {
	    	throw new IllegalArgumentException("Invalid pdoData for PtfMgr edit");
	    }
	    if(flg.PidReleaseFlag && ptfData.pidRelease == null)
	    {
	    	throw new IllegalArgumentException("Invalid pidRelease for PtfMgr edit");
	    }
	    if(flg.PidVolIdFlag && ptfData.pidVolId == null)
	    {
	    	throw new IllegalArgumentException("Invalid pidVolId for PtfMgr edit");
	    }
	    if(flg.PmrNumFlag && ptfData.pmrNum == null)
	    {
	    	throw new IllegalArgumentException("Invalid pmrNum for PtfMgr edit");
	    }
	    if(flg.ProgrammerManHoursFlag && ptfData.programmerManHours == null)
	    {
	    	throw new IllegalArgumentException("Invalid programmerManHours for PtfMgr edit");
	    }
	    if(flg.ProgrammerNameFlag && ptfData.programmerName == null)
	    {
	    	throw new IllegalArgumentException("Invalid programmerName for PtfMgr edit");
	    }
	    if(flg.ProgrammerSystemHoursFlag && ptfData.programmerSystemHours == null)
	    {
	    	throw new IllegalArgumentException("Invalid programmerSystemHours for PtfMgr edit");
	    }
	    if(flg.PtfCandDateFlag && ptfData.ptfCandDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfCandDate for PtfMgr edit");
	    }
	    if(flg.PtfCloseCodeFlag && ptfData.ptfCloseCode == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfCloseCode for PtfMgr edit");
	    }
	    if(flg.PtfVolIdFlag && ptfData.ptfVolId == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfVolId for PtfMgr edit");
	    }
	    if(flg.ReceiveDateFlag && ptfData.receiveDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid receiveDate for PtfMgr edit");
	    }
	    if(flg.ReliefFlag && ptfData.relief == null)
	    {
	    	throw new IllegalArgumentException("Invalid relief for PtfMgr edit");
	    }
	    if(flg.RequestedAparNumberFlag && ptfData.requestedAparNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid requestedAparNumber for PtfMgr edit");
	    }
	    if(flg.RequestCompFlag && ptfData.requestComp == null)
	    {
	    	throw new IllegalArgumentException("Invalid requestComp for PtfMgr edit");
	    }
	    if(flg.RequestReceivedDateFlag && ptfData.requestReceivedDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid requestReceivedDate for PtfMgr edit");
	    }
	    if(flg.RSUFlag && ptfData.RSU == null)
	    {
	    	throw new IllegalArgumentException("Invalid RSU for PtfMgr edit");
	    }
	    if(flg.SeverityChangeDateFlag && ptfData.severityChangeDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid severityChangeDate for PtfMgr edit");
	    }
	    if(flg.StatusFlag && ptfData.status == null)
	    {
	    	throw new IllegalArgumentException("Invalid status for PtfMgr edit");
	    }
	    if(flg.SubmitterFlag && ptfData.getSubmitter() == null)
	    {
	    	throw new IllegalArgumentException("Invalid submitter for PtfMgr edit");
	    }
	    if(flg.SupercededByFlag && ptfData.supercededBy == null)
	    {
	    	throw new IllegalArgumentException("Invalid supercededBy for PtfMgr edit");
	    }
	    if(flg.SysrouteNumFlag && ptfData.sysrouteNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid sysrouteNumber for PtfMgr edit");
	    }
	    if(flg.TeamDate1Flag && ptfData.teamDate1 == null)
	    {
	    	throw new IllegalArgumentException("Invalid teamDate1 for PtfMgr edit");
	    }
	    if(flg.TeamDate2Flag && ptfData.teamDate2 == null)
	    {
	    	throw new IllegalArgumentException("Invalid teamDate2 for PtfMgr edit");
	    }
	    if(flg.TeamDate3Flag && ptfData.teamDate3 == null)
	    {
	    	throw new IllegalArgumentException("Invalid teamDate3 for PtfMgr edit");
	    }
	    if(flg.TrackingListFlag && ptfData.trackingList == null)
	    {
	    	throw new IllegalArgumentException("Invalid trackingList for PtfMgr edit");
	    }
	    if(flg.WrittenDateFlag && ptfData.writtenDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid writtenDate for PtfMgr edit");
	    }
    	
 		SdiHeader sdiHeader = new SdiHeader();

    	// build the array to send to the edit
    	int numfields = 5;
    	int len = 121 + 4 + 32 + 125 + 3 + 6 + 4;

    	if(flg.AbstractTextFlag)
    	{
    		len += 128;
    		numfields++;
    	}
    	if(flg.AparCreateDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.PtfTypeFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.AreaNumberFlag)
    	{
    		len += 2;
    		numfields++;
    	}
    	if(flg.AvailableDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.BOAddress1Flag)
    	{
    		len += 30;
    		numfields++;
    	}
    	if(flg.BOAddress2Flag)
    	{
    		len += 30;
    		numfields++;
    	}
    	if(flg.BOCityStateFlag)
    	{
    		len += 30;
    		numfields++;
    	}
		if(flg.BOCountryFlag)
    	{
    		len += 32;
    		numfields++;
    	}
    	if(flg.BOZipFlag)
    	{
    		len += 12;
    		numfields++;
    	}
    	if(flg.BranchOfficeFlag)
    	{
    		len += 3;
    		numfields++;
    	}
    	if(flg.CloseDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
     	if(flg.ComponentReleaseFlag)
    	{
    		len += 3;
    		numfields++;
    	}
 		if(flg.ContactPhoneFlag)
    	{
    		len += 19;
    		numfields++;
    	}
    	if(flg.ControlDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.CopySentDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.CountryNumberFlag)
    	{
    		len += 3;
    		numfields++;
    	}
     	if(flg.CSeverityFlag)
    	{
    		len += 1;
    		numfields++;
    	}
	 	if(flg.CurrentChangeTeamFlag)
    	{
    		len += 6;
    		numfields++;
    	}
	 	if(flg.CustomerIndexFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.CustomerNameFlag)
    	{
    		len += 34;
    		numfields++;
    	}
    	if(flg.CustomerNumberFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.CustomerRequestDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.EmployeeNumberFlag)
    	{
    		len += 6;
    		numfields++;
    	}
    	if(flg.EnvironmentFlag)
    	{
    		len += 34;
    		numfields++;
    	}
    	if(flg.FeedbackAppliedDateFlag)
    	{
    		for(int i = 0; i < pdata.feedbackAppliedDate.length; i++)
    		{
    			len += 8;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackCountryFlag)
    	{
    		for(int i = 0; i < pdata.feedbackCountry.length; i++)
    		{
    			len += 3;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackCustomerRepFlag)
    	{
    		for(int i = 0; i < pdata.feedbackCustomerRep.length; i++)
    		{
    			len += 30;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackEntryDateFlag)
    	{
    		for(int i = 0; i < pdata.feedbackEntryDate.length; i++)
    		{
    			len += 8;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackPhoneFlag)
    	{
    		for(int i = 0; i < pdata.feedbackPhone.length; i++)
    		{
    			len += 12;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackRequiredFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.FeedbackResultFlag)
    	{
    		for(int i = 0; i < pdata.feedbackResult.length; i++)
    		{
    			len += 5;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackTextFlag)
    	{
    		for(int i = 0; i < pdata.feedbackResultText.length; i++)
    		{
    			len += 512;
    			numfields++;
    		}
    	}
    	if(flg.FESNFlag)
    	{
    		len += 11;
    		numfields++;
    	}
      	if(flg.FieldFeedbackFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.FixReleaseFlag)
    	{
    		len += 3;
    		numfields++;
    	}
    	if(flg.ISeverityFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.LastChangeDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.LastPINDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.LibraryLevelFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.MediaFlag)
    	{
    		len += 55;
    		numfields++;
    	}
    	if(flg.OriginalAparFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.PDOFlag)
    	{
    		len += 4;
    		numfields++;
    	}   
    	if(flg.PidVolIdFlag)
    	{
    		len += 5;
    		numfields++;
    	}  	
     	if(flg.PidReleaseFlag)
    	{
    		len += 3;
    		numfields++;
    	}
    	if(flg.PmrNumFlag)
    	{
    		len += 5;
    		numfields++;
    	}
    	if(flg.ProgrammerManHoursFlag)
    	{
    		len += 5;
    		numfields++;
    	}
    	if(flg.ProgrammerNameFlag)
    	{
    		len += 30;
    		numfields++;
    	}
    	if(flg.ProgrammerSystemHoursFlag)
    	{
    		len += 5;
    		numfields++;
    	}
	 	if(flg.PtfCandDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.PtfCloseCodeFlag)
    	{
    		len += 3;
    		numfields++;
    	}
	 	if(flg.PtfVolIdFlag)
    	{
    		len += 4;
    		numfields++;
    	}
	 	if(flg.ReceiveDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
		if(flg.ReliefFlag)
    	{
    		len += 7;
    		numfields++;
    	}
	 	if(flg.RequestedAparNumberFlag)
    	{
    		len += 7;
    		numfields++;
    	}
	 	if(flg.RequestCompFlag)
    	{
    		len += 9;
    		numfields++;
    	}
		if(flg.RequestReceivedDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
	 	if(flg.RSUFlag)
    	{
    		len += 6;
    		numfields++;
    	}
    	if(flg.SeverityFlag)
    	{
    		len += 1;
    		numfields++;
    	}
	 	if(flg.SeverityChangeDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
	 	if(flg.StatusFlag)
    	{
    		len += 6;
    		numfields++;
    	}
    	if(flg.SubmitterFlag)
    	{
    		len += 30;
    		numfields++;
    	}
	 	if(flg.SupercededByFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.SysrouteNumFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.TeamDate1Flag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.TeamDate2Flag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.TeamDate3Flag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.TrackingListFlag)
    	{
    		for(int i = 0; i < pdata.getTrackingList().length; i++)
    		{
    			len += 640;
    			numfields++;
    		}
    	}
		if(flg.WrittenDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	

    	// at this point, the length should have been calculated
       	// the numfields too
    	// this is the total length of the packet

       	// add to the total length the part of the packet used to 
    	// send definition
    	len += (numfields * 6); 
	
       	
		byte [] toSend = new byte[len];
		int i = 0;
	
		// this is for the header
		byte[] header = sdiHeader.getHeader(retainInfo, len, numfields, "SSPE");
		System.arraycopy(header, 0, toSend, i, 256);

       i += 256;
		// this is for the signon
		i = addElement(toSend, i, 1236, 6, retainInfo.getID());
		i = addElement(toSend, i, 1237, 8, retainInfo.getPW());
		i = addElement(toSend, i, 650, 7, pdata.ptfNum);
		i = addElement(toSend, i, 21, 0xc, pdata.getReportedComp());
		i = addElement(toSend, i, 1273, 6, pdata.getLastAlterTime());
		        
		if(flg.AbstractTextFlag)
		{
			i = addElement(toSend, i, 1417, 128, ptfData.abstractText);
		}
		if(flg.AparCreateDateFlag)
		{
			i = addElement(toSend, i, 1415, 8, ptfData.aparCreateDate);
		}
    	if(flg.PtfTypeFlag)
    	{
    		i = addElement(toSend, i, 1710, 1, ptfData.ptfType);
    	}					
		if(flg.AreaNumberFlag)
		{
			i = addElement(toSend, i, 1, 2, ptfData.areaNumber);
		}
		if(flg.AvailableDateFlag)
		{
			i = addElement(toSend, i, 1751, 8, ptfData.availableDate);
		}
    	if(flg.BOAddress1Flag)
    	{
    		i = addElement(toSend, i, 1420, 30, ptfData.boAddress1);
    	}
    	if(flg.BOAddress2Flag)
    	{
    		i = addElement(toSend, i, 1421, 30, ptfData.boAddress2);
    	}
    	if(flg.BOCityStateFlag)
    	{
    		i = addElement(toSend, i, 1422, 30, ptfData.boCityState);
    	}
    	if(flg.BOCountryFlag)
    	{
    		i = addElement(toSend, i, 1424, 32, ptfData.boCountry);
    	}
    	if(flg.BOZipFlag)
    	{
    		i = addElement(toSend, i, 1423, 12, ptfData.boZip);
    	}
		if(flg.BranchOfficeFlag)
		{
			i = addElement(toSend, i, 2, 3, ptfData.branchOffice);
		}
		if(flg.CloseDateFlag)
		{
			i = addElement(toSend, i, 1704, 8, ptfData.closeDate);
		}
    	if(flg.ComponentReleaseFlag)
    	{
    		i = addElement(toSend, i, 258, 3, ptfData.componentRelease);
    	}
    	if(flg.ContactPhoneFlag)
    	{
    		i = addElement(toSend, i, 1419, 19, ptfData.contactPhone);
    	}
   		if(flg.ControlDateFlag)
		{
			i = addElement(toSend, i, 1750, 8, ptfData.controlDate);
		}
   		if(flg.CopySentDateFlag)
		{
			i = addElement(toSend, i, 1969, 8, ptfData.copySentDate);
		}
    	if(flg.CountryNumberFlag)
    	{
    		i = addElement(toSend, i, 3, 3, ptfData.countryNumber);
    	}
    	if(flg.CSeverityFlag)
    	{
    		i = addElement(toSend, i, 1707, 1, "" + ptfData.cSeverity);
    	}
		if(flg.CustomerRequestDateFlag)
		{
			i = addElement(toSend, i, 1965, 8, ptfData.customerRequestDate);
		}
   		if(flg.CurrentChangeTeamFlag)
		{
			i = addElement(toSend, i, 1701, 6, ptfData.currentChangeTeam);
		}
   		if(flg.CustomerIndexFlag)
		{
			i = addElement(toSend, i, 1961, 7, ptfData.customerIndex);
		}
		if(flg.CustomerNameFlag)
		{
			i = addElement(toSend, i, 1425, 34, ptfData.customerName);
		}
		if(flg.CustomerNumberFlag)
		{
			i = addElement(toSend, i, 11, 8, ptfData.customerNumber);
		}
		if(flg.EmployeeNumberFlag)
		{
			i = addElement(toSend, i, 712, 6, ptfData.employeeNumber);
		}
		if(flg.EnvironmentFlag)
		{
			i = addElement(toSend, i, 1745, 34, ptfData.environment);
		}
		if(flg.FeedbackAppliedDateFlag)
		{
			for(int j = 0; j < pdata.feedbackAppliedDate.length; j++)
			{
				i = addElement(toSend, i, 1970, 8, ptfData.feedbackAppliedDate[j]);
			}
		}
		if(flg.FeedbackCountryFlag)
		{
			for(int j = 0; j < pdata.feedbackCountry.length; j++)
			{
				i = addElement(toSend, i, 1976, 3, ptfData.feedbackCountry[j]);
			}
		}
		if(flg.FeedbackCustomerRepFlag)
		{
			for(int j = 0; j < pdata.feedbackCustomerRep.length; j++)
			{
				i = addElement(toSend, i, 1973, 30, ptfData.feedbackCustomerRep[j]);
			}
		}
		if(flg.FeedbackEntryDateFlag)
		{
			for(int j = 0; j < pdata.feedbackEntryDate.length; j++)
			{
				i = addElement(toSend, i, 1971, 8, ptfData.feedbackEntryDate[j]);
			}
		}
		if(flg.FeedbackPhoneFlag)
		{
			for(int j = 0; j < pdata.feedbackPhone.length; j++)
			{
				i = addElement(toSend, i, 1975, 12, ptfData.feedbackPhone[j]);
			}
		}
		if(flg.FeedbackRequiredFlag)
		{
			i = addElement(toSend, i, 1966, 1, ptfData.feedbackRequired);
		}
		if(flg.FeedbackResultFlag)
		{
			for(int j = 0; j < pdata.feedbackResult.length; j++)
			{
				i = addElement(toSend, i, 1972, 5, ptfData.feedbackResult[j]);
			}
		}
		if(flg.FeedbackTextFlag)
		{
			for(int j = 0; j < pdata.feedbackResultText.length; j++)
			{
				i = addElement(toSend, i, 1977, 512, ptfData.feedbackResultText[j]);
			}
		}
   		if(flg.FESNFlag)
		{
			i = addElement(toSend, i, 1722, 11, ptfData.fesn);
		}
   		if(flg.FieldFeedbackFlag)
   		{
   			i = addElement(toSend, i, 1967, 1, ptfData.fieldFeedback);
   		}
   		if(flg.FixReleaseFlag)
   		{
   			i = addElement(toSend, i, 1715, 3, ptfData.fixRelease);
   		}
    	if(flg.ISeverityFlag)
    	{
    		i = addElement(toSend, i, 657, 1, "" + ptfData.getISeverity());
    	}
	 	if(flg.LastChangeDateFlag)
   		{
   			i = addElement(toSend, i, 268, 8, ptfData.lastChangeDate);
   		}
   		if(flg.LastPINDateFlag)
   		{
   			i = addElement(toSend, i, 1705, 8, ptfData.lastPINDate);
   		}
		if(flg.LibraryLevelFlag)
   		{
   			i = addElement(toSend, i, 1962, 7, ptfData.libraryLevel);
   		}
		if(flg.MediaFlag)
   		{
   			i = addElement(toSend, i, 1964, 55, ptfData.media);
   		}
		if(flg.OriginalAparFlag)
   		{
   			i = addElement(toSend, i, 1702, 7, ptfData.originalApar);
   		}
		if(flg.PDOFlag)
   		{
   			i = addElement(toSend, i, 432, 4, ptfData.pdoData);
   		}
		if(flg.PidReleaseFlag)
   		{
   			i = addElement(toSend, i, 215, 3, ptfData.pidRelease);
   		}
		if(flg.PidVolIdFlag)
   		{
   			i = addElement(toSend, i, 1755, 5, ptfData.pidVolId);
   		}
		if(flg.PmrNumFlag)
   		{
   			i = addElement(toSend, i, 4, 5, ptfData.pmrNum);
   		}
   		if(flg.ProgrammerManHoursFlag)
   		{
   			i = addElement(toSend, i, 1460, 5, ptfData.programmerManHours);
   		}
   		if(flg.ProgrammerNameFlag)
   		{
   			i = addElement(toSend, i, 1458, 30, ptfData.programmerName);
   		}
   		if(flg.ProgrammerSystemHoursFlag)
   		{
   			i = addElement(toSend, i, 1461, 5, ptfData.programmerSystemHours);
   		}
	 	if(flg.PtfCandDateFlag)
   		{
   			i = addElement(toSend, i, 1960, 8, ptfData.ptfCandDate);
   		}
   		if(flg.PtfCloseCodeFlag)
   		{
   			i = addElement(toSend, i, 69, 3, ptfData.ptfCloseCode);
   		}
   		if(flg.PtfVolIdFlag)
   		{
   			i = addElement(toSend, i, 1744, 4, ptfData.ptfVolId);
   		}
	 	if(flg.ReceiveDateFlag)
   		{
   			i = addElement(toSend, i, 1703, 8, ptfData.receiveDate);
   		}
   		if(flg.RequestedAparNumberFlag)
   		{
   			i = addElement(toSend, i, 1743, 7, ptfData.requestedAparNumber);
   		}
   		if(flg.ReliefFlag)
   		{
   			i = addElement(toSend, i, 1963, 7, ptfData.relief);
   		}
   		if(flg.RequestCompFlag)
   		{
   			i = addElement(toSend, i, 1756, 9, ptfData.requestComp);
   		}
		if(flg.RequestReceivedDateFlag)
		{
			i = addElement(toSend, i, 1968, 8, ptfData.requestReceivedDate);
		}
   		if(flg.RSUFlag)
   		{
   			i = addElement(toSend, i, 1748, 6, ptfData.RSU);
   		}
    	if(flg.SeverityFlag)
    	{
    		i = addElement(toSend, i, 435, 1, "" + ptfData.getSeverity());
    	}
	 	if(flg.SeverityChangeDateFlag)
   		{
   			i = addElement(toSend, i, 1725, 8, ptfData.severityChangeDate);
   		}
   		if(flg.StatusFlag)
   		{
   			i = addElement(toSend, i, 68, 6, ptfData.status);
   		}
		if(flg.SubmitterFlag)
		{
			i = addElement(toSend, i, 1418, 30, ptfData.submitter);
		}
   		if(flg.SupercededByFlag)
   		{
   			i = addElement(toSend, i, 1746, 8, ptfData.supercededBy);
   		}
		if(flg.SysrouteNumFlag)
		{
			i = addElement(toSend, i, 433, 7, ptfData.sysrouteNumber);
		}
		if(flg.TeamDate1Flag)
		{
			i = addElement(toSend, i, 1443, 8, ptfData.teamDate1);
		}
		if(flg.TeamDate2Flag)
		{
			i = addElement(toSend, i, 1444, 8, ptfData.teamDate2);
		}
		if(flg.TeamDate3Flag)
		{
			i = addElement(toSend, i, 1445, 8, ptfData.teamDate3);
		}
		if(flg.TrackingListFlag)
		{
			for(int j = 0; j < pdata.getTrackingList().length; j++)
			{
				i = addElement(toSend, i, 405, 640, ptfData.trackingList[j]);
			}
		}
		if(flg.WrittenDateFlag)
		{
			i = addElement(toSend, i, 1723, 8, ptfData.writtenDate);
		}


		byte[] result = null;
		int socketTimeout = retainInfo.getSocketTimeout();

		
		// SIGNON VALIDATION
		mySignon = retainInfo.getID();
		myPassword = retainInfo.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray= ByteHelper.StringToBytes(myPassword, 8);
		for (int pos = 0; pos < 8; pos++) 
		{
			passwordArray[pos] = AsciiToEbcdic.asc2ebc(passwordArray[pos]);
			int ibyte = ByteHelper.IntFromByte(passwordArray[pos]);

			// shift each EBCDIC password byte down by 0x3f
			ibyte = ibyte - 0x3f;

			byte b = ByteHelper.ByteFromIntLow(ibyte);
			passwordArray[pos] = b;
		}
		
		if(retainInfo.getUseIPName())
		{
			result = 
				makeTheCall(retainInfo.getNode(), toSend, sdiHeader, 
				socketTimeout, retainInfo, false);
		}
		else
		{
			result = 
				makeTheCall(retainInfo.getNode(), toSend, sdiHeader, 
				socketTimeout, retainInfo);
		}


		checkForError(result);
	
		// check the error handler
		int error = retainInfo.getReturnCode();
		if(error != 0)
		{
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();
			
			if(returnErrorMessage == true)
			{
				PtfData [] err = getErrorMessage(result);
				if(err.length > 0)
				{
					String m = err[0].errorMessage.trim();
					if(m != null)
					{							
						if(m.length() != 0)
						{
							if(fromBrowser == true)
							{
								throw new RETAINSDIException(
									error,
									"Message " + m + " from PtfMgr.edit SSPE",
									"edit 1", "Error Message Returned 1",
									retainInfo.getNodeName());
							}
							else
							{
								throw new RETAINSDIException(
									error,
									"Return Code (" + error + ") - Error message - ("
										+ m +")" + " from PtfMgr.edit SSPE",
									"edit 1", "Error Message Returned 2",
									retainInfo.getNodeName());
							}
						}
						else
						{
							throw new RETAINSDIException(
								error,
								"Return Code (" + error + ") from PtfMgr.edit SSPE",
								"edit 1", "Error Message Not Returned 1",
								retainInfo.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(
							error,
							"Return Code (" + error + ") from PtfMgr.edit SSPE",
							"edit 1", "Error Message Not Returned 1",
							retainInfo.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(
						error,
						"Return Code (" + error + ") from PtfMgr.edit SSPE",
						"edit 1", "Error Message Not Returned 2",
						retainInfo.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(
					error,
					"Return Code (" + error + ") from PtfMgr.edit SSPE",
					"edit 1", "Error Message Not Requested",
					retainInfo.getNodeName());
			}
		}
	}

  /*
   *<p><b>Purpose:</b></p>
   *
   * This class handles all interactions with R-SDI to retrieve information about PTFs.
   *
   *
   */
	/**
	 * Transmit information to RETAIN to modify a PTF coverletter.
   * This will attempt to connect to RETAIN using the SSCE
   * transaction.  Some of the data inserted in the coverletter will consist
   * of a default header line, followed by additional lines of text as required.
   *
   * @param  theRetainInfo The Retain information class with the server CodePage
   */

  public final void editCoverletter(PtfData myPtfData, PtfFlags myPtfFlags, RetainInfo theRetainInfo) throws
  IllegalArgumentException, RETAINSDIException
  {
    // Confirm that the needed parameters have been provided
    if(myPtfData == null)
      throw new IllegalArgumentException("Null PtfData parameter for PTF EditCoverletter");
    else
    {
      if ((myPtfFlags.PtfNumFlag == false) && (myPtfFlags.IRISFileSymFlag == false))
        throw new IllegalArgumentException("PTF EditCoverletter must contain a PTF number or the records IRIS file and symbol");

      if (myPtfFlags.PtfNumFlag)
      {
        if (myPtfData.getPtfNum() == null)
          throw new IllegalArgumentException("Invalid ptf number for PTF EditCoverletter");
      }
      if (myPtfFlags.IRISFileSymFlag)
      {
        if(myPtfData.getIrisFileSym() == null)
          throw new IllegalArgumentException("Invalid IrisFileSym for PTF EditCoverletter");
      }
      if(myPtfData.lastAlterTime == null)
      {
        throw new IllegalArgumentException("Invalid last alter time for PTF EditCoverletter");
      }
      if (myPtfFlags.CoverLetterLevelListFlag)
      {
        if (myPtfData.getCoverLetterLevelList() == null)
          throw new IllegalArgumentException("Invalid applicable level for PTF EditCoverletter");
        else
        {
          //
          // Each level is 3 characters followed by a space, except for the last entry in each line.
          //

          String[]     levelList = myPtfData.getCoverLetterLevelList();
          String       curElement = null;
          int          incrDataTemp = 0;

          for (int iter=0 ; iter < levelList.length; iter++)
          {
            curElement = levelList[iter];
            incrDataTemp = curElement.length() % 4;
            if(!((incrDataTemp == 3) || (incrDataTemp == 0)))
              throw new IllegalArgumentException("Invalid coverLetterLevelList for PTF EditCoverletter.  Must be multiples of 3 characters each followed by a space except for the last entry in each line.");
          }
        }
      }
      if (myPtfFlags.CommentsListFlag)
      {
        if (myPtfData.commentsList == null)
          throw new IllegalArgumentException("Invalid commentsList for PTF EditCoverletter");
      }
      if (myPtfFlags.CoverLetterAparsListFlag)
      {
        if(myPtfData.getCoverLetterAparsList() == null)
          throw new IllegalArgumentException("Invalid APARs fixed for PTF EditCoverletter");
        else
        {
          //
          // The first line of APARs fixed can contain 48 characters.
          //

          String[]     aparsList = myPtfData.getCoverLetterAparsList();
          String       curElement = null;
          int          incrDataTemp = 0;

          if (aparsList[0].toUpperCase().length() > 48)
            throw new IllegalArgumentException("Invalid APARs fixed format for PTF EditCoverletter.  The first line cannot contain more than 48 characters.");
          else
          {

            //
            // Each Apar fixed must be 7 characters abbreviated IR number plus a space
            //
            for (int iter=0 ; iter < aparsList.length; iter++)
            {
              curElement = aparsList[iter];
              incrDataTemp = curElement.length() % 8;
              if(!((incrDataTemp == 7) || (incrDataTemp == 0)))
                throw new IllegalArgumentException("Invalid coverLetterAparsList for PTF EditCoverletter.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");
            }
          }
        }
      }
      if (myPtfFlags.CoverLetterApplicableReleaseFlag)
      {
        if (myPtfData.getCoverLetterApplicableReleaseList() == null)
          throw new IllegalArgumentException("Invalid applicable release for PTF EditCoverletter");
        else
        {
          String[]       releaseList = myPtfData.getCoverLetterApplicableReleaseList();
          String         curElement = null;

          int          iter1 = 0;
          int          incrDataTemp = 0;

          int     startPos = 0;


          //
          // The first line can contain at most 40 characters.
          //
          curElement =  releaseList[0].toUpperCase();

          if (curElement.length() > 40)
            throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList format for PTF EditCoverletter.  The first line cannot contain more than 40 characters.");
          else
          {
            //
            // Each release starts with 'AR' and takes 6 positions including the separating space.
            //
            for (int iter=0 ; iter < releaseList.length; iter++)
            {
              curElement = releaseList[iter];
              iter1 = curElement.length() / 6;
              incrDataTemp = curElement.length() % 6;
              startPos = 0;
              for (int iter2 = 0 ; iter2 <= iter1; iter2++)
              {

                if (!(curElement.substring(startPos, startPos+2).equals("AR")))
                  throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF EditCoverletter.  Each release must start with the prefix 'AR'.");

                startPos = startPos + 6;

              }
            }

            //
            // The length and separator checks apply to the last line.
            //
            if(!((incrDataTemp == 5) || (incrDataTemp == 0)))
              throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF EditCoverletter.  Must be multiples of 5 characters each followed by a space except for the last entry in each line.");

            startPos = 0;

            for (int j = 0; j < iter1; j++)
            {
              if (!((curElement.charAt(startPos+5) == ' ') || (curElement.charAt(startPos+5) == 0x00)))
                throw new IllegalArgumentException("Invalid PTFs applicable release format for PTF EditCoverletter");

              startPos = startPos + 6;

            }

          }
        }
      }
      if(myPtfFlags.CoverLetterEnvListFlag && myPtfData.coverLetterEnvironmentList == null)
      {
        throw new IllegalArgumentException("Invalid PTFs coverletter environment for PTF EditCoverletter");

      }
      if(myPtfFlags.CoverLetterCoReqListFlag)
      {

        if(myPtfData.coverLetterCoReqList == null)
          throw new IllegalArgumentException("Invalid PTFs PreReq/CoReq for PTF EditCoverletter");
        else
        {
          //
          // Verify prereqs/coreqs contain 7 alphanumeric characters plus 1 trailing space.
          //
          String[]     coReqList = myPtfData.getCoverLetterCoReqList();
          String       curElement = null;
          int          incrDataTemp = 0;
          int          startPos = 0;
          boolean      isInvalid = false;

          for (int iter=0 ; iter < coReqList.length; iter++)
          {
            curElement = coReqList[iter];
            if (((incrDataTemp=(curElement.length() % 8)) != 7) && (incrDataTemp != 0))
              isInvalid = true;

            for (int iter2=0 ; iter2 < curElement.length(); iter2 += 8, iter2++)
            {
              //
              // Every entry but the last on the line must be followed by a space or a null.
              //
              if ((curElement.length() > 8+startPos) && (curElement.charAt(startPos+7) != ' ') && (curElement.charAt(startPos+7) != 0x00))
              {
                isInvalid = true;
              }
              startPos += 8;
            }

            if(isInvalid)
              throw new IllegalArgumentException("Invalid coverLetterCoReqList for PTF EditCoverletter.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");
          }
        }
      }
      if(myPtfFlags.CoverLetterSuperListFlag && myPtfData.coverLetterSuperList == null)
      {
        throw new IllegalArgumentException("Invalid PTFs supercedes for PTF EditCoverletter");
      }
      else
      {
        //
        // PTF supercedes must be in same format as prerequisites.
        // Verify supers contain 7 alphanumeric characters plus 1 trailing space.
        //
        if (myPtfFlags.CoverLetterSuperListFlag)
        {
          String[]     superList = myPtfData.getCoverLetterSuperList();
          String       curElement = null;
          int          incrDataTemp = 0;

          for (int iter=0 ; iter < superList.length; iter++)
          {
            curElement = superList[iter];
            incrDataTemp = curElement.length() % 8;
            if(!((incrDataTemp == 7) || (incrDataTemp == 0)))
              throw new IllegalArgumentException("Invalid coverLetterSuperList for PTF EditCoverletter.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");

          }
        }

      }
      if(myPtfFlags.ModulesMacrosListFlag)
      {
        if (myPtfData.getModulesMacrosList() == null)
          throw new IllegalArgumentException("Invalid PTF modules macros for PTF EditCoverletter");
        else
        {
          //
          // Individual name is limited to a maximum of 8 characters.
          //
          String[]     modulesList = myPtfData.getModulesMacrosList();
          String       curElement = null;

          if (!(modulesList[0].equals("NONE")))
          {
            for (int iter=0 ; iter < modulesList.length; iter++)
            {
              curElement = modulesList[iter];
              StringTokenizer st = new StringTokenizer(curElement);
              while (st.hasMoreTokens())
              {
                if (st.nextToken().length() > 8)
                  throw new IllegalArgumentException("Invalid modulesMacros for PTF EditCoverletter.");
              }
            }
          }
        }
      }
      if(myPtfFlags.ModulesMacrosListFlag)
      {
        //
        // Verify modules or macros or NONE specified contain 8 alphanumeric characters plus 1 trailing space.
        //
        String[]     modulesList = myPtfData.getModulesMacrosList();
        String       curElement = null;
        int          startPos = 0;
        boolean      isInvalid = false;

        if (!(modulesList[0].equals("NONE")))
        {
          for (int iter=0 ; iter < modulesList.length; iter++)
          {
            curElement = modulesList[iter].toUpperCase();

            startPos = 0;

            for (int iter2=0 ; iter2 < curElement.length(); iter2 += 9, iter2++)
            {
              //
              // Every name but the last on the line must be followed by a space or a null.
              //
              if ((curElement.length() > 9+startPos) && (curElement.charAt(startPos+8) != ' ') && (curElement.charAt(startPos+8) != 0x00))
              {
                isInvalid = true;
              }

              startPos += 9;
            }
          }

          if(isInvalid)
            throw new IllegalArgumentException("Invalid modulesMacros format for PTF EditCoverletter.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
        }
      }
    }

    int ptf_const_cover_letter_elements;
    byte[] buffer;
    int offset;
    int maximumLength = 0;

    ptf_const_cover_letter_elements = 3;

    //
    // Add header size to the buffer length
    //
    maximumLength = 256;

    //
    // Then the fixed elements: user ID, password and last alter time
    //
    maximumLength += 6*ptf_const_cover_letter_elements + 6 + 8 + 6;

    if (myPtfFlags.PtfNumFlag)
    {
      maximumLength += 13;
      ptf_const_cover_letter_elements++;
    }
    if (myPtfFlags.CoverLetterLevelListFlag)
    {
      for (int iter=0; iter <= myPtfData.getCoverLetterLevelList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterApplicableReleaseFlag)
    {
      for(int iter=0; iter < myPtfData.getCoverLetterApplicableReleaseList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if (myPtfFlags.IRISFileSymFlag)
    {
      maximumLength += 18;
      ptf_const_cover_letter_elements++;
    }
    if (myPtfFlags.CommentsListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCommentsList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterAparsListFlag)
    {
      for(int iter=0; iter < myPtfData.getCoverLetterAparsList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterEnvListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCoverLetterEnvList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterCoReqListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCoverLetterCoReqList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterSuperListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCoverLetterSuperList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.ModulesMacrosListFlag)
    {
      for(int iter=0; iter <= myPtfData.getModulesMacrosList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }

    // Allocate the buffer

    buffer = new byte[maximumLength];

    // Build the header / length fields.
    offset = 256;


    SdiHeader theHeader = new SdiHeader();

    System.arraycopy(theHeader.getHeader(theRetainInfo, maximumLength, ptf_const_cover_letter_elements, "SSCE"), 0, buffer, 0, 256);

    offset = addElement(buffer, offset, 1236, 6, theRetainInfo.getID());
    offset = addElement(buffer, offset, 1237, 8, theRetainInfo.getPW());

    if (myPtfFlags.PtfNumFlag)
      offset = addElement(buffer, offset, 650, 7, myPtfData.getPtfNum());

    if (myPtfFlags.IRISFileSymFlag)
      offset = addElement(buffer, offset, 930, 12, myPtfData.getIrisFileSym());

    offset = addElement(buffer, offset, 1273, 6, myPtfData.getLastAlterTime());

    if (myPtfFlags.CoverLetterLevelListFlag)
    {
      myPtfData.setCoverLetterLevelLine1(SDI_CONSTANTS.CONST_APPLICABLELVLLINE1);
      offset = addElement(buffer, offset, 1484, 64, myPtfData.getCoverLetterLevelLine1());
      offset = addElement(buffer, offset, 1484, 64, myPtfData.getCoverLetterLevelList());
    }

    if (myPtfFlags.CoverLetterApplicableReleaseFlag)
    {
      //
      // Convert each release line to EBCDIC, padding with nulls; the first line
      // is preceded by the header text.
      //
      for (int iter = 0; iter < myPtfData.coverLetterApplicableReleaseList.length; iter++)
      {
        byte[] newValue = new byte[myPtfData.coverLetterApplicableReleaseList[iter].length()];
        byte[] firstLineValue = new byte[64];
        byte[] bReleaseValue = new byte[64];
        byte[] bConvertedReleaseValue = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(myPtfData.coverLetterApplicableReleaseList[iter],
            myPtfData.coverLetterApplicableReleaseList[iter].length()));

        for (int j = 0; j < 64; j++)
        {
          int position = (j + 1) % 6;
          if (j > 2 && position == 0)
            bReleaseValue[j] = 0;
          else if (j < myPtfData.coverLetterApplicableReleaseList[iter].length())
            bReleaseValue[j] = bConvertedReleaseValue[j];
          else
            bReleaseValue[j] = 0;
        }

        if (iter == 0)
        {
          for (int j = 0; j < 64; j++)
          {
            if (j < 24)
              firstLineValue[j] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[j];
            else
              firstLineValue[j] = bReleaseValue[j - 24];
          }
          offset = addElement(buffer, offset, 1479, 64, firstLineValue);
        }
        else
        {
          offset = addElement(buffer, offset, 1479, 64, bReleaseValue);
        }
      }
    }


    if (myPtfFlags.CommentsListFlag)
    {
      myPtfData.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
      offset = addElement(buffer, offset, 414, 64, myPtfData.getCommentsLine1());
      offset = addElement(buffer, offset, 414, 64, myPtfData.getCommentsList());
    }

    if (myPtfFlags.CoverLetterAparsListFlag)
    {

      //
      // Convert each APAR line to EBCDIC, padding with EBCDIC spaces; the first
      // line is preceded by the header text.
      //
      for (int iter = 0; iter < myPtfData.coverLetterAparsList.length; iter++)
      {
        byte[] newValue = new byte[myPtfData.coverLetterAparsList[iter].length()];
        byte[] firstLineValue = new byte[64];
        byte[] bAparsValue = new byte[64];
        byte[] bConvertedAparsValue = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(myPtfData.coverLetterAparsList[iter],
            myPtfData.coverLetterAparsList[iter].length()));

        for (int j = 0; j < 64; j++)
        {
          int position = (j + 1) % 64;
          if (j > 6 && position == 0)
            bAparsValue[j] = 64;
          else if (j < myPtfData.coverLetterAparsList[iter].length())
            bAparsValue[j] = bConvertedAparsValue[j];
          else
            bAparsValue[j] = 64;
        }

        if (iter == 0)
        {
          for (int j = 0; j < 64; j++)
          {
            if (j < 16)
              firstLineValue[j] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[j];
            else
              firstLineValue[j] = bAparsValue[j - 16];
          }
          offset = addElement(buffer, offset, 1481, 64, firstLineValue);
        }
        else
        {
          offset = addElement(buffer, offset, 1481, 64, bAparsValue);
        }
      }
    }

    if (myPtfFlags.CoverLetterEnvListFlag)
    {
      myPtfData.setCoverLetterEnvLine1(SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
      offset = addElement(buffer, offset, 1480, 64, myPtfData.getCoverLetterEnvLine1());
      offset = addElement(buffer, offset, 1480, 64, myPtfData.getCoverLetterEnvList());
    }

    if (myPtfFlags.CoverLetterCoReqListFlag)
    {
      myPtfData.setCoverLetterCoReqLine1(SDI_CONSTANTS.CONST_PREREQSCOREQSLINE1);
      offset = addElement(buffer, offset, 1483, 64, myPtfData.getCoverLetterCoReqLine1());
      offset = addElement(buffer, offset, 1483, 64, myPtfData.getCoverLetterCoReqList());
    }

    if (myPtfFlags.CoverLetterSuperListFlag)
    {
      myPtfData.setCoverLetterSuperLine1(SDI_CONSTANTS.CONST_PTFSUPERCEDESLINE1);
      offset = addElement(buffer, offset, 1482, 64, myPtfData.getCoverLetterSuperLine1());
      offset = addElement(buffer, offset, 1482, 64, myPtfData.getCoverLetterSuperList());
    }

    if (myPtfFlags.ModulesMacrosListFlag)
    {
      myPtfData.setModulesMacrosLine1(SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
      offset = addElement(buffer, offset, 1472, 64, myPtfData.getModulesMacrosLine1());
      offset = addElement(buffer, offset, 1472, 64, myPtfData.getModulesMacrosList());
    }

    byte[] returnBuffer;

		int timeoutValue = theRetainInfo.getSocketTimeout();

		mySignon = theRetainInfo.getID();
		myPassword = theRetainInfo.getPW() + "       ";

		signonArray = ByteHelper.StringToBytes (mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc (signonArray);

		passwordArray = ByteHelper.StringToBytes (myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc (passwordArray[i]);
	 		passwordArray[i] = ByteHelper.ByteFromIntLow (ByteHelper.IntFromByte (passwordArray[i]) - 63);
		}

    if (theRetainInfo.getUseIPName())
      returnBuffer = makeTheCall(theRetainInfo.getNode(), buffer, theHeader, timeoutValue, theRetainInfo, false);
    else
		  returnBuffer = makeTheCall(theRetainInfo.getNode(), buffer, theHeader, timeoutValue, theRetainInfo);

		// Check for error Return code
		int returnCode = theRetainInfo.getReturnCode();
		if (returnCode != 0)
		{
			// Check to see if they are expecting an error Message
		  returnErrorMessage = theRetainInfo.getReturnErrorMessage();
      fromBrowser = theRetainInfo.getReqFromBrowser();

		  if (returnErrorMessage)
		  {
			  PtfData[] errorDataRecords = getErrorMessage(returnBuffer);

			  if (errorDataRecords.length > 0)
				  if (errorDataRecords[0].errorMessage.trim() != null && errorDataRecords[0].errorMessage.trim().length() != 0)
          {
            if (fromBrowser)
              throw new RETAINSDIException(returnCode, "Message " + errorDataRecords[0].errorMessage.trim() +  " from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Returned 1", theRetainInfo.getNodeName());
            else
				      throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + errorDataRecords[0].errorMessage.trim() + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Returned 2", theRetainInfo.getNodeName());
          }
				  else
					  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Not Returned 1", theRetainInfo.getNodeName());
				else
				  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Not Returned 2", theRetainInfo.getNodeName());
		  }
		  else
			  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Not Requested", theRetainInfo.getNodeName());
		}
    else
      checkForError(returnBuffer);

    parseResults(returnBuffer);
  }

  /**
    * Allows pass-through interface to send a PSPP pending order
    * request to RETAIN.
    * Parameter: PtfData - Need only the PSPP PMR(s)
    * RetainInfo - Need ID and PW
    */
  public void transferPsppPendingOrder(PtfData ptfData,
                          RetainInfo retainInfo)
                          throws IllegalArgumentException,
                          RETAINSDIException
  {
        SdiHeader baseHeader = new SdiHeader();
        int numElements = (4); // signon, password and two PSPP PMRs
        int messageLength = (256 + (6 * numElements) + 6 + 8 + 7 + 7);

     // Get a buffer
     byte[] PNDXbuffer = new byte[messageLength];
     int pos = 0;   // Where you are in the buffer

     // Copy the header from the SdiHeader
     System.arraycopy(baseHeader.getHeader(retainInfo,
                          messageLength, numElements, "PNDX"),
                              0, PNDXbuffer, pos, 256);
     pos = pos + 256;

     // Signon and password ----------------------------------------------------
     pos = addElement(PNDXbuffer, pos, 1236, 6,
                                     retainInfo.getID());
     pos = addElement(PNDXbuffer, pos, 1237, 8,
                                     retainInfo.getPW());

     // PSPP PMR Numbers --------------------------------------------------
     pos = addElement(PNDXbuffer, pos, 2360, 7,
                                            ptfData.getPsppPmrNumber1());
     pos = addElement(PNDXbuffer, pos, 2366, 7,
                                            ptfData.getPsppPmrNumber2());

     int connectTimeout = retainInfo.getSocketTimeout();
     mySignon = retainInfo.getID();
     myPassword = retainInfo.getPW() + "       ";

     signonArray =  ByteHelper.StringToBytes(mySignon, 6);
     signonArray = AsciiToEbcdic.asc2ebc(signonArray);

     passwordArray =  ByteHelper.StringToBytes(myPassword, 8);
 // Scramble the password
     for (int i = 0; i < 8; i++ )
     {
       passwordArray[i] =  AsciiToEbcdic.asc2ebc(passwordArray[i]);
       int iSignChar = ByteHelper.IntFromByte(passwordArray[i]);
       iSignChar = iSignChar - 63;
       passwordArray[i] = ByteHelper.ByteFromIntLow(iSignChar);
     }

     byte[] PNDXReturnBuffer;

     if (retainInfo.getUseIPName())
     {
          PNDXReturnBuffer = makeTheCall(retainInfo.getNode(), PNDXbuffer,
                                       baseHeader, connectTimeout, retainInfo,
                                       false);
     }
     else {
          PNDXReturnBuffer = makeTheCall(retainInfo.getNode(), PNDXbuffer,
                                       baseHeader, connectTimeout, retainInfo);
     }

     checkForError(PNDXReturnBuffer);

     int nRC = retainInfo.getReturnCode();
     if ( nRC != 0 )
     {
        returnErrorMessage = retainInfo.getReturnErrorMessage();
        fromBrowser = retainInfo.getReqFromBrowser();

        if (returnErrorMessage)
        {
          PtfData[] ptfRetnData = getErrorMessage(PNDXReturnBuffer);

          if (ptfRetnData.length > 0)
          {
            String sMessage = ptfRetnData[0].errorMessage.trim();

            if (sMessage != null && sMessage.length() != 0 )
            {
              if (fromBrowser)
              {
                throw new RETAINSDIException (nRC, "Message " + sMessage +
                                            " from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Returned 1",
                                            retainInfo.getNodeName());
              }
              else {
                  throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") - Error message - (" + sMessage + ") from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Returned 2",
                                            retainInfo.getNodeName());
              }
            }
            else {
              throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Not Returned 1",
                                            retainInfo.getNodeName());
            }
          }
          else {
            throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Not Returned 2",
                                            retainInfo.getNodeName());
          }
        }
        else {
          throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                      ") from PtfMgr.transferPsppPendingOrder PNDX",
                                      "transferPsppPendingOrder 1",
                                      "Error Message Not Requested",
                                      retainInfo.getNodeName());
        }
      } // end nRC != 0
    }

  /**
    * Performs the TestPTF function for test or production interface.
    * -----------------------------------------------------------
    * Parameters:PtfData - Need the PtfNumber or IrisFileSym, the last
    *                      alter time and the cover letter levels
    *            PtfFlags - Any non-null element should have a flag
    *                       set.
    *            RetainInfo - retainInfo class with signon, password
    *                         and node location.
    */
  public void toTestPTF(PtfData ptfData, PtfFlags ptfDataFlags,
                          RetainInfo retainInfo)
                          throws IllegalArgumentException,
                          RETAINSDIException
  {
   // Check for PTF number or IRIS entry, environment, levels data
     if (ptfData == null)
     {
       throw new IllegalArgumentException("Null PtfData parameter for toTestPTF");
     }

     if (!ptfDataFlags.PtfNumFlag)
     {
       if (!ptfDataFlags.IRISFileSymFlag) {
          throw new IllegalArgumentException
           ("toTestPTF must contain a PTF number or the records " + "IRIS file and symbol");
        }
     }

     if (ptfDataFlags.PtfNumFlag)
     {
       if (ptfData.getPtfNum() == null) {
          throw new IllegalArgumentException
           ("Invalid ptf number for toTestPTF");
        }
     }

     if (ptfDataFlags.IRISFileSymFlag)
     {
       if (ptfData.getIrisFileSym() == null) {
          throw new IllegalArgumentException
           ("Invalid IrisFileSym for toTestPTF");
        }
     }

     if (ptfData.lastAlterTime == null) {
          throw new IllegalArgumentException
           ("Invalid last alter time for toTestPTF");
      }

     if (ptfData.getCoverLetterLevelList() == null) {
          throw new IllegalArgumentException
           ("Invalid cover letter level list for toTestPTF");
      }

     for (int i=0; i< ptfData.coverLetterLevelList.length; i++)
     {
          if (ptfData.coverLetterLevelList[i].trim().length() > 3)
          {
            throw new IllegalArgumentException("Invalid cover letter level list for " +
                                                "toTestPTF. Each release must have 3 characters");
          }
      }

     if (ptfDataFlags.CoverLetterEnvListFlag)
     {
          if (ptfData.getCoverLetterEnvList() == null) {
          throw new IllegalArgumentException
           ("Invalid environment list for toTestPTF");
         }
      }

     if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
     {
        if (ptfData.getCoverLetterApplicableReleaseList() == null) {
          throw new IllegalArgumentException
           ("Invalid applicable release for toTestPTF");
        }
     }

    if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
     {
        int iLineCount = 0;
        int iLineLen = 0;
        int iCount = 0;
        int iModCount = 0;
        int iStart = 0;
        String strCompare = null;

        // Line 1 cannot hold more than 40 characters

        String[] aReleaseData =      ptfData.getCoverLetterApplicableReleaseList();
        String[] aReleaseData2 = null;
        {
          if (aReleaseData[0].toUpperCase().length() > 40)
          {
            throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList format for "
                                                 + "toTestPTF.  The first line cannot contain more than 40 "
                                                 + "characters.");
          }
        }

        for (int i = 0; i < aReleaseData.length;  i++)
        {
          strCompare = aReleaseData[i];
          iCount = strCompare.length()/6;
          iModCount = strCompare.length()%6;
          iStart = 0;

          for (int j =0; j <= iCount; j++)
          {
            if ((!strCompare.substring(iStart,iStart+2).equals("AR")))
            {
              throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for "
                                                 + "toTestPTF.  Each release must start with the prefix 'AR'.");
            }
            else
            {
              iStart = iStart + 6;
            }
          }

        if (iModCount != 5 && iModCount != 0)
        {
            throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for "
                                                 + "toTestPTF.  Must be multiples of 5 characters each followed "
                                                 + "by a space except for the last entry in each line.");
        }

        iStart = 0;

        for (int j =0; j < iCount; j++)
         {
            if ((strCompare.charAt(iStart+5) != ' ') && (strCompare.charAt(iStart+5) != '\u0000'))
            {
              throw new IllegalArgumentException("Invalid PTFs applicable release format for toTestPTF");
            }

            else
            {
              iStart = iStart + 6;
            }
          }
       }
    }

    if (ptfDataFlags.CoverLetterAparsListFlag)
    {
        if (ptfData.getCoverLetterAparsList() == null) {
          throw new IllegalArgumentException
           ("Invalid apars list for toTestPTF");
        }
    }

    if (ptfDataFlags.CoverLetterAparsListFlag)
    {
        int iLineCount = 0;
        int iModCount = 0;
        String strCompare = null;

        // Line 1 cannot hold more than 48 characters
        String[] aAparsData =      ptfData.getCoverLetterAparsList();
        {
          if (aAparsData[0].toUpperCase().length() > 48)
          {
            throw new IllegalArgumentException("Invalid APARs fixed format for toTestPTF.  The first "
                                               + "line cannot contain more than 48 characters.");
          }
        }

        for (int i = 0; i < aAparsData.length;  i++)
        {
           strCompare = aAparsData[i];
           iModCount = strCompare.length()%8;

           if (iModCount != 7 && iModCount != 0)
           {
              throw new IllegalArgumentException("Invalid coverLetterAparsList for toTestPTF.  "
                                                  + "Must be multiples of 7 characters each followed by a space "
                                                  + "except for the last entry in each line.");
            }
       }
     }

     // -----------------------------------------------------------
     // START --- Build the message ---
     // -----------------------------------------------------------
     SdiHeader baseHeader = new SdiHeader();
     int numElements = (3);
     int messageLength = (256 + (6 * numElements) +
                          6 + 8 + 6 );

     // If entering on PtfNumFlag
     if (ptfDataFlags.PtfNumFlag)
     {
          messageLength = messageLength + 7 + 6;
          numElements = numElements + 1;
      }

     // If entering on IRISFileSymFlag
     if (ptfDataFlags.IRISFileSymFlag)
     {
          messageLength = messageLength + 12 + 6;
          numElements = numElements + 1;
      }

     // PTF cover letter level, single or multiple ------------------------
     // All levels share one 64 byte line plus its element header
       numElements = numElements + 1;
       messageLength = messageLength + 64 + 6;

       //PTF cover letter apars list
       if (ptfDataFlags.CoverLetterAparsListFlag)
       {
           messageLength = messageLength +
           (ptfData.getCoverLetterAparsList().length * 64)
           + (ptfData.getCoverLetterAparsList().length * 6);
           numElements = numElements + ptfData.getCoverLetterAparsList().length;
        }

       if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
       {
          messageLength = messageLength +
           (ptfData.getCoverLetterApplicableReleaseList().length * 64)
           + (ptfData.getCoverLetterApplicableReleaseList().length * 6);
          numElements = numElements + ptfData.getCoverLetterApplicableReleaseList().length;
       }

       //PTF cover letter environment list always on second or succeeding line(s),
       //one extra line for the environment header line
       if (ptfDataFlags.CoverLetterEnvListFlag)
       {
       messageLength = messageLength +
            ((ptfData.getCoverLetterEnvList().length + 1) * 64)
            + ((ptfData.getCoverLetterEnvList().length + 1) * 6);
       numElements = numElements + (ptfData.getCoverLetterEnvList().length + 1);
     }

     // Get a buffer
     byte[] PTFbuffer = new byte[messageLength];
     int pos = 0;   // Where you are in the buffer

     // Copy the header from the SdiHeader
     System.arraycopy(baseHeader.getHeader(retainInfo,
                          messageLength, numElements, "SSTT"),
                              0, PTFbuffer, pos, 256);
     pos = pos + 256;

     // Signon and password ----------------------------------------------------
     pos = addElement(PTFbuffer, pos, 1236, 6,
                                     retainInfo.getID());
     pos = addElement(PTFbuffer, pos, 1237, 8,
                                     retainInfo.getPW());

     // PTF Number if present--------------------------------------------------
     if (ptfData.getPtfNum() != null)
     {
       pos = addElement(PTFbuffer, pos, 650, 7,
                                            ptfData.getPtfNum());
     }

     // IRIS File and Symbol if present-----------------------------------------
     else
     {
         pos = addElement(PTFbuffer, pos, 930, 12,
                                             ptfData.getIrisFileSym());
     }
    // Alter time ------------------------------------------------
     pos = addElement(PTFbuffer, pos, 1273, 6, ptfData.
                                              getLastAlterTime());

    // PTF Applicable Levels ------------------------------------------------
     byte[] ApplicableLine1 = new byte[64];
     // Work on a copy so the shared template is not changed between calls
     byte[] TranslateData = SDI_CONSTANTS.CONST_APPLICABLELVLLINE1.clone();
     int nIndex = 20;
     for (int i=0; i< ptfData.coverLetterLevelList.length; i++)
     {
         byte[] tempData =  ByteHelper.StringToBytes(ptfData.coverLetterLevelList[i],
                                                  ptfData.coverLetterLevelList[i].length());
         tempData = AsciiToEbcdic.asc2ebc(tempData);

          for (int j=0; j<tempData.length; j++)
          {
             TranslateData[nIndex] =  tempData[j];
             nIndex = nIndex + 1;
          }
      }
       // Concatenate data string
     pos = addElement(PTFbuffer, pos, 1484, 64, TranslateData);
     initdest = pos;

    // PTF Applicable Release --------------------------------------------
    if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
     {
         int nStart = 0;
         int nStartIndex = 0;

       {
         for (int i = 0; i < ptfData.coverLetterApplicableReleaseList.length; i++)
         {
          // Need to assemble the 64 byte fixed length for sending and find out if its the first line
           byte[] AppRelInputData = new byte[ptfData.coverLetterApplicableReleaseList[i].length()];
           byte[] AppRelLine1 = new byte[64];
           byte[] AppRelLineNext = new byte[64];
           byte[] TranslateAppRelData = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterApplicableReleaseList[i],
                                                  ptfData.coverLetterApplicableReleaseList[i].length()));

            for (int j = 0; j < 64; j++)
            {
              int nEnd = (j + 1) % 6;

             if ((j > 2) && (nEnd == 0))
             {
                  AppRelLineNext[j] = 0;
              }
              else if (j < ptfData.coverLetterApplicableReleaseList[i].length())
              {
                  AppRelLineNext[j] = TranslateAppRelData[j];
              }
              else
              {
                  AppRelLineNext[j] = 0;
             }
            }
           if (i==0)
           {
                // First line starts with the applicable release prefix
                for (int j = 0; j < 64; j++)
                {
                   if (j < 24)
                   {
                      AppRelLine1[j] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[j];
                  }
                  else
                  {
                      nStartIndex = j - 24;
                      AppRelLine1[j] = AppRelLineNext[nStartIndex];
                  }
                 }
                  pos = addElement(PTFbuffer, pos, 1479, 64, AppRelLine1);
            }
            else
            {
               pos = addElement(PTFbuffer, pos, 1479, 64, AppRelLineNext);
            }
        }
    }
  }

    // PTF Apars fixed format ------------------------------------------------
     if (ptfDataFlags.CoverLetterAparsListFlag)
     {
         int nStart = 0;
         int nStartIndex = 0;

         {
           for (int i = 0; i < ptfData.coverLetterAparsList.length; i++)
            {
               byte[] AparsInputData = new byte[ptfData.coverLetterAparsList[i].length()];
               byte[] AparsLine1 = new byte[64];
               byte[] AparsLineNext = new byte[64];
               byte[] TranslateAparsData = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterAparsList[i],
                                                  ptfData.coverLetterAparsList[i].length()));

               for (int j = 0; j < 64; j++)
               {
                  int nEnd = (j + 1) % 64;

                  if ((j > 6) && (nEnd == 0))
                  {
                      AparsLineNext[j] = 0x40;       // Put in blanks instead of nulls
                  }
                  else if (j < ptfData.coverLetterAparsList[i].length())
                  {
                      AparsLineNext[j] = TranslateAparsData[j];
                  }
                  else
                  {
                      AparsLineNext[j] = 0x40;
                  }
              }

       if (i==0)
       {
                for (int j = 0; j < 64; j++)
                {
                    if (j < 16)
                    {
                      AparsLine1[j] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[j];
                    }
                    else
                    {
                      nStartIndex = j - 16;
                      AparsLine1[j] = AparsLineNext[nStartIndex];
                    }
                }

                 pos = addElement(PTFbuffer, pos, 1481, 64, AparsLine1);
              }
              else
              {
                   pos = addElement(PTFbuffer, pos, 1481, 64, AparsLineNext);
               }
           }
        }
      }

    // PTF Environment ------------------------------------------------
     if (ptfDataFlags.CoverLetterEnvListFlag)
     {
           // set up the element flag for environment list
           ptfData.setCoverLetterEnvLine1(SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);

          // Now same scenario as apars but environments are line 2 and succeeding lines
           {
              pos = addElement(PTFbuffer, pos, 1480, 64, ptfData.getCoverLetterEnvLine1());
              pos = addElement(PTFbuffer, pos, 1480, 64, ptfData.getCoverLetterEnvList());
          }
      }

     // END --- Build the message ---

    int connectTimeout = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    myPassword = retainInfo.getPW() + "       ";

    signonArray =  ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray =  ByteHelper.StringToBytes(myPassword, 8);
// Scramble the password
    for (int i = 0; i < 8; i++ )
    {
      passwordArray[i] =  AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int iSignChar = ByteHelper.IntFromByte(passwordArray[i]);
      iSignChar = iSignChar - 63;
      passwordArray[i] = ByteHelper.ByteFromIntLow(iSignChar);
    }

      byte[] PTFReturnBuffer;

     if (retainInfo.getUseIPName())
     {
          PTFReturnBuffer = makeTheCall(retainInfo.getNode(), PTFbuffer,
                                       baseHeader, connectTimeout, retainInfo,
                                       false);
     }
     else {
          PTFReturnBuffer = makeTheCall(retainInfo.getNode(), PTFbuffer,
                                       baseHeader, connectTimeout, retainInfo);
     }

     checkForError(PTFReturnBuffer);

     int nRC = retainInfo.getReturnCode();
     if ( nRC != 0 )
     {
        returnErrorMessage = retainInfo.getReturnErrorMessage();
        fromBrowser = retainInfo.getReqFromBrowser();
        if (returnErrorMessage)
        {
          PtfData[] ptfRetnData = getErrorMessage(PTFReturnBuffer);
          if (ptfRetnData.length > 0)
          {
            String sMessage = ptfRetnData[0].errorMessage.trim();
            if (sMessage != null && sMessage.length() != 0 )
            {
              if (fromBrowser)
              {
                throw new RETAINSDIException (nRC, "Message " + sMessage +
                                            " from PtfMgr.toTestPTF SSST",
                                            "toTestPTF 1",
                                            "Error Message Returned 1",
                                            retainInfo.getNodeName());
              }
              else {
                  throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") - Error message - (" + sMessage + ") from PtfMgr.toTestPTF SSTT",
                                            "toTestPTF 1",
                                            "Error Message Returned 2",
                                            retainInfo.getNodeName());
              }
            }
            else {
              throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.toTestPTF SSTT",
                                            "toTestPTF 1",
                                            "Error Message Not Returned 1",
                                            retainInfo.getNodeName());
            }
          }
          else {
            throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.toTestPTF SSTT",
                                            "toTestPTF 1",
                                            "Error Message Not Returned 2",
                                            retainInfo.getNodeName());
          }
        }
        else {
          throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                      ") from PtfMgr.toTestPTF SSTT",
                                      "toTestPTF 1",
                                      "Error Message Not Requested",
                                      retainInfo.getNodeName());
        }
      } // end nRC != 0
    }

/**This method implements the RETAIN SDI End Test PTF function
* through the SSET function. The SSET function sets specific, pre-defined
* System Status Parameters. In this case a PTF Log Entry is updated
* to reflect a successful/unsuccessful test by the system with respect
* to the PTF indicated by the PtfData plus a PTF number or IRIS File Symbol. Note that
* this method will not initiate any action with respect to a PTF other than
* updating a RETAIN PTF Log Entry.
* <br><br>
* REQUIRED INPUT FOR THIS METHOD:<br>
* In the PtfData object:<br>
* setFeedbackCustomerRep()<br>
* setFeedbackBranch()<br>
* setFeedbackPhone()<br>
* setFeedbackCountry()<br>
* setLastAlterTime()<br>
* setFeedbackInput()<br>
* Either PtfNum or IrisFileSym must be set<br><br>
*
* In the RetainInfo object:<br>
* setID()<br>
* setPW()<br>
* setNode()<br><br>
*
* ALL AVAILABLE OPTIONS FOR THIS METHOD:<br><br>
*
* In the PtfData object:<br>
* setFeedbackCustomerRep()<br>
* setFeedbackBranch()<br>
* setFeedbackPhone()<br>
* setFeedbackCountry()<br>
* setLastAlterTime()<br>
* setFeedbackInput()<br>
* setFeedbackAppliedDate()<br>
* setFeedbackResult()<br>
* setFeedbackResultText()<br>
* Either PtfNum or IrisFileSym must be set<br><br>
*
* In the RetainInfo object:<br>
* setID()<br>
* setPW()<br>
* setAltSignon<br>
* setNodeName()<br>
* setUseIPName<br>
* setSocketTimeout<br>
* setReqFromBrowser<br>
* setReturnErrorMessage<br>
*
* <br><br><b>End Test PTF Call Requirements</b>
* <table border="1">
* 	<tr>
* 		<td rowspan="2" width="117">PTF Status</td>
* 		<td colspan="5" width="469">SSET Call Parameter</td>
* 	</tr>
* 	<tr>
* 		<td width="84">Customer information</td>
* 		<td width="93">Update status</td>
* 		<td width="96">Update Applied-status date</td>
* 		<td width="100">Update result</td>
* 		<td width="93">Update result text</td>
* 	</tr>
* 	<tr>
* 		<td rowspan="9" width="117" >Unknown</td>
* 		<td align="center" valign="middle" width="84" height="334">R</td>
* 		<td align="center" valign="middle" width="93" height="334">X</td>
* 		<td align="center" valign="middle" width="96" height="334">M</td>
* 		<td align="center" valign="middle" width="100" height="334">M</td>
* 		<td align="center" valign="middle" width="93" height="334">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X2</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X2</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td rowspan="2" width="117">Good</td>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td rowspan="2" width="117">Bad</td>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td colspan="6" width="483">*** Legend *** R=Required, X=Must Not use, D=Do not Use, A=Acknowledged,<br>
* 		A1=Bypass PTF Apply Retry Capability, X2=Required - but must be left blank. </td>
* 	</tr>
* </table>
*
*	@param ptfData	a class containing information concerning the PTF to be tested
*	@param ptfFlags	information to guide processing
*	@param info	information needed by method to do its job
*
*	@throws	java.lang.IllegalArgumentException if null input parameter
*  @throws RETAINSDIException on an error condition from RETAIN
*/
public void endTestPTF(PtfData ptfData, PtfFlags ptfFlags, RetainInfo info) throws IllegalArgumentException, RETAINSDIException{
	
	String secData = null;

	if ( ptfData == null){
		throw new IllegalArgumentException("Null PtfData parameter for endTestPTF");
	}
	if ( ptfFlags.PtfNumFlag == false && ptfFlags.IRISFileSymFlag == false){
		throw new IllegalArgumentException("endTestPTF must contain a PTF number or the records IRIS file and symbol");
	}

	if ( ptfFlags.PtfNumFlag && ptfData.getPtfNum() == null ) {
		throw new IllegalArgumentException("Invalid ptf number for endTestPTF");
	}
	if ( ptfFlags.IRISFileSymFlag && ptfData.getIrisFileSym() == null ) {
		throw new IllegalArgumentException("Invalid IrisFileSym for endTestPTF");
	}
	if ( ptfData.getLastAlterTime() == null) {
		throw new IllegalArgumentException("Invalid last alter time for endTestPTF");
	}
	if ( ptfData.getFeedbackCustomerRep() == null) {
		throw new IllegalArgumentException("Invalid feedbackCustomerRep for endTestPTF");
	}
	if ( ptfData.getFeedbackBranch() == null) {
		throw new IllegalArgumentException("Invalid feedbackBranch for endTestPTF");
	}
	if ( ptfData.getFeedbackPhone() == null) {
		throw new IllegalArgumentException("Invalid feedbackPhone for endTestPTF");
	}
	if ( ptfData.getFeedbackCountry() == null) {
		throw new IllegalArgumentException("Invalid feedbackCountry for endTestPTF");
	}
	if ( ptfData.getFeedbackInput() == null) {
		throw new IllegalArgumentException("Invalid feedbackInput for endTestPTF");
	}else{
		secData = ptfData.getFeedbackInput().toUpperCase();
		if ( !secData.equals( "GOOD") && !secData.equals( "BAD") && !secData.equals( "OTHER") ){
			throw new IllegalArgumentException("Invalid feedback input for endTestPTF - Must be GOOD, BAD, or OTHER");
		}
	}
	if ( ptfFlags.FeedbackAppliedDateFlag  == true && ptfData.getFeedbackAppliedDate() == null){
		throw new IllegalArgumentException("Invalid feedbackApplDate for endTestPTF");
	}
	if ( ptfFlags.FeedbackResultFlag == true && ptfData.getFeedbackResult() == null){
		throw new IllegalArgumentException("Invalid feedbackfeedbackResult for endTestPTF");
	}
	if ( ptfFlags.FeedbackTextFlag == true &&  ptfData.getFeedbackResultText() == null){
		throw new IllegalArgumentException("Invalid feedbackResultText for endTestPTF");
	}
	if ( ptfFlags.AltSignonFlag == true &&  info.getAltSignon() == null){
		throw new IllegalArgumentException("Invalid altSignon for endTestPTF");
	}
	SdiHeader header = new SdiHeader();

	final int ELEMENT_HEADER_SIZE = 6;
			
	// Element count - we know at least 4 will be present
	int elementCount = 4;   // id, pw, input, lastalter
	int dataLen = 256;
	
	//User ID - required (element headers of the 4 required elements included here)
	dataLen = dataLen + (ELEMENT_HEADER_SIZE * elementCount) + 6;
	//Password - required
	dataLen = dataLen + 8;
	// PTF Last Alter Date and Time - required
	dataLen = dataLen + 6;
	// Feedback Input  - required
	dataLen = dataLen + 5;
    
	// PTF Number - conditionally required
	if (ptfFlags.PtfNumFlag){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 7;
		elementCount++;
	} 

	// PTF FileSym symbol - conditionally required
	if (ptfFlags.IRISFileSymFlag){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 12;
		elementCount++;
	} 

    // Customer feedback
	for (int i =0; ptfFlags.FeedbackCustomerRepFlag && i < ptfData.feedbackCustomerRep.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 30;
		elementCount++;
	}
	for (int i =0; ptfFlags.FeedbackPhoneFlag && i < ptfData.feedbackPhone.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 12;
		elementCount++;
	}
	for (int i =0; ptfFlags.FeedbackBranchFlag && i < ptfData.feedbackBranch.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 3;
		elementCount++;
	}
	for (int i =0; ptfFlags.FeedbackCountryFlag && i < ptfData.feedbackCountry.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 3;
		elementCount++;
	}
	if (ptfFlags.FeedbackAppliedDateFlag){
		for (int i =0; i < ptfData.feedbackAppliedDate.length; i++){
			dataLen = dataLen + ELEMENT_HEADER_SIZE + 8;
			elementCount++;
		}
	}
	if (ptfFlags.FeedbackResultFlag){
		for (int i =0; i < ptfData.feedbackResult.length; i++){
			dataLen = dataLen + ELEMENT_HEADER_SIZE + 5;
			elementCount++;
		}
	}
	if (ptfFlags.FeedbackTextFlag){
		for (int i =0; i < ptfData.feedbackResultText.length; i++){
			dataLen = dataLen + ELEMENT_HEADER_SIZE + 512;
			elementCount++;
		}
	}

	// Alternate signon
	if ( ptfFlags.AltSignonFlag){
		dataLen = dataLen + + ELEMENT_HEADER_SIZE + 3;
		elementCount++;
	}

	// We now know size of buffer needed
	byte[] reqBuffer = new byte[dataLen];
	int startPos = 0;
	
	byte[] headerWork = header.getHeader(info, dataLen, elementCount, "SSET");
    
	// copy header into buffer 
	System.arraycopy(headerWork, 0, reqBuffer,startPos, 256);
	startPos = startPos + 256;
    
	//User ID - required
	startPos = addElement(reqBuffer, startPos, 1236, 6, info.getID());
	
	//Password - required
	startPos = addElement(reqBuffer, startPos, 1237, 8, info.getPW());
	
	// Either PTF number or File/Symbol information - required
	if (ptfData.getPtfNum() != null ){
		//Ptf Number
		startPos = addElement(reqBuffer, startPos, 650, 7, ptfData.getPtfNum());
	}else{
		startPos=addElement(reqBuffer,startPos,930,12, ptfData.getIrisFileSym());
	}
	//PTF last alter date/time - required
	startPos = addElement(reqBuffer, startPos,1273, 6, ptfData.getLastAlterTime());
    
	//PTF Feedback Input - required
	startPos = addElement(reqBuffer, startPos,2378, 5, ptfData.getFeedbackInput());
	
 	// Customer feedback - conditionally required
	if (ptfFlags.FeedbackCustomerRepFlag){
		for (int i =0; i < ptfData.feedbackCustomerRep.length; i++){
			startPos = addElement(reqBuffer, startPos,1973, 30, ptfData.feedbackCustomerRep[i]);
		}
	}
	if (ptfFlags.FeedbackPhoneFlag){
		for (int i =0; i < ptfData.feedbackPhone.length; i++){
			startPos = addElement(reqBuffer, startPos,1975, 12, ptfData.feedbackPhone[i]);
		}
	}
	if (ptfFlags.FeedbackBranchFlag){
		for (int i =0; i < ptfData.feedbackBranch.length; i++){
			startPos = addElement(reqBuffer, startPos,1974, 3, ptfData.feedbackBranch[i]);
		}
	}
	if (ptfFlags.FeedbackCountryFlag){
		for (int i =0; i < ptfData.feedbackCountry.length; i++){
			startPos = addElement(reqBuffer, startPos,1976, 3, ptfData.feedbackCountry[i]);
		}
	}
	if (ptfFlags.FeedbackAppliedDateFlag){
		for (int i =0; i < ptfData.feedbackAppliedDate.length; i++){
			startPos = addElement(reqBuffer, startPos,1970, 8, ptfData.feedbackAppliedDate[i]);
		}
	}
	if (ptfFlags.FeedbackResultFlag){
		for (int i =0; i < ptfData.feedbackResult.length; i++){
			startPos = addElement(reqBuffer, startPos,1972, 5, ptfData.feedbackResult[i]);
		}
	}
	if (ptfFlags.FeedbackTextFlag){
		for (int i =0; i < ptfData.feedbackResultText.length; i++){
			startPos = addElement(reqBuffer, startPos,1977, 512,ptfData.feedbackResultText[i]);
		}
	}
	// Alternate signon - conditionally required 
	if (ptfFlags.AltSignonFlag == true){
		startPos = addElement(reqBuffer, startPos,2398, 3,info.getAltSignon());
	}


	// Make the call 
	int callTimeout = info.getSocketTimeout();
	
	mySignon = info.getID();
	myPassword = info.getPW();
	myPassword = myPassword + "       ";
	signonArray = ByteHelper.StringToBytes(mySignon,6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	for ( int i = 0; i < 8; i++){
		passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
		int j = (ByteHelper.IntFromByte(passwordArray[i])) - 63;
		passwordArray[i] = ByteHelper.ByteFromIntLow(j);
	}
	
	byte[] responseBuffer = null;

	//-----------------------------------------------------------------//
	// now make the call and verify the response 
	if (info.getUseIPName() == true) { 
		responseBuffer = makeTheCall(info.getNode(), reqBuffer, header, callTimeout, info, false);
	}
	else  { 
		responseBuffer = makeTheCall(info.getNode(), reqBuffer, header, callTimeout, info);
	}
	checkForError(responseBuffer);
	int returnCode = info.getReturnCode();
	if (returnCode != 0){
		this.returnErrorMessage = info.getReturnErrorMessage();
		this.fromBrowser = info.getReqFromBrowser();
		String errorMessage;

		if (this.returnErrorMessage == true){
			PtfData[] errorData = getErrorMessage(responseBuffer); 
			if ( errorData.length > 0){
				errorMessage = errorData[0].errorMessage.trim();
				if (errorMessage != null && errorMessage.length() !=0){
					if (this.fromBrowser == true){
						throw new RETAINSDIException(returnCode,"Message " + errorMessage + " from PtfMgr.endTestPTF SSET",
								"endTestPTF 1", "Error Message Returned 1", info.getNodeName());
					}else{
						throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") - Error message - (" + errorMessage + ") from PtfMgr.endTestPTF SSET",
						   "toTestPTF 1", "Error Message Returned 2", info.getNodeName());
					}
			
				}else{
					throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") from PtfMgr.endTestPTF SSET",
							"endTestPTF 1", "Error Message Not Returned 1", info.getNodeName());
				}
			}else{
				throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") from PtfMgr.endTestPTF SSET",
						"endTestPTF 1", "Error Message Not Returned 2", info.getNodeName());
			}
		}
		else{
			// Not requesting error message in info
			throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") from PtfMgr.endTestPTF SSET",
					"endTestPTF 1", "Error Message Not Requested", info.getNodeName());
		}
	}
	// If we get through to here, then we have no errors

}	
	/**
	 * Gets a block of Ebcdic text from a string
	 * @param inBuff: input string to translate
	 * @param len: length of text to return
	 *
	 * @return Translated text
	 */
	protected final byte[] getEbcElementData(String inBuff, int len)
	{
		byte[] outStr = new byte[len];

		StringBuffer inString = new StringBuffer(inBuff);

		inString.setLength(len);
		String workString = inString.toString();

		//----------------------------//
		// Remove all the null chars 
		//
		workString = workString.replace('\u0000', ' ');

		byte[] inArray = workString.getBytes();
		byte[] EbcArray = AsciiToEbcdic.asc2ebc(inArray);
		return EbcArray;
	}

	/*
	 * Builds element requests for an SDI transaction from PtfFlags and parses the EBCDIC response into
	 * PtfData. The element ids used in both methods must agree.
	 */
	/**
	 * Takes the response from the SDI service and parses the EBCDIC bytes
	 * into a PtfData object.
	 * 
	 * @return the filled PtfData
	 */
	private final PtfData parseResults(byte[] bytes) {
		// Response elements start at byte 256. The header holds the element count as 8 EBCDIC
		// digits at offset 40.
		int nextIndex = 256;

		// Get the number of elements
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(bytes, 40, 8));
		// A count field that is not plain digits throws NumberFormatException before any element
		// is read.
		numberOfElements = Integer.parseInt(sNumberOfElements);

		PtfData data = new PtfData();

		// These are the vector arrays that will hold the filled multi-entry fields.
		Vector commentsVec = new Vector();
		Vector coReqVec = new Vector();
		Vector coverLetterAparsVec = new Vector();
		Vector applicableReleaseVec = new Vector();
		Vector envVec = new Vector();
		Vector appliedDateVec = new Vector();
		Vector entryDateVec = new Vector();
		Vector resultVec = new Vector();
		Vector resultTextVec = new Vector();
		Vector ipVec = new Vector();
		Vector levelVec = new Vector();
		Vector modulesVec = new Vector();
		Vector superVec = new Vector();

		Vector aparsFixedVec = new Vector();
		Vector coreqVec = new Vector();
		Vector duplicatesVec = new Vector();
		Vector peAparsVec = new Vector();
		Vector prereqVec = new Vector();
		Vector supercededByVec = new Vector();
		Vector supercedesVec = new Vector();

		// Process all of the response items.
		for (int index = 0; index < numberOfElements; index++) {
			// Each element begins with a 6-byte header: a 2-byte length, then a 2-byte item id,
			// then 2 more bytes. Its data starts at nextIndex + 6 and runs for len - 6 bytes.
			int itemID = ByteHelper.IntFromBytes(bytes[nextIndex + 2], bytes[nextIndex + 3]);

			// Get length of the next element at nextIndex.
			int len = ByteHelper.IntFromBytes(bytes[nextIndex + 0], bytes[nextIndex + 1]);

			// Multi-entry ids are collected into vectors and stop at their break. They never reach
			// buildPtfData. Only 419 and the ids without a case reach it.
			switch (itemID) {
			case 414:
				commentsVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1456:
				ipVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1472:
				modulesVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1479:
				applicableReleaseVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1480:
				envVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1481:
				coverLetterAparsVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1482:
				superVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1483:
				coReqVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1484:
				levelVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1970:
				appliedDateVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1971:
				entryDateVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1972:
				resultVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 1977:
				resultTextVec.addElement(new String(AsciiToEbcdic.ebc2asc(bytes, nextIndex + 6, len - 6)));
				break;

			case 419: {
				// Outline data: 21-byte entries, the first byte of each gives its type and
				// the 7-character id starts at offset 13.
				int outlineStart = nextIndex + 6;
				// The outline is read as a fixed 756 bytes, which is 36 entries of 21 bytes each.
				// This happens whatever len says, so element 419 must carry at least 756 data
				// bytes or the array index runs past the buffer.
				for (int offset = 0; offset < 756; offset += 21) {
					byte[] entry = new byte[21];
					entry[0] = bytes[outlineStart + offset];
					entry[1] = bytes[outlineStart + offset + 1];
					entry[2] = bytes[outlineStart + offset + 2];
					entry[3] = bytes[outlineStart + offset + 3];
					entry[4] = bytes[outlineStart + offset + 4];
					entry[5] = bytes[outlineStart + offset + 5];
					entry[6] = bytes[outlineStart + offset + 6];
					entry[7] = bytes[outlineStart + offset + 7];
					entry[8] = bytes[outlineStart + offset + 8];
					entry[9] = bytes[outlineStart + offset + 9];
					entry[1] = bytes[outlineStart + offset + 10];
					entry[11] = bytes[outlineStart + offset + 11];
					entry[12] = bytes[outlineStart + offset + 12];
					entry[13] = bytes[outlineStart + offset + 13];
					entry[14] = bytes[outlineStart + offset + 14];
					entry[15] = bytes[outlineStart + offset + 15];
					entry[16] = bytes[outlineStart + offset + 16];
					entry[17] = bytes[outlineStart + offset + 17];
					entry[18] = bytes[outlineStart + offset + 18];
					entry[19] = bytes[outlineStart + offset + 19];
					entry[20] = bytes[outlineStart + offset + 20];
					// Only entry[0] decides the list. The id is read straight from the response
					// bytes, not from the entry copy. The type codes are all distinct, so at most
					// one branch matches. Entries with any other type are skipped.
					if (entry[0] == 4) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						aparsFixedVec.addElement(new String(id));
					}
					if (entry[0] == 20) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						coreqVec.addElement(new String(id));
					}
					if (entry[0] == 2) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						duplicatesVec.addElement(new String(id));
					}
					if (entry[0] == 15) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						peAparsVec.addElement(new String(id));
					}
					if (entry[0] == 19) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						prereqVec.addElement(new String(id));
					}
					if (entry[0] == 11) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						supercededByVec.addElement(new String(id));
					}
					if (entry[0] == 10) {
						String id = new String(AsciiToEbcdic.ebc2asc(bytes, outlineStart + offset + 13, 7));
						supercedesVec.addElement(new String(id));
					}
				}
			}
				// falls through to the default handling
			default:
				// Element 419 arrives here too, after its outline lists are filled, so
				// buildPtfData also sees its raw data.
				buildPtfData(data, bytes, itemID, len - 6, nextIndex + 6);
				break;
			} // end switch statement

			// len counts the 6 header bytes as well as the data, so adding it moves to the next
			// element's header. For example, an element with len 20 holds 14 data bytes, and the
			// next one starts 20 bytes later.
			nextIndex += len;
		}
		// copyInto keeps arrival order. These arrays are never null; when no element of that id
		// arrived, the array has length zero.
		String comments[] = new String[commentsVec.size()];
		commentsVec.copyInto(comments);

		// Lines have a Space Break so add the required space.
		if (comments != null && comments.length > 0) {
			if (comments[0] != null && comments[0].length() > 0) {
				String spaceBreak = " ";
				String spaceChk = comments[0];
				String spaceStr = spaceChk.substring(0, 9);
				spaceStr = spaceStr + spaceBreak;
				spaceStr = spaceStr + spaceChk.substring(10, spaceChk.length());
				comments[0] = spaceStr;
			}
		}
		data.setCommentsList(comments);

		String[] coverLetterAparsList = new String[coverLetterAparsVec.size()];
		coverLetterAparsVec.copyInto(coverLetterAparsList);
		// Same space break at index 15. The first line needs at least 16 characters.
		if (coverLetterAparsList != null && coverLetterAparsList.length > 0) {
			if (coverLetterAparsList[0] != null && coverLetterAparsList[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterAparsList[0];
				String spaceStr = spaceChk.substring(0, 15);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(16, spaceChk.length());
				coverLetterAparsList[0] = spaceStr;
			}
		}
		data.setCoverLetterAparsList(coverLetterAparsList);

		String[] coverLetterApplicableRelease = new String[applicableReleaseVec.size()];
		applicableReleaseVec.copyInto(coverLetterApplicableRelease);
		// Space break at index 23. The first line needs at least 24 characters.
		if (coverLetterApplicableRelease != null && coverLetterApplicableRelease.length > 0) {
			if (coverLetterApplicableRelease[0] != null && coverLetterApplicableRelease[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterApplicableRelease[0];
				String spaceStr = spaceChk.substring(0, 23);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(24, spaceChk.length());
				coverLetterApplicableRelease[0] = spaceStr;
			}
		}
		data.setCoverLetterApplicableReleaseList(coverLetterApplicableRelease);

		String[] coverLetterCoReq = new String[coReqVec.size()];
		coReqVec.copyInto(coverLetterCoReq);
		// Space break at index 63. A line of exactly 63 characters just gets a trailing space. A
		// shorter line makes substring throw, and the catch also just appends a space. Either way
		// the line always ends up with a space at or after its original end.
		if (coverLetterCoReq != null && coverLetterCoReq.length > 0) {
			if (coverLetterCoReq[0] != null && coverLetterCoReq[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterCoReq[0];
				try {
					String spaceStr = spaceChk.substring(0, 63);
					spaceStr = spaceStr + " ";

					// Some lines are only 63 characters in length so make sure we don't break
					// things.
					if (spaceChk.length() >= 64) {
						spaceStr = spaceStr + spaceChk.substring(64, spaceChk.length());
					}
					coverLetterCoReq[0] = spaceStr;
				} catch (IndexOutOfBoundsException e) {
					coverLetterCoReq[0] = spaceChk + " ";
				}
			}
		}
		data.setCoverLetterCoReqList(coverLetterCoReq);

		String[] coverLetterEnv = new String[envVec.size()];
		envVec.copyInto(coverLetterEnv);
		// Space break at index 12. The first line needs at least 13 characters.
		if (coverLetterEnv != null && coverLetterEnv.length > 0) {
			if (coverLetterEnv[0] != null && coverLetterEnv[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterEnv[0];
				String spaceStr = spaceChk.substring(0, 12);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(13, spaceChk.length());
				coverLetterEnv[0] = spaceStr;
			}
		}
		data.setCoverLetterEnvList(coverLetterEnv);

		// The feedback and IP lists are stored exactly as received, with no space break.
		String feedbackAppliedDate[] = new String[appliedDateVec.size()];
		appliedDateVec.copyInto(feedbackAppliedDate);
		data.setFeedbackAppliedDate(feedbackAppliedDate);

		String feedbackEntryDate[] = new String[entryDateVec.size()];
		entryDateVec.copyInto(feedbackEntryDate);
		data.setFeedbackEntryDate(feedbackEntryDate);

		String feedbackResult[] = new String[resultVec.size()];
		resultVec.copyInto(feedbackResult);
		data.setFeedbackResult(feedbackResult);

		String feedbackResultText[] = new String[resultTextVec.size()];
		resultTextVec.copyInto(feedbackResultText);
		data.setFeedbackResultText(feedbackResultText);

		String ipList[] = new String[ipVec.size()];
		ipVec.copyInto(ipList);
		data.setIPList(ipList);

		String coverLetterLevel[] = new String[levelVec.size()];
		levelVec.copyInto(coverLetterLevel);
		// Space break at index 19. The first line needs at least 20 characters.
		if (coverLetterLevel != null && coverLetterLevel.length > 0) {
			if (coverLetterLevel[0] != null && coverLetterLevel[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterLevel[0];
				String spaceStr = spaceChk.substring(0, 19);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(20, spaceChk.length());
				coverLetterLevel[0] = spaceStr;
			}
		}
		data.setCoverLetterLevelList(coverLetterLevel);

		String modulesMacros[] = new String[modulesVec.size()];
		modulesVec.copyInto(modulesMacros);
		// Space break at index 17. The first line needs at least 18 characters.
		if (modulesMacros != null && modulesMacros.length > 0) {
			if (modulesMacros[0] != null && modulesMacros[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = modulesMacros[0];
				String spaceStr = spaceChk.substring(0, 17);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(18, spaceChk.length());
				modulesMacros[0] = spaceStr;
			}
		}
		data.setModulesMacrosList(modulesMacros);

		String coverLetterSuper[] = new String[superVec.size()];
		superVec.copyInto(coverLetterSuper);
		// Space break at index 15, the same position as the cover letter APAR list. The first line
		// needs at least 16 characters.
		if (coverLetterSuper != null && coverLetterSuper.length > 0) {
			if (coverLetterSuper[0] != null && coverLetterSuper[0].length() > 0) {
				String spaceBreak = "";
				String spaceChk = coverLetterSuper[0];
				String spaceStr = spaceChk.substring(0, 15);
				spaceStr = spaceStr + " ";
				spaceStr = spaceStr + spaceChk.substring(16, spaceChk.length());
				coverLetterSuper[0] = spaceStr;
			}
		}
		data.setCoverLetterSuperList(coverLetterSuper);

		// Outline lists come only from element 419 entries. Each one holds 7-character ids in the
		// order their entries appeared.
		String outlineAparsFixed[] = new String[aparsFixedVec.size()];
		aparsFixedVec.copyInto(outlineAparsFixed);
		data.setOutlineAparsFixed(outlineAparsFixed);

		String outlineCoreqs[] = new String[coreqVec.size()];
		coreqVec.copyInto(outlineCoreqs);
		data.setOutlineCoreqs(outlineCoreqs);

		String outlineDuplicates[] = new String[duplicatesVec.size()];
		duplicatesVec.copyInto(outlineDuplicates);
		data.setOutlineDuplicates(outlineDuplicates);

		String outlinePeApars[] = new String[peAparsVec.size()];
		peAparsVec.copyInto(outlinePeApars);
		data.setOutlinePeApars(outlinePeApars);

		String outlinePrereqs[] = new String[prereqVec.size()];
		prereqVec.copyInto(outlinePrereqs);
		data.setOutlinePrereqs(outlinePrereqs);

		String outlineSupercededBy[] = new String[supercededByVec.size()];
		supercededByVec.copyInto(outlineSupercededBy);
		data.setOutlineSupercededBy(outlineSupercededBy);

		String outlineSupercedes[] = new String[supercedesVec.size()];
		supercedesVec.copyInto(outlineSupercedes);
		data.setOutlineSupercedes(outlineSupercedes);

		return data;
	}

	/**
	 * Uses the flag values from the PtfFlags class to fill in the element requests
	 * of the buffer.
	 * 
	 * @param byte[] buffer containing the data to be sent to the SDI service.
	 * @param			 PtfFlags flags representing which elements are to be returned
	 *               from the request.
	 * @param			 int the number of elements in the request
	 * @param			 boolean a flag to determine if the elements should include the
	 *               Transaction ID in the buffer.
	 * @return the filled buffer
	 */
	private final byte[] fillGroupData(byte[] buffer, PtfFlags flags, int elements, boolean canAddTransID) {
		// This routine adds the various element requests (by element id) to the buffer
		// which will then be sent to the SDI service.

		// Initialize the length to 0
		int dataLength = 0;

		// dataLength is the running position returned by each addElementToGroupData call, so
		// requests are laid out in the order of these checks. Reordering the checks changes the
		// request byte order. Element 419 requested here is the outline that parseResults splits
		// into the outline lists.
		if (canAddTransID) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 419);
		}

		if (flags.AbstractTextFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1417);
		}
		if (flags.AreaNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1);
		}
		if (flags.AvailableDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1751);
		}
		if (flags.BOAddress1Flag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1420);
		}
		if (flags.BOAddress2Flag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1421);
		}

		if (flags.BOCityStateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1422);
		}
		if (flags.BOZipFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1423);
		}
		if (flags.BOCountryFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1424);
		}
		if (flags.BranchOfficeFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 2);
		}
		if (flags.CloseDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1704);
		}

		// Ids 414, 1456, 1472, 1479 to 1484, 1970 to 1972 and 1977 are the ones parseResults
		// gathers into lists. Changing an id here needs the matching case label changed there, or
		// the element falls through to buildPtfData.
		if (flags.CommentsListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 414);
		}
		if (flags.ControlDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1750);
		}
		if (flags.CountryNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 3);
		}
		if (flags.CoverLetterAparsListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1481);
		}
		if (flags.CoverLetterApplicableReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1479);
		}
		if (flags.CoverLetterCoReqListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1483);
		}
		if (flags.CoverLetterEnvListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1480);
		}
		if (flags.CoverLetterLevelListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1484);
		}
		if (flags.CoverLetterSuperListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1482);
		}
		if (flags.CreateDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1415);
		}
		if (flags.CSeverityFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1707);
		}
		if (flags.CurrentChangeTeamFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1701);
		}
		if (flags.CustomerCountryFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1429);
		}

		if (flags.CustomerNameFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1425);
		}
		if (flags.CustomerNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 11);
		}
		if (flags.CustomerIndexFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1961);
		}
		if (flags.ContactPhoneFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1419);
		}

		if (flags.DupCountFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1708);
		}
		if (flags.EnvironmentFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1745);
		}
		if (flags.FeedbackAppliedDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1970);
		}
		if (flags.FeedbackEntryDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1971);
		}
		if (flags.FeedbackRequiredFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1966);
		}
		if (flags.FeedbackResultFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1972);
		}
		if (flags.FeedbackResultTextFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1977);
		}
		if (flags.FESNFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1722);
		}

		if (flags.CopySentDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1969);
		}
		if (flags.FieldFeedbackFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1967);
		}
		if (flags.FollowupAppliedDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 420);
		}
		if (flags.FollowupEntryDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 421);
		}
		if (flags.FollowupResultFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 422);
		}
		if (flags.FollowupResultTextFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1457);
		}
		if (flags.FixReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1715);
		}
		if (flags.IPListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1456);
		}
		if (flags.ISeverityFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 657);
		}
		if (flags.IRISFileSymFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 930);
		}

		if (flags.LastChangeDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 268);
		}
		if (flags.LastCoverletterPageFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 3881);
		}
		if (flags.LastPINDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1705);
		}
		if (flags.LibraryLevelFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1962);
		}
		if (flags.MediaFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1964);
		}

		if (flags.ModulesMacrosListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1472);
		}
		if (flags.OriginalIfDupFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1702);
		}
		if (flags.PDOFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 432);
		}
		if (flags.PidReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 215);
		}
		if (flags.PidVolIdFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1755);
		}
		if (flags.PinIDFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1709);
		}
		if (flags.PlatformFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 424);
		}

		if (flags.ProgrammerNameFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1458);
		}
		if (flags.PtfCandDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1960);
		}
		if (flags.PtfCloseCodeFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 69);
		}
		if (flags.PmrNumFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 4);
		}
		if (flags.PtfNumFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 650);
		}
		if (flags.PtfVolIdFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1744);
		}

		if (flags.ReceiptDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1724);
		}
		if (flags.ReceiveDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1703);
		}
		if (flags.ComponentReleaseFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 258);
		}
		if (flags.ReliefFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1963);
		}
		if (flags.ReportedCompFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 21);
		}
		if (flags.RequestCompFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1756);
		}

		if (flags.RequestedAparNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1743);
		}
		if (flags.RequestDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1965);
		}
		if (flags.RequestReceivedDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1968);
		}
		if (flags.RSUFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1748);
		}
		if (flags.SCPNumberFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1521);
		}
		if (flags.SeverityFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 435);
		}
		if (flags.SeverityChangeDateFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1725);
		}
		if (flags.StatusFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 68);
		}
		if (flags.SubmitterFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1418);
		}
		if (flags.SupercededByFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1746);
		}

		if (flags.SysrouteNumFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 433);
		}
		if (flags.TrackingListFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 405);
		}
		if (flags.TypeFlag) {
			dataLength = addElementToGroupData(buffer, elements, dataLength, 1710);
		}

		// This is the final request, so nothing after it reads dataLength.
		if (flags.WrittenDateFlag) {
			addElementToGroupData(buffer, elements, dataLength, 1723);
		}

		return buffer;
	}

  /*
   * <i>Class Description:</i><br>
   * Used to simplify the process of dealing with PTF records in SDI.
   */
  /* ===============================================
   * PRIVATES  
   * =============================================== */


  /**
   * Populates the field of the PtfData object that is identified by nameRep
   * from the response bytes.
   */
  private final void buildPtfData(PtfData ptf, byte[] respBytes, int nameRep
      , int len, int offset) {

    // Any nameRep without a case falls through to default and is ignored, so a new response field
    // needs its own case here before it reaches the PtfData.
    switch (nameRep) {
    case 650:
      // The PtfId is created only once and reused, so a second 650 field overwrites its number
      // rather than building a new id.
      if (ptf.ptfId == null)
        ptf.ptfId = new PtfId();
      // The same bytes feed both the PtfId and the plain PTF number, so the two always hold the
      // same text after a 650 field.
      ptf.ptfId.setPtfNo(new String(AsciiToEbcdic.ebc2asc(respBytes, offset
  		    , len)));
      // Set the plain PTF number as well
      ptf.setPtfNum(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1:
      ptf.setAreaNumber(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 3:
      ptf.setCountryNumber(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 2:
      ptf.setBranchOffice(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 4:
      ptf.setPmrNum(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1960:
      ptf.setPtfCandDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 68:
      ptf.setStatus(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 435:
      // Single-character fields read only the byte at offset, whatever len says.
      ptf.setSeverity((char)AsciiToEbcdic.ebc2asc(respBytes[offset]));
      break;
    case 657:
      ptf.setISeverity((char) AsciiToEbcdic
          .ebc2asc(respBytes[offset]));
      break;
    case 1707:
      ptf.setCSeverity((char) AsciiToEbcdic
          .ebc2asc(respBytes[offset]));
      break;
    case 11:
      ptf.setCustomerNumber(new String(AsciiToEbcdic.ebc2asc(respBytes , offset , len)));
      break;
    case 1521:
      ptf.setSCPNumber(new String(AsciiToEbcdic.ebc2asc(respBytes , offset , len)));
      break;
    case 433:
      ptf.setSysrouteNum(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1755:
      ptf.setPidVolId(new String(AsciiToEbcdic.ebc2asc(respBytes, offset , len)));
      break;
    case 930:
      // Exactly 12 bytes are copied regardless of len, so offset + 11 must lie inside respBytes.
      byte[] irisBuffer = new byte[12];
      irisBuffer[0] = respBytes[offset + 0];
      irisBuffer[1] = respBytes[offset + 1];
      irisBuffer[2] = respBytes[offset + 2];
      irisBuffer[3] = respBytes[offset + 3];
      irisBuffer[4] = respBytes[offset + 4];
      irisBuffer[5] = respBytes[offset + 5];
      irisBuffer[6] = respBytes[offset + 6];
      irisBuffer[7] = respBytes[offset + 7];
      irisBuffer[8] = respBytes[offset + 8];
      irisBuffer[9] = respBytes[offset + 9];
      irisBuffer[10] = respBytes[offset + 10];
      irisBuffer[11] = respBytes[offset + 11];
      ptf.setIrisFileSym(irisBuffer);
	  break;
    case 268:
      ptf.setLastChangeDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1273:
      processLastAlter(ptf , respBytes ,offset, len);
      break;
    case 1710:
      ptf.setPtfType(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1756:
      ptf.setRequestComp(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1743:
      ptf.setRequestedAparNumber(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 424:
      ptf.setPlatform(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 258:
      ptf.setComponentRelease(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1745:
      ptf.setPtfEnvironment(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1963:
      ptf.setRelief(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1964:
      ptf.setMedia(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1704:
      ptf.setCloseDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 69:
      ptf.setPtfCloseCode(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1965:
      ptf.setRequestDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1968:
      ptf.setRequestReceivedDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1722:
      ptf.setFESN(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1703:
      ptf.setReceiveDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1724:
      ptf.setReceiptDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1723:
      ptf.setWrittenDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1750:
      ptf.setControlDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1746:
      ptf.setSupercededBy(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1748:
      ptf.setRSU(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1725:
      ptf.setSeverityChangeDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1751:
      ptf.setAvailableDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 21:
      // The raw 12 bytes and the converted text of len bytes are both kept. The raw copy is fixed
      // at 12 bytes, while the text follows len.
      byte[] byteBuffer = new byte[12];
      byteBuffer[0] = respBytes[offset + 0];
      byteBuffer[1] = respBytes[offset + 1];
      byteBuffer[2] = respBytes[offset + 2];
      byteBuffer[3] = respBytes[offset + 3];
      byteBuffer[4] = respBytes[offset + 4];
      byteBuffer[5] = respBytes[offset + 5];
      byteBuffer[6] = respBytes[offset + 6];
      byteBuffer[7] = respBytes[offset + 7];
      byteBuffer[8] = respBytes[offset + 8];
      byteBuffer[9] = respBytes[offset + 9];
      byteBuffer[10] = respBytes[offset + 10];
      byteBuffer[11] = respBytes[offset + 11];
      ptf.setReportedComp(byteBuffer);
      ptf.setReportedCompChar(new String(AsciiToEbcdic.ebc2asc(respBytes, offset , len)));
      break;
    case 1715:
      ptf.setFixRelease(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 215:
      ptf.setPidRelease(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1708:
      // The duplicate count comes from the single byte at offset.
      ptf.setDupCount(ByteHelper.IntFromByte(respBytes[offset]));
      break;
    case 1702:
      ptf.setOriginalIfDup(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1701:
      ptf.setCurrentChangeTeam(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 420:
      ptf.setFollowupAppliedDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1966:
      ptf.setFeedbackRequired(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 422:
      ptf.setFollowupResult(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 421:
      ptf.setFollowupEntryDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1457:
      ptf.setFollowupResultText(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1705:
      ptf.setLastPINDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1420:
      ptf.setBOAddress1(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1421:
      ptf.setBOAddress2(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1422:
      ptf.setBOCityState(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1423:
      ptf.setBOZip(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1424:
      ptf.setCustomerCountry(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1425:
      ptf.setCustomerName(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1419:
      ptf.setContactPhone(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1418:
      ptf.setSubmitter(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1417:
      ptf.setAbstractText(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1415:
      ptf.setCreateDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 432:
      ptf.setPDOData(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1458:
      ptf.setProgrammerName(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1709:
      ptf.setPinID(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1744:
      ptf.setPtfVolId(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1961:
      ptf.setCustomerIndex(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1962:
      ptf.setLibraryLevel(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1967:
      ptf.setFieldFeedback(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1969:
      ptf.setCopySentDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 405:
      processTrackingList(ptf , respBytes , offset , len);
      break;
    case 3881:
      // The page number is built from the two bytes at offset and offset + 1.
      ptf.setLastCoverletterPage(ByteHelper.IntFromBytes(respBytes[offset]
		                                                ,respBytes[offset+1]));
      break;
    default:
      break;
    }
  }

  /*
   * Counts the flags that are set in the structure.
   */
  private final int countFlags(PtfFlags flags, boolean isFromBuildBuffer) {
  	// One count per set flag. With isFromBuildBuffer true the result is one higher, so a call with
  	// every flag clear returns 1, not 0.
  	int count = 0;
  	if (flags.AbstractTextFlag)
  		count++;
  	if (flags.AreaNumberFlag)
  		count++;
  	if (flags.AvailableDateFlag)
  		count++;
  	if (flags.BOAddress1Flag)
  		count++;
  	if (flags.BOAddress2Flag)
  		count++;
  	if (flags.BOCityStateFlag)
  		count++;
  	if (flags.BOCountryFlag)
  		count++;
  	if (flags.BOZipFlag)
  		count++;
  	if (flags.BranchOfficeFlag)
  		count++;
  	if (flags.CloseDateFlag)
  		count++;
  	if (flags.CommentsListFlag)
  		count++;
  	if (flags.CopySentDateFlag)
  		count++;
  	if (flags.ControlDateFlag)
  		count++;
  	if (flags.CountryNumberFlag)
  		count++;
  	if (flags.CoverLetterAparsListFlag)
  		count++;
  	if (flags.CoverLetterApplicableReleaseFlag)
  		count++;
  	if (flags.CoverLetterCoReqListFlag)
  		count++;
  	if (flags.CoverLetterEnvListFlag)
  		count++;
  	if (flags.CoverLetterLevelListFlag)
  		count++;
  	if (flags.CoverLetterSuperListFlag)
  		count++;
  	if (flags.CreateDateFlag)
  		count++;
  	if (flags.CSeverityFlag)
  		count++;
  	if (flags.IRISFileSymFlag)
  		count++;
  	if (flags.CurrentChangeTeamFlag)
  		count++;
  	if (flags.CustomerCountryFlag)
  		count++;
  	if (flags.CustomerNameFlag)
  		count++;
  	if (flags.CustomerNumberFlag)
  		count++;
  	if (flags.CustomerIndexFlag)
  		count++;
  	if (flags.SubmitterFlag)
  		count++;
  	if (flags.ContactPhoneFlag)
  		count++;
  	if (flags.DupCountFlag)
  		count++;
  	if (flags.EnvironmentFlag)
  		count++;
  	if (flags.FeedbackAppliedDateFlag)
  		count++;
  	if (flags.FeedbackEntryDateFlag)
  		count++;
  	if (flags.FeedbackRequiredFlag)
  		count++;
  	if (flags.FeedbackResultFlag)
  		count++;
  	if (flags.FeedbackResultTextFlag)
  		count++;
  	if (flags.FESNFlag)
  		count++;
  	if (flags.FieldFeedbackFlag)
  		count++;
  	if (flags.FixReleaseFlag)
  		count++;
  	if (flags.FollowupAppliedDateFlag)
  		count++;
  	if (flags.FollowupEntryDateFlag)
  		count++;
  	if (flags.FollowupResultFlag)
  		count++;
  	if (flags.FollowupResultTextFlag)
  		count++;
  	if (flags.IPListFlag)
  		count++;
  	if (flags.ISeverityFlag)
  		count++;
  	if (flags.LastChangeDateFlag)
  		count++;
  	if (flags.LastPINDateFlag)
  		count++;
  	if (flags.LastCoverletterPageFlag)
  		count++;
  	if (flags.LibraryLevelFlag)
  		count++;
  	if (flags.MediaFlag)
  		count++;
  	if (flags.ModulesMacrosListFlag)
  		count++;
  	if (flags.OriginalIfDupFlag)
  		count++;
  	if (flags.PDOFlag)
  		count++;
  	if (flags.PidReleaseFlag)
  		count++;
  	if (flags.PidVolIdFlag)
  		count++;
  	if (flags.PinIDFlag)
  		count++;
  	if (flags.PlatformFlag)
  		count++;
  	if (flags.PmrNumFlag)
  		count++;
  	if (flags.ProgrammerNameFlag)
  		count++;
  	if (flags.PtfNumFlag)
  		count++;
  	if (flags.PtfCandDateFlag)
  		count++;
  	if (flags.PtfCloseCodeFlag)
  		count++;
  	if (flags.PtfVolIdFlag)
  		count++;
  	if (flags.ReceiptDateFlag)
  		count++;
  	if (flags.ReceiveDateFlag)
  		count++;
  	if (flags.ComponentReleaseFlag)
  		count++;
  	if (flags.ReliefFlag)
  		count++;
  	if (flags.ReportedCompFlag)
  		count++;
  	if (flags.RequestedAparNumberFlag)
  		count++;
  	if (flags.RequestCompFlag)
  		count++;
  	if (flags.RequestDateFlag)
  		count++;
  	if (flags.RequestReceivedDateFlag)
  		count++;
  	if (flags.RSUFlag)
  		count++;
  	if (flags.SCPNumberFlag)
  		count++;
  	if (flags.SeverityFlag)
  		count++;
  	if (flags.SeverityChangeDateFlag)
  		count++;
  	if (flags.StatusFlag)
  		count++;
  	if (flags.SupercededByFlag)
  		count++;
  	if (flags.SysrouteNumFlag)
  		count++;
  	if (flags.TrackingListFlag)
  		count++;
  	if (flags.TypeFlag)
  		count++;
  	if (flags.WrittenDateFlag)
  		count++;
  	
  	// one extra entry when counting for the request buffer
  	if (isFromBuildBuffer)
  		count++;
  	
  	return count;
  } 
  
/**
 * Parses 64-byte entries from buf[offset, offset + len) and appends them after any entries already
 * in the tracking list, keeping existing entries first. A len of 192 gives at most three entries.
 */
private final void processTrackingList(PtfData ptf, byte[] buf
                                        , int offset, int len) {
	String curDate;
	Vector v = new Vector();
	int maxlen = len + offset;
	int startindex = offset;
	// entries are 64 bytes each, a zero byte ends the list
	while (startindex < maxlen) {
		// find end of string
		if (buf[startindex] == 0) {
			// A zero first byte ends the list early. If it is at offset, no entries are added.
			break; //end of loop
		} else {
		    curDate = new String(AsciiToEbcdic
                        .ebc2asc(buf, startindex, 64));
		    v.addElement(curDate);
		    startindex += 64;
	    }
	}
	String[] allStrings = null;
	// With no existing list, newStrs becomes the list directly. When nothing was parsed, that is
	// an empty array, not null.
	if (ptf.getTrackingList() != null) {
		// copy the existing entries into the combined array
		allStrings = new String[ptf.getTrackingList().length +
                              v.size()];
		System.arraycopy(ptf.getTrackingList(), 0
                       , allStrings, 0, ptf.getTrackingList().length);
	}
	// put the new elements in a string array first.
	String[] newStrs = new String[v.size()];
	v.copyInto(newStrs);
	
	if (allStrings != null) {
		// append the new Strings after the existing ones
		System.arraycopy(newStrs, 0, allStrings, ptf.getTrackingList().length
                          , v.size());
	  ptf.setTrackingList(allStrings);
	} else {
	  ptf.setTrackingList(newStrs);
	}
}

/**
 * Stores a fresh copy of exactly len bytes starting at offset. A len of 0 stores an empty array.
 */
private final void processLastAlter(PtfData ptf, byte[] respBytes
                                    , int offset, int len) {
  
  byte newArr[] = null;
  int maxlen = len + offset;
  newArr = new byte[len];
  int j = 0;
  for (int i = offset; i < maxlen; i++) {
    newArr[j++] = respBytes[i];
  }
  ptf.setLastAlterTime(newArr);
}
  
/**
 * Collects the text of every type-1384 message record into its own PtfData. All other record types
 * are skipped, and the result is an empty array when none match.
 */
private final PtfData[] getErrorMessage(byte[] respBytes)
                throws RETAINSDIException {
  
  PtfData[] retVal = null;
  int lineCount = 0;
  // Records start after two 128-byte blocks, at byte 256.
  int offset = 128 + 128;
  int len = 0;
  int impactType = 0;
  String tmpStr = "";
  // The record count is 8 converted characters at byte 40. parseInt throws NumberFormatException
  // if they are not plain digits, including padding spaces.
  lineCount = Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(respBytes
				                  , 40, 8)));
  Vector msg = new Vector();
  for (int i = 0; i < lineCount; i++) {
    // Each record begins with a 2-byte length at offset and a 2-byte type at offset + 2.
    impactType = ByteHelper
                 .IntFromBytes(respBytes[offset + 2]
                               , respBytes[offset + 3]);
    len = ByteHelper.IntFromBytes(respBytes[offset]
                                  , respBytes[offset + 1]);
    if (impactType == 1384) {
      PtfData newError = new PtfData();
      // The text starts after the 6 header bytes and is len - 6 long. A record with len 40 yields
      // 34 characters, and the next record starts 40 bytes later.
      tmpStr = new String(AsciiToEbcdic.ebc2asc(respBytes
                     , offset + 6, len - 6)).trim();
      // Lines that are blank after trim are dropped, so the array can be shorter than lineCount.
      if (tmpStr.length() > 0) {
	    newError.errorMessage = tmpStr;
	    msg.addElement(newError);
      }
    }
    // Don't forget to advance the offset by len!!!
    offset += len;
  }
  retVal = new PtfData[msg.size()];
  msg.copyInto(retVal);
  return retVal;
}


/**
 * offset is 1-based. The character at index offset - 1 is replaced by a space and the length is
 * unchanged: "ABC" with offset 2 gives "A C". An offset of 0 makes substring throw.
 */
private final String removeEyeCatcher(String errLine, int offset){

   String s = "";

   s = errLine;
   s = s.substring(0,offset-1) + " " + s.substring(offset,s.length());

   return s;
}
}
