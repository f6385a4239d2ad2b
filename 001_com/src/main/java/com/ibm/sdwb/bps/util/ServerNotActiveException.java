/*
 * Unchecked exception with an optional message, so throwing it needs no throws clause.
 */
package com.ibm.sdwb.bps.util;

public class ServerNotActiveException extends RuntimeException {

	public ServerNotActiveException() {
		super();
	}

	public ServerNotActiveException(String message) {
		super(message);
	}
}
