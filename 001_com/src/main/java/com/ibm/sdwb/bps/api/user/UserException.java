package com.ibm.sdwb.bps.api.user;

/**
 * The class <code>UserException</code> represents a failure of an operation of the user server.
 */
public class UserException extends Exception
{
	public UserException()
	{
		super();
	}


	public UserException(String msg)
	{
		super(msg);
	}


	/**
	 * Wraps the exception that made the operation fail.
	 */
	public UserException(Exception e)
	{
		super(e);
	}
}
