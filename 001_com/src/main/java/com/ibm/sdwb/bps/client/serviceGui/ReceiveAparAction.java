/*
 * Runs the receipt task through the panel's handler, switching the frame cursor from default first
 * and restoring it in a finally block whether or not the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to Receive an APAR
class ReceiveAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$11 owner;

	ReceiveAparAction(AparPanel$11 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Receive item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.RECEIPT);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
