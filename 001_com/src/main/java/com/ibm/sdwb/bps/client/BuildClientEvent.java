/*
 * Holds the object an event came from, returned unchanged by getSourceInterface.
 */
package com.ibm.sdwb.bps.client;

public class BuildClientEvent
{
	protected Object sourceInterface_;

	public BuildClientEvent(Object sourceInterface)
	{
		sourceInterface_ = sourceInterface;
	}

	public Object getSourceInterface()
	{
		return sourceInterface_;
	}
}
