/*
 * On each action, creates an AparPanel$1$SaveClosingText runnable that receives this listener,
 * whose panel field is assigned once and never changed, and sends it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveClosingTextListener implements ActionListener {
 	final AparPanel panel;
	SaveClosingTextListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable saveRun = new AparPanel$1$SaveClosingText( this );
        ThreadPool.performWork( saveRun );
	}
}
