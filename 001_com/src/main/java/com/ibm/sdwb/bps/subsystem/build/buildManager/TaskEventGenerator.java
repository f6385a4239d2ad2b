/*
 * Contract for objects that keep task event listeners and deliver TaskEvents to them through
 * fireTaskEvent.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

interface TaskEventGenerator extends EventGenerator
{
	public abstract void addTaskEventListener(TaskEventListener tel);
	public abstract void removeTaskEventListener(TaskEventListener tel);
	public abstract void fireTaskEvent(TaskEvent te);
}
