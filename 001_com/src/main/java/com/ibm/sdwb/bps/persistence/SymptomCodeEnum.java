/*
 * Enumeration of symptom codes that keeps two separate tables, both filled once in the static
 * block. Like the other EnumBase types, it registers int-to-string pairs under name_ and passes
 * name_ through every constructor, getter and setter. It also fills the public static
 * symptomCodeKeyWordList with JGL Pair objects. Each Pair maps a two-letter code string, such as
 * "LP", to a keyword, such as "loop". The tables are written by hand, so a new code needs an int
 * constant, a _STRING constant, an addValuePair call and an addCodeKeyWordPair call.
 * getSymptomKeyWordForSymptomCode reads only the Pair list.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SymptomCodeEnum
  extends EnumBase {

    
    public static final int UNINITIALIZED    = 0;
    public static final int AB               = 1;
    public static final int AI               = 2; 
    public static final int DD               = 3;
    public static final int HL               = 4;
    public static final int IG               = 5;
    public static final int IN               = 6;
    public static final int LP               = 7;
    public static final int MC               = 8;
    public static final int MI               = 9;
    public static final int MS               = 10;
    public static final int NF               = 11;
    public static final int PF               = 12;
    public static final int PR               = 13;
    public static final int UN               = 14;
    public static final int UR               = 15;
    public static final int WS               = 16;

    
    /**
     * The uninitialized code is two spaces rather than an empty string, so a lookup must pass
     * exactly two spaces to match it.
     */
    public static final String UNINITIALIZED_STRING    = "  ";
    public static final String AB_STRING               = "AB";
    public static final String AI_STRING               = "AI"; 
    public static final String DD_STRING               = "DD";
    public static final String HL_STRING               = "HL";
    public static final String IG_STRING               = "IG";
    public static final String IN_STRING               = "IN";
    public static final String LP_STRING               = "LP";
    public static final String MC_STRING               = "MC";
    public static final String MI_STRING               = "MI";
    public static final String MS_STRING               = "MS";
    public static final String NF_STRING               = "NF";
    public static final String PF_STRING               = "PF";
    public static final String PR_STRING               = "PR";
    public static final String UN_STRING               = "UN";
    public static final String UR_STRING               = "UR";
    public static final String WS_STRING               = "WS";

    /**
     * This field must stay declared above the static block. Static initializers run in text order,
     * and addCodeKeyWordPair would otherwise add to a null list.
     */
    public static final Array symptomCodeKeyWordList  = new Array();

    /* ---------------------------------------------------------------- */

    private static final String name_ = "SymptomCodeEnum";

    static {
        // These ints are literals and must match the constants above, 0 through 16.
        EnumBase.addValuePair (0, "", name_);
        EnumBase.addValuePair (1, "abend", name_);
        EnumBase.addValuePair (2, "add info", name_);
        EnumBase.addValuePair (3, "doc", name_);
        EnumBase.addValuePair (4, "halt", name_);
        EnumBase.addValuePair (5, "integ", name_);
        EnumBase.addValuePair (6, "incorrout", name_);
        EnumBase.addValuePair (7, "loop", name_);
        EnumBase.addValuePair (8, "machck", name_);
        EnumBase.addValuePair (9, "msg", name_);
        EnumBase.addValuePair (10, "msg", name_);
        EnumBase.addValuePair (11, "new function", name_);
        EnumBase.addValuePair (12, "ptf", name_);
        EnumBase.addValuePair (13, "performance", name_);
        EnumBase.addValuePair (14, "unpredictable", name_);
        EnumBase.addValuePair (15, "unpredictable", name_);
        EnumBase.addValuePair (16, "wait", name_);
        
        
        // The Pair list is filled in this order, and the lookup returns the first match, so order
        // decides which pair wins if a code string is ever added twice.
        addCodeKeyWordPair(UNINITIALIZED_STRING, "");
        addCodeKeyWordPair(AB_STRING, "abend");
        addCodeKeyWordPair(AI_STRING, "add info");
        addCodeKeyWordPair(DD_STRING, "doc");
        addCodeKeyWordPair(HL_STRING, "halt");
        addCodeKeyWordPair(IG_STRING, "integ");
        addCodeKeyWordPair(IN_STRING, "incorrout");
        addCodeKeyWordPair(LP_STRING, "loop");
        addCodeKeyWordPair(MC_STRING, "machck");
        addCodeKeyWordPair(MI_STRING, "msg");
        addCodeKeyWordPair(MS_STRING, "msg");
        addCodeKeyWordPair(NF_STRING, "new function");
        addCodeKeyWordPair(PF_STRING, "ptf");
        addCodeKeyWordPair(PR_STRING, "perfm");
        addCodeKeyWordPair(UN_STRING, "unpredictable");
        addCodeKeyWordPair(UR_STRING, "unpredictable");
        addCodeKeyWordPair(WS_STRING, "wait");
    }

    /* ================================================================ */

    public SymptomCodeEnum () {
        super();
        setInt (UNINITIALIZED, name_);
    }

    /**
     * this() sets UNINITIALIZED first, so the instance holds a defined value before x is applied.
     */
    public SymptomCodeEnum (int x) {
        this ();
        setInt (x, name_);
    }

    public SymptomCodeEnum (String s) {
        this ();
        setString (s, name_);
    }

    public SymptomCodeEnum (SymptomCodeEnum orig) {
        this ();
        copy (orig);
    }

    /* ================================================================ */

    public synchronized void copy (SymptomCodeEnum orig) {
        setInt (orig.getInt (), name_);
    }

    /**
     * Returns a new instance through the copy constructor rather than Object.clone.
     */
    public java.lang.Object clone () {
        return new SymptomCodeEnum (this);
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

    /**
     * Appends one code/keyword pair to the end of the shared list. It is private and is called
     * only from the static block.
     */
    private static void addCodeKeyWordPair(String symCode, String symKWord)
    {
        Pair symKWPair = new Pair(symCode, symKWord);
        symptomCodeKeyWordList.add(symKWPair);
    }
    
    
    /**
     * Does a linear scan of the Pair list, comparing each code with String.equals, so matching is
     * exact and case-sensitive: "LP" gives "loop", but "lp" gives "". A code not in the list, or
     * null, falls through to the empty string rather than throwing.
     */
    public static String getSymptomKeyWordForSymptomCode(String symCode)
    {
        ArrayIterator iter = symptomCodeKeyWordList.begin();
        Pair symKWPair;
        
        for(; iter.hasMoreElements(); )
        {
            symKWPair = (Pair)(iter.nextElement());
            
            if(symKWPair.first.equals(symCode)) {
                return((String)symKWPair.second);
            }
                
        }
        
        return "";
    }
    
    /**
     * Returns the shared static list itself, so entries a caller adds or removes change later
     * results of getSymptomKeyWordForSymptomCode.
     */
    public static Array getSymptomCodeKeyWordList()
    {
        return symptomCodeKeyWordList;
    }

}
