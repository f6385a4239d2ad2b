/*
 * Converts every action event into a fresh AparPanel$1$FeedBack runnable, given this listener and
 * so its stored AparPanel, which is then handed to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FeedBackListener implements ActionListener {
	final AparPanel panel;
	FeedBackListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable aparFeedbackRun = new AparPanel$1$FeedBack( this );
		ThreadPool.performWork( aparFeedbackRun );
	}
}
