/*
 * Static facade that forwards each RETAIN SDI operation to one shared RetainSDIInterface held in
 * _server_, passing arguments, results and exceptions through unchanged. initialize() must run
 * before anything else: the first call constructs a RetainSDIServer, and each later call runs
 * initialize() again on that same object. resetToNull() drops the object so that the next
 * initialize() builds a new one. The 390 and 400 setup and teardown methods act only on an
 * existing server. A console main loads settings, initializes, then loops over a numbered menu,
 * reading from one shared stdin reader and calling the matching facade method.
 */
package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.sdwb.bps.client.serviceGui.AparView;
import com.ibm.sdwb.bps.client.serviceGui.CallData;
import com.ibm.sdwb.bps.client.serviceGui.CallView;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.client.serviceGui.PsarData;
import com.ibm.sdwb.bps.client.serviceGui.QueueView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.RetainRelease;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;

/**
 * <code>RetainSDI</code> provides a Java interface to the Retain SDI methods.
 */
public class RetainSDI {

  /**
   * Shared by every method here, including the one instance method; it is null until initialize()
   * runs and again after resetToNull(), and any forwarding call made then throws
   * NullPointerException.
   */
  private static RetainSDIInterface _server_ = null;

  /**
   * Clears the reference without calling unInitializeService on it, and this class keeps no other
   * reference, so end the session before calling this.
   */
  public static void resetToNull() {
    _server_ = null;
  }

  // intialize - this will setup TP and supporting connections to RETAIN
  // This MUST be called before any other action can be taken against
  // the SDI.
  public static void initialize ()
    throws RemoteException, RetainSDIException, SQLException {
    // On the first call only the RetainSDIServer constructor runs; every later call keeps that
    // object and invokes its initialize() instead of building a new one.
    if (_server_ == null)
      _server_ = new RetainSDIServer();
    else
      _server_.initialize ();
  }

  public static void initialize390 ()
    throws RemoteException, RetainSDIException, SQLException
  {
    // Requires _server_ to have been set by initialize(); neither this nor initialize400 creates
    // it.
    _server_.initialize390();
  }

  public static void initialize400 ()
    throws RemoteException, RetainSDIException, SQLException
  {
    _server_.initialize400();
  }

  // Logout - this will disconnect the session with RETAIN
  public static void unInitializeService()
     throws RemoteException
   { _server_.unInitializeService();}

  /**
   * Like unInitializeService, these teardown calls leave _server_ set, so a later initialize()
   * reuses the same object rather than constructing another.
   */
  public static void unInitialize390()
      throws RemoteException
    { _server_.unInitialize390();}

  public static void unInitialize400()
      throws RemoteException
    { _server_.unInitialize400();}


  // ********************************************************************
  //	Tech Support Methods
  // ********************************************************************

  // Get the text of a PMR
  public static String viewPMRText (String pmrNumber, String branchOffice, String countryCode)
    throws RemoteException , RetainSDIException, InvalidPMRException {
    // The three strings together address one PMR; the same triple is needed again to update its
    // text.
    return _server_.viewPMRText(pmrNumber, branchOffice, countryCode);
  }

  // Update the text of a PMR
  public static void updatePMRText (String pmrNumber, String branchOffice, String countryCode, String pmrText)
    throws RemoteException , RetainSDIException, InvalidPMRException {
    _server_.updatePMRText(pmrNumber, branchOffice, countryCode, pmrText);
  }

  // Receipt an APAR
  public static void receiptApar(String aparName)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    // Takes only the APAR name, unlike assignOwner and most methods below, which take an Apar
    // object.
    _server_.receiptApar(aparName);
  }

  public static void assignOwner(Apar apar)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    _server_.assignOwner(apar);
  }

  public static Apar getSpecificApar(String aparName)
	throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
	 return _server_.getSpecificApar(aparName);
  }

  /**
   * Both dates are forwarded unchanged, and the result is the server's JGL Array rather than a
   * java.util collection.
   */
  public static Array getAparsForCompRel(RetainRelease retainReleasePullingOn, Date pullStartDate, Date pullEndDate)
	throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
	return _server_.getAparsForCompRel(retainReleasePullingOn, pullStartDate, pullEndDate);
  }

  public static void createApar(Apar apar)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    _server_.createApar (apar);
  }

  public static void updateApar(Apar apar)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    _server_.updateApar(apar);
  }

  /**
   * b400Flag is passed through as given; this class attaches no meaning to it.
   */
  public static void updateAparClosingText(Apar apar, boolean b400Flag)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    _server_.updateAparClosingText(apar , b400Flag);
  }

  public static void s2UpdateApar(Apar apar, boolean changeCTD, boolean changeCRD,
			boolean changeRT, boolean changeSD, boolean changePCC, boolean changeST,
			boolean changeTTD)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    // The seven flags are positional and must stay in the same order as in the interface
    // signature, since swapping two would still compile.
    _server_.s2UpdateApar(apar , changeCTD, changeCRD, changeRT ,
					changeSD, changePCC, changeST, changeTTD);
  }

  public static void openApar(Apar apar, String status)
    throws RemoteException , RetainSDIException, SQLException, InvalidAPARException {
    _server_.openApar(apar, status);
  }

  public static void reopenApar(Apar apar)
    throws RemoteException , RetainSDIException, InvalidAPARException {
    _server_.reopenApar(apar);
  }

  public static void closeApar(Apar apar)
    throws RemoteException , RetainSDIException, SQLException, InvalidAPARException {
    _server_.closeApar(apar);
  }

  public static void rerouteApar(Apar apar)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    _server_.rerouteApar(apar);
  }

  /**
   * The int tp goes to the server unchanged.
   */
  public static void sysrouteApar(Apar apar, int tp)
    throws RemoteException , RetainSDIException, InvalidAPARException, SQLException {
    _server_.sysrouteApar(apar , tp);
  }

  public static void reactivateApar(Apar apar)
    throws RemoteException , RetainSDIException, InvalidAPARException {
    _server_.reactivateApar(apar);
  }

  public static void fixtest(Apar apar)
    throws RemoteException , RetainSDIException, SQLException, InvalidAPARException {
    _server_.fixtest(apar);
  }

  public static void copySentFixId(String fixId, String aparName, String releaseName)
    throws RemoteException , RetainSDIException, SQLException, InvalidAPARException {
    // copySentFixId and isCOPYSENTDone take fixId, aparName and releaseName in the same order, so
    // one set of arguments can be used to act and then check.
    _server_.copySentFixId(fixId, aparName,releaseName);
  }

  //Test to see if the COPYSENT is done for this fixId and aparName
  public static boolean isCOPYSENTDone(String fixId, String aparName, String releaseName)
    throws RemoteException, InvalidAPARException, RetainSDIException {
    return _server_.isCOPYSENTDone(fixId,aparName,releaseName);
  }

  public static void cancelAS400PTF(String ptfNumber, String comments)
    throws RemoteException , RetainSDIException, InvalidAPARException  {
    // Both cancel methods identify the target by PTF number plus a free comment string, with the
    // same two-argument shape.
    _server_.cancelAS400PTF(ptfNumber, comments);
  }

  public static void cancel390PTF(String ptfNumber, String comments)
    throws RemoteException , RetainSDIException, InvalidAPARException  {
    _server_.cancel390PTF(ptfNumber, comments);
  }

  // Get test ptf number from an apar
  public static String getAS400PTFFromOPage (String aparNumber, String relname)
      throws RetainSDIException, RemoteException, InvalidAPARException, SQLException
    { return _server_.getAS400PTFFromOPage (aparNumber,  relname); }

  // Send an APAR to RETAIN for fixing
  public static String routeAS400PTF (String aparNumber, String retainReleaseName)
      throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
    { return _server_.routeAS400PTF (aparNumber, retainReleaseName); }

  /**
   * Unlike routeAS400PTF, this one and getRealPTFFromKPage also need a fileset along with the
   * release name.
   */
  public static String getFixId (String aparNumber, String retainReleaseName, String fileset)
      throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
    { return _server_.getFixId (aparNumber, retainReleaseName, fileset); }

  // Get the final ptf number from an APAR
    public String getRealPTFFromKPage(String aparNumber, String retainReleaseName, String fileset )
    throws RetainSDIException, RemoteException, InvalidAPARException , SQLException
  {
    // This is the only instance method in the class, so callers need a RetainSDI object, yet it
    // still forwards to the static _server_.
    return _server_.getRealPTFFromKPage(aparNumber, retainReleaseName, fileset);
  }


  /**
   * Declares no SQLException, so the server call cannot surface one through this method.
   */
  public static AparData getAparData(String aparNumber)
    throws RetainSDIException, RemoteException, InvalidAPARException
    { return _server_.getAparData(aparNumber); }


  // ********************************************************************
  //  Miscellaneous Methods
  // ********************************************************************

  // search for APARs
  public static AparView[] searchApar(String text, String lib)
	throws RemoteException , RetainSDIException, InvalidAPARException, SQLException
    { return _server_.searchApar (text, lib); }

  // Call Services PMR Searches and other services calls
  public  static PmrView[] searchPmr(BpsUser user, String text)
		throws RemoteException, InvalidPMRException, RetainSDIException
	{ return _server_.searchPmr(user, text); }

  /**
   * Call-service methods take the BpsUser first. main builds a BpsUser holding a RETAIN id and
   * password for each search, so credentials travel with each call rather than with _server_.
   */
  public  static void createCallAndPmr(BpsUser user, CallData callData)
      throws RemoteException, RetainSDIException
	{_server_.createCallAndPmr(user, callData);}

  public static void generateCallForPmr(BpsUser user, CallView callView)
	throws RemoteException, RetainSDIException
	{ _server_.generateCallForPmr(user, callView); }

  /**
   * Returns the server's CallData for the given call, or propagates InvalidPMRException from it.
   */
  public static CallData viewCall_Pmr(BpsUser user, CallView call)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ return _server_.viewCall_Pmr(user, call); }

  public static void updateScratchPad(BpsUser user, String pmrNumber, String branchOffice,
				String countryCode, String pmrText)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.updateScratchPad(user, pmrNumber, branchOffice, countryCode, pmrText); }

  public static CallData viewDispatchedCall(BpsUser user)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ return _server_.viewDispatchedCall(user); }

  /**
   * reQueueCall passes the caller's PsarData and free text, whereas reQueueCallNoChange below
   * passes only the user.
   */
  public static void reQueueCall(BpsUser user, CallView callView, PsarData psarData, String text)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.reQueueCall(user, callView, psarData, text); }

  public static void completeCall(BpsUser user,  PsarData psarData, String text)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.completeCall(user, psarData, text); }

  /**
   * The whole QueueView array is forwarded in one call, and the result is one CallView array.
   */
  public static CallView[] listCalls(BpsUser user, QueueView[] queues)
		throws RemoteException ,RetainSDIException, InvalidPMRException
	{ return _server_.listCalls(user, queues); }

  /**
   * getQueueDetails is the only call-service method that declares SQLException.
   */
  public static QueueView getQueueDetails(BpsUser user,  QueueView queue)
		throws RemoteException ,RetainSDIException, InvalidPMRException, SQLException
	{ return _server_.getQueueDetails(user,	queue); }

  /**
   * callIndicator is a single char forwarded unchanged; getPsarData and setPsarData address the
   * same PSAR by user and PmrView.
   */
  public static PsarData getPsarData(BpsUser user, PmrView pmrView, char callIndicator)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ return _server_.getPsarData(user, pmrView, callIndicator); }

  public static void setPsarData(BpsUser user, PmrView pmrView, PsarData psarData)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.setPsarData(user, pmrView, psarData); }

  public static void reQueueCallNoChange(BpsUser user)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.reQueueCallNoChange(user); }

  public static void customerContactedForCall(BpsUser user)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.customerContactedForCall(user); }

  public static void connectPmrToLostCall(BpsUser user, PmrView pmr)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.connectPmrToLostCall(user, pmr); }

  public static void convertCall(BpsUser user)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.convertCall(user); }

  public static void dispatchCall(BpsUser user, CallView call)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ _server_.dispatchCall(user, call); }

  /**
   * sev is forwarded as a String without any check here.
   */
  public static CallData[] getCallsForPmr(BpsUser user, CallView cView, String sev)
		throws RemoteException, RetainSDIException, InvalidPMRException
	{ return _server_.getCallsForPmr(user, cView, sev); }

  // ********************************************************************
  // Manual Interface Methods
  // ********************************************************************

  private static boolean localFlag = false;

  /**
   * The value is shared by every caller in the JVM; these two methods only store and return it.
   */
  public static boolean getLocalFlag() {
      return localFlag;
  }
  public static void setLocalFlag(boolean flag) {
      localFlag = flag;
  }

  /**
   * A single reader is needed because a second BufferedReader over System.in would not see bytes
   * the first had already buffered, and input could be lost between prompts.
   */
  private static final BufferedReader stdInReader = new BufferedReader(new InputStreamReader(System.in));

  /**
   * One shared reader wraps System.in for all calls. readLine() returns null at end of
   * input.
   */
  private static String readStdIn() throws IOException
  {
    return stdInReader.readLine();
  }

  /**
   * The numbers printed here must match the case labels in main. The final print has no newline,
   * so the choice is typed on the prompt line.
   */
  private static void printMenu()
  {
    System.out.println("");
    System.out.println("--- RetainSDI API ---");
    System.out.println("1.  getPmrText");
    System.out.println("2.  updatePmrTex");
    System.out.println("3.  assignOwner");
    System.out.println("4.  receiptOwner");
    System.out.println("5   searchPmr");
    System.out.println("0.  exit");
    System.out.print("Enter choice:");
  }

  public static void main(String args[]) throws Exception
  {
  int choice;
  String aparName;
  String aparOwner;

  String pmrno = null, branch = null, country = null;
  String pmrtext = null;
  String retainid, retainpassword;
  retainid = retainpassword = null;

   // This runs before the try, so a failure here ends main without the logout done in the catch.
   com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
   try
   {
    // If this throws, _server_ may still be null, which is why the catch checks it before logging
    // off.
    initialize ();

    // The loop ends only through case 0, which exits the JVM, or through an exception caught
    // below.
    while (true)
    {
      printMenu();
      choice = 0;
      // parseInt does not trim its input. For example, "3" selects case 3, but " 3", text, or null
      // at end of input throws NumberFormatException and ends the program through the catch.
      choice = java.lang.Integer.parseInt(readStdIn());

      switch(choice) {
          case 1:
    	        System.out.print("Enter PMR No :");
                pmrno = readStdIn();
    	        System.out.print("Enter Branch :");
                branch = readStdIn();
    	        System.out.print("Enter Country :");
                country = readStdIn();
                System.out.println(viewPMRText(pmrno, branch, country));
                continue;
          case 2:
    	        System.out.print("Enter PMR No :");
                pmrno = readStdIn();
    	        System.out.print("Enter Branch :");
                branch = readStdIn();
    	        System.out.print("Enter Country :");
                country = readStdIn();
    	        System.out.print("Enter PMR text :");
                pmrtext = readStdIn();
                updatePMRText(pmrno, branch, country, pmrtext);
                continue;
          case 3:
    	        System.out.print("Enter APAR name:");
                aparName = readStdIn();
                System.out.print("Enter new APAR owner:");
                aparOwner = readStdIn();


                // Only the name and owner are set on this Apar before it is passed to assignOwner.
                Apar ap = new Apar();
            	ap.setName(  aparName  );
            	ap.setOwner(  aparOwner  );

            	assignOwner ( ap );
    		    System.out.println("Assign APAR completed for ="+aparName);
                continue;
          case 4:
    	        System.out.print("Enter APAR name:");
                aparName = readStdIn();
            	receiptApar (aparName);
    		    System.out.println("Receipt APAR completed for ="+aparName);
                continue;
          case 5:
    	        System.out.print("Enter Text for PMR SEARCH :");
                // The search text is read into aparName and passed to searchPmr as the text
                // argument.
                aparName = readStdIn();
    	        System.out.print("Enter RETAIN id :");
                retainid = readStdIn();
    	        System.out.print("Enter RETAIN password :");
                retainpassword = readStdIn();
                // A fresh BpsUser is built for each search, carrying only the entered RETAIN id
                // and password.
                BpsUser user = new BpsUser();
                user.setRetainID(retainid);
                user.setRetainPassword(retainpassword);
                PmrView[] found = searchPmr(user, aparName);
                // Each PmrView is printed through its toString.
                for (int i = 0; i < found.length; i++)
                    System.out.println(found[i]);
                continue;
        case 0:
             // If this throws RemoteException, the catch below catches it and calls
             // unInitializeService a second time.
             unInitializeService();
             System.exit(0);

        default:
      	    System.out.println("Invalid selection. Please try again\n");
            // break leaves only the switch, so the loop prints the menu again.
            break;
      } // while switch

    } // while (true)

   } catch(Exception ex) {
     // Every exception ends the program after printing and logging off the RETAIN session.
     ex.printStackTrace();
     // initialize() may have failed before _server_ was set, and without this check the logout
     // would throw NullPointerException.
     if (_server_ != null)
       unInitializeService();
   }
  } // main method block

}
