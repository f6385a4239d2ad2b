package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A three-value enumeration kept in EnumBase's tables under the name "AparCertificate". All
 * lookups pass name_ to select this type's pairs.
 */
public class AparCertificate extends EnumBase
{
	public static final int UNINITIALIZED = 0;
	public static final int START         = 1;
	public static final int END           = 2;

    private static final String name_ = "AparCertificate";

	static {
		EnumBase.addValuePair(UNINITIALIZED, "", name_);
		EnumBase.addValuePair(START, "start", name_);
		EnumBase.addValuePair(END, "end", name_);
	}

    
    /**
     * Creates an object of this type initialized to the value of UNINITIALIZED.
     */
	public AparCertificate() {
		super();

        // Every constructor goes through here, so an object holds UNINITIALIZED before any other
        // value is applied.
        setInt(UNINITIALIZED, name_);
	}


    /**
     * Creates an object of this type initialized to the sent value.
     *
     * @param value - an integer that is associated with a specific
     * constant.
     */
	public AparCertificate(int value) {
		// this() sets UNINITIALIZED first, then the sent value replaces it.
		this();

		setInt(value, name_);
	}


    /**
     * Creates an object of this type initialized to the sent value.
     * 
     * @param value - a String associated with a specific
     * constant.
     */
	public AparCertificate(String value) {
		this();

		setString(value, name_);
	}


	/**
     * Copy constructor.
     * 
     * @param orig - the object to be copied.
     */
    public AparCertificate(AparCertificate orig) {
        this();
		copy(orig);
	}


    /**
    * This method sets this object to the same value as the passed object.
    *
    * @param orig - the object to copy.
    */
	public synchronized void copy(AparCertificate orig) {
		// Only the int value is copied. The String form is always derived from it through name_.
		setInt(orig.getInt(), name_);
	}


	/**
    * This method returns a clone of the current object.
    *
    * @return Object - a clone of this object.
    */
    public Object clone() {
        return new AparCertificate(this);
    }


	/**
    * This method is used to get an Enumeration of all the possible integer 
    * values for an AparCertificate object.
    *
    * @return Enumeration - the possible integer values for 
    * an AparCertificate object. 
    */
	public static Enumeration getAllInts() {
		// Only values registered under name_ are returned, not those of other EnumBase types.
		return EnumBase.getAllInts(name_);
	}

	
    /**
	 * This method is used to get an Enumeration of all the possible String 
	 * values for an AparCertificate object.
	 *
	 * @return Enumeration - the possible String values for an 
	 * AparCertificate object. 
	 */
    public static Enumeration getAllStrings() {
        return EnumBase.getAllStrings(name_);
	}


    /**
    * This method is used to get the int associated with the text 
    * representation of a AparCertificate object.
    *
    * @param string - the text String of a AparCertificate object.
    * @return int - the int that corresponds to the text String of a 
    * AparCertificate object.
    * @exception NoSuchElementException Thrown if the String sent is not the 
    * String representation of a AparCertificate value.
    * @see AparCertificate
    */
	public static int getInt(String string) throws NoSuchElementException {
		return EnumBase.getInt(string, name_);
	}


    /**
    * This method is used to get the text String associated with this object's 
    * int.
    *
    * @return String - the text String of this object's value.
    * @exception NoSuchElementException Thrown if this object's value has no
    * String representation.
    */

	public String getString() throws NoSuchElementException {
		return getString(name_);
	}


    /**
    * This method is used to get the text String associated with an int.
    *
    * @return String - the text String of int.
    * @exception NoSuchElementException Thrown if the int sent is not a
    * AparCertificate value.
    * @see AparCertificate
    */
	public static String getString(int value) throws NoSuchElementException {
		return EnumBase.getString(value, name_);
	}


	
	/**
    * This method is used to set this object's value to the sent int.
    *
    * @param value - the desired value of this object in int form.
    */
	public void setInt(int value) {
		setInt(value, name_);
	}


    /**
    * This method is used to set this object to the sent String.  The object is
    * set to the enumerated value associated with the sent String.
    *
    * @param string - the desired value of this object in String form.
    */
    public void setString(String string) {
		setString(string, name_);
	}


    /**
	 * Returns the String form of the object's current value.
	 * 
	 * @return String The text value of this object.
	 */
    public String toString() {
        return super.toString(name_);
	}
}
