/*
 * Groups a subsystem's threads and supervises them. When a member thread dies from an uncaught
 * exception other than ThreadDeath, uncaughtException logs it and handleThreadDeath starts a
 * replacement thread under the same name, counting deaths per thread name in a shared map. Once a
 * name has died too often, the group hard-stops its children, tells a parent ThreadManagement if
 * there is one, and gives up. Soft and hard stops walk the group's threads and subgroups, using
 * BpsThread and nested ThreadManagement stop methods where they apply.
 */
package com.ibm.sdwb.bps.subsystem;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;

public abstract class ThreadManagement extends ThreadGroup
	implements Stoppable 
{
	/**
	 * Death counts keyed by thread name. Only the synchronized count methods touch it, so
	 * restarted threads that share a name share one counter.
	 */
	HashMap listOfThreadDeathCounts_ = new HashMap();
	boolean restart_ = false;
	
	/**
	 * A name is restarted while its recorded count is at most this value, so four restarts happen
	 * and the fifth death stops the group.
	 */
	public static final int MAX_THREAD_DEATH_COUNT = 3;
	
	public boolean isRestart() {
		return restart_;
	}
	
	public void setRestart(boolean value) {
		restart_ = value;
	}
	
	public ThreadManagement(String name) {
		super(name);
		
		Trace.println("name = " + name, 5, 1);
	}
	
	public ThreadManagement(ThreadGroup threadGroup, String name) {
		super(threadGroup, name);
		
		Trace.println("name = " + name + ", parent thread group = " +
					  threadGroup.getName(), 5, 1);
	}
	
	/**
	 * Returns the recorded deaths for a name. An unknown name gets a zero entry stored and returns
	 * 0. It is synchronized on this, the same lock handleThreadDeath holds for its check.
	 */
	public synchronized int getThreadDeathCount(String name) {
		Trace.println("Thread = " + name, 5, 6);
		
		Integer count = (Integer) listOfThreadDeathCounts_.get(name);
		
		if (count == null) {
			listOfThreadDeathCounts_.add(name, new Integer(0));
			return 0;
		}
		else
			return count.intValue();
	}
	
	/**
	 * Adds one to the name's count, starting at 1 when no entry exists; put replaces the previous
	 * Integer, so each name keeps a single entry.
	 */
	public synchronized void incrementThreadDeathCount(String name) {
		Trace.println("Thread = " + name, 5, 6);
		
		int inc = 1;
		Integer count = (Integer) listOfThreadDeathCounts_.get(name);
		
		if (count == null)
			listOfThreadDeathCounts_.put(name, new Integer(inc));
		else {
			listOfThreadDeathCounts_.put(name, new Integer(count.intValue()+inc));
        }
	}

	/**
	 * Runs in the dying thread itself, as the handler for exceptions no code caught. Because it is
	 * final, subclasses change behaviour through handleThreadDeath and
	 * handleChildThreadManagementDeath instead.
	 */
	public final void uncaughtException(Thread thread, Throwable exception)
	{
		StringBuffer threadInfo = new StringBuffer("ThreadManagement = ");
		threadInfo.append(getName());
		threadInfo.append(", thread = ");
		threadInfo.append(thread.getName());
		
		StringBuffer exceptionInfo = new StringBuffer(", exception = ");
		exceptionInfo.append(exception.getMessage());
		
		Trace.println(threadInfo.toString() + exceptionInfo.toString(), 
                      5, 1);

		// A ThreadDeath is ignored; the thread is not restarted.
		if (exception instanceof ThreadDeath) {
			// Thread.stop, used by the stop methods below, delivers ThreadDeath, so children
			// stopped on purpose land here and are neither counted nor restarted.
			Trace.println("Exception is instance of ThreadDeath so ignore it and return, " +
                          threadInfo.toString(), 5, 2);
			threadInfo = null;
			exceptionInfo = null;
			return;
		}

		Log.createEntry("Received uncaught exception.",
						LogEntryCatalogNumbers.THREAD_DEATH_ERR_2, thread.getName(), getName(), exception);
		
		try {
			if (thread instanceof BpsThread)
			{
				Trace.println("Thread is instance of BpsThread: " + threadInfo.toString(), 5, 3);
				
				// Picks the restart target: the BpsThread's own runnable if it holds one,
				// otherwise the BpsThread itself, whose run() then executes again in a new thread.
				Runnable runnable = ((BpsThread) thread).getRunnable();
				
				if (runnable != null) {
					Trace.println("Runnable is not null for " + threadInfo.toString(), 5, 6);
					handleThreadDeath(thread, runnable, exception);
				}
				else {
					Trace.println("Runnable is null for " + threadInfo.toString(), 5, 6);
					handleThreadDeath(thread, (BpsThread) thread, exception);
				}
			}
			else
			{
				Trace.println("Thread is not instance of BpsThread: " + threadInfo.toString(), 5, 3);
				// A plain Thread is itself a Runnable, so the replacement thread calls the dead
				// thread's run() method.
				handleThreadDeath(thread, thread, exception);
			}		
		} catch (Throwable e) {
			// A ThreadManagementDeathException means handleThreadDeath has already hard-stopped
			// the children, so only other failures trigger hardStopChildren and cleanup here.
			if (e instanceof ThreadManagementDeathException) {
				Trace.println("Caught ThreadManagementDeathException text = " + e.getMessage(), 5, 2);
			} else {
				Trace.println("Received exception " + e.toString(), 5, 3);
				Log.createEntry("Encountered an exception while handling an uncaught exception.",
						LogEntryCatalogNumbers.THREAD_MANAGEMENT_DEATH_ERR_1, getName(), e);
				try {
					hardStopChildren();
					cleanup();
				} catch (Throwable ex) {
					Trace.println("Received exception during cleanup in exception handling in uncaughtException()" + ex.toString(), 5, 3);
					Log.createEntry("Encountered an exception while handling an uncaught exception in uncaughtException().",
							LogEntryCatalogNumbers.THREAD_MANAGEMENT_DEATH_ERR_1, getName(), ex);
				}
			}
			// In both cases a parent ThreadManagement is told that this group failed; the default
			// handler there only traces it.
			if (getParent() instanceof ThreadManagement) {
				Trace.println("Notifying parent TheadManagement.", 5, 3);
				((ThreadManagement)getParent()).handleChildThreadManagementDeath(this);
			}

			Trace.println("ActiveCount: " + activeCount() + " ActiveGroupCount: " + activeGroupCount(), 
							5, 10);

			Log.createEntry("Handling thread death.",
							LogEntryCatalogNumbers.THREAD_MANAGEMENT_DEATH_ERR_1, getName(), e);
			threadInfo = null;
			exceptionInfo = null;
			return;
        } finally {
			// Runs on every exit path, including the early returns above.
			threadInfo = null;
			exceptionInfo = null;
		}
    }

	public abstract void start();
		
	/**
	 * Chooses between restart and shutdown for one dead thread. It returns normally after starting
	 * a replacement and throws ThreadManagementDeathException once the limit is passed, which
	 * uncaughtException catches.
	 */
	public void handleThreadDeath(Thread thread, Runnable runnable, Throwable exception)
		throws ThreadManagementDeathException
	{
		StringBuffer threadInfo = new StringBuffer("ThreadManagement = ");
		threadInfo.append(getName());
		threadInfo.append(", thread = ");
		threadInfo.append(thread.getName());
		
		StringBuffer exceptionInfo = new StringBuffer(", exception = ");
		exceptionInfo.append(exception.getMessage());
		
		Trace.println(threadInfo.toString() + exceptionInfo.toString(), 5, 1);
		
		boolean restart;
		// Check and increment happen under one lock, so two same-named threads dying at once
		// cannot both act on one stale count. For example, counts 0 to 3 pass and become 1 to 4,
		// and at count 4 the test fails.
		synchronized (this) {
			restart = getThreadDeathCount(thread.getName()) <= MAX_THREAD_DEATH_COUNT;
			if (restart)
				incrementThreadDeathCount(thread.getName());
		}
		if (restart) {
			Trace.println("Restarting dead thread: " + threadInfo.toString(), 5, 2);
			
			if (thread instanceof BpsThread) {
				Trace.println("Restarting as BpsThread: " + threadInfo.toString(), 5, 3);
				// The replacement keeps the dead thread's name so its death count carries over.
				new BpsThread(runnable, thread.getName()).start();
			}
			else
			{
				Trace.println("Restarting as Thread: " + threadInfo.toString(), 5, 3);
				new Thread(runnable, thread.getName()).start();
			}
			
			Log.createEntry("Handling thread death.",
							LogEntryCatalogNumbers.THREAD_RESTARTED_WARN_2, thread.getName(), getName(), exception);
			threadInfo = null;
			exceptionInfo = null;
			return;
		}
		else
		{
			Trace.println("Thread " + thread.getName() +
							" reached maximum death count of " +
							MAX_THREAD_DEATH_COUNT +
							" *** Stopping ThreadManagement " +
							getName() + "***",
						5, 2);
			// hardStopChildren skips the current thread, which is the dying one, so it survives to
			// throw and finish the handler.
			hardStopChildren();
			Trace.println("Thread group " + getName() + " stoped all children",
						5, 2);
			throw new ThreadManagementDeathException("ThreadManagement.handleThreadDeath(): Sub ThreadManagment '" + getName() + "' is giving up." );
		}
	}

	/**
	 * Hook called on the parent when a child group fails; this default only traces the child's
	 * name.
	 */
	public void handleChildThreadManagementDeath(ThreadManagement childThreadManagement) {
		Trace.println("Child Thread Management = " + childThreadManagement.getName(), 5, 1);
	}

	
	// Performs the cleanup required by a subclass of ThreadManagement.
        public abstract void cleanup();
	
	/**
	 * Stops children first, then ThreadGroup.stop() acts on every thread still running in this
	 * group and its subgroups, the caller included if it belongs to the group.
	 */
	public void softStop() {
		Trace.println("ThreadManagement = " + getName(), 5, 1);

		softStopChildren();
		stop();
	}

		
	/**
	 * Same order as softStop, but children receive hardStop.
	 */
	public void hardStop() {
		Trace.println("ThreadManagement = " + getName(), 5, 1);
		hardStopChildren();
		stop();
	}

	
	public void softStopChildren() {
		Trace.println("ThreadManagement = " + getName(), 5, 1);
		// activeCount() is only an estimate, and enumerate drops threads that do not fit, so the
		// array is doubled for headroom. The one-argument enumerate recurses, so threads of nested
		// groups are included too.
		Thread[] threads = new Thread[activeCount() * 2];
		int threadCount = enumerate(threads);
		for (int i = 0; i < threadCount; i++) {
			// Skips the calling thread so a stop issued from inside the group does not kill the
			// caller mid-loop.
			if (Thread.currentThread() != threads[i]) {
				// BpsThreads get their own softStop unless their Stoppable is a Subsystem; those
				// threads and plain threads are stopped with Thread.stop.
				if (threads[i] instanceof BpsThread && !(((BpsThread) threads[i]).getStoppable() instanceof Subsystem)) {
					Trace.println("Soft stopping BpsThread " + ((BpsThread) threads[i]).getName(), 5, 6);
					((BpsThread) threads[i]).softStop();
				}
				else {
					Trace.println("Soft stopping Thread " + threads[i].getName(), 5, 6);
					threads[i].stop();
				}
			}
		}
		
		// Subgroups are handled next, also with doubled headroom and recursive enumeration; nested
		// ThreadManagement groups get softStop so they apply the same rules to their members.
		ThreadGroup[] threadGroups = new ThreadGroup[activeGroupCount() * 2];
		int threadGroupCount = enumerate(threadGroups);
		for (int i = 0; i < threadGroupCount; i++) {
			if (threadGroups[i] instanceof ThreadManagement) {
				Trace.println("Soft stopping child ThreadManagement " + ((ThreadManagement) threadGroups[i]).getName(), 5, 6);
				((ThreadManagement) threadGroups[i]).softStop();
			}
			else
			{
				Trace.println("Soft stopping child ThreadGroup " + threadGroups[i].getName(), 5, 6);
				threadGroups[i].stop();
			}
		}

		Trace.println("End of method.", 5, 1);
	}
		
	public void hardStopChildren() {
		Trace.println("ThreadManagement = " + getName(), 5, 1);
		// Mirrors softStopChildren with hardStop in place of softStop: the same doubled arrays,
		// the same skip of the current thread and the same Subsystem rule.
		Thread[] threads = new Thread[activeCount() * 2];
		int threadCount = enumerate(threads);
		for (int i = 0; i < threadCount; i++) {
			if (Thread.currentThread() != threads[i]) {
				if (threads[i] instanceof BpsThread && !(((BpsThread) threads[i]).getStoppable() instanceof Subsystem)) {
					Trace.println("Hard stopping BpsThread " + ((BpsThread) threads[i]).getName(), 5, 6);
					((BpsThread) threads[i]).hardStop();
				}
				else {
					Trace.println("Hard stopping Thread " + threads[i].getName(), 5, 6);
					threads[i].stop();
				}
			}
		}
		
		ThreadGroup[] threadGroups = new ThreadGroup[activeGroupCount() * 2];
		int threadGroupCount = enumerate(threadGroups);
		for (int i = 0; i < threadGroupCount; i++) {
			if (threadGroups[i] instanceof ThreadManagement) {
				Trace.println("Hard stopping child ThreadManagement " + ((ThreadManagement) threadGroups[i]).getName(), 5, 6);
				((ThreadManagement) threadGroups[i]).hardStop();
			}
			else {
				Trace.println("Hard stopping child ThreadGroup " + threadGroups[i].getName(), 5, 6);
				threadGroups[i].stop();
			}
		}

		Trace.println("End of method.", 5, 1);
	}
}
