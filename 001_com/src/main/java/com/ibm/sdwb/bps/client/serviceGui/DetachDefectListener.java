/*
 * On an action event, constructs an AparPanel$1$DetachDefect runnable around this listener and its
 * final panel field, then submits that runnable through ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetachDefectListener implements ActionListener {
	final AparPanel panel;
	DetachDefectListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable defectRun = new AparPanel$1$DetachDefect( this );
		ThreadPool.performWork( defectRun );
	}
}
