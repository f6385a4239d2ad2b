package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This registration is used in registering/unregistering
 * for build schedule events.
 *
 * @see BuildScheduleEvent
 */

public class BuildScheduleRegistration extends BuildRegistration {
    public BuildScheduleRegistration()  {
	super();
	addNVP(7, 2);	
    }
     /**
     * This constructor is normally used in registering scheduling events for a particular build.
     * 
     * @param buildNum build number 
     */
    public BuildScheduleRegistration(int buildNum)  {
	// Gives (1,12) and (8, buildNum), then the (7,2) pair that BuildScheduleEvent adds.
	super(buildNum);
	addNVP(7, 2);	
    }
}
