/*
 * A base dialog whose constructor builds the contents through the displayGui hook before any
 * subclass constructor body or field initializer runs. Subclasses override displayGui,
 * displayData, isDataValid and doTask, and disposePW closes any open help window before disposing.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Frame;

public class DialogPW extends PW implements Helpable {
	protected Help help_;

	public DialogPW(Frame pf, String title) {
		super(pf, title);
		displayGui();
	}

	public void closeHelp() {
		if (help_ != null) {
			help_.dispose();
			help_ = null;
		}
	}

   protected void disposePW() {
        closeHelp();
        dispose();
    }

	protected void displayGui() {}

	protected void displayData() {}

	protected boolean isDataValid() {
		return true;
	}

	protected void doTask(String taskType) {}

}
