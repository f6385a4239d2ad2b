package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Describes the possible values of the state of an APAR.
 * <P> The possible APAR states are: INTRAN, OPEN, REOP, CLOSED, FIXTST,
 * and REACT.
 */
public class AparState extends EnumBase
{

	/**
	 * These constants must equal the ints registered in the static block below.
	 */
	public static final int UNINITIALIZED = 0;
	public static final int INTRAN        = 1;
	public static final int OPEN          = 2;
	public static final int REOP          = 3;
	public static final int CLOSED        = 4;
	public static final int FIXTST        = 5;
	public static final int REACT         = 6;
	private static final String name_ = "AparState";

	/**
	 * Registers each int with its string under this enumeration's name. The static lookups below
	 * resolve only these pairs.
	 */
	static
	{
		// 0 is UNINITIALIZED and maps to the empty string.
		EnumBase.addValuePair(0     ,""        ,name_);
		EnumBase.addValuePair(1     ,"intran"  ,name_);
		EnumBase.addValuePair(2     ,"open"    ,name_);
		EnumBase.addValuePair(3     ,"reop"    ,name_);
		EnumBase.addValuePair(4     ,"closed"  ,name_);
		EnumBase.addValuePair(5     ,"fixtst"  ,name_);
		EnumBase.addValuePair(6     ,"react"   ,name_);
	}

	/**
	 * Default Constructor Initializes state to an empty string.
	 */
	public AparState() 
	{
		super();
		// Every instance starts in state 0, the empty-string state, before any other constructor
		// sets a value.
		setInt(0,name_);
	}

	/**
	 * Constructor.  Initializes state to the value contained in the int argument.
	 * @param value   Int representation of an APAR state.
	 */
	public AparState(int value) 
	{
		this();
		setInt(value,name_);
	}

	/**
	 * Constructor.  Initializes state to the value contained in the string argument.   
	 * @param value A string representation of an APAR state.
	 */
	public AparState(String value)
	{
		this();
		setString(value,name_);
	}

	/**
	 * Define a copy constructor.
	 */ 
	public AparState(AparState orig)
	{
		this();
		copy(orig);
	}

	/**
	 * Define explicit call to copy constructor.
	 */
	public synchronized void copy(AparState orig)
	{
		// Copies by int value, so the copy shares no state with the original.
		setInt(orig.getInt(),name_);
	}

	/**
	 * Clone method  
	 */
	public Object clone()
	{
		return new AparState(this);
	}

	/* ----- static methods which evaluate on this Enumeration ------ */

	/**
	 * Returns an Enumeration containing int valued representations of the APAR 
	 *    states.  The order of the Enumeration is the same as the order of 
	 * the representative Strings.
	 */ 
	public static Enumeration getAllInts()
	{
		return EnumBase.getAllInts(name_);
	}
	/**
	 * Returns an Enumeration containing String valued representations of the APAR 
	 * states.  The order of the Enumeration is the same as the order of 
	 * the representative int values.
	 */
	public static Enumeration getAllStrings()
	{
		return EnumBase.getAllStrings(name_);
	}


	/**
	 *  Returns the Int value of the APAR state represented by the string  
	 * argument.
	 * @param string String argument
	 * @return int
	 */
	public static int getInt(String string) throws NoSuchElementException
	{
		// The signature declares NoSuchElementException for a string that was never registered,
		// such as "OPEN" if lookup is case-sensitive.
		return EnumBase.getInt(string,name_);
	}

	/* --------- instance methods which define interface --------- */

	/**
	 * Returns a String representation of the APAR state.
	 */
	public String getString()throws NoSuchElementException
	{
		return getString(name_);
	}


	/**
	 * Returns a String representation of the APAR state.
	 * @return String
	 */
	public static String getString(int value)throws NoSuchElementException
	{
		return EnumBase.getString(value, name_);
	}
	/**
	 * Sets the state of the APAR
	 * @param value
	 */
	public void setInt(int value)
	{
		setInt(value, name_);
	}

	/**
	 * Sets the value of the APAR state using a string value
	 * @param string string value of the state
	 */
	public void setString(String string)
	{
		setString(string,name_);
	}

	/**
	 * Returns a String representation of the APAR state.
	 * @return String
	 */
	public String toString()
	{
		return toString(name_);
	}

}
