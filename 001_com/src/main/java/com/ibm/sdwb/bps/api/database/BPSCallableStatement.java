/*
 * Wraps a JDBC CallableStatement so that stored-procedure calls can be handled as the program's
 * own statement type. Each method declared here forwards its arguments unchanged to the wrapped
 * statement in stmt_, returns that statement's result, and lets any SQLException pass straight up.
 * Methods not declared here are inherited from BPSPreparedStatement, which receives the same
 * statement and set at construction. Database.createCallableStatement builds instances from the
 * current thread's connection via prepareCall and passes the HashSet kept for that connection in
 * its statement map. Database.disconnect later closes every Statement in that set. JDBC order
 * still applies: register out parameters, then execute, then read them.
 */
package com.ibm.sdwb.bps.api.database;

import COM.objectspace.jgl.HashSet;

import java.sql.SQLException;

/** 
 * BPSCallableStatement does the following things :-
 #     - wraps a JDBC CallableStatement object
 */
public class BPSCallableStatement extends com.ibm.sdwb.bps.api.database.BPSPreparedStatement implements java.sql.CallableStatement
{
  /**
   * Holds the same object handed to the superclass, typed as CallableStatement so that the
   * out-parameter and getter calls below can reach methods PreparedStatement lacks, without a
   * cast.
   */
  private java.sql.CallableStatement stmt_;

  /** 
   * Constructor - wraps CallableStatement object
   * @param stmt 
   * @param set 
   */
  public BPSCallableStatement(java.sql.CallableStatement stmt, HashSet set)
  {
    // Java requires the superclass constructor to run first; the set is the per-connection HashSet
    // that Database keeps for the connection the statement came from.
    super(stmt, set);
    // No null check is made here; if stmt is null, every forwarded call below fails with
    // NullPointerException rather than SQLException.
    stmt_ = stmt;
  }

  /** 
   * JDBC registerOutParameter
   * @param parameterIndex 
   * @param sqlType 
   * @exception SQLException 
   */
  public void registerOutParameter(int parameterIndex, int sqlType) throws java.sql.SQLException
  {
    // Each OUT or INOUT parameter must be registered before the statement executes. Indexes start
    // at 1, and sqlType is a java.sql.Types constant that decides which getter the driver expects.
    stmt_.registerOutParameter(parameterIndex, sqlType);
  }

  /** 
   * JDBC registerOutParameter
   * @param parameterIndex 
   * @param sqlType 
   * @param scale 
   * @exception SQLException 
   */
  public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws java.sql.SQLException
  {
   // The scale is the number of digits after the decimal point for DECIMAL or NUMERIC out
   // parameters; with scale 2, for example, the driver returns a value such as 12.34.
   stmt_.registerOutParameter(parameterIndex, sqlType, scale);
  }

  /** 
   * JDBC wasNull
   * @return 
   * @exception SQLException 
   */
  public boolean wasNull() throws java.sql.SQLException
  {
    // This answers only for the most recent getter call, so it must follow that call directly. It
    // is needed because primitive getters cannot return null: getInt yields 0 both for a real zero
    // and for SQL NULL.
    return stmt_.wasNull();
  }

  /** 
   * JDBC getString
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public String getString(int parameterIndex) throws java.sql.SQLException
  {
    // SQL NULL arrives as a Java null here, so a wasNull check is optional for this getter.
    return stmt_.getString(parameterIndex);
  }

  /** 
   * JDBC getBoolean
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public boolean getBoolean(int parameterIndex) throws java.sql.SQLException
  {
    // SQL NULL reads as false, which looks the same as a stored false unless wasNull is checked.
    return stmt_.getBoolean(parameterIndex);
  }

  /** 
   * JDBC getByte
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public byte getByte(int parameterIndex) throws java.sql.SQLException
  {
    // SQL NULL reads as 0, as it does for the other primitive numeric getters that follow.
    return stmt_.getByte(parameterIndex);
  }

  /** 
   * JDBC getShort
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public short getShort(int parameterIndex) throws java.sql.SQLException
  {
    return stmt_.getShort(parameterIndex);
  }

  /** 
   * JDBC getInt
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public int getInt(int parameterIndex) throws java.sql.SQLException
  {
    // The value is converted by the driver from whatever SQL type was registered for this index,
    // so the registration must be compatible with int.
    return stmt_.getInt(parameterIndex);
  }

  /** 
   * JDBC getLong
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public long getLong(int parameterIndex) throws java.sql.SQLException
  {
    return stmt_.getLong(parameterIndex);
  }

  /** 
   * JDBC getFloat
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public float getFloat(int parameterIndex) throws java.sql.SQLException
  {
    return stmt_.getFloat(parameterIndex);
  }

  /** 
   * JDBC getDouble
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public double getDouble(int parameterIndex) throws java.sql.SQLException
  {
    // As with getFloat, SQL NULL yields 0.0, so a real zero is told apart only through wasNull.
    return stmt_.getDouble(parameterIndex);
  }

  /** 
   * JDBC getBigDecimal
   * @param parameterIndex 
   * @param scale 
   * @return 
   * @exception SQLException 
   */
  public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale) throws java.sql.SQLException
  {
    // This older JDBC overload takes an explicit scale and is deprecated in JDBC; the
    // single-argument overload further down returns the value at its full precision.
    return stmt_.getBigDecimal(parameterIndex, scale);
  }

  /** 
   * JDBC getBytes
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public byte[] getBytes(int parameterIndex) throws java.sql.SQLException
  {
    // The array comes directly from the driver's result for this parameter, and it is null when
    // the parameter is SQL NULL.
    return stmt_.getBytes(parameterIndex);
  }

  /** 
   * JDBC getDate
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public java.sql.Date getDate(int parameterIndex) throws java.sql.SQLException
  {
    // Without a Calendar, the driver builds the date in the JVM's default time zone; the Calendar
    // overload further down supplies a different zone.
    return stmt_.getDate(parameterIndex);
  }

  /** 
   * JDBC getTime
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public java.sql.Time getTime(int parameterIndex) throws java.sql.SQLException
  {
    return stmt_.getTime(parameterIndex);
  }

  /** 
   * JDBC getTimestamp
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public java.sql.Timestamp getTimestamp(int parameterIndex) throws java.sql.SQLException
  {
    // Like getDate, this uses the JVM's default time zone; pass a Calendar through the overload
    // taking one to read the stamp in another zone.
    return stmt_.getTimestamp(parameterIndex);
  }

  /** 
   * JDBC getObject
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public Object getObject(int parameterIndex) throws java.sql.SQLException
  {
    // The Java type returned follows the driver's default mapping for the SQL type registered at
    // this index, so callers usually cast the result.
    return stmt_.getObject(parameterIndex);
  }

  /** 
   * JDBC getBigDecimal
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public java.math.BigDecimal getBigDecimal(int parameterIndex) throws java.sql.SQLException
  {
    return stmt_.getBigDecimal(parameterIndex);
  }

  /** 
   * JDBC getObject
   * @param parameterIndex 
   * @param map 
   * @return 
   * @exception SQLException 
   */
  public Object getObject(int parameterIndex, java.util.Map map) throws java.sql.SQLException
  {
    // The map pairs SQL user-defined type names with the Java classes used to build them, which
    // replaces the connection's own type map for this one read.
    return stmt_.getObject(parameterIndex, map);
  }

  /** 
   * JDBC getRef
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public java.sql.Ref getRef(int parameterIndex) throws java.sql.SQLException
  {
    // This returns a REF value as the driver represents it; the parameter must have been
    // registered as a REF type.
    return stmt_.getRef(parameterIndex);
  }

  /** 
   * JDBC getBlob
   * @param parameterIndex 
   * @return 
   * @exception SQLException 
   */
  public java.sql.Blob getBlob(int parameterIndex) throws java.sql.SQLException
  {
    // The Blob is a handle held by the driver, and reading its bytes normally needs the connection
    // still open and the transaction not yet ended.
    return stmt_.getBlob(parameterIndex);
  }

   /**
    * The method takes the same form as getBlob; a Clob handle likewise depends on the connection
    * staying open while it is read.
    */
   public java.sql.Clob getClob(int parameterIndex) throws java.sql.SQLException {
      return stmt_.getClob(parameterIndex);
   }      

   /**
    * The driver returns SQL ARRAY out parameters as a java.sql.Array, whose elements are fetched
    * through that object.
    */
   public java.sql.Array getArray(int parameterIndex) throws java.sql.SQLException {
      return stmt_.getArray(parameterIndex);
   }

   /**
    * The Calendar supplies the time zone the driver uses to build the date, for example to read a
    * value stored in UTC on a host set to another zone.
    */
   public java.sql.Date getDate(int parameterIndex, java.util.Calendar cal) throws java.sql.SQLException {
      return stmt_.getDate(parameterIndex, cal);
   }

   /**
    * The Calendar supplies the time zone used to build the time, just as it does for getDate.
    */
   public java.sql.Time getTime(int parameterIndex, java.util.Calendar cal) throws java.sql.SQLException {
      return stmt_.getTime(parameterIndex, cal);
   }

   /**
    * The Calendar supplies the zone for the timestamp; without one, the overload above uses the
    * JVM default.
    */
   public java.sql.Timestamp getTimestamp(int parameterIndex, java.util.Calendar cal) throws java.sql.SQLException {
      return stmt_.getTimestamp(parameterIndex, cal);
   }

   /**
    * typeName is the fully qualified SQL name needed for user-defined and REF out parameters. The
    * forwarding call sits on the same line as the signature.
    */
   public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws java.sql.SQLException {           stmt_.registerOutParameter( paramIndex, sqlType, typeName );
   }

  // JDBC 4 calls, forwarded to the wrapped statement
  public java.sql.Array getArray(String p1) throws java.sql.SQLException { return stmt_.getArray(p1); }
  /**
   * From here on, parameters are identified by name instead of by 1-based index, and each call
   * still goes unchanged to the wrapped statement.
   */
  public java.math.BigDecimal getBigDecimal(String p1) throws java.sql.SQLException { return stmt_.getBigDecimal(p1); }
  public java.sql.Blob getBlob(String p1) throws java.sql.SQLException { return stmt_.getBlob(p1); }
  public boolean getBoolean(String p1) throws java.sql.SQLException { return stmt_.getBoolean(p1); }
  public byte getByte(String p1) throws java.sql.SQLException { return stmt_.getByte(p1); }
  public byte[] getBytes(String p1) throws java.sql.SQLException { return stmt_.getBytes(p1); }
  /**
   * This returns the value as a Reader so that long character data can be read without building
   * one String; both name and index forms are forwarded.
   */
  public java.io.Reader getCharacterStream(String p1) throws java.sql.SQLException { return stmt_.getCharacterStream(p1); }
  public java.io.Reader getCharacterStream(int p1) throws java.sql.SQLException { return stmt_.getCharacterStream(p1); }
  public java.sql.Clob getClob(String p1) throws java.sql.SQLException { return stmt_.getClob(p1); }
  public java.sql.Date getDate(String p1, java.util.Calendar p2) throws java.sql.SQLException { return stmt_.getDate(p1, p2); }
  public java.sql.Date getDate(String p1) throws java.sql.SQLException { return stmt_.getDate(p1); }
  public double getDouble(String p1) throws java.sql.SQLException { return stmt_.getDouble(p1); }
  public float getFloat(String p1) throws java.sql.SQLException { return stmt_.getFloat(p1); }
  public int getInt(String p1) throws java.sql.SQLException { return stmt_.getInt(p1); }
  public long getLong(String p1) throws java.sql.SQLException { return stmt_.getLong(p1); }
  /**
   * The N-prefixed getters handle national character types such as NCHAR and NCLOB, separately
   * from the plain character getters above.
   */
  public java.io.Reader getNCharacterStream(String p1) throws java.sql.SQLException { return stmt_.getNCharacterStream(p1); }
  public java.io.Reader getNCharacterStream(int p1) throws java.sql.SQLException { return stmt_.getNCharacterStream(p1); }
  public java.sql.NClob getNClob(String p1) throws java.sql.SQLException { return stmt_.getNClob(p1); }
  public java.sql.NClob getNClob(int p1) throws java.sql.SQLException { return stmt_.getNClob(p1); }
  public String getNString(String p1) throws java.sql.SQLException { return stmt_.getNString(p1); }
  public String getNString(int p1) throws java.sql.SQLException { return stmt_.getNString(p1); }
  /**
   * The driver converts the value to the requested class and returns it already typed, so no cast
   * is needed at the call site.
   */
  public <T> T getObject(String p1, Class<T> p2) throws java.sql.SQLException { return stmt_.getObject(p1, p2); }
  /**
   * This is the by-name form of the map overload above, with the same per-read override of the
   * connection's type map.
   */
  public Object getObject(String p1, java.util.Map<String, Class<?>> p2) throws java.sql.SQLException { return stmt_.getObject(p1, p2); }
  public Object getObject(String p1) throws java.sql.SQLException { return stmt_.getObject(p1); }
  public <T> T getObject(int p1, Class<T> p2) throws java.sql.SQLException { return stmt_.getObject(p1, p2); }
  public java.sql.Ref getRef(String p1) throws java.sql.SQLException { return stmt_.getRef(p1); }
  /**
   * The row identifier is returned as the driver represents it; its form and lifetime depend on
   * the database.
   */
  public java.sql.RowId getRowId(String p1) throws java.sql.SQLException { return stmt_.getRowId(p1); }
  public java.sql.RowId getRowId(int p1) throws java.sql.SQLException { return stmt_.getRowId(p1); }
  /**
   * XML out parameters come back as SQLXML objects, available by name or by index.
   */
  public java.sql.SQLXML getSQLXML(String p1) throws java.sql.SQLException { return stmt_.getSQLXML(p1); }
  public java.sql.SQLXML getSQLXML(int p1) throws java.sql.SQLException { return stmt_.getSQLXML(p1); }
  public short getShort(String p1) throws java.sql.SQLException { return stmt_.getShort(p1); }
  public String getString(String p1) throws java.sql.SQLException { return stmt_.getString(p1); }
  public java.sql.Time getTime(String p1, java.util.Calendar p2) throws java.sql.SQLException { return stmt_.getTime(p1, p2); }
  public java.sql.Time getTime(String p1) throws java.sql.SQLException { return stmt_.getTime(p1); }
  public java.sql.Timestamp getTimestamp(String p1, java.util.Calendar p2) throws java.sql.SQLException { return stmt_.getTimestamp(p1, p2); }
  public java.sql.Timestamp getTimestamp(String p1) throws java.sql.SQLException { return stmt_.getTimestamp(p1); }
  /**
   * The driver builds a java.net.URL from a DATALINK-style value, so this works only where the
   * driver supports that type.
   */
  public java.net.URL getURL(String p1) throws java.sql.SQLException { return stmt_.getURL(p1); }
  public java.net.URL getURL(int p1) throws java.sql.SQLException { return stmt_.getURL(p1); }
  /**
   * These are the by-name versions of the three registerOutParameter overloads: the first adds a
   * type name, the next a scale, and the last takes only the SQL type.
   */
  public void registerOutParameter(String p1, int p2, String p3) throws java.sql.SQLException { stmt_.registerOutParameter(p1, p2, p3); }
  public void registerOutParameter(String p1, int p2, int p3) throws java.sql.SQLException { stmt_.registerOutParameter(p1, p2, p3); }
  public void registerOutParameter(String p1, int p2) throws java.sql.SQLException { stmt_.registerOutParameter(p1, p2); }
  /**
   * The by-name setters give input values to IN or INOUT parameters before execution. The int and
   * long length overloads differ only in how large a length they accept.
   */
  public void setAsciiStream(String p1, java.io.InputStream p2, int p3) throws java.sql.SQLException { stmt_.setAsciiStream(p1, p2, p3); }
  public void setAsciiStream(String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException { stmt_.setAsciiStream(p1, p2, p3); }
  /**
   * With no length given, the driver reads the stream to its end, so the stream must stay open
   * until the statement executes.
   */
  public void setAsciiStream(String p1, java.io.InputStream p2) throws java.sql.SQLException { stmt_.setAsciiStream(p1, p2); }
  public void setBigDecimal(String p1, java.math.BigDecimal p2) throws java.sql.SQLException { stmt_.setBigDecimal(p1, p2); }
  public void setBinaryStream(String p1, java.io.InputStream p2, int p3) throws java.sql.SQLException { stmt_.setBinaryStream(p1, p2, p3); }
  public void setBinaryStream(String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException { stmt_.setBinaryStream(p1, p2, p3); }
  public void setBinaryStream(String p1, java.io.InputStream p2) throws java.sql.SQLException { stmt_.setBinaryStream(p1, p2); }
  /**
   * The length is the number of bytes the driver reads from the stream into the BLOB parameter.
   */
  public void setBlob(String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException { stmt_.setBlob(p1, p2, p3); }
  public void setBlob(String p1, java.io.InputStream p2) throws java.sql.SQLException { stmt_.setBlob(p1, p2); }
  public void setBlob(String p1, java.sql.Blob p2) throws java.sql.SQLException { stmt_.setBlob(p1, p2); }
  public void setBoolean(String p1, boolean p2) throws java.sql.SQLException { stmt_.setBoolean(p1, p2); }
  public void setByte(String p1, byte p2) throws java.sql.SQLException { stmt_.setByte(p1, p2); }
  public void setBytes(String p1, byte[] p2) throws java.sql.SQLException { stmt_.setBytes(p1, p2); }
  public void setCharacterStream(String p1, java.io.Reader p2, int p3) throws java.sql.SQLException { stmt_.setCharacterStream(p1, p2, p3); }
  public void setCharacterStream(String p1, java.io.Reader p2, long p3) throws java.sql.SQLException { stmt_.setCharacterStream(p1, p2, p3); }
  public void setCharacterStream(String p1, java.io.Reader p2) throws java.sql.SQLException { stmt_.setCharacterStream(p1, p2); }
  public void setClob(String p1, java.io.Reader p2, long p3) throws java.sql.SQLException { stmt_.setClob(p1, p2, p3); }
  public void setClob(String p1, java.io.Reader p2) throws java.sql.SQLException { stmt_.setClob(p1, p2); }
  public void setClob(String p1, java.sql.Clob p2) throws java.sql.SQLException { stmt_.setClob(p1, p2); }
  public void setDate(String p1, java.sql.Date p2, java.util.Calendar p3) throws java.sql.SQLException { stmt_.setDate(p1, p2, p3); }
  public void setDate(String p1, java.sql.Date p2) throws java.sql.SQLException { stmt_.setDate(p1, p2); }
  public void setDouble(String p1, double p2) throws java.sql.SQLException { stmt_.setDouble(p1, p2); }
  public void setFloat(String p1, float p2) throws java.sql.SQLException { stmt_.setFloat(p1, p2); }
  public void setInt(String p1, int p2) throws java.sql.SQLException { stmt_.setInt(p1, p2); }
  public void setLong(String p1, long p2) throws java.sql.SQLException { stmt_.setLong(p1, p2); }
  public void setNCharacterStream(String p1, java.io.Reader p2, long p3) throws java.sql.SQLException { stmt_.setNCharacterStream(p1, p2, p3); }
  public void setNCharacterStream(String p1, java.io.Reader p2) throws java.sql.SQLException { stmt_.setNCharacterStream(p1, p2); }
  public void setNClob(String p1, java.io.Reader p2, long p3) throws java.sql.SQLException { stmt_.setNClob(p1, p2, p3); }
  public void setNClob(String p1, java.io.Reader p2) throws java.sql.SQLException { stmt_.setNClob(p1, p2); }
  public void setNClob(String p1, java.sql.NClob p2) throws java.sql.SQLException { stmt_.setNClob(p1, p2); }
  public void setNString(String p1, String p2) throws java.sql.SQLException { stmt_.setNString(p1, p2); }
  /**
   * typeName identifies the SQL type for user-defined or REF parameters when binding NULL by name.
   */
  public void setNull(String p1, int p2, String p3) throws java.sql.SQLException { stmt_.setNull(p1, p2, p3); }
  public void setNull(String p1, int p2) throws java.sql.SQLException { stmt_.setNull(p1, p2); }
  /**
   * The fourth argument is a scale for DECIMAL or NUMERIC target types, or a length for stream and
   * reader values.
   */
  public void setObject(String p1, Object p2, int p3, int p4) throws java.sql.SQLException { stmt_.setObject(p1, p2, p3, p4); }
  public void setObject(String p1, Object p2, int p3) throws java.sql.SQLException { stmt_.setObject(p1, p2, p3); }
  public void setObject(String p1, Object p2) throws java.sql.SQLException { stmt_.setObject(p1, p2); }
  public void setRowId(String p1, java.sql.RowId p2) throws java.sql.SQLException { stmt_.setRowId(p1, p2); }
  public void setSQLXML(String p1, java.sql.SQLXML p2) throws java.sql.SQLException { stmt_.setSQLXML(p1, p2); }
  public void setShort(String p1, short p2) throws java.sql.SQLException { stmt_.setShort(p1, p2); }
  public void setString(String p1, String p2) throws java.sql.SQLException { stmt_.setString(p1, p2); }
  /**
   * The Calendar sets the time zone the driver uses when it converts the time for the database.
   */
  public void setTime(String p1, java.sql.Time p2, java.util.Calendar p3) throws java.sql.SQLException { stmt_.setTime(p1, p2, p3); }
  public void setTime(String p1, java.sql.Time p2) throws java.sql.SQLException { stmt_.setTime(p1, p2); }
  public void setTimestamp(String p1, java.sql.Timestamp p2, java.util.Calendar p3) throws java.sql.SQLException { stmt_.setTimestamp(p1, p2, p3); }
  public void setTimestamp(String p1, java.sql.Timestamp p2) throws java.sql.SQLException { stmt_.setTimestamp(p1, p2); }
  /**
   * This is the last forwarding method; the wrapper adds no behaviour of its own to any of these
   * calls.
   */
  public void setURL(String p1, java.net.URL p2) throws java.sql.SQLException { stmt_.setURL(p1, p2); }
}
