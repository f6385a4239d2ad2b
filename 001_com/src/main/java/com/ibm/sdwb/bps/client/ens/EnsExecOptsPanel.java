/*
 * Builds an AWT form for a request's execution options: target platform, specific provider host,
 * group, command qualifier, priority 0–100, DCE login and task-monitor flag. setupGui must run
 * before anything touches the widgets. refreshGui then copies an RMSData into the widgets, and
 * okay() copies the widget values back into an RMSData, creating one if none was supplied.
 * Listener callbacks raise a shared dataChanged_ flag, which okay() hands on to the data. While
 * DCE is unchecked, owner_ and password_ hold the user ID and password so they reappear when the
 * box is checked again.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData;
import com.ibm.sdwb.bps.util.OSName;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsPasswordField;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Vector;

/**
 *  This class implements the Execution Options tab.
 */
public class EnsExecOptsPanel extends Panel
		implements Serializable, KeyListener, ActionListener,
		ItemListener, HelpableObject, DataEditGui {

	/**
	 * Stays false until setupGui finishes, so refreshGui does nothing while the widgets do not
	 * exist yet.
	 */
	private boolean guiSetUp_;
	private ComboBox platformComboBox_;
	private ComboBox priorityComboBox_;
	private TextField providerTextField_;
	private TextField groupTextField_;
	private TextField commandTextField_;
	private Checkbox dceCheckbox_;
	private TextField dceUserIDTextField_;
	private BpsPasswordField dcePasswdTextField_;
	private Checkbox monitorOn_;
	/**
	 * Remembered DCE user ID and password, kept while the DCE fields are cleared and disabled.
	 */
	private String owner_ = "";
	private String password_ = "";
	private DataEditFrame parentFrame_;
	/**
	 * Set by the listener callbacks, cleared after setup and after each refresh, and read by
	 * okay().
	 */
	private boolean dataChanged_ = false;
	private RMSData data_;


	public EnsExecOptsPanel(RMSData data) {
		data_ = data;
		guiSetUp_ = false;
	}
	
	/**
	 * With no data, setData can supply it later; otherwise okay() creates a fresh RMSData.
	 */
	public EnsExecOptsPanel() {
		data_ = null;
		guiSetUp_ = false;
	}
	
	public void setupGui() {
		//Layout
		VRCLayout vrc = new VRCLayout(24, 2, 5, 20);
		this.setLayout(vrc);
		
		//Labels
		addVrcLabel(vrc, "Platform to Execute Request",      2);
		addVrcLabel(vrc, "Specific Provider Hostname", "(or \"BPS Server\")",  4);
		addVrcLabel(vrc, "Group ID",                 "(Optional)",  7);
		addVrcLabel(vrc, "Command Qualifier",        "(Optional)", 10);
		addVrcLabel(vrc, "Request Priority",                        13);
		addVrcLabel(vrc, "DCE Authentication",                      15);
		addVrcLabel(vrc, "DCE Login User's ID",                     17);
		addVrcLabel(vrc, "DCE Login Password",                      19);
		addVrcLabel(vrc, "Service Provider Task Monitor",           21);


		//Platform
		String rmsUrl = RMIServerName.getURL(9);
		platformComboBox_ = new ComboBox();
		platformComboBox_.addActionListener(this);
		Vector platforms = RmsAPI.getConfiguredPlatforms(rmsUrl);
		platformComboBox_.add("Any platform");
		for (int i = 0; i < platforms.size(); i++) {
			platformComboBox_.add((String)platforms.elementAt(i));
		}	
		addVrcComp(vrc, AwtGuiFactory.markRequired(platformComboBox_),  2);
		
		//Provider Hostname
		providerTextField_ = new TextField("", 25);
		providerTextField_.addKeyListener(this);
		addVrcComp(vrc, providerTextField_,  4);
		
		//Group ID
		groupTextField_ = new TextField("", 25);
		groupTextField_.addKeyListener(this);
		addVrcComp(vrc, groupTextField_,  7);
		
		//Command Qualifier
		commandTextField_ = new TextField("", 25);
		commandTextField_.addKeyListener(this);
		addVrcComp(vrc, commandTextField_, 10);
		
		//Request priority
		priorityComboBox_ = new ComboBox("priority", 3, parentFrame_, false);
		// Items run "0" to "100", so an item's index equals its priority. setRequestPriority
		// relies on this, and index 50 selects "50" as the default.
		for (int i = 0; i <= 100; i++) {
			priorityComboBox_.add("" + i + "");
		}
		priorityComboBox_.setSelectedIndex(50);
		priorityComboBox_.addActionListener(this);
		addVrcComp(vrc, priorityComboBox_,  13);
		
		//DCE authentication
		dceCheckbox_ = new Checkbox("Required");
		dceCheckbox_.addItemListener(this);

		addVrcComp(vrc, dceCheckbox_, 15);
		
		// Both DCE fields start disabled and read-only, matching the unchecked DCE checkbox.
		dceUserIDTextField_ = new BpsTextField();
		dceUserIDTextField_.setEnabled(false);
		dceUserIDTextField_.setEditable(false);
		dceUserIDTextField_.addKeyListener(this);
		addVrcComp(vrc, dceUserIDTextField_, 17);
		
		dcePasswdTextField_ = new BpsPasswordField();
		dcePasswdTextField_.setEnabled(false);
		dcePasswdTextField_.setEditable(false);
		dcePasswdTextField_.addKeyListener(this);
		addVrcComp(vrc, dcePasswdTextField_, 19);

		//Monitor
		monitorOn_ = new Checkbox("On");
		monitorOn_.addItemListener(this);
		addVrcComp(vrc, monitorOn_, 21);

		// Building the widgets is not a user edit, so the change flag is cleared before the first
		// refresh.
		setDataChanged(false);
		guiSetUp_ = true;
		refreshGui();
	}

	public void refreshGui() {
		// Does nothing if data_ is null or setupGui has not run, so a setData before setup only
		// stores the object.
		if (data_ != null && guiSetUp_) {
			setPlatform			(data_.getPlatform());
			setProviderHostName   (data_.getProviderHostName());
			setGroup			(data_.getGroup());
			setCommandQualifier	(data_.getCommandQualifier());
			setRequestPriority	(data_.getRequestPriority());
			// The DCE state is set before the password and user ID because those setters write
			// text into the fields only while the checkbox is on.
			setDceAuthenticationRequired (data_.isDceAuthenticationRequired());
			setDceLoginPassword	(data_.getDceLoginPassword());
			setDceLoginUserId	(data_.getDceLoginUserId());
			setMonitorOn			(data_.isMonitorOn());
			// Loading values from data_ is not a user edit, so the change flag is cleared
			// afterwards.
			setDataChanged		(false);
		}
	}

	private void addVrcLabel(VRCLayout vrc, String s, int row) {
		Label l = new Label(s);
		l.setFont(new Font("Dialog", Font.BOLD, 12));
		vrc.addVRC(this, l, row, 1, 1, 1);
	}

	/**
	 * When s2 is non-null, the two texts are stacked as bold labels in a nested two-row panel,
	 * which then sits in column 1.
	 */
	private void addVrcLabel(VRCLayout vrc, String s, String s2, int row) {
		Label l = new Label(s);
		l.setFont(new Font("Dialog", Font.BOLD, 12));
		Component c = l;
		if (s2 != null) {
			Panel p = new Panel();
			VRCLayout pvrc = new VRCLayout(2, 1, 0, 0);
			p.setLayout(pvrc);
			pvrc.addVRC(p, l, 1, 1, 1, 1);
			l = new Label(s2);
			l.setFont(new Font("Dialog", Font.BOLD, 12));
			pvrc.addVRC(p, l, 2, 1, 1, 1);
			c = p;
		}
		vrc.addVRC(this, c, row, 1, 1, 1);
	}

	private void addVrcComp(VRCLayout vrc, Component c, int row) {
		vrc.addVRC(this, c, row, 2, 1, 1);
	}


	public void setFrame(DataEditFrame parent) {
		parentFrame_ = parent;
	}


	/**
	 * Only the two combo boxes are checked here; text fields are tracked in keyTyped and
	 * checkboxes in itemStateChanged.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == platformComboBox_ ||
			event.getSource() == priorityComboBox_)
			setDataChanged(true);
	}

	public void itemStateChanged(ItemEvent event) {
		if (event.getSource() == dceCheckbox_) {
			if (dceCheckbox_.getState()) { //turned on
				/*
				DCE authentication is not supported on OS390 or MVS/OE
				providers, so warn the user and uncheck the checkbox.
				*/
				Trace.println("Platform is:"+getPlatform(), 12, 5);
				// DCE cannot be turned on for the OSName.OS390 platform or "MVS_OE". The
				// checkbox is turned back off and the method returns before the change flag is
				// set.
				String providerPlatform = getPlatform();
				if (providerPlatform.equals(OSName.getString(OSName.OS390)) ||
											providerPlatform.equals("MVS_OE")) {
					Trace.println("OSName is OS390 or MVS_OE.", 12, 5);
					MessageBox.showMessage(parentFrame_,
							"Warning - DCE authentication not supported",
							5,
							11,
							"DCE authentication is not supported on MVS/OE service \n"+
							"providers. Please either deselect the DCE authentication \n"+
							"required checkbox on the Execution Options panel for this \n"+
							"task or choose a different platform for this task. If you \n"+
							"need DCE authentication, you must start your MVS/OE service \n"+
							"provider with a DCE id.");
					dceCheckbox_.setState(false);
					return;
				}

				// Restores the values saved when the box was last unchecked, then unlocks both
				// fields.
				dceUserIDTextField_.setText(owner_);
				dceUserIDTextField_.setEnabled(true);
				dceUserIDTextField_.setEditable(true);

				dcePasswdTextField_.setText(password_);
				dcePasswdTextField_.setEnabled(true);
				dcePasswdTextField_.setEditable(true);
				
			} else {
				// Saves the trimmed text before clearing it. For example, " bob " is stored as
				// "bob", getDceLoginUserId returns "" while unchecked, and "bob" reappears on
				// re-check.
				owner_ = dceUserIDTextField_.getText().trim();
				dceUserIDTextField_.setText("");
				dceUserIDTextField_.setEnabled(false);
				dceUserIDTextField_.setEditable(false);
		
				password_ = dcePasswdTextField_.getText().trim();
				dcePasswdTextField_.setText("");
				dcePasswdTextField_.setEnabled(false);
				dcePasswdTextField_.setEditable(false);			
			}
			setDataChanged(true);
		} else if (event.getSource() == monitorOn_) {
			setDataChanged(true);
		}
	}


	/**
	 * Any key typed into one of the five text fields counts as a change, even if the text ends up
	 * the same.
	 */
	public void keyTyped(KeyEvent event) {
		if (event.getSource() == providerTextField_ ||
			event.getSource() == groupTextField_ ||
			event.getSource() == commandTextField_ ||
			event.getSource() == dceUserIDTextField_ ||
			event.getSource() == dcePasswdTextField_ )
			setDataChanged(true);
	}
	
	public void keyPressed(KeyEvent event) {
	}
	
	public void keyReleased(KeyEvent event) {
	}


	/**
	 * If the selection is an empty string, "Any platform" is selected first. This is a side effect
	 * on the combo box, and the result is trimmed.
	 */
	public String getPlatform() {
		if (platformComboBox_.getSelectedItem().equals(""))
			platformComboBox_.setSelectedItem("Any platform");
		return platformComboBox_.getSelectedItem().trim();
	}
	
	public void setPlatform(String option) {
		platformComboBox_.setSelectedItem(option);
	}
	
	public String getProviderHostName() {
		return providerTextField_.getText().trim();
	}
	
	public void setProviderHostName(String provider) {
		providerTextField_.setText(provider.trim());
	}
	
	public String getGroup() {
		return groupTextField_.getText().trim();
	}
	
	public void setGroup(String group) {
		groupTextField_.setText(group.trim());
	}
	
	public String getCommandQualifier() {
		return commandTextField_.getText().trim();
	}
	
	public void setCommandQualifier(String command) {
		commandTextField_.setText(command.trim());
	}

	/**
	 * Items are numeric strings, so the fallback of 0 is used only when the selected item is not a
	 * number.
	 */
	public int getRequestPriority() {
		String p = priorityComboBox_.getSelectedItem();
		int priority;
		try {
			priority = Integer.parseInt(p);
		} catch (NumberFormatException x) {
			priority = 0;
		}
		return priority;
	}

	/**
	 * Clamps before indexing: 150 selects index 100 ("100") and -5 selects index 0 ("0").
	 */
	public void setRequestPriority(int priority) {
		if (priority < 0) priority = 0;
		if (priority > 100) priority = 100;
		priorityComboBox_.setSelectedIndex(priority);
	}

	public boolean isDceAuthenticationRequired() {
		return (dceCheckbox_.getState());
	}
	
	/**
	 * Turning DCE on only unlocks the fields and leaves their text to the login setters. Turning
	 * it off clears the text but leaves owner_ and password_ untouched.
	 */
	public void setDceAuthenticationRequired(boolean needed) {
		dceCheckbox_.setState(needed);
		if (needed) {
			dcePasswdTextField_.setEnabled(true);
			dcePasswdTextField_.setEditable(true);
			dceUserIDTextField_.setEnabled(true);
			dceUserIDTextField_.setEditable(true);
		} else {
			dcePasswdTextField_.setText("");
			dcePasswdTextField_.setEnabled(false);
			dcePasswdTextField_.setEditable(false);
			dceUserIDTextField_.setText("");
			dceUserIDTextField_.setEnabled(false);
			dceUserIDTextField_.setEditable(false);
		}
	}

	/**
	 * The ID is always stored, but it is shown only while DCE is checked; otherwise it waits in
	 * owner_ for a later check.
	 */
	public void setDceLoginUserId(String id) {
		owner_ = id;
		if (dceCheckbox_.getState()) {
			dceUserIDTextField_.setText(owner_);
		}
	}

	public String getDceLoginUserId() {
		return dceUserIDTextField_.getText().trim();
	}

	public String getDceLoginPassword() {
		return dcePasswdTextField_.getText().trim();
	}

	public void setDceLoginPassword(String pw) {
		password_ = pw;
		if (dceCheckbox_.getState()) {
			dcePasswdTextField_.setText(password_);
		}
	}

	public String getTabTitle() {
        return "Execution Options";
    }

    public void updateData(RMSData data) {
    }

	public boolean isMonitorOn() {
		return(monitorOn_.getState());
	}

	public void setMonitorOn(boolean flag) {
		monitorOn_.setState(flag);
	}

	public String getHelpTopic() {
		return "Execution options";
	}

	protected void setDataChanged(boolean changed) {
		dataChanged_ = changed;
	}

	protected boolean getDataChanged() {
		return dataChanged_;
	}

	/**
	 * Always returns true. Every value is read back from the widgets, so setupGui must have run
	 * first.
	 */
	public boolean okay() {
		if (data_ == null) {
			data_ = new RMSData();
		}
		data_.setPlatform(getPlatform());
		data_.setProviderHostName(getProviderHostName());
		
		data_.setGroup(getGroup());
		data_.setCommandQualifier(getCommandQualifier());
		data_.setRequestPriority(getRequestPriority());
		
		data_.setDceAuthenticationRequired(isDceAuthenticationRequired());
		data_.setDceLoginPassword(getDceLoginPassword());
		data_.setDceLoginUserId(getDceLoginUserId());
		
		data_.setMonitorOn(isMonitorOn());
		
		// Passes on whether the user edited anything since the last setup or refresh.
		data_.setDataHasBeenChanged(getDataChanged());
		
		String providerHostname = getProviderHostName();
		// A blank host, such as "  " trimmed to "", selects by platform instead of by specific
		// hostname.
		data_.selectProviderBySpecificHostname(providerHostname != null && providerHostname.length() != 0);	
		
		return true;
	}
	
	public void cancel() {
	}
	
	public void close() {
	}

	/**
	 * The argument must be an RMSData, or the cast throws ClassCastException.
	 */
	public void setData(Object x) {
		data_ = (RMSData)x;
		refreshGui();
	}

	public Object getData() {
		return data_;
	}
}
