/*
 * Keeps a static registry of required settings and resolves any setting name through four sources
 * in order: an in-process Properties table, the current applet's parameters, JVM system
 * properties, and a persistence handler backed by the database. Every setter writes to the
 * in-process table and, where the security manager allows, to the system properties; it writes to
 * the database handler only when the caller passes update as true and DB lookup is enabled. Typed
 * getters parse the resolved string as an int, double, boolean or delimited array. Their variants
 * that take a default fall back only when no source has the name. The static initializer fills the
 * registry so getUnsetProperties can report which registered names no source supplies, and the
 * database handler is created lazily by reflection or replaced through setDbIsAvailable.
 */
package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.persistence.BpsPropertyNPH;
import com.ibm.sdwb.bps.persistence.BpsPropertyPHInterface;

import java.applet.Applet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The properties used by SDWB/BPS. The most important methods of this class are the getValue and
 * setValue methods for int, double, String and boolean values and their arrays.
 */

public class BpsProperty
{
    // Values are looked up in the internal property table first, applet parameters second,
    // JVM system properties third, and finally the DataBase.

    private static Properties properties_ = new Properties();

    /**
     * Persistence handler for the database tier; null until the first getPH call or
     * setDbIsAvailable, after which getPH reuses the same instance.
     */
    private static BpsPropertyPHInterface _phi_ = null;
    /**
     * Applet whose parameters form the second lookup tier; while it is null, getValue skips that
     * tier entirely.
     */
    private static Applet _applet_ = null;

    /**
     * Registry of required settings keyed by name, filled by the static initializer. getValue
     * never reads it, so a registered default is descriptive data for reporting, not a value a
     * lookup falls back to.
     */
    private static HashMap RequiredProperties_ = new HashMap();

    /**
     * Separator the array setters join with and the array getters split on when the caller gives
     * no delimiter.
     */
    public static final String DELIMITER = ",";

    /**
     * Depth limit for getValueFromDB on one thread: the first and second nested entries query the
     * handler, while a third finds recurseLevel_ at 3, skips the query and throws
     * PropertyLookupException.
     */
    private static final int RECURSE_LIMIT = 2;
    /**
     * Shared nesting counter, changed only inside the synchronized getValueFromDB and restored in
     * its finally block so a thrown exception cannot leave it raised.
     */
    private static int recurseLevel_ = 0;

    /**
     * When false, getValueFromDB throws without querying, so reads fail after the system property
     * tier, and setPHProperty drops writes without any error.
     */
    private static boolean lookInDB_ = true; // do we attempt to lookup Bps Properties in the Db?  

    private String name_;
    private String defaultValue_;
    private String description_;
    private String info_;
    private boolean configurable_;

    /**
     * Each call below registers one required setting with its default text, description, info
     * string and configurable flag. For the RMI URL entries, the info argument is whatever
     * RMIServerName.getString returns for the matching constant.
     */
    static
    {
        // The following is the central place to specify all the BPS properties ( bootstrap for 
        // persistent properties ) requiring readings from System property, applet or BPS DB.

        addRequiredProperty(
            "bps.version",
            Version.getBpsVersion(),
            "The full SDWB/BPS version string. Example: \"SDWB/BPS 2.01 /rel201/b3 (01/22/98 18:30)\"",
            null,
            false);
        // A registered default does not make a setting count as set: getUnsetProperties lists this
        // entry, and every other one with or without default text, until one of the four lookup
        // tiers yields a value for it.
        addRequiredProperty(
            "bps.smtp.hostName",
            null,
            "The SMTP server address for sending e-mails. Example: mailhost.example",
            null,
            true);
        addRequiredProperty(
            "bps.smtp.portNo",
            "25",
            "The SMTP server port number defaulted to 25. Exampe: 25",
            null,
            true);
        addRequiredProperty(
            "bps.logger.purge.frequency",
            "1",
            "How often (in days) is the Log purged. Example: 1",
            null,
            false);
        addRequiredProperty(
            "bps.logger.max",
            "5000",
            "The threshold that will trigger Log purger. Example: 1000",
            null,
            false);
        addRequiredProperty(
            "bps.logger.purge.max",
            "2500",
            "High watermark for the automatic Log purger. Example: 500",
            null,
            false);
        addRequiredProperty(
            "bps.logger.purge.min",
            "1250",
            "Low watermark for the automatic Log purger. Example: 400",
            null,
            false);
        addRequiredProperty(
            "bps.logger.purge.enabled",
            "true",
            "Whether to enable the automatic Log purger; take 'true' or 'false'. Example: true",
            null,
            false);
        addRequiredProperty(
            "bps.rms.enabled",
            "false",
            "Whether to enable the RMS subsystem; take 'true' or 'false'. Example: true",
            null,
            false);
        addRequiredProperty(
            "bps.rms.polling.frequency",
            "300",
            "How often (in sec) to poll the remote service providers; 0 means never. Example: 360",
            null,
            false);
        addRequiredProperty(
            "bps.service.enabled",
            "false",
            "Whether to enable the Service subsystem; take 'true' or 'false'. Example: true",
            null,
            false);
        addRequiredProperty(
            "bps.service390.enabled",
            "false",
            "Whether to enable the Service390 subsystem; take 'true' or 'false'. Example: true",
            null,
            false);
        addRequiredProperty(
            "bps.service400.enabled",
            "false",
            "Whether to enable the Service400 subsystem; take 'true' or 'false'. Example: true",
            null,
            false);
        // Flag to decide whether to use the Retain SDI API based poller or the HTML based poller 
        addRequiredProperty(
            "bps.retainSDI.enabled",
            "true",
            "Use retainSDI API apar polling mechanism when 'true', else use the screen scraping apar polling mechanism",
            null,
            false);
        addRequiredProperty(
            "bps.ssl.enabled",
            "false",
            "Enable SSL Encryption for client to server communication",
            null,
            true);
        addRequiredProperty(
            "bps.ens.enabled",
            "false",
            "Whether to enable the Event Notification Subsystem; take 'true' or 'false'. Example: true",
            null,
            false);
        addRequiredProperty(
            "bps.build.enabled",
            "false",
            "Whether to enable the Build Manager subsystem; take 'true' or 'false'. Example: true",
            null,
            false);
        // The URL itself has no default here; only the info field is filled, so the URL must come
        // from a lookup tier before isSet reports it as set.
        addRequiredProperty(
            "bps.service390.url",
            null,
            "The RMI URL for the Service390 server; the name is 'ServiceSubsystem'. Example: rmihost.example:14000/ServiceSubsystem",
            RMIServerName.getString(RMIServerName.SERVICE_390),
            true);
        addRequiredProperty(
            "bps.service400.url",
            null,
            "The RMI URL for the Service400 server; the name is 'ServiceSubsystem'. Example: rmihost.example:14000/ServiceSubsystem",
            RMIServerName.getString(RMIServerName.SERVICE_400),
            true);
        addRequiredProperty(
            "bps.service.url",
            null,
            "The RMI URL for the Service server; the name is 'ServiceSubsystem'. Example: rmihost.example:14000/ServiceSubsystem",
            RMIServerName.getString(RMIServerName.SERVICE),
            true);
        addRequiredProperty(
            "bps.retain.url",
            null,
            "The RMI URL for the Retain server; the name is 'RetainAPIServer'. Example: rmihost.example:14000/RetainAPIServer",
            RMIServerName.getString(RMIServerName.RETAIN_API),
            true);
        addRequiredProperty(
            "bps.systemManager.url",
            null,
            "The RMI URL for the System Manager server; the name is 'SystemManager'. Example: rmihost.example:14000/SystemManager",
            RMIServerName.getString(RMIServerName.SYSTEM_MANAGER),
            true);
        addRequiredProperty(
            "bps.cmvc.url",
            null,
            "The RMI URL for the CMVC server; the name is 'CmvcServer'. Example: rmihost.example:14000/CmvcServer",
            RMIServerName.getString(RMIServerName.CMVC),
            true);
        addRequiredProperty(
            "bps.ems.url",
            null,
            "The RMI URL for the EMS server; the name is 'EMSServer'. Example: rmihost.example:14000/EMSServer",
            RMIServerName.getString(RMIServerName.EMS),
            true);
        addRequiredProperty(
            "bps.build.url",
            null,
            "The RMI URL for the Build Manager server; the name is 'BuildServer'. Example: rmihost.example:14000/BuildServer",
            RMIServerName.getString(RMIServerName.BUILD),
            true);
        addRequiredProperty(
            "bps.rms.url",
            null,
            "The RMI URL for the RMS server; the name is 'RMSServer'. Example: rmihost.example:14000/RMSServer",
            RMIServerName.getString(RMIServerName.RMS),
            true);
        addRequiredProperty(
            "bps.serviceGui.url",
            null,
            "The RMI URL for the service GUI server; the name is 'ServiceGui'. Example: rmihost.example:14000/ServiceGui",
            RMIServerName.getString(RMIServerName.SERVICE_GUI),
            true);
        addRequiredProperty(
            "bps.ens.url",
            null,
            "The RMI URL for the ENS server; the name is 'ENSServer'. Example: rmihost.example:14000/ENSServer",
            RMIServerName.getString(RMIServerName.ENS),
            true);
        // The default is one comma-joined string. If that text is stored as the value,
        // getStringArray with DELIMITER splits it into seven media names, starting with "3.5
        // diskette" and ending with "3490 tape".
        addRequiredProperty(
            "bps.bms.supported.media",
            "3.5 diskette,4 mm tape,8 mm tape,1600 bpi 3420 tape,"
                + "6250 bpi 3420 tape,3480 tape,3490 tape",
            "The list of supported media (comma separated) by the Build Management System",
            null,
            false);
        // An empty default, once stored as the value, reads back through getStringArray as a
        // zero-length array, because StringTokenizer finds no tokens in an empty string.
        addRequiredProperty(
            "bps.bms.configured.media",
            "",
            "The list of configured media (comma separated) used by the customers.",
            null,
            false);
        addRequiredProperty(
            "bps.bms.new.media",
            "",
            "The list of new media (comma separated) used by the customers.",
            null,
            false);
        addRequiredProperty(
            "bps.bms.new.media.desc",
            "",
            "The list of descriptions (comma separated) for the new media used by the customers.",
            null,
            false);
        addRequiredProperty(
            "bps.retain.cfgServer",
            "cfgserver.example",
            "The configuration server for the RetainAPIServer",
            null,
            true);
        addRequiredProperty(
            "bps.retain.rpcOffset",
            "34",
            "The rpc offset for the configuration server ( for the RetainAPIServer )",
            null,
            true);
        addRequiredProperty(
            "bps.html.dir",
            "",
            "The installation directory for the top level login HTML files",
            null,
            false);
        addRequiredProperty(
            "bps.library.dir",
            "",
            "The installation directory for the C/C++ shared libraries",
            null,
            false);
        addRequiredProperty(
            "bps.tmp.dir",
            "",
            "The directory for temporary files",
            null,
            false);
        addRequiredProperty(
            "bps.build.output.dir",
            "",
            "The directory for saving Build related output",
            null,
            false);
        addRequiredProperty(
            "bps.script.dir",
            "",
            "The installation directory for the BPS Server startup script",
            null,
            false);
        addRequiredProperty(
            "bps.toolcount.server.hostName",
            "toolcount.example",
            "The ToolCount Server host name.",
            null,
            true);
        addRequiredProperty(
            "bps.toolcount.server.portNo",
            "16617",
            "The ToolCount Server port number.",
            null,
            true);
        addRequiredProperty(
            "bps.service390.pingTimeout",
            "900000",
            "Ping timeout for Service390 clients",
            null,
            false);
        addRequiredProperty(
            "bps.service390.ptfPollInterval",
            "43200000",
            "Ptf poll time for Service390 clients",
            null,
            false);
        addRequiredProperty(
            "bps.service400.pingTimeout",
            "900000",
            "Ping timeout for Service400 clients",
            null,
            false);
        addRequiredProperty(
            "bps.service400.ptfPollInterval",
            "43200000",
            "Ptf poll time for Service400 clients",
            null,
            false);
        addRequiredProperty(
            "bps.fileLog.enabled",
            "false",
            "Enable/Disable file Log",
            null,
            false);
        // Unlike the other URL entries, the info argument here is a literal string rather than an
        // RMIServerName lookup.
        addRequiredProperty(
            "bps.userServer.url",
            null,
            "The RMI URL for the User server; the name is 'UserServer'. Example: rmihost.example:14000/UserServer",
            "UserServer",
            true);
        addRequiredProperty(
            "bps.hostName",
            null,
            "The host name for the BPS Server. Example: rmihost.example",
            null,
            false);
        addRequiredProperty(
            "bps.portNo",
            null,
            "The portNo for the BPS Server. Example: 1099",
            null,
            false);
        addRequiredProperty(
            "bps.dce.enabled",
            "true",
            "Bps User authentication environment",
            null,
            false);
        addRequiredProperty(
            "bps.login.passwdLife",
            "90",
            " Password life",
            null,
            true);
        addRequiredProperty(
            "bps.login.passwdCount",
            "3",
            " # of previous  Passwords to remember",
            null,
            true);
        addRequiredProperty(
            "bps.login.failCount",
            "5",
            "# of continuous unsuccessful login attempts",
            null,
            true);
        addRequiredProperty(
            "bps.mrs.max.search.hits",
            "100",
            "Max no of rows returned from RETAIN for APAR/PMR search ",
            null,
            true);
        addRequiredProperty(
            "bps.retain.cancloseZE",
            "false",
            "Allow close of ZE APAR with code change",
            null,
            true);
        addRequiredProperty(
            "bps.retain.sysroutesamecomp",
            "false",
            "Use parent Defect for sysroute in same RETAIN Component",
            null,
            true);
        addRequiredProperty(
            "bps.servicepkg.url",
            null,
            "The RMI URL for the service Packaging server; the name is 'ServicePackaging'. Example: rmihost.example:14000/ServicePackaging",
            RMIServerName.getString(RMIServerName.SERVICE_PACKAGING),
            true);
        addRequiredProperty(
            "bps.service.max.retries",
            "10",
            "Max No of retries for an Apar or Defect transaction.",
            null,
            true); 
        
        addRequiredProperty(
			"bps.retry.period",
			"30",
			"Retry period interval for the Service.",
			null,
			true);

    } // static

    /**
     * Instances are built only through addRequiredProperty; every field is fixed here and then
     * exposed read-only through the getters.
     */
    private BpsProperty(String name, String defaultValue, String description, String info,
        boolean configurable)
    {
        name_ = name;
        defaultValue_ = defaultValue;
        description_ = description;
        info_ = info;
        configurable_ = configurable;
    }

    /**
     * The registry key and the instance's own name are the same string, so getName on a registry
     * value matches its key.
     */
    private static void addRequiredProperty(
        String name,
        String defaultValue,
        String description,
        String info,
        boolean configurable)
    {
        RequiredProperties_.add(
            name,
            new BpsProperty(name, defaultValue, description, info, configurable));
    }

    /**
     * Returns the registry field itself, so a caller that changes the map also changes what
     * getUnsetProperties and getDescription see.
     */
    public static HashMap getRequiredProperties()
    {
        return RequiredProperties_;
    } //getRequiredProperties

    /**
     * Walks every registered name, runs the full four-tier lookup on each through isSet, and
     * collects the entries that no tier resolves.
     */
    public static BpsProperty[] getUnsetProperties()
    {
        // Sized for the worst case in which every registered name is unset; unset counts how many
        // slots are actually filled.
        BpsProperty[] unsetProperties = new BpsProperty[RequiredProperties_.size()];
        int unset = 0;

        Enumeration propertyNames = RequiredProperties_.keys();
        while (propertyNames.hasMoreElements())
        {
            String propertyName = (String) propertyNames.nextElement();
            // isSet runs the full lookup, so this loop may query the database once for each
            // registered name that the earlier tiers lack.
            if (!isSet(propertyName))
            {
                unsetProperties[unset++] = (BpsProperty) RequiredProperties_.get(propertyName);
                Trace.println("Property '" + propertyName + "' is not set", 6, 5);
            }
        } //while

        // Returns null rather than an empty array when everything resolves, so callers must check
        // for null before iterating.
        if (unset == 0)
            return null;

        // Copies only the filled prefix. For example, if three names are unset, slots 0 to 2 are
        // copied into a three-element result and the rest of the oversized buffer is dropped.
        BpsProperty[] results = new BpsProperty[unset];
        for (int i = 0; i < unset; i++)
            results[i] = unsetProperties[i];

        return results;
    } //getUnsetProperties

    /**
     * Reads the description of a registered setting; a name that is not in the registry yields an
     * empty string, never null.
     */
    public static String getDescription(String property)
    {
        // The JGL find returns an iterator that is already at its end when the key is absent,
        // which is what the atEnd test detects.
        HashMapIterator i = RequiredProperties_.find(property);
        if (i.atEnd())
            return "";
        else  
        	return ((BpsProperty) i.value()).getDescription();
    } //getDescription

    /**
     * Reports the flag passed at registration for this setting.
     */
    public boolean getConfigurable()
    {
        return configurable_;
    } //getConfigurable

    /**
     * True as soon as any tier returns a non-null value, even an empty string. A lookup failure,
     * including a database error that getValueFromDB swallows, makes the setting count as unset.
     */
    public static boolean isSet(String property)
    {
        try
        {
            getValue(property);
            return true;
        }
        catch (PropertyLookupException e)
        {
            return false;
        }
    }

    public String getName()
    {
        return name_;
    } //getName

    public String getDefaultValue()
    {
        return defaultValue_;
    } //getDefaultValue

    public String getDescription()
    {
        return description_;
    } //getDescription

    public String getInformation()
    {
        return info_;
    } //getInformation

    /**
     * The internal table takes priority over system properties in getValue, so reads through this
     * class see the new value even when the security manager refuses the system property write
     * that is swallowed here.
     */
    protected static void setInternalProperty(String name, String value)
    {
        properties_.put(name, value);
        try {
            System.getProperties().put(name, value);
        } catch (SecurityException ignore) {}
    }

    /**
     * Persists one value through the database handler when DB lookup is enabled. An SQLException
     * becomes a PropertyLookupException whose text holds the message, the SQL state, the error
     * code and the stack frames, each on its own line.
     */
    protected static void setPHProperty(String name, String value) throws PropertyLookupException
    {
        try
        {
            if (lookInDB_)
                getPH().setValue(name, value);
        }
        catch (SQLException e)
        {
            throw new PropertyLookupException(
                name,
                    e.getMessage() 
                    + System.getProperty("line.separator") + "SQLState: " + e.getSQLState()
                    + System.getProperty("line.separator") + "Error code: " + e.getErrorCode()
                    + System.getProperty("line.separator") + "Stack: " + RuntimeStack.getStackFrames(e));
        }
    }

    /**
     * Returns the first non-null value found, in tier order. For example, if the internal table
     * holds bps.portNo as "1099" and the system property is "2000", the result is "1099" and
     * neither the applet nor the database is consulted.
     */
    protected static String getValue(String property) throws PropertyLookupException
    {
        String value = null;

        if ((value = properties_.getProperty(property)) != null)
            return value;

        // Without an applet this tier is skipped; a parameter the applet lacks returns null and
        // lookup continues.
        if (_applet_ != null)
            if ((value = _applet_.getParameter(property)) != null)
                return value;

        // Reading a system property can raise SecurityException under a security manager, as in an
        // applet sandbox; it is ignored and lookup falls through to the database.
        try {
            if ((value = System.getProperty(property)) != null)
                return value;
        } catch (SecurityException ignore) {}
        
        // Last tier: either returns a value or throws PropertyLookupException, so getValue never
        // returns null.
        return getValueFromDB(property);
    }

    /**
     * Synchronized so that database reads are serialized and the shared recursion counter is
     * updated by one thread at a time. Because the lock is reentrant, a nested call on the same
     * thread still enters, and recurseLevel_ limits that nesting.
     */
    protected static synchronized String getValueFromDB(String property) throws PropertyLookupException
    {
        String value = null;
        if (!lookInDB_)
            throw new PropertyLookupException(property);

        // The counter rises before the check, so the depth test counts this call too: levels 1 and
        // 2 query, and level 3 does not.
        recurseLevel_++;
        try
        {
            if (recurseLevel_ <= RECURSE_LIMIT)
            {
                try
                {
                    // An SQLException leaves value null, so a database failure ends in the same
                    // PropertyLookupException as a name that is simply absent.
                    value = getPH().getValue(property);
                }
                catch (SQLException ignore) {}
            }
        }
        finally
        {
            // Restores the counter on every path, including exceptions from getPH or the handler,
            // so later lookups start from the same depth.
            recurseLevel_--;
        }

        if (value !=null)
            return value;

        // Reached when DB lookup ran but found nothing, or when the depth limit skipped the query.
        throw new PropertyLookupException(property);
    }

    /**
     * The overloads without an update flag pass false, so they change the value only in this JVM's
     * tables and never write to the database.
     */
    public static void setValue(final String property, final int value)
    {
        setValue(property, value, false);
    }

    public static void setValue(String property, final int[] values)
    {
        setValue(property, values, DELIMITER, false);
    }

    public static void setValue(String property, final int[] values, String delimiter)
    {
        setValue(property, values, delimiter, false);
    }

    public static void setValue(String property, final double value)
    {
        setValue(property, value, false);
    }

    public static void setValue(String property, final double[] values)
    {
        setValue(property, values, DELIMITER, false);
    }

    public static void setValue(String property, final double[] values, String delimiter)
    {
        setValue(property, values, delimiter, false);
    }

    public static void setValue(String property, final String value)
    {
        setValue(property, value, false);
    }

    public static void setValue(String property, final String[] values)
    {
        setValue(property, values, DELIMITER, false);
    }

    public static void setValue(String property, final String[] values, String delimiter)
    {
        setValue(property, values, delimiter, false);
    }

    public static void setValue(String property, final boolean value)
    {
        setValue(property, value, false);
    }

    public static void setValue(String property, final boolean[] values)
    {
        setValue(property, values, DELIMITER, false);
    }

    public static void setValue(String property, final boolean[] values, String delimiter)
    {
        setValue(property, values, delimiter, false);
    }

    /**
     * Numeric and boolean values are converted to text with String.valueOf and stored through the
     * String setter; for example 25 is stored as "25".
     */
    public static void setValue(String property, final int value, boolean update)
    {
        setValue(property, String.valueOf(value), update);
    }

    /**
     * Maps the numeric id to a property name through BpsPropertyName and then stores the value
     * under that name.
     */
    public static void setValue(final int bpsPropertyNameId, final String value, boolean update)
    {
        final String property = BpsPropertyName.getString(bpsPropertyNameId);
        setValue(property, value, update);
    }


    public static void setValue(String property, final double value, boolean update)
    {
        setValue(property, String.valueOf(value), update);
    }

    /**
     * String.valueOf turns a null value into the text "null", which keeps the Properties put from
     * receiving null. After setValue(name, (String) null), getString returns "null" and getBoolean
     * returns false. The in-process value is changed before the database write, so it stays
     * changed even if setPHProperty throws.
     */
    public static void setValue(String property, final String value, boolean update)
    {
        setInternalProperty(property, String.valueOf(value)); 

        if (update)
            setPHProperty(property, String.valueOf(value));
    }

    public static void setValue(String property, final boolean value, boolean update)
    {
        setValue(property, String.valueOf(value), update);
    }

    public static void setValue(String property, final int[] values, boolean update)
    {
        setValue(property, values, DELIMITER, update);
    }

    public static void setValue(String property, final double[] values, boolean update)
    {
        setValue(property, values, DELIMITER, update);
    }

    public static void setValue(String property, final String[] values, boolean update)
    {
        setValue(property, values, DELIMITER, update);
    }

    public static void setValue(String property, final boolean[] values, boolean update)
    {
        setValue(property, values, DELIMITER, update);
    }

    /**
     * Joins the elements with the delimiter and stores the result like a single value. For example
     * {1, 2, 3} becomes "1,2,3". An empty array stores "", which the array getters read back as a
     * zero-length array.
     */
    public static void setValue(String property, final int[] values, String delimiter, boolean update)
    {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < values.length; i++)
        {
            if (i != 0)
                result.append(delimiter);

            result.append(values[i]);
        }

        setInternalProperty(property, result.toString());
        if (update)
            setPHProperty(property, result.toString());
    }

    /**
     * Each element is appended using the double's own text form, so {1.5, 2} becomes "1.5,2.0".
     */
    public static void setValue(
        String property,
        final double[] values,
        String delimiter,
        boolean update)
    {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < values.length; i++)
        {
            if (i != 0)
                result.append(delimiter);

            result.append(values[i]);
        }

        setInternalProperty(property, result.toString());
        if (update)
            setPHProperty(property, result.toString());
    }

    /**
     * Elements are joined without escaping, so an element that contains the delimiter changes the
     * count on read: {"a,b", "c"} is stored as "a,b,c" and getStringArray returns three elements.
     * A null element is appended as "null".
     */
    public static void setValue(
        String property,
        final String[] values,
        String delimiter,
        boolean update)
    {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < values.length; i++)
        {
            if (i != 0)
                result.append(delimiter);

            result.append(values[i]);
        }

        setInternalProperty(property, result.toString());
        if (update)
            setPHProperty(property, result.toString());
    }

    /**
     * Booleans are stored as their text, so {true, false} becomes "true,false", which
     * getBooleanArray parses back into the same values.
     */
    public static void setValue(
        String property,
        final boolean[] values,
        String delimiter,
        boolean update)
    {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < values.length; i++)
        {
            if (i != 0)
                result.append(delimiter);

            result.append(values[i]);
        }

        setInternalProperty(property, result.toString());
        if (update)
            setPHProperty(property, result.toString());
    }

    /**
     * parseInt does no trimming, so a stored " 25" throws NumberFormatException. The variant that
     * takes a default does not catch that exception.
     */
    public static int getInteger(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return Integer.parseInt(getValue(property));
    } //getInteger

    /**
     * Double.valueOf accepts any Java floating-point literal, such as "1e3" or "NaN", and throws
     * NumberFormatException otherwise.
     */
    public static double getDouble(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return Double.valueOf(getValue(property)).doubleValue();
    } //getDouble

    public static String getString(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return getValue(property);
    } //getString
    
    /**
     * Resolves the id to a name through BpsPropertyName, then follows the same four-tier lookup as
     * the name-based getter.
     */
    public static String getString(int bpsPropertyNameId)
		    throws PropertyLookupException, NumberFormatException
	{
	    String property = BpsPropertyName.getString(bpsPropertyNameId);
	    return getValue(property);
	}
             

    /**
     * Boolean.valueOf gives true only for "true" in any letter case. Values such as "yes", "1" or
     * "" give false rather than an exception, despite the throws clause.
     */
    public static boolean getBoolean(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return Boolean.valueOf(getValue(property)).booleanValue();
    } //getBoolean

    public static boolean getBoolean(int bpsPropertyNameId)
		    throws PropertyLookupException, NumberFormatException
	{
	    String property = BpsPropertyName.getString(bpsPropertyNameId);
	    return Boolean.valueOf(getValue(property)).booleanValue();
	}

    /**
     * The variants that take a default fall back only on a lookup failure. A value that exists but
     * does not parse, such as "abc", still throws NumberFormatException instead of returning
     * defaultV.
     */
    public static int getInteger(String property, int defaultV) throws NumberFormatException
    {
        try
        {
            return getInteger(property);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getInteger

    public static double getDouble(String property, double defaultV) throws NumberFormatException
    {
        try
        {
            return getDouble(property);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getDouble

    /**
     * getString never parses, so in practice the only fallback here is an unresolved name. Passing
     * null as defaultV makes a missing setting return null.
     */
    public static String getString(String property, String defaultV) throws NumberFormatException
    {
        try
        {
            return getString(property);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getString

    public static boolean getBoolean(String property, boolean defaultV)
        throws NumberFormatException
    {
        try
        {
            return getBoolean(property);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getBoolean

    public static int[] getIntegerArray(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return getIntegerArray(property, DELIMITER);
    } //getIntegerArray

    /**
     * StringTokenizer treats every character of delimiter as a separator and skips empty tokens.
     * For example "1,,3" yields {1, 3}, and the delimiter ", " splits on both commas and spaces.
     * The array is sized by countTokens before any token is consumed, so the loop fills it
     * exactly.
     */
    public static int[] getIntegerArray(String property, String delimiter)
        throws PropertyLookupException, NumberFormatException
    {
        StringTokenizer tokenizer = new StringTokenizer(getValue(property), delimiter);

        int[] result = new int[tokenizer.countTokens()];
        int i = 0;

        while (tokenizer.hasMoreTokens())
            result[i++] = Integer.parseInt(tokenizer.nextToken());

        return result;
    } //getIntegerArray

    public static int[] getIntegerArray(String property, int[] defaultV)
        throws NumberFormatException
    {
        return getIntegerArray(property, DELIMITER, defaultV);
    } //getIntegerArray

    /**
     * A lookup failure returns defaultV as passed, which may be null; a malformed element still
     * throws NumberFormatException.
     */
    public static int[] getIntegerArray(String property, String delimiter, int[] defaultV)
        throws NumberFormatException
    {
        try
        {
            return getIntegerArray(property, delimiter);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getIntegerArray

    public static double[] getDoubleArray(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return getDoubleArray(property, DELIMITER);
    } //getDoubleArray

    /**
     * Uses the same tokenizing rules as getIntegerArray; each token is parsed with Double.valueOf,
     * so one bad token aborts the whole read.
     */
    public static double[] getDoubleArray(String property, String delimiter)
        throws PropertyLookupException, NumberFormatException
    {
        StringTokenizer tokenizer = new StringTokenizer(getValue(property), delimiter);

        double[] result = new double[tokenizer.countTokens()];
        int i = 0;

        while (tokenizer.hasMoreTokens())
            result[i++] = Double.valueOf(tokenizer.nextToken()).doubleValue();

        return result;
    } //getDoubleArray

    public static double[] getDoubleArray(String property, double[] defaultV)
        throws NumberFormatException
    {
        return getDoubleArray(property, DELIMITER, defaultV);
    } //getDoubleArray

    public static double[] getDoubleArray(String property, String delimiter, double[] defaultV)
        throws NumberFormatException
    {
        try
        {
            return getDoubleArray(property, delimiter);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getDoubleArray

    public static String[] getStringArray(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return getStringArray(property, DELIMITER);
    } //getStringArray

    /**
     * Tokens are not trimmed: with the default delimiter, "a, b" yields "a" and " b". A value made
     * only of delimiters yields an empty array.
     */
    public static String[] getStringArray(String property, String delimiter)
        throws PropertyLookupException, NumberFormatException
    {
        StringTokenizer tokenizer = new StringTokenizer(getValue(property), delimiter);

        String[] result = new String[tokenizer.countTokens()];
        int i = 0;

        while (tokenizer.hasMoreTokens())
            result[i++] = tokenizer.nextToken();

        return result;
    } //getStringArray

    public static String[] getStringArray(String property, String[] defaultV)
        throws NumberFormatException
    {
        return getStringArray(property, DELIMITER, defaultV);
    } //getStringArray

    /**
     * Parsing cannot fail for strings, so the fallback covers only an unresolved name.
     */
    public static String[] getStringArray(String property, String delimiter, String[] defaultV)
        throws NumberFormatException
    {
        try
        {
            return getStringArray(property, delimiter);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getStringArray

    public static boolean[] getBooleanArray(String property)
        throws PropertyLookupException, NumberFormatException
    {
        return getBooleanArray(property, DELIMITER);
    } //getBooleanArray

    /**
     * A token that is not "true" in some letter case becomes false; for example "true,yes,TRUE"
     * yields {true, false, true}.
     */
    public static boolean[] getBooleanArray(String property, String delimiter)
        throws PropertyLookupException, NumberFormatException
    {
        StringTokenizer tokenizer = new StringTokenizer(getValue(property), delimiter);

        boolean[] result = new boolean[tokenizer.countTokens()];
        int i = 0;

        while (tokenizer.hasMoreTokens())
            result[i++] = Boolean.valueOf(tokenizer.nextToken()).booleanValue();

        return result;
    } //getBooleanArray

    public static boolean[] getBooleanArray(String property, boolean[] defaultV)
        throws NumberFormatException
    {
        return getBooleanArray(property, DELIMITER, defaultV);
    } //getBooleanArray

    public static boolean[] getBooleanArray(String property, String delimiter, boolean[] defaultV)
        throws NumberFormatException
    {
        try
        {
            return getBooleanArray(property, delimiter);
        }
        catch (PropertyLookupException e)
        {
            return defaultV;
        }
    } //getBooleanArray

    private static String[] newArray(String string1, String string2)
    {
        final String[] result = { string1, string2 };

        return result;
    }
    /**
     * Reports whether reads may fall through to the database and whether updates are persisted.
     */
    public static boolean getLookInDB()
    {
        return lookInDB_;
    }

    /**
     * Affects only later calls; a handler created earlier by getPH is kept and used again if the
     * flag is turned back on.
     */
    public static void setLookInDB(boolean lookInDB)
    {
        lookInDB_ = lookInDB;
    }

    /**
     * Goes directly to the handler, bypassing lookInDB_ and the other three tiers. A failure
     * propagates as SQLException instead of being wrapped.
     */
    public static HashMap getAllProperties() throws SQLException
    {
        return getPH().getAllProperties();
    }

    /**
     * Replaces the current handler: true loads a new reflective instance and false installs
     * BpsPropertyNPH. It does not change lookInDB_, which separately decides whether the handler
     * is consulted at all.
     */
    public static void setDbIsAvailable(boolean avail)
    {
        _phi_ = avail ? findPHclass() : new BpsPropertyNPH();
    }

    /**
     * Passing null removes the applet tier from later lookups.
     */
    public static void setApplet(Applet applet)
    {
        _applet_ = applet;
    }

    /**
     * Creates the handler on first use, so the first database access also surfaces any
     * RuntimeException from findPHclass.
     */
    private static BpsPropertyPHInterface getPH()
    {
        if (_phi_ == null)
            _phi_ = findPHclass();
            
        return _phi_;
    }

 	private static void showStack(String msg) {
		try {
		  throw new Exception("where am I?");
		} catch (Exception x) {
		  System.err.println(msg);
		  x.printStackTrace(System.err);
		}
		return;
	}
	
	/**
	 * Loads the database-backed handler by class name at run time instead of by a direct
	 * reference. A missing class, an abstract class, or an inaccessible constructor is rethrown as
	 * a RuntimeException carrying the cause's message.
	 */
	private static BpsPropertyPHInterface findPHclass()
	{
        	try { // to load the PH class for this package
        		Class c = Class.forName("com.ibm.sdwb.bps.persistence.BpsPropertyPH");
          		return (BpsPropertyPHInterface)c.newInstance();
        	} 
        	catch (ClassNotFoundException x) {
          	throw new RuntimeException("ClassNotFoundException on BpsPropertyPH:"+x.getMessage());
        	}
        	catch (InstantiationException x) {
          	throw new RuntimeException("InstantiationException on BpsPropertyPH:"+x.getMessage());
        	}
        	catch (IllegalAccessException x) {
          	throw new RuntimeException("IllegalAccessException on BpsPropertyPH:"+x.getMessage());
        	}
    	}	
}
