package com.ibm.sdwb.bps.util;

import java.util.Observable;

/**
 * An Observable that does its work in a thread of its own and tells its observers what it
 * sees. The monitor type tells observers apart what is watched: 0 for output, 1 for errors.
 */
public abstract class Monitor extends Observable implements Runnable {
  private Thread thread_;
  private int monitorType_ = 0;

  /**
   * @param threadname The name of the monitor's thread
   */
  public Monitor(String threadname) {
    thread_ = new Thread(this, threadname);
  }

  public int getMonitorType() {
    return monitorType_;
  }

  public void setMonitorType(int monitorType) {
    monitorType_ = monitorType;
  }

  /**
   * Starts the monitor's thread, which calls run().
   */
  public void start() {
    thread_.start();
  }

  /**
   * Waits until run() has ended.
   */
  public void join() throws InterruptedException {
    thread_.join();
  }
}
