/*
 * Runs one subscription end to end through the same registry. It reuses RMSTest's static setup to
 * start RMS and a provider, then binds an event server and the ENS server there and adds a
 * subscription through the remote interface looked up by URL. Publishing a state-change event
 * should make the ENS server run the subscription's script on the provider. The script creates a
 * marker file and echoes the subscription's constant argument. The test then polls the current log
 * for the informational entry that carries that output.
 */
package com.ibm.sdwb.bps.subsystem.ens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.Server;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.rms.RMSTest;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.LogEntryData;
import com.ibm.sdwb.bps.util.LogEntryType;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.io.File;
import java.rmi.Naming;
import java.util.Vector;

import org.junit.Test;

/**
 * A subscription's script run on a service provider when its event is published: RMS and its
 * provider as RMSTest starts them, the event server and the ENS server in the same registry.
 */
public class EnsNotificationTest
{
    @Test
    public void publishedEventRunsTheScriptOnAProviderAndLogsItsOutput() throws Exception
    {
        RMSTest.startRmsAndProvider();
        Naming.rebind(RMIServerName.getURL(RMIServerName.EMS), new Server());
        Log.enabled = true;

        // The temp files only supply unique names. Deleting them first lets the ENS server create
        // its own store and the script create the marker, so out.exists() shows the script really
        // ran.
        File store = File.createTempFile("ens", ".ser");
        store.delete();
        store.deleteOnExit();
        File out = File.createTempFile("ensfired", ".txt");
        out.delete();
        out.deleteOnExit();
        EnsServer ens = new EnsServer(store);
        Naming.rebind(RMIServerName.getURL(RMIServerName.ENS), ens);
        ens.registerInEMS();
        EnsServerInterface server =
            (EnsServerInterface) Naming.lookup(RMIServerName.getURL(RMIServerName.ENS));

        EnsEntryData d = new EnsEntryData();
        d.setUserId("ann");
        d.setEventType("Subsystem State-Change Event");
        // The command writes the marker and then runs echo. The assertions expect hello-ens, the
        // constant argument, in the logged output, so that echo is what prints it.
        d.setScriptName("echo fired >" + out.getPath() + "; echo");
        d.setEnabled(true);
        Vector args = new Vector();
        FieldInfo a = new FieldInfo();
        a.setConstant("hello-ens");
        args.addElement(a);
        d.setArgs(args);
        server.addSubscription(d);

        Publisher p = new Publisher("EnsNotificationTest/pub");
        p.publish(new SubsystemStateChangeEvent(new SubsystemName(SubsystemName.BUILD),
            new SubsystemState(SubsystemState.ACTIVE), new SubsystemStatus()));
        Array entries = new Array();
        // Polls the current log for informational entries every 100 ms, up to 200 times (about 20
        // seconds), and stops as soon as one entry appears.
        for (int i = 0; i < 200 && entries.size() == 0; i++)
        {
            Thread.sleep(100);
            Log.getLogEntryData(Log.CURRENT_LOG, null, LogEntryType.INFORMATIONAL, 0, null,
                                entries);
        }
        p.finish();

        assertTrue(out.exists());
        assertEquals(1, entries.size());
        LogEntryData entry = (LogEntryData) entries.at(0);
        // The single entry must be the script-output message and must quote the argument in its
        // description.
        assertEquals(LogEntryCatalogNumbers.ENS_SCRIPT_OUTPUT_INFO_4, entry.getCatalogNumber());
        assertTrue(entry.getDescription(), entry.getDescription().contains("hello-ens"));
    }
}
