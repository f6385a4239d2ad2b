package com.ibm.sdwb.bps.subsystem.service;

import com.ibm.sdwb.bps.util.Timed;
import com.ibm.sdwb.bps.util.Timer;

/**
 * Timed event identified only by a database key.
 */
public class PollEvent implements Timed
{
  private int databaseKey;


  /**
   * Creates a poll event for a retain release.
   * @param theDatabaseKey Key to retain release object.
   */
  public PollEvent(int theDatabaseKey)
  {
    setDatabaseKey(theDatabaseKey);
  }

  /**
   * Gets the database key for the poller.
   * @return The databaseKey value.
   */ 
  public int getDatabaseKey()
  {
    return databaseKey;
  }

  /**
   * Sets the databaseKey for the poller.  
   * @param theDatabaseKey The databaseKey to use.
   */
  public void setDatabaseKey(int theDatabaseKey)
  {
    databaseKey = theDatabaseKey;
  }

  public String toString()
  {
    return "PollEvent Key: "+databaseKey;
  }

  public void tick(Timer timer)
  {
    // Each tick queues a fresh PollEvent rather than this instance, so later setDatabaseKey calls
    // on this object do not change queued entries.
    ServiceSubsystem.addPollEventToQ(new PollEvent(databaseKey));
  }  
}
