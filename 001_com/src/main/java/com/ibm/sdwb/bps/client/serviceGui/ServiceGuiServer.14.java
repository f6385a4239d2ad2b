package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparOwner;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface {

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
    TransactionPending reviewTransactionWcc = new TransactionPending(5);
    TransactionPending reviewTransactionWocc = new TransactionPending(6);
    // Check for existence of Review Transaction Pending
    for(int i = 0; i < aparObj.getTransactionPending().size(); i++) {
      TransactionPending newTp = (TransactionPending) aparObj.getTransactionPending().at(i);
      if ( newTp.getString().equals(reviewTransactionWcc.getString()) || newTp.getString().equals(reviewTransactionWocc.getString())) {
        reviewFlag = true;
        break;
      }
    }

    // 3 selects the reviewer check, 2 the owner check
    if ( reviewFlag )
      aparFilter.setInt(3);
    else
      aparFilter.setInt(2);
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
      case 2 :
            // determine boolean values
            boolean developer = false;
            boolean compLead = false;

            // 2 = developer, 3 = component lead, 4 = project lead
            switch(new Authority(auth).getInt()) {
              case 2 :
                    // add the user's id
                    owners = user.getAllLibraryIDs(filter.getFamilyName());
                    owners.add(filter.getBpsUserID());
                    // does the list contain the owner of the Apar?
                  authorized = owners.get(aparObj.getOwner()) != null;

                  developer = true;
                  break;

              case 3 :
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

              case 4 :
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

      case 3 :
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
              case 2 :
                    // add the user's id
                    reviewers.add(filter.getBpsUserID());
                    // does the list contain the reviewer of the Apar?
                    authorized = reviewers.get(aparObj.getReviewer()) != null;
                    developer = true;
                    break;

              case 3 :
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

              case 4 :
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
      if( filter.getInt() == 2 ) {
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
    defectFilter.setInt(2);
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
        // 1 is aparOwner='none'
        if (aparOwnerEnum.getInt() != 1) {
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
      if (apar.getState().getInt() == 1) {
        // Handle the problem case where the APAR is in intran.
        String msg = new StringBuffer()
          .append("The action could not be completed.\n")
          .append("An APAR in 'intran' state cannot be assigned an owner.")
          .toString();
        throw new ServiceGuiWarning(msg);
      }
      try {
        if (checkRetainForAparReroute(apar)) {
          throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(9));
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
}
