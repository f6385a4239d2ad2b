package com.ibm.sdwb.bps.util;

import java.util.NoSuchElementException;

/**
 * The type of a log entry catalog row: the String form is what the type column of
 * spadba.LogEntryCatalog holds.
 */
public class LogEntryType extends EnumBase
{
    public static final int INFORMATIONAL = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    private static final String name_ = "LogEntryType";

    static
    {
        addValuePair(INFORMATIONAL, "Informational", name_);
        addValuePair(WARNING, "Warning", name_);
        addValuePair(ERROR, "Error", name_);
    }

    public LogEntryType()
    {
        super();
        setInt(INFORMATIONAL, name_);
    }

    public LogEntryType(int value)
    {
        this();
        setInt(value, name_);
    }

    public LogEntryType(String value)
    {
        this();
        setString(value, name_);
    }

    public static String getString(int value) throws NoSuchElementException
    {
        return getString(value, name_);
    }
}
