/*
 * Adds the PreparedStatement calls to the BPSStatement wrapper. The constructor hands the
 * statement and the connection's statement set to BPSStatement, which registers this wrapper
 * there. Every PreparedStatement method here passes straight to the same wrapped object. Calls
 * inherited from BPSStatement, close among them, reach that object through the superclass's own
 * private reference. Both references name one statement because the constructor stores the same
 * argument twice. Nothing is changed or checked on the way, and results and exceptions come back
 * as the driver gives them.
 */
package com.ibm.sdwb.bps.api.database;

import COM.objectspace.jgl.HashSet;

import java.sql.*;

/**
 * BPSPreparedStatement does the following things :-
 #     - wraps a JDBC PreparedStatement object and forwards every call to it
 */
public class BPSPreparedStatement extends BPSStatement implements PreparedStatement
{
  /**
   * Kept alongside the superclass field, which is private, so the PreparedStatement-only methods
   * can reach the wrapped object with its full type.
   */
  private PreparedStatement stmt_;

  /**
   * Constructor - wraps PreparedStatement object
   * @param stmt
   * @param set the statement set of the connection
   */
  public BPSPreparedStatement(PreparedStatement stmt, HashSet set)
  {
    // Must be the first statement of the constructor; this is where the wrapper enters set, so it
    // is registered before stmt_ is assigned. A null set skips registration.
    super(stmt, set);
    // stmt must not be null: every forwarded call dereferences it and would throw
    // NullPointerException.
    stmt_ = stmt;
  }

  // JDBC calls, forwarded to the wrapped statement
  public void addBatch() throws SQLException { stmt_.addBatch(); }
  /**
   * Clears the bound values only on the wrapped statement; this wrapper keeps no copy of
   * parameters, so there is nothing local to reset.
   */
  public void clearParameters() throws SQLException { stmt_.clearParameters(); }
  /**
   * The ResultSet is the driver's own object, not a wrapper, so it is not tracked in the statement
   * set, and closing it leaves this statement registered.
   */
  public ResultSet executeQuery() throws SQLException { return stmt_.executeQuery(); }
  public int executeUpdate() throws SQLException { return stmt_.executeUpdate(); }
  public boolean execute() throws SQLException { return stmt_.execute(); }
  public ResultSetMetaData getMetaData() throws SQLException { return stmt_.getMetaData(); }
  public ParameterMetaData getParameterMetaData() throws SQLException { return stmt_.getParameterMetaData(); }
  public void setArray(int p1, Array p2) throws SQLException { stmt_.setArray(p1, p2); }
  /**
   * The three stream overloads stay distinct: the int length, the long length and the length-less
   * form each go to the same-shaped call on the wrapped statement. Which one the driver sees
   * depends only on the argument types chosen at compile time.
   */
  public void setAsciiStream(int p1, java.io.InputStream p2, int p3) throws SQLException { stmt_.setAsciiStream(p1, p2, p3); }
  public void setAsciiStream(int p1, java.io.InputStream p2, long p3) throws SQLException { stmt_.setAsciiStream(p1, p2, p3); }
  public void setAsciiStream(int p1, java.io.InputStream p2) throws SQLException { stmt_.setAsciiStream(p1, p2); }
  public void setBigDecimal(int p1, java.math.BigDecimal p2) throws SQLException { stmt_.setBigDecimal(p1, p2); }
  public void setBinaryStream(int p1, java.io.InputStream p2, int p3) throws SQLException { stmt_.setBinaryStream(p1, p2, p3); }
  public void setBinaryStream(int p1, java.io.InputStream p2, long p3) throws SQLException { stmt_.setBinaryStream(p1, p2, p3); }
  public void setBinaryStream(int p1, java.io.InputStream p2) throws SQLException { stmt_.setBinaryStream(p1, p2); }
  public void setBlob(int p1, java.io.InputStream p2, long p3) throws SQLException { stmt_.setBlob(p1, p2, p3); }
  public void setBlob(int p1, java.io.InputStream p2) throws SQLException { stmt_.setBlob(p1, p2); }
  public void setBlob(int p1, Blob p2) throws SQLException { stmt_.setBlob(p1, p2); }
  public void setBoolean(int p1, boolean p2) throws SQLException { stmt_.setBoolean(p1, p2); }
  public void setByte(int p1, byte p2) throws SQLException { stmt_.setByte(p1, p2); }
  public void setBytes(int p1, byte[] p2) throws SQLException { stmt_.setBytes(p1, p2); }
  public void setCharacterStream(int p1, java.io.Reader p2, int p3) throws SQLException { stmt_.setCharacterStream(p1, p2, p3); }
  public void setCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException { stmt_.setCharacterStream(p1, p2, p3); }
  public void setCharacterStream(int p1, java.io.Reader p2) throws SQLException { stmt_.setCharacterStream(p1, p2); }
  public void setClob(int p1, java.io.Reader p2, long p3) throws SQLException { stmt_.setClob(p1, p2, p3); }
  public void setClob(int p1, java.io.Reader p2) throws SQLException { stmt_.setClob(p1, p2); }
  public void setClob(int p1, Clob p2) throws SQLException { stmt_.setClob(p1, p2); }
  public void setDate(int p1, Date p2, java.util.Calendar p3) throws SQLException { stmt_.setDate(p1, p2, p3); }
  public void setDate(int p1, Date p2) throws SQLException { stmt_.setDate(p1, p2); }
  public void setDouble(int p1, double p2) throws SQLException { stmt_.setDouble(p1, p2); }
  public void setFloat(int p1, float p2) throws SQLException { stmt_.setFloat(p1, p2); }
  /**
   * p1 is the JDBC parameter index, counted from 1, as in every setter here. This class does no
   * bounds check and leaves an out-of-range index to the driver.
   */
  public void setInt(int p1, int p2) throws SQLException { stmt_.setInt(p1, p2); }
  public void setLong(int p1, long p2) throws SQLException { stmt_.setLong(p1, p2); }
  public void setNCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException { stmt_.setNCharacterStream(p1, p2, p3); }
  public void setNCharacterStream(int p1, java.io.Reader p2) throws SQLException { stmt_.setNCharacterStream(p1, p2); }
  public void setNClob(int p1, java.io.Reader p2, long p3) throws SQLException { stmt_.setNClob(p1, p2, p3); }
  public void setNClob(int p1, java.io.Reader p2) throws SQLException { stmt_.setNClob(p1, p2); }
  public void setNClob(int p1, NClob p2) throws SQLException { stmt_.setNClob(p1, p2); }
  public void setNString(int p1, String p2) throws SQLException { stmt_.setNString(p1, p2); }
  /**
   * The type code p2 and the name p3 go through unchanged; this wrapper never maps or validates
   * them.
   */
  public void setNull(int p1, int p2, String p3) throws SQLException { stmt_.setNull(p1, p2, p3); }
  public void setNull(int p1, int p2) throws SQLException { stmt_.setNull(p1, p2); }
  public void setObject(int p1, Object p2, int p3, int p4) throws SQLException { stmt_.setObject(p1, p2, p3, p4); }
  public void setObject(int p1, Object p2, int p3) throws SQLException { stmt_.setObject(p1, p2, p3); }
  /**
   * Conversion of the object to an SQL value is left wholly to the driver; no type is inferred
   * here.
   */
  public void setObject(int p1, Object p2) throws SQLException { stmt_.setObject(p1, p2); }
  public void setRef(int p1, Ref p2) throws SQLException { stmt_.setRef(p1, p2); }
  public void setRowId(int p1, RowId p2) throws SQLException { stmt_.setRowId(p1, p2); }
  public void setSQLXML(int p1, SQLXML p2) throws SQLException { stmt_.setSQLXML(p1, p2); }
  public void setShort(int p1, short p2) throws SQLException { stmt_.setShort(p1, p2); }
  public void setString(int p1, String p2) throws SQLException { stmt_.setString(p1, p2); }
  public void setTime(int p1, Time p2, java.util.Calendar p3) throws SQLException { stmt_.setTime(p1, p2, p3); }
  public void setTime(int p1, Time p2) throws SQLException { stmt_.setTime(p1, p2); }
  public void setTimestamp(int p1, Timestamp p2, java.util.Calendar p3) throws SQLException { stmt_.setTimestamp(p1, p2, p3); }
  public void setTimestamp(int p1, Timestamp p2) throws SQLException { stmt_.setTimestamp(p1, p2); }
  public void setURL(int p1, java.net.URL p2) throws SQLException { stmt_.setURL(p1, p2); }
  public void setUnicodeStream(int p1, java.io.InputStream p2, int p3) throws SQLException { stmt_.setUnicodeStream(p1, p2, p3); }
}
