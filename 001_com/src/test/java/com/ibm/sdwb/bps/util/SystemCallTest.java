/*
 * Runs POSIX shell commands through the platform's SystemCall, as the build, RMS and CMVC jobs do.
 * The tests check the captured standard output, error output and exit code and the lines reported
 * to an output observer, that quoted text reaches a command unchanged, that destroy ends a command
 * together with its background children, and that interrupting the thread waiting in exec throws
 * InterruptedException and stops the command.
 */
package com.ibm.sdwb.bps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

/**
 * Commands run through the system call of this platform, as the build, RMS and CMVC jobs run
 * them.
 */
public class SystemCallTest
{
    @Test
    public void capturesOutputErrorAndExitCode() throws Exception
    {
        SystemCall system = SystemCallFactory.createSystemCall();
        final StringBuffer observed = new StringBuffer();
        system.addOutputObserver(new Observer()
        {
            public void update(Observable o, Object line)
            {
                observed.append(line);
            }
        });
        // The environment entry sets GREETING for the shell, and the script's exit 3 becomes
        // exec's return value.
        assertEquals(3, system.exec("echo $GREETING; echo oops 1>&2; exit 3",
                                    new String[] {"GREETING=hello"}));
        assertEquals("hello\n", system.getOutput().toString());
        assertEquals("oops\n", system.getError().toString());
        // The observer gets only standard output lines, not "oops".
        assertEquals("hello\n", observed.toString());

        // Interleaved, the error output comes with the standard output.
        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();
        assertEquals(0, SystemCall.exec("echo one; echo two 1>&2", null, out, err, true));
        assertEquals("one\ntwo\n", out.toString());
        assertEquals("", err.toString());
    }

    @Test
    public void quotedStringsReachTheCommandUnchanged() throws Exception
    {
        SystemCall system = SystemCallFactory.createSystemCall();
        // Quotes, $, & and backticks all mean something to the shell; after quoteString, echo must
        // print them as written.
        String text = "it's \"$HOME\" & `x`";
        assertEquals(0, system.exec("echo " + system.quoteString(text)));
        assertEquals(text + "\n", system.getOutput().toString());
    }

    @Test
    public void destroyEndsTheCommandAndWhatItStarted() throws Exception
    {
        final SystemCall system = SystemCallFactory.createSystemCall();
        // Without this, destroy might end only the shell and leave the background sleep running.
        system.setKillAllDescendentProcesses(true);
        // This thread destroys the command after 500 ms, while exec below is still blocked.
        new Thread()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException x) {}
                system.destroy();
            }
        }.start();
        long start = System.currentTimeMillis();
        // Uninterrupted, this would take 60 seconds; the 30 second bound and the empty output show
        // it was ended before echo ran.
        system.exec("sleep 60 & sleep 60; echo finished");
        assertTrue(System.currentTimeMillis() - start < 30000);
        assertEquals("", system.getOutput().toString());
    }

    @Test
    public void interruptedWaitEndsTheCommand() throws Exception
    {
        final SystemCall system = SystemCallFactory.createSystemCall();
        // The temporary file is deleted at once, leaving an unused path that only the late touch
        // could create.
        final File marker = File.createTempFile("late", null);
        marker.delete();
        final boolean[] interrupted = new boolean[1];
        Thread caller = new Thread()
        {
            public void run()
            {
                try
                {
                    system.exec("sleep 2; touch " + marker);
                }
                catch (Exception x)
                {
                    interrupted[0] = x instanceof InterruptedException;
                }
            }
        };
        caller.start();
        Thread.sleep(500);
        // The interrupt comes about 500 ms in, while exec is waiting on the 2 second sleep.
        caller.interrupt();
        caller.join();
        assertTrue(interrupted[0]);
        // The wait passes the 2 seconds, so touch would have made the marker if the command had
        // kept running.
        Thread.sleep(3000);
        assertFalse(marker.exists());
    }
}
