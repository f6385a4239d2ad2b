package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;

/**
 * The selection handed back by TableSelectionDialog in EDIT mode: the chosen name with the
 * chosen groups.
 */
public class NameAndGroups
{
	private String name_;
	private Array groups_;

	public NameAndGroups(String name, Array groups)
	{
		name_ = name;
		groups_ = groups;
	}

	public String getName() { return name_; }

	public Array getGroups() { return groups_; }
}
