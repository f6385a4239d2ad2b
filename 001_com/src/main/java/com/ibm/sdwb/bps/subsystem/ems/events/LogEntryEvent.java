package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.util.LogEntryData;

import java.io.Serializable;

/**
 This event is published when a message is added to the BPS log.

 The message is in the log event's body, represented as a LogEntryData
 object.
 **/

public class LogEntryEvent extends Event {

    /**
     * The default body holds no LogEntryData, so getLogEntryData returns null until it is set.
     */
    public LogEntryEvent() {
        addNVP(1,21);
        body = new Body();
    }

    public LogEntryEvent(LogEntryData logEntryData) {

        addNVP(1,21);
        // The body keeps the given LogEntryData reference as passed.
        body = new Body(logEntryData);
    }

    class Body implements Serializable {

         LogEntryData data_;

         public Body() {}

         public Body( LogEntryData data ) {
             data_ = data;
         }

         public LogEntryData getLogEntryData() {
             return data_;
         }

         public void setLogEntryData( LogEntryData data ) {
             data_ = data;
         }
    }

    public LogEntryData getLogEntryData() {
        return ((Body)body).getLogEntryData();
    }

    public void setLogEntryData( LogEntryData data ) {
        ((Body)body).setLogEntryData( data );
    }
}
