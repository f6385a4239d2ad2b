/*
 * Dialog that hard-stops either every subsystem or the one whose type was given, optionally after
 * a time limit. subType_ is -1 for all subsystems, and the checkbox enables the minutes field and
 * its label. The OK listener turns the minutes into seconds and calls the matching
 * SystemManagerAPI hard-stop method. The dialog is disposed only when that call returns normally;
 * on a remote error or an already-stopped subsystem it shows a message and stays open. Pressing
 * Enter in the field fires the same OK listener.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStoppedException;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;

class TimeLimitWindow extends PW {

    BpsTextField timeLimitEntry_;
    Checkbox timeLimitCheckbox_;
    /**
     * -1 selects the all-subsystems calls. Any other value is passed as the subsystem type to
     * hardStopSubsystem and SubsystemName.getString.
     */
    int subType_ = -1;
    Label label_;

    public TimeLimitWindow(Frame parent, String title) {
        // The two-argument form targets all subsystems.
        this(parent, title, -1);
    }

    public TimeLimitWindow(Frame parent, String title, int sub) {
        super(parent,title);
        subType_ = sub;

        timeLimitEntry_ = new BpsTextField(10, 2);
        timeLimitEntry_.setLimit(4);
        // The field and its label start disabled to match the unchecked checkbox, and the item
        // listener keeps them in step.
        timeLimitEntry_.setEnabled(false);

        label_ = new Label("Time Limit");
        label_.setEnabled(false);

        timeLimitCheckbox_ = new Checkbox("Use time limit for Hard Stop", false);

        timeLimitEntry_.addKeyListener(
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Enter sends a synthetic OK action event, so keyboard and button submission
					// share one listener.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						getOKButton().dispatchEvent(new ActionEvent(getOKButton(), ActionEvent.ACTION_PERFORMED, "OK"));
					}
			}
		);

        timeLimitCheckbox_.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						timeLimitEntry_.setEnabled(true);
						label_.setEnabled(true);
						}
					else if (e.getStateChange() == ItemEvent.DESELECTED) {
						timeLimitEntry_.setEnabled(false);
						label_.setEnabled(false);
						}
					}
			}
		);

        getOKButton().addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						if (timeLimitCheckbox_.getState() == true) {
							// An empty entry shows an error and leaves the dialog open without
							// calling the API.
							if (timeLimitEntry_.getText().length() == 0) {
								String message = "Time Limit is required";
								MessageBox.showErrorMessage(getParentFrame(), "Invalid Data", message, null);
								}
							else {
								// Minutes become seconds; for example, an entry of 15 gives 15 *
								// 60 = 900 seconds.
								long seconds = Long.parseLong(timeLimitEntry_.getText()) * 60;
								if (subType_ == -1) {
									SystemManagerAPI.hardStopAllSubsystems(seconds);
									}
								else {
									SystemManagerAPI.hardStopSubsystem(subType_, seconds);
									}

								// Disposal follows the API call, so an exception from the call
								// keeps the dialog on screen.
								dispose();
								}
							}
						else {
							if (subType_ == -1) {
								SystemManagerAPI.hardStopAllSubsystems();
								}
							else {
								SystemManagerAPI.hardStopSubsystem(subType_);
							}
							dispose();
							}
						}
					catch (RemoteException re) {
						StringBuffer message = new StringBuffer("An exception occurred when hard stopping");
						// For a single subsystem, the message names it through SubsystemName and
						// moves the details prompt onto a new line.
						if (subType_ == -1) {
							message.append(" all the subsystems. Please see details.");
							}
						else {
							message.append(" the '");
							message.append(SubsystemName.getString(subType_));
							message.append("' subsystem.");
							message.append("\n");
							message.append("Please see details.");
							}

						MessageBox.showErrorMessage(getParentFrame(), "Remote Error", message.toString(), re);
						}
					catch (AlreadyStoppedException ase) {
						// A subsystem that is already stopped is reported as a notification rather
						// than an error.
						MessageBox.showNotificationMessage(getParentFrame(), ase.getLocalizedMessage());
						}
					finally {
						// The cursor is restored whether the stop succeeded, failed or was
						// rejected for empty input.
						setCursor( Cursor.getDefaultCursor() );
						}
					}
			}
		);

        cancelButton_.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
					}
			}
		);

        // One GridBagLayout instance serves as the layout of all three panels.
        GridBagLayout gridbag = new GridBagLayout();

        Panel panel1 = new Panel();
        panel1.setLayout(gridbag);

        Layout.constrain(panel1, timeLimitCheckbox_, 0, 0, 1, 1, 0, 18, 0.0, 0.0, 0, 0, 0, 0);

        Panel panel2 = new Panel();
        panel2.setLayout(gridbag);

        Layout.constrain(panel2, label_, 0, 1, 1, 1);
        Layout.constrain(panel2, timeLimitEntry_, 1, 1, 1, 1, 2, 18, 1.0, 0.0, 0, 0, 0, 0);

        Label label = new Label("(in minutes)");

        Layout.constrain(panel2, label, 2, 1, 1, 1, 0, 2, 0, 0);

        Panel infopanel = new Panel();
        infopanel.setLayout(gridbag);

        // The checkbox panel sits above the entry row, and only the entry row stretches
        // horizontally.
        Layout.constrain(infopanel, panel1, 0, 0, 1, 1, 0, 18, 0.0, 0.0, 5, 0, 5, 0);
        Layout.constrain(infopanel, panel2, 0, 1, 1, 1, 2, 18, 1.0, 0.0, 0, 0, 5, 0);

        setApplyButtonReq(false);
        setHelpButtonReq(false);

        setInfoPanel(infopanel);
    }
}
