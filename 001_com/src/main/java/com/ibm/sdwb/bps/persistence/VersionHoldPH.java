package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Persists one VersionHold: its row in spadba.Hold, its hold text through HoldTextPer, and its
 * release selection in spadba.RetRelsMapHold.
 */
class VersionHoldPH extends PersistenceHandler
	{
	private VersionHold container_;

	/**
	 * Only the first non-null holder is kept and later calls are ignored, so one handler serves
	 * one VersionHold.
	 */
	public void setContainer(VersionHold holdData)
		{
		if(container_ == null)
			{
			container_ = holdData;
			}      
		}


	/**
	 * Reports whether a Hold row exists for the container's release and hold type. The container
	 * is not changed.
	 */
	public boolean verifyIsInDB() throws SQLException 
		{      
		Statement stmt = null;      
		StringBuffer query = new StringBuffer();
		boolean found = false;

		// Try block to ensure statement is closed
		try
			{
			/* Find out where clause */  
			if(container_.getRetRelName().equals(""))
				{
				query.append("SELECT key FROM spadba.Hold WHERE retRelKey IS NULL AND aparKey IS NULL AND partKey IS NULL");
				}
			else
				{
				int retRelKey = getKeyForRetainRelease(container_.getRetRelName(), container_.getRetCompName());
				query.append("SELECT key ");
				query.append("FROM spadba.Hold ");
				query.append("WHERE retRelKey=");
				query.append(intToDB(retRelKey));      
				}
			
			query.append(" AND ");
			query.append("holdType=");
			query.append(stringToDB(container_.getHoldType().getString()));

			stmt = Database.createStatement();  
			ResultSet rs = stmt.executeQuery(query.toString());
			found = rs.next();
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}
		return found; 
		}

	/**
	 * Looks the row up by database key when one is set (not -1), otherwise by release and hold
	 * type. On a miss the container is marked as not in the database and its fields are left as
	 * they were.
	 */
	public void read() throws SQLException
		{ 	
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer query = new StringBuffer();

		// Data members to be read from database
		int holdDataKey = 0;
		int retRelKeyInDB = 0;
		String holdType = "";
		HoldText[] holdText = null;
		int holdSelection = 0;

		// Try block to ensure statement is closed
		try
			{
			stmt = Database.createStatement();      
			/* Find out where clause */  
			if(container_.getDatabaseKey()!=-1)
				{
				query.append("SELECT * FROM spadba.Hold ");
				query.append("WHERE key = ");
				query.append(intToDB(container_.getDatabaseKey()));  
				}
			else
				{
				query.append("SELECT * FROM spadba.Hold ");
				if(container_.getRetRelName().equals(""))
					query.append("WHERE retRelKey IS NULL AND aparKey IS NULL AND partKey IS NULL");
				else
				{
				int retRelKey = getKeyForRetainRelease(container_.getRetRelName(), container_.getRetCompName());
				query.append("WHERE retRelKey = ");
				query.append(intToDB(retRelKey));
				}
				query.append(" AND holdType=");				
				query.append(stringToDB(container_.getHoldType().getString()));
				}

			rs = stmt.executeQuery(query.toString());
			
			// Get data members only if there are rows in the result set
			boolean more = rs.next();
			if(!more)
				{
				container_.setExistsInDB(false);
				}
			else
				{
				// Column positions used here are 1 key, 3 retRelKey, 5 holdType and 6
				// holdSelection. Columns 2 and 4 are not read.
				holdDataKey = rs.getInt(1);
				retRelKeyInDB = rs.getInt(3);
				holdType = rs.getString(5);				
				holdSelection = rs.getInt(6);
				HoldTextPer htp = new HoldTextPer();
				// Hold text is keyed by release key and hold type, not by the Hold row key.
				holdText = htp.getAllHoldTextForVersionAndHoldType(retRelKeyInDB, new HoldDataType(holdType));				
				container_.setExistsInDB(true);			
				}

			if(container_.isInDB())
				{
				// Set the data members
				container_.setDatabaseKey(holdDataKey);
				String retRelName = PersistenceHandler.getNameFromKey(retRelKeyInDB, "RetainRelease");
				container_.setRetRelName(retRelName);
				container_.setHoldType(new HoldDataType(holdType));
				container_.setHoldText(holdText);				
				container_.setHoldSelection(holdSelection);				
				}

			query = null; 
			if(rs!=null)
				{
				rs.close();
				}
			}      
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}
		}

	/**
	 * Inserts the row with holdSelection fixed to 1, writes the hold text, reads the row key back
	 * and then rewrites the release associations.
	 */
	public void create() throws SQLException
		{
		StringBuffer insert = null;
		PreparedStatement stmt = null;
		Statement stmt1 = null;
		
		// Try block to ensure prepared statement and remaining objects are closed
		try
			{
			/* Zero out the newly filled object and insert the content into db */
			container_.setDatabaseKey(0);

			// -1 marks "no release name", and column 3 is then written as SQL NULL.
			int retRelKey = -1;
			/* Get Key for RetainRelease */
			if(!container_.getRetRelName().equals(""))
				{
				retRelKey = getKeyForRetainRelease(container_.getRetRelName(), container_.getRetCompName());
				}

			// Construct the insert statement
			insert = new StringBuffer("INSERT INTO spadba.Hold VALUES ( ");
			// Append values of all columns in the table
			insert.append("?, ?, ?, ?, ");
			// The hold type and selection are placed in the SQL text. Only columns 1 to 4 are
			// bound parameters.
			insert.append(stringToDB(container_.getHoldType().getString()));
			insert.append(", ");
			insert.append(intToDB(1));
			insert.append(", DEFAULT )");

			stmt = Database.createPrepareStatement(insert.toString());

			// Set values for auto keys and null values
			stmt.setInt(1, container_.getDatabaseKey());
			stmt.setNull(2, Types.INTEGER);
			if(retRelKey!=-1)
				{
				stmt.setInt(3, retRelKey);
				}
			else
				{
				stmt.setNull(3, Types.INTEGER);
				}
			stmt.setNull(4, Types.INTEGER);
			int rowsCreated = stmt.executeUpdate();

			HoldText[] holdTextArray = container_.getHoldText();
			if (holdTextArray != null && holdTextArray.length > 0) 
				{
				// Delete existing HoldText objects
				HoldTextPer htp = new HoldTextPer();
				// Text already stored for this release and type is cleared first so the new lines
				// replace it. This only happens when there is new text.
				htp.deleteHoldTextForVersionAndHoldType(retRelKey, container_.getHoldType());
				
				// Create HoldText objects in database
				for (int i = 0; i < holdTextArray.length; i++) 
					{
					HoldTextPer holdTextPer = new HoldTextPer(holdTextArray[i], container_.getHoldType(), retRelKey);
					holdTextPer.createInDB();
					}
				}
			
			// The key is found by release and hold type, so this relies on one Hold row per pair.
			// With several rows the first match wins.
			if(rowsCreated>0)
				{
				// Update the db key of the container object
				StringBuffer query = new StringBuffer();
				query.append(" SELECT key FROM spadba.Hold");
				if(retRelKey==-1)
					query.append(" WHERE retRelKey IS NULL AND aparKey IS NULL AND partKey IS NULL");
				else
				query.append(" WHERE retRelKey = " + intToDB(retRelKey));  
				query.append(" AND holdType = ");
				query.append(stringToDB(container_.getHoldType().getString()));
				stmt1 = Database.createStatement();
				ResultSet rs1 = stmt1.executeQuery(query.toString());
				if(rs1.next()) 
					{
					container_.setDatabaseKey(rs1.getInt("key"));      
					}	    
				}

			insert = null;		
			// The association rows use the database key set above, so this step must come after
			// the key lookup.
			if(container_.getRetRelSelection().size()!=0)
				{
				updateAssociationTable();
				}
			}     
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			if(stmt1!=null)
				{
				stmt1.close();
				}
			}
		}

	/**
	 * Rewrites the hold type, forces holdSelection to 1, replaces the hold text and rewrites the
	 * release associations.
	 */
	public void update() throws SQLException 
		{
		StringBuffer update = null;
		PreparedStatement stmt = null;
		int retRelKey = -1;
		
		// Try block to ensure statement is closed
		try
			{			
			update = new StringBuffer("UPDATE spadba.Hold SET ");
			update.append("holdType = ");
			update.append(stringToDB(container_.getHoldType().getString()));
			update.append(", holdSelection = ");
			update.append(intToDB(1)); // Hold is always selected
			
			if(!container_.getRetRelName().equals(""))
				retRelKey = getKeyForRetainRelease(container_.getRetRelName(), container_.getRetCompName());
			if(container_.getDatabaseKey()!=-1)
				{
				update.append(" WHERE key = ");
				update.append(intToDB(container_.getDatabaseKey()));
				} 
			else if(!container_.getRetRelName().equals(""))
				{
				update.append(" WHERE retRelKey = ");
				update.append(intToDB(retRelKey));
				}
			else
				{
				update.append(" WHERE retRelKey IS NULL AND aparKey IS NULL AND partKey IS NULL");
				}

			// The hold type condition is added to whichever WHERE clause was chosen above.
			update.append(" AND ");
			update.append("holdType=");
			update.append(stringToDB(container_.getHoldType().getString()));

			// Update the record in the Hold table
			stmt = Database.createPrepareStatement(update.toString());
			stmt.executeUpdate();
				
			update = null;

			// Delete existing HoldText objects
			HoldTextPer htp = new HoldTextPer();
			// This delete runs even when there is no new text, so a null or empty hold text array
			// clears all text for this release and type.
			htp.deleteHoldTextForVersionAndHoldType(retRelKey, container_.getHoldType());
			HoldText[] holdTextArray = container_.getHoldText();
			if (holdTextArray != null && holdTextArray.length > 0) 
				{
				// Update HoldText objects in database
				for (int i = 0; i < holdTextArray.length; i++) 
					{
					HoldTextPer holdTextPer = new HoldTextPer(holdTextArray[i], container_.getHoldType(), retRelKey);
					holdTextPer.updateInDB();					
					}
				}
			if(container_.getRetRelSelection().size()!=0)
				{
				updateAssociationTable();
				}
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}
		}

	/**
	 * Removes only the Hold row. Hold text and RetRelsMapHold rows are left in place.
	 */
	public void delete() throws SQLException 
		{
		Statement stmt = null;

		// Try block to ensure statement is closed
		try
			{
			stmt = Database.createStatement();

			StringBuffer delete = new StringBuffer("DELETE FROM spadba.Hold ");
			delete.append("WHERE key = ");
			delete.append(intToDB(container_.getDatabaseKey()));
			delete.append(" AND holdType = ");
			delete.append(stringToDB(container_.getHoldType().getString()));
			stmt.executeUpdate(delete.toString());
			delete = null;
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}
		}
		
	/** Deletes the version hold data and its hold text for the given RetainRelease */
	public static void deleteHoldDataForRetainRelease(String retCompName, String retRelName) throws SQLException 
		{
		Statement stmt = null;

		// Try block to ensure statement is closed
		try
			{
			// Get the key for the RetainRelease
			int retRelKey = getKeyForRetainRelease(retRelName, retCompName);

			StringBuffer query = new StringBuffer();
			query.append("DELETE ");
			query.append("FROM spadba.Hold ");
			query.append("WHERE retRelKey = ");
			query.append(retRelKey);

			stmt = Database.createStatement();
			stmt.executeUpdate(query.toString());
			// Hold text is removed for the whole release across all hold types.
			HoldTextPer htp = new HoldTextPer();
			htp.deleteHoldTextForVersion(retRelKey);
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}
		}
		
	/**
	 * Returns one VersionHold per Hold row of the release, each filled with its hold text and
	 * release selection. The Array is empty when the release has no rows.
	 */
	public static Array getAllHoldDataForRetainRelease(String retCompName, String retRelName) throws SQLException
		{
		Array array = new Array();
		Statement stmt = null;
		Statement stmt1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;

		// Try block to ensure statement is closed
		try
			{         
			/* Get the key for the RetainRelease */
			int retRelKey = getKeyForRetainRelease(retRelName, retCompName);

			/* Get all hold records for this RetainRelease */
			StringBuffer query = new StringBuffer();
			query.append("SELECT * ");
			query.append("FROM spadba.Hold ");			
			query.append("WHERE retRelKey = ");
			query.append(retRelKey);

			stmt = Database.createStatement();
			rs = stmt.executeQuery(query.toString());
			while(rs.next())
				{
				VersionHold data = new VersionHold();
				
				// Set data members from the results of the query
				data.setDatabaseKey(rs.getInt(1));
				data.setRetRelName(retRelName);
				data.setRetCompName(retCompName);
				HoldDataType holdDataType = new HoldDataType(rs.getString(5));
				data.setHoldType(holdDataType);
												
				HoldText[] holdText = null;
				HoldTextPer htp = new HoldTextPer();
				holdText = htp.getAllHoldTextForVersionAndHoldType(retRelKey, holdDataType);
				data.setHoldText(holdText);
				data.setHoldSelection(rs.getInt(6));

				data.setExistsInDB(true);			
								
				// RetRelsMapHold table
				query = new StringBuffer();
				query.append("SELECT retRelKey ");
				query.append("FROM spadba.RetRelsMapHold ");
				query.append("WHERE holdKey = ");
				query.append(intToDB(data.getDatabaseKey()));				
				if(stmt1!=null)
					{
					stmt1.close();
					}
				stmt1 = Database.createStatement();
				rs1 = stmt1.executeQuery(query.toString());
				Array retRelSelection = new Array();
				while(rs1.next())
					{					
					int selectedRetRelKey = rs1.getInt(1);	
					// The selection holds release names, not keys. updateAssociationTable resolves
					// them back to keys within the container's component.
					String selectedRetRelName = PersistenceHandler.getNameFromKey(selectedRetRelKey, "RetainRelease");
					retRelSelection.add(selectedRetRelName);
					}		
				data.setRetRelSelection(retRelSelection);

				array.add(data);
				}

			if(rs!=null)
				{
				rs.close();
				}
			if(rs1!=null)
				{
				rs1.close();
				}
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			if(stmt1!=null)
				{
				stmt1.close();
				}
			}

		return array;
		}		
		
	/** Get all the version level hold for a component in the given list of releases **/
	public static Array getAllVersionHoldsForRetCompRels(String retCompName, Array retRels) throws SQLException
		{
		Array array = new Array();
		Statement stmt = null;
		ResultSet rs = null;

		// Try block to ensure statement is closed
		try
			{         
			// For each release
			ArrayIterator iter = retRels.begin();
			while(iter.hasMoreElements()) 
				{
				String retRelName = (String)iter.nextElement();
				/* Get the key for the RetainRelease */
				int retRelKey = getKeyForRetainRelease(retRelName, retCompName);

				/* Get all hold records for this RetainRelease */
				StringBuffer query = new StringBuffer();
				query.append("SELECT * ");
				query.append("FROM spadba.Hold ");			
				query.append("WHERE retRelKey = ");
				query.append(retRelKey);
	
				if(stmt!=null)
					{
					stmt.close();
					}
				stmt = Database.createStatement();
				rs = stmt.executeQuery(query.toString());
				while(rs.next())
					{
					AparHoldData data = new AparHoldData();

					// Set data members from the results of the query
					data.setRetRelName(retRelName);
					data.setRetCompName(retCompName);
					HoldDataType holdDataType = new HoldDataType(rs.getString(5));
					data.setHoldType(holdDataType.getString());
													
					HoldText[] holdText = null;
					HoldTextPer htp = new HoldTextPer();
					holdText = htp.getAllHoldTextForVersionAndHoldType(retRelKey, holdDataType);
					data.setHoldText(holdText);
					data.setHoldCategory("Version");
																	
					array.add(data);
					}
				}
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}

		return array;
		}		
	
	/** Updates the RetRelsMapHold table with associations between the hold and releases */
	private void updateAssociationTable() throws SQLException 
		{
		PreparedStatement pstmt = null;
		// Try block to ensure statement is closed
		try
			{
			int key = container_.getDatabaseKey();
			// Old mappings are removed first, so the table matches the current selection. A name
			// that appears twice in the selection inserts two rows.
			deleteFromAssociationTable(key);

			StringBuffer query = new StringBuffer();
			query.append("INSERT INTO spadba.RetRelsMapHold VALUES ( ");
			query.append(" ?, ");
			// The hold key is placed in the SQL text once, and only the release key is bound on
			// each pass.
			query.append(intToDB(key));
			query.append(" )");
			pstmt = Database.createPrepareStatement(query.toString());

			// For each RetainRelease in the selection Array
 			Array retRelSelection = container_.getRetRelSelection();
 			String retCompName = container_.getRetCompName();
 			
			ArrayIterator iter = retRelSelection.begin();
			while(iter.hasMoreElements())
				{
				String retRelName = (String)iter.nextElement();
				/* Get the key for the RetainRelease */
				int retRelKey = getKeyForRetainRelease(retRelName, retCompName);
				pstmt.setInt(1, retRelKey);
				pstmt.executeUpdate();
				}
			}      
		finally
			{
			if(pstmt!=null)
				{
				pstmt.close();
				}
			}
		}
  
	/** Delete entries in the RetRelsMapHold table for this hold
	* holdKey -  key of the hold to be removed from the table
	*/
	private void deleteFromAssociationTable(int holdKey) throws SQLException 
		{
		Statement stmt=null;
		// Try block to ensure statement is closed
		try
			{
			stmt = Database.createStatement();
			// Delete RetRelsMapHold entries for this hold
			String delete = "DELETE from spadba.RetRelsMapHold ";
			delete = delete + "WHERE holdKey = ";
			delete = delete + PersistenceHandler.intToDB(holdKey);
			stmt.executeUpdate(delete);
			}
		finally
			{
			if(stmt!=null)
				{
				stmt.close();
				}
			}
		}			
	}
