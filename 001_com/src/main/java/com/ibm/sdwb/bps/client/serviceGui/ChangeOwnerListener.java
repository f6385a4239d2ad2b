/*
 * Responds to an action event by passing a newly built AparPanel$1$ChangeOwner, which gets this
 * listener and through it the stored AparPanel, to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeOwnerListener implements ActionListener {
	final AparPanel panel;
	ChangeOwnerListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable changeRun = new AparPanel$1$ChangeOwner( this );
		ThreadPool.performWork( changeRun );
	}
}
