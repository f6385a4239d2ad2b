/*
 * Defines a fixed set of integer error codes, each paired with a string name, built on EnumBase.
 * The static block registers every pair under the key held in name_, and each constructor and
 * method here passes that same key to the base class. Lookups, conversions and enumeration
 * therefore all go through the pairs registered for this type. A new instance starts at
 * UNINITIALIZED and then takes a value by number, by name, or by copying another instance.
 */
package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ErrorID extends EnumBase
{
	public static final int UNINITIALIZED = 0;
	public static final int ECL_ERROR = 1;
	public static final int ECL_STRING_NOT_FOUND = 2;
	public static final int BAD_DATA_ENTERED = 3;
	public static final int NO_RECORDS_FOUND = 4;
	public static final int OBJECT_NOT_IN_DB = 5;
	public static final int INVALID_EVENT_TYPE = 6;
	public static final int INVALID_APAR_TRANSACTION = 7;
	public static final int BAD_DATA_READ = 8;
	public static final int APAR_REROUTED = 9;
	public static final int UPDATE_PMRS = 10;
	public static final int BAD_POLL_DATA = 11;
	public static final int PMR_NOT_FOUND = 12;
	public static final int BAD_REROUTE_DATA = 13;
	public static final int INVALID_APAR_STATE = 14;
	public static final int INVALID_SYMPTOM_CODE = 15;
	public static final int INVALID_FLAGSET = 16;
	public static final int INVALID_CLOSINGTYPE = 17;
	public static final int COGNIZER_ERROR = 18;
	public static final int COPYSENT_ALREADY_DONE = 19;
	public static final int POLL_APARS = 20;
	public static final int PULL_SPECIFICAPAR = 21;
	/**
	 * Key passed on every base-class call in this class, so registration and lookup use the same
	 * group of pairs.
	 */
	private static final String name_ = "ErrorID";
	static
	{
		// The numbers here repeat the constant values above, so a new constant needs a matching
		// call; for example APAR_REROUTED is 9 and registers as "AparRerouted".
		addValuePair(0, "", name_);
		addValuePair(1, "eclError", name_);
		addValuePair(2, "eclStringNotFound", name_);
		addValuePair(3, "badDataEntered", name_);
		addValuePair(4, "noRecordsFound", name_);
		addValuePair(5, "objectNotInDB", name_);
		addValuePair(6, "invalidEvent", name_);
		addValuePair(7, "invalidAparTransaction", name_);
		addValuePair(8, "badDataRead", name_);
		addValuePair(9, "AparRerouted", name_);
		addValuePair(10, "UpdatePmrs", name_);
		addValuePair(11, "badPollData", name_);
		addValuePair(12, "pmrNotFound", name_);
		addValuePair(13, "badRerouteData", name_);
		addValuePair(14, "invalidAparState", name_);
		addValuePair(15, "invalidSymptomCode", name_);
		addValuePair(16, "invalidFlagset", name_);
		addValuePair(17, "invalidClosingType", name_);
		addValuePair(18, "CognizerError", name_);
		addValuePair(19, "copySentAlreadyDone", name_);
		addValuePair(20, "pollingApars", name_);
		addValuePair(21, "pullSpecificApar", name_);
	}

	public ErrorID()
	{
		setInt(UNINITIALIZED, name_);
	}

	public ErrorID(int value)
	{
		// Calls the no-argument constructor first so the value is set to UNINITIALIZED before the
		// requested value is applied.
		this();
		setInt(value, name_);
	}

	public ErrorID(String value)
	{
		this();
		setString(value, name_);
	}

	public ErrorID(ErrorID orig)
	{
		this();
		copy(orig);
	}

	/**
	 * Copies only the integer value from orig, which must not be null; the lock is taken on this
	 * instance, not on orig.
	 */
	public synchronized void copy(ErrorID orig)
	{
		setInt(orig.getInt(), name_);
	}

	public Object clone()
	{
		// Builds the clone through the copy constructor rather than Object.clone, so the copy
		// starts at UNINITIALIZED and then takes this value.
		return(new ErrorID(this));
	}

	public static Enumeration getAllInts()
	{
		return(getAllInts(name_));
	}

	public static Enumeration getAllStrings()
	{
		return(getAllStrings(name_));
	}

	public static int getInt(String string)
		throws NoSuchElementException
	{
		// Static lookup from name to number with no instance needed; the throws clause declares
		// NoSuchElementException.
		return(getInt(string, name_));
	}

	public String getString()
		throws NoSuchElementException
	{
		return(getString(name_));
	}

	public static String getString(int value)
		throws NoSuchElementException
	{
		// Static reverse lookup from number to name, using the same key as the instance methods.
		return(getString(value, name_));
	}

	public void setInt(int value)
	{
		setInt(value, name_);
	}

	public void setString(String string)
	{
		setString(string, name_);
	}

	public String toString()
	{
		return(toString(name_));
	}
}
