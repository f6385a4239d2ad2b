/*
 * Maps a fixed set of integer codes to BPS property key strings such as bps.build.enabled, so
 * callers can convert either way and hold one value as an object. The static block registers every
 * int and string pair with EnumBase under the group key name_. Every instance and static method
 * passes that same key, so lookups stay inside this group. Instances are built from an int, a
 * string, or another instance.
 */
package com.ibm.sdwb.bps.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class BpsPropertyName extends EnumBase {
	public static final int EMS_SERVER								= 0;
	public static final int SERVICE_ENABLED                         = 1;
	public static final int BUILD_ENABLED                         = 2;
	public static final int RMS_ENABLED								= 3;
	public static final int ENS_ENABLED							= 4;
	public static final int SYSTEM_MANAGER_URL						= 5;
	public static final int SERVICE390_ENABLED						= 6;
	public static final int SERVICE400_ENABLED						= 7;

	
	/**
	 * Group key passed to every EnumBase call here, which ties the registrations in the static
	 * block to all later lookups.
	 */
	private static final String name_ = "BpsPropertyName";

	// static block
	static {
		// Each int constant is paired with the property key it names. The static initializer runs
		// on class load, so these pairs are registered before any instance or lookup uses them.
		addValuePair( EMS_SERVER,		"bps.ems.url"				,name_);
		addValuePair( SERVICE_ENABLED,	"bps.service.enabled"		,name_);
		addValuePair( BUILD_ENABLED,	"bps.build.enabled"			,name_);
		addValuePair( RMS_ENABLED,		"bps.rms.enabled"			,name_);
		addValuePair( ENS_ENABLED,		"bps.ens.enabled"			,name_);
		addValuePair( SYSTEM_MANAGER_URL, "bps.systemManager.url"	,name_);
		addValuePair( SERVICE390_ENABLED, "bps.service390.enabled"	,name_);
		addValuePair( SERVICE400_ENABLED, "bps.service400.enabled"	,name_);
	}

	protected BpsPropertyName() {
	}

	public BpsPropertyName(int value) {
		this();
		setInt(value,name_);
	}

	public BpsPropertyName(String value) {
		this();
		setString(value,name_);
	}

	public BpsPropertyName(BpsPropertyName orig) {
		this();
		copy(orig);
	}

	/**
	 * Copies only the int value of orig, setting it under the same group key.
	 */
	synchronized public void copy(BpsPropertyName orig) {
		setInt(orig.getInt(),name_);
	}
	
    /**
     * The clone is a new BpsPropertyName carrying the same int value, built through the copy
     * constructor.
     */
    public Object clone() {
		return new BpsPropertyName(this);
    }

	public static Enumeration getAllInts() {
		return EnumBase.getAllInts(name_);
	}

	public static Enumeration getAllStrings() {
		return EnumBase.getAllStrings(name_);
	}

	/**
	 * Converts a property key string back to its int code through the registered pairs; for
	 * example, bps.build.enabled gives 2.
	 */
	public static int getInt(String string) throws NoSuchElementException {
		return EnumBase.getInt(string, name_);
	}

	public String getString() throws NoSuchElementException {
		return getString(name_);
	}

	public static String getString(int value) throws NoSuchElementException {
		return EnumBase.getString(value,name_);
	}

	public void setInt(int value) {
		setInt(value, name_);
	}

	public void setString(String string) {
		setString(string, name_);
	}

	public String toString() {
    	return toString(name_);
	}

	/**
	 * Demonstration entry point that prints the EMS_SERVER code and key, then builds three
	 * instances and prints each one's toString and int value.
	 */
	public static void main(String args[]) {

        System.out.println("int value for EMS_SERVER: "+BpsPropertyName.EMS_SERVER);
        System.out.println("String value for EMS_SERVER: "+BpsPropertyName.getString(BpsPropertyName.EMS_SERVER));
        
        BpsPropertyName ds1 = new BpsPropertyName(BpsPropertyName.BUILD_ENABLED);
        BpsPropertyName ds2 = new BpsPropertyName(BpsPropertyName.SERVICE_ENABLED);
        BpsPropertyName ds3 = new BpsPropertyName(BpsPropertyName.ENS_ENABLED);
        
        System.out.println();
        System.out.println("ds1 toString(): \n"+ds1.toString());
        System.out.println("ds1 value for BUILD_ENABLED: "+ds1.getInt());
        
        System.out.println();
        System.out.println("ds2 toString(): \n"+ds2.toString());
        System.out.println("ds2 value for SERVICE_ENABLED: "+ds2.getInt());

        System.out.println();
        System.out.println("ds3 toString(): \n"+ds3.toString());
        System.out.println("ds3 value for ENS_ENABLED: "+ds3.getInt());
	}
}
