/*
 * Defines the lifecycle states of a CMVC family as int constants, each paired with the string
 * stored in the database. The static block registers these pairs in EnumBase under name_.
 * Constructors start at UNINITIALIZED, whose string is empty, then apply an int, a string or
 * another instance's value. Every accessor forwards name_ so that lookups use this enumeration's
 * pairs.
 */
package com.ibm.sdwb.bps.persistence;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumeration of CMVC Family State.
 */

public class CmvcFamilyState extends com.ibm.sdwb.bps.util.EnumBase {
    public static final int UNINITIALIZED = 0;
    /**
     * Each constant is one more than the one before, giving the values 0 through 4; each needs a
     * matching addValuePair in the static block.
     */
    public static final int CREATE = UNINITIALIZED + 1;
    public static final int ACTIVE = CREATE + 1;
    public static final int INACTIVE = ACTIVE + 1;
    public static final int STOPPING = INACTIVE + 1;
    private static final String name_ = "CmvcFamilyState";
    static {
        addValuePair(UNINITIALIZED, "", name_);
        addValuePair(CREATE, "create", name_);
        addValuePair(ACTIVE, "active", name_);
        addValuePair(INACTIVE, "inactive", name_);
        addValuePair(STOPPING, "stopping", name_);
    }

    public CmvcFamilyState() {
        super();
        setInt(UNINITIALIZED);
    }

    public CmvcFamilyState(int value) {
        this();
        setInt(value, name_);
    }

    public CmvcFamilyState(String value) {
        this();
        setString(value, name_);
    }

    public CmvcFamilyState(CmvcFamilyState orig) {
        this();
        copy(orig);
    }

    /**
     * Copies only the int value, and the change is made while holding this instance's lock.
     */
    public synchronized void copy(CmvcFamilyState orig) {
        setInt(orig.getInt(), name_);
    }

    public Object clone() {
        return new CmvcFamilyState(this);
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
