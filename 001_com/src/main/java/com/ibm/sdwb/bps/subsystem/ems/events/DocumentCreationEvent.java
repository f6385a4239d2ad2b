package com.ibm.sdwb.bps.subsystem.ems.events;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.ContainerUtilities;

/**
 * This class represents a data structure for document creation events.
 */

public class DocumentCreationEvent extends BuildEvent
{
	/**
	 * Default constructor.
	 */
	public DocumentCreationEvent()
	{
		super();
		// Value 7 under name 7 must match DocumentCreationRegistration. The fields below stay null
		// with this constructor.
		addNVP(7, 7);
	}

	/**
	 * All other constructors.
	 */
	public DocumentCreationEvent(
		String bp,
		String bd,
		int buildNum,
		String dbCreationDate,
		String owner,
		Array groups)
	{
		super(bp, bd, buildNum, bd, -1);

		/**
		 * Initialize the instance data.
		 */
		dbCreationDate_ = dbCreationDate;
		// Owner and groups are kept as given. The groups array is not copied.
		owner_ = owner;
		groups_ = groups;

		addNVP(7, 7);
	}


	/**
	 * Returns the creation date.
	 * @return A String containing the information.
	 */
	public String getCreationDate() { return dbCreationDate_; }

	/**
	 * Returns the owner of the document.
	 * @return A String containing the information.
	 */
	public String getOwner() { return owner_; }

	/**
	 * Returns the groups of the document.
	 * @return An Array containing the information.
	 */
	public Array getGroups() { return groups_; }

	/**
	 * Returns the groups of the document.
	 * @return A String containing the information.
	 */
	public String getGroupsString()
	{
		// Converts on every call. groups_ is null after the default constructor.
		return ContainerUtilities.createDelimitedStringFromKlgArray(groups_);
	}

	/**
	 * Sets the creation date.
	 * @param creationDate The time/date of creation
	 */
	public void setCreationDate(String creationDate) { dbCreationDate_ = creationDate; }

	/**
	 * Set the owner of the document.
	 * @param owner The owner of the document.
	 */
	public void setOwner(String owner) { owner_ = owner; }

	/**
	 * Sets the document group(s).
	 * @param groups An Array containing the groups of the document.
	 */
	public void setGroups(Array groups) { groups_ = groups; }

	/**
	 * Sets the document group(s).
	 * @param groups A String containing the groups of the document.
	 */
	public void setGroupsString(String groups)
	{
		// Replaces the stored array with one parsed from the string. The string itself is not
		// kept.
		groups_ = ContainerUtilities.createKlgArrayFromDelimitedString(groups);
	}

	protected String dbCreationDate_;
	protected String owner_;
	protected Array groups_;
}
