package com.ibm.sdwb.bps.client.api;

/**
 * Thrown when an API method is called with unsuitable parameters.
 */
public class BadParameterException extends APIException {

	/**
	 * Used by the no-argument constructor when the caller gives no specific reason.
	 */
	private static final String DEFAULT_MESSAGE = 
		"The operation could not proceed.\n" +
		"One or more required parameters was found to be missing or invalid.";

	public BadParameterException(){
		super( DEFAULT_MESSAGE );
	}

	public BadParameterException( String message ){
		super( message );
	}
}
