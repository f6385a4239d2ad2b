/*
 * Admin-login variant of the change-password panel. handleOK stores the new password through
 * BpsUserManager, then re-checks the inherited user ID and new password against the Login window,
 * which either completes the login or shows that window again. Cancelling closes this panel's
 * frame and shows the login window again.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.client.adminGui.Login;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;

public class AdminChangePasswordPanel extends ChangePasswordPanel
{
	Login loginFrame_;

	public AdminChangePasswordPanel(Login loginFrame, Frame parent)
	{
		super(parent);

		loginFrame_ = loginFrame;
	}

	protected void handleCancel()
	{
		getParentFrame().dispose();
		loginFrame_.setVisible(true);
	}

	protected void handleOK()
	{
		try
		{
			BpsUserManager.changePassword(userId_, newPswd_);
		}
		catch (Exception e)
		{
			MessageBox.showErrorMessage(loginFrame_, "Change Password Error",
				"Failed to change password, please see details:", e);
			// On failure the panel stays open so the user can retry.
			return;
		}

		MessageBox.showMessage(loginFrame_, "Password Change Successful",
			1, 12, "Password changed successfully.");

		getParentFrame().dispose();

		if(loginFrame_.isDataValid(userId_, newPswd_) == true &&
			loginFrame_.isDceDataValid(userId_, newPswd_) == true)
		{
            getParentFrame().dispose();
			loginFrame_.loginSuccessful();
		}
		else
		{
			loginFrame_.setVisible(true);
		}
	}
}
