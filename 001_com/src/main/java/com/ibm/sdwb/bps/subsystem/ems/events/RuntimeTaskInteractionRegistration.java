package com.ibm.sdwb.bps.subsystem.ems.events;

/**
 This class is used to gather up pattern matching attributes for 
 RuntimeTaskInteractionEvents.
**/

public class RuntimeTaskInteractionRegistration extends TaskRegistration {

    public RuntimeTaskInteractionRegistration() { 
        addNVP(9, 9);
    }

    public RuntimeTaskInteractionRegistration( int taskNum ) {

	    // The task number goes to TaskRegistration before this class adds its own pair.
	    super( taskNum );	//call the base class constructor
        addNVP(9, 9);
    }
}
