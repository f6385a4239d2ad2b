package com.ibm.sdwb.bps.util;

import java.util.Enumeration;

/**
 * Defines a collection of time related measures to be used in various units
 * 
 * 
 */
public class TimeUnitEnum extends com.ibm.sdwb.bps.util.EnumBase {

  /**
   * Time units name
   */
  public static final String _name_ = "TimeUnitEnum";
  /**
   * Seconds measure
   */
  public static final int SECONDS = 1;
  /**
   * Minutes measure
   */
  public static final int MINUTES = 2;
  /**
   * Hours measure
   */
  public static final int HOURS = 3;
  /**
   * Days measure
   */
  public static final int DAYS = 4;

  static {
    // Registers each constant under _name_ so lookups stay separate from other EnumBase
    // subclasses. The integers must match SECONDS through DAYS above. This block runs once, when
    // the class is initialized.
    EnumBase.addValuePair(1, "Seconds", _name_);
    EnumBase.addValuePair(2, "Minutes", _name_);
    EnumBase.addValuePair(3, "Hours", _name_);
    EnumBase.addValuePair(4, "Days", _name_);
  }

  public TimeUnitEnum() {
    super();
  }
  
  /**
   * Creates an object of the type defined by this enumeration
   * 
   * @param value Integer founded in this enumeration and used to identify the type
   */
  public TimeUnitEnum(int value) {
    super();
    // The value should be one of the registered integers 1 to 4.
    setInt(value);
  }
  
  /**
   * Creates an object of the type defined by this enumeration
   * 
   * @param value String founded in this enumeration and used to identify the type
   */
  public TimeUnitEnum(String value) {
    super();
    // The string should be one of the registered names, such as "Hours".
    setString(value);
  }

  /**
   * See the getAllStrings method in EnumBase class for a detailed description
   * 
   * @see EnumBase#getAllStrings(String)
   */
  public static Enumeration getAllStrings() {
    return EnumBase.getAllStrings(_name_);
  }

  /**
   * See the getInt method in EnumBase class for a detailed description
   * 
   * @see EnumBase#getInt(String, String)
   */
  public static int getInt(String forThisString) {
    // The lookup only searches this enum's pairs, so getInt("Hours") returns 3.
    return EnumBase.getInt(forThisString, _name_);
  }
}
