/*
 * Holds one log template row: the description and user-action MessageFormat patterns, an entry
 * type, and the declared parameter count, all read by database key through LogEntryCatalogPH. The
 * int constructor sets the key and reads at once, and LogEntry checks isInDB afterwards to detect
 * a key with no row.
 */
package com.ibm.sdwb.bps.util;

import com.ibm.sdwb.bps.persistence.LogEntryCatalogPH;

import java.io.Serializable;
import java.sql.SQLException;

public class LogEntryCatalog extends com.ibm.sdwb.bps.persistence.Persistence 
                             implements com.ibm.sdwb.bps.util.LogEntryCatalogNumbers, Serializable
{
  private String descriptionTemplate_ = "";
  private String userActionTemplate_ = "";
  /**
   * Defaults keep the getters non-null before any read fills them.
   */
  private LogEntryType type_ = new LogEntryType();
  private int numberOfParams_; 

  public LogEntryCatalog()
  {
    super( new com.ibm.sdwb.bps.persistence.LogEntryCatalogPH() );
    ((LogEntryCatalogPH)ph_).setContainer(this);
  }

  public LogEntryCatalog(int databaseKey) throws SQLException
  {
    this();
    setDatabaseKey(databaseKey);
    readFromDB();
  }

  public void setDatabaseKey(int key)
  {
    super.setDatabaseKey(key);
  }

  public String getDescriptionTemplate() 
  { 
    return descriptionTemplate_; 
  }

  public String getUserActionTemplate() 
  { 
    return userActionTemplate_; 
  }

  public LogEntryType getType() 
  { 
    return type_; 
  }

  public int getNumberOfParams() 
  {
    return numberOfParams_; 
  }

  public void setDescriptionTemplate(String value) 
  {
    descriptionTemplate_ = value; 
  }

  public void setUserActionTemplate(String value) 
  {
    userActionTemplate_ = value; 
  }

  public void setType(LogEntryType value) 
  {
    type_ = value; 
  }

  public void setNumberOfParams(int value) 
  {
    numberOfParams_ = value; 
  }

}
