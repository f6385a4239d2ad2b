package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This class represents a set of registrations specific to the class
 * DocumentChangeEvent.
 */

public class DocumentChangeRegistration extends BuildRegistration
{
	public DocumentChangeRegistration()
	{
		super();
		// Must match the value DocumentChangeEvent adds under name 7.
		addNVP(7, 10);
	}
}
