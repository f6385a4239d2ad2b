/*
 * Describes the target that CMVC files are extracted to: host, root directory, Unix uid and gid,
 * directory and file masks, and an NFS or non-NFS file-system option. Each text value lives in its
 * own BuildDataString holder, and most setters raise dataHasBeenChanged. The class also carries an
 * RMSData reference and a Vector of ResultData. checkData(String) checks the fields in a fixed
 * order and returns the first problem as a message, or "" when all checks pass. CmvcLevelData
 * extends this class, so the extract target travels with each level.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

public class CmvcExtractData extends BuildDataBaseClass implements Serializable,
		Cloneable {
	//fileSystemOption : "NFS" or "Non-NFS"; uid and gid are only validated for "NFS"
    protected String fileSystemOption;

    protected BuildDataString host;
    protected BuildDataString rootDir;
    protected BuildDataString uid;
    protected BuildDataString gid;
    protected BuildDataString dmask;
    protected BuildDataString fmask;

	/**
	 * Compared with equalsIgnoreCase, so the "CMVC95" default used by CmvcData matches and makes
	 * the host required.
	 */
	private final String CMVC_STRING = "cmvc95";

	/**
	 * The key starts at -1, and a new RMSData and an empty result list are created.
	 */
	public CmvcExtractData() {
		super();
		fileSystemOption=new String("Non-NFS");
        host = new BuildDataString("");
        rootDir = new BuildDataString("");
        uid = new BuildDataString("");
        gid = new BuildDataString("");
		dmask = new BuildDataString("");
        fmask = new BuildDataString("");
		databaseKey=-1;
		rmsData=new RMSData();
		resultList=new Vector();
	}
	public CmvcExtractData(CmvcExtractData data) {
		// Copies the strings and key through getters but passes on the same RMSData instance, so
		// both objects share it. The nine-argument constructor leaves dataHasBeenChanged
		// untouched.
		this(data.getDatabaseKey(), data.getHost(), data.getRootDir(),
				data.getUid(), data.getGid(), data.getDmask(),
				data.getFmask(), data.getFileSystemOption(), data.getRmsData());
	}
	/**
	 * This is the only constructor that sets dataHasBeenChanged to true. The key is -1, as in the
	 * no-argument constructor.
	 */
	public CmvcExtractData (String hostName, String dir, String id1, String id2,
							String dm, String fm, String fileSystem, RMSData rms ){
        host = new BuildDataString(hostName);
        rootDir = new BuildDataString(dir);
        uid = new BuildDataString(id1);
        gid = new BuildDataString(id2);
		dmask = new BuildDataString(dm);
        fmask = new BuildDataString(fm);
		dataHasBeenChanged = true;
		databaseKey = -1;
		fileSystemOption=fileSystem;
		rmsData=rms;
		resultList=new Vector();
	}
		
	public CmvcExtractData (int dbKey, String hostName, String dir, String id1,
									String id2, String dm, String fm, String fileSystem,
									RMSData rms) {
		databaseKey = dbKey;
        host = new BuildDataString(hostName);
        rootDir = new BuildDataString(dir);
        uid = new BuildDataString(id1);
        gid = new BuildDataString(id2);
		dmask = new BuildDataString(dm);
        fmask = new BuildDataString(fm);
		fileSystemOption=fileSystem;
		rmsData=rms;
		resultList=new Vector();
	}
	
		public boolean isDataHasBeenChanged(){
		return dataHasBeenChanged;
	}
	
	public void setDataHasBeenChanged(boolean change){
		dataHasBeenChanged=change;
	}
	
	public void setHost(String hostName) {
		host.setString(hostName);
		dataHasBeenChanged = true;
	}

	public String getHost() {
		return host.getString();
	}

	public void setRootDir(String dir) {
		rootDir.setString(dir);
		dataHasBeenChanged = true;
	}

	public String getRootDir() {
		return rootDir.getString();
	}

	public void setUid(String id) {
		uid.setString(id);
		dataHasBeenChanged = true;
	}

	public String getUid() {
		return uid.getString();
	}

	public void setGid(String id) {
		gid.setString(id);
		dataHasBeenChanged = true;
	}

	public String getGid() {
		return gid.getString();
	}

	public String getDmask() {
		return dmask.getString();
	}

	public void setDmask(String dm) {
		dmask.setString(dm);
		dataHasBeenChanged = true;
	}

	public String getFmask() {
		return fmask.getString();
	}

	public void setFmask(String fm) {
		fmask.setString(fm);
		dataHasBeenChanged = true;
	}

	public RMSData getRmsData() {
		return rmsData;
	}
	
	public void setRmsData(RMSData rms) {
		rmsData = rms;
		dataHasBeenChanged = true;
	}

	public void setFileSystemOption(String fileSystem){
		// Does not set dataHasBeenChanged, unlike the other setters.
		fileSystemOption=fileSystem;
	}
	
	public String getFileSystemOption (){
		return fileSystemOption;
	}
	
	// data base key
	public void setDatabaseKey (int key) {
		databaseKey = key;
		dataHasBeenChanged = true;
	}
	
	public int getDatabaseKey () {
		return databaseKey;
	}

	public void setResultToList(ResultData result) {
		// Appends at the end; duplicates and nulls are kept as given.
		resultList.addElement(result);
	}

	public Vector getResultList() {
		return resultList;
	}

	/**
	 * Each of the six holders is cloned, so setters called on the copy do not change this object's
	 * values.
	 */
	public Object clone() {
		CmvcExtractData copy = (CmvcExtractData) copyWithOwnRmsData();
		try {
			copy.host = (BuildDataString) host.clone();
			copy.rootDir = (BuildDataString) rootDir.clone();
			copy.uid = (BuildDataString) uid.clone();
			copy.gid = (BuildDataString) gid.clone();
			copy.dmask = (BuildDataString) dmask.clone();
			copy.fmask = (BuildDataString) fmask.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e.toString());
		}
		return copy;
	}
	
	public void updateRmsData(RMSData data){
		// The incoming RMSData takes over the current one's database key before replacing it. The
		// argument object is modified, and dataHasBeenChanged is not set.
		data.setDatabaseKey(rmsData.getDatabaseKey());
		rmsData=data;
		
	}
	
	/**
	 * Checks run in order: host, root directory, then uid and gid for NFS only, then dmask and
	 * fmask. Only the first failure is reported. For example, with library "CMVC95" and both host
	 * and root directory empty, only the host message is returned. A null library or file-system
	 * option throws NullPointerException.
	 */
	public String checkData (String library) {
		String where="in CmvcLevelData.";
			
		if (library.equalsIgnoreCase(CMVC_STRING) && !checkString(getHost()))
		{ 					
			return new String ("Hostname to extract to is not specified " + where);
		}

		if(!checkString(getRootDir()))
			return new String ("Root directory is not specified " + where);
		
		// This comparison is case-sensitive, so "nfs" skips the uid and gid checks.
		if (getFileSystemOption().equals("NFS")) {				
			if(!checkString(getUid()))
				return ("Unix userid is not specified "+ where);
			if(!checkString(getGid()))
				return ("GroupId is not specified "+ where);
			
		}

		if(!checkString(getDmask()))
			return ("Dmask not specified "+ where);
		if(!checkString(getFmask()))
			return ("Fmask not specified "+ where);
		
		return "";
	}
	  
	/**
	 * Values are read through the getters, so the summary shows the strings rather than the holder
	 * objects.
	 */
	public NameValuePairs getNameValuePairSummary(){
		NameValuePairs cmvcExtractPairs= new NameValuePairs();
	
		cmvcExtractPairs.addPair("File System Option",fileSystemOption);
		cmvcExtractPairs.addPair("Host",getHost());
		cmvcExtractPairs.addPair("Root Directory",getRootDir());
		cmvcExtractPairs.addPair("Uid",getUid());
		cmvcExtractPairs.addPair("Gid",getGid());
		cmvcExtractPairs.addPair("Dmask",getDmask());
		cmvcExtractPairs.addPair("Fmask",getFmask());

		return cmvcExtractPairs;
	}
	
}
