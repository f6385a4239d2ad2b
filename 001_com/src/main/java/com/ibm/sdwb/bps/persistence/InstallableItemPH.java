package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Handles the database persistence for InstallableItems
 */
public class
InstallableItemPH
	extends PersistenceHandler
{
	//instance member variables
	private InstallableItem 		container_;//objects that this class
												//persists
	private String			  		myTable_			=
						"spadba.InstallableItem";	//name of the table that
													//contains the
													//installableitems
	private String			  		myFTable1_			=
						"spadba.BuildArea";			//name of the table that
													//contains the buildareas
	private String					myFTable2_			=
						"spadba.RetainComponent";	//name of the table that
													//contains the retain
													//components
	private int 					myKey_;				//Database key
	private int 					myFKey1_;			//BuildArea key
	private int						myFKey2_;			//RetainRelease Key

	public void
	create()
	throws SQLException
	{
		//need to fill in all the field members for the new installable item
		//starting with the buildArea
		Trace.println("Database Call -->", 2, 1);
		Trace.println("Getting Key for BuildArea: " + container_.getBuildAreaName(),
							2, 2);
		myFKey1_ = getKeyForBuildArea(container_.getBuildAreaName());
		//now do the retainRelease.  Only get the key if both the release
		//and component names are set
		String rrName = container_.getRetainReleaseName();
		String rcName = container_.getRetainComponentName();
		if (!(rrName.equals("")) && !(rcName.equals("")))
		{
			Trace.println("Getting Key for RetainRelease: " + rrName + ":" + rcName,
								2, 2);
			myFKey2_ = getKeyForRetainRelease(rrName, rcName);
		}
		else
			myFKey2_ = -1;
		//now create the key for this new InstallableItem
		myKey_ = getNewDatabaseKey("InstallableItem");
		container_.setDatabaseKey(myKey_);
		//create a Statement to work with
		Statement stmt = Database.createStatement();
		try {
		//now build the insert statement
		String insert = "insert into " + myTable_;
		insert += " (";
		insert += " key ,";
		insert += " buildAreaKey ,";
		if (myFKey2_ != -1)
			insert += " retainReleaseKey ,";
		insert += " name ,";
		insert += " version ,";
		insert += " release ,";
		insert += " modificationFix ,";
		insert += " dateTimestamp ,";
		insert += " memoToUsers ,";
		insert += " labelText1 ,";
		insert += " labelText2 ,";
		insert += " contactName ,";
		insert += " contactPhone ,";
		insert += " contactNode ,";
		insert += " contactUserID ,";
		insert += " CIAProductID ,";
		insert += " productDescription ,";
		insert += " platform ,";
		insert += " allApars ,";
		insert += " autoIFreq ,";
		insert += " SMSSupercede ,";
		insert += " pkgPtf ,";
		insert += " pkgPtfInstItem ,";
		insert += " containedInPkgPtf ,";
		insert += " interim ,";
		insert += " solarisCompatibles ";
		insert += ") ";
		insert += "values";
		insert += " (";
		insert += intToDB(myKey_) + ", ";
		insert += intToDB(myFKey1_) + ", ";
		if (myFKey2_ != -1)
			insert += intToDB(myFKey2_) + ", ";
		insert += stringToDB(container_.getName()) + ", ";
		insert += stringToDB(container_.getVersion()) + ", ";
		insert += stringToDB(container_.getRelease()) + ", ";
		insert += intToDB(container_.getModificationfix()) + ", ";
		insert += timestampToDB(container_.getDateTimeStamp()) + ", ";
		insert += stringToDB(container_.getMemoToUsers()) + ", ";
		insert += stringToDB(container_.getLabelText1()) + ", ";
		insert += stringToDB(container_.getLabelText2()) + ", ";
		insert += stringToDB(container_.getContactName()) + ", ";
		insert += stringToDB(container_.getContactPhone()) + ", ";
		insert += stringToDB(container_.getContactNode())	+ ", ";
		insert += stringToDB(container_.getContactUserid()) + ", ";
		insert += stringToDB(container_.getCIAProductIdentification()) + ", ";
		insert += stringToDB(container_.getProductDescription()) + ", ";
		insert += stringToDB(container_.getPlatform().getString()) + ", ";
		insert += yesNoToDB(container_.isAllApars()) + ", ";
		insert += yesNoToDB(container_.isAutoIfreq()) + ", ";
		insert += yesNoToDB(container_.isSMSSupercede()) + ", ";
		insert += yesNoToDB(container_.isPkgPtf()) + ", ";
		insert += yesNoToDB(container_.isPkgPtfInstallableItem()) + ", ";
		insert += yesNoToDB(container_.isContainedInPkgPtf()) + ", ";
		insert += yesNoToDB(container_.isInterim()) + ", ";
		insert += stringToDB(container_.getSolarisCompatibles());
		insert += ")";
		Trace.println("Executing Insert Statement: " + insert, 2, 2);
		stmt.executeUpdate(insert);
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
	}

	public void
	update()
	throws SQLException
	{
		Trace.println("Database Call -->", 2, 1);
		//create a Statement to work with
		Statement stmt = Database.createStatement();
		try {
		//now build the update statement.  Basically the entire record
		//needs to be overwritten
		String update = "UPDATE " + myTable_ + " set ";
		if (container_.keyHasBeenUpdated()) {
			Trace.println("Getting Key for BuildArea: " + container_.getBuildAreaName(),
								2, 2);
			myFKey1_ = getKeyForBuildArea(container_.getBuildAreaName());
			//now do the retainRelease.  Only get the key if both the release
			//and component names are set
			String rrName = container_.getRetainReleaseName();
			String rcName = container_.getRetainComponentName();
			if (!(rrName.equals("")) && !(rcName.equals("")))
			{
				Trace.println("Getting Key for RetainRelease: " + rrName + ":" + rcName,
									2, 2);
				myFKey2_ = getKeyForRetainRelease(rrName, rcName);
			}
			else
				myFKey2_ = -1;
			update += "BuildAreaKey = " + intToDB(myFKey1_) + ", ";
			if (myFKey2_ != -1)
				update += "retainReleaseKey = " + intToDB(myFKey2_) + ", ";
			else
				update += "retainReleaseKey = NULL, ";
		}
		update += "name = " + stringToDB(container_.getName()) + ", ";
		update += "dateTimeStamp = " + timestampToDB(container_.getDateTimeStamp()) + ", ";
		update += "memoToUsers = " + stringToDB(container_.getMemoToUsers()) + ", ";
		update += "labelText1 = " + stringToDB(container_.getLabelText1()) + ", ";
		update += "labelText2 = " + stringToDB(container_.getLabelText2()) + ", ";
		update += "contactName = " + stringToDB(container_.getContactName()) + ", ";
		update += "contactPhone = " + stringToDB(container_.getContactPhone()) + ", ";
		update += "contactNode = " + stringToDB(container_.getContactNode()) + ", ";
		update += "contactUserid = " + stringToDB(container_.getContactUserid()) + ", ";
		update += "CIAProductId = " + stringToDB(container_.getCIAProductIdentification()) + ", ";
		update += "productDescription = " + stringToDB(container_.getProductDescription()) + ", ";
		update += "platform = " + stringToDB(container_.getPlatform().getString()) + ", ";
		update += "version = " + stringToDB(container_.getVersion()) + ", ";
		update += "release = " + stringToDB(container_.getRelease()) + ", ";
		update += "modificationfix = " + intToDB(container_.getModificationfix()) + ", ";
		update += "allApars = " + yesNoToDB(container_.isAllApars()) + ", ";
		update += "autoIfreq = " + yesNoToDB(container_.isAutoIfreq()) + ", ";
		update += "SMSSupercede = " + yesNoToDB(container_.isSMSSupercede()) + ", ";
		update += "pkgPtf = " + yesNoToDB(container_.isPkgPtf()) + ", ";
		update += "pkgPtfInstItem = " + yesNoToDB(container_.isPkgPtfInstallableItem()) + ", ";
		update += "containedInPkgPtf = " +
						yesNoToDB(container_.isContainedInPkgPtf()) + ", ";
		update += "interim = " + yesNoToDB(container_.isInterim()) + ", ";
		update += "solarisCompatibles = " +
						stringToDB(container_.getSolarisCompatibles()) + " ";
		update += "WHERE key = " + intToDB(container_.getDatabaseKey());
		Trace.println("Executing Update Statement: " + update, 2, 2);
		stmt.executeUpdate(update);
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
	}

	public void
	delete()
	throws SQLException
	{
		//create a Statement to work with
		Trace.println("Database Call -->", 2, 1);
		Statement stmt = Database.createStatement();
		try {
		//delete the TrackInfo2InstItem "link" table
		String delete = "DELETE from spadba.TrackInfo2InstItem ";
		delete += "where installableItemKey = " + intToDB(container_.getDatabaseKey());
		Trace.println("Executing Delete Statement on TrackInfo2InstItem Table: " + delete,
							2, 2);
		stmt.executeUpdate(delete);
		//now build the delete statement for the InstallableItem table
		delete = "DELETE  from " + myTable_;
		delete += " where key = ";
		delete += intToDB(container_.getDatabaseKey());
		Trace.println("Executing Delete Statement on InstallableItem Table: " + delete,
							2, 2);
		stmt.executeUpdate(delete);
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
	}

	public boolean
	verifyIsInDB()
	throws SQLException
	{
		//now look up the key for this installable item
		Trace.println("Getting Key for InstallableItem("+container_.getName()+","+container_.getVersion()+","+container_.getRelease()+","+container_.getModificationfix()+","+container_.getPlatform().getString()+","+container_.getBuildAreaName()+")",2,2);
		myKey_ = getKeyForInstallableItem(
			container_.getName(),
			container_.getVersion(),
			container_.getRelease(),
			container_.getModificationfix(),
			container_.getPlatform().getString(),
			container_.getBuildAreaName());
		container_.setDatabaseKey(myKey_);
		//now return a boolean if the key is an existing key
		return(myKey_ != -1);
	}

	public void
	setContainer(InstallableItem _InstallableItem)
	{
		container_ = _InstallableItem;
	}

	public void
	read()
	throws SQLException
	{
		Trace.println("Database Call -->", 2, 1);
		//methods that read actual information from the table
		//create a Statement to work with
		Statement stmt = Database.createStatement();
		try {
		//check first whether we have an existing key
		String select;
		if (container_.getDatabaseKey() == -1)
		{
			//we need to find the key, get the Database key for the buildArea
			Trace.println("Getting Key For BuildArea: " + container_.getBuildAreaName(),
								2, 2);
			select = "SELECT * from " + myTable_ + " where ";
			select += "buildAreaKey = ";
			select += intToDB(getKeyForBuildArea(container_.getBuildAreaName()));
			select += " and name = ";		select += stringToDB(container_.getName());
			select += " and version = ";	select += stringToDB(container_.getVersion());
			select += " and release = ";	select += stringToDB(container_.getRelease());
			select += " and modificationfix = ";
				select += intToDB(container_.getModificationfix());
			select += " and platform = ";
				select += stringToDB(container_.getPlatform().getString());
		}
		else
		{
			select = "SELECT  * from " + myTable_;
			select += " where key  = ";
			select += intToDB(container_.getDatabaseKey());
		}
		//now execute the select statement
		Trace.println("Executing Select Statement: " + select, 2, 2);
		ResultSet rs = stmt.executeQuery(select);
		//now load the result set into the container
		if (rs.next())
		{
			container_.setExistsInDB(true);
			//now fill in the information from the result set
			//must keep track of indices into the result set
			int columnIndex = 1;
			//key
			container_.setDatabaseKey(rs.getInt(columnIndex++));
			//since we don't store actual key in container,
			//get actual name from database
			//buildAreaName
			container_.setBuildAreaName(
				getNameFromKey(rs.getInt(columnIndex++), "BuildArea"));
			//retainRelKey
			int rrKey = rs.getInt(columnIndex++);
			if (rrKey != 0)
			{
				container_.setRetainReleaseName(
					getNameFromKey(rrKey,"RetainRelease"));
				container_.setRetainComponentName(
					getRetainComponentName(rrKey));
			}
			else
			{
				container_.setRetainReleaseName("");
				container_.setRetainComponentName("");
			}
			//name
			container_.setName(rs.getString(columnIndex++));
			//version
			container_.setVersion(rs.getString(columnIndex++));
			//release
			container_.setRelease(rs.getString(columnIndex++));
			//modificationfix
			container_.setModificationfix(rs.getInt(columnIndex++));
			//datetimestamp
			container_.setDateTimeStamp(rs.getTimestamp(columnIndex++));
			//memoToUsers
			container_.setMemoToUsers(rs.getString(columnIndex++));
			//labelText1
			container_.setLabelText1(rs.getString(columnIndex++));
			//labelText2
			container_.setLabelText2(rs.getString(columnIndex++));
			//contactName
			container_.setContactName(rs.getString(columnIndex++));
			//contactPhone
			container_.setContactPhone(rs.getString(columnIndex++));
			//contactNode
			container_.setContactNode(rs.getString(columnIndex++));
			//contactUserid
			container_.setContactUserid(rs.getString(columnIndex++));
			//CIAProductIdentification
			container_.setCIAProductIdentification(rs.getString(columnIndex++));
			//description
			container_.setProductDescription(rs.getString(columnIndex++));
			//platform
			container_.setPlatform(new Platform(rs.getString(columnIndex++)));
			//allApars
			container_.setAllApars(yesNoFromDB(rs.getString(columnIndex++)));
			//autoIfreq
			container_.setAutoIfreq(yesNoFromDB(rs.getString(columnIndex++)));
			//SMSSupercede
			container_.setSMSSupercede(yesNoFromDB(rs.getString(columnIndex++)));
			//PkgPtf
			container_.setPkgPtf(yesNoFromDB(rs.getString(columnIndex++)));
			//PkgPtfInstItem
			container_.setPkgPtfInstallableItem(yesNoFromDB(rs.getString(columnIndex++)));
			//containedInPkgPtf
			container_.setContainedInPkgPtf(yesNoFromDB(rs.getString(columnIndex++)));
			//interim
			container_.setInterim(yesNoFromDB(rs.getString(columnIndex++)));
			//solarisCompatibles
			container_.setSolarisCompatibles(rs.getString(columnIndex++));
		}
		rs.close();
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
	}

	public void
	setTrackInfo(Array		_trackInfoArray)
	throws SQLException
	{
		Trace.println("Database Call -->", 2, 1);
		//create a Statement to work with
		Statement stmt = Database.createStatement();
		//need to get installableItemKey
		int installableItemKey = container_.getDatabaseKey();
		if (installableItemKey == -1)
			throw new SQLException("Attempting an invalid transaction... InstallableItem key not found...");
		int tiKey;
		//need buildAreaKey
		Trace.println("Getting Key for BuildArea: " + container_.getBuildAreaName(),
							2, 2);
		int buildAreaKey = getKeyForBuildArea(container_.getBuildAreaName());
		//now have to build up primary keys for track info
		Array trackInfoKey = new Array();
		for (int size = 0; size < _trackInfoArray.size(); size++) {
			TrackInfo ti = (TrackInfo)_trackInfoArray.at(size);
			int cmvcRelKey = getKeyForCmvcRelease(ti.getReleaseName(),ti.getFamilyName());
			//now we have the key, get the key for the trackinfo
			String select = "select key from spadba.TrackInfo where ";
			select += " buildAreaKey = " + intToDB(buildAreaKey);
			select += " and cmvcRelKey = " + intToDB(cmvcRelKey);
			select += " and trackName = " + stringToDB(ti.getTrackName());
			//now execute the select call
			Trace.println("Executing Select Statement: " + select, 2, 2);
			ResultSet rs = stmt.executeQuery(select);
			if (rs.next()) {
				tiKey = rs.getInt(1);
				if (!checkIfTrackInfo2InstItemExists(tiKey,container_.getDatabaseKey())) {
					trackInfoKey.add(new Integer(tiKey));
				}
			}
		}
		for (int size = 0; size < trackInfoKey.size(); size++) {
			tiKey = ((Integer)trackInfoKey.at(size)).intValue();
			String create = "insert into spadba.TrackInfo2InstItem values (";
			create += intToDB(tiKey) + ", ";
			create += intToDB(container_.getDatabaseKey());
			create += ")";
			//now execute the create call
			Trace.println("Executing Create Statement: " + create, 2, 2);
			stmt.executeUpdate(create);
		}
		stmt.close();
		Trace.println("Database Call <--", 2, 1);
	}

	public boolean
	checkIfTrackInfo2InstItemExists(int  tiKey,int iiKey)
	throws SQLException
	{
		boolean		retValue = false;
		Trace.println("Database Call -->", 2, 1);
		//create a Statement to work with
		Statement stmt = Database.createStatement();
		//now build the select statement
		String select = "select * from spadba.trackinfo2institem where ";
		select += "trackinfokey=" + intToDB(tiKey);
		select += " and installableitemkey=" + intToDB(iiKey);
		//now execute the select query
		Trace.println("Execute Select Statement:  " + select,2,2);
		ResultSet rs = stmt.executeQuery(select);
		if (rs.next())
			retValue = true;
		stmt.close();
		return retValue;
	}


	public Array
	getTrackInfo()
	throws SQLException
	{
		Trace.println("Database Call -->", 2, 1);
		//need to get installableItemKey
		int installableItemKey = container_.getDatabaseKey();
		if (installableItemKey == -1)
			throw new SQLException("Attempting an invalid transaction... InstallableItem key not found...");
		//select the track infos linked to this item through the link table
		String select = "select * from spadba.TrackInfo ";
		select += "where key in (";
		select += "select trackInfoKey from spadba.TrackInfo2InstItem ";
		select += "where installableItemKey = " + intToDB(installableItemKey);
		select += ")";
		//get a statement on to work with
		Statement stmt = Database.createStatement();
		Array trackInfo = new Array();
		try {
		Trace.println("Executing Select Statement: " + select, 2, 2);
		ResultSet rs = stmt.executeQuery(select);
		while (rs.next())
		{
			int buildAreaKey = rs.getInt(2);
			int cmvcRelKey   = rs.getInt(3);
			String buildAreaName = getNameFromKey(buildAreaKey,"BuildArea");
			String trackName     = rs.getString(4);
			String cmvcRelName   = getNameFromKey(cmvcRelKey,"CmvcRelease");
			String cmvcFamilyName   = getCmvcFamilyNameFromCmvcReleaseKey(cmvcRelKey);
			trackInfo.add(new TrackInfo(
				buildAreaName,
				trackName,
				cmvcRelName,
				cmvcFamilyName));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return trackInfo;
	}

	public static String
	getRetainComponentName(int retRelKey)
	throws SQLException
	{
		Trace.println("Database Call -->", 2, 1);
		//get a statement on to work with
		Statement stmt = Database.createStatement();
		//build the select statement
		String select = "SELECT retCompKey FROM spadba.RetainRelease ";
		select += "WHERE ";
		select += "key = " + intToDB(retRelKey);
		Trace.println("Executing Select Statement: " + select, 2, 2);
		ResultSet rs = stmt.executeQuery(select);
		rs.next();
		int retCompKey = rs.getInt("retCompKey");
		rs.close();
		stmt.close();
		Trace.println("Database Call <--", 2, 1);
		//now return the name of the retainComponent
		return(getNameFromKey(retCompKey, "RetainComponent"));
	}

	public static Array
	getInstallableItemsByName(String _iiName)
	throws SQLException
	{
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem ";
		query += "where name = " + stringToDB(_iiName);
		//create a statement to work with
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query, 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next())
		{
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}

	public static Array
	getInstallableItemsByNameVersionAndRelease(String _iiName,
											   String _version,
											   String _release)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem";
		query += " where name = " + stringToDB(_iiName);
		query += " and version = " + stringToDB(_version);
		query += " and release = " + stringToDB(_release);
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query , 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		Trace.println("After Excecuting the query Query: " + query, 2, 2);
		while (rs.next())
		{
			Trace.println("found installableitems",2,2);
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}

	/**
	 * Retrieve list of Installable Items from database with matching name,
	 * version, release and platform.
	 */
	public static Array
	getInstallableItemsByNameVersionReleaseAndPlatform(String _iiName,
		String _version, String _release, Platform _platform)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem";
		query += " where name = " + stringToDB(_iiName);
		query += " and version = " + stringToDB(_version);
		query += " and release = " + stringToDB(_release);
		query += " and platform = " + stringToDB(_platform.getString());
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query , 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		Trace.println("After Excecuting the query Query: " + query, 2, 2);
		while (rs.next())
		{
			Trace.println("found installableitems",2,2);
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return IItems;
	}

	static Array
	getInstallableItemsByNameVersionReleaseAndModificationRange(String _iiName,
                                                                String _version,
                                                                String _release,
                                                                int	   _greaterThan,
																int	   _lessThan)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem";
		query += " where name = " + stringToDB(_iiName);
		query += " and version = " + stringToDB(_version);
		query += " and release = " + stringToDB(_release);
		query += " and modificationfix > " + intToDB(_greaterThan);
		query += " and modificationfix < " + intToDB(_lessThan);
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query, 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next())
		{
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}

	static Array
	getInstallableItemsByNameVersionReleaseModificationRangeAndPlatform(String _iiName,
                                                                String _version,
                                                                String _release,
                                                                int	   _greaterThan,
																int	   _lessThan,
																Platform	_platform)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem";
		query += " where name = " + stringToDB(_iiName);
		query += " and version = " + stringToDB(_version);
		query += " and release = " + stringToDB(_release);
		query += " and modificationfix > " + intToDB(_greaterThan);
		query += " and modificationfix < " + intToDB(_lessThan);
		query += " and platform = " + stringToDB(_platform.getString());
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query, 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next())
		{
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}

	public static Array
	getInstallableItemsByBuildAreaAndPlatform(String   _buildAreaName,
											  Platform _platform)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem";
		query += " where buildAreaKey = " + intToDB(getKeyForBuildArea(_buildAreaName));
		query += " and platform = " + stringToDB(_platform.getString());
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query, 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next())
		{
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}

	public static Array
	getInstallableItemsByPlatform(Platform _platform)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		String query = "select key from ";
		query += "spadba.InstallableItem";
		query += " where platform = " + stringToDB(_platform.getString());
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query, 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next())
		{
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}

	public static Array
	getInstallableItemsByTrackInfo(String buildAreaName,
								   String trackName,
								   String cmvcRelName,
								   String FamilyName)
	throws SQLException
	{
		//this is the array that will be returned
		Array IItems = new Array();
		Trace.println("Database Call -->", 2, 1);
		//need to create a query to search for installableItems
		//first get the key for the TrackInfo
		int trackInfoKey = getKeyForTrackInfo(buildAreaName,
											  trackName,
											  cmvcRelName,
											  FamilyName);
		//now search for installableItems by checking the joiner table
		String query = "select installableItemKey from ";
		query += "spadba.TrackInfo2InstItem";
		query += " where trackInfoKey = " + intToDB(trackInfoKey);
		Statement stmt = Database.createStatement();
		try {
		//now execute the query
		Trace.println("Executing Select Query: " + query, 2, 2);
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next())
		{
			IItems.add(new InstallableItem(rs.getInt(1)));
		}
		} finally {
			stmt.close();
		}
		Trace.println("Database Call <--", 2, 1);
		return(IItems);
	}


	private static void
	printForDebug(String	_opName,
					  String	_query)
	{
		String debug = System.getProperty("bps.db.pkgDBTest");
		if (debug != null )
			if (debug.equalsIgnoreCase("yes"))
				System.out.println(_opName + ": " + _query);
	}

}
