/*
 * Carries out the SQL for one AparHold. It checks whether the hold exists and reads, inserts,
 * updates or deletes its row in spadba.Hold. It also handles the hold text rows kept by
 * HoldTextPer and the RetRelsMapHold rows that link a hold key to retain releases. Each instance
 * works on the single container set through setContainer, finding the row by database key when one
 * is set and otherwise by APAR key and hold type. Static helpers read or delete every hold for an
 * APAR by name through a subquery on spadba.Apar. All methods use the current Database connection
 * and close their statements in finally blocks, but none of them commits.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/* PH is class name for PersistenceHandler */
class AparHoldPH extends PersistenceHandler {
	/**
	 * Set once by AparHold's constructor, and every instance method reads and writes this object's
	 * fields.
	 */
	private AparHold container_;

	public void setContainer(AparHold holdData) {
		if (container_ == null) {
			container_ = holdData;
		}
	}

	public boolean verifyIsInDB() throws SQLException {
		Statement stmt = null;
		StringBuffer query = new StringBuffer();
		boolean exists = false;

		try {
			/* using the unique values for alternate key */
			if (!container_.getAparName().equals("")) {
				int aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
				query.append("SELECT key ");
				query.append("FROM spadba.Hold ");
				query.append("WHERE aparKey=");
				query.append(PersistenceHandler.intToDB(aparKey));
			} else {
				query.append("SELECT key ");
				query.append("FROM spadba.Hold ");
				query.append("WHERE aparKey IS NULL");
			}
			/* seperating the unique columns with an "and" */
			query.append(" AND ");
			query.append("holdType=");
			query.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));

			stmt = Database.createStatement();
			ResultSet rs = stmt.executeQuery(query.toString());
			// Only whether a row exists matters, and closing the statement in the finally block
			// also closes this result set.
			exists = rs.next();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
		return (exists);
	}

	public void read() throws SQLException {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer query = new StringBuffer();

		String holdType = "";
		HoldText[] holdText = null;
		int holdSelection = 0;
		int holdDataKey = 0;
		boolean temp = false;
		int aparKeyInDB = 0;

		try {
			stmt = Database.createStatement();

			/*
			 * query here using the database key
			 */
			if (container_.getDatabaseKey() != -1) {
				query.append("SELECT * FROM spadba.Hold ");
				query.append("WHERE key = ");
				query.append(PersistenceHandler.intToDB(container_.getDatabaseKey()));
			} else if (!container_.getAparName().equals("")) {
				int aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
				query.append("SELECT * FROM spadba.Hold ");
				query.append("WHERE aparKey = ");
				query.append(PersistenceHandler.intToDB(aparKey));
				query.append(" AND holdType=");
				query.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));
			}
			rs = stmt.executeQuery(query.toString());
			boolean more = rs.next();
			if (!more) {
				container_.setExistsInDB(false);
			} else {
				// Columns are read by position: 1 is the key, 2 the aparKey, 5 the holdType, 6 the
				// holdSelection and 7 a yes/no flag. Columns 3 and 4 are not read.
				holdDataKey = rs.getInt(1);
				aparKeyInDB = rs.getInt(2);
				holdType = rs.getString(5);
				HoldTextPer htp = new HoldTextPer();
				// Hold text is fetched by the container's current APAR name, before that name is
				// replaced from the stored aparKey below.
				holdText = htp.getAllHoldTextForAparAndHoldType(container_.getAparName(), new HoldDataType(holdType));
				holdSelection = rs.getInt(6);
				temp = PersistenceHandler.yesNoFromDB(rs.getString(7));
				container_.setExistsInDB(true);
			}

			if (container_.isInDB()) {
				container_.setDatabaseKey(holdDataKey);
				// Get the real name of the apar and set it into the container
				String aparName = PersistenceHandler.getNameFromKey(aparKeyInDB, "Apar");
				container_.setAparName(aparName);

				container_.setHoldType(new HoldDataType(holdType));
				container_.setHoldText(holdText);
				container_.setHoldSelection(holdSelection);
			}

			query = null;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	public void create() throws SQLException {
		StringBuffer insert = null;
		PreparedStatement stmt = null;
		Statement stmt1 = null;
		try {
			// The insert passes 0 as the key, and the key that is actually stored is read back
			// after the insert and replaces it.
			container_.setDatabaseKey(0);
			int aparKey = -1;
			if (!container_.getAparName().equals("")) {
				aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
			}

			insert = new StringBuffer("INSERT INTO spadba.Hold VALUES ( ");
			// Column order: key, aparKey, two integer columns always left NULL, holdType,
			// holdSelection, the yes/no flag at its default.
			insert.append("?, ?, ?, ?, ");
			insert.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));
			insert.append(", ");
			insert.append(PersistenceHandler.intToDB(container_.getHoldSelection()));
			insert.append(", DEFAULT )");

			stmt = Database.createPrepareStatement(insert.toString());
			stmt.setInt(1, container_.getDatabaseKey());

			// An aparKey of -1 means there is no APAR, and it is stored as NULL.
			if (aparKey != -1) {
				stmt.setInt(2, aparKey);
			} else {
				stmt.setNull(2, java.sql.Types.INTEGER);
			}

			stmt.setNull(3, java.sql.Types.INTEGER);
			stmt.setNull(4, java.sql.Types.INTEGER);

			int rowsCreated = stmt.executeUpdate();

			if (rowsCreated > 0) {

				StringBuffer query = new StringBuffer();

				// Finds the new row by APAR key and hold type, the same pair that verifyIsInDB
				// uses to find a row.
				query.append(" SELECT key FROM spadba.Hold");
				query.append((new StringBuffer(" WHERE aparKey = ")).append(PersistenceHandler.intToDB(aparKey)).toString());
				query.append(" AND holdType = ");
				query.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));

				stmt1 = Database.createStatement();
				ResultSet rs1 = stmt1.executeQuery(query.toString());

				if (rs1.next()) {
					container_.setDatabaseKey(rs1.getInt("key"));
				}
			}

			insert = null;

			HoldText[] holdTextArray = container_.getHoldText();
			// Existing text for this APAR and type is deleted and rewritten only when the array
			// has entries, so a null or empty array leaves stored text untouched.
			if (holdTextArray != null) {
				if (holdTextArray.length > 0) {
					HoldTextPer htp = new HoldTextPer();
					htp.deleteHoldTextForAparAndHoldType(container_.getAparName(), container_.getHoldType());
					for (int i = 0; i < holdTextArray.length; i++) {
						HoldTextPer holdTextPer = new HoldTextPer(holdTextArray[i], container_.getAparName(), container_.getHoldType());
						holdTextPer.createInDB();
					}
				}
			}
			// Insert the association
			if (container_.getRetRelSelection().size() != 0) {
				// Runs after the key read-back because association rows are written under the
				// container's database key.
				updateAssociationTable();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (stmt1 != null) {
				stmt1.close();
			}
		}
	}

	public void update() throws SQLException {
		StringBuffer update = null;
		PreparedStatement stmt = null;

		try {

			/* update this records attributes, notably not the key */

			update = new StringBuffer("UPDATE spadba.Hold SET ");
			// Only these two columns come from the container, and the statement never changes the
			// key or aparKey columns.
			update.append("holdType = ");
			update.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));
			update.append(", holdSelection = ");
			update.append(PersistenceHandler.intToDB(container_.getHoldSelection()));

			if (container_.getDatabaseKey() != -1) {

				/* access this record based on the database key */

				update.append(" WHERE key = ");
				update.append(PersistenceHandler.intToDB(container_.getDatabaseKey()));
			} else if (!container_.getAparName().equals("")) {

				/* access this record based on the alternate */

				int aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
				update.append(" WHERE aparKey = ");
				update.append(PersistenceHandler.intToDB(aparKey));
			}

			// The hold type condition follows either key condition, so the row must also match the
			// container's current type.
			update.append(" AND ");
			update.append("holdType=");
			update.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));

			stmt = Database.createPrepareStatement(update.toString());
			stmt.executeUpdate();

			update = null;
			HoldTextPer htp = new HoldTextPer();
			// Unlike create, this deletes all stored text for this APAR and type first, so a null
			// or empty array clears it.
			htp.deleteHoldTextForAparAndHoldType(container_.getAparName(), container_.getHoldType());
			HoldText[] holdTextArray = container_.getHoldText();
			if (holdTextArray != null) {
				if (holdTextArray.length > 0) {
					for (int i = 0; i < holdTextArray.length; i++) {
						HoldTextPer holdTextPer = new HoldTextPer(holdTextArray[i], container_.getAparName(), container_.getHoldType());
						holdTextPer.updateInDB();
					}
				}
			}
			if (container_.getRetRelSelection().size() != 0) {
				// With an empty selection, the existing association rows for this key are kept
				// rather than cleared.
				updateAssociationTable();
			}

		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	public void delete() throws SQLException {
		Statement stmt = null;

		try {
			stmt = Database.createStatement();
			StringBuffer delete = new StringBuffer("DELETE FROM spadba.Hold ");
			delete.append("WHERE key = ");
			// Removes only the row that matches both the key and the hold type.
			delete.append(PersistenceHandler.intToDB(container_.getDatabaseKey()));

			delete.append(" AND holdType = ");
			delete.append(PersistenceHandler.stringToDB(container_.getHoldType().getString()));

			stmt.executeUpdate(delete.toString());

			delete = null;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	public static void deleteHoldDataForApar(String aparName) throws SQLException {
		Statement stmt = null;

		try {
			StringBuffer query = new StringBuffer();
			query.append("DELETE ");
			query.append("FROM spadba.Hold ");
			// The subquery turns the APAR name into its key, so an unknown name matches no rows.
			query.append("WHERE aparKey=( SELECT key ");
			query.append("            FROM spadba.Apar ");
			query.append("            WHERE name=");
			query.append(PersistenceHandler.stringToDB(aparName));
			query.append("              )");

			stmt = Database.createStatement();
			stmt.executeUpdate(query.toString());

			HoldTextPer htp = new HoldTextPer();
			// Hold text for the APAR is removed after its Hold rows.
			htp.deleteHoldTextForApar(aparName);

		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	public static Array getAllHoldDataForApar(String aparName) throws SQLException {

		Array array = new Array();
		Statement stmt = null;
		Statement stmt1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		StringBuffer query;
		try {

			query = new StringBuffer();
			query.append("SELECT * ");
			query.append("FROM spadba.Hold ");
			query.append("WHERE aparKey=( SELECT key ");
			query.append("            FROM spadba.Apar ");
			query.append("            WHERE name=");
			query.append(PersistenceHandler.stringToDB(aparName));
			query.append("              )");

			stmt = Database.createStatement();
			rs = stmt.executeQuery(query.toString());

			while (rs.next()) {
				// Each row becomes a new AparHold marked as existing in the database, with its
				// retain release names loaded from RetRelsMapHold.
				AparHold data = new AparHold();

				data.setDatabaseKey(rs.getInt(1));

				int aparKeyInDB = rs.getInt(2);
				// Get the real name of the apar and set it into the container
				if (aparKeyInDB != -1) {
					String name = PersistenceHandler.getNameFromKey(aparKeyInDB, "Apar");
					data.setAparName(name);
				}

				HoldDataType holdDataType = new HoldDataType(rs.getString(5));
				data.setHoldType(holdDataType);
				HoldTextPer htp = new HoldTextPer();
				// Text is looked up by the aparName argument rather than by the name read back
				// from the row.
				HoldText[] holdText = htp.getAllHoldTextForAparAndHoldType(aparName, holdDataType);
				data.setHoldText(holdText);
				data.setHoldSelection(rs.getInt(6));
				data.setExistsInDB(true);

				// Now get the associated table entries

				query = new StringBuffer();
				query.append("SELECT retRelKey ");
				query.append("FROM spadba.RetRelsMapHold ");
				query.append("WHERE holdKey = ");
				query.append(PersistenceHandler.intToDB(data.getDatabaseKey()));

				stmt1 = Database.createStatement();
				rs1 = stmt1.executeQuery(query.toString());
				Array retRelSelection = new Array();
				while (rs1.next()) {
					int retRelKey = rs1.getInt(1);
					// Keys are turned back into release names, which is the form
					// updateAssociationTable expects in the selection.
					String retRelName = PersistenceHandler.getNameFromKey(retRelKey, "RetainRelease");
					retRelSelection.add(retRelName);
				}
				data.setRetRelSelection(retRelSelection);
				// Closed for each row because a new statement is created per hold. Closing the
				// last one again in the finally block has no effect under JDBC.
				stmt1.close();
				array.add(data);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (stmt1 != null) {
				stmt1.close();
			}
		}
		return (array);

	}

	/**
	 * Update the association table.
	 */
	private void updateAssociationTable() throws SQLException {
		PreparedStatement pstmt = null;

		try {
			// Remove old entries first
			int key = container_.getDatabaseKey();
			// Replaces the whole set: the old rows for this hold key are deleted, then one row is
			// inserted for each selected release.
			deleteFromAssociationTable(key);

			StringBuffer query = new StringBuffer();
			query.append("INSERT INTO spadba.RetRelsMapHold VALUES ( ");
			query.append(" ?, ");
			// Only the release key is a parameter, while the hold key is the same for every row
			// and is written into the SQL text.
			query.append(PersistenceHandler.intToDB(key));
			query.append(" )");
			pstmt = Database.createPrepareStatement(query.toString());
			String retCompName = container_.getRetCompName();
			Array retRelSelection = container_.getRetRelSelection();
			for (java.util.Enumeration e = retRelSelection.begin(); e.hasMoreElements();) {
				String retRelName = (String) e.nextElement();
				// Each release name is resolved to a key together with the container's retain
				// component name.
				int retRelKey = PersistenceHandler.getKeyForRetainRelease(retRelName, retCompName);
				pstmt.setInt(1, retRelKey);
				pstmt.executeUpdate();
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * Deletes a given holds entries from the list of RetainReleases that
	 * associate with it.
	 */
	private void deleteFromAssociationTable(int holdKey) throws SQLException {
		Statement stmt = null;
		try {
			stmt = Database.createStatement();
			String delete = "DELETE from spadba.RetRelsMapHold ";
			delete += "WHERE holdKey = ";
			delete += PersistenceHandler.intToDB(holdKey);
			stmt.executeUpdate(delete);
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
