package com.ibm.sdwb.bps.util;

import java.sql.Timestamp;

/**
 * Chooses the log entries that a log viewer shows: the log, subsystem, type, catalog number and
 * oldest time to read from the database, and accepts to pick among the entries read.
 */
public abstract class LogEntryDataSelector
{
    private int logId_ = Log.CURRENT_LOG;
    private String subsystemName_ = null;
    private int type_ = 0;
    private int catalogNumber_ = 0;
    private Timestamp timestamp_ = null;

    /**
     * @return true when entry (a LogEntryData) is to be shown.
     */
    public abstract boolean accepts(Object entry);

    public int getLogId() { return logId_; }
    public void setLogId(int logId) { logId_ = logId; }

    public String getSubsystemName() { return subsystemName_; }
    public void setSubsystemName(String subsystemName) { subsystemName_ = subsystemName; }

    /** The LogEntryType int; 0 for all types. */
    public int getType() { return type_; }
    public void setType(int type) { type_ = type; }

    /** 0 for all catalog numbers. */
    public int getCatalogNumber() { return catalogNumber_; }
    public void setCatalogNumber(int catalogNumber) { catalogNumber_ = catalogNumber; }

    /** Entries no later than this are not read; null for no limit. */
    public Timestamp getTimestamp() { return timestamp_; }
    public void setTimestamp(Timestamp timestamp) { timestamp_ = timestamp; }
}
