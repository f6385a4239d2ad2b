package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Int/name pairs registered in EnumBase under "AparOwner". It has the same layout as AparMode but
 * a separate value set.
 */
public class AparOwner extends EnumBase {

    public final static int UNINITIALIZED         = 0;
    public final static int NONE                  = 1;
    public final static int DEFECT_OWNER          = 2;
    public final static int DEFECT_ORIGINATOR     = 3;

    private final static String name_ = "AparOwner";

    static {
        // UNINITIALIZED is registered too, so it appears in getAllInts and getAllStrings alongside
        // the real values.
        EnumBase.addValuePair(UNINITIALIZED,         "", name_);
        EnumBase.addValuePair(NONE,                  "none", name_);
        EnumBase.addValuePair(DEFECT_OWNER,          "defectOwner", name_);
        EnumBase.addValuePair(DEFECT_ORIGINATOR,     "defectOriginator", name_);
    }

    public AparOwner() {
        // A new object starts as UNINITIALIZED until a value is set.
        setInt(UNINITIALIZED, name_);
    }

    public AparOwner(int value) {
        this();
        setInt(value, name_);
    }

    public AparOwner(String value) {
        this();
        setString(value, name_);
    }

    public AparOwner(AparOwner orig) {
        this();
        copy(orig);
    }

    /**
     * Only the int value is copied, and it is looked up under this enum's name.
     */
    public synchronized void copy(AparOwner orig) {
        setInt(orig.getInt(), name_);
    }

    public Object clone() {
        return new AparOwner(this);
    }

    /**
     * @return an enumeration of the state values
     */
    public static Enumeration getAllInts() {
        return EnumBase.getAllInts(name_);
    }

    /**
     * @return an enumeration of the state names
     */
    public static Enumeration getAllStrings() {
        return EnumBase.getAllStrings(name_);
    }

    /**
     * @return the state value as an int for the passed state name
     */
    public static int getInt(String string) throws NoSuchElementException {
        return EnumBase.getInt(string, name_);
    }

    /**
     * @return the state name as a translatable string
     */
    public String getString() throws NoSuchElementException {
        return getString(name_);
    }

    /**
     * @return the state name as a string for the passed state value
     */
    public static String getString(int value) throws NoSuchElementException {
        return EnumBase.getString(value, name_);
    }

    public void setInt(int value) {
        setInt(value, name_);
    }

    public void setString(String string) {
        setString(string, name_);
    }
}
