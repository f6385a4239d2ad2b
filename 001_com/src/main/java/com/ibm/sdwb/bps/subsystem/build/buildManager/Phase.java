package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.client.buildEditor.processor.PhaseIcon;
import com.ibm.sdwb.bps.util.Trace;

import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class Phase implements Serializable,
                               PhaseEventListener,
                               TaskEventListener,
                               PhaseEventGenerator,
                               TaskEventGenerator,
                               Summarizable
{
    static final long serialVersionUID = 1L;

    /**
     * The current version of this class. This is needed for object
     * serialization
     */
    final static int currentVersion = 1;

    /**
     * The actual object version of the saved. This is needed for object
     * serialization
     */
    int objectVersion = currentVersion;

    /**
     * The database key
     */
    int databaseKey_;

    /**
     * Phase states; waitUntilRunning waits for RUNNING, and getNameValuePairs reports the state.
     */
    public final static int UNKNOWN = 0;
    public final static int STARTING = 1;
    public final static int RUNNING = 2;
    public final static int STOPPING = 3;
    public final static int STOPPED = 4;

    /**
     * Pattern logic values for patternType_.
     */
    public static final int OR=10;
    public static final int AND=11;
    public static final int CUSTOM=12;

    private String name = "";
    private int id;
    private boolean running = false;
    private boolean purgeDocumentMode = true;
    private boolean autoDisableSubjects = true;
    private int state = UNKNOWN;

    /**
     * OR unless set. connectPhases reuses a single existing pattern when this is AND.
     */
    private int patternType_=OR;

    protected Vector childPhasesList = new Vector();
    protected Vector childTasksList = new Vector();
    protected Vector connectorList = new Vector();
    protected Vector patternList = new Vector();
    protected Vector phaseEventListenerList = new Vector();
    protected Vector taskEventListenerList = new Vector();
    /**
     * Per-document lists of received events, keyed by BuildDocument. The field is transient, so
     * the lists are rebuilt after deserialization.
     */
    private transient HashMap subjectList_ = new HashMap();

    /**
     * Run ids that already matched a pattern on this phase. With auto-disable on, they stop
     * further matching for that run. The set is serialized, but unpackAfterSerialization clears
     * it.
     */
    private Set isMatched_ = new HashSet();

    protected PropertyChangeSupport propertyChangeSupport =
            new PropertyChangeSupport(this);

    private transient PhaseIcon phaseIcon;

    private int phaseIconX;
    private int phaseIconY;
    private String phaseIconText = "";
    private String phaseIconType = "";

    private boolean start_;
    private boolean end_;
    private boolean reportErrors_ = true;

    public synchronized void addChildPhase(Phase p) {
        childPhasesList.addElement( p );
    }

    public synchronized void addChildTask( Task t ) {
        childTasksList.addElement( t );
    }

    public synchronized void addConnector( Connector c ) {
        connectorList.addElement( c );
    }

    public synchronized void addPhaseEventListener(PhaseEventListener listener) {
        Trace.println( toString() + " adding PhaseEventListener", 0, 1);
        phaseEventListenerList.addElement(listener);
    }

    public synchronized boolean hasPhaseEventListener( PhaseEventListener listener )
    {
        return phaseEventListenerList.contains( listener );
    }

    public synchronized void addPhaseEventPattern(PhaseEventPattern p) {
        patternList.addElement(p);
    }

    public void addPropertyChangeListener( PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener( listener );
    }

    public synchronized void addTaskEventListener(TaskEventListener listener) {
        Trace.println( toString() + " adding TaskEventListener", 0, 1 );
        taskEventListenerList.addElement(listener);
    }

/*****************************************************************************************************************/
    /**
    <code>clone</code> returns a copy of this object.
    Note: a 'new' Phase is created; because '=' is not valid for object duplication
    <p>
    @return A clone of this Phase (but not the subPhases and subTasks)
    */
/*****************************************************************************************************************/
    public Object
    clone()
    {
    Phase p = null;

        try
        {
            ClassLoader cl =
                        Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.Phase").getClassLoader();
            p = (Phase)Beans.instantiate( cl, "com.ibm.sdwb.bps.subsystem.build.buildManager.Phase");
        }
        catch (IOException e )
        {
            System.err.println( e.getMessage() );
            e.printStackTrace();
            // Either failure makes clone return null.
            return p;
        }
        catch (ClassNotFoundException c )
        {
            System.err.println( c.getMessage() );
            c.printStackTrace();
            return p;
        }

        // Lists, listeners, patterns, database key, state, icon type and icon object are not
        // copied. The copy starts with their defaults.
        p.setName( new String ( this.getName() ) );
        p.setId( this.getId() );
        p.setPurgeDocumentMode( this.getPurgeDocumentMode() );
        p.setAutoDisableSubjects( this.getAutoDisableSubjects() );
        p.setPhaseIconX( this.getPhaseIconX() );
        p.setPhaseIconY( this.getPhaseIconY() );
        // setPhaseIconText also resets the name from the icon text. The copy's name is therefore
        // the icon text with its lines joined by spaces, not the name set above.
        p.setPhaseIconText( new String( this.getPhaseIconText() ) );
        p.setPatternType(this.getPatternType());

        p.setStart(isStart());
        p.setEnd(isEnd());
        p.setReportErrors(isReportErrors());

        return p;
    }

    /*****************************************************************************************************************/
    /**
     *
     * Static method to connect two phases together.
     *
     * @param source Phase that acts as the source of the event.
     * @param target Phase that acts as the target of the event.
     * @param eventTypeToMatch Type of event that must be received by target phase.
     * @param isPhaseEventSender Flag to determine if a matching pattern sends a PhaseEvent (true)
     * or a TaskEvent (false).
     * @param eventTypeToFire Type of event to send to notify listeners of event
     *
     *
     */
    /*****************************************************************************************************************/
    public static void connectPhases( Phase source, Phase target,
                                      int eventTypeToMatch,
                                      boolean isPhaseEventSender,
                                      int eventTypeToFire ) {
        boolean found = false;
        PhaseEventPattern p = new PhaseEventPattern();

        // For a BuildProcessor target and event type 3, an equal source and type pair already in
        // any pattern ends the call with no change. Repeated connections therefore add no
        // duplicate pair and no duplicate listener.
        if ( target instanceof BuildProcessor && eventTypeToMatch == 3 ) {
            Vector patterns = target.getPatternList();

            for ( int i = 0; i < patterns.size() && !found; i++ ) {
                p = ( PhaseEventPattern )patterns.elementAt( i );
                Vector stps = p.getSourceTypePairs();

                for ( int j = 0; j < stps.size() && !found; j++ ) {
                    SourceTypePair newstp = new SourceTypePair(source, eventTypeToMatch );
                    SourceTypePair stp = ( SourceTypePair )stps.elementAt( j );

                    if ( newstp.equals( stp ) ) {
                        return;
                    }
                }
            }
        }

        if ( target instanceof BuildProcessor && eventTypeToMatch == 2 ) {
            Vector patterns = target.getPatternList();

            // If any other phases are already connected to the build processor
            // with event type 2, we must use the existing pattern
            for ( int i = 0; i < patterns.size() && !found; i++ ) {
                p = ( PhaseEventPattern )patterns.elementAt( i );
                Vector stps = p.getSourceTypePairs();

                for ( int j = 0; j < stps.size() && !found; j++ ) {
                    SourceTypePair stp = ( SourceTypePair )stps.elementAt( j );
                    int type = stp.getType();

                    // p is left on the pattern holding the type 2 pair. The source is added to
                    // that pattern below, and this call's isPhaseEventSender and eventTypeToFire
                    // are not applied.
                    if ( type == 2 ) {
                        found = true;
                    }
                }
            }
        }

        if ( target.getPatternType()==Phase.AND && eventTypeToMatch == 2 ) {
            Vector patterns = target.getPatternList();

            // With AND logic, add the source to the single existing pattern
            if ( patterns.size() == 1 ) {
                p = ( PhaseEventPattern )patterns.elementAt( 0 );
                found = true;
            }
        }

        if ( !found ) {
            p = new PhaseEventPattern();
            p.addSourceTypePair( new SourceTypePair(source, eventTypeToMatch ) );
            p.setPhaseEventSender( isPhaseEventSender );
            p.setTypeToSend( eventTypeToFire );

            target.addPhaseEventPattern( p );

            // The guard keeps the target from being registered twice, which would deliver each
            // phase event to it twice.
            if ( !source.hasPhaseEventListener( target ) )
                source.addPhaseEventListener( target );

        }
        else {
            // An existing pattern keeps its own sender flag and type to send; only the new pair is
            // added.
            p.addSourceTypePair(new SourceTypePair(source, eventTypeToMatch));

            if ( !source.hasPhaseEventListener( target ) )
                source.addPhaseEventListener( target );
        }

        Trace.println( "target: " + target.toString(), 0, 1 );
        Trace.println( "target patterns: " + target.getPatternList().toString(),
                      0, 1 );
    }
    /*****************************************************************************************************************/
    /**
     *
     * Static method to connect one phase to many phases.
     *
     * @param source Phase that acts as the source of the event.
     * @param targets List Of Phases that act as targets of the event.
     * @param eventTypeToMatch Type of event that must be received by target phases.
     * @param isPhaseEventSender Flag to determine if a matching pattern sends a PhaseEvent (true)
     * or a TaskEvent (false).
     * @param eventTypeToFire Type of event to send to notify listeners of event
     *
     *
     */
    /*****************************************************************************************************************/
    public static void connectPhases( Phase source, Vector targets,
                                      int eventTypeToMatch,
                                      boolean isPhaseEventSender,
                                      int eventTypeToFire ) {

        // One pattern object is shared by all targets, so a later change to it through any target
        // applies to every target. Listeners are added without the duplicate check the
        // single-target form makes.
        PhaseEventPattern p = new PhaseEventPattern();
        p.addSourceTypePair( new SourceTypePair(source, eventTypeToMatch ) );
        p.setPhaseEventSender( isPhaseEventSender );
        p.setTypeToSend( eventTypeToFire );

        for ( int i = 0; i < targets.size(); i++ ) {
            ( ( Phase )targets.elementAt( i ) ).addPhaseEventPattern( p );
            source.addPhaseEventListener( ( Phase )targets.elementAt( i ) );
        }
    }
    /*****************************************************************************************************************/
    /**
     *
     * Static method to connect many phases to one destination phase.
     *
     * @param sources List Of Phases that act as the sources of the event.
     * @param target Phases that act as the target of the event.
     * @param eventTypeToMatch Type of event that must be received by target phases.
     * @param isPhaseEventSender Flag to determine if a matching pattern sends a PhaseEvent (true)
     * or a TaskEvent (false).
     * @param eventTypeToFire Type of event to send to notify listeners of event
     *
     *
     */
    /*****************************************************************************************************************/
    public static void connectPhases( Vector sources, Phase target,
                                      int eventTypeToMatch,
                                      boolean isPhaseEventSender,
                                      int eventTypeToFire ) {

        // One pattern receives a pair for every source. Each source gets the target as a listener,
        // without a duplicate check.
        PhaseEventPattern p = new PhaseEventPattern();

        for ( int i = 0; i < sources.size(); i++ ) {
            p.addSourceTypePair( new SourceTypePair( ( Phase )sources.elementAt(
                    i ), eventTypeToMatch ) );
            ( ( Phase )sources.elementAt( i ) ).addPhaseEventListener( target );
        }
        p.setPhaseEventSender( isPhaseEventSender );
        p.setTypeToSend( eventTypeToFire );
        target.addPhaseEventPattern( p );
    }
    /*****************************************************************************************************************/
    /**
     *
     * Static method to connect a phase and a task to each other.
     *
     * @param source Phase that acts as the source of the event.
     * @param target Task that acts as the target of the event.
     */
    /*****************************************************************************************************************/
    public static void
    connectPhaseToTask( Phase source, Task target )
    {
        // Each side listens to the other, so task events flow both ways between the phase and the
        // task.
        source.addTaskEventListener( target );
        target.addTaskEventListener( source );
    }
    /*****************************************************************************************************************/
	/**
	<code>firePhaseEvent</code> generates a PhaseEvent and sends it to all phase event listeners.
	@param type The type of event to generate.
	@param drid The document run the event belongs to
	@param isDocumentResumed Whether the document is resumed
	*/
    /*****************************************************************************************************************/
    public void
    firePhaseEvent(int type, DocumentRunID drid, boolean isDocumentResumed)
    {
        PhaseEvent e = new PhaseEvent(this, type, drid, isDocumentResumed);
        printEventInfo(getName(), e, true);

        Vector targets;

        synchronized(this)
        {
            // Listeners are copied under the lock and called outside it. A listener may add or
            // remove listeners during delivery without changing this round of delivery.
            targets = (Vector)phaseEventListenerList.clone();
        }

        for( int i = 0; i < targets.size(); i++)
        {
            PhaseEventListener target = (PhaseEventListener) targets.elementAt( i );
            target.onPhaseEvent(e);
        }
    }
	/*****************************************************************************************************************/
	/**
	<code>firePhaseEvent</code> generates a PhaseEvent from the given one, with this phase as source,
	and sends it to all phase event listeners.
	@param pe The event to forward
	*/
    /*****************************************************************************************************************/
    public void
    firePhaseEvent(PhaseEvent pe)
    {
        printEventInfo(getName(), pe, true);

        Vector targets;

        synchronized(this)
        {
            targets = (Vector)phaseEventListenerList.clone();
            Trace.println( "# of target listeners = " + targets.size(), 0, 1);
            for( int i = 0; i < targets.size(); i++) {
                PhaseEventListener target = (PhaseEventListener) targets.elementAt( i );
                Trace.println( "PETarget(" + i + ") = " + target, 0, 1);
            }
        }

        // A single forwarded event, with this phase as its source, is passed to every listener.
        PhaseEvent e = new PhaseEvent(this, pe);
        for( int i = 0; i < targets.size(); i++)
        {
            PhaseEventListener target = (PhaseEventListener) targets.elementAt( i );
            Trace.println( "PETarget " + target + " is being notified", 0, 1);
            target.onPhaseEvent(e);
        }
    }
	/*****************************************************************************************************************/
	/**
	<code>firePhaseEvent</code> generates a PhaseEvent from the given TaskEvent, with this phase as source,
	and sends it to all phase event listeners.
	@param evt The task event to forward
	*/
    /*****************************************************************************************************************/
    public void
    firePhaseEvent(TaskEvent evt)
    {
        printEventInfo(getName(), evt, true);

        Vector targets;

        synchronized(this)
        {
            targets = (Vector)phaseEventListenerList.clone();
            Trace.println( "# of target listeners = " + targets.size(), 0, 1);
            for( int i = 0; i < targets.size(); i++) {
                PhaseEventListener target = (PhaseEventListener) targets.elementAt( i );
                Trace.println( "PETarget(" + i + ") = " + target, 0, 1);
            }
        }

        PhaseEvent e = new PhaseEvent(this, evt);
        for( int i = 0; i < targets.size(); i++)
        {
            PhaseEventListener target = (PhaseEventListener) targets.elementAt( i );
            Trace.println( "PETarget " + target + " is being notified", 0, 1);
            target.onPhaseEvent(e);
        }
    }
	/*****************************************************************************************************************/
	/**
	<code>fireTaskEvent</code> generates a TaskEvent from the given one, with this phase as source,
	and sends it to all task event listeners.
	@param te The task event to forward
	*/
    /*****************************************************************************************************************/
    public void
    fireTaskEvent(TaskEvent te)
    {
        printEventInfo(getName(), te, true);

        Vector targets;

        synchronized(this)
        {
            targets = (Vector)taskEventListenerList.clone();
            Trace.println( "# of target listeners = " + targets.size(), 0, 1);
            for( int i = 0; i < targets.size(); i++) {
                TaskEventListener target = (TaskEventListener) targets.elementAt( i );
                // Every task event listener must be a Task, or this trace line throws
                // ClassCastException.
                Trace.println( "TETarget(" + i + ") = " + ((Task)target).getName(), 0, 1);
            }
        }

        TaskEvent e = new TaskEvent(this, te);
        for( int i = 0; i < targets.size(); i++)
        {
            TaskEventListener target = (TaskEventListener) targets.elementAt( i );
            target.onTaskEvent(e);
        }
    }

    public Vector
    getChildPhasesList()
    {
        return childPhasesList;
    }

    public Vector
    getChildTasksList()
    {
        return childTasksList;
    }

    public Vector
    getConnectorList()
    {
        return connectorList;
    }

    public int
    getDatabaseKey()
    {
        return databaseKey_;
    }

    public int
    getId()
    {
        return id;
    }

    public java.lang.String
    getName()
    {
        return name;
    }

    public int
    getPatternType()
    {
    return patternType_;
    }

    /**
     * Returns the live list. Changes made through it bypass this phase's synchronization.
     */
    public Vector
    getPatternList()
    {
        return patternList;
    }

    /**
     * Alias of isPurgeDocumentMode.
     */
    public boolean
    isSaveHistory()
    {
        return purgeDocumentMode;
    }

    public void
    setSaveHistory( boolean b )
    {
        purgeDocumentMode=b;
    }

    /**
     * Alias of isAutoDisableSubjects. This flag gates matching in matchPatterns.
     */
    public boolean
    isDisable()
    {
        return autoDisableSubjects;
    }

    public void
    setDisable( boolean b )
    {
        autoDisableSubjects=b;
    }

    public PhaseIcon
    getPhaseIcon()
    {
        return phaseIcon;
    }

    public java.lang.String
    getPhaseIconText()
    {
        return phaseIconText;
    }

    public java.lang.String
    getPhaseIconType()
    {
        return phaseIconType;
    }

    public int
    getPhaseIconX()
    {
        return phaseIconX;
    }

    public int
    getPhaseIconY()
    {
        return phaseIconY;
    }

    public boolean
    isEnd()
    {
        return end_;
    }

    public void
    setEnd( boolean b )
    {
        end_ = b;
    }

    public boolean
    isStart()
    {
        return start_;
    }

    public void
    setStart( boolean b )
    {
        start_ = b;
    }

    public void
    setReportErrors( boolean b )
    {
        reportErrors_ = b;
    }

    public boolean
    isReportErrors()
    {
        return reportErrors_;
    }

    public int
    getState()
    {
        return state;
    }

    public boolean
    isAutoDisableSubjects()
    {
        return autoDisableSubjects;
    }

    public boolean
    isPurgeDocumentMode()
    {
        return purgeDocumentMode;
    }


    public synchronized void
    onPhaseEvent( PhaseEvent e )
    {
        /**
         * Get the running document associated with this doc2run
         */
       BuildDocument doc = BuildDocumentRunManager.getInstance().
                            getRunningDocument(e.getDrid());

       printEventInfo(getName(), e, false);

        // This must run before processIncomingEvent, which looks only for subjects with newly
        // received events.
        addEventToSubjectList(e);

        // An event whose run ID has no running document is dropped here, as it is from the
        // subject list.
        if (doc == null)
            return;

        try
        {
            //If the stored phase mode for this PID is not 8, phases other than
            //the build processor treat the document as not resumed
            if ( doc.getPhaseMode(name, e.getDrid().getPID()) != 8
                 &&  !(this instanceof BuildProcessor))
            {
                e.setIsDocumentResumed(false);
            }
        }
        catch(SQLException exp)
        {
            BuildManager.getInstance().logError("Unable to retrieve Phase Mode :",
                        3040, "", "", "", "",
                        exp);
        }
        //For a single task run, also forward the event to the build processor
        //of the document, recording the source for event types 2 and 3.
        if (doc.isSingleTaskRun()) {
            BuildProcessor buildProcessor = BuildManager.getInstance().getBuildProcFromVBPList(
                    doc);

            int type = e.getType();
            if (type == 2 || type == 3) {
                // The source of an event of type 2 or 3 must be a Phase here, or the cast throws
                // ClassCastException.
                buildProcessor.setLastEventSource( ( (Phase)e.getSource()).
                                                  getName());
            }
            // This call is made while this phase's monitor is held, since onPhaseEvent is
            // synchronized.
            buildProcessor.firePhaseEvent(e);
        }

        // Only a matched pattern yields an event. A null result means nothing is dispatched for
        // this incoming event.
        EventObject pe = processIncomingEvent(e);
        if (pe != null) {
            createEventDispatcher(this, pe);
        }
    }

    void
    addEventToSubjectList(PhaseEvent e)
    {
        Trace.println( "", 0, 6 );

        BuildDocument subject = BuildDocumentRunManager.getInstance().getRunningDocument(e.getDrid());
        if ( subject != null )
        {
            // The field is null after deserialization because it is transient.
            if ( subjectList_ == null )
            {
                Trace.println( "Subjectslist is null", 0, 6 );
                subjectList_ = new HashMap();
            }

            // There is one event list per running document, keyed by the BuildDocument. Events
            // whose document is not running are dropped.
            SubjectEventsList s = ( SubjectEventsList ) subjectList_.get( subject );
            if ( s == null )
            {
                Trace.println( "Creating a new SubjectEventsList", 0, 6 );
                SubjectEventsList newOne = new SubjectEventsList( subject );
                newOne.addEventReceived( e );

                // Add the list to the subject list HashMap
                subjectList_.add( subject, newOne );
            }
            else
            {
                s.addEventReceived( e );
            }
        }
    }

    public static void
    printEventInfo(String whoAmI, EventObject evt, boolean outgoing)
    {
        PhaseEvent pe = null;
        TaskEvent te = null;
        TaskHandlerCompletionEvent thce = null;
        String sourceName = "";
        String bdName = "";
        int eventType = 0;
        String eventName = "";
        int rc = 0;

        if (evt instanceof PhaseEvent)
        {
            pe = (PhaseEvent)evt;
            Object o = pe.getSource();
            if (o instanceof Phase)
                sourceName = ((Phase)o).getName();
            else if (o instanceof Task)
                sourceName = ((Task)o).getName();

            bdName = pe.getDrid().getDocumentName();
            eventType = pe.getType();
            eventName = "PhaseEvent";
            rc = pe.getReturnCode();
        }
        else if (evt instanceof TaskHandlerCompletionEvent)
        {
            thce = (TaskHandlerCompletionEvent)evt;
            Object o = thce.getSource();
            if (o instanceof Phase)
                sourceName = ((Phase)o).getName();
            else if (o instanceof Task)
                sourceName = ((Task)o).getName();
            else if (o instanceof TaskHandler)
                sourceName = ((TaskHandler)o).getName();

            bdName = thce.getDrid().getDocumentName();
            eventType = thce.getType();
            eventName = "TaskHandlerCompletionEvent";
            rc = thce.getReturnCode();
        }
        else if (evt instanceof TaskEvent)
        {
            te = (TaskEvent)evt;
            Object o = te.getSource();
            if (o instanceof Phase)
                sourceName = ((Phase)o).getName();
            else if (o instanceof Task)
                sourceName = ((Task)o).getName();

            bdName = te.getDrid().getDocumentName();
            eventType = te.getType();
            eventName = "TaskEvent";
            rc = te.getReturnCode();
        }

        // Any other event type logs empty names and zeros.
        if (outgoing)
            Trace.println( "PTE: " + whoAmI + " Firing " + eventName + "(" + "Source:" +
                           sourceName + " Document:" + bdName + " Event:" +
                           eventType + " ReturnCode: " + rc + ")", 0, 1);
        else
            Trace.println( "PTE: " + whoAmI + " Receiving " + eventName + "(" +
                           "Source:" + sourceName + " Document:" + bdName +
                           " Event:" + eventType + " ReturnCode: " + rc + ")",
                           0, 1);
    }

    void
    createEventDispatcher( Phase p, EventObject e )
    {
        Trace.println( "Creating a new PhaseEventDispatcher to handle event: " + e.toString(), 0, 6 );
        EventObject clonedObject = null;

        if ( e instanceof PhaseEvent ) {
            // The dispatcher gets a new event built from e. Any other kind of event reaches it as
            // null.
            PhaseEvent toBeFired = new PhaseEvent((PhaseEvent)e);
            clonedObject = toBeFired;
        }
        else if ( e instanceof TaskEvent ) {
            TaskEvent toBeFired = new TaskEvent((TaskEvent)e);
            clonedObject = toBeFired;
        }
        new PhaseEventDispatcher( p, clonedObject );
    }

    public synchronized void
    onTaskEvent( TaskEvent e )
    {
        printEventInfo(getName(), e, false);

        // Task events skip pattern matching. Each one becomes a phase event with the same type,
        // run id, resumed flag and return code, and is dispatched directly.
        PhaseEvent pe = new PhaseEvent(this, e.getType(), e.getDrid(), e.getIsDocumentResumed());
        pe.setReturnCode( e.getReturnCode() );
        createEventDispatcher( this, pe );
    }


/*****************************************************************************************************************/
	/**
	<code>processIncomingEvent</code> is used by a target Phase for a PhaseEventSource.  The target phase will call this
	method whenever it receives an event.  This method iterates through all associated pattern receivers to find
	a match with the event.  If a match is found, we return a new event.
	@param e The incoming PhaseEvent
	*/
/*****************************************************************************************************************/
	public EventObject processIncomingEvent(PhaseEvent e)
	{
		Trace.println( "", 0, 6 );

        SubjectEventsList s = getSubjectWithNewEvents();
        if ( s != null )
        {
            return matchPatterns( s, e );
        }
        return null;
	}

	/*****************************************************************************************************************/
	/**
	<code>matchPatterns</code> checks the patterns of this phase against the events received for a subject.
	If a match is found, we return a new event.
	@param s The subject with its received events
	@param e The incoming PhaseEvent
	*/
/*****************************************************************************************************************/
	synchronized EventObject matchPatterns(SubjectEventsList s, PhaseEvent e)
	{
	    Trace.println( "Matching patterns against PhaseEvent: " + e, 0, 6 );

		BuildDocument doc = BuildDocumentRunManager.getInstance().getRunningDocument(e.getDrid());
		// data may be null here and is passed on to match as it is.
		BuildDataBaseClass data = getMyTaskData(doc);
		// Both candidate events start with type 0 and carry the incoming run id and resumed flag.
		// Only the one picked by the matching pattern's sender flag is returned, with its type set
		// from the pattern.
		PhaseEvent phaseEventToBeFired = new PhaseEvent(this, 0, e.getDrid(), e.getIsDocumentResumed());
		TaskEvent taskEventToBeFired = new TaskEvent(this, 0, e.getDrid(), e.getIsDocumentResumed());

        // With auto-disable on and the document not resumed, this phase yields nothing once it has
        // matched for this run, or at all when the build mode is 4. A resumed document always goes
        // on to the patterns.
        if ( ( isDisable() ) && ( !phaseEventToBeFired.getIsDocumentResumed() ) && ( isMatched_.contains( e.getDrid() ) || (doc.getBuildMode() == 4) ) )
        {
            return null;
        }

		// Patterns are tried in list order and the first match wins. Its index is passed to match,
		// so reordering patternList can change which event is produced.
		for (int i=0; i<patternList.size(); i++)
		{
			PhaseEventPattern p = (PhaseEventPattern)patternList.elementAt(i);

			if (p.match(s,data,i,e.getReturnCode()))
			{
                // The run id is recorded before returning, so while auto-disable is set the check
                // above suppresses any later match for the same run on this phase.
                isMatched_.add(e.getDrid());
                Trace.println( "Pattern " + i + " matched: " + p + " for Event: " + e + " against SubjectEventsList: " + s, 0, 6 );

                /*
                 * Once a match is found, remove it from the subjects list
                 */
                Trace.println( "Removing the SubjectEventsList becuase pattern matched", 0, 6 );
                // The subject's collected events are dropped after a match. The next event for
                // that document starts a new list, and a pattern must be satisfied again from
                // scratch.
                subjectList_.remove( s.getSubject() );

				if (p.isPhaseEventSender())
				{
					phaseEventToBeFired.setType(p.getTypeToSend());
					return phaseEventToBeFired;
				}
				else
				{
					taskEventToBeFired.setType(p.getTypeToSend());
					return taskEventToBeFired;
				}
			}
			Trace.println( "Pattern " + i + " did not match for Event: " + e + " against SubjectEventsList: " + s, 0, 6 );
		}
		Trace.println( "No patterns matched", 0, 6 );
		return null;
	}

    public synchronized SubjectEventsList getSubjectWithNewEvents()
    {
        Trace.println( "Getting Subject with new Events", 0, 6 );
        if ( subjectList_ != null )
        {
            Enumeration es = subjectList_.elements();

            while ( es.hasMoreElements() )
            {
                SubjectEventsList s = ( SubjectEventsList ) es.nextElement();
                // Returns the first enabled subject whose new-event flag is set, in the map's
                // enumeration order, and clears the flag so the same events are not matched twice.
                // The subject comes from the map, not from the incoming event's document.
                if ( s.isEnabled() && s.isNewEventReceived() )
                {
                    //Reset that flag for next time
                    s.setNewEventReceived( false );

                    //Got what we are looking for, so return
                    Trace.println( "Got subject with new Events", 0, 6 );
                    return s;
                }
            }
        }
        Trace.println( "Did not find any subjects with new Events", 0, 6 );
        return null;
    }

	/*****************************************************************************************************************/
	/**
	<code>getMyTaskData</code> will return the corresponding Task data instance of this Sender phase
	@param bd The BuildDocument instance associated with the PhaseEventHandler
	*/
/*****************************************************************************************************************/
	BuildDataBaseClass getMyTaskData(BuildDocument bd)
	{
		String taskName;
		Method method = null;
		Task aTask = null;

		//The first child task identifies the data to look up
		if (childTasksList.size() > 0)
			aTask = (Task)childTasksList.elementAt(0);

		// Returns null when there is no child task or when no data entry of the task's type has
		// its name. The first entry with a matching name wins.
		if (aTask!= null)
		{
			taskName = aTask.getName();
			Vector dataList=null;
			dataList = bd.getDataList(aTask.getType());
			Enumeration ep = dataList.elements();
			while ( ep.hasMoreElements() )
			{
				BuildDataBaseClass at = (BuildDataBaseClass)ep.nextElement();
				if ( at.getName().equals(taskName) )
				{
					return at;
				}
			}
		}

		return null;
	}

    private synchronized void readObject( ObjectInputStream ois )
    throws ClassNotFoundException, IOException
    {
        // subjectList_ and phaseIcon are transient, so they are null after reading. subjectList_
        // is recreated on first use.
        ois.defaultReadObject();

        // Every stored version is brought up to currentVersion. Cases for older layouts must come
        // before default.
        switch( objectVersion )
        {
            default:
                objectVersion = currentVersion;
        }
    }

    /*****************************************************************************************************************/
    /**
     *
     * Static method to disconnect two phases.
     *
     * @param source Phase that acts as the source of the event.
     * @param target Phase that acts as the target of the event.
     *
     */
    /*****************************************************************************************************************/
    public static void
    disconnectPhases( Phase source, Phase target )
    {
        // Undoes both halves of connectPhases: the target as a listener on the source, and the
        // source's pairs in the target's patterns.
        source.removePhaseEventListener( target );
        target.removePhaseEventSource( source );
    }

    public synchronized void
    removeChildPhase( Phase p )
    {
        childPhasesList.removeElement( p );
    }

    public synchronized void
    removeChildTask( Task t )
    {
        childTasksList.removeElement( t );
    }

    public synchronized void
    removeConnector( Connector c )
    {
        connectorList.removeElement( c );
    }

    public synchronized void
    removePhaseEventListener( PhaseEventListener listener )
    {
        phaseEventListenerList.removeElement( listener );
    }

    public synchronized void
    removePhaseEventPattern( PhaseEventPattern p )
    {
        patternList.removeElement( p );
    }

    /**
     * The vector is adopted by reference, so the caller's later changes to it change this phase's
     * patterns. The other list setters below behave the same way.
     */
    public synchronized void
    setPhaseEventPatternList( Vector patterns )
    {
        patternList = patterns;
    }

    public synchronized void
    setPhaseEventListenerList( Vector listeners )
    {
        phaseEventListenerList = listeners;
    }

    public synchronized void
    setTaskEventListenerList( Vector listeners )
    {
        taskEventListenerList = listeners;
    }

    public synchronized void
    setConnectorList( Vector connectors )
    {
        connectorList = connectors;
    }

    public synchronized void
    setChildPhasesList( Vector phases )
    {
        childPhasesList = phases;
    }

    public synchronized void
    setChildTasksList( Vector tasks )
    {
        childTasksList = tasks;
    }

    public synchronized void
    setPhaseEventPatternAt( PhaseEventPattern p, int index )
    {
        patternList.setElementAt( p, index );
    }

    public synchronized void
    removePhaseEventPatternAt( int index )
    {
        patternList.removeElementAt( index );
    }

    public synchronized void
    clearPhaseEventPatterns()
    {
        // A new vector replaces the list, so a vector obtained earlier from getPatternList no
        // longer reflects this phase.
        patternList = new Vector();
    }

    public void
    removePhaseEventSource( Phase source )
    {
        // Enumerate a copy so that removing emptied patterns skips none
        Enumeration ep = ( ( Vector ) patternList.clone() ).elements();

        while ( ep.hasMoreElements() )
        {
            PhaseEventPattern p = ( PhaseEventPattern ) ep.nextElement();
            p.removeSource( source );
            // A pattern left with no sources is dropped from this phase.
            if ( p.isEmpty() )
            {
                removePhaseEventPattern( p );
            }
        }
    }

    /*****************************************************************************************************************/
	/**
	<code>removePropertyChangeListener</code> unregisters a listener for state changes.
	*/
/*****************************************************************************************************************/
    public void
    removePropertyChangeListener( PropertyChangeListener listener )
    {
        propertyChangeSupport.removePropertyChangeListener( listener );
    }
    public synchronized void
    removeTaskEventListener( TaskEventListener listener )
    {
        taskEventListenerList.removeElement( listener );
    }
    /*****************************************************************************************************************/
    /**
    <code>setAutoDisableSubjects</code> sets the flag for auto disabling subjects when this Phase fires Events
    @param autoDisable The boolean flag ( on=disable,off=dont autodisable )
    */
    /*****************************************************************************************************************/
        public void setAutoDisableSubjects( boolean autoDisable )
        {
            autoDisableSubjects = autoDisable;
        }
            public boolean getAutoDisableSubjects()
            {
            return autoDisableSubjects;
        }
    public void
    setDatabaseKey( int id )
    {
        databaseKey_ = id;
    }
    public void
    setId( int i )
    {
        id = i;
    }
    public void
    setName( java.lang.String n )
    {
        name = n;
    }


        public void setPhaseIcon( PhaseIcon p )
        {
            phaseIcon = p;
        }
    public void
    setPhaseIconText( java.lang.String text )
    {
       phaseIconText = text;
       StringBuffer sb = new StringBuffer();
       // The name becomes the text's tokens joined by single spaces. Each character of Utils.NL
       // separates tokens, and empty lines vanish. With two lines "Build" and "Step" the name is
       // "Build Step". Text with no tokens, such as the default empty text, gives an empty name.
       StringTokenizer st = new StringTokenizer(text, com.ibm.sdwb.bps.client.buildEditor.processor.Utils.NL);
       if (st.hasMoreTokens())
    	   sb.append(st.nextToken());
       while (st.hasMoreTokens()) {
    	   sb.append(" " + st.nextToken());
       }
       setName(new String(sb));
    }
    public void
    setPhaseIconType( java.lang.String type )
    {
        phaseIconType = type;
    }
    public void
    setPhaseIconX( int x )
    {
        phaseIconX = x;
    }
    public void
    setPhaseIconY( int y )
    {
        phaseIconY = y;
    }

        public void
        setPatternType( int type )
        {
            patternType_ = type;
        }

            public void setPurgeDocumentMode( boolean mode )
            {
                purgeDocumentMode = mode;
            }
                public boolean getPurgeDocumentMode()
                {
                    return purgeDocumentMode;
                }

    public void
        setRunning(boolean r)
        {
            running = r;
        }

    /*****************************************************************************************************************/
    /**
    <code>setState</code> sets the state
    @param s The new state of the phase
    */
    /*****************************************************************************************************************/
        public synchronized void
        setState(int s)
        {
            int oldState = state;
            state = s;
            // PropertyChangeSupport sends no event when the old and new state are equal.
            propertyChangeSupport.firePropertyChange( "state", new Integer(oldState), new Integer(this.state) );
            // Wakes any thread waiting on this phase for a state change. notifyAll needs the
            // monitor that this synchronized method holds.
            notifyAll();
        }

        /*****************************************************************************************************************/
        /**
        <code>toString</code> returns a description of this phase, its patterns and its child phases.
        @return The description of the class instance.
        */
        /*****************************************************************************************************************/
        public String
        toString()
        {
            StringBuffer info = new StringBuffer();
            String newLine = System.getProperty("line.separator");
            info.append("Phase Information for Phase: " +this.getName()+newLine);
            info.append("-------------------------------------------------------"+newLine);

            Vector pList = getPatternList();
            info.append("Phase Patters are: # of patterns = "+this.patternList.size()+newLine);
            info.append("Phase Qualifiers: ");
            if ( start_ ) info.append("<Start Task> ");
        	if ( end_ ) info.append("<End Task>");
        	info.append(newLine);

            for (Enumeration e = pList.elements(); e.hasMoreElements(); )
        	{
        		PhaseEventPattern pep = (PhaseEventPattern)e.nextElement();
        		info.append(pep.toString());
        		info.append(newLine);
        	}
            info.append("Children's Patterns"+newLine);

            //Get the Child Phase List and then for each Phase get its Pattern list.
            Vector childPhases = getChildPhasesList();
            info.append("# of Child Phases: " + childPhases.size()+newLine);
            // Only one level of child phases is described.
            for (Enumeration e = childPhases.elements(); e.hasMoreElements(); )
                {
                    Phase p = (Phase)e.nextElement();
                    info.append("Child Phase name: "+ p.getName()+newLine);
                    info.append("Phase Qualifiers: ");
                    if ( p.isStart() ) info.append("<Start Task> ");
                	if ( p.isEnd() ) info.append("<End Task>");
                	info.append(newLine);

                    //Get all the patterns and append each of them
                    Vector patternList = p.getPatternList();
                    if(patternList != null) {
                        info.append("Phase Patters are: # of patterns = "+patternList.size()+newLine);
                        info.append("----------------------------------------------------------------"+newLine);
                        for (Enumeration e1 = patternList.elements(); e1.hasMoreElements(); ) {
                            PhaseEventPattern pep =
                                (PhaseEventPattern)e1.nextElement();
                            info.append(pep.toString());
                            info.append(newLine);
                        }
                    }
                    else {
                        info.append("Phase " + p.getName() + " has no patterns");
                        info.append(newLine);
                    }

                }
            return info.toString();
        }

    /*****************************************************************************************************************/
    /**
    <code>waitUntilRunning</code> waits until this Phase is in the RUNNING state.
    @return True if this task was able to enter the RUNNING state.
    */
    /*****************************************************************************************************************/
    public synchronized boolean
        waitUntilRunning()
        {
            boolean retValue = true;

            // Interrupts are ignored and the loop goes on until the state is RUNNING. The method
            // returns true whenever it returns.
            while ( getState() != RUNNING )
            {
            try
            {
                    wait();
            }
            catch ( InterruptedException e )
            {
            }
        }
            return retValue;
        }
	/**************************************************************************************************************/
	/**
	<code>startTask</code> fires a TaskEvent of type 4 to the task event listeners of this phase
	*/
	/**************************************************************************************************************/
	public void startTask(DocumentRunID drid, boolean isDocumentResumed )
	{
		fireTaskEvent(new TaskEvent(this, 4, drid, isDocumentResumed));
	}
        /**************************************************************************************************************/
        /**
        <code>startTask</code> fires a TaskEvent of type 4 to the task event listeners of this phase
        */
        /**************************************************************************************************************/
        public void startTask(DocumentRunID drid)
        {
                // Same as above, but uses the TaskEvent constructor that takes no resumed flag.
                fireTaskEvent(new TaskEvent(this, 4, drid));
        }


   /**************************************************************************************************************/
        /**
        <code>getChildPhase</code> method will search all the children phases information that this
        <code>Phase</code> contains and return the corresponding child based on the passed in name.
        If the child <code>Phase</code> is not found in the list of child <code>Phase</code>, It will return null.
        @param   phaseName name of the child phase we are searching for.
        @return  the child <code>Phase</code>
        */
        /**************************************************************************************************************/
	   public Phase
	   getChildPhase(String phaseName)
	   {
			Vector childPhases = getChildPhasesList();

			for (int i=0; i<childPhases.size(); i++)
			{
				Phase phase = (Phase)childPhases.elementAt(i);
				// The first child with an equal name wins.
				if (phase.getName().equals(phaseName)) return phase;
			}
			return null;
	   }


    //	***************************************************************************************************************
    //
    //          P L A C E H O L D E R    M E T H O D S
    //
    //	***************************************************************************************************************

    protected void packBeforeSerialization(Vector packedPhases)
    {
      // Replaces each Phase referenced by child phases, task listeners, connectors, pattern pairs
      // and event listener lists with a PhasePlaceHolder holding its index in packedPhases, and
      // collects the phases there. The lists are changed in place, so this phase cannot route
      // events until unpackAfterSerialization runs with the same vector. A null vector does
      // nothing.
      if(packedPhases == null)
      {
        return;
      }
      // A placeholder holds no graph of its own to pack.
      if(this instanceof PhasePlaceHolder)
      {
        return;
      }

      packBeforeSerialization(packedPhases, childPhasesList);

      // The Task objects stay in place; only their listener lists are packed.
      Vector v = childTasksList;
      for(int i=0; i<v.size(); i++)
      {
        Task t = (Task)v.elementAt(i);
        packBeforeSerialization(packedPhases, t.getListeners());
      }
      v = connectorList;
      Phase p;
      for(int i=0; i<v.size(); i++)
      {
        // Every connector must be a PhaseConnector here, or the cast throws ClassCastException.
        PhaseConnector c = (PhaseConnector)v.elementAt(i);
        p = c.getSource();
        if((p != null) && (!(p instanceof PhasePlaceHolder)))
        {
          c.setSource(getPlaceHolderForPhase(packedPhases, p));
        }
        p = c.getTarget();
        if((p != null) && (!(p instanceof PhasePlaceHolder)))
        {
          c.setTarget(getPlaceHolderForPhase(packedPhases, p));
        }
      }

      v = patternList;
      for(int i=0; i<v.size(); i++)
      {
        PhaseEventPattern pat  = (PhaseEventPattern)v.elementAt(i);
        Vector            pairs = pat.getSourceTypePairs();
        for(int j=0; j<pairs.size(); j++)
        {
          SourceTypePair s = (SourceTypePair)pairs.elementAt(j);
          Object x = s.getSource();
          if((x instanceof Phase) && (!(x instanceof PhasePlaceHolder)))
          {
            p = (Phase)x;
            s.setSource(getPlaceHolderForPhase(packedPhases, p));
          }

        }
      }

      //isMatched_ contains references DocumentRunIDs; this should be OK for
      // serialization

      packBeforeSerialization(packedPhases, phaseEventListenerList);
      packBeforeSerialization(packedPhases, taskEventListenerList);
    }

    private void
    packBeforeSerialization(Vector packedPhases, Vector v)
    {
      for(int i=0; i<v.size(); i++)
      {
        Object x = v.elementAt(i);
        if((x instanceof Phase) && (!(x instanceof PhasePlaceHolder)))
        {
          v.setElementAt(getPlaceHolderForPhase(packedPhases, (Phase)x), i);
        }
      }
    }

    private PhasePlaceHolder
    getPlaceHolderForPhase(Vector packedPhases, Phase p)
    {
      if(p == null) return null;
      if(p instanceof PhasePlaceHolder)
      {
        return (PhasePlaceHolder)p;
      }
      // The lookup uses equals and takes the first match, so a phase seen before reuses its index.
      // With packedPhases empty, p is added at 0 and gets placeholder 0, and a later reference to
      // p gets 0 again.
      int j = packedPhases.indexOf(p);
      if(j == -1)
      {
        packedPhases.addElement(p);
        j = packedPhases.indexOf(p);
      }
      return new PhasePlaceHolder(j);
    }

    protected void unpackAfterSerialization(Vector packedPhases)
    {
      // This reverses the packing. Each placeholder is replaced by the phase at its index in
      // packedPhases, which must be the vector filled by packing, in the same order.
      if(packedPhases == null)
      {
        return;
      }
      if(this instanceof PhasePlaceHolder)
      {
        return;
      }

      unpackAfterSerialization(packedPhases, childPhasesList);

      Vector v = childTasksList;
      for(int i=0; i<v.size(); i++)
      {
        Task t = (Task)v.elementAt(i);
        unpackAfterSerialization(packedPhases, t.getListeners());
      }

      v = connectorList;
      Phase p;
      for(int i=0; i<v.size(); i++)
      {
        PhaseConnector c = (PhaseConnector)v.elementAt(i);
        p = c.getSource();
        if((p != null) && (p instanceof PhasePlaceHolder))
        {
          c.setSource(getPhaseForPlaceHolder(packedPhases, p));
        }
        p = c.getTarget();
        if((p != null) && (p instanceof PhasePlaceHolder))
        {
          c.setTarget(getPhaseForPlaceHolder(packedPhases, p));
        }

      }

      v = patternList;
      for(int i=0; i<v.size(); i++)
      {
        PhaseEventPattern pat  = (PhaseEventPattern)v.elementAt(i);
        Vector            pairs = pat.getSourceTypePairs();
        for(int j=0; j<pairs.size(); j++)
        {
          SourceTypePair s = (SourceTypePair)pairs.elementAt(j);
          Object x = s.getSource();
          if((x != null) && (x instanceof PhasePlaceHolder))
          {
            p = (Phase)x;
            s.setSource(getPhaseForPlaceHolder(packedPhases, p));
          }
        }
      }

      // Matched runs are forgotten after unpacking, so auto-disable starts afresh for every run.
      isMatched_ = new HashSet();

      unpackAfterSerialization(packedPhases, phaseEventListenerList);
      unpackAfterSerialization(packedPhases, taskEventListenerList);
    }

    private void
    unpackAfterSerialization(Vector packedPhases, Vector v)
    {
      for(int i=0; i<v.size(); i++)
      {
        Object x = v.elementAt(i);
        if((x != null) && (x instanceof PhasePlaceHolder))
        {
          PhasePlaceHolder ph = (PhasePlaceHolder)x;
          Phase p = getPhaseForPlaceHolder(packedPhases, ph);
          v.setElementAt(p, i);
        }
      }
    }

    private Phase
    getPhaseForPlaceHolder(Vector packedPhases, Phase ph)
    {
      // A non-placeholder passes through unchanged. An index outside packedPhases throws
      // ArrayIndexOutOfBoundsException.
      return (ph == null) ? null : (!(ph instanceof PhasePlaceHolder)) ? ph :
             (Phase) packedPhases.elementAt(( (PhasePlaceHolder) ph).
                                            phaseNum_);
    }

    public NameValuePairs getNameValuePairs()
    {
        NameValuePairs summary = new NameValuePairs();

        summary.addPair("Name", getName());
        summary.addPair("Start Task?", start_);
        summary.addPair("End Task?", end_);
        summary.addPair("Fail Build On Error?", reportErrors_);

        summary.addPair("Status", CommonParameters.getPhaseModeString(state));

        String patternString = null;
        // Any pattern type other than OR or AND is labelled "Custom", but pattern details follow
        // only for CUSTOM itself. Type 13, for example, shows "Custom" with no pattern list.
        switch(patternType_)
        {
        case Phase.OR:
            patternString = "Or";
            break;
        case Phase.AND:
            patternString = "And";
            break;
        default:
            patternString = "Custom";
            break;
        }
        summary.addPair("Logic", patternString);

        //If the pattern type is custom, get a summary of all the pattern details
        if(patternType_ == Phase.CUSTOM)
        {
            for(int i = 0; i < patternList.size(); i++)
            {
                PhaseEventPattern nextPattern = (PhaseEventPattern) patternList.elementAt(i);
                summary.addPair("Pattern " + i, nextPattern.getNameValuePairs());
            }
        }

        return summary;
    }
}
