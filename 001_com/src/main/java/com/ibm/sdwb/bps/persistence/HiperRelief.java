/*
 * Maps the HiperRelief codes 0 to 3 to the names "", "bypass", "circumvention" and "fix",
 * registering the pairs in EnumBase under the type name "HiperRelief" when the class loads. Every
 * constructor, accessor and mutator passes that same name, so lookups see only this type's pairs.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This enum type indicates HiperRelief types.
 */

public class HiperRelief extends EnumBase {
	// constants
	public static final int UNINITIALIZED = 0;
	public static final int BYPASS = 1;
   public static final int CIRCUMVENTION = 2;
   public static final int FIX = 3;
	
	// name of this enum type definition
	private static final String name_ = "HiperRelief";
	
	static {
		addValuePair(UNINITIALIZED, "", name_);
		addValuePair(BYPASS, "bypass", name_);
		addValuePair(CIRCUMVENTION, "circumvention", name_);
		addValuePair(FIX, "fix", name_);
	}

	// default constructor
	public HiperRelief() { 
		this.setInt(UNINITIALIZED, name_); 
	} 

	// constructor with integer parameter 
	public HiperRelief(int value) { 
		// Calling this() first sets UNINITIALIZED before the requested value is applied.
		this(); 
		this.setInt(value, name_); 
	} 

	// constructor with String parameter 
	public HiperRelief(String value) { 
		this(); 
		this.setString(value, name_); 
	} 

	// copy constructor 
	public HiperRelief(HiperRelief orig) { 
		this(); 
		this.copy(orig); 
	} 

	// copy function 
	public synchronized void copy(HiperRelief orig) { 
		this.setInt(orig.getInt(), name_); 
	} 

	// clone 
	public Object clone() { 
		return new HiperRelief(this); 
	} 

	// static accessors for this enum type
	public static Enumeration getAllInts() {
		return EnumBase.getAllInts(name_);
	}

	public static Enumeration getAllStrings() {
		return EnumBase.getAllStrings(name_);
	}

	/**
	 * Looks up a pair registered in the static block; for example, getInt("circumvention") gives
	 * 2.
	 */
	public static int getInt(String string) throws NoSuchElementException {
		return EnumBase.getInt(string, name_);
	}

	public String getString() throws NoSuchElementException {
		return this.getString(name_);
	}

	public static String getString(int value) throws NoSuchElementException {
		return EnumBase.getString(value, name_);
	}

	public void setInt(int value) {
		this.setInt(value, name_);
	}

	public void setString(String string) {
		this.setString(string, name_);
	}

	public String toString() {
		return this.toString(name_);
	} 
}
