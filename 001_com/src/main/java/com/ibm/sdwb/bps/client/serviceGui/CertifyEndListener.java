/*
 * For every action event, creates a new AparPanel$1$CertifyEnd runnable from this listener, whose
 * final panel field is set once in the constructor, and passes it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CertifyEndListener implements ActionListener {
 	final AparPanel panel;
	CertifyEndListener( AparPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent evt) {
		Runnable certifyEndRun = new AparPanel$1$CertifyEnd( this );
	    ThreadPool.performWork( certifyEndRun );
	}
}
