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
   * The same object handed to the superclass, held here as a CallableStatement so out-parameter
   * calls need no cast.
   */
  private java.sql.CallableStatement stmt_;

  /** 
   * Constructor - wraps CallableStatement object
   * @param stmt 
   * @param set 
   */
  public BPSCallableStatement(java.sql.CallableStatement stmt, HashSet set)
  {
    // The statement set is passed on to the superclass unchanged; this class keeps no reference to
    // it.
    super(stmt, set);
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
    // Out parameters must be registered before the statement runs, and the getters below read them
    // only after it has run. Indexes start at 1, as everywhere in JDBC.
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
   // scale is the count of digits after the decimal point, for DECIMAL and NUMERIC out parameters.
   stmt_.registerOutParameter(parameterIndex, sqlType, scale);
  }

  /** 
   * JDBC wasNull
   * @return 
   * @exception SQLException 
   */
  public boolean wasNull() throws java.sql.SQLException
  {
    // This reports on the last out parameter read. Every getter here goes through stmt_, so the
    // answer matches whichever getter was called last.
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
    // Primitive getters return 0 or false for an SQL NULL; call wasNull to tell the two apart.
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
    // The value is rounded to the given scale. The one-argument getBigDecimal keeps the value's
    // own scale.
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
    // map supplies the Java classes used for SQL user-defined types.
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
    return stmt_.getBlob(parameterIndex);
  }

   public java.sql.Clob getClob(int parameterIndex) throws java.sql.SQLException {
      return stmt_.getClob(parameterIndex);
   }      

   public java.sql.Array getArray(int parameterIndex) throws java.sql.SQLException {
      return stmt_.getArray(parameterIndex);
   }

   /**
    * cal supplies the time zone used to build the value when the database stores none.
    */
   public java.sql.Date getDate(int parameterIndex, java.util.Calendar cal) throws java.sql.SQLException {
      return stmt_.getDate(parameterIndex, cal);
   }

   public java.sql.Time getTime(int parameterIndex, java.util.Calendar cal) throws java.sql.SQLException {
      return stmt_.getTime(parameterIndex, cal);
   }

   public java.sql.Timestamp getTimestamp(int parameterIndex, java.util.Calendar cal) throws java.sql.SQLException {
      return stmt_.getTimestamp(parameterIndex, cal);
   }

   /**
    * typeName names the SQL type, for user-defined and REF out parameters.
    */
   public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws java.sql.SQLException {           stmt_.registerOutParameter( paramIndex, sqlType, typeName );
   }
}
