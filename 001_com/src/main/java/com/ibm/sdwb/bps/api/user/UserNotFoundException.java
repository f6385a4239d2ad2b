package com.ibm.sdwb.bps.api.user;

/**
 * The class <code>UserNotFoundException</code> is thrown when a user ID is not defined to BPS.
 */
public class UserNotFoundException extends UserException
{
	public UserNotFoundException(String msg)
	{
		super(msg);
	}
}
