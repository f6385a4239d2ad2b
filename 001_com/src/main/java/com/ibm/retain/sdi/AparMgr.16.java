package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * Sends APAR requests through the SDI transaction base. The fields below are overwritten on every
 * closeFINApar call rather than set once.
 */
public class AparMgr extends SDITransactionBase
{
	String mySignon = null;
	String myPassword = null;
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

	/**
	* Close a FIN APAR.
	* @param myAparData
	* FIN level APAR details.
	*/
public void closeFINApar(AparData myAparData, AparFlags aparFlags, RetainInfo retainInfo)
		throws IllegalArgumentException, RETAINSDIException
	{
		if (myAparData == null)
		{
			throw new IllegalArgumentException("Null AparData parameter for APAR closeFINApar");
		}

		// At least one of the two identifiers must be flagged, and each flagged one must then be
		// non-null.
		if ((!aparFlags.AparNumFlag) && (!aparFlags.IRISFileSymFlag))
		{
			throw new IllegalArgumentException("APAR closeFINApar must contain an Apar number or the records IRIS file and symbol");
		}

		if (aparFlags.AparNumFlag)
		{
			if (myAparData.getAparNum() == null)
			{
				throw new IllegalArgumentException("Invalid apar number for APAR closeFINApar");
			}
		}

		if (aparFlags.IRISFileSymFlag)
		{
			if (myAparData.getIrisFileSym() == null)
			{
				throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeFINApar");
			}
		}

		if (myAparData.lastAlterTime == null)
		{
			throw new IllegalArgumentException("Invalid last alter time for APAR closeFINApar");
		}

		if (myAparData.problemSummary == null)
		{
			throw new IllegalArgumentException("Invalid problem summary for APAR closeFINApar");
		}

		// An empty modules/macros array is rejected here, so the later myArray[0] reads always
		// have an element.
		if (myAparData.modulesMacros.length == 0)
		{
			throw new IllegalArgumentException("Invalid APARs modules macros for APAR closeFINApar");
		}

		String [] myArray;
		String myString;
		StringTokenizer myTokenizer;
		myArray = null;
		myString = null;
		myTokenizer = null;

		myArray = myAparData.getModulesMacros();
		// A first line of exactly "NONE" skips both modules/macros checks. Otherwise every
		// blank-separated token must be at most 8 characters.
		if (myArray[0].equals("NONE"))
		{
			// must be what is expected by NTS
		}
		else
		{
			for (int i=0; i<myArray.length; i++)
			{
				myString = myArray[i];
				myTokenizer = new StringTokenizer(myString);
				while (myTokenizer.hasMoreTokens())
				{
					if (myTokenizer.nextToken().length() > 8)
					{
						throw new IllegalArgumentException("Invalid modulesMacros for APAR closeFINApar.");
					}
				}
			}
		}

		myArray = myAparData.getModulesMacros();
		boolean ModulesMacrosFormatFlag = false;
		// Verify the layout of the modules macros lines
		if (myArray[0].equals("NONE"))
		{
			// must be what is expected by NTS
		}
		else
		{
			String myModulesMacro = null;
			for (int i=0; i<myArray.length; i++)
			{	
				int myNinesPosition = 0;
				int myNinesCount = 0;
				myModulesMacro = myArray[i].toUpperCase();
				// each line's length MOD(9) must be 8 or 0, and every entry but the last
				// must be followed by a space or '\0'
				if (!(((myModulesMacro.length() % 9) == 8) || ((myModulesMacro.length() % 9) == 0)))
				{
					// For example "MODA1234 MODB5678" has length 17, and 17 % 9 = 8, so it passes.
					// A lone 7-character name gives 7 and sets the flag.
					ModulesMacrosFormatFlag = true;
				}
				for (int j=0; j<(myModulesMacro.length());j+=10)
				{
					if (myModulesMacro.length() > (myNinesPosition + 9))
					{	

						if ((myModulesMacro.charAt(myNinesPosition + 8) != ' ') && (myModulesMacro.charAt(myNinesPosition + 8) != '\0'))
						{
							ModulesMacrosFormatFlag = true;
						}
					}
					myNinesPosition = myNinesPosition + 9;
				}
			}
		}

		if (ModulesMacrosFormatFlag == true)
		{
			throw new IllegalArgumentException("Invalid modulesMacros for APAR closeFINApar.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
		}

		if (myAparData.getApplicableComponentLvls() != null)
		{
			// Nine blanks, compared with characters 8 to 16 of each level line.
			String myApplicableComponentLvl = "         ";
			String ApplicableComponentLvl_8 = null;
			String myUpperLvl = null;
			myArray = myAparData.getApplicableComponentLvls();
			boolean invalidFormatFlag = true;
			// One matching line is enough to clear the flag. The layout is 'R' at 0, "PS" at 5-6,
			// 'Y' or 'N' at 7, nine blanks at 8-16 and "UP" at 17-18, with a length under 20, so
			// exactly 19 characters. Upper-casing lets lower-case input match. A line shorter than
			// 17 characters throws StringIndexOutOfBoundsException from substring.
			for (int i=0; i<myArray.length; i++)
			{
				myUpperLvl = myArray[i].toUpperCase();
				ApplicableComponentLvl_8 = (myUpperLvl.substring(8,17));
				if ((myUpperLvl.charAt(0) == 'R') &&
						(myUpperLvl.charAt(5) == 'P') &&
						(myUpperLvl.charAt(6) == 'S') &&
						((myUpperLvl.charAt(7) == 'Y') || (myUpperLvl.charAt(7) == 'N')) &&
						(myUpperLvl.charAt(17) == 'U') &&
						(myUpperLvl.charAt(18) == 'P') &&
						(ApplicableComponentLvl_8.equals(myApplicableComponentLvl)) &&
						(myUpperLvl.length() < 20))
				{
					invalidFormatFlag = false;
				}
			}
			if (invalidFormatFlag)
			{
				throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closeFINApar");
			}

			// From here each optional field must be non-null only when its flag is set. Unflagged
			// fields are neither checked nor sent.
			if (myAparData.getTREL() == null)
			{
				throw new IllegalArgumentException("Invalid test release for APAR closeFINApar");
			}

			if ((aparFlags.CommentsFlag) && (myAparData.getComments() == null))
			{
				throw new IllegalArgumentException("Invalid comments for APAR closeFINApar");
			}

			if ((aparFlags.SystemOutageFlag) && (myAparData.getSystemOutage() == null))
			{
				throw new IllegalArgumentException("Invalid systemOutage for APAR closeFINApar");
			}

			if ((aparFlags.DataLossFlag) && (myAparData.getDataLoss() == null))
			{
				throw new IllegalArgumentException("Invalid dataLoss level for APAR closeFINApar");
			}

			if ((aparFlags.FunctionLossFlag) && (myAparData.getFunctionLoss() == null))
			{
				throw new IllegalArgumentException("Invalid functionLoss level for APAR closeFINApar");
			}

			if ((aparFlags.HiperSwitchesFlag) && (myAparData.getHiperSwitches() == null))
			{
				throw new IllegalArgumentException("Invalid hiperSwitches for APAR closeFINApar");
			}

			if ((aparFlags.MSYSPLEXFlag) && (myAparData.getMSYSPLEX() == null))
			{
				throw new IllegalArgumentException("Invalid MSYSPLEX for APAR closeFINApar");
			}

			if ((aparFlags.PerformanceFlag) && (myAparData.getPerformance() == null))
			{
				throw new IllegalArgumentException("Invalid performance for APAR closeFINApar");
			}

			if ((aparFlags.PervasiveFlag) && (myAparData.getPervasive() == null))
			{
				throw new IllegalArgumentException("Invalid pervasive for APAR closeFINApar");
			}

			if ((aparFlags.SpecAttnFlag) && (myAparData.getSpecAttn() == null))
			{
				throw new IllegalArgumentException("Invalid specialAttention for APAR closeFINApar");
			}


			if ((aparFlags.HiperKeywordFlag) && (myAparData.getHiperKeyword() == null))
			{
				throw new IllegalArgumentException("Invalid hiperKeyword for APAR closeFINApar");
			}

			if ((aparFlags.ProductSpecificFlag) && (myAparData.getProductSpecific() == null))
			{
				throw new IllegalArgumentException("Invalid programmerName for APAR closeFINApar");
			}

			if ((aparFlags.ProgrammerNameFlag) && (myAparData.getProgrammerName() == null))
			{
				throw new IllegalArgumentException("Invalid programmerName for APAR closeFINApar");
			}

			if ((aparFlags.ReasonCodeFlag) && (myAparData.getReasonCode() == null))
			{
				throw new IllegalArgumentException("Invalid reasonCode for APAR closeFINApar");
			}

			if ((aparFlags.SupportCodeFlag) && (myAparData.getSupportCode() == null))
			{
				throw new IllegalArgumentException("Invalid supportCode for APAR closeFINApar");
			}

			if ((aparFlags.TemporaryFixFlag) && (myAparData.getTemporaryFix() == null))
			{
				throw new IllegalArgumentException("Invalid temporaryFix for APAR closeFINApar");
			}

			if ((aparFlags.CircumventionFlag) && (myAparData.getCircumvention() == null))
			{
				throw new IllegalArgumentException("Invalid circumvention for APAR closeFINApar");
			}

			if ((aparFlags.FailingModuleFlag) && (myAparData.getFailingModule() == null))
			{
				throw new IllegalArgumentException("Invalid failingModule for APAR closeFINApar");
			}

			if ((aparFlags.FailingLvlFlag) && (myAparData.getFailingLvl() == null))
			{
				throw new IllegalArgumentException("Invalid failingLevel for APAR closeFINApar");
			}

			if ((aparFlags.NewFunctionFlag) && (myAparData.getNewFunction() == null))
			{
				throw new IllegalArgumentException("Invalid newfunction for APAR closeFINApar");
			}


			if ((aparFlags.InstallabilityFlag) && (myAparData.getInstallability() == null))
			{
				throw new IllegalArgumentException("Invalid installability for APAR closeFINApar");
			}

			if ((aparFlags.ServiceabilityFlag) && (myAparData.getServiceability() == null))
			{
				throw new IllegalArgumentException("Invalid serviceability for APAR closeFINApar");
			}


			if ((aparFlags.SpecAttnPervasiveFlag) && (myAparData.getSpecAttnPervasive() == null))
			{
				throw new IllegalArgumentException("Invalid specialAttentionPervasive for APAR closeFINApar");
			}


			if ((aparFlags.ProductSpecificFlag) && (myAparData.getProductSpecific() == null))
			{
				throw new IllegalArgumentException("Invalid productSpecific for APAR closeFINApar");
			}


			if ((aparFlags.XSystemFlag) && (myAparData.getXSystem() == null))
			{
				throw new IllegalArgumentException("Invalid XSystem for APAR closeFINApar");
			}

			if ((aparFlags.XSystemDataFlag) && (myAparData.getXSystemData() == null))
			{
				throw new IllegalArgumentException("Invalid XSystemData for APAR closeFINApar");
			}

			if ((aparFlags.XSystemHiperSymptomFlag) && (myAparData.getXSystemHiperSymptom() == null))
			{
				throw new IllegalArgumentException("Invalid XSystemHiperSymptom for APAR closeFINApar");
			}


			SdiHeader myHeader = new SdiHeader();

			// As not all elements will be submitted the following is code to establish the rps count
			// and the request length; multi-line fields also carry a line 1 element
			int endOfLinkRpList = 5;
			// 286 is the 256-byte header plus the data of the five elements always sent: 6 (ID) +
			// 8 (password) + 7 (APAR number) + 6 (last alter time) + 3 (test release) = 30. That
			// is why endOfLinkRpList starts at 5.
			int totalInputLength = 286;
			int myLength = 286;
			int i = 0;
		
			// The <= makes one extra pass for the fixed line-1 element sent ahead of the lines.
			// With 2 summary lines, 1 level line, 1 modules line and no flags, this gives 286 +
			// (3+2+2)*64 = 734 bytes of data and 5 + 7 = 12 elements.
			for (i = 0; i <= (myAparData.getProblemSummary()).length; i++)
			{
				myLength = myLength + 64;
				endOfLinkRpList = endOfLinkRpList + 1;
			}
			for (i = 0; i <= (myAparData.getApplicableComponentLvls()).length; i++)
			{
				myLength = myLength + 64;
				endOfLinkRpList = endOfLinkRpList + 1;
			}
			for (i = 0; i <= (myAparData.getModulesMacros()).length; i++)
			{
				myLength = myLength + 64;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.CommentsFlag)
			{
				for (i = 0; i <= (myAparData.getComments()).length; i++)
				{
					myLength = myLength + 64;
					endOfLinkRpList = endOfLinkRpList + 1;
				}
			}

			if (aparFlags.SystemOutageFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.DataLossFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.FunctionLossFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.HiperSwitchesFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.MSYSPLEXFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.PerformanceFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.PervasiveFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			// ProductSpecific is counted twice, here and again further down, because the request
			// appends it twice. Both counts must stay in step with both appends.
			if (aparFlags.ProductSpecificFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.SpecAttnFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.HiperKeywordFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.ProgrammerNameFlag)
			{
				myLength = myLength + 30;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.ReasonCodeFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.SupportCodeFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.TemporaryFixFlag)
			{
				for (i = 0; i <= (myAparData.getTemporaryFix()).length; i++)
				{
					myLength = myLength + 64;
					endOfLinkRpList = endOfLinkRpList + 1;
				}
			}

			if (aparFlags.CircumventionFlag)
			{
				for (i = 0; i <= (myAparData.getCircumvention()).length; i++)
				{
					myLength = myLength + 64;
					endOfLinkRpList = endOfLinkRpList + 1;
				}
			}

			if (aparFlags.FailingModuleFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.FailingLvlFlag)
			{
				myLength = myLength + 3;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.NewFunctionFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.InstallabilityFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.ServiceabilityFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}


			if (aparFlags.SpecAttnPervasiveFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}


			if (aparFlags.ProductSpecificFlag)
			{
				myLength = myLength + 8;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.XSystemFlag)
			{
				myLength = myLength + 15;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.XSystemDataFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}

			if (aparFlags.XSystemHiperSymptomFlag)
			{
				myLength = myLength + 1;
				endOfLinkRpList = endOfLinkRpList + 1;
			}



			// Each element gets six bytes on top of its data. With the example above, 734 + 12*6 =
			// 806. Every addElement call below must be matched by exactly one count above, or the
			// appended offsets will not end at totalInputLength.
			totalInputLength = myLength + (endOfLinkRpList * 6);

			// Now constuct the sscf call with the above gathered data
			byte[] sscfReqMsg = new byte[totalInputLength];

			//Populate sscfReqMsg with required bytes
			//Get the header built and copy into SscfReqMsg byte array

			byte[] sscfHeaderArray = myHeader.getHeader(retainInfo,
					totalInputLength,
					endOfLinkRpList,
					"SSCF");

			int offSet = 0;

			// getHeader must return at least 256 bytes, and the header fills the first 256 bytes
			// of the request.
			System.arraycopy(sscfHeaderArray, 0,
					sscfReqMsg, offSet,
					256);
			offSet = 256 + offSet;

			// Elements go in a fixed order. First come the fixed elements, then each multi-line
			// field as its line-1 constant followed by its lines, then the flagged single-value
			// fields.
			offSet = addElement(sscfReqMsg,
					offSet,	
					1236,			
					(byte)6,					
					retainInfo.getID());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1237,			
					(byte)8,					
					retainInfo.getPW());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					650,			
					(byte)7,					
					myAparData.getAparNum().toUpperCase());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1273,			
					(byte)6,					
					myAparData.getLastAlterTime());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1469,			
					(byte)64,					
					SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1469,			
					(byte)64,					
					myAparData.getProblemSummary());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1472,			
					(byte)64,					
					SDI_CONSTANTS.CONST_MODULESMACROSLINE1);			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1472,			
					(byte)64,					
					myAparData.getModulesMacros());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1475,			
					(byte)64,					
					SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1475,			
					(byte)64,					
					myAparData.getApplicableComponentLvls());			
			offSet = addElement(sscfReqMsg,
					offSet,	
					1716,			
					(byte)3,					
					myAparData.getTREL());			
			if (aparFlags.CommentsFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						414,			
						(byte)64,					
						SDI_CONSTANTS.CONST_COMMENTSLINE1);			
				offSet = addElement(sscfReqMsg,
						offSet,	
						414,			
						(byte)64,					
						myAparData.getComments());			
			}
			if (aparFlags.SystemOutageFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						425,			
						(byte)1,					
						myAparData.getSystemOutage());			
			}
			if (aparFlags.DataLossFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						426,			
						(byte)1,					
						myAparData.getDataLoss());			
			}
			if (aparFlags.FunctionLossFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						427,			
						(byte)1,					
						myAparData.getFunctionLoss());			
			}
			// HiperKeyword, ProductSpecific (first copy), ProgrammerName, XSystemData and
			// XSystemHiperSymptom are trimmed before sending. The other fields go as stored.
			if (aparFlags.HiperKeywordFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						442,			
						(byte)8,					
						(myAparData.getHiperKeyword()).trim());
			}
			if (aparFlags.HiperSwitchesFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						428,			
						(byte)1,					
						myAparData.getHiperSwitches());			
			}
			if (aparFlags.MSYSPLEXFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						3892,			
						(byte)1,					
						myAparData.getMSYSPLEX());			
			}
			if (aparFlags.PerformanceFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						429,			
						(byte)1,					
						myAparData.getPerformance());			
			}
			if (aparFlags.PervasiveFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						431,			
						(byte)1,					
						myAparData.getPervasive());			
			}
			if (aparFlags.SpecAttnFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						437,			
						(byte)1,					
						myAparData.getSpecAttn());			
			}
			if (aparFlags.ProductSpecificFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1990,			
						(byte)8,					
						(myAparData.productSpecific).trim());
			}
			if (aparFlags.ProgrammerNameFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1458,			
						(byte)30,					
						(myAparData.getProgrammerName()).trim());
			}
			if (aparFlags.ReasonCodeFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1465,			
						(byte)1,					
						myAparData.getReasonCode());			
			}
			if (aparFlags.SupportCodeFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1466,			
						(byte)8,					
						myAparData.getSupportCode());			
			}
			if (aparFlags.TemporaryFixFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1471,			
						(byte)64,					
						SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);			
				offSet = addElement(sscfReqMsg,
						offSet,	
						1471,			
						(byte)64,					
						myAparData.getTemporaryFix());			
			}
			if (aparFlags.CircumventionFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1476,			
						(byte)64,					
						SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);			
				offSet = addElement(sscfReqMsg,
						offSet,	
						1476,			
						(byte)64,					
						myAparData.getCircumvention());			
			}
			if (aparFlags.FailingModuleFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1736,			
						(byte)8,					
						myAparData.getFailingModule());			
			}
			if (aparFlags.FailingLvlFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1737,			
						(byte)3,					
						myAparData.getFailingLvl());			
			}
			if (aparFlags.NewFunctionFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1986,			
						(byte)15,					
						myAparData.getNewFunction());			
			}
			if (aparFlags.InstallabilityFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1987,			
						(byte)15,					
						myAparData.getInstallability());			
			}
			if (aparFlags.ServiceabilityFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1988,			
						(byte)15,					
						myAparData.getServiceability());			
			}
			if (aparFlags.SpecAttnPervasiveFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1989,			
						(byte)15,					
						myAparData.getSpecAttnPervasive());			
			}
			if (aparFlags.ProductSpecificFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1990,			
						(byte)8,					
						myAparData.getProductSpecific());			
			}
			if (aparFlags.XSystemFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1991,			
						(byte)15,					
						myAparData.getXSystem());			
			}
			if (aparFlags.XSystemDataFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						430,			
						(byte)1,					
						(myAparData.getXSystemData()).trim());
			}
			if (aparFlags.XSystemHiperSymptomFlag)
			{
				offSet = addElement(sscfReqMsg,
						offSet,	
						1992,			
						(byte)1,					
						(myAparData.getXSystemHiperSymptom()).trim());
			}

		
			int sscfSocketTimeOut = retainInfo.getSocketTimeout();

			mySignon = retainInfo.getID();
			// Seven blanks are appended so that even a one-character password fills the 8 bytes
			// taken next.
			myPassword = retainInfo.getPW() + "       ";

			signonArray = ByteHelper.StringToBytes(mySignon, 6);
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);
			passwordArray = ByteHelper.StringToBytes(myPassword, 8);

			// Each of the 8 password bytes is converted to EBCDIC and then lowered by 63.
			for (i = 0; i < 8; i++)
			{
				passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
				passwordArray[i] = ByteHelper.ByteFromIntLow((ByteHelper.IntFromByte(passwordArray[i]) - 63));
			}

			byte[] sscfRespMsg;
			// When getUseIPName is set, the six-argument makeTheCall is used with false as its
			// last argument. Otherwise the five-argument form is used.
			if (retainInfo.getUseIPName())
			{
				sscfRespMsg = makeTheCall(retainInfo.getNode(),
						sscfReqMsg,
						myHeader,
						sscfSocketTimeOut,
						retainInfo,
						false);
			}
			else
			{
				sscfRespMsg = makeTheCall(retainInfo.getNode(),
						sscfReqMsg,
						myHeader,
						sscfSocketTimeOut,
						retainInfo);
			}

			// The outcome is read from retainInfo's return code after the call, not from the
			// response bytes. Only code 0 hands the response to checkForError.
			int returnCode = 0;
			returnCode = retainInfo.getReturnCode();

			if (returnCode == 0)
			{
				checkForError(sscfRespMsg);
			}
			else
			{
				// get error message code 
				returnErrorMessage = retainInfo.getReturnErrorMessage();
				fromBrowser = retainInfo.getReqFromBrowser();

				String myErrorMessage;

				// Every path for a nonzero return code throws RETAINSDIException. The message text
				// is fetched only when getReturnErrorMessage is set, and the browser form of the
				// message leaves out the numeric code.
				if (returnErrorMessage)
				{
					AparData [] myError =  getErrorMessage(sscfRespMsg);
					// test an error message was returned
					if (myError.length > 0)
					{
						myErrorMessage = (myError[0].errorMessage).trim();
						if ((myErrorMessage != null) &&
								myErrorMessage.length() != 0)
						{
							if (fromBrowser)
							{
								throw new RETAINSDIException(returnCode,
										"Message " +
										myErrorMessage +
										" from AparMgr.closeFINApar SSCF",
										"closeFINApar 1",
										"Error Message Returned 1",
										retainInfo.getNodeName());
							}
							else
							{
								throw new RETAINSDIException(returnCode,
										"Return Code (" +
										returnCode +
										") - Error message - (" +
										myErrorMessage +
										") from AparMgr.closeFINApar SSCF",
										"closeFINApar 1",
										"Error Message Returned 2",
										retainInfo.getNodeName());
							}
						}
						else
						{


							throw new RETAINSDIException(returnCode,
									"Return Code (" +
									returnCode +
									") from AparMgr.closeFINApar SSCF",
									"closeFINApar 1",
									"Error Message Not Returned 1",
									retainInfo.getNodeName());
						}

					}
					else
					{


						throw new RETAINSDIException(returnCode,
								"Return Code (" +
								returnCode +
								") from AparMgr.closeFINApar SSCF",
								"closeFINApar 1",
								"Error Message Not Returned 2",
								retainInfo.getNodeName());

					}
				}
				else
				{


					throw new RETAINSDIException(returnCode,
							"Return Code (" +
							returnCode +
							") from AparMgr.closeFINApar SSCF",
							"closeFINApar 1",
							"Error Message Not Requested",
							retainInfo.getNodeName());

				}
			}
		}
		else
		{
			// This is reached when getApplicableComponentLvls is null. A missing level list gets
			// the same message as a malformed one, and no request is sent.
			throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closeFINApar");
		}
	}

}
