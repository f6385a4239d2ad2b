package com.ibm.sdwb.bps.client.buildEditor.document;

import java.util.Date;

/**
 * CalendarInterface interface
 *
 * Implemented by classes that receive a date chosen by the user.
 */
public interface CalendarInterface
{
    /**
     * setDateTime
     * @param  label  a label identifying the field invoking the calendar.
     * @param  time   a time string.
     * @param  date   the date value the user chose.
     */
    public void setDateTime(String label, String time, Date date);
}
