package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkonListener implements ActionListener {
	final AparPanel panel;
	WorkonListener( AparPanel panel) {
		this.panel = panel;
	}
	      
	public void actionPerformed(ActionEvent evt) {
		// Unlike most listeners here, the runnable is inline and passes panel itself to the
		// dialog.
		Runnable workonRun = new Runnable() {
			public void run() {
				GeneralUtil.println( "Apars I can work on item invoked." );
				panel.serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
				try {
					// filter type WORK_ON selects the APARs the user can work on
					new DialogAparFilter2( panel.serviceGuiFrame_, "APAR Filter", AparFilter.WORK_ON,panel ).setVisible( true );
				} finally {
					// In finally so cursor state READY comes back even if creating or showing the
					// dialog throws.
					panel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
				}
			}
		};
		ThreadPool.performWork( workonRun );
	}
}
