/*
 * Build-tool login applet: after a successful login it swaps the login panel for a ChoicePanel
 * inside the shared login frame.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.client.buildEditor.processor.Utils;

public class BpsBuildLogin extends BpsClientLogin
{
	BuildDocumentEditorMain docEditor_ = null;
    MainWindow procEditor_ = null;

	ChoicePanel choicePanel_;

	public String getTitle()
	{
		return "BPS Build Login";
	}

	public void loginSuccessful()
	{
		choicePanel_ = new ChoicePanel(this);
		frame_.displayPanel(choicePanel_);
	}

	public static void main(String argv[]) throws java.io.IOException
	{
		// Settings load first. Setting application_ before init makes init skip applet
		// registration and makes destroy exit the JVM.
		com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
        Utils.setApplication(true);
		application_ = true;

		BpsBuildLogin bcl = new BpsBuildLogin();
		bcl.init();
		bcl.validate();
		bcl.start();
	}
}
