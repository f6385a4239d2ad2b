/*
 * Every action event produces a new AparPanel$1$ReceiveApar runnable that receives this listener,
 * and so its final AparPanel, and it is given to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveAparListener implements ActionListener {
	final AparPanel panel;
	ReceiveAparListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable receiveRun = new AparPanel$1$ReceiveApar( this );
		ThreadPool.performWork( receiveRun );
	}
}
