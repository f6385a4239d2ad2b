package com.ibm.sdwb.bps.subsystem;

/**
 * BPS version of the Thread class.
 * Intended to be used in the same way the base class is used.
 * Provides compatibility with the ThreadGroup in Subsystem class. 
 * <p>
 * When created, a BpsThread can hold a Runnable and a Stoppable;
 * stop requests are forwarded to the Stoppable, if one was given.
 */
public class BpsThread extends Thread implements Runnable, Stoppable 
{
    Runnable runnable_  = null;

    Stoppable stoppable_ = null;

    public BpsThread(ThreadGroup threadGroup, Runnable runnable, Stoppable stoppable, String name)
    {
        // Passing runnable to Thread makes the thread run it; runnable_ only keeps it for
        // getRunnable.
        super(threadGroup, runnable, name);

        runnable_  = runnable;
        stoppable_ = stoppable;
    }

    /**
     * Threads made by this or the name-only constructor have no Stoppable, so softStop and
     * hardStop do nothing.
     */
    public BpsThread(ThreadGroup threadGroup, String name)
    {
        super(threadGroup, name);
    }

    public BpsThread(Runnable runnable, String name)
    {
        super(runnable, name);
        runnable_ = runnable;
    }

    public BpsThread(String name)
    {
        super(name);
    }

    public void softStop()
    {
        // Stop requests go only to the Stoppable given at construction, never to the running
        // thread itself.
        if (stoppable_ != null)
        {
            stoppable_.softStop();
        }
    }
    
    public void hardStop()
    {
        if (stoppable_ != null)
        {
            stoppable_.hardStop();
        }
    }
    
    public Runnable getRunnable()
    {
        return runnable_;
    }
    
    public Stoppable getStoppable()
    {
        return stoppable_;
    }
}
