/*
 * Build listener whose buildDestroyed receives a BuildDestructionEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildDestructionEvent;

public interface BuildDestructionEventListener extends BuildEventListener {
    public void buildDestroyed(BuildDestructionEvent event);
}
