/*
 * BpsUser holds one user's identity, password state, group, authority and access-list membership,
 * and optional preferences, and converts to and from BpsUserData transfer objects. Most setters
 * mark the object dirty through the inherited iHaveBeenUpdated_ flag, and changes to groups,
 * authorities or the access list also raise per-collection modified flags. Its database methods
 * open a connection only if none is open, call the BpsUserPH persistence handler, then commit,
 * roll back or disconnect only when they opened that connection themselves. Permission checks take
 * the highest authority from the authorities list or from the per-family access list and combine
 * it with ownership, shared groups and "become" entries.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.AccessListData;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.util.BpsProperty;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;

/**
 * Persistence state lives in the inherited handler ph_, which each constructor points back at this
 * object through setContainer.
 */
public class BpsUser extends Persistence implements Serializable
{
	private String userID_; 
	private String passwd_;
	private String name_; 
	private String emailAddr_; 
	private String retainID_; 
	private String retainPassword_;
	private Array groups_;        // groups that user belongs to
	private Array authorities_;   // authorities this user has
	private Array accessList_;	// user's access list
	private boolean isReviewer_;    // user's authority as a reviewer
    /**
     * Keys are Integer positions from 1 upward, with 1 holding the most recently replaced
     * password; changePrevPasswords rebuilds the whole map on each change.
     */
    private HashMap prevPasswds_; // user's recent passwords
    private Date passwdExpiryDate_; 
    /**
     * Counter compared by callers against loginFailLimit_; this class only stores and resets it.
     */
    private int numOfLoginFails_;   
	/**
	 * The three modified flags are raised by the collection setters and add/remove methods and are
	 * lowered only through their explicit setXModified methods.
	 */
	private boolean groupsModified_;   
	private boolean accessListModified_;   
	private boolean authsModified_;  
	private boolean isLogedInRetain_;
	private int loginFailLimit_;
	private boolean init_userPref_; // has user preference been initialized?
	/**
	 * Stays null until preferences are initialized, set, or created by setupUserPreference.
	 */
	private UserPreference userPreference_;

    /**
     * Default state: empty strings and arrays, reviewer enabled, expiry date set to the moment of
     * construction, no preferences.
     */
    public BpsUser() 
    { 
      super(new BpsUserPH());
      userID_ = "";
      passwd_ = "";
      name_ = "";
      emailAddr_ = "";
      retainID_ = "";
      retainPassword_ = "";
      groups_ = new Array();
      authorities_ = new Array();
      accessList_ = new Array();
	  isReviewer_ = true;
	  prevPasswds_ = new HashMap();
      numOfLoginFails_ = 0;
      passwdExpiryDate_ = new Date();
      groupsModified_ = false;
      accessListModified_ = false;
      authsModified_ = false;
	  isLogedInRetain_ = false;   
	  // Default limit of five failed logins; the BpsUserData constructor replaces it with the
	  // sender's value.
	  loginFailLimit_ = 5;
	  init_userPref_ = false;
	  userPreference_ = null;
      // tell the persistence handler who the container is
      ((BpsUserPH) ph_).setContainer(this);
    }

    /**
     * This constructor does not call this(), so any field not set below keeps its Java default; in
     * particular passwd_ starts null, so setPassword records no history here.
     */
    public BpsUser(BpsUserData userData) {
      super(new BpsUserPH());

      // These are overwritten to true right away by setGroups and setAuthorities whenever the data
      // supplies non-null arrays.
      groupsModified_ = false;
      accessListModified_ = false;
      authsModified_ = false;
      setIsLogedInRetain(userData.isLogedInRetain());
      setUserID(userData.getUserID());
      setPassword(userData.getPassword());
      setName(userData.getName());
      setEmailAddr(userData.getEmailAddress());
      setRetainID(userData.getRetainID());
      setRetainPassword(userData.getRetainPassword());
      setGroups(userData.getGroups());
      setAuthorities(userData.getAuthorities());
	  setInitUserPref(userData.getInitUserPref());
	  // A preference object is built only when the data says preferences were initialized;
	  // otherwise any preference data sent is ignored.
	  if(!init_userPref_)
		userPreference_ = null;
	  else
	    userPreference_ = new UserPreference(userData.getUserPreference());

	  // The access list is copied only when the sender marked it modified; otherwise accessList_
	  // stays null, which the access-list checks below must tolerate.
	  if(userData.getAccessListModified()) {
		Array accessListArray = new Array();
		// A null or empty incoming list still produces an empty array, so setAccessList marks the
		// list as modified.
		if((userData.getAccessList()!=null) && (userData.getAccessList().size()!=0)){
			ArrayIterator iter = userData.getAccessList().begin();
			while (iter.hasMoreElements()) {
				AccessListData alData = (AccessListData) iter.nextElement();
				AccessList list = new AccessList();
				list.setBpsUserID(alData.getBpsUserID());
				list.setFamilyName(alData.getFamilyName());
				list.setLibraryUserID(alData.getLibraryUserID());
				list.setAuthority(alData.getAuthority());
				list.isBecome(alData.getBecome());
				accessListArray.add(list);
			}
		}
		setAccessList(accessListArray);
	  }
      setIsReviewer(userData.isReviewer());
	  setLoginFailLimit(userData.getLoginFailLimit());
	  // Password history, expiry date and failure count are reset rather than taken from the
	  // transfer data, which does not carry them.
	  setPrevPasswords(new HashMap());
	  setPasswordExpiryDate(new Date());
	  setNumOfLoginFails(0);
      // tell the persistence handler who the container is
      ((BpsUserPH) ph_).setContainer(this);
    }

    /**
     * The key is assigned after this() and before readFromDB, so that call sees it.
     */
    public BpsUser(int databaseKey) throws SQLException
    {
      this();
      databaseKey_ = databaseKey;
      readFromDB();
    }
    
    /**
     * Same as the key constructor, but the user ID is set before reading instead.
     */
    public BpsUser(String id) throws SQLException 
    {
      this();
      userID_ = id;
      readFromDB();
    }

    /**
     * Cloning constructor.  Builds a new object with all the same data
     * as {@code orig}.
     *
     * @param orig  BpsUser to copy.
     */
    public BpsUser(BpsUser orig)
    {
      // this() builds a fresh handler and defaults first, then copy overwrites every field from
      // orig.
      this();
      copy(orig);
    }
  
    /**
     * Override of <code>Object.clone()</code>.
     *
     * @return  A clone of this object.
     */
    public synchronized Object clone()
    {
      // carry the database key over to the clone
      int key = getDatabaseKey();
      // The key is set on the clone explicitly, so the clone keeps this object's database key
      // whatever copy carries over.
      BpsUser obj = new BpsUser(this);
      obj.setDatabaseKey(key);
      return obj;
    }

    /**
     * right's groups and authorities must be non-null because they are cloned unconditionally;
     * only the access list is checked for null.
     */
    protected synchronized void copy(BpsUser right)
    {
      super.copy(right);
      userID_ = right.userID_;
      passwd_ = right.passwd_;
      name_ = right.name_;
      emailAddr_ = right.emailAddr_;
      retainID_ = right.retainID_;
      retainPassword_ = right.retainPassword_;
	  isReviewer_ = right.isReviewer_;
  	  // The history map and expiry Date are assigned by reference, so both users share the same
  	  // objects, while the three arrays get their own containers.
  	  prevPasswds_ = right.prevPasswds_;
  	  passwdExpiryDate_ = right.passwdExpiryDate_;
      numOfLoginFails_ = right.numOfLoginFails_;
      groups_ = (Array)right.groups_.clone();
      authorities_ = (Array)right.authorities_.clone();
      accessList_ = (right.accessList_ == null) ? null : (Array)right.accessList_.clone();
      isLogedInRetain_ = right.isLogedInRetain_;
      loginFailLimit_ = right.loginFailLimit_;
      init_userPref_ = right.init_userPref_;
	  if(right.userPreference_ == null)
		userPreference_ = null;
  	  else 
	    userPreference_ = (UserPreference) right.userPreference_.clone();
    }

    /**
     * Override of <code>Object.equals(Object)</code>.
     *
     * @param rhs  The Object to compare with.
     *
     * @return true if the value of this UserID equals the value of {@code rhs}.
     */
    public boolean equals(Object rhs)
    {
      // Equality and hashCode use only the user ID, so userID_ must be non-null; two users with
      // the same ID but different data compare equal.
      return (rhs instanceof BpsUser) && userID_.equals(((BpsUser)rhs).getUserID());
    }

    /**
     * Override of <code>Object.hashCode()</code>.
     *
     * @return  This object's hashcode.
     */
    public int hashCode()
    {
      return userID_.hashCode();
    }


    /**
     * The password is always sent as null; groups and authorities arrays are handed over as
     * references, not copies.
     */
    public BpsUserData toBpsUserData() {
	BpsUserData userData = new BpsUserData();
	userData.setName(name_);
	userData.setPassword(null);
	userData.setUserID(userID_);
	userData.setEmailAddress(emailAddr_);
	userData.setRetainID(retainID_);
	userData.setIsLogedInRetain(isLogedInRetain_);
	userData.setRetainPassword(retainPassword_);
	userData.setGroups(groups_);
	userData.setAuthorities(authorities_);
	userData.setInitUserPref(init_userPref_);
	if(userPreference_ == null)
		userData.setUserPreference(null);
	else
		userData.setUserPreference(userPreference_.toUserPreferenceData());

	// The reviewer flag, failure limit and access-list-modified flag are only set when accessList_
	// is non-null; otherwise the BpsUserData defaults stay in place.
	if(accessList_ != null) {
		Array accessListDataArray = new Array();
		ArrayIterator iter = accessList_.begin();
		while (iter.hasMoreElements()) {
			AccessList list = (AccessList) iter.nextElement();
			accessListDataArray.add(list.toAccessListData());
		}
		userData.setAccessList(accessListDataArray);
		userData.setIsReviewer(isReviewer_);
		userData.setLoginFailLimit(loginFailLimit_);
		userData.setAccessListModified(accessListModified_);
	}
	GeneralUtil.println(this,"BpsUserData transfer is done");
	return userData;
    }

    /**
     * Return the string representation of this object
     */ 
    public String toString() 
    {
	// The retain password is masked as asterisks when present and the login password is left out
	// entirely.
	return super.toString()+
	    "UserID["+userID_+"]\n"+
	    " Name["+name_+"]\n"+
	    " E-mail Addr["+emailAddr_+"]\n"+
	    " Retain ID["+retainID_+"]\n"+
	    " Retain Password["+(retainPassword_ == null ? "null" : "****")+"]\n"+
	    " Groups["+groups_+"]\n"+
	    " Authorities["+authorities_+"]\n"+
	    " Access List["+accessList_+"]\n"+
	    " existsInDB["+existsInDB_+"]"+"]\n"+
		" isReviewer["+isReviewer_+"]"+"]\n"+
		" #OfLoginFails["+numOfLoginFails_+"]\n"+
		" Login Failure Limit["+loginFailLimit_+"]\n"+
		" PasswordExpiryDate["+passwdExpiryDate_+"]\n"+
		" User Preferences initialized["+init_userPref_+"]\n"+
	    " User Preferences["+userPreference_+"]";
    }

	/**
	 * iConnected records whether this call opened the connection, and only then does it commit,
	 * roll back or disconnect; a caller's open transaction is left for the caller to finish. Both
	 * SQL and runtime failures roll back before being rethrown.
	 */
	public void updatePasswdInDB() throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try {
			((BpsUserPH)ph_).updatePasswdInDB();
			if (iConnected) 
			Database.commit();
		} catch(SQLException x) {
			if (iConnected) 
			Database.rollback(false);
			throw x;
		} catch(RuntimeException x) {
			if (iConnected) 
			Database.rollback(false);
			throw x;
		} finally {
			if (iConnected) 
			Database.disconnect();
		}
	}

  /**
   * Same connect-if-needed pattern, but only SQLException triggers a rollback; any other exception
   * goes straight to finally, which disconnects if this call connected.
   */
  public static Array getAllUsers() throws SQLException 
  {

    Array array;
    boolean iConnected = false;

    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      array = BpsUserPH.getAllUsers();
      if (iConnected) 
			Database.commit();
      return array;
    } 
    catch (SQLException x) {
      if (iConnected) 
			Database.rollback(false);
      throw x;
    }
    finally {
      if (iConnected) 
			Database.disconnect();
    }
  }

  /**
   * An instance method that only delegates to a static handler query, so no field of this user is
   * used.
   */
  public String getInstallAdmin() throws SQLException 
  {

    String user;
    boolean iConnected = false;

    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
		user = BpsUserPH.getInstallAdmin();
		if (iConnected) 
			Database.commit();
		return user;
    } 
    catch (SQLException x) {
		if (iConnected) 
			Database.rollback(false);
		throw x;
    }
    finally {
		if (iConnected) 
			Database.disconnect();
    }
  }


  /**
   * Returns the users the handler finds for the given authority number, under the same connection
   * pattern.
   */
  public static Array getAllUsersHavingAuthority(int id) throws SQLException {

    Array array;
    boolean iConnected = false;

    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      array = BpsUserPH.getAllUsersHavingAuthority(id);
      if (iConnected) 
			Database.commit();
      return array;
    } 
    catch (SQLException x) {
      if (iConnected) 
			Database.rollback(false);
      throw x;
    }
    finally {
      if (iConnected) 
			Database.disconnect();
    }
  }

  /**
   * Takes a collection of authority values and delegates them unchanged to the handler.
   */
  public static Array getAllUsersHavingAuthorityAmong(Array ids) 
	throws SQLException {

    Array array;
    boolean iConnected = false;

    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      array =  BpsUserPH.getAllUsersHavingAuthorityAmong(ids);
      if (iConnected) 
			Database.commit();
      return array;
    } 
    catch (SQLException x) {
      if (iConnected) 
			Database.rollback(false);
      throw x;
    }
    finally {
      if (iConnected) 
			Database.disconnect();
    }
  }


  public static Array getAllAdministrators() throws SQLException {
    Array array;
    boolean iConnected = false;

    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      array = BpsUserPH.getAllAdministrators();
      if (iConnected) 
			Database.commit();
      return array;
    } 
    catch (SQLException x) {
      if (iConnected) 
			Database.rollback(false);
      throw x;
    }
    finally {
      if (iConnected) 
			Database.disconnect();
    }
  }



  /**
   * Unlike the other database methods, this one neither opens a connection nor commits; the
   * container is reset first so the handler works on this object.
   */
  public void createInDBForMigration()
	throws SQLException 
  { 
      ((BpsUserPH)ph_).setContainer(this);
      ((BpsUserPH)ph_).createInDBForMigration();

  }

  /**
   * Same as createInDBForMigration but for updating an existing row.
   */
  public void updateInDBForMigration()
	throws SQLException 
  { 
      ((BpsUserPH)ph_).setContainer(this);
      ((BpsUserPH)ph_).updateInDBForMigration();

  }

  // setter methods
  public void setUserID(String id) {
    userID_ = id;
    super.iHaveBeenUpdated_ = true;
  }
  
  /**
   * The old password is pushed into history before being overwritten, so it becomes entry 1; a
   * null or blank current password, such as the "" from the default constructor, is not recorded.
   */
  public void setPassword(String pass) {
	  // Save the password into the history
	  if(passwd_ != null && passwd_.trim().length()>0){
		  changePrevPasswords();
	  }
	  passwd_ = pass;
    super.iHaveBeenUpdated_ = true;
  }
  
  public void setName(String name) {
    name_ = name;
    super.iHaveBeenUpdated_ = true;
  }

  public void setEmailAddr(String email) {
    emailAddr_ = email;
    super.iHaveBeenUpdated_ = true;
  }

  public void setRetainID(String id) {
      retainID_ = id;
      super.iHaveBeenUpdated_ = true;
  }

  public void setRetainPassword(String pass) {
      retainPassword_ = pass;
      super.iHaveBeenUpdated_ = true;
  }

  public void addGroup(String newGroup){
      groups_.add(newGroup);
      super.iHaveBeenUpdated_ = true;
      groupsModified_ = true;
  }

  /**
   * Passing null stores null without raising the updated or modified flags.
   */
  public void setGroups(Array groups){
      groups_ = groups;
      if(groups_ != null){
	  super.iHaveBeenUpdated_ = true;
	  groupsModified_ = true;
      }   
  }

  public void setAuthorities(Array authorities) {
    authorities_ = authorities;
    if(authorities_ != null){
      super.iHaveBeenUpdated_ = true;
      authsModified_ = true;
    }    
  }

  /**
   * Requires authorities_ to be non-null, which setAuthorities(null) or the BpsUserData
   * constructor can leave it.
   */
  public void addAuthority(Authority auth)
  {
    authorities_.add(auth);
    super.iHaveBeenUpdated_ = true;
    authsModified_ = true;
  }

  public void removeAuthority(Authority auth)
  {
    authorities_.remove(auth);
    super.iHaveBeenUpdated_ = true;
    authsModified_ = true;
  }

  /**
   * Passing null clears the list without raising the updated or modified flags.
   */
  public void setAccessList(Array accessList)
  {
    accessList_ = accessList;
    if(accessList_ != null){
      super.iHaveBeenUpdated_ = true;
      accessListModified_ = true;
    }    
  }

  public void setIsReviewer(boolean isReviewer) {
    isReviewer_ = isReviewer;
    super.iHaveBeenUpdated_ = true;
  }

  /**
   * Replaces the whole history map and marks the object dirty.
   */
  public void setPrevPasswords(HashMap prevPasswds) {
	super.iHaveBeenUpdated_ = true;
    prevPasswds_ = prevPasswds;
  }
  
  public void setNumOfLoginFails(int number) {
    super.iHaveBeenUpdated_ = true;
    numOfLoginFails_ = number;
  }
  
  public void setPasswordExpiryDate(Date newDate) {
    super.iHaveBeenUpdated_ = true;
    passwdExpiryDate_ = newDate;
  }
    
  /**
   * Requires accessList_ to be non-null, which the BpsUserData constructor can leave it.
   */
  public void addAccess(AccessList list)
  {
    accessList_.add(list);
    super.iHaveBeenUpdated_ = true;
    accessListModified_ = true;
  }

  public void removeAccess(AccessList list)
  {
    accessList_.remove(list);
    super.iHaveBeenUpdated_ = true;
    accessListModified_ = true;
  }

  /**
   * The modified-flag setters do not touch iHaveBeenUpdated_.
   */
  public void setGroupsModified(boolean groupsModified)
  {
    groupsModified_ = groupsModified;
  }
  
  public void setAuthsModified(boolean authsModified)
  {
    authsModified_ = authsModified;
  }
  
  public void setAccessListModified(boolean accessListModified)
  {
    accessListModified_ = accessListModified;
  }

  public void setIsLogedInRetain(boolean isLogedInRetain)
  {
    isLogedInRetain_ = isLogedInRetain;
    super.iHaveBeenUpdated_ = true;
  }

  public void setLoginFailLimit(int loginFailLimit) {
  	loginFailLimit_ = loginFailLimit;
    super.iHaveBeenUpdated_ = true;
  }
 
  public void setInitUserPref(boolean init_userPref) {
	init_userPref_ = init_userPref;
    super.iHaveBeenUpdated_ = true;
  }

  /**
   * Unlike the other setters, this does not raise iHaveBeenUpdated_ or change init_userPref_.
   */
  public void setUserPreference(UserPreference userPreference) {
	userPreference_ = userPreference;
  }


  /**
   * Creates a preference object only when none exists, so existing preferences are kept.
   */
  public void setupUserPreference() {
  	if(userPreference_ == null)
		userPreference_ = new UserPreference();
  }

   
  // getter methods
  public String getUserID() {
    return userID_;
  }
  
  public String getPassword() {
    return passwd_;
  }
  
  public HashMap getPrevPasswords() {
	return prevPasswds_;
  }
  
  public int getNumOfLoginFails()  {
    return numOfLoginFails_;
  }  
  
  public Date getPasswordExpiryDate() {
	return passwdExpiryDate_;
  }

  public String getName() {
    return name_;
  }
  
  public String getEmailAddr() {
    return emailAddr_;
  }
  
  public String getRetainID() {
    return retainID_;
  }

  public String getRetainPassword() {
    return retainPassword_;
  }

  public Array getGroups()
  {
    return groups_;
  }

  public boolean isReviewer() {
    return isReviewer_;
  }

  public Array getAuthorities()
  {
    return authorities_;
  }

  public Array getAccessList()
  {
    return accessList_;
  }

  public boolean getGroupsModified()
  {
    return groupsModified_;
  }
  
  public boolean getAuthsModified()
  {
    return authsModified_;
  }
  
  public boolean getAccessListModified()
  {
    return accessListModified_;
  }

  public boolean isLogedInRetain() {
      return isLogedInRetain_;
  }

  public int getLoginFailLimit() {
      return loginFailLimit_;
  }

 public boolean getInitUserPref() {
      return init_userPref_;
  }

 public UserPreference getUserPreference() {
      return userPreference_;
  }

  
 /*****************************************
  * Shifts the current password into the
  * password history
  ******************************************/
 private void changePrevPasswords(){
 	// The property sets the history length, defaulting to 3. The current password goes to key 1,
 	// then old key n-1 moves to key n while n < requiredCount, stopping at the first missing
 	// entry. Example with count 3, old map {1:"a",2:"b"} and current "c": the new map is
 	// {1:"c",2:"a"} and "b" is dropped, so at most requiredCount-1 entries are kept.
 	int requiredCount = BpsProperty.getInteger("bps.login.passwdCount",3);

	HashMap newPrevPasswds = new HashMap();
	newPrevPasswds.put(new Integer(1),passwd_);
	String passwd = null;
	
	int curIndex = 2;
	while (requiredCount > curIndex) {
		passwd = (String)prevPasswds_.get(new Integer(curIndex-1));
		if(passwd == null){
			break;
		}else{
			newPrevPasswds.put(new Integer(curIndex),passwd);
		}
		curIndex++;
	}
	setPrevPasswords(newPrevPasswds);
}

  //ACLs
  public Authority getHighestAuthority(){
    
    // Starts at authority NONE, so a null or empty list yields NONE. The strict comparison keeps the
    // first of equal values.
    Authority highestAuthority = new Authority(Authority.NONE);

    if (this.authorities_ != null) {
      ArrayIterator iter = this.authorities_.begin();
    
      while (iter.hasMoreElements()){
	Authority auth = (Authority)iter.nextElement();
	if (auth.getInt()>highestAuthority.getInt()) {
	  highestAuthority = auth;
	}
      }
      return highestAuthority;
    }

    return highestAuthority;
  }

  /**
   * Only entries for the given family with authority 2, 3 or 4 count, and the strict comparison
   * keeps the first of equal values. Example: entries of 3, 5 and 4 for the family give 4, because
   * 5 is outside the accepted set. With no match or no list the result is NONE.
   */
  public Authority getHighestServiceAuthority(String family){

    Authority highestAuthority = new Authority(Authority.NONE);

    if (this.accessList_ != null) {
      ArrayIterator iter = this.accessList_.begin();
      while (iter.hasMoreElements()){
	AccessList al = (AccessList)iter.nextElement();
	Authority auth = new Authority(al.getAuthority());	
	int authInt = auth.getInt();
	if (
	    al.getFamilyName().equals(family) && 
	    (authInt>highestAuthority.getInt())  &&
	    (
	     (authInt == 2) ||
	     (authInt == 3) || 
	     (authInt == 4) 
	     )
	    ) 	   
	  {
	    highestAuthority = auth;
	  }  
      }
      return highestAuthority;
    }

    return highestAuthority;
  }

  /**
   * Same filter as getHighestServiceAuthority, but >= lets the last of equal entries win, and it
   * returns the AccessList itself or null when nothing matches.
   */
  public AccessList getHighestServiceAuthorityAccessList(String family){

    AccessList accessList = null;
    Authority highestAuthority = new Authority(Authority.NONE);

    if (this.accessList_ != null) {
      ArrayIterator iter = this.accessList_.begin();
      while (iter.hasMoreElements()){
	AccessList al = (AccessList)iter.nextElement();
	Authority auth = new Authority(al.getAuthority());	
	int authInt = auth.getInt();
	if (
	    al.getFamilyName().equals(family) && 
	    (authInt>=highestAuthority.getInt())  &&
	    (
	     (authInt == 2) ||
	     (authInt == 3) || 
	     (authInt == 4) 
	     )
	    ) 	   
	  {
	    highestAuthority = auth;
	    accessList = al;
	  }  
      }
    }

    return accessList;
  }

  /**
   * accessList_ must be non-null here because it is not checked; duplicate library IDs collapse
   * into one set entry.
   */
  public HashSet getAllLibraryIDs(String family) {

    HashSet ids = new HashSet();

      ArrayIterator iter = accessList_.begin();
      while (iter.hasMoreElements()){
	AccessList al = (AccessList)iter.nextElement();
	if (family.equals(al.getFamilyName())) {
	  String libraryID = al.getLibraryUserID();
	  ids.add(libraryID);
	}
      }
    return ids;
  }


  /**
   * Matches the authority by exact string equality against each entry's stored authority, within
   * the given family.
   */
  public HashSet getLibraryIdsWithAuthority(String family, String authority) {

    HashSet ids = new HashSet();

    ArrayIterator iter = accessList_.begin();
    while (iter.hasMoreElements()){
      AccessList al = (AccessList)iter.nextElement();
      String alf = al.getFamilyName();
      if ((alf.equals(family)) && (authority.equals(al.getAuthority()))) {
	  String libraryID = al.getLibraryUserID();
	  ids.add(libraryID);
      }
    }
    return ids;
  }


  public Authority getHighestBuildAuthority(){
  // highest among the build-related authorities only
	
    Authority highestAuthority = new Authority(Authority.NONE);

    if (this.authorities_ != null) {
      ArrayIterator iter = this.authorities_.begin();
    
      while (iter.hasMoreElements()){
	Authority auth = (Authority)iter.nextElement();
	int authInt = auth.getInt();
	// Only 1, 6, 7, 8 and 9 count, and strict comparison keeps the first of equal values, for
	// example authorities 2, 7 and 9 yield 9 while 2 alone yields NONE.
	if  ((authInt>highestAuthority.getInt()) &&
	   ( 
	    (authInt == 1) ||
	    (authInt == 6) ||
	    (authInt == 7)  ||			
	    (authInt == 8)  ||
        (authInt == 9)			
		)
	   ) 	   
	  {
	    highestAuthority = auth;
	  }  
      }
      return highestAuthority;
    }

    return highestAuthority;
  }

  /**
   * Checks for an exact authority value, not for that value or higher.
   */
  public boolean hasAuthority(int ord) {

	if (this.authorities_ != null) {
		ArrayIterator iter = this.authorities_.begin();
        while (iter.hasMoreElements())
		{
		    Authority auth = (Authority)iter.nextElement();
		    if (auth.getInt() == ord) {
				return true;
		    }
		  
		}			
	}
	return false;
  }

  /**
   * Converts the authority ID through Authority and then uses the numeric check.
   */
  public boolean hasAuthority(String id) {
    return hasAuthority((new Authority(id)).getInt());
  }
  
  /**
   * A user counts as a service user if both retain ID and retain password are non-empty, or else
   * if the access list has at least one entry.
   */
  public boolean isServiceUser()
  {
      if((retainID_ != null) && (retainID_.length() > 0) &&
         (retainPassword_ != null) && (retainPassword_.length() > 0))
         return true;
	  
      return (accessList_ != null) && !accessList_.isEmpty();
  }
  
  public boolean isSysAdmin()
  {

    // Only a highest authority of exactly SYSADMIN qualifies.
    return (getHighestAuthority().getInt()  == Authority.SYSADMIN);

  }
 

  public boolean canCreateBuildObject()
  {
	  // True for build authority 6, 7, 8 or 9; authority 1 or none is not enough.
	  return getHighestBuildAuthority().getInt() >= 6;
  }

  public boolean canReadBuildObject()
  {
	  // True for any general authority above 0, build-related or not.
	  return getHighestAuthority().getInt() > 0;
  }

  public boolean canWriteBuildObject(String ownerID, Array owningGroups) 
    throws SQLException
  {
    // Builds the owner from the database by ID, so this can throw SQLException and costs a read on
    // each call.
    return canWriteBuildObject( new BpsUser(ownerID), owningGroups);
  }

  /**
   * Build authority 9 writes anything, 8 writes its own objects or those sharing a group with
   * owningGroups, 6 and 7 write only their own; 1 and NONE write nothing.
   */
  public boolean canWriteBuildObject(BpsUser owner, Array owningGroups)
  {
    int myBuildAuth = getHighestBuildAuthority().getInt();  
    boolean ret = false;
    switch (myBuildAuth)
    {
		case 9:
			ret = true;
			break;
		case 8:
			ret = (userID_.equals(owner.getUserID()) || doCommonGroupsExist(owningGroups));
			break;
		case 6:
		case 7:
			ret = userID_.equals(owner.getUserID());
			break;		
		default:
			break;
		}
    return ret;
  }
  
  public boolean canExecuteBuildObject(String ownerID, Array owningGroups) 
    throws SQLException
  {
    return canExecuteBuildObject(new BpsUser(ownerID), owningGroups);
  }

  /**
   * Compared with writing, 7 may also execute objects of a shared group; 9 executes anything, 6
   * only its own, and others nothing.
   */
  public boolean canExecuteBuildObject(BpsUser owner, Array owningGroups)
  {
    int myBuildAuth = getHighestBuildAuthority().getInt();  
    boolean ret = false;

    switch (myBuildAuth)
    {
		case 7:
		case 8:
			ret = (userID_.equals(owner.getUserID()) || doCommonGroupsExist(owningGroups));
			break;
		case 9:
			ret = true;
			break;
		case 6:
			ret = userID_.equals(owner.getUserID());
			break;		
		default:
			break;
		}
    return ret;
  }   

  /**
   * Uses the highest service authority in this family: 4 writes any defect, 3 writes its own,
   * those it can become, or those of a user sharing a group, and 2 its own or those it can become.
   */
  public boolean canWriteDefectTrack(BpsUser owner, CmvcFamily family)
  {
    int myServiceAuth = getHighestServiceAuthority(family.getName()).getInt();
    boolean ret = false;
    switch (myServiceAuth)
    {

    case 4:
          ret = true;
          break;
    case 3:
      ret = (userID_.equals(owner.getUserID()) ||
	     canBecome(owner,family) ||
	     doCommonGroupsExist(owner));
      break;
    case 2:
      ret = (userID_.equals(owner.getUserID()) || canBecome(owner,family));
      break;
    default:
      break;
    }
    return ret;
  }

  /**
   * Like canWriteDefectTrack, but the become check depends on the family's APAR owner setting, and
   * only level 3 falls back to shared groups with the owner.
   */
  public boolean canWriteApar(BpsUser owner, CmvcFamily family)
  {
    int myServiceAuth = getHighestServiceAuthority(family.getName()).getInt();
    boolean ret = false;
    switch (myServiceAuth)
    {
    case 4:
      ret = true;
      break;
    case 3:
      ret = (userID_.equals(owner.getUserID()));
	  // When the family's APAR owner value is NONE, the become check is skipped for both 3 and 2.
	  if (!ret && family != null && family.getAparOwner().getInt() != AparOwner.NONE) {
		ret= canBecome(owner,family);
	  }   
	  if(!ret)
          ret = doCommonGroupsExist(owner);
      break;
    case 2:
      ret = (userID_.equals(owner.getUserID()));
	  if (!ret && family != null && family.getAparOwner().getInt() != AparOwner.NONE) {
		ret= canBecome(owner,family);
	  }   
      break;
    default:
      break;
    }
    return ret;
  }


  /**
   * Collects this user's become-enabled library IDs in the family and the owner's non-become
   * library IDs there; any overlap means true. Example: my become entry for "lib1" and the owner's
   * plain entry "lib1" give true. Both access lists must be non-null.
   */
  public boolean canBecome(BpsUser owner, CmvcFamily family)
  {
    String familyName = family.getName();
	family.getAparOwner().getInt();

    HashSet myBecomeList = new HashSet();
    ArrayIterator myIter = accessList_.begin();

    while (myIter.hasMoreElements()){
      AccessList list = (AccessList)myIter.nextElement();
      if (list.getFamilyName().equals(familyName) && list.getBecome()) {
	myBecomeList.add(list.getLibraryUserID());
      }
    }

    HashSet ownersLibraryIDs = new HashSet();
    ArrayIterator ownerIter = (owner.getAccessList()).begin();

    while (ownerIter.hasMoreElements()){
      AccessList list = (AccessList)ownerIter.nextElement();
      if (list.getFamilyName().equals(familyName) && !list.getBecome()) {
	ownersLibraryIDs.add(list.getLibraryUserID());
      }
    }

    return !myBecomeList.intersection(ownersLibraryIDs).isEmpty();
  }

    /**
     * Both users' group arrays must be non-null; an empty array on either side yields false.
     */
    private boolean doCommonGroupsExist( BpsUser owner)
    {

	ArrayIterator iterMe  = groups_.begin();
	HashSet mySet = new HashSet();
	while(iterMe.hasMoreElements())
	{
	   mySet.add((String)iterMe.nextElement());
	}

	ArrayIterator iterOwner  = owner.getGroups().begin();
	HashSet ownerSet = new HashSet();
	while(iterOwner.hasMoreElements())
	{
	   ownerSet.add((String)iterOwner.nextElement());
	}

	return !(mySet.intersection(ownerSet).isEmpty());
    }

    /**
     * Compares this user's groups against an object's owning groups; a null array is not handled
     * and an empty one yields false.
     */
    private boolean doCommonGroupsExist( Array owningGroups)
    {

	ArrayIterator iterMe  = groups_.begin();
	HashSet mySet = new HashSet();
	while(iterMe.hasMoreElements())
	{
	   mySet.add((String)iterMe.nextElement());
	}

	ArrayIterator iterObject  = owningGroups.begin();
	HashSet objectSet = new HashSet();
	while(iterObject.hasMoreElements())
	{
	   objectSet.add((String)iterObject.nextElement());
	}

	return !(mySet.intersection(objectSet).isEmpty());
    }

	/**
	 * No catch block here, so a failure closes a connection this call opened without an explicit
	 * rollback.
	 */
	public void addQueuesToMonitorList(Array qArray) throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try {
			((BpsUserPH)ph_).addQueuesToMonitorList(qArray);
			if (iConnected) 
				Database.commit();
		}  finally {
			if (iConnected) 
				Database.disconnect();
		}
	}

	/**
	 * Same connection handling as addQueuesToMonitorList, with no explicit rollback on failure.
	 */
	public void removeQueuesFromMonitorList(Array qArray) throws SQLException {
		boolean iConnected = false;
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try {
			((BpsUserPH)ph_).removeQueuesFromMonitorList(qArray);
			if (iConnected) 
				Database.commit();
		}  finally {
			if (iConnected) 
				Database.disconnect();
		}
	}

  /**
   * Same connect, commit, rollback-on-SQLException pattern as getAllUsers, with the query
   * delegated to the handler.
   */
  public static Array getAllMrsLogedInUsers() throws SQLException 
  {

    Array array;
    boolean iConnected = false;

    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      array = BpsUserPH.getAllMrsLogedInUsers();
      if (iConnected) 
			Database.commit();
      return array;
    } 
    catch (SQLException x) {
      if (iConnected) 
			Database.rollback(false);
      throw x;
    }
    finally {
      if (iConnected) 
			Database.disconnect();
    }
  }
}
