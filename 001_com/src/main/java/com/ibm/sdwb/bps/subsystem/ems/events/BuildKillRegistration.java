package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This registration is used in registering/unregistering 
 * for build kill events.
 */

public class BuildKillRegistration extends BuildRegistration {
    public BuildKillRegistration()  {
	super();
	addNVP(7,4);	
    }
    /**
     * This constructor is normally used in registering/unregistering
     * for build kill events that match the build number (buildNum).
     * 
     * @param buildNum build number that uniquely identifies a build kill event.
     */
    public BuildKillRegistration(int buildNum)  {
	// super(buildNum) first adds (1,12) and (8, buildNum); then (7,4) matches the pair
	// BuildKillEvent adds.
	super(buildNum);	
	addNVP(7,4);	
    }
}
