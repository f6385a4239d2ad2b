package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 * This registration is used in registering/unregistering
 * for build processor change events.
 *
 */

public class BuildProcessorChangeRegistration extends Registration {
    public BuildProcessorChangeRegistration()  {
	super();
	// The same (1,31) pair that BuildProcessorChangeEvent adds.
	addNVP(1,31);	
    }
}
