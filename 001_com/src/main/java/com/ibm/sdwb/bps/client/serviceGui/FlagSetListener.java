/*
 * Responds to an action by building an AparPanel$1$FlagSet runnable from this listener, whose
 * panel field never changes after construction, and queuing it through ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlagSetListener implements ActionListener {
	final AparPanel panel;
	FlagSetListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable flagSetRun = new AparPanel$1$FlagSet( this );
		ThreadPool.performWork( flagSetRun );
	}
}
