package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.Array;

import java.sql.SQLException;

/**
 * Keeps the number of log entries within the limits of the settings: the current log is closed
 * and a new one started once it holds more than bps.logger.purge.max entries, and the oldest logs
 * are deleted while all logs together hold more than bps.logger.max entries. Nothing is done
 * unless bps.logger.purge.enabled is true.
 */
public class LogManager
{
    public static synchronized void purgeLogsBasedOnAbsoluteMax() throws SQLException
    {
        if (!BpsProperty.getBoolean("bps.logger.purge.enabled", true))
            return;
        int absoluteMax = BpsProperty.getInteger("bps.logger.max", 5000);
        int logMax = BpsProperty.getInteger("bps.logger.purge.max", 2500);

        int currentLogID = Log.getCurrentLogID();
        if (Log.getNumberOfLogEntries(currentLogID) > logMax)
        {
            Log newLog = new Log();
            newLog.createInDB();
            currentLogID = newLog.getDatabaseKey();
            // The next entry written heads the new log with the server version.
            Log.changedLog_ = true;
        }

        Array logIDs = new Array();
        Log.getAllLogIDs(logIDs);
        int total = 0;
        for (int i = 0; i < logIDs.size(); i++)
            total += Log.getNumberOfLogEntries(((Integer) logIDs.at(i)).intValue());

        int oldestLogID = Log.getOldestLogID();
        while (total > absoluteMax && oldestLogID != currentLogID)
        {
            total -= Log.getNumberOfLogEntries(oldestLogID);
            Log.deleteLog(oldestLogID);
            oldestLogID = Log.getOldestLogID();
        }
    }
}
