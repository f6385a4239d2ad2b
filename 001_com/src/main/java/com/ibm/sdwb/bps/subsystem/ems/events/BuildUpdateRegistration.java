package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This registration is used in registering/unregistering 
 * for build update events.
 */

public class BuildUpdateRegistration extends BuildRegistration {
    public BuildUpdateRegistration()  {
	super();
	addNVP(7, 6); 	
    }
    /**
     * This constructor is normally used in registering/unregistering
     * for build update events that match the build number (buildNum).
     * 
     * @param buildNum build number that uniquely identifies a build update event.
     */
    public BuildUpdateRegistration(int buildNum)  {
	// Follows the (1,12) and (8, buildNum) pairs from super(buildNum); (7,6) matches
	// BuildUpdateEvent's pair.
	super(buildNum);
	addNVP(7, 6); 	
    }
}
