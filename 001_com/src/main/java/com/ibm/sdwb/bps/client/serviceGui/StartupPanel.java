/*
 * Lets a user choose which of four main windows open at startup, as a panel inside a
 * user-information dialog. The constructor seeds four checkboxes from the user's stored window
 * flags or, when no window list is stored, checks only the APAR box. itemStateChanged warns when a
 * box is toggled for a window the user lacks rights for. verify reports whether every box is
 * clear, and setStartup writes the choice into the user object and passes it back to the parent
 * dialog. Checkbox indices 0 to 3 line up with the WindowType constants.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class StartupPanel extends Panel implements JCItemListener {
	/**
	 * Order matters: makeGroup builds the checkboxes in this order, and indices 0 to 3 here match
	 * the window flag positions read in the constructor and written in setStartup.
	 */
	static String[] window_labels_ = {"Apar Window","Defect Window",
			                        "Call Management Window",
			                        "Service Administration Window"};

	Frame  grandParent_ ;
 
	DialogUserInformation parent_ = null;
		
	JCCheckboxGroup default_windows_;
    JCCheckbox apar_;
    JCCheckbox defect_;
    JCCheckbox cm_;
    JCCheckbox sa_;

	
	public StartupPanel(Frame grandParent, Dialog parent) {
		grandParent_ = grandParent;
		// The parent must be a DialogUserInformation; any other Dialog causes a ClassCastException
		// here. Its user object is read in every handler and replaced in setStartup.
		parent_ = (DialogUserInformation)parent;
		BpsUserData user = parent_.getUser();
		setSize(175,159);
		
		default_windows_ =  JCCheckbox.makeGroup(window_labels_, null, false);
		default_windows_.setTitle("Default Windows");
		add(default_windows_);
	    apar_ = default_windows_.getCheckbox(0);
	    apar_.addItemListener(this);
	    defect_ = default_windows_.getCheckbox(1);
	    defect_.addItemListener(this);
	    cm_ = default_windows_.getCheckbox(2);
	    cm_.addItemListener(this);
	    sa_ = default_windows_.getCheckbox(3);
	    sa_.addItemListener(this);
	    
	    // Stored flags are used only when the user has a preference record and it says a window
	    // list was saved; otherwise the default is the APAR window alone, which setStartup treats
	    // as the case with no saved preference.
	    if(user.getInitUserPref() && user.getUserPreference().initWindow()){
	    	boolean windows[] = new boolean[WindowType.getNumberOfWindows()];
	    	windows = user.getUserPreference().getWindows();
	    	if(windows[0])
	    		apar_.setState(1);
	    	else
	    		apar_.setState(0);
	    	if(windows[1])
	    		defect_.setState(1);
	    	else
	    		defect_.setState(0);
	    	if(windows[2])
	    		cm_.setState(1);
	    	else
	    		cm_.setState(0);
	    	if(windows[3])
	    		sa_.setState(1);
	    	else
	    		sa_.setState(0);
	    } else {
	        apar_.setState(1);
            defect_.setState(0);
            cm_.setState(0);
            sa_.setState(0);
	    }
	    
	}
	
	public void itemStateChanged(JCItemEvent ev){
		BpsUserData user = parent_.getUser();
		// Each check below only shows a message; the checkbox keeps the state the user gave it, so
		// verify and setStartup still see it checked.
		if(ev.getSource() == apar_) {
			if(!user.isServiceUser()) {
				StringBuffer msg = new StringBuffer();
				msg.append("To set the APARs Window as default startup window, the userID must");
				msg.append("\nhave a valid accesslist entry or have service");
				msg.append("\nadmin authority. Please contact the BPS ");
				msg.append("\nAdministrator.");
				MessageBox.showMessage(grandParent_,"Setting Denied",1,13,msg.toString());	
			}
		} 
		
		if(ev.getSource() == defect_  ){
			if(user.getAccessList().isEmpty()){
				StringBuffer msg = new StringBuffer();
				msg.append("To set the Defects Window as startup window, a valid accesslist ");
		    	msg.append("entry\nis required for this userID. ");
		    	msg.append("Please contact the BPS ");
				msg.append("Administrator.");
				MessageBox.showMessage(grandParent_,"Setting Denied",1,13,msg.toString());	
			} else { 
				try {
					// Reached only when the access list is non-empty; a failure of the family
					// lookup is reported as an error dialog instead of a denial.
					if(!ServiceAdminManager.hasActiveFamily()){
						StringBuffer msg = new StringBuffer();
						msg.append("To access the Defects Window, at least one\n");
						msg.append("family must be configured and be active in\n");
						msg.append("BPS. Please check the family configuration\n");
						msg.append("in BPS or contact BPS Administrator.\n");
						MessageBox.showMessage(grandParent_,"Access Denied",1,13,msg.toString());
					} 
				} catch(Exception ex){
					MessageBox.showErrorMessage(grandParent_,"Error Message",
			                    "Failed to get check active family, please\ntry later. See exception details:", ex);
				}
			}
		}
		
		if(ev.getSource() == cm_ ){
			if (user.getRetainID().equals("")){
		    	StringBuffer msg = new StringBuffer();
		    	msg.append("To set the Call Management Window as startup window, a RETAIN ID");
		    	msg.append("\nis required. Please use the File->Settings->");
		    	msg.append("UserInformation \nmenu to provide a valid RETAIN ");
		    	msg.append("ID and password and then retry.");
		    	MessageBox.showMessage(grandParent_,"Setting Denied",1,13, msg.toString());
			} 
		}
		
		if(ev.getSource() == sa_) {
			// Denied when the user holds neither authority 9 nor authority 5; holding either one
			// is enough.
			if(!user.hasAuthority(9)
		    		&& !user.hasAuthority(5)) {
				StringBuffer msg = new StringBuffer();
				msg.append("You must have either sysadmin or serviceadmin ");
				msg.append("authority\nto set Service Administration ");
				msg.append("window as startup window.");
				MessageBox.showMessage(grandParent_,"Setting Denied",1,13,msg.toString());	
		    }
		}	
	}
	
	/**
	 * Returns 1 when every box is clear and 0 when at least one is checked; setStartup does not
	 * make this check itself.
	 */
	public int verify(){
		if(apar_.getState() == 0
			&& defect_.getState() == 0
			&& cm_.getState() == 0
			&& sa_.getState() == 0){
			return 1;	
		} else {
			return 0;
		}
	}
	
	public void setStartup() {
		BpsUserData user = parent_.getUser();
		// Only the APAR box checked equals the constructor's default, so an existing preference is
		// reset to having no saved windows instead of storing flags; with no preference record
		// nothing is created.
		if(apar_.getState() == 1
			&& defect_.getState() == 0
			&& cm_.getState() == 0
			&& sa_.getState() == 0) {
			if(user.getInitUserPref()) {
				user.getUserPreference().setInitWindow(false);
				user.getUserPreference().setWindows(null);
			}
		} else {
			// Any other combination, including none checked, turns the preference on and stores
			// one flag per checkbox, e.g. APAR and Call Management checked gives {true, false,
			// true, false}.
			if(!user.getInitUserPref()){
				user.setInitUserPref(true);
			}
			user.setupUserPreference();
			user.getUserPreference().setInitWindow(true);
			user.getUserPreference().setupWindows();
	    	boolean windows[] = new boolean[WindowType.getNumberOfWindows()];	    		    	
	    	if(apar_.getState() == 1)
	    		windows[0] = true;
	    	else
	    		windows[0] = false;
	    	
	    	if(defect_.getState() == 1)
	    		windows[1] = true;
	    	else
	    		windows[1] = false;
	    	
	    	if(cm_.getState() == 1)
	    		windows[2] = true;
	    	else
	    		windows[2] = false;
	    
	    	if(sa_.getState() == 1)
	    		windows[3] = true;
	    	else
	    		windows[3] = false;		
		    user.getUserPreference().setWindows(windows);		    
		}
		// Hands the changed user object back to the owning dialog in both branches.
		parent_.setUser(user);

	}
}
