package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.buildManager.MasonGroup;
import com.ibm.sdwb.bps.subsystem.build.buildManager.MasonResource;
import com.ibm.sdwb.bps.subsystem.build.buildManager.MasonUser;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SecurityManagerPH extends PersistenceHandler implements Serializable {

	public SecurityManagerPersistence container_;


	/**
	 * To set the instance that will act as the container for this instance
	 * @param securityManagerPer SecurityManagerPersistence
	 */
	public void setContainer(SecurityManagerPersistence securityManagerPer) {
		if ( container_ == null ) container_ = securityManagerPer;
	}

	/**
	 * Retrieve user information from the database.
	 * @param userId java.lang.String
	 * @return com.ibm.sdwb.bps.subsystem.build.buildManager.MasonUser
	 */
	public MasonUser retrieveUser(String userId) throws SQLException {
		MasonUser masonUser = new MasonUser();
		Vector resource = null;
		int count = 1;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		String query = "SELECT Name, Email, Phone, Status FROM spadba.MasonUser WHERE UserId = ? ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
		
		ResultSet rs = null;
		String name, email, phone;
		try {
			rs = preStmt.executeQuery();
			
			rs.next();
			name = rs.getString("Name");
			email = rs.getString("Email");
			phone = rs.getString("Phone");
			rs.getString("Status");
		} finally {
			if ( rs != null ) rs.close();
			preStmt.close();
		}

		masonUser.setName(name);
		masonUser.setUserId(userId);
		masonUser.setPhone(phone);
		masonUser.setEmail(email);
		
		
		
		// retrieve the build resource info for the this user
		resource = retrieveResource(userId, "BUILD", "USER");
		for (int i=0; i<resource.size(); i++) masonUser.setResource( (MasonResource) resource.elementAt(i) );		

		// retrieve the build processor resource info for the this user
		resource = retrieveResource(userId , "BUILDPROC", "USER");
		for (int i=0; i<resource.size(); i++) masonUser.setResource( (MasonResource) resource.elementAt(i) );		

		// retrieve the nonbuild resource info for the this user
		resource = retrieveResource(userId , "NONBUILD", "USER");
		for (int i=0; i<resource.size(); i++) masonUser.setResource( (MasonResource) resource.elementAt(i) );		

		// retrieve any group resource information that the user might have
		masonUser = retrieveGroupResource( masonUser, userId );
		
		
		return masonUser;
	}

	/**
	 * Retrieve a list of resources that a user or group has access to
	 * @param Id java.lang.String - The user id or group id
	 * @param resourceType java.lang.String
	 * @param resourceFor java.lang.String - USER or GROUP
	 * @return java.util.Vector - MasonResource entries
	 */
	private Vector retrieveResource(String Id, String resourceType, String resourceFor) throws SQLException {
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		String query = null;
		String permission = "";
		int count = 1;
		String resource_name = null;
		String owner = new String("nobody");

		Vector resources = new Vector();
		MasonResource masonResource = null;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		if (resourceType.equals("BUILD") && resourceFor.equals("USER")) {
			query = "SELECT ResourceId, BuildName, AccessType, Owner FROM spadba.MasonAccessControl, spadba.BuildInfo WHERE ResourceId = BuildId AND Id = ? AND ResourceType = ? AND spadba.BuildInfo.Status = ? AND spadba.BuildInfo.VersionInfoKey IS NULL ORDER BY ResourceId";
			preStmt = Database.createPrepareStatement(query);
			preStmt.setString(count++,Id);
			preStmt.setString(count++,"BUILD");
			preStmt.setString(count,"A");
			
			rs = preStmt.executeQuery(); 

		} else if (resourceType.equals("BUILDPROC") && resourceFor.equals("USER")) {
			query = "SELECT ResourceId, Name, AccessType, Owner FROM spadba.MasonAccessControl, spadba.BuildProcessorInfo WHERE ResourceId = Key AND Id = ? AND ResourceType = ? AND spadba.BuildProcessorInfo.Status = ? AND spadba.BuildProcessorInfo.VersionInfoKey IS NULL ORDER BY ResourceId";
			preStmt = Database.createPrepareStatement(query);
			preStmt.setString(count++,Id);
			preStmt.setString(count++,"BUILDPROC");
			preStmt.setString(count,"A");

			rs = preStmt.executeQuery(); 
			
		} else if (resourceType.equals("NONBUILD") && resourceFor.equals("USER")) {
			query = "SELECT spadba.MasonAccessControl.ResourceId, ResourceName, AccessType, 'no_owner' FROM spadba.MasonAccessControl, spadba.MasonResource WHERE spadba.MasonAccessControl.ResourceId = spadba.MasonResource.ResourceId AND Id = ? AND ResourceType = ? AND spadba.MasonResource.Status = ? ORDER BY ResourceId";
			preStmt = Database.createPrepareStatement(query);
			preStmt.setString(count++,Id);
			preStmt.setString(count++,"NONBUILD");
			preStmt.setString(count,"ACTIVE");

			rs = preStmt.executeQuery(); 

		} else if (resourceType.equals("BUILD") && resourceFor.equals("GROUP")) {
			query = "SELECT ResourceId, BuildName, AccessType, Owner FROM spadba.MasonAccessControl, spadba.BuildInfo, spadba.MasonGroup WHERE ResourceId = BuildId AND spadba.MasonAccessControl.Id =  spadba.MasonGroup.groupId AND spadba.MasonGroup.groupId = ? AND spadba.BuildInfo.VersionInfoKey IS NULL AND ResourceType = ? ORDER BY ResourceId";
			preStmt = Database.createPrepareStatement(query);
			preStmt.setString(count++, Id);	//GroupId
			preStmt.setString(count++, "BUILD");
			
			rs = preStmt.executeQuery();

		} else if (resourceType.equals("BUILDPROC") && resourceFor.equals("GROUP")) {
			query = "SELECT ResourceId, spadba.BuildProcessorInfo.Name, AccessType, Owner FROM spadba.MasonAccessControl, spadba.BuildProcessorInfo, spadba.MasonGroup WHERE ResourceId = Key AND spadba.MasonAccessControl.Id =  spadba.MasonGroup.groupId AND spadba.MasonGroup.groupId = ? AND ResourceType = ?  AND spadba.BuildProcessorInfo.VersionInfoKey IS NULL ORDER BY ResourceId";
			preStmt = Database.createPrepareStatement(query);
			preStmt.setString(count++,Id);
			preStmt.setString(count++,"BUILDPROC");
			
			rs = preStmt.executeQuery();

		} else if (resourceType.equals("NONBUILD") && resourceFor.equals("GROUP")) {
			query = "SELECT spadba.MasonAccessControl.ResourceId, ResourceName, AccessType, 'no_owner' FROM spadba.MasonAccessControl, spadba.MasonResource, spadba.MasonGroup WHERE spadba.MasonAccessControl.ResourceId = spadba.MasonResource.ResourceId  AND spadba.MasonAccessControl.Id = spadba.MasonGroup.GroupId AND spadba.MasonGroup.GroupId = ?  AND ResourceType = ? ORDER BY ResourceId";
			preStmt = Database.createPrepareStatement(query);
			preStmt.setString(count++,Id);
			preStmt.setString(count++,"NONBUILD");

			rs = preStmt.executeQuery(); 
			
		}
			
		while (rs.next()) {

			int resId = rs.getInt(1);

			resource_name = rs.getString(2);
			permission = rs.getString(3);
			owner = rs.getString(4);
			
			//Place the retrieved attributes into a MasonResource instance
			masonResource = new MasonResource();
			masonResource.setResourceId(resId);
			masonResource.setResourceName(resource_name);
			masonResource.setResourceType(resourceType);
			masonResource.setAccessType(permission);
			masonResource.setOwner(owner);

			resources.addElement(masonResource);
		}

		rs.close();
		preStmt.close();

		return resources;
	}

	/**
	 * Retrieve group resource from the database.
	 * @param masonUser com.ibm.sdwb.bps.subsystem.build.buildManager.MasonUser
	 * @param userId java.lang.String
	 */
	private MasonUser retrieveGroupResource(MasonUser masonUser, String userId) throws SQLException {
		Hashtable groupList = new Hashtable();
		String query = null;
		int count = 1;
		String group_id = null;
		String group_name = null;

		Vector resources = new Vector();
		MasonResource masonResource = null;

		MasonGroup masonGroup = null;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		query = "SELECT spadba.MasonGroup.GroupId, spadba.MasonGroup.Name FROM spadba.MasonUserGroup, spadba.MasonGroup WHERE spadba.MasonUserGroup.GroupId = spadba.MasonGroup.GroupId AND spadba.MasonUserGroup.UserId = ? AND spadba.MasonGroup.Status = ? ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
		preStmt.setString(count, "ACTIVE");
		
		ResultSet rs = preStmt.executeQuery();
		
		while (rs.next()) {
			group_id = rs.getString(1);
			group_name = rs.getString(2);
			
			groupList.put(group_id, group_name);
		}
				
		rs.close();
		preStmt.close();

		for ( Enumeration e = groupList.keys() ; e.hasMoreElements() ;) {
			group_id = (String) e.nextElement();
			group_name = (String) groupList.get(group_id);
			
			masonGroup = new MasonGroup();
			masonGroup.setGroupId(group_id);
			masonGroup.setGroupName(group_name);			

			// retrieve the build resource information
			resources = retrieveResource(group_id, "BUILD", "GROUP" );
			for (int i=0; i<resources.size(); i++) masonGroup.setResource( (MasonResource) resources.elementAt(i) );

			// retrieve the build processor resource information
			resources = retrieveResource(group_id, "BUILDPROC", "GROUP" );
			for (int i=0; i<resources.size(); i++) masonGroup.setResource( (MasonResource) resources.elementAt(i) );

			// retrieve the nonbuild resource information
			resources = retrieveResource(group_id, "NONBUILD", "GROUP" );
			for (int i=0; i<resources.size(); i++) masonGroup.setResource( (MasonResource) resources.elementAt(i) );

			masonUser.setGroup(masonGroup);
		}
		
		return masonUser;
	}

	/**
	 * A list of Build IDs and Names that a user has access to
	 * @param userId java.lang.String
	 * @param cmvcGroup java.lang.String
	 * @return java.util.Vector - contains build ids and names
	 */
	public Vector getBuildList(String userId, String cmvcGroup) throws SQLException {
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		
		Vector buildIdVector = new Vector();
		Vector buildNameVector = new Vector();
		Vector returnVector = new Vector(2);
		String permission = null;
		int count = 1;
		int buildId = -1;
		String buildName = null;
		String ownerId = null;
		int numSpace = 0;
		String query = null;
			
		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		query = "SELECT spadba.BuildInfo.BuildId, spadba.BuildInfo.BuildName, spadba.MasonAccessControl.AccessType, Owner FROM spadba.BuildInfo, spadba.MasonAccessControl WHERE spadba.MasonAccessControl.ResourceId = spadba.BuildInfo.BuildId AND ResourceType = ? AND Id = ? AND Status = ? AND spadba.BuildInfo.VersionInfoKey IS NULL ORDER BY spadba.BuildInfo.BuildId DESC";
		preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, "BUILD");
		preStmt.setString(count++, userId);
		preStmt.setString(count, "ACTIVE");

		rs = preStmt.executeQuery(); 
		
		while (rs.next()) {
			buildId = rs.getInt("BuildId");
			buildName = rs.getString("BuildName");
			permission = rs.getString(3);
			ownerId = rs.getString("Owner");
			
			numSpace = 30 - buildName.length();
			for (int i=0; i<numSpace; i++ ) buildName = buildName + " ";
			
			if ( ownerId.equals(userId) ) {
				buildName = buildName + " ( read, write, execute ) ";
			} else if ( permission.equals("R") ) {
				buildName = buildName + " ( read ) ";
			} else if ( permission.equals("RE") ) {
				buildName = buildName + " ( read, execute ) ";
			} else if ( permission.equals("RWE") ) {
				buildName = buildName + " ( read, write, execute ) ";
			}
				
			buildIdVector.addElement(new Integer(buildId));
			buildNameVector.addElement(buildName);
		}
		
		rs.close();
		preStmt.close();

		query = "SELECT BuildId, BuildName, spadba.MasonAccessControl.AccessType, Owner FROM spadba.MasonGroup, spadba.MasonUserGroup, spadba.BuildInfo, spadba.MasonAccessControl WHERE spadba.MasonAccessControl.ResourceId = spadba.BuildInfo.BuildId AND spadba.MasonAccessControl.ResourceType = ? AND spadba.MasonAccessControl.AccessType IN ( ?, ?, ? ) AND spadba.MasonAccessControl.Id = spadba.MasonUserGroup.GroupId  AND spadba.MasonUserGroup.UserId = ? AND spadba.MasonGroup.GroupId = spadba.MasonUserGroup.GroupId AND spadba.MasonGroup.Status = ? AND spadba.BuildInfo.Status = ? AND ID IN ( ?, ? ) AND spadba.BuildInfo.VersionInfoKey IS NULL ORDER BY BuildId DESC";
		preStmt = Database.createPrepareStatement(query);
		count = 1;
		preStmt.setString(count++, "BUILD");
		preStmt.setString(count++, "R");
		preStmt.setString(count++, "RE");
		preStmt.setString(count++, "RWE");
		preStmt.setString(count++, userId);
		preStmt.setString(count++, "ACTIVE");
		preStmt.setString(count++, "ACTIVE");
		preStmt.setString(count++, "TEMPLATE");
		preStmt.setString(count, cmvcGroup);

		rs = preStmt.executeQuery();
		
		
		while (rs.next()) {
			buildId = rs.getInt("BuildId");
			permission = rs.getString(3);
			buildName = rs.getString("BuildName");
			ownerId = rs.getString("Owner");
			
			numSpace = 30 - buildName.length();
			for (int i=0; i<numSpace; i++ ) buildName = buildName + " ";
			
			if ( ownerId.equals(userId) ) {
				buildName = buildName + " ( read, write, execute ) ";
			} else if ( permission.equals("R") ) {
				buildName = buildName + " ( read ) ";
			} else if ( permission.equals("RE") ) {
				buildName = buildName + " ( read, execute ) ";
			} else if ( permission.equals("RWE") ) {
				buildName = buildName + " ( read, write, execute ) ";
			}
				
			buildIdVector.addElement(new Integer(buildId));
			buildNameVector.addElement(buildName);
			
		}
		
		rs.close();
		preStmt.close();

		returnVector.addElement(buildIdVector);
		returnVector.addElement(buildNameVector);
		
		return returnVector;
	}

	public void create() throws SQLException {
			
	}

	public void update() throws SQLException {

	}

	public void read() throws SQLException {}

	public void delete() throws SQLException {

		
	}

	/**
	 * Verify if the user ID and password from the user table in database
	 * @param userId java.lang.String
	 * @param userPasswd java.lang.String
	 * @return boolean
	 */
	public boolean verifyUser(String userId, String userPasswd) throws SQLException {
		boolean permission = false;
		String query = null;
		int count = 1;
		
		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		// an empty password is only the default placeholder and never matches
		if ( userPasswd == null || userPasswd.length() == 0 ) return permission;
		
		query = "SELECT Count(UserId) FROM spadba.MasonUser WHERE UserId = ? AND Password = ? AND Status = ?";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
		preStmt.setString(count++, userPasswd);
		preStmt.setString(count, "ACTIVE");

		ResultSet rs = preStmt.executeQuery();
		
		rs.next();
		int return_count = rs.getInt(1);
		
		rs.close();
		preStmt.close();

		if ( return_count > 0 ) permission = true;

		return permission;
	}

	/**
	 * Verify if a persistent class has data represented in the database
	 * @return boolean
	 */
	public boolean verifyIsInDB() throws SQLException {

		return true;
	}

	/**
	 * Check if certain user is in database yet
	 * @param userId java.lang.String
	 * @return boolean
	 */
	public  boolean isUserInDB( String userId ) throws SQLException {
		String query = null;
		int count = 1;
		int return_count = 0;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		query = "SELECT Count(*) FROM spadba.MasonUser WHERE UserId = ? ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
			
		ResultSet rs = preStmt.executeQuery();
					
		rs.next();
		return_count = rs.getInt(1);
		
		rs.close();
		preStmt.close();
					
		if (return_count > 0) return true;
		else return false;
	}
	
	/**
	 * Check if certain group is in database yet
	 * @param groupId java.lang.String
	 * @return boolean
	 */
	public  boolean isGroupInDB( String groupId ) throws SQLException {
		String query = null;
		int count = 1;
		int return_count = 0;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		query = "SELECT Count(*) FROM spadba.MasonGroup WHERE GroupId = ?";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count, groupId);
			
		ResultSet rs = preStmt.executeQuery();
					
		rs.next();
		return_count = rs.getInt(1);
		
		rs.close();
		preStmt.close();
					
		if (return_count > 0) return true;
		else return false;
	}
			
	/**
	 * Check if certain group access permission is in database
	 * @param groupId java.lang.String
	 * @param resourceId int
	 * @param resourceType java.lang.String
	 * @return boolean
	 */
	public  boolean isGroupAccessExisted( String groupId, int resourceId, String resourceType ) throws SQLException {
		String query = null;
		int count = 1;
		int return_count = 0;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		query = "SELECT Count(*) FROM spadba.MasonAccessControl, spadba.MasonGroup WHERE Id = GroupId AND GroupId = ? AND spadba.MasonAccessControl.ResourceId = ? AND spadba.MasonAccessControl.ResourceType = ? ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, groupId);
		preStmt.setInt(count++, resourceId);
		preStmt.setString(count, resourceType);
			
		ResultSet rs = preStmt.executeQuery();
					
		rs.next();
		return_count = rs.getInt(1);
		
		rs.close();
		preStmt.close();
					
		if (return_count > 0) return true;
		else return false;
	}
	
	/**
	 * Check if the user already belongs to the group
	 * @param userId java.lang.String
	 * @param groupId java.lang.String
	 * @return boolean
	 */
	public  boolean isUserInGroup( String userId, String groupId ) throws SQLException {
		String query = null;
		int count = 1;
		int return_count = 0;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
		query = "SELECT Count(*) FROM spadba.MasonUserGroup WHERE GroupId = ? AND UserId = ? ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, groupId);
		preStmt.setString(count, userId);
			
		ResultSet rs = preStmt.executeQuery();
					
		rs.next();
		return_count = rs.getInt(1);
		
		rs.close();
		preStmt.close();
					
		if (return_count > 0) return true;
		else return false;
	}

	/**
	 * Add a user into database
	 * @param userId java.lang.String
	 */
	public  void addUserToDB( String userId ) throws SQLException {
		String query = null;
		int count = 1;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
						
		query = "INSERT INTO spadba.MasonUser( UserId, Password, Name, Status ) VALUES ( ?, ?, ?, ? ) ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
		preStmt.setString(count++, "");	// Password is set into "" as default....
		preStmt.setString(count++, userId);	// Name is set to the user id as its default name
		preStmt.setString(count, "ACTIVE");

		preStmt.executeUpdate();
		preStmt.close();
	}

	/**
	 * Add a group into database
	 * @param groupId java.lang.String
	 */
	public  void addGroupToDB( String groupId ) throws SQLException {
		String query = null;
		int count = 1;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
						
		query = "INSERT INTO spadba.MasonGroup( GroupId, Name, Status ) VALUES ( ?, ?, ? ) ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, groupId);
		preStmt.setString(count++, groupId);	// Group name is same as its group id as its default name
		preStmt.setString(count, "ACTIVE");

		preStmt.executeUpdate();
		preStmt.close();
	}

	/**
	 * Add a list of groups into the database
	 * @param cmds 	java.util.Vector - SQL statements to run
	 */
	public void addGroupToDB( Vector cmds ) throws SQLException {
		String query = null;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
													
		for ( int i=0; i<cmds.size(); i++ ) {
			query = (String) cmds.elementAt(i);
			PreparedStatement preStmt = Database.createPrepareStatement(query);

			preStmt.executeUpdate();
			preStmt.close();
		}
	}
	
	/**
	 * Add a user to a group
	 * @param userId java.lang.String
	 * @param groupId java.lang.String
	 */
	public  void addUserToGroup( String userId, String groupId ) throws SQLException {
		String query = null;
		int count = 1;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
						
		query = "INSERT INTO spadba.MasonUserGroup( UserId, GroupId ) VALUES ( ?, ? ) ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
		preStmt.setString(count, groupId);

		preStmt.executeUpdate();
		preStmt.close();
	}

	/**
	 * Add a list of users with their group id into the database
	 * @param cmds 	java.util.Vector - SQL statements to run
	 */
	public void addUserToGroup( Vector cmds ) throws SQLException {
		String query = null;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
													
		for ( int i=0; i<cmds.size(); i++ ) {
			query = (String) cmds.elementAt(i);
			PreparedStatement preStmt = Database.createPrepareStatement(query);

			preStmt.executeUpdate();
			preStmt.close();
		}
		
	}

	/**
	 * Add a group access priviledges to the a non build Resource
	 * @param groupId java.lang.String
	 * @param resourceId int
	 * @param access java.lang.String
	 */
	public  void addGroupAccess( String groupId, int resourceId, String access ) throws SQLException {
		String query = null;
		int count = 1;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
						
		query = "INSERT INTO spadba.MasonAccessControl( Id, ResourceId, ResourceType, AccessType ) VALUES ( ?, ?, ?, ? ) ";
		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, groupId);
		preStmt.setInt(count++, resourceId );
		preStmt.setString(count++, "NONBUILD");
		preStmt.setString(count, access);

		preStmt.executeUpdate();
		preStmt.close();
	}

	/**
	 * Add a list of groups access priviledges to the a non build Resource
	 * @param cmds 	java.util.Vector - SQL statements to run
	 */
	public void addGroupAccess( Vector cmds ) throws SQLException {
		String query = null;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
													
		for ( int i=0; i<cmds.size(); i++ ) {
			query = (String) cmds.elementAt(i);
			PreparedStatement preStmt = Database.createPrepareStatement(query);

			preStmt.executeUpdate();
			preStmt.close();
		}
	}
	
	/**
	 * get the groups belong to the userId and has prefix as family 
	 * @param userId java.lang.String
	 * @param family java.lang.String
	 * @return java.util.Vector - strings of groups
	 */
	public Vector retrieveGroupForFamily(String userId, String family) throws SQLException{
		Vector returnVector = new Vector();
 		int count = 1;

		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");
		
			String query = "SELECT GroupId FROM spadba.MasonUserGroup WHERE UserId = ? AND " +
								"GroupId like ?";

		PreparedStatement preStmt = Database.createPrepareStatement(query);
		preStmt.setString(count++, userId);
		preStmt.setString(count, family + ".%");
		
		ResultSet rs = preStmt.executeQuery();
		
		while (rs.next()) {

			String groupId = rs.getString("GroupId");
			returnVector.addElement(groupId);
		}

		rs.close();
		preStmt.close();
		
		return returnVector;
	}
	
	/**
	 * remove the given user from all the given groups
	 * @param userId java.lang.String
	 * @param groups java.util.Vector
	 */ 
	public void removeUserFromGroups( String userId, Vector groups ) throws SQLException{
		String query = null;
		int count = 1;
		String groupId = null;

		query = "DELETE FROM spadba.MasonUserGroup WHERE UserId = ? AND GroupId = ? ";
		
		// check if the db connection is available
		if ( !(Database.isConnected()) ) throw new SQLException("No Database Connection.");

		PreparedStatement preStmt = Database.createPrepareStatement(query);	//run it only once at the beginning
		
		try {
			//use the same queryStatement to remove user from all groups in the groupList
			for (int i=0; i<groups.size(); i++){
				groupId = (String) groups.elementAt(i);
			
				count = 1;		//reset count to reset the parameter in the query statement
				preStmt.setString(count++, userId);
				preStmt.setString(count, groupId);
			
				preStmt.executeUpdate();
			}
		} finally {
			preStmt.close();
		}
	}
	
}
