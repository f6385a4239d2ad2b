/*
 * Drives the ENS server's subscription store and event matching through its remote interface.
 * Setup picks a free port, starts a registry and an event server on it, and binds an EnsServer
 * subclass whose fire records the script name and first argument in the shared fired vector
 * instead of running anything. All tests share that server and vector, so each one uses its own
 * user or script name to keep its subscriptions and fired strings apart. entry builds a
 * subscription filtered on BuildDocName with the Build getter as its only argument; event builds a
 * BuildStartEvent whose build is build7.
 */
package com.ibm.sdwb.bps.subsystem.ens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.Server;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.LockException;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ENS jobs through EnsServerInterface, looked up as the ENS client looks it up, with an event
 * server in this JVM. Requests that would go to RMS are kept in a list instead.
 */
public class EnsServerTest
{
    /**
     * Remote stub shared by every test, set once in startServers.
     */
    private static EnsServerInterface server;
    /**
     * Written by the overriding fire, which can run on the event server's delivery thread, and
     * read by the tests. Vector's synchronized methods keep those calls consistent.
     */
    private static final Vector fired = new Vector();

    @BeforeClass
    public static void startServers() throws Exception
    {
        int port;
        // Binding port 0 and closing the socket at once yields a port number that was free a
        // moment ago, which the registry and the properties then use.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        BpsProperty.setValue("bps.hostName", "localhost");
        BpsProperty.setValue("bps.portNo", port);
        LocateRegistry.createRegistry(port);
        Naming.rebind(RMIServerName.getURL(RMIServerName.EMS), new Server());
        // The nanoTime suffix gives each run a store file that does not exist yet.
        File store = new File(System.getProperty("java.io.tmpdir"), "ens" + System.nanoTime() + ".ser");
        store.deleteOnExit();
        EnsServer ens = new EnsServer(store)
        {
            void fire(EnsEntryData d, Event e) throws Exception
            {
                // createRequest still resolves the argument from the event. With the Build getter,
                // event() yields build7, so a fire records a string such as "pub.sh build7".
                fired.addElement(d.getScriptName() + " " + createRequest(d, e).getArgValue(0));
            }
        };
        Naming.rebind(RMIServerName.getURL(RMIServerName.ENS), ens);
        ens.registerInEMS();
        server = (EnsServerInterface) Naming.lookup(RMIServerName.getURL(RMIServerName.ENS));
    }

    private static EnsEntryData entry(String user, String type, String script, String docName)
    {
        EnsEntryData d = new EnsEntryData();
        d.setUserId(user);
        d.setEventType(type);
        d.setScriptName(script);
        d.setEnabled(true);
        Vector filters = new Vector();
        FieldInfo f = new FieldInfo();
        f.setIsFilter(true);
        f.setGetter("BuildDocName");
        f.setValue(new NamedValue(null, docName));
        filters.addElement(f);
        d.setFilters(filters);
        Vector args = new Vector();
        FieldInfo a = new FieldInfo();
        // A null constant makes the argument come from the Build getter rather than from a fixed
        // string.
        a.setConstant(null);
        a.setGetter("Build");
        args.addElement(a);
        d.setArgs(args);
        return d;
    }

    private static BuildStartEvent event(String docName)
    {
        return new BuildStartEvent("proc", docName, 7, "build7", "me", "now", 1);
    }

    @Test
    public void addedSubscriptionIsListedForItsUserOnly() throws Exception
    {
        server.addSubscription(entry("ann", "Build Start Event", "list.sh", "doc"));
        assertEquals("list.sh", ((EnsEntryData) server.getEntries("ann").elementAt(0)).getScriptName());
        assertEquals(0, server.getEntries("bob").size());
        try
        {
            // Only the filter differs from the first entry, so the duplicate is judged on user,
            // event type and script name alone.
            server.addSubscription(entry("ann", "Build Start Event", "list.sh", "other"));
            fail("same user, event type and script twice");
        }
        catch (com.ibm.sdwb.bps.api.database.DuplicateKeyException x)
        {
        }
    }

    @Test
    public void editAndDeleteGoThroughTheOwnersLock() throws Exception
    {
        EnsEntryData d = entry("carl", "Build Start Event", "edit.sh", "doc");
        server.addSubscription(d);
        server.lockSubscription("carl", d);
        try
        {
            // carl holds the lock, so an edit by dora must throw LockException.
            server.alterSubscription("dora", d, entry("carl", "Build Start Event", "edit.sh", "x"));
            fail("a second user altered a locked subscription");
        }
        catch (LockException x)
        {
        }
        EnsEntryData changed = entry("carl", "Build Start Event", "edit.sh", "changed");
        server.alterSubscription("carl", d, changed);
        EnsEntryData listed = (EnsEntryData) server.getEntries("carl").elementAt(0);
        assertEquals("changed", ((FieldInfo) listed.getFilters().elementAt(0)).getValue().getValue());
        // Deleting also goes through the owner's lock, taken here on the entry as it stands after
        // the edit.
        server.lockSubscription("carl", changed);
        server.deleteSubscription("carl", changed);
        assertEquals(0, server.getEntries("carl").size());
    }

    @Test
    public void testFiringRunsTheScriptOnlyWhenTheFiltersPass() throws Exception
    {
        EnsEntryData d = entry("erin", "Build Start Event", "test.sh", "docA");
        // A null result means the script was fired. For docB the BuildDocName filter fails, so the
        // result is non-null and nothing new is fired.
        assertNull(server.testSubscription("erin", d, event("docA")));
        assertTrue(fired.contains("test.sh build7"));
        assertNotNull(server.testSubscription("erin", d, event("docB")));
    }

    @Test
    public void publishedEventFiresEnabledMatchingSubscriptions() throws Exception
    {
        // Subscribed to the parent type Build Event, so a BuildStartEvent still matches. The
        // disabled Build Start Event subscription must not fire even though its type and filter
        // match.
        server.addSubscription(entry("fay", "Build Event", "pub.sh", "docP"));
        EnsEntryData off = entry("fay", "Build Start Event", "off.sh", "docP");
        off.setEnabled(false);
        server.addSubscription(off);
        Publisher p = new Publisher("EnsServerTest/pub");
        p.publish(event("docP"));
        // Delivery is asynchronous, so the test polls up to 100 times at 100 ms.
        for (int i = 0; i < 100 && !fired.contains("pub.sh build7"); i++)
            Thread.sleep(100);
        p.finish();
        assertTrue(fired.contains("pub.sh build7"));
        assertFalse(fired.contains("off.sh build7"));
    }

    @Test
    public void matchingTakesSubclassesAndEveryFilter() throws Exception
    {
        assertTrue(EnsServer.matches(entry("g", "Build Event", "s", "doc"), event("doc")));
        assertFalse(EnsServer.matches(entry("g", "Build Event", "s", "doc"), event("else")));
        // The doc filter passes here, so the false result comes from the event type alone.
        assertFalse(EnsServer.matches(entry("g", "Build Kill Event", "s", "doc"), event("doc")));
    }

    @Test
    public void testDataSetterStoresANullValue() throws Exception
    {
        FieldInfo f = new FieldInfo();
        f.setGetter("BuildDocName");
        BuildStartEvent e = event("doc");
        // A null given for an object field is stored. The same call on the int field BuildNum must
        // throw IllegalArgumentException with the field name in quotes.
        f.invokeSetter(e, null);
        assertNull(e.getBuildDocName());
        f.setGetter("BuildNum");
        try
        {
            f.invokeSetter(e, null);
            fail("a null stored in an int field");
        }
        catch (IllegalArgumentException x)
        {
            assertTrue(x.getMessage().contains("'BuildNum'"));
        }
    }

    @Test
    public void testDataSetterStoresAnIntegerInAnIntField() throws Exception
    {
        FieldInfo f = new FieldInfo();
        f.setGetter("BuildNum");
        BuildStartEvent e = event("doc");
        // An Integer value is accepted for the int field and reads back as 7.
        f.invokeSetter(e, Integer.valueOf(7));
        assertEquals(7, e.getBuildNum());
    }

    @Test
    public void eventClassesAreDescribedForTheFilterEditor() throws Exception
    {
        String build = EventDescription.findByTitle("Build Event").getEventClassName();
        String[] names = server.getSubclassNames(build);
        // The class asked for comes first in the returned names, and its subclasses such as
        // BuildStartEvent follow.
        assertEquals(build, names[0]);
        assertTrue(java.util.Arrays.asList(names).contains(BuildStartEvent.class.getName()));
        // Field descriptions are keyed by getter name, which is what filters and arguments name.
        FieldDescr[] fields = server.getFieldDescriptions(BuildStartEvent.class.getName());
        Vector getters = new Vector();
        for (int i = 0; i < fields.length; i++)
            getters.addElement(fields[i].getGetter());
        assertTrue(getters.contains("BuildDocName") && getters.contains("StartedBy"));
    }
}
