/*
 * Checked exception naming the task type and task name whose data is bad. Both fields are final
 * and are set only by the constructor. The title and body of an error message are built from those
 * two strings.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class TaskException extends Exception {

	/*****************************************************************
	*                              Fields                            *
	*****************************************************************/
	protected final String taskType;
	protected final String taskName;

	/*****************************************************************
	*                           Constructors                         *
 	*****************************************************************/
	public TaskException( String taskType , String taskName ) {
		this.taskType = taskType;
		this.taskName = taskName;	
	}

	
	/***************************************************************
	*                          Accessors                           *
	***************************************************************/
	public String getTaskType() { return taskType; }
	public String getTaskName() { return taskName; }

	/**************************************************************
	 *                          Methods                           *
	 **************************************************************/
	 public String getErrorMessageTitle() {
	 	// Example: type Build and name compile give the title "Bad task data in Build < compile
	 	// >".
	 	return ( "Bad task data in " + taskType + " < " +
 					taskName + " >" );
	 }

	 public String getErrorMessageBody() {
	 	// The body repeats type and name, so a caller can show title and body together without
	 	// adding context.
	 	return ( taskType + " < " + taskName + " > " +
	 				"contains bad data." );
	 }

	 public String toString() {
	 	return ( "TaskException:\ntaskType [" + taskType + "], taskName [" +
	 			 taskName + "." );
	}
}
