/*
 * Handles one task event per instance on a shared thread pool. A handler's completion becomes a
 * task-level success or error event, and an execute request creates a new task handler. Starting a
 * handler arms an alarm on one shared timer, which completion or failure cancels by clearing the
 * task's alarm. When the alarm fires, tick may stop the handlers and report them failed, and may
 * publish a time-limit event. Results go to the task's listeners through fireTaskEvent and to the
 * event service through emsPublish.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.subsystem.ems.events.TaskCompletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskErrorEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskTimeLimitEvent;
import com.ibm.sdwb.bps.util.Alarm;
import com.ibm.sdwb.bps.util.TimeUnitEnum;
import com.ibm.sdwb.bps.util.TimedReminded;
import com.ibm.sdwb.bps.util.Timer;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.util.Date;
import java.util.EventObject;
import java.util.Vector;

class TaskEventDispatcher extends EventDispatcher
	implements TimedReminded
{
	private Task task_ = null;
	/**
	 * One timer thread serves every dispatcher and is started once in the static initializer. Each
	 * alarm carries its own document and task, so tick needs no instance state.
	 */
	private static Timer _taskTimer_ = new Timer("Task Timer");

	static {
		_taskTimer_.start();
	}

	EventObject event_ = null;

	public TaskEventDispatcher(Task p, EventObject e)
	{
		// Both fields are set before the pool receives this object, because the pool thread reads
		// them in run.
		task_ = p;
		event_ = e;

		// Delegate this work to the shared thread pool
		ThreadPool.performWork(this);
	}

	// Run method of the thread.  Invoked by thread pool
	public synchronized void run()
	{
		handleEvent(event_);
	}

	/**
	 * Only two kinds of event are acted on: a TaskEvent of any type other than 4, or any other
	 * event class, is ignored.
	 */
	void handleEvent(EventObject o)
	{
		if (o instanceof TaskHandlerCompletionEvent) {
			TaskHandlerCompletionEvent e = (TaskHandlerCompletionEvent) o;
			int type = e.getType();
			Trace.println("Event to be delivered: " + 
					"TaskHandlerCompletionEvent: " + e.toString(),
					0, 6);
			task_.removeTaskHandler((TaskHandler)e.getSource());
			TaskEvent te = new TaskEvent(task_,2,e.getDrid(),e.getIsDocumentResumed());
			te.setReturnCode(e.getReturnCode());
			// SUCCESS maps to type 2 and FAIL to type 3; any other completion type only removes
			// the handler and fires nothing.
			if (type == TaskHandlerCompletionEvent.SUCCESS) {
				te.setType(2);
				task_.fireTaskEvent(te);
				handleTaskCompleteEvent(te);
			}
			else if (type == TaskHandlerCompletionEvent.FAIL) {
				te.setType(3);
				task_.fireTaskEvent(te);
				handleTaskErrorEvent(te);
			}
		} else if (o instanceof TaskEvent) {
			TaskEvent e = (TaskEvent) o;
			if ( e.getType() == 4 ) {
				handleTaskExecuteEvent(e);
			}
		}
	}

	/**
	 * Task handler creation method
	 *
	 */
	private void startTask(Task t, DocumentRunID drid, boolean isDocumentResumed)
	{
		
		Trace.println("Creating a new Task handler: " + t.getName(),
			0, 6);

		BuildDocument bd = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
		TaskHandler newTH = t.getNewTaskHandler(t,drid,isDocumentResumed);
		t.addTaskHandler(newTH);
		t.emsPublish(new TaskStartEvent(bd.getBuildProcessorName(),bd.getBuildName(),
			bd.getData(t.getType(),t.getDataName()).getDatabaseKey(), 
			bd.getTitle() + ":" + t.getName(), t.getType(),drid.getDocumentID(),drid.getPID()));

		// The alarm is armed only after the handler is registered and the start event published; a
		// null time limit leaves the task with no alarm.
		TimeLimitData timeLimit = bd.getData(t.getType(),t.getDataName()).getTimeLimitData();
		startTimer(bd, t, timeLimit);
		
	}

	private void startTimer(BuildDocument bd, Task t, TimeLimitData tld)
	{
		if (tld != null) {

			TimeUnitEnum units = tld.getTimeUnit();
			int seconds = tld.getTimeLimit();
			Date deadline;

			// Convert the limit to seconds; the cases fall through on purpose
			switch (units.getInt()) {
			// Example: 2 days gives 2*24*60*60 = 172800 seconds, 3 hours gives 10800 and 5 minutes
			// gives 300; any other unit leaves the value as given.
			case TimeUnitEnum.DAYS: // days
				seconds *= 24;
			case TimeUnitEnum.HOURS: // hours
				seconds *= 60;
			case TimeUnitEnum.MINUTES: // minutes
				seconds *= 60;
			}

			long currentTime = System.currentTimeMillis();
			// Multiplying by 1000L is done in long, so 172800 seconds becomes a deadline 172800000
			// ms after now.
			deadline = new Date(currentTime + seconds * 1000L);
			Alarm limit = new Alarm(this, deadline, new Pair(bd, t));

			t.setTimeLimitAlarm(limit);
			_taskTimer_.addAlarm(limit);
		}
	}

	private void cancelTimer(Task t)
	{
		Alarm limit = t.getTimeLimitAlarm();
		// The task's alarm is cleared before it leaves the timer, so a tick that reaches its null
		// check after this point returns without acting.
		t.setTimeLimitAlarm(null);
		if (limit != null)
			_taskTimer_.removeAlarm(limit);
	}

	public void tick(Timer timer, Object x)
	{
		Pair p = (Pair)x;
		BuildDocument bd = (BuildDocument)p.first;
		Task t = (Task)p.second;

		TimeLimitData timeLimit = bd.getData(t.getType(),t.getDataName()).getTimeLimitData();
		if (t.getTimeLimitAlarm()==null) { return; }
		if (timeLimit.getKillTask()) {
			// After the handlers are stopped, each one still in the task's list fires a FAIL
			// completion to its listeners. For a handler built with a parent task, those listeners
			// include that task.
			t.stopAllHandlers(bd, 2);

			Vector handlers = t.getTaskHandlers();
			for (int i=0; i<handlers.size(); i++) {
				TaskHandler handler = (TaskHandler)handlers.elementAt(i);
				handler.fireTaskHandlerCompletionEvent(TaskHandlerCompletionEvent.FAIL);
			}

		}
		if (timeLimit.getPublishEvent()) {
			DocumentRunID drid = bd.getDrid();
			t.emsPublish(new TaskTimeLimitEvent(bd.getBuildProcessorName(),bd.getBuildName(),
				bd.getData(t.getType(),t.getDataName()).getDatabaseKey(), 
				t.getName(), t.getType(), drid.getDocumentID(), drid.getPID()));
		}
	}

	public void tick(Timer timer)
	{
		tick(timer, null);
	}

	private void handleTaskExecuteEvent(TaskEvent e)
	{
		boolean isDocumentResumed = e.getIsDocumentResumed();
		DocumentRunID drid = e.getDrid();
		BuildDocument buildDoc =
			BuildDocumentRunManager.getInstance().getRunningDocument(drid);

		// Modes 8 and 6 only log and mode 4 does nothing. Every other mode starts the task, unless
		// the build is restarting.
		if (buildDoc.getBuildMode() == 8 ||
			buildDoc.getBuildMode() == 6) { 

			Trace.println("Build: " + buildDoc.getTitle() +
				" is already in " + "COMPLETED or ABORTED mode",
			0, 6);
		}
		else if ( buildDoc.getBuildMode() != 4 ) { 
			// On restart the task's recorded phase decides: 8 fires a type 2 event, 7 or 9 a type
			// 3 event, 2 only logs, and 0 starts the task. Any other value does nothing, and a
			// failed lookup counts as 0.
			if ( buildDoc.getRestartMode() == true ){
				int phaseMode = 0;
				try { phaseMode = StatusHistoryPH.getCurrentPhaseMode(task_.getName(),buildDoc.getBuildHistoryKey()); }
				catch ( Exception eXc ) { 
					phaseMode = 0;
					System.out.println("Exception getting PhaseMode ");
					eXc.printStackTrace();
				}
				if (phaseMode == 8){ 
					task_.fireTaskEvent(buildDoc,2,e.getDrid(),isDocumentResumed);
				}
				else if ( phaseMode == 7 || phaseMode == 9){ 
					task_.fireTaskEvent(buildDoc,3,e.getDrid(),isDocumentResumed);
				}
				else if ( phaseMode == 2 ) {
					Trace.println("Task " + task_.getName() + " is still running " +
								  "while paused build is being resumed" , 0 , 6 );
				}
				// the current task has no status history entry yet, so it was never started
				else if ( phaseMode == 0 ) {
					Trace.println("Task " + task_.getName() + " is not started becuase build was paused" , 0 , 6 );
					// Start the task
					startTask(task_,drid,isDocumentResumed);
				}
			}
			else
				startTask(task_,drid,isDocumentResumed);
		}
	}

	private void handleTaskCompleteEvent(TaskEvent e)
	{
		DocumentRunID eventDrid = e.getDrid();
		BuildDocument doc =
			BuildDocumentRunManager.getInstance().getRunningDocument(eventDrid);

		// The alarm is cancelled even when the document is no longer running; the event is
		// published only when getRunningDocument still returns the document.
		cancelTimer(task_);

		if ( doc != null ) { 
        	task_.emsPublish(new TaskCompletionEvent(
				doc.getBuildProcessorName(), doc.getBuildName(),
				doc.getData(task_.getType(), task_.getDataName()).getDatabaseKey(), 
				doc.getTitle() + ":" + task_.getName(), task_.getType(), 
				eventDrid.getDocumentID(), eventDrid.getPID() ));
		}
	}

	private void handleTaskErrorEvent(TaskEvent e)
	{
		DocumentRunID eventDrid = e.getDrid();
		BuildDocument doc =
			BuildDocumentRunManager.getInstance().getRunningDocument(eventDrid);

		cancelTimer(task_);

		if (doc != null) {
			task_.emsPublish(new TaskErrorEvent(doc.getBuildProcessorName(),
				doc.getBuildName(), doc.getData(task_.getType(),
				task_.getDataName()).getDatabaseKey(), doc.getTitle() + ":" + 
				task_.getName(), task_.getType(), eventDrid.getDocumentID(),
				eventDrid.getPID()));
		}
	}
}
