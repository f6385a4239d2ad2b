/*
 * Callback that EmsEventMonitor invokes on its grabber thread for heading code 13 events with task
 * sub type 9.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.RuntimeTaskInteractionEvent;

public interface RuntimeTaskInteractionEventListener extends TaskEventListener {

    

    public void runtimeTaskInteraction(RuntimeTaskInteractionEvent e);
}
