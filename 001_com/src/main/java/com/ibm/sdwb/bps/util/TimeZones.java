package com.ibm.sdwb.bps.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Transforms time zones short string to readable time zones, and retrieves the current time zone from the operating
 * system
 * 
 * 
 */
public class TimeZones {
  /**
   * Returns current time zone as a short string like <b>EST</b>
   * 
   * @return Current time zone as a short string like <b>EST</b>
   */
  public static String getCurrentTimeZoneString() {
    // "zz" formats the default zone's short name at the current instant. During daylight time this
    // gives the daylight name, such as EDT rather than EST.
    return new SimpleDateFormat("zz").format(new Date());
  }

  /**
   * Returns a <code>TimeZone</code> object representig the current time zone
   * 
   * @return Current time zone
   */
  public static TimeZone getCurrentTimeZone() {
    TimeZone t = Calendar.getInstance().getTimeZone();
    // setID only renames the zone; its offset and daylight rules stay those of the default zone.
    t.setID(getCurrentTimeZoneString());
    return t;
  }

  /**
   * Runs a small test of the class
   */
  public static void main(String[] args) {
    System.out.println(getCurrentTimeZoneString());
    System.out.println(getCurrentTimeZone().toString());
    System.out.println(getCurrentTimeZone().getID());
  }
}
