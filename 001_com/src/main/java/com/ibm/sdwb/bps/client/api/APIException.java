package com.ibm.sdwb.bps.client.api;

/**
 * All checked exceptions thrown by the client API must extend APIException so
 * that they can all be caught by a single 'catch' statement with code like:
 * <pre>
 *  catch( APIException x ){
 *      // code to handle these exceptions...
 *  }
 * </pre>
 */
public abstract class APIException extends Exception {

	/**
	 * Subclasses must pass a message; there is no no-argument constructor here.
	 */
	public APIException( String m ){
		super( m );
	}
}
