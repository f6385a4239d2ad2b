package com.ibm.sdwb.bps.subsystem.build.buildManager;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TimeZone;

import org.junit.Test;

public class DateConversionTest
{
    @Test
    public void mainPrintsTheGmtTimestampInTheLocalZoneAndKeepsWhatItCannotParse()
    {
        PrintStream old = System.out;
        TimeZone zone = TimeZone.getDefault();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            System.setOut(new PrintStream(out, true));
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            DateConversion.main(new String[] {"2001-02-03 04:05:06"});
            DateConversion.main(new String[] {"yesterday"});
        }
        finally
        {
            System.setOut(old);
            TimeZone.setDefault(zone);
        }
        assertEquals("2001-02-02 23:05:06 EST\nyesterday GMT\n", out.toString().replace("\r", ""));
    }

    @Test
    public void aStoredTimestampGivesItsWholeSecondWithNoLeftoverMilliseconds()
    {
        assertEquals(981173106000L, DateConversion.dateFromDBTimestamp("2001-02-03 04:05:06").getTime());
        assertEquals(981191106000L,
            DateConversion.dateFromDBTimestamp("2001-02-03 04:05:06", "America/New_York").getTime());
    }
}
