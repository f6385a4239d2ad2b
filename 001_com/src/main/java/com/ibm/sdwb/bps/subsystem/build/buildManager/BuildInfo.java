/*
 * A serializable bean that holds one build definition: its database key, names, schedule, dates,
 * users, mode, lock flag, groups, note and run status. The constructor creates an empty Schedule,
 * so isScheduled and getScheduleFlag work before any setSchedule call. Mode text comes from
 * CommonParameters, and clone always refuses.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.Schedule;

import java.util.Enumeration;

public class BuildInfo implements java.io.Serializable, java.lang.Cloneable { 

  private int databaseKey;
  private String name;
  private String bpName;
  private Schedule schedule;
  private java.util.Date creationDate;
  private java.util.Date lastStartedDate;
  private java.util.Date lastCompletedDate;
  private java.util.Date lastUpdatedDate;
  private String updatedUserId;
  private String createdUserId;
  private String owner;
  private int mode;
  private boolean dataLock;
  private String lockByUserId;
  /**
   * Not set by the constructor, so setGroups must be called before getGroupString, or before
   * BuildListFactory reads the groups, or those calls throw NullPointerException.
   */
  private Array groups_;           //ID groups the build is assigned to.
  private String note_;
  private String runStatus;
  
  public BuildInfo() {
    schedule = new Schedule();
  }

  public int getDatabaseKey() {return databaseKey;}
  public void setDatabaseKey(int key) {databaseKey = key;}

  public String getBuildProcessorName() {return bpName;}
  public void setBuildProcessorName(String bpName) 
  {this.bpName = bpName;}

  public String getName() {return name;}
  public void setName(String name) {this.name = name;}
  
  public Array getGroups()
    { return(groups_);  }
  
  public void setGroups(Array groups)
    { groups_ = groups;  }
  
  /**
   * Returns "None" when there are no groups. Otherwise it appends the first element before the
   * loop, so the separator only ever goes between names: ["a","b"] gives "a, b". Each element is
   * cast to String, so the Array must hold only Strings.
   */
  public String getGroupString()
  { if (groups_.isEmpty())
      return("None");
    else
    { StringBuffer groupString = new StringBuffer();
      Enumeration items = groups_.elements();
      groupString.append((String)items.nextElement());
      while(items.hasMoreElements())
      { groupString.append(", ");
        groupString.append((String)items.nextElement());
      }
      return(groupString.toString());
    }
  }    
  
  /**
   * Delegates to the Schedule object, so a null passed to setSchedule makes this and
   * getScheduleFlag throw.
   */
  public boolean isScheduled() 
    {
        return schedule.hasEntries();
    }
  public com.ibm.sdwb.bps.util.Schedule getSchedule() {return schedule;}
  public void setSchedule(com.ibm.sdwb.bps.util.Schedule schedule) {this.schedule = schedule;}

  public java.util.Date getCreatedDate() {return creationDate;}
  public void setCreatedDate(java.util.Date creationDate) 
  {this.creationDate = creationDate;}

  public java.util.Date getLastStartedDate() {return lastStartedDate;}
  public void setLastStartedDate(java.util.Date startDate) 
  {lastStartedDate = startDate;}

  public java.util.Date getLastCompletedDate() {return lastCompletedDate;}
  public void setLastCompletedDate(java.util.Date completedDate) 
  {lastCompletedDate = completedDate;}

  public java.util.Date getLastUpdatedDate(){return lastUpdatedDate;}
  public void setLastUpdatedDate(java.util.Date updateDate)
  {lastUpdatedDate = updateDate;}

  public String getUpdatedUserId(){return updatedUserId;}
  public void setUpdatedUserId(String userId){updatedUserId = userId;}

  public String getCreateUserId(){return createdUserId;}
  public void setCreateUserId(String userId){createdUserId = userId;}
  
  public String getBuildModeString(){return CommonParameters.getBuildModeString(mode);}

  public int getMode(){return mode;}
  public void setMode(int mode){this.mode = mode;}
  
  public boolean isDataLock(){return dataLock;}
  public void setDataLock(boolean dataLock){this.dataLock = dataLock;}
  
  public String getLockByUserId(){return lockByUserId;}
  public void setLockByUserId(String userId){lockByUserId = userId;}
  
  public String getOwner(){return owner;}
  public void setOwner(String owner){this.owner = owner;}

  /**
   * Throws even though the class implements Cloneable, so a caller needing a copy has to build a
   * new BuildInfo and copy the fields.
   */
  public Object clone() throws CloneNotSupportedException {
    throw new CloneNotSupportedException("BuildInfo objects cannot be cloned.");
  }
  
  /**
   * Returns only the name, which is null until setName is called.
   */
  public String toString() {
    return getName();
  }
  
  public String getNote() { return note_;}
  public void setNote(String note) {note_ = note;}
  
  public String getRunStatus() {return runStatus;}
  public void setRunStatus(String status) {runStatus=status;}
  
  /**
   * Always returns null, and the setter stores nothing; schedule details are reached only through
   * getSchedule.
   */
  public java.util.Date getScheduleDate() {return null;}
  public void setScheduleDate(java.util.Date date) {}

  //-- Return Y/N for ScheduleFlag Column
  public String getScheduleFlag(){
  	// Gives "Y" when the Schedule has entries and "N" otherwise, including for the empty Schedule
  	// made by the constructor.
  	return isScheduled()?"Y":"N";
  } 
  
} //-- End Class
