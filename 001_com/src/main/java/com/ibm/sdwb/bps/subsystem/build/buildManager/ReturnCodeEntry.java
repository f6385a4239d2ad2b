package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
 * A single return-code rule. A default entry has pattern 0, an empty task name and the rule "Equal
 * To" with "0", so it is satisfied only by return code 0.
 */
public class ReturnCodeEntry
	implements Serializable
{
	// default pattern
	private int pattern_ = 0;

	// default Taskname
	private String taskname_ = "";

	// default condition
	private String condition_ = "Equal To";

	// default value
	private String values_ = "0";

	// default constructor for serializability
	public ReturnCodeEntry()
	{
	}

	// constructor
	public ReturnCodeEntry(int pattern, String taskname)
	{
		pattern_ = pattern;
		taskname_ = taskname;
	}

	// constructor
	public ReturnCodeEntry(
		int pattern,
		String taskname,
		String condition,
		String values)
	{
		pattern_ = pattern;
		taskname_ = taskname;
		condition_ = condition;
		values_ = values;
	}

	// accessor
	public String getCondition()
	{
		return condition_;
	}

	// accessor
	public int getPattern()
	{
		return pattern_;
	}

	// accessor
	public String getTaskName()
	{
		return taskname_;
	}

	// accessor
	public String getValues()
	{
		return values_;
	}

	// set value
	public void setCondition(String condition)
	{
		condition_ = condition;
	}

	// set value
	public void setPattern(int pattern)
	{
		pattern_ = pattern;
	}

	// set value
	public void setTaskName(String taskname)
	{
		taskname_ = taskname;
	}

	// set value
	public void setValues(String values)
	{
		values_ = values;
	}
}
