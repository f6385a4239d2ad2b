/*
 * Remote contract that RetainSDI forwards to, covering PMR text access, APAR lifecycle and PTF
 * operations, APAR search, call services keyed by a BpsUser, and session setup and teardown. It
 * extends java.rmi.Remote, and every method declares RemoteException, as RMI requires of a remote
 * interface, so an implementation can be exported and called from another JVM. Arguments and
 * results of non-remote types then travel by value and must be serializable. Each throws clause
 * matches the RetainSDI wrapper of the same name, so adding a checked exception here means
 * widening that wrapper too, or it will not compile.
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

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;

public interface RetainSDIInterface extends Remote {

  /**
   * PMR operations address one PMR by number, branch office and country code together, and declare
   * InvalidPMRException rather than InvalidAPARException.
   */
  public String viewPMRText(String pmrNumber, String branchOffice, String countryCode)
   	 throws RemoteException, RetainSDIException, InvalidPMRException;

  public void updatePMRText(String pmrNumber, String branchOffice, String countryCode, String pmrText)
   	 throws RemoteException, RetainSDIException, InvalidPMRException;


  // ********************************************************************
  //	Service Methods
  // ********************************************************************


  // receipt an APAR
  public void receiptApar(String aparName)
   	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;

  /**
   * When called through RMI, a serializable Apar argument is copied, so changes the implementation
   * makes to it do not reach the caller; anything it must report back has to come through a return
   * value or exception.
   */
  public void assignOwner(Apar apar)
   	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;

  public Apar getSpecificApar(String aparName)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;


  /**
   * Takes a RetainRelease and a start and end Date, and returns a JGL Array.
   */
  public Array getAparsForCompRel(RetainRelease retainReleasePullingOn, Date pullStartDate, Date pullEndDate)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;


  public void createApar(Apar apar)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;

  public void updateApar (Apar apar)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;

  public void updateAparClosingText (Apar apar, boolean b400Flag)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;

    /**
     * The seven boolean flags are positional, and implementations and callers must agree on their
     * order exactly.
     */
    public void s2UpdateApar(Apar apar, boolean changeCTD, boolean changeCRD,
				boolean changeRT, boolean changeSD, boolean changePCC, boolean changeST,
				boolean changeTTD)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException ;

  /**
   * reopenApar and reactivateApar declare no SQLException, so implementations of these two cannot
   * throw it as a checked exception.
   */
  public void reopenApar(Apar apar)
	 throws RemoteException, RetainSDIException, InvalidAPARException ;

  public void closeApar(Apar apar)
	 throws RemoteException, RetainSDIException, SQLException, InvalidAPARException;

  public void rerouteApar(Apar apar)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException;

  /**
   * tp is a plain int with no range stated in this contract.
   */
  public void sysrouteApar(Apar apar, int tp)
	 throws RemoteException, RetainSDIException, InvalidAPARException, SQLException;

  public void openApar(Apar apar, String status)
	 throws RemoteException, RetainSDIException, SQLException, InvalidAPARException;

  public void reactivateApar(Apar apar)
	 throws RemoteException, RetainSDIException, InvalidAPARException ;

  public void fixtest(Apar apar)
	 throws RemoteException, RetainSDIException, SQLException ,InvalidAPARException;

  /**
   * copySentFixId and isCOPYSENTDone share the same three-string argument order; the check
   * declares no SQLException.
   */
  public void copySentFixId(String fixId, String aparName, String releaseName)
    throws RemoteException, RetainSDIException, SQLException, InvalidAPARException;

  //Test to see if the COPYSENT is done for this fixId and aparName
  public boolean isCOPYSENTDone(String fixId, String aparName, String releaseName)
    throws RemoteException, InvalidAPARException, RetainSDIException;

  /**
   * Both PTF cancel methods take a PTF number and a comment string and declare
   * InvalidAPARException.
   */
  public void cancelAS400PTF(String ptfNumber, String comments)
	 throws RemoteException, RetainSDIException, InvalidAPARException ;

public void cancel390PTF(String ptfNumber, String comments)
	 throws RemoteException, RetainSDIException, InvalidAPARException ;

  // Get test ptf number from an apar
  public String getAS400PTFFromOPage (String aparNumber, String relname)
		throws RetainSDIException, RemoteException, InvalidAPARException , SQLException;


  // Send an APAR to RETAIN for fixing
  public String routeAS400PTF (String aparNumber, String  retainReleaseName)
		throws RemoteException, RetainSDIException, InvalidAPARException , SQLException ;

  /**
   * getFixId and getRealPTFFromKPage take a fileset as well as the APAR and release, unlike
   * routeAS400PTF and getAS400PTFFromOPage.
   */
  public String getFixId (String aparNumber, String  retainReleaseName, String fileset)
		throws RemoteException, RetainSDIException, InvalidAPARException , SQLException ;


  // Get the final ptf number from an APAR
 public String getRealPTFFromKPage(String aparNumber, String  retainReleaseName, String fileset)
	throws RetainSDIException, RemoteException, InvalidAPARException , SQLException ;


  /**
   * Returns a com.ibm.retain.sdi.dataflags AparData and declares no SQLException.
   */
  public AparData getAparData(String aparNumber)
		throws RetainSDIException , RemoteException, InvalidAPARException;



  // ********************************************************************
  //  Miscellaneous Methods
  // ********************************************************************

  // search for APARs
  public AparView[] searchApar(String t, String lib)
		throws RemoteException ,RetainSDIException, InvalidAPARException, SQLException;


  // ********************************************************************
  //	Call Services Methods
  // ********************************************************************

  public  PmrView[] searchPmr(BpsUser user, String text)
	throws RemoteException, InvalidPMRException, RetainSDIException;

  /**
   * createCallAndPmr and generateCallForPmr declare only RemoteException and RetainSDIException,
   * so an unknown PMR cannot be signalled through InvalidPMRException from these two.
   */
  public  void createCallAndPmr(BpsUser user, CallData callData)
	throws RemoteException, RetainSDIException;

  public void generateCallForPmr(BpsUser user, CallView callView)
	throws RemoteException, RetainSDIException;

  public CallData viewCall_Pmr(BpsUser user, CallView call)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void updateScratchPad(BpsUser user, String pmrNumber, String branchOffice,
				String countryCode, String pmrText)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public CallData viewDispatchedCall(BpsUser user)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void reQueueCall(BpsUser user, CallView callView, PsarData psarData, String text)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void completeCall(BpsUser user, PsarData psarData, String text)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public CallView[] listCalls(BpsUser user, QueueView[] queues)
	throws RemoteException ,RetainSDIException, InvalidPMRException;

  /**
   * The only call-services method that declares SQLException.
   */
  public QueueView getQueueDetails(BpsUser user,  QueueView queue)
	throws RemoteException ,RetainSDIException, InvalidPMRException, SQLException;

  /**
   * callIndicator is a single char. getPsarData and setPsarData address the same PSAR by user and
   * PmrView.
   */
  public PsarData getPsarData(BpsUser user, PmrView pmrView, char callIndicator)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void setPsarData(BpsUser user, PmrView pmrView, PsarData psarData)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  /**
   * These three methods take only the user, so the call they act on is not passed as an argument.
   */
  public void reQueueCallNoChange(BpsUser user)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void customerContactedForCall(BpsUser user)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void connectPmrToLostCall(BpsUser user, PmrView pmr)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void convertCall(BpsUser user)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public void dispatchCall(BpsUser user, CallView call)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  public CallData[] getCallsForPmr(BpsUser user, CallView cView, String sev)
	throws RemoteException, RetainSDIException, InvalidPMRException;

  // ********************************************************************
  // Manual Interface Methods
  // ********************************************************************

  public void initialize()
		throws RemoteException, RetainSDIException, SQLException ;

  /**
   * Set-up for the 390 and 400 paths is separate from initialize(); the facade calls these only on
   * an already constructed server.
   */
  public void initialize390()
		throws RemoteException, RetainSDIException, SQLException ;

  public void initialize400()
		throws RemoteException, RetainSDIException, SQLException ;

  /**
   * Three teardown methods mirror the three set-up methods; the console main in RetainSDI calls
   * only unInitializeService.
   */
  public void unInitializeService()
		throws RemoteException;

  public void unInitialize390()
		throws RemoteException;

  public void unInitialize400()
		throws RemoteException ;

 }
