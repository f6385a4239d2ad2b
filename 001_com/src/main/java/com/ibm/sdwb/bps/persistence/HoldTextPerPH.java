package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Persists one HoldTextPer container in the spadba.HoldText table; every method reads or writes
 * through container_, so setContainer must be called first.
 */
public class HoldTextPerPH extends PersistenceHandler
{
	/**
	 * The bulk delete methods overwrite this container's database key with each row they delete.
	 */
	private HoldTextPer container_;
	
	/**
	 * @param c HoldTextPer Object
	 */
	public final void setContainer(HoldTextPer c)
	{
		container_ = c;
	}
	
	public final HoldTextPer getContainer()
	{
		return container_;
	}
	
	/**
	 * Process a read request for this object, using the database key
	 * of the container object.
	 */
	public void read() throws SQLException
	{
		// Locals keep these defaults only when no row is found, and then the container is not
		// updated from them.
		int holdTextKey = -1;
		int aparKey  = -1;
		int partKey  = -1;
		int retRelKey  = -1;
		String holdType  = "";
		String fnAffected  = "";
		String description  = "";
		String timing  = "";
		String comments  = "";
		boolean temp  = false;
		String aparName = "";
		String modName = "";
		String newName  = "";
		String[] modTypes  = null;
		String[] locNames  = null;
		String oldDistLib = "";
		String newDistLib = "";
		String[] fmids  = null;
		String[] aliasNames  = null;
		String oldSysLib  = "";
		String newSysLib  = "";
					
		//
		// Storage for query
		//
		Statement stmt = null;
		ResultSet rs   = null;
		
		//
		// Verify we're connected
		//
		if (!Database.isConnected())
			throw new SQLException("A valid DB connection does not exist.");
		
		try
		{	
			//
			// Construct query statement.
			//
			stmt = Database.createStatement();
			// SELECT * means the column positions read below must follow the table's column order
			// exactly.
			String query = "SELECT * FROM spadba.HoldText WHERE key = " + PersistenceHandler.intToDB(container_.getDatabaseKey());
						
			//
			// Retrieve Data from database
			//
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we do not find anything
			//
			if (!moreRows)
			{
				// On a miss the container's fields are left as they were; only the exists flag
				// changes.
				container_.setExistsInDB(false);
			}
			else
			{
				
				// Columns 1 to 21 are read by position; adding or reordering table columns shifts
				// every index after the change.
				holdTextKey = rs.getInt(1);
				aparKey = rs.getInt(2);
				partKey = rs.getInt(3);
				retRelKey = rs.getInt(4);
				holdType = rs.getString(5);
				fnAffected = rs.getString(6);
				description = rs.getString(7);
				timing = rs.getString(8);
				comments = rs.getString(9);
				// Column 10 holds the temp flag, written by create and update as "y" or "n".
				temp = PersistenceHandler.yesNoFromDB(rs.getString(10));
				aparName = rs.getString(11);
				modName = rs.getString(12);
				newName = rs.getString(13);
				// Comma-separated columns become arrays; an empty value gives null, not an empty
				// array.
				modTypes = getAsStringArray(rs.getString(14));
				locNames = getAsStringArray(rs.getString(15));
				oldDistLib = rs.getString(16);
				newDistLib = rs.getString(17);
				fmids = getAsStringArray(rs.getString(18));
				aliasNames = getAsStringArray(rs.getString(19));
				oldSysLib = rs.getString(20);
				newSysLib = rs.getString(21);
				container_.setExistsInDB(true);
			}
			
			//
			// Set data in container bean
			//
			if (container_.isInDB())
			{
				// Container fields are set only when the lookup above marked the row as present.
				container_.setDatabaseKey(holdTextKey);
				// The container's APAR name comes from resolving AparKey, which may differ from
				// the aparName text stored in column 11 and passed to HoldText.
				container_.setAparName(PersistenceHandler.getNameFromKey(aparKey, "Apar"));
				container_.setPartKey(partKey);
				container_.setRetRelKey(retRelKey);
				container_.setHoldType(new HoldDataType(holdType));
				HoldText holdText = new HoldText(fnAffected, description, timing, comments, temp, aparName, modName, newName, modTypes, locNames,
						 oldDistLib, newDistLib, fmids, aliasNames, oldSysLib, newSysLib);
				container_.setHoldText(holdText);
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
						
			if (stmt != null)
				stmt.close();
		}
	}
	/**
	 * This method creates a HoldTextPer object based on the container 
         * object. If the object already exists it is updated instead.
	 */
	public void create() throws SQLException
	{
		//
		// Storage for statements
		//
		String insert = null;
		PreparedStatement pstmt = null;
		
		// -1 stands for "no APAR key" and is written as SQL NULL below.
		int aparKey = -1;
		
		// An existing row is updated instead of inserted; update calls back here only when
		// verifyIsInDB reports no row.
		if (verifyIsInDB())
		{
			update();
		}
		else
		{
			try
			{
				// The VALUES list is positional: column 1 is the key, columns 2-4 are parameters
				// 1-3, column 5 is the inline hold type, columns 6-9 are parameters 4-7, column 10
				// is the inline temp flag, and columns 11-21 are parameters 8-18.
				aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
				//
				// Construct Statement
				//
				insert = new StringBuffer()
					.append("INSERT INTO spadba.HoldText VALUES ( ")
					.append(PersistenceHandler.intToDB(container_.getDatabaseKey())).append(", ")
					.append("?, ?, ?, ")
					.append(PersistenceHandler.stringToDB(container_.getHoldType().getString())).append(", ")
					.append("?, ?, ?, ?, ")
					.append(PersistenceHandler.stringToDB((container_.getHoldText().isTemp() ? "y" : "n"))).append(", ")
					.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )").toString();
				
				//
				// Create Statement
				//
				pstmt = Database.createPrepareStatement(insert);
				// Each foreign key equal to -1 is stored as NULL rather than as -1.
				if(aparKey != -1)
					pstmt.setInt(1, aparKey);
				else
					pstmt.setNull(1, java.sql.Types.INTEGER);
				if (container_.getPartKey() != -1)
					pstmt.setInt(2, container_.getPartKey());
				else
					pstmt.setNull(2, java.sql.Types.INTEGER);
				if (container_.getRetRelKey() != -1)
					pstmt.setInt(3, container_.getRetRelKey());
				else
					pstmt.setNull(3, java.sql.Types.INTEGER);
				// Parameters 4-18 must keep the same order as the placeholders in the statement
				// above.
				pstmt.setString(4, container_.getHoldText().getFunctionAffected());
				pstmt.setString(5, container_.getHoldText().getDescription());
				pstmt.setString(6, container_.getHoldText().getTiming());
				pstmt.setString(7, container_.getHoldText().getComments());
				pstmt.setString(8, container_.getHoldText().getAparName());
				pstmt.setString(9, container_.getHoldText().getModName());
				pstmt.setString(10, container_.getHoldText().getNewName());
				pstmt.setString(11, container_.getHoldText().getModTypesAsString());
				pstmt.setString(12, container_.getHoldText().getLocNamesAsString());
				pstmt.setString(13, container_.getHoldText().getOldDistLib());
				pstmt.setString(14, container_.getHoldText().getNewDistLib());
				pstmt.setString(15, container_.getHoldText().getFmidsAsString());
				pstmt.setString(16, container_.getHoldText().getAliasNamesAsString());
				pstmt.setString(17, container_.getHoldText().getOldSysLib());
				pstmt.setString(18, container_.getHoldText().getNewSysLib());

				//
				// Execute statement
				//
				pstmt.executeUpdate();
			}
			finally
			{
				if (pstmt != null)
					pstmt.close();
			}
		}
	}
	
	/**
	 * This method updates a HoldTextPer object based on the container 
         * object. If the object does not exist it is created instead.
	 */
	public void update() throws SQLException
	{
		//
		// Storage for statements
		//
		String update = null;
		PreparedStatement pstmt = null;
		
		
		// A key of -1 or a missing row sends the call to create, so update also inserts new rows.
		if (verifyIsInDB())
		{
			try
			{
				//
				// Construct Statement
				//
				update = new StringBuffer()
					.append("UPDATE spadba.HoldText SET ")
					.append("AparKey = ?, ")
					.append("PartKey = ?, ")
					.append("RetRelKey = ?, ")
					.append("HoldType = ")
					.append(PersistenceHandler.stringToDB(container_.getHoldType().getString())).append(", ")
					.append("fnAffected = ?, ")
					.append("description = ?, ")
					.append("timing = ?, ")
					.append("comments = ?, ")
					.append("temp = ")
					.append(PersistenceHandler.stringToDB((container_.getHoldText().isTemp() ? "y" : "n"))).append(", ")
					.append("aparName = ?, ")
					.append("modName = ?, ")
					.append("newName = ?, ")
					.append("modTypes = ?, ")
					.append("locNames = ?, ")
					.append("oldDistLib = ?, ")
					.append("newDistLib = ?, ")
					.append("fmids = ?, ")
					.append("aliasNames = ?, ")
					.append("oldSysLib = ?, ")
					.append("newSysLib = ?")
					.append(" WHERE key = ")
					.append(PersistenceHandler.intToDB(container_.getDatabaseKey())).toString();
				
				//
				// Create Statement
				//
				pstmt = Database.createPrepareStatement(update);
				
				//
				// Look up key for foreign key here.
				int aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
				// Parameter indices 1-18 follow the order of the "?" placeholders in the SET list;
				// hold type and temp are inlined and take no index.
				if (aparKey != -1)
					pstmt.setInt(1, aparKey);
				else
					pstmt.setNull(1, java.sql.Types.INTEGER);
				if (container_.getPartKey() != -1)
					pstmt.setInt(2, container_.getPartKey());
				else
					pstmt.setNull(2, java.sql.Types.INTEGER);
				if (container_.getRetRelKey() != -1)
					pstmt.setInt(3, container_.getRetRelKey());
				else
					pstmt.setNull(3, java.sql.Types.INTEGER);
				pstmt.setString(4, container_.getHoldText().getFunctionAffected());
				pstmt.setString(5, container_.getHoldText().getDescription());
				pstmt.setString(6, container_.getHoldText().getTiming());
				pstmt.setString(7, container_.getHoldText().getComments());
				pstmt.setString(8, container_.getHoldText().getAparName());
				pstmt.setString(9, container_.getHoldText().getModName());
				pstmt.setString(10, container_.getHoldText().getNewName());
				pstmt.setString(11, container_.getHoldText().getModTypesAsString());
				pstmt.setString(12, container_.getHoldText().getLocNamesAsString());
				pstmt.setString(13, container_.getHoldText().getOldDistLib());
				pstmt.setString(14, container_.getHoldText().getNewDistLib());
				pstmt.setString(15, container_.getHoldText().getFmidsAsString());
				pstmt.setString(16, container_.getHoldText().getAliasNamesAsString());
				pstmt.setString(17, container_.getHoldText().getOldSysLib());
				pstmt.setString(18, container_.getHoldText().getNewSysLib());
				//
				// Execute statement
				//
				pstmt.executeUpdate();
			}
			finally
			{
				if (pstmt != null)
					pstmt.close();
			}
		}
		else
		{
			create();
		}
	
	}

	/**
	 * This method deletes a HoldTextPer object based on the container 
         * object.
	 */
	public void delete() throws SQLException
	{
		//
		// Storage for statements
		//
		String delete = null;
		// Deletes only the row whose key equals the container's current database key; the
		// container itself is not changed.
		Statement stmt = null;
		
		try {
			//
			// Construct Statement
			//
			stmt = Database.createStatement();
			
			delete = new StringBuffer().append("DELETE FROM spadba.HoldText WHERE key = ")
				.append(PersistenceHandler.intToDB(container_.getDatabaseKey())).toString();
			
			//
			// Execute statement
			//
			stmt.executeUpdate(delete);
		}
		finally
		{
			
			if (stmt != null)
				stmt.close();
		}
	
	}
	
	/**
	 * This method determines if the HoldTextPer object that is 
         * represented by this object exists in the database or not.
	 */
	public boolean verifyIsInDB() throws SQLException
	{
		// Stays false unless a row is found; a failed query is passed on to the caller.
		boolean foundInDB = false;
		
		//
		// Storage for query
		//
		Statement stmt = null;
		ResultSet rs = null;
		String query = "";
		
		//
		// If we do not have a valid key
		//
		if (container_.getDatabaseKey() == -1)
			return false;
		
		try
		{
			query = new StringBuffer().append("SELECT * from spadba.HoldText")
				.append(" WHERE Key = ").append(PersistenceHandler.intToDB(container_.getDatabaseKey())).toString();
			
			stmt = Database.createStatement();
			rs = stmt.executeQuery(query);
			
			//
			// Verify that data exists
			//
			boolean moreRows = rs.next();

			//
			// If we have at least one row to process
			//
			if (!moreRows)
			{
				foundInDB = false;
			}
			else
			{
				foundInDB = true;
			}
		}
		catch (Throwable e)
		{
			// Any failure during the lookup is passed on to the caller
			if (e instanceof SQLException)
				throw (SQLException) e;
			if (e instanceof RuntimeException)
				throw (RuntimeException) e;
			throw new SQLException(e.toString());
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
		
		return foundInDB;
	}
	
	/**
	 * This method retrieves a vector of HoldText keys that match on
         * APAR and HoldType.
	 */
	public Vector getAllHoldTextKeysForAparAndHoldType(String aparName, HoldDataType holdType)throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		// Always returns a Vector of Integer keys, empty when nothing matches.
		Vector holdTextKeys = new Vector();
		try
		{
			// The APAR name is resolved to its key first, because rows store AparKey rather than
			// the name.
			int aparKey = PersistenceHandler.getKeyForApar(aparName);
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE AparKey = ")
				.append(PersistenceHandler.intToDB(aparKey)).append(" AND holdType = ")
				.append(PersistenceHandler.stringToDB(holdType.getString())).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				// The same loop runs in the part and version variants below; each returns keys in
				// result-set order.
				int holdtextkey = rs.getInt(1);
				holdTextKeys.add(new Integer(holdtextkey));
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	    return holdTextKeys;
	}

	/**
	 * This method retrieves a vector of HoldText keys that match on 
         * part and HoldType.
	 */
	public Vector getAllHoldTextKeysForPartAndHoldType(int partKey, HoldDataType holdType)throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		Vector holdTextKeys = new Vector();
		try
		{
						stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE PartKey = ")
				.append(PersistenceHandler.intToDB(partKey)).append(" AND holdType = ")
				.append(PersistenceHandler.stringToDB(holdType.getString())).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				int holdtextkey = rs.getInt(1);
				holdTextKeys.add(new Integer(holdtextkey));
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	    return holdTextKeys;
	}

	/**
	 * This method retrieves a vector of HoldText keys that match on 
         * retRelKey and holdType.
	 */
	public Vector getAllHoldTextKeysForVersionAndHoldType(int retRelKey, HoldDataType holdType)throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		Vector holdTextKeys = new Vector();
		try
		{
						stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE RetRelKey = ")
				.append(PersistenceHandler.intToDB(retRelKey)).append(" AND holdType = ")
				.append(PersistenceHandler.stringToDB(holdType.getString())).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				int holdtextkey = rs.getInt(1);
				holdTextKeys.add(new Integer(holdtextkey));
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	    return holdTextKeys;
	}

	/**
	 * This method deletes Hold Text such that HoldTextData.aparName 
         * == aparName
	 */
	public void deleteHoldTextForApar(String aparName) throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// Each matching row is deleted through delete(), which uses its own statement while
			// this result set stays open.
			int aparKey = PersistenceHandler.getKeyForApar(aparName);
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE AparKey = ")
				.append(PersistenceHandler.intToDB(aparKey)).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				// Leaves container_ holding the last deleted key, or its old key if nothing
				// matched.
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
		
	}

	/**
	 * This method deletes Hold Text for a given partKey.
	 */
	public void deleteHoldTextForPart(int partKey) throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE PartKey = ")
				.append(PersistenceHandler.intToDB(partKey)).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
		
	}

	/**
	 * This method deletes Hold Text for a given partKey (only 
         * permanent).
	 */
	public void deletePermHoldTextForPart(int partKey) throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = Database.createStatement();
			// Only rows whose temp flag is "n" are removed; temporary rows for the part are kept.
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE PartKey = ")
				.append(PersistenceHandler.intToDB(partKey)).append(" AND Temp = ")
				.append(PersistenceHandler.stringToDB("n")).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
		
	}

	/**
	 * This method deletes Hold Text for a given retRelKey.
	 */
	public void deleteHoldTextForVersion(int retRelKey) throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE RetRelKey = ")
				.append(PersistenceHandler.intToDB(retRelKey)).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
		
	}

	/**
	 * This method deletes Hold Text such that HoldTextData.aparName 
         * == aparName and HoldType == type
	 */
	public void deleteHoldTextForAparAndHoldType(String aparName, HoldDataType holdType)throws SQLException
	{
		
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// Matches on both AparKey and HoldType, so holds of other types for the same APAR
			// remain.
			int aparKey = PersistenceHandler.getKeyForApar(aparName);
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE AparKey = ")
				.append(PersistenceHandler.intToDB(aparKey)).append(" AND ")
				.append("HoldType = ").append(PersistenceHandler.stringToDB(holdType.getString())).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * This method deletes Hold Text such that HoldTextData.partKey 
         * == partKey and HoldType == type
	 */
	public void deleteHoldTextForPartAndHoldType(int partKey, HoldDataType holdType)throws SQLException
	{
		
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE PartKey = ")
				.append(PersistenceHandler.intToDB(partKey)).append(" AND ")
				.append("HoldType = ").append(PersistenceHandler.stringToDB(holdType.getString())).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * This method deletes Hold Text such that HoldTextData.retRelKey 
         * == retRelKey and HoldType == type
	 */
	public void deleteHoldTextForVersionAndHoldType(int retRelKey, HoldDataType holdType)throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = Database.createStatement();
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE RetRelKey = ")
				.append(PersistenceHandler.intToDB(retRelKey)).append(" AND ")
				.append("HoldType = ").append(PersistenceHandler.stringToDB(holdType.getString())).toString();
							
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
	
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	}
	
	/**
	 * This method deletes all temporary data for a given part & apar 
         * combination.
	 */
	public void deleteTempHoldTextForPartAndApar(int partKey, String aparName) throws SQLException
	{
		String query = "";
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = Database.createStatement();
			// Unlike the other APAR deletes, this one matches the AparName text column, not
			// AparKey, and only rows with temp "y".
			query = new StringBuffer().append("SELECT key FROM spadba.HoldText WHERE PartKey = ")
				.append(PersistenceHandler.intToDB(partKey)).append(" AND Temp = ")
				.append(PersistenceHandler.stringToDB("y")).append(" AND AparName = ")
				.append(PersistenceHandler.stringToDB(aparName)).toString();
			
			rs = stmt.executeQuery(query);
			boolean moreRows = rs.next();
			
			//
			// If we have at least one row to process
			//
			while (moreRows)
			{
				container_.setDatabaseKey(rs.getInt(1));
				delete();
				moreRows = rs.next();
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
					
			if (stmt != null)
				stmt.close();
		}
	} 
        /**
         * Converts a comma separated string to an array of tokens.
         * Eg. given str "AA,BB,CC", the number of tokens will be 3,
         * corresponding to AA, BB and CC.
         * @param   str  the comma separated string to tokenize.
         * @return  the array of string tokens, or null if there are none.
         */
        private String[] getAsStringArray(String str)
        {
              String[] strArray = null;
              int counter = 0;
              // StringTokenizer skips empty tokens, so "AA,,BB" gives two elements and "," gives
              // none.
              StringTokenizer st = new StringTokenizer(str, ",");
              int tokenCount = st.countTokens();
              // No tokens leaves strArray null, which the final return passes back to the caller.
              if(tokenCount != 0)
              {
                      strArray = new String[tokenCount];
                      while(st.hasMoreTokens())
                      {
                              String strElement = st.nextToken();
                              strArray[counter] = strElement;
                              counter++;
                      }
		      return strArray;
	      }
              return strArray;
        }
}
