/*
 * Task that also carries a bp name string, empty by default, which is set and read through its
 * accessors.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class CompoundTask extends Task
{
	private String bpName_ = "";
	
	public CompoundTask()
	{
		super();
	}

	public CompoundTask(String task)
	{
		super(task);
	}

	public void setBpName(String bpName)
	{
		bpName_ = bpName;
	}
	
	public String getBpName()
	{
		return bpName_;
	}
}
