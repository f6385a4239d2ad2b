/*
 * Hands the flag-set task to the panel's handler, with the frame cursor changed from default for
 * the call and put back by the finally block even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class FlagSetAction implements Runnable
{
	//Parent panel
	private final AparPanel$26 owner;

	FlagSetAction(AparPanel$26 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Set Flagset Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.FLAGSET);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
