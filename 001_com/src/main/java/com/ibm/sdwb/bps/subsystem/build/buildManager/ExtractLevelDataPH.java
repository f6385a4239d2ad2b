package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * Persistence helper for ExtractLevelData rows in ProvExtrLevelInfo. Each row also owns one RMS
 * record, which is read, written and deleted through RMSDataPH alongside it.
 */
public class ExtractLevelDataPH
{

   
	/**
	 * Retrieve data from the build's ProvExtrLevelInfo table.
	 *
    * @param   buildDoc    document to load data into
	 * @param   getLock     set the data lock flag in the data objects
	 * @return vector of data, empty if no rows were found
	 * @exception SQLException
	 */
	public static Vector retrieve(BuildDocument buildDoc, boolean getLock) throws SQLException
	{
		// load database table into a vector
		Vector retData = new Vector();
		
		// Fails fast instead of returning an empty vector, so callers can tell "no connection"
		// apart from "no rows".
		if( !Database.isConnected() )
		{
			throw new SQLException("No database connection");
		}
		
		// Retrieve from the ProvExtrLevel database table
		String selectStmt = "SELECT Key, Name, Family, Release, Options, Level, Library, Node, RootDirectory, RMSInfoKey FROM spadba.ProvExtrLevelInfo WHERE BuildInfoKey = ? ORDER By Key";

		PreparedStatement statement = null;
		ResultSet result = null;

		try {
			statement = Database.createPrepareStatement(selectStmt);
			statement.setInt(1,buildDoc.getBuildId());
			result = statement.executeQuery();

			// Column indexes follow the SELECT list: Level is 6 and Library is 7. This order
			// differs from the INSERT column order, so keep the two in step separately. Rows
			// arrive in ascending Key order.
			while( result.next() )
			{
				ExtractLevelData dataItem = new ExtractLevelData();

				dataItem.setDatabaseKey(result.getInt(1));
				dataItem.setName(result.getString(2));
				dataItem.setFamily(result.getString(3));
				dataItem.setRelease(result.getString(4));
				dataItem.setOptions(result.getString(5));
				dataItem.setLevel(result.getString(6));
				dataItem.setLibraryOption(result.getString(7));
				dataItem.setNode(result.getString(8));
				dataItem.setRootDir(result.getString(9));
            // Only the RMS key is kept here. The full RMS record is fetched in a second pass,
            // after this result set and statement are closed, so no second query runs while this
            // cursor is open.
            RMSData rmsData = new RMSData();
            rmsData.setDatabaseKey(result.getInt(10));
            dataItem.setRmsData(rmsData);
				// The lock flag set here makes write() skip this item's insert or update later.
				dataItem.setDataLocked(getLock);

				retData.addElement(dataItem);
			} // end while
		}
		finally {
			// The result set is closed before its statement, on success and on failure.
			if( result != null )
				result.close();

			if( statement != null )
				statement.close();
		}
		
		// We now have data in the ExtractLevelData objects
		// load RMS data into the associated RMSData object
		for (int i = 0; i < retData.size(); i++)
		{
			ExtractLevelData dataItem = (ExtractLevelData)retData.elementAt(i);

			// This runs one RMS query per row. It replaces the key-only placeholder with the
			// loaded RMS object and copies the same lock flag onto it.
			RMSData rmsData = RMSDataPH.retrieve(dataItem.getRmsData().getDatabaseKey());

			rmsData.setDataLock(getLock);
			dataItem.setRmsData(rmsData);

			// Default data changed flag to false
			dataItem.setDataChanged(false);
		}

    // With no rows, any list already in the document stays as it was. The empty vector is still
    // returned.
    if (retData.size() > 0)
    {
		 buildDoc.setDataList("ExtractLevel", retData);
    }
   
		return retData;
	}
   
   
	/**
	 * Write data from build to database.
	 *
    * @param   buildDoc    document to write data from
	 * @exception SQLException
	 */
	public static void write(BuildDocument buildDoc) throws SQLException
	{
		if( !Database.isConnected() )
		{
			throw new SQLException("No database connection");
		}

		// All rows written by this call share one GMT timestamp, so their UpdateDate and
		// CreateDate values are identical.
		Trace.println("Writing ExtractXxxData to database",0,5);

		String updateTime = DateConversion.dateToDBTimestamp( new Date(),"GMT");
		Vector dataVector = buildDoc.getDataList("ExtractLevel");
		String userId = buildDoc.getCurrentUserId();
		int buildKey = buildDoc.getBuildId();

		// Write out the individual ExtractLevelData objects
		for (int i = 0; i < dataVector.size(); i++)
		{
			ExtractLevelData dataItem = (ExtractLevelData)dataVector.elementAt(i);
			// Rows are inserted or updated first, and removed rows are deleted last. The first
			// SQLException stops the loop, and nothing after it is written or deleted.
			write(dataItem, buildKey, updateTime, userId);
		} // end for

		// Remove data from db which was removed by user
		delete(buildDoc);
	}


	/**
	 * Write a particular ExtractLevelData object to the database.
	 *
	 * @param   dataItem    ExtractLevelData object to write to database
	 * @param   buildKey    the ID key associated with this build
	 * @param   updateTime  update time stamp for all items
	 * @param   userId      user ID associated to update
	 * @exception SQLException
	 */
	public static void write(ExtractLevelData dataItem, int buildKey, String updateTime, String
                            userId) throws SQLException
	{
		if( !Database.isConnected() )
		{
			throw new SQLException("No database connection");
		}

		// Write the associated RMSData object to db
		RMSData rmsItem = dataItem.getRmsData();
		// The RMS record is written before the lock check, so it is written even when this item is
		// locked. insert() stores getRmsData().getDatabaseKey() as RmsInfoKey, so the RMS write
		// comes first.
		RMSDataPH.write(rmsItem, buildKey, updateTime, userId);

		// A locked item returns before its changed flag is reset, so it keeps that flag.
		if( dataItem.isDataLocked() )
		{
			// Data was not loaded for writing due to locks
			// do not attempt to insert or update
			return;
		}
		else if( dataItem.isDataNew() )
		{
			// A new item is always inserted, never updated, whatever its changed flag says. An
			// item that is neither new nor changed causes no SQL, but its flag is still reset.
			ExtractLevelDataPH.insert(dataItem, buildKey, updateTime, userId);
		}
		else if( dataItem.isDataChanged() )
		{
			ExtractLevelDataPH.update(dataItem, buildKey, updateTime, userId);
		}

		// If we reach here we should reset the data changed flag
		dataItem.setDataChanged(false);
	}

    
	/**
	 * Insert record into ProvExtrLevelInfo database table.
	 *
	 * @param  dataItem    ExtractLevelData object to insert into database
	 * @param  buildKey    the ID key associated with this build
	 * @param  updateTime  update time stamp for all items
	 * @param  userId      user ID associated to insert
	 * @exception SQLException
	 */
	public static void insert(ExtractLevelData dataItem, int buildKey, String updateTime, String
                              userId) throws SQLException
	{
		// Insert query for the ProvExtrLevelInfo table
		String insertStmt = "INSERT INTO spadba.ProvExtrLevelInfo " +
									" ( Name, Family, Release, Library, Options, " +
									"   Level, UpdateDate, UpdateUserId, " +
									"   Key, BuildInfoKey, RmsInfoKey," +
									"   CreateDate, CreateUserId, Node, RootDirectory ) " +
									"VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

		PreparedStatement statement = null;

      // reserve a new db key for the new row
		int newKey = GeneralPH.getNewDatabaseKey("ProvExtrLevelInfo");

		// Placeholder positions follow the INSERT column list. Node and RootDirectory are last
		// here (14 and 15), unlike in the SELECT.
		try {
			statement = Database.createPrepareStatement(insertStmt);
			statement.setString(1,dataItem.getName());
			statement.setString(2,dataItem.getFamily());
			statement.setString(3,dataItem.getRelease());
			statement.setString(4,dataItem.getLibraryOption());
			statement.setString(5,dataItem.getOptions());
			statement.setString(6,dataItem.getLevel());
			statement.setString(7,updateTime);
			statement.setString(8,userId);
			statement.setInt(9,newKey);
			statement.setInt(10,buildKey);
			// This links the row to the RMS record written just before in write().
			statement.setInt(11,dataItem.getRmsData().getDatabaseKey());
			// CreateDate and CreateUserId take the same values as UpdateDate and UpdateUserId on a
			// new row.
			statement.setString(12,updateTime);
			statement.setString(13,userId);
			statement.setString(14,dataItem.getNode());
			statement.setString(15,dataItem.getRootDir());
			statement.executeUpdate();
		}
		finally {
			if( statement != null )
				statement.close();
		}

		// The new key reaches the item only after executeUpdate succeeds. If the insert throws,
		// the item keeps its previous key.
		dataItem.setDatabaseKey(newKey);
	}


	/**
	 * Update record in ProvExtrLevelInfo database table.
	 *
	 * @param  dataItem    ExtractLevelData object to update in database
	 * @param  buildKey    the ID key associated with this build
	 * @param  updateTime  update time stamp for all items
	 * @param  userId      user ID associated to update
	 * @exception SQLException
	 */
	public static void update(ExtractLevelData dataItem, int buildKey, String updateTime, String
                              userId) throws SQLException
	{
		// Query to update the ProvExtrLevelInfo table
		String updateStmt = "UPDATE spadba.ProvExtrLevelInfo SET " +
									  "Name = ?, Family = ?, Release = ?, Library = ?, " +
									  "Options = ?, Level = ?, UpdateDate = ?, UpdateUserId = ?, " +
                             "Node = ?, RootDirectory = ? " +
									  "WHERE Key = ? ";

		// The row is found by Key alone. BuildInfoKey, RmsInfoKey and the create columns keep
		// their inserted values.
		PreparedStatement statement = null;

		try {
			statement = Database.createPrepareStatement(updateStmt);
			statement.setString(1,dataItem.getName());
			statement.setString(2,dataItem.getFamily());
			statement.setString(3,dataItem.getRelease());
			statement.setString(4,dataItem.getLibraryOption());
			statement.setString(5,dataItem.getOptions());
			statement.setString(6,dataItem.getLevel());
			statement.setString(7,updateTime);
			statement.setString(8,userId);
			statement.setString(9,dataItem.getNode());
			statement.setString(10,dataItem.getRootDir());
			statement.setInt(11,dataItem.getDatabaseKey());
			statement.executeUpdate();
		}
		finally {
			if( statement != null )
				statement.close();
		}
	}

	/**
	 * Delete rows from the ProvExtrLevelInfo table based on the deleted
	 * data vector in BuildDocument.
	 *
    * @param   doc Current BuildDocument
	 * @exception SQLException
	 */
	public static void delete(BuildDocument doc) throws SQLException
   {
      if( !Database.isConnected() )
      {
         throw new SQLException("No database connection");
      }

      Vector deletedVector = doc.getDeletedDataList("ExtractLevel");

      // loop through the deleted vector and delete all of the associated entries
      // from the data base
      for (int i = 0; i < deletedVector.size(); i++)
      {
         // If any delete throws, the list below is not cleared, and the next call will try every
         // item again.
         delete((ExtractLevelData)deletedVector.elementAt(i));
      }

		// now remove all the data from the deleted vector
		deletedVector.removeAllElements();
	}

   /**
    * Delete ExtractLevelData object from the database.
    *
    * @param  dataItem  ExtractLevelData object to delete from database
    * @exception SQLException
    */
   public static void delete(ExtractLevelData dataItem) throws SQLException
   {
      // A new item has no row and no stored RMS record, so neither is deleted.
      if( dataItem.isDataNew())
      {
         // Item to delete is new (has not yet been stored in db)
         return;
      }

		// Delete query for the ProvExtrLevelInfo table
      String deleteStmt = "DELETE FROM spadba.ProvExtrLevelInfo WHERE Key = ? ";

      PreparedStatement statement = null;

      // The row that refers to the RMS record is removed before the RMS record itself.
      try {
         statement = Database.createPrepareStatement(deleteStmt);
			statement.setInt(1,dataItem.getDatabaseKey());
			statement.executeUpdate();
      }
      finally {
         if( statement != null )
            statement.close();
      }

		// Call RMSData delete method to delete the associated RMSData object
		RMSDataPH.delete(dataItem.getRmsData());
   }
}
