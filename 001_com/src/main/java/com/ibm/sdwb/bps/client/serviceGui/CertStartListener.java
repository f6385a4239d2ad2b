/*
 * Handles an action by constructing an AparPanel$1$CertStart runnable that receives this listener,
 * carrying the panel given at construction, and submitting it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CertStartListener implements ActionListener {
	final AparPanel panel;
	CertStartListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable certStartRun = new AparPanel$1$CertStart( this );
		ThreadPool.performWork( certStartRun );
    }
}
