package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

public class AparMgr extends SDITransactionBase 
{
String mySignon = null;  // User Signon
String myPassword = null;   // User Password
byte [] signonArray = new byte[6];  // Must be 6 bytes; always converted from ASCII to EBCDIC
byte [] passwordArray = new byte[8];  // Must be 8 bytes

boolean fromBrowser = false;  /* Boolean true if request is from browser.  Set in code - info.getReqFromBrowser(). */

 boolean returnErrorMessage = false;

	/**
		* Used to provide additional problem information to the APAR.
		*/
		public final void followup( AparData data, AparFlags flags, RetainInfo info )
			throws IllegalArgumentException, RETAINSDIException
		{
			// Note: This testing will *not* verify whether or not an APAR already exists (presumably followup operations would not
			// be done for non-existant APARs :).
			int msglength = 0;
			int linelength = 0;
			if (data == null)
				throw new IllegalArgumentException( "Null AparData parameter for APAR followup" );
      // Check to see if either the Apar number or the irisFileSym flag is set.  If not, throw IllegalArgumentException.
			if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
			{
				throw new IllegalArgumentException("APAR followup must contain an Apar number or the records IRIS file and symbol");
			}
			if (flags.AparNumFlag && data.getAparNum() == null)
				throw new IllegalArgumentException( "Invalid apar number for APAR followup" );
			else if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
			{
				throw new IllegalArgumentException( "Invalid irisFileSym for APAR followup" );
			}
			else if (data.messageToSubmitter == null)
			{
				throw new IllegalArgumentException( "Invalid message to submitter for APAR followup" );
			}
			else if (data.lastAlterTime == null)
			{
				throw new IllegalArgumentException( "Invalid last alter time for APAR followup" );
			}

			else if (flags.CircumventionFlag == true && data.circumvention == null)
			{
				throw new IllegalArgumentException( "Invalid circumvention for APAR followup" );
			}
			else if (flags.CommentsFlag == true && data.comments == null)
				throw new IllegalArgumentException( "Invalid comments for APAR followup" );
			else if (flags.ModulesMacrosFlag == true )
			{
				if (data.getModulesMacros() == null)
				{
					throw new IllegalArgumentException( "Invalid APARs modules macros for APAR followup" );
				}
				else
				{
					String[] modulesMacros = data.getModulesMacros();
					StringTokenizer st1 = null;
					if (!modulesMacros[0].equals("NONE"))
					{
						for (int i = 0; i < modulesMacros.length; i++)
						{
							String nextLine = modulesMacros[i];
							st1 = new StringTokenizer(nextLine);
							while (st1.hasMoreTokens())
							{
								String nextWord = st1.nextToken();
								if (nextWord.length() > 8)
									throw new IllegalArgumentException("Invalid modulesMacros for APAR followup.");
							}
						}
					}
				}
			}

			if (flags.ModulesMacrosFlag == true )
			{
				String[] modulesMacros = data.getModulesMacros();
				int charCount = 0;
				StringTokenizer st1 = null;
				boolean formatError = false;
				if (!modulesMacros[0].equals("NONE"))
				{
					for (int i = 0; i < modulesMacros.length; i++)
					{
						String nextLine = modulesMacros[i];
						nextLine = nextLine.toUpperCase();
						charCount = 0;
						// A line must be a multiple of 9 characters long, or one short of that
						int remainder = nextLine.length() % 9;
						if (remainder != 8 && remainder != 0)
							formatError = true;
						for (int j = 0; j < nextLine.length(); j=j+9, j++)
						{
							if (nextLine.length() > charCount+9)
							{
								int blankPos = charCount + 8;
								if (nextLine.charAt(blankPos) != ' ' && nextLine.charAt(blankPos) != '\u0000')
									formatError = true;
							}
							charCount = charCount + 9;
						}
					}
				}
				if (formatError )
					throw new IllegalArgumentException("Invalid APARs modulesMacros format for APAR followup.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
			}

			if (flags.ProblemConclusionFlag == true && data.problemConclusion == null)
				throw new IllegalArgumentException( "Invalid problem conclusion for APAR followup" );
			else if (flags.ProblemSummaryFlag == true && data.problemSummary == null)
				throw new IllegalArgumentException( "Invalid problem summary for APAR followup" );
			else if (flags.ProjectedFixReleaseFlag == true && data.getProjectedFixRelease() == null)
				throw new IllegalArgumentException( "Invalid projected fix release for APAR followup" );
			else if (flags.SrlsFlag == true && data.getSrls() == null)
			{
				throw new IllegalArgumentException( "Invalid SRLS for APAR followup" );
			}
			else if (flags.SrlsFlag == true)
			{
				boolean formatError = false;
				String[] srls = data.getSrls();
				if (!srls[0].equals("NONE"))
				{
					StringTokenizer st1 = null;
					for (int i = 0; i < srls.length; i++)
					{
						String nextLine = srls[i];
						nextLine = nextLine.toUpperCase();
						int charCount = 0;
						// A line must be a multiple of 11 characters long, or one short of that
						int remainder = nextLine.length() % 11;
						if (remainder != 10 && remainder != 0)
							formatError = true;
						for (int j = 0; j < nextLine.length(); j=j+11, j++)
						{
							if (nextLine.length() > charCount+11)
							{
								int blankPos = charCount + 10;
								if (nextLine.charAt(blankPos) != ' ' && nextLine.charAt(blankPos) != '\u0000')
									formatError = true;
							}
							charCount = charCount + 11;
						}
					}
				}
				if (formatError)
					throw new IllegalArgumentException("Invalid SRLS format for APAR followup.  Must be 'NONE' or  multiples of 10 characters each followed by a space except for the last entry in each line.");
			}

			if (flags.TemporaryFixFlag == true && data.temporaryFix == null)
				throw new IllegalArgumentException( "Invalid temporary fix for APAR followup" );

			// Always - 3 = 1 userid + 1 password + 1 last alter time
			int numberElements = 3;
			int length = 256 + 6 * numberElements + 6 + 8 + 6;
			for (msglength = 0; msglength <= (data.getMessageToSubmitter()).length; msglength++)
			{
				length = length + 70;
				numberElements++;
			}


			if (flags.AparNumFlag)
			{
				length = length + 13;
				numberElements++;
			}

			if (flags.IRISFileSymFlag)
			{
				length = length + 18;
				numberElements++;
			}

			if (flags.CircumventionFlag)
			{
				for (linelength = 0; linelength <= (data.getCircumvention()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}


			if (flags.CommentsFlag)
			{
				for (linelength = 0; linelength <= (data.getComments()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ModulesMacrosFlag)
			{
				for (linelength = 0; linelength <= (data.getModulesMacros()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ProblemConclusionFlag)
			{
				for (linelength = 0; linelength <= (data.getProblemConclusion()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ProblemSummaryFlag)
			{
				for (linelength = 0; linelength <= (data.getProblemSummary()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.ProjectedFixReleaseFlag)
			{
				length = length + 9;
				numberElements++;
			}

			if (flags.SrlsFlag)
			{
				for (linelength = 0; linelength <= (data.getSrls()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			if (flags.TemporaryFixFlag)
			{
				for (linelength = 0; linelength <= (data.getTemporaryFix()).length; linelength++)
				{
					length = length + 70;
					numberElements++;
				}
			}

			byte[] buffer = new byte[length];
			int offset = 0;
			SdiHeader header = new SdiHeader();
			System.arraycopy(header.getHeader(info,length,numberElements,"SSFL"), 0 , buffer, offset, 256);
			offset += 256;
			offset = addElement(buffer, offset, 1236, 6, info.getID());
			offset = addElement(buffer, offset, 1237, 8, info.getPW());


			if (flags.AparNumFlag)
			{
				offset = addElement(buffer, offset, 650, 7, data.getAparNum());
			}

			if (flags.IRISFileSymFlag)
			{
				offset = addElement(buffer, offset, 930, 12, data.getIrisFileSym());
			}

			//Must always be written
			offset = addElement(buffer, offset, 1273, 6, data.getLastAlterTime());

			// Always have 'Message to submitter line 1'.
			data.setMessageToSubmitterLine1(SDI_CONSTANTS.CONST_MESSAGETOSUBMITTERLINE1);
			offset = addElement(buffer, offset, 1477, 64, data.getMessageToSubmitterLine1());
			offset = addElement(buffer, offset, 1477, 64, data.getMessageToSubmitter());


			if (flags.CircumventionFlag)
			{
				data.setCircumventionLine1(SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1);
				offset = addElement(buffer, offset, 1476, 64, data.getCircumventionLine1());
				offset = addElement(buffer, offset, 1476, 64, data.getCircumvention());
			}


			if (flags.CommentsFlag)
			{
				data.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
				offset = addElement(buffer, offset, 414, 64, data.getCommentsLine1());
				offset = addElement(buffer, offset, 414, 64, data.getComments());
			}

			if (flags.ModulesMacrosFlag)
			{
				data.setModulesMacrosLine1(SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
				offset = addElement(buffer, offset, 1472, 64, data.getModulesMacrosLine1());
				offset = addElement(buffer, offset, 1472, 64, data.getModulesMacros());
			}

			if (flags.ProblemConclusionFlag)
			{
				data.setProblemConclusionLine1(SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1);
				offset = addElement(buffer, offset, 1470, 64, data.getProblemConclusionLine1());
				offset = addElement(buffer, offset, 1470, 64, data.getProblemConclusion());
			}

			if (flags.ProblemSummaryFlag)
			{
				data.setProblemSummaryLine1(SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1);
				offset = addElement(buffer, offset, 1469, 64, data.getProblemSummaryLine1());
				offset = addElement(buffer, offset, 1469, 64, data.getProblemSummary());
			}

			if (flags.ProjectedFixReleaseFlag)
			{
				offset = addElement(buffer, offset, 1715, 3, data.getProjectedFixRelease());
			}

			if (flags.SrlsFlag)
			{
				data.setSrlsLine1(SDI_CONSTANTS.CONST_SRLSLINE1);
				offset = addElement(buffer, offset, 1473, 64, data.getSrlsLine1());
				offset = addElement(buffer, offset, 1473, 64, data.getSrls());
			}

			if (flags.TemporaryFixFlag)
			{
				data.setTemporaryFixLine1(SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1);
				offset = addElement(buffer, offset, 1471, 64, data.getTemporaryFixLine1());
				addElement(buffer, offset, 1471, 64, data.getTemporaryFix());
			}

			int timeout = info.getSocketTimeout();
			this.mySignon = info.getID();         // User Signon
			this.myPassword = info.getPW() + "       ";   // User Password

			// Convert my ID and Password to byte[] and convert
			// them to EBCDIC.
			signonArray = ByteHelper.StringToBytes(mySignon, 6);  // Must be 6 bytes
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);

			passwordArray = ByteHelper.StringToBytes(myPassword, 8);  // Must be 8 bytes

			// Each EBCDIC password byte is shifted down by 63
			for (int i = 0; i < 8; i++)
			{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int x = ByteHelper.IntFromByte(passwordArray[i]) - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(x);
			}

			byte[] returnBuffer;

			if (info.getUseIPName())
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info, false);
			else
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info);

				int returnCodeTemp = info.getReturnCode();

				if (returnCodeTemp != 0)
				{
					returnErrorMessage = info.getReturnErrorMessage();
					fromBrowser = info.getReqFromBrowser();
					if( returnErrorMessage )
					{
						AparData[]  errDetails = getErrorMessage(returnBuffer);
						if (errDetails.length > 0)
						{
							String msg = (errDetails[0].errorMessage).trim();
							if ( (msg != null) && ((msg.length()) != 0) )
								if( fromBrowser )
								    throw new RETAINSDIException(returnCodeTemp, "Message " + msg + " from AparMgr.followup SSFL" , "followup 1", "Error Message Returned 1", info.getNodeName());
								else
								    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") - Error message - (" + msg + ") from AparMgr.followup SSFL" , "followup 1", "Error Message Returned 2", info.getNodeName());
							else
							    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.followup SSFL", "followup 1", "Error Message Not Returned 1", info.getNodeName());
						}
						else
						    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.followup SSFL", "followup 1", "Error Message Not Returned 2", info.getNodeName());
					}
					else
					    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.followup SSFL", "followup 1", "Error Message Not Requested", info.getNodeName());
				}
				else
				{
					checkForError(returnBuffer);
					parseResults(data, returnBuffer, info);
				}
		}

	/**
		* Used to change the severity of an APAR.
		*/

		public final void severityChange( AparData data, AparFlags flags, RetainInfo info )
			throws IllegalArgumentException, RETAINSDIException
		{
			if (data == null)
				throw new IllegalArgumentException( "Null AparData parameter for APAR SeverityChange" );
			// Check to see if either the Apar number or the IRIS file and symbol flag is set.  If not, throw IllegalArgumentException.
			if (!flags.AparNumFlag && !flags.IRISFileSymFlag)
			{
				throw new IllegalArgumentException("APAR SeverityChange must contain an Apar number or the records IRIS file and symbol");
			}
			else if (flags.AparNumFlag && data.getAparNum() == null)
			{
				throw new IllegalArgumentException("Invalid apar number for APAR SeverityChange");
			}
			else if (flags.IRISFileSymFlag && data.getIrisFileSym() == null)
			{
				throw new IllegalArgumentException("Invalid apar number for APAR SeverityChange");
			}
			else if (data.lastAlterTime == null)
			{
				throw new IllegalArgumentException( "Invalid last alter time for APAR SeverityChange" );
			}
			else if ((data.severity + "") == null)
			{
				throw new IllegalArgumentException( "Invalid severity for APAR SeverityChange" );
			}


    // Always - 4 = 1 userid + 1 password + 1 last alter time + 1 severity
			int numberElements = 4;
			int UserResourceSymptomStringLength = 1;
			int length = 256 + 6 * numberElements + 6 + 8 + 6 + UserResourceSymptomStringLength;

			if (flags.AparNumFlag)
			{
				length = length + 13;
				numberElements++;
			}
			if (flags.IRISFileSymFlag)
			{
				length = length + 18;
				numberElements++;
			}

			if (flags.SymptomKeywordFlag)
			{
				length = length + 18;
				numberElements++;
			}

			byte[] buffer = new byte[length];
			int offset = 0;
			SdiHeader header = new SdiHeader();
			System.arraycopy(header.getHeader(info,length,numberElements,"SSSC"), 0 , buffer, offset, 256);
			offset += 256;
			offset = addElement(buffer, offset, 1236, 6, info.getID());
			offset = addElement(buffer, offset, 1237, 8, info.getPW());

			if (flags.AparNumFlag)
			{
				offset = addElement(buffer, offset, 650, 7, data.getAparNum());
			}
			if (flags.IRISFileSymFlag)
			{
				offset = addElement(buffer, offset, 930, 12, data.getIrisFileSym());
			}

			offset = addElement(buffer, offset, 1273, 6, data.getLastAlterTime());
			offset = addElement(buffer, offset, 1707, 1, data.getSeverity() + "");

			if (flags.SymptomKeywordFlag)
			{
				addElement(buffer, offset, 1409, 12, data.getSymptomKeyword());
			}

			int timeout = info.getSocketTimeout();
			this.mySignon = info.getID();         // User Signon
			this.myPassword = info.getPW() + "       ";   // User Password

			// Convert my ID and Password to byte[] and convert
			// them to EBCDIC.
			signonArray = ByteHelper.StringToBytes(mySignon, 6);  // Must be 6 bytes
			signonArray = AsciiToEbcdic.asc2ebc(signonArray);

			passwordArray = ByteHelper.StringToBytes(myPassword, 8);  // Must be 8 bytes

			// Each EBCDIC password byte is shifted down by 63
			for (int i = 0; i < 8; i++)
			{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int x = ByteHelper.IntFromByte(passwordArray[i]) - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(x);
			}

			//------------------------------------------------------------------
			// Send it off to the server, and see what comes back...
			//------------------------------------------------------------------
			byte[] returnBuffer;

			if (info.getUseIPName())
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info, false);
			else
				returnBuffer = makeTheCall(info.getNode(), buffer, header, timeout, info);

			//--------------------------------------------------------
			//        SeverityChange
			//--------------------------------------------------------

			int returnCodeTemp = info.getReturnCode();

			if (returnCodeTemp != 0)
			{
				 returnErrorMessage = info.getReturnErrorMessage();
				 fromBrowser = info.getReqFromBrowser();
				if( returnErrorMessage )
				{
					AparData[]  errDetails = getErrorMessage(returnBuffer);
					if (errDetails.length > 0)
					{
						String msg = (errDetails[0].errorMessage).trim();
						if ( (msg != null) && ((msg.length()) != 0) )
							if( fromBrowser )
							    throw new RETAINSDIException(returnCodeTemp, "Message " + msg + " from AparMgr.severityChange SSSC" , "severityChange 1", "Error Message Returned 1", info.getNodeName());
							else
							    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") - Error message - (" + msg + ") from AparMgr.severityChange SSSC" , "severityChange 1", "Error Message Returned 2", info.getNodeName());
						else
						    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.severityChange SSSC", "severityChange 1", "Error Message Not Returned 1", info.getNodeName());
					}
					else
					    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.severityChange SSSC", "severityChange 1", "Error Message Not Returned 2", info.getNodeName());
				}
				else
				    throw new RETAINSDIException(returnCodeTemp, "Return Code (" + returnCodeTemp + ") from AparMgr.severityChange SSSC", "severityChange 1", "Error Message Not Requested", info.getNodeName());
			}
			else
			{
				checkForError(returnBuffer);
				parseResults(data, returnBuffer, info);
			}
		}

} // End of AparMgr JAVA class definition
