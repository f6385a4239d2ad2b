package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;

/**
 * Sends the PMCU CONN transaction that connects a PMR to a lost call.
 */
public class CallMgr extends SDITransactionBase {

	boolean fromBrowser = false;
	boolean returnErrorMessage = false;
	
	/**
	 * Connect a PMR to a Lost Call 
	 * @param connectionData CallData instance
	 * @param callFlags CallFlags instance
	 * @param callId CallId instance holding queue, center, sw/hd and PPG
	 * @param ppg byte array
	 * @param retainInfo RetainInfo instance
	 * @throws IllegalArgumentException
	 * @throws RETAINSDIException
	 */
	public final void connectPmrToLostCall(CallData connectionData, 
										   CallFlags callFlags,
			                               CallId callId,
			                               byte[] ppg,
										   RetainInfo retainInfo) 
	                                           throws IllegalArgumentException, 
	                                           		  RETAINSDIException {
		
   		//-------------------------------------
    	// Check parameters
    	//-------------------------------------
    	
		if (retainInfo == null)
			throw new IllegalArgumentException("Invalid RetainInfo specified to connect PMR to lost call.");

    	//-------------------------------------
		// Prepare parameters
    	//-------------------------------------

		String overrideQueue = callId.getQueue().toUpperCase(); 
		String overrideCenter = callId.getCenter().toUpperCase(); 

		// Queue name is 1 to 6 characters in length
		if ((overrideQueue.length() < 1) || (overrideQueue.length() > 6)) {
			throw new IllegalArgumentException("Invalid queue name specified to connect PMR to lost call.");
		}
		
		// center is 3 characters in length
		if (overrideCenter.length() != 3) {
			throw new IllegalArgumentException("Invalid center specified to connect PMR to lost call.");
		}
		
		//-------------------------------------
		// Set software or hardware
		//-------------------------------------

		byte softHard = callId.getSwHd();
		String callSoftHard = "";
		
		callSoftHard = SoftHard.toString(softHard); 
		
		// An empty string from SoftHard.toString marks an unrecognized sw/hd byte, which is
		// rejected before any request is built.
		if (callSoftHard.length() == 0) {
			throw new IllegalArgumentException("Invalid sw/hd specified to connect PMR to lost call.");
		}
		
		// Field 1135 carries only the single letter H or S, not the toString text.
		if (SoftHard.isHardware(softHard))
			callSoftHard = "H";
		else callSoftHard = "S";
		
    	//-------------------------------------
    	// Prepare array to be sent
    	//-------------------------------------

		SdiHeader header = new SdiHeader();
		
		// Element count; passed to the header and used in sizeOfArray, so it must equal the number
		// of addElement calls.
		int num=  9;
		// Keep in step with the nine addElement calls: the 256-byte header, 6 bytes per element
		// (6*num), then each data length: 256 + 54 + 121 = 431.
		int sizeOfArray = 256 + 6*num + 6 +	8 + 79 + 6 + 4 + 3 + 1 + 2 + 12 ;

		// byte array formed
		byte[] byte_array = new byte[sizeOfArray];
		int offset = 0;
		
		// Build it up with data to be transmitted
		System.arraycopy(header.getHeader(retainInfo,sizeOfArray,num,"PMCU"), 0, byte_array, offset, 256);
		offset += 256;

		offset = addElement(byte_array,offset, 1236, 6, retainInfo.getID());
		offset = addElement(byte_array,offset, 1237, 8, retainInfo.getPW());

    	// Element 1384 is sent with no value, yet its 79 bytes are still counted in sizeOfArray.
    	offset = addElement(byte_array,offset, 1384, 79, "");

		offset = addElement(byte_array,offset, 27, 6, overrideQueue);
		offset = addElement(byte_array,offset, 41, 3, overrideCenter);
		offset = addElement(byte_array,offset, 585, 4, "CONN");
		offset = addElement(byte_array,offset, 1135, 1, callSoftHard);
		offset = addElement(byte_array,offset, 550, 2, callId.getPPG());
		offset = addElement(byte_array,offset, 930, 12, ppg);

		/*
		 * Connect to node and send request
		 */

		byte[] byteReply ;
		
		// Pick the makeTheCall variant from the IP name setting and the IP source
		if (retainInfo.getUseIPName() || (retainInfo.getIPSource() == 0)){
			byteReply = this.makeTheCall (retainInfo.getNode(), 
				  	   		   byte_array,
				  	   		   header,
				  	   		   retainInfo.getSocketTimeout(),
				  	   		   retainInfo,
				  	   		   false);
			  
		  } else {
		  
			byteReply = this.makeTheCall(retainInfo.getNode(), 
					   		  byte_array,
					   		  header,
					   		  retainInfo.getSocketTimeout(),
					   		  retainInfo);
		}

		// The return code comes from retainInfo after the call, not from the reply bytes.
		int returnCode = retainInfo.getReturnCode();

		this.checkForError(byteReply);
		
		// Any nonzero return code ends in a RETAINSDIException; only zero returns normally.
		if (returnCode != 0) {

			// Get the error message individually
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();
		
			if (returnErrorMessage){
				CallData[] errorMsg = getErrorMessage(byteReply); 
				// An empty error array falls through to the message that carries only the return
				// code.
				if (errorMsg.length > 0) {
					String errorMessage = errorMsg[0].errorMessage.trim();
					if ((errorMessage != null) && (errorMessage.length() != 0)) {
						// Browser requests get the message without the return code prefix.
						if (fromBrowser) {
							throw new RETAINSDIException (returnCode,
									"Message " + errorMessage + " from CallMgr.connectPmrToLostCall PMCU",
									"connectPmrToLostCall 1",
									"Error Message Returned 1",
									retainInfo.getNodeName());
						
						} 
						
						throw new RETAINSDIException (returnCode,
								"Return Code (" + returnCode + ") - Error message - (" + errorMessage + ") from CallMgr.connectPmrToLostCall PMCU",
								"connectPmrToLostCall 1",
								"Error Message Returned 2",
								retainInfo.getNodeName());
					}
					
					throw new RETAINSDIException (returnCode,
							"Return Code (" + returnCode + ") from CallMgr.connectPmrToLostCall PMCU",
							"connectPmrToLostCall 1",
							"Error Message Not Returned 1",
							retainInfo.getNodeName());
				}
				
				throw new RETAINSDIException (returnCode,
						"Return Code (" + returnCode + ") from CallMgr.connectPmrToLostCall PMCU",
						"connectPmrToLostCall 1",
						"Error Message Not Returned 2",
						retainInfo.getNodeName());
			}
			
			throw new RETAINSDIException (returnCode,
					"Return Code (" + returnCode + ") from CallMgr.connectPmrToLostCall PMCU",
					"connectPmrToLostCall 1",
					"Error Message Not Requested",
					retainInfo.getNodeName());
		}
		
		return;
	
	}
	
}
