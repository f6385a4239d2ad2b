/*
 * Handles each action event by creating an AparPanel$1$FailedApars runnable from this listener,
 * which keeps the AparPanel it was built with, and passing it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FailedAparsListener implements ActionListener {				
	final AparPanel panel;
	FailedAparsListener( AparPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent evt) {
		Runnable tempThread = new AparPanel$1$FailedApars( this );
		ThreadPool.performWork( tempThread );
	}
}
