/*
 * Build listener whose buildKilled receives a BuildKillEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildKillEvent;

public interface BuildKillEventListener extends BuildEventListener {
    public void buildKilled(BuildKillEvent event);
}
