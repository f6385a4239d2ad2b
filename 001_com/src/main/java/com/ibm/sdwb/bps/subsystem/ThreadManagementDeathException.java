/*
 * Signals that a ThreadManagement group has given up restarting dead threads.
 */
package com.ibm.sdwb.bps.subsystem;

public class ThreadManagementDeathException extends java.lang.Exception
{
	public ThreadManagementDeathException(String str)
	{
		super(str);
	}
}
