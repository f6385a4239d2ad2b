package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.BinaryPredicate;

/**
 * Compares two Strings; true when the first sorts after the second.
 */

public class StringDataComparator implements BinaryPredicate
{
    public StringDataComparator()
    {
        super();
    } 
    public boolean execute(Object first, Object second)
    {
        // Both arguments must be Strings, and the first must not be null.
        String s1 = (String) first;
        String s2 = (String) second;
        // True only when s1 sorts strictly after s2. Equal strings give false.
        return (s1.compareTo(s2) > 0);
    } 
}
