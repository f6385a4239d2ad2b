package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.mrs.RetainMrsException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class ServiceGuiServer extends UnicastRemoteObject
                              implements ServiceGuiInterface,
                                         ServerAPIInterface {

  public void feedback(AparData aparData)   //add feedbacks to an apar and queue a feedback transaction
     throws ServiceGuiException, ServiceGuiWarning {
    try {
      StringBuffer resultText = new StringBuffer("");
      String selectedAparName = aparData.getName();
      Apar aparObj = new Apar(selectedAparName);

        Array feedbackDataArray = new Array();

        feedbackDataArray = aparData.getFeedbackData();
        for (int i=0;i<feedbackDataArray.size(); i++){
          FeedbackData fbd = (FeedbackData)feedbackDataArray.at(i);
          Feedback fb       =  new Feedback();

          fb.setResult(fbd.getResult());
          fb.setIbmRepName(fbd.getIbmRepName());
          fb.setBranchOffice(fbd.getBranchOffice());
          fb.setPhoneNumber(fbd.getPhoneNumber());
          fb.setCountry(fbd.getCountry());
          fb.setDateApplied(fbd.getDateApplied());
          fb.setDetails(fbd.getDetails());
          fb.setAparName(selectedAparName);
          fb.setFeedbackResultText(fbd.getFeedbackResultText());
          aparObj.addFeedback(fb);
        }
        if (!aparObj.isInDB()){
          resultText.append("The selected APAR is not found in BPS database.");
          resultText.append("\n");
          throw  new ServiceGuiWarning(resultText.toString());
        }
        else if(aparObj.getState().getInt() ==  1){
          resultText.append("Feedback cannot be added to an  APAR in INTRAN state ");
          resultText.append("\n");
          throw  new ServiceGuiWarning(resultText.toString());

        }
        else if(aparObj.getState().getInt() !=  5){
          //the feedback transaction can happen only when apar is in fixtest state
          resultText.append("An APAR has to be  in  FIXTEST  to add Feedback.");
          resultText.append("\n");
          throw  new ServiceGuiWarning(resultText.toString());
        }


        aparObj.addTransactionPendingToList(new TransactionPending(23));
        aparObj.writeToDB();
        try{
          Service.lookupInRegistry();
          Service.sendAparEventToService(aparObj.getDatabaseKey());
        }catch(Exception nbe){}
    }
    catch (Exception e) {
      if (e instanceof ServiceGuiWarning)
            throw (ServiceGuiWarning) e;
      throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" +
                                    e.getMessage());
    }
  }

   public void reactivateApar( AparData aparData)   //reactivate an apar object and set its state to react
     throws ServiceGuiException, ServiceGuiWarning, SQLException,
    RetainSDIException, InvalidAPARException, MalformedURLException,
    UnknownHostException, NotBoundException, RemoteException {
     int databaseKey=-1;
     boolean iConnected = false;
     try {
     if  (! Database.isConnected() ) {
      Database.connect();
      iConnected = true;
     }
      StringBuffer resultText = new StringBuffer("");
      String selectedAparName = aparData.getName();
      Apar aparObj     = new Apar(selectedAparName);

      databaseKey = aparObj.getDatabaseKey();
      if (!aparObj.isInDB()){
        resultText.append("The selected APAR is not found in BPS database.");
        resultText.append("\n");
        throw  new ServiceGuiWarning(resultText.toString());
      }
      else if (aparObj.getState().getInt() != 5) {
         //only apars in fixtest state can be reactivated
         resultText.append("An APAR has to be  in  FIXTEST to be reactivated.");
         resultText.append("\n");
         throw  new ServiceGuiWarning(resultText.toString());
      }

      if(checkRetainForAparReroute(aparObj))
        throw new ServiceGuiException("Apar has been Rerouted in Retain");

      if (! BpsProperty.getBoolean("bps.retain.noop", false)){
        RetainSDI.initialize();
        RetainSDI.reactivateApar(aparObj);  //  Updates Retain
      }
      aparObj.setState( new AparState( 6 ));
      aparObj.writeToDB();
      notifyUser( true, "", 24, aparObj.getDatabaseKey() );
      Database.commit();

      try {
      Apar.publishAparChangeEvent( null, aparObj );
      }
      catch (Exception e) { }

     } catch (Exception se) {
       handleException( se, 1, databaseKey,
                        24 );
     } finally {
       if (iConnected) Database.disconnect();
     }
  }


 public void fixtest( AparData aparData)   //fixtest an apar object and set its state to fixtested
     throws ServiceGuiException, ServiceGuiWarning, SQLException,
    RetainSDIException, InvalidAPARException, MalformedURLException,
    UnknownHostException, NotBoundException, RemoteException {
     int databaseKey = -1;
     boolean iConnected = false;
     try {
     if  (! Database.isConnected() ) {
      Database.connect();
      iConnected = true;
     }
      StringBuffer resultText = new StringBuffer("");
      String selectedAparName = aparData.getName();
      Apar aparObj     = new Apar(selectedAparName);
      databaseKey = aparObj.getDatabaseKey();

      aparObj.setTemporaryFix(aparData.getTemporaryFix());
      aparObj.setComments(aparData.getComments());

      if (!aparObj.isInDB()){
        resultText.append("The selected APAR is not found in BPS database.");
        resultText.append("\n");
        throw  new ServiceGuiWarning(resultText.toString());
      }
      else if ( ( (aparObj.getState().getInt() != 6) &&
                  (aparObj.getState().getInt() != 3 ) &&
                  (aparObj.getState().getInt() != 2)) ) {
         //only apars in react, reop or open state can be fixtested
         resultText.append("An APAR has to be  in  REACT, REOP or OPEN  to be moved to FIXTST.  ");
         resultText.append("\n");
         throw  new ServiceGuiWarning(resultText.toString());
      }
      else {
      // continue on

        if(checkRetainForAparReroute(aparObj))
          throw new ServiceGuiException("Apar has been Rerouted in Retain");

        if (! BpsProperty.getBoolean("bps.retain.noop", false)){
          RetainSDI.initialize();
          RetainSDI.fixtest(aparObj);  //  Updates Retain
        }
        aparObj.setState( new AparState( 5 ));
        aparObj.writeToDB();
        notifyUser( true, "", 25, aparObj.getDatabaseKey() );
        Database.commit();
      }

      try {
      Apar.publishAparChangeEvent( null, aparObj );
      }
      catch (Exception e) { }

     } catch (Exception se) {
        handleException( se, 1, databaseKey,
                         25 );
     } finally {
       if (iConnected) Database.disconnect();
     }
  }

  public void setFlags( AparData aparData )
    throws ServiceGuiException, SQLException, ServiceGuiWarning
  {
    boolean iConnected = false;
    int databaseKey = -1;
    AparView aparView = null;
    try {
      if  (! Database.isConnected() ) {
        Database.connect();
        iConnected = true;
      }
      aparView = aparData.toAparView();
      // Check authority
      if (!checkUsersAparAuth( aparView ))
        throw new NoAuthorityException();

      // get the Apar
      String aparName  = aparData.getName();
      Apar   aparObj   = new Apar( aparName );
      databaseKey = aparObj.getDatabaseKey();

      if( aparObj.isTransactionPending() ) {
        StringBuffer msg = new StringBuffer();
        msg.append("This APAR has pending transactions ");
        msg.append(getTransPendingDetails( aparObj ));
        msg.append("\n");
        msg.append("Please retry later.");
        msg.append("\n");
        throw new ServiceGuiWarning(msg.toString());
      }

      boolean aparFlag = false;

      // if PE flags are changed, change all of them
      if( aparData.isPE() != aparObj.isPE() ) {
        aparObj.setPePtfs( aparData.getPePtfs());
        aparObj.setPE( aparData.isPE() );
        aparObj.setSupportCode(aparData.getSupportCode());
        aparObj.setReasonCode( aparData.getReasonCode());
        aparObj.addUpdateToList(new UpdateEnum(9));
        aparFlag = true;
      }

      // if AE flag has changed
      if( aparData.isAE() != aparObj.isAE() ) {
        aparObj.setAE( aparData.isAE() );
        aparObj.addUpdateToList(new UpdateEnum(8));
        aparFlag = true;
      }

      // if ZE flag has changed
      if( aparData.getZE() != aparObj.getZE() ) {
        aparObj.setZE( aparData.getZE() );
        aparObj.addUpdateToList(new UpdateEnum(10));
        aparFlag = true;
      }

      // if Hiper flag or keyword has changed
      if( !aparData.getHiperFlag().equals( aparObj.getHiperFlag() )) {
        HashSet hset = new HashSet();
        StringTokenizer st = new StringTokenizer( aparData.getHiperSymptoms());
        while(st.hasMoreTokens()) {
          String token = st.nextToken();
          HiperSymptom type = new HiperSymptom( token );
          hset.add( type );
        }
        aparObj.setHiperSymptomSet( hset );
        aparObj.setHiperRelief( new HiperRelief( aparData.getHiperRelief()));
        aparObj.setHiperFlag( aparData.getHiperFlag());
        aparObj.setProductSpecificKeyword( aparData.getProductSpecificKeyword());
        aparObj.addUpdateToList(new UpdateEnum( 6));
        aparFlag = true;
      }

      // if the Ast/Alarm has changed
      if( aparData.getSpecAttnFlag() !=  aparObj.getSpecAttnFlag()) {
        HashSet hset = new HashSet();

        // get the ast/alarm type
        aparObj.setSpecAttnFlag( aparData.getSpecAttnFlag());
        aparObj.setSpecAttnType( aparData.getSpecAttnType());
        aparObj.setProductSpecificKeyword( aparData.getProductSpecificKeyword());

        aparObj.addUpdateToList(new UpdateEnum( 7));
        aparFlag = true;
  }

      if( aparFlag ) {

        // must send updated information to Retain
    if(checkRetainForAparReroute(aparObj))
      throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(9));

        // if Retain is not being used, don't send the data
        if (! BpsProperty.getBoolean("bps.retain.noop", false)){
        RetainSDI.initialize();
    RetainSDI.updateApar( aparObj );
  }

        // Log event
        notifyUser( true /*success*/, "", 18,
                    aparObj.getDatabaseKey() );

        aparObj.writeToDB();
        Database.commit();

        try {
        Apar.publishAparChangeEvent( null, aparObj );
        }
        catch (Exception e) { }
      }

    }
    catch (Exception e) {
      handleException(e, 1, databaseKey, 18);
    }
    finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) {}
    }
  }

  public AparView getAssociatedAparForPmr( BpsUserData bpsUserData, CallView callView )
    throws ServiceGuiException, ServiceGuiWarning,
    DatabaseException, RetainMrsException, RemoteException  {

    try {
      CallData callData;
      callData = viewCall_Pmr( bpsUserData, callView );
      PmrData pmrData = callData.getPmrData();
      if ( pmrData.getAparName() == null || pmrData.getAparName().equals("") ) {
        String message = "The Call '"+callView.getPmrView().getPmrNo()+"' is not associated with a Apar";
        throw new ServiceGuiWarning(message);
      }
      else{
        Apar apar = new Apar(pmrData.getAparName());
        if ( apar.isInDB()){
          //return AparView
          return apar.toAparData().toAparView();
        }
        else{
          String message = "The Call '"+callView.getPmrView().getPmrNo()+"' is associated with the Apar '"+pmrData.getAparName()+"' , but it cannot be worked on since "+
                           "it is not in BPS";
          throw new ServiceGuiWarning(message);
        }
      }

    }catch(SQLException se){
      throw new DatabaseException(se);
    }catch(RetainSDIException re){
      throw new ServiceGuiException(re.getMessage());
    }catch(InvalidPMRException ie){
      throw new ServiceGuiException(ie.getMessage());
    }
  }

  public String updateClosingText( AparData aparData )
    throws ServiceGuiException, ServiceGuiWarning, DatabaseException {
    boolean iConnected = false;
    int databaseKey = -1;

    try {
      if  (! Database.isConnected() ) {
        Database.connect();
        iConnected = true;
      }
      AparView aparView = aparData.toAparView();
      // Check authority
      if (!checkUsersAparAuth( aparView ))
        throw new NoAuthorityException();

      Apar aparObj = new Apar( aparData.getName() );
      databaseKey = aparObj.getDatabaseKey();

      RetainComponent retCompObj = new RetainComponent( aparObj.getRetainCompName());
      int criteria = retCompObj.getAparClosingCriteria().getInt();

      // users can edit all items on this tab depending on an admin authority
      // and on what the closing criteria is for the Retain component
      boolean adminAuthority = false;
      BpsUser user = new BpsUser( aparData.getBpsUserID());
      String auth = user.getHighestServiceAuthority(aparObj.getFamilyName()).getString();
      // service admin or system admin authority
      if( user.hasAuthority( 5) ||
          user.hasAuthority( 9)) {
        adminAuthority = true;
      }

      if( !adminAuthority && criteria != 5) {
        throw new NoAuthorityException(
          "The user '"+aparData.getBpsUserID()+"' does not have "+
          "authority to perform this action.\n"+
          "The user's highest service authority is '"+auth+"'.\n\n"+
          "A Service Admin or System Admin authority is required to\n"+
          "update apar closing text for this apar's closing criteria.\n"+
          "The closing criteria for this APAR's RETAIN component is:\n"+
          retCompObj.getAparClosingCriteria().getString());
      }

      boolean non390AparFlag = false;

      // closing criteria 3 marks a B390 apar
      if( criteria != 3 )
        non390AparFlag = true;

      // set all data for non-390 and 390 apars
      // users_affected
      aparObj.setUsersAffected( aparData.getUsersAffected());

      // pd
      aparObj.setProbDescription( aparData.getProbDescription());

      // recommendation
      aparObj.setRecommendation( aparData.getRecommendation());

      // summary
      aparObj.setProbSummary( aparData.getProbSummary());

      // conclusions
      aparObj.setProbConclusion( aparData.getProbConclusion());

      // temp fix
      aparObj.setTemporaryFix( aparData.getTemporaryFix());

      // circumvention
      aparObj.setCircumvention( aparData.getCircumvention());

      aparObj.setSrls( aparData.getSrls());

      if( non390AparFlag ) {
        // set all data for non-390 apars
        // symptom code
        aparObj.setSymptomCode(aparData.getSymptomCode());

        // reason code
        aparObj.setReasonCode(aparData.getReasonCode());

        // fix release
        aparObj.setFixRelease(aparData.getFixRelease());

        // comments
        aparObj.setComments(aparData.getComments());

        // test plan
        aparObj.setTestComments(aparData.getTestComments());

        // mod macs
        if( retCompObj.getAparClosingCriteria().getInt() != 3 ) {
          aparObj.setModMacs(getHashtableOfModMacObjects( aparObj, aparData.getModMac()));
        }
        else if(!doModMacsHaveUniqueKey(aparObj.getName())) {
          aparObj.setModMacs(getHashtableOfB390ModMacObjects( aparObj, aparData.getModMac()));
        }
      }
      else {
        // check to see if the apar on hold data is valid
        checkHoldData( aparData );
      }


      // message to submitter
      aparObj.setMessageToSubmitter( aparData.getMessageToSubmitter());

      // clear the transaction pending information
      aparObj.setTransactionPending(new Array());

      //Send to RETAIN
      RetainSDI.initialize();
      RetainSDI.updateAparClosingText( aparObj, non390AparFlag );

      aparObj.updateInDB();
      Database.commit();
    } catch (Exception e) {
      handleException( e, 1, databaseKey,
                       8);
    } finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }
    return "Apar closing information has been submitted";
  }

  public void changeNotifyEmail(AparData aparData) throws ServiceGuiException,
    ServiceGuiWarning, RemoteException, DatabaseException, SQLException {
    try{
      Apar aparObj     = new Apar(aparData.getName());
      aparObj.setNotifier(aparData.getNotifier());
      aparObj.updateInDB();
    }catch(SQLException se){
      throw new DatabaseException(se);
    }
  }

}
