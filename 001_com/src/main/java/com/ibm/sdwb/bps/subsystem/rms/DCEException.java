/*
 * Checked exception type with an optional detail message.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class DCEException extends Exception
{
	public DCEException()
	{
		super();
	}

	public DCEException( String arg )
	{
		super( arg );
	}
}
