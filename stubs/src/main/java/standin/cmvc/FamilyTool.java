/*
 * Stand-in for a version-control family's command-line tools (Report, Defect, Track/WorkArea,
 * Release, Level/Driver, LevelMember/DriverMember, User, the teamc prefix and the database tools
 * cmvcqry, tcqry, cmvcupdb, tcupdfld), which belong to a host that can't be had. The launchers in
 * stubs/family-tools run this main with the tool's name first. A family's data is an H2 file
 * database <family.data>/<family>: its tables carry the names of the family's views, so Report's
 * -where and -select run as SQL. Rows print one a line, columns separated by "|". An error is
 * written to stderr with exit code 1.
 */
package standin.cmvc;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class FamilyTool
{
    private static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS Users (login VARCHAR, name VARCHAR, address VARCHAR, area VARCHAR, dropDate TIMESTAMP)",
        "CREATE TABLE IF NOT EXISTS HostView (name VARCHAR, login VARCHAR, userLogin VARCHAR)",
        "CREATE TABLE IF NOT EXISTS Config (type VARCHAR, name VARCHAR, description VARCHAR, configType VARCHAR AS (type))",
        "CREATE TABLE IF NOT EXISTS AccessView (userLogin VARCHAR, compName VARCHAR, authorityName VARCHAR)",
        "CREATE TABLE IF NOT EXISTS becomeView (login VARCHAR, userLogin VARCHAR, becomeUserLogin VARCHAR)",
        "CREATE TABLE IF NOT EXISTS CompView (name VARCHAR, userLogin VARCHAR, dropDate TIMESTAMP)",
        "CREATE TABLE IF NOT EXISTS ReleaseView (name VARCHAR, userLogin VARCHAR, inService VARCHAR DEFAULT 'FALSE', dropDate TIMESTAMP, id INT AUTO_INCREMENT)",
        // addDate: the time the row is added, as text, so that a query's adddate > 'yyyy/MM/dd' compares it
        "CREATE TABLE IF NOT EXISTS DefectView (name VARCHAR, prefix VARCHAR, releaseName VARCHAR, compName VARCHAR, severity VARCHAR, state VARCHAR, ownerLogin VARCHAR, ownerArea VARCHAR, originLogin VARCHAR, hasApar VARCHAR DEFAULT 'FALSE', abstract VARCHAR, remarks VARCHAR, answer VARCHAR, duplicate VARCHAR, id INT AUTO_INCREMENT,"
            + " addDate VARCHAR DEFAULT FORMATDATETIME(LOCALTIMESTAMP, 'yyyy/MM/dd HH:mm:ss'))",
        // a defect's configurable fields: the name, the option that Defect -open takes for it, and
        // the type of the Config entries that hold its values (empty for free text)
        "CREATE TABLE IF NOT EXISTS DefectFieldView (object VARCHAR DEFAULT 'defect', id INT AUTO_INCREMENT, name VARCHAR,"
            + " flag VARCHAR AS (name), usedForCreate VARCHAR DEFAULT 'no', required VARCHAR DEFAULT 'no', type VARCHAR,"
            + " defaultValue VARCHAR, description VARCHAR, reqdOnAccept VARCHAR DEFAULT 'no')",
        "CREATE TABLE IF NOT EXISTS NoteView (defectName VARCHAR, remarks VARCHAR)",
        "CREATE TABLE IF NOT EXISTS TrackView (defectName VARCHAR, releaseName VARCHAR, state VARCHAR, aparMode VARCHAR, userLogin VARCHAR, defectAbstract VARCHAR, defectPrefix VARCHAR, defectType VARCHAR, id INT AUTO_INCREMENT)",
        "CREATE TABLE IF NOT EXISTS LevelView (name VARCHAR, releaseName VARCHAR, userLogin VARCHAR, type VARCHAR, state VARCHAR)",
        "CREATE TABLE IF NOT EXISTS LevelMemberView (levelName VARCHAR, releaseName VARCHAR, defectName VARCHAR, driverName VARCHAR AS (levelName))",
        "CREATE SYNONYM IF NOT EXISTS UserView FOR Users",
        "CREATE SYNONYM IF NOT EXISTS \"USER\" FOR Users",
        "CREATE SYNONYM IF NOT EXISTS WorkAreaView FOR TrackView",
        "CREATE SYNONYM IF NOT EXISTS DriverView FOR LevelView",
        "CREATE SYNONYM IF NOT EXISTS DriverMemberView FOR LevelMemberView",
        "CREATE SYNONYM IF NOT EXISTS relaux1 FOR ReleaseView",
        "CREATE SYNONYM IF NOT EXISTS defaux1 FOR DefectView",
        "CREATE SYNONYM IF NOT EXISTS trkaux1 FOR TrackView",
    };

    /** Defect options whose column has another name. */
    private static final Map<String, String> DEFECT_COLUMNS = new HashMap<>();
    static
    {
        DEFECT_COLUMNS.put("originator", "originLogin");
        DEFECT_COLUMNS.put("owner", "ownerLogin");
        DEFECT_COLUMNS.put("component", "compName");
        DEFECT_COLUMNS.put("release", "releaseName");
    }

    private final Map<String, String> opts = new HashMap<>();
    private Connection con;

    public static void main(String[] args)
    {
        try
        {
            new FamilyTool().run(args);
        }
        catch (Exception e)
        {
            System.err.println(args.length > 0 ? args[0] + ": " + e.getMessage() : e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Options are "-name value" pairs; an option not followed by a value maps to "", and further
     * words join its value with spaces (a list of names). tcupdfld names its table before the
     * options.
     */
    private void run(String[] args) throws Exception
    {
        String last = null;
        for (int i = args[0].equals("tcupdfld") ? 2 : 1; i < args.length; i++)
        {
            if (args[i].startsWith("-"))
                opts.put(last = args[i].substring(1), "");
            else if (last == null)
                throw new IllegalArgumentException("unexpected argument " + args[i]);
            else
                opts.put(last, (opts.get(last) + " " + args[i]).trim());
        }
        String tool = args[0];
        String family = opts.get("family");
        String table = null;
        if (opts.containsKey("g"))
        {
            // the database tools name the family as the prefix of "<family>.<table>"
            String g = opts.get("g");
            family = g.substring(0, g.indexOf('.'));
            table = g.substring(g.indexOf('.') + 1);
        }
        if (family == null)
            family = System.getenv("TC_FAMILY");
        if (family == null || family.isEmpty())
            throw new IllegalArgumentException("no family named");
        open(family);
        try
        {
            switch (tool)
            {
            case "Report": report(family); break;
            case "Defect": defect(); break;
            case "Track": case "WorkArea": track(); break;
            case "Release": release(); break;
            case "Level": case "Driver": level(); break;
            case "LevelMember": case "DriverMember": levelMember(); break;
            case "User": user(); break;
            case "cmvcqry": case "tcqry":
                print(query("SELECT " + opts.get("s") + " FROM " + table + where(opts.get("w"), family)), false);
                break;
            case "cmvcupdb":
                update("UPDATE " + table + " SET " + opts.get("s") + where(opts.get("w"), family));
                break;
            case "tcupdfld":
                update("UPDATE " + args[1] + " SET " + opts.get("field") + " = ?" + where(opts.get("where"), family), opts.get("value"));
                break;
            default: throw new IllegalArgumentException("unknown tool " + tool);
            }
            con.commit();
        }
        finally
        {
            con.close();
        }
    }

    private void open(String family) throws SQLException
    {
        File dir = new File(System.getProperty("family.data", "data"));
        dir.mkdirs();
        con = DriverManager.getConnection("jdbc:h2:" + new File(dir, family).getAbsolutePath(), "sa", "");
        con.setAutoCommit(false);
        try (Statement stmt = con.createStatement())
        {
            for (String sql : SCHEMA)
                stmt.execute(sql);
        }
    }

    /** A condition's "<family>." qualifiers name this database's own tables. */
    private static String where(String condition, String family)
    {
        if (condition == null || condition.trim().isEmpty())
            return "";
        return " WHERE " + condition.replace(family + ".", "");
    }

    private void report(String family) throws SQLException
    {
        // In this stub, -testServer only prints the connected line once the local database file
        // opens, and other options are ignored; the real Report tool uses -testServer to check
        // that the family's server can be reached.
        if (opts.containsKey("testServer"))
        {
            System.out.println("Connected to family " + family);
            return;
        }
        boolean general = opts.containsKey("general");
        String view = general ? opts.get("general") : opts.get("view");
        String select = general ? opts.get("select") : "*";
        print(query("SELECT " + select + " FROM \"" + view.toUpperCase() + "\"" + where(opts.get("where"), family)),
              opts.containsKey("long") || opts.containsKey("stanza"));
    }

    private void defect() throws SQLException
    {
        if (opts.containsKey("config"))
        {
            print(query("SELECT * FROM DefectFieldView ORDER BY id"), false);
            return;
        }
        if (opts.containsKey("open"))
        {
            String name = opts.get("name");
            if (name == null)
                name = String.valueOf(1 + Integer.parseInt(first("SELECT COALESCE(MAX(id), 0) FROM DefectView")));
            if (first("SELECT name FROM DefectView WHERE name = ?", name) != null)
                throw new IllegalArgumentException("defect " + name + " already exists");
            String owner = first("SELECT userLogin FROM CompView WHERE name = ? AND dropDate IS NULL", opts.get("component"));
            if (owner == null)
                throw new IllegalArgumentException("component " + opts.get("component") + " does not exist");
            if (first("SELECT name FROM ReleaseView WHERE name = ? AND dropDate IS NULL", opts.get("release")) == null)
                throw new IllegalArgumentException("release " + opts.get("release") + " does not exist");
            String origin = System.getenv().getOrDefault("CMVC_BECOME", System.getProperty("user.name"));
            update("INSERT INTO DefectView (name, prefix, releaseName, compName, severity, state, ownerLogin, ownerArea, originLogin, abstract, remarks)"
                   + " VALUES (?, ?, ?, ?, ?, 'open', ?, ?, ?, ?, ?)",
                   name, opts.get("prefix"), opts.get("release"), opts.get("component"), opts.get("severity"), owner,
                   first("SELECT area FROM Users WHERE login = ?", owner), origin,
                   opts.getOrDefault("abstract", opts.get("remarks")), opts.get("remarks"));
            System.out.println("Opened defect " + name);
            return;
        }
        String[] actions = {"modify", "assign", "accept", "reopen", "cancel", "return"};
        String[] states = {null, null, "working", "open", "canceled", "returned"};
        for (int i = 0; i < actions.length; i++)
        {
            String name = opts.remove(actions[i]);
            if (name == null)
                continue;
            if (first("SELECT name FROM DefectView WHERE name = ?", name) == null)
                throw new IllegalArgumentException("defect " + name + " does not exist");
            opts.remove("family");
            if (states[i] != null)
                update("UPDATE DefectView SET state = ? WHERE name = ?", states[i], name);
            if (opts.containsKey("component"))
                opts.put("owner", first("SELECT userLogin FROM CompView WHERE name = ?", opts.get("component")));
            for (Map.Entry<String, String> e : opts.entrySet())
                update("UPDATE DefectView SET " + DEFECT_COLUMNS.getOrDefault(e.getKey(), e.getKey()) + " = ? WHERE name = ?",
                       e.getValue(), name);
            return;
        }
        throw new IllegalArgumentException("no action given");
    }

    private void track() throws SQLException
    {
        if (opts.containsKey("check"))
        {
            // each named track of the release, with its state
            String tracks = opts.get("check").isEmpty() ? opts.get("defect") : opts.get("check");
            for (String defect : tracks.split("[\\s,]+"))
            {
                String state = first("SELECT state FROM TrackView WHERE defectName = ? AND releaseName = ?", defect, opts.get("release"));
                if (state == null)
                    throw new IllegalArgumentException("track " + defect + " in release " + opts.get("release") + " does not exist");
                System.out.println(defect + "|" + state);
            }
            return;
        }
        for (String action : new String[] {"modify", "fix", "integrate"})
        {
            if (!opts.containsKey(action))
                continue;
            String defect = opts.get(action).isEmpty() ? opts.get("defect") : opts.get(action);
            String release = opts.get("release");
            if (first("SELECT defectName FROM TrackView WHERE defectName = ? AND releaseName = ?", defect, release) == null)
                throw new IllegalArgumentException("track " + defect + " in release " + release + " does not exist");
            if (action.equals("modify"))
                update("UPDATE TrackView SET aparMode = ? WHERE defectName = ? AND releaseName = ?", opts.get("aparMode"), defect, release);
            else
                update("UPDATE TrackView SET state = ? WHERE defectName = ? AND releaseName = ?", action, defect, release);
            return;
        }
        throw new IllegalArgumentException("no action given");
    }

    private void release() throws SQLException
    {
        if (update("UPDATE ReleaseView SET inService = ? WHERE name = ?", opts.get("inService"), opts.get("modify")) == 0)
            throw new IllegalArgumentException("release " + opts.get("modify") + " does not exist");
    }

    private void level() throws SQLException
    {
        String release = opts.get("release");
        if (opts.containsKey("create"))
        {
            update("INSERT INTO LevelView (name, releaseName, userLogin, type, state) VALUES (?, ?, ?, ?, 'working')",
                   opts.get("create"), release, opts.getOrDefault("become", System.getProperty("user.name")), opts.get("type"));
            return;
        }
        for (String action : new String[] {"delete", "commit", "complete", "modify", "extract"})
        {
            String name = opts.get(action);
            if (name == null)
                continue;
            int rows;
            if (action.equals("extract"))
            {
                // the stand-in keeps no files: the level's root is made and its tracks listed
                rows = Integer.parseInt(first("SELECT COUNT(*) FROM LevelView WHERE name = ? AND releaseName = ?", name, release));
                if (rows > 0)
                {
                    new File(opts.get("root")).mkdirs();
                    PreparedStatement stmt = con.prepareStatement("SELECT levelName, defectName FROM LevelMemberView WHERE levelName = ? AND releaseName = ?");
                    stmt.setString(1, name);
                    stmt.setString(2, release);
                    print(stmt.executeQuery(), false);
                }
            }
            else if (action.equals("delete"))
                rows = update("DELETE FROM LevelView WHERE name = ? AND releaseName = ?", name, release);
            else if (action.equals("modify"))
                rows = update("UPDATE LevelView SET type = ? WHERE name = ? AND releaseName = ?", opts.get("type"), name, release);
            else
                rows = update("UPDATE LevelView SET state = ? WHERE name = ? AND releaseName = ?", action, name, release);
            if (rows == 0)
                throw new IllegalArgumentException("level " + name + " does not exist");
            return;
        }
        throw new IllegalArgumentException("no action given");
    }

    private void levelMember() throws SQLException
    {
        String level = opts.containsKey("level") ? opts.get("level") : opts.get("driver");
        String names = opts.containsKey("defect") ? opts.get("defect") : opts.getOrDefault("feature", opts.get("track"));
        for (String defect : names.split("[\\s,]+"))
        {
            if (opts.containsKey("create"))
                update("INSERT INTO LevelMemberView (levelName, releaseName, defectName) VALUES (?, ?, ?)", level, opts.get("release"), defect);
            else
                update("DELETE FROM LevelMemberView WHERE levelName = ? AND releaseName = ? AND defectName = ?", level, opts.get("release"), defect);
        }
    }

    private void user() throws SQLException
    {
        ResultSet rs = query("SELECT * FROM Users WHERE login = '" + opts.get("view").replace("'", "''") + "'");
        if (!rs.isBeforeFirst())
            throw new IllegalArgumentException("user " + opts.get("view") + " does not exist");
        print(rs, true);
    }

    private ResultSet query(String sql) throws SQLException
    {
        return con.createStatement().executeQuery(sql);
    }

    private String first(String sql, String... values) throws SQLException
    {
        PreparedStatement stmt = con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            stmt.setString(i + 1, values[i]);
        ResultSet rs = stmt.executeQuery();
        return rs.next() ? rs.getString(1) : null;
    }

    private int update(String sql, String... values) throws SQLException
    {
        PreparedStatement stmt = con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            stmt.setString(i + 1, values[i]);
        return stmt.executeUpdate();
    }

    /** Rows one a line, columns joined by "|"; the long form prints "column value" lines. */
    private static void print(ResultSet rs, boolean longForm) throws SQLException
    {
        ResultSetMetaData md = rs.getMetaData();
        StringBuilder out = new StringBuilder();
        while (rs.next())
        {
            for (int i = 1; i <= md.getColumnCount(); i++)
            {
                String value = rs.getString(i) == null ? "" : rs.getString(i);
                if (longForm)
                    out.append(md.getColumnLabel(i).toLowerCase()).append(' ').append(value).append('\n');
                else
                    out.append(i > 1 ? "|" : "").append(value);
            }
            out.append('\n');
        }
        System.out.print(out);
    }
}
