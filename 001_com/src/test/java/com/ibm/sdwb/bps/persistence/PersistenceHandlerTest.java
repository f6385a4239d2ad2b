/*
 * Exercises the persistence classes and the schedule entries against a test database that the
 * class setup creates once and fills with a few families, a component, a release, two apars and a
 * product release. Most tests write objects through their own writeToDB, then read them back
 * through constructors or static lookups and check that rows of one object never overwrite those
 * of another. The tests share that one database and do not clean up after each other, so their
 * assertions rely on the data the setup inserted plus what earlier tests left. After each test,
 * Database is released with whatever connection state the test left behind.
 */
package com.ibm.sdwb.bps.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.objectspace.jgl.Array;

import com.ibm.ode.pkg.api.PkgApiDistributionItem;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.Alarm;
import com.ibm.sdwb.bps.util.Schedulable;
import com.ibm.sdwb.bps.util.ScheduleEntry;
import com.ibm.sdwb.bps.util.ScheduleEntryPH;
import com.ibm.sdwb.bps.util.Timer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The persistence handlers against a local H2 database (through the DB2 stand-in driver) holding
 * the schema that ships in the main resources.
 */
public class PersistenceHandlerTest
{
    @BeforeClass
    public static void createDatabase() throws Exception
    {
        // The connection comes straight from TestDatabase rather than from Database, so it is
        // committed and closed here before any test connects through Database.
        Connection con = TestDatabase.create("bpstest");
        Statement stmt = con.createStatement();
        // Rows are inserted with key 0, and rowsInsertedWithKeyZeroGetTheirOwnKeys shows that each
        // one is given a distinct positive key. The literal foreign keys 1, and 2 in a later test,
        // assume the keys follow insert order.
        stmt.executeUpdate("INSERT INTO spadba.CmvcFamily (key, name) VALUES (0, 'fam')");
        stmt.executeUpdate("INSERT INTO spadba.CmvcFamily (key, name) VALUES (0, 'other')");
        stmt.executeUpdate("INSERT INTO spadba.RetainComponent (key, name) VALUES (0, 'COMP')");
        stmt.executeUpdate("INSERT INTO spadba.RetainRelease (key, retCompKey, name)"
                           + " VALUES (0, 1, 'R1')");
        stmt.executeUpdate("INSERT INTO spadba.Apar (key, retRelKey, name) VALUES (0, 1, 'AP1')");
        stmt.executeUpdate("INSERT INTO spadba.Apar (key, retRelKey, name) VALUES (0, 1, 'AP2')");
        stmt.executeUpdate("INSERT INTO spadba.CmvcRelease (key, name, cmvcFamilyKey) VALUES (0, 'PR1', 1)");
        // Without this commit the reference rows would not be visible to the connections the tests
        // open later.
        con.commit();
        con.close();
    }

    @After
    public void disconnect() throws Exception
    {
        // The current state is passed in, so this runs the same way after tests that called
        // Database.connect themselves and after tests that only used writeToDB.
        Database.rollbackAndDisconnectIfIConnected(Database.isConnected());
    }

    @Test
    public void ptfIsCreatedReadUpdatedAndDeleted() throws Exception
    {
        Ptf ptf = new Ptf();
        ptf.setName("UQ00001");
        ptf.setAparName("AP1");
        ptf.setRetainReleaseName("R1");
        ptf.setFamilyName("fam");
        ptf.setBuilderName("builder");
        // The PTF is linked to apar AP1 and release R1 by name, so both must already exist from
        // the setup.
        ptf.writeToDB();

        Ptf read = new Ptf("UQ00001");
        assertTrue(read.isInDB());
        assertEquals("builder", read.getBuilderName());
        assertEquals("R1", read.getRetainReleaseName());
        // The PTF is also found from the apar and release names alone, not only from its own name.
        assertEquals("UQ00001", Ptf.getRealPTF("AP1", "R1"));

        read.setBuilderName("other");
        // A second write of an object read from the database must update the existing row and not
        // add another, or the builder check below could read the old row.
        read.writeToDB();
        assertEquals("other", new Ptf("UQ00001").getBuilderName());

        read.deleteFromDB();
        assertFalse(new Ptf("UQ00001").isInDB());
    }

    @Test
    public void aparHoldIsReadBackAsTheAparsHold() throws Exception
    {
        HoldDataType doc = new HoldDataType(HoldDataType.DOC);
        AparHold hold = new AparHold();
        hold.setAparName("AP1");
        hold.setHoldType(doc);
        hold.setHoldSelection(HoldData.COMMON_SELECTION);
        hold.setHoldText(new HoldText[] {new HoldText("fn", "desc", "timing", "comments")});
        // getAllHoldDataForApar below expects exactly one hold for AP1, so no other test may add
        // an apar hold for AP1.
        hold.writeToDB();

        // The hold is found again by apar name plus hold type, which is the pair it was written
        // under.
        AparHold read = new AparHold("AP1", doc);
        assertTrue(read.isInDB());
        assertEquals(HoldData.COMMON_SELECTION, read.getHoldSelection());
        assertEquals("desc", read.getHoldText()[0].getDescription());
        assertEquals(1, AparHold.getAllHoldDataForApar("AP1").size());
    }

    @Test
    public void copiedHoldTextKeepsItsHoldTypeAndSMPEStatements()
    {
        HoldText text = new HoldText("", "", "", "Run the exit");
        text.setHoldType("E");
        text.setSMPEStatements(new String[] {"++HOLD(UQ00001)"});
        // The trailing 1 is passed as it stands; only the text's own fields are checked after the
        // clone.
        HoldTextPer per = new HoldTextPer(text, new HoldDataType(HoldDataType.DOC), 1);

        HoldText copy = ((HoldTextPer) per.clone()).getHoldText();
        // Comparing toString covers every field it prints, and the SMPE statements are checked
        // separately because the copy must carry them too.
        assertEquals(text.toString(), copy.toString());
        assertEquals("++HOLD(UQ00001)", copy.getSMPEStatements()[0]);
    }

    @Test
    public void holdsSetForAPartKeepTheirTextAndSelection() throws Exception
    {
        // The part has to exist before hold data can be set for it, since the holds are addressed
        // by family, release, part and class names.
        new Part("P1", "C1", "fam", "PR1").writeToDB();
        AparHoldData hold = new AparHoldData();
        // AparHoldData takes the hold type as its string form, so the type object is converted
        // before it is set.
        hold.setHoldType(new HoldDataType(HoldDataType.ENH).getString());
        hold.setHoldSelection(HoldData.COMMON_SELECTION);
        hold.setHoldText(new HoldText[] {new HoldText("fn", "desc", "timing", "comments")});
        Array holds = new Array();
        holds.add(hold);
        PartHold.setHoldDataArrayForPart("fam", "PR1", "P1", "C1", holds);

        // The jgl Array returned is read with at(0), which returns the first hold.
        PartHold read = (PartHold) PartHold.getAllHoldDataForPart("fam", "PR1", "P1", "C1").at(0);
        assertEquals(HoldData.COMMON_SELECTION, read.getHoldSelection());
        assertEquals("desc", read.getHoldText()[0].getDescription());
    }

    @Test
    public void aparsAreMappedToThePartOfItsClassAndFamily() throws Exception
    {
        new Part("P2", "C1", "fam", "PR1").writeToDB();
        // Two parts named P2 differ only by class, so the apar must be mapped by class as well as
        // by name.
        new Part("P2", "C2", "fam", "PR1").writeToDB();
        Database.connect();
        // A second release PR1 is added under the other family, so the release name alone no
        // longer picks one release. It is committed so that the association below, which connects
        // on its own, can see it.
        Database.createStatement().executeUpdate(
            "INSERT INTO spadba.CmvcRelease (key, name, cmvcFamilyKey) VALUES (0, 'PR1', 2)");
        Database.commit();
        Database.disconnect();
        Array apars = new Array();
        apars.add("AP2");
        // Only the C2 part of family fam should be linked to AP2; the query then expects exactly
        // one row, with class C2.
        new Part("P2", "C2", "fam", "PR1").associateAparsToPart(apars, "PR1");

        Database.connect();
        ResultSet rs = Database.createStatement().executeQuery("SELECT P.className FROM"
            + " spadba.PartsMapApar M, spadba.Part P WHERE M.partKey = P.key AND P.name = 'P2'");
        assertTrue(rs.next());
        assertEquals("C2", rs.getString(1));
        assertFalse(rs.next());
    }

    @Test
    public void ipPageMovedToAnotherAparLeavesItsOwnRows() throws Exception
    {
        for (String apar : new String[] {"AP1", "AP2"})
        {
            AparIPPage page = new AparIPPage();
            page.setAparName(apar);
            // Each page gets a PmrView and a customer id equal to its apar's name, so the two
            // pages differ.
            page.setPmrView(new PmrView());
            page.setCustomerID(apar);
            page.writeToDB();
        }
        AparIPPage page = (AparIPPage) AparIPPage.getAllAparIPPage("AP1").at(0);
        page.setAparName("AP2");
        // This first write moves the page to AP2, and the second write then updates it in place.
        // Two AP2 pages afterwards show that neither write replaced the page AP2 already had.
        page.writeToDB();
        page.setArea("moved");
        page.writeToDB();

        assertEquals(0, AparIPPage.getAllAparIPPage("AP1").size());
        assertEquals(2, AparIPPage.getAllAparIPPage("AP2").size());
        // a page as the apar lists it is deleted with its apar's rows
        ((AparIPPage) AparIPPage.getAllAparIPPage("AP2").at(0)).deleteFromDB();
        assertEquals(0, AparIPPage.getAllAparIPPage("AP2").size());
    }

    @Test
    public void feedbackMadeForAnAparIsListedWithIt() throws Exception
    {
        Feedback feedback = new Feedback("AP2");
        feedback.setDetails("applied");
        feedback.writeToDB();
        // The feedback is listed under the apar it was constructed with, and its details come back
        // unchanged.
        assertEquals("applied", ((Feedback) Feedback.getAllFeedbackForApar("AP2").at(0)).getDetails());
    }

    @Test
    public void infoFileNamesTheContactsUserAndNode() throws Exception
    {
        InstallableItem item = new InstallableItem();
        item.setContactUserid("jdoe");
        item.setContactNode("node1");
        // The contact line is matched exactly, including the blanks after the user id and the
        // closing newline.
        assertTrue(new InfoFile().createInfoFile(item, new DistributionItem())
                   .contains("** USER = jdoe     ** NODE = node1\n"));
    }

    @Test
    public void requisitesAddedToAnInfoFileCloneLeaveTheOriginal()
    {
        InfoFile original = new InfoFile();
        // The stored prerequisites end with a blank, as the expected "UQ1 " shows. The clone must
        // keep its own copy, or setting UQ2 on it would change the original.
        original.setPrereqs("UQ1");
        ((InfoFile) original.clone()).setPrereqs("UQ2");
        assertEquals("UQ1 ", original.getPrereqs());
    }

    @Test
    public void infoFileMemoWrapsWithItsLastWord() throws Exception
    {
        InstallableItem item = new InstallableItem();
        item.setMemoToUsers("Apply this PTF to every system that runs the product, then restart"
                            + " servers so that the new code is loaded, and check the log for messages");
        // The memo breaks after "restart", with the blank kept at the line end, and goes on with a
        // two-space indent. The last word, "messages", stays on the final line instead of being
        // dropped.
        assertTrue(new InfoFile().createInfoFile(item, new DistributionItem()).contains(
            "then restart \n  servers so that the new code is loaded, and check the log for messages\n"));
    }

    @Test
    public void packagingDistributionItemsOfOneNameAreOneHashKey()
    {
        PkgApiDistributionItem item = new PkgApiDistributionItem();
        item.setName("di1");
        item.setInstallableItemName("ii1");
        PkgApiDistributionItem same = new PkgApiDistributionItem(item);
        // The copy differs only in its installable item version, yet the Hashtable must find it as
        // the same key. That means equals and hashCode ignore that version.
        same.setInstallableItemVersion("2");
        Hashtable items = new Hashtable();
        items.put(item, "listed");
        assertTrue(items.containsKey(same));
    }

    @Test
    public void toolsCheckTheConnectionAndCreateAndDeleteAPtf() throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // Standard output is redirected with autoflush so that the tools' messages are
            // captured. The finally block puts the original stream back even if a tool throws.
            System.setOut(new PrintStream(out, true));
            Database.main(new String[0]);
            // With seven arguments the tool creates PTF UQ00002 from the apar, release and family
            // set up earlier; with a name plus DELETE it removes it.
            Ptf.main(new String[] {"UQ00002", "AP1", "R1", "builder", "L1", "fam", "bos.rte"});
            assertTrue(new Ptf("UQ00002").isInDB());
            Ptf.main(new String[] {"UQ00002", "DELETE"});
        }
        finally
        {
            System.setOut(old);
        }
        // Output is checked only after the original stream is back, so a failed assertion still
        // reports to the console.
        assertTrue(out.toString().contains("...Disconnecting from database :SUCCESS"));
        assertFalse(new Ptf("UQ00002").isInDB());
    }

    @Test
    public void rowsInsertedWithKeyZeroGetTheirOwnKeys() throws Exception
    {
        Database.connect();
        // Both families were inserted with key 0; they must come back with different positive
        // keys, and each key must map back to its own name.
        int fam = PersistenceHandler.getKeyForFamily("fam");
        int other = PersistenceHandler.getKeyForFamily("other");
        assertTrue(fam > 0 && other > 0);
        assertNotEquals(fam, other);
        assertEquals("other", PersistenceHandler.getNameFromKey(other, "CmvcFamily"));
    }

    @Test
    public void modMacListsOfOneAparKeepTheirOwnRows() throws Exception
    {
        new ModMac("AP1", new Vector(Arrays.asList("M1", "M2")), "KEY1", "fam").writeToDB();
        new ModMac("AP1", new Vector(Arrays.asList("M3")), "KEY2", "fam").writeToDB();
        // This write reuses KEY1, so it replaces the list M1, M2 while leaving the KEY2 list
        // alone. The result is two lists: KEY1 holding M4 and KEY2 holding M3.
        new ModMac("AP1", new Vector(Arrays.asList("M4")), "KEY1", "fam").writeToDB();

        Hashtable lists = new ModMac().getAllModMacsForApar("AP1");
        assertEquals(2, lists.size());
        assertEquals(Arrays.asList("M4"), ((ModMac) lists.get("KEY1")).getModMacList());
        assertEquals(Arrays.asList("M3"), ((ModMac) lists.get("KEY2")).getModMacList());
    }

    /**
     * Builds an unsaved release hold for COMP and R1, with the given hold type and description,
     * for callers to write or compare.
     */
    private static VersionHold releaseHold(int type, String text) throws Exception
    {
        VersionHold hold = new VersionHold("COMP", "R1", new HoldDataType(type));
        hold.setHoldSelection(HoldData.COMMON_SELECTION);
        hold.setHoldText(new HoldText[] {new HoldText("fn", text, "timing", "comments")});
        return hold;
    }

    @Test
    public void holdTextsOfOneReleaseKeepTheirOwnRowsThroughASecondApply() throws Exception
    {
        releaseHold(HoldDataType.ENH, "enh").writeToDB();
        releaseHold(HoldDataType.ACT, "act").writeToDB();
        // The second ENH write must replace only the ENH text; the ACT text written between the
        // two writes has to survive.
        releaseHold(HoldDataType.ENH, "enh again").writeToDB();

        assertEquals("enh again", new VersionHold("COMP", "R1", new HoldDataType(HoldDataType.ENH))
            .getHoldText()[0].getDescription());
        assertEquals("act", new VersionHold("COMP", "R1", new HoldDataType(HoldDataType.ACT))
            .getHoldText()[0].getDescription());
    }

    @Test
    public void twoBuildsKeepTheirOwnEnvironment() throws Exception
    {
        BuildEnvironment first = new BuildEnvironment(11, 21, "first");
        first.writeToDB();
        new BuildEnvironment(12, 22, "second").writeToDB();

        // The -1 is passed for the first argument, and the entry is looked up by the second value,
        // 22. The test then expects build 12 and its description.
        BuildEnvironment read = new BuildEnvironment(-1, 22);
        read.readFromDB();
        assertEquals(12, read.getBuildId());
        assertEquals("second", read.getDescription());
        assertTrue(first.getDatabaseKey() > 0);
        // Each environment gets a positive key of its own, so the second write did not reuse the
        // first one's row.
        assertNotEquals(first.getDatabaseKey(), read.getDatabaseKey());
    }

    @Test
    public void scheduleIsStoredAndReadBack() throws Exception
    {
        ScheduleEntry entry = new ScheduleEntry(-1, "09:30:00 PM GMT", "Dec 18, 2026 Fri.", "",
                                                ScheduleEntry.DAILY, 1);
        // The entry is marked changed before the write, and the write stores it under build id 7.
        entry.setChanged(true);
        ScheduleEntryPH.write(entry, 7);

        Vector read = ScheduleEntryPH.retrieve(7);
        assertEquals(1, read.size());
        ScheduleEntry back = (ScheduleEntry) read.get(0);
        assertEquals(entry.getScheduleTimeString(), back.getScheduleTimeString());
        assertEquals("Dec 18, 2026 Fri.", back.getStartingDateString());
        // The empty ending-date string comes back as a null ending date.
        assertNull(back.getEndingDate());
        // The stored key maps back to build id 7, the id the entry was written under.
        assertEquals(7, ScheduleEntryPH.getBuildIdForKey(back.getDatabaseKey()));
    }

    @Test
    public void scheduleEntryTickedInItsDueMillisecondRunsOnce() throws Exception
    {
        final AtomicInteger runs = new AtomicInteger();
        Calendar time = Calendar.getInstance();
        time.add(Calendar.SECOND, 1);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        ScheduleEntry entry = new ScheduleEntry(time, start, null, ScheduleEntry.DAILY, 0, false);
        // Enabling with a Schedulable and then disabling leaves no alarm behind, so the only tick
        // is the one made below.
        entry.enable(new Schedulable()
        {
            public void doScheduledWork() { runs.incrementAndGet(); }
            public boolean isExecuting() { return false; }
            public void logMessage(String msg) { }
        });
        // The timer's worker can reach the tick within the due millisecond; so does this one
        entry.disable();
        while (System.currentTimeMillis() < entry.getScheduleTime().getTimeInMillis());
        // The tick runs in the exact millisecond the entry is due; the busy wait above makes sure
        // it is not earlier. If the due time were counted as past, the entry would run a second
        // time.
        entry.tick(Timer.getInstance());
        // The pause gives any work started away from this thread time to finish before the runs
        // are counted.
        Thread.sleep(2000);
        assertEquals(1, runs.get());
    }

    @Test
    public void monthlyByDayAndCustomEntriesKeepTheirStep() throws Exception
    {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        // every 9 is the 2nd Tuesday: the first run is ahead, on a 2nd Tuesday
        ScheduleEntry monthly = new ScheduleEntry(Calendar.getInstance(), start, null,
                                                  ScheduleEntry.MONTHLY_BY_DAY, 9, false);
        // The returned Calendar is the entry's own, so the changes below move the entry itself and
        // adjust works on them.
        Calendar time = monthly.getScheduleTime();
        assertTrue(time.after(Calendar.getInstance()));
        assertEquals(Calendar.TUESDAY, time.get(Calendar.DAY_OF_WEEK));
        assertEquals(2, time.get(Calendar.DAY_OF_WEEK_IN_MONTH));

        // once run, it moves to the 2nd Tuesday of the next month
        time.add(Calendar.MONTH, -1);
        time.set(Calendar.DAY_OF_WEEK_IN_MONTH, 2);
        time.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        int month = time.get(Calendar.MONTH);
        monthly.adjust();
        // The modulo covers December: month 11 plus 1 gives 0, January.
        assertEquals((month + 1) % 12, time.get(Calendar.MONTH));
        assertEquals(Calendar.TUESDAY, time.get(Calendar.DAY_OF_WEEK));
        assertEquals(2, time.get(Calendar.DAY_OF_WEEK_IN_MONTH));

        // starting on the 28th, the 1st Sunday comes in the month after
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 1);
        later.set(Calendar.DAY_OF_MONTH, 28);
        // The schedule must come after the starting day, not fall back earlier in that month.
        assertTrue(new ScheduleEntry(Calendar.getInstance(), later, null,
                                     ScheduleEntry.MONTHLY_BY_DAY, 0, false)
                   .getScheduleTime().after(later));

        // 20003 is every 3 months
        ScheduleEntry custom = new ScheduleEntry(Calendar.getInstance(), start, null,
                                                 ScheduleEntry.CUSTOM, 20003, false);
        // Moving the time two days back makes adjust step from a time already past, so it must add
        // exactly the three months and no extra days.
        custom.getScheduleTime().add(Calendar.DAY_OF_MONTH, -2);
        // The expected time is taken from a copy made before adjust, because adjust changes the
        // entry's Calendar in place.
        Calendar expected = (Calendar) custom.getScheduleTime().clone();
        expected.add(Calendar.MONTH, 3);
        custom.adjust();
        assertEquals(expected.getTime(), custom.getScheduleTime().getTime());
    }

    @Test
    public void entryDueWhileItsWorkStillRunsSkipsOneRunOnly() throws Exception
    {
        final AtomicInteger runs = new AtomicInteger();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -1);
        ScheduleEntry entry = new ScheduleEntry(time, start, null, ScheduleEntry.DAILY, 0, false);
        // The entry gets a database key before it is enabled, and the same entry is used for the
        // Alarm removed at the end.
        entry.setDatabaseKey(4711);
        entry.enable(new Schedulable()
        {
            public void doScheduledWork() { runs.incrementAndGet(); }
            // The work reports itself as still running, so the tick due below must skip it.
            public boolean isExecuting() { return true; }
            public void logMessage(String msg) { }
        });
        // due now, as the timer would tick it
        entry.disable();
        // Moving the time a day back makes the entry overdue when it is ticked by hand.
        entry.getScheduleTime().add(Calendar.DAY_OF_MONTH, -1);
        entry.tick(Timer.getInstance());
        assertEquals(0, runs.get());
        // the next day's alarm is queued
        assertTrue(entry.getScheduleTime().after(Calendar.getInstance()));
        // removeAlarm returns non-null only if the entry queued its next alarm, and removing it
        // keeps that alarm from firing after the test.
        assertTrue(Timer.getInstance().removeAlarm(new Alarm(entry)) != null);
    }

    @Test
    public void aparCommentsAreCutIntoLinesOfTheirWidth()
    {
        // the line that a word fills to the last column takes no padding of the line before it
        assertEquals("aaa  bb   cccccd    ", Defect.formatData("aaa bb ccccc d", 5));
    }

    @Test
    public void releaseWithAparsIsNotDeleted() throws Exception
    {
        HoldText[] text = {new HoldText("fn", "desc", "timing", "comments")};
        // The hold is attached to release R1 of COMP, so the release has hold data as well as
        // apars AP1 and AP2 pointing at it.
        VersionHold.addHoldDataForVersion("COMP", "R1", new AparHoldData("D", text, 1, "COMP", null));
        try
        {
            // The apars inserted in the setup refer to R1, so the delete must fail with an
            // SQLException.
            new RetainRelease("R1", "COMP").deleteFromDB();
            fail("deleted");
        }
        catch (SQLException e)
        {
            // the condition ServRetainReleasePanel shows its message for
            assertEquals("23504", e.getSQLState());
            // The message must name the apar table holding the referring rows.
            assertTrue(e.toString().indexOf("SPADBA.APAR") > 0);
        }
        // The failed delete leaves the release and its single hold in place.
        assertTrue(new RetainRelease("R1", "COMP").isInDB());
        // its hold data stays with it
        assertEquals(1, new RetainRelease("R1", "COMP").getHoldData().size());
    }

    @Test
    public void newDatabaseKeyIsUndoneWithItsTransaction() throws Exception
    {
        Database.connect();
        int first = PersistenceHandler.getNewDatabaseKey("Track");
        // Rolling back must undo the key just handed out, so the next call returns the same value
        // again.
        Database.rollback(true);
        assertEquals(first, PersistenceHandler.getNewDatabaseKey("Track"));
        Database.commit();
        // After a commit the handed-out key stays used, so the next call gives one more.
        assertEquals(first + 1, PersistenceHandler.getNewDatabaseKey("Track"));
    }

    @Test
    public void aThreadWhoseConnectionClosedConnectsAgain() throws Exception
    {
        Database.connect();
        // The connection is closed behind Database's back; isConnected must notice this, and
        // connect must then open a new connection rather than keep the closed one.
        Database.createStatement().getConnection().close();
        assertFalse(Database.isConnected());
        Database.connect();
        assertTrue(Database.isConnected());
    }

    @Test
    public void lookUpsOfMissingRowsAnswerMinusOneOrNull() throws Exception
    {
        Database.connect();
        // Lookups of names that have no row answer -1 for keys and null for names, not an
        // exception. A release is found only under its own component.
        assertEquals(-1, PersistenceHandler.getKeyForApar("NOSUCH"));
        assertEquals(-1, PersistenceHandler.getKeyForRetainRelease("R1", "NOCOMP"));
        assertNull(PersistenceHandler.getNameFromKey(9999, "Apar"));
        assertFalse(new RetainComponent("NOSUCH").isInDB());
    }

    @Test
    public void literalsAreQuotedAndDatesSurviveTheDatabaseForm()
    {
        // A single quote inside a string is doubled and the whole value is quoted; null becomes
        // the bare word NULL.
        assertEquals("'O''Brien'", PersistenceHandler.stringToDB("O'Brien"));
        assertEquals("NULL", PersistenceHandler.stringToDB(null));
        assertEquals("'y'", PersistenceHandler.yesNoToDB(true));
        assertFalse(PersistenceHandler.yesNoFromDB("n"));

        Date date = new Date(981173106123L);
        String db = PersistenceHandler.dateToDBTimestamp(date);
        // The timestamp literal comes back quoted, so the first and last characters are stripped
        // before parsing. The 123 milliseconds must survive the round trip.
        assertEquals(date, PersistenceHandler.dateFromDBTimestamp(db.substring(1, db.length() - 1)));
    }
}
