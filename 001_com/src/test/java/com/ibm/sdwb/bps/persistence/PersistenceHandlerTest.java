package com.ibm.sdwb.bps.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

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
        Connection con = TestDatabase.create("bpstest");
        Statement stmt = con.createStatement();
        stmt.executeUpdate("INSERT INTO spadba.CmvcFamily (key, name) VALUES (0, 'fam')");
        stmt.executeUpdate("INSERT INTO spadba.CmvcFamily (key, name) VALUES (0, 'other')");
        stmt.executeUpdate("INSERT INTO spadba.RetainComponent (key, name) VALUES (0, 'COMP')");
        stmt.executeUpdate("INSERT INTO spadba.RetainRelease (key, retCompKey, name)"
                           + " VALUES (0, 1, 'R1')");
        stmt.executeUpdate("INSERT INTO spadba.Apar (key, retRelKey, name) VALUES (0, 1, 'AP1')");
        con.commit();
        con.close();
    }

    @After
    public void disconnect() throws Exception
    {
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
        ptf.writeToDB();

        Ptf read = new Ptf("UQ00001");
        assertTrue(read.isInDB());
        assertEquals("builder", read.getBuilderName());
        assertEquals("R1", read.getRetainReleaseName());
        assertEquals("UQ00001", Ptf.getRealPTF("AP1", "R1"));

        read.setBuilderName("other");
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
        hold.writeToDB();

        AparHold read = new AparHold("AP1", doc);
        assertTrue(read.isInDB());
        assertEquals(HoldData.COMMON_SELECTION, read.getHoldSelection());
        assertEquals("desc", read.getHoldText()[0].getDescription());
        assertEquals(1, AparHold.getAllHoldDataForApar("AP1").size());
    }

    @Test
    public void toolsCheckTheConnectionAndCreateAndDeleteAPtf() throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            System.setOut(new PrintStream(out, true));
            Database.main(new String[0]);
            Ptf.main(new String[] {"UQ00002", "AP1", "R1", "builder", "L1", "fam", "bos.rte"});
            assertTrue(new Ptf("UQ00002").isInDB());
            Ptf.main(new String[] {"UQ00002", "DELETE"});
        }
        finally
        {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("...Disconnecting from database :SUCCESS"));
        assertFalse(new Ptf("UQ00002").isInDB());
    }

    @Test
    public void rowsInsertedWithKeyZeroGetTheirOwnKeys() throws Exception
    {
        Database.connect();
        int fam = PersistenceHandler.getKeyForFamily("fam");
        int other = PersistenceHandler.getKeyForFamily("other");
        assertTrue(fam > 0 && other > 0);
        assertNotEquals(fam, other);
        assertEquals("other", PersistenceHandler.getNameFromKey(other, "CmvcFamily"));
    }

    @Test
    public void newDatabaseKeyIsUndoneWithItsTransaction() throws Exception
    {
        Database.connect();
        int first = PersistenceHandler.getNewDatabaseKey("Track");
        Database.rollback(true);
        assertEquals(first, PersistenceHandler.getNewDatabaseKey("Track"));
        Database.commit();
        assertEquals(first + 1, PersistenceHandler.getNewDatabaseKey("Track"));
    }

    @Test
    public void lookUpsOfMissingRowsAnswerMinusOneOrNull() throws Exception
    {
        Database.connect();
        assertEquals(-1, PersistenceHandler.getKeyForApar("NOSUCH"));
        assertEquals(-1, PersistenceHandler.getKeyForRetainRelease("R1", "NOCOMP"));
        assertNull(PersistenceHandler.getNameFromKey(9999, "Apar"));
    }

    @Test
    public void literalsAreQuotedAndDatesSurviveTheDatabaseForm()
    {
        assertEquals("'O''Brien'", PersistenceHandler.stringToDB("O'Brien"));
        assertEquals("NULL", PersistenceHandler.stringToDB(null));
        assertEquals("'y'", PersistenceHandler.yesNoToDB(true));
        assertFalse(PersistenceHandler.yesNoFromDB("n"));

        Date date = new Date(981173106123L);
        String db = PersistenceHandler.dateToDBTimestamp(date);
        assertEquals(date, PersistenceHandler.dateFromDBTimestamp(db.substring(1, db.length() - 1)));
    }
}
