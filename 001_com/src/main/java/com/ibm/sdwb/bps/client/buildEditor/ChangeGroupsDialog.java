package com.ibm.sdwb.bps.client.buildEditor;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user choose new groups for a build object among the groups of its owner. OK hands them
 * to updateBuildObject, which the subclass for documents or processors writes.
 */
public abstract class ChangeGroupsDialog extends JDialog
{
  protected Frame parent_;
  protected String owner_;
  private Array oldGroups_;
  protected JList groupsList_ = new JList();
  protected JPanel choicePanel_ = new JPanel(new BorderLayout(5, 5));

  public ChangeGroupsDialog(Frame parent, String title, boolean modal, String owner, Array groups)
  {
    super(parent, title, modal);
    parent_ = parent;
    owner_ = owner;
    oldGroups_ = groups == null ? new Array() : (Array) groups.clone();

    choicePanel_.add(new JLabel("Groups:"), BorderLayout.NORTH);
    choicePanel_.add(new JScrollPane(groupsList_), BorderLayout.CENTER);
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> okPressed());
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout());
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(choicePanel_, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    addChoices();
    showGroupsOf(owner);
    pack();
    setLocationRelativeTo(parent);
    setVisible(true);
  }

  /** Subclasses add their own choices to choicePanel_ here, before the dialog is shown. */
  protected void addChoices()
  {
  }

  public Array getOldGroups()
  {
    return oldGroups_;
  }

  /**
   * Offers the groups of the user, with the build object's current groups selected.
   */
  protected void showGroupsOf(String userID)
  {
    Vector groups = new Vector();
    try
      {
        if (userID != null && !userID.equals(""))
          {
            Array userGroups = BpsUserManager.getBpsUserData(userID).getGroups();
            for (int i = 0; userGroups != null && i < userGroups.size(); i++)
              groups.addElement(userGroups.at(i));
          }
      }
    catch (Exception e)
      {
        MessageBox.showErrorMessage(parent_, "Exception",
            "An error occurred while reading the groups of " + userID, e);
      }
    for (int i = 0; i < oldGroups_.size(); i++)
      if (!groups.contains(oldGroups_.at(i)))
        groups.addElement(oldGroups_.at(i));
    groupsList_.setListData(groups);
    for (int i = 0; i < groups.size(); i++)
      if (oldGroups_.contains(groups.elementAt(i)))
        groupsList_.addSelectionInterval(i, i);
  }

  /**
   * A build object keeps at least one group.
   */
  protected void okPressed()
  {
    Object[] groups = groupsList_.getSelectedValues();
    if (groups.length == 0)
      JOptionPane.showMessageDialog(this, "Select at least one group.", getTitle(),
          JOptionPane.ERROR_MESSAGE);
    else
      updateBuildObject(groups);
  }

  protected abstract void updateBuildObject(Object[] newGroups);
}
