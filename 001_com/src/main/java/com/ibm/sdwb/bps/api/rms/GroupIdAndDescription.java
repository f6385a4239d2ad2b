package com.ibm.sdwb.bps.api.rms;

/**
 * A group of spadba.GroupInfo: its ID and its description.
 */
public class GroupIdAndDescription
{
	private String id_;
	private String description_;

	public GroupIdAndDescription(String id, String description)
	{
		id_ = id;
		description_ = description;
	}

	public String getId() { return id_; }

	public String getDescription() { return description_; }
}
