package com.ibm.sdwb.bps.api.database;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;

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
}
