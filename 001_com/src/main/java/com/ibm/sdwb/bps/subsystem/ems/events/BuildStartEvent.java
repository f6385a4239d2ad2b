/*
 * Extends the build event with pair (7,3) and keeps who started the build and when as two strings.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * Defines the structure of the StartBuild control event.
 */

public class BuildStartEvent extends BuildEvent {

    /**
     * These two strings live on the event itself, not in the inherited Body, and stay null after
     * the default constructor.
     */
    String startedBy_;
    String startedWhen_;

    /**
     * Default constructor
     */
    public BuildStartEvent()  {
	super();
	addNVP(7,3);	    
    }

    public BuildStartEvent(String bp, String bd, int buildNum, 
			   String build, String startedBy, String startedWhen, int pid)  {
	super(bp, bd, buildNum, build, pid);	
	startedBy_ = startedBy;
	startedWhen_ = startedWhen;
	addNVP(7,3);	    
        }

    public String getStartedBy() {
	return startedBy_;

    }

    public String getStartedWhen() {
	return startedWhen_;
    }

    public void setStartedBy(String s) {
	startedBy_ = s;
	
    }
    
    public void setStartedWhen(String s) {
	startedWhen_ = s;
    }
}
