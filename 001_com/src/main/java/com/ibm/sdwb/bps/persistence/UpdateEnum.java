package com.ibm.sdwb.bps.persistence;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class is an enumeration type.  The valid values for this enumeration 
 * are defined in the static final fields and the string representation for 
 * them are registered in the static initializer.  Each object can store a single
 * value from the range of allowable values.
 */
public class UpdateEnum
extends com.ibm.sdwb.bps.util.EnumBase {
    /**
     * These numbers are what setInt and getString(int) accept. A new constant needs its own
     * addValuePair line below before it can be looked up.
     */
    public  final static int UNINITIALIZED            = 0;
    public  final static int ERROR_DESCRIPTION        = 1;
    public  final static int ABSTRACT                 = 2;
    public  final static int SEVERITY                 = 3;
    public  final static int IPDATA                   = 4;
    public  final static int OWNER                    = 5;
    public  final static int HIPER                    = 6;
    public  final static int SPECATTN                 = 7;
    public  final static int AE                       = 8;
    public  final static int PE                       = 9;
    public  final static int ZE                       = 10;
    public  final static int LOCAL_FIX                = 11;
    public  final static int SCRATCHPAD               = 12;

    /**
     * This key groups the pairs registered below. The methods pass the literal "UpdateEnum", which
     * has to stay equal to this field.
     */
    private final static String name_ = "UpdateEnum";
    static {
        // The registered strings are what setString and getInt(String) accept, with the spelling
        // exactly as written here.
        addValuePair( UNINITIALIZED, "", name_ );
        addValuePair( ERROR_DESCRIPTION,"errrorDescription", name_ );
        addValuePair( ABSTRACT, "abstract", name_ );
        addValuePair( SEVERITY, "severity", name_ );
        addValuePair( IPDATA,"ipData", name_ );
        addValuePair( OWNER,"owner", name_ );
        addValuePair( HIPER, "hiper", name_ );
        addValuePair( SPECATTN, "specattn", name_ );
        addValuePair( AE,"ae", name_ );
        addValuePair( PE,"pe", name_ );
        addValuePair( ZE,"ze", name_ );
        addValuePair( LOCAL_FIX,"localFix", name_ );
        addValuePair( SCRATCHPAD,"scratchpad", name_ );
    }

    /**
     * This is the default constructor
     */
    public UpdateEnum() {
        super();
        // The object starts at UNINITIALIZED. The int, String and copy constructors chain through
        // this() and then overwrite it.
        super.setInt( UNINITIALIZED, "UpdateEnum" );
    }
    /**
     * This constructor sets the value of the object based on the int
     * parameter which must be a valid value for this enumeration
     */
    public UpdateEnum( int i ) {
        this();
        super.setInt( i, "UpdateEnum" );
    }
    /**
     * This constructor sets the value of the object based on the String
     * parameter which must be a valid value for this enumeration
     */
    public UpdateEnum( String s ) {
        this();
        super.setString( s, "UpdateEnum" );
    }
    /**
     * This constructor initializes the object to a copy of the specified
     * object
     */
    public UpdateEnum( UpdateEnum orig ) {
        this();
        // Only the int value is copied. A null orig throws NullPointerException.
        copy( orig );
    }

    /**
     * This method initializes the object to the specified object.
     */
    synchronized public void copy( UpdateEnum orig ) {
        // This locks only this object, not orig.
        super.setInt( orig.getInt(), "UpdateEnum" );
    }
    /** 
     * This method returns a copy of the object
     */
    public Object clone() {
        // The copy goes through the copy constructor, so it is set with the same setInt call as
        // any other instance.
        UpdateEnum result = new UpdateEnum( this );
        return( result );
    }

    /**
     * This method returns an enumeration of all of the int values that are 
     * valid for this enumeration type.
     */
    public static Enumeration getAllInts() {
        // This covers exactly the pairs added in the static block.
        return ( getAllInts( "UpdateEnum" ) );
    }
    /**
     * This method returns an enumeration of all of the String values that are
     * valid for this enumeration type.
     */
    public static Enumeration getAllStrings() {
        return ( getAllStrings( "UpdateEnum" ) );
    }

    /**
     * This method returning the int value corresponding to the String passed
     * as an input parameter
     * @param s the String for which you want the int
     * @exception NoSuchElementException the input parameter was not a recognized
     * string 
     */
    public static int getInt( String s ) throws NoSuchElementException {
        return ( getInt( s, "UpdateEnum" ) );
    }
    /**
     * This method returning the String value corresponding to the int parameter
     * this object contains
     * @exception NoSuchElementException the input parameter was not a recognized
     * int 
     */
    public String getString() throws NoSuchElementException {
        return ( getString( "UpdateEnum" ) );
    }
    /**
     * This method static returning the String value corresponding to the int 
     * passed as an input parameter
     * @param i the int for which you want the String
     * @exception NoSuchElementException the input parameter was not a recognized
     * int 
     */
    public static String getString( int i ) throws NoSuchElementException {
        return ( getString( i, "UpdateEnum" ) );
    }

    /**
     * This method sets the value of the object based on the int parameter which
     * must be a valid value for this enumeration
     */
    public void setInt( int i ) {
        super.setInt( i, "UpdateEnum" );
    }
    /**
     * This method sets the value of the object based on the String parameter
     * which must be a valid value for this enumeration
     */
    public void setString( String s ) {
        super.setString( s, "UpdateEnum" );
    }

    public String toString() {
        return ( toString( "UpdateEnum" ) );
    }
    
} // end class UpdateEnum
