/*
 * Keeps an in-memory session table of logged-in users and answers access questions about builds,
 * build processors and other named resources. A client key maps to a MasonUser record and to the
 * remote host it registered from: addUser fills both tables, removeUser clears both, and most
 * key-based lookups call verifyUser first. Build and build-processor checks get the owner and
 * groups from BuildManagerPH, turn the request into an operation code and pass it to canPerform,
 * which asks a BpsUser. Methods that touch the database connect only when no connection is open,
 * and disconnect only a connection they opened themselves, so an outer caller's connection
 * survives.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.SecurityManagerPersistence;
import com.ibm.sdwb.bps.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SecurityManager {
   // BPS ID SPACE FOR ACCESS TYPE      
   // ACCESS TYPES FOR BUILD			
   public static final int BUILD_NO_ACCESS = 0;
   /**
    * canPerform switches on these numbers, not on the constants' names: it treats 0 as read, 1 as
    * create, 2, 3 and 4 as write, and 5 as execute.
    */
   public static final int	BUILD_READ_ACCESS = 1;
   public static final int	BUILD_WRITE_ACCESS = 2;
   public static final int	BUILD_EXECUTE_ACCESS = 6;			  
   // ACCESS TYPES FOR BUILDPROCESSOR   
   public static final int	BUILDPROCESSOR_NO_ACCESS = 3;		  
   public static final int	BUILDPROCESSOR_READ_ACCESS = 4;	   
   public static final int	BUILDPROCESSOR_WRITE_ACCESS = 5;    
   // BPS ID SPACE FOR ACCESS PERMISION     
   // ACCESS PERMISSION NAME FOR BUILD      
   public static final String	READ_BUILD = "READ";			  
   public static final String WRITE_BUILD = "WRITE";			  
   public static final String DELETE_BUILD = "DELETE";			  
   public static final String EXECUTE_BUILD = "EXECUTE";	  
   // ACCESS PERMISSION NAME FOR BUILDPROCESSOR      
   public static final String READ_BUILDPROC = "READ";			  
   public static final String WRITE_BUILDPROC = "WRITE";			  
   public static final String DELETE_BUILDPROC = "DELETE";			  
   public static final String EXECUTE_BUILDPROC = "EXECUTE";	  
   // ACCESS PERMISSION NAME FOR NONBUILD      
   public static final String	READ_NONBUILD = "READ";			  
   public static final String WRITE_NONBUILD = "WRITE";			  
   public static final String DELETE_NONBUILD = "DELETE";			  
   public static final String EXECUTE_NONBUILD = "EXECUTE";	  
   // ACCESS PERMISSION NAME FOR NON-OBJECT BUILD RESOURCE      
   public static final String CREATE_BUILD = "CREATE_BUILD";			  
   public static final String SECURITY_ADMIN = "SECURITY_ADMIN";			  
   public static final String BUILD_HISTORY = "BUILD_HISTORY";	
   public static final String BUILD_TEMPLATE = "TEMPLATE";	
   // BPS ID SPACE FOR NONBUILD RESOURCE IDs      
   public static final int SECURITY_ADMIN_ID = 1;			  
   public static final int CREATE_BUILD_ID = 2;			  
   public static final int BUILD_HISTORY_ID = 3;			  

   /**
    * Keyed by client key, with the host name string from getRemoteHost as the value. It is written
    * and cleared together with userList_, so both tables hold the same keys.
    */
   private Hashtable  hostList_ = null;
   /**
    * Keyed by client key, with the session's MasonUser as the value. A second addUser with the
    * same key replaces the earlier record.
    */
   private Hashtable  userList_ = null;
   /**
    * The persistence calls made through this object expect a database connection, so every caller
    * wraps them in the connect/disconnect pattern.
    */
   private SecurityManagerPersistence securityManagerPersistence_ = null;

   /**
    * Collects the INSERT statements built by addGroupAccessCmd. assignBuildToGroup and
    * assignBuildProcessorToGroup each replace it with a fresh Vector, then send it to persistence
    * as one batch.
    */
   private Vector addGroupAccessCmds_ = null;  
   private Vector addUserToGroupCmds_ = null;  
   private Vector addGroupToDBCmds_ = null;  

   public SecurityManager() 
   {
      securityManagerPersistence_ = new SecurityManagerPersistence();
      
      hostList_ = new Hashtable();
      userList_ = new Hashtable();
      
   }
    
   /**
    * Scans every registered key in turn and matches on the numeric value, stopping at the first
    * hit. An empty table returns false without reading clientKey.
    */
   public boolean verifyUser(Integer clientKey)
   {
      Enumeration keys = null;
      keys = userList_.keys();
      boolean isFound = false;
       
      while(keys.hasMoreElements() && !isFound)
      {
         Integer aKey = (Integer)keys.nextElement();
         if( aKey.intValue() == clientKey.intValue() && 
             aKey.hashCode() == clientKey.hashCode() )
             isFound = true;
      }
      return isFound;
   }

   /**
    * True only when the key is registered and the stored user id equals userId exactly. The
    * comparison is case-sensitive.
    */
   public boolean isUserIdInList(Integer clientKey, String userId)
   {
      if (verifyUser(clientKey)) {
         MasonUser aUser = (MasonUser)this.userList_.get(clientKey);
         if( aUser.getUserId().equals(userId) )
            return true;
         else
            return false;     
      }
      else
         return false;
   }
   /**
    * Returns the host recorded when the key was registered, or an empty string when the key is
    * unknown.
    */
   public String getHost(Integer clientKey)
   {
      if(verifyUser(clientKey)) {
         MasonUser aUser = (MasonUser)this.userList_.get(clientKey);
         return(String)this.hostList_.get(clientKey);
     }
      return "";
   }

   /**
    * Returns an empty string rather than null for an unknown key, so callers can concatenate the
    * result directly.
    */
   public String getUserId(Integer clientKey)
   {
      if (verifyUser(clientKey)) {
         MasonUser aUser = (MasonUser)this.userList_.get(clientKey);
         return(aUser.getUserId());
      }
      return "";
   }


   /* verify that the userid, passwd pair actually exist */
   public boolean verifyUser(String userId, String userPasswd) throws SQLException
   {
      boolean permission = false;
      // Starts false and turns true only if a connection was already open. The finally block then
      // disconnects only a connection that this call opened.
      boolean dBConnected = false;

      try {
         if(!Database.isConnected()) {
            Database.connect();
         }
         else{
            dBConnected = true;
         }
         // The answer comes entirely from persistence. A failure there propagates as SQLException
         // after the finally block has run.
         permission = securityManagerPersistence_.verifyUser(userId, userPasswd);
      } 
      finally {
         if(Database.isConnected() && !dBConnected) {
            Database.disconnect();
         }
      }

      return permission;
   }

   /**
    * Refreshes a session by reloading the user record from persistence while keeping the same
    * client key. An unknown key does nothing.
    */
   public void reRetrieveAccessList(Integer clientKey) throws SQLException
   {
      String userId = "";
      MasonUser aUser = null;
      if(verifyUser(clientKey)) {
         aUser = (MasonUser)this.userList_.get(clientKey);
         // The user id has to be read before removeUser, because removal drops the record that
         // holds it.
         userId = aUser.getUserId();
                 
         removeUser(clientKey);
         // Goes through the persistence-backed overload, so the refreshed record comes from
         // retrieveUser. The host is read again from the current remote call.
         addUser(clientKey, userId);
      }  
   }

   public MasonUser addUser(Integer clientKey, String userId) throws SQLException
   {
      Trace.println("calling addUser(clientKey=" + clientKey +
                    " userID=" + userId, 0, 6);
      boolean dBConnected = false;
      MasonUser masonUser = null;
      try{
         if(!Database.isConnected()){
            Database.connect();
         }
         else{
            dBConnected = true;
         }
         // If retrieveUser throws, neither table is changed, because both puts come after it.
         masonUser = securityManagerPersistence_.retrieveUser(userId);
         // The host comes from the RMI call in progress. Called outside a remote call, it stores
         // the placeholder returned by getRemoteHost.
         hostList_.put(clientKey, this.getRemoteHost());
         userList_.put(clientKey, masonUser);
      } 
      finally {
         if(Database.isConnected() && !dBConnected) {
            Database.disconnect();
         }
      }

      Trace.println("after calling addUser() userList: " + userList_, 0, 6);
      return masonUser;
   }

   /* to add User to the list of users without having to go query persistence layer */
   public void addUser(Integer clientKey, LoginData loginData) throws SQLException
   {
      // Registers a session without touching the database. The new record carries only the user id
      // and the given login data.
      Trace.println("in addUser(clientKey=" + clientKey +
                    " loginData=" + loginData, 0, 6);
      String userId = loginData.getUserID();
      MasonUser masonUser = new MasonUser();
      masonUser.setUserId(userId);
      masonUser.setLoginData(loginData);
      hostList_.put(clientKey, this.getRemoteHost());
      userList_.put(clientKey, masonUser);
   }

   public void removeUser(Integer clientKey)
   {
      // Removing a key that is not registered is harmless, because Hashtable.remove returns null
      // for an absent key.
      Trace.println("Removing User for clientKey=" + clientKey, 0, 6);
      this.hostList_.remove(clientKey);
      this.userList_.remove(clientKey);  
      Trace.println("after removeUser() userList: " + userList_, 0, 6);
   }

   /**
    * Grants access when either the user's own resources or any of the user's groups hold a
    * NONBUILD resource with this exact name whose flag for accessType is true. Searching continues
    * past matches that deny, and an unrecognised accessType grants nothing. For example, a user
    * resource with read false plus a group resource with read true returns true.
    */
   public boolean getObjectPermission(String resourceName, Integer  clientKey,
                                      String accessType)
   {
      boolean access = false, isFound =false;
      MasonUser masonUser;
      MasonResource aResource;
      MasonGroup masonGroup;
      Vector userResources, groupResources;
      Vector groups;
      int i = 0, numResources = 0, numGroups = 0, j;

      if(!verifyUser(clientKey)) return access;

      masonUser = (MasonUser)userList_.get(clientKey);
	  if (masonUser == null) {
		 return false;
	  }
      userResources = masonUser.getUserResources();
      // A null direct-resource list ends the check with false before any group is looked at.
      if( userResources == null ) return false;
      
      // first check direct user resources
      numResources  = userResources.size();
      access = false;
      // The loop stops as soon as a match grants access. A matching resource that denies sets
      // access to false and the search goes on.
      while( (i< numResources) && (!isFound) ) {
         aResource = (MasonResource)userResources.elementAt(i);
      
         if( aResource.getName().equals(resourceName) &&
	     	 aResource.getResourceType().equals("NONBUILD") ) 
         {
            if( accessType.equals(this.READ_NONBUILD )) {
               access = aResource.getReadPermission();
               if(access) 
                  isFound = true;
            }
            else if( accessType.equals(this.WRITE_NONBUILD )) {
               access = aResource.getWritePermission();
               if(access) 
                  isFound = true;
            }
            else if( accessType.equals(this.DELETE_NONBUILD )) {
               access = aResource.getDeletePermission();
               if(access)  
                  isFound = true;
            }
            else if( accessType.equals(this.EXECUTE_NONBUILD )) {
               access = aResource.getExecutePermission();
               if(access)  
                  isFound = true;
            }
         }
         i++;
      }
      // isFound becomes true only together with a true flag, so this returns only on a grant.
      // Otherwise access is false when the group phase starts.
      if( access && isFound) return access;

      groups = masonUser.getGroups();
      masonGroup = null;
      // A user with no group list is denied here.
      if( groups == null ) return false;

      i=0;
      isFound = false;
      numGroups = groups.size();
      // Same search as the user phase, applied to each group's resources in order. When nothing
      // matches, access keeps the false from the first phase.
      while((i< numGroups) && (!isFound)) {
         masonGroup = (MasonGroup)groups.elementAt(i);
         groupResources = masonGroup.getResources();
         if(groupResources != null) {
            numResources = groupResources.size();
            j=0;
            while((j < numResources) && (!isFound)) {
               aResource = (MasonResource)groupResources.elementAt(j);
               if( aResource.getName().equals(resourceName) &&
	     	   aResource.getResourceType().equals("NONBUILD") ) {
      		       
                  if( accessType.equals(this.READ_NONBUILD )) {
                     access = aResource.getReadPermission();
                     if(access)  
                         isFound = true;
                  }
                  else if( accessType.equals(this.WRITE_NONBUILD )) {
                     access = aResource.getWritePermission();
                     if(access)  
                        isFound = true;
                  }
                  else if( accessType.equals(this.DELETE_NONBUILD )) {
                     access = aResource.getDeletePermission();
                     if(access)  
                        isFound = true;
                  }
                  else if( accessType.equals(this.EXECUTE_NONBUILD )) {
                     access = aResource.getExecutePermission();
                     if(access)  
                        isFound = true;
                  }
               }
               j++;
            }
         } 
         i++;
      }
   return access;
   }

   /**
    * Looks the user up directly in userList_, without calling verifyUser, and asks canPerform with
    * the build's owner and groups. An unknown key or an SQLException both give false; the
    * exception is only traced.
    */
   public boolean getBuildPermission(int buildId, 
                                     Integer clientKey, String accessType , String buildOwner)
   {
      try {
         Trace.println("Getting BuildPermission for clientKey=" + clientKey +
                        " on buildId=" + buildId + " accessType=" + accessType +
                        " buildOwner=" + buildOwner, 0, 1);
         MasonUser masonUser = (MasonUser)userList_.get(clientKey);
         if (masonUser != null) {
            Array groups = BuildManagerPH.getBuildDocumentGroups(buildId);
           return canPerform(masonUser.getUserId(), buildOwner,
                             convertAccessStringToInt(accessType), groups);       
         }
         else {
            Trace.println("Result from getBuildPermission()=false Reason: User not found", 
                           0, 1);
            return false;
         }
      } catch (SQLException x) {
         Trace.println("getBuildPermission() failed: " + x, 0, 1);
      }
      return false;
   }

   /**
    * Same check as the key-based overload, but for a user id given directly, so no session has to
    * exist. A null userId returns false.
    */
   public boolean getBuildPermission(int buildId, 
                                     String userId, String accessType , String buildOwner)
   {
      try {
         Trace.println("Getting BuildPermission for userId=" + userId +
                        " on buildId=" + buildId + " accessType=" + accessType +
                        " buildOwner=" + buildOwner, 0, 1);
         if (userId != null) {
            Array groups = BuildManagerPH.getBuildDocumentGroups(buildId);
           return canPerform(userId, buildOwner,
                             convertAccessStringToInt(accessType), groups);       
         }
         else {
            Trace.println("Result from getBuildPermission()=false Reason: User not found", 
                           0, 1);
            return false;
         }
      } catch (SQLException x) {
         Trace.println("getBuildPermission() failed: " + x, 0, 1);
      }
      return false;
   }

   /**
    * Turns a permission word into a canPerform code. "READ" gives 0 (read check), "WRITE" gives 2
    * and "DELETE" gives 3 (both write checks), "EXECUTE" gives 5 (execute check), and any other
    * word gives 0.
    */
   int convertAccessStringToInt(String accessType) {

         if ( accessType.equals(READ_BUILD) )
                  return ( this.BUILD_NO_ACCESS );
         else if ( accessType.equals(WRITE_BUILD) )
                     return ( this.BUILD_WRITE_ACCESS );
         else if ( accessType.equals(DELETE_BUILD) )
                     return ( this.BUILDPROCESSOR_NO_ACCESS );
         else if ( accessType.equals(EXECUTE_BUILD) )
                     return ( this.BUILDPROCESSOR_WRITE_ACCESS );
         else
                   return ( this.BUILD_NO_ACCESS );
   }
   /**
    * buildId identifies a build processor here, so the groups come from getBuildProcessorGroups.
    * Otherwise it behaves like the key-based getBuildPermission.
    */
   public boolean getBuildProcessorPermission(String buildOwner,
                                              int buildId, Integer clientKey, String accessType)
   {
      try {
         Trace.println("Getting BuildProcessor Permission for clientKey=" + clientKey +
                     " on BP Id=" + buildId +
                     " accessType=" + accessType +
                     " buildOwner=" + buildOwner, 0, 1);
         MasonUser masonUser = (MasonUser)userList_.get(clientKey);
         if (masonUser != null) {
            Array groups = BuildManagerPH.getBuildProcessorGroups(buildId);
          return  canPerform(masonUser.getUserId(), buildOwner,
                             convertAccessStringToInt(accessType), groups);
         }
         else {
            Trace.println("Result from getBuildProcessorPermission()=false Reason: User not found", 
                           0, 1);
            return false;
         }
      } catch (SQLException x) {
         Trace.println("getBuildProcessorPermission() failed: " + x, 0, 1);
      }

      return false;
   }


   /**
    * Chooses one group name from the user's library-system authorities and lets persistence list
    * the builds visible to this user id and group. An unregistered key is reported as
    * SQLException.
    */
   public Vector getBuildList(Integer clientKey) throws SQLException
   {
      Vector buildList = new Vector();  
      MasonUser masonUser = null;
      String userId = new String("");
      boolean isFound = false;
      String familyId = new String("");
      String groupId = new String("");
      BPSAuthority browserAuth = null, devAuth = null, rcAuth = null;
      Array array = null;
      LoginData loginData = null;
      String familyName = new String("");


      isFound = verifyUser(clientKey);
      if (!isFound) {
           throw new SQLException("Sorry. You do not have the authority to retrieve a list of builds.");
      }

      masonUser = (MasonUser)userList_.get(clientKey);
      userId = masonUser.getUserId();

      loginData = masonUser.getLoginData();
      familyName = loginData.getFamilyName();
      try {
         // A CmvcException is rethrown as an SQLException that carries only its text, so callers
         // handle a single exception type.
         array = Cmvc.getUsersAuthorities(familyName, userId);
      } catch(CmvcException e) {
         Trace.println("Cmvc.getUsersAuthorities. "+e.toString(),
            0, 6);
         throw new SQLException(e.toString());
      }
      // The returned Array holds three authorities in this order: browser at 0, development at 1,
      // release control at 2.
      browserAuth = (BPSAuthority)array.at(0);
      devAuth = (BPSAuthority)array.at(1);
      rcAuth = (BPSAuthority)array.at(2);

      // Release-control authority takes precedence, then development, then browser. For family
      // "fam" with release authority BUILDER, the group is "fam.builder". A positive value that
      // none of the listed branches handles leaves groupId empty.
      if(rcAuth.getInt() > 0) {
         if (rcAuth.getInt() == BPSAuthority.RELEASE_LEAD) 
            groupId = familyName + ".releaselead";
         else if (rcAuth.getInt() == BPSAuthority.BUILDER_PLUS) 
            groupId = familyName + ".builder+";
         else if (rcAuth.getInt() == BPSAuthority.BUILDER) 
            groupId = familyName + ".builder";      
      }
      else if( devAuth.getInt() > 0) {
         if (devAuth.getInt() == BPSAuthority.PROJECT_LEAD) 
            groupId = familyName + ".projectlead";
         else if (devAuth.getInt() == BPSAuthority.COMPONENT_LEAD) 
            groupId = familyName + ".componentlead";
         else if (devAuth.getInt() == BPSAuthority.DEVELOPER_PLUS) 
            groupId = familyName + ".developer+";
      }
      else if( browserAuth.getInt() > 0) {
         groupId = familyName + ".general";  
      }

      boolean dBConnected = false;

      try {
         if(!Database.isConnected()) {
            Database.connect();
         }
         else{
            dBConnected = true;
         }
         // groupId may be an empty string here when no authority branch matched.
         buildList = securityManagerPersistence_.getBuildList(userId, groupId);
      } 
      finally {
         if(Database.isConnected() && !dBConnected) {
            Database.disconnect();
         }
      }
      return buildList;
   }

   public void assignBuildToUser(Integer clientKey, int buildId, String name) 
                                                                         throws SQLException,CmvcException {
      return;
   }
   
   public void assignBuildProcessorToUser(Integer clientKey, int buildId, String name)
                                                     throws SQLException,CmvcException {
      return;
   }

   /**
    * Decides from BpsUser.canCreateBuildObject for the stored user id. An unknown key gives false.
    */
   public boolean isUserWriter(Integer clientKey) throws SQLException {
      MasonUser masonUser  = (MasonUser)this.userList_.get(clientKey);
       if (masonUser != null) {
          BpsUser bpsUser = new BpsUser(masonUser.getUserId());
          return(bpsUser.canCreateBuildObject()); 
       }
       return (false);
   }

   /**
    * Unlike the key-based overload, this decides from the library-system release authority: any
    * value other than NONE means true. Any exception, including missing login data, gives false.
    */
   public boolean isUserWriter(MasonUser user) {

          BPSAuthority browserAuth = null, devAuth = null, rcAuth = null;
          Array array = null;
          LoginData loginData = null;
          String familyName = new String("");
      try {
          loginData = user.getLoginData();
          familyName = loginData.getFamilyName();
          array = Cmvc.getUsersAuthorities(loginData.getFamilyName(), loginData.getUserID());
          browserAuth = (BPSAuthority)array.at(0);
          devAuth = (BPSAuthority)array.at(1);
          rcAuth = (BPSAuthority)array.at(2);
   
          if (rcAuth.getInt() != BPSAuthority.NONE) // if they have any rc authority
             return(true);
          else
             return(false);
          
      }  catch (Exception eXc) {
      }
      return false;
   }

   /**
    * Queues rows that grant the family's standard groups access to a new build, then runs them in
    * one batch and commits. With release authority RELEASE_LEAD, BUILDER_PLUS or BUILDER, seven
    * rows are queued: RWE for releaselead, componentlead and builder+, and R for projectlead,
    * builder, general and developer+.
    */
   private void assignBuildToGroup(MasonUser user, int buildId)
                          throws SQLException,CmvcException
   {
      addGroupAccessCmds_ = new Vector();
      boolean dBConnected = false;
      // Records before the try whether a connection already existed, so the finally block
      // disconnects only a connection this call opened.
      if(Database.isConnected() ) {
         dBConnected = true;
      }

      try {
         addGroupAccessCmds_ = new Vector();
         LoginData loginData = user.getLoginData();
         String familyName = loginData.getFamilyName();

         Array array = Cmvc.getUsersAuthorities(loginData.getFamilyName(), loginData.getUserID());
         BPSAuthority browserAuth = (BPSAuthority)array.at(0);
         BPSAuthority devAuth = (BPSAuthority)array.at(1);
         BPSAuthority rcAuth = (BPSAuthority)array.at(2);

         String groupId;
         if(rcAuth.getInt() > 0) {
            if ((rcAuth.getInt() == BPSAuthority.RELEASE_LEAD) ||
                (rcAuth.getInt() == BPSAuthority.BUILDER_PLUS) ||
                (rcAuth.getInt() == BPSAuthority.BUILDER)
                ) {
               groupId = familyName + "." + "releaselead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILD");
               groupId = familyName + "." + "projectlead";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
               groupId = familyName + "." + "componentlead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILD");
               groupId = familyName + "." + "builder+";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILD");
               groupId = familyName + "." + "builder";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
               groupId = familyName + "." + "general";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
               groupId = familyName + "." + "developer+";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
            }
         }
         else if( devAuth.getInt() > 0) {
            // COMPONENT_LEAD queues the same rows as release authority, except that no builder row
            // is added, which makes six rows.
            if ((devAuth.getInt() == BPSAuthority.COMPONENT_LEAD)) { 
               groupId = familyName + "." + "releaselead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILD");
               groupId = familyName + "." + "projectlead";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
               groupId = familyName + "." + "componentlead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILD");
               groupId = familyName + "." + "builder+";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILD");
               groupId = familyName + "." + "general";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
               groupId = familyName + "." + "developer+";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILD");
            }
            else if ((devAuth.getInt() == BPSAuthority.DEVELOPER_PLUS)) { /* developer+ */
               /* do nothing */

            }
         }
         else if( browserAuth.getInt() > 0) {
            /* do nothing */
         }
 
         // The authority lookup above runs before any connection is opened. Developer+ and browser
         // users reach this point with an empty batch, which is still sent and committed.
         if(!Database.isConnected()) 
            Database.connect();

         securityManagerPersistence_.addGroupAccess(addGroupAccessCmds_);
         Database.commit();
      } 
      catch(SQLException e) {
         // Rolls back the partial batch, then rethrows as a new SQLException that carries the
         // original's text.
         Database.rollback(false);
         throw new SQLException(e.toString());
      }
      finally {
         if(Database.isConnected() && !dBConnected) {
            Database.disconnect();
         }
      }
      return;
   }


  

   /**
    * Same grant table as assignBuildToGroup, but the rows are written with resource type
    * BUILDPROC, so they apply to a build processor id.
    */
   private void assignBuildProcessorToGroup(MasonUser user, int buildId)
                          throws SQLException,CmvcException
   {
      addGroupAccessCmds_ = new Vector();
   
      try {
         addGroupAccessCmds_ = new Vector();
         LoginData loginData = user.getLoginData();
         String familyName = loginData.getFamilyName();

         Array array = Cmvc.getUsersAuthorities(loginData.getFamilyName(), loginData.getUserID());
         BPSAuthority browserAuth = (BPSAuthority)array.at(0);
         BPSAuthority devAuth = (BPSAuthority)array.at(1);
         BPSAuthority rcAuth = (BPSAuthority)array.at(2);

         String groupId;
         if(rcAuth.getInt() > 0) {
            if ((rcAuth.getInt() == BPSAuthority.RELEASE_LEAD) ||
                (rcAuth.getInt() == BPSAuthority.BUILDER_PLUS) ||
                (rcAuth.getInt() == BPSAuthority.BUILDER)
                ) {
               groupId = familyName + "." + "releaselead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILDPROC");
               groupId = familyName + "." + "projectlead";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
               groupId = familyName + "." + "componentlead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILDPROC");
               groupId = familyName + "." + "builder+";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILDPROC");
               groupId = familyName + "." + "builder";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
               groupId = familyName + "." + "general";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
               groupId = familyName + "." + "developer+";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
            }
         }
         else if( devAuth.getInt() > 0) {
            if ((devAuth.getInt() == BPSAuthority.COMPONENT_LEAD)) {
               groupId = familyName + "." + "releaselead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILDPROC");
               groupId = familyName + "." + "projectlead";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
               groupId = familyName + "." + "componentlead";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILDPROC");
               groupId = familyName + "." + "builder+";
               this.addGroupAccessCmd(groupId, buildId, "RWE", "BUILDPROC");
               groupId = familyName + "." + "general";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
               groupId = familyName + "." + "developer+";
               this.addGroupAccessCmd(groupId, buildId, "R", "BUILDPROC");
            }
            else if ((devAuth.getInt() == BPSAuthority.DEVELOPER_PLUS)) {  
               /* do nothing */

            }
         }
         else if( browserAuth.getInt() > 0) {
            /* do nothing */
         }
 
         if(!Database.isConnected()) 
            Database.connect();

         securityManagerPersistence_.addGroupAccess(addGroupAccessCmds_);
         Database.commit();
      } 
      catch(SQLException e) {
         Database.rollback(false);
         throw new SQLException(e.toString());
      }
      finally {
         if(Database.isConnected()) {
            Database.disconnect();
         }
      }
      return;
   }


   private void addGroupAccessCmd(String groupId,
                                  int resourceId, String permission, String resourceType)
   {
      // Each text value passes through escapeSql, and resourceId is written as a bare number. For
      // example, group "o'x.builder" becomes 'o''x.builder' in the statement.
      String SQLString = "INSERT INTO spadba.MasonAccessControl( Id, ResourceId, ResourceType, AccessType ) " +
                         "VALUES ( '" + escapeSql(groupId) + "', " + resourceId + ", '" + escapeSql(resourceType) + "', '" + escapeSql(permission) + "' )";
      // addGroupAccessCmds_ must already hold a Vector. The two assign methods set one before
      // calling this.
      addGroupAccessCmds_.addElement( SQLString );
      return;
   }
   private void addUserToGroupCmd(String userId, String groupId)
   {
      String SQLString = "INSERT INTO spadba.MasonUserGroup( UserId, GroupId ) " +
                         "VALUES ( '" + escapeSql(userId) + "', '" + escapeSql(groupId) + "' )";
      addUserToGroupCmds_.addElement( SQLString );
      return;
   }
   private void addGroupToDBCmd(String groupId)
   {
      // The group id is written as both the key and the display name, with status ACTIVE.
      String SQLString = "INSERT INTO spadba.MasonGroup( GroupId, Name, Status ) " +
                         "VALUES ( '" + escapeSql(groupId) + "', '" + escapeSql(groupId) + "', 'ACTIVE' )";
      addGroupToDBCmds_.addElement( SQLString );
      return;
   }

   /* doubles single quotes so a value cannot end the SQL string literal */
   private static String escapeSql(String value)
   {
      // Doubles each single quote, so "a'b" becomes "a''b". Null passes through unchanged, which
      // concatenation then writes as the text null.
      return (value == null) ? null : value.replace("'", "''");
   }


   public LoginData getLoginData(Integer clientKey)
   {
      // No verifyUser call here: an unregistered key gives a null record and a
      // NullPointerException on the next line.
      MasonUser masonUser = (MasonUser)this.userList_.get(clientKey);
      return masonUser.getLoginData();
   }
 
   /**
    * Reads and creates depend only on the user, so owner and groups are ignored for codes 0 and 1.
    * Codes 2 to 5 need a non-empty owner; otherwise the answer is false. Any other code, such as 6
    * or 7, is denied.
    */
   boolean canPerform(String user, String owner,  
                          int whatToPerform, Array buildObjectGroups) throws SQLException{
            
      Trace.println("Calling canPerform(user=" + user +
                 " owner=" + owner + "whatToPerform=" + whatToPerform,
                  0, 1);          
      boolean userAccess = false;
      BpsUser bpsUser = new BpsUser(user);
      
      switch(whatToPerform)
      {
         case 0 : 
            userAccess = bpsUser.canReadBuildObject(); 
            break;
         
         case 1 : 
            userAccess = bpsUser.canCreateBuildObject(); 
            break;
         
         case 2 :
         case 3 :
         case 4 :
            if (owner != null 
            && !owner.equals("")){
               userAccess = 
                  bpsUser.canWriteBuildObject(owner, buildObjectGroups);
            }
            break;
         
         case 5 :
            if (owner != null &&
                !owner.equals("")){
               userAccess = 
                  bpsUser.canExecuteBuildObject(owner, buildObjectGroups);
            }
            break;
         
         default :
                     
      }
      Trace.println("Result from canPerform(): " + userAccess,
                     0, 6);
      return userAccess;
   }
   
   /**
    * Fills in the access-check object in place and returns it. It resets the result fields,
    * chooses where the owner and groups come from, runs canPerform, and then records the
    * authority, owner, result, reason code and reason text.
    */
   AccessCheckObject getUserPermission(AccessCheckObject object) {
      Trace.println("Get User Permission For ACO: " + object, 0, 1);
      boolean userAccess = false;
      String userName, ownerName = "";
      int userOperation;
      BpsUser user = null;
      Array objectGroups = new Array();
      
      try {
         userName = object.getUser(); 
         userOperation = object.getOperation();
         object.setLastAccess(false);
         object.setReason(0);
         object.setThrowable(null);
         
         // stored info needed to construct reason string
         user  = new BpsUser(userName);

         // Read and create do not depend on an owner. Local files use the owner and groups carried
         // on the object, and everything else is looked up in storage by type and name.
         if (userOperation == 0 || 
             userOperation == 1){                     
            ownerName = "";
         }         
         else if (object.getLocalFile()) {
            ownerName = object.getOwner();
            objectGroups = object.getGroups();
         }
         else {
            ownerName = getBuildObjectOwner(object);
            objectGroups = getBuildObjectGroups(object);
         }
                      
         // perform the actual security check    
         userAccess = canPerform(userName, ownerName, userOperation, objectGroups);
      }
      catch(Exception x) {
         Trace.println("User access REASON set to EXCEPTION: " + x, 0, 6);
         // Reason 3 marks a failed check, and the exception is kept on the object. The code at 805
         // keeps reason 3 instead of replacing it with the grant or deny code.
         object.setReason(3);
         object.setThrowable(x);
      }    
         
      object.setUserAuthority(user.getHighestAuthority().getString());
      object.setOwner(ownerName);    
      object.setLastAccess(userAccess);
      // Outside the exception case, reason 2 means granted and 0 means denied.
      if (object.getReason() != 3)
      object.setReason(userAccess ? 
                          2 :  
                          0);
      // Must run last, because the text is built from the authority, owner and result set just
      // above.
      object.setReasonString(constructReasonString(object));
      Trace.println("Access Check Object After Performing Security Check: " + object, 0, 1);
                                              
      return object;
   }  
   
   /**
    * Type 0 is a build processor and type 1 is a build document. An empty or null name, or any
    * other type, gives an empty Array rather than null.
    */
   Array getBuildObjectGroups(AccessCheckObject object) throws SQLException{
      Array groups = new Array();
      String buildObjectName = "";
      int buildObjectType;
      buildObjectType = object.getType();
      buildObjectName = object.getName();
      
      if (buildObjectName != null && 
          !buildObjectName.equals("")) {
         if (buildObjectType == 0){
            Trace.println("Getting groups for BuildProcessor < " + 
                               buildObjectName + ">", 0, 1);
            groups = BuildManagerPH.getBuildProcessorGroups(buildObjectName);
         }
         else if (buildObjectType == 1){
            Trace.println("Getting groups for BuildDocument < " + 
                               buildObjectName + ">", 0, 1);
            groups = BuildManagerPH.getBuildDocumentGroups(buildObjectName);
         }
      }      
      
      return groups;
   }
      
 
   /**
    * Returns an empty string when no lookup is made. canPerform then denies every write and
    * execute code.
    */
   String getBuildObjectOwner(AccessCheckObject object) throws SQLException{
      String owner = "";
      Trace.println("" , 0, 1);
      int buildObjectType;
      String buildObjectName;
      buildObjectType = object.getType();
      buildObjectName = object.getName();   
      
      if (buildObjectName != null && 
          !buildObjectName.equals("")) {
         if (buildObjectType == 0){
            Trace.println("Getting owner for BuildProcessor < " + 
                               buildObjectName + ">", 0, 1);
            owner = BuildManagerPH.getBuildProcessorOwner(buildObjectName);
         }
         else if (buildObjectType == 1){
            Trace.println("Getting owner for BuildDocument < " + 
                               buildObjectName + ">", 0, 1);
            owner = BuildManagerPH.getBuildDocumentOwner(buildObjectName);
         }
      }      
      Trace.println("Owner found: " + owner , 0, 1);
      return owner;
   }
   
   /**
    * Returns 0, 1 or 2. Roles 1 to 4 give 2 for action 0 and 0 for actions 1 to 7. Roles 6, 7 and
    * 8 give 2 for actions 0 and 1; for actions 2 to 7 they compare the user's name, area or family
    * with the owner's, giving 2 when equal and 1 otherwise. For example, role 7, action 3, with
    * areas "a" and "b" gives 1.
    */
   int getRoleAccess(int role, int action,
                   String userName, 
                   String userArea, String userFamily,
                   String ownerName, String ownerArea, String ownerFamily){
      Trace.println("Computing user's role access", 0, 6);
      int authorityAccess = 0;
      switch(role){
         case 1 : 
         case 2 : 
         case 3 : 
         case 4 : 
            switch(action){
               case 0 : 
                  authorityAccess = 2;
                  break;   
         
               case 1 : 
               case 2 :
               case 3 :
               case 4 :
               case 5 :
               case 6 :
               case 7 :
                  authorityAccess = 0;
                  break;    
         
               default :
            }
         break; 
      
         // owner based access
         case 6 :
            switch(action){
               case 0 : 
               case 1 : 
                  authorityAccess = 2;
                  break;   
         
               case 2 :
               case 3 :
               case 4 :
               case 5 :
               case 6 :
               case 7 :
                  if (userName.equals(ownerName)){
                     authorityAccess = 2;
                  }
                  else {
                     authorityAccess = 1;
                  }
                  break;    
         
               default :
            }
         break;

         // area based access
         case 7 :
            switch(action){
               case 0 : 
               case 1 : 
                  authorityAccess = 2;
                  break;   
         
               case 2 :
               case 3 :
               case 4 :
               case 5 :
               case 6 :
               case 7 :
                  if (userArea.equals(ownerArea)){
                     authorityAccess = 2;
                  }
                  else {
                     authorityAccess = 1;
                  }
                  break;    
         
               default :
                     
            }
         break;

         // family based access
         case 8 :
            switch(action){
               case 0 : 
               case 1 : 
                  authorityAccess = 2;
                  break;   
         
               case 2 :
               case 3 :
               case 4 :
               case 5 :
               case 6 :
               case 7 :
                  if (userFamily.equals(ownerFamily)){
                     authorityAccess = 2;
                  }
                  else {
                     authorityAccess = 1;
                  }
                  break;    
         
               default :
            }
         break;
      
         // Any unlisted role, or an unlisted action within a role, leaves the result at 0.
         default : 
      }
      Trace.println("User's role access: " + authorityAccess, 0, 6);
      return authorityAccess;
              
      
   }
   
   /**
    * Builds multi-line text such as User <u>, Has Authority <x>, Access to perform Action
    * <UPDATE>, On Build Document Object <d>, Owned by <o>, is denied. A type other than 0 or 1
    * leaves out the object-kind phrase.
    */
   String constructReasonString(AccessCheckObject object){
   
      String userName = object.getUser();
      String userFamily = object.getFamily();
      String userArea = object.getUserArea();
      String ownerName = object.getOwner();
      boolean userAccess = object.getLastAccess();
      String buildObjectName = object.getName();
      int buildObjectType = object.getType();
      String userOperation = getOperationString(object.getOperation());
      String userAuthority = object.getUserAuthority();
      int userAccessReason = object.getReason();
   
      StringBuffer reasonString = new StringBuffer();                     
        
      reasonString.append("User <" + userName + ">\n");
      reasonString.append("Has Authority <" + userAuthority + ">.\n");
      reasonString.append("Access to perform Action <" + userOperation + ">\n");
      
      if (buildObjectType == 0){
         reasonString.append("On Build Processor Object <");
      }
      else if (buildObjectType == 1){
         reasonString.append("On Build Document Object <");
      }            
      
      reasonString.append(buildObjectName + ">\n");
      
      reasonString.append("Owned by <" + ownerName + ">\n");
                                     
      if (userAccess){
         reasonString.append(" is granted.");
      }
      else{
         reasonString.append(" is denied.");          
      }
            
      return reasonString.toString();
   
   }  
   
   /**
    * Uses the same codes as canPerform: UPDATE, DELETE and CHANGEOWNER (2, 3 and 4) all share the
    * write check. An unknown code returns null, which the reason text shows as null.
    */
   String getOperationString(int operation){
      String operationString = null;
      switch(operation){
         case 0 : 
            operationString = "READ";
            break;
         
         case 1 :
            operationString = "CREATE";
            break;
         
         case 2 :
            operationString = "UPDATE";
            break;
         
         case 3 :
            operationString = "DELETE";
            break;
            
         case 4 :
            operationString = "CHANGEOWNER";
            break;
         
         case 5 :
            operationString = "EXECUTE";
            break;
            
         case 6 :
            operationString = "STOP";
            break;    
         
         case 7 :
            operationString = "PAUSE";
            break;    
         
         default :
                     
      }
      return operationString;
   }
    
   /* methods to verify whether a user can take a certain action */
   
   boolean canUserReadBuildObject(String user)
               throws SQLException {
               
      // An empty owner and null groups are enough here, because canPerform ignores both for codes
      // 0 and 1.
      return canPerform(user, "", 0, null);
   }
      
   boolean canUserCreateBuildObject(String user)
                throws SQLException {
   
      return canPerform(user,"", 1,null);
   }

   boolean canUserUpdateBuildObject(String user, BuildDocument bd, Array groups)
               throws SQLException {
               
      // Code 2 selects canWriteBuildObject, using the document's own owner.
      return canPerform(user, bd.getOwner(), 2, groups);
   }

   boolean canUserUpdateBuildObject(String user, BuildProcessor bp, Array groups)
           throws SQLException {
               
      return canPerform(user, bp.getOwner(), 2, groups);
   }


   boolean canUserExecuteBuildObject(String user, BuildDocument bd, Array groups)
                throws SQLException{
   
         // Code 5 selects canExecuteBuildObject.
         return canPerform(user,bd.getOwner(), 5,groups);
   }
   
   boolean canUserExecuteBuildObject(String user, BuildProcessor bp, Array groups)
                throws SQLException {
   
        return canPerform(user, bp.getOwner(),5,groups);
   }

   boolean canUserDeleteBuildObject(String user, BuildDocument bd, Array groups)
                  throws SQLException{
   
      // Delete uses code 3, which canPerform answers with the same write check as update.
      return canPerform(user, bd.getOwner(), 3, groups);
   }
   
   boolean canUserDeleteBuildObject(String user, BuildProcessor bp, Array groups)
               throws SQLException{
                  
      return canPerform(user, bp.getOwner(),3,groups);
   }
   
   boolean canUserChangeOwnerOfBuildObject(String user, BuildDocument bd, Array groups)
                  throws SQLException{
   
      // Changing the owner uses code 4, which is also a write check.
      return canPerform(user, bd.getOwner(), 4, groups);
   }

   boolean canUserChangeOwnerOfBuildObject(String user, BuildProcessor bp, Array groups)
               throws SQLException{
   
      return canPerform(user, bp.getOwner(), 4, groups);
   }


  /* method to verify if the user can read a build document */

  boolean canUserReadBuildDocument(String user, String name)
          throws SQLException {

          // The document name is not used, because read permission does not depend on the object.
          return canUserReadBuildObject(user);
  }

  
  /* method to verify if the user can create a build document */

  boolean canUserCreateBuildDocument(String user)
          throws SQLException {

          return canUserCreateBuildObject(user);
  }

  boolean canUserUpdateBuildDocument(String user, String name)
          throws SQLException {

       // Owner and groups are fetched by name on every call, in two separate lookups.
       String owner = getBuildDocumentOwner(name);
       Array groups = BuildManagerPH.getBuildDocumentGroups(name);
       return canPerform(user, owner, 2, groups);
  }


  boolean canUserExecuteBuildDocument(String user, String name)
          throws SQLException {

          String owner = getBuildDocumentOwner(name);
          Array groups = BuildManagerPH.getBuildDocumentGroups(name);
          return canPerform(user, owner, 5, groups);
  }


  boolean canUserDeleteBuildDocument(String user, String name)
          throws SQLException {

          String owner = getBuildDocumentOwner(name);
          Array groups = BuildManagerPH.getBuildDocumentGroups(name);
          return canPerform(user, owner, 3, groups);
  }


  boolean canUserChangeOwnerOfBuildDocument(String user, String name)
          throws SQLException {

          String owner = getBuildDocumentOwner(name);
          Array groups = BuildManagerPH.getBuildDocumentGroups(name);
          return canPerform(user, owner, 4, groups);
  }

  /* method to verify if the user can read a build processor */

  boolean canUserReadBuildProcessor(String user, String name)
          throws SQLException {

          // As for documents, the processor name is not used for a read.
          return canUserReadBuildObject(user);
  }

  
  /* method to verify if the user can create a build processor */

  boolean canUserCreateBuildProcessor(String user)
          throws SQLException {

          return canUserCreateBuildObject(user);
  }

  boolean canUserUpdateBuildProcessor(String user, String name)
          throws SQLException {

       // Same lookups as the document variant, but against build processor storage.
       String owner = getBuildProcessorOwner(name);
       Array groups =  BuildManagerPH.getBuildProcessorGroups(name);
       return canPerform(user, owner, 2, groups);
  }


  boolean canUserExecuteBuildProcessor(String user, String name)
          throws SQLException {

          String owner = getBuildProcessorOwner(name);
          Array groups =  BuildManagerPH.getBuildProcessorGroups(name);
          return canPerform(user, owner, 5, groups);
  }


  boolean canUserDeleteBuildProcessor(String user, String name)
          throws SQLException {

          String owner = getBuildProcessorOwner(name);
          Array groups =  BuildManagerPH.getBuildProcessorGroups(name);
          return canPerform(user,owner, 3, groups);
  }


  boolean canUserChangeOwnerOfBuildProcessor(String user, String name)
          throws SQLException {

          String owner = getBuildProcessorOwner(name);
          Array groups =  BuildManagerPH.getBuildProcessorGroups(name);
          return canPerform(user,owner, 4, groups);
  }      



  /* method to get the owner of a build document */

  String getBuildDocumentOwner(String name)
        throws SQLException {

       return BuildManagerPH.getBuildDocumentOwner(name);
   }


  /* method to get the owner of a build processor */

  String getBuildProcessorOwner(String name)
        throws SQLException {

        return BuildManagerPH.getBuildProcessorOwner(name);
   }



   String getRemoteHost() {
      try {
         // Resolves the address of the RMI client in the current call to a host name. Outside a
         // remote call, or when the name cannot be resolved, a placeholder string is returned
         // instead of an exception.
         return InetAddress.getByName(RemoteServer.getClientHost()).getHostName();
      }
      catch (ServerNotActiveException e) {
         return "<unknown>";
      }
      catch (UnknownHostException e) {
         return "<unkown>";
      }

   }


}
