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
 * which also puts the user in the world group, and lists the new row. AddGroupPW is the same
 * dialog for the Groups page.
 */
public class AddUserPW extends PW {

    BpsTextField idEntry_;
    BpsTextField nameEntry_;
    /** The kind of entry added, used in the messages. */
    private String kind_;

    public AddUserPW(RmsSettingsNotebook frame, String title) {
        this(frame, title, "User", "Enter the user id and the user's name", "User Id", "User Name", 30);
    }

    AddUserPW(RmsSettingsNotebook frame, String title, String kind, String instruction,
              String idLabel, String nameLabel, int nameType) {
        super(frame, title);
        setModal(true);
        kind_ = kind;

        idEntry_ = new BpsTextField(30, 1);
        idEntry_.setLimit(30);
        nameEntry_ = new BpsTextField(30, nameType);
        nameEntry_.setLimit(100);

        okButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    // The dialog stays open when the data is refused or nothing is added.
                    if (isDataValid() && addEntry())
                        dispose();
                } finally {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        // Apply keeps the dialog open and clears the fields for the next entry.
        applyButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    if (isDataValid() && addEntry()) {
                        idEntry_.setText("");
                        nameEntry_.setText("");
                        idEntry_.requestFocus();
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

        Panel textPanel = new Panel();
        textPanel.setLayout(new GridBagLayout());
        Layout.constrain(textPanel, new Label(instruction), 0, 0, 2, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, new Label(idLabel), 0, 1, 1, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, AwtGuiFactory.markRequired(idEntry_), 1, 1, 1, 1, 5, 0, 5, 0);
        Layout.constrain(textPanel, new Label(nameLabel), 0, 2, 1, 1, 0, 5, 5, 0);
        Layout.constrain(textPanel, nameEntry_, 1, 2, 1, 1, 0, 0, 5, 0);
        setInfoPanel(textPanel);
    }

    /**
     * The id is required and must not be in the database yet; the second field may be empty.
     */
    public boolean isDataValid() {
        String id = idEntry_.getText().trim();
        String message = null;
        if (id.length() == 0)
            message = kind_ + " id is required";
        else if (isInDB(id))
            message = kind_ + " " + id + " already exists";
        if (message != null)
            MessageBox.showErrorMessage(parent_, "Invalid Data", message, null);
        return message == null;
    }

    /**
     * The row is listed only after the database accepted the entry.
     */
    boolean addEntry() {
        String[] values = { idEntry_.getText().trim(), nameEntry_.getText().trim() };
        try {
            addToDB(values);
        } catch (SQLException x) {
            MessageBox.showErrorMessage(parent_, "Database Error", "An exception occurred while adding the "
                + kind_.toLowerCase() + ".\nIt was not added.\nPlease see details.", x);
            return false;
        }
        listRow((RmsSettingsNotebook) parent_, values);
        return true;
    }

    boolean isInDB(String id) {
        return UserInfoAPI.verifyInDB(id);
    }

    void addToDB(String[] values) throws SQLException {
        UserInfoAPI.addUser(values[0], values[1]);
    }

    void listRow(RmsSettingsNotebook parent, String[] values) {
        parent.usersPanel_.userList_.addRow(values);
        parent.checkUserNumOfRows();
    }
}
