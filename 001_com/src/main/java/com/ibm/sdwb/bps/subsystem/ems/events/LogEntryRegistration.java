/*
 * Registration whose constructor makes the same addNVP(1, 21) call as LogEntryEvent's
 * constructors.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class LogEntryRegistration extends Registration {

    public LogEntryRegistration() {
       addNVP(1,21);
    }
}
