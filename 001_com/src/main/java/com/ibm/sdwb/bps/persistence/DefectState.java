/*
 * Enumerated type on EnumBase for ten defect states, with codes 0 to 9, each paired with a
 * lowercase name. The pairs are registered once in the static block under the key name_. Every
 * constructor, accessor and static lookup forwards that key to EnumBase so they resolve only
 * against these pairs. Constructors start at UNINITIALIZED and then apply the given int, string or
 * original.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DefectState extends EnumBase
{
        /**
         * Codes run from 0 to 9 without gaps; 0 pairs with the empty string and is the default
         * state.
         */
        public static final int UNINITIALIZED =0;
        public static final int OPEN		 =1;
        public static final int RETURNED	 =2;
        public static final int CANCELED     =3;
        public static final int WORKING	 =4;
        public static final int VERIFY		 =5;
        public static final int CLOSED		 =6;
        public static final int TRANSFERRED	 =7;
        public static final int SIZE		 =8;
        public static final int DESIGN		 =9;


        //=================================
        // tracks the name of this enum class
	private static final String name_="DefectState";
        //=================================

        //=================================
        static {
	        // Registered at class initialization. With these pairs, "closed" corresponds to 6 and
	        // "transferred" to 7 in getInt(String) and getString(int).
	        addValuePair(UNINITIALIZED,	"", name_);
           	addValuePair(OPEN,			"open", name_);
        	addValuePair(RETURNED,		"returned", name_);
        	addValuePair(CANCELED,      "canceled", name_);
        	addValuePair(WORKING,		"working", name_);
        	addValuePair(VERIFY,		"verify", name_);
        	addValuePair(CLOSED,		"closed", name_);
        	addValuePair(TRANSFERRED,	"transferred", name_);
        	addValuePair(SIZE,			"size", name_);
        	addValuePair(DESIGN,		"design", name_);
        }
        //=================================

        //=================================
        // constructors, copy, etc.

        public DefectState()
        {
                super();
                setInt(UNINITIALIZED, name_);
        }

        public DefectState( int value )
        {
                this();
                setInt(value, name_);
        }

        /**
         * Unlike DefectNamingConvention, this passes name_ to setString directly instead of going
         * through the one-argument overload.
         */
        public DefectState( String value )
        {
                this();
                setString( value, name_);
        }

        public DefectState( DefectState orig )
        {
                this();
                copy( orig );
        }

        /**
         * Copies only the int code from orig; synchronization is on this instance alone.
         */
        public synchronized void copy( DefectState orig )
        {
        	setInt(orig.getInt(), name_);
        }

        /**
         * Builds the copy through the copy constructor, so the clone starts at UNINITIALIZED and
         * then takes this state's code.
         */
        public Object clone()
        {
                return new DefectState(this);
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

        /**
         * Static name-to-code lookup in this class's pairs; it is declared to throw
         * NoSuchElementException.
         */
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

        /**
         * Instance setters forward to EnumBase with name_, so a code or name is checked against
         * DefectState's pairs only.
         */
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
