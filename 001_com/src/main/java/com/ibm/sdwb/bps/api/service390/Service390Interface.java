package com.ibm.sdwb.bps.api.service390;

import com.ibm.sdwb.bps.subsystem.service390.AparClosingText;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.AparSubmitterText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.subsystem.service390.Service390Exception;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashSet;

/**
 * This interface defines the methods used for communication between
 * RMS and the service390 subsystem.
 */
public interface Service390Interface extends Remote {

	/**
	 * Returns the timeout used in the ping method.
	 */
	public int getPingTimeout() throws RemoteException;

	/**
	 * Checks the connection status of the subsystem.
	 * @param	connectionId	The token identifying the connection.
	 * @throws	RemoteException
	 */
	public void ping(String connectionId) throws RemoteException;

	/**
	 * Opens a connection and returns the token identifying it.
	 * @throws RemoteException
	 */
	public String connect(String userId, String password) throws RemoteException;

	/**
	 * Closes the connection identified by the given token.
	 * @param connectionId
	 * @throws RemoteException
	 */
	public void disconnect(String connectionId) throws RemoteException;

	/**
	 * Returns the full ptf name for a given logical one.
	 * @param connectionId
	 * @param release
	 * @param ptf
	 * @param component
	 * @param prefix
	 * @return String
	 * @throws RemoteException
	 */
	public String getRealPTF(String connectionId, String release, String ptf, String component, String prefix) 
		throws RemoteException;

	/**
	 * Requests a copy of the ptf text files.
	 * @param aPtfId
	 * @throws RemoteException
	 */
	public void requestCOPYSENT(String connectionId, String aPtfId, String dist, String requester) 
		throws RemoteException;

	/**
	 * checks if the copy of the ptf text files is done.
	 * @param aPtfId
	 * @throws RemoteException
	 */
	public boolean isCOPYSENTDone(String connectionId, String aPtfId, String dist, String requester) 
		throws RemoteException;
		
	/**
	 * Returns the APAR name tied to a defect in the given release. Like the other calls that take
	 * connectionId, it expects the token returned by connect(). As with every method of this
	 * remote interface, a RemoteException signals a failure of the call itself. Arguments and the
	 * result travel by serialization, so the caller works on copies.
	 */
	public String getAPARName(String connectionId, String release, String defect) throws RemoteException;

	/**
	 * Returns the list of APARs that can be fixed with the given release.
	 * 
	 * @param release The release
	 * @return APAR names
	 * @exception RemoteException
	 */
	public String[][] getAPARNames(String connectionId, String release) throws RemoteException;

	/**
	 * Retrieves the HOLD data for the given release.
	 * @return HOLD data for the release.
	 * @throws RemoteException
	 */
	public AparHoldData[] getHOLDData (String release) throws RemoteException;
	
	/**
	 * Retrieves the CLOSING TEXT data for the given apar.
	 * @return CLOSING TEXT data for the given apar
	 * @throws RemoteException
	 */
	public AparClosingText getClosingText (String apar) throws RemoteException;
	
	/**
	 * Retrieves the Integrity Flag for the apar
	 * @return Integrity Flag for the apar
	 * @throws RemoteException
	 */
	public String getIntegrityFlag (String apar) throws RemoteException;

	/**
	 * Update the APAR's state
	 * @param apar The APAR name
	 * @param state The new state
	 */
	public void s2updateAPAR (String apar, String state, String connectionId) throws RemoteException;

	/**
	 * Retrieves the abstract for a given APAR.
	 * @param apar	Name of the APAR
	 * @return Abstract for the APAR
	 * @throws RemoteException
	 */
	public String getAPARAbstract (String apar) throws RemoteException;

	/**
	 * Retrieves the defect name to use in CMVC from an APAR
	 * @param apar	Name of the APAR
	 * @return defect name
	 * @throws RemoteException
	 */
	public String getDefectNameForAPAR(String apar) throws RemoteException;

	/**
	 * Retrieves the distribution name given an APAR and a RETAIN RELEASE
	 * @param apar	Name of the APAR
	 * @param retainRelease
	 * @return distribution name
	 * @throws RemoteException
	 */
	public String getLibraryReleaseForRetainRelease(String apar, String retainRelease) throws RemoteException;

	/**
	 * Sets the MODS and MACS for a specified APAR
	 * @param apar	Name of the APAR
	 * @param module name
	 * @param mods
	 * @throws RemoteException
	 */
	 public void setModMacs( String apar, String module, String mods, String connectionId ) 
	 	throws RemoteException;

	/**
	 * Returns the test comments for an APAR.
	 * 
	 * @param apar The APAR name
	 * @return Test comments for the given APAR
	 * @exception RemoteException
	 */
	public String getTestComments( String apar ) throws RemoteException;

	/**
	 * Sets the logically dependent APARs for a specific APAR
	 * @param apar
	 * @param logicallyDependentApars
	 * @throws RemoteException
	 */
	public void setLogicallyDependentAparsFor( String apar, String[] logicallyDependentApars ) throws RemoteException;

	/**
	 * Returns the logically dependent APARs for a specific APAR
	 * @param apar
	 * @return String[]
	 * @throws RemoteException
	 */
	public String[] getLogicallyDependentAparsFor( String apar ) throws RemoteException;

	/**
	 * Cancel a PTF in CMVC
	 * @param ptf
	 * @param release
	 * @throws RemoteException
	 */
	public void cancelPTF( String connectionId, String ptf, String release ) throws RemoteException;

	/**
	 * Pull individual APARs for specific release
	 * @param apars
	 * @param release
	 * @throws RemoteException
	 */
	public void pullSpecificApars( String[] apars , String release ) throws RemoteException;
	
	/**
	 * Pull individual APARs for specific release
	 * @param apars
	 * @param release
	 * @param ical
	 * @throws RemoteException
	 */
	public void pullSpecificApars( String[] apars , String release, boolean ical ) throws RemoteException;
	
	/**
	 * true if PDT processing is enabled for a given CMVC Release
	 * 
	 * @param cmvcRelease cmvc release
	 * @throws RemoteException
	 */
	public boolean isPDTProcessingEnabled(String cmvcRelease) throws RemoteException;
	
	/**
	 * Sets the parts used in PDT build.
	 * @throws RemoteException, Service390Exception
	 */
	public void setPartListForRelease(PartData[] parts) throws RemoteException, java.sql.SQLException, Service390Exception;
	
	/**
	 * Sets the parts used in PDT build for a PTF.
	 * @throws RemoteException, Service390Exception
	 */
	public void setPartListForApar(String ptf, PartData[] parts, boolean isPdtThroughS390ficms) throws RemoteException, java.sql.SQLException, Service390Exception;
	
	/* Gets the sets that are involved in the 4 digit part list, that arent
	 * in the six digit part list.
	 * @param String cmvcRelease
	 * @param String component
	 */
	public AparHoldData[] getPartHOLDsForCmvcRelease(String cmvcRelease, String component) throws RemoteException;
	
	/**
	 * retrieves the Retain component for an apar
	 * @param apar the name of the apar
	 * @throws RemoteException
	 */
	public String getRetainComponentForAPAR(String apar) throws RemoteException;

	/**
	 * Returns the Retain components for a CMVC release and distribution. The HashSet is raw, so
	 * its element type is not declared here and callers must cast each element. This call takes no
	 * connection token, unlike getAPARName and getAPARNames. The set arrives as a serialized copy,
	 * so changes made by the caller do not reach the subsystem.
	 */
	public HashSet getRetainComponentsForRelease(String cmvcRel, String distribution) throws RemoteException;
	
	/**
	 * Returns the submitter text for one APAR as an AparSubmitterText object. It needs no
	 * connection token. AparSubmitterText must be serializable for the object to cross the RMI
	 * boundary. Any failure on the remote side, including a transport error, reaches the caller as
	 * a RemoteException.
	 */
	public AparSubmitterText getAparSubmitterText(String apar)  throws RemoteException;

} // End of Service390Interface interface.
