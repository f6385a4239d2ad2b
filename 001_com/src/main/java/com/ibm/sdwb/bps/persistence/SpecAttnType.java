/*
 * Enumeration of special-attention types on top of EnumBase: six int constants, 0 to 5, each
 * paired with a string in the table named by name_. The static block registers the pairs when the
 * class loads. Every instance method and static lookup passes name_, so EnumBase resolves values
 * only against this table. Instances begin at UNINITIALIZED, then take the int, string or copied
 * value given to the constructor.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SpecAttnType
  extends EnumBase {

    
    public static final int UNINITIALIZED    = 0;
    public static final int NEW_FUNCTION     = 1;
    public static final int INSTALLABILITY   = 2;
    public static final int SERVICEABILITY   = 3;
    public static final int PERVASIVE        = 4;
    public static final int XSYSTEM          = 5;          


    /* ---------------------------------------------------------------- */

    private static final String name_ = "SpecAttnType";

    static {
        // The literal ints must match the constants. For example, 4 is paired with "pervasive",
        // the string this table uses for PERVASIVE. Adding a type needs both a new constant and a
        // new pair here.
        EnumBase.addValuePair (0, "", name_);
        EnumBase.addValuePair (1, "newFunction", name_);
        EnumBase.addValuePair (2, "installability", name_);
        EnumBase.addValuePair (3, "serviceability", name_);
        EnumBase.addValuePair (4, "pervasive", name_);
        EnumBase.addValuePair (5, "xsystem", name_);
    }

    /* ================================================================ */

    public SpecAttnType () {
        super();
        setInt (UNINITIALIZED, name_);
    }

    public SpecAttnType (int x) {
        this ();
        setInt (x, name_);
    }

    public SpecAttnType (String s) {
        this ();
        setString (s, name_);
    }

    public SpecAttnType (SpecAttnType orig) {
        // Because this() sets UNINITIALIZED first, copy only has to overwrite the int taken from
        // orig.
        this ();
        copy (orig);
    }

    /* ================================================================ */

    public synchronized void copy (SpecAttnType orig) {
        setInt (orig.getInt (), name_);
    }

    /**
     * Returns a new instance through the copy constructor, so only the int value is carried over.
     */
    public java.lang.Object clone () {
        return new SpecAttnType (this);
    }

    /* ================================================================ */

    public static Enumeration getAllInts () {
        return EnumBase.getAllInts (name_);
    }

    public static Enumeration getAllStrings () {
        return EnumBase.getAllStrings (name_);
    }

    /* ================================================================ */

    public static int getInt (String s)
          throws NoSuchElementException {
        return EnumBase.getInt (s, name_);
    }

    public String getString () throws NoSuchElementException {
        return super.getString (name_);
    }

    public static String getString (int x)
          throws NoSuchElementException {
        return EnumBase.getString (x, name_);
    }

    public void setInt (int x) {
        setInt (x, name_);
    }

    public void setString (String s) {
        setString (s, name_);
    }

    public java.lang.String toString () {
        return toString (name_);
    }

}
