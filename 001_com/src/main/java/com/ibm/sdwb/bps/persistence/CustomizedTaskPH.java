/*
 * Maps one CustomizedTask to a row of spadba.CustomizedTask found by task name, with the name in
 * column 1 and the user ID in column 2, and runs static queries that return JGL HashMaps from task
 * name to CustomizedTaskInfo. The instance methods build SQL text from the container's fields
 * through stringToDB, run it on a statement from the current connection, and close the statement
 * in finally. setContainer must be called before any of them. The group and owner lookups load
 * every task and filter in memory, and getCustomizedTasksForUserPermission picks one of them by
 * authority level.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ForwardIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//-----------------------------------------------------------------------------------

/**
 * Provide service to persistenth class to database
 */

class CustomizedTaskPH extends PersistenceHandler {

	// ---------------------------------------------------------------------
	// Instance variables
	// ---------------------------------------------------------------------
	private CustomizedTask container_;

	public CustomizedTaskPH()
	{
	}

	public void setContainer(CustomizedTask container)
	{
		// Only the first container is kept and later calls are ignored, so the handler stays bound
		// to the object that built it.
		if ( container_ == null ) {
			container_ = container ;
		}
	}

	public void read() throws SQLException {
		Statement stmt = null;
		try {
			String query = null;
			// read does not connect; it relies on the caller having an open connection.
			stmt = Database.createStatement();
			query = "SELECT  * FROM spadba.CustomizedTask ";
			query += "WHERE name = ";
			query += stringToDB(container_.getName());
			ResultSet rs = stmt.executeQuery(query);

			// Only the first matching row is used. setName and setUserID also set the container's
			// update flags, and setName sets the key flag as well.
			if (rs.next()) { 
				container_.setExistsInDB(true);
				
				container_.setName(rs.getString(1));
				container_.setUserID(rs.getString(2));
				
				container_.setDatabaseKey(0);
			}
			else {
				container_.setExistsInDB(false);
			}

		}
		finally {
			if (stmt != null ) {
				stmt.close();
			}
		}

	}

	public void create() throws SQLException {
		Statement stmt = null;

		try {
			stmt = Database.createStatement();

			String insert = "INSERT INTO spadba.CustomizedTask VALUES (";
			insert += stringToDB(container_.getName());
			insert += ", ";
			
			// No column list is given, so the values must follow the table's column order: name,
			// then user ID.
			insert += stringToDB(container_.getUserID()) + " )";
			
			stmt.executeUpdate(insert);
		}
		finally {
			if (stmt != null ) {
				stmt.close();
			}
		}
	}


	public void update() throws SQLException {
		Statement stmt = null;
		try {
			stmt = Database.createStatement();
			String update = "UPDATE spadba.CustomizedTask SET ";
			update += "userID = " + stringToDB(container_.getUserID());
		
			//constraint
			update += " where name = " + stringToDB(container_.getName());
		
			// The row is found by the current name, so a task renamed before update targets the
			// row under its new name. Zero rows updated becomes an SQLException.
			int rowsUpdated = stmt.executeUpdate(update);
			if ( rowsUpdated == 0 ) {
				throw new SQLException("The object being updated does not exist in the database");
			}
		}
		finally {
			if (stmt != null ) {
				stmt.close();
			}
		}
	}

	public void delete() throws SQLException {
		Statement stmt = null;
		try {
			stmt = Database.createStatement();
			String delet = " DELETE FROM spadba.CustomizedTask ";
			delet += " WHERE name = ";
			delet += stringToDB(container_.getName());
			// The affected row count is not checked, so deleting a name with no row completes
			// quietly.
			stmt.executeUpdate(delet);
		}
		finally {
			if (stmt != null ) {
				stmt.close();
			}
		}
	}


	public boolean verifyIsInDB() throws SQLException
	{
		Statement stmt = null;
		boolean ret = false;
		try {
			String query = null;
			stmt = Database.createStatement();
			query = "SELECT  * FROM spadba.CustomizedTask ";
			query += "WHERE name = ";
			query += stringToDB(container_.getName());
			ResultSet rs = stmt.executeQuery(query);
			// True when at least one row has this name.
			ret= rs.next();
		}
		finally {
			if (stmt != null ) {
				stmt.close();
			}
		}
		return ret;
	}

	//---------------------------------------------------------
	// Static database access methods
	//---------------------------------------------------------
	
	public static HashMap getAllCustomizedTasks() throws SQLException
	{
		// connected records whether this method opened the connection, so only then does it roll
		// back, commit and disconnect.
		boolean connected=false;
		if ( !Database.isConnected() ){
			Database.connect();
			connected = true;
		}

		Statement stmt = null;
		HashMap map = new HashMap();
		try {
			String query = "SELECT * FROM spadba.CustomizedTask";    
			stmt = Database.createStatement();
			ResultSet rs = stmt.executeQuery(query);	    

			while(rs.next()) { 
				//create a new Info  
				CustomizedTaskInfo task = new CustomizedTaskInfo();
				String taskName = rs.getString(1);
				
				//set values
				task.setName(taskName);	
				task.setUserID(rs.getString(2));
			
				//add to Map
				map.add(taskName,task);
			}
			
			return map;    	
		}
		catch( SQLException ex ) {
			// On failure it rolls back here, and the finally block then still commits and
			// disconnects before the exception leaves.
			if ( connected )
			Database.rollback(false);
			
			throw ex;
		}
		finally {
			if ( stmt != null ) {
				stmt.close();
			}
			if ( connected ) {
				Database.commit();
				Database.disconnect();
			}
		}
	}
	
	public static HashMap getCustomizedTasksInGroups( Array groups ) throws SQLException{

		// Goes through CustomizedTask.getAllCustomizedTasks, which delegates back to this class's
		// static method.
		HashMap map = CustomizedTask.getAllCustomizedTasks();
		HashMap map2 = new HashMap();

		// With no tasks at all, the group's users are never looked up.
		if ( map.isEmpty() ) {
			return map2;
		}

		//get the users that are in the passed groups
		Array userSubset = Group.getUsersForGroups(groups);

		//loop through all CustomizedTasks to find those whose owner is in the subset
		HashMapIterator i = map.begin();
		// For each task, the users of the groups are scanned until one matches the owner. The
		// break stops the scan, so each task is added at most once.
		while ( !i.atEnd() ) {
			CustomizedTaskInfo taskinfo = (CustomizedTaskInfo) i.value();

			//loop through user subset to find CustomizedTask owner in group
			ForwardIterator j = userSubset.begin();
			while ( !j.atEnd() ) {
				// Task owners are matched against user names with a case-sensitive String.equals.
				if ( ((BpsUser)j.get()).getName().equals( taskinfo.getUserID() )) {
					map2.add( taskinfo.getName(), taskinfo );
					break;
				}
				// go to next user in userSubset
				j.advance();
			}
			// go to next CustomizedTask
			i.advance();
		}

		return map2;
	}
	
	private static HashMap getCustomizedTasksInGroupsOrOwnedByUser(Array groups, String userID)throws SQLException {

		// The tasks the user owns are added into the group result under their names, giving tasks
		// from either source.
		HashMap groupsMap = getCustomizedTasksInGroups(groups);
		HashMap ownerMap = getCustomizedTasksOwnedBy(userID);

		HashMapIterator i = ownerMap.begin();

		while ( !i.atEnd() ) {
			groupsMap.add( i.key(), i.value() );
			i.advance();
		}

		return groupsMap;
	}
	
	private static HashMap getCustomizedTasksOwnedBy(String userID) throws SQLException{

		HashMap map = CustomizedTask.getAllCustomizedTasks();

		if ( map.isEmpty() ) {
			return new HashMap();
		}

		HashMap returnMap = new HashMap(); 

		//keep the CustomizedTasks owned by the passed user
		HashMapIterator i = map.begin();
		while ( !i.atEnd() ){
			CustomizedTaskInfo taskinfo = (CustomizedTaskInfo)i.value();
			// equals is called on userID, so a null userID throws when there is at least one task.
			if (userID.equals(taskinfo.getUserID()))
				returnMap.add( taskinfo.getName(), taskinfo );
			i.advance();
		}
		return returnMap;
	}

	/**
	 * For example, 6 or 7 gives only the user's own tasks, 8 gives group tasks plus the user's
	 * own, 9 gives every task, and any other value, such as 5, gives an empty map.
	 */
	public static HashMap getCustomizedTasksForUserPermission( Array groups, String userID, int highestAuthority ) throws SQLException{

		// higher authority levels see more tasks
		switch( highestAuthority )
		{
		case 6:
		case 7:
			return getCustomizedTasksOwnedBy(userID);
		case 8:
			return getCustomizedTasksInGroupsOrOwnedByUser(groups,userID);
		case 9:
			return getAllCustomizedTasks();
		default:
			return new HashMap();
		}   
	}
	
	
}

//----------------------------------------------------------------------
