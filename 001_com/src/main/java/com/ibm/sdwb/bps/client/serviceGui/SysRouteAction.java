/*
 * Runs the sysroute task through the panel's handler, with the frame cursor changed from default
 * before the call and reset in a finally block so a throwing task does not leave it changed.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to SysRoute an APAR
class SysRouteAction implements Runnable
{
	//Parent panel
	private final AparPanel$7 owner;

	SysRouteAction(AparPanel$7 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Sysroute item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.SYSROUTE);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
