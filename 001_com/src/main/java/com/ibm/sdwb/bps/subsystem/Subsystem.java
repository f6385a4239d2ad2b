package com.ibm.sdwb.bps.subsystem;

import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.StopSubsystemEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.StopSubsystemRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Semaphore;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Subsystem is itself a thread group, so mySubsystem finds it by walking up from any thread
 * created inside it.
 */
public abstract class Subsystem extends ThreadManagement implements Runnable, 
																    Stoppable,
																	EventRecipient
{
    // constants
    public static final int SOFT_STOP = 0;
    public static final int HARD_STOP = 1;

    /**
     * Set by receiveEvent when a stop arrives; run then drops the failure that start throws during
     * the stop.
     */
    private boolean stopIsActive = false;
    // class variables

	/**
	 * Ids of the active subsystems (System Manager and EMS are not listed).
	 */
    private static HashSet _listOfActiveSubsystemIds_ = new HashSet();
    
    // objects
	private Publisher publisher_ = null;
	private Subscriber subscriber_ = null;
	private EventGrabber eventGrabber_ = null;
    private SubsystemStatus status_ = null;

    /**
     * A Semaphore so things can wait until the subsystem is started.
     */
    private Semaphore startSemaphore_;


    // constructors
	/**
	 * Constructs subsystem in main thread group
	 */
	public Subsystem(SubsystemName name)
	{
		// The group name is later turned into the subsystem id, so it must be a registered
		// SubsystemName string such as "Build".
		super(name.getString());
		
		Trace.println("Subsystem = "+name.getString(),5,1);
        status_ = new SubsystemStatus(name);
        // Create a semaphore call "<subsystemName>/started"
        startSemaphore_ = new Semaphore(name.getString() + "/started");
	}
	
	/**
	 * Explicitly sets the thread group, instead of main.
	 */
	public Subsystem(ThreadGroup parentThreadGroup, SubsystemName name)
	{
		super(parentThreadGroup, name.getString());
		
		Trace.println("Subsystem = "+name.getString()
			      + ", parent thread group = "+parentThreadGroup.getName(),5,1);
        status_ = new SubsystemStatus(name);
        // Create a semaphore call "<subsystemName>/started"
        startSemaphore_ = new Semaphore(name.getString() + "/started");
	}
   
    /**
	 * Finishes the publisher and subscriber and stops the event grabber.
     */
    public void cleanup()
    {
		Trace.println("",5,1);
		// A RemoteException from either finish is ignored, and both references are still
		// cleared below.
		try 
		{
			if (publisher_ != null)
			{
				publisher_.finish();
			}
		} 
		catch (RemoteException re)
		{
		}
		try 
		{
			if (subscriber_ != null)
			{
				subscriber_.finish();
			}
		} 
		catch (RemoteException re)
		{
		}
		publisher_ = null;
		subscriber_ = null;
	
		if (eventGrabber_ != null)
		{
			 // The grabber reference is cleared even if stop throws, so a second cleanup does not
			 // stop it again.
			 try 
			 {
				eventGrabber_.stop();
			 } finally 
			 {
				eventGrabber_ = null;
			}
		}
    }

	/**
	 * Starts the subsystem in a new thread.
	 */
	public final void startMe()
	{
		// both start and run of the thread-like class refer to self
		Trace.println("",5,1);
		// This object is the thread group, the Runnable and the Stoppable, so the thread runs
		// run() here and stop requests reach softStop and hardStop.
		new BpsThread(this, this, this, getName()).start();
	}
	
	/**
	 * The method run by the thread created in startMe.
	 * This method sets up the publisher_ and event grabber needed by the subsystem,
	 * using the name of the subsystem for the publisher. 
	 * Status is set accordingly.
	 * A try/catch clause ensures status is set to inactive if 
	 * start throws.
	 */
    public void run()
    {
		Trace.println("",5,1);
		try 
		{
			publisher_ = new Publisher(getName() + "/subsystemPub");
			subscriber_ = new Subscriber(getName() + "/subsystemSub");
            
			// System Manager and EMS get no stop subscriptions and no event grabber, so
			// receiveEvent never stops them this way.
			if (!getName().equals(SubsystemName.getString(SubsystemName.SYSTEM_MANAGER)) &&
				!getName().equals(SubsystemName.getString(SubsystemName.EMS)))
			{
				//    Subscribe for the StopSubsystemEvent for our subsystem id and for all subsystems
				Trace.println("Subsystem = "+getName()
					+" subscribing to StopSubsystemEvent",5,2);
				StopSubsystemRegistration r = null;
				// Two registrations: one for this subsystem's own id and one for ALL, so a
				// broadcast stop also reaches it. getInt throws NoSuchElementException for an
				// unregistered name, which this catch does not handle.
				r = new StopSubsystemRegistration(new SubsystemName(SubsystemName.getInt(getName())));
				subscriber_.subscribeEvent(r);
				r = new StopSubsystemRegistration(new SubsystemName(SubsystemName.ALL));
				subscriber_.subscribeEvent(r);
				
				//    Create and start the event grabber
				eventGrabber_ = new EventGrabber(getParent(), getName() + "_eventGrabber", subscriber_, this);
				eventGrabber_.start();
			}
		}
		catch(RemoteException re)
		{
			// A failed subscription is only logged; the subsystem still goes on to STARTING
			// without stop events.
			Log.createEntry("Preparing to start subsystem "+getName()
				, LogEntryCatalogNumbers.SUBSCRIBE_EVENT_ERR_2, "StopSubsystemRegistration", getName(), re );
			Log.createEntry("Preparing to start subsystem "+getName()
				, LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1, getName(), re);
		}
		setState(SubsystemState.STARTING);
        
		try 
		{
			// Reset before each start so a flag left by an earlier stop does not hide a new
			// failure.
			stopIsActive = false;
			start();
		}
		catch (Throwable t)
		{
			setState(SubsystemState.INACTIVE);
			// ThreadDeath is rethrown unchanged so a stopped thread still terminates.
			if (t instanceof ThreadDeath)
			{	// a stopped thread must keep dying; rethrow
				throw (ThreadDeath) t;
			}
			else
			{	// put any other throwable into runtime exception, unless a stop is in progress
				// A throw caused by a stop in progress is dropped; state is already INACTIVE.
				if (!stopIsActive)
				{
					throw new RuntimeException(RuntimeStack.getStackFrames(t));
				}
			}
		}
    }

    public void receiveEvent(Subscriber s, Event e)
    {
    	Trace.println("Subscriber = "+s.toString()+", Event = "+e.getClass().getName(),5,1);
    	try 
    	{
			if (e instanceof StopSubsystemEvent)
			{
				stopIsActive = true;
				setState(SubsystemState.STOPPING);
				// Any value other than SOFT_STOP, HARD_STOP included, leads to hardStop.
				int typeOfStop = ((StopSubsystemEvent)e).getHow();
				// invoke soft / hard stop
				if (typeOfStop == SOFT_STOP)
				{
					softStop();
				}
				else
				{
					hardStop();
				}
			}
    	}
		catch (Exception theException)
		{
			// Exceptions from the stop methods are dropped; the finally block still runs.
			return;
		}
		finally
		{
			// set state inactive after stopping subsystem
			setState(SubsystemState.INACTIVE);
			// Runs after setState so the INACTIVE event goes out through the existing publisher
			// before it is finished.
			cleanup();
		}
    }

    /**
     * Get the status of the subsystem.
     *
     * @return The status of the subsystem.
     */
    public SubsystemStatus getStatus()
    {
        return status_;
    }

    /**
     * Get the state of the subsystem.
     *
     * @return The state of the subsystem.
     */
    public SubsystemState getState()
    {
        return status_.getState();
    }

    /**
     * Sets the state, updates the active list and publishes a
     * SubsystemStateChangeEvent.
     */
    public synchronized void setState(int value)
    {
		// Setting the current state again publishes nothing and does not unblock startSemaphore_ a
		// second time.
		if ( value == status_.getState().getInt() )
		{
			return;	// no change, no actions
		}
		
		// getInt throws NoSuchElementException if the name is not a SubsystemName string.
		Integer subsystemId = new Integer(SubsystemName.getInt(getName()));

        status_.setState(new SubsystemState(value));
        Trace.println("Subsystem = "+getName()+", state = "
        	      +status_.getState().getString(),5,1);
        status_.setDateOfStateChange(new Date());

		// Add subsystem to list if active, remove if inactive.
		// Do not add System Manager and EMS.

		switch(value)
		{

			case SubsystemState.ACTIVE:
				if (subsystemId.intValue()==SubsystemName.SYSTEM_MANAGER ||
					subsystemId.intValue()==SubsystemName.EMS) 
				{
					// do nothing
				}   
				else
				{
                    // Add the subsystem to the list of active subsystems.
					Trace.println("Adding subsystem "+getName()+" to active list.",5,6);
					// Only ACTIVE adds to the list; STARTING and STOPPING leave it unchanged.
					_listOfActiveSubsystemIds_.add(subsystemId);
				}
				
				break;
			case SubsystemState.INACTIVE:

                // Every subsystem removes itself from the list.
				Trace.println("Removing subsystem "+getName()+" from active list.",5,6);
				_listOfActiveSubsystemIds_.remove(subsystemId);
				break;
		}	// end subsystem added/removed from active list
		
        SubsystemStateChangeEvent subsysEvent
        	= new SubsystemStateChangeEvent(new SubsystemName(subsystemId.intValue()),
        				status_.getState(), status_);
        try 
        {
			Trace.println("Subsystem "+subsysEvent.getWho().getString()
				+" publishing "+subsysEvent.getClass().getName()
				+" to "+subsysEvent.getState().getString(),5,2);
 			boolean createdNewPublisher = false;
			// publisher_ is null before run and after cleanup, so a state change then needs a
			// publisher of its own.
			if (publisher_ == null)
			{
                // use a temporary publisher, finished again below
				publisher_ = new Publisher(getName() + "/subsystemPub");
				createdNewPublisher = true;
			}
			try
			{
			    publisher_.publish(subsysEvent);
			}
			finally
			{
				if (createdNewPublisher)
				{
					try
					{
						publisher_.finish();
					}
					finally
					{
						publisher_ = null;
					}
				}
			}
				
        } 
        catch (RemoteException re) 
        {	// the log entry is not published
           	Log.createEntry("Setting subsystem state.{DO_NOT_PUBLISH}"
           		, LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2, "SubsystemStateChangeEvent", getName(), re );
        }
        

        // Waiters are released only after the ACTIVE event has been published.
        if(value==SubsystemState.ACTIVE)
        {
            startSemaphore_.unblock();
        }
    }

	/**
	 * Tells whether any subsystem is in the active list.
	 */
    public static synchronized boolean isAnySubsystemActive()
    {
        return (!_listOfActiveSubsystemIds_.isEmpty());
    }

    /**
     * Check to see if the subsystem is in the active list.
     *
     * @param subsystemIdAsInt 
     *
     * @return True if the subsystem is in the active list, false if not.
     */
    public static synchronized boolean isSubsystemActive(int subsystemIdAsInt)
    {
		boolean active = false;
		// Lookup by an equal Integer; null means the id is not in the list.
		Integer subsystemId = (Integer) _listOfActiveSubsystemIds_.get(new Integer(subsystemIdAsInt));

		if (subsystemId != null)
		{
			active = true;
		}

        return active;
    }

	/**
	 * Can be overridden to test resources needed by the subsystem.
	 */
	public void precheck() throws PrecheckException 
	{	// test whatever and throw exception to keep system from starting
		Trace.println("",5,1);
		
	}

	/**
	 * Finds the subsystem of the current thread by walking up
	 * its thread group hierarchy.
	 */
	public static Subsystem mySubsystem()
	{
		Trace.println("",5,6);
		Subsystem subsystem = null;
		// Returns null when no enclosing group is a Subsystem.
		ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
		while (threadGroup!=null)
		{
			if (threadGroup instanceof Subsystem)
			{	// found the subsystem in the parent hierarchy
				subsystem = (Subsystem)threadGroup;
				break;
			}
			threadGroup = threadGroup.getParent();
		}
		return subsystem;
	}
    
    /**
     * Block until the Subsystem is started up and running by waiting on startSemaphore_
     */
    public void waitUntilStarted(){
        // Releasing again right after blocking passes the single unblock from setState on, so
        // every caller gets through and not only the first.
        startSemaphore_.block();
    	startSemaphore_.unblock();
    }
    
    
}
