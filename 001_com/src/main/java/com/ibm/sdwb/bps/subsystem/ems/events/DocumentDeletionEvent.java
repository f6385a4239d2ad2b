package com.ibm.sdwb.bps.subsystem.ems.events;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.ContainerUtilities;

/**
 * This class represents a data structure for Document deletion events.
 */

public class DocumentDeletionEvent extends BuildEvent
{
	/**
	 * Default constructor.
	 */
	public DocumentDeletionEvent()
	{
		super();
		// Value 8 under name 7 must match DocumentDeletionRegistration. The fields below stay null
		// with this constructor.
		addNVP(7, 8);
	}

	/**
	 * All other constructors.
	 */
	public DocumentDeletionEvent(
		String bp,
		String bd,
		int buildNum,
		String owner,
		Array groups,
		String whoDeletedIt )
	{
		super(bp, bd, buildNum, bd, -1);

		/**
		 * Initialize the instance data.
		 */
		owner_ = owner;
		// The groups array is stored by reference, not copied.
		groups_ = groups;
		whoDeletedIt_ = whoDeletedIt;

		addNVP(7, 8);
	}

	/**
	 * Returns the document owner.
	 * @return A String containing the information.
	 */
	public String getOwner() { return owner_; }

	/**
	 * Returns the document group(s).
	 * @return An Array containing the information.
	 */
	public Array getGroups() { return groups_; }

	/**
	 * Returns the document group(s).
	 * @return A String containing the information.
	 */
	public String getGroupsString()
	{
		// Converts on every call. groups_ is null after the default constructor.
		return ContainerUtilities.createDelimitedStringFromKlgArray(groups_);
	}

	/**
	 * Sets the document owner.
	 * @param owner The owner of the document.
	 */
	public void setOwner(String owner) { owner_ = owner; }

	/**
	 * Sets the document group(s).
	 * @param groups The document group(s).
	 */
	public void setGroups(Array groups) { groups_ = groups; }

	/**
	 * Sets the document group(s).
	 * @param groups A String containing the information.
	 */
	public void setGroupsString(String groups)
	{
		// Replaces the stored array with one parsed from the string. The string itself is not
		// kept.
		groups_ = ContainerUtilities.createKlgArrayFromDelimitedString(groups);
	}

	/**
	 * Sets the name of the person who deleted it.
	 * @param whoDeletedIt A String containing the information
	 */
	public void setWhoDeletedIt(String whoDeletedIt) { whoDeletedIt_ = whoDeletedIt; }

	/**
	 * Returns the name of the person who deleted it.
	 * @return A String containing the information
	 */
	public String getWhoDeletedIt() { return whoDeletedIt_; }

	protected String owner_;
	protected String whoDeletedIt_;
	protected Array groups_;
}
