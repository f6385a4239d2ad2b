package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * This class provides the SDI transactions for APAR information.
 */
public class AparMgr extends SDITransactionBase
{
	String mySignon = null;			//	logon id
	String myPassword = null;		//	password
	byte[] signonArray = new byte[6];	//	logon id byte array
	byte[] passwordArray = new byte[8];	//	password byte array
	boolean fromBrowser = false;	//	true if called from a web browser, otherwise false
	boolean returnErrorMessage = false;	//	true if error message should be returned, otherwise false

	/**
	 * A PRS APAR will be closed on the host database <br>
	 * @param apar - AparData
	 * @param aparFlags - AparFlags
	 * @param ri - RetainInfo
	 * @exception IllegalArgumentException	If one of the parameters is invalid.
	 * @exception RETAINSDIException If an error occurs during the SSCR call
	 */
	public void closePRSApar(AparData apar, AparFlags aparFlags, RetainInfo ri)
		throws IllegalArgumentException, RETAINSDIException
	{
		//	Object validation
		final String excMsg = "Invalid";
		String strMsg = null;
		int errorRetCode = -1;

		//	method specific
		if (apar == null)
		{
			throw new IllegalArgumentException("Null AparData parameter for APAR closePRSApar");
		}

		if (apar.modulesMacros.length == 0)
		{
			throw new IllegalArgumentException(excMsg + " modulesMacros for APAR closePRSApar");
		}

		if (aparFlags.AparNumFlag == false && aparFlags.IRISFileSymFlag == false)
		{
			throw new IllegalArgumentException("APAR closePRSApar must contain an Apar number or the records IRIS file and symbol");
		}
		if (aparFlags.AparNumFlag == true && apar.getAparNum() == null)
		{
			throw new IllegalArgumentException(excMsg + " apar number for APAR closePRSApar");
		}
		if (aparFlags.IRISFileSymFlag == true && apar.getIrisFileSym() == null)
		{
			throw new IllegalArgumentException(excMsg + " IRIS file sym number for APAR closePRSApar");
		}
		if (apar.lastAlterTime == null)
		{
			throw new IllegalArgumentException(excMsg + " last alter time for APAR closePRSApar");
		}

		if (apar.problemSummary == null)
		{
			throw new IllegalArgumentException(excMsg + " problem summary for APAR closePRSApar");
		}

		if (apar.problemConclusion == null)
		{
			throw new IllegalArgumentException(excMsg + " problem conclusion for APAR closePRSApar");
		}

		if (apar.getModulesMacros() == null)
		{
			throw new IllegalArgumentException(excMsg + " APARs modules macros for APAR closePRSApar");
		}
		else
		{
			//	If modulesMacros is NOT EMPTY we need to check validity
			//	Make sure each 8 characters are followed by a space except for the last entry in a line, if not throw an exception
			boolean bln52880Error = false;

			final String strAParModulesMacrosDefault = "NONE";
			final int eightChar = 8;  //	APAR modulesMacros error rule that value must not be more than 8 characters

			//	Use default value if 'NONE' is passed in.
			if (apar.getModulesMacros()[0].equals(strAParModulesMacrosDefault))
			{
				bln52880Error = false;
			}
			else
			{
				//	If you get here the modulesMacros is not 'NONE', so check the length of each entry
				for (int i = 0; i < apar.getModulesMacros().length; i++)
				{
					strMsg = apar.getModulesMacros()[i];
					StringTokenizer st = new StringTokenizer(strMsg);
					while (st.hasMoreTokens())
					{
						String strNextTok = st.nextToken();
						if (strNextTok.length() > eightChar)  //	Check if modulesMacros is greater than eight characters, return error
						{
							throw new IllegalArgumentException(excMsg + " modulesMacros for APAR closePRSApar.");
						}
					}
				}
			}

			String[] parm0M = apar.getModulesMacros();

			for (int i = 0; i < parm0M.length; i++)
			{
				String tmpMod = parm0M[i];
				tmpMod = tmpMod.toUpperCase();
				int detLen = 0;  //	setup for comparison of next value
				int mm = 0;


				//	Use default value if 'NONE' is passed in.
				if (parm0M[0].equals("NONE"))
				{
					bln52880Error = false;
					break;
				}

				//	The following checks that the line is made of blocks of eight characters, each followed by a space.
				int nmCnt = tmpMod.length();

				int nmBal = nmCnt % 9;

				if (nmBal != 8)
				{
					if (nmBal != 0)
					{
					 	bln52880Error = true;
					}
				}

				for (int k = 0; k < tmpMod.length(); k+=9, k++)
				{

					if (tmpMod.length() > (detLen + 9))
					{
						if (tmpMod.charAt(detLen + 8) != ' ' && tmpMod.charAt(detLen + 8) != 0)
						{
							bln52880Error = true;
						}
					}

					detLen = detLen + 9;
				 }
   			}

			if (bln52880Error == (true))
			{
 				throw new IllegalArgumentException(excMsg + " modulesMacros for APAR closePRSApar.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
			}
		}

		if (apar.srls.length == 0)
		{
			throw new IllegalArgumentException(excMsg + " SRLs for APAR closePRSApar");
		}
		else
		{
			//	If SRLS is NOT EMPTY we need to check validity
	  		boolean bln52890Error = false;  //	Make sure each 10 characters are followed by a space except for the last entry in a line, if not throw an exception
			final String strAParSRLSDefault = "NONE";

			String[] parm1M = apar.getSrls();
			for (int i = 0; i < parm1M.length; i++)
			{
				String tmpMod = parm1M[i];
				tmpMod = tmpMod.toUpperCase();
				int detLen = 0;  //	setup for comparison of next value
				int mm = 0;


				//	Use default value if 'NONE' is passed in.
				if (parm1M[0].equals(strAParSRLSDefault))
				{
					bln52890Error = false;
					break;
				}

				//	The following checks that the line is made of blocks of ten characters, each followed by a space.
				int nmCnt = tmpMod.length();

				int nmBal = nmCnt % 11;

				if (nmBal != 10)
				{
					if (nmBal != 0)
					{
					 	bln52890Error = true;
					}
				}

				for (int k = 0; k < tmpMod.length(); k+=11, k++)
				{

					if (tmpMod.length() > (detLen + 11))
					{
						if (tmpMod.charAt(detLen + 10) != ' ' && tmpMod.charAt(detLen + 10) != 0)
						{
							bln52890Error = true;
						}
					}

					detLen = detLen + 11;
				 }
   			}

			if (bln52890Error == (true))
			{
 				throw new IllegalArgumentException(excMsg + " SRLS format for APAR closePRSApar.  Must be 'NONE' or "
				+ " multiples of 10 characters each followed by a space except for the last entry in each line.");
			}
		}

		if (apar.failingLvl == null)
		{
			throw new IllegalArgumentException(excMsg + " failing level for APAR closePRSApar");
		}

		if (aparFlags.SpecActFlag == true && apar.getSpecAct() == null)
		{
			throw new IllegalArgumentException(excMsg + " special action for APAR closePRSApar");
		}

		if (aparFlags.ReasonCodeFlag == true && apar.getReasonCode() == null)
		{
			throw new IllegalArgumentException(excMsg + " reason code for APAR closePRSApar");
		}

		if (aparFlags.SupportCodeFlag == true && apar.getSupportCode() == null)
		{
			throw new IllegalArgumentException(excMsg + " support code for APAR closePRSApar");
		}

		if (aparFlags.PePTFNumFlag == true && apar.getAE_PE_Num() == null)
		{
			throw new IllegalArgumentException(excMsg + " PE PTF number for APAR closePRSApar");
		}
		//	End of Object validation

		//	Create header
		SdiHeader mSdiHeader = new SdiHeader();
		byte[] headerArray = null;

		//	Create input array for SSCR transaction
		byte[] sdiData = null;
		int offset = 0;

		int thisLen = 0;
		int counter = 6;  //	fixed items: logon id, password, apar number, last alter time, reason code, failing level
		offset = 256 + 6 + 8 + 7 + 6 + 1 + 3 + (6 * counter);  //	header, fixed item data and their vector entries

		//	Setup SSCR input array;  Set length based on what is passed in
		for (int i = 0; i <= apar.getProblemConclusion().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  ProblemConclusion is an array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		for (int i = 0; i <= apar.getProblemSummary().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  ProblemSummary is an array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		for (int i = 0; i <= apar.getModulesMacros().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  modulesMacros is array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		for (int i = 0; i <= apar.getSrls().length; i++)
		{
			thisLen = thisLen + 64;  // 64 - length of next add  SRLS is array
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		// 	offset is the total length of data plus number of parms + length of each parm entry
		if (aparFlags.ProgrammerNameFlag)
		{
			thisLen = thisLen + 30;  //	Length of next add
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		if (aparFlags.SupportCodeFlag)
		{
			thisLen = thisLen + 8;  //	Length of next add
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		if (aparFlags.TemporaryFixFlag)
		{
			for (int i = 0; i <= apar.getTemporaryFix().length; i++)
			{
				thisLen = thisLen + 64;  // 64 - length of next add  Temporary Fix is array
				offset = offset + 6;  //	6 - vector entry for next add
				counter++;
			}
		}

		if (aparFlags.CircumventionFlag)
		{
			for (int i = 0; i <= apar.getCircumvention().length; i++)
			{
				thisLen = thisLen + 64;  // 64 - length of next add  Circumvention is array
				offset = offset + 6;  //	6 - vector entry for next add
				counter++;
			}
		}

		if (aparFlags.FailingModuleFlag)
		{
			thisLen = thisLen + 8;  //	Length of next add
			offset = offset + 6;  //	6 - vector entry for next add
			counter++;
		}

		thisLen = thisLen + offset;
		sdiData = new byte[thisLen];
		offset = 0;

		//	Set up transaction specific header in array offset zero.
		headerArray = mSdiHeader.getHeader(ri, thisLen, counter, "SSCR");
		System.arraycopy(headerArray, 0, sdiData, offset, 256);
		offset = 256;

		//Log on ID
		offset = addElement(sdiData
			,offset, 1236, 6, ri.getID());

			//	Password
		offset = addElement(sdiData
			,offset, 1237, 8, ri.getPW());

		//	AparNum
		offset = addElement(sdiData
			,offset, 650, 7, apar.getAparNum().toUpperCase());

		//	Last Alter Time
		offset = addElement(sdiData
			,offset, 1273, 6, apar.getLastAlterTime());

		//	Reason Code
		offset = addElement(sdiData
			,offset, 1465, 1, apar.getReasonCode());

		//	Problem Summary
		offset = addElement(sdiData
			,offset, 1469, 64, SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
		offset = addElement(sdiData
			,offset, 1469, 64, apar.getProblemSummary());

		//	Problem Conclusion
		offset = addElement(sdiData
			,offset, 1470, 64, SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
		offset = addElement(sdiData
			,offset, 1470, 64, apar.getProblemConclusion());

		//	Modules Macros
		offset = addElement(sdiData
			,offset, 1472, 64, SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
		offset = addElement(sdiData
			,offset, 1472, 64, apar.getModulesMacros());

		//	Operating System Release Levels
		offset = addElement(sdiData
			,offset, 1473, 64, SDI_CONSTANTS.CONST_SRLSLINE1);
		offset = addElement(sdiData
			,offset, 1473, 64, apar.getSrls());

		//	Failing Level
		offset = addElement(sdiData
			,offset, 1737, 3, apar.getFailingLvl());

		//	Programmer Name
		if (aparFlags.ProgrammerNameFlag)
		{
			offset = addElement(sdiData
					,offset, 1458, 30, apar.getProgrammerName());
		}

		//	SupportCode
		if (aparFlags.SupportCodeFlag)
		{
			offset = addElement(sdiData
					,offset, 1466, 8, apar.getSupportCode());
		}

		//	Temporary Fix
		if (aparFlags.TemporaryFixFlag)
		{
			offset = addElement(sdiData
				,offset, 1471, 64, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
			offset = addElement(sdiData
				,offset, 1471, 64, apar.getTemporaryFix());
		}
		//	Circumvention
		if (aparFlags.CircumventionFlag)
		{
			offset = addElement(sdiData
				,offset, 1476, 64, SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
			offset = addElement(sdiData
				,offset, 1476, 64, apar.getCircumvention());
		}

	//	Failing Module
	if (aparFlags.FailingModuleFlag)
		{
			offset = addElement(sdiData
					,offset, 1736, 8, apar.getFailingModule());
		}

		int timeout = ri.getSocketTimeout();
		byte[] returnBytes = null;

		//	set up for encryption of password
		mySignon = ri.getID();
		myPassword = ri.getPW();
		//	Pad the password with blanks.
		myPassword = myPassword + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		// now deal with the password
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		}

		if (ri.getUseIPName())
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri, false);
		}
		else
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri);
		}

		errorRetCode = ri.getReturnCode();
		if (errorRetCode == 0)
		{
			//	Check for error returns from Server
			checkForError(returnBytes);

	    }
		else
		{
			returnErrorMessage = ri.getReturnErrorMessage();
			fromBrowser = ri.getReqFromBrowser();

			if (returnErrorMessage)
			{
				AparData[] tmpAparDataReturn = null;
				tmpAparDataReturn = getErrorMessage(returnBytes);
				if (tmpAparDataReturn.length > 0)
				{
					String tempErrorMessage = tmpAparDataReturn[0].errorMessage.trim();
					if (tempErrorMessage != null && (tempErrorMessage.length() != 0))
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(errorRetCode, "Message " + tempErrorMessage + " from " +
							"AparMgr.closePRSApar SSCR", "closePRSApar 1", "Error Message Returned 1", ri.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") - Error message - (" +
							tempErrorMessage + ") from AparMgr.closePRSApar SSCR", "closePRSApar 1",
							"Error Message Returned 2", ri.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.closePRSApar " +
						"SSCR", "closePRSApar 1", "Error Message Not Returned 1", ri.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.closePRSApar SSCR",
					"closePRSApar 1", "Error Message Not Returned 2", ri.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.closePRSApar SSCR",
				"closePRSApar 1", "Error Message Not Requested", ri.getNodeName());
			}
		}
	}

	/**
	 * Reactivate an Apar <br>
	 * @param aparNum - String
	 * @param lastAlterTime - byte[]
	 * @param ri - RetainInfo
	 * @exception IllegalArgumentException	If one of the parameters is invalid.
	 * @exception RETAINSDIException If an error occurs during the SSRA call
	 */
	public void reActivateApar(String aparNum, byte[] lastAlterTime, RetainInfo ri) throws
		IllegalArgumentException, RETAINSDIException
	{
		//	Object validation
		if (aparNum == null)
		{
			throw new IllegalArgumentException("Invalid apar number for APAR reActivateApar");
		}
		if (lastAlterTime == null)
		{
			throw new IllegalArgumentException("Invalid last alter time for APAR reActivateApar");
		}
		//	END Object validation

		//	Create header
		SdiHeader mSdiHeader = new SdiHeader();
		byte[] headerArray = null;

		//	Create input array for SSRA transaction
		byte[] sdiData = null;
		int offset = 0;
		int counter = 4; //	Number of items - fixed input

		//	Figure out size of array to create for input to SSRA request
		offset = 256 + (6 * counter);
		offset = offset + 6 + 8 + 7 + 6;  //	logon id, password, apar number, last alter time

		sdiData = new byte[offset];
		offset = 0;

		//	Set up transaction specific header in array offset zero.
		headerArray = mSdiHeader.getHeader(ri, sdiData.length, counter, "SSRA");
		System.arraycopy(headerArray, 0, sdiData, offset, 256);
		offset = 256;

		//Log on ID
		offset = addElement(sdiData
			,offset, 1236, 6, ri.getID());

		//	Password
		offset = addElement(sdiData
			,offset, 1237, 8, ri.getPW());

		//	AparNum
		offset = addElement(sdiData
			,offset, 650, 7, aparNum.toUpperCase());

		//	Last Alter Time
		offset = addElement(sdiData
			,offset, 1273, 6, lastAlterTime);

		int timeout = ri.getSocketTimeout();
		byte[] returnBytes = null;

		//	set up for encryption of password
		mySignon = ri.getID();
		myPassword = ri.getPW();
		//	Pad the password with blanks.
		myPassword = myPassword + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// now deal with the password
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		}

		if (ri.getUseIPName())
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri, false);
		}
		else
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri);
		}

		int errorRetCode = ri.getReturnCode();
		if (errorRetCode == 0)
		{
			//	Check for error returns from Server
			checkForError(returnBytes);
		}
		else
		{
			returnErrorMessage = ri.getReturnErrorMessage();
			fromBrowser = ri.getReqFromBrowser();

			if (returnErrorMessage)
			{
				AparData[] tmpAparDataReturn = null;
				tmpAparDataReturn = getErrorMessage(returnBytes);
				if (tmpAparDataReturn.length > 0)
				{
					String tempErrorMessage = tmpAparDataReturn[0].errorMessage.trim();
					if (tempErrorMessage != null && (tempErrorMessage.length() != 0))
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(errorRetCode, "Message " + tempErrorMessage + " from " +
							"AparMgr.reActivateApar SSRA", "reActivateApar 1", "Error Message Returned 1", ri.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") - Error message - (" +
							tempErrorMessage + ") from AparMgr.reActivateApar SSRA", "reActivateApar 1",
							"Error Message Returned 2", ri.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.reActivateApar " +
						"SSRA", "reActivateApar 1", "Error Message Not Returned 1", ri.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.reActivateApar SSRA",
					"reActivateApar 1", "Error Message Not Returned 2", ri.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.reActivateApar SSRA",
				"reActivateApar 1", "Error Message Not Requested", ri.getNodeName());
			}
		}
	}

	/**
	 * Receipt of an APAR. <br>
	 * @param apar - AparData
	 * @param aparFlags - AparFlags
	 * @param ri - RetainInfo
	 * @exception IllegalArgumentException	If one of the parameters is invalid.
	 * @exception RETAINSDIException If an error occurs during the SSRT call
	 */
	public void receiptApar(AparData apar, AparFlags aparFlags, RetainInfo ri) throws
		IllegalArgumentException, RETAINSDIException
	{
		//	Object validation
		final String excMsg = "Invalid";
		int errorRetCode = -1;

		//	method specific
		if (apar == null)
		{
			throw new IllegalArgumentException("Null AparData parameter for APAR receiptApar");
		}

		if (aparFlags.AparNumFlag == false && aparFlags.IRISFileSymFlag == false)
		{
			throw new IllegalArgumentException("APAR receiptApar must contain an Apar number or the records IRIS file and symbol");
		}
		if (aparFlags.AparNumFlag == true && apar.getAparNum() == null)
		{
			throw new IllegalArgumentException(excMsg + " apar number for APAR receiptApar");
		}
		if (aparFlags.IRISFileSymFlag == true && apar.getIrisFileSym() == null)
		{
			throw new IllegalArgumentException(excMsg + " IRIS file and symbol for APAR receiptApar");
		}
		if (apar.getLastAlterTime() == null)
		{
			throw new IllegalArgumentException(excMsg + " last alter time for APAR receiptApar");
		}
		if (aparFlags.CurrentChangeTeamFlag == true && apar.getCurrentChangeTeam() == null)
		{
			throw new IllegalArgumentException(excMsg + " currentChangeTeam for receiptApar");
		}

		//	END Object validation

		//	Create header
		SdiHeader mSdiHeader = new SdiHeader();
		byte[] headerArray = null;

		//	Create input array for SSRT transaction
		byte[] sdiData = null;
		int offset = 0;
		int counter = 4; //	Number of items -- Fixed input

		//	Figure out size of array to create for input to this request
		offset = 256 + (6 * counter);
		offset = offset + 6 + 8 + 6 + 7;  //	logon id, password, last alter time, apar number

		sdiData = new byte[offset];
		offset = 0;

		//	Set up transaction specific header in array offset zero.
		headerArray = mSdiHeader.getHeader(ri, sdiData.length, counter, "SSRT");
		System.arraycopy(headerArray, 0, sdiData, offset, 256);
		offset = 256;

		//Log on ID
		offset = addElement(sdiData, offset, 1236, 6, ri.getID());

		//	Password
		offset = addElement(sdiData, offset, 1237, 8, ri.getPW());

		//	AparNum
		offset = addElement(sdiData, offset, 650, 7, apar.getAparNum());

		//	Last Alter Time
		offset = addElement(sdiData, offset, 1273, 6, apar.getLastAlterTime());

		//	END

		int timeout = ri.getSocketTimeout();
		byte[] returnBytes = null;

		//	set up for encryption of password
		mySignon = ri.getID();
		myPassword = ri.getPW();
		//	Pad the password with blanks.
		myPassword = myPassword + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// now deal with the password
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		}

		if (ri.getUseIPName())
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri, false);
		}
		else
		{
			returnBytes = makeTheCall(ri.getNode(), sdiData, mSdiHeader, timeout, ri);
		}
		errorRetCode = ri.getReturnCode();

		//	Check for error returns from Server
		checkForError(returnBytes);

		if (errorRetCode != 0)
		{
			returnErrorMessage = ri.getReturnErrorMessage();
			fromBrowser = ri.getReqFromBrowser();

			if (returnErrorMessage)
			{
				AparData[] tmpAparDataReturn = null;
				tmpAparDataReturn = getErrorMessage(returnBytes);
				if (tmpAparDataReturn.length > 0)
				{
					String tempErrorMessage = tmpAparDataReturn[0].errorMessage.trim();
					if (tempErrorMessage != null && (tempErrorMessage.length() != 0))
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(errorRetCode, "Message " + tempErrorMessage + " from " +
							"AparMgr.receiptApar SSRT", "receiptApar 1", "Error Message Returned 1", ri.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") - Error message - (" +
							tempErrorMessage + ") from AparMgr.receiptApar SSRT", "receiptApar 1",
							"Error Message Returned 2", ri.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.receiptApar " +
						"SSRT", "receiptApar 1", "Error Message Not Returned 1", ri.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.receiptApar SSRT",
					"receiptApar 1", "Error Message Not Returned 2", ri.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(errorRetCode, "Return Code (" + errorRetCode + ") from AparMgr.receiptApar SSRT",
				"receiptApar 1", "Error Message Not Requested", ri.getNodeName());
			}
		}
		checkForError(returnBytes);
	}

}
