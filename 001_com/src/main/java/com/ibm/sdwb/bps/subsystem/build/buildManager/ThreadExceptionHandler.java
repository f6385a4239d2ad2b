/*
 * Callback that is handed a Throwable through receivedException.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public interface ThreadExceptionHandler {
	public void receivedException(Throwable t);
}
