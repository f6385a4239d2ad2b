/*
 * Defines the set of APAR hold-data rule codes as integer-to-string pairs registered with EnumBase
 * under one name key, and gives descriptions for three of the codes. An instance holds one integer
 * value, and most methods pass name_ to EnumBase or to inherited helpers so that lookups stay
 * inside this code set. isValidHoldText checks hold text only for a listed subset of codes and
 * reports every failed check in one ServiceGuiWarning.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class AparHoldDataRules extends HoldDataRules {

    private final static String name_ = "AparHoldDataRules";

    static {
        // Runs once when the class loads, so the pairs exist before any instance or static lookup
        // uses them. No pair is registered for value 18.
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
        EnumBase.addValuePair(17, "K", name_);
        EnumBase.addValuePair(20, "L", name_);
        EnumBase.addValuePair(19, "M", name_);

        // Only the K, L and M codes get a description here, so getDescription finds no entry set
        // by this class for the other codes.
        descMap_.put("K", "++DELETE SMPE statement, can have comments following -- " + "provide LMOD name and update MetaData (APAR only)");
        descMap_.put("L", "++RENAME, following comments are ignored - " + "provide part name and update MetaData (APAR only)");
        descMap_.put("M", "++MOVE, following comments are ignored - " + "provide part name and update MetaData (APAR only)");

    }

    public AparHoldDataRules() {
        // Every constructor first sets value 0, and the chaining constructors then overwrite it
        // with the requested value.
        setInt(0, name_);
    }

    public AparHoldDataRules(int value) {
        this();
        setInt(value, name_);
    }

    public AparHoldDataRules(String value) {
        this();
        setString(value, name_);
    }

    public AparHoldDataRules(AparHoldDataRules orig) {
        this();
        copy(orig);
    }

    /**
     * Only the integer value is copied, because the string form is always looked up from it
     * through EnumBase.
     */
    public synchronized void copy(AparHoldDataRules orig) {
        setInt(orig.getInt(), name_);
    }

    public Object clone() {
        return (new AparHoldDataRules(this));
    }

    public static Enumeration getAllInts() {
        return (EnumBase.getAllInts(name_));
    }

    public static Enumeration getAllStrings() {
        return (EnumBase.getAllStrings(name_));
    }

    public static int getInt(String string) throws NoSuchElementException {
        return (EnumBase.getInt(string, name_));
    }

    public String getString() throws NoSuchElementException {
        return (getString(name_));
    }

    public static String getString(int value) throws NoSuchElementException {
        return (EnumBase.getString(value, name_));
    }

    public void setInt(int value) {
        setInt(value, name_);
    }

    public void setString(String string) {
        setString(string, name_);
    }

    public String getDescription() {
        // Looks the description up by the current string code. For example, value 17 maps to K and
        // yields the ++DELETE description.
        return ((String) descMap_.get(getString()));
    }

    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return (false);
        }
        // Reached only after the superclass check passes, and then the integer values alone decide
        // equality.
        if (getInt() == ((AparHoldDataRules) o).getInt()) {
            return (true);
        }
        return (false);
    }

    public String toString() {
        return (toString(name_));
    }

    public void isValidHoldText(String holdText) throws ServiceGuiWarning {

        // Value 0, value 18 and any unlisted value fall to the default branch and return without
        // any check.
        int val = getInt();
        StringBuffer msg = new StringBuffer("");
        // only these hold types get their text checked
        switch(val){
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
           case 17:
           case 19:
           case 20:
           case 21:
           case 22:
           case 23:
                break;
           default:
                return;
        }
        // Both checks run even when the first one fails, so the warning lists every reason at
        // once.
        if( ! checkBrackets(holdText)) 
        {
           msg.append("\nBrackets not paired correctly. ");
           msg.append("\nCheck that the number of '(' and ')' brackets match and try again.");
           msg.append("\n");
        }

        if( ! checkPlusPlusFormat(holdText))
        {
           msg.append("\nStatements that have a '++' must have it ");
           msg.append("\nin the beginning and must also have a '.' at the end.");
           msg.append("\n");
        }
        
        if(msg.length()!= 0)
        {
           // Example: text that fails only the bracket check yields this header, the bracket lines
           // and the closing line, with no '++' lines.
           msg.insert(0,"Text entered was invalid due to the following reasons :\n");
           msg.append("\nEnter valid text and try again");
           throw new ServiceGuiWarning(msg.toString());
        }

    }
}
