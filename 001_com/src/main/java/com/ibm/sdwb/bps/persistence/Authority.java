package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Authority <BR><BR>
 * <p>An enumerated Authority data type.</p>
 */
public class Authority extends EnumBase
{
  /** the integer value for none */
  public static final int NONE = 0;

  /** the integer value for general */
  public static final int GENERAL = 1;

  /** the integer value for developer+ */
  public static final int DEVELOPER_PLUS = 2;

  /** the integer value for componentlead */
  public static final int COMPONENT_LEAD = 3;

  /** the integer value for projectlead */
  public static final int PROJECT_LEAD = 4;

  /** the integer value for serviceadmin */
  public static final int SERVICE_ADMIN = 5;

  /** the integer value for builder */
  public static final int BUILDER = 6;

  /** the integer value for builder+ */
  public static final int BUILDER_PLUS = 7;

  /** the integer value for releaselead */
  public static final int RELEASE_LEAD = 8;

  /** the integer value for sysadmin */
  public static final int SYSADMIN = 9;

  /** the authority's name */
  private final static String name_ = "Authority";

  // initialize the valuePairs hashtables
  static {
    // Each code is registered with its string under the name "Authority", so getInt, getString and
    // the enumerations resolve only the ten pairs added here, 0 to 9.
    addValuePair( NONE, "none", name_ );
    addValuePair( GENERAL, "general", name_ );
    addValuePair( DEVELOPER_PLUS, "developer+", name_ );
    addValuePair( COMPONENT_LEAD, "componentlead", name_ );
    addValuePair( PROJECT_LEAD, "projectlead", name_ );
    addValuePair( SERVICE_ADMIN, "serviceadmin", name_ );
    addValuePair( BUILDER, "builder", name_ );
    addValuePair( BUILDER_PLUS, "builder+", name_ );
    addValuePair( RELEASE_LEAD, "releaselead", name_ );
    addValuePair( SYSADMIN, "sysadmin", name_ );
  }


  /** The generic constructor */
  public Authority() {
    // The default value is NONE (0).
    setInt( NONE, name_ );
  }

  /**
   * the constructor for an Authority taking a value as an integer.
   * @param value	the int value to initialize the Authority with.
   */
  public Authority( int value ) {
    // this() sets NONE first, so the object has that value before the given int is applied.
    this();
    setInt( value, name_ );
  }

  /**
   * the constructor for an Authority taking a value as a string.
   * @param value	the String value to initialize the Authority with.
   */
  public Authority( String value ) {
    // this() sets NONE first, so the object has that value before the given string is applied.
    this();
    setString( value, name_ );
  }

  /**
   * the copy constructor
   * @param orig	the original to copy.
   */
  public Authority( Authority orig ) {
    this();
    copy( orig );
  }

  /**
   * for copying
   * @param orig the original to copy.
   */
  public synchronized void copy( Authority orig ) {
    // Only the integer code is copied; the lock is on this object, not on orig.
    setInt( orig.getInt(), name_ );
  }

  /**
   * Gets a copy of this Authority.
   */
  public Object clone() {
    // Built through the copy constructor rather than super.clone(), so no
    // CloneNotSupportedException can arise.
    return new Authority( this );
  }

  /**
   * Get all the currently defined Authority integer values in an
   * enumeration.
   */
  public static Enumeration getAllInts() {
    // The static lookups pass name_, so they see only this type's pairs and not those of other
    // EnumBase types.
    return( EnumBase.getAllInts( name_ ));
  }

  /**
   * Get all the currently defined Authority string values in an
   * enumeration.
   */
  public static Enumeration getAllStrings() {
    return( EnumBase.getAllStrings( name_ ));
  }

  /**
   * get the corresponding integer value for a string defined Authority
   * @param string	the String to get the int value of.
   * @exception java.util.NoSuchElementException string is not defined.
   **/
  public static int getInt(String string) throws java.util.NoSuchElementException
  {
    // Throws NoSuchElementException for a string with no pair here, e.g. "admin".
    return EnumBase.getInt(string, name_);
  }

  /**
   * returns the String value of this Authority.
   **/
  public String getString() throws java.util.NoSuchElementException
  {
    return getString( name_ );
  }

  /**
   * get the corresponding string value for an integer defined Authority
   * @param i	the int to get the String value of.
   * @exception java.util.NoSuchElementException i is not defined.
   */
  public static String getString( int i ) throws java.util.NoSuchElementException
  {
    return EnumBase.getString( i, name_ );
  }

  /**
   * set the value of this Authority using an integer.
   * @param value	the int value to set this Authority to.
   */
  public void setInt( int value ) {
    setInt( value, name_ );
  }

  /**
   * sets the value of this Authority using a string.
   * @param string	the String value to set this Authority to.
   */
  public void setString( String string ) {
    setString( string, name_ );
  }

  /**
   * puts the current Authority name and value into a string.
   */
  public String toString() {
    return( toString( name_ ));
  }

}
