/*
 * Hands Runnable jobs to a reusable set of WorkerThreads kept in one shared ThreadStack.
 * performWork takes an idle worker off the stack, or starts a new one when the stack is empty,
 * loads the job, group and requester into it, and then wakes it. When the job ends, the worker
 * pushes itself back on the stack. The stack and all counters are static, so every caller shares
 * them. In application context, workers join a ThreadPoolManager group that is created on first
 * use and handles their uncaught exceptions.
 */
package com.ibm.sdwb.bps.util.threadpool;

import com.ibm.sdwb.bps.util.Trace;

public class ThreadPool {
static String THREADPOOL_CONTEXT      = "bps.util.threadpool.context";
static String APPLICATION_CONTEXT   = "application";
static String APPLET_CONTEXT        = "applet";
static int INITIAL_POOL_SIZE        = 5;

private static int _requestsServiced_ = 0;
private static int _stackAvailableCount_ = 0;
private static int _poolSize_ = INITIAL_POOL_SIZE;
private static int _threadCount_ = 0;
private static ThreadStack _stack_ = new ThreadStack(INITIAL_POOL_SIZE);
private static ThreadPoolManager _manager_ = null;
static String _context_ = APPLET_CONTEXT;

/**
 * True when setThreadPoolApplicationContext was called or the system property equals
 * "application"; the check is made again on every call.
 */
static boolean isPoolContextApplication() {
  if (_context_.equals(APPLICATION_CONTEXT)) return true;

  String Tp_context = System.getProperty(THREADPOOL_CONTEXT);
  if (Tp_context != null && Tp_context.equals(APPLICATION_CONTEXT)) return true;

  return false;
  }  // end of isPoolContextApplication
  
public static void performWork(Runnable w) {
    performWork(w,null,null);
    }  //end of performWork
  
public static void performWork(Runnable w, Object notifyMe) {
    performWork(w,null,notifyMe);
    }  // end of performWork
  
public static void performWork(Runnable w, ThreadGroup optionalThreadGroup) {
    performWork(w,optionalThreadGroup,null);
    }  // end of performWork

public static void performWork(Runnable w, ThreadGroup optionalThreadGroup, Object notifyMe) {
  Trace.println("THREADPOOL INFORMATION",6,1);
  Trace.println(getPoolInfo(),6,1);

  WorkerThread wt;

  // The stack lock covers manager creation, the counters and the pop, so two callers cannot take
  // the same idle worker.
  synchronized (_stack_) {
    if (_manager_==null && isPoolContextApplication()) _manager_ = new ThreadPoolManager("ThreadPoolManager");
    _requestsServiced_++;
    if (_stack_.isEmpty()) {
      if (isPoolContextApplication()) {
        wt = new WorkerThread(_manager_, "WorkerThread#"+(++_threadCount_));
        }
      else {
        wt = new WorkerThread("WorkerThread#"+(++_threadCount_));
        }
      Trace.println("THREADPOOL: Created a new WorkerThread: "+wt.getName(),6,1);
      // The new thread must reach its wait() before wake() notifies it, or the notify is lost; the
      // one-second sleep, still inside the stack lock, gives it that time.
      wt.start();
      try {
        Thread.currentThread().sleep(1000);
        }
      catch (InterruptedException iex) {}
      }
    else {
      wt = _stack_.popObject();
      Trace.println("THREADPOOL: Retrieved WorkerThread from Stack: "+wt.getName(),6,1);
      _stackAvailableCount_++;
      }
    }  // end of synchronized(_stack_)

  // setWorker records the calling thread as the job's owner, and that thread is used when a job's
  // exception is handed on to a thread group.
  setWorkerInfo(wt,w,optionalThreadGroup,notifyMe);
  
  // notify needs the worker's monitor, and the worker's synchronized run releases it only while it
  // is inside wait().
  synchronized(wt) {
    wt.wake();
    }
  }  // end of performWork
  
static void setWorkerInfo(WorkerThread wt, Runnable r, ThreadGroup tg, Object o) {
  wt.setWorker(r);
  if (tg!=null) wt.setThreadGroup(tg);
  if (o!=null)  wt.setRequester(o);
  }  //end of setWorkerInfo
  
public static ThreadStack getPoolStack() {
    return _stack_;
  }  // end of getPoolStack
  
private static void setPoolSize(int size) {
    _poolSize_ = size;
    _stack_.setMaxSize(size);
    }  // end of setPoolSize
  
public static int getPoolSize() {
    return _poolSize_;
    }  // end of getPoolSize
  
/**
 * Grows the limit by size, so a limit of 5 and a size of 3 give 8; negative sizes are ignored.
 */
public static void increasePoolSize(int size) {
    if (size<0) return;
    int newSize = size + _stack_.maxSize();
    _stack_.setMaxSize(newSize);
    setPoolSize(newSize);
    }  // end of increasePoolSize

public static void decreasePoolSize(int size) {
    if (size<0) return;
    int newSize = _stack_.maxSize()-size;
    // Shrinking applies only while the result stays above INITIAL_POOL_SIZE: a limit of 8 minus 2
    // gives 6, but minus 3 gives 5, which is skipped and leaves the limit at 8.
    if (newSize>INITIAL_POOL_SIZE) {
      _stack_.setMaxSize(newSize);
      setPoolSize(newSize);
      }
    }  // end of decreasePoolSize
  
public static String getPoolInfo() {
    String ls = System.getProperty("line.separator");

    StringBuffer info = new StringBuffer();
    info.append("Thread Pool Information"+ls);
    info.append("-----------------------"+ls);
    info.append("Size of Pool                             : "+new Integer(getPoolSize()).intValue()+ls);
    info.append("# of Requests Serviced                   : "+new Integer(_requestsServiced_).intValue()+ls);
    info.append("# of WorkerThreads created               : "+new Integer(_threadCount_).intValue()+ls);
    info.append("# of times WorkerThreads popped from Pool: "+new Integer(_stackAvailableCount_).intValue()+ls);

    return info.toString();
    }  // end of getPoolInfo

public static void setThreadPoolApplicationContext() {
    _context_ = APPLICATION_CONTEXT;
}

}
