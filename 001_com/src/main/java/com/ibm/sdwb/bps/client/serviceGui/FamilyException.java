package com.ibm.sdwb.bps.client.serviceGui;

/**
 * Exception for family handling.
 */
public class FamilyException extends Exception
{

	/**
	 * Constructor
	 */
	public FamilyException()
	{
		// FamilyException is a checked exception, so callers must catch it or declare it.
		super();
	} 

	/**
	 * Constructor with String parameter.
	 */
	public FamilyException(String msg)
	{
		// The message becomes the detail message returned by getMessage.
		super(msg);
	} 
}
