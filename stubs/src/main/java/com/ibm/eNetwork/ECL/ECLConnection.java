package com.ibm.eNetwork.ECL;

/**
 * Stand-in for the 3270 host-access library's connection (the library cannot be had here): no
 * host is behind it; starting communication only marks it started.
 */
public class ECLConnection {
	private boolean started = false;

	public void StartCommunication() throws ECLErr {
		started = true;
	}

	public boolean IsCommStarted() {
		return started;
	}

	public void StopCommunication() {
		started = false;
	}
}
