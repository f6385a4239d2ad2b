package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.OrderedSet;

import java.util.Enumeration;
import java.util.Vector;

/**
  * <b> Represents comparable objects store in a set.
  **/
public class ComparableObjectSet extends OrderedSet {
  /**
  * Creates an empty set ordered by ComparableObject.greaterThan.
    */
  public ComparableObjectSet() {
    // Elements must implement ComparableObject, or the cast throws ClassCastException on insert.
    // greaterThan puts larger elements first, and true allows duplicates.
    super(new BinaryPredicate() {
       public boolean execute(Object obj1, Object obj2) {
         return ((ComparableObject)obj1).greaterThan((ComparableObject)obj2);
       }
    }, true);
  }

  /**
   * Builds a new Vector in the set's iteration order. The elements themselves are shared, not
   * copied.
   */
  public Vector getVector() {
    Vector vec = new Vector();
    Enumeration e = elements();
    while (e.hasMoreElements()) {
      vec.addElement(e.nextElement());
    }
    return vec;
  }
}
