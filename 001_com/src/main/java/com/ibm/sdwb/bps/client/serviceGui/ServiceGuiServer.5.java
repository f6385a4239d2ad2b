package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.mrs.RetainMrsException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.rmi.RemoteException;
import java.sql.SQLException;

public class ServiceGuiServer extends java.rmi.server.UnicastRemoteObject
						implements ServiceGuiInterface, ServerAPIInterface {


 /***************************************************************************************************
  * logonToRetain
  **************************************************************************************************/

  public void logonToRetain(BpsUserData bpsUserData)
                                throws ServiceGuiException,
                                RemoteException,
                                RetainMrsException
  {
      BpsUser bpsUser = new BpsUser(bpsUserData);

      // log on the user via MRS
      connectToRetain(bpsUser);
  }

  public void logOffFromRetain(BpsUserData bpsUserData)
                                throws ServiceGuiException,
                                RemoteException,
                                RetainMrsException
  {
      BpsUser bpsUser = new BpsUser(bpsUserData);
  }

 /***************************************************************************************************
  * defineCallQueue
  **************************************************************************************************/

  public void defineCallQueue(BpsUserData bpsUserData, QueueData data)
                                throws ServiceGuiException,
                                SQLException,
                                RetainMrsException,
                                RemoteException
  {
      try
      {

            //write the queue to the database
            Queue queue = new Queue(data);
            queue.writeToDB();


      } catch (SQLException se)
      { throw new DatabaseException(se); }

  }

 /***************************************************************************************************
  * listQueues
  **************************************************************************************************/

  public Array listQueues(QueueFilter queueFilter)
                          throws ServiceGuiException,
                          RemoteException,
                          SQLException
  {
    try {
            Array qs = Queue.getQueues(queueFilter);
            Array view = new Array();
            ArrayIterator iter = qs.begin();

            while (iter.hasMoreElements()){
              view.add(((Queue)(iter.nextElement())).toQueueView());
            }

        return view;

    } catch (SQLException se){
      throw new DatabaseException(se);
    }
  }

 /***************************************************************************************************
  * getQueueDetails
  **************************************************************************************************/

  public QueueData getQueueDetails(BpsUserData bpsUserData,
                                   QueueView queueView,
                                   boolean retrievedFromRetain)
                                throws java.rmi.RemoteException,
                                       ServiceGuiWarning,
                                       RetainSDIException,
                                       ServiceGuiException,
                                       InvalidPMRException,
                                       java.sql.SQLException
  {
    try {
        QueueView view = null;
        //do we need to get the information form retain?
        if (retrievedFromRetain)
            view = getQueueDetailFromRetain(bpsUserData,queueView);

        Queue queue = new Queue(queueView.getName(),
                                   queueView.getCountry(),
                                   queueView.getCenter());
        if (view != null)
        {
            queue.setNumAlarmedCalls(view.getNumAlarmedCalls());
            queue.setNumCalls(view.getNumCalls());
        }

        return queue.toQueueData();

    }catch (java.sql.SQLException se){
      throw new DatabaseException(se);
    }
  }

  private QueueView getQueueDetailFromRetain(BpsUserData bpsUserData,
                                   QueueView queue)
                                 throws java.rmi.RemoteException,
                                        ServiceGuiWarning,
                                        RetainSDIException,
                                        InvalidPMRException,
                                        java.sql.SQLException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        if (queue == null ||
            queue.getName() == null ||
            queue.getCenter() == null)
            throw new ServiceGuiWarning("queue contains null fields.");

        RetainSDI.initialize();
        QueueView updatedQueue = RetainSDI.getQueueDetails(bpsUser, queue);

        return updatedQueue;

  }

 /***************************************************************************************************
  * deleteQueue
  **************************************************************************************************/

  public void deleteQueue(QueueView data)
                                throws ServiceGuiException,
                                 SQLException
  {
    try {
        Queue queue = new Queue(data.getName(),data.getCountry(),data.getCenter());
        queue.deleteFromDB();
    } catch (SQLException se)
    { throw new DatabaseException(se); }
  }

 /***************************************************************************************************
  * updateQueue
  **************************************************************************************************/

  public void updateQueue(QueueData data)
      throws java.sql.SQLException,
             ServiceGuiException,
             java.rmi.RemoteException
  {
    try {
      Queue queue = new Queue(data.getName(), data.getCountry(), data.getCenter());

	   queue.setPsarEnabled(data.getPsarEnabled());
      queue.setOwners(data.getOwnerList());
      queue.setMonitors(data.getMonitorList());

      queue.writeToDB();
    }
    catch (java.sql.SQLException se)
    {
      throw new DatabaseException(se);
    }
  }

 /***************************************************************************************************
  * addQueuesToMonitorList
  **************************************************************************************************/

  public void addQueuesToMonitorList(BpsUserData bpsUserData, Array queueArray)
      throws java.sql.SQLException,
             ServiceGuiException,
             java.rmi.RemoteException
  {
      boolean iConnected = false;

      try
      {
          if ( !Database.isConnected() )
          {
            Database.connect();
            iConnected = true;
          }

          BpsUser bpsUser = new BpsUser(bpsUserData);

          Array monitors = Queue.getMonitoredQueues(bpsUser.getUserID());

          for (int i = 0; i < queueArray.size(); i++)
          {
              QueueView v = (QueueView)queueArray.at(i);
              Queue q     = new Queue();
              q.setName(v.getName());
              q.setCenter(v.getCenter());
              q.setCountry(v.getCountry());

              if (monitors.indexOf(q) < 0)
                monitors.add(q);
          }

          bpsUser.addQueuesToMonitorList(monitors);

          if (iConnected)
            Database.commit();

      }  catch (java.sql.SQLException se){
          throw new DatabaseException(se);
      } finally
      {
          if (iConnected)
              Database.disconnect();
      }


  }

 /***************************************************************************************************
  * removeQueuesFromMonitorList
  **************************************************************************************************/

  public void removeQueuesFromMonitorList(BpsUserData bpsUserData, Array queueArray)
      throws java.sql.SQLException,
             ServiceGuiException,
             java.rmi.RemoteException
  {
      boolean iConnected = false;

      try
      {
          if ( !Database.isConnected() )
          {
            Database.connect();
            iConnected = true;
          }
          BpsUser bpsUser = new BpsUser(bpsUserData);

          Array monitors = new Array();

          for (int i = 0; i < queueArray.size(); i++)
          {

              QueueView v = (QueueView)queueArray.at(i);
              Queue q     = new Queue();
              q.setName(v.getName());
              q.setCenter(v.getCenter());
              q.setCountry(v.getCountry());

              monitors.add(q);
          }


        bpsUser.removeQueuesFromMonitorList(monitors);

        if (iConnected)
        Database.commit();

      }  catch (java.sql.SQLException se){
          throw new DatabaseException(se);
      } finally
      {
          if (iConnected)
              Database.disconnect();
      }
  }

 /***************************************************************************************************
  * viewDispatchedCall
  **************************************************************************************************/

  public CallData viewDispatchedCall(BpsUserData bpsUserData)
         throws java.rmi.RemoteException,
                RetainSDIException,
                      java.sql.SQLException,
                          InvalidPMRException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();

        CallData call = RetainSDI.viewDispatchedCall(bpsUser);

        return call;

  }

 /***************************************************************************************************
  * viewCall_Pmr
  **************************************************************************************************/

  public CallData viewCall_Pmr(BpsUserData bpsUserData, CallView callView)
         throws java.rmi.RemoteException,
                RetainSDIException,
                InvalidPMRException
  {

      try
      {

           BpsUser bpsUser = new BpsUser(bpsUserData);

           RetainSDI.initialize();

          CallData returnCall = RetainSDI.viewCall_Pmr(bpsUser, callView);

          return returnCall;

      } catch (Exception e)
      { throw new RetainSDIException(e.getMessage()); }

  }

 /***************************************************************************************************
  * listCalls
  **************************************************************************************************/

  public CallView[] listCalls(BpsUserData bpsUserData, QueueView[] queues)
                          throws java.rmi.RemoteException,
                                 RetainSDIException,
                                      InvalidPMRException,
                                          java.sql.SQLException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();

        CallView[] calls = RetainSDI.listCalls(bpsUser, queues);

        return calls;

  }

 /***************************************************************************************************
  * generateCallForPmr
  **************************************************************************************************/

  public void generateCallForPmr(BpsUserData bpsUserData, CallView callView)
                                 throws ServiceGuiException,
                   java.rmi.RemoteException,
                   RetainSDIException,
                   java.sql.SQLException
  {

      BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();
      RetainSDI.generateCallForPmr(bpsUser, callView);

  }

 /***************************************************************************************************
  * createCallAndPmr
  **************************************************************************************************/
  public void createCallAndPmr(BpsUserData bpsUserData, CallData callData)
         throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainSDIException,
                java.sql.SQLException
  {

    BpsUser bpsUser = new BpsUser(bpsUserData);

    RetainSDI.initialize();
    RetainSDI.createCallAndPmr(bpsUser, callData);

  }

 /***************************************************************************************************
  * updatePmrText
  **************************************************************************************************/

  public void updatePmrText(BpsUserData bpsUserData,
                            PmrView pmr,
                            String text)
                   throws ServiceGuiException,
                          java.rmi.RemoteException,
                          RetainSDIException,
                          InvalidPMRException,
                          java.sql.SQLException
  {

        if( !BpsProperty.getBoolean("bps.retain.noop", false) )
		  {
			  RetainSDI.initialize();
			  RetainSDI.updatePMRText(pmr.getPmrNo(),
	                            pmr.getBranch(),
	                            pmr.getCountry(),
	                            text);
		  }

  }

 /***************************************************************************************************
  * updateCallPmrHeader
  **************************************************************************************************/

  public void updateCallPmrHeader(BpsUserData bpsUserData, CallData callData)
                   throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainMrsException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

    // log on the user to Retain MRS
    connectToRetain(bpsUser);

  }

 /***************************************************************************************************
  * reQueueCall
  **************************************************************************************************/

  public void reQueueCall(BpsUserData bpsUserData,
                        CallView callView,
                        PsarData psarData,
                        String text)
                    throws java.rmi.RemoteException,
                           RetainSDIException,
                           java.sql.SQLException,
                           InvalidPMRException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();
      RetainSDI.reQueueCall(bpsUser, callView, psarData, text);

  }

 /***************************************************************************************************
  * completeCall
  **************************************************************************************************/

  public void completeCall(BpsUserData bpsUserData, PsarData psarData, String text)
             throws java.rmi.RemoteException,
                    RetainSDIException,
                    java.sql.SQLException,
                    InvalidPMRException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();
        RetainSDI.completeCall(bpsUser, psarData, text);

  }

 /***************************************************************************************************
  * createAparForCallPmr
  **************************************************************************************************/

  public
  void createAparForCallPmr( String pmrNumber,
                             String branchOffice,
                             String country )
      throws ServiceGuiException,
             ServiceGuiWarning,
             java.sql.SQLException,
             com.ibm.sdwb.bps.api.cmvc.CmvcException
   {
     try
     {
       AparData aparData = new AparData();

       aparData.setPmrNumber( pmrNumber );
       aparData.setBranch( branchOffice );
       aparData.setCountryCode( country );
       createApar(aparData, false);
     }
     catch (java.sql.SQLException se)
     {
       throw new DatabaseException(se);
     }

   }

 /***************************************************************************************************
  * createAparAndDefectForCallPmr
  **************************************************************************************************/

  public
  void createAparAndDefectForCallPmr( String pmrNumber,
                                      String branchOffice,
                                      String country )
      throws ServiceGuiException,
             java.rmi.RemoteException
   {
  }

 /***************************************************************************************************
  * searchForApars
  **************************************************************************************************/

  public AparView[] searchForApars(BpsUserData bpsUserData, String text, String lib)
         throws ServiceGuiException,
            java.rmi.RemoteException,
            RetainSDIException,
            java.sql.SQLException,
            InvalidAPARException
  {
    RetainSDI.initialize();
    AparView[] aparViews= RetainSDI.searchApar(text,lib);

    return aparViews;

  }

 /***************************************************************************************************
  * updateScratchPad
  **************************************************************************************************/

  public void updateScratchPad(BpsUserData bpsUserData, PmrView pmr, String text)
         throws ServiceGuiException,
                RetainSDIException,
                InvalidPMRException,
                java.rmi.RemoteException
  {

    BpsUser bpsUser = new BpsUser(bpsUserData);

    RetainSDI.updateScratchPad(bpsUser,
                             pmr.getPmrNo(),
                             pmr.getBranch(),
                             pmr.getCountry(),
                             text) ;
  }

 /***************************************************************************************************
  * getPsarData
  **************************************************************************************************/

  public PsarData getPsarData(BpsUserData bpsUserData,
                              PmrView pmrView,
                              char callIndicator)
         throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainSDIException,
                InvalidPMRException,
                java.sql.SQLException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();
      PsarData psarData = RetainSDI.getPsarData(bpsUser,
                                                pmrView,
                                                callIndicator);
      return psarData;
  }

 /***************************************************************************************************
  * setPsarData
  **************************************************************************************************/

  public void setPsarData(BpsUserData bpsUserData,
                         PmrView pmrView,
                         PsarData psarData)
         throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainSDIException,
                InvalidPMRException,
                java.sql.SQLException
  {

    BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();

       RetainSDI.setPsarData(bpsUser,
                             pmrView,
                             psarData);

  }

 /***************************************************************************************************
  * getCallsForPmr
  **************************************************************************************************/

  public CallData[] getCallsForPmr(BpsUserData bpsUserData,
                                 CallView cView,
                                 String sev)
            throws java.rmi.RemoteException,
                   RetainSDIException,
                             InvalidPMRException,
                             java.sql.SQLException{

       BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();
       return RetainSDI.getCallsForPmr(bpsUser, cView, sev);

  }

 /***************************************************************************************************
  * attachPmrToApar
  **************************************************************************************************/

  public void attachPmrToApar(BpsUserData userData,
                              PmrView pmr,
                              AparData aparData)
    throws ServiceGuiException,
           ServiceGuiWarning,
           java.net.MalformedURLException,
           DatabaseException,
           java.rmi.NotBoundException,
           java.sql.SQLException,
                   java.rmi.RemoteException
  {

    boolean iConnected = false;
    int     databaseKey = -1;

    try
    {
      //ensure db is connected
          if ( !Database.isConnected() )
          {
              Database.connect();
              iConnected = true;
          }

      if (!checkUsersAparAuth(aparData.toAparView()))
              throw new NoAuthorityException();

      if (pmr == null || aparData == null)
        throw new ServiceGuiWarning("parameter is null");

        GeneralUtil.println( "update Apar now..." );

        Apar aparObj = new Apar(aparData.getName());
        boolean updateAparFlag = false;

            String pmrNumber = pmr.getPmrNo();
            String branch = pmr.getBranch();
            String countryCode = pmr.getCountry();

            if (different(pmrNumber, aparObj.getPmrNumber())) {
              aparObj.setPmrNumber(pmrNumber);
              updateAparFlag = true;
            }

            if (different(branch, aparObj.getBranch())) {
              aparObj.setBranch(branch);
              updateAparFlag = true;
            }

            if (different(countryCode, aparObj.getCountry())) {
              aparObj.setCountry(countryCode);
              updateAparFlag = true;
            }

        if (updateAparFlag) {

        //Need to check for rerouting in Retain, current Retain release-compon doesn't match local release-compon

         if (checkRetainForAparReroute(aparObj))
           throw new ServiceGuiException("Apar has been Rerouted in Retain");

        if( !BpsProperty.getBoolean("bps.retain.noop", false) )
		  {
			  RetainSDI.initialize();
			  RetainSDI.updateApar(aparObj);
		  }

          aparObj.writeToDB();

          Database.commit();

          notifyUser(true,"",  18, aparObj.getDatabaseKey());

            try{
              Apar.publishAparChangeEvent(null, aparObj);
            }catch (Exception e){}

        }

    }
    catch (Exception se)
    {
        handleException(se, 1, databaseKey, 18);
        return;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

 /***************************************************************************************************
  * searchForPmrs
  **************************************************************************************************/
  public PmrView[] searchForPmrs(BpsUserData bpsUserData, String text)
    throws ServiceGuiException,java.rmi.RemoteException,
           RetainSDIException,
           java.sql.SQLException
      {
            BpsUser bpsUser = new BpsUser(bpsUserData);
            PmrView[] pmrViews = null;
        try{
            RetainSDI.initialize();
            pmrViews = RetainSDI.searchPmr(bpsUser, text);
        }catch (InvalidPMRException e){
          throw new ServiceGuiException("Invalid PMR found during Search for PMRs. \n" + e.getMessage());
        }
        return pmrViews;
      }

 /***************************************************************************************************
  * connectToRetain
  **************************************************************************************************/

  public void connectToRetain(BpsUser user)
                  throws RetainMrsException, java.rmi.RemoteException{

    // Check if already logged in.
    if ( user.isLogedInRetain() )
      return;


  }

 /***************************************************************************************************
  * addPmrToAparsIpPage
  **************************************************************************************************/

  public
    void addPmrToAparsIpPage( PmrView    pmrView,
                              CallData   callData,
                              String     area,
                              boolean    customerRep,
                              AparView   aparView
                            )
        throws ServiceGuiException,
             ServiceGuiWarning,
             DatabaseException,
             java.net.MalformedURLException,
             java.net.UnknownHostException,
             java.rmi.NotBoundException,
                     java.rmi.RemoteException
  {
    try
    {
        Apar aparObj = new Apar(aparView.getName());
        AparData aparData = aparObj.toAparData();
        aparData.setBpsUserID(aparView.getBpsUserID());

      //check auth
        if(!checkUsersAparAuth(aparData.toAparView()))
                 throw new NoAuthorityException();

        String customerID    = callData.getCustomerNumber();
        String contactUserID = callData.getContactName();

        AparIPPage aparIPPage = new AparIPPage();
        aparIPPage.setPmrView(pmrView);
        aparIPPage.setCustomerID(customerID);
        aparIPPage.setContactUserID(contactUserID);
        aparIPPage.setArea(area);
        aparIPPage.setCustomerRep(customerRep);

        aparObj.addAparIPPage(aparIPPage);

        aparObj.addTransactionPendingToList( new TransactionPending(17) );
        aparObj.writeToDB();

        int databaseKey = aparObj.getDatabaseKey();

        try
        {
            Service.lookupInRegistry();
            Service.sendAparEventToService(databaseKey);
        } catch(Exception e){}

        Apar.publishAparIPChangeEvent(aparObj);

    }
    catch (java.sql.SQLException se)
    {
        throw new DatabaseException(se);
    }

  }

 /***************************************************************************************************
  * createDefectForApar
  **************************************************************************************************/

  public
  void createDefectForApar( String aparName, DefectData defectData )
      throws ServiceGuiException,
             ServiceGuiWarning,
             java.sql.SQLException,
             com.ibm.sdwb.bps.api.cmvc.CmvcException,
             java.io.IOException
  {
    boolean iConnected = false;

    try
    {
       //ensure db is connected
      if ( !Database.isConnected() )
      {
              Database.connect();
              iConnected = true;
      }

      Apar aparObj = new Apar(aparName);
        AparData aparData = aparObj.toAparData();
        aparData.setBpsUserID(defectData.getBpsUserID());

      //check auth
      if(!checkUsersAparAuth(aparData.toAparView()))
                 throw new NoAuthorityException();

        String familyName = defectData.getFamilyName();

      // Create Defect
      Defect defectObj = new Defect();
        defectObj.setName( aparName );
              defectObj.setFamilyName( familyName );
        defectObj.setOriginator(defectData.getOriginator());
        defectObj.setCmvcRelName(defectData.getCmvcRelName());
        defectObj.setCmvcCompName(defectData.getCmvcCompName());

        defectObj.setRemarks( defectData.getRemarks().trim() );
        defectObj.setAbstract( aparData.getAbstract().trim() );
        defectObj.setSeverity( aparData.getSeverity() );
      defectObj.writeToDBAndCmvc();

        // Attach Apar to Defect.
        aparObj.attachToDefect( defectObj.getName(), familyName );

        //Persist change to DB.
        if (iConnected)
          Database.commit();
    }
    catch (java.sql.SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

 /***************************************************************************************************
  * attachAparToDefect
  **************************************************************************************************/

  public void attachAparToDefect(AparView aparView)
           throws ServiceGuiException,
                  ServiceGuiWarning,
                  DatabaseException,
                  java.io.IOException,
                  com.ibm.sdwb.bps.api.cmvc.CmvcException
  {
    try
    {
      //check auth
      if(!checkUsersAparAuth(aparView))
              throw new NoAuthorityException();

      String aparName = aparView.getName();
      Apar aparObj = new Apar(aparName);
          String selectedDefect = aparView.getDefectName();
          String familyName = aparView.getFamilyName();
      Defect defect = new Defect(selectedDefect,familyName);

      String cmvcRel = defect.getCmvcRelName();
      // get Retain Rel from mapping table
      RetainRelease retRel = new RetainRelease(aparView.getRetRelName(), aparView.getRetCompName());
      String mappedCmvcRelName = "";
      if (retRel.isMapped())
              mappedCmvcRelName = retRel.getCmvcRelName();

      if (cmvcRel.equals(mappedCmvcRelName))
      {
             if (defect.isHasApar())
             {
                   String errorText = "The apar "+aparName+" cannot be attached  to\n ";
                   errorText = errorText+"the defect "+selectedDefect+" because the apar's\n ";
                   errorText = errorText+"retain release is mapped to defect's cmvc release and\n ";
                   errorText = errorText+"defect already has an apar associated with it";

                   throw new ServiceGuiWarning(errorText);
             }

             aparObj.attachToDefect(selectedDefect, familyName);
      }
      else
      {
             aparObj.attachToDefect(selectedDefect, familyName);
      }

   }
   catch (java.sql.SQLException se)
   {
       throw new DatabaseException(se);
   }
 }

}
