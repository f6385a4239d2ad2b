/*
 * Serves CMVC and TeamConnection queries and updates as an RMI remote object. It keeps a cache of
 * CmvcFamily objects keyed by family name, loaded from the database when the object is built.
 * Almost every public method uses that cache to turn a family name into a family object and then
 * passes the call to a static helper such as Defect, Track, Release, Family, Component, Build,
 * Apar or Utilities. The cache grows through isValidFamily and updateFamilyMap and is read through
 * getFamily and the delegates. Package-level static builders make query fragments with quoted
 * literals and pick field and view names that differ between CMVC95 families and other family
 * types. Registering in the RMI registry is a separate call, bindToRegistry, made after
 * construction, and unbindFromRegistry undoes it.
 */
package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.persistence.AccessList;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TrackState;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Remote implementation behind CmvcInterface and ServerAPIInterface. Its only instance state is
 * the ordered map from family name to CmvcFamily, filled in the constructor and read by every
 * remote call this object handles.
 */
public class CmvcServer extends UnicastRemoteObject implements CmvcInterface, ServerAPIInterface
{	private OrderedMap familiesMap = new OrderedMap();

	//convenience constants for TC and CMVC95 commands
	private static final String TRACK_VIEW = "TrackView";
	/**
	 * The constants come in pairs: a CMVC95 name and the name used for every other family type,
	 * returned by the matching selector below. For example, TRACK_VIEW and WORK_AREA_VIEW are the
	 * two answers of trackViewCommand.
	 */
	private static final String WORK_AREA_VIEW = "WorkAreaView";
	private static final String TRACK = "Track";
	private static final String WORK_AREA = "WorkArea";
	private static final String TYPE = "type";
	private static final String CONFIG_TYPE = "configType";
	private static final String LEVEL_VIEW = "LevelView";
	private static final String DRIVER_VIEW = "DriverView";
	private static final String LEVEL = "Level";
	private static final String DRIVER = "Driver";
	private static final String LEVEL_MEMBER = "LevelMember";
	private static final String DRIVER_MEMBER = "DriverMember";
	private static final String LEVEL_MEMBER_VIEW = "LevelMemberView";
	private static final String DRIVER_MEMBER_VIEW = "DriverMemberView";
	/**
	 * Component name field: COMP_NAME for CMVC95 families, COMP_NAME_TC for all others, as chosen
	 * by componentCommand.
	 */
	private static final String COMP_NAME = "name";
	private static final String COMP_NAME_TC = "compName";

	/**
	 * The superclass constructor exports this object for RMI, and the family cache is then loaded
	 * once. A family added to the database afterwards reaches the map only through isValidFamily
	 * or updateFamilyMap.
	 */
	public CmvcServer() throws RemoteException
	{	super();

		populateFamiliesMap();
	}

	/**
	 * Unlike the plain delegates, this catches any exception from the helper, checked or
	 * unchecked, and throws a new one that carries its stack frames. A cached family whose type
	 * equals TeamConnection gets a TeamConnectionException. Any other family, or a name that is
	 * not cached, gets a CmvcException.
	 */
	public Pair getDefectOwnerAndOriginator(String familyName, String defectName) throws InterruptedException, IOException, CmvcException, CmvcPathException 
	{
		try	{
			return Defect.getOwnerAndOriginator((CmvcFamily)familiesMap.get(familyName), defectName);
		} catch (Exception e)
		{
			// The null check keeps an uncached family name from failing inside the catch block;
			// such names fall through to the CmvcException branch.
			if (getFamily(familyName) != null && getFamily(familyName).getType().equals(new CmvcFamilyType("TeamConnection")))
				throw new TeamConnectionException(RuntimeStack.getStackFrames(e));
			else
				throw new CmvcException(RuntimeStack.getStackFrames(e));
		}
	}

	/**
	 * Uses the same exception translation as getDefectOwnerAndOriginator, applied to the
	 * owner-and-area lookup.
	 */
	public Pair getDefectOwnerAndArea(String familyName, String defectName) throws InterruptedException, IOException, CmvcException, CmvcPathException
	{
		try	{
			return Defect.getOwnerAndArea((CmvcFamily)familiesMap.get(familyName), defectName);
		} catch (Exception e)
		{
			if (getFamily(familyName) != null && getFamily(familyName).getType().equals(new CmvcFamilyType("TeamConnection")))
				throw new TeamConnectionException(RuntimeStack.getStackFrames(e));
			else
				throw new CmvcException(RuntimeStack.getStackFrames(e));
		}
	}

	/**
	 * Like the one-line delegates that follow, this looks the family up by name in familiesMap and
	 * hands it on. A name that is not in the map gives the helper null, and exceptions from the
	 * helper reach the caller unchanged.
	 */
	public String getArea(String familyName, String userID) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Family.getArea((CmvcFamily)familiesMap.get(familyName), userID); }

	/**
	 * The boolean comes straight from Family.isUserValidAtHost for the cached family; nothing is
	 * added or cached here.
	 */
	public boolean isUserValidAtHost(String familyName, String userID, String hostName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Family.isUserValidAtHost((CmvcFamily)familiesMap.get(familyName), userID, hostName); }

	/**
	 * Takes both the BPS user ID and a CMVC user ID, so the helper can check the pair together at
	 * the given host.
	 */
	public boolean isCmvcUserIdValidAtHost(String familyName, String userID, String cmvcUserID, String hostName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Family.isCmvcUserIdValidAtHost((CmvcFamily)familiesMap.get(familyName), userID, cmvcUserID, hostName); }

	public Array getDefectPrefixesForFamily(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Family.getDefectPrefixes((CmvcFamily)familiesMap.get(familyName)); }

	public Array getFeaturePrefixesForFamily(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Family.getFeaturePrefixes((CmvcFamily)familiesMap.get(familyName)); }

	public HashSet getListOfReviewers(String familyName, BPSAuthority authority) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{ return Family.getListOfReviewers((CmvcFamily)familiesMap.get(familyName), authority); }

	public HashSet getListOfUsersForFamily(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{ return Family.getListOfUsers((CmvcFamily)familiesMap.get(familyName)); }

	/**
	 * Caches the family only when Family.isValid accepts it. A rejected family leaves the map as
	 * it was. JGL add does not replace an entry already held under the same name, unlike the put
	 * in updateFamilyMap.
	 */
	public boolean isValidFamily(CmvcFamily family) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	boolean result = false;

		result = Family.isValid(family);
		//add family to hash map
		if (result)	familiesMap.add(family.getName(), family);

		return result;
	}

	public Array getUsersAuthorities(String familyName, String userID) throws InterruptedException, IOException,	com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Family.getUsersAuthorities((CmvcFamily)familiesMap.get(familyName), userID); }

	public Array getComponentNames(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Component.getNames((CmvcFamily)familiesMap.get(familyName)); }

	public String getComponentNameForDefect(String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Component.getNameForDefect(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	/**
	 * The closing decision, made against the given release names and criteria, is made entirely by
	 * Apar.isClosable; this method only resolves the family.
	 */
	public boolean isAparClosable(String defectName, Array releaseNames, AparClosingCriteria aparClosingCriteria, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Apar.isClosable(defectName, releaseNames, aparClosingCriteria, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getReleaseNames(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Release.getNames((CmvcFamily)familiesMap.get(familyName)); }

	public void updateRelease(boolean inService, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ Release.update(inService, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getReleaseNamesInService(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Release.getNamesInService((CmvcFamily)familiesMap.get(familyName)); }

	/**
	 * Returns the releases in which the defect has a track without an APAR, as computed by Release
	 * for the cached family.
	 */
	public Array getReleaseNamesForTrackNotHavingApar(String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Release.getNamesForTrackNotHavingApar(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	public boolean trackExists(String defectName, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.exists(defectName, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getTrackNamesForRelease(String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getNamesForRelease(releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getReleaseNamesForTrack(String trackName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getReleaseNamesForTrack(trackName, (CmvcFamily)familiesMap.get(familyName)); }

	public TrackState getTrackState(String trackName, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getState(trackName, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	/**
	 * trackName goes along with the release so the helper can work out which integrated tracks to
	 * list; the result array comes back unchanged.
	 */
	public Array getIntegratedTrackNamesForRelease(String trackName, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getIntegratedNamesForRelease(trackName, releaseName, (CmvcFamily)familiesMap.get(familyName)); }	

	/**
	 * aparMode is passed as a plain string here, while getAparModeForTrack below returns an
	 * AparMode object.
	 */
	public void updateTrack(String aparMode, String trackName, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ Track.update(aparMode, trackName, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	public AparMode getAparModeForTrack(String trackName, String releaseName, String familyName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getAparMode(trackName, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	/**
	 * There are three createDefect overloads. This one and the next take a defect name chosen by
	 * the caller, and this one also takes abstract text. The third omits the name and returns the
	 * one Defect.create reports.
	 */
	public void createDefect(String releaseName, String familyName, String componentName, String severity, String prefix, String originator, String defectName, String remarks, String abstractText) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ Defect.create(releaseName, (CmvcFamily)familiesMap.get(familyName), componentName, severity, prefix, originator, defectName, remarks, abstractText); }
 
	public void createDefect(String releaseName, String familyName, String componentName, String severity, String prefix, String originator, String defectName, String remarks) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ Defect.create(releaseName, (CmvcFamily)familiesMap.get(familyName), componentName, severity, prefix, originator, defectName, remarks); }

	/**
	 * The only overload that returns a value: the defect name produced by Defect.create, since the
	 * caller supplied none.
	 */
	public String createDefect(String releaseName, String familyName, String componentName, String severity, String prefix, String originator, String remarks) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Defect.create(releaseName, (CmvcFamily)familiesMap.get(familyName), componentName, severity, prefix, originator, remarks);  }
	
	/**
	 * Public method for creating a build defect
	 * 
	 * @param componentName Name of the component for the defect
	 * @param family Family for the defect
	 * @param remarks Remarks for the defect
	 * @param abstractName Abstract for the defect
	 * @param releaseName Name of the CMVC Release for the defect
	 * @param prefix The prefix of the defect
	 * @param severity The severity of the defect
	 * @param symptom The symptom of the defect
	 * @param phaseFound The phase in which the defect was found
	 * @param originator The originator of the defect
	 * @return String The name of the defect
	 * @exception InterruptedException
	 * @exception IOException
	 * @exception CmvcException
	 * @exception CmvcPathException
	 */
	 public String createBuildDefect(String componentName, String family, String remarks, String abstractName, String releaseName, String prefix, String severity, String symptom, String phaseFound, String originator)throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException{
	 	    
		// The family argument is a name, resolved through familiesMap like the other delegates; an
		// unknown name reaches Defect.createBuildDefect as null.
		return Defect.createBuildDefect(componentName, (CmvcFamily)familiesMap.get(family), remarks, abstractName, releaseName, prefix, severity, symptom, phaseFound, originator); 
	 }

	public String getReleaseNameForDefect(String defectName, String familyName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Defect.getReleaseName(defectName, (CmvcFamily)familiesMap.get(familyName)); }
 
 	/**
 	 * Passes an empty remarks string, so callers without remarks go through the four-argument
 	 * overload.
 	 */
 	public void updateDefect(String defectName, String familyName, boolean hasApar) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ updateDefect(defectName, familyName, hasApar, ""); }
 
 	public void updateDefect(String defectName, String familyName, boolean hasApar, String remarks) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ Defect.update(defectName, (CmvcFamily)familiesMap.get(familyName), hasApar, remarks); }

	public boolean defectExists(String defectName, String familyName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.exists(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	public boolean defectHasApar(String defectName, String familyName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.hasApar(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getReturnAnswerTypes(String familyName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Defect.getReturnAnswerTypes((CmvcFamily)familiesMap.get(familyName)); }
	
	public DefectState getDefectState(String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getState(defectName, (CmvcFamily)familiesMap.get(familyName)); }
 	
	public String getDefectSeverity(String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getSeverity(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	public String getDefectOwner(String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getOwner(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getDefectNamesForRelease(String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getNamesForRelease(releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getDefectNamesHavingApar(String familyName, String userID, BPSAuthority devAuth) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getNamesHavingApar((CmvcFamily)familiesMap.get(familyName), userID, devAuth); }

	public Array getDefectNamesHavingAparForRelease(String familyName, String releaseName, String userID, BPSAuthority devAuth) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getNamesHavingAparForRelease((CmvcFamily)familiesMap.get(familyName), releaseName, userID, devAuth); }

	public Array getDefectNamesNotHavingApars(String familyName, String userID, BPSAuthority devAuth) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getNamesNotHavingApars((CmvcFamily)familiesMap.get(familyName), userID, devAuth); }

	/**
	 * There are four setDefectState overloads. The first two may throw ServiceGuiWarning, the
	 * second adding an answer code. The last two take APAR and duplicate APAR names plus a return
	 * answer code, may throw SQLException, and the longest also takes remarks.
	 */
	public void setDefectState(String familyName, String defectName, DefectState state) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, ServiceGuiWarning
 	{ Defect.setState((CmvcFamily)familiesMap.get(familyName), defectName, state); }

	 public void setDefectState(String familyName, String defectName, DefectState state, String answerCode) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, ServiceGuiWarning
 	{ Defect.setState((CmvcFamily)familiesMap.get(familyName), defectName, state, answerCode); }

 	public void setDefectState(String familyName, String defectName, String aparName, String dupAparName, DefectState state, String returnAnswerCode) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
 	{ Defect.setState((CmvcFamily)familiesMap.get(familyName), defectName, aparName, dupAparName, state, returnAnswerCode); }

	 public void setDefectState(String familyName, String defectName, String aparName, String dupAparName, DefectState state, String returnAnswerCode, String remarks) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
 	{ Defect.setState((CmvcFamily)familiesMap.get(familyName), defectName, aparName, dupAparName, state, returnAnswerCode, remarks); }

	public String getUsersEmailAddress(String userID, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ String emailAddr = Utilities.getUsersEmailAddress(userID, (CmvcFamily)familiesMap.get(familyName));
		// Trims only when the text ends in a newline, and then cuts at the first newline. For
		// example, "user\n" becomes "user" and "x\ny\n" becomes "x". A null from the helper throws
		// a NullPointerException at this check.
		if (emailAddr.endsWith("\n"))
		{	int index = emailAddr.indexOf("\n");
			emailAddr = emailAddr.substring(0, index);
		} 

		return emailAddr;
	}

	/**
	 * Returns the helper's result together with reviewerRemarks. When called through RMI, the
	 * argument array is a copy, so returning it in the Pair is how any entries the helper added to
	 * it reach the caller.
	 */
	public Pair getReviewerInformation(String reviewer, Array reviewerRemarks, String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return new Pair(Utilities.getReviewerInformation(reviewer, reviewerRemarks, defectName, (CmvcFamily)familiesMap.get(familyName)), reviewerRemarks); }

	public String getDefectOwnersEmailAddress(String defectName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Utilities.getDefectOwnersEmailAddress(defectName, (CmvcFamily)familiesMap.get(familyName)); }

	public Array getTrackNamesInLevel(String levelName, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Build.getTrackNamesInLevel(levelName, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

	/**
	 * Builds a new CmvcFamily from the name instead of reading familiesMap, so the answer does not
	 * depend on what this server has cached.
	 */
	public boolean isFamilyInDB(String familyName) throws RemoteException, SQLException
	{ CmvcFamily family = new CmvcFamily(familyName);
		return family.isInDB();
	}

	/**
	 * Also builds a fresh CmvcFamily from the name. Only a state whose int value is CmvcFamilyState.ACTIVE counts as
	 * active; every other value returns false.
	 */
	public boolean isFamilyActive(String familyName) throws RemoteException, SQLException
	{ CmvcFamily family = new CmvcFamily(familyName);
		// The state is read from the freshly built family, not from any cached one.
		if (family.getState().getInt() == CmvcFamilyState.ACTIVE)	return true;
		return false;
	}

	public void bindToRegistry() throws MalformedURLException, RemoteException
	{
		// Without the UnitTest system property, the registry URL is the bps.cmvc.url property with
		// "//" in front. rebind replaces any object already bound under that name, and failures go
		// to the caller.
		if (System.getProperty("UnitTest") == null)
		{
			String url = "//" + BpsProperty.getString("bps.cmvc.url");

			Naming.rebind(url, this);
		}
		else
		{
			// In unit-test mode the object binds as CmvcInterface on the local host name, so host
			// build1 gives //build1/CmvcInterface. Any failure here is only printed, and the
			// caller is not told.
			try
			{
				String url = "//" + InetAddress.getLocalHost().getHostName() + "/CmvcInterface";

				Naming.rebind(url, this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void unbindFromRegistry() throws MalformedURLException, RemoteException, NotBoundException
	{
		// Mirrors bindToRegistry with the same choice of URL. NotBoundException and other registry
		// failures reach the caller only outside unit-test mode.
		if (System.getProperty("UnitTest") == null)
		{
			String url = "//" + BpsProperty.getString("bps.cmvc.url");

			Naming.unbind(url);
		}
		else
		{
			try
			{
				String url = "//" + InetAddress.getLocalHost().getHostName() + "/CmvcInterface";

				Naming.unbind(url);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads every family the database holds into the cache. It opens a connection only when none
	 * is open, and it commits and closes only a connection it opened, so an already open
	 * connection is left as it was.
	 */
	protected void populateFamiliesMap() 
	{ Array cmvcFamilySet = new Array();
		CmvcFamily family = new CmvcFamily();

		// Starts true so that if Database.isConnected itself throws, the catch block does not
		// disconnect a connection this method never opened.
		boolean isConnected = true;
		try
		{	//begin transaction
			isConnected = Database.isConnected();
  		if (!isConnected) Database.connect();	

			CmvcFamily.getAllFamilies(cmvcFamilySet);

			//end transaction
			if (!isConnected)
			{	Database.commit();
				Database.disconnect();
			}
		} catch (SQLException e)
		{	e.printStackTrace();
			// An SQLException is printed and the method carries on, so the constructor does not
			// fail. The loop below then adds whatever the array holds, which may be nothing.
			if (!isConnected)
			{	try { Database.disconnect(); } catch (Exception e2) { e2.printStackTrace(); }
			}
		} 

		// Each family is keyed by its name. With JGL add, a later family with the same name does
		// not replace the first.
		Enumeration it = cmvcFamilySet.elements();
		while (it.hasMoreElements())
		{	family = (CmvcFamily)it.nextElement();

			familiesMap.add(family.getName(), family);
		}
	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted literal: a'b becomes a''b,
	 * and a lone ' becomes ''. null is returned as null. The extra eight characters of capacity
	 * leave room for up to eight doubled quotes before the buffer grows.
	 */
	private static String quoteLiteral(String value)
	{
		if (value == null) return value;
		StringBuffer buf = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\'') buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Builds a clause for one defect: 123 gives "defectName in ('123') ". The trailing space lets
	 * more text follow directly. A null name passes through quoteLiteral, and string concatenation
	 * then writes null between the quotes.
	 */
	static String defectCommand(String defectName)
	{
		String command = "defectName in ('"; 
		command += quoteLiteral(defectName);
		command += "') ";

		return command;
	}
	
	/**
	 * Same form as defectCommand on the releaseName field: r1 gives "releaseName in ('r1') ".
	 */
	static String releaseCommand(String releaseName)
	{
		String command = "releaseName in ('"; 
		command += quoteLiteral(releaseName);
		command += "') ";

		return command;
	}

	/**
	 * Same form but on the name field: r1 gives "name in ('r1') ".
	 */
	static String releaseCommandForReleaseView(String releaseName)
	{
		String command = "name in ('"; 
		command += quoteLiteral(releaseName);
		command += "') ";

		return command;
	}

	/**
	 * Each selector compares the family type's string with CMVC95 exactly and case-sensitively;
	 * any other value selects the second name. CMVC95 gives TrackView, anything else WorkAreaView.
	 * A family of a third type would get the non-CMVC95 names here, but CmvcException rather than
	 * TeamConnectionException from getDefectOwnerAndOriginator, because that method tests for
	 * TeamConnection.
	 */
	static String trackViewCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return TRACK_VIEW;
		else
			return WORK_AREA_VIEW;
	}

	/**
	 * The type field: type for CMVC95, configType otherwise.
	 */
	static String typeCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return TYPE;
		else
			return CONFIG_TYPE;
	}

	/**
	 * The track record: Track for CMVC95, WorkArea otherwise.
	 */
	static String trackCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return TRACK;
		else
			return WORK_AREA;
	}

	/**
	 * The level view: LevelView for CMVC95, DriverView otherwise.
	 */
	static String levelViewCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return LEVEL_VIEW;
		else
			return DRIVER_VIEW;
	}

	/**
	 * The level record: Level for CMVC95, Driver otherwise.
	 */
	static String levelCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return LEVEL;
		else
			return DRIVER;
	}

	/**
	 * Level membership: LevelMember for CMVC95, DriverMember otherwise.
	 */
	static String levelMemberCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return LEVEL_MEMBER;
		else
			return DRIVER_MEMBER;
	}

	/**
	 * The membership view: LevelMemberView for CMVC95, DriverMemberView otherwise.
	 */
	static String levelMemberViewCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return LEVEL_MEMBER_VIEW;
		else
			return DRIVER_MEMBER_VIEW;
	}

	/**
	 * The component name field, chosen the same way: name for CMVC95, compName otherwise.
	 */
	static String componentCommand(CmvcFamily family)
	{
		CmvcFamilyType type = family.getType();
		String stringVal = type.getString();
		if (stringVal.equals("CMVC95"))
			return COMP_NAME;
		else
			return COMP_NAME_TC;
	}

	/**
	 * The overloads without an interleave flag pass false. The same holds for feature tracks,
	 * check, level and member actions, and the three extracts below.
	 */
	public Array getDefectTracksAndAbstracts(String familyName, String releaseName, String state) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return getDefectTracksAndAbstracts(familyName, releaseName, state, false); }

	public Array getDefectTracksAndAbstracts(String familyName, String releaseName, String state, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getDefectTracksAndAbstracts((CmvcFamily)familiesMap.get(familyName), releaseName, state, interleave); }

	public Array getFeatureTracksAndAbstracts(String familyName, String releaseName, String state) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return getFeatureTracksAndAbstracts(familyName, releaseName, state, false); }

	public Array getFeatureTracksAndAbstracts(String familyName, String releaseName, String state, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getFeatureTracksAndAbstracts((CmvcFamily)familiesMap.get(familyName), releaseName, state, interleave); }

	public Array getOpenDefectNamesAndAbstracts(String familyName, String releaseName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getOpenDefectNamesAndAbstracts((CmvcFamily)familiesMap.get(familyName), releaseName); }

	public Array getOpenFeatureNamesAndAbstracts(String familyName, String releaseName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getOpenFeatureNamesAndAbstracts((CmvcFamily)familiesMap.get(familyName), releaseName); }

	public String check(String familyName, String releaseName, String tracks) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return check(familyName, releaseName, tracks, false); }

	/**
	 * The tracks are passed as one string, and the text Build.check produces is returned as is.
	 */
	public String check(String familyName, String releaseName, String tracks, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.check((CmvcFamily)familiesMap.get(familyName), releaseName, tracks, interleave); }

	public void performLevelAction(String familyName, String releaseName, String levelName, String action, String type, String owner) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	performLevelAction(familyName, releaseName, levelName, action, type, owner, false); }

	/**
	 * Nothing is returned, so the result of the level action reaches the caller only through what
	 * Build.performLevelAction throws.
	 */
	public void performLevelAction(String familyName, String releaseName, String levelName, String action, String type, String owner, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	Build.performLevelAction((CmvcFamily)familiesMap.get(familyName), releaseName, levelName, action, type, owner, interleave); }

	public void performMemberAction(String familyName, String releaseName, String levelName, String type, String action, String names) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	performMemberAction(familyName, releaseName, levelName, type, action, names, false); }

	public void performMemberAction(String familyName, String releaseName, String levelName, String type, String action, String names, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	Build.performMemberAction((CmvcFamily)familiesMap.get(familyName), releaseName, levelName, type, action, names, interleave); }

	public Array getLevelTypes(String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getLevelTypes((CmvcFamily)familiesMap.get(familyName)); }

	public String performLevelExtract(String familyName, String releaseName, String levelName, String node, String rootDir, String dmask, String fmask, boolean full, String uid, String gid, BPSAuthority buildAuthority, StringBuffer cmdBuffer) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{ 	return performLevelExtract(familyName, releaseName, levelName, node, rootDir, dmask, fmask, full, uid, gid, buildAuthority, cmdBuffer, false); }

	/**
	 * Runs the level extract; Build fills cmdBuffer, whose contents are returned.
	 */
	public String performLevelExtract(String familyName, String releaseName, String levelName, String node, String rootDir, String dmask, String fmask, boolean full, String uid, String gid, BPSAuthority buildAuthority, StringBuffer cmdBuffer, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{
		Build.performLevelExtract((CmvcFamily)familiesMap.get(familyName), releaseName, levelName, node, rootDir, dmask, fmask, full, uid, gid, buildAuthority, cmdBuffer, interleave); 
		// Build writes into cmdBuffer. Through RMI the caller's buffer is a copy, so returning its
		// text is what gives the caller the command output.
		return cmdBuffer.toString();
	}

	public String performTrackExtract(String familyName, String releaseName, String listOfDefectTracks, String listOfFeatureTracks, String node, String root, String fmask, String dmask, String uid, String gid, BPSAuthority buildAuthority, StringBuffer cmdBuffer) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return performTrackExtract(familyName, releaseName, listOfDefectTracks, listOfFeatureTracks, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, false); }

	public String performTrackExtract(String familyName, String releaseName, String listOfDefectTracks, String listOfFeatureTracks, String node, String root, String fmask, String dmask, String uid, String gid, BPSAuthority buildAuthority, StringBuffer cmdBuffer, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	Build.performTrackExtract((CmvcFamily)familiesMap.get(familyName), releaseName, listOfDefectTracks, listOfFeatureTracks, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, interleave);
		// Returns the text Build wrote into cmdBuffer for the same reason as performLevelExtract;
		// the defect and feature track lists are each passed as one string.
		return cmdBuffer.toString(); 
	}

	public String performReleaseExtract(String familyName, String releaseName, String node, String root, String fmask, String dmask, String uid, String gid, BPSAuthority buildAuthority, StringBuffer cmdBuffer) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return performReleaseExtract(familyName, releaseName, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, false); }

	public String performReleaseExtract(String familyName, String releaseName, String node, String root, String fmask, String dmask, String uid, String gid, BPSAuthority buildAuthority, StringBuffer cmdBuffer, boolean interleave) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	Build.performReleaseExtract((CmvcFamily)familiesMap.get(familyName), releaseName, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, interleave); 
		// Returns the buffer's text as the other extracts do.
		return cmdBuffer.toString(); 
	}

	/**
	 * The list of levels comes back as one string, not an Array like most list results here.
	 */
	public String getListOfLevels(String familyName, String releaseName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getListOfLevels((CmvcFamily)familiesMap.get(familyName), releaseName); }

	public String getTrackOwner(String familyName, String releaseName, String dorfName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Track.getOwner((CmvcFamily)familiesMap.get(familyName), releaseName, dorfName); }

	public String getReleaseOwner(String familyName, String releaseName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Release.getOwner((CmvcFamily)familiesMap.get(familyName), releaseName); }

	public String getLevelOwner(String familyName, String levelName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getLevelOwner((CmvcFamily)familiesMap.get(familyName), levelName); }

	public String getLevelState(String familyName, String levelName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Build.getLevelState((CmvcFamily)familiesMap.get(familyName), levelName); }

	public boolean verifyUserHasAuthority(String familyName, String owner, BPSAuthority buildAuthority) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Family.verifyUserHasAuthority((CmvcFamily)familiesMap.get(familyName), owner, buildAuthority); }

	public String getTrackAbstract(String familyName, String releaseName, String dorfName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Track.getAbstract((CmvcFamily)familiesMap.get(familyName), releaseName, dorfName); }

	public String getTrackPrefix(String familyName, String releaseName, String dorfName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{	return Track.getPrefix((CmvcFamily)familiesMap.get(familyName), releaseName, dorfName); }

	/**
	 * Needs no family, so it does not read familiesMap.
	 */
	public Array getBecomeListForUser(String userID) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{
		return Family.getBecomeListForUser(userID);
	}

	/**
	 * put replaces any entry cached under the same name, so every later delegate call for that
	 * name uses this object. Unlike isValidFamily, no validation happens first.
	 */
	public void updateFamilyMap(CmvcFamily family) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, CmvcPathException
	{
		familiesMap.put(family.getName(), family);
	}

	/**
	 * Returns null for a name that is not cached; getDefectOwnerAndOriginator relies on this when
	 * it picks its exception type.
	 */
	public CmvcFamily getFamily(String familyName)
	{
		return (CmvcFamily)familiesMap.get(familyName);
	}


	/**
	 * Returns nothing, so the helper's verdict reaches the caller only through what it throws.
	 */
	public void isUserInFamily(String userID, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, java.rmi.RemoteException
	{
		CmvcFamily family = (CmvcFamily)familiesMap.get(familyName);
		Family.isUserInFamily(userID, family);
	}

  /**
	* Update defect with replacement component name in supporting families.
	*/
	public void updateDefect(String defectName, String familyName, String compName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ Defect.update(defectName, (CmvcFamily)familiesMap.get(familyName), compName);}

	/**
	 * The defect names go to Component in one call, so the lookup is done per list rather than per
	 * defect.
	 */
	public Array getComponentNamesForDefects(Array defectNames, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Component.getComponentNamesForDefects(defectNames, (CmvcFamily) familiesMap.get(familyName)); }

	/**
	 * trackNames is a map rather than a list, and Track.getStates decides how its entries are
	 * used.
	 */
	public Array getTrackStates(HashMap trackNames, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getStates(trackNames, releaseName, (CmvcFamily)familiesMap.get(familyName)); }
	
	public Array getDefectNames(Array trackNames, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
 	{ return Defect.getDefectNames(trackNames, releaseName, (CmvcFamily)familiesMap.get(familyName)); }
	
	public Vector getSubsetOfUsersInFamily(String familyName, Vector users) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{
		CmvcFamily family = (CmvcFamily)familiesMap.get(familyName);
		return Family.getSubsetOfUsersInFamily(family, users);
	}

	/**
	 * Returns the map Component builds for the given defects.
	 */
	public HashMap getCompNamesAndReleaseNamesForDefects(Array defectNames, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Component.getCompNamesAndReleaseNamesForDefects(defectNames, (CmvcFamily) familiesMap.get(familyName)); }

	/**
	 * Like getTrackStates, this takes the tracks as a map and leaves the choice of completed
	 * tracks to Track.
	 */
	public Array getCompletedTracks(HashMap trackNames, String releaseName, String familyName) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getCompletedTracks(trackNames, releaseName, (CmvcFamily)familiesMap.get(familyName)); }

    /**
     * Always returns false.
     */
    public boolean areAllTracksForDefectIntegrated(String defectName, String familyName) throws RemoteException, InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
    {   return false; }

    /**
     * Update the track state for every track for the defect.
     */
    public void updateTrackStateForDefect(String defectName, String familyName, int state) throws RemoteException, InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
    {	Track.updateState(defectName, (CmvcFamily)familiesMap.get(familyName), state); }

    /**
     * Get the owners of each defect.
     */
    public Array getDefectOwners(String familyName, Array defectNames) throws RemoteException, InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
    {   return Defect.getOwners((CmvcFamily)familiesMap.get(familyName), defectNames); }

    /**
     * Chooses the owner set before the query. With filter NONE, the owners already in the filter
     * are used. Otherwise they are worked out from the BPS user's access in the family. Either way
     * the set is written back into the filter, which Defect.getNamesNotHavingApars then reads
     * along with the family.
     */
    public Array getDefectNamesNotHavingApars(DefectFilter defectFilter) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
    {	HashSet owners = null;
			
        if (defectFilter.getInt() == DefectFilter.NONE)
            owners = defectFilter.getOwners();
        else 	
            owners = getLibraryIDsHavingAccess(defectFilter.getBpsUserID(), defectFilter.getFamilyName(), defectFilter.getInt());

				// Turns a null from either source into an empty set, so the helper always finds a
				// set in the filter.
				if (owners == null) owners = new HashSet();
	
				defectFilter.setOwners(owners);
				
        String fam = defectFilter.getFamilyName();
        return Defect.getNamesNotHavingApars((CmvcFamily) familiesMap.get(fam), defectFilter); 
    }

    /**
     * The helper fills defectNames in place and the same map is returned; through RMI, that return
     * is how the caller sees the filled values.
     */
    public HashMap getDefectAbstracts(DefectFilter defectFilter, HashMap defectNames) throws InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
    {	String fam = defectFilter.getFamilyName();
        Defect.getDefectAbstracts((CmvcFamily)familiesMap.get(fam), defectNames); 
        return defectNames;
    }
		
    /**
     * Works from the user's highest service access list for the family; with no such list the
     * result is an empty set. filterID 1 gives all of the user's library IDs in the family, and 2
     * depends on authority and the become flag as below. Any other value keeps the empty set.
     */
    HashSet getLibraryIDsHavingAccess(String userName, String family, int filterID) throws SQLException 
    {	HashSet owners = new HashSet();
        BpsUser user = new BpsUser(userName);
        AccessList al = user.getHighestServiceAuthorityAccessList(family);
				if (al == null) return owners;
	
        String auth = al.getAuthority();
        boolean canBecome = al.getBecome();

        switch (filterID)	{
            case 1:
                owners = user.getAllLibraryIDs(family);
                break;
            case 2:	{
                	
                // For filter 2, DEVELOPER_PLUS always gets the user's own IDs. COMPONENT_LEAD gets
                // them if become is set, and otherwise the union of IDs of every user in the
                // user's groups. PROJECT_LEAD gets them only with become and otherwise an empty
                // set, and any other authority also gets an empty set.
                switch (new Authority(auth).getInt())	{
                    case Authority.DEVELOPER_PLUS:
                        owners = user.getAllLibraryIDs(family);
                        break;
                    case Authority.COMPONENT_LEAD:
                        if (canBecome)	{
                            owners = user.getAllLibraryIDs(family);
                        }	else	{
                            // Group members' IDs are merged into a fresh set, so an ID held by
                            // several members appears once. For example, members holding {a,b} and
                            // {b,c} give {a,b,c}.
                            Array myGroups = user.getGroups();
                            Array users = Group.getUsersForGroups(myGroups);
                            owners = new HashSet();
                            for (int i = 0 ; i < users.size() ; i++)	{
                                BpsUser bpsUser = (BpsUser)users.at(i);
                                HashSet libraryIds = bpsUser.getAllLibraryIDs(family);
                                HashSetIterator iter = libraryIds.begin();
                                while (iter.hasMoreElements())	{
                                    String lid = (String)iter.nextElement();
                                    owners.add(lid);
                                }	//iter
                            }	// for
                        }	// else
                        break;
                    case Authority.PROJECT_LEAD:
                        if (canBecome)	{
                            owners = user.getAllLibraryIDs(family);
                        }	
                        break;
                }	// switch
            }	// case
        }	// switch
        return owners;
    }

	/**
	 * Takes the family object directly, so no familiesMap lookup happens.
	 * getCmvcReleaseNameAndInServices, getUsersAuthority, getUsersInfo and
	 * getBecomeListForUserInFamily do the same.
	 */
	public Array getDefectConfigFields(CmvcFamily family) throws RemoteException, IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{
		return Defect.getDefectConfigFields(family);
	}
	public Array getCmvcReleaseNameAndInServices(CmvcFamily family) throws RemoteException, InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{
		return Release.getCmvcReleaseNameAndInServices(family);
	}

	/**
	 * Passes the family name itself rather than a cached family, so this path does not read
	 * familiesMap.
	 */
	public String getDefectRemarks(String defectName, String familyName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException 
	{ return Defect.getDefectRemarks(defectName, familyName); }	

	 /**
	 * getUsersAuthority
	 * @param family the CMVC family
	 * @return Array
	 * @exception IOException
	 * @exception InterruptedException
	 * @exception com.ibm.sdwb.bps.api.cmvc.CmvcException
	 * @exception FileNotFoundException
	 * @exception CmvcPathException
	 * @exception SQLException
	 */
	public Array getUsersAuthority(CmvcFamily family) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException , com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
   { return Family.getUsersAuthority(family); }

    public Array getUsersInfo(CmvcFamily family, Array userNames) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException , com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
    { return Family.getUsersInfo(family, userNames); }

	public Array getBecomeListForUserInFamily(CmvcFamily family, String userName) throws IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException, SQLException
	{ return Family.getBecomeListForUserInFamily(family, userName); }

	/**
	 * The config field description is looked up for the cached family and returned as the helper's
	 * map.
	 */
	public HashMap getConfigFieldDescription(String familyName, String name)	throws RemoteException, IOException, InterruptedException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{
        CmvcFamily family = (CmvcFamily)familiesMap.get(familyName);
        return Defect.getConfigFieldDescription(family, name);    
	}
	
	/**
	 * The count comes from Track for the cached family; this method adds no adjustment.
	 */
	public int getTrackCount(String defectName, String familyName) throws RemoteException, InterruptedException, IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException
	{ return Track.getTrackCount(defectName, (CmvcFamily) familiesMap.get(familyName)); }
	
	/**
	* Returns the names of the component's RETAIN releases whose mapped CMVC release has a track for the defect.
	*/ 
	public Array getApplicableRelsForDefect(String retCompName, String defectName, String familyName)	throws SQLException, com.ibm.sdwb.bps.api.cmvc.CmvcException, RemoteException, IOException, InterruptedException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException { 
		RetainComponent component = new RetainComponent(retCompName);
		HashSet rels = new HashSet();
		boolean trackFound = false;
		RetainRelease rr = null;
		Array applicableRelArray = new Array();
		
		// getAllRetainReleases fills rels. The result follows the set's iteration order, so it is
		// not sorted.
		component.getAllRetainReleases(rels);
		//check all the retain releases for the selected component
		HashSetIterator iter = rels.begin();
		while (iter.hasMoreElements()) {
			rr = (RetainRelease) iter.nextElement();
			//is the retained release mapped to a CMVC release?
			if (rr.isMapped()) {
				//does the defect have a track in the CMVC release?
				trackFound = trackExists(defectName, rr.getCmvcRelName(), familyName);
				// trackExists resolves familyName through familiesMap again for every mapped
				// release. Unmapped releases are skipped without any track check.
				if (trackFound) {
					applicableRelArray.add(rr.getName());
				}
			}
		}
		// Empty when the component has no mapped release in which the defect has a track.
		return applicableRelArray;
	}
}
