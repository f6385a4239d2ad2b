package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.OrderedMap;
import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.AparCertificateWarning;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.AparHold;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.AparOwner;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.HoldDataType;
import com.ibm.sdwb.bps.persistence.ModMac;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.PartHold;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.persistence.Track;
import com.ibm.sdwb.bps.persistence.TrackState;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.persistence.VersionHold;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.AparCloseEvent;
import com.ibm.sdwb.bps.subsystem.service.PullSpecificAparStruct;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.ServiceApiException;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.ServiceSubsystem;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.mrs.RetainMrsException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.DceAuthentication;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RMISSLClientSocketFactory;
import com.ibm.sdwb.bps.util.RMISSLServerSocketFactory;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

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
                // that APAR's state value is CLOSED.
                if (apar.getState().getInt() != AparState.CLOSED) {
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

    /*
     * Remote object serving the service GUI client. Each method opens a database connection only when
     * none is open, and closes only a connection it opened itself.
     */
/**
 * <p>Method invoked by client to create APAR in Retain and  Defect in CMVC.</p>
 * @param aparData AparData object : Data collected thru the input fields of the client gui 
 * @param defectData DefectData object
 * @exception ServiceGuiException A situation dealing with the service subsystem has occurred.
 * @exception ServiceGuiWarning Warning concerning the service subsystem
 * @exception SQLException
 * @exception MalformedURLException
 * @exception NotBoundException
 * @exception RemoteException
 */
    public String createAparAndDefect (
                            AparData aparData,
                            DefectData defectData)
       throws ServiceGuiException, ServiceGuiWarning,
              SQLException, MalformedURLException, NotBoundException,
              RemoteException
    {
      // Records whether this call opened the connection, so the finally block closes only that
      // one. A connection that was already open stays open.
      boolean iConnected = false;
      // Stays -1 until the APAR row is written, so a failure before writeToDB reaches
      // handleException with -1.
      int databaseKey = -1;
      Apar aparObj;
      
      StringBuffer returnText = new StringBuffer();
      String returnMsgString = null;
      final int theTP = 4;

      try
      {
           //If Created With Defect and if remarks length is exceeded throw a warning 
           //to the client 
           if ((defectData.getRemarks()!=null) && 
                (defectData.getRemarks().length()>15846))
           {
              // This warning is caught by the catch at the end of the method. The client therefore
              // gets it as the returned message text, after the rollback and handleException have
              // run, and not as a thrown ServiceGuiWarning. Remarks of 15846 characters pass;
              // 15847 are rejected.
              throw new ServiceGuiWarning("Defect remarks exceeded the maximum  allowed 15846 characters ");
           }

           if (!Database.isConnected())
           {
                 Database.connect();
                 iConnected = true;
           }
           //Creates Apar in BPS database
           aparObj = new Apar("tmpName");

           String retainCompName = aparData.getRetainCompName();
           aparObj.setRetainCompName(retainCompName);
           aparObj.setRetainRelName( aparData.getRetainRelName());
           // Symptom keyword and code must be non-null. A null here throws, and that turns into
           // the returned error message.
           aparObj.setSymptomKeyword(
                aparData.getSymptomKeyword().toUpperCase());
           aparObj.setSymptomCode( aparData.getSymptomCode().toUpperCase());
           aparObj.setSeverity( aparData.getSeverity());
           aparObj.setSystemLevel( aparData.getSystemLevel());

           aparObj.setState( new AparState(AparState.OPEN));
           aparObj.setOriginalTargetDate(
                aparData.getOriginalTargetDate());
           aparObj.setCurrentTargetDate(
                aparData.getCurrentTargetDate());
           aparObj.setRequiredDate( aparData.getFixRequiredByDate());
           aparObj.setTestTargetDate( aparData.getPtfTargetDate());
           aparObj.setOriginalTargetDateString(
                aparData.getOriginalTargetDateString());
           aparObj.setCurrentTargetDateString(
                aparData.getCurrentTargetDateString());
           aparObj.setRequiredDateString(
                aparData.getFixRequiredByDateString());
           aparObj.setTestTargetDateString(
                aparData.getPtfTargetDateString());
           aparObj.setReliefType( aparData.getReliefType());
           aparObj.setStatusDetail(aparData.getStatusDetail());
           aparObj.setProjectedCloseCode(aparData.getProjectedCloseCode());
           aparObj.setSolutionType( aparData.getSolutionType());

           String cmvcCompName = defectData.getCmvcCompName();
           aparObj.setCmvcCompName(cmvcCompName);
           aparObj.setFamilyName( defectData.getFamilyName());
           aparObj.setDefectRelease(defectData.getCmvcRelName());
           aparObj.setDefectComments( defectData.getRemarks());
           aparObj.setOriginator( defectData.getOriginator());

           // Submitter and phone are trimmed. A value that is empty after trimming is filled from
           // the Retain component below.
           String    submitter = aparData.getSubmitter().trim();
           String    submitPhone = aparData.getSubmitterPhoneNumber().trim();

           aparObj.setAE( aparData.isAE());
           aparObj.setPE( aparData.isPE());
           aparObj.setIntegrity( aparData.isIntegrity());
           if ( aparData.getPePtfs() != null )
                aparObj.setPePtfs( aparData.getPePtfs());
           aparObj.setZE( aparData.getZE());

           if ( submitter.length() != 0 )
                aparObj.setSubmitter( submitter );
           if ( submitPhone.length() != 0 )
                aparObj.setSubmitterPhoneNumber( submitPhone );
           // The component is loaded only when at least one field is blank, and each blank is
           // filled on its own. A given submitter with a blank phone keeps the submitter and takes
           // the component's phone.
           if ((submitter.length() == 0) || (submitPhone.length() == 0) )
           {
                RetainComponent retCompObj =
                     new RetainComponent( retainCompName );
                 if ( submitter.length() == 0 )
                      aparObj.setSubmitter( retCompObj.getSubmitter());
                 if ( submitPhone.length() == 0 )
                      aparObj.setSubmitterPhoneNumber(
                                            retCompObj.getPhoneNumber());
                 retCompObj = null;
           }

           aparObj.setNotifier( aparData.getNotifier());
           aparObj.setPmrNumber( aparData.getPmrNumber());
           aparObj.setBranch( aparData.getBranch());
           aparObj.setCountry( aparData.getCountryCode());
           aparObj.setAbstract( aparData.getAbstract());
           // The error description and local fix are rewrapped at 64 columns before storage.
           aparObj.setErrorDescription( 
                BpsTextArea.formatStringWithNewlines(
                        aparData.getErrorDescription(),
                        64));
           aparObj.setLocalFix( 
                BpsTextArea.formatStringWithNewlines(
                        aparData.getLocalFix(),
                        64));
           aparObj.setCustomerID( aparData.getCustomerID());
           aparObj.setAparType( aparData.getAparType());
           aparObj.writeToDB();

           // The database key exists only after the first insert, so the placeholder name
           // "tmpName" is replaced by the key as text and the row is updated. For example, key
           // 1234 gives the APAR the name "1234".
           databaseKey = aparObj.getDatabaseKey();
           aparObj.setName( String.valueOf( databaseKey ) );
           aparObj.updateInDB();

           //Creates Apar in Retain
           RetainSDI.initialize();
           // The APAR is created in Retain only after its row has its key-based name, so the
           // object passed already carries that name.
           RetainSDI.createApar (aparObj);

           //Marks the apar as open and names its defect after the apar
           aparObj.setState( new AparState(AparState.INTRAN) );
           // The defect is named after the APAR, so both carry the key string.
           aparObj.setDefectName( aparObj.getName() );
           aparObj.writeToDB();

           //notifies the user of the completed TP for this apar
           notifyUser( true, "", theTP, aparObj.getDatabaseKey() );

           //updates the defect of the apar
           aparObj.updateDefect();

           // reset defect release and defect comments to blank
           aparObj.setDefectRelease( "" );
           // Release and comments are blanked only after updateDefect has run, so the defect
           // update still sees the values from defectData.
           aparObj.setDefectComments( "" );
           aparObj.writeToDB();
           // This is the only commit in the method. An exception anywhere above it reaches
           // Database.rollback in the catch.
           Database.commit();

          //Send the DefectGetsApar Event
          try {
              // Events are published after the commit, each in its own try. A failed publish
              // neither undoes the commit nor changes the success text returned.
              String defectName = aparObj.getDefectName();
              String familyName = aparObj.getFamilyName();
               if ( (defectName != null) && (familyName != null)) {
                   Defect defect = new Defect(defectName, familyName);
                   Defect.publishDefectGetsApar(defect);
               }
          } catch (Exception ex) {
            //do nothing - failed to send event out
          }
          //Send the APAR_CHANGE event for new Apar creation
          try {
              Apar.publishAparChangeEvent(null, aparObj);
          } catch (Exception ex) {
            //do nothing - failed to send event out
          }
           returnText.append("Your request has completed successfully. " + 
            "The new APAR name is : ");
           returnText.append(aparObj.getName());
           returnText.append("\n");
           returnText.append("'"+aparData.getNotifier() +"'"+ " will be "
            +"notified. ");
           returnText.append("\n");
           return returnText.toString();
      }
      catch (Exception ex)
      {
            // Any failure, including the remarks warning, is rolled back and passed to
            // handleException. If that returns, the caller gets the error text as the return
            // value.
            Database.rollback(true);
            handleException( ex, 1,  
                            databaseKey, theTP);
            returnMsgString = "Exception caught while " +
                               "processing request : \n " + ex.getMessage();
      }
      finally
      {
         if (iConnected)
            Database.disconnect();
      }
      return returnMsgString;

    } // end createAparAndDefect

    /**
     * <p>Method invoked by client to sysroute an APAR.</p>
     * @param sysrouteAparData AparData object : Data collected thru the input fields of client gui
     * @param relData Some information regarding the specific retain release
     * @param applicableRels String applicable releases used when sysrouting to a new closed APAR
     * @param sysrouteToOpen boolean true to sysroute to a new open APAR
     * @exception ServiceGuiException
     * @exception ServiceGuiWarning
     * @exception SQLException
     * @exception MalformedURLException
     * @exception RemoteException
     */
    public void sysrouteClosedApar (
                            AparData sysrouteAparData,
                            ReleaseData relData,
                            String applicableRels,
                            boolean sysrouteToOpen)
                      throws ServiceGuiException, ServiceGuiWarning,
                                         SQLException, MalformedURLException,
                                         UnknownHostException,  NotBoundException,
                                        CmvcException,
                                        RemoteException
    {
         boolean iConnected = false;
         int databaseKey = -1;
         // Stays -1 when the failure occurs before the sysroute branch is chosen, and
         // handleException receives that -1.
         int theTP = -1;

         try
         {
             if (!Database.isConnected())
             {
                Database.connect();
                iConnected = true;
             }

             // Lookup the service subsystem in the registry
             Service.lookupInRegistry();

             StringBuffer resultText = new StringBuffer("");
             String selectedAparName = sysrouteAparData.getName();

             // Get a handle on the Apar to be sysrouted
             Apar aparObj = new Apar(selectedAparName);

             databaseKey = aparObj.getDatabaseKey();

             aparObj.setFailingLevelSu(sysrouteAparData.getFailingLevel());
             aparObj.writeToDB();

             // Get handle on calling retain component
             String retainCompName = relData.getRetainCompName();

             // Get handle on the retain release
             String retainRelName = relData.getName();

             // An empty family name means there is no CMVC defect to check. The equals call below
             // requires this to be non-null.
             String   familyName = aparObj.getFamilyName();
             //
             // There are numerous checks to be done prior to a sysroute.
             // the order that they take place is important.
             //

             // The first check is to make sure that the apar is in the database
             if ( !aparObj.isInDB() )
             {
                resultText.append( "The selected APAR is not found in BPS database.  ");
                resultText.append( "\n" );
                throw new ServiceGuiWarning( resultText.toString() );
             }

             // The closing type must allow a sysroute to a new closed APAR
             if ( (!sysrouteToOpen) && (!aparObj.isSysroutableToClosedState()) )
             {
                  resultText.append( "An APAR with Closing Type '");
                  resultText.append( aparObj.getClosingType().getString());
                  resultText.append( "' cannot be sysrouted to a new closed APAR.");
                  resultText.append( "\n" );
                  throw new ServiceGuiWarning( resultText.toString() );
             }

             // The closing type must allow a sysroute to a new open APAR
             if ( (sysrouteToOpen) && (!aparObj.isSysroutableToOpenState()) )
             {
                  resultText.append( "An APAR with Closing Type '");
                  resultText.append( aparObj.getClosingType().getString());
                  resultText.append( "' cannot be sysrouted to a new open APAR.");
                  resultText.append( "\n" );
                  throw new ServiceGuiWarning( resultText.toString() );
             }

             if( !familyName.equals( "" ) )
             {
                // If the defect state is closed and there is no track then
                //  an exception is thrown before the sysroute
                DefectState defectState =
                    Cmvc.getDefectState( aparObj.getDefectName(), familyName );

                // The closed-defect path checks the track first. A missing track is therefore
                // reported even when sysrouteToOpen is true; only with a track present does the
                // open-target rule apply.
                if ( defectState.getInt() ==
                       DefectState.CLOSED )
                {
                    RetainRelease relObj =
                        new RetainRelease( retainRelName, retainCompName );

                    // The track is looked up under the CMVC release mapped from the Retain release
                    // and component.
                    if ( !Cmvc.trackExists( aparObj.getDefectName(), relObj.getCmvcRelName(),  familyName ))
                    {
                         resultText.append( "This APAR cannot be sysrouted because its Defect is closed\n " );
                         resultText.append( "and it does not have a Track for the cmvc Release\n '" );
                         resultText.append( relObj.getCmvcRelName());
                         resultText.append( "' which is associated with Retain Component\n '" );
                         resultText.append( retainCompName );
                         resultText.append( "' and Retain Release '" );
                         resultText.append( retainRelName );
                         resultText.append('\'');
                         resultText.append( "\n" );
                         throw new ServiceGuiWarning( resultText.toString() );
                    }
                   //An APAR whose defect is closed cannot be sysrouted to a new open APAR
                   if (sysrouteToOpen) {
                     resultText.append( "This APAR cannot be sysrouted to a new open APAR\n " );
                     resultText.append( "because its Defect is in the closed state.\n" );
                     throw new ServiceGuiWarning( resultText.toString() );
                   }
                }
             }

             // A sysroute to a new closed APAR whose closing type is neither DOC nor PRS
             // passes the applicable releases and the failing level; every other
             // sysroute passes neither.
             if ( (!sysrouteToOpen) &&
                  (aparObj.getClosingType().getInt() != ClosingType.DOC) &&
                  (aparObj.getClosingType().getInt() != ClosingType.PRS) )
             {
                    // applicableRels is trimmed only on this branch, so it must be non-null here.
                    // The other branch never reads it.
                    theTP = 11;
                    aparObj.sysroute(
                                    retainCompName,
                                    retainRelName,
                                    familyName,
                                    new TransactionPending( theTP ),
                                    applicableRels.trim(),
                                    sysrouteAparData.getFailingLevel());
             }
             else
             {
                    theTP = 10;
                    aparObj.sysroute(
                                    retainCompName,
                                    retainRelName,
                                    familyName,
                                    new TransactionPending( theTP),
                                    null, null);
             }
         }
           catch (NotBoundException nbe)
          {
              throw nbe;
          }
          catch (Exception se)
          {
              // Every failure except NotBoundException is passed to handleException with the
              // transaction chosen above, or -1 if none was chosen.
              handleException( se, 1, databaseKey, theTP);
          }
          finally
          {
              if (iConnected)
                  Database.disconnect();
          }

       } // End sysrouteClosedApar

     /**
     * <p>Method invoked by client to initiate Polling for new apars for a release</p>
     * @param relData ReleaseData
     * @param pullSinceDate Date
     * @exception ServiceGuiException
     * @exception ServiceGuiWarning
     * @exception SQLException
     * @exception MalformedURLException
     * @exception UnknownHostException
     * @exception NotBoundException
     * @exception RemoteException
     */
    public void pullApars (
                            ReleaseData relData,
                            java.util.Date pullSinceDate)
       throws ServiceGuiException, ServiceGuiWarning, SQLException,
              MalformedURLException, UnknownHostException,  NotBoundException,
               RemoteException
    {
        StringBuffer resultText = new StringBuffer("");
        boolean iConnected = false;

        try
        {
           //Make a connection to the database
           if (!Database.isConnected())
           {
               Database.connect();
               iConnected = true;
           }
           //If its not a valid retain release then indicate to GUI
            RetainRelease relObj =
                  new RetainRelease( relData.getName(),
                                     relData.getRetainCompName());
            // Both release objects are built before the isInDB check. The CMVC release is derived
            // from the Retain release's mapping.
            CmvcRelease cmvcRelObj =
                  new CmvcRelease( relObj.getCmvcRelName(),
                                     relObj.getFamilyName());
            if ( !relObj.isInDB() )
            {
               resultText.append('\'');
               resultText.append( relObj.getName());
               resultText.append("' is not a valid Retain Release" );
               throw new ServiceGuiWarning( resultText.toString());
            }

            if ( !cmvcRelObj.isInService())
            {
               resultText.append("The selected retain release is inactive. Pull Apars cannot be completed. \n");
               resultText.append(" Please see your BPS administrator");
               throw new ServiceGuiWarning( resultText.toString());
            }

            // after() is strict, so a pull-since date equal to the last poll date or to now is
            // accepted. A null date throws here.
            if ( pullSinceDate.after(relObj.getLastPollDate()))
            {
               resultText.append("Pull Since date cannot exceed the Last Poll Date" );
               throw new ServiceGuiWarning( resultText.toString());
            }
            if ( pullSinceDate.after(new java.util.Date()))
            {
               resultText.append("Pull Since date cannot exceed the current date" );
               throw new ServiceGuiWarning( resultText.toString());
            }

            //lookup the Service subsystem in the Registry in case of failure
            //throw a SERVICE SUBSYSTEM FAILURE error back to the client
             try {
               // The registry lookup runs after all input checks. An invalid request gets its
               // validation warning even when the service is down.
               Service.lookupInRegistry();
             } catch (Exception ex) {
               resultText.append("Pull Apars failed!\n");
               resultText.append("The Service Subsystem is currently inactive.\n");
               resultText.append("Please try again later.");
               throw new ServiceGuiException(resultText.toString());
             }

            Service.pullApars ( relObj.getDatabaseKey(),
                               pullSinceDate);

            //Message on successful submission of poll apars to client gui
           resultText.append("Pull Apars is succesfully submitted");
           throw new ServiceGuiException(resultText.toString());
        }
        catch (SQLException se)
        {
             // Only SQLException is translated. ServiceGuiWarning and ServiceGuiException
             // propagate unchanged.
             throw new DatabaseException(se);
        }
        finally
        {
           // A failed disconnect is ignored so it cannot replace the exception already
           // propagating.
           try
           {
              if (iConnected)
                 Database.disconnect();
           }
           catch (Exception e){}
        }
    }

/**
   * <p>Method invoked by client to pull specific apars</p>
   * @param aparNamesList Array : List of Apars to be processed.
   * @param notifier String : The notifier for these Apars
   */

    public String pullSpecificApars (
           Array aparNamesList, String notifier) throws ServiceGuiException, ServiceGuiWarning,
              SQLException, MalformedURLException, UnknownHostException, NotBoundException,
               RemoteException
{

     StringBuffer resultText = new StringBuffer("");
     boolean iConnected = false;
     // Holds the name being submitted when a failure happens, for the error text. It is still ""
     // if the failure occurs before the submit loop.
     String validAparName = "";
    try
    {
        // Make a connection to the database
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }
        Array validAparList = new Array();

        //If apar is in DB, check for transaction pending.
        //- If there is a transaction pending then ignore this apar and notify
        //Else add the apar to the list for processing.

        for ( int i=0; i<aparNamesList.size(); i++ )
        {
           // Elements must be Strings. A ClassCastException falls into the catch like any other
           // failure.
           String aparName = (String) aparNamesList.at(i);
           Apar apar = new Apar( aparName );
           // APARs not yet in the database are always submitted. Only stored APARs with a pending
           // transaction are held back, and their names are collected in resultText.
           if (apar.isInDB())
           {
             if (!apar.getTransactionPending().isEmpty())
               resultText.append(aparName);
             else
                validAparList.add(aparName);
           }
           else
             validAparList.add(aparName);
        }

        //Initialize the RetainSDI
        RetainSDI.initialize();

        // Now submit a pull specific apar request for each APAR in the valid apar list.
        for (int i=0;i<validAparList.size();i++)
        {
           // Each valid name is submitted in list order. A failure stops the loop, and names
           // already submitted stay submitted.
           validAparName = (String) validAparList.at(i);
           PullSpecificAparStruct pullSpecificStruct = new PullSpecificAparStruct(
                validAparName, notifier,true);

           //submits the pull specific apar request for this apar
           pollForSpecificApar( pullSpecificStruct );
        }

        // Empty text means every APAR was submitted, and the method returns "".
        if (!resultText.toString().equals(""))
        {
           resultText.insert(0,"The following Apar(s) could not be processed \n" +
                             "because they have one or more transaction pending. \n");
           resultText.append("\n");
           resultText.append("Please try again later. Other Apar(s) submitted for Pull Specific Apar(s) ");
           resultText.append("task will be processed");
        }
        return resultText.toString();
    }
    catch (Exception e)
    {
        handleException( e, 7, -1, 1 );
        // The list of held-back APARs is discarded, so the error message names only the APAR that
        // failed.
        resultText.setLength(0);
        resultText.append("Pull Specific Apar for the following apar '");
        resultText.append(validAparName);
        resultText.append("'could not be processed.");
        resultText.append("\n");
        resultText.append("Exception obtained follows : ");
        resultText.append("\n");
        resultText.append( e.getMessage());
        resultText.append("\n");
        resultText.append("Please try again later.");
    }
    finally
    {
        try
        {
            // Closes the connection only if this call opened it. Close errors are ignored so the
            // result text is still returned.
            if (iConnected)
               Database.disconnect();
        }
        catch (Exception e){}
    }
  return resultText.toString();
}

    /**
     * Marks the given tracks as not needing an APAR.
     * Tracks that are already mapped to an apar or already
     * marked are left unchanged and reported in the returned message.
     * @argument trackArray Tracks to be updated.
     * @argument bpsUserID user making the update request.
     */
    public String markTracks(Array trackArray, String bpsUserID) throws ServiceGuiException, ServiceGuiWarning,CmvcException, SQLException {     
      boolean iConnected = false;    
      try {
      	
        if (!Database.isConnected()) {
          Database.connect();
          iConnected = true;
        }          
        boolean hasApar = false;
        
		String defectName = ((TrackData)trackArray.front()).getName();
      	String familyName = ((TrackData)trackArray.front()).getFamilyName();
      	
        Defect defect = new Defect(defectName, familyName);
        if(defect.isHasApar()) hasApar = true;
		
		DefectData defectData = new DefectData();
		defectData.setFamilyName(familyName);
		defectData.setName(defectName);
		defectData.setHasApar(hasApar);
		defectData.setBpsUserID(bpsUserID);
		
		if (!checkUsersDefectAuth(defectData)) {
			throw new NoAuthorityException();
		}
        
		StringBuffer trackMarked = new StringBuffer("");
		int trackMarkedCounter = 0;
		
		AparMode trackAparMode = null;
		
		int tracksNotMarkedCounter = 0;
		String tracksNotMarked = "";
	
		ArrayIterator trackNamesIterator = trackArray.begin();
        while (trackNamesIterator.hasMoreElements()) {
			TrackData trackData = (TrackData)trackNamesIterator.nextElement();
			Track trackObj = new Track(trackData.getName(), trackData.getCmvcReleaseName(), trackData.getFamilyName());
			trackAparMode = Cmvc.getAparModeForTrack(trackData.getName(), trackData.getCmvcReleaseName(), trackData.getFamilyName());
			
			// tracks mapped to an apar cannot be marked as not needing one
			if (trackObj.getAparMode().getInt() == AparMode.BPS_HAS_APAR) {
			    if (tracksNotMarkedCounter == 0) {
					tracksNotMarked = tracksNotMarked + trackObj.getName();
				} else {
					tracksNotMarked = tracksNotMarked + ", " + trackObj.getName();
				} 
				tracksNotMarkedCounter++;
			} else {
			
				if (trackAparMode.getInt() == AparMode.USER_DOES_NOT_WANT_APAR) {
					if (trackMarkedCounter == 0) {
						trackMarked.append(trackObj.getName());
					} else {
						trackMarked.append("," + trackObj.getName());
					}
					trackMarkedCounter++;
				} else {
					trackObj.setAparMode(new AparMode(AparMode.USER_DOES_NOT_WANT_APAR));
					if (trackObj.isInDB()) {
						trackObj.deleteFromDBAndCmvc();
						if(iConnected) Database.commit();
					} else {
						Cmvc.updateTrack(AparMode.getString(AparMode.USER_DOES_NOT_WANT_APAR), trackData.getName(), trackData.getCmvcReleaseName(), trackData.getFamilyName());
					}
				}
			}
        }  
        // report the tracks which were mapped and therefore could not be marked
		if (tracksNotMarkedCounter != 0) {
			if (tracksNotMarkedCounter == 1) {	
				return "The track " + tracksNotMarked + " cannot be marked since it has an apar " +
				"associated with it ";   
			} else {
				return "The tracks " + tracksNotMarked + " cannot be marked since they are already " +
				"mapped to an apar ";   
			}
		}     
        
        if (trackMarkedCounter != 0) {
        	if (trackMarkedCounter == 1) {	
        		return "Track " + trackMarked.toString() + " is already marked. Please click on refresh if AparMode is incorrect.";
        	} else {
        		return "Tracks "+ trackMarked.toString() + " are already marked. Please click on refresh if AparMode is incorrect.";
        	}
        } else {
        	return "The selected tracks are successfully marked for not needing an APAR";
        }
      } catch (SQLException se) {
          throw new DatabaseException(se);
      } finally {
        if (iConnected) {
          Database.disconnect();
        }
      }    
    }    
    
    public Array listRetainReleases() throws ServiceGuiException {
		return null;
    }
    
    /**
     * Returns the text of the PMR from Retain.
     */
    public String showPMRText(AparData aparData)
    	throws ServiceGuiException, MalformedURLException, UnknownHostException,RetainSDIException,InvalidPMRException,NotBoundException,RemoteException,SQLException{
    		
    	RetainSDI.initialize();
        String ret = "";
    	ret = RetainSDI.viewPMRText(aparData.getPmrNumber(),aparData.getBranch(),aparData.getCountryCode());

        return ret + "\n";
    }
        
	/**
	 * Adds the PMR text of the apar data to the PMR in Retain,
	 * unless Retain updates are switched off.
	 */
    public String addTextToPMR(AparData aparData)
        throws ServiceGuiException, MalformedURLException, UnknownHostException,RetainSDIException,InvalidPMRException,NotBoundException,RemoteException,SQLException{
        
		RetainSDI.initialize();
		
        String ret = "PMR text added successfully";

		if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
			RetainSDI.updatePMRText(aparData.getPmrNumber(),aparData.getBranch(),aparData.getCountryCode(),aparData.getPmrText());
		}
                
        return ret;
    }
    
	/**
	 * Fills the apar data with the dates and RFGMS codes stored for the apar.
	 * @param aparData
	 * @return
	 * @throws ServiceGuiException
	 */
	public AparData getS2updateAparInfo(AparData aparData)
        throws ServiceGuiException, SQLException, RemoteException {
		// Connect to database
        boolean iConnected = false;           
        try {            
        	if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
            }
        	
			// Get database information for the apar
			Apar aparObj = new Apar(aparData.getName());            
            
			// set the Apar Date / String variables that need to be shown to the user
    		aparData.setOriginalTargetDate(aparObj.getOriginalTargetDate());
    		aparData.setCurrentTargetDate(aparObj.getCurrentTargetDate());
    		aparData.setFixRequiredByDate(aparObj.getRequiredDate());
    		aparData.setPtfTargetDate(aparObj.getTestTargetDate());             

    		aparData.setOriginalTargetDateString(aparObj.getOriginalTargetDateString());
    		aparData.setCurrentTargetDateString(aparObj.getCurrentTargetDateString());
    		aparData.setFixRequiredByDateString(aparObj.getRequiredDateString());
    		aparData.setPtfTargetDateString(aparObj.getTestTargetDateString());
            
            // RFGMS codes from database
            aparData.setReliefType(aparObj.getReliefType());
            aparData.setStatusDetail(aparObj.getStatusDetail());
            aparData.setProjectedCloseCode(aparObj.getProjectedCloseCode());
            aparData.setSolutionType(aparObj.getSolutionType());

            if(iConnected) Database.commit();            
        } catch (SQLException se) {
            throw new DatabaseException(se);
        } finally {
            if (iConnected) {
                Database.disconnect();
            }
        }        
        return aparData;
	}

	/**
	 * Submits an S2update request for the apar.
	 * @param aparData
	 * @return
	 * @throws ServiceGuiException
	 * @throws ServiceGuiWarning
	 * @throws MalformedURLException
	 * @throws DatabaseException
	 * @throws NotBoundException
	 * @throws RemoteException
	 */
	public String s2updateApar(AparData aparData)
		throws ServiceGuiException, ServiceGuiWarning, MalformedURLException,
			DatabaseException, NotBoundException, RemoteException{
		return s2updateApar(aparData, "");
	}
    
	private String s2updateApar(AparData aparData, String mainTask)
		throws ServiceGuiException, ServiceGuiWarning, 
		MalformedURLException, DatabaseException, NotBoundException, 
		RemoteException {
		
		boolean iConnected = false;
		int databaseKey = -1;
		try {            
    		if (!Database.isConnected()) {
    			Database.connect();
				iConnected = true;
            }
            
    		// Check the user's authority for the apar
    		if (!aparData.getBpsUserID().equals("")) {
				if (!checkUsersAparAuth(aparData.toAparView())) {
					throw new NoAuthorityException();
				}
    		}

			// a variable for a return message
			String msg = null;
			
    		// Get this apar
    		boolean s2updateFlag = false;        
    		
			Apar aparObj = new Apar(aparData.getName());
    		databaseKey = aparObj.getDatabaseKey();
    		
			// check for different dates
    		Date currentTargetDate = aparData.getCurrentTargetDate();
    		String currentTargetDateStr = aparData.getCurrentTargetDateString();
			boolean changeCTD=false;
            
    	    Date customerRequiredDate = aparData.getFixRequiredByDate();
    	    String customerRequiredDateStr = aparData.getFixRequiredByDateString();
            boolean changeRD=false;
            
            //RFGMS related codes
    	    String reliefType = aparData.getReliefType();
    	    boolean changeRT=false;
    	    String statusDetail = aparData.getStatusDetail();
    	    boolean changeSD=false;
    	    String projectedCloseCode = aparData.getProjectedCloseCode();
    	    boolean changePCC=false;
    	    String solutionType = aparData.getSolutionType();
    	    boolean changeST=false;
            
    	    Date testTargetDate = aparData.getPtfTargetDate();
    	    String testTargetDateStr = aparData.getPtfTargetDateString();
            boolean changeTTD=false;
            
			// update the target date if different
    		if (different(currentTargetDateStr,
    				aparObj.getCurrentTargetDateString())) {
                aparObj.setCurrentTargetDate(currentTargetDate);
                aparObj.setCurrentTargetDateString(currentTargetDateStr);
                s2updateFlag = true;
				changeCTD=true;
    		}

            if(different(customerRequiredDateStr, aparObj.getRequiredDateString())){
                aparObj.setRequiredDate(customerRequiredDate);
                aparObj.setRequiredDateString(customerRequiredDateStr);
                s2updateFlag = true;
				changeRD=true;
            }
            
            //RFGMS related codes
            if (different(reliefType, aparObj.getReliefType())) {
                aparObj.setReliefType(reliefType);
                s2updateFlag = true;
				changeRT=true;
            } 
            if (different(statusDetail, aparObj.getStatusDetail())) {
                aparObj.setStatusDetail(statusDetail);
                s2updateFlag = true;
				changeSD=true;
            }
            if (different(projectedCloseCode, aparObj.getProjectedCloseCode())) {
                aparObj.setProjectedCloseCode(projectedCloseCode);
                s2updateFlag = true;
				changePCC=true;
            } 
            if (different(solutionType, aparObj.getSolutionType())) {
                aparObj.setSolutionType(solutionType);
                s2updateFlag = true;
				changeST=true;
            }            
            
            if(different(testTargetDateStr, aparObj.getTestTargetDateString())){
                aparObj.setTestTargetDate(testTargetDate);
                aparObj.setTestTargetDateString(testTargetDateStr);
                s2updateFlag = true;
				changeTTD=true;
            }
            
			if (!s2updateFlag) {
				msg = "Data updates needed for the S2update request to be successfully submitted.";
				return msg;
			}
        
			try {
				// check if the apar was rerouted in Retain
				if(checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
				}
				
				if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
					RetainSDI.initialize();
					// update retain
					RetainSDI.s2UpdateApar(aparObj,changeCTD,changeRD,changeRT,changeSD,changePCC,changeST,changeTTD);
				}
				// notify the user when not running as part of a main task
				if (mainTask.equals("") && (!aparData.getBpsUserID().equals(""))) {
					ServiceGuiServer.notifyUser(true, "", 12, aparObj.getDatabaseKey());
				}

				for(int i = 0; i < aparObj.getTransactionPending().size();++i){
					TransactionPending newTp = (TransactionPending) aparObj.getTransactionPending().at(i);
				}
				
				aparObj.writeToDB();
				
				Database.commit();
				msg = "The S2update request is successfully submitted.";
				return msg;
			
			} catch(Exception e) {
				// wrap Retain and other failures with their stack frames
				throw new RemoteException(e.getMessage() + "\n" + RuntimeStack.getStackFrames(e));
			}            
            
        } catch (Exception e) {        	
        	handleException(e, 1, databaseKey, 12);
			return  "Exception caught while processing request : \n " + e.getMessage();
        } finally {
        	if (iConnected) {
        		try {
        			Database.disconnect();
        		} catch (Exception e) {}
        	}
        }
	}

   //----------------------------------------------------------------------------------
  /**
   * Determines how the given APAR can be closed.
   * 
   * Returns "showDialog", "closeableWC", "closeableWOCC" or "false".
   * 
   */
  public String canProvideClosingText(AparData apar) throws ServiceGuiException,
                                                              SQLException
  {
	 boolean iConnected = false;
	  
     try
     {
       if(!Database.isConnected())
       {
         Database.connect();
         iConnected = true;
       }
         
       Apar apr = new Apar(apar.getName());
       StringBuffer showDialog = new StringBuffer("");
       
       if (apr.getFamilyName().equals(""))
       {
     	   boolean closingType = apr.isCloseableWC(true, showDialog);
     	   if (!showDialog.toString().equals(""))
     	   {
     		   return "showDialog";
     	   }
     	   else if (closingType)
     	   {
     		   return "closeableWC";
     	   }
     	   else
     	   {
     		   return "closeableWOCC";
     	   }
       }
       if (apr.canProvideClosingText())
       {
         if(iConnected)
           Database.commit();

         return "closeableWC";
       }
       else
       {
     	 boolean closingType = apr.isCloseableWC(true, showDialog);
     	 if (!showDialog.toString().equals(""))
         {
     		 return "showDialog";
	 	 }
     	 else if (closingType)
         {
     		 if(iConnected)
     		   Database.commit();
    	       
             return "closeableWC";
         }
         else if (apr.isCloseableWOCC())
         {
           if(iConnected)
             Database.commit();
         
           return "closeableWOCC";
         }
         else
         {
           if(iConnected)
             Database.commit();
    	       
           return "false";
         }
       }
     }
	 catch (SQLException se)
     {
       throw new DatabaseException(se);
     }
	 finally
     {
       try
       {
         if(iConnected)
           Database.disconnect();
       }
       catch(Exception disconnect_e)
       {}
     }    
   }

   //----------------------------------------------------------------------------------
  protected static Hashtable _savedItems_ = new Hashtable();
   
  public void saveItem(String itemKey, Object obj) throws ServiceGuiException,
                                                              AlreadyBoundException,
                                                              RemoteException
  {									  
    _savedItems_.put(itemKey, obj);
  }	

   //----------------------------------------------------------------------------------
  /**
   * Returns the saved item and removes it from the saved items.
   */
  public Object retrieveItem(String itemKey) throws ServiceGuiException,
                                                  NotBoundException,
                                                  RemoteException
  {																			
    Object obj = _savedItems_.get(itemKey);

    _savedItems_.remove(itemKey);

    return obj;
   }	

   //----------------------------------------------------------------------------------
  public boolean isFamilyActive(String familyName) throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
     
    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
   
      CmvcFamily fam = new CmvcFamily(familyName);

      if(iConnected)
        Database.commit();

      return(fam.getState().getInt() == CmvcFamilyState.ACTIVE);
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
	finally
    {
      if(iConnected)
        Database.disconnect();
    }
  } 
  
  //----------------------------------------------------------------------------------
  public boolean isClosedAparSysroutable(AparData aparData)
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    boolean ret;

    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      Apar apar = new Apar(aparData.getName());
      if(iConnected)
        Database.commit();
      
      ret = ((apar.isSysroutableToOpenState())||
             (apar.isSysroutableToClosedState()));
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
    
    return(ret);
  }

  //----------------------------------------------------------------------------------
  public boolean isClosedAparSysroutableToClosed(AparData aparData)
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    boolean ret;

    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      Apar apar = new Apar(aparData.getName());
      if(iConnected)
        Database.commit();
      
      ret = (apar.isSysroutableToClosedState());
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
    
    return(ret);
  }

  //----------------------------------------------------------------------------------
  public boolean isClosedAparSysroutableToOpen(AparData aparData)
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    boolean ret;

    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      Apar apar = new Apar(aparData.getName());
      if(iConnected)
        Database.commit();
      
      ret = (apar.isSysroutableToOpenState());
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
    
    return(ret);
  }

  //----------------------------------------------------------------------------------
  public boolean releaseIsInService(String releaseName, String familyName) 
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      CmvcRelease retRelease = new CmvcRelease(releaseName, familyName);
      boolean isReleaseInService =  retRelease.isInDB() && retRelease.isInService();
      
      if(iConnected)
          Database.commit();

      return isReleaseInService;
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
  }
  
  //----------------------------------------------------------------------------------
  /**
   * Returns true if the defect has a track on an in-service release of the
   * APAR's component whose APAR mode is 1. When mark is set, such tracks are
   * changed to APAR mode 2.
   * 
   */
  public boolean isTrackMarkedNotNeedingAnApar(AparData aparData, DefectData defectData, boolean mark)
    throws ServiceGuiException, SQLException, CmvcException
  {
    boolean iConnected = false;
    
    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      boolean ret = false;
      String familyName = defectData.getFamilyName();
      String defectName = defectData.getName();
      
      // given an apar, determine the retain releases of its component
      RetainComponent retainComponent = new RetainComponent(aparData.getRetainCompName());
      HashSet retainReleaseSet = new HashSet();
      retainComponent.getAllRetainReleases(retainReleaseSet);
     
      HashSetIterator retainReleaseIter = retainReleaseSet.begin();
      
      // for each retain release determine the associated CMVC release and, if
      // the release is in service, whether the defect has a track on that release.
      Array cmvcReleaseNameArray = new Array();
      
      while(retainReleaseIter.hasMoreElements())
      {
        RetainRelease retainRelease = (RetainRelease)(retainReleaseIter.nextElement());
        String cmvcReleaseName = retainRelease.getCmvcRelName();
        cmvcReleaseNameArray.add(cmvcReleaseName);
      }
      
      ArrayIterator cmvcReleaseNameArrayIter = cmvcReleaseNameArray.begin();
      while(cmvcReleaseNameArrayIter.hasMoreElements())
      {
        String cmvcRelName = (String)(cmvcReleaseNameArrayIter.nextElement());
        CmvcRelease cmvcRelease = new CmvcRelease(cmvcRelName, familyName);
        
        if(cmvcRelease.isInDB() && cmvcRelease.isInService())
        {
          if(Cmvc.trackExists(defectName, cmvcRelName, familyName))
          {
            AparMode mode = Cmvc.getAparModeForTrack(defectName,cmvcRelName,familyName);
            
            if(mode.getInt() == AparMode.USER_DOES_NOT_WANT_APAR)
            {
              ret = true;
              if(mark)
              {
                Defect defect = new Defect(defectName, familyName);
               
                if (!defect.isInDB())
                {
                  String defectsRelease = Cmvc.getReleaseNameForDefect(defectName,familyName);
                  defect.setCmvcRelName(defectsRelease);
                  defect.writeToDBAndCmvc();
                }
                
                Track track = new Track(defectName, cmvcRelName, familyName);
                track.setAparMode(new AparMode(AparMode.BPS_MIGHT_NEED_APAR));
                track.writeToDBAndCmvc();
              }
            }
          }
        }
      }
         
      if(iConnected)
        Database.commit();

      return ret;
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
  }
  
  public boolean authenticate(String userID, String password){
    return (DceAuthentication.authenticate(userID,password));
  }
  
  //----------------------------------------------------------------------------------
 public void ping()throws RemoteException
  {
  }
 
//----------------------------------------------------------------------------------
 /**
  * getDefectAnswerToAparClosingMap.
  * 
  * @param familyName - String containing family name to get spec.
  *
  */
 public OrderedMap getDefectAnswerToAparClosingMap(String familyName)
    throws ServiceGuiException, SQLException
 {
   boolean iConnected = false;
   OrderedMap retVal = null;
   
   try
   {
     if (!Database.isConnected()){
       Database.connect();
       iConnected = true;
     }
     
     CmvcFamily fam = new CmvcFamily(familyName);
     retVal = fam. getDefectAnswerToAparClosingMap();
     if(iConnected)
       Database.commit();
     
     
   }
   catch (SQLException se)
   {
     throw new DatabaseException (se);
   }
   finally
   {
     if(iConnected)
       Database.disconnect();
   }
   return retVal;
 }

 /***************************************************************************************************
  * logonToRetain
  **************************************************************************************************/

  public void logonToRetain(BpsUserData bpsUserData)
                                throws ServiceGuiException,
                                RemoteException,
                                RetainMrsException
  {
      BpsUser bpsUser = new BpsUser(bpsUserData);

      // log on the user via MRS
      connectToRetain(bpsUser);
  }

  public void logOffFromRetain(BpsUserData bpsUserData)
                                throws ServiceGuiException,
                                RemoteException,
                                RetainMrsException
  {
      BpsUser bpsUser = new BpsUser(bpsUserData);
  }

 /***************************************************************************************************
  * defineCallQueue
  **************************************************************************************************/

  public void defineCallQueue(BpsUserData bpsUserData, QueueData data)
                                throws ServiceGuiException,
                                SQLException,
                                RetainMrsException,
                                RemoteException
  {
      try
      {

            //write the queue to the database
            Queue queue = new Queue(data);
            queue.writeToDB();


      } catch (SQLException se)
      { throw new DatabaseException(se); }

  }

 /***************************************************************************************************
  * listQueues
  **************************************************************************************************/

  public Array listQueues(QueueFilter queueFilter)
                          throws ServiceGuiException,
                          RemoteException,
                          SQLException
  {
    try {
            Array qs = Queue.getQueues(queueFilter);
            Array view = new Array();
            ArrayIterator iter = qs.begin();

            while (iter.hasMoreElements()){
              view.add(((Queue)(iter.nextElement())).toQueueView());
            }

        return view;

    } catch (SQLException se){
      throw new DatabaseException(se);
    }
  }

 /***************************************************************************************************
  * getQueueDetails
  **************************************************************************************************/

  public QueueData getQueueDetails(BpsUserData bpsUserData,
                                   QueueView queueView,
                                   boolean retrievedFromRetain)
                                throws java.rmi.RemoteException,
                                       ServiceGuiWarning,
                                       RetainSDIException,
                                       ServiceGuiException,
                                       InvalidPMRException,
                                       java.sql.SQLException
  {
    try {
        QueueView view = null;
        //do we need to get the information form retain?
        if (retrievedFromRetain)
            view = getQueueDetailFromRetain(bpsUserData,queueView);

        Queue queue = new Queue(queueView.getName(),
                                   queueView.getCountry(),
                                   queueView.getCenter());
        if (view != null)
        {
            queue.setNumAlarmedCalls(view.getNumAlarmedCalls());
            queue.setNumCalls(view.getNumCalls());
        }

        return queue.toQueueData();

    }catch (java.sql.SQLException se){
      throw new DatabaseException(se);
    }
  }

  private QueueView getQueueDetailFromRetain(BpsUserData bpsUserData,
                                   QueueView queue)
                                 throws java.rmi.RemoteException,
                                        ServiceGuiWarning,
                                        RetainSDIException,
                                        InvalidPMRException,
                                        java.sql.SQLException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        if (queue == null ||
            queue.getName() == null ||
            queue.getCenter() == null)
            throw new ServiceGuiWarning("queue contains null fields.");

        RetainSDI.initialize();
        QueueView updatedQueue = RetainSDI.getQueueDetails(bpsUser, queue);

        return updatedQueue;

  }

 /***************************************************************************************************
  * deleteQueue
  **************************************************************************************************/

  public void deleteQueue(QueueView data)
                                throws ServiceGuiException,
                                 SQLException
  {
    try {
        Queue queue = new Queue(data.getName(),data.getCountry(),data.getCenter());
        queue.deleteFromDB();
    } catch (SQLException se)
    { throw new DatabaseException(se); }
  }

 /***************************************************************************************************
  * updateQueue
  **************************************************************************************************/

  public void updateQueue(QueueData data)
      throws java.sql.SQLException,
             ServiceGuiException,
             java.rmi.RemoteException
  {
    boolean iConnected = false;
    try {
      iConnected = Database.connectIfIamNotConnected();
      Queue queue = new Queue(data.getName(), data.getCountry(), data.getCenter());

	   queue.setPsarEnabled(data.getPsarEnabled());
      queue.setOwners(data.getOwnerList());
      queue.setMonitors(data.getMonitorList());

      queue.writeToDB();
      Database.commit();
    }
    catch (java.sql.SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }
  }

 /***************************************************************************************************
  * addQueuesToMonitorList
  **************************************************************************************************/

  public void addQueuesToMonitorList(BpsUserData bpsUserData, Array queueArray)
      throws java.sql.SQLException,
             ServiceGuiException,
             java.rmi.RemoteException
  {
      boolean iConnected = false;

      try
      {
          if ( !Database.isConnected() )
          {
            Database.connect();
            iConnected = true;
          }

          BpsUser bpsUser = new BpsUser(bpsUserData);

          Array monitors = Queue.getMonitoredQueues(bpsUser.getUserID());

          for (int i = 0; i < queueArray.size(); i++)
          {
              QueueView v = (QueueView)queueArray.at(i);
              Queue q     = new Queue();
              q.setName(v.getName());
              q.setCenter(v.getCenter());
              q.setCountry(v.getCountry());

              if (monitors.indexOf(q) < 0)
                monitors.add(q);
          }

          bpsUser.addQueuesToMonitorList(monitors);

          if (iConnected)
            Database.commit();

      }  catch (java.sql.SQLException se){
          throw new DatabaseException(se);
      } finally
      {
          if (iConnected)
              Database.disconnect();
      }


  }

 /***************************************************************************************************
  * removeQueuesFromMonitorList
  **************************************************************************************************/

  public void removeQueuesFromMonitorList(BpsUserData bpsUserData, Array queueArray)
      throws java.sql.SQLException,
             ServiceGuiException,
             java.rmi.RemoteException
  {
      boolean iConnected = false;

      try
      {
          if ( !Database.isConnected() )
          {
            Database.connect();
            iConnected = true;
          }
          BpsUser bpsUser = new BpsUser(bpsUserData);

          Array monitors = new Array();

          for (int i = 0; i < queueArray.size(); i++)
          {

              QueueView v = (QueueView)queueArray.at(i);
              Queue q     = new Queue();
              q.setName(v.getName());
              q.setCenter(v.getCenter());
              q.setCountry(v.getCountry());

              monitors.add(q);
          }


        bpsUser.removeQueuesFromMonitorList(monitors);

        if (iConnected)
        Database.commit();

      }  catch (java.sql.SQLException se){
          throw new DatabaseException(se);
      } finally
      {
          if (iConnected)
              Database.disconnect();
      }
  }

 /***************************************************************************************************
  * viewDispatchedCall
  **************************************************************************************************/

  public CallData viewDispatchedCall(BpsUserData bpsUserData)
         throws java.rmi.RemoteException,
                RetainSDIException,
                      java.sql.SQLException,
                          InvalidPMRException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();

        return RetainSDI.viewDispatchedCall(bpsUser);

  }

 /***************************************************************************************************
  * viewCall_Pmr
  **************************************************************************************************/

  public CallData viewCall_Pmr(BpsUserData bpsUserData, CallView callView)
         throws java.rmi.RemoteException,
                RetainSDIException,
                InvalidPMRException
  {

      try
      {

           BpsUser bpsUser = new BpsUser(bpsUserData);

           RetainSDI.initialize();

          return RetainSDI.viewCall_Pmr(bpsUser, callView);

      } catch (Exception e)
      { throw new RetainSDIException(e.getMessage()); }

  }

 /***************************************************************************************************
  * listCalls
  **************************************************************************************************/

  public CallView[] listCalls(BpsUserData bpsUserData, QueueView[] queues)
                          throws java.rmi.RemoteException,
                                 RetainSDIException,
                                      InvalidPMRException,
                                          java.sql.SQLException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();

        return RetainSDI.listCalls(bpsUser, queues);

  }

 /***************************************************************************************************
  * generateCallForPmr
  **************************************************************************************************/

  public void generateCallForPmr(BpsUserData bpsUserData, CallView callView)
                                 throws ServiceGuiException,
                   java.rmi.RemoteException,
                   RetainSDIException,
                   java.sql.SQLException
  {

      BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();
      RetainSDI.generateCallForPmr(bpsUser, callView);

  }

 /***************************************************************************************************
  * createCallAndPmr
  **************************************************************************************************/
  public void createCallAndPmr(BpsUserData bpsUserData, CallData callData)
         throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainSDIException,
                java.sql.SQLException
  {

    BpsUser bpsUser = new BpsUser(bpsUserData);

    RetainSDI.initialize();
    RetainSDI.createCallAndPmr(bpsUser, callData);

  }

 /***************************************************************************************************
  * updatePmrText
  **************************************************************************************************/

  public void updatePmrText(BpsUserData bpsUserData,
                            PmrView pmr,
                            String text)
                   throws ServiceGuiException,
                          java.rmi.RemoteException,
                          RetainSDIException,
                          InvalidPMRException,
                          java.sql.SQLException
  {

        if( !BpsProperty.getBoolean("bps.retain.noop", false) )
		  {
			  RetainSDI.initialize();
			  RetainSDI.updatePMRText(pmr.getPmrNo(),
	                            pmr.getBranch(),
	                            pmr.getCountry(),
	                            text);
		  }

  }

 /***************************************************************************************************
  * updateCallPmrHeader
  **************************************************************************************************/

  public void updateCallPmrHeader(BpsUserData bpsUserData, CallData callData)
                   throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainMrsException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

    // log on the user to Retain MRS
    connectToRetain(bpsUser);

  }

 /***************************************************************************************************
  * reQueueCall
  **************************************************************************************************/

  public void reQueueCall(BpsUserData bpsUserData,
                        CallView callView,
                        PsarData psarData,
                        String text)
                    throws java.rmi.RemoteException,
                           RetainSDIException,
                           java.sql.SQLException,
                           InvalidPMRException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();
      RetainSDI.reQueueCall(bpsUser, callView, psarData, text);

  }

 /***************************************************************************************************
  * completeCall
  **************************************************************************************************/

  public void completeCall(BpsUserData bpsUserData, PsarData psarData, String text)
             throws java.rmi.RemoteException,
                    RetainSDIException,
                    java.sql.SQLException,
                    InvalidPMRException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();
        RetainSDI.completeCall(bpsUser, psarData, text);

  }

 /***************************************************************************************************
  * createAparForCallPmr
  **************************************************************************************************/

  public
  void createAparForCallPmr( String pmrNumber,
                             String branchOffice,
                             String country )
      throws ServiceGuiException,
             ServiceGuiWarning,
             java.sql.SQLException,
             com.ibm.sdwb.bps.api.cmvc.CmvcException
   {
     try
     {
       AparData aparData = new AparData();

       aparData.setPmrNumber( pmrNumber );
       aparData.setBranch( branchOffice );
       aparData.setCountryCode( country );
       createApar(aparData, false);
     }
     catch (java.sql.SQLException se)
     {
       throw new DatabaseException(se);
     }

   }

 /***************************************************************************************************
  * createAparAndDefectForCallPmr
  **************************************************************************************************/

  public
  void createAparAndDefectForCallPmr( String pmrNumber,
                                      String branchOffice,
                                      String country )
      throws ServiceGuiException,
             java.rmi.RemoteException
   {
  }

 /***************************************************************************************************
  * searchForApars
  **************************************************************************************************/

  public AparView[] searchForApars(BpsUserData bpsUserData, String text, String lib)
         throws ServiceGuiException,
            java.rmi.RemoteException,
            RetainSDIException,
            java.sql.SQLException,
            InvalidAPARException
  {
    RetainSDI.initialize();
    return RetainSDI.searchApar(text,lib);

  }

 /***************************************************************************************************
  * updateScratchPad
  **************************************************************************************************/

  public void updateScratchPad(BpsUserData bpsUserData, PmrView pmr, String text)
         throws ServiceGuiException,
                RetainSDIException,
                InvalidPMRException,
                java.rmi.RemoteException
  {

    BpsUser bpsUser = new BpsUser(bpsUserData);

    RetainSDI.updateScratchPad(bpsUser,
                             pmr.getPmrNo(),
                             pmr.getBranch(),
                             pmr.getCountry(),
                             text) ;
  }

 /***************************************************************************************************
  * getPsarData
  **************************************************************************************************/

  public PsarData getPsarData(BpsUserData bpsUserData,
                              PmrView pmrView,
                              char callIndicator)
         throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainSDIException,
                InvalidPMRException,
                java.sql.SQLException
  {

        BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();
      return RetainSDI.getPsarData(bpsUser,
                                                pmrView,
                                                callIndicator);
  }

 /***************************************************************************************************
  * setPsarData
  **************************************************************************************************/

  public void setPsarData(BpsUserData bpsUserData,
                         PmrView pmrView,
                         PsarData psarData)
         throws ServiceGuiException,
                java.rmi.RemoteException,
                RetainSDIException,
                InvalidPMRException,
                java.sql.SQLException
  {

    BpsUser bpsUser = new BpsUser(bpsUserData);

      RetainSDI.initialize();

       RetainSDI.setPsarData(bpsUser,
                             pmrView,
                             psarData);

  }

 /***************************************************************************************************
  * getCallsForPmr
  **************************************************************************************************/

  public CallData[] getCallsForPmr(BpsUserData bpsUserData,
                                 CallView cView,
                                 String sev)
            throws java.rmi.RemoteException,
                   RetainSDIException,
                             InvalidPMRException,
                             java.sql.SQLException{

       BpsUser bpsUser = new BpsUser(bpsUserData);

        RetainSDI.initialize();
       return RetainSDI.getCallsForPmr(bpsUser, cView, sev);

  }

 /***************************************************************************************************
  * attachPmrToApar
  **************************************************************************************************/

  public void attachPmrToApar(BpsUserData userData,
                              PmrView pmr,
                              AparData aparData)
    throws ServiceGuiException,
           ServiceGuiWarning,
           java.net.MalformedURLException,
           DatabaseException,
           java.rmi.NotBoundException,
           java.sql.SQLException,
                   java.rmi.RemoteException
  {

    boolean iConnected = false;
    int     databaseKey = -1;

    try
    {
      //ensure db is connected
          if ( !Database.isConnected() )
          {
              Database.connect();
              iConnected = true;
          }

      if (!checkUsersAparAuth(aparData.toAparView()))
              throw new NoAuthorityException();

      if (pmr == null || aparData == null)
        throw new ServiceGuiWarning("parameter is null");

        GeneralUtil.println( "update Apar now..." );

        Apar aparObj = new Apar(aparData.getName());
        boolean updateAparFlag = false;

            String pmrNumber = pmr.getPmrNo();
            String branch = pmr.getBranch();
            String countryCode = pmr.getCountry();

            if (different(pmrNumber, aparObj.getPmrNumber())) {
              aparObj.setPmrNumber(pmrNumber);
              updateAparFlag = true;
            }

            if (different(branch, aparObj.getBranch())) {
              aparObj.setBranch(branch);
              updateAparFlag = true;
            }

            if (different(countryCode, aparObj.getCountry())) {
              aparObj.setCountry(countryCode);
              updateAparFlag = true;
            }

        if (updateAparFlag) {

        //Need to check for rerouting in Retain, current Retain release-compon doesn't match local release-compon

         if (checkRetainForAparReroute(aparObj))
           throw new ServiceGuiException("Apar has been Rerouted in Retain");

        if( !BpsProperty.getBoolean("bps.retain.noop", false) )
		  {
			  RetainSDI.initialize();
			  RetainSDI.updateApar(aparObj);
		  }

          aparObj.writeToDB();

          Database.commit();

          notifyUser(true,"",  18, aparObj.getDatabaseKey());

            try{
              Apar.publishAparChangeEvent(null, aparObj);
            }catch (Exception e){}

        }

    }
    catch (Exception se)
    {
        handleException(se, 1, databaseKey, 18);
        return;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

 /***************************************************************************************************
  * searchForPmrs
  **************************************************************************************************/
  public PmrView[] searchForPmrs(BpsUserData bpsUserData, String text)
    throws ServiceGuiException,java.rmi.RemoteException,
           RetainSDIException,
           java.sql.SQLException
      {
            BpsUser bpsUser = new BpsUser(bpsUserData);
            PmrView[] pmrViews = null;
        try{
            RetainSDI.initialize();
            pmrViews = RetainSDI.searchPmr(bpsUser, text);
        }catch (InvalidPMRException e){
          throw new ServiceGuiException("Invalid PMR found during Search for PMRs. \n" + e.getMessage());
        }
        return pmrViews;
      }

 /***************************************************************************************************
  * connectToRetain
  **************************************************************************************************/

  public void connectToRetain(BpsUser user)
                  throws RetainMrsException, java.rmi.RemoteException{

    // Check if already logged in.
    if ( user.isLogedInRetain() )
      return;


  }

 /***************************************************************************************************
  * addPmrToAparsIpPage
  **************************************************************************************************/

  public
    void addPmrToAparsIpPage( PmrView    pmrView,
                              CallData   callData,
                              String     area,
                              boolean    customerRep,
                              AparView   aparView
                            )
        throws ServiceGuiException,
             ServiceGuiWarning,
             DatabaseException,
             java.net.MalformedURLException,
             java.net.UnknownHostException,
             java.rmi.NotBoundException,
                     java.rmi.RemoteException
  {
    boolean iConnected = false;
    try
    {
        iConnected = Database.connectIfIamNotConnected();
        Apar aparObj = new Apar(aparView.getName());
        AparData aparData = aparObj.toAparData();
        aparData.setBpsUserID(aparView.getBpsUserID());

      //check auth
        if(!checkUsersAparAuth(aparData.toAparView()))
                 throw new NoAuthorityException();

        String customerID    = callData.getCustomerNumber();
        String contactUserID = callData.getContactName();

        AparIPPage aparIPPage = new AparIPPage();
        aparIPPage.setPmrView(pmrView);
        aparIPPage.setCustomerID(customerID);
        aparIPPage.setContactUserID(contactUserID);
        aparIPPage.setArea(area);
        aparIPPage.setCustomerRep(customerRep);

        aparObj.addAparIPPage(aparIPPage);

        aparObj.addTransactionPendingToList( new TransactionPending(TransactionPending.ADD_PMR_TO_APAR_IP_PAGE) );
        aparObj.writeToDB();
        Database.commit();

        int databaseKey = aparObj.getDatabaseKey();

        try
        {
            Service.lookupInRegistry();
            Service.sendAparEventToService(databaseKey);
        } catch(Exception e){}

        Apar.publishAparIPChangeEvent(aparObj);

    }
    catch (java.sql.SQLException se)
    {
        throw new DatabaseException(se);
    }
    finally
    {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }

  }

 /***************************************************************************************************
  * createDefectForApar
  **************************************************************************************************/

  public
  void createDefectForApar( String aparName, DefectData defectData )
      throws ServiceGuiException,
             ServiceGuiWarning,
             java.sql.SQLException,
             com.ibm.sdwb.bps.api.cmvc.CmvcException,
             java.io.IOException
  {
    boolean iConnected = false;

    try
    {
       //ensure db is connected
      if ( !Database.isConnected() )
      {
              Database.connect();
              iConnected = true;
      }

      Apar aparObj = new Apar(aparName);
        AparData aparData = aparObj.toAparData();
        aparData.setBpsUserID(defectData.getBpsUserID());

      //check auth
      if(!checkUsersAparAuth(aparData.toAparView()))
                 throw new NoAuthorityException();

        String familyName = defectData.getFamilyName();

      // Create Defect
      Defect defectObj = new Defect();
        defectObj.setName( aparName );
              defectObj.setFamilyName( familyName );
        defectObj.setOriginator(defectData.getOriginator());
        defectObj.setCmvcRelName(defectData.getCmvcRelName());
        defectObj.setCmvcCompName(defectData.getCmvcCompName());

        defectObj.setRemarks( defectData.getRemarks().trim() );
        defectObj.setAbstract( aparData.getAbstract().trim() );
        defectObj.setSeverity( aparData.getSeverity() );
      defectObj.writeToDBAndCmvc();

        // Attach Apar to Defect.
        aparObj.attachToDefect( defectObj.getName(), familyName );

        //Persist change to DB.
        if (iConnected)
          Database.commit();
    }
    catch (java.sql.SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

 /***************************************************************************************************
  * attachAparToDefect
  **************************************************************************************************/

  public void attachAparToDefect(AparView aparView)
           throws ServiceGuiException,
                  ServiceGuiWarning,
                  DatabaseException,
                  java.io.IOException,
                  com.ibm.sdwb.bps.api.cmvc.CmvcException
  {
    boolean iConnected = false;
    try
    {
      iConnected = Database.connectIfIamNotConnected();
      //check auth
      if(!checkUsersAparAuth(aparView))
              throw new NoAuthorityException();

      String aparName = aparView.getName();
      Apar aparObj = new Apar(aparName);
          String selectedDefect = aparView.getDefectName();
          String familyName = aparView.getFamilyName();
      Defect defect = new Defect(selectedDefect,familyName);

      String cmvcRel = defect.getCmvcRelName();
      // get Retain Rel from mapping table
      RetainRelease retRel = new RetainRelease(aparView.getRetRelName(), aparView.getRetCompName());
      String mappedCmvcRelName = "";
      if (retRel.isMapped())
              mappedCmvcRelName = retRel.getCmvcRelName();

      if (cmvcRel.equals(mappedCmvcRelName))
      {
             if (defect.isHasApar())
             {
                   String errorText = "The apar "+aparName+" cannot be attached  to\n ";
                   errorText = errorText+"the defect "+selectedDefect+" because the apar's\n ";
                   errorText = errorText+"retain release is mapped to defect's cmvc release and\n ";
                   errorText = errorText+"defect already has an apar associated with it";

                   throw new ServiceGuiWarning(errorText);
             }

             aparObj.attachToDefect(selectedDefect, familyName);
      }
      else
      {
             aparObj.attachToDefect(selectedDefect, familyName);
      }
      Database.commit();

   }
   catch (java.sql.SQLException se)
   {
       throw new DatabaseException(se);
   }
   finally
   {
     try {
       if (iConnected) Database.disconnect();
     }
     catch (Exception e) { }
   }
 }

	/*
	 * Remote server object for the Service GUI.  It fields the method
	 * calls requested by the clients and accesses the database and
	 * Retain as necessary.
	 */
	/**
	 * Detaches the specified APAR from its defect.
	 */
	public void detachAparFromDefect(AparView aparView)
			throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException {
		boolean iConnected = false;
		try {
			iConnected = Database.connectIfIamNotConnected();

			// Ensure that this user has the authority to update this APAR.
			if (!checkUsersAparAuth(aparView)) {
				throw new NoAuthorityException();
			}

			String aparName = aparView.getName();
			Apar aparObj = new Apar(aparName);
			aparObj.detachFromDefect();
			Database.commit();

		} catch (SQLException se) {
			throw new DatabaseException(se);
		} finally {
			try {
				if (iConnected) Database.disconnect();
			}
			catch (Exception e) { }
		}
	}

	/**
	 * Returns the data of the defect the specified APAR belongs to.
	 */
	public DefectData getDefectDetails(AparView aparView)
			throws ServiceGuiException, DatabaseException {
		try {
			String aparName = aparView.getName();
			Apar aparObj = new Apar(aparName);
			Defect defectObj =
				new Defect(aparObj.getDefectName(), aparObj.getFamilyName());
			return defectObj.toDefectData();
		} catch (SQLException se) {
			throw new DatabaseException(se);
		}
	}

	/**
	 * Update the information for an APAR.  The update is refused
	 * while the APAR has pending transactions.
	 * 
	 * @throws DatabaseException
	 */
	public void updateApar(AparData aparData)
			throws
				ServiceGuiException,
				ServiceGuiWarning,
				DatabaseException,
				RemoteException,
				ServiceApiException,
				MalformedURLException,
				NotBoundException {

		boolean iConnected = false;
		int databaseKey = -1;

		try {

			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			// Ensure that this user has the authority to update this APAR.
			if (!checkUsersAparAuth(aparData.toAparView())) {
				throw new NoAuthorityException();
			}

			boolean aparFlag = false;
			boolean updateIPFlag = false;
			boolean s2updateFlag = false;
			String aparName = aparData.getName();
			Apar aparObj = new Apar(aparName);

			databaseKey = aparObj.getDatabaseKey();

			// Ensure that there are no TransactionPending objects associated with this APAR.
			if (aparObj.isTransactionPending()) {
				StringBuffer msg = new StringBuffer();
				msg.append("This APAR has pending transactions ");
				msg.append(getTransPendingDetails(aparObj));
				msg.append(nl);
				msg.append("Please retry later.");
				msg.append(nl);
				throw new ServiceGuiWarning(msg.toString());
			}

			String errorDescription = aparData.getErrorDescription();
			String localFix = aparData.getLocalFix();
			String scratchpad = aparData.getScratchpad();
			String aparAbstract = aparData.getAbstract();
			int severity = aparData.getSeverity();
			String transOwner = aparData.getTransOwner();

			String pmrNumber = aparData.getPmrNumber();
			String branch = aparData.getBranch();
			String countryCode = aparData.getCountryCode();
			String customerID = aparData.getCustomerID();

			if (different(errorDescription, aparObj.getErrorDescription())) {
				aparObj.setErrorDescription(
					BpsTextArea.formatStringWithNewlines(errorDescription, 64));
				aparFlag = true;
			}

			if (different(localFix, aparObj.getLocalFix())) {
				aparObj.setLocalFix(
					BpsTextArea.formatStringWithNewlines(localFix, 64));
				aparFlag = true;
			}

			if (different(scratchpad, aparObj.getScratchpad())) {
				aparObj.setScratchpad(
					BpsTextArea.formatStringWithNewlines(scratchpad, 64));
				aparFlag = true;
			}

			if (different(aparAbstract, aparObj.getAbstract())) {
				aparObj.setAbstract(aparAbstract);
				aparFlag = true;
			}

			if (severity != aparObj.getSeverity()) {
				aparObj.setSeverity(severity);
				aparFlag = true;
			}

			if (different(transOwner, aparObj.getTransOwner())) {
				if (aparObj.getState().getInt() == AparState.INTRAN) {
					String msg = "An APAR in 'intran' state cannot be assigned.";
					throw new ServiceGuiWarning(msg);
				} else {
					aparObj.addUpdateToList(
						new UpdateEnum(UpdateEnum.OWNER));
					aparObj.setTransOwner(transOwner);
					aparFlag = true;
				}
			}

			if (different(pmrNumber, aparObj.getPmrNumber())) {
				aparObj.setPmrNumber(pmrNumber);
				updateIPFlag = true;
			}

			if (different(branch, aparObj.getBranch())) {
				aparObj.setBranch(branch);
				updateIPFlag = true;
			}

			if (different(countryCode, aparObj.getCountry())) {
				aparObj.setCountry(countryCode);
				updateIPFlag = true;
			}

			if (different(customerID, aparObj.getCustomerID())) {
				aparObj.setCustomerID(customerID);
				updateIPFlag = true;
			}

			if (updateIPFlag) {
				aparFlag = true;
			}

			if (aparFlag || s2updateFlag) {
				aparObj.writeToDB();
			}

			if (aparFlag) {

				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException(
						"Apar has been Rerouted in Retain",
						new ErrorID(ErrorID.APAR_REROUTED));
				}
				if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
					RetainSDI.initialize();
					RetainSDI.updateApar(aparObj);
				}
				notifyUser(true, "", 18, databaseKey);
				aparObj.writeToDB();
				Database.commit();

				try {
					Apar.publishAparChangeEvent(null, aparObj);
				} catch (Exception ee) {
				}
			}

			if (s2updateFlag) {
				s2updateApar(aparData, TransactionPending.getString(TransactionPending.UPDATE_APAR));
			}

		} catch (Exception e) {
			ServiceGuiServer.handleException(
				e,
				1,
				databaseKey,
				18);
		} finally {
			try {
				if (iConnected) {
					Database.disconnect();
				}
			} catch (Exception ee) {/* Exception when disconnecting is not serious so ignore */
			}
		}
	} //end of updateApar

	/**
	 * Adds the remarks of the given defect data to the defect.
	 */
	public void addDefectRemarks(DefectData defectData)
			throws ServiceGuiException, ServiceGuiWarning {
		try {
			String defectName = defectData.getName();
			String familyName = defectData.getFamilyName();
			String remarks = defectData.getRemarks();
			boolean hasApar = false;

			Defect defect = new Defect(defectData.getName(), defectData.getFamilyName());
			if (defect.isHasApar()) {
				hasApar = true;
			}
			defectData.setHasApar(hasApar);
			// Ensure that this user has the authority to add remarks.
			if (!checkUsersDefectAuth(defectData)) {
				throw new NoAuthorityException();
			}
			Cmvc.updateDefect(defectName, familyName, hasApar, remarks);

		} catch (Exception e) {
			if (e instanceof ServiceGuiWarning) {
				throw (ServiceGuiWarning) e;
			} else {
				throw new ServiceGuiException(
					RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
			}
		}
	}

	/**
	 * Sysroute an APAR in Retain.
	 *
	 * @exception DatabaseException
	 */
	public void sysrouteApar(AparData aparData)
			throws
				ServiceGuiException,
				ServiceGuiWarning,
				MalformedURLException,
				DatabaseException,
				NotBoundException,
				CmvcException,
				RemoteException {

		boolean iConnected = false;
		int databaseKey = -1;

		try {

			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			// Ensure that this user has the authority to update this APAR.
			if (!checkUsersAparAuth(aparData.toAparView())) {
				throw new NoAuthorityException();
			}

			String aparName = aparData.getName();
			Apar aparObj = new Apar(aparName);

			databaseKey = aparObj.getDatabaseKey();
			String familyName = aparObj.getFamilyName();
			String retainCompName = aparData.getRetainCompName();
			String retainRelName = aparData.getRetainRelName();

			if (!aparObj.isInDB()) {
				StringBuffer resultText = new StringBuffer("");
				resultText.append("The selected APAR is not found in BPS database.");
				resultText.append(nl);
				throw new ServiceGuiWarning(resultText.toString());
			}

			aparObj.sysroute(
				retainCompName,
				retainRelName,
				familyName,
				new TransactionPending(TransactionPending.SYSROUTE_TO_OPEN),
				null);

		} catch (Exception e) {
			ServiceGuiServer.handleException(
				e,
				1,
				databaseKey,
				10);
		} finally {
			try {
				if (iConnected) {
					Database.disconnect();
				}
			} catch (SQLException se) { /* Exception when disconnecting is not serious so ignore */
			}
		}
	} //sysrouteApar

	/**
	 * Checks whether a valid closing code has been specified for an APAR
	 * that requires certification.
	 */
	public void checkClosingTypeForCertify(Apar apar, String closingType)
			throws ServiceGuiException, ServiceGuiWarning, SQLException {

		if (apar.isCertifyRequired()) {
			RetainRelease rel = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());

			Array closingCodes = rel.getCertifyClosingCodes();
			boolean flag = false;
			String str = "";
			for (int i = 0; i < closingCodes.size(); i++) {
				String code = (String) closingCodes.at(i);
				str = str + " " + code;
				if (code.equals(closingType)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				throw new ServiceGuiWarning(
					"Invalid closing code \n"
						+ "The valid closing codes for this release are "
						+ str);
			}
		} //end if
	} //end checkClosingTypeForCertify


	/**
	 * Checks whether a valid Certify has been completed on this APAR.
	 * @param apardata APAR data object
	 * @return the result of the certificate check.
	 */
	public boolean checkAparCertificate(AparData apardata)
			throws ServiceGuiException, ServiceGuiWarning, SQLException,
			DatabaseException,     java.rmi.RemoteException {
		try {
			Apar apar = new Apar(apardata.getName());

			return checkAparCertificate(apar,apardata.getClosingType());

		} catch (SQLException se) {
			throw new DatabaseException(se);
		}
	}

	//-------------------------------------------------------------
	/**
	 * Checks whether a valid Certify has been completed on this APAR.
	 * If the certificate check fails for a missing certify or a
	 * certify without an 'OK' end code, a warning is thrown.
	 * @param apar           AparObject
	 * @return the result of the certificate check, or true when the
	 *     check failed for any other reason.
	 */
	public boolean checkAparCertificate(Apar apar,String closingType)
			throws ServiceGuiException, ServiceGuiWarning, SQLException,DatabaseException
			 {
		try {
			return Apar.checkAparCertificate(apar, closingType);

		} catch (AparCertificateWarning w) {

			int errorid = w.getErrorId();
			if (errorid == AparCertificateWarning.CERTIFY_NO_OK) {
				throw new ServiceGuiWarning(
					"\nInvalid Apar Certificate End code for Apar '"
						+ apar.getName()
						+ "'"
						+ "\n"
						+ "Apar has to be certified with a "
						+ "'OK' end code for closing");
			} else if (
				errorid == AparCertificateWarning.CERTIFY_NO_END
					|| errorid == AparCertificateWarning.NO_CERTIFY) {
				if (closingType == null || closingType.equals("")) {
					throw new ServiceGuiWarning(
						"\n Invalid Apar Certificate for Apar '"
							+ apar.getName()
							+ "'"
							+ ". \n"
							+ "Retain Release "
							+ "'"
							+ apar.getRetainRelName()
							+ "'"
							+ " requires a valid certify process to be "
							+ "completed on this Apar before closing.");
				} else {
					throw new ServiceGuiWarning(
						"\n Invalid Apar Certificate for Apar '"
							+ apar.getName()
							+ "'"
							+ ". \n"
							+ "Retain Release "
							+ "'"
							+ apar.getRetainRelName()
							+ "'"
							+ " requires a valid certify process to be "
							+ "completed on this Apar before closing \n"
							+ "this apar using closing type "
							+ "'"
							+ closingType
							+ "'.");
				}
			}
		} //end catch
		return true;
	} //end checkAparCertificate


	/**
	 * Processes the pending transactions of the APAR, dropping all but
	 * transactions 5, 6 and 7 from its pending list.
	 */
	public void iterateCloseTransactionArray(Apar aparObj)
			throws
				SQLException,
				ServiceGuiException,
				ServiceGuiWarning,
				RetainSDIException,
				RemoteException,
				MalformedURLException,
				NotBoundException,
				InterruptedException,
				InvalidAPARException {

		for (int i = 0; i < aparObj.getTransactionPending().size(); i++) {
			TransactionPending newTp =
				(TransactionPending) aparObj.getTransactionPending().at(i);
		}

		Array transactionPendingArray = new Array(aparObj.getTransactionPending());
		Array transactionsToProcess = new Array(aparObj.getTransactionPending());

		for (int i = 0; i < transactionPendingArray.size(); i++) {
			TransactionPending newTp =
				(TransactionPending) transactionPendingArray.at(i);

			if (!(newTp.getInt() == TransactionPending.REVIEW_WCC)
				&& !(newTp.getInt() == TransactionPending.REVIEW_WOCC)
				&& !(newTp.getInt() == TransactionPending.REVIEW_COMPLETE)) {
				transactionsToProcess.remove(newTp);
				aparObj.setTransactionPending(transactionsToProcess);
			}

			switch (newTp.getInt()) {

				case TransactionPending.CLOSE :
					closeApar(aparObj);
					break;

				case TransactionPending.UPDATE_PMRS :
					updatePmrs(aparObj);
					break;
				case TransactionPending.S2UPDATE :

					s2updateApar(aparObj.toAparData());
					aparObj.setTransactionPending(transactionsToProcess);
					aparObj.updateInDB();
					Database.commit();
					break;

				default :
					break;
			}
		}

	} //end iterateCloseTransactionArray

	/**
	 * This method closes an APAR in Retain and then updates the BPS database.
	 * The Retain technical SDI is the interface to Retain.
	 */
	public void closeApar(Apar apar)
			throws
				RetainSDIException,
				SQLException,
				ServiceGuiException,
				RemoteException,
				InvalidAPARException {

		if (checkRetainForAparReroute(apar)) {
			throw new ServiceGuiException("Apar has been Rerouted in Retain");
		} else {
			if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
				RetainSDI.initialize();
				RetainSDI.closeApar(apar); // method which actually closes the APAR in Retain
			}
			apar.setState(new AparState(AparState.CLOSED));
			apar.writeToDB();

			// notify the user that the transaction has been processed successfully

			notifyUser(true, "", 2, apar.getDatabaseKey());

			try {
				if (publisher_ == null) {
					publisher_ = new Publisher(false, false, "ServiceGuiServer");
				}
				RetainRelease relObj= new RetainRelease(apar.getRetainRelName(),apar.getRetainCompName());
				AparCloseEvent aparCloseEvent =
					new AparCloseEvent(apar.getName(), apar.getDatabaseKey(),relObj.getFamilyName());
				publisher_.publish(aparCloseEvent);
			} catch (Exception e) {
				// non fatal
			}

			try {
				Apar.publishAparChangeEvent(null, apar);
			} catch (Exception ee) {/* non fatal */
			};
			// If the closing criteria of the Component is
			// ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES, update the part and hold records for
			// this APAR after a successful close.
			RetainComponent retCompObj =
				new RetainComponent(apar.getRetainCompName());
			if (retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
				Part.updatePartAndHoldTable(apar.getName());
			}

		}
	} //end closeApar

	/**
	 * Updates the text of each PMR of the APAR with the remarks of its defect.
	 *
	 */
	public void updatePmrs(AparData aparData)
			throws RetainSDIException, SQLException, InterruptedException,ServiceGuiException {
		Apar apar = new Apar(aparData.getName());
		updatePmrs(apar);
	}
	/**
	 * Updates the text of each PMR of the APAR with the remarks of its defect.
	 *
	 */
	public void updatePmrs(Apar apar)
			throws RetainSDIException, SQLException, InterruptedException,ServiceGuiException{

		if (checkRetainForAparReroute(apar)) {
			throw new ServiceGuiException("Apar has been Rerouted in Retain");
		} else {
			new RetainRelease(
				apar.getRetainRelName(),
				apar.getRetainCompName());
			String defectName = apar.getDefectName();
			String familyName = apar.getFamilyName();
			Defect defect = new Defect(defectName,familyName);
			String nl = "\n";
			String remarks = defect.getRemarks();
			
			if (remarks.toUpperCase().startsWith("<UPDATEPMR>")) {
				remarks = remarks.substring(11);
			}	

			String pmrInfo = null;
			String pmr = null;
			String branchOffice = null;
			String country = null;
			Array pmrList = null;
			try {
				pmrList = new Array(RetainServer.getListOfPmrs(apar));
			} catch (RetainException re) {
			}

			ArrayIterator pmrListIterator = pmrList.begin();
			while (!pmrListIterator.equals(pmrList.end())) {
				pmrInfo = (String) pmrListIterator.get();
				pmr = pmrInfo.substring(0, 5);
				branchOffice = pmrInfo.substring(6, 9);
				country = pmrInfo.substring(10, 13);

				try {
					RetainSDI.initialize();
					RetainSDI.updatePMRText(pmr, branchOffice, country, remarks);
				} catch (InvalidPMRException invalidPmrX) {
					// An invalid PMR is skipped

				} catch (RetainSDIException retainX) {
					throw new RetainSDIException(
						"Exception while updating PMR: "
							+ pmrInfo
							+ nl
							+ "Apar: "
							+ apar.getName()
							+ nl
							+ "Defect: "
							+ defectName
							+ nl
							+ "The error text is as follows:"
							+ nl
							+ retainX.getMessage());
				} catch (RemoteException retainX) {
					throw new RetainSDIException(
						"Exception while updating PMR: "
							+ pmrInfo
							+ nl
							+ "Apar: "
							+ apar.getName()
							+ nl
							+ "Defect: "
							+ defectName
							+ nl
							+ "The error text is as follows:"
							+ nl
							+ retainX.getMessage());
				}
				pmrListIterator.advance();
			} // end while
				notifyUser(true, "", 15, apar.getDatabaseKey());
		}
	} //end updatePmrs

	// close the APAR described by 'aparData' using a WCC Apar closing approach
	public String closeAparWcc(BpsUserData bpsUserData, AparData aparData, boolean close) 
	throws ServiceGuiException, ServiceGuiWarning, RetainSDIException, InvalidAPARException, RemoteException, NotBoundException, InterruptedException, MalformedURLException, DatabaseException
	{
		// Set only when this call opens the connection, so the finally block disconnects only what
		// it opened and a connection the caller already holds stays open.
		boolean iConnected = false;
		// Stays -1 if the failure happens before the Apar is loaded, and handleException then
		// receives -1.
		int databaseKey = -1;
		try
		{
			if (!Database.isConnected())
			{
				// not already connected to the database, connect now
				Database.connect();
				iConnected = true;
			}
			// check that userId has the authority to close or modify the APAR in aparData
			if (checkUsersAparAuth(aparData.toAparView()))
			{
				StringBuffer returnText = new StringBuffer("");
				boolean updatePmrs = false;
				String selectedApar = aparData.getName();
				Apar aparObj = new Apar(selectedApar);
				databaseKey = aparObj.getDatabaseKey(); // in case an exception occurs
				String userId = bpsUserData.getUserID();
				String familyName = aparObj.getFamilyName();
				aparData.getComments();
				String retainCompName = aparObj.getRetainCompName();
				RetainComponent retCompObj = new RetainComponent(retainCompName);
				CmvcFamily famObj = new CmvcFamily(familyName);
				aparData.getFixRelease();
				checkAparCertificate(aparObj, aparData.getClosingType());
				StringBuffer errorText = new StringBuffer("");
				boolean dataIsValid = true; // used to keep track of data validity
				int responderPageLength = 0;
				// Lower-cased first so the closing type name maps the same regardless of the
				// caller's case.
				int closingType = ClosingType.getInt(aparData.getClosingType().toLowerCase());
				AtomicInteger responderPageLengthObj = new AtomicInteger(responderPageLength);
				dataIsValid = validateCommonDataForWcc(aparData, bpsUserData, errorText, aparObj, responderPageLengthObj);
				responderPageLength = responderPageLengthObj.intValue();
				if (!dataIsValid)
				{
					returnText = new StringBuffer("ERROR: Closing Information Was Invalid");
					returnText.append("\n");
					returnText.append(errorText.toString());
					return returnText.toString();
				}
				else
				{
					aparObj.setClosingType(new ClosingType(closingType));
					aparObj.setClosedMode(aparData.getClosedMode());
				}
				
				AparState aparStateEnum = aparObj.getState();
				aparStateEnum.getInt();
				// Never stored; used only as a template whose string is compared against the
				// APAR's pending transactions.
				TransactionPending reviewTransaction = new TransactionPending(TransactionPending.REVIEW_WCC);
				boolean aparShouldBeClosed = false;
				boolean aparIsReadyForReview = false;
				boolean b390Apar = false;
				boolean b400Apar = false;				
				// Criteria other than ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES or
				// TRACK_FOR_APAR_INTEGRATED set neither flag and take the generic close path.
				if (retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES)
					b390Apar = true;   // retain/390
				else if (retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED)
					b400Apar = true;   // retain/400
				if (retCompObj.isReviewEnabled())
				{
					// this component has review enabled
					boolean reviewFlag = false;
					// Pending transactions are matched by getString, not identity; any match means
					// the APAR has already been through review.
					for (int i = 0; i < aparObj.getTransactionPending().size(); i++)
					{
						TransactionPending newTp = (TransactionPending)aparObj.getTransactionPending().at(i);
						if (newTp.getString().equals(reviewTransaction.getString()))
							reviewFlag = true;
					}
					String reviewerID = aparData.getReviewer();
					// A blank or null reviewer keeps the stored one, and the stored one is the
					// reviewer mailed below.
					if ((reviewerID != null) && (!reviewerID.equals("")))
						aparObj.setReviewer(reviewerID);					
					if (reviewFlag)
					{
						// apar has been through Apar Review before, do regular closing actions
						if (close)
						{
							if (!aparObj.getDefectName().equals(""))
								updatePmrs = updatePmrFlag(aparData);
							aparShouldBeClosed = true;
							// Clearing the pending list drops the review transaction; both catch
							// blocks add it back so a failed close leaves the APAR still marked
							// for review.
							aparObj.setTransactionPending(new Array());
							if (b390Apar)
							{
								aparObj.setTransactionPending(new Array());
								aparObj.setTestComments(aparData.getTestComments());
								aparObj.updateInDB();
								try
								{
									String retCompName = aparObj.getRetainCompName();
									String retRelName = aparObj.getRetainRelName();
									new RetainRelease(retRelName, retCompName);
									// Commits the cleared list and test comments before the Cmvc
									// track update, so a Cmvc failure is handled by the catch on
									// already committed data.
									Database.commit();
									if (!aparObj.getDefectName().equals(""))
										Cmvc.updateTrackStateForDefect(aparObj.getDefectName(), famObj.getName(), 3);
									aparObj.setStatusDetail("certify");
									aparObj.addS2updateToList(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.CLOSE));
									if (updatePmrs)	
										aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.UPDATE_PMRS));
								}
								catch (Exception e)
								{
									// put the review transaction back before reporting the failure
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_WCC));
									aparObj.updateInDB();
									throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
								}
							}
							else if (b400Apar)
							{
								aparObj.setTransactionPending(new Array());
								aparObj.updateInDB();
								try
								{
									aparObj.setStatusDetail("certify");
									aparObj.addS2updateToList(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_COMPLETE));
									aparObj.updateInDB();
									if (updatePmrs)	
										aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.UPDATE_PMRS));
								}
								catch (Exception e)
								{
									// put the review transaction back before reporting the failure
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_WCC));
									aparObj.updateInDB();
									throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
								}
							}
							else
							{
								aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.CLOSE));
								if (updatePmrs)	
									aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.UPDATE_PMRS));
							}
							// Empty remarks are skipped; each remaining remark is recorded under
							// the submitting user, not the reviewer.
							Array array = aparData.getReviewerRemarks();
							ArrayIterator iter = array.begin();
							while (iter.hasMoreElements())
							{
								String rem = (String)iter.nextElement();
								if (!rem.equals(""))
									aparObj.addReviewerRemarkToList(rem, userId);
							}
						}
					}
					else 
					{
						// apar is not being closed, but is moving into Pending Review
						if (!aparObj.getDefectName().equals(""))
							updateDefectRemarks(aparData, aparObj);
						// check apar criteria before moving it into Review
						if (!aparObj.getStatusDetail().equals("review") && aparObj.isCloseableWC(false, null))
						{
							aparObj.setStatusDetail("review");
							aparObj.addS2updateToList(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
							aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
						}
						aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_WCC));
						aparIsReadyForReview = true;
					}
				}
				else 
				{
					// component does not have review set
					if (close)
					{
						if (!aparObj.getDefectName().equals(""))
						{
							// Without review, an APAR that has a defect on a retain/400 component
							// returns here without the closeability check below.
							if (b400Apar)
							{
								aparObj.setStatusDetail("certify");
								aparObj.addS2updateToList(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
								aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
								aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_COMPLETE));
								aparObj.updateInDB();
								iterateCloseTransactionArray(aparObj);
								Database.commit();
								return "Apar closing text has been saved, and when a Track for this APAR\nis integrated, the APAR will automatically be closed.";
							}
							else
							{
								updatePmrs = updatePmrFlag(aparData);	
							}
						}
						aparShouldBeClosed = true;
						aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.CLOSE));
						if (updatePmrs)	
							aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.UPDATE_PMRS));
					}
				} // end of if-else construct indicating whether review is enabled
				// This check decides whether anything queued above is sent; when it fails, the
				// else branch clears every pending transaction and keeps only the saved closing
				// text.
				if (aparObj.isCloseableWC(false, null))
				{
					aparObj.checkStateAndSetTargetDate();
					aparObj.updateInDB();
					// When close is false and the APAR is neither closing nor going to review,
					// nothing is committed here and the generic message below is returned.
					if (!aparShouldBeClosed && !aparIsReadyForReview)
					{
						if (close)
						{
							if (!aparObj.getDefectName().equals(""))
								updateDefectRemarks(aparData, aparObj);
							Database.commit();
							return "APAR is not closeable, but closing text has been saved.";
						}
					}
					else if (aparShouldBeClosed && close)
					{
						if (!aparObj.getDefectName().equals(""))
							updateDefectRemarks(aparData, aparObj);
						iterateCloseTransactionArray(aparObj);
						aparObj.updateInDB();
						Database.commit();
						Apar.publishAparChangeEvent(null, aparObj);
						return "Apar closing information has been submitted";
					}
					else if (aparIsReadyForReview)
					{
						returnText = new StringBuffer("");
						String defectName = aparObj.getDefectName();
						boolean sendAparEventToServiceFlag = false;
						boolean commitFlag = false;
						int tpArraySize = aparObj.getTransactionPending().size();
						// With no pending transactions nothing is sent or written here; a single
						// non-review transaction is sent without writeToDB or commit, which happen
						// only when more than one is pending.
						if (tpArraySize == 1)
						{
							// a lone review transaction is only saved; any other single
							// transaction is submitted to the service
							TransactionPending tp = (TransactionPending)aparObj.getTransactionPending().at(0);
							if (!tp.getString().equals(reviewTransaction.getString()))
								sendAparEventToServiceFlag = true;					
							else 
							{
								aparObj.writeToDB();
								Database.commit();
							}
						}
						else if (tpArraySize > 1)
						{
							sendAparEventToServiceFlag = true;
							commitFlag = true;
						}
						if (sendAparEventToServiceFlag)
						{
							// submits the transaction
							iterateCloseTransactionArray(aparObj);
							if (commitFlag)
							{
								aparObj.writeToDB();
								Database.commit();
							}
							returnText.append("Apar s2update information has been submitted for review");
							returnText.append("\n");
						}
						String heading = "From BPS Server : " + BpsProperty.getString("bps.hostName") + ".\n\n";
						if (!familyName.equals(""))
						{
							try
							{
								String defectOwner = Cmvc.getDefectOwner(defectName, familyName);
								// The defect owner is not mailed when the owner is the submitter;
								// a Cmvc or mail failure only adds a note to the returned text and
								// does not stop the review.
								if (!defectOwner.equals(userId))
								{
									String emailAddr = Cmvc.getUsersEmailAddress(defectOwner, familyName);
									StringBuffer messageText = new StringBuffer("Apar '" + aparData.getName());
									messageText.append("' was submitted for review/closure by '");
									messageText.append(userId);
									messageText.append("' who has Apar Lead authority ");
									messageText.append("and the Apar is ready for review.");
									Mailer.send(userId, "From the BPS ServiceSubsystem", emailAddr, "", "Apar " + aparData.getName() + " is ready for review", heading + messageText.toString());
								}
							}
							catch (CmvcException c)
							{
								returnText.append("A Cmvc exception has occurred while trying to obtain ");
								returnText.append("\n");
								returnText.append("defect owner's e-mail address and hence the owner will ");
								returnText.append("\n");
								returnText.append("not be notified. ");
								returnText.append("\n");
							}
							catch (MailerException e)
							{
								returnText.append("BPS failed to send mail to Apar Owner.");
								returnText.append("\n");
								returnText.append(e.toString());
								returnText.append("\n");
							}
						}
						// Mail the reviewers
						try
						{
							String reviewersId = aparObj.getReviewer();
							BpsUser bpsUser = new BpsUser(reviewersId);
							String reviewersMailAddress = bpsUser.getEmailAddr();
							// With no reviewer address the review stays in place and only the
							// returned text reports it; no mail is attempted.
							if (reviewersMailAddress.length() == 0)
							{
								returnText.append("The APAR has been submitted for review. ");
								returnText.append("\n");									
								returnText.append("However, BPS is unable to determine the ");
								returnText.append("\n");
								returnText.append("email address of the APAR reviewer ");
								returnText.append("\n");
							}
							else
							{
								returnText.append("Apar is now ready for review.  ");
								returnText.append("\n");
								returnText.append("Awaiting review by '");
								returnText.append("\n");
								returnText.append(reviewersId + " [" + reviewersMailAddress);
								returnText.append("]'.  ");
								returnText.append("\n");									
								StringBuffer mailText = new StringBuffer("Apar '" + selectedApar);
								mailText.append("' is awaiting your review.");
								mailText.append(" This Apar was submitted for review/closure by '");
								mailText.append(userId);
								mailText.append("'.");									
								// send mail to the reviewer to let them know that they are next in line for a closing review
								Mailer.send(userId, "From the BPS ServiceSubsystem", reviewersMailAddress, "", "Apar " + aparData.getName() + " is ready for review", heading + mailText.toString());
							} // end of "else" statement -- (reviewersMailAddress > 0)
						}
						catch (MailerException e)
						{
							returnText.append("BPS failed to send mail to the reviewer. ");
							returnText.append("\n");
							returnText.append("The Apar has been submitted for review ");
							returnText.append("\n");									
							returnText.append("but the reviewer will not be notified that ");
							returnText.append("\n");
							returnText.append("they have a pending review.  ");
							returnText.append("\n");
							returnText.append(e.toString());
							returnText.append("\n");
						}
						Apar.publishAparChangeEvent(null, aparObj);
					} // end of "else if (aparIsReadyForReview)" construct
					// Empty only when none of the branches above added text, so the caller always
					// gets a non-empty message.
					if (returnText.toString().equals(""))
						return "Apar closing information has been submitted.  ";
					else
						return returnText.toString();
				} // end of "if (aparObj.isCloseableWC(false, null))" construct
				else
				{
					aparObj.setTransactionPending(new Array());
					aparObj.updateInDB();
					Database.commit();
					return "Apar closing text has been saved, but the Apar is not closed \nsince the Apar Closing Criteria has not been met";
				}
			}
			else
				// raise NoAuthorityException, you do not have authority to modify Info or close
				throw new NoAuthorityException();
		}
		catch (Exception e)
		{
			// Every failure is passed here, including NoAuthorityException, with whatever
			// databaseKey was reached; if handleException returns, the caller gets the message as
			// text instead of an exception.
			handleException(e, 1, databaseKey, 2);
			return new StringBuffer("Exception caught while processing request : \n" + e.getMessage()).toString();
		}
		finally
		{
			if (iConnected)
			{
				try
				{
					Database.disconnect();
				}
				catch (Exception e){}
			}
		}	
	}

	/**
	 * Validates the closing data for the APAR and then either closes it or queues it for review.
	 * With close false, the data is saved or queued without closing. The outcome is returned as a
	 * message string.
	 */
	public String closeAparWocc(BpsUserData bud, AparData ad, boolean close)
		throws
			ServiceGuiException,
			ServiceGuiWarning,
			RetainSDIException,
			InvalidAPARException,
			RemoteException,
			MalformedURLException,
			NotBoundException,
			InterruptedException,
			CmvcException,
			DatabaseException {
			String 		returnMsg = "";
			String		heading = "";
			String 		notCloseableMsg = "";

			boolean 	iConnected          = false;
			boolean 	aparSetToClose      = false;
			boolean 	aparIsReadyForRev   = false;
			boolean 	isFlag              = false;
			boolean 	isPmrUpdate         = false;
			boolean		b390Apar			= false;
			boolean		b400Apar			= false;

			Apar 			apar             = null;
			TransactionPending 	transaction      = null;
			BPSAuthority		rev = null;
			BPSAuthority		usr = null;

			AparState aparState = null;

			int          pagelines          = 0;
			int          index              = 0;
			int          stateInt           = 0;
			int          dbKey              = -1;

			// The check methods add their counts to pagelength, and pagelines reads it back after
			// them.
			AtomicInteger pagelength = new AtomicInteger(pagelines);

			String 		reviewerId        = "";
			String 		userId            = "";
			String 		aparName          = "";
			String 		familyName        = "";
			String 		retCompName       = "";
			String 		currentFixRelease = "";
			String 		userAffected      = "";
			String 		probDescription   = "";
			String 		probSummary       = "";
	    	String 		temporaryFix      = "";
			String 		circumvention     = "";
			String 		hiperFlag         = "";
			String 		recommendation    = "";
			String 		comments          = "";
	    	String 		modMacs           = "";
	    	String 		srls              = "";
	    	String 		problemConclu     = "";
	    	Array     	reviewArrayData   = null;

			StringBuffer errorText    = new StringBuffer("");
			StringBuffer returnText   = new StringBuffer("");

	    	boolean checkStatus         = true;

			RetainComponent retComp = null;

	  		try {
	    		// The connection is opened only if none exists. iConnected records that this call
	    		// owns it, so the finally block closes only a connection opened here.
	    		if (!Database.isConnected()) {
	      			Database.connect();
	      			iConnected = true;
	    		}
		// Check that the user ID is allowed to close this apar
				if (!checkUsersAparAuth(ad.toAparView())) {
					// This is caught by the handler at the end of the method and returned as a
					// message.
					throw new NoAuthorityException();
				}
				aparName = ad.getName();
				apar = new Apar(aparName);
				dbKey = apar.getDatabaseKey();
				familyName 					= apar.getFamilyName();
		  	    userId = bud.getUserID();
				retComp = new RetainComponent(apar.getRetainCompName());
				currentFixRelease = ad.getFixRelease();
				// The certificate check for the closing type runs before any closing data is
				// validated.
				checkAparCertificate(apar, ad.getClosingType());
				// Check data validity

				checkStatus = true;

				errorText = new StringBuffer("");

    			int closingCode;

				// The closing type name is lowercased before lookup. A null name throws, and the
				// handler at the end of the method returns that as a message.
				closingCode = ClosingType.getInt(ad.getClosingType().toLowerCase());
    			userAffected 				= ad.getUsersAffected();
				probDescription 			= ad.getProbDescription();
    			probSummary 				= ad.getProbSummary();
    			temporaryFix 				= ad.getTemporaryFix();
    			circumvention 				= ad.getCircumvention();
    			hiperFlag 					= ad.getHiperFlag();
    			recommendation 				= ad.getRecommendation();
    			comments 					= ad.getComments();
    			modMacs 					= ad.getModMac();
    			srls 						= ad.getSrls();
    			problemConclu				= ad.getProbConclusion();

    			// The closing code picks both which fields are copied onto the APAR and which
    			// checks run. The setters change only the in-memory APAR. Nothing is stored unless
    			// every check passes and the update below is reached.
    			switch (closingCode) {
    			case 1:
    			case 14:
    			case 5:
    						checkStatus = checkComments(errorText, apar, ad, pagelength);
    						pagelines = pagelength.intValue();

    						break;

    			case 2:
	      					apar.setCircumvention(circumvention);
	      					apar.setReasonCode(ad.getReasonCode());
	      					apar.setRecommendation(recommendation);
	      					apar.setComments(comments);
							apar.setSrls(srls);

	      					apar.setProbConclusion(ad.getProbConclusion());

	      					checkStatus = checkFailingLevel(errorText, ad, apar);
      						// Breaking here leaves the switch, so later checks for this code are
      						// skipped and errorText keeps only the first failure. The page limit
      						// and reviewer checks below still run.
      						if (!checkStatus) {
	    						break;
      						}

	      					checkStatus = checkSrls(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						pagelines = pagelength.intValue();

      						checkStatus = checkHiperSymptomsAndRelief(errorText, ad, apar);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkHoldData(ad);
		  					break;

    			case 17:
		      				apar.setTemporaryFix(temporaryFix);
		      				apar.setCircumvention(ad.getCircumvention());
		      				apar.setReasonCode(ad.getReasonCode());
		      				apar.setRecommendation(recommendation);
		      				apar.setComments(comments);
		      				apar.setProbConclusion(problemConclu);

		      				checkStatus = checkFixReleaseForClosingTypeUR3(errorText, ad, apar);
	      					if (!checkStatus) {
			    				break;
	      					}

		      				checkStatus = validateCommonDataForClosingType(ad, errorText, apar, pagelength);
	      					if (!checkStatus) {
			    				break;
	      					}

		      				pagelines = pagelength.intValue();
		      				// The raw lengths of temporary fix, circumvention and comments are
		      				// added to the count. For lengths 100, 50 and 30 that adds 180, and
		      				// pagelength is set to it so the checks after it see the total.
		      				pagelines += temporaryFix.length();
		      				pagelines += circumvention.length();
		      				pagelines += comments.length();
		      				pagelength.set(pagelines);

							checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				pagelines = pagelength.intValue();

      						checkStatus = checkFailingLevel(errorText, ad, apar);
  	              			break;


    			case 18: {
      						String modMac = ad.getModMac();
      						apar.setTemporaryFix(temporaryFix);
      						apar.setCircumvention(ad.getCircumvention());
      						apar.setRecommendation(ad.getRecommendation());
      						apar.setComments(comments);
      						apar.setModMacs(getHashtableOfModMacObjects(apar, modMac));

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
      						pagelines = pagelength.intValue();

      						break;
    			}

    			case 16:
    			case  4:
      						apar.setTemporaryFix(temporaryFix);
      						apar.setCircumvention(circumvention);
      						apar.setReasonCode(ad.getReasonCode());
      						apar.setRecommendation(recommendation);
      						apar.setComments(comments);
							apar.setSrls(srls);

	      					apar.setProbConclusion(ad.getProbConclusion());

      						checkStatus = checkSupportCode(errorText, apar, ad);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkFailingLevel(errorText, ad, apar);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkFailingModule(errorText, apar, ad);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkModMac(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkApplicableReleases(errorText, ad, apar, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						pagelines = pagelength.intValue();

      						checkStatus = checkHiperSymptomsAndRelief(errorText, ad, apar);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkHoldData(ad);

      						break;

    			case  3: 	// duplicate APAR
      						apar.setComments(comments);

      						checkStatus = checkDuplicateAparName(errorText, apar, ad);
      						// The duplicate name is set even when the check fails, but it is
      						// stored only if validation passes overall.
      						apar.setDuplicateAparName(ad.getDupName());
    					    break;

    			case 12:
    			case 11:
    			case  6:
    			case 15:
							apar.setReasonCode(ad.getReasonCode());

    						checkStatus = checkComments(errorText, apar, ad, pagelength);
    						pagelines = pagelength.intValue();

							break;

    			case 19:
							checkStatus = checkComments(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
    							break;
      						}

      						checkStatus = checkSrls(errorText, apar, ad, pagelength);
      						pagelines = pagelength.intValue();

							break;

				case 13:
							checkStatus = checkComments(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
    							break;
      						}

      						pagelines = pagelength.intValue();

							checkStatus = checkReturnCode(errorText, apar, ad);
							break;

    			case 10:
		      				apar.setSupportCode(ad.getSupportCode());
		      				apar.setTemporaryFix(temporaryFix);
		      				apar.setCircumvention(ad.getCircumvention());
		      				apar.setReasonCode(ad.getReasonCode());
		      				apar.setRecommendation(ad.getRecommendation());

      						checkStatus = checkFailingLevel(errorText, ad, apar);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkModMac(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkSrls(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemConclusion(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				pagelines = pagelength.intValue();

		      				// 44 characters per line, 20 extra per wrapped line
		      				int recommendLineCnt = recommendation.length();
      						if (recommendLineCnt % 44 > 0) {
								// Each started block of 44 characters counts 20 extra. For 100
								// characters, 100 % 44 = 12, so 100 + 2 * 20 + 20 = 160. For
								// exactly 88 characters it is 88 + 40 = 128, with no extra block.
								pagelines += recommendLineCnt + (recommendLineCnt / 44 * 20) + 20;
      						} else {
								pagelines += recommendLineCnt + (recommendLineCnt / 44 * 20);
      						}
  	              			break;

    			// An unlisted closing code runs no checks and sets no fields, so checkStatus stays
    			// true.
    			default: ;
    			}

    			// The limit applies to the combined count from the switch, whatever the closing
    			// code. It adds its message even when a case has already failed.
    			if (pagelines > 35840) {
	    			errorText.append("Total length of the text you entered \n");
	    			errorText.append("exceeds maximum Responder page limit.");
	    			errorText.append("\n");
	    			checkStatus = false;
    			}


				// Check reviewer if necessary
				reviewerId     = ad.getReviewer();
				transaction    = new TransactionPending(TransactionPending.CLOSE);
				// A reviewer is required only when the component has review enabled and a CLOSE
				// transaction is already pending. indexOf finds it through TransactionPending
				// equality.
				if  ((retComp.isReviewEnabled()) && (apar.getTransactionPending().indexOf(transaction) != -1)) {
					if (reviewerId.trim().equals("")) {
	    				errorText.append("Reviewer ID required");
	    				errorText.append("\n");
						checkStatus = false;
					} else if (!Cmvc.isCmvcUserIdValidAtHost(familyName,reviewerId,reviewerId,BpsEnvironment.getRMIURLHost(BpsProperty.getString(5)))) {
	    				errorText.append("Reviewer " + reviewerId + " is unknown." + "\n");
	    				errorText.append("Please enter a valid Cmvc User ID.");
						checkStatus = false;
					} else {
				    	Array array1 = Cmvc.getUsersAuthorities(familyName, reviewerId);
						// Element 1 of the authorities array is taken as the user's BPSAuthority.
						// The same position is used for the reviewer and the requesting user.
						rev = (BPSAuthority)(array1.at(1));
				    	Array array2 = Cmvc.getUsersAuthorities(familyName, bud.getUserID());
						usr = (BPSAuthority)(array2.at(1));

						// The reviewer's authority value must be at least the requesting user's.
						if ( rev.getInt() < usr.getInt()) {
	    					errorText.append(reviewerId +
	    					" is not a valid reviewer. " + "\n" +
	    					" Either the user is not a developer, or the user "
	    							+ "\n" + " does not have the required authority");
							checkStatus = false;
						}
					}
				}

				// On any validation failure only the error text is returned, and the APAR is not
				// written to the database.
				if (!checkStatus) {
				returnText = new StringBuffer("ERROR: Closing Information Was Invalid");
	      		returnText.append("\n");
	      		returnText.append(errorText.toString());
				returnMsg = returnText.toString();
				} else {
	      			apar.setClosingType(new ClosingType(closingCode));
	      			apar.setReturnAnswerCode(ad.getReturnAnswerCode());
	  				apar.setClosedMode(ad.getClosedMode());
	      			aparState = apar.getState();
	      			stateInt = aparState.getInt();

	      			// From here, transaction holds REVIEW_WOCC. The pending-list search below and the
	      			// lone-entry test before the review event both compare against it.
	      			transaction = new TransactionPending(TransactionPending.REVIEW_WOCC);

					// Set closing criteria flags
						if (retComp.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
							b390Apar = true;
						} else if (retComp.getAparClosingCriteria().getInt() == AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED) {
							b400Apar = true;
						}


				  	// If a review transaction is already pending the APAR is ready
				  	// to close; otherwise it is queued for review.

	      			if (retComp.isReviewEnabled()) {

						// isFlag is set when a REVIEW_WOCC transaction is already pending, matched by
						// its string form. It decides between closing now and queueing for review.
						for (index =0; index < apar.getTransactionPending().size(); index++) {

	  						TransactionPending newTrans = (TransactionPending) apar.getTransactionPending().at(index);

							if (newTrans.getString().equals(transaction.getString())) {
								isFlag = true;
								break;
							}
						}

				    	if ((reviewerId != null) && (!reviewerId.equals(""))) {
			                apar.setReviewer(reviewerId);
				    	}

	    				if (isFlag) {
		      				if(close) {

								if (!apar.getDefectName().equals("")) {
		      						isPmrUpdate = updatePmrFlag(ad);
								}

			  					aparSetToClose = true;

			  	  				// For a duplicate close, the duplicate name is kept only when no
			  	  				// defect is linked. Otherwise it is cleared here.
			  	  				if (closingCode == 3) {
			      					if (apar.getDefectName().equals("")) {
				      					apar.setDuplicateAparName(ad.getDupName());
			      					} else {
				      					apar.setDuplicateAparName("");
			      					}
								}

								// The pending list is emptied and left with CLOSE, plus UPDATE_PMRS
								// when the PMR flag was updated.
								apar.setTransactionPending(new Array());
			                    apar.addTransactionPendingToList(new TransactionPending(TransactionPending.CLOSE));


								if (isPmrUpdate) {
	          						apar.addTransactionPendingToList(new TransactionPending(TransactionPending.UPDATE_PMRS));
								}

			                    reviewArrayData = ad.getReviewerRemarks();
								ArrayIterator iter = reviewArrayData.begin();
								while (iter.hasMoreElements()) {
									String rem = (String)iter.nextElement();

									// Empty reviewer remarks are skipped. Each one kept is
									// recorded against the requesting user.
									if (!(rem.equals(""))) {

			      						apar.addReviewerRemarkToList(rem, userId);
									}
								}
		      				}

	  					} else {

	  						// Not yet queued for review, so add it now.

		      				if (!apar.getDefectName().equals("")) {
	      						updateDefectRemarks(ad, apar);
		      				}

							if (closingCode == 3){
                            	apar.setDuplicateAparName(ad.getDupName());
		      				}

		      				// Status detail, the S2update STATUS_DETAIL entry and transaction S2UPDATE
		      				// are added only on the first move into review. Transaction REVIEW_WOCC is
		      				// added on every pass.
		      				if (!apar.getStatusDetail().equals("review")) {
				      			apar.setStatusDetail("review");
				      			apar.addS2updateToList( new S2updateEnum(S2updateEnum.STATUS_DETAIL));
	          					apar.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));

		      					}

	          					apar.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_WOCC));
	          					aparIsReadyForRev = true;
			  					}

	      			} else  if(close) {

							//To check if defect is present or not
			      			if (!apar.getDefectName().equals("")) {
	      						isPmrUpdate = updatePmrFlag(ad);
		      				}

			  				aparSetToClose = true;

			  				if (closingCode == 3) {
			      				if (apar.getDefectName().equals("")) {
				      				apar.setDuplicateAparName(ad.getDupName());
			      				} else {
				      				apar.setDuplicateAparName("");
			      				}
							}

			                apar.addTransactionPendingToList(new TransactionPending(TransactionPending.CLOSE));

							if (isPmrUpdate) {
	          					apar.addTransactionPendingToList(new TransactionPending(TransactionPending.UPDATE_PMRS));
							}

	      				}

	  				// The state and target date are settled before the single database update that
	  				// follows.
	  				apar.checkStateAndSetTargetDate();
	      			apar.updateInDB();

	      			if ((!aparSetToClose) && (!aparIsReadyForRev) && (close)) {
			  			if (!apar.getDefectName().equals("")) {
	  						updateDefectRemarks(ad, apar);
		      			}

			  			Database.commit();

	      				notCloseableMsg = "APAR is not closeable, but closing text has been saved.";
	      				// The finally block still runs on this early return, so a connection
	      				// opened here is closed.
	      				return notCloseableMsg;
	      			}

	      			if ((aparSetToClose) && (close)) {

	  					try {

			      			if (!apar.getDefectName().equals("")) {
			      				// The pending list is emptied again before the defect-return path
			      				// rebuilds it.
			      				apar.setTransactionPending(new Array());
	      						String rem = ad.getDefectRemarks().trim();
		      					DefectState dState = null;
		      					DefectState canceledState = new DefectState(DefectState.CANCELED);
		      					DefectState returnedState = new DefectState(DefectState.RETURNED);

								// The canceled defect state is used only for closing type CAN when
								// the return answer code matches the canceled state's string.
								// Every other case returns the defect.
								if ((apar.getClosingType().getInt()==ClosingType.CAN) &&
					 			(ad.getReturnAnswerCode().equals(canceledState.getString()))) {
			      					dState = canceledState;
			      				} else {
				      				dState = returnedState;
			      				}
				    			retCompName = apar.getRetainCompName();
		  		    			String retRelName = apar.getRetainRelName();
				    			RetainRelease retRel = new RetainRelease(retRelName, retCompName);
				    			if(retRel.isDefReturnOnAparClose()) {
				    		    	RetainComponent rc = new RetainComponent(apar.getRetainCompName());
				    		    	boolean isReviewEnabled = rc.isReviewEnabled();
						      		if (isReviewEnabled) {
								    	apar.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_COMPLETE));
			                        }
				      				// The APAR is committed before the CMVC defect state is
				      				// changed. If setDefectState then fails, the APAR changes are
				      				// already stored.
				      				apar.writeToDB();
                                    Database.commit();
				      				Cmvc.setDefectState(familyName, apar.getDefectName(), apar.getName(), ad.getDupName(), dState, ad.getReturnAnswerCode(), rem);
								} else {
                                    try {
					      				apar.addTransactionPendingToList(new TransactionPending(TransactionPending.CLOSE));
							    	    apar.setClosingType(new ClosingType(closingCode));
						      			// This restores the duplicate name for closing code 3,
						      			// including the case where it was cleared earlier because
						      			// a defect is linked.
						      			if (closingCode == 3) {
					      					apar.setDuplicateAparName(ad.getDupName());
								    	}
					      				apar.writeToDB();
					      				iterateCloseTransactionArray(apar);
                                    } catch (Exception e) {
							    		// Any failure on this path is rethrown as a
							    		// ServiceGuiException that carries the stack frames and
							    		// the message.
							    		throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
					        		}

                  				}

		      				} else {
			      				iterateCloseTransactionArray(apar);
		      				}

                            // The change event is published before the commit that makes the
                            // closing data permanent.
                            Apar.publishAparChangeEvent(null, apar);
                            Database.commit();

                      		returnMsg = "Apar closing information has been submitted";

	  					} catch (CmvcException ce) {
							// Restore the pending review transaction.
                            if (isFlag) {
		  						// When the APAR came from a pending review, the REVIEW_WOCC transaction
		  						// is put back and written before the error goes on to the outer
		  						// handler.
		  						apar.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_WOCC));
	          					apar.writeToDB();
			  				}

	  						throw new ServiceGuiException(RuntimeStack.getStackFrames(ce) + "\n" + ce.getMessage());
        				}

	      			} else {
	      				if (aparIsReadyForRev) {
                            returnText = new StringBuffer("");

		      				String defectName = apar.getDefectName();
	      					heading = "From BPS Server : " + BpsProperty.getString("bps.hostName") + ".\n\n";
                            boolean sendAparEventToServiceFlag = false;
                            int tpArraySize = apar.getTransactionPending().size();
                            // The review event is sent only when the pending list holds something
                            // other than a single type 6 transaction. An empty list sends nothing.
                            if (tpArraySize == 1) {
                                TransactionPending tp = (TransactionPending) apar.getTransactionPending().at(0);
                                if (!tp.getString().equals(transaction.getString())) {
                                    sendAparEventToServiceFlag = true;
                                }
                            } else if (tpArraySize > 1) {
                                sendAparEventToServiceFlag = true;
                            }
                            if (sendAparEventToServiceFlag) {
			      				try {

				      				// A failure here does not stop the owner and reviewer
				      				// notifications or the commit below.
				      				iterateCloseTransactionArray(apar);

                                  } catch (Exception ee) {
                                	// failure is ignored here
			      				}
                                returnText.append("Apar s2update information has been submitted for review");
                                returnText.append("\n");
                            }

	      					if (!familyName.equals("")) {
			      				try {
					      			String defectOwner = Cmvc.getDefectOwner(defectName, familyName);
				      				// The defect owner is mailed only when the owner is not the
				      				// requesting user.
				      				if (!defectOwner.equals(userId)) {
			    			  			String emailAddr = Cmvc.getUsersEmailAddress(defectOwner, familyName);
						      			StringBuffer messageText = new StringBuffer("Apar '" + ad.getName());
						      			messageText.append("' was submitted for review/closure by '");
						      			messageText.append(userId);
						      			messageText.append("' who has Apar Lead authority ");
						      			messageText.append("and the Apar is ready for review.");
					        			Mailer.send(userId, "From the BPS ServiceSubsystem",emailAddr, "", "Apar " + ad.getName() + " is ready for review", heading + messageText.toString());
                                    }

					        	} catch (CmvcException ce) {
	          						returnText.append("A Cmvc exception has occurred while trying to obtain ");
			          				returnText.append("\n");
			          				returnText.append("defect owner's e-mail address and hence the owner will ");
			          				returnText.append("\n");
			          				returnText.append("not be notified. ");
			          				returnText.append("\n");
                                } catch (com.ibm.sdwb.bps.util.MailerException le ) {
                                    returnText.append("BPS failed to send mail to Apar Owner.");
                                    returnText.append("\n");
                                    returnText.append(le.toString());
			              			returnText.append("\n");
			              		}
		      				}

					      	try {
					      		reviewerId = apar.getReviewer();
					   			BpsUser bis = new BpsUser(reviewerId);
	   				   			String mailAddress = bis.getEmailAddr();
	  				   			// With no stored address the reviewer is not mailed, and the user
	  				   			// is told so.
	  				   			if (mailAddress.length() == 0) {
                                      returnText.append("The Apar has been submitted for review, ");
                                      returnText.append("\n");
                                      returnText.append("However, BPS is unable to determine the ");
                                      returnText.append("\n");
                                      returnText.append("email address of the APAR reviewer ");
                                      returnText.append("\n");
			          			} else {
					              returnText.append("Apar is now ready for review.  ");
					              returnText.append("\n");
					              returnText.append("Awaiting review by '");
					              returnText.append("\n");
					              returnText.append(reviewerId + " [" + mailAddress);
					              returnText.append("]'.  ");
					              returnText.append("\n");

						          StringBuffer mailText = new StringBuffer("Apar '" + aparName);
						          mailText.append("' is awaiting your review.");
						          mailText.append(" This Apar was submitted for review/closure by '");
						          mailText.append(userId);
						          mailText.append("'.");
			        			  Mailer.send(userId, "From the BPS ServiceSubsystem", mailAddress, "", "Apar " + ad.getName() + " is ready for review", heading + mailText.toString());
					   			}
		  					} catch (MailerException le) {
		          				returnText.append("BPS failed to send mail to the reviewer. ");
				          		returnText.append("\n");
				          		returnText.append("The Apar has been submitted for review ");
				          		returnText.append("\n");
				          		returnText.append("but the reviewer will not be notified that ");
				          		returnText.append("\n");
				          		returnText.append("they have a pending review.  ");
				          		returnText.append("\n");
                                returnText.append(le.toString());
				          		returnText.append("\n");
				    		}

	      					Apar.publishAparChangeEvent(null, apar);
	  						Database.commit();
						}

						// This fallback message is used only when no notification or event text
						// was gathered.
						if (returnText.toString().equals("")) {
	          				returnMsg = "Apar closing information has been submitted.  ";
				  		} else {
	          				returnMsg = returnText.toString();
			      		}
	      			}
  				}

	  		} catch (Exception e) {

		  		// Every exception from the try block ends here, including the authority failure,
		  		// so the caller gets a message string instead of the declared exceptions.
		  		handleException(e, 1, dbKey, 2);
		  		returnMsg = "Exception caught while processing request : \n" + e.getMessage();

	  		} finally {

        		if (iConnected) {

					try {
	  					Database.disconnect();
        			} catch (Exception dbe) {
		  				// Should maybe report this.
            		}

        		}
	  		}

	  		return returnMsg;

	  	}

	/**
	 * This method will be called when a developer
	 * Rejects a Review
	 */
	public String rejectReview(AparData aparData, BpsUserData bpsUserData) throws ServiceGuiException, DatabaseException, CmvcException{
		String selectedApar = aparData.getName();
		String userId = bpsUserData.getUserID();
		boolean b390Apar = false;
		boolean b400Apar = false;
		boolean iConnected = false;
		try{
			iConnected = Database.connectIfIamNotConnected();
			Apar aparObj = new Apar(selectedApar);
			RetainComponent retCompObj = new RetainComponent(aparObj.getRetainCompName());
			String familyName = "";
			CmvcFamily famObj = null;
			familyName = aparObj.getFamilyName();
			if(!familyName.equals("")){
				famObj =  new CmvcFamily(familyName);
			}
  		int closingType = ClosingType.getInt(aparData.getClosingType().toLowerCase());
			if(retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES){
				b390Apar = true;
			}
			else if(retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED){
				b400Apar = true;
			}
			if(b390Apar){
				if(!familyName.equals("")){
					Cmvc.updateTrackStateForDefect(aparObj.getDefectName(),famObj.getName(),2);
				}
				aparObj.setStatusDetail("design/code");
				aparObj.setTransactionPending(new Array());
				aparObj.addS2updateToList(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
				aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
			}
			else if(b400Apar){
				aparObj.setStatusDetail("design/code");
				aparObj.setTransactionPending(new Array());
				aparObj.addS2updateToList(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
				aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
			}
			else{
				aparObj.setTransactionPending(new Array());
			}
			if(closingType == 3){
				if(aparObj.getDefectName().equals("")){
					aparObj.setDuplicateAparName(aparData.getDupName());
				}
				else{
					aparObj.setDuplicateAparName("");
				}
			}
			String heading = new StringBuffer("From BPS Server : ").
							 append(BpsProperty.getString("bps.hostName")).
							 append(".\n\n").toString();
			StringBuffer returnText = new StringBuffer();
			try{
				String defectOwner = "";
				if(!familyName.equals("")){
					defectOwner = Cmvc.getDefectOwner(aparObj.getDefectName(), aparObj.getFamilyName());
				}
				if(!defectOwner.equals(userId)){
					String emailAddr = aparObj.getAparOwnersEmailAddress();
					if(emailAddr != null && !emailAddr.equals("")){
						StringBuffer messageText = new StringBuffer(new StringBuffer("Review of Apar '").
						append(aparData.getName()).toString());
						messageText.append("' was rejected by '");
						messageText.append(userId);
						messageText.append(", the Apar is ready to be re-closed.");
						messageText.append("The reject review remarks are : \n");
						Array array = aparData.getReviewerRemarks();
						ArrayIterator iter = array.begin();
						while (iter.hasMoreElements()) {
							String rem = (String)(iter.nextElement());
							if(!rem.equals("")){
								messageText.append(rem);
							}
						}
						Mailer.send(userId,
													"From the BPS ServiceSubsystem",
													emailAddr,"",
													new StringBuffer("Review of ").append(aparData.getName()).append(" Rejected").toString(),
													new StringBuffer(heading).append(messageText.toString()).toString());
						returnText.append("The Apar owner will be notified that this Apar \n");
						returnText.append("needs to be reclosed.");
					}
					else{
						returnText.append(new StringBuffer("Review of Apar '").
							append(aparData.getName()).toString());
						returnText.append("' was rejected by '");
						returnText.append(userId);
						returnText.append("\n");
						returnText.append("However, BPS is unable to determine the ");
						returnText.append("\n");
						returnText.append("email address of the APAR owner ");
						returnText.append("\n");
					}
				}
			}
			catch(CmvcException e){
				returnText.append("A Cmvc exception has occurred while trying to obtain ");
				returnText.append("\n");
				returnText.append("defect owner's e-mail address and hence the owner will ");
				returnText.append("\n");
				returnText.append("not be notified. ");
				returnText.append("\n");
			}
			catch(MailerException e){
				returnText.append("BPS failed to send mail to Apar Owner.");
				returnText.append("\n");
				returnText.append(e.toString());
				returnText.append("\n");
			}
			Array array = aparData.getReviewerRemarks();
			ArrayIterator iter = array.begin();
			while (iter.hasMoreElements()) {
				String rem = (String)(iter.nextElement());
				if(!rem.equals("")){
					aparObj.addReviewerRemarkToList(rem,userId);
				}
			}
			aparObj.setRecommendation(aparData.getRecommendation());
			aparObj.setTemporaryFix(aparData.getTemporaryFix());
			aparObj.setCircumvention(aparData.getCircumvention());
			aparObj.setComments(aparData.getComments());
			aparObj.setProbConclusion(aparData.getProbConclusion());
			aparObj.setUsersAffected(aparData.getUsersAffected());
			aparObj.setProbSummary(aparData.getProbSummary());
			aparObj.setProbDescription(aparData.getProbDescription());
			aparObj.setDefectComments( aparData.getDefectRemarks());
			aparObj.updateInDB();
			Database.commit();
			if((b390Apar || b400Apar) && aparObj.getTransactionPending().size() !=0){
			try{
					Service.lookupInRegistry();
					Service.sendAparEventToService(aparObj.getDatabaseKey());
			}catch(Exception e){}
			}
			 Apar.publishAparChangeEvent(null, aparObj);
			return new StringBuffer("Reject information has been submitted.\n").
			       append(returnText.toString()).toString();
		}
		catch(SQLException e){
			throw new DatabaseException(e);
		} finally {
			try {
				if (iConnected) Database.disconnect();
			}
			catch (Exception e) { }
		}
	}
	
	public boolean validateCommonDataForClosingType(AparData aparData,StringBuffer errorText,Apar aparObj, AtomicInteger responderPageLengthObj)throws ServiceGuiException{
		try{
			boolean dataIsValid=true;
			responderPageLengthObj.intValue();
			aparData.getFixRelease();
	
			dataIsValid = checkSupportCode(errorText,aparObj,aparData);
			if (!dataIsValid) return dataIsValid;
	
			dataIsValid = checkFailingModule(errorText,aparObj,aparData);
			if (!dataIsValid) return dataIsValid;
	
			dataIsValid = checkModMac(errorText,aparObj,aparData,responderPageLengthObj);
			if (!dataIsValid) return dataIsValid;
	
			dataIsValid = checkApplicableReleases(errorText,aparData, aparObj, responderPageLengthObj);
	
			return dataIsValid;
		}catch(Exception e){
			throw new ServiceGuiException(new StringBuffer().append(RuntimeStack.getStackFrames(e)).append("\n"). append(e.getMessage()).toString());
		}
	}
	
	
	
	public boolean validateCommonDataForWcc(AparData aparData,BpsUserData bpsUserData,StringBuffer errorText, Apar aparObj, AtomicInteger responderPageLengthObj)throws ServiceGuiException, ServiceGuiWarning{
		boolean dataIsValid=true;
		try{
			int responderPageLength = responderPageLengthObj.intValue();
			String familyName = aparObj.getFamilyName();
			RetainComponent retCompObj = new RetainComponent(aparObj.getRetainCompName());
			int templength = 0;
			aparData.getFixRelease();
			String temporaryFix = aparData.getTemporaryFix();
			String circumvention = aparData.getCircumvention();
			String comments = aparData.getComments();
			String recommendation = aparData.getRecommendation();
			aparData.getSrls();
	
			String problemConclusion = aparData.getProbConclusion();
			aparObj.setTestComments(aparData.getTestComments());
			int closingType = ClosingType.getInt(aparData.getClosingType().toLowerCase());
			TransactionPending closeTransaction;
			switch(closingType){
				case 2  :
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					aparObj.setCircumvention(circumvention);
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
	
					dataIsValid = checkProblemConclusion(errorText,aparObj,aparData,responderPageLengthObj);
					responderPageLength = responderPageLengthObj.intValue();
					if (!dataIsValid) return false;
					break;
				case 5:
					aparObj.setComments(comments);
					dataIsValid = checkComments(errorText,aparObj,aparData,responderPageLengthObj);
					responderPageLength = responderPageLengthObj.intValue();
					if (!dataIsValid) return false;
					break;
				case 4    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(aparData.getRecommendation());
					aparObj.setComments(comments);
					aparObj.setProbConclusion(problemConclusion);
					dataIsValid = checkFixRelease(errorText,aparObj,aparData);
					if (!dataIsValid) return false;
	
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
				case 8:
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					dataIsValid = checkFixRelease(errorText,aparObj,aparData);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemConclusion(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
	
				case 9    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					dataIsValid = checkFixReleaseForClosingTypePER(errorText,aparData,aparObj);
					if (!dataIsValid) return false;
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemConclusion(errorText,aparObj,aparData,responderPageLengthObj);
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					if (!dataIsValid) return false;
					break;
				case 16    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(aparData.getRecommendation());
					aparObj.setComments(comments);
					aparObj.setProbConclusion(aparData.getProbConclusion());
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
					 case 17    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					aparObj.setComments(comments);
					aparObj.setProbConclusion(problemConclusion);
					dataIsValid = checkFixReleaseForClosingTypeUR3(errorText,aparData,aparObj);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
			}
	
			if (ClosingType.getInt(aparData.getClosingType().toLowerCase())!=5){
					dataIsValid = checkFailingLevel(errorText,aparData,aparObj);
	
					if (!dataIsValid) return false;
	
					aparData.getUsersAffected();
	
					aparData.getProbDescription();
					aparData.getProbSummary();
	
					aparData.getHiperFlag();
	
					responderPageLengthObj.set(responderPageLength);
					dataIsValid = checkUsersAffected(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemDescription(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemSummary(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					templength= recommendation.length();
		    // count 20 extra bytes for every started line of 44 characters
		    if(templength%44 >0){
		      responderPageLength=responderPageLength+templength+(templength/44)*20+20;
		    }else{
		      responderPageLength=responderPageLength+templength+(templength/44)*20;
				}
	
					dataIsValid = checkHiperSymptomsAndRelief(errorText,aparData,aparObj);
					if (!dataIsValid) return false;
					dataIsValid = checkHoldData(aparData);
					if (!dataIsValid) return false;
			}
			if (responderPageLength>35840){
				errorText.append("Total length of the text you entered \n");
				errorText.append("exceeds maximum Responder page limit.");
				errorText.append("\n");
				return false;
			}
			responderPageLengthObj.set(responderPageLength);
			String reviewerID = aparData.getReviewer();
			closeTransaction = new TransactionPending(TransactionPending.CLOSE);
			if(retCompObj.isReviewEnabled() && aparObj.getTransactionPending().indexOf(closeTransaction) != -1){
				/**
				*	Check if required reviewerID field is specified
				*/
				if(reviewerID.trim().equals("")){
					errorText.append("Reviewer ID required");
					errorText.append("\n");
					return false;
				}
				/**
				*	Check if reviewer id is known to cmvc
				*/
				if(!Cmvc.isCmvcUserIdValidAtHost(familyName,reviewerID,reviewerID,BpsEnvironment.getRMIURLHost(BpsProperty.getString(5)))){
					errorText.append(new StringBuffer("Reviewer ").append(reviewerID).append(" is unknown.").append("\n").append("Please enter a valid Cmvc User ID.").toString());
					return false;
				}
				/**
				*	Check if the userID specified has the authority to become the reviewer
				*/
				Array array = null;
				array = Cmvc.getUsersAuthorities(familyName, reviewerID);
				BPSAuthority reviewersAuth = (BPSAuthority)(array.at(1));
				array = Cmvc.getUsersAuthorities(familyName, bpsUserData.getUserID());
				BPSAuthority usersAuth = (BPSAuthority)(array.at(1));
				if (reviewersAuth.getInt() < usersAuth.getInt()) {
					errorText.append(new StringBuffer(reviewerID).append(" is not a valid reviewer. ").append("\n").
													 append(" Either the user is not a developer, or the user ").append("\n").
												 	 append(" does not have the required authority").toString());
					return false;
				}
			}
		}catch (Exception e){
			if (e instanceof ServiceGuiWarning)	throw (ServiceGuiWarning)e;
			else throw new ServiceGuiException(new StringBuffer().append(RuntimeStack.getStackFrames(e)).append("\n"). append(e.getMessage()).toString());
		}
		return dataIsValid;
	}

	 /*
	  * Extending UnicastRemoteObject exports each instance for RMI when it is constructed.
	  */
	/*=========================================================================
	 * Reopen Apar 
	 *=========================================================================*/
	/** Re-opens an  APAR.
	 @param apar The apar object.
	*/
	public void reopenApar(AparView apar) throws ServiceGuiException, ServiceGuiWarning, RetainSDIException, SQLException, InvalidAPARException, MalformedURLException, UnknownHostException, NotBoundException, CmvcException, RemoteException
	{
		// Records whether this call opened the connection, so the finally block disconnects only a
		// connection it opened itself.
		boolean iConnected = false;
		// Passed to handleException. It is assigned only in the branch without a defect, so it
		// stays -1 in every other failure.
		int databaseKey=-1 ;
		try{
			if (!Database.isConnected()){
				Database.connect();
				iConnected = true;
			}

			if (!checkUsersAparAuth(apar))
				throw new NoAuthorityException();
				
			StringBuffer resultText = new StringBuffer("");

			String closedAparName = apar.getName();
			Apar closedApar = new Apar(closedAparName);

			RetainComponent retCompObj = new RetainComponent(closedApar.getRetainCompName()); 
			int aparState = closedApar.getState().getInt(); 
			
			// Only an APAR with state code 4 can go on. Any other code raises a warning before any
			// Retain, CMVC or database change.
			if (aparState != 4)
			{
				resultText.append("The selected APAR cannot be re-opened\n");
				resultText.append(" because either there is a pending transaction closing this\n");
				resultText.append(" APAR or creating this APAR by sysroute action."); 
				resultText.append("\n");
				throw new ServiceGuiWarning(resultText.toString());
			}

			if (!closedApar.getDefectName().equals(""))
			{

				Defect defect = new Defect(closedApar.getDefectName(),closedApar.getFamilyName());

				int defectState = defect.getState().getInt();
					
				// A warning is raised only when all four tests hold: defect state code is not 5,
				// the APAR is not reopenable, the code-6 path is closed, and defect state code is
				// neither 2 nor 3. The code-6 path needs defect state 6, a reopenable APAR and a
				// component closing criteria of 6. Because a non-reopenable APAR is required, a
				// reopenable APAR always passes this check.
				if (defectState != 5 && 
				!closedApar.isReopenable() &&
				(defectState != 6 || !closedApar.isReopenable() || retCompObj.getAparClosingCriteria().getInt() != AparClosingCriteria.NONE) &&
				(defectState != 2 && defectState != 3))
				{
					resultText.append("The selected APAR cannot be re-opened because\n");
					resultText.append(" the defect is in verify state or\n ");
					resultText.append(" it is not in 'canceled' or 'returned' state.");
					resultText.append("\n");
					throw new ServiceGuiWarning(resultText.toString());
				}
					
				// A non-reopenable APAR that passed the check above still lands in the else
				// branch, and the warning there names its closing type.
				if (closedApar.isReopenable())
				{
					DefectState dState = new DefectState(DefectState.OPEN);
					closedApar = new Apar(closedApar.getName());
					String retCompName=closedApar.getRetainCompName(); 
					String retRelName = closedApar.getRetainRelName();
					RetainRelease retRel = new RetainRelease(retRelName,retCompName);
					
					// The reroute check runs before the CMVC defect change and the Retain call, so
					// a rerouted APAR leaves both untouched.
					if (checkRetainForAparReroute(closedApar)) {
						throw new ServiceGuiException("Apar has been Rerouted in Retain");
					}
					
					if(retRel.isDefOpenOnAparReopen()){ //if yes open the defect in cmvc
						Cmvc.setDefectState(closedApar.getFamilyName(), closedApar.getDefectName(), dState);
					}
					// When bps.retain.noop is true, Retain is skipped, but the APAR is still set
					// to state REOP and committed.
					if (!BpsProperty.getBoolean("bps.retain.noop", false))
					{
					 	RetainSDI.initialize();
						RetainSDI.reopenApar(closedApar);
					}
					
					//update BPS db 
					closedApar.setState(new AparState(AparState.REOP));
					closedApar.writeToDB();
					// The commit comes before the notification and the event, so a later failure
					// reaches handleException with the new state already stored.
					Database.commit();
					
					notifyUser(true, "", 9, closedApar.getDatabaseKey());

					// Publishing failures are ignored so that a committed reopen is not reported
					// as failed.
					try {
						Apar.publishAparChangeEvent(null, closedApar);
					} catch (Exception ve) {}
					defect=null;
				}
				else
				{
					resultText.append("The selected APAR cannot be re-opened\n ");
					resultText.append("because  the closing type of the selected\n ");
					resultText.append("APAR is  ' ");
					resultText.append(closedApar.getClosingType().getString());
					resultText.append('\'');
					resultText.append("\n");
					throw new ServiceGuiWarning(resultText.toString());
				}
			}
			//APAR without an associated defect
			else
			{
				databaseKey = closedApar.getDatabaseKey();
				if (closedApar.isReopenable())
				{
					if (checkRetainForAparReroute(closedApar)) {
						throw new ServiceGuiException("Apar has been Rerouted in Retain");
					}
					
					if (!BpsProperty.getBoolean("bps.retain.noop", false))
					{
						RetainSDI.initialize();
						RetainSDI.reopenApar(closedApar);
					}
					
					//update BPS db 
					closedApar.setState(new AparState(AparState.REOP));
					closedApar.writeToDB();
					Database.commit();
					notifyUser(true, "", 9, closedApar.getDatabaseKey());

					try {
						Apar.publishAparChangeEvent(null, closedApar);
					} catch (Exception ve) {}
				}
				else
				{
					resultText.append("The selected APAR cannot be re-opened because \n");
					resultText.append("the closing type of the selected APAR is\n  ' ");    
					resultText.append(closedApar.getClosingType().getString());
					resultText.append('\'');
					resultText.append("\n");
					throw new ServiceGuiWarning(resultText.toString());
				}
			}
		}
		
		catch(Exception se) {
			// Every exception goes to handleException with task 9, including the warnings and
			// NoAuthorityException thrown above.
			handleException(se, 1, databaseKey, 9);
		}
		finally {
			if(iConnected) {
				Database.disconnect();
			}
		}
	}

	/*======================================================================
	 * Reopen Defects
	 *=======================================================================*/
	public void reopenDefect(AparView apar)
		throws ServiceGuiException, ServiceGuiWarning, 
		CmvcException, DatabaseException
	{
		boolean iConnected = false;
		try{
			iConnected = Database.connectIfIamNotConnected();
			if (!checkUsersAparAuth(apar))
				throw new NoAuthorityException();
				
			StringBuffer resultText = new StringBuffer("");

			String closedAparName = apar.getName();
			Apar closedApar = new Apar(closedAparName);

			Defect defect = new Defect(closedApar.getDefectName(),closedApar.getFamilyName());
			int defectState = defect.getState().getInt();

			// Only defect state codes 2 and 3 lead to a reopen. The defect is set to state OPEN and
			// written to both the database and CMVC.
			if (defectState != 5 && (defectState == 2 || defectState == 3)) 
			{
				defect.setState(new DefectState(DefectState.OPEN),true);
				defect.writeToDBAndCmvc();
				Database.commit();
			}
			else
			{
				resultText.append("The selected Defect cannot be re-opened because\n");
				resultText.append(" the defect is in verify state or\n ");
				resultText.append(" it is not in 'canceled' or 'returned' state.");
				resultText.append("\n");
				throw new ServiceGuiWarning(resultText.toString());
			}
		}
		catch(SQLException se) {
			// Only SQLException is wrapped. Warnings and authority failures propagate as thrown.
			throw new DatabaseException( se);
		} finally {
			try {
				if (iConnected) Database.disconnect();
			}
			catch (Exception e) { }
		}
	}

	/*=======================================================================
	 * Create Apar 
	 *=======================================================================*/
	
	/** Create an Apar.
	 @param apar The data for the new Apar
	 @param createDefect A flag to indicate if this is trying to create an Apar that is to be associated
	 		with a newly created defect.
	 @return Returns a string message to tell the user the result of the transaction.
	*/
	public String createApar(AparData apar, boolean createDefect)
			throws ServiceGuiException, ServiceGuiWarning, SQLException, CmvcException
	{
		boolean iConnected = false;
		int databaseKey=-1, mainTask=-1 ;
		try {
			if (!Database.isConnected()){
				Database.connect();
				iConnected = true;
			}
			Apar newApar = new Apar();
			//Temporary name until the database key is known
			newApar.setName("tmpName");  
			
			String retainComp = apar.getRetainCompName();
			newApar.setRetainCompName(retainComp);
			newApar.setRetainRelName(apar.getRetainRelName());

			//Uppercase symptom code and keyword 
			newApar.setSymptomKeyword(apar.getSymptomKeyword().toUpperCase());
			newApar.setSymptomCode(apar.getSymptomCode().toUpperCase());
			
			newApar.setSeverity(apar.getSeverity());
			newApar.setSystemLevel(apar.getSystemLevel());
				
			newApar.setState(new AparState(AparState.INTRAN));

			newApar.setOriginalTargetDate(apar.getOriginalTargetDate());
			newApar.setCurrentTargetDate(apar.getCurrentTargetDate());
			newApar.setRequiredDate(apar.getFixRequiredByDate());
			newApar.setTestTargetDate(apar.getPtfTargetDate());
			//Set the original date string fields
			newApar.setOriginalTargetDateString(apar.getOriginalTargetDateString());
			newApar.setCurrentTargetDateString(apar.getCurrentTargetDateString());
			newApar.setRequiredDateString(apar.getFixRequiredByDateString());
			newApar.setTestTargetDateString(apar.getPtfTargetDateString());
			
			newApar.setReliefType(apar.getReliefType());
			
			newApar.setStatusDetail(apar.getStatusDetail());  
			
			newApar.setProjectedCloseCode(apar.getProjectedCloseCode());
			
			newApar.setSolutionType(apar.getSolutionType());
			newApar.setNotifier(apar.getNotifier());
			newApar.setPmrNumber(apar.getPmrNumber());
			newApar.setBranch(apar.getBranch());
			newApar.setCountry(apar.getCountryCode());
			newApar.setAbstract(apar.getAbstract());
			//line wrap the text areas
			newApar.setErrorDescription(BpsTextArea.formatStringWithNewlines(apar.getErrorDescription(),64));
			newApar.setLocalFix(BpsTextArea.formatStringWithNewlines(apar.getLocalFix(),64));
			newApar.setCustomerID(apar.getCustomerID());
			newApar.setAparType(apar.getAparType());
				
			newApar.setAE(apar.isAE());
			newApar.setPE(apar.isPE());
			newApar.setIntegrity(apar.isIntegrity());
			if (apar.getPePtfs() != null)
				newApar.setPePtfs (apar.getPePtfs());
			newApar.setZE(apar.getZE());  

			String submitter = apar.getSubmitter();
			String phoneNumber = apar.getSubmitterPhoneNumber();
			// Blank or whitespace-only values fall back to the component record, and each field
			// does so independently. A null value throws NullPointerException.
			if(submitter.trim().length() != 0){
			    newApar.setSubmitter(submitter);
			}
			if(phoneNumber.trim().length() != 0){
				newApar.setSubmitterPhoneNumber(phoneNumber);
			}
			//if no submitter/number specified, get from apar component record. 
			if(submitter.trim().length() == 0 || phoneNumber.trim().length() == 0){
				// The component is loaded only when at least one of the two fields is blank.
				RetainComponent retCompObj = new RetainComponent(retainComp);
				if (submitter.trim().length() == 0)
				    newApar.setSubmitter(retCompObj.getSubmitter());
				if(phoneNumber.trim().length() == 0) 
				    newApar.setSubmitterPhoneNumber(retCompObj.getPhoneNumber());
			}

			boolean createWithDefectFlag = false;
			boolean createFromDefectFlag = false;
			boolean updateDefectFlag = false;
			boolean openFlag = false;
			boolean s2updateFlag = false;
			String statusDetail = "";
			
			boolean createFlag = false;
			boolean updateStatusDetail = false;
			boolean updateCurrentTD = false;
			String familyName = apar.getFamilyName();
			newApar.setFamilyName(familyName);
			DefectData defectData = new DefectData();
			Defect defect = null;
			// There are three modes. If createDefect is true, task 4 is used, and it wins even
			// when a family name is given. A non-empty family name links an existing defect with
			// task 3. Otherwise this is a plain create: createFlag is set and mainTask stays -1.
			if (createDefect){ //Apar for a new defect
				createWithDefectFlag = true;
				updateDefectFlag = true;
				mainTask = 4;
			}
			else if (!familyName.equals(""))//Create Apar from associate defect
			{
				defect = new Defect(apar.getDefectName(),apar.getFamilyName());
				boolean hasApar = defect.isHasApar();
				defectData.setHasApar(hasApar);
				defectData.setBpsUserID(apar.getBpsUserID());
				defectData.setFamilyName(apar.getFamilyName());
				defectData.setName(apar.getDefectName());
				// Check user authority
				if (!checkUsersDefectAuth(defectData))
					throw new NoAuthorityException();
				
				mainTask = 3;
				createFromDefectFlag = true;
				updateDefectFlag = true;
				openFlag = true;
				s2updateFlag = true;
				statusDetail = "analysis";
				updateStatusDetail = true;
				updateCurrentTD = false;
				newApar.setDefectName(apar.getDefectName());


                // For a defect that is not yet in the database, its component, release and state
                // come from CMVC before the first write.
                if (!defect.isInDB()){
                    // Fill in the CMVC data for a defect not yet in the database
                    String cmvcCompName = Cmvc.getComponentNameForDefect(defectData.getName(),defectData.getFamilyName());
                    String cmvcRelName = Cmvc.getReleaseNameForDefect(defectData.getName(),defectData.getFamilyName());
                    DefectState defectState = Cmvc.getDefectState(defectData.getName(),defectData.getFamilyName());
                    
					defect.setCmvcRelName(cmvcRelName);
					defect.setCmvcCompName(cmvcCompName);
					
					defect.setState(defectState);
                }		
				
				defect.writeToDBAndCmvc();
		
				if (newApar.getState().equals(AparState.INTRAN)){
					Date aparDate = newApar.getAutoCurTargetDate();
					if (aparDate != null){
						newApar.setCurrentTargetDate(aparDate);
						s2updateFlag = true;
						updateCurrentTD = true;
					}
				}
			}
			else
				createFlag = true;
			
			// The first write yields the database key, and updateInDB then stores the key-based
			// name.
			newApar.writeToDB(); 
			databaseKey = newApar.getDatabaseKey();
	       
			newApar.setName(String.valueOf(databaseKey));
			newApar.updateInDB();
			      
			StringBuffer returnText = new StringBuffer();
			if(createFlag || createWithDefectFlag || createFromDefectFlag) {			    

				RetainSDI.initialize();
				
					RetainSDI.createApar(newApar);
					newApar.setState(new AparState(AparState.INTRAN));
					if (createWithDefectFlag) 
						newApar.setDefectName(newApar.getName());
					newApar.writeToDB();
	
						if (createFlag) {
							
							notifyUser(true, "", 21, newApar.getDatabaseKey());
						}
				
						if (createWithDefectFlag){
											
							notifyUser(true, "", 4, newApar.getDatabaseKey());
						}
						if (createFromDefectFlag){
							notifyUser(true, "", 3, newApar.getDatabaseKey());
						}
				
					try {
						Apar.publishAparChangeEvent(null, newApar);
					} catch (Exception ve) {
					}
			}
			
	        // The defect release and comments are cleared after updateDefect and written again
	        // before the commit.
	        if (updateDefectFlag){
	            //Update the defect then commit transaction 
	            newApar.updateDefect();
	            newApar.setDefectRelease ("");
	            newApar.setDefectComments("");
	            newApar.writeToDB();

	            Database.commit(); 
                
            	// Publish defect gets apar
            	try{
            		String defectname = newApar.getDefectName();
            		String familyname = newApar.getFamilyName();
            		if (defectname != null && familyname != null) 
            		{
            		    Defect defpublish = new Defect(defectname, familyname);
            		    Defect.publishDefectGetsApar(defpublish);
            		}
            	}catch (Exception pe){
            	}
            }
			
			// Opening in Retain and the s2 update run after the commit. Their notifications carry
			// the task text for mainTask.
			if(openFlag) {
				RetainSDI.initialize();
				RetainSDI.openApar(newApar, "");
				
				notifyUser(true, "", 1, newApar.getDatabaseKey(), TransactionPending.getString(mainTask));  
			}
			
			if(s2updateFlag){
				newApar.setStatusDetail(statusDetail);
				RetainSDI.initialize();
				RetainSDI.s2UpdateApar(newApar,updateCurrentTD,
					false,false,updateStatusDetail,false,false,false); 
					notifyUser(true, "", 12, newApar.getDatabaseKey(), TransactionPending.getString(mainTask));  
			}
			
			returnText.append("The Create Apar request has been completed.");
			returnText.append(" The new APAR name is : " +
									newApar.getName() + "\n");
			returnText.append("'"+ apar.getNotifier() + "'" + " will be " +
									"notified when the requested action is completed. " + "\n");

			// This is non-null only when the APAR was created from an existing defect.
			if (defect != null) {
				defectData =  defect.toDefectData();
				defectData.setCreatePending(true);
				Defect.publishDefectCreatePending(defectData);
			}
			    
			return returnText.toString();
		}
		catch(Exception se) {
			// Unless handleException throws, the caller gets an error message string instead of an
			// exception.
			handleException(se, 1, databaseKey,mainTask);
			return new StringBuffer().append("Exception caught while processing request : \n ").
										append(se.getMessage()).toString();
		}
		finally {
			if(iConnected) {
				Database.disconnect();
			}
		}
	} //end of createApar()

	
	/**
	* Create DB entry if defect does not exist.
	* @param aparData the apar holding the defect name
	* @param defectData the defect holding the family name
	* @exception DatabaseException - if an error occurs in accessing the database
	*/
	public void createDefect(AparData aparData, DefectData defectData)
		throws ServiceGuiException, ServiceGuiWarning, CmvcException, DatabaseException
	{
		try {
			if (!checkUsersAparAuth(aparData.toAparView()))
				throw new NoAuthorityException();
			String selectedDefect = aparData.getDefectName();
			String familyName = defectData.getFamilyName();
		
			Defect defect = new Defect(selectedDefect,familyName);
	
			// Add defect to DB.
            if (!defect.isInDB()){
                    String cmvcCompName = Cmvc.getComponentNameForDefect(selectedDefect,familyName);
                    String cmvcRelName = Cmvc.getReleaseNameForDefect(selectedDefect,familyName);
                    DefectState defectState = Cmvc.getDefectState(selectedDefect,familyName);
                    
					defect.setCmvcRelName(cmvcRelName);
					defect.setCmvcCompName(cmvcCompName);
					
					defect.setState(defectState);
            }		
			
			defect.writeToDBAndCmvc();
		}
		catch(SQLException se) {
			throw new DatabaseException( se);
		}
	}

    /**
     * This is an inequality test that accepts null. Two nulls give false, and a null s1 with a
     * non-null s2 gives true. Otherwise the result is the negation of s1.equals(s2).
     */
    protected static boolean different(Object s1, Object s2){
        if(s1==null) {
            return (s2!=null);
        }   
        return !(s1.equals(s2));
    }

	/*
	 * Server-side of Service Interface
	 *
	 *
	 */
	public Array getMonitoredQueues(BpsUserData userData) throws SQLException, RemoteException {
		boolean iConnected = false;
		try {
			// A connection is opened only if none is open, so a caller's connection is reused and
			// left open.
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			} 
			// initialize BpsUser for APAR API
			BpsUser user = new BpsUser(userData);

			// get monitored queues list
			Array queues = Queue.getMonitoredQueues(user.getUserID());

			// create return Array of QueueView objects
			Array qviews = new Array();
			for (ArrayIterator iter = (ArrayIterator)queues.begin(); iter.hasMoreElements(); ) {
				Queue q = (Queue)iter.nextElement();
				qviews.add(q.toQueueView());
			}
			
			// return QueueView data
			if (iConnected) {
				// Commit and disconnect happen only when this call opened the connection. Clearing
				// the flag keeps the finally block from disconnecting a second time. On an
				// exception, finally disconnects without a commit.
				Database.commit(); 
				Database.disconnect(); 
				iConnected = false;
			}
			return qviews;
		} catch (SQLException sqle) {
			throw new DatabaseException(sqle);
		} finally {
			if (iConnected) {
				Database.disconnect(); 
			}
		}
	}
	
	/**
	 * Unlike getMonitoredQueues, this opens no connection of its own. SQL errors are rethrown
	 * wrapped in DatabaseException.
	 */
	public Array getAllUsers() throws SQLException, RemoteException {
		try {	
			// get users list
			return BpsUser.getAllUsers();
		} catch (SQLException sqle) {
			throw new DatabaseException(sqle);	
		}
	}
	
	/**
	 * reroute apar 
	 * @param targetApar
	 */  
	public void rerouteApar(AparData targetApar) throws ServiceGuiException, SQLException, ServiceGuiWarning {
		
		boolean iConnected  = false;
		int databaseKey = -1;
		
		try{
			
			if (!Database.isConnected()) {
	            Database.connect();
	            iConnected = true;
	  		} 
			StringBuffer resultText = new StringBuffer("");
	    	
	    	String selectedAparName = targetApar.getName();
	    	Apar aparObj = new Apar(selectedAparName);
	    	
	    	// Keep the key for handleException in case a later step throws.
	    	databaseKey = aparObj.getDatabaseKey();
	    	
	    	aparObj.setRerouteToRel(targetApar.getRerouteToRel());
	    	aparObj.setRerouteToComp(targetApar.getRerouteToComp());
	    	aparObj.setRerouteCTID(targetApar.getRerouteCTID());
	    	aparObj.setRerouteUser(targetApar.getRerouteUser());
	    	
	    	// apar state: INTRAN, REOPEN, REACT, OPEN
			
			if (!aparObj.isInDB()) {
	        	resultText.append("The selected APAR is not found in BPS database.");
	        	resultText.append("\n");
	        	throw new ServiceGuiWarning(resultText.toString());
	    	}
			
	    	// APAR should be in OPEN/REACT/REOPEN state
	    	if (aparObj.getState().getInt() == AparState.INTRAN) {
	    		// Intran Apar
	    		resultText.append("An APAR in INTRAN state cannot be rerouted.  ");
	        	resultText.append("\n");
	        	throw new ServiceGuiWarning(resultText.toString());
	    		
	    	} else if (aparObj.getState().getInt() != AparState.REACT 
	    				&& aparObj.getState().getInt() != AparState.REOP
	    					&& aparObj.getState().getInt() != AparState.OPEN) {
	    		// Other States
	    		resultText.append("An APAR has to be  in  REACT, REOP or OPEN  to be rerouted.  ");
	        	resultText.append("\n");
	        	throw new ServiceGuiWarning(resultText.toString());
	    	}
			 // Reaching here means the APAR is in BPS and its state code is 6, 3 or 2. State 1 is
			 // rejected separately to give its own message.
			 if (!checkRetainForAparReroute(aparObj)) {
	 			/*
	 			 * Do reroute on the Retain first before doing the reroute in
	 			 * BPS.
	 			 */
	 			
	 			if (!BpsProperty.getBoolean("bps.retain.noop", false)) { 
		 			RetainSDI.initialize();
		 			// Retain is rerouted before the BPS row is written, so a Retain failure throws
		 			// before writeToDB and the outer catch rolls back. With bps.retain.noop set to
		 			// true, only the BPS side changes.
		 			RetainSDI.rerouteApar(aparObj);
	 			}
	 			
	 			aparObj.writeToDB();
	 				
	 			Database.commit();
			 }else {
				// Retain already shows a reroute. It is accepted only when the current Retain
				// component and release, joined, equal the requested component and release,
				// joined.
				String ret = aparObj.getRetainCompName() +aparObj.getRetainRelName();
				String reroute = aparObj.getRerouteToComp() +aparObj.getRerouteToRel();
				if (!ret.equals(reroute)) {
					// This RetainException goes to the outer catch, which rolls back and reports
					// through handleException like any other failure.
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(ErrorID.APAR_REROUTED));
				}
				
			 }
	 		// Each stage commits on its own. A later failure in readAparForBps or notifyUser rolls
	 		// back only the work done since the last commit, and the reroute stays committed.
	 		ServiceServer.handleReroutedApar(aparObj);
	 		Database.commit();

		    ServiceServer.readAparForBps(aparObj.getName(), aparObj.getDefectName());
			notifyUser(true,"",22,aparObj.getDatabaseKey());
			Database.commit();

			// publishing the change event is best effort
			try {
				// Exceptions are swallowed here so they never reach the outer catch, which would
				// roll back and report a failure after the reroute was already committed.
				Apar.publishAparChangeEvent(null, aparObj);
			} catch (Exception e) {}
		
		} catch (Exception e) {
			try{
				// Rollback errors are ignored so the original exception is the one passed to
				// handleException.
				Database.rollback(true); 
			}catch (Exception ex) {}
            // databaseKey is still -1 when the failure happens before the Apar is loaded.
            handleException(e,1,databaseKey,19);
		} finally {
			try{
				if (iConnected) {
		            Database.disconnect();
		        }
			} catch (Exception e) {}
		}
	}


	
	// =====================================================================================================//
	// private check methods.                                                                               //
	// =====================================================================================================//
    
    /**
     * checks the comments of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkComments(StringBuffer errorText, Apar aparObj, AparData aparData, AtomicInteger responderPageLengthObj) {
    	// Assume data is valid
		boolean dataIsValid = true;
		// Like the other check methods, this appends one message line per problem and keeps
		// checking, so every problem can be shown at once.
		int responderPageLength = responderPageLengthObj.intValue();
		String comments = aparData.getComments();
		
		// Check comments for length 
		if(comments.equals("")) {
			// Comments are required
			errorText.append("Comments are required.");
			errorText.append("\n");
			dataIsValid = false;
		}
		// Empty comments are flagged above but still pass this length check, so setComments runs
		// with the empty string.
		int commentsLength = comments.length();
		// Integer division: up to 36399 characters pass (36399 / 560 = 64), and 36400 fails (65 >
		// 64).
		if(commentsLength / 560 > 64){
			errorText.append("Comments exceeds the limit of maximum lines");
			errorText.append("\n");
			dataIsValid = false;
		}
		else {
			// Set the comments
			aparObj.setComments(comments);
			// Comments add their raw character count to the page length.
			responderPageLength += comments.length();
		}
		responderPageLengthObj.set(responderPageLength);
		return dataIsValid;		
    }
    
    /**
     * checks the duplicate of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkDuplicateAparName(StringBuffer errorText, Apar aparObj, AparData aparData) throws ServiceGuiException {
    	//Assume data is valid
        boolean dataIsValid = true;

        // Check duplicate Apar name for empty
        if (aparData.getDupName().equals("")) {

           // Duplicate Apar Name required
           errorText.append("Duplicate Apar Name required.");
           errorText.append("\n");
           dataIsValid = false;
        }

        // This runs even when the duplicate name is empty. Two empty names add the same-name
        // message, and otherwise the empty name is still looked up.
        if (aparData.getDupName().equals(aparData.getName())) {
	           errorText.append("Duplicate and current Apar cannot have the same name.");
	           errorText.append("\n");
	           dataIsValid = false;
        }
        else {
        	
        	try {
		        // Whether this APAR has a defect decides the checks. Without one, the duplicate
		        // must be in BPS, not INTRAN, and in the same Retain component. With one, the
		        // duplicate only has to have a defect too.
		        if (aparObj.getDefectName().equals("")) {
		        	/*
		        	 *  current Apar has no defect, check the duplicate Apar
		        	 *  in the BPS database
		        	 */
		        	
		        	Apar aparOrig = new Apar(aparData.getDupName());
		        	// The state is read before the isInDB check, so an unknown APAR can add both
		        	// messages.
		        	AparState aparOrigState = aparOrig.getState();
		        	if ( !aparOrig.isInDB()) {
		        		errorText.append("The duplicate apar "+aparOrig.getName()+" is not in BPS database. ");
		    	        errorText.append("\n");
		        		errorText.append("Make sure the duplicate apar is in BPS database");
		        		errorText.append("\n");
		        		dataIsValid = false;
		        	}
		        	if (aparOrigState.getInt() == AparState.INTRAN) {
		        		errorText.append("The apar "+aparOrig.getName()+" can't be used");
		        		errorText.append("\n");
		        		errorText.append("as a duplicate apar since it is in intran state");
		        		errorText.append("\n");
		        		dataIsValid = false;
		        	}
		        	
		        	String dupAparCompName = aparObj.getRetainCompName();
		        	String origAparCompName = aparOrig.getRetainCompName();
		        	if (!dupAparCompName.equals(origAparCompName)) {
		        		errorText.append("The duplicate apar "+aparOrig.getName()+" does not belong ");
		        		errorText.append("\n");
		        		errorText.append("to the same retain component as the retain component ");
		        		errorText.append("\n");
		        		errorText.append("of the apar you are trying to close. Make sure you choose ");
		        		errorText.append("\n");
		        		errorText.append("a duplicate apar whose retain component is same as the ");
		        		errorText.append("\n");
		        		errorText.append("retain component of the apar you are trying to close");
		        		errorText.append("\n");
		        		dataIsValid = false;
		        	}
		        }
		        else {
		        	/*
		        	 * current Apar has a defect, its duplicate Apar 
		        	 * should also have a defect.
		        	 */
		        	Apar dupApar = new Apar(aparData.getDupName());
					if (dupApar.getDefectName().equals("")) {
						errorText.append("This apar cannot be closed as a duplicate of original apar\n ");
						errorText.append(aparData.getDupName());
						errorText.append(" because ");
						errorText.append("\n");
						errorText.append( "this apar has a defect, but the original apar\n does not have a defect" );
						errorText.append("\n");
	        			dataIsValid = false;
					}
		        }
        	}
        	catch (SQLException se) {
        		// SQL failures abort the validation instead of being reported as invalid data.
        		throw new ServiceGuiException(RuntimeStack.getStackFrames(se) + "\n" + se.getMessage());
        	}
        } 
        return dataIsValid;
    }
    
    /**
     * checks the return code of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkReturnCode(StringBuffer errorText, Apar aparObj, AparData aparData) {
		// Assume data is valid
		boolean dataIsValid = true;

		// Check return code for empty
		if (aparData.getReturnCode().equals("")) {
			
			//Return Code is required
			errorText.append("Return Code is required.");
	        errorText.append("\n");
	        dataIsValid = false;
		} else {
			// Set the return code
			aparObj.setReturnCode(aparData.getReturnCode());
		}
		return dataIsValid;
    }
    
    /**
     * checks the support code of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkSupportCode(StringBuffer errorText, Apar aparObj, AparData aparData) {

		// Assume data is valid
		boolean dataIsValid = true;
		String supportCode=aparData.getSupportCode();
		// Check whether the supportcode is blank or not
		if (supportCode.trim().length() == 0) {

			// Support Code information is required
			errorText.append("Support Code information is required");
			errorText.append("\n");
			dataIsValid = false;
		} else if (aparObj.isPE()) {
				// A PE additionally rejects UNKNOWN in any case and codes shorter than 7
				// characters.
				if (supportCode.equalsIgnoreCase("UNKNOWN")) {
					errorText.append("Current Apar is marked as a PE, Support Code cannot be 'UNKNOWN'");

					dataIsValid = false;
				} else if (supportCode.length()< 7){

					//support code length cannot be less than 7.
					errorText.append("Current Apar is marked as a PE, support code length cannot be less than 7.");
					dataIsValid = false;
				}		
		} 
		if (dataIsValid) {
			// Set the supportCode
			aparObj.setSupportCode(supportCode.trim());
		}
		return dataIsValid;
    }
    
    /**
     * checks the failing module
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkFailingModule(StringBuffer errorText, Apar aparObj, AparData aparData) {
    	//Assume data is valid
        boolean dataIsValid = true;
        String failingModule = aparData.getFailingModule();
        
        //Check whether the failing module is blank or not
        if (failingModule.trim().length() == 0) {

            // Failing Module information is required
            errorText.append("Failing Module information is required");
            errorText.append("\n");
            dataIsValid = false;
        }  
        else {

        	// Set the failingModule
        	aparObj.setFailingModule(failingModule.trim());
        }  
        return dataIsValid;
    }
    
    /**
     * check the modmac information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkModMac(StringBuffer errorText, Apar aparObj, AparData aparData, AtomicInteger responderPageLengthObj) throws SQLException {
    	// Assume data is valid
		boolean dataIsValid = true;
		int responderPageLength = responderPageLengthObj.intValue();
		
		// Check ModMac
		String modMac = aparData.getModMac();
		
		if (modMac.trim().length() != 0) {
			StringTokenizer st = new StringTokenizer(modMac);
			while (st.hasMoreTokens()) {
				String modmac = st.nextToken();
				// Tokens are split on whitespace. Every token longer than 8 characters is named,
				// and the loop keeps going so all of them are reported.
				if (modmac.length() > 8) {
					errorText.append("'" + modmac);
					errorText.append("' exceeds the valid length for a module/macro name");
					errorText.append("\n");
					dataIsValid = false;
				}
			}
			
			// Add the response records needed for the modmacs beyond the main record
			int numOfMods = new StringTokenizer(modMac).countTokens();
			// Adds 64 for every started group of 7 names beyond the first 5. For example, 13 names
			// give (8 / 7) * 64 + 64 = 128, and 12 names give exactly 7 extra, so 64.
			if((numOfMods) > 5) {
				if((numOfMods - 5) % 7 > 0) {
					responderPageLength += ((numOfMods - 5) / 7) * 64 
											+ 64;
				}
				else {
					responderPageLength += ((numOfMods - 5) / 7) * 64;
				}	
			}
		}
		else {
			errorText.append("Module/Macro information is required");
			errorText.append("\n");
			dataIsValid = false;
		}
		responderPageLengthObj.set(responderPageLength);
		if (dataIsValid) {
			
			// Set the modMac fields
			RetainComponent retainComponent = new RetainComponent(aparData.getRetCompName());
			 // Closing criteria ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES takes the padded path.
			 // Any other value builds modmac objects from the string as entered.
			 if (retainComponent.getAparClosingCriteria().getInt() != AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
			    aparObj.setModMacs(getHashtableOfModMacObjects(aparObj, modMac));
			 } else {
			    			    	
		    	// Only strings shorter than 8 are padded to 9. A string of exactly 8 is left as it
		    	// is.
		    	if (modMac.length() < 8)
		    		modMac = RetainServer.padWithBlanks(modMac,9);
		    			    			    	
			    if (!(doModMacsHaveUniqueKey(aparObj.getName()))) {
			    	aparObj.setModMacs(getHashtableOfB390ModMacObjects(aparObj, modMac));
			    }
			 }
		} 
		return dataIsValid; 
    }

    /**
     * check the applicablereleases information of apar
     * @param errorText - the error string
     * @param aparData - the apar information
     * @param aparObj - the apar object
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkApplicableReleases(StringBuffer errorText, AparData aparData, Apar aparObj, AtomicInteger responderPageLengthObj) throws ServiceGuiException, ServiceGuiWarning {
    	// Assume data is valid
		boolean dataIsValid = true;
		int responderPageLength = responderPageLengthObj.intValue();
		String applicableReleases = aparData.getApplicableRels();
		try {
			// Check applicable Releases
			if (applicableReleases.trim().length() != 0) {
				StringTokenizer st = new StringTokenizer(applicableReleases);
				while (st.hasMoreTokens()) {
					// Only the first three characters of each token name the release. A token
					// shorter than three throws StringIndexOutOfBoundsException, which the catch
					// below turns into a ServiceGuiException.
					String relName = st.nextToken().substring(0, 3);
					// Each release is looked up under this APAR's Retain component.
					RetainRelease relObj = new RetainRelease(relName, aparObj.getRetainCompName());
	
					if (!relObj.isInDB()) {
						errorText.append("Applicable Release '");
						errorText.append(relName);
						errorText.append("' is not a Retain Release known to BPS");
						errorText.append("\n");
						dataIsValid = false;
					}
					relObj = null;
				}
	
				// Add one response record per applicable release
				int numOfReleases = new StringTokenizer(applicableReleases).countTokens();
				// One 64-length record per release, so 4 releases add 256.
				responderPageLength += numOfReleases * 64;
			}
			else {
				errorText.append("Applicable Release information is required");
				errorText.append("\n");
				dataIsValid = false;
			}
		} catch (Exception e) {
			// Convert to GUI exception
			if (e instanceof ServiceGuiWarning) {
				// Warnings keep their own type. Every other exception becomes a
				// ServiceGuiException carrying its stack frames.
				throw (ServiceGuiWarning) e;
			} else {
				throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" +e.getMessage());
			}
		}
		responderPageLengthObj.set(responderPageLength);
		// The whole input string is stored, not the three-character prefixes.
		if (dataIsValid) {
			
			// Set the applicabeReleases
			aparObj.setApplicableRels(applicableReleases);
		} 
		return dataIsValid; 
    }

    /**
     * check the usersAffected information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkUsersAffected(StringBuffer errorText, Apar aparObj, AparData aparData, AtomicInteger responderPageLengthObj) {
    	 
    	//Assume data is valid
        boolean dataIsValid = true;
        int templength = 0;
        int responderPageLength = responderPageLengthObj.intValue();
        String usersAffected = aparData.getUsersAffected();
        
        // Check usersAffected information for blank
        if (usersAffected.trim().length() == 0) {

            // Users Affected information is required
            errorText.append("Users Affected information is required");
            errorText.append("\n");
            dataIsValid = false;
        }
        
        // Check usersAffected information for length
        int usersAffectedLength = usersAffected.length();
        // Up to 25199 characters pass (25199 / 560 = 44).
        if (usersAffectedLength /560 > 44) {
            errorText.append("Users Affected information exceeds the limit of maximum lines");
            errorText.append("\n");
            dataIsValid = false;
        }
        else {
        	templength = usersAffected.length();
			// Adds 20 for each started group of 44 characters. For example, 100 characters give
			// 100 + 2 * 20 + 20 = 160, and 88 characters give 88 + 40 = 128.
			if ( templength % 44 > 0) {
				responderPageLength = responderPageLength + templength 
									  + (templength / 44)*20 
									  + 20;
			}
			else {
				responderPageLength = responderPageLength + templength + (templength / 44)*20;
			}	
        }
		responderPageLengthObj.set(responderPageLength);
		if (dataIsValid) {

			// Set the usersAffected
			aparObj.setUsersAffected(usersAffected);
		} 
		return dataIsValid; 
    }
    
    /**
     * check the problem description information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkProblemDescription(StringBuffer errorText, Apar aparObj, AparData aparData, AtomicInteger responderPageLengthObj) {
    	
    	// Assume data is valid
        boolean dataIsValid = true;
        int templength = 0;
        int responderPageLength = responderPageLengthObj.intValue();
        String problemDescription = aparData.getProbDescription();
        
        // Check problem Description information for blank
        if (problemDescription.trim().length() == 0) {

            // Problem Description information is required
            errorText.append("Problem Description information is required");
            errorText.append("\n");
            dataIsValid = false;
        }
        
        // Check problem Description information for length
        int problemDescriptionLength = problemDescription.length();
        // Up to 22399 characters pass (22399 / 560 = 39).
        if (problemDescriptionLength /560 > 39) {
            errorText.append("Problem Description information exceeds the limit of maximum lines");
            errorText.append("\n");
            dataIsValid = false;
        }
        else {
        	templength = problemDescription.length();
			// Adds 25 for each started group of 39 characters. For example, 80 characters give 80
			// + 2 * 25 + 25 = 155, and 78 characters give 78 + 50 = 128.
			if ( templength % 39 > 0) {
				responderPageLength = responderPageLength + templength 
									  + (templength / 39)*25 
									  + 25;
			}
			else {
				responderPageLength = responderPageLength + templength 
									  + (templength / 39)*25;
			}	
        }
		responderPageLengthObj.set(responderPageLength);
		if (dataIsValid) {
			// Set the pbDescription
			aparObj.setProbDescription(problemDescription);
		} 
		return dataIsValid; 
    }

    /**
     * check the problem summary information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkProblemSummary(StringBuffer errorText, Apar aparObj, AparData aparData, AtomicInteger responderPageLengthObj) {
    	
    	// Assume data is valid
    	boolean dataIsValid = true; 
    	int templength = 0;
    	int responderPageLength = responderPageLengthObj.intValue(); 
    	String problemSummary = aparData.getProbSummary();
    	String recommendation = aparData.getRecommendation();

        // Check problem Summary information for blank
        if (problemSummary.trim().length() == 0) {
            // Problem Summary information is required
            errorText.append("Problem Summary information is required");
            errorText.append("\n");
            dataIsValid = false;
        }
        
        // Check problem Summary information for length
        int problemSummaryLength = problemSummary.length();
        // Same 36399-character limit as comments.
        if (problemSummaryLength /560 > 64) {
            errorText.append("Problem Summary information exceeds the limit of maximum lines");
            errorText.append("\n");
            dataIsValid = false;
        }
        else {
        	// The summary adds its raw character count.
        	responderPageLength += problemSummary.length();	       	
        }
          
		// Consider the length contribution of the recommendation field
    	templength = recommendation.length();
		if ( templength % 44 > 0) {
			responderPageLength = responderPageLength + templength 
								  + (templength / 44)*20 
								  + 20;
		}
		else {
			responderPageLength = responderPageLength + templength 
								  + (templength / 44)*20;
		}
		responderPageLengthObj.set(responderPageLength);
		if (dataIsValid) {
			//Set the problem Summary
			aparObj.setProbSummary(problemSummary);
		} 
		return dataIsValid; 

    }

    /**
     * Runs only when the hiper flag is "Y" in any case; otherwise returns true and leaves aparObj
     * untouched. Symptoms and relief are both checked even when one fails, so errorText can gather
     * both messages.
     */
    private boolean checkHiperSymptomsAndRelief(StringBuffer errorText, AparData aparData, Apar aparObj) {
        boolean dataIsValid = true;

	String hiperFlag = aparData.getHiperFlag();
	if (hiperFlag.equalsIgnoreCase("Y")) {
	    String hiperSymptoms = aparData.getHiperSymptoms();
	    HashSet hiperSymptomSet = new HashSet();
	    StringTokenizer st = new StringTokenizer(hiperSymptoms);
	    int num = st.countTokens();
	    // A blank or whitespace-only symptom list gives zero tokens.
	    if (num == 0) {
		errorText.append("At least one hiper symptom must be selected");
		errorText.append("\n");
		dataIsValid = false;
	    } else {
		int count = 0;
		while (st.hasMoreTokens()) {
		    String symptom = st.nextToken();
		    // A single symptom is rejected if it is PERVASIVE or MSYSPLEX.
		    if ((symptom.equals(HiperSymptom.getString(HiperSymptom.PERVASIVE))) && (num == 1)) {
			errorText.append("The 'Pervasive' HIPER symptom cannot be selected alone.\n");
			errorText.append(" You must select at least one other HIPER symptom.");
			errorText.append("\n");
			dataIsValid = false;
			break;
		    } else if ((symptom.equals(HiperSymptom.getString(HiperSymptom.MSYSPLEX))) && (num == 1)) {
			errorText.append("The 'MSYSPLEX' HIPER symptom cannot be selected alone.\n");
			errorText.append(" You must select at least one other HIPER symptom.");
			errorText.append("\n");
			dataIsValid = false;
			break;
		    } else if (((symptom.equals(HiperSymptom.getString(HiperSymptom.MSYSPLEX))) ||
				(symptom.equals(HiperSymptom.getString(HiperSymptom.PERVASIVE)))) && (num == 2)) {
			++count;
			if (count == 2) {
			    errorText.append("The 'PERVASIVE' 'MSYSPLEX' HIPER symptom cannot be selected alone.\n");
			    errorText.append(" You must select at least one other HIPER symptom.");
			    errorText.append("\n");
			    dataIsValid = false;
			    break;
			}
		    } else {
			hiperSymptomSet.add(new HiperSymptom(symptom));
		    }
		}
		// The symptom set is stored only if every check passed.
		if (dataIsValid)
		    aparObj.setHiperSymptomSet(hiperSymptomSet);
	    }
	    String hiperRelief = aparData.getHiperRelief();
	    if ((hiperRelief.trim()).length() == 0) {
		errorText.append("Hiper Relief information is required.");
		errorText.append("\n");
		dataIsValid = false;
	    } else {
		aparObj.setHiperRelief(new HiperRelief(hiperRelief));
		// The flag is stored only together with a non-blank relief text.
		aparObj.setHiperFlag(hiperFlag);
	    }
	}

	return dataIsValid;
    }

    /**
     * Replaces the stored apar holds and temporary part holds for this apar with the submitted
     * hold data. Only SQLException is caught; it is printed and the method still returns.
     */
    private boolean checkHoldData(AparData aparData) {
	boolean dataIsValid = true;
	try {

	    if (aparData.isCheckHoldData()) {
		String applRels =  aparData.getApplicableRels();
		String relName = "";
		Array applRelsArray = new Array();
		StringTokenizer st = new StringTokenizer(applRels);
		while (st.hasMoreElements()){
		    relName = st.nextToken();
		    // Each applicable release token must be at least 3 characters, or substring throws.
		    relName = relName.substring(0,3);
		    applRelsArray.add(relName);
	}

		// Existing holds are deleted before anything is written, so rewriting replaces the old
		// data rather than adding to it.
		AparHold.deleteHoldDataForApar(aparData.getName());
		Array partHolds = PartHold.getAllPartHoldsForApar(aparData.getName());
		ArrayIterator partHoldIter = partHolds.begin();
		PartData partData;
		while (partHoldIter.hasMoreElements())
		    {
			partData = (PartData)partHoldIter.nextElement();
			PartHold.deleteTempHoldDataForPartAndApar(partData.getName(), partData.getClassName(), 
								  partData.getFamilyName(), partData.getCmvcRelName(), 
								  aparData.getName());
		    }

		Array aparDataArray = aparData.getAparHoldData();
		ArrayIterator iter = aparDataArray.begin();
		AparHoldData data;
		Vector partholdsTable = new Vector();
		Vector holdsToDelete = new Vector();
		Enumeration enumeration;
		/* merge part holds of the same type and part into one entry with all their hold texts */
		while (iter.hasMoreElements())
		    {
			data = (AparHoldData)iter.nextElement();
			if (data.getHoldCategory().equals("Part")) 
			    {
				boolean found = false;
				AparHoldData aparHoldData = new AparHoldData();
				for (enumeration = partholdsTable.elements();enumeration.hasMoreElements();) 
				    {
					aparHoldData = (AparHoldData)enumeration.nextElement();
					if (aparHoldData.getHoldType().equals(data.getHoldType()) && 
					    aparHoldData.getPartName().equals(data.getPartName()) &&
					    aparHoldData.getClassName().equals(data.getClassName()) &&
					    aparHoldData.getFamilyName().equals(data.getFamilyName()) &&
					    aparHoldData.getCmvcRelName().equals(data.getCmvcRelName()))
					    {
						found = true; 
						break;
					    }
				    }
				if (found) 
				    {	
					HoldText[] ht = aparHoldData.getHoldText();
					HoldText[] ht2 = new HoldText[ht.length+1];
					int i = ht2.length-1;
					for (int j=0;j<ht.length;j++)
					    {
						ht2[j] = ht[j];
					    }
					ht2[i] = data.getHoldTextFirstEntry();
					aparHoldData.setHoldText(ht2);
					holdsToDelete.add(data);
				    }
				else 
				    {
					partholdsTable.add(data);
					holdsToDelete.add(data);
				    }
			    }
		    }
		// Every part entry is removed and only the merged ones are added back, so part holds end
		// up after the apar and version holds.
		for (enumeration = holdsToDelete.elements();enumeration.hasMoreElements();) 
		    {
			aparDataArray.remove((AparHoldData)enumeration.nextElement());
		    }
		for (enumeration = partholdsTable.elements();enumeration.hasMoreElements();) 
		    {
			aparDataArray.add((AparHoldData)enumeration.nextElement());
		    }
		iter = aparDataArray.begin();
		while (iter.hasMoreElements())
		    {
			data = (AparHoldData)iter.nextElement();
			HoldDataType holdType;
			holdType = new HoldDataType(data.getHoldType());
			if (data.getHoldCategory().equals("Apar")) 
			    {
				/* write aparholds to database */
				AparHold aparHold = new AparHold(aparData.getName(), holdType);
				aparHold.setRetCompName(aparData.getRetainCompName());
				aparHold.setHoldText(data.getHoldText());
				aparHold.setHoldSelection(data.getHoldSelection());
				HoldText[] aparholdtext = aparHold.getHoldText();
				HoldText[] dataholdtext = data.getHoldText();
				// Temp flags are copied index by index from the submitted texts, so the hold's
				// text array must be at least as long as data's.
				for (int i=0;i<data.getHoldText().length;i++) 
				    {
					aparholdtext[i].setTemp(dataholdtext[i].isTemp());
				    }
				// Only selection 1 carries an explicit list of retain releases; a null list gives
				// an empty selection.
				if (data.getHoldSelection() == 1) 
				    {
					Array retRels = new Array();
					String [] retRelList = data.getRetRelSelection();
					if (retRelList != null) 
					    {
						for (int i=0;i<retRelList.length;i++)
						    {
							retRels.add(retRelList[i]);
						    }
                    }
					aparHold.setRetRelSelection(retRels);
				    }
				aparHold.writeToDB();
			    }
			if (data.getHoldCategory().equals("Version"))
			    {
				/* write version holds to database */
				VersionHold versionHold = new VersionHold(data.getRetCompName(), data.getRetRelName(), holdType);
				versionHold.setHoldText(data.getHoldText());
				Array retRels = new Array();
				// A version hold always applies to just its own retain release.
				retRels.add(data.getRetRelName());
				versionHold.setRetRelSelection(retRels);
				versionHold.writeToDB();
			    }
			if (data.getHoldCategory().equals("Part")) 
			    {
				/* write part holds to database */
				PartHold partHold = new PartHold(data.getFamilyName(), data.getCmvcRelName(), 
								 data.getPartName(), data.getClassName(), holdType);
				partHold.setRetCompName(aparData.getRetainCompName());
				partHold.setHoldText(data.getHoldText());
				partHold.setHoldSelection(data.getHoldSelection());
				HoldText[] partholdtext = partHold.getHoldText();
				HoldText[] dataholdtext = data.getHoldText();
				for (int i=0;i<data.getHoldText().length;i++) 
				    {
					partholdtext[i].setTemp(dataholdtext[i].isTemp());
				    }
				// Part holds are written as temporary holds tied to this apar, matching the
				// temporary delete earlier.
				partHold.writeTempHoldsForPartAndAparToDB(aparData.getName());
			    }
		    }
	    }
	} 
	catch (SQLException sqle) {
	    sqle.printStackTrace();
	    dataIsValid = false;
	}
	return dataIsValid;
    }
	    
    private boolean checkFailingLevel(StringBuffer errorText, AparData aparData, Apar aparObj) throws ServiceGuiException {
	boolean dataIsValid = true;

	String failingLevel = aparData.getFailingLevel();

	try {
	    // The release object is built before the blank check, so a lookup failure is reported as a
	    // ServiceGuiException even for blank input.
	    RetainRelease relObj = new RetainRelease(failingLevel, aparObj.getRetainCompName());
	    if ((failingLevel.trim()).length() == 0) {
		errorText.append("Failing Level information is required");
		errorText.append("\n");
		dataIsValid = false;
	    } else if (!relObj.isInDB()) {
		errorText.append("Failing Level is a Retain Release not known to BPS");
		errorText.append("\n");
		dataIsValid = false;
	    }
	} catch (Exception e) {
	    throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" +
				      e.getMessage());
	}

	if (dataIsValid) {
	    aparObj.setFailingLevelSu(failingLevel);
	}

	return dataIsValid;
    }

    private boolean checkSrls(StringBuffer errorText, Apar aparObj, AparData aparData,
			      AtomicInteger responderPageLengthObj) {
	boolean dataIsValid = true;
	int responderPageLength = responderPageLengthObj.intValue();

	String srls = aparData.getSrls();
	if ((srls.trim ()).length() == 0) {
	    errorText.append("SRL information is required");
	    errorText.append("\n");
	    dataIsValid = false;
	} else {
	    StringTokenizer st = new StringTokenizer(srls);
	    if (!srls.equalsIgnoreCase("NONE"))
            {
		while (st.hasMoreTokens())
                {
		    String tok = st.nextToken();
		    // "0" is accepted in place of a 10-character SRL, as the DOC-closing message says.
		    if ( (!tok.equals("0") && tok.length() != 10) ) {
			errorText.append("'" + tok);
			errorText.append("' is an invalid SRL number");
			errorText.append("\n");
			errorText.append("'SRLs must be 10 characters in length'");
			errorText.append("\n");
			dataIsValid = false;
		    }
		}
            }
	    else if (aparObj.getClosingType().getInt() == ClosingType.DOC)
            {
		errorText.append("SRL information of NONE is not valid for DOC closing");
		errorText.append("\n");
		errorText.append("If the SRL does not have a formal 10 character name,");
		errorText.append("you may enter a 0 (zero) and Retain will accept this");
		errorText.append("as a valid value.");
		errorText.append("\n");
		dataIsValid = false;
            }
	    int numOfSrls = new StringTokenizer(srls).countTokens();
	    if (numOfSrls > 4) 
            {
		if ((numOfSrls - 4) % 5 > 0)
		    responderPageLength += (((numOfSrls - 4)/5)*64) + 64;
		else
		    responderPageLength += (((numOfSrls - 4)/5)*64);
            }
	}
	responderPageLengthObj.set(responderPageLength);
	if (dataIsValid) {
	    aparObj.setSrls(srls);
	}

	return dataIsValid;
    }

    private boolean checkProblemConclusion(StringBuffer errorText, Apar aparObj, AparData aparData,
					   AtomicInteger responderPageLengthObj) {
	boolean dataIsValid = true;
	int responderPageLength = responderPageLengthObj.intValue();
	int templength = 0;

	aparData.getRecommendation();	
	String problemConclusion = aparData.getProbConclusion();
	if ((problemConclusion.trim()).length() == 0) {
	    errorText.append("Problem Conclusion information is required");
	    errorText.append("\n");
	    dataIsValid = false;
	}
	int problemConclusionLength = problemConclusion.length();
	// Integer division lets through up to 64*560 + 559 = 36399 characters; 36400 or more is
	// rejected.
	if (( (problemConclusionLength / 560) > 64)) {
	    errorText.append("Problem Conclusion information exceeds the limit of maximum lines");
	    errorText.append("\n");
	    dataIsValid = false;
	}
	else 
	{
	    responderPageLength += problemConclusion.length();
	}
	responderPageLengthObj.set(responderPageLength);
	if (dataIsValid) {
	    aparObj.setProbConclusion(problemConclusion);
	}

	return dataIsValid;
    }

    private boolean checkFixReleaseForClosingTypePER(StringBuffer errorText, AparData aparData, Apar aparObj) throws ServiceGuiException {
	boolean dataIsValid = true;

	RetainRelease relObj;

	String fixRelease = aparData.getFixRelease();
	try {
	    relObj = new RetainRelease(fixRelease, aparObj.getRetainCompName());
	    // "999" passes without a database match; any other value must be a known retain release.
	    if ((!fixRelease.equals("999")) && (!relObj.isInDB())) {
		errorText.append("Fix Release is neither 999 nor a Retain \n");
		errorText.append("Release known to BPS");
		errorText.append("\n");
		dataIsValid = false;
	    }
	} catch (SQLException se) {
	    throw new ServiceGuiException(RuntimeStack.getStackFrames(se) + "\n" + se.getMessage());
	}

	if (dataIsValid) {
	    aparObj.setFixRelease(fixRelease);
	}

	return dataIsValid;
    }

    private boolean checkFixReleaseForClosingTypeUR3(StringBuffer errorText, AparData aparData, Apar aparObj) 
	throws ServiceGuiException {
	boolean dataIsValid = true;

	RetainRelease relObj;

	String fixRelease = aparData.getFixRelease();

	try {
	    relObj = new RetainRelease(fixRelease, aparObj.getRetainCompName());
	    if (fixRelease.trim().length() == 0) {
		errorText.append("Fix Release information is required");
		errorText.append("\n");
		dataIsValid = false;
	    } else if (fixRelease.equals("999") || fixRelease.equals(aparObj.getRetainRelName())) {
		errorText.append("When Closing Type is UR3, Fix Release ");
		errorText.append("cannot be '999' or same as the Reported Release");
		errorText.append("\n");
		dataIsValid = false;
	    } else if (!relObj.isInDB()) {
		errorText.append("Fix Release not a Retain Release known to BPS");
		errorText.append("\n");
		dataIsValid = false;
	    }
	} catch (Exception e) {
	    throw new ServiceGuiException (RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
	}

	if (dataIsValid) {
	    aparObj.setFixRelease(fixRelease);
	}

	return dataIsValid;
    }

    private boolean checkFixRelease(StringBuffer errorText, Apar aparObj, AparData aparData) {
	boolean dataIsValid = true;

	String fixRelease = aparData.getFixRelease();
	if ((fixRelease.trim()).length() == 0) {
	    errorText.append("Fix Release information is required");
	    errorText.append("\n");
	    dataIsValid = false;
	}

	if (dataIsValid) {
	    aparObj.setFixRelease(fixRelease);
	}

	return dataIsValid;
    }

    private boolean updatePmrFlag(AparData aparData) {
	boolean updatePmrs = false;
	String defectRemarks = aparData.getDefectRemarks().trim();
	if ((defectRemarks != null) && !defectRemarks.equals("")) {
	    // The test ignores case and leading or trailing whitespace; remarks must begin with
	    // "<UPDATEPMR>".
	    if (defectRemarks.toUpperCase().startsWith("<UPDATEPMR>")) {
		updatePmrs = true;
	    } else {
		updatePmrs = false;
	    }
	}
	return updatePmrs;
    }

    private void updateDefectRemarks(AparData aparData, Apar aparObj) 
	throws ServiceGuiException {

	try {
	    String familyName = aparObj.getFamilyName();
	    
	    Defect defectObj = null;
	    String defectRemarks = aparData.getDefectRemarks().trim();
	    // Blank remarks leave the defect unchanged in both the database and CMVC.
	    if (defectRemarks != null && !defectRemarks.equals("")) {
		defectObj = new Defect(aparObj.getDefectName(), familyName);
		defectObj.setRemarks(defectRemarks);
		defectObj.setUpdateRemarks(false);
		defectObj.updateInDBAndCmvc();
	    }
	} catch (Exception e) {
	    throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
	}
    }

    // Reads the remarks of a defect from CMVC
    public String getDefectRemarks(String defectName, String familyName)
	throws CmvcException 
    {
	return Cmvc.getDefectRemarks(defectName, familyName);
    }

    public Array getAparDataForDefect(String defectName, String familyName)
	throws DatabaseException, RemoteException
    {

	try {
	    Array aparDataArray = new Array();

	    Defect d = new Defect(defectName, familyName);
	    HashSet aparNames = d.getListOfAparNames();

	    // Apar order follows the hash set's iteration, so callers should not rely on any ordering.
	    HashSetIterator iter = aparNames.begin();
	    while (iter.hasMoreElements()) {
		String aparName = (String)iter.nextElement();
		AparData data = new Apar(aparName).toAparData();
		aparDataArray.add(data);
	    }

	    return aparDataArray;
	} catch (SQLException e) {
	    throw new DatabaseException(e);
	}
    }

/*
 * This class contains the logic behind methods required to allow
 * a service representative to fix defects found in a product through
 * the use of APARs.
 */
/**
 * This method returns a list of the APARs that can be mapped to the track
 * with the given name.
 *
 * @param trackName			a <code>String</code> containing the name of the track
 * @param cmvcReleaseName	a <code>String</code> containing the name of the Cmvc Release
 * @param familyName		a <code>String</code> containing the name of the family
 * that this is part of.
 * @exception ServiceGuiException
 *				Thrown if an error occurs in the server
 * @exception ServiceGuiWarning
 * 				Thrown if an aparmode of userDoesNotWantApar
 *				has been selected for this track, 
 *				if the track is not in the complete state,
 *				if the mapping of the track's and the defect's
 *				cmvc releases do not agree or if no apar
 *				can be mapped to this track
 * @exception DatabaseException
 *				Thrown if an error occurs when trying to 
 *				persist a data to the dbms
 * @exception CmvcException
 * 				Thrown if an error occurs that cmvc cannot resolve
 * @exception java.io.IOException
 * 				Thrown if Cmvc cannot find the information created by
 * 				the commands it executes
 * @return      			
 *          			A <code>Array</code> containing the <code>AparView</code>'s 
 *          			that are mappable to this track
 */
public Array listMappableAparsForTrack(String trackName, String cmvcReleaseName, String familyName)
	throws ServiceGuiException, ServiceGuiWarning, 
	   DatabaseException, CmvcException,
	   IOException, InterruptedException, FileNotFoundException, CmvcPathException
{
	try {
		AparMode aparMode = Cmvc.getAparModeForTrack(trackName, cmvcReleaseName, familyName);
		String errorText;
		if (aparMode.getInt()== AparMode.USER_DOES_NOT_WANT_APAR) {
			errorText = "Track " + trackName + " cannot be mapped to an Apar since "+ "\n";
			errorText = errorText + "its AparMode has been marked as UserDoesNotWantApar";
			throw new ServiceGuiWarning (errorText);
		}
		CmvcRelease cmvcRel = new CmvcRelease(cmvcReleaseName, familyName);
		Array compRelNames = cmvcRel.getCompRelNames();
		// The track's release counts as mapped when it has at least one component release name; an
		// empty list means unmapped and selects the else branch further down.
		boolean mapFlag = false;
		if (compRelNames.size()!= 0) {
			mapFlag = true;
		}	
		Track track = new Track(trackName, cmvcReleaseName, familyName);
		String defectName = track.getDefectName();
		Defect defect = new Defect(defectName, familyName);
		String cmvcRelName;
		// The defect's release is read from the database copy when one exists and from Cmvc
		// otherwise, so a defect not yet stored still yields a release name.
		if (defect.isInDB()) {
			cmvcRelName = defect.getCmvcRelName();
		} else {
			cmvcRelName = Cmvc.getReleaseNameForDefect(defectName, familyName);
		}
		AparFilter aparFilter;
		Array aparViewList;
		if (mapFlag) {
			TrackState trackState = Cmvc.getTrackState(trackName, cmvcReleaseName, familyName);			
			if (trackState.getInt()!= TrackState.COMPLETE) {
				errorText = "The track " + trackName + " cannot be mapped since "+ "\n";	
				errorText = errorText + "it is not in complete state";
				throw new ServiceGuiWarning (errorText);
			}
			// A mapped track release requires the defect's release to be mapped as well; a
			// mismatch is reported as a warning rather than returning an empty list.
			CmvcRelease cmvcRelDef = new CmvcRelease(cmvcRelName, familyName);
			compRelNames = cmvcRelDef.getCompRelNames();
			if (compRelNames.size()==0) {
				errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
				errorText = errorText + "this track's cmvcRelease is mapped, but the track's ";
				errorText = errorText + "defect's cmvcrelease is not mapped ";
				throw new ServiceGuiWarning (errorText);
			} else {		
				// When the defect already has an APAR, mapping is allowed only while
				// bps.pull.sysroutes is on, and it defaults to on when the property is absent.
				if (defect.isHasApar()) {
					if (! BpsProperty.getBoolean("bps.pull.sysroutes", true)) {
						errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
						errorText = errorText + "this defect has an apar associated with it \n";
						errorText = errorText + "and pullsysroute is not on";
						throw new ServiceGuiWarning (errorText);		
					} else {
						aparFilter = new AparFilter();
						// State 4 is left out of every APAR filter in this method.
						aparFilter.addState(new AparState (AparState.INTRAN).getString());
						aparFilter.addState(new AparState (AparState.OPEN).getString());
						aparFilter.addState(new AparState (AparState.REOP).getString());
						aparFilter.addState(new AparState (AparState.FIXTST).getString());
						aparFilter.addState(new AparState (AparState.REACT).getString());
						aparFilter.setDefectedApars(true);
						aparFilter.addDefectName(track.getDefectName());
						aparFilter.setFamilyName(track.getFamilyName());
						//obtain all apars which defect name
						//is the same as this track's defect name
						//that can be mapped to a track mapped
						//to this cmvc release and be mapped
						//to this cmvc release's components
						aparViewList = listApars(aparFilter);
						// The loop walks a clone because APARs are removed from aparViewList while
						// it is iterated; removing from the list being walked would disturb its
						// iterator.
						Array tempAparViewList = (Array) aparViewList.clone();
						Apar aparObj;
						RetainRelease retRel;
						for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
							aparsIterator.hasMoreElements();) {
							AparView aparView = (AparView)aparsIterator.nextElement();
							String aparName = aparView.getName();
							aparObj = new Apar(aparName);
							retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
							// An APAR is kept only if its retain release maps to this track's cmvc
							// release and also auto-creates defects.
							if (! retRel.getCmvcRelName().equals(cmvcReleaseName) || ! retRel.autoCreateDefects()) {
								//remove all apars that dont map to this track's cmvcRelease
								//or whose retain release does not auto create defects
								aparViewList.remove(aparView);
							} 
						}
						//remove all apars that have already been mapped to a track
						tempAparViewList = (Array) aparViewList.clone();
						
						ArrayIterator aparsIterator = tempAparViewList.begin();
						// The mapped APAR list is fetched once before the loop; each candidate is
						// then matched against it by name in a linear scan.
						Array mappedApars = Apar.getAllAparsMappedToTrack();
						while(aparsIterator.hasMoreElements()) {
							boolean found = false;
							
							ArrayIterator mappedAparsIterator = mappedApars.begin();
							AparView aparView = (AparView)aparsIterator.nextElement();
							while (mappedAparsIterator.hasMoreElements()) {
								AparView mappedAparView = (AparView) mappedAparsIterator.nextElement();
								if (mappedAparView.getName().equals(aparView.getName())) {
									found = true;
									break;
								}
							}
							
							if (found) {
								//already mapped so remove it from the list of aparviews
								aparViewList.remove(aparView);
							} 
						}
					}
				} else {
					// With no APAR on the defect, candidates are filtered only by release; unlike
					// the branch above, there is no auto-create check and no check for APARs
					// already mapped.
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (AparState.INTRAN).getString());
					aparFilter.addState(new AparState (AparState.OPEN).getString());
					aparFilter.addState(new AparState (AparState.REOP).getString());
					aparFilter.addState(new AparState (AparState.FIXTST).getString());
					aparFilter.addState(new AparState (AparState.REACT).getString());
					aparFilter.setDefectedApars(false);
					//obtain all apars that can be mapped to a track mapped
					//to this cmvc release
					//and be mapped to this cmvc release's components
					aparViewList = listApars(aparFilter);
					//remove all apars that dont map to this track's cmvcRelease
					Array tempAparViewList = (Array) aparViewList.clone();
					Apar aparObj;
					RetainRelease retRel;
					for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
						aparsIterator.hasMoreElements();) {
						AparView aparView = (AparView)aparsIterator.nextElement();
						String aparName = aparView.getName();
						aparObj = new Apar(aparName);
						retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
						if (! retRel.getCmvcRelName().equals(cmvcReleaseName)) {
							aparViewList.remove(aparView);
						} 
					}
				}
			}
		} else {
			// The reverse mismatch is rejected too: an unmapped track release cannot take a defect
			// whose release is mapped.
			CmvcRelease cmvcRelDef = new CmvcRelease(cmvcRelName, familyName);
			compRelNames = cmvcRelDef.getCompRelNames();
			if (compRelNames.size()!=0) {
				errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
				errorText = errorText + "this track's cmvcRelease is unmapped, but the track's ";
				errorText = errorText + "defect's cmvcrelease is mapped ";
				throw new ServiceGuiWarning (errorText);
			} else {	
				if (defect.isHasApar()) {
					RetainRelease.getRetainReleases(false);
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (AparState.INTRAN).getString());
					aparFilter.addState(new AparState (AparState.OPEN).getString());
					aparFilter.addState(new AparState (AparState.REOP).getString());
					aparFilter.addState(new AparState (AparState.FIXTST).getString());
					aparFilter.addState(new AparState (AparState.REACT).getString());
					aparFilter.setDefectedApars(false);
					aparViewList = listApars(aparFilter);
					//to filter all apars that that belong to mapped cmvcReleases
					Array tempAparViewList = (Array) aparViewList.clone();
					Apar aparObj;
					RetainRelease retRel;
					for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
						aparsIterator.hasMoreElements();) {
						AparView aparView = (AparView)aparsIterator.nextElement();
						String aparName = aparView.getName();
						aparObj = new Apar(aparName);
						retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
						if (retRel.isMapped()) {
							//remove all apars whose retain release is mapped
							aparViewList.remove(aparView);
						} 
					}
					// then get apars with same defect
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (AparState.INTRAN).getString());
					aparFilter.addState(new AparState (AparState.OPEN).getString());
					aparFilter.addState(new AparState (AparState.REOP).getString());
					aparFilter.addState(new AparState (AparState.FIXTST).getString());
					aparFilter.addState(new AparState (AparState.REACT).getString());
					aparFilter.addDefectName(defect.getName());
					aparFilter.setDefectedApars(true);
					aparFilter.setFamilyName(track.getFamilyName());
					
					//obtain  apars with same defectName
					Array defectedAparViewList;
					defectedAparViewList = listApars(aparFilter);
					ArrayIterator aparsIterator = defectedAparViewList.begin();
					Array mappedApars = Apar.getAllAparsMappedToTrack();
					while(aparsIterator.hasMoreElements()) {
						boolean found = false;
						
						ArrayIterator mappedAparsIterator = mappedApars.begin();
						AparView aparView = (AparView)aparsIterator.nextElement();
						while (mappedAparsIterator.hasMoreElements()) {
							AparView mappedAparView = (AparView) mappedAparsIterator.nextElement();
							if (mappedAparView.getName().equals(aparView.getName())) {
								found = true;
								break;
							}
						}
						
						if (!found) {
							//not yet mapped so add it to the list of aparviews
							aparViewList.add(aparView);
						} 
					}
					if (aparViewList.size() == 0) {
						errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
						errorText = errorText + " there is no apar that can be mapped to this track";
						throw new ServiceGuiWarning (errorText);
					}
					
				} else {
				  			  
				  	RetainRelease.getRetainReleases(false);
				  				      
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (AparState.INTRAN).getString());
					aparFilter.addState(new AparState (AparState.OPEN).getString());
					aparFilter.addState(new AparState (AparState.REOP).getString());
					aparFilter.addState(new AparState (AparState.FIXTST).getString());
					aparFilter.addState(new AparState (AparState.REACT).getString());
					aparFilter.setDefectedApars(false);
					//obtain all apars  which have not been mapped to any track
					aparViewList = listApars(aparFilter);
					Array tempAparViewList = (Array) aparViewList.clone();
										
					//to filter all apars that that belong to mapped cmvcReleases
					Apar aparObj;
					RetainRelease retRel;
					for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
						aparsIterator.hasMoreElements();) {
						AparView aparView = (AparView)aparsIterator.nextElement();
						String aparName = aparView.getName();
						aparObj = new Apar(aparName);
						retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
						if (retRel.isMapped()) {
							//remove all apars whose retain release is mapped
							aparViewList.remove(aparView);
						} 
					}
				}
			}
		}
		// An empty result is always reported as a warning, so callers never receive an empty list.
		if (aparViewList.size() == 0) {
			errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
			errorText = errorText + " there are no apars that can be mapped to this track";
			throw new ServiceGuiWarning (errorText);
		}
		return aparViewList;		
	} catch (SQLException e) {
		throw new DatabaseException (e);
	} 

}
/**
 * This method maps the given APAR to the track with the given name,
 * attaching the APAR to the track's defect first when needed.
 * Nothing is changed if the APAR is already mapped to the track.
 *
 * @param trackName         a <code>String</code> containing the name of the track
 * @param familyName        a <code>String</code> containing the name of the family
 * @param cmvcReleaseName   a <code>String</code> containing the name of the Cmvc Release
 * @param aparData          the APAR to map to the track
 *
 * @exception    ServiceGuiException        Thrown if an error occurs in the server or<br>
 *					        				if the user has no authority for the APAR.
 */
public void mapTrackToApar( String trackName, String familyName, String cmvcReleaseName, AparData aparData )
	throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, IllegalArgumentException, IOException
{
	boolean iConnected = false;
	try {
		iConnected = Database.connectIfIamNotConnected();
		// Authority is checked before anything is changed, so an unauthorised call modifies
		// nothing.
		if (!checkUsersAparAuth(aparData.toAparView())) {
			throw new NoAuthorityException ();
		}
	
		// The track name is compared with the APAR's defect name, and the APAR is attached to a
		// defect by that name when they differ.
		if (!aparData.getDefectName().equals( trackName )) {
			Apar apar = new Apar( aparData.getName() );      
			apar.attachToDefect(trackName, familyName, true);
		}
		
		Track track = new Track(trackName, cmvcReleaseName, familyName);
		// If the APAR is already in the track's list the method returns, and no track write is
		// made.
		if (track.getAparNames().size() != 0) {
			// check to see if it has already been mapped to
			for (ArrayIterator aparIter = track.getAparNames().begin();
				aparIter.hasMoreElements();) {
				String aparName = (String)aparIter.nextElement();
				if (aparName.equals(aparData.getName())) {
					Database.commit();
					return;
				}
			}
		}
		// otherwise map it to this track
		track.writeToDBAndCmvc();
		
		track.addAparNameToList(aparData.getName());
		AparMode aparMode = new AparMode (AparMode.BPS_HAS_APAR);
		track.setAparMode(aparMode);
		track.updateInDBAndCmvc();
		Database.commit();
	} catch (java.sql.SQLException e) {
		throw new DatabaseException(e);
	} finally {
		try {
			if (iConnected) Database.disconnect();
		}
		catch (Exception e) { }
	}
}
/**
 * This method receipts an intran apar and, when a date is given,
 * sets its target date from dateString.
 * 
 * @param dateString    the new target date
 * @param date			the new target date; no target date is set if null
 */
public void receiptApar(AparView aparView, Date date, String dateString)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException
{
	// iConnected records whether this call opened the database connection, so the finally block
	// closes only a connection it owns.
	boolean iConnected = false;
	// databaseKey stays -1 if the failure happens before the APAR is loaded, and that value is
	// what handleException receives.
	int databaseKey = -1;
	try {
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		if (!checkUsersAparAuth(aparView)) {
			throw new NoAuthorityException ();
		}

		StringBuffer resultText = new StringBuffer("");
		String intranAparName = aparView.getName();
		Apar aparObj = new Apar(intranAparName); 
		databaseKey = aparObj.getDatabaseKey();       
		int aparState = aparObj.getState().getInt();		//got the state of the apar
		// Only an APAR in state 1, which the message calls intran, can be receipted.
		if (aparState != 1) {				//check for its state   
			resultText.append ("The selected APAR cannot be receipted");
			resultText.append("\n");
			resultText.append(" because its state is not intran ");
			resultText.append("\n");
			throw new ServiceGuiWarning(resultText.toString());
		}
		// defectState stays 0 when the APAR has no defect, so the accept-on-receipt branch below
		// is skipped.
		int defectState=0;

		if (!aparObj.getDefectName().equals("")) {
			defectState = Cmvc.getDefectState(aparObj.getDefectName(),
				aparObj.getFamilyName()).getInt();
		}
		
		String retCompName = aparObj.getRetainCompName();      				//Get the Retain Component Name
		String retRelName = aparObj.getRetainRelName(); 	//Get the Retain Release Name of the selected APAR to which the Product Component maps into
			
		RetainRelease retRel = new RetainRelease(retRelName, retCompName);	//Get the Retain Release object
			
		if ( !aparObj.getDefectName().equals("") && defectState == 1 //Defect is in the program defect state and 
			&& (retRel.isDefAcceptOnAparRcpt()) ){ 		//if the Accept the Defect on APAR Receipt is turned on 

			DefectState dState = new DefectState(DefectState.WORKING);	//Get the defect state object
			
			// The APAR is reloaded by name before the defect and target date are changed.
			aparObj = new Apar(aparObj.getName());
			String answer = "program_defect";
			Cmvc.setDefectState(aparObj.getFamilyName(), aparObj.getDefectName(), dState, answer);   	//Change the defect state in CMVC
			Date cdate = aparObj.getAutoCurTargetDate();
			boolean openTP = true;
			boolean s2updateTP = false;
			
			// A null date leaves the target date untouched; otherwise dateString must follow
			// java.sql.Date.valueOf's yyyy-[m]m-[d]d form, or an IllegalArgumentException is
			// thrown.
			if (date != null) {
				if (cdate != null) {
					
					aparObj.setCurrentTargetDate(cdate);
					s2updateTP = true;
				} 
					
				aparObj.setCurrentTargetDate(java.sql.Date.valueOf(dateString));
				aparObj.setCurrentTargetDateString(dateString);
			}
			aparObj.writeToDB();
			
			// The reroute check runs before Retain is called; if it throws, the state stays
			// unchanged and the exception goes to handleException.
			if (openTP) {
				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(ErrorID.APAR_REROUTED));
				}
				// With bps.retain.noop on, the Retain calls are skipped, but the state is still
				// set to 2 and committed locally.
				if (! BpsProperty.getBoolean("bps.retain.noop",false)) { 
					RetainSDI.initialize();	
					RetainSDI.receiptApar(aparObj.getName());
				}
				aparObj.setState(new AparState (AparState.OPEN));
				notifyUser( true, "", 1, aparObj.getDatabaseKey() );
			
			aparObj.writeToDB();
			// The commit precedes the change event, and event failures are ignored, so a stored
			// receipt is never undone by a publish error.
			Database.commit();	
			
			try {
			    Apar.publishAparChangeEvent( null, aparObj );
			} catch (Exception se) {
			}
		}
		// The second Retain update runs only when an automatic target date existed; it has its own
		// commit, and any failure is rethrown as RemoteException.
		if (s2updateTP) {
			try {
				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(ErrorID.APAR_REROUTED));
				}
				if (! BpsProperty.getBoolean("bps.retain.noop",false)) {
					RetainSDI.initialize();
					RetainSDI.s2UpdateApar(aparObj, true, false, false, false, false, false, false);
				}
				notifyUser( true, "", 12, aparObj.getDatabaseKey(), TransactionPending.getString(TransactionPending.OPEN) );
				aparObj.writeToDB();
				Database.commit();
			} catch (Exception se) {
				throw new RemoteException(RuntimeStack.getStackFrames(se) + "\n"
							+ se.getMessage());
			}
		}	
		} else {           
			databaseKey = aparObj.getDatabaseKey();
			boolean openTP = true;    
			boolean s2updateTP = false;   
			
			if (date != null) {
				// The current target date is restored from the automatic date only when
				// getState().equals(1) holds.
				if (aparObj.getState().equals(AparState.INTRAN)) {
					Date cdate = aparObj.getAutoCurTargetDate();
					if (cdate != null) {
						aparObj.setCurrentTargetDate(cdate);
						s2updateTP = true;
					}
				}
				aparObj.setCurrentTargetDate(java.sql.Date.valueOf(dateString));
				aparObj.setCurrentTargetDateString(dateString);
			}
			aparObj.writeToDB();
			
			if (openTP) {
				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(ErrorID.APAR_REROUTED));
				}
				if (! BpsProperty.getBoolean("bps.retain.noop",false)) {
					RetainSDI.initialize(); 
					RetainSDI.receiptApar(aparObj.getName());
				}
				aparObj.setState(new AparState (AparState.OPEN));
				notifyUser( true, "", 1, aparObj.getDatabaseKey() );

				aparObj.writeToDB(); 
				Database.commit();
			
				try {
				    Apar.publishAparChangeEvent( null, aparObj );
				} catch (Exception se) {
				}
			} 
			if (s2updateTP) {
				try {
					if (checkRetainForAparReroute(aparObj)) {
						throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(ErrorID.APAR_REROUTED));
					}
					if (! BpsProperty.getBoolean("bps.retain.noop",false)) {
						RetainSDI.initialize();
						RetainSDI.s2UpdateApar(aparObj, true, false, false, false, false, false, false);
					}
					notifyUser( true, "", 12, aparObj.getDatabaseKey(), TransactionPending.getString(TransactionPending.OPEN) );
					aparObj.writeToDB();
					Database.commit();
				} catch (Exception se) {
					throw new RemoteException(RuntimeStack.getStackFrames(se) + "\n"
								+ se.getMessage());
				}
			}	
		}
	} catch (Exception e) {
		// Every exception, warnings included, goes to handleException, which receives the database
		// key.
		handleException(e, 1, databaseKey, 1);
	} finally {
		// Errors while disconnecting are ignored so they cannot replace the exception already
		// being handled.
		try {
			if (iConnected) {
				Database.disconnect();
			}
		} catch (Exception se) {
		}
	}
}

  /**
   * Determines if the user has authority to modify the passed in APAR.
   * If the user has authority, then <code>true</code> will be returned.
   * @param aparView AparView object
   * @exception NoAuthorityException if user does not have authority
   * @exception SQLException if there is a problem with the database
   */
  public boolean checkUsersAparAuth(AparView aparView) throws NoAuthorityException, SQLException {
    boolean authFlag = false;
    boolean hasDefectFlag = false;
    // Create Apar Object
    Apar aparObj = new Apar(aparView.getName());
    // Check if apar has defect
    if( ! (aparObj.getDefectName().equals("")) ) hasDefectFlag = true;
    // Create Filter
    AparFilter aparFilter = new AparFilter();
    // Add BpsUserID
    aparFilter.setBpsUserID(aparView.getBpsUserID());
    if( hasDefectFlag )
      // Add Family Name
      aparFilter.setFamilyName(aparObj.getFamilyName());
    aparFilter.setDefectedApars(hasDefectFlag);
    // Get Review Transaction Pending
    boolean reviewFlag = false;
    TransactionPending reviewTransactionWcc = new TransactionPending(TransactionPending.REVIEW_WCC);
    TransactionPending reviewTransactionWocc = new TransactionPending(TransactionPending.REVIEW_WOCC);
    // Check for existence of Review Transaction Pending
    for(int i = 0; i < aparObj.getTransactionPending().size(); i++) {
      TransactionPending newTp = (TransactionPending) aparObj.getTransactionPending().at(i);
      if ( newTp.getString().equals(reviewTransactionWcc.getString()) || newTp.getString().equals(reviewTransactionWocc.getString())) {
        reviewFlag = true;
        break;
      }
    }

    // REVIEW selects the reviewer check, WORK_ON the owner check
    if ( reviewFlag )
      aparFilter.setInt(AparFilter.REVIEW);
    else
      aparFilter.setInt(AparFilter.WORK_ON);
    // check authority
    if( aparFilter.defectedApars() ) {
      authFlag = checkAuthorityForDefectedApars(aparFilter, aparObj);
    } else {
      authFlag = checkAuthorityForUndefectedApars(aparFilter, aparObj);
    }
    return authFlag;
  }

  private boolean checkAuthorityForDefectedApars(AparFilter filter, Apar aparObj)
  throws NoAuthorityException, SQLException {
    // create return variable
    boolean authorized = false;
    // create bps user
    BpsUser user = new BpsUser(filter.getBpsUserID());
    // declare the library ids hash set
    HashSet owners = new HashSet();
    // get the highest authority for the user
    String auth = user.getHighestServiceAuthority(filter.getFamilyName()).getString();
    // check to see if this filter is for reviewers
    switch(filter.getInt()) {
      case AparFilter.WORK_ON :
            // determine boolean values
            boolean developer = false;
            boolean compLead = false;

            switch(new Authority(auth).getInt()) {
              case Authority.DEVELOPER_PLUS :
                    // add the user's id
                    owners = user.getAllLibraryIDs(filter.getFamilyName());
                    owners.add(filter.getBpsUserID());
                    // does the list contain the owner of the Apar?
                  authorized = owners.get(aparObj.getOwner()) != null;

                  developer = true;
                  break;

              case Authority.COMPONENT_LEAD :
                    // add the user's ID
                  owners.add(filter.getBpsUserID());
                    // get users for groups
                  Array users = Group.getUsersForGroups(user.getGroups());
                  for(int i=0; i<users.size(); i++ ) {
                    BpsUser bpsUser = (BpsUser) users.at(i);
                    HashSet ids = bpsUser.getAllLibraryIDs(filter.getFamilyName());
                    owners.add(bpsUser.getUserID());
                    // join the sets
                    owners = owners.union(ids);
                  }
                  // does the list contain the owner of the Apar?
                  authorized = owners.get(aparObj.getOwner()) != null;
                  compLead = true;
                  break;

              case Authority.PROJECT_LEAD :
                    // project lead so true
                    authorized = true;
                    break;
            }
            if( !authorized ) {
              StringBuffer message = new StringBuffer();
              message.append("The user does not have authority to perform this action.");
              message.append("\n\n");
              message.append("User " + user.getName() + " cannot workon this Apar and Defect.");
              message.append("\n\n");
              message.append("User " + user.getName() + " has Service Authority " + auth + ",\n");
              if ( developer ) {
                message.append("but is either not the owner for the Apar " +  aparObj.getName() + ",\n");
                message.append("or does not have a library id defined in the Access List.");
                message.append("\n\n");
                message.append("Any user who has Service Authority of \n");
                message.append("Component Lead for this component or \n");
                message.append("Project Lead can also perform this action.\n\n");
              }
              if ( compLead ) {
                message.append("but either does not belong to the same group as the APAR owner \n");
                message.append(aparObj.getName() + "or does not have a library id defined \n");
                message.append("in the Access List.\n\n");
                message.append("Any user who has Service Authority of \n");
                message.append("Project Lead can also perform this action.\n\n");
              }
              throw new NoAuthorityException(message.toString());
            }
            break;

      case AparFilter.REVIEW :
            // user has authority to review?
            if( !user.isReviewer() ) {
              authorized = false;
              StringBuffer message = new StringBuffer();
              message.append("The user does not have authority to perform this action.");
              message.append("\n\n");
              message.append("The Review process is turned on for the Retain ");
              message.append("\nComponent " + aparObj.getRetainCompName() + " but ");
              message.append("\nthe user " + user.getName() + " does not have Reviewer Authority.");
              message.append("\n\n");
              message.append("User must have Service Authority of Reviewer to perform this action.\n\n");
              throw new NoAuthorityException(message.toString());
            }
            // create hash set
            HashSet reviewers = new HashSet();
            // declare boolean values
            developer = false;
            compLead = false;
            // check to see if user is the reviewer
            switch(new Authority(auth).getInt()) {
              case Authority.DEVELOPER_PLUS :
                    // add the user's id
                    reviewers.add(filter.getBpsUserID());
                    // does the list contain the reviewer of the Apar?
                    authorized = reviewers.get(aparObj.getReviewer()) != null;
                    developer = true;
                    break;

              case Authority.COMPONENT_LEAD :
                    // add the user's ID
                    reviewers.add(filter.getBpsUserID());
                    // get users for groups
                    Array g = Group.getUsersForGroups(user.getGroups());
                    for(int i=0; i<g.size(); i++) {
                      BpsUser bpsUser = (BpsUser) g.at(i);
                      reviewers.add(bpsUser.getUserID());
                    }
                    // does the list contain the reviewer of the Apar?
                    authorized = reviewers.get(aparObj.getReviewer()) != null;
                    compLead = true;
                    break;

              case Authority.PROJECT_LEAD :
                    // project lead so true
                    authorized = true;
                    break;
            }
            if( !authorized ) {
              StringBuffer message = new StringBuffer();
              message.append("The user does not have authority to perform this action.");
              message.append("\n\n");
              message.append("The Review process is turned on for the Retain ");
              message.append("\nComponent " + aparObj.getRetainCompName() + " but ");
              message.append("\nthe user " + user.getName() + " is not the Reviewer for this Apar.");
              message.append("\n\n");
              message.append("User " + user.getName() + " has Service Authority " + auth + ",\n");
              if ( developer ) {
                message.append("but is not the reviewer for this Apar.");
                message.append("\nApar " + aparObj.getName() + " is waiting for Review by ");
                message.append(aparObj.getReviewer() + ".\n");
                message.append("Any user who has Service Authority of \n");
                message.append("Component Lead for this component or \n");
                message.append("Project Lead can also perform this action.\n\n");
              }
              if ( compLead ) {
                message.append("but is not the reviewer for this Apar.");
                message.append("\nApar " + aparObj.getName() + " is waiting for Review by ");
                message.append(aparObj.getReviewer() + ".\n");
                message.append("Any user who has Service Authority of \n");
                message.append("Project Lead can also perform this action.\n\n");
              }
              throw new NoAuthorityException(message.toString());
            }
            break;

    }
    return authorized;
  }

  private boolean checkAuthorityForUndefectedApars(AparFilter filter, Apar aparObj)
  throws NoAuthorityException, SQLException {
    // create default return value
    boolean authorized = false;
    // create hash set to hold everything
    HashSet owners = new HashSet();
    // create BpsUser Object
    BpsUser user = new BpsUser(filter.getBpsUserID());

      owners.add(user.getUserID());

      // get all users for the groups
      Array userarray =  Group.getUsersForGroups(user.getGroups());
      for(int i=0; i<userarray.size(); i++)
        owners.add(((BpsUser)userarray.at(i)).getUserID());

      // check if an owner is wanted
      if( filter.getInt() == AparFilter.WORK_ON ) {
        // Check if user belongs to same group
        authorized = owners.get(aparObj.getOwner()) != null;
        if( !authorized ) {
          StringBuffer message = new StringBuffer();
          message.append("The user does not have authority to perform this action.");
          message.append("\n\n");
          message.append("User " + user.getName() + " cannot workon this Apar.");
          message.append("\n\n");
          message.append("Apar " + aparObj.getName() + " is not owned by user " + user.getName());
          message.append("\nand the user does not belong to the same group as the APAR owner ");
          message.append(aparObj.getOwner() + ".\n\n");
          throw new NoAuthorityException(message.toString());
        }
      }
      // True if the filter is for reviewers
      else {
        // check if user is set up as a reviewer
        if( !user.isReviewer() ) {
          authorized = false;
          StringBuffer message = new StringBuffer();
          message.append("The user does not have authority to perform this action.");
          message.append("\n\n");
          message.append("The Review process is turned on for the Retain ");
          message.append("\nComponent " + aparObj.getRetainCompName() + " but ");
          message.append("\nthe user " + user.getName() + " does not have Reviewer Authority.");
          message.append("\n\n");
          message.append("User must have Service Authority of Reviewer to perform this action.\n\n");
          throw new NoAuthorityException(message.toString());
        }
        // user has authority to review, determine if the user is the reviewer
        authorized = owners.get(aparObj.getReviewer()) != null;
        if( !authorized ) {
          StringBuffer message = new StringBuffer();
          message.append("The user does not have authority to perform this action.");
          message.append("\n\n");
          message.append("The Review process is turned on for the Retain ");
          message.append("\nComponent " + aparObj.getRetainCompName() + " but ");
          message.append("\nthe user " + user.getName() + " is not the Reviewer for this Apar.");
          message.append("\n\n");
          message.append("Apar " + aparObj.getName() + " is waiting for Review by ");
          message.append(aparObj.getReviewer() + ".\n\n");
          throw new NoAuthorityException(message.toString());
        }

      }

    return authorized;
  }

  /**
   * Provides the list of retain components for creating an APAR. Mapped
   * components are returned if the given library release has mapped
   * component releases, otherwise unmapped ones are returned.
   * @param libRelData library release the APAR is created for
   * @return list of ComponentData's
   * @exception DatabaseException if there is a problem with the database
   */
  public Array getRetainComponentsForAparCreate(LibraryReleaseData libRelData)
  throws DatabaseException {
    try {
      boolean mapped = false;
      // retrieve mapped component releases given a name and library
      // release
      CmvcRelease cmvcRel = new CmvcRelease(libRelData.getName(), libRelData.getFamilyName());
      if ( cmvcRel.getCompRelNames().size() != 0) {
        mapped = true;
      }
      return getRetainComponents(mapped);
    }
    catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  /**
   * Provides the active retain releases of a retain component for creating
   * an APAR, mapped or unmapped depending on the given library release.
   * @param retCompName name of the retain component
   * @param libRelData library release the APAR is created for
   * @return list of ReleaseData.
   * @exception DatabaseException if there is a problem with the database
   */
  public Array getRetainReleasesForAparCreate(String retCompName, LibraryReleaseData libRelData)
  throws DatabaseException {
    try {
      boolean mapped = false;
      // retrieve mapped component releases given a name and library
      // release
      CmvcRelease cmvcRel = new CmvcRelease(libRelData.getName(), libRelData.getFamilyName());
      if ( cmvcRel.getCompRelNames().size() != 0) {
        mapped = true;
      }
      return getRetainReleases(retCompName, mapped);
    }
    catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  /**
   * @param mapped true for the mapped components, false for the unmapped ones
   * @return list of ComponentData.
   * @exception SQLException if there is a problem with the database
   */
  public Array getRetainComponents(boolean mapped) throws SQLException {
    Array compDataArray = new Array();

    Array retCompArray = RetainComponent.getRetainComponents(mapped);

    ArrayIterator retCompIter = retCompArray.begin();
    while (retCompIter.hasMoreElements()) {
      RetainComponent retCompObj = (RetainComponent) retCompIter.nextElement();
      compDataArray.add(retCompObj.toComponentData());
    }
    return compDataArray;
  }

  /**
   * @param retCompName name of the retain component
   * @param mapped true for the mapped releases, false for the unmapped ones
   * @return list of ReleaseData of the active releases.
   * @exception SQLException if there is a problem with the database
   */
  public Array getRetainReleases(String retCompName, boolean mapped) throws SQLException {
    Array relDataArray = new Array();

    RetainComponent retCompObj = new RetainComponent(retCompName);
    Array retRelArray = retCompObj.getRetainReleases(mapped);

    ArrayIterator retRelIter = retRelArray.begin();
    while(retRelIter.hasMoreElements()) {
      RetainRelease retRelObj = (RetainRelease) retRelIter.nextElement();
      if ( retRelObj.isActive() ) {
        relDataArray.add(retRelObj.toReleaseData());
      }
    }
    return relDataArray;
  }

  public Array getLibraryReleasesForDefectCreate(ReleaseData relData)
  throws DatabaseException {
    try {
      Array libRelDataArray = new Array();
      // read the retain release to find out if it is mapped
      RetainRelease retRel = new RetainRelease(relData.getName(), relData.getRetainCompName());

      // get the Library releases which are mapped or unmapped
      Array cmvcRelArray = CmvcRelease.getLibraryReleases(retRel.isMapped());
      ArrayIterator cmvcRelIter = cmvcRelArray.begin();
      while (cmvcRelIter.hasMoreElements()) {
        CmvcRelease cmvcRelObj = (CmvcRelease) cmvcRelIter.nextElement();
        if ( cmvcRelObj.isInService() )
          libRelDataArray.add(cmvcRelObj.toLibraryReleaseData());
      }
      return libRelDataArray;
    }
    catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  private boolean checkUsersDefectAuth(DefectData defectData)
  throws SQLException, CmvcException, NoAuthorityException {
    boolean authFlag = false;
    boolean hasAparsFlag = defectData.isHasApar();
    // Define DefectFilter
    DefectFilter defectFilter = new DefectFilter();
    // Add BpsUserID
    defectFilter.setBpsUserID(defectData.getBpsUserID());
    // Add Family Name
    defectFilter.setFamilyName(defectData.getFamilyName());
    // Determine if apar is attached to defect
    defectFilter.setHasApars(hasAparsFlag);
    // Specify that the return list should contain defects which
    // the user can workon
    defectFilter.setInt(DefectFilter.WORK_ON);
    // Set the name
    defectFilter.addName(defectData.getName());

    // Get Defect
    Array workonDefects = Defect.readDefectData(defectFilter);
    for(int i = 0; i < workonDefects.size(); i++) {
      DefectData workOnDefectData = (DefectData) workonDefects.at(i);
      if (defectData.getName().equals(workOnDefectData.getName())) {
        // User is allowed to workon this defect
        authFlag = true;
        break;
      }
    }
    // Check if authFlag is true
    if(!authFlag) {
      StringBuffer message = new StringBuffer();
      message.append("The user does not have authority to perform this action.");
      message.append("\n\n");
      message.append("The user " + defectData.getBpsUserID() + "cannot workon \n");
      message.append("the defect " +  defectData.getName());
      message.append("\n\n");
      message.append("User must either be the owner of the defect or have\n");
      message.append("Component Lead authority on the defect's library component " + defectData.getCmvcCompName());
      message.append("or user must have Project Lead authority.\n\n");
      throw new NoAuthorityException(message.toString());
    }
    return authFlag;
  }

  /**
   * Change Apar Owner
   * @param data AparData Object. Name and Owner must be supplied.
   * @exception DatabaseException if there is a problem with the database or API
   * @exception ServiceGuiWarning warning condition when the configuration for an APAR's
   * defect indicates that owner= may not be specified.
   * @exception ServiceGuiException if the action fails
   * @exception RemoteException Server failure
   */
  public void changeAparOwner(AparData data)
  throws DatabaseException, ServiceGuiWarning, ServiceGuiException, RemoteException {
    boolean iConnected = false;
    int databaseKey = -1;

    try {
      if (!checkUsersAparAuth(data.toAparView()))
        throw new NoAuthorityException();

      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Apar apar = new Apar(data.getName());
      databaseKey = apar.getDatabaseKey();
      if (!apar.getDefectName().equals("")) {
        CmvcFamily family = new CmvcFamily(apar.getFamilyName());
        AparOwner aparOwnerEnum = family.getAparOwner();
        if (aparOwnerEnum.getInt() != AparOwner.NONE) {
          String msg = new StringBuffer()
            .append("Unable to change the APAR owner. This APAR has a defect.\n")
            .append("The defect's family is configured with aparOwner='")
            .append(aparOwnerEnum.getString())
            .append("'.\n")
            .append("You can only change the APAR owner when its associated defect's\n")
            .append("family is configured with aparOwner='none', or if the APAR does\n")
            .append("not have a defect.\n\n")
            .append("Please change the family configuration, or modify the\n")
            .append(aparOwnerEnum.getString())
            .append(" in CMVC.\n")
            .toString();
          throw new ServiceGuiWarning(msg);
        }
      }
      apar.setOwner(data.getOwner());
      apar.writeToDB();
      if (apar.getState().getInt() == AparState.INTRAN) {
        // Handle the problem case where the APAR is in intran.
        String msg = new StringBuffer()
          .append("The action could not be completed.\n")
          .append("An APAR in 'intran' state cannot be assigned an owner.")
          .toString();
        throw new ServiceGuiWarning(msg);
      }
      try {
        if (checkRetainForAparReroute(apar)) {
          throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
        }
        if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
          try {
            RetainSDI.initialize();
            RetainSDI.assignOwner(apar);
          }
          catch (Exception re) {
            throw new RemoteException(new StringBuffer()
              .append(RuntimeStack.getStackFrames(re))
              .append("\n")
              .append(re.getMessage())
              .toString()
            );
          }
        }
        notifyUser(true, "", 14, apar.getDatabaseKey());
        apar.writeToDB();
        Database.commit();
        try { // Event publish code
          // If no exception thrown from commit then publish the event
          Apar.publishAparChangeEvent(null, apar);
        } catch (Exception e) { /* Error publishing event is ignored */}
      }
      catch (Exception e) {
        throw new RemoteException(new StringBuffer()
          .append(RuntimeStack.getStackFrames(e))
          .append("\n")
          .append(e.getMessage())
          .toString()
        );
      }
    }
    catch (Exception se) {
      handleException(se, 1, databaseKey, 14);
    }
    finally {
      if ( iConnected ) try { Database.disconnect(); } catch (Exception e) {}
    }
  }

  public void feedback(AparData aparData)   //add feedbacks to an apar and queue a feedback transaction
     throws ServiceGuiException, ServiceGuiWarning {
    boolean iConnected = false;
    try {
      iConnected = Database.connectIfIamNotConnected();
      StringBuffer resultText = new StringBuffer("");
      String selectedAparName = aparData.getName();
      Apar aparObj = new Apar(selectedAparName);

        Array feedbackDataArray = new Array();

        feedbackDataArray = aparData.getFeedbackData();
        for (int i=0;i<feedbackDataArray.size(); i++){
          FeedbackData fbd = (FeedbackData)feedbackDataArray.at(i);
          Feedback fb       =  new Feedback();

          fb.setResult(fbd.getResult());
          fb.setIbmRepName(fbd.getIbmRepName());
          fb.setBranchOffice(fbd.getBranchOffice());
          fb.setPhoneNumber(fbd.getPhoneNumber());
          fb.setCountry(fbd.getCountry());
          fb.setDateApplied(fbd.getDateApplied());
          fb.setDetails(fbd.getDetails());
          fb.setAparName(selectedAparName);
          fb.setFeedbackResultText(fbd.getFeedbackResultText());
          aparObj.addFeedback(fb);
        }
        if (!aparObj.isInDB()){
          resultText.append("The selected APAR is not found in BPS database.");
          resultText.append("\n");
          throw  new ServiceGuiWarning(resultText.toString());
        }
        else if(aparObj.getState().getInt() ==  AparState.INTRAN){
          resultText.append("Feedback cannot be added to an  APAR in INTRAN state ");
          resultText.append("\n");
          throw  new ServiceGuiWarning(resultText.toString());

        }
        else if(aparObj.getState().getInt() !=  AparState.FIXTST){
          //the feedback transaction can happen only when apar is in fixtest state
          resultText.append("An APAR has to be  in  FIXTEST  to add Feedback.");
          resultText.append("\n");
          throw  new ServiceGuiWarning(resultText.toString());
        }


        aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.FEEDBACK_APAR));
        aparObj.writeToDB();
        Database.commit();
        try{
          Service.lookupInRegistry();
          Service.sendAparEventToService(aparObj.getDatabaseKey());
        }catch(Exception nbe){}
    }
    catch (Exception e) {
      if (e instanceof ServiceGuiWarning)
            throw (ServiceGuiWarning) e;
      throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" +
                                    e.getMessage());
    } finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }
  }

   public void reactivateApar( AparData aparData)   //reactivate an apar object and set its state to react
     throws ServiceGuiException, ServiceGuiWarning, SQLException,
    RetainSDIException, InvalidAPARException, MalformedURLException,
    UnknownHostException, NotBoundException, RemoteException {
     int databaseKey=-1;
     boolean iConnected = false;
     try {
     if  (! Database.isConnected() ) {
      Database.connect();
      iConnected = true;
     }
      StringBuffer resultText = new StringBuffer("");
      String selectedAparName = aparData.getName();
      Apar aparObj     = new Apar(selectedAparName);

      databaseKey = aparObj.getDatabaseKey();
      if (!aparObj.isInDB()){
        resultText.append("The selected APAR is not found in BPS database.");
        resultText.append("\n");
        throw  new ServiceGuiWarning(resultText.toString());
      }
      else if (aparObj.getState().getInt() != AparState.FIXTST) {
         //only apars in fixtest state can be reactivated
         resultText.append("An APAR has to be  in  FIXTEST to be reactivated.");
         resultText.append("\n");
         throw  new ServiceGuiWarning(resultText.toString());
      }

      if(checkRetainForAparReroute(aparObj))
        throw new ServiceGuiException("Apar has been Rerouted in Retain");

      if (! BpsProperty.getBoolean("bps.retain.noop", false)){
        RetainSDI.initialize();
        RetainSDI.reactivateApar(aparObj);  //  Updates Retain
      }
      aparObj.setState( new AparState(AparState.REACT));
      aparObj.writeToDB();
      notifyUser( true, "", 24, aparObj.getDatabaseKey() );
      Database.commit();

      try {
      Apar.publishAparChangeEvent( null, aparObj );
      }
      catch (Exception e) { }

     } catch (Exception se) {
       handleException( se, 1, databaseKey,
                        24 );
     } finally {
       if (iConnected) Database.disconnect();
     }
  }


 public void fixtest( AparData aparData)   //fixtest an apar object and set its state to fixtested
     throws ServiceGuiException, ServiceGuiWarning, SQLException,
    RetainSDIException, InvalidAPARException, MalformedURLException,
    UnknownHostException, NotBoundException, RemoteException {
     int databaseKey = -1;
     boolean iConnected = false;
     try {
     if  (! Database.isConnected() ) {
      Database.connect();
      iConnected = true;
     }
      StringBuffer resultText = new StringBuffer("");
      String selectedAparName = aparData.getName();
      Apar aparObj     = new Apar(selectedAparName);
      databaseKey = aparObj.getDatabaseKey();

      aparObj.setTemporaryFix(aparData.getTemporaryFix());
      aparObj.setComments(aparData.getComments());

      if (!aparObj.isInDB()){
        resultText.append("The selected APAR is not found in BPS database.");
        resultText.append("\n");
        throw  new ServiceGuiWarning(resultText.toString());
      }
      else if ( ( (aparObj.getState().getInt() != AparState.REACT) &&
                  (aparObj.getState().getInt() != AparState.REOP ) &&
                  (aparObj.getState().getInt() != AparState.OPEN)) ) {
         //only apars in react, reop or open state can be fixtested
         resultText.append("An APAR has to be  in  REACT, REOP or OPEN  to be moved to FIXTST.  ");
         resultText.append("\n");
         throw  new ServiceGuiWarning(resultText.toString());
      }
      else {
      // continue on

        if(checkRetainForAparReroute(aparObj))
          throw new ServiceGuiException("Apar has been Rerouted in Retain");

        if (! BpsProperty.getBoolean("bps.retain.noop", false)){
          RetainSDI.initialize();
          RetainSDI.fixtest(aparObj);  //  Updates Retain
        }
        aparObj.setState( new AparState(AparState.FIXTST));
        aparObj.writeToDB();
        notifyUser( true, "", 25, aparObj.getDatabaseKey() );
        Database.commit();
      }

      try {
      Apar.publishAparChangeEvent( null, aparObj );
      }
      catch (Exception e) { }

     } catch (Exception se) {
        handleException( se, 1, databaseKey,
                         25 );
     } finally {
       if (iConnected) Database.disconnect();
     }
  }

  public void setFlags( AparData aparData )
    throws ServiceGuiException, SQLException, ServiceGuiWarning
  {
    boolean iConnected = false;
    int databaseKey = -1;
    AparView aparView = null;
    try {
      if  (! Database.isConnected() ) {
        Database.connect();
        iConnected = true;
      }
      aparView = aparData.toAparView();
      // Check authority
      if (!checkUsersAparAuth( aparView ))
        throw new NoAuthorityException();

      // get the Apar
      String aparName  = aparData.getName();
      Apar   aparObj   = new Apar( aparName );
      databaseKey = aparObj.getDatabaseKey();

      if( aparObj.isTransactionPending() ) {
        StringBuffer msg = new StringBuffer();
        msg.append("This APAR has pending transactions ");
        msg.append(getTransPendingDetails( aparObj ));
        msg.append("\n");
        msg.append("Please retry later.");
        msg.append("\n");
        throw new ServiceGuiWarning(msg.toString());
      }

      boolean aparFlag = false;

      // if PE flags are changed, change all of them
      if( aparData.isPE() != aparObj.isPE() ) {
        aparObj.setPePtfs( aparData.getPePtfs());
        aparObj.setPE( aparData.isPE() );
        aparObj.setSupportCode(aparData.getSupportCode());
        aparObj.setReasonCode( aparData.getReasonCode());
        aparObj.addUpdateToList(new UpdateEnum(UpdateEnum.PE));
        aparFlag = true;
      }

      // if AE flag has changed
      if( aparData.isAE() != aparObj.isAE() ) {
        aparObj.setAE( aparData.isAE() );
        aparObj.addUpdateToList(new UpdateEnum(UpdateEnum.AE));
        aparFlag = true;
      }

      // if ZE flag has changed
      if( aparData.getZE() != aparObj.getZE() ) {
        aparObj.setZE( aparData.getZE() );
        aparObj.addUpdateToList(new UpdateEnum(UpdateEnum.ZE));
        aparFlag = true;
      }

      // if Hiper flag or keyword has changed
      if( !aparData.getHiperFlag().equals( aparObj.getHiperFlag() )) {
        HashSet hset = new HashSet();
        StringTokenizer st = new StringTokenizer( aparData.getHiperSymptoms());
        while(st.hasMoreTokens()) {
          String token = st.nextToken();
          HiperSymptom type = new HiperSymptom( token );
          hset.add( type );
        }
        aparObj.setHiperSymptomSet( hset );
        aparObj.setHiperRelief( new HiperRelief( aparData.getHiperRelief()));
        aparObj.setHiperFlag( aparData.getHiperFlag());
        aparObj.setProductSpecificKeyword( aparData.getProductSpecificKeyword());
        aparObj.addUpdateToList(new UpdateEnum( UpdateEnum.HIPER));
        aparFlag = true;
      }

      // if the Ast/Alarm has changed
      if( aparData.getSpecAttnFlag() !=  aparObj.getSpecAttnFlag()) {
        HashSet hset = new HashSet();

        // get the ast/alarm type
        aparObj.setSpecAttnFlag( aparData.getSpecAttnFlag());
        aparObj.setSpecAttnType( aparData.getSpecAttnType());
        aparObj.setProductSpecificKeyword( aparData.getProductSpecificKeyword());

        aparObj.addUpdateToList(new UpdateEnum( UpdateEnum.SPECATTN));
        aparFlag = true;
  }

      if( aparFlag ) {

        // must send updated information to Retain
    if(checkRetainForAparReroute(aparObj))
      throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));

        // if Retain is not being used, don't send the data
        if (! BpsProperty.getBoolean("bps.retain.noop", false)){
        RetainSDI.initialize();
    RetainSDI.updateApar( aparObj );
  }

        // Log event
        notifyUser( true /*success*/, "", 18,
                    aparObj.getDatabaseKey() );

        aparObj.writeToDB();
        Database.commit();

        try {
        Apar.publishAparChangeEvent( null, aparObj );
        }
        catch (Exception e) { }
      }

    }
    catch (Exception e) {
      handleException(e, 1, databaseKey, 18);
    }
    finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) {}
    }
  }

  public AparView getAssociatedAparForPmr( BpsUserData bpsUserData, CallView callView )
    throws ServiceGuiException, ServiceGuiWarning,
    DatabaseException, RetainMrsException, RemoteException  {

    try {
      CallData callData;
      callData = viewCall_Pmr( bpsUserData, callView );
      PmrData pmrData = callData.getPmrData();
      if ( pmrData.getAparName() == null || pmrData.getAparName().trim().equals("") ) {
        String message = "The Call '"+callView.getPmrView().getPmrNo()+"' is not associated with a Apar";
        throw new ServiceGuiWarning(message);
      }
      else{
        Apar apar = new Apar(pmrData.getAparName());
        if ( apar.isInDB()){
          //return AparView
          return apar.toAparData().toAparView();
        }
        else{
          String message = "The Call '"+callView.getPmrView().getPmrNo()+"' is associated with the Apar '"+pmrData.getAparName()+"' , but it cannot be worked on since "+
                           "it is not in BPS";
          throw new ServiceGuiWarning(message);
        }
      }

    }catch(SQLException se){
      throw new DatabaseException(se);
    }catch(RetainSDIException re){
      throw new ServiceGuiException(re.getMessage());
    }catch(InvalidPMRException ie){
      throw new ServiceGuiException(ie.getMessage());
    }
  }

  public String updateClosingText( AparData aparData )
    throws ServiceGuiException, ServiceGuiWarning, DatabaseException {
    boolean iConnected = false;
    int databaseKey = -1;

    try {
      if  (! Database.isConnected() ) {
        Database.connect();
        iConnected = true;
      }
      AparView aparView = aparData.toAparView();
      // Check authority
      if (!checkUsersAparAuth( aparView ))
        throw new NoAuthorityException();

      Apar aparObj = new Apar( aparData.getName() );
      databaseKey = aparObj.getDatabaseKey();

      RetainComponent retCompObj = new RetainComponent( aparObj.getRetainCompName());
      int criteria = retCompObj.getAparClosingCriteria().getInt();

      // users can edit all items on this tab depending on an admin authority
      // and on what the closing criteria is for the Retain component
      boolean adminAuthority = false;
      BpsUser user = new BpsUser( aparData.getBpsUserID());
      String auth = user.getHighestServiceAuthority(aparObj.getFamilyName()).getString();
      // service admin or system admin authority
      if( user.hasAuthority( 5) ||
          user.hasAuthority( 9)) {
        adminAuthority = true;
      }

      if( !adminAuthority && criteria != 5) {
        throw new NoAuthorityException(
          "The user '"+aparData.getBpsUserID()+"' does not have "+
          "authority to perform this action.\n"+
          "The user's highest service authority is '"+auth+"'.\n\n"+
          "A Service Admin or System Admin authority is required to\n"+
          "update apar closing text for this apar's closing criteria.\n"+
          "The closing criteria for this APAR's RETAIN component is:\n"+
          retCompObj.getAparClosingCriteria().getString());
      }

      boolean non390AparFlag = false;

      // closing criteria 3 marks a B390 apar
      if( criteria != 3 )
        non390AparFlag = true;

      // set all data for non-390 and 390 apars
      // users_affected
      aparObj.setUsersAffected( aparData.getUsersAffected());

      // pd
      aparObj.setProbDescription( aparData.getProbDescription());

      // recommendation
      aparObj.setRecommendation( aparData.getRecommendation());

      // summary
      aparObj.setProbSummary( aparData.getProbSummary());

      // conclusions
      aparObj.setProbConclusion( aparData.getProbConclusion());

      // temp fix
      aparObj.setTemporaryFix( aparData.getTemporaryFix());

      // circumvention
      aparObj.setCircumvention( aparData.getCircumvention());

      aparObj.setSrls( aparData.getSrls());

      if( non390AparFlag ) {
        // set all data for non-390 apars
        // symptom code
        aparObj.setSymptomCode(aparData.getSymptomCode());

        // reason code
        aparObj.setReasonCode(aparData.getReasonCode());

        // fix release
        aparObj.setFixRelease(aparData.getFixRelease());

        // comments
        aparObj.setComments(aparData.getComments());

        // test plan
        aparObj.setTestComments(aparData.getTestComments());

        // mod macs
        if( retCompObj.getAparClosingCriteria().getInt() != AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES ) {
          aparObj.setModMacs(getHashtableOfModMacObjects( aparObj, aparData.getModMac()));
        }
        else if(!doModMacsHaveUniqueKey(aparObj.getName())) {
          aparObj.setModMacs(getHashtableOfB390ModMacObjects( aparObj, aparData.getModMac()));
        }
      }
      else {
        // check to see if the apar on hold data is valid
        checkHoldData( aparData );
      }


      // message to submitter
      aparObj.setMessageToSubmitter( aparData.getMessageToSubmitter());

      // clear the transaction pending information
      aparObj.setTransactionPending(new Array());

      //Send to RETAIN
      RetainSDI.initialize();
      RetainSDI.updateAparClosingText( aparObj, non390AparFlag );

      aparObj.updateInDB();
      Database.commit();
    } catch (Exception e) {
      handleException( e, 1, databaseKey,
                       8);
    } finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }
    return "Apar closing information has been submitted";
  }

  public void changeNotifyEmail(AparData aparData) throws ServiceGuiException,
    ServiceGuiWarning, RemoteException, DatabaseException, SQLException {
    boolean iConnected = false;
    try{
      iConnected = Database.connectIfIamNotConnected();
      Apar aparObj     = new Apar(aparData.getName());
      aparObj.setNotifier(aparData.getNotifier());
      aparObj.updateInDB();
      Database.commit();
    }catch(SQLException se){
      throw new DatabaseException(se);
    } finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }
  }

	public void certifyApar(AparData aparData, int cert) throws ServiceGuiException, ServiceGuiWarning
	{
		boolean iConnected = false;
		try
		{
			iConnected = Database.connectIfIamNotConnected();
			// check users given generic auth level
			if (!checkUsersAparAuth(aparData.toAparView()))
			{
				throw new NoAuthorityException();
			}

			String aparName = aparData.getName() ;
			// create Apar object
			Apar aparObj = new Apar(aparName);
			if (aparObj.isTransactionPending())
			{
				StringBuffer msg = new StringBuffer();
				msg.append("This APAR has pending transactions ")
				   .append(getTransPendingDetails(aparObj)).append("\n");
				msg.append("Please retry later.").append("\n");

				throw new ServiceGuiWarning(msg.toString());
			}
			switch (cert)
			{
				case 1: // certify START
					if ((aparObj.getCertificate().getInt() != AparCertificate.END) &&
						(aparObj.getCertificate().getInt() != AparCertificate.UNINITIALIZED))
					{
						throw new ServiceGuiWarning("This Apar has a pending 'end certify'\n "+
													"Issue a 'certify end' and retry this operation");
					}
					aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.CERTIFY_START) ) ;
					break;
				case 2: // certify END
					if (aparObj.getCertificate().getInt() != AparCertificate.START)
					{
						throw new ServiceGuiWarning("A 'certify start' is not  issued for this Apar.\n"+
													"Issue a 'certify start 'and retry this operation ");
					}
					aparObj.setCertificate(aparData.getCertificate());
					aparObj.setCertEndCode(aparData.getCertEndCode());
					aparObj.addTransactionPendingToList(new TransactionPending(TransactionPending.CERTIFY_END) ) ;
					break;
			}
			
			aparObj.writeToDB();
			Database.commit();
			try
			{
				Service.lookupInRegistry();
				Service.sendAparEventToService(aparObj.getDatabaseKey());
			}
			catch (Exception nbe)
			{ // ignore
			}
		}
		catch (Exception e)
		{
            if( e instanceof ServiceGuiWarning)
            {
                throw (ServiceGuiWarning)e;
            }
            else
            {
                throw new ServiceGuiException(RuntimeStack.getStackFrames(e)+"\n"+e.getMessage());
            }
		} finally {
			try {
				if (iConnected) Database.disconnect();
			}
			catch (Exception e) { }
		}
	}

	public Date getAutoCurTargetDate(String aparName) throws RemoteException, DatabaseException
	{
		Date date = null;
		try
		{
			// create Apar object
			Apar apar = new Apar(aparName);
			date = apar.getAutoCurTargetDate();
		}
		catch (SQLException se)
		{
			throw new DatabaseException(se);
		}

		return date;
	}

	public String getBpsInfo()
	{
		return new BpsEnvironment().toString();
	}

	public boolean canDefectCreateApar(DefectData dd)
			throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, RemoteException
	{
		try
		{
			// make a defect
			Defect df = new Defect(dd.getName(), dd.getFamilyName());

			// see if it has an apar
			if (df.isHasApar())
			{
				// get the release
				CmvcRelease cr = new CmvcRelease(df.getCmvcRelName(), df.getFamilyName());

				// when do apars get created? do they get created as soon
				// as a defect is mapped? if so, I'm not sure why this
				// check needs to be made.
				if (cr.isMapped())
				{
					return false;
				}
				return true;
			}
			else
			{
				return true;
			}
		}
		catch (SQLException se)
		{
			throw new DatabaseException(se);
		}

	}

	public String retryAparTransactions(Array aparNames, BpsUserData bpsUser) throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException
	{
		// first check user auth level
		if (!(bpsUser.hasAuthority(5) || bpsUser.hasAuthority(9)))
		{
			throw new NoAuthorityException("The user does not have authority to perform this action.\n"+
				"A Service Admin or System Admin authority is required to retry failed APAR transactions.");
		}

		boolean iConnected = false;
		try
		{
			iConnected = Database.connectIfIamNotConnected();
			for (int i = 0; i < aparNames.size(); i++)
			{
				Apar aparObj = new Apar(((String) aparNames.at(i)));
				Array pendingAr = new Array(aparObj.getTransactionPending());

				boolean canContinue = (aparObj.isFailedApar());

				if (canContinue)
				{
					TransactionPending tp = new TransactionPending(TransactionPending.FAILED_APAR);
					pendingAr.remove(tp);

					aparObj.setTransactionPending(pendingAr);

					aparObj.setEditLevel(0);
					aparObj.writeToDB();
					Database.commit();
                    try {
                        Service.lookupInRegistry();
                        Service.sendAparEventToService(aparObj.getDatabaseKey());
                    } catch (Exception lkpe) {}
				}
			}
		}
		catch (Exception e)
		{
			throw new ServiceGuiException("Cannot retry transactions for the APAR(s)\n" +
				RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
		} finally {
			try {
				if (iConnected) Database.disconnect();
			}
			catch (Exception e) { }
		}
		return "The 'Retry pending APAR transactions' request was submitted successfully!";
	}

	public String clearAparPendingTransactions(Array aparNames, BpsUserData bpsUser) throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException
	{
		// first check user auth level
		if (!(bpsUser.hasAuthority(5) || bpsUser.hasAuthority(9)))
		{
			throw new NoAuthorityException("The user does not have authority to perform this action.\n"+
				"A Service Admin or System Admin authority is required to clear failed APAR transactions.");
		}

		boolean iConnected = false;
		try
		{
			iConnected = Database.connectIfIamNotConnected();
			for (int i = 0; i < aparNames.size(); i++)
			{
				Apar aparObj = new Apar(((String) aparNames.at(i)));
				aparObj.setTransactionPending(new Array());
				aparObj.setEditLevel(0);
				aparObj.writeToDB();
				Database.commit();
			}
		}
		catch (Exception e)
		{
			throw new ServiceGuiException("Cannot clear pending transactions for the APAR(s)\n" +
				RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
		} finally {
			try {
				if (iConnected) Database.disconnect();
			}
			catch (Exception e) { }
		}
		return "The 'Clear pending APAR transactions' request was submitted successfully!";
	}

	public boolean getBpsPropertyBoolean( String propertyValueName ) throws RemoteException
	{
		return BpsProperty.getBoolean( propertyValueName ) ;
	}

	public Hashtable getHashtableOfModMacObjects(Apar aparObj, String modMac) throws SQLException
	{
		// create the Vector modMacParts
		Vector modmacparts = new Vector();
		modmacparts.add(modMac.trim());

		// create the new ModMac object
		ModMac modmac = new ModMac(aparObj.getName(), modmacparts, "", "");

		// create the hashtable to be returned
		Hashtable theModMacs = new Hashtable();

		// put the first modmac entry into it
		theModMacs.put(new String(""), modmac);

		return theModMacs;
	}

	public Hashtable getHashtableOfB390ModMacObjects(Apar aparObj, String modMac) throws SQLException
	{
		// before going any further, break up the `usermod' based on whitespace `" "'
		StringTokenizer st = new StringTokenizer(modMac);
		Vector modmacparts = new Vector();
		while (st.hasMoreTokens())
		{
			modmacparts.add(st.nextToken());
		}

		// create the new 390 modmac object
		ModMac modmac = new ModMac(aparObj.getName(), modmacparts, "BPSGUIUSERCHANGE", "");

		// create the hashtable to be returned
		Hashtable theModMacs = new Hashtable();

		// put the first modmac entry into it
		theModMacs.put("BPSGUIUSERCHANGE", modmac);

		return theModMacs;
	}

	public boolean doModMacsHaveUniqueKey(String aparName) throws SQLException
	{
		// create the modmac object using a no-args constructor
		ModMac mm = new ModMac();

		// check whether the apar's modmacs have a unique key
		return mm.hasUniqueKey(aparName);
	}

    private static String readStdIn() throws IOException
    {
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        return br.readLine();
    }

    private static void printMenu()
    {
        System.out.println("");
        System.out.println("--- ServiceGuiServer API ---");
        System.out.println("1. retryTransaction");
        System.out.println("2. clearPendingTransaction");
        System.out.print("Enter choice:");
    }

    public static void main(String args[]) throws Exception
    {
        String familyName = null;
        String cmvcRelName = null;
        String defectName = null;
        String aparName = null;

        System.out.print("Doing lookup...");
        String bpsHostName = System.getProperty("bps.hostName");
        String bpsPortNo = System.getProperty("bps.portNo");
        String url = "rmi://" + bpsHostName + ":" + bpsPortNo + "/";
        String sgui = RMIServerName.getURL(2);
        System.out.println(" URL is : " + sgui);
        ServiceGuiInterface server_ = (ServiceGuiInterface) Naming.lookup(sgui);
        System.out.print("Enter BPS user ID:");
        String userID = readStdIn();
        System.out.print("Enter BPS password:");
        BpsUserData user = BpsUserManager.authenticate(userID, readStdIn());

        while (true)
        {
            printMenu();
            int choice = 0;
            try
            {
                choice = Integer.parseInt(readStdIn());
            }
            catch (NumberFormatException e)
            {
                System.exit(0);
            }
            switch (choice)
            {
            case 1:
                System.out.print("Enter number of APAR names:");
                String cnt = readStdIn();
                int count = Integer.parseInt(cnt);
                Array apNames = new Array();
                for (int i = 0; i < count; i++)
                {
                    System.out.print("Enter an APAR name:");
                    apNames.pushBack(readStdIn());
                }
                String result = server_.retryAparTransactions(apNames,user);
                System.out.println("Output of retry = " + result);
                break;

            case 2:
                System.out.print("Enter number of APAR names:");
                cnt = readStdIn();
                count = Integer.parseInt(cnt);
                apNames = new Array();
                for (int i = 0; i < count; i++)
                {
                    System.out.print("Enter an APAR name:");
                    apNames.pushBack(readStdIn());
                }
                result = server_.clearAparPendingTransactions(apNames,user);
                System.out.println("Output of clear trans = " + result);
                break;

            default:
                System.out.println("Invalid selection. Please try again...");
            }
        }
    }

    public static void notifyUser(boolean eventSuccessful, String text, int transPending, int databaseKey)
    {
        // no main task: the action was not triggered implicitly
        notifyUser(eventSuccessful, text, transPending, databaseKey, "");
    }

    private static void notifyUser(boolean eventSuccessful, String text, int transPending, int databaseKey,
        String mainTask)
    {
        Apar apar = null;
        RetainRelease retainRelease = null;
        CmvcFamily family = null;

        String relName = "";
        String compName = "";
        String notifier = "";
        String owner = "";
        String familyName = "";
        try
        {
            apar = new Apar(databaseKey);
            relName = apar.getRetainRelName();
            compName = apar.getRetainCompName();
            retainRelease = new RetainRelease(relName, compName);

            notifier = apar.getNotifier();
            owner = apar.getOwner();
            familyName = apar.getFamilyName();
            family = new CmvcFamily(familyName);
        }
        catch (Exception x)
        {
            return;
        }

        if (notifier.equals("") && !owner.equals("")) //notifier will be owner for new created apars	
        {
            // get the email address depending on the family's apar owner setting
            if (family.getAparOwner().getInt() == AparOwner.DEFECT_OWNER ||
                family.getAparOwner().getInt() == AparOwner.DEFECT_ORIGINATOR)
            {
                try
                {
                    notifier = Cmvc.getUsersEmailAddress(owner, familyName);
                }
                catch (Exception e)
                {
                    Log.createEntry("Exception during  Cmvc.getUsersEmailAddress",
                        LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
                }
            }
            else
            {
                try
                {
                    BpsUser bpsUser = new BpsUser(owner);
                    notifier = bpsUser.getEmailAddr();
                }
                catch (Exception x)
                {
                    return;
                }
            }
        }

        if (!notifier.equals(""))
        {
            String infoText = ""; //text of the mail
            switch (transPending)
            {
            case 1:
                infoText = "Open Apar was ";
                break;
            case 2:
                infoText = "Close Apar was ";
                break;
            case 3:
                infoText = "Create Apar from Defect was ";
                break;
            case 4:
                infoText = "Create Apar and Defect was ";
                break;
            case 8:
                infoText = "Update closing text for Apar was ";
                break;
            case 9:
                infoText = "Reopen Apar was ";
                break;
            case 10:
            case 11:
            case 16:
                infoText = "Sysroute Apar was ";
                break;
            case 12:
                infoText = "S2update(SD/" + apar.getStatusDetail() + ") was ";
                break;
            case 14:
                infoText = "Assign Apar was ";
                break;
            case 15:
                infoText = "Update PMRs was ";
                break;
            case 17:
                infoText = "Add Pmr to Apar IPPage was ";
                break;
            case 18:
                infoText = "Update Apar was ";
                break;
            case 19:
                infoText = "Reroute Apar was ";
                break;
            case 20:
                infoText = "Update Defect was ";
                break;
            case 21:
                infoText = "Create Apar was ";
                break;
            case 23:
                infoText = "Feedback Apar was ";
                break;
            case 24:
                infoText = "Reactivate Apar was ";
                break;
            case 25:
                infoText = "Fixtest Apar was ";
                break;
            case 26:
                infoText = "Certify START was ";
                break;
            case 27:
                infoText = "Certify END was ";
                break;
            case 29:
                infoText = "Open Apar On Defect Assign was ";
                break;
            }

            String suc = "";
            if (eventSuccessful)
            {
                infoText += "successful \n";
                // add info about the apar
                infoText += " Apar: " + apar.getName() + "\n";
                suc = "successful";
            }
            else
            {
                infoText += "unsuccessful \n";
                suc = "unsuccessful";
                // for sysroute
                if (transPending == 10 ||
                    transPending == 11 ||
                    transPending == 16)
                {
                    infoText =
                        infoText + " Apar: " + apar.getSysroutedParentInBps() + "\n";
                }
                else
                {
                    if (!apar.getName().equals(""))
                        infoText += " Apar: " + apar.getName() + "\n";
                }
            }

            if (!apar.getDefectName().equals(""))
                infoText += " Defect: " + apar.getDefectName() + "\n";
            if (!apar.getRetainCompName().equals(""))
                infoText += " Retain Component: " + apar.getRetainCompName() + "\n";
            if (!apar.getRetainRelName().equals(""))
                infoText += " Retain Release: " + apar.getRetainRelName() + "\n";

            infoText += text + "\n";

            // if for implicit action add info about main triggering task
            if (!mainTask.equals(""))
                infoText +=
                    "This implicit action was initiated by the '" + mainTask.toUpperCase() +
                    "' task on the '" + BpsProperty.getString("bps.hostName") + "' BPS Server.\n";
            try
            {
                Array adminList =
                    new Array(BpsUser.getAllUsersHavingAuthority(9));
                ArrayIterator adminListIterator = adminList.begin();
                String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();
				// Use comma and ; to seperate more than one email addresses
                String delim = ";, "; 
                StringTokenizer st = new StringTokenizer(notifier, delim);
                // add the event type and the state to the subject of the mail
                String subject = "";
                subject =
                    TransactionPending.getString(transPending) + " for APAR " + apar.getName() +
                    " was " + suc;
                while (st.hasMoreElements())
                {
                    String heading =
                        "From BPS Server : " + BpsProperty.getString("bps.hostName") +
                        ".\n\n";
                    Mailer.send(sender, 
                        "From the BPS ServiceSubsystem", 
                        st.nextToken().trim(), //to
                        null, subject,
                        heading + infoText);
                }
            }
            catch (Exception m)
            {
                Log.createEntry("Exception during mailer.send", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
                // ignore
            }
        }
    }

    public void closeAparInRetainSDI(int databaseKey) throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException
	{
		boolean iConnected = false;
		try
		{
			try
			{
				if (!Database.isConnected())
				{
					Database.connect();
					iConnected = true;
				}
				
				// create the apar object first
				Apar aparObj = new Apar(databaseKey);

				StringBuffer mainMessage = new StringBuffer("");

				// check if apar has been rerouted or not
				if (checkRetainForAparReroute(aparObj))
				{
					throw new ServiceGuiException("Apar has been Rerouted in Retain");
				}

				// If noop then do not go to retain
				if( ! BpsProperty.getBoolean("bps.retain.noop",false) )
				{
					RetainSDI.initialize();
					RetainSDI.closeApar(aparObj);
				}					   

				// change defect track state if 390 defect is defined
				if (aparObj.is390Apar())
				{
					if( ! aparObj.getDefectName().equals("") )
					{
						final String familyName = aparObj.getFamilyName() ;
						final String defectName = aparObj.getDefectName() ;
						final int dbKey = databaseKey ;
	
						ThreadPool.performWork(new Runnable() 
							{ public void run()  
								{ try{
									// wait for 1 minute before updating the defect's track state
									int sleepSeconds = 60 ;
									Thread.sleep( sleepSeconds * 1000 ) ;
								  }catch( InterruptedException e ){}
								  // end the wait
								  try{
									Cmvc.updateTrackStateForDefect( defectName, familyName, 3 ) ;
								  }catch( Exception e){ try{ServiceGuiServer.handleException(e,
                                      1, dbKey, 2 ) ; }catch( Exception ie ){} } 
								   } } ) ;
					}
				}

				aparObj.setState(new AparState(AparState.CLOSED));

				aparObj.writeToDB();

				AparData aparData = aparObj.toAparData();

				if( ! aparData.getBpsUserID().equals("") )
				{
					notifyUser(true, "", 2, aparObj.getDatabaseKey());
				}
				Database.commit() ;
				
				// publish the apar change event
				try{
					Apar.publishAparChangeEvent( 
						null, // old apar = do not change status of any pmr
						aparObj ) ;
				 }catch( Exception x ){ }

			}
			catch (Exception se)
			{
                try {
                        handleException(se, 1, databaseKey, 2);
                } catch (Exception e) {}
			}
		}
		finally
		{
			try{
				if( iConnected )
				{
					Database.disconnect() ;
				}
			}catch( Exception se ){}
		}
	}

  public  static boolean checkRetainForAparReroute(Apar apar)throws 					ServiceGuiException
  {
  
  String aparName = apar.getName();
  Apar retApar = null;
  
	
  
  try
  {
   //get the apar from retain
   
   RetainSDI.initialize();
   retApar = RetainSDI.getSpecificApar(aparName);
  }
  catch (Exception e)
  {
   throw new ServiceGuiException("Exception while reading Apar "+
						 aparName+" \n"+
      
	"The error text is as follows: \n"+ e.getMessage() +"\n"+ 
					 RuntimeStack.getStackFrames(e)+
					 e.getMessage()+" \n");
  }
  
  //  Get the apar's retain info from retain
  String retainCompName = retApar.getRetainCompName().trim();
  String retainRelName  = retApar.getRetainRelName().trim();
  
  //if the new retain component/release does not equal the old one:
  //update the apar with the new values
  if (!retainCompName.equals(apar.getRetainCompName())||!retainRelName.equals                (apar.getRetainRelName()))
  {
   apar.setRerouted(true);
   apar.setRetainCompName(retainCompName);
   apar.setRetainRelName(retainRelName);
  }
    
  return apar.isRerouted();
  }

  public static void handleException(Exception e, int eventType, int databaseKey, int tpInt)
                                  throws ServiceGuiException,ServiceGuiWarning,DatabaseException
  { 

    if ( (e instanceof RetainException) || (e instanceof RetainSDIException) ) 
    {
        try
        {
          ServiceGuiServer.handleRetainException(e, eventType, databaseKey, tpInt);
        }   
        catch (Exception ee)
        {     
            if (ee instanceof RetainSDIException) 
                throw new ServiceGuiException("An error occured while handling retain exception. " + ee.getMessage());
            else if (ee instanceof SQLException) 
            {
                       Log.createEntry(
                     "Failure while handling retain exception \nwhich " +
                     "was being handled upon unsuccessful message \n" +
                     "handling inside Service Subsystem.", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, ee);
            }
        }
      }   
    
                                         
    if (e instanceof CmvcException) 
    {
        try
        {
            handleCmvcException ((CmvcException)e, eventType, databaseKey, tpInt);
        }   
        catch (Exception ce)
        {
            throw new ServiceGuiException("An error occurred while handling cmvc "+ 
                                           "exception. " + ce.getMessage() );
        }                                

    }
    if (e instanceof SQLException) 
    {
         Log.createEntry( "Unsuccessful message handling inside Service Subsystem.", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, e);
         throw new DatabaseException((SQLException)e);
    }
    
    if(e instanceof ServiceGuiException)
            throw (ServiceGuiException)e;
    else if(e instanceof ServiceGuiWarning)  
           throw (ServiceGuiWarning)e;                        
            
     throw new ServiceGuiException("An error occured while processing task...\n\n"+
     RuntimeStack.getStackFrames(e)+"\n"+e.getMessage());
                                          
 }  //end of method
                                                                                   

 public static void handleRetainException(Exception rtnExc, int eventType, int databaseKey, int tpInt) 
      throws  SQLException, RetainException, InterruptedException,CmvcException
 {
  String tp = null;
  Apar apar = null;  
  RetainRelease retainRelease = null;
  DistributionItem distItem = null;  
  String aparName = null;
  String name = null;  
  String retCompName = null;
  String retName = null;  
  String tpDist = "";
  
  int errorID = 0;
  
  if(rtnExc instanceof RetainException)
      errorID = ((RetainException)rtnExc).getErrorID().getInt();
  else
  if(rtnExc instanceof RetainSDIException)
      errorID = ((RetainSDIException)rtnExc).getErrorID().getInt();  
  
  tp = TransactionPending.getString(tpInt);
  
  //log the failure for the kind of event that was being handled
  switch (eventType)
  {
  case 1:
       aparName = "NULL";
       if(databaseKey != -1)
       {
             apar = new Apar(databaseKey);
             aparName = apar.getName();
       }
       Log.createEntry( "Failure while handling an apar event for the apar " + aparName,
                                         LogEntryCatalogNumbers.APAR_EVENT_ERR_2, aparName, tp, rtnExc);
       if(errorID != ErrorID.UPDATE_PMRS)
       {
             notifyUser(false, rtnExc.getMessage(), tpInt, databaseKey);
       }
       break;

  case 2:
       retCompName = "NULL";
       retName = "NULL";
       if(databaseKey != -1)
       {
             retainRelease = new RetainRelease(databaseKey);
             retCompName = retainRelease.getRetainCompName();
             retName = retainRelease.getName();
       }
       Log.createEntry( "Failure while handling a poll event for the \n" +
                                        "Retain Component " + retCompName + " \n" +
                                         " and the Retain Release " + retName,
                                          LogEntryCatalogNumbers.APAR_POLLING_ERR_2, retCompName, retName, rtnExc);
       break;

  case 6:
       aparName = "NULL";
       name = "NULL";
       if(databaseKey != -1)
       {
             distItem = new DistributionItem(databaseKey);
             aparName = distItem.getAparName();
       }
       tpDist = "";
       try
       {
             tpDist = distItem.getTransactionPending().getString();
       }
       catch(Exception e)
       {
             //no transaction pending is logged
       }
       Log.createEntry( "Failure while handling a fix id event for the  Apar: " + aparName,
                                         LogEntryCatalogNumbers.FIX_ID_EVENT_ERR_3, name, aparName, tpDist, rtnExc);
       break;

  case 7:
       aparName = "NULL";
       if(databaseKey != -1)
       {
             apar = new Apar(databaseKey);
             aparName = apar.getName();
       }
       Log.createEntry( "Failure while handling a pull specific apar event for the apar " + aparName,
                                         LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName, rtnExc);
       break;

  default:
       break;
  }
  
  switch (errorID)
  {  
  case 18:
  case 8:
  case 16:
  case 14: 
  case 11:
  case 6:
  case 7:
       Database.rollback(true);
       return;
  case 9:
           try
           {
               if(TransactionPending.getInt(tp) == 10)
               {
                   apar.deleteFromDB();                   
               }
               Database.commit();                                      
           }  //end try   

           catch (Exception e)
           {
               if (e instanceof CmvcException) 
               {
                    Log.createEntry( "Unsuccessful handling inside Service Subsystem.", LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, e);
               }
               else if (e instanceof SQLException) 
               {
                    Log.createEntry( "Unsuccessful handling inside Service Subsystem.", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, e);
               }
               Database.rollback(true);                  
           }   
       break; 
  case 10: //go on with the retry handling below
       break;
   case  1:
   case  2:    
            Database.rollback(true); 
            return; 
   case  3:
            //only these pending transactions remove the apar
            if(TransactionPending.getInt(tp) != 11 && TransactionPending.getInt(tp) != 10
                   && TransactionPending.getInt(tp) != 16 && TransactionPending.getInt(tp) != 3
                   && TransactionPending.getInt(tp) != 4 && TransactionPending.getInt(tp) != 21)
            {
                Database.rollback(true);
                return;
            }
            try
            {
                apar.deleteFromDB();
                Database.commit();
            }
            catch (SQLException s)
            {
                Log.createEntry( "Unsuccessful handling inside Service Subsystem.", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, s);
                Database.rollback(true);
            }
            return;
  
  
 default: //unknown value passed in
       return;    
  }    

         //retry the apar update or give up once the retry limit is reached
         String nl           = "\n";                       
         String defectName   = apar.getDefectName();
         String familyName   = apar.getFamilyName();         
         
         Defect defect = new Defect(defectName, familyName);
         
         //make sure we have not exceeded the retry count
         int pmrRetryCount = defect.getRetryCount();
         if(pmrRetryCount < 3)
         {
              ++pmrRetryCount;  
              //increase the retry count for that specific
              //defect
              defect.setRetryCount(pmrRetryCount);
              Log.createEntry(
              "Exception while updating PMRs for Apar: " + 
                                         apar.getName() , 
                                         LogEntryCatalogNumbers.UPDATE_PMRS_WARN_1, 
                                         apar.getName(), 
                                         rtnExc);
             
              //queue the apar event again
             
              databaseKey = apar.getDatabaseKey();   
              ServiceSubsystem.addEventToQ(new Integer(1),
                        new Integer(databaseKey));
              notifyUser(false, 
              "Exception while updating PMRs for Apar: " + 
                   apar.getName() + nl +
                   "The update request will be retried " + nl +
                   rtnExc.getMessage(), 
                    tpInt, apar.getDatabaseKey());    
                                        
         }    
         else
         {
                   apar.writeToDB();
                   //reset the retry count to 0
                   defect.setRetryCount(0);    
                   Log.createEntry(
                   "Exception while updating PMRs for Apar: " + 
                           apar.getName() , 
                                                  LogEntryCatalogNumbers.UPDATE_PMRS_ERR_1, 
                                         apar.getName(), 
                                         rtnExc);
                   notifyUser(false, 
                   "Exception while updating PMRs for Apar: " + 
                   apar.getName()+nl+
                   "Retry Limit has been exceeded "+nl +                     
                   rtnExc.getMessage(), 
                                           tpInt, apar.getDatabaseKey());
         }
                
         defect.writeToDBAndCmvc();
         Database.commit();         
         Database.rollback(true);
 }  //end handleRetainException

 
 public static void handleCmvcException(CmvcException cmvcExc, int eventType, int databaseKey, int tpInt)
                                   throws SQLException,  InterruptedException, CmvcException
  {     
    Apar apar;
    RetainRelease retainRelease;
   
    String aparName = null;
    String retCompName = null;
    String retName = null;
    String message = null;
    
    String tp = TransactionPending.getString(tpInt);
    
   
    switch (eventType)
  {
    case 1:
         aparName = "NULL";
         if(databaseKey != -1)
         {
               apar = new Apar(databaseKey);
               aparName = apar.getName();
         }
         
         
         Log.createEntry( "CMVC Failure while handling an apar event for the apar " + aparName, 
                                           LogEntryCatalogNumbers.APAR_EVENT_ERR_2, aparName, tp, cmvcExc);
         
         message = "A cmvc exception occurred while processing an ";
         message = message  + "Apar event. Check the BPS error log for a ";
         message = message  + "cmvc failure while handling an Apar event followed by a ";
         message = message  + "failure while mapping apars to defects. \n";
         message = message  + "For more info ";
         message = message  + "the cmvc exception follows: \n";
         message = message  + cmvcExc;
         break;
   
   
    
    case 2:
         retCompName = "NULL";
         retName = "NULL";
         
    	 if(databaseKey != -1)
         {       
         	retainRelease = new RetainRelease(databaseKey);
         	retCompName = retainRelease.getRetainCompName();
          	retName = retainRelease.getName();      
  	 }	
         
         Log.createEntry( "CMVC Failure while handling a poll event for the  \n" +
                                          "Retain Component " + retCompName + " \n" +
                                           "and the Retain Release " + retName, 
                                            LogEntryCatalogNumbers.APAR_POLLING_ERR_2, retCompName, retName, cmvcExc);
         message = "A cmvc exception occurred while processing a ";
         message = message  + "Poll event. Check the BPS error log for a ";
         message = message  + "cmvc failure while handling a poll followed by a ";
         message = message  + "failure while mapping apars to defects. \n";
         message = message  + "For more info ";
         message = message  + "the cmvc exception follows: \n";
         message = message  + cmvcExc;
         notifyAdmins(message);
         break;

    default:
         break;
   }
   
   
 }  //end handleCmvcException

 public static void notifyAdmins(String message) 
 {
 		try
      	{   
      		   	//get the header for the message
 			   	String heading = "From BPS ServiceSubsystem: " + 
                           BpsProperty.getString("bps.hostName")+ 
                                                 "    Script Dir: " +
			   BpsProperty.getString("bps.script.dir") + "\n";
			   
			   //get the admin list from the database
      			Array authorityArray = new Array();
			   
			   //get the id of the auth level
			   authorityArray.add(new Integer( 9 ) );
      			    
      			//get an Array of admins
			   Array adminList = BpsUser.getAllUsersHavingAuthorityAmong(authorityArray);
      			//set the "SENT FROM" e-mail data
      			ArrayIterator adminListIterator = adminList.begin();
      			String sender = ( (BpsUserData) adminListIterator.get() ).getEmailAddress();			   
      
		
			   //Set the "NOTIFY" (mail) list and send the data to every admin
      			adminListIterator = adminList.begin();
      			while(!adminListIterator.equals(adminList.end()))
      			{
         		   String notifier = ( (BpsUserData) adminListIterator.get() ).getEmailAddress();
         		   try
         		   {	   
             		      Mailer.send(sender, "From the BPS ServiceSubsystem", 
                                           notifier, null, 
                                           "*IBM Confidential: Event Transaction Details", 
                                            heading+message);	      	
         		   }
         		 catch(MailerException m)
         		 {
            			Log.createEntry("Exception during mailer.send to admins", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
         		 }			   	
         		 adminListIterator.advance();
      			}
		}
	
	  catch(Exception e)
      { //any other failure is ignored
        } 
     
 }

//============================= Requeue Call Routine =================================
 public void reQueueCallNoChange(BpsUserData bpsUserData)
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.reQueueCallNoChange(bpsUser);
 } 
 
 
 //======================== Customer Contacted Routine ===========================
 public void customerContactedForCall(BpsUserData bpsUserData)
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.customerContactedForCall(bpsUser);
 }
 
 //==================== Connect PMR & Lost Call Routine ==========================
 public void connectPmrToLostCall(BpsUserData bpsUserData,PmrView pmrView) 
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.connectPmrToLostCall(bpsUser,pmrView);
 }
 
 //======================== Convert Lost Call Routine ============================
 public void convertCall(BpsUserData bpsUserData)
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.convertCall(bpsUser);
 }   
 
 //======================== Dispatch Lost Call Routine ===========================
 public void dispatchCall(BpsUserData bpsUserData, CallView callView) 
    throws RemoteException, RetainSDIException, InvalidPMRException, SQLException
 {
       //get an sdi handle to retain by initializing it
       RetainSDI.initialize();
       BpsUser bpsUser = new BpsUser( bpsUserData );
       RetainSDI.dispatchCall(bpsUser, callView);
 }
 
 //======================== Reopen Apar Transaction Pending ======================
 public void reopenAparTP(AparView aparView)
    throws RemoteException, ServiceGuiException, 
                  RetainSDIException, InvalidAPARException, SQLException
    {
            boolean iConnected = false;
        
            try
            {
                if(!Database.isConnected()) 
                {
                    Database.connect();
                    iConnected = true;
                }    
             
                Apar aparObj =   new Apar(aparView.getName());               
                if(!checkRetainForAparReroute(aparObj))
                {
                    if(!BpsProperty.getBoolean("bps.retain.noop", false))
                    {
                        RetainSDI.initialize();
                        RetainSDI.reopenApar(aparObj);
                    }  
    
                //set the aparstate to refer to the aparstate
                //that is meant to pend this transation
                aparObj.setState(new AparState(AparState.REOP));
                aparObj.writeToDB();                                        
                Database.commit();                                                             
                notifyUser(true, "", 9, aparObj.getDatabaseKey());  
               
                try{Apar.publishAparChangeEvent(null,aparObj);}catch(Exception ee){} 
            } 
                  
         }    
         finally
         {
           if(iConnected) try{Database.disconnect();}catch(Exception ee){} 
         }     
         
   
         
    }
    
 
 //======================== Open Apar Transaction Pending ========================
 public void openAparTP(AparView aparView)
    throws RemoteException, ServiceGuiException, 
                  RetainSDIException, InvalidAPARException, SQLException
    { 
        boolean iConnected = false;
        try
        {                 
            if(!Database.isConnected()){Database.connect();iConnected = true;}    
            Apar aparObj = new Apar(aparView.getName());                   
            //make sure it has not been rerouted....
        
       
           if(checkRetainForAparReroute(aparObj))//apar has been rerouted
           {
               throw new RetainSDIException("Apar has been Rerouted in Retain", 
                              new ErrorID(ErrorID.APAR_REROUTED));
           }
           
           else//apar has not been rerouted
           {    
               if(!BpsProperty.getBoolean("bps.retain.noop", false))
               {
                //Get an sdi handle to retain by initializing it
                RetainSDI.initialize();                                                  
                RetainSDI.receiptApar(aparObj.getName());
               }
              //Set the aparstate to refer to the aparstate that is 
              //meant to pend this transation
              aparObj.setState(new AparState(AparState.OPEN));   
              notifyUser(true, "", 1, aparObj.getDatabaseKey());
              aparObj.writeToDB();                                                     
              Database.commit();
              //notify the gui of the change
              try{Apar.publishAparChangeEvent(null,aparObj);}catch(Exception ee){}                                
           }   
       }    
         finally
         {
           if(iConnected) try{Database.disconnect();}catch(Exception ee){} 
         } 
    }    
 
 //======================== Assign Apar Owner Transaction Pending ================
 public void assignOwnerTP(AparData data)                
    throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException,SQLException
    {  
         boolean iConnected = false;
       
         try
         {
            if(!Database.isConnected()){Database.connect();iConnected = true;}    
            Apar apar = new Apar(data.getName());
          
        
           //Check if the apar has been rerouted
           if(checkRetainForAparReroute(apar)) //apar has been rerouted
           {   
               throw new RetainSDIException("Apar has been Rerouted in Retain", 
                                                new ErrorID(ErrorID.APAR_REROUTED));
           }    
           else //apar has not been rerouted
           {
              if(!BpsProperty.getBoolean("bps.retain.noop", false))
              {
         
               try
               {
                   apar.setOwner(data.getOwner());                                    
                   apar.writeToDB();
                   //Get an sdi handle to retain by initializing it
                   RetainSDI.initialize();
                   RetainSDI.assignOwner(apar);
               }
               catch(Exception re)
               {
                   throw new RemoteException(RuntimeStack.getStackFrames(re)+
                                             "\n"+re.getMessage());
               }
              }    
              notifyUser(true, "", 14, apar.getDatabaseKey());
              apar.writeToDB();                                                    
              Database.commit();
              //notify the gui of the change
              try{Apar.publishAparChangeEvent(null, apar);}catch(Exception ee){}                                       
           }
        }
        finally
        {
           if(iConnected) try{Database.disconnect();}catch(Exception ee){} 
        }  
  }

  /**
   * Provide minimal functionality for opening an Apar.  Receipt, Assignment in Retain
   * and Change Apar 'state to Open.
   *
   * @param data AparData, the apar name and owner
   */
  public void openAssignAparTP(AparData data) throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException, SQLException {
    boolean iConnected = false;

    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      Apar aparObj = new Apar(data.getName());

      //Check if the apar has been previously rerouted in Retain
      if (checkRetainForAparReroute(aparObj)) {
        //The Apar has been Re-routed in Retain
        throw new RetainSDIException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
      }
      if (!BpsProperty.getBoolean("bps.retain.noop",false)) {

        //******************************************************************************
        //	Retain specific code only runs when bps.retain.noop is false.
        //******************************************************************************

        // Issue Retain receipt and Assignment.
        RetainSDI.initialize();
        RetainSDI.receiptApar(aparObj.getName());
        aparObj.setOwner(data.getOwner());
        RetainSDI.assignOwner(aparObj);

      }

      // Update state.
      aparObj.setState(new AparState(AparState.OPEN));
      aparObj.writeToDB();
      Database.commit();

      // Send the task that completed successfully.
      notifyUser(true, "", 29, aparObj.getDatabaseKey());

      // Publish the change of state.
      try {
        Apar.publishAparChangeEvent(null, aparObj);
      }
      catch (Exception e) {
      }
    }

    finally {
      // Disconnect if we had connected.
      if (iConnected) {
        try {
          Database.disconnect();
        }
        catch (Exception e) {
        } // No Logging of the error.
      }
    }

    return;
  }

  /**
   * Provide ability for client to request closure of an Apar.
   * This method manages the Database Connection on it's own.
   *
   * @param aparData AparData with closing information.
   */
  public void closeAparTP(AparData aparData) throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException, SQLException {
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }
      Apar apar = new Apar(aparData.getName());
      apar.setClosingType(new ClosingType(aparData.getClosingType()));
      apar.setComments(aparData.getComments());
      closeAparTP(apar);
    }
    finally {
      if (iConnected) {
        try {
          Database.disconnect();
        }
        catch (Exception e) {
        } // No Logging of the error.
      }
    }
  }

  /**
   * Provide ability for client to request closure of an Apar.  Will close in Retain
   * and BPS and will notify the user of success.
   * This method connects to the Database itself if no connection is open.
   *
   * @param apar The apar.
   */
  public void closeAparTP(Apar apar) throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException, SQLException {
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }

      // If the apar has been rerouted in Retain, then do not allow the close.
      if (checkRetainForAparReroute(apar)) {
        //The Apar has been Re-routed in Retain
        throw new RetainSDIException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
      }

      if (!BpsProperty.getBoolean("bps.retain.noop",false)) {

        //******************************************************************************
        //	Retain specific code only runs when bps.retain.noop is false.
        //******************************************************************************

        // Issue close in Retain.
        RetainSDI.initialize();
        RetainSDI.closeApar(apar);
      }
      // Update state
      apar.setState(new AparState(AparState.CLOSED));
      apar.writeToDB();
      Database.commit();

      // Tell user task was successful.
      notifyUser(true, "", 2, apar.getDatabaseKey());

      try {
        if (publisher_ == null) {
          publisher_ = new Publisher(false, false, "ServiceGuiServer");
        }
        RetainRelease relObj = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());
        AparCloseEvent aparCloseEvent = new AparCloseEvent(apar.getName(), apar.getDatabaseKey(),
            relObj.getFamilyName());
        publisher_.publish(aparCloseEvent);
      }
      catch (Exception e) {
        String pubMsg = "Service gui server might have failed to publish AparCloseEvent for APAR '";
        pubMsg += apar.getName() + "'";
        Log.createEntry(pubMsg, LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
      }

      // Publish the change of state.
      try {
        Apar.publishAparChangeEvent(null, apar);
      }
      catch (Exception e) {
      }

      // If the closing criteria for the component is B390 related, update the
      // part and hold tables for this Apar.
      RetainComponent retCompObj = new RetainComponent(apar.getRetainCompName());

      if (retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
        Part.updatePartAndHoldTable(apar.getName());
      }

    }
    finally {
      // Disconnect if we had connected.
      if (iConnected) {
        try {
          Database.disconnect();
        }
        catch (Exception e) {
        } // No Logging of the error.
      }
    }

    return;
  }

  /**
   * Returns a formatted transpending details for a apar
   */
  private String getTransPendingDetails(Apar apar) {
    StringBuffer tranString = new StringBuffer();

    tranString.append("( ");

    int size = apar.getTransactionPending().size();
    for (int i = 0; i < size; i++) {

      TransactionPending newTp = (TransactionPending) apar.getTransactionPending().at(i);
      String tpMessage = newTp.getString();
      if ("reviewWcc".equals(tpMessage)) {
        tpMessage = "review with code changes";
      }
      else if ("reviewWocc".equals(tpMessage)) {
        tpMessage = "review without code changes";
      }
      tranString.append(tpMessage);
      if (i != (size - 1)) {
        tranString.append(", ");
      }
    }
    tranString.append(" )");

    return tranString.toString();
  }

  /**
   * Pull AparOwner's specific Apar
   */
  public void pollForSpecificApar(PullSpecificAparStruct pullSpecificStruct)
      throws RetainException, SQLException, InterruptedException, CmvcException {
    String aparName = pullSpecificStruct.getAparName();
    String notifier = pullSpecificStruct.getNotifier();
    boolean pullClosedApars = pullSpecificStruct.getPullClosedApars();

    Apar ap = null;
    String infoText = "";
    boolean pullFailed;

    if (BpsProperty.getBoolean("bps.retainSDI.enabled", true)) {
      try {
        RetainSDI.initialize();
        ap = RetainSDI.getSpecificApar(aparName);
        ap.adjustTargetDates();


      }
      catch (InvalidAPARException inv) {
        infoText = (((infoText + "Pull Specific Apar(s) task for ") + aparName) + "\n failed because ") +
            "this APAR does not exist in Retain";

        try {
          Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
              LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }

      catch (RetainSDIException rse) {
        throw new RetainException("Exception while Pulling Apar " + aparName + " \n" +
            "The error text is as follows: \n" + rse.getMessage() + " \n", new ErrorID(ErrorID.PULL_SPECIFICAPAR));
      }
      catch (RemoteException re) {
        throw new RetainException("Exception while Pulling Apar " + aparName + " \n" +
            "The error text is as follows: \n" + re.getMessage() + " \n", new ErrorID(ErrorID.PULL_SPECIFICAPAR));
      }

      if (!pullClosedApars && ap.getState().getInt() == AparState.CLOSED) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "the Apar is in CLOSED state in Retain";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }

      //check if the Releasse is already defined in BPS or not
      String retComp = ap.getRetainCompName();
      String retRel = ap.getRetainRelName();

      RetainRelease retainRelease = new RetainRelease(retRel, retComp);
      if (!retainRelease.isInDB()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for \nApar ") + aparName) + " failed because") +
            "\n" +
            "Retain Component and Retain Release for\n " +
            "this Apar are not defined in BPS";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }
      else if (retainRelease.isPullInFuture()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "polling has been disabled on Retain Release\n " +
            retComp + "_" + retainRelease.getName() +
            " until " + retainRelease.getLastPollDate();

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }

      Array aparSequence = new Array();
      aparSequence.add(ap);

      if (retainRelease.isMapped()) {
        pullFailed = ServiceServer.mapAparsToDefects(aparSequence);
      }
      else {
        pullFailed = ServiceServer.updateAparTable(aparSequence);
      }
    }
    else {

      try {
        RetainServer.directRecordRead(aparName);
      }
      catch (RetainException re) {
        infoText = (((infoText + "Pull Specific Apar(s) task for ") + aparName) + "\n failed because ") +
            "this APAR does not exist in Retain";

        this.notifyPullSpecificAparUsers(infoText, notifier);
        throw re;
      }
      String status = RetainServer.readStatus();


      //if this apar exists the check if apar is not in the specified status in Retain
      if (!pullClosedApars && status.equals(AparState.getString(AparState.CLOSED))) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "the Apar is in CLOSED state in Retain";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }


      //check if the Releasse is already defined in BPS or not
      String retComp = RetainServer.readComponentId();
      String retRel = RetainServer.readReportedRelease();

      RetainRelease retainRelease = new RetainRelease(retRel, retComp);
      if (!retainRelease.isInDB()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for \nApar ") + aparName) + " failed because") +
            "\n" +
            "Retain Component and Retain Release for " +
            "this Apar are not defined in BPS";

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }
      else if (retainRelease.isPullInFuture()) {
        infoText = (((infoText + "The Pull Specific Apar(s) task for\n Apar ") + aparName) + " failed because") +
            "\n" +
            "polling has been disabled on Retain Release " +
            retComp + "_" + retainRelease.getName() +
            " until " + retainRelease.getLastPollDate();

        Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1, aparName + "'. " + infoText);

        this.notifyPullSpecificAparUsers(infoText, notifier);
        return;
      }
      // read the apar into BPS
      pullFailed = ServiceServer.readAparForBps(aparName, null);

    } // end else Retain SDI
    if (pullFailed) {
      infoText = infoText + "The Pull Specific Apar(s) task for Apar " + aparName + " failed";
      this.notifyPullSpecificAparUsers(infoText, notifier);
      return;
    }

    infoText = "Pull Specific Apar task for " + aparName + " completed successfully";
    this.notifyPullSpecificAparUsers(infoText, notifier);

  }

  /*
    * Pull Specific Apar notification
    */

  public void notifyPullSpecificAparUsers(String infoText, String notifier) {
    if (notifier == null) {
      return;
    }

    try {
      Array adminList = new Array(BpsUser.getAllUsersHavingAuthority(9));

      // Send off the first email address in the list of admins.
      ArrayIterator adminListIterator = adminList.begin();
      String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();

      String delim = ";, ";
      StringTokenizer st = new StringTokenizer(notifier, delim);

      String subject = "";
      subject = "Pull specific APAR is successful";
      //Send to all notifiers of this apar

      while (st.hasMoreElements()) {
        Mailer.send(sender, "From the BPS ServiceSubsystem", (st.nextToken()).trim(), null, subject, infoText);

      }
      return;
    }
    catch (Exception m) {
      Log.createEntry("Exception during mailer.send", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
    }
  }

  /**
  * Saves the closing text information entered in the service gui into the database.
  * @param aparData - apar data object containing apar text information entered in the gui
  * @param bpsUserData - user data object containing information regarding the user
  */

  public String saveClosingText(AparData aparData, BpsUserData bpsUserData)
      throws ServiceGuiException, DatabaseException {
    long databaseKey = -1;
    String selectedApar = null;
    String returnText;
    boolean iConnected = false;

    try {
      iConnected = Database.connectIfIamNotConnected();
      selectedApar = aparData.getName();
      bpsUserData.getUserID();

      // Find the apar.  If it cannot be found, throw an exception.
      Apar aparObj = new Apar(selectedApar);

      // Set data from editables.
      aparObj.setClosingType(new ClosingType(aparData.getClosingType()));
      aparObj.setReasonCode(aparData.getReasonCode());
      aparObj.setFixRelease(aparData.getFixRelease());
      aparObj.setFailingLevelSu(aparData.getFailingLevel());
      aparObj.setReturnCode(aparData.getReturnCode());
      aparObj.setApplicableRels(aparData.getApplicableRels());
      aparObj.setReviewer(aparData.getReviewer());
      aparObj.setDuplicateAparName(aparData.getDupName());
      aparObj.setSupportCode(aparData.getSupportCode());
      aparObj.setFailingModule(aparData.getFailingModule());
      aparObj.setSrls(aparData.getSrls());

      if (aparData.getComments().length() < 35840) {
        aparObj.setComments(aparData.getComments());

        if (aparData.getUsersAffected().length() < 24640) {
          aparObj.setUsersAffected(aparData.getUsersAffected());

          if (aparData.getProbDescription().length() < 21840) {
            aparObj.setProbDescription(aparData.getProbDescription());
            aparObj.setRecommendation(aparData.getRecommendation());

            if (aparData.getProbSummary().length() < 35840) {
              aparObj.setProbSummary(aparData.getProbSummary());

              if (aparData.getProbConclusion().length() < 35840) {
                aparObj.setProbConclusion(aparData.getProbConclusion());

                aparObj.setCircumvention(aparData.getCircumvention());
                aparObj.setTemporaryFix(aparData.getTemporaryFix());
                aparObj.setReviewerRemarks(aparData.getReviewerRemarks());
                aparObj.setDefectComments(aparData.getDefectRemarks());
                aparObj.setMessageToSubmitter(aparData.getMessageToSubmitter());
                String modMac = aparData.getModMac();

                RetainComponent retainComponent = new RetainComponent(aparData.getRetCompName());

                //if closing criteria is not b390 based then set the hashtable of modmac objects
                //else set the b390 modmac objects only when doModMacsHaveUniqueKey is false

                if (retainComponent.getAparClosingCriteria().getInt() != AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) {
                  aparObj.setModMacs(getHashtableOfModMacObjects(aparObj, modMac));
                }
                else {
                  if (!doModMacsHaveUniqueKey(aparObj.getName())) {
                    //get the hashtable of modmac objects with null fmid information
                    aparObj.setModMacs(getHashtableOfB390ModMacObjects(aparObj, modMac));
                  }
                }

                aparObj.writeToDB();
                Database.commit();
                returnText = new String("Closing text has been saved to database");
              }
              else {
                returnText = new String("Error ! Problem Conclusion information exceeds the limit of maximum lines. ");
              }
            }
            else {
              returnText = new String("Error ! Problem Summary information exceeds the limit of maximum lines. ");
            }
          }
          else {
            returnText = new String("Error ! Problem Description information exceeds the limit of maximum lines. ");
          }
        }
        else {
          returnText = new String("Error ! Users Affected information exceeds the limit of maximum lines. ");
        }
      }
      else {
        returnText = new String("Error ! Comments information exceeds the limit of maximum lines. ");
      }
    }
    catch (Exception e) {
      throw new ServiceGuiException(e.getMessage());
    } finally {
      try {
        if (iConnected) Database.disconnect();
      }
      catch (Exception e) { }
    }

    return returnText;
  }

  /**
  * Returns a populated AparData bean, including the Retain dates.
  *
  * @param aparName String, the name of the Apar.
  */
  public AparData getAparDataWithDates(String aparName)
      throws RetainSDIException, RemoteException, SQLException, InvalidAPARException {
    try {
      RetainSDI.initialize();
      com.ibm.retain.sdi.dataflags.AparData retainData = RetainSDI.getAparData(aparName);

      Apar theApar = new Apar(aparName);

      AparData aparData = theApar.toAparData();
      aparData.setCloseDate(retainData.getCloseDate());
      aparData.setFixTestDate(retainData.getFixTestDate());
      aparData.setReceiptDate(retainData.getReceiptDate());
      aparData.setSubmitDate(retainData.getCreateDate());

      return aparData;
    }
    catch (RemoteException e) {
      throw new RetainSDIException(e.getMessage());
    }
  }
}
