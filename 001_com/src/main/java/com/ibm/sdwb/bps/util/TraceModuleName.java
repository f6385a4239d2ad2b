package com.ibm.sdwb.bps.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class enumerates the BPS modules which can use tracing.
 */
public class TraceModuleName extends EnumBase
{
	/**
	 * These IDs key the module map in Trace and must stay unique. Callers such as Trace.main pass
	 * them as raw ints, so renumbering changes which module a call traces.
	 */
	public static final int  BUILD   = 0;
	public static final int  EMS     = 1;
	public static final int  PERSISTENCE = 2;
	public static final int  RMS = 3;
	public static final int  SERVICE = 4;
	public static final int  SYSTEM_MANAGER = 5;
	public static final int  UTIL = 6;
	public static final int  ENS = 7;
	public static final int  DATABASE = 8;
	public static final int  CMVC = 9;
	public static final int  SERVICE390 = 10;
	public static final int  SERVICE400 = 11;
	public static final int  CLIENT = 12;
	public static final int  RETAINSDI = 13;
	public static final int  BPS = 14;

	// Strictly for calls to superclass
	private static final String name_ = "TraceModuleName";

	/**
	 * Create and populate (an Integer, String) map of all the module names.
	 */
	static
	{
		// Every pair is registered under name_, the key passed on each EnumBase call in this
		// class.
		addValuePair(BUILD,  "Build", name_);
		addValuePair(EMS,  "EMS", name_);
		addValuePair(PERSISTENCE,  "Persistence", name_);
		addValuePair(RMS,  "RMS", name_);
		addValuePair(SERVICE,  "Service", name_);
		addValuePair(SYSTEM_MANAGER,  "SystemManager", name_);
		addValuePair(UTIL,  "Util", name_);
		addValuePair(ENS,  "ENS", name_);
		addValuePair(DATABASE,  "Database", name_);
		// These strings, lowercased, form the per-module property names, so renaming one changes
		// the bps.trace.<name>.enabled and .level keys users must set.
		addValuePair(CMVC,  "Cmvc/TC", name_);
		addValuePair(SERVICE390,  "Service390", name_);
		addValuePair(SERVICE400,  "Service400", name_);
		addValuePair(CLIENT,  "Client", name_);
		addValuePair(RETAINSDI,  "RetainSDI", name_);
		addValuePair(BPS,  "BPS", name_);
	}

	///////////////////////////////////////////////////////////////////////
	///							Constructors                            ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * This constructor makes the object represent SYSTEM_MANAGER.
	 */
	public TraceModuleName()
	{
		// The no-argument form stands for SYSTEM_MANAGER.
		setInt(SYSTEM_MANAGER, name_);
	}

	/**
	 * This constructor assigns the String for the passed in int to data_
	 * and that int to id_.
	 */
	public TraceModuleName(int value)
	{
		setInt(value, name_);
	}

	/**
	 * This constructor assigns the passed in String to data_ and the int for
	 * that String to id_.
	 */
	public TraceModuleName(String value)
	{
		setString(value, name_);
	}

	///////////////////////////////////////////////////////////////////////
	///							Public methods                          ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * Retrieve an enumeration of all of the Integer values which can be mapped
	 * into a String.
	 * @return Enumeration of Integers from the lookup map.
	 */
	public static Enumeration getAllInts()
	{
		return EnumBase.getAllInts(name_);
	}

	/**
	 * Retrieve an enumeration of all of the String values which can be mapped
	 * into an Integer.
	 * @return Enumeration of Strings from the lookup map.
	 */
	public static Enumeration getAllStrings()
	{
		return EnumBase.getAllStrings(name_);
	}

	/**
	 * Returns the ID (Integer) of the String passed in.
	 * @param string String value that we want to map into an Integer.
	 * @return <code>int</code> value for the passed in <code>String</code>.
	 * @exception NoSuchElementException No Integer corresponds to string parameter.
	 */
	public static int getInt(String string) throws NoSuchElementException
	{
		return EnumBase.getInt(string, name_);
	}

	/**
	 * Returns the String value that corresponds to this object.
	 * @return <code>String</code> value corresponding to the ID (int) value of this object.
	 * @exception NoSuchElementException No String corresponds to this object's ID.
	 */
	public String getString() throws NoSuchElementException
	{
		return getString(name_);
	}

	/**
	 * This method returns the <code>String</code> value that corresponds to parameter.
	 * @return <code>String</code> value corresponding to parameter <code>value</code>.
	 * @exception NoSuchElementException No String corresponds to int parameter.
	 */
	public static String getString(int value) throws NoSuchElementException
	{
		return EnumBase.getString(value, name_);
	}

	/**
	 * Make this object represent the value passed in.
	 * @param value Integer (ID) value for which to look up the corresponding
	   String value.
	 */
	public void setInt(int value)
	{
		setInt(value, name_);
	}

	/**
	 * Make this object represent the value passed in.
	 * @param string String value for which to look up the corresponding
	   Integer (ID) value.
	 */
	public void setString(String string)
	{
		setString(string, name_);
	}

	/**
	 * Returns a <code>String</code> representation of this module name.
	 */
	public String toString()
	{
		return toString(name_);
	}

	/**
	 * Test driver.
	 */
	public static void main(String[] args)
	{
		System.out.println("int value for BUILD: " + BUILD);
		System.out.println("String value for BUILD: " + getString(BUILD));

		TraceModuleName ds1 = new TraceModuleName(PERSISTENCE);
		TraceModuleName ds2 = new TraceModuleName(UTIL);
		TraceModuleName ds3 = new TraceModuleName(ENS);


		System.out.println();
		System.out.println("ds1 toString(): \n" + ds1.toString());
		// getInt() is inherited from EnumBase.
		System.out.println("ds1 value for PERSISTENCE: " + ds1.getInt());

		System.out.println();
		System.out.println("ds2 toString(): \n" + ds2.toString());
		System.out.println("ds2 value for UTIL: " + ds2.getInt());

		System.out.println();
		System.out.println("ds3 toString(): \n" + ds3.toString());
		System.out.println("ds3 value for ENS: " + ds3.getInt());
	}
}
