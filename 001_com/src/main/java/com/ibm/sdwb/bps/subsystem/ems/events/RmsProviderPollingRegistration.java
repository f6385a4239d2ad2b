/*
 * Registration making the same addNVP(1, 29) call as RmsProviderPollingEvent's constructor.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class RmsProviderPollingRegistration extends Registration {

    public RmsProviderPollingRegistration() {
        addNVP(1, 29);
    }
}
