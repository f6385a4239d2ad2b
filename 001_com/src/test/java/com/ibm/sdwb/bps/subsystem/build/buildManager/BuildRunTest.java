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
import com.ibm.sdwb.bps.subsystem.rms.Provider;
import com.ibm.sdwb.bps.subsystem.rms.RMS;
import com.ibm.sdwb.bps.subsystem.rms.RMSTest;
import com.ibm.sdwb.bps.servlet.build.HistoryLogRelay;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.rmi.Naming;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds of one-Activity documents run through the build manager, with the event server, RMS and
 * a Provider in this JVM over RMI on a free loopback port, on an H2 database in memory.
 */
public class BuildRunTest
{
    private static Integer clientKey_;

    @BeforeClass
    public static void startServers() throws Exception
    {
        RMSTest.startRmsAndProvider();
        Naming.rebind(RMIServerName.getURL(RMIServerName.EMS), new Server());
        new UserServer(false).bindToRegistry();
        BpsUserManager.resetToNull();
        java.lang.reflect.Method bootstrap = Class.forName("com.ibm.sdwb.bps.persistence.BpsUserPH")
            .getMethod("main", String[].class);
        bootstrap.setAccessible(true);
        bootstrap.invoke(null, (Object) new String[0]);
        new BuildSubsystem(new ThreadGroup("test"), new SubsystemName(SubsystemName.BUILD)).start();
        EditorInterface editor = () -> true;
        clientKey_ = BuildManager.getInstance().registerClient(editor,
            new LoginData("tuser", "", null, null, "", "", "", null));
    }

    /** A processor whose one Activity task is its start and end task, as the processor editor wires it. */
    private static void writeProcessor(String name) throws Exception
    {
        BuildProcessor processor = new BuildProcessor();
        processor.setName(name);
        Phase phase = new Phase();
        phase.setName("act");
        phase.setPhaseIconText("act");
        Task task = new Task(ActivityData.TYPE);
        task.setName("act");
        task.setTaskIconText("act");
        task.setDataName("act");
        Phase.connectPhaseToTask(phase, task);
        phase.addChildTask(task);
        processor.addChildPhase(phase);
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
        writeProcessor(name + "proc");
        BuildDocument doc = new BuildDocument();
        doc.setBuildName(name);
        doc.setBuildProcessorName(name + "proc");
        doc.setCommonSPMap(new CommonSPMap());
        doc.addData(ActivityData.TYPE, new ActivityData("act", command));
        doc = BuildDocumentEditManager.getInstance().saveBuildDocument(null, doc, clientKey_);

        int pid = BuildDocumentRunManager.getInstance().startBuild(clientKey_, doc.getBuildId(), null,
            new RuntimeVariableList(), new CommonSPMap(), BuildConstants.GUI_CLIENT);
        BuildHistoryData history = null;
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
        assertEquals(1, tasks.size());
        return (PhaseHistoryData) tasks.elementAt(0);
    }

    @Test
    public void buildOfAnActivityRunsOnTheProviderToItsEndAndItsLogIsRead() throws Exception
    {
        BuildHistoryData history = runBuild("okdoc", "echo hello from the build; echo warned >&2");
        assertEquals(CommonParameters.BUILD_COMPLETED, history.getMode());
        assertEquals(history.getDatabaseKey(), ((BuildHistoryData) BuildManager.getInstance()
            .retrieveBuildHistory("okdoc").elementAt(0)).getDatabaseKey());
        assertEquals(CommonParameters.BUILD_COMPLETED, taskHistory(history).getTaskMode());

        StringBuffer log = new StringBuffer();
        BuildManager.getInstance().retrieveTaskLog(history.getDatabaseKey(),
            taskHistory(history).getDatabaseKey(),
            (HistoryLogRelay) (block, count) -> log.append(block, 0, count));
        assertTrue(log.toString(), log.toString().contains("act task is completed"));
        assertEquals(log.toString(), log.indexOf("hello from the build"), log.lastIndexOf("hello from the build"));
        assertTrue(log.toString(), log.indexOf("hello from the build") >= 0 && log.indexOf("warned") >= 0);
    }

    @Test
    public void failingCommandFailsTheTaskAndTheBuild() throws Exception
    {
        BuildHistoryData history = runBuild("baddoc", "exit 3");
        assertEquals(CommonParameters.BUILD_FAILED, history.getMode());
        assertEquals(CommonParameters.BUILD_FAILED, taskHistory(history).getTaskMode());
    }

    @Test
    public void providersEnvironmentIsStoredAsTheTasksArchivedData() throws Exception
    {
        BuildHistoryData history = runBuild("envdoc", "echo env");
        ArchivedTaskData data = BuildManager.getInstance().retrieveArchivedTaskData(clientKey_,
            taskHistory(history).getDatabaseKey());
        assertTrue(data.couldReadFromDB());
        assertTrue(data.getEnvironment(), data.getEnvironment().contains("Service Provider Hostname"));
    }
}
