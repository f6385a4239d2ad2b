package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 * This class represents a set of registrations specific to the class
 * EnsArgNameChangeEvent.
 */

public class EnsArgNameChangeRegistration extends Registration
{
	public EnsArgNameChangeRegistration()
	{
		super();
		addNVP(1, 34);
	}

	public EnsArgNameChangeRegistration(String scriptName) {
		this();
		// scriptName must be non-null. Its hash equals the one the event adds for the same name.
		addNVP(23, scriptName.hashCode());
	}
}
