/*
 * Moves the copy-sent-fix-management entries of a build document between the
 * spadba.CopySentFixMgnt table and the document. Each entry's list of package data names is stored
 * in one column as a '|'-joined string and split again on read. retrieve reads every row for the
 * document's build id into the "CopySentFixManagement" list. write inserts or updates each
 * unlocked entry and then calls delete, which removes the rows of entries on the deleted list and
 * empties that list.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class CopySentFixManagementDataPH
{

	public static BuildDocument retrieve(
		BuildDocument buildDocument,
		boolean readOnly)
		throws SQLException, Exception
	{
		String selectStmt = null;
		ResultSet rs = null;

		Vector dataList = new Vector();



		// Unlike write and delete, retrieve opens a connection itself when none is open instead of
		// throwing.
		if (!Database.isConnected())
		{
			Database.connect();
		}

		selectStmt = "SELECT Key, Name, PredPkgDataName, PredBldPkgDataName FROM spadba.CopySentFixMgnt "
							+ "WHERE BuildInfoKey = ? "
							+ "ORDER BY Key";

		PreparedStatement pstmt = Database.createPrepareStatement(selectStmt);
		try
		{
			pstmt.setInt(1, buildDocument.getBuildId());

			rs = pstmt.executeQuery();
			while (rs.next())
			{
				CopySentFixManagementData data = new CopySentFixManagementData();
				data.setDatabaseKey(rs.getInt(1));
				data.setName(rs.getString(2));
				// Package data names are stored as one '|'-separated string
				String pkgs = rs.getString(3);
				// StringTokenizer skips empty tokens, so the trailing '|' that write appends
				// yields no extra entry: "a|b|" reads back as [a, b]. A name that contains '|'
				// comes back as separate names.
				StringTokenizer stkn = new StringTokenizer(pkgs, "|");
				Vector pkgNames = new Vector();
				while(stkn.hasMoreElements()) {
					pkgNames.addElement((String) stkn.nextElement());
				}
				data.setOfficialPackageDataNameList(pkgNames);
				data.setDataLock(readOnly);
				dataList.addElement(data);
			} //while(rs.
		} //try
		finally
		{
			//close connections no matter what
			if (rs != null)
				rs.close();
			pstmt.close();
		}

		// An empty result leaves the document's current list in place and returns the document as
		// it was.
		if (dataList.size() > 0)
		{
			buildDocument.setDataList("CopySentFixManagement", dataList);
		}
		return buildDocument;
	}

	public static BuildDocument write(BuildDocument bdoc)
		throws SQLException, Exception
	{


        if  (Database.isConnected())
        {
            PreparedStatement stmt = null;


			Vector dataList = new Vector();
			String userId = bdoc.getCurrentUserId();
			// One GMT timestamp string is used for every row in this call, as both the update date
			// and the create date.
			String now = DateConversion.dateToDBTimestamp(new Date(),
					          "GMT");
			CopySentFixManagementData data = null;

	                         dataList = bdoc.getDataList("CopySentFixManagement");

			// Parameters 1 to 7 sit at the same positions as in sqlUpdate, so the writeToDB block
			// binds them for both statements. Parameters 8 and 9, the create date and create user,
			// are insert-only.
			String sqlInsert = "INSERT INTO spadba.CopySentFixMgnt"
						+ "( Name, PredPkgDataName, PredBldPkgDataName, UpdateDate, UpdateUserId, Key"
						+ ", BuildInfoKey, CreateDate, CreateUserId )"
						+ "VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ? )";

			String sqlUpdate =
				"UPDATE spadba.CopySentFixMgnt "
					+ "SET Name = ?, PredPkgDataName = ?, PredBldPkgDataName = ?, "
					+ "UpdateDate = ?, UpdateUserId = ? "
					+ "WHERE Key = ? "
					+ "AND BuildInfoKey = ? ";

            try
            {

				int i = 0;
				for (i = 0; i < dataList.size(); i++)
				{
					data = (CopySentFixManagementData) dataList.elementAt(i);
					/* If this copy sent fix data is read only, no need to update */
					if (data.isDataLock() == false)
					{
						boolean writeToDB = false;
						/* Check if the data exists, if not insert */
						if (data.getDatabaseKey() == -1)
						{
							Trace.println(
								"Insert Copysentfixmgnt: " + data.getName(),
								0,
								6);

							// The new key is stored on the entry, so a later write updates the row
							// rather than inserting it again.
							int key = GeneralPH.getNewDatabaseKey("CopySentFixMgnt");
							stmt = Database.createPrepareStatement(sqlInsert);
							stmt.setString(8, now);
							stmt.setString(9, userId);
							((CopySentFixManagementData)dataList.elementAt(i)).setDatabaseKey(key);
							data.setDatabaseKey(key);

							writeToDB = true;
						}
						else
						{
							// check if the data has been changed
							if (data.isDataHasBeenChanged() == true)
							{
								Trace.println(
									"Update copysentfixmgnt: " + data.getName(),
									0,
									6);

								// An existing entry is written only when its change flag is set;
								// otherwise no statement is built.
								stmt = Database.createPrepareStatement(sqlUpdate);
								writeToDB = true;
							}
						}

						if (writeToDB)
						{
							stmt.setString(1, data.getName());
							Vector pkgDataNames = data.getOfficialPackageDataNameList();
							StringBuffer sb = new StringBuffer("");
							// Every name is followed by '|', so [a, b] is stored as "a|b|" and an
							// empty list as an empty string.
							for (int j=0;j<pkgDataNames.size();j++)
							{
								sb.append((String)pkgDataNames.elementAt(j));
								sb.append("|");
							}
							stmt.setString(2, sb.toString());
							// PredBldPkgDataName is always written empty; retrieve selects this
							// column but never reads it.
							stmt.setString(3, "");
							stmt.setString(4, now);
							stmt.setString(5, userId);
							stmt.setInt(6, data.getDatabaseKey());
							stmt.setInt(7, bdoc.getBuildId());

							stmt.executeUpdate();

						} //if (writeToDB...
					} //if (data.isDataLock()..
					// Closed in each iteration, so the finally block only covers a statement left
					// open by an exception.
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

	            bdoc.setDataList("CopySentFixManagement", dataList);
    	        // Deletes run only after every insert and update has succeeded.
    	        CopySentFixManagementDataPH.delete(bdoc);
	            return bdoc;

        }//if  (Database.isConnected()...
        else
            throw new SQLException("No database connection.");
	}

	public static BuildDocument delete(BuildDocument buildDocument)
		throws SQLException, Exception
	{
		PreparedStatement pstmt = null;
		if (Database.isConnected())
		{
			String sqlDelCopySentData = "DELETE FROM spadba.CopySentFixMgnt "
							+ "WHERE Key = ? "
							+ "AND BuildInfoKey = ? ";

			String sqlDelRmsInfoData = "DELETE FROM spadba.RmsInfo " + "WHERE Key = ? ";

			Vector deleteList = buildDocument.getDeletedDataList("CopySentFixManagement");

			try
			{
				for (int i = 0; i < deleteList.size(); i++)
				{
					CopySentFixManagementData data =
						(CopySentFixManagementData) deleteList.elementAt(i);
					int key = data.getDatabaseKey();
					// Entries that were never written still carry -1 and are skipped.
					if (key > 0)
					{
						Trace.println(
							"DELETE copysentfixmgnt " + data.getName(),
							0,
							6);

						pstmt = Database.createPrepareStatement(sqlDelCopySentData);
						pstmt.setInt(1, key);
						pstmt.setInt(2, buildDocument.getBuildId());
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
			// Emptying the deleted list keeps a later write from repeating these deletes.
			buildDocument.getDeletedDataList("CopySentFixManagement").removeAllElements();

		} //if (Database.isConnected())
		else
		{
			throw new SQLException("No database connection");
		}
		return buildDocument;
	}

}
