/*
 * Represents one authentication kind as an int registered in EnumBase under the name
 * "AuthenticationType", with 0 for uninitialized, 1 for host list and 2 for DCE; static methods
 * look values up in that registry, and each instance holds one current value.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class AuthenticationType extends EnumBase {

    public static final int        UNINITIALIZED = 0;
    public static final int        HOSTLIST      = 1;
    public static final int        DCE           = 2;

    private static final String name_ = "AuthenticationType";

    /**
     * These must stay equal to the literals registered in the static block below, or they won't
     * match the registered names.
     */
    public static final String HOSTLIST_STRING = "HostList";
    public static final String DCE_STRING      = "DCE";

    static {
	// Runs once at class load, so the pairs exist before any constructor or lookup; UNINITIALIZED
	// maps to the empty string.
	addValuePair(UNINITIALIZED,  "",           name_);
	addValuePair(HOSTLIST,       "HostList",   name_);
	addValuePair(DCE,            "DCE",        name_);
    }

    public AuthenticationType() {
	super();
	setInt(UNINITIALIZED, name_);
    }

    public AuthenticationType(int value) {
	// this() first sets UNINITIALIZED, and the given value then overrides it.
	this();

	setInt(value, name_);
    }
    
    public AuthenticationType(String value) {
	this();

	setString(value, name_);
    }
    
    public AuthenticationType(AuthenticationType orig) {
	this();
	copy(orig);
    }

    public synchronized void copy(AuthenticationType orig) {
	// Copies only the int value; the name is always this class's fixed name_.
	setInt(orig.getInt(), name_);
    }

    public Object clone() {
	return new AuthenticationType(this);
    }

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
	return getString(name_);
    }
    
    public static String getString(int value) throws NoSuchElementException {
	return EnumBase.getString(value, name_);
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
}
