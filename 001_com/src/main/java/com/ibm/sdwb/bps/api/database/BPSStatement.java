/*
 * Wraps a JDBC Statement so a connection can track its open statements. The constructor puts the
 * wrapper into the shared statement set, close takes it out before closing the wrapped statement,
 * and every other Statement method forwards unchanged. The set holds each wrapper made with it
 * that has not been closed through this class. Closing the raw statement another way, for example
 * through the object that getConnection returns, leaves the wrapper in the set.
 */
package com.ibm.sdwb.bps.api.database;

import COM.objectspace.jgl.HashSet;

import java.sql.*;

/**
 * BPSStatement does the following things :-
 #     - wraps a JDBC Statement object and forwards every call to it
 #     - registers itself in the statement set of its connection, so that
 #       Database.disconnect can close it; close removes it again
 */
public class BPSStatement implements Statement
{
  private Statement stmt_;
  /**
   * Shared with the connection and the other statements made on it; null means no tracking, and
   * both uses check for that.
   */
  private HashSet set_;

  /**
   * Constructor - wraps Statement object
   * @param stmt
   * @param set the statement set of the connection
   */
  public BPSStatement(Statement stmt, HashSet set)
  {
    stmt_ = stmt;
    set_ = set;
    // Registration happens before the caller gets the wrapper back. The set stores the wrapper,
    // not stmt, which is why close removes this rather than the wrapped statement.
    if (set_ != null)
      set_.add(this);
  }

  /**
   * JDBC close; also removes this statement from its connection's set
   * @exception SQLException
   */
  public void close() throws SQLException
  {
    // Removal comes before the driver close, so the wrapper leaves the set even if stmt_.close()
    // throws. A second close tries the removal again and calls the driver again.
    if (set_ != null)
      set_.remove(this);
    stmt_.close();
  }

  // JDBC calls, forwarded to the wrapped statement
  public void addBatch(String p1) throws SQLException { stmt_.addBatch(p1); }
  /**
   * cancel goes straight to the driver and does not touch the set; the wrapper stays registered
   * until close.
   */
  public void cancel() throws SQLException { stmt_.cancel(); }
  public void clearBatch() throws SQLException { stmt_.clearBatch(); }
  public void clearWarnings() throws SQLException { stmt_.clearWarnings(); }
  public void closeOnCompletion() throws SQLException { stmt_.closeOnCompletion(); }
  public int[] executeBatch() throws SQLException { return stmt_.executeBatch(); }
  /**
   * Result sets returned here and by the other execute methods are the driver's objects, neither
   * wrapped nor tracked in the set.
   */
  public ResultSet executeQuery(String p1) throws SQLException { return stmt_.executeQuery(p1); }
  public int executeUpdate(String p1, int[] p2) throws SQLException { return stmt_.executeUpdate(p1, p2); }
  public int executeUpdate(String p1, String[] p2) throws SQLException { return stmt_.executeUpdate(p1, p2); }
  public int executeUpdate(String p1, int p2) throws SQLException { return stmt_.executeUpdate(p1, p2); }
  public int executeUpdate(String p1) throws SQLException { return stmt_.executeUpdate(p1); }
  public boolean execute(String p1, int[] p2) throws SQLException { return stmt_.execute(p1, p2); }
  public boolean execute(String p1, String[] p2) throws SQLException { return stmt_.execute(p1, p2); }
  public boolean execute(String p1, int p2) throws SQLException { return stmt_.execute(p1, p2); }
  public boolean execute(String p1) throws SQLException { return stmt_.execute(p1); }
  /**
   * Returns the driver's connection, not whatever handed out this wrapper, so statements created
   * from it are not registered in any set.
   */
  public Connection getConnection() throws SQLException { return stmt_.getConnection(); }
  public int getFetchDirection() throws SQLException { return stmt_.getFetchDirection(); }
  public int getFetchSize() throws SQLException { return stmt_.getFetchSize(); }
  public ResultSet getGeneratedKeys() throws SQLException { return stmt_.getGeneratedKeys(); }
  public int getMaxFieldSize() throws SQLException { return stmt_.getMaxFieldSize(); }
  public int getMaxRows() throws SQLException { return stmt_.getMaxRows(); }
  public boolean getMoreResults() throws SQLException { return stmt_.getMoreResults(); }
  public boolean getMoreResults(int p1) throws SQLException { return stmt_.getMoreResults(p1); }
  public int getQueryTimeout() throws SQLException { return stmt_.getQueryTimeout(); }
  public int getResultSetConcurrency() throws SQLException { return stmt_.getResultSetConcurrency(); }
  public int getResultSetHoldability() throws SQLException { return stmt_.getResultSetHoldability(); }
  public int getResultSetType() throws SQLException { return stmt_.getResultSetType(); }
  public ResultSet getResultSet() throws SQLException { return stmt_.getResultSet(); }
  public int getUpdateCount() throws SQLException { return stmt_.getUpdateCount(); }
  public SQLWarning getWarnings() throws SQLException { return stmt_.getWarnings(); }
  public boolean isCloseOnCompletion() throws SQLException { return stmt_.isCloseOnCompletion(); }
  public boolean isClosed() throws SQLException { return stmt_.isClosed(); }
  public boolean isPoolable() throws SQLException { return stmt_.isPoolable(); }
  /**
   * isWrapperFor and unwrap both ask the wrapped statement, so they describe the driver's object,
   * not this wrapper.
   */
  public boolean isWrapperFor(Class<?> p1) throws SQLException { return stmt_.isWrapperFor(p1); }
  public void setCursorName(String p1) throws SQLException { stmt_.setCursorName(p1); }
  public void setEscapeProcessing(boolean p1) throws SQLException { stmt_.setEscapeProcessing(p1); }
  public void setFetchDirection(int p1) throws SQLException { stmt_.setFetchDirection(p1); }
  public void setFetchSize(int p1) throws SQLException { stmt_.setFetchSize(p1); }
  public void setMaxFieldSize(int p1) throws SQLException { stmt_.setMaxFieldSize(p1); }
  public void setMaxRows(int p1) throws SQLException { stmt_.setMaxRows(p1); }
  public void setPoolable(boolean p1) throws SQLException { stmt_.setPoolable(p1); }
  public void setQueryTimeout(int p1) throws SQLException { stmt_.setQueryTimeout(p1); }
  public <T> T unwrap(Class<T> p1) throws SQLException { return stmt_.unwrap(p1); }
}
