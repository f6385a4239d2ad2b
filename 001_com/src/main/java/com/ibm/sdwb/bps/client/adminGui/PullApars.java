package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.serviceGui.ServiceAdminManager;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Date;

/**
 * Dialog that asks the service to pull APARs for one Retain Release from a chosen date. It
 * implements PullDateWarnings only to use the warning texts without qualifying them.
 */
public class PullApars extends PW implements PullDateWarnings{

	BpsDateTextField pullSinceDateEntry_;
	RetainRelease obj_;
	ServRetainReleasePanel releasePanel_;

	private String    NL       = "\n";
	
	public PullApars(ServRetainReleasePanel  relPanel,  String title, RetainRelease obj) {
		// The panel's parent object must be a ServiceSettingsNotebook, or this cast throws
		// ClassCastException. The Help action relies on the same parent type.
		super((ServiceSettingsNotebook)(relPanel.getParentObject()),title);
		
		releasePanel_ = relPanel;
		obj_ = obj;
		
		PullAparsCommand buttonCmd = new PullAparsCommand();
		pullSinceDateEntry_ = new BpsDateTextField();
		pullSinceDateEntry_.setBackground(Color.white);
		pullSinceDateEntry_.setForeground(Color.black);
		
		okButton_.addActionListener(buttonCmd);
		helpButton_.addActionListener(buttonCmd); 
		cancelButton_.addActionListener(buttonCmd); 	

		GridBagLayout   gridbag = new GridBagLayout();
		
		Panel panel = new Panel();
		panel.setLayout(gridbag);
		Label label;
		label = new Label("Pull Since Date");
		Layout.constrain(panel, label,  0, 0,	1, 1,
				5, 0,
				5, 0);
		Layout.constrain(panel, AwtGuiFactory.markRequired(pullSinceDateEntry_),
				1, 0,	1, 1,
				5, 0,
				5, 0);
		setApplyButtonReq(false);
		setInfoPanel(panel );
		addWindowListener(
			new WindowAdapter() {
				public void windowActivated(WindowEvent event) {
					// Focus is moved only when nothing in the window holds it, so reactivating the
					// window does not take focus away from a field the user is in.
					if(getFocusOwner() == null)
						pullSinceDateEntry_.requestFocus();
				}			
				
				public void windowOpened(WindowEvent event) {
					// Each time the window opens, the field is reset to the release's last poll
					// date. That date is also the reference for the warnings in isDataValid.
					pullSinceDateEntry_.setValue(obj_.getLastPollDate());
				}
			}
		);
	}

	class PullAparsCommand implements ActionListener {
		public PullAparsCommand() {}

		public void actionPerformed(ActionEvent e) {
			// Commands are matched exactly and case-sensitively after trimming. Any other command
			// is ignored.
			String cmdString = e.getActionCommand().trim();
				
			if (cmdString.equals("OK")) {
				try {
					// The finally block restores the cursor on every path, including the early
					// return on invalid data and any exception from the pull.
					PullApars.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					if(isDataValid())
						pullApars();
					else
						return;
				} finally {
					PullApars.this.setCursor(Cursor.getDefaultCursor());		  
				}
			}
			else if (cmdString.equals("Cancel")) {
				PullApars.this.dispose();
			}
			else if (cmdString.equals("Help")) {
				((ServiceSettingsNotebook)(getParentFrame())).app_.showHelp("Pulling Apars");
			}
		}
		/**
		 * Verifies the data entered by the user on the (Pull Apars) window. 
		 * When invalid data is found, an error message is displayed. If user input 
		 * is to be accepted as  is, yet a message must be delivered to the user, a 
		 * notification message will be displayed. This method assumes that input is
		 * per request, valid, unless results indicate otherwise. 
		 */
		public boolean isDataValid(){ 
			GeneralUtil.println(this,"isDataValid is called.");
			boolean isValid = true, showNotification = false; 
			String  message = "";
			int     response = 0; //anticipate OK it is valid.
			Date oldDate; 
			Date currentDate;
			Date date = pullSinceDateEntry_.getDateValue();
			oldDate = BpsDateTextField.getCoreDate(obj_.getLastPollDate());
			currentDate = BpsDateTextField.getCoreDate(new java.util.Date());
			
			// Only the first matching branch sets the message, so an inactive release is reported
			// before any date problem.
			if(!obj_.isActive()){
				GeneralUtil.println(this,"enter obj_ is not active");
				isValid =false;
				message = "The Retain Release is not active. Activate the "+NL+"Retain Release before pulling Apars";
			}
			else if(pullSinceDateEntry_.getState() != 0){ // 0 means a valid date
				message = "Pull Since Date is invalid. Please enter a"+NL+
					             "valid date and try again.";
				isValid = false;
			}
			
			/*
			 * The date in the pullSinceDateEntry_ component, if valid, 
			 * will create an instance of java.util.Date
			 */
			else if(date == null){
				message = "Pull Since date is required. Please enter "+NL+
				              "a valid date and try again.";
				isValid = false; 
			}
			/*
			 * If date provided is later than current date, reject the request.
			 */
			else if(date.after(currentDate)){ //exceeds current date
				message =              "Pull Since date can not exceed the current date.\n";
				isValid = false; 
			}
			/*
			 * It's not wrong to pull APARs that occurred before the previous poll
			 * date, just expensive. So allow the action but warn user. If date 
			 * provided is earlier than previous poll date, allow date but display
			 * warning message.
			 */
			else if(date.before(oldDate)){                               //prior to last poll date - send a warning.
				showNotification = true; 
				message =               DateWarning_2;
				isValid = true;
			}
			/*
			 * If date provided is later than the previous date, allow the action
			 * however, display a warning.
			 */
			else if(date.after(oldDate) && !date.after(currentDate)){  //in between last poll date and current date send a warning.
				showNotification = true; 
				message =               DateWarning_3;
				isValid = true;
			}
			if(!isValid){
				GeneralUtil.println(this,"messagebox is invoked.");
				MessageBox.showErrorMessage(getParentFrame(),"Invalid Date",message,null);
			}
			else if(showNotification){
				// Warnings are shown only for dates that would otherwise be accepted. The user's
				// answer decides whether the pull is submitted.
				response = MessageBox.showMessage(getParentFrame(),"Warning Message",6, 11, 
					message.toString());
				if(response == 2) // user cancelled the warning
					isValid = false;
			}
			return isValid; 
		}
		/**
		 * Method checks if the Family Object to which a Retain 
		 * Release instance belongs to is being serviced.
		 */
		boolean isFamilyInService() throws SQLException{

			CmvcFamily famObj = new CmvcFamily(obj_.getFamilyName());
																	
			if(famObj.getState().getInt() != CmvcFamilyState.ACTIVE){ // ACTIVE means the family is in service
					
				StringBuffer message = new StringBuffer("This Retain Release belongs to the Family '");
		
				message.append(obj_.getFamilyName());
				message.append("' which is not being serviced.");
				message.append(NL);
				message.append("This action is not allowed on any Retain Release"+
					                 " that belongs to this Family."); 
				MessageBox.showNotificationMessage(getParentFrame(),message.toString());
				return(false); // NOT in Service. Stop here
			}
			return(true); // no issues. Is in Service 
		}
		/**
		 * Method checks if the Retain Release object is 
		 * active prior to any BPS action on same.   
		 */
		boolean isReleaseActive() throws SQLException{
			if(!obj_.isActive()){
				StringBuffer message = new StringBuffer("This Retain Release is not actived yet. Please activate the Retain Release"); 
				message.append(NL);
				message.append("and try this action again.");
				MessageBox.showNotificationMessage(getParentFrame(),message.toString());
				return(false);
			}
			return(true);
		}
		/**
		 * This action to register the actions on the BPS server connected.
		 */
		boolean informServiceOfPullAparsAction(){
			StringBuffer message = null;
			boolean success = false;
			try{
				// The date is read from the field again at submission time. Any exception is
				// reported and yields false, which keeps the dialog open.
				success = ServiceAdminManager.pullApars(obj_.toReleaseData(),pullSinceDateEntry_.getDateValue());
			}catch(Exception ex){
				message = new StringBuffer("Failed to pull APAR(s), Please see the details");
				MessageBox.showErrorMessage(getParentFrame(),"Pulling Error",message.toString(),ex);
			}

			return success;
		}
		/**
		 * Coordinates the activities and processes related to the action of 
		 * "pulling Apars". User is notified of successful changes and errors
		 * encountered. 
		 * 
		 */
		public void pullApars(){
			GeneralUtil.println(this,"pullApars() is called.");
			StringBuffer message = null; 
			try
			{
				Database.connect();
			} catch (SQLException ex){
				message = new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
				MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), ex);
				return;
			}

			try 
			{
				// The commit runs before the service is informed. If it throws, the service call
				// is skipped and a rollback is attempted instead.
				Database.commit();
				if(informServiceOfPullAparsAction()){
				    MessageBox.showNotificationMessage(getParentFrame(),"Pull Apars is succesfully submitted.");
					// The dialog closes only after the service reports success. A false result
					// leaves it open so the user can retry.
					dispose();
				}
				
			} 
			catch (SQLException ex)
			{
				message = new StringBuffer("Pull Apars action could not completed due to a database error.");
				message.append(NL);
				message.append("Please see details.");
				MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), ex);
				
				try
				{
					Database.rollback(true);
				} 
				catch ( SQLException se )
				{
					message = new StringBuffer("An exception occurred while rolling back the changes made in the database.");
					message.append(NL);
					message.append("Please see details.");
					MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), se);
				}
			}
			finally
			{
				try
				{
					// Disconnect runs on every path: after success, after a failed service call,
					// and after a rollback.
					Database.disconnect();
				} catch(SQLException ex){
					message = new StringBuffer("Unable to disconnect from database.");
					message.append(NL);
					message.append("Please contact BPS System Administator if this problem persists.");
					MessageBox.showErrorMessage(getParentFrame(),"Database Error",message.toString(),ex);
				} 
			}
		}
	}
}
