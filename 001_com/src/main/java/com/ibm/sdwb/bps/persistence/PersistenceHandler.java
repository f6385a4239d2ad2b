/*
 * Gives persistence handlers shared static helpers, while each subclass supplies the SQL for one
 * Persistence object through the five abstract operations. The helpers turn Java values into SQL
 * literal text and read the database's timestamp text back. Every key and name lookup goes through
 * queryString, and queryInt parses its result, so each lookup returns the first column of the
 * first row, or null or -1 when there is no row. getNewDatabaseKey increments a counter and then
 * reads it back inside the caller's transaction. The one shared state is the static publisher,
 * created once under the class lock.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base class of the persistence handlers. A handler runs the SQL of one Persistence object on the
 * current thread's connection of Database; commit and rollback are left to the caller. The static
 * helpers build SQL literals, hand out new keys from spadba.DatabaseKey and look keys and names up.
 */
public abstract class PersistenceHandler implements Serializable
{
    /**
     * Publisher shared by the handlers for change events; created by fillInPublisher on first use.
     */
    public static Publisher _phPublisher_ = null;

    /**
     * These five operations are package-private and abstract, so only handlers in this package can
     * implement them and only code in this package can call them.
     */
    abstract void create() throws SQLException;

    abstract void update() throws SQLException;

    abstract void read() throws SQLException;

    abstract void delete() throws SQLException;

    abstract boolean verifyIsInDB() throws SQLException;

    /**
     * Creates the shared publisher if there is none yet.
     */
    public static synchronized void fillInPublisher() throws RemoteException
    {
        // The check and the assignment run under the class lock, so concurrent first callers of
        // this method create only one Publisher.
        if (_phPublisher_ == null)
            _phPublisher_ = new Publisher(false, true, "PersistenceHandler");
    }

    // ----------------------------------------------------------------------
    //   SQL LITERALS
    // ----------------------------------------------------------------------

    /**
     * Quoted SQL literal with embedded quotes doubled; NULL for null.
     */
    public static String stringToDB(String value)
    {
        // Null becomes the unquoted keyword NULL, not the quoted text 'null'.
        if (value == null)
            return "NULL";
        StringBuffer b = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Each single quote is written twice, so O'Neil becomes 'O''Neil' and the value cannot
            // end the literal early.
            if (c == '\'')
                b.append('\'');
            b.append(c);
        }
        return b.append('\'').toString();
    }

    /**
     * Numbers are written bare, without quotes.
     */
    public static String intToDB(int value)
    {
        return String.valueOf(value);
    }

    /**
     * 'y' or 'n', quoted.
     */
    public static String yesNoToDB(boolean value)
    {
        return yesNoToDB(value, true);
    }

    /**
     * With quote false the letter comes back bare as y or n, with no surrounding quotes.
     */
    public static String yesNoToDB(boolean value, boolean quote)
    {
        String yn = value ? "y" : "n";
        return quote ? "'" + yn + "'" : yn;
    }

    /**
     * True only for "y" (in either case).
     */
    public static boolean yesNoFromDB(String value)
    {
        // The value is trimmed first, so a padded "y " counts as yes, and null, "", "yes" or "Y1"
        // all count as no.
        return value != null && value.trim().equalsIgnoreCase("y");
    }

    /**
     * Quoted timestamp literal in the database's form; NULL for null.
     */
    public static String timestampToDB(Timestamp value)
    {
        // A Timestamp is a Date, so the shared formatter handles it, and that formatter keeps its
        // nanoseconds down to microseconds.
        return dateToDBTimestamp(value);
    }

    /**
     * Quoted timestamp literal, e.g. '2001-02-03-04.05.06.000000'; NULL for null.
     */
    public static String dateToDBTimestamp(Date value)
    {
        if (value == null)
            return "NULL";
        // For a Timestamp the microseconds come from its nanos, and any sub-microsecond part is
        // dropped. For a plain Date they come from its milliseconds. The +1000 and second %1000
        // keep a negative getTime() before 1970 in range: -1 % 1000 is -1, adding 1000 gives 999,
        // %1000 keeps 999, and the result is 999000 microseconds.
        long micros = value instanceof Timestamp ? ((Timestamp) value).getNanos() / 1000
            : (value.getTime() % 1000 + 1000) % 1000 * 1000;
        // Adding 1000000 and then dropping the first digit pads the microseconds to six digits:
        // 5000 becomes "1005000", which becomes "005000". The fields are formatted in the JVM's
        // default time zone.
        return "'" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.").format(value)
            + String.valueOf(1000000 + micros).substring(1) + "'";
    }

    /**
     * Reads a timestamp in the database's form ('2001-02-03-04.05.06.000000') or the JDBC form
     * ('2001-02-03 04:05:06.0'); null for null or empty text.
     */
    public static Date dateFromDBTimestamp(String value)
    {
        if (value == null || value.trim().length() == 0)
            return null;
        // The database form differs from the JDBC form only at positions 10, 13 and 16.
        // "2001-02-03-04.05.06.000000" becomes "2001-02-03 04:05:06.000000", and text that is
        // already in JDBC form passes through unchanged. Text shorter than a position is left
        // alone there, and Timestamp.valueOf throws IllegalArgumentException on any malformed
        // text.
        char[] c = value.trim().toCharArray();
        if (c.length > 10)
            c[10] = ' ';
        if (c.length > 13)
            c[13] = ':';
        if (c.length > 16)
            c[16] = ':';
        // Only whole milliseconds survive in the returned Date, so the fraction .123456 comes back
        // as 123 ms.
        return new Date(Timestamp.valueOf(new String(c)).getTime());
    }

    // ----------------------------------------------------------------------
    //   KEYS
    // ----------------------------------------------------------------------

    /**
     * Raises the counter of the given type in spadba.DatabaseKey within the caller's transaction
     * and returns the new value.
     */
    public static int getNewDatabaseKey(String type) throws SQLException
    {
        // The counter is incremented first and read back afterwards on the same connection, so the
        // returned key is the value after this caller's increment: a counter of 41 becomes 42 and
        // 42 is returned. A rollback by the caller also undoes the increment.
        PreparedStatement upd = Database.createPrepareStatement(
            "UPDATE spadba.DatabaseKey SET counter = counter + 1 WHERE type = ?");
        try
        {
            upd.setString(1, type);
            // No updated row means the type has no counter row, so the method fails here rather
            // than reading a missing value.
            if (upd.executeUpdate() == 0)
                throw new SQLException("No DatabaseKey row for " + type);
        }
        finally
        {
            upd.close();
        }
        int key = queryInt("SELECT counter FROM spadba.DatabaseKey WHERE type = ?",
                           new Object[] { type });
        // Here -1 is queryInt's marker for a missing row.
        if (key == -1)
            throw new SQLException("No DatabaseKey row for " + type);
        return key;
    }

    /**
     * Runs a query with the given parameters and returns the first int column of the first row, or
     * -1 when there is no row.
     */
    private static int queryInt(String sql, Object[] params) throws SQLException
    {
        String s = queryString(sql, params);
        // The text is trimmed before parsing, and a value that is not numeric throws
        // NumberFormatException.
        return s == null ? -1 : Integer.parseInt(s.trim());
    }

    /**
     * Runs a query with the given parameters and returns the first column of the first row, or
     * null when there is no row.
     */
    private static String queryString(String sql, Object[] params) throws SQLException
    {
        PreparedStatement stmt = Database.createPrepareStatement(sql);
        try
        {
            // Parameters are bound in array order to placeholders 1, 2 and so on, so each array
            // must list its values in the order the ? marks appear in the SQL.
            for (int i = 0; i < params.length; i++)
                stmt.setObject(i + 1, params[i]);
            ResultSet rs = stmt.executeQuery();
            // Only the first row is read. getString also returns null for an SQL NULL, so a NULL
            // column looks the same as a missing row.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            // Closing the statement also closes its result set, both on return and on an
            // exception.
            stmt.close();
        }
    }

    public static int getKeyForApar(String name) throws SQLException
    {
        return queryInt("SELECT key FROM spadba.Apar WHERE name = ?", new Object[] { name });
    }

    public static int getKeyForFamily(String name) throws SQLException
    {
        return queryInt("SELECT key FROM spadba.CmvcFamily WHERE name = ?", new Object[] { name });
    }

    public static int getKeyForCmvcRelease(String release, String family) throws SQLException
    {
        // The release name is matched only among releases whose family has the given name.
        return queryInt("SELECT R.key FROM spadba.CmvcRelease AS R, spadba.CmvcFamily AS F"
                        + " WHERE R.name = ? AND R.cmvcFamilyKey = F.key AND F.name = ?",
                        new Object[] { release, family });
    }

    public static int getKeyForRetainComponent(String name) throws SQLException
    {
        return queryInt("SELECT key FROM spadba.RetainComponent WHERE name = ?",
                        new Object[] { name });
    }

    public static int getKeyForRetainRelease(String release, String component) throws SQLException
    {
        return queryInt("SELECT R.key FROM spadba.RetainRelease AS R, spadba.RetainComponent AS C"
                        + " WHERE R.name = ? AND R.retCompKey = C.key AND C.name = ?",
                        new Object[] { release, component });
    }

    public static int getKeyForDefect(String defect, String family) throws SQLException
    {
        return queryInt("SELECT D.key FROM spadba.Defect AS D, spadba.CmvcRelease AS R,"
                        + " spadba.CmvcFamily AS F WHERE D.name = ? AND D.cmvcRelKey = R.key"
                        + " AND R.cmvcFamilyKey = F.key AND F.name = ?",
                        new Object[] { defect, family });
    }

    public static int getKeyForTrack(String track, String family, String release)
        throws SQLException
    {
        // The array lists release before family because that is their placeholder order in the
        // SQL, which is the reverse of the method's parameter order.
        return queryInt("SELECT T.key FROM spadba.Track AS T WHERE T.name = ? AND T.cmvcRelKey IN"
                        + " (SELECT R.key FROM spadba.CmvcRelease AS R, spadba.CmvcFamily AS F"
                        + " WHERE R.name = ? AND R.cmvcFamilyKey = F.key AND F.name = ?)",
                        new Object[] { track, release, family });
    }

    public static int getKeyForPart(String part, String className, String family, String release)
        throws SQLException
    {
        // The values follow the SQL's placeholder order: part, className, release, family.
        return queryInt("SELECT P.key FROM spadba.Part AS P WHERE P.name = ? AND P.className = ?"
                        + " AND P.cmvcRelKey IN (SELECT R.key FROM spadba.CmvcRelease AS R,"
                        + " spadba.CmvcFamily AS F WHERE R.name = ? AND R.cmvcFamilyKey = F.key"
                        + " AND F.name = ?)",
                        new Object[] { part, className, release, family });
    }

    public static int getKeyForBuildArea(String name) throws SQLException
    {
        return queryInt("SELECT key FROM spadba.BuildArea WHERE name = ?", new Object[] { name });
    }

    public static int getKeyForInstallableItem(String name, String version, String release,
                                               int modificationFix, String platform,
                                               String buildArea)
        throws SQLException
    {
        return queryInt("SELECT I.key FROM spadba.InstallableItem AS I, spadba.BuildArea AS B"
                        + " WHERE I.name = ? AND I.version = ? AND I.release = ?"
                        + " AND I.modificationFix = ? AND I.platform = ?"
                        + " AND I.buildAreaKey = B.key AND B.name = ?",
                        new Object[] { name, version, release, Integer.valueOf(modificationFix),
                                       platform, buildArea });
    }

    public static int getKeyForDistributionItem(String name, String installableItem,
                                                String version, String release,
                                                int modificationFix, String platform,
                                                String buildArea)
        throws SQLException
    {
        // If the installable item is not found, itemKey is -1 and the next query looks for
        // installableItemKey -1.
        int itemKey = getKeyForInstallableItem(installableItem, version, release, modificationFix,
                                               platform, buildArea);
        return queryInt("SELECT key FROM spadba.DistributionItem"
                        + " WHERE name = ? AND installableItemKey = ?",
                        new Object[] { name, Integer.valueOf(itemKey) });
    }

    public static int getKeyForInfoFile(int distributionItemKey) throws SQLException
    {
        return queryInt("SELECT key FROM spadba.InfoFile WHERE distItemKey = ?",
                        new Object[] { Integer.valueOf(distributionItemKey) });
    }

    public static int getKeyForTrackInfo(String buildArea, String track, String release,
                                         String family)
        throws SQLException
    {
        // Both nested lookups run first as separate queries, and a missing build area or release
        // passes -1 into this query.
        return queryInt("SELECT key FROM spadba.TrackInfo WHERE buildAreaKey = ?"
                        + " AND trackName = ? AND cmvcRelKey = ?",
                        new Object[] { Integer.valueOf(getKeyForBuildArea(buildArea)), track,
                                       Integer.valueOf(getKeyForCmvcRelease(release, family)) });
    }

    // ----------------------------------------------------------------------
    //   NAMES
    // ----------------------------------------------------------------------

    /**
     * Name of the row with the given key in the given table (without the schema); null when absent.
     */
    public static String getNameFromKey(int key, String table) throws SQLException
    {
        // The table name is spliced into the SQL text because placeholders can only stand for
        // values, so "Apar" queries spadba.Apar.
        return queryString("SELECT name FROM spadba." + table + " WHERE key = ?",
                           new Object[] { Integer.valueOf(key) });
    }

    public static String getCmvcFamilyNameFromCmvcReleaseKey(int releaseKey) throws SQLException
    {
        return queryString("SELECT F.name FROM spadba.CmvcFamily AS F, spadba.CmvcRelease AS R"
                           + " WHERE R.key = ? AND R.cmvcFamilyKey = F.key",
                           new Object[] { Integer.valueOf(releaseKey) });
    }

    public static String getUserIDFromKey(int key) throws SQLException
    {
        return queryString("SELECT userID FROM spadba.BpsUser WHERE key = ?",
                           new Object[] { Integer.valueOf(key) });
    }

    // ----------------------------------------------------------------------
    //   SERIALIZATION
    // ----------------------------------------------------------------------

    public static byte[] serialize(Serializable object) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // Closing the stream flushes it, so the byte array holds the whole object.
        out.close();
        return bytes.toByteArray();
    }

    public static Serializable deserialize(byte[] data) throws IOException
    {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try
        {
            return (Serializable) in.readObject();
        }
        catch (ClassNotFoundException e)
        {
            // The missing class surfaces as an IOException that carries only its message.
            throw new IOException(e.getMessage());
        }
        finally
        {
            in.close();
        }
    }
}
