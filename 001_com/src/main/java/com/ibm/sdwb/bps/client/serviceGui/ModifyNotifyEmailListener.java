/*
 * On each action event, creates an AparPanel$1$ModifyNotifyEmail runnable that receives this
 * listener, holding the AparPanel passed to its constructor, and hands it to
 * ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifyNotifyEmailListener implements ActionListener {
	final AparPanel panel;
	ModifyNotifyEmailListener( AparPanel panel) {
		this.panel = panel;
	}   

	public void actionPerformed(ActionEvent evt) {
		Runnable modifyRun = new AparPanel$1$ModifyNotifyEmail( this );
		ThreadPool.performWork( modifyRun );
	}
}
