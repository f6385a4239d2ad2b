/*
 * Extends Timed with a tick callback that also receives a reminder object.
 */
package com.ibm.sdwb.bps.util;

public interface TimedReminded extends Timed {
  public void tick(Timer timer, Object reminder);
}
