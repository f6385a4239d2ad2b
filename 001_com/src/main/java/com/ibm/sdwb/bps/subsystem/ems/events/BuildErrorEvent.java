/*
 * BuildEvent that adds the pair (7, 5) after the BuildEvent constructor runs; it keeps no state of
 * its own.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class BuildErrorEvent extends BuildEvent {
    /**
     * Class Constructors
     */
    public BuildErrorEvent()
    {
        super();
        addNVP(7, 5);
    }

    public BuildErrorEvent(String bpname,String bdname,int bdrs,String build,int pid)
    {
        super(bpname,bdname,bdrs, build,pid);
        addNVP(7, 5);
    }
}
