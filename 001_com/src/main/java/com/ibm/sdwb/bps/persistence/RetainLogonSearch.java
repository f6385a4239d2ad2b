/*
 * Holds one logon search entry, tied to an initial host and ordered by position, and leaves all
 * SQL to a RetainLogonSearchPH kept in ph_. The constructor links that handler back to this
 * object, so handler calls read and write these fields. Setters mark iHaveBeenUpdated_, and the
 * host ID and position setters also mark aKeyHasBeenUpdated_, because that pair is the identity
 * used by equals, hashCode and the handler's existence check.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashSet;

import java.io.Serializable;
import java.sql.SQLException;

public class RetainLogonSearch extends Persistence implements Serializable
{
  // rtnLogonSearchs' data members
  private String commandString_ = "";
  private String name_ = "";
  private int position_ = 0;
  private String rtnInitialHostID_ = "";
  private String searchString_ = "";
  private String sessionID_ = "";

  public RetainLogonSearch()
  {
    // The handler is built before this object exists, so it is linked afterwards, and setContainer
    // keeps only the first container it gets.
    super(new RetainLogonSearchPH());
    rtnInitialHostID_ = "";
    sessionID_ = "";
    ((RetainLogonSearchPH)ph_).setContainer(this);
  }

  public RetainLogonSearch(int databaseKey) throws java.sql.SQLException
  {
    this();
    // The key must be set first, because the handler's read selects the row by the container's
    // database key.
    setDatabaseKey(databaseKey);
    readFromDB();
  }

  public RetainLogonSearch(RetainLogonSearch orig)
  {
    this();
    copy(orig);
  }

  public synchronized Object clone()
  {
    int key = getDatabaseKey();
    RetainLogonSearch clone = new RetainLogonSearch(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  protected synchronized void copy(RetainLogonSearch right)
  {
    // Copy the fields of the parent class
    super.copy(right);
    // Copy the fields of this class
    commandString_ = right.commandString_;
    name_ = right.name_;
    position_ = right.position_;
    rtnInitialHostID_ = right.rtnInitialHostID_;
    searchString_ = right.searchString_;
    sessionID_ = right.sessionID_;
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof RetainLogonSearch)
    {
      // Only host ID and position decide equality, so two entries with different names or search
      // strings still count as equal.
      if ((rtnInitialHostID_.equals(((RetainLogonSearch)obj).getRtnInitialHostID())) &&
          (position_ == ((RetainLogonSearch)obj).getPosition()))
        return true;
    }
    return false;
  }

  public int hashCode()
  {
    // Matches equals: host "H1" at position 3 hashes the string "H13"; different pairs can
    // collide, which hashing allows.
    return (rtnInitialHostID_ + position_).hashCode();
  }

  public String toString()
  {
    String s = "Name: " + name_ + "\n";
    s += "commandString: " + commandString_ + "\n";
    s += "position: " + new Integer(position_).toString() + "\n";
    s += "rtnInitialHostID: " + rtnInitialHostID_ + "\n";
    s += "SearchString: " + searchString_ + "\n";
    return s;
  }

  /**
   * Deletes every search whose host row has this initialHost, under any logon data.
   */
  public static void deleteAllForHostID(String hostID) throws SQLException
  {
    RetainLogonSearchPH.deleteAllForHostID(hostID);
  }

  public String getRtnInitialHostID()
  {
    return rtnInitialHostID_;
  }

  public String getName()
  {
    return name_;
  }

  public String getCommandString()
  {
    return commandString_;
  }

  public String getSearchString()
  {
    return searchString_;
  }

  public int getPosition()
  {
    return position_;
  }

  public String getSessionID()
  {
    return sessionID_;
  }

  public void setName(String name)
  {
    name_ = name;
    iHaveBeenUpdated_ = true;
  }

  public void setCommandString(String commandString)
  {
    commandString_ = commandString;
    iHaveBeenUpdated_ = true;
  }

  public void setSearchString(String searchString)
  {
    searchString_ = searchString;
    iHaveBeenUpdated_ = true;
  }

  public void setPosition(int position)
  {
    position_ = position;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public void setRtnInitialHostID(String rtnInitialHostID)
  {
    rtnInitialHostID_ = rtnInitialHostID;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public void setSessionID(String sessionID)
  {
    // Does not mark the object as updated; the handler uses the session ID only to find the host
    // key.
    sessionID_ = sessionID;
  }

  /**
   * This method retrieves all retainLogonSearch objects from the database.
   *
   * @param retainLogonSearchSet HashSet that will contain the retainLogonSearch
   *          objects from the database.
   * @return boolean has true if retainLogonSearch objects have been found
   *          false otherwise
   * @exception   SQLException
   */
  public static boolean getAllRetainLogonSearches(HashSet retainLogonSearchSet)
    throws SQLException
  {
    // Each key found is loaded by its own query through the key constructor.
    return RetainLogonSearchPH.getAllRetainLogonSearches(retainLogonSearchSet);
  }
}
