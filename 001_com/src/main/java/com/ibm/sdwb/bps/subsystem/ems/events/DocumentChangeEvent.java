package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This class represents a data structure for document change events.
 */

public class DocumentChangeEvent extends BuildEvent
{
	// Default constructor.
	public DocumentChangeEvent()
	{
		super();
		// build change type: document change
		addNVP(7, 10);
	}

	// Constructor for a given build.
	public DocumentChangeEvent(String bp, String bd, int buildNum )
	{
		super(bp, bd, buildNum, bd, -1);
		// Added after the build keys. The same name 7 value must appear in
		// DocumentChangeRegistration.
		addNVP(7, 10);
	}
}
