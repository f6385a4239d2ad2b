/*
 * Reads Retain SDI node rows from spadba.RtnSDINode and supports bulk queries and bulk updates of
 * their active flag. Single-row create, update and delete each throw an Error, and verifyIsInDB
 * always returns true, so read is the only working per-node operation. The static helpers open a
 * database connection when none is open. Only in that case do they commit and disconnect at the
 * end, so a connection the caller already holds is left open and uncommitted.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

class RetainSDINodePH extends PersistenceHandler {
    
    private RetainSDINode container_;

    /**
     * container_ is set only once; later calls keep the first node.
     */
    public void setContainer(RetainSDINode retainSDINode) {
	if (container_ == null)
	    container_ = retainSDINode;
    }

    public void create() throws SQLException {
	throw new Error("deprecated: inserts done only during installation");
    }

    public void update() throws SQLException {
	throw new Error("deprecated: only mass updates allowed");
    }

    /**
     * Columns are read by position: key, name, node id, software flag and active flag. When no row
     * matches, container_ is left unchanged.
     */
    public void read() throws SQLException {
	Statement stmt = null;
	try{
	    StringBuffer select = new StringBuffer();
	    stmt = Database.createStatement();
	    
	    // Add different 'where clauses' based on whether the databasekey is set.
	    // If the databasekey is unknown we can search for the node using the
	    // node name. Otherwise we'll use the databasekey.
	    if (container_.getDatabaseKey() == -1) {
		select.append("SELECT * FROM spadba.RtnSDINode ");
		select.append("WHERE name = "
			      + PersistenceHandler.stringToDB(container_.getNodeName()));
	    } else {
		select.append("SELECT  * FROM spadba.RtnSDINode ");
		select.append("WHERE key  = ");
		select.append(container_.getDatabaseKey());
	    }

	    ResultSet rs = stmt.executeQuery(select.toString());
	    if (rs.next()) {
		container_.setExistsInDB(true);
		container_.setDatabaseKey(rs.getInt(1));
		container_.setNodeName(rs.getString(2));
		container_.setNodeId(rs.getInt(3));
		container_.setSoftwareNode(PersistenceHandler.yesNoFromDB(rs.getString(4)));
		container_.setActive(PersistenceHandler.yesNoFromDB(rs.getString(5)));
	    }
	    rs.close();
	} finally {
	    if (stmt!=null) stmt.close();
	}
    }

    public void delete() throws SQLException {
	throw new Error("deprecated: deletes not allowed");
    }

    public boolean verifyIsInDB() throws SQLException {
	return true;
    }

    /**
     * Example: with isPmr true and selectActive false, the query is "SELECT key FROM
     * spadba.rtnSDINode where software = 'y' order by key", which returns both active and inactive
     * nodes. Each key builds a RetainSDINode whose constructor sets the key and calls readFromDB.
     * Returns true if at least one node was added.
     */
    static boolean getRetainNodes(Array resultSet, boolean isPmr, boolean selectActive) 
	throws SQLException 
    {
	boolean iConnected = false;
	Statement stmt = null;
	ResultSet rs = null;
	boolean found = false;

	try {
	    if (!Database.isConnected()) {
		// Connect to the database and commit/disconnect at end
		Database.connect();
		iConnected = true;
	    }

		stmt = Database.createStatement();
		String select = "SELECT key FROM spadba.rtnSDINode ";
	
		select = select + "where software = ";
		select = select + (isPmr ? "'y'" : "'n'");

	
		if(selectActive){
			select = select + " and active = ";
			select = select + (selectActive ? "'y'" : "'n'");
			}
		select = select + " order by key";
		rs = stmt.executeQuery(select);
		
		while (rs.next()){
			found = true;
			resultSet.add(new RetainSDINode(rs.getInt(1)));
		}

	    if (iConnected) {
		Database.commit();
	    }
	    	    
	} finally {
	    // Close the result set and statement and disconnect from database if needed.
	    if (rs   != null) rs.close();
	    if (stmt != null) stmt.close();

	    if (iConnected)
		Database.disconnect();
	}
	return found;
    }

    static void updateRetainNodes(Array nodeSet)
	throws SQLException {
	
	boolean iConnected = false;
	Statement stmt = null;
	ResultSet rs = null;
	RetainSDINode rn;
	int nodeId;
	boolean active;
	String update;

	try {
	    if (!Database.isConnected()) {
		// Connect to the database and commit/disconnect at end
		Database.connect();
		iConnected = true;
	    }
	    stmt = Database.createStatement();
	    
	    Enumeration iter = nodeSet.elements();
	    while (iter.hasMoreElements()) {
		rn = (RetainSDINode) iter.nextElement();
		active = rn.isActive();
		nodeId = rn.getNodeId();
		update = "update spadba.RtnSDINode ";
		update = update + "set active = ";
		update = update + (active ? "'y'" : "'n'");
		// Rows are matched on the identity column using the node id, not on the database key. All
		// updates run through one statement.
		update = update + " where identity = ";
		update = update + nodeId;
		stmt.executeUpdate(update);
	    }
	    
	    if (iConnected) {
		Database.commit();
	    }
	    
	} finally {
	    // Close the result set and statement and disconnect from database if needed.
	    if (rs   != null) rs.close();
	    if (stmt != null) stmt.close();

	    if (iConnected) Database.disconnect();
	}
    }

}
