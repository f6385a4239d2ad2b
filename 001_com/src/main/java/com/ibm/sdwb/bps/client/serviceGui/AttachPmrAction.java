/*
 * Runs the attach-PMR-to-APAR task through the panel's handler while the frame cursor is switched
 * away from default, and restores the default cursor afterwards whether or not the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to attach PMR
class AttachPmrAction implements Runnable
{
	//Parent panel
	private final AparPanel$24 owner;

	AttachPmrAction(AparPanel$24 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Attach PMR Item invoked.");

		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.ATTACH_PMR_TO_APAR_IP);
		}
		finally
		{
			//Reset the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
