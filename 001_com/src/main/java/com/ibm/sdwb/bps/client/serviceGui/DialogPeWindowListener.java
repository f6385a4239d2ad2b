/*
 * Closes the dialog when its window is closed, and on activation with no focused component puts
 * focus in the PTF entry field.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogPeWindowListener extends WindowAdapter {
	private final DialogPe dialog;

	DialogPeWindowListener(DialogPe dialog) {
		this.dialog = dialog;
	}

	public void windowActivated(WindowEvent event) {
		if (dialog.getFocusOwner() == null) {
			dialog.ptfItemTextField_.requestFocus();
		}
	}

	public void windowClosing(WindowEvent e) {
		dialog.dispose();
	}
}
