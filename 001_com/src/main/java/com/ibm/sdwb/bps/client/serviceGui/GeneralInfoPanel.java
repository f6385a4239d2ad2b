/*
 * Shows the user's ID, full name and email in a three-row grid, with the ID read-only.
 * setGeneralInfo copies the edited name and email back into the user held by the parent
 * DialogUserInformation.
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

public class GeneralInfoPanel extends Panel {

	Frame grandParent_;
	DialogUserInformation parent_;

	Label userIdLabel;
	BpsTextField userIdTextField;
	Label fullNameLabel;
	BpsTextField fullNameTextField;
	Label emailLabel;
	BpsTextField emailTextField;

	public GeneralInfoPanel(Frame grandParent, Dialog parent) {
		super();

		grandParent_ = grandParent;
		// The cast fails if the parent is not a DialogUserInformation.
		parent_ = (DialogUserInformation)parent;
		BpsUserData user = parent_.getUser();

		setLayout(new GridBagLayout());
		setSize(372, 230);
		userIdLabel = new Label("BPS User ID");
		userIdTextField = new BpsTextField();
		userIdTextField.setText(user.getUserID());
		// The ID field is disabled, and setGeneralInfo never reads it back, so the ID cannot
		// change here.
		userIdTextField.setEnabled(false);
		fullNameLabel = new Label("Full Name");
		fullNameTextField = new BpsTextField();
		fullNameTextField.setText(user.getName());
		emailLabel = new Label("Email");
		emailTextField = new BpsTextField();
		emailTextField.setText(user.getEmailAddress());

		// Each row puts its label in column 0 and its field spanning columns 1 and 2; gridy moves
		// down one row per pair.
		int gridy = 0;
		Layout.constrain(this, userIdLabel, 0, gridy, 1, 1);
		Layout.constrain(this, userIdTextField, 1, gridy, 2, 1);

		gridy = gridy + 1;
		Layout.constrain(this, fullNameLabel, 0, gridy, 1, 1);
		Layout.constrain(this, fullNameTextField, 1, gridy, 2, 1);

		gridy = gridy + 1;
		Layout.constrain(this, emailLabel, 0, gridy, 1, 1);
		Layout.constrain(this, emailTextField, 1, gridy, 2, 1);
	}

	public void setGeneralInfo() {
		BpsUserData user = parent_.getUser();

		// Trimming means a field holding only spaces is saved as an empty string.
		user.setName(fullNameTextField.getText().trim());
		user.setEmailAddress(emailTextField.getText().trim());
		parent_.setUser(user);
	}
}
