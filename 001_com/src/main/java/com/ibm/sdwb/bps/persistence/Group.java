package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * A group that can be stored in the database.
 */
public class Group extends Persistence implements Serializable {
  
  //properties
  private String name_;
  private String description_;
  
  /**
   * Constructor.  
   */
  public Group() {
    // The handler is linked back to this Group before any database call needs it.
    super(new GroupPH());
    ((GroupPH)ph_).setContainer(this);
    // Empty strings rather than null let equals() and hashCode() work on a default-constructed
    // Group.
    name_ = "";
    description_ = "";
  }
  
  /**
    * Constructor.  
    * Construct this object by reading it from the database by key.
    */
  public Group(int key) throws SQLException {
    this();
    // The key must be set before readFromDB(), which looks the row up by it.
    databaseKey_ = key;
    readFromDB();
  }

  /**
    * Constructor.  
    * Construct this object by reading it from the database by name.
    */
  public Group(String name) throws SQLException {
    this();
    name_ = name;
    readFromDB();
  }

  /**
    * Construct object using parameters.  
    * The constructor does a read from the database.
    */
  public Group(String name, String descr) throws SQLException {
    this();
    name_ = name;        // using these to do the "read"
    description_ = descr;
    readFromDB();
  }

  /**
   * Constructor to be called when cloning this object.
   */
  public Group(Group orig) {
    this();
    copy(orig);
  }


  /**
   * @see Object#clone()
   */
  public synchronized Object clone() {
    // The key is taken before cloning and set on the clone explicitly rather than left to copy().
    int key = getDatabaseKey();
    Group clone = new Group(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  /**
   * Does the work for the copy constructor.
   * 
   * @param right  The Persistence object to copy.
   */
  protected synchronized void copy(Group right) {
    super.copy(right);
    name_ = right.name_;
    description_ = right.description_;
  }


  // needed to keep duplicates out of the Array of objects
  public boolean equals(Object obj) {
    // Equality is by name only: the description and the key are ignored, and case matters. This
    // matches hashCode().
    Group grObj = (Group) obj;
    if (name_.equals(grObj.getName()))
      return true;
      
    return false;
  }

  // needed to keep duplicates out of the Array of objects
  public int hashCode() {
    return name_.hashCode();
  }
  
  public String toString() {
    return "Key[" + databaseKey_ + "], Name[" + name_ + "], " +
           "Description[" + description_ + "], existsInDB[" + existsInDB_  + "]";
  }
  
  /**
   * Provides a Select All
   * functionality that returns an Array of Group objects
   * 
   * @return An array of all Group objects in the database
   *
   * @throw SQLException
   */
  public static Array getAllGroups() throws SQLException {
        
    // Connects only if no connection is open. Commit, rollback and disconnect happen only when
    // this method opened the connection, leaving an outer transaction to its owner.
    boolean iConnected = false;

    if(!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }

    Array array;
    try {
      array = GroupPH.getAllGroups();
      if(iConnected) {
        Database.commit();
      }
    } catch(SQLException e) {
      if(iConnected) {
        Database.rollback(false);
      }
      throw e;
    } finally {
      if(iConnected) {
        Database.disconnect();
      }
    }

    return array;
  }

  /**
   * Returns the users of the given groups.
   *
   * @throw SQLException
   */
  public static Array getUsersForGroups(Array groups) throws SQLException {
    boolean iConnected = false;
    Array array = null;
    try {
      // The connection is opened inside the try, so the finally disconnects even if the query
      // fails.
      if(!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }
      array = GroupPH.getUsersForGroups(groups);
      if(iConnected) {
        Database.commit();
      }
    } finally {
      if(iConnected) {
        Database.disconnect();
      }
    }
    return array;
  }

  public Array getAllUsers() throws SQLException {

    // Same connection ownership rule as getAllGroups().
    boolean iConnected = false;

    if(!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    Array array;
    try {
      array = ((GroupPH)ph_).getAllUsers();
      if(iConnected) {
        Database.commit();
      }
    } catch(SQLException e) {
      if(iConnected) {
        Database.rollback(false);
      }
      throw e;
    } finally {
      if(iConnected) {
        Database.disconnect();
      }
    }
    return array;
  }


  /**
   * Provides a transparent set functionality 
   * to set this object's name_
   * 
   * @param name The name of this object.
   */
  public void setName(String name) {
    name_ = name;
    // Marks the object as changed for the persistence layer.
    iHaveBeenUpdated_ = true;
  }

  /**
   * Provides a transparent set functionality 
   * to set this object's description_
   * 
   * @param descr The description_ of this object.
   */
  public void setDescription(String descr) {
    description_ = descr;
    iHaveBeenUpdated_ = true;
  }

  
  /**
   * Provides a transparent get functionality 
   * to get this object's name_
   * 
   * @return The name of this object.
   */
  public String getName() {
    return name_;
  }

  /**
   * Provides a transparent get functionality 
   * to get this object's descrption_
   * 
   * @return The description_ of this object.
   */
  public String getDescription() {
    return description_;
  }
    
  // a tester
  public static void main(String args[]) {
    try {
      //instantiate one
      Group defaultGroup = new Group();
      System.out.println("Default constructor...");
      System.out.println(defaultGroup.toString());
      
      //set some stuff
      defaultGroup.setName("test");
      // The steps that follow depend on this row: they read it back by name and key, list it and
      // delete it.
      defaultGroup.createInDB();
      
      System.out.println("\nWriting to db after sets...");
      System.out.println(defaultGroup.toString());

      //read from db
      Group database1 = new Group("test");
      System.out.println("\nReading from db using name ");
      System.out.println(database1.toString());

      Group database2 = new Group(database1.getDatabaseKey());
      System.out.println("\nReading from db using key...");
      System.out.println(database2.toString());
            
      //get all the groups
      Array array = getAllGroups();      
      
      ArrayIterator iter = array.begin();
      System.out.println("\nListing all groups in db...");
      while(iter.hasMoreElements())
        System.out.println(((Group)iter.nextElement()).toString());

      database1.deleteFromDB();
      System.out.println("\ndeleting from db...");
      System.out.println(database2.toString());
            
      Group database3 = new Group("test");
      System.out.println("\nReading from db using name, host...");
      System.out.println(database3.toString());
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
}
