package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumeration registered in EnumBase under name_. Each value has an int and a string form.
 */
public class FeedbackResult extends EnumBase {
    public static final int UNINITIALIZED = 0;
    public static final int GOOD = 1;
    public static final int BAD = 2;
    public static final int OTHER = 3;
    public static final int UNINITIALIZED_STRING = 4;
    private static final String name_ = "FeedbackResult";


    /**
     * Runs once at class load. All lookups by int or string depend on these pairs. UNINITIALIZED
     * maps to "" and UNINITIALIZED_STRING maps to "-".
     */
    static
    {
	EnumBase.addValuePair(UNINITIALIZED, "", name_);
	EnumBase.addValuePair(GOOD, "good", name_);
	EnumBase.addValuePair(BAD, "bad", name_);
	EnumBase.addValuePair(OTHER, "other", name_);
  EnumBase.addValuePair(UNINITIALIZED_STRING,"-",name_);
    }


    public FeedbackResult()
    {
	setInt( UNINITIALIZED , name_ );
    }

    public FeedbackResult(int value)
    {
	// this() sets UNINITIALIZED first, and the given value then overwrites it.
	this();
	setInt(value, name_ );
    }

    public FeedbackResult(String value)
    {
	this();
	// The string must be one of the registered forms, such as "good". This is how database text
	// becomes a result.
	setString(value, name_);
    }

    public FeedbackResult(FeedbackResult orig)
    {
	this();
	copy(orig);
    }


    public synchronized void copy(FeedbackResult orig)
    {
	// Only the int value is copied, so the two objects stay independent.
	setInt(orig.getInt(), name_);
    }


    public Object clone()
    {
	FeedbackResult obj = 
	    new FeedbackResult(this);

	return obj;
    }


    // Get a collection of this states integer representations.
    public static Enumeration getAllInts()
    {
	return getAllInts(name_);
    }

    // Get a collection of this states string representations.
    public static Enumeration getAllStrings()
    {
	return getAllStrings(name_);
    }

    // Get the integer value for the given object string representation.
    public static int getInt(String string)
	throws NoSuchElementException
    {
	return getInt(string, name_);
    }

    // Get the objects string representation.
    public String getString()
	throws NoSuchElementException
    {
	return getString(name_);
    }

    // Get the given objects string representation by the integer
    // value.
    public static String getString(int value)
	throws NoSuchElementException
    {
	return getString(value, name_);
    }

    // Set the integer value.
    public void setInt(int value)
    {
	setInt(value, name_);
    }

    // Set the Objects value by its string representation.
    public void setString(String string)
    {
	setString(string, name_);
    }

    // Return a String representation of this Object.
    public String toString()
    {
	return toString(name_);
    }
}
