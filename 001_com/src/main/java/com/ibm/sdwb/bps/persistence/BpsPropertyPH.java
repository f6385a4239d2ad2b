package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * BpsPropertyPH is the implementation of BpsPropertyPHInterface that reads and writes the Bps
 * properties in the spadba.BpsProperty table (name, value). util.BpsProperty loads it by name.
 */
public class BpsPropertyPH implements BpsPropertyPHInterface {

  /**
   * returns the value associated with a bps property, or null when the table has none.
   */
  public String getValue(String property) throws SQLException {
    boolean iConnected = connect();
    try {
      PreparedStatement stmt = Database.createPrepareStatement(
        "SELECT value FROM spadba.BpsProperty WHERE name = ?");
      try {
        stmt.setString(1, property);
        ResultSet rs = stmt.executeQuery();
        return rs.next() ? rs.getString(1) : null;
      } finally {
        stmt.close();
      }
    } finally {
      Database.rollbackAndDisconnectIfIConnected(iConnected);
    }
  }

  /**
   * sets the value associated with a bps property, adding the property when it is new.
   */
  public void setValue(String property, String value) throws SQLException {
    boolean iConnected = connect();
    try {
      PreparedStatement stmt = Database.createPrepareStatement(
        "UPDATE spadba.BpsProperty SET value = ? WHERE name = ?");
      try {
        stmt.setString(1, value);
        stmt.setString(2, property);
        if (stmt.executeUpdate() == 0) {
          PreparedStatement ins = Database.createPrepareStatement(
            "INSERT INTO spadba.BpsProperty VALUES (?, ?)");
          try {
            ins.setString(1, property);
            ins.setString(2, value);
            ins.executeUpdate();
          } finally {
            ins.close();
          }
        }
      } finally {
        stmt.close();
      }
      Database.commitAndDisconnectIfIConnected(iConnected);
      iConnected = false;
    } finally {
      Database.rollbackAndDisconnectIfIConnected(iConnected);
    }
  }

  /**
   * returns a HashMap of all the properties and their associated values.
   */
  public HashMap getAllProperties() throws SQLException {
    boolean iConnected = connect();
    try {
      PreparedStatement stmt = Database.createPrepareStatement(
        "SELECT name, value FROM spadba.BpsProperty");
      try {
        HashMap values = new HashMap();
        ResultSet rs = stmt.executeQuery();
        while (rs.next())
          values.add(rs.getString(1), rs.getString(2));
        return values;
      } finally {
        stmt.close();
      }
    } finally {
      Database.rollbackAndDisconnectIfIConnected(iConnected);
    }
  }

  /**
   * Connects unless this thread is connected; a property missing for the connection itself is
   * reported as an SQLException, which BpsProperty takes as "no value in the database".
   */
  private static boolean connect() throws SQLException {
    try {
      return Database.connectIfIamNotConnected();
    } catch (RuntimeException e) {
      throw new SQLException(e.getMessage());
    }
  }
}
