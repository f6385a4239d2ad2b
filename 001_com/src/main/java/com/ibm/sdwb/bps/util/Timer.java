package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.Finding;
import COM.objectspace.jgl.ForwardIterator;
import COM.objectspace.jgl.OrderedSet;

import java.util.Date;

/**
 * Allows for accurate timing and alarms
 * 
 */
public class Timer extends Thread {

  /**
   * Queue where alarms are ordered
   */
  OrderedSet alarmQueue_ = new OrderedSet(new GreaterAlarm(), true);

  /**
   * Timer singleton
   */
  private static Timer timer_ = null;

  /**
   * Creates a timer
   */
  public Timer() {
    super();

  }

  /**
   * Creates a timer
   * 
   * @param name Name of the timer
   */
  public Timer(String name) {
    super(name);
  }

  /**
   * Returns an instance of a singleton Timer
   * 
   * @param name Name of the timer to create
   * @return The singleton timer instance
   */
  public static synchronized Timer getInstance(String name) {
    // The name only matters on the first call, which creates and starts the thread; later names
    // are ignored.
    if(timer_ == null) {
      timer_ = new Timer(name);
      timer_.start();
    }
    return timer_;
  }

  /**
   * Returns an instance of a singleton Timer
   * 
   * @return The singleton timer instance
   */
  public static Timer getInstance() {
    return getInstance("");
  }

  /**
   * Run loop for the Alarms.
   */
  public void run() {
    while(true) {
      try {
        Alarm firstAlarm = peekFirstAlarm();
        // Math.max stops a negative sleep, which Thread.sleep rejects. An alarm due 200 ms ago
        // gives max(0, -200) = 0, so it fires at once.
        Thread.sleep(Math.max(0,
                              firstAlarm.getAlarmTime() - (new Date()).getTime()));
        // The lock is held while the alarm ticks, so other threads' addAlarm and removeAlarm calls
        // wait until it finishes. A tick may still call them on this timer, because monitors are
        // reentrant.
        synchronized (this) {
          // While this thread slept, an earlier alarm may have been added or this one removed;
          // only the current head is fired.
          if(firstAlarm.equals(peekFirstAlarm()))
            getFirstAlarm().tick(this);
        }
      } catch(InterruptedException x) {
        // addAlarm interrupts the sleep when a new alarm becomes the head; the loop then sleeps
        // again for the new head's time.
        continue;
      }
    }
  }

  /**
   * Adds an alarm to the timer
   * 
   * @param alarm The alarm to add
   */
  public synchronized void addAlarm(Alarm alarm) {
    alarmQueue_.add(alarm);
    // An identity match with the head means the new alarm is due first, so the sleeping run loop
    // is woken.
    if(alarm == (Alarm) alarmQueue_.begin().get()) {
      interrupt();
    }
    // This wakes the run loop if it is waiting in peekFirstAlarm on an empty queue.
    notifyAll();
  }

  /**
   * Removes and returns the first alarm in the queue, putting it back if it has a next alarm time
   */
  public synchronized Alarm getFirstAlarm() {
    // The queue must be non-empty here; run calls this only after peekFirstAlarm has returned.
    Alarm firstAlarm = (Alarm) alarmQueue_.remove(alarmQueue_.begin());
    if(firstAlarm.hasNextAlarm()) {
      firstAlarm.updateAlarmTime();
      // Re-adding the alarm after updating its time puts it back in its sorted position.
      alarmQueue_.add(firstAlarm);
    }
    return firstAlarm;
  }

  /**
   * @return The first alarm in the queue without removing it, waiting for one in case there are none
   */
  protected synchronized Alarm peekFirstAlarm() {
    while(alarmQueue_.isEmpty()) {
      try {
        // wait releases the lock so addAlarm can run; the loop checks again after any wake-up.
        wait();
      } catch(InterruptedException x) {
        continue;
      }
    }
    return (Alarm) alarmQueue_.begin().get();
  }

  /**
   * Attempts to remove a specific alarm from the timer
   * 
   * @param alarm The alarm to remove
   * @return The alarm removed or null if it could not be found
   */
  public synchronized Alarm removeAlarm(Alarm alarm) {
    // Finding.find matches by equals; atEnd means no equal alarm is queued.
    ForwardIterator iterator = (ForwardIterator) Finding.find(alarmQueue_, alarm);
    if(iterator.atEnd()) {
      return null;
    }
    return (Alarm) alarmQueue_.remove(iterator);
  }

  /**
   * Returns the time of the next alarm in a Date formatted string
   * 
   * @return Time of next alarm in a Date formatted string
   */
  public synchronized String getNextAlarmTime() {
    Alarm firstAlarm = alarmQueue_.isEmpty() ? null : peekFirstAlarm();
    if(firstAlarm != null) {
      Date pollD = new Date(firstAlarm.getAlarmTime());
      return pollD.toString();
    }
    return "";
  }

  /**
   * Returns a string representation of the timer queue
   */
  public synchronized String toString() {
    StringBuffer s = new StringBuffer();
    int count = 0;
    // Entries are listed in queue order from begin, numbered from 0.
    for(ForwardIterator iterator = alarmQueue_.begin(); !iterator.equals(alarmQueue_.end()); iterator.advance(), count++) {
      s.append(count).append(" : ");
      s.append(new Date(((Alarm) iterator.get()).getAlarmTime())).append("\n");
    }
    if(count == 0) {
      s.append("No entries!");
    }
    return s.toString();
  }

}
