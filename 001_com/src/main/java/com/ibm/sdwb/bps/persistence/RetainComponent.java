package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.ComponentData;

import java.sql.SQLException;

/**
 * A retain component record. Field values live here, and all SQL goes through the
 * RetainComponentPH held in ph_, which reads and writes this object as its container. Equality and
 * hashing use the name alone.
 */
public class RetainComponent extends Persistence
{
  private String name_ = "";
  private String refName_ = "";
  private String retainLibrary_ = "";
  private String countryCode_ = "";
  private String submitter_ = "";
  private String phoneNumber_ = "";
  private boolean reviewEnabled_ = false;
  private DfltReviewerType dfltReviewerType_ = new DfltReviewerType();
  private String reviewer_ = "";
  private AparClosingCriteria aparClosingCriteria_ =
    new AparClosingCriteria();
  private String changeTeam_ = "";
  private boolean reviewerModifiable_ = false;
  private boolean isPDTProcessingEnabled_ = false;



  /**
   * Every other constructor chains here first, so the handler always has its container set before
   * any read or copy touches it.
   */
  public RetainComponent()
  {
    // set class specific PersistenceHandler
    super(new RetainComponentPH());

    // set this object to be the RetainComponent container assoc with PH
    ( (RetainComponentPH) ph_ ).setContainer(this);
  }



  /**
   * Only the name is set here, so the row is found by name while the key is still -1 at read time.
   * A found row also supplies the key.
   */
  public RetainComponent(String name) throws SQLException
  {
    this();
    // set name
    name_ = name;

    // read this retainComponent from the db if it exists
    readFromDB();
  }



  /**
   * The key must be set before readFromDB, because RetainComponentPH.read looks a row up by key
   * unless the key is -1, in which case it looks it up by name.
   */
  public RetainComponent(int databaseKey) throws SQLException
  {
    this();
    // set database key
    setDatabaseKey(databaseKey);

    // read this retainComponent from the db if it exists
    readFromDB();
  }



  public RetainComponent(RetainComponent orig)
  {
    this();

    // copy values from orig obj to this
    copy(orig);
  }



  /**
   * Each setter raises iHaveBeenUpdated_, so an object built from GUI data is flagged as changed.
   * No database read is done here.
   */
  public RetainComponent(ComponentData data) throws SQLException
  {
    this();

    // copy values from data to this
    setName(data.getName());
    setRefName(data.getRefName());
    setRetainLibrary(data.getRetainLibrary());
    setCountryCode(data.getCountryCode());
    setSubmitter(data.getSubmitter());
    setPhoneNumber(data.getPhoneNumber());
    setReviewEnabled(data.isReviewEnabled());
    setDfltReviewerType(data.getDfltReviewerType());
    setAparClosingCriteria(data.getAparClosingCriteria());
    setReviewer(data.getReviewer());
    setChangeTeam(data.getChangeTeam());
    setReviewerModifiable(data.isReviewerModifiable());
    setPDTProcessingEnabled(data.isPDTProcessingEnabled());

    ( (RetainComponentPH) ph_ ).setContainer(this);
  }



  /**
   * The key is set again after copying, so the clone always refers to the same database row as
   * this object.
   */
  public synchronized Object clone()
  {
    int key = this.getDatabaseKey();
    RetainComponent clone = new RetainComponent(this);
    clone.setDatabaseKey(key);
    return clone;
  }



  /**
   * Superclass state is copied first. The two value objects are cloned so this object and right
   * never share those instances, while strings and booleans are assigned directly.
   */
  public synchronized void copy(RetainComponent right)
  {
    super.copy(right);
    this.name_ = right.name_;
    this.refName_ = right.refName_;
    this.retainLibrary_ = right.retainLibrary_;
    this.countryCode_ = right.countryCode_;
    this.submitter_ = right.submitter_;
    this.phoneNumber_ = right.phoneNumber_;
    this.reviewEnabled_ = right.reviewEnabled_;
    this.dfltReviewerType_ = (DfltReviewerType)right.dfltReviewerType_.clone();
    this.aparClosingCriteria_ = (AparClosingCriteria)right.aparClosingCriteria_.clone();
    this.reviewer_ = right.reviewer_;
    this.changeTeam_ = right.changeTeam_;
    this.reviewerModifiable_ = right.reviewerModifiable_;
    this.isPDTProcessingEnabled_ = right.isPDTProcessingEnabled_;
  }



  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append("Name: " + name_ + "\n");
    s.append("Reference Name: " + refName_ + "\n");
    s.append("Retain Library: " + retainLibrary_ + "\n");
    s.append("Country Code: " + countryCode_ + "\n");
    s.append("Submitter Name: " + submitter_ + "\n");
    s.append("Submitter Phone Number: " + phoneNumber_ + "\n");
    s.append("Review Process Enabled: " + reviewEnabled_ + "\n");
    s.append("Default ReviewerType: "+ dfltReviewerType_.getString() +"\n");
    s.append("Reviewer : "+ reviewer_ +"\n");
    s.append("Apar Closing Criteria : "+aparClosingCriteria_.getString()+"\n");
    s.append("Change Team : "+ changeTeam_ +"\n");
    s.append("Reviewr Modifiable: "+ reviewerModifiable_ +"\n");
    s.append("PDTProcessing Enabled : "+ isPDTProcessingEnabled_ +"\n");
    return super.toString() + s;
  }



  /**
   * This agrees with equals, since both use only the name. Two objects with different keys but the
   * same name are equal and collapse to one entry in a HashSet.
   */
  public int hashCode()
  {
    return name_.hashCode();
  }



  public boolean equals(Object obj)
  {
    return ( (obj instanceof RetainComponent) &&
             name_.equals( ( (RetainComponent) obj).getName()));
  }



  /**
   * Get ALL of the RetainComponent objects in the database and store them in
   * the HashSet set.
   *
   * @set HashSet to place RetainComponent objects into
   *
   * @exception SQLException A database error occurred.
   */
  public static boolean getAllRetainComponents(HashSet set)
  throws
  SQLException
  {
    // A connection is opened only if none exists, and only that connection is committed and
    // closed. A caller's open connection and its transaction are left untouched.
    boolean result = false;
    boolean iConnected = false;

    if (!Database.isConnected())
    {
      Database.connect();
      iConnected = true;
    }

    try
    {
      // perform the operation
      result = RetainComponentPH.getAllRetainComponents(set);

      // commit any changes and disconnect if connected
      if (iConnected)
        Database.commit();
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }

    return result;
  }



  /**
   * Check that all target components that match (partially) the name given
   * have releases matching the name given.
   *
   * @retCompName Name of retain component
   * @retRelName Name of retain release
   * @return boolean True if check passes, false otherwise
   *
   * @exception SQLException A database error occurred.
   */
  public static boolean checkComponentsMatchRelease(String retCompName, String retRelName)
  throws SQLException
  {
    HashSet set = new HashSet();
    RetainRelease retRel;
    RetainComponent retComp;

    // The boolean result is not used. An empty set skips the loop, and the method returns true.
    RetainComponent.getAllRetainComponents(set);
    HashSetIterator iter = set.begin();
    while (iter.hasMoreElements())
    {
      retComp = (RetainComponent) iter.nextElement();
      // This is a case-insensitive prefix match on the name. For example, retCompName "abc"
      // matches "ABC12" but not "AB", and an empty retCompName matches every component.
      if (retComp.getName().regionMatches(true,0,retCompName,0,retCompName.length()))
      {
        // The method returns false at the first matching component that lacks a release of that
        // name. With no matching component at all, the check passes.
        retRel = new RetainRelease(retRelName,retComp.getName());
        if (!retRel.isInDB())
          return false;

      }
    }
    return true;
  }



  /**
   * Get ALL of the RetainRelease objects for this target component in the
   * database and store them in the HashSet set.
   *
   * @set HashSet to place RetainRelease objects into
   *
   * @exception SQLException A database error occurred.
   */
  public boolean getAllRetainReleases(HashSet set)
  throws
  SQLException
  {
    // Releases are looked up by this component's name, not its key, so the name must match the
    // stored row.
    boolean result = false;
    boolean iConnected = false;

    if (!Database.isConnected())
    {
      Database.connect();
      iConnected = true;
    }

    try
    {
      // perform the operation
      result = RetainComponentPH.getAllRetainReleases(set, name_);

      // commit any changes and disconnect if connected
      if (iConnected)
        Database.commit();
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }

    return result;
  }



  public String getName()
  {
    return name_;
  }



  public String getRefName()
  {
    return refName_;
  }



  public String getRetainLibrary()
  {
    return retainLibrary_;
  }



  public String getSubmitter()
  {
    return submitter_;
  }



  public String getCountryCode()
  {
    return countryCode_;
  }



  public String getPhoneNumber()
  {
    return phoneNumber_;
  }



  public boolean isReviewEnabled()
  {
    return reviewEnabled_;
  }



  public DfltReviewerType getDfltReviewerType()
  {
    return dfltReviewerType_;
  }



  public String getReviewer()
  {
    return reviewer_;
  }



  public AparClosingCriteria getAparClosingCriteria()
  {
    return aparClosingCriteria_;
  }



  public String getChangeTeam()
  {
    return changeTeam_;
  }



  public boolean isReviewerModifiable()
  {
    return reviewerModifiable_;
  }



  public boolean isPDTProcessingEnabled()
  {
    return isPDTProcessingEnabled_;
  }



  /**
   * Every setter marks the object as updated through iHaveBeenUpdated_.
   */
  public void setName(String name)
  {
    // set name
    name_ = name;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setRefName(String refName)
  {
    // set reference name
    refName_ = refName;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setRetainLibrary(String retainLibrary)
  {
    // set retain library
    retainLibrary_ = retainLibrary;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setSubmitter(String submitter)
  {
    // set submitter
    submitter_ = submitter;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setPhoneNumber(String phoneNumber)
  {
    // set phone number
    phoneNumber_ = phoneNumber;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setCountryCode(String countryCode)
  {
    // set country code
    countryCode_ = countryCode;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setReviewEnabled(boolean review)
  {
    // set review enabled
    reviewEnabled_ = review;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  /**
   * The given object is stored as is, not cloned, unlike in copy and toComponentData.
   */
  public void setDfltReviewerType(DfltReviewerType drt)
  {
    // set default reviewer type
    dfltReviewerType_ = drt;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setReviewer(String reviewer)
  {
    // set reviewer
    reviewer_ = reviewer;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setAparClosingCriteria(AparClosingCriteria acc)
  {
    // set APAR closing criteria
    aparClosingCriteria_ = acc;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setChangeTeam(String ct)
  {
    // set change team
    changeTeam_ = ct;

    // set flag
    iHaveBeenUpdated_ = true;
  }



  public void setReviewerModifiable(boolean modifiable)
  {
    reviewerModifiable_ = modifiable;
    iHaveBeenUpdated_ = true;
  }



  public void setPDTProcessingEnabled(boolean enabled)
  {
    isPDTProcessingEnabled_ = enabled;
    iHaveBeenUpdated_ = true;
  }



  /**
   * The value objects are cloned so that later changes to the returned data do not reach this
   * component.
   */
  public ComponentData toComponentData()
  {
    ComponentData cd = new ComponentData();
    cd.setName(name_);
    cd.setRefName(refName_);
    cd.setRetainLibrary(retainLibrary_);
    cd.setCountryCode(countryCode_);
    cd.setSubmitter(submitter_);
    cd.setPhoneNumber(phoneNumber_);
    cd.setReviewEnabled(reviewEnabled_);
    cd.setDfltReviewerType((DfltReviewerType)dfltReviewerType_.clone());
    cd.setAparClosingCriteria((AparClosingCriteria)aparClosingCriteria_.clone());
    cd.setReviewer(reviewer_);
    cd.setChangeTeam(changeTeam_);
    cd.setReviewerModifiable(reviewerModifiable_);
    cd.setPDTProcessingEnabled(isPDTProcessingEnabled());
    return cd;
  }


  /**
   * With mapped true this yields components with at least one release whose cmvcRelKey is set.
   * With false it yields those with at least one release where it is NULL. A component can be in
   * both lists, and one without releases is in neither.
   */
  public static Array getRetainComponents(boolean mapped) throws SQLException
  {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }

    Array result;
    try {
      // get the RetainComponents from the DB
      result = RetainComponentPH.getRetainComponents(mapped);

      // commit any changes and disconnect if connected
      if (iConnected) {
        Database.commit();
      }
    } finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
    return result;
  }



  /**
   * Get all the RetainReleases for this RetainComponent from the database and
   * return them in an Array.
   *
   * @exception SQLException Unexpected database condition encountered.
   */
  public Array getRetainReleases(boolean mapped) throws SQLException
  {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }

    Array result;
    try {
      // get the RetainReleases from the DB
      result = RetainComponentPH.getRetainReleases(this.getName(), mapped);

      // commit any changes and disconnect if connected
      if (iConnected) {
        Database.commit();
      }
    } finally {
      if (iConnected) {
        Database.disconnect();
      }
    }

    return result;
  }

}
