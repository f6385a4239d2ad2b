/*
 * Keeps a fixed catalogue of event types in the shared static Vector _knownEvents_, which the
 * static initializer fills once, in order, with one instance per type. Each entry holds a title, a
 * description, a base name and three flags telling which GUIs (admin, build, service) it suits.
 * The findBy methods all go through genericFind, which calls a named no-argument getter by
 * reflection on each entry in list order and returns the first whose value equals the argument,
 * otherwise throwing NoSuchElementException. Event, registration and extractor class names are not
 * stored but built from the base name with a package prefix and a fixed suffix.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.util.RuntimeStack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 Describe the various events that may occur on the
 EventManagemntSubsystem.  There should be
 a instance of this class created for
 each event defined.  Provide lots of information
 about the event, so that GUI classes may easily
 implement user-friendly views.
*/ 

public class EventDescription {

    /********************************************************
     * variables, constants, initialization.
     ********************************************************/

    // static repository of events.
    protected static Vector _knownEvents_ = new Vector();

    // fully qualified package name, for use by getEventClassName and getRegistrationClassName
    protected static final String _packageName_ =
        "com.ibm.sdwb.bps.subsystem.ems.events";

    // fully qualified package name, for use by getExtractorClassName method, below.
    protected static final String _extractorPackageName_ =
        "com.ibm.sdwb.bps.subsystem.ens.extractors";

    // sanity-test switch; off.
    private static final boolean _sanityTest_ = false;
    /**
     * Short aliases so each constructor call in the static initializer can pass its admin, build
     * and service flags, in that order, as a compact T/F triple.
     */
    private static final boolean T             = true;
    private static final boolean F             = false;

    /**
     * Title, description and base name are set only by the constructor and have no setters here;
     * baseName_ is the stem of every derived class name, so two entries with the same stem would
     * produce the same class names.
     */
    protected String  title_; 
    protected String  descr_;
    protected String  baseName_;
    protected boolean admin_;     // if true, for an admin gui.
    protected boolean build_;     // if true, for a build gui.
    protected boolean service_;   // if true, for a service gui.

    // **************************************************************
    // This is a list of all the events which are defined within the
    // com.ibm.sdwb.bps.subsystem.ems.events package.  I create a
    // description entry here for each event.  This allows
    // us to get a consistent interface for creating and extracting
    // events for any of the already-defined events.
    //
    // To add a event-type, simply add a explicit call to the constructor,
    // passing the information needed for the constructor.
    // ****************************************************************

    static {

        // Entries are appended in this order, which fixes the order getKnownEvents and main
        // expose, and decides which entry wins if two ever share a value, because genericFind
        // returns the first match. Flags F, F, T make this entry report true only from forService.
        _knownEvents_.addElement(new EventDescription(
            "Apar Change Event",
            "Notification of a change made to an Apar in the database.  Published "+
            "by the Apar persistence-handler, and typically used by GUIs in keeping " +
            "displays up-to-date.",
            "AparChange", F, F, T));

        // T, F, T: forAdmin and forService are true, forBuild is false.
        _knownEvents_.addElement(new EventDescription(
            "Apar IP Change Event",
            "Notification of a change made to an Apar IP Page in the database.  Published "+
            "by the Apar persistence-handler, and typically used to update a configurable "+
            "field in the defect",
            "AparIPChange", T, F, T));

        _knownEvents_.addElement(new EventDescription(
            "Apar Close Event",
            "Notification that an Apar is closed.  Published "+
            "by the Service subsystem, and typically used to inform ENS subsystem.",
            "AparClose", F, F, T));

        _knownEvents_.addElement(new EventDescription(
            "Apar Editor Event",
            "Notification that an Apar-editor is starting or ending.  Published "+
            "by the Apar-editor, and typically used by Apar-viewers to keep " +
            "users aware of the potential for changes in any viewed Apars.",
            "AparEditor", F, F, T));

        _knownEvents_.addElement(new EventDescription(
            "Apar Viewer Event",
            "Notification that an Apar-viewer is starting or ending.  Published "+
            "by the Apar-viewer, and typically used by Apar-editors which must notify "+
            "new Apar-viewers of the Apar-editor's existance.",
            "AparViewer", F, F, T));

        // Title and base name need not match: findByTitle("Build End Event") and
        // findByBaseName("BuildDestruction") return this same entry, whose event class name ends
        // in BuildDestructionEvent.
        _knownEvents_.addElement(new EventDescription(
            "Build End Event",
            "Indicates that a build has completed or failed.",
            "BuildDestruction", F, T, F));
 
        _knownEvents_.addElement(new EventDescription(
            "Build Error Event",
            "Indicates that a build has encountered an error.",
            "BuildError",F,T,F));

        // Base name "Build" gives the event class com.ibm.sdwb.bps.subsystem.ems.events.BuildEvent
        // and the registration class com.ibm.sdwb.bps.subsystem.ems.events.BuildRegistration.
        _knownEvents_.addElement(new EventDescription(
            "Build Event",
            "The Build Event is a generic event.  It is published when any class of build event, "+
            "such as a Build Start Event or Build End Event, is published.",
            "Build", F, T, F));

        _knownEvents_.addElement(new EventDescription(
            "Build Kill Event",
            "Indicates that the build has been aborted by a user or that the Build Management" +
            " Subsystem or BPS server has stopped while the build is running.",
            "BuildKill",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Build Schedule Event",
            "Indicates that a build has been scheduled to begin running at a specified start time.",
            "BuildSchedule",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Build Start Event",
            "Indicates that a build has successfully started.",
            "BuildStart",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Build Update Event",
            "Indicates that a build document has been saved.",
            "BuildUpdate",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Cmvc Family State-Change Event",
            "Notification that the state of a CMVC family has changed.  Published "+
            "by the service subsystem.",
            "CmvcFamilyStateChange", F, F, T));

        // The three Defect entries all pass F, F, T, so they are service-only.
        _knownEvents_.addElement(new EventDescription(
            "Defect Change Event",
            "Notification of a change made to a Defect in the database.",
            "DefectChange", F, F, T));

        _knownEvents_.addElement(new EventDescription(
            "Defect Editor Event",
            "Notification that a defect-editor is starting or ending.",
            "DefectEditor", F, F, T));

        _knownEvents_.addElement(new EventDescription(
            "Defect Viewer Event",
            "Notification that a Defect-viewer is starting or ending.",
            "DefectViewer", F, F, T));
 
        _knownEvents_.addElement(new EventDescription(
            "Last Poll Date Update Event",
            "Notification that the last-poll-date for some Retain Release has been updated.",
            "LastPollDateUpdate", F, F, T));

        // This and the following task entries, down to Task Time Limit, all pass F, T, F, so they
        // are build-only.
        _knownEvents_.addElement(new EventDescription(
            "Task Completion Event",
            "Indicates that a task has completed.",
            "TaskCompletion",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Task End Event",
            "Indicates that a task has completed or failed.",
            "TaskDestruction",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Task Error Event",
            "Indicates that a task has encountered an error.",
            "TaskError",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Task Event",
            "The Task Event is a generic event.  It is published when any class of task event, "+
            "such as a Task Start Event or Task Destruction Event, is published.",
            "Task", F, T, F));

        _knownEvents_.addElement(new EventDescription(
            "Task Kill Event",
            "Indicates that the build containing this running task has been aborted by " +
            "a user or that the Build Management Subsystem or BPS server has stopped " +
            "while the task is running.",
            "TaskKill",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Task Start Event",
            "Indicates that a task has started.",
            "TaskStart",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Task Time Limit Event",
            "Indicates that a task has exceeded its time limit and the \"Publish " +
            "'timeout' event\" has been selected for this task.",
            "TaskTimeLimit",F,T,F));

        // T, F, F: only forAdmin is true for this entry.
        _knownEvents_.addElement(new EventDescription(
            "Stop Subsystem Event",
            "Notification that one or more BPS subsystems is stopping.  Published "+
            "by the BPS system manager.",
            "StopSubsystem", T, F, F));
 
        _knownEvents_.addElement(new EventDescription(
            "Subsystem State-Change Event",
            "Notification that the state of a BPS subsystem has changed.  Possible states "+
            "include, \"inactive,\" \"active,\" \"starting,\" and \"stopping.\"",
            "SubsystemStateChange", T, F, F));

        _knownEvents_.addElement(new EventDescription(
            "Trace Output Event",
            "Notification that trace output has been generated.  Published "+
            "by the Trace utility, and typically used by a Trace GUI to show "+
            "program tracing information to a user.",
            "TraceOutput", T, F, F));

        _knownEvents_.addElement(new EventDescription(
            "Log Entry Event",
            "Notification that a log message has been added to the BPS admin log.",
            "LogEntry", T, F, F));
 
        _knownEvents_.addElement(new EventDescription(
            "Track Change Event",
            "Notification of a change made to a Track.  Published by CMVC user-exits.",
            "TrackChange", F, F, T));

        _knownEvents_.addElement(new EventDescription(
            "Subsystem Enabled Event",
            "Notification that a BPS subsystem has been enabled.  Published "+
            "by the Admin GUI.",
            "SubsystemEnabled", T, F, F));
 
        // The four RMS entries and the two build entries after them all pass F, T, F.
        _knownEvents_.addElement(new EventDescription(
            "RMS Request Start Event",
            "Published when the BPS server sends a job to a service provider.",
          "RmsRequestStart",F,T,F));

        _knownEvents_.addElement(new EventDescription(
          "RMS Request Complete Event",
          "Published when a service provider has completed a job.",
          "RmsRequestComplete",F,T,F));

        _knownEvents_.addElement(new EventDescription(
          "RMS Request Error Event",
          "Published when the BPS server encounters an error while sending a job to" +
          " a service provider.",
          "RmsRequestError",F,T,F));

        _knownEvents_.addElement(new EventDescription(
          "RMS Provider Polling Event",
          "Notification of the polling of registered service providers.",
          "RmsProviderPolling",F,T,F));

        _knownEvents_.addElement(new EventDescription(
            "Build Processor Change Event",
          "Published when a build processor is changed.",
          "BuildProcessorChange",F,T,F));

       _knownEvents_.addElement(new EventDescription(
          "Build History Change Event",
          "Indicates that an entry has been written to a build or task log.",
          "BuildHistoryChange",F,T,F));

        // This and the following entries, down to VersionDeletion, pass T, T, F, so both forAdmin
        // and forBuild are true.
        _knownEvents_.addElement(new EventDescription(
          "Document Creation Event",
          "Indicates that a build document has been created.",
          "DocumentCreation",T,T,F));

       _knownEvents_.addElement(new EventDescription(
          "Document Deletion Event",
          "Indicates that a build document has been deleted from persistent storage.",
          "DocumentDeletion",T,T,F));

       _knownEvents_.addElement(new EventDescription(
          "Document Group Owner Change Event",
          "Indicates that a build document has assigned a new group or owner.",
          "DocumentGroupOwnerChange",T,T,F));

       _knownEvents_.addElement(new EventDescription(
          "Document Change Event",
          "Indicates that a build document has been re-saved.",
          "DocumentChange",T,T,F));

       _knownEvents_.addElement(new EventDescription(
          "Runtime Task Interaction Event",
          "Indicates that a task that is part of a running build document requires " +
          "user-provided data in order to continue, or is ready to resume after such interaction " +
          "had been requested.",
          "RuntimeTaskInteraction",T,T,F));

       _knownEvents_.addElement(new EventDescription(
          "User Modification Event",
          "This event is fired when a user's properties, such as ID, groups, authorities, etc. "+
          "have been changed by a BPS administrator.",
          "UserModification",T,T,F));

       _knownEvents_.addElement(new EventDescription(
          "Version Creation Event",
          "This event is fired when a version of a build processor or build document is created.",
          "VersionCreation",T,T,F));

       // findByTitle compares with String.equals, so this entry is found only by the exact title
       // "VersionDeletion Event", with no space inside the first word.
       _knownEvents_.addElement(new EventDescription(
          "VersionDeletion Event",
          "This event is fired when a version of a build processor or build document is deleted.",
          "VersionDeletion",T,T,F));

       // T, T, T: this and the next entry report true from all three flag accessors.
       _knownEvents_.addElement( new EventDescription(
          "Ens Entry Change Event",
           "Notification that an ENS subscription has been changed.",
           "EnsEntryChange", T, T, T  ));

       _knownEvents_.addElement( new EventDescription(
          "Ens Arg Name Change Event",
           "Notification that an argument name of an ENS script has been changed.",
           "EnsArgNameChange", T, T, T  ));

    } // static initializer (constructs _knownEvents_ list).

    //  create a series of methods for finding instances
    // of EventDescription's in the list of supported events.

    public static Vector getKnownEvents() {
      // Returns the live shared Vector, not a copy, so anything a caller adds or removes changes
      // what every findBy method and main see.
      return _knownEvents_;
    }

    /**
     * Matching is exact and case-sensitive; a null name never matches and ends in
     * NoSuchElementException rather than NullPointerException, since equals is called on the
     * stored value.
     */
    public static EventDescription findByTitle(String name) 
        throws NoSuchElementException { return genericFind("getTitle", name); }
    public static EventDescription findByDescription(String name) 
        throws NoSuchElementException { return genericFind("getDescription", name); }
    /**
     * Expects the full derived name, for example
     * com.ibm.sdwb.bps.subsystem.ems.events.TaskStartEvent; the short name TaskStartEvent finds
     * nothing.
     */
    public static EventDescription findByEventClassName(String name) 
        throws NoSuchElementException { return genericFind("getEventClassName", name); }
    public static EventDescription findByRegistrationClassName(String name) 
        throws NoSuchElementException { return genericFind("getRegistrationClassName", name); }
    public static EventDescription findByBaseName(String name) 
        throws NoSuchElementException { return genericFind("getBaseName", name); }

    // look up the named getter by reflection and return the first
    // description whose getter value equals name.
    private static EventDescription genericFind(String getter, String name) 
        throws NoSuchElementException {

        // Empty arrays, because every getter genericFind is given takes no arguments.
        Class[] noParameterTypes = new Class[0];
        Object[] noArgs = new Object[0];
        Method method;
        try {
          // The getter is named by a string, so a misspelt name is caught only here at run time
          // and surfaces as NoSuchMethodError; getDeclaredMethod looks only at methods declared in
          // EventDescription itself.
          method = EventDescription.class.getDeclaredMethod(getter, noParameterTypes);
        } 
        catch (NoSuchMethodException e) { throw new NoSuchMethodError(getter); }
        
        // Linear scan in insertion order; the first entry whose getter value matches is returned,
        // so a later entry with the same value is never reached.
        int count = _knownEvents_.size();
        for (int i = 0; i < count ;i++) {
          EventDescription e = (EventDescription)_knownEvents_.elementAt(i);
          // Initialised only because the compiler cannot tell that throwRuntime never returns
          // normally.
          String ename = null;
          try { 
            // The result is cast to String, so only String-returning getters work; a boolean
            // getter such as forAdmin would fail the cast inside this try, and throwRuntime
            // rethrows that ClassCastException.
            ename = (String)method.invoke(e, noArgs);
          }
          catch (Throwable ex) { throwRuntime(ex); }       
          // Calls equals on the stored value; a getter returning null would make this line throw
          // NullPointerException, but every entry built in the static block has non-null strings.
          if ( ename.equals(name) ) return e;
        } 
        // Reached only after every entry has been checked; the exception carries no message.
        throw new NoSuchElementException();
    }

    /**
     * Always throws: an InvocationTargetException is first unwrapped to the getter's own
     * exception, Errors and RuntimeExceptions are rethrown unchanged, and anything else is wrapped
     * in a RuntimeException whose message includes its stack frames from RuntimeStack.
     */
    private static void throwRuntime(Throwable t) {
       Throwable target;
       if (t instanceof InvocationTargetException) 
            target=((InvocationTargetException)t).getTargetException();
       else target = t;
       if (target instanceof Error)
          throw (Error)target;
       else 
          if (target instanceof RuntimeException)
              throw (RuntimeException)target;
          else 
           throw new RuntimeException("Got "+target.toString()+":\n"
                   +RuntimeStack.getStackFrames(target));
    }

    /********************************************************
     * constructors
     ********************************************************/

    protected EventDescription(String title, String description, String baseName,
            boolean admin, boolean build, boolean service) {

        // Protected, so new instances come only from this class, subclasses or the package;
        // constructing one does not add it to _knownEvents_, only the static block's addElement
        // calls do.
        title_   = title;
        descr_   = description;
        baseName_ = baseName;
        admin_    = admin;
        build_    = build;
        service_  = service;
    }

    /********************************************************
     * accessors.
     ********************************************************/

    public String  getTitle() { return title_; }
    public String  getDescription() { return descr_; }
    public String  getBaseName() { return baseName_; }

    // true if this event is meant for an admin gui.

    public boolean forAdmin()   { return admin_; }

    // true if this event is meant for a build gui.

    public boolean forBuild()   { return build_; }

    // true if this event is meant for a service gui.

    public boolean forService() { return service_; }

    // return the fully qualified java class name of the event encoded
    // by this description.

    public String getEventClassName() {
        // Example: base name AparChange gives
        // com.ibm.sdwb.bps.subsystem.ems.events.AparChangeEvent.
        return _packageName_+"."+baseName_+"Event";
    }

    // return the fully qualified java class name of the event registration
    // class used to create ENS subscriptions for this event type.

    public String getRegistrationClassName() {
        // Example: base name LastPollDateUpdate gives
        // com.ibm.sdwb.bps.subsystem.ems.events.LastPollDateUpdateRegistration.
        return _packageName_+"."+baseName_+"Registration";
    }

    // return the fully qualified java class name of the ENS event extractor
    // class for this event type.

    public String getExtractorClassName() {
        // Uses the separate extractor package, so base name TaskStart gives
        // com.ibm.sdwb.bps.subsystem.ens.extractors.TaskStartExtractor; no findBy method searches
        // on this name.
        return _extractorPackageName_+"."+baseName_+"Extractor";
    }

    /**
     * Prints every entry's title and description to standard output in list order, one block per
     * entry, for example "Event Title:  Apar Change Event".
     */
    public static void main(String args[]) {
        
        Enumeration events = _knownEvents_.elements();
        while (events.hasMoreElements()) {
            EventDescription description = (EventDescription)events.nextElement();
            System.out.print("Event Title:  "); 
            System.out.println(description.getTitle());
            System.out.print("Description:  "); 
            System.out.println(description.getDescription());
            // Adds the blank line that separates one entry's block from the next.
            System.out.print('\n');
        }
    }
}
