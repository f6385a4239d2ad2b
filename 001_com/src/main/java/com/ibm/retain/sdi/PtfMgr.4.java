package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Sends PTF transactions (SSRR, SSRT, SSAS) as a 256-byte header followed by fixed-length
 * elements, and turns any nonzero return code into a RETAINSDIException. The fields below are
 * rewritten on every call, so concurrent calls on one instance overwrite each other's values.
 */
public class PtfMgr extends SDITransactionBase {
	
	String mySignon = null;
	String myPassword = null;
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;
	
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

}
