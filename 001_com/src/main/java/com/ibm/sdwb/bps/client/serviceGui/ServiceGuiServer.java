package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.RMISSLClientSocketFactory;
import com.ibm.sdwb.bps.util.RMISSLServerSocketFactory;
import com.ibm.sdwb.bps.util.RMIServerName;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

// The RMI server for the service GUI.
public class ServiceGuiServer extends UnicastRemoteObject
    implements ServiceGuiInterface, ServerAPIInterface {

  public static final String nl = "\n";
  public static final int LINE_LENGTH = 64;
  public static final int NUM_OF_MODMACS_PER_LINE = 7;
  public static final int NUM_OF_MODMACS_ON_FIRST_LINE = 5;
  public static final int NUM_OF_SRLS_PER_LINE = 5;
  public static final int NUM_OF_SRLS_ON_FIRST_LINE = 4;
  public static final int MAX_SUBMITTER_PAGE_LINES = 270;
  public static final int MAX_RESPONDER_PAGE_LINES = 560;
  public static final int MAX_REMARKS_SIZE = 15846;
  /**
   * Equals MAX_SUBMITTER_PAGE_LINES times LINE_LENGTH: 270 * 64 = 17280 characters.
   */
  public static final int MAX_SUBMITTER_PAGE_CAPACITY = 17280;
  /**
   * Equals MAX_RESPONDER_PAGE_LINES times LINE_LENGTH: 560 * 64 = 35840 characters.
   */
  public static final int MAX_RESPONDER_PAGE_CAPACITY = 35840;
  public static final int USERS_AFFECTED_LENGTH = 44;
  public static final int PROBLEM_DESCRIPTION_LENGTH = 39;
  public static final int RECOMMENDATION_LENGTH = 44;
  public static final int MODULE_MAC_LENGTH = 8;
  public static final int SRLS_LENGTH = 10;
  private Publisher publisher_;
  public static final int SPA_APAR_EVENT = 1;
  public static final int SPA_POLL_APARS = 2;
  public static final int FIX_ID_EVENT = 6;
  public static final int PULL_SPECIFIC_APAR = 7;
  private static final boolean retainLogin = false;

  /**
   * bindToRegistry
   * 
   * Bind this server to the registry.
   * 
   * @throws MalformedURLException
   * @throws RemoteException
   */
  public void bindToRegistry() throws MalformedURLException, RemoteException {
    // Binding and unbinding must build the same URL. rebind replaces whatever is already bound
    // under it.
    String url = RMIServerName.getURL(2);
    Naming.rebind(url, this);
  }

  /**
   * unbindFromRegistry
   * 
   * Unbind this server from the registry.
   * 
   * @throws MalformedURLException
   * @throws RemoteException
   * @throws NotBoundException
   */
  public void unbindFromRegistry() throws MalformedURLException, RemoteException, NotBoundException {
    String url = RMIServerName.getURL(2);
    Naming.unbind(url);
  }

  /**
   * Constructor.
   * 
   * @throws RemoteException
   */
  public ServiceGuiServer() throws RemoteException {
    // Port 0 lets the RMI runtime pick the port. Calls to this object go through the SSL client
    // and server socket factories.
    super(0, new RMISSLClientSocketFactory(), new RMISSLServerSocketFactory());
    try {
      // The object is already exported by the super call, so it can serve requests even when this
      // initialization fails.
      RetainSDI.initialize();
    }
    catch(Exception e) {
      // A failed Retain SDI initialization is ignored.
    }
  }

  /**
   * listApars
   * 
   * This routine is used by the client to get the list of the APARs existing in the database. Only some of their
   * features are returned, in an AparData structure. There is a filtering operation, done using the passed AparFilter
   * structure.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors.
   * @exception SQLException
   *              Database error.
   * @param aparFilter:
   *            Filtering structure for getting the APAR records.
   * @return Array
   *           List of returned APARs. 
   */
  public Array listApars(AparFilter aparFilter) throws ServiceGuiException, SQLException {
    try {
      return Apar.readAparView(aparFilter, false);
    } catch (SQLException se) {
      // Callers receive DatabaseException instead of the raw SQLException.
      throw new DatabaseException(se);
    }
  }

  /**
   * listDefects
   * 
   * This routine is used by the client to get the list of the defects existing in the database. Only some of their
   * features are returned, in a DefectData structure. There is a filtering operation, done using the passed
   * DefectFilter structure.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors.
   * @exception SQLException
   *              Database error.
   * @exception CmvcException
   *              CMVC problem.
   *              
   * @param defectFilter:
   *            Filtering structure for getting the defect records.
   * @return Array
   *         List of returned Defects
   */
  public Array listDefects(DefectFilter defectFilter) throws ServiceGuiException, SQLException, CmvcException {
    try {
      return Defect.readDefectData(defectFilter);
    } catch (SQLException se) {
      throw new DatabaseException(se);
    }
  }

  /**
   * listRetainComponents
   * 
   * Gets a list of all Retain components.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors.
   * @exception SQLException:
   *              Database error.
   *              
   * @return Array returned - list of ComponentData for the Retain components.
   */
  
  public Array listRetainComponents() throws ServiceGuiException, SQLException {
    
    // Only the call that opens the connection commits and disconnects it. When a connection is
    // already open, as when listRetRelsAparCanBeSysroutedTo calls listRetainReleasesForComponent,
    // the nested call leaves commit and disconnect to the outer caller.
    boolean iConnected = false;
    try { 
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Array listOfComps = new Array();
      HashSet componentSet = new HashSet();

      // When the lookup reports false, an empty list is returned rather than null.
      boolean flag = RetainComponent.getAllRetainComponents(componentSet);

      if (flag) {
        HashSetIterator compsIterator = componentSet.begin();

        while (compsIterator.hasMoreElements()) {
          RetainComponent comp = (RetainComponent) compsIterator.nextElement();
          listOfComps.add(comp.toComponentData());
        }
      }
      if (iConnected) {
        // The commit happens only on success and only for a connection this call opened. An
        // exception skips it.
        Database.commit();
      }
      return listOfComps;
    }
    catch(SQLException ex) {
      throw new DatabaseException(ex);
    }
    finally {
        // Runs on both the normal and the exception path, so a connection opened here never
        // outlives the call.
        if (iConnected) {
            Database.disconnect();
        }
    }
  }

  /**
   * listRetainReleasesForComponent
   * 
   * Gets a list of all Retain releases that are active for a component.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors.
   * @exception SQLException
   *              Database error.
   *              
   * @param retCompName:
   *            Retain component for which the list of releases should be got.
   * @return Array
   *         List of Retain releases found.
   */

  public Array listRetainReleasesForComponent(String retCompName) throws ServiceGuiException, SQLException {
    
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Array listOfRels = new Array();
      RetainComponent retainComponent = new RetainComponent(retCompName);

      HashSet releaseSet = new HashSet();

      boolean flag = retainComponent.getAllRetainReleases(releaseSet);

      if (flag) {
        HashSetIterator relsIterator = releaseSet.begin();
        RetainRelease retRel;

        while (relsIterator.hasMoreElements()) {
          retRel = (RetainRelease) relsIterator.nextElement();
          // Inactive releases are left out of the result.
          if (retRel.isActive()) {
            listOfRels.add(retRel.toReleaseData());
          }
        }
      }
      if (iConnected) {
        Database.commit();
      }
      return listOfRels;
    }
    catch(SQLException ex) {
      throw new DatabaseException(ex);
    }
    finally {
        if (iConnected) {
            Database.disconnect();
        }
    }
  }

  /**
   * listRetCompsAparCanBeSysroutedTo.
   * 
   * This routine lists the Retain component(s) to which a given APAR can be SysRouted.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors.
   * @exception SQLException
   *              Database error.
   *              
   * @param aparData
   *         The APAR for which SysRouting should be done.
   * @return Array
   *        List of Retain components to which the APAR can be SysRouted.
   */

  public Array listRetCompsAparCanBeSysroutedTo(AparData aparData) throws ServiceGuiException, SQLException {
    
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Array listOfComps = new Array();
      Array clonedListOfComps = new Array();
      HashSet componentSet = new HashSet();

      boolean flag = RetainComponent.getAllRetainComponents(componentSet);

      if (flag) {
        HashSetIterator compsIterator = componentSet.begin();

        while (compsIterator.hasMoreElements()) {
          listOfComps.add(((RetainComponent) compsIterator.nextElement()).toComponentData());
        }
      }

      // The clone keeps the unpruned list, so the loops below can index it while entries are
      // removed from listOfComps.
      clonedListOfComps = (Array) listOfComps.clone();

      /* This will prune out the Retain components that the APAR cannot be sysrouted to */

      Apar aparObj = new Apar(aparData.getName());

      RetainRelease aparRetRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());

      // Pruning runs when the APAR has a defect or its release is unmapped. The else branch covers
      // an APAR with no defect and a mapped release.
      if (!aparData.getDefectName().equals("") || !aparRetRel.isMapped()) {
        // With an unmapped release, no pruning happens here and the full component list is
        // returned.
        if (aparRetRel.isMapped()) {
          Defect defect = new Defect(aparObj.getDefectName(), aparObj.getFamilyName());

          HashSet aparNamesSet = defect.getListOfAparNames();

          HashSetIterator aparNamesIter = aparNamesSet.begin();

          while (aparNamesIter.hasMoreElements()) {
            Apar apar = new Apar((String) aparNamesIter.nextElement());

            // The snapshot is retaken for each APAR of the defect, so each pass starts from the
            // list as already pruned.
            clonedListOfComps = (Array) listOfComps.clone();

            for (int i = 0; i < clonedListOfComps.size(); i++) {
              ComponentData compData = (ComponentData) clonedListOfComps.at(i);
              if (compData.getName().equals(apar.getRetainCompName())) {
                // A component holding another APAR of the same defect stays in the list only when
                // that APAR's state value is 4.
                if (apar.getState().getInt() != 4) {
                  listOfComps.remove(i);
                }
              }
            }
          }
          // This loop removes from listOfComps by object, so it iterates over a copy to keep its
          // indexes steady.
          Array updatedListOfComps = (Array) listOfComps.clone();

          for (int i = 0; i < updatedListOfComps.size(); i++) {
            ComponentData compData = (ComponentData) updatedListOfComps.at(i);
            RetainComponent rc = new RetainComponent(compData.getName());

            Array mappedRetRels = rc.getRetainReleases(true);

            for (int j = 0; j < mappedRetRels.size(); j++) {
              RetainRelease rr = (RetainRelease) mappedRetRels.at(j);
              // Releases in the APAR's own family are skipped. Only other families are searched
              // for an existing sysrouted copy.
              if (rr.getFamilyName().equals(aparObj.getFamilyName())) {
                continue;
              }
              String origParentInRetain = aparObj.getOrigParentInRetain();

              // An empty original parent means this APAR is itself the origin, so its own name is
              // the lookup key.
              if (origParentInRetain.equals("")) {
                origParentInRetain = aparObj.getName();
              }

              Array aparArray = Apar.getAllAparsForFamilyAndOrigParentInRetain(rr.getFamilyName(), origParentInRetain);

              boolean foundSysroutedApar = false;
              if (aparArray.size() != 0) {
                ArrayIterator iter = aparArray.begin();
                while (iter.hasMoreElements()) {
                  Apar apar = (Apar) iter.nextElement();
                  if (apar.getRetainCompName().equals(rc.getName())) {
                    foundSysroutedApar = true;
                    break;
                  }
                }
                if (foundSysroutedApar) {
                  listOfComps.remove(compData);
                  // Once a sysrouted copy is found in the component, the component is dropped and
                  // its remaining releases are not checked.
                  break;
                }
              }
            }
          }
        }
        if (iConnected) {
          Database.commit();
        }
        return listOfComps;
      }
      else {  /* The APAR has no defect and its release is mapped */
        /* This will prune out the Retain component that the APAR is currently in */
        for (int i = 0; i < clonedListOfComps.size(); i++) {
          ComponentData compData = (ComponentData) clonedListOfComps.at(i);
          if (compData.getName().equals(aparObj.getRetainCompName())) {
            listOfComps.remove(i);
          }
        }
        return listOfComps;
      }
    }
    catch(SQLException ex) {
      throw new DatabaseException(ex);
    }
    finally {
        if (iConnected) {
            Database.disconnect();
        }
    }
  }

  /**
   * listRetRelsAparCanBeSysroutedTo.
   * 
   * This routine lists the releases for a retain component to which a given APAR can be SysRouted.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors.
   * @exception SQLException
   *              Database error.
   *              
   * @param aparData
   *         The APAR for which SysRouting should be done.
   * @param retComp
   *         The component name string to which release is SysRouted.
   * @return Array
   *        List of release to which the APAR can be SysRouted.
   */

  public Array listRetRelsAparCanBeSysroutedTo(AparData aparData, String retComp) throws ServiceGuiException,
      SQLException {
    
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      /* Get the list of releases for the component. */
      Array listOfRels = listRetainReleasesForComponent(retComp);

      /* This will prune out the retain release that the APAR is currently found in. */

      Apar aparObj = new Apar(aparData.getName());

      new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());

      // Releases are pruned only when the target component is the APAR's current one. For any
      // other component, every active release is returned.
      if (aparObj.getRetainCompName().equals(retComp)) {
        Array clonedListOfRels = (Array) listOfRels.clone();

        for (int i = 0; i < clonedListOfRels.size(); i++) {
          ReleaseData relData = (ReleaseData) clonedListOfRels.at(i);
          if (relData.getName().equals(aparObj.getRetainRelName())) {
            listOfRels.remove(i);
          }
        }
      }
      if (iConnected) {
        Database.commit();
      }
      return listOfRels;
    }
    catch (SQLException ex) {
      throw new DatabaseException(ex);
    }
    finally {
      if (iConnected) {
          Database.disconnect();
      }
    }
  }

  /**
   * listCmvcComponents
   * 
   * Get all components associated with a defect family from CMVC.
   *
   * @exception ServiceGuiException
   *              Nothing is thrown explicitly here, except to avoid potential errors.
   * @exception CmvcException
   *              Generic BPS Cmvc problem.
   * @param familyName:
   *            Name of the family.
   * @return Array
   *           List of CMVC component names.
   */
  public Array listCmvcComponents(String familyName) throws ServiceGuiException, CmvcException, RemoteException {

    // Passes straight through to CMVC and opens no database connection.
    return Cmvc.getComponentNames(familyName);
  }

  /**
   * listCmvcUsers
   * 
   * Get all users associated with a defect family from CMVC.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitely here, except to avoid potential errors. 
   * @exception CmvcException
   *              Generic BPS Cmvc problem.
   * @param familyName:
   *            Name of the family.
   * @return HashSet
   *              List of usernames.
   */
  public HashSet listCmvcUsers(String familyName) throws ServiceGuiException, CmvcException {

    return Cmvc.getListOfUsersForFamily(familyName);
  }

  /**
   * listCmvcReleases
   * 
   * Gets all releases associated with a defect family from CMVC.
   *
   * @exception ServiceGuiException
   *              Nothing is thrown explicitly here, except to avoid potential errors.
   * @exception CmvcException
   *              Generic BPS Cmvc problem.
   * @param familyName:
   *            Name of the family.
   * @return Array
   *          List of CMVC release names.
   */
  public Array listCmvcReleases(String familyName) throws ServiceGuiException, CmvcException {
    return Cmvc.getReleaseNames(familyName);
  }

  /**
   * listTracksForDefect
   * 
   * Lists the CMVC tracks for a defect.
   * 
   * @exception ServiceGuiException
   *              Nothing is thrown explicitly here, except to avoid potential errors.
   * @exception CmvcException
   *              Generic BPS Cmvc problem.
   * @param defectData:
   *            Defect for which the tracks should be got.
   * @return Array
   *           List of TrackData structures.
   *              
   */

  public Array listTracksForDefect(DefectData defectData) throws ServiceGuiException, CmvcException {
    Array tracks = new Array();

    // Make a list of TrackData for each release we are interested in.

    Array cmvcRelNames = Cmvc.getReleaseNamesForTrack(defectData.getName(), defectData.getFamilyName());
    TrackData trackData;

    ArrayIterator cmvcRelNamesIter = cmvcRelNames.begin();

    // Each CMVC release for the defect yields one TrackData, with one extra CMVC call for its APAR
    // mode. No releases gives an empty array.
    while (cmvcRelNamesIter.hasMoreElements()) {
      trackData = new TrackData();
      trackData.setName(defectData.getName());
      trackData.setCmvcReleaseName((String) cmvcRelNamesIter.nextElement());
      trackData.setFamilyName(defectData.getFamilyName());
      trackData.setAparModeAsString((Cmvc.getAparModeForTrack(trackData.getName(), trackData.getCmvcReleaseName(),
          trackData.getFamilyName())).getString());
      tracks.add(trackData);
    }
    return tracks;
  }

  /**
   * viewApar
   * 
   * Gets the detailed data of an APAR.
   * 
   * @param aparName
   *          Name of the APAR which view is needed.
   * @return aparData
   *         All the data about the APAR, in an AparData structure.
   * @throws ServiceGuiException
   *              Nothing is thrown explicitly here, except to avoid potential errors.
   * @throws SQLException
   *              Database problem.
   * @throws NoAparFoundException
   *              APAR not found in the database.
   */

  public AparData viewApar(String aparName) throws ServiceGuiException, SQLException, NoAparFoundException {
    
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Apar aparObj = new Apar(aparName);
      if (!aparObj.isInDB()) {
        // This exception is not an SQLException, so it passes through unwrapped. The finally block
        // still disconnects.
        throw new NoAparFoundException();
      }

      String defectName = aparObj.getDefectName();
      String familyName = aparObj.getFamilyName();
      AparData data = aparObj.toAparData();
      // Defect remarks are copied only when both the defect and the family names are non-empty.
      if (!defectName.equals("") && (!familyName.equals(""))) {
        Defect defect = new Defect(defectName, familyName);
        data.setDefectRemarks(defect.getRemarks());
      }

      // When the APAR has no reviewer (null or empty), the reviewer of its Retain component is
      // used instead.
      if((aparObj.getReviewer() == null)||(aparObj.getReviewer().equals(""))) {
        RetainComponent retComp = new RetainComponent(aparObj.getRetainCompName());
        data.setReviewer(retComp.getReviewer());
      }
      if (iConnected) {
        Database.commit();
      }
      return data;
    }
    catch(SQLException ex) {
      throw new DatabaseException(ex);
    }
    finally {
        if (iConnected) {
            Database.disconnect();
        }
    }
  }

}
