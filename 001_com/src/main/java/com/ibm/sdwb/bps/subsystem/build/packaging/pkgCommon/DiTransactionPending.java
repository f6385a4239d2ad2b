package com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon;

import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.NoSuchElementException;

public class DiTransactionPending extends EnumBase
{
	//Valid values of a product's pending DI transaction
	public static final int NONE=0;
	/**
	 * UNASSIGNED is 1 here, not 0, because 0 is NONE. A default-built instance therefore holds 1.
	 */
	public static final int UNASSIGNED=1;
	public static final int FIXID_REQUESTED=2;
	public static final int RMI_TO_BE_SENT=3;
	public static final int COPY_SENT_REQUESTED=4;
	public static final int COPY_SENT_NOTIFICATION_TO_BE_SENT = 5;

	/**
	 * This key must match getClass().getName(), because the constructors and the one-argument
	 * accessors look values up by the runtime class name.
	 */
	private static final String name_="com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiTransactionPending";

	/**
	 * Runs once when the class loads, so every constructor sees all six pairs already registered.
	 */
	static
	{
		EnumBase.addValuePair(NONE,"NONE",name_);
		EnumBase.addValuePair(UNASSIGNED,"UNASSIGNED",name_);
		EnumBase.addValuePair(FIXID_REQUESTED,"FIXID_REQUESTED",name_);
		EnumBase.addValuePair(RMI_TO_BE_SENT,"RMI_TO_BE_SENT",name_);
		EnumBase.addValuePair(COPY_SENT_REQUESTED,"COPY_SENT_REQUESTED",name_);
		EnumBase.addValuePair(COPY_SENT_NOTIFICATION_TO_BE_SENT,"COPY_SENT_NOTIFICATION_TO_BE_SENT",name_);
	}

	/**
	 * Standard constructor; the value is set to UNASSIGNED.
	 */
	public DiTransactionPending()
	{
		//Will not get here if there is an exception in static initializer
		setInt(UNASSIGNED,this.getClass().getName());
	}

	/**
	 * Constructor used when the underlying integer value is known
	 * @param inValue the value to set
	 */
	public DiTransactionPending(int inValue)
	{
		// this() stores UNASSIGNED (1) first, and inValue then overwrites it. For example, 3 gives
		// RMI_TO_BE_SENT.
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
		// Uses name_ rather than the runtime class name, so the listed pairs are always this
		// class's.
		return "DiTransactionPending enum value pairs:" + BpsEnvironment.newLine
			+ super.toString(name_) + "Current enum value: "
			+ "(" + getInt() + ", '" + getString(name_) + "')";
	}

	/** Create an instance of this enumerated type, assigning it the value
	 named by _value. */
	public DiTransactionPending (String _value) {
		// The string is passed on without any case change. The registered names are upper case,
		// e.g. "FIXID_REQUESTED".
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
