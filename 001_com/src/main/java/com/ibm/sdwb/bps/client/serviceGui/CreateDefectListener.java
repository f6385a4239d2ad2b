/*
 * Each action creates a new AparPanel$1$CreateDefect runnable that takes this listener, with its
 * AparPanel set once at construction, and sends it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateDefectListener implements ActionListener {
	final AparPanel panel;
	CreateDefectListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable defectRun = new AparPanel$1$CreateDefect( this );
		ThreadPool.performWork( defectRun );   
	}
}
