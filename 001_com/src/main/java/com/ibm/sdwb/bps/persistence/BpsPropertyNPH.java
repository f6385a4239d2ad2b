package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import java.sql.SQLException;

/**
 * BpsPropertyNPH is an implementation of BpsPropertyPHInterface
 * that does not use a database.  All methods throw an SQLException
 * indicating that the database access is not available.
 */
public class BpsPropertyNPH implements BpsPropertyPHInterface {

  /**
   * returns the value associated with a bps property.
   */
  public String getValue(String property) throws SQLException {
    // Every method throws, so callers handle this class as they would a failed database call.
    throw new java.sql.SQLException("Database access is not available.");
  }

  /**
   * sets the value associated with a bps property.
   */
  public void setValue(String property, String value)
  throws SQLException {
    throw new java.sql.SQLException("Database access is not available.");
  }

  /**
   * returns a HashMap of all the properties and their associated
   * values.
   */
  public HashMap getAllProperties() throws SQLException {
    throw new java.sql.SQLException("Database access is not available.");
  }



  /**
   * The first setValue throws, so control goes straight to the catch; the remaining calls and the
   * iteration never run.
   */
  public static void main(String[] arg) {



    try{
      BpsPropertyPHInterface ph = new BpsPropertyNPH();
      ph.setValue("bps.hostname","buildhost.example");
      ph.setValue("bps.portno","6789");
      ph.setValue("bps.dbname","sdwb1_2");
      System.out.println(ph.getValue("bps.hostname"));
      System.out.println(ph.getValue("bps.portno"));
      System.out.println(ph.getValue("bps.dbname"));
      System.out.println(ph.getValue("bps.undef"));
      HashMap values = ph.getAllProperties();
      HashMapIterator it = values.begin();
      HashMapIterator end = values.end();
      while(!it.equals(end)){
        System.out.println( (String)it.key() +" | " + (String)it.value());
        it.advance();
      }
    }catch(SQLException  e){
      e.printStackTrace();
    }
  }

}
