/*
 * Builds an AWT panel that moves users into and out of the group picked in a choice box. The
 * choice box is filled from GroupInfoAPI, and its selection is kept in groupName_. The add and
 * remove listeners pass that group to UserGroupInfoAPI and then move the selected row between the
 * two list boxes. Selection listeners on the lists keep at most one of the two buttons enabled,
 * matching the list that holds a selection. Reloading the lists for a group calls the parent
 * notebook's getUsersInGroup and getUsersNotInGroup.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.UserGroupInfoAPI;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Choice;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * Remove and Add Users screen
 **/

public class UserGroupInfoPanel extends java.awt.Panel

{
  protected ActionButton addButton_, removeButton_;
  protected Listbox inList_, outList_;
  protected RmsSettingsNotebook parent_;
  /**
   * Row indexes read from each list when its button is pressed, then used to remove that row; each
   * press overwrites them.
   */
  protected int inIndex_, outIndex_;
  protected Choice groupChoice_;
  protected Label groupLabel_;
  /**
   * Group that add and remove act on. It is set from the choice box in addGroups and whenever the
   * choice changes.
   */
  protected String groupName_;

  public UserGroupInfoPanel(RmsSettingsNotebook frame) {
    parent_ = frame;
    Separator sep = new Separator(this.getBounds().width-1, 4);

    String[] titles = { "Users in Group"};
    inList_ = new Listbox(1, 255, titles, 5);

    String[] titles2 = { "Users not in Group"};
    outList_ = new Listbox(1, 255, titles2, 5);

    removeButton_ = new ActionButton("Remove from Group");
    // Both buttons start disabled until a row is selected, because the handlers read the selected
    // row of their list.
    removeButton_.setEnabled(false);
    addButton_ = new ActionButton("Add to Group");
    addButton_.setEnabled(false);

    groupLabel_ = new Label("Group  ");
    groupChoice_ = new Choice();
    addGroups();
    groupName_ = groupChoice_.getSelectedItem();

    // Create a listener for remove users button
    final class RemoveUserCommand implements ActionListener {

      public void actionPerformed(ActionEvent ae) {

        { 
          String[] selected;
          try { 
            parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // The remove button is enabled only after a row is selected in inList_, so this index
            // refers to a user now in the group.
            inIndex_ = inList_.getSelectedIndex();
            selected = inList_.getRowData(inIndex_); // inList contains usernames from selected group

            // The world group is refused without any database call: a message is shown, the
            // selection is cleared and the button is disabled again.
            if (groupName_.equals("world")) {
              cannotDeleteFromWorld();
              inList_.setSelectedRow(-1);
              removeButton_.setEnabled(false);
            } else {
              // The database delete runs first. The rows move only if it returns without
              // SQLException, so on failure the lists still show what the database holds.
              UserGroupInfoAPI.deleteUser(selected[0], groupName_);
              inList_.removeRow(inIndex_);
              outList_.addRow(selected);
            }
          } catch (java.sql.SQLException x) {
            String linesep = "\n";
            String errorText = "An exception occurred while deleting the entry. " + 
                               "The user/group entry was not deleted." +
                               linesep + "Please see details.";

            // The lists are left untouched here, and the exception is passed on for its details to
            // be shown.
            MessageBox.showErrorMessage(parent_, "Database Error", errorText, x);
          } finally {
            // Restores the cursor on every path, including the world-group refusal and a failed
            // delete.
            parent_.setCursor(Cursor.getDefaultCursor());
          }
        }
      }
    }
    RemoveUserCommand removeUserListener = new RemoveUserCommand();
    removeButton_.addActionListener(removeUserListener);

    // Create a listener for add users button
    final class AddUserCommand implements ActionListener {

      public void actionPerformed(ActionEvent ae) {

        { 
          String[] selectedOut;
          try { 
            parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            outIndex_ = outList_.getSelectedIndex();
            selectedOut = outList_.getRowData(outIndex_); // outList contains selected user values
            // As in removal, the user is added in the database before the row moves from outList_
            // to inList_.
            UserGroupInfoAPI.addUser(selectedOut[0], groupName_);
            outList_.removeRow(outIndex_);
            inList_.addRow(selectedOut);
          } catch (java.sql.SQLException x) {
            String linesep = "\n";
            String errorText = "An exception occurred while adding the entry. " + 
                               "The user/group entry was not added." +
                               linesep + "Please see details.";

            MessageBox.showErrorMessage(parent_, "Database Error", errorText, x);
          } finally {
            parent_.setCursor(Cursor.getDefaultCursor());
          }
        }
      }
    }
    AddUserCommand addUserListener = new AddUserCommand();
    addButton_.addActionListener(addUserListener);

    // attach listener to listbox, so when an item is selected, 
    // the button becomes enabled;
    // only one of the buttons (add or remove) be enabled at a time
    inList_.addItemListener( new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          // Clearing the other list's selection keeps only the remove button enabled, so a click
          // always acts on the list the user last picked.
          outList_.setSelectedRow(-1); 
          removeButton_.setEnabled(true);
          addButton_.setEnabled(false);
        }
        else if (e.getStateChange() == ItemEvent.DESELECTED) {
          // A deselected row leaves nothing to act on, so both buttons are disabled.
          inList_.setSelectedRow(-1); 
          removeButton_.setEnabled(false);
          addButton_.setEnabled(false);
        }
      }
    });

    outList_.addItemListener( new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          // This mirrors the inList_ listener: only the add button ends up enabled.
          inList_.setSelectedRow(-1); 
          removeButton_.setEnabled(false);
          addButton_.setEnabled(true);
        }
        else if (e.getStateChange() == ItemEvent.DESELECTED) {
          outList_.setSelectedRow(-1); 
          removeButton_.setEnabled(false);
          addButton_.setEnabled(false);
        }
      }
    });

    // listener for when a different group is selected
    // update the listboxes
    groupChoice_.addItemListener( new ItemListener() {

      public void itemStateChanged(ItemEvent e) {

        parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The new group must be stored before updateListBoxes runs, since both the reload and the
        // button handlers read groupName_.
        groupName_ = groupChoice_.getSelectedItem();// the group to modify users

        updateListBoxes();
        parent_.setCursor(Cursor.getDefaultCursor());
      }
    });

    GridBagLayout gridBag = new GridBagLayout();    

    Panel choicePanel = new Panel();
    choicePanel.setLayout(gridBag);
    Layout.constrain(choicePanel, groupLabel_, 0,0,1,1,1,
        18,1.0,1.0,5,5,0,0);
    Layout.constrain(choicePanel, groupChoice_, 1,0,1,1,1,
        18,1.0,1.0,5,0,0,0);

    Panel listBoxPanel = new Panel();
    listBoxPanel.setLayout(gridBag);
    Layout.constrain(listBoxPanel, inList_, 0,0,1,1,1,
        18,1.0,1.0,5,5,5,0);
    Layout.constrain(listBoxPanel, outList_, 1,0,1,1,1,
        18,1.0,1.0,5,0,5,5);

    GroupBox buttonPanel = new GroupBox();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(addButton_);
    buttonPanel.add(removeButton_);

    setLayout(gridBag);
    // The panel has three grid rows: the group chooser at row 0, the two lists at row 1 and the
    // buttons at row 2.
    Layout.constrain(this,choicePanel,0,0,1,1);
    Layout.constrain(this,listBoxPanel,0,1,1,1,1,
        18,1.0,1.0,5,0,0,0);
    Layout.constrain(this,buttonPanel,0,2,1,1,2,
        18,1.0,0.0,0,5,5,5);
  }

  public void updateGroupChoice() {
    addGroups();
  }

  /**
   * Empties both lists and asks the parent notebook to refill them for groupName_. Both buttons
   * end disabled because no row is selected after a reload.
   */
  public void updateListBoxes() {

    // remove all rows from the 2 listboxes
    inList_.removeAllRows();
    outList_.removeAllRows();
    
    // get all users in selected group and set them to inList_
    parent_.getUsersInGroup(groupName_);

    // get all users not in group and set to outList_
    parent_.getUsersNotInGroup(groupName_);

    addButton_.setEnabled(false);
    removeButton_.setEnabled(false);
  }
  
  // Update the panel if something has changed in the other panels
  public void updateAll() {
    // Groups are reloaded first, so that groupName_ is reset before the lists are rebuilt for it.
    updateGroupChoice();
    updateListBoxes();
  }

  // populate the choice box with groups
  public void addGroups() {
    // Choice selects the first item added after removeAll, so the previous selection is not kept.
    // For example, if "dev" was chosen and the groups come back as world, dev, then groupName_
    // becomes "world".
    groupChoice_.removeAll();

    Vector groups = GroupInfoAPI.getGroups();
    Enumeration enumeration = groups.elements();
    while (enumeration.hasMoreElements()) {
      String groupName = (String) enumeration.nextElement();
      groupChoice_.add(groupName);
    }
    groupName_ = groupChoice_.getSelectedItem();
  }

  public void cannotDeleteFromWorld() {
    String linesep = "\n";
    String errorString = "A user cannot be removed from the default world group." + linesep +
        "The user/group entry was not deleted.";
    MessageBox.showMessage(parent_, "Error", 6, 13, errorString);
  }

}
