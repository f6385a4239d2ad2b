package com.ibm.sdwb.cmvc.util.threadpool;

import java.util.Enumeration;
import java.util.Stack;

/** 
 *	This class serves as the container for the ThreadPool.
 */
public class ThreadStack
{
	private Stack stack_ = new Stack();
	
	/**
	 * The limit and counters are static, so all ThreadStack instances share them. A constructor
	 * with max > 0 changes the limit for every stack; max <= 0 leaves it as is.
	 */
	static volatile Integer _maxStackSize_ = new Integer(0);
	static int _stackEmptyCount_ = 0;
	static int _stackFullCount_ = 0;
	static int _popCount_ = 0;
	
	
	public ThreadStack(int max)
	{
		if ( max > 0 )
			_maxStackSize_ = new Integer(max);
	}
	
	
	/**
	 *	Push the object onto the end of the stack if the size
	 *	of the stack is less-than the max stack size. Otherwise,
	 *	return that the stack is full.
	 */
	public synchronized boolean pushObject(WorkerThread o)
	{
		// True tells the worker to stop: the stack is at its limit. False
		// means it was pushed, or is already held, and should wait for more work.
		boolean stackFull = true;
 		if ( stack_.isEmpty() ) _stackEmptyCount_++;
		if ( stack_.size() < _maxStackSize_.intValue() )
			// the object will only be added if it
			// isn't already in the stack
			stackFull = pushIfExistsNot(o);
		else
			_stackFullCount_++;
		return stackFull;
	}
	
	
	/**
	 *	Pops the first object off the stack.
	 */
	public synchronized WorkerThread popObject()
	{
		_popCount_++;
 		// Stack.pop throws EmptyStackException on an empty stack, so callers check isEmpty first
 		// while holding this stack's lock.
 		return (WorkerThread) stack_.pop();
	}
	
	
	public void info()
	{
		System.out.println("Max. Stack Size  : "+_maxStackSize_.intValue());
		System.out.println("Stack was Empty  : "+_stackEmptyCount_+" times");
		System.out.println("Stack was Full   : "+_stackFullCount_+" times");
		System.out.println("Stack was popped : "+_popCount_+" times");
	}
	
	
	public int size()
	{
		return stack_.size();
	}
	
	
	public boolean isEmpty()
	{
		return stack_.isEmpty();
	}
	
	
	public int maxSize()
	{
		return _maxStackSize_.intValue();
	}
	
	
	public int getPopCount()
	{
		return _popCount_;
	}
	
	
	public void setMaxSize(int maxSize)
	{
		// never let the max stack size go below the INITIAL pool size
		if ( maxSize < ThreadPool.INITIAL_POOL_SIZE ) return;
		
		// The Integer is replaced, not changed, so later reads of maxSize see the new limit.
		synchronized (this) {
			// this permits the realization of
			// a new max. pool size either by it getting 
			// larger or smaller.
			_maxStackSize_ = new Integer(maxSize);
		}
	}
	
	
	boolean pushIfExistsNot(WorkerThread wt)
	{
		Enumeration e = stack_.elements();
		WorkerThread swt = null;
		while (e.hasMoreElements()) {
			swt = (WorkerThread) e.nextElement();
			// A worker already on the stack is not pushed a second time.
			if ( swt.equals(wt) )
				return false;
		}
		stack_.push(wt);
		return false;
	}
}
