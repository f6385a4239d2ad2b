package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class represents the modes an Apar can be in, as an enumeration
 * of int values paired with names.
 */
public class AparMode extends EnumBase {

    /**
     * These ints are the stored values and are registered under name_, so changing a number
     * changes how existing values map to names.
     */
    public final static int UNINITIALIZED           = 0;
    public final static int USER_DOES_NOT_WANT_APAR = 1;
    public final static int BPS_MIGHT_NEED_APAR     = 2;
    public final static int BPS_HAS_APAR            = 3;

    private final static String name_ = "AparMode";

    static {
        // The pairs are registered once at class load. String lookups use exactly these names, so
        // renaming one breaks parsing of the old name.
        EnumBase.addValuePair(UNINITIALIZED,           "unititalizedMode", name_);
        EnumBase.addValuePair(USER_DOES_NOT_WANT_APAR, "userDoesNotWantApar", name_);
        EnumBase.addValuePair(BPS_MIGHT_NEED_APAR,     "bpsMightNeedApar", name_);
        EnumBase.addValuePair(BPS_HAS_APAR,            "bpsHasApar", name_);
    }

    public AparMode() {
        // the following is interpreted as completely unintialized.
        setInt(UNINITIALIZED, name_);
    }

    public AparMode(int value) {
        // this() first sets UNINITIALIZED, which the passed value then overwrites.
        this();
        setInt(value, name_);
    }

    public AparMode(String value) {
        this();
        setString(value, name_);
    }

    public AparMode(AparMode orig) {
        this();
        copy(orig);
    }

    /**
     * Only the int value is copied, and it goes through setInt so it is mapped under this enum's
     * name.
     */
    public synchronized void copy(AparMode orig) {
        setInt(orig.getInt(), name_);
    }

    public Object clone() {
        // The clone is a separate AparMode holding the same int value.
        return new AparMode(this);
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

    /**
     * @return a translatable string for the object.
     */
    public String toString() {
        return toString(name_);
    }

} // end public class AparMode
