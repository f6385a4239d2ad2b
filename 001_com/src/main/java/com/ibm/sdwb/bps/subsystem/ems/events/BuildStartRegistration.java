package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 * This registration is used in registering/unregistering 
 * for build start events.

 */

public class BuildStartRegistration extends BuildRegistration {
    public BuildStartRegistration()  {
	super();
	addNVP(7, 3);	
    }
     /**
     * This constructor is normally used in registering/unregistering
     * for build start events that match the build number (buildNum).
     * 
     * @param buildNum build number that uniquely identifies a build start event.
     */
    public BuildStartRegistration(int buildNum)  {
	// super(buildNum) adds (1,12) and (8, buildNum); (7,3) is the pair BuildStartEvent adds.
	super(buildNum);
	addNVP(7, 3);	
    }
}
