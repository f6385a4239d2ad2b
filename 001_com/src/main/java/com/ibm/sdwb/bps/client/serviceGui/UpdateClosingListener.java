/*
 * On an action event, wraps this listener and its fixed AparPanel in a new
 * AparPanel$1$UpdateClosing runnable and passes that runnable to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateClosingListener implements ActionListener {
	final AparPanel panel;
	UpdateClosingListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable updateRun = new AparPanel$1$UpdateClosing( this );
		ThreadPool.performWork( updateRun );
	}
}
