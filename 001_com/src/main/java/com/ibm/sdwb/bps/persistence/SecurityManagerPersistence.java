/*
 * Gives callers a persistence object whose user, group and access operations are all carried out
 * by a SecurityManagerPH handler. The constructor creates that handler, passes it to
 * MasonPersistence and registers this object with it. After that, every method casts the inherited
 * ph_ back to SecurityManagerPH and forwards its arguments unchanged. Each one returns the
 * handler's result and lets any SQLException pass through. The add methods come in pairs: one
 * takes single names, and the other hands over a whole Vector named sqlCmds.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.MasonUser;

import java.sql.SQLException;
import java.util.Vector;

public class SecurityManagerPersistence extends MasonPersistence {

  /**
   * Constructor
   */
  public SecurityManagerPersistence() {
    // The handler has to exist before super runs, so it is created inline. The cast on the next
    // line, and in every method below, relies on ph_ holding this same SecurityManagerPH.
    super(new SecurityManagerPH());
    ((SecurityManagerPH)ph_).setContainer(this);
  }

  public MasonUser retrieveUser(String user) throws SQLException {
    return ((SecurityManagerPH)ph_).retrieveUser( user);
  }

  public boolean verifyUser(String user, String passwd) throws SQLException {
	return ((SecurityManagerPH)ph_).verifyUser(user, passwd);
  }
  
  public Vector getBuildList(String user, String group)throws SQLException {
	return ((SecurityManagerPH)ph_).getBuildList(user, group);
  }

  public boolean isUserInDB(String user) throws SQLException {
	return ((SecurityManagerPH)ph_).isUserInDB(user);
  }
  
  public boolean isGroupInDB(String user) throws SQLException {
	return ((SecurityManagerPH)ph_).isGroupInDB(user);
  }

  /**
   * The argument order differs from addGroupAccess: here it is name, int object, then type, while
   * addGroupAccess takes type, int ID, then name.
   */
  public boolean isGroupAccessExisted(String user, int object, String type) throws SQLException {
	return ((SecurityManagerPH)ph_).isGroupAccessExisted(user, object, type);
  }

  public boolean isUserInGroup(String user, String group) throws SQLException {
	return ((SecurityManagerPH)ph_).isUserInGroup(user, group);
  }

  public void addUserToDB(String user) throws SQLException {
    ((SecurityManagerPH)ph_).addUserToDB(user);
  }
  
  public void addGroupToDB(String user) throws SQLException {
    ((SecurityManagerPH)ph_).addGroupToDB(user);
  }  
  
  public void addGroupToDB(Vector sqlCmds) throws SQLException {
	((SecurityManagerPH)ph_).addGroupToDB(sqlCmds);
  }
  
  public void addUserToGroup(String user, String group) throws SQLException {
    ((SecurityManagerPH)ph_).addUserToGroup(user, group);
  }  
  
  public void addUserToGroup(Vector sqlCmds) throws SQLException {
    ((SecurityManagerPH)ph_).addUserToGroup(sqlCmds);
  }
  
  public void addGroupAccess(String type, int objID, String name) throws SQLException {
    ((SecurityManagerPH)ph_).addGroupAccess(type, objID, name);
  }  
  
  public void addGroupAccess(Vector sqlCmds) throws SQLException {
    ((SecurityManagerPH)ph_).addGroupAccess(sqlCmds);
  }  

  public Vector retrieveGroupForFamily(String family, String sandboxId) throws SQLException
  {
    return ((SecurityManagerPH)ph_).retrieveGroupForFamily(family, sandboxId);
  }
  
  public void removeUserFromGroups(String user, Vector groups) throws SQLException {
    ((SecurityManagerPH)ph_).removeUserFromGroups(user, groups);
  }
  

}
