package com.ibm.sdwb.bps.subsystem.rms;

/**
 * This class is a namespace with static methods only.  Its purpose
 * is to provide some functionality similar to a simple debug
 * trace while also allowing for such statements to be turned
 * off via one master control.
 *
 */

public class RMSDebug
{
    // Debug is turned off by default.
    private static boolean debugOn_ = false;

    /**
     * Calls System.out.print only if debug is turned on.
     * @param inString is the String to be printed.
     */

    public static void print(String inString)
    {
        // While off, nothing is printed, but callers still build the strings they pass in.
        if (debugOn_)
        {
            System.out.print(inString);
        }
    }

    /**
     * Calls System.out.println only if debug is turned on.
     * @param inString is the String to be printed.
     */

    public static void println(String inString)
    {
        if (debugOn_)
        {
            System.out.println(inString);
        }
    }

    /**
     * Turns on debug rms printing.
     */

    public static void turnOn()
    {
        // This switch is process-wide and affects print and println from every thread.
        debugOn_ = true;
    }

    /**
     * Turns off debug rms printing.
     */

    public static void turnOff()
    {
        debugOn_ = false;
    }

}
