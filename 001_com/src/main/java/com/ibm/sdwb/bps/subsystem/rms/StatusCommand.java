/*
 * AWT listener whose id, fixed at construction, picks its action: ID_CHANGED makes the StatusFrame
 * print the selected request's status when the list selection changes, EXIT hides the frame on a
 * button press, and any other pairing does nothing.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Event Listener for StatusFrame panel of requests submitted.
 */
public class StatusCommand implements ItemListener, ActionListener {
    static final int ID_CHANGED = 0;
    static final int EXIT = 1;

    private int eventId_;
    private StatusFrame form_;


    public StatusCommand(int id, StatusFrame app) {
	eventId_ = id;
	form_ = app;
    }


    public void itemStateChanged(ItemEvent e) {
	switch(eventId_) {
	case ID_CHANGED:
	    form_.showStatus();
	    break;
	default:
	    break;
	}
    }


    public void actionPerformed(ActionEvent e) {
	switch(eventId_) {
	case EXIT:
	    form_.setVisible(false);
	    break;
	default:
	    break;
	}
    }


}
