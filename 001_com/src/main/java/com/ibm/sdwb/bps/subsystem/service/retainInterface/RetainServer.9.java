package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

/**
 * This class is responsible for performing actions against RETAIN.
 */

public class RetainServer
	implements RetainConstants
{
	/**
	 * This is read once when the class loads and defaults to false. When true, the methods that
	 * check it return before touching the host or database.
	 */
	public static boolean retainNoOp_ = BpsProperty.getBoolean( "bps.retain.noop", false );	
	
	/**
	 * Populates special attention/symptom codes portion of create APAR panels
	 *
	 * @param  Apar (com.ibm.sdwb.bps.persistence)
	 * @exception RetainException
	 */
	public static void enterSpecAttnSymptomCode( Apar apar )
		throws RetainException, InterruptedException
	{
		Array specAttnTypes = apar.getSpecAttnType();
		ArrayIterator begin = specAttnTypes.begin();
		ArrayIterator end = specAttnTypes.end();

		while ( !begin.equals( end ) )
		{
			SpecAttnType specAttnSymptom = ( SpecAttnType ) begin.get();

			// Codes 1 to 5 each set one fixed screen field to "Y". Other codes write nothing, and
			// an empty array writes nothing.
			switch ( specAttnSymptom.getInt() )
			{
				case 1: Tn3270.writeStringToHost( "Y", 4, 18 ); break;
				case 2: Tn3270.writeStringToHost( "Y", 5, 20 ); break;
				case 3: Tn3270.writeStringToHost( "Y", 6, 20 ); break;
				case 4: Tn3270.writeStringToHost( "Y", 7, 15 ); break;
				case 5: Tn3270.writeStringToHost( "Y", 9, 13 ); break;
				default:
					// do nothing
			}

			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// A null keyword, or one whose int value is 0, leaves the keyword fields untouched.
		if ( ( keyword != null ) && ( keyword.getInt() != 0 ) )
		{
			Tn3270.writeStringToHost( "Y", 8, 22 );
			Tn3270.writeStringToHost( keyword.getString(), 8, 36 );
		}
	}
	/**
	 * Updates APAR Abstract
	 *
	 * @param  abstractTitle This is the new Abstract
	 * @exception RetainException
	 */
	public static void updateAbstract( String abstractTitle ) 
		throws RetainException, InterruptedException
	{
		goToSummaryPage();

		// Status is read on the summary page before entering edit mode. The number of tabs to the
		// abstract field depends on it: 2 for one state, 3 for all others.
		String status = readStatus();

		issueEdit( "ENTER KEY" );

		if ( status.equals( AparState.getString( 4 ) ) ) 
			sendTabs( 2 );
		else 
			sendTabs( 3 );

		enterAbstract( abstractTitle );
		issueEnterVerify( "EDIT COMPLETED" );
	}
	/**
	 * Updates APAR Error Description
	 *
	 * @param  errorDescription This is the new Error Description
	 * @exception RetainException
	 */
	public static void updateErrorDescription( String errorDescription )
		throws RetainException, InterruptedException
	{
		int position = 0;
		int line = 1;
		int lineCount = 0;
		int stringIndex = 0;
		int maxLines = 11;
		String temp = "";

		goToSubmitterPage();
		issueEdit( "ENTER KEY" );

		// page forward until the "LOCAL FIX:" line is on screen
		Tn3270.writeCommandToHost( "[pf3]" );
		Tn3270.searchStrOnHost( "OPTIONS ALLOWED ARE:", true );
		try
		{
			position = Tn3270.searchStrOnHost( "LOCAL FIX:", false );
		} 
		catch ( RetainException x )
		{
		}
		// While "LOCAL FIX:" is absent, the search throws, so position stays 0. Each pass then
		// enters the next line number, 12, 23, 34 and so on, paging forward 11 lines at a time.
		while ( position == 0 )
		{
			line += 11;
			issueEnter( Integer.toString( line ) );
			try
			{
				position = Tn3270.searchStrOnHost( "LOCAL FIX:", false );
			}
			catch ( RetainException x )
			{
			}
		}
		// The position returned by the search is a screen offset. The three characters 14
		// positions before the "LOCAL FIX:" label are trimmed and sent after "1/".
		String localFixLine = Tn3270.readScreen( position - 14, 3 );
		Tn3270.writeStringToHost( "1/" + localFixLine.trim() );
		Tn3270.writeCommandToHost( "[pf2]" );
		Tn3270.searchStrOnHost( "PF11", true );
		Tn3270.writeCommandToHost( "[pf11]" );
		Tn3270.searchStrOnHost( "OPTIONS ALLOWED ARE:", true );
		Tn3270.writeCommandToHost( "1[pf9]" );
		Tn3270.searchStrOnHost( "PF11", true );

		// Text is sent in 64-character chunks, at most 11 per screen. For example, 1000 characters
		// give 15 full chunks plus one of 40. The first screen takes 11 chunks (704 characters),
		// then "13" is entered and the last 5 chunks follow. An empty description sends nothing
		// and goes straight to completion.
		while ( errorDescription.length() > stringIndex )
		{
			line = 2;
			String lineInput;
			for ( lineCount = 0; lineCount < maxLines && errorDescription.length() > stringIndex; lineCount++ )
			{
				if ( ( errorDescription.length() - stringIndex ) >= 64 )
				{
					lineInput = errorDescription.substring( stringIndex, stringIndex + 64 );
				}
				else
				{
					lineInput = errorDescription.substring( stringIndex );
				}
				Tn3270.writeStringToHost( lineInput );
				stringIndex += 64;
			}
			if ( errorDescription.length() > stringIndex )
			{
				line += 11;
				issueEnter( Integer.toString( line ) );
			}
		}
		issueCompleteVerify( "EDIT COMPLETED" );
	}

	public static void updateSeverity( String severity ) 
		throws RetainException, InterruptedException
	{
		issueTrans();
		try
		{
			issueTransType( "SC " + severity );		// severity change
			Tn3270.writeCommandToHost( "[pf11]" );
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", true );
		}
		catch ( RetainException re )
		{
			// Only a RetainException with error ID 2 is absorbed. The completion text must then
			// already be on screen, because this search does not wait and throws if the text is
			// absent.
			if ( re.getErrorID().getInt() != 2 )
			{
				throw re;
			}
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", false );
		}
	}

	public static void updateOwner( String owner ) 
		throws RetainException, InterruptedException
	{
		issueTrans();	// get the transaction screen
		try
		{
			issueTransType( "AS " + owner );		// assign owner
			Tn3270.writeCommandToHost( "[pf11]" );
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", true );
		}
		catch ( RetainException re )
		{
			// Same error-ID 2 tolerance as in updateSeverity.
			if ( re.getErrorID().getInt() != 2 )
			{
				throw re;
			}
			Tn3270.searchStrOnHost( "TRANSACTION(S) COMPLETED.", false );
		}
	}
	/**
	 * Updates APAR Interested Parties Page
	 *
	 * @param  Apar (com.ibm.sdwb.bps.persistence)
	 * @exception RetainException
	 */
	public static void updateInterestedPartiesPage( Apar apar ) 
		throws RetainException, InterruptedException
	{
		Array arrayOfStringsToSearch = new Array();
		String stringFound = null;

		// The PMR is looked up first by number, branch and country. The APAR is only edited when
		// "PRB REC" appears; "RECORD NOT FOUND" leads to error 3.
		Tn3270.writeStringToHost( "n;1/r " + apar.getPmrNumber() + "," + apar.getBranch() + "," + apar.getCountry() );
		Tn3270.writeCommandToHost( "[enter]" );
		arrayOfStringsToSearch.add( "PRB REC" );
		arrayOfStringsToSearch.add( "RECORD NOT FOUND" );
		stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, true );
		if ( stringFound.equals( "PRB REC" ) )
		{
			directRecordRead( apar.getName() );
			goToInterestedPartiesPage();
			issueEdit( "ENTER KEY" );
			Tn3270.writeStringToHost( apar.getCustomerID(), 14, 57 );
			Tn3270.writeStringToHost( apar.getPmrNumber(), 15, 57 );
			Tn3270.writeStringToHost( apar.getBranch(), 21, 53 );
			Tn3270.writeStringToHost( apar.getCountry(), 22, 53 );
			issueEnterVerify( "EDIT COMPLETED" );
		}
		else
		{
			throw new RetainException( 
				"Update Interested Parties Page Error\n" +
				"PMR not found for \n" +
				"PMR Number: " +	apar.getPmrNumber()	+ "\n" + 
				"Branch Office: " +	apar.getBranch() + "\n" + 
				"Country: " + apar.getCountry() + "\n"
				, new ErrorID( 3 ) 
			);
		}
	}
	/**
	 * Adds PMR to APARs IP Page
	 *
	 * @param  apar Apar (com.ibm.sdwb.bps.persistence)
	 * @exception RetainException,InterruptedException,SQLException
	 */
	public static void addPmrToAparsIpPage( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		// No host or database work is done in no-op mode.
		if ( retainNoOp_ ) return;

		Array arrayOfStringsToSearch = new Array();
		String stringFound = null;
		String ipPages = null;
		String customerRep = null;
		String customerData = null;
		String messageText = null;
		int intIpPages = 0;

		AparIPPage aparIpPage = null;
		PmrView pmrView = null;

		arrayOfStringsToSearch.add( "INVALID" );
		arrayOfStringsToSearch.add( "NOT FOUND" );
		arrayOfStringsToSearch.add( "PARTIAL ENTRIES" );

		directRecordRead( apar.getName() );
		goToInterestedPartiesPage();
		// The two characters at row 17, column 79 hold the total IP page count. Non-numeric text
		// fails with error 8 before anything is edited.
		ipPages = Tn3270.readScreen( 17, 79, 2 );
		try
		{
			intIpPages = Integer.parseInt( ipPages.trim() );
		}
		catch ( NumberFormatException nfe )
		{
			messageText = "Bad data read in Tn3270.readScreen( 17,79,2 ) - total IP Pages : " + ipPages ;
			throw new RetainException( messageText, new ErrorID( 8 ) );
		}
		// With more than one page, the screen is moved to the page numbered by that total before
		// editing.
		if ( intIpPages != 1 )
		{
			Tn3270.writeStringToHost( "I/" + ipPages.trim() );
			issueEnter( "PG " + ipPages );
		}
		issueEdit( "ENTER KEY" );
		issuePF9( "CUST.#/PROB.#/NAME" );
		// The entry written to RETAIN is always the last element of the APAR's IP page array.
		aparIpPage = ( AparIPPage ) apar.getAparIPPage().back();
		pmrView = aparIpPage.getPmrView();

		// The customer, PMR and contact fields are joined with "/" and padded to 30 characters
		// before the following writes.
		customerData = padWithBlanks( aparIpPage.getCustomerID() + "/" + pmrView.getPmrNo() + "/" + aparIpPage.getContactUserID() , 30 );

		Tn3270.writeStringToHost( customerData );

		if ( aparIpPage.getCustomerRep() ) 
			customerRep = "Y";
		else 
			customerRep = "N";

		Tn3270.writeStringToHost( customerRep );
		Tn3270.writeStringToHost( pmrView.getBranch() );
		Tn3270.writeStringToHost( aparIpPage.getArea() );
		Tn3270.writeStringToHost( pmrView.getCountry() );

		try
		{
			issueEnter( "PF11" );
		}
		catch ( RetainException re )
		{
			// The rejected IP page entry is removed from the APAR and committed before the
			// exception is chosen. The database therefore drops it whichever exception is thrown.
			stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, true ); 

			apar.removeAparIPPage( aparIpPage );
			apar.writeToDB();
			Database.commit();
			if ( stringFound.equals( "INVALID" ) || stringFound.equals( "NOT FOUND" ) || stringFound.equals( "PARTIAL ENTRIES" ) )
			{
				messageText =
					"Bad data entered for IP page add \n" +
					"The Retain msg is:\n " +
					Tn3270.readScreen( 12, 2, 80 ) + "\n" + 
					"The data entered is as follows:\n" +
					"Customer #: " + aparIpPage.getCustomerID() + "\n" +
					"Pmr #: " + pmrView.getPmrNo() + "\n" +
					"Name: " + aparIpPage.getContactUserID() + "\n" +
					"Branch: " + pmrView.getBranch() + "\n" +
					"Region: " + aparIpPage.getArea() + "\n" +
					"Country: " + pmrView.getCountry() + "\n" ;
				throw new RetainException( messageText, new ErrorID( new ErrorID( 3 ) ) );
			}
			else
			{
				throw re;
			}
		}
		issueCompleteVerify( "EDIT COMPLETED" );
	}
	
	/**
	 * Determines whether the apar can be rerouted directly.
	 *
	 * @return true if you can directly reroute the apar, false if you cannot
	 */
	public static boolean checkIfReroutable()
		throws InterruptedException
	{
		try
		{
			// The search does not wait. A RetainException, meaning the text is absent, yields
			// false, but an InterruptedException still propagates.
			Tn3270.searchStrOnHost( "RR-REROUTE", false );
			return true;
		}
		catch ( RetainException re )
		{
			return false;
		}
	}
	
	/**
	 * RetainServer rerouteApar(): Reroutes the BPS APAR to the
	 *  Component, Retain Release in the Apar class.
	 * 
	 * @param    Apar apar
	 * @exception RetainException
	 * @see Apar,AparState
	 */
	public static void rerouteApar( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		if ( retainNoOp_ ) return;

		String aparNumber = apar.getName();
		String rerouteToComp = apar.getRerouteToComp();
		String rerouteToRel = apar.getRerouteToRel();
		apar.getRerouteUser();
		apar.getRerouteCTID();

		
		directRecordRead( aparNumber );
		String status = readStatus();

		// Only these three states allow a reroute. Otherwise the status read from RETAIN is stored
		// on the APAR and committed before throwing, so the database reflects the host's state.
		if (
		  !status.equals( AparState.getString( 2 ) ) &&
		  !status.equals( AparState.getString( 6 ) ) &&
		  !status.equals( AparState.getString( 3 ) ) 
		)
		{
			apar.setState( new AparState( status ) );
 			apar.writeToDB();
			Database.commit();
			throw new RetainException( "Reroute Apar  " + apar.getName() + " failed " + 
				" due to Invalid Apar State'" + status + "' \n"
				, new ErrorID( 14 ) );
		}

		// Get to the re-route screen
		if ( ! checkIfAparReceipted() )
		{
			issueTrans();
			issueTransType( "RT" );
			issueTransType( "AS 999999 UQ2" );
		}
		else
		{
			issueTrans();
			if ( ! checkIfReroutable() )
			{
				issueTransType( "AS 999999 UQ2" );
			}
		}

		String retainCommand = "rr " + apar.getRerouteCTID() + " " + apar.getRerouteToComp() + 
			"/" + apar.getRerouteUser() + "/" + apar.getRerouteToRel();
		Tn3270.writeStringToHost( retainCommand );
		try
		{
			issueCompleteVerify( "LIST COMPONENT" );
		} 
		catch ( RetainException re )
		{
			Array arrayOfStringsToSearch = new Array();
			arrayOfStringsToSearch.add( "COMPONENT NOT SUPPORTED" );
			arrayOfStringsToSearch.add( "INVALID RELEASE" );
			arrayOfStringsToSearch.add( "INVALID C/T" );
			arrayOfStringsToSearch.add( "CNCL (PF1) OR RE-ENTER TRANSACTION" );

			// The search does not wait, and each message is matched as a substring of the returned
			// text. The CNCL prompt is checked first.
			String stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, false );
			if ( stringFound.lastIndexOf( "CNCL (PF1) OR RE-ENTER TRANSACTION" ) != -1 )
			{
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel + " " +
					"failed", 
					new ErrorID( 3 ) );
			}
			else if ( stringFound.lastIndexOf( "COMPONENT NOT SUPPORTED" ) != -1 )
			{
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel +
					" failed because Retain Component " + rerouteToComp + " is invalid" ,
					new ErrorID( 3 ) );
			}
			else if ( stringFound.lastIndexOf( "INVALID RELEASE" ) != -1 )
			{
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel +
					" failed because Retain Release " + rerouteToRel + " is invalid" ,
					new ErrorID( 3 ) );
			}
			else if ( stringFound.lastIndexOf( "INVALID C/T" ) != - 1 )
			{ 
				throw new RetainException( "Reroute Apar  Apar " + apar.getName() + "\n" +
					"to " + rerouteToComp + "/" + rerouteToRel +
					" failed because Change Team ID " + apar.getRerouteCTID() + " is invalid" ,
					new ErrorID( 3 ) );
			}
		}
		Tn3270.writeStringToHost( apar.getRetainRelName() );
		issueEnter( "COMPONENT= " + rerouteToComp );
		Tn3270.writeStringToHost( rerouteToRel );
		try
		{
			issueCompleteVerify( "TRANSACTION(S) COMPLETED." );		
		} 
		catch ( RetainException re )
		{
			// On failure, control returns to the main menu before throwing, so the next operation
			// starts from a known screen.
			Tn3270.searchStrOnHost( "COGNIZER ERROR", false );
			MainMenu();
			throw new RetainException( "Reroute Apar  " + apar.getName() + 
				" failed " + " due to Cognizer error", new ErrorID( 18 ) );
		}
		MainMenu();
	}
	/**
	 * RetainServer feedback(): Adds the most recently added feedback of the
	 * APAR to the RETAIN APAR.
	 *
	 * @param    Apar apar
	 * @exception RetainException
	 * @see Feedback,Apar,AparState
	 */
	public static void feedback( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		if ( retainNoOp_ ) return;

		String date = "";
		Feedback fb;
		// At least one feedback entry is required. Only the most recently added one is sent.
		int size = apar.getFeedback().size();
		fb = ( Feedback ) apar.getFeedback().at( size - 1 );
		directRecordRead( apar.getName() );
		String status = readStatus();
		AparState currentState;
		currentState = new AparState( status );
		// Feedback is only allowed in the state whose int value is 5. Any other status is written
		// back and committed before error 14 is thrown.
		if ( currentState.getInt() != 5 )
		{
			apar.setState( new AparState( status ) ); 
 			apar.writeToDB();
			Database.commit();
			throw new RetainException( "Feedback Apar  " + apar.getName() + " failed " + 
				" due to Invalid Apar State'" + status + "' \n", 
				new ErrorID( 14 ) );
		}
		else if ( fb.getDateApplied() == null )
		{
			// A missing applied date writes a single blank. Otherwise the date is formatted as
			// two-digit year, month and day separated by slashes.
			date = " ";
		}
		else
		{
			SimpleDateFormat df = new SimpleDateFormat( "yy/MM/dd" );
        	date = df.format( fb.getDateApplied() );
		}
		issueTrans();
		Tn3270.writeStringToHost( "FB " + fb.getResult().getString() );
		Tn3270.writeCommandToHost( "[enter]" );
		Tn3270.writeStringToHost( date, 8, 22 );
		Tn3270.writeStringToHost( fb.getFeedbackResultText(), 8, 44 );
		Tn3270.writeStringToHost( fb.getIbmRepName(),9,22 );
		Tn3270.writeStringToHost( fb.getBranchOffice(), 10, 17 );
		Tn3270.writeStringToHost( fb.getPhoneNumber(), 10, 34 );
		Tn3270.writeStringToHost( fb.getCountry(), 10, 62 );
		Tn3270.writeStringToHost( fb.getDetails(), 11, 8 );
		try
		{
			issueCompleteVerify( "TRANSACTION(S) COMPLETED." );
		}
		catch ( RetainException re )
		{
			Array arrayOfStringsToSearch = new Array();
			arrayOfStringsToSearch.add( "COGNIZER ERROR" );
			arrayOfStringsToSearch.add( "INVALID" );
			arrayOfStringsToSearch.add( "REQUIRED DATA OMITTED" );
			String stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, false );
			if ( stringFound.equalsIgnoreCase( "INVALID" ) || stringFound.equalsIgnoreCase( "REQUIRED DATA OMITTED" ) )
			{
				throw new RetainException( "Feedback Apar  " + apar.getName() + " failed " + 
					" due to Invalid Data ", new ErrorID( 3 ) );
			}
			else if ( stringFound.equalsIgnoreCase( "COGNIZER ERROR" ) )
			{
				throw new RetainException( "Feedback Apar  " + apar.getName() + " failed " + 
					" due to Cognizer error", new ErrorID( 14 ) );
			}
		}
		finally
		{
			// The main menu is reached whether the transaction completed or failed.
			MainMenu();
		}
	}
	/**
	 * RetainServer fixtest(): Enters the temporary fix and comments of the
	 * APAR into RETAIN with the FT transaction.
	 *
	 * @param    Apar apar
	 * @exception RetainException
	 * @see Apar,AparState
	 */
	public static void fixtest( Apar apar ) 
		throws RetainException, InterruptedException, SQLException
	{
		if ( retainNoOp_ ) return;

		String aparNumber = apar.getName();
		
		// An empty temporary fix is rejected before any host interaction. A null one throws a
		// NullPointerException here.
		if (  apar.getTemporaryFix().length() == 0 )
        {
            throw new RetainException( "Fixtest Apar  Apar " + apar.getName() + " failed " + 
                " due to Invalid TemporaryFix Data ", new ErrorID( 3 ) );

        }

		directRecordRead( aparNumber );
		String status = readStatus();
			
		// Same state rule as in rerouteApar: any other status is saved to the database and
		// committed before error 14 is thrown.
		if (
		  !status.equals( AparState.getString( 2 ) ) &&
		  !status.equals( AparState.getString( 6 ) ) &&
		  !status.equals( AparState.getString( 3 ) ) 
		)
		{
			apar.setState( new AparState( status ) );
 			apar.writeToDB();
            Database.commit();
            throw new RetainException( "Fixtest Apar  " + apar.getName() + " failed " +
                " due to Invalid Apar State'" + status + "' \n",
                new ErrorID( 14 ) );
		}

		if ( ! checkIfAparReceipted() )
		{
			issueTrans();
			issueTransType( "RT" );
			issueTransType( "AS 999999 UQ2" );
		}
		else
		{
			issueTrans();
			if ( ! checkIfReroutable() )
			{
				issueTransType( "AS 999999 UQ2" );
			}
		}

		String retainCommand = "FT[enter]";
		
		Tn3270.writeCommandToHost( retainCommand );
		Tn3270.searchStrOnHost( "REQUIRED TEMPORARY FIX.", true );
		enterComments( apar.getTemporaryFix() );

		issueCompleteVerify( "COMMENTS:" );

		// Non-empty comments are entered and the transaction verified. Empty comments skip the
		// panel instead.
		if ( ! ( apar.getComments().equals( "" ) ) )
		{
			enterComments( apar.getComments() );

		try	
		{
			issueCompleteVerify( "TRANSACTION(S) COMPLETED." );
		} 
		catch ( RetainException re )
		{
			Tn3270.searchStrOnHost( "COGNIZER ERROR", false );
			MainMenu();
			throw new RetainException( "Fixtest Apar  " + apar.getName() + 
				" failed " + " due to Cognizer error"
				, new ErrorID( 14 ) );
		}
		}
		else
		{
			issueBypassPanel( "TRANSACTION(S) COMPLETED." );
		}
		MainMenu();

	}
}
