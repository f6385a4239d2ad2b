/*
 * Holds one command's definition: its name, numeric key, action version, accommodation value and
 * three flag strings, plus an ordered list of field definitions. Values come from the constructor
 * or setters, and there is no validation. Adding a field can raise the action version, so the
 * version tracks the newest field added. toString prints the command header and then the text of
 * each field.
 */
package com.ibm.sdwb.cmvc.util;

import java.util.Vector;

class CommandDefinition {
  public static final String CLIENT_ONLY = "C";

  public static final String F2F_ONLY = "S";

  public static final String BOTH = "B";

  public static final String MAINTENANCE_YES = "M";

  public static final String MAINTENANCE_NO = "Y";

  public static final String USER_EXITS_YES = "U";

  public static final String USER_EXITS_NO = "N";

  public static final String USER_EXITS_SERVER_NO = "L";

  private String applicabilityFlag_;

  private String maintenanceModeFlag_;

  private String userExitFlag_;

  private int commandKey_;

  private String commandName_;

  private int actionVersion_;

  private int accommodation_;

  /**
   * Created at declaration, so addField works even after the no-argument constructor.
   */
  private Vector fields_ = new Vector();

  public CommandDefinition() {
  }

  public CommandDefinition(String commandName, int actionVersion,
      int commandKey, String applicabilityFlag, String maintenanceModeFlag,
      String userExitFlag) {
    // accommodation_ is not set here and stays 0 until setAccommodation is called.
    this();
    commandName_ = commandName;
    applicabilityFlag_ = applicabilityFlag;
    maintenanceModeFlag_ = maintenanceModeFlag;
    userExitFlag_ = userExitFlag;
    commandKey_ = commandKey;
    actionVersion_ = actionVersion;
  }

  public int getAccommodation() {
    return accommodation_;
  }

  public void setAccommodation(int accommodation) {
    accommodation_ = accommodation;
  }

  public void setCommandName(String commandName) {
    commandName_ = commandName;
  }

  public String getCommandName() {
    return commandName_;
  }

  public void setApplicabilityFlag(String applicabilityFlag) {
    applicabilityFlag_ = applicabilityFlag;
  }

  public String getApplicabilityFlag() {
    return applicabilityFlag_;
  }

  public void setMaintenanceModeFlag(String maintenanceModeFlag) {
    maintenanceModeFlag_ = maintenanceModeFlag;
  }

  public String getMaintenanceModeFlag() {
    return maintenanceModeFlag_;
  }

  public void setUserExitFlag(String userExitFlag) {
    userExitFlag_ = userExitFlag;
  }

  public String getUserExitFlag() {
    return userExitFlag_;
  }

  public void addField(FieldDefinition f) {
    fields_.addElement(f);
    // The action version only ever rises: with actionVersion_ 3, a field introduced in 5 makes it
    // 5, while a field introduced in 2 leaves it at 3.
    int fVersion = f.getVersionIntroduced();
    if (fVersion > actionVersion_)
      actionVersion_ = fVersion;
  }

  public int getActionVersion() {
    return actionVersion_;
  }

  public Vector getFields() {
    // Returns the internal Vector itself, so elements added through it skip the version update
    // done in addField.
    return fields_;
  }

  public int getCommandKey() {
    return commandKey_;
  }

  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("COMMAND\n").append("commandName: ").append(commandName_).append(
        "\n").append("key: ").append(commandKey_).append("\n").append(
        "applicabilityFlag: ").append(applicabilityFlag_).append("\n").append(
        "maintenanceModeFlag: ").append(maintenanceModeFlag_).append("\n")
        .append("userExitFlag: ").append(userExitFlag_).append("\n");
    // Fields print after the header in the order they were added; actionVersion_ and
    // accommodation_ are left out of this text.
    for (int i = 0; i < fields_.size(); i++)
      s.append(fields_.elementAt(i).toString());
    return s.toString();
  }

}
