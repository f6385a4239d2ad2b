package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.gui.OrderedTreeNode;

/**
 * Tree node representing a group of build documents.
 * 
 */
public class GroupTreeNode extends OrderedTreeNode {
	/**
	 * Creates a GroupTreeNode with the specified name.  Most uses are
	 * simply root nodes for a group of documents.
	 * 
	 * @param groupName 
	 */
	public GroupTreeNode(String groupName) {
		super(groupName);
	}

	/**
	 * Retrieves the group name associated with this tree node.
	 * 
	 */
	public String getGroupName() {return getText();}

	/**
	 * Returns true if the two group tree nodes are of the same class
	 * and have the same group name.
	 * 
	 * @param o - the reference object with which to compare.
	 * @return
	 */
	public boolean equals(Object o) {
		// Classes must match exactly, so an instance of a subclass is never equal to a
		// GroupTreeNode. hashCode() uses the same group name, which keeps it consistent with
		// equals().
		if (o != null && getClass().equals(o.getClass())) {
			GroupTreeNode otherNode = (GroupTreeNode) o;
			return getGroupName().equals(otherNode.getGroupName());
		} 
		return false;
	}

	public int hashCode() {
		return getGroupName().hashCode();
	}

	/**
	 * Determines if an object is equal to this object, or should
	 * be sorted before or after. Groups always sort before build
	 * document nodes; otherwise the superclass ordering is used.
	 * 
	 * return a negative value if this object sorts before 'o'
	 * return 0 if this object sorts the same as 'o'
	 * return a positive value if this object sorts after 'o'
	 * 
	 * @param o an object to compare to this object.
	 */
	public int compareTo(Object o) {
		// Against a document node this returns -1 whatever the names, so groups always come first.
		// Other objects use the superclass order.
		if (o instanceof BuildDocumentTreeNode) {
			return -1;
		}
		return super.compareTo(o);
	}

	public String toString() {
		return getGroupName();
	}
}
