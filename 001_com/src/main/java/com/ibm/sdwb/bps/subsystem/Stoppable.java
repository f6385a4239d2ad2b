package com.ibm.sdwb.bps.subsystem;

/**
 * The Stoppable interface defines methods for stopping the running of
 * an object. They are defined in a way so as to be used on any object,
 * though it is not necessary.
 */
public interface Stoppable 
{
    /**
     * Subsystem calls softStop for SOFT_STOP and hardStop for any other stop type.
     */
    public void softStop();
    public void hardStop();
}
