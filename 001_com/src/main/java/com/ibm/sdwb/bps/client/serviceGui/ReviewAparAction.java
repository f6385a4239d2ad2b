package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to Review an APAR
class ReviewAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$9 owner;

	ReviewAparAction(AparPanel$9 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		// Unlike its siblings this run logs nothing; it only wraps task 306 in the cursor change.
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.REVIEW);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
