package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 * This class represents a set of registrations specific to the class
 * EnsEntryChangeEvent.
 */

public class EnsEntryChangeRegistration extends Registration
{
	public EnsEntryChangeRegistration()
	{
		super();
		addNVP(1, 33);
	}

	public EnsEntryChangeRegistration(String owner) {
		this();
		// owner must be non-null. Its hash equals the one the event adds for the same user ID.
		addNVP(13, owner.hashCode());
	}
}
