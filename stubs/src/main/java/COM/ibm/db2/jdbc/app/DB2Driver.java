/*
 * Stand-in for the DB2 JDBC local ("app") driver (COM.ibm.db2.jdbc.app.DB2Driver), which can't be
 * had. It hands jdbc:db2:name on to a local H2 database in DB2 mode: a plain name is the file
 * ./name, a path or an H2 "mem:" name is used as it is. It registers itself when loaded, and
 * rewrites SQL as the network stand-in does.
 */
package COM.ibm.db2.jdbc.app;

import java.sql.DriverManager;
import java.sql.SQLException;

public class DB2Driver extends COM.ibm.db2.jdbc.net.DB2Driver
{
    static
    {
        try
        {
            DriverManager.registerDriver(new DB2Driver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith("jdbc:db2:") && !url.startsWith("jdbc:db2://");
    }

    protected String toH2(String url)
    {
        String name = url.substring("jdbc:db2:".length());
        if (!name.matches("(mem:|/|\\./|~/|[A-Za-z]:).*"))
            name = "./" + name;
        return "jdbc:h2:" + name + MODE;
    }
}
