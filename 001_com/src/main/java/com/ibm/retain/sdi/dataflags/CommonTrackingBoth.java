package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class CommonTrackingBoth implements Serializable
{

	/**
	 * Static, so every instance and every isValid call share this one value.
	 */
	private static String	myCommonTrackingBoth	= null;


	public void setMyCommonTrackingBoth(String myCommonTrackingBoth)
	{
		CommonTrackingBoth.myCommonTrackingBoth = myCommonTrackingBoth;
	}


	public String getMyCommonTrackingBoth()
	{
		return myCommonTrackingBoth;
	}


	public static final String isValid(String myCommonTrackingBoth_In)
	{
		// Overwritten even for invalid input, and null input throws NullPointerException. For
		// example, "c" returns "C" and "x" returns "".
		myCommonTrackingBoth = myCommonTrackingBoth_In.toUpperCase();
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
