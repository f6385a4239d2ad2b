package com.ibm.sdwb.cmvc.util.threadpool;

class WorkerThread extends Thread
{
	Runnable worker_ = null;
	Object requester_ = null;
	Thread workersThread_ = null;
	ThreadGroup workersThreadGroup_ = null;
	
	int exceptionCode = -1;

	WorkerThread(String name)
	{
		super(name);
	}
	
	WorkerThread(ThreadGroup group, String name)
	{
		super(group, name);
	}
	
	/**
	 * run holds this thread's monitor throughout, and wait() releases it, so wake can only get the
	 * monitor while the thread is idle.
	 */
	public synchronized void run()
	{
		boolean stop = false;
		while (!stop)
		{
			try {
				// 1 marks idle and 2 marks running a job; ThreadPoolManager forwards only code 2.
				exceptionCode = 1;
				wait();			// pause execution 
			}
			catch ( InterruptedException e ) {
				// An interrupt makes the thread wait again without running a job or returning to
				// the pool.
				continue;
			}
			
			if ( worker_ != null )
			{
				exceptionCode = 2;
				// In applet context, Throwables are caught here and handed to the requester's
				// group so this thread survives. In application context they escape run(), end
				// this thread and reach ThreadPoolManager.
				if ( !ThreadPool.isPoolContextApplication() )
				{
					try {
						worker_.run();
					}
					// Hand the exception to the requesting thread's group
					// so the application can throw an exception
					// and this thread does not die.
					catch ( Throwable throwable ) {
						
						if ( workersThreadGroup_ != null )
						{
							workersThreadGroup_.uncaughtException(workersThread_,throwable);
						}
						else
						{
							ThreadGroup workersTG = workersThread_.getThreadGroup();
							workersTG.uncaughtException(workersThread_,throwable);
						}
					}
					// notify the thread requester that the runnable is done 
					finally {
						// The requester is notified even when the job throws.
						notifyRequester();
					}
				}
				else
				{
					try {
						worker_.run();
					}
					// notify the thread requester that the runnable is done 
					finally {
						notifyRequester();
					}
				}
			}
			// A wake-up with no job is spurious. The worker is still on the stack, even a full one,
			// or has yet to get its first job, so it waits again.
			else
				continue;
			
			// Job fields are cleared before the thread goes back to the pool. pushObject returns
			// true when the pool is full, which ends the loop and the thread.
			exceptionCode = 1;
			unsetWorker();
			
			// reclaim this WorkerThread by placing back into pool
			stop = ThreadPool.getPoolStack().pushObject(this);
			
		}
	}
	
	
	void wake()
	{
		notify();
	}
	
	
	void unsetWorker()
	{
		worker_ = null;
		requester_ = null;
		workersThreadGroup_ = null;
		workersThread_ = null;
	}
	
	
	void notifyRequester()
	{
		if ( requester_ != null )
		{
			// notify needs the requester's monitor. The requester must wait() on this same object
			// to be woken.
			synchronized (requester_) {
				requester_.notify();
			}
		}
	}
	
	
	void setWorker(Runnable worker)
	{
		worker_ = worker;
		// setWorker is called from performWork, so this records the calling thread that exceptions
		// are reported against.
		workersThread_ = Thread.currentThread();
	}

	
	void setRequester(Object o)
	{
		requester_ = o;
	}
	
	
	void setThreadGroup(ThreadGroup tg)
	{
		workersThreadGroup_ = tg;
	}
	
	
	Runnable getWorker()
	{
		return worker_;
	}
	
	
	ThreadGroup getWorkersThreadGroup()
	{
		return workersThreadGroup_;
	}
	
	
	Thread getWorkersThread()
	{
		return workersThread_;
	}
	
	
	int getMagicExceptionCode()
	{
		return exceptionCode;
	}
}
