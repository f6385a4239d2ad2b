/*
 * Responds to an action event by building a fresh AparPanel$1$Submit runnable from this listener
 * and its stored AparPanel, then submitting it through ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitListener implements ActionListener {
	final AparPanel panel;
	SubmitListener( AparPanel panel) {
		this.panel = panel;
	}  

	public void actionPerformed(ActionEvent evt) {
		Runnable submitRun = new AparPanel$1$Submit( this );
		ThreadPool.performWork( submitRun );
	}
}
