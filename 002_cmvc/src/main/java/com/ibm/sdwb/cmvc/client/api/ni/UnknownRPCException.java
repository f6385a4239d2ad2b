package com.ibm.sdwb.cmvc.client.api.ni;

/**
! Thrown when an RPC name is not known.
*/
public class UnknownRPCException
	extends Exception 
{
	/**
	 * Built without a message, so getMessage() returns null.
	 */
	public UnknownRPCException() {
	}
	
	public UnknownRPCException( String message ) {
		super( message );
	}
}
