package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 This class is used to gather up pattern matching attributes for "LastPollDateUpdateEvent"'s.
 **/

public class LastPollDateUpdateRegistration extends Registration {

    public LastPollDateUpdateRegistration() {
       // Adds the same pair as LastPollDateUpdateEvent's constructors, so keep the two in step.
       addNVP(1, 14);
    }
}
