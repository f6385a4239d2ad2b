/*
 * Build listener whose buildProcessorChanged receives a BuildProcessorChangeEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildProcessorChangeEvent;

public interface BuildProcessorChangeEventListener extends BuildEventListener {
    public void buildProcessorChanged(BuildProcessorChangeEvent event);
}
