package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.UserException;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemEnabledEvent;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import jclass.bwt.JCTabManager;
import jclass.util.JCVector;

/**
 * Notebook for the System Setting Window.
 */

public class SystemSettingsNotebook extends NotebookHolder
{
	
	//constants
	static final String EDITED = "Edited";
	/**
	 * ADDED, EDITED and DELETED tag each pending change in the changed vectors. The update methods
	 * compare tags with equals, and any other tag makes them throw IllegalArgumentException.
	 */
	static final String ADDED = "Added";
	static final String DELETED = "Deleted";

	//vars
	boolean buildEnabled_ = false;
	boolean ensEnabled_ = false;
	boolean rmsEnabled_ = false;
	boolean serviceEnabled_ = false;
	boolean service390Enabled_ = false;
	boolean service400Enabled_ = false;
	boolean purgeEnabled_ = false;
	/**
	 * These hold the logger values as they were loaded when the window opened.
	 * isLoggerSettingsChanged compares the text fields against them, so they must be set before
	 * that check runs.
	 */
	String maxLogEntries_ ;
	String purgeFrequency_ ;
	String maxPurgeRange_ ;
	String minPurgeRange_ ;

	private SubsystemSettingsPanel subSystemPanel_ = new SubsystemSettingsPanel(this);
	private LogSettingsPanel logSetPanel_ = new LogSettingsPanel(this);
	SysFamilyPanel familyPanel_ = new SysFamilyPanel(this);
	BpsUserSettingsPanel userPanel_ = new BpsUserSettingsPanel(this);
	GroupSettingsPanel groupPanel_ = new GroupSettingsPanel(this);

	// These store the changed families and users info until a commit is done
	Vector changedFamilies_ = new Vector();
	/**
	 * Each element of these vectors is an Object[] with the user, group or family at index 0 and
	 * its change tag at index 1. Family entries also carry their edited values at indexes 2 to 5.
	 */
	Vector changedUsers_ = new Vector();
	Vector changedGroups_ = new Vector();
	Vector changedAuths_ = new Vector();
	Vector changedAccList_ = new Vector();
	
	/**
	 * Builds the five tabs in display order. Settings are not read here; they load when the window
	 * first opens.
	 */
	public SystemSettingsNotebook(BpsAdminApplet app, String title)
	{
		super(app, title);
		JCTabManager settingsNotebook = new JCTabManager();
		
		settingsNotebook.addPage("Families", familyPanel_);
		settingsNotebook.addPage("Groups", groupPanel_);
		settingsNotebook.addPage("Users", userPanel_);
		settingsNotebook.addPage("Subsystems", subSystemPanel_);
		settingsNotebook.addPage("Logger", logSetPanel_);

		// No OK button is shown. Closing goes through the Close button or the window frame.
		setOkButtonReq(false);
		cancelButton_.setLabel("Close");
		
		//close button listener
		cancelButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				app_.closeSystemSettingsNotebook();
			}
			});

		helpButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				app_.showHelp("Configuring System");
			}
			});

		setNotebook(settingsNotebook);
		
		// windowOpened fires once, when the window is first shown, so the panels fill then rather
		// than at construction.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				readSettingsFromDB();
			}
			
			public void windowClosing(WindowEvent e)
			{
				// The window frame and the Close button call the same app method. Neither path
				// commits pending changes.
				app_.closeSystemSettingsNotebook();
			}
		});
	}


	/**
	 * Method to populate the settings panel with the stored values in database
	 */  
	public void readSettingsFromDB()
	{
		//connect to the database
		try
		{
			Database.connect();
		}
		catch (SQLException sqlE)
		{
			StringBuffer message = new StringBuffer("Unable to connect to the database.");
			message.append("\n");
			message.append("  Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqlE);
			// If the connection fails, nothing is read and the panels keep whatever they held
			// before.
			return;
		}

		try
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			getUsers();
			getSubsystemSettings();
			getLoggerSettings();
			getGroups();

			// getUsers and getGroups catch their own SQLException, and the property reads declare
			// none. That leaves commit as the only call here whose SQLException reaches the catch
			// below.
			Database.commit();
		}
		catch (SQLException sqlE)
		{
			StringBuffer message = new StringBuffer("An exception occurred due to a database error");
			message.append(" while reading system settings from the database.");
			message.append("\n");
			message.append("Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqlE);
			try
			{
				Database.rollback(true);
			}
			catch (SQLException e1)
			{
				message = new StringBuffer("An exception occurred");
				message.append(" due to a database error.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "Database Error", message.toString(), e1);
			}
		}
		finally
		{	
			// This runs on every path after a successful connect, so the wait cursor set above is
			// always restored.
			setCursor(Cursor.getDefaultCursor());
			//disconnect from the database...
			try
			{
				Database.disconnect();
			}
			catch (SQLException e1)
			{
				StringBuffer message = new StringBuffer("An exception occurred");
				message.append(" due to a database error.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "Database Error", message.toString(), e1);
			}
		}	
		
		return;
	}
	
	/**
	 * This function is used to read all the users from the database and populate the User combo
	 * box.
	 */ 
	 public void getUsers()
	 {
		JCVector jv = null;
		// The list is cleared before the query. A failed read therefore leaves it empty, not
		// stale.
		userPanel_.clearUserList();
	 	
		//query the database for all the users to be put in the users list
		try
		{
		 Array users = BpsUser.getAllUsers();
		 BpsUserData user = null;
		 for(int i = 0; i < users.size(); ++i)
		 {
		 		user = (BpsUserData)users.at(i);
		 		jv = new JCVector();
                
				// Each row holds user ID, name and email address, in that order.
				jv.addElement(user.getUserID());
				jv.addElement(user.getName());
				jv.addElement(user.getEmailAddress());
		 		userPanel_.addUserItem(jv);		
		 }	 	
		}
		catch(SQLException se)
		{
			StringBuffer message = new StringBuffer("Unable to read user's");
			message.append(" data from the database. Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), se);
			return;
		}
    }


	/**
	 * This function is used to read all the user groups from the database and
	 * populate the Group combo box.
	 */ 
	public void getGroups()
	{
		try
		{
			Array groups = Group.getAllGroups();
			Group gr = null;
			JCVector jv = null;
			// Unlike getUsers, this clears only after getAllGroups succeeds. A failed read leaves
			// the previous list in place.
			groupPanel_.clearGroupList();
		 
			for(int i =0; i<groups.size(); ++i)
			{
				gr = (Group)groups.at(i);
				jv = new JCVector();
				jv.addElement(gr.getName());
				jv.addElement(gr.getDescription());
				groupPanel_.addGroupItem(jv);
			}
		}
		catch(SQLException se)
		{
			StringBuffer message = new StringBuffer("Unable to read Group's data from the database.");
			message.append("\n");
			message.append("Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), se);
			return;
		}
		return;
 	}
			
	/**
	 * get subsystem settngs from the data base and apply to the screen
	 */ 
	public void getSubsystemSettings()
	{
		buildEnabled_ = BpsProperty.getBoolean("bps.build.enabled");
		subSystemPanel_.bms_.setState(buildEnabled_);

		ensEnabled_ = BpsProperty.getBoolean("bps.ens.enabled");
		subSystemPanel_.ens_.setState(ensEnabled_);

		rmsEnabled_ = BpsProperty.getBoolean("bps.rms.enabled");
		subSystemPanel_.rms_.setState(rmsEnabled_);

		serviceEnabled_ = BpsProperty.getBoolean("bps.service.enabled");
		subSystemPanel_.service_.setState(serviceEnabled_);

		service390Enabled_ = BpsProperty.getBoolean("bps.service390.enabled");
		subSystemPanel_.service390_.setState(service390Enabled_);

		service400Enabled_ = BpsProperty.getBoolean("bps.service400.enabled");
		subSystemPanel_.service400_.setState(service400Enabled_);


		// At load time, the 390 and 400 boxes are enabled only when Service is stored as enabled.
		// Their own stored state is still shown either way.
		subSystemPanel_.service390_.setEnabled(serviceEnabled_);
		subSystemPanel_.service400_.setEnabled(serviceEnabled_);
		
	}
	
	/**
	 * This function gets the logger settings from the data base and apply to the screen
	 */ 
	 public void getLoggerSettings()
	 {
	    	maxLogEntries_ = String.valueOf(BpsProperty.getInteger("bps.logger.max"));
	    	purgeFrequency_ = String.valueOf(BpsProperty.getInteger("bps.logger.purge.frequency"));
	    	minPurgeRange_ = String.valueOf(BpsProperty.getInteger("bps.logger.purge.min"));
	    	maxPurgeRange_ = String.valueOf(BpsProperty.getInteger("bps.logger.purge.max"));
	    	purgeEnabled_ = (BpsProperty.getBoolean("bps.logger.purge.enabled"));
	    	
	    	logSetPanel_.maxLogsEntry_.setText(maxLogEntries_);
	    	logSetPanel_.purgeFrequencyEntry_.setText(purgeFrequency_);
	    	logSetPanel_.minimumEntry_.setText(minPurgeRange_);
	    	logSetPanel_.maximumEntry_.setText(maxPurgeRange_);
	    	
		if (purgeEnabled_)
		{
 			logSetPanel_.onCheckbox_.setState(true);
 			logSetPanel_.offCheckbox_.setState(false);
		}
		else
		{
 			logSetPanel_.offCheckbox_.setState(true);
 			logSetPanel_.onCheckbox_.setState(false);
			// This branch only disables fields. Nothing in this method enables them when purge is
			// on.
			disableAutoPurgeSettings();
		}
	}
	
	/**
	 * This function will disable the autopurge setting from the log settings screen
	 */ 
	public void disableAutoPurgeSettings()
	{
			logSetPanel_.frequencyLabel_.setEnabled(false);
	 		logSetPanel_.daysLabel_.setEnabled(false);
	 		logSetPanel_.purgeFrequencyEntry_.setEnabled(false);
	 		logSetPanel_.rangeLabel_.setEnabled(false);
	 		logSetPanel_.minimumLabel_.setEnabled(false);
	 		logSetPanel_.minimumEntry_.setEnabled(false);
	 		logSetPanel_.minimumLabel2_.setEnabled(false);
	 		logSetPanel_.maximumLabel_.setEnabled(false);
			logSetPanel_.maximumEntry_.setEnabled(false);
			logSetPanel_.maximumLabel2_.setEnabled(false);
	}

	/**
	 * This function saves any changes made to the System Subsystems. If any subsystem has been
	 * changed, an event is published to notify subscribed managers.
	 */ 
	public void updateSubsystemSettings()
	{
		boolean buildState = subSystemPanel_.bms_.getState();
		boolean ensState = subSystemPanel_.ens_.getState();
		boolean rmsState = subSystemPanel_.rms_.getState();
		boolean serviceState = subSystemPanel_.service_.getState();
		boolean service390State = subSystemPanel_.service390_.getState();
		boolean service400State = subSystemPanel_.service400_.getState();
		boolean createdPublisher = false;
		Publisher publisher = null;

		try
		{
			// When nothing changed, this returns before any publisher exists. createdPublisher
			// stays false, so finish is skipped at the end.
			if (buildEnabled_ == buildState && ensEnabled_ == ensState &&
				rmsEnabled_ == rmsState && serviceEnabled_ == serviceState &&
				service390Enabled_ == service390State && service400Enabled_ == service400State)
			{
				//no change made to the subsystem states
				return;
			}

			//create a publisher to publish the subsystem change event later
			String pubName = EventHandler.createPublisherName();
			publisher = new Publisher(pubName);
			
			//publisher was created
			createdPublisher = true;
		}
		catch (RemoteException e)
		{
			StringBuffer message = new StringBuffer("Unable to create a publisher to publish");
			message.append(" subsystem enabled events.");
			message.append("\n");
			message.append("Subsystem settings will not be updated.");
			message.append("  EMS server might be down.");
			message.append("\n");
			message.append("Please contact the BPS System Administrator");

			MessageBox.showErrorMessage(this, message.toString(), e);
			return;
		}

		try
		{
			//get all the subsystems running and their statuses
			HashMap status = app_.getStatus();
			// The status map is keyed by Integer subsystem number. Each block below uses the same
			// number for its lookup and for its SubsystemEnabledEvent. A missing entry counts as
			// inactive, so the change goes through.
			boolean gotToShowMessage = false;
			StringBuffer message = new StringBuffer("");
			
			// A subsystem that is not inactive is left unchanged and named in the summary message.
			// The other changed subsystems are still written and published, so one call can apply
			// only part of the changes.
			if (buildEnabled_ != buildState)
			{
				//make an update 
				SubsystemStatus statusObj = (SubsystemStatus)status.get(new Integer(5));
				
				if (statusObj != null &&  statusObj.getState().getInt() != SubsystemState.INACTIVE)
				{
					//atleast one of the subsystems is not inactive currently...
					gotToShowMessage = true;
					message.append("Build subsystem could not be enabled/disabled because it is not inactive");
					message.append("\n");
				}
				else
				{
					//update the database
					BpsProperty.setValue("bps.build.enabled", buildState, true);
					
					//Publish the buildManagementEnabled event
					SubsystemEnabledEvent buildEnabledEvent = new SubsystemEnabledEvent(5, buildState);
					// The property is written before the event is published. If any publish throws
					// RemoteException, the catch below rolls back the database and the later
					// subsystems are not tried.
					publisher.publish(buildEnabledEvent);
				}
			}

			if (ensEnabled_ != ensState)
			{
				SubsystemStatus statusObj = (SubsystemStatus)status.get(new Integer(7));
				
				if (statusObj != null && statusObj.getState().getInt() != SubsystemState.INACTIVE)
				{
					//atleast one of the subsystems is not inactive currently...
					gotToShowMessage = true;
					message.append("ENS subsystem could not be enabled/disabled because it is not inactive");
					message.append("\n");
				}
				else
				{
					//update the database
					BpsProperty.setValue("bps.ens.enabled", ensState, true);
					
					//Publish the notificationManagementEnabled event
					SubsystemEnabledEvent ensEnabledEvent = new SubsystemEnabledEvent(7, ensState);
					publisher.publish(ensEnabledEvent);
				}
			}

			if (rmsEnabled_ != rmsState)
			{
				SubsystemStatus statusObj = (SubsystemStatus)status.get(new Integer(6));
				
				if (statusObj != null && statusObj.getState().getInt() != SubsystemState.INACTIVE)
				{
					//atleast one of the subsystems is not inactive currently...
					gotToShowMessage = true;
					message.append("RMS subsystem could not be enabled/disabled because it is not inactive");
					message.append("\n");
				}
				else
				{
					//update the database
					BpsProperty.setValue("bps.rms.enabled", rmsState, true);
					
					//Publish the releaseManagementEnabled event
					SubsystemEnabledEvent rmsEnabledEvent = new SubsystemEnabledEvent(6, rmsState);
					publisher.publish(rmsEnabledEvent);
				}
			}

			if (serviceEnabled_ != serviceState)
			{
				SubsystemStatus statusObj = (SubsystemStatus)status.get(new Integer(4));
				
				if (statusObj != null && statusObj.getState().getInt() != SubsystemState.INACTIVE)
				{
					//atleast one of the subsystems is not inactive currently...
					gotToShowMessage = true;
					message.append("Service subsystem could not be enabled/disabled because it is not inactive");
					message.append("\n");
				}
				else
				{
					//update the database
					BpsProperty.setValue("bps.service.enabled", serviceState, true);
					
					//Publish the serviceManagementEnabled event
					SubsystemEnabledEvent serviceEnabledEvent = new SubsystemEnabledEvent(4, serviceState);
					publisher.publish(serviceEnabledEvent);
				}
			}

			if (service390Enabled_ != service390State)
			{
				SubsystemStatus statusObj = (SubsystemStatus)status.get(new Integer(8));
				
				if (statusObj != null && statusObj.getState().getInt() != SubsystemState.INACTIVE)
				{
					//atleast one of the subsystems is not inactive currently...
					gotToShowMessage = true;
					message.append("Service390 subsystem could not be enabled/disabled because it is not inactive");
					message.append("\n");
				}
				else
				{
					//update the database
					BpsProperty.setValue("bps.service390.enabled", service390State, true);
					
					//Publish the service390ManagementEnabled event
					SubsystemEnabledEvent service390EnabledEvent = new SubsystemEnabledEvent(8, service390State);
					publisher.publish(service390EnabledEvent);
				}
			}

			if (service400Enabled_ != service400State)
			{
				SubsystemStatus statusObj = (SubsystemStatus)status.get(new Integer(9));
				
				if (statusObj != null && statusObj.getState().getInt() != SubsystemState.INACTIVE)
				{
					//atleast one of the subsystems is not inactive currently...
					gotToShowMessage = true;
					message.append("Service400 subsystem could not be enabled/disabled because it is not inactive");
					message.append("\n");
				}
				else
				{
					//update the database
					BpsProperty.setValue("bps.service400.enabled", service400State, true);
					
					//Publish the service400ManagementEnabled event
					SubsystemEnabledEvent service400EnabledEvent = new SubsystemEnabledEvent(9, service400State);
					publisher.publish(service400EnabledEvent);
				}
			}

			if (gotToShowMessage)
			{
				// This is shown once, listing every refused subsystem, after all changes have been
				// tried.
				MessageBox.showMessage(this, "Information", 5,
											12, message.toString());
			}
		}
		catch (RemoteException e)
		{
			StringBuffer message = new StringBuffer("Unable to publish a subsystem enabled event. Subsystem settings will");
			message.append("\n");
			message.append("not be updated. The EMS server might be down. Please contact BPS");
			message.append("\n");
			message.append("system Administrator");
			MessageBox.showErrorMessage(this, message.toString(), e);
			
			//need to rollback the database
			try
			{
				Database.rollback(true);
			}
			catch (SQLException sqlE)
			{
				message = new StringBuffer("An exception occurred");
				message.append(" due to a database error.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqlE);
			}
		}

		//finish the publisher
		if (createdPublisher)
		{
			try
			{
				// finish runs whether or not publishing failed, because createdPublisher is set as
				// soon as the Publisher is built.
				publisher.finish();
			}
			catch (RemoteException re)
			{
				StringBuffer message = new StringBuffer("Unable to finish the publisher.");
				MessageBox.showErrorMessage(this, message.toString(), re);
			}
		}
	}

	/**
	 * This function saves any changes made to the logger settings.
	 */ 
	public void updateLoggerSettings()
	{
	    // With auto purge off, only the maximum and the off flag are stored. Frequency and range
	    // keep their previously stored values.
	    BpsProperty.setValue("bps.logger.max",logSetPanel_.maxLogsEntry_.getText(),true);
	    BpsProperty.setValue("bps.logger.purge.enabled",logSetPanel_.onCheckbox_.getState(),true);
	    if (logSetPanel_.onCheckbox_.getState()){
		BpsProperty.setValue("bps.logger.purge.frequency",logSetPanel_.purgeFrequencyEntry_.getText(),true);
		BpsProperty.setValue("bps.logger.purge.min",logSetPanel_.minimumEntry_.getText(),true);
		BpsProperty.setValue("bps.logger.purge.max",logSetPanel_.maximumEntry_.getText(),true);
	    	}
	}
	
	/**
	 * If any of the Logger settings were changed by the user, then they
	 * must be reset in the Log Manager, so that the Log Manager can
	 * use them.
	 */
	public final void resetLogManager()
	{
		// The comparison is against the values loaded at open. Saving unchanged values therefore
		// does not reset the Log Manager.
		if (isLoggerSettingsChanged())
		{
			try
			{
				SystemManagerAPI.resetLogManager();
			}
			catch (RemoteException e)
			{
				StringBuffer message = new StringBuffer("Unable to contact BPS server while trying to reset the Log Manager.");
				message.append("\n");
				message.append("The Log Manager will not be reset. The BPS server might be down.");
				message.append("\n");
				message.append("Please contact the BPS system Administrator");
				MessageBox.showErrorMessage(this, "Log Manager Reset Error", message.toString(), e);	
			}
		}
		return;
	}
	
	/** 
	 * Checks if any of the Logger settings were changed.
	 *
	 * @return boolean
	 */
	boolean isLoggerSettingsChanged()
	{
		// Any single difference, including toggling purge, counts as a change. Text is compared as
		// typed, so "100" and "0100" count as different.
		if ((purgeEnabled_ == logSetPanel_.onCheckbox_.getState()) &&
		(minPurgeRange_.equals(logSetPanel_.minimumEntry_.getText()))&&
		(maxPurgeRange_.equals(logSetPanel_.maximumEntry_.getText())) &&
		(purgeFrequency_.equals(logSetPanel_.purgeFrequencyEntry_.getText())) &&
		(maxLogEntries_.equals(logSetPanel_.maxLogsEntry_.getText())))
		{ 
			return false; 
		}
		return true;
	}
 
	/**
	 * This method commits the changes made to users to database when the ok button
	 * on settings notebook is clicked.
	 *
	 * <p>To do this, it goes through the changedUsers vector and
	 * does the add, edit and delete ops depending on the state of the user.</p>
	 *
	 * @exception SQLException
	 */ 
	void updateUserSettings() throws SQLException
	{
			BpsUserData bpsUser = null;
			String type;
			
			//connect to the user server
			try{
				// The registry lookup happens before the loop. If it fails, none of the users are
				// written.
				BpsUserManager.lookupInRegistry();
				Object[] elem;
				
				//each element holds the user and its change type
				for(int i = 0; i<changedUsers_.size(); ++i)
				{
					// Entries are applied in the order they were recorded, so an add followed by a
					// delete of the same user is replayed in that order.
					elem = (Object[])changedUsers_.elementAt(i);
					type = (String)elem[1];
					bpsUser = (BpsUserData)elem[0];
					if (type.equals(ADDED))
					{
						//create a new user
						BpsUserManager.createUser(bpsUser);
					}
					else if (type.equals(EDITED))
					{
						//update an existing user
						BpsUserManager.updateUser(bpsUser);
					}
					else if (type.equals(DELETED))
					{
						//delete an existing user
						BpsUserManager.deleteUser(bpsUser.getUserID());
					}
					else
					{
						//this is not expected, so stop the commit and dump a message so that
						//we can debug the problem.
						throw new IllegalArgumentException("Wrong type in updateUserSettings method" +
 											" in SystemSettingsNotebook class");
					}
				}
			}
			catch (UserException ue)
			{
				// On a user-server error the loop stops and this method returns normally. Users
				// after the failing one are not written, and the caller goes on with groups and
				// the commit.
				StringBuffer message = new StringBuffer("An exception occurred");
				message.append(" while trying to access the Bps User Manager.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "User Server Error", message.toString(), ue);
				return;
			}
			catch (RemoteException re)
			{
				StringBuffer message = new StringBuffer("An exception occurred");
				message.append(" while trying to contact the User Server.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "User Server Error", message.toString(), re);
				return;
			}
			catch (NotBoundException ne)
			{
				StringBuffer message = new StringBuffer("An exception occurred");
				message.append(" while trying to access the User server.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "User Server Error", message.toString(), ne);	
				return;
			}
			catch (MalformedURLException me)
			{
				StringBuffer message = new StringBuffer("An exception occurred");
				message.append(" while trying to access the User server.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "User Server Error", message.toString(), me);	
				return;
			}
	}

	/**
	* This method is used to commit the changes made to User groups to the datbases,
	* when the user clicks the ok button on system settings notebook
	* <p>
	* To do so, it traverses through the changedGroup vector and
	* performs add, edit and delete operations depending on the state of the Group.
	* </p>
	*
	* @exception SQLException
	*/ 
	void updateGroupSettings() throws SQLException
	{
			Group gr = null;
			String type;
			Object[] elem;
			
			//each element holds the group and its change type
			for(int i = 0; i < changedGroups_.size(); ++i)
			{
				elem = (Object[])changedGroups_.elementAt(i);
				type = (String)elem[1];
				gr = (Group)elem[0];
				// Added and edited groups both go through writeToDB. Only the delete case differs.
				if(type.equals(ADDED))
				{
					//adds a group to database
					gr.writeToDB();
				}
				else if(type.equals(EDITED))
				{
					//edits an existing group in the database
					gr.writeToDB();
				}
				else if(type.equals(DELETED))
				{
					//deletes an existing group from the database
					gr.deleteFromDB();
				}
				else
				{
					//this is not expected, so stop the commit and dump a message so that
					//we can debug the problem.
					throw new IllegalArgumentException("Wrong type in updateGroupSettings method" +
										" in SystemSettingsNotebook class");
				}
			}
	}
	
	/**
	* This method will commit the changes made to families back to database when user clicks
	* the ok button on the Notebook.
	*
	* <p> To do this we go through the changedFamilyVector and
	*  do add, del or edit ops depending on the state of the Family.</p>
	*
	* @exception SQLException
	*/
	void updateFamilySettings() throws SQLException
	{
			String type;
			Object[] elem;
			CmvcFamily family;
			
			//each element holds the family, its change type and the edited values
			for(int i = 0; i < changedFamilies_.size(); ++i)
			{
				elem = (Object[])changedFamilies_.elementAt(i);
				type = (String)elem[1];
				family = (CmvcFamily)elem[0];

				if(type.equals(ADDED))
				{
					//create a new CmvcFamily in the database
					family.createInDB();
				}
				else if (type.equals(EDITED))
				{
					//reload the family and apply the edited values
					family.readFromDB();
					// The family is reread first. Only authentication type, family type, path and
					// auth ID come from elem[2] to elem[5]; every other field keeps its database
					// value.
					family.setAuthenticationType(new AuthenticationType((String)elem[2]));
					family.setType(new CmvcFamilyType((String)elem[3]));
					family.setPath((String)elem[4]);
					family.setCmvcFamilyAuthID((String)elem[5]);						
					family.updateInDB();
						//update the FamilyMap on the GateWay
					try{
						// A gateway failure is reported but not thrown. The database update stays
						// part of the transaction and the loop continues.
						Cmvc.updateFamilyMap(family);
					}
					catch(CmvcException ce){
                	StringBuffer message = new StringBuffer("An exception occurred while ");
                	message.append("updating the Family object");
					message.append("\n");
					message.append("on the BPS Family Gateway. Please see details.");
					MessageBox.showErrorMessage(this, "Remote Error", message.toString(), ce);	
					}
					
				}
				else if (type.equals(DELETED))
				{
					//delete an existing CmvcFamily in the db
					family.deleteFromDB();
				}
				else
				{
					//this is not expected, so stop the commit and dump a message so that
					//we can debug the problem.
					throw new IllegalArgumentException("Wrong type in updateFamilySettings method" +
  										" in SystemSettingsNotebook class");
				}
			}

	}
	
	/**
	 * This method checks  if there are changes to the family and if the service subsystem window is open.
	 * If yes, we need to update the service subsystem window's family combo list
	 */ 
	 void updateFamilyListWindow()
	 {
	 	// changedFamilies_ is not cleared here. Any family change recorded in this notebook
	 	// triggers the refresh when the service window is showing.
	 	if ((!changedFamilies_.isEmpty()) && app_.isServiceSettingsNotebookShowing())
	 	{
	 		app_.refreshServiceFamilyList();
	 	}
	 }
	

	/**
	* This method checks to if the data was entered properly for the essential fields.
	* If yes, it returns true, else it returns false and pops up a message box.
	*/
    public boolean isDataValid()
    {
        boolean isValid = true;
        StringBuffer message = new StringBuffer("");
        
        // These stay 0 when a field is empty or zero. That turns off the cross-field range checks
        // below.
        int absoluteMax = 0;
        int minpurge = 0;
        int maxpurge = 0;
        
        // data in these text boxes has to be validated

        //  Maximum Logs validation start            
	String maxLogEntryText = logSetPanel_.maxLogsEntry_.getText();
	// All problems are collected into one message and shown together at the end, not one at a
	// time.
	if (maxLogEntryText.length() == 0)
        {
	    isValid = false;
            message.append(logSetPanel_.maxLogLabel_.getText());
            message.append(" value is required.");
            message.append("\n");
        }
        else
        {
            // Only zero is refused; negative values pass this check.
            absoluteMax = Integer.valueOf(maxLogEntryText).intValue();
            if (absoluteMax == 0)
            {
	        isValid = false;
                message.append("Zero is not a valid ");
                message.append(logSetPanel_.maxLogLabel_.getText());
                message.append(" value.");
                message.append("\n");
            }
        }
        //  Maximum Logs validation end
        
        //Automatic purge entries validation start
        if (logSetPanel_.onCheckbox_.getState())
	{	
	String purgeFrequency = logSetPanel_.purgeFrequencyEntry_.getText();
        if (purgeFrequency.length() == 0)
        {
            isValid = false;
            message.append(logSetPanel_.frequencyLabel_.getText());
            message.append(" value is required.");
            message.append("\n");
        }
        else
        {
            if (Integer.valueOf(purgeFrequency).intValue() == 0)
            {
                isValid = false;
                message.append("Zero is not a valid ");
                message.append(logSetPanel_.frequencyLabel_.getText());
                message.append(" value, consider disabling the Auto Purge.");
                message.append("\n");
            }
         }
        
        String minimumEntryText = logSetPanel_.minimumEntry_.getText();
        if (minimumEntryText.length() == 0)
        {
            isValid = false;
            message.append("Minimum Purge Range value is required.");
            message.append("\n");
        }
        else
        {
            minpurge = Integer.valueOf(minimumEntryText).intValue();
            if (minpurge == 0)
            {
                isValid = false;
                message.append("Zero is not a vaild Minimum Purge Range value");
                message.append("\n");
            }
        }
        
        String maximumEntryText = logSetPanel_.maximumEntry_.getText();
      
        if (maximumEntryText.length() == 0)
        {
            isValid = false;
            message.append("Maximum Purge Range value is required.");
            message.append("\n");
        }
        else
        {
            maxpurge = Integer.valueOf(maximumEntryText).intValue();
            if (maxpurge == 0)
            {
                isValid = false;
                message.append("Zero is not a valid Maximum Purge Range value.");
                message.append("\n");
            }
        }
        
        // Example: max logs 1000, min purge 100 and max purge 500 pass. Max purge 100 fails the
        // first test, and max logs 500 fails the second, because both tests need a strictly larger
        // value.
        if ((maxpurge != 0) && (minpurge != 0) && (absoluteMax != 0))
        {
            if (maxpurge <= minpurge)
            {
		isValid = false;
                message.append("Maximum Purge Range value should be greater than Minimum Purge Range value.");
                message.append("\n");
            }
            
            if (absoluteMax <= maxpurge)
            {
		isValid = false;
                message.append(logSetPanel_.maxLogLabel_.getText());
                message.append(" value should be greater than Maximum purge range value.");
                message.append("\n");
            }
        }
     }
        //Automatic purge entries validation end
        
	if (!isValid)
        {
            // The exception argument is null because this message reports input problems only.
            MessageBox.showErrorMessage(this, "Invalid/Missing Data", message.toString(), null);
        }
        return isValid;
    }
    
	/**
	 * This method is used to commit the changes made to Families, Users, and Groups to database. 
	 * it's useful when the user clicks ok button on the settings notebook.
	 */ 
	public void acceptChangesAndClose()
	{
		//validate the entered data first
		if (!isDataValid())
		{
			//invalid data
			return;
		}

		//connect to the database
		try
		{
			// Validation runs before connecting. Invalid input leaves the database untouched and
			// the window open.
			Database.connect();
		}
		catch (SQLException sqlE)
		{
			StringBuffer message = new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
			message.append("\n");
			message.append("if this problem persists.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqlE);
			// A failed connect returns before the finally block below, so the notebook stays open
			// with its pending changes.
			return;
		}
		
		try
		{
			//Commit the Family changes to db for details see the updateFamilySettings()
			//method comment
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Subsystems, families, users, groups and logger settings are written in this order and
			// committed once. Subsystems come first because a failed publish rolls back what was
			// written before it. An SQLException in any of them leads to the rollback below. An
			// IllegalArgumentException from an unknown tag is not caught here, but the finally block
			// still runs.
			updateSubsystemSettings();
			updateFamilySettings();
			updateUserSettings();
			updateGroupSettings();
			updateLoggerSettings();

			Database.commit();
		}
		catch (SQLException sqlE)
		{
			StringBuffer message = new StringBuffer("An exception occurred while writing the System settings");
			message.append("\n");
			message.append("to the database. Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqlE);
			try
			{
				Database.rollback(true);
			}
			catch (SQLException e1)
			{
				message = new StringBuffer("An error occurred while rolling back");
				message.append(" the database changes.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "Database Error", message.toString(), e1);
			}
		}
		finally
		{	

			//disconnect from the database...
			try
			{
				Database.disconnect();
			}
			catch (SQLException e1)
			{
				StringBuffer message = new StringBuffer("An exception occurred");
				message.append(" while disconnecting from the database.");
				message.append("\n");
				message.append("Please see details.");
				MessageBox.showErrorMessage(this, "Database Error", message.toString(), e1);
			}
			
			// These run on every path, including a failed commit. The notebook therefore always
			// closes after a successful connect, and the cursor is reset last.
			resetLogManager();
			updateFamilyListWindow();
			app_.closeSystemSettingsNotebook();
			setCursor(Cursor.getDefaultCursor());
		}
	}

}
