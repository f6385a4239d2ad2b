/*
 * Runs the update task through the panel's handler, with the frame cursor changed from default
 * before the call and reset in a finally block, even on an exception.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to update an APAR
class UpdateAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$3 owner;

	UpdateAparAction(AparPanel$3 owner1)
	{
		owner = owner1;
	}

	public void run()
	{
		GeneralUtil.println("Update item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);
		try
		{
			owner.panel.handler_.doTask(TaskCommand.UPDATE);
		}
		finally
		{
			//Restore the cursor.
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
