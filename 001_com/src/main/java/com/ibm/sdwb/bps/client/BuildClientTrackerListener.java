/*
 * Callbacks BuildClientTracker fires on all-closed and first-opened transitions of build windows.
 */
package com.ibm.sdwb.bps.client;

public interface BuildClientTrackerListener
{
	void lastBuildInterfaceClosed();
	void firstBuildInterfaceOpened();
}
