/*
 * Maps the fifteen status detail codes of an S2update, 0 through 14, to text names through the
 * shared EnumBase registry under the key "S2updateStatusDetailEnum". The static block registers
 * the pairs at class load and the int constants name the same codes. An instance keeps one current
 * code, starts at UNINITIALIZED and can be set by code or by name, while the static methods look
 * up or enumerate the registered pairs without an instance.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class provides constant values for
 * the S2update status detail type
 * @see EnumBase
 * @see S2updateEnum
 */

public class S2updateStatusDetailEnum extends com.ibm.sdwb.bps.util.EnumBase
{
	static {
		// The strings are the names accepted by setString and getInt(String); for example
		// "design/code" corresponds to 7, the code also named DESIGNCODE, and code 0 has the empty
		// string.
		addValuePair(0,"","S2updateStatusDetailEnum");
		addValuePair(1,"administrate","S2updateStatusDetailEnum");
		addValuePair(2,"analysis","S2updateStatusDetailEnum");
		addValuePair(3,"aparclosure","S2updateStatusDetailEnum");
		addValuePair(4,"assignment","S2updateStatusDetailEnum");
		addValuePair(5,"certify","S2updateStatusDetailEnum");
		addValuePair(6,"create","S2updateStatusDetailEnum");
		addValuePair(7,"design/code","S2updateStatusDetailEnum");
		addValuePair(8,"nlstranslate","S2updateStatusDetailEnum");
		addValuePair(9,"packaging","S2updateStatusDetailEnum");
		addValuePair(10,"receipt","S2updateStatusDetailEnum");
		addValuePair(11,"review","S2updateStatusDetailEnum");
		addValuePair(12,"shipment","S2updateStatusDetailEnum");
		addValuePair(13,"test","S2updateStatusDetailEnum");
		addValuePair(14,"testPackage","S2updateStatusDetailEnum");
	}

	public static final int UNINITIALIZED	=0;
	public static final int ADMINISTRATE	=1;
	public static final int ANALYSIS		=2;
	public static final int APARCLOSURE		=3;
	public static final int ASSIGNMENT		=4;
	public static final int CERTIFY			=5;
	public static final int CREATE			=6;
	public static final int DESIGNCODE		=7;
	public static final int NLSTRANSLATE	=8;
	public static final int PACKAGING		=9;
	public static final int RECEIPT			=10;
	public static final int REVIEW			=11;
	public static final int SHIPMENT		=12;
	public static final int TEST			=13;
	public static final int TESTPACKAGE		=14;
	
	private static final String name_="S2updateStatusDetailEnum";

	/**
	 * Chained first by every other constructor, so the value starts at UNINITIALIZED before a
	 * given code, name or copy is applied.
	 */
	public S2updateStatusDetailEnum()
	{
		super();
		setInt(UNINITIALIZED,name_);
	}
	
	public S2updateStatusDetailEnum(int x)
	{
		this();
		setInt(x,name_);
	}

	public S2updateStatusDetailEnum(String s)
	{
		this();
		setString(s,name_);
	}

	public S2updateStatusDetailEnum(S2updateStatusDetailEnum x)
	{
		this();
		copy(x);
	}
	
	/**
	 * Takes over only x's current code; the lock held is this instance's, not x's.
	 */
	public synchronized void copy(S2updateStatusDetailEnum x)
	{
		setInt(x.getInt(),name_);
	}
	
	/**
	 * Builds the clone through the copy constructor, giving a new instance with the same current
	 * code.
	 */
	public Object clone()
	{
		return new S2updateStatusDetailEnum(this);
	}
	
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
