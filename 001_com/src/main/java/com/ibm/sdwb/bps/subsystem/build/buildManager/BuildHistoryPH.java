/*
 * Static helpers that read build and phase history from the spadba tables, delete build history
 * rows, and gather or stream build log text. Most methods follow one pattern: record whether a
 * database connection was already open, connect if not, run one query, map the rows into
 * BuildHistoryData, PhaseHistoryData, LogEntryData or plain keys, then close the statement and
 * disconnect only when they opened the connection themselves, so a caller's connection stays open.
 * Log text is stored as ordered rows per log; retrieveLogBlocksFromKeys joins those rows per log
 * and addLogText re-splits them into 2048-character chunks, while retrievePhaseLogData formats
 * whole logs into a pipe filled on a pool thread.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.ComparableObjectSet;
import com.ibm.sdwb.bps.util.JavaString;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

public class BuildHistoryPH {

	/**
	 * Returns one BuildHistoryData per history row of the given BuildInfo key, joined to BuildInfo
	 * for the build name and ordered by history key descending, so the newest run comes first.
	 */
	public static Vector retrieveBuildHistory(int buildInfoId) throws SQLException {
		PreparedStatement stmt = null;
		Vector returnVec = new Vector();
		boolean dbConnected = false;
		try {
			// A true flag means the caller owns the connection, and the finally block then leaves
			// it open.
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query =
				"SELECT BuildName, spadba.BuildHistory.Key, spadba.BuildHistory.Mode, spadba.BuildHistory.StartedDate, spadba.BuildHistory.CompletedDate, spadba.BuildHistory.StatusChangedDate, spadba.BuildHistory.StartedBy FROM spadba.BuildHistory, spadba.BuildInfo WHERE BuildInfoKey = ? AND BuildInfoKey = spadba.BuildInfo.BuildId ORDER BY Key DESC";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, buildInfoId);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				BuildHistoryData mephData = new BuildHistoryData();
				mephData.setBuildName(rs.getString(1));
				mephData.setDatabaseKey(rs.getInt(2));
				mephData.setMode(rs.getInt(3));
				mephData.setStartedDate(rs.getString(4));
				mephData.setCompletedDate(rs.getString(5));
				mephData.setUpdatedDate(rs.getString(6));
				mephData.setStarter(rs.getString(7));
				returnVec.addElement(mephData);
			}
			rs.close();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			// Non-SQL exceptions are only traced, so the caller gets whatever rows were collected
			// before the failure, possibly none.
			Trace.println(e.toString(), 0, 6);
		} finally {
			if (stmt != null)
				stmt.close();
			if (Database.isConnected() && !dbConnected)
				Database.disconnect();
		}
		return returnVec;
	}

	/**
	 * Collects every history key of one BuildInfo key as Integer objects; with no ORDER BY, their
	 * order is whatever the database returns. Here the flag is true when this method opened the
	 * connection, the reverse of the other methods.
	 */
	public static Vector getAllHistoryKeys(int buildInfoId) throws SQLException {
		boolean iConnected = false;
		Statement stmt = null;
		String query;
		Vector returnVector = new Vector();
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			query = "SELECT Key FROM spadba.BuildHistory WHERE BuildInfoKey = " + buildInfoId;
			stmt = Database.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			while (rs.next()) {
				returnVector.addElement(new Integer(rs.getInt(1)));
			}
		} finally {
			if (stmt != null)
				stmt.close();
			if (iConnected)
				Database.disconnect();
		}
		return returnVector;
	}

	/**
	 * Shared by connectDB and disconnectDB: true when a connection already existed before
	 * connectDB, so disconnectDB leaves it open. Because the flag is static, a second connectDB
	 * before the matching disconnectDB overwrites the first call's value.
	 */
	private static boolean dbConnected_ = false;

	private static void connectDB() throws SQLException {
		if (Database.isConnected())
			dbConnected_ = true;
		else {
			Database.connect();
			dbConnected_ = false;
		}
	}

	private static void disconnectDB() throws SQLException {
		if (!dbConnected_ && Database.isConnected())
			Database.disconnect();
	}

	/**
	 * Finds the build history row whose parentHistoryKey is the given phase history key and loads
	 * that run's phases; when there is no child, the phase query runs with -1.
	 */
	public static ComparableObjectSet retrieveChildPhaseHistory(int BuildHistPhsKey) throws SQLException {
		return retrievePhaseHistory(getChildBuildHistoryKey(BuildHistPhsKey));
	}

	/**
	 * Returns the Key of the first matching child row, or -1 when none matches; with no ORDER BY,
	 * which row counts as first among several is up to the database.
	 */
	public static int getChildBuildHistoryKey(int BuildHistPhsKey) throws SQLException { // build Phase History Phase Key
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int returnKey = -1;
		boolean dbConnected = false;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query = "SELECT Key FROM spadba.BuildHistory WHERE parentHistoryKey = ?";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, BuildHistPhsKey); // build Phase History Phase key
			rs = stmt.executeQuery();
			if (rs.next()) {
				returnKey = rs.getInt(1);
			}
			rs.close();
		} finally {
			if (stmt != null)
				stmt.close();
			if (Database.isConnected() && !dbConnected)
				Database.disconnect();
		}
		return returnKey;
	}

	/**
	 * Loads every phase of one build history run, ordered by the DATE part of startedDate, so
	 * phases started on the same day have no set order among themselves. Each record gets the
	 * passed key as its parent key.
	 */
	public static ComparableObjectSet retrievePhaseHistory(int BuildHistPhsKey) throws SQLException {
		PreparedStatement stmt = null;
		ComparableObjectSet returnList = new ComparableObjectSet();
		boolean dbConnected = false;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query =
				"SELECT Key, PhaseName, TaskName, Mode, StartedDate, CompletedDate, StatusChangedDate, TaskType FROM spadba.PhaseHistory WHERE BuildHistoryKey = ? ORDER BY DATE(startedDate) ASC";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, BuildHistPhsKey);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				PhaseHistoryData mprhData = new PhaseHistoryData();
				mprhData.setDatabaseKey(rs.getInt(1));
				mprhData.setPhaseName(rs.getString(2));
				mprhData.setTaskName(rs.getString(3));
				mprhData.setMode(rs.getInt(4));
				mprhData.setStartedDate(rs.getString(5));
				mprhData.setCompletedDate(rs.getString(6));
				mprhData.setStatusChangedDate(rs.getString(7));
				mprhData.setTaskType(rs.getString(8));
				mprhData.setParentKey(BuildHistPhsKey);
				returnList.add(mprhData);
			}
			rs.close();
		} catch (SQLException sqle) {
			Trace.println(sqle.toString(), 0, 6);
			throw sqle;
		} catch (Exception e) {
			Trace.println(e.toString(), 0, 6);
		} finally {
			if (stmt != null)
				stmt.close();
			if (Database.isConnected() && !dbConnected)
				Database.disconnect();
		}
		return returnList;
	}

	/**
	 * Same query and mapping as retrievePhaseHistory, but each phase also gets the key of any
	 * child build history run pointing at it, or -1 when none does.
	 */
	public static ComparableObjectSet retrievePhaseHistoryWithChildPid(int BuildHistPhsKey)
		throws SQLException {
		PreparedStatement stmt = null;
		ComparableObjectSet returnList = new ComparableObjectSet();
		boolean dbConnected = false;
		int pid = -1;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query =
				"SELECT Key, PhaseName, TaskName, Mode, StartedDate, CompletedDate, StatusChangedDate, TaskType FROM spadba.PhaseHistory WHERE BuildHistoryKey = ? ORDER BY DATE(startedDate) ASC";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, BuildHistPhsKey);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				PhaseHistoryData mprhData = new PhaseHistoryData();
				mprhData.setDatabaseKey(rs.getInt(1));
				mprhData.setPhaseName(rs.getString(2));
				mprhData.setTaskName(rs.getString(3));
				mprhData.setMode(rs.getInt(4));
				mprhData.setStartedDate(rs.getString(5));
				mprhData.setCompletedDate(rs.getString(6));
				mprhData.setStatusChangedDate(rs.getString(7));
				mprhData.setTaskType(rs.getString(8));
				// One extra query per phase row; the nested call finds the connection already open
				// and so leaves it open for this loop.
				pid = getChildBuildHistoryKey(mprhData.getDatabaseKey());
				mprhData.setChildPid(pid);
				mprhData.setParentKey(BuildHistPhsKey);
				returnList.add(mprhData);
			}
			rs.close();
		} catch (SQLException sqle) {
			Trace.println(sqle.toString(), 0, 6);
			throw sqle;
		} catch (Exception e) {
			Trace.println(e.toString(), 0, 6);
		} finally {
			if (stmt != null)
				stmt.close();
			if (Database.isConnected() && !dbConnected)
				Database.disconnect();
		}
		return returnList;
	}

	/**
	 * Adds one LogBlockInfo per BuildLogEntry row to the given task and returns that same task
	 * object. Rows come ordered by log key and then seq, so the blocks of each log arrive together
	 * and in order.
	 */
	public static TaskHistoryInfo retrieveLogBlocks(TaskHistoryInfo task, int historyKey,
		String phase_type)
		throws SQLException {
		PreparedStatement stmt = null;
		boolean dbConnected = false;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query = "SELECT spadba.BuildLog.Key, spadba.BuildLogEntry.Key, Size, Seq, EntryDate FROM spadba.BuildLog, spadba.BuildLogEntry WHERE BuildHistoryKey = ? AND BldOrPhaseHistKey = ? AND spadba.BuildLogEntry.BuildLogKey  = spadba.BuildLog.Key AND IdType = ? ORDER BY spadba.BuildLog.Key, Seq ";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, historyKey);
			// Build-level logs ("B") are stored with the build history key in BldOrPhaseHistKey;
			// any other type is matched on the task's own key, e.g. type "P" with task key 42
			// selects rows whose BldOrPhaseHistKey is 42. A null phase_type throws here and is
			// only printed, leaving the task unchanged.
			if (phase_type.equals("B")) {
				stmt.setInt(2, historyKey);
			} else {stmt.setInt(2, task.key());
			}
			stmt.setString(3, phase_type);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				int logKey = rs.getInt(1);
				int logBlockKey = rs.getInt(2);
				int logSize = rs.getInt(3);
				int seq = rs.getInt(4);
				String date = rs.getString(5);
				LogBlockInfo logBlock = new LogBlockInfo(logBlockKey, logSize);
				task.addLogBlockInfo(logBlock, logKey, date, seq);
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (!dbConnected && Database.isConnected()) {
				Database.disconnect();
			}
		}
		return task;
	}

	/**
	 * Reads the text rows of the given log entry keys and returns one LogEntryData per distinct
	 * BuildLog key, with all that log's text passed through addLogText. An empty key array returns
	 * before any connection is made.
	 */
	private static Vector retrieveLogBlocksFromKeys(int[] logBlockKeys) throws SQLException {
		Vector returnVector = new Vector();
		if (logBlockKeys.length == 0)
			return returnVector; // if no logs actually requested, won't make a call to database
		Statement stmt = null;
		boolean dbConnected = false;
		try {

			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			StringBuffer keyStringBuff = new StringBuffer();
			// Every key but the last gets a trailing ", ", so {7, 9, 12} becomes "7, 9, 12" with
			// no dangling comma inside the IN list.
			for (int i = 0; i < logBlockKeys.length - 1; i++) {
				keyStringBuff.append(logBlockKeys[i]).append(", ");
			}
			keyStringBuff.append(logBlockKeys[logBlockKeys.length - 1]);

			String query =
			"SELECT spadba.BuildLog.Key, Mode, ReturnCode, LogTypeKey,  EntryDate, IdType, LogText FROM spadba.BuildLog, spadba.BuildLogEntry WHERE spadba.BuildLog.Key = BuildLogKey AND spadba.BuildLogEntry.Key IN ( "
				+ keyStringBuff + " ) ORDER BY spadba.BuildLog.Key, Seq ";

			stmt = Database.createStatement();
			ResultSet rs = stmt.executeQuery(query);

			int oldLogKey = -1;
			StringBuffer longText = new StringBuffer();
			LogEntryData logEntry = null;

			while (rs.next()) {
				int logKey = rs.getInt(1);
				// Rows are sorted by log key then seq, so each log's rows are contiguous; the
				// header columns are read only from a log's first row and later rows add just
				// their text.
				if (oldLogKey != logKey) {
					int logMode = rs.getInt(2);
					int logReturnCode = rs.getInt(3);
					String logType = rs.getString(4).trim();
					String logEntryDate = rs.getString(5).trim();
					String logBlockType = rs.getString(6).trim();

					// A new log key means the previous entry's text is complete, so it is chunked
					// before the buffer is replaced.
					if (logEntry != null) {
						addLogText(logEntry, longText.toString());
						longText = new StringBuffer();
					}

					oldLogKey = logKey;
					logEntry =
						new LogEntryData(logEntryDate, logMode, logReturnCode, logType);
					logEntry.setIdType(logBlockType);
					returnVector.addElement(logEntry);
				}
				longText.append(rs.getString(7));
			}
			// The loop only flushes on a key change, so the final log's gathered text is added
			// here.
			addLogText(logEntry, longText.toString()); // for last entry
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (!dbConnected && Database.isConnected()) {
				Database.disconnect();
			}
		}
		return returnVector;
	}

	/**
	 * Converts each LogEntryData into a packet holding its id type, date, mode, return code and
	 * chunks, keeping the vector's order; an empty key array gives a zero-length array.
	 */
	public static LogEntryData.LogEntryDataPacket[] retrieveLogBlocksAsPacketsFromKeys(int[] logBlockKeys)
		throws SQLException {
		// retrieve regular vector of LogEntryData objects from database
		Vector logEntryDataVector = retrieveLogBlocksFromKeys(logBlockKeys);

		// create an array of LogEntryDataPackets
		int returnArraySize = logEntryDataVector.size();
		LogEntryData.LogEntryDataPacket[] returnArray = new LogEntryData.LogEntryDataPacket[returnArraySize];

		for (int i = 0; i < returnArraySize; i++) {
			LogEntryData curLogEntryData = (LogEntryData) logEntryDataVector.elementAt(i);
			returnArray[i] =
				new LogEntryData.LogEntryDataPacket(
					curLogEntryData.getIdType(),
					curLogEntryData.getEntryDate(),
					curLogEntryData.getMode(),
					curLogEntryData.getReturnCode(),
					curLogEntryData.getChunks());
		}

		return returnArray;
	}

	/**
	 * Streams the logs of one phase of a build run.
	 */
	public static PipedReader retrievePhaseLogEntry(int BuildHistoryKey, int PhaseKey)
		throws IOException {
		return retrievePhaseLogData(BuildHistoryKey, PhaseKey);
	}
	
	/**
	 * Passes -1 as the phase id, which makes the reader select every log of the run whatever its
	 * idType.
	 */
	public static PipedReader retrieveLogForAllPhases(int BuildHistoryKey)
		throws IOException {
		return retrievePhaseLogData(BuildHistoryKey, -1);
	}

	/**
	 * Returns a PipedReader at once; the Runnable queued on the thread pool opens its own
	 * connection and writes formatted logs through a 4096-character buffer into the connected
	 * PipedWriter. The reader sees end of stream only when the writer is closed, which the finally
	 * block does even after an error. The writer blocks when the pipe is full, so the caller has
	 * to keep reading.
	 */
	private static PipedReader retrievePhaseLogData(
		final int buildHistoryKey,
		final int phaseId)
		throws IOException {
		PipedReader pr = new PipedReader();
		BufferedWriter pw = new BufferedWriter(new PipedWriter(pr), 4096);

		Runnable readPhaseData = new Runnable() {
			public void run() {
				boolean pipedWriterClosed = false;
				String tz = TimeZone.getDefault().getID();
				PreparedStatement buildLogStmt = null, buildLogEntryStmt = null;
				try {
					Database.connect();
					String query = "";
					ResultSet rs = null;
					// Without a phase filter all logs of the run are listed; with one, only 'P'
					// rows whose bldOrPhaseHistKey equals phaseId.
					if (phaseId == -1) {
						query =
							"select key, entryDate, idType, logTypeKey, mode, returnCode from spadba.buildLog where buildHistoryKey=? order by key";
						buildLogStmt = Database.createPrepareStatement(query);
						buildLogStmt.setInt(1, buildHistoryKey);
					} else {
						query =
							"select key, entryDate, idType, logTypeKey, mode, returnCode from spadba.buildLog where buildHistoryKey=? and bldOrPhaseHistKey=? and idType='P' order by key";
						buildLogStmt = Database.createPrepareStatement(query);
						buildLogStmt.setInt(1, buildHistoryKey);
						buildLogStmt.setInt(2, phaseId);
					}
					rs = buildLogStmt.executeQuery();
					while (rs.next()) {
						int curLogKey = rs.getInt(1);
						String entryDate = rs.getString(2);
						// entryDate may be null and is checked, while idType and logTypeKey are
						// trimmed without a null check.
						if (entryDate != null) entryDate = entryDate.trim();
						String idType = rs.getString(3).trim();
						String logType = rs.getString(4).trim();
						int mode = rs.getInt(5);
						int returnCode = rs.getInt(6);

						// Each log starts with one header line, e.g. "<local time>, Mode: <phase
						// mode>, Return Code: 4" for a phase log, or only the build mode string
						// for any other idType.
						if (entryDate == null || entryDate.equals(""))
							pw.write("Timestamp unavailable");
						else
							pw.write(DateConversion.toLocalDateTime(entryDate));
						pw.write(", Mode: ");
						if (idType.equals("P")) { // phase
							pw.write(CommonParameters.getPhaseModeString(mode));
							pw.write(", Return Code: ");
							pw.write(new Integer(returnCode).toString());
						} else { // build
							pw.write(CommonParameters.getBuildModeString(mode));
						}
						pw.write('\n');

						query =
							"select logText from spadba.buildLogEntry where buildLogKey=? order by seq";
						// A fresh statement per log row; it is closed and set to null after each
						// log so the finally block never closes it twice.
						buildLogEntryStmt = Database.createPrepareStatement(query);
						buildLogEntryStmt.setInt(1, curLogKey);
						ResultSet rs2 = buildLogEntryStmt.executeQuery();
						while (rs2.next()) {
							String logEntryText = rs2.getString(1);
							// Text rows are written back to back in seq order with no separator; a
							// blank line then follows each log.
							pw.write(JavaString.getJavaString(logEntryText));
						}
						pw.write('\n');
						pw.write('\n');
						buildLogEntryStmt.close();
						buildLogEntryStmt = null;
					}
					// Closing the writer before the commit lets the reader reach end of stream;
					// the flag stops the finally block from closing it again.
					pw.close();
					pipedWriterClosed = true;
					buildLogStmt.close();
					buildLogStmt = null;
					Database.commit();
					Database.disconnect();
				} catch (Throwable th) {
					// Errors are logged with the build history key and phase id and the
					// transaction is rolled back; the reader then gets whatever was written before
					// the failure.
					Log.createEntry("Unexpected error capturing build/task history", LogEntryCatalogNumbers.CAPTURE_LOG_ERR_2, new Integer(buildHistoryKey).toString(), new Integer(phaseId).toString(), th);
					try {
						Database.rollback(true);
					} catch (Throwable th2) {
						Log.createEntry("Unexpected error capturing build/task history", LogEntryCatalogNumbers.CAPTURE_LOG_ERR_2, new Integer(buildHistoryKey).toString(), new Integer(phaseId).toString(), th2);
					}
				} finally {
					try {
						if (!pipedWriterClosed) pw.close();
						if (buildLogStmt != null) buildLogStmt.close();
						if (buildLogEntryStmt != null) buildLogEntryStmt.close();
						if (Database.isConnected()) Database.disconnect();
					} catch (Throwable th) {
						Log.createEntry("Unexpected error capturing build/task history", LogEntryCatalogNumbers.CAPTURE_LOG_ERR_2, new Integer(buildHistoryKey).toString(), new Integer(phaseId).toString(), th);
					}
				}
			}
		};

		// The work is only queued, so the returned reader may be handed back before any text has
		// been written.
		ThreadPool.performWork(readPhaseData);
		return pr;
	}	

	/**
	 * Splits text into 2048-character chunks and returns the same object. For 5000 characters,
	 * breakLength is 2, giving chunks [0,2048) and [2048,4096) plus a final 904-character chunk;
	 * exactly 4096 characters gives two full chunks and an empty one; 2048 or fewer, including
	 * empty text, gives a single chunk.
	 */
	public static LogEntryData addLogText(LogEntryData aLog, String logText) {

		if (logText.length() > 2048) {
			int index = 0;
			int beginIndex = 0, endIndex = 2048;
			int breakLength = logText.length() / 2048;
			for (index = 0; index < breakLength; index++) {
				aLog.addChunk(logText.substring(beginIndex, endIndex));
				beginIndex = endIndex;
				endIndex += 2048;
			}
			aLog.addChunk(logText.substring(beginIndex, logText.length()));
		} else {
			aLog.addChunk(logText.substring(0, logText.length()));
		}
		return aLog;
	}

	/**
	 * Deletes each key, which must be an Integer, in its own statement and commit, so keys deleted
	 * before an SQLException stay deleted. Without a caller connection, one is opened and closed
	 * for every key; an empty vector does nothing.
	 */
	public static void deleteBuildHistory(Vector buildHistKeyList) throws SQLException {
		PreparedStatement stmt = null;
		Vector returnVec = new Vector();
		String scheduleDate = "";
		String startedDate = "";
		String completedDate = "";
		String lastStatusChangedDate = "";
		boolean dbConnected = false;
		int buildHistKey = 0;
		for (int i = 0; i < buildHistKeyList.size(); i++) {
			buildHistKey = ((Integer) buildHistKeyList.elementAt(i)).intValue();
			try {
				if (Database.isConnected()) {
					dbConnected = true;
				} else {
					Database.connect();
				}
				String query = "DELETE FROM spadba.BuildHistory WHERE Key = ? ";
				stmt = Database.createPrepareStatement(query);
				stmt.setInt(1, buildHistKey);
				stmt.executeUpdate();
				Database.commit();
			} catch (SQLException sqle) {
				Trace.println("SQLException :" + sqle.toString() + " " + sqle.getMessage(), 0, 6);
				throw sqle;
			} catch (Exception e) {
				Trace.println("Exception :" + e.toString() + " " + e.getMessage(), 0, 6);
			} finally {
				if (stmt != null) {
					stmt.close();
				}
				if (Database.isConnected() && !dbConnected) {
					Database.disconnect();
				}
			}
		}
	}

	/**
	 * Loads one build history run with its build name, or returns null when no row has that key;
	 * every exception propagates to the caller.
	 */
	public static BuildHistoryData retrieveBuildHistoryEntry(int buildHistoryKey)
		throws SQLException {
		PreparedStatement stmt = null;
		boolean dbConnected = false;
		BuildHistoryData returnBhd = null;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query =
			"SELECT spadba.BuildInfo.BuildName, spadba.BuildHistory.Mode, spadba.BuildHistory.StartedDate, spadba.BuildHistory.CompletedDate, spadba.BuildHistory.StatusChangedDate, spadba.BuildHistory.StartedBy FROM spadba.BuildHistory, spadba.BuildInfo WHERE Key = ? AND spadba.BuildInfo.BuildId = spadba.BuildHistory.BuildInfoKey";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, buildHistoryKey);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				returnBhd = new BuildHistoryData();
				returnBhd.setDatabaseKey(buildHistoryKey);
				returnBhd.setBuildName(rs.getString(1));
				returnBhd.setMode(rs.getInt(2));
				returnBhd.setStartedDate(rs.getString(3));
				returnBhd.setCompletedDate(rs.getString(4));
				returnBhd.setUpdatedDate(rs.getString(5));
				returnBhd.setStarter(rs.getString(6));
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (Database.isConnected() && !dbConnected) {
				Database.disconnect();
			}
		}
		return returnBhd;
	}

	/**
	 * Loads one phase history row, taking its parent key from BuildHistoryKey, or returns null
	 * when the key is not found.
	 */
	public static PhaseHistoryData retrievePhaseHistoryEntry(int phaseHistoryKey)
		throws SQLException {
		PreparedStatement stmt = null;
		PhaseHistoryData returnPhd = null;
		boolean dbConnected = false;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query =
			"SELECT BuildHistoryKey, PhaseName, TaskName, Mode, StartedDate, CompletedDate, StatusChangedDate, TaskType FROM spadba.PhaseHistory WHERE Key = ?";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, phaseHistoryKey);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				returnPhd = new PhaseHistoryData();
				returnPhd.setDatabaseKey(phaseHistoryKey);
				returnPhd.setParentKey(rs.getInt(1));
				returnPhd.setPhaseName(rs.getString(2));
				returnPhd.setTaskName(rs.getString(3));
				returnPhd.setMode(rs.getInt(4));
				returnPhd.setStartedDate(rs.getString(5));
				returnPhd.setCompletedDate(rs.getString(6));
				returnPhd.setStatusChangedDate(rs.getString(7));
				returnPhd.setTaskType(rs.getString(8));
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (Database.isConnected() && !dbConnected) {
				Database.disconnect();
			}
		}
		return returnPhd;
	}

	/**
	 * Returns the key of the first phase of the run with that task name, or -1 when none matches.
	 */
	public static int retrievePhaseId(int buildHistoryKey, String taskName) throws SQLException {
		PreparedStatement stmt = null;
		int returnPK = -1;
		boolean dbConnected = false;
		try {
			if (Database.isConnected()) {
				dbConnected = true;
			} else {
				Database.connect();
			}
			String query =
			"SELECT Key FROM spadba.PhaseHistory WHERE BuildHistoryKey = ? AND TaskName = ?";
			stmt = Database.createPrepareStatement(query);
			stmt.setInt(1, buildHistoryKey);
			stmt.setString(2, taskName);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				returnPK = rs.getInt(1);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (Database.isConnected() && !dbConnected) {
				Database.disconnect();
			}
		}
		return returnPK;
	}

	/**
	 * True when at least one build history row has the given key; the key is an int, so only
	 * digits reach the concatenated query.
	 */
	public static boolean isBuildHistoryKeyInDB(int pid) throws SQLException {
		boolean returnBoolean = false;
		boolean iConnected = false;
		Statement stmt = null;
		String query;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			query = "SELECT key from spadba.buildhistory WHERE key = " + pid;
			stmt = Database.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			returnBoolean = rs.next();
		} finally {
			if (iConnected && Database.isConnected()) {
				Database.disconnect();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return returnBoolean;
	}
}
