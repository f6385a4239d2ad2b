package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to S2 Update an APAR
class S2UpdateAction implements Runnable
{
	//Parent panel
	private final AparPanel$6 owner;

	S2UpdateAction(AparPanel$6 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("S2update item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			// Runs task 303; the finally restores the default cursor even if the task throws.
			owner.panel.handler_.doTask(TaskCommand.S2UPDATE);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
