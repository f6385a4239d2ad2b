/*
 * Holds the settings a build uses to reach a CMVC code library: family, release, user id, password
 * and library option. It also holds three single level descriptors (release, integrated-track and
 * specific-track extract data) and six Vectors of CmvcLevelData, three working lists and three
 * delete lists. Every constructor gives each field a fresh empty holder, level or Vector, so no
 * getter returns null until a setter stores one. The Vector getters return the live list and the
 * Vector setters keep the caller's reference, so edits on either side show up in this object.
 * clone, resetDatabaseKey and getNameValuePairSummary all walk the same set of fields, so a new
 * field has to be added to each of them.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

public class CmvcData extends BuildDataBaseClass implements Serializable,
		Cloneable {
	/**
	 * Every constructor copies this into the inherited type field; the String-only constructor
	 * does so through the six-argument one.
	 */
	public final static transient String TYPE="Cmvc";
	protected String libraryOption;
	protected BuildDataString family;
	protected BuildDataString release;
	protected BuildDataString userId;
	protected String password;
	private CmvcLevelData extractSpecificTrackData;
	private CmvcLevelData extractIntegratedTrackData;
	private CmvcLevelData extractReleaseData;
	// Lists of CmvcLevelData objects
	protected Vector extractLevelList;
	protected Vector populateLevelList;
	protected Vector commitLevelList;
	
	/**
	 * clone gives these lists their own Vectors but shares their elements with the original.
	 * resetDatabaseKey empties them instead of resetting their keys.
	 */
	protected Vector deletePopulateLevelList;
	protected Vector deleteExtractLevelList;
	protected Vector deleteCommitLevelList;
	private String errorString="";
	
	/**
	 * Produces the same defaults as CmvcData(String): empty strings and library option "CMVC95".
	 * The only difference is that the no-argument superclass constructor is used.
	 */
	public CmvcData () {
		super();	
		family=new BuildDataString("");
		release=new BuildDataString("");
		userId=new BuildDataString("");
		password=new String("");
		libraryOption = "CMVC95";
		extractReleaseData=new CmvcLevelData();
		extractSpecificTrackData=new CmvcLevelData();
		extractIntegratedTrackData=new CmvcLevelData();
		extractLevelList = new Vector();
		populateLevelList = new Vector();
		commitLevelList = new Vector();
		deletePopulateLevelList = new Vector();
		deleteExtractLevelList = new Vector();
		deleteCommitLevelList = new Vector();
		type = TYPE;
	}
	
	/**
	 * The password and library option are stored as given. The other three strings are wrapped in
	 * new BuildDataString holders.
	 */
	public CmvcData (String cmvcName, String fam, String rel, String user, String pwd, String libOption) {
		
		super(cmvcName);
		family = new BuildDataString(fam);
		release = new BuildDataString(rel);
		userId = new BuildDataString(user);
		password = pwd;
		libraryOption = libOption;
		extractReleaseData=new CmvcLevelData();
		extractSpecificTrackData=new CmvcLevelData();
		extractIntegratedTrackData=new CmvcLevelData();
		extractLevelList = new Vector();
		populateLevelList = new Vector();
		commitLevelList = new Vector();
		deletePopulateLevelList = new Vector();
		deleteExtractLevelList = new Vector();
		deleteCommitLevelList = new Vector();
		type = TYPE;
	}
	
	/**
	 * The database key and RMSData go to the superclass constructor. Everything else is set up as
	 * in the six-argument constructor.
	 */
	public CmvcData (int dbKey, String cmvcName, String fam, String rel, String user, String pswd,
					String libOption,RMSData rms) {
		super(cmvcName, dbKey, rms);
		family = new BuildDataString(fam);
		release = new BuildDataString(rel);
		userId = new BuildDataString(user);
		password = pswd;
		libraryOption = libOption;
		extractReleaseData=new CmvcLevelData();
		extractSpecificTrackData=new CmvcLevelData();
		extractIntegratedTrackData=new CmvcLevelData();
		extractLevelList = new Vector();
		populateLevelList = new Vector();
		commitLevelList = new Vector();
		deletePopulateLevelList = new Vector();
		deleteExtractLevelList = new Vector();
		deleteCommitLevelList = new Vector();
		type = TYPE;
	}
	
	public CmvcData(String name) {
		// With a name of "lib1", this gives family, release, user and password of "" and library
		// option "CMVC95".
		this(name, "", "", "", "", "CMVC95");
	}
	
	public void setFamily(String fam) {
		family.setString(fam);
		dataHasBeenChanged = true;
	}
	
	public String getFamily() {
		return family.getString();
	}
	
	public void setRelease(String rel) {
		release.setString(rel);
		dataHasBeenChanged = true;
	}
	
	public String getRelease() {
		return release.getString();
	}	
	/**
	 * Returns a single space whatever the object's state is.
	 */
	public String getBecome()
	{
		return " ";
	}
	// Set/get User Name
	public void setUserName(String user) {
		// Unlike setFamily and setRelease, this does not set dataHasBeenChanged, and neither does
		// setPassword.
		userId.setString(user);
	}

	public String getUserName() {
		return userId.getString();
	}

	// Set/get Password
	public void setPassword(String pswd) {
		password=pswd;
	}

	public String getPassword() {
		return password;
	}	

	public void setLibraryOption (String libOption) {
		libraryOption = libOption;
		dataHasBeenChanged = true;
	}
	
	public String getLibraryOption () {
		return libraryOption;
	}
	
	//return the cmvc level data to extract
	public Vector getExtractLevelList () {
		return extractLevelList;
	}

	public void setExtractLevelList (Vector level) {
		// Stores the caller's Vector itself. clone and resetDatabaseKey cast each element to
		// CmvcLevelData, so the list must hold only that type, or those calls throw
		// ClassCastException.
		extractLevelList=level;
	}
	
	//return the cmvc level data to populate
	public Vector getPopulateLevelList () {
		return populateLevelList;
	}
	
	public void setPopulateLevelList (Vector levelList) {
		populateLevelList = levelList;
	}
	
	//set and return the cmvc level data to commit
	public void setCommitLevelList (Vector list) {
		commitLevelList = list;
	}

	public Vector getCommitLevelList () {
		return commitLevelList;
	}
	
	public void removeACommitLevelFromList (int index) {
		// Later elements shift down by one. For example, removing index 1 from [a, b, c] leaves
		// [a, c]. An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
		commitLevelList.removeElementAt (index);
	}
	
	public CmvcLevelData getCmvcExtractReleaseData(){
		return extractReleaseData;
	}
	
	public void setCmvcExtractReleaseData(CmvcLevelData data){
		extractReleaseData=data;
	}
	
	public CmvcLevelData getCmvcExtractIntegratedTrackData(){
		return extractIntegratedTrackData;
	}
	
	public void setCmvcExtractIntegratedTrackData(CmvcLevelData data){
		extractIntegratedTrackData=data;
	}
	public void setCmvcExtractSpecificTrackData(CmvcLevelData data){
		extractSpecificTrackData=data;
	}
	
	public CmvcLevelData getCmvcExtractSpecificTrackData(){
		return extractSpecificTrackData;
	}

	public Object clone() {
		// The copy gets its own value holders, levels and level lists, and shares the queued
		// deletions' levels.
		CmvcData copy = (CmvcData) copyWithOwnRmsData();
		try {
			copy.family = (BuildDataString) family.clone();
			copy.release = (BuildDataString) release.clone();
			copy.userId = (BuildDataString) userId.clone();
		} catch (CloneNotSupportedException e) {
			// CloneNotSupportedException is checked, so it is rethrown unchecked to keep clone
			// free of a throws clause.
			throw new RuntimeException(e.toString());
		}
		copy.extractSpecificTrackData = (CmvcLevelData) extractSpecificTrackData.clone();
		copy.extractIntegratedTrackData = (CmvcLevelData) extractIntegratedTrackData.clone();
		copy.extractReleaseData = (CmvcLevelData) extractReleaseData.clone();
		// Each level is cloned into a fresh Vector in the same order. Changing a level in the copy
		// then leaves the original's level untouched.
		copy.extractLevelList = new Vector();
		for (int i=0; i<extractLevelList.size();i++)
			copy.extractLevelList.addElement(((CmvcLevelData)extractLevelList.elementAt(i)).clone());
		copy.populateLevelList = new Vector();
		for (int i=0; i<populateLevelList.size();i++)
			copy.populateLevelList.addElement(((CmvcLevelData)populateLevelList.elementAt(i)).clone());
		copy.commitLevelList = new Vector();
		for (int i=0; i<commitLevelList.size();i++)
			copy.commitLevelList.addElement(((CmvcLevelData)commitLevelList.elementAt(i)).clone());
		copy.deletePopulateLevelList = (Vector) deletePopulateLevelList.clone();
		copy.deleteExtractLevelList = (Vector) deleteExtractLevelList.clone();
		copy.deleteCommitLevelList = (Vector) deleteCommitLevelList.clone();
		return copy;
	}

	public Vector getDeletePopulateLevelList () {
		return deletePopulateLevelList;
	}
	
	public void setDeletePopulateLevelList (Vector deleteList) {
		deletePopulateLevelList = deleteList;
	}
	
	public Vector getDeleteExtractLevelList () {
		return deleteExtractLevelList;
	}
	
	public void setDeleteExtractLevelList (Vector deleteList) {
		deleteExtractLevelList = deleteList;
	}
	
	public Vector getDeleteCommitLevelList () {
		return deleteCommitLevelList;
	}
	
	public void setDeleteCommitLevelList (Vector list) {
		deleteCommitLevelList = list;
	}
	
	public void resetDatabaseKey()
	{
		// The superclass key is reset first. Then the keys of the three single levels and of every
		// element in the three working lists are reset.
		super.resetDatabaseKey();
		extractSpecificTrackData.resetDatabaseKey();
		extractIntegratedTrackData.resetDatabaseKey();
		extractReleaseData.resetDatabaseKey();
		for (int i=0; i<extractLevelList.size();i++)
			((CmvcLevelData)extractLevelList.elementAt(i)).resetDatabaseKey();
		for (int i=0; i<populateLevelList.size();i++)
			((CmvcLevelData)populateLevelList.elementAt(i)).resetDatabaseKey();
		for (int i=0; i<commitLevelList.size();i++)
			((CmvcLevelData)commitLevelList.elementAt(i)).resetDatabaseKey();
		// The delete lists are cleared rather than reset, so nothing stays queued after the reset.
		deletePopulateLevelList.removeAllElements();
		deleteExtractLevelList.removeAllElements();
		deleteCommitLevelList.removeAllElements();
	}
	
	/**
	 * Pairs come in a fixed order: the five scalar settings, then each list in turn, with a
	 * zero-based index in the key. For example, two extract levels yield "Extract Level List (0)"
	 * and "Extract Level List (1)". List elements are added as objects, not strings.
	 */
	public NameValuePairs getNameValuePairSummary(){
		NameValuePairs cmvcPairs= new NameValuePairs();
		
		//key information
		cmvcPairs.addPair("Library Option",libraryOption);
		cmvcPairs.addPair("Family",getFamily());
		cmvcPairs.addPair("Release",getRelease());
		cmvcPairs.addPair("User Id",getUserName());
		cmvcPairs.addPair("Password",getPassword());
		for (int i=0; i<extractLevelList.size();i++)
			cmvcPairs.addPair("Extract Level List (" + i + ")",extractLevelList.elementAt(i));
		for (int i=0; i<populateLevelList.size();i++)
			cmvcPairs.addPair("Populate Level List(" + i + ")",populateLevelList.elementAt(i));
		for (int i=0; i<commitLevelList.size();i++)
			cmvcPairs.addPair("Commit Level List(" + i + ")",commitLevelList.elementAt(i));
		for (int i=0; i<deletePopulateLevelList.size();i++)
			cmvcPairs.addPair("Delete Populate Level List(" + i + ")",deletePopulateLevelList.elementAt(i));
		for (int i=0; i<deleteExtractLevelList.size();i++)
			cmvcPairs.addPair("Delete Extract Level List(" + i + ")",deleteExtractLevelList.elementAt(i));
		for (int i=0; i<deleteCommitLevelList.size();i++)
			cmvcPairs.addPair("Delete Commit Level List(" + i + ")",deleteCommitLevelList.elementAt(i));
		return cmvcPairs;
	  }
	  
	public void setErrorString(String error){
		errorString = error;
	}  
	  
    public void checkData() throws TaskFieldException {
		// Adds no checks of its own; family, release and user are not validated here.
		super.checkData();
    }
}
