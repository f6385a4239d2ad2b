package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * This class contains the various item related request commands
 * This class provides access to PMRs.
 */
public class PmrMgr extends SDITransactionBase
{

	/**
	* Working byte holder
	*/
	private ByteHolder byteHolder = new ByteHolder();

	/**
	* Set to true if request came from browser
	*/
	boolean fromBrowser = false;

	/**
	* Set to true if error message requested
	*/
	boolean returnErrorMessage = false;


	/**
	* Subscribe to a PMR 
	*
	* @param pmrData The PmrData to subscribe to
	* @param retainInfo The log on information
	*/
	public void subscribe(PmrData pmrData,
                         RetainInfo retainInfo) throws IllegalArgumentException,
                                                   RETAINSDIException
	{

		int signonLength = 6;
		int passwordLength = 8;
		int socketTimeout;

		// check for valid PmrData
		if (pmrData == null)
		{
			throw new IllegalArgumentException("Invalid PmrData specified for PmrMgr.subscribe.");
		}
		if (pmrData.pmrId == null)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - invalid Pmr Id");
		}
		if (pmrData.pmrId.getPmrNo().length() != 5)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - pmr number must be 5"
				                               + "characters");
		}
		if (pmrData.pmrId.getBranch().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - branch must be 3"
				                               + "characters");
		}
		if (pmrData.pmrId.getCountry().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - country must be 3"
				                               + "characters");
		}
		if (pmrData.aparNumber.length() != 7)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - APAR Number must be 7"
				                               + "characters");
		}
		if (pmrData.center.length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - Support center must be 3"
				                               + "characters");
		}
		if (pmrData.queue == null || pmrData.queue.length() <= 0 || pmrData.queue.length() > 6)
		{
			throw new IllegalArgumentException("PmrMgr subscribe - Invalid Queue specified for subscribe.");
		}

		// set up the data
		String myPmrNo   = pmrData.pmrId.getPmrNo();
		String myBranch  = pmrData.pmrId.getBranch();
		String myCountry = pmrData.pmrId.getCountry();
		String logonId = retainInfo.getID();
		String logonPw = retainInfo.getPW();
		String queue   = pmrData.queue;
		String requestCenter = pmrData.center;
		String aparNumber    = pmrData.aparNumber;

		// Build the request header
		SdiHeader sdiHeader = new SdiHeader();

		// Calculate length of data ( header + 8 entry headers + entry data )
		int sdiLength = 256 + 6 * 8 + 6
		                + 8 + 5 + 3 + 3 + 6 + 3 + 7;

		// Create the data for the request
		byte[] request = new byte[sdiLength];

		// Set up position of data
		int position = 0;

		// move in the header
		System.arraycopy(sdiHeader.getHeader(retainInfo, sdiLength, 8, "PMSB"), 0, request, 0, 256);

		position += 256;

		// move in the data
		int startPos = addElement(request, position, 1236, 6, logonId);

		startPos = addElement(request, startPos, 1237, 8, logonPw);

		startPos = addElement(request, startPos, 4, 5, myPmrNo);

		startPos = addElement(request, startPos, 2, 3, myBranch);

		startPos = addElement(request, startPos, 3, 3, myCountry);

		startPos = addElement(request, startPos, 41, 3, requestCenter);

		startPos = addElement(request, startPos, 27, 6, queue);

		startPos = addElement(request, startPos, 650, 7, aparNumber);

		socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		// make sure password is of sufficient length
		myPassword = retainInfo.getPW() + "       ";

		// set up the arrays
		signonArray = ByteHelper.StringToBytes(mySignon, signonLength);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, passwordLength);
		for (int loop = 0; loop < passwordLength; loop++)
		{
			passwordArray[loop] = AsciiToEbcdic.asc2ebc(passwordArray[loop]);
			int highValue = ByteHelper.IntFromByte(passwordArray[loop]);
			byte signonByte = ByteHelper.ByteFromIntLow(highValue - 63);
			passwordArray[loop] = signonByte;
		}

		byte[] buffer;
		if (retainInfo.getUseIPName())
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo, false);
		}
		else
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo);
		}

		int rc = 0;
		rc = retainInfo.getReturnCode();
		if (rc != 0)
		{
			PmrData errorMessages[];
			String errmess = "";
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser  = retainInfo.getReqFromBrowser();
			if(returnErrorMessage == true)
			{
				errorMessages = getErrorMessage(buffer);
				if(errorMessages.length > 0) 
				{
					errmess = errorMessages[0].errorMessage.trim();
					if(errmess != null && errmess.length() != 0) 
					{
						if (fromBrowser == true)
						{
							// Put out data for browser user
							throw (new RETAINSDIException(rc,
							(new StringBuffer()).append("Message ")
							.append(errmess).
							append(" from PmrMgr.subscribe PMSB").toString(),
							"subscribe 1",
							"Error Message Returned 1",
							retainInfo.getNodeName()));
						}
						else
						{
							// Put out data for command line use
		 					throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") - Error message - (")
		                                     .append(errmess).append(") from PmrMgr.subscribe PMSB").toString(),
		                                     "subscribe 1",
		                                     "Error Message Returned 2",
		                                     retainInfo.getNodeName()));
						}
					}
					else
					{
		 				throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") from PmrMgr.subscribe PMSB").toString(),
		                                     "subscribe 1",
		                                     "Error Message Not Returned 1",
		                                     retainInfo.getNodeName()));
					}
				}
				else
				{
					throw(new RETAINSDIException(rc,
		                                 (new StringBuffer()).append("Return Code (")
		                                 .append(rc)
		                                 .append(") from PmrMgr.subscribe PMSB").toString(),
		                                 "subscribe 1",
		                                 "Error Message Not Returned 2",
		                                 retainInfo.getNodeName()));
				}	
			}
			else
			{
				throw(new RETAINSDIException(rc,
		                             (new StringBuffer()).append("Return Code (")
		                             .append(rc)
		                             .append(") from PmrMgr.subscribe PMSB").toString(),
		                             "subscribe 1",
		                             "Error Message Not Requested",
		                             retainInfo.getNodeName()));
			}

		}
	}

	/**
	* Unsubscribe from a PMR 
	*
	* @param pmrData The PmrData to unsubscribe from
	* @param retainInfo The log on information
	*/
	public void unSubscribe(PmrData pmrData,
                         RetainInfo retainInfo) throws IllegalArgumentException,
                                                   RETAINSDIException
	{

		int signonLength = 6;
		int passwordLength = 8;
		int socketTimeout;

		// check for valid PmrData
		if (pmrData == null)
		{
			throw new IllegalArgumentException("Invalid PmrData specified for PmrMgr.unSubscribe.");
		}
		if (pmrData.pmrId == null)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - invalid Pmr Id");
		}
		if (pmrData.pmrId.getPmrNo().length() != 5)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - pmr number must be 5"
				                               + "characters");
		}
		if (pmrData.pmrId.getBranch().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - branch must be 3"
				                               + "characters");
		}
		if (pmrData.pmrId.getCountry().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - country must be 3"
				                               + "characters");
		}
		if (pmrData.aparNumber.length() != 7)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - APAR Number must be 7"
				                               + "characters");
		}

		// set up the data
		String myPmrNo   = pmrData.pmrId.getPmrNo();
		String myBranch  = pmrData.pmrId.getBranch();
		String myCountry = pmrData.pmrId.getCountry();
		String logonId = retainInfo.getID();
		String logonPw = retainInfo.getPW();
		String aparNumber    = pmrData.aparNumber;

		// Build the request header
		SdiHeader sdiHeader = new SdiHeader();

		// Calculate length of data ( header + 6 entry headers + entry data )
		int sdiLength = 256 + 6 * 6 + 6
		                + 8 + 5 + 3 + 3 + 7;

		// Create the data for the request
		byte[] request = new byte[sdiLength];

		// Set up position of data
		int position = 0;

		// move in the header
		System.arraycopy(sdiHeader.getHeader(retainInfo, sdiLength, 6, "PMUS"), 0, request, 0, 256);

		position += 256;

		// move in the data
		int startPos = addElement(request, position, 1236, 6, logonId);

		startPos = addElement(request, startPos, 1237, 8, logonPw);

		startPos = addElement(request, startPos, 4, 5, myPmrNo);

		startPos = addElement(request, startPos, 2, 3, myBranch);

		startPos = addElement(request, startPos, 3, 3, myCountry);

		startPos = addElement(request, startPos, 650, 7, aparNumber);

		socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		// make sure password is of sufficient length
		myPassword = retainInfo.getPW() + "       ";

		// set up the arrays
		signonArray = ByteHelper.StringToBytes(mySignon, signonLength);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, passwordLength);
		for (int loop = 0; loop < passwordLength; loop++)
		{
			passwordArray[loop] = AsciiToEbcdic.asc2ebc(passwordArray[loop]);
			int highValue = ByteHelper.IntFromByte(passwordArray[loop]);
			byte signonByte = ByteHelper.ByteFromIntLow(highValue - 63);
			passwordArray[loop] = signonByte;
		}

		byte[] buffer;
		if (retainInfo.getUseIPName())
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo, false);
		}
		else
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo);
		}

		int rc = 0;
		rc = retainInfo.getReturnCode();

		if (rc != 0)
		{
			PmrData errorMessages[];
			String errmess = "";
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser  = retainInfo.getReqFromBrowser();
			if(returnErrorMessage == true)
			{
				errorMessages = getErrorMessage(buffer);
				if(errorMessages.length > 0) 
				{
					errmess = errorMessages[0].errorMessage.trim();
					if(errmess != null && errmess.length() != 0) 
					{
						if (fromBrowser == true)
						{
							// Put out data for browser user
							throw (new RETAINSDIException(rc,
							(new StringBuffer()).append("Message ")
							.append(errmess).
							append(" from PmrMgr.subscribe PMUS").toString(),
							"unSubscribe 1",
							"Error Message Returned 1",
							retainInfo.getNodeName()));
						}
						else
						{
							// Put out data for command line use
		 					throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") - Error message - (")
		                                     .append(errmess).append(") from PmrMgr.unSubscribe PMUS").toString(),
		                                     "unSubscribe 1",
		                                     "Error Message Returned 2",
		                                     retainInfo.getNodeName()));
						}
					}
					else
					{
		 				throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") from PmrMgr.subscribe PMUS").toString(),
		                                     "unSubscribe 1",
		                                     "Error Message Not Returned 1",
		                                     retainInfo.getNodeName()));
					}
				}
				else
				{
					throw(new RETAINSDIException(rc,
		                                 (new StringBuffer()).append("Return Code (")
		                                 .append(rc)
		                                 .append(") from PmrMgr.subscribe PMUS").toString(),
		                                 "unSubscribe 1",
		                                 "Error Message Not Returned 2",
		                                 retainInfo.getNodeName()));
				}	
			}
			else
			{
				throw(new RETAINSDIException(rc,
		                             (new StringBuffer()).append("Return Code (")
		                             .append(rc)
		                             .append(") from PmrMgr.subscribe PMUS").toString(),
		                             "unSubscribe 1",
		                             "Error Message Not Requested",
		                             retainInfo.getNodeName()));
			}

		}
	}

    /**
	* Search for records for a given key word string
	*
	* @param textToSearchFor The search string (can contain the plus & minus signs for logic)
	* @param searchType The type of record to search for ("A" for PMP, otherwise PMR)
	* @param softWare The title format id, padded with leading zeros to 4 characters
	* @param retainSoftHard Hardware/software flag (see SoftHard)
	* @param openTi        Open record value sent with the request
	* @param retainSystemId Holder passed on to the parser of the returned records
	* @param retainInfo The log on information
	* @return The parsed data
	*/
	public PmrData searchAllRecords(String textToSearchFor,
	                                    String searchType,
	                                    String softWare,
	                                    byte retainSoftHard,
	                                    IntHolder openTi,
	                                    IntHolder retainSystemId,
	                                    RetainInfo retainInfo) throws IOException,
	                                                                  IllegalArgumentException,
	                                                                  UnsupportedEncodingException,
	                                                                  RETAINSDIException
	{

		int signonLength = 6;
		int passwordLength = 8;

		int textLength = 126;
		int socketTimeout;
		
		String newId     = "0000";
		int loop = 0;
		int noZeros = 4 - softWare.length();

		// convert to upper case
		String myString = textToSearchFor.toUpperCase();
		String mySearchType = searchType.toUpperCase();
		int myOpenTi = openTi.value;

		// check validity
		if (myString.length() == 0 || myString.length() > textLength)
		{
			throw new IllegalArgumentException("PmrMgr search - "
			                                   + "search argument must be between 1 and "
			                                   + textLength + "characters");
		}
		
		ByteHolder openHpoC  = new ByteHolder();
		ByteHolder openLpoC  = new ByteHolder();
		ByteHolder openHpoD  = new ByteHolder();
		ByteHolder openLpoD  = new ByteHolder();
		byte[] openTiData = new byte[4];
		ByteHelper.BytesFromInt(myOpenTi, openHpoC, openLpoC, openHpoD, openLpoD);
		openTiData[0] = openHpoC.value;
		openTiData[1] = openLpoC.value;
		openTiData[2] = openHpoD.value;
		openTiData[3] = openLpoD.value;

		// check validity
		if (softWare.length() == 0)
		{
			throw new IllegalArgumentException("PmrMgr search - "
			                                   + "Title Format Id invalid");
		}
		for ( loop=0;loop<4;loop++)
		{
			if (4 > softWare.length())
			{			
				if ( loop == 0 )
				{
					newId = "0"; 
				}
				else if (loop <= noZeros - 1)
				{
					newId = newId + "0"; 
				}
				else
				{
					newId = newId + softWare.substring(loop - noZeros,loop - noZeros + 1); 
				}
			}
			else
			{
				newId = softWare;	
			}		
		}
		
		// set up the data
		String logonId = retainInfo.getID();
		String logonPw = retainInfo.getPW();
		String hardware;

		// Build the request header
		SdiHeader sdiHeader = new SdiHeader();

		// Calculate length of data ( header + 8 entry headers + entry data )
		int sdiLength = 256 + 6 * 8 + 6
		                + 8 + 79 + 126 + 1 + 4 + 4 + 4;

		// Create the data for the request
		byte[] request = new byte[sdiLength];

		// Set up position of data
		int position = 0;

		// move in the header
		System.arraycopy(sdiHeader.getHeader(retainInfo, sdiLength, 8, "PMSR"),
		                 0, request, 0, 256);

		position += 256;

		// move in the data
		int startPos = addElement(request, position, 1236, 6, logonId);

		startPos = addElement(request, startPos, 1237, 8, logonPw);

		startPos = addElement(request, startPos, 1384, 79, "");

		startPos = addElement(request, startPos, 9, 126, myString);

		if (SoftHard.isHardware(retainSoftHard))
		{
			hardware = "H";
		}
		else
		{
			hardware = "S";
		}
		startPos = addElement(request, startPos, 1135, 1, hardware);

		startPos = addElement(request, startPos, 10, 4, newId);

		if (mySearchType.equals("A"))
		{
			startPos = addElement(request, startPos, 585, 4, "PMP ");
		}
		else
		{
			startPos = addElement(request, startPos, 585, 4, "PMR ");		
		}
		
		startPos = addElement(request, startPos, 591, 4, openTiData);

		socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		// make sure password is of sufficient length
		myPassword = retainInfo.getPW() + "       ";

		// set up the arrays
		signonArray = ByteHelper.StringToBytes(mySignon, signonLength);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, passwordLength);
		for (loop = 0; loop < passwordLength; loop++)
		{
			passwordArray[loop] = AsciiToEbcdic.asc2ebc(passwordArray[loop]);
			int highValue = ByteHelper.IntFromByte(passwordArray[loop]);
			byte signonByte = ByteHelper.ByteFromIntLow(highValue - 63);
			passwordArray[loop] = signonByte;
		}

		byte[] buffer;
		if (retainInfo.getUseIPName())
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo, false);
		}
		else
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo);
		}

		int rc = 0;
		rc = retainInfo.getReturnCode();

		if (rc != 0)
		{
			PmrData errorMessages[];
			String errmess = "";
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser  = retainInfo.getReqFromBrowser();
			if(returnErrorMessage == true)
			{
				errorMessages = getErrorMessage(buffer);
				if(errorMessages.length > 0) 
				{
					errmess = errorMessages[0].errorMessage.trim();
					if(errmess != null && errmess.length() != 0) 
					{
						if (fromBrowser == true)
						{
							// Put out data for browser user
							throw (new RETAINSDIException(rc,
							(new StringBuffer()).append("Message ")
							.append(errmess).
							append(" from PmrMgr.searchAllRecords PMSR").toString(),
							"searchAllRecords 1",
							"Error Message Returned 1",
							retainInfo.getNodeName()));
						}
						else
						{
							// Put out data for command line use
		 					throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") - Error message - (")
		                                     .append(errmess).append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                                     "searchAllRecords 1",
		                                     "Error Message Returned 2",
		                                     retainInfo.getNodeName()));
						}
					}
					else
					{
		 				throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                                     "searchAllRecords 1",
		                                     "Error Message Not Returned 1",
		                                     retainInfo.getNodeName()));
					}
				}
				else
				{
					throw(new RETAINSDIException(rc,
		                                 (new StringBuffer()).append("Return Code (")
		                                 .append(rc)
		                                 .append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                                 "searchAllRecords 1",
		                                 "Error Message Not Returned 2",
		                                 retainInfo.getNodeName()));
				}	
			}
			else
			{
				throw(new RETAINSDIException(rc,
		                             (new StringBuffer()).append("Return Code (")
		                             .append(rc)
		                             .append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                             "searchAllRecords 1",
		                             "Error Message Not Requested",
		                             retainInfo.getNodeName()));
			}

		}
		else
		{
			checkForError(buffer);
		}

		return parseSearchAllRecordData(buffer, retainSystemId, retainInfo);
	}


}
