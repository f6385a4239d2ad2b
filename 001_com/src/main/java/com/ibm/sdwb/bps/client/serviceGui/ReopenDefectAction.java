/*
 * Hands the reopen-defect task to the panel's handler while the frame cursor is switched from
 * default; the finally block restores the default cursor even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class ReopenDefectAction implements Runnable
{
	//Parent panel
	private final AparPanel$22 owner;

	ReopenDefectAction(AparPanel$22 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Reopen Defect Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.REOPEN_DEFECT);
		}
		finally
		{
			// Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
