/*
 * Maps the HiperSymptom codes 0 to 7 to names, with 0 as the empty UNINITIALIZED name, by
 * registering the pairs in EnumBase under the type name "HiperSymptom" when the class loads. Every
 * accessor and mutator passes that name, so conversions between ints and strings use only this
 * type's table. Each constructor first sets UNINITIALIZED through the default constructor, then
 * applies the given int, string or copied value.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This enum type indicates HiperSymptom types.
 */

public class HiperSymptom extends EnumBase {
	// constants
	public static final int UNINITIALIZED = 0;
	public static final int DATA_LOSS = 1;
   public static final int SYSTEM_OUTAGE = 2;
   public static final int FUNCTION_LOSS = 3;
   public static final int PERFORMANCE = 4;
   public static final int PERVASIVE = 5;
   public static final int XSYSTEM = 6;
   public static final int MSYSPLEX = 7;

	// name of this enum type definition
	private static final String name_ = "HiperSymptom";
	
	static {
		addValuePair(UNINITIALIZED, "", name_);
		// These strings are the names that setString and getInt accept; for example, new
		// HiperSymptom("systemOutage") holds 2.
		addValuePair(DATA_LOSS, "dataLoss", name_);
		addValuePair(SYSTEM_OUTAGE, "systemOutage", name_);
		addValuePair(FUNCTION_LOSS, "functionLoss", name_);
		addValuePair(PERFORMANCE, "performance", name_);
		addValuePair(PERVASIVE, "pervasive", name_);
		addValuePair(XSYSTEM, "xsystem", name_);
		addValuePair(MSYSPLEX, "msysplex", name_);
	}

	// default constructor
	public HiperSymptom() { 
		this.setInt(UNINITIALIZED, name_); 
	} 

	// constructor with integer parameter 
	public HiperSymptom(int value) { 
		this(); 
		this.setInt(value, name_); 
	} 

	// constructor with String parameter 
	public HiperSymptom(String value) { 
		this(); 
		this.setString(value, name_); 
	} 

	// copy constructor 
	public HiperSymptom(HiperSymptom orig) { 
		this(); 
		this.copy(orig); 
	} 

	// copy function 
	public synchronized void copy(HiperSymptom orig) { 
		this.setInt(orig.getInt(), name_); 
	} 

	// clone 
	public Object clone() { 
		return new HiperSymptom(this); 
	} 

	// static accessors for this enum type
	public static Enumeration getAllInts() {
		return EnumBase.getAllInts(name_);
	}

	public static Enumeration getAllStrings() {
		return EnumBase.getAllStrings(name_);
	}

	public static int getInt(String string) throws NoSuchElementException {
		return EnumBase.getInt(string, name_);
	}

	public String getString() throws NoSuchElementException {
		return this.getString(name_);
	}

	/**
	 * Looks up a name by code in the table built above; for example, getString(7) gives
	 * "msysplex".
	 */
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
