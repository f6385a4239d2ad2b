/*
 * Declares the operations a remote client calls on the service GUI engine through Java RMI,
 * covering APARs, CMVC defects and tracks, Retain components and releases, queues, calls, PMRs and
 * PSAR data. Because the interface extends Remote, every method declares RemoteException, so any
 * call can fail on the network as well as in the engine. Results come back as JGL Array, HashSet
 * and OrderedMap containers, plain arrays, strings, booleans or data objects. Engine errors
 * surface as ServiceGuiException and warnings as the separate checked ServiceGuiWarning. SQL,
 * database, CMVC and Retain exceptions are declared beside them.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.OrderedMap;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.subsystem.service.ServiceApiException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.mrs.RetainMrsException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;

/**
 * Client Interface for the BPS ServiceGui engine, which handles APARs,
 * Defects and CMVC.
 */
public interface ServiceGuiInterface extends Remote
{
	/**
	 * The outcome arrives both as the boolean result and as ServiceGuiException, so a caller must
	 * handle a false return and a thrown failure as separate cases.
	 */
	public boolean authenticate(String userId, String password)
		throws ServiceGuiException, RemoteException;

	/**
	 * Takes no arguments and returns nothing, and only RemoteException is declared, so a normal
	 * return shows no more than that the remote engine answered.
	 */
	public void ping()
		throws RemoteException;

	/**
	 * Stores an arbitrary Object under queueName, so the item must be serializable to cross RMI;
	 * it declares AlreadyBoundException, the java.rmi type for a name already in use.
	 */
	public void saveItem(String queueName, Object item)
		throws ServiceGuiException, AlreadyBoundException, RemoteException;

	/**
	 * Returns the stored item as Object, so the caller must cast it; NotBoundException is the
	 * java.rmi type for a name with nothing bound to it.
	 */
	public Object retrieveItem(String queueName)
		throws ServiceGuiException, NotBoundException, RemoteException;	

	/**
	 * Returns the APARs selected by the AparFilter in a JGL Array, and declares SQLException
	 * beside ServiceGuiException, so database errors can reach the client as they are.
	 */
	public Array listApars(AparFilter criteria)
		throws ServiceGuiException, RemoteException, SQLException;

	public Array listRetainComponents()
		throws ServiceGuiException, SQLException, RemoteException;

	public Array listRetainReleasesForComponent(String component)
		throws ServiceGuiException, SQLException, RemoteException;

	/**
	 * Takes only the AparData, while listRetRelsAparCanBeSysroutedTo takes the same AparData plus
	 * a component string.
	 */
	public Array listRetCompsAparCanBeSysroutedTo(AparData apar)
		throws ServiceGuiException, SQLException, RemoteException;

	public Array listRetRelsAparCanBeSysroutedTo(AparData apar, String component)
		throws ServiceGuiException, SQLException, RemoteException;

	/**
	 * The CMVC lookups declare CmvcException instead of SQLException, so callers must catch
	 * different error types than for the Retain listings above.
	 */
	public Array listCmvcComponents(String defectNumber)
		throws ServiceGuiException, CmvcException, RemoteException;

	/**
	 * Returns a JGL HashSet rather than an Array, so callers should not rely on the order of the
	 * users.
	 */
	public HashSet listCmvcUsers(String defectNumber)
		throws ServiceGuiException, CmvcException, RemoteException;

	public Array listCmvcReleases(String component)
		throws ServiceGuiException, CmvcException, RemoteException;

	public Array listTracksForDefect(DefectData defect)
		throws ServiceGuiException, CmvcException, RemoteException;

	/**
	 * Declares both SQLException and CmvcException, so a defect query can fail on either the
	 * database side or the CMVC side.
	 */
	public Array listDefects(DefectFilter criteria)
		throws ServiceGuiException, RemoteException, SQLException, CmvcException;

	/**
	 * Returns a JGL OrderedMap for one component, so iterating it follows the map's key ordering
	 * rather than insertion order.
	 */
	public OrderedMap getDefectAnswerToAparClosingMap( String component)
		throws ServiceGuiException, SQLException, RemoteException;
		
	/**
	 * A missing APAR has its own checked NoAparFoundException, so callers can branch on it apart
	 * from ServiceGuiException.
	 */
	public AparData viewApar(String aparNumber)
		throws ServiceGuiException, SQLException, RemoteException, NoAparFoundException;

	/**
	 * Takes a force flag and returns a String; ServiceGuiWarning is a checked type separate from
	 * ServiceGuiException, so a caller can catch a warning apart from a failure.
	 */
	public String createApar(AparData apar, boolean force)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, CmvcException, RemoteException;

	public void createDefectForApar(String component, DefectData defect)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, CmvcException, IOException, RemoteException;

	/**
	 * Takes the same AparView as detachAparFromDefect, but only this attach call also declares
	 * IOException.
	 */
	public void attachAparToDefect(AparView aparView)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException, IOException, CmvcException, RemoteException;
	
	public void detachAparFromDefect(AparView aparView)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, RemoteException;

	public DefectData getDefectDetails(AparView aparView)
		throws ServiceGuiException, DatabaseException, RemoteException;

	/**
	 * Declares MalformedURLException and NotBoundException, the java.net and java.rmi types raised
	 * when a remote lookup fails, beside ServiceApiException.
	 */
	public void updateApar(AparData apar)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException, ServiceApiException, MalformedURLException, NotBoundException;

	public void addDefectRemarks(DefectData defectData)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException;

	public void sysrouteApar(AparData apar)
		throws ServiceGuiException, ServiceGuiWarning, MalformedURLException, DatabaseException, NotBoundException, CmvcException, RemoteException;

	/**
	 * Takes the target release, a submitMode string and a forceReopen flag besides the APAR, and
	 * also declares UnknownHostException, so host lookup failures reach the caller.
	 */
	public void sysrouteClosedApar(AparData apar, ReleaseData targetRelease, String submitMode, boolean forceReopen)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, MalformedURLException, UnknownHostException, NotBoundException, CmvcException, RemoteException;

	/**
	 * Takes an AparView rather than AparData and lists RetainSDIException and InvalidAPARException
	 * among its checked failures.
	 */
	public void reopenApar(AparView apar)
		throws ServiceGuiException, ServiceGuiWarning, RetainSDIException, SQLException, InvalidAPARException, MalformedURLException, UnknownHostException, NotBoundException, CmvcException, RemoteException;

	public void reopenDefect(AparView defect)
		throws ServiceGuiException, ServiceGuiWarning, CmvcException, DatabaseException, RemoteException;

	public void createDefect(AparData apar, DefectData defect)
		throws ServiceGuiException, ServiceGuiWarning, CmvcException, DatabaseException, RemoteException;

	/**
	 * Takes a JGL Array of tracks with one release id and returns a single String for the whole
	 * batch.
	 */
	public String markTracks(Array trackList, String releaseId)
		throws ServiceGuiException, ServiceGuiWarning, CmvcException, SQLException, RemoteException;

	/**
	 * The cutoff is a java.util.Date, which is not Remote, so RMI marshals it by value and later
	 * changes to the caller's instance do not affect the request.
	 */
	public void pullApars(ReleaseData release, Date cutoffDate)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, MalformedURLException, UnknownHostException, NotBoundException, RemoteException;

	/**
	 * showPMRText and addTextToPMR share one signature, taking an AparData and returning a String,
	 * and both declare InvalidPMRException.
	 */
	public String showPMRText(AparData apar)
		throws ServiceGuiException, MalformedURLException, UnknownHostException, RetainSDIException, InvalidPMRException, NotBoundException, SQLException, RemoteException;

	public String addTextToPMR(AparData apar)
		throws ServiceGuiException, MalformedURLException, UnknownHostException, RetainSDIException, InvalidPMRException, NotBoundException, SQLException, RemoteException;

	/**
	 * getS2updateAparInfo and s2updateApar both take an AparData; only the second declares
	 * ServiceGuiWarning and the remote-lookup exceptions.
	 */
	public AparData getS2updateAparInfo(AparData apar)
		throws ServiceGuiException, SQLException, RemoteException;

	public String s2updateApar(AparData apar)
		throws ServiceGuiException, ServiceGuiWarning, MalformedURLException, SQLException, NotBoundException, RemoteException;

	public String canProvideClosingText(AparData apar)
		throws ServiceGuiException, SQLException, RemoteException;

	/**
	 * These predicates return booleans but can still throw ServiceGuiException or SQLException, so
	 * a thrown error is not the same as false.
	 */
	public boolean isFamilyActive(String family)
		throws ServiceGuiException, SQLException, RemoteException;

	/**
	 * The three closed-APAR checks each take only the AparData; the two variants name a closed and
	 * an open target.
	 */
	public boolean isClosedAparSysroutable(AparData apar)
		throws ServiceGuiException, SQLException, RemoteException;

	public boolean isClosedAparSysroutableToClosed(AparData apar)
		throws ServiceGuiException, SQLException, RemoteException;

	public boolean isClosedAparSysroutableToOpen(AparData apar)
		throws ServiceGuiException, SQLException, RemoteException;

	public boolean releaseIsInService(String component, String release)
		throws ServiceGuiException, SQLException, RemoteException;

	/**
	 * Takes both the APAR and the defect plus the confirmingAparClosing flag, and declares
	 * CmvcException beside SQLException.
	 */
	public boolean isTrackMarkedNotNeedingAnApar(AparData apar, DefectData defect, boolean confirmingAparClosing)
		throws ServiceGuiException, SQLException, CmvcException, RemoteException;

	/**
	 * Takes the same BpsUserData as logOffFromRetain, and both report failure through
	 * RetainMrsException.
	 */
	public void logonToRetain(BpsUserData user)
		throws ServiceGuiException, RemoteException, RetainMrsException;
			
	public void logOffFromRetain(BpsUserData user)
		throws ServiceGuiException, RemoteException, RetainMrsException;

	/**
	 * defineCallQueue and getQueueDetails carry a BpsUserData, while listQueues, deleteQueue and
	 * updateQueue take only the queue or filter.
	 */
	public void defineCallQueue(BpsUserData user, QueueData queue)
		throws ServiceGuiException, SQLException, RetainMrsException, RemoteException;
	public Array listQueues(QueueFilter criteria)
		throws ServiceGuiException, RemoteException, SQLException;
	/**
	 * The getCallCounts flag lets the caller choose whether call counts are requested; among the
	 * queue calls only this one declares ServiceGuiWarning.
	 */
	public QueueData getQueueDetails(BpsUserData user, QueueView queue, boolean getCallCounts)
		throws RemoteException, ServiceGuiWarning, RetainSDIException, ServiceGuiException, InvalidPMRException, SQLException;
	public void deleteQueue(QueueView queueToDelete)
		throws SQLException, ServiceGuiException, RemoteException;
	public void updateQueue(QueueData queueToUpdate)
		throws SQLException, ServiceGuiException, RemoteException;
	/**
	 * Adding and removing take a JGL Array of queues for one user, and getMonitoredQueues takes
	 * the same user type and returns an Array.
	 */
	public void addQueuesToMonitorList(BpsUserData user, Array queuesToAdd)
		throws SQLException, ServiceGuiException, RemoteException;
	public void removeQueuesFromMonitorList(BpsUserData user, Array queuesToRemove)
		throws SQLException, ServiceGuiException, RemoteException;

	/**
	 * Has no call id parameter, only the user, and declares no ServiceGuiException.
	 */
	public CallData viewDispatchedCall(BpsUserData user)
		throws RemoteException, RetainSDIException, SQLException, InvalidPMRException;
	public CallData viewCall_Pmr(BpsUserData user, CallView id)
		throws RemoteException, RetainSDIException, InvalidPMRException;
	/**
	 * Takes and returns plain arrays of views rather than JGL containers.
	 */
	public CallView[] listCalls(BpsUserData user, QueueView[] queuesToList)
		throws RemoteException, RetainSDIException, InvalidPMRException, SQLException;
	public void generateCallForPmr(BpsUserData user, CallView id)
		throws ServiceGuiException, RemoteException, RetainSDIException, SQLException;
	public void createCallAndPmr(BpsUserData user, CallData callData)
		throws ServiceGuiException, RemoteException, RetainSDIException, SQLException;
	public void updatePmrText(BpsUserData user, PmrView callPmr, String text)
		throws ServiceGuiException, RemoteException, RetainSDIException, InvalidPMRException, SQLException;
	public void updateCallPmrHeader(BpsUserData user, CallData callData)
		throws ServiceGuiException, RemoteException, RetainMrsException;
	/**
	 * reQueueCall and completeCall each take PsarData with free text, and neither declares
	 * ServiceGuiException.
	 */
	public void reQueueCall(BpsUserData user, CallView callToTransfer, PsarData psarDataInfo, String transferText)
		throws RemoteException, RetainSDIException, SQLException, InvalidPMRException;
	public void completeCall(BpsUserData user, PsarData psarDataInfo, String completionText)
		throws RemoteException, RetainSDIException, SQLException, InvalidPMRException;
	/**
	 * Both create-for-PMR methods take component, family and PMR text, but only this one declares
	 * ServiceGuiWarning.
	 */
	public void createAparForCallPmr(String component, String family, String pmrText)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, CmvcException, RemoteException;
	public void createAparAndDefectForCallPmr(String component, String family, String pmrText)
		throws ServiceGuiException, SQLException, CmvcException, RemoteException;
	/**
	 * The parameter named psarCode is of type CallData, and reflush is a boolean passed with the
	 * closing text and the APAR.
	 */
	public void addPmrToAparsIpPage(PmrView callPmr, CallData psarCode, String closingText, boolean reflush, AparView apar)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException, MalformedURLException, UnknownHostException, NotBoundException, RemoteException;

	public PmrView[] searchForPmrs( BpsUserData user, String criteria)
		throws ServiceGuiException, RemoteException, SQLException, RetainSDIException;

	public AparView[] searchForApars( BpsUserData user, String component, String criteria)
		throws ServiceGuiException, RemoteException, RetainSDIException, SQLException, InvalidAPARException;
    	/**
    	 * Reads PSAR data for a PmrView and a user, with an extra char argument; setPsarData
    	 * writes it for the same pair.
    	 */
    	public PsarData getPsarData(BpsUserData user, PmrView pVo, char pType)
		throws ServiceGuiException, RemoteException, RetainSDIException, InvalidPMRException, SQLException;
	public void setPsarData(BpsUserData user, PmrView pVo, PsarData psarData)
		throws ServiceGuiException, RemoteException, RetainSDIException, InvalidPMRException, SQLException;
	public CallData[] getCallsForPmr( BpsUserData user, CallView VO, String component )
		throws RemoteException, RetainSDIException, InvalidPMRException, SQLException;

	/**
	 * Links a PMR to an APAR for a user and declares both DatabaseException and SQLException.
	 */
	public void attachPmrToApar(BpsUserData user, PmrView pmr, AparData apar)
		throws ServiceGuiException, ServiceGuiWarning, MalformedURLException, DatabaseException, SQLException, NotBoundException, RemoteException;
	public Array getMonitoredQueues( BpsUserData user )
		throws SQLException, RemoteException;
	/**
	 * closeAparWcc and closeAparWocc share the lockApar flag and both declare
	 * InterruptedException, a checked type the calling code must handle.
	 */
	public String closeAparWcc( BpsUserData user, AparData Apar, boolean lockApar )
		throws ServiceGuiException, ServiceGuiWarning, ServiceGuiWarning, DatabaseException, RetainSDIException, InvalidAPARException, MalformedURLException, NotBoundException, InterruptedException, RemoteException;
    
	public String closeAparWocc( BpsUserData user, AparData Apar, boolean lockApar)
    	throws ServiceGuiException, ServiceGuiWarning, CmvcException, DatabaseException, RetainSDIException, InvalidAPARException, MalformedURLException, NotBoundException, InterruptedException, RemoteException;

    /**
     * rejectReview and saveClosingText take the APAR first and the user second, the reverse of the
     * closeApar calls above.
     */
    public String rejectReview(AparData Apar, BpsUserData buser)
		throws ServiceGuiException, DatabaseException, CmvcException, RemoteException;

    public String saveClosingText(AparData Apar, BpsUserData buser)
    	throws ServiceGuiException, DatabaseException, SQLException, RemoteException;
    
	public void rerouteApar(AparData Apar)
		throws ServiceGuiException, SQLException, ServiceGuiWarning, RemoteException;
    
	/**
	 * fixtest and reactivateApar have identical parameter and exception lists.
	 */
	public void fixtest(AparData Apar)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RetainSDIException, InvalidAPARException, MalformedURLException, UnknownHostException, NotBoundException, RemoteException;

	public void reactivateApar(AparData Apar)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RetainSDIException, InvalidAPARException, MalformedURLException, UnknownHostException, NotBoundException, RemoteException;
    
	/**
	 * Declares only the two service GUI exceptions plus RemoteException.
	 */
	public void feedback(AparData Apar)
		throws ServiceGuiException, ServiceGuiWarning, RemoteException;
    
	public void setFlags(AparData Apar)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException;

	/**
	 * Returns a String and, unlike createApar, declares the remote-lookup exceptions but not
	 * CmvcException.
	 */
	public String createAparAndDefect(AparData Apar, DefectData Defect)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, MalformedURLException, NotBoundException, RemoteException;
    
	public String getDefectRemarks(String component, String defectNumber)
		throws CmvcException, RemoteException;
    
	/**
	 * Addresses the defect by component and number, as getDefectRemarks does, and returns a JGL
	 * Array.
	 */
	public Array getAparDataForDefect(String component, String defectNumber)
		throws DatabaseException, RemoteException;

	/**
	 * Declares CmvcPathException and InterruptedException together with the IO exceptions.
	 */
	public Array listMappableAparsForTrack(String targetRelease, String sourceRelease, String track)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, IOException, InterruptedException, FileNotFoundException, CmvcPathException, RemoteException;
	
	/**
	 * IllegalArgumentException is unchecked, so listing it documents the failure without forcing
	 * callers to catch it.
	 */
	public void mapTrackToApar(String aparEnd, String aparNumber, String sysroutableVersion, AparData mapApar )
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, IllegalArgumentException, IOException, RemoteException;

	/**
	 * Takes a java.util.Date receipt date together with the receipt text.
	 */
	public void receiptApar(AparView apar, Date receiptDate, String receiptText)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException, RemoteException;

	/**
	 * The three create helpers take a LibraryReleaseData or ReleaseData and return JGL Arrays,
	 * declaring only DatabaseException and RemoteException.
	 */
	public Array getRetainComponentsForAparCreate(LibraryReleaseData sourceLibrary)
		throws DatabaseException, RemoteException;

	public Array getRetainReleasesForAparCreate(String retainComponent, LibraryReleaseData sourceLibrary)
		throws DatabaseException, RemoteException;

	public Array getLibraryReleasesForDefectCreate(ReleaseData release)
		throws DatabaseException, RemoteException;

	public void changeAparOwner( AparData apar )
		throws DatabaseException, ServiceGuiWarning, ServiceGuiException, RemoteException;

	public AparView getAssociatedAparForPmr( BpsUserData user, CallView pVo)
		throws DatabaseException, ServiceGuiException, ServiceGuiWarning, RetainMrsException, RemoteException;

	public String updateClosingText( AparData apar)
		throws DatabaseException, ServiceGuiException, ServiceGuiWarning, RemoteException;

	public void changeNotifyEmail( AparData apar)
		throws ServiceGuiException, ServiceGuiWarning, RemoteException, DatabaseException, SQLException;

	/**
	 * Takes an int certificate; checkAparCertificate returns a boolean for the same AparData type.
	 */
	public void certifyApar(AparData apar, int certificate)
		throws ServiceGuiException, ServiceGuiWarning, RemoteException, DatabaseException, SQLException;

	public boolean checkAparCertificate(AparData apar)
		throws ServiceGuiException, ServiceGuiWarning, RemoteException, DatabaseException, SQLException;

	/**
	 * Maps a significance string to a java.util.Date and declares only database and remote
	 * failures.
	 */
	public Date getAutoCurTargetDate( String CMVCSignificance)
		throws RemoteException, DatabaseException;

	public String pullSpecificApars( Array apars, String tmfDbLoc )
		throws ServiceGuiException, ServiceGuiWarning, SQLException, MalformedURLException, UnknownHostException, NotBoundException, RemoteException;
	
	public boolean canDefectCreateApar(DefectData defect)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, CmvcException, RemoteException;

	/**
	 * retryAparTransactions and clearAparPendingTransactions share one signature, a JGL Array of
	 * APARs plus a user, each returning a String.
	 */
	public String retryAparTransactions(Array apars, BpsUserData user)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException;

	public String clearAparPendingTransactions(Array apars, BpsUserData user)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException;

	public boolean doModMacsHaveUniqueKey(String itemcode)
		throws SQLException, RemoteException;

	/**
	 * Returns a boolean but also declares NoAuthorityException, so a denial can arrive as an
	 * exception rather than as false.
	 */
	public boolean checkUsersAparAuth(AparView apar)
		throws NoAuthorityException, SQLException, RemoteException;

	/**
	 * Declares only RemoteException, so an unknown property name cannot be reported through a
	 * checked exception: the call yields a boolean or an unchecked exception.
	 */
	public boolean getBpsPropertyBoolean( String name)
		throws RemoteException;

	/**
	 * Addresses the APAR by an int Id instead of an APAR object.
	 */
	public void closeAparInRetainSDI( int Id)
		throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException;

	public void updateScratchPad(BpsUserData user, PmrView pVo, String newScratchPadText)
		throws ServiceGuiException, RetainSDIException, InvalidPMRException, RemoteException;

	/**
	 * reQueueCallNoChange, customerContactedForCall and convertCall take only the user, so no call
	 * id travels with them.
	 */
	public void reQueueCallNoChange(BpsUserData user)
		throws RemoteException, RetainSDIException, InvalidPMRException;

	public void customerContactedForCall(BpsUserData user)
		throws RemoteException, RetainSDIException, InvalidPMRException;

	public void connectPmrToLostCall(BpsUserData user, PmrView connectionPmr)
		throws RemoteException, RetainSDIException, InvalidPMRException;

	public void convertCall(BpsUserData user)
		throws RemoteException, RetainSDIException, InvalidPMRException;

	public void dispatchCall(BpsUserData user, CallView callToDispatch)
		throws RemoteException, RetainSDIException, InvalidPMRException, SQLException;

	/**
	 * Declares InterruptedException beside the Retain and SQL failures.
	 */
	public void updatePmrs(AparData apar)
		throws RemoteException, RetainSDIException, SQLException, InterruptedException, ServiceGuiException;

	/**
	 * reopenAparTP and openAparTP take an AparView, while the other TP methods take an AparData or
	 * an Apar.
	 */
	public void reopenAparTP(AparView apar)
		throws RemoteException, ServiceGuiException, RetainSDIException,InvalidAPARException, SQLException;

	public void openAparTP(AparView apar)
		throws RemoteException, ServiceGuiException, RetainSDIException,InvalidAPARException, SQLException;

	public void assignOwnerTP(AparData apar)
		throws RemoteException, ServiceGuiException, RetainSDIException,InvalidAPARException, SQLException;

	public void openAssignAparTP(AparData apar)
		throws RemoteException, ServiceGuiException, RetainSDIException,InvalidAPARException, SQLException;

	/**
	 * closeAparTP is overloaded on AparData and the persistence Apar; Java picks the overload from
	 * the argument's static type at compile time, so a null argument needs a cast.
	 */
	public void closeAparTP(AparData apar)
		throws RemoteException, ServiceGuiException, RetainSDIException,InvalidAPARException, SQLException;

	public void closeAparTP(Apar apar)
		throws RemoteException, ServiceGuiException, RetainSDIException,InvalidAPARException, SQLException;

	/**
	 * Looks the APAR up by its number string and returns an AparData.
	 */
	public AparData getAparDataWithDates(String aparNumber)
		throws RemoteException, RetainSDIException, SQLException, InvalidAPARException, ServiceGuiException;
		
}
