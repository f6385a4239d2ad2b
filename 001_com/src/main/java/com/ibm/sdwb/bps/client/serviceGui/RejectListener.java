/*
 * Responds to each action event by building an AparPanel$1$Reject runnable from this listener,
 * whose panel is fixed at construction, and submitting it through ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RejectListener implements ActionListener {
	final AparPanel panel;
	RejectListener( AparPanel panel) {
		this.panel = panel;
	}       
	
	public void actionPerformed(ActionEvent evt) {
		Runnable rejectRun = new AparPanel$1$Reject( this );
		ThreadPool.performWork( rejectRun );
	}
}
