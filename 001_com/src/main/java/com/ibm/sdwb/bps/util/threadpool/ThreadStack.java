package com.ibm.sdwb.bps.util.threadpool;

import COM.objectspace.jgl.Stack;

import java.util.Enumeration;

/** Stack of idle WorkerThreads, bounded by a maximum size,
 *  which also counts how often it was found empty, full or popped.
 */
public class ThreadStack {

private Stack stack_ = new Stack();
/**
 * These fields are static, so every ThreadStack shares one maximum and one set of counters. A new
 * instance with a positive max replaces the maximum for all of them.
 */
static volatile Integer _maxStackSize_ = new Integer(0);
static int _stackEmptyCount_ = 0;
static int _stackFullCount_ = 0;
static int _popCount_ = 0;

public ThreadStack(int max) {
  if (max>0) _maxStackSize_ = new Integer(max);
  }

/**
 * Returns true when the thread was not pushed, either because the stack is at its maximum or
 * because it already holds that thread; the WorkerThread then ends. The empty count rises on every
 * push onto an empty stack.
 */
public synchronized boolean pushObject(WorkerThread o) {
  boolean stackFull = true;
  if (stack_.isEmpty()) _stackEmptyCount_++;
  if (stack_.size()<_maxStackSize_.intValue())
    stackFull = pushIfExistsNot(o);
  else
    _stackFullCount_++;
  return stackFull;
}  //end of pushObject

public synchronized WorkerThread popObject() {
  _popCount_++;
  return (WorkerThread)stack_.pop();
}  //end of popObject

public void info() {
  System.out.println("Max. Stack Size  : "+_maxStackSize_.intValue());
  System.out.println("Stack was Empty  : "+_stackEmptyCount_+" times");
  System.out.println("Stack was Full   : "+_stackFullCount_+" times");
  System.out.println("Stack was popped : "+_popCount_+" times");
  }  //end of info

public int size() {
  return stack_.size();
  }

public boolean isEmpty() {
  return stack_.isEmpty();
  }

public int maxSize() {
  return _maxStackSize_.intValue();
  }

public int getPopCount() {
  return _popCount_;
  }
    
public void setMaxSize(int maxSize) {
  // Values of INITIAL_POOL_SIZE or less are ignored, so the maximum can never be lowered to 5 or
  // below here.
  if (maxSize<=ThreadPool.INITIAL_POOL_SIZE) return;
  synchronized(_maxStackSize_) {
    _maxStackSize_ = new Integer(maxSize);
    }
  }
   
boolean pushIfExistsNot(WorkerThread wt) {
  //checks if the object exists, if yes it doesnt push it on the stack
  //returns true if object already exists,
  //  false if it was pushed on stack

  Enumeration e = stack_.elements();
  WorkerThread swt;
  while(e.hasMoreElements()) {
    swt = (WorkerThread)e.nextElement();
    // Thread does not override equals, so only the very same thread counts as present.
    if (swt.equals(wt)) return true;
    }
  stack_.push(wt);
  return false;
  }

}  //end of class ThreadStack
