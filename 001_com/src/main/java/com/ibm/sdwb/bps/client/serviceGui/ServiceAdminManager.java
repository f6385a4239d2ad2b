/*
 * Gives GUI code static entry points to the remote ServiceAdminInterface, holding one shared stub
 * in a static field. Each wrapper first calls checkServerReference. On first use, or after
 * resetToNull, that call runs lookupInRegistry to fetch the stub through java.rmi.Naming. The
 * wrapper then forwards the call unchanged and returns the server's result. Lookup failures of any
 * kind surface as RemoteException, while failures of the forwarded call pass straight through and
 * leave the cached stub in place. hasActiveFamily is the only wrapper with logic of its own: it
 * scans getAllFamilies for an active entry.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.rmi.Naming;
import java.util.Enumeration;

/**
 * Wraps all methods of the remote interface for the Service GUI.
 * Methods are static.
 */
public class ServiceAdminManager {
	/**
	 * Shared by every wrapper and every thread using this class. Null means no lookup has
	 * succeeded yet, or resetToNull has cleared the stub, and in either case the next wrapper call
	 * looks it up again.
	 */
	private static ServiceAdminInterface server_;

	/**
	 * Private so the class is never instantiated; all its state lives in the static server_ field.
	 */
	private ServiceAdminManager() {

	}

	/**
	 * Every wrapper follows this pattern: make sure the stub exists, then delegate. A
	 * RemoteException from the delegated call propagates to the caller and leaves server_ set, so
	 * later calls reuse the same stub until resetToNull is called.
	 */
	public static COM.objectspace.jgl.Array getAllFamilies() throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllFamilies();
	}

	public static COM.objectspace.jgl.Array getAllConfigFields(String familyName) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllConfigFields(familyName);
	}

	public static void createFamily(FamilyData ref) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.createFamily(ref);
	}

	public static COM.objectspace.jgl.Array getDefectPrefixesForFamily(String familyName) throws
		CmvcException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getDefectPrefixesForFamily(familyName);
	}

	public static COM.objectspace.jgl.Array getReturnAnswerTypes(String familyName) throws
		CmvcException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getReturnAnswerTypes(familyName);
	}


	public static void updateFamily(FamilyData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.updateFamily(data);
	}

	public static void stopServicingFamily(FamilyData data) throws
		FamilyException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.stopServicingFamily(data);
	}

	public static void defineFamilyMapping(FamilyData data, String cnType, String cnAnswer) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.defineFamilyMapping(data, cnType, cnAnswer);
	}

	public static void updateLibraryRelease(LibraryReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.updateLibraryRelease(data);
	}

	public static COM.objectspace.jgl.Array getAllLibraryReleases(FamilyData familyData) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllLibraryReleases(familyData);
	}

	public static LibraryReleaseData getLibraryRelease(String libRel, String familyName) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getLibraryRelease(libRel, familyName);
	}

	public static COM.objectspace.jgl.Array getLibraryReleasesInService(FamilyData familyData) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getLibraryReleasesInService(familyData);
	}

	public static COM.objectspace.jgl.Array getLibraryReleaseNamesInService(FamilyData familyData) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getLibraryReleaseNamesInService(familyData);
	}

	public static void startServicing(LibraryReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.startServicing(data);
	}

	public static void stopServicing(LibraryReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.stopServicing(data);
	}

	public static ComponentData getRetainComponent(String retainComponent) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getRetainComponent(retainComponent);
	}

	public static COM.objectspace.jgl.HashSet getAllRetainComponents() throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllRetainComponents();
	}

	public static void createRetainComponent(ComponentData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.createRetainComponent(data);
	}

	public static void deleteRetainComponent(ComponentData data) throws
		java.sql.SQLException,
		ComponentException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.deleteRetainComponent(data);
	}

	/**
	 * Declares ComponentException although the remote updateRetainComponent does not, so callers
	 * of this wrapper must still catch or rethrow it.
	 */
	public static void updateRetainComponent(ComponentData data) throws
		java.sql.SQLException,
		ComponentException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.updateRetainComponent(data);
	}

	public static COM.objectspace.jgl.HashSet getAllRetainReleases(ComponentData componentData) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllRetainReleases(componentData);
	}

	public static void createRetainRelease(ReleaseData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.createRetainRelease(data);
	}

	/**
	 * The CMVC, path, I/O and interruption exceptions declared here come from the remote method
	 * and reach the caller unchanged; the wrapper adds no handling of its own.
	 */
	public static void defineLibraryRelease(String relName, String familyName) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.defineLibraryRelease(relName, familyName);
	}

	public static void deleteRetainRelease(ReleaseData data) throws
		java.sql.SQLException,
		CmvcException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.deleteRetainRelease(data);
	}

	public static void updateRetainRelease(ReleaseData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.updateRetainRelease(data);
	}

	public static void activateRetainRelease(ReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.activateRetainRelease(data);
	}


	/**
	 * Passes the Date through. RMI serializes it, so nothing the server does changes the caller's
	 * instance.
	 */
	public static boolean pullApars(ReleaseData d, java.util.Date start) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.pullApars(d, start);
	}

	public static void updatePollSettings(ReleaseData d) throws
		java.sql.SQLException,
		ReleaseException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.updatePollSettings(d);
	}

	public static void createQueue(QueueData d) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.createQueue(d);
	}

	public static void deleteQueue(QueueData d) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.deleteQueue(d);
	}

	public static void updateQueue(QueueData d) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		server_.updateQueue(d);
	}

	public static COM.objectspace.jgl.Array getAllQueues() throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllQueues();
	}

	public static COM.objectspace.jgl.Array getQueueOwners(QueueData qd) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getQueueOwners(qd);
	}

	public static BpsUserData getBpsUser(String userID) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getBpsUser(userID);
	}

	public static COM.objectspace.jgl.Array getAllUsers() throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAllUsers();
	}

	public static COM.objectspace.jgl.Array getLibraryComponents(String familyName) throws
		CmvcException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getLibraryComponents(familyName);
	}

	public static COM.objectspace.jgl.HashSet getListOfUsersForFamily(String familyName) throws
		CmvcException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getListOfUsersForFamily(familyName);
	}

	/**
	 * Forwards the release name first and the component name second, matching the interface. This
	 * is the reverse of the order getReleaseData expects.
	 */
	public static boolean retainReleaseExists(String retRelName, String retCompName) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.retainReleaseExists(retRelName, retCompName);
	}

	/**
	 * Initializes server_ lazily. Once a lookup has succeeded this returns at once, so the
	 * registry is consulted only while server_ is null.
	 */
	public static void checkServerReference() throws java.rmi.RemoteException {
		if (server_ == null) {
			// Catches any failure from the lookup, including NotBoundException,
			// MalformedURLException and a ClassCastException from the cast in lookupInRegistry.
			try {
                lookupInRegistry();
			} catch (Exception e) {
				// The cause is flattened into the RemoteException message via
				// RuntimeStack.getStackFrames, so callers see a single exception type. server_
				// stays null, so the next call tries the lookup again.
				throw new java.rmi.RemoteException(RuntimeStack.
												   getStackFrames(e));
			}
		}
	}

    /**
     * Replaces server_ unconditionally, so calling it directly refreshes the stub even when one is
     * cached. Being static synchronized, it locks the class, so two runs of this method never
     * overlap.
     */
    public static synchronized void lookupInRegistry() throws
    java.rmi.NotBoundException,
    java.net.MalformedURLException,
    java.rmi.UnknownHostException,
    java.rmi.RemoteException
    {
        // 13 selects the service admin server's registry URL
        String rmi = RMIServerName.getURL(13);
        // Naming.lookup returns the stub bound at the URL. If it throws or the cast fails, the
        // assignment is skipped and server_ keeps its previous value.
        server_ = (ServiceAdminInterface) Naming.lookup(rmi);
    }

	/**
	 * Discards the cached stub so the next wrapper call runs lookupInRegistry afresh.
	 */
	public static void resetToNull() {
		server_ = null;
	}

	/**
	 * Does not call checkServerReference itself; getAllFamilies does that before returning the
	 * server's Array.
	 */
	public static boolean hasActiveFamily() throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		// Stays false when the Array is empty or when no element is active.
		boolean value = false;
		COM.objectspace.jgl.Array families = getAllFamilies();
		Enumeration iter = families.elements();
		// Stops at the first active family. For families [inactive, active, inactive] it reads two
		// elements and returns true without reading the third.
		while (iter.hasMoreElements()) {
			// Each element is cast to FamilyData. An element of another type throws
			// ClassCastException, which is unchecked and not among the declared exceptions.
			FamilyData f = (FamilyData) iter.nextElement();
			if (f.isActive()) {
				value = true;
				break;
			}
		}
		return value;
	}

	public static boolean getAutoSysrouteForLibraryRelease(String libRelName, String familyName) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getAutoSysrouteForLibraryRelease(libRelName, familyName);
	}

	public static ReleaseData getReleaseData(String retCompName, String retRelName) throws
		java.sql.SQLException,
		java.rmi.RemoteException {
		checkServerReference();
		return server_.getReleaseData(retCompName, retRelName);
	}

	public static COM.objectspace.jgl.HashMap getConfigFieldDescription(String familyName, String type) throws
		java.rmi.RemoteException,
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.io.IOException,
		java.lang.InterruptedException {
		checkServerReference();
		return server_.getConfigFieldDescription(familyName, type);
	}

	public static void updateConfigField(ConfigFieldData data) throws
		java.rmi.RemoteException,
		java.sql.SQLException {
		checkServerReference();
		server_.updateConfigField(data);
	}

 public static void deleteConfigField(ConfigFieldData data) throws
    java.sql.SQLException,
    java.rmi.RemoteException {
    checkServerReference();
    server_.deleteConfigField(data);
  }


  public static void insertConfigField(ConfigFieldData data) throws
		java.rmi.RemoteException,
		java.sql.SQLException {
		checkServerReference();
		server_.insertConfigField(data);
	}

	public static boolean isPsarEnabled(CallView c) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.isPsarEnabled(c);
	}

	public static boolean resetLibraryRelService(String relName, String familyName) throws
		java.rmi.RemoteException,
		java.sql.SQLException,
		CmvcException {
		checkServerReference();
		return server_.resetLibraryRelService(relName, familyName);
	}

	/**
	 * These three getHoldData overloads mirror the interface one for one. Java chooses among them
	 * by argument type at compile time, so a String argument reaches the APAR form and a PartData
	 * argument reaches the part form.
	 */
	public static COM.objectspace.jgl.Array getHoldData(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getHoldData(apar);
	}
	public static AparHoldData getHoldData(String libReleaseName, String familyName, String name, String className, String type) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getHoldData(libReleaseName, familyName, name, className, type);
	}
	public static COM.objectspace.jgl.Array getHoldData(PartData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getHoldData(d);
	}
	public static COM.objectspace.jgl.Array getAllPartsForCmvcRelease(String cmvcFamily, String cmvcRel) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getAllPartsForCmvcRelease(cmvcFamily, cmvcRel);
	}
	/**
	 * Passes the whole JGL Array through. Under RMI the server works on a serialized copy, so
	 * later changes to data on either side are not shared.
	 */
	public static void setPartsForCmvcRelease(String cmvcFamily, String cmvcRel, COM.objectspace.jgl.Array data) throws
	    java.rmi.RemoteException,
	    CmvcException,
	    java.sql.SQLException {
	    checkServerReference();
	    server_.setPartsForCmvcRelease(cmvcFamily, cmvcRel, data);
	}
	public static COM.objectspace.jgl.Array getAllHoldDataForApar(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getAllHoldDataForApar(apar);
	}
	public static COM.objectspace.jgl.Array getAllHoldDataForRetainRelease(String retain, String rel) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getAllHoldDataForRetainRelease(retain, rel);
	}
	public static COM.objectspace.jgl.Array getAllHoldDataForPart(String familyName, String cmvcRelName, String partName, String className) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getAllHoldDataForPart(familyName, cmvcRelName, partName, className);
	}
	public static void deleteHoldDataForApar(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    server_.deleteHoldDataForApar(apar);
	}
	public static void deleteHoldDataForPart(String pid, String typeId, String cmvcFamily, String cmvcRelease) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    server_.deleteHoldDataForPart(pid, typeId, cmvcFamily, cmvcRelease);
	}
	public static void deleteHoldDataForRetainRelease(String compName, String relName) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    server_.deleteHoldDataForRetainRelease(compName, relName);
	}
	public static void addHoldDataForApar(String apar, AparHoldData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    server_.addHoldDataForApar(apar, d);
	}
	public static void setHoldDataArrayForApar(String apar, COM.objectspace.jgl.Array data)  throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    server_.setHoldDataArrayForApar(apar, data);
	}
	public static void addHoldDataForVersion(String compName, String relName, AparHoldData d)  throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    server_.addHoldDataForVersion(compName, relName, d);
	}
	/**
	 * Both Arrays go out as serialized copies, hold data first and retain release selection
	 * second, in the same order as the remote method.
	 */
	public static void setHoldDataArrayForVersion(COM.objectspace.jgl.Array aparHoldDataArray, COM.objectspace.jgl.Array retRelSelection) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    server_.setHoldDataArrayForVersion(aparHoldDataArray, retRelSelection);
	}
	public static void addHoldDataForPart(String familyName, String cmvcRelName, String partName, String className, AparHoldData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    server_.addHoldDataForPart(familyName, cmvcRelName, partName, className, d);
	}
	public static void setHoldDataArrayForPart(String familyName, String cmvcRelName, String partName, String className, COM.objectspace.jgl.Array data) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    server_.setHoldDataArrayForPart(familyName, cmvcRelName, partName, className, data);
	}
	public static COM.objectspace.jgl.Array getAllVersionHoldsForRetCompRels(String retComp, COM.objectspace.jgl.Array retRels) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    return server_.getAllVersionHoldsForRetCompRels(retComp, retRels);
	}
	public static COM.objectspace.jgl.Array getAllPartHoldsForApar(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException{
	    checkServerReference();
	    return server_.getAllPartHoldsForApar(apar);
	}
	public static String getBpsInfo() throws
	    java.rmi.RemoteException,
	    java.sql.SQLException {
	    checkServerReference();
	    return server_.getBpsInfo();
	}
	
    public static COM.objectspace.jgl.Array getDefectConfigFields(FamilyData familyData) 
	throws java.sql.SQLException, com.ibm.sdwb.bps.api.cmvc.CmvcException, java.rmi.RemoteException, java.io.IOException, java.lang.InterruptedException, java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
	checkServerReference();
	   
	return server_.getDefectConfigFields(familyData);
     }
    
    public static COM.objectspace.jgl.Array getApplicableRelsForDefect(String retCompName, String defectName, String familyName) throws java.sql.SQLException, com.ibm.sdwb.bps.api.cmvc.CmvcException, java.rmi.RemoteException, java.io.IOException, java.lang.InterruptedException, java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
	
	checkServerReference();
	return server_.getApplicableRelsForDefect(retCompName, defectName, familyName);
    }
    
    /**
     * Returns the server's boolean unchanged. A lookup failure arrives as RemoteException before
     * the server is asked anything.
     */
    public static boolean areAllApplicableRelsMappedOneCmvcRel(String retCompName, String defectName, String familyName) throws java.sql.SQLException, java.rmi.RemoteException, com.ibm.sdwb.bps.api.cmvc.CmvcException, java.io.IOException, java.lang.InterruptedException, java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
	
	checkServerReference();
	return server_.areAllApplicableRelsMappedOneCmvcRel(retCompName, defectName, familyName);
    }

}
