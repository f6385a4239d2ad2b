/*
 * Listener contract that extends EventListener directly rather than TaskEventListener, with the
 * single callback userModified.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.UserModificationEvent;

public interface UserModificationEventListener extends EventListener {

	public void userModified(UserModificationEvent event);

}
