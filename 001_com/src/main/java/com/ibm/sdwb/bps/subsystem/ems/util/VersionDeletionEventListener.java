/*
 * Listener contract that extends EventListener directly, with the single callback versionDeleted
 * for a VersionDeletionEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.VersionDeletionEvent;

public interface VersionDeletionEventListener extends EventListener {

	public void versionDeleted(VersionDeletionEvent event);

}
