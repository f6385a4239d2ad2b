/*
 * Hands the reroute task to the panel's handler while the frame cursor is switched from default;
 * the finally block restores the default cursor even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to Re-route an APAR
class RerouteAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$12 owner;

	RerouteAparAction(AparPanel$12 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Reroute item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.REROUTE);
		}
		finally
		{
			//Restore the cursor.
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
