package com.ibm.sdwb.bps.subsystem.ems.util;

/**
 * Declares no methods of its own; it only groups the task listener interfaces.
 */
public interface TaskEventListener extends EventListener {

	// just a placeholder
	
}
