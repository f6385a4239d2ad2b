/*
 * Builds an AparPanel$1$CreateApar runnable from this listener on each action event and gives it
 * to ThreadPool.performWork; the listener's only state is the final AparPanel.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateAparListener implements ActionListener {
	final AparPanel panel;
	CreateAparListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable createRun = new AparPanel$1$CreateApar( this );
		ThreadPool.performWork( createRun );
	}
}
