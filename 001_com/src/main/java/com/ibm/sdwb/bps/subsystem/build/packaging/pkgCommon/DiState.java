package com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon;

import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.NoSuchElementException;

public class DiState extends EnumBase
{
	//Valid values of a product's DiState
	public static final int UNASSIGNED=0;
	public static final int FIXID_UNASSIGNABLE=1;
	public static final int FIXID_ASSIGNED=2;
	public static final int COPY_SENT_FAILED=3;
	public static final int FIXID_NOT_NEEDED=4;
	public static final int COPY_SENT=5;

	/**
	 * This key must match getClass().getName(), because the constructors and the one-argument
	 * accessors look values up by the runtime class name. A subclass would find no registered
	 * pairs.
	 */
	private static final String name_="com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiState";

	/**
	 * Runs once when the class loads, so every constructor sees all six pairs already registered.
	 */
	static
	{
		EnumBase.addValuePair(UNASSIGNED,"UNASSIGNED",name_);
		EnumBase.addValuePair(FIXID_UNASSIGNABLE,"FIXID_UNASSIGNABLE",name_);
		EnumBase.addValuePair(FIXID_ASSIGNED,"FIXID_ASSIGNED",name_);
		EnumBase.addValuePair(COPY_SENT_FAILED,"COPY_SENT_FAILED",name_);
		EnumBase.addValuePair(FIXID_NOT_NEEDED,"FIXID_NOT_NEEDED",name_);
		EnumBase.addValuePair(COPY_SENT,"COPY_SENT",name_);
	}

	/**
	 * Standard constructor; the value is set to UNASSIGNED.
	 */
	public DiState()
	{
		//Will not get here if there is an exception in static initializer
		setInt(UNASSIGNED,this.getClass().getName());
	}

	/**
	 * Constructor used when the underlying integer value is known
	 * @param inValue the value to set
	 */
	public DiState(int inValue)
	{
		// this() stores UNASSIGNED (0) first, and inValue then overwrites it. For example, 5 gives
		// COPY_SENT.
		this();
		setInt(inValue,this.getClass().getName());
	}

	/**
	 * Override the java standard toString method to return a string which
	 * has information about the enumeration of which this enum is an example
	 * @return the String containing info about the enumeration
	 */
	public String toString()
	{
		// Uses name_ rather than the runtime class name, so the listed pairs are always DiState's.
		return "DiState enum value pairs:" + BpsEnvironment.newLine
			+ super.toString(name_) + "Current enum value: "
			+ "(" + getInt() + ", '" + getString(name_) + "')";
	}

	private void init() {}

	/** Create an instance of this enumerated type, assigning it the value
	 named by _value. */
	public DiState (String _value) {
		// The string is passed on without any case change. The registered names are upper case,
		// e.g. "COPY_SENT".
		this(); setString(_value, this.getClass().getName());
	}
	/**  Get the value of this instance as a String. */
	public String getString() throws NoSuchElementException {
		return super.getString(this.getClass().getName());
	}
	/**  Set the value of this instance from a String. */
	public void setString(String inContext) throws NoSuchElementException {
		super.setString(inContext,this.getClass().getName());
	}
	/**  Set the value of this instance from an int. */
	public void setInt(int inContext) throws NoSuchElementException {
		super.setInt(inContext,this.getClass().getName());
	}
}
