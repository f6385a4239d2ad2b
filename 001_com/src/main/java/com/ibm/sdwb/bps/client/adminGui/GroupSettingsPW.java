package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.HelpModalDialog;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import jclass.util.JCVector;

/**
 * This class contains the method and components which are required for Adding/Editing Groups in the 
 * Admin GUI
 */
public class GroupSettingsPW extends PW implements Helpable {
  
    /**
     * Values for mode_. Any value other than EDIT is handled as add.
     */
    static final int EDIT = 0;
    static final int ADD  = 1;

    BpsTextField groupNameEntry_;
    BpsTextField groupDescriptionEntry_;
    /**
     * Defaults to 0, which is EDIT, until setMode is called.
     */
    int mode_;
    HelpModalDialog helpDlg_;


////////////////////////////////////////////////////////
// Form Layout
////////////////////////////////////////////////////////
    public GroupSettingsPW  ( Frame frame, String title) {

        super(frame, title);
        setModal (true);

        Label instr = new Label ("Enter the group name and an optional description of the group");

        groupNameEntry_ = new BpsTextField (30, 1);
        // The name is limited to 30 characters and the description to 100.
        groupNameEntry_.setLimit (30);

        groupDescriptionEntry_ = new BpsTextField (30, 4);
        groupDescriptionEntry_.setLimit (100);

////////////////////////////////////////////////////////
// Dialog Actions
////////////////////////////////////////////////////////
        okButton_.addActionListener (new ActionListener () { 

// when the Ok Button gets pressed
            public void actionPerformed (ActionEvent e) {
            try {
                // The cursor is reset in finally so an unchecked exception from the database code
                // does not leave the wait cursor showing.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // If the form is valid then add/update the group to the DB
                if (isDataValid ()) {
                    // if we are in Edit mode, then update the group
                    if (mode_ == EDIT)   
                        updateGroup ();
                    // if NOT, then add a new group
                    else
                        addNewGroup ();
                // cleanup
                    dispose ();
                }
            } finally {
                 setCursor(Cursor.getDefaultCursor());
            }
            }

        });
        applyButton_.addActionListener (new ActionListener () { 
            public void actionPerformed (ActionEvent e) {
            try {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // If the form is valid then add/update the group to the DB
                if (isDataValid ()) {
                    // if we are in Edit mode, then update the group
                    if (mode_ == EDIT)   
                        updateGroup ();
                    // if NOT, then add a new group
                    else {
                        // In add mode Apply keeps the dialog open and clears the fields for the
                        // next group. The fields are cleared even when addNewGroup reported an
                        // error.
                        addNewGroup ();
                        groupNameEntry_.setText ("");
                        groupDescriptionEntry_.setText ("");
                        groupNameEntry_.requestFocus ();
                    }
                }
            } finally {
                  setCursor(Cursor.getDefaultCursor());
            }
            }

        });
        cancelButton_.addActionListener (new ActionListener () { 

// when the Cancel Button gets pressed
            public void actionPerformed (ActionEvent e) {
                // cleanup
                dispose ();
            }

        });
        helpButton_.addActionListener (new ActionListener () { 

// when the Help Button gets pressed
            public void actionPerformed (ActionEvent e) {
                // The help dialog is built on first use and reused afterwards. closeHelp disposes
                // it and sets it back to null.
                if (helpDlg_ == null) {
                    helpDlg_ = new HelpModalDialog (GroupSettingsPW.this, "BPS - Help", GroupSettingsPW.this);
                }
                helpDlg_.setVisible(true);
                helpDlg_.selectContentItem ("Defining/Editing a Group");
                helpDlg_.toFront ();// bring to front
            }

        });

////////////////////////////////////////////////////////
// InfoPanel Layout
////////////////////////////////////////////////////////
        GridBagLayout gridBag = new GridBagLayout ();

// Put the instructions label all by itself on the panel
        Panel labelPanel = new Panel ();
        // One GridBagLayout serves all three panels. It keeps constraints per component, and each
        // component sits in only one panel.
        labelPanel.setLayout (gridBag);
        Layout.constrain (labelPanel, instr, 0,0,  1,1,  5,5,5,0);

// create the Group Name and description block
        Panel textPanel = new Panel ();
        textPanel.setLayout (gridBag);

        Layout.constrain (textPanel, new Label("Group Name"),       0,0,  1,1,  5,5,5,0);
        Layout.constrain (textPanel, AwtGuiFactory.markRequired(groupNameEntry_),  1,0,  1,1,  5,0,5,0);
          
        Layout.constrain (textPanel, new Label("Group Description"),0,1,  1,1,  0,5,5,0);
        Layout.constrain (textPanel, groupDescriptionEntry_,        1,1,  1,1,  0,0,5,0);

          
/////////////
// InfoPanel
/////////////
        Panel infopanel = new Panel ();
        infopanel.setLayout (gridBag);
        Layout.constrain (infopanel, labelPanel, 0,0,  1,1);
        Layout.constrain (infopanel, textPanel,  0,1,  1,1);
        setInfoPanel(infopanel);

    } 

////////////////////////////////////////////////////////
// Helper Methods
////////////////////////////////////////////////////////
 /*
  * Sets the dialog for Edit/Add depending on the mode
  * @param mode EDIT sets the dialog in Edit mode, otherwise Add mode
  */
 public void setMode (int mode) {
  mode_ = mode;
  if (mode_ == EDIT){
    // The name is the key used to look the group up in updateGroup and isDataValid, so it cannot
    // change in edit mode.
    groupNameEntry_.setEditable (false);
    groupNameEntry_.setEnabled (false);
    groupDescriptionEntry_.requestFocus ();
  }
  else {
    groupNameEntry_.requestFocus ();
  }
 }

 /*
  * Sets the group name item
  * @param name the group name
  */
 public void setGroupName (String name){
  groupNameEntry_.setText (name);
 }

 /*
  * Sets the group description item
  * @param description the group description
  */
 public void setGroupDescription (String description){
  groupDescriptionEntry_.setText (description);
 }

 /*
  * Adds the new group 
  */
public void addNewGroup () {
  JCVector jv = new JCVector ();
  jv.addElement (groupNameEntry_.getText ().trim ());
  jv.addElement (groupDescriptionEntry_.getText ().trim ());
  try {
    Group gr = new Group ((String)jv.at(0), (String)jv.at(1));
    // The group is written to the database before the list and the change log are touched, so a
    // SQLException leaves both unchanged.
    gr.createInDB();

    // get the parent container and add the group to its list
    SystemSettingsNotebook parent = (SystemSettingsNotebook)parent_;
    // parent_ must be a SystemSettingsNotebook, or the cast throws ClassCastException. jv is the
    // list row: element 0 is the trimmed name, element 1 the trimmed description.
    parent.groupPanel_.addGroupItem (jv);  

    // keep track of what changes were made
    Object arr[] = new Object [2];
    // Each change record is a pair: the Group, then "Added" or "Edited".
    arr [0] = gr;
    arr [1] = "Added";
    parent.changedGroups_.addElement (arr);

    // refresh the group settings
    parent.updateGroupSettings ();

  } catch (SQLException x) {
    StringBuffer message = new StringBuffer ("An exception occurred ");
    message.append("while adding the group.");
    message.append("\n");
    message.append("The group was not created.");
    message.append("\n");
    message.append("Please see details.");
    MessageBox.showErrorMessage(parent_, "Database Error", message.toString(), x);
  }
  
}

 /*
  * Updates the group 
  */
public void updateGroup () {
  JCVector jv = new JCVector ();
  jv.addElement (groupNameEntry_.getText ().trim ());
  jv.addElement (groupDescriptionEntry_.getText ().trim ());
  try {
    // get the parent container and replace the selected group item
    SystemSettingsNotebook parent = (SystemSettingsNotebook)parent_;
    parent.groupPanel_.replaceSelectedGroupListItem (jv);  

    // instantiate the group
    Group gr = new Group ((String)jv.at(0));

    // update the new description
    gr.setDescription((String)jv.at(1));
    gr.updateInDB();

    // keep track of what changes were made
    Object arr[] = new Object [2];
    arr [0] = gr;
    arr [1] = "Edited";
    parent.changedGroups_.addElement (arr);

    // refresh the group settings
    parent.updateGroupSettings ();

  } catch (SQLException x) {
    StringBuffer message = new StringBuffer ("An exception occurred ");
    message.append("while updating the group.");
    message.append("\n");
    message.append("The group was not update.");
    message.append("\n");
    message.append("Please see details.");
    MessageBox.showErrorMessage(parent_, "Database Error", message.toString(), x);
  }
  
}


/**
 * Returns true if the entered data is valid
     * @return boolean
 */
public boolean isDataValid () {
  boolean isValid = true;
  // Only the name is checked; the description may be empty.
  StringBuffer message = new StringBuffer ("");

  // get and validate the data
  String value[] = new String [2];
  value [0] = groupNameEntry_.getText ().trim ();
  value [1] = groupDescriptionEntry_.getText ().trim ();
    
  // make sure the group name is not length 0
  if (value[0].length() == 0) {
    message.append("Group Name is required\n");
    isValid = false;
  }
  else {
    // make sure this is a Unique group
    try {
      Group gr = new Group (value [0]);
      boolean retVal = gr.verifyIsInDB ();
      // In edit mode the group is expected to exist, so only add mode rejects a name already in
      // the database. A SQLException also makes the data invalid.
      if (retVal == true && mode_ != EDIT) 
        {message.append ("Group " + value[0] + " already exists"); isValid = false;}
    } catch (SQLException x) {
      message.append ("SQL Exception encountered " + x.getMessage ());
      isValid = false;
    }
  }

  // check to see if data is valid, notify user of errors, if false
  if (!isValid){
    MessageBox.showErrorMessage(parent_, "Invalid Data", message.toString(), null);
  }
  return isValid;
}

/*
 * Closes down the help dialog when this dialog closes
 */
public void closeHelp () {
  helpDlg_.dispose ();
  helpDlg_ = null;
}
}
