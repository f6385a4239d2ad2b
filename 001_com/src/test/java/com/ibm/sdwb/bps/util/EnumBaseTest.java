/*
 * Checks the per-enumeration tables of EnumBase through ClosingType, SpecAttnKeyword, TimeUnitEnum
 * and OSName. Two strings sharing an int resolve to the one registered last, and listing by class
 * name gives all 25 ClosingType registrations with strings in the order of their ints. Unknown
 * ints, strings and enumeration names throw NoSuchElementException, and equality compares the
 * class and the int.
 */
package com.ibm.sdwb.bps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * The table rules of EnumBase that the enumerations rely on, through real enumerations.
 */
public class EnumBaseTest
{
    @Test
    public void sharedIntsGiveTheLastStringAndListEveryPairInOrder()
    {
        // dua and fin share one int; fin was registered last.
        assertEquals(ClosingType.getInt("dua"), ClosingType.getInt("fin"));
        assertEquals("fin", ClosingType.getString(ClosingType.DUA));
        // The object keeps only the int of "dua", and getString maps that int back, giving "fin".
        assertEquals("fin", new ClosingType("dua").getString());

        // Every registration is listed, strings in the order of their ints.
        List ints = Collections.list(ClosingType.getAllInts());
        // Strings are listed by the enumeration's class name.
        List strings = Collections.list(EnumBase.getAllStrings("ClosingType"));
        assertEquals(25, ints.size());
        assertEquals(25, strings.size());
        // The empty string comes first, so it holds the lowest int.
        assertEquals(Arrays.asList("", "can", "doc", "dup", "dua"), strings.subList(0, 5));
        // The two lists line up by position, so the index of a string gives its int; dua and fin
        // are both present with the same int.
        assertEquals(Integer.valueOf(ClosingType.DUA), ints.get(strings.indexOf("dua")));
        assertEquals(Integer.valueOf(ClosingType.FIN), ints.get(strings.indexOf("fin")));
        // USE is at the last of the 25 positions.
        assertEquals(Integer.valueOf(ClosingType.USE), ints.get(24));
    }

    @Test
    public void eachSpecialAttentionKeywordKeepsItsOwnString()
    {
        // Each keyword reads back its own string, so no later registration shares its int.
        assertEquals("SYSPLXDS", new SpecAttnKeyword("SYSPLXDS").getString());
        assertEquals("EURO99", new SpecAttnKeyword("EURO99").getString());
    }

    @Test
    public void unknownValuesThrow()
    {
        try
        {
            // 5 is not a registered TimeUnitEnum int.
            new TimeUnitEnum(5);
            fail("5 is not a TimeUnitEnum");
        }
        catch (NoSuchElementException expected) {}
        try
        {
            // "hours" differs from the registered string only in case.
            TimeUnitEnum.getInt("hours");
            fail("lookups are case-sensitive");
        }
        catch (NoSuchElementException expected) {}
        try
        {
            EnumBase.getAllInts("NoSuchEnum");
            fail("no such enumeration");
        }
        catch (NoSuchElementException expected) {}
    }

    @Test
    public void equalityIsByClassAndInt()
    {
        TimeUnitEnum minutes = new TimeUnitEnum("Minutes");
        assertTrue(minutes.equals(new TimeUnitEnum(TimeUnitEnum.MINUTES)));
        assertEquals(new TimeUnitEnum(TimeUnitEnum.MINUTES).hashCode(), minutes.hashCode());
        // equals also takes a bare int, boxed to an Integer, that matches the object's int.
        assertTrue(minutes.equals(TimeUnitEnum.MINUTES));
        assertFalse(minutes.equals(new TimeUnitEnum(TimeUnitEnum.HOURS)));
        // The same int in another enumeration class is not equal.
        assertFalse(minutes.equals(new OSName(TimeUnitEnum.MINUTES)));
        assertEquals("Minutes", minutes.getString());
    }
}
