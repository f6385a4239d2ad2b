package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This class represents a set of registrations specific to the class
 * DocumentCreationEvent.
 */

public class DocumentCreationRegistration extends BuildRegistration
{
	public DocumentCreationRegistration()
	{
		super();
		// Must match the value DocumentCreationEvent adds under name 7.
		addNVP(7, 7);
	}
}
