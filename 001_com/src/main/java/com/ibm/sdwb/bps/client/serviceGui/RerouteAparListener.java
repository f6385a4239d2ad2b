/*
 * Turns every action event into a fresh AparPanel$1$RerouteApar runnable that gets this listener
 * and its fixed panel, then passes it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RerouteAparListener implements ActionListener {
	final AparPanel panel;
	RerouteAparListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable rerouteRun = new AparPanel$1$RerouteApar( this );
		ThreadPool.performWork( rerouteRun );
	}
}
