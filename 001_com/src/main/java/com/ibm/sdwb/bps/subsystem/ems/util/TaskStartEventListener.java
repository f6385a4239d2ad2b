/*
 * Task-event listener contract with one callback, taskStarted, that takes a TaskStartEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskStartEvent;

public interface TaskStartEventListener extends TaskEventListener {

	public void taskStarted (TaskStartEvent event);

}
