/*
 * Declares the remote operations that a service administration GUI calls on a server through Java
 * RMI. They create, update and remove families, library releases, retain components and releases,
 * queues and config fields, read users, and read or write APAR, part and version hold data.
 * Because the interface extends Remote, every method declares RemoteException. Arguments and
 * results that are not remote objects travel as serialized copies. Collections come back as
 * untyped JGL Array, HashSet or HashMap values, and callers cast the elements themselves.
 * ServiceAdminManager looks up a stub of this interface in the RMI registry and forwards calls to
 * it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.PartData;

import java.rmi.Remote;

public interface ServiceAdminInterface extends Remote {

	/**
	 * FamilyData goes to the server as a serialized copy, so any change the server makes to that
	 * object never shows in the caller's instance. To see the stored state, read it back, for
	 * example through getAllFamilies.
	 */
	public void updateFamily(FamilyData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	/**
	 * Declares FamilyException but not SQLException, so callers catch a family-level failure here
	 * rather than a database error.
	 */
	public void stopServicingFamily(FamilyData data) throws
		FamilyException,
		java.rmi.RemoteException;
	public void defineFamilyMapping(FamilyData data, String cnType, String cnAnswer) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void updateLibraryRelease(LibraryReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void startServicing(LibraryReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void stopServicing(LibraryReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void createRetainComponent(ComponentData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void deleteRetainComponent(ComponentData data) throws
		java.sql.SQLException,
		ComponentException,
		java.rmi.RemoteException;
	public void updateRetainComponent(ComponentData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void createRetainRelease(ReleaseData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	/**
	 * Takes only the release and family names rather than a LibraryReleaseData. Like
	 * getAllLibraryReleases and the two in-service lookups, it declares CMVC path, I/O and
	 * interruption exceptions on top of SQL and CMVC ones. FileNotFoundException is a subclass of
	 * IOException, so listing it adds no new case for callers.
	 */
	public void defineLibraryRelease(String relName, String familyName) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException;
	public void deleteRetainRelease(ReleaseData data) throws
		java.sql.SQLException,
		CmvcException,
		java.rmi.RemoteException;
	public void updateRetainRelease(ReleaseData data) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void activateRetainRelease(ReleaseData data) throws
		CmvcException,
		java.sql.SQLException,
		java.rmi.RemoteException;

	/**
	 * Takes a retain release and a start Date and returns a boolean. The Date travels as a
	 * serialized copy, so the server cannot change the caller's instance.
	 */
	public boolean pullApars(ReleaseData d, java.util.Date start) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void updatePollSettings(ReleaseData d) throws
		java.sql.SQLException,
		ReleaseException,
		java.rmi.RemoteException;
	public void createQueue(QueueData d) throws java.sql.SQLException,
		java.rmi.RemoteException;
	public void deleteQueue(QueueData d) throws java.sql.SQLException,
		java.rmi.RemoteException;
	public void updateQueue(QueueData d) throws java.sql.SQLException,
		java.rmi.RemoteException;
	/**
	 * Returns an untyped JGL Array. ServiceAdminManager.hasActiveFamily reads each element as
	 * FamilyData and calls isActive on it.
	 */
	public COM.objectspace.jgl.Array getAllFamilies() throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getAllConfigFields(String familyName) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public void createFamily(FamilyData ref) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getDefectPrefixesForFamily(String familyName) throws
		CmvcException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getReturnAnswerTypes(String familyName) throws
		CmvcException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getAllLibraryReleases(FamilyData familyData) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException;
	/**
	 * Looks up one library release by release name and family name and returns its
	 * LibraryReleaseData directly. It declares only SQL and remote failures, unlike
	 * getAllLibraryReleases, which also declares CMVC, path, I/O and interruption exceptions.
	 */
	public LibraryReleaseData getLibraryRelease(String libRel, String familyName) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getLibraryReleasesInService(FamilyData familyData) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException;
	/**
	 * Takes the same argument and declares the same exceptions as getLibraryReleasesInService.
	 * Both results are untyped Arrays, so callers must cast each element to the type they expect.
	 */
	public COM.objectspace.jgl.Array getLibraryReleaseNamesInService(FamilyData familyData) throws
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.sql.SQLException,
	    InterruptedException,
        java.io.FileNotFoundException,
        java.io.IOException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getAllQueues() throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getQueueOwners(QueueData qd) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public BpsUserData getBpsUser(String userID) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getAllUsers() throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public ComponentData getRetainComponent(String retainComponent) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	/**
	 * Retain components and releases come back as JGL HashSets, so unlike the Array results they
	 * carry no order that callers can rely on.
	 */
	public COM.objectspace.jgl.HashSet getAllRetainComponents() throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.HashSet getAllRetainReleases(ComponentData c) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.Array getLibraryComponents(String familyName) throws
		CmvcException,
		java.rmi.RemoteException;
	public COM.objectspace.jgl.HashSet getListOfUsersForFamily(String familyName) throws
		CmvcException,
		java.rmi.RemoteException;
	/**
	 * Takes the release name before the component name, the reverse of getReleaseData below.
	 * Swapping the two strings still compiles but asks about a different pair.
	 */
	public boolean retainReleaseExists(String retRelName, String retCompName) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public boolean getAutoSysrouteForLibraryRelease(String libRelName, String familyName) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	public ReleaseData getReleaseData(String retCompName, String retRelName) throws
		java.sql.SQLException,
		java.rmi.RemoteException;
	/**
	 * Declares CMVC, path, I/O and interruption exceptions but no SQLException, unlike the update,
	 * insert and delete config field methods.
	 */
	public COM.objectspace.jgl.HashMap getConfigFieldDescription(String familyName, String type) throws
		java.rmi.RemoteException,
		CmvcException,
		com.ibm.sdwb.bps.api.cmvc.CmvcPathException,
		java.io.IOException,
		java.lang.InterruptedException;
	public void updateConfigField(ConfigFieldData data) throws
		java.rmi.RemoteException,
		java.sql.SQLException;
	public void insertConfigField(ConfigFieldData data) throws
		java.rmi.RemoteException,
		java.sql.SQLException;

	/**
	 * Takes a CallView, so under RMI that object must be serializable or remote to be passed at
	 * all.
	 */
	public boolean isPsarEnabled(CallView c) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;

	public boolean resetLibraryRelService(String relName, String familyName) throws
		java.rmi.RemoteException,
		java.sql.SQLException,
		CmvcException;

	/**
	 * First of three getHoldData overloads. The APAR string form returns an Array, the five-string
	 * form returns a single AparHoldData, and the PartData form returns an Array. A bare null
	 * argument cannot pick between the String and PartData forms and fails to compile.
	 */
	public COM.objectspace.jgl.Array getHoldData(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public AparHoldData getHoldData(String libReleaseName, String familyName, String name, String className, String type) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public COM.objectspace.jgl.Array getHoldData(PartData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public COM.objectspace.jgl.Array getAllPartsForCmvcRelease(String cmvcFamily, String cmvcRel) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	/**
	 * The only method among the hold and part calls that also declares CmvcException, so its
	 * callers must handle CMVC failures as well as SQL ones.
	 */
	public void setPartsForCmvcRelease(String cmvcFamily, String cmvcRel, COM.objectspace.jgl.Array data) throws
	    java.rmi.RemoteException,
	    CmvcException,
	    java.sql.SQLException;
	public COM.objectspace.jgl.Array getAllHoldDataForApar(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public COM.objectspace.jgl.Array getAllHoldDataForRetainRelease(String retain, String rel) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public COM.objectspace.jgl.Array getAllHoldDataForPart(String familyName, String cmvcRelName, String partName, String className) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void deleteHoldDataForApar(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void deleteHoldDataForPart(String pid, String typeId, String cmvcFamily, String cmvcRelease) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void deleteHoldDataForRetainRelease(String compName, String relName) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	/**
	 * Takes one AparHoldData for an APAR, while setHoldDataArrayForApar takes a whole JGL Array
	 * for the same APAR key.
	 */
	public void addHoldDataForApar(String apar, AparHoldData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void setHoldDataArrayForApar(String apar, COM.objectspace.jgl.Array data) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void addHoldDataForVersion(String compName, String relName, AparHoldData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	/**
	 * Unlike the other set methods it has no component and release name pair. It takes the hold
	 * data and the retain release selection both as Arrays, hold data first.
	 */
	public void setHoldDataArrayForVersion(COM.objectspace.jgl.Array aparHoldDataArray, COM.objectspace.jgl.Array retRelSelection) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void addHoldDataForPart(String familyName, String cmvcRelName, String partName, String className, AparHoldData d) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void setHoldDataArrayForPart(String familyName, String cmvcRelName, String partName, String className, COM.objectspace.jgl.Array data) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	/**
	 * Takes one retain component with an Array of its releases rather than a single release name.
	 */
	public COM.objectspace.jgl.Array getAllVersionHoldsForRetCompRels(String retComp, COM.objectspace.jgl.Array retRels) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public COM.objectspace.jgl.Array getAllPartHoldsForApar(String apar) throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;

	public String getBpsInfo() throws
	    java.rmi.RemoteException,
	    java.sql.SQLException;
	public void deleteConfigField(ConfigFieldData data) throws
	    java.sql.SQLException,
	    java.rmi.RemoteException;
 
     /**
      * This method and the two defect methods after it carry throws lists as broad as
      * defineLibraryRelease's, mixing SQL, CMVC, CMVC path, I/O and interruption failures.
      */
     public COM.objectspace.jgl.Array getDefectConfigFields(FamilyData fam) throws 
		 java.sql.SQLException,
		 com.ibm.sdwb.bps.api.cmvc.CmvcException,
		 java.rmi.RemoteException, java.io.IOException, java.lang.InterruptedException,
		 java.io.FileNotFoundException,
		 com.ibm.sdwb.bps.api.cmvc.CmvcPathException;

	public COM.objectspace.jgl.Array getApplicableRelsForDefect(String retainName, String defectName, String familyName) throws 
    java.sql.SQLException, com.ibm.sdwb.bps.api.cmvc.CmvcException, 
    java.rmi.RemoteException, java.io.IOException, java.lang.InterruptedException,
	java.io.FileNotFoundException,
	com.ibm.sdwb.bps.api.cmvc.CmvcPathException;

	/**
	 * Returns a single boolean for the whole set of applicable releases of a defect. It takes the
	 * same three names as getApplicableRelsForDefect.
	 */
	public boolean areAllApplicableRelsMappedOneCmvcRel(String retainName, String defectName, String familyName) throws 
	java.sql.SQLException, java.rmi.RemoteException, com.ibm.sdwb.bps.api.cmvc.CmvcException, 
	java.io.IOException, java.lang.InterruptedException,
	java.io.FileNotFoundException,
	com.ibm.sdwb.bps.api.cmvc.CmvcPathException;

}
