package com.ibm.sdwb.bps.client.api.build.controller.record;

import com.ibm.sdwb.bps.client.api.Record;

/**
 * A record implementing the Record interface that will be passed in and out of
 * the build controller communication methods.
 */
public class RuntimeTaskInteractionRecord implements Record {
	
	/**
	 * The choice value for task interaction of type breakpoint.
	 * It will be paired with a named task.
	 */
	public static final int BREAK_POINT = 0;
	
	/**
	 * The choice value for task interaction of type acceptance test.
	 * It will be paired with a named task.
	 */
	public static final int ACCEPTANCE_TEST = 1;

	/**
	 * A record from the null constructor has pid 0 and taskType BREAK_POINT, so it fails
	 * isValidForAction until pid and taskName are set.
	 */
	private String documentName_;
	private String versionName_;
	private int pid_;
	private int taskType_;
	private String taskName_;
	
	/**
	 * Null arg constructor required for bean conformance.
	 */
	public RuntimeTaskInteractionRecord() {
	}
	
	/**
	 * Parameterized constructor.
	 * @param documentName - The document name to be associated with the task.
	 * @param versionName - The version name to be associated with the task.
	 * @param pid - The pid of the task interaction.
	 * @param taskType - The type of the interaction (BREAK_POINT or ACCEPTANCE_TEST).
	 * @param taskName - The name of the task.
	 */
	public RuntimeTaskInteractionRecord( String documentName, 
											 String versionName,
											 int pid,
											 int taskType,
											 String taskName )
	{
		this.documentName_ = documentName;
		this.versionName_ = versionName;
		this.pid_ = pid;
		this.taskType_ = taskType;
		this.taskName_ = taskName;
	}
	
	/**
	 * Get method.
	 */
	public String getDocumentName(){
		return documentName_;
	}

	/**
	 * Set method.
	 */
	public void setDocumentName( String documentName ){
		this.documentName_ = documentName;
	}
	
	/**
	 * Get method.
	 */
	public String getVersionName(){
		return versionName_;
	}
	
	/**
	 * Set method.
	 */
	public void setVersionName( String versionName ){
		this.versionName_ = versionName;
	}
	
	/**
	 * Get method.
	 */
	public int getPid(){
		return pid_;
	}

	/**
	 * Set method.
	 */
	public void setPid( int pid ){
		this.pid_ = pid;
	}
	
	/**
	 * Get method.
	 */
	public int getTaskType(){
		return taskType_;
	}
	
	/**
	 * Set method.
	 */
	public void setTaskType( int taskType ){
		this.taskType_ = taskType;
	}

	/**
	 * Get method.
	 */
	public String getTaskName(){
		return taskName_;
	}
	
	/**
	 * Set method.
	 */
	public void setTaskname( String taskName ){
		this.taskName_ = taskName;
	}
	
	/**
	 * Set method.
	 */
	public void setTaskName( String taskName ){
		this.taskName_ = taskName;
	}
	
	/**
	* @return true if object is valid for manager method use
	*/
   public boolean isValidForAction() {
   		// Requires a pid above zero, a taskType of BREAK_POINT or ACCEPTANCE_TEST, and a non-empty
   		// taskName; a name of only spaces passes. Document and version names are not checked.
   		if(pid_<=0 ||
   			(taskType_!=BREAK_POINT&&taskType_!=ACCEPTANCE_TEST) ||
   			taskName_==null||
   			taskName_.length()==0) {
   			return false;
   		}
   		return true;
   }

	/**
	 * @return A string representation of int type
	 */
	public String taskTypeToString( int taskType ){
		// Any value other than the two constants yields the fallback text rather than an
		// exception.
		if( taskType == BREAK_POINT ){
			return "BREAK_POINT";
		} else if( taskType == ACCEPTANCE_TEST ){
			return "ACCEPTANCE_TEST"; 
		} else {
			return "Not a valid TaskType";
		}
	}
	
	public String getTaskTypeAsString(){
		return taskTypeToString( getTaskType() );
	}
	
	/**
	 * Outputs the contents of the object to a string.  Useful for
	 * implementing a typical "getDetails()" method for a view object.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("documentName: " ).append( documentName_ ).append("\n");
		sb.append("versionName: " ).append( versionName_ ).append("\n");
		sb.append("pid: " ).append( pid_ ).append("\n");
		// The type is printed by name, e.g. 1 prints as ACCEPTANCE_TEST.
		sb.append("taskType: " ).append( taskTypeToString(taskType_) ).append("\n");
		sb.append("taskName: " ).append( taskName_ );
		return sb.toString();
	}
}
