/*
 * BuildRegistration that adds the pair (7, 1), the same pair BuildDestructionEvent adds, after the
 * superclass constructor.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class BuildDestructionRegistration extends BuildRegistration {


    /**
     * Class constructors
     */

    public BuildDestructionRegistration()
    {
        super();
        addNVP(7, 1);
    }

    public BuildDestructionRegistration(int buildRunIdHash) {
        super(buildRunIdHash);
        addNVP(7, 1);
    }
}
