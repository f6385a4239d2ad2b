/*
 * Lifecycle states of a subsystem, held as EnumBase pairs under their own table key. Subsystem.run
 * moves a subsystem to STARTING, and a stop event moves it to STOPPING and then INACTIVE.
 * Subsystem.setState compares these ints to decide when the active list changes. SubsystemStatus
 * keeps one instance and overwrites its int rather than replacing the object.
 */
package com.ibm.sdwb.bps.subsystem;

import com.ibm.sdwb.bps.util.EnumBase;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SubsystemState extends EnumBase implements Serializable
{
    /**
     * public static int constants
     */
    public static final int UNINITIALIZED = 0;
    public static final int STARTING = 1;
    /**
     * Reaching this state adds the subsystem to the active list, except SYSTEM_MANAGER and EMS,
     * and releases threads blocked in waitUntilStarted.
     */
    public static final int ACTIVE = 2;
    public static final int STOPPING = 3;
    /**
     * Reaching this state removes the subsystem from the active list; receiveEvent sets it after a
     * stop even when the stop throws.
     */
    public static final int INACTIVE = 4;
    
    private static final String name_ = "SubsystemState";
    static
    {
        EnumBase.addValuePair(UNINITIALIZED, "", name_);
        EnumBase.addValuePair(STARTING, "starting", name_);
        EnumBase.addValuePair(ACTIVE, "active", name_);
        EnumBase.addValuePair(STOPPING, "stopping", name_);
        EnumBase.addValuePair(INACTIVE, "inactive", name_);
    }

    /**
     * constructors
     */
    public SubsystemState()
    {
        // Starts at UNINITIALIZED, so Subsystem.setState does not treat the first real state as no
        // change.
        setInt(UNINITIALIZED, name_);
    }
    public SubsystemState(int value)
    {
        this();
        setInt(value, name_);

    }
    public SubsystemState(String value)
    {
        this();
        setString(value, name_);
    }
    public SubsystemState(SubsystemState orig)
    {
        this();
        copy(orig);
    }

    /**
     * Copies only the int of orig and keeps this object's identity.
     */
    public synchronized void copy(SubsystemState orig)
    {
        setInt(orig.getInt(), name_);
    }

    /**
     * Returns a new object with the same int, built through the copy constructor.
     */
    public Object clone()
    {
        return new SubsystemState(this);
    }
    
    public static Enumeration getAllInts()
    {
        return EnumBase.getAllInts(name_);
    }

    public static Enumeration getAllStrings()
    {
        return EnumBase.getAllStrings(name_);
    }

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
        System.out.println("int value for ACTIVE: "+ACTIVE);
        System.out.println("String value for ACTIVE: "+getString(ACTIVE));

        SubsystemState ds1 = new SubsystemState(ACTIVE);
        SubsystemState ds2 = new SubsystemState(INACTIVE);
        System.out.println();
        System.out.println("ds1 toString(): \n"+ds1.toString());
        System.out.println("ds1 value for ACTIVE: "+ds1.getInt());
        System.out.println();
        System.out.println("ds2 toString(): \n"+ds2.toString());
        System.out.println("ds2 value for INACTIVE: "+ds2.getInt());

    }
}
