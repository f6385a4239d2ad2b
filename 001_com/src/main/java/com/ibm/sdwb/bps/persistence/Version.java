package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;

import java.util.Date;

/**
 * This class is used to store information about a version
 * of an object (ApplicationInfo, ProductInfo, etc.).
 * It contains the version key, the object key,
 * the object type, the name of the user who created
 * the version, and the date that the version was
 * created.  Instances of this class also support
 * readFromDB().
 *
 * Also, when version information is not available
 * it is set to reasonable default values.  This makes
 * the process of determining if the information
 * should be displayed easier.  For example, if an object
 * has not been versioned then the objectKey and
 * the versionKey will be -1.
 */ 

public class Version extends Persistence {

  private String name_;
  /**
   * -1 means the object has not been versioned.
   */
  private int key_;
  private int objectID_;
  private BuildObjectType objectType_;
  private String createdBy_;
  private Date createdOn_;
  private String note_;


  /**
   * This version constructor constructs a dummy version object
   * It is needed for the readFromDB mechanism
   */
  public Version() {
    // Only the keys get defaults here; name, type, creator, date and note stay null.
    super(new VersionPH());
    key_ = -1;
    objectID_ = -1;
    ((VersionPH)ph_).setContainer(this);
  }


  /**
   * Only the version key is known; the other fields are left for the setters.
   */
  public Version(int versionKey) {
    super(new VersionPH());
    key_ = versionKey;
    objectID_ = -1;
    ((VersionPH)ph_).setContainer(this);
  }


  public Version(String versionName, int versionKey, int objectKey, 
                 BuildObjectType objectType, String creatorID, 
                 Date createdOn, String versionNote) {
    super(new VersionPH());
    name_ = versionName;
    key_ = versionKey;
    objectID_ = objectKey;
    objectType_ = objectType;
    createdBy_ = creatorID;
    createdOn_ = createdOn;
    note_ = versionNote;
    ((VersionPH)ph_).setContainer(this);
  }


  /**
   * For a version not yet stored: the key is -1 and only name and note are set.
   */
  public Version(String versionName, String versionNote){
    super(new VersionPH());
    key_= -1;
    objectID_ = -1;
    name_=versionName;
    note_=versionNote;
    ((VersionPH)ph_).setContainer(this);
  }


  /**
   * Returns version key
   * 
   * @return Version key
   */
  public int getKey() {
    return key_;
  }


  /**
   * Sets version key
   * 
   * @param key Version key
   */
  public void setKey(int key) {
    key_ = key;
  }


  /**
   * Returns object id the version represents
   *
   * @return Object id
   */
  public int getObjectID() {
    return objectID_;
  }


  /**
   * Sets object id the version represents
   *
   * @param objectID Object id
   */
  public void setObjectID(int objectID) {
    objectID_ = objectID;
  }


  /**
   * Returns type of object referred to by this version
   *
   * @return Object type
   */
  public BuildObjectType getObjectType() {
    return objectType_;
  }


  /**
   * Sets type of object the version refers to
   *
   * @param objectType Object type
   */
  public void setObjectType(BuildObjectType objectType) {
    objectType_ = objectType;
  }


  /**
   * Returns id of user who created the version
   *
   * @return User ID
   */
  public String getCreatedBy() {
    return createdBy_;
  }


  /**
   * Sets id of the user who created this version
   *
   * @param userID User ID
   */
  public void setCreatedBy(String userID) {
    createdBy_ = userID;
  }


  /**
   * Returns date the user created this version
   *
   * @return Creation date
   */
  public Date getCreatedOn() {
    return createdOn_;
  }


  /**
   * Sets the date this version was created
   *
   * @param creationDate Creation date
   */
  public void setCreatedOn(Date creationDate) {
    createdOn_ = creationDate;
  }


  /**
   * Returns version name
   *
   * @return Version name
   */
  public String getName() {
    return name_;
  }


  /**
   * Sets version name
   *
   * @param versionName Version name
   */
  public void setName(String versionName) {
    name_ = versionName;
  }


 /**
  * Returns note
  *
  * @return  Gets the note for the version
  */
  public String getNote() {
    return note_;
  }


 /**
  * Sets the note
  *
  * @param versionNote Version note
  */
  public void setNote(String versionNote) {
    note_ = versionNote;
  }

 /**
  * Returns the <code>Version</code> object as a string
  *
  * @return String representation of this object
  */
  public String toString() {
    StringBuffer s = new StringBuffer("Version object:\n");
    s.append("Version Name:    ").append(name_).append("\n");
    s.append("Version Key:     ").append(key_).append("\n");
    s.append("Object ID:       ").append(objectID_).append("\n");
    s.append("Object Type:     ").append(objectType_).append("\n");
    s.append("Created By:      ").append(createdBy_).append("\n");
    s.append("Created On:      ").append(createdOn_).append("\n");
    s.append("Version Note:    ").append(note_).append("\n");
    return s.toString();
  }

  /**
   * Equality and hashing use only the key, so all unversioned instances (key -1) are equal to one
   * another. Changing the key of an instance held in a hash collection makes it unfindable.
   */
  public int hashCode() {
    return key_;
  }


  public boolean equals(Object other) {
    // Requires an exact class match, so a subclass instance never equals a plain Version even with
    // the same key.
    if (other == null || !getClass().equals(other.getClass())) {
      return false;
    }
    Version otherVersion = (Version)other;
    if (key_ == otherVersion.key_) {
      return true;
    } else {
      return false;
    }
  }
}
