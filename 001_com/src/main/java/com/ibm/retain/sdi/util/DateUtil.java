package com.ibm.retain.sdi.util;

import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * General-purpose static utility methods for dealing with RETAIN timestamps
 *
 */
public class DateUtil implements Serializable
{
    /**
     * Shared epoch instant, 1900-01-01 00:00 GMT. Every conversion subtracts it or adds to a copy
     * of it, so it must never be moved in place.
     */
    static Calendar retainEpoch;
    static TimeZone tz;
    /**
     * Scratch holders shared by every call. Each conversion fills all four and copies them into a
     * new array straight away.
     */
    static ByteHolder centuryByte1 = new ByteHolder();
    static ByteHolder centuryByte2 = new ByteHolder();
    static ByteHolder centuryByte3 = new ByteHolder();
    static ByteHolder centuryByte4 = new ByteHolder();

    /**
     RETAIN is 'epoched' at Jan 1, 1900: each date stamp in RETAIN is an integer number of minutes from that epoch date
     */
    static
    {
        retainEpoch = Calendar.getInstance();
        //  the epoch is kept in the GMT zone.
        tz = TimeZone.getTimeZone( "GMT:00" );
        retainEpoch.setTimeZone( tz );
        // set() leaves milliseconds at their current value, so the next line clears them. This
        // keeps the epoch on an exact minute and differences divide evenly by 60000.
        retainEpoch.set( 1900, Calendar.JANUARY, 1, 0, 0, 0 );
        retainEpoch.clear( Calendar.MILLISECOND );
    }

    /**
     * Returns an integer representing minutes since January 1, 1900, given current system date
     *
     * @param year - not used
     * @param month - not used
     * @param day - not used
     * @param hour - not used
     * @param min - not used
     *
     * @return an integer representing minutes since January 1, 1900, GMT
     */
    public static int getTimeInMin( int year,
                                    int month,
                                    int day,
                                    int hour,
                                    int min )
    {
        //  get the current date and derive an integer representation...
        GregorianCalendar gc = new GregorianCalendar( tz );
        // Truncates "now" to the start of the current minute, so the result does not depend on how
        // far into the minute the call happens.
        gc.clear( Calendar.SECOND );
        gc.clear( Calendar.MILLISECOND );

        long millisDiff = gc.getTime().getTime() - retainEpoch.getTime().getTime();
        // Dividing by 60000 ms turns milliseconds into minutes, e.g. one day after the epoch is
        // 86,400,000 ms = 1440. An int of minutes reaches about four thousand years past 1900.
        return (int)(millisDiff / 60000);
    }

    /**
     * Returns an integer representing minutes since January 1, 1900, given current system time and the provided delta
     * 
     * @param minutesFromNow  - can be a positive or a negative number
     * of minutes delta from the "now" to the date to convert
     * 
     * @return an integer representing minutes since January 1, 1900, GMT
     */
    public static int getAbsoluteTimeInMins( int minutesFromNow )
    {
        //  get the current date and derive an integer representation...
        GregorianCalendar gc = new GregorianCalendar( tz );
        gc.clear( Calendar.SECOND );
        gc.clear( Calendar.MILLISECOND );
        // Applied after truncation, so the result is still a whole minute. A negative delta moves
        // backwards.
        gc.add( Calendar.MINUTE, minutesFromNow );

        long millisDiff = gc.getTime().getTime() - retainEpoch.getTime().getTime();
        return (int)(millisDiff / 60000);
    }

    /**
     * returns a Java Date object given an integer representation as used in RETAIN as
     * system minutes since January 1, 1900.
     *
     * @param retainDate - system minutes since January 1, 1900
     *
     * @return a Date value
     */
    public static Date getTime( int retainDate )
    {
        // Adds to a clone, because add() on the shared epoch would shift every later conversion.
        Calendar current = (Calendar) retainEpoch.clone();

        // 0 gives the epoch itself. A negative count gives a time before 1900.
        current.add( Calendar.MINUTE, retainDate );

        return current.getTime();
    }

    /**
     * Converts a day, hour and minute in the current year and month into a RETAIN minute of
     * century byte array. If that time has already passed, the following month is used.
     *
     */
    public static byte[] getRetainMinuteOfCentury( int day, int hour, int minute )
    {
        int year = 0;
        int longForm = 0;
        int calYear = 0;
        int calMonth = 0;
        int calDay = 0;
        int calHour = 0;
        int calMinute = 0;

        // These calendars use the default time zone, not GMT. The count therefore carries that
        // zone's offset from the GMT epoch.
        Calendar oCal = java.util.Calendar.getInstance();
        Calendar newCal = new GregorianCalendar();
        Calendar newCal1 = new GregorianCalendar();

        calYear = oCal.get( Calendar.YEAR );
        calMonth = oCal.get( Calendar.MONTH );
        calDay = oCal.get( Calendar.DAY_OF_MONTH );
        calHour = oCal.get( Calendar.HOUR_OF_DAY );
        calMinute = oCal.get( Calendar.MINUTE );

        // RETAIN only accepts a month between 0-11
        newCal.set( java.util.Calendar.YEAR, calYear );
        newCal.set( java.util.Calendar.MONTH, calMonth );
        newCal.set( java.util.Calendar.DAY_OF_MONTH, day );
        newCal.set( java.util.Calendar.HOUR_OF_DAY, hour );
        newCal.set( java.util.Calendar.MINUTE, minute );
        newCal.clear( java.util.Calendar.SECOND );
        newCal.clear( java.util.Calendar.MILLISECOND );

        // A time already past in this month moves to the next month. The lenient calendar rolls
        // month 12 into January of the following year.
        if( newCal.getTime().before( oCal.getTime() ) )
        {
            calMonth += 1;
        }

        // Adds one day (1440 minutes). The lenient calendar carries the overflow, e.g. minute 30
        // becomes 00:30 past the same hour on the next day. getRetainDate subtracts the 1440
        // again, so encoders and decoder must change together.
        minute = minute + 1440;

        newCal1.set( java.util.Calendar.YEAR, calYear );
        newCal1.set( java.util.Calendar.MONTH, calMonth );
        newCal1.set( java.util.Calendar.DAY_OF_MONTH, day );
        newCal1.set( java.util.Calendar.HOUR_OF_DAY, hour );
        newCal1.set( java.util.Calendar.MINUTE, minute );
        newCal1.clear( java.util.Calendar.SECOND );
        newCal1.clear( java.util.Calendar.MILLISECOND );

        long elapsedMillis = newCal1.getTime().getTime() - retainEpoch.getTime().getTime();
        int minutesSinceEpoch = (int)(elapsedMillis / 60000); //non-leap seconds in ms...

        return toMinuteOfCentury( minutesSinceEpoch );
    }

    /**
     * The getRetainMinuteOfCentury method converts an Integer Year, Month, Day, Hour, Minute
     * value into a RETAIN minute of century byte array
     *
     * @param year Year of incoming date
     * @param month Month of incoming date ( 0 - 11 )
     * @param day Day of incoming date ( 1 - 31 )
     * @param hour Hour of incoming date ( 0 - 23 )
     * @param minute Minute of incoming date ( 0 - 59 )
     * @return byte[] that represents the incoming date.
     */
    public static byte[] getRetainMinuteOfCentury( int year, int month, int day, int hour, int minute )
    {
        long millisDiff;
        int minutesSinceEpoch;

        Calendar newCal = new GregorianCalendar();

        // RETAIN only accepts a month between 0-11
        newCal.set( java.util.Calendar.YEAR, year );
        newCal.set( java.util.Calendar.MONTH, month  );
        newCal.set( java.util.Calendar.DAY_OF_MONTH, day );
        newCal.set( java.util.Calendar.HOUR_OF_DAY, hour );
        // Same one-day offset as the other encoders. getRetainDate removes it.
        newCal.set( java.util.Calendar.MINUTE, minute + 1440 );
        newCal.clear( java.util.Calendar.SECOND );
        newCal.clear( java.util.Calendar.MILLISECOND );


        millisDiff = newCal.getTime().getTime() - retainEpoch.getTime().getTime();
        minutesSinceEpoch = (int)(millisDiff / 60000); //non-leap seconds in ms...

        return toMinuteOfCentury( minutesSinceEpoch );
        }

    /**
     * The getRetainMinuteOfCenturyGMT method converts an Integer Year, Month, Day, Hour, Minute value into a
     * RETAIN minute of century byte array for a GMT display of the date
     *
     * @param year Year of incoming date
     * @param month Month of incoming date ( 0 - 11 )
     * @param day Day of incoming date ( 1 - 31 )
     * @param hour Hour of incoming date ( 0 - 23 )
     * @param minute Minute of incoming date ( 0 - 59 )
     * @return byte[] that represents the incoming date.
     */
    public static byte[] getRetainMinuteOfCenturyGMT( int year, int month, int day, int hour, int minute )
    {
        long millisDiff;
        int minutesSinceEpoch;

        Calendar newCal = new GregorianCalendar();

        // Overwrites the shared zone field with the same zone the static block set.
        tz = TimeZone.getTimeZone( "GMT:00" );
        // The fields are read as GMT wall time. For the same arguments, the result differs from
        // the non-GMT method by the default zone's offset.
        newCal.setTimeZone( tz );

        // RETAIN only accepts a month between 0-11
        newCal.set( java.util.Calendar.YEAR, year );
        newCal.set( java.util.Calendar.MONTH, month  );
        newCal.set( java.util.Calendar.DAY_OF_MONTH, day );
        newCal.set( java.util.Calendar.HOUR_OF_DAY, hour );
        newCal.set( java.util.Calendar.MINUTE, minute + 1440 );
        newCal.clear( java.util.Calendar.SECOND );
        newCal.clear( java.util.Calendar.MILLISECOND );


        millisDiff = newCal.getTime().getTime() - retainEpoch.getTime().getTime();
        minutesSinceEpoch = (int)(millisDiff / 60000); //non-leap seconds in ms...

        return toMinuteOfCentury( minutesSinceEpoch );
    }

    /**
     * Splits a count of minutes since the RETAIN epoch into the four bytes of a minute of century.
     * The shared holders are filled and read under one lock, so concurrent callers don't get each
     * other's bytes.
     */
    private static byte[] toMinuteOfCentury( int minutesSinceEpoch )
    {
        byte[] minuteOfCentury = new byte[4];

        // The four holders come out in array order 0 to 3. getRetainDate passes the bytes back in
        // that same order.
        synchronized( DateUtil.class )
        {
            ByteHelper.BytesFromInt( minutesSinceEpoch, centuryByte1, centuryByte2, centuryByte3, centuryByte4 );

            minuteOfCentury[0] = centuryByte1.value;
            minuteOfCentury[1] = centuryByte2.value;
            minuteOfCentury[2] = centuryByte3.value;
            minuteOfCentury[3] = centuryByte4.value;
        }

        return minuteOfCentury;
    }

    /**
     * Converts a RETAIN minute of century byte array back into a Calendar object.
     *
     * @param incomingDate A RETAIN minute of century byte array
     * @return A Calendar object which is the timezone specific, converted time from the incoming byte array
     */
    public static Calendar getRetainDate( byte[] incomingDate )
    {
        int minutesSinceEpoch = 0;
        Date rightNow;
        Calendar controlCal = null;

        // Needs a non-null array of at least four bytes, otherwise indexing throws.
        minutesSinceEpoch = ByteHelper.IntFromBytes( incomingDate[0], incomingDate[1], incomingDate[2], incomingDate[3] );
        // Removes the one-day offset that every encoder adds.
        minutesSinceEpoch = minutesSinceEpoch - 1440;
        rightNow = DateUtil.getTime( minutesSinceEpoch );
        // The returned calendar is in the default time zone.
        controlCal = new GregorianCalendar();
        controlCal.setTime( rightNow );

        return controlCal;
    }

}
