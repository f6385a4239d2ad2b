package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base for the work of one task, run on its own thread. Completion reaches listeners through
 * fireTaskHandlerCompletionEvent.
 */
public abstract class TaskHandler implements Runnable, PropertyChangeListener {
	/** Task handler name. */
	private String name = "unknown";

	private Task parentTask = null; 

	/** The document */
	private Document theDoc;

	/**
	 * A handle to the thread in which this handler is running.
	 */
	private Thread theThread = new Thread(this);

	private Vector listenerList = new Vector();

	private transient boolean threadState_ = true;
	protected transient int returnCode_ = 0;
	protected transient int taskMode_ = 0;

	/**
	 * Static and shared by all handlers. It is keyed by thread and serves as an interrupt mark
	 * that clearing the Thread's own flag does not remove.
	 */
	protected static Hashtable _interruptedThreads_ = new Hashtable();

	protected DocumentRunID drid_;
	protected boolean isDocumentResumed_;

	/**
	 * Default Constructor
	 */
	public TaskHandler() {
	}

	/**
	 * Useful constructor
	 */
	public TaskHandler(Document doc) {
		theDoc = doc;
		// The thread starts here, so run() can begin before a subclass constructor body has run.
		theThread.start();
	}

	/**
	 * Another useful constructor
	 */
	public TaskHandler(Document doc, Task parent) {
		theDoc = doc;
		parentTask = parent;

		// The parent is registered before the thread starts, so even a quick completion reaches
		// it.
		addTaskHandlerCompletionEventListener(parent);
		theThread.start();
	}

	public void setIsDocumentResumed(boolean isDocumentResumed) {
		isDocumentResumed_ = isDocumentResumed;
	}
	public boolean getIsDocumentResumed() {
		return isDocumentResumed_;
	}

	public void setDrid(DocumentRunID drid) {
		drid_ = drid;
	}
	public DocumentRunID getDrid() {
		return drid_;
	}

	public synchronized void addTaskHandlerCompletionEventListener
		(TaskHandlerCompletionEventListener listener) {
		listenerList.addElement(listener);
	}

	boolean getThreadState()
	{
		return threadState_;
	}

	void setThreadState(boolean state)
	{
		threadState_ = state;
	}

	/**
	 * The listener list is copied under the lock and notified outside it. A listener that adds or
	 * removes listeners does not change the current round.
	 */
	public void fireTaskHandlerCompletionEvent(int type) {
		Vector targets;
		synchronized (this) {
			targets = (Vector) listenerList.clone();
		}

		TaskHandlerCompletionEvent e = 
			new TaskHandlerCompletionEvent(this, type, drid_, isDocumentResumed_);
		e.setReturnCode(returnCode_);

		for (int i = 0; i < targets.size(); i++) {
			TaskHandlerCompletionEventListener target = 
				(TaskHandlerCompletionEventListener) targets.elementAt(i);
			target.onTaskHandlerCompletionEvent(e);
		}
	}

	public int getReturnCode() {
		return returnCode_;
	}

	public void setReturnCode(int rc) {
		returnCode_ = rc;
	}

	/**
	 *  Returns the name of the Task handler
	 */
	public String getName() {
		return name;
	}

	/**
	 * Return the parent of this Task handler
	 */
	public Task getParentTask() {
		return parentTask;
	}

	public void setParentTask(Task parent) {
		parentTask = parent;
	}

	/**
	 * Return a pointer to the document that this Task handler is manipulating
	 */
	public Document getTheDoc() {
		return theDoc;
	}

	/**
	 * Return a pointer to the thread in which this Task handler is running
	 */
	public Thread getTheThread() {
		return theThread;
	}

	/**
	 * Get notified of a PropertyChangeEvent.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Do nothing.  Subclasses may override this function.
	}

	/**
	 * Remove it from Event listener list
	 */
	public synchronized void removeTaskHandlerCompletionEventListener(
		TaskHandlerCompletionEventListener listener) {
		listenerList.removeElement(listener);
	}

	/**
	 * Set the name of the Task handler
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The field thread is never null after construction, and a Thread can start only once. Calling
	 * this after the Document constructors have started it throws IllegalThreadStateException.
	 */
	public void start() {
		if (theThread == null) {
			theThread = new Thread(this);
		}

		theThread.start();
	}

	/**
	 * Return true if the backing thread is still alive
	 */
	public boolean isAlive() {
		if ( theThread != null ) {
			return theThread.isAlive();
		} else { 
			return false;
		}
	}

	/**
	 * Return the name of the Task handler.
	 */
	public String toString() {
		return name;
	}

	public String checkTaskHandler(BuildDocument build) {
		return "";
	}

	/**
	 * Returns the build-level data of the document.
	 */
	public BuildLevelData getBuildLevelData() {
		return ((BuildDocument)getTheDoc()).getBuildLevelData();
	}

	public String getWorkingDir() {
		return getBuildLevelData().getWorkingDir();
	}

	public boolean isInterleaveOn() {
		return getBuildLevelData().isInterleaveOn();
	}

	public boolean isMonitorOn() {
		return getBuildLevelData().isMonitorOn();
	}

	public void logTaskFailed(String error) {
		// Mode and return code are set before logging, so logBuildHistory sees the new values.
		taskMode_ = 7;
		returnCode_ = 1;

		logBuildHistory(error);
	}

	public void logTaskAborted(String error) {
		taskMode_ = 6;
		returnCode_ = 1;

		logBuildHistory(error);
	}

	/**
	 * Blocks until the handler thread ends. An interrupt of the waiting thread ends the wait early
	 * and is only printed.
	 */
	public void join() {
		if ( theThread != null ) {
			try {
				theThread.join();
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}

	public abstract void logBuildHistory(String message);

	public abstract void run();

	/**
	 * The mark goes into the shared table before the Thread interrupt, so checkInterrupted sees it
	 * even after the flag is cleared.
	 */
	public void interrupt() {
		if ( ! _interruptedThreads_.contains(theThread) ) {
			_interruptedThreads_.put(theThread,theThread);
		}

		theThread.interrupt();

	}

	protected void checkInterrupted() throws InterruptedException {
		if ( isInterrupted() ) {
			throw new InterruptedException();
		}
	}

	/**
	 * Clears the calling thread's interrupt flag while the mark stays. This lets cleanup code
	 * block without being cut short until completeInterrupt.
	 */
	protected void beginInterrupt() {
		if ( isInterrupted() == true ) {
			Thread.interrupted();
		}
	}

	/**
	 * Until this runs, isInterrupted stays true for this handler.
	 */
	protected void completeInterrupt() {
		if ( _interruptedThreads_.contains(theThread) ) {
			_interruptedThreads_.remove(theThread);
		}
	}

	public boolean isInterrupted() {
		return interrupted(theThread);
	}

	/**
	 * Unlike Thread.interrupted, this only reads the mark and never clears it.
	 */
	public static boolean interrupted() {
		return interrupted(Thread.currentThread());
	}

	protected static boolean interrupted(Thread t) {
		return _interruptedThreads_.contains(t);
	}

}
