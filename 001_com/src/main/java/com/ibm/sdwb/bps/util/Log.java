/*
 * Records catalog-numbered log entries for the running subsystem and reads stored logs back out of
 * the database. The static createEntry overloads without a subsystem argument look up the
 * subsystem name and forward to the overloads that take one explicitly. Those overloads pack the
 * string parameters into an Array, trace them, build a LogEntry, store it in the database and,
 * when the file-log setting is on, copy it to FileLog. All entry creation is gated on the static
 * flag enabled, and the static flag changedLog_ links the creation of a new log row to a one-time
 * version entry. Static query methods wrap LogPH calls so that they open, finish and close a
 * connection only when they had to open it. A Log instance holds a timestamp and an entry list
 * that can be filtered in memory.
 */
package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.OrderedMap;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.LogPH;
import com.ibm.sdwb.bps.persistence.Persistence;
import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A persistent log row backed by a LogPH handler; static members create entries and run queries,
 * and instance members hold one log's timestamp and entries.
 */
public class Log extends Persistence {

    /**
     * Master switch for writing; while false, every createEntry overload returns before touching
     * the database and createInDB does nothing.
     */
    public static boolean enabled = false;
    /**
     * Set true by createInDB after a new log row is stored; the next createEntry call clears it
     * and first writes a server-version entry, so that entry comes before any other entry written
     * after the new log.
     */
    public static boolean changedLog_ = false;

    public static final int ALL_LOGS = -1;
    public static final int CURRENT_LOG = -2;

    /**
     * Null at construction; getNumberOfLogEntries(), toString and the instance filtering methods
     * read it directly, so it must be assigned first, for example through setLogEntries.
     */
    private Array logEntries_ = null;

    /**
     * Read and written only through getSystemManagerUsage and setSystemManagerUsage; nothing else
     * in this class consults it.
     */
    private static boolean _systemManagerUsage_ = false;

    /**
     * Defaults to the moment the object is built; setTimeStamp can replace it, and toString prints
     * it.
     */
    private Timestamp timeStamp_;


    /**
     * Pairs the object with a fresh LogPH handler and gives the handler this Log as its container;
     * the timestamp is taken from the system clock at construction.
     */
    public Log() throws SQLException {
        super(new LogPH());
        timeStamp_ = new Timestamp(System.currentTimeMillis());
        ((LogPH)ph_).setContainer(this);
    }

    /**
     * Loads an existing log: the database key is set before readFromDB is called, so the read is
     * made with that key.
     */
    public Log(int databaseKey) throws SQLException {
        this();
        setDatabaseKey(databaseKey);
        readFromDB();
    }


    /**
     * Each overload without a subsystem argument resolves the name through getSubsystemName and
     * forwards to the overload taking an explicit name and the same parameters, passing a null
     * throwable. The lookup runs before the forwarded call checks enabled, so it also happens
     * while logging is off.
     */
    public static void createEntry(String context, int logEntryCatalogID) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    (Throwable) null);
    }
    /**
     * Forwards its single parameter; it ends up as the only element of the entry's parameter
     * Array.
     */
    public static void createEntry(String context, int logEntryCatalogID,
				   String param) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param,
		    (Throwable) null);
    }

    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2) {
	// Parameters keep their argument order through the forwarding, so param1 becomes element 0 and
	// param2 element 1.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5) {
	// Same forwarding with five parameters and a null throwable.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   String param7) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    param7,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   String param7, String param8) {
	// Same forwarding with eight parameters and a null throwable.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    param7, param8,
		    (Throwable) null);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   String param7, String param8, String param9) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    param7, param8, param9,
		    (Throwable) null);
    }
    /**
     * Throwable-carrying variants forward the given throwable unchanged instead of null; it is
     * attached to the LogEntry and, if storing fails, its stack trace is printed as well.
     */
    public static void createEntry(String context, int logEntryCatalogID,
				   Throwable throwable) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    throwable);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param,
				   Throwable throwable) {
	// With one parameter and a throwable; main in this class calls this overload.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param,
		    throwable);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2,
				   Throwable throwable) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2,
		    throwable);
    }
    public static void createEntry(String context, int logEntryCatalogID,
				   String param1, String param2, String param3,
				   Throwable throwable) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3,
		    throwable);
    }
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, Throwable throwable) {
	// Same forwarding with four parameters plus the caller's throwable.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4,
		    throwable);
    }
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5,
				   Throwable throwable) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5,
		    throwable);
    }
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   Throwable throwable) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    throwable);
    }
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   String param7, Throwable throwable) {
	// Same forwarding with seven parameters plus the caller's throwable.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    param7,
		    throwable);
    }
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   String param7, String param8,
				   Throwable throwable) {
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    param7, param8,
		    throwable);
    }
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, String param2, String param3,
				   String param4, String param5, String param6,
				   String param7, String param8, String param9,
				   Throwable throwable) {
	// Largest forwarding overload: nine parameters plus a throwable reach the core overload of the
	// same shape.
	createEntry(context,
		    getSubsystemName(),
		    logEntryCatalogID,
		    param1, param2, param3, param4, param5, param6,
		    param7, param8, param9,
		    throwable);
    }

    /**
     * Core overload with no parameters. The steps are: check enabled, build the parameter Array,
     * trace, write the pending version entry if any, store the LogEntry, then copy it to the file
     * log. Any Exception from those steps is caught and printed, so a logging failure never
     * propagates to the caller.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID,
				   Throwable throwable) {
        if (! enabled) return;

	// Left empty, so the stored entry carries zero parameters while still going through the same
	// LogEntry path.
	Array params = new Array();

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    // The flag is cleared before the nested createEntry call, so the nested call skips this
	    // block and does not recurse. Example: after createInDB sets the flag, createEntry(ctx,
	    // 42) writes the version entry and then entry 42; a second createEntry(ctx, 43) writes
	    // only 43.
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    // The entry takes the Array built above, so the parameter order in the Array is the order
	    // stored.
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);

	    // The database write happens before the file copy; if it throws, the catch below runs and
	    // the file log gets nothing for this entry.
	    aLogEntry.createInDB();

	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    // Reports the failure on standard error, then prints the caller's throwable if one was
	    // given, and finally the exception raised while logging.
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * One-parameter core overload; it follows the same steps as the zero-parameter one, but its
     * failure messages also name the current thread and the parameter.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);

	// The trace line shows the whole parameter Array, so the traced text and the stored entry come
	// from the same values.
	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    // Includes the thread name so that concurrent failures can be told apart in the console
	    // output.
	    System.err.println("Thread name = " +
			       Thread.currentThread().getName() + "; " +
			       "Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       "; Parameters: " + param1);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("Thread name = " +
			       Thread.currentThread().getName() + "; " +
			       "The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * The only overload that resolves the subsystem itself and passes thCaught on to
     * LogEntry.createInDB; every other step matches the one-parameter core overload.
     */
    public static void createEntry(String context,
				   int logEntryCatalogID,
				   String param1, Throwable throwable,
				   boolean thCaught) {

        // Falls back to the thread group name when no subsystem is set.
        String subsystemName = getSubsystemName();
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    // Differs from the other overloads only here, where the caller's thCaught flag is handed
	    // to the database write.
	    aLogEntry.createInDB(thCaught);

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Thread name = " +
			       Thread.currentThread().getName() + "; " +
			       "Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       "; Parameters: " + param1);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("Thread name = " +
			       Thread.currentThread().getName() + "; " +
			       "The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Two-parameter core overload; the parameters are added to the Array in argument order before
     * the trace and the write.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    // The failure message lists the raw parameters joined by commas instead of the Array's
	    // string form.
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       "; Parameters: " + param1 + "," + param2);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Three-parameter core overload; it follows the same check, pack, trace, version-entry, store
     * and file-copy sequence.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3,
				   Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }


    /**
     * Four-parameter core overload; the Array receives param1 to param4 at indexes 0 to 3.
     */
    public static void createEntry(String context,
				   String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3,
				   String param4, Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);
	params.add(param4);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3 + "," + param4);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Five-parameter core overload; it has the same sequence and failure handling as its
     * neighbours.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3, String param4,
				   String param5, Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);
	params.add(param4);
	params.add(param5);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3 + "," + param4 + "," + param5);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Six-parameter core overload; it has the same sequence and failure handling as its
     * neighbours.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3, String param4,
				   String param5, String param6,
				   Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);
	params.add(param4);
	params.add(param5);
	params.add(param6);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3 + "," + param4 + "," + param5 +
			       "," + param6);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Seven-parameter core overload; it has the same sequence and failure handling as its
     * neighbours.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3, String param4,
				   String param5, String param6, String param7,
				   Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);
	params.add(param4);
	params.add(param5);
	params.add(param6);
	params.add(param7);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3 + "," + param4 + "," + param5 +
			       "," + param6 + "," + param7);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Eight-parameter core overload; it has the same sequence and failure handling as its
     * neighbours.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3, String param4,
				   String param5, String param6, String param7,
				   String param8, Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);
	params.add(param4);
	params.add(param5);
	params.add(param6);
	params.add(param7);
	params.add(param8);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3 + "," + param4 + "," + param5 +
			       "," + param6 + "," + param7 + "," + param8);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Nine-parameter core overload, the widest shape the short overloads forward to.
     */
    public static void createEntry(String context, String subsystemName,
				   int logEntryCatalogID, String param1,
				   String param2, String param3, String param4,
				   String param5, String param6, String param7,
				   String param8, String param9,
				   Throwable throwable) {
        if (! enabled) return;

	Array params = new Array();
	params.add(param1);
	params.add(param2);
	params.add(param3);
	params.add(param4);
	params.add(param5);
	params.add(param6);
	params.add(param7);
	params.add(param8);
	params.add(param9);

	Trace.println("Context '" + context + "'" + "; Subsystem " +
		      subsystemName + "; Log entry catalog ID " +
		      logEntryCatalogID + "; Parameters: " + params,
		      6, 1);

	try {
	    if (changedLog_) {
		changedLog_ = false;
		createEntry("BPS server version:" + Version.getBpsVersion()
			    + "{DO_NOT_PUBLISH}",
			    LogEntryCatalogNumbers.BPS_VERSION_INFO_0);
	    }
	    LogEntry aLogEntry = new LogEntry(context, subsystemName,
					      logEntryCatalogID, params,
					      throwable);
	    aLogEntry.createInDB();

	    // Log entry to file if file log enabled.
	    if (FileLog.getSettingFlagBoolean()) {
		FileLog.createEntry(aLogEntry);
	    }
	} catch (Exception e) {
	    System.err.println("Failed to create entry '" +
			       logEntryCatalogID + "'" +
			       ";Parameters: " + param1 + "," + param2 +
			       "," + param3 + "," + param4 + "," + param5 +
			       "," + param6 + "," + param7 + "," + param8 +
			       "," + param9);
	    if (throwable != null)
		throwable.printStackTrace();

	    System.out.println("The following is the stack trace " +
			       "while logging the error");
	    e.printStackTrace();
	}
    }

    /**
     * Deletes a log through LogPH. The transaction pattern is shared by every static query here.
     * iConnected records whether this call opened the connection, and only then does the call
     * commit or roll back and disconnect, so a caller with an open connection keeps control of its
     * own transaction.
     */
    public static void deleteLog(int logID) throws SQLException {
	boolean iConnected = false;
	boolean commit = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    LogPH.deleteLog(logID);

	    // commit becomes true only after the LogPH call returns normally; if that call throws, the
	    // finally block rolls back instead.
	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);
		Database.disconnect();
	    }
	}

    }

    /**
     * Fills the caller's Array through LogPH and returns LogPH's found flag unchanged. It has the
     * same connect-if-needed, commit-or-rollback pattern as deleteLog.
     */
    public static boolean getAllLogs(Array logs) throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

            found = LogPH.getAllLogs(logs);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * Like getAllLogs, but the caller's Array receives log IDs instead of log objects.
     */
    public static boolean getAllLogIDs(Array logIDs) throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

            found = LogPH.getAllLogIDs(logIDs);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * Fills listOfLogs with the log IDs and their timestamps.
     */

    public static boolean getAllLogTimestamps(OrderedMap listOfLogs)
				throws SQLException {
        // The map is filled by LogPH inside the same connect-if-needed transaction pattern, and
        // its found flag is returned.
        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

            found = LogPH.getAllLogTimestamps(listOfLogs);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * The value is returned from inside try; the finally block still runs, and because commit was
     * already set, a connection opened here is committed before the ID reaches the caller.
     */
    public static int getOldestLogID() throws SQLException {
        boolean iConnected = false;
	boolean commit = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    int oldestLogID = LogPH.getOldestLogID();

	    commit = true;

	    return oldestLogID;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}
    }

    /**
     * Same pattern as getOldestLogID, with a trace line at each step of the connection's life, all
     * at the same trace arguments.
     */
    public static int getCurrentLogID() throws SQLException {
        boolean iConnected = false;
	boolean commit = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
		Trace.println("Thread = '" +
			      Thread.currentThread().getName() + "'; " +
			      "I connected",
			      6, 10);
	    }

	    int currentLogID = LogPH.getCurrentLogID();

	    commit = true;

	    return currentLogID;
	} finally {
	    // Printed on every exit, whether or not this call opened the connection.
	    Trace.println("Thread = '" +
			  Thread.currentThread().getName() + "'; " +
			  "finally",
			  6, 10);
	    if (iConnected) {
		Trace.println("Thread = '" +
			      Thread.currentThread().getName() + "'; " +
			      "  iConnected",
			      6, 10);
		if (commit) {
		    Trace.println("Thread = '" +
				  Thread.currentThread().getName() + "'; " +
				  "    commit",
				  6, 10);
		    Database.commit();
		} else {
		    Trace.println("Thread = '" +
				  Thread.currentThread().getName() + "'; " +
				  "    rollback",
				  6, 10);
		    Database.rollback(false);
		}

		Trace.println("Thread = '" +
			      Thread.currentThread().getName() + "'; " +
			      "  disconnect",
			      6, 10);
		Database.disconnect();
		Trace.println("Thread = '" +
			      Thread.currentThread().getName() + "'; " +
			      "  disconnected",
			      6, 10);
	    }
	}
    }

    /**
     * Counts the entries held in memory by this instance, unlike the static overload below, which
     * asks the database.
     */
    public int getNumberOfLogEntries() {
        return logEntries_.size();
    }

    /**
     * Asks LogPH for the stored entry count of the given log, within the connect-if-needed
     * transaction.
     */
    public static int getNumberOfLogEntries(int logID) throws SQLException {
        boolean iConnected = false;
	boolean commit = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    int numberOfLogEntries = LogPH.getNumberOfLogEntries(logID);

	    commit = true;

	    return numberOfLogEntries;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

    }

    /**
     * Appends the entries of one log to the caller's Array and returns LogPH's found flag.
     */
    public static boolean getLogEntries(int logID, Array logEntries)
	    throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    found = LogPH.getLogEntries(logID, logEntries);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;

    }

    /**
     * Same as the previous overload with the subsystem name also passed to LogPH.
     */
    public static boolean getLogEntries(int logID,
					SubsystemName subsystemName,
					Array logEntries) throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    found = LogPH.getLogEntries(logID, subsystemName, logEntries);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * Same as the first overload with the entry type also passed to LogPH.
     */
    public static boolean getLogEntries(int logID, LogEntryType logEntryType,
					Array logEntries) throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    found = LogPH.getLogEntries(logID, logEntryType, logEntries);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * Passes both the subsystem name and the entry type to LogPH in one call.
     */
    public static boolean getLogEntries(int logID,
					SubsystemName subsystemName,
					LogEntryType logEntryType,
					Array logEntries) throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    found = LogPH.getLogEntries(logID, subsystemName, logEntryType,
					logEntries);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * Converts primitive arguments into the typed ones: a null string becomes a null SubsystemName
     * and a type of 0 becomes a null LogEntryType. Example: ("X", 0, ...) reaches the typed
     * overload with SubsystemName("X") and a null type.
     */
    public static boolean getLogEntries(int logID, String subsystemNameString,
					int logEntryTypeInt, int catalogID,
					Timestamp startingAt, Array logEntries)
	    throws SQLException {

	SubsystemName subsystemName;
	if (subsystemNameString != null)
	    subsystemName = new SubsystemName(subsystemNameString);
	else
	    subsystemName = null;

	LogEntryType logEntryType;
	if (logEntryTypeInt != 0)
	    logEntryType = new LogEntryType(logEntryTypeInt);
	else
	    logEntryType = null;

	return getLogEntries(logID, subsystemName, logEntryType, catalogID,
			     startingAt, logEntries);

    }

    /**
     * The most general database query; it hands all filter arguments to LogPH inside the
     * connect-if-needed transaction.
     */
    public static boolean getLogEntries(int logID,
					SubsystemName subsystemName,
					LogEntryType logEntryType,
					int catalogID, Timestamp startingAt,
					Array logEntries) throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    found = LogPH.getLogEntries(logID, subsystemName, logEntryType,
					catalogID, startingAt, logEntries);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    // Return log entries from the log that are later than the given timestamp
    public static boolean getLogEntriesLaterThan(int logID,
						 Timestamp startingAt,
						 Array logEntries)
	    throws SQLException {

        boolean iConnected = false;
	boolean commit = false;
	boolean found = false;

	try {
	    if (! Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }

	    // The timestamp goes to LogPH unchanged, so any rule on which entries count as later is
	    // applied there.
	    found = LogPH.getLogEntriesLaterThan(logID, startingAt, logEntries);

	    commit = true;
	} finally {
	    if (iConnected) {
		if (commit)
		    Database.commit();
		else
		    Database.rollback(false);

		Database.disconnect();
	    }
	}

	return found;
    }

    /**
     * Similar to getLogEntries except this function adds the data
     * of each matching log entry rather than the LogEntry objects.
     * The data comes from the LogEntry getData method.
     */

    public static boolean getLogEntryData(int logId,
                                          String subsys,
					  int type,
					  int catNo,
					  Timestamp oldest,
					  Array entryData)
					  throws SQLException {

	// get an array of log entry objects
	Array entries = new Array();
	// found comes straight from the database query; the loop then appends each entry's data to
	// entryData in the order the query returned them, without clearing anything already in
	// entryData.
	boolean found = getLogEntries(logId, subsys, type, catNo,
				      oldest, entries);
	for (int i = 0; i < entries.size(); i++) {
	    LogEntry entry = (LogEntry) entries.at(i);
	    entryData.add(entry.getData());
	}
        return found;
    }

    /**
     * Returns the field itself, so changes the caller makes to the Array are seen by this
     * instance.
     */
    public Array getLogEntries() {
        return logEntries_;
    }

    /**
     * Adds each in-memory entry whose subsystem name equals the argument. The result depends on
     * whether results is empty afterwards, not on the number of matches. Example: if results
     * already holds one entry and nothing matches, the method still returns true.
     */
    public boolean getLogEntries(SubsystemName subsystemName, Array results) {
        ArrayIterator iterator = logEntries_.begin();
	while (! iterator.atEnd()) {
	    LogEntry logEntry = (LogEntry) iterator.get();

	    if (logEntry.getSubsystemName().equals(subsystemName))
		results.add(logEntry);

	    iterator.advance();
	}

	if (results.isEmpty())
	    return false;
	else
	    return true;
    }

    /**
     * Same filter as above, comparing entry types with equals instead of subsystem names.
     */
    public boolean getLogEntries(LogEntryType logEntryType, Array results) {
        ArrayIterator iterator = logEntries_.begin();
	while (! iterator.atEnd()) {
	    LogEntry logEntry = (LogEntry) iterator.get();

	    if (logEntry.getType().equals(logEntryType))
		results.add(logEntry);

	    iterator.advance();
	}

	if (results.isEmpty())
	    return false;
	else
	    return true;
    }

    /**
     * Two-stage filter. Entries matching the subsystem are first gathered into a private Array,
     * and only those are then tested against the type. As above, the return value reflects whether
     * results is non-empty, including anything it held before the call.
     */
    public boolean getLogEntries(SubsystemName subsystemName,
			      LogEntryType logEntryType, Array results) {
	Array myLogEntries = new Array();

	if (getLogEntries(subsystemName, myLogEntries)) {
	    ArrayIterator iterator = myLogEntries.begin();
	    while (! iterator.atEnd()) {
		LogEntry logEntry = (LogEntry) iterator.get();

		if (logEntry.getType().equals(logEntryType))
		    results.add(logEntry);

		iterator.advance();
	    }
	}

	if (results.isEmpty())
	    return false;
	else
	    return true;
    }

    /**
     * Uses the current thread's subsystem when there is one; otherwise it uses the name of the
     * calling thread's thread group, so entries logged outside a subsystem are still labelled.
     */
    private static String getSubsystemName() {

        Subsystem subsystem = Subsystem.mySubsystem();
	String subsystemName;
	if (subsystem == null) {
	    subsystemName = Thread.currentThread().getThreadGroup().getName();
	} else
	    subsystemName = subsystem.getName();

	return subsystemName;

    }

    /**
     * Entries are numbered from 0 in list order, and each block is framed by dashed lines; an
     * empty list prints " none ".
     */
    public String toString() {
        String str;

	str = "        ID = " + getDatabaseKey() + "\n" +
	      "time stamp = " + timeStamp_ + "\n" +
	      "log entries: \n";

	if (! logEntries_.isEmpty()) {
	    ArrayIterator iterator = logEntries_.begin();
	    int cnt = 0;
	    while (! iterator.atEnd()) {
		LogEntry logEntry = (LogEntry) iterator.get();

		str = str + "\n-----\n" + "*** LogEntry " + (cnt++) + ": \n\n" + logEntry.toString() + "\n-----\n";

		iterator.advance();
	    }
	} else {
	    str = str + " none ";
	}

	return str;
    }

    /**
     * Stores this log only while logging is enabled, using the same connect-if-needed pattern.
     * changedLog_ is raised only after super.createInDB returns normally, so a failed insert never
     * triggers the version entry.
     */
    public void createInDB() throws SQLException {
        if (enabled) {
	    boolean iConnected = false;
	    boolean commit = false;

	    try {
		if (! Database.isConnected()) {
		    Database.connect();
		    iConnected = true;
		}

		super.createInDB();

		commit = true;

		changedLog_ = true;
	    } finally {
		if (iConnected) {
		    if (commit)
			Database.commit();
		    else
			Database.rollback(false);
		    Database.disconnect();
		}
	    }
	}
    }

    public Timestamp getTimeStamp() {
        return timeStamp_;
    }

    public void setLogEntries(Array v) {
        logEntries_ = v;
    }

    public void setTimeStamp(Timestamp v) {
        timeStamp_ = v;
    }

    private static void usage() {
        System.out.println("usage: Log [ all | create | query | delete ] logID");
    }

    public static boolean getSystemManagerUsage() {
        return _systemManagerUsage_;
    }

    public static void setSystemManagerUsage(boolean v) {
        _systemManagerUsage_ = v;
    }

    /**
     * Manual check: parses the trace options, forces logging on, writes one entry with a single
     * parameter and an SQLException attached through the throwable overload, and then exits.
     */
    public static void main(String[] args) {

        Trace.parseOptions();

	// test a single createEntry
	Log.enabled = true;
	SQLException s = new SQLException("Testing log error");
	Log.createEntry("Trying to log this message",
			LogEntryCatalogNumbers.RETAIN_SURVEY_ENCOUNTERED_INFO_1,
			"testuser",
			s);

	System.exit(0);

    }
}
