/*
 * Handles each action event by constructing an AparPanel$1$Review runnable from this listener and
 * its final AparPanel reference, and submitting it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReviewListener implements ActionListener {
	final AparPanel panel;
	ReviewListener( AparPanel panel) {
		this.panel = panel;
	}
	        
	public void actionPerformed(ActionEvent evt) {
		Runnable reviewRun = new AparPanel$1$Review( this );
		ThreadPool.performWork( reviewRun );
	}
}
