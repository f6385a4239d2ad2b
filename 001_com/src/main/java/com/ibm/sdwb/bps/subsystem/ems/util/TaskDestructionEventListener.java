/*
 * Callback that EmsEventMonitor invokes when a heading code 13 event has task sub type 1.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskDestructionEvent;

public interface TaskDestructionEventListener extends TaskEventListener {

    

    public void taskDestroyed(TaskDestructionEvent e);

}
