/*
 * A distinct BuildManagerException subtype that remote calls can declare on its own; both
 * constructors just forward an optional message.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class BuildManagerSecurityException extends BuildManagerException
{
	public BuildManagerSecurityException()
	{
		super();
	}

	public BuildManagerSecurityException(String string)
	{
		super(string);
	}
}
