package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * Defines the structure of the build kill control event.
 */

public class BuildKillEvent extends BuildEvent {


    /**
     * Default constructor
     */
    public BuildKillEvent()  {
	super();
	// Added after super(), so the event carries BuildEvent's pairs plus (7,4), as
	// BuildKillRegistration does.
	addNVP(7,4);	    
    }

    public BuildKillEvent(String bp, String bd, int buildNum, String build, int pid)  {
	super(bp, bd, buildNum, build, pid);	
	addNVP(7,4);	    
    }
}
