/*
 * Enumeration of special-attention keywords built on EnumBase, where each int constant is paired
 * with a string in the table keyed by name_. The static block registers the pairs once when the
 * class loads. Constructors, setters and getters then pass name_ to the matching EnumBase methods,
 * so every lookup stays within this table. A new instance starts at UNINITIALIZED before any
 * requested int, string or copied value is applied.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SpecAttnKeyword
  extends EnumBase {

    
    public static final int UNINITIALIZED    = 0;
    public static final int YR2000           = 1;
    public static final int SYSPLXDS         = 2;
    public static final int EURO99           = 3;

    /* ---------------------------------------------------------------- */

    private static final String name_ = "SpecialAttnKeyword";

    static {
        // The ints are written as literals, so they must stay equal to the constants above.
        // UNINITIALIZED is paired with the empty string, and each other value with its constant's
        // name.
        EnumBase.addValuePair (0, "", name_);
        EnumBase.addValuePair (1, "YR2000", name_);
        EnumBase.addValuePair (2, "SYSPLXDS", name_);
        EnumBase.addValuePair (3, "EURO99", name_);
        
    }

    /* ================================================================ */

    public SpecAttnKeyword () {
        super();
        setInt (UNINITIALIZED, name_);
    }

    public SpecAttnKeyword (int x) {
        this ();
        setInt (x, name_);
    }

    public SpecAttnKeyword (String s) {
        this ();
        setString (s, name_);
    }

    public SpecAttnKeyword (SpecAttnKeyword orig) {
        this ();
        copy (orig);
    }

    /* ================================================================ */

    public synchronized void copy (SpecAttnKeyword orig) {
        setInt (orig.getInt (), name_);
    }

    /**
     * Builds the copy through the copy constructor rather than Object.clone, so only the int value
     * is carried over.
     */
    public java.lang.Object clone () {
        return new SpecAttnKeyword (this);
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
