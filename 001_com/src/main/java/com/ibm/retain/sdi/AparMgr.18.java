package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
*
* 	AparMgr is an API provided for Java programmers to access the APAR functions
* 	of the RETAIN service.
*
* 	It connects to a running RETAIN service instance and handles APAR type
*		transactions.
*/
public class AparMgr extends SDITransactionBase
{
 	String mySignon = null;
 	String myPassword = null;
 	String mySpaces = "         ";
 	String myCheckSpaces = null;

 	byte[] signonArray = new byte[6];
 	byte[] passwordArray = new byte[8];
 	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

/**
 * Close an OEM APAR
 */
	public void closeOEMApar(
		AparData AparDataItem,
		AparFlags optionalFields,
		RetainInfo sdiInfo)
			throws IllegalArgumentException, RETAINSDIException
	{
		if (AparDataItem == null)
		{
			throw new IllegalArgumentException(
				"Null AparData parameter for APAR closeOEMApar");
		}
		else if ((optionalFields.AparNumFlag == false) &&
						(optionalFields.IRISFileSymFlag == false))
		{
			throw new IllegalArgumentException(
				"APAR closeOEMApar must contain an Apar number or " +
							"the records IRIS file and symbol");
		}
		else if ((optionalFields.AparNumFlag == true) &&
						(AparDataItem.getAparNum() == null))
		{
			throw new IllegalArgumentException(	"Invalid apar number for APAR closeOEMApar");
		}
		else if ((optionalFields.IRISFileSymFlag == true) &&
						(AparDataItem.getIrisFileSym() == null))
		{
			throw new IllegalArgumentException(	"Invalid IRIS file sym number for APAR closeOEMApar");
		}
		else if (AparDataItem.lastAlterTime == null)
		{
			throw new IllegalArgumentException("Invalid last alter time for APAR closeOEMApar");
		}
		// Reason code check
		else if (AparDataItem.getReasonCode() == null)
		{
			throw new IllegalArgumentException("Invalid reasonCode for APAR closeOEMApar");
		}
		else if (AparDataItem.getSupportCode() == null)
		{
			throw new IllegalArgumentException("Invalid supportCode for APAR closeOEMApar");
		}
		else if (AparDataItem.problemSummary == null)
		{
			throw new IllegalArgumentException("Invalid problem summary for APAR closeOEMApar");
		}
		else if (AparDataItem.problemConclusion == null)
		{
			throw new IllegalArgumentException("Invalid problem conclusion for APAR closeOEMApar");
		}
		else if (AparDataItem.getModulesMacros() == null)
		{
			throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeOEMApar");
		}
		else {
		// Verify no module or macro name is longer than 8 chars
		String[] workModMac = AparDataItem.getModulesMacros();
		// skip check if ModulesMacros is NONE
		StringTokenizer st;
		String work = null;

		if (!workModMac[0].equals("NONE"))
		{
    for(int i=0; i < workModMac.length; i++)
    {
      work = workModMac[i];
      st = new StringTokenizer(work);
      while(st.hasMoreTokens())
      {
				String wrkToken = st.nextToken();
				if (wrkToken.length() > 8)
					throw new IllegalArgumentException("Invalid modulesMacros for APAR" +
						" closeOEMApar.");
			}
		}
	 }
   boolean illegalEntry = false;
	 workModMac = AparDataItem.getModulesMacros();
	 // Verify each line holds 8 char entries separated by a space
	 if (!workModMac[0].equals("NONE"))
	 {
    for(int i=0; i < workModMac.length; i++)
    {
      work = workModMac[i];
			work = work.toUpperCase();
			int i2 = 0;
			int l = work.length();
			int remainder = l % 9;
			if ((remainder != 8) && (remainder != 0))
				illegalEntry = true;
			for(int j = 0; j < work.length(); j=j+9, j++)
			{
				if ((work.length() > i2+9) && (work.charAt(i2+8) != ' ') &&
					(work.charAt(i2+8) != 0))
					illegalEntry = true;
				i2 = i2+9;
			}
		}
   }
   if (illegalEntry)
   {
		throw new IllegalArgumentException(
		"Invalid modulesMacros format for APAR closeOEMApar.   Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
   }

		if (AparDataItem.getSrls() == null)
		{
		throw new IllegalArgumentException("Invalid srls for APAR closeOEMApar");
		}
		illegalEntry = false;
		String[] workSRLS = AparDataItem.getSrls();
		// Verify each line holds 10 char entries separated by a space
		// skip check if SRLS is NONE
		if (!workSRLS[0].equals("NONE"))
		{
    work = null;
    for(int i=0; i < workSRLS.length; i++)
    {
      work = workSRLS[i];
			work = work.toUpperCase();
			int i3 = 0;
			int l = work.length();
			int remainder = l % 11;
			if ((remainder != 10) && (remainder != 0))
				illegalEntry = true;
			for(int j = 0; j < work.length(); j=j+11, j++)
			{
				if ((work.length() > i3+11) && (work.charAt(i3+10) != ' ') &&
					(work.charAt(i3+10) != 0))
					illegalEntry = true;
				i3 = i3+11;
			}
		}
   }

   if (illegalEntry)
   {
			throw new IllegalArgumentException(
			"Invalid SRLS format for APAR closeOEMApar.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
   }

		if (AparDataItem.getApplicableComponentLvls() != null)
		{
		String[] workAppLvls = AparDataItem.getApplicableComponentLvls();
		// Verify each character string
		work = null;
		illegalEntry = true;
    for(int i=0; i < workAppLvls.length; i++)
    {
      work = workAppLvls[i];
			work = work.toUpperCase();
			myCheckSpaces = work.substring(8, 17);

			if ((work.charAt(0) == 'R') &&
				(work.charAt(5) == 'P') &&
				(work.charAt(6) == 'S') &&
				((work.charAt(7) == 'Y') ||
				(work.charAt(7) == 'N')) &&
				(work.charAt(17) == 'U') &&
				(work.charAt(18) == 'P') &&
				(myCheckSpaces.equals(mySpaces)) &&
				(work.length() < 20))
				illegalEntry = false;
   	}
   	if (illegalEntry)
   	{
			throw new IllegalArgumentException(
			"Invalid APARs applicable component levels format for APAR closeOEMApar");
   	}
		}
		else
		{
			throw new IllegalArgumentException(
			"Invalid APARs applicable component levels format for APAR closeOEMApar");
		}

		if ((optionalFields.FailingModuleFlag == true) &&
						(AparDataItem.getFailingModule() == null))
		{
			throw new IllegalArgumentException(	"Invalid failingModule for APAR closeOEMApar");
		}
		else if ((optionalFields.FailingLvlFlag ==	 true) &&
						(AparDataItem.getFailingLvl() == null))
		{
			throw new IllegalArgumentException(	"Invalid failingLevel for APAR closeOEMApar");
		}
		else if ((optionalFields.SystemOutageFlag == true) &&
						(AparDataItem.getSystemOutage() == null))
		{
			throw new IllegalArgumentException(	"Invalid systemOutage for APAR closeOEMApar");
		} else if ((optionalFields.DataLossFlag == true) &&
						(AparDataItem.getDataLoss() == null))
		{
			throw new IllegalArgumentException(	"Invalid dataLoss level for APAR closeOEMApar");
		} else if ((optionalFields.FunctionLossFlag == true) &&
						(AparDataItem.getFunctionLoss() == null))
		{
			throw new IllegalArgumentException(	"Invalid functionLoss level for APAR closeOEMApar");
		} else if ((optionalFields.MSYSPLEXFlag == true) &&
						(AparDataItem.getMSYSPLEX() == null))
		{
			throw new IllegalArgumentException(	"Invalid MSYSPLEX for APAR closeOEMApar");
		} else if ((optionalFields.PerformanceFlag == true) &&
						(AparDataItem.getPerformance() == null))
		{
			throw new IllegalArgumentException(	"Invalid performance for APAR closeOEMApar");
		} else if ((optionalFields.PervasiveFlag == true) &&
						(AparDataItem.getPervasive() == null))
		{
			throw new IllegalArgumentException(	"Invalid pervasive for APAR closeOEMApar");
		} else if ((optionalFields.SpecAttnFlag == true) &&
						(AparDataItem.getSpecAttn() == null))
		{
			throw new IllegalArgumentException(	"Invalid specialAttention for APAR closeOEMApar");
		} else if ((optionalFields.HiperKeywordFlag == true) &&
						(AparDataItem.getHiperKeyword() == null))
		{
			throw new IllegalArgumentException(	"Invalid hiperKeyword for APAR closeOEMApar");
		} else if ((optionalFields.HiperSwitchesFlag == true) &&
						(AparDataItem.getHiperSwitches() == null))
		{
			throw new IllegalArgumentException(	"Invalid hiperSwitches for APAR closeOEMApar");
		} else if ((optionalFields.ProgrammerNameFlag == true) &&
						(AparDataItem.getProgrammerName() == null))
		{
			throw new IllegalArgumentException(	"Invalid programmerName for APAR closeOEMApar");
		} else if ((optionalFields.TemporaryFixFlag == true) &&
						(AparDataItem.getTemporaryFix() == null))
		{
			throw new IllegalArgumentException(	"Invalid temporaryFix for APAR closeOEMApar");
		} else if ((optionalFields.CircumventionFlag == true) &&
						(AparDataItem.getCircumvention() == null))
		{
			throw new IllegalArgumentException(	"Invalid circumvention for APAR closeOEMApar");
		} else if ((optionalFields.NewFunctionFlag == true) &&
						(AparDataItem.getNewFunction() == null))
		{
			throw new IllegalArgumentException(	"Invalid newfunction for APAR closeOEMApar");
		} else if ((optionalFields.InstallabilityFlag == true) &&
						(AparDataItem.getInstallability() == null))
		{
			throw new IllegalArgumentException(	"Invalid installability for APAR closeOEMApar");
		} else if ((optionalFields.ServiceabilityFlag == true) &&
						(AparDataItem.getServiceability() == null))
		{
			throw new IllegalArgumentException(	"Invalid serviceability for APAR closeOEMApar");
		} else if ((optionalFields.SpecAttnPervasiveFlag == true) &&
						(AparDataItem.getSpecAttnPervasive() == null))
		{
			throw new IllegalArgumentException(	"Invalid specialAttentionPervasive for APAR closeOEMApar");
		} else if ((optionalFields.ProductSpecificFlag == true) &&
						(AparDataItem.getProductSpecific() == null))
		{
			throw new IllegalArgumentException(	"Invalid productSpecific for APAR closeOEMApar");
		} else if ((optionalFields.XSystemFlag == true) &&
						(AparDataItem.getXSystem() == null))
		{
			throw new IllegalArgumentException(	"Invalid XSystem for APAR closeOEMApar");
		} else if ((optionalFields.XSystemDataFlag == true) &&
						(AparDataItem.getXSystemData() == null))
		{
			throw new IllegalArgumentException(	"Invalid XSystemData for APAR closeOEMApar");
		} else if ((optionalFields.XSystemHiperSymptomFlag == true) &&
						(AparDataItem.getXSystemHiperSymptom() == null))
		{
			throw new IllegalArgumentException(	"Invalid XSystemHiperSymptom for APAR closeOEMApar");
		} else {

			// Build the request
			SdiHeader sdiHead = new SdiHeader();
// Compute the size of the header plus data
			int counter = 9;
			int msgDataArrayLength = 256 + 50; // 256 header plus 50 bytes fixed length data
			int x=0;
			for(x=0; x<=(AparDataItem.getSrls().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getProblemConclusion().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getProblemSummary().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getApplicableComponentLvls().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			for(x=0; x<=(AparDataItem.getModulesMacros().length); x++)
			{
				msgDataArrayLength += 64;
				counter += 1;
			}
			if (optionalFields.SystemOutageFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.DataLossFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.FunctionLossFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.HiperSwitchesFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.MSYSPLEXFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.PerformanceFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.PervasiveFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.SpecAttnFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}

			if (optionalFields.HiperKeywordFlag == true) {
				msgDataArrayLength += 8;
				counter += 1;
			}
			if (optionalFields.ProgrammerNameFlag == true) {
				msgDataArrayLength += 30;
				counter += 1;
			}
			if (optionalFields.TemporaryFixFlag == true) {
				for(x=0; x<=(AparDataItem.getTemporaryFix().length); x++)
				{
					msgDataArrayLength += 64;
					counter += 1;
				}
			}
			if (optionalFields.CircumventionFlag == true) {
				for(x=0; x<=(AparDataItem.getCircumvention().length); x++)
				{
					msgDataArrayLength += 64;
					counter += 1;
				}
			}
			if (optionalFields.NewFunctionFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.InstallabilityFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.ServiceabilityFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.SpecAttnPervasiveFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.ProductSpecificFlag == true) {
				msgDataArrayLength += 8;
				counter += 1;
			}
			if (optionalFields.XSystemFlag == true) {
				msgDataArrayLength += 15;
				counter += 1;
			}
			if (optionalFields.XSystemDataFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}
			if (optionalFields.XSystemHiperSymptomFlag == true) {
				msgDataArrayLength += 1;
				counter += 1;
			}

			// add 6 per line for the fid in the data area
			msgDataArrayLength += (counter * 6);
			int myOffset = 0;
			byte[] msgDataArray = new byte[msgDataArrayLength];
			// Add the header data
			System.arraycopy(sdiHead.getHeader(sdiInfo, msgDataArrayLength,
				counter,	"SSCO"), 0, msgDataArray, myOffset, 256);
			myOffset = myOffset + 256;

			// Start filling in the rest of the data
			int fidLength = 3;
			myOffset = addElement(msgDataArray, myOffset, 218, fidLength,
										AparDataItem.getCommittedFixRelease());
			fidLength = 6;
			myOffset = addElement(msgDataArray, myOffset, 1236, fidLength,
				sdiInfo.getID());
			fidLength = 8;
			myOffset = addElement(msgDataArray, myOffset, 1237, fidLength,
				sdiInfo.getPW());
			fidLength = 7;
			myOffset = addElement(msgDataArray, myOffset, 650, fidLength,
				AparDataItem.getAparNum().toUpperCase());
			fidLength = 6;
			myOffset = addElement(msgDataArray, myOffset, 1273, fidLength,
										AparDataItem.getLastAlterTime());
			fidLength = 1;
			myOffset = addElement(msgDataArray, myOffset, 1465, fidLength,
										AparDataItem.getReasonCode().trim());
			fidLength = 8;
			myOffset = addElement(msgDataArray, myOffset, 1466, fidLength,
										AparDataItem.getSupportCode().trim());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1469, fidLength,
										SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1469, fidLength,
										AparDataItem.getProblemSummary());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1470, fidLength,
									SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1470, fidLength,
												AparDataItem.getProblemConclusion());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1472, fidLength,
														SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1472, fidLength,
																AparDataItem.getModulesMacros());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1473, fidLength,
																			SDI_CONSTANTS.CONST_SRLSLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1473, fidLength,
																					AparDataItem.getSrls());
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1475, fidLength,
																			SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);
			fidLength = 64;
			myOffset = addElement(msgDataArray, myOffset, 1475, fidLength,
																			AparDataItem.getApplicableComponentLvls());
			// End of required data fields
			fidLength = 8;
			myOffset = addElement(msgDataArray, myOffset, 1736, fidLength,
										AparDataItem.getFailingModule());
			fidLength = 3;
			myOffset = addElement(msgDataArray, myOffset, 1737, fidLength,
										AparDataItem.getFailingLvl());

			fidLength = 1;
			if (optionalFields.SystemOutageFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 425, fidLength,
																AparDataItem.getSystemOutage());
			fidLength = 1;
			if (optionalFields.DataLossFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 426, fidLength, AparDataItem.getDataLoss());
			fidLength = 1;
			if (optionalFields.FunctionLossFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 427, fidLength, AparDataItem.getFunctionLoss());
			fidLength = 1;
			if (optionalFields.HiperSwitchesFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 428, fidLength, AparDataItem.getHiperSwitches());
			fidLength = 1;
			if (optionalFields.MSYSPLEXFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 3892, fidLength, AparDataItem.getMSYSPLEX());
			fidLength = 1;
			if (optionalFields.PerformanceFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 429, fidLength, AparDataItem.getPerformance());
			fidLength = 1;
			if (optionalFields.PervasiveFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 431, fidLength, AparDataItem.getPervasive());
			fidLength = 1;
			if (optionalFields.SpecAttnFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 437, fidLength, AparDataItem.getSpecAttn());
			fidLength = 8;
			if (optionalFields.HiperKeywordFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 442, fidLength, AparDataItem.getHiperKeyword().trim());
			fidLength = 30;
			if (optionalFields.ProgrammerNameFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1458, fidLength, AparDataItem.getProgrammerName().trim());
			fidLength = 64;
			if (optionalFields.TemporaryFixFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1471, fidLength, SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
			if (optionalFields.TemporaryFixFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1471, fidLength, AparDataItem.getTemporaryFix());
			fidLength = 64;
			if (optionalFields.CircumventionFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1476, fidLength, SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
			if (optionalFields.CircumventionFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1476, fidLength, AparDataItem.getCircumvention());
			fidLength = 15;
			if (optionalFields.NewFunctionFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1986, fidLength, AparDataItem.getNewFunction());
			fidLength = 15;
			if (optionalFields.InstallabilityFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1987, fidLength, AparDataItem.getInstallability());
			fidLength = 15;
			if (optionalFields.ServiceabilityFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1988, fidLength, AparDataItem.getServiceability());
			fidLength = 15;
			if (optionalFields.SpecAttnPervasiveFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1989, fidLength, AparDataItem.getSpecAttnPervasive());
			fidLength = 8;
			if (optionalFields.ProductSpecificFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1990, fidLength, AparDataItem.getProductSpecific());
			fidLength = 15;
			if (optionalFields.XSystemFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1991, fidLength, AparDataItem.getXSystem());
			fidLength = 1;
			if (optionalFields.XSystemDataFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 430, fidLength, AparDataItem.getXSystemData().trim());
			fidLength = 1;
			if (optionalFields.XSystemHiperSymptomFlag == true)
				myOffset = addElement(msgDataArray, myOffset, 1992, fidLength, AparDataItem.getXSystemHiperSymptom().trim());

			// Build the call
    int timeOut = sdiInfo.getSocketTimeout();
		mySignon = sdiInfo.getID();
		myPassword = sdiInfo.getPW();
		myPassword = myPassword + "       ";

		// create signon byte array
		signonArray = ByteHelper.StringToBytes(mySignon,6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// create password byte array
		passwordArray = ByteHelper.StringToBytes(myPassword,8);
		for(int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int temp = ByteHelper.IntFromByte(passwordArray[i]);
			temp = temp - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(temp);
		}

			byte[] recvArray;
			if (sdiInfo.getUseIPName())
			{
				recvArray = makeTheCall(
				sdiInfo.getNode(), msgDataArray, sdiHead, timeOut, sdiInfo, false);
			}
			else
			{
				recvArray = makeTheCall(
					sdiInfo.getNode(), msgDataArray, sdiHead, timeOut, sdiInfo);
			}
		// Test for error_return_code
    	int errorCode = sdiInfo.getReturnCode();
    	if (errorCode != 0)
    	{
				returnErrorMessage = sdiInfo.getReturnErrorMessage();
				fromBrowser = sdiInfo.getReqFromBrowser();
				if (returnErrorMessage)
				{
					AparData[] list = getErrorMessage(recvArray);
  				if (list.length > 0)
  				{
						String errorFromTCPIP = list[0].errorMessage.trim();
  					if ((errorFromTCPIP == null) || (errorFromTCPIP.length()==0))
							throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
								"Return Code ("+errorCode+") from AparMgr.closeOEMApar SSCO",
								"closeOEMApar 1", "Error Message Not Returned 1", sdiInfo.getNodeName());
						else if (fromBrowser)
  						throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
  							"Message "+errorFromTCPIP+" from AparMgr.closeOEMApar SSCO",
  							"closeOEMApar 1", "Error Message Returned 1", sdiInfo.getNodeName());
						else
  						throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
  							"Return Code ("+errorCode+") - Error message - ("+errorFromTCPIP+") from AparMgr.closeOEMApar SSCO",
  							"closeOEMApar 1", "Error Message Returned 2", sdiInfo.getNodeName());
  				}
  				throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
					"Return Code ("+errorCode+") from AparMgr.closeOEMApar SSCO", "closeOEMApar 1",
					"Error Message Not Returned 2", sdiInfo.getNodeName());
				}
  			else
  				throw new com.ibm.retain.sdi.RETAINSDIException(errorCode,
						"Return Code ("+errorCode+") from AparMgr.closeOEMApar SSCO", "closeOEMApar 1",
						"Error Message Not Requested", sdiInfo.getNodeName());
		}
	// Process out any errors
    checkForError(recvArray);

		}
		}
	}
}
