/*
 * A modal dialog that collects a BPS user's details on "General" and "Service" tab pages, checks
 * them, and then creates a new user or updates the one shown through BpsUserManager. OK and Apply
 * both run isDataValid and then call addNewUser or modifyUser, chosen by mode_ as set through
 * setMode; only OK closes the dialog, and only after a successful save. scrapeUserData turns the
 * form into a BpsUserData. getSelectedUser does the reverse, taking a pending copy from the parent
 * notebook's changedUsers_ list before asking the server. When DCE is enabled, the password and
 * login-failure-limit fields are neither checked nor sent.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.user.AccessListData;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.InvalidPasswordException;
import com.ibm.sdwb.bps.api.user.UserException;
import com.ibm.sdwb.bps.api.user.UserNotFoundException;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.HelpModalDialog;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import jclass.bwt.JCTabManager;
import jclass.util.JCVector;

/**
 * The parent passed to the constructor must be a SystemSettingsNotebook, because the save and
 * validation methods cast parent_ to it to reach userPanel_ and changedUsers_.
 */
public class AddBpsUserPW extends PW implements Helpable
{

	/**
	 * mode_ starts at 0, so until setMode is called the dialog behaves as EDIT.
	 */
	static final int EDIT = 0;
	static final int ADD = 1;
	
	UsersServicePropertiesPanel servicePropPanel_;
	UsersGeneralPropertiesPanel generalPropPanel_;
	BpsUserSettingsPanel userPanel_;
	JCTabManager settingsNotebook_;

	/**
	 * Holds EDIT or ADD. It decides which save method runs, whether the user's existence is
	 * checked, and whether a blank password is allowed.
	 */
	int mode_;
	/**
	 * Read once in the constructor from the bps.dce.enabled property. When true, every password
	 * and login-limit step is skipped.
	 */
	boolean dceEnabled;
	/**
	 * Changed only through setAccessListModified. scrapeUserData copies it into the BpsUserData so
	 * the server can tell whether the access list needs saving.
	 */
	boolean accessListModified_;

	/**
	 * Created the first time Help is pressed and reused after that. closeHelp sets it back to null
	 * so the next Help press builds a new one.
	 */
	HelpModalDialog helpDlg_;

	public AddBpsUserPW(SystemSettingsNotebook frame, String title)
	{
		super(frame, title);
		
		// Set modal
		setModal( true );

		//general prop.
		generalPropPanel_ = new UsersGeneralPropertiesPanel(frame);
		// The service panel receives this dialog, which gives it access to members such as
		// setAccessListModified.
		servicePropPanel_ = new UsersServicePropertiesPanel(frame, this);
		dceEnabled = BpsProperty.getBoolean("bps.dce.enabled");
		
		//main panel
		settingsNotebook_ = new JCTabManager();
		// The page order puts General first, which is where the user ID field that receives focus
		// on activation sits.
		settingsNotebook_.addPage("General" , generalPropPanel_);
		settingsNotebook_.addPage("Service" , servicePropPanel_);
		
		accessListModified_ = false;

		// Adding an event listener
		okButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// doneFlag stays false when validation fails, so the dialog stays open and the
					// user can correct the fields.
					boolean doneFlag = false;
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// isDataValid shows its own message box on failure, so this branch only has to
					// decide whether to save.
					if(isDataValid())
					{
						if(mode_ == EDIT)
						{
							doneFlag = modifyUser();
						}
						else
						{
							doneFlag = addNewUser();
						}
						//if successful then close the dialog
						if(doneFlag)
							dispose();
					}
				}
				finally
				{
					// The finally block restores the cursor even if validation or a save throws an
					// unchecked exception.
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});

		// Adding an event listener
		applyButton_.addActionListener(new ActionListener()
		{
			// Apply saves without closing and ignores the result; error boxes come from the save
			// methods themselves.
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					if(isDataValid())
					{
						if(mode_ == EDIT)
						{
							modifyUser();
							
						}
						else
						{
							addNewUser();
						}
					}
				}
				finally
				{
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});

		// Adding an event listener
		cancelButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
	    });

		// Adding an event listener
		helpButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Lazy creation means repeated Help presses reuse one dialog and just bring it to
				// the front on the given topic.
				if(helpDlg_ == null)
				{
					helpDlg_ = new HelpModalDialog( AddBpsUserPW.this, "BPS - Help", AddBpsUserPW.this );
				}

				helpDlg_.setVisible(true);
				helpDlg_.selectContentItem( "Defining/Editing a User" );
				helpDlg_.toFront();
			}
		});
		
		Panel infopanel = new Panel();
		infopanel.setLayout(new BorderLayout());
		infopanel.add(settingsNotebook_, BorderLayout.CENTER);
		setInfoPanel(infopanel);
		
		// Adding an event listener
		addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent event)
			{
				// Each time the window is activated, focus goes back to the user ID field, even in
				// EDIT mode where that field is read-only.
				generalPropPanel_.userIdEntry_.requestFocus();
			}
		});

		// Outside DCE, the limit field is prefilled from bps.login.failCount, or "5" if that
		// property is missing. In EDIT mode getSelectedUser overwrites it when the stored limit is
		// positive.
		if(!dceEnabled)
			generalPropPanel_.numOfLoginAttemptsAllowed_.setText(
										BpsProperty.getString("bps.login.failCount", "5"));

	}
	
	/**
	 * Only EDIT changes the form, making the user ID read-only. Calling setMode(ADD) afterwards
	 * does not make the field editable again.
	 */
	public void setMode(int mode)
	{
		mode_ = mode;
		if(mode_ == EDIT)
		{
			generalPropPanel_.userIdEntry_.setEditable(false);
		}
	}
	
	/**
	 *	Add a new user 
	 */
	public boolean addNewUser()
	{
		// The row of ID, name and e-mail is built before the save, but the parent's list receives
		// it only after createUser succeeds.
		JCVector jv = new JCVector();
		jv.addElement(generalPropPanel_.userIdEntry_.getText().trim());
		jv.addElement(generalPropPanel_.nameEntry_.getText().trim());
		jv.addElement(generalPropPanel_.emailAddrEntry_.getText().trim());
		
		SystemSettingsNotebook parent = (SystemSettingsNotebook)parent_;

		try
		{
			// Validation has already run, so scrapeUserData normally reads a well-formed limit. A
			// RuntimeException from these calls is not caught here.
			BpsUserData newUserObj = scrapeUserData();
			BpsUserManager.createUser(newUserObj);
			parent.userPanel_.addUserItem(jv);
		}
		catch(RemoteException re)
		{
			StringBuffer message = new StringBuffer("An exception occurred");
			message.append(" while trying to contact the User Server.");
			message.append("\n");
			message.append("Please see details.");
			MessageBox.showErrorMessage(parent_, "User Server Error", message.toString(), re);

			return false;
		}
		catch( UserException ue )
		{
			StringBuffer message = new StringBuffer("An exception occurred");
			message.append(" while trying to access the Bps User Manager.");
			message.append("\n");
			message.append("Please see details.");
			MessageBox.showErrorMessage(parent_, "User Server Error", message.toString(), ue);

			return false;
		}

		return true;
	}
	
	/**
	 *	Modify the selected user
	 */
	public boolean modifyUser()
	{
		// The same three-column row as in addNewUser, used to replace the parent's selected list
		// entry after a successful update.
		JCVector jv = new JCVector();
		jv.addElement(generalPropPanel_.userIdEntry_.getText().trim());
		jv.addElement(generalPropPanel_.nameEntry_.getText().trim());
		jv.addElement(generalPropPanel_.emailAddrEntry_.getText().trim());

		SystemSettingsNotebook parent = (SystemSettingsNotebook)parent_;
		try
		{
			BpsUserData editedUser = scrapeUserData();

			// The profile update is sent before any password change. If the password call then
			// throws, this method returns false even though the update has already been sent, and
			// the parent list is left unchanged.
			BpsUserManager.updateUser( editedUser );

			// A blank password in EDIT mode means the current password is kept.
			String passwd = generalPropPanel_.passwordEntry_.getText().trim();
			if( passwd.length() > 0 )
			{
				// When the edited ID equals the session.Admin.UserId property, changePassword is
				// used; for any other user, resetPassword is used.
				if( BpsProperty.getString( "session.Admin.UserId" ).equals( editedUser.getUserID() ) )
				{
					BpsUserManager.changePassword( editedUser.getUserID(), passwd );
				}
				else
				{
					BpsUserManager.resetPassword( editedUser.getUserID(), passwd );
				}
			}
			// Assumes the parent list's selected row is the user being edited.
			parent.userPanel_.replaceSelectedUserListItem(jv);
		}
		catch( Exception ue )
		{
			StringBuffer message = new StringBuffer("An exception occurred");
			message.append(" while trying to access the Bps User Manager.");
			message.append("\n");
			message.append("Please see details.");
			MessageBox.showErrorMessage(parent_, "User Server Error", message.toString(), ue);

			return false;
		}

		return true;
	}
	
	/**
	 * Returns an empty Array rather than null when nothing is selected, so BpsUserData always gets
	 * a list.
	 */
	public Array getSelectedGroups()
	{
		String[] s = generalPropPanel_.getSelectedGroups();
		if(s !=null && s.length != 0)
		{
			return new Array(s);
		}
		else
			return new Array();
	}
	
	/**
	 * Each selected authority string is wrapped in an Authority; a null selection gives an empty
	 * Array.
	 */
	public Array getSelectedAuthorities()
	{
		Array selAuths = new Array();
		String[] authRow = generalPropPanel_.getSelectedAuthorities();

		if (authRow == null ) { return selAuths; }

		for( int k = 0; k < authRow.length; k++ )
			selAuths.add( new Authority( authRow[k] ) );

		return selAuths;
	}
	
	/**
	 * Every table row is sent, not only selected ones. Columns are family name, library user ID,
	 * authority and a become flag, where only exactly "y" means true; for example
	 * {"F","L","A","Y"} gives become false.
	 */
	public Array getSelectedAccessLists(String userID)
	{
		Array selAL = new Array();
		boolean isBecomes = false;
		JCVector alRow = servicePropPanel_.getAllAccessList();

		AccessListData alData = null;

		JCVector jv = null;

		for( int k = 0; k < alRow.size(); k++ )
		{
			jv = (JCVector)alRow.elementAt(k);
			alData = new AccessListData();
			alData.setBpsUserID( userID );
			alData.setFamilyName( (String)jv.at(0) );
			alData.setLibraryUserID( (String)jv.at(1) );
			alData.setAuthority( (String)jv.at(2) );
			if( ((String)jv.at(3)).equals("y") )
			{
				isBecomes = true;
				alData.setBecome( isBecomes );
			}
			else
			{
				isBecomes = false;
				alData.setBecome( isBecomes );
			}

			selAL.add( alData );
		}

		return selAL;
	}
	
	/**
	 * The unlimited checkbox maps to -1. Otherwise the field is parsed as given, without trimming,
	 * so " 5" or "abc" shows an error and returns 0.
	 */
	public int getSelectedLoginFailLimit()
	{
		int value = 0;
		if(generalPropPanel_.loginLimit_.getSelectedCheckbox() == generalPropPanel_.unlimitedLoginCbox_)
			value = -1;
		else
		{
			try
			{
				value = Integer.parseInt(generalPropPanel_.numOfLoginAttemptsAllowed_.getText());
			}
			catch(NumberFormatException ne)
			{
				StringBuffer message = new StringBuffer("An error occurred");
				message.append(" while trying to retrieve the login failure limit.");
				message.append("\n");
				MessageBox.showErrorMessage(parent_, "User Server Error", message.toString(), ne);
			}

		}
		return value;
	}
	
	/**
	 * Fills the form for the given ID. A pending entry in the parent's changedUsers_ takes
	 * priority over the stored user, so edits not yet applied are shown.
	 */
	public void getSelectedUser(String userId)
		throws SQLException, RemoteException
	{
		//first check the parent's list of pending changes for this userid.
		Object[] obj = findUserInChangedList(userId);
		BpsUserData thisUser = null;

		// Entries in changedUsers_ are Object arrays of a BpsUserData followed by an action
		// string.
		if( obj != null )
			thisUser = (BpsUserData)obj[0];
		else
			thisUser = BpsUserManager.getBpsUserData( userId );

		Array accList = thisUser.getAccessList();
		Array group = thisUser.getGroups();
		Array auths = thisUser.getAuthorities();

		generalPropPanel_.userIdEntry_.setText(userId);

		generalPropPanel_.nameEntry_.setText(thisUser.getName());
		generalPropPanel_.emailAddrEntry_.setText(thisUser.getEmailAddress());

		// -1 selects unlimited and greys out the count, and a positive limit selects limited and
		// shows the number. A limit of 0, or a negative value other than -1, leaves the controls
		// as they were.
		if(!dceEnabled)
		{
			if(thisUser.getLoginFailLimit() == -1 )
			{
				generalPropPanel_.unlimitedLoginCbox_.setState(true);
				generalPropPanel_.numOfLoginAttemptsAllowed_.setEnabled(false);
				generalPropPanel_.numOfAttempts_.setEnabled(false);
			}
			if(thisUser.getLoginFailLimit() > 0)
			{
				generalPropPanel_.limitedLoginCbox_.setState(true);
				generalPropPanel_.numOfLoginAttemptsAllowed_.setEnabled(true);
				generalPropPanel_.numOfLoginAttemptsAllowed_.setText(String.valueOf(thisUser.getLoginFailLimit()));
			}
		}

		// Selects each of the user's groups and authorities by name in the general panel's lists.
		ArrayIterator gi = group.begin();
		String item = null;
		while(gi.hasMoreElements())
		{
			item = (String)gi.nextElement();
			generalPropPanel_.selectGroup(item);
		}

		ArrayIterator ai = auths.begin();
		while(ai.hasMoreElements())
		{
			item = ((Authority)ai.nextElement()).getString();
			generalPropPanel_.selectAuthority(item);
		}

		// Null retain values become empty strings so the text fields never receive null.
		if(thisUser.getRetainID() == null)
			servicePropPanel_.retainUserIdEntry_.setText("");
		else
			servicePropPanel_.retainUserIdEntry_.setText(thisUser.getRetainID());

		if(thisUser.getRetainPassword() == null)
			servicePropPanel_.retainPswdEntry_.setText("");
		else
			servicePropPanel_.retainPswdEntry_.setText(thisUser.getRetainPassword());

		servicePropPanel_.isReviewer_.setState(thisUser.isReviewer());

		// Rebuilds the access table with the same column order and "y"/"n" encoding that
		// getSelectedAccessLists reads back.
		ArrayIterator al = accList.begin();
		JCVector jv = null;
		while(al.hasMoreElements())
		{
			AccessListData userAccList = (AccessListData)al.nextElement();
			jv = new JCVector();

			jv.addElement(userAccList.getFamilyName());
			jv.addElement(userAccList.getLibraryUserID());
			jv.addElement(userAccList.getAuthority());
			if(userAccList.getBecome())
				jv.addElement("y");
			else
				jv.addElement("n");

			servicePropPanel_.addAccessItem(jv);
		}

	}
	
	/**
	 * Runs in stages and stops early at each failing stage: required fields and the login limit
	 * first, then user existence in ADD mode only, then password rules outside DCE. Each failure
	 * shows one message box.
	 */
	public boolean isDataValid()
	{
		boolean isValid = true;
		StringBuffer message = new StringBuffer();
		Exception savedEx = null;

		String user = generalPropPanel_.userIdEntry_.getText().trim();
		SystemSettingsNotebook parent = (SystemSettingsNotebook)parent_;

		// All missing required fields are collected before anything is shown, so one message lists
		// every problem.
		if(user.length() == 0)
		{
			isValid = false;
			message.append("User ID");
			message.append("\n");
		}

		if(generalPropPanel_.nameEntry_.getText().trim().length() == 0)
		{
			isValid = false;
			message.append("First and Last Name ");
			message.append("\n");
		}

		if(generalPropPanel_.emailAddrEntry_.getText().trim().length() == 0)
		{
			isValid = false;
			message.append("E-mail Address");
			message.append("\n");
		}

		// With a limited login count, the text must parse as an integer above zero. For example,
		// "0" gives "must be positive" and "x" gives "should be a positive integer".
		if(!dceEnabled)
		{
			if(generalPropPanel_.limitedLoginCbox_.getState())
			{
				if(generalPropPanel_.numOfLoginAttemptsAllowed_.getText().length() == 0)
				{
					isValid = false;
					message.append("Login Failure Limit cannot be empty");
					message.append("\n");
				}
				else
				{
					try
					{
						int value = Integer.parseInt(generalPropPanel_.numOfLoginAttemptsAllowed_.getText());
						if(value <= 0)
						{
							isValid = false;
							message.append("Login Failure Limit must be positive");
							message.append("\n");
						}
					}
					catch(NumberFormatException ne)
					{
						isValid = false;
						message.append("Login Failure Limit should be a positive integer");
						message.append("\n");
					}
				}
			}
		}

		// The header is inserted at index 0, so the field list collected above follows it.
		if(!isValid)
		{
			message.insert(0, "Following information is not valid:\n");
			MessageBox.showMessage(parent_, "Invalid/Missing Data", 
			6, 13, message.toString());

			return isValid;
		}

		// Only new users are checked for clashes; isUserValid appends its reason to message for
		// the box shown below.
		if(mode_ == ADD)
		{
			isValid = isUserValid(user, parent, message);

			if(!isValid)
			{
				MessageBox.showMessage(parent_, "Invalid BpsUser", 
				6, 13, message.toString());

				return isValid;
			}
		}

		String passwd = generalPropPanel_.passwordEntry_.getText().trim();
		String passwdRetype = generalPropPanel_.passwordRetypeEntry_.getText().trim();

		if( !dceEnabled )
		{
			if( mode_ == ADD )
			{
				// ADD requires a non-empty password that matches the retype.
				if( passwd.length() == 0 || !passwd.equals(passwdRetype) )
				{
					message.append("invalid Password data. ");
					message.append("\n");
					message.append("Either original and retype password ");
					message.append("\n");
					message.append("are not equal or one of them is empty. ");
					isValid = false;
				}
			}
			else if( mode_ == EDIT )
			{
				// EDIT allows a blank password, meaning no change, but a non-blank one must match
				// the retype.
				if( passwd.length() > 0 && !passwd.equals( passwdRetype ) )
				{
					message.append("invalid Password data. ");
					message.append("\n");
					message.append("Original and Retype password are not equal");
					isValid = false;
				}
			}

			// The server-side criteria check runs even when the retype check above has already
			// failed, so both reasons can be shown together.
			try
			{
				// The password supplied by the user must always meet
				// password criteria, even if operation is to be "Edit"
			    if( passwd.length() > 0 )
				{
					if( mode_ == ADD )
					{
						BpsUserManager.validatePassword( user, passwd );
					}
					else
					{
						BpsUserManager.validatePasswordForUser( user, passwd );
					}
				}
			}
			catch( UserNotFoundException e )
			{
				// In ADD mode a missing user is expected and ignored; in EDIT mode it makes the
				// data invalid.
				if( mode_ == EDIT )
				{
					isValid = false;
					message.append(" UnKnown BpsUser");
					message.append("\n");
				}
			}
			catch( InvalidPasswordException e )
			{
				message.append(e.getMessage());
				isValid = false;
			}
			catch( Exception e )
			{
				// The buffer is replaced, so any password text gathered earlier is dropped, and
				// the exception is kept for the details shown in the error box.
				message = new StringBuffer("An exception occurred");
				message.append(" while trying to access the Bps User Manager.");
				message.append("\n");
				message.append("Please see details.");
				isValid = false;

				savedEx = e;
			}
		}

		// A message box appears only if there is text to show. In DCE mode this point is reached
		// with isValid still true.
		if(!isValid && !message.toString().equals(""))
		{
			MessageBox.showErrorMessage(parent_, "Invalid/Missing Data", message.toString(), savedEx);
		}

		return isValid;
	}
	
	/**
	 * Returns true when the ID may be created. It checks the DCE registry first, then allows reuse
	 * of an ID whose pending action is "Deleted", and otherwise treats a stored user with a
	 * non-empty e-mail as already existing.
	 */
	public boolean isUserValid(String user, SystemSettingsNotebook parent, StringBuffer message)
	{
		boolean isValid = true;

		try
		{
			if(dceEnabled)
			{
				try
				{
					// The registry lookup is done before asking whether the ID is a valid DCE ID.
					SystemManagerAPI.lookupInRegistry();
					if(!SystemManagerAPI.isValidDceID(user))
					{
						message.append("The BPS User ID check failed! ");
						message.append(StringUtilities.NL+StringUtilities.NL);
						message.append(StringUtilities.NL+StringUtilities.NL);
						message.append("Please make sure the ID is a valid User ID and ");
						message.append(StringUtilities.NL);
						message.append("'dcecp' command is in the PATH.");

						return false;
					}
				}
				catch(RemoteException e)
				{
					// The remote error text is returned to the caller through message rather than
					// shown here.
					message.append(e.getMessage());

					return false;
				}
			}

			// The user is fetched before the pending list is scanned, so a database failure goes
			// to the catch block below even if a pending deletion exists.
			BpsUserData userObj = BpsUserManager.getBpsUserData( user );
			Vector v = parent.changedUsers_;

			//check for the changes which are not yet applied
			for( int i = 0; i < v.size(); i++ )
			{
				Object[] obj = (Object[])v.elementAt( i );
				BpsUserData a = (BpsUserData)obj[0];
				String action = (String)obj[1];

				if(a.getUserID().equals(user) && action.equals("Deleted"))
					//user is going to be deleted but is in the list.
					//so return true
					return true;
			}

			// Existence is judged by a non-empty e-mail address, so a stored record with an empty
			// address counts as absent.
			if(!userObj.getEmailAddress().equals(""))
			{
				message.append("This User already exists");
				isValid = false;
			}
		}
		catch(Exception se)
		{
			//catch connection error
			StringBuffer error = new StringBuffer("An exception occurred due to database error while verifying the User.");
			error.append("\n");
			error.append("Please see details.");
			MessageBox.showErrorMessage(parent_, "Database Error", error.toString(), se);
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Outside DCE, the password, which may be blank in EDIT mode, and the login limit are set.
	 * Under DCE they keep BpsUserData's defaults.
	 */
	BpsUserData scrapeUserData()
	{
		BpsUserData data = new BpsUserData();

		if( !dceEnabled )
		{
			String passwd = generalPropPanel_.passwordEntry_.getText().trim();
			data.setPassword( passwd );
			data.setLoginFailLimit(getSelectedLoginFailLimit());
		}
		data.setUserID( generalPropPanel_.userIdEntry_.getText().trim() );
		data.setName( generalPropPanel_.nameEntry_.getText().trim() );
		data.setEmailAddress( generalPropPanel_.emailAddrEntry_.getText().trim() );
		data.setRetainID( servicePropPanel_.retainUserIdEntry_.getText().trim() );
		data.setRetainPassword( servicePropPanel_.retainPswdEntry_.getText().trim() );
		data.setIsReviewer( servicePropPanel_.isReviewer_.getState() );
		data.setGroups( getSelectedGroups() );
		data.setAuthorities( getSelectedAuthorities() );
		// Every access row is tagged with the user ID from the form, not with any ID stored in the
		// table.
		data.setAccessList( getSelectedAccessLists( data.getUserID() ) );
		data.setAccessListModified( getAccessListModified() );

		return data;
	}

	/**
	 * Returns the first pending entry whose BpsUserData has this user ID, or null if there is
	 * none.
	 */
	private Object[] findUserInChangedList( String userID )
	{
		Vector v = ((SystemSettingsNotebook)parent_).changedUsers_;
		for( int i = 0; i < v.size(); i++ )
		{
			Object[] obj = (Object[])v.elementAt(i);
			BpsUserData user = (BpsUserData)obj[0];
			if( user.getUserID().equals( userID ) )
				return obj;
		}

		return null;
	}

	public void setAccessListModified( boolean modified )
	{
		accessListModified_ = modified;
	}

	public boolean getAccessListModified()
	{
		return accessListModified_;
	}

    /**
     * Disposing and clearing the field makes the next Help press create a fresh dialog; helpDlg_
     * must be non-null when this is called.
     */
    public void closeHelp()
    {
        helpDlg_.dispose();
        helpDlg_ = null;
    }
}
