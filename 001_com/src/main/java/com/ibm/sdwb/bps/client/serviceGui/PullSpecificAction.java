/*
 * Runs the pull-specified-APARs task through the panel's handler, switching the frame cursor from
 * default first and restoring it in a finally block whether or not the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class PullSpecificAction implements Runnable
{
	//Parent panel
	private final AparPanel$14 owner;

	PullSpecificAction(AparPanel$14 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Pull Specific Apar(s) item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.PULL_SPECIFIED_APARS);
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
