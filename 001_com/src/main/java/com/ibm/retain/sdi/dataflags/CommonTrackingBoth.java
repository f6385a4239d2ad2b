package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class CommonTrackingBoth implements Serializable
{

	/**
	 * Held per instance, and not serialized.
	 */
	private transient String	myCommonTrackingBoth	= null;


	public void setMyCommonTrackingBoth(String myCommonTrackingBoth)
	{
		this.myCommonTrackingBoth = myCommonTrackingBoth;
	}


	public String getMyCommonTrackingBoth()
	{
		return myCommonTrackingBoth;
	}


	public static final String isValid(String myCommonTrackingBoth_In)
	{
		// Null input throws NullPointerException. For example, "c" returns "C" and "x" returns "".
		String myCommonTrackingBoth = myCommonTrackingBoth_In.toUpperCase();
		if (myCommonTrackingBoth.equals("C"))
		{
			return(myCommonTrackingBoth);
		}
		else if (myCommonTrackingBoth.equals("T"))
		{
			return(myCommonTrackingBoth);
		}
		else if (myCommonTrackingBoth.equals("B"))
		{
			return(myCommonTrackingBoth);
		}
		else
		{
			return("");
		}
	}

}
