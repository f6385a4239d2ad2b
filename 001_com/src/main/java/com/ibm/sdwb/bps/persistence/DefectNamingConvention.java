/*
 * Enumerated type on EnumBase that pairs three int codes with their string names. The pairs are
 * registered once in a static block under the key name_. Every constructor and accessor passes
 * that key to EnumBase, so lookups stay within this class's own pairs.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DefectNamingConvention extends EnumBase
{
    /**
     * Code 0 pairs with the empty string and is the starting value set by every constructor
     * through the no-argument one.
     */
    public static final int UNINITIALIZED =0;
    public static final int USE_CMVC_NAME =1;
    public static final int USE_APAR_NAME =2;

    //=================================
    // tracks the name of this enum class
    private static final String name_="DefectNamingConvention";
    //=================================

    //=================================
    static {
        // These registrations run when the class initializes, before any instance exists; both
        // lookup directions, getInt(String) and getString(int), use them.
        addValuePair(UNINITIALIZED, "", name_);
        addValuePair(USE_CMVC_NAME, "useCmvcName", name_);
        addValuePair(USE_APAR_NAME, "useAparName", name_);
    }
    //=================================

    //=================================
    // constructors, copy, etc.

    public DefectNamingConvention()
    {
        super();
        setInt(UNINITIALIZED, name_);
    }

    public DefectNamingConvention( int value )
    {
        this();
        setInt(value, name_);
    }

    /**
     * After this() sets UNINITIALIZED, the one-argument setString forwards the name along with
     * name_.
     */
    public DefectNamingConvention( String value )
    {
        this();
        setString( value );
    }

    public DefectNamingConvention( DefectNamingConvention orig )
    {
        this();
        copy( orig );
    }

    /**
     * Only the int value is copied, and the lock is held on this, not on orig.
     */
    public synchronized void copy( DefectNamingConvention orig )
    {
        setInt(orig.getInt(), name_);
    }

    /**
     * Returns a separate instance built through the copy constructor rather than through
     * Object.clone.
     */
    public Object clone()
    {
        return new DefectNamingConvention(this);
    }
    //=================================

    //=================================
    // convenience functions

    static public Enumeration getAllInts()
    {
        return EnumBase.getAllInts(name_);
    }

    static public Enumeration getAllStrings()
    {
        return EnumBase.getAllStrings(name_);
    }

    static public int getInt(String string) throws NoSuchElementException
    {
        return EnumBase.getInt(string,name_);
    }

    public String getString() throws NoSuchElementException
    {
        return getString(name_);
    }

    static public String getString(int valueArg) throws NoSuchElementException
    {
        return EnumBase.getString(valueArg,name_);
    }

    public void setInt(int valueArg)
    {
        setInt(valueArg,name_);
    }

    public void setString(String valueArg)
    {
        setString(valueArg,name_);
    }

    public String toString()
    {
        return toString(name_);
    }
    //==================================
}
