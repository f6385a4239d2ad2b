/*
 * Shows two labelled text fields for a user's RETAIN ID and password, filled from the user record
 * of the owning DialogUserInformation. The constructor reads that user once to seed the fields.
 * setRetainInfo later writes the trimmed field text back into the user and hands the record to the
 * dialog again.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

public class RetainInfoPanel extends Panel {
    Frame grandParent_;
    DialogUserInformation parent_;

    Label     retainIdLabel;
    BpsTextField retainIdTextField;

    Label     retainPwLabel;
    BpsTextField retainPwTextField;

    public RetainInfoPanel(Frame grandParent, Dialog parent) {
        grandParent_ = grandParent;
        // The cast throws ClassCastException unless the given Dialog is a DialogUserInformation.
        parent_ = (DialogUserInformation) parent;
        BpsUserData user = parent_.getUser();

        setLayout(new GridBagLayout());
        setSize(372, 230);

        // retain id
        retainIdLabel = new Label("RETAIN ID");
        retainIdTextField = new BpsTextField();
        retainIdTextField.setText(user.getRetainID());
        // The text field enforces the character limits: 6 for the ID and 8 for the password.
        retainIdTextField.setLimit(6);

        // retain password
        retainPwLabel = new Label("RETAIN Password");
        retainPwTextField = new BpsTextField();
        retainPwTextField.setText(user.getRetainPassword());
        retainPwTextField.setLimit(8);
        retainPwTextField.setEchoChar('*');


        // ->Layout
        int row = 0;

        // ->1 Add retain id label and textfield
        Layout.constrain(this, retainIdLabel, 0, row, 1, 1);
        Layout.constrain(this, retainIdTextField, 1, row, 2, 1);
        row++;
        // ->2 Add password label and textfield
        Layout.constrain(this, retainPwLabel, 0, row, 1, 1);
        Layout.constrain(this, retainPwTextField, 1, row, 2, 1);
    }

    /**
     * Fetches the dialog's current user, overwrites only the two RETAIN values with trimmed text,
     * and passes the same object back through setUser.
     */
    public void setRetainInfo() {
        BpsUserData user = parent_.getUser();
        user.setRetainID(retainIdTextField.getText().trim());
        user.setRetainPassword(retainPwTextField.getText().trim());

        parent_.setUser(user);
    }
}
