package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
* The APAR Manager class sends APAR requests to RETAIN,
* such as the "flagsetForHiper" and "flagsetForSpecialAttention"
* requests.
* The AparMgr instance
* requires the clients retaininfo instance
* as its input.
* <br>A non zero return code from RETAIN is reported
* as a RETAINSDIException.
***********************************************************/
public class AparMgr extends SDITransactionBase
{
 	/**signon**/
  	String mySignon = null;
 	/**password**/
  	String myPassword = null;
 	/**signon id as bytes**/
  	byte [] signonArray 
        	= new byte[6];  
 	/**password as bytes**/
  	byte [] passwordArray = new byte[8]; 	
  	/** flag to determine if error message from browser */
  	boolean fromBrowser = false;
  	/** flag to return the error message text from the server */
  	boolean returnErrorMessage = false;
    
	/** 
	* command to flagset APARS for hiper.
	* There are no tags to be returned.
	* @param data update data.
	* @param applSearch object containing flags to be updated.
	* @param retainInfo Data the client must fill in. See the
	* Remote Api and Examples guide for a complete description
	* of the fields.
	* @throws RETAINSDIException 
	* @throws IllegalArgumentException
	*/
	public final void flagsetForHiper(
		AparData data, 
		AparFlags applSearch, 
		RetainInfo retainInfo
	) 
		throws 
			IllegalArgumentException,
			RETAINSDIException
	{		
		// The rules checked before anything is sent: data must be non-null, the APAR number flag
		// or the IRIS file and symbol flag must be set, each flagged value must be non-null, and
		// last alter time and operand are always required. Each failure throws
		// IllegalArgumentException.
		if(data == null)
		{
			String msg = "Null AparData parameter for " 
								+ "APAR flagsetForHiper";
			throw new 
				IllegalArgumentException(msg);
		}
		
		// This runs before the per-flag checks, so a request naming neither identifier fails even
		// when all other data is present.
		if(applSearch.AparNumFlag == false &&
        	applSearch.IRISFileSymFlag == false)
       	{
       		String msg = "APAR Flagset for hiper must contain " 
       				+ "an Apar number or the records IRIS file and "
       				+ "symbol";
       		throw new IllegalArgumentException(msg);
       	}//end if
       	
       	if(applSearch.AparNumFlag == true)
		{
			if(data.getAparNum() == null)
			{	
				String msg = "Invalid apar number for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.IRISFileSymFlag == true)
		{
			if(data.getIrisFileSym() == null)
			{
				String msg = "Invalid apar number for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
	
		if(data.lastAlterTime == null)
		{
			String msg = "Invalid last alter time for APAR " 
										+ "flagsetForHiper";
			throw new IllegalArgumentException(msg);
		}//end if
				
		// The operand test is case sensitive, so only "H" or "I" pass. It is sent with id 585 in a
		// 4-byte field.
		if(data.operand == null)
		{
			String msg = "Invalid operand for APAR " 
									+ "flagsetForHiper";
			throw new IllegalArgumentException(msg);
		}//end if
		else if(data.operand.equals("I") == false &&
		        data.operand.equals("H") == false)
		{
			String msg = "Invalid operand for APAR " 
								+ "flagsetForHiper - operand must be an H or I";
			throw new IllegalArgumentException(msg);
		}//end if
		
		
		if(applSearch.DataLossFlag == true)
		{
			if(data.getDataLoss() == null)
			{	
				String msg = "Invalid data loss date for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.FunctionLossFlag == true)
		{
			if(data.getFunctionLoss() == null)
			{	
				String msg = "Invalid function loss for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if

		if(applSearch.HiperReliefFlag == true)
		{			
			if(data.getHiperRelief() == null)
			{	
				String msg = "Invalid hiper relief data for " 
									+ "APAR flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if

		if(applSearch.MSYSPLEXFlag == true)
		{
			if(data.getMSYSPLEX() == null)
			{	
				String msg = "Invalid MSYSPLEX for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.PerformanceFlag == true)
		{
			if(data.getPerformance() == null)
			{	
				String msg = "Invalid performance for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if

		if(applSearch.PervasiveFlag == true)
		{
			if(data.getPervasive() == null)
			{	
				String msg = "Invalid pervasive for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.ReleaseReliefFlag == true)
		{
			if(data.getReleaseRelief() == null)
			{	
				String msg = "Invalid release relief data for " 
									+ "APAR flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.SystemOutageFlag == true)
		{
			if(data.getSystemOutage() == null)
			{	
				String msg = "Invalid system outage for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		if(applSearch.XSystemDataFlag == true)
		{
			if(data.getXSystemData() == null)
			{	
				String msg = "Invalid XSystem data for APAR " 
									+ "flagsetForHiper";
				throw new IllegalArgumentException(msg);
			}//end if
		}//end if
		
		//count the number of elements to go in the header
		int elementCount = 4;
		//calculate length in bytes
		int sendLen = 256 + 6 * 
					elementCount +	6 + 8 + 
					6 + 4;
		
		//length of added elements		
		if(applSearch.AparNumFlag 
			== true)
		{
			elementCount++;																
			// This is 6 bytes of overhead plus the 7-byte APAR number written below with id 650.
			sendLen += 13;
		}//end if
		
		if(applSearch.IRISFileSymFlag 
		== true)
		{
			elementCount++;																
			// This is 6 plus the 12-byte IRIS file and symbol written below with id 930.
			sendLen += 18;
		}//end if
			
		if(applSearch.DataLossFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.FunctionLossFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.HiperKeywordFlag == true)
		{
			elementCount++;
			// This is 6 plus the 8-byte hiper keyword written below with id 442.
			sendLen += 14;  	
		}//end if
		
		if(applSearch.HiperReliefFlag == true)
		{
			elementCount++;
			// This is 6 plus the 720-byte relief written below with id 1985.
			sendLen += 726;  	
		}//end if
		
		if(applSearch.MSYSPLEXFlag == true)
		{
			elementCount++;
			sendLen += 7; 
		}//end if
		
		if(applSearch.PerformanceFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.PervasiveFlag == true)
		{
			elementCount++;
			sendLen += 7; 
		}//end if
		
		if(applSearch.ReleaseReliefFlag == true)
		{
			elementCount++;
			sendLen += 726; 
		}//end if
		
		if(applSearch.SystemOutageFlag == true)
		{
			elementCount++;
			sendLen += 7;  	
		}//end if
		
		if(applSearch.XSystemDataFlag == true)
		{
			elementCount++;
			sendLen += 7; 
		}//end if
	
		// The buffer size must match what addElement writes below, and the header is told the same
		// sendLen and elementCount. The base of 304 is the 256-byte header plus four elements that
		// are always sent, each with 6 bytes of overhead plus its data: ID 6, password 8, last
		// alter time 6 and operand 4, so 256 + 24 + 24. Every optional element adds 6 plus its
		// data length. For example, the APAR number plus data loss gives 304 + 13 + 7 = 324 bytes
		// and an elementCount of 6.
		byte[] sndAparFlagset = new byte[sendLen];
		int offset = 0;
		
		SdiHeader sdiHeader = new SdiHeader();
		
		// The header is built from the final sendLen and elementCount, so both must be fully
		// counted before this call. Only its first 256 bytes are copied into the request.
		System.arraycopy(sdiHeader.getHeader(retainInfo, 
										sendLen, elementCount, "SSFH"), 
						0, sndAparFlagset, offset, 256);
		offset+=256;
		
		// addElement's return value is used as the offset for the next element, so elements land
		// back to back in call order. Every element added here must also have been counted above.
		int totalLen = addElement(sndAparFlagset, offset, 
												1236, 
														6, 
														retainInfo.getID());
		
		totalLen = addElement(sndAparFlagset, totalLen, 
												1237, 
														8, 
														retainInfo.getPW());
		if(applSearch.AparNumFlag == true)
		{		
			totalLen = addElement(sndAparFlagset, 
							totalLen, 650, 
									7, data.getAparNum());
		}//end if
		
		if(applSearch.IRISFileSymFlag == true)
		{								
			totalLen = addElement(sndAparFlagset, 
							totalLen, 930,
				                      12, 
				                      data.getIrisFileSym());		 
		}//end if
		
		totalLen = addElement(sndAparFlagset, totalLen, 
												1273, 
														6, 
																data.getLastAlterTime());								
		totalLen = addElement(sndAparFlagset, totalLen, 
												585, 
														4, data.getOperand());
	
	
		if(applSearch.DataLossFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
									totalLen, 426, 
									1, 
									data.getDataLoss());
		}//end if
	
		if(applSearch.FunctionLossFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 427, 
					1, 
					data.getFunctionLoss());
		}//end if
		
		if(applSearch.HiperKeywordFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 442, 
					8, 
					data.getHiperKeyword());
		}//end if
		
		if(applSearch.MSYSPLEXFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 3892, 
					1, 
					data.getMSYSPLEX());
		}//end if
	
		if(applSearch.PerformanceFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 429, 
					1, 
					data.getPerformance());
		}//end if
	
		if(applSearch.XSystemDataFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 430, 
					1, 
					data.getXSystemData());
		}//end if
		
		if(applSearch.PervasiveFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 431, 
					1, 
					data.getPervasive());
		}//end if
	
		if(applSearch.HiperReliefFlag == true)
		{
			// converts the relief to ebcdic
			totalLen = addElement(sndAparFlagset, 
				totalLen, 1985, 
					720, 
					getEbcdicRelief(data.getHiperRelief()));
		}//end if
		
		if(applSearch.SystemOutageFlag == true)
		{
			totalLen = addElement(sndAparFlagset, 
				totalLen, 425, 
					1, 
					data.getSystemOutage());
		}//end if
		
    	//socket timeout for the call
		int socketTimeout = retainInfo.getSocketTimeout();
	
		// The signon and password fields are filled only after the request bytes are built. The
		// request itself carries retainInfo's ID and password as given. Seven blanks are appended
		// so that a password as short as one character still reaches the 8 bytes asked of
		// StringToBytes.
		mySignon = retainInfo.getID();
		
		myPassword = retainInfo.getPW();
		//pads the password with blanks
		myPassword += "       ";
		//convert user id and password to byte array 
		signonArray = 
			ByteHelper.StringToBytes(mySignon, 
										6);
											
		//Function asc2ebc translates ascii to ebcdic
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		//xlate ascii passwd to ebcdic
		passwordArray = 
			ByteHelper.StringToBytes(myPassword, 
										8);
	
		// Each of the 8 password bytes is translated to EBCDIC first and then lowered by 0x3F. The
		// subtraction works on the translated value, so the two steps cannot be swapped.
		for(int cnt=0; cnt < 8; cnt++)
		{
			passwordArray[cnt] = AsciiToEbcdic.asc2ebc(
				passwordArray[cnt]);
		
			//each password byte is shifted down by 0x3F
			int intpassWord 
				= ByteHelper.IntFromByte(passwordArray[cnt]);
	
			passwordArray[cnt] = ByteHelper.ByteFromIntLow(
				intpassWord - 0x3F);
													
		}//end for

		
		byte[]sdiRetMsg;

		//send the request to RETAIN
		if(retainInfo.getUseIPName())
		{
			// When getUseIPName is set, the overload with the extra false argument is used;
			// otherwise the five-argument form is used.
			sdiRetMsg = makeTheCall(retainInfo.getNode(), 
									sndAparFlagset,  
									sdiHeader,
									socketTimeout,
									retainInfo,
									false);

		}//end if
		else
		{	
			sdiRetMsg = makeTheCall(retainInfo.getNode(), 
									sndAparFlagset,  
									sdiHeader,
									socketTimeout,
									retainInfo);

		}//end else


		// The return code is read from retainInfo after the call, not from the reply bytes. Any
		// non-zero value ends in a RETAINSDIException on every branch below.
		int errval 
			=  retainInfo.getReturnCode();			
		//find out if there was an error
		if(errval != 0)
		{

			//if the user asked for an explanation
			//of the error, the message is taken from the reply.
			this.returnErrorMessage 
				= retainInfo.getReturnErrorMessage();
	
			this.fromBrowser 
				= retainInfo.getReqFromBrowser();
				
			//send back the error message from the server
			if(returnErrorMessage == true)
			{
				// The server text is taken only from the first entry getErrorMessage returns. An
				// empty array or a blank message still throws, with just the return code in the
				// text.
				AparData[] applResults 
					= getErrorMessage(sdiRetMsg);	
				if(applResults.length > 0)
				{
					String errMsg 
						= applResults[0].errorMessage.trim();
					if(errMsg == null || 
						errMsg.length() == 0)
					{
						String s = "Return Code (" + 
								errval + ") from AparMgr.flagsetForHiper SSFH";
						throw new RETAINSDIException(errval, s, 
							"flagsetForHiper 1", "Error Message Not Returned 1", 
								retainInfo.getNodeName());						
					}//end if
					else if(this.fromBrowser == true)
					{		
						// Browser requests get the server message without the return code in the
						// text, but the code is still passed as the first argument.
						throw new RETAINSDIException(errval, 
							"Message " + errMsg + " from AparMgr.flagsetForHiper SSFH",
								"flagsetForHiper 1",
									"Error Message Returned 1", retainInfo.getNodeName());
					}
					else
					{ 
						throw new RETAINSDIException(errval,
							"Return Code (" + errval + ") - Error message - (" + 
								errMsg + ") from AparMgr.flagsetForHiper SSFH",
									"flagsetForHiper 1", "Error Message Returned 2", 
										retainInfo.getNodeName());
					}//end else
				}//end if
				else
				{
					String s = "Return Code (" + 
							errval + ") from AparMgr.flagsetForHiper SSFH";
					throw new RETAINSDIException(errval, s, 
						"flagsetForHiper 1", "Error Message Not Returned 2", 
							retainInfo.getNodeName());	
				}//end else
			}//end if
			else
			{
				String s = "Return Code (" + 
				errval + ") from AparMgr.flagsetForHiper SSFH";
				throw new RETAINSDIException(errval, s, 
					"flagsetForHiper 1", "Error Message Not Requested", 
						retainInfo.getNodeName());					
			}//end else
						
		} 		
		else
		{
			
			// This is reached only when the return code is zero. checkForError examines the reply
			// before parseResults fills data.
			checkForError(sdiRetMsg); 
		
			parseResults(data, sdiRetMsg, retainInfo);
				
		}//end else
    	    	    	
	}//end flagsetForHiper

	/** 
	* command to flagset APARS for special attention.
	* It requires no search criteria.
	* One of the Apar number or IRIS file and symbol
	* flags is required.
	* There are no tags to be returned.
	*@param data update data
	*@param applSearch object containing flags to be updated.
	* @param retainInfo Data the client must fill in. See the
	* Remote Api and Examples guide for a complete description
	* of the fields.
	* @throws RETAINSDIException 
	* @throws IllegalArgumentException
	*/
	public final void flagsetForSpecialAttention(
		AparData data, 
		AparFlags applSearch, 
		RetainInfo retainInfo
	)
		throws 
			IllegalArgumentException,
			RETAINSDIException
	{
	
		// The same rules as flagsetForHiper apply, except that the operand must be "J" or "K" and
		// the checked flags are the special attention ones.
		if(data == null)
		{
			String msg = "Null AparData parameter for " 
							+ "APAR flagsetForSpecialAttention";
			throw new IllegalArgumentException(msg);
		}
		
		if(applSearch.AparNumFlag == false &&
        	applSearch.IRISFileSymFlag == false)
       	{
       		String msg = "APAR flagsetForSpecialAttention must contain " 
       					+ "an Apar number or the records IRIS file and " + 
       						"symbol";
       		throw new IllegalArgumentException(msg);
       	}//end if
      	
		if(applSearch.AparNumFlag == true)
		{
			if(data.getAparNum() == null)
			{
				String exMsg 
					= "Invalid apar number for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
		
		if(applSearch.IRISFileSymFlag == true)
		{
			if(data.getIrisFileSym() == null)
			{	
				String exMsg 
					= "Invalid apar number for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
		
		if(data.lastAlterTime == null)
		{
			String exMsg = "Invalid last alter time for APAR " +
								"flagsetForSpecialAttention";
			throw new IllegalArgumentException(exMsg);
		}//end if
				
		// Only "J" or "K" pass, in exact case.
		if(data.operand == null)
		{
			String exMsg = "Invalid operand for APAR " + 
								"flagsetForSpecialAttention";
			throw new IllegalArgumentException(exMsg);
		}//end if
		else if(data.operand.equals("J") == false &&
		        data.operand.equals("K") == false)
		{
			String exMsg = "Invalid operand for APAR " + 
								"flagsetForSpecialAttention - " + 
									"operand must be an J or K";
			throw new IllegalArgumentException(exMsg);
		}//end if
		
		
		//check each item flagged if it exist
		if(applSearch.InstallabilityFlag == true)
		{
			if(data.installability == null)
			{	
				String exMsg 
					= "Invalid instability for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.NewFunctionFlag == true)
		{
			if(data.newFunction == null)
			{	
				String exMsg 
					= "Invalid new function for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.ProductSpecificFlag == true)
		{
			if(data.productSpecific == null)
			{
				String exMsg 
					= "Invalid product specific for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.ServiceabilityFlag == true)
		{
			if(data.serviceability == null)
			{
				String exMsg 
					= "Invalid serviceability for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.SpecAttnPervasiveFlag == true)
		{
			if(data.specAttnPervasive == null)
			{
				String exMsg 
					= "Invalid special attnention for APAR " +	
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
			
		//check each item flagged if it exist
		if(applSearch.XSystemFlag == true)
		{
			if(data.xSystem == null)
			{
				String exMsg 
					= "Invalid X system for APAR " + 
						"flagsetForSpecialAttention";
				throw new IllegalArgumentException(exMsg);
			}//end if
		}//end if
		
		//get number elements to go in header.								
		int elementCount = 4;
		
		//get number of bytes to send.
		int sendLen = 256 + 6 * 
					elementCount +	6 + 
						8 + 6 +
									4;
		
		//compute length of added elements
		if(applSearch.AparNumFlag == true)
		{	
			elementCount++;																
        	sendLen += 13;
		}//end if
			
		if(applSearch.IRISFileSymFlag == true)
		{	
			elementCount++;																
			sendLen += 18;
		}//end if
		
		if(applSearch.InstallabilityFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
			
		if(applSearch.NewFunctionFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
		
		if(applSearch.ProductSpecificFlag == true)
		{
			elementCount++;
			sendLen += 14;  	
		}//end if
				
		if(applSearch.ServiceabilityFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
		
		if(applSearch.SpecAttnPervasiveFlag == true)
		{ 
			elementCount++;
			sendLen += 21;  	
		}//end if
		
		if(applSearch.XSystemFlag == true)
		{
			elementCount++;
			sendLen += 21;  	
		}//end if
					
		// The base is 304, as in flagsetForHiper. Each flagged item adds 6 bytes of overhead plus
		// its data: the 15-byte fields add 21 and product specific's 8-byte field adds 14. For
		// example, the APAR number plus installability gives 304 + 13 + 21 = 338 bytes and an
		// elementCount of 6.
		byte[] sndAparFlagset = new byte[sendLen];	
		
		int offset = 0;
		SdiHeader sdiHeader = new SdiHeader();
		
		//copy sdi header.
		System.arraycopy(sdiHeader.getHeader(retainInfo, 
										sendLen, elementCount, "SSFS"), 
						0, sndAparFlagset, offset, 256);
		offset+=256;
		
		int totalLen 
			= addElement(sndAparFlagset, offset, 
								1236, 
									6, 
											retainInfo.getID());
		
		totalLen 
			= addElement(sndAparFlagset, totalLen, 
								1237, 
									8, 
											retainInfo.getPW());
									
		// In this request the operand is placed right after the password and before the APAR
		// number and IRIS fields. In flagsetForHiper it follows last alter time instead.
		totalLen 
			= addElement(sndAparFlagset, totalLen, 
								585, 
									4, 
											data.getOperand());
		
		if(applSearch.AparNumFlag == true)
		{		
        	totalLen 
        		= addElement(sndAparFlagset, totalLen, 
        					650, 
        					7, 
        							data.getAparNum());
		}//end if
			
		if(applSearch.IRISFileSymFlag == true)
		{								
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					930,          							             
     				12, data.getIrisFileSym());		 
		}//end if
		
		totalLen 
			= addElement(sndAparFlagset, totalLen, 
								1273, 
									6, 
											data.getLastAlterTime());								
	
		//add each flagged item
		if(applSearch.InstallabilityFlag == true)
		{	
			// Installability, new function, serviceability, special attention pervasive and X
			// system each take a 15-byte field; product specific takes 8.
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1987, 
					15, data.getInstallability());
		}//end if
		
		//add each flagged item
		if(applSearch.NewFunctionFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1986, 
					15, data.getNewFunction());									   
		}//end if
		
		//add each flagged item										   
		if(applSearch.ProductSpecificFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1990, 
					8, data.getProductSpecific());									   
		}//end if									   
		
		//add each flagged item									   
		if(applSearch.ServiceabilityFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1988, 
					15, data.getServiceability());									   
		}//end if											   
		
		//add each flagged item
		if(applSearch.SpecAttnPervasiveFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1989,
					15, data.getSpecAttnPervasive());									   
		}//end if											   
		
		//add each flagged item
		if(applSearch.XSystemFlag == true)
		{	
			totalLen 
				= addElement(sndAparFlagset, totalLen, 
					1991, 
					15, data.getXSystem());									   
		}//end if				
		
		//------------off to retain--------------------------
		
		//----------but first, some set up---------
		//socket timeout for the call
		int socketTimeout = retainInfo.getSocketTimeout();
	
		mySignon = retainInfo.getID();
		
		myPassword = retainInfo.getPW(); 
		
		//pads the password with blanks
		myPassword += "       ";
		
		//convert user id and password to byte array 
		signonArray 
			= ByteHelper.StringToBytes(mySignon, 
										6);
											
		//Function asc2ebc transalates ascii to ebcdic
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		//xlate ascii passwd to ebcdic
		passwordArray 
			= ByteHelper.StringToBytes(myPassword, 
										8);
	
		// The password bytes are translated to EBCDIC before the 0x3F is taken off, the same order
		// as in flagsetForHiper.
		for(int cnt=0; cnt < 8; cnt++)
		{
			passwordArray[cnt] 
				= AsciiToEbcdic.asc2ebc(
					passwordArray[cnt]);
		
			//each password byte is shifted down by 0x3F
			int intpassWord 
				= ByteHelper.IntFromByte(passwordArray[cnt]);
	
			passwordArray[cnt] 
				= ByteHelper.ByteFromIntLow(
					intpassWord - 0x3F);
													
		}//end for
		//------end set up------------------
		
	
		
		
		byte[]sdiRetMsg;

		//send the request to RETAIN
		if(retainInfo.getUseIPName())
		{
			sdiRetMsg 
				= makeTheCall(retainInfo.getNode(), 
						sndAparFlagset, 
						sdiHeader, 
						socketTimeout,
						retainInfo,
						false);

		}//end if
		else
		{	
			sdiRetMsg 
				= makeTheCall(retainInfo.getNode(), 
						sndAparFlagset, 
						sdiHeader,
						socketTimeout, 
						retainInfo);

		}//end else

		// As in flagsetForHiper, the return code comes from retainInfo, and every non-zero value
		// throws below.
		int errval 
			=  retainInfo.getReturnCode();	
			
		//find out if there was an error
		if(errval != 0)
		{
			//user asked for explanation ?
			this.returnErrorMessage 
				= retainInfo.getReturnErrorMessage();
	
			this.fromBrowser 
				= retainInfo.getReqFromBrowser();
				
			//send back the error message from the server
			if(returnErrorMessage == true)
			{
				// Only the first entry's message is used. An empty result or a blank message gives
				// an exception carrying just the return code.
				AparData[] applResults 
					= getErrorMessage(sdiRetMsg);		
					
				if(applResults.length > 0)
				{
					String errMsg 
						= applResults[0].errorMessage.trim();
					if(errMsg == null || 
						errMsg.length() == 0)
					{
						String s = "Return Code (" + 
								errval + ") from AparMgr.flagsetForSpecialAttention SSFS";
						throw new RETAINSDIException(errval, s, 
							"flagsetForSpecialAttention 1", "Error Message Not Returned 1", 
								retainInfo.getNodeName());						
					}//end if
					else if(this.fromBrowser == true)
					{		
						throw new RETAINSDIException(errval, 
							"Message " + errMsg + " from AparMgr.flagsetForSpecialAttention SSFS",
								"flagsetForSpecialAttention 1 1",
									"Error Message Returned 1", retainInfo.getNodeName());
					}
					else
					{ 
						throw new RETAINSDIException(errval,
							"Return Code (" + errval + ") - Error message - (" + 
								errMsg + ") from AparMgr.flagsetForSpecialAttention SSFS",
									"flagsetForSpecialAttention 1 1", "Error Message Returned 2", 
										retainInfo.getNodeName());
					}//end else
				}//end if
				else
				{
					throw new RETAINSDIException(errval, 
						"Return Code (" + errval + ") from AparMgr.flagsetForSpecialAttention SSFS",
							"flagsetForSpecialAttention 1 1", 
								"Error Message Not Returned 2", retainInfo.getNodeName());
				}//end else
			}//end if
			else
			{
				throw new RETAINSDIException(errval, 
					"Return Code (" + errval + ") from AparMgr.flagsetForSpecialAttention SSFS",
						"flagsetForSpecialAttention 1 1", 
							"Error Message Not Requested", retainInfo.getNodeName());
			}//end else
							
		} //end the error condition	
		else
		{
			// This runs only on a zero return code. The reply is checked before parseResults fills
			// data.
			checkForError(sdiRetMsg); 
		
			parseResults(data, sdiRetMsg, retainInfo);
		}//end else
  	} //end flagsetForSpecialAttention
  		
}
