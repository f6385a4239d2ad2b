/*
 * For every action event, builds a new AparPanel$1$S2Update runnable around this listener,
 * carrying the AparPanel set in its constructor, and hands it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class S2UpdateListener implements ActionListener {
	final AparPanel panel;
	S2UpdateListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable this2UpdateRun = new AparPanel$1$S2Update( this );
		ThreadPool.performWork( this2UpdateRun );
	}
}
