/*
 * Shows a login window that takes a BPS user ID and password, and on OK runs two checks in order
 * before opening the administrator interface. The first check rejects blank fields, looks up the
 * system manager for the database ID and password, and tests them with a throwaway connect, commit
 * and disconnect, storing them in BpsProperty. The second check authenticates the user through the
 * user manager and requires hasAuthority(9), recording the admin ID as a session property. Only
 * when both pass does loginSuccessful hand the trimmed credentials to the applet and start its
 * main window. Closing the window exits the applet, while Cancel only disposes it.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.PasswordExpiredException;
import com.ibm.sdwb.bps.api.user.UserException;
import com.ibm.sdwb.bps.api.user.UserNotFoundException;
import com.ibm.sdwb.bps.api.user.WrongPasswordException;
import com.ibm.sdwb.bps.client.AdminChangePasswordPanel;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;

/** 
 *  Prompts the user for dce user id and password.
 *
 */
public class Login extends BpsFrame {
    /**
     * These strings serve as both button labels and action commands, and LoginCommand and the
     * Enter handler compare against them.
     */
    public static final String OK = "OK";
    public static final String CANCEL = "Cancel";

    ActionButton  okButton_;
    ActionButton  cancelButton_;

    BpsTextField  dceUserIDEntry_ = new BpsTextField(20);
    BpsTextField  dcePswdEntry_;

    /** 
     * Constructs the login gui
     */
    public Login(BpsAdminApplet app, String title) {
	super(app, title);

	// The ID field is built at its declaration and the password field here; both get setLimit(31),
	// and the password echoes '*'.
	dceUserIDEntry_.setLimit(31);
	dcePswdEntry_ = new BpsTextField(20);
	dcePswdEntry_.setLimit(31);
	dcePswdEntry_.setEchoChar('*');

	// construct command buttons
	okButton_     = new ActionButton(OK);
	cancelButton_ = new ActionButton(CANCEL);

	// add event handlers to the buttons
	LoginCommand buttonCmd = new LoginCommand();
	okButton_.addActionListener(buttonCmd);
	cancelButton_.addActionListener(buttonCmd);

	// add the ui controls to the frame
	GridBagLayout gridbag = new GridBagLayout();
	Panel panel = new Panel();
	panel.setLayout(gridbag);

	Label label = new Label("BPS User ID");
	Layout.constrain(panel, label, 0, 0, 1, 1);
	Layout.constrain(panel, dceUserIDEntry_, 1, 0, 1, 1, 
			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
			 1.0, 0.0, 0, 0, 0, 0);

	label = new Label("BPS Password");
	Layout.constrain(panel, label, 0, 1, 1, 1);
	Layout.constrain(panel, dcePswdEntry_, 1, 1, 1, 1, 
			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
			 1.0, 0.0, 0, 0, 0, 0); 

	Panel panel1 = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
	panel1.add(okButton_);
	panel1.add(cancelButton_);

	setLayout(gridbag);

	// Only the field panel has weighty 1.0, so extra height goes to the fields; the separator and
	// buttons sit in rows 6 and 7 below it.
	Layout.constrain(this, panel, 0, 0, 1, 1,
			 GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 
			 1.0, 1.0, 5, 5, 5, 5);

	// The width comes from the frame bounds as they stand before pack() sizes the window, not from
	// the packed size.
	Separator sep = new Separator(getBounds().width - 1, 4);
	Layout.constrain(this, sep, 0, 6, 1, 1, 
			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
			 1.0, 0.0, 5, 0, 5, 0);

	Layout.constrain(this, panel1, 0, 7, 1, 1, 
			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
			 1.0, 0.0, 5, 5, 5, 5);

	pack();

	// register a window activation and closing listener
        addWindowListener(new WindowAdapter() {
                public void windowActivated(WindowEvent we) {
                    // Focus moves to the ID field only when nothing in the window owns focus, so
                    // reactivating the window does not pull focus away from the password field.
                    if (getFocusOwner() == null) {
                        dceUserIDEntry_.requestFocus();
                    }
                }
		public void windowClosing(WindowEvent e) {
		    // Closing the window ends the whole applet through app_.exit(), whereas Cancel only
		    // disposes this frame.
		    app_.exit();
		}
	    });

	// Allows the user to hit the OK button by hitting enter
	// in the password field.
	dcePswdEntry_.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Enter in the password field dispatches a synthetic ACTION_PERFORMED with command OK
		    // on the OK button, so it follows the same validation path as a click.
		    okButton_.dispatchEvent(
			new ActionEvent(okButton_, ActionEvent.ACTION_PERFORMED,OK) );
		}
	    });

    }// end constructor



    /**
     * Performs login action.
     */
    class LoginCommand implements ActionListener {

	public LoginCommand() {}

        /**
         * Runs the Netscape privilege request first, then OK validates and logs in while Cancel
         * disposes the window; any other command does nothing.
         */
        public void actionPerformed(ActionEvent e) {
	    /* 
	       request the UniversalConnect privilege when running
	       under Netscape
	       */

    	    String whoAmIWith = null;
    	    try {
	    	// System.getProperty can throw a SecurityException under a security manager, so any
	    	// failure is treated like an absent property, which skips the privilege step.
	    	whoAmIWith = System.getProperty("browser.vendor");
    	    }  catch ( Exception ex ) {
		    whoAmIWith = null;
	    }
    	    if ( whoAmIWith != null ) {
	    	whoAmIWith = whoAmIWith.toLowerCase();

	    	if ( whoAmIWith.indexOf("netscape") != -1 ) {
		    Class c = null;
		    // The class is loaded and called by reflection so the code needs no compile-time
		    // reference to it; when it is missing, only notes are printed.
		    try {
		    	// get Class netscape.security.PrivilegeManager
		    	c = Class.forName("netscape.security.PrivilegeManager");
		    }  catch (Exception ex) {
			    System.err.println("netscape.security.PrivilegeManager cannot be found!");
			    System.err.println("Please ignore the previous exception about netscape.security.PrivilegeManager");
			    System.err.println("or missing netscape/security/PrivilegeManager.class.");
		    }
		    if (c != null) {
                    try {
		    	// find static method enablePrivilege("UniversalConnect")
		    	Class[] parametersTypes = { Class.forName("java.lang.String") };
		    	Object[] args = { "UniversalConnect" };
		    	Method myMethod = c.getMethod("enablePrivilege",
			    					parametersTypes);
			    	// invoke with a null target calls the static enablePrivilege; every failure is
			    	// only printed and the login still proceeds.
			    	myMethod.invoke(null, args );
		    }  catch (InvocationTargetException ex ) {
		    	ex.printStackTrace();
		    	ex.getTargetException().printStackTrace();
		    }  catch ( Exception ex ) {
			    ex.printStackTrace();
		    }
		    }
		}
	    }

	    String cmdString = e.getActionCommand();
	    if (cmdString.equals(OK)) {
		// User is about to login, set cursor to wait cursor
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The && short-circuits, so authentication runs only after the database check passes, and
		// loginSuccessful only when both pass; the cursor is reset below in every case.
		if(isDataValid() && isDceDataValid()) {
		    loginSuccessful();
		}
		setCursor(Cursor.getDefaultCursor());
	    }		
	    else {
		if (cmdString.equals(CANCEL)) {
		    dispose();
		}
	    }
	}
    }

    /**
     * Returns the result of validating the user id and password.
     */
    public boolean isDataValid() {

	// Both fields are trimmed; isDceDataValid reads them again separately rather than sharing
	// these values.
	String dceUserId = dceUserIDEntry_.getText().trim();
        String dcePswd   = dcePswdEntry_.getText().trim();

	return isDataValid(dceUserId, dcePswd);
    }

    /**
     * The ID is checked before the password, so only the first blank is reported; for example an
     * empty ID shows "A BPS User ID is required." and returns false without contacting any server.
     */
    public boolean isDataValid(String userId, String passwd) {
	boolean isValid = true;
	StringBuffer message = new StringBuffer("");
	// These placeholders are always overwritten by the lookup, because any lookup failure returns
	// before they are used.
	String db2UserId = " ";
	String db2Pswd = " ";

	String dceUserId = userId;
	String dcePswd = passwd;

	if(dceUserId.length() == 0) {
	    message.append("A BPS User ID is required.");
	    message.append("\n");
	    MessageBox.showErrorMessage(this, "Bps Login Error", 
					message.toString(), null);
	    return false;
	}
	if( dcePswd.length() == 0 ) {
	    message.append(
		new StringBuffer("The password for user '").append(dceUserId)
                                                           .append("' is required.")
                                                           .toString());
	    message.append("\n");
	    MessageBox.showErrorMessage(this, "Bps Login Error", 
					message.toString(), null);
	    return false;
	}

	// get the db2 id and pw so the db user can be validated
	try {
	    // The registry lookup must come before getDBID and getDBPassword, which read from the
	    // looked-up system manager.
	    SystemManagerAPI.lookupInRegistry();
	    db2UserId = SystemManagerAPI.getDBID();
	    db2Pswd   = SystemManagerAPI.getDBPassword();
	}
	catch (RemoteException re) {
	    message = new StringBuffer("An exception occurred while contacting the BPS User server.");
	    message.append("\n");
	    message.append("The User server may be down.");
	    MessageBox.showErrorMessage(this, "Bps Login Error", 
					message.toString(), re);
	    return false;
	}
	catch(MalformedURLException me) {
	    message = new StringBuffer("An exception occurred while contacting the BPS server.");
	    message.append("\n");
	    message.append("The URL may be incorrect. Please see details.");
	    MessageBox.showErrorMessage(this, "Malformed URL Error", 
					message.toString(), me);
	    return false;
	}	
	catch(NotBoundException ne) {
	    message = new StringBuffer("An exception occurred while contacting BPS server.");
	    message.append("\n");
	    message.append("The BPS server may not have been started. Please see details.");
	    MessageBox.showErrorMessage(this, "Remote Error", 
					message.toString(), ne);
	    return false;
	}

	// Get DB connection
	try {
	    // The connection is opened only to prove the credentials work; nothing is read, and it is
	    // closed at once.
	    Database.connect(db2UserId, db2Pswd);
	    Database.commit();
	    Database.disconnect();
	}
	catch(SQLException se) {
	    String sqlState = se.getSQLState();
	    // The three recognised states set isValid false but fall through, so the credentials are
	    // still stored and one summary box is shown; any other state shows a detailed box and
	    // returns before storing.
	    if (sqlState.equals("08S01")) {
		// Server did not start
		message.append("Could not verify DB2 User ID and Password because");
		message.append("\n");
		message.append("the DB2 JDBC Applet Server has not been started.");
		isValid = false;
	    }
	    else if (sqlState.equals("57019")) {
		// Server not started
		message.append("Could not verify DB2 User ID and Password because");
		message.append("  DB2 Manager has not been started.");
		isValid = false;
	    }
	    else if (sqlState.equals("08004") || 
		     sqlState.equals("28000")) { //(db2 error)
		message.append("DB2 login failed due to an invalid ");
		message.append("DB2 User ID and/or Password.");
		message.append("\n");
		message.append(
		    "Please verify the DB2 User ID and/or Password for this User.");
		isValid = false;
	    }
	    else {
		message.append("An SQL Exception occurred while trying to verify");
		message.append(" the login information.");
		message.append("\n");
		message.append("Please see details.");
		MessageBox.showErrorMessage(this, "Database Error", 
					    message.toString(), se);
		return false;
	    }
	}

	// Store the DB user info in the BPS properties
	BpsProperty.setValue("bps.db.userID", db2UserId);
	BpsProperty.setValue("bps.db.passwd", db2Pswd);

	if(!isValid) {
	    MessageBox error = 
		new MessageBox(this, "Error Verifying the DB2 Login Data");
	    error.show(message.toString(), 5, 13);
	    error = null;
	}
	return isValid;
    }// end isDataValid


    /**
     * Verifies that the user id and password entered is valid.
     */
    public boolean isDceDataValid() {

	String dceUserId = dceUserIDEntry_.getText().trim();
        String dcePswd   = dcePswdEntry_.getText().trim();

	return isDceDataValid(dceUserId, dcePswd);
    }

    /**
     * A blank ID or password skips every check and leaves the result true; the OK path only calls
     * this after isDataValid has already rejected blanks.
     */
    public boolean isDceDataValid(String userId, String passwd) {

	boolean isValid = true;
	boolean validAdminUser = true;
	StringBuffer message = new StringBuffer("");

	String dceUserId = userId;
        String dcePswd   = passwd;

	if (dceUserId.length() != 0 && dcePswd.length() != 0) {
	    try {

		String whoAmIWith = null;
		try {
		    // This is the same reflective privilege request as in LoginCommand, with shorter
		    // notes; a failure is only printed and authentication still runs.
		    whoAmIWith = System.getProperty("browser.vendor");
		}  catch ( Exception ex ) {
		    whoAmIWith = null;
		}
		if ( whoAmIWith != null ) {
		    whoAmIWith = whoAmIWith.toLowerCase();

		    if ( whoAmIWith.indexOf("netscape") != -1 ) {
			Class c = null;
			try {
		    	    /* get Class netscape.security.PrivilegeManager */
		    	    c = Class.forName("netscape.security.PrivilegeManager");
		    	}  catch (Exception e) {
			    System.err.println("netscape.security.PrivilegeManager cannot be found!");
			    System.err.println("Please ignore any exception.");
		    	}
			if (c != null) {
                    	    try {
		    	    	/* find static method enablePrivilege("UniversalConnect") */
		    	    	Class[] parametersTypes = { Class.forName("java.lang.String") };
		    	    	Object[] args = { "UniversalConnect" };
		    	    	Method myMethod = c.getMethod("enablePrivilege",
							    parametersTypes);
			    	myMethod.invoke(null, args );
		    	    }  catch (InvocationTargetException e ) {
		    	    	e.printStackTrace();
		    	    	e.getTargetException().printStackTrace();
		    	    }  catch ( Exception e ) {
			    	e.printStackTrace();
		    	    }
			}
		    }
		}

                // authenticate reports a bad password, an unknown user or an expired password as
                // the exceptions caught below; otherwise hasAuthority(9) on the returned data
                // decides whether access is granted.
                BpsUserManager.lookupInRegistry();
		BpsUserData authUser = 
		    BpsUserManager.authenticate(dceUserId, dcePswd);
		// Is the user an administrator?
		validAdminUser = authUser.hasAuthority(9);
		if(validAdminUser) {
		    // The system manager lookup runs only for admitted users; its failures land in the
		    // Remote, MalformedURL and NotBound catches below.
		    SystemManagerAPI.lookupInRegistry();
		}
		if(!validAdminUser) {
		    message.append(
			new StringBuffer("User '").append(dceUserId)
                                                  .append("' does not have the proper authority").toString());
		    message.append(" to access the BPS Administrator Interface.");
		    message.append("\n");
		    message.append(
			"Verify that the user has the 'sysadmin' authority and try again.");
		    message.append("\n");
		    isValid = false;
		}
		else {
		    // Remember the administrator's user id for this session.
		    BpsProperty.setValue("session.Admin.UserId", dceUserId);
		}

	    }
	    catch( WrongPasswordException we ) {
		message.append(we.getMessage());
		isValid = false;
	    }
	    catch(UserNotFoundException fe) {
		// This replaces any text collected so far instead of appending to it.
		message = new StringBuffer(
		    new StringBuffer("User '").append(dceUserId)
                                              .append("' has not been defined in the BPS database.").toString());
		message.append("\n");
		message.append("Please verify that the User ID is correct and try again. ");
		isValid = false;
	    }
	    catch( PasswordExpiredException e ) {
		isValid = false;
		message.append(e.getMessage());
		// Let the user change the expired password
		Frame cpFrame = new Frame("Change Password");
		AdminChangePasswordPanel cpPanel = 
		    new AdminChangePasswordPanel(this, cpFrame);
		cpPanel.setUserID(dceUserIDEntry_.getText());
		cpFrame.add("Center", cpPanel);
		cpFrame.pack();
		GuiFactoryBase.locateInCenter(this, cpFrame);
		cpFrame.setVisible(true);
		setVisible(false);
	    }
	    catch(UserException ue) {
		message = new StringBuffer("An exception occurred while contacting the BPS  User server.");
		message.append("\n");
		message.append("The User server may be down. Please see details");
		MessageBox.showErrorMessage(this, "User Server Error", 
					message.toString(), ue);
		isValid = false;
	    }
	    catch(RemoteException re) {
		message = new StringBuffer("An exception occurred while contacting the BPS server.");
		message.append("\n");
		message.append("The BPS server may be down. Please see details");
		MessageBox.showErrorMessage(this, "Remote Error", 
					message.toString(), re);
		isValid = false;
	    }
	    catch(MalformedURLException me) {
		message = new StringBuffer("An exception occurred while contacting the BPS server.");
		message.append("\n");
		message.append("The URL may be incorrect. Please see details.");
		MessageBox.showErrorMessage(this, "Malfored URL Error", 
					message.toString(), me);
		isValid = false;
	    }	
	    catch(NotBoundException ne) {
		message = new StringBuffer("An exception occurred while contacting BPS server.");
		message.append("\n");
		message.append("The BPS server may not have been started. Please see details.");
		MessageBox.showErrorMessage(this, "Remote Error", 
					    message.toString(), ne);
		isValid = false;
	    }
	} // end if both user id and passwd not blank
	// On any failure the password field is cleared and the collected message shown; after the
	// server errors above, this is a second dialog following the detailed one.
	if(!isValid) {
	    dcePswdEntry_.setText("");
	    MessageBox error = new MessageBox(this, "BPS Login Error ");
	    error.show(message.toString(), 5, 13);
	    error = null;
	}
	return isValid;
    }


    // dispose the login window and call method in the applet to start bps
    public void loginSuccessful() {
	try {
	    // The credentials are copied to the applet before its login window is closed, then event
	    // handling starts before the main window is shown; a RemoteException shows an error and
	    // stops the applet, and the cursor is reset either way.
	    app_.dceUserId_  = dceUserIDEntry_.getText().trim();
	    app_.dcePswd_    = dcePswdEntry_.getText().trim();
	    app_.closeLoginWin();
	    app_.startEventHandling();
	    app_.showBpsMainWindow();
	}
	catch (RemoteException re) {
	    StringBuffer message = new StringBuffer("An exception occurred while creating a subscriber. The BPS server may be down.");
	    message.append("\n");
	    message.append("BPS Administrator GUI cannot be started. Please see details.");
	    MessageBox.showErrorMessage (this, message.toString(), re);
	    app_.stop();
	    return;
	} finally {
	    setCursor(Cursor.getDefaultCursor());
	}
    }
}// end Login class
