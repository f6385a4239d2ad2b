package com.ibm.sdwb.bps.util;

/**
 * Allows to use methods from the Timer class
 * 
 */
public interface Timed {
  /**
   * Receives the Timer making the call, so an implementation can reach its alarm queue.
   */
  public void tick(Timer timer);
}
