package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashMap;

/**
 * BpsPropertyPHInterface is an interface that provides access to the 
 * Bps properties stored in the spadba.BpsProperty database table.
 */
public interface BpsPropertyPHInterface {
  /**
   * returns the value associated with a bps property.
   */
  String getValue(String property) throws java.sql.SQLException;

  /**
   * sets the value associated with a bps property.
   */  
  void setValue(String property, String value)
    throws java.sql.SQLException;

  /**
   * returns a HashMap of all the properties and their associated
   * values in the spadba.BpsProperty table.
   */
  HashMap getAllProperties() throws java.sql.SQLException;
}
