/*
 * Reacts to an action event by creating an AparPanel$1$AttachDefect runnable around this listener,
 * so it can reach the stored panel, then queuing it through ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AttachDefectListener implements ActionListener {
	final AparPanel panel;
	AttachDefectListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable attachDefectRun = new AparPanel$1$AttachDefect( this );
		ThreadPool.performWork( attachDefectRun );
	}
}
