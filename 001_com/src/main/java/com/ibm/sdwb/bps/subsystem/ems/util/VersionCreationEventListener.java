/*
 * Listener contract that extends EventListener directly, with the single callback versionCreated
 * for a VersionCreationEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.VersionCreationEvent;

public interface VersionCreationEventListener extends EventListener {

	public void versionCreated(VersionCreationEvent event);
}
