/*
 * Task-event listener contract with one callback, taskKilled, that takes a TaskKillEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskKillEvent;

public interface TaskKillEventListener extends TaskEventListener {

	public void taskKilled(TaskKillEvent event);

}
