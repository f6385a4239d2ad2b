/*
 * Serializable holder of three strings, a processor, a document and a task name, filled together
 * by the full constructor or one at a time by setters; the no-argument constructor leaves all
 * three null.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.io.Serializable;

public class TaskInfo implements Serializable
{
    private String processor_;
    private String document_;
    private String task_;


    public TaskInfo()
    {
	super();
    }

    public TaskInfo(String processorName, String documentName, String taskName)
    {
	super();
	processor_ = processorName;
	document_ = documentName;
	task_ = taskName;
    }
	
    public void setProcessor(String processorName)
    {
	processor_ = processorName;
    }

    public String getProcessor()
    {
	return processor_;
    }

    public void setDocument(String documentName)
    {
	document_ = documentName;
    }

    public String getDocument()
    {
	return document_;
    }

    public void setTask(String taskName)
    {
	task_ = taskName;
    }

    public String getTask()
    {
	return task_;
    }
}
