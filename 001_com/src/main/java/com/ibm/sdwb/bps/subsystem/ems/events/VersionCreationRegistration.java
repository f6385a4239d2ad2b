/*
 * Registration subclass calling addNVP(1, 37), the same pair VersionCreationEvent uses.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class VersionCreationRegistration extends Registration 
{
	public VersionCreationRegistration()
	{
		super();
		addNVP(1, 37);
	}
}
