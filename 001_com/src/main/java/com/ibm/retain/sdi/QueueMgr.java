package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.QueueData;
import com.ibm.retain.sdi.dataflags.QueueFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.RoutingData;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.util.Vector;

/**
 * <p>
 * The QueueMgr class gets queue information from RETAIN using the PMQQ transaction.
 * Two requests are supported.  getQueueDetails returns information for a specific 
 * queue name and center.  queueQuery looks up a queue by queue and center or by alias and support level. 
 * The results can be enhanced for both requests by requesting specific 
 * data elements through the related flags class.
 * <p>GetQueueDetails<br>
 * This request requires a specific queue and center.
 * <pre>
 * Input:
 *      Queue, (required)
 *      Center, (required)
 * Default Results:
 *      If no data elements are requested an IllegalArgumentException is thrown.
 * </pre>
 * <p>QueueQuery<br>
 * <pre>
 * For this request to execute, a valid alias and support level or queue and center pair must be included. 
 * Input:
 *      Alias, (optional)
 *      Support Level: (optional, 1-6)
 *      Queue, (optional)
 *      Center, (optional)
 *      Country, (optional)
 *      Customer Number, (optional)
 * </pre> 
 */
public class QueueMgr extends SDITransactionBase
{
	// Our raw buffers
	private ByteHolder primaryBuffer = new ByteHolder();		// primary buffer
	/**
	 * These fields are shared by every request on this instance, and each request overwrites them.
	 */
	private ByteHolder secondaryBuffer = new ByteHolder();	// secondary buffer	

	
	String mySignon = null;
	String myPassword = null;
	byte[] signonArray  = new byte[6];
	byte[] passwordArray  = new byte[8];
	boolean fromBrowser = false;								// Are we requesting from the web browser app?
	boolean returnErrorMessage = false;						// Are we requesting the error message?
	
	/**
	 * This method executes the queue details request.
	 * @param queue A java.lang.String that is the queue.
	 * @param center A java.lang.String that is the center.
	 * @param softHard A byte that defines whether the queue is software or hardware for a queue.
	 * @param qFlags A QueueFlags object, this object allows you to specify what data elements you want to receive 
	 * back from the queue query transaction.
	 * @param rInfo A RetainInfo object.
	 * @return A QueueData object with the data for the specified queue and center.
	 * @throws IllegalArgumentException If an invalid parameter was specified or no data was requested.
	 * @throws RETAINSDIException If an error occurred in the SDI API.  A return code is available through getReturnCode()
	 * and a description of the error is available through getMessage(). 
	 */
	public QueueData getQueueDetails(String queue, String center, byte softHard, QueueFlags qFlags, RetainInfo rInfo)
		throws IllegalAccessException, RETAINSDIException, NoHitsException
	{
		
		// Queue must be 1-6 characters and center exactly 3. Neither is trimmed or uppercased
		// here, unlike in queueQuery.
		if (queue == null ||
			queue.length() < 1 ||
			queue.length() > 6)
			throw new IllegalArgumentException("Invalid queue name specified to get queue details.");
			
		if (center == null ||
			center.length() != 3)
			throw new IllegalArgumentException("Invalid center specified for QueueMgr.getQueueDetails.");
			
		// Zero is rejected. Any other value is sent as "H" when SoftHard.isHardware is true,
		// otherwise as "S".
		if (softHard == 0)
			throw new IllegalArgumentException("Invalid software/hardware specified for QueueMgr.getQueueDetails.");
			
		if (rInfo == null)
			throw new IllegalArgumentException("Invalid RetainInfo specified for QueueMgr.getQueueDetails.");
		// Get the flags we are setting
		int vectorLen = getLength(qFlags);
		// At least one data element must be requested for this request.
		if (vectorLen == 0)
			throw new IllegalArgumentException("No data requested for QueueMgr.getQueueDetails.");
			
		// Create an SDI header
		SdiHeader sdiHeader = new SdiHeader();
		
		// First create the array to hold the info
		
		// Signon, password, message, queue, center, SW/HW and the data group
		int elements = 7;
		
		// The total must equal the bytes written below, because the header carries it. With 3 data
		// elements requested: 256 + 42 + 6 + 8 + 6 + 3 + 1 + 79 + 6 = 407. The 6-byte data group
		// header is one of the 7 element headers.
		int length = 256 + // SDI header
					(6 * elements) + // element headers
					6 + // bytes for signon
					8 + // bytes for password
					6 + // bytes for queue
					3 + // bytes for center
					1 + // the SW/HW
					79 + // message element
					(vectorLen * 2);  // two bytes per datum
					
		// Now we can create our byte array
		byte message[] = new byte[length];
		
		// Create our header
		int offset = 0;	// offset in the message array where we are placing stuff
		
		// The header is built from the final length and element count, so both must already cover
		// every element added after it.
		System.arraycopy(sdiHeader.getHeader(rInfo, length, elements,"PMQQ"),
						 0, message, offset, 256);
		offset += 256;
		
		// Now build a list of options we're putting in there
		
		// Add the signon
		offset = addElement(message, offset, 1236, 6, rInfo.getID());
		
		// Add the password
		offset = addElement(message, offset, 1237, 8, rInfo.getPW());

		// Add the empty message element
		offset = addElement(message, offset, 1384, 79, "");
		
		// Add the queue
		offset = addElement(message, offset, 27, 6, queue);
		
		// Add the center
		offset = addElement(message, offset, 41, 3, center);

		// SWHW 
		offset = addElement(message, offset, 1135, 1, 
		  SoftHard.isHardware(softHard) ? "H" : "S");

		// Add the data group
		System.arraycopy(addElementHeader(1253,
							   		  (vectorLen * 2)),
							   		  0, message, offset, 6);
		offset += 6;
		
		// Now fill in the group data
		message = fillQueueDetailsGroupData(message, qFlags, offset, softHard);
		
		// Ok it is all filled out - make the call
		
		int timeOut = rInfo.getSocketTimeout();
		
		mySignon = rInfo.getID();
		// Seven spaces are appended so any non-empty password gives a string of at least 8
		// characters before it is cut to 8 bytes below.
		myPassword = new StringBuffer().append(rInfo.getPW()).append("       ").toString();

		signonArray  = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray  = ByteHelper.StringToBytes(myPassword, 8);
		
		// Each password byte is converted to EBCDIC, then 63 is subtracted and only the low byte
		// of the result is kept, so values below 63 wrap around.
		for(int i=0;i<8;i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			byte newb = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
			passwordArray[i] = newb;
		}

		byte[] bufferToReturn;
		// The flag chooses between the two makeTheCall overloads. The IP-name path passes an extra
		// false.
		if (rInfo.getUseIPName())
		{
			bufferToReturn = makeTheCall(rInfo.getNode(), message, sdiHeader, timeOut, rInfo, false);
		}
		else
		{
			bufferToReturn = makeTheCall(rInfo.getNode(), message, sdiHeader, timeOut, rInfo);
		}
		
		
		
		// Check for a return error form the transaction call
		checkForError(bufferToReturn); 
	
		// Check to see if user configured to get api return codes.
		int retCode = rInfo.getReturnCode();

		// Check for a return error form the transaction call
		if(retCode != 0)
		{
		    returnErrorMessage = rInfo.getReturnErrorMessage();
		    fromBrowser = rInfo.getReqFromBrowser();
		    // Without this flag the reply is not searched for message text.
		    if(returnErrorMessage)
		    {
		        // Collect the error messages from the reply
                QueueData[] qdata = getErrorMessage(bufferToReturn); 
                // Only the first message found is used.
                if (qdata.length > 0)
                {
                    String errMsg = qdata[0].errorMessage.trim();
                    if(errMsg != null && errMsg.length() != 0)
                    {
                        // The browser text leaves out the return code. The return code is still
                        // passed to the exception.
                        if(fromBrowser)
                        {
                            // From browser. Don't want to have anything in the error string.
                            throw new RETAINSDIException(retCode, 
                                    "Message " + errMsg + " from QueueMgr.getQueueDetails PMQQ", 
                                    "getQueueDetails 1", 
                                    "Error Message Returned 1",
                                    rInfo.getNodeName());
                        } 
                        else // Not from browser
                        {
                            throw new RETAINSDIException(retCode, 
                                    "Return Code (" + retCode + ") - Error message - (" + errMsg + ") from PmrMgr.getQueueDetails PMQQ", 
                                    "getQueueDetails 1", 
                                    "Error Message Returned 2",
                                    rInfo.getNodeName());
                        }
                    }
                    else // No error message string
                    {
                            throw new RETAINSDIException(retCode, 
                                    "Return Code (" + retCode + ") from QueueMgr.getQueueDetails PMQQ", 
                                    "getQueueDetails 1", 
                                    "Error Message Not Returned 1",
                                    rInfo.getNodeName());
                    }
                }
                else // No error message in trans
                {
                        throw new RETAINSDIException(retCode, 
                                "Return Code (" + retCode + ") from QueueMgr.getQueueDetails PMQQ", 
                                "getQueueDetails 1", 
                                "Error Message Not Returned 2",
                                rInfo.getNodeName());	
                }	
		    }
		    else // Not requesting error message string
		    {
                throw new RETAINSDIException(retCode, 
                        "Return Code (" + retCode + ") from QueueMgr.getQueueDetails PMQQ",
                        "getQueueDetails 1", 
                        "Error Message Not Requested",
                        rInfo.getNodeName());
		    }
		}
	
		checkForError(bufferToReturn); 
        
		// Now build our queue data from the information we received
		QueueData qData = new QueueData();
		// A fresh QueueId is set before parsing so queue and counter fields have a target.
		qData.queueId = new QueueId();
		
		// Parse the results 
		parseResults(bufferToReturn, qData);
		return qData;
 
	}
	
	/**
	 * This method executes the queue query request.
	 * @param qData A QueueData object to populate with the results. If the queueId field within this QueueData object has a
	 *              valid queue and center specification, the queueQueryflag InQueueIdFlag field 
	 *              must be set to "true".    
	 * @param qFlags A QueueFlags object, this object allows you to specify what data elements you want to receive 
	 * back from the queue query transaction.
	 * @param rdata A RoutingData object. This RoutingData object has the alias and support level fields in it. 
	 * @param rInfo A RetainInfo object.
	 * @throws IllegalArgumentException If an invalid parameter was specified.
	 * @throws RETAINSDIException If an error occurred in the SDI API.  A return code is available through getReturnCode()
	 * and a description of the error is available through getMessage(). 
	 */
	public final void queueQuery(QueueData qData, QueueFlags qFlags, RoutingData rdata, RetainInfo rInfo)
		throws IllegalArgumentException, RETAINSDIException
	{
		
		// Signon, password, SW/HW, message and the data group
		int elements = 5;
		
		String queue = null;
		String center = null;
		boolean useAlias_Support = true;

		// Use alias and support level only if an alias is given and the support level is 1-6
		if (rdata == null || rdata.getAlias() == null || rdata.getAlias().length() <= 0 || rdata.getSupportLevel() < '1' || rdata.getSupportLevel() > '6')
			useAlias_Support = false;
		
		if (qData == null)
			throw new IllegalArgumentException("Null QueueData parameter for QueueMgr queueQuery");
			
		if (qFlags == null)
			throw new IllegalArgumentException("Null QueueFlags parameter for QueueMgr queueQuery");

		// At least one lookup key is required. When both are valid, both are sent.
		if (qFlags.InQueueIdFlag == false && useAlias_Support == false)
			throw new IllegalArgumentException("Queue queueQuery requires either Alias/Lvl or a Queue and Center.  The support level must be numeric 1-6.");
		
		// Queue and center are uppercased and trimmed before use. A blank queue is rejected here,
		// but a blank center is not.
		if (qFlags.InQueueIdFlag == true)
		{
			if (qData.queueId == null 
				|| qData.queueId.getQueue() == null
				|| qData.queueId.getCenter() == null)
				throw new IllegalArgumentException("Invalid Queue,Center for QueueMgr queueQuery");
				
			String tempQueue = qData.queueId.getQueue().toUpperCase().trim();
			String tempCenter = qData.queueId.getCenter().toUpperCase().trim();	
			
			if (tempQueue == null)
				throw new IllegalArgumentException("Invalid queue for QueueMgr queueQuery");
			
			if (tempCenter == null)
				throw new IllegalArgumentException("Invalid center for QueueMgr queueQuery");		
			
			queue = tempQueue.toUpperCase().trim();
			center = tempCenter.toUpperCase().trim();
			
			if (queue.length() == 0)
				throw new IllegalArgumentException("Invalid queue for QueueMgr queueQuery");
		}
		
		// Get the flags we are setting
		int vectorLen = getQueueQueryLength(qFlags);

// The number of elements & length depends if queue/center or alias/support was used.
		if (qFlags.InQueueIdFlag)
		{
			// Each optional element counted here must also be added to the length below and
			// written further down, in step, or the header will not match the message.
			elements = elements + 2;
		}
		if (useAlias_Support)
		{
			elements = elements + 2;
		}
		if (qFlags.InCountryFlag)
			elements = elements + 1;
		if (qFlags.InCustomerNumberFlag)
			elements = elements + 1;

		
		// Create an SDI header
		SdiHeader sdiHeader = new SdiHeader();
		
		// First create the array to hold the info		
		int length = 350 + // SDI header, signon, password, SW/HW and message element
					(6 * elements) + // element headers
					(vectorLen * 2);  // two bytes per datum
		
		// Setup the rest of the parts of length based on queue/center or alias/support (2)
		// Queue and Center 
		if (qFlags.InQueueIdFlag)
		{
			length += 6;  // QUEUE
			length += 3;  // CENTER
		}
		
		// Alias and Support
		if (useAlias_Support)
		{
			length += 11;  // ALIAS
			length += 1;  // Support Level
		}
		
		// Country
		if (qFlags.InCountryFlag)
			length += 3;  // Country
		// Cust Number
		if (qFlags.InCustomerNumberFlag)
			length += 7;  // Customer Number

		// Now we can create our byte array
		byte message[] = new byte[length];
		
		// Create our header
		int offset = 0;	// offset in the message array where we are placing stuff
		
		// The header is built from the final length and element count, so every optional element
		// added below must already be counted in both.
		System.arraycopy(sdiHeader.getHeader(rInfo, length, elements,"PMQQ"),
						 0, message, offset, 256);
		offset += 256;
		
		// Now build a list of options we're putting in there
		// Add the signon
		offset = addElement(message, offset, 1236, 6, rInfo.getID());
		
		// Add the password
		offset = addElement(message, offset, 1237, 8, rInfo.getPW());
		
		// SWHW 
		offset = addElement(message, offset, 1135, 1, 
		  qData.queueId != null && SoftHard.isHardware(qData.queueId.getSwHd()) ? "H" : "S");

		// Add the empty message element
		offset = addElement(message, offset, 1384, 79, "");

// Add the queue and center if there is one.
		if (qFlags.InQueueIdFlag)
		{
			// Add the queue
			offset = addElement(message, offset, 27, 6, queue);
		
			// Add the center
			offset = addElement(message, offset, 41, 3, center);	
		}
		
// Add alias and support if there is one.
		if (useAlias_Support)
		{
			// Add the Alias
			offset = addElement(message, offset, 77, 11, rdata.getAlias());
			// Add support level
			offset = addElement(message, offset, 78, 1, new String(""+rdata.getSupportLevel()));
		}
		
// Add country if there is one.
		if (qFlags.InCountryFlag)
		{
			// Add the country
			offset = addElement(message, offset, 3, 3, qData.getCountry());	
		}	

// Add cust num if there is one.
		if (qFlags.InCustomerNumberFlag)
		{
			// Add the cust num
			offset = addElement(message, offset, 11, 7, qData.getCustomerNumber());	
		}
				
		// Add the data group
		System.arraycopy(addElementHeader(1253,
							   		  (vectorLen * 2)),
							   		  0, message, offset, 6);
		offset += 6;
		
		
		
		
		
		// Now fill in the group data
		message = fillQueueQueryGroupData(message, qFlags, offset, qData.queueId == null ? (byte)0 : qData.queueId.getSoftHard());
		
		int timeOut = rInfo.getSocketTimeout();
		
		mySignon = rInfo.getID();
		myPassword = new StringBuffer().append(rInfo.getPW()).append("       ").toString();

		signonArray  = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray  = ByteHelper.StringToBytes(myPassword, 8);
		
		for(int i=0;i<8;i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			byte newb = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
			passwordArray[i] = newb;
		}
		
		byte[] bufferToReturn;
		if (rInfo.getUseIPName())
		{
			bufferToReturn = makeTheCall(rInfo.getNode(), message, sdiHeader, timeOut, rInfo, false);
		}
		else
		{
			bufferToReturn = makeTheCall(rInfo.getNode(), message, sdiHeader, timeOut, rInfo);
		}
		
		// Check to see if user configured to get api return codes.
		int retCode = rInfo.getReturnCode();

		// Check for a return error form the transaction call
		if(retCode != 0)
		{
		    returnErrorMessage = rInfo.getReturnErrorMessage();
		    fromBrowser = rInfo.getReqFromBrowser();
		    if(returnErrorMessage)
		    {
		        // Collect the error messages from the reply
                QueueData[] qdata = getErrorMessage(bufferToReturn); 
                if (qdata.length > 0)
                {
                    String errMsg = qdata[0].errorMessage.trim();
                    if(errMsg != null && errMsg.length() != 0)
                    {
                        if(fromBrowser)
                        {
                            // From browser. Don't want to have anything in the error string.
                            throw new RETAINSDIException(retCode,
                                    "Message " + errMsg + " from QueueMgr.queryQueue PMQQ",
                                    "queryQueue 1",
                                    "Error Message Returned 1",
                                    rInfo.getNodeName());
                        }
                        else // Not from browser
                        {
                            throw new RETAINSDIException(retCode,
                                    "Return Code (" + retCode + ") - Error message - (" + errMsg + ") from QueueMgr.queryQueue PMQQ",
                                    "queryQueue 1",
                                    "Error Message Returned 2",
                                    rInfo.getNodeName());
                        }
                    }
                    else // No error message string
                    {
                            throw new RETAINSDIException(retCode,
                                    "Return Code (" + retCode + ") from QueueMgr.queryQueue PMQQ",
                                    "queryQueue 1",
                                    "Error Message Not Returned 1",
                                    rInfo.getNodeName());
                    }
                }
                else // No error message in trans
                {
                        throw new RETAINSDIException(retCode,
                                "Return Code (" + retCode + ") from QueueMgr.queryQueue PMQQ", 
                                "queryQueue 1",
                                "Error Message Not Returned 2",
                                rInfo.getNodeName());   
                }   
		    }
		    else // Not requesting error message string
		    {
                throw new RETAINSDIException(retCode,
                        "Return Code (" + retCode + ") from QueueMgr.queryQueue PMQQ",
                        "queryQueue 1",
                        "Error Message Not Requested",
                        rInfo.getNodeName());
		    }
		}

		checkForError(bufferToReturn); 
		
		// Now build our queue data from the information we received
		if (qData.queueId == null)
			qData.queueId = new QueueId();

		// Parse the results 
		parseResults(bufferToReturn, qData);
 
	}
	
	// Count the data elements requested for the queue details group.
	private final int getLength(QueueFlags qFlags)
	{
		int bytes = 0;
		if (qFlags.CallsAlarmedP1Flag)
			bytes++;
		if (qFlags.CallsAlarmedP2Flag)
			bytes++;
		if (qFlags.CallsAlarmedP3Flag)
			bytes++;
		if (qFlags.CallsAlarmedP4Flag)
			bytes++;
		if (qFlags.CallsDispatchedP1Flag)
			bytes++;
		if (qFlags.CallsDispatchedP2Flag)
			bytes++;
		if (qFlags.CallsDispatchedP3Flag)
			bytes++;
		if (qFlags.CallsDispatchedP4Flag)
			bytes++;
		if (qFlags.CallsQueuedP1Flag)
			bytes++;
		if (qFlags.CallsQueuedP2Flag)
			bytes++;
		if (qFlags.CallsQueuedP3Flag)
			bytes++;
		if (qFlags.CallsQueuedP4Flag)
			bytes++;
		if (qFlags.CountryFlag)
			bytes++;
		if (qFlags.CustomerNumberFlag)
			bytes++;
		if (qFlags.NumOfCallsFlag)
			bytes++;
		if (qFlags.NumOfAlarmCallsFlag)
			bytes++;
		if (qFlags.PsarDataCollectFlag)
			bytes++;
		if (qFlags.QueueDescriptionSpecConditionsFlag)
			bytes++;
		
		return bytes;
	}
	
	
	
	/**
	 * Writes a 2-byte element id for each requested flag into the data group at offset, in a fixed
	 * order. The returned array is the one passed in.
	 */
	private final byte[] fillQueueDetailsGroupData(byte[] messageReturn, QueueFlags qFlags, int offset, byte softHard)
	{
		
		// Just add the items we want...
		int newOffset = addCallCountElements(messageReturn, qFlags, offset, 0);
		
		// Add the psar collect
		if (qFlags.PsarDataCollectFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1235);
		}

		// Add Num of Alarm Calls
		if (qFlags.NumOfAlarmCallsFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1285);
		}
		
		// Add Queue Description/Spec Condition
		if (qFlags.QueueDescriptionSpecConditionsFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1137);
		}

		return messageReturn;
	}
	
	/**
	 * Writes the ids of the requested call counts (alarmed, dispatched and queued, P1-P4), country,
	 * customer number and number of calls, in that order, from newOffset on. Returns the offset
	 * after them.
	 */
	private final int addCallCountElements(byte[] messageReturn, QueueFlags qFlags, int offset, int newOffset)
	{
		if (qFlags.CallsAlarmedP1Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1192);
		}
		if (qFlags.CallsAlarmedP2Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1202);
		}
		if (qFlags.CallsAlarmedP3Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1212);
		}
		if (qFlags.CallsAlarmedP4Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1282);
		}
		
		if (qFlags.CallsDispatchedP1Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1191);
		}
		if (qFlags.CallsDispatchedP2Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1201);
		}
		if (qFlags.CallsDispatchedP3Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1211);
		}
		if (qFlags.CallsDispatchedP4Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1281);
		}
		
		if (qFlags.CallsQueuedP1Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1190);
		}
		if (qFlags.CallsQueuedP2Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1200);
		}
		if (qFlags.CallsQueuedP3Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1210);
		}
		if (qFlags.CallsQueuedP4Flag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1280);
		}
		
		// Add country code.
		if (qFlags.CountryFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 3);
		}
		
		// Add customer number.
		if (qFlags.CustomerNumberFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 11);
		}

		// Add Num of Calls
		if (qFlags.NumOfCallsFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1182);
		}

		return newOffset;
	}
	
	/**
	 * Writes a 2-byte element id for each requested flag into the data group at offset.
	 */
	private final byte[] fillQueueQueryGroupData(byte[] messageReturn, QueueFlags qFlags, int offset, byte softHard)
	{
		
		int newOffset = 0;
		// Just add the items we want...
		
// Add in the PSAR collect
		if (qFlags.PsarDataCollectFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1235);
		}
		
// Add queue description
		if (qFlags.QueueDescriptionSpecConditionsFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1137);
		}
// Add calls alarmed, dispatched and queued P1-P4, country, customer number and num of calls
		newOffset = addCallCountElements(messageReturn, qFlags, offset, newOffset);
// Add num of alarm calls
		if (qFlags.NumOfAlarmCallsFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 1285);
		}
// Add queue
		if (qFlags.QueueFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 27);
		}

//  Add center
		if (qFlags.CenterFlag)
		{
			newOffset = addElementToGroupData(messageReturn, offset, newOffset, 41);
		}

		return messageReturn;
	}

	private final byte[] fillQueueQueryListData(byte[] messageReturn, QueueFlags qFlags, int offset, byte softHard)
	{
		
		int newOffset = 0;
		
		return messageReturn;
	}
	
	/**
	 * Counts requested data elements for the query. The data group is sized at two bytes for each
	 * one counted.
	 */
	private final int getQueueQueryLength(QueueFlags qFlags)
	{
		int bytes = 0;
		// Call P1-P4 Alarmed
		if (qFlags.CallsAlarmedP1Flag)
			bytes++;
		if (qFlags.CallsAlarmedP2Flag)
			bytes++;
		if (qFlags.CallsAlarmedP3Flag)
			bytes++;
		if (qFlags.CallsAlarmedP4Flag)
			bytes++;
		// Call P1-P4 Dispatched
		if (qFlags.CallsDispatchedP1Flag)
			bytes++;
		if (qFlags.CallsDispatchedP2Flag)
			bytes++;
		if (qFlags.CallsDispatchedP3Flag)
			bytes++;
		if (qFlags.CallsDispatchedP4Flag)
			bytes++;
		// Call P1-P4 Queued
		if (qFlags.CallsQueuedP1Flag)
			bytes++;
		if (qFlags.CallsQueuedP2Flag)
			bytes++;
		if (qFlags.CallsQueuedP3Flag)
			bytes++;
		if (qFlags.CallsQueuedP4Flag)
			bytes++;
		//CenterFlag
		if (qFlags.CenterFlag)
		{
			bytes++;
		}	
		//CountryFlag
		if (qFlags.CountryFlag)
		{
			bytes++;
		}	
		//CustomerNumberFlag
		if (qFlags.CustomerNumberFlag)
		{
			bytes++;
		}	
		//NumOfCallsFlag
		if (qFlags.NumOfCallsFlag)
		{
			bytes++;
		}	
 		// NumOfAlarmCallsFlag
		if (qFlags.NumOfAlarmCallsFlag)
		{
			bytes++;
		}		
		//PsarDataCollectFlag
		if (qFlags.PsarDataCollectFlag)
		{
			bytes++;
		}	
		//QueueFlag
		if (qFlags.QueueFlag)
		{
			bytes++;
		}
		//QueueDescriptionSpecConditionsFlag 
		if (qFlags.QueueDescriptionSpecConditionsFlag)
		{
			bytes++;
		}
		
		return bytes;
	}

		/**
		 * Reads the reply: an EBCDIC decimal element count in bytes 40-47, then elements from byte
		 * 256. Each element has a 2-byte length, which includes its 6-byte header, then a 2-byte
		 * id, and its data starts 6 bytes in.
		 */
		private final void parseResults(byte[] messageReturn, QueueData qData)
	{		

		// Get the number of elements
		int startPos = 256;
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(
				messageReturn, 40, 8));	
		
		// parseInt throws NumberFormatException if the count field is not plain decimal digits.
		numberOfElements = Integer.parseInt(sNumberOfElements);
		// Cycle through each one and create an element object
		int pos = 0;		
		for (int i=0; i<numberOfElements; i++)
		{
		// Get the element ID
			int elementId = ByteHelper.IntFromBytes(messageReturn[startPos + 2],
																 messageReturn[startPos + 3]);		
			
			// Get the length
			int length = ByteHelper.IntFromBytes(messageReturn[startPos + 0],
																 messageReturn[startPos + 1]);

			// Now get the element data
			pos = startPos + 6;
				
				// For example, a center element with length 9 holds 3 data bytes.
				int datalen = length - 6; // length of the element data
				
			switch (elementId)
			{
				// Queue 
				case 27:
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.queue = new String(AsciiToEbcdic.ebc2asc(messageReturn, pos, datalen));
					break;
				// Center 
				case 41:
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.center = new String(AsciiToEbcdic.ebc2asc(messageReturn, pos, datalen));
					break;
				// Queue description/spec condition
				case 1137:	
					qData.queueDescriptionSpecConditions = new String(AsciiToEbcdic.ebc2asc(messageReturn, pos, datalen));
					break;				
				// Num of Calls
				case 1182:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					// Counts are taken from the first two data bytes only, whatever the element
					// length.
					qData.queueId.numOfCalls = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;						
				// Num of Alarm Calls
				case 1285:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.numOfAlarmCalls = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;	
				// PSAR Data Collect
				case 1235:	
					// Only the first data byte is used, as a single character.
					qData.psarDataCollect = (char)AsciiToEbcdic.ebc2asc(messageReturn[pos]);
					break;						
				// Country
				case 3:	
					qData.country = new String(AsciiToEbcdic.ebc2asc(messageReturn, pos, datalen));
					break;						
				// Customer number
				case 11:	
					qData.customerNumber = new String(AsciiToEbcdic.ebc2asc(messageReturn, pos, datalen));
					break;						
				// Calls Alarmed P1-P4
				case 1192:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsAlarmedP1 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;	
				case 1202:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsAlarmedP2 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;

				case 1212:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsAlarmedP3 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;					
				case 1282:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsAlarmedP4 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;		
				// Calls Dipatched P1-P4
				case 1191:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsDispatchedP1 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;	
				case 1201:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsDispatchedP2 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;
		
				case 1211:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsDispatchedP3 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;					
				case 1281:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsDispatchedP4 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;	
					
				// Calls Queued P1-P4
				case 1190:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsQueuedP1 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;	
				case 1200:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsQueuedP2 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;
		
				case 1210:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsQueuedP3 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;					
				case 1280:	
					if (qData.queueId == null)
						qData.queueId = new QueueId();
					qData.queueId.callsQueuedP4 = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
					break;	
					
				// Unknown ids are skipped, but the loop still steps past them using their length.
				default:
					break;
			}
			
			// The loop advances by the element's own length, so one bad length shifts every
			// element after it.
			startPos += length;
		}
			
	}
	

	/**
	 * Returns the non-blank message texts (id 1384) found in the reply, trimmed. The array is
	 * empty when none are found, never null.
	 */
	private final QueueData[] getErrorMessage(byte[] messageReturn) throws RETAINSDIException
	{		
		// Get the number of elements
		int pos = 256;
		
		String sNumOfElements = new String(AsciiToEbcdic.ebc2asc(
				messageReturn, 40, 8));			
		int iNumOfElements =  Integer.parseInt(sNumOfElements);
		
		Vector data= new Vector();
				
		
		// Cycle through each one and create an element object
		for (int i=0; i<iNumOfElements; i++)
		{
			int elementId = ByteHelper.IntFromBytes(messageReturn[pos + 2],
																 messageReturn[pos + 3]);		
		
			// Now get the element data
			// Get the length
			int length = ByteHelper.IntFromBytes(messageReturn[pos],
																 messageReturn[pos + 1]);
			switch (elementId)
			{
				// Error message text
				case 1384:
					QueueData qd = new QueueData();
					// Text is the element data after the 6-byte header, converted from EBCDIC.
					String em = new String(AsciiToEbcdic.ebc2asc(messageReturn, pos + 6, length-6)).trim();
					if(em.length() > 0)
					{
					    qd.errorMessage = em;
					    data.addElement(qd);
					}
					break;
			}
			
			pos += length;
		}
			
		QueueData[] qFinal = new QueueData[data.size()];
		data.copyInto(qFinal);	
		return qFinal;

	}
   

   
}
