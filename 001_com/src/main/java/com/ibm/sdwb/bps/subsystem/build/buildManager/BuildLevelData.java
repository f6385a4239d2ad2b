package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
 * Level settings for a build with a changed flag. Every setter except setDataLock and
 * setDataHasBeenChanged marks the object changed.
 */
public class BuildLevelData implements Serializable, Cloneable {
  private boolean dataLock_;
  private boolean dataHasBeenChanged_;
  
  private int databaseKey_;
  private String workingDir_;
  private boolean interleaveOn_;
  private boolean monitorOn_;

  /**
  * Construct initial BuildLevelData object with an empty working directory, interleave on and monitor off
  */
  public BuildLevelData() {
    // A new object is unlocked and unchanged, with key -1 marking it as not yet stored.
    dataLock_ = false;
    dataHasBeenChanged_ = false;

    databaseKey_ = -1;
    workingDir_ = "";
    interleaveOn_ = true;
    monitorOn_ = false;
  }

  /**
  * Construct BuildLevelData object for the working directory, interleave flag and monitor flag specified
  * @param workingDir String, working directory
  * @param dllon boolean, interleave flag
  * @param monon boolean, monitor flag
  */
  public BuildLevelData(String workingDir, boolean dllon, boolean monon) {
    dataLock_ = false;
    dataHasBeenChanged_ = false;
    
    databaseKey_ = -1;
    // Unlike setWorkingDir, the constructor stores the value untrimmed, accepts null and leaves
    // the changed flag false.
    workingDir_ = workingDir;
    interleaveOn_ = dllon;
    monitorOn_ = monon;
  }

  /**
  * Construct BuildLevelData object for a given database key, working directory, interleave flag and monitor flag
  * @param dbKey int, database key
  * @param workingDir String, working directory
  * @param dllon boolean, interleave flag
  * @param monon boolean, monitor flag
  */
  public BuildLevelData(int dbKey, String workingDir, boolean dllon, boolean monon) {
    dataLock_ = false;
    dataHasBeenChanged_ = false;
    
    databaseKey_ = dbKey;
    workingDir_ = workingDir;
    interleaveOn_ = dllon;
    monitorOn_ = monon;
  }
   
  /**
   * Checks to see if the data has been changed since last saved.
   * @return boolean, true if data has been changed
   */
  public boolean isDataHasBeenChanged() {
    return dataHasBeenChanged_;
  }

  /**
  * Sets the record-has-been-changed indicator
  * @param fact boolean, true if record has been changed
  */
  public void setDataHasBeenChanged(boolean fact) {
    dataHasBeenChanged_ = fact;
  }

  /**
  * Sets the default working directory, trimmed
  * @param workingDir String, must not be null
  */
  public void setWorkingDir(String workingDir) {
    // trim() throws NullPointerException on null. The flag is set even when the value is the same.
    workingDir_ = workingDir.trim();
    setDataHasBeenChanged(true);
  }

  /**
  * Returns the default working directory
  * @return String, the working directory
  */
  public String getWorkingDir() {
    return workingDir_;
  }

  /**
  * Returns the database key associated with the object
  * @return int, the database key associated with the object, a new object is -1
  */
  public int getDatabaseKey() {
    return databaseKey_;
  }

  /**
  * Sets the database key associated with the object
  * @param key int, database key
  */
  public void setDatabaseKey(int key) {
    databaseKey_ = key;
    // Setting the key also marks the object changed, so it stays flagged until
    // setDataHasBeenChanged(false) is called.
    setDataHasBeenChanged(true);
  }

  /**
  * Locks the data so it cannot be modified.
  * @param lock boolean, true = lock, false = unlock
  */
  public void setDataLock(boolean lock) {
    // Only records the flag. The setters in this class do not check it.
    dataLock_ = lock;
  }

  /**
  * Checks to see if the data is locked or unlocked.
  * @return boolean, true if data is locked
  */
  public boolean isDataLock() {
    return dataLock_;
  }

  /**
   * Returns a field copy of this object.
   * @return Object, the copy.
   * @see java.lang.Cloneable#clone()
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * Set the Interleave flag.
   * @param on boolean flag
   */
  public void setInterleaveOn(boolean on) {
    interleaveOn_ = on;
    setDataHasBeenChanged(true);
  }

  /**
   * Get the Interleave flag.
   * @return boolean flag
   */
  public boolean isInterleaveOn() {
    return interleaveOn_;
  }

  /**
   * Set the monitor flag
   * @param on boolean flag
   */
  public void setMonitorOn(boolean on) {
    monitorOn_ = on;
    setDataHasBeenChanged(true);
  }

  /**
   * Get the monitor flag
   * @return boolean flag
   */
  public boolean isMonitorOn() {
    return monitorOn_;
  }
  
  /**
   * Formats the data as a string
   * @return the data as a string
   */
  public String toString() {
    StringBuffer s = new StringBuffer("\nBuildLevelData instance:\n");
    s.append(" dataLock_:            ").append(dataLock_).append("\n");
    s.append(" dataHasBeenChanged_:  ").append(dataHasBeenChanged_).append("\n");
    s.append(" databaseKey_:         ").append(databaseKey_).append("\n");
    s.append(" workingDir_:          ").append(workingDir_).append("\n");
    s.append(" interleaveOn_:        ").append(interleaveOn_).append("\n");
    s.append(" monitorOn_:        ").append(monitorOn_).append("\n");
    return s.toString();
  }
} //end class
