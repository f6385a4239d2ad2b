package com.ibm.sdwb.bps.persistence;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class is an enumeration type.  The valid values for this enumeration 
 * are defined in the static final fields and the string representation for 
 * them are registered in the static initializer.  Each object can store a single
 * value from the range of allowable values.
 */
public class TransactionPending
extends com.ibm.sdwb.bps.util.EnumBase {
    /**
     * These numbers are what setInt, getString(int) and the int constructor accept. A new constant
     * can only be looked up once a matching addValuePair line is added in the static block below.
     */
    public  final static int UNINITIALIZED            = 0;
    public  final static int OPEN                     = 1;
    public  final static int CLOSE                    = 2;
    public  final static int CREATE_FROM_DEFECT       = 3;
    public  final static int CREATE_WITH_DEFECT       = 4;
    public  final static int REVIEW_WCC               = 5;
    public  final static int REVIEW_WOCC              = 6;
    public  final static int REVIEW_COMPLETE          = 7;
    public  final static int UPDATE_CLOSING_TEXT      = 8;
    public  final static int REOPEN                   = 9;
    public  final static int SYSROUTE_TO_OPEN         = 10;
    public  final static int SYSROUTE_TO_CLOSED       = 11;
    public  final static int S2UPDATE                 = 12;
    public  final static int NONE                     = 13;
    public  final static int ASSIGN                   = 14;
    public  final static int UPDATE_PMRS              = 15;
    public  final static int SYSROUTE_TO_OPEN_AND_CANCEL = 16;
    public  final static int ADD_PMR_TO_APAR_IP_PAGE  = 17;
    public  final static int UPDATE_APAR              = 18;
    public  final static int REROUTE_APAR             = 19;
    public  final static int UPDATE_DEFECT            = 20;
    public  final static int CREATE                   = 21;
    public  final static int HANDLE_REROUTED_APAR     = 22;
    public  final static int FEEDBACK_APAR            = 23;
    public  final static int REACTIVATE_APAR          = 24;
    public  final static int FIXTEST_APAR             = 25;
    public  final static int CERTIFY_START            = 26;
    public  final static int CERTIFY_END              = 27;
    public  final static int FAILED_APAR              = 28;
    public  final static int OPENASSIGN_APAR          = 29;

    /**
     * This key groups the pairs registered below. Every method passes the literal
     * "TransactionPending", so that literal has to stay equal to this field.
     */
    private final static String name_ = "TransactionPending";
    static {
        // Each string registered here is what setString, the String constructor and getInt(String)
        // accept. Renaming one changes the input that is accepted.
        addValuePair( UNINITIALIZED, "", name_ );
        addValuePair( OPEN, "open", name_ );
        addValuePair( CLOSE, "close", name_ );
        addValuePair( CREATE_FROM_DEFECT, "createFromDefect", name_ );
        addValuePair( CREATE_WITH_DEFECT, "createWithDefect", name_ );
        addValuePair( REVIEW_WCC, "reviewWcc", name_ );
        addValuePair( REVIEW_WOCC,"reviewWocc", name_ );
        addValuePair( REVIEW_COMPLETE, "reviewComplete", name_ );
        addValuePair( UPDATE_CLOSING_TEXT, "updateClosingText", name_ );
        addValuePair( REOPEN, "reopen", name_ );
        addValuePair( SYSROUTE_TO_OPEN, "sysrouteToOpen", name_ );
        addValuePair( SYSROUTE_TO_CLOSED, "sysrouteToClosed", name_ );
        addValuePair( S2UPDATE, "s2update", name_ );
        addValuePair( NONE, "none", name_ );
        // The string form of ASSIGN is "assignOwner", not "assign". Lookups by name have to use
        // this spelling.
        addValuePair( ASSIGN, "assignOwner", name_ );
        addValuePair( UPDATE_PMRS, "updatePmrs", name_ );
        addValuePair( SYSROUTE_TO_OPEN_AND_CANCEL, "sysrouteToOpenAndCancel", name_ );
        addValuePair( ADD_PMR_TO_APAR_IP_PAGE, "addPmrToAparIPPage", name_ );
        addValuePair( UPDATE_APAR, "updateApar", name_ );
        addValuePair( REROUTE_APAR, "rerouteApar", name_ );
        addValuePair( UPDATE_DEFECT, "updateDefect", name_ );
        addValuePair( CREATE, "create", name_ );
        addValuePair( HANDLE_REROUTED_APAR, "handleReroutedApar", name_ );
        addValuePair( FEEDBACK_APAR, "feedbackApar", name_ );
        addValuePair( REACTIVATE_APAR, "reactivateApar", name_ );
        addValuePair( FIXTEST_APAR, "fixtestApar", name_ );
        addValuePair( CERTIFY_START, "certifyStart", name_ );
        addValuePair( CERTIFY_END, "certifyEnd", name_ );
        // The string form of FAILED_APAR is just "failed", without the "Apar" suffix the
        // neighbouring entries carry.
        addValuePair( FAILED_APAR, "failed", name_ );
        addValuePair( OPENASSIGN_APAR, "openAssign", name_ );
    }

    /**
     * This is the default constructor
     */
    public TransactionPending() {
        super();
        // The object starts at UNINITIALIZED. The other constructors chain through this() and only
        // then overwrite the value.
        super.setInt( UNINITIALIZED, "TransactionPending" );
    }
    /**
     * This constructor sets the value of the object based on the int
     * parameter which must be a valid value for this enumeration
     */
    public TransactionPending( int i ) {
        // UNINITIALIZED is set first and is then replaced by i.
        this();
        super.setInt( i, "TransactionPending" );
    }
    /**
     * This constructor sets the value of the object based on the String
     * parameter which must be a valid value for this enumeration
     */
    public TransactionPending( String s ) {
        this();
        super.setString( s, "TransactionPending" );
    }
    /**
     * This constructor initializes the object to a copy of the specified
     * object
     */
    public TransactionPending( TransactionPending orig ) {
        this();
        // Only the int value is copied, through orig.getInt(). A null orig throws
        // NullPointerException.
        copy( orig );
    }

    /**
     * This method initializes the object to the specified object.
     */
    synchronized public void copy( TransactionPending orig ) {
        // This locks only this object, not orig, so orig may change while it is being read.
        super.setInt( orig.getInt(), "TransactionPending" );
    }
    /** 
     * This method returns a copy of the object
     */
    public Object clone() {
        // The copy is built through the copy constructor rather than Object.clone, so it goes
        // through the same setInt path as any other construction.
        TransactionPending result = new TransactionPending( this );
        return( result );
    }

    /**
     * This method returns an enumeration of all of the int values that are 
     * valid for this enumeration type.
     */
    public static Enumeration getAllInts() {
        // Static lookups go by the registered name, so they cover exactly the pairs added in the
        // static block.
        return ( getAllInts( "TransactionPending" ) );
    }
    /**
     * This method returns an enumeration of all of the String values that are
     * valid for this enumeration type.
     */
    public static Enumeration getAllStrings() {
        return ( getAllStrings( "TransactionPending" ) );
    }

    /**
     * This method returning the int value corresponding to the String passed
     * as an input parameter
     * @param s the String for which you want the int
     * @exception NoSuchElementException the input parameter was not a recognized
     * string 
     */
    public static int getInt( String s ) throws NoSuchElementException {
        return ( getInt( s, "TransactionPending" ) );
    }
    /**
     * This method returning the String value corresponding to the int parameter
     * this object contains
     * @exception NoSuchElementException the input parameter was not a recognized
     * int 
     */
    public String getString() throws NoSuchElementException {
        return ( getString( "TransactionPending" ) );
    }
    /**
     * This method static returning the String value corresponding to the int 
     * passed as an input parameter
     * @param i the int for which you want the String
     * @exception NoSuchElementException the input parameter was not a recognized
     * int 
     */
    public static String getString( int i ) throws NoSuchElementException {
        return ( getString( i, "TransactionPending" ) );
    }

    /**
     * This method sets the value of the object based on the int parameter which
     * must be a valid value for this enumeration
     */
    public void setInt( int i ) {
        super.setInt( i, "TransactionPending" );
    }
    /**
     * This method sets the value of the object based on the String parameter
     * which must be a valid value for this enumeration
     */
    public void setString( String s ) {
        super.setString( s, "TransactionPending" );
    }

    public String toString() {
        return ( toString( "TransactionPending" ) );
    }
    
} // end class TransactionPending
