/*
 * Holds a task's working directory and four switches that choose which environment variable sets
 * are applied: base, build, task-specific and dynamic. Every setter marks the data as changed, and
 * updateData copies all five values from another build data object through those setters. Cloning
 * is refused outright.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
 * Define a class to store the task's environment variables 
 */

public class TaskEnvVarData implements Serializable, Cloneable,
		UserDefinedDataInterface {

	public static final transient String TYPE = "TaskEnvVar";

	/**
	 * Wrapped in a BuildDataString, and read and written only through its string.
	 */
	protected BuildDataString workingDir_ = new BuildDataString("");

	private boolean baseSet_ = true; // use base env var set

	private boolean buildSet_ = true; // use addl env var set for build

	private boolean taskSet_ = true; // add env vars specific to task

	private boolean dynamicSet_ = true;

	/**
	 * Set by every setter and cleared only by an explicit setDataChanged(false). Neither
	 * constructor sets it.
	 */
	private boolean dataChanged_ = false;

	public TaskEnvVarData() {
		workingDir_.setString("");
		baseSet_ = true;
		buildSet_ = true;
		taskSet_ = true;
		dynamicSet_ = true;
	}

	/**
	 * Unlike the setters, this constructor does not mark the data as changed.
	 */
	public TaskEnvVarData(String workingDir, boolean baseSet, boolean buildSet,
			boolean taskSet, boolean dynamicSet) {
		workingDir_.setString(workingDir);
		baseSet_ = baseSet;
		buildSet_ = buildSet;
		taskSet_ = taskSet;
		dynamicSet_ = dynamicSet;
	}

	public void setWorkingDir(String workingDir) {
		workingDir_.setString(workingDir);
		setDataChanged(true);
	}

	public String getWorkingDir() {
		return workingDir_.getString();
	}

	public void setBaseSet(boolean baseSet) {
		baseSet_ = baseSet;
		setDataChanged(true);
	}

	public boolean getBaseSet() {
		return baseSet_;
	}

	public void setBuildSet(boolean buildSet) {
		buildSet_ = buildSet;
		setDataChanged(true);
	}

	public boolean getBuildSet() {
		return buildSet_;
	}

	public void setTaskSet(boolean taskSet) {
		taskSet_ = taskSet;
		setDataChanged(true);
	}

	public boolean getTaskSet() {
		return taskSet_;
	}

	public void setDynamicSet(boolean dynamicSet) {
		dynamicSet_ = dynamicSet;
		setDataChanged(true);
	}

	public boolean getDynamicSet() {
		return dynamicSet_;
	}

	public boolean isDataChanged() {
		return dataChanged_;
	}

	public void setDataChanged(boolean changed) {
		dataChanged_ = changed;
	}

	/**
	 * Always throws, so this object cannot be duplicated through clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw (new CloneNotSupportedException("This object cannot be cloned!"));
	}

    /**
     * No validation: any directory and any flag combination passes.
     */
    public void checkData () throws TaskFieldException
    {
    }

	/**
	 * Each value goes through its setter, so dataChanged_ becomes true even if every value was
	 * already equal.
	 */
	public void updateData(BuildDataBaseClass data) {
		TaskEnvVarData taskEnvData = data.getTaskEnvironment();

		setWorkingDir(taskEnvData.getWorkingDir());
		setBaseSet(taskEnvData.getBaseSet());
		setBuildSet(taskEnvData.getBuildSet());
		setTaskSet(taskEnvData.getTaskSet());
		setDynamicSet(taskEnvData.getDynamicSet());

	}

	public String toString() {
		String linesep = System.getProperty("line.separator");
		return ("TaskEnvVarData : " + linesep + "  Working Directory     - "
				+ getWorkingDir() + linesep + "  Base Set              - "
				+ getBaseSet() + linesep + "  Build Set             - "
				+ getBuildSet() + linesep + "  Task Set              - "
				+ getTaskSet() + linesep + "  Dynamic Set           _ "
				+ getDynamicSet() + linesep);
	}

	/**
	 * Gives the same five values as toString, as name and value pairs for display.
	 */
	public NameValuePairs getNameValuePairSummary() {
		NameValuePairs summary = new NameValuePairs();
		summary.addPair("Working Directory", getWorkingDir());
		summary.addPair("Use Base Set", getBaseSet());
		summary.addPair("Use Build Set", getBuildSet());
		summary.addPair("Use Task Set", getTaskSet());
		summary.addPair("Dynamic Set", getDynamicSet());

		return summary;
	}
}
