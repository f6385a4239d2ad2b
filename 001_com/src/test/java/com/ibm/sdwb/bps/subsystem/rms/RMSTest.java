package com.ibm.sdwb.bps.subsystem.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.persistence.RMSPersistence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * RMS, a Provider built from the shipped provider.info and a Requester in one JVM, over RMI on a
 * free loopback port, the way the server's start joins them. The provider is stopped last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RMSTest
{
    /**
     * Static state shared by every test and by stopRms, which unexports the registry and RMS so
     * their port is released.
     */
    private static Registry registry_;
    private static RMS rms_;
    private static Provider provider_;
    private static Requester requester_;

    @BeforeClass
    public static void startRmsAndProvider() throws Exception
    {
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        String url = "localhost:" + port + "/RMSServer";
        System.setProperty("bps.hostName", "localhost");
        System.setProperty("bps.portNo", "" + port);
        System.setProperty("bps.rms.url", url);
        // Scripts are looked up in the directory that holds rms.properties on the test class path.
        System.setProperty("bps.script.dir",
                           new File(RMSTest.class.getResource("/rms.properties").toURI()).getParent());
        Connection con = TestDatabase.create("rmstest");
        con.commit();
        con.close();

        registry_ = LocateRegistry.createRegistry(port);
        rms_ = new RMS(url);
        rms_.setRMSPersistence(new RMSPersistence());
        rms_.start();
        rms_.bindRMSInRegistry();

        ProviderInfo info = new ProviderInfo();
        File config = new File(RMSTest.class.getResource("/provider/provider.info").toURI());
        BufferedReader in = new BufferedReader(new FileReader(config));
        // Each line of provider.info goes to addProviderInfo in turn. This is the same form
        // scoreFollowsPlatformStatusTypeAndQualifier uses with lines such as "platform Linux".
        for (String line; (line = in.readLine()) != null; )
            info.addProviderInfo(line);
        in.close();
        info.setConfigFile(config.getPath());
        info.setVersion(Provider.getVersion());
        provider_ = new Provider(info, url);
        provider_.registerMe();
        // The provider may not be listed at once, so this polls up to 100 times at 100 ms (about
        // 10 seconds) until RmsAPI shows a configured provider.
        RmsAPI.lookupInRegistry();
        for (int i = 0; i < 100 && RmsAPI.getConfiguredProviders().isEmpty(); i++)
            Thread.sleep(100);
        requester_ = new Requester(url);
    }

    @AfterClass
    public static void stopRms() throws Exception
    {
        rms_.unbindFromRegistry();
        rms_.doCleanup();
        // Unexporting with force true drops both objects even if calls are in progress, so a later
        // class can create its own registry.
        UnicastRemoteObject.unexportObject(rms_, true);
        UnicastRemoteObject.unexportObject(registry_, true);
    }

    /**
     * Polls the status every 100 ms, up to 200 times (about 20 seconds). It returns on
     * REQUEST_COMPLETE or on any status starting with REJECTED, and otherwise returns the last
     * status seen, so a request that never ends shows up as a failed equals rather than a blocked
     * test.
     */
    private static String waitForEnd(Request request) throws Exception
    {
        String status = "";
        for (int i = 0; i < 200; i++)
        {
            status = requester_.queryRequestStatus(request.getRequestId());
            if (status.equals("REQUEST_COMPLETE") || status.startsWith("REJECTED"))
                return status;
            Thread.sleep(100);
        }
        return status;
    }

    @Test
    public void activityRequestRunsOnTheProviderAndItsResultsComeBack() throws Exception
    {
        // The output check looks only for "hello from", so it holds whatever the shell prints in
        // place of $0.
        ActivityRequest request = new ActivityRequest("echo hello from $0");
        requester_.submitRequest(request);

        assertEquals("REQUEST_COMPLETE", waitForEnd(request));
        Results results = requester_.queryRequestResults(request.getRequestId());
        assertEquals(results.getErrorStream(), 0, results.getReturnCode());
        assertTrue(results.getOutputStream(), results.getOutputStream().contains("hello from"));
    }

    @Test
    public void providerRegistersWithItsAbilitiesAndShowsThroughRmsAPI() throws Exception
    {
        Vector providers = RmsAPI.getConfiguredProviders();
        assertEquals(1, providers.size());
        ProviderInfo info = (ProviderInfo)providers.elementAt(0);
        assertTrue(info.isInTable(ActivityRequest.REQUEST_NAME));
        assertTrue(info.isOnline());
        assertEquals(1, RmsAPI.getRMSProviders().size());
    }

    @Test
    public void requestOfATypeNoProviderTakesIsRejected() throws Exception
    {
        ActivityRequest request = new ActivityRequest("echo never");
        // No provider line lists Compile, so the request ends as REJECTED_NO_PROVIDER.
        request.setRequestType("Compile");
        requester_.submitRequest(request);

        assertEquals("REJECTED_NO_PROVIDER", waitForEnd(request));
        Results results = requester_.queryRequestResults(request.getRequestId());
        // A rejected request reports -999 as its return code and names the refused type in its
        // error text.
        assertEquals(-999, results.getReturnCode());
        assertTrue(results.getErrorStream().contains("cannot execute requests of type 'Compile'"));
        // The rejected request is removed from RMS some time after the rejection, so the test
        // waits up to about 5 seconds for getRequest to return null.
        for (int i = 0; i < 50 && rms_.getRequest(request.getRequestId()) != null; i++)
            Thread.sleep(100);
        assertNull(rms_.getRequest(request.getRequestId()));
    }

    @Test
    public void createMediaRequestTakesValuesBeforeItsData() throws Exception
    {
        CreateMediaRequest media = new CreateMediaRequest();
        media.setHostname("buildhost");
        assertEquals("buildhost", media.getHostname());
    }

    @Test
    public void resultsTransactionReadsItsStatusAfterTheSummary() throws Exception
    {
        Vector fields = new Vector();
        // Nine fields in order; the status is the ninth, after the summary fields, which is where
        // ResultsTransaction must read it.
        String[] values = {"7", "0", "out", "err", "true", "host", "start", "end", "REQUEST_COMPLETE"};
        for (int i = 0; i < values.length; i++)
            fields.addElement(values[i]);
        assertEquals("REQUEST_COMPLETE", new ResultsTransaction(fields).getStatus());
    }

    @Test
    public void requestFromAnOlderVersionGetsTheMigratedDefaults() throws Exception
    {
        ActivityRequest old = new ActivityRequest("echo");
        old.setOwnerId("someone");
        old.setOriginalId(5);
        // objectVersion_ is set to 0 through reflection so that the written object looks like one
        // from an older version. Reading it back must replace the owner id and original id with
        // the defaults "" and -1.
        java.lang.reflect.Field version = Request.class.getDeclaredField("objectVersion_");
        version.setAccessible(true);
        version.setInt(old, 0);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
        out.writeObject(old);
        out.close();
        Request read = (Request) new java.io.ObjectInputStream(
            new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("", read.getOwnerId());
        assertEquals(-1, read.getOriginalId());
    }

    @Test
    public void scoreFollowsPlatformStatusTypeAndQualifier() throws Exception
    {
        ProviderInfo info = new ProviderInfo();
        info.addProviderInfo("request Activity");
        info.addProviderInfo("platform Linux");
        info.addProviderInfo("command_qualifier gcc");
        info.addProviderInfo("machine_status 1");

        // Worked cases: Activity on linux scores 100 against Linux, so the platform match ignores
        // case. The AIX criteria with its second argument true still scores 100. A plain AIX
        // criteria, a Build request, qualifier xlc instead of gcc, or true as determineScore's
        // second argument each score 0.
        assertEquals(100, info.determineScore(new Criteria("Activity", "linux"), false).getAbility());
        assertEquals(100, info.determineScore(
            new Criteria("Activity", true, "AIX", "host", "gcc", false), false).getAbility());
        assertEquals(0, info.determineScore(new Criteria("Activity", "AIX"), false).getAbility());
        assertEquals(0, info.determineScore(new Criteria("Build", "Any platform"), false).getAbility());
        assertEquals(0, info.determineScore(
            new Criteria("Activity", false, "Linux", "", "xlc", false), false).getAbility());
        assertEquals(0, info.determineScore(new Criteria("Activity", "Linux"), true).getAbility());
        // Machine status 0 makes the provider offline, and the score's reasons then say so.
        info.setMachineStatus(0);
        assertTrue(info.determineScore(new Criteria("Activity", "Linux"), false).getReasons()
                   .contains("is offline"));
    }

    @Test
    public void whenTheProviderStopsRmsTakesItOfflineAndRejectsItsRunningRequest() throws Exception
    {
        ActivityRequest request = new ActivityRequest("sleep 5");
        requester_.submitRequest(request);
        // The one-second pause lets the sleep 5 request start on the provider before the provider
        // is unexported, so RMS loses a provider that still has work in progress.
        Thread.sleep(1000);
        UnicastRemoteObject.unexportObject(provider_, true);

        // After pollNow, the unexported provider must be listed as offline under this host's
        // address.
        RmsAPI.pollNow();
        String addr = InetAddress.getLocalHost().getHostAddress();
        assertFalse(RmsAPI.getProviderCapabilities(addr).isOnline());
        try
        {
            // Removal needs the stopped provider to answer, so it throws. The provider is still
            // dropped from the configured list, as the next assertion checks, and its running
            // request ends as REJECTED.
            RmsAPI.removeSomeProvider(addr);
            fail("a stopped provider can't be told of its removal");
        }
        catch (ServiceProviderRemovalException x)
        {
        }
        assertTrue(RmsAPI.getConfiguredProviders().isEmpty());
        assertEquals("REJECTED", waitForEnd(request));
    }
}
