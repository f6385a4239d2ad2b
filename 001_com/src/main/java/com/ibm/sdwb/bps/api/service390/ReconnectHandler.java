package com.ibm.sdwb.bps.api.service390;

/**
 * Callback used during reconnect processing of a service390 connection.
 */
public interface ReconnectHandler {

	/**	Called if an exception is thrown in the reconnect timer */
	public void exceptionInTimer(Exception e);

	/**	Called if an exception is thrown while attempting to reconnect */
	public void exceptionInReconnect(Exception e);

	/**
	 * Receives a new password produced during reconnect processing, so the holder can use it for
	 * later connections.
	 */
	public void newPasswordInReconnect( String password );

} // end interface ReconnectHandler
