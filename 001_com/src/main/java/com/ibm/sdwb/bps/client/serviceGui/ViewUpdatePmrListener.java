package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewUpdatePmrListener implements ActionListener {
	final AparPanel panel;
	ViewUpdatePmrListener( AparPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Built inline here, using panel directly rather than passing this listener.
		Runnable reviewPmrRun = new Runnable() {
			public void run() {
		      // cursor state WAIT while the task runs, back to READY afterwards
		      panel.serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
			  try { 
				  // VIEW_UPDATE_PMR is the handler's view/update PMR task
				  panel.handler_.doTask(TaskCommand.VIEW_UPDATE_PMR);
			  } finally {
		         // Runs in finally so the cursor returns to state READY even when doTask throws.
		         panel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
			  }    
			}
	     };
	     ThreadPool.performWork( reviewPmrRun );
	}
}
