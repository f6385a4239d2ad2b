/*
 * Abstract AWT form that collects a user ID, the old password and a new password entered twice,
 * and checks them before a subclass acts on them. Pressing OK, or Enter in the verify field, sets
 * a wait cursor and runs isDataValid. isDataValid first checks the fields locally, then
 * authenticates the old password and validates the new one through BpsUserManager, and shows one
 * error dialog for any failure. Only when it returns true is handleOK called, and by then the
 * protected userId_ and newPswd_ hold the trimmed entries. Cancel goes straight to handleCancel.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.InvalidPasswordException;
import com.ibm.sdwb.bps.api.user.PasswordExpiredException;
import com.ibm.sdwb.bps.api.user.UserNotFoundException;
import com.ibm.sdwb.bps.api.user.WrongPasswordException;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Panel that lets user change his/her password.
 * @see BpsClientLoginFrame
 */
public abstract class ChangePasswordPanel extends Panel {

  BpsTextField dceIdEntry_;
  BpsTextField oldPswdEntry_;
  BpsTextField newPswdEntry_;
  BpsTextField verifyPswdEntry_;
  ActionButton okButton_;
  ActionButton cancelButton_;
  Frame parent_;
  
  /**
   * Filled by isDataValid from the trimmed ID and new-password fields. Subclasses read them in
   * handleOK, so they are current only after a validation pass.
   */
  protected String userId_;
  protected String newPswd_;


  /**
   * Constructor.
   * @param   parent   The parent frame.
   */
  public ChangePasswordPanel(Frame parent) {
    parent_ = parent;

    // Initialize widgets:
    setLayout(new GridBagLayout());
    setForeground(SystemColor.windowText);
    setBackground(SystemColor.window);

    // Create the data entry widgets.
    dceIdEntry_ = new BpsTextField(20, 4);
    oldPswdEntry_ = new BpsTextField(20, 4);
    // The three password fields echo '*'; the ID field shows its text normally.
    oldPswdEntry_.setEchoChar('*');
    newPswdEntry_ = new BpsTextField(20, 4);
    newPswdEntry_.setEchoChar('*');
    verifyPswdEntry_ = new BpsTextField(20, 4);
    verifyPswdEntry_.setEchoChar('*');
    
    // Create the action buttons.
    okButton_ = new ActionButton("OK");
    // Both buttons share the CPLoginCommand listener class, which routes on the action command
    // string rather than on the source button.
    okButton_.addActionListener(new CPLoginCommand());
    cancelButton_ = new ActionButton("Cancel");
    cancelButton_.addActionListener(new CPLoginCommand());

    // Layout the widgets.
    Label dceIdLabel = new Label("BPS User ID", Label.LEFT);
    Layout.constrain(this, dceIdLabel, 0, 2, 1, 1,
                     0, 
                     10, 0.0, 0.0, 5, 5, 5, 5);

    Layout.constrain(this, dceIdEntry_, 1, 2, 1, 1,
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Label pswdLabel = new Label("Old Password");
    Layout.constrain(this, pswdLabel, 0, 3, 1, 1,
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Layout.constrain(this, oldPswdEntry_, 1, 3, 1, 1, 
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Label newPswd_Label = new Label("New Password");
    Layout.constrain(this, newPswd_Label, 0, 4, 1, 1, 
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Layout.constrain(this, newPswdEntry_, 1, 4, 1, 1, 
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Label verifyPswdLabel = new Label("Verify Password");
    Layout.constrain(this, verifyPswdLabel, 0, 5, 1, 1, 
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Layout.constrain(this, verifyPswdEntry_, 1, 5, 1, 1, 
                     1, 
                     13, 
                     0.0, 0.0, 5, 5, 5, 5);

    Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
    panel.add(okButton_);
    panel.add(cancelButton_);
    Separator sep = new Separator(getBounds().width - 1, 4);
    Layout.constrain(this, sep, 0, 6, 2, 1, 
                     1, 
                     10, 
                     1.0, 1.0, 0, 0, 0, 0);
    Layout.constrain(this, panel, 0, 7, 2, 1, 
                     1, 
                     10, 
                     1.0, 1.0, 0, 0, 0, 0);

    // allow the OK button to be implicitly activated by the ENTER key
    // in the verify password field.
    verifyPswdEntry_.addKeyListener( new KeyAdapter() {
         // Only Enter is handled. It sends a synthetic ACTION_PERFORMED with command "OK" to the
         // OK button, so the same validate-then-handleOK path runs as for a click.
         public void keyPressed( KeyEvent e ) {
           if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
             okButton_.dispatchEvent( 
                  new ActionEvent( okButton_, 
                                   ActionEvent.ACTION_PERFORMED, "OK"
                  )
             );
           }
         }
       }
    );
  }


  /**
   * Validates the data entered by user.
   *
   * @return   True if data is accepted, false if not accepted.
   */
  public boolean isDataValid() {
    boolean isValid = true;
    StringBuffer message = new StringBuffer("");

    // Every field is trimmed, so a field holding only spaces counts as empty, and leading or
    // trailing spaces never become part of a password.
    userId_ = dceIdEntry_.getText().trim();
    String pswd = oldPswdEntry_.getText().trim();
    newPswd_ = newPswdEntry_.getText().trim();
    String vPswd = verifyPswdEntry_.getText().trim();

    // Check that user included values for all fields.
    if (userId_.length() == 0) {
      // The checks form an else-if chain, so only the first problem is reported. For example, an
      // empty ID with empty passwords gives only the ID message.
      message.append("A BPS User ID is required.")
              .append(StringUtilities.NL);
      isValid = false;

    } else if (pswd.length() == 0 || newPswd_.length() == 0 
        || vPswd.length() == 0) {
      message.append("Please enter the old/new passwords for user '")
              .append(userId_ + "'.")
              .append(StringUtilities.NL);
      isValid = false;

    } else if (!newPswd_.equals(vPswd)) {
      // The comparison is made after trimming, so "abc" and "abc " count as matching.
      message.append("The new passwords for user '").append(userId_ + "'")
              .append(" do not match.")
              .append(StringUtilities.NL);
      isValid = false;
    }

    // If so far so good, try logging on.
    Exception savedEx = null;
    // The server calls run only when every local check has passed.
    if (isValid) {
      try {
        // authenticate the old passowrd  
        try{
           // A PasswordExpiredException is swallowed, so an expired old password still counts as
           // correct and the user can go on to set a new one. A wrong password or an unknown user
           // still escapes to the outer catches.
           BpsUserManager.authenticate(userId_, pswd);          
        }catch(PasswordExpiredException ex) {}
       
        // Login with the old password succeed, now validate the new password
        BpsUserManager.validatePasswordForUser(userId_, newPswd_);
      } catch (WrongPasswordException ex) {
        isValid = false;
        message.append(ex.getMessage());

      } catch (InvalidPasswordException ex) {
        isValid = false;
        message.append(ex.getMessage());

      }  catch (UserNotFoundException ex) {
        isValid = false;
        message.append(ex.getMessage());

      } catch (Exception ex) {
        isValid = false;
        message.append(ex.getMessage());
        // Only unexpected exceptions are kept and passed to the dialog; the known user exceptions
        // contribute just their message text.
        savedEx = ex;
      }
    }
    
    // On success no dialog appears and the caller goes on to handleOK.
    if (!isValid) {
      MessageBox error = new MessageBox(parent_, "BPS Login Error");
      error.show(message.toString(), 5, 13, savedEx);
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
   * Gives subclasses the frame used as the parent for their own dialogs.
   */
  protected Frame getParentFrame() {
    return parent_;
  }


  /**
   * Listener that is called when a button is clicked.
   */
  class CPLoginCommand implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String cmdString = e.getActionCommand();
      // Any command other than "Cancel", including the synthetic Enter-key event, is treated as
      // OK.
      if (cmdString.equals("Cancel")) {
        handleCancel();
      } else {
        // The wait cursor covers isDataValid's server calls. The finally block restores the
        // default cursor even if validation or handleOK throws.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
          if (isDataValid()) {
            handleOK();
          }
        } finally { 
          setCursor(Cursor.getDefaultCursor());
        }
      }
    }
  }


  /**
   * This only sets the displayed text; userId_ is refreshed from it on the next isDataValid call.
   */
  public void setUserID(String id) {
    dceIdEntry_.setText(id);
  }


  /**
   * Subclasses decide where Cancel and a successful OK lead. handleOK is only called after
   * isDataValid returned true.
   */
  protected abstract void handleCancel();
  protected abstract void handleOK();
}
