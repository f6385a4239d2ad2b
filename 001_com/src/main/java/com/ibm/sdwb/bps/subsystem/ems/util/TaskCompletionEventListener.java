/*
 * Callback that EmsEventMonitor invokes when a heading code 13 event has task sub type 7.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskCompletionEvent;

public interface TaskCompletionEventListener extends TaskEventListener {

    

    public void taskCompleted(TaskCompletionEvent e);
}
