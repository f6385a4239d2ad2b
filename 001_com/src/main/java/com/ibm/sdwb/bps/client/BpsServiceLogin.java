package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiFrame;
import com.ibm.sdwb.bps.client.serviceGui.WindowType;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.MessageBox;

/**
 * The start of the service GUI: after the login it takes the database user from the system
 * manager and opens the user's startup windows, each on its own thread.
 */
public class BpsServiceLogin extends BpsClientLogin
{
	// Indexed by the WindowType constants.
	static final String[] PANEL_TYPES = { ServiceGuiFrame.APAR, ServiceGuiFrame.DEFECT,
		ServiceGuiFrame.CALLMGMT, ServiceGuiFrame.SA };

	public String getTitle()
	{
		return "BPS Service Login";
	}

	public void loginSuccessful()
	{
		try {
			// The service GUI connects to the database with no arguments, so with these.
			SystemManagerAPI.lookupInRegistry();
			BpsProperty.setValue("bps.db.userID", SystemManagerAPI.getDBID());
			BpsProperty.setValue("bps.db.passwd", SystemManagerAPI.getDBPassword());
		}
		catch (Exception e) {
			MessageBox.showErrorMessage(frame_, "Bps Login Error",
				"The BPS server could not be reached. Please see details.", e);
			return;
		}
		frame_.dispose();

		BpsUserData user = getBpsUserData();
		int order = 0;
		boolean[] windows = startupWindows(user);
		for (int i = 0; i < WindowType.getNumberOfWindows(); i++)
			if (windows[i])
				new Thread(new ServiceGuiFrame(PANEL_TYPES[i], user, true, ++order)).start();
	}

	/**
	 * The windows the user chose to open at startup; the APAR window alone when none are stored.
	 */
	static boolean[] startupWindows(BpsUserData user)
	{
		if (user.getInitUserPref() && user.getUserPreference().initWindow())
			return user.getUserPreference().getWindows();
		return new boolean[] { true, false, false, false };
	}

	public static void main(String argv[]) throws java.io.IOException
	{
		com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
		application_ = true;

		BpsServiceLogin login = new BpsServiceLogin();
		login.init();
		login.validate();
		login.start();
	}
}
