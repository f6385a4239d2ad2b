package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts between Date and "yyyy-MM-dd HH:mm:ss" strings. Stored timestamps are taken to be GMT.
 */
public class DateConversion
{
    // these constants should match the values used for underlying database for Date stamping
    private static final String DBFORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone DBTZ = TimeZone.getTimeZone("GMT");

    /** date formatted as string according to pattern: "yyyy-MM-dd HH:mm:ss" in the GMT time zone
        * from a Java Date type */
    public static String dateToDBTimestamp(Date date)
    {
        // This overload returns null for a null date, while the two-argument form returns "".
        if(date == null)
            return(null);
        SimpleDateFormat sdf = new SimpleDateFormat(DBFORMAT);
        sdf.setTimeZone(DBTZ);
        return(sdf.format(date));
    }

    /** date formatted as string according to pattern: "yyyy-MM-dd HH:mm:ss" in specified timezone
        *    from a java Date object */
    public static String dateToDBTimestamp(Date date, String tZone)
    {
        // A null date, or a null or blank zone, gives "" rather than null.
        if((date == null) || (tZone == null) || (tZone.trim().equals("")))
            return("");
        SimpleDateFormat sdf = new SimpleDateFormat(DBFORMAT);
        // TimeZone.getTimeZone falls back to GMT for an unknown ID.
        sdf.setTimeZone(java.util.TimeZone.getTimeZone(tZone));
        return(sdf.format(date));
    }

    /** date formatted as string according to pattern: "yyyy-MM-dd HH:mm:ss" followed by the given
    * timezone as String from a java Date object */
    public static String getTimestamp(Date date, String tZone)
    { return(dateToDBTimestamp(date, tZone) + " " + tZone); }

    /** Java Date object from String date formatted according to pattern: "yyyy-MM-dd HH:mm:ss"
        * in the GMT time zone */
    public static Date dateFromDBTimestamp(String s)
    {
        if(s == null || s.trim().equals(""))
            return(null);
        Calendar c = Calendar.getInstance(DBTZ);
        c.clear();
        Date ret = null;
        try {
            // parse out date items from the string based on pattern: "yyyy-MM-dd HH:mm:ss"
            // parsed out as year: yyyy, month: MM, day: dd, hour: HH, minute: mm, second: ss
            int year = Integer.parseInt(s.substring(0,4));
            // Fields are read at fixed character offsets and the separators are not checked. The
            // month is decreased by one because Calendar months start at 0.
            int month = (Integer.parseInt(s.substring(5,7)) - 1);
            int day = Integer.parseInt(s.substring(8,10));
            int hour = Integer.parseInt(s.substring(11,13));
            int minute = Integer.parseInt(s.substring(14,16));
            int second = Integer.parseInt(s.substring(17,19));
            c.set(year, month, day, hour, minute, second);
            ret = c.getTime();
        }
        catch(Exception e)
        {
            // Any failure, including a string shorter than 19 characters, gives null.
            ret = null;
        }
        return(ret);
    }

    /** Java Date object from String date formatted according to pattern: "yyyy-MM-dd HH:mm:ss"
        * in the timezone specified */
    public static Date dateFromDBTimestamp(String s, String tzone)
    {
        // parse input String according to pattern: "yyyy-MM-dd HH:mm:ss"
        if(s == null || s.trim().equals(""))
            return(null);
        // parsed out as year: yyyy, month: MM, day: dd, hour: HH, minute: mm, second: ss
            Calendar c  = Calendar.getInstance(java.util.TimeZone.getTimeZone(tzone));
            c.clear();
        Date ret = null;
        try
        {

        int year = Integer.parseInt(s.substring(0,4));
            int month = (Integer.parseInt(s.substring(5,7)) - 1);
            int day = Integer.parseInt(s.substring(8,10));
            int hour = Integer.parseInt(s.substring(11,13));
            int minute = Integer.parseInt(s.substring(14,16));
            int second = Integer.parseInt(s.substring(17,19));
            c.set(year, month, day, hour, minute, second);
            ret = c.getTime();
        }
        catch(NumberFormatException nfe)
        {
            // Only a bad number is caught here, giving the epoch. A string that is too short
            // throws to the caller.
            ret = new Date(0);
        }
        return(ret);
    }

    /** date formatted as String which is converted from the String given in the database to the specified
    * timezone according to pattern: "yyyy-MM-dd HH:mm:ss" converted to the other Timezone since the underlying
        *    database was set up for the GMT timezone as described above */
    public static String dateFromDBToTimeZone(String date, String tZone)
    {
        if((date == null) || (date.trim().equals("")))
            return("");

        // If the stored string cannot be parsed, the date is null, so the result is only " " plus
        // the zone.
        return(DateConversion.dateToDBTimestamp(DateConversion.dateFromDBTimestamp(date), tZone)
            + " " + tZone);
    }

    /**
     * Parses the input as GMT and formats it in the JVM default zone with a zone abbreviation. On
     * a parse error it returns the input followed by " GMT".
     */
    public static String toLocalDateTime( String inputDateTime ) {
        String outputDateTime = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(DBTZ);
            Date date = format.parse(inputDateTime);
            outputDateTime  = toLocalDateTime(date);
        } catch ( ParseException ex ) {
            outputDateTime = inputDateTime + " " + DBTZ.getID();
        }
        return(outputDateTime);
    }

	public static String toLocalDateTime(Date inputDateTime)
	{
		// No zone is set, so the JVM default time zone is used.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zz");
		String outputDateTime = format.format(inputDateTime);
		
        return(outputDateTime);
	}

    /**
     * The boolean only selects this overload and its value is ignored. Returns null when parsing
     * fails.
     */
    public static Date toLocalDateTime(String inputDateTime,boolean getDate)
    {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(DBTZ);
		try {
		return(format.parse(inputDateTime));
		}catch ( ParseException ex ) {	
		return(null);
		}
    }
    /**
     * Command-line converter that takes exactly one GMT timestamp argument.
     */
    public static void main( String[] args )
    {
        if ( args.length == 1 ) {
            String input = args[0];
            String output = toLocalDateTime( input );
            System.out.println ( output );
        }
    }


}
