/*
 * Build listener whose buildUpdated receives a BuildUpdateEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildUpdateEvent;

public interface BuildUpdateEventListener extends BuildEventListener {
    public void buildUpdated(BuildUpdateEvent event);
}
