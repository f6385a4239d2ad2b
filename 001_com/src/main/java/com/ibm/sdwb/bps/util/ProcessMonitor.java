package com.ibm.sdwb.bps.util;

/**
 *  Abstract class that extends the Monitor class.  This is intended as the 
 *  base class for all other Process Monitoring classes.
 */
public abstract class ProcessMonitor extends Monitor
{
    /**
     * This stays null when the one-argument constructor is used, and run() in subclasses
     * dereferences it.
     */
    protected Process process_;

    /**
     *  Constructor for the ProcessMonitor class.
     *  @param threadname The name of the thread
     */
    public ProcessMonitor(String threadname)
    {
        super(threadname);
    }

    /**
     *  Constructor with name and process.
     *  @param threadname The name of the thread
     *  @param inProcess The process to be monitored
     */
    public ProcessMonitor(String threadname, Process inProcess)
    {
        super(threadname);
        process_ = inProcess;
    }
}
