package com.ibm.sdwb.bps.api.database;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * An in-memory H2 database with the shipped schema, reached by the database layer through the
 * stand-in driver (jdbc:db2:mem:...) as the tests' settings point it there.
 */
public class TestDatabase
{
    /** Points bps.db.* at mem:name, loads spadba.sql and answers an open connection to it. */
    public static Connection create(String name) throws Exception
    {
        String db = "mem:" + name + ";DB_CLOSE_DELAY=-1";
        System.setProperty("bps.db.name", db);
        System.setProperty("bps.db.userID", "bps");
        System.setProperty("bps.db.passwd", "bps");
        Database.setLocalFlag(true);
        Connection con = DriverManager.getConnection("jdbc:db2:" + db, "bps", "bps");
        org.h2.tools.RunScript.execute(con, new InputStreamReader(
            TestDatabase.class.getResourceAsStream("/spadba.sql"), "UTF-8"));
        return con;
    }

    /**
     * A family on the family-tool stand-ins (stubs/family-tools, run from a folder of its own),
     * with its spadba.CmvcFamily row and its in-service release 'rel' in the database of con;
     * answers a connection to the family's data, for its rows.
     */
    public static Connection createFamily(Connection con, String family) throws Exception
    {
        Path tools = Files.createTempDirectory("family-tools");
        for (File tool : new File("../stubs/family-tools").getAbsoluteFile().listFiles())
            Files.createSymbolicLink(tools.resolve(tool.getName()), tool.toPath());
        System.setProperty("family.data", tools.resolve("data").toString());
        standin.cmvc.FamilyTool.main(new String[] {"Report", "-family", family, "-testServer"});
        try (Statement stmt = con.createStatement())
        {
            stmt.executeUpdate("INSERT INTO spadba.CmvcFamily (key, name, defectNamingConv, defectRetAnsTypes,"
                               + " aparClosingTypes, state, type, authenticationType, path) VALUES (0, '" + family
                               + "', 'useCmvcName', '', '', 'active', 'CMVC95', 'HostList', '" + tools + "')");
            stmt.executeUpdate("INSERT INTO spadba.CmvcRelease VALUES (1, 'rel', (SELECT key FROM spadba.CmvcFamily"
                               + " WHERE name = '" + family + "'), 'y', 'n')");
        }
        return DriverManager.getConnection("jdbc:h2:" + tools.resolve("data/" + family), "sa", "");
    }
}
