/*
 * Connects the change-password form to the login client. Cancel returns the frame to the login
 * panel. OK asks the client to change the password, then reports success and completes login. On
 * failure it shows the error and returns to the login panel.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;

public class ClientChangePasswordPanel extends ChangePasswordPanel {

  BpsClientLogin login_;

  
  public ClientChangePasswordPanel(BpsClientLogin login, Frame parent) {
    super(parent);
    login_ = login;
  }


  protected void handleCancel() {
    ((BpsClientLoginFrame)login_.getFrame()).displayPanel("BPS Login");
  }


  protected void handleOK() {
    try { 
      login_.changePassword(userId_, newPswd_); 
    } catch (Exception exc) { 
      MessageBox.showErrorMessage(parent_, "Change Password Error", 
          "Failed to change password, please see details:", exc);
      ((BpsClientLoginFrame)login_.getFrame()).displayPanel("BPS Login");
      return;
    }

    MessageBox.showMessage(parent_, "Password Change Successful",
          1, 12, 
          "Password changed successfully.");
    login_.loginSuccessful();
  }
}
