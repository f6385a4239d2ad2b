package com.ibm.sdwb.bps.util;

import java.util.Date;

/**
  * <B> A repeated alarm that runs indefinitely  when put in the Timer, the 
  * timer invokes the <I>tick</I> method at regular intervals.</B><P>
  *
  * <B>Each alarm is identified by its <b>timed object + interval</b>.  Thus, two
  * alarm objects are equal if they have the same timed object and interval.</B><P>
  *
  * @see <I>com.ibm.sdwb.bps.util.Alarm</I>
 **/

public class AlarmRepeated extends Alarm {

    /**
      * Builds a new alarm at the current time with this
      * interval.
      *
      * @see <I>com.ibm.sdwb.bps.util.Alarm()</I>
     **/
    public AlarmRepeated(Timed timed, long interval) {
        // Starts now, so the first alarm is already due when scheduled.
        this(timed, new Date(), interval);
    }

    /**
     * The base class keeps frequency ONCE and its own interval at 0. This class holds a separate
     * interval_ and overrides hasNextAlarm and updateAlarmTime, so getInterval, which is
     * inherited, returns the base value 0 rather than this interval.
     */
    public AlarmRepeated(Timed timed, Date start, long interval) {
        super(timed, start);
        interval_ = interval;
    }

    /**
    * Alarms are equal if they have the same timed object + interval.
    */
    public boolean equals(Object object) {
        // instanceof also accepts subclasses. Both the interval and the timed object must match.
        if (object instanceof AlarmRepeated) {
            AlarmRepeated alarm = (AlarmRepeated)object;
            return alarm.interval_ == interval_ &&
            getTimed().equals(alarm.getTimed());
        } else return false;
    }

    /**
      * Here we always return <i>true</i> since there is always a 
      * next alarm..
      *
      * @see <I>com.ibm.sdwb.bps.util.Alarm()</I>
     **/
    public boolean hasNextAlarm() {
        // Repeats regardless of the base frequency field.
        return true;
    }

    /**
      *  Resets the new alarm time by adding interval_ to the current time.
      *
      * @see <I>com.ibm.sdwb.bps.util.Alarm()</I>
     **/
    public void updateAlarmTime() {
        // Counted from now, not from the previous alarm time, so late runs shift the schedule.
        setAlarmTime((new Date()).getTime() + interval_);
    }

    /**
      * The current interval for this alarm.
     **/
    private long interval_;
}
