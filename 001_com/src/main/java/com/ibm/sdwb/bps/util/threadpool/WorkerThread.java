package com.ibm.sdwb.bps.util.threadpool;

import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;

/*Actual worker threads that make up the pool, extend from a thread.
  A W.T is given an "object that impls Runnable" and executes its run method,
  then puts itself on the stack and waits until resumed by a call to wake()
  */
  
class WorkerThread extends Thread {
Runnable worker_ = null;
Object requester_ = null;
Thread workersThread_ = null;
ThreadGroup workersThreadGroup_ = null;
int exceptionCode=-1;   /* -1 -- means nothing
                            1 -- failure occurred in the void run() method
                            2 -- failure occured in somebody else's run() method
                            */

WorkerThread(String name) {
  super(name);
  }  // end of constructor WorkerThread
  
WorkerThread(ThreadGroup group, String name) {
  super(group, name);
  }  // end of constructor WorkerThread

/**
 * Synchronized for the whole loop, so the thread holds its own monitor except while in wait().
 * Callers of wake() therefore block until it is actually waiting.
 */
public synchronized void run() {
  boolean stop = false;
  while (!stop) {
    try {
      // Code 1 covers anything thrown outside the job itself, including the push back onto the
      // stack.
      exceptionCode=1;
      wait();
      }
    catch(InterruptedException iex) { continue; }
    if (worker_!=null) {
      exceptionCode=2;
      if (ThreadPool.isPoolContextApplication()==false) {
        // In applet context the thread survives a failing job and goes back to the stack.
        try {
          worker_.run();
          }
        catch (Throwable throwable) {
          //outside an application context there is no ThreadPoolManager group,
          // so the exception is logged and passed on to the requester's group here
          boolean thCaught = true;
          Log.createEntry("ThreadPoolManager", LogEntryCatalogNumbers.THREADPOOL_WARN_1, "Exception in Worker's run method", throwable, thCaught);
          if (workersThreadGroup_!=null) workersThreadGroup_.uncaughtException(workersThread_,throwable);
          else {
            ThreadGroup workersTG = workersThread_.getThreadGroup();
            workersTG.uncaughtException(workersThread_,throwable);
            }
          }
        finally {
          notifyRequester();
          }
        }  // end of if (ThreadPool.isPoolContextApplication()==false)
      else {
        try {
          // Nothing is caught here. A throw ends this thread with exceptionCode 2, so
          // ThreadPoolManager forwards it and this thread is not reused. The finally still
          // notifies the requester.
          worker_.run();
          }
        finally {
          notifyRequester();
          }
        }
      } // end of if (worker_!=null)
    // A wake-up with no job is spurious. The thread is still on the stack, even a full one, or has
    // yet to get its first job, so it waits again instead of pushing itself a second time.
    else continue;
    exceptionCode=1;
    unsetWorker();
    Trace.println("THREADPOOL: WorkerThread: "+getName()+" is going on the stack",6,1);
    // A true from pushObject ends the loop and the thread. The pool size therefore limits idle
    // threads, not the number of threads created.
    stop = ThreadPool.getPoolStack().pushObject(this);        
    }
  }  // end of run
  
/**
 * The caller must hold this thread's monitor, or notify() throws IllegalMonitorStateException.
 */
void wake() {
  notify();
  }  // end of wake

/**
 * Clears every job field, so a later job that passes no group or requester does not inherit the
 * previous ones.
 */
void unsetWorker() {
  worker_ = null;
  requester_ = null;
  workersThreadGroup_ = null;
  workersThread_ = null;
  }  // end of unsetWorker
  
/**
 * Wakes one thread waiting on the requester's monitor. It is called from finally, so this also
 * happens after a failed job.
 */
void notifyRequester() {
  if (requester_ != null) {
    synchronized(requester_) {
      Trace.println("THREADPOOL: "+getName()+" Notifying requester that execution is over",6,1);
      requester_.notify();
      }
    }
  }  //end of notifyRequester
  
void setWorker(Runnable worker) {
  worker_ = worker;
  // Records the calling thread, which is performWork's caller, as the thread that exceptions are
  // reported against.
  workersThread_ = Thread.currentThread();
  }  // end of setWorker
  
void setRequester(Object o) {
  requester_ = o;
  }  //end of setRequester
  
void setThreadGroup(ThreadGroup tg) {
  workersThreadGroup_ = tg;
  }  //end of setThreadGroup

Runnable getWorker() {
  return worker_;
  }  // end of getWorker
  
ThreadGroup getWorkersThreadGroup() {
  return workersThreadGroup_;
  }  // end of getWorkersThreadGroup
  
Thread getWorkersThread() {
  return workersThread_;
  }

int getMagicExceptionCode() {
  return exceptionCode;
  }
    
}  // end of class WorkerThread
