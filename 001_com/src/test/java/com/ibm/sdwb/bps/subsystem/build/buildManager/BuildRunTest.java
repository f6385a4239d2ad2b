/*
 * Runs real builds end to end. Before the class, it starts RMS and a Provider, binds the event
 * server and the user server, runs the user bootstrap, starts the build subsystem and registers
 * one client; every later call passes that client's key. Each build test writes a one-phase,
 * one-task processor, saves a document on it, starts the build and polls its history until it
 * completes or fails. It then reads the task history, the task log, the archived data or the
 * provider log rows. Other tests check single pieces: variable replacement, long-log chunk events
 * and the running-document table.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.UserServer;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;
import com.ibm.sdwb.bps.persistence.ArchivedTaskData;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.ems.Server;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.RuntimeTaskInteractionEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildHistoryChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.RuntimeTaskInteractionEventListener;
import com.ibm.sdwb.bps.subsystem.rms.Provider;
import com.ibm.sdwb.bps.subsystem.rms.RMS;
import com.ibm.sdwb.bps.subsystem.rms.RMSTest;
import com.ibm.sdwb.bps.servlet.build.HistoryLogRelay;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds of one-Activity documents run through the build manager, with the event server, RMS and
 * a Provider in this JVM over RMI on a free loopback port, on an H2 database in memory.
 */
public class BuildRunTest
{
    /**
     * Key the build manager gave the registered client; the save, run and retrieve calls below
     * pass it.
     */
    private static Integer clientKey_;

    @BeforeClass
    public static void startServers() throws Exception
    {
        RMSTest.startRmsAndProvider();
        Naming.rebind(RMIServerName.getURL(RMIServerName.EMS), new Server());
        new UserServer(false).bindToRegistry();
        BpsUserManager.resetToNull();
        // BpsUserPH sits in another package, so its main is found by reflection. setAccessible
        // lets the call through even if the class is not public. The String[] is cast to Object so
        // invoke takes it as the one argument rather than as the argument array.
        java.lang.reflect.Method bootstrap = Class.forName("com.ibm.sdwb.bps.persistence.BpsUserPH")
            .getMethod("main", String[].class);
        bootstrap.setAccessible(true);
        bootstrap.invoke(null, (Object) new String[0]);
        new BuildSubsystem(new ThreadGroup("test"), new SubsystemName(SubsystemName.BUILD)).start();
        // registerClient logs in as tuser, the user the bootstrap above creates.
        EditorInterface editor = () -> true;
        clientKey_ = BuildManager.getInstance().registerClient(editor,
            new LoginData("tuser", "", null, null, "", "", "", null));
    }

    /** A processor whose one task, of the data's type, is its start and end task, as the processor editor wires it. */
    private static void writeProcessor(String name, String type) throws Exception
    {
        BuildProcessor processor = new BuildProcessor();
        processor.setName(name);
        Phase phase = new Phase();
        phase.setName("act");
        phase.setPhaseIconText("act");
        Task task = new Task(type);
        task.setName("act");
        task.setTaskIconText("act");
        task.setDataName("act");
        Phase.connectPhaseToTask(phase, task);
        phase.addChildTask(task);
        processor.addChildPhase(phase);
        // The phase is linked from the processor and back to it twice and marked as both start and
        // end, so a run enters and leaves through this single phase.
        Phase.connectPhases(processor, phase, 1, false, 4);
        phase.setStart(true);
        Phase.connectPhases(phase, processor, 2, true, 2);
        phase.setEnd(true);
        Phase.connectPhases(phase, processor, 3, true, 3);
        phase.setReportErrors(true);
        BuildManager.getInstance().writeBuildProcessor(processor, clientKey_, new Vector());
    }

    private static BuildHistoryData runBuild(String name, String command) throws Exception
    {
        return endOf(startBuild(name, new ActivityData("act", command), new RuntimeVariableList()));
    }

    /** Saves a new document of one task on the given data, as the document editor does. */
    private static BuildDocument saveDocument(String name, BuildDataBaseClass data) throws Exception
    {
        writeProcessor(name + "proc", data.getType());
        BuildDocument doc = new BuildDocument();
        doc.setBuildName(name);
        doc.setBuildProcessorName(name + "proc");
        doc.setCommonSPMap(new CommonSPMap());
        // The document sets V1 to docval1; runtimeVariableOfTheDocumentReachesTheTaskCommand
        // checks that a runtime value takes its place.
        doc.getBuildVariables().put(new Variable("V1", "docval1", ""));
        doc.addData(data.getType(), data);
        // The returned document carries the build ID that startBuild and the retrieve calls use.
        return BuildDocumentEditManager.getInstance().saveBuildDocument(null, doc, clientKey_);
    }

    /** Saves a document of one task on the given data, then starts it; gives the build's pid. */
    private static int startBuild(String name, BuildDataBaseClass data, RuntimeVariableList runtimeVariables)
        throws Exception
    {
        BuildDocument doc = saveDocument(name, data);
        return BuildDocumentRunManager.getInstance().startBuild(clientKey_, doc.getBuildId(), null,
            runtimeVariables, new CommonSPMap(), BuildConstants.GUI_CLIENT);
    }

    @Test
    public void theControllerShowsTheNoteOfTheDocumentItReads() throws Exception
    {
        // A second document exists first, so the note read back must come from the one whose ID is
        // asked for.
        saveDocument("plaindoc", new ActivityData("act", "echo plain"));
        BuildDocument doc = saveDocument("notedoc", new ActivityData("act", "echo noted"));
        doc.getBuildNote().setNote("read me first");
        doc = BuildDocumentEditManager.getInstance().saveBuildDocument(null, doc, clientKey_);
        assertEquals("read me first",
            BuildManager.getInstance().retrieveBuildInfo(clientKey_, doc.getBuildId()).getNote());
    }

    @Test
    public void aTextOverTheFieldLimitIsReadBackWhole() throws Exception
    {
        StringBuffer name = new StringBuffer();
        // Appends until the length passes 254: at 254 one more p is added, at 255 the loop stops,
        // so the name is 255 characters.
        while (name.length() <= 254)
            name.append('p');
        BuildDocument doc = saveDocument("longtextdoc", new CompoundData("act", name.toString(), "inner"));
        assertEquals(name.toString(), ((CompoundData) BuildManager.getInstance()
            .retrieveBuildDocument(doc.getBuildId()).getData(CompoundData.TYPE, "act")).getBuildProcessorName());
    }

    private static BuildHistoryData endOf(int pid) throws Exception
    {
        BuildHistoryData history = null;
        // Up to 200 polls 100 ms apart, about 20 seconds; if the build has not ended, the last
        // history is returned anyway and the caller's mode assertion fails.
        for (int i = 0; i < 200; i++)
        {
            history = BuildManager.getInstance().retrieveBuildHistoryEntry(pid);
            if (history.getMode() == CommonParameters.BUILD_COMPLETED
                || history.getMode() == CommonParameters.BUILD_FAILED)
                break;
            Thread.sleep(100);
        }
        return history;
    }

    private static PhaseHistoryData taskHistory(BuildHistoryData history) throws Exception
    {
        Vector tasks = BuildManager.getInstance().retrievePhaseHistory(history.getDatabaseKey());
        // Every document here has one task, so exactly one row is expected.
        assertEquals(1, tasks.size());
        return (PhaseHistoryData) tasks.elementAt(0);
    }

    @Test
    public void buildOfAnActivityRunsOnTheProviderToItsEndAndItsLogIsRead() throws Exception
    {
        // The command writes one line to standard output and one to standard error, so the log
        // checks cover both streams.
        BuildHistoryData history = runBuild("okdoc", "echo hello from the build; echo warned >&2");
        assertEquals(CommonParameters.BUILD_COMPLETED, history.getMode());
        // The first history listed for the document name must be this run.
        assertEquals(history.getDatabaseKey(), ((BuildHistoryData) BuildManager.getInstance()
            .retrieveBuildHistory("okdoc").elementAt(0)).getDatabaseKey());
        assertEquals(CommonParameters.PHASE_COMPLETED, taskHistory(history).getTaskMode());

        String log = taskLog(history);
        assertTrue(log, log.contains("act task is completed"));
        // Equal first and last index means the line is logged once; the next assertion rules out
        // both being -1 because the line is absent.
        assertEquals(log, log.indexOf("hello from the build"), log.lastIndexOf("hello from the build"));
        assertTrue(log, log.indexOf("hello from the build") >= 0 && log.indexOf("warned") >= 0);
    }

    private static String taskLog(BuildHistoryData history) throws Exception
    {
        StringBuffer log = new StringBuffer();
        BuildManager.getInstance().retrieveTaskLog(history.getDatabaseKey(),
            taskHistory(history).getDatabaseKey(),
            (HistoryLogRelay) (block, count) -> log.append(block, 0, count));
        return log.toString();
    }

    @Test
    public void runtimeVariableOfTheDocumentReachesTheTaskCommand() throws Exception
    {
        RuntimeVariableList runtimeVariables = new RuntimeVariableList();
        // Keyed by the document name; V1 is rtval1 here against docval1 in the document, so the
        // log shows which value the command got.
        runtimeVariables.put("rvdoc", new RuntimeVariable("V1", "rtval1", "", "rvdoc"));
        String log = taskLog(endOf(startBuild("rvdoc", new ActivityData("act", "echo compiled @V1@"),
            runtimeVariables)));
        assertTrue(log, log.contains("compiled rtval1"));
    }

    @Test
    public void taskVariablesReachTheTasksExecutionOptions()
    {
        ActivityData data = new ActivityData("act", "echo");
        data.getTaskVariables().put(new Variable("HOST", "buildbox", ""));
        data.getRmsData().setProviderHostName("@HOST@");
        BuildDocument doc = new BuildDocument();
        doc.setBuildName("tvdoc");
        // Runs without servers: @HOST@ in the provider host name is replaced from the task's own
        // variables.
        VariableProcessor.replaceBuildDataString(doc, data, data.getTaskVariables());
        assertEquals("buildbox", data.getRmsData().getProviderHostName());
    }

    @Test
    public void aLongLogIsAnnouncedToTheHistoryViewAsNumberedChunks() throws Exception
    {
        Vector events = new Vector();
        BuildHistoryChangeEventListener listener = event -> {
            // Only events for the history key -77 given to writeLog below are kept, so events from
            // other builds are ignored.
            if (event.getBuildHistoryKey() == -77)
                events.addElement(event);
        };
        EmsEventMonitor.getInstance().addEventListener(listener, EmsEventMonitor.BUILD_HISTORY_CHANGE);
        StringBuffer text = new StringBuffer("first\nsecond\n");
        // Padded with x up to the entry limit, then "\nlast" is added, so the text overflows by
        // one line. It splits into a chunk of first, second and the x line, then a chunk of last,
        // which matches the block sizes 3 and 1 checked below.
        while (text.length() < StatusHistoryPH.LOG_ENTRY_MAX)
            text.append('x');
        BuildDocument doc = new BuildDocument();
        doc.setBuildName("longdoc");
        int logKey = StatusHistoryPH.writeLog(doc, 0, "B", 0, 2, 0, text + "\nlast", 0, -77, -1, -1, "act");
        // Waits up to about 10 seconds for both chunk events.
        for (int i = 0; i < 100 && events.size() < 2; i++)
            Thread.sleep(100);
        EmsEventMonitor.getInstance().removeEventListener(listener);
        assertEquals(2, events.size());
        for (int i = 0; i < 2; i++)
        {
            BuildHistoryChangeEvent event = (BuildHistoryChangeEvent) events.elementAt(i);
            assertEquals(logKey, event.getBuildLogDBKey());
            assertEquals(i + 1, event.getBlockSequenceNum());
            assertEquals(i == 0 ? 3 : 1, event.getBlockSize());
        }
    }

    @Test
    public void aDocumentStillRunningInAnotherInstanceIsFoundByName() throws Exception
    {
        RunningBuildDocumentTable table = new RunningBuildDocumentTable();
        DocumentRunID first = new DocumentRunID("twice", 7, 1);
        table.addRunningDocument(new BuildDocument(), first);
        table.addRunningDocument(new BuildDocument(), new DocumentRunID("twice", 7, 2));
        // Two runs share the name and ID 7; removing one must leave the name findable through the
        // other.
        table.removeRunningDocument(first);
        assertEquals(7, table.getIDForDocumentName("twice"));
    }

    /**
     * Starts a build of one AcceptanceTest task and, once the build client's event monitor hears
     * that it waits, gives the tester's verdict; returns the events heard up to the end.
     */
    private static Vector acceptanceTest(String name, int verdict, int endMode) throws Exception
    {
        Vector events = new Vector();
        // The listener is registered before the build starts so the first interaction event cannot
        // be missed.
        RuntimeTaskInteractionEventListener listener = events::addElement;
        EmsEventMonitor.getInstance().addEventListener(listener, EmsEventMonitor.RUNTIME_TASK_INTERACTION);
        int pid = startBuild(name, new AcceptanceTestData("act", AcceptanceTestData.NOTACTIVE),
            new RuntimeVariableList());
        for (int i = 0; i < 100 && events.isEmpty(); i++)
            Thread.sleep(100);
        // The first event carries the build ID, and exactly one task of that build must be waiting
        // for interaction.
        assertEquals(1, BuildDocumentRunManager.getInstance().getWaitingRuntimeInteractionTaskInfo(
            ((RuntimeTaskInteractionEvent) events.elementAt(0)).getBuildId()).size());
        // The verdict's message "it crashed" is what the rejected test later looks for in the log.
        BuildDocumentRunManager.getInstance().setAcceptanceTestRuntimeData(clientKey_, pid, "act",
            verdict, false, null, "it crashed");
        BuildHistoryData history = endOf(pid);
        assertEquals(endMode, history.getMode());
        // After the end, waits up to about 10 seconds for the second event before removing the
        // listener.
        for (int i = 0; i < 100 && events.size() < 2; i++)
            Thread.sleep(100);
        EmsEventMonitor.getInstance().removeEventListener(listener);
        // The task log goes after the events, so callers read the events from the front and the
        // log with lastElement.
        events.addElement(taskLog(history));
        return events;
    }

    @Test
    public void acceptedAcceptanceTestEndsTheBuildAndItsRowComesAndGoes() throws Exception
    {
        Vector events = acceptanceTest("atdoc", AcceptanceTestData.ACCEPT, CommonParameters.BUILD_COMPLETED);
        RuntimeTaskInteractionEvent needed = (RuntimeTaskInteractionEvent) events.elementAt(0);
        assertEquals(RuntimeTaskInteractionEvent.NEEDED, needed.getEventType());
        assertEquals("act", needed.getTaskName());
        // The first event asks for interaction on task act and the second reports it completed.
        assertEquals(RuntimeTaskInteractionEvent.COMPLETED,
            ((RuntimeTaskInteractionEvent) events.elementAt(1)).getEventType());
    }

    @Test
    public void rejectedAcceptanceTestFailsTheBuildWithItsMessage() throws Exception
    {
        String log = (String) acceptanceTest("rejdoc", AcceptanceTestData.REJECT,
            CommonParameters.BUILD_FAILED).lastElement();
        assertTrue(log, log.contains("it crashed"));
    }

    @Test
    public void failingCommandFailsTheTaskAndTheBuild() throws Exception
    {
        // A nonzero exit code must fail both the task and the build.
        BuildHistoryData history = runBuild("baddoc", "exit 3");
        assertEquals(CommonParameters.BUILD_FAILED, history.getMode());
        assertEquals(CommonParameters.PHASE_FAILED, taskHistory(history).getTaskMode());
    }

    @Test
    public void providersEnvironmentIsStoredAsTheTasksArchivedData() throws Exception
    {
        BuildHistoryData history = runBuild("envdoc", "echo env");
        ArchivedTaskData data = BuildManager.getInstance().retrieveArchivedTaskData(clientKey_,
            taskHistory(history).getDatabaseKey());
        // couldReadFromDB shows the archived data was found in the database; the stored
        // environment includes the provider host name label.
        assertTrue(data.couldReadFromDB());
        assertTrue(data.getEnvironment(), data.getEnvironment().contains("Service Provider Hostname"));
    }

    @Test
    public void providersHostAndOutputAreStoredWithTheLogOfTheTasksReturnCode() throws Exception
    {
        runBuild("provlogdoc", "echo kept in the provider log");
        // Queries the in-memory database rmstest directly, where DB_CLOSE_DELAY=-1 keeps it alive
        // between connections. The row is found by its command text and must show a host name, a
        // start date and the return code 0 line in its log text.
        try (Connection con = DriverManager.getConnection("jdbc:db2:mem:rmstest;DB_CLOSE_DELAY=-1", "bps", "bps");
             ResultSet rs = con.createStatement().executeQuery("SELECT p.HostName, p.StartedDate, e.LogText"
                 + " FROM spadba.ProviderLog p JOIN spadba.BuildLogEntry e ON e.BuildLogKey = p.BuildLogKey"
                 + " WHERE p.Command LIKE '%kept in the provider log%'"))
        {
            assertTrue(rs.next());
            assertTrue(rs.getString(1).length() > 0 && rs.getTimestamp(2) != null);
            assertTrue(rs.getString(3), rs.getString(3).contains("Return code 0"));
        }
    }
}
