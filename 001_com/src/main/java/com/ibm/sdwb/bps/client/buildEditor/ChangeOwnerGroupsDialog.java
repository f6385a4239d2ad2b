/*
 * Adds a box listing every user's ID below the groups list and passes the chosen owner, together
 * with the chosen groups, on to the subclass.
 */
package com.ibm.sdwb.bps.client.buildEditor;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Like ChangeGroupsDialog, with the owner chosen among all users as well; the groups offered
 * follow the chosen owner.
 */
public abstract class ChangeOwnerGroupsDialog extends ChangeGroupsDialog
{
  /**
   * Set in addChoices, which the superclass constructor calls; it must keep no initializer, since
   * an initializer would run after that call and overwrite the box.
   */
  protected JComboBox ownerBox_;

  public ChangeOwnerGroupsDialog(JFrame parent, String title, boolean modal, String owner, Array groups)
  {
    super(parent, title, modal, owner, groups);
  }

  protected void addChoices()
  {
    ownerBox_ = new JComboBox();
    try
      {
        Array users = BpsUserManager.getAllUsers();
        for (int i = 0; i < users.size(); i++)
          ownerBox_.addItem(((BpsUserData) users.at(i)).getUserID());
      }
    catch (Exception e)
      {
        MessageBox.showErrorMessage(parent_, "Exception", "An error occurred while reading the users", e);
      }
    ownerBox_.setSelectedItem(owner_);
    // The listener is added after the owner is preselected, so only the user's later choices
    // refill the list of groups.
    ownerBox_.addActionListener(e -> showGroupsOf((String) ownerBox_.getSelectedItem()));
    choicePanel_.add(ownerBox_, BorderLayout.SOUTH);
  }

  public String getOldOwner()
  {
    return owner_;
  }

  protected final void updateBuildObject(Object[] newGroups)
  {
    updateBuildObject((String) ownerBox_.getSelectedItem(), newGroups);
  }

  protected abstract void updateBuildObject(String newOwner, Object[] newGroups);
}
