package com.ibm.sdwb.bps.api.rms;

/**
 * A user of spadba.UserInfo: its ID and its name.
 */
public class UserIdAndName
{
	private String id_;
	private String name_;

	public UserIdAndName(String id, String name)
	{
		id_ = id;
		name_ = name;
	}

	public String getId() { return id_; }

	public String getName() { return name_; }
}
