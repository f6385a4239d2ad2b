/*
 * Handles an action by creating a fresh AparPanel$1$Reactivate runnable around this listener and
 * its construction-time AparPanel, then passing it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReactivateListener implements ActionListener {
	final AparPanel panel;
	ReactivateListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable reactivateRun = new AparPanel$1$Reactivate( this );
		ThreadPool.performWork( reactivateRun );
	}
}
