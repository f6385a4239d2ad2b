/*
 * For each action event, makes an AparPanel$1$PullSpecific runnable from this listener, which
 * keeps its panel in a final field, and sends it to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PullSpecificListener implements ActionListener {
	final AparPanel panel;
	PullSpecificListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		Runnable pullRun = new AparPanel$1$PullSpecific( this );
		ThreadPool.performWork( pullRun );
	}
}
