/*
 * Thread group given to WorkerThreads in application context, so that an exception escaping a
 * worker lands here. It rolls back and disconnects the Database connection if one is open, then
 * logs the failure. When the worker's code shows the failure came from the submitted job, it
 * passes the exception to the group the requester chose, or else to the requester thread's own
 * group.
 */
package com.ibm.sdwb.bps.util.threadpool;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.SQLException;

class ThreadPoolManager extends ThreadGroup {

ThreadPoolManager(String name) {
  super(name);
  }
  
public void uncaughtException(Thread t, Throwable e) {
  Trace.println("THREADPOOL: WorkerThread: "+getName()+" 's ThreadGroup received uncaughtException ",6,1);

  try {
    // Rollback comes before disconnect, and the finally makes the disconnect happen even when the
    // rollback throws.
    if (Database.isConnected()) Database.rollback(false);
    }
  catch (SQLException se) {
    System.out.println("This message is from ThreadPoolManager's uncaughtException");
    System.out.println("Exception: SQLException");
    System.out.println("Message: "+se.getMessage());
    System.out.println("Stack Trace: ");
    se.printStackTrace();
    }

  finally {
    try {
        if (Database.isConnected()) Database.disconnect();
        }
    catch (SQLException se) {
        System.out.println("This message is from ThreadPoolManager's uncaughtException");
        System.out.println("Exception: SQLException");
        System.out.println("Message: "+se.getMessage());
        System.out.println("Stack Trace: ");
        se.printStackTrace();
      }
    }
    Log.createEntry("ThreadPoolManager",LogEntryCatalogNumbers.THREADPOOL_WARN_1,"Uncaught exception in "+getName()+" Thread",e);

    // Threads in this group are the WorkerThreads that ThreadPool creates; their code is 1 while
    // they wait or sit between jobs and 2 while a job runs.
    int magicExceptionCode = ((WorkerThread)t).getMagicExceptionCode();

    // 2 means the failure came from the submitted worker's run(), so hand it on
    // to the requester's thread group
    if (magicExceptionCode == 2) {
      Trace.println("THREADPOOL: Exception occured while executing run  method of Worker Exception: "+e.getMessage()
                          ,6,1);
      Thread workersThread = ((WorkerThread)t).getWorkersThread();
      ThreadGroup workersThreadGroup = ((WorkerThread)t).getWorkersThreadGroup();
      if (workersThreadGroup!=null) workersThreadGroup.uncaughtException(workersThread, e);
      else {
        // getThreadGroup returns null once the requester thread has ended, and then ThreadGroup's
        // inherited handling is used instead.
        ThreadGroup ownGroup = workersThread.getThreadGroup();
        if (ownGroup!=null) ownGroup.uncaughtException(workersThread,e);
        else super.uncaughtException(workersThread,e);
        }
      }
    else  {
      Trace.println("THREADPOOL: Exception occured in WorkerThread Exception: "+e.getMessage()
                          ,6,1);
      }
  }  //end of uncaughtException
  
}  // end of class ThreadPoolManager
