/*
 * Handles every action by making an AparPanel$1$UpdateApar runnable from this listener, holding
 * the panel it was constructed with, and submitting it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateAparListener implements ActionListener {
	final AparPanel panel;
	UpdateAparListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable updateRun = new AparPanel$1$UpdateApar( this );
		ThreadPool.performWork( updateRun );
    }
}
