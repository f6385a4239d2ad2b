/*
 * Lists the kinds of CMVC family as int constants paired with strings, registered under name_ in
 * the EnumBase table when the class loads. A new instance starts at UNINITIALIZED, which maps to
 * the empty string, before any given int, string or copied value is applied. Each accessor passes
 * name_ so it resolves against these pairs only.
 */
package com.ibm.sdwb.bps.persistence;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumeration of CMVC Family types.
 */

public class CmvcFamilyType extends com.ibm.sdwb.bps.util.EnumBase {
    public static final int UNINITIALIZED = 0;
    public static final int TEAMCONNECTION = UNINITIALIZED + 1;
    public static final int CMVC95 = TEAMCONNECTION + 1;
    private static final String name_ = "CmvcFamilyType";
    static {
        addValuePair(UNINITIALIZED, "", name_);
        addValuePair(TEAMCONNECTION, "TeamConnection", name_);
        addValuePair(CMVC95, "CMVC95", name_);
    }
    /**
     * These match the strings registered for TEAMCONNECTION and CMVC95 above, so comparing
     * getString() against them agrees with the registry.
     */
    public static final String TEAMCONNECTION_STRING = "TeamConnection";
    public static final String CMVC95_STRING = "CMVC95";

    public CmvcFamilyType() {
	super();
	setInt(UNINITIALIZED, name_);
    }

    public CmvcFamilyType(int value) {
	this();
	setInt(value, name_);
    }

    public CmvcFamilyType(String value) {
	this();
	setString(value, name_);
    }

    public CmvcFamilyType(CmvcFamilyType orig) {
	this();
	copy(orig);
    }

    /**
     * Copies only the int value from orig, and the change is made while holding this instance's
     * lock.
     */
    public synchronized void copy(CmvcFamilyType orig) {
	setInt(orig.getInt(), name_);
    }

    public Object clone() {
	return new CmvcFamilyType(this);
    }

    static public Enumeration getAllInts() {
        return getAllInts(name_);
    }

    static public Enumeration getAllStrings() {
        return getAllStrings(name_);
    }

    static public int getInt(String string)
    throws NoSuchElementException {
        return getInt(string, name_);
    }

    public String getString()
    throws NoSuchElementException {
        return getString(name_);
    }

    static public String getString(int value)
    throws NoSuchElementException {
        return getString(value, name_);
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
