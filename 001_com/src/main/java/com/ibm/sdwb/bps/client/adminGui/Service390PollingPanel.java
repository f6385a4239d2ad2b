/*
 * Lets an administrator set how often per day BPS polls for COR closed PTFs and start such a poll
 * at once. The Choice offers 1, 2, 4 or 8 polls per day, while the stored property holds the
 * matching interval in milliseconds, so the constructor and the Apply handler each convert by
 * dividing one day's milliseconds. Apply is enabled only after the choice changes and is disabled
 * again once it has saved. Poll Now checks through SystemManagerAPI that both the Service and
 * Service390 subsystems are active before asking Service to poll.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Panel for setting Service390 PTF polling frequency
 */
public class Service390PollingPanel extends Panel {
    private static final String ONE        = "1";
    private static final String TWO        = "2";
    private static final String FOUR       = "4";
    private static final String EIGHT      = "8";
    private static final String FIVE       = "5";
    private static final String TEN        = "10";
    private static final String THIRTY     = "30";
    private static final String SIXTY      = "60";

    Choice pollIntervalChoice_;

    ActionButton saveButton_;
    ActionButton pollNowButton_;
    /**
     * Frame used for the wait cursor and as the owner of every message dialog, so it must not be
     * null.
     */
    Frame parent_;
    /**
     * Constructor
     */
    public Service390PollingPanel(Frame frame) {
        parent_=frame;
        // Command Buttons
        saveButton_ = new ActionButton("Apply");
        saveButton_.setEnabled(false);               // enabled once the interval is changed
        pollNowButton_ = new ActionButton("Poll Now");
        pollNowButton_.setEnabled(true);               
        
        // initialize listener for option state changes
        ItemListener itemListener = new ItemListener() {
                // Any change of the choice, even back to the stored value, allows Apply.
                public void itemStateChanged(ItemEvent ie) {
                    saveButton_.setEnabled(true);
                }
            };

        // initialize polling interval option box (polls per day)
        pollIntervalChoice_ = new Choice();
        pollIntervalChoice_.add(ONE);
        pollIntervalChoice_.add(TWO);
        pollIntervalChoice_.add(FOUR);
        pollIntervalChoice_.add(EIGHT);
        pollIntervalChoice_.addItemListener(itemListener);
        try {
          // the property holds the interval in milliseconds
          String poll = BpsProperty.getString("bps.service390.ptfPollInterval");
          // This turns the interval back into polls per day. For example, a stored 10800000 gives
          // 86400000 / 10800000 = 8, so "8" is selected.
          int tmp = (24*60*60*1000)/Integer.parseInt(poll);
          pollIntervalChoice_.select(Integer.toString(tmp));
        }
        catch(Exception e) {}

        // create action listener for save button click
        saveButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                try {
                    parent_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    int millis;
                    try {
                      // Despite the variable's name, the selected item is polls per day. For
                      // example, "4" gives a stored interval of 86400000 / 4 = 21600000.
                      millis = Integer.parseInt(pollIntervalChoice_.getSelectedItem());
                    } catch (Exception e){millis=8;}
                    BpsProperty.setValue("bps.service390.ptfPollInterval",(24*60*60*1000)/millis,true);
                } finally {
                    // The finally block disables Apply and restores the cursor even when saving
                    // the property throws.
                    saveButton_.setEnabled(false);
                    parent_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });
        
        pollNowButton_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    try {
                        HashMap systems = SystemManagerAPI.getAllSubsystemsStatus();

                        // subsystem ids: 4 is Service, 8 is Service390
                        SubsystemStatus serviceID = (SubsystemStatus)systems.get(new Integer(4));
                        SubsystemStatus service390ID = (SubsystemStatus)systems.get(new Integer(8));

                        // Service is checked first, so when both subsystems are down only the
                        // Service message appears. A subsystem missing from the map counts as
                        // inactive.
                        if (serviceID == null || serviceID.getState().getInt() != SubsystemState.ACTIVE) {
                            showMessageDlg("Service subsystem is not active. Start Service subsystem and try again.");
                            return;
                        } else if (service390ID == null || service390ID.getState().getInt() != SubsystemState.ACTIVE) {
                            showMessageDlg("Service390 subsystem is not active. Start Service390 subsystem and try again.");
                            return;
                        } else {
                            // The registry lookup runs just before the poll request, and any
                            // exception from either call falls through to the generic failure
                            // message.
                            Service.lookupInRegistry();
                            Service.pollPtfsNow();
                            showMessageDlg("Submitted request to poll Cor closed PTFs.");
                        }
                    } catch (Exception e) {
                        // The exception message is added to the dialog text and may be null.
                        showMessageDlg("Poll PTFs did not complete. Service and Service390 \n subsystems need to be active inorder to poll PTFs. Message : "+e.getMessage());
                    }
                }
            });
            
        GridBagLayout gridbag = new GridBagLayout();
        
        GroupBox pollSettings = new GroupBox("PTF Polling Interval");
        pollSettings.setLayout(gridbag);

        MultiLineLabel label = new MultiLineLabel("How many times per day should "+StringUtilities.NL+"BPS poll for COR closed PTFs? ",0);
        Layout.constrain(pollSettings, label, 0, 0, 1, 1, 2, 2, 2, 2);
        Layout.constrain(pollSettings, pollIntervalChoice_, 0, 1, 1, 1, 1, 18, 1.0, 1.0, 2, 2, 2, 2);

        setLayout(gridbag);
        
        Layout.constrain(this, pollSettings, 0, 0, 2, 1, 0, 18, 1.0, 0.0, 5, 10, 5, 0);
        Layout.constrain(this, saveButton_, 0, 2, 1, 1, 0, 18, 0.0, 0.0, 15, 10, 5, 0);
        Layout.constrain(this, pollNowButton_, 1, 2, 1, 1, 0, 18, 0.0, 0.0, 15, 10, 5, 0);
                
    }
    /**
     * Opens a modal-style message box titled for PTF polling, owned by parent_.
     */
    public void showMessageDlg(String msg) {
         MessageBox msgBox = new MessageBox(parent_,"Service 390 Poll Ptfs");
         // information dialog with an OK button
         msgBox.show(msg.toString(),
                             5,
                             12);
         msgBox=null;
    }
}
