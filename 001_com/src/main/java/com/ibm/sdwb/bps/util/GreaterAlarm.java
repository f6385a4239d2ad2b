package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.BinaryPredicate;

/**
 * This class implements the binary predicate interface of JGL so that
 * only the alarm times of the Alarm objects are used in comparisons
 * rather than the data objects.
 */

public class GreaterAlarm implements BinaryPredicate {
   public boolean execute(Object alarm1, Object alarm2) {
      // True when alarm1's time is earlier than or equal to alarm2's. Equal times also return
      // true.
      return (((Alarm)alarm1).getAlarmTime() <= ((Alarm)alarm2).getAlarmTime());
   }
}
