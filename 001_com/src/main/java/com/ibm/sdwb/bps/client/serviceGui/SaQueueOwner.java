/*
 * Shows a dialog for editing which BPS users own a queue. Given a QueueData, it shows the queue's
 * name, center and country. It loads the current owners into one list and all users into another,
 * with ownerTable_ holding the owner IDs as a set. Add copies selected users who are not yet
 * owners, and Remove drops selected owners. Both change the list and the table together so they
 * stay in step. On OK, doTask rebuilds the queue's owner list from the table and disposes the
 * dialog, after which actionPerformed sends the update and refreshes the parent panel. The labels
 * and lists that displayGui creates must exist before displayData fills them.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/**
 * This is a dialog for editing the owner of a Queue.
 */

public class SaQueueOwner extends DialogPW implements ActionListener, JCItemListener {

    protected Label name_, country_, center_;
    protected BpsList ownerListBox_;
    protected BpsList bpsUserListBox_;
    protected ActionButton addButton_, deleteButton_;

    /**
     * Keys are owner user IDs and every value is a single space. The table acts as the set used to
     * reject duplicate adds and as the only source for the saved owner list.
     */
    protected Hashtable ownerTable_;

    protected QueueData queueData_;
    protected SaQueuesPanel parentPanel_;

    public SaQueueOwner(Frame aFrame, String title) {
        super(aFrame, title);
        queueData_ = new QueueData();
        ownerTable_ = new Hashtable();
    }

    public SaQueueOwner(Frame aFrame, String title, QueueData obj) {
        this(aFrame, title);

        // A null queue is replaced by an empty QueueData, so displayData still runs and queries
        // owners for it.
        if (obj == null) {
            queueData_ = new QueueData();
        } else {
            queueData_ = obj;
        }

        displayData();
        repaint();
    }

    public SaQueueOwner(Frame aFrame, String title, QueueData obj, SaQueuesPanel panel) {
        this(aFrame, title, obj);
        // Set only after this(...) has already loaded the data. It is first used on OK, to refresh
        // the panel.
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
        // Multiple mode lets Add and Remove work on several user IDs in one action.
        ownerListBox_.setMultipleMode(true);
        bpsUserListBox_.setMultipleMode(true);
        ownerListBox_.addItemListener(this);
        bpsUserListBox_.addItemListener(this);
        addButton_.addActionListener(this);
        deleteButton_.addActionListener(this);

        okButton_.addActionListener(this);
        helpButton_.addActionListener(this);
        cancelButton_.addActionListener(this);

        GridBagLayout gridbag = new GridBagLayout();
        int row = 0;

        Panel panel1 = new Panel();
        panel1.setLayout(gridbag);

        Layout.constrain(panel1, name_, 0, row++, 1, 1);
        Layout.constrain(panel1, center_, 0, row++, 1, 1);
        Layout.constrain(panel1, country_, 0, row++, 1, 1);
        row++;
        row++;

        //Construct Queue Owner Area
        row++;

        //Queue Owner and Bps User list Box Panels
        Panel panel2 = new Panel();
        panel2.setLayout(new BorderLayout());
        panel2.add(new Label("Queue Owners"), BorderLayout.NORTH);
        panel2.add(ownerListBox_, BorderLayout.CENTER);

        Panel panel3 = new Panel();
        panel3.setLayout(new BorderLayout());
        panel3.add(new Label("Bps Users"), BorderLayout.NORTH);
        panel3.add(bpsUserListBox_, BorderLayout.CENTER);

        //Button Area Panel Panel4
        Panel panel5 = new Panel(new GridLayout(2, 1));
        panel5.add(addButton_);
        panel5.add(deleteButton_);

        Panel panel4 = new Panel();
        panel4.setLayout(new BorderLayout());
        panel4.add(new Label(), BorderLayout.NORTH);
        panel4.add(panel5, BorderLayout.CENTER);

        // The row is laid out as five columns: owners, spacer, the Add/Remove buttons, spacer,
        // users.
        Layout.constrain(panel1, panel2, 0, row, 1, 1);
        Layout.constrain(panel1, new Label(), 1, row, 1, 1); //spacer
        Layout.constrain(panel1, panel4, 2, row, 1, 1);
        Layout.constrain(panel1, new Label(), 3, row, 1, 1); //spacer
        Layout.constrain(panel1, panel3, 4, row, 1, 1);

        //Finish
        row = 0;
        Panel infopanel = new Panel();
        infopanel.setSize(new Dimension(350, 350));
        infopanel.setLayout(gridbag);
        infopanel.setLayout(gridbag);
        Layout.constrain(
            infopanel,
            panel1,
            0,
            row,
            1,
            1,
            1,
            18,
            1.0,
            1.0,
            5,
            5,
            5,
            5);

        setOkButtonReq(true);
        setApplyButtonReq(false);
        setHelpButtonReq(true);
        setInfoPanel(infopanel);

        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                if (getFocusOwner() == null) {
                    name_.requestFocus();
                }
            }
            public void windowClosing(WindowEvent e) {
                // Closing from the window frame disposes directly and skips the save done by OK.
                dispose();
            }
        });

    }

    protected void displayData() {

        if (queueData_ != null) {

            name_.setText("Queue Name : " + queueData_.getName());
            center_.setText("Center     : " + queueData_.getCenter());
            country_.setText("Country    : " + queueData_.getCountry());

            try {
                Array owners = null;
                BpsUserData bu;

                owners = ServiceAdminManager.getQueueOwners(queueData_);

                // Each owner goes into both the visible list and ownerTable_, so a later Add skips
                // users who already own the queue.
                if (owners != null) {
                    for (int i = 0; i < owners.size(); i++) {

                        bu = (BpsUserData) owners.at(i);
                        ownerListBox_.add(bu.getUserID());
                        ownerTable_.put(bu.getUserID(), " ");

                    }
                }

                //Display the complete list of Users.
                Array users = ServiceAdminManager.getAllUsers();

                BpsUserData u;
                // The full user list is shown, so current owners appear in both lists.
                for (int j = 0; j < users.size(); j++) {
                    u = (BpsUserData) users.at(j);
                    bpsUserListBox_.add(u.getUserID());
                }

            } catch (Exception ex) {
                StringBuffer message = new StringBuffer();
                message.append("Action Failed. Please see details.");
                MessageBox.showErrorMessage(new Frame(), "Exception", message.toString(), ex);
            }

        }

    }

    public void doAdd() {

        String[] users = bpsUserListBox_.getSelectedItems();

        if (users == null)
            return;

        // Only IDs absent from the table are added. If the owners are {A} and A and B are
        // selected, only B is appended.
        for (int i = 0; i < users.length; i++) {
            if (ownerTable_.get(users[i]) == null) {
                ownerTable_.put(users[i], " ");
                ownerListBox_.add(users[i]);
            }
        }

    }

    public void doRemove() {

        String[] owners = ownerListBox_.getSelectedItems();

        if (owners == null)
            return;

        for (int i = 0; i < owners.length; i++) {
            // Removal is by ID string, from both the table and the visible list.
            ownerTable_.remove(owners[i]);
            ownerListBox_.remove(owners[i]);
        }

    }

    public void itemStateChanged(JCItemEvent ie) {
        String[] users;
        String[] owners;

        setCursor(GuiConstants.WAIT_CURSOR);

        if (ie.getSource() == ownerListBox_) {

            owners = ownerListBox_.getSelectedItems();
            // Remove is enabled only while at least one owner is selected.
            if (owners == null || owners.length <= 0) {
                deleteButton_.setEnabled(false);
            } else {
                deleteButton_.setEnabled(true);
            }
        }

        if (ie.getSource() == bpsUserListBox_) {

            // A selection in the user list disables Remove and enables Add only if some user is
            // selected. Owner-list events never change the Add button.
            deleteButton_.setEnabled(false);
            users = bpsUserListBox_.getSelectedItems();

            if (users == null || users.length <= 0) {
                addButton_.setEnabled(false);
            } else {
                addButton_.setEnabled(true);
            }
        }

        setCursor(GuiConstants.DEFAULT_CURSOR);
    }

    public void actionPerformed(ActionEvent e) {
        setCursor(GuiConstants.WAIT_CURSOR);
        String cmdString = e.getActionCommand();

        // Add and Remove are separate ifs ahead of the OK/Cancel/Help chain, and each command
        // matches at most one of them.
        if (cmdString.equals("Add")) {
            doAdd();
        }

        if (cmdString.equals("Remove")) {
            doRemove();
        }

        if (cmdString.equals("OK")) {
            GeneralUtil.println(this, "OK is pushed");
            // doTask stores the owner list and disposes the dialog before the update below is
            // sent. An update failure is reported against a new Frame.
            doTask("OK");

            try {
                // Clears the queue's monitor list before sending the update.
                queueData_.setMonitorList(null);
                ServiceAdminManager.updateQueue(queueData_);
                // refresh parent panel data
                if (parentPanel_ != null) {
                    parentPanel_.refresh();
                }
            } catch (Exception ex) {
                StringBuffer message = new StringBuffer();
                message.append("Action Failed. Please see details.");
                MessageBox.showErrorMessage(new Frame(), "Exception", message.toString(), ex);
            } finally {
                setCursor(GuiConstants.DEFAULT_CURSOR);
            }
        } else if (cmdString.equals("Cancel")) {
            GeneralUtil.println(this, "CANCEL is pushed");
            setCursor(GuiConstants.DEFAULT_CURSOR);
            disposePW();
        } else if (cmdString.equals("Help")) {
            ServiceGuiFrame.showHelp("Adding and Removing Queue Owners");
        }

        setCursor(GuiConstants.DEFAULT_CURSOR);
    }

    public void doTask(String taskType) {

        if (queueData_ != null) {
            try {
                // Each rebuilt owner carries only its user ID. Order follows the Hashtable's
                // enumeration, not the list's display order.
                Array owners = new Array();
                String oid;
                BpsUserData bp;
                for (Enumeration e = ownerTable_.keys(); e.hasMoreElements();) {
                    oid = (String) e.nextElement();
                    bp = new BpsUserData();
                    bp.setUserID(oid);
                    owners.add(bp);
                }

                queueData_.setOwnerList(owners);
            } catch (Exception oe) {
                MessageBox.showErrorMessage(new Frame(), "Error", "Exception is thrown, see details:", oe);
            } finally {
                // The dialog is disposed in finally for "OK" or "Apply" even if building the list
                // failed. Other task types, or a null queue, leave it open.
                if (taskType.equals("OK")) {
                    disposePW();
                } else if (taskType.equals("Apply")) {
                    disposePW();
                }
            }

        }

    }

    public static void main(String main[]) {
    }

}
