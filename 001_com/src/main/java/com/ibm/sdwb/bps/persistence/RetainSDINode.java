package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * This is a subclass of Persistence which abstracts some properties
 * of a Retain SDI node.
 *
 */
public class RetainSDINode extends Persistence implements Serializable {


    // instance vars
    private String nodeName_ = "";
    private int nodeId_ = 0;
    private boolean softwareNode_ = false;
    private boolean active_ = false;

    /**
     * The default constructor.
     */
    public RetainSDINode() {
	// Ties the handler to this object. setContainer keeps only the first container, so each
	// instance needs its own handler.
	super(new RetainSDINodePH());
	((RetainSDINodePH)ph_).setContainer(this);	
    }

    /**
     * Create a RetainSDINode object from the database using the
     * given database key.
     *
     * @param databaseKey  A database key.
     */
    public RetainSDINode(int databaseKey) throws SQLException {
	// Reads the row for this key. If none exists, the fields keep their defaults ("" and 0).
	this();
	setDatabaseKey(databaseKey);
	readFromDB();
    }
    
    /**
     * Create a RetainSDINode object as a copy of the given one.
     *
     */
    public RetainSDINode(RetainSDINode orig) {
        this();
	copy(orig);
    }

    /**
     * Create a clone of "this".
     */    
    public synchronized Object clone() {
	// The key is set explicitly on the clone so that it refers to the same row.
	int key = getDatabaseKey();
        RetainSDINode clone = new RetainSDINode(this);
        clone.setDatabaseKey(key);
        return clone;
    }

    protected synchronized void copy(RetainSDINode right) {
        super.copy(right);

	nodeName_ = right.nodeName_;
	nodeId_ = right.nodeId_;
	softwareNode_ = right.softwareNode_;
	active_ = right.active_;
    }

    /**
     * Equality rests on the node name alone; key, id and flags are ignored. A null name set
     * through setNodeName makes this throw NullPointerException.
     */
    public boolean equals(Object obj) {
	return
	    ((obj instanceof RetainSDINode) &&
	    nodeName_.equals(((RetainSDINode)obj).getNodeName()));
    }

    /**
     * Hash code consistent with equals: based on the node name alone.
     */
    public int hashCode() {
	return (nodeName_ == null) ? 0 : nodeName_.hashCode();
    }

    public String toString() {
	String ret = null;

	ret = "\n";

	ret += "Node name: " + nodeName_ + '\n';
	ret += "Node Id: " + nodeId_ + "\n";
	ret += "softwareNode : " + softwareNode_ + "\n";
	ret += "active: " + active_;
	
	return ret;
    }

    public void writeToDB() throws SQLException {
	// Always throws Error, not SQLException, so callers catching SQLException will not catch it.
	throw new Error("deprecated: inserts done only during installation");
    }

    /**
     * Get the node name.
     */
    public String getNodeName() {
	return nodeName_;
    }

    /**
     * Get the node id.
     */
    public int getNodeId() {
	return nodeId_;
    }

    /**
     * Get a value indicating whether or not this is a PMR node.
     */
    public boolean isSoftwareNode() {
	return softwareNode_;
    }

    /**
     * Get a value indicating whether or not this node is active.
     */
    public boolean isActive() {
	return active_;
    }

    /**
     * Set the node name.
     */
    public void setNodeName(String nodeName) {
	nodeName_ = nodeName;
    }

    /**
     * Set the node id.
     */
    public void setNodeId(int nodeId) {
	nodeId_ = nodeId;
    }

    /**
     * Set a value indicating whether or not this is a PMR node.
     */
    public void setSoftwareNode(boolean softwareNode) {
	softwareNode_ = softwareNode;
    }

    /**
     * Set a value indicating whether or not this node is active.
     */
    public void setActive(boolean active) {
	active_ = active;
    }

    /**
     * This will put all the retainSDINodes that are non-PMR into the array passed in. 
     * @param aparNodeSet Array that will contain the result
     */ 
    public static boolean getAllAparNodes(Array aparNodeSet) throws SQLException {
	// selectActive false adds no active filter, so active and inactive nodes are both returned.
	return RetainSDINodePH.getRetainNodes(aparNodeSet, false,false);
    }
    /**
     * This will put all the retainSDINodes that are Pmr into the array passed in. 
     * @param pmrNodeSet Array that will contain the result
     */ 
    public static boolean getAllPmrNodes(Array pmrNodeSet) throws SQLException {
	return RetainSDINodePH.getRetainNodes(pmrNodeSet, true,false);
    }
    /**
     * This will put all the active retainSDINodes that are non-PMR into the array passed in. 
     * @param aparNodeSet Array that will contain the result
     */ 
    public static boolean getActiveAparNodes(Array aparNodeSet) throws SQLException {
	return RetainSDINodePH.getRetainNodes(aparNodeSet, false,true);
    }
    /**
     * This will put all the active retainSDINodes that are PMR nodes into the array passed in. 
     * @param pmrNodeSet Array that will contain the result
     */ 
    public static boolean getActivePmrNodes(Array pmrNodeSet) throws SQLException {
	return RetainSDINodePH.getRetainNodes(pmrNodeSet, true,true);
    }
    /**
     * Update the active field of the nodes in the database.
     */ 
    public static void updateRetainNodes(Array nodeSet) 
	throws SQLException {
	// Writes only the active flag, matching rows by node id.
	RetainSDINodePH.updateRetainNodes(nodeSet);
    }

}
