package com.ibm.sdwb.bps.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Base of the enumerations: each enumeration registers its int/String pairs under its own name,
 * and an instance holds one registered int.
 */
public class EnumBase implements Serializable
{
    /**
     * The pairs registered under one enumeration name, in registration order.
     */
    private static class Table
    {
        ArrayList ints_ = new ArrayList();
        ArrayList strings_ = new ArrayList();
        // Several strings may share an int (and one string several ints): the last registered wins.
        HashMap stringOfInt_ = new HashMap();
        HashMap intOfString_ = new HashMap();
    }

    private static final HashMap tables_ = new HashMap();

    // The current value
    private int id_;
    // The enumeration name last used by this instance
    private String enumName_;

    public EnumBase()
    {
    }

    /**
     * Registers a pair under the enumeration enumName.
     */
    public static synchronized void addValuePair(int value, String string, String enumName)
    {
        Table table = (Table) tables_.get(enumName);
        if (table == null)
        {
            table = new Table();
            tables_.put(enumName, table);
        }
        Integer key = Integer.valueOf(value);
        table.ints_.add(key);
        table.strings_.add(string);
        table.stringOfInt_.put(key, string);
        table.intOfString_.put(string, key);
    }

    private static Table getTable(String enumName) throws NoSuchElementException
    {
        Table table = (Table) tables_.get(enumName);
        if (table == null)
            throw new NoSuchElementException("No enumeration " + enumName);
        return table;
    }

    /**
     * All ints of the enumeration, in registration order.
     */
    public static synchronized Enumeration getAllInts(String enumName) throws NoSuchElementException
    {
        return Collections.enumeration(new ArrayList(getTable(enumName).ints_));
    }

    /**
     * All strings of the enumeration, in the order of getAllInts.
     */
    public static synchronized Enumeration getAllStrings(String enumName) throws NoSuchElementException
    {
        return Collections.enumeration(new ArrayList(getTable(enumName).strings_));
    }

    public static synchronized int getInt(String string, String enumName) throws NoSuchElementException
    {
        Integer value = (Integer) getTable(enumName).intOfString_.get(string);
        if (value == null)
            throw new NoSuchElementException(string + " is not in " + enumName);
        return value.intValue();
    }

    public static synchronized String getString(int value, String enumName) throws NoSuchElementException
    {
        String string = (String) getTable(enumName).stringOfInt_.get(Integer.valueOf(value));
        if (string == null)
            throw new NoSuchElementException(value + " is not in " + enumName);
        return string;
    }

    public int getInt()
    {
        return id_;
    }

    /**
     * The string of the current value, in the enumeration last used by this instance.
     */
    public String getString() throws NoSuchElementException
    {
        return getString(getEnumName());
    }

    public String getString(String enumName) throws NoSuchElementException
    {
        return getString(id_, enumName);
    }

    public void setInt(int value, String enumName) throws NoSuchElementException
    {
        getString(value, enumName);
        id_ = value;
        enumName_ = enumName;
    }

    public void setString(String string, String enumName) throws NoSuchElementException
    {
        id_ = getInt(string, enumName);
        enumName_ = enumName;
    }

    public void setInt(int value) throws NoSuchElementException
    {
        setInt(value, getEnumName());
    }

    public void setString(String string) throws NoSuchElementException
    {
        setString(string, getEnumName());
    }

    public String toString(String enumName)
    {
        return getString(enumName);
    }

    private String getEnumName()
    {
        return enumName_ != null ? enumName_ : getClass().getSimpleName();
    }

    /**
     * Equal when of the same enumeration class with the same int.
     */
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && ((EnumBase) o).id_ == id_;
    }

    public boolean equals(int value)
    {
        return id_ == value;
    }

    public int hashCode()
    {
        return id_;
    }
}
