package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 * This Registration is normally used in registering/unregistering
 * for build history events.
 */

public class BuildHistoryChangeRegistration extends Registration {
    public BuildHistoryChangeRegistration()  {
	super();
	// The same (1,32) pair that both BuildHistoryChangeEvent constructors add.
	addNVP(1,32);	
    }
}
