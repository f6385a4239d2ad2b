package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparFilter;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Serializable Persistent Container for AparFilter.
 */
public class AparFilterP extends Persistence implements Serializable {

   /**
    * A Default Constructor.
    */
   public AparFilterP() {
      // The handler keeps only the first container it is given. Binding it here, right after it is
      // created, ties each handler to exactly one AparFilterP.
      super(new AparFilterPH());
      ((AparFilterPH) ph_).setContainer(this);
   }
   
   /**
    * Constructor to do a shallow copy of the AparFilter
    * data object.
    * 
    * @param AparFilter - the Data Object to be copied.
    */
   public AparFilterP(AparFilter data) {
      // The HashSets are taken by reference, not copied, so later changes to the AparFilter's sets
      // also show up here. Each setter also marks this object as updated.
      this();
      setBpsUserID(data.getBpsUserID());
      setFilterType(data.getInt());
      setStates(data.getStates());
      setNames(data.getNames());
      setDefectNames(data.getDefectNames());
      setOriginators(data.getOriginators());
      setReviewers(data.getReviewers());   
      setRetComps(data.getRetComps());   
      setSeverities(data.getSeverities());   
      setFamilyName(data.getFamilyName());   
      setDefectedApars(data.defectedApars());
      setReadyForReview(data.readyForReview());
      setShowFailedApars(data.showFailedApars());
      ((AparFilterPH) ph_).setContainer(this);
   }

   /**
    * Constructor - Given the bpsUserID, get the AparFilter from
    * the database.
    * 
    * @param bpsUserID - user id to look up which the filter belongs 
    *                    to
    * @throws SQLException Generic SQL exception due to database 
    *                      access error.
    */
   public AparFilterP(String bpsUserID) throws SQLException {
      this(); 
      // The user ID is assigned before reading because the handler's queries select rows by the
      // container's user ID. Assigning the field directly does not set the update flag.
      userID_ = bpsUserID; 
      readFromDB(); 
   }
   
   /**
    * Constructor to create a copy of the AparFilterP 
    * object. The HashSets are shared with the original.
    *  
    * @param orig The AparFilterP object to copy the values from.
    */
   public AparFilterP(AparFilterP orig) {
      this();
      copy(orig);    
   }


   /**
    * Clone the object.
    * @return Object a copy of the AparFilterP object
    */
   public synchronized Object clone() {
      // This goes through the copy constructor rather than Object.clone. The clone gets its own
      // handler but shares every HashSet with this object.
      return new AparFilterP(this);
   }
   

   /**
    * Copy from the given AparFilterP to this new one
    * @param right The AparFilterP to be copied from.
    */
   protected synchronized void copy(AparFilterP right) {
      // Fields are assigned directly, not through the setters, so this method does not set the
      // update flag.
      super.copy(right);
      
      // Copy all values from the old one to the new one.
      userID_ = right.getBpsUserID();
      filterType_ = right.getFilterType();
      states_ = right.getStates();
      names_ = right.getNames();
      defectNames_ = right.getDefectNames();
      originators_ = right.getOriginators();
      reviewers_ = right.getReviewers();
      retComps_ = right.getRetComps();
      severities_ = right.getSeverities();
      familyName_ = right.getFamilyName();
      defectedApars_ = right.defectedApars();
      readyForReview_ = right.readyForReview();
      showFailedApars_ = right.showFailedApars();
      
   }


   /**
    * Convert this AparFilterP to an AparFilter Data Object
    */
   public AparFilter toAparFilter() {
      AparFilter data = new AparFilter();
      data.setBpsUserID(userID_);
      data.setInt(filterType_);
      data.setStates(states_);
      data.setNames(names_);
      data.setDefectNames(defectNames_);
      data.setOriginators(originators_);
      data.setReviewers(reviewers_);
      data.setRetComps(retComps_);
      data.setSeverities(severities_);
      data.setFamilyName(familyName_);
      data.setDefectedApars(defectedApars_);
      data.setReadyForReview(readyForReview_);
      data.setShowFailedApars(showFailedApars_);
      return data;
   }

   
   /**
    * Get a string representation of the object.
    */
   public String toString() { 
      String st = Integer.toString(filterType_);
      StringBuffer sb = new StringBuffer("existInDB[");
      sb.append(existsInDB_)
      .append("]Filter Type[")
      .append(st)
      .append("]\n States[")
      .append(getStringfromHashset(states_))
      .append("]\n names[")
      .append(getStringfromHashset(names_))
      .append("]\n Defect Names[")
      .append(getStringfromHashset(defectNames_))
      .append("]\n Originators[")
      .append(getStringfromHashset(originators_))
      .append("]\n Reviewers[")
      .append(getStringfromHashset(reviewers_))
      .append("]\n Retain Components[")
      .append(getStringfromHashset(retComps_))
      .append("]\n Severities[")
      .append(getStringfromIntHashset(severities_))
      .append("]\n Family Name[")
      .append(familyName_)
      .append("]\n Has Defects[")
      .append(defectedApars_)
      .append("]\n Ready FOr Review[")
      .append(readyForReview_)
      .append("]\n Show Failed Apars[")
      .append(showFailedApars_)
      .append("]");
      return sb.toString();
   }
   
   /**
    * Get a string representation of the integer data from the HashSet.
    * @param HashSet contains data.
    */
   String getStringfromIntHashset(HashSet set) {
      // Each value is written in base 10 and followed by a space. For example, {3, 1} gives "3 1 "
      // or "1 3 ", depending on hash order. A null or empty set gives "". Every element must be an
      // Integer.
      StringBuffer st = new StringBuffer();
      Integer aInt;
      if (set != null) {
         HashSetIterator iter = (HashSetIterator) set.begin();
         while (iter.hasMoreElements()) {
            aInt = (Integer) iter.nextElement();
            st.append(Integer.toString(aInt.intValue(), 10));
            st.append(" ");
         }
      }
      return st.toString();
   }

   /**
    * Get a string representation of the string data from the HashSet.
    * @param HashSet contains data.
    */
   String getStringfromHashset(HashSet set) {
      // Every element must be a String. A null or empty set gives "".
      StringBuffer st = new StringBuffer();
      if (set != null) {
         HashSetIterator iter = (HashSetIterator) set.begin();
         while (iter.hasMoreElements())
            st.append((String) iter.nextElement()).append(" ");
      }
      return st.toString();
   }

  /**
    * Class method for returning a AparFilterP from the database.
    * @param bpsUserID A user's ID used as a key in the AparFilter table. 
    * @return AparFilterP A new AparFilterP object of the AparFilter 
    *                     table. This will be a null object if it does not
    *                     exist in the database. 
    */
   public static AparFilterP getAparFilterP(String bpsUserID)
                             throws SQLException {
      // A connection opened here is also committed or rolled back, and closed, here. When the
      // caller already holds a connection, its transaction is left alone.
      boolean iConnected = false;
      if (!Database.isConnected()) {
         Database.connect();
         iConnected = true;
      }
      // This object is always replaced by the handler's result, which is null when the user has no
      // stored filter.
      AparFilterP aparFilterP = new AparFilterP();
      try {
         aparFilterP = AparFilterPH.getAparFilterP(bpsUserID);
         if (iConnected)
            Database.commit();
      } catch (SQLException e) {
         // Only a connection opened by this method is rolled back. The original exception is then
         // rethrown to the caller.
         if (iConnected)
            Database.rollback(false);
         throw e;
      } finally {
         if (iConnected)
            Database.disconnect();
      }
      // May be null.
      return aparFilterP;
   }

   /**
    * Get instance variables
    */
   public int getFilterType() {
      return filterType_;
   }

   public HashSet getStates() {
      return states_;
   }

   public HashSet getNames() {
      return names_;
   }

   public HashSet getDefectNames() {
      return defectNames_;
   }

   public HashSet getOriginators() {
      return originators_;
   }

   public HashSet getReviewers() {
      return reviewers_;
   }

   public HashSet getRetComps() {
      return retComps_;
   }

   public HashSet getSeverities() {
      return severities_;
   }

   public String getFamilyName() {
      return familyName_;
   }

   public boolean defectedApars() {
      return defectedApars_;
   }

   public String getBpsUserID() {
      return userID_;
   }

   public boolean readyForReview() {
      return readyForReview_;
   }
   
   public boolean showFailedApars() {
      return showFailedApars_;
   }

   /**
    * Set instance variables
    */
   public void setFilterType(int filterType) {
      // Every setter flags the object as updated, and HashSet arguments are stored by reference.
      filterType_ = filterType;
      iHaveBeenUpdated_ = true;
   }
   
   public void setStates(HashSet states) {
      states_ = states;
      iHaveBeenUpdated_ = true;
   }
   
   public void setNames(HashSet names) {
      names_ = names;
      iHaveBeenUpdated_ = true;
   }
   
   public void setDefectNames(HashSet defectNames) {
      defectNames_ = defectNames;
      iHaveBeenUpdated_ = true;
   }
   
   public void setOriginators(HashSet originators) {
      originators_ = originators;
      iHaveBeenUpdated_ = true;
   }
   
   public void setReviewers(HashSet reviewers) {
      reviewers_ = reviewers;
      iHaveBeenUpdated_ = true;
   }
   
   public void setRetComps(HashSet retComps) {
      retComps_ = retComps;
      iHaveBeenUpdated_ = true;
   }
   
   public void setSeverities(HashSet severities) {
      severities_ = severities;
      iHaveBeenUpdated_ = true;
   }
   
   public void setFamilyName(String name) {
      familyName_ = name;
      iHaveBeenUpdated_ = true;
   }
   
   public void setDefectedApars(boolean hasDefect) {
      defectedApars_ = hasDefect;
      iHaveBeenUpdated_ = true;
   }

   public void setBpsUserID(String bpsUserID) {
      userID_ = bpsUserID;
      iHaveBeenUpdated_ = true;
   }

   public void setReadyForReview(boolean readyForReview) {
      readyForReview_ = readyForReview;
      iHaveBeenUpdated_ = true;
   }
   
   public void setShowFailedApars(boolean showFailedApars) {
      showFailedApars_ = showFailedApars;
      iHaveBeenUpdated_ = true;
   }

   // Instance Variables
    private String userID_ = "";
    /**
     * The filter type stays -1 until it is set or read. The sets start empty rather than null, so
     * the string helpers give "" for a fresh object.
     */
    private int filterType_ = -1;
    private HashSet states_ = new HashSet();
    private HashSet names_ = new HashSet() ;
    private HashSet defectNames_ = new HashSet() ;
    private HashSet originators_ = new HashSet() ;
    private HashSet reviewers_ = new HashSet();
    private HashSet retComps_ = new HashSet();
    private HashSet severities_ = new HashSet();
    private String familyName_ = "";
    private boolean defectedApars_ = false;
    private boolean readyForReview_ = false;
    private boolean showFailedApars_ = false;
}
