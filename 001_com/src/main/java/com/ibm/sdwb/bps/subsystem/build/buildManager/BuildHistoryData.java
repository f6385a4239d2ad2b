package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

/**
 * History row for one build run. Phase entries live in the inherited HistoryData child list.
 */
public class BuildHistoryData extends HistoryData implements Serializable, Cloneable {
  private String buildName_ = "";
  private String starter_ = "";
  private String scheduleDate_ = "";

  private Vector buildLogEntries_ = new Vector();
  private int parentTHKey_ = -1;
  
  public BuildHistoryData(){
  }
  
  //-- The parent key passed to HistoryData is always -1
  public BuildHistoryData(int dbKey, String buildName, int buildMode, 
      String startDate, String completedDate, String statusChangeDate, String starter) {
    super(dbKey, buildMode, -1, startDate, statusChangeDate, completedDate);
    buildName_ = buildName;
    starter_ = starter;
  }

  //-- The schedule date is stored for the report table
  public BuildHistoryData(int dbKey, String buildName, int buildMode, 
  		String scheduleDate, String startDate, String completedDate, 
  		String statusChangeDate, String starter) {
  	this(dbKey, buildName, buildMode, startDate, 
             completedDate, statusChangeDate, starter);
  	scheduleDate_ = scheduleDate;
  }

/**
 * Phase list get and set both go through the HistoryData child list, so they always share one
 * Vector.
 */
public void setphaseHistoryDataList(Vector vec) {
    this.setChildren(vec);
}

public Vector getphaseHistoryDataList() {
    return this.getChildren();
}


public void setLogEntries(Vector log) {
  buildLogEntries_= log;
}
public Vector getLogEntries() {
  return buildLogEntries_;
}

  public String getBuildName() {
    return buildName_;
  }

  public String getStarter() {
    return starter_;
  }
  
  public void setBuildName(String buildName) {
    buildName_ = buildName;
  }

  public void setStarter(String starter) {
    starter_ = starter;
  }

  //-- For Report Table
  public void setScheduleDate(String aScheduleDate){
  	scheduleDate_ = aScheduleDate;
  } 
  
  public String getScheduleDate(){
  	return scheduleDate_;
  }
    
//-------------------------------------------------------
// getBuildHistoryData methods for Build Manager
//-------------------------------------------------------
  public void setStatusChangedDate(String aDate) { updatedDate_ = aDate;}
  /**
   * The status-changed date is the inherited updatedDate_ field.
   */
  public String getStatusChangedDate() {return updatedDate_;}  
  public void setStartedBy(String aUserId) {starter_ =aUserId;} 
  public String getStartedBy() {return starter_;}  

  /**
   * Returns a field copy, which shares the log entry and phase lists.
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e.toString());
    }
  }
  
  //-- for Header
  public static Vector getColumnNames(){
    Vector columns = new Vector();
    columns.addElement("PID");
    columns.addElement("Started By");
    columns.addElement("Build Status");
    columns.addElement("Started On");
  	columns.addElement("Last Updated On");
    return columns;
  }
  
  // convert to table data
  public Vector toStringVector(String zone) {
    // Row layout: PID, starter, mode text, start date and status-change date in the given zone,
    // then this object. A null or blank date becomes "" and is not converted.
    Vector row = new Vector();
    //-- PID
    row.addElement(""+databaseKey_);  
    
    //-- Started By
    row.addElement(starter_);
      
    //-- Build Status 
    row.addElement(CommonParameters.getBuildModeString(this.getMode()));
    
    //-- Started On   
    if (getStartedDate() == null || getStartedDate().trim().length() == 0)
    	row.addElement(new String(""));
    else
        row.addElement(DateConversion.dateFromDBToTimeZone(this.getStartedDate(), zone));
    //-- Last Updated On
    if (getStatusChangedDate() == null || getStatusChangedDate().trim().length() == 0)
    	row.addElement(new String(""));    
    else
        row.addElement(DateConversion.dateFromDBToTimeZone(getStatusChangedDate(), zone));
            
    // The trailing element lets a table get the source object back from its row.
    row.addElement(this); 
    return row;
  } 

  /**
   * Same row layout as toStringVector(String). Both must stay in step with getColumnNames.
   */
  public Vector toStringVector() {
    Vector row = new Vector();
    //-- PID
    row.addElement(""+databaseKey_);  
    
    //-- Started By
    row.addElement(starter_);
      
    //-- Build Status
    row.addElement(CommonParameters.getBuildModeString(this.getMode()));
    
    //-- Started On   
    if (getStartedDate() == null || getStartedDate().trim().length() == 0)
    	row.addElement(new String(""));
    else
        row.addElement(DateConversion.toLocalDateTime(this.getStartedDate()));
    //-- Last Updated On
    if (getStatusChangedDate() == null || getStatusChangedDate().trim().length() == 0)
    	row.addElement(new String(""));    
    else
        row.addElement(DateConversion.toLocalDateTime(getStatusChangedDate()));
            
    row.addElement(this); 
    return row;
  }
}
