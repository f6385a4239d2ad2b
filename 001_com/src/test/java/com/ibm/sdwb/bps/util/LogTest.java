/*
 * Creates a test database holding the log catalog, writes one error entry through Log.createEntry
 * with file logging off, and reads it back from the current log. Filtering by ERROR gives that
 * entry, with its description filled from the catalog template, and filtering by WARNING gives
 * none.
 */
package com.ibm.sdwb.bps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.TestDatabase;

import java.sql.Connection;

import org.junit.Test;

/**
 * A log entry written through Log.createEntry, from the catalog template shipped in the schema,
 * and read back the way the log viewers read it.
 */
public class LogTest
{
    @Test
    public void entryIsWrittenFromItsCatalogTemplateAndReadBack() throws Exception
    {
        // With file logging off, the entry goes only to the database read back below.
        System.setProperty("bps.fileLog.enabled", "false");
        Connection con = TestDatabase.create("bpslogtest");
        con.commit();
        con.close();

        // Log.enabled is reset in finally so that later tests do not write entries.
        Log.enabled = true;
        try
        {
            // The DO_NOT_PUBLISH suffix is not part of the context read back, which is just
            // "Starting".
            Log.createEntry("Starting" + LogEntry.DO_NOT_PUBLISH,
                            LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1, "Service");
        }
        finally
        {
            Log.enabled = false;
        }

        Array entries = new Array();
        assertTrue(Log.getLogEntryData(Log.CURRENT_LOG, null, LogEntryType.ERROR, 0, null,
                                       entries));
        assertEquals(1, entries.size());
        LogEntryData data = (LogEntryData) entries.at(0);
        assertEquals("Starting", data.getContext());
        assertEquals("Subsystem start error: Service", data.getDescription());
        assertEquals(LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1, data.getCatalogNumber());
        // getLogEntryData returns false when no entry matches the filter.
        assertFalse(Log.getLogEntryData(Log.CURRENT_LOG, null, LogEntryType.WARNING, 0, null,
                                        new Array()));
    }
}
