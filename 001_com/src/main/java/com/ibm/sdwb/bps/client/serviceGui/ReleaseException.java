/*
 * Checked exception type that carries an optional detail message.
 */
package com.ibm.sdwb.bps.client.serviceGui;

public class ReleaseException extends Exception
{
	public ReleaseException()
  {
	}

  public ReleaseException(String msg)
  {
		super(msg);
	}
}
