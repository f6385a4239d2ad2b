/*
 * TaskEvent carrying a task handler's outcome as type SUCCESS or FAIL, along with the run id and
 * resume flag. The copy constructor passes the whole event on to TaskEvent.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class TaskHandlerCompletionEvent extends TaskEvent {

	public static final int SUCCESS = 101;
	public static final int FAIL = 102;

	public TaskHandlerCompletionEvent(Object source, int type, DocumentRunID drid, 
		boolean isDocumentResumed) {
		super(source, type, drid, isDocumentResumed);
	}

	public TaskHandlerCompletionEvent(TaskHandlerCompletionEvent e) {
		super(e);
	}
}
