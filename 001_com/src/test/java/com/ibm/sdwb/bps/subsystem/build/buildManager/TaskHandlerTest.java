/*
 * Checks the build manager's breakpoint task handler and Phase against a database created once for
 * the class. runBreakPoint builds a one-document run that holds a breakpoint and creates its
 * handler. It polls until the handler has put the data into the waiting state, then answers as a
 * user would and joins the handler thread. The two Phase tests check that waitUntilRunning blocks
 * until another thread changes the state, and that an event for a run with no running document is
 * dropped without throwing.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sdwb.bps.api.database.TestDatabase;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Task handlers run against a local H2 database holding the shipped schema.
 */
public class TaskHandlerTest
{
    @BeforeClass
    public static void createDatabase() throws Exception
    {
        // The connection is needed only to create the schema, so it is committed and closed at
        // once.
        Connection con = TestDatabase.create("buildtest");
        con.commit();
        con.close();
    }

    private static BreakPointData runBreakPoint(int answer) throws Exception
    {
        BuildDocument doc = new BuildDocument();
        doc.setBuildName("doc");
        doc.setDrid(new DocumentRunID("doc", -1, 1));
        BreakPointData data = new BreakPointData("bp", BreakPointData.NOTACTIVE);
        doc.addData(BreakPointData.TYPE, data);
        Task task = new Task(BreakPointData.TYPE);
        task.setName("bp");
        task.setDataName("bp");
        // handler.join() below waits on this handler's thread, so the handler runs at the same
        // time as the polling loop.
        BreakPointTaskHandler handler = new BreakPointTaskHandler(doc, task);
        handler.setDrid(new DocumentRunID("doc", -1, 1));
        // Polls every 50 ms for at most 100 rounds, about 5 seconds, until status is WAITING and
        // mode is PHASE_WAITING. If that never happens, the loop ends and the assertion below
        // fails instead of hanging.
        for (int i = 0; i < 100 && (data.getStatus() != BreakPointData.WAITING || data.getMode() != CommonParameters.PHASE_WAITING); i++)
            Thread.sleep(50);
        assertEquals(CommonParameters.PHASE_WAITING, data.getMode());
        // Setting the status is the user's answer that the waiting handler acts on; join then
        // waits until the handler has finished with it.
        data.setStatus(answer);
        handler.join();
        return data;
    }

    @Test
    public void breakPointWaitsAndEndsAsTheUserAnswers() throws Exception
    {
        BreakPointData continued = runBreakPoint(BreakPointData.CONTINUE);
        assertEquals(CommonParameters.PHASE_COMPLETED, continued.getMode());
        assertEquals(BreakPointData.COMPLETE, continued.getStatus());

        BreakPointData failed = runBreakPoint(BreakPointData.FAIL);
        assertEquals(CommonParameters.PHASE_FAILED, failed.getMode());
        assertEquals(1, failed.getReturnCode());
    }

    @Test
    public void phaseWaitsUntilAnotherThreadSetsItRunning() throws Exception
    {
        final Phase phase = new Phase();
        new Thread()
        {
            public void run()
            {
                try
                {
                    // The 200 ms delay makes waitUntilRunning really block before the state
                    // changes; an interrupt only shortens the wait.
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                }
                phase.setState(Phase.RUNNING);
            }
        }.start();
        assertTrue(phase.waitUntilRunning());
        assertEquals(Phase.RUNNING, phase.getState());
    }

    @Test
    public void phaseDropsAnEventOfARunWithNoRunningDocument()
    {
        Phase phase = new Phase();
        phase.setName("compile");
        // The event names run 7 of "gone", which no document is running. The test passes as long
        // as onPhaseEvent returns without throwing.
        phase.onPhaseEvent(new PhaseEvent(new Phase(), 2, new DocumentRunID("gone", -1, 7), false));
    }
}
