/*
 * Binds a ServiceGuiServer and a CmvcServer in one registry on a free local port, with an SdiHost
 * thread answering RETAIN calls, and drives the service GUI's APAR, call, PSAR and reject jobs.
 * Setup seeds a RETAIN logon and nodes, a CMVC family sgfam, and RETAIN component 5799ABC00 with
 * release R10. Most tests reach the server through ServerHandler, as the GUI does. The two that
 * check commits call the static server on a thread that holds a Database connection, and read the
 * results with a separate JDBC connection. The helpers build APARs that are intran or, after a
 * receipt, open.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.objectspace.jgl.Array;

import com.ibm.retain.sdi.PsarIparMgr;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcServer;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.Cryptographer;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.util.BpsProperty;

import java.net.ServerSocket;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.retain.SdiHost;

/**
 * The APAR jobs of the service GUI through the ServiceGuiServer it looks up, bound in an RMI
 * registry on this machine, against the SDI host stand-in and a local H2 database holding the
 * shipped schema.
 */
public class ServiceGuiServerTest
{
    /**
     * Kept for the tests that call the server on the test thread itself instead of through
     * ServerHandler.
     */
    private static ServiceGuiServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        SdiHost host = new SdiHost(0);
        new Thread(host).start();
        System.setProperty("retain.sdi.port", String.valueOf(host.getPort()));
        Connection con = TestDatabase.create("sgtest");
        Statement stmt = con.createStatement();
        // A single logon row with session A, holding the encrypted form of the password that
        // retainUser passes in plain.
        stmt.executeUpdate("INSERT INTO spadba.RtnLogonData (key, retainUserID, retainPassword, sessionID, clientID,"
            + " countryCode, debugWindow) VALUES (1, 'TESTID', '" + Cryptographer.encrypt("PASSW0RD") + "', 'A', 'BILL1', '000', 'n')");
        stmt.executeUpdate("INSERT INTO spadba.RtnSDINode (key, name, identity, software, active) VALUES (1, 'RAL_TEST1', 1, 'y', 'y')");
        stmt.executeUpdate("INSERT INTO spadba.RtnSDINode (key, name, identity, software, active) VALUES (2, 'RAL_TEST1', 2, 'n', 'y')");
        // The family database gets user tuser, component comp and release rel, the CMVC names the
        // defect test files under; try-with-resources closes its statement and connection before
        // the main connection is closed.
        try (Connection family = TestDatabase.createFamily(con, "sgfam");
             Statement rows = family.createStatement())
        {
            rows.executeUpdate("INSERT INTO Users VALUES ('tuser', 'Test User', 'tuser@corp.example', 'dev', NULL)");
            rows.executeUpdate("INSERT INTO CompView VALUES ('comp', 'tuser', NULL)");
            rows.executeUpdate("INSERT INTO ReleaseView (name, userLogin, dropDate) VALUES ('rel', 'tuser', NULL)");
        }
        con.close();
        // The RETAIN component, with submitter and phone, and its release R10 are written between
        // Database.connect and commit, and the connection is then released.
        Database.connect();
        RetainComponent component = new RetainComponent();
        component.setName("5799ABC00");
        component.setSubmitter("Test User");
        component.setPhoneNumber("555-1234");
        component.writeToDB();
        RetainRelease release = new RetainRelease();
        release.setName("R10");
        release.setRetainCompName("5799ABC00");
        release.writeToDB();
        Database.commit();
        Database.disconnect();

        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        BpsProperty.setValue("bps.hostName", "localhost");
        BpsProperty.setValue("bps.portNo", port);
        BpsProperty.setValue("bps.ssl.enabled", false);
        LocateRegistry.createRegistry(port);
        server = new ServiceGuiServer();
        server.bindToRegistry();
        // The CMVC and service URLs point into this same registry, and CmvcServer is bound before
        // Cmvc.lookupInRegistry looks it up.
        System.setProperty("bps.cmvc.url", "localhost:" + port + "/CmvcServer");
        BpsProperty.setValue("bps.service.url", "localhost:" + port + "/ServiceServer");
        new CmvcServer().bindToRegistry();
        Cmvc.lookupInRegistry();
    }

    /** Creates an APAR through the server as the create dialog does and returns its name. */
    private static String createApar(String abstractText) throws Exception
    {
        AparData apar = new AparData();
        apar.setRetainCompName("5799ABC00");
        apar.setRetainRelName("R10");
        apar.setSymptomCode("AB");
        apar.setSymptomKeyword("abend");
        apar.setSeverity(4);
        apar.setSystemLevel("410");
        apar.setAbstract(abstractText);
        apar.setErrorDescription("The program ends with an abend at start.");
        apar.setNotifier("tuser@corp.example");
        apar.setSolutionType("N");
        apar.setReliefType("N");
        apar.setBpsUserID("tuser");

        // Takes the text between the first ": " and the first newline: an answer "The new APAR
        // name is : PK12345\n..." gives "PK12345" after trimming. On failure, the assert shows the
        // whole answer.
        String answer = ServerHandler.getServiceGuiServer().createApar(apar, false);
        assertTrue(answer, answer.contains("The new APAR name is : PK"));
        return answer.substring(answer.indexOf(": ") + 2, answer.indexOf('\n')).trim();
    }

    /** Creates an APAR and receipts it, which makes it open. */
    private static String createOpenApar(String abstractText) throws Exception
    {
        String name = createApar(abstractText);
        // The receipt takes the APAR's view, built from a fresh viewApar, with null for the other
        // two arguments.
        ServerHandler.getServiceGuiServer().receiptApar(
            ServerHandler.getServiceGuiServer().viewApar(name).toAparView(), null, null);
        assertEquals("open", ServerHandler.getServiceGuiServer().viewApar(name).getState());
        return name;
    }

    /** The user of the call jobs, with a RETAIN logon. */
    private static BpsUserData retainUser()
    {
        // The RETAIN ID and password match the seeded logon row.
        BpsUserData user = new BpsUserData();
        user.setUserID("tuser");
        user.setRetainID("TESTID");
        user.setRetainPassword("PASSW0RD");
        return user;
    }

    /** Creates a call and its PMR on the queue (center 165) through the server, as the create-call dialog does. */
    private static void createCallAndPmr(BpsUserData user, String queue, String comments) throws Exception
    {
        // Optional call fields are set to empty strings; country 000, center 165 and the queue
        // name are what listCalls later matches the call by.
        PmrData pmr = new PmrData();
        pmr.setCompID("5799ABC00");
        pmr.setCountry("000");
        CallData call = new CallData();
        call.setCustomerNumber("1234567");
        call.setProbType("N");
        call.setPriority("2");
        call.setQueueName(queue);
        call.setCenter("165");
        call.setQueueLevel("");
        call.setCpuType("");
        call.setCpuSerial("");
        call.setContactName("Jane Doe");
        call.setCustomerName("Example Corp");
        call.setContactPhone1("555-1234");
        call.setContactPhone2("");
        call.setPremium("");
        call.setPmrData(pmr);
        call.setComments(comments);
        ServerHandler.getServiceGuiServer().createCallAndPmr(user, call);
    }

    @Test
    public void aCreatedAparComesBackWithItsNumberAndIsListedAndViewed() throws Exception
    {
        String name = createApar("Program crashes at start");

        // Lists the APARs filtered on tuser and checks that the new name is among them.
        Array listed = ServerHandler.getServiceGuiServer().listApars(new AparFilter("tuser"));
        boolean found = false;
        for (int i = 0; i < listed.size(); i++)
        {
            found |= name.equals(((AparView) listed.at(i)).getName());
        }
        assertTrue(found);

        AparData viewed = ServerHandler.getServiceGuiServer().viewApar(name);
        assertEquals("Program crashes at start", viewed.getAbstract().trim());
        // A created APAR stays intran until it is receipted.
        assertEquals("intran", viewed.getState());
    }

    @Test
    public void anUpdatedAparKeepsTheNewText() throws Exception
    {
        String name = createOpenApar("Old abstract");
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        // The owner is set to tuser before updateApar, which is also sent as tuser.
        apar.setOwner("tuser");
        ServerHandler.getServiceGuiServer().changeAparOwner(apar);
        apar.setAbstract("New abstract");
        apar.setBpsUserID("tuser");
        ServerHandler.getServiceGuiServer().updateApar(apar);
        assertEquals("New abstract", ServerHandler.getServiceGuiServer().viewApar(name).getAbstract().trim());
    }

    @Test
    public void anOpenAparIsReroutedAndAnIntranOneIsRefused() throws Exception
    {
        // An APAR that was never receipted must be refused with a ServiceGuiWarning that names
        // INTRAN.
        AparData intran = ServerHandler.getServiceGuiServer().viewApar(createApar("Not yet receipted"));
        intran.setRerouteToComp("5799ABC00");
        intran.setRerouteToRel("R10");
        try
        {
            ServerHandler.getServiceGuiServer().rerouteApar(intran);
            fail("an intran APAR was rerouted");
        }
        catch (ServiceGuiWarning expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("INTRAN"));
        }

        String name = createOpenApar("To be rerouted");
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        apar.setRerouteToComp("5799ABC00");
        apar.setRerouteToRel("R10");
        apar.setRerouteCTID("ABC");
        apar.setRerouteUser("OTHER");
        // Rerouting an open APAR to its own component and release leaves it open.
        ServerHandler.getServiceGuiServer().rerouteApar(apar);
        assertEquals("open", ServerHandler.getServiceGuiServer().viewApar(name).getState());
    }

    /** With no service subsystem bound, a sysroute of a closed APAR is reported, not dropped. */
    @Test(expected = NotBoundException.class)
    public void aSysrouteWhileTheServiceSubsystemIsDownIsReported() throws Exception
    {
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(createApar("To be sysrouted"));
        ServerHandler.getServiceGuiServer().sysrouteClosedApar(apar, new ReleaseData(), "R10", false);
    }

    @Test
    public void anOpenAparIsClosedWithoutCodeChange() throws Exception
    {
        String name = createOpenApar("To be closed");
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        // A CAN close with comments counts as done when the answer does not start with ERROR, and
        // the APAR must then be closed.
        apar.setClosingType("CAN");
        apar.setComments("Opened in error.");
        BpsUserData user = new BpsUserData();
        user.setUserID("tuser");
        String answer = ServerHandler.getServiceGuiServer().closeAparWocc(user, apar, true);
        assertTrue(answer, !answer.startsWith("ERROR"));
        assertEquals("closed", ServerHandler.getServiceGuiServer().viewApar(name).getState());
    }

    @Test
    public void commentsPastTheResponderPageLimitAreRefused() throws Exception
    {
        String name = createOpenApar("Closed with long comments");
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        apar.setClosingType("CAN");
        // 36000 'x' characters, made by replacing the NUL characters of a fresh char array; the
        // close must be refused with the page-limit message and the APAR left open.
        apar.setComments(new String(new char[36000]).replace('\0', 'x'));
        BpsUserData user = new BpsUserData();
        user.setUserID("tuser");
        String answer = ServerHandler.getServiceGuiServer().closeAparWocc(user, apar, true);
        assertTrue(answer, answer.contains("exceeds maximum Responder page limit."));
        assertEquals("open", ServerHandler.getServiceGuiServer().viewApar(name).getState());
    }

    @Test
    public void aGeneratedCallIsListedInItsQueueAndViewed() throws Exception
    {
        BpsUserData user = retainUser();
        createCallAndPmr(user, "SDWB", "System hangs at start");

        // The call must be the only one listed for queue SDWB at country 000, center 165.
        CallView[] calls = ServerHandler.getServiceGuiServer().listCalls(user,
            new QueueView[] { new QueueView("000", "165", "SDWB") });
        assertEquals(1, calls.length);
        CallData viewed = ServerHandler.getServiceGuiServer().viewCall_Pmr(user, calls[0]);
        assertEquals("Jane Doe", viewed.getContactName().trim());
        try
        {
            // A call with no APAR must be refused with a ServiceGuiWarning instead of being worked
            // on.
            ServerHandler.getServiceGuiServer().getAssociatedAparForPmr(user, calls[0]);
            fail("a call without an APAR was worked on");
        }
        catch (ServiceGuiWarning expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("is not associated with a Apar"));
        }
    }

    /** Committed at once, also on a thread that already holds a connection, as a pooled RMI thread may. */
    @Test
    public void aChangedNotifyAddressIsReadByAnotherConnection() throws Exception
    {
        String name = createApar("Notify someone else");
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        apar.setNotifier("other@corp.example");
        // Connects on the test thread before the server call, so the server runs while a
        // connection is already held; a separate JDBC connection, to the database named by
        // bps.db.name, must then read the new notifier.
        Database.connect();
        try (Connection con = DriverManager.getConnection("jdbc:db2:" + System.getProperty("bps.db.name"), "bps", "bps");
             PreparedStatement stmt = con.prepareStatement("SELECT notifier FROM spadba.Apar WHERE name = ?"))
        {
            server.changeNotifyEmail(apar);
            stmt.setString(1, name);
            ResultSet rows = stmt.executeQuery();
            assertTrue(rows.next());
            assertEquals("other@corp.example", rows.getString(1).trim());
        }
        finally
        {
            Database.disconnect();
        }
    }

    /** FixTest of an APAR open here but still intran on the host: refused, and the host's state kept here. */
    @Test
    public void fixtestIsRefusedWhenTheHostStateDiffers() throws Exception
    {
        String name = createApar("Open here only");
        // The APAR is marked open in BPS only, with its own connect and commit; on the host it is
        // still intran from createApar.
        Database.connect();
        Apar stored = new Apar(name);
        stored.setState(new AparState(AparState.OPEN));
        stored.writeToDB();
        Database.commit();
        Database.disconnect();
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        apar.setTemporaryFix("Apply the patch.");
        try
        {
            // fixtest must fail with "Invalid Apar State", and viewApar afterwards must show
            // intran, the host's state.
            ServerHandler.getServiceGuiServer().fixtest(apar);
            fail("an APAR intran on the host was fixtested");
        }
        catch (ServiceGuiException expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("Invalid Apar State"));
        }
        assertEquals("intran", ServerHandler.getServiceGuiServer().viewApar(name).getState());
    }

    @Test
    public void aDefectCreatedForAnAparIsAttachedToIt() throws Exception
    {
        String name = createOpenApar("Needs a defect");
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        apar.setOwner("tuser");
        // The owner is changed first; the defect is then created in the seeded family, release and
        // component.
        ServerHandler.getServiceGuiServer().changeAparOwner(apar);
        DefectData defect = new DefectData();
        defect.setFamilyName("sgfam");
        defect.setOriginator("tuser");
        defect.setCmvcRelName("rel");
        defect.setCmvcCompName("comp");
        defect.setRemarks("Opened for the APAR.");
        defect.setBpsUserID("tuser");
        ServerHandler.getServiceGuiServer().createDefectForApar(name, defect);

        AparData attached = ServerHandler.getServiceGuiServer().viewApar(name);
        assertEquals("sgfam", attached.getFamilyName());
        // The defect name now recorded on the APAR must exist in CMVC family sgfam.
        assertTrue(Cmvc.defectExists(attached.getDefectName(), "sgfam"));
    }

    /** A PSAR filed from a call's PMR, its fields filled on the PSAR page, is accepted by the host, which keeps its FESN. */
    @Test
    public void aPsarSubmittedForACallIsAcceptedByTheHost() throws Exception
    {
        BpsUserData user = retainUser();
        createCallAndPmr(user, "PSARQ", "Report prints blank pages");
        CallData viewed = ServerHandler.getServiceGuiServer().viewCall_Pmr(user,
            ServerHandler.getServiceGuiServer().listCalls(user, new QueueView[] { new QueueView("000", "165", "PSARQ") })[0]);

        // The PSAR data is fetched for the viewed call's PMR and type before its fields are
        // filled.
        PsarData psar = ServerHandler.getServiceGuiServer().getPsarData(user, viewed.getPmrData(), viewed.getType());
        psar.setServiceCode("02");
        psar.setAction("SV");
        psar.setCause("PR");
        psar.setImpact("3");
        psar.setReliefIndicator("N");
        psar.setCallRecvdTime("93");
        psar.setActualHours("15");
        psar.setPsi("5");
        psar.setTravelTime("");
        psar.setChargeableTime("30");
        psar.setFesn("5799ABC");
        psar.setRelease("410");
        psar.setAparTape("PK00001");
        psar.setSpecialActivity("");
        psar.setSurvey1("Y");
        psar.setCallClass("S");
        psar.setCallDisposition("C");
        // The PSAR is sent against the PMR view of the same viewed call.
        ServerHandler.getServiceGuiServer().setPsarData(user, viewed.getPmrView(), psar);

        // The host is asked for the FESN of component 5799ABC00 with OPEN and P, and must return
        // the value set on the PSAR.
        assertEquals("5799ABC", new PsarIparMgr().getFESN("5799ABC00", "OPEN", "P",
            new RetainInfo("TESTID", "PASSW0RD", "BILL1", "BILL1", "000", RetainInfo.RAL_TEST1)).trim());
    }

    /** Review > Reject commits at once: another connection reads the cleared transaction and the remarks, and updates the APAR. */
    @Test
    public void aRejectedReviewIsReadAndUpdatedByAnotherConnection() throws Exception
    {
        String name = createApar("Review rejected");
        // This connection stays held through rejectReview and is released only in finally; the
        // S2UPDATE pending transaction is committed first, so rejectReview has one to clear.
        Database.connect();
        Apar stored = new Apar(name);
        stored.addTransactionPendingToList(new TransactionPending(TransactionPending.S2UPDATE));
        stored.writeToDB();
        Database.commit();
        AparData apar = ServerHandler.getServiceGuiServer().viewApar(name);
        apar.setClosingType("CAN");
        Array remarks = new Array();
        remarks.add("Fix is incomplete");
        apar.setReviewerRemarks(remarks);
        BpsUserData user = new BpsUserData();
        user.setUserID("tuser");
        // Joins Apar and AparResponder on key to read this APAR's pending transactions and
        // reviewer remarks from the separate connection.
        try (Connection con = DriverManager.getConnection("jdbc:db2:" + System.getProperty("bps.db.name"), "bps", "bps");
             PreparedStatement stmt = con.prepareStatement("SELECT A.transactionPending, R.reviewerRemarks FROM spadba.Apar A,"
                 + " spadba.AparResponder R WHERE R.key = A.key AND A.name = ?");
             PreparedStatement update = con.prepareStatement("UPDATE spadba.Apar SET severity = 3 WHERE name = ?"))
        {
            server.rejectReview(apar, user);
            stmt.setString(1, name);
            ResultSet rows = stmt.executeQuery();
            assertTrue(rows.next());
            // After trimming, the pending transactions must be empty, and the remarks must hold
            // the rejection text.
            assertEquals("", rows.getString(1).trim());
            assertTrue(rows.getString(2), rows.getString(2).contains("Fix is incomplete"));
            update.setString(1, name);
            // Updating exactly one row from the other connection checks that the APAR row can be
            // written while this thread still holds its connection.
            assertEquals(1, update.executeUpdate());
        }
        finally
        {
            Database.disconnect();
        }
    }
}
