/*
 * Carries the before-and-after state of one user (name, email, groups, highest authority) as an
 * Event, and calls addNVP(1, 35) in each constructor, the same pair UserModificationRegistration
 * uses. Groups can be read and written either as Array objects or as delimited strings converted
 * by ContainerUtilities. Both forms share one field per side, so a string setter replaces whatever
 * Array was set before. toString renders every field on its own line.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.util.ContainerUtilities;

public class UserModificationEvent extends Event {
  private String userID_ = null;
  private String oldName_ = null;
  private String newName_ = null;
  private String oldEmail_ = null;
  private String newEmail_ = null;
  private Array oldGroups_ = null;
  private Array newGroups_ = null;
  /**
   * Both authority fields stay 0 unless set through the full constructor or a setter.
   */
  private int oldHighestAuthority_;
  private int newHighestAuthority_;

  /**
   * Leaves every reference field null, so a caller is expected to fill the event through the
   * setters, including the string forms for groups.
   */
  public UserModificationEvent() {
    addNVP(1, 35);
  }

  /**
   * The group Arrays are stored by reference, so later changes the caller makes to them show
   * through this event.
   */
  public UserModificationEvent(String userID, String oldName, String newName, String oldEmail, String newEmail, Array oldGroups, Array newGroups, int oldHighAuth, int newHighAuth) {
    super();
    addNVP(1, 35);
    userID_ = userID;
    oldName_ = oldName;
    newName_ = newName;
    oldEmail_ = oldEmail;
    newEmail_ = newEmail;
    oldGroups_ = oldGroups;
    newGroups_ = newGroups;
    oldHighestAuthority_ = oldHighAuth;
    newHighestAuthority_ = newHighAuth;
  }

  public String getUserID() {
    return userID_;
  }

  public String getOldName() {
    return oldName_;
  }

  public String getNewName() {
    return newName_;	
  }

  public String getOldEmail() {
    return oldEmail_;
  }

  public String getNewEmail() {
    return newEmail_;
  }

  public Array getOldGroups() {
    return oldGroups_;
  }

  public Array getNewGroups() {
    return newGroups_;
  }

  public int getOldHighestAuthority() {
    return oldHighestAuthority_;
  }

  public int getNewHighestAuthority() {
    return newHighestAuthority_;
  }

  /**
   * Built from oldGroups_ on each call; pairs with setOldGroupsString for a text round trip.
   */
  public String getOldGroupsString() {
    return ContainerUtilities.createDelimitedStringFromKlgArray(oldGroups_);
  }

  public String getNewGroupsString() {
    return ContainerUtilities.createDelimitedStringFromKlgArray(newGroups_);
  }

  /**
   * Writes the same userID_ that getUserID reads; there is no separate new user ID.
   */
  public void setOldUserID(String userID) {
    userID_ = userID;
  }

  public void setOldName(String oldName) {
    oldName_ = oldName;
  }

  public void setNewName(String newName) {
    newName_ = newName;	
  }

  public void setOldEmail(String oldEmail) {
    oldEmail_ = oldEmail;
  }

  public void setNewEmail(String newEmail) {
    newEmail_ = newEmail;
  }

  public void setOldGroups(Array oldGroups) {
    oldGroups_ = oldGroups;
  }

  public void setNewGroups(Array newGroups) {
    newGroups_ = newGroups;
  }

  public void setOldHighestAuthority(int auth) {
    oldHighestAuthority_ = auth;
  }

  public void setNewHighestAuthority(int auth) {
    newHighestAuthority_ = auth;
  }

  /**
   * Replaces oldGroups_ with a new Array parsed from the string, so getOldGroups then returns that
   * parsed Array.
   */
  public void setOldGroupsString(String groups) {
    oldGroups_ = ContainerUtilities.createKlgArrayFromDelimitedString(groups);
  }

  public void setNewGroupsString(String groups) {
    newGroups_ = ContainerUtilities.createKlgArrayFromDelimitedString(groups);
  }

  /**
   * Groups are printed through their string form, an unset name or email prints as "null", and the
   * last line has no trailing newline.
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("EMS UserModificationEvent").append("\n");
    s.append("userID:               ").append(userID_).append("\n");
    s.append("oldName:              ").append(oldName_).append("\n");
    s.append("newName:              ").append(newName_).append("\n");
    s.append("oldEmail:             ").append(oldEmail_).append("\n");
    s.append("newEmail:             ").append(newEmail_).append("\n");
    s.append("oldGroups:            ").append(getOldGroupsString()).append("\n");
    s.append("newGroups:            ").append(getNewGroupsString()).append("\n");
    s.append("oldHighestAuthority:  ").append(getOldHighestAuthority()).append("\n");
    s.append("newHighestAuthority:  ").append(getNewHighestAuthority());
    return s.toString();
  }
}
