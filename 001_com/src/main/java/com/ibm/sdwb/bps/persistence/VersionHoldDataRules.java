package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Codes for hold data rules for VERSION Hold Data records.
 */
public class VersionHoldDataRules extends HoldDataRules
{
    /**
     * Key under which this enum's code pairs are registered in EnumBase.
     */
    private static final String name_ = "VersionHoldDataRules";

    /**
     * Registers each int code with its one-letter string under name_. 15 and 16 are listed out of
     * order, and 17 to 20 are never registered.
     */
    static
    {
        EnumBase.addValuePair(0, " ", name_);
        EnumBase.addValuePair(1, "D", name_);
        EnumBase.addValuePair(2, "Q", name_);
        EnumBase.addValuePair(3, "E", name_);
        EnumBase.addValuePair(4, "C", name_);
        EnumBase.addValuePair(5, "A", name_);
        EnumBase.addValuePair(6, "F", name_);
        EnumBase.addValuePair(7, "B", name_);
        EnumBase.addValuePair(8, "H", name_);
        EnumBase.addValuePair(9, "I", name_);
        EnumBase.addValuePair(10, "R", name_);
        EnumBase.addValuePair(11, "G", name_);
        EnumBase.addValuePair(12, "X", name_);
        EnumBase.addValuePair(13, "S", name_);
        EnumBase.addValuePair(14, "T", name_);
        EnumBase.addValuePair(16, "O", name_);
        EnumBase.addValuePair(15, "Y", name_);
        EnumBase.addValuePair(21, "J", name_);
        EnumBase.addValuePair(22, "U", name_);
        EnumBase.addValuePair(23, "V", name_);
    }

    /**
     * Constructor which sets the default value
     */
    public VersionHoldDataRules()
    {
        // The default is code 0, the blank string.
        setInt(0, name_);
    }

    /**
     * Constructs a HoldDataRules with the specified value
     *
     * @param value - the value to set
     */
    public VersionHoldDataRules(int value)
    {
        this();
        // this() first sets 0, and the given value then replaces it.
        setInt(value, name_);
    }

    /**
     * Constructs a HoldDataRules with the specified value.
     *
     * @param value - the value to set
     */
    public VersionHoldDataRules(String value)
    {
        this();
        setString(value, name_);
    }

    /**
     * Constructs a HoldDataRules to mirror one passed in
     *
     * @param orig the HoldDataRules to copy
     */
    public VersionHoldDataRules(VersionHoldDataRules orig)
    {
        this();
        copy(orig);
    }

    /** 
     * Copies passed - in holddatarules values into this holddatarules
     *
     * @param orig - the holddatarules to copy in
     */
    public synchronized void copy(VersionHoldDataRules orig)
    {
        // Only the int code is copied.
        setInt(orig.getInt(), name_);
    }

    /**
     * Creates a copy of the VersionHoldDataRules
     *
     * @return clone the cloned VersionHoldDataRules
     */
    public Object clone()
    {
        return new VersionHoldDataRules(this);
    }

    /**
     * Gets all of the int values of this Enum.
     * 
     * @return an enumeration containing all of the the
     * valid Integers for this enum
     */
    public static Enumeration getAllInts()
    {
        return EnumBase.getAllInts(name_);
    }

    /**
     * Gets all of the String values of this Enum.
     *
     * @return an enumeration containing all of the the
     * valid Strings for this enum
     */
    public static Enumeration getAllStrings()
    {
        return EnumBase.getAllStrings(name_);
    }

    /**
     * Gets the integer value of the enum off of the passed in String.
     *
     * @return the integer equivalent to this string
     * @throws NoSuchElementException
     */
    public static int getInt(String string) throws NoSuchElementException
    {
        return EnumBase.getInt(string, name_);
    }

    /**
     * What is the hold data rule as a string?
     *
     * @return the String representation of this value
     * @throws NoSuchElementException
     */
    public String getString() throws NoSuchElementException
    {
        return getString(name_);
    }

    /**
     * Gets the string value off of the integer
     *
     * @return the string equivalent to this integer
     * @throws NoSuchElementException
     */
    public static String getString(int value) throws NoSuchElementException
    {
        return EnumBase.getString(value, name_);
    }

    /**
     * Sets the int for this enumeration
     *
     * @param integer the integer to set
     */
    public void setInt(int integer)
    {
        setInt(integer, name_);
    }

    /**
     * Sets the string for this enumeration
     *
     * @param string the string to set
     */
    public void setString(String string)
    {
        setString(string, name_);
    }

    /**
     * Gets the description of this hold data rule
     */
    public String getDescription()
    {
        // The description is looked up by the string code, not the int.
        return (String) descMap_.get(this.getString());
    }

    /**
     * Equal when the superclass considers them equal and the int values match.
     */
    public boolean equals(Object o) {
        if (!super.equals(o)) 
            return false;

        // Int values are compared only after the superclass check passes.
        if (this.getInt() == ((VersionHoldDataRules)o).getInt())
            return true;
        else
            return false;
    }

    /**
     * toString for this enumeration
     *
     * @return String representation of this enumeration
     */
    public String toString()
    {
        return toString(name_);
    }
    
    
    //
    // --  Utilities for Text Field Validation
    //
    public void isValidHoldText(String holdText) throws ServiceGuiWarning {
     
        int val = this.getInt();
        StringBuffer msg = new StringBuffer("");
       
        // Every registered code except 0 is validated. Code 0 and any unregistered value reach the
        // default and accept any text.
        switch (val) {
            
            //
            // hold types whose text is checked for syntax errors
            //
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 21:
            case 22:
            case 23:

                 //
                 // Check that # of parens match
                 //                 
                 if (!checkBrackets(holdText)) {
                                         
                     msg.append("\nBrackets not paired correctly. \nCheck that the " +
                                "number of '(' and ')' brackets match and try again.");
                     msg.append("\n");
                 }
                 
                 // 
                 // check that '++' statement has '.' at proper place
                 //
                 if (!checkPlusPlusFormat(holdText))
                 {                     
                     msg.append("\nStatements that have a '++' must have it ");
                     msg.append("\nin the beginning and must also have a '.' at the end.");
                     msg.append("\n");                     
                 }
                 
                 // Both checks always run first, so one warning can list both problems. The header
                 // and closing line are added only when at least one check failed.
                 if (msg.length() != 0) {
                     msg.insert(0, "Text entered was invalid due to the following reasons :\n");
                     msg.append("\nEnter valid text and try again");
                     throw new ServiceGuiWarning(msg.toString());
                 }
                 break;
                 
                 //
                 //  Cases where text entered won't be checked
                 //  
             default: break;
        }
    }
    

}
