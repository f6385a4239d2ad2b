/*
 * Holds one build's general environment settings (working directory, interleave and monitor flags)
 * together with the key of the build info record they belong to, and persists them through a
 * BuildEnvGeneralPH that each constructor creates and binds to this object. insert, update,
 * retrieve and delete only forward to that handler, which reads and writes these fields directly.
 */
package com.ibm.sdwb.bps.persistence;

import java.sql.SQLException;

public class BuildEnvGeneral extends Persistence implements java.io.Serializable{

  private boolean interleaveOn_;
  private boolean monitorOn_;
  private String  workingDir_;
  private int     buildInfoKey_;

  public BuildEnvGeneral(){
    // The handler is bound right after super so its SQL operations read this object's fields.
    super( new BuildEnvGeneralPH() );
    ((BuildEnvGeneralPH)ph_).setContainer(this);
  }

  public BuildEnvGeneral(String wd, boolean interleave, boolean monitor, int infoKey){
    super( new BuildEnvGeneralPH() );
    ((BuildEnvGeneralPH)ph_).setContainer(this);
    buildInfoKey_ = infoKey;
    workingDir_ = wd;
    interleaveOn_ = interleave;
    monitorOn_ = monitor;
  }

  public void setWorkingDir(String wd) {
    workingDir_ = wd;
  }

  public String getWorkingDir() {
    return workingDir_;
  }

  public void setInterleaveOn(boolean interleave) {
    interleaveOn_ = interleave;
  }

  public boolean isInterleaveOn() {
    return interleaveOn_;
  }

  public void setMonitorOn(boolean monitor) {
    monitorOn_ = monitor;
  }

  public boolean isMonitorOn() {
    return monitorOn_;
  }

  /**
   * The handler finds, updates and deletes rows by this key, not by the database key.
   */
  public void setBuildInfoKey(int buildInfoKey) {
    buildInfoKey_ = buildInfoKey;
  }

  public int getBuildInfoKey() {
    return buildInfoKey_;
  }

  public void insert() throws SQLException {
    ((BuildEnvGeneralPH)ph_).create();
  }

  public void update() throws SQLException {
    ((BuildEnvGeneralPH)ph_).update();
  }

  public void retrieve() throws SQLException {
    ((BuildEnvGeneralPH)ph_).read();
  }

  public void delete() throws SQLException {
    ((BuildEnvGeneralPH)ph_).delete();
  }

}
