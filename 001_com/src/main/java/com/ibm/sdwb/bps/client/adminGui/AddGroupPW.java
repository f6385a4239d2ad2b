package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

/**
 * Modal dialog of the RMS notebook's Groups page: adds a group and its description through
 * GroupInfoAPI and lists the new row.
 */
public class AddGroupPW extends PW {

    BpsTextField groupNameEntry_;
    BpsTextField groupDescriptionEntry_;

    public AddGroupPW(RmsSettingsNotebook frame, String title) {
        super(frame, title);
        setModal(true);

        groupNameEntry_ = new BpsTextField(30, 1);
        groupNameEntry_.setLimit(30);
        groupDescriptionEntry_ = new BpsTextField(30, 4);
        groupDescriptionEntry_.setLimit(100);

        okButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    if (isDataValid() && addNewGroup())
                        dispose();
                } finally {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        applyButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    if (isDataValid() && addNewGroup()) {
                        groupNameEntry_.setText("");
                        groupDescriptionEntry_.setText("");
                        groupNameEntry_.requestFocus();
                    }
                } finally {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        cancelButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        helpButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((RmsSettingsNotebook) parent_).app_.showHelp("Configuring RMS");
            }
        });

        GridBagLayout gridBag = new GridBagLayout();
        Panel textPanel = new Panel();
        textPanel.setLayout(gridBag);
        Layout.constrain(textPanel, new Label("Enter the group name and an optional description of the group"), 0, 0, 2, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, new Label("Group Name"), 0, 1, 1, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, AwtGuiFactory.markRequired(groupNameEntry_), 1, 1, 1, 1, 5, 0, 5, 0);
        Layout.constrain(textPanel, new Label("Group Description"), 0, 2, 1, 1, 0, 5, 5, 0);
        Layout.constrain(textPanel, groupDescriptionEntry_, 1, 2, 1, 1, 0, 0, 5, 0);
        setInfoPanel(textPanel);
    }

    /**
     * The group name is required and must not be in the RMS group table yet.
     */
    public boolean isDataValid() {
        String group = groupNameEntry_.getText().trim();
        String message = null;
        if (group.length() == 0)
            message = "Group Name is required";
        else if (GroupInfoAPI.verifyInDB(group))
            message = "Group " + group + " already exists";
        if (message != null)
            MessageBox.showErrorMessage(parent_, "Invalid Data", message, null);
        return message == null;
    }

    /**
     * The row is listed, and the user/group page refreshed, only after the database accepted
     * the group.
     */
    public boolean addNewGroup() {
        String[] values = { groupNameEntry_.getText().trim(), groupDescriptionEntry_.getText().trim() };
        RmsSettingsNotebook parent = (RmsSettingsNotebook) parent_;
        try {
            GroupInfoAPI.addGroup(values[0], values[1]);
        } catch (SQLException x) {
            MessageBox.showErrorMessage(parent_, "Database Error",
                "An exception occurred while adding the group.\nThe group was not created.\nPlease see details.", x);
            return false;
        }
        parent.groupsPanel_.groupList_.addRow(values);
        parent.checkGroupNumOfRows();
        parent.updateUserGroupPanel();
        return true;
    }
}
