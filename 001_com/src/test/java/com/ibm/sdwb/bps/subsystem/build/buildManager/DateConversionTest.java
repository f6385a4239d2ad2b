/*
 * Checks DateConversion turning GMT database timestamps into dates and zone-labelled text.
 */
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
            // Output and default zone are swapped here and restored in finally, so other tests see
            // neither change.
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
        // New York in February is five hours behind GMT, so 04:05:06 on the 3rd prints as 23:05:06
        // EST on the 2nd; unparsable text is echoed with GMT. Carriage returns are dropped so
        // either line separator passes.
        assertEquals("2001-02-02 23:05:06 EST\nyesterday GMT\n", out.toString().replace("\r", ""));
    }

    @Test
    public void aStoredTimestampGivesItsWholeSecondWithNoLeftoverMilliseconds()
    {
        assertEquals(981173106000L, DateConversion.dateFromDBTimestamp("2001-02-03 04:05:06").getTime());
        // The New York result is 18000000 ms, five hours, later; both values end in 000, so no
        // milliseconds are left over.
        assertEquals(981191106000L,
            DateConversion.dateFromDBTimestamp("2001-02-03 04:05:06", "America/New_York").getTime());
    }

    @Test
    public void historyRowsShowTheirDatesInTheZoneAskedFor()
    {
        PhaseHistoryData task = new PhaseHistoryData(1, "phase", "act", 8, 1, "2001-02-03 04:05:06", "",
            "2001-02-03 04:05:07");
        // Tokyo is nine hours ahead; element 3 holds the task's later timestamp and the build's
        // first one.
        assertEquals("2001-02-03 13:05:07 Asia/Tokyo", task.toStringVector("Asia/Tokyo").elementAt(3));
        BuildHistoryData build = new BuildHistoryData(1, "doc", 8, "2001-02-03 04:05:06", "",
            "2001-02-03 04:05:07", "tuser");
        assertEquals("2001-02-03 13:05:06 Asia/Tokyo", build.toStringVector("Asia/Tokyo").elementAt(3));
    }
}
