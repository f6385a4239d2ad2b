package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * These are static helpers over spadba.UserGroupInfo, which holds one row per UserId and GroupId
 * pair. They all use the shared Database connection.
 */
public class UserGroupInfoPH {

/**
 * This only connects when not already connected, so a repeated call does not open a second
 * connection.
 */
public static void connect() throws SQLException {
try {
    if (!Database.isConnected())
	Database.connect();
} catch (SQLException x) {
    throw x;
} }


public static void disconnect() throws SQLException {
try {
    if (Database.isConnected())
	Database.disconnect();
} catch (SQLException x) {
    throw x;
} }


/**
 * Returns every UserId paired with the group. A group with no rows gives an empty Vector.
 */
static public Vector getUsers( String group ) throws SQLException {
Vector users = new Vector();
PreparedStatement pst = null;
ResultSet rs = null;
try {
    String sqlQuery =
	       "SELECT UserId FROM spadba.UserGroupInfo WHERE GroupId = ? ";

    // Create the query object
    pst = Database.createPrepareStatement(sqlQuery);
    pst.setString( 1, group );

    // Execute the query, and process the results
    rs = pst.executeQuery();

    while ( rs.next() ) {
	users.addElement( rs.getString(1) );
    }
}
catch (SQLException e) {
	// Rollback the failed transaction
	Database.rollback( false );

	throw e;
}
finally {
    // Release the statement and result set
    GroupInfoPH.closeQuietly( rs, pst );
}
return users;
}


/**
 * Returns every GroupId paired with the user. A user with no rows gives an empty Vector.
 */
static public Vector getGroups( String userid ) throws SQLException {
Vector groups = new Vector();
PreparedStatement pst = null;
ResultSet rs = null;
try {
    String sqlQuery =
	       "SELECT GroupId FROM spadba.UserGroupInfo WHERE UserId = ? ";

    // Create the query object
    pst = Database.createPrepareStatement(sqlQuery);
    pst.setString( 1, userid );

    // Execute the query, and process the results
    rs = pst.executeQuery();

    while ( rs.next() ) {
	groups.addElement( rs.getString(1) );
    }
}
catch (SQLException e) {
	// Rollback the failed transaction
	Database.rollback( false );

	throw e;
}
finally {
    // Release the statement and result set
    GroupInfoPH.closeQuietly( rs, pst );
}
return groups;
}

static public boolean userVerifyIsInGroup( String userid, String groupname )
						       throws SQLException { 
int recCount = 0;
String sqlQuery =
	   "SELECT Count(UserId) FROM spadba.UserGroupInfo WHERE UserId = ? " +
								   "AND GroupId = ?";
PreparedStatement pst = Database.createPrepareStatement( sqlQuery );
ResultSet rs = null;
try {
pst.setString( 1, userid );
pst.setString( 2, groupname );

// Execute the query, and process the results
rs = pst.executeQuery();

// COUNT always yields exactly one row, so the result of next() needs no check.
rs.next();

// Get the row count
recCount = rs.getInt(1);

// Return the result
return recCount > 0;
} finally {
    GroupInfoPH.closeQuietly( rs, pst );
}
}

static public boolean verifyGroupInDB( String groupname )
						     throws SQLException { 
int recCount = 0;
String sqlQuery =
		      "SELECT Count(UserId) FROM spadba.UserGroupInfo WHERE " +
								"GroupId = ?";
PreparedStatement pst = Database.createPrepareStatement( sqlQuery );
pst.setString(1, groupname);

// Execute the query, and process the results
ResultSet rs = pst.executeQuery();

rs.next();

// Get the row count
recCount = rs.getInt(1);

// Close the database connections
rs.close();
pst.close();

// Return the result
return recCount > 0;
}



static public boolean verifyUserInDB( String userid )
						     throws SQLException { 
int recCount = 0;
String sqlQuery =
		       "SELECT Count(UserId) FROM spadba.UserGroupInfo WHERE " +
								"UserId = ?";
PreparedStatement pst = Database.createPrepareStatement( sqlQuery );
pst.setString(1, userid);

// Execute the query, and process the results
ResultSet rs = pst.executeQuery();

rs.next();

// Get the row count
recCount = rs.getInt(1);

// Close the database connections
rs.close();
pst.close();

// Return the result
return recCount > 0;
}


// Adds the user to the group, creating the group first if needed
synchronized static public void addUser( String userid, String groupname )
throws SQLException {
// The group is created through GroupInfoPH first, so the new pair names a group that already
// exists there.
if(!GroupInfoPH.verifyInDB( groupname ))
        GroupInfoPH.addGroup( groupname );
// The insert only runs when the pair is absent, so adding the same pair twice leaves one row. The
// class lock orders this check and insert only against this class's other synchronized methods.
if(!userVerifyIsInGroup( userid, groupname )) {
PreparedStatement pst = null;
try {

    String sqlQuery =
	 "INSERT INTO spadba.UserGroupInfo ( UserId, GroupId ) VALUES( ?, ? )";
			
    pst = Database.createPrepareStatement( sqlQuery );

    pst.setString( 1, userid );
    pst.setString( 2, groupname );

    // We want to make sure that if this fails, we can throw it out
    pst.executeUpdate();

    // Close the statement
    pst.close();

    // Commit our change to the database
    Database.commit();
}
catch (SQLException e) {
    GroupInfoPH.closeQuietly( null, pst );
    Database.rollback(false);
    throw e;
}
}
}

// Removes the user from the group
synchronized static public void deleteUser( String userid, String groupname )
throws SQLException {

// An absent pair is skipped, with no statement run and no commit.
if(userVerifyIsInGroup( userid, groupname )) {
    PreparedStatement pst = null;
    try {

	String sqlQuery = "DELETE FROM spadba.UserGroupInfo WHERE UserId = ? "
                                                          +"AND GroupId = ?";
								
	pst = Database.createPrepareStatement( sqlQuery );

	pst.setString( 1, userid );
	pst.setString( 2, groupname );

	// We want to make sure that if this fails, we can throw it out
	pst.executeUpdate();

	// Close the statement
	pst.close();

	// Commit our change to the database
	Database.commit();
    }
    catch ( SQLException e ) {
	GroupInfoPH.closeQuietly( null, pst );
	Database.rollback( false );
	throw e;
    }
}
}



// Removes all users from the group
synchronized static public void deleteUser( String groupname )
throws SQLException {
// A group with no rows is skipped, with no statement run and no commit.
if(verifyGroupInDB( groupname )) {
try {

    String sqlQuery = "DELETE FROM spadba.UserGroupInfo WHERE GroupId = ?";
					       
    PreparedStatement pst = Database.createPrepareStatement( sqlQuery );

    pst.setString( 1, groupname );

    // We want to make sure that if this fails, we can throw it out
    pst.executeUpdate();

    // Close the statement
    pst.close();

    // Commit our change to the database
    Database.commit();
}
catch ( SQLException e ) {
    Database.rollback( false );

    throw e;
}
}
}



// Removes the user from all groups
synchronized static public void deleteGroup( String userid )
throws SQLException {
if(verifyUserInDB( userid )) {
try {

    String sqlQuery = "DELETE FROM spadba.UserGroupInfo WHERE UserId = ?";
					      
    PreparedStatement pst = Database.createPrepareStatement( sqlQuery );

    pst.setString( 1, userid );

    // We want to make sure that if this fails, we can throw it out
    pst.executeUpdate();

    // Close the statement
    pst.close();

    // Commit our change to the database
    Database.commit();
}
catch ( SQLException e ) {
    Database.rollback( false );
    throw e;
}
}
}

}
