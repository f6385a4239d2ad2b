/*
 * Drives one build document run through this processor's child phases and tasks. start checks the
 * document against the processor, sets its status and fires a START event, and firePhaseEvent
 * turns completed or error events into a final status, a published destruction event and end-build
 * notifications. Running documents are looked up by DocumentRunID through the
 * BuildDocumentRunManager singleton, history is written through StatusHistoryPH, and events go
 * through an EMS publisher that is created on first use. End-build listeners are kept as
 * (document, listener) pairs and matched by document title. For storage, the phase graph is
 * flattened into packedPhases_ before a write and restored after each read or write.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.Pair;
import COM.objectspace.jgl.Sorting;
import COM.objectspace.jgl.VectorArray;

import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.persistence.Versionable;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildDestructionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class BuildProcessor extends Phase implements Versionable {
    /**
     * Starts equal to currentVersion (1); together with currentVersion it records the layout
     * version this object was built with.
     */
    int objectVersion=1;
    static final int currentVersion = 1;

    static final long serialVersionUID=1L;

    /**
     * Transient, so a copy read back from storage has no publisher; emsPublish builds one again on
     * its next call.
     */
    transient protected Publisher emsPublisher_;
    protected String owner_;
    transient protected String lastUpdateDate_ = "";
    /**
     * Name of the phase that sent the last completed (2) or error (3) event; finalizeBuild puts it
     * into the status text.
     */
    transient private String lastEventSource_;

    /**
     * Worklist of every phase reached from this processor, filled by packBeforeSerialization. It
     * is non-null only between a pack and the following unpack.
     */
    Vector packedPhases_;

    private String familyName_ = null;
    /**
     * Each element is a Pair of (BuildDocument, EndBuildInterface). firePhaseEvent matches on the
     * document's title, not on object identity.
     */
    private Vector buildEndEventListeners_ = null;
    /**
     * JGL Array replaced as a whole by setGroups. getGroups returns this same reference, so
     * callers can change it in place.
     */
    private Array groups_ = new COM.objectspace.jgl.Array();
    private boolean localFile_=false;  // determines if retrieved from database or read from local file.
    /**
     * Null until setVersion is called; isVersion tests exactly that.
     */
    private Version version_;

    public BuildProcessor() {
        super();
		// BuildProcessor does not have a database key
        setDatabaseKey(-1);

        // The field initializer leaves this null. The add methods create it if it is still null,
        // so a missing vector is never a problem.
        buildEndEventListeners_ = new Vector();
    }

    public void setGroups(Array groups) {
        groups_ = groups;
    }

    public void setFamilyName(String name) {
        familyName_ = name;
    }

    public String getFamilyName() {
        return familyName_;
    }

    public Array getGroups() {
        return groups_;
    }

    public void setLastUpdateDate(String date) {
        lastUpdateDate_ = date;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate_;
    }

    /**
     * Builds a header line with this processor's name, then appends Phase's own text, separated by
     * the platform line separator.
     */
    public String toString() {
        StringBuffer info = new StringBuffer();
        String newLine = System.getProperty("line.separator");

        info.append(
            "BuildProcessor Information for BuildProcessor: " + getName() + newLine);
        info.append(super.toString());
        return info.toString();
    }

    /**
     * Synchronized so that recording lastEventSource_ cannot interleave with listener changes,
     * which use the same lock. For types 2 and 3 the event source must be a Phase; any other
     * source causes a ClassCastException in the cast.
     */
    public synchronized void onPhaseEvent(PhaseEvent pe) {
        int type = pe.getType();

        // Save the source of the event for later use (2 = completed, 3 = error).
        if (type == 2 || type == 3)
        {
            lastEventSource_ = ((Phase)pe.getSource()).getName();
        }

        DocumentRunID drid = pe.getDrid();
        BuildDocumentRunManager.getInstance().getRunningDocument(drid);

	// Passes the event on to Phase's handling after the source has been recorded, so a
	// finalizeBuild reached from there sees the current source name.
	super.onPhaseEvent(pe);
    } //end onPhaseEvent

    /**
     * Unpacks the event into type, run id and resumed flag and sends it to the three-argument
     * overload. That overload builds a new PhaseEvent with this processor as its source.
     */
    public void firePhaseEvent(PhaseEvent pe) {
        int type = pe.getType();
        pe.getSource();
        boolean isDocumentResumed = pe.getIsDocumentResumed();
        DocumentRunID drid = pe.getDrid();

        firePhaseEvent(type, drid, isDocumentResumed);
    }

    /**
     * Writes the final status of a run and announces its end. Type 2 marks it completed and type 3
     * marks it failed; any other type does nothing. Any exception is printed and swallowed, so the
     * caller always goes on to endBuild and the listeners.
     */
    void finalizeBuild(Document subject, int type){
        BuildDocument theBuild
            = (BuildDocument)subject;
        try{
            // A null document, or a build mode of 8, 6 or 7, skips finalizing entirely: no tasks
            // are stopped, no status is set and no event is published.
            if (theBuild == null
                || theBuild.getBuildMode() == 8
                || theBuild.getBuildMode() == 6
                || theBuild.getBuildMode() == 7) {
                return;
            }

            // Both branches share one StatusData for the whole build (object type "B"); only the
            // mode and text differ.
            StatusData statusData = new StatusData();
            statusData.setBuildName(theBuild.getBuildName());
            statusData.setObjectType("B");

            switch (type) {
            case 2:{
                // Stops the tasks before the status is set to finished, so nothing is still
                // running once the status says the build is over. Reason 1 is passed to every
                // task's stopAllHandlers.
                stopAllRunningTasks(theBuild, 1);

                Trace.println("Setting Build: " +
                              theBuild.getBuildName() + " status to " +
                              "BUILD_COMPLETED", 0, 1);

                // Mode 8 is the value this branch uses for the BUILD_COMPLETED status named in the
                // trace above.
                statusData.setMode(8);

                statusData.setTextString(
                    "Received a COMPLETE event from " + lastEventSource_);

                theBuild.setBuildStatus(statusData);

                Trace.println("EMS Publishing " +
                              "BuildDestructionEvent on Build: " +
                              theBuild.getBuildName(),
                              0, 1);

                // The destruction event carries processor name, build name, id, title, the outcome
                // "COMPLETE" and the run's process id; its start time is set from the document's
                // last start date.
                BuildDestructionEvent e =
                    new BuildDestructionEvent(theBuild.getBuildProcessorName(),
                                              theBuild.getBuildName(),
                                              theBuild.getBuildId(),
                                              theBuild.getTitle(),
                                              "COMPLETE",
                    					      theBuild.getDrid().getPID());
                e.setStartTime(theBuild.getLastStartedDate());
                emsPublish(e);
                }
                break;
            case 3:{
                // Same sequence as the completed case, but with mode 7 (the BUILD_FAILED status)
                // and the outcome "FAILED".
                stopAllRunningTasks(theBuild, 1);

                Trace.println("Setting Build: " +
                              theBuild.getBuildName() + " status to " +
                              "BUILD_FAILED", 0, 1);

                statusData.setMode(7);

                // The error text is added only when a source name is known. When the run failed
                // inside start(), where this processor fires the event itself, no source may have
                // been recorded.
                if ((lastEventSource_ != null) && (!lastEventSource_.equals(""))){
                    statusData.setTextString(
                        "Received an ERROR event from " + lastEventSource_);
                }

                theBuild.setBuildStatus(statusData);

                Trace.println("EMS Publishing " +
                              "BuildDestructionEvent on Build: " +
                              theBuild.getBuildName(),
                              0, 1);

                BuildDestructionEvent bde=
                    new BuildDestructionEvent(theBuild.getBuildProcessorName(),
                                              theBuild.getBuildName(),
                                              theBuild.getBuildId(),
                                              theBuild.getTitle(),
                                              "FAILED",
                    					      theBuild.getDrid().getPID());
                    
                bde.setStartTime(theBuild.getLastStartedDate());
                emsPublish(bde);
                break;
            }
            default:
                break;
            }
        }
        catch (Exception x) {
            x.printStackTrace();
        }

    }

    /**
     * A null listener is ignored. Adding the same pair twice gives two entries, and that listener
     * is then notified twice.
     */
    public synchronized void addEndBuildListener(BuildDocument bd,
                                                 EndBuildInterface ebi){
        if (buildEndEventListeners_ == null) {
            buildEndEventListeners_ = new Vector();
        }
        if (ebi != null) {
            buildEndEventListeners_.addElement(new Pair(bd, ebi));
        }
    }

    /**
     * Pairs every element of ebis with the same document. Unlike addEndBuildListener, null
     * elements are stored; firePhaseEvent later traces them as NULL instead of calling them.
     */
    public synchronized void addEndBuildListeners(BuildDocument bd,
                                                 Vector ebis){
        if (buildEndEventListeners_ == null) {
            buildEndEventListeners_ = new Vector();
        }
        if (ebis != null) {
            for (int i = 0; i < ebis.size(); i++) {
                buildEndEventListeners_.addElement(new Pair(bd, ebis.elementAt(i)));
            }
        }
    }

    /**
     * Removes at most one entry: the first whose document title equals bd's title and whose
     * listener is the same object as ebi. bd must be non-null, and every stored document must have
     * a non-null title.
     */
    public synchronized void removeEndBuildListenerInterestedInBD(
        BuildDocument bd, EndBuildInterface ebi) {

        if (buildEndEventListeners_ == null) {
            return;
        }

        Pair p;
        for (int i = 0; i < buildEndEventListeners_.size(); i++) {
            p = (Pair) buildEndEventListeners_.elementAt(i);
            if (  ( ( (BuildDocument) p.first).getTitle().equals(bd.getTitle()))
                &&
                  p.second == ebi) {
                // Returning right after removeElementAt keeps the loop index from skipping the
                // element that shifts into slot i.
                buildEndEventListeners_.removeElementAt(i);
                return;
            } //end if
        } //end for
    } //end removeEndBuildListenerInterestedInBD

    /**
     * Returns only those Listeners who are interested in the passed in BD.
     */
    protected synchronized Vector getEndListenersInterestedInBD(BuildDocument bd) {
        Vector returnVector = new Vector();
        Pair p;
        if (buildEndEventListeners_ == null) {
            // no listeners
            return returnVector;
        }

        for (int i = 0;  i < buildEndEventListeners_.size(); i++) {
            p = (Pair) buildEndEventListeners_.elementAt(i);
            if ( ( (BuildDocument) p.first).getTitle().equals(bd.getTitle())) {
                returnVector.addElement(p.second); // Add the appropriate EndBuildInterface
            } //end if
        } //end for

        return returnVector;
    } //end getEndListenersInterestedInBD

    /**
     * Central dispatch for events this processor raises. If no running document is found for drid,
     * the event is silently dropped. Completed (2) and error (3) events end the run here and are
     * not passed on to Phase. All other types, such as the START (1) fired by start(), go to the
     * base class.
     */
    public void firePhaseEvent(int type, DocumentRunID drid, boolean isDocumentResumed){
        // create the new event to be fired.
        PhaseEvent e = new PhaseEvent(this, type, drid, isDocumentResumed);

        BuildDocument subject =
            BuildDocumentRunManager.getInstance().getRunningDocument(drid);
        if(subject != null){
            // 2 = completed, 3 = error
            if((type == 2) || (type == 3))
            {
                // Finalize the build as completed or failed.
                finalizeBuild(subject, type);

                // The run manager is told before the registered listeners. It gets the same event
                // object they do.
                BuildDocumentRunManager.getInstance().endBuild(e, this);

                // notify everyone that this build is essentially over
                Vector listenersToNotify = getEndListenersInterestedInBD(subject);
                for (int i = 0; i < listenersToNotify.size(); i++) {
                    EndBuildInterface ebi =
                            (EndBuildInterface) listenersToNotify.elementAt(i);

                    if (ebi != null) {
                        ebi.endBuild(e, this);
                    } else {
                        Trace.println("End Build Interface is NULL!!!",0,1);
                    }
                } //end for
            }
            else
            {
                Trace.println("BP " + getName() +
                              " passing the Event: " + e +
                              " to base class Phase",
                              0,1);
                super.firePhaseEvent(e);
            } //end if
        }

    }

    /** Stops every task of every child phase, each in its own thread,
     * and waits for the stoppers to finish.
     */
    void stopAllRunningTasks(BuildDocument bd, int reason)
    {
        Trace.println("Stopping all running tasks", 0, 1);

        Vector phasesList = getChildPhasesList();
        Vector tasksList;
        Phase aPhase;
        Task aTask;

        Vector taskStoppers = new Vector();
        Thread stopper;

        for (int h = 0; h < phasesList.size(); h++)
        {
            aPhase = (Phase)phasesList.elementAt(h);

            tasksList = aPhase.getChildTasksList();
            for (int i = 0; i < tasksList.size(); i++)
            {
                aTask = (Task)tasksList.elementAt(i);
                if (aTask != null)
                {
                    stopper = new TaskStopper(this, bd, aTask, reason);
                    taskStoppers.addElement(stopper);
                    stopper.start();
                }
            }
        }
        for (int i = 0; i < taskStoppers.size(); i++){
            stopper = (Thread)taskStoppers.elementAt(i);

            try{
                stopper.join();
            }

            catch(InterruptedException x){
                // An interrupt while waiting ends the wait for the stoppers not yet joined. Those
                // threads keep running and the method returns early.
                break;
            }
        }
    }


    /**
     * Thread that stops one task's handlers for one document and reason, so that
     * stopAllRunningTasks can run the stops side by side.
     */
    static class TaskStopper extends Thread
    {
	Task victim_;
	BuildDocument victimsDocument_;
	int reason_;
	private final BuildProcessor processor_;

	public TaskStopper(BuildProcessor processor, BuildDocument bd, Task t, int r)
	{
	    processor_ = processor;
	    victimsDocument_ = bd;
	    victim_ = t;
	    reason_ = r;
	}

	public void run()
	{
	    victim_.stopAllHandlers(victimsDocument_, reason_);
	}
    }

    /**
     * Only writes a trace line; it changes no state and sends no event.
     */
    public void pause()
    {
        Trace.println(
            "Pausing the BuildProcessor: " + getName(),
            0, 1);
    }

    /**
     * Fetches the processor by name through the remote manager interface. It then restores the
     * phase graph from its packed form, because stored copies are written packed.
     */
    public static BuildProcessor readBuildProcessor (
        BuildManagerInterface bmi, String bName)
        throws SQLException,
            IOException,
            RemoteException,
            Exception
    {
        BuildProcessor bProc = bmi.readBuildProcessor(bName);

        bProc.unpackAfterSerialization();

        return bProc;
    }

    /**
     * Same as the name-based read, but loads the processor by database key through BuildManagerPH.
     */
    public static BuildProcessor readBuildProcessor (int bpKey)
        throws SQLException,
            IOException,
            RemoteException,
            Exception
    {
        BuildProcessor bProc =
            BuildManagerPH.retrieveBuildProcessor(bpKey);

        bProc.unpackAfterSerialization();

        return bProc;
    }

    /**
     * Package-level variant that reads by name through the local BuildManager singleton instead of
     * a remote interface.
     */
    static BuildProcessor readBuildProcessor (String processorName)
        throws SQLException, IOException, Exception
    {
        BuildProcessor bProc = BuildManager.getInstance().readBuildProcessor(
            processorName);
        bProc.unpackAfterSerialization();
        return bProc;
    }

    /**
     * Name-based read that also passes a client key to the manager; it unpacks the same way as the
     * other reads.
     */
    public static BuildProcessor readBuildProcessor (
        BuildManagerInterface bmi, String bName, Integer clientKey)
        throws SQLException,
            IOException,
            RemoteException,
            Exception
    {
        BuildProcessor bProc = bmi.readBuildProcessor(bName, clientKey);

        bProc.unpackAfterSerialization();

        return bProc;
    }


    public synchronized void writeBuildProcessor(BuildManagerInterface bmi)
        throws RemoteException, Exception
    {
        // Taken before packing and handed to the store with the processor. The processor is packed
        // only for the write and unpacked right after, so it stays usable here. The unpack runs
        // even if the write throws.
        Vector embeddedProcessors = getEmbeddedProcessorList();
        packBeforeSerialization();

        try {
            bmi.writeBuildProcessor(this, embeddedProcessors);
        } finally {
            unpackAfterSerialization();
        }
    }

    /**
     * Same pack, write and always-unpack sequence as the overload above, with a client key passed
     * on to the store.
     */
    public synchronized void writeBuildProcessor(
        BuildManagerInterface bmi, Integer clientKey)
        throws RemoteException, Exception
    {
        Vector embeddedProcessors = getEmbeddedProcessorList();
        packBeforeSerialization();

        try {
            bmi.writeBuildProcessor(this, clientKey, embeddedProcessors);
        } finally {
            unpackAfterSerialization();
        }
    }

    /**
     * Serializes one object with Java serialization into filename, replacing any existing file.
     * The stream is flushed before the underlying file is closed, so buffered bytes are written
     * out.
     */
    private void writeObject(Object x, String filename) throws IOException
    {
        // Write the object out to the given file.
        FileOutputStream  f = new FileOutputStream  (filename);
        ObjectOutputStream  s = new ObjectOutputStream  (f);
        s.writeObject(x);
        s.flush();

        f.close();
    }

    /**
     * Builds the worklist: it starts with this processor, and each phase's own pack method is
     * given the whole list. The loop reads the size again on every pass, so phases that a pack
     * call appends are also visited and packed in turn.
     */
    public synchronized void packBeforeSerialization() {
        packedPhases_ = new Vector();
        packedPhases_.addElement(this);

        for (int i = 0; i < packedPhases_.size(); i++) {
            Phase p = (Phase) packedPhases_.elementAt(i);
            p.packBeforeSerialization(packedPhases_);
        }
    }

    /**
     * Runs each packed phase's unpack against the same list, then drops the list. If nothing was
     * packed, it only leaves packedPhases_ null, so calling it twice does no harm.
     */
    public synchronized void unpackAfterSerialization() {
        if (packedPhases_ != null) {
            for (int i = 0; i < packedPhases_.size(); i++) {
                Phase p = (Phase) packedPhases_.elementAt(i);
                p.unpackAfterSerialization(packedPhases_);
            }
        }

        packedPhases_ = null;
    }

    /**
     * Passes the first START event to the processor.
     * This method does the following:
     * - initializes the build status
     * - makes a call to <code>checkIntegrity</code>, and if it reports problems, fails the BP
     * - checks the task data lists, and if incomplete, fails the BP
     * - makes a call to <code>startable</code> and counts the end tasks, and if not valid, fails the BP
     */
    public void start(DocumentRunID drid){
	  boolean isDocumentResumed = false;

          BuildDocument build =
            BuildDocumentRunManager.getInstance().getRunningDocument(drid);

        // For a fresh run this also resets each task's data mode. It needs a non-null document,
        // because any exception inside it is only logged and start carries on.
        initBuildStatus(build);

        //If the document and the processor are not in sync, this prints an
        //appropriate error message
        String insync = checkIntegrity(build);
        // checkIntegrity returns an empty string when everything matches. Any text means the
        // document and processor differ, and that text becomes the body of the history entry.
        if (insync != null && insync.length() != 0) {
             try {
                 StatusHistoryPH.writeLog(build,
                    build.getBuildId(), "B",
                    build.getBuildHistoryKey(),
                    7, 0,
                    "BuildDocument " + build.getBuildName() +
                    " and BuildProcessor " + getName() +
                    " are out of sync.\n" + insync,
                    0, build.getBuildHistoryKey());
             } catch (Exception x) {
                 x.printStackTrace();
             }
             firePhaseEvent(new PhaseEvent(this,
                                          3,
                                          drid,
                                          isDocumentResumed));
             return;
        }

        //Check that the data lists are complete and consistent.
        String err = new String("");

        try{
            build.checkTaskDataLists(this);
        }
        catch(TaskFieldException e){
            // A TaskFieldException is the only way these checks report a problem. Its message body
            // replaces the empty default, and the blank test below treats whitespace-only text as
            // success.
            err = e.getErrorMessageBody();
        }

        if( !(err.trim().equals("") ) ){
            Trace.println("Data check failed. Error:" + err, 0, 6);
            try{
                 StatusHistoryPH.writeLog(build,
                                            build.getBuildId(), "B",
                                            build.getBuildHistoryKey(),
                                            7, 0,
                                            "BuildDocument<" + build.getBuildName() +
                                            "> has incomplete data.\n" +
                                            "Error: " +
                                            err, 0,
                                            build.getBuildHistoryKey());
            } catch (Exception x) {
                Trace.println("Unable to write the Status to the build history", 0, 6);
                x.printStackTrace();
            }
            Trace.println("Firing the PhaseEvent.ERROR Event( Doc: " +
                         build.getBuildName() + ", Processor: " + getName(),
                         0,1);
            firePhaseEvent(new PhaseEvent(this,
                                          3,
                                          drid,
                                          isDocumentResumed));
            return;
        }

        // sizeOfEndTasks stops counting at 2. For example, three end phases return 2, which is
        // enough for the "more than one" branch below.
        int noOfEndTasks = sizeOfEndTasks();

        // Both problems are checked and logged independently. A processor with no start phase and
        // no end phase gets two history entries but only one ERROR event.
        if( (!startable()) || ( noOfEndTasks != 1) )
          {
            Trace.println("Start Task and/or End Task not found for Processor " +
                          getName(), 0, 6);

            if( !startable() )
              {
                Trace.println("Start Task not found for Processor " +
                            getName(), 0, 6);
                Trace.println("Writing to build history", 0, 6);

                try {
                    StatusHistoryPH.writeLog(build,
                                             build.getBuildId(),
                                             "B", build.getBuildHistoryKey(),
                                             7,
                                             0,
                                             "Start Task not found for Processor " +
                                                getName(),
                                              0, build.getBuildHistoryKey());

                 } catch (Exception x) {
                    x.printStackTrace();
                 }
            }

            if(noOfEndTasks == 0){
                try {
                    StatusHistoryPH.writeLog(build,
                                             build.getBuildId(),
                                             "B", build.getBuildHistoryKey(),
                                             7,
                                             0,
                                             "End Task not found for Processor " + getName(),
                                             0, build.getBuildHistoryKey());
                } catch (Exception x){
                    Trace.println("Unable to write the Status to the build history",
                                  0, 6);
                    x.printStackTrace();
                }
            }
            if (noOfEndTasks > 1) {
                Trace.println("More than one End Task found in the Processor " +
                getName(), 0, 6);

                Trace.println("Writing to build history",
                              0, 6);

                try {
                    StatusHistoryPH.writeLog(build,
                                              build.getBuildId(),
                                              "B",
                                              build.getBuildHistoryKey(),
                                              7,
                                              0,
                                              "More than one end task found in processor <"
                                            + getName() + ">.",
                                              0, build.getBuildHistoryKey());
                } catch (Exception x) {
                    Trace.println("Unable to write the Status to the build history",
                                  0, 6);
                    x.printStackTrace();
                }
            }
            Trace.println("Firing the PhaseEvent.ERROR Event( Doc: " +
                         build.getBuildName() + ", Processor: " + getName(),
                         0,1);
            firePhaseEvent(new PhaseEvent(this,3, drid, isDocumentResumed));
            }
          else{
            //Make sure to log date and time build started running.
            Trace.println("Firing the PhaseEvent.START Event( Doc: " +
                                build.getBuildName() + ", Processor: " + getName(),
                                0,1);

            // The "assigned pid" history entry is written only on a successful check, just before
            // START is fired.
            logBuildStarted(build);
            firePhaseEvent(new PhaseEvent(this,1, drid, isDocumentResumed));
          }

    }

    /**
     * Writes an entry with status 2 to the document's build history recording the run's process
     * id. An SQL failure is reported through BuildManager's error log (code 3040) and not
     * rethrown.
     */
    private void logBuildStarted( BuildDocument build ) {
        try {
            StatusHistoryPH.writeLog(build,
                    build.getBuildId(),
                    "B",
                    build.getBuildHistoryKey(),
                    2,
                    0,
                    "The build has been assigned pid: "+ build.getDrid().getPID(),
                    0,
                    build.getBuildHistoryKey() );
        } catch (SQLException sqle) {
            BuildManager.getInstance().logError("Unable to write to build log.",
                    3040, "", "",
                    "", "", sqle);
        }
    }

    /** <b>resumeBuild</b> , returns -
    *   <p>
    *  Resumes a build where it left off by firing a START
    *  event with the resumed flag set.
    */
    void resumeBuild(DocumentRunID drid)
    {
        Trace.println("Resuming build by firing START event",
                      0,1);
        boolean isDocumentResumed = true;
        firePhaseEvent(new PhaseEvent(this,
                                      1,
                                      drid,
                                      true));  //Resuming, not starting new.
    }

    /** <b>resumeTask</b> , returns -
     *   <p>
     *  Starts a task in the build and resumes from there.
     */
     void resumeTask(String taskName, DocumentRunID drid)
     {
         Trace.println("Resuming build from the task: " + taskName,
                       0,1);
         boolean isDocumentResumed = true;
         getChildPhase(taskName).startTask(drid, true); // resume
     }


    /**
     * Publishes one build event through EMS, creating the publisher on first use. If the RMI
     * lookup or the construction fails, the event is dropped and the next call tries again. If a
     * publish fails, the publisher is discarded so the next call builds a new one. No error
     * reaches the caller.
     */
    public void emsPublish(BuildEvent pE){
	String err=new String("");


	if (this.emsPublisher_ == null){
	    // then instantiate the publisher for the first time..
	    try{
		// The lookup result is not kept; it is used only to check that the server at that URL
		// answers before a Publisher is made.
		Naming.lookup(RMIServerName.getURL(8));
		this.emsPublisher_ = new Publisher(false, true, "BuildProc");
	    }
	    catch (Exception eXc){
		this.emsPublisher_ = null;

		return;
	    }

	}

	try{
	    Trace.println("EMS Publishing an event ...",
                          0, 1);

	    this.emsPublisher_.publish(pE);
	}
	catch (Exception eXc){
	    this.emsPublisher_ = null;

	    return;
	}

    }

    public String getOwner(){
	return this.owner_;
    }

    public void setOwner(String owner){
        owner_ = owner;
    }


    /**
     * Starts a run at a named task instead of at the start phase. It rejects unknown names before
     * touching the document, then sets the status, logs who asked and whether only that task runs,
     * and hands control to the matching child.
     */
    public void startTask(String taskName,
                          DocumentRunID drid) throws BuildDocumentRunManagerException {

        boolean validTaskName = isValidTaskName(taskName);

        // isValidTaskName trims the stored names but not taskName, so an argument with surrounding
        // blanks is rejected.
        if (!validTaskName) {
            throw new BuildDocumentRunManagerException(
                "The Task Name " + taskName + " does not exist.");
        }

        BuildDocument doc =
            BuildDocumentRunManager.getInstance().getRunningDocument(drid);

        initBuildStatus(doc);

        String msg = "BuildDocument<" + doc.getBuildName() +
                     ">" + " will, at the the request of \nclient user " +
                     doc.getStartedBy();

        if (doc.isSingleTaskRun()) {
           msg += ", run only task <" + taskName + ">.";
        } else {
           msg += ", run from task <" + taskName + ">.";
        }

        try {
            StatusHistoryPH.writeLog(doc,
                    doc.getBuildId(),
                    "B",
                    doc.getBuildHistoryKey(),
                    2,
                    0,
                    msg,
                    0,
                    doc.getBuildHistoryKey());
        } catch (SQLException sqle) {
            BuildManager.getInstance().logError("Unable to write to build log.",
                    3040, "", "",
                    "", "", sqle);
        }

        logBuildStarted(doc);
        getChildPhase(taskName).startTask(drid);
    }

    /**
     * Prepares a document for running. It sets status mode 1 and publishes a BuildStartEvent, then
     * sets mode 2 (the BUILD_RUNNING status named in the trace) with no build log key (-1) and
     * saves the archived build data.
     */
    private void initBuildStatus(BuildDocument build) 
    {
        try {
		StatusData statusData = new StatusData();
	  
            statusData.setBuildName(build.getBuildName());
            statusData.setMode(1);
            statusData.setObjectType("B");

            build.setBuildStatus(statusData);

            BuildStartEvent e =
                    new BuildStartEvent(build.getBuildProcessorName(),
                    build.getBuildName(),
                    build.getBuildId(),
                    build.getTitle(),
                    build.getStartedBy(),
                    DateConversion.dateToDBTimestamp(build.getLastStartedDate()),
                    build.getDrid().getPID());
            emsPublish(e);

            Trace.println("Setting the Doc: " + build.getTitle() +
                          " mode to BUILD_RUNNING",
                          0, 1);

            statusData.setMode(2);
            statusData.setBuildLogKey( -1);

            build.setBuildStatus(statusData);

            build.getArchivedBuildData().write();
        // A restart keeps the task data modes from the earlier run. Otherwise every task's data
        // entry, looked up by task type and name, is reset to mode 0 so that each task is treated
        // as not started.
        if (!build.getRestartMode()) {
            Trace.println("Setting the Phases' status to PHASE_NOT_STARTED",
                          0, 1);

            Task task;
            Phase phase;

            for (int i = 0; i < getChildPhasesList().size(); i++)
                {
                    phase = (Phase) getChildPhasesList().elementAt(i);
                    for (int j = 0; j < phase.getChildTasksList().size(); j++)
                    {
                        task = (Task) phase.getChildTasksList().elementAt(j);
                        statusData = new StatusData(build.getBuildName(),
                                                    0,
                                                    phase.getName(),
                                                    task.getName(),
                                                    new Date(),
                                                    "",
                                                    "P");
                        statusData.setDataName(task.getDataName());
                        statusData.setReturnCode(0);
                        build.getData(task.getType(), task.getName()).setMode(
                            0);
                    }

            }

        }

        } catch (Exception e) {
        // Errors are logged with code 3040 and not rethrown, so start() and startTask() continue
        // even when preparing the document failed.
        BuildManager.getInstance().logError("BuildProcessor#initBuildStatus(): exception while preparing build document <"
                                            + build.getBuildName() +
                                            "> for execution.",
                                            3040,
                                            "", "",
                                            "", "", e);
        }
    }

    /**
     * Flattens phases into their tasks in phase order, then task order. Unlike getTaskNames, the
     * result is not sorted.
     */
    public Vector getTasks() {
        Vector tasks = new Vector();
        for (int i = 0; i < getChildPhasesList().size(); i++) {
            Phase phase = (Phase) getChildPhasesList().elementAt(i);
            for (int j = 0; j < phase.getChildTasksList().size(); j++) {
                tasks.addElement(phase.getChildTasksList().elementAt(j));
            }

        }
        return tasks;
    }

    public Vector getTaskNames() {
        Vector names = new Vector();
        for (int i = 0; i < getChildPhasesList().size(); i++) {
            Phase phase = (Phase) getChildPhasesList().elementAt(i);
            for (int j = 0; j < phase.getChildTasksList().size(); j++) {
                Task task = (Task) phase.getChildTasksList().elementAt(j);
                names.addElement(task.getName());
            }

        }
        // VectorArray adapts the names Vector for JGL's Sorting, so the Vector itself is reordered
        // by StringDataComparator before it is returned.
        Sorting.sort(new VectorArray(names), new StringDataComparator());
        return names;
    }

    /**
     * This method assures that there is a Start Task in this BP
     */

    private boolean startable() {

        Trace.println("Pre-checking the build processor " +getName()+"  for Start Task",
        0, 6);
        boolean startPhaseFound = false;
        for (int i = 0; i < getChildPhasesList().size(); i++)
        {
            Phase phase = (Phase) getChildPhasesList().elementAt(i);
            if(phase.isStart()) //assume that there can only be one valid start phase
            {
                startPhaseFound = true;
                break;
            }    
        }
        return startPhaseFound;
   }

    /**
     *  Counts the End Tasks in this BP, stopping once more than one
     *  has been found.
     */
    private int sizeOfEndTasks() {
        int noOfEndTasks = 0;
        for (int i = 0; i <getChildPhasesList().size(); i++) {
            Phase phase = (Phase)getChildPhasesList().elementAt(i);
            if (phase.isEnd()) {
                 noOfEndTasks++;
                 if( noOfEndTasks > 1 )
                 {
                      break;
                 }
            }
        }
        return noOfEndTasks;
    }

    /**
     * This is called immediately before executing the build document.
     * Both this processor and the build document being executed must
     * have the same tasks with the same embedded processors.
     * Returns a description of the differences, or an empty string.
     */
    private String checkIntegrity(BuildDocument bd)
    {
        StringBuffer taskStringBuffer = new StringBuffer();
        StringBuffer compoundStringBuffer = new StringBuffer();

        Vector phasesList;
        Vector tasksList;
        Phase aPhase;
        Task aTask;
        Vector dataList = null;
        String bpTaskName;

        phasesList = this.getChildPhasesList();
        for (int h = 0; h < phasesList.size(); h++)
        {
            aPhase = (Phase)phasesList.elementAt(h);
            tasksList = aPhase.getChildTasksList();

            for (int i = 0; i < tasksList.size(); i++)
            {
                aTask = (Task)tasksList.elementAt(i);
                dataList = bd.getDataList(aTask.getType());
                bpTaskName = aTask.getDataName();

                //Three possibilities here:
                //1. The list for this task type is null or empty.
                if (dataList == null || dataList.size() == 0)
                {
                    // Each missing task is listed as two spaces, its data name and a newline. For
                    // example, a task with data name "compile" adds the line "  compile".
                    taskStringBuffer.append("  " + bpTaskName + "\n");
                    continue;
                }

                //2. The list exists and is not empty but doesn't contain a
                //   BuildData object with a matching name.
                if (!isDataInList(dataList, aTask))
                {
                    taskStringBuffer.append("  " + bpTaskName + "\n");
                    continue;
                }

                //3. The list exists and is not empty and contains a
                //   BuildData object with a matching name.  In the case of
                //   a compound task, the selected embedded
                //   processor name for this task and the BD task, must be the
                //   same.
                if (aTask instanceof CompoundTask)
                {
                    CompoundData bdData;
                    String bpBpName, bdBpName;

                    for (int r = 0; r < dataList.size(); r++)
                    {
                        bdData = (CompoundData)dataList.elementAt(r);
                        if (bdData.getName().equals(bpTaskName))
                        {
                            // trim so that surrounding blanks do not make
                            // the same name register as different
                            bpBpName = ((CompoundTask)aTask).getBpName().trim();
                            bdBpName =
                                bdData.getBuildProcessorName().trim();
                            if (!bpBpName.equals(bdBpName))
                            {
                                // For example, task "pkg" using processor "A" while the document
                                // selects "B" adds the line "  <pkg> - BP: A, BD: B".
                                compoundStringBuffer.append("  " +
                                    "<" + bpTaskName + ">"
                                    + " - BP: " + bpBpName +
                                    ", BD: " + bdBpName + "\n");
                            }

                            break;
                        }
                    }
                }
            }
        }

        StringBuffer finalStringBuffer = new StringBuffer();

        if (taskStringBuffer.length() != 0)
        {
            String taskMissingMsg =
                "The following tasks are present in the Build Processor\n" +
                "but not in the Build Document:\n";
            finalStringBuffer.append(taskMissingMsg).append(taskStringBuffer);
        }

        if (compoundStringBuffer.length() != 0)
        {
            String compoundMsg =
                "\nThe following compound tasks are out of sync, meaning\n"
                + "that a different embedded processor has been selected\n"
                + "in the Build Processor than is selected in the\n"
                + "Build Document:\n";

            finalStringBuffer.append(compoundMsg).append(
                compoundStringBuffer);
        }

        return finalStringBuffer.toString().trim();

    }

    /** Helper for checkIntegrity. Just looks through the list and returns
     * true if it finds a BuildData object with a data name (label) equal to
     * that in aTask.
     */
    private boolean isDataInList(Vector dataList, Task aTask)
    {
        boolean isFound = false;

        BuildDataBaseClass obj;

        for (int i = 0; i < dataList.size(); i++)
        {
	    obj = (BuildDataBaseClass)dataList.elementAt(i);
            if (aTask.getDataName().trim().equals(obj.getName().trim()))
            {
                isFound = true;
                break;	// found it
            }
        }

        return isFound;
    }

    /**
     * Lists the embedded processor name of every CompoundTask, in phase and task order. Duplicates
     * are kept, so two compound tasks using the same processor give two entries.
     * writeBuildProcessor takes this list before packing and sends it with the processor.
     */
    public Vector getEmbeddedProcessorList() {
	Vector embeddedProcessors = new Vector();

	Vector childPhases = getChildPhasesList();

	int numChildPhases = childPhases.size();
	for (int i = 0; i < numChildPhases; i++) {
	    Phase p = (Phase)childPhases.elementAt(i);
	    Vector tasksList = p.getChildTasksList();
  Trace.println("tasksList = " + tasksList, 0,1);
	    Enumeration enumeration = tasksList.elements();

	    while(enumeration.hasMoreElements()) {
Trace.println("tasksList is not empty", 0,1);
		Task sometask = (Task)enumeration.nextElement();
            
		if (sometask instanceof CompoundTask) {
    Trace.println("sometask is an instance of CompoundTask", 0,1);
		    // Add the name of this embedded bp
		    embeddedProcessors.addElement(
                ((CompoundTask)sometask).getBpName());
		}
	    }
	}

	return embeddedProcessors;
    }

    /**
     * Sets the localFile attribute for the processor.
     * This indicates that the processor has been read from a local
     * file rather than the database.
     * @param localFile boolean
     */
    public void setLocalFile(boolean localFile) {
      localFile_ = localFile;
    }

    /**
     * Returns value of the localFile
     * attribute for the processor.  This indicates that the processor
     * has been read from a local file rather than the database.
     */
    public boolean isLocalFile() {
        return localFile_;
    }


    /**
     * Returns the version of the BuildProcessor
     * @return Build Processor's version
     */
    public Version getVersion() { 
        return version_;
    }
    /**
     * Sets the version of the BuildProcessor
     * @param v specifies the BuildProcessor's version
     */        
    public void setVersion(Version v) { 
        this.version_ = v;
    }
    /**
     * Returns True if this BuildProcessor has a version set
     * @return If BuildProcessor is version
     */        
    public boolean isVersion() { 
        return (version_ != null);    
    }
 
    /**
     * Compares each stored name, trimmed, against taskName as given. It builds and sorts the full
     * name list on every call.
     */
    private boolean isValidTaskName(String taskName)
    {
       String tempTaskName=null;
       Vector listOfTaskNames = getTaskNames();
       
       for(int i=0; i < listOfTaskNames.size(); i++)
       {	
	  tempTaskName = (String) listOfTaskNames.elementAt(i);
	  if(tempTaskName.trim().equals(taskName))
	  {
	     return true;
	  }
       
       }
       return false;
    }
  
    /**
     * Lets callers set the source name that finalizeBuild reports, outside of onPhaseEvent.
     */
    public void setLastEventSource(String lastEventSource)
    {
	lastEventSource_ = lastEventSource;
    }
}
