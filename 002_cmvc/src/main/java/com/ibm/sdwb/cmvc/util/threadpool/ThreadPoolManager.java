package com.ibm.sdwb.cmvc.util.threadpool;

class ThreadPoolManager extends ThreadGroup 
{
	ThreadPoolManager(String name)
	{
		super(name);
	}

	public void uncaughtException(Thread t, Throwable e)
	{
		// Code 2 means the worker was inside its job's run(); anything else is dropped. Every
		// thread in this group is assumed to be a WorkerThread.
		int magicExceptionCode = ((WorkerThread)t).getMagicExceptionCode();
		
		// only forward exceptions raised while a worker runnable was running
		if ( magicExceptionCode == 2 )
		{
			// The exception is reported against the thread that called performWork, in the group
			// it supplied or else in that thread's own group.
			Thread workersThread = ((WorkerThread)t).getWorkersThread();
			ThreadGroup workersThreadGroup = ((WorkerThread)t).getWorkersThreadGroup(); 
			
			// Give the threadgroup which the thread passed via the perform work method
			if ( workersThreadGroup != null )
			{
				workersThreadGroup.uncaughtException(workersThread,e);
			}
			else
			{
				// if no threadgroup provided then send the uncaught
				// exception to the thread's threadgroup
				workersThreadGroup = workersThread.getThreadGroup();
				workersThreadGroup.uncaughtException(workersThread,e);
			}
		}
	}
}
