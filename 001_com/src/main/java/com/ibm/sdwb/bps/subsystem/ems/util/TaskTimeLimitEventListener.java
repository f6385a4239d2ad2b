/*
 * Task-event listener contract with one callback, taskTimeLimitReached, that takes a
 * TaskTimeLimitEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskTimeLimitEvent;

public interface TaskTimeLimitEventListener extends TaskEventListener {

	public void taskTimeLimitReached(TaskTimeLimitEvent event);


}
