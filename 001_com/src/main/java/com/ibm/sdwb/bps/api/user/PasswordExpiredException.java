package com.ibm.sdwb.bps.api.user;

/**
 * The class <code>PasswordExpiredException</code> is thrown when the password was right but its
 * expiry date has passed.
 */
public class PasswordExpiredException extends UserException
{
	public PasswordExpiredException(String msg)
	{
		super(msg);
	}
}
