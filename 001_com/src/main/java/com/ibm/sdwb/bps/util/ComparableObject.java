package com.ibm.sdwb.bps.util;

/**
  * <b> The interface for comparable objects.
  **/
public interface ComparableObject {
  /**
  * Whether this object is greater than the given one.
    */
  public boolean greaterThan(ComparableObject value);

  /**
  * Whether this object is less than the given one.
    */
  public boolean lessThan(ComparableObject value);

  /**
  * Whether this object is equal to the given one.
    */
  public boolean equalTo(ComparableObject value);
}
