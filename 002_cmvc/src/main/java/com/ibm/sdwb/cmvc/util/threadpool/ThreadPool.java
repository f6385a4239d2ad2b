package com.ibm.sdwb.cmvc.util.threadpool;

/**
 * All-static pool. Idle WorkerThreads wait on the stack and are reused, and a new thread is
 * created only when the stack is empty.
 */
public class ThreadPool {
	
	/* NOTE: If the property does not exist OR if the property value does not 
	         match 'application', then pooling context is considered to be that 
	         of an 'applet', where uncaught exceptions are caught and handled 
	         by the Worker Thread
	*/

	// clients of the ThreadPool object can set THREADPOOL_CONTEXT
	// by the two ways:
	// 1) by calling ThreadPool.setThreadPoolApplicationContext(); OR
	// 2) by calling System.setProperty(ThreadPool.THREADPOOL_CONTEXT, "application");
	static String THREADPOOL_CONTEXT = "cmvc.util.threadpool.context";
	static String APPLICATION_CONTEXT = "application";
	static String APPLET_CONTEXT = "applet";
	
	// before setting the INITIAL_POOL_SIZE to greater there 
	// should be performance testing to see how that effects
	// Java's garbage collection.
	static int INITIAL_POOL_SIZE = 5;
	
	private static int _requestsServiced_ = 0;
	private static int _stackAvailableCount_ = 0;
	private static int _poolSize_ = INITIAL_POOL_SIZE;
	private static int _threadCount_ = 0;
	private static ThreadStack _stack_ = new ThreadStack(INITIAL_POOL_SIZE);
	
	private static ThreadPoolManager _manager_ = null;
	
	static String _context_ = APPLET_CONTEXT; 
	
	/**
	 * True if setThreadPoolApplicationContext was called or the system property equals
	 * "application". The property is read on every call, so setting it later still takes effect.
	 */
	static boolean isPoolContextApplication()
	{
		if (_context_.equals(APPLICATION_CONTEXT))
			return true;
		
		String context = System.getProperty(THREADPOOL_CONTEXT);
		if ( context != null && context.equals(APPLICATION_CONTEXT) )
				return true;
		
		return false;
	}
	
	
	/** 
	 *	Associates Runnable UoW with an available thread.
	 */
	public static void performWork(Runnable w)
	{
		performWork(w, null, null);
	}
	/** 
	 *	Associates Runnable UoW with an available thread and
	 *	the associated requester (object).
	 */
	public static void performWork(Runnable w, Object notifyMe)
	{
		performWork(w, null, notifyMe);
	}
	/** 
	 *	Associates Runnable UoW with an available thread and
	 *	the associated WorkerThread's threadgroup, which is used 
	 *	in determining what to do if the Runnable's run()
	 *	throws an exception
	 */
	public static void performWork(Runnable w, ThreadGroup optionalThreadGroup)
	{
		performWork(w, optionalThreadGroup, null);
	}
	/** 
	 *	This method:
	 *	1) gets an available thread
	 *	2) passes the Runnable to that thread
	 *	3) passes the requester to that thread
	 *	4) ...the threadgroup
	 *	5) and wakes up the thread
	 */
	public static void performWork(Runnable w, ThreadGroup optionalThreadGroup, Object notifyMe)
	{
		// pop a WorkerThread off the wait-stack
		WorkerThread wt = null;
		// Creating or popping a worker happens under the stack's own monitor, the same lock
		// pushObject and popObject use. So isEmpty and pop see one consistent state, and two
		// callers never get the same thread.
		synchronized (_stack_) {
			// Instantiate the ThreadPoolManager (a thread group) if not yet done
			if ( _manager_ == null && isPoolContextApplication() )
				_manager_ = new ThreadPoolManager("ThreadPoolManager");
			
			// record the # of requests made to this ThreadPool
			_requestsServiced_++;
			
			if (_stack_.isEmpty())
			{
				// if stack is empty, then create a new Worker Thread
				if (isPoolContextApplication())
					wt = new WorkerThread(_manager_, "WorkerThread#" + ++_threadCount_);
				else
					wt = new WorkerThread("WorkerThread#" + ++_threadCount_);
				// The one-second sleep lets the new thread reach wait() in run(). A notify sent
				// before that would be lost and the work would never run. The stack lock is held
				// during the sleep, so other callers block meanwhile.
				wt.start();
				
				// pause for a bit to make sure that the new 
				// WorkerThread does its initialization
				try { Thread.sleep(1000); } catch ( InterruptedException ie ) {}
			}
			else
			{
				wt = _stack_.popObject();
				// record the # of times the stack was not empty
				_stackAvailableCount_++;
			}
		}

		// set worker runnable on the worker thread
		setWorkerInfo(wt,w,optionalThreadGroup,notifyMe);

		// awake the worker
		synchronized (wt) {
			// notify needs wt's monitor, which run() holds except while waiting. So this blocks
			// until the worker is idle in wait().
			wt.wake();
		}
	}
	
	
	/**
	 * Must run before wake. A null group or requester leaves the field as unsetWorker left it,
	 * which is null after any earlier job.
	 */
	static void setWorkerInfo(WorkerThread wt, Runnable r, ThreadGroup tg, Object o)
	{
		wt.setWorker(r);
		if ( tg != null )
			wt.setThreadGroup(tg);
		if ( o != null )
			wt.setRequester(o);
	}
	
	
	/**
	 *	Returns the stack of WorkerThreads.
	 */
	public static ThreadStack getPoolStack()
	{
		return _stack_;
	}
	
	
	/**
	 *	Sets a new pool size of worker threads.
	 */
	private static void setPoolSize(int size)
	{
		_poolSize_ = size;
		_stack_.setMaxSize(size);
	}
	
	
	/**
	 *	Returns the size of the worker thread pool.
	 */
	public static int getPoolSize()
	{
		return _poolSize_;
	}
	
	
	/** 
	 *	Increases the pool size by *size*.
	 */
	public static void increasePoolSize(int size)
	{
		// Negative sizes are ignored.
		if ( size < 0 )
			return;
		
		// The increase is added to the current limit: 5 plus 3 gives 8.
		setPoolSize(size+_stack_.maxSize());
	}
	
	
	/** 
	 * *size* amount by which to decrease the pool size
	 */
	public static void decreasePoolSize(int size)
	{
		if ( size < 0 )
			return;

		// The new limit must stay strictly above INITIAL_POOL_SIZE. From 8, decreasing by 2 gives
		// 6 and is applied; decreasing by 3 gives 5 and is ignored.
		int newSize = _stack_.maxSize()-size;
		if ( newSize > INITIAL_POOL_SIZE )
		{
			_stack_.setMaxSize(newSize);
			setPoolSize(newSize);
		}
	}
	
	
	/**
	 *	Returns some statistics about the ThreadPool.
	 */
	public static String getPoolInfo()
	{
		String ls = System.getProperty("line.separator");
		StringBuffer info = new StringBuffer();
		info.append("Thread Pool Information"+ls);
		info.append("-----------------------"+ls);
		info.append("Size of Pool                             : "+(new Integer(getPoolSize())).intValue()+ls);
		info.append("# of Requests Serviced                   : "+((new Integer(_requestsServiced_)).intValue())+ls);
		info.append("# of WorkerThreads created               : "+((new Integer(_threadCount_)).intValue())+ls);
		info.append("# of times WorkerThreads popped from Pool: "+(new Integer(_stackAvailableCount_)).intValue()+ls);
		return info.toString();
	}
	
	/**
	 *	Sets the ThreadPool Context to that of 'application'.
	 *  This results in the ThreadPool library being able to handle
	 *  exceptions the applets can safely ignore.
	 */
	public static void setThreadPoolApplicationContext()
	{
		_context_ = APPLICATION_CONTEXT;
	}

}
