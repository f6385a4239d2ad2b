/*
 * Carries the variable list for one build and one named task, with its ph_ set to a
 * TaskVariableEnvironmentPH, which reads and writes rows keyed by the build info key and this task
 * name.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskVariableList;

public class TaskVariableEnvironment extends VariableEnvironment
{
    /**
     * This is the second half of the row key that TaskVariableEnvironmentPH queries by. The
     * constructors without a name leave it empty rather than null.
     */
    private String taskName_;

    public TaskVariableEnvironment()
    {
        ph_ = new TaskVariableEnvironmentPH(this);
        taskName_ = "";
    }

    public TaskVariableEnvironment(int buildInfoKey, String taskName)
    {
        super(buildInfoKey);
        ph_ = new TaskVariableEnvironmentPH(this);
        taskName_ = taskName;
    }

    public TaskVariableEnvironment(TaskVariableList variables)
    {
        super(variables);
        ph_ = new TaskVariableEnvironmentPH(this);
        taskName_ = "";
    }

    public TaskVariableEnvironment(int buildInfoKey, String taskName, TaskVariableList variables)
    {
        super(buildInfoKey, variables);
        ph_ = new TaskVariableEnvironmentPH(this);
        taskName_ = taskName;
    }

    public String getTaskName()
    {
        return taskName_;
    }

    public void setTaskName(String taskName)
    {
        taskName_ = taskName;
    }
}
