/*
 * Stores and loads one DistributionItem container in the spadba.DistributionItem table, along with
 * its file-name rows in DistItemFileNames and its links in DistItem2InstItem. setContainer must be
 * called before any instance method, because each of them reads and writes container_. They also
 * leave keys in myKey_, myFKey1_ and myFKey2_ for later steps. create and update write the main
 * row, then replace the file-name rows only when the container flags them as changed, and finally
 * pass the work to the container's info file. read finds the row by key or by name within its
 * installable item, then fills in the parent item's fields.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiState;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiTransactionPending;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

/**
 * DistributionItem table access methods.
 */
public class DistributionItemPH extends PersistenceHandler {

	/**
	 * Item being persisted; set by setContainer, and every instance method dereferences it.
	 */
	private DistributionItem container_;
	/**
	 * Main table; its column order must match the positional values list in create and the
	 * positional reads in read.
	 */
	private String myTable_ = "spadba.DistributionItem";
	/**
	 * Parent table; read looks up the installable item fields here by myFKey1_.
	 */
	private String myFTable1_ = "spadba.InstallableItem";
	private String myFTable2_ = "spadba.RetainRelease";
	/**
	 * Child table holding one row per file name, with the item key first and the file name second.
	 */
	private String myFTable3_ = "spadba.DistItemFileNames";

	/**
	 * Key of the DistributionItem row, reassigned by create, verifyIsInDB,
	 * getDistributionItemFileNames, getIIsByDIFromDistItem2InstItemTable, createDIForIpp and the
	 * file-name loop in update.
	 */
	private int myKey_;
	/**
	 * Key of the parent InstallableItem row, resolved from the container's six identifying fields
	 * or read from column 2 of the main row.
	 */
	private int myFKey1_;
	/**
	 * Retain release key read from the parent row in read; zero is treated there as "no retain
	 * release".
	 */
	private int myFKey2_;

	/**
	 * Creates a db record containing the contents of the container instance.
	 *
	 */
	public void create() throws SQLException {

		Trace.println("Database Call -->", 2, 1);

		Trace.println("Getting Key For InstallableItem: " + container_.getInstallableItemName() + "," + container_.getInstallableItemVersion() + "," + container_.getInstallableItemRelease() + "," + container_.getInstallableItemModificationfix() +
		                                             "," + container_.getInstallableItemPlatform() + "," + container_.getInstallableItemBuildAreaName(), 2,2);
		// The parent key must be resolved before the insert is built, because it fills the second
		// column of the new row.
		myFKey1_  = PersistenceHandler.getKeyForInstallableItem(container_.getInstallableItemName(), container_.getInstallableItemVersion(), container_.getInstallableItemRelease(), container_.getInstallableItemModificationfix(), container_.getInstallableItemPlatform(), container_.getInstallableItemBuildAreaName() );

		// A fresh key is requested for "DistributionItem" and pushed into the container, so the
		// child rows and the info file written below use the same key.
		myKey_ = PersistenceHandler.getNewDatabaseKey("DistributionItem");

		// Set our new key in the container.
		container_.setDatabaseKey( myKey_ );

		// Create a new statement and insert the data.
		Statement stmt = Database.createStatement();
		// Values are positional, so their order must follow the table's column order. Keys and
		// phaseGroupId are inlined through intToDB, while the eight text values use placeholders.
		String insert = "INSERT into " + myTable_ + " values (";
		insert = insert + PersistenceHandler.intToDB(myKey_) + ", "; // key
		insert = insert + PersistenceHandler.intToDB(myFKey1_) + ", "; // InstallableItemKey
		insert = insert + "?, "; // DistributionItemName
		insert = insert + "?, "; // description
		insert = insert + PersistenceHandler.intToDB(container_.getPhaseGroupId()) + ", "; // phaseGroupId
		insert = insert + "?, "; // aparName
		insert = insert + "?, "; // state
		insert = insert + "?, "; // transactionPending
		insert = insert + "?, "; // errorText
		insert = insert + "?, "; // fixid
		insert = insert + "?"; // mediaCreationInput
		insert = insert + ")";
		
		Trace.println("Executing Insert Statement: " + insert, 2,2);
		// The statement is prepared on stmt's connection, and the placeholders are bound in order.
		// Index 1 is name, 2 description, 3 aparName, 4 state, 5 transactionPending, 6 errorText,
		// 7 fixid and 8 mediaCreationInput. Adding another ? before an existing one shifts every
		// later index.
		PreparedStatement pstmt = stmt.getConnection().prepareStatement(insert);
		pstmt.setString(1, container_.getName());
		pstmt.setString(2, container_.getDescription());
		pstmt.setString(3, container_.getAparName());
		// getState() and getTransactionPending() must be non-null here, or the getString call
		// throws NullPointerException before anything is inserted.
		pstmt.setString(4, container_.getState().getString());
		pstmt.setString(5, container_.getTransactionPending().getString());
		pstmt.setString(6, container_.getErrorText());
		pstmt.setString(7, container_.getFixid());
		pstmt.setString(8, container_.getMediaCreationInput());
		int insertResult = pstmt.executeUpdate();
		pstmt.close();


		// If the file names are not flagged as changed, this returns right after the main row and
		// the info file are written.
		if(!container_.isDistributionItemFileNamesHasBeenUpdated()) {
			stmt.close();
			if(container_.getInfoFile() != null) container_.getInfoFile().createInDB();
			return;
		}
		Trace.println("Creating DistItemFileNames Table entries", 2,2);
		// Any file-name rows already stored under this key are removed first, so afterwards the
		// child table holds exactly the container's list.
		String blowaway = "delete from ";
		blowaway = blowaway + myFTable3_;
		blowaway = blowaway + " where distItemKey = " + PersistenceHandler.intToDB(container_.getDatabaseKey());
		Trace.println("Executing Delete Statement: " + blowaway, 2,2);
		stmt.executeUpdate(blowaway);

		// Each element is cast to String, so a non-String entry throws ClassCastException partway
		// through. One row is inserted per entry, including duplicates. An empty list leaves no
		// rows.
		Array distributionItemFileNames = container_.getDistributionItemFileNames(); 
		Enumeration enumeration = distributionItemFileNames.elements();
		while(enumeration.hasMoreElements()) {
			String entry = (String)enumeration.nextElement();
	                insert = "INSERT into " + myFTable3_ + " values (";
        	        insert = insert + PersistenceHandler.intToDB(myKey_) + ", "; // key
			insert = insert + "?"; // fileName
			insert = insert + ")";
			Trace.println("Executing Insert Statement: " + insert, 2,2);
			PreparedStatement fileStmt = stmt.getConnection().prepareStatement(insert);
			fileStmt.setString(1, entry);
			insertResult = fileStmt.executeUpdate();
			fileStmt.close();
		}
		// Clearing the flag means a later update skips the delete-and-reinsert unless the list is
		// marked changed again.
		container_.setDistributionItemFileNamesHasBeenUpdated(false);
		stmt.close();
		// A newly created item inserts its info file with createInDB, whereas update calls
		// writeToDB.
		if(container_.getInfoFile() != null) container_.getInfoFile().createInDB();
		Trace.println("Database Call <--", 2,1);
	}

	/**
	 * Updates the db record.
	 */
	public void update() throws SQLException {
		Trace.println("Database Call -->", 2,1);
		// Create a new statement and update the row.
		Statement stmt = Database.createStatement();


		// The SET clause is built piece by piece, because the parent key column is only included
		// conditionally.
		String update = "UPDATE " + myTable_ + " set ";
		
	// The installable item key is rewritten only when the container reports its key fields
	// changed; otherwise the stored parent link stays as it was.
	if (container_.keyHasBeenUpdated() ) {

		Trace.println("Getting Key For InstallableItem: " + container_.getInstallableItemName() + "," + container_.getInstallableItemVersion() + "," + container_.getInstallableItemRelease() + "," + container_.getInstallableItemModificationfix() +
		                                             "," + container_.getInstallableItemPlatform() + "," + container_.getInstallableItemBuildAreaName(), 2,2);
			myFKey1_  = PersistenceHandler.getKeyForInstallableItem(container_.getInstallableItemName(), container_.getInstallableItemVersion(), container_.getInstallableItemRelease(), container_.getInstallableItemModificationfix(), container_.getInstallableItemPlatform(), container_.getInstallableItemBuildAreaName() );
			update = update	+ "installableItemKey = " + PersistenceHandler.intToDB(myFKey1_) + ", ";
	}
		update = update + "name = ?, ";
		update = update + "description = ?, ";
		// phaseGroupId is inlined rather than bound, so the placeholder indexes 1 to 8 stay the
		// same as in create.
		update = update + "phaseGroupId = " + PersistenceHandler.intToDB(container_.getPhaseGroupId())	+ ", ";
		update = update + "aparName = ?, ";
		update = update + "state = ?, ";
		update = update + "transactionPending = ?, ";
		update = update + "errorText = ?, ";
		update = update + "fixid = ?, ";
		update = update + "mediaCreationInput = ? ";
		// The row is matched by the container's key. If no row matches, executeUpdate simply
		// changes nothing and no exception is raised here.
		update = update + "WHERE key = " + PersistenceHandler.intToDB(container_.getDatabaseKey());

		Trace.println("Executing Update Statement: " + update, 2,2);
		PreparedStatement pstmt = stmt.getConnection().prepareStatement(update);
		pstmt.setString(1, container_.getName());
		pstmt.setString(2, container_.getDescription());
		pstmt.setString(3, container_.getAparName());
		pstmt.setString(4, container_.getState().getString());
		pstmt.setString(5, container_.getTransactionPending().getString());
		pstmt.setString(6, container_.getErrorText());
		pstmt.setString(7, container_.getFixid());
		pstmt.setString(8, container_.getMediaCreationInput());
		pstmt.executeUpdate();
		pstmt.close();

	        // File names are replaced only when flagged as changed, following the same
	        // delete-then-insert pattern as create.
	        if (container_.isDistributionItemFileNamesHasBeenUpdated()) {
        	        Trace.println("Updating DistItemFileNames Table", 2,2);
                	String blowaway = "delete from ";
			blowaway = blowaway + myFTable3_;
			blowaway = blowaway + " where distItemKey = " + PersistenceHandler.intToDB(container_.getDatabaseKey());
			Trace.println("Executing Delete Statement: " + blowaway, 2,2);
			stmt.executeUpdate(blowaway);
	 	
			Array distributionItemFileNames = container_.getDistributionItemFileNames(); 
			Enumeration enumeration = distributionItemFileNames.elements();
			while(enumeration.hasMoreElements()) {
				String entry = (String)enumeration.nextElement();

		                // myKey_ is reloaded from the container, because update has not otherwise
		                // set it for this item.
		                myKey_ = container_.getDatabaseKey();
		                String insert = "insert into " + myFTable3_;
		                insert = insert + " values(";
		                insert = insert + PersistenceHandler.intToDB(myKey_) + ", ";
				insert = insert + "?";
		                insert = insert + ")";
		                Trace.println("Executing Insert Statement: " + insert, 2,2);
		                PreparedStatement fileStmt = stmt.getConnection().prepareStatement(insert);
		                fileStmt.setString(1, entry);
		                fileStmt.executeUpdate();
		                fileStmt.close();
			}			
                	container_.setDistributionItemFileNamesHasBeenUpdated(false);
        	}
		stmt.close();
		// The info file is rewritten after the main row and file names, and only when the
		// container has one.
		if(container_.getInfoFile() != null) container_.getInfoFile().writeToDB();
		Trace.println("Database Call <--", 2, 1);
	}

	/**
	 * Removes a record from the database.
	 */
	public void delete() throws SQLException {

		// Dependents are removed before the parent row: first the info file, then the file-name
		// rows, then the DistributionItem row itself.
		Trace.println("Database Call -->", 2, 1);

		// Delete the infofile table entry if it exists.
		if(container_.getInfoFile() != null)
			container_.getInfoFile().deleteFromDB();

		Statement stmt = Database.createStatement();

		String delete = "DELETE from " + myFTable3_;
		delete = delete + " where distItemKey = ";
		delete = delete + PersistenceHandler.intToDB(container_.getDatabaseKey());
		Trace.println("Executing Delete Statement on DistItemFileNames Table: " + delete, 2,2);
		stmt.executeUpdate(delete);

		delete = "DELETE  from " + myTable_;
		delete = delete + " where key = ";
		delete = delete + PersistenceHandler.intToDB(container_.getDatabaseKey());
		Trace.println("Executing Delete Statement on DistributionItem Table: " + delete, 2,2);
		stmt.executeUpdate(delete);
		stmt.close();
		Trace.println("Database Call <--", 2, 1);
	}

	/**
	 * checks to see if there is a db record.
	 */
	public boolean verifyIsInDB() throws SQLException {

		Trace.println("Getting Key For DistributionItem: " + container_.getName() + "," + container_.getInstallableItemName() + "," + container_.getInstallableItemVersion() + "," + container_.getInstallableItemRelease() + "," + container_.getInstallableItemModificationfix() +
		                                             "," + container_.getInstallableItemPlatform() + "," + container_.getInstallableItemBuildAreaName(), 2,2);
		// Looks the item up by its name plus the six installable item fields. -1 means "not
		// found", and that value is still copied into the container, so a following read() takes
		// the by-name path.
		myKey_  = PersistenceHandler.getKeyForDistributionItem(container_.getName(), container_.getInstallableItemName(), container_.getInstallableItemVersion(), container_.getInstallableItemRelease(), container_.getInstallableItemModificationfix(), container_.getInstallableItemPlatform(), container_.getInstallableItemBuildAreaName());

		container_.setDatabaseKey( myKey_ );

		return (myKey_!=-1);
	}

	/**
	 * Sets the container for this instance.
	 */
	public void setContainer(DistributionItem _DistributionItem) {
		container_ = _DistributionItem;
	}

	/**
	 * reads a record from the database.
	 */
	public void read() throws SQLException{
		Trace.println("Database Call -->", 2, 1);

		Statement stmt = Database.createStatement();

		String select;
		boolean byName = false;

		// A key of -1 means the item has no key yet. The parent installable item is then resolved
		// and the row is selected by name within it. With a key such as 5, the query becomes a
		// direct "where key = " lookup on intToDB(5).
		if (container_.getDatabaseKey() == -1){ //scope is within installableItem
			Trace.println("Getting Key For InstallableItem: " + container_.getInstallableItemName() + "," + container_.getInstallableItemVersion() + "," + container_.getInstallableItemRelease() + "," + container_.getInstallableItemModificationfix() +
		                                             "," + container_.getInstallableItemPlatform() + "," + container_.getInstallableItemBuildAreaName(), 2,2);
			myFKey1_  = PersistenceHandler.getKeyForInstallableItem(container_.getInstallableItemName(), container_.getInstallableItemVersion(), container_.getInstallableItemRelease(), container_.getInstallableItemModificationfix(), container_.getInstallableItemPlatform(), container_.getInstallableItemBuildAreaName() );
	
			select = "SELECT  * from " + myTable_;
			select = select + " where name = ?";
			byName = true;
			select = select + " and InstallableItemKey = " + PersistenceHandler.intToDB(myFKey1_) ;
		}
		else{ //scope is within the DistributionItem table
			select = "SELECT  * from " + myTable_;
			select = select + " where key  = " ;
			select = select + PersistenceHandler.intToDB(container_.getDatabaseKey());
		}
		Trace.println("Executing Select Statement: " + select, 2,2);
		PreparedStatement pstmt = stmt.getConnection().prepareStatement( select );
		// Only the by-name query has a placeholder, so binding happens only on that path.
		if (byName)
			pstmt.setString(1, container_.getName());
		ResultSet rs = pstmt.executeQuery();

		// If no row is returned, the container is left untouched and existsInDB is not set.
		if ( rs.next()) {

			container_.setExistsInDB(true);

			// SELECT * is read by position, so the reads below must stay in the same column order
			// that create inserts.
			int columnIndex = 1;

			container_.setDatabaseKey( rs.getInt(  columnIndex++) ); // key
			myFKey1_ = rs.getInt( columnIndex++ ); // InstallableItemKey
			container_.setName( rs.getString( columnIndex++ ) ); // name
			container_.setDescription( rs.getString( columnIndex++ ) ); // description
			container_.setPhaseGroupId( rs.getInt( columnIndex++ ) ); // phaseGroupId
			container_.setAparName( rs.getString( columnIndex++ ) ); // aparName
			// The stored state and transaction strings are wrapped back into DiState and
			// DiTransactionPending objects, mirroring the getString() calls used when writing.
			container_.setState( new DiState (rs.getString( columnIndex++ )) ); // state
			container_.setTransactionPending( new DiTransactionPending (rs.getString( columnIndex++ )) ); // transactionPending
			container_.setErrorText( rs.getString( columnIndex++ ) ); // errorText
			container_.setFixid( rs.getString( columnIndex++ ) ); // fixid
			container_.setMediaCreationInput( rs.getString( columnIndex++ ) ); // mediaCreationInput

			// Retrieve parents data.

			String query = "select name, version, release, modificationfix, platform, retainReleaseKey ";
			query = query + "from ";
			query = query + this.myFTable1_ + " ";
			query = query + "where key = ";
			query = query + PersistenceHandler.intToDB(myFKey1_);
			Trace.println("Executing Select Statement on installableitem: " + query, 2,2);
			// The parent query runs on the plain statement, and its result replaces rs. Columns 1
			// to 6 map to the six names in the select list.
			rs = stmt.executeQuery(query);

			if (rs.next()) {
				container_.setInstallableItemName(rs.getString( 1 ) );
				container_.setInstallableItemVersion(rs.getString( 2 ) );
				container_.setInstallableItemRelease( rs.getString( 3 ) );
				container_.setInstallableItemModificationfix( rs.getInt( 4 ) );
				container_.setInstallableItemPlatform( rs.getString( 5 ));
				myFKey2_ = rs.getInt( 6 );
			}
			// A retain release key of zero means no retain release, so the name lookup is skipped.
			if(myFKey2_ != 0)
				container_.setRetainReleaseName (PersistenceHandler.getNameFromKey(myFKey2_, "RetainRelease"));
		}

			rs.close();
			stmt.close();
			pstmt.close();

			// Retrieve infofile data.

			InfoFile infoFile = new InfoFile(container_.getDatabaseKey());
			if(infoFile.isInDB()) 
				container_.setInfoFile(infoFile);
			Trace.println("Database Call <--", 2, 1);
	}

        /**
         * Retrieve distributionItemFileNames DB data.
         *
         * @return Array
         */
        public Array getDistributionItemFileNames() throws SQLException {
                Trace.println("Database Call -->", 2,1);
                myKey_ = container_.getDatabaseKey();
                // A key of -1 means the item was never saved or found. In that case an
                // SQLException is thrown instead of running a query.
                if( myKey_ == -1 ) {
			String errMesg =
       	     "Attempting an invalid transaction... DistributionItemKey not found...";
			throw new SQLException( errMesg );
                }

                Statement stmt = Database.createStatement();
                String select = "select * from ";
                select = select + myFTable3_;
                select = select + " where distItemKey = ";
                select = select + PersistenceHandler.intToDB(myKey_);
                Trace.println("Executing Query: " + select, 2,2);
                ResultSet rs = stmt.executeQuery(select);

                Array distributionItemFileNames = new Array();
                while (rs.next()) {
                        // Column 2 is the file name, since column 1 holds the item key, matching
                        // the insert order in create. With no rows, an empty Array is returned.
                        distributionItemFileNames.add(rs.getString( 2 ));
                }
                rs.close();
                stmt.close();
                Trace.println("Database Call <--", 2,1);
                return distributionItemFileNames; 
        }

        /**
         * Get DistributionItems by installableItemKey.
         *
         * @return Array
         */
        public static Array getDistributionItemsByInstallableItem(int _installableItemKey) throws SQLException {
                Trace.println("Database Call -->", 2,1);
                Statement stmt = Database.createStatement();
		String select = "select * from ";
		select = select + "spadba.DistributionItem";
		select = select + " where installableItemKey = ";
                select = select + PersistenceHandler.intToDB(_installableItemKey);
		Trace.println("Executing Query: " + select, 2,2);

		ResultSet rs = stmt.executeQuery(select);

		Array distributionItemFileNames = new Array();
		while (rs.next()) {
			// Each matching row contributes a DistributionItem built from its key in column 1. The
			// returned Array holds these objects, not file names.
			distributionItemFileNames.add(new DistributionItem(rs.getInt( 1 )));
                }
                rs.close();
                stmt.close();
                Trace.println("Database Call <--", 2,1);
                return distributionItemFileNames;
        }

	/**
	 * Get Distributionitems by installableItemKey and name.
	 *
	 * @return Array
	 */
	public static Array getDistributionItemsByInstallableItemAndName(int _installableItemKey, String _name) throws SQLException {
		Trace.println("Database Call -->", 2,1);
		Statement stmt = Database.createStatement();
                        String select = "select * from ";
			select = select + "spadba.DistributionItem";
			select = select + " where installableItemKey = ";
			select = select + PersistenceHandler.intToDB(_installableItemKey);
			// The name is bound as a parameter, while the installable item key is inlined through
			// intToDB.
			select = select + " and name = ?";
                Trace.println("Executing Query: " + select, 2,2);
        		PreparedStatement pstmt = stmt.getConnection().prepareStatement(select);
        		pstmt.setString(1, _name);
        		ResultSet rs = pstmt.executeQuery();

        		Array distributionItemFileNames = new Array();
        		while (rs.next()) {
			 // Each result is a DistributionItem built from the key in column 1. If nothing
			 // matches, an empty Array is returned.
			 distributionItemFileNames.add(new DistributionItem(rs.getInt( 1 )));
        		}
			rs.close();
			pstmt.close();
			stmt.close();
		Trace.println("Database Call <--", 2,1);
		return distributionItemFileNames; 
		}

	/**
	 * Unassigns phaseGroupId for DistributionItems.
	 */
	public static void unassignPhaseGroupId(int _phaseGroupId) throws SQLException {
		Trace.println("Database Call -->", 2,1);
		Statement stmt = Database.createStatement();
		String update = "update spadba.DistributionItem"; 
		// Every DistributionItem row currently carrying the given phase group id is reset to 0 in
		// one statement. If no row matches, nothing changes.
		update = update + " set phaseGroupId = " + PersistenceHandler.intToDB(0);
		update = update + " where phaseGroupId = " + PersistenceHandler.intToDB(_phaseGroupId);
		Trace.println("Executing Query: " + update, 2,2);
		stmt.executeUpdate(update);
		stmt.close();
		Trace.println("Database Call <--", 2,1);
	}

	private static void printForDebug(String _opName, String _query) {
		// Output is printed only when the system property bps.db.pkgDBTest equals "yes", ignoring
		// case.
		String debug = System.getProperty("bps.db.pkgDBTest");
		if (debug != null && debug.equalsIgnoreCase("yes"))
			System.out.println(_opName + ": " + _query);
	}

        /**
         * Retrieve distributionItem to installableItem mappings DB data.
         *
         * @return Array
         */
        public Array getIIsByDIFromDistItem2InstItemTable() throws SQLException {
                Trace.println("Database Call -->", 2,1);
                myKey_ = container_.getDatabaseKey();
                // The same guard as getDistributionItemFileNames applies: a missing key (-1)
                // raises SQLException before any query runs.
                if( myKey_ == -1 ) {
			String errMesg =
       	     "Attempting an invalid transaction... DistributionItemKey not found...";
			throw new SQLException( errMesg );
                }

                String select = "select installableItemKey from spadba.DistItem2InstItem";
                select = select + " where distItemKey = ";
                select = select + PersistenceHandler.intToDB(myKey_);
		Statement stmt = Database.createStatement();
		Trace.println("Executing Query: " + select, 2,2);
                ResultSet rs = stmt.executeQuery(select);

		Array iis = new Array();
		while (rs.next())
			iis.add(new InstallableItem(rs.getInt(1)));
		rs.close();
		stmt.close();

		return iis; 
	}

        /**
         * Create distributionItem to installableItem mappings in DB.
         */
	public void createDIForIpp(Array iis) throws SQLException {
		Trace.println("Database Call -->", 2,1);
		Statement stmt = Database.createStatement();
		myKey_ = container_.getDatabaseKey();
		// An empty argument leaves the existing mappings untouched. A non-empty one replaces them
		// entirely, deleting all of this item's rows before inserting one per element.
		if(iis.size() > 0) {
                        // This delete clears this item's rows before its mappings are inserted.
                        String blowaway = "delete from spadba.DistItem2InstItem where distItemKey = ?";
                        Trace.println("Executing Delete Statement: " + blowaway, 2,2);
                        PreparedStatement delStmt = stmt.getConnection().prepareStatement(blowaway);
                        delStmt.setInt(1, myKey_);
                        delStmt.executeUpdate();
                        delStmt.close();
	        	for(int i=0; i<iis.size(); i++) {
		                // Each element is cast to InstallableItem, and its key is used as stored
		                // on that object, so each element's key must already be set before this
		                // call.
		                InstallableItem ii = (InstallableItem) iis.at(i);
	                	String insert = "INSERT into spadba.DistItem2InstItem values (";
		                insert = insert + PersistenceHandler.intToDB(myKey_) + ", "; // key
		                insert = insert + PersistenceHandler.intToDB(ii.getDatabaseKey()) ; // installableItemKey
	        	        insert = insert + ")";
		                Trace.println("Executing Insert Statement: " + insert, 2,2);
		                stmt.executeUpdate(insert);
		        }
		}

		stmt.close();
		return;
	}
}
