/*
 * Holds the shared state of an object stored through a PersistenceHandler: a database key, whether
 * the object is known to be in the database, and dirty flags for general and key changes. Each
 * public DB method opens a connection only when none is open and passes the SQL work to the
 * handler. It then commits, or rolls back and rethrows on SQLException or RuntimeException, and
 * disconnects. When a connection was already open, it leaves commit and disconnect to whoever
 * opened it.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * <p>
 * Base Class for all Persistent Objects.
 * </p>
 *
 * <p>
 * Database access is delegated to a <code>PersistenceHandler</code>.
 * </p>
 */

public class Persistence implements Cloneable,
                                    Serializable {

  /**
   * Every DB method that reaches the handler dereferences this, so it must be set first; the
   * public no-arg constructor leaves it null.
   */
  protected PersistenceHandler ph_ = null;
  protected boolean iHaveBeenUpdated_ = false;
  protected boolean aKeyHasBeenUpdated_ = false;
  protected boolean existsInDB_ = false;
  /**
   * -1 means no key has been assigned, as tested by databaseKeyHasBeenAssigned.
   */
  protected int databaseKey_ = -1;

  public Persistence() {}

  protected Persistence(PersistenceHandler ph) {
    this();
    ph_ = ph;
  }

  /**
   * The flags are copied but the key is reset to -1, so the copy reports no assigned key and its
   * verifyIsInDB will ask the handler.
   */
  protected synchronized void copy(Persistence right) {
    iHaveBeenUpdated_ = right.iHaveBeenUpdated_;
    aKeyHasBeenUpdated_ = right.aKeyHasBeenUpdated_;
    existsInDB_ = right.existsInDB_;
    databaseKey_ = -1;
  }

  /**
   * Loads a Persistent Object from the database.
   */
  public void readFromDB() throws SQLException {
    // iConnected records whether this call owns the connection; only the owner commits, rolls back
    // or disconnects.
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      // Cleared before reading, so it stays false unless something during ph_.read() sets it; the
      // dirty flags clear on success because memory now matches the stored row.
      existsInDB_ = false;
      ph_.read();
      iHaveBeenUpdated_ = false;
      aKeyHasBeenUpdated_ = false;
      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
  }

  /**
   * Updates an existing database stored Persistent Object with the current
   * in memory values for this object, if it has been updated.
   */
  public void updateInDB() throws SQLException {
    boolean iConnected = false;
    try {
      // An unchanged object neither connects nor calls the handler, so the method does nothing.
      if (iHaveBeenUpdated_) {
        if (!Database.isConnected()) {
          Database.connect();
          iConnected = true;
        }
        ph_.update();
        iHaveBeenUpdated_ = false;
        aKeyHasBeenUpdated_ = false;
      }
      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
  }

  /**
   * Creates a new database persistent object from the current in memory
   * values for the object.
   */
  public void createInDB() throws SQLException {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      ph_.create();
      existsInDB_ = true;
      iHaveBeenUpdated_ = false;
      aKeyHasBeenUpdated_ = false;
      if (iConnected) {
        Database.commit();
      }

    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
  }

  /**
   * If the db key has not been assigned, or a key has been updated,
   * existence is queried through the persistence handler. Otherwise
   * the cached existence flag is returned without querying the DB.
   */
  public boolean verifyIsInDB() throws SQLException {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    // Starts from the cached flag and asks the handler only when no key is assigned or a key field
    // changed; for example, key 42 with aKeyHasBeenUpdated_ false returns existsInDB_ with no
    // query. The queried result is returned but not stored in existsInDB_ here.
    boolean existsInDB = existsInDB_;
    try {
      if (!databaseKeyHasBeenAssigned()) {
        existsInDB = ph_.verifyIsInDB();
      }
      else {
        if (aKeyHasBeenUpdated_) {
          existsInDB = ph_.verifyIsInDB();
        }
      }
      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
    return existsInDB;
  }

  /**
   * Creates or update this object in the database.
   */
  public void writeToDB() throws SQLException {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      // The nested calls find the connection open, so they neither commit nor disconnect, and the
      // commit below covers the check and the write as one transaction. An existing row that is
      // unchanged in memory is left untouched.
      existsInDB_ = verifyIsInDB();
      if (existsInDB_) {
        if (iHaveBeenUpdated_) {
          updateInDB();
        }
      }
      else {
        createInDB();
      }
      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
  }

  /**
   * Removes the entry corresponding to this object in the database.
   */
  public void deleteFromDB() throws SQLException {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      // Existence is always re-queried here rather than read from the cache. A missing object
      // raises an error naming the last dot-separated token of its class, e.g. com.x.Foo gives
      // "Foo does not exist in the database". Classes whose name contains "ModMac" skip the error
      // and still reach delete.
      existsInDB_ = ph_.verifyIsInDB();
      if (!existsInDB_) {
        String name = getClass().getName();
        if (name.indexOf("ModMac") == -1) {
          StringTokenizer st = new StringTokenizer(name, ".");
          String shortName = null;
          while (st.hasMoreElements()) {
            shortName = st.nextToken();
          }
          throw new SQLException(shortName + " does not exist in the database");
        }
      }
      ph_.delete();
      existsInDB_ = false;
      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
  }

  /**
   * Shows only the key and the existence flag, one per line, e.g. "DatabaseKey:-1\nIs In
   * DB:false\n".
   */
  public String toString() {
    StringBuffer b = new StringBuffer();
    b.append("DatabaseKey:" + databaseKey_ + "\n");
    b.append("Is In DB:" + existsInDB_ + "\n");
    return b.toString();
  }

  public int getDatabaseKey() {
    return databaseKey_;
  }

  public boolean databaseKeyHasBeenAssigned() {
    return (databaseKey_ != -1);
  }

  public boolean isInDB() {
    return existsInDB_;
  }

  public boolean hasBeenUpdated() {
    return iHaveBeenUpdated_;
  }

  public boolean keyHasBeenUpdated() {
    return aKeyHasBeenUpdated_;
  }

  /**
   * Setting -1 returns the object to the unassigned state, so verifyIsInDB will query the handler
   * again.
   */
  protected void setDatabaseKey(int key) {
    this.databaseKey_ = key;
  }

  protected void setExistsInDB(boolean exists) {
    this.existsInDB_ = exists;
  }

  protected void setIHaveBeenUpdated(boolean updated) {
    this.iHaveBeenUpdated_ = updated;
  }

  /**
   * Setting true makes the next verifyIsInDB recheck existence instead of trusting the cached
   * flag.
   */
  protected void setAKeyHasBeenUpdated(boolean updated) {
    this.aKeyHasBeenUpdated_ = updated;
  }
}
