/*
 * Maps each subsystem id to its display string through EnumBase. The static block registers every
 * int/string pair under one table key when the class loads. Each instance then holds a single int,
 * and every method passes that key, so lookups and conversions use this type's table only.
 * Subsystem turns its thread group name back into an id with getInt, so subsystem names must be
 * spelled exactly as registered here.
 */
package com.ibm.sdwb.bps.subsystem;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Names of the subsystems.
 */
public class SubsystemName extends EnumBase
{
    /**
     * public static int constants
     */
    public static final int UNINITIALIZED = 0;
    /**
     * Subsystem subscribes to stop events for this id as well as for its own, so one event can
     * stop every subsystem.
     */
    public static final int ALL = 1;
    /**
     * This id and EMS are never added to the active list and do not subscribe to stop events.
     */
    public static final int SYSTEM_MANAGER = 2;
    public static final int EMS = 3;
    public static final int SERVICE = 4;
    public static final int BUILD = 5;
    public static final int RMS = 6;
    public static final int ENS = 7;
    public static final int SERVICE390 = 8;
    public static final int SERVICE400 = 9;

    /**
     * Table key shared by the static registration and every instance call; both must use the same
     * key for lookups to find the pairs.
     */
    private static final String name_ = "SubsystemName";
    static
    {
        EnumBase.addValuePair(UNINITIALIZED, "", name_);
        EnumBase.addValuePair(ALL, "All", name_);
        EnumBase.addValuePair(SYSTEM_MANAGER, "SystemManager", name_);
        EnumBase.addValuePair(EMS, "EMS", name_);
        EnumBase.addValuePair(SERVICE, "Service", name_);
        EnumBase.addValuePair(BUILD, "Build", name_);
        EnumBase.addValuePair(RMS, "RMS", name_);
        EnumBase.addValuePair(ENS, "ENS", name_);
        EnumBase.addValuePair(SERVICE390, "Service390", name_);
        EnumBase.addValuePair(SERVICE400, "Service400", name_);
    }

    /**
     * constructors
     */
    public SubsystemName()
    {
        // Every other constructor calls this first, so the value is defined before it is
        // overwritten.
        setInt(UNINITIALIZED, name_);
    }
    public SubsystemName(int value)
    {
        this();
        setInt(value, name_);

    }
    public SubsystemName(String value)
    {
        this();
        setString(value, name_);
    }
    public SubsystemName(SubsystemName orig)
    {
        this();
        copy(orig);
    }

    /**
     * Copies only the int value of orig.
     */
    public synchronized void copy(SubsystemName orig)
    {
        setInt(orig.getInt(), name_);
    }

    public Object clone()
    {
        return new SubsystemName(this);
    }
    
    public static Enumeration getAllInts()
    {
        return EnumBase.getAllInts(name_);
    }

    public static Enumeration getAllStrings()
    {
        return EnumBase.getAllStrings(name_);
    }

    /**
     * Reverse lookup: for example, "Build" yields BUILD (5). An unregistered string is declared to
     * raise NoSuchElementException.
     */
    public static int getInt(String string) throws NoSuchElementException
    {
        return EnumBase.getInt(string, name_);
    }

    public String getString() throws NoSuchElementException
    {
        return getString(name_);
    }

    public static String getString(int value) throws NoSuchElementException
    {
        return EnumBase.getString(value, name_);
    }

    public void setInt(int value)
    {
        setInt(value, name_);
    }

    public void setString(String string)
    {
        setString(string, name_);
    }

    public String toString()
    {
        return toString(name_);
    }

    /** 
     * test driver
     */
    public static void main(String[] arg)
    {
        System.out.println("int value for EMS: "+EMS);
        System.out.println("String value for EMS: "+getString(EMS));

        SubsystemName ds1 = new SubsystemName(EMS);
        SubsystemName ds2 = new SubsystemName(SERVICE);
        SubsystemName ds3 = new SubsystemName(ENS);
        System.out.println();
        System.out.println("ds1 toString(): \n"+ds1.toString());
        System.out.println("ds1 value for EMS: "+ds1.getInt());
        System.out.println();
        System.out.println("ds2 toString(): \n"+ds2.toString());
        System.out.println("ds2 value for SERVICE: "+ds2.getInt());
        System.out.println();
        System.out.println("ds3 toString(): \n"+ds3.toString());
        System.out.println("ds3 value for ENS: "+ds3.getInt());
    }
}
