package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads, writes and deletes the spadba.CreateMediaInfo rows of one build and moves them in and out
 * of the "CreateMedia" list of a BuildDocument.
 */
public class CreateMediaDataPH {
       
	/**
	 * Retrieves the <b> CreateMediaData </b> instances of a build from the database.
	 * Each row's field values are read into a <b> CreateMediaData </b> instance and
	 * the instances are collected into a Vector.
	 * @param buildDocument BuildDocument loaded from the database
	 * @param dataLock boolean indicating if this instance is locked
	 * @return BuildDocument loaded from the database
	 */
	static public BuildDocument retrieve(BuildDocument buildDocument, boolean dataLock) throws SQLException, Exception {
		
		// One instance is filled per row and replaced after it is added to the list, so every list
		// element is a distinct object.
		CreateMediaData createMediaData = new CreateMediaData();
		Vector createMediaDataList = new Vector();
		if (!Database.isConnected()) // did the user log into the database
			Database.connect(); // log into the database
		
		// The column order fixes the getInt/getString indexes 1 to 20 below. ORDER BY Key returns
		// the list in database key order.
		String sqlstmt =
			"SELECT Key, Name, Platform, HostName, PkgEntities, "
				+ "PkgSource, MediaDest, CmdOption, TapeUnit, TapeDensity, "
				+ "InternalLabels, ExternalLabels, StackerJCLFile, "
				+ "UserId, Password, BPSExecDsn, Valid, "
				+ "PredPkgDataName, PredBldPkgDataName, Email "
				+ "FROM spadba.CreateMediaInfo "
				+ "WHERE BuildInfoKey = ? ORDER BY Key";
		PreparedStatement statement = Database.createPrepareStatement(sqlstmt);
		statement.setInt(1, buildDocument.getBuildId());
		ResultSet resultSet = statement.executeQuery();
		try {
			while (resultSet.next()) {
				// Field:  createmedia.Key -----
				createMediaData.setDatabaseKey(resultSet.getInt(1));
				// Field:  createmedia.Name -----
				createMediaData.setName(resultSet.getString(2));
				// Field:  com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform -----
				createMediaData.setMediaPlatform(new Platform(resultSet.getInt(3)));
				// Field:  createmedia.HostName -----
				createMediaData.setHostname(resultSet.getString(4));

				// Field:  createmedia.PkgEntities -----
				String pkgEntities = resultSet.getString(5);
				// Multi-valued columns are stored as "|"-separated text. StringTokenizer skips
				// empty tokens, so "A||B|" gives {"A","B"}. A blank column gives zero tokens and
				// the setter gets null, not an empty array.
				StringTokenizer tokens = new StringTokenizer(pkgEntities, "|");
				String[] pkgEntityList = new String[tokens.countTokens()];
				int i = 0;
				while (tokens.hasMoreElements())
					pkgEntityList[i++] = (String) tokens.nextElement();
				if (pkgEntityList.length == 0)
					createMediaData.setPkgEntities(null);
				else
					createMediaData.setPkgEntities(pkgEntityList);
				// Field:  createmedia.PkgSource -----
				createMediaData.setPkgSource(resultSet.getString(6));
				// Field:  createmedia.MediaDest -----
				createMediaData.setMediaDest(resultSet.getString(7));
				// Field:  createmedia.CmdOption -----
				createMediaData.setCmdOptions(resultSet.getString(8));
				// Field:  createmedia.TapeUnit -----
				createMediaData.setTapeUnit(resultSet.getString(9));
				// Field:  createmedia.TapeDensity -----
				createMediaData.setTapeDensity(resultSet.getString(10));
				// Field:  createmedia.InternalLabels -----
				String internalLabels = resultSet.getString(11);
				StringTokenizer tokens2 = new StringTokenizer(internalLabels, "|");
				String[] internalLabelList = new String[tokens2.countTokens()];
				i = 0;
				while (tokens2.hasMoreTokens())
					internalLabelList[i++] = (String) tokens2.nextElement();
				if (internalLabelList.length == 0)
					createMediaData.setInternalLabels(null);
				else
					createMediaData.setInternalLabels(internalLabelList);
				// Field:  createmedia.ExternalLabels -----
				String externalLabels = resultSet.getString(12);
				StringTokenizer tokens3 = new StringTokenizer(externalLabels, "|");
				String[] externalLabelList = new String[tokens3.countTokens()];
				i = 0;
				while (tokens3.hasMoreTokens())
					externalLabelList[i++] = (String) tokens3.nextElement();
				if (externalLabelList.length == 0)
					createMediaData.setExternalLabels(null);
				else
					createMediaData.setExternalLabels(externalLabelList);
				// Field:  createmedia.StackerJCLFile -----
				createMediaData.setStackerJclFile(resultSet.getString(13));
				// Field:  createmedia.UserId -----
				createMediaData.setUserid(resultSet.getString(14));
				// Field:  createmedia.Password -----
				createMediaData.setPassword(resultSet.getString(15));
				// Field: createmedia.BPSExecDsn
				createMediaData.setBpsExecDsn(resultSet.getString(16));
				// Field:  createmedia.Valid -----
				resultSet.getString(17);
				// Field:   createmedia.PredPkgDataName -----
				String pkgDataNames = resultSet.getString(18);
				// Unlike the array fields, this field is always set to a Vector, which is empty
				// when the column has no tokens.
				StringTokenizer tokens4 = new StringTokenizer(pkgDataNames, "|");
				Vector pkgDataNameList = new Vector();
				while (tokens4.hasMoreElements())
					pkgDataNameList.addElement((String) tokens4.nextElement());
				createMediaData.setOfficialPackageDataNameList(pkgDataNameList);
				// Field:  createmedia.PredBldPkgDataName -----
				String bldPkgDataNames = resultSet.getString(19);
				StringTokenizer tokens5 = new StringTokenizer(bldPkgDataNames, "|");
				Vector bldPkgDataNameList = new Vector();
				while (tokens5.hasMoreElements())
					bldPkgDataNameList.addElement((String) tokens5.nextElement());
				// Field:  createmedia.Email -----
				createMediaData.setEmailAddress(resultSet.getString(20));
				
				// Every row gets the caller's lock flag. write() neither inserts nor updates an
				// instance with the flag set.
				createMediaData.setDataLock(dataLock);
				createMediaDataList.addElement(createMediaData);
				// make a new instance to work with for the next database entry
				createMediaData = new CreateMediaData();
			}
		}
		finally
			//Close the result set and statement cursors
		{
			resultSet.close();
			statement.close();
		}
		// With no rows the document's existing "CreateMedia" list is left as it was.
		if (createMediaDataList.size() > 0)
			buildDocument.setDataList("CreateMedia", createMediaDataList);

		return buildDocument;
	}

	/**
	 * Write data in <b> BuildDocument </b> to the database.  Each
	 * CreateMedia instance is checked to determine whether an update
	 * or insert is required.     If a database key for this instance
	 * exists and this instance has been modified, a database UPDATE is
	 * done. If the instance is new, an insert is performed.
	 * @param buildDocument BuildDocument containing createmedia data
	 * @return BuildDocument containing database keys for active instances
	 */
	 static public BuildDocument write(BuildDocument buildDocument)
		 throws SQLException, Exception {
		 
	    // Unlike retrieve(), this method does not connect. Without a connection it throws
	    // SQLException.
	    if (Database.isConnected()) {
	    	
			int i, j;
			PreparedStatement statement = null;
			Vector createMediaDataList = new Vector();
			
			String currentUserId = buildDocument.getCurrentUserId();
			
			// NOTE:  "currentDate" and "currentUserId" are only written for rows that
			//  are inserted or updated.
			
			String currentDate = DateConversion.dateToDBTimestamp(new Date(),  "GMT");
			
			// now get list of all create media
			createMediaDataList = buildDocument.getDataList("CreateMedia");
			// Parameters 1 to 21 sit in the same order as in the UPDATE, so one binding block
			// serves both statements. 22 and 23 are Key and BuildInfoKey in both. 24 to 26 exist
			// only here.
			String sql1 =
				"INSERT INTO spadba.CreateMediaInfo( "
					+ "Name, Platform, HostName, "
					+ "PkgEntities, PkgSource, MediaDest, CmdOption, "
					+ "TapeUnit, TapeDensity, "
					+ "InternalLabels, ExternalLabels, "
					+ "StackerJCLFile, UserId, Password, BPSExecDsn, "
					+ "Valid, PredPkgDataName, PredBldPkgDataName, Email, "
					+ "UpdateDate, UpdateUserId, "
					+ "Key, BuildInfoKey, RmsInfoKey, "
					+ "CreateDate, CreateUserId " + " ) " 
					+ "VALUES( ?, ?, ?, "
					+ "?, ?, ?, ?, " 
					+ "?, ?, ?, ?, " 
					+ "?, ?, ?, ?, " 
					+ "?, ?, ?, ?, " 
					+ "?, ?, ?, ?, " 
					+ "?, ?, ?"
					+ " ) ";
			// The WHERE parameters are 22 and 23, matching the Key and BuildInfoKey positions of
			// the INSERT.
			String sql2 =
				"UPDATE spadba.CreateMediaInfo SET "
					+ "Name = ?, Platform = ?, HostName = ?, "
					+ "PkgEntities = ?, PkgSource = ?, MediaDest = ?, CmdOption = ?, "
					+ "TapeUnit = ?, TapeDensity = ?, "
					+ "InternalLabels = ?, ExternalLabels = ?, "
					+ "StackerJCLFile = ?, UserId = ?, Password = ?, BPSExecDsn = ?, "
					+ "Valid = ?, PredPkgDataName = ?, PredBldPkgDataName = ?, Email = ?, "
					+ "UpdateDate = ?, UpdateUserId = ? "
					+ "WHERE Key = ? AND BuildInfoKey = ? ";
			try {
				// iterate over vector and write or update each definition in database
				for (i = 0; i < createMediaDataList.size(); i++) {
					// each create media data contains an individual rmsData instance, whose
					// database key is written together with the createMediaData.
					boolean okToWriteToDB = false;
					CreateMediaData createMediaData = (CreateMediaData)createMediaDataList.elementAt(i);
					// Locked instances are skipped but stay in the list that is stored back.
					if (!createMediaData.isDataLock()) {  // this instance not locked by another user; modifications OK
						// A key of -1 marks an instance that has no row yet.
						if (createMediaData.getDatabaseKey() == -1) { // INSERT A NEW RECORD
							Trace.println("Insert createmedia: " + createMediaData.getName(), 0, 6);
							int newKey = GeneralPH.getNewDatabaseKey("CreateMediaInfo");							
							statement = Database.createPrepareStatement(sql1);
							// The RmsInfo key must already be assigned, because it is written with
							// this row.
							statement.setInt(24, createMediaData.getRmsData().getDatabaseKey());
							statement.setString(25, currentDate);
							statement.setString(26, currentUserId);
							((CreateMediaData)createMediaDataList.elementAt(i)).setDatabaseKey(newKey);
							// The new key must be set before parameter 22 is bound below, and it
							// lets the caller see the stored key.
							createMediaData.setDatabaseKey(newKey);
							okToWriteToDB = true;
						}
						// this instance has changed during this session and needs to be updated
						else if (createMediaData.isDataHasBeenChanged()) {
							Trace.println("Update createmedia: " + createMediaData.getName(), 0, 6);
							statement = Database.createPrepareStatement(sql2);
							okToWriteToDB = true;
						}
						// An unlocked instance that has a key but no changes gets no statement.
						if (okToWriteToDB) {
							// Field: CREATEMEDIA.Name -----
							statement.setString(1, createMediaData.getName());
							// Field: CREATEMEDIA.Platform -----
							statement.setInt(2, createMediaData.getMediaPlatform());
							// Field: CREATEMEDIA.HostName -----
							statement.setString(3, createMediaData.getHostname());
							// Field: CREATEMEDIA.PkgEntities -----
							StringBuffer pkgEntitiesBuff = new StringBuffer("");
							// Arrays are joined with a trailing "|", so {"A","B"} becomes "A|B|"
							// and null becomes "". retrieve() reads both back the same way.
							if (createMediaData.getPkgEntities() != null) {
								String[] pkgEntities = createMediaData.getPkgEntities();
								for (j = 0; j < pkgEntities.length; j++) {
									pkgEntitiesBuff.append(pkgEntities[j]);
									pkgEntitiesBuff.append("|");
								}
							}
							statement.setString(4, pkgEntitiesBuff.toString());
							// Field: CREATEMEDIA.PkgSource -----
							statement.setString(5, createMediaData.getPkgSource());
							// Field: CREATEMEDIA.MediaDest -----
							statement.setString(6, createMediaData.getMediaDest());
							// Field: CREATEMEDIA.CmdOption -----
							statement.setString(7, createMediaData.getCmdOptions());
							// Field: CREATEMEDIA.TapeUnit -----
							statement.setString(8, createMediaData.getTapeUnit());
							// Field: CREATEMEDIA.TapeDensity -----
							statement.setString(9, createMediaData.getTapeDensity());
							// Field: CREATEMEDIA.InternalLabels -----
							StringBuffer internalLabelsBuff = new StringBuffer("");
							if (createMediaData.getInternalLabels() != null) {
								String[] internalLabels = createMediaData.getInternalLabels();
								for (j = 0; j < internalLabels.length; j++) {
									internalLabelsBuff.append(internalLabels[j]);
									internalLabelsBuff.append("|");
								}
							}
							statement.setString(10, internalLabelsBuff.toString());
							// Field: CREATEMEDIA.ExternalLabels -----
							StringBuffer externalLabelsBuff = new StringBuffer("");
							if (createMediaData.getExternalLabels() != null) {
								String[] externalLabels = createMediaData.getExternalLabels();
								for (j = 0; j < externalLabels.length; j++) {
									externalLabelsBuff.append(externalLabels[j]);
									externalLabelsBuff.append("|");
								}
							}
							statement.setString(11, externalLabelsBuff.toString());
							// Field: CREATEMEDIA.StackerJCLFile -----
							statement.setString(12, createMediaData.getStackerJclFile());
							// Field: CREATEMEDIA.UserId -----
							statement.setString(13, createMediaData.getUserid());
							// Field: CREATEMEDIA.Password -----
							statement.setString(14, createMediaData.getPassword());
							statement.setString(15, createMediaData.getBpsExecDsn());
							// Field: CREATEMEDIA.Valid -----
							if (createMediaData.isValid())
								statement.setString(16, "Y");
							else
								statement.setString(16, "N");
							// Field: CREATEMEDIA.PredPkgDataName -----
							Vector predPkgDataNameList = createMediaData.getOfficialPackageDataNameList();
							StringBuffer pkgNamesBuff = new StringBuffer("");
							// The predecessor name list must not be null. retrieve() always
							// supplies a Vector.
							for (j = 0; j < predPkgDataNameList.size(); j++) {
								pkgNamesBuff.append((String)predPkgDataNameList.elementAt(j));
								pkgNamesBuff.append("|");
							}
							statement.setString(17, pkgNamesBuff.toString());
							// Field: CREATEMEDIA.PredBldPkgDataName -----
							statement.setString(18, "");
							// Field: CREATEMEDIA.Email -----
							statement.setString(19, createMediaData.getEmailAddress());
							// Field: CREATEMEDIA.UpdateDate -----
							statement.setString(20, currentDate);
							// Field: CREATEMEDIA.UpdateUserId -----
							statement.setString(21, currentUserId);
							// Field: CREATEMEDIA.Key -----
							statement.setInt(22, createMediaData.getDatabaseKey());
							// Field: CREATEMEDIA.BuildInfoKey -----
							statement.setInt(23, buildDocument.getBuildId());
							
							statement.executeUpdate();
						}
					}
					// Each statement is closed inside the loop so only one is open at a time.
					// Nulling it keeps the finally block from closing it twice.
					if (statement != null) {
						statement.close();
						statement = null;
					}
				}
			}
			finally {
				if (statement != null)
					statement.close();
			}
			// The list is stored back so the newly assigned keys are kept, and deletions run only
			// after all inserts and updates.
			buildDocument.setDataList("CreateMedia", createMediaDataList);
			// remove the instances that have been deleted from the database
			delete(buildDocument);
	    } else
			throw new SQLException("No database connection.");
	    
			
		return buildDocument;
	}

	/**
	 * Deletes the CreateMedia instances on the build document's deleted list,
	 * together with their RmsInfo rows, from the database.
	 * @param buildDocument BuildDocument
	 * @return BuildDocument
	 */
	static public BuildDocument delete(BuildDocument buildDocument)
		throws SQLException, Exception {
	    if (Database.isConnected()) {
	    	
			PreparedStatement statement = null;
			String sql1 = "DELETE FROM spadba.CreateMediaInfo " +
							"WHERE Key = ? AND BuildInfoKey = ? ";
			
			String sql2 = "DELETE FROM spadba.RmsInfo " +
							"WHERE Key = ? ";

			// The deleted list is expected to be non-null.
			Vector deleteVector = buildDocument.getDeletedDataList("CreateMedia");
			try {
				for (int i = 0; i < deleteVector.size(); i++) {
					CreateMediaData createMediaData = (CreateMediaData)deleteVector.elementAt(i);
					int databaseKey = createMediaData.getDatabaseKey();
					int rmsInfoKey = createMediaData.getRmsData().getDatabaseKey();
					
					// Only instances that were stored have a positive key. A never-stored instance
					// still gets its RmsInfo row checked below.
					if (databaseKey > 0) {
						if (statement != null) {
							statement.close();
							statement = null;
						}
						Trace.println("DELETE createMediaData " + createMediaData.getName(), 0, 6);
	
						statement = Database.createPrepareStatement(sql1);
	
						statement.setInt(1, databaseKey);
						statement.setInt(2, buildDocument.getBuildId());	
						statement.executeUpdate();					
					}					
					
					// The RmsInfo row is deleted on its own key, whether or not the media row had
					// been stored.
					if (rmsInfoKey > 0) {
						if (statement != null) {
							statement.close();
							statement = null;
						}
						Trace.println("DELETE RmsInfo " + createMediaData.getRmsData().getPlatform(), 0, 6);
						
						statement = Database.createPrepareStatement(sql2);
	
						statement.setInt(1, rmsInfoKey);
						statement.executeUpdate();				
					}					
				}
				if (statement != null) {
					statement.close();
					statement = null;
				}
			}
			finally {
				if (statement != null)
					statement.close();
			}
			// The list is cleared only after every delete succeeded. On an exception it is kept
			// for another attempt.
			buildDocument.getDeletedDataList("CreateMedia").removeAllElements();
	    } else
			throw new SQLException("No database connection");
	
		return buildDocument;
	}
}
