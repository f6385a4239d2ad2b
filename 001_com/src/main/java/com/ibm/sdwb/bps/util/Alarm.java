package com.ibm.sdwb.bps.util;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.io.Serializable;
import java.util.Date;

/**
  * <B> An alarm: when put in the Timer, the timer invokes <I>tick</I> method.</B><P>
  *
  * <B> Alarm supports two frequencies: either just once, or repeated
  * indefinitely.  It supports two basic alarm time settings: either as
  * an absolute time using a <I>java.util.Date</I> object, or as a
  * relative time using a long integer.  The constructor initializes
  * <I>alarmTime_</I>.</B><P>
  *
  **/

public class Alarm implements Runnable, Serializable
{
     /**
       * Frequencies that alarms support: only once or repeatedly.
       **/
     public static final int ONCE = 0;
     /**
      * ONCE and REPEATED are the only values setFrequency accepts. Any other value throws
      * IllegalArgumentException.
      */
     public static final int REPEATED = 1;

     /**
       * Create an alarm with no timed object and no alarm time set.
       **/
     public Alarm() {
     }

     /**
       * Create a new alarm at the given absolute time.
       **/
     public Alarm(Timed timed, Date time) {
          // Frequency stays ONCE (the int default 0) and the interval stays 0, so this alarm fires
          // a single time. A null date throws NullPointerException.
          alarmTime_ = time.getTime();
          timed_ = timed;
     }

     /**
       * Create a new alarm.  The alarmTime_
       * is set using <I>new Date().getTime()</I>.
       **/
     public Alarm(Timed timed) {
          // The alarm time is the moment of creation, so the alarm is already due when it is
          // scheduled.
          alarmTime_ = (new Date()).getTime();
          timed_ = timed;
     }

     /**
       * Create a new alarm with absolute time.  Only the ONCE
       * frequency is allowed with absolute time.
       **/
     public Alarm(Timed timed, int frequency, Date date)
         throws IllegalArgumentException {
          // A repeated alarm reschedules itself at now plus interval_, and no interval is set from
          // a Date, so absolute time is limited to ONCE.
          if (frequency != ONCE)
              throw new IllegalArgumentException(
             "Repeated alarm can't use absolute time");
          setFrequency(frequency);
          alarmTime_ = date.getTime();
          timed_ = timed;
     }

     /**
       * Create a new alarm.  The alarmTime_
       * is set using <I>new Date().getTime() + offset</I>.  The offset
       * is in milliseconds and is also used as the interval.
       **/
     public Alarm(Timed timed, int frequency, long offset)
         throws IllegalArgumentException {
          // setFrequency runs first, so a bad frequency throws before any field is set. The offset
          // is also the interval: with REPEATED and an offset of 5000, the first alarm fires 5 s
          // from now, then 5 s after each updateAlarmTime. A negative offset makes the alarm due
          // at once.
          setFrequency(frequency);
          alarmTime_ = (new Date()).getTime() + offset;
          interval_ = offset;
          timed_ = timed;
     }

     /**
       * Create a new alarm object with absolute time and a reminder
       * object.  It is expected that the alarm, when triggering,
       * will dump the reminder object, so that whoever gets the
       * reminder can perform whatever actions it needs to based on
       * what is submitted to the alarm.
       **/
     public Alarm(Timed timed, Date time, Object reminder) {
          alarmTime_ = time.getTime();
          timed_ = timed;
          reminder_ = reminder;
     }

     /**
       * Create a new alarm with a reminder object.  The alarmTime_
       * is set using <I>new Date().getTime()</I>.
       **/
     public Alarm(Timed timed, Object reminder) {
          alarmTime_ = (new Date()).getTime();
          timed_ = timed;
          reminder_ = reminder;
     }

     /**
       * Alarms are equal if they have the same timed object and are
       * of the exact same class.
       **/
     public boolean equals(Object o) {
          // Comparing getClass means an Alarm never equals a subclass instance such as
          // AlarmRepeated. A null timed_ throws NullPointerException here.
          if (o == null || !getClass().equals(o.getClass()))
              return false;
          Alarm other = (Alarm)o;
          // Only timed_ is compared. Time, frequency, interval and reminder are ignored, so two
          // alarms for the same Timed count as equal.
          return timed_.equals(other.timed_);
     }

     /**
       * Set the frequency of the alarm.
       **/
     public void setFrequency(int frequency)
         throws IllegalArgumentException {
          if (frequency != ONCE && frequency != REPEATED)
              throw new
           IllegalArgumentException("Illegal frequency: must be either 0 or 1");
          frequency_ = frequency;
     }

     /**
       * Return the frequency.
       **/
     public int getFrequency() {
          return frequency_;
     }

     /**
       * Return the alarmTime in long integer the alarm is supposed
       * to run.
       **/
     public long getAlarmTime() {
          return alarmTime_;
     }

     /**
       * Set the alarmTime in long integer.
       **/
     public void setAlarmTime(long time) {
          alarmTime_ = time;
     }

     /**
       * Return the timed object of the alarm.
       **/
     public Timed getTimed() {
          return timed_;
     }

     /**
       * Set the timed object of the alarm.
       **/
     public void setTimed(Timed timed) {
          timed_ = timed;
     }

     /**
       * Return the interval of the alarm.
       **/
     public long getInterval() {
          return interval_;
     }

     /**
       * Set the interval of the alarm.
       **/
     public void setInterval(long interval) {
          interval_ = interval;
     }

     /**
       * Here is the method invoked when a timer times out.  It hands
       * this alarm to the thread pool, which then calls <I>run</I>.
       **/
     public void tick(Timer timer) {
          // The work is handed to the pool and runs later on another thread. The timer argument is
          // not passed on, because run fetches Timer.getInstance() itself.
          ThreadPool.performWork(this);
     }

     /**
       * Do the real work for running this alarm object.  If <I>timed</I>
       * is a <I>TimedReminded</I> and the reminder is not <B>null</B>,
       * it invokes <I>tick(timer, reminder)</I>; otherwise, it invokes
       * <I>tick(timer)</I>.
       **/
     public void run() {
          // The reminder is passed only when both conditions hold. A TimedReminded with a null
          // reminder gets the plain tick(timer).
          if (timed_ instanceof TimedReminded && reminder_ != null) {
              TimedReminded tr = (TimedReminded)timed_;
              tr.tick(Timer.getInstance(), reminder_);
          } else timed_.tick(Timer.getInstance());
     }

     /**
       * Decide if there needs to be the next alarm.
       **/
     public boolean hasNextAlarm() {
          if (frequency_ == REPEATED) return true;
          return false;
     }

     /**
       * Update the alarm time of this alarm.
       **/
     public void updateAlarmTime() {
          // The next time is counted from the moment of this call, not from the previous alarm
          // time, so a late run pushes every later alarm back. ONCE alarms keep their time.
          if (frequency_ == REPEATED)
              alarmTime_ = (new Date()).getTime() + interval_;
     }

     /**
       * The time (in internal time representation).
       **/
     private long alarmTime_;

     /**
       * The frequency of the alarm.
       **/
     private int frequency_;

     /**
       * The interval.
       **/
     private long interval_;

     /**
       * The timed object that is involved in the alarm.
       **/
     private Timed timed_;

     /**
       * The Remind object to be submitted to the timed_ when the
       * alarm runs.
       **/
     private Object reminder_;
}
