/*
 * Holds one request to pull a single APAR: its name, a notifier, and whether closed APARs are
 * pulled too. All three values can be changed through setters after construction.
 */
package com.ibm.sdwb.bps.subsystem.service;

public class PullSpecificAparStruct {
  private String aparName_;
  private String notifier_;
  private boolean pullClosedApars_;

  /**
   * The two-argument form sets pullClosedApars to false.
   */
  public PullSpecificAparStruct(String aparName, String notifier) {
    aparName_ = aparName;
    notifier_ = notifier;
    pullClosedApars_ = false;
  }
  public PullSpecificAparStruct(String aparName, String notifier, boolean pullClosedApars) {
    aparName_ = aparName;
    notifier_ = notifier;
    pullClosedApars_= pullClosedApars;
  }

  public void setAparName(String aparName) {
    aparName_ = aparName;
  }
  public void setNotifier(String notifier) {
    notifier_ = notifier;
  }
  public void setPullClosedApars(boolean pullClosedApars) {
    pullClosedApars_ = pullClosedApars;
  }

  public String getAparName() {
    return aparName_;
  }
  public String getNotifier() {
    return notifier_;
  }
  public boolean getPullClosedApars() {
    return pullClosedApars_;
  }
}
