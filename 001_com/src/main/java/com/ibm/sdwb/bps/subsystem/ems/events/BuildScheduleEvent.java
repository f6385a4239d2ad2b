package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * Defines the structure of the build schedule event.
 */

public class BuildScheduleEvent extends BuildEvent {


    /**
     * Default constructor
     */
    public BuildScheduleEvent()  {
	super();
	addNVP(7,2);	    
    }

    public BuildScheduleEvent(String bp, String bd, int buildNum, String build)  {
	// This constructor takes no pid and always passes -1, which getDrid then reports.
	super(bp, bd, buildNum, build, -1);	
	addNVP(7,2);	    
    }
}
