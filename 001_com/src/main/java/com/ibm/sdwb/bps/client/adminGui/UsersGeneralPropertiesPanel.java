/*
 * Builds the general-properties form for one user. It has text fields for ID, name, e-mail and
 * password, a login-failure limit control, and two multi-select lists of groups and authorities.
 * The bps.dce.enabled property decides what is shown: when it is set, the password and login-limit
 * controls are disabled and left out of the layout, and e-mail moves up to row 2. Group names come
 * from Group.getAllGroups and authority names from a fixed list, both loaded at the end of the
 * constructor; callers then preset and read choices with the select and getSelected methods. The
 * two lists and parent_ are static, so each new panel replaces them for every instance.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Vector;

/**
 * User General panel
 **/
public class UsersGeneralPropertiesPanel extends java.awt.Panel {
  static final int EDIT = 0;
  static final int ADD  = 1;
  protected static final String NL    = "\n";

  BpsTextField userIdEntry_;
  BpsTextField nameEntry_;
  BpsTextField emailAddrEntry_;
  BpsTextField passwordEntry_;
  BpsTextField passwordRetypeEntry_;
  /**
   * Read once from the bps.dce.enabled property in the constructor. It governs which controls are
   * enabled and which rows are laid out.
   */
  boolean dceEnabled;

  BpsTextField numOfLoginAttemptsAllowed_;
  CheckboxGroup loginLimit_;
  Checkbox unlimitedLoginCbox_,
           limitedLoginCbox_;
  Label numOfAttempts_;

  /**
   * These are static, so they are shared by all instances and reassigned by each constructor call.
   * The select and getSelected methods of any instance act on the lists built most recently.
   */
  static BpsList groupList_;
  static BpsList authorityList_;

  String nameString_;
  Vector groupValues_, authValues_;

  static SystemSettingsNotebook parent_;

  /**
   * Constructor
   **/ 
  public UsersGeneralPropertiesPanel(SystemSettingsNotebook frame) {

    parent_ = frame;
    // Characters not allowed in the user ID
    Character[] userIdChars = new Character[1];
    // The double quote is the only character passed as disallowed for the user ID field.
    userIdChars[0] = new Character('"');

    userIdEntry_   = new BpsTextField(30, 5, userIdChars);
    userIdEntry_.setLimit(31);

    nameEntry_  = new BpsTextField(30,4);
    nameEntry_.setLimit(64);

    passwordEntry_  = new BpsTextField(30,4);
    passwordEntry_.setLimit(31);
    passwordEntry_.setEchoChar('*');

    passwordRetypeEntry_ = new BpsTextField(30,4);
    passwordRetypeEntry_.setLimit(31);
    passwordRetypeEntry_.setEchoChar('*');

    emailAddrEntry_  = new BpsTextField(30,4);
    emailAddrEntry_.setLimit(64);

    dceEnabled = BpsProperty.getBoolean("bps.dce.enabled");
    numOfAttempts_ = new Label("  login attempts allowed") ;
    numOfLoginAttemptsAllowed_ = new BpsTextField(6, 2);
    numOfLoginAttemptsAllowed_.setLimit(6);
    loginLimit_ = new CheckboxGroup();
    unlimitedLoginCbox_ = new Checkbox("Unlimited", loginLimit_, false);
    // Limited starts selected, so the attempts field starts enabled when DCE is off.
    limitedLoginCbox_ = new Checkbox("Limited", loginLimit_, true);

    //Set the default values
    numOfLoginAttemptsAllowed_.setEnabled(!dceEnabled);
    // With DCE enabled these controls are disabled here and are also never added to the layout
    // below.
    unlimitedLoginCbox_.setEnabled(!dceEnabled);
    limitedLoginCbox_.setEnabled(!dceEnabled);
    passwordEntry_.setEnabled(!dceEnabled);
    passwordRetypeEntry_.setEnabled(!dceEnabled);

    // Create Group Listbox
    GroupBox groupBox = new GroupBox("Groups");

    groupList_ = new BpsList(5); // Show 5 rows
    // Multiple mode lets several groups be picked at once; getSelectedGroups returns all of them.
    groupList_.setMultipleMode(true); // Allow multi selections from list
    groupList_.setBackground(java.awt.SystemColor.window); // Use the system window background
    groupList_.setForeground(java.awt.SystemColor.windowText); // Use the system window text color
    groupBox.add(groupList_);

    // Create Authority Listbox
    GroupBox authBox = new GroupBox("Authorities");

    authorityList_ = new BpsList(5); // Show 5 rows
    authorityList_.setMultipleMode(true);
    authorityList_.setBackground(java.awt.SystemColor.window); // Use the system window background
    authorityList_.setForeground(java.awt.SystemColor.windowText); // Use the system window text color
    authBox.add(authorityList_);

    // Create unlimited login failure checkbox listener
    unlimitedLoginCbox_.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        int statechange = evt.getStateChange();
        if (statechange == ItemEvent.SELECTED) {

          // The attempts count is disabled but not cleared, so any value typed earlier remains in
          // the field.
          numOfAttempts_.setEnabled(false);
          numOfLoginAttemptsAllowed_.setEnabled(false);
        }
      }
    });

    // Create limited login failure checkbox listener
    limitedLoginCbox_.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        int statechange = evt.getStateChange();
        if (statechange == ItemEvent.SELECTED) {

          // Re-enables the count only when Limited becomes selected. In DCE mode the checkboxes
          // are disabled, so neither listener can fire.
          numOfAttempts_.setEnabled(true);
          numOfLoginAttemptsAllowed_.setEnabled(true);
        }
      }
    });

    GridBagLayout gridBag = new GridBagLayout();

    //Create user group/authority selection panel
    Panel propPanel = new Panel();
    propPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    propPanel.add(groupBox);
    propPanel.add(authBox);

    //Create instruction panel
    Panel labelPanel = new Panel();
    Label instruct = new Label("Enter the following information for the BPS User.");
    labelPanel.add(instruct);

    //Create information and password panel
    Panel textPanel = new Panel();
    textPanel.setLayout(gridBag);
    //User ID
    Layout.constrain(textPanel,new Label("User ID"),0,0,1,1);
    Layout.constrain(textPanel,AwtGuiFactory.markRequired(userIdEntry_),1,0,1,1);
    //Name
    Layout.constrain(textPanel,new Label("Name"),0,1,1,1);
    Layout.constrain(textPanel,AwtGuiFactory.markRequired(nameEntry_),1,1,1,1);

    // It stays null in DCE mode, which is how the layout below skips the login-limit row.
    Panel groupBoxPanel = null;
    // If DCE is not enabled, add login failure box, password entry lines, and EMail entry lines
    if (!dceEnabled) {
      Layout.constrain(textPanel, new Label("New Password"), 0, 2, 1, 1);
      Layout.constrain(textPanel, AwtGuiFactory.markRequired(passwordEntry_), 1, 2, 1, 1);

      Layout.constrain(textPanel, new Label("Retype Password"), 0, 3, 1, 1);
      Layout.constrain(textPanel, AwtGuiFactory.markRequired(passwordRetypeEntry_), 1, 3, 1, 1);

      Layout.constrain(textPanel,new Label("E-mail Address"),0,4,1,1);
      Layout.constrain(textPanel,AwtGuiFactory.markRequired(emailAddrEntry_),1,4,1,1);

      GroupBox failureLimit = new GroupBox("Login Failure Limit");
      failureLimit.setLayout(gridBag);

      Layout.constrain(failureLimit,unlimitedLoginCbox_,0,0,1,1);
      Layout.constrain(failureLimit,limitedLoginCbox_,0,1,1,1);
      Layout.constrain(failureLimit,numOfLoginAttemptsAllowed_,1,1,1,1);
      Layout.constrain(failureLimit,numOfAttempts_,2,1,1,1);

      groupBoxPanel = new Panel();
      groupBoxPanel.add(failureLimit);
    }
    else
    {
      //E-mail only when DCE is enabled.
      Layout.constrain(textPanel,new Label("E-mail Address"),0,2,1,1);
      Layout.constrain(textPanel,AwtGuiFactory.markRequired(emailAddrEntry_),1,2,1,1);
    }

    setLayout(gridBag);
    // The grid rows are 0 for the instructions and 4 for the text fields. Without DCE they are
    // then 7 for the login-limit box and 9 for the lists; with DCE the lists take row 7.
    int row = 0;
    Layout.constrain(this,labelPanel,0,row,1,1);
    row += 4;
    Layout.constrain(this,textPanel,0,row,1,1);
    row += 3;
    if(groupBoxPanel != null) {
      Layout.constrain(this,groupBoxPanel,0,row,1,1);
      row += 2;
    }
    Layout.constrain(this,propPanel,0,row,1,1);

    // The lists are filled after the layout is built, and filling them runs in every constructor
    // call.
    populateData();   // Add any known values to the lists
  }

  private void populateData()
  {
    try
    {
      populateGroupList();
      populateAuthorityList();
    } catch(Exception e)
    {
      // Both loads share one try block. If the group query throws, the error is printed, the
      // authority list stays empty, and the panel is still built.
      e.printStackTrace();
    }
  }

  private void populateGroupList() throws SQLException
  {
    Array groups = Group.getAllGroups();
    Group aGroup = null;
    // The list is cleared before the null or empty check, so a null or empty result leaves it
    // empty rather than holding earlier names.
    clearGroupList();
    if(groups == null || groups.size() == 0)
      return;
    // Walks the indexes 0 to size-1 and adds each group's name in the order the query returns
    // them.
    for(int count = 0; count != groups.size(); count++)
    {
      aGroup = (Group)groups.at(count);
      addGroupItem(aGroup.getName());
    }
  }

  private void populateAuthorityList()
  {
    // Authority names are fixed here rather than read from the database; they appear in this
    // order.
    String list[] = {
      "general",
      "sysadmin",
      "serviceadmin",
      "builder",
      "builder+",
      "releaselead",
    };

    for(int i = 0; i < list.length; i++)
      addAuthorityItem(list[i]);
  }

  public void addGroupItem(String item)
  {
    // Null names are skipped so that no empty entry is added.
    if(item == null)
      return;
    groupList_.addItem(item);
  }

  public void clearGroupList()
  {
    groupList_.removeAll();
  }
  public void selectGroup(String groupItem)
  {
    if(groupItem == null)
      return;
    // Matching compares trimmed text, so " dev " selects "dev". Only the first match is selected,
    // and earlier selections are not cleared here.
    String items[] = groupList_.getListItems();
    if(items == null)
      return;
    // If no item matches, nothing is selected and the method returns silently.
    for(int i = 0; i < items.length; i++)
      if(items[i].trim().equals(groupItem.trim()))
      {
        groupList_.select(i);
        break;
      }
  }
  String[] getSelectedGroups()
  {
    return groupList_.getSelectedItems();
  }

  public void addAuthorityItem(String item)
  {
    if(item == null)
      return;
    authorityList_.add(item);
  }

  public void clearAuthorityList()
  {
    authorityList_.removeAll();
  }

  public void selectAuthority(String authItem)
  {
    if(authItem == null)
      return;
    // As in selectGroup, matching is trimmed and stops at the first match; a missing authority
    // changes nothing.
    String items[] = authorityList_.getListItems();
    if(items == null)
      return;
    for(int i = 0; i < items.length; i++)
      if(items[i].trim().equals(authItem.trim()))
      {
        authorityList_.select(i);
        break;
      }
  }

  String[] getSelectedAuthorities()
  {
    // Returns the authority names now selected, which may be several because the list is in
    // multiple mode.
    return authorityList_.getSelectedItems();
  }
}
