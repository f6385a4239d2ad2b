package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TableExistsException;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Represents a simple FIFO or stack that can be stored in the database.  This class makes it easy to 
 * store any kind of object as a <code>Serializable</code> object in the database.
 */
public class Fifo extends Persistence implements Runnable {

  /**
   * The name of the table containing this object.
   */
  protected String tableName_;
  /**
   * The element that this object represents (and is written to the database).
   */
  protected Serializable element_;

  /**
   * Argument passed from <code>newConnection()</code> to the method called by runnable.
   */
  protected Object runArg_;
  /**
   * Used to indicate for runnable which method is getting called.
   */
  protected int runMethod_;
  /**
   * Run method identifier.
   */
  protected static final int RUN_APPEND = 1;
  /**
   * Run method identifier.
   */
  protected static final int RUN_DELETE = 2;
  /**
   * Run method identifier.
   */
  protected static final int RUN_READFIRST = 3;
  /**
   * Run method identifier.
   */
  protected static final int RUN_DELETEALL = 4;
  /**
   * Run method identifier.
   */
  protected static final int RUN_CREATETABLE = 5;
  /**
   * Run method identifier.
   */
  protected static final int RUN_DELETETABLE = 6;
  /**
   * Run method identifier.
   */
  protected static final int RUN_READALL = 7;
  /**
   * Run method identifier.
   */
  protected static final int RUN_TABLEISEMPTY = 8;
  /**
   * Used to indicate if runnable threw an exception.
   */
  protected Throwable runThrowable_;
  /**
   * Used to return a result from runnable to <code>newConnection()</code>.
   */
  protected Object runResult_;

  /**
   * Constructor.  The database object will assume that the table already exists.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public Fifo(String tableName) {
    // The handler is created before this object exists, so it is linked back here. setP() refuses
    // a different Fifo, which binds each FifoPH to exactly one Fifo.
    super(new FifoPH());
    ((FifoPH)ph_).setP(this);
    tableName_ = tableName;
  }

  /**
   * Constructor.  The database object will assume that the table already exists.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   * @param element  The object to be stored in the FIFO.
   */
  public Fifo(String tableName, Serializable element) {
    this(tableName);
    element_ = element;
  }

  /**
   * Constructor for static methods.
   */
  protected Fifo() {
    // This constructor creates no FifoPH and sets no table name. Instances made by it only
    // dispatch the table-level static operations through run().
    super();
  }

  /**
   * Returns the name of the table that this object is stored in.
   */
  public String getTableName() { return tableName_; }

  /**
   * Returns the element that this FIFO represents.
   */
  public Serializable getElement() { return element_; }

  /**
   * Sets the element that this FIFO represents.
   */
  public void setElement(Serializable element) { element_ = element; }

  /**
   * Reads the first element in the FIFO (with the lowest <code>key</code> value) from the database.
   */
  public void readFirstFromDBNewConnection() throws SQLException {
    // Runs readFirstFromDB() on a worker thread through run() and blocks until that thread ends.
    // Any exception it raised is rethrown here.
    newConnection(RUN_READFIRST);
  }

  /**
   * Reads the first element in the FIFO (with the lowest <code>key</code> value) from the database.
   */
  public void readFirstFromDB() throws SQLException {
    // If a connection is already open, the caller owns the transaction, so nothing is committed or
    // rolled back here. Otherwise this method connects, commits on success and rolls back on
    // SQLException or RuntimeException. It disconnects on every path, including an Error, which
    // gets no rollback.
    if(Database.isConnected()) {
      ((FifoPH)ph_).readFirstFromDB();
    } else {
      Database.connect();
      try {
        ((FifoPH)ph_).readFirstFromDB();
        Database.commit();
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Deletes the database entry for this FIFO.
   * Call as a separate transaction.  All rolllback exceptions are thrown.
   */
  public void deleteFromDBNewConnection() throws SQLException {
    newConnection(RUN_DELETE);
  }

  /**
   * Deletes the database entry for this FIFO.
   * All rolllback exceptions are thrown.
   */
  public void deleteFromDB() throws SQLException {
    // Same connection ownership rule as readFirstFromDB().
    if(Database.isConnected()) {
      ((FifoPH)ph_).delete();
    } else {
      Database.connect();
      try {
        ((FifoPH)ph_).delete();
        Database.commit();
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Creates a database entry for the FIFO and the element the represents.
   * Call as a separate transaction.  All rolllback exceptions are thrown.
   */
  public void appendToDBNewConnection() throws SQLException {
    newConnection(RUN_APPEND);
  }

  /**
   * Creates a database entry the FIFO and the element the represents.
   * All rolllback exceptions are thrown.
   */
  public void appendToDB() throws SQLException {
    // Same connection ownership rule as readFirstFromDB().
    if(Database.isConnected()) {
      ((FifoPH)ph_).appendToDB();
    } else {
      Database.connect();
      try {
        ((FifoPH)ph_).appendToDB();
        Database.commit();
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Deletes all elements in this FIFO table.
   * Call as a separate transaction.  All rolllback exceptions are thrown.
   */
  public static void deleteAllNewConnection(String tableName) throws SQLException {
    newStaticConnection(RUN_DELETEALL, tableName);
  }

  /**
   * Deletes all elements in this FIFO table.
   * All rolllback exceptions are thrown.
   */
  public static void deleteAll(String tableName) throws SQLException {
    // Same connection ownership rule as readFirstFromDB(), applied to the whole table.
    if(Database.isConnected()) {
      FifoPH.deleteAll(tableName);
    } else {
      Database.connect();
      try {
        FifoPH.deleteAll(tableName);
        Database.commit();
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Create a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * Call as a separate transaction.  All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static void createTableNewConnection(String tableName) throws SQLException, TableExistsException {
    // A temporary instance carries the run fields, so a static call shares no state with other
    // callers.
    Fifo temp = new Fifo();
    temp.createTableNewConnection_(tableName);
  }

  /**
   * Create a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public synchronized void createTableNewConnection_(String tableName) throws SQLException, TableExistsException {
    // These fields are written before start(), so the worker thread sees them. After join(), this
    // thread sees what run() wrote. The method is synchronized so a second call on the same
    // instance cannot overwrite them while a thread is running.
    runArg_ = tableName;
    runMethod_ = RUN_CREATETABLE;
    Thread thread = new Thread(this);
    thread.start();
    try {
      thread.join();
      // Thrown inside the try so that the catch below can sort it by type.
      if(runThrowable_ != null) throw runThrowable_;
    } catch(Throwable x) {
      // TableExistsException is checked before throwSQLException() so it reaches the caller with
      // its own type.
      if(x instanceof TableExistsException) throw (TableExistsException)x;
      // throwSQLException() always throws, so this method never returns normally after a failure.
      throwSQLException(x);
    }
  }

  /**
   * Create a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static void createTable(String tableName) throws SQLException, TableExistsException {
    if(Database.isConnected()) {
      FifoPH.createTable(tableName);
    } else {
      Database.connect();
      try {
        FifoPH.createTable(tableName);
        Database.commit();
      } catch(TableExistsException x) {
        Database.rollback(false);
        throw x;
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Delete a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * Call as a separate transaction.  All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static void deleteTableNewConnection(String tableName) throws SQLException {
    newStaticConnection(RUN_DELETETABLE, tableName);
  }

  /**
   * Delete a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static void deleteTable(String tableName) throws SQLException {
    if(Database.isConnected()) {
      FifoPH.deleteTable(tableName);
    } else {
      Database.connect();
      try {
        FifoPH.deleteTable(tableName);
        Database.commit();
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Reads all entries from database and returns them as <code>Fifo[]</code>.
   * All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static Fifo[] readAllNewConnection(String tableName) throws SQLException {
    // The cast holds because run() stores the Fifo[] from readAll() in runResult_ for RUN_READALL.
    return (Fifo[])newStaticConnection(RUN_READALL, tableName);
  }

  /**
   * Reads all entries from database and returns them as <code>Fifo[]</code>.
   * All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static Fifo[] readAll(String tableName) throws SQLException {
    if(Database.isConnected()) {
      return FifoPH.readAll(tableName);
    } else {
      Database.connect();
      try {
        Fifo[] r = FifoPH.readAll(tableName);
        Database.commit();
        return r;
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Determines if this table is empty.
   * Call as a separate transaction.  All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static boolean tableIsEmptyNewConnection(String tableName) throws SQLException {
    // run() stores a Boolean for RUN_TABLEISEMPTY. If the thread failed, newConnection() throws
    // before any null could reach this unboxing.
    return ((Boolean)newStaticConnection(RUN_TABLEISEMPTY, tableName)).booleanValue();
  }

  /**
   * Determines if this table is empty.
   * All rolllback exceptions are thrown.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static boolean tableIsEmpty(String tableName) throws SQLException {
    if(Database.isConnected()) {
      return FifoPH.tableIsEmpty(tableName);
    } else {
      Database.connect();
      try {
        boolean r = FifoPH.tableIsEmpty(tableName);
        Database.commit();
        return r;
      } catch(SQLException x) {
        Database.rollback(false);
        throw x;
      } catch(RuntimeException x) {
        Database.rollback(false);
        throw x;
      } finally {
        Database.disconnect();
      }
    }
  }

  /**
   * Calls newConnection() on a temporary instance.
   * 
   * @param method  The method ID that identifies which call on newConnection().
   */
  protected static Object newStaticConnection(int method, Object argument) throws SQLException {
    // A fresh instance per call keeps concurrent static callers from sharing runMethod_, runArg_
    // and the results.
    Fifo temp = new Fifo();
    return temp.newConnection(method, argument);
  }

  /**
   * Creates a new connection to call a method without argument in a thread.
   * Exceptions from the thread are rethrown.
   * 
   * @param method  The method ID that identifies which call on newConnection().
   */
  protected synchronized Object newConnection(int method) throws SQLException {
    return newConnection(method, null);
  }

  /**
   * Creates a new connection to call a method with arguement in a thread.
   * Exceptions from the thread are rethrown.
   * 
   * @param method  The method ID that identifies which call on newConnection().
   * @param argument  If the method requires one argument, pass it here.
   */
  protected synchronized Object newConnection(int method, Object argument) throws SQLException {
    Thread thread = new Thread(this);
    // The fields may be set after the Thread is built but must be set before start(), which makes
    // them visible to the new thread.
    runMethod_ = method;
    runArg_ = argument;
    thread.start();
    try {
      thread.join();
      // run() clears runThrowable_ first, so a failure left from an earlier call is never rethrown
      // here.
      if(runThrowable_ != null) throw runThrowable_;
      return runResult_;
    } catch(Throwable x) {
      throwSQLException(x);
      // Not reached, because throwSQLException() always throws. The language still requires a
      // return on this path.
      return runResult_;
    }
  }

  /**
   * Handles throwing of the correct type of exception from a thread.
   */
  protected void throwSQLException(Throwable x) throws SQLException {
    // SQLException and unchecked throwables pass through with their own type. Any other checked
    // throwable is wrapped in an SQLException that carries only its toString() text.
    if(x instanceof SQLException) throw (SQLException) x;
    if(x instanceof RuntimeException) throw (RuntimeException) x;
    if(x instanceof Error) throw (Error) x;
    throw new SQLException(x.toString());
  }

  /**
   * Called by thread to run any queuing method.
   */
  public void run() {
    // Reset so that a result or failure from an earlier call on this instance is not reported
    // again.
    runThrowable_ = null;
    runResult_ = null;
    try {
      // An unknown method ID does nothing and leaves runResult_ null.
      switch(runMethod_) {
        case RUN_APPEND                     :
          appendToDB();
          break;
        case RUN_DELETE                     :
          deleteFromDB();
          break;
        case RUN_READFIRST                  :
          readFirstFromDB();
          break;
        case RUN_DELETEALL                  :
          deleteAll((String)runArg_);
          break;
        case RUN_CREATETABLE                :
          createTable((String)runArg_);
          break;
        case RUN_DELETETABLE                :
          deleteTable((String)runArg_);
          break;
        case RUN_READALL                    :
          runResult_ = readAll((String)runArg_);
          break;
        case RUN_TABLEISEMPTY               :
          // Boxed because runResult_ holds an Object.
          runResult_ = new Boolean(tableIsEmpty((String)runArg_));
          break;
      }
    } catch(Throwable x) {
      // Catching Throwable, Errors included, records every failure for the waiting caller instead
      // of letting it end the worker thread unseen.
      runThrowable_ = x;
    }
  }

}
