package com.ibm.sdwb.bps.subsystem.ems.events;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.ContainerUtilities;

/**
 * This class represents a data structure for document group and owner changes.
 */

public class DocumentGroupOwnerChangeEvent extends BuildEvent
{
	// Default constructor.
	public DocumentGroupOwnerChangeEvent()
	{
		super();
		// Value 9 under name 7 must match DocumentGroupOwnerChangeRegistration. Owners and groups
		// stay null with this constructor.
		addNVP(7, 9);
	}

	// Constructor with the old and new owner and groups.
	public DocumentGroupOwnerChangeEvent(
		String bp,
		String bd,
		int buildNum,
		String oldOwner,
		String newOwner,
		Array oldGroups,
		Array newGroups )
	{
		super(bp, bd, buildNum, bd, -1);

		/**
		 * Initialize the instance data.
		 */
		oldOwner_ = oldOwner;
		newOwner_ = newOwner;
		// Both group arrays are stored by reference, so changes made by the caller show here.
		oldGroups_ = oldGroups;
		newGroups_ = newGroups;

		addNVP(7, 9);
	}

	/**
	 * Returns the old document owner.
	 * @return A String containing the information.
	 */
	public String getOldOwner() { return oldOwner_; }

	/**
	 * Returns the new document owner.
	 * @return A String containing the information.
	 */
	public String getNewOwner() { return newOwner_; }

	/**
	 * Returns the old document group(s).
	 * @return An Array containing the information.
	 */
	public Array getOldGroups() { return oldGroups_; }

	/**
	 * Returns the old document group(s).
	 * @return A String containing the information.
	 */
	public String getOldGroupsString()
	{
		// Converts on every call from whatever array is currently stored.
		return ContainerUtilities.createDelimitedStringFromKlgArray(oldGroups_);
	}

	/**
	 * Returns the new document group(s).
	 * @return An Array containing the information.
	 */
	public Array getNewGroups() { return newGroups_; }

	/**
	 * Returns the new document group(s).
	 * @return A String containing the information.
	 */
	public String getNewGroupsString()
	{
		return ContainerUtilities.createDelimitedStringFromKlgArray(newGroups_);
	}

	/**
	 * Sets the old document owner.
	 * @param oldOwner The old owner of the document.
	 */
	public void setOldOwner(String oldOwner) { oldOwner_ = oldOwner; }

	/**
	 * Sets the new document owner.
	 * @param newOwner The new owner of the document.
	 */
	public void setNewOwner(String newOwner) { newOwner_ = newOwner; }

	/**
	 * Sets the old document group(s).
	 * @param oldGroups The old document group(s).
	 */
	public void setOldGroups(Array oldGroups) { oldGroups_ = oldGroups; }

	/**
	 * Sets the old document group(s).
	 * @param groups A String containing the information.
	 */
	public void setOldGroupsString(String groups)
	{
		// Replaces the old array with one parsed from the string. The string itself is not kept.
		oldGroups_ = ContainerUtilities.createKlgArrayFromDelimitedString(groups);
	}

	/**
	 * Sets the new document group(s).
	 * @param newGroups The new document group(s).
	 */
	public void setNewGroups(Array newGroups) { newGroups_ = newGroups; }

	/**
	 * Sets the new document group(s).
	 * @param groups A String containing the information.
	 */
	public void setNewGroupsString(String groups)
	{
		newGroups_ = ContainerUtilities.createKlgArrayFromDelimitedString(groups);
	}

	/**
	 * Indicates if the document owner has changed.
	 * @return A boolean signalling the owner changed.
	 */
	public boolean hasOwnerChanged() {
		// Throws NullPointerException when the old owner is null. A null new owner with a non-null
		// old owner counts as a change.
		return ! oldOwner_.equals( newOwner_ );
	}

	/**
	 * Indicates if the document groups have changed.
	 * @return A boolean signalling the group(s) changed.
	 */
	public boolean hasGroupChanged() {
		// Throws NullPointerException when the old groups are null. The comparison uses the
		// Array's own equals.
		return ! oldGroups_.equals( newGroups_ );
	}

	

	protected String oldOwner_;
	protected String newOwner_;
	protected Array oldGroups_;
	protected Array newGroups_;
}
