/*
 * Turns each action event into a fresh AparPanel$1$ViewApar runnable that receives this listener,
 * and through it the final AparPanel, and submits it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewAparListener implements ActionListener {
 	final AparPanel panel;
	ViewAparListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable viewRun = new AparPanel$1$ViewApar( this );
		ThreadPool.performWork( viewRun );
	}
}
