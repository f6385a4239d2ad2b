/*
 * Runs the close task through the panel's handler while the frame cursor is switched from default,
 * and the finally block restores the default cursor even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to close an APAR
class CloseAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$8 owner;

	CloseAparAction(AparPanel$8 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Close APAR item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.CLOSE);
		}
		finally
		{
			//Change the cursor.
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
