/*
 * Each action event builds a fresh AparPanel$1$AttachPmr from this listener and its final
 * AparPanel reference, and the runnable is passed to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AttachPmrListener implements ActionListener {
	final AparPanel panel;
	AttachPmrListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable attachPmrRun = new AparPanel$1$AttachPmr( this );
		ThreadPool.performWork( attachPmrRun );
	}
}
