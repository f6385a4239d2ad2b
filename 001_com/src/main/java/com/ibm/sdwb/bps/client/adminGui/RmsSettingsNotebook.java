package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.rms.GroupIdAndDescription;
import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.api.rms.UserGroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.UserIdAndName;
import com.ibm.sdwb.bps.api.rms.UserInfoAPI;
import com.ibm.sdwb.bps.subsystem.ems.events.RmsProviderPollingEvent;
import com.ibm.sdwb.bps.subsystem.rms.ProviderVersion;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jclass.bwt.JCTabManager;

/**
 * Settings notebook for the Resource Manager Services. While open, it observes the event handler
 * for provider polling events.
 */
public class RmsSettingsNotebook extends NotebookHolder implements Observer
{
	ServiceProviderPanel servProvPanel_ = new ServiceProviderPanel(this);
	GroupsPanel groupsPanel_ = new GroupsPanel(this);
	UsersPanel usersPanel_ = new UsersPanel(this);
	UserGroupInfoPanel userGroupPanel_ = new UserGroupInfoPanel(this);
	
	// used for knowing when a event has been fired.
	//
	EventHandler eventHandler_;

	ServiceProviderPW servicePW_;
	
	// The group related pages are only displayed if groups
	// are in use on the server.
	boolean groupFlag_ = false;
	
	/**
	 *
	 *	Creates the Resource Manager Services settings notebook.
	 *
	 **/
	 public RmsSettingsNotebook(BpsAdminApplet app, String title)
	 {
 		super(app, title);

		// May be null. Every use below is guarded, and the notebook then gets no polling events.
		eventHandler_ = app.eventHandler_;

		// Create the Notebook
		JCTabManager settingsNotebook = new JCTabManager();
		
		// Add the service provider panel to the notebook
		settingsNotebook.addPage("Service Provider", servProvPanel_);
	 	
		// Add the group related pages after it when groups are used.
		groupFlag_ = RmsAPI.getUseGroups();
		if (groupFlag_) {
			settingsNotebook.addPage("Groups", groupsPanel_); 
			settingsNotebook.addPage("Users", usersPanel_);
			settingsNotebook.addPage("User/Group Mappings", userGroupPanel_);      
		}
		
		// Listen for events from the Notebook
		//
	 	okButton_.addActionListener( new ActionListener()
	 								{
	 									public void actionPerformed(ActionEvent e)
	 									{
	 										acceptChangesAndClose();
	 									}
	 								});
	 	cancelButton_.addActionListener( new ActionListener()
	 								   {
										 public void actionPerformed(ActionEvent e)
										 {
	 										 // Unsubscribes before closing so a closed notebook is
	 										 // not sent further polling events. OK and window
	 										 // closing do the same.
	 										 stopHandlingEvents();
											 app_.closeRmsSettingsNotebook();
	 									 }
	 								   });
	 	helpButton_.addActionListener( new ActionListener()
									   {
										 public void actionPerformed(ActionEvent e)
 									 {
	 										 app_.showHelp("Configuring RMS");
	 									 }
	 								   });

		// Add the notebook
		//
		setNotebook(settingsNotebook);
		// Load the data when the window opens
		//
		addWindowListener( new WindowAdapter()
	 				   {
	 					 public void windowOpened(WindowEvent event)
	 					 {	
							// Get the current cursor and set cursor to indicate busy
							Cursor before = getCursor();
							// The previous cursor is restored in finally even if loading throws.
							try{
		 						setCursor(new Cursor(Cursor.WAIT_CURSOR));

								// subscribe to events from the Event Manager
								if (eventHandler_ != null)
								{
									// The observer is registered before subscribing, so an event
									// that arrives right after subscribing has somewhere to go.
									eventHandler_.addEventObserver(RmsSettingsNotebook.this);
									eventHandler_.subscribeRmsProviderPollingEvent();
								}

								getPollingFrequency();
	
		 						getServiceProviders();
	
								// Button states depend on the row count, so this must follow the
								// list load.
								checkNumOfRows();
	
								if (groupFlag_) {
									getGroups(); 
									checkGroupNumOfRows();
		 							getUsers();
		 							checkUserNumOfRows();
		 							// Both mapping lists use the group selected at this moment, so
		 							// they describe the same group. The row check follows once
		 							// both are filled.
		 							getUsersInGroup(userGroupPanel_.groupChoice_.getSelectedItem());
		 							getUsersNotInGroup(userGroupPanel_.groupChoice_.getSelectedItem());
		 							checkUserGroupNumOfRows();
								}
							}
							finally {
								// reset the cursor regardless
								setCursor(before);
							}
	 					 } // windowOpened()
	 					 
	 					 public void windowClosing(WindowEvent event)
	 					 {
	 						stopHandlingEvents();
							app_.closeRmsSettingsNotebook();
	
	 					 }
				 	} );
	}
									
	/**
	 *	
	 *	Unsubscribe to event manager, called when the user clicks
	 *	on OK or Cancel button. Alternatively, the user closes this
	 *	notebook panel by closing the window.
	 *
	 **/
	public void stopHandlingEvents()
	{
		if (eventHandler_ != null)
		{
			eventHandler_.deleteEventObserver(this);
			eventHandler_.unSubscribeRmsProviderPollingEvent();
		}
	}
	
	/**
	 *
	 * Update is notified by the eventmanager when a event occurs.
	 *	Currently the only event being listened to is the
	 *	the an event indicating that polling for Service Providers
	 *	has ended.
	 *
	 **/
	public void update(Observable ob, Object e)
	{
		// Get the current cursor and set cursor to indicate busy
		Cursor before = getCursor();
		try{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
	 			
			// Distinguish the event type
			//
			if (e instanceof RmsProviderPollingEvent)
			{
				servProvPanel_.updateListBoxes();
				
				// update the list boxes the buttons
				//
				checkNumOfRows();
			}
		}
		finally {
			setCursor(before);
		}
	} // done update()

	/**
	 *
	 * Populate the Registered Provider box with server providers
	 * found so far through a RemoteException could be thrown when 
	 * communicating with the server. 
	 *
	 */
	public void getServiceProviders()
	{
		try
		{
	 		// Only RemoteException is caught and shown. Any other failure propagates to the
	 		// caller.
	 		Vector providersAddr = RmsAPI.getRMSProviders();
			Enumeration enumeration = providersAddr.elements();
	
	 		while (enumeration.hasMoreElements())
	 		{
		 		ProviderVersion pv = (ProviderVersion)enumeration.nextElement();
		 		InetAddress addr = pv.getInetAddr();
				// Columns are host name, host address, timestamp and version. getHostName may
				// perform a reverse name lookup.
				String[] values = new String[4];
				values[0] = addr.getHostName();
				values[1] = addr.getHostAddress();
				values[2] = pv.getTimeStamp();

				// A missing version is shown as empty.
				if (pv.getVersion() == null)
					values[3] = "";
				else
					values[3] = pv.getVersion();
			
				servProvPanel_.servProviderList_.addRow(values);
	 		}
		}
	 catch (RemoteException x)
	 	{
			String msg = "A RemoteException occurred while trying\n" +
	 				"to retrieve the list of registered service providers.\n" +
	 				"Please ensure that the RMS subsystem is active and then\n" +
	 				"try again.  If the problem persists, please contact BPS support.\n";
	 		MessageBox.showErrorMessage(this, msg, x);
	 	}
	}

	/**
	 * Get the list of groups. If there are no groups this list will
	 * be empty.
	 */
	public void getGroups() {
		Vector groups = GroupInfoAPI.getGroupIdsAndDescriptions();

		Enumeration enumeration = groups.elements();
		
		while (enumeration.hasMoreElements()) {
			GroupIdAndDescription gp = (GroupIdAndDescription)enumeration.nextElement();
			String id = gp.getId();
			String description = gp.getDescription();
			String[] values = new String[2];
			values[0] = id;
			values[1] = description;
			groupsPanel_.groupList_.addRow(values);
		}
		
	}
	
	
	/**
	 *
	 * Populate the users box with the ids and names of the users.
	 *
	 */
	public void getUsers() {
		Vector users = UserInfoAPI.getUserIdsAndNames();

		Enumeration enumeration = users.elements();
		
		while (enumeration.hasMoreElements()) {
			UserIdAndName user = (UserIdAndName)enumeration.nextElement();
			String id = user.getId();
			String name = user.getName();
			String[] values = new String[2];
			values[0] = id;
			values[1] = name;
			usersPanel_.userList_.addRow(values);
		}
	}
	
	
	/**
	 *
	 * Populate the user's in group list boxes. There are
	 * two list boxes for this. One will shows those users that 
	 * are a member of the group (one box) and another box 
	 * that shows those users that are not in the group (the other box)
	 *
	 */
	public void getUsersInGroup(String groupName) {
		Vector users = UserGroupInfoAPI.getUsers(groupName);

		Enumeration enumeration = users.elements();
		
		while (enumeration.hasMoreElements()) {
			String user = (String)enumeration.nextElement();
			String[] values = new String[1];
			values[0] = user;
			userGroupPanel_.inList_.addRow(values);
		}
	}
	
	/**
	 * Fills the second list with the users that getUsersNotInGroup returns for the same group
	 * name.
	 */
	public void getUsersNotInGroup(String groupName) {
		
		Vector users = UserGroupInfoAPI.getUsersNotInGroup(groupName);

		Enumeration enumeration = users.elements();
		
		while (enumeration.hasMoreElements()) {
			String addUser = (String)enumeration.nextElement();
			String[] values = new String[1];
			values[0] = addUser;
			userGroupPanel_.outList_.addRow(values);
		}
	}
	
	/**
	 *
	 *	Using BpsProperty get the polling frequency that is currently
	 *	saved.
	 *
	 **/
	public void getPollingFrequency()
	{
		// set freq value
		servProvPanel_.pollFreqEntry_.setText( String.valueOf(BpsProperty.getInteger("bps.rms.polling.frequency")));
	}
	
	/**
	 *
	 *	This method sets the polling frequency. It is called
	 *	when the user clicks on the OK button in this notebook.
	 *
	 **/
 	public void updatePollingFrequency()
 	{
		// store the frequency property entered by the user
		BpsProperty.setValue("bps.rms.polling.frequency",servProvPanel_.pollFreqEntry_.getText(),true);
		
		// Update the polling frequency to the server now.
		RmsAPI.setPollingFrequency(BpsProperty.getInteger("bps.rms.polling.frequency"));
 	}
	
 	/**
 	 *
 	 *	Check if the required field(s) has been entered by
	 *	the user. Frequency must be entered.
 	 *
 	 **/
 	public boolean isDataValid()
 	{
 		boolean isValid = true;
 		StringBuffer message = new StringBuffer("");

 		//Polling Frequency is required
 		if( servProvPanel_.pollFreqEntry_.getText().length() == 0)
 		{
 			isValid = false;
 			message.append( "A polling frequency, to check the state and capabilities\nof the Service Providers, is required");
 		}

 		// show error
 		if (!isValid)
 		{
			MessageBox error = new MessageBox(this, "Invalid Data");
			error.show(message.toString(), 5, 13);
			error = null;
 		}

 		return isValid;
 	}
	 			
	/**
	 *
	 *	Update the staus of the buttons based on 
	 *	whether or not the list box has rows or not.
	 *	
	 **/
 	public void checkNumOfRows()
 	{
 		// With rows present, only Poll Now is enabled. Remove and View keep their current state.
 		int numOfRows = servProvPanel_.servProviderList_.getRows();		
		if (numOfRows == 0)
			{
	 			servProvPanel_.removeButton_.setEnabled(false);
				servProvPanel_.pollNowButton_.setEnabled(false);
				servProvPanel_.viewButton_.setEnabled(false);
			}
	 		else
	 		{
				servProvPanel_.pollNowButton_.setEnabled(true);
			}
		
		
	}
 	
 	/**
 	 * Add is always enabled. Remove is disabled only when the list is empty.
 	 */
 	public void checkGroupNumOfRows() {
 		int numOfRows = groupsPanel_.groupList_.getRows();		
		if (numOfRows == 0)
			{
	 			groupsPanel_.removeButton_.setEnabled(false);
	 			groupsPanel_.addButton_.setEnabled(true);
			}
	 		else
	 		{
				groupsPanel_.addButton_.setEnabled(true);
			}
	}
	
 	
 	public void checkUserNumOfRows() {
 		int numOfRows = usersPanel_.userList_.getRows();		
		if (numOfRows == 0)
			{
	 			usersPanel_.removeButton_.setEnabled(false);
	 			usersPanel_.addButton_.setEnabled(true);
			}
	 		else
	 		{
				usersPanel_.addButton_.setEnabled(true);
			}
	}
	
	/**
	 * If either list is empty, both Add and Remove are disabled. Nothing here enables them again.
	 */
	public void checkUserGroupNumOfRows() {
 		int numOfRows = userGroupPanel_.inList_.getRows();		
		if (numOfRows == 0)
			{
	 			userGroupPanel_.removeButton_.setEnabled(false);
	 			userGroupPanel_.addButton_.setEnabled(false);
			}
		numOfRows = userGroupPanel_.outList_.getRows();
		if (numOfRows == 0)
		{
			userGroupPanel_.addButton_.setEnabled(false);
 			userGroupPanel_.removeButton_.setEnabled(false);
	 		
		}
	}
	
	public void updateUserGroupPanel()
	{
		userGroupPanel_.updateAll();
		checkUserGroupNumOfRows();
	}

	/**
	 *
	 *	This method is called when the user click on the OK button.
	 *	This is called so that any changes made in this notebook are 
	 *	committed to the database.
	 *
	 **/
	public void acceptChangesAndClose()
	{
		// Validation comes first, so invalid input never opens a connection.
		if( isDataValid() )
		{	
			try{
				// connect to database
				Database.connect();
	
			} catch (SQLException e) {
		        StringBuffer message = new StringBuffer( "Unable to connect to the database. Please contact BPS system administrator");
		        message.append("\n");
		        message.append("if this problem persists.");
		        MessageBox.showErrorMessage( this, "Database Error", message.toString(), e);
	    	// Nothing else runs when the connection fails, and the notebook stays open.
	    	return;
	    	}
			
			try{
			
				// In finally the cursor is reset to the default, not to the one in use before.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// update the polling frequency property
				updatePollingFrequency();
				
				// commit the changes
				Database.commit();
				
				// unsubscribe to event manager
				stopHandlingEvents();
				
				// close the Notebook
				app_.closeRmsSettingsNotebook();
				
			} catch (SQLException e)
			{
				StringBuffer message = new StringBuffer("An exception occurred while writing the Resource Manager Settings");
				message.append("\n");
				message.append("to the Database. Please see details.");
				MessageBox.showErrorMessage(this, "Database Error", message.toString(), e);
				try
				{
					// The commit error has already been shown, so a rollback failure is only
					// printed.
					Database.rollback(true);
				}
				catch( SQLException ex ) 
				{
					ex.printStackTrace();
	        	}
			} finally
			{
				setCursor(Cursor.getDefaultCursor());
				try
				{
					// Runs after every attempt that got past connecting, whether it succeeded or
					// failed.
					Database.disconnect();

				} catch (SQLException e)
				{
					e.printStackTrace();
		    	}
			}
		} 
	}
	
}
