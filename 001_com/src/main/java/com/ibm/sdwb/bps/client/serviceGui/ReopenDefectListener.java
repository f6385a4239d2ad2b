/*
 * Each action creates an AparPanel$1$ReopenDefect runnable built from this listener, which holds
 * its AparPanel in a final field, and queues it with ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReopenDefectListener implements ActionListener {
	final AparPanel panel;
	ReopenDefectListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable reopenDefectRun = new AparPanel$1$ReopenDefect( this );     
		ThreadPool.performWork( reopenDefectRun );
	}
}
