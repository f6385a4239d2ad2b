/*
 * Enumerated type on EnumBase that pairs three int codes with names for the kind of default
 * reviewer. The pairs are registered once in a static block under the key name_. Every constructor
 * and accessor passes that key to EnumBase, so lookups resolve only against these pairs.
 * Constructors start at UNINITIALIZED and then apply the given int, string or original.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DfltReviewerType extends EnumBase
{
        /**
         * Code 0 pairs with the empty string and is the default; 1 pairs with "defectOriginator"
         * and 2 with "bpsUser".
         */
        public static final int UNINITIALIZED =0;
	public static final int DEFECTORIGINATOR=1;
	public static final int BPSUSER        =2;

        //=================================
        // tracks the name of this enum class
	private static final String name_="DfltReviewerType";
        //=================================

        //=================================
        static {
	        // Registered at class initialization, before any constructor can run.
	        addValuePair(UNINITIALIZED,	"", name_);
        	addValuePair(DEFECTORIGINATOR,  "defectOriginator", name_);
        	addValuePair(BPSUSER,           "bpsUser", name_);
	}
        //=================================

        //=================================
        // constructors, copy, etc.

        public DfltReviewerType()
        {
                super();
                setInt(UNINITIALIZED, name_);
        }

        public DfltReviewerType( int value )
        {
                this();
                setInt(value, name_);
        }
	
        /**
         * Passes name_ to setString directly after this() sets UNINITIALIZED.
         */
        public DfltReviewerType( String value )
        {
                this();
                setString( value, name_);
        }
	
        public DfltReviewerType( DfltReviewerType orig )
        {
                this();
                copy( orig );
        }

        /**
         * Copies only the int code; the lock is on this instance, not on orig.
         */
        public synchronized void copy( DfltReviewerType orig )
        {
        	setInt(orig.getInt(), name_);
        }

        /**
         * Returns a new instance through the copy constructor instead of Object.clone.
         */
        public Object clone()
        {
                return new DfltReviewerType(this);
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
         * Static name-to-code lookup, for example "bpsUser" to 2 given the pairs above; it is
         * declared to throw NoSuchElementException.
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
