/*
 * Moves the copy steps of a build document between the spadba.CopyInfo table and the document,
 * together with the RmsInfo row each step refers to. retrieve reads every row for the document's
 * build id, loads each step's RMS data and stores the list under "Copy". write inserts or updates
 * each unlocked step and its RMS row, then calls delete. delete removes the rows of steps on the
 * document's deleted list and then empties that list. All three methods throw SQLException when no
 * database connection is open.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class CopyDataPH
{

	public static Vector retrieve(
		BuildDocument bdoc,
		boolean readOnly)
		throws SQLException, Exception
	{
		Vector dataList = new Vector();
		if (Database.isConnected())
		{
			String query = new String();
			// Rows come back ordered by database key, so the returned list follows that order.
			query = "SELECT Key, Name, Source, Destination, RmsInfoKey FROM spadba.CopyInfo "
							+ "WHERE BuildInfoKey = ? "
							+ "ORDER BY Key";
			int buildId = bdoc.getBuildId();

			PreparedStatement pstmt = Database.createPrepareStatement(query);
			ResultSet rs = null;
			try
			{
				pstmt.setInt(1, buildId);

				rs = pstmt.executeQuery();
				while (rs.next())
				{
					int key = rs.getInt(1);
					String name = rs.getString(2);
					String sourceDir = rs.getString(3);
					String destDir = rs.getString(4);
					int rmsInfoKey = rs.getInt(5);

					// The setters below mark the object as changed; the flag is cleared once the
					// full RMS data is attached.
					CopyData data = new CopyData();
					data.setDatabaseKey(key);
					data.setName(name.trim());
					data.setSourceDir(sourceDir.trim());
					data.setDestinationDir(destDir.trim());

					// Placeholder holding only the key; the full RMS data is loaded below
					RMSData rsData = new RMSData();
					rsData.setDatabaseKey(rmsInfoKey);
					data.setRmsData(rsData);

					data.setDataLock(readOnly);
					dataList.addElement(data);
				} //while(rs.
				// Second pass, run after every copy row has been read. Each key-only placeholder
				// is replaced by the RMS data loaded for its key, which gets the same lock as the
				// step.
				for (int x = 0; x < dataList.size(); x++)
				{
					CopyData data = (CopyData) dataList.elementAt(x);
					int rmsInfoKey = data.getRmsData().getDatabaseKey();
					RMSData rsData = RMSDataPH.retrieve(rmsInfoKey);
					rsData.setDataLock(readOnly);
					data.setRmsData(rsData);
					// This is cleared last because the setters above set it. Without this, write
					// would issue an UPDATE for every unchanged step that was just loaded.
					data.setDataHasBeenChanged(false);
				}
			} //try
			finally
			{
				//close connections no matter what
				if (rs != null)
					rs.close();
				pstmt.close();
			}
			// An empty result leaves the document's existing "Copy" list untouched, while the
			// empty vector is still returned.
			if (dataList.size() > 0)
			{
				bdoc.setDataList("Copy", dataList);
			}
		}
		else
		{
			throw new SQLException("No database connection");
		}
		return dataList;
	}

	public static BuildDocument write(BuildDocument bdoc)
		throws SQLException, Exception
	{


        if ( Database.isConnected())
        {
            PreparedStatement stmt = null;
            String sqlIns  = new String("");
            String sqlUp = new String("");
            CopyData data = null;
            int i;
			String userId = bdoc.getCurrentUserId();
			// One GMT timestamp string is used for every row written in this call, as both the
			// update date and the create date.
			String now = DateConversion.dateToDBTimestamp(new Date(),
				      "GMT");

			Vector dataList = bdoc.getDataList("Copy");

			// Parameter positions 1 to 7 match those of sqlUp (Name, Source, Destination,
			// UpdateDate, UpdateUserId, Key, BuildInfoKey), so one block below binds them for
			// either statement. Positions 8 to 10 exist only for the insert.
			sqlIns =    "INSERT INTO spadba.CopyInfo " +
			                "( Name, Source, Destination, UpdateDate, UpdateUserId, Key, " +
			                  "BuildInfoKey, RmsInfoKey, CreateDate, CreateUserId ) " +
			            "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";

			sqlUp =     "UPDATE spadba.CopyInfo " +
			                "SET Name = ? , Source = ?, Destination = ?,  " +
			                		"UpdateDate = ?, UpdateUserId = ? " +
			            	"WHERE Key = ? AND BuildInfoKey = ?";

            try
            {
    			for (i = 0; i < dataList.size(); i++)
    			{
    				data = (CopyData) dataList.elementAt(i);

    	    		/* If this data is read only, no need to update */

    	    		if(data.getRmsData().isDataLock() == false)
    	    		{
	    				/* Check if the data exists, if not insert */
				        if (data.getRmsData().getDatabaseKey() == -1)
				        {
				        	Trace.println("Insert RmsInfo: " + data.getRmsData().getPlatform(),
                       					 0, 6);

							// The RMS row is handled before the copy row because inserting the
							// copy row stores this key in parameter 8. A key of -1 marks RMS data
							// that has no row yet; its lock is checked apart from the step's own
							// lock.
							int rmsDbKey = GeneralPH.getNewDatabaseKey("RmsInfo");
			    			data.getRmsData().setDatabaseKey(rmsDbKey);
			    			RMSDataPH.insert(bdoc.getBuildId(), now, userId, data.getRmsData());

				        }
				        else
				        {
				        	// check if the data has been changed
				        	if (data.getRmsData().isDataHasBeenChanged() == true)
				        	{
					        	Trace.println("Update RmsInfo: " + data.getRmsData().getPlatform(),
                       					 	 0, 6);

			        			// An existing RMS row is updated only when its own change flag is
			        			// set.
			        			RMSDataPH.update(bdoc.getBuildId(), now, userId, data.getRmsData());
				        	}
				        }
    	    		}
					/* If this data is read only, no need to update */

					if (data.isDataLock() == false)
					{
						boolean writeToDB = false;
						/* Check if the data exists, if not insert */
				        if (data.getDatabaseKey() == -1)
				        {
				        	Trace.println("Insert Copy: " + data.getName(),
                       					 0, 6);

							// A new key is taken and stored on the object, so a later write sees a
							// key other than -1 and updates the row instead of inserting it again.
							int key = GeneralPH.getNewDatabaseKey("CopyInfo");
							stmt = Database.createPrepareStatement(sqlIns);
							// The insert-only values are bound here; the shared values are bound
							// in the writeToDB block.
							stmt.setInt(8, data.getRmsData().getDatabaseKey());
							stmt.setString(9, now);
							stmt.setString(10, userId);
							((CopyData)dataList.elementAt(i)).setDatabaseKey(key);
							data.setDatabaseKey(key);

							writeToDB = true;
				        }
				        else
				        {
				        	// check if the data has been changed
				        	if (data.isDataHasBeenChanged() == true)
				        	{
					        	Trace.println("Update Copy: " + data.getName(),
                       					 	 0, 6);

								// A stored step that is unchanged leaves writeToDB false, and no
								// statement is built for it.
								stmt = Database.createPrepareStatement(sqlUp);
								writeToDB = true;
				        	}
				        }

				        if (writeToDB)
				        {
				        	stmt.setString(1, data.getName());
							stmt.setString(2, data.getSourceDir());
							stmt.setString(3, data.getDestinationDir());
							stmt.setString(4, now);
							stmt.setString(5, userId);
							stmt.setInt(6, data.getDatabaseKey());
							stmt.setInt(7, bdoc.getBuildId());

							stmt.executeUpdate();
				        }
				    } //if (data.isDataLock()...

				    // Each statement is closed at the end of its iteration, so the finally block
				    // only closes one left open by an exception.
				    if (stmt != null)
				    {
					    stmt.close();
					    stmt = null;
				    }
			    }//for (i = 0; i < dataList.size()...
            }// try
            finally
            {
				if (stmt != null)
					stmt.close();
            }
            bdoc.setDataList("Copy", dataList);
            // Deletions run only after all inserts and updates have succeeded; an exception above
            // skips them.
            CopyDataPH.delete(bdoc);
            return bdoc;
        }//if ( Database.isConnected()...
        else
            throw new SQLException("No database connection");

	}

	public static BuildDocument delete(BuildDocument buildDocument)
		throws SQLException, Exception
	{
		PreparedStatement pstmt = null;
		if (Database.isConnected())
		{
			String sqlDelCopy = new String("");
			String sqlDelRms = new String("");

			sqlDelCopy =    "DELETE FROM spadba.CopyInfo " +
			            	"WHERE Key = ? " +
			            		"AND BuildInfoKey = ? ";

			sqlDelRms =    	"DELETE FROM spadba.RmsInfo " +
			            	"WHERE Key = ? ";

			// Steps removed from the document wait in this list until delete runs.
			Vector deleteList = buildDocument.getDeletedDataList("Copy");

			try
			{
				for (int i = 0; i < deleteList.size(); i++)
				{
					CopyData data = (CopyData) deleteList.elementAt(i);
					int key = data.getDatabaseKey();
					int rmsInfoKey = data.getRmsData().getDatabaseKey();
					// The copy key and the RMS key are checked separately. A key of -1 means no
					// row was ever written, so nothing is deleted for it.
					if (key > 0)
					{
						Trace.println("DELETE CopyData " + data.getName(),
                       					 	 0, 6);

						pstmt = Database.createPrepareStatement(sqlDelCopy);
						pstmt.setInt(1, key);
						pstmt.setInt(2, buildDocument.getBuildId());
						pstmt.executeUpdate();
						pstmt.close();
						pstmt = null;
					}
					if (rmsInfoKey > 0)
					{
						Trace.println("DELETE RmsInfo " + data.getRmsData().getPlatform(),
                       					 	 0, 6);

						// The step's RmsInfo row is deleted as well, matched by key alone.
						pstmt = Database.createPrepareStatement(sqlDelRms);
						pstmt.setInt(1, rmsInfoKey);
						pstmt.executeUpdate();
						pstmt.close();
						pstmt = null;
					}
				}
			} // try
			finally
			{
				if (pstmt != null)
					pstmt.close();
			}
			// Emptying the list after the deletes keeps a later write from deleting the same rows
			// again.
			buildDocument.getDeletedDataList("Copy").removeAllElements();
		}
		else
		{
			throw new SQLException("No database connection");
		}
		return buildDocument;
	}

}
