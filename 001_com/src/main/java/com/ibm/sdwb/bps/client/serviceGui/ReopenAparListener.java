/*
 * On an action event, wraps this listener and its stored AparPanel in a new AparPanel$1$ReopenApar
 * runnable and hands that runnable to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReopenAparListener implements ActionListener {
	final AparPanel panel;
	ReopenAparListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable reopenRun = new AparPanel$1$ReopenApar( this );
		ThreadPool.performWork( reopenRun );
	}
}
