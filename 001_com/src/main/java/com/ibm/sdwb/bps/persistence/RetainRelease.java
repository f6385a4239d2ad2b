/*
 * Holds one Retain release's settings, identified by its Retain component name and release name,
 * and moves them between the database, the GUI's ReleaseData object and a linked CMVC release. A
 * RetainReleasePH handler is created for each instance and pointed back at it, and the static
 * queries go through that handler class. The APAR target durations and the hold data sit in lists
 * that stay null until a getter loads them from the store. createInDB, updateInDB and deleteFromDB
 * write those lists around the superclass's own write. Setters raise the inherited
 * iHaveBeenUpdated_ flag, and key setters also raise aKeyHasBeenUpdated_.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparCurTargetDurationData;
import com.ibm.sdwb.bps.client.serviceGui.ReleaseData;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;

import java.sql.SQLException;
import java.util.Date;

public class RetainRelease extends Persistence { 

	/**
	 * Polling intervals in hours, from a daily poll down to hourly; NO_POLLING (0) is the interval
	 * every new instance starts with.
	 */
	public static final int EVERY_24_HOURS = 24;
	public static final int EVERY_12_HOURS = 12;
	public static final int EVERY_8_HOURS = 8;
	public static final int EVERY_6_HOURS = 6;
	public static final int EVERY_4_HOURS = 4;
	public static final int EVERY_3_HOURS = 3;
	public static final int EVERY_2_HOURS = 2;
	public static final int EVERY_HOUR = 1;
	public static final int NO_POLLING = 0;

	private String familyName_;
	private String cmvcRelName_;
	private String retainCompName_;
	private String name_;
	private String refName_;
	private String cmvcCompName_;
	private int    pollingInterval_;
	private int    pollingStartTime_;
	private Date   lastPollDate_;
	private boolean pollByCtID_;
	private boolean active_;
	private boolean autoCreateDefects_;
	private String aparOwner_;
	private String defectOriginator_;
	private boolean certifyApar_;
	/**
	 * Null means the durations have not been loaded yet; getAparTargetDuration fills this from the
	 * store on first use.
	 */
	private Array   aparDuration_;
	private Array   certifyClosingCodes_;
	/**
	 * Null means the hold data has not been loaded; checkHoldDataArray gives an empty list for an
	 * unstored release and the stored rows otherwise.
	 */
	private Array   holdDataArray_;
	private boolean openAparOnDefectAssign_;

	/**
	 * These true initializers never survive construction, because the no-arg constructor resets
	 * all four to false and every other constructor starts by calling it.
	 */
	private boolean defAcceptOnAparRcpt_ = true;
	private boolean defOpenOnAparReopen_ = true;
	private boolean defReturnOnAparClose_ = true;
	private boolean s2UpdateOnCMVCActions_ = true;

	private boolean pollPreGALibrary_;

	/**
	 * Builds an empty release with its own RetainReleasePH handler; setContainer links the handler
	 * back to this instance.
	 */
	public RetainRelease ()
	{
		super (new RetainReleasePH());
		familyName_ = "";
		cmvcRelName_ = "";
		retainCompName_ = "";
		name_ = "";
		refName_ = "";
		cmvcCompName_ = "";
		pollingInterval_ = NO_POLLING;
		pollingStartTime_ = 0;
		// Defaults to the construction time, so toString can format lastPollDate_ on a fresh
		// instance.
		lastPollDate_ = new Date();
		pollByCtID_ = false;
		active_ = false;
		autoCreateDefects_ = false;
		aparOwner_ = "";
		defectOriginator_ = "";
		certifyApar_ = false;
		aparDuration_ = null;
		certifyClosingCodes_  = new Array();
		holdDataArray_ = null;
		openAparOnDefectAssign_ = false;

		defAcceptOnAparRcpt_  = false;
		defOpenOnAparReopen_  = false;
		defReturnOnAparClose_  = false;
		s2UpdateOnCMVCActions_  = false;
		pollPreGALibrary_ = false;
	
		((RetainReleasePH)ph_).setContainer(this);
	}

	/**
	 * Sets the component and release names, which equals and hashCode treat as the identity, and
	 * then loads the stored values with readFromDB.
	 */
	public RetainRelease (String name, String retainCompName) throws SQLException
	{
		this ();
		name_ = name;
		retainCompName_ = retainCompName;
		readFromDB();
	}

	/**
	 * Loads a stored release by its database key.
	 */
	public RetainRelease (int databaseKey) throws SQLException
	{
		this ();
		setDatabaseKey (databaseKey);
		readFromDB ();
	}

	/**
	 * Builds the release in memory only, with no database read; the CMVC release and family names
	 * stay empty, so isMapped returns false.
	 */
	public RetainRelease(String name,
						 String refName,
						 String retainCompName,
						 String cmvcComponent,
						 int pollingInterval,
						 int pollingStartTime,
						 Date lastPollDate,
						 boolean pollByCtID,
						 boolean active,
						 boolean autoCreateDefects,
						 String aparOwner,
						 String defectOriginator)
	{
		this ();
		name_ = name;
		refName_ = refName;
		retainCompName_ = retainCompName;
		cmvcCompName_ = cmvcComponent;
		pollingInterval_ = pollingInterval;
		pollingStartTime_ = pollingStartTime;
		lastPollDate_ = lastPollDate;
		pollByCtID_ = pollByCtID;
		active_ = active;
		autoCreateDefects_ = autoCreateDefects;
		aparOwner_ = aparOwner;
		defectOriginator_ = defectOriginator;
	}

	/**
	 * Copies a GUI ReleaseData into a new release through the setters, so the result is flagged as
	 * updated, and as key-updated through setRetainCompName and setCmvcRelName.
	 */
	public RetainRelease (ReleaseData data) throws SQLException
	{
		this();
		setName(data.getName());
		setRefName(data.getRefName());
		setRetainCompName(data.getRetainCompName());
		setFamilyName(data.getFamilyName());
		setCmvcCompName(data.getCmvcCompName());
		setCmvcRelName(data.getCmvcRelName());
		setPollingInterval(data.getPollingInterval());
		setPollingStartTime(data.getPollingStartTime());
		setLastPollDate(data.getLastPollDate());
		setPollByCtID(data.isPollByCtID());
		setIsActive(data.isActive());
		setAutoCreateDefects(data.autoCreateDefects());
		setAparOwner(data.getAparOwner());
		setDefectOriginator(data.getDefectOriginator());
		setCertifyApar(data.isCertifyApar());
		setCertifyClosingCodes (data.getCertifyClosingCodes());

		// Each AparCurTargetDurationData is wrapped in an AparCurTargetDuration; an empty source
		// list gives an empty, non-null list.
		Array aparTargetDurationData = new Array();
		Array durations = data.getAparTargetDuration();

		if (durations != null)
		{
			for (int i=0; i<durations.size(); i++)
			{
				AparCurTargetDurationData actd = 
					(AparCurTargetDurationData)durations.at(i);
				aparTargetDurationData.add(new AparCurTargetDuration(actd));
			}
			setAparTargetDurations(aparTargetDurationData);
		}
		else
		{
			durations = null;
			// Passing null keeps aparDuration_ unloaded, so a later getAparTargetDuration reads
			// the stored durations instead.
			setAparTargetDurations(durations);
		}

		// Each AparHoldData is turned into a stored hold object by VersionHold.getHoldData; a null
		// source leaves the list null and thus loaded lazily.
		Array holdDataArray = new Array();
		Array aparHoldDataArray = data.getAparHoldData();
		if (aparHoldDataArray != null)
		{
			for(int i=0; i<aparHoldDataArray.size(); i++)
			{
				AparHoldData ahd = (AparHoldData)aparHoldDataArray.at(i);
				holdDataArray.add(VersionHold.getHoldData(ahd));
			}
			setHoldData(holdDataArray);
		}
		else
		{
			holdDataArray = null;
			setHoldData(holdDataArray);
		}
		setOpenAparOnDefectAssign(data.openAparOnDefectAssign());

		setDefAcceptOnAparRcpt(data.isDefAcceptOnAparRcpt());
		setDefOpenOnAparReopen(data.isDefOpenOnAparReopen());
		setDefReturnOnAparClose(data.isDefReturnOnAparClose());
		setS2UpdateOnCMVCActions(data.isS2UpdateOnCMVCActions());
		setPollPreGALibrary(data.isPollPreGALibrary());

		((RetainReleasePH)ph_).setContainer(this);
	}

	/**
	 * Builds an independent instance and copies every field from orig with copy.
	 */
	public RetainRelease (RetainRelease orig)
	{
		this ();
		copy (orig);
	}

	/**
	 * Reads the key first and sets it on the copy, so the clone stands for the same stored row.
	 */
	public synchronized Object clone ()
	{
		int key = getDatabaseKey();
		RetainRelease clone = new RetainRelease (this);
		clone.setDatabaseKey (key);
		return clone;
	}

	/**
	 * Most fields are copied by reference, so aparDuration_, certifyClosingCodes_ and
	 * lastPollDate_ are shared with right afterwards.
	 */
	public synchronized void copy (RetainRelease right)
	{
		super.copy (right);
		name_ = right.name_;
		refName_ = right.refName_;
		retainCompName_ = right.retainCompName_;
		familyName_ = right.familyName_;
		cmvcCompName_ = right.cmvcCompName_;
		cmvcRelName_ = right.cmvcRelName_;
		pollingInterval_ = right.pollingInterval_;
		pollingStartTime_ = right.pollingStartTime_;
		lastPollDate_ = right.lastPollDate_;
		pollByCtID_ = right.pollByCtID_;
		active_ = right.active_;
		autoCreateDefects_ = right.autoCreateDefects_;
		aparOwner_ = right.aparOwner_;
		defectOriginator_ = right.defectOriginator_;
		certifyApar_ = right.certifyApar_;
		aparDuration_ = right.aparDuration_;
		certifyClosingCodes_ = right.certifyClosingCodes_;

		// The hold list gets its own Array through clone(); when right's list is null, this
		// instance keeps the list it already had.
		if (right.holdDataArray_ != null)
			holdDataArray_ = (Array)(right.holdDataArray_.clone());

		openAparOnDefectAssign_ = right.openAparOnDefectAssign_;

		defAcceptOnAparRcpt_ = right.defAcceptOnAparRcpt_;
		defOpenOnAparReopen_ = right.defOpenOnAparReopen_;
		defReturnOnAparClose_ = right.defReturnOnAparClose_;
		s2UpdateOnCMVCActions_ = right.s2UpdateOnCMVCActions_;
		pollPreGALibrary_ = right.pollPreGALibrary_;
	}

	/**
	 * Builds a GUI ReleaseData from this release; reading the durations and hold data may first
	 * load them from the store.
	 */
	public ReleaseData toReleaseData()
	{
		ReleaseData rd = new ReleaseData();
		rd.setName(name_);
		rd.setRefName(refName_);
		rd.setRetainCompName(retainCompName_);
		rd.setFamilyName(familyName_);
		rd.setCmvcCompName(cmvcCompName_);
		rd.setCmvcRelName(cmvcRelName_);
		rd.setPollingInterval(pollingInterval_);
		rd.setPollingStartTime(pollingStartTime_);
		rd.setLastPollDate(lastPollDate_);
		rd.setPollByCtID(pollByCtID_);
		rd.setIsActive(active_);
		rd.setAutoCreateDefects(autoCreateDefects_);
		rd.setAparOwner(aparOwner_);
		rd.setDefectOriginator(defectOriginator_);
		rd.setCertifyApar(certifyApar_);
		rd.setCertifyClosingCodes(certifyClosingCodes_);

		Array aparDurationArray = new Array();
		// getAparTargetDuration loads the durations on its first call, and later calls return the
		// same list.
		for(int i=0; i<getAparTargetDuration().size(); i++)
		{
			AparCurTargetDuration arr = 
				(AparCurTargetDuration)getAparTargetDuration().at(i);
			aparDurationArray.add(arr.toAparCurTargetDurationData());
		}
		rd.setAparTargetDuration(aparDurationArray);

		// Makes holdDataArray_ non-null before iterating, with an empty list for a release that
		// has no key yet.
		checkHoldDataArray();
		ArrayIterator iter = holdDataArray_.begin();
		while(iter.hasMoreElements())
		{
			VersionHold data = (VersionHold)iter.nextElement();
			rd.addAparHoldData(data.toAparHoldData());
		}

		rd.setOpenAparOnDefectAssign(openAparOnDefectAssign_);

		rd.setDefAcceptOnAparRcpt(defAcceptOnAparRcpt_);
		rd.setDefOpenOnAparReopen(defOpenOnAparReopen_);
		rd.setDefReturnOnAparClose(defReturnOnAparClose_);
		rd.setS2UpdateOnCMVCActions(s2UpdateOnCMVCActions_);
		rd.setPollPreGALibrary(pollPreGALibrary_);

		return rd;
	}

	/**
	 * Opens a connection only when none is open, and only then commits and disconnects, so a
	 * caller's open transaction is left for the caller to commit.
	 */
	public void createInDB () throws SQLException
	{
		boolean iConnected = false;

		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}

		try {
			super.createInDB();
			// Durations are written only when they were set or loaded; a null list leaves the
			// stored durations untouched.
			if (aparDuration_ != null) {
				AparCurTargetDuration.updateDurationsForRetRel(aparDuration_, 
															   name_, retainCompName_);
			}
			if (holdDataArray_ != null) {
				// Stored hold rows for this name pair are deleted and then rewritten from the
				// list, each stamped with the current component and release names.
				VersionHold.deleteHoldDataForRetainRelease(retainCompName_, name_);
				ArrayIterator iter = holdDataArray_.begin();
				while(iter.hasMoreElements()) {
					VersionHold data = (VersionHold)iter.nextElement();
					data.setRetCompName(retainCompName_);
					data.setRetRelName(name_);
					data.writeToDB();
				}
			}
			// Commit comes after all writes; if any step throws, the finally block disconnects
			// without a commit.
			if (iConnected) {
				Database.commit();
			}

		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Same flow as createInDB, but the superclass row is updated instead of inserted.
	 */
	public void updateInDB () throws SQLException
	{
		boolean iConnected = false;

		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}

		try {
			super.updateInDB();
			if (aparDuration_ != null) {
				AparCurTargetDuration.updateDurationsForRetRel(aparDuration_,
															   name_, retainCompName_);
			}
			// A null hold list was never loaded, so the stored hold rows are kept as they are.
			if (holdDataArray_ != null)
			{
				VersionHold.deleteHoldDataForRetainRelease(retainCompName_, name_);
				ArrayIterator iter = holdDataArray_.begin();
				while(iter.hasMoreElements())
				{
					VersionHold data = (VersionHold)iter.nextElement();
					data.setRetCompName(retainCompName_);
					data.setRetRelName(name_);
					data.writeToDB();
				}
			}

			if (iConnected) {
				Database.commit();
			}

		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Deletes the hold rows before the release row, under the same own-or-borrowed connection rule
	 * as createInDB.
	 */
	public void deleteFromDB() throws SQLException
	{
		boolean iConnected = false;

		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}

		// One transaction: a refused release delete keeps its hold rows.
		try {
			// The hold delete is skipped only for a release that has no database key and no hold
			// list.
			if (holdDataArray_ != null || getDatabaseKey() != -1)
			{
				VersionHold.deleteHoldDataForRetainRelease(retainCompName_, name_);
			}
			super.deleteFromDB();
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Lists every setting on its own line after the superclass's text; hold entries are joined by
	 * spaces on one line.
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append ("Name: " + name_ + "\n");
		s.append ("Reference Name: " + refName_ + "\n");
		s.append ("Retain Component Name: " + retainCompName_ + "\n");
		s.append ("Family Name: " + familyName_ + "\n");
		s.append ("CMVC Release Name: " + cmvcRelName_ + "\n");
		s.append ("CMVC Component Name: " + cmvcCompName_ + "\n");
		s.append ("PollingInterval: " + pollingInterval_ + "\n");
		s.append ("Polling Start Time: " + pollingStartTime_ + "\n");
		s.append ("Last Poll Date: " + lastPollDate_.toString() + "\n");
		s.append ("Poll By CTID: " + pollByCtID_ + "\n");
		s.append ("Active: " + active_ + "\n");
		s.append ("Autocreate Defects: " + autoCreateDefects_ + "\n");
		s.append ("Apar Owner : " + aparOwner_ + "\n");
		s.append ("Defect Originator : " + defectOriginator_ + "\n");
		s.append ("Certify Apar : " +  certifyApar_ + "\n");
		s.append ("Certify Apar closingcodes: " +  certifyClosingCodes_ + "\n");
		s.append ("AparCurTargetDuration :" +  aparDuration_ + "\n");
		if (holdDataArray_ != null)
		{
			ArrayIterator iter = holdDataArray_.begin();
			while(iter.hasMoreElements())
			{
				s.append(((VersionHold)iter.nextElement()).toString());
				s.append(" ");
			}
		}

		s.append ("Open APAR on Defect Assign: " + openAparOnDefectAssign_ + "\n");
		s.append ("Defect Accept on APAR Receipt: " + defAcceptOnAparRcpt_ + "\n");
		s.append ("Defect Open on APAR Reopen: " + defOpenOnAparReopen_ + "\n");
		s.append ("Defect Retrun on APAR close: " + defReturnOnAparClose_ + "\n");
		s.append ("S2Update on CMVC Actions: " + s2UpdateOnCMVCActions_ + "\n");

		return (super.toString() + s.toString());
	}

	/**
	 * Hashes the component name followed by the release name, the same two fields equals compares;
	 * for example "ABC" and "R1" hash as "ABCR1".
	 */
	public int hashCode() {

		StringBuffer hashString = new StringBuffer();
		hashString.append(retainCompName_);
		hashString.append(name_);
		return hashString.toString().hashCode();
	}

	/**
	 * Returns false for null and for other types; two releases are equal when name and Retain
	 * component match, whatever their other settings.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RetainRelease)) {
			return false;
		}
		RetainRelease relObj = (RetainRelease)obj;
		return ((name_.equals(relObj.getName())) &&
				(retainCompName_.equals(relObj.getRetainCompName())));
	}

	/**
	 * Delegates to RetainReleasePH; on failure it rolls back only a connection it opened itself,
	 * then rethrows.
	 */
	public static Array getRetainReleases(boolean mapped) throws SQLException {
		boolean iConnected = false;

		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}

		try {

			return RetainReleasePH.getRetainReleases(mapped);

		} catch (SQLException e) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw e;
		} catch (RuntimeException e) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw e;
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Passes set to RetainReleasePH.getAllRetainReleasesToPoll and returns its result, with the
	 * same connection and rollback handling as getRetainReleases.
	 */
	public static boolean getAllRetainReleasesToPoll (HashSet set)
		throws SQLException {

		boolean iConnected = false;

		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}

		try {

			return RetainReleasePH.getAllRetainReleasesToPoll (set);

		} catch (SQLException e) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw e;
		} catch (RuntimeException e) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw e;
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * For a mapped release, first puts the linked CMVC release in service, then marks this release
	 * active and writes it only if it was inactive.
	 */
	public void activate () throws SQLException, CmvcException
	{
		// If the CMVC step throws, the release is left inactive and unwritten.
		if (isMapped())
		{
			CmvcRelease cmvcRel = new CmvcRelease (cmvcRelName_, familyName_);
			if (!cmvcRel.isInService())
			{
				cmvcRel.setInService (true);
				cmvcRel.writeToDBAndCmvc();
			}
		}

		if (!isActive())
		{
			setIsActive(true);
			writeToDB();
		}
	}

	/**
	 * Does nothing for an inactive release; otherwise unmaps it and writes it as inactive.
	 */
	public void deactivate () throws SQLException, CmvcException
	{
		if (isActive())
		{
			if (isMapped())
			{
				CmvcRelease cmvcRel = 
					new CmvcRelease (cmvcRelName_, familyName_);
				// The CMVC release leaves service only when getCompRelNames is empty; this lookup
				// runs before the names are cleared below.
				if (cmvcRel.getCompRelNames().isEmpty())
				{
					cmvcRel.setInService (false);
					cmvcRel.updateInDBAndCmvc();
				}
			}

			// Clearing the CMVC release name makes isMapped return false from here on.
			setFamilyName("");
			setCmvcRelName("");
			setIsActive(false);
			writeToDB();
		}
	}

	public String getName() { return name_; }
	public String getRefName() { return refName_; }
	public String getRetainCompName() { return retainCompName_; }
	public String getFamilyName () { return familyName_; }
	public String getCmvcRelName () { return cmvcRelName_; }
	public String getCmvcCompName () { return cmvcCompName_; }
	public int    getPollingInterval() { return pollingInterval_; }
	public int    getPollingStartTime() { return pollingStartTime_; }
	public Date   getLastPollDate() { return lastPollDate_; }
	public boolean isPollByCtID() { return pollByCtID_; }
	public boolean isActive() { return active_; }
	public boolean autoCreateDefects () { return autoCreateDefects_; }
	public String getAparOwner() { return aparOwner_; }
	public String getDefectOriginator () { return defectOriginator_; }
	/**
	 * Loads the hold list on first use, so the result is not null unless the store lookup itself
	 * returns null.
	 */
	public Array getHoldData () { checkHoldDataArray(); return holdDataArray_; }
	public boolean isCertifyApar () { return certifyApar_; }
	/**
	 * Mapped means the CMVC release name is non-null and non-empty.
	 */
	public boolean isMapped () {
		return (cmvcRelName_ != null && cmvcRelName_.equals("") != true);
	}
	/**
	 * Loads the durations on first use; a store failure comes out as an Error, not an
	 * SQLException.
	 */
	public Array getAparTargetDuration() 
	{ 
		checkAparCurrentTargetDuration();
		return aparDuration_; 
	}
	public Array getCertifyClosingCodes() { return certifyClosingCodes_; }
	public boolean openAparOnDefectAssign () { return openAparOnDefectAssign_; }

	public boolean isDefAcceptOnAparRcpt() { return (defAcceptOnAparRcpt_); }
	public boolean isDefOpenOnAparReopen() { return (defOpenOnAparReopen_); }
	public boolean isDefReturnOnAparClose() { return (defReturnOnAparClose_); }
	public boolean isS2UpdateOnCMVCActions() { return (s2UpdateOnCMVCActions_); }

	public boolean isPollPreGALibrary() { return pollPreGALibrary_; }

	/**
	 * True only when the getCoreDate form of lastPollDate_ is after that of the current time;
	 * equal values give false.
	 */
	public boolean isPullInFuture () {
		if (BpsDateTextField.getCoreDate(lastPollDate_).after
			(BpsDateTextField.getCoreDate(new Date()))) {
			return true;
	    }
		else {
			return false;
	    }
	}

	public void setName (String name) { 
		name_ = name; 
		iHaveBeenUpdated_ = true;
	}

	public void setRefName (String refName) { 
		refName_ = refName; 
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Also sets aKeyHasBeenUpdated_, as the Retain component name is part of the release's
	 * identity.
	 */
	public void setRetainCompName (String retainCompName) {
		retainCompName_ = retainCompName;
		iHaveBeenUpdated_ = true;
		aKeyHasBeenUpdated_ = true;
	}

	public void setCmvcCompName (String cmvcCompName) {
		cmvcCompName_ = cmvcCompName; 
		iHaveBeenUpdated_ = true;
	}

	public void setPollingInterval (int pollingInterval) {
		pollingInterval_ = pollingInterval;
		iHaveBeenUpdated_ = true;
	}

	public void setPollingStartTime (int pollingStartTime) {
		pollingStartTime_ = pollingStartTime;
		iHaveBeenUpdated_ = true;
	}

	public void setLastPollDate (Date lastPollDate) { 
		lastPollDate_ = lastPollDate; 
		iHaveBeenUpdated_ = true;
	}

	public void setPollByCtID (boolean pollByCtID) { 
		pollByCtID_ = pollByCtID; 
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Also sets aKeyHasBeenUpdated_, like setRetainCompName.
	 */
	public void setCmvcRelName (String cmvcRelName) { 
		cmvcRelName_ = cmvcRelName; 
		iHaveBeenUpdated_ = true;
		aKeyHasBeenUpdated_ = true;
	}

	/**
	 * Unlike most setters, this one leaves iHaveBeenUpdated_ unchanged.
	 */
	public void setFamilyName (String familyName) { 
		familyName_ = familyName; 
	}

	public void setAutoCreateDefects (boolean acd) { 
		autoCreateDefects_ = acd; 
		iHaveBeenUpdated_ = true;
	}

	public void setAparOwner (String aparOwner) { 
		aparOwner_ = aparOwner; 
		iHaveBeenUpdated_ = true;
	}

	public void setDefectOriginator (String defectOrig) { 
		defectOriginator_ = defectOrig; 
		iHaveBeenUpdated_ = true;
	}

	public void setCertifyApar (boolean certify) {
		certifyApar_ = certify; 
		iHaveBeenUpdated_ = true;
	}

	public void setIsActive (boolean b) { active_ = b; iHaveBeenUpdated_ = true; }

	public void setAparTargetDurations (Array durations) throws SQLException
	{ 
		aparDuration_ = durations; 
		iHaveBeenUpdated_ = true;
	}

	public void setCertifyClosingCodes (Array codes) 
	{ 
		certifyClosingCodes_ = codes; 
		iHaveBeenUpdated_ = true;
	}

	public void setHoldData (Array holdDataArray) 
	{ 
		holdDataArray_ = holdDataArray; 
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Adds to the list; the hold data is written only by createInDB or updateInDB.
	 */
	public void addHoldData (HoldData vhd) 
	{
		// A null list is first filled with any stored hold data.
		if (holdDataArray_ != null)
		{
			holdDataArray_.add(vhd);
		}
		else
		{
			checkHoldDataArray();
			holdDataArray_.add(vhd);
		}
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Loads the list first, so the removal applies to the stored entries as well as added ones.
	 */
	public void removeHoldData(HoldData data)
	{
		checkHoldDataArray();
		holdDataArray_.remove(data);
		iHaveBeenUpdated_ = true;
	}

	/**
	 * This setter and the four below leave iHaveBeenUpdated_ unchanged.
	 */
	public void setOpenAparOnDefectAssign (boolean b) 
		{ openAparOnDefectAssign_ = b; }

	public void setDefAcceptOnAparRcpt (boolean b) 
		{ defAcceptOnAparRcpt_ = b;}	

	public void setDefOpenOnAparReopen (boolean b) 
		{defOpenOnAparReopen_ = b;}	

	public void setDefReturnOnAparClose (boolean b) 
		{ defReturnOnAparClose_ = b;}	

	public void setS2UpdateOnCMVCActions (boolean b) 
		{s2UpdateOnCMVCActions_ = b;}	

	public void setPollPreGALibrary (boolean pollPreGALibrary) 
		{ pollPreGALibrary_ = pollPreGALibrary; }

	/**
	 * Turns a failed duration lookup into an Error, so getters that call this need no throws
	 * clause.
	 */
	private void checkAparCurrentTargetDuration()
	{
		try
		{
			if (aparDuration_ == null)
			{
				aparDuration_ = AparCurTargetDuration.getAllDurationsForRetRel(name_, 
																			   retainCompName_);
			}
		}
		catch (SQLException e)
		{
			throw new Error("AparCurrentTargetDuration does not exist for Retain " +
							 "Release "+ name_);
		}
	}

	/**
	 * Does nothing once holdDataArray_ is non-null, so entries added or removed in memory are not
	 * reloaded over.
	 */
	private void checkHoldDataArray()
	{
		if (holdDataArray_ == null)
		{
			// A key of -1 means the release has not been stored yet
			if(getDatabaseKey() == -1)
			{
				holdDataArray_ = new Array();
			}
			else
			{
				try
				{
					// Loads the stored hold rows for this component and release name pair.
					holdDataArray_ = 
						VersionHold.getAllHoldDataForRetainRelease(retainCompName_, name_);
				}
				catch (SQLException e)
				{

					// A failed lookup becomes an unchecked Error naming the database key.
					throw new Error("VersionHold[" + getDatabaseKey() + "]" +
									"does not exist");
				}
			}
		}
	}
}
