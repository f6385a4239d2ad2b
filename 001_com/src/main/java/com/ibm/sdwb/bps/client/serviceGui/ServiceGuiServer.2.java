package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.PullSpecificAparStruct;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;

/**
 * Remote object serving the service GUI client. Each method opens a database connection only when
 * none is open, and closes only a connection it opened itself.
 */
public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface
{


/**
 * <p>Method invoked by client to create APAR in Retain and  Defect in CMVC.</p>
 * @param aparData AparData object : Data collected thru the input fields of the client gui 
 * @param defectData DefectData object
 * @exception ServiceGuiException A situation dealing with the service subsystem has occurred.
 * @exception ServiceGuiWarning Warning concerning the service subsystem
 * @exception SQLException
 * @exception MalformedURLException
 * @exception NotBoundException
 * @exception RemoteException
 */
    public String createAparAndDefect (
                            AparData aparData,
                            DefectData defectData)
       throws ServiceGuiException, ServiceGuiWarning,
              SQLException, MalformedURLException, NotBoundException,
              RemoteException
    {
      // Records whether this call opened the connection, so the finally block closes only that
      // one. A connection that was already open stays open.
      boolean iConnected = false;
      // Stays -1 until the APAR row is written, so a failure before writeToDB reaches
      // handleException with -1.
      int databaseKey = -1;
      Apar aparObj;
      
      StringBuffer returnText = new StringBuffer();
      String returnMsgString = null;
      final int theTP = 4;

      try
      {
           //If Created With Defect and if remarks length is exceeded throw a warning 
           //to the client 
           if ((defectData.getRemarks()!=null) && 
                (defectData.getRemarks().length()>15846))
           {
              // This warning is caught by the catch at the end of the method. The client therefore
              // gets it as the returned message text, after the rollback and handleException have
              // run, and not as a thrown ServiceGuiWarning. Remarks of 15846 characters pass;
              // 15847 are rejected.
              throw new ServiceGuiWarning("Defect remarks exceeded the maximum  allowed 15846 characters ");
           }

           if (!Database.isConnected())
           {
                 Database.connect();
                 iConnected = true;
           }
           //Creates Apar in BPS database
           aparObj = new Apar("tmpName");

           String retainCompName = aparData.getRetainCompName();
           aparObj.setRetainCompName(retainCompName);
           aparObj.setRetainRelName( aparData.getRetainRelName());
           // Symptom keyword and code must be non-null. A null here throws, and that turns into
           // the returned error message.
           aparObj.setSymptomKeyword(
                aparData.getSymptomKeyword().toUpperCase());
           aparObj.setSymptomCode( aparData.getSymptomCode().toUpperCase());
           aparObj.setSeverity( aparData.getSeverity());
           aparObj.setSystemLevel( aparData.getSystemLevel());

           aparObj.setState( new AparState(2));
           aparObj.setOriginalTargetDate(
                aparData.getOriginalTargetDate());
           aparObj.setCurrentTargetDate(
                aparData.getCurrentTargetDate());
           aparObj.setRequiredDate( aparData.getFixRequiredByDate());
           aparObj.setTestTargetDate( aparData.getPtfTargetDate());
           aparObj.setOriginalTargetDateString(
                aparData.getOriginalTargetDateString());
           aparObj.setCurrentTargetDateString(
                aparData.getCurrentTargetDateString());
           aparObj.setRequiredDateString(
                aparData.getFixRequiredByDateString());
           aparObj.setTestTargetDateString(
                aparData.getPtfTargetDateString());
           aparObj.setReliefType( aparData.getReliefType());
           aparObj.setStatusDetail(aparData.getStatusDetail());
           aparObj.setProjectedCloseCode(aparData.getProjectedCloseCode());
           aparObj.setSolutionType( aparData.getSolutionType());

           String cmvcCompName = defectData.getCmvcCompName();
           aparObj.setCmvcCompName(cmvcCompName);
           aparObj.setFamilyName( defectData.getFamilyName());
           aparObj.setDefectRelease(defectData.getCmvcRelName());
           aparObj.setDefectComments( defectData.getRemarks());
           aparObj.setOriginator( defectData.getOriginator());

           // Submitter and phone are trimmed. A value that is empty after trimming is filled from
           // the Retain component below.
           String    submitter = aparData.getSubmitter().trim();
           String    submitPhone = aparData.getSubmitterPhoneNumber().trim();

           aparObj.setAE( aparData.isAE());
           aparObj.setPE( aparData.isPE());
           aparObj.setIntegrity( aparData.isIntegrity());
           if ( aparData.getPePtfs() != null )
                aparObj.setPePtfs( aparData.getPePtfs());
           aparObj.setZE( aparData.getZE());

           if ( submitter.length() != 0 )
                aparObj.setSubmitter( submitter );
           if ( submitPhone.length() != 0 )
                aparObj.setSubmitterPhoneNumber( submitPhone );
           // The component is loaded only when at least one field is blank, and each blank is
           // filled on its own. A given submitter with a blank phone keeps the submitter and takes
           // the component's phone.
           if ((submitter.length() == 0) || (submitPhone.length() == 0) )
           {
                RetainComponent retCompObj =
                     new RetainComponent( retainCompName );
                 if ( submitter.length() == 0 )
                      aparObj.setSubmitter( retCompObj.getSubmitter());
                 if ( submitPhone.length() == 0 )
                      aparObj.setSubmitterPhoneNumber(
                                            retCompObj.getPhoneNumber());
                 retCompObj = null;
           }

           aparObj.setNotifier( aparData.getNotifier());
           aparObj.setPmrNumber( aparData.getPmrNumber());
           aparObj.setBranch( aparData.getBranch());
           aparObj.setCountry( aparData.getCountryCode());
           aparObj.setAbstract( aparData.getAbstract());
           // The error description and local fix are rewrapped at 64 columns before storage.
           aparObj.setErrorDescription( 
                BpsTextArea.formatStringWithNewlines(
                        aparData.getErrorDescription(),
                        64));
           aparObj.setLocalFix( 
                BpsTextArea.formatStringWithNewlines(
                        aparData.getLocalFix(),
                        64));
           aparObj.setCustomerID( aparData.getCustomerID());
           aparObj.setAparType( aparData.getAparType());
           aparObj.writeToDB();

           // The database key exists only after the first insert, so the placeholder name
           // "tmpName" is replaced by the key as text and the row is updated. For example, key
           // 1234 gives the APAR the name "1234".
           databaseKey = aparObj.getDatabaseKey();
           aparObj.setName( String.valueOf( databaseKey ) );
           aparObj.updateInDB();

           //Creates Apar in Retain
           RetainSDI.initialize();
           // The APAR is created in Retain only after its row has its key-based name, so the
           // object passed already carries that name.
           RetainSDI.createApar (aparObj);

           //Marks the apar as open and names its defect after the apar
           aparObj.setState( new AparState( 1 ) );
           // The defect is named after the APAR, so both carry the key string.
           aparObj.setDefectName( aparObj.getName() );
           aparObj.writeToDB();

           //notifies the user of the completed TP for this apar
           notifyUser( true, "", theTP, aparObj.getDatabaseKey() );

           //updates the defect of the apar
           aparObj.updateDefect();

           // reset defect release and defect comments to blank
           aparObj.setDefectRelease( "" );
           // Release and comments are blanked only after updateDefect has run, so the defect
           // update still sees the values from defectData.
           aparObj.setDefectComments( "" );
           aparObj.writeToDB();
           // This is the only commit in the method. An exception anywhere above it reaches
           // Database.rollback in the catch.
           Database.commit();

          //Send the DefectGetsApar Event
          try {
              // Events are published after the commit, each in its own try. A failed publish
              // neither undoes the commit nor changes the success text returned.
              String defectName = aparObj.getDefectName();
              String familyName = aparObj.getFamilyName();
               if ( (defectName != null) && (familyName != null)) {
                   Defect defect = new Defect(defectName, familyName);
                   Defect.publishDefectGetsApar(defect);
               }
          } catch (Exception ex) {
            //do nothing - failed to send event out
          }
          //Send the APAR_CHANGE event for new Apar creation
          try {
              Apar.publishAparChangeEvent(null, aparObj);
          } catch (Exception ex) {
            //do nothing - failed to send event out
          }
           returnText.append("Your request has completed successfully. " + 
            "The new APAR name is : ");
           returnText.append(aparObj.getName());
           returnText.append("\n");
           returnText.append("'"+aparData.getNotifier() +"'"+ " will be "
            +"notified. ");
           returnText.append("\n");
           return returnText.toString();
      }
      catch (Exception ex)
      {
            // Any failure, including the remarks warning, is rolled back and passed to
            // handleException. If that returns, the caller gets the error text as the return
            // value.
            Database.rollback(true);
            handleException( ex, 1,  
                            databaseKey, theTP);
            returnMsgString = "Exception caught while " +
                               "processing request : \n " + ex.getMessage();
      }
      finally
      {
         if (iConnected)
            Database.disconnect();
      }
      return returnMsgString;

    } // end createAparAndDefect

    /**
     * <p>Method invoked by client to sysroute an APAR.</p>
     * @param sysrouteAparData AparData object : Data collected thru the input fields of client gui
     * @param relData Some information regarding the specific retain release
     * @param applicableRels String applicable releases used when sysrouting to a new closed APAR
     * @param sysrouteToOpen boolean true to sysroute to a new open APAR
     * @exception ServiceGuiException
     * @exception ServiceGuiWarning
     * @exception SQLException
     * @exception MalformedURLException
     * @exception RemoteException
     */
    public void sysrouteClosedApar (
                            AparData sysrouteAparData,
                            ReleaseData relData,
                            String applicableRels,
                            boolean sysrouteToOpen)
                      throws ServiceGuiException, ServiceGuiWarning,
                                         SQLException, MalformedURLException,
                                         UnknownHostException,  NotBoundException,
                                        CmvcException,
                                        RemoteException
    {
         boolean iConnected = false;
         int databaseKey = -1;
         // Stays -1 when the failure occurs before the sysroute branch is chosen, and
         // handleException receives that -1.
         int theTP = -1;

         try
         {
             if (!Database.isConnected())
             {
                Database.connect();
                iConnected = true;
             }

             // Lookup the service subsystem in the registry
             Service.lookupInRegistry();

             StringBuffer resultText = new StringBuffer("");
             String selectedAparName = sysrouteAparData.getName();

             // Get a handle on the Apar to be sysrouted
             Apar aparObj = new Apar(selectedAparName);

             databaseKey = aparObj.getDatabaseKey();

             aparObj.setFailingLevelSu(sysrouteAparData.getFailingLevel());
             aparObj.writeToDB();

             // Get handle on calling retain component
             String retainCompName = relData.getRetainCompName();

             // Get handle on the retain release
             String retainRelName = relData.getName();

             // An empty family name means there is no CMVC defect to check. The equals call below
             // requires this to be non-null.
             String   familyName = aparObj.getFamilyName();
             //
             // There are numerous checks to be done prior to a sysroute.
             // the order that they take place is important.
             //

             // The first check is to make sure that the apar is in the database
             if ( !aparObj.isInDB() )
             {
                resultText.append( "The selected APAR is not found in BPS database.  ");
                resultText.append( "\n" );
                throw new ServiceGuiWarning( resultText.toString() );
             }

             // The closing type must allow a sysroute to a new closed APAR
             if ( (!sysrouteToOpen) && (!aparObj.isSysroutableToClosedState()) )
             {
                  resultText.append( "An APAR with Closing Type '");
                  resultText.append( aparObj.getClosingType().getString());
                  resultText.append( "' cannot be sysrouted to a new closed APAR.");
                  resultText.append( "\n" );
                  throw new ServiceGuiWarning( resultText.toString() );
             }

             // The closing type must allow a sysroute to a new open APAR
             if ( (sysrouteToOpen) && (!aparObj.isSysroutableToOpenState()) )
             {
                  resultText.append( "An APAR with Closing Type '");
                  resultText.append( aparObj.getClosingType().getString());
                  resultText.append( "' cannot be sysrouted to a new open APAR.");
                  resultText.append( "\n" );
                  throw new ServiceGuiWarning( resultText.toString() );
             }

             if( !familyName.equals( "" ) )
             {
                // If the defect state is closed and there is no track then
                //  an exception is thrown before the sysroute
                DefectState defectState =
                    Cmvc.getDefectState( aparObj.getDefectName(), familyName );

                // The closed-defect path checks the track first. A missing track is therefore
                // reported even when sysrouteToOpen is true; only with a track present does the
                // open-target rule apply.
                if ( defectState.getInt() ==
                       6 )
                {
                    RetainRelease relObj =
                        new RetainRelease( retainRelName, retainCompName );

                    // The track is looked up under the CMVC release mapped from the Retain release
                    // and component.
                    if ( !Cmvc.trackExists( aparObj.getDefectName(), relObj.getCmvcRelName(),  familyName ))
                    {
                         resultText.append( "This APAR cannot be sysrouted because its Defect is closed\n " );
                         resultText.append( "and it does not have a Track for the cmvc Release\n '" );
                         resultText.append( relObj.getCmvcRelName());
                         resultText.append( "' which is associated with Retain Component\n '" );
                         resultText.append( retainCompName );
                         resultText.append( "' and Retain Release '" );
                         resultText.append( retainRelName );
                         resultText.append('\'');
                         resultText.append( "\n" );
                         throw new ServiceGuiWarning( resultText.toString() );
                    }
                   //An APAR whose defect is closed cannot be sysrouted to a new open APAR
                   if (sysrouteToOpen) {
                     resultText.append( "This APAR cannot be sysrouted to a new open APAR\n " );
                     resultText.append( "because its Defect is in the closed state.\n" );
                     throw new ServiceGuiWarning( resultText.toString() );
                   }
                }
             }

             // A sysroute to a new closed APAR whose closing type is neither 2 nor 10
             // passes the applicable releases and the failing level; every other
             // sysroute passes neither.
             if ( (!sysrouteToOpen) &&
                  (aparObj.getClosingType().getInt() != 2) &&
                  (aparObj.getClosingType().getInt() != 10) )
             {
                    // applicableRels is trimmed only on this branch, so it must be non-null here.
                    // The other branch never reads it.
                    theTP = 11;
                    aparObj.sysroute(
                                    retainCompName,
                                    retainRelName,
                                    familyName,
                                    new TransactionPending( theTP ),
                                    applicableRels.trim(),
                                    sysrouteAparData.getFailingLevel());
             }
             else
             {
                    theTP = 10;
                    aparObj.sysroute(
                                    retainCompName,
                                    retainRelName,
                                    familyName,
                                    new TransactionPending( theTP),
                                    null, null);
             }
         }
           catch (NotBoundException nbe)
          {
          }
          catch (Exception se)
          {
              // Every failure except NotBoundException is passed to handleException with the
              // transaction chosen above, or -1 if none was chosen.
              handleException( se, 1, databaseKey, theTP);
          }
          finally
          {
              if (iConnected)
                  Database.disconnect();
          }

       } // End sysrouteClosedApar

     /**
     * <p>Method invoked by client to initiate Polling for new apars for a release</p>
     * @param relData ReleaseData
     * @param pullSinceDate Date
     * @exception ServiceGuiException
     * @exception ServiceGuiWarning
     * @exception SQLException
     * @exception MalformedURLException
     * @exception UnknownHostException
     * @exception NotBoundException
     * @exception RemoteException
     */
    public void pullApars (
                            ReleaseData relData,
                            java.util.Date pullSinceDate)
       throws ServiceGuiException, ServiceGuiWarning, SQLException,
              MalformedURLException, UnknownHostException,  NotBoundException,
               RemoteException
    {
        StringBuffer resultText = new StringBuffer("");
        boolean iConnected = false;

        try
        {
           //Make a connection to the database
           if (!Database.isConnected())
           {
               Database.connect();
               iConnected = true;
           }
           //If its not a valid retain release then indicate to GUI
            RetainRelease relObj =
                  new RetainRelease( relData.getName(),
                                     relData.getRetainCompName());
            // Both release objects are built before the isInDB check. The CMVC release is derived
            // from the Retain release's mapping.
            CmvcRelease cmvcRelObj =
                  new CmvcRelease( relObj.getCmvcRelName(),
                                     relObj.getFamilyName());
            if ( !relObj.isInDB() )
            {
               resultText.append('\'');
               resultText.append( relObj.getName());
               resultText.append("' is not a valid Retain Release" );
               throw new ServiceGuiWarning( resultText.toString());
            }

            if ( !cmvcRelObj.isInService())
            {
               resultText.append("The selected retain release is inactive. Pull Apars cannot be completed. \n");
               resultText.append(" Please see your BPS administrator");
               throw new ServiceGuiWarning( resultText.toString());
            }

            // after() is strict, so a pull-since date equal to the last poll date or to now is
            // accepted. A null date throws here.
            if ( pullSinceDate.after(relObj.getLastPollDate()))
            {
               resultText.append("Pull Since date cannot exceed the Last Poll Date" );
               throw new ServiceGuiWarning( resultText.toString());
            }
            if ( pullSinceDate.after(new java.util.Date()))
            {
               resultText.append("Pull Since date cannot exceed the current date" );
               throw new ServiceGuiWarning( resultText.toString());
            }

            //lookup the Service subsystem in the Registry in case of failure
            //throw a SERVICE SUBSYSTEM FAILURE error back to the client
             try {
               // The registry lookup runs after all input checks. An invalid request gets its
               // validation warning even when the service is down.
               Service.lookupInRegistry();
             } catch (Exception ex) {
               resultText.append("Pull Apars failed!\n");
               resultText.append("The Service Subsystem is currently inactive.\n");
               resultText.append("Please try again later.");
               throw new ServiceGuiException(resultText.toString());
             }

            Service.pullApars ( relObj.getDatabaseKey(),
                               pullSinceDate);

            //Message on successful submission of poll apars to client gui
           resultText.append("Pull Apars is succesfully submitted");
           throw new ServiceGuiException(resultText.toString());
        }
        catch (SQLException se)
        {
             // Only SQLException is translated. ServiceGuiWarning and ServiceGuiException
             // propagate unchanged.
             throw new DatabaseException(se);
        }
        finally
        {
           // A failed disconnect is ignored so it cannot replace the exception already
           // propagating.
           try
           {
              if (iConnected)
                 Database.disconnect();
           }
           catch (Exception e){}
        }
    }

/**
   * <p>Method invoked by client to pull specific apars</p>
   * @param aparNamesList Array : List of Apars to be processed.
   * @param notifier String : The notifier for these Apars
   */

    public String pullSpecificApars (
           Array aparNamesList, String notifier) throws ServiceGuiException, ServiceGuiWarning,
              SQLException, MalformedURLException, UnknownHostException, NotBoundException,
               RemoteException
{

     StringBuffer resultText = new StringBuffer("");
     boolean iConnected = false;
     // Holds the name being submitted when a failure happens, for the error text. It is still ""
     // if the failure occurs before the submit loop.
     String validAparName = "";
    try
    {
        // Make a connection to the database
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }
        Array validAparList = new Array();

        //If apar is in DB, check for transaction pending.
        //- If there is a transaction pending then ignore this apar and notify
        //Else add the apar to the list for processing.

        for ( int i=0; i<aparNamesList.size(); i++ )
        {
           // Elements must be Strings. A ClassCastException falls into the catch like any other
           // failure.
           String aparName = (String) aparNamesList.at(i);
           Apar apar = new Apar( aparName );
           // APARs not yet in the database are always submitted. Only stored APARs with a pending
           // transaction are held back, and their names are collected in resultText.
           if (apar.isInDB())
           {
             if (!apar.getTransactionPending().isEmpty())
               resultText.append(aparName);
             else
                validAparList.add(aparName);
           }
           else
             validAparList.add(aparName);
        }

        //Initialize the RetainSDI
        RetainSDI.initialize();

        // Now submit a pull specific apar request for each APAR in the valid apar list.
        for (int i=0;i<validAparList.size();i++)
        {
           // Each valid name is submitted in list order. A failure stops the loop, and names
           // already submitted stay submitted.
           validAparName = (String) validAparList.at(i);
           PullSpecificAparStruct pullSpecificStruct = new PullSpecificAparStruct(
                validAparName, notifier,true);

           //submits the pull specific apar request for this apar
           pollForSpecificApar( pullSpecificStruct );
        }

        // Empty text means every APAR was submitted, and the method returns "".
        if (!resultText.toString().equals(""))
        {
           resultText.insert(0,"The following Apar(s) could not be processed \n" +
                             "because they have one or more transaction pending. \n");
           resultText.append("\n");
           resultText.append("Please try again later. Other Apar(s) submitted for Pull Specific Apar(s) ");
           resultText.append("task will be processed");
        }
        return resultText.toString();
    }
    catch (Exception e)
    {
        handleException( e, 7, -1, 1 );
        // The list of held-back APARs is discarded, so the error message names only the APAR that
        // failed.
        resultText.setLength(0);
        resultText.append("Pull Specific Apar for the following apar '");
        resultText.append(validAparName);
        resultText.append("'could not be processed.");
        resultText.append("\n");
        resultText.append("Exception obtained follows : ");
        resultText.append("\n");
        resultText.append( e.getMessage());
        resultText.append("\n");
        resultText.append("Please try again later.");
    }
    finally
    {
        try
        {
            // Closes the connection only if this call opened it. Close errors are ignored so the
            // result text is still returned.
            if (iConnected)
               Database.disconnect();
        }
        catch (Exception e){}
    }
  return resultText.toString();
}

}
