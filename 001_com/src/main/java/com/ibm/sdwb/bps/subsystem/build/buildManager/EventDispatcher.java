/*
 * Provides a package-private Runnable whose run method returns at once, doing no work.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

class EventDispatcher implements Runnable
{
	public void run(){}
}
