/*
 * Runs the feedback task through the panel's handler with the frame cursor switched from default,
 * restoring the default cursor in a finally block even when the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class FeedBackAction implements Runnable
{
	//Parent panel
	private final AparPanel$17 owner;

	FeedBackAction(AparPanel$17 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("feedback item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.FEEDBACK);
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
