/*
 * Binds a ServiceAdminServer in a registry on a free local port and drives it through
 * ServiceAdminManager's static calls; some results are read back directly through the Queue
 * persistence class. Setup seeds the user MON1 and resets ServiceAdminManager after the server is
 * bound. Tests use distinct family, component and queue names, but a queue filter sees every queue
 * that other tests have created.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.util.BpsProperty;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service administration jobs through ServiceAdminManager against a ServiceAdminServer bound
 * in an RMI registry on this machine, over a local H2 database holding the shipped schema.
 */
public class ServiceAdminServerTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        Connection con = TestDatabase.create("satest");
        // MON1 is the monitor that the lower-case queue test adds.
        con.createStatement().executeUpdate("INSERT INTO spadba.BpsUser (key, userID) VALUES (0, 'MON1')");
        con.commit();
        con.close();

        int port;
        // A free port is found by binding port 0 and closing the socket; bps.portNo and the
        // registry then use that number.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        BpsProperty.setValue("bps.hostName", "localhost");
        BpsProperty.setValue("bps.portNo", port);
        BpsProperty.setValue("bps.ssl.enabled", false);
        LocateRegistry.createRegistry(port);
        new ServiceAdminServer().bindToRegistry();
        // Reset after the server is bound and before any test calls the manager.
        ServiceAdminManager.resetToNull();
    }

    /**
     * A linear search of the list by name; returns null when no family matches.
     */
    private static FamilyData family(Array families, String name)
    {
        for (Enumeration e = families.elements(); e.hasMoreElements();)
        {
            FamilyData f = (FamilyData) e.nextElement();
            if (f.getName().equals(name))
                return f;
        }
        return null;
    }

    @Test
    public void savingAFamilyTwiceCreatesThenUpdatesIt() throws Exception
    {
        FamilyData data = new FamilyData();
        data.setName("fam1");
        data.setCmvcDefectPrefix("d");
        ServiceAdminManager.createFamily(data);
        data.setCmvcDefectPrefix("p");
        // Saving the same name again must update rather than add: the list holds one fam1, with
        // prefix p.
        ServiceAdminManager.createFamily(data);

        Array families = ServiceAdminManager.getAllFamilies();
        int count = 0;
        for (Enumeration e = families.elements(); e.hasMoreElements();)
            if (((FamilyData) e.nextElement()).getName().equals("fam1"))
                count++;
        assertEquals(1, count);
        assertEquals("p", family(families, "fam1").getCmvcDefectPrefix());
    }

    @Test
    public void aCreatedComponentIsReadBackWithNoReleases() throws Exception
    {
        ComponentData data = new ComponentData();
        data.setName("5799ABC00");
        data.setChangeTeam("CT1");
        ServiceAdminManager.createRetainComponent(data);

        ComponentData read = ServiceAdminManager.getRetainComponent("5799ABC00");
        assertEquals("CT1", read.getChangeTeam());
        // A new component starts with no releases, and R10 is not among them.
        assertEquals(0, ServiceAdminManager.getAllRetainReleases(read).size());
        assertFalse(ServiceAdminManager.retainReleaseExists("R10", "5799ABC00"));
    }

    @Test
    public void aCreatedQueueIsListedAndAnswersForItsCalls() throws Exception
    {
        QueueData q = new QueueData();
        q.setName("TSTQ");
        q.setCenter("165");
        q.setCountry("000");
        q.setPsarEnabled(true);
        ServiceAdminManager.createQueue(q);

        Array queues = ServiceAdminManager.getAllQueues();
        boolean listed = false;
        for (Enumeration e = queues.elements(); e.hasMoreElements();)
            listed |= ((QueueData) e.nextElement()).getName().equals("TSTQ");
        assertTrue(listed);

        CallView call = new CallView();
        call.setQueueName("TSTQ");
        call.setCenter("165");
        // PSAR is looked up by queue name and center: TSTQ at center 165 answers true, and the
        // same name at center 999 answers false.
        assertTrue(ServiceAdminManager.isPsarEnabled(call));
        call.setCenter("999");
        assertFalse(ServiceAdminManager.isPsarEnabled(call));
    }

    @Test
    public void aQueueFilterOnCountryAndPsarFindsTheQueue() throws Exception
    {
        QueueData q = new QueueData();
        q.setName("CTRYQ");
        q.setCenter("165");
        q.setCountry("866");
        q.setPsarEnabled(true);
        ServiceAdminManager.createQueue(q);

        QueueFilter filter = new QueueFilter();
        filter.getCountries().add("866");
        filter.getPsarEnables().add("y");
        // Only CTRYQ has country 866; TSTQ, also PSAR-enabled, is in 000, so filtering on both
        // country and PSAR 'y' must return exactly one queue.
        Array queues = Queue.getQueues(filter);
        assertEquals(1, queues.size());
        assertEquals("CTRYQ", ((QueueView) queues.at(0)).getName());
    }

    @Test
    public void aQueueNamedInLowerCaseKeepsItsMonitors() throws Exception
    {
        QueueData q = new QueueData();
        q.setName("lowq");
        q.setCenter("165");
        q.setCountry("000");
        q.getMonitorList().add("MON1");
        ServiceAdminManager.createQueue(q);

        // Read back under the same lower-case name, the queue still has its one monitor.
        assertEquals(1, new Queue("lowq", "000", "165").getMonitors().size());
    }
}
