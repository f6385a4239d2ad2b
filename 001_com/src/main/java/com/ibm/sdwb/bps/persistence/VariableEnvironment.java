package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.VariableList;

import java.sql.SQLException;

public abstract class VariableEnvironment extends Persistence {

  /**
   * -1 when no build info key is given.
   */
  private int buildInfoKey_;
  // Not all VariableEnvironments have a variable list,
  // so make it optional
  protected VariableList variables_;


  public VariableEnvironment() {
    buildInfoKey_ = -1;
    variables_ = null;
  }

  
  public VariableEnvironment(int buildInfoKey) {
    buildInfoKey_ = buildInfoKey;
    variables_ = null;
  }


  public VariableEnvironment(VariableList vl) {
    buildInfoKey_ = -1;
    variables_ = vl;
  }


  public VariableEnvironment(int buildInfoKey, VariableList vl) {
    buildInfoKey_ = buildInfoKey;
    variables_ = vl;
  }


  public int getBuildInfoKey() {
    return buildInfoKey_;
  }    

  
  public void setBuildInfoKey(int buildInfoKey) {
    buildInfoKey_ = buildInfoKey;
  }

  
  /**
   * Return the list of variables corresponding to this
   * variable environment
   */
  public VariableList getVariableList() {
    return variables_;
  }

  
  /**
   * Reset the list of variables corresponding to this 
   * varaible environment
   */
  public void setVariableList(VariableList vl) {
    variables_ = vl;
  }


  public void writeToDB() throws SQLException {
    // Set on every call because edits inside the variable list never go through a setter of this
    // class, so nothing else marks the environment updated.
    iHaveBeenUpdated_ = true;  // trick the superclass
    super.writeToDB();
  }

}
