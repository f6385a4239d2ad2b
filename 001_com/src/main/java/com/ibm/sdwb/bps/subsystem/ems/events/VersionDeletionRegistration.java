/*
 * Registration subclass calling addNVP(1, 38), the same pair VersionDeletionEvent uses.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class VersionDeletionRegistration extends Registration 
{
	public VersionDeletionRegistration()
	{
		super();
		addNVP(1, 38);
	}
}
