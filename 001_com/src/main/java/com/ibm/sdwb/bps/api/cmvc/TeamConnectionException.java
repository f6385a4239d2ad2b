package com.ibm.sdwb.bps.api.cmvc;

/**
 * This exception is thrown by TeamConnection cmvc set of APIs.
 *
 */
public class TeamConnectionException extends CmvcException {
public TeamConnectionException() {super();}
public TeamConnectionException(String message) {
	super(message);
}
}
