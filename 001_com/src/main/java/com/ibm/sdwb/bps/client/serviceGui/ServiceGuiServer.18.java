package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.AparCloseEvent;
import com.ibm.sdwb.bps.subsystem.service.PullSpecificAparStruct;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.Mailer;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface {

  private Publisher publisher_;

  /**
   * Provide minimal functionality for opening an Apar.  Receipt, Assignment in Retain
   * and Change Apar 'state to Open.
   *
   * @param data AparData, the apar name and owner
   */
  public void openAssignAparTP(AparData data) throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException, SQLException {
    boolean iConnected = false;

    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Apar aparObj = new Apar(data.getName());

      //Check if the apar has been previously rerouted in Retain
      if (checkRetainForAparReroute(aparObj)) {
        //The Apar has been Re-routed in Retain
        throw new RetainSDIException("Apar has been Rerouted in Retain", new ErrorID(9));
      }
      if (!BpsProperty.getBoolean("bps.retain.noop",false)) {

        //******************************************************************************
        //	Retain specific code only runs when bps.retain.noop is false.
        //******************************************************************************

        // Issue Retain receipt and Assignment.
        RetainSDI.initialize();
        RetainSDI.receiptApar(aparObj.getName());
        aparObj.setOwner(data.getOwner());
        RetainSDI.assignOwner(aparObj);

      }

      // Update state.
      aparObj.setState(new AparState(2));
      aparObj.writeToDB();
      Database.commit();

      // Send the task that completed successfully.
      notifyUser(true, "", 29, aparObj.getDatabaseKey());

      // Publish the change of state.
      try {
        Apar.publishAparChangeEvent(null, aparObj);
      }
      catch (Exception e) {
      }
    }

    finally {
      // Disconnect if we had connected.
      if (iConnected) {
        try {
          Database.disconnect();
        }
        catch (Exception e) {
        } // No Logging of the error.
      }
    }

    return;
  }

  /**
   * Provide ability for client to request closure of an Apar.
   * This method manages the Database Connection on it's own.
   *
   * @param aparData AparData with closing information.
   */
  public void closeAparTP(AparData aparData) throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException, SQLException {
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }
      Apar apar = new Apar(aparData.getName());
      apar.setClosingType(new ClosingType(aparData.getClosingType()));
      apar.setComments(aparData.getComments());
      closeAparTP(apar);
    }
    finally {
      if (iConnected) {
        try {
          Database.disconnect();
        }
        catch (Exception e) {
        } // No Logging of the error.
      }
    }
  }

  /**
   * Provide ability for client to request closure of an Apar.  Will close in Retain
   * and BPS and will notify the user of success.
   * This method connects to the Database itself if no connection is open.
   *
   * @param apar The apar.
   */
  public void closeAparTP(Apar apar) throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException, SQLException {
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      // If the apar has been rerouted in Retain, then do not allow the close.
      if (checkRetainForAparReroute(apar)) {
        //The Apar has been Re-routed in Retain
        throw new RetainSDIException("Apar has been Rerouted in Retain", new ErrorID(9));
      }

      if (!BpsProperty.getBoolean("bps.retain.noop",false)) {

        //******************************************************************************
        //	Retain specific code only runs when bps.retain.noop is false.
        //******************************************************************************

        // Issue close in Retain.
        RetainSDI.initialize();
        RetainSDI.closeApar(apar);
      }
      // Update state
      apar.setState(new AparState(4));
      apar.writeToDB();
      Database.commit();

      // Tell user task was successful.
      notifyUser(true, "", 2, apar.getDatabaseKey());

      try {
        if (publisher_ == null) {
          publisher_ = new Publisher(false, false, "ServiceGuiServer");
        }
        RetainRelease relObj = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());
        AparCloseEvent aparCloseEvent = new AparCloseEvent(apar.getName(), apar.getDatabaseKey(),
            relObj.getFamilyName());
        publisher_.publish(aparCloseEvent);
      }
      catch (Exception e) {
        String pubMsg = "Service gui server might have failed to publish AparCloseEvent for APAR '";
        pubMsg += apar.getName() + "'";
        Log.createEntry(pubMsg, 3050, e);
      }

      // Publish the change of state.
      try {
        Apar.publishAparChangeEvent(null, apar);
      }
      catch (Exception e) {
      }

      // If the closing criteria for the component is B390 related, update the
      // part and hold tables for this Apar.
      RetainComponent retCompObj = new RetainComponent(apar.getRetainCompName());

      if (retCompObj.getAparClosingCriteria().getInt() == 3) {
        Part.updatePartAndHoldTable(apar.getName());
      }

    }
    finally {
      // Disconnect if we had connected.
      if (iConnected) {
        try {
          Database.disconnect();
        }
        catch (Exception e) {
        } // No Logging of the error.
      }
    }

    return;
  }

  /**
   * Returns a formatted transpending details for a apar
   */
  private String getTransPendingDetails(Apar apar) {
    StringBuffer tranString = new StringBuffer();

    tranString.append("( ");

    int size = apar.getTransactionPending().size();
    for (int i = 0; i < size; i++) {

      TransactionPending newTp = (TransactionPending) apar.getTransactionPending().at(i);
      String tpMessage = newTp.getString();
      if ("reviewWcc".equals(tpMessage)) {
        tpMessage = "review with code changes";
      }
      else if ("reviewWocc".equals(tpMessage)) {
        tpMessage = "review without code changes";
      }
      tranString.append(tpMessage);
      if (i != (size - 1)) {
        tranString.append(", ");
      }
    }
    tranString.append(" )");

    return tranString.toString();
  }

  /**
   * Pull AparOwner's specific Apar
   */
  public void pollForSpecificApar(PullSpecificAparStruct pullSpecificStruct)
      throws RetainException, SQLException, InterruptedException, CmvcException {
    String aparName = pullSpecificStruct.getAparName();
    String notifier = pullSpecificStruct.getNotifier();
    boolean pullClosedApars = pullSpecificStruct.getPullClosedApars();

    Apar ap = null;
    String infoText = "";

    if (BpsProperty.getBoolean("bps.retainSDI.enabled", true)) {
      try {
        RetainSDI.initialize();
        ap = RetainSDI.getSpecificApar(aparName);
        ap.adjustTargetDates();


      }
      catch (InvalidAPARException inv) {
        infoText = (((infoText + "Pull Specific Apar(s) task for ") + aparName) + "\n failed because ") +
            "this APAR does not exist in Retain";

        try {
          Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
              3031, aparName + "'. " + infoText);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }

      catch (RetainSDIException rse) {
        throw new RetainException("Exception while Pulling Apar " + aparName + " \n" +
            "The error text is as follows: \n" + rse.getMessage() + " \n", new ErrorID(21));
      }
      catch (RemoteException re) {
        throw new RetainException("Exception while Pulling Apar " + aparName + " \n" +
            "The error text is as follows: \n" + re.getMessage() + " \n", new ErrorID(21));
      }

      if (!pullClosedApars && ap.getState().getInt() == 4) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "the Apar is in CLOSED state in Retain";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            3031, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }

      //check if the Releasse is already defined in BPS or not
      String retComp = ap.getRetainCompName();
      String retRel = ap.getRetainRelName();

      RetainRelease retainRelease = new RetainRelease(retRel, retComp);
      if (!retainRelease.isInDB()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for \nApar ") + aparName) + " failed because") +
            "\n" +
            "Retain Component and Retain Release for\n " +
            "this Apar are not defined in BPS";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            3031, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }
      else if (retainRelease.isPullInFuture()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "polling has been disabled on Retain Release\n " +
            retComp + "_" + retainRelease.getName() +
            " until " + retainRelease.getLastPollDate();

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            3031, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }

      Array aparSequence = new Array();
      aparSequence.add(ap);

      if (retainRelease.isMapped()) {
        ServiceServer.mapAparsToDefects(aparSequence);
      }
      else {
        ServiceServer.updateAparTable(aparSequence);
      }
    }
    else {

      try {
        RetainServer.directRecordRead(aparName);
      }
      catch (RetainException re) {
        infoText = (((infoText + "Pull Specific Apar(s) task for ") + aparName) + "\n failed because ") +
            "this APAR does not exist in Retain";

        this.notifyPullSpecificAparUsers(infoText, notifier);
        throw re;
      }
      String status = RetainServer.readStatus();


      //if this apar exists the check if apar is not in the specified status in Retain
      if (!pullClosedApars && status.equals(AparState.getString(4))) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "the Apar is in CLOSED state in Retain";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            3031, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }


      //check if the Releasse is already defined in BPS or not
      String retComp = RetainServer.readComponentId();
      String retRel = RetainServer.readReportedRelease();

      RetainRelease retainRelease = new RetainRelease(retRel, retComp);
      if (!retainRelease.isInDB()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for \nApar ") + aparName) + " failed because") +
            "\n" +
            "Retain Component and Retain Release for " +
            "this Apar are not defined in BPS";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            3031, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }
      else if (retainRelease.isPullInFuture()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "polling has been disabled on Retain Release " +
            retComp + "_" + retainRelease.getName() +
            " until " + retainRelease.getLastPollDate();

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            3031, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }
      // read the apar into BPS
      ServiceServer.readAparForBps(aparName, null);

    } // end else Retain SDI

    infoText = "Pull Specific Apar task for " + aparName + " completed successfully";
    this.notifyPullSpecificAparUsers(infoText, notifier);

  }

  /*
    * Pull Specific Apar notification
    */

  public void notifyPullSpecificAparUsers(String infoText, String notifier) {
    if (notifier == null) {
      return;
    }

    try {
      Array adminList = new Array(BpsUser.getAllUsersHavingAuthority(9));

      // Send off the first email address in the list of admins.
      ArrayIterator adminListIterator = adminList.begin();
      String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();

      String delim = ";, ";
      StringTokenizer st = new StringTokenizer(notifier, delim);

      String subject = "";
      subject = "Pull specific APAR is successful";
      //Send to all notifiers of this apar

      while (st.hasMoreElements()) {
        Mailer.send(sender, "From the BPS ServiceSubsystem", (st.nextToken()).trim(), null, subject, infoText);

      }
      return;
    }
    catch (Exception m) {
      Log.createEntry("Exception during mailer.send", 3050, m);
    }
  }

  /**
  * Saves the closing text information entered in the service gui into the database.
  * @param aparData - apar data object containing apar text information entered in the gui
  * @param bpsUserData - user data object containing information regarding the user
  */

  public String saveClosingText(AparData aparData, BpsUserData bpsUserData)
      throws ServiceGuiException, DatabaseException {
    long databaseKey = -1;
    String selectedApar = null;
    String returnText;

    try {
      selectedApar = aparData.getName();
      bpsUserData.getUserID();

      // Find the apar.  If it cannot be found, throw an exception.
      Apar aparObj = new Apar(selectedApar);

      // Set data from editables.
      aparObj.setClosingType(new ClosingType(aparData.getClosingType()));
      aparObj.setReasonCode(aparData.getReasonCode());
      aparObj.setFixRelease(aparData.getFixRelease());
      aparObj.setFailingLevelSu(aparData.getFailingLevel());
      aparObj.setReturnCode(aparData.getReturnCode());
      aparObj.setApplicableRels(aparData.getApplicableRels());
      aparObj.setReviewer(aparData.getReviewer());
      aparObj.setDuplicateAparName(aparData.getDupName());
      aparObj.setSupportCode(aparData.getSupportCode());
      aparObj.setFailingModule(aparData.getFailingModule());
      aparObj.setSrls(aparData.getSrls());

      if (aparData.getComments().length() < 35840) {
        aparObj.setComments(aparData.getComments());

        if (aparData.getUsersAffected().length() < 24640) {
          aparObj.setUsersAffected(aparData.getUsersAffected());

          if (aparData.getProbDescription().length() < 21840) {
            aparObj.setProbDescription(aparData.getProbDescription());
            aparObj.setRecommendation(aparData.getRecommendation());

            if (aparData.getProbSummary().length() < 35840) {
              aparObj.setProbSummary(aparData.getProbSummary());

              if (aparData.getProbConclusion().length() < 35840) {
                aparObj.setProbConclusion(aparData.getProbConclusion());

                aparObj.setCircumvention(aparData.getCircumvention());
                aparObj.setTemporaryFix(aparData.getTemporaryFix());
                aparObj.setReviewerRemarks(aparData.getReviewerRemarks());
                aparObj.setDefectComments(aparData.getDefectRemarks());
                aparObj.setMessageToSubmitter(aparData.getMessageToSubmitter());
                String modMac = aparData.getModMac();

                RetainComponent retainComponent = new RetainComponent(aparData.getRetCompName());

                //if closing criteria is not b390 based then set the hashtable of modmac objects
                //else set the b390 modmac objects only when doModMacsHaveUniqueKey is false

                if (retainComponent.getAparClosingCriteria().getInt() != 3) {
                  aparObj.setModMacs(getHashtableOfModMacObjects(aparObj, modMac));
                }
                else {
                  if (!doModMacsHaveUniqueKey(aparObj.getName())) {
                    //get the hashtable of modmac objects with null fmid information
                    aparObj.setModMacs(getHashtableOfB390ModMacObjects(aparObj, modMac));
                  }
                }

                aparObj.writeToDB();
                returnText = new String("Closing text has been saved to database");
              }
              else {
                returnText = new String("Error ! Problem Conclusion information exceeds the limit of maximum lines. ");
              }
            }
            else {
              returnText = new String("Error ! Problem Summary information exceeds the limit of maximum lines. ");
            }
          }
          else {
            returnText = new String("Error ! Problem Description information exceeds the limit of maximum lines. ");
          }
        }
        else {
          returnText = new String("Error ! Users Affected information exceeds the limit of maximum lines. ");
        }
      }
      else {
        returnText = new String("Error ! Comments information exceeds the limit of maximum lines. ");
      }
    }
    catch (Exception e) {
      throw new ServiceGuiException(e.getMessage());
    }

    return returnText;
  }

  /**
  * Returns a populated AparData bean, including the Retain dates.
  *
  * @param aparName String, the name of the Apar.
  */
  public AparData getAparDataWithDates(String aparName)
      throws RetainSDIException, RemoteException, SQLException, InvalidAPARException {
    try {
      RetainSDI.initialize();
      com.ibm.retain.sdi.dataflags.AparData retainData = RetainSDI.getAparData(aparName);

      Apar theApar = new Apar(aparName);

      AparData aparData = theApar.toAparData();
      aparData.setCloseDate(retainData.getCloseDate());
      aparData.setFixTestDate(retainData.getFixTestDate());
      aparData.setReceiptDate(retainData.getReceiptDate());
      aparData.setSubmitDate(retainData.getCreateDate());

      return aparData;
    }
    catch (RemoteException e) {
      throw new RetainSDIException(e.getMessage());
    }
  }
}
