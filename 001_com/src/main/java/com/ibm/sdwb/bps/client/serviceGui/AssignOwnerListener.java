/*
 * On every action, wraps this listener, which holds its AparPanel in a final field, in a new
 * AparPanel$1$AssignOwner and submits it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssignOwnerListener implements ActionListener {
	final AparPanel panel;
	AssignOwnerListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable assignRun = new AparPanel$1$AssignOwner( this );
		ThreadPool.performWork( assignRun );
	}
}
