/*
 * Login form with a user ID field and a masked password field. OK, or the password field's action
 * event, runs isDataValid, which checks the fields locally and then authenticates through the
 * owning BpsClientLogin. On success it calls the client's loginSuccessful. Cancel destroys the
 * client. Any failure clears the password and shows an error dialog, and an expired password also
 * switches the client to its change-password panel.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.api.user.PasswordExpiredException;
import com.ibm.sdwb.bps.api.user.UserNotFoundException;
import com.ibm.sdwb.bps.api.user.WrongPasswordException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel that lets user logon to BPS.
 * @see   BpsClientLoginFrame
 */
public class DceLoginPanel extends Panel {

  BpsTextField dceIdEntry_;
  BpsTextField pswdEntry_;
  ActionButton okButton_;
  ActionButton cancelButton_;
  BpsClientLogin parent_;


  /**
   * Constructor.
   * @param   parent  The login client owning this panel.
   */
  public DceLoginPanel(BpsClientLogin parent) {
    parent_ = parent;

    // Initialize widgets:
    setLayout(new GridBagLayout());
    setForeground(SystemColor.windowText);
    setBackground(SystemColor.window);

    // Create the data entry widgets.
    dceIdEntry_ = new BpsTextField(20, 4);
    pswdEntry_ = new BpsTextField(20, 4);
    // Masks the password with '*'; the ID field shows its text normally.
    pswdEntry_.setEchoChar('*');

    // Create the action buttons.
    okButton_ = new ActionButton("OK");
    // Both buttons use LoginCommand, which tells them apart by the action command string.
    okButton_.addActionListener(new LoginCommand());
    cancelButton_ = new ActionButton("Cancel");
    cancelButton_.addActionListener(new LoginCommand());

    // Layout the widgets.
    Label dceIdLabel = new Label("BPS User ID", Label.LEFT);
    Layout.constrain(this, dceIdLabel, 0, 2, 1, 1,
                     0, 
                     10, 0.0, 0.0, 5, 5, 5, 5);

    Layout.constrain(this, dceIdEntry_, 1, 2, 1, 1,
                     1, 13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Label pswdLabel = new Label("Password");
    Layout.constrain(this, pswdLabel, 0, 3, 1, 1,
                     1, 13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Layout.constrain(this, pswdEntry_, 1, 3, 1, 1, 
                     1, 13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Panel panel = new Panel(
        new FlowLayout(FlowLayout.CENTER, 20, 10));
    panel.add(okButton_);
    panel.add(cancelButton_);
    Separator sep = new Separator(getBounds().width - 1, 4);
    Layout.constrain(this, sep, 0, 4, 2, 1,
                     1, 10,
                     1.0, 1.0, 0, 0, 0, 0);
    Layout.constrain(this, panel, 0, 5, 2, 1,
                     1, 10,
                     1.0, 1.0, 0, 0, 0, 0);


    // Allow the OK button to be implicitly activated by the ENTER key.
    pswdEntry_.addActionListener(
        new ActionListener() {
                // Fires on the password field's action event, such as Enter. It replays that as an
                // "OK" action on the OK button, so login follows the same path as a click.
                public void actionPerformed(ActionEvent e) {
                  GeneralUtil.println( this, "invoked by pswdEntry_" );
                  okButton_.dispatchEvent(
                      new ActionEvent( okButton_,
                                       ActionEvent.ACTION_PERFORMED, "OK" ));
                }
        });
  }


  /**
   * Validates the data entered by user.
   *
   * @return   True if data is accepted, false if not accepted.
   */
  public boolean isDataValid() {
    GeneralUtil.println( this, "isDataValid() is invoked!" );

    boolean isValid = true;
    StringBuffer message = new StringBuffer("");

    // Both entries are trimmed, so a field holding only spaces counts as empty.
    String userId = dceIdEntry_.getText().trim();
    String pswd = pswdEntry_.getText().trim();

    // Check that user included values for all fields.
    if (userId.length() == 0) {
      // The checks are an else-if chain: an empty ID is reported alone, even if the password is
      // also empty.
      message.append("A BPS User ID is required.")
              .append(StringUtilities.NL);
      isValid = false;

    } else if (pswd.length() == 0) {
      message.append("The password for user '").append(userId + "' is required.")
              .append(StringUtilities.NL);
      isValid = false;
    }

    // If so far so good, try logging on.
    Exception savedEx = null;
    if (isValid) {

      try {
        // The ID is stored on the client's user data before authenticate runs, so it stays set
        // even when authentication throws.
        parent_.getBpsUserData().setUserID(userId); // just a little early

        parent_.authenticate(userId, pswd);
      } catch (WrongPasswordException ex) {
        isValid = false;
        message.append(ex.getMessage());

      }  catch (UserNotFoundException ex) {
        isValid = false;
        message.append(ex.getMessage());

      }  catch (PasswordExpiredException ex) {
        isValid = false;
        message.append(ex.getMessage());
        // For an expired password the client switches to the change-password panel. isDataValid
        // still returns false, so loginSuccessful is not called.
        parent_.displayPanel("Change Password");

      } catch (Exception ex) {
        isValid = false;
        // Any other exception is treated as a failure to reach the user server. A fixed message
        // replaces the exception's own text, and the exception itself is passed to the dialog.
        savedEx = ex;
        message.append(
          "An exception occurred while contacting the BPS User server.\n"
          + "The User server may be down.");
      }
    }

    if (!isValid) {
      // The password is cleared on every failure, including the local checks, while the ID is
      // kept.
      pswdEntry_.setText("");
      MessageBox.showErrorMessage(parent_.getFrame(), "BPS Login Error", 
                                  message.toString(), savedEx);
    }
    return isValid;
  }


  /**
   * Places focus on the user ID field.
   */
  public void focusOnID() {
    dceIdEntry_.requestFocus();
  }


  /**
   * Listener that is called when a button is clicked.
   */
  class LoginCommand implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      GeneralUtil.println( this, "actionPerformed is invoked!" );

      String cmdString = e.getActionCommand();
      if (cmdString.equals("Cancel")) {
        // Cancel destroys the whole login client rather than switching to another panel.
        parent_.destroy();
      } else {
        // The wait cursor covers authentication. The finally block restores it even if
        // loginSuccessful throws.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
          if (isDataValid()) {
            parent_.loginSuccessful();
          }

        } finally { 
          setCursor(Cursor.getDefaultCursor());
        }
      }
    }
  }
}
