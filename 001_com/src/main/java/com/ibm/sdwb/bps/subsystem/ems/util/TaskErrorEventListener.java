/*
 * Declares the single callback, taskError, through which a task-event listener receives a
 * TaskErrorEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskErrorEvent;

public interface TaskErrorEventListener extends TaskEventListener {

	public void taskError(TaskErrorEvent event);

}
