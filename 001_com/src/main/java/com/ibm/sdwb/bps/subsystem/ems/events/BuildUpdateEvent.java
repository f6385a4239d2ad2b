package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * Defines the structure of the build update event.
 */

public class BuildUpdateEvent extends BuildEvent {


    /**
     * Default constructor
     */
    public BuildUpdateEvent()  {
	super();
	addNVP(7, 6);	    
    }
    public BuildUpdateEvent(String bp, String bd, int buildNum, String build)  {
	// There is no pid parameter, so -1 is always passed and getDrid reports pid -1.
	super(bp, bd, buildNum, build, -1);	
	addNVP(7, 6);	    
    }

}
