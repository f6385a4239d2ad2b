/*
 * Reads and writes ScheduleEntry rows in the spadba.ScheduleEntry table through the shared
 * Database connection, storing times and dates as the entry's formatted strings and linking each
 * row to a parent by BuildInfoKey. Each public method connects only when no connection is open,
 * commits its own work, and disconnects only a connection it opened itself. write picks insert or
 * update from the entry's key: -1 means a new row, whose key comes from
 * GeneralPH.getNewDatabaseKey and is stored back on the entry.
 */
package com.ibm.sdwb.bps.util;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.buildManager.GeneralPH;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
* Persistent Helper
*/
public class ScheduleEntryPH {

	/**
	 * Returns the parent's entries in Key order, or an empty Vector when there are none; each is
	 * rebuilt by the string constructor, so validateSchedule may move its time forward from the
	 * stored value, and none is enabled.
	 */
	public static Vector retrieve(int parentDBKey) throws java.sql.SQLException {

		PreparedStatement statement = null;
		ResultSet resultSet = null;

		// Records whether this call opened the connection, so the finally block closes only its
		// own connection.
		boolean iConnected = false;

		Vector entries = new Vector();

		//Key = 1
		//Time = 2
		//StartingDate = 3
		//EndingDate	= 4
		//Mode = 5
		//Every = 6

        final String sql =
			"SELECT Key, Time, StartingDate, EndingDate, Mode, Every "+
			"FROM spadba.ScheduleEntry "+
			"WHERE BuildInfoKey = ? "+
			"ORDER BY Key";

		try {

			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			statement = Database.createPrepareStatement(sql);
			statement.setInt(1, parentDBKey);

			resultSet = statement.executeQuery();
			while (resultSet.next()) {

				ScheduleEntry entry = new ScheduleEntry(resultSet.getInt(1),
														resultSet.getString(2),
														resultSet.getString(3),
														resultSet.getString(4),
														resultSet.getInt(5),
														resultSet.getInt(6));

				entries.addElement(entry);
			}
			Database.commit();
		}
		finally {
			if (resultSet != null) {
				resultSet.close();
			}

			if (statement != null) {
				statement.close();
			}
			if (iConnected && Database.isConnected()) {
				Database.disconnect();
			}
		}
		return entries;
	}

	public static void write(ScheduleEntry entry, int parentKey)
	throws java.sql.SQLException {

		// Unchanged entries cost no database work; write never clears the flag itself.
		if (!entry.isChanged()) {
			return;
		}

		boolean iConnected = false;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			if (entry.getDatabaseKey() == -1) {
				insert(entry, parentKey);
			} else {
				update(entry);
			}
			Database.commit();
		} finally {
			if (iConnected && Database.isConnected()) {
                Database.disconnect();
            }
		}
	}

	private static void insert(ScheduleEntry entry, int parentKey)
	throws java.sql.SQLException {

		PreparedStatement statement = null;

		final String sql =
		"INSERT INTO spadba.ScheduleEntry "+
		"( Key, "+
		"Time, "+
		"StartingDate, "+
		"EndingDate, "+
		"Mode, "+
		"Every,   "+
		"BuildInfoKey ) "+
		"VALUES( ?, ?, ?, ?, ?, ?, ? ) ";

		try {

			// The key is fetched first but set on the entry only after executeUpdate succeeds, so
			// a failed insert leaves the entry at -1.
			int dbKey = GeneralPH.getNewDatabaseKey("ScheduleEntry");

			statement = Database.createPrepareStatement(sql);

			statement.setInt(1, dbKey);
			statement.setString(2, entry.getScheduleTimeString());
			statement.setString(3, entry.getStartingDateString());
			statement.setString(4, entry.getEndingDateString());
			statement.setInt(5, entry.getScheduleMode());
			statement.setInt(6, entry.getEvery());
			statement.setInt(7, parentKey);

			statement.executeUpdate();

			entry.setDatabaseKey(dbKey);
		}
		finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	private static void update(ScheduleEntry entry)
	throws java.sql.SQLException {

		PreparedStatement statement = null;

		// BuildInfoKey is not updated, so an entry keeps the parent it was inserted under.
		final String sql =
		"UPDATE spadba.ScheduleEntry "+
		"SET "+
		"Time = ?, "+
		"StartingDate = ?, "+
		"EndingDate = ?, "+
		"Mode = ?, "+
		"Every = ? "+
		"WHERE Key = ? ";

		try {
			statement = Database.createPrepareStatement(sql);
			statement.setString(1, entry.getScheduleTimeString());
			statement.setString(2, entry.getStartingDateString());
			statement.setString(3, entry.getEndingDateString());
			statement.setInt(4, entry.getScheduleMode());
			statement.setInt(5, entry.getEvery());
			statement.setInt(6, entry.getDatabaseKey());

			statement.executeUpdate();
		}
		finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	public static void delete(int key)
	throws java.sql.SQLException {

		PreparedStatement statement = null;
        final String sql = "DELETE FROM spadba.ScheduleEntry WHERE Key = ?";
		boolean iConnected = false;

		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			statement = Database.createPrepareStatement(sql);
			statement.setInt(1, key);

			statement.executeUpdate();

			Database.commit();
		}
		finally {
			if (statement != null) {
				statement.close();
			}
			if (iConnected && Database.isConnected()) {
                Database.disconnect();
            }
		}
	}

	public static void delete(ScheduleEntry entry)
	throws java.sql.SQLException {

		delete(entry.getDatabaseKey());
	}

	public static int getBuildIdForKey(int scheduleEntryKey)
	throws SQLException {

		Statement statement = null;
		// Returns the parent build key for a schedule entry key, or -1 when no row matches.
		String sql = "SELECT buildInfoKey FROM spadba.ScheduleEntry WHERE Key = " + scheduleEntryKey;
		boolean iConnected = false;

		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			statement = Database.createStatement();
			ResultSet rs = statement.executeQuery(sql);
			if (rs.next())
				return rs.getInt(1);
			else
				return -1;
		}
		finally {
			if (statement != null) {
				statement.close();
			}
			if (iConnected && Database.isConnected()) {
                Database.disconnect();
            }
		}
	}
}
