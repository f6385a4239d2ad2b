package com.ibm.sdwb.bps.api.cmvc;

/**
 *	Exceptions thrown by the cmvc package
 */
public class CmvcException extends Exception
{
	public CmvcException()
	{
		super();
	}
	public CmvcException(String s)
	{
		super(s);
	}
}
