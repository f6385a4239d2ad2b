package com.ibm.sdwb.bps.client;

/*
 * Listener for server restarts (failures) during a build
 */

public interface BuildServerRestartListener
{
	/**
	 * build server has been restarted
	 */
	void buildServerRestarted();
}
