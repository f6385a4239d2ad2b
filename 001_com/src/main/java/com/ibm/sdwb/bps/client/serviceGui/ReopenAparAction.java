/*
 * Hands the reopen task to the panel's handler while the frame cursor is switched from default;
 * the finally block restores the default cursor even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to Re-open an APAR
class ReopenAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$10 owner;

	ReopenAparAction(AparPanel$10 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Reopen item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.REOPEN);
		}
		finally
		{
			//Restore the cursor.
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
