package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

/**
 * Integer-backed enumeration of the criteria for closing an APAR. Every value and its string are
 * registered under name_, which keeps them apart from other EnumBase enumerations.
 */
public class AparClosingCriteria extends EnumBase
{
    // Defined values for the enumeration
    public static final int UNINITIALIZED = 0;

    public static final int DEFECT_IN_VERIFY_STATE = 1;
    public static final int TRACK_FOR_APAR_COMPLETED_FOR_RELEASE = 2;
    public static final int ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES = 3;
    public static final int ALL_TRACKS_FOR_APAR_COMPLETED_FOR_ALL_RELEASES = 4;
    public static final int TRACK_FOR_APAR_INTEGRATED = 5;
    public static final int NONE = 6;

    // Name of the enumeration
    private static final String name_ = "AparClosingCriteria";

    /**
     * Pairs each int with its external string. getInt(String) and setString match on these
     * strings, so renaming one breaks lookups of text that is already stored or passed in.
     */
    static
    {
        // UNINITIALIZED is registered too, so a default-constructed object still has a string
        // form.
        addValuePair(UNINITIALIZED, "", name_);
        addValuePair(DEFECT_IN_VERIFY_STATE, "defectInVerifyState", name_);
        addValuePair(TRACK_FOR_APAR_COMPLETED_FOR_RELEASE, "trackForAparCompletedForRelease", name_);
        addValuePair(ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES, "allTracksForAparReviewedForAllReleases", name_);
        addValuePair(ALL_TRACKS_FOR_APAR_COMPLETED_FOR_ALL_RELEASES, "allTracksForAparCompletedForAllReleases", name_);
        addValuePair(TRACK_FOR_APAR_INTEGRATED, "trackForAparIntegrated", name_);
        addValuePair(NONE, "none", name_);
    }

    // Constructor used to create an empty uninitialized object.
    public AparClosingCriteria()
    {
        super();
        setInt(UNINITIALIZED, name_);
    }

    // Constructor used to create a AparClosingCriteria object
    // given a specific int value of the AparClosingCriteria.
    public AparClosingCriteria(int i)
    {
        // The default constructor runs first, so the object holds UNINITIALIZED before the
        // requested value is applied.
        this();
        setInt(i, name_);
    }

    // Constructor used to create a AparClosingCriteria object
    // given a specific string value of the AparClosingCriteria.
    public AparClosingCriteria(String s)
    {
        this();
        setString(s, name_);
    }

    // Copy constructor
    public AparClosingCriteria(AparClosingCriteria gs)
    {
        this();
        copy(gs);
    } // CONSTRUCTOR


    /**
     * Only the int value is copied, because the enumeration name is fixed for the class.
     */
    synchronized public void copy(AparClosingCriteria gs)
    {
        setInt(gs.getInt());
    }

    /**
     * Returns a separate object with the same value, so changing the clone leaves this one
     * unchanged.
     */
    public Object clone()
    {
        return new AparClosingCriteria(this);
    }

    // Retrieve all of the defined values for the enumeration class.
    static public java.util.Enumeration getAllInts()
    {
        return getAllInts(name_);
    }

    // Retrieve the string representation of each of the defined values for
    // the class.
    static public java.util.Enumeration getAllStrings()
    {
        return getAllStrings(name_);
    }


    // Get the int value for the given string representation.
    static public int getInt(String s) throws java.util.NoSuchElementException
    {
        return getInt(s, name_);
    }


    // Get the string representation of the current element.
    public String getString() throws java.util.NoSuchElementException
    {
        return getString(name_);
    }


    // Get the string representation of the given element.
    static public String getString(int i) throws java.util.NoSuchElementException
    {
        return getString(i, name_);
    }


    // Set the current element given a specific value for the element.
    public void setInt(int i)
    {
        setInt(i, name_);
    }


    // Set the value of the current element given a specific string
    // value for the element.
    public void setString(String s)
    {
        setString(s, name_);
    }


    // Print out the string representation of the current element.
    public String toString()
    {
        return toString(name_);
    }


} // ENUMERATION Class AparClosingCriteria
