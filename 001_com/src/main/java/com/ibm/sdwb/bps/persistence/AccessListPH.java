/*
 * Runs the SQL behind AccessList against spadba.AccessList rows, whose user and family columns
 * hold keys into BpsUser and CmvcFamily. The instance methods read, create, update, delete and
 * check existence for the one AccessList held in container_, using its BPS user ID, family name
 * and library user ID to find the row. The static methods fetch or change rows in bulk, either by
 * user or by family and library ID. None of these methods connect, commit or roll back;
 * AccessList's static wrappers open a connection when none is open and commit or roll back around
 * each call.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class AccessListPH extends PersistenceHandler
{


    /**
     * The AccessList this handler reads into and writes from; every instance method dereferences
     * it, so it must be set before any of them runs, as the AccessList constructor does.
     */
    private AccessList container_;

	public AccessListPH() {
		super();
	}


    /**
     * Binds the handler on the first call only and ignores later calls, so a handler never
     * switches to a different AccessList.
     */
    public void setContainer(AccessList accessList) {
		if (container_ == null)
        	container_ = accessList;
	}


	/**
	 * Loads the container's family, library user ID, authority and become flag by BPS user ID
	 * alone, joining the three tables to turn the stored family key back into a name.
	 */
	public void read() throws SQLException {
		PreparedStatement stmt = null;

		try {
			StringBuffer query = new StringBuffer();

			query.append("SELECT f.name as familyName, libraryUserID, ");

			query.append("       authority, become ");
			
			query.append("FROM spadba.AccessList as a, ");

			query.append("     spadba.CmvcFamily as f, ");

			query.append("     spadba.BpsUser as u ");

			query.append("WHERE a.userKey=u.key AND ");

			query.append("      a.cmvcFamilyKey=f.key AND ");

			query.append("      u.userID=?");

			stmt = Database.createPrepareStatement(query.toString());
			stmt.setString(1, container_.getBpsUserID());
			ResultSet rs = stmt.executeQuery();

			// Only the first row is used, so a user with several access-list rows gets whichever
			// one the database returns first, since the query has no ORDER BY. Loading goes
			// through the public setters, so the container's updated flag is set as well.
			if (rs.next()) {
				container_.setFamilyName(rs.getString("familyName"));
				container_.setLibraryUserID(rs.getString("libraryUserID"));
				container_.setAuthority(rs.getString("authority"));
				container_.isBecome(yesNoFromDB(
										  rs.getString("become")));
				container_.setExistsInDB(true);
			} else {
				container_.setExistsInDB(false);
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
    }


    public void create() throws SQLException {
		PreparedStatement pstmt = null;

		try {
			StringBuffer query = new StringBuffer();

			// The INSERT gives no column list, so the five values must follow the table's column
			// order: user key, family key, library user ID, authority, become.
			query.append("INSERT INTO spadba.AccessList VALUES ");

			// The scalar subqueries turn the user ID and family name into keys; if either name
			// matches no row, that subquery yields NULL for its column.
			query.append("( (SELECT key ")
				 .append("FROM spadba.BpsUser ")
				 .append("WHERE userID=?), ");

			query.append("  (SELECT key ")
				.append("FROM spadba.CmvcFamily ")
				.append("WHERE name=?), ")
				.append("  ?, ")
				.append("  ?, ")
				.append("  ? ")
				.append(")");

			pstmt = Database.createPrepareStatement(query.toString());

			pstmt.setString(1, container_.getBpsUserID());
			pstmt.setString(2, container_.getFamilyName());
			pstmt.setString(3, container_.getLibraryUserID());
			pstmt.setString(4, container_.getAuthority());
			// The flag is stored as the text y or n, and the read paths turn it back through
			// yesNoFromDB.
			pstmt.setString(5, container_.getBecome() ? "y" : "n");

			pstmt.executeUpdate();
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
    }


    public void update() throws SQLException {
		PreparedStatement pstmt = null;

		try {

			StringBuffer query = new StringBuffer();

			query.append("UPDATE spadba.AccessList ");

			// The WHERE clause identifies the row, so only authority
			// and become are updated.
			query.append("SET authority=?, ");

			query.append("    become=? ");

			// The row is found by the same three values that delete and verifyIsInDB use: user,
			// family and library user ID.
			query.append("WHERE userKey=");
			query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

			query.append("    AND ");

			query.append("  cmvcFamilyKey=");
			query.append("  (SELECT key FROM spadba.CmvcFamily WHERE name=?) ");

			query.append("    AND ");
			query.append("  libraryUserID=?");

			pstmt = Database.createPrepareStatement(query.toString());

			pstmt.setString(1, container_.getAuthority());

			pstmt.setString(2, container_.getBecome() ? "y" : "n");

			pstmt.setString(3, container_.getBpsUserID());

			pstmt.setString(4, container_.getFamilyName());

			pstmt.setString(5, container_.getLibraryUserID());

			int noOfUpdated = pstmt.executeUpdate();

			// Zero means no row matched; for example, if the library user ID was changed in memory
			// after reading, nothing matches and an SQLException carrying the container's toString
			// is thrown.
			if (noOfUpdated == 0) {
				StringBuffer msg = new StringBuffer();

				msg.append("The AccessList being updated does not exist ");
				msg.append("in the database.\n");
				msg.append(container_.toString());

				throw new SQLException(msg.toString());
			}
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}


	/**
	 * Removes the row for the container's user, family and library user ID; unlike update, the
	 * count is not checked, so deleting a missing row completes without error.
	 */
	public void delete() throws SQLException {
		PreparedStatement pstmt = null;
		try {
			StringBuffer query = new StringBuffer();

			query.append("DELETE FROM spadba.AccessList ");
			query.append("WHERE userKey=");
			query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");
			query.append("    AND ");
			query.append("  cmvcFamilyKey=");
			query.append("  (SELECT key FROM spadba.CmvcFamily WHERE name=?) ");
			query.append("    AND ");
			query.append("  libraryUserID=?");

			pstmt = Database.createPrepareStatement(query.toString());

			pstmt.setString(1, container_.getBpsUserID());
			pstmt.setString(2, container_.getFamilyName());
			pstmt.setString(3, container_.getLibraryUserID());

			pstmt.executeUpdate();

		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}


    /**
      * @return true only if a record for this access list exists in the DB
      * @throws SQLException
      */
	public boolean verifyIsInDB() throws SQLException {
		// The selected authority value is never read; only whether any row exists for the three
		// identifiers matters.
		PreparedStatement stmt = null;

		try {
			StringBuffer query = new StringBuffer();

			query.append("SELECT authority ");

			query.append("FROM spadba.AccessList as a, ");

			query.append("     spadba.CmvcFamily as f, ");

			query.append("     spadba.BpsUser as u ");

			query.append("WHERE a.userKey=u.key AND ");

			query.append("      a.cmvcFamilyKey=f.key AND ");

			query.append("      u.userID=?")
				 .append(" AND ");

			query.append("      a.libraryUserID=?")
				 .append(" AND ");

			query.append("      f.name = ?");

			stmt = Database.createPrepareStatement(query.toString());
			stmt.setString(1, container_.getBpsUserID());
			stmt.setString(2, container_.getLibraryUserID());
			stmt.setString(3, container_.getFamilyName());
			ResultSet rs = stmt.executeQuery();

			return rs.next();

		} finally {
			if (stmt != null)
				stmt.close();
		}
	}


	/**
	 * Note.  Passing a null string will bring up the access list for everyone.
     *       Returns an empty array if nothing matches.
     * @param bpsUserID
     * @return Array of AccessList objects.
     * @throws SQLException - Thrown if a database problem occurs.
     */
	public static Array getAccessList(String bpsUserID) throws SQLException {
		PreparedStatement stmt = null;

		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT f.name as familyName, ");

			query.append("       libraryUserID, authority, become ");


			query.append("FROM spadba.AccessList as a, ");

			query.append("     spadba.CmvcFamily as f, ");

			query.append("     spadba.BpsUser as u ");

			query.append("WHERE a.userKey=u.key AND ");

			query.append("      a.cmvcFamilyKey=f.key ");

			// The filter and its parameter are added under the same test, so the placeholder count
			// always matches the bound parameters; with null the query spans every user.
			if (bpsUserID != null)
				query.append("AND u.userID=?");

			stmt = Database.createPrepareStatement(query.toString());
			if (bpsUserID != null)
				stmt.setString(1, bpsUserID);
			ResultSet rs = stmt.executeQuery();

			Array array = new Array();

			AccessList al;

			while (rs.next()) {
                al = new AccessList();
                
				// The user ID is not selected, so each object takes the argument; with a null
				// argument every returned object has a null BPS user ID.
				al.setBpsUserID(bpsUserID);
				al.setFamilyName(rs.getString("familyName"));
				al.setLibraryUserID(rs.getString("libraryUserID"));
				al.setAuthority(rs.getString("authority"));
				al.isBecome(yesNoFromDB(rs.getString("become")));
			
				al.setExistsInDB(true);

				array.add(al);
            }

			return array;

		} finally {
			if (stmt != null)
				stmt.close();
		}
	}


	
	/**
	 * Method to get access list for a given family and library user id
	 * 
	 * @param family name of the family
	 * @param libraryID name of the library user id
	 * @return an array of AccessList objects or an empty array
	 * @throws SQLException
      */
	public static Array getAccessListForLibraryID(String family, String libraryID) throws SQLException
	{
		// Works the other way round from getAccessList: the library user ID comes from the
		// argument and the BPS user ID comes from each row.
		PreparedStatement stmt = null;
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT f.name as familyName, ");

			query.append("       u.userID as bpsUserID, authority, become ");

			
			query.append("FROM spadba.AccessList as a, ");

			query.append("     spadba.CmvcFamily as f, ");

			query.append("     spadba.BpsUser as u ");

			query.append("WHERE a.userKey=u.key AND ");

			query.append("      a.cmvcFamilyKey=f.key AND ");

			// Placeholder order is library user ID, then family name, which matches the setString
			// indexes below.
			query.append("      libraryUserID=?")
				 .append(" AND ");
				 
			query.append("      f.name=?");

			stmt = Database.createPrepareStatement(query.toString());
			stmt.setString(1, libraryID);
			stmt.setString(2, family);
			ResultSet rs = stmt.executeQuery();

			Array array = new Array();

			AccessList al;

			while (rs.next()) {
                al = new AccessList();
                
				al.setBpsUserID(rs.getString("bpsUserID"));
				al.setFamilyName(rs.getString("familyName"));
				al.setLibraryUserID(libraryID);
				al.setAuthority(rs.getString("authority"));
				al.isBecome(yesNoFromDB(rs.getString("become")));
			
				al.setExistsInDB(true);

				array.add(al);
            }

			return array;

		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	
	/**
	 * Method to get a set of library user ids for all AccessList objects 
	 * that have the specified family name.  Returns an HashSet containing
	 * the library user ids.
	 * 
	 * @param family
	 * @return HashSet of library user ids
	 * @throws SQLException
	 */
	public static HashSet getLibraryIdsForFamily(String family) throws SQLException
	{
		// Queries only AccessList and CmvcFamily, so rows are matched on family name alone,
		// whatever user they belong to.
		PreparedStatement stmt = null;
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT libraryUserID ");
			query.append("FROM spadba.AccessList as a, ");
			query.append("     spadba.CmvcFamily as f ");
			query.append("WHERE a.cmvcFamilyKey=f.key ");
			query.append("AND f.name = ?"); 

			stmt = Database.createPrepareStatement(query.toString());
			stmt.setString(1, family);
			ResultSet rs = stmt.executeQuery();

			HashSet set = new HashSet();

			String libID = null;

			// A library user ID shared by several users comes back once per row before it is added
			// to the set.
			while (rs.next()) {
                libID = rs.getString("libraryUserID");
				set.add(libID);
            }

			return set;

		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	
	/**
	 * 
	 * Method to update the authority for all the AccessList objects having
	 * the specified family name and library ID.
	 * 
	 * @param family
	 * @param libID
	 * @param auth
	 * @throws SQLException
	 */
	public static void updateAccessListsForFamilyAndLibraryID(String family, String libID, String auth) 
					throws SQLException
	{
		// Changes authority on every row with this family and library user ID, across all users;
		// the become flag is untouched and the update count is ignored, so no match raises no
		// error.
		PreparedStatement stmt = null;
		try {
			StringBuffer query = new StringBuffer();
			query.append("UPDATE spadba.AccessList ");
			query.append("SET authority=? ");
			// If the family name is unknown, the subquery yields NULL, the equality is never true,
			// and no row changes.
			query.append("WHERE cmvcFamilyKey=(SELECT key ");
			query.append("                     FROM spadba.CmvcFamily ");
			query.append("                     WHERE name=?");
			query.append("                    ) AND ");
			query.append("libraryUserID=?");

			stmt = Database.createPrepareStatement(query.toString());
			stmt.setString(1, auth);
			stmt.setString(2, family);
			stmt.setString(3, libID);
			stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	
	/**
	 * Method to delete all access lists with the given family name and
	 * library user id.
	 * 
	 * @param family
	 * @param libID
	 * @throws SQLException
	 */
	public static void deleteAccessListsForFamilyAndLibraryID(String family, String libID) 
					throws SQLException
	{
		// Deletes every user's row for this family and library user ID; as with the bulk update,
		// an unknown family or ID deletes nothing and raises no error.
		PreparedStatement stmt = null;
		try {
			StringBuffer query = new StringBuffer();
			query.append("DELETE from spadba.AccessList ");
			query.append("WHERE cmvcFamilyKey=(SELECT key ");
			query.append("                     FROM spadba.CmvcFamily ");
			query.append("                     WHERE name=?");
			query.append("                    ) AND ");
			query.append("libraryUserID=?");
						
			stmt = Database.createPrepareStatement(query.toString());
			stmt.setString(1, family);
			stmt.setString(2, libID);
			
			stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}
	
}
