/*
 * Exports a remote object that serves the service administration client over SSL sockets. Nearly
 * every method is a thin step: reads load persistence objects and hand back their data forms
 * (toFamilyData, toReleaseData and the like), and writes rebuild a persistence object from a data
 * form and store it. A few calls reach the Service subsystem, and each of those first looks it up
 * in the registry. The release methods keep library releases and Retain releases in step: stopping
 * or resetting service on one side deactivates or takes out of service the other.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.AparHold;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.ConfigField;
import com.ibm.sdwb.bps.persistence.HoldData;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.PartHold;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.VersionHold;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.RMISSLClientSocketFactory;
import com.ibm.sdwb.bps.util.RMISSLServerSocketFactory;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;

/**
 * The RMI server behind ServiceAdminManager, bound under RMIServerName 13. It reads and writes the
 * service settings through the persistence classes and hands the client their data forms.
 */
public class ServiceAdminServer extends UnicastRemoteObject
                                implements ServiceAdminInterface, ServerAPIInterface
{
  public ServiceAdminServer() throws RemoteException {
    // Port 0 lets RMI choose the port. The object is exported here, and the two socket factories
    // put SSL on both the client and the server side.
    super(0, new RMISSLClientSocketFactory(), new RMISSLServerSocketFactory());
  }

  public void bindToRegistry() throws MalformedURLException, RemoteException {
    // rebind replaces whatever object already sits under the name, so starting a second server
    // takes over the name.
    Naming.rebind(RMIServerName.getURL(13), this);
  }

  public void unbindFromRegistry() throws MalformedURLException, RemoteException, NotBoundException {
    // Throws NotBoundException when nothing is bound under the name.
    Naming.unbind(RMIServerName.getURL(13));
  }

  // ------------------------------------------------------------------ families

  public Array getAllFamilies() throws SQLException {
    Array families = new Array();
    // The families are filled into the array first and then converted one by one, so the client
    // receives only FamilyData objects.
    CmvcFamily.getAllFamilies(families);
    Array result = new Array();
    for (Enumeration e = families.elements(); e.hasMoreElements();)
      result.add(((CmvcFamily) e.nextElement()).toFamilyData());
    return result;
  }

  /**
   * The family dialog saves both new and edited families through this call.
   */
  public void createFamily(FamilyData ref) throws SQLException {
    toCmvcFamily(ref).writeToDB();
  }

  public void updateFamily(FamilyData data) throws SQLException {
    // Takes the same path as createFamily, so a family is stored the same way whether or not it
    // already exists.
    toCmvcFamily(data).writeToDB();
  }

  public void stopServicingFamily(FamilyData data) throws FamilyException, RemoteException {
    try {
      // The lookup has to come before the stop call. A failure in either is reported as a
      // FamilyException carrying only the original message.
      Service.lookupInRegistry();
      Service.stopServicingFamily(data.getName());
    }
    catch (Exception e) {
      throw new FamilyException("The Service subsystem could not stop servicing family "
                                + data.getName() + ": " + e.getMessage());
    }
  }

  public void defineFamilyMapping(FamilyData data, String cnType, String cnAnswer) throws SQLException {
    // Only the family name is taken from the data form. The answer is passed before the type, the
    // reverse of this method's parameter order.
    CmvcFamily family = new CmvcFamily(data.getName());
    family.mapDefectReturnAnswerTypeToAparClosingType(cnAnswer, cnType);
    family.updateInDB();
  }

  public Array getAllConfigFields(String familyName) throws SQLException {
    Array result = new Array();
    for (Enumeration e = ConfigField.getAllConfigFields(familyName).elements(); e.hasMoreElements();)
      result.add(((ConfigField) e.nextElement()).toConfigFieldData());
    return result;
  }

  public void updateConfigField(ConfigFieldData data) throws SQLException {
    // The three config field calls differ only in the database step: writeToDB, createInDB or
    // deleteFromDB.
    new ConfigField(data).writeToDB();
  }

  public void insertConfigField(ConfigFieldData data) throws SQLException {
    new ConfigField(data).createInDB();
  }

  public void deleteConfigField(ConfigFieldData data) throws SQLException {
    new ConfigField(data).deleteFromDB();
  }

  public Array getDefectPrefixesForFamily(String familyName) throws CmvcException {
    // The library lookups below pass straight through to Cmvc with no conversion.
    return Cmvc.getDefectPrefixesForFamily(familyName);
  }

  public Array getReturnAnswerTypes(String familyName) throws CmvcException {
    return Cmvc.getReturnAnswerTypes(familyName);
  }

  public Array getLibraryComponents(String familyName) throws CmvcException {
    return Cmvc.getComponentNames(familyName);
  }

  public HashSet getListOfUsersForFamily(String familyName) throws CmvcException {
    return Cmvc.getListOfUsersForFamily(familyName);
  }

  public HashMap getConfigFieldDescription(String familyName, String type)
    throws RemoteException, CmvcException, CmvcPathException, IOException, InterruptedException {
    return Cmvc.getConfigFieldDescription(familyName, type);
  }

  public Array getDefectConfigFields(FamilyData fam)
    throws SQLException, CmvcException, IOException, InterruptedException, CmvcPathException {
    // Only the family's name is carried over to the CmvcFamily.
    return Cmvc.getDefectConfigFields(new CmvcFamily(fam.getName()));
  }

  // --------------------------------------------------------- library releases

  /**
   * The releases the library holds, with the stored settings of those the database knows.
   */
  public Array getAllLibraryReleases(FamilyData familyData)
    throws CmvcException, CmvcPathException, SQLException, InterruptedException, IOException {
    Array result = new Array();
    // The list merges releases from the database with those the library reports.
    Array rels = CmvcRelease.getAllReleasesFromDBAndCmvc(new CmvcFamily(familyData.getName()));
    for (Enumeration e = rels.elements(); e.hasMoreElements();) {
      CmvcRelease rel = (CmvcRelease) e.nextElement();
      // Stored settings are read only for releases the database knows; the others reach the client
      // with just what the library gave.
      if (rel.verifyIsInDB())
        rel.readFromDB();
      result.add(rel.toLibraryReleaseData());
    }
    return result;
  }

  public Array getLibraryReleasesInService(FamilyData familyData)
    throws CmvcException, CmvcPathException, SQLException, InterruptedException, IOException {
    Array result = new Array();
    // Loads every release with its settings and then filters on isInService.
    // getLibraryReleaseNamesInService below asks the library directly instead, so the two can
    // disagree.
    for (Enumeration e = getAllLibraryReleases(familyData).elements(); e.hasMoreElements();) {
      LibraryReleaseData rel = (LibraryReleaseData) e.nextElement();
      if (rel.isInService())
        result.add(rel);
    }
    return result;
  }

  public Array getLibraryReleaseNamesInService(FamilyData familyData) throws CmvcException {
    return Cmvc.getReleaseNamesInService(familyData.getName());
  }

  public LibraryReleaseData getLibraryRelease(String libRel, String familyName) throws SQLException {
    return new CmvcRelease(libRel, familyName).toLibraryReleaseData();
  }

  public boolean getAutoSysrouteForLibraryRelease(String libRelName, String familyName) throws SQLException {
    return new CmvcRelease(libRelName, familyName).autoSysroute();
  }

  public void updateLibraryRelease(LibraryReleaseData data) throws CmvcException, SQLException {
    new CmvcRelease(data).writeToDBAndCmvc();
  }

  public void startServicing(LibraryReleaseData data) throws CmvcException, SQLException {
    // The in-service flag is set before the single write, so the database and the library are
    // updated together.
    CmvcRelease rel = new CmvcRelease(data);
    rel.setInService(true);
    rel.writeToDBAndCmvc();
  }

  /**
   * Takes the release out of service and deactivates the Retain releases mapped to it.
   */
  public void stopServicing(LibraryReleaseData data) throws CmvcException, SQLException {
    // The release is rebuilt from its names only, so other edits in the data form are not written;
    // updateInDBAndCmvc stores just the changed state.
    CmvcRelease rel = new CmvcRelease(data.getName(), data.getFamilyName());
    rel.setInService(false);
    rel.updateInDBAndCmvc();
    for (Enumeration e = rel.getCompRelNames().elements(); e.hasMoreElements();) {
      Pair compRel = (Pair) e.nextElement();
      // Each pair holds the component name first and the release name second, matching
      // RetainRelease(release, component).
      new RetainRelease((String) compRel.second, (String) compRel.first).deactivate();
    }
  }

  /**
   * Stores the library release a Retain release is being mapped to, when the database doesn't
   * hold it yet, with the in-service state the library reports.
   */
  public void defineLibraryRelease(String relName, String familyName)
    throws CmvcException, CmvcPathException, SQLException, InterruptedException, IOException {
    Array rels = CmvcRelease.getAllReleasesFromDBAndCmvc(new CmvcFamily(familyName));
    for (Enumeration e = rels.elements(); e.hasMoreElements();) {
      CmvcRelease rel = (CmvcRelease) e.nextElement();
      // A name the library doesn't report, or one already stored, creates nothing.
      if (rel.getName().equals(relName) && !rel.verifyIsInDB())
        rel.createInDBAndCmvc();
    }
  }

  /**
   * Called before a Retain release leaves the library release it maps to: when that was the last
   * mapping of a release in service, the release leaves service and true is returned.
   */
  public boolean resetLibraryRelService(String relName, String familyName) throws SQLException, CmvcException {
    // Empty names return false without touching the database.
    if (relName.equals("") || familyName.equals(""))
      return false;
    CmvcRelease rel = new CmvcRelease(relName, familyName);
    // With two mappings the count is 2, so the release stays in service and false is returned;
    // with one mapping, or none, it leaves service.
    if (!rel.isInService() || rel.getCompRelNames().size() > 1)
      return false;
    rel.setInService(false);
    rel.updateInDBAndCmvc();
    return true;
  }

  // ------------------------------------------------------ components, releases

  public ComponentData getRetainComponent(String retainComponent) throws SQLException {
    return new RetainComponent(retainComponent).toComponentData();
  }

  public HashSet getAllRetainComponents() throws SQLException {
    HashSet components = new HashSet();
    // The result is a set, so the order of the components is not kept.
    RetainComponent.getAllRetainComponents(components);
    HashSet result = new HashSet();
    for (Enumeration e = components.elements(); e.hasMoreElements();)
      result.add(((RetainComponent) e.nextElement()).toComponentData());
    return result;
  }

  public void createRetainComponent(ComponentData data) throws SQLException {
    new RetainComponent(data).createInDB();
  }

  public void updateRetainComponent(ComponentData data) throws SQLException {
    new RetainComponent(data).writeToDB();
  }

  public void deleteRetainComponent(ComponentData data) throws SQLException {
    new RetainComponent(data).deleteFromDB();
  }

  public HashSet getAllRetainReleases(ComponentData c) throws SQLException {
    HashSet releases = new HashSet();
    new RetainComponent(c.getName()).getAllRetainReleases(releases);
    HashSet result = new HashSet();
    for (Enumeration e = releases.elements(); e.hasMoreElements();)
      result.add(((RetainRelease) e.nextElement()).toReleaseData());
    return result;
  }

  public ReleaseData getReleaseData(String retCompName, String retRelName) throws SQLException {
    return new RetainRelease(retRelName, retCompName).toReleaseData();
  }

  public boolean retainReleaseExists(String retRelName, String retCompName) throws SQLException {
    // Built through setters from the two names alone, just enough for verifyIsInDB to find the
    // row.
    RetainRelease rel = new RetainRelease();
    rel.setName(retRelName);
    rel.setRetainCompName(retCompName);
    return rel.verifyIsInDB();
  }

  public void createRetainRelease(ReleaseData data) throws SQLException {
    new RetainRelease(data).createInDB();
  }

  public void updateRetainRelease(ReleaseData data) throws SQLException {
    new RetainRelease(data).writeToDB();
  }

  /**
   * An active release is deactivated first, so its library release leaves service with it.
   */
  public void deleteRetainRelease(ReleaseData data) throws SQLException, CmvcException {
    RetainRelease rel = new RetainRelease(data.getName(), data.getRetainCompName());
    rel.deactivate();
    // deleteFromDB runs only if deactivate returned without an exception.
    rel.deleteFromDB();
  }

  public void activateRetainRelease(ReleaseData data) throws CmvcException, SQLException {
    new RetainRelease(data.getName(), data.getRetainCompName()).activate();
  }

  public boolean pullApars(ReleaseData d, Date start) throws SQLException, RemoteException {
    RetainRelease rel = new RetainRelease(d.getName(), d.getRetainCompName());
    // lookupService turns any lookup failure into a RemoteException before Service is called.
    lookupService();
    return Service.pullApars(rel.getDatabaseKey(), start);
  }

  public void updatePollSettings(ReleaseData d) throws SQLException, ReleaseException, RemoteException {
    RetainRelease rel = new RetainRelease(d);
    // The settings are stored before the Service subsystem is told, so a refusal leaves the new
    // settings in the database while the exception reports the failure.
    rel.writeToDB();
    lookupService();
    if (!Service.changePollingSettings(rel.getDatabaseKey()))
      throw new ReleaseException("The Service subsystem did not take the new polling settings of " + d.getName());
  }

  /**
   * The Retain releases of the component that map to a library release holding the defect's
   * track.
   */
  public Array getApplicableRelsForDefect(String retainName, String defectName, String familyName)
    throws SQLException, CmvcException {
    Array result = new Array();
    for (Enumeration e = applicableReleases(retainName, defectName, familyName).elements(); e.hasMoreElements();)
      result.add(((RetainRelease) e.nextElement()).getName());
    return result;
  }

  public boolean areAllApplicableRelsMappedOneCmvcRel(String retainName, String defectName, String familyName)
    throws SQLException, CmvcException {
    Array rels = applicableReleases(retainName, defectName, familyName);
    // Each release is compared with the first one: R1, R1 passes, while R1, R2 fails on the
    // second.
    for (Enumeration e = rels.elements(); e.hasMoreElements();)
      if (!((RetainRelease) e.nextElement()).getCmvcRelName().equals(((RetainRelease) rels.at(0)).getCmvcRelName()))
        return false;
    // An empty list never enters the loop, and this line turns that case into false.
    return !rels.isEmpty();
  }

  private Array applicableReleases(String retainName, String defectName, String familyName)
    throws SQLException, CmvcException {
    // The library releases that hold the defect's track.
    Array trackRels = Cmvc.getReleaseNamesForTrack(defectName, familyName);
    HashSet releases = new HashSet();
    new RetainComponent(retainName).getAllRetainReleases(releases);
    Array result = new Array();
    for (Enumeration e = releases.elements(); e.hasMoreElements();) {
      RetainRelease rel = (RetainRelease) e.nextElement();
      // A Retain release qualifies only when it belongs to the same family and maps to one of the
      // track's releases.
      if (rel.getFamilyName().equals(familyName) && trackRels.indexOf(rel.getCmvcRelName()) != -1)
        result.add(rel);
    }
    return result;
  }

  // ---------------------------------------------------------- queues, users

  public Array getAllQueues() throws SQLException {
    Array result = new Array();
    for (Enumeration e = Queue.getAllQueues().elements(); e.hasMoreElements();)
      result.add(((Queue) e.nextElement()).toQueueData());
    return result;
  }

  public void createQueue(QueueData d) throws SQLException {
    new Queue(d).createInDB();
  }

  public void updateQueue(QueueData d) throws SQLException {
    new Queue(d).updateInDB();
  }

  public void deleteQueue(QueueData d) throws SQLException {
    new Queue(d).deleteFromDB();
  }

  public Array getQueueOwners(QueueData qd) throws SQLException {
    // The queue is identified by name, country and center, and its owners are converted to
    // BpsUserData.
    return toUserData(new Queue(qd.getName(), qd.getCountry(), qd.getCenter()).getQueueOwners());
  }

  /**
   * Whether the queue the call sits in collects PSAR data.
   */
  public boolean isPsarEnabled(CallView c) throws SQLException {
    for (Enumeration e = Queue.getAllQueues().elements(); e.hasMoreElements();) {
      Queue q = (Queue) e.nextElement();
      // Name and center are compared case-insensitively and the country is ignored; the first
      // match decides, and no match gives false.
      if (q.getName().equalsIgnoreCase(c.getQueueName()) && q.getCenter().equalsIgnoreCase(c.getCenter()))
        return q.isPsarEnabled();
    }
    return false;
  }

  public BpsUserData getBpsUser(String userID) throws SQLException {
    return new BpsUser(userID).toBpsUserData();
  }

  public Array getAllUsers() throws SQLException {
    // Returned as BpsUser gives it, with no conversion, unlike getQueueOwners.
    return BpsUser.getAllUsers();
  }

  public String getBpsInfo() {
    return new BpsEnvironment().toString();
  }

  // ---------------------------------------------------------------- hold data

  public Array getHoldData(String apar) throws SQLException {
    // Same result as getAllHoldDataForApar.
    return getAllHoldDataForApar(apar);
  }

  public AparHoldData getHoldData(String libReleaseName, String familyName, String name, String className, String type)
    throws SQLException {
    HoldData hold = Part.getHoldData(libReleaseName, familyName, name, className, type);
    // A part with no hold gives null, not an empty object.
    return (hold == null) ? null : hold.toAparHoldData();
  }

  public Array getHoldData(PartData d) throws SQLException {
    return Part.getHoldData(d);
  }

  public Array getAllPartsForCmvcRelease(String cmvcFamily, String cmvcRel) throws SQLException {
    return Part.getAllPartsForCmvcRelease(cmvcFamily, cmvcRel);
  }

  /**
   * Writes the parts' hold data through the library release that holds them.
   */
  public void setPartsForCmvcRelease(String cmvcFamily, String cmvcRel, Array data) throws CmvcException, SQLException {
    CmvcRelease rel = new CmvcRelease(cmvcRel, cmvcFamily);
    // The part data is stored on the release and written with it in one update to the database and
    // the library.
    rel.setPartData(data);
    rel.updateInDBAndCmvc();
  }

  public Array getAllHoldDataForApar(String apar) throws SQLException {
    // The APAR, version and part readers convert every HoldData to AparHoldData before returning.
    return toAparHoldData(AparHold.getAllHoldDataForApar(apar));
  }

  public void deleteHoldDataForApar(String apar) throws SQLException {
    AparHold.deleteHoldDataForApar(apar);
  }

  public void addHoldDataForApar(String apar, AparHoldData d) throws SQLException {
    AparHold.addHoldDataForApar(apar, d);
  }

  public void setHoldDataArrayForApar(String apar, Array data) throws SQLException {
    AparHold.setHoldDataArrayForApar(apar, data);
  }

  public Array getAllHoldDataForRetainRelease(String retain, String rel) throws SQLException {
    return toAparHoldData(VersionHold.getAllHoldDataForRetainRelease(retain, rel));
  }

  public void deleteHoldDataForRetainRelease(String compName, String relName) throws SQLException {
    VersionHold.deleteHoldDataForRetainRelease(compName, relName);
  }

  public void addHoldDataForVersion(String compName, String relName, AparHoldData d) throws SQLException {
    VersionHold.addHoldDataForVersion(compName, relName, d);
  }

  public void setHoldDataArrayForVersion(Array aparHoldDataArray, Array retRelSelection) throws SQLException {
    VersionHold.setHoldDataArrayForVersion(aparHoldDataArray, retRelSelection);
  }

  public Array getAllVersionHoldsForRetCompRels(String retComp, Array retRels) throws SQLException {
    return VersionHold.getAllVersionHoldsForRetCompRels(retComp, retRels);
  }

  public Array getAllHoldDataForPart(String familyName, String cmvcRelName, String partName, String className)
    throws SQLException {
    return toAparHoldData(PartHold.getAllHoldDataForPart(familyName, cmvcRelName, partName, className));
  }

  public void deleteHoldDataForPart(String pid, String typeId, String cmvcFamily, String cmvcRelease) throws SQLException {
    PartHold.deleteHoldDataForPart(pid, typeId, cmvcFamily, cmvcRelease);
  }

  public void addHoldDataForPart(String familyName, String cmvcRelName, String partName, String className, AparHoldData d)
    throws SQLException {
    PartHold.addHoldDataForPart(familyName, cmvcRelName, partName, className, d);
  }

  public void setHoldDataArrayForPart(String familyName, String cmvcRelName, String partName, String className, Array data)
    throws SQLException {
    PartHold.setHoldDataArrayForPart(familyName, cmvcRelName, partName, className, data);
  }

  public Array getAllPartHoldsForApar(String apar) throws SQLException {
    return PartHold.getAllPartHoldsForApar(apar);
  }

  // ------------------------------------------------------------------ helpers

  /**
   * The client keeps a family's config fields in their data form; the family writes its own.
   */
  private static CmvcFamily toCmvcFamily(FamilyData data) throws SQLException {
    CmvcFamily family = new CmvcFamily(data);
    // A null list leaves the family's config fields as its constructor set them.
    if (data.getConfigFields() != null) {
      // A fresh array is set first, so the added fields replace the old list rather than extending
      // it.
      family.setConfigFields(new Array());
      for (Enumeration e = data.getConfigFields().elements(); e.hasMoreElements();)
        family.addConfigField(new ConfigField((ConfigFieldData) e.nextElement()));
    }
    return family;
  }

  /**
   * Shared by every hold data reader; an empty array gives an empty result.
   */
  private static Array toAparHoldData(Array holds) {
    Array result = new Array();
    for (Enumeration e = holds.elements(); e.hasMoreElements();)
      result.add(((HoldData) e.nextElement()).toAparHoldData());
    return result;
  }

  private static Array toUserData(Array users) {
    Array result = new Array();
    for (Enumeration e = users.elements(); e.hasMoreElements();)
      result.add(((BpsUser) e.nextElement()).toBpsUserData());
    return result;
  }

  private static void lookupService() throws RemoteException {
    try {
      Service.lookupInRegistry();
    }
    catch (Exception e) {
      // Any exception from the lookup becomes a RemoteException that keeps the original as its
      // cause.
      throw new RemoteException("The Service Subsystem is currently inactive.", e);
    }
  }
}
