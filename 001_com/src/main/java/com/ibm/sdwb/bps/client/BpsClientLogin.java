package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.UserException;
import com.ibm.sdwb.bps.api.user.UserNotFoundException;
import com.ibm.sdwb.bps.api.user.WrongPasswordException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Trace;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * Applet that can also run as an application. Subclasses supply the title and what happens after a
 * successful login.
 */
public abstract class BpsClientLogin extends Applet
{
	// The BPS user data
	private BpsUserData bpsUserData_;

	// The frame that contains the entire GUI
	BpsClientLoginFrame frame_;

	// This variable is set to true if this frame is invoked as an application
	static boolean application_ = false;

	public void init() {
		String whoAmIWith = null;
		Class c = null;
		try {
			whoAmIWith = System.getProperty("browser.vendor");
		}
		catch (Exception e0) {
			whoAmIWith = null;
		}

		// if it is netscape, get the netscape.privilegeManager
		if (whoAmIWith != null) {
			whoAmIWith = whoAmIWith.toLowerCase();
			if (whoAmIWith.indexOf("netscape") != -1) {
				try {
					c = Class.forName("netscape.security.PrivilegeManager");
				}
				catch (Exception e) {
					System.err.println("netscape.security.PrivilegeManager cannot be found!");
					System.err.println("Please ignore the previous exception about netscape.security.PrivilegeManager");
					System.err.println("or missing netscape/security/PrivilegeManager.class.");
                }
				if (c != null)
				try {
					Class[] parametersTypes ={Class.forName("java.lang.String")};
					Object[] args = {"UniversalConnect"};
					// enablePrivilege is called by reflection, so this class loads without the
					// browser's classes on the classpath.
					c.getMethod("enablePrivilege", parametersTypes).invoke(null, args);
				}
				catch(java.lang.reflect.InvocationTargetException e) {
					e.printStackTrace();
					e.getTargetException().printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		BpsProperty.setDbIsAvailable(false);

		// Only an applet registers itself. Applications must set the static application_ flag
		// before calling init().
		if (application_ == false) BpsProperty.setApplet(this);

		initSecurity();

		Trace.parseOptions();
		Trace.println("BpsClientLogin.init()", 12, 1);
		bpsUserData_ = new BpsUserData();

		frame_ = new BpsClientLoginFrame(this);
		frame_.displayPanel("BPS Login");
		frame_.setVisible(true);
		frame_.pack();

		frame_.dceLoginPanel_.focusOnID();

		frame_.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				destroy();
			}
		});
	}

	public void displayPanel(String name)
	{
		frame_.displayPanel(name);
	}

	/**
	 * Disposes the frame and resets BpsUserManager on every close. The JVM exits only in
	 * application mode, so a hosting browser keeps running.
	 */
	public void destroy()
	{
		frame_.dispose();

		BpsUserManager.resetToNull();

		/*
		 * Killing a browser is an anti-social act.
		 * If this class is not an application but only an applet, leave it alive!
		 */
		if (application_)
			System.exit(0);
		else
			Trace.println("Not exiting, because I'm not an application.", 12, 1);
	}

	/**
	 * Call to authenticate the user.
	 *
	 * @param	bpsUserID	The user ID
	 * @param	passwd		The clear-text password
	 *
	 * @see	loginSuccessful()
	 * @see	changePassword(String, String)
	 */
	public void authenticate(String bpsUserID, String passwd)
		throws UserException, UserNotFoundException, WrongPasswordException, RemoteException
	{
		 // If authentication throws, the assignment is skipped and the previous user data stays in
		 // place.
		 bpsUserData_ = BpsUserManager.authenticate(bpsUserID, passwd);
	}


	public void changePassword(String bpsUserID, String newPasswd)
		throws UserException, RemoteException
	{
		// The stored user data is replaced with what the manager returns for the new password.
		bpsUserData_ = BpsUserManager.changePassword(bpsUserID, newPasswd);
	}


	/**
	 * This method is invoked when the user has successfully logged in to the BPS user database.
	 *
	 * @see	authenticate(String, String)
	 * @see	changePassword(String, String)
	 */
	public abstract void loginSuccessful();

	public abstract String getTitle();

	public void validatePasswordForUser(String userID, String passwd)
		throws UserException, RemoteException
	{
		BpsUserManager.validatePasswordForUser(userID, passwd);
	}

	/**
	 * Unlike the check in init(), a null browser.vendor does not stop the lookup. Only a
	 * non-matching vendor or an exception reading the property returns early.
	 */
	public void initSecurity()
	{
		Class c = null;
		String whoAmIWith = null;
		try {
			whoAmIWith = System.getProperty("browser.vendor");
		}
		catch (Exception e0) {
			return;
		}

		// if it is netscape, get the netscape.privilegeManager
		if (whoAmIWith != null) {
			whoAmIWith = whoAmIWith.toLowerCase();
			if (whoAmIWith.indexOf("netscape") == -1) {
				return;
			}
		}
		try {
			c = Class.forName("netscape.security.PrivilegeManager");
		}
		catch (Exception e) {
			System.err.println("netscape.security.PrivilegeManager cannot be found!");
			System.err.println("Please ignore the previous exception about netscape.security.PrivilegeManager");
			System.err.println("or missing netscape/security/PrivilegeManager.class");
			return;
		}
		try {
			Class method_parameter[] ={Class.forName("java.lang.String")};
			Object[] parameter = {"UniversalConnect"};
			Method enableP = c.getMethod("enablePrivilege", method_parameter);
			enableP.invoke(null, parameter);
		}

		catch(java.lang.reflect.InvocationTargetException e) {
			e.printStackTrace();
			e.getTargetException().printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Frame getFrame()
	{
		return(frame_);
	}

	/**
	 * Holds the BpsUserData created in init() until authenticate or changePassword succeeds.
	 */
	public BpsUserData getBpsUserData()
	{
		return bpsUserData_;
	}
}
