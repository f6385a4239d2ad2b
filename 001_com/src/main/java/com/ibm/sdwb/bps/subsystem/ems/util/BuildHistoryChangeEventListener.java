/*
 * Build listener whose buildHistoryChanged receives a BuildHistoryChangeEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;

public interface BuildHistoryChangeEventListener extends BuildEventListener {
    public void buildHistoryChanged(BuildHistoryChangeEvent event);
}
