/*
 * Reacts to every action event by wrapping this listener, with its final AparPanel field, in a new
 * AparPanel$1$OriginatingPmr runnable and passing that to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OriginatingPmrListener implements ActionListener {
	final AparPanel panel;
	OriginatingPmrListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable originatingPmrRun = new AparPanel$1$OriginatingPmr( this );
		ThreadPool.performWork( originatingPmrRun );
	}
}
