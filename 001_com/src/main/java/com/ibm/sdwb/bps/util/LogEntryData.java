/*
 * Carries a serializable copy of a log entry's values. It is filled either by LogEntry.getData or
 * field by field through the setters. It also serves as a query pattern: the no-argument
 * constructor sets every field to -1 or null, meaning "any", and matches() compares such a pattern
 * against a candidate field by field. toString lays out text the same way as LogEntry.toString but
 * accepts a null stack trace.
 */
package com.ibm.sdwb.bps.util;

import java.io.Serializable;

public class LogEntryData implements Serializable
{
  /**
   * Fields are package-private, so classes in this package can read and write them without the
   * setters.
   */
  int logid_;
  String subsystem_;
  int type_;
  String typeName_;
  int catNo_;
  String catDesc_;
  String catAction_;
  java.sql.Timestamp time_;
  String[] parameters_;
  String context_;
  String stackTrace_;
  String description_;
  String userAction_;
  /**
   * Throwable does not override equals, so unless a subclass does, a pattern matches only the very
   * same exception object.
   */
  Throwable throwable_;

  public LogEntryData(
                      int logid,
                      String subsystem,
                      int type,
                      String typeName,
                      int catNo,
                      String catDesc,
                      String catAction,
                      java.sql.Timestamp time,
                      String[] parameters,
                      String context,
                      String stackTrace,
                      String description,
                      String userAction,
                      Throwable throwable
                     )
  {
    logid_        = logid;
    subsystem_    = subsystem;
    type_         = type;
    typeName_     = typeName;
    catNo_        = catNo;
    catDesc_      = catDesc;
    catAction_    = catAction;
    time_         = time;
    parameters_   = parameters;
    context_      = context;
    stackTrace_   = stackTrace;
    description_  = description;
    userAction_   = userAction;
    throwable_    = throwable;
  }

  /**
   * -1 and null are the wildcard values that matches() skips, so an object built here matches any
   * non-null candidate.
   */
  public LogEntryData()
  {
    catNo_        = -1;
    type_         = -1;
    logid_        = -1;
    userAction_   = null;
    description_  = null;
    stackTrace_   = null;
    context_      = null;
    catAction_    = null;
    catDesc_      = null;
    typeName_     = null;
    subsystem_    = null;
    time_         = null;
    parameters_   = null;
    throwable_ =null;
  }

  /**
   * Compares this object's fields with those of another.  A field that is null (or -1) matches
   * any value in other; otherwise it must be equal.  The timestamp matches if it is not after
   * the other's timestamp.
   */
  public boolean matches(LogEntryData other)
  {
    if (other==null)
      return false;

    // Example: a pattern with only type_ set and time_ set to midnight returns true for every
    // entry of that type stamped at midnight or later. Any other non-wildcard field must equal the
    // candidate's.
    return
    (
     ((logid_==-1) || logid_==other.getLogId()) &&
     ((subsystem_==null) || subsystem_.equals(other.getSubsystemName())) &&
     ((type_==-1) || type_==other.getType()) &&
     ((typeName_==null) || typeName_.equals(other.getTypeName())) &&
     ((catNo_==-1) || catNo_==other.getCatalogNumber()) &&
     ((catDesc_==null) || catDesc_.equals(other.getCatalogDesc())) && 
     ((catAction_==null) || catAction_.equals(other.getCatalogAction())) &&
     ((time_==null) || time_.before(other.getTimestamp()) ||
                       time_.equals(other.getTimestamp())) &&
     ((parameters_==null) || parametersMatch(other.getParameters())) && 
     ((context_==null) || context_.equals(other.getContext())) &&
     ((stackTrace_==null) || stackTrace_.equals(other.getStackTrace())) &&
     ((description_==null) || description_.equals(other.getDescription())) &&
     ((userAction_==null) || userAction_.equals(other.getUserAction())) &&
     ((throwable_==null) || throwable_.equals(other.getThrowable())) 
    );
  }

  /**
   * Lengths must be equal. A null element in the pattern matches any value at that index; any
   * other element needs equals. Example: pattern {null,"x"} matches {"a","x"} but not {"a","y"} or
   * {"a","x","z"}.
   */
  private boolean parametersMatch(String[] other)
  {
    if ( (other==null) || (other.length!= parameters_.length))
      return false;

    boolean match = true;
    for (int i=0; i<other.length; i++)
    {
      match &=  (parameters_[i]==null) || (parameters_[i].equals(other[i]));
      if (!match) return false;
    }
    return match;
  }


  public int getLogId()
  {
    return logid_;
  }

  public String getSubsystemName()
  {
    return subsystem_;
  }

  public int getType()
  {
    return type_;
  }

  public String getTypeName()
  {
    return typeName_;
  }

  public int getCatalogNumber()
  {
    return catNo_;
  }

  public String getCatalogDesc()
  {
    return catDesc_;
  }

  public String getCatalogAction()
  {
    return catAction_;
  }

  public java.sql.Timestamp getTimestamp()
  {
    return time_;
  }

  public String[] getParameters()
  {
    return parameters_;
  }

  public String getContext()
  {
    return context_;
  }

  public String getStackTrace()
  {
    return stackTrace_;
  }

  public String getDescription()
  {
    return description_;
  }

  public String getUserAction()
  {
    return userAction_;
  }

  public Throwable getThrowable()
  {
    return throwable_;
  }

  public void setLogId(int logId)
  {
    logid_ = logId;
  }

  public void setSubsystemName(String subsystemName)
  {
    subsystem_ = subsystemName;
  }

  public void setType(int type)
  {
    type_ = type;
  }

  public void setTypeName(String typeName)
  {
    typeName_ = typeName;
  }

  public void setCatalogNumber(int catalogNumber)
  {
    catNo_ = catalogNumber;
  }

  public void setCatalogDesc(String catalogDesc)
  {
    catDesc_ = catalogDesc;
  }

  public void setCatalogAction(String catalogAction)
  {
    catAction_ = catalogAction;
  }

  public void setTimestamp(java.sql.Timestamp timestamp)
  {
    time_ = timestamp;
  }

  public void setParameters(String[] parameters)
  {
    parameters_ = parameters;
  }

  public void setContext(String context)
  {
    context_ = context;
  }

  public void setStackTrace(String stackTrace)
  {
    stackTrace_ = stackTrace;
  }

  public void setDescription(String description)
  {
    description_ = description;
  }

  public void setUserAction(String userAction)
  {
    userAction_ = userAction;
  }

  public void setThrowable(Throwable throwable)
  {
    throwable_ = throwable;
  }

  /**
   * Reports 0 for a null array, so callers need not check for null.
   */
  public int getNumberOfParameters()
  {
    return parameters_==null ? 0 : parameters_.length;
  }

  /**
   * With no stored time, returns the current time instead, so the text can differ from one call to
   * the next.
   */
  public String getFormattedTimestamp()
  {
    if (time_==null)
    {
      java.sql.Timestamp currentTime = new java.sql.Timestamp((new java.util.Date()).getTime() );
      return currentTime.toString();
    }
    return time_.toString();
  }

  public String toString()
  {
    String nl = System.getProperty("line.separator");
    String text = nl+"TIMESTAMP: "+time_+nl+nl;
    text += "SUBSYSTEM: "+subsystem_+nl+nl;
    text += "TYPE: "+typeName_+nl+nl;
    text += "CONTEXT: "+context_+nl+nl;
    text += "DESCRIPTION: "+description_+nl+nl;
    text += "USER ACTION: "+userAction_+nl+nl;

    String exception="None";
    String stackTrace="None";

    // Checks for null first, unlike LogEntry.toString, since a pattern or default object may have
    // no stack trace.
    if (stackTrace_!=null && stackTrace_.trim().length()>0 && !stackTrace_.equals("''")) //means was an exception
    {
      int locationOfNewLine = stackTrace_.indexOf(nl);
      if(locationOfNewLine>=0)
      {
        String excep=stackTrace_.substring(0,locationOfNewLine);//exception is one line only
        String trace=stackTrace_.substring(locationOfNewLine);
        if (excep.length()>0) exception=excep;
        if (trace.length()>0) stackTrace=trace;
      }
      else
      {
        exception = stackTrace_; //the entire thing!
      }
    }

    text += "EXCEPTION: "+exception+nl+nl;
    text += "STACK TRACE: "+stackTrace+nl+nl;
    return text;
  }
}
