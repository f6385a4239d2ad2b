/*
 * Each action event yields a new AparPanel$1$SysRoute runnable built around this listener and its
 * final AparPanel field, which is passed to ThreadPool.performWork.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysRouteListener implements ActionListener {
	final AparPanel panel;
	SysRouteListener( AparPanel panel) {
		this.panel = panel;
	}
    public void actionPerformed(ActionEvent evt) {
		Runnable routeRun = new AparPanel$1$SysRoute( this );
		ThreadPool.performWork( routeRun );
    }
}
