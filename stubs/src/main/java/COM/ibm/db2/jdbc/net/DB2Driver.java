/*
 * Stand-in for the DB2 JDBC network driver (COM.ibm.db2.jdbc.net.DB2Driver), which can't be had.
 * It hands jdbc:db2://host:port/name on to an H2 TCP server at host:port (database "name" under
 * the server's -baseDir) in DB2 mode. What the project's DB2 SQL needs of the database that H2
 * lacks is done here: the word GROUP used as a name is quoted, LONG VARCHAR FOR BIT DATA becomes
 * VARBINARY, a bare DEFAULT gets the type's default value, and H2's SQLStates for an existing
 * table, a broken connection and a row still referenced are reported as DB2's. The DATE() and
 * TIMESTAMP() functions are the static methods below, bound by CREATE ALIAS in the schema script,
 * and KeyTrigger gives a row inserted with key 0 the next free key, as the tables' insert triggers
 * do. The H2 server needs this class on its class path.
 */
package COM.ibm.db2.jdbc.net;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DB2Driver implements Driver
{
    /** H2 settings appended to every URL. */
    public static final String MODE = ";MODE=DB2;NON_KEYWORDS=KEY,VALUE";

    private static final Pattern GROUP = Pattern.compile("(?i)(?<!\")\\bgroup\\b(?!\\s+by\\b|\")");
    private static final Pattern USER = Pattern.compile("(?i)(?<![\".])\\buser\\b(?!\")");
    private static final Pattern BIT_DATA = Pattern.compile("(?i)\\bLONG\\s+VARCHAR\\s+FOR\\s+BIT\\s+DATA\\b");
    private static final Pattern BARE_DEFAULT = Pattern.compile("(?i)^(.*\\bADD\\s+COLUMN\\s+\\S+\\s+(\\w+).*\\bDEFAULT)\\s*$");

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith("jdbc:db2://");
    }

    /** The H2 URL for an accepted DB2 URL. */
    protected String toH2(String url)
    {
        return "jdbc:h2:tcp://" + url.substring("jdbc:db2://".length()) + MODE;
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        try
        {
            return (Connection) wrap(new org.h2.Driver().connect(toH2(url), info), Connection.class);
        }
        catch (SQLException e)
        {
            throw translate(e);
        }
    }

    /** A proxy of the H2 object that rewrites SQL text and translates SQLStates. */
    static Object wrap(final Object target, Class<?> type)
    {
        return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] { type },
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    if (args != null && args.length > 0 && args[0] instanceof String
                        && m.getName().matches("prepare.*|execute.*|addBatch|nativeSQL"))
                        args[0] = rewrite((String) args[0]);
                    Object result;
                    try
                    {
                        result = m.invoke(target, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause() instanceof SQLException
                            ? translate((SQLException) e.getCause()) : e.getCause();
                    }
                    Class<?> r = m.getReturnType();
                    if (result != null && (r == Connection.class || Statement.class.isAssignableFrom(r)))
                        return wrap(result, r);
                    return result;
                }
            });
    }

    /** DB2 SQL to H2 SQL; quoted literals are left as they are. */
    public static String rewrite(String sql)
    {
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (i < sql.length())
        {
            int q = sql.indexOf('\'', i);
            if (q < 0)
                q = sql.length();
            out.append(rewritePlain(sql.substring(i, q)));
            if (q == sql.length())
                break;
            int e = q + 1;
            while (e < sql.length())
            {
                if (sql.charAt(e) == '\'')
                {
                    if (e + 1 < sql.length() && sql.charAt(e + 1) == '\'')
                        e++;
                    else
                        break;
                }
                e++;
            }
            e = Math.min(e + 1, sql.length());
            out.append(sql, q, e);
            i = e;
        }
        String s = out.toString();
        Matcher d = BARE_DEFAULT.matcher(s);
        if (d.matches())
        {
            String type = d.group(2).toUpperCase();
            String value = type.matches("VARBINARY|BLOB|BINARY") ? "X''"
                : type.matches("INTEGER|INT|SMALLINT|BIGINT|DECIMAL|DOUBLE|REAL|FLOAT|NUMERIC") ? "0"
                : type.equals("TIMESTAMP") ? "CURRENT_TIMESTAMP" : type.equals("DATE") ? "CURRENT_DATE"
                : type.equals("TIME") ? "CURRENT_TIME" : "''";
            s = d.group(1) + " " + value;
        }
        return s;
    }

    private static String rewritePlain(String sql)
    {
        sql = GROUP.matcher(sql).replaceAll("\"GROUP\"");
        sql = USER.matcher(sql).replaceAll("\"USER\"");
        return BIT_DATA.matcher(sql).replaceAll("VARBINARY");
    }

    /** H2's SQLStates where DB2's differ and the code checks them. */
    static SQLException translate(SQLException e)
    {
        String state = e.getSQLState();
        String db2 = "42S01".equals(state) ? "42710" : "23503".equals(state) ? "23504"
            : "90067".equals(state) ? "08S01" : null;
        if (db2 == null)
            return e;
        SQLException t = new SQLException(e.getMessage(), db2, e.getErrorCode(), e);
        t.setNextException(e.getNextException());
        return t;
    }

    /** DB2's DATE(): the date part of a timestamp or of its text. */
    public static java.sql.Date date(Timestamp value)
    {
        return value == null ? null : java.sql.Date.valueOf(value.toLocalDateTime().toLocalDate());
    }

    /** DB2's TIMESTAMP(): a timestamp from a timestamp or its text. */
    public static Timestamp timestamp(Timestamp value)
    {
        return value;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    /** BEFORE INSERT trigger: a first column (key) of 0 or -1 becomes the largest key plus one. */
    public static class KeyTrigger implements org.h2.api.Trigger
    {
        private String table_;

        public void init(Connection con, String schema, String trigger, String table, boolean before,
                         int type)
        {
            table_ = "\"" + schema + "\".\"" + table + "\"";
        }

        public void fire(Connection con, Object[] oldRow, Object[] newRow) throws SQLException
        {
            if (newRow[0] instanceof Number && ((Number) newRow[0]).intValue() <= 0)
            {
                try (Statement stmt = con.createStatement())
                {
                    ResultSet rs = stmt.executeQuery("SELECT COALESCE(MAX(\"KEY\"), 0) + 1 FROM " + table_);
                    rs.next();
                    newRow[0] = Integer.valueOf(rs.getInt(1));
                }
            }
        }
    }
}
