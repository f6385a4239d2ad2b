package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.MailerException;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class RetainServer implements RetainConstants
{
	//when true, no interaction with the Retain server takes place.
	public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop",false);

	////////////////////////////////////////////////////////////////////////////////////
	// Routines used to do a Sysroute
	////////////////////////////////////////////////////////////////////////////////////

	public static void sysroute(Apar apar)
	throws RetainException, InterruptedException, SQLException
	{
		// In no-op mode nothing is sent to the host and the APAR is left unchanged.
		if (retainNoOp_ )
		{
			return;
		}
		int    screenPosition   = 0;
		String messageText			= null;
		String aparName				= apar.getName();
		String retainCompName	= apar.getRetainCompName();
		String retainRelName	= apar.getRetainRelName();
		String symptomCode		=	apar.getSymptomCode();
		RetainComponent retainComponent = new RetainComponent(retainCompName);
		new RetainRelease(retainRelName,retainCompName);
		String sysroutedParentInRetain	= apar.getSysroutedParentInRetain();
		TransactionPending transactionPending = null;
		Array totransactionPendingArray = new Array();


		totransactionPendingArray = apar.getTransactionPending();
		ArrayIterator transIterator = totransactionPendingArray.begin();

		directRecordRead(sysroutedParentInRetain);
		issueRoute();
		// Only the first pending transaction is used. Codes 10, 11 and 16 select route options A,
		// B and C, and any other code enters no option.
		transactionPending = (TransactionPending)transIterator.nextElement();
		if ((transactionPending.getInt()) == 10)
			issueRouteOption("A","ROUTE OPTION");

		if ((transactionPending.getInt()) == 11)
			issueRouteOption("B","ROUTE OPTION");
		
		if ((transactionPending.getInt()) == 16)
			issueRouteOption("C","ROUTE OPTION");
		
		Tn3270.writeStringToHost(retainCompName);
		// Component names shorter than 9 characters are followed by two tabs, and longer ones by
		// one.
		if (retainCompName.length() < 9 )
			sendTabs(2);
		else
			sendTabs(1);

		Tn3270.writeStringToHost(retainRelName);
		sendTabs(1);
		Tn3270.writeStringToHost(apar.getSystemLevel());

		if ((transactionPending.getInt()) == 10)
		{
			sendTabs(1);
			Tn3270.writeStringToHost("A");
			sendTabs(1);
		}
		if ((transactionPending.getInt()) == 11)
		{
			Tn3270.writeStringToHost(apar.getFailingLevelSu());
		}
		sendTabs(1);
		if ((transactionPending.getInt()) == 11)
		{
			Tn3270.writeStringToHost("999");
		}
		Tn3270.writeStringToHost(retainComponent.getSubmitter());
		if ((transactionPending.getInt()) == 16)
		{
			sendTabs(3);	
			Tn3270.writeStringToHost("Y");
		}
/***********
	 * Verify the entered data and, where needed, enter the applicable release IDs.
	 */
	try
	{
		// Codes 10 and 16, or a closing type of 10 or 2, go straight to LIST COMPONENT. Only code
		// 11 with any other closing type enters applicable releases.
		if ((transactionPending.getInt()) == 10 || (transactionPending.getInt()) == 16 || 
			((apar.getClosingType()).getInt()) == 10|| ((apar.getClosingType()).getInt()) == 2)
		{
			issueEnterVerify("LIST COMPONENT");
		}
		if ((transactionPending.getInt()) == 11 && 
			((apar.getClosingType()).getInt()) != 10 && ((apar.getClosingType()).getInt()) != 2)
		{
			issueEnterVerify("APPLICABLE");
			// The one-argument form is used here, so no HIPER relief is written.
			enterApplicableReleases( apar.getApplicableRels());
			issueCompleteVerify("LIST COMPONENT");
		}
	}
	catch (RetainException re)
	{
		//if the first part of the route failed, process the error and throw it again
		screenPosition = Tn3270.searchStrOnHost("ERROR",false);
		//If an error occurred, pf5 into assist mode and display the error message screen.
		if(screenPosition != 0)
			{
			String errorText = "";

			Tn3270.writeCommandToHost("[pf5]");
				//Pf5 into the re-validate panel		
			screenPosition = Tn3270.searchStr1OrStr2OnHost("re-validate", "RE-validate",true);
			errorText = " Retain Error Message: \n";
			// Rows 15 to 22 hold the error text, and each row is read as 80 columns.
			errorText = errorText + Tn3270.readScreen(15,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(16,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(17,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(18,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(19,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(20,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(21,1,80) + "\n";
			errorText = errorText + Tn3270.readScreen(22,1,80) + "\n";

			Tn3270.writeCommandToHost("[pf5]");
			screenPosition = Tn3270.searchStr1OrStr2OnHost("MESSAGE(S)", "ASSIST",true);
			errorText = errorText + " The following is the contents of the Apar information entered:\n";
			errorText = errorText + " component: " + retainCompName + "\n";
			errorText = errorText + " release: " + retainRelName + "\n";
			errorText = errorText + " system level: " + apar.getSystemLevel() + "\n";
			errorText = errorText + " contact: " + retainComponent.getSubmitter() + "\n";
			if ((transactionPending.getInt()) == 11)
			{
				errorText = errorText + " failing su: " + apar.getFailingLevelSu() + "\n";
				errorText = errorText + " projected close fix: 999\n";
			}

			//Throw the Retain exception
			throw new RetainException(errorText, new ErrorID(3));
			}
		else
		{
			//transaction was unable to be entered
			throw re;
		}

	}
	///////// Enter APPLICABLE /////////////////////////

		issueEnter("ENTER APPLICABLE");
		Tn3270.writeStringToHost(retainRelName);

		//For some transactions menu option 6 is entered first and the route
		//is then finished on the ROUTE COMPLETE panel.
		if ((transactionPending.getInt()) == 11)
		{	
			// Symptom codes NF and AI, and closing type 2, skip the structured panels. A null
			// symptom code throws here.
			if (!symptomCode.equals("NF") && !symptomCode.equals("AI") && 
				((apar.getClosingType()).getInt()) != 2)
			{
				if(apar.isPE()) 
				{
					issueEnterVerify("BLG1B039");
					issueBypassStructurePanel("BLG1B406");
					enterMenuOption("7","BLG1B404");
					enterMenuOption("3","BLG1B784");
					issueBypassStructurePanel("BLG1B785");
					issueBypassStructurePanel("BLG1B012");
					issueBypassStructurePanel("BLG1B900");
					try
					{
						// One retry is made. A second failure propagates.
						enterMenuOption("6","ROUTE COMPLETE");
					}
					catch(RetainException x)
					{enterMenuOption("6","ROUTE COMPLETE");}
				}
				else if ( ((apar.getClosingType()).getInt()) == 10 )
				{
					issueEnterVerify("ROUTE COMPLETE");
				}
				else
				{					
					issueEnterVerify("BLG1B900");
					enterMenuOption("6","ROUTE COMPLETE");
				}
			}
			else
			{	if(apar.isPE()) 
				{
					//Move to the PA2 menu list first
					Tn3270.writeCommandToHost("[enter]");
					Tn3270.searchStrOnHost("PA2",true);
					Tn3270.writeCommandToHost("[pa2]");
					screenPosition = Tn3270.searchStr1OrStr2OnHost("BLG1B039","ROUTE COMPLETE",true);
					// A value of 1 means BLG1B039 was found. Otherwise ROUTE COMPLETE is already
					// showing, and nothing more is entered.
					if(Tn3270.whichFound==1){
						issueBypassStructurePanel("BLG1B337"); 
						enterMenuOption("3","BLG1B379"); 
						enterMenuOption("6","BLG1B784"); 
						issueBypassStructurePanel("BLG1B785"); 
						issueBypassStructurePanel("BLG1B012"); 
						issueBypassStructurePanel("BLG1B900"); 
						enterMenuOption("6","ROUTE COMPLETE");				
					}
				}
				else
				{
					issueEnterVerify("ROUTE COMPLETE");				
				}
			}
		}
		else
		{
			issueEnterVerify("ROUTE COMPLETE");				
		}

		screenPosition = Tn3270.searchStrOnHost("ROUTE COMPLETE",false);
		// The new APAR name is the 7 characters that start 38 positions past where "ROUTE
		// COMPLETE" was found. The record is then read again under that name, so the session ends
		// on the new record.
		aparName = Tn3270.readScreen(screenPosition+38,7);

		//Updates the apar name
		apar.setName(aparName);
		directRecordRead(aparName);




	}



public static void enterMultipleFields(String testData,int fieldLength,int pg1MaxFields,int optionalPgsMaxFields)
		throws RetainException, InterruptedException
	{


		/***************
		 * Enter multiple fields into the Host terminal.  Each word of
		 * testData is padded to fieldLength and written into its own field.
		 * The first panel takes pg1MaxFields fields, every following panel
		 * takes optionalPgsMaxFields fields.
		 */

	String temp = "PA2";
	int maxFields = pg1MaxFields;
	int wordIndex=1;
	int fieldCount=0;
	


	// Words are split on whitespace, and each word goes into its own field padded to fieldLength.
	StringTokenizer st = new StringTokenizer(testData);
	int wordCount = st.countTokens();

	while(st.hasMoreTokens())
	{

			for(fieldCount=1;st.hasMoreTokens()&& fieldCount<=maxFields;fieldCount++)
			{
				String token = st.nextToken();
				String fieldText = padWithBlanks(token, fieldLength);
				Tn3270.writeStringToHost(fieldText);
				wordIndex++;
			}
			//if we have reached the maximum number of fields for a single panel
			if (wordIndex < wordCount)
			//make sure we aren't on the last set of fields
			{
				Tn3270.writeCommandToHost("[enter]");
				int screenPosition = Tn3270.searchStrOnHost("PA2",true);
				Tn3270.writeCommandToHost("[pa2]");
				while(temp.equals("PA2"))
				{
				temp = Tn3270.readScreen(screenPosition,3);
				}
				//following panels take optionalPgsMaxFields fields
				maxFields=optionalPgsMaxFields;
			}

	}
 }

	/**
	 * Enters applicable releases.  Takes in a list of applicable
	 * releases and writes each of them into the release fields.
	 *
	 * A list is passed in as the appicableReleases argument.
	 *
	 * This list looks like:<BR>
	 * xxxY xxxN xxxY<BR>
	 *
	 * The three character values are the release IDs, the last character
	 * is the preventive service marker.
	 *
	 *
	 * @param applicableReleases  String list of applicable releases.
	 * @param hiperRelief  HIPER relief value written after each release, if any.
	 */
	public static void enterApplicableReleases(String applicableReleases, String hiperRelief)
		throws RetainException, InterruptedException
	{
		// Releases marked 'Y' (preventive service) are entered before
		// the others, so the list is reordered according to the marker.

		String temp = "PA2";
		// The first panel holds 9 release entries, and every following panel holds 10.
		int maxFields = 9;
		int wordIndex=1;
		int fieldCount=0;

		//First check to see if we have a HIPER.
		try
		{
			// If RELIEF: is found, or the search fails with an ID other than 1 or 2, hiperRelief
			// is kept as passed in.
			Tn3270.searchStrOnHost("RELIEF:",false);
		}
		catch (RetainException x)
		{
			if ( (x.getErrorID()).getInt() == 1)
			{
				throw x;
			}

			if ( (x.getErrorID()).getInt() == 2)
			{
				//this must be a non-HIPER
				hiperRelief = "";
			}
		}

		//The relief value is padded to 8 characters;
		//circumvention is cut to 8 characters.
		if (!"".equals(hiperRelief))
		{
			// "circumvention" is cut to "circumve". Every other value is padded instead.
			if (!"circumvention".equals(hiperRelief))
			{
				hiperRelief = padWithBlanks(hiperRelief, 8);
			}
			else
			{
				hiperRelief = hiperRelief.substring(0,8);
			}
		}

		StringTokenizer sort = new StringTokenizer(applicableReleases);
		StringBuffer relY = new StringBuffer("");
		StringBuffer relN = new StringBuffer("");

		while(sort.hasMoreTokens())
		{
			String markedRel = sort.nextToken();
			if (markedRel.endsWith("Y"))
			{
				relY.append(markedRel);
				relY.append(" ");
			}
			else
			{
				relN.append(markedRel);
				relN.append(" ");
			}
		}

		// Y-marked releases come before N-marked ones. For example, "AAAN BBBY CCCN" becomes "BBBY
		// AAAN CCCN". The trailing blank of relY is kept as the separator when N entries follow,
		// and each buffer's last blank is removed.
		if (relN.length() != 0)
		{
			relN.deleteCharAt(relN.length() - 1);
			relY.append(relN.toString());
		}
		else if (relY.length() != 0)
		{
			relY.deleteCharAt(relY.length() - 1);
		}
		
		StringTokenizer st = new StringTokenizer(relY.toString());
		int wordCount = st.countTokens();
		
		while(st.hasMoreTokens())
		{

				for(fieldCount=1;st.hasMoreTokens()&& fieldCount<=maxFields;fieldCount++)
				{
					String token = st.nextToken();
					// Every token must be at least 3 characters long, or substring throws.
					// Whatever follows the first 3 characters is sent as the marker.
					String releaseText = token.substring(0,3);
					Tn3270.writeStringToHost(releaseText);
					
					//send the preventive service marker Y/N
					String preventiveServiceFlag = token.substring(3);
					Tn3270.writeStringToHost(preventiveServiceFlag);
				
					// for some, but not all list items, hiperRelief will not exist
					if (!"".equals(hiperRelief))
					{
						Tn3270.writeStringToHost(hiperRelief);
					}
					wordIndex++;
				}
				//if we have reached the maximum number of fields for a single panel
				if (wordIndex < wordCount)
				//make sure we aren't on the last set of fields
				{
					//enter and pa2 to comlete the first screen and move to optional fields
					Tn3270.writeCommandToHost("[enter]");
					int screenPosition = Tn3270.searchStrOnHost("PA2",true);
					Tn3270.writeCommandToHost("[pa2]");
					// This polls the screen until the text at the PA2 position is no longer "PA2",
					// so writing does not resume on the old panel.
					while(temp.equals("PA2"))
					{
						temp = Tn3270.readScreen(screenPosition,3);
					}
	
					//increment optional counter to 10
					maxFields=10;
				}
	
			}
		}

	public static void enterApplicableReleases(String applicableReleases)
		throws RetainException, InterruptedException
	{
		enterApplicableReleases(applicableReleases, "");
	}


	//////////////////////////////////////////////////////////////////////////////
	// Error handling operations
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Reset basically means get back to a good state (usually the main menu),
	 * the bad state we are trying to get back from being an
	 * unknown bad state like having error messages on the screen  or  being
	 * in a logged in state when we really should
	 * be in a Main Menu state.
	 */
	public static void Reset()
		throws RetainException, InterruptedException
	{
		Reset(Tn3270.getSession());
	}

	public static void Reset(Tn3270Session session)
		throws RetainException, InterruptedException
	{
		synchronized(session)
		{
			session.writeCommandToHost("[pf1]");
		}
		//Wait outside the lock before going back to the main menu
		Thread.sleep(60000);
		MainMenu(session);
	}


	/**
	 * Get us into a good state
	 */
	public static void MainMenu()
		throws RetainException, InterruptedException
	{
		MainMenu(Tn3270.getSession());
	}

	public static void MainMenu(Tn3270Session session)
		throws RetainException, InterruptedException
	{
		synchronized(session)
		{
			session.writeCommandToHost("[home]");
			session.writeCommandToHost("N;[enter]");

			//searching for "SELECT ONE OF THE FOLLOWING" assures that we are at the main
			//menu; if this cannot be found a RetainException is thrown.
			session.searchStrOnHost("SELECT ONE OF THE FOLLOWING",true);
		}
	}


	/**
	 * Doubles the first '[' found after the start of the string, as TN3270 expects.
	 * @param str	String to check for '['.
	 */
	public static String replace(String str)
	{
		int index = str.indexOf('[');

		// Only a '[' after the first character is doubled, and only the first one. "a[b" becomes
		// "a[[b", while "[x" is returned unchanged.
		if(index > 0)
		{
			String string1 = str.substring(0, index);
			String string2 = str.substring(index + 1);
			String string3 = string1 + "[[" + string2;

			return string3;
		}
		else
		{
			return str;
		}
	}

	public static void unknownTrans()
	{
	}


	//////////////////////////////////////////////////////////////////////////////
	// ROUTE utilities
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * get (or create if needed) PTF Fix ID
	 *
	 * @param aparNumber
	 * @param retainReleaseName
	 * @return
	 */

	public static String getFixId(String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getFixId( aparNumber, retainReleaseName, "");
	}

	public static String getFixId(Tn3270Session session, String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getFixId( session, aparNumber, retainReleaseName, "");
	}

	public static String getFixId(String aparNumber, String retainReleaseName,String fileset) throws RetainException, InterruptedException, SQLException
	{
		return getFixId(Tn3270.getSession(), aparNumber, retainReleaseName, fileset);
	}

	public static String getFixId(Tn3270Session session, String aparNumber, String retainReleaseName, String fileset) throws RetainException, InterruptedException, SQLException
	{
		Ptf ptf = new Ptf(aparNumber, retainReleaseName, fileset);
		String fixId = ptf.getName();

		// An empty stored name is treated the same as having no PTF.
		if (fixId != null && fixId.equals("") )
			fixId = null;

		// The whole lookup and route runs under the session lock, so other threads using this
		// session cannot change its screen in the middle of the sequence.
		synchronized(session)
		{
			if ( fixId != null )
			{
				String status = readPTFStatus(session, fixId);
				String cc = readPTFClosingCode(session, fixId);


				// A closed PTF is dropped from the DB, and a new fix ID is looked up below. For a
				// COR-closed PTF the builder is notified and the level is promoted first. Failures
				// in those steps are only logged, and the delete still runs.
				if (status.equals("closed")) {
					fixId = null;
					if (cc.equals("cor")) {

						try {
							ptf.notifyBuilder();


						}catch (MailerException me) {
							Log.createEntry("Unable to notify PTF builder that the following PTF is COR closed:  " + ptf.toString(), 3061 , me);
						}

						try {
							ptf.promoteLevelToComplete();
						}catch (CmvcException ce) {
							Log.createEntry("Unable to promote level '" + ptf.getLevelName() + "' in family '" + ptf.getFamilyName() + "' to complete state", 3061, ce);
						}

					}
					try {
						ptf.deleteFromDB();
					}catch (SQLException se) {
						Log.createEntry("Unable to delete PTF '" + ptf.getName() + "'", 3061, se);
					}

				}
			}

			//   Check for a real PTF on the K-Page.
			if (fixId == null)
			{

				String realPTF = "";

				realPTF = getRealPTFFromKPage(session, aparNumber, retainReleaseName);

				// The K-Page is searched before the no-op flag is checked, so the host is read
				// even in no-op mode.
				if(realPTF != null)
				{
					return realPTF;
				}

				//   Check for No-Op mode, if on, then return with no activity.
				if ( retainNoOp_ )
				{
					return null;
				}

				// get record
				directRecordRead(session, aparNumber);

				String status = readStatus(session);
				String severity = readSeverity(session);
				StringBuffer severityBuffer = new StringBuffer(severity);

				// only do this if record is on hold
				if ( status.equals( AparState.getString(4)) )
				{
					// issue route
					issueRoute(session);
					// issue routing option of 'D'
					issueRouteOption(session, "D", "ROUTE TYPE");

					// 4 becomes a 3, 3 becomes a 2, 2 becomes a 1, 1 becomes a X
					char temp = severity.charAt(0);

					// Only the first character is lowered, so "4" becomes "3" and "1" becomes "X".
					// Any other first character is sent unchanged. An empty severity would make
					// charAt throw.
					switch(temp)
					{
						case '4':
							severityBuffer.setCharAt(0,'3');
							break;
						case '3':
							severityBuffer.setCharAt(0,'2');
							break;
						case '2':
							severityBuffer.setCharAt(0,'1');
							break;
						case '1':
							severityBuffer.setCharAt(0,'X');
							break;
					}

					session.writeStringToHost(severityBuffer.toString());
					// read the PMR field of the route panel
					String tempPmr = session.readScreen(3,60,3);
					Apar apar = new Apar(aparNumber);

					// if the PMR field is in use, fill in the APAR's PMR number or 99999
					if( ! tempPmr.equals( "N/A" ) )
					{
						String problemNumber = apar.getPmrNumber();
						String branchOffice = apar.getBranch();
						String customerId = apar.getCustomerID();
						if (problemNumber != null && ! problemNumber.trim().equals("") )
							session.writeStringToHost(problemNumber, 3, 60);
						else
							session.writeStringToHost("99999", 3, 60);

						session.writeStringToHost(branchOffice, 7, 27);
						session.writeStringToHost(customerId, 8, 56);

					}


					// fill in release number on route panel
					session.writeStringToHost(retainReleaseName, 4, 34);

					// Hit enter, verify, and read the new record number that follows the message
					issueEnterVerify(session, "ROUTE COMPLETE - NEW RECORD NUMBER IS ");
					int screenPosition = session.searchStrOnHost("ROUTE COMPLETE - NEW RECORD NUMBER IS ",false);
					// The record number starts right after the message text, found by adding the
					// message length to its position. Eight characters are read and trimmed.
					fixId = session.readScreen(screenPosition+"ROUTE COMPLETE - NEW RECORD NUMBER IS ".length(), 8);
					fixId = fixId.trim();

					// Only a non-empty ID is stored. If the DB write fails, the failure is logged
					// and the ID is still returned.
					if ( fixId != null && !fixId.equals("") )
					{
						try
						{
							ptf = new Ptf();
							ptf.setName(fixId);
							ptf.setAparName(aparNumber);
							ptf.setRetainReleaseName(retainReleaseName);
							new RetainRelease( retainReleaseName, apar.getRetainCompName() );
							ptf.setFamilyName( apar.getFamilyName() );
							ptf.setFileset(fileset);
							ptf.writeToDB();
						}
						catch (SQLException sqle)
						{
							Log.createEntry("An error occured while saving the PTF in the DB", 3024, sqle);
						}
					}
				}
				else
				{
					Log.createEntry("An error occured while obtaining FIX ID from RETAIN.", 2006, aparNumber, retainReleaseName, status);
				}
			}
		}

		return fixId;

	}


	public static String getRealPTFFromKPage(String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getRealPTFFromKPage( aparNumber, retainReleaseName, "");
	}

	public static String getRealPTFFromKPage(Tn3270Session session, String aparNumber, String retainReleaseName) throws RetainException, InterruptedException, SQLException
	{
		return getRealPTFFromKPage( session, aparNumber, retainReleaseName, "");
	}

	public static String getRealPTFFromKPage(String aparNumber, String retainReleaseName, String fileset) throws RetainException, InterruptedException, SQLException
	{
		return getRealPTFFromKPage(Tn3270.getSession(), aparNumber, retainReleaseName, fileset);
	}

	public static String getRealPTFFromKPage(Tn3270Session session, String aparNumber, String retainReleaseName, String fileset) throws RetainException, InterruptedException, SQLException
	{
		synchronized(session)
		{
		String realPTF = null;
		boolean fixIdFound = false;

		directRecordRead(session, aparNumber);

		//Now go to the K-Page

		issueKPage(session, "TRACKING");


		//Get page count on the K-Page and then gather all SYSROUTE ptf's
		String pageNum = session.readScreen(17,79,2);

		pageNum = pageNum.trim();

		// A page-count field that is not numeric, such as a blank one, throws
		// NumberFormatException here.
		int pageCount = (new Integer(pageNum)).intValue();

		Array stringArray = new Array();


		//note readScreen can throw a Tn3270 exception, but we don't catch it;
		//we let the readScreen method deal with exceptions
		for (int i = 0; i < pageCount; i++)
		{

			if (i>0)
			{
				int page = i + 1;  //User form of page is one higher than
									  //the local variable.
				if ((i+1) > 9)
				{
					issueEnter(session, "PG "+page);							  
				}
				else
				{
					issueEnter(session, "PG  "+page);
				}
			}

			// Only rows 14 to 23 carry entries. An empty status cell ends this page, but the next
			// page is still read.
			for (int j = 14; j <=23; j++)
			{
				String statusDetail = session.readScreen(j,2,8);

				//Common case: end of panel but no text
				if (statusDetail.equals(""))
				{
					break;
				}

				if (statusDetail.trim().equals("SYSROUTE"))
				{
					// The record number is the 7 characters at column 31 of a SYSROUTE row.
					String arrayEntry = session.readScreen(j,31,7);


					//add the PTF to the array
					stringArray.add(arrayEntry);
				}
			}
		}

		int arraySize = stringArray.size();

		//Go through the sysrouted records and look for a PTF (type P in row 1, col 2)
		//whose release (row 1, col 58) is retainReleaseName

		for(int k = 0; (k < arraySize) && (fixIdFound == false); k++)
		{

			String arrayEntry = (String)stringArray.at(k);

			try
			{
				directRecordRead(session, arrayEntry);
			}
			catch (RetainException re)
			{
				// The string not found exception is caused when the directRecordRead method
				// doesn't find the correct APAR# / Record#; it is ignored
				ErrorID string_not_found = new ErrorID(2);

				// Only error ID 2 (string not found) is tolerated. Every other error, or a missing
				// ID, is rethrown.
				if(re.getErrorID() == null || re.getErrorID().getInt() != string_not_found.getInt())
				{
					throw re;
				}


			}

			String stringType = session.readScreen(1,2,1);

			if (stringType.equals("P"))
			{
				// Three characters are compared exactly, so retainReleaseName only matches when it
				// is exactly 3 characters long.
				String release = session.readScreen(1,58,3);

				if(release.equals(retainReleaseName))
				{
					realPTF = arrayEntry;
					// The first sysrouted PTF for the release wins, and later entries are not
					// read.
					return realPTF;
				}
			}
		}
		return realPTF;
		}
	}

	public static void copySentFixId(String fixId, String aparName, String releaseName)
	throws RetainException, InterruptedException
	{
		// A fix ID that has already been copysent is refused with ErrorID 19, and nothing is sent
		// to the host.
		if(!isCOPYSENTDone(fixId,aparName, releaseName)){
			copySentFixId(Tn3270.getSession(), fixId, aparName, releaseName);
			return;
		}
		else{
			throw new RetainException( "Fixid " + fixId + " associated with APAR " + aparName + 
				"and release " + releaseName + " has already been copysent.", new ErrorID(19));
		}
	}

}
