package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * Persistence helper for ExtractReleaseData. ExtractInfo is shared by several extract types, so
 * every read and write here is tied to the ExtractType "ExtractRelease". Each row owns one RMS
 * record handled through RMSDataPH.
 */
public class ExtractReleaseDataPH
{
   /**
	 * Retrieve data from the build's ExtractInfo table.
	 *
    * @param   buildDoc    document to load data into
	 * @param   getLock     set the data lock flag in the data objects
    * @return  vector of ExtractReleaseData objects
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

		// Retrieve from the ExtractInfo database table
		String selectStmt = "SELECT Key, Name, Family, Release, Options, " +
                          "Library, Node, RootDirectory, RMSInfoKey " +
                          "FROM spadba.ExtractInfo " +
                          "WHERE BuildInfoKey = ? AND ExtractType = ? " +
                          "ORDER By Key";

		PreparedStatement statement = null;
		ResultSet result = null;

		try {
			statement = Database.createPrepareStatement(selectStmt);
			statement.setInt(1,buildDoc.getBuildId());
			// This must match the literal that insert() writes, or inserted rows would not be read
			// back.
			statement.setString(2,"ExtractRelease");
			result = statement.executeQuery();

			while( result.next() )
			{
				ExtractReleaseData dataItem = new ExtractReleaseData();

				// Column indexes follow the SELECT list. ExtractInfo has no Level column, so
				// Library is 6 here, and the mapping differs from the INSERT order.
				dataItem.setDatabaseKey(result.getInt(1));
				dataItem.setName(result.getString(2));
				dataItem.setFamily(result.getString(3));
				dataItem.setRelease(result.getString(4));
				dataItem.setOptions(result.getString(5));
				dataItem.setLibraryOption(result.getString(6));
				dataItem.setNode(result.getString(7));
				dataItem.setRootDir(result.getString(8));
				// Only the RMS key is kept here. The full record is loaded after the cursor and
				// statement are closed.
				RMSData rmsData = new RMSData();
				rmsData.setDatabaseKey(result.getInt(9));
				dataItem.setRmsData(rmsData);
				dataItem.setDataLocked(getLock);

				retData.addElement(dataItem);
			}
		}
		finally {
			// The result set is closed before its statement, on success and on failure.
			if( result != null )
				result.close();

			if( statement != null )
				statement.close();
		}
		
		// We now have data in the ExtractReleaseData objects
		// load RMS data into the associated RMSData object
		for (int i = 0; i < retData.size(); i++)
		{
			ExtractReleaseData dataItem = (ExtractReleaseData)retData.elementAt(i);

			// This runs one RMS query per row. It replaces the placeholder with the loaded RMS
			// object and gives it the same lock flag.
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
		 buildDoc.setDataList("ExtractRelease", retData);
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

		Trace.println("Writing ExtractXxxData to database",0,5);

		// All rows written by this call share one GMT timestamp.
		String updateTime = DateConversion.dateToDBTimestamp( new Date(), "GMT");
		Vector dataVector = buildDoc.getDataList("ExtractRelease");
		String userId = buildDoc.getCurrentUserId();
		int buildKey = buildDoc.getBuildId();

		// Write out the individual ExtractReleaseData objects
		for (int i = 0; i < dataVector.size(); i++)
		{
			ExtractReleaseData dataItem = (ExtractReleaseData)dataVector.elementAt(i);
			// Inserts and updates run before deletes. The first SQLException stops the loop and
			// skips the deletes.
			write(dataItem, buildKey, updateTime, userId);
		} // end for

		// Remove data from db which was removed by user
		delete(buildDoc);
	}


	/**
	 * Write a particular ExtractReleaseData object to the database.
	 *
	 * @param   dataItem    ExtractReleaseData object to write to database
	 * @param   buildKey    the ID key associated with this build
	 * @param   updateTime  update time stamp for all items
	 * @param   userId      user ID associated to update
	 * @exception SQLException
	 */
	public static void write(ExtractReleaseData dataItem, int buildKey, String updateTime,
		String userId) throws SQLException
	{
		if( !Database.isConnected() )
		{
			throw new SQLException("No database connection");
		}

		// Write the associated RMSData object to db
		RMSData rmsItem = dataItem.getRmsData();
		// The RMS record is written even when the item is locked. insert() reads its key, so this
		// comes first.
		RMSDataPH.write(rmsItem, buildKey, updateTime, userId);

		// A locked item returns before its changed flag is reset.
		if( dataItem.isDataLocked() )
		{
			// Data was not loaded for writing due to locks
			// do not attempt to insert or update
			return;
		}
		else if( dataItem.isDataNew() )
		{
			// A new item is always inserted, never updated. An item that is neither new nor
			// changed causes no SQL, but its flag is reset.
			ExtractReleaseDataPH.insert(dataItem, buildKey, updateTime, userId);
		}
		else if( dataItem.isDataChanged() )
		{
			ExtractReleaseDataPH.update(dataItem, buildKey, updateTime, userId);
		}

		// If we reach here we should reset the data changed flag
		dataItem.setDataChanged(false);
	}


	/**
	 * Insert record into ExtractInfo release database table.
	 *
	 * @param  dataItem    ExtractReleaseData object to insert into database
	 * @param  buildKey    the ID key associated with this build
	 * @param  updateTime  update time stamp for all items
	 * @param  userId      user ID associated to insert
	 * @exception SQLException
	 */
	public static void insert(ExtractReleaseData dataItem, int buildKey, String updateTime,
			 String userId) throws SQLException
	{
		// Insert query for the ExtractInfo Release table
		String insertStmt = "INSERT INTO spadba.ExtractInfo " +
									" ( Name, Family, Release, Library, Options, " +
									"   ExtractType, Node, RootDirectory, UpdateDate, " +
									"   UpdateUserId, Key, BuildInfoKey, " +
									"   RmsInfoKey, CreateDate, CreateUserId ) " +
									"VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

		PreparedStatement statement = null;

		// reserve a new db key for the new row
		int newKey = GeneralPH.getNewDatabaseKey("ExtractInfo");

		// Placeholder positions follow the INSERT column list, not the SELECT order.
		try {
			statement = Database.createPrepareStatement(insertStmt);
			statement.setString(1,dataItem.getName());
			statement.setString(2,dataItem.getFamily());
			statement.setString(3,dataItem.getRelease());
			statement.setString(4,dataItem.getLibraryOption());
			statement.setString(5,dataItem.getOptions());
			// Same literal as the retrieve filter. update() never changes ExtractType, so the row
			// stays in the release set.
			statement.setString(6,"ExtractRelease");
			statement.setString(7,dataItem.getNode());
			statement.setString(8,dataItem.getRootDir());
			statement.setString(9,updateTime);
			statement.setString(10,userId);
			statement.setInt(11,newKey);
			statement.setInt(12,buildKey);
			statement.setInt(13,dataItem.getRmsData().getDatabaseKey());
			statement.setString(14,updateTime);
			statement.setString(15,userId);
			statement.executeUpdate();
		}
		finally {
			if( statement != null )
				statement.close();
		}

		// The new key reaches the item only after executeUpdate succeeds.
		dataItem.setDatabaseKey(newKey);
	}


	/**
	 * Update record in Extract Release database table.
	 *
	 * @param  dataItem    ExtractReleaseData object to update in database
	 * @param  buildKey    the ID key associated with this build
	 * @param  updateTime  update time stamp for all items
	 * @param  userId      user ID associated to update
	 * @exception SQLException
	 */
	public static void update(ExtractReleaseData dataItem, int buildKey, String updateTime,
		String userId) throws SQLException
	{
		// Query to update the ExtractInfo Release table
		String updateStmt = "UPDATE spadba.ExtractInfo SET " +
									  "Name = ?, Family = ?, Release = ?, Library = ?, " +
									  "Options = ?, Node = ?, RootDirectory = ?, " +
									  "UpdateDate = ?, UpdateUserId = ? " +
									  "WHERE Key = ? ";

		// The row is found by Key alone. ExtractType, BuildInfoKey, RmsInfoKey and the create
		// columns keep their inserted values.
		PreparedStatement statement = null;

		try {
			statement = Database.createPrepareStatement(updateStmt);
			statement.setString(1,dataItem.getName());
			statement.setString(2,dataItem.getFamily());
			statement.setString(3,dataItem.getRelease());
			statement.setString(4,dataItem.getLibraryOption());
			statement.setString(5,dataItem.getOptions());
			statement.setString(6,dataItem.getNode());
			statement.setString(7,dataItem.getRootDir());
			statement.setString(8,updateTime);
			statement.setString(9,userId);
			statement.setInt(10,dataItem.getDatabaseKey());
			statement.executeUpdate();
		}
		finally {
			if( statement != null )
				statement.close();
		}
	}

	/**
	 * Delete rows from the ExtractInfo table based on the deleted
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

		Vector deletedVector = doc.getDeletedDataList("ExtractRelease");

      // loop through the deleted vector and delete all of the associated entries
      // from the data base
      for (int i = 0; i < deletedVector.size(); i++)
      {
			// If any delete throws, the list is not cleared, and the next call will try every item
			// again.
			delete((ExtractReleaseData)deletedVector.elementAt(i));
      }

		// now remove all the data from the deleted vector
		deletedVector.removeAllElements();
	}


   /**
    * Delete ExtractReleaseData object from the database.
    *
    * @param  dataItem  ExtractReleaseData object to delete from database
    * @exception SQLException
    */
   public static void delete(ExtractReleaseData dataItem) throws SQLException
   {
      // A new item has no row and no stored RMS record to remove.
      if( dataItem.isDataNew())
      {
         // Item to delete is new (has not yet been stored in db)
         return;
      }

		// Delete query for the ExtractInfo table
      String deleteStmt = "DELETE FROM spadba.ExtractInfo WHERE Key = ? ";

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
