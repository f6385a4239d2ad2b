/*
 * Moves UpdateMediaData between a build's document and the spadba.UpdateMediaInfo table. retrieve
 * loads each row for the build ID and stores them as the document's "UpdateMedia" list. write
 * inserts new entries, updates changed ones and then calls delete, which removes rows for entries
 * the document marked deleted and empties that deleted list. Predecessor package names share one
 * column as a '|'-joined string: write appends '|' after each name and retrieve splits on it.
 * Unlike retrieve, write and delete throw when no connection exists instead of connecting.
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

/**
 * BPS UpdateMediaData Persistence Handler
 * Handles the persistence of UpdateMediaData
 * Reads and writes UpdateMediaData from/to the database
 */
public class UpdateMediaDataPH {

	public static BuildDocument retrieve(BuildDocument updateMediaBuildDocument, boolean readOnly) throws SQLException,Exception {
	
		UpdateMediaData updateMediaData;
		String sql;
		Vector updateMediaDataList = new Vector();
		if (!Database.isConnected()) 
			Database.connect();

		sql = "SELECT Key, Name, PredPkgDataName, PredBldPkgDataName, Email FROM spadba.UpdateMediaInfo WHERE BuildInfoKey = ? ORDER BY Key";
		PreparedStatement pStmt = Database.createPrepareStatement(sql);
		ResultSet resultSet = null;
		try {
			pStmt.setInt(1, updateMediaBuildDocument.getBuildId());
			resultSet = pStmt.executeQuery();
			while(resultSet.next()) {
	
				updateMediaData = new UpdateMediaData();
				updateMediaData.setDatabaseKey(resultSet.getInt(1));
				updateMediaData.setName(resultSet.getString(2));
				
				String predPackageDataName = resultSet.getString(3);
				// For example "PkgA|PkgB|" yields [PkgA, PkgB]; empty tokens are skipped, so ""
				// yields an empty list, while a null column value makes the tokenizer throw
				// NullPointerException.
				StringTokenizer st = new StringTokenizer( predPackageDataName, "|" );
				Vector officialPackageList = new Vector();
				while( st.hasMoreElements() ) {
					officialPackageList.addElement( (String)st.nextElement() );
				}
				updateMediaData.setOfficialPackageDataNameList( officialPackageList );
				
				updateMediaData.setEmailAddress(resultSet.getString(5));
				// readOnly becomes the data lock, and write skips locked entries.
				updateMediaData.setDataLock(readOnly);
								
				updateMediaDataList.addElement(updateMediaData);
			}
		} finally {
			// Closing runs even when the query or row mapping throws.
			if(resultSet!=null)
				resultSet.close();
			pStmt.close();
		}

		// With no rows the document's existing list is left as it was rather than replaced by an
		// empty one.
		if(updateMediaDataList.size() > 0) 
			updateMediaBuildDocument.setDataList("UpdateMedia", updateMediaDataList);
		
		return updateMediaBuildDocument;
	}

	public static BuildDocument write(BuildDocument updateMediaBuildDocument) throws SQLException,Exception {

		if (Database.isConnected()) { 
			PreparedStatement pStmt = null;
			Vector updateMediaDataList = new Vector();
			String userId = updateMediaBuildDocument.getCurrentUserId();
			// Taken once, so every row written in this call gets the same UpdateDate and
			// CreateDate.
			String now = DateConversion.dateToDBTimestamp(new Date(), "GMT");
			
			updateMediaDataList = updateMediaBuildDocument.getDataList("UpdateMedia");
			String sql1 = "INSERT INTO spadba.UpdateMediaInfo( Name, PredPkgDataName, PredBldPkgDataName, Email, UpdateDate, UpdateUserId, Key, BuildInfoKey, CreateDate, CreateUserId )VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			String sql2 = "UPDATE spadba.UpdateMediaInfo SET Name = ?, PredPkgDataName = ?, PredBldPkgDataName = ?, Email = ?, UpdateDate = ?, UpdateUserId = ? WHERE Key = ? AND BuildInfoKey = ? ";
				
			try {	
				for(int i = 0; i < updateMediaDataList.size(); i++) {
				
					UpdateMediaData updateMediaData = (UpdateMediaData)updateMediaDataList.elementAt(i);

					if(!updateMediaData.isDataLock()) {

						boolean shouldWrite = false;
						// A key of -1 marks an entry never stored; the newly reserved key is
						// written back into the object so a later write updates it instead of
						// inserting again.
						if(updateMediaData.getDatabaseKey() == -1) {
							Trace.println("Insert updatemedia: " + updateMediaData.getName(), 0, 6);
								
							int databaseKey = GeneralPH.getNewDatabaseKey("UpdateMediaInfo");
							pStmt = Database.createPrepareStatement(sql1);
							// Only the insert has parameters 9 and 10; parameters 1 to 8 are bound
							// identically for both statements because both list Name through
							// BuildInfoKey in the same order.
							pStmt.setString(9,now);
							pStmt.setString(10,userId);

							((UpdateMediaData)updateMediaDataList.elementAt(i)).setDatabaseKey(databaseKey);
							updateMediaData.setDatabaseKey(databaseKey);
							shouldWrite = true;

						} else if(updateMediaData.isDataHasBeenChanged()) {
							Trace.println("Update updatemedi: " + updateMediaData.getName(), 0, 6);
							
							pStmt = Database.createPrepareStatement(sql2);
							shouldWrite = true;
						}
					
						if(shouldWrite) {
							pStmt.setString(1,updateMediaData.getName());
																											
							// Name predecessor SPS OfficialPackage(s) (there will be at least one).
							Vector predPkgDataName = updateMediaData.getOfficialPackageDataNameList();
							StringBuffer pkgNamesBuff = new StringBuffer( "" );
							// For example [PkgA, PkgB] is stored as "PkgA|PkgB|".
							for( int j=0; j < predPkgDataName.size(); j++ ) {
								pkgNamesBuff.append( (String)predPkgDataName.elementAt(j) );
								pkgNamesBuff.append( "|" );
							}
							pStmt.setString( 2, pkgNamesBuff.toString() );
					
							// No predecessor BuildPackage names are stored.
							pStmt.setString( 3, "" );
										
							pStmt.setString(4,updateMediaData.getEmailAddress());
							pStmt.setString(5,now);
							pStmt.setString(6,userId);
							pStmt.setInt(7,updateMediaData.getDatabaseKey());
							pStmt.setInt(8,updateMediaBuildDocument.getBuildId());

							pStmt.executeUpdate();	
						}	
					}				
					// A fresh statement is prepared per entry, so each one is closed before the
					// next iteration.
					if(pStmt!=null){
						pStmt.close();
						pStmt = null;
					}
				}
			} finally {
				if(pStmt!=null)
					pStmt.close();
			}
			updateMediaBuildDocument.setDataList("UpdateMedia", updateMediaDataList);
			// Deletions run only after all inserts and updates have succeeded.
			delete(updateMediaBuildDocument);
		} else {
			throw new SQLException("No database connection." );
		}
		return updateMediaBuildDocument;
	}

	public static BuildDocument delete(BuildDocument updateMediaBuildDocument) throws SQLException,Exception {

		PreparedStatement pStmt = null;
		if(Database.isConnected()) {
			String sql1 = "DELETE FROM spadba.UpdateMediaInfo WHERE Key = ? AND BuildInfoKey = ? ";
			String sql2 = "DELETE FROM spadba.RmsInfo WHERE Key = ? ";
			Vector deleteVector = updateMediaBuildDocument.getDeletedDataList("UpdateMedia");
			try {
				for(int i = 0; i < deleteVector.size(); i++) {
					UpdateMediaData updateMediaData = (UpdateMediaData)deleteVector.elementAt(i);
					int databaseKey = updateMediaData.getDatabaseKey();
					// Keys of 0 or below, such as -1 for entries never stored, have no row and are
					// skipped.
					if(databaseKey > 0){
						Trace.println("DELETE updatemediadata " + updateMediaData.getName(), 0, 6);
						pStmt = Database.createPrepareStatement(sql1);
						pStmt.setInt(1, databaseKey);
						pStmt.setInt(2, updateMediaBuildDocument.getBuildId());
						pStmt.executeUpdate();
						pStmt.close();
						pStmt = null;
					}
				}
			} finally {
				if(pStmt!=null)
					pStmt.close();
			}
			// Clearing the deleted list keeps a later write from issuing the same deletes again.
			updateMediaBuildDocument.getDeletedDataList("UpdateMedia").removeAllElements();
			
		} else {
			throw new SQLException("No database connection" );
		}
		return updateMediaBuildDocument;
	}
}
