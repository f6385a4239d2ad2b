/*
 * Builds a new AparPanel$1$Own runnable from this listener and its stored AparPanel whenever an
 * action event arrives, then submits it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnListener implements ActionListener {
	final AparPanel panel;
	OwnListener( AparPanel panel) {
		this.panel = panel;
	}       

	public void actionPerformed(ActionEvent evt) {
		Runnable ownRun = new AparPanel$1$Own( this );
		ThreadPool.performWork( ownRun );
	}
}
