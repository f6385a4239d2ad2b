/*
 * Stores one RetainRelease as a row of spadba.RetainRelease. create inserts the row, update
 * rewrites it by key, read loads it by key or by name plus retain component name, and delete
 * removes it by key. Every instance method works on container_, so setContainer must be called
 * first. Flags are stored as "y"/"n" strings, and the closing-code list is stored as one
 * space-joined string that read splits back. The static helpers select the keys of matching rows
 * and wrap each one in a new RetainRelease.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

class RetainReleasePH extends PersistenceHandler {

    /**
     * The RetainRelease that every instance method reads from and writes to; it is null until
     * setContainer is called.
     */
    private RetainRelease container_;

    public RetainReleasePH() {
    }

    /**
     * Inserts container_ as a new row, then reads the stored key back into container_. The foreign
     * keys are resolved from names first. Values are given by position, not by column name, so the
     * VALUES order must match the table's column order, which is the same order read relies on.
     */
    public void create() throws SQLException {
    	PreparedStatement pstmt = null;
		Statement stmt = null;
		try {
		    //find the internal keys for the user-specified CmvcRelease and RetainComponent
		    int cmvcRelKey = getKeyForCmvcRelease(container_.getCmvcRelName(), container_.getFamilyName());
		    int retCompKey = getKeyForRetainComponent(container_.getRetainCompName());

		    GeneralUtil.println(this,"retaincomponentName="+container_.getRetainCompName());
		    GeneralUtil.println(this,"retaincomponentKey="+retCompKey);		    
		    
		    // Construct the SQL string
			container_.setDatabaseKey(0); // 0 means the retainRelease is not in the database
			// The shape of the SQL depends on cmvcRelKey. With -1 that column gets a literal NULL
			// and no placeholder, which leaves 21 placeholders; otherwise there are 22.
			StringBuffer insert = new StringBuffer();
			insert.append("INSERT INTO spadba.RetainRelease VALUES ");
			insert.append("(?, "); //key
			// cmvcRelKey (if we have a -1, this means no cmvcRelease has been created yet)
			if (cmvcRelKey==-1) {
			    GeneralUtil.println(this,"cmvc Release Key is NULL.");
			    insert.append("NULL, ");
			} else {
			    GeneralUtil.println(this,"cmvc Release Key NOT NULL.");
			    insert.append("?, ");
			}
			insert.append("?, "); //retCompKey
			insert.append("?, "); //name
			insert.append("?, "); //refName
			insert.append("?, "); //cmvcCompName
			insert.append("?, "); //pollingInterval
			insert.append("?, "); //pollingStartTime
			insert.append("?, "); //lastPollDate
			insert.append("?, "); //pollByCtID
			insert.append("?, "); //isActive
			insert.append("?, "); //autoCreateDefects
			insert.append("?, "); //aparOwner
			insert.append("?, "); //defectOriginator
			insert.append("?, "); //certifyApar
			insert.append("?, "); //certifyClosingCodes
			insert.append("?, "); //openAparOnDefectAssign
			insert.append("?, "); //acceptOnAparRcpt
			insert.append("?, "); //reopen
			insert.append("?, "); //returnOnAparClose
			insert.append("?, "); //s2UpdateOnCMVCActions
			insert.append("?)"); //pollPreGALibrary
	
			// count is the running placeholder index, and each ++count binds the next "?" in
			// order. The cmvcRelKey bind is skipped under the same -1 test used when the SQL was
			// built. With -1, retCompKey therefore binds at index 2 instead of 3, and every later
			// index shifts down by one.
			int count = 0;
			pstmt = Database.createPrepareStatement(insert.toString());
			// The key bound here is the 0 set above; the real stored key is looked up after the
			// insert.
			pstmt.setInt(++count, container_.getDatabaseKey());
			if (cmvcRelKey!=-1) {
			    pstmt.setInt(++count, cmvcRelKey);
			}
			pstmt.setInt(++count, retCompKey);
			pstmt.setString(++count, container_.getName());
			pstmt.setString(++count, container_.getRefName());
			pstmt.setString(++count, container_.getCmvcCompName());
			pstmt.setInt(++count, container_.getPollingInterval());
			pstmt.setInt(++count, container_.getPollingStartTime());
			// get rid of both the starting and trailing single quotes
			String lpd = dateToDBTimestamp(container_.getLastPollDate());
			// For a returned value of length n, this keeps characters 1 through n-2. A result
			// shorter than two characters would make substring throw.
			pstmt.setString(++count, lpd.substring(0,lpd.length()-1).substring(1));
			pstmt.setString(++count, (container_.isPollByCtID() ? "y" : "n"));
			pstmt.setString(++count, (container_.isActive() ? "y" : "n"));
			pstmt.setString(++count, (container_.autoCreateDefects() ? "y" : "n"));
			pstmt.setString(++count, container_.getAparOwner());
			pstmt.setString(++count, container_.getDefectOriginator());
			pstmt.setString(++count, (container_.isCertifyApar() ? "y" : "n"));
			// Example: closing codes [A1, B2] are stored as " A1 B2", and read splits that back
			// with stringToArray.
			pstmt.setString(++count, arrayToString(container_.getCertifyClosingCodes()));
			pstmt.setString(++count, (container_.openAparOnDefectAssign() ? "y" : "n"));
			pstmt.setString(++count, (container_.isDefAcceptOnAparRcpt() ? "y" : "n"));
			pstmt.setString(++count, (container_.isDefOpenOnAparReopen() ? "y" : "n"));
			pstmt.setString(++count, (container_.isDefReturnOnAparClose() ? "y" : "n"));
			pstmt.setString(++count, (container_.isS2UpdateOnCMVCActions() ? "y" : "n"));
			pstmt.setString(++count, (container_.isPollPreGALibrary() ? "y" : "n"));
	
			GeneralUtil.println(this,"pstmt="+pstmt.toString());
			int insertResult = pstmt.executeUpdate();
	
			// Do this to set the database key of container_ to the
			// correct value if the retainRelease was successfully added.
			// Don't have to call readFromDB() because the container_
			// object passed to this method should already contain all
			// the necessary values to properly update the database.
			if (insertResult > 0) {
			    // The row is found by name and retCompKey together. If no row matches, container_
			    // keeps the key 0.
			    StringBuffer query = new StringBuffer();
			    query.append(" SELECT key FROM spadba.RetainRelease ");
			    query.append(" WHERE name = "
				    + PersistenceHandler.stringToDB(container_.getName()));
			    query.append(" AND retCompKey = " + retCompKey);
			    stmt = Database.createStatement();
			    ResultSet rs = stmt.executeQuery(query.toString());
			    if (rs.next()) {
				container_.setDatabaseKey(rs.getInt("key"));
			    }
			}
		} finally {
		    // Both statements are closed whether the insert succeeded or threw.
		    if (pstmt!=null) pstmt.close();
		    if (stmt!=null) stmt.close();
		}
    }

    /**
     * Rewrites every column of the row whose key is container_'s database key. The two foreign
     * keys are resolved again and written only when keyHasBeenUpdated is true; otherwise they keep
     * their stored values.
     */
    public void update() throws SQLException {
	PreparedStatement pstmt = null;
	try {
	    StringBuffer update = new StringBuffer();
	    update.append("UPDATE spadba.RetainRelease SET ");
	    if (container_.keyHasBeenUpdated()) {
		int retCompKey = PersistenceHandler.getKeyForRetainComponent(container_.getRetainCompName());
		int cmvcRelKey = PersistenceHandler.getKeyForCmvcRelease(container_.getCmvcRelName(),
									 container_.getFamilyName());
		if (cmvcRelKey!=-1) {
		    // As in create, -1 from the release lookup is stored as NULL. Each inlined assignment
		    // ends in a comma because the NAME assignment always follows it.
		    update.append(" cmvcRelKey="+PersistenceHandler.intToDB(cmvcRelKey)+", ");	   
		} else {
		    update.append("cmvcRelKey = NULL, ");
		}
		update.append(" retCompKey="+PersistenceHandler.intToDB(retCompKey)+", ");
	    }

	    update.append(" NAME = ? ");
	    update.append(", REFNAME = ? ");
	    update.append(", CMVCCOMPNAME = ? ");
	    update.append(", POLLINGINTERVAL = ? ");
	    update.append(", POLLINGSTARTTIME = ? ");
	    update.append(", LASTPOLLDATE = ? ");
	    update.append(", POLLBYCTID = ? ");
	    update.append(", ACTIVE = ? ");
	    update.append(", AUTOCREATEDEFECTS = ? ");
	    update.append(", APAROWNER = ? ");
	    update.append(", DEFECTORIGINATOR = ? ");
   	    update.append(", CERTIFYAPAR = ? ");
	    update.append(", CERTCLOSINGCODES = ? ");
  	    update.append(", OPENAPARONASSIGN = ? ");
   	    update.append(", DEFACCEPTONAPARRCP = ? ");
   	    update.append(", DEFOPENONAPARREOP = ? ");
   	    update.append(", DEFRETONAPARCLOS = ? ");
  	    update.append(", S2UPDATEONCMVCAC = ? ");
   	    update.append(", POLLPREGALIBRARY = ? ");
	    // A space is required at the end of the string ...
	    // please do not remove!
	    update.append(" ");

	    update.append("WHERE key="+PersistenceHandler.intToDB(container_.getDatabaseKey()));

	    // Unlike create, the foreign keys are inlined in the SQL text. The 19 placeholders are
	    // therefore always NAME through POLLPREGALIBRARY, and their binding order never changes.
	    int count = 0; 
	    pstmt = Database.createPrepareStatement(update.toString());
	    pstmt.setString(++count, container_.getName());
	    pstmt.setString(++count, container_.getRefName());
	    pstmt.setString(++count, container_.getCmvcCompName());
	    pstmt.setInt(++count, container_.getPollingInterval());
	    pstmt.setInt(++count, container_.getPollingStartTime());
	    // get rid of both the starting and trailing single quotes
	    String lpd = dateToDBTimestamp(container_.getLastPollDate());
	    pstmt.setString(++count, lpd.substring(0,lpd.length()-1).substring(1));
	    pstmt.setString(++count, (container_.isPollByCtID()? "y" : "n"));
	    pstmt.setString(++count, (container_.isActive() ? "y" : "n"));
	    pstmt.setString(++count, (container_.autoCreateDefects() ? "y" : "n"));
	    pstmt.setString(++count, container_.getAparOwner());
	    pstmt.setString(++count, container_.getDefectOriginator());
	    pstmt.setString(++count, (container_.isCertifyApar() ? "y" : "n"));
	    pstmt.setString(++count, arrayToString(container_.getCertifyClosingCodes()));
	    pstmt.setString(++count, (container_.openAparOnDefectAssign() ? "y" : "n"));
	    pstmt.setString(++count, (container_.isDefAcceptOnAparRcpt() ? "y" : "n"));
	    pstmt.setString(++count, (container_.isDefOpenOnAparReopen() ? "y" : "n"));
	    pstmt.setString(++count, (container_.isDefReturnOnAparClose() ? "y" : "n"));
	    pstmt.setString(++count, (container_.isS2UpdateOnCMVCActions() ? "y" : "n"));
	    pstmt.setString(++count, (container_.isPollPreGALibrary() ? "y" : "n"));

	    int noOfUpdated = pstmt.executeUpdate();
	    // Zero updated rows means no row has this key. This is raised as an SQLException that
	    // includes container_'s toString, so the failing release can be identified.
	    if (noOfUpdated == 0) {
		StringBuffer msg = new StringBuffer();
		msg.append("The RetainRelease being update does not exist ");
		msg.append("in the BPS database.\n");
		msg.append(container_.toString());
		throw new SQLException(msg.toString());
	    }
	} finally {
	    if (pstmt!=null) pstmt.close();
	}
    }

    /**
     * Loads the matching row into container_ and marks it as existing in the database. When no row
     * matches, container_ is left unchanged and existsInDB is not set.
     */
    public void read() throws SQLException {
	PreparedStatement pstmt = null;
		try {
			StringBuffer select = new StringBuffer();
			select.append("SELECT ");
			select.append(" * ");
			select.append("FROM spadba.RetainRelease ");
			// add a where clause based on whether the databaseKey on container_ is set
			if (container_.getDatabaseKey() == -1) { // we need to do our best to find the retainRelease
			    // A key of -1 means the key is unknown. The row is then matched by release name
			    // and by the key of the RetainComponent that container_ names.
			    select.append(" WHERE name = "
					  + PersistenceHandler.stringToDB(container_.getName()));
			    select.append(" AND retCompKey =");
			    select.append("   ( SELECT key from spadba.RetainComponent ");
			    select.append("     WHERE name = ");
			    select.append(PersistenceHandler.stringToDB(container_.getRetainCompName()));
			    select.append("   )");
			}
			else { // we know the databaseKey, so we can get the retain release directly
			    select.append(" WHERE key="+PersistenceHandler.intToDB(container_.getDatabaseKey()));
			}
			pstmt = Database.createPrepareStatement(select.toString());
			ResultSet rs = pstmt.executeQuery();
			// Columns are read by position from SELECT *, so positions 1 to 22 must follow the
			// order create inserts: key, cmvcRelKey, retCompKey, name, and so on.
			if (rs.next()) {
			    container_.setExistsInDB(true);
			    container_.setDatabaseKey(rs.getInt(1));
			    // Update the CmvcRelName and FamilyName of the container_
			    int k = rs.getInt(2);
			    // A NULL cmvcRelKey leaves the release unmapped, so both release names are set to
			    // blank. Otherwise a CmvcRelease is built from the key and its family and release
			    // names are copied.
			    if (rs.wasNull()) {
				k = -1;
				container_.setFamilyName("");
				container_.setCmvcRelName("");
			    } else {
				CmvcRelease cmvcRel = new CmvcRelease(k);
				container_.setFamilyName(cmvcRel.getFamilyName());
				container_.setCmvcRelName(cmvcRel.getName());
			    }
			    // Update the RetainCompName of the container_
			    container_.setRetainCompName(PersistenceHandler.getNameFromKey(rs.getInt(3),"RetainComponent"));
			    container_.setName(rs.getString(4));
			    container_.setRefName(rs.getString(5));
			    container_.setCmvcCompName(rs.getString(6));
			    container_.setPollingInterval(rs.getInt(7));
			    container_.setPollingStartTime(rs.getInt(8));
			    container_.setLastPollDate(PersistenceHandler.dateFromDBTimestamp(rs.getString(9)));
			    container_.setPollByCtID(PersistenceHandler.yesNoFromDB(rs.getString(10)));
			    container_.setIsActive(PersistenceHandler.yesNoFromDB(rs.getString(11)));
			    container_.setAutoCreateDefects(PersistenceHandler.yesNoFromDB(rs.getString(12)));
			    container_.setAparOwner(rs.getString(13));
			    container_.setDefectOriginator(rs.getString(14));
			    container_.setCertifyApar(PersistenceHandler.yesNoFromDB(rs.getString(15)));
			    // stringToArray splits on whitespace, which reverses what arrayToString wrote.
			    container_.setCertifyClosingCodes(stringToArray(rs.getString(16)));
			    container_.setOpenAparOnDefectAssign(PersistenceHandler.yesNoFromDB(rs.getString(17)));
			    container_.setDefAcceptOnAparRcpt(PersistenceHandler.yesNoFromDB(rs.getString(18)));
			    container_.setDefOpenOnAparReopen(PersistenceHandler.yesNoFromDB(rs.getString(19)));
			    container_.setDefReturnOnAparClose(PersistenceHandler.yesNoFromDB(rs.getString(20)));
			    container_.setS2UpdateOnCMVCActions(PersistenceHandler.yesNoFromDB(rs.getString(21)));
			    container_.setPollPreGALibrary(PersistenceHandler.yesNoFromDB(rs.getString(22)));
			}
			rs.close();	
		} finally {
		    if (pstmt!=null) pstmt.close();
		}
    }

    /**
     * Removes the row by container_'s database key alone. The affected row count is not checked,
     * so deleting a key that does not exist raises no error.
     */
    public void delete() throws SQLException {
	Statement stmt = null;
	try {
	    StringBuffer delete = new StringBuffer();
	    delete.append("DELETE FROM spadba.RetainRelease ");
	    delete.append("WHERE key = ");
	    delete.append(container_.getDatabaseKey());
	    
	    stmt = Database.createStatement();
	    stmt.executeUpdate(delete.toString());
	} finally {
	    if (stmt!=null) stmt.close();
	}
    }

    /**
     * Looks the row up by release name and retain component name and stores the result as
     * container_'s key, even when it is -1. Returns true only when a row was found.
     */
    public boolean verifyIsInDB() throws SQLException {
	int key = getKeyForRetainRelease(container_.getName(), container_.getRetainCompName());
	container_.setDatabaseKey(key);
	return key!=-1;
    }

    public void setContainer(RetainRelease relObj) {
	container_ = relObj;
    }

    /**
     * This will put all the retainReleases which are active & have pollingInterval
     *  != 0(0 means ondemand) into the HashSet passed in.
     *
     * @param set The HashSet to fill with RetainRelease objects
     */ 

    public static boolean getAllRetainReleasesToPoll(HashSet set) throws SQLException {
	// dataExists becomes true on the first matching row, so the return value tells whether
	// anything was added to set.
	Statement stmt = null;
	boolean dataExists = false;
	try {
	    StringBuffer query = new StringBuffer();
	    query.append("SELECT key FROM spadba.RetainRelease ");
	    query.append("WHERE active = 'y' AND ");
	    query.append("pollingInterval != " + PersistenceHandler.intToDB(0));
	    stmt = Database.createStatement();
	    ResultSet rs = stmt.executeQuery(query.toString());
	    while (rs.next()) {
		dataExists = true;
		// Each matching key is wrapped in a new RetainRelease built from that key.
		set.add( new RetainRelease(rs.getInt(1)) );
	    }
	    rs.close();
	} finally {
	    if (stmt!=null) stmt.close();
	}

	return dataExists;
    }

    /**
     * This will return all the mapped or unmapped retain releases in an Array.
     *
     * @param mapped True if you want it to return an Array of mapped retainReleases.
     *               False if you want it to return an Array of unmapped retainReleases.
     */ 
    public static Array getRetainReleases(boolean mapped) throws SQLException {
	// Mapping is decided only by whether cmvcRelKey is NULL. When nothing matches, the result is
	// an empty Array, never null.
	Statement stmt = null;
	Array rrArray = new Array();
	try {
	    StringBuffer query = new StringBuffer();
	    query.append("SELECT key FROM spadba.RetainRelease ");
	    if (mapped)
		query.append("WHERE cmvcRelKey is not NULL ");
	    else
		query.append("WHERE cmvcRelKey is NULL ");
	    stmt = Database.createStatement();
	    ResultSet rs = stmt.executeQuery(query.toString());
	    while (rs.next()) {
		rrArray.add( new RetainRelease(rs.getInt("key")) );
	    }
	    rs.close();
	} finally {
	    if (stmt!=null) stmt.close();
	}

	return rrArray;
    }

    /**
     * Joins the entries as strings, each preceded by one space; for example, [A, B] gives " A B".
     * A null or empty array gives the empty string. An entry that contains whitespace would come
     * back from stringToArray as several entries.
     */
    public String arrayToString(Array array)
    {
	String str = "";
	if(array==null) return str;
	for(int i = 0;i<array.size();i++)
	    {
		str = str + " " + (String)array.at(i);
	    }
	return str;
    }

    /**
     * Splits on whitespace into an Array of tokens, so " A B" gives [A, B]. Null, empty or
     * all-space input gives an empty Array.
     */
    public Array stringToArray(String str)
    {
	Array array = new Array();
	if(str==null) return array;
	StringTokenizer st = new StringTokenizer(str);
	while(st.hasMoreTokens())
	    {
		array.add(st.nextToken());
	    }
	return array;
    }
}
