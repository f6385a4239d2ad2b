package com.ibm.sdwb.bps.api.user;

/**
 * The class <code>WrongPasswordException</code> represents an 
 * exception thrown when a user cannot be authenticated with the given password
 */
public class WrongPasswordException extends UserException
{
	/**
	 * This is the constructor without parameter. 
	 */
	public WrongPasswordException()
	{
		super();
	}


	/**
	 * This is the constructor with a string parameter which explains 
	 * why the login was rejected. 
	 */
	public WrongPasswordException(String msg)
	{
		super(msg);
	}
}
