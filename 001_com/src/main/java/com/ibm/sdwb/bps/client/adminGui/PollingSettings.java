/*
 * Provides a dialog for editing the polling schedule of a RETAIN release: a radio group of
 * intervals, a daily start time and a change-team flag. The constructor clones the release into
 * obj_, builds the controls and fills them from that clone through updateControlsWithData. On OK,
 * PollingSettingsCommand validates the input and connects to the database. It then writes any
 * changed fields from a second clone and commits only when the release's family is in service and
 * the release is active; otherwise it rolls back. After a commit it replaces obj_, refreshes the
 * owning release panel and notifies the Service subsystem; the dialog closes after any write
 * attempt that does not throw.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.gui.TimeEdit;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

public class PollingSettings extends PW{
TimeEdit startTimeEntry_;
Checkbox oneCheckBox_;
Checkbox twoCheckBox_;
Checkbox threeCheckBox_;
Checkbox fourCheckBox_;
Checkbox sixCheckBox_;
Checkbox eightCheckBox_;
Checkbox twelveCheckBox_;
Checkbox twentyfourCheckBox_;
Checkbox noneCheckBox_;
Checkbox changeTeamCheckBox_; 
/**
 * Working clone of the release being edited; the OK handler replaces it only after a successful
 * commit.
 */
RetainRelease obj_;
ServRetainReleasePanel releasePanel_;
public PollingSettings(ServRetainReleasePanel panel, String title, RetainRelease obj){
	// The panel's parent object must be a ServiceSettingsNotebook, or this cast throws
	// ClassCastException.
	super((ServiceSettingsNotebook)panel.getParentObject(),title);
	releasePanel_ = panel;
	obj_ = (RetainRelease)obj.clone();
	PollingSettingsCommand buttonCmd = new PollingSettingsCommand();
	
	startTimeEntry_ = new TimeEdit();

	// The group makes these boxes mutually exclusive radio buttons, with None preselected. Each
	// field name counts polls per day rather than hours: sixCheckBox_ is labelled every 4 hours
	// because 24/6 = 4, and twentyfourCheckBox_ means every hour.
	CheckboxGroup group = new CheckboxGroup();
	oneCheckBox_       	 = new Checkbox("Every 24 hours",false,group);
	twoCheckBox_         = new Checkbox("Every 12 hours",false,group);
	threeCheckBox_       = new Checkbox("Every 8 hours",false,group);
	fourCheckBox_        = new Checkbox("Every 6 hours",false,group);
	sixCheckBox_       	 = new Checkbox("Every 4 hours",false,group);
	eightCheckBox_  	 = new Checkbox("Every 3 hours",false,group);
	twelveCheckBox_   	 = new Checkbox("Every 2 hours",false,group);
	twentyfourCheckBox_  = new Checkbox("Every 1 hour",false,group);
	noneCheckBox_        = new Checkbox("None",true,group);

	// Choosing any interval enables the start time, and choosing None disables it, so the start
	// time is editable only when polling is scheduled.
	class CheckBoxListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			if(e.getStateChange()==ItemEvent.SELECTED){
				startTimeEntry_.setEnabled(true);		
			}
		}	
	}
	CheckBoxListener checkBoxListener = new CheckBoxListener();
	oneCheckBox_.addItemListener(checkBoxListener);
	twoCheckBox_.addItemListener(checkBoxListener);
	threeCheckBox_.addItemListener(checkBoxListener);
	fourCheckBox_.addItemListener(checkBoxListener);
	sixCheckBox_.addItemListener(checkBoxListener);
	eightCheckBox_.addItemListener(checkBoxListener);
	twelveCheckBox_.addItemListener(checkBoxListener);
	twentyfourCheckBox_.addItemListener(checkBoxListener);
	noneCheckBox_.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent e){
			if(e.getStateChange()==ItemEvent.SELECTED){
				startTimeEntry_.setEnabled(false);		
			}
		}	
	});
	changeTeamCheckBox_  = new Checkbox("Use Change Team ID in RETAIN entry",false);
	
	
	// The shared listener tells the buttons apart by their action command strings "OK", "Cancel"
	// and "Help".
	okButton_.addActionListener(buttonCmd);
	helpButton_.addActionListener(buttonCmd);
	cancelButton_.addActionListener(buttonCmd);

	GridBagLayout  gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0;
	c.weighty = 1.0;
	GroupBox box = new GroupBox("Polling Intervals");
	box.setLayout(gridbag);
	// REMAINDER ends the row after each checkbox, so the choices stack in one column.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(oneCheckBox_,c);
	box.add(oneCheckBox_,c);
	gridbag.setConstraints(twoCheckBox_,c);
	box.add(twoCheckBox_,c);
	gridbag.setConstraints(threeCheckBox_,c);
	box.add(threeCheckBox_,c);
	gridbag.setConstraints(fourCheckBox_,c);
	box.add(fourCheckBox_,c);
	gridbag.setConstraints(sixCheckBox_,c);
	box.add(sixCheckBox_,c);
	gridbag.setConstraints(eightCheckBox_,c);
	box.add(eightCheckBox_,c);
	gridbag.setConstraints(twelveCheckBox_,c);
	box.add(twelveCheckBox_,c);
	gridbag.setConstraints(twentyfourCheckBox_,c);
	box.add(twentyfourCheckBox_,c);
	gridbag.setConstraints(noneCheckBox_,c);
	box.add(noneCheckBox_,c);
	c.gridwidth = GridBagConstraints.RELATIVE;
	gridbag.setConstraints(box,c);
	
	Panel panel1 = new Panel();
	panel1.setLayout(gridbag);
	Layout.constrain(panel1,box,0,0,1,1,GridBagConstraints.BOTH,
					 GridBagConstraints.NORTHWEST,1.0,1.0,
					 0,0,0,0);
	Label label = new Label("Start Time");
	Layout.constrain(panel1,label,1,0,1,1,0,5,0,0);
	Layout.constrain(panel1,startTimeEntry_,2,0,1,1,0,0,0,0);
	
	Panel panel2 = new Panel();
	panel2.setLayout(gridbag);
	Layout.constrain(panel2,changeTeamCheckBox_,
						0,1,1,1,GridBagConstraints.BOTH,
					       GridBagConstraints.NORTHWEST,1.0,1.0,
					       5,0,5,0);			  

	Panel infopanel = new Panel();
	infopanel.setLayout(gridbag);
	Layout.constrain(infopanel,panel1,
					 0,0,1,1,
					 GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
					 1.0,1.0,1,5,1,5);
	// The separator width is taken from the dialog's current bounds minus one pixel.
	Separator sep = new Separator(getBounds().width-1,4);
	Layout.constrain(infopanel,sep,
					 0,1,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
					 1.0,0.0,1,0,1,0);
	Layout.constrain(infopanel,panel2,
					 0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
					 0.0,0.0,1,5,1,5);
	
	
	// There is no Apply button; changes reach the database only through OK.
	setApplyButtonReq(false);
	setInfoPanel(infopanel);
	
	// When the window is activated and nothing holds focus, focus goes to the start time.
	addWindowListener(new WindowAdapter(){
		public void windowActivated(WindowEvent event){
			if(getFocusOwner()==null){
				startTimeEntry_.requestFocus();
			}
		}
	});
	// This runs last because it needs every control to exist already.
	updateControlsWithData();
}
/**
 * Converts the stored start time from seconds to hours and minutes; for example, 27000 s becomes
 * 450 min, which is 7:30. The interval is converted to whole hours by integer division, so 21600 s
 * selects "Every 6 hours" and 5400 s truncates to 1, which selects "Every 1 hour". A value such as
 * 18000 s (5 hours) has no matching box and falls back to None.
 */
protected void updateControlsWithData(){
	int timeInSeconds = obj_.getPollingStartTime();
	int totalminutes = timeInSeconds/60;
	int hours = totalminutes/60;
	int minutes = totalminutes%60;
	startTimeEntry_.setTime(hours,minutes);
	int interval = obj_.getPollingInterval()/3600;
	switch(interval){
		// Calling setState from code fires no item events, so the listeners do not run here, and
		// the start time must be disabled directly.
		case 0:noneCheckBox_.setState(true); 
			   startTimeEntry_.setEnabled(false);
			   break;
		case 1: twentyfourCheckBox_.setState(true); 
				break;
		case 2: twelveCheckBox_.setState(true); 
				break;
		case 3: eightCheckBox_.setState(true); 
				break;
		case 4: sixCheckBox_.setState(true); 
				break;
		case 6: fourCheckBox_.setState(true); 
				break;
		case 8: threeCheckBox_.setState(true); 
				break;
		case 12: twoCheckBox_.setState(true); 
				 break;
		case 24: oneCheckBox_.setState(true); 
				 break;
		default : noneCheckBox_.setState(true); 
				  startTimeEntry_.setEnabled(false);
				  break;
	}
	// Only the true case is set, because the checkbox is created unchecked.
	if(obj_.isPollByCtID()){
		changeTeamCheckBox_.setState(true); 
	}
}

/**
 * Handles the dialog's buttons using the enclosing dialog's controls and obj_.
 */
class PollingSettingsCommand implements ActionListener{

public PollingSettingsCommand(){
	
}
public void actionPerformed(ActionEvent e){
	StringBuffer message = new StringBuffer(" ");
	String cmdString = e.getActionCommand();
	if(cmdString.equals("OK")){
		if(isDataValid()){
			try{
				// If the connection fails, the method returns before anything is written and the
				// dialog stays open.
				Database.connect();
			}catch(SQLException e1){
				message = new StringBuffer("Unable to connect"
					+" to the database. Please contact BPS system Administrator");
				message.append("\n");
				message.append("if this problem persists.");
				MessageBox.showErrorMessage(getParentFrame(),
					"Database Error",
					message.toString(),
					e1);
				return;
			}
			try{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// A fresh clone is written, so obj_ keeps the last committed values if the change
				// is rolled back or fails.
				RetainRelease obj = (RetainRelease)obj_.clone();
				// A false result means no field differed and nothing was written, so the dialog
				// just closes without a commit.
				if(writeDataToDatabase(obj)){
					// Both checks run after the update, so failing either one rolls that update
					// back. Because of short-circuit evaluation, only one notification appears
					// when the family is not in service. Both checks read obj_, whose mapping,
					// family and active state this dialog never edits.
					if(isFamilyInService()&& isReleaseActive()){
						Database.commit();
						obj_ = obj;
						releasePanel_.refresh();
						informServiceOfNewPollingCycle();
					}else{
						Database.rollback(true);
					}	
					dispose();
				}else{
					dispose();
				}									
			}catch(SQLException e1){
				message = new StringBuffer("This action could not completed"
							+" due to a database error. Please see details.");
				MessageBox.showErrorMessage(getParentFrame(),
						"Database Error",message.toString(),e1);
				try{
					Database.rollback(true);
				}catch(SQLException e2){
					message = new StringBuffer("An exception occurred while rolling back the changes made"
						+" in the database.");
					message.append("\n");
					message.append("Please see details.");
					MessageBox.showErrorMessage(getParentFrame(),
						"Database Error",message.toString(),e2);
					
				}
					
			}finally{
				// The finally block restores the cursor and disconnects even after dispose,
				// pairing with the connect call above.
				setCursor(Cursor.getDefaultCursor());
				try{
					Database.disconnect();
				}catch(SQLException e1){
					message = new StringBuffer("Unable to disconnect from database.");
				message.append("\n");
				message.append("Please contact BPS System Administator if this"
						+" problem persists.");
				MessageBox.showErrorMessage(getParentFrame(),
						"Database Error",message.toString(),e1);
				}
			}
		}
	}else if(cmdString.equals("Cancel")){
		dispose();
	}else if(cmdString.equals("Help")){
		((ServiceSettingsNotebook)getParentFrame()).app_.showHelp("Editing Polling Settings");
	}					
}
public boolean isDataValid(){
	boolean isValid = true;
	StringBuffer message = new StringBuffer("");	
	// Start time is checked only when an interval is chosen; for example, 24:10 or 10:60 is
	// rejected.
	if(!noneCheckBox_.getState()){
		if(startTimeEntry_.getText().trim().length()==0){
			message.append("Daily polling interval is required");
			message.append("\n");
			isValid = false;
		}else{
			int hours  = startTimeEntry_.getHours();
			int minutes = startTimeEntry_.getMinutes();
			if(hours>23 || minutes >59){
				message.append("Polling offset must be in the interval 00:00"
					+" - 23:59");
				isValid = false;
			}
		}
	}
	// A null exception is passed because the error comes from invalid input, not from a failure.
	if(!isValid){
		MessageBox.showErrorMessage(getParentFrame(),
									"Invalid Data",
									message.toString(),
									null);
	}
	return isValid;
}
/**
 * Maps the selected box to seconds, for example threeCheckBox_ gives 8*3600 = 28800. It then
 * compares the interval, start time and change-team flag with obj, sets each one that differs and
 * calls updateInDB once if any changed. The return value is true exactly when that update ran.
 */
public boolean writeDataToDatabase(RetainRelease obj) throws SQLException{
	boolean nothingIsChanged = true;
	int value=0;
	if(noneCheckBox_.getState()){
		value=0;	
	}else if(twentyfourCheckBox_.getState()){
		value = 3600;
	}else if(twelveCheckBox_.getState()){
		value = 2*3600;
	}else if(eightCheckBox_.getState()){
		value = 3*3600;
	}else if(sixCheckBox_.getState()){
		value = 4*3600;
	}else if(fourCheckBox_.getState()){
		value = 6*3600;
	}else if(threeCheckBox_.getState()){
		value = 8*3600;
	}else if(twoCheckBox_.getState()){
		value = 12*3600;
	}else if(oneCheckBox_.getState()){
		value = 24*3600;
	}else{
		System.out.println("Polling Settings.java:This is not a place to be....");
	}
	if(obj.getPollingInterval()!= value){
		obj.setPollingInterval(value);
		nothingIsChanged = false;
	}
	// The start time is compared even when None is selected, so editing a disabled time field
	// still counts as a change.
	if(obj.getPollingStartTime()!=startTimeEntry_.getTime()){
		obj.setPollingStartTime(startTimeEntry_.getTime());
		nothingIsChanged = false;
	}
	if(changeTeamCheckBox_.getState() != obj.isPollByCtID()){
		obj.setPollByCtID(changeTeamCheckBox_.getState());	
		nothingIsChanged = false;
	}
	if(!nothingIsChanged){
		obj.updateInDB();
	}
	return !nothingIsChanged;	
}
/**
 * An unmapped release always passes. A mapped one passes only when its family's state is ACTIVE.
 */
boolean isFamilyInService() throws SQLException{
	if(obj_.isMapped()){
		// The family is loaded by the release's family name, and its state is read from that
		// object.
		CmvcFamily famObj = new CmvcFamily(obj_.getFamilyName());
		// state ACTIVE means the family is in service
		if(famObj.getState().getInt()!=CmvcFamilyState.ACTIVE){
			StringBuffer message = new StringBuffer("This Retain Release belongs to the Family '");
			message.append(obj_.getFamilyName());
			message.append("' which is not being serviced.");
			message.append("\n");
			message.append("This action is not allowed on any Retain Release"
				+" that belongs to this Family.");					
			MessageBox.showNotificationMessage(getParentFrame(),message.toString());
			return false;
		}else{
			return true;
		}
	}else{
		return true;
	}
}
boolean isReleaseActive() throws SQLException{
	// Shows a notification before returning false, so callers need not report the failure
	// themselves.
	if(!obj_.isActive()){
		StringBuffer message = new StringBuffer("This Retain Release is not actived yet."
								+" Please activate the Retain Release");
		message.append("\n");
		message.append("and try this action again.");
		MessageBox.showNotificationMessage(getParentFrame(),message.toString());
		return false;
	}else{
		return true;
	}
}
/**
 * Returns true only when the Service subsystem is running and accepts the change; in every other
 * case it shows a notification and returns false. The caller in actionPerformed ignores the result
 * because the commit has already happened.
 */
boolean informServiceOfNewPollingCycle(){
	// The parent frame must be a ServiceSettingsNotebook for this cast and for getServiceState.
	int state = ((ServiceSettingsNotebook)getParentFrame()).getServiceState();
	StringBuffer message = null;
	// state 2 means the Service subsystem is running
	if(state != 2){
		message = new StringBuffer("The Service subsystem is not active, so it will not be informed of the");
		message.append("\n");
		message.append("new polling cycle. Please start the Service subsystem to start polling");
		message.append("\n");
		message.append("with the new polling settings.");
		MessageBox.showNotificationMessage(getParentFrame(),message.toString());
	}else{
		// obj_ has just been replaced by the committed copy, so its database key identifies the
		// release that was updated.
		if(!Service.changePollingSettings(obj_.getDatabaseKey())){
			message = new StringBuffer("Could not inform the Service subsystem of new polling cycle. The Service");
			message.append("\n");
			message.append("subsystem is unreachable, please restart the Service subsystem.");
			MessageBox.showNotificationMessage(getParentFrame(),message.toString());
			return false;
		}else{
			return true;
		}	
	}
	return false;	
}
}//ActionListener
}//class
