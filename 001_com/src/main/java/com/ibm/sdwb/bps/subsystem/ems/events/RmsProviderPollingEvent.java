/*
 * Event with no body; its only setup is addNVP(1, 29), also made by
 * RmsProviderPollingRegistration.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

public class RmsProviderPollingEvent extends Event  {

    public RmsProviderPollingEvent() {
        addNVP(1,29);
    }

}
