/*
 * Build listener whose buildScheduled receives a BuildScheduleEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildScheduleEvent;

public interface BuildScheduleEventListener extends BuildEventListener {
    public void buildScheduled(BuildScheduleEvent event);
}
