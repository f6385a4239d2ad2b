package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * @brief  This is the PMR Manager class for the RETAINSDI client.
 * It contains methods for PMR transactions such as PMPC and <br>
 * PMPB.
*/
public class PmrMgr extends SDITransactionBase
{
	/* Instance variables */
	private ByteHolder b1 = new ByteHolder();
	/**
	 * b1 and b2 carry the two bytes of numberPmrs in browse. As instance fields they are shared by
	 * every browse call on this object.
	 */
	private ByteHolder b2 = new ByteHolder();
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	//Methods
	/**
	 * @brief This method closes a PMR with the given close code
	 * (PMPC transaction).
	 *
	 * @param pmrId   - PMR to be closed.
	 * @param checkGeoOrApar  - Whether to request the "CK" or "NOCK"
	 * checks.
	 * @param closeCode - The code to close the PMR with.
	 * @param info    - Information about how to connect to the system.
	 *
	 * @exception RETAINSDIException   - Communication or SDI transaction error.
	 * @exception IllegalArgumentException    - Required argument is missing or invalid.
	 */
	public void close( PmrId pmrId, boolean checkGeoOrApar, 
	                   String closeCode, RetainInfo info) throws 
	      IllegalArgumentException, RETAINSDIException
	{
	   /// check closeCode
	  closeCode = closeCode.toUpperCase();
	  char secondChar = closeCode.charAt(1);
	  // A valid code has 5 characters: C first, then L, Q, V or W, any third character, L fourth
	  // and any fifth. The code is upper-cased first, so lower-case input passes.
	  if (closeCode.length() != 5 ||
	      closeCode.charAt(0) != 'C' ||
	      !(secondChar == 'L' || secondChar == 'Q' ||
	        secondChar == 'V' || secondChar == 'W') ||
	      closeCode.charAt(3) != 'L' )
	    throw(new IllegalArgumentException ("PmrMgr close - invalid Close Code"));

	  //Check required data
     if (pmrId.getPmrNo().length() != 5)
     {
       throw(new IllegalArgumentException("PmrMgr close - pmr number must be 5"+
       "characters"));
     }
     if (pmrId.getBranch().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - branch must be 3" +
       "characters"));
     }
     if (pmrId.getCountry().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - country must be 3" +
       "characters"));
     }

     //Create a SDI buffer and the header information
     SdiHeader hdr = new SdiHeader();
 
     //Save a place in the buffer for the header.
     int offSet = 256;
     int totalFields = 8;
     // The size must match the bytes the addElement calls below write. That is the 256-byte
     // header, a 6-byte element header for each of the 8 fields, and the data widths 6, 8, 79, 5,
     // 3, 3, 4 and 6. Together: 256 + 48 + 114 = 418 bytes. A field added below needs its width
     // added here and one more in totalFields, or the writes run past the end of the array.
     int totalMsg = offSet + (totalFields * 6);
     totalMsg += 6;
     totalMsg += 8;
     totalMsg += 79;
     totalMsg += 5;
     totalMsg += 3;
     totalMsg += 3;
     totalMsg += 4;  
     totalMsg += 6;  
     byte []buffer = new byte[totalMsg];

     //Set the sdi Header in the buffer.
	  System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPC"), 
        0, buffer, 0, 256);
     // The first 256 bytes hold the header, so elements start after it.
     offSet = 256;
       
     //Add the Userid and password for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            1236, 6,
                            info.getID());

     offSet = addElement( buffer,
                            offSet,
                            1237, 8,
                            info.getPW());

     //Add PMR number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            4, 
                            5,
                            pmrId.getPmrNo());

     //Add PMR Branch number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            2, 
                            3,
                            pmrId.getBranch());

     //Add PMR country number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            3, 
                            3,
                            pmrId.getCountry());

     offSet = addElement( buffer,
                            offSet,
                            1384, 79,  
                            "");
   
     // "CK" takes 2 of the 4 bytes of field 585; "NOCK" takes all 4.
     offSet = addElement( buffer,
                            offSet,
                            585, 4,                       
                            (checkGeoOrApar ? "CK" : "NOCK"));

     // The code goes into a 6-byte field although the code checked above has 5 characters. The 6
     // must match the width counted in totalMsg.
     offSet = addElement( buffer,
                            offSet,
                            610, 6,                       
                            (closeCode.toUpperCase()));
	
		int socketTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		// Seven spaces pad the password so that any password of at least one character fills the 8
		// bytes taken next.
		myPassword = info.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes( mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		// Each password byte is converted to EBCDIC and then lowered by 63, the result kept as a
		// byte; the signon is only converted. These arrays, like mySignon and myPassword, are not
		// declared in this class and are set anew before every call.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i]);
			passwordArray[i] = 
				ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
		}
		
		byte []frame;
		// getUseIPName chooses the makeTheCall overload that takes the extra false argument.
		if(info.getUseIPName())
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info, false);
		else
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info);
		// The return code is read from info after the call, not parsed from frame.
		int rc = info.getReturnCode();
		if(rc !=0)
		{	
			// These instance fields are written only on a failing call, so they keep the values
			// from the last failure.
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if(returnErrorMessage) 				  
			{
				PmrData [] pmrdata = getErrorMessage(frame);						
				if(pmrdata.length>0)
				{	
	            // Only the first returned entry's message is used.
	            String errMessage = pmrdata[0].errorMessage.trim();	
					if( errMessage == null || errMessage.length()==0) 
					{
						throw new RETAINSDIException(rc, "Return Code (" +
						   rc +") from PmrMgr.close PMPC", "close 1", "Error Message Not Returned 1", info.getNodeName());		 	
					}
					else
					{	
				      // Browser requests get the message text alone; other callers get the return
				      // code with it. All failure paths carry the same "close 1" tag and differ
				      // only in their last text.
				      if( fromBrowser)
					   {	
				          throw new RETAINSDIException(rc, "Message " + errMessage +
		                        " from PmrMgr.close PMPC", "close 1", "Error Message Returned 1", info.getNodeName());				
					   }	
					   else
					   {
						   throw new RETAINSDIException(rc, "Return Code (" +
					            rc +") - Error message - (" + errMessage +") from PmrMgr.close PMPC", "close 1", "Error Message Returned 2", info.getNodeName());	
					   }
					}	
			   }
			   // Reached when error messages are requested but getErrorMessage returns an empty
			   // array.
			   throw new RETAINSDIException(rc, "Return Code (" +
			      rc +") from PmrMgr.close PMPC", "close 1", "Error Message Not Returned 2", info.getNodeName());  
			}
			// Reached when info does not ask for the error message text.
			throw new RETAINSDIException(rc, "Return Code (" +
			   rc +") from PmrMgr.close PMPC", "close 1", "Error Message Not Requested", info.getNodeName());  
		}
		// Runs only when the return code is zero; a nonzero code has already thrown above.
		checkForError(frame);
	}

	/**
	 * @brief This method closes a PMR with the given close code
	 * (PMPC transaction), optionally sending the URSF update flag.
	 *
	 * @param pmrDataObj - PmrData object holding the PMR id and
	 *     the URSF update value.
	 * @param pmrFlagsObj - PmrFlags object that identifies the
	 *     optional data fields to be sent.
	 *
	 * @param checkGeoOrApar  - Whether to request the "CK" or "NOCK"
	 * checks.
	 * @param closeCode - The code to close the PMR with.
	 * @param info    - Information about how to connect to the system.
	 *
	 * @exception RETAINSDIException   - Communication or SDI transaction error.
	 * @exception IllegalArgumentException    - Required argument is missing or invalid.
	 *  
	 */
	public void closePMR( PmrData pmrDataObj, PmrFlags pmrFlagsObj, 
	                       boolean checkGeoOrApar,
	                       String closeCode, 
	                       RetainInfo info)
	   throws IllegalArgumentException, RETAINSDIException
	{
	  //check closeCode
	  closeCode = closeCode.toUpperCase();
	  char secondChar = closeCode.charAt(1);
	  // Same close-code rule as close.
	  if (closeCode.length() != 5 ||
	      closeCode.charAt(0) != 'C' ||
	      !(secondChar == 'L' || secondChar == 'Q' ||
	        secondChar == 'V' || secondChar == 'W') ||
	      closeCode.charAt(3) != 'L' )
	    throw(new IllegalArgumentException ("PmrMgr close - invalid Close Code"));
 
	  //Check required data
     if (pmrDataObj.pmrId.getPmrNo().length() != 5)
     {
       throw(new IllegalArgumentException("PmrMgr close - pmr number must be 5"+
       "characters"));
     }
     if (pmrDataObj.pmrId.getBranch().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - branch must be 3" +
       "characters"));
     }
     if (pmrDataObj.pmrId.getCountry().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - country must be 3" +
       "characters"));
     }

     // ursfUpdate is checked only when the flag is set; otherwise it is neither validated nor
     // sent.
     if (pmrFlagsObj.InURSFUpdateFlag)
     {
       // check that the update is U=update
       if (pmrDataObj.ursfUpdate != 'U')
       {
         throw new IllegalArgumentException(
         "Invalid URSFUpdate specified for close PMR.");
       }
     }

     //Create a SDI buffer and the header information
     SdiHeader hdr = new SdiHeader();
 
     //Save a place in the buffer for the header.
     int offSet = 256;
     int totalFields = 8;
     // Same sizing as close, giving 418 bytes for the 8 fixed fields. The optional URSF field adds
     // 7 more, for 425.
     int totalMsg = offSet + (totalFields * 6);
     totalMsg += 6;
     totalMsg += 8;
     totalMsg += 79;
     totalMsg += 5;
     totalMsg += 3;
     totalMsg += 3;
     totalMsg += 4; 
     totalMsg += 6;    
     
     if (pmrFlagsObj.InURSFUpdateFlag)
     {
     	 // The 7 bytes are a 6-byte element header plus 1 byte of data for field 1999. The field
     	 // count rises to 9 so that getHeader reports the extra field.
     	 totalMsg += 7;
       totalFields += 1;
     }
        
     byte []buffer = new byte[totalMsg];

     //Set the sdi Header in the buffer.
	  System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPC"), 
        0, buffer, 0, 256);
     offSet = 256;
       
     //Add the Userid and password for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            1236, 6,
                            info.getID());

     offSet = addElement( buffer,
                            offSet,
                            1237, 8,
                            info.getPW());

     //Add PMR number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            4, 
                            5,
                            pmrDataObj.pmrId.getPmrNo());

     //Add PMR Branch number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            2, 
                            3,
                            pmrDataObj.pmrId.getBranch());

     //Add PMR country number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            3, 
                            3,
                            pmrDataObj.pmrId.getCountry());

     offSet = addElement( buffer,
                            offSet,
                            1384, 79,  
                            "");
   
     offSet = addElement( buffer,
                            offSet,
                            585, 4,                       
                            (checkGeoOrApar == true ? "CK" : "NOCK"));

     offSet = addElement( buffer,
                            offSet,
                            610, 6,                       
                            (closeCode.toUpperCase()));

     // This must test the same flag as the sizing step above, so the buffer holds exactly the
     // fields written.
     if (pmrFlagsObj.InURSFUpdateFlag)
     offSet = addElement( buffer,
                            offSet,
                            1999, 1,                       
                            pmrDataObj.ursfUpdate + "");
	
		int socketTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes( mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i]);
			passwordArray[i] = 
				ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
		}
		
		byte []frame;
		if(info.getUseIPName())
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info, false);
		else
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info);
		int rc = info.getReturnCode();
		if(rc !=0)
		{	
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if(returnErrorMessage) 				  
			{
				PmrData [] pmrdata = getErrorMessage(frame);						
				// An empty array from getErrorMessage falls through to the "Not Returned 2"
				// exception below.
				if(pmrdata.length>0)
				{	
	            String errMessage = pmrdata[0].errorMessage.trim();	
					if( errMessage == null || errMessage.length()==0) 
					{
						throw new RETAINSDIException(rc, "Return Code (" +
						   rc +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Not Returned 1", info.getNodeName());		 	
					}
					else
					{	
				      if( fromBrowser)
					   {	
				          throw new RETAINSDIException(rc, "Message " + errMessage +
		                        " from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Returned 1", info.getNodeName());				
					   }	
					   else
					   {
						   throw new RETAINSDIException(rc, "Return Code (" +
					            rc +") - Error message - (" + errMessage +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Returned 2", info.getNodeName());	
					   }
					}	
			   }
			   throw new RETAINSDIException(rc, "Return Code (" +
			      rc +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Not Returned 2", info.getNodeName());  
			}
			throw new RETAINSDIException(rc, "Return Code (" +
			   rc +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Not Requested", info.getNodeName());  
		}
		checkForError(frame);
	}	


	/** 
	 * @brief This method is used to return PMR fields (PMPB transaction).
	 * There are two ways to specify the PMR that should be returned:
	 * by the 12 byte IRIS file symbol, or by the PMR number,
	 * branch and country.
	 *
	 * @param pmrId - The PMR identification information.
	 * @param infoSelector - The information selector sent with
	 * the browse request.
	 * @param numberPmrs - The number of PMRs requested.
	 * @param pmrFlags - The flags determining which 
	 * fields shall be returned from the Browse request.
	 * @param info - Information about how to connect to the system.    
	 *
	 * @exception java.io.IOException  - IO error
	 * @exception java.lang.IllegalArgumentException   - Required data is missing.
	 * @exception java.io.FileNotFoundException,<br> 
	 * java.io.UnsupportedEncodingException,<br> 
	 * com.ibm.retain.sdi.RETAINSDIException
	 *               
	 * @return PmrData
	 *
	 */
	public PmrData browse( PmrId pmrId,
	                       String infoSelector,
 	                       int numberPmrs,
	                       PmrFlags pmrFlags,
	                       RetainInfo info)
	throws IOException,
	       IllegalArgumentException,
	       FileNotFoundException,
	       UnsupportedEncodingException,
      RETAINSDIException
  {
 	 //set the software/hardware request flag
 	 pmrFlags.SoftwareHardwareFlagFlag = true;
    
    //Test to make sure pmrFlags has at least one field selected.
    int totalPmrFlags = this.getBrowseLength(pmrFlags);

    String pmrStartPageNumber = null;
    String pmrStopPageNumber = null;
    
    // getBrowseLength counts after SoftwareHardwareFlagFlag has been forced on above. That flag is
    // set on the caller's PmrFlags object and stays set after the call.
    if (totalPmrFlags == 0) 
    { // / no data.
      throw new IllegalArgumentException("PmrMgr browse - no data" +
      " requested");
    }

    //determine the size of the buffer by checking the pmr id first.
    int pmrDataOffset = 256;
    byte[] buffer = null;
    SdiHeader hdr = null;
    // A zero first byte of the IRIS file symbol selects lookup by PMR number, branch and country.
    // Any other value selects the symbol path, where those three values are not checked.
    boolean noSymFile = pmrId.getIrisFileSym()[0]==0;
    if (noSymFile)
    { // / Did PmrId contain a SymFile
        // There was no sym file.
      //do validation on pmr number, branch and country
      if (pmrId.getPmrNo().length() != 5)
      {
          throw(new IllegalArgumentException("PmrMgr browse - pmr number" +
          " must be 5 characters"));
      }
      
      if (pmrId.getBranch().length() != 3)
      {
          throw(new IllegalArgumentException("PmrMgr browse - branch must be " +
          "3 characters"));
      }
     
      if (pmrId.getCountry().length() != 3)
      {
          throw(new IllegalArgumentException("PmrMgr browse - country must be " +
          "3 characters"));
      }

      //Save a place in the buffer for the header.
      int totalFields = 9;
      // Nine fields here: id, password, PMR number, branch, country, blank, information selector,
      // number of PMRs and the field bitmap. With 3 flags selected the size is 256 + 54 + 107 + 6
      // = 423 bytes, before any page-number fields.
      int totalMsg = 
      256 + 
      (totalFields * 6) +
      5 + // pmr number
      3 + // branch
      3 + // country
      6 + // user id
      8 + // password
      79 + // blank field
      1 + // - Information selector
      2 + //- Number of PMRs desired 
      (totalPmrFlags*2); // / PMR Data - a bitmap of returned fields.

      //check to see if we need to add space for the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrStartPageNumber = pmrId.getPmrStartPageNum();

        // A page number must be exactly 4 characters. The 10 bytes added below are a 6-byte
        // element header plus these 4.
        if ((pmrStartPageNumber == null) ||
            (pmrStartPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Start Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10;
        // add one field
        totalFields += 1;
      }

      //check to see if we need to add space for the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrStopPageNumber = pmrId.getPmrStopPageNum();

        if ((pmrStopPageNumber == null) ||
            (pmrStopPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Stop Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10; 
        // add one field
        totalFields += 1;
      }

      hdr = new SdiHeader();
      // The array is allocated only after the optional page-number fields have been counted, so
      // its size includes them.
      buffer = new byte[totalMsg];

      //Set the sdi Header in the buffer.
      System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPB"), 
        0, buffer, 0, 256);
      pmrDataOffset = 256;

      //Userid and password for PMPB
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1236, 6,
                                  info.getID());

      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1237, 8,
                                  info.getPW());

      //Add PMR number for PMPB transaction
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  4, 
                                  5,
                                  pmrId.getPmrNo());

     //Add PMR Branch number for PMPB transaction
     pmrDataOffset = addElement( buffer,
                            pmrDataOffset,
                            2, 3,
                            pmrId.getBranch());

     //Add PMR country number for PMPB transaction
     pmrDataOffset = addElement( buffer,
                            pmrDataOffset,
                            3, 3,
                            pmrId.getCountry());

     //Add the blank field
     pmrDataOffset = addElement( buffer,
                            pmrDataOffset,
                            1384, 79,  
                            "");

      //All browse transactions by PMR number have an information Selector.
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  723,
                                  1,         
                                  infoSelector);

      //find the number of pmrs
      // Build the element header.
      System.arraycopy( addElementHeader(725, 2), 0, buffer, pmrDataOffset, 6);
      // The PMR count is binary, so its element header is copied in directly and the offset is
      // advanced by hand rather than through addElement.
      pmrDataOffset += 6;

      //set the binary data field..
      ByteHelper.BytesFromInt( numberPmrs, b1, b2);
      // The two count bytes go in the order BytesFromInt fills b1 and b2.
      buffer[pmrDataOffset] = b1.value;
      buffer[pmrDataOffset+1] = b2.value;
      pmrDataOffset += 2;

      //check to see if we need to add the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1671,
                                    4,         
                                    pmrStartPageNumber);
      }

      //check to see if we need to add the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1672,
                                    4,         
                                    pmrStopPageNumber);
      }

      // Only the 6-byte header of the bitmap field is written here. Its totalPmrFlags*2 data bytes
      // are already counted in totalMsg and are left for fillBrowseGroupData, starting at the
      // offset this leaves.
      System.arraycopy( addElementHeader(1253, totalPmrFlags*2), 0, buffer, pmrDataOffset, 6);
      pmrDataOffset += 6;
    }	
    else    
    { 
      // Build a hdr and use SYM File.
      hdr = new SdiHeader();
      //Save a place in the buffer for the header.
      int totalFields = 6;
      // Six fields on this path: id, password, IRIS file symbol, blank, number of PMRs and the
      // field bitmap. No information selector, PMR number, branch or country is sent, so
      // infoSelector goes unused here. With 3 flags the size is 256 + 36 + 107 + 6 = 405 bytes.
      int totalMsg = 
          256 + 
          (totalFields * 6) + 
          6 + // user id
          8 + // password
          79+ // blank field
          12 +
          2 + //- Number of PMRs desired
          (totalPmrFlags*2); // PMR Data - a bitmap of returned fields.

      //check to see if we need to add space for the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrStartPageNumber = pmrId.getPmrStartPageNum();

        if ((pmrStartPageNumber == null) ||
            (pmrStartPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Start Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10;
        // add one field
        totalFields += 1;
      }

      //check to see if we need to add space for the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrStopPageNumber = pmrId.getPmrStopPageNum();

        if ((pmrStopPageNumber == null) ||
            (pmrStopPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Stop Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10;
        // add one field
        totalFields += 1;
      }

      buffer = new byte[totalMsg];

      //Set the sdi Header in the buffer.
      System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPB"), 
        0, buffer, 0, 256);
      pmrDataOffset = 256;

      //Userid and password for PMPB
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1236, 6,
                                  info.getID());

      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1237, 8,
                                  info.getPW());

      //Add the IRIS file symbol
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  930, 12,
                                  pmrId.getIrisFileSym());

      //add blank field.
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1384, 79,  
                                  "");

      //find the number of pmrs
      // Build the element header.
      System.arraycopy( addElementHeader(725, 2), 0, buffer, pmrDataOffset, 6);
      pmrDataOffset += 6;

      //set the binary data field..
      ByteHelper.BytesFromInt( numberPmrs, b1, b2);
      buffer[pmrDataOffset] = b1.value;
      buffer[pmrDataOffset+1] = b2.value;
      pmrDataOffset += 2;

      //check to see if we need to add the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1671,
                                    4,         
                                    pmrStartPageNumber);
      }

      //check to see if we need to add the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1672,
                                    4,         
                                    pmrStopPageNumber);
      }

      // As in the other branch, the bitmap data after this header is left for fillBrowseGroupData
      // to write.
      System.arraycopy( addElementHeader(1253, totalPmrFlags*2), 0, buffer, pmrDataOffset, 6);
      pmrDataOffset += 6;
    }// end of SYMPhrase hdr creation
 
    //Add the PMR data fields into the message
    byte[] pmrData = fillBrowseGroupData( buffer, pmrFlags, 
                      pmrDataOffset, pmrId.getSwHd());

      //make the call
		int socketTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes( mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = 
				ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
		}
		 
		byte []frame;
		// This sends pmrData, the array returned by fillBrowseGroupData, rather than buffer.
		if(info.getUseIPName())
		   frame = makeTheCall(info.getNode(), pmrData, hdr, socketTimeout,info, false);
		else
		   frame = makeTheCall(info.getNode(), pmrData, hdr, socketTimeout,info);

		//get iris return code
		int rc = info.getReturnCode();
		
		//get system time of pmr
		if (noSymFile)
		{
			info.getSystemTime();
		}
		
		if(rc !=0)
		{	
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if(returnErrorMessage) 				  
			{
				PmrData [] pmrdata = getErrorMessage(frame);						
				if(pmrdata.length>0)
				{	
	            String errMessage = pmrdata[0].errorMessage.trim();	
					if( errMessage == null || errMessage.length()==0) 
					{
						throw new RETAINSDIException(rc, "Return Code (" +
						   rc +") from PmrMgr.browse PMPB", "browse 1", "Error Message Not Returned 1", info.getNodeName());		 	
					}
					else
					{	
				      if( fromBrowser)
					   {	
				          throw new RETAINSDIException(rc, "Message " + errMessage +
		                        " from PmrMgr.browse PMPB", "browse 1", "Error Message Returned 1", info.getNodeName());				
					   }	
					   else
					   {
						   throw new RETAINSDIException(rc, "Return Code (" +
					            rc +") - Error message - (" + errMessage +") from PmrMgr.browse PMPB", "browse 1", "Error Message Returned 2", info.getNodeName());	
					   }
					}	
			   }
			   throw new RETAINSDIException(rc, "Return Code (" +
			      rc +") from PmrMgr.browse PMPB", "browse 1", "Error Message Not Returned 2", info.getNodeName());  
			}
			throw new RETAINSDIException(rc, "Return Code (" +
			   rc +") from PmrMgr.browse PMPB", "browse 1", "Error Message Not Requested", info.getNodeName());  
		}     
		checkForError(frame);
		// Results are parsed only after a zero return code and checkForError.
		return(parseResults(frame, info));
  }
}
