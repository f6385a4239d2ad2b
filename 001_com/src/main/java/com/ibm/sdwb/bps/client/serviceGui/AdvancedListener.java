/*
 * Turns each action event into a new AparPanel$1$Advanced runnable, built from this listener and
 * its fixed AparPanel, and hands it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedListener implements ActionListener {
	final AparPanel panel;
	AdvancedListener( AparPanel panel) {
		this.panel = panel;
	}	

	public void actionPerformed(ActionEvent evt) {
		Runnable advRun = new AparPanel$1$Advanced( this );
		ThreadPool.performWork( advRun );
	}
}
