/*
 * Static client facade over the remote Service390 subsystem, reached by RMI lookup.
 * lookupInRegistry binds server_, stores the EMS URL as a property and creates one subscriber, so
 * any SERVICE390 state-change event re-runs the lookup against the restarted server. connect and
 * disconnect manage the user credentials, the connected flag and a repeating timer whose tick
 * pings the server. Every remote wrapper first calls checkServerReference, which pings and rebinds
 * on failure; wrappers that pass a user ID also call checkConnection. All state lives in static
 * fields shared by every caller, the single instance me_ serves only as the event and timer
 * callback, and main is an interactive console menu that drives the wrappers.
 */
package com.ibm.sdwb.bps.api.service390;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.subsystem.service390.AparClosingText;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.AparSubmitterText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.subsystem.service390.PartState;
import com.ibm.sdwb.bps.subsystem.service390.Service390Exception;
import com.ibm.sdwb.bps.util.AlarmRepeated;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Timed;
import com.ibm.sdwb.bps.util.Timer;
import com.ibm.sdwb.bps.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Implements EventRecipient and Timed only so that me_ can receive subsystem events and timer
 * alarms; callers use the static methods.
 */
public class Service390 implements EventRecipient, Timed
{
  /* Member Data */
  protected static final String NL = System.getProperty("line.separator");

  /**
   * Set true only by a successful connect and false by disconnect; tick sends pings only while it
   * is true.
   */
  private static boolean isConnected_ = false;

  /**
   * Remote stub, null until lookupInRegistry succeeds and again after resetToNull; while it is
   * null, checkServerReference throws NullPointerException.
   */
  private static Service390Interface server_ = null;
  /**
   * Created at most once by makeTimer and cleared by disconnect, so only one ping timer exists at
   * a time.
   */
  private static Timer timer_ = null;
  /**
   * Set by connect and sent as the first argument of user-scoped server calls and of tick's ping;
   * it stays null until connect has run.
   */
  private static String userID_ = null;
  /**
   * Holds the value returned by server_.connect, not the password the caller supplied.
   */
  private static String passwd_ = null;
  /**
   * Only one subscriber exists; makeSubscriber builds one only while this is null, so repeated
   * lookups, including those from receiveEvent, add no new subscriptions.
   */
  private static Subscriber subscriber_ = null;
  /**
   * The one instance, passed as the recipient to EventGrabber and as the target of the ping alarm.
   */
  private static Service390 me_ = new Service390();
  /**
   * Optional callback for reconnect and timer failures; it may be null, as when main passes null,
   * and then those failures are only traced or rethrown.
   */
  private static ReconnectHandler gui_ = null;
  /**
   * Defaults to true, and while it stays true connect and disconnect throw RemoteException and
   * checkConnection never rejects a call; useUserExitConnection(false) must run before connect.
   */
  private static boolean useUEConnection_ = true;

  /**
   * Protected because all state is static; the only instance needed is me_.
   */
  protected Service390()
  {
  } // Constructor
  
  public static void lookupInRegistry(ReconnectHandler gui) 
    throws NotBoundException,
    MalformedURLException,
    UnknownHostException,
    RemoteException
  {
    String bpsHostName = System.getProperty("bps.hostName");
    String bpsPortNo = System.getProperty("bps.portNo");
    String url = "rmi://" + bpsHostName + ":" + bpsPortNo + "/";  

    String serverName = SubsystemName.getString(SubsystemName.SERVICE390);
    String s390url = url + serverName + "Server";
    // If the lookup throws, the method exits here: gui_, the EMS property and the subscriber are
    // left as they were.
    server_ = (Service390Interface)Naming.lookup(s390url);

    String emsServerName = SubsystemName.getString(SubsystemName.EMS);
    String emsURL = url + emsServerName + "Server";

    // Set before makeSubscriber runs, so the property is already in place when the subscriber is
    // built.
    BpsProperty.setValue("bps.ems.url", emsURL);

    // Replaced on every call; receiveEvent and checkServerReference pass gui_ back in, which keeps
    // the same handler across automatic reconnects.
    gui_ = gui;
    // hook up to events...
    makeSubscriber();
 
  } // lookupInRegistry

  /**
   * Must be called with false before connect or disconnect will work, since the flag starts as
   * true.
   */
  public static void useUserExitConnection(boolean use) 
  {
    useUEConnection_ = use;
  } // useUserExitConnection
  
  /**
   * Errors from finish are swallowed, so both fields are always cleared. Later wrapper calls then
   * throw NullPointerException until lookupInRegistry runs again, and that lookup creates a new
   * subscriber. The timer, userID_ and isConnected_ are not touched.
   */
  public static void resetToNull()
  {
    try
    {
      if( subscriber_ != null )
        subscriber_.finish();
    }
    catch (Throwable t) {}
    subscriber_ = null;
    server_ = null;
  }
  
  /**
   * Any SubsystemStateChangeEvent triggers a fresh lookup that rebinds server_ to the current
   * server; the subscription registers for the SERVICE390 ACTIVE state.
   */
  public void receiveEvent(Subscriber sub, Event e) 
  {
    if( e instanceof SubsystemStateChangeEvent )
    {
      try
      {
        lookupInRegistry(gui_);
      }
      catch (Exception ex)
      {
        if (gui_ != null)
          gui_.exceptionInReconnect(ex);
      }
    }
  } // receiveEvent

  /**
   * Called by the repeating alarm that makeTimer installs; it pings only when a stub exists and
   * connect has succeeded.
   */
  public void tick(Timer timer) 
  {
    try
    {
      if (server_ != null && isConnected_)
      {
        server_.ping(userID_);
        Trace.println("Pinging server...", 10, 10);
      }
    }
    catch (Exception e) 
    {
      if (gui_ != null)
        gui_.exceptionInTimer(e);
      Trace.println("Exception while pinging server...", 10, 
                    1);
    }
  } // tick

  public static boolean isConnected()
  {
    return isConnected_;
  } // isConnected

  /**
   * Requires useUserExitConnection(false) to have been called first. The steps are: verify or
   * rebind the stub, store the credentials, mark the session connected, then start the ping timer
   * using the interval the server supplies.
   */
  protected static String connect(String userID, String passwd)
  throws RemoteException
  {
    Trace.println("start", 10, 2);
    if (useUEConnection_)
      throw new RemoteException("Cannot call connect() after calling"+
                                StringUtilities.NL + "useUserExitConnection()");
    checkServerReference();

    // The credentials are stored before the remote call, so if server_.connect throws, userID_ and
    // passwd_ hold the new values while isConnected_ is unchanged.
    userID_ = userID;
    passwd_ = passwd;
    Trace.println("b4 server_connect", 10, 5);

    passwd_ = server_.connect(userID, passwd);
    isConnected_ = true;

    Trace.println("b4 timer", 10, 5);
    // With 60000 returned, the first ping fires 60 s from now and then every 60 s. makeTimer does
    // nothing if a timer already exists, so a second connect keeps the old interval.
    int pingMillis = server_.getPingTimeout();
    makeTimer(pingMillis);

    Trace.println("after server_connect", 10, 5);

    return passwd_;
  } // connect

  /**
   * Has the same guard as connect. If server_.disconnect throws, the credentials, the flag and the
   * timer are left intact.
   */
  protected static void disconnect()
  throws RemoteException
  {
    if (useUEConnection_)
      throw new RemoteException("Cannot disconnect() this connection.");

    checkServerReference();

    server_.disconnect(userID_);
    userID_ = null;
    passwd_ = null;
    isConnected_ = false;

    // The timer is stopped and dropped so that the next connect builds a new one with the server's
    // current interval.
    if (timer_ != null)
    {
      timer_.stop();
      timer_ = null;
    }
    Trace.println("disconnected", 10, 5);
  } // disconnect  

   /**
    * Retrieve the Retain PTF name corresponding to the local PTF
    *
    * @param aparName
    * @param retainReleaseName
    * @param PTFBuildersName
    * @param libraryFamilyName
    */
  public static String getRealPTF(String aparName,
  String retainReleaseName,
  String PTFBuildersName,
  String libraryFamilyName) throws RemoteException
  {
    // checkConnection is needed because userID_ is sent to the server as the acting user.
    checkServerReference();
    checkConnection();
    return server_.getRealPTF(userID_, aparName, retainReleaseName,
    PTFBuildersName, libraryFamilyName);
  } // getRealPTF

  /**
   * Tell the server to update the status of the APAR
   */
  public static void s2updateAPAR(String aparName,String status) throws RemoteException
  {
    checkServerReference();
    checkConnection();
    // Sends userID_, which is null until connect has run; with the default user-exit setting,
    // checkConnection lets the call through.
    server_.s2updateAPAR(userID_, aparName, status);
  }

  /**
   * Tell the server to send COPYSENT request
   */
  public static void requestCOPYSENT(String aparName, String retainReleaseName,String PTFName )
    throws RemoteException
  {
    checkServerReference();
    checkConnection();
    server_.requestCOPYSENT(userID_, aparName,retainReleaseName,PTFName);
  }

  /**
   * Ask the server whether the COPYSENT request is done
   */
  public static boolean isCOPYSENTDone(String aparName, String retainReleaseName,String PTFName )
    throws RemoteException
  {
    checkServerReference();
    checkConnection();
    return server_.isCOPYSENTDone(userID_, aparName, retainReleaseName,PTFName);
  }


  /**
   * Retrieve the APAR name corresponding to the local defect name
   *
   * @param libraryFamilyName
   * @param libraryReleaseName
   * @param defectName
   */
  public static String getAPARName(String libraryFamilyName,
  String libraryReleaseName,
  String defectName)
  throws RemoteException
  {
    // Needs only a live stub and no user ID, so it works without connect.
    checkServerReference();
    return server_.getAPARName(libraryFamilyName, libraryReleaseName,
    defectName);
  } // getAPARName

  /**
   * Retrieve a set of APAR name corresponding to the local defect name
   *
   * @param libraryFamilyName
   * @param defectName
   */
  public static String[][] getAPARNames(String libraryFamilyName,
  String defectName)
  throws RemoteException
  {
    checkServerReference();
    return server_.getAPARNames(libraryFamilyName, defectName);
  } // getAPARNames

  /**
   * Retrieve an array of PART HOLD data objects for APAR name.
   *
   * @param aparName
   */
  public static AparHoldData[] getHOLDData(String aparName)
  throws RemoteException
  {
    checkServerReference();
    return server_.getHOLDData(aparName);
  } // getHOLDData

  /**
   * Retrieve an array of PART HOLD data objects for CMVC release.
   *
   * @param familyName
   * @param cmvcRelName
   */
  public static AparHoldData[] getPartHOLDsForCmvcRelease(String familyName,
  String cmvcRelName)
  throws RemoteException
  {
    checkServerReference();
    return server_.getPartHOLDsForCmvcRelease(familyName, cmvcRelName);
  } // getPartHOLDsForCmvcRelease

   /**
    * Return the closing texts associated with a retain apar
    * @param aparName
   */
  public static AparClosingText getClosingText(String aparName) 
  throws RemoteException
  {
    checkServerReference();
    return server_.getClosingText(aparName);
  } // getClosingText

  /**
   * Return the integrity flag for the apar
   * @param aparName
   */
  public static String getIntegrityFlag(String aparName) 
  throws RemoteException
  {
    checkServerReference();
    return server_.getIntegrityFlag(aparName);
  } // getIntegrityFlag

  /**
   *Returns the apar abstract with name= 'aparName'
   * @param aparName
   */
  public static String getAPARAbstract(String aparName)
  throws RemoteException
  {
    checkServerReference();
    return server_.getAPARAbstract(aparName);
  } // getAparAbstract

  /** 
   * Returns the local defect name for the given Apar name.
   *
   */  
  public static String getDefectNameForAPAR(String aparName)
  throws RemoteException
  {
    checkServerReference();
    return server_.getDefectNameForAPAR(aparName);
  } // getDefectNameForAPAR

  /**
   * Returns the library release name for the given retain release.
   *
   */
  public static String getLibraryReleaseForRetainRelease(
  String retRelName,
  String retCompName)
  throws java.rmi.RemoteException
  {
    checkServerReference();
    return server_.getLibraryReleaseForRetainRelease(retRelName, retCompName);
  } // getLibraryReleaseForRetainRelease


  /**
   * Works in two stages. A null stub is a usage error and throws NullPointerException; a stub that
   * fails the ping triggers a rebind. After a successful rebind, the caller goes on with the new
   * stub without pinging it again.
   */
  private static void checkServerReference()
  throws RemoteException
  {
    // check null case...
    if (server_ == null)
    {
      StringBuffer msg = new StringBuffer();
      msg.append("The server reference is null, please call");
      msg.append(NL);
      msg.append("Service390.lookupInRegistry() first.");
      throw new NullPointerException(msg.toString());
    }

    //check non-null case...
    try
    {
      // ping(null) serves as a liveness probe, and any exception, not only a RemoteException,
      // leads to the rebind.
      server_.ping(null);
    }
    catch ( Exception e)
    {
      try
      {
        lookupInRegistry(gui_);
      }
      catch( Exception ex )
      { // notify via callback if there is one, and then throw RemoteException
        if (gui_ != null)
          gui_.exceptionInReconnect(ex);

        // The message ends with the lookup failure's message, so the caller sees why the rebind
        // failed rather than why the ping failed.
        String msg = "Could not contact the Service390Subsystem within the BPS Server.\nThe Service390Subsytem/BPS may need to be restarted...\n" + ex.getMessage();
        throw new RemoteException(msg);
      }
    }
  } // checkServerReference

  private static void checkConnection()
  throws RemoteException
  {
    // The non-short-circuit & evaluates both operands, but the result matches &&: it throws only
    // when no user ID is set and the user-exit connection is turned off.
    if ((userID_ == null) & ( !useUEConnection_))
      throw new RemoteException("This method requires a valid connection"+
                                StringUtilities.NL + "to BPS, please call connect(...) first.");

  } //checkConnection

  /**
   * Builds the timer only once; the alarm fires first at now plus pingMillis and then repeats
   * every pingMillis, calling me_.tick each time.
   */
  private static void makeTimer(int pingMillis)
  {
    if (timer_ == null)
    {
      timer_ = new Timer();
      long m = System.currentTimeMillis() + pingMillis;
      AlarmRepeated alarm = new AlarmRepeated(me_, new Date(m), pingMillis);
      timer_.addAlarm(alarm);
      timer_.start();      
    }
  } // makeTimer

  private static void makeSubscriber()
  throws RemoteException
  {
    // The guard keeps the automatic lookups from receiveEvent from stacking up subscribers.
    if( subscriber_ == null)
    {
      // Registers for state changes of SubsystemName.SERVICE390, the same number used to build the server
      // URL in lookupInRegistry().
      SubsystemName name = new SubsystemName(SubsystemName.SERVICE390);
      SubsystemState state = new SubsystemState(SubsystemState.ACTIVE);
      SubsystemStateChangeRegistration sscreg = new SubsystemStateChangeRegistration(name, state);

      subscriber_ = new Subscriber(false, true, "Service390/newServer");
      subscriber_.subscribeEvent(sscreg);
      // Pairs subscriber_ with me_, the EventRecipient whose receiveEvent re-runs the lookup, and
      // starts it.
      EventGrabber g = new EventGrabber(subscriber_, me_);
      g.start();
    }
  } // makeSubscriber

   /**
    * Request a list of MOD/MAC names from the RETAIN database.
    * The MOD/MAC data is attached  to the specified Apar Name
    *
    * @param aparName the Apar name to which the MOD/MAC data will be attached
    * @param modmacs a string of 8 character MOD/MAC names delimited by blanks.
    * @param uniqueKey a String containing the key that will be used to identify the
    *                  data lookup request.
    * @param family the CMVC family name
    */
  public static void setModMacs(String aparName,String modmacs, String 
uniqueKey, String family)
    throws java.rmi.RemoteException
  {
              
    // Requires only a live stub; unlike getRealPTF, no user ID is sent.
    checkServerReference();
    server_.setModMacs(aparName, modmacs, uniqueKey, family);

  }

   /**
    * Get Test Comments for apar.
    * @return String
    */
  public static String getTestComments(String aparName)
    throws java.rmi.RemoteException
  {
    checkServerReference();
    return server_.getTestComments(aparName);
  }


  /**
   * @param aparName
   * @param apars
   */
  public static void setLogicallyDependentAparsFor(String 
                                                   aparName,String[] apars) 
    throws RemoteException
  {
    checkServerReference();
    server_.setLogicallyDependentAparsFor(aparName,apars); 
  }

  /**
   * @param aparName
   */
  public static String[] getLogicallyDependentAparsFor(String 
                                                   aparName) 
    throws RemoteException
  {
    checkServerReference();
    return  server_.getLogicallyDependentAparsFor(aparName); 
  }

  /**
   * Sends the connected userID_ as the acting user.
   */
  public static void  cancelPTF(String ptfNo, String comments)  throws RemoteException
  {
    checkServerReference();
    checkConnection();
    
    server_.cancelPTF(userID_,ptfNo,comments); 

  } 

  /**
   * Sends the caller-supplied RETAIN user ID in place of userID_, yet still goes through
   * checkConnection.
   */
  public static void  cancelPTF(String retainUserID, String ptfNo, String comments) throws RemoteException
  {
    checkServerReference();
    checkConnection();
    
    server_.cancelPTF(retainUserID,ptfNo,comments); 

  } 
  

  /**
   * @param aparName
   */
  public static boolean isPDTProcessingEnabled(String aparName) throws RemoteException
  {
     checkServerReference();
     return server_.isPDTProcessingEnabled(aparName);
  }

  /**
   * @param aparNames
   * @param notifier
   */
  public static void pullSpecificApars(String[] aparNames, String notifier)throws RemoteException
  {
    // Shorthand for the three-argument form with pullClosedApars set to false.
    checkServerReference();    
    server_.pullSpecificApars(aparNames,notifier,false); 
  }

  public static void pullSpecificApars(String[] aparNames, String notifier, boolean pullClosedApars)
    throws RemoteException
  {
    checkServerReference();    
    server_.pullSpecificApars(aparNames,notifier,pullClosedApars);
  }

  /**
   * Update the PART list in the retain subystem for the given CMVC release
   * and the associated libraries in the family.
   * @param partData - array of part/class data.
   */  
  public static void setPartListForRelease(PartData[] partData) throws RemoteException,SQLException, Service390Exception    
  {
    checkServerReference();    
    server_.setPartListForRelease(partData); 
  }

  /** Update the PART list in the supplied APAR.
   * @param aparName - name of the apar in RETAIN
   * @param partData - array of part/class data.
   * @param validateFlag - validation flag passed on to the server.
   */
  public static void setPartListForApar(String aparName, 
					PartData[] partData, 
					boolean validateFlag) 
    throws RemoteException,SQLException, Service390Exception    
  {
    // validateFlag is forwarded to the server unchanged; the console test in main always passes
    // true.
    checkServerReference();    
    server_.setPartListForApar(aparName,partData,validateFlag);
  }

  /**
    Get a component name in RETAIN for an APAR.
  */
  public static String getRetainComponentForAPAR(String apar)
  throws RemoteException
  {
    checkServerReference();    
    return server_.getRetainComponentForAPAR(apar);
  }
 
  /**
   *  Get the component names that are part of the given CMVC 
   *       Library family release.
   *  @param cmvcRelease - cmvc library release name,
   *  @param cmvcFamily - cmvc library family name
   *  @return - a set of retain component names
   */
  public static HashSet getRetainComponentsForRelease(String cmvcRelease,
							     String cmvcFamily) 
    throws RemoteException
  {
    checkServerReference();    
    return server_.getRetainComponentsForRelease(cmvcRelease,cmvcFamily);
  }

 /**
  *
  * Get the Apar submitter text for the given apar.
  * @param aparName - apar name in retain
  * @return AparSubmitterText object that contains apar submitter text data.
  */
  public static AparSubmitterText getAparSubmitterText(String aparName)
  throws RemoteException
  {
    checkServerReference();    
    return server_.getAparSubmitterText(aparName);
  }

  /**
   * Interactive test driver: it loads settings, binds the stub with no GUI handler and loops on
   * the menu until choice 20 or non-numeric input.
   */
  public static void main(String args[]) throws Exception
  {
    // dummy info for testing
    String familyName = null;
    String cmvcRelName = null;
    String defectName = null;
    String aparName = null;
    String modmacs = null;
    String retainReleaseName = null;
    String PTFBuildersName = null;

    // Fixed list that case 7 sends as the dependent APARs of whatever APAR is entered.
    String aparnames[] = {"apar1","apar2","apar3"};

    String testComments = null;
    // part names;
    String parts = null;
    // class names;
    String classNames = null;
    String partName = null;
    String PTFName = null;
    
    String className = null;

    com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
    System.out.print("Doing lookup...");
    lookupInRegistry(null);
    boolean done = false;

    while (!done)
    {
      printMenu();
      int choice = 0;

      try
      {
        // At end of input, readLine returns null and parseInt(null) throws NumberFormatException,
        // so EOF also leaves the loop just like non-numeric input.
        choice = Integer.parseInt(readStdIn());
      }
      catch (NumberFormatException e)
      {
        break;
      }

      switch (choice)
      {
        case 1:
          System.out.print("Enter family name:");
          familyName = readStdIn();
          System.out.print("Enter library release name:");
          cmvcRelName = readStdIn();
          System.out.print("Enter defect name:");
          defectName = readStdIn();
          aparName = 
          Service390.getAPARName(familyName, cmvcRelName, defectName);
          System.out.println("APAR=" + aparName);
          break;

        case 2:
          System.out.print("Enter family name:");
          familyName = readStdIn();
          System.out.print("Enter defect name:");
          defectName = readStdIn();
          String aparNames[][] = 
          Service390.getAPARNames(familyName, defectName);
          // deepToString is used because the result is two-dimensional and plain toString would
          // show only array references.
          System.out.println("APARs=" + java.util.Arrays.deepToString(aparNames));
          break;

        case 3:
          System.out.print("Enter APAR name:");
          aparName = readStdIn();
          defectName = Service390.getDefectNameForAPAR(aparName);
          System.out.println("DefectName=" + defectName);
          break;

        case 4:
          System.out.print("Enter APAR name: ");
          aparName = readStdIn();
          System.out.print("\nEnter 8 character mod/mac names delimited by blanks.  Pad to length as required.\n");
          modmacs = readStdIn();
          String uniqueKey = new String();
          System.out.print("Enter unique identifier: ");
          uniqueKey = readStdIn();
          System.out.print("Enter CMVC family: ");
          familyName = readStdIn();
          Service390.setModMacs(aparName,modmacs,uniqueKey,familyName);
          System.out.print("Done!, see database spadba.ModMac table for your results.\n");
          break;

        case 5:
          System.out.print("Enter APAR name: ");
          aparName = readStdIn();
          System.out.print("Enter RETAIN release name ");
          retainReleaseName = readStdIn();
          System.out.print("Enter PTF Builders name ");
          PTFBuildersName = readStdIn();
          System.out.print("Enter the CMVC95 family name ");
          familyName = readStdIn();
          // The name PTFBuildersName is passed as the third argument of getRealPTF.
          System.out.print("PTF Number = "+Service390.getRealPTF(aparName,retainReleaseName,
                                 PTFBuildersName,familyName));
          break;

        case 6:
          System.out.print("Enter APAR name: ");
          aparName = readStdIn();
          testComments = Service390.getTestComments(aparName);
          System.out.print("TestComments="+testComments);
          break;

        case 7:
          System.out.print("Enter APAR name: ");
          aparName = readStdIn();
          Service390.setLogicallyDependentAparsFor(aparName, aparnames);
          break;
          
        case 8:
          System.out.print("Enter APAR name: ");
          aparName = readStdIn();
          String strarr[] = Service390.getLogicallyDependentAparsFor(aparName);
          // Each name gets a leading space, so {"A","B"} prints as " A B".
          String str = "";
          for(int i=0;i<strarr.length;i++)
               str = str+" "+strarr[i];
          
          System.out.print("logically dependent Aparnames ="+str);
          break;

       case 9:
          System.out.print("Enter retain user id : ");
          String userid = readStdIn();
          System.out.print("Enter ptf  name: ");
          aparName = readStdIn();
          System.out.print("comments : ");
          String comments = readStdIn();
          Service390.cancelPTF(userid, aparName, comments);
          System.out.print("done...");
          break;

        case 10:
        {
           System.out.print("Enter ',' seperated Aparnames to pull : ");
           String apars = readStdIn();
           System.out.print("Enter ',' notifiers : ");
           String notifiers = readStdIn();
           // Splits on commas and trims each token, so "a1, a2" gives {"a1","a2"}; StringTokenizer
           // skips empty tokens between repeated commas. The notifiers string is passed through
           // unsplit.
           StringTokenizer st = new StringTokenizer(apars, ",");
           String[] apr = new String[st.countTokens()];
           int i=0;
           while(st.hasMoreTokens())
             {
               apr[i++] = st.nextToken().trim();
             }
           Service390.pullSpecificApars(apr,notifiers,false);
           System.out.print("done...");
           
           break;
        }

       case 11:
           System.out.print("Enter a Apar Name");
           aparName = readStdIn();
           System.out.println(" PDTProcessingEnabled "+ Service390.isPDTProcessingEnabled(aparName));
           
           break;

       case 12:
          Array partCndr = new Array();
          Array clsCndr = new Array();
          PartData[] partData = null;
          System.out.print("Enter Family name:");
          familyName = readStdIn();
          System.out.print("Enter Library Release name:");
          cmvcRelName = readStdIn();
          System.out.print("\nEnter 8 character part names delimited by blanks.  Pad to length as required.\n");
          parts = readStdIn();
          System.out.print("\nEnter 8 character class names delimited by blanks.  Enter the same number of \nclass names as the number of part names entered above. Pad to length as required.\n");
          classNames = readStdIn();

          // Splits on whitespace, so the padding the prompt asks for is dropped and the tokens
          // alone are counted.
          StringTokenizer partTok = new StringTokenizer(parts);
          while( partTok.hasMoreTokens() )
          {
            partCndr.add(partTok.nextToken().trim());
          }

          StringTokenizer classTok = new StringTokenizer(classNames);
          while( classTok.hasMoreTokens() )
          {
            clsCndr.add(classTok.nextToken().trim());
          }

          // The array is sized by the part count, and part i is paired with class i, so at least
          // as many class names as part names must be entered.
          partData = new PartData[partCndr.size()];
          for( int i=0; i< partCndr.size(); i++ )
          {
            partName = (String)partCndr.at(i);
            className = (String)clsCndr.at(i);
            PartData pd = new PartData(partName,
                                       className,
                                       familyName,
                                       cmvcRelName);
            partData[i] = pd;
          }

          setPartListForRelease(partData);
          System.out.print("Done...");
          break; 

       case 13:
          Array prts = new Array();
          Array cnms = new Array();
          Array prttps = new Array();

      
          PartData[] partData2 = null;
          System.out.print("Enter Apar name:");
          aparName = readStdIn();
          System.out.print("Enter Family name:");
          familyName = readStdIn();
          System.out.print("Enter Library Release name:");
          cmvcRelName = readStdIn();

          boolean doneyet = false;
          String parttype = "";
          String keepgoing = "";
          while( !doneyet )
          {
             System.out.print("Enter a part name with a maximum length of 8 characters: ");
             parts = readStdIn();
             // readLine returns null at end of input, which ends the process here.
             if( parts == null )
                System.exit(0);

 
             // The length is checked before trim, so padded input counts its trailing blanks
             // toward the 8-character limit.
             if( parts.length() > 8 )
             {
                System.out.println("Part names can only be 8 characters or less.\nPlease try again.");
                continue;
             }

             System.out.print("Enter a class name with a maximum length of 8 characters: ");
             classNames = readStdIn();
             if( classNames.length() > 8 )
             {
                System.out.println("Class names can only be 8 characters or less.\nPlease try again.");
                continue;
             }

             System.out.println("Is this part new, existing, or to be deleted?");
             System.out.print("Enter N for new, E for existing, and D for deleted: ");
             parttype = readStdIn();
            // Only the uppercase letters N, E and D are accepted, while the continue prompt below
            // accepts both Y and y.
            if( (!parttype.equals("N")) &&
                (!parttype.equals("E")) &&
                (!parttype.equals("D")) )
             {
                System.out.println("Invalid response.  Please try again.");
                continue;
             }
            
             // only keep the entry once all three values are valid
             prts.add(parts.trim());
             cnms.add(classNames.trim());
             prttps.add(parttype);
          

             System.out.println("Do you want to continue adding parts?");
             System.out.print("Enter Y for yes, N for no: ");
             keepgoing = readStdIn();
             if( (!keepgoing.equals("Y")) &&
                 (!keepgoing.equals("y")) )
             {
                doneyet = true;
             }
          }
          // Now create PartData objects and setup the array.
          partData2 = new PartData[prts.size()];

          for( int i=0; i< prts.size(); i++ )
          {
            partName = (String)prts.at(i);
            className = (String)cnms.at(i);
            PartData pd = new PartData(partName,
                                       className,
                                       familyName,
                                       cmvcRelName);
            // Maps each answer to an action: N becomes NEW, D becomes DELETE, and E falls through
            // to UNINITIALIZED.
            String parttypeval = (String)prttps.at(i);
            if( parttypeval.equals("N") )
               pd.setAction(new PartState(PartState.NEW));
            else if( parttypeval.equals("D") )
               pd.setAction(new PartState(PartState.DELETE));
            else 
               pd.setAction(new PartState(PartState.UNINITIALIZED));
           
            partData2[i] = pd;
          }
        
          // Sends the collected parts with validation turned on.
          setPartListForApar(aparName, partData2, true);
          System.out.print("Done...");
          break;

       case 14:
       {
         System.out.print("Enter APAR name: ");
         aparName = readStdIn();
         String retComp = Service390.getRetainComponentForAPAR(aparName);
         System.out.println("Retain Component = "+retComp);
         break;
       }

       case 15:
         System.out.print("Enter CMVC release name: ");
         cmvcRelName = readStdIn();
         System.out.print("Enter CMVC family name: ");
         familyName = readStdIn();
         
         HashSet retComps = Service390.getRetainComponentsForRelease(cmvcRelName,
                                                                     familyName);
         // After each component, prints a newline and 20 blanks so that the next name lines up
         // under the first one after the "Retain Components = " label.
         Iterator iter = retComps.iterator();
         System.out.print("Retain Components = ");
         while(iter.hasNext())
         {
            String retComp = (String)iter.next();
            System.out.print(retComp);
            System.out.println("");
            System.out.print("                    ");

         } 
         break;
      
      case 16:
         System.out.print("Enter APAR name: ");
         aparName = readStdIn();
         AparSubmitterText text = Service390.getAparSubmitterText(aparName);
         System.out.println("APAR Submitter Text: ");
         System.out.println(text.toString());
         break;
   

      case 17:
         System.out.println("Enter an Apar Name");
         aparName = readStdIn();
         System.out.println("Enter the RETAIN release name ");
         retainReleaseName = readStdIn();
         System.out.println("Enter a PTF name: ");
         PTFName = readStdIn();
         // Only starts the request; case 18 asks whether it has finished.
         Service390.requestCOPYSENT(aparName,retainReleaseName,PTFName);
         System.out.println("done...");
         break;

      case 18:
         System.out.println("Enter an Apar Name");
         aparName = readStdIn();
         System.out.println("Enter the RETAIN release name ");
         retainReleaseName = readStdIn();
         System.out.println("Enter a PTF name: ");
         PTFName = readStdIn();
         System.out.println("COPYSENT is done ="+Service390.isCOPYSENTDone(aparName,retainReleaseName,PTFName));
         break;

      case 19:
      System.out.print("Enter APAR name: ");
        aparName = readStdIn();
        // The array length is printed before the loop, so an empty result shows size 0 and nothing
        // else.
        AparHoldData ahdarr[] = Service390.getHOLDData(aparName);
        System.out.println("APAR HoldData Array size: "+ahdarr.length);
        for(int i=0;i<ahdarr.length;i++)
          {
              AparHoldData temp = ahdarr[i];
              System.out.println("Printing a apar hold data object :");
              System.out.println(temp.toString());
          }
        break;

       case 20:
          done = true;
          break;
          
        default:
          System.out.println("Invalid selection. Please try again...");
      } //switch
    } // while

    // Reached both on choice 20 and on non-numeric input, and ends the whole process.
    System.exit(0);

  } // main

  /**
   * One shared reader is used so that input it has already buffered is not lost between successive
   * readStdIn calls.
   */
  private static final BufferedReader stdIn_ = new BufferedReader(new InputStreamReader(System.in));

  private static String readStdIn() throws IOException
  {
    BufferedReader br = stdIn_;
    return br.readLine();
  }  

  /**
   * The numbers printed here match the case labels of the switch in main, and 20 quits.
   */
  private static void printMenu()
  {
    System.out.println("");
    System.out.println("--- Service390 API ---");
    System.out.println("1.  getAPARName");
    System.out.println("2.  getAPARNames");
    System.out.println("3.  getDefectNameForAPAR");
    System.out.println("4.  setModMacs");
    System.out.println("5.  getRealPTF");
    System.out.println("6.  getTestComments");
    System.out.println("7.  setLogicallyDependentApars");
    System.out.println("8.  getLogicallyDependentApars");
    System.out.println("9.  cancelPTF");
    System.out.println("10. pullspecificApar");
    System.out.println("11. isPDTProcessingEnabled");
    System.out.println("12. setPartListForRelease");
    System.out.println("13. setPartListForApar");
    System.out.println("14. getRetainComponentForAPAR");
    System.out.println("15. getRetainComponentsForRelease");
    System.out.println("16. getAparSubmitterText");
    System.out.println("17. requestCOPYSENTDone"); 
    System.out.println("18. isCOPYSENTDone");
    System.out.println("19. getHOLDData");
    System.out.println("20. Quit");
    System.out.print("Enter choice:");
  } // printMenu

} // Service390
