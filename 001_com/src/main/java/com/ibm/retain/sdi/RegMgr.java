/*
 * Builds, sends and decodes two RETAIN SDI transactions that both use the PMDR header. One is a
 * registration browse that fills a RegData from the reply; the other is a password change that
 * returns the reply's element 2107. Each public method sizes a byte buffer exactly, copies a
 * 256-byte header into it, appends fixed-format elements and then the requested element IDs under
 * element 1253, and hands the buffer to the inherited makeTheCall. A nonzero return code left in
 * RetainInfo always ends in a RETAINSDIException. Replies are walked element by element from
 * offset 256, with the element count read as eight EBCDIC digits at offset 40. getLength,
 * fillGroupData and parseGroupData must stay in step, so that every ID counted is also written and
 * decoded.
 */
package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.RegData;
import com.ibm.retain.sdi.dataflags.RegFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/** 
 * <p><strong>RegMgr</strong> class processes RETAIN transactions BROWSE and PWCH.</p>
 * The following RETAIN commands are accessed with this class:
 * <ul>
* <li>BROWSE (Registration) - Use to determine Registration data for a specific RETAIN sign on</li>
 * <li>PWCH (Change Password) - Use to change the password.</li>
 * </ul>
 *
 */ 
public class RegMgr extends SDITransactionBase 
{  
  private ByteHolder primaryHolder = new ByteHolder();
  private ByteHolder secondaryHolder = new ByteHolder();
  /**
   * Overwritten by every browse or changePassword call with the caller's signon, padded password
   * and their encoded byte forms; as instance fields they are shared by any calls running at once
   * on one RegMgr.
   */
  String mySignon=null;
  String myPassword=null;
  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];
  /**
   * Copied from RetainInfo only when a call ends with a nonzero return code; together they pick
   * which exception text is thrown.
   */
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;
  
  /**
   *   Called for any registration call to RETAIN. Can be any BROWSE of any level. All data concerning 
   *   the browse call will be returned in this call. On entry all necessary flags must be set in
   *   groupDataFlags parameter. Returned data will be available in retainRegData parameter. 
   *   @param retainRegData      RegData object for sending in all data / flags necessary for transaction
   *   @param groupDataFlags     RegFlags object for processing transaction
   *   @param retainInfo         RetainInfo object for node / port / signon / password / etc. data for processing transaction
   *   @see com.ibm.retain.sdi.dataflags.RegData
   *   @see com.ibm.retain.sdi.dataflags.RegFlags
   *   @see com.ibm.retain.sdi.dataflags.RetainInfo
   */

  public void browse(RegData retainRegData, RegFlags groupDataFlags, RetainInfo retainInfo)
  	throws IllegalArgumentException, RETAINSDIException
  {
  	boolean isCoordPassword = false;
  	boolean isLostPassword = false;
	int groupDataSize = 0;
	int responseStart = 0;
	int responseEnd = 0;
	int numberOfElements = 0;
	byte responseData[] = null;
	// Stays "000" unless AltSignonFlag is set, and element 2398 is only sent in that case.
	String newAltSignon = "000";
  	
  	if (groupDataFlags.AltSignonFlag == true)
	{
 		// The alternate signon must parse as a decimal integer, or NumberFormatException escapes;
 		// DecimalFormat("000") zero-pads it to at least three digits, so "7" becomes "007" and
 		// "42" becomes "042".
 		int tempAltSignon = Integer.parseInt(retainInfo.getAltSignon());
  		DecimalFormat altSignonFormat = new DecimalFormat("000");
  		newAltSignon = altSignonFormat.format((long)tempAltSignon);
  	}
  	
  	// The In... flags mean the caller supplies a list to send, so the matching RegData list must
  	// be non-null; these checks run before anything is built or sent.
  	if ((groupDataFlags.InAbsorbListFlag == true) && (retainRegData.getAbsorbList() == null))
   	{
  	  throw new IllegalArgumentException( "RegMgr browse - AbsorbList invalid." );
 	}
	if ((groupDataFlags.InPrimaryProductSupportListFlag == true) && (retainRegData.getPrimaryProductSupportList() == null))
	{
	  throw new IllegalArgumentException( "RegMgr browse - PrimaryProductSupportList invalid." );
	}
	if ((groupDataFlags.InSecondaryProductSupportListFlag == true) && (retainRegData.getSecondaryProductSupportList() == null))
	{
      throw new IllegalArgumentException( "RegMgr browse - SecondaryProductSupportList invalid." );
    }
	// The two special passwords are compared as eight-character values with trailing blanks; with
	// either one the browsed user id is not checked, otherwise it must be non-null and exactly 6
	// characters.
	if (retainInfo.getPW().equals("COORD   ") || (retainInfo.getPW().equals("LOST    ")))
	{
	  if (retainInfo.getPW().equals("COORD   ")) isCoordPassword  = true;
	  // isLostPassword later causes the reply to skip checkForError.
	  if (retainInfo.getPW().equals("LOST    ")) isLostPassword   = true;
	}
	else if ((retainRegData.getRetainUserId() == null) || (retainRegData.getRetainUserId().length() != 6))
	{
	  throw new IllegalArgumentException( "RegMgr browse was expecting a user id" );
	}

	//-- get the number of group data elements --
	groupDataSize = getLength(groupDataFlags);
	
	//-- get an outbound SDI header object --
	SdiHeader sdiHeader = new SdiHeader();
	
	//-- Get buffer size --
	int bufferSize = 256 + 6*5 + 6 + 8 + 79;
	
	// With the base line above, the size equals what is written: 256 header bytes, 12 for 1236, 14
	// for 1237, 12 for 586, 85 for 1384, and 6 plus 2 per requested ID for 1253, i.e. 385 + 2n;
	// three requested IDs give 391.
	bufferSize += 6 + groupDataSize * 2;	//-- add length of group data elements 1253
	// The five always-sent elements are 1236, 1237, 586, 1384 and 1253; the header is given this
	// count, so each optional element below adds to it.
	int numElements = 5;					//-- set the number of elements beginning with standard 5
	
	// Each optional element adds its data length plus a 6-byte header: 3 + 6 for 2398, 80 + 6 and
	// 1 + 6 for the absorb pair, 60 + 6 and 1 + 6 for the primary list, 120 + 6 and 1 + 6 for the
	// secondary list.
	if (groupDataFlags.AltSignonFlag == true)
	{
	  bufferSize += 9;
	  numElements += 1;
	}
	if (groupDataFlags.InAbsorbListFlag == true)
	{
	  bufferSize += 86;
	  bufferSize += 7;
	  numElements += 2;
	}
	if (groupDataFlags.InPrimaryProductSupportListFlag == true)
	{
	  bufferSize += 66;
	  bufferSize += 7;
	  numElements += 2;
	}
	if (groupDataFlags.InSecondaryProductSupportListFlag == true)
	{
	  bufferSize += 126;
	  bufferSize += 7;
	  numElements += 2;
	}
	
	//-- get an array big enough to hold all outbound data --
	byte[] outboundCommand = new byte[bufferSize];
	
	//-- copy header data to start of data stream --
	System.arraycopy(sdiHeader.getHeader(retainInfo, bufferSize, numElements, "PMDR"),0,outboundCommand,responseStart,256);
	// The header fills bytes 0 to 255, so elements start at 256; each addElement call returns the
	// offset after what it wrote, which feeds the next call.
	responseEnd = 256;

	//-- add element 1236, 6 bytes, signon ID --
	responseEnd = addElement(outboundCommand,responseEnd,1236,6,retainInfo.getID());

	//-- add element 1237, 8 bytes, signon password --
	responseEnd = addElement(outboundCommand,responseEnd,1237,8,retainInfo.getPW());

	//-- add signon id to be browsed --
	responseEnd = addElement(outboundCommand, responseEnd, 586, 6, retainRegData.getRetainUserId());
	
	//-- add empty element 1384 --
 	responseEnd = addElement(outboundCommand, responseEnd, 1384, 79, "");
	
	// Sent as the zero-padded three-digit text built at the start.
	if (groupDataFlags.AltSignonFlag == true) responseEnd = addElement(outboundCommand, responseEnd, 2398, 3, newAltSignon);
	
	if (groupDataFlags.InAbsorbListFlag == true)
	{
	  // The count is cast to one byte, so values above 127 wrap negative; the 80-byte list built
	  // next holds at most ten 8-byte entries.
	  byte inAbsorbListCount = (byte)retainRegData.getAbsorbListCount();
	  byte[] inAbsorbList = createAbsorbList(retainRegData.getAbsorbList());
	  responseEnd = addElement(outboundCommand, responseEnd, 743, 1, inAbsorbListCount);
	  responseEnd = addElement(outboundCommand, responseEnd, 716, 80, inAbsorbList);
	}

	if (groupDataFlags.InPrimaryProductSupportListFlag == true)
	{
	  byte primaryQueueCount = (byte)retainRegData.getPrimaryProductSupportListCount();
	  String[] primaryProductSupportList = retainRegData.getPrimaryProductSupportList();
	  String temp = "";
	  // The count, not the array length, bounds the loop, so a count larger than the array throws
	  // ArrayIndexOutOfBoundsException; entries are joined with no separator or padding, while
	  // parseGroupData reads replies back in 6-character slices.
	  for (int i=0; i < retainRegData.getPrimaryProductSupportListCount(); ++i)
	  {
	    temp = temp + primaryProductSupportList[i];
	  }
	  responseEnd = addElement(outboundCommand, responseEnd, 741, 1, primaryQueueCount);
	  responseEnd = addElement(outboundCommand, responseEnd, 744, 60, temp);
	}
        
	if (groupDataFlags.InSecondaryProductSupportListFlag == true)
	{
	  byte secondaryQueueCount = (byte)retainRegData.getSecondaryProductSupportListCount();
	  String[] secondaryProductSupportList = retainRegData.getSecondaryProductSupportList();
	  String temp = "";
	  // Joined the same way as the primary list, for the 120-byte element 745.
	  for (int i=0; i < retainRegData.getSecondaryProductSupportListCount(); ++i)
	  {
	    temp = temp + secondaryProductSupportList[i];
	  }
	  responseEnd = addElement(outboundCommand, responseEnd, 742, 1, secondaryQueueCount);
	  responseEnd = addElement(outboundCommand, responseEnd, 745, 120, temp);
	}
	
	//-- add element 1253 with the length of the requested group data elements --

	System.arraycopy(addElementHeader(1253,groupDataSize*2),0,outboundCommand,responseEnd,6);
	// The 1253 header is written directly; its data, two bytes per requested ID, is filled in by
	// fillGroupData starting at this offset.
	responseEnd += 6;
	
	//-- add groupData elements --
 	byte[] groupData = this.fillGroupData(outboundCommand,groupDataFlags,responseEnd);
 	
 	int sock_timeout = retainInfo.getSocketTimeout();
    
    mySignon = retainInfo.getID();
    // Seven blanks give any non-empty password at least eight characters before StringToBytes
    // sizes it to 8.
    myPassword = retainInfo.getPW() + "       ";	//-- pad password to 8 characters --
    signonArray = ByteHelper.StringToBytes(mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword,8);
    //-- encode password --
    byte tempByte;
    // Each password byte is converted to EBCDIC and then lowered by 0x3f, keeping only the low 8
    // bits; an EBCDIC blank, 0x40, becomes 0x01.
    for (int j=0; j < 8; ++j)
    {
      passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
      tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[j]) - 0x3f);
      passwordArray[j] = tempByte;
    }
    
    byte[] returnedData; 
    
	// groupData is the same array as outboundCommand, since fillGroupData returns its buffer
	// argument.
	if (retainInfo.getUseIPName() == true)
	{
      returnedData = makeTheCall(retainInfo.getNode(),groupData,
  		  					     sdiHeader, sock_timeout, retainInfo, false);
    }
    else
	{
      returnedData = makeTheCall(retainInfo.getNode(),
                                 groupData, sdiHeader, sock_timeout, retainInfo);
    }
    
    // makeTheCall leaves the transaction's return code in retainInfo; it is read from there, not
    // from the returned bytes.
    int returnCode = retainInfo.getReturnCode();

	//-- Get any error message if so requested otherwise throw return code back --
	if (returnCode != 0)
	{
 	  // Every branch below throws. The text includes the first non-blank 1384 message only when
 	  // retainInfo asks for messages, and browser requests get the message without the numeric
 	  // code.
 	  returnErrorMessage = retainInfo.getReturnErrorMessage();
	  fromBrowser = retainInfo.getReqFromBrowser();
      RegData[] errorMessages = null;
	  
	  //-- Return to User --
	  if (returnErrorMessage == true)
      {
	    errorMessages = getErrorMessage(returnedData);
		// getErrorMessage keeps only non-blank trimmed texts, so an empty array means the reply
		// carried no usable 1384 message.
		if (errorMessages.length > 0)
		{
		  String tempMsg = errorMessages[0].ErrorMessage.trim();
		  if ((tempMsg != null) && (tempMsg.length() != 0))
		  {
  		    if (fromBrowser == true)
		    {
	          throw new RETAINSDIException(returnCode,
			                               "Message "+ tempMsg + " from RegMgr.browse PMDR",
                                           "browse 1",
                                           "Error Message Returned 1", 
                                           retainInfo.getNodeName());
            }
		    else
		    {
		      throw new RETAINSDIException(returnCode,
			                               "Return Code (" + returnCode + ") - Error message - (" + tempMsg + ") from RegMgr.browse PMDR",
                                           "browse 1",
                                           "Error Message Returned 2",
                                           retainInfo.getNodeName());
            }
		  }
		  else
		  {
			throw new RETAINSDIException(returnCode,
			                         "Return Code (" + returnCode + ") from RegMgr.browse PMDR",
                                     "browse 1",
                                     "Error Message Not Returned 1",
                                     retainInfo.getNodeName());
		  }
		}
		else
		{
		  throw new RETAINSDIException(returnCode,
		                               "Return Code (" + returnCode + ") from RegMgr.browse PMDR",
						       		   "browse 1", 
						       		   "Error Message Not Returned 2",
									   retainInfo.getNodeName());
		}
	  }
	  else
	  {
		throw new RETAINSDIException(returnCode,
		                             "Return Code (" + returnCode + ") from RegMgr.browse PMDR",
						       		 "browse 1",
									 "Error Message Not Requested",
									 retainInfo.getNodeName());
  	  }						       					       		 
	}
	
	//-- check for errors and pass data to parser --
	if (isLostPassword == false) checkForError(returnedData);
	
    // Reached only with return code 0; for the LOST password the reply is parsed without the
    // checkForError pass.
    parseGroupData(returnedData, retainRegData, groupDataFlags, retainInfo);
  }
  
  /**
   *   The SDI interface users can update passwords. By replying in the password update reply message,
   *   they coordinate their own password.
   *   @param newPassword      String, new password
   *   @param retainInfo       RetainInfo object for node / port / signon / password / etc. data for processing transaction
   *   @return String          the content of returned element 2107, or an error text if it was not returned
   *   @see com.ibm.retain.sdi.dataflags.RetainInfo
   */

  public String changePassword(String newPassword, RetainInfo retainInfo)
	throws IllegalArgumentException, RETAINSDIException
  {
	boolean isCoordPassword = false;
	int responseStart = 0;
	int responseEnd = 0;
	int numberOfElements = 0;
	byte responseData[] = null;
	
	// A null newPassword selects the coordinator form, which sends element 585 with "PWCH" instead
	// of a new password.
	if (newPassword == null) isCoordPassword = true;
	
	//-- get an outbound SDI header object --
	SdiHeader sdiHeader = new SdiHeader();
	
	//-- Get buffer size --
	int bufferSize = 256 + 6*5 + 6 + 8 + 79;
	// Exactly five elements are sent in either form: 1236, 1237, 1384, then 585 or 1348, then
	// 1253.
	int numElements = 5;					//-- set the number of elements beginning with standard 5
	
	// The coordinator form writes 256 + 12 + 14 + 85 + 10 for 585 + 8 for 1253 with one ID = 385
	// bytes, matching 379 + 4 + 2; the password form writes 15 bytes for 1348 instead of 10,
	// giving 390 = 379 + 9 + 2.
	if (isCoordPassword == true)
	{
	  bufferSize += 4;
	}
	else
	{
	  bufferSize += 9;
	}

	//-- Add group data entry for element 2107 --
	bufferSize += 2;
	
	//-- get an array big enough to hold all outbound data --
	byte[] outboundCommand = new byte[bufferSize];
	
	//-- copy header data to start of data stream --
	System.arraycopy(sdiHeader.getHeader(retainInfo, bufferSize, numElements, "PMDR"),0,outboundCommand,responseStart,256);
		
	responseEnd = 256;

	//-- add element 1236, 6 bytes, signon ID --
	responseEnd = addElement(outboundCommand,responseEnd,1236,6,retainInfo.getID());

	//-- add element 1237, 8 bytes, signon password --
	responseEnd = addElement(outboundCommand,responseEnd,1237,8,retainInfo.getPW());

	//-- add blank elment 1384 --
	responseEnd = addElement(outboundCommand, responseEnd, 1384, 79, "");
	
	if (isCoordPassword == true)
	{
	  responseEnd = addElement(outboundCommand, responseEnd, 585, 4, "PWCH");
	}
	else
	{
	  //-- add password element 1348, length and 8 bytes --
	  System.arraycopy(addElementHeader(1348,9),0,outboundCommand,responseEnd,6);		//-- Signon's Password
	  // Element 1348 carries 9 data bytes: one byte holding the low 8 bits of the new password's
	  // length, then the password in 8 bytes.
	  responseEnd += 6;
	  //-- Password length --
	  outboundCommand[responseEnd] = ByteHelper.ByteFromIntLow(newPassword.length());
	  ++responseEnd;
	  //-- Password --
	  System.arraycopy(addElementData(newPassword,8),0,outboundCommand,responseEnd,8);	//-- Password Data
	  responseEnd += 8;
    }

	//-- add group data element 1253 requesting element 2107 --
	System.arraycopy(addElementHeader(1253,2),0,outboundCommand,responseEnd,6);
	responseEnd += 6;
	// The single requested ID 2107 fills the last two bytes of the buffer, so responseEnd is not
	// advanced after the second byte.
	outboundCommand[responseEnd++] = ByteHelper.ByteFromIntHigh(2107);		// Requested element 2107
	outboundCommand[responseEnd]   = ByteHelper.ByteFromIntLow(2107);		// Requested element 2107

 	int sock_timeout = retainInfo.getSocketTimeout();
    
    mySignon = retainInfo.getID();
    // Same signon and password encoding as in browse.
    myPassword = retainInfo.getPW() + "       ";	//-- pad password to 8 characters --
    signonArray = ByteHelper.StringToBytes(mySignon,6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword,8);
    //-- encode password --
    byte tempByte;
    for (int j=0; j < 8; ++j)
    {
      passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
      tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[j]) - 0x3f);
      passwordArray[j] = tempByte;
    }
    
    byte[] returnedData; 
    
	// Unlike browse, the buffer goes to makeTheCall as built; the one requested ID was already
	// written above.
	if (retainInfo.getUseIPName() == true)
	{
      returnedData = makeTheCall(retainInfo.getNode(),outboundCommand,
  		  					     sdiHeader, sock_timeout, retainInfo, false);
    }
    else
	{
      returnedData = makeTheCall(retainInfo.getNode(),
                                 outboundCommand, sdiHeader, sock_timeout, retainInfo);
    }
    
    int returnCode = retainInfo.getReturnCode();

	//-- Get any error message if so requested otherwise throw return code back --
	if (returnCode != 0)
	{
 	  // Error handling follows browse, with changePasswordPMDR in the texts; every branch throws.
 	  returnErrorMessage = retainInfo.getReturnErrorMessage();
	  fromBrowser = retainInfo.getReqFromBrowser();
      RegData[] errorMessages = null;
	  
	  //-- Return to User --
	  if (returnErrorMessage == true)
      {
	    errorMessages = getErrorMessage(returnedData);
		if (errorMessages.length > 0)
		{
		  String tempMsg = errorMessages[0].ErrorMessage.trim();
		  if ((tempMsg != null) && (tempMsg.length() != 0))
		  {
  		    if (fromBrowser == true)
		    {
	          throw new RETAINSDIException(returnCode,
			                               "Message "+ tempMsg + " from PmrMgr.changePasswordPMDR",
                                           "changePasswordPMDR 1",
                                           "Error Message Returned 1", 
                                           retainInfo.getNodeName());
            }
		    else
		    {
		      throw new RETAINSDIException(returnCode,
			                               "Return Code (" + returnCode + ") - Error message - (" + tempMsg + ") from PmrMgr.changePasswordPMDR",
                                           "changePasswordPMDR 1",
                                           "Error Message Returned 2",
                                           retainInfo.getNodeName());
            }
		  }
		  else
		  {
			throw new RETAINSDIException(returnCode,
			                         "Return Code (" + returnCode + ") from PmrMgr.changePasswordPMDR",
                                     "changePasswordPMDR 1",
                                     "Error Message Not Returned 1",
                                     retainInfo.getNodeName());
		  }
		}
		else
		{
		  throw new RETAINSDIException(returnCode,
		                               "Return Code (" + returnCode + ") from PmrMgr.changePasswordPMDR",
						       		   "changePasswordPMDR 1", 
						       		   "Error Message Not Returned 2",
									   retainInfo.getNodeName());
		}
	  }
	  else
	  {
		throw new RETAINSDIException(returnCode,
		                             "Return Code (" + returnCode + ") from PmrMgr.changePasswordPMDR",
						       		 "changePasswordPMDR 1",
									 "Error Message Not Requested",
									 retainInfo.getNodeName());
  	  }						       					       		 
	}

	// A reply without element 2107 yields an error text as an ordinary String instead of an
	// exception, so callers must check the value.
	return parseOutPassword(returnedData);
  }
  /**
   *   Called to fill the data elements in the outbound command that is sent through the SDI interface
   *   to RETAIN. Element 1253 must have already been included in the message.
   *   @param buffer Byte[]
   *   @param groupDataFlags     RegFlags object for processing transaction
   *   @param startPosition int, position in Byte[] where data may be placed
   *   @return Byte[]
   */ 

  private final byte[] fillGroupData(byte buffer[], RegFlags groupDataFlags, int startPosition)
  {
	// responseEnd is an offset from startPosition, threaded through each addElementToGroupData
	// call, so IDs land one after another in the order of these checks.
	int responseEnd = 0;
				
	// Every flag here is also counted by getLength; an ID added or removed here without the same
	// change there makes the declared 1253 length and the buffer size disagree with what is
	// written.
	if (groupDataFlags.AddressFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1357);
	if (groupDataFlags.AltSignonListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2398);
	if (groupDataFlags.AuthorityLevelFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,721);
	if (groupDataFlags.CallRecordSymDispatchedCallFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,728);
	if (groupDataFlags.CenterFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,41);
	if (groupDataFlags.CityStateZipFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1358);
	if (groupDataFlags.CorporationFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,718);
	if (groupDataFlags.CountryFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,3);
	if (groupDataFlags.DaylightSavingsFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,723);
	if (groupDataFlags.EmployeeDivFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1250);
	if (groupDataFlags.EmployeeNameFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,713);
	if (groupDataFlags.EmployeeOrgFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,3884);
	// EmployeeSerialFlag and InternalZipFlag both request ID 1352, and both are counted in
	// getLength, so setting both sends 1352 twice.
	if (groupDataFlags.EmployeeSerialFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1352);
	if (groupDataFlags.HardwareCenterFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2929);
	if (groupDataFlags.InternalBuildingFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1351);
	if (groupDataFlags.InternalDepartmentFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1350);
	if (groupDataFlags.InternalZipFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1352);
	if (groupDataFlags.LastSignedonDateTimeFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1344);
	if (groupDataFlags.LastSignedonStringFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2220);
	if (groupDataFlags.NotifyIdFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2117);
	if (groupDataFlags.NotifyNodeFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2116);
	if (groupDataFlags.PasswordExpirationDateFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2126);
	if (groupDataFlags.PasswordHasExpiredFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2125);
	if (groupDataFlags.PPGFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,550);
	if (groupDataFlags.PSAPEmployeeNumberFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,738);
	if (groupDataFlags.QueueFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,27);	
	if (groupDataFlags.SoftwareCenterFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,2428);
	if (groupDataFlags.SupportLevelFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,54);
	if (groupDataFlags.Telephone2Flag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,1346);
	if (groupDataFlags.TelephoneFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,720);
	if (groupDataFlags.TimeZoneAdjustFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,725);
	// Each list flag requests two IDs, the count element first and then the list element;
	// getLength adds 2 for each of these flags.
	if (groupDataFlags.AbsorbListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,743);
	  if (groupDataFlags.AbsorbListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,716);
	if (groupDataFlags.PrimaryProductSupportListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,741);
	  if (groupDataFlags.PrimaryProductSupportListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,744);
	if (groupDataFlags.SecondaryProductSupportListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,742);
	  if (groupDataFlags.SecondaryProductSupportListFlag == true) responseEnd = addElementToGroupData(buffer,startPosition,responseEnd,745);
	
	// The IDs are written into the caller's array, and that same array is returned.
	return buffer;
  }
  /**
   *   Called to parse out the returned data on a BROWSE command. The RegData object
   *   is filled with the returned values.
   *   @param responseData   Byte[]
   *   @param retainRegData   RegData
   *   @param groupDataFlags RegFlags
   */ 

  private final void parseGroupData(byte[]responseData, RegData retainRegData, RegFlags groupDataFlags, RetainInfo retainInfo)
  {
  	byte[] elementData = null;
  	// Reply elements start right after the 256-byte header.
  	int bytesProcessed = 256;
  	int elementID = 0;
  	boolean altSignonListPresent = false;
  	boolean coordDataListPresent = false;
  	Vector altSignonVector = new Vector();			//-- Used to hold signons extracted from element 2398 --
  	Vector coordDataVector = new Vector();			//-- Used to hold Coord data extracted from element 3869 --
  	
	int elementLength = 0;
	// Bytes 40 to 47 hold the element count as eight EBCDIC characters, which must parse as an
	// integer or NumberFormatException escapes; the value goes into inherited fields that
	// parseOutPassword also writes.
	sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(responseData,40,8));
	numberOfElements = Integer.parseInt(sNumberOfElements);

	for (int i=0; i < numberOfElements; ++i)
	{
	  // Each element starts with a 2-byte length that includes its 6-byte header, then a 2-byte
	  // ID; data begins at offset 6 and has elementLength - 6 bytes. An element of length 26
	  // carries 20 data bytes, and the next starts 26 bytes later.
	  elementID = ByteHelper.IntFromBytes(responseData[bytesProcessed + 2], responseData[bytesProcessed + 3]);
	  elementLength = ByteHelper.IntFromBytes(responseData[bytesProcessed],responseData[bytesProcessed + 1]);
	  
	  // Most IDs are decoded only when their flag is set; others are skipped over by length. 743
	  // is a one-byte count that the 716 branch later reads back from retainRegData.
	  if ((elementID == 743) && (groupDataFlags.AbsorbListFlag == true))
	  {
        retainRegData.setAbsorbListCount(ByteHelper.IntFromByte(responseData[bytesProcessed + 6]));
	  }
	  
	  if ((elementID == 721) && (groupDataFlags.AuthorityLevelFlag == true))
 	  {
        retainRegData.setAuthorityLevel(ByteHelper.IntFromByte(responseData[bytesProcessed + 6]));
	  }
	  
	  if ((elementID == 1351) && (groupDataFlags.InternalBuildingFlag == true))
 	  {
	    // Text elements are converted from EBCDIC over their whole data length, so any trailing
	    // blanks in the reply are kept.
	    retainRegData.setInternalBuilding(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 41) && (groupDataFlags.CenterFlag == true))
 	  {
	    retainRegData.setCenter(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 1358) && (groupDataFlags.CityStateZipFlag == true))
 	  {
	    retainRegData.setCityStateZip(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 718) && (groupDataFlags.CorporationFlag == true))
 	  {
	    retainRegData.setCorporation(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 3) && (groupDataFlags.CountryFlag == true))
 	  {
	    retainRegData.setCountry(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 1350) && (groupDataFlags.InternalDepartmentFlag == true))
 	  {
	    retainRegData.setInternalDepartment(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 1250) && (groupDataFlags.EmployeeDivFlag == true))
 	  {
	    retainRegData.setEmployeeDiv(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 2929) && (groupDataFlags.HardwareCenterFlag == true))
 	  {
	    retainRegData.setHardwareCenter(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 2220) && (groupDataFlags.LastSignedonStringFlag == true))
 	  {
	    retainRegData.setLastSignedonString(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 2117) && (groupDataFlags.NotifyIdFlag == true))
 	  {
	    retainRegData.setNotifyID(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 2116) && (groupDataFlags.NotifyNodeFlag == true))
 	  {
	    retainRegData.setNotifyNode(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 713) && (groupDataFlags.EmployeeNameFlag == true))
 	  {
	    retainRegData.setEmployeeName(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 1352) && (groupDataFlags.EmployeeSerialFlag == true))
 	  {
	    retainRegData.setEmployeeSerial(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 3884) && (groupDataFlags.EmployeeOrgFlag == true))
 	  {
	    retainRegData.setEmployeeOrg(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 550) && (groupDataFlags.PPGFlag == true))
 	  {
	    // PPG is passed on as its two raw data bytes, without conversion.
	    retainRegData.setPPG(responseData[bytesProcessed + 6], responseData[(bytesProcessed + 6) + 1]);
	  }
	  
	  if ((elementID == 741) && (groupDataFlags.PrimaryProductSupportListFlag == true))
 	  {
	    retainRegData.setPrimaryQueueCount(ByteHelper.IntFromByte(responseData[bytesProcessed + 6]));
	  }
	  
	  if ((elementID == 738) && (groupDataFlags.PSAPEmployeeNumberFlag == true))
 	  {
	    retainRegData.setPSAREmployeeNumber(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 27) && (groupDataFlags.QueueFlag == true))
 	  {
 	    retainRegData.setQueue(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 742) && (groupDataFlags.SecondaryProductSupportListFlag == true))
 	  {
	    retainRegData.setSecondaryQueueCount(ByteHelper.IntFromByte(responseData[bytesProcessed + 6]));
	  }
	  
	  if ((elementID == 2428) && (groupDataFlags.SoftwareCenterFlag == true))
 	  {
	    retainRegData.setSoftwareCenter(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 1357) && (groupDataFlags.AddressFlag == true))
 	  {
	    retainRegData.setAddress(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 54) && (groupDataFlags.SupportLevelFlag == true))
 	  {
	    retainRegData.setSupportLevel(ByteHelper.IntFromByte(responseData[bytesProcessed + 6]));
	  }
	  
	  if ((elementID == 1346) && (groupDataFlags.Telephone2Flag == true))
 	  {
	    retainRegData.setTelephone2(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 720) && (groupDataFlags.TelephoneFlag == true))
 	  {
	    retainRegData.setTelephone(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }
	  
	  if ((elementID == 725) && (groupDataFlags.TimeZoneAdjustFlag == true))
 	  {
	    // The time zone adjustment is read as a two-byte integer.
	    retainRegData.setTimeZoneAdjust(ByteHelper.IntFromBytes(responseData[bytesProcessed + 6], responseData[(bytesProcessed + 6) + 1]));
	  }
	  
	  // Same ID 1352 as the employee serial; with both flags set, one 1352 element fills both
	  // fields.
	  if ((elementID == 1352) && (groupDataFlags.InternalZipFlag == true))
 	  {
	    retainRegData.setInternalZip(new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6))));
	  }	
	  
	  // The list size comes from the count stored by element 743 earlier in this loop, so 743 must
	  // precede 716; otherwise whatever count retainRegData already held is used. Each entry is 8
	  // bytes, a 2-byte center code rendered by createCenter plus a 6-byte EBCDIC serial, joined
	  // with a blank: code 1105 with serial "123456" gives "05B 123456".
	  if ((elementID == 716) && (groupDataFlags.AbsorbListFlag == true))
 	  {
		String[] absorbList;
		String center;
		String serial;
		String element;
		int    elementPosition = 0;
		
		absorbList = new String[retainRegData.getAbsorbListCount()];
		
		for(int j=0; j < retainRegData.getAbsorbListCount(); ++j)
		{
		  center = createCenter(responseData[bytesProcessed + 6 + elementPosition], responseData[(bytesProcessed + 6 + elementPosition) + 1]);
		  serial = new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6 + elementPosition)+2,6));
		  element = center + " " + serial;
		  absorbList[j] = element;
		  elementPosition += 8;
		}
	    retainRegData.setAbsorbList(absorbList);
	  }
	  
	  // Alternate signons are collected from every 2398 element regardless of flags and handed to
	  // retainInfo after the loop, not to retainRegData.
	  if (elementID == 2398)
 	  {
        String tempString = new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6)));
        altSignonVector.addElement(new String(tempString));
	    altSignonListPresent = true;
	  }
	  
	  if ((elementID == 728) && (groupDataFlags.CallRecordSymDispatchedCallFlag == true))
 	  {
		// The 12 data bytes are copied raw, with no character conversion.
		byte[] callRecordDispatch = new byte[12];

		callRecordDispatch[0] = responseData[bytesProcessed + 6];
		callRecordDispatch[1] = responseData[(bytesProcessed + 6) + 1];
		callRecordDispatch[2] = responseData[(bytesProcessed + 6) + 2];
		callRecordDispatch[3] = responseData[(bytesProcessed + 6) + 3];
		callRecordDispatch[4] = responseData[(bytesProcessed + 6) + 4];
		callRecordDispatch[5] = responseData[(bytesProcessed + 6) + 5];
		callRecordDispatch[6] = responseData[(bytesProcessed + 6) + 6];
		callRecordDispatch[7] = responseData[(bytesProcessed + 6) + 7];
		callRecordDispatch[8] = responseData[(bytesProcessed + 6) + 8];
		callRecordDispatch[9] = responseData[(bytesProcessed + 6) + 9];
		callRecordDispatch[10] = responseData[(bytesProcessed + 6) + 10];
		callRecordDispatch[11] = responseData[(bytesProcessed + 6) + 11];
		retainRegData.setCallRecordSymDispatchedCall(callRecordDispatch);
	  }
	  
	  // Coordinator data is likewise collected from every 3869 element without a flag check.
	  if (elementID == 3869)
 	  {
        String tempString = new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6)));
        coordDataVector.addElement(new String(tempString));
	    coordDataListPresent = true;
	  }	  
	  
	  if ((elementID == 723) && (groupDataFlags.DaylightSavingsFlag == true))
 	  {
		// Only the first data byte is checked: an EBCDIC 'Y' sets true, anything else false.
		char c = (char)AsciiToEbcdic.ebc2asc(responseData[bytesProcessed + 6]);
		if (c == 'Y') retainRegData.setDaylightSavings(true);
		else retainRegData.setDaylightSavings(false);
	  }
	  
	  // The 1384 text is stored whenever present, with no flag check and no trimming; a later 1384
	  // element overwrites an earlier one.
	  if (elementID == 1384)
 	  {
	    retainRegData.setErrorMessage((new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6)))));
	  }
	  
	  if ((elementID == 2126) && (groupDataFlags.PasswordExpirationDateFlag == true))
 	  {
		// The four data bytes give a day count from 1 January 1900; the expiration date is that
		// day at midnight, and the warning date is seven days earlier.
		int startDays = ByteHelper.IntFromBytes(responseData[bytesProcessed + 6],responseData[bytesProcessed + 6 + 1], 
			    								responseData[bytesProcessed + 6 + 2],responseData[bytesProcessed + 6 + 3]);
		
		int warningDays = startDays - 7;
		boolean daysFound = true;
		int daysTillExpiration = 0;

		Calendar expireOnDate = new GregorianCalendar(1900,0,1);
		Calendar warningDate = new GregorianCalendar(1900,0,1);
        Calendar newCal = Calendar.getInstance();
		expireOnDate.add(Calendar.DATE,startDays);
		warningDate.add(Calendar.DATE,warningDays);
		Date expireOnDateDate = expireOnDate.getTime();
		Date warningDateDate = warningDate.getTime();
		Date currentDate = new Date();


		Date rightNow = newCal.getTime();

		retainRegData.setPasswordExpirationDate(expireOnDate.getTime());

		// Inside the warning window, or after expiry, the day count comes from stepping a calendar
		// holding the current time forward one day at a time until it passes the expiration date.
		// With expiry at midnight three days ahead the loop stops at 3; with a date already past,
		// the first step passes it and the count is 1. Outside the window only the flag is cleared
		// and no day count is set.
		if (warningDateDate.before(currentDate))
		{
		  retainRegData.setPasswordWillExpire(true);
		  while (daysFound == true)
		  {
		    ++daysTillExpiration;
		    newCal.add(Calendar.DATE,1);
		    if (newCal.getTime().after(expireOnDateDate) == true)
		    {
			  daysFound = false;
			  retainRegData.setPasswordExpirationDays(Integer.toString(daysTillExpiration));
		    }
		  }
		}
		else
		{
		  retainRegData.setPasswordWillExpire(false);
		}
	  }
	  
	  if ((elementID == 2125) && (groupDataFlags.PasswordHasExpiredFlag == true))
 	  {
		char c = (char)AsciiToEbcdic.ebc2asc(responseData[bytesProcessed + 6]);
		if (c == 'Y') retainRegData.setPasswordHasExpired(true);
		else retainRegData.setPasswordHasExpired(false);
	  }
	  
	  if ((elementID == 744) && (groupDataFlags.PrimaryProductSupportListFlag == true))
 	  {
		String[] primaryQueueList;
		String tempQueue; 
		int queuePosition = 0;
		
		// Same ordering rule as 716: the count from 741 must arrive first. Entries are 6 EBCDIC
		// characters each, packed back to back.
		primaryQueueList = new String[retainRegData.getPrimaryQueueCount()];
		for(int j=0; j < retainRegData.getPrimaryQueueCount(); ++j)
		{
		  tempQueue = new String(AsciiToEbcdic.ebc2asc(responseData,((bytesProcessed + 6) + queuePosition),6));
		  primaryQueueList[j] = tempQueue;
		  queuePosition += 6;
		}
	    retainRegData.setPrimaryProductSupportList(primaryQueueList);
	  }
	  
	  if ((elementID == 1344) && (groupDataFlags.LastSignedonDateTimeFlag == true))
 	  {
		// The first two data bytes are the year as an offset from 2000, the next two the day of
		// the year. Year 5, day 32 gives 1 January 2005 plus 31 days, formatted in the default
		// locale as, for example, "Tuesday  February 1, 2005".
		int signonYear   = ByteHelper.IntFromBytes(responseData[bytesProcessed + 6], responseData[bytesProcessed + 6 + 1]); 
		int signonDay    = ByteHelper.IntFromBytes(responseData[bytesProcessed + 8], responseData[bytesProcessed + 8 + 1]);

		int month = 0;
		DateFormatSymbols monthnames = new DateFormatSymbols();
		DateFormatSymbols daynames = new DateFormatSymbols();
		String dateTime = null;
		
		Calendar newCal = new GregorianCalendar(2000 + signonYear,0,1);
		String[] months = monthnames.getMonths();
		String[] days = daynames.getWeekdays();
		
		newCal.add(newCal.DATE, signonDay - 1);
		int dayOfWeek = newCal.get(Calendar.DAY_OF_WEEK);
		month = newCal.get(newCal.MONTH);
		int dayOfMonth = newCal.get(Calendar.DAY_OF_MONTH) + 1;
		int year = newCal.get(Calendar.YEAR);
            
		// Names are looked up by Calendar field values: DAY_OF_WEEK runs 1 to 7, matching
		// getWeekdays where index 0 is empty, and MONTH runs 0 to 11, matching getMonths. Two
		// blanks follow the weekday.
		retainRegData.setLastSignedonDateTime(new StringBuffer().append(days[newCal.get(Calendar.DAY_OF_WEEK)]).append("  ").append(months[newCal.get(Calendar.MONTH)]).append(" ").append(newCal.get(Calendar.DAY_OF_MONTH)).append(", ").append(newCal.get(Calendar.YEAR)).toString());
          		
	  }
	  
	  if ((elementID == 745) && (groupDataFlags.SecondaryProductSupportListFlag == true))
 	  {
        String[] secondaryQueueList;
		String tempQueue;
		int queuePosition = 0;
		
		// As with the primary list, the count from 742 must come before 745.
		secondaryQueueList = new String[retainRegData.getSecondaryQueueCount()];
		for(int j=0; j < retainRegData.getSecondaryQueueCount(); ++j)
		{
		  tempQueue = new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6) + queuePosition,6));
		  secondaryQueueList[j] = tempQueue;
		  queuePosition += 6;
		}
		
	    retainRegData.setSecondaryProductSupportList(secondaryQueueList);
	  }

	  // Advancing by each element's own length keeps the walk aligned; a zero length would make
	  // every later pass reread the same element.
	  bytesProcessed += elementLength;
	}
	//-- Did we find any Coordinator or Alt Signon list fields --
	//-- Is so, insert into object for user --
	if (altSignonListPresent == true)
	{
      // Vector.copyInto fills the array in the order the elements arrived.
      String[] tempList = new String[altSignonVector.size()];
      altSignonVector.copyInto(tempList);
      retainInfo.setAltSignonList(tempList);
	}
    if (coordDataListPresent == true)
    {
      String[] tempCoordList = new String[coordDataVector.size()];
      coordDataVector.copyInto(tempCoordList);
      retainRegData.setCoordDataList(tempCoordList);
      // The received flag is set only when at least one 3869 element arrived.
      retainRegData.setCoordDataReceived(true);
    }
  }
  /**
   *   Called to get the group data size to be set in element 1253. Based on the Flags
   *   that have been set in the calling method.
   *   @param groupDataFlags RegFlags
   *   @return int
   *   @see com.ibm.retain.sdi.dataflags.RegFlags
   */

  private final int getLength(RegFlags groupDataFlags)
  {
    // The total counts requested IDs, not bytes, and browse doubles it for element 1253.
    // AddressFlag, CenterFlag and PrimaryProductSupportListFlag give 1 + 1 + 2 = 4 IDs, 8 bytes.
    int result = 0;

	//-- for each item aggregate the appropriate number to length --
	if (groupDataFlags.AbsorbListFlag == true) result += 2;
	if (groupDataFlags.AddressFlag == true) ++result;
	if (groupDataFlags.AltSignonListFlag == true) ++result;
	if (groupDataFlags.AuthorityLevelFlag == true) ++result;
 	if (groupDataFlags.CallRecordSymDispatchedCallFlag == true) ++result;
	if (groupDataFlags.CenterFlag == true) ++result;
	if (groupDataFlags.CityStateZipFlag == true) ++result;
	if (groupDataFlags.CorporationFlag == true) ++result;
	if (groupDataFlags.CountryFlag == true) ++result;
	if (groupDataFlags.DaylightSavingsFlag == true) ++result;
	if (groupDataFlags.EmployeeDivFlag == true) ++result;
	if (groupDataFlags.EmployeeNameFlag == true) ++result;
	if (groupDataFlags.EmployeeOrgFlag == true) ++result;
	if (groupDataFlags.EmployeeSerialFlag == true) ++result;
	if (groupDataFlags.HardwareCenterFlag == true) ++result;
	if (groupDataFlags.InternalBuildingFlag == true) ++result;	
	if (groupDataFlags.InternalDepartmentFlag == true) ++result;	
	if (groupDataFlags.InternalZipFlag == true) ++result;	
	if (groupDataFlags.LastSignedonDateTimeFlag == true) ++result;
	if (groupDataFlags.NotifyIdFlag == true) ++result;
	if (groupDataFlags.NotifyNodeFlag == true) ++result;
	if (groupDataFlags.PasswordExpirationDateFlag == true) ++result;
	if (groupDataFlags.PasswordHasExpiredFlag == true) ++result;
	if (groupDataFlags.PPGFlag == true) ++result;
	if (groupDataFlags.PrimaryProductSupportListFlag == true) result += 2;
	if (groupDataFlags.PSAPEmployeeNumberFlag == true) ++result;
	if (groupDataFlags.QueueFlag == true) ++result;
	if (groupDataFlags.SecondaryProductSupportListFlag == true) result += 2;
	if (groupDataFlags.SoftwareCenterFlag == true) ++result;
	if (groupDataFlags.SupportLevelFlag == true) ++result;
	if (groupDataFlags.Telephone2Flag == true) ++result;
	if (groupDataFlags.TelephoneFlag == true) ++result;
	if (groupDataFlags.TimeZoneAdjustFlag == true) ++result;

	return result;
  }
  /**
   *   Called to get any password sent back from RETAIN.
   *   @param response byte[]
   *   @return String, return the new signon password.
   */

  private final String parseOutPassword(byte[] response)
  {
  	// Walks the reply like parseGroupData and returns the data of the first 2107 element,
  	// converted from EBCDIC and untrimmed.
  	int startPosition = 256;
	
	String tempNumber = null;
	int elementLength = 0;
	// Overwrites the same count fields that parseGroupData uses.
	sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(response,40,8));
	numberOfElements = Integer.parseInt(sNumberOfElements);
	
	for (int i=0; i < numberOfElements; ++i)
	{
	  int elementID = ByteHelper.IntFromBytes(response[startPosition + 2], response[startPosition + 3]);
	  int length = ByteHelper.IntFromBytes(response[startPosition],response[startPosition + 1]);
	  
	  //-- look for element 2107, signon password --
	  if (elementID == 2107)
	  {
		return new String(AsciiToEbcdic.ebc2asc(response,(startPosition + 6),(length - 6)));
	  }
	  startPosition += length;
	}
	return "Error, element 2107 was not returned";
  }
  /**
   *   Called to create an absorb list from the String array received in the elementData parameter.
   *   This list is then used as the value for element 716 in the browse call.
   *   @param elementData String[]
   *   @return byte[]
   */

  private final byte[] createAbsorbList(String[] elementData)
  {
  	// The result is a fixed 80-byte array with 8 bytes per entry, so up to ten entries fit; an
  	// eleventh throws ArrayIndexOutOfBoundsException. Slots after the last entry stay zero.
  	byte[] sdiCenter;
	String sdiSerial;
	
	byte[] tempCallAssign = null;
	String tempString;
	int tempInt;
	int centerArrayCounter = 0;
	
	byte[] charArrayBuffer = new byte[8];
	byte[] charCenterBuffer = new byte[6];
	byte[] byteSize = new byte[2];
	
    //-- write the resulting call assignments to array --
	byte[] absorbStatus = new byte[80];
		
	//-- set up the ByteHolder objects --
	ByteHolder h1 = new ByteHolder();
	ByteHolder h2 = new ByteHolder();
	byte bufferFill = 0;
	int queue = 0;
	int queueCounter = 0;
	
	String result = "";
	
	int index=0;
	
	bufferFill = 0x20;

	
	//-- now put the Queue list into the fixed length array --
	for (int i=0; i < elementData.length; ++i)
	{
	  // Each entry is a three-character center followed by the serial, upper-cased first so
	  // lowercase letters in the center are accepted; fewer than three characters throws
	  // StringIndexOutOfBoundsException.
	  String tempAbsorbCenter = elementData[i];
	  tempAbsorbCenter = tempAbsorbCenter.toUpperCase();

	  String tempQueue = tempAbsorbCenter.substring(0,3);
	  String tempSerial = tempAbsorbCenter.substring(3);
	  // Six blanks are appended so a short serial still gives six bytes; only the first six bytes
	  // of the converted serial are copied.
	  tempSerial = tempSerial + "      ";
	  sdiSerial = AsciiToEbcdic.ascString2ebcString(tempSerial, 0, tempSerial.length());
	  
	  int centerValue;
	  // A letter in the third position is encoded as its value times 100 plus the two leading
	  // digits, with A = 10 through Z = 35: "05B" gives 11 * 100 + 5 = 1105. An all-digit center
	  // such as "123" is sent as 123. Non-digit leading characters throw NumberFormatException.
	  if (Character.isLetter(tempQueue.charAt(2)))
	  {
		switch ( tempQueue.charAt(2) ) 
		{
          case 'A':
            queue = 10; break;
          case 'B':
            queue = 11; break;
          case 'C':
            queue = 12; break;
          case 'D':
            queue = 13; break;
          case 'E':
            queue = 14; break;
          case 'F':
            queue = 15; break;
 		  case 'G':
            queue = 16; break;
          case 'H':
            queue = 17; break;
          case 'I':
            queue = 18; break;
          case 'J':
            queue = 19; break;
          case 'K':
            queue = 20; break;
          case 'L':
            queue = 21; break;
          case 'M':
            queue = 22; break;
          case 'N':
            queue = 23; break;
          case 'O':
            queue = 24; break;
          case 'P':
            queue = 25; break;
 		  case 'Q':
            queue = 26; break;
          case 'R':
            queue = 27; break;
          case 'S':
            queue = 28; break;
          case 'T':
            queue = 29; break;
          case 'U':
            queue = 30; break;
          case 'V':
            queue = 31; break;
          case 'W':
            queue = 32; break;
          case 'X':
            queue = 33; break;
          case 'Y':
            queue = 34; break;
          case 'Z':
            queue = 35; break;
   		}
   		int tempQueueInt = Integer.parseInt(tempQueue.substring(0,2));
   		queue *= 100;
   		centerValue = queue + tempQueueInt;
	  }
	  else
	  {
        centerValue = Integer.parseInt(tempQueue.substring(0,3));
	  }

	  for (int j=0; j < charArrayBuffer.length; ++j) charArrayBuffer[j] = 0x40;
	  for (int j=0; j < charCenterBuffer.length; ++j) charCenterBuffer[j] = 0x40;

	  //-- Create call assignment --
	  ByteHelper.BytesFromInt(centerValue,h1,h2);
	  byteSize[0] = h1.value;		// assign first byte to 0 array position
	  byteSize[1] = h2.value;		// assign second byte to 1 array position
	  
	  charCenterBuffer = ByteHelper.StringToBytes(sdiSerial, sdiSerial.length());
	  charArrayBuffer[0] = byteSize[0];
	  charArrayBuffer[1] = byteSize[1];
	  charArrayBuffer[2] = charCenterBuffer[0];
	  charArrayBuffer[3] = charCenterBuffer[1];
	  charArrayBuffer[4] = charCenterBuffer[2];
	  charArrayBuffer[5] = charCenterBuffer[3];
	  charArrayBuffer[6] = charCenterBuffer[4];
	  charArrayBuffer[7] = charCenterBuffer[5];
 	  absorbStatus[0 + index] = charArrayBuffer[0];
	  absorbStatus[0 + index + 1] = charArrayBuffer[1];
	  absorbStatus[0 + index + 2] = charArrayBuffer[2];
	  absorbStatus[0 + index + 3] = charArrayBuffer[3];
	  absorbStatus[0 + index + 4] = charArrayBuffer[4];
	  absorbStatus[0 + index + 5] = charArrayBuffer[5];
	  absorbStatus[0 + index + 6] = charArrayBuffer[6];
	  absorbStatus[0 + index + 7] = charArrayBuffer[7];

	  // Entries are packed back to back at offsets 0, 8, 16 and so on.
	  index += 8;
	}
	return absorbStatus;
  }
  /**
   *   Called to create a center from the byte received in the hi and lo parameter.
   *   @param hi byte
   *   @param lo byte
   *   @return String
   */
  private final String createCenter(byte hi, byte lo)
  {
  	// Two zero bytes mark an empty slot and give an empty string.
  	if ((hi == 0) && (lo == 0))
  	{
  	  return "";
  	}
  	
  	StringBuffer sb = new StringBuffer();
  	StringBuffer sb2 = new StringBuffer();
  	int value;
  	int lap;
  	int lob;
  	
    //-- Get connect call assignment --
	value = ByteHelper.IntFromBytes(hi,lo);
	
	// Reverses createAbsorbList's encoding: when value / 100 - 9 is 1 to 26 it names the letter A
	// to Z, and value % 100 gives the leading digits. 1105 gives 11 - 9 = 2, letter B, digits 5,
	// padded to "05B"; 123 gives 1 - 9 = -8, so it is shown as a number.
	if (((value / 100) - 9) < 1 || ((value / 100) - 9) > 26)
	{
      // Zero padding to three digits: 7 becomes "007", 42 becomes "042"; four-digit values are
      // kept as they are.
      if (value < 10) sb.append("0");
      if (value < 100) sb.append("0");
      sb.append(String.valueOf(value));
	}
   	else 
	{
      int innerValue = (value / 100) - 9;
      int nextValue = value % 100;
      sb2.append(String.valueOf(nextValue));
      sb2.append((char)(((int)'A') + (innerValue - 1)));
      // A single leading digit makes a two-character result, which gets a leading zero.
      if (sb2.length() < 3)
      {
		sb.append("0");
		sb.append(String.valueOf(nextValue));
		sb.append((char)(((int)'A') + (innerValue - 1)));
      }
      else
      {
		sb.append(String.valueOf(nextValue));
		sb.append((char)(((int)'A') + (innerValue - 1)));
      }
	}
	return sb.toString();
  }
  /**
   * <p>Called to get an error message when a call to PMDR is requested.<br>
   * Parses out the returned data on a PMDR command.
   * @param responseData    Byte[]
   * @see com.ibm.retain.sdi.dataflags.RegData
   */

  private final RegData[] getErrorMessage(byte[]responseData) 
  	throws RETAINSDIException
  {
  	byte[] elementData = null;
  	int bytesProcessed = 256;
  	int elementID = 0;
  	
  	String tempNumber = null;
  	int numberOfElements = 0;
  	int elementLength = 0;
  	// Reads the element count from bytes 40 to 47 like the parsers, but into a local rather than
  	// the shared fields.
  	numberOfElements = Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(responseData,40,8)));

  	Vector myVector = new Vector();
  	
	for (int i=0; i < numberOfElements; ++i)
	{
	  elementID = ByteHelper.IntFromBytes(responseData[bytesProcessed + 2], responseData[bytesProcessed + 3]);
	  elementLength = ByteHelper.IntFromBytes(responseData[bytesProcessed],responseData[bytesProcessed + 1]);
	  
	  // Only non-blank 1384 texts are kept, trimmed, each in its own RegData; the returned array
	  // may be empty.
	  if (elementID == 1384)
	  {
		RegData errorMessageData = new RegData();
		String tempText = (new String(AsciiToEbcdic.ebc2asc(responseData,(bytesProcessed + 6),(elementLength - 6)))).trim();
		if(tempText.length() > 0)
		{	  
 	  	  errorMessageData.ErrorMessage = tempText;
  	  	  myVector.addElement(errorMessageData);
		}
	  }
	  bytesProcessed += elementLength;
	}
	RegData[] myRegDataArray = new RegData[myVector.size()];
	myVector.copyInto(myRegDataArray);
	return myRegDataArray;
  }
}
