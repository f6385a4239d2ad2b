package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * The interface implemented by classes that handle task handler 
 * completion events
 */
public interface TaskHandlerCompletionEventListener {
	/**
	 * Called synchronously from fireTaskHandlerCompletionEvent, on whichever thread fired it.
	 */
	public void onTaskHandlerCompletionEvent(TaskHandlerCompletionEvent rhe);
}
