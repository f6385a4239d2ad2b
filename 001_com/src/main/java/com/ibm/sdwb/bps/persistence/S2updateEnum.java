/*
 * Maps the codes 0 through 8 of the S2update column to their text names through the shared
 * EnumBase registry, under the key "S2updateEnum". The static block registers the pairs when the
 * class loads, and the int constants give the same codes names for callers. Each instance holds
 * one current code, starting at UNINITIALIZED, and every method passes name_ so lookups stay
 * within this enum's pairs.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class provides constant values for
 * the S2update column type
 * @see EnumBase
 * @see S2updateStatusDetailEnum
 */

public class S2updateEnum extends com.ibm.sdwb.bps.util.EnumBase
{
	static {
		// Each code's string is what getInt(String) and setString must be given, exactly as
		// written here; code 0 maps to the empty string.
		addValuePair(0,"","S2updateEnum");
		addValuePair(1,"name","S2updateEnum");
		addValuePair(2,"currentTargetDate","S2updateEnum");
		addValuePair(3,"requiredDate","S2updateEnum");
		addValuePair(4,"reliefType","S2updateEnum");
		addValuePair(5,"stausDetail","S2updateEnum");
		addValuePair(6,"projectedCloseCode","S2updateEnum");
		addValuePair(7,"solutionType","S2updateEnum");
		addValuePair(8,"testTargetDate","S2updateEnum");
	}

	public static final int UNINITIALIZED		=0;
	public static final int NAME				=1;
	public static final int CURRENT_TARGET_DATE	=2;
	public static final int REQUIRED_DATE		=3;
	public static final int RELIEF_TYPE			=4;
	public static final int STATUS_DETAIL		=5;
	public static final int PROJECTED_CLOSE_CODE=6;
	public static final int SOLUTION_TYPE		=7;
	public static final int TEST_TARGET_DATE	=8;
	
	private static final String name_="S2updateEnum";

	/**
	 * Every other constructor chains here first, so the code is UNINITIALIZED before the given
	 * value is applied.
	 */
	public S2updateEnum()
	{
		super();
		setInt(UNINITIALIZED,name_);
	}
	
	public S2updateEnum(int x)
	{
		this();
		setInt(x,name_);
	}

	public S2updateEnum(String s)
	{
		this();
		setString(s,name_);
	}

	public S2updateEnum(S2updateEnum x)
	{
		this();
		copy(x);
	}
	
	/**
	 * Copies only the other instance's current code; the lock held is this instance's, not x's.
	 */
	public synchronized void copy(S2updateEnum x)
	{
		setInt(x.getInt(),name_);
	}
	
	public Object clone()
	{
		return new S2updateEnum(this);
	}
	
	/**
	 * Static lookups need no instance and read the same pairs registered in the static block.
	 */
	public static Enumeration getAllInts()
	{
		return com.ibm.sdwb.bps.util.EnumBase.getAllInts(name_);
	}
	
	public static Enumeration getAllStrings()
	{
		return EnumBase.getAllStrings(name_);
	}
	
	public static int getInt(String s) throws NoSuchElementException
	{
		return EnumBase.getInt(s,name_);
	}
	
	public String getString() throws NoSuchElementException
	{
		return getString(name_);
	}

	public static String getString(int x) throws NoSuchElementException
	{
			return EnumBase.getString(x,name_);
	}
	public void setInt(int x)
	{
		setInt(x,name_);
	}
	public void setString(String s)
	{
		setString(s,name_);
	}
	public String toString()
	{
		return toString(name_);
	}
}
