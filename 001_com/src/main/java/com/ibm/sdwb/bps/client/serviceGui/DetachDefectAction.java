/*
 * Asks the panel's handler to run the detach-defect task, switching the frame cursor from default
 * before the call and restoring it in a finally block, so an exception still resets it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to detach a defect from an APAR
class DetachDefectAction implements Runnable
{
	//Parent panel
	private final AparPanel$21 owner;

	DetachDefectAction(AparPanel$21 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Detach Defect Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.DETACH_DEFECT);
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
