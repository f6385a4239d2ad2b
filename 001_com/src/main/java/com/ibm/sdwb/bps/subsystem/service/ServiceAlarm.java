/*
 * A repeating alarm whose equality depends only on what it fires, not on its start time or
 * interval. Two alarms built for PollEvents with the same key compare equal.
 */
package com.ibm.sdwb.bps.subsystem.service;

import com.ibm.sdwb.bps.util.AlarmRepeated;
import com.ibm.sdwb.bps.util.Timed;

import java.util.Date;

class ServiceAlarm extends AlarmRepeated 
{
  public ServiceAlarm(Timed timed, Date start, long interval)  {
    super(timed, start, interval);
  }

  public ServiceAlarm(Timed timed, long interval) {
    super (timed, interval);
  }
  
  /**
   * The ServiceAlarm will be equal if the PollEvent inside 
   * it have the same databaseKey (retainRelKey).
   */
  public boolean equals(Object object)
  {
    if (object instanceof ServiceAlarm)
    {   
      ServiceAlarm servicealarm = (ServiceAlarm)object;
      // When both sides wrap a PollEvent, only databaseKey is compared, so two separately created
      // events with key 5 match. Any other Timed falls back to its own equals.
      if (getTimed() instanceof PollEvent && servicealarm.getTimed() instanceof PollEvent)
        return ((PollEvent)getTimed()).getDatabaseKey() == ((PollEvent)servicealarm.getTimed()).getDatabaseKey();
      return getTimed().equals (servicealarm.getTimed());
    }
    else
      return false;
  }
}
