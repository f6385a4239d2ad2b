package com.ibm.sdwb.bps.subsystem.service;

import com.ibm.sdwb.bps.util.BpsProperty;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.util.Date;

/**
 * Static front for the remote ServiceInterface. lookupInRegistry must run first. While ser is
 * null, each call fails like any other error. Some methods report failure as false; others print
 * the stack trace and throw an Error carrying only the message.
 */
public class Service {

  /**
   * Set by lookupInRegistry and cleared by resetToNull. Only those methods and stopServicingFamily
   * are synchronized; other readers are not.
   */
  private static ServiceInterface ser = null;

  /**
   * Sends the pullApars request and retainRef to the remote ServiceSubsystem.
   * @return The result returned from the ServiceSubsystem method.
   * @parm integer retainRef, time/date for apars.
   */
  public static boolean pullApars(int retainRef, Date date) {
    try {
      return ser.pullApars(retainRef,date);
    } catch( Exception e) {
      // The original exception is not attached as the cause; its trace is only printed here.
      Error err = new Error(e.getMessage());
      e.printStackTrace();
      throw err;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that an new APAR has been 
   * opened.
   * @return The status of the operation.
   * @parm integer PmrId
   */
  public static boolean sendAparEventToService(int pmrId) {
    try {
      return ser.openApar(pmrId);
    } catch( Exception e) {
      // Any failure, including a missing lookup, returns false, indistinguishable from a remote
      // false.
      return false;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that an new APAR has been 
   * opened.
   * @return The status of the operation.
   * @parm integer AparId
   */
  public static boolean openApar(int aparId) {
    try {
      return ser.openApar(aparId);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that an owner has been
   * assigned to an APAR.
   * @return The status of the operation.
   * @parm integer databaseKey
   */
  public static boolean assignOwner(int databaseKey) {
    try {
      return ser.assignOwner(databaseKey);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that an APAR has been 
   * reopened.
   * @return The status of the operation.
   * @parm integer AparId
   */
  public static boolean reopenApar(int aparId) {
    try {
      return ser.reopenApar(aparId);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that an APAR has been 
   * closed.
   * @return The status of the operation.
   * @parm integer AparId
   */
  public static boolean closeApar(int aparId) {
    try {
      return ser.closeApar(aparId);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that this APAR
   * is to be routed into a family that is being serviced.
   * @return The status of the operation.
   * @parm integer retainRef
   */
  public static boolean sysrouteApar(int retainRef) {
    try {
      return ser.sysrouteApar(retainRef);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Creates an APAR object.
   * @return The status of the operation.
   * @parm integer retainRef
   */
  public static boolean createApar(int retainRef) {
    try {
      return ser.createApar(retainRef);
    }
    catch (Exception e) {
      Error err = new Error(e.getMessage());
      e.printStackTrace();
      throw err;
    }
  }

  /** 
   * Sets the ptfId in the DI Item  
   * @return boolean status of the setPtfIdInDiItem method.
   * @parm String ptf, integer ptfIdPound.
   */
  public static boolean setPtfIdInDiItem(String ptf, int ptfIdPound) {
    try {
      return ser.setPtfIdInDiItem(ptf, ptfIdPound);
    }
    catch (Exception e) {
      Error err = new Error(e.getMessage());
      e.printStackTrace();
      throw err;
    }
  }

  /** 
   * Asks the ServiceSubsystem to copy the sent fix.
   * @return boolean status of the copySentFix method.
   * @parm String fixOutPound, integer fname.
   */
  public static boolean copySentFix(String fixOutPound, int fname) {
    try {
      return ser.copySentFix(fixOutPound, fname);
    }
    catch (Exception e) {
      Error err = new Error(e.getMessage());
      e.printStackTrace();
      throw err;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that an APAR has been 
   * updated for this PMR. S2
   * @return The status of the operation.
   * @parm integer PmrId
   */
  public static boolean s2updateApar(int PmrId) {
    try {
      return ser.s2updateApar(PmrId);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Sends a message to the ServiceSubsystem that polling settings have been changed
   * @return The status of the operation
   * @parm integer databaseKey
   */
  public static boolean changePollingSettings(int databaseKey) {
    try {
      return ser.changePollingSettings(databaseKey);
    }
    catch (Exception e) {
      Error err = new Error(e.getMessage());
      e.printStackTrace();
      throw err;
    }
  }
  
  /**
   * Looks up the remote ServiceSubsystem in the RMI registry at the
   * location given by the bps.service.url property.
   */
  public static synchronized void lookupInRegistry() throws RemoteException, 
                                                 MalformedURLException,
                                                 UnknownHostException,
                                                 NotBoundException {
    // The property supplies host, optional port and bound name without a scheme, e.g.
    // "host:1099/name" becomes "//host:1099/name".
    String url = "//" + BpsProperty.getString("bps.service.url");
    ser = (ServiceInterface)Naming.lookup(url);
  }

  /**
   * Sets the ser field to null.
   */
  public static synchronized void resetToNull() {
    ser = null;
  }

  /**
   * The remote result is ignored; true is returned whenever the call does not throw.
   */
  public static synchronized boolean stopServicingFamily(String familyName) {
    try {
      ser.stopServicingFamily(familyName);
      return true;
    } catch (Exception e) {
      Error err = new Error(e.getMessage());
      e.printStackTrace();
      throw err;
    }
  }

  /**
   * This overload never pulls closed APARs.
   */
  public static boolean pullSpecificApar(String aparNumber, String notifier) {
    try {
      return ser.pullSpecificApar(aparNumber, notifier, false);
    }
    catch (Exception e) {
      return false;
    }
  }
  /**
   * Will sync the local db with IPChain for a given APAR
   * even if it is in a closed state in IPChain.
   */
  public static boolean pullSpecificApar(String aparNumber, String notifier, boolean pullClosedApars) {
    try {
      return ser.pullSpecificApar(aparNumber, notifier, pullClosedApars);
    }
    catch (Exception e) {
      return false;
    }
  }


  /**
   * Will change the current service status for a retain release
   * based on a PMR status of abort-still visible.
   * DOES NOT DO AN S2UPDATE
   */
  public static boolean pmrUpdate(int pmrId) {
    try {
      return ser.pmrUpdate(pmrId);
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Asks the ServiceSubsystem to poll PTFs now.
   */
  public static void pollPtfsNow() {
    // The remote boolean is discarded. Failures become an Error without printing the stack trace.
    try {
      ser.pollPtfsNow();
    } catch (Exception e) {
      Error err = new Error(e.getMessage());
      throw err;
    }
  }

  /* asks the ServiceSubsystem to reroute the APAR */
  public static boolean rerouteApar(int untouchableAparId){
    try{
      return ser.rerouteApar(untouchableAparId);
    }
    catch(Exception e){
      return false;
    }
  }

  public static boolean addPmrToAparsIpPage(int aparId){
    try{
      return ser.addPmrToAparsIpPage(aparId);
    }
    catch(Exception e){
      return false;
    }
  }

  public static boolean updateApar(int untouchableAparId){
    try{
      return ser.updateApar(untouchableAparId);
    }
    catch(Exception e){
      return false;
    }
  }
}
