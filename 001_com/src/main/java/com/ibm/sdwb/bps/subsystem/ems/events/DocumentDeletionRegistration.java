package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This class represents a set of registrations specific to the class
 * DocumentDeletionEvent.
 */

public class DocumentDeletionRegistration extends BuildRegistration
{
	public DocumentDeletionRegistration()
	{
		super();
		// Must match the value DocumentDeletionEvent adds under name 7.
		addNVP(7, 8);
	}
}
