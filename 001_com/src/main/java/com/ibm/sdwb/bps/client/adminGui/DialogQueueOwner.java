/*
 * Dialog for choosing which BPS users own a queue, with the owners list on the left, all users on
 * the right, and Add/Remove buttons between them. displayData fills both lists from the queue and
 * from BpsUser.getAllUsers, and ownerTable_ mirrors the owners list as a set of user IDs so that
 * Add skips anyone already an owner. Add and Remove change only the table and the list; nothing
 * reaches the database until OK. On OK, doTask turns the table's keys into BpsUser objects and
 * sets them on the queue, and actionPerformed then writes the queue. Button enabling follows list
 * selection through itemStateChanged.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class DialogQueueOwner extends DialogPW implements ActionListener,
    JCItemListener {
  protected Label name_;
  protected Label country_;
  protected Label center_;
  protected BpsList ownerListBox_;
  protected BpsList bpsUserListBox_;
  protected ActionButton addButton_;
  protected ActionButton deleteButton_;
  /**
   * Keys are owner user IDs; each value is a placeholder " " string, since only the presence of a
   * key matters. Must stay in step with ownerListBox_.
   */
  protected Hashtable ownerTable_;
  protected Queue queue_ = new Queue();
  protected ServQueuePanel parentPanel_;
  /**
   * Set by doTask only after every owner has been built and stored on queue_; OK writes the queue
   * only when this is true.
   */
  private boolean ownersSet_;

  public DialogQueueOwner(Frame aFrame, String title) {
    super(aFrame, title);
    // Created here so that the displayData call in the other constructors can fill it.
    ownerTable_ = new Hashtable();
  }

  public DialogQueueOwner(Frame aFrame, String title, Queue obj) {
    this(aFrame, title);
    if (obj == null) {
      queue_ = new Queue();
    }
    else {
      queue_ = obj;
    }
    // Relies on the widgets from displayGui and on the table made by the two-argument constructor.
    displayData();
    repaint();
  }

  public DialogQueueOwner(Frame aFrame, String title, Queue obj,
      ServQueuePanel panel) {
    this(aFrame, title, obj);
    // Assigned after displayData, which does not use it; only the refresh after OK reads it.
    parentPanel_ = panel;
  }

  public void displayGui() {
    name_ = new Label("Queue Name :       ");
    center_ = new Label("Center     :       ");
    country_ = new Label("Country    :       ");
    addButton_ = new ActionButton("Add");
    deleteButton_ = new ActionButton("Remove");
    ownerListBox_ = new BpsList();
    bpsUserListBox_ = new BpsList();
    ownerListBox_.setMultipleMode(true);
    bpsUserListBox_.setMultipleMode(true);

    ownerListBox_.addItemListener(this);
    bpsUserListBox_.addItemListener(this);
    // add listener
    addButton_.addActionListener(this);
    deleteButton_.addActionListener(this);
    okButton_.addActionListener(this);
    helpButton_.addActionListener(this);
    cancelButton_.addActionListener(this);

    int row = 0;
    GridBagLayout gridbag = new GridBagLayout();
    Panel panel1 = new Panel();
    panel1.setLayout(gridbag);

    Layout.constrain(panel1, name_, 0, row, 1, 1);
    row++;

    Layout.constrain(panel1, center_, 0, row, 1, 1);
    row++;

    Layout.constrain(panel1, country_, 0, row, 1, 1);
    row++;
    row++;
    row++;
    row++;

    Panel panel2 = new Panel();
    panel2.setLayout(new BorderLayout());
    panel2.add(new Label("Queue Owners"), "North");
    panel2.add(ownerListBox_, "Center");

    Panel panel3 = new Panel();
    panel3.setLayout(new BorderLayout());
    panel3.add(new Label("Bps Users"), "North");
    panel3.add(bpsUserListBox_, "Center");

    Panel panel5 = new Panel(new GridLayout(2, 1));
    panel5.add(addButton_);
    panel5.add(deleteButton_);

    Panel panel4 = new Panel();
    panel4.setLayout(new BorderLayout());
    panel4.add(new Label(), "North");
    panel4.add(panel5, "Center");

    Layout.constrain(panel1, panel2, 0, row, 1, 1);
    Layout.constrain(panel1, new Label(), 1, row, 1, 1);
    Layout.constrain(panel1, panel4, 2, row, 1, 1);
    Layout.constrain(panel1, new Label(), 3, row, 1, 1);
    Layout.constrain(panel1, panel3, 4, row, 1, 1);

    // setup the top panel
    row = 0;
    Panel infopanel = new Panel();
    infopanel.setSize(new Dimension(350, 350));
    infopanel.setLayout(gridbag);
    infopanel.setLayout(gridbag);
    Layout.constrain(infopanel, panel1, 0, row, 1, 1, 1,
        GridBagConstraints.WEST, 1.0, 1.0, 5, 5, 5, 5);
    setOkButtonReq(true);
    setApplyButtonReq(false);
    setHelpButtonReq(true);
    setInfoPanel(infopanel);
    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent event) {
        if (getFocusOwner() == null) {
          name_.requestFocus();
        }
      }

      public void windowClosing(WindowEvent e) {
        disposePW();
      }
    });
  }

  protected void displayData() {
    if (queue_ != null) {
      name_.setText("Queue Name : " + queue_.getName());
      center_.setText("Center     : " + queue_.getCenter());
      country_.setText("Country    : " + queue_.getCountry());
      Array owners = queue_.getOwners();
      if (owners != null) {
        for (int i = 0; i < owners.size(); i++) {
          BpsUser bu = (BpsUser) owners.at(i);
          ownerListBox_.add(bu.getUserID());
          ownerTable_.put(bu.getUserID(), " ");
        }
      }
      try {
        // A database error here is only printed, leaving the users list empty while the dialog
        // still opens.
        Array users = BpsUser.getAllUsers();
        BpsUserData u;
        for (int j = 0; j < users.size(); j++) {
          u = (BpsUserData) users.at(j);
          bpsUserListBox_.add(u.getUserID());
        }
      }
      catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
  }

  /**
   * Adds each user selected on the right who is not yet a key in ownerTable_. For example,
   * selecting a and b when a is already an owner adds only b.
   */
  public void doAdd() {
    String[] users = bpsUserListBox_.getSelectedItems();
    String u;
    for (int i = 0; i < users.length; i++) {
      u = users[i];
      if (ownerTable_.get(u) == null) {
        ownerTable_.put(u, " ");
        ownerListBox_.add(u);
      }
    }
  }

  /**
   * Removes each selected owner from both the table and the list, keeping the two in step; a null
   * selection does nothing.
   */
  public void doRemove() {
    String[] owners = ownerListBox_.getSelectedItems();
    String o;
    if (owners == null) {
      return;
    }
    for (int i = 0; i < owners.length; i++) {
      o = owners[i];
      ownerTable_.remove(o);
      ownerListBox_.remove(o);
    }
  }

  /**
   * Remove is enabled while at least one owner is selected, and Add while at least one user is
   * selected. Any selection change in the users list also disables Remove, even if owners are
   * still selected.
   */
  public void itemStateChanged(JCItemEvent ie) {
    if (ie.getSource() == ownerListBox_) {
      String[] owners = ownerListBox_.getSelectedItems();
      if (owners != null && owners.length > 0) {
        deleteButton_.setEnabled(true);
      }
      else {
        deleteButton_.setEnabled(false);
      }
    }
    if (ie.getSource() == bpsUserListBox_) {
      deleteButton_.setEnabled(false);
      String[] users = bpsUserListBox_.getSelectedItems();
      if (users != null && users.length > 0) {
        addButton_.setEnabled(true);
      }
      else {
        addButton_.setEnabled(false);
      }
    }
  }

  /**
   * Add and Remove are tested in separate ifs ahead of the OK/Cancel/Help chain; each command
   * string matches only one branch.
   */
  public void actionPerformed(ActionEvent e) {
    String cmdString = e.getActionCommand();
    if (cmdString.equals("Add")) {
      doAdd();
    }
    if (cmdString.equals("Remove")) {
      doRemove();
    }
    if (cmdString.equals("OK")) {
      GeneralUtil.println(this, "OK is pushed");
      // doTask copies the table into the queue's owner list; the dialog closes only once that
      // list has been saved, and a failed save leaves it open.
      doTask("Save");
      if (ownersSet_) {
        try {
          queue_.writeToDB();
          disposePW();
          // Refresh all queues in queue main panel
          if (parentPanel_ != null) {
            parentPanel_.refresh();
          }
        }
        catch (SQLException sqle) {
          sqle.printStackTrace();
          MessageBox.showErrorMessage(parent_, "Database Error", "The queue owners could not be saved. Please see details.", sqle);
        }
      }
    }
    else if (cmdString.equals("Cancel")) {
      GeneralUtil.println(this, "CANCEL is pushed");
      disposePW();
    }
    else if (cmdString.equals("Help")) {
      ((ServiceSettingsNotebook) parent_).app_.showHelp("Adding/Removing Queue Owners");
    }
  }

  /**
   * Rebuilds the queue's owner list from the table keys. A BpsUser is constructed for each key,
   * and that constructor can throw SQLException. A single failure leaves ownersSet_ false, skips
   * setOwners and shows an error, so the queue keeps its previous owners. Owners come out in
   * Hashtable key order, which is unspecified and may differ from the order shown in the list. The
   * OK and Apply task names close the dialog on success; any other name leaves it open.
   */
  public void doTask(String taskType) {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    if (queue_ != null) {
      // Cleared first so that a failed rebuild is not mistaken for an earlier success.
      ownersSet_ = false;
      try {
        Array owners = new Array();
        Enumeration e = ownerTable_.keys();
        String oid;
        BpsUser bp;
        while (e.hasMoreElements()) {
          oid = (String) e.nextElement();
          bp = new BpsUser(oid);
          owners.add(bp);
        }

        queue_.setOwners(owners);
        ownersSet_ = true;

      }
      catch (SQLException se) {
        System.out.println("SQL Exception is caught" + se.getMessage());
        se.printStackTrace();
        MessageBox.showErrorMessage(parent_, "Database Error", "The queue owners could not be read. Please see details.", se);
      }
      finally {
        // The dialog is disposed for OK and Apply only if the owner list was built.
        if (ownersSet_ && taskType.equals("OK")) {
          disposePW();
        }
        else if (ownersSet_ && taskType.equals("Apply")) {
          disposePW();
        }
      }
      // Placed after the finally block, so the cursor is reset only when no unchecked exception
      // escaped.
      setCursor(Cursor.getDefaultCursor());

    }
  }

  /**
   * Opens the dialog with the two-argument constructor, which skips displayData, so no queue data
   * or users are loaded.
   */
  public static void main(String[] args) {
    DialogQueueOwner pw = new DialogQueueOwner(new Frame(), "Test");
    pw.setVisible(true);
  }
}
