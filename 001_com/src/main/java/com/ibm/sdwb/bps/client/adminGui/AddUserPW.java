package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.UserInfoAPI;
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
 * Modal dialog of the RMS notebook's Users page: adds a user id and name through UserInfoAPI,
 * which also puts the user in the world group, and lists the new row.
 */
public class AddUserPW extends PW {

    BpsTextField userIdEntry_;
    BpsTextField userNameEntry_;

    public AddUserPW(RmsSettingsNotebook frame, String title) {
        super(frame, title);
        setModal(true);

        userIdEntry_ = new BpsTextField(30, 1);
        userIdEntry_.setLimit(30);
        userNameEntry_ = new BpsTextField(30);
        userNameEntry_.setLimit(100);

        okButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    // The dialog stays open when the data is refused or the user is not added.
                    if (isDataValid() && addNewUser())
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
                    if (isDataValid() && addNewUser()) {
                        userIdEntry_.setText("");
                        userNameEntry_.setText("");
                        userIdEntry_.requestFocus();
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
        Layout.constrain(textPanel, new Label("Enter the user id and the user's name"), 0, 0, 2, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, new Label("User Id"), 0, 1, 1, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, AwtGuiFactory.markRequired(userIdEntry_), 1, 1, 1, 1, 5, 0, 5, 0);
        Layout.constrain(textPanel, new Label("User Name"), 0, 2, 1, 1, 0, 5, 5, 0);
        Layout.constrain(textPanel, userNameEntry_, 1, 2, 1, 1, 0, 0, 5, 0);
        setInfoPanel(textPanel);
    }

    /**
     * The user id is required and must not be in the RMS user table yet; the name may be empty.
     */
    public boolean isDataValid() {
        String user = userIdEntry_.getText().trim();
        String message = null;
        if (user.length() == 0)
            message = "User Id is required";
        else if (UserInfoAPI.verifyInDB(user))
            message = "User " + user + " already exists";
        if (message != null)
            MessageBox.showErrorMessage(parent_, "Invalid Data", message, null);
        return message == null;
    }

    /**
     * The row is listed only after the database accepted the user.
     */
    public boolean addNewUser() {
        String[] values = { userIdEntry_.getText().trim(), userNameEntry_.getText().trim() };
        RmsSettingsNotebook parent = (RmsSettingsNotebook) parent_;
        try {
            UserInfoAPI.addUser(values[0], values[1]);
        } catch (SQLException x) {
            MessageBox.showErrorMessage(parent_, "Database Error",
                "An exception occurred while adding the user.\nThe user was not added.\nPlease see details.", x);
            return false;
        }
        parent.usersPanel_.userList_.addRow(values);
        parent.checkUserNumOfRows();
        return true;
    }
}
