package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 * This Registration is normally used in registering/unregistering
 * for build events.
 */

public class BuildRegistration extends Registration {
    public BuildRegistration()  {
	super();
	addNVP(1,12);	
    }
     /**
     * This constructor is normally used in registering/unregistering
     * for build events that match the build number (buildNum).
     * 
     * @param buildNum build number that uniquely identifies a build
     */
    public BuildRegistration(int buildNum)  {
	// this() must run first so (1,12) is in place before the build-number pair. Subclasses then
	// add their (7, n) pair after both.
	this();
	addNVP(8, buildNum);
    }

    
}
