package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RetainServer implements RetainConstants
{
   /**
    * Read once when the class loads, default false. s2updateApar, flagsetApar and pullApars return
    * at once when it is set. documentationApar does not check it.
    */
   public static boolean retainNoOp_
                   = BpsProperty.getBoolean( "bps.retain.noop", false );

    /**
     * Closes the apar with closing code C/DOC and enters its documentation.
     */
    public static void documentationApar( Apar apar )
                                          throws RetainException, InterruptedException
    {
        apar.getName();
        String   usersAffected         = apar.getUsersAffected();
        String   problemDescription    = apar.getProbDescription();
        String   recommendation        = apar.getRecommendation();
        String   problemSummary        = apar.getProbSummary();
        String   problemConclusion     = apar.getProbConclusion();
        String   failingLevelSu        = apar.getFailingLevelSu();
        String   reasonCode            = apar.getReasonCode();
        String   srls                  = apar.getSrls();
        String   symptomCode           = apar.getSymptomCode() ;

        /* Retain only allows documentation at close, */
        /* therefore close the apar first.            */

        try
        {
            // Retain accepts documentation only on the close panels, so the close has to succeed
            // before any field below is written.
            issueClose();
        }
        catch( RetainException re )
        {
            // Error ID 14 is rethrown with the apar name and a message about a pending certificate
            // process. It keeps ID 14 so callers can still test for it. Other errors pass through
            // unchanged.
            if( re.getErrorID().getInt() == 14 )
                throw new RetainException( "Close Apar failed for Apar " + apar.getName() +
                                           " This Apar has pending certificate process",
                                           new ErrorID( 14 ) );
            else
                throw re;
        }

        /*                                          */
        /* Fill in the entire Closing Code Panel    */
        /*                                          */

        issueClosingCode( "C/DOC", "ENTER FIELDS AS INDICATED" );
        Tn3270.writeStringToHost( reasonCode );
        Tn3270.writeStringToHost( failingLevelSu );

        /*                                         */
        /* Fill in the PROBLEM SUMARY: field       */
        /*                                         */

        issueEnterVerify( "PROBLEM SUMMARY:" );
        String aparText = formatProblemSummary( usersAffected,
                                                problemDescription,
                                                recommendation,
                                                problemSummary );
        enterComments( aparText );

        /*                                            */
        /* Fill in the PROBLEM CONCLUSION:  field     */
        /*                                            */

        issueCompleteVerify( "PROBLEM CONCLUSION:" );
        enterComments( problemConclusion );

        /*                                          */
        /* Fill in the SRLS:  field with 10         */
        /* characters in succession.                */
        /*                                          */

        issueCompleteVerify( "SRLS:" );

        enterMultipleFields( srls, 10, 49,50 );

        // NF and AI finish straight after SRLS. Other symptom codes walk through the structure
        // panels. Each step names the panel or message expected next, so the calls must follow the
        // host's panel order.
        if( symptomCode.equals( "NF" ) | symptomCode.equals( "AI" ) )
        {
            issueCompleteVerify( "CLOSE IS COMPLETE" );
        }
        else
        {
            issueCompleteVerify( "BLG1B153" );

            enterMenuOption( "6", "BLG1B15A" );


            issueBypassStructurePanel( "BLG1B150" );

            issueBypassStructurePanel( "BLG1B151" );

            enterMenuOption( "1", "BLG1B900" );

            enterMenuOption( "6", "CLOSE IS COMPLETE" );

        } /* end else */

    }  /* end of method   */

    //s2updateApar writes to Retain if an S2updateEnum is set in the BPS apar. If no update enums are set
    //then a partial s2update will cancel out.


    /**
     *  Updates the status detail of the apar on the S2 panel if the new value is not empty and differs
     *  from the one on the screen; otherwise the s2update is cancelled.
     */
    public static void s2updateApar( Tn3270Session session, Apar apar, String newStatusDetail )
                             throws RetainException, InterruptedException
    {
        if (retainNoOp_) // no-op when bps.retain.noop is set
        {
            return;
        }

        // Holding the session lock keeps the read, compare and write sequence from interleaving
        // with other users of the same session.
        synchronized( session )
        {
            directRecordRead( session, apar.getName() );
            readDate( session, 5, 4 );
            issueS2update( session );

            // The status detail is read at row 10, column 31, 12 characters. Underscores in empty
            // positions become blanks before trimming and lowercasing. The new value must be
            // lowercase to compare equal.
            String currentStatusDetail = session.readScreen( 10, 31, 12 );
            currentStatusDetail = currentStatusDetail.replace('_',' ');
            currentStatusDetail = currentStatusDetail.trim().toLowerCase();

            // An empty new value, or one equal to the screen, cancels with PF1 instead of
            // submitting.
            if( (newStatusDetail.length()==0) || (newStatusDetail.equals( currentStatusDetail )) )
            {
                session.writeCommandToHost( "[pf1]" );
                session.searchStrOnHost( "S2UPDATE HAS BEEN CANCELLED", true );
            }
            else
            {
                session.writeStringToHost( newStatusDetail, 10, 50 ); //Enter new status detail
                issueEnterVerify( session, "S2UPDATE COMPLETED" );
            }
            

        }
    }

    /**
     *  This method will update the following fields.
     *  1. the retain current target date
     *  2. the required date
     *  3. the test target date
     *  4. the relief type
     *  5. the status detail  -- only if new value received is not empty
     *  6. the projected close code -- only if new value received is not empty
     *  7. the solution type.
     */
    public static void s2updateApar( Apar apar )
    throws RetainException, InterruptedException
    {
        if (retainNoOp_) // no-op when bps.retain.noop is set
        {
            return;
        }

        // yy/MM/dd gives 8 characters, the same width as the date fields read and written at
        // column 50. "__/__/__" stands for no date and is compared as a string.
        SimpleDateFormat sdf = new SimpleDateFormat( "yy/MM/dd" );


        Date currentTargetDate = BpsDateTextField.getDate( apar.getCurrentTargetDateString() , BpsDateTextField.DB_DATE_FORMAT );
        String aparCurrentTargetDateStr = ( currentTargetDate == null ) ? "__/__/__" : sdf.format(  currentTargetDate );


        Date  requiredDate =  BpsDateTextField.getDate( apar.getRequiredDateString(), BpsDateTextField.DB_DATE_FORMAT) ;
        String aparRequiredDateStr = ( requiredDate == null ) ? "__/__/__" : sdf.format( requiredDate );



        Date      testTargetDate =  BpsDateTextField.getDate( apar.getTestTargetDateString(), BpsDateTextField.DB_DATE_FORMAT);
        String aparTestTargetDateStr = ( testTargetDate == null ) ? "__/__/__" : sdf.format( testTargetDate );



        String    reliefType         = apar.getReliefType().toLowerCase();
        String    statusDetail       = apar.getStatusDetail();
        String    projectedCloseCode = apar.getProjectedCloseCode();
        String    solutionType       = apar.getSolutionType().toLowerCase();

        /*                                              */
        /*  Use the direct_record_read command          */
        /*  from the S0 panel to get to the S2 panel    */
        /*                                              */

        directRecordRead( apar.getName() );

        Date retainCreateDate = readDate( 5, 4 );

        issueS2update();

        /*                                             */
        /* For each modified field, assign the new     */
        /* value to the Retain S2 panel field          */
        /*                                             */

        boolean localupdateDone = false;
        Array  s2updateArray = apar.getS2updateArray();
        boolean ctdWasChanged = false;

        ArrayIterator iter = s2updateArray.begin();

        while( iter.hasMoreElements() )
        {
            S2updateEnum updateField = (S2updateEnum)iter.nextElement();

            /*                                              */
            /*  We have the values from Bps and the screen  */
            /*  is already at the S2 panel. This is the one */
            /*  time where screen scraping is done.I.e to   */
            /*  the acutal S2 panel and compare Bps and     */
            /*  Retain to see if there the two are different*/
            /*  if they are different, write the field,     */
            /*  otherwise you may be nullifying a field     */
            /*  that already has a value.                   */
            /*                                              */

            if( updateField.getInt() == 2 )
            {
                // For each field, the value shown at column 31 or 50 is read and compared. A write
                // happens only on a difference, so an unchanged field is not overwritten.
                String retainCurrentTargetDateStr = Tn3270.readScreen(7, 50, 8);

                if ( !aparCurrentTargetDateStr.equals("__/__/__") )
                {
                   // The current target date is written only when it is on or after the Retain
                   // create date read at row 5, column 4. It is never null here, because the
                   // placeholder check above excludes the null case.
                   if ( currentTargetDate.equals(retainCreateDate) ||
                              currentTargetDate.after(retainCreateDate) )
                    {
                        if ( !retainCurrentTargetDateStr.equals(aparCurrentTargetDateStr) )
                        {
                            Tn3270.writeStringToHost(aparCurrentTargetDateStr,7,50);
                            ctdWasChanged = true;
                            localupdateDone = true;
                        }
                    }
                }

            }

            else if (updateField.getInt() == 3)
            {

                String retainRequiredDateStr = Tn3270.readScreen(8, 50, 8);

                if ( !aparRequiredDateStr.equals(retainRequiredDateStr) )
                {
                  if ( !aparRequiredDateStr.equals("__/__/__") )
                  {
                    Tn3270.writeStringToHost(aparRequiredDateStr,8,50);
                  }
                  else
                  {
                    // A date removed in BPS clears the Retain field by writing 8 blanks over it.
                    Tn3270.writeStringToHost("        ",8,50);
                  }

                 localupdateDone = true;
                }
   
            }

            else if (updateField.getInt() == 8)
            {

                String retainTestTargetDateStr = Tn3270.readScreen(13, 50, 8);
                if ( !aparTestTargetDateStr.equals(retainTestTargetDateStr) )
                {
                  if ( !aparTestTargetDateStr.equals("__/__/__") )
                  {
                    Tn3270.writeStringToHost(aparTestTargetDateStr,13,50);
                  }
                  else
                  {
                    Tn3270.writeStringToHost("        ",13,50);
                  }

                 localupdateDone = true;
                }
   
            }

            else if( updateField.getInt() == 4 )
            {
                String currentReliefType = Tn3270.readScreen( 9, 31, 1 );
                currentReliefType = (currentReliefType.replace('_',' ')).toLowerCase();
                String reliefValues = "bcpzn ";

                // Only b, c, p, z, n or a blank are accepted as relief type. indexOf is a
                // substring test, so the value must not be longer than one letter to match a
                // single choice.
                if( (reliefValues.indexOf( reliefType ) >=0) && (!reliefType.equals( currentReliefType )) )
                {
                    Tn3270.writeStringToHost( reliefType, 9, 50 );
                    localupdateDone = true;
                }
            }

            else if( updateField.getInt() == 5 )
            {
                String currentStatusDetail = Tn3270.readScreen( 10, 31,
                                                            12 );

                currentStatusDetail = currentStatusDetail.replace('_',' ');
                currentStatusDetail = ( currentStatusDetail.trim() ).toLowerCase();

                if( (statusDetail.length() != 0 ) && (!statusDetail.equals( currentStatusDetail )) )
                {
                    Tn3270.writeStringToHost( statusDetail, 10, 50 );
                    localupdateDone = true;
                }
            }

            else if( updateField.getInt() == 6 )
            {
                String currentProjectedCloseCode =  Tn3270.readScreen( 11, 31,
                                                                  3 );
                currentProjectedCloseCode = (currentProjectedCloseCode.replace('_',' ')).toLowerCase();

                if( (projectedCloseCode.length()!=0) && (!projectedCloseCode.equals( currentProjectedCloseCode )) )
                {
                    Tn3270.writeStringToHost( projectedCloseCode, 11, 50 );
                    localupdateDone = true;
                }

            }
            else if( updateField.getInt() == 7 )
            {
                String currentSolutionType = Tn3270.readScreen( 12, 31, 1 );
                currentSolutionType = (currentSolutionType.replace('_',' ')).toLowerCase();
                String      solutionValues  = "bcpzn ";

                // This uses the same accepted set as relief type. The screen value at column 31 is
                // compared as read, untrimmed, against the lowercased BPS value.
                if( (solutionValues.indexOf( solutionType ) >=0 ) &&
                    (!solutionType.equals( currentSolutionType )) )
                {
                    Tn3270.writeStringToHost( solutionType, 12, 50 );
                    localupdateDone = true;
                }
            }

        }

        // The update list is cleared on both paths. The fields are consumed whether Retain
        // accepted the update or it was cancelled with PF1.
        if( localupdateDone )
        {
            issueEnterVerify( "S2UPDATE COMPLETED" );
            s2updateArray.clear();
        }
        else
        {
            Tn3270.writeCommandToHost( "[pf1]" );
            Tn3270.searchStrOnHost( "S2UPDATE HAS BEEN CANCELLED", true );
            s2updateArray.clear();
        }

   }



   /**
    * Issues the Flagset command for the apar.
    *
    */

    public static void flagsetApar( Apar apar ) throws RetainException, InterruptedException
    {
        if (retainNoOp_) // no-op when bps.retain.noop is set
        {
            return;
        }

        String   aparNumber                 = apar.getName();
        String   ptfsInError        =  "";
        String   flagsetOption = "";

        directRecordRead( aparNumber );

        issueFlagset();

        if( flagsetOption.equals("A") )
        {
            String   supportCode  = apar.getSupportCode();
            String   reasonCode   = apar.getReasonCode();
            String specialActivity = "";

            Tn3270.positionCursorAtCommand();

            Tn3270.writeStringToHost( supportCode );
            Tn3270.writeStringToHost( reasonCode );
            Tn3270.writeStringToHost( specialActivity );
            Tn3270.writeStringToHost(  flagsetOption );

            enterMultipleFields( ptfsInError, 7, 72, 72 );
        }
        else
        {
            Tn3270.positionCursorAtCommand();
            sendTabs( 3 );

            Tn3270.writeStringToHost( flagsetOption );
        }

        Tn3270.searchStrOnHost( "FLAGSET COMPLETED.", true );
    }

    /**
     *
     * Forms the Problem Summary to be entered to RETAIN.
     *
     */

    public static String formatProblemSummary( String   usersAffected,
                                               String   problemDescription,
                                               String   recommendation,
                                               String   problemSummary )
    {
        String         lineInput         = "";
        String         fillerText        = "";
        int            stringIndex       = 0;
        // Each text row is 64 characters wide. USERS AFFECTED is 2 + 16 + 44 + 2, PROBLEM
        // DESCRIPTION is 2 + 21 + 39 + 2, and RECOMMENDATION is 2 + 16 + 44 + 2.
        String         returnString      = "****************************************************************";

        fillerText = "USERS AFFECTED: ";
        // The text is cut into 44-character slices. For example, 100 characters give rows starting
        // at 0, 44 and 88, and the last 12 are handed to padWithBlanks with width 44. Empty text
        // produces no row for this section.
        while( usersAffected.length() > stringIndex )
        {
            if( (usersAffected.length() - (stringIndex)) >= 44 )
                lineInput = usersAffected.substring( stringIndex, stringIndex+44 );
            else
                lineInput = padWithBlanks( usersAffected.substring( stringIndex ), 44 );

            returnString = returnString + "* " + fillerText + lineInput + " *";

            if( stringIndex == 0 )
            {
                // After the first row the label becomes blanks of the same length (1 + 15 = 16),
                // so continuation text lines up under the first row.
                fillerText = " ";

                for( int i = 1; i < "USERS AFFECTED: ".length(); i++ )
                    fillerText = fillerText + " ";
            }

            stringIndex = stringIndex + 44;
        }

        returnString = returnString + "****************************************************************";
        stringIndex = 0;

        fillerText = "PROBLEM DESCRIPTION: ";
        while( problemDescription.length() > stringIndex )
        {
            if( (problemDescription.length() - (stringIndex)) >= 39 )
                lineInput = problemDescription.substring( stringIndex, stringIndex+39 );
            else
                lineInput = padWithBlanks( problemDescription.substring( stringIndex ), 39 );

            returnString = returnString + "* " + fillerText + lineInput + " *";

            if( stringIndex == 0 )
            {
                fillerText = " ";

                for( int i = 1; i < "PROBLEM DESCRIPTION: ".length(); i++ )
                    fillerText = fillerText + " ";
            }

            stringIndex = stringIndex + 39;
        }

        returnString = returnString + "****************************************************************";
        stringIndex = 0;
        fillerText = "RECOMMENDATION: ";

        // Unlike the two sections above, an empty recommendation still yields one labelled row, so
        // the label always appears.
        if( recommendation.length() == 0 )
        {
             lineInput = padWithBlanks( recommendation.substring( stringIndex ), 44 );
             returnString = returnString + "* " + fillerText + lineInput + " *";
        }

        while( recommendation.length() > stringIndex )
        {
            if( (recommendation.length() - (stringIndex)) >= 44 )
                lineInput = recommendation.substring( stringIndex, stringIndex+44 );
            else
                 lineInput = padWithBlanks( recommendation.substring( stringIndex ), 44 );

            returnString = returnString + "* " + fillerText + lineInput + " *";

            if( stringIndex == 0 )
            {
                fillerText = " ";

                for( int i = 1; i < "RECOMMENDATION: ".length(); i++ )
                    fillerText = fillerText + " ";
            }

            stringIndex = stringIndex + 44;
        }

        returnString = returnString + "****************************************************************";
        // The problem summary is appended as is, with no framing or wrapping.
        returnString = returnString + problemSummary;

        return  returnString;
    }


    /**
     *
     * Issuing the pulling of APARs on certain criteria.
     *
     */
    public static Array pullApars( RetainRelease retainReleasePullingOn,
                            java.util.Date pullStartDate,
                            java.util.Date pullEndDate )
    throws RetainException, InterruptedException, SQLException, IOException
    {
        int         numberOfApars         = 0;
        Apar        apar                  = null;
        String      messageText           = null;
        Array       aparSequence          = new Array();



        RetainComponent component =
                new RetainComponent( retainReleasePullingOn.getRetainCompName() );
        Database.commit();

        SimpleDateFormat formatter = new SimpleDateFormat( "yy/MM/dd" );

        String changeTeam = component.getChangeTeam();
        changeTeam = changeTeam.substring( 0,changeTeam.length() );
        changeTeam.toUpperCase();

        String lib   = component.getRetainLibrary();
        String retainCompNamePullingOn  = component.getName();
        String retainRelNamePullingOn   = retainReleasePullingOn.getName();
        String retCommand;

        // This builds a command of the form N;-/LIB/AC/P;COMP RREL [TEAM ]LCstart-LCend[enter],
        // with both dates as yy/MM/dd. The change team is included only when polling by change
        // team.
        retCommand = "N;-/";
        retCommand += lib;
        retCommand += "/AC/P;";
        retCommand += retainCompNamePullingOn;
        retCommand += " R";
        retCommand += retainRelNamePullingOn;
        retCommand += " ";

        if( retainReleasePullingOn.isPollByCtID() )
            retCommand += changeTeam + " ";


        retCommand += "LC";
        retCommand += formatter.format( pullStartDate );
        retCommand += "-LC";
        retCommand += formatter.format( pullEndDate );
        retCommand += "[enter]";

        Tn3270.writeCommandToHost( retCommand );

        /*                                              */
        /*  After sending the search command,           */
        /*  the following method performs a check       */
        /*  on the host to determine the appropriate    */
        /*  action based on the response.               */
        /*                                              */

        String stringFound = null;
        Array    arrayOfStringsToSearch = new Array();
        arrayOfStringsToSearch.add ( "THE ABOVE SEARCH ARGUMENT RESULTED IN" );
        arrayOfStringsToSearch.add ( "NO HITS WERE FOUND" );
        arrayOfStringsToSearch.add ( "** ERROR **" );
        arrayOfStringsToSearch.add ( "INVALID - PLEASE RETRY" );

       // The reply is matched against the four markers below, and each marker picks one branch.
       stringFound = Tn3270.searchForMultipleStringsOnHost( arrayOfStringsToSearch, true );

       if( stringFound.equals( "THE ABOVE SEARCH ARGUMENT RESULTED IN" ) )
       {
           /* Apars Where found */

           String noOfApars = Tn3270.readScreen( 360, 5 );

           try
           {
              numberOfApars = ( (Integer.parseInt( noOfApars.trim() )) );
           }
           catch( NumberFormatException nfe )
           {
                messageText = "Bad data read in Tn3270.readScreen( 360, 5 ) - noOfApars : " + noOfApars;
                throw new RetainException( messageText, new ErrorID( 8 ) );
           }

            apar = new Apar();

           // Hits are opened by typing their list number, 1 through the count.
           for( int i = 1 ; i <= numberOfApars ; i++)
           {
                retCommand = Integer.toString( i );
                retCommand += "[enter]";
                Tn3270.writeCommandToHost( retCommand );
                try
                {
                    Database.commit();
                    /* Apars not yet in the database get a reviewer assigned when pulled. */

                    apar = readApar( "" );
                    // When the pull is not by change team, the component's change team is stamped
                    // on the apar. That makes the change-team part of the match below hold for
                    // every hit.
                    if (!retainReleasePullingOn.isPollByCtID())
                        apar.setChangeTeam(changeTeam);

                    // An apar is kept only if its release, component and change team all match
                    // what was pulled. Any mismatch is logged as 2001 with both sets of values.
                    if( ( (retainRelNamePullingOn.equals( apar.getRetainRelName() )) &&
                        (retainCompNamePullingOn.equals( apar.getRetainCompName()    )) ) &&
                        ( (changeTeam.equals( apar.getChangeTeam() )) ) )
                    {
                        // A hit with no error description is logged as 2000 and not returned.
                        if ( apar.getErrorDescription().length()==0 )
                        {
                            Log.createEntry( "Pulling Apars for the component " + retainCompNamePullingOn + " and release " + retainRelNamePullingOn,
                                                              2000, apar.getName() );
                        }
                        else if ( apar.isInDB() || apar.getState().getInt()!=4 )
                        {
                            // A new apar whose state is not 4 gets a reviewer before it is queued.
                            // An apar already in the database is queued only if it has no pending
                            // transaction.
                            if ( !apar.isInDB() )
                            {
                                assignReviewerToApar( apar );
                                aparSequence.add( apar );
                            }
                            else
                                if ( !apar.isTransactionPending() )
                                {
                                    aparSequence.add( apar );
                                }
                        }
                    }
                    else
                    {
                        Log.createEntry( "Pulling Apars for the component " + retainCompNamePullingOn + " and release " + retainRelNamePullingOn,
                                                           2001, apar.getName(), retainCompNamePullingOn,
                                                           retainRelNamePullingOn,changeTeam,apar.getRetainCompName(), apar.getRetainRelName(),apar.getChangeTeam() );
                    }
                 }

                 catch( Exception e )
                 {
                        Log.createEntry( "Pulling Apars for the component " + retainCompNamePullingOn + " and release " + retainRelNamePullingOn,
                                                        2002, retainCompNamePullingOn, retainRelNamePullingOn, e );
                 }
            }

           return aparSequence;

        }// end if( stringFound.equals( "THE ABOVE SEARCH ARGUMENT RESULTED IN" ) )

        else if( stringFound.equals( "NO HITS WERE FOUND" ) )
        {
            messageText = "Pull Apars for Component: " + retainCompNamePullingOn + " and Release: " +
                           retainRelNamePullingOn + " found no hits";
            // No hits is not an error. It is logged as 1002 and an empty array is returned.
            Log.createEntry( messageText, 1002, retainCompNamePullingOn, retainRelNamePullingOn, changeTeam, retCommand);
            return aparSequence;
        }
        else if( stringFound.equals( "** ERROR **" ) )
        {
            messageText = "Error was encountered in one of the arguments while processing retCommand: " + retCommand;
            // Both a host argument error and an invalid command are raised as error ID 11, with
            // the command text in the message.
            throw new RetainException(messageText, new ErrorID( 11 ) );
        }
        else if( stringFound.equals( "INVALID - PLEASE RETRY" ) )
        {
            messageText = "INVALID command entered. Command entered: " + retCommand;
            throw new RetainException(messageText, new ErrorID( 11 ) );
        }
        // This is reached only when the found string is none of the four markers, and it returns
        // an empty array.
        return aparSequence;
    }

}
