package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to assign a new owner for APAR
class AssignOwnerAction implements Runnable
{
	//Parent panel
	private final AparPanel$13 owner;

	AssignOwnerAction(AparPanel$13 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Assign Owner item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			// Any exception from task 302 still passes through the finally, so the default cursor
			// always comes back.
			owner.panel.handler_.doTask(TaskCommand.ASSIGN);
		}
		finally
		{
			//Restore the cursor.
			owner.panel.serviceGuiFrame_.getCursorControl().set(Cursor.DEFAULT_CURSOR);
		}
	}
}
