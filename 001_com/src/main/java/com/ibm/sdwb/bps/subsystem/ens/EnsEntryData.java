/*
 * Serializable holder for one subscription entry: the owning user id, event type, script name,
 * remote directory, two enabled flags, filter and argument vectors, and RMSData execution options.
 * It is the value type passed to the subscription methods of EnsServerInterface. Getters and
 * setters hand the stored objects across by reference, while the copy constructor rebuilds the
 * vectors and options through helper calls.
 */
package com.ibm.sdwb.bps.subsystem.ens;

import com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData;

import java.io.Serializable;
import java.util.Vector;

public class EnsEntryData implements Serializable {

  boolean       enabled_;
  /**
   * Kept apart from enabled_, so the current flag can differ from the one recorded as saved.
   */
  boolean       savedAsEnabled_;
  String        eventType_;
  String        userId_;
  String        scriptName_;
  String        remoteDir_;
  Vector        filters_;
  Vector        args_;

  RMSData       executionOptions_;


// constructors

  public EnsEntryData() {
    // The fields other than the two flags stay null after this constructor, so the getters for the
    // vectors and execution options return null until the matching setter is called.
    this.savedAsEnabled_ = false;
  }


  /**
   * other must be non-null, since each of its fields is read directly.
   */
  public EnsEntryData(EnsEntryData other) {
    this.enabled_           = other.enabled_;
    this.savedAsEnabled_    = other.savedAsEnabled_;
    this.userId_            = other.userId_;
    this.eventType_         = other.eventType_;
    this.scriptName_        = other.scriptName_;
    this.remoteDir_         = other.remoteDir_;
    // The Strings above are immutable and can be shared, but the vectors go through
    // FieldInfo.copyFieldInfoVector instead of being assigned by reference.
    this.filters_           = FieldInfo.copyFieldInfoVector(other.filters_);
    this.args_              = FieldInfo.copyFieldInfoVector(other.args_);
    // A new RMSData is built from other's options, so replacing the options reference on one entry
    // does not touch the other.
    this.executionOptions_  = new RMSData(other.executionOptions_);
  }


// get methods

  public boolean getEnabled()          {return enabled_;}
  public boolean isSavedAsEnabled()    {return savedAsEnabled_;}
  public String  getUserId()           {return userId_;}
  public String  getEventType()        {return eventType_;}
  public String  getScriptName()       {return scriptName_;}
  public String  getRemoteDir()        {return remoteDir_;}
  /**
   * Returns the stored vector itself, so changes the caller makes to it show up in this entry.
   */
  public Vector  getFilters()          {return filters_;}
  public Vector  getArgs()             {return args_;}
  public RMSData getExecOptions()      {return executionOptions_;}


// set methods

  public void setEnabled(boolean enabled)   {this.enabled_ = enabled;}
  public void setSavedAsEnabled(boolean sae) {this.savedAsEnabled_ = sae;}
  public void setUserId(String userId)      {this.userId_ = userId;}
  public void setEventType(String eventType) {this.eventType_ = eventType;}
  public void setScriptName(String script)  {this.scriptName_ = script;}
  public void setRemoteDir(String rdir)     {this.remoteDir_ = rdir;}
  /**
   * Stores the caller's vector by reference without copying it, and the same holds for setArgs and
   * setExecOptions.
   */
  public void setFilters(Vector filters)    {this.filters_ = filters;}
  public void setArgs(Vector args)          {this.args_ = args;}
  public void setExecOptions(RMSData ro)    {this.executionOptions_ = ro;}

}
