package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This class represents a set of registrations specific to the class
 * DocumentGroupOwnerChangeEvent.
 */

public class DocumentGroupOwnerChangeRegistration extends BuildRegistration
{
	public DocumentGroupOwnerChangeRegistration()
	{
		super();
		// Must match the value DocumentGroupOwnerChangeEvent adds under name 7.
		addNVP(7, 9);
	}
}
