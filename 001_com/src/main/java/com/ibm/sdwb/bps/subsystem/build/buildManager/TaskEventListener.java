/*
 * Callback that receives each TaskEvent fired to it.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public interface TaskEventListener extends EventListener
{
	public void onTaskEvent(TaskEvent taskEvent);
}
