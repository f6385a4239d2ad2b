/*
 * Build listener whose buildStarted receives a BuildStartEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;

public interface BuildStartEventListener extends BuildEventListener {
    public void buildStarted(BuildStartEvent event);
}
