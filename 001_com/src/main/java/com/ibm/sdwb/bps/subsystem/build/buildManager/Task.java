/*
 * Represents one step of a build document: its name, type and data name, where and how its editor
 * icon is drawn, a state, a list of event listeners and the handler threads it has started. Events
 * reaching onTaskEvent or onTaskHandlerCompletionEvent are copied and handed to a new
 * TaskEventDispatcher, while fireTaskEvent pushes events out to a snapshot of the registered
 * listeners. getNewTaskHandler builds a handler by reflection from the type name, and
 * stopAllHandlers interrupts and then joins the handlers belonging to one document run. emsPublish
 * sends events to EMS through a publisher that is created when first needed and dropped after a
 * failure.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.buildEditor.processor.TaskIcon;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.util.Alarm;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Trace;

import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.rmi.Naming;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

public class Task implements Serializable, TaskEventListener, TaskHandlerCompletionEventListener,
        TaskEventGenerator {
    static final long serialVersionUID = 1L;

    static final int currentVersion = 1;

    int objectVersion = 1;

    public static final int UNKNOWN = 0;

    public static final int STARTING = 1;

    public static final int RUNNING = 2;

    public static final int STOPPING = 3;

    public static final int STOPPED = 4;

    /**
     * Starts as RUNNING rather than UNKNOWN. Change it through setState so that property listeners
     * see the change.
     */
    private int state = RUNNING;

    /**
     * Receivers of fireTaskEvent. setTaskEventListenerList replaces this with the caller's Vector,
     * so later add and remove calls change that same Vector.
     */
    private java.util.Vector listeners = new java.util.Vector();

    private java.lang.String name = "untitled";

    private java.lang.String type = "";

    private java.lang.String dataName_ = "untitled";

    /**
     * Handler threads started for this task, possibly across several document runs.
     * stopAllHandlers picks out one run's handlers by DocumentRunID, and the add and remove
     * methods tolerate null here.
     */
    private Vector taskHandlers_ = new Vector();

    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Transient, so after deserialization this is null: field initializers do not run for a
     * deserialized Serializable object.
     */
    private transient java.util.Vector pausedBuildVector = new java.util.Vector();

    /**
     * The EMS publisher for publishing task events. Created on demand.
     */
    protected transient Publisher emsPublisher_;

    /**
     * The editor-side icon is not serialized. Its position, text and type live in the plain fields
     * below so that they survive serialization.
     */
    private transient TaskIcon taskIcon;

    private int taskIconX;

    private int taskIconY;

    private String taskIconText = "";

    private String taskIconType = "";

    private transient Alarm timeLimitAlarm_;

    /**
     * A null argument keeps the type "". Unlike setType, this constructor does not derive
     * taskIconType.
     */
    public Task(String task) {
        if (task != null) {
            this.type = task;
        }
    }

    public Task() {
        this("");
    }

    public void setDataName(String name) {
        this.dataName_ = name;
    }

    /**
     * Later addTaskEventListener and removeTaskEventListener calls modify the Vector passed in
     * here.
     */
    public void setTaskEventListenerList(Vector v) {
        this.listeners = v;
    }

    public String getDataName() {
        return dataName_;
    }

    public int getState() {
        return state;
    }

    public TaskIcon getTaskIcon() {
        return taskIcon;
    }

    /**
     * Gets the x coordinate of the upper left corner of the TaskIcon.
     * 
     * @return The x coordinate of the upper left corner of the TaskIcon.
     */
    public int getTaskIconX() {
        return taskIconX;
    }

    /**
     * Gets the y coordinate of the upper left corner of the TaskIcon.
     * 
     * @return The y coordinate of the upper left corner of the TaskIcon.
     */
    public int getTaskIconY() {
        return taskIconY;
    }

    public String getTaskIconText() {
        return taskIconText;
    }

    public String getTaskIconType() {
        return taskIconType;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void addTaskEventListener(TaskEventListener listener) {
        listeners.addElement(listener);
    }

    public synchronized void removeTaskEventListener(TaskEventListener listener) {
        listeners.removeElement(listener);
    }

    public void setName(java.lang.String n) {
        name = n;
    }

    /**
     * The icon type is derived from the task type, so a type "Build" gives the icon type
     * "BuildTask".
     */
    public void setType(String t) {
        type = t;
        setTaskIconType(type + "Task");
    }

    /**
     * Makes a fresh Task through Beans.instantiate and copies its descriptive fields. Listeners,
     * state, handlers and the alarm are not carried over. If the class cannot be loaded or
     * instantiated, the error is printed and null is returned.
     */
    public Object clone() {
        Task t = null;
        try {
            String classname = "com.ibm.sdwb.bps.subsystem.build.buildManager.Task";
            ClassLoader cl = Class.forName(classname).getClassLoader();
            t = (Task) Beans.instantiate(cl, classname);
        } catch (IOException e) {
            System.err.println(e.getMessage());
            e.printStackTrace();
            return t;
        } catch (ClassNotFoundException c) {
            System.err.println(c.getMessage());
            c.printStackTrace();
            return t;
        }
        // setTaskIconText further down calls setName again, so the copy's final name is built from
        // the icon text, not from this line.
        t.setName(new String(getName()));
        // Going through setType also re-derives the copy's taskIconType.
        t.setType(new String(getType()));
        t.setDataName(new String(getDataName()));
        t.setTaskIconX(getTaskIconX());
        t.setTaskIconY(getTaskIconY());
        t.setTaskIconText(new String(getTaskIconText()));
        return t;
    }

    public void setState(int newState) {
        int oldState = state;
        state = newState;
        // PropertyChangeSupport skips the notification when the old and new Integer values are
        // equal, so setting the same state twice fires nothing.
        propertyChangeSupport.firePropertyChange("state", new Integer(oldState), new Integer(newState));
    }

    public void setTaskIcon(TaskIcon t) {
        taskIcon = t;
    }

    /**
     * Sets the x-coordinate of the BuildPlanner TaskIcon corresponding to this
     * document task.
     * 
     * @param x
     *            the x-coordinate of the TaskIcon
     */
    public void setTaskIconX(int x) {
        taskIconX = x;
    }

    /**
     * Sets the y-coordinate of the BuildPlanner TaskIcon corresponding to this
     * document task.
     * 
     * @param y
     *            the y-coordinate of the TaskIcon
     */
    public void setTaskIconY(int y) {
        taskIconY = y;
    }

    /**
     * Also derives the task name by joining the lines of the icon text with single spaces. For
     * example, "Compile" NL "Sources" becomes "Compile Sources".
     */
    public void setTaskIconText(String text) {
        taskIconText = text;
        StringBuffer sb = new StringBuffer();
        if (!text.equals("")) {
            // Every character of Utils.NL acts as a delimiter, and StringTokenizer returns no
            // empty tokens, so blank lines and runs of separators collapse into a single space.
            StringTokenizer st = new StringTokenizer(text, com.ibm.sdwb.bps.client.buildEditor.processor.Utils.NL);
            if (st.hasMoreTokens()) {
                sb.append(st.nextToken());
            }
            while (st.hasMoreTokens()) {
                sb.append(" " + st.nextToken());
            }
        }
        // Empty text gives an empty name.
        setName(new String(sb));
    }

    public void setTaskIconType(String type) {
        taskIconType = type;
    }

    public String toString() {
        return name;
    }

    void addTaskHandler(TaskHandler th) {
        if (taskHandlers_ == null) {
            taskHandlers_ = new Vector();
        }
        taskHandlers_.addElement(th);
    }

    void removeTaskHandler(TaskHandler th) {
        if (taskHandlers_ != null) {
            taskHandlers_.removeElement(th);
        }
    }

    Vector getTaskHandlers() {
        return taskHandlers_;
    }

    /**
     * Reason codes 0, 1 and 2 select a text that is appended to the trace and to each aborted
     * handler's log. Any other code leaves that text empty. Handlers are not removed from
     * taskHandlers_ here.
     */
    void stopAllHandlers(BuildDocument bd, int reason) {
        if (taskHandlers_ == null) {
            return;
        }
        String message = "";
        switch (reason) {
            case 0:
                message = " Reason: Build Aborted by User";
                break;
            case 1:
                message = " Reason: Build Aborted by BuildManager";
                break;
            case 2:
                message = " Reason: Task Exceeded its Time Limit";
                break;
        }
        Trace.println(getName() + " Task.stopAllHandlers() " + "interrupting TH's" + message, 0, 4);
        DocumentRunID drid = bd.getDrid();
        Enumeration e;
        Vector interruptedHandlers = new Vector();
        // First pass: only live handlers of this document's run are interrupted. All of them are
        // interrupted before any is joined, so they wind down together instead of one after
        // another.
        for (e = taskHandlers_.elements(); e.hasMoreElements();) {
            TaskHandler runningTH = (TaskHandler) e.nextElement();
            if (runningTH != null && runningTH.getDrid().equals(drid) && runningTH.isAlive()) {
                Trace.println(getName() + " Task.stopAllHandlers() " + "interrupting TaskHandler",
                        0, 5);
                interruptedHandlers.addElement(runningTH);
                runningTH.interrupt();
            } else {
                Trace.println(getName() + " Task.stopAllHandlers() " + "not interrupting TH",
                        0, 5);
            }
        }
        Trace.println(getName() + " Task.stopAllHandlers() joining TH's", 0, 4);
        // Second pass: each interrupted handler is joined before its abort is logged and its
        // thread state is cleared, so the log entry follows the thread's actual end.
        for (e = interruptedHandlers.elements(); e.hasMoreElements();) {
            Trace.println(getName() + " Task.stopAllHandlers() "
                    + "joining interrupted TaskHandler", 0, 5);
            TaskHandler runningTH = (TaskHandler) e.nextElement();
            runningTH.join();
            runningTH.logTaskAborted(message);
            runningTH.setThreadState(false);
        }
        Trace.println(getName() + " Task.stopAllHandlers() done", 0, 1);
    }

    /**
     * Publishes a subsystem task event, creating the publisher on demand.
     * 
     * @param pE
     *            The subsystem task event to publish.
     */
    public void emsPublish(com.ibm.sdwb.bps.subsystem.ems.events.TaskEvent pE) {
        new String("");
        // The RMI lookup acts as a gate. If the server for URL index 8 cannot be found, no
        // publisher is built and the event is dropped without an error, and the next call tries
        // again.
        if (emsPublisher_ == null) {
            try {
                Naming.lookup(RMIServerName.getURL(8));
                emsPublisher_ = new Publisher(false, true, "Task");
            } catch (Exception x) {
                emsPublisher_ = null;
                return;
            }
        }
        try {
            emsPublisher_.publish(pE);
        } catch (Exception x) {
            // Discarding the publisher after a failed publish makes the next call build a new one.
            // The event that failed is not resent.
            emsPublisher_ = null;
        }
    }

    // All Tasks are TaskEventListeners and TaskHandlerCompletionEventListeners, so all tasks must have an
    // implementation for both the onTaskEvent() and onTaskHandlerCompletionEvent() methods.
    public synchronized void onTaskEvent(TaskEvent te) {
        Phase.printEventInfo(getName(), te, false);
        createEventHandler(this, te);
    }

    public synchronized void onTaskHandlerCompletionEvent(TaskHandlerCompletionEvent evt) {
        Phase.printEventInfo(getName(), evt, false);
        createEventHandler(this, evt);
    }

    /**
     * Each dispatcher gets its own copy of the event, so later changes to the original do not
     * reach it. For a completion event, the return code is copied again explicitly after the copy
     * constructor. An EventObject of any other kind leaves the copy null.
     */
    void createEventHandler(Task t, EventObject e) {
        Trace.println("Creating a new TaskEventDispatcher for event: " + e.toString(), 0, 6);
        EventObject ObjectCloned = null;
        if (e instanceof TaskHandlerCompletionEvent) {
            TaskHandlerCompletionEvent toBeFired = new TaskHandlerCompletionEvent(
                    (TaskHandlerCompletionEvent) e);
            toBeFired.setReturnCode(((TaskHandlerCompletionEvent) e).getReturnCode());
            ObjectCloned = toBeFired;
        } else if (e instanceof TaskEvent) {
            TaskEvent toBeFired = new TaskEvent((TaskEvent) e);
            ObjectCloned = toBeFired;
        }
        new TaskEventDispatcher(t, ObjectCloned);
    }

    /**
     * Sends a task event to all registered listeners.
     * 
     */
    public synchronized void fireTaskEvent(TaskEvent te) {
        Vector targets;
        Phase.printEventInfo(getName(), te, true);
        // Make a temporary copy of the listener list
        synchronized (this) {
            targets = (Vector) listeners.clone();
            Trace.println("Target size: " + targets.size(), 0, 6);
        }

        for (int i = 0; i < targets.size(); i++) {
            Trace.println("Inside for loop here", 0, 6);
            TaskEventListener target = (TaskEventListener) targets.elementAt(i);
            if (target == null) {
                Trace.println("target is null", 0, 6);
            }
            target.onTaskEvent(te);
        }
    }

    /*
     * @param subject - The document with the newly completed task
     */
    public synchronized void fireTaskEvent(Document subject, int type, DocumentRunID drid,
            boolean isDocumentResumed) {
        TaskEvent te = new TaskEvent(this, type, drid, isDocumentResumed);
        fireTaskEvent(te);
    }

    /**
     * Same as the overload above, but it also carries the return code rc.
     */
    public synchronized void fireTaskEvent(int type, int rc, DocumentRunID drid, boolean isDocumentResumed) {
        TaskEvent te = new TaskEvent(this, type, drid, isDocumentResumed);
        te.setReturnCode(rc);
        fireTaskEvent(te);
    }

    public java.lang.String getName() {
        return name;
    }

    public java.lang.String getType() {
        return type;
    }

    /*
     * @param parent the parent Task @param drid the DocumentRunID for the parent Task 
     * @returns a new taskhandler, or null if none could be created
     */
    public TaskHandler getNewTaskHandler(Task parent, DocumentRunID drid, boolean isDocumentResumed) {
        String context = "Task creating a TaskHandler";
        if (type == null || type.equals("")) {
            Utils.logError(context, "Task (" + getDataName() + ") does not have a task type.");
            return null;
        }
        String taskPkg = "com.ibm.sdwb.bps.subsystem.build.buildManager.";
        Class taskHdl;
        try {
            taskHdl = Class.forName(taskPkg + getType() + "TaskHandler");
            Trace.println(" Found " + taskPkg + getType() + "TaskHandler", 0, 1);
            Class[] parms = { Class.forName(taskPkg + "Document"), Class.forName(taskPkg + "Task") };
            Constructor handler = taskHdl.getConstructor(parms);
            Trace.println("Found the constructor", 0, 6);
            BuildDocument doc = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
            Object[] objs = { doc, parent };
            TaskHandler t = (TaskHandler) handler.newInstance(objs);
            t.setDrid(drid);
            t.setIsDocumentResumed(isDocumentResumed);
            return t;
        } catch (ClassNotFoundException e) {
            Utils
                    .logError(context, "Cannot find class " + taskPkg + getType()
                            + "TaskHandler");
        } catch (NoSuchMethodException e) {
            Utils.logError(context, "No required constructor found. "
                    + "Please check if the method " + getType()
                    + "TaskHandler(Document doc, Task task) is defined.");
        } catch (Exception e) {
            Utils.logError(context, "Exception is thrown", e);
        }
        return null;
    }

    public Vector getListeners() {
        return listeners;
    }

    public void setTimeLimitAlarm(Alarm a) {
        timeLimitAlarm_ = a;
    }

    public Alarm getTimeLimitAlarm() {
        return timeLimitAlarm_;
    }

    /**
     * Connects only if no connection is open yet. The finally block commits and disconnects only
     * when this call made the connection, so a caller's open connection and transaction are left
     * alone. An SQLException still propagates after that cleanup.
     */
    public int getNewTaskHistoryKey() throws SQLException {
        int key;
        boolean myConnection = false;
        try {
            myConnection = Database.connectIfIamNotConnected();
            key = GeneralPH.getNewDatabaseKey("PhaseHistory");
        } catch (SQLException e) {
            throw e;
        } finally {
            Database.commitAndDisconnectIfIConnected(myConnection);
        }
        return key;
    }

    /**
     * Three named types count as SP tasks directly. For any other type, the handler class is
     * loaded and its superclass chain, the class itself included, is searched for
     * GeneralRmsTaskHandler. If no handler class exists for the type, ClassNotFoundException is
     * thrown.
     */
    public boolean runsOnSP() throws ClassNotFoundException {
        boolean isSPTask;
        if (type.equals("ImageCreation") || type.equals("OfficialBuild") || type.equals("OfficialPackage")) {
            isSPTask = true;
        } else {
            String buildManagerPackage = "com.ibm.sdwb.bps.subsystem.build.buildManager.";
            String generalRmsTaskHandler = buildManagerPackage + "GeneralRmsTaskHandler";
            Class taskHandler = Class.forName(buildManagerPackage + type + "TaskHandler");
            isSPTask = false;
            for (Class classToCheck = taskHandler; classToCheck != null; classToCheck = classToCheck
                    .getSuperclass()) {
                if (classToCheck.getName().equals(generalRmsTaskHandler)) {
                    isSPTask = true;
                    break;
                }
            }
        }
        return isSPTask;
    }
}
