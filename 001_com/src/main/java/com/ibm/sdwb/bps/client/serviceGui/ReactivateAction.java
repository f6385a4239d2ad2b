/*
 * Runs the reactivate task through the panel's handler, switching the frame cursor from default
 * first and restoring it in a finally block whether or not the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class ReactivateAction implements Runnable
{
	//Parent panel
	private final AparPanel$16 owner;

	ReactivateAction(AparPanel$16 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("reactivate item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.REACTIVATE);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
