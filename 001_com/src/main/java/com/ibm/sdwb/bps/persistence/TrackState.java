package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**

 TrackState
 -
 This class is the analog to a C/C++ enum as it is used as the possible
 state values for a track.


 INVARIANTS
 -
 -	The object is initialized to the default value (UNINITIALIZED).



 METHOD DETAIL
 -
 (constructors)					-	Construct a new object out of another object, a string, or an int.
 getString()						-	Retrieve the string representation of this object.
 setString()						- 	Set the string representation of this object.
 getInt()							-	Retrieve the int value of this object.
 setInt()							- 	Set the int value of this object.
 getAllStrings() 					-	Retrieve an enumeration of all the valid string values.
 getAllInts() 						-	Retrieve an enumeration of all the valid int values.
 getString(int value) 				-	Determine the string representation for the supplied int value.
 getInt(String s) 					-	Determine the int value for the supplied string representation.
 toString()						-	toString.
 clone()							-	Return a deep copy of this object.
 copy()							-	Make this object value equal to that of the supplied object.


 **/

public class TrackState extends EnumBase
{

	/**
	 * Adding a state needs both a constant here and an addValuePair line below.
	 */
	public static final int UNINITIALIZED = 0;
	public static final int APPROVE = 1;
	public static final int FIX = 2;
	public static final int INTEGRATE = 3;
	public static final int COMMIT = 4;
	public static final int TEST = 5;
	public static final int COMPLETE = 6;
	public static final int REVIEW = 7;

	private static final String name_ = "TrackState";


	/**
	 * Runs once at class initialisation, before any constructor, so every lookup already has its
	 * pairs. Each lookup passes name_, the same key used here.
	 */
	static
	{
		addValuePair( UNINITIALIZED, "", name_ );
		addValuePair( APPROVE, "approve", name_ );
		addValuePair( FIX, "fix", name_ );
		addValuePair( INTEGRATE, "integrate", name_ );
		addValuePair( COMMIT, "commit", name_ );
		addValuePair( TEST, "test", name_ );
		addValuePair( COMPLETE, "complete", name_ );
		addValuePair( REVIEW, "review", name_ );
	}

	public TrackState()
	{
		setInt( UNINITIALIZED, name_ );
	}

	public TrackState( int value )
	{
		// Starts at UNINITIALIZED, then applies the given value.
		this();
		setInt( value, name_ );
	}

	public TrackState( String value )
	{
		this();
		setString( value, name_ );
	}

	public TrackState( TrackState orig )
	{
		this();
		copy( orig );
	}

	/**
	 * Only the int value is copied. The string form is looked up again from it.
	 */
	public synchronized void copy( TrackState orig )
	{
		setInt( orig.getInt(), name_ );
	}

	/**
	 * Returns a new, independent TrackState holding the same value.
	 */
	public Object clone()
	{
		return new TrackState( this );
	}

	public static Enumeration getAllInts() { return EnumBase.getAllInts( name_ ); }
	public static Enumeration getAllStrings() { return EnumBase.getAllStrings( name_ ); }

	public static int getInt( String string ) throws NoSuchElementException
	{
		return EnumBase.getInt( string, name_ );
	}

	public String getString() throws NoSuchElementException
	{
		return getString( name_ );
	}

	public static String getString( int value ) throws NoSuchElementException
	{
		return EnumBase.getString( value, name_ );
	}

	public void setInt( int value ) { setInt( value, name_ ); }
	public void setString( String string ) { setString( string, name_ ); }

	public String toString() { return toString( name_ ); }
}
