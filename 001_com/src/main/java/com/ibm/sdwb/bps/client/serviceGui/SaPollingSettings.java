/*
 * Dialog for one release's polling schedule: an interval chosen from radio-style checkboxes, a
 * daily start time, and a flag for using the change team ID. The constructor builds and lays out
 * the controls, and then updateControlsWithData copies obj_'s stored values into them. The nested
 * SaPollingSettingsCommand handles OK, Cancel and Help. On OK it validates the entries, copies any
 * changed values onto obj_, sends them through ServiceAdminManager.updateRetainRelease and closes
 * the dialog. Item listeners keep the start time enabled only while an interval other than None is
 * selected.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.gui.TimeEdit;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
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

public class SaPollingSettings extends SaPW {
	TimeEdit startTimeEntry_;
	/**
	 * Each interval box is named by its polls per day and labelled by the hours between polls,
	 * e.g. fourCheckBox_ is every 6 hours and twentyfourCheckBox_ is every hour.
	 */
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
	 * Release being edited; the values the user changes are written onto this object before it is
	 * saved.
	 */
	ReleaseData obj_;
	SaRetainReleasePanel releasePanel_;
	Frame parentFrame;

//	---------------------------------------------------------
//	Constructors
//	---------------------------------------------------------

	public SaPollingSettings(SaRetainReleasePanel panel, String title, ReleaseData obj) {
		super(panel.parentFrame_,title);

		releasePanel_ = panel;
		parentFrame = releasePanel_.parentFrame_;
		obj_ = obj;

		SaPollingSettingsCommand buttonCmd = new SaPollingSettingsCommand();

		startTimeEntry_ = new TimeEdit();

		// Sharing one CheckboxGroup makes the nine boxes mutually exclusive, with None selected at
		// the start.
		CheckboxGroup group = new CheckboxGroup();
		oneCheckBox_ = new Checkbox("Every 24 hours", false, group);
		twoCheckBox_ = new Checkbox("Every 12 hours", false, group);
		threeCheckBox_ = new Checkbox("Every 8 hours", false, group);
		fourCheckBox_ = new Checkbox("Every 6 hours", false, group);
   		sixCheckBox_ = new Checkbox("Every 4 hours", false, group);
		eightCheckBox_ = new Checkbox("Every 3 hours", false, group);
		twelveCheckBox_ = new Checkbox("Every 2 hours", false, group);
		twentyfourCheckBox_ = new Checkbox("Every 1 hour", false, group);
		noneCheckBox_ = new Checkbox("None", true, group);

		// Any real interval needs a start time, so selecting one enables the time entry; the
		// listener on None below disables it again.
		class CheckBoxListener implements ItemListener {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					startTimeEntry_.setEnabled(true);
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

		noneCheckBox_.addItemListener(new ItemListener() {
													public void itemStateChanged(ItemEvent e) {
														if (e.getStateChange() == ItemEvent.SELECTED)
															startTimeEntry_.setEnabled(false);
													}
												});

		changeTeamCheckBox_ = new Checkbox("Use Change Team ID in RETAIN entry", false);

		okButton_.addActionListener(buttonCmd);
		helpButton_.addActionListener(buttonCmd);
		cancelButton_.addActionListener(buttonCmd);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;

			// group box
		GroupBox box = new GroupBox("Polling Intervals");
		box.setLayout(gridbag);

		// REMAINDER puts each checkbox on its own row inside the group box.
		c.gridwidth = GridBagConstraints.REMAINDER;

		gridbag.setConstraints(oneCheckBox_, c);
		box.add(oneCheckBox_, c);
		gridbag.setConstraints(twoCheckBox_, c);
		box.add(twoCheckBox_, c);
		gridbag.setConstraints(threeCheckBox_, c);
		box.add(threeCheckBox_, c);
		gridbag.setConstraints(fourCheckBox_, c);
		box.add(fourCheckBox_, c);
		gridbag.setConstraints(sixCheckBox_, c);
		box.add(sixCheckBox_, c);
		gridbag.setConstraints(eightCheckBox_, c);
		box.add(eightCheckBox_, c);
		gridbag.setConstraints(twelveCheckBox_, c);
		box.add(twelveCheckBox_, c);
		gridbag.setConstraints(twentyfourCheckBox_, c);
		box.add(twentyfourCheckBox_, c);
		gridbag.setConstraints(noneCheckBox_, c);
		box.add(noneCheckBox_, c);

		c.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(box, c);

			// where the group box and label will go..
		Panel panel1 = new Panel();
		panel1.setLayout(gridbag);
		// The group box goes in column 0, and the Start Time label and time entry go in columns 1
		// and 2 of the same row.
		Layout.constrain(panel1, box, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

			// time entry label
		Label label = new Label("Start Time");
		Layout.constrain(panel1, label, 1, 0, 1, 1, 0, 5, 0, 0);

			// time entry
		Layout.constrain(panel1, startTimeEntry_, 2, 0, 1, 1, 0, 0, 0, 0);

			// holds change team check box
		Panel panel2 = new Panel();
		panel2.setLayout(gridbag);
		Layout.constrain(panel2, changeTeamCheckBox_, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 0);

			// create the info panel to contain the group box and check box
		Panel infopanel = new Panel();
		infopanel.setLayout(gridbag);
		// The info panel stacks three rows: the intervals with the start time, a separator, and
		// the change team checkbox.
		Layout.constrain(infopanel, panel1, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 1, 5, 1, 5);

			// separation line
		Separator sep = new Separator(this.getBounds().width-1, 4);
		Layout.constrain(infopanel, sep, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 1, 0, 1, 0);

		Layout.constrain(infopanel, panel2, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 1, 5, 1, 5);

		this.setApplyButtonReq(false);
		this.setInfoPanel(infopanel);

		addWindowListener(
			new WindowAdapter() {
				public void windowActivated(WindowEvent event) {
					// On activation the time entry takes focus only if no other component already
					// has it.
					if (getFocusOwner() == null) startTimeEntry_.requestFocus();
				}
			}
		);

		// Runs last so that every control exists before the stored values are loaded into it.
		updateControlsWithData();
	}


	protected void updateControlsWithData() {
		// Start time is stored in seconds; e.g. 30600 gives 510 minutes, which is 8 hours and 30
		// minutes.
		int timeInSeconds = obj_.getPollingStartTime();
		int totalminutes = timeInSeconds/60;
		int hours = totalminutes/60;
		int minutes = totalminutes%60;
		startTimeEntry_.setTime(hours, minutes);

		// Interval is stored in seconds and divided down to whole hours, e.g. 21600 gives 6 and
		// selects Every 6 hours; integer division turns 5400 into 1.
		int interval = obj_.getPollingInterval()/3600;
		// AWT setState fires no item event, so only the default branch changes the time entry's
		// enabled state here; any hour count not listed, including 0, selects None.
		switch (interval) {
			case 1:	twentyfourCheckBox_.setState(true);
							break;
			case 2:	twelveCheckBox_.setState(true);
							break;
			case 3:	eightCheckBox_.setState(true);
							break;
			case 4:	sixCheckBox_.setState(true);
							break;
			case 6:	fourCheckBox_.setState(true);
							break;
			case 8:	threeCheckBox_.setState(true);
							break;
			case 12: twoCheckBox_.setState(true);
							break;
			case 24: oneCheckBox_.setState(true);
							break;
			default: noneCheckBox_.setState(true);
							startTimeEntry_.setEnabled(false);
		}

		// The change team box starts unchecked, so this line can only set it, never clear it.
		if (obj_.isPollByCtID() == true) changeTeamCheckBox_.setState(true);
	}


	// ************************************************************************
	// ClickListener and helper methods ===============================================================
	// ************************************************************************
	class SaPollingSettingsCommand implements ActionListener {

		//	---------------------------------------------------------
		//	Constructors
		//	---------------------------------------------------------
		public SaPollingSettingsCommand() { super(); }

	    /**
	     * Dispatches on the action command text compared without case; the wait cursor set here is
	     * reset at the end, whichever branch ran.
	     */
	    public void actionPerformed(ActionEvent e) {

			setCursor(GuiConstants.WAIT_CURSOR);
			StringBuffer message = new StringBuffer(" ");
			String cmdString = e.getActionCommand();

			if (cmdString.equalsIgnoreCase("OK")) {
				// The dialog closes only when validation passes and the save returns without
				// throwing; invalid data leaves it open after the error box.
				if (isDataValid()) {
					try {
						writeDataToDatabase(obj_);
						dispose();
					} catch (Exception ex) {
						message = new StringBuffer("This action could not completed. Please see details.");
						MessageBox.showErrorMessage(parentFrame, "Error", message.toString(), ex);
					}
					finally {
						setCursor(GuiConstants.DEFAULT_CURSOR);
					}
				}
			}

			else if (cmdString.equalsIgnoreCase("Cancel")) {
				setCursor(GuiConstants.DEFAULT_CURSOR);
				dispose();
			}
			else if (cmdString.equalsIgnoreCase("Help")) {
				ServiceGuiFrame.showHelp("Setting the Polling Settings for a RETAIN Release");
			}

			setCursor(GuiConstants.DEFAULT_CURSOR);
		}


	/* validataion of obj.
 	* Boundary conditions are verified in this method..
 	*/
		public boolean isDataValid() {

			boolean isValid = true;
			StringBuffer message = new StringBuffer("");

			// The start time is checked only when an interval is chosen; with None it is ignored.
			if (noneCheckBox_.getState() == false) {
				if (startTimeEntry_.getText().trim().length() == 0) {
					message.append("Daily polling interval is required");
					message.append("\n");
					isValid = false;
				} else {
					int hours = startTimeEntry_.getHours();
					int minutes = startTimeEntry_.getMinutes();
					// Hours above 23 or minutes above 59 fail, e.g. 24:00 is refused while 23:59
					// passes.
					if (hours > 23 || minutes > 59) {
						message.append("Polling offset must be in the interval 00:00 - 23:59");
						isValid = false;
				}
			}
			}

			// All collected problems are shown together in one error box.
			if (isValid == false)
				MessageBox.showErrorMessage(parentFrame, "Invalid Data", message.toString(), null);

			return isValid;
		}


  /*** SAVE METHOD
	*/
	    public boolean writeDataToDatabase(ReleaseData obj) {

				boolean nothingIsChanged = true;
				int value = 0;

				// The checked box gives the seconds between polls, its label's hours times 3600,
				// e.g. Every 8 hours is 28800; None stores 0.
				if (noneCheckBox_.getState()) {
					value = 0;
				}
				else if (twentyfourCheckBox_.getState()) {
					value = 3600;
				}
				else if (twelveCheckBox_.getState()) {
					value = 7200;
				}
				else if (eightCheckBox_.getState()) {
					value = 10800;
				}
				else if (sixCheckBox_.getState()) {
					value = 14400;
				}
				else if (fourCheckBox_.getState()) {
					value = 21600;
				}
				else if (threeCheckBox_.getState()) {
					value = 28800;
				}
				else if (twoCheckBox_.getState()) {
					value = 43200;
				}
				else if (oneCheckBox_.getState()) {
					value = 86400;
				}

				else {
					System.out.println("Polling Settings.java:This is not a place to be....");
				}
				// Each of the three settings is compared with obj and copied onto it only if it
				// differs, which marks that a save is needed.
				if (obj.getPollingInterval() != value) {
					obj.setPollingInterval(value);
					nothingIsChanged = false;
				}

				// The start time is compared and saved even when None is selected.
				if (obj.getPollingStartTime() != startTimeEntry_.getTime()) {
					obj.setPollingStartTime(startTimeEntry_.getTime());
					nothingIsChanged = false;
				}


				if (changeTeamCheckBox_.getState() != obj.isPollByCtID()) {
					obj.setPollByCtID(changeTeamCheckBox_.getState());
					nothingIsChanged = false;
				}

				try {
					// The server is called only when at least one setting changed; a failure is
					// reported here and is not passed on to the caller.
					if (nothingIsChanged == false) {
						ServiceAdminManager.updateRetainRelease(obj);
					}
				} catch (Exception ex) {
					StringBuffer message = new StringBuffer();
					message.append("Action Failed. Please see details.");
					MessageBox.showErrorMessage(parentFrame, "Exception", message.toString(), ex);
				}

				// Returns true when something changed, whether or not the server update then
				// succeeded.
				return !(nothingIsChanged);
			}

		/* To check whether a Retain Release is activate or not to get the Polling Setting info.
	 * If not activated, warning message is displayed and disable the current action befgore any more actions take place
	 */
		boolean isReleaseActive() {
			// Shows a notification and returns false when obj_ is not active, and returns true
			// otherwise.
			if (!obj_.isActive()) {
				StringBuffer message = new StringBuffer("This Retain Release is not actived yet. Please activate the Retain Release");
				message.append("\n");
				message.append("and try this action again.");
				MessageBox.showNotificationMessage(parentFrame, message.toString());
				return false;
			}
			return true;
		}
	}
}
