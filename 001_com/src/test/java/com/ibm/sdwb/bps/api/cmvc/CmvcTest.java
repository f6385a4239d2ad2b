/*
 * Checks the static Cmvc API end to end against a CmvcServer reached over RMI. startServer runs
 * once for the class: it seeds an in-memory BPS database and the family "fam" with users, a host
 * view, a component, two releases, a track and four defect fields. It then starts a registry on a
 * free port, binds the server and looks it up through bps.cmvc.url. Each test's expectations
 * follow from those seed rows. Defects created by one test remain for later ones, so each test
 * creates its own and checks only that defect.
 */
package com.ibm.sdwb.bps.api.cmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.serviceGui.ConfigFieldData;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.DefectState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cmvc against a CmvcServer bound on a loopback registry, whose family "fam" runs the family-tool
 * stand-ins (stubs/family-tools) from a folder of its own.
 */
public class CmvcTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        try (Connection bps = TestDatabase.create("cmvctest");
             Connection con = TestDatabase.createFamily(bps, "fam");
             Statement stmt = con.createStatement())
        {
            // Only alice and bob are expected as current users; LOCAL and carl, whose last column
            // holds a timestamp, are not listed.
            stmt.executeUpdate("INSERT INTO Users VALUES ('alice', 'Alice', 'alice@example.com', 'dev', NULL),"
                               + " ('bob', 'Bob', '', 'qa', NULL), ('LOCAL', '', '', '', NULL),"
                               + " ('carl', 'Carl', '', '', CURRENT_TIMESTAMP)");
            stmt.executeUpdate("INSERT INTO HostView VALUES ('localhost', 'alice', 'alice')");
            stmt.executeUpdate("INSERT INTO CompView VALUES ('comp', 'bob', NULL)");
            stmt.executeUpdate("INSERT INTO ReleaseView (name, userLogin, dropDate) VALUES ('rel', 'bob', NULL),"
                               + " ('old', 'bob', CURRENT_TIMESTAMP)");
            // Defect 7 on release rel in state fix is the track that
            // trackMainChangesTheTracksState moves to integrate.
            stmt.executeUpdate("INSERT INTO TrackView (defectName, releaseName, state) VALUES ('7', 'rel', 'fix')");
            // prefix and phaseFound are used for create, answer is required on accept and
            // reference is neither, so three fields are listed; a NULL type lists under the
            // field's name.
            stmt.executeUpdate("INSERT INTO DefectFieldView (name, usedForCreate, required, type, reqdOnAccept)"
                               + " VALUES ('prefix', 'yes', 'yes', NULL, 'no'), ('phaseFound', 'yes', 'no', 'phase', 'no'),"
                               + " ('answer', 'no', 'no', NULL, 'yes'), ('reference', 'no', 'no', NULL, 'no')");
            // the family's defects carry a reviewer field
            stmt.executeUpdate("DROP SYNONYM defaux1");
            stmt.executeUpdate("ALTER TABLE DefectView ADD apar_reviewer VARCHAR");
            stmt.executeUpdate("CREATE SYNONYM defaux1 FOR DefectView");
        }

        int port;
        // The socket only finds a free port and is closed before the registry binds that port.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        LocateRegistry.createRegistry(port);
        // The property must be set before bindToRegistry and lookupInRegistry, which both reach
        // the registry through it.
        System.setProperty("bps.cmvc.url", "localhost:" + port + "/CmvcServer");
        new CmvcServer().bindToRegistry();
        Cmvc.lookupInRegistry();
    }

    @Test
    public void listsTheFamilysCurrentUsers() throws Exception
    {
        HashSet users = Cmvc.getListOfUsersForFamily("fam");
        assertEquals(2, users.size());
        assertEquals("alice", users.get("alice"));
        assertEquals("bob", users.get("bob"));
    }

    @Test
    public void checksAUserAtAHost() throws Exception
    {
        assertTrue(Cmvc.isUserValidAtHost("fam", "alice", "localhost"));
        // Only alice has a HostView row for localhost.
        assertFalse(Cmvc.isUserValidAtHost("fam", "bob", "localhost"));
    }

    @Test
    public void listsReleasesNotDropped() throws Exception
    {
        Array releases = Cmvc.getReleaseNames("fam");
        assertEquals(1, releases.size());
        // "old" has a drop date, so only "rel" is listed.
        assertEquals("rel", releases.at(0));
    }

    @Test
    public void opensADefectAndReadsItBack() throws Exception
    {
        String name = Cmvc.createDefect("rel", "fam", "comp", "2", "d", "alice", "it breaks");
        assertEquals("open", Cmvc.getDefectState(name, "fam").getString());
        // The owner is bob, the owner of component comp, while alice, who opened the defect, comes
        // back as the originator.
        assertEquals("bob", Cmvc.getDefectOwner(name, "fam"));
        assertEquals("alice", Cmvc.getDefectOwnerAndOriginator("fam", name).second);
        assertTrue(Cmvc.defectHasApar(name, "fam"));
    }

    @Test
    public void returnsTheReviewerInformationOverTheRegistry() throws Exception
    {
        String name = Cmvc.createDefect("rel", "fam", "comp", "2", "d", "alice", "not reviewed");
        // With no reviewer set, the prefix comes back unchanged with an empty array.
        Pair info = Cmvc.getReviewerInformation("reviewer: ", new Array(), name, "fam");
        assertEquals("reviewer: ", info.first);
        assertEquals(0, ((Array)info.second).size());
    }

    @Test
    public void findsTheReviewerPastTheFirstLineOfTheDefectsStanza() throws Exception
    {
        String name = Cmvc.createDefect("rel", "fam", "comp", "2", "d", "alice", "reviewed");
        // Writes the reviewer straight into the family's H2 data, whose folder createFamily stored
        // in family.data.
        try (Connection con = DriverManager.getConnection("jdbc:h2:" + System.getProperty("family.data") + "/fam", "sa", "");
             PreparedStatement stmt = con.prepareStatement("UPDATE DefectView SET apar_reviewer = 'carol' WHERE name = ?"))
        {
            stmt.setString(1, name);
            stmt.executeUpdate();
        }
        assertEquals("reviewer: carol", Cmvc.getReviewerInformation("reviewer: ", new Array(), name, "fam").first);
    }

    @Test
    public void fillsTheCallersAbstractsOverTheRegistry() throws Exception
    {
        String name = Cmvc.createBuildDefect("comp", "fam", "r", "Leap day loop", "rel", "d", "2", "", "", "alice");
        DefectFilter filter = new DefectFilter("tuser");
        filter.setFamilyName("fam");
        HashMap abstracts = new HashMap();
        abstracts.add(name, "");
        // getDefectAbstracts fills the abstract into the caller's map under each defect name
        // given.
        Cmvc.getDefectAbstracts(filter, abstracts);
        assertEquals("Leap day loop", abstracts.get(name));
    }

    @Test
    public void aStateOtherThanReopenOrAcceptLeavesTheDefectAsItIs() throws Exception
    {
        String name = Cmvc.createDefect("rel", "fam", "comp", "2", "d", "alice", "verified elsewhere");
        // VERIFY is neither reopen nor accept, so the defect stays open.
        Cmvc.setDefectState("fam", name, new DefectState(DefectState.VERIFY));
        assertEquals("open", Cmvc.getDefectState(name, "fam").getString());
    }

    @Test
    public void listsTheDefectConfigFieldsUsedForCreateOrAccept() throws Exception
    {
        Array fields = Cmvc.getDefectConfigFields(new CmvcFamily("fam"));
        assertEquals(3, fields.size());
        ConfigFieldData prefix = (ConfigFieldData)fields.at(0);
        assertEquals("prefix", prefix.getType());
        assertTrue(prefix.isRequired());
        assertEquals("phase", ((ConfigFieldData)fields.at(1)).getType());
        assertFalse(((ConfigFieldData)fields.at(1)).isRequired());
        assertTrue(((ConfigFieldData)fields.at(2)).isRequiredOnAccept());
    }

    @Test
    public void trackMainChangesTheTracksState() throws Exception
    {
        // Resets Cmvc before Track.main runs as its own entry point.
        Cmvc.resetToNull();
        Track.main(new String[] {"fam", "7", "integrate"});
        assertEquals("integrate", Cmvc.getTrackState("7", "rel", "fam").getString());
    }

    @Test
    public void familyMainPrintsTheUsers() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured with autoflush and restored in finally, so a failing main still gives
        // System.out back.
        System.setOut(new PrintStream(printed, true));
        try
        {
            Family.main(new String[] {"fam"});
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("alice"));
    }

    @Test
    public void rowsOfTheToolsAreParsed() throws Exception
    {
        CmvcFamily family = new CmvcFamily("fam");
        // "old" has a drop date and no tracks, so no defect names come back for it.
        assertEquals(0, Cmvc.getDefectNamesForRelease("old", "fam").size());

        Array users = new Array();
        users.add("alice");
        users.add("bob");
        // The entries follow the order of the users given, carrying each user's email and groups
        // from the Users rows.
        Array info = Family.getUsersInfo(family, users);
        assertEquals(2, info.size());
        assertEquals("alice@example.com", ((BpsUserData)info.at(0)).getEmailAddress());
        assertEquals("", ((BpsUserData)info.at(1)).getEmailAddress());
        assertEquals("qa", ((BpsUserData)info.at(1)).getGroups().at(0));

        try
        {
            // An unknown user raises a CmvcException whose message names the user.
            Cmvc.isUserInFamily("nobody", "fam");
            fail("an unknown user is reported");
        }
        catch (CmvcException e)
        {
            assertTrue(e.getMessage().contains("nobody"));
        }

        // a family the server doesn't hold is a CmvcException too, not a NullPointerException
        try
        {
            Cmvc.getDefectOwnerAndOriginator("nosuchfam", "7");
            fail("an unknown family is reported");
        }
        catch (CmvcException e) {}
    }
}
