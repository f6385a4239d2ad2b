/*
 * Each action event yields a new AparPanel$1$FixTest runnable built from this listener and its
 * final AparPanel, submitted for execution via ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FixTestListener implements ActionListener {
	final AparPanel panel;
	FixTestListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable fixRun = new AparPanel$1$FixTest( this );
		ThreadPool.performWork( fixRun );
	}
}
