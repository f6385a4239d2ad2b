package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TableExistsException;
import com.ibm.sdwb.bps.util.Log;

import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import java.io.IOException;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Persistence handler that stores a <code>Fifo</code> in the database.
 */
class FifoPH extends PersistenceHandler {

  /**
   * Built lazily by prepareStatements() the first time one is needed, reused for the handler's
   * life, and closed in finalize().
   */
  PreparedStatement ins;       // Insert SQL statement.
  PreparedStatement del;       // Delete SQL statement.
  PreparedStatement qry;       // Query SQL statement.
  PreparedStatement upd;       // Update SQL statement.

  /**
   * Set once through setP().
   */
  Fifo p_;

  /**
   * Appends the FIFO and the element it represents to the database.
   * All rolllback exceptions are thrown.
   */
  public void appendToDB() throws SQLException {
    create();
  }

  /**
   * Inserts the element as a new entry with a new key.
   */
  public void create() throws SQLException {

    prepareStatements();

    // The key is stored on the Fifo before the insert, so it stays set on p_ even if the insert
    // fails.
    p_.setDatabaseKey(getNewDatabaseKey(p_.getTableName()));

    // The INSERT names no columns, so parameter 1 must be the key and parameter 2 the serialized
    // element, in the table's column order.
    ins.setInt(1, p_.getDatabaseKey());
    try {
      ins.setBytes(2, serialize(p_.element_));
    } catch(IOException x) {
      throw new SQLException("IOException serializing element: '" + p_ + "' - " + x);
    }

    ins.executeUpdate();
  }

  /**
   * Updates the current database object.
   */
  public void update() throws SQLException {

    prepareStatements();

    // Parameter indexes follow the UPDATE text: the element is 1 and the key is 2.
    upd.setInt(2, p_.getDatabaseKey());
    try {
      upd.setBytes(1, serialize(p_.element_));
    } catch(IOException x) {
      throw new SQLException("IOException serializing element: '" + p_ + "' - " + x);
    }

    upd.executeUpdate();
  }

  /**
   * Reads an entry from the database.
   * Throws SQLException if the element could not be deserialized.
   */
  public void read() throws SQLException {

    Statement statement = null;

    try {
      statement = Database.createStatement();
  
      ResultSet r =  statement.executeQuery("SELECT * FROM spadba." + p_.getTableName() + " WHERE key = " + intToDB(p_.getDatabaseKey()));

      if(r.next()) {

        Serializable s = null;
        try {
          // Column 2 holds the serialized element.
          s = deserialize(r.getBytes(2));
        } catch(IOException x) {
          throw new SQLException("IOException deserializing element " + p_.getDatabaseKey() + " - " + x);
        }

        p_.setElement(s); 

        p_.setExistsInDB(true);

      } else {
        // A missing row leaves the current element unchanged and only marks the object as absent.
        p_.setExistsInDB(false);
      }
    } finally {
      if(statement != null) statement.close();
    }
  }

  /**
   * Reads first element in the FIFO (with the lowest <code>key</code> value) from the database.
   */
  public void readFirstFromDB() throws SQLException {
    // read() uses the key that getFirstUsedKey() just stored. The row stays in the table until
    // delete() is called with that key.
    getFirstUsedKey();
    read();
  }

  /**
   * Retrieves the lowest key used in this FIFO.
   */
  protected void getFirstUsedKey() throws SQLException {

    Statement statement = null;
    try {
      statement = Database.createStatement();
  
      ResultSet r =  statement.executeQuery("SELECT MIN(key) FROM spadba." + p_.getTableName());

      if(r.next()) {
        int key = r.getInt(1);
        p_.setDatabaseKey(r.wasNull() ? -1 : key);
      } else {
        p_.setDatabaseKey(-1);
      }
    } finally {
      if(statement != null) statement.close();
    }
  }

  /**
   * Deletes the database entry for this <code>Object</code>.
   */
  public void delete() throws SQLException {

    prepareStatements();

    // Uses whatever key p_ holds. After readFirstFromDB() that is the lowest key, so read followed
    // by delete takes the head of the FIFO.
    del.setInt(1, p_.getDatabaseKey());
    del.executeUpdate();
  }

  /**
   * Deletes all elements in this FIFO table.
   * All rolllback exceptions are thrown.
   */
  public static void deleteAll(String tableName) throws SQLException {

    Statement statement = null;

    try {
      statement = Database.createStatement();
  
      statement.executeUpdate("DELETE FROM spadba." + tableName);
    } finally {
      if(statement != null) statement.close();
    }
  }

  /**
   * Verifies whether this object exists in the database (by searching for equivalent elements).
   * Does not check the database for valid foreign keys.
   * 
   * @return whether this object exists in the database. 
   */
  public boolean verifyIsInDB() throws SQLException {

    prepareStatements();

    try {
      // Rows match on the serialized bytes, so two equal objects match only if they serialize
      // identically.
      qry.setBytes(1, serialize(p_.getElement()));
    } catch(IOException x) {
      throw new SQLException("IOException serializing element: '" + p_.getElement() + "' - " + x);
    }

    ResultSet r =  qry.executeQuery();

    return r.next();
  }

  /**
   * Create the necessary <code>PrepardStatement</code> objects required for database writes.
   */
  protected void prepareStatements() throws SQLException {
    // One null check guards all four statements. The table name is fixed by p_ at the first call.
    if(ins == null) {
      ins = Database.createPrepareStatement("INSERT INTO spadba." + p_.getTableName() + " VALUES ( ?, ? )");
      del = Database.createPrepareStatement("DELETE FROM spadba." + p_.getTableName() + " WHERE key = ?");
      qry = Database.createPrepareStatement("SELECT * FROM spadba." + p_.getTableName() + " WHERE element = ?");
      upd = Database.createPrepareStatement("UPDATE spadba." + p_.getTableName() + " SET element = ? WHERE key = ?");
    }
  }

  /**
   * Create a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * Propagates <code>TableExistsException</code> back to the caller.
   * 
   * @param tableName The name of the table to create in the database.
   */
  public static void createTable(String tableName) throws SQLException, TableExistsException {
    Database.createTable(tableName);
    // The element column holds the raw serialized bytes.
    Database.addColumnToTable(tableName, "element", "LONG VARCHAR FOR BIT DATA");
  }

  /**
   * Delete a table in the database.  This FIFO database object uses one table to store information about all FIFOs
   * of the same type.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static void deleteTable(String tableName) throws SQLException {
    Database.dropTable(tableName);
  }

  /**
   * Reads all entries from database and returns them as <code>Fifo[]</code>.
   * Entries that cannot be deserialized are logged and deleted.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static Fifo[] readAll(String tableName) throws SQLException {

    Vector drop = new Vector();
    Vector keep = new Vector();
  
    Statement statement = null;
  
    try {
      statement = Database.createStatement();
  
      // Ordered by key, so the returned array is in FIFO order.
      ResultSet r =  statement.executeQuery("SELECT * FROM spadba." + tableName + " ORDER BY key");
  
      int k;
      Serializable s;
      Fifo p;
  
      while(r.next()) {
        k = r.getInt(1);
        try {
          s = deserialize(r.getBytes(2));
        } catch(Exception x) {
          Log.createEntry("Reading entry #" + k + " from '" + tableName + "' " + "{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
          drop.addElement(new Integer(k));
          s = null;
        }
        if(s != null) {
          p = new Fifo(tableName);
          p.setDatabaseKey(k);
          p.setElement(s);
          p.setExistsInDB(true);
          keep.addElement(p);
        }
      }
      // The query is closed before any delete, so no rows are removed while its result set is
      // still being read.
      statement.close();
      statement = null;
      // Drop rows that could not be deserialized.
      Enumeration dropIter = drop.elements();
      while(dropIter.hasMoreElements()) {
        k = ((Integer)dropIter.nextElement()).intValue();
        try {
          statement = Database.createStatement();
          statement.executeUpdate("DELETE FROM spadba." + tableName + " WHERE key = " + k);
          statement.close();
          statement = null;
        } catch(SQLException x) {
          Log.createEntry("Deleting entry #" + k + " from '" + tableName + "' " + "{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
          if(statement != null) statement.close();
          statement = null;
        }
      }
      drop.removeAllElements();
  
      // put keeps in an array.
      Fifo f[] = new Fifo[keep.size()];
      int fifoNum = 0;
      Enumeration keepIter = keep.elements();
      while(keepIter.hasMoreElements()) {
        f[fifoNum++] = (Fifo)keepIter.nextElement();
      }
      keep.removeAllElements();
  
      return f;
  
    } finally {
      if(statement != null) statement.close();
    }
  }

  /**
   * Determines if this table is empty.
   * 
   * @param tableName  The name of this table where this <code>Fifo</code> will be stored.
   */
  public static boolean tableIsEmpty(String tableName) throws SQLException {
  
    Statement statement = null;
    
    try {
      statement = Database.createStatement();
  
      ResultSet r =  statement.executeQuery("SELECT COUNT(*) FROM spadba." + tableName);
  
      if(r.next()) {
        // COUNT(*) always returns one row. The else branch only guards against a driver returning
        // none.
        return r.getInt(1) == 0;
      } else {
        throw new SQLException("FifoPH.tableIsEmpty(): No count selected");
      }
    } finally {
      if(statement != null) statement.close();
    }
  }

  /**
   * Sets the persistent base object that is associated with this handler.
   * Throws IllegalArgumentException if a different persistent base object is already set.
   */
  public void setP(Fifo p) throws IllegalArgumentException {
    // Setting the same Fifo again is allowed. Only a different one is refused.
    if(p_ == null || p_ == p) {
      p_ = p;
    } else {
      throw new IllegalArgumentException("Persistent base-object already set.");
    }
  }

  /**
   * The prepared statements are closed only when the handler is finalized.
   */
  protected void finalize() throws Throwable {
    if(ins != null) ins.close();
    if(del != null) del.close();
    if(qry != null) qry.close();
    if(upd != null) upd.close();
  }
}
