/*
 * BuildRegistration adding the pair (7, 5), which BuildErrorEvent also adds.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class BuildErrorRegistration extends BuildRegistration {

    public BuildErrorRegistration() {
        super();
        addNVP(7, 5);
    }

    public BuildErrorRegistration( int buildRunIdHash) {
        super(buildRunIdHash);
        addNVP(7, 5);
    }
}
