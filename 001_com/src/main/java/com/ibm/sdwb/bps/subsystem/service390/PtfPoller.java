package com.ibm.sdwb.bps.subsystem.service390;

import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.AlarmRepeated;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Timed;
import com.ibm.sdwb.bps.util.Timer;

import java.util.Date;

//PtfPoller - Polls for PTFs with a repeating alarm on a shared Timer.
// The poll interval is read from the bps.service390.ptfPollInterval property.

public class PtfPoller implements Timed {

  /**
   * Shared timer and alarm
  **/
  static AlarmRepeated alarm_;
  static Timer timer_;


  /**
   * Constructor; creates the timer and alarm if they do not exist yet
   *
  **/
  public PtfPoller(){
    // Only the first instance, or the first one after stop(), creates the timer. That instance
    // becomes the Timed target that is ticked. Later instances share the existing timer.
    if( (timer_ == null) && (alarm_ == null) ){
      timer_ = new Timer();

      // The interval is in milliseconds. It is used both for the delay before the first tick and
      // for the repeat period.
      int interval = BpsProperty.getInteger("bps.service390.ptfPollInterval");
      alarm_ = new AlarmRepeated(this, new Date(System.currentTimeMillis()+interval), interval);
      timer_.addAlarm(alarm_);
    }
  }

  /**
   * Start the PTF Poller; call the start() method of the Timer
  **/
  public void start(){
    // timer_ is null after stop(), so a new PtfPoller must be created before start() is called
    // again.
    timer_.start();
  }

  /**
   * Stop the PTF Poller; call the stop() method of the Timer
  **/
  public void stop(){
    timer_.stop();
    // Clearing both fields lets the next constructor build a fresh timer and alarm.
    timer_ = null;
    alarm_ = null;
  }

  /**
   * Look up the Service in the registry and call its pollPtfsNow method
  **/
  public synchronized void tick(Timer timer){
    try{
      Service.lookupInRegistry();
      Service.pollPtfsNow();
    } catch(Exception e){
      Log.createEntry(  "Error trying to poll for PTFs",
                        LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,
                        e);
    }
  }


  /**
   * Call the getNextAlarmTime method of the Timer
  **/
  public static String getNextPollTime(){
    // Needs a poller that has been created and not stopped, because timer_ is null otherwise.
    return (timer_.getNextAlarmTime());
  }

}
