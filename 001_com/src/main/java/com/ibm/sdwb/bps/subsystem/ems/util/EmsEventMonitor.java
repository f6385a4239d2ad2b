/*
 * Fans events from one remote Subscriber out to in-process listeners grouped into 22 event types.
 * A single shared instance owns the Subscriber and an EventGrabber thread that hands every
 * incoming event to receiveEvent. receiveEvent reads type codes from the event heading and calls
 * the matching listener method on each listener stored for that type. Subscription follows demand:
 * the first listener added for a type subscribes that type's Registration, and emptying the type's
 * list unsubscribes it. Callers' threads change the lists while the grabber thread reads them, and
 * finish shuts down the Subscriber and thread and clears the shared instance.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Registration;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildDestructionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildDestructionRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildErrorEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildErrorRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildKillEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildKillRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildProcessorChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildProcessorChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildScheduleEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildScheduleRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildUpdateEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildUpdateRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentCreationEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentCreationRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentDeletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentDeletionRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentGroupOwnerChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentGroupOwnerChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.RuntimeTaskInteractionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.RuntimeTaskInteractionRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskCompletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskCompletionRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskDestructionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskDestructionRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskErrorEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskErrorRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskKillEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskKillRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskStartRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskTimeLimitEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.TaskTimeLimitRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.UserModificationEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.UserModificationRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionCreationEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionCreationRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionDeletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionDeletionRegistration;
import com.ibm.sdwb.bps.util.Singleton;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The int constants below are the eventType arguments callers pass and the indexes into listeners_
 * and registrations_. They are not the numeric codes found in an event heading.
 */
public class EmsEventMonitor implements EventRecipient, Singleton {
    // Build Listener types
    public static final int BUILD_DESTRUCTION = 0;
    public static final int BUILD_ERROR = 1;
    public static final int BUILD_HISTORY_CHANGE = 2;
    public static final int BUILD_KILL = 3;
    public static final int BUILD_PROCESSOR_CHANGE = 4;
    public static final int BUILD_SCHEDULE = 5;
    public static final int BUILD_START = 6;
    public static final int BUILD_UPDATE = 7;
    // Task Listener types
    public static final int TASK_COMPLETION = 8;
    public static final int TASK_DESTRUCTION = 9;
    public static final int TASK_ERROR = 10;
    public static final int TASK_KILL = 11;
    public static final int TASK_START = 12;
    public static final int TASK_TIME_LIMIT = 13;
    // Object Listener types
    public static final int DOCUMENT_CREATION = 14;
    public static final int DOCUMENT_DELETION = 15;
    public static final int DOCUMENT_GROUP_OWNER_CHANGE = 16;
    public static final int RUNTIME_TASK_INTERACTION = 17;
    public static final int DOCUMENT_CHANGE = 18;
    // Admin Listener types
    public static final int USER_MODIFICATION = 19;
    // Version Listener types
    public static final int VERSION_CREATION = 20;
    public static final int VERSION_DELETION = 21;

    /**
     * Sizes both per-type arrays and bounds their loops, so it must stay one above the highest
     * constant. A new type also needs a case in getRegistration, getEventTypeAsString and the
     * dispatch switches, or its listeners are never subscribed or called.
     */
    private static int NUM_EVENT_TYPES = 22;
    /**
     * Set lazily by getInstance and reset to null by finish, so a later getInstance builds a new
     * monitor with a new Subscriber and thread.
     */
    private static EmsEventMonitor instance_;
    private Subscriber subscriber_;
    private EventGrabber grabber_;
    /**
     * Holds one Registration per type, created the first time that type is subscribed and kept
     * afterwards, so unsubscribeEvent receives the same object that subscribeEvent did.
     */
    private Registration[] registrations_;
    /**
     * One Vector per type index. A listener added twice is stored twice, is notified twice per
     * event and needs two removals.
     */
    private Vector[] listeners_ = new Vector[NUM_EVENT_TYPES];


    /**
     * The lists and the registration array are built before the grabber starts, because the
     * running thread may call receiveEvent at once and the notify methods index into listeners_. A
     * RemoteException here becomes MONITOR_SUBSCRIBE_FAILED, and no event type has been subscribed
     * at that point.
     */
    private EmsEventMonitor() throws EmsEventMonitorException {
        for (int i = 0; i < NUM_EVENT_TYPES; i++) {
            listeners_[i] = new Vector();
        }
        registrations_ = new Registration[NUM_EVENT_TYPES];
        try {
            subscriber_ = new Subscriber(false, true,
                                         "BPS Build Gui EmsEventMonitor");
            grabber_    = new EventGrabber(subscriber_, this);
            grabber_.start();
        }
        catch (RemoteException re) {
            throw new EmsEventMonitorException(EmsEventMonitorException.MONITOR_SUBSCRIBE_FAILED, re);
        }
    }

    

    /**
     * Creates the monitor, and with it the Subscriber and grabber thread, on the first call only.
     * If construction throws, instance_ stays null and the next call tries again.
     */
    public static EmsEventMonitor getInstance() throws EmsEventMonitorException {
        if (instance_ == null) {
            instance_ = new EmsEventMonitor();
        }
        return instance_;
    }

    

    /**
     * Subscribes the type before storing the listener, and only while its list is empty, so one
     * subscription serves all listeners of that type. If subscribing throws, the listener is not
     * added. The listener must implement the interface its type's notify code casts to, e.g.
     * TaskKillEventListener for TASK_KILL, or the cast fails on the grabber thread when an event
     * arrives.
     */
    public void addEventListener(EventListener listener, int eventType) throws EmsEventMonitorException {
        // Values at or above NUM_EVENT_TYPES are rejected before any subscription is attempted.
        if (eventType >= NUM_EVENT_TYPES) {
            throw new EmsEventMonitorException(EmsEventMonitorException.UNKNOWN_LISTENER_TYPE, eventType);
        }
        if (isListenerListEmpty(eventType)) {
            subscribeForEventType(eventType);
        }
        listeners_[eventType].addElement(listener);
    }

    

    /**
     * Walks all 22 types in index order and stops at the first type whose unsubscribe throws, so
     * the types after it keep the listener.
     */
    public void removeEventListener(EventListener listener) throws EmsEventMonitorException {
        for (int i = 0; i < NUM_EVENT_TYPES; i++) {
            removeEventListener(listener, i);
        }
    }

    

    /**
     * Removes only the first occurrence of the listener, then unsubscribes once the list is left
     * empty. unSubscribeForEventType sends nothing for a type that was never subscribed.
     */
    public void removeEventListener(EventListener listener, int eventType) throws EmsEventMonitorException {
        listeners_[eventType].removeElement(listener);
        if (isListenerListEmpty(eventType)) {
            unSubscribeForEventType(eventType);
        }
    }

    

    /**
     * Runs on the grabber thread. Codes 12 and 13 are split further by sub type, while 31, 32, 35,
     * 37 and 38 each go straight to one list. Any other code is dropped without notice. An
     * exception thrown by a listener leaves this method and skips the rest of that list.
     */
    public void receiveEvent(Subscriber s, Event e) {
        // field 1 of the heading holds the event type
        int eventType = e.heading.value(1);
        // The case labels are heading codes, not this class's constants. For example, code 32
        // reaches the BUILD_HISTORY_CHANGE list at index 2.
        switch(eventType) {
            case 12:
                notifyBuildEventListeners(e);
                break;
            case 32:
                notifyBuildHistoryChangeEventListeners(e);
                break;
            case 31:
                notifyBuildProcessorChangeEventListeners(e);
                break;
            case 13:
                notifyTaskEventListeners(e);
                break;
            case 37:
                notifyVersionCreationEventListeners(e);
                break;
            case 38:
                notifyVersionDeletionEventListeners(e);
                break;
            case 35:
                notifyUserModificationEventListeners(e);
                break;
        }
    }


    /**
     * Reached from heading code 32. The cast means that event must be a BuildHistoryChangeEvent,
     * and with an empty list nothing is cast or called.
     */
    private void notifyBuildHistoryChangeEventListeners(Event e) {
        Vector listenersToNotify = (Vector) listeners_[BUILD_HISTORY_CHANGE].clone();
        for(int i = 0; i < listenersToNotify.size(); i++) {
            ((BuildHistoryChangeEventListener)listenersToNotify.elementAt(i)).
                buildHistoryChanged((BuildHistoryChangeEvent)e);
        }
    }

    

    /**
     * Handles heading code 12. Besides the build lists, sub types 7 to 10 feed the document lists,
     * so an event with field 1 = 12 and field 7 = 8 reaches the DOCUMENT_DELETION listeners. Sub
     * types outside 1 to 10 match no case and are ignored.
     */
    private void notifyBuildEventListeners(Event e) {
        // field 7 of the heading holds the build event sub type
        int eventSubType = e.heading.value(7);
        switch(eventSubType) {
            // listenersToNotify is declared in this case and only assigned in the later ones, so
            // this case must stay textually first or the later cases will not compile.
            case 1:
                // Each list is walked over a copy taken when the event arrives, so a listener
                // removed meanwhile, by another thread or inside its own callback, shifts nothing.
                Vector listenersToNotify = (Vector) listeners_[BUILD_DESTRUCTION].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((BuildDestructionEventListener)listenersToNotify.elementAt(i)).
                        buildDestroyed((BuildDestructionEvent)e);
                }
                break;
            case 3:
                listenersToNotify = (Vector) listeners_[BUILD_START].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((BuildStartEventListener)listenersToNotify.elementAt(i)).
                        buildStarted((BuildStartEvent)e);
                }
                break;
            case 4:
                listenersToNotify = (Vector) listeners_[BUILD_KILL].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((BuildKillEventListener)listenersToNotify.elementAt(i)).
                        buildKilled((BuildKillEvent)e);
                }
                break;
            case 5:
                listenersToNotify = (Vector) listeners_[BUILD_ERROR].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((BuildErrorEventListener)listenersToNotify.elementAt(i)).
                        buildError((BuildErrorEvent)e);
                }
                break;
            case 6:
                listenersToNotify = (Vector) listeners_[BUILD_UPDATE].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((BuildUpdateEventListener)listenersToNotify.elementAt(i)).
                        buildUpdated((BuildUpdateEvent)e);
                }
                break;
            case 2:
                listenersToNotify = (Vector) listeners_[BUILD_SCHEDULE].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((BuildScheduleEventListener)listenersToNotify.elementAt(i)).
                        buildScheduled((BuildScheduleEvent)e);
                }
                break;
            case 7:
                listenersToNotify = (Vector) listeners_[DOCUMENT_CREATION].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((DocumentCreationEventListener)listenersToNotify.elementAt(i)).
                        documentCreated((DocumentCreationEvent)e);
                }
                break;
            case 8:
                listenersToNotify = (Vector) listeners_[DOCUMENT_DELETION].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((DocumentDeletionEventListener)listenersToNotify.elementAt(i)).
                        documentDeleted((DocumentDeletionEvent)e);
                }
                break;
            case 9:
                listenersToNotify = (Vector) listeners_[DOCUMENT_GROUP_OWNER_CHANGE].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((DocumentGroupOwnerChangeEventListener)listenersToNotify.elementAt(i)).
                        documentGroupOwnerChanged((DocumentGroupOwnerChangeEvent)e);
                }
                break;
            case 10:
                listenersToNotify = (Vector) listeners_[DOCUMENT_CHANGE].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((DocumentChangeEventListener)listenersToNotify.elementAt(i)).
                        documentChanged((DocumentChangeEvent)e);
                }
                break;
        }
    }

    

    /**
     * Handles heading code 13 by the sub type in field 9. Sub type 9 goes to
     * RUNTIME_TASK_INTERACTION, whose constant sits among the document types. Sub types 2 and 6,
     * and any value above 9, match no case and are dropped.
     */
    private void notifyTaskEventListeners(Event e) {
        // field 9 of the heading holds the task event sub type
        int eventSubType = e.heading.value(9);
        switch(eventSubType) {
            case 1:
                // As in the build switch, the variable is declared here and reused by the cases
                // below, so this case has to remain first.
                Vector listenersToNotify = (Vector) listeners_[TASK_DESTRUCTION].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((TaskDestructionEventListener)listenersToNotify.elementAt(i)).
                        taskDestroyed((TaskDestructionEvent)e);
                }
                break;
            case 3:
                listenersToNotify = (Vector) listeners_[TASK_START].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((TaskStartEventListener)listenersToNotify.elementAt(i)).
                        taskStarted((TaskStartEvent)e);
                }
                break;
            case 4:
                listenersToNotify = (Vector) listeners_[TASK_KILL].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((TaskKillEventListener)listenersToNotify.elementAt(i)).
                        taskKilled((TaskKillEvent)e);
                }
                break;
            case 7:
                listenersToNotify = (Vector) listeners_[TASK_COMPLETION].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((TaskCompletionEventListener)listenersToNotify.elementAt(i)).
                        taskCompleted((TaskCompletionEvent)e);
                }
                break;
            case 8:
                listenersToNotify = (Vector) listeners_[TASK_TIME_LIMIT].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((TaskTimeLimitEventListener)listenersToNotify.elementAt(i)).
                        taskTimeLimitReached((TaskTimeLimitEvent)e);
                }
                break;
            case 9:
                listenersToNotify = (Vector) listeners_[RUNTIME_TASK_INTERACTION].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((RuntimeTaskInteractionEventListener)listenersToNotify.elementAt(i)).
                        runtimeTaskInteraction((RuntimeTaskInteractionEvent)e);
                }
                break;
            case 5:
                listenersToNotify = (Vector) listeners_[TASK_ERROR].clone();
                for(int i = 0; i < listenersToNotify.size(); i++) {
                    ((TaskErrorEventListener)listenersToNotify.elementAt(i)).
                        taskError((TaskErrorEvent)e);
                }
                break;
        }
    }

    

    /**
     * Reached directly from heading code 31, with no sub type check.
     */
    private void notifyBuildProcessorChangeEventListeners(Event e) {
        Vector listenersToNotify = (Vector) listeners_[BUILD_PROCESSOR_CHANGE].clone();
        for(int i = 0; i < listenersToNotify.size(); i++) {
            ((BuildProcessorChangeEventListener)listenersToNotify.elementAt(i)).
                buildProcessorChanged((BuildProcessorChangeEvent)e);
        }
    }

    

    /**
     * Reached from heading code 35. If the event is not a UserModificationEvent, the cast throws
     * at the first listener and none of them is called.
     */
    private void notifyUserModificationEventListeners(Event e) {
        Vector listenersToNotify = (Vector) listeners_[USER_MODIFICATION].clone();
        for(int i = 0; i < listenersToNotify.size(); i++) {
            ((UserModificationEventListener)listenersToNotify.elementAt(i)).
                userModified((UserModificationEvent)e);
        }
    }

    

    /**
     * Reached from heading code 37. Each listener must implement VersionCreationEventListener.
     */
    private void notifyVersionCreationEventListeners(Event e) {
        Vector listenersToNotify = (Vector) listeners_[VERSION_CREATION].clone();
        for(int i = 0; i < listenersToNotify.size(); i++) {
            ((VersionCreationEventListener)listenersToNotify.elementAt(i)).
                versionCreated((VersionCreationEvent)e);
        }
    }

    

    /**
     * Reached from heading code 38. Each listener must implement VersionDeletionEventListener.
     */
    private void notifyVersionDeletionEventListeners(Event e) {
        Vector listenersToNotify = (Vector) listeners_[VERSION_DELETION].clone();
        for(int i = 0; i < listenersToNotify.size(); i++) {
            ((VersionDeletionEventListener)listenersToNotify.elementAt(i)).
                versionDeleted((VersionDeletionEvent)e);
        }
    }

    

    /**
     * Called after each add and before each remove is finished, to decide whether the remote
     * subscription must change. Only a size of zero triggers a change.
     */
    private boolean isListenerListEmpty(int eventType) {
        return (listeners_[eventType].size() == 0);
    }

    

    /**
     * Builds and caches the type's Registration on first use, then subscribes it. The registration
     * stays cached even if the remote call fails. A RemoteException becomes SUBSCRIBE_FAILED
     * carrying the type, which the message shows through getEventTypeAsString.
     */
    private void subscribeForEventType(int eventType) throws EmsEventMonitorException {
        if (registrations_[eventType] == null) {
            registrations_[eventType] = getRegistration(eventType);
        }
        try {
            subscriber_.subscribeEvent(registrations_[eventType]);
        }
        catch (RemoteException re) {
            throw new EmsEventMonitorException(EmsEventMonitorException.SUBSCRIBE_FAILED, eventType, re);
        }
    }

    

    /**
     * Only types with a cached registration are unsubscribed. The registration is kept, so a later
     * re-subscribe reuses the same object. A RemoteException becomes UNSUBSCRIBE_FAILED with the
     * type.
     */
    private void unSubscribeForEventType(int eventType) throws EmsEventMonitorException {
        if (registrations_[eventType] != null) {
            try {
                subscriber_.unsubscribeEvent(registrations_[eventType]);
            }
            catch (RemoteException re) {
                throw new EmsEventMonitorException(EmsEventMonitorException.UNSUBSCRIBE_FAILED, eventType, re);
            }
            
        }
    }

    

    /**
     * Maps each of the 22 constants to its own Registration subclass. Any other value yields a
     * plain Registration.
     */
    private Registration getRegistration(int eventType) {
        switch(eventType) {
            case BUILD_ERROR:
                return new BuildErrorRegistration();
            case BUILD_KILL:
                return new BuildKillRegistration();
            case BUILD_START:
                return new BuildStartRegistration();
            case BUILD_UPDATE:
                return new BuildUpdateRegistration();
            case BUILD_SCHEDULE:
                return new BuildScheduleRegistration();
            case BUILD_DESTRUCTION:
                return new BuildDestructionRegistration();
            case BUILD_PROCESSOR_CHANGE:
                return new BuildProcessorChangeRegistration();
            case BUILD_HISTORY_CHANGE:
                return new BuildHistoryChangeRegistration();
            case TASK_COMPLETION:
                return new TaskCompletionRegistration();
            case TASK_DESTRUCTION:
                return new TaskDestructionRegistration();
            case TASK_ERROR:
                return new TaskErrorRegistration();
            case TASK_KILL:
                return new TaskKillRegistration();
            case TASK_START:
                return new TaskStartRegistration();
            case TASK_TIME_LIMIT:
                return new TaskTimeLimitRegistration();
            case DOCUMENT_CREATION:
                return new DocumentCreationRegistration();
            case DOCUMENT_DELETION:
                return new DocumentDeletionRegistration();
            case DOCUMENT_GROUP_OWNER_CHANGE:
                return new DocumentGroupOwnerChangeRegistration();
            case RUNTIME_TASK_INTERACTION:
                return new RuntimeTaskInteractionRegistration();
            case DOCUMENT_CHANGE:
                return new DocumentChangeRegistration();
            case USER_MODIFICATION:
                return new UserModificationRegistration();
            case VERSION_CREATION:
                return new VersionCreationRegistration();
            case VERSION_DELETION:
                return new VersionDeletionRegistration();
            default:
                return new Registration();
        }
    }

    

    /**
     * The finally block stops the grabber thread and clears instance_ whether or not the
     * Subscriber call fails. After this call the monitor is not reused: getInstance builds a new
     * one, and the listener lists do not carry over.
     */
    public void finish() throws EmsEventMonitorException {
        try{
            subscriber_.finish();
        }
        catch (RemoteException re) {
            throw new EmsEventMonitorException(EmsEventMonitorException.SUBSCRIBER_FINISH_FAILED, re);
        }
        finally {
            grabber_.stop();
            instance_ = null;
        }
    }


    /**
     * Gives the display label for a listener-type constant, used in EmsEventMonitorException
     * messages. Values outside 0 to 21 give "unknown".
     */
    public static String getEventTypeAsString(int eventType) {
        switch(eventType) {
        case BUILD_START: return "Build Start";
        case BUILD_KILL: return "Build Kill";
        case BUILD_DESTRUCTION: return "Build Destruction";
        case BUILD_ERROR: return "Build Error";
        case BUILD_UPDATE: return "Build Update";
        case BUILD_SCHEDULE: return "Build Schedule";
        case BUILD_HISTORY_CHANGE: return "Build History Change";
        case BUILD_PROCESSOR_CHANGE: return "Build Processor Change";
        case TASK_COMPLETION: return "Task Completion";
        case TASK_DESTRUCTION: return "Task Destruction";
        case TASK_ERROR: return "Task Error";
        case TASK_KILL: return "Task Kill";
        case TASK_START: return "Task Start";
        case TASK_TIME_LIMIT: return "Task Time Limit";
        case DOCUMENT_CREATION: return "Document Creation";
        case DOCUMENT_DELETION: return "Document Deletion";
        case DOCUMENT_GROUP_OWNER_CHANGE: return "Document Group/Owner Change";
        case RUNTIME_TASK_INTERACTION: return "Runtime Task Interaction";
        case DOCUMENT_CHANGE: return "Document Change";
        case USER_MODIFICATION: return "User Modification";
        case VERSION_CREATION: return "Version Creation";
        case VERSION_DELETION: return "Version Deletion";
        default: return "unknown";
        }
    }

}
