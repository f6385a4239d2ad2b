/*
 * Runs the fix-test task through the panel's handler with the frame cursor switched from default,
 * restoring the default cursor in a finally block even when the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class FixTestAction implements Runnable
{
	//Parent panel
	private final AparPanel$15 owner;

	FixTestAction(AparPanel$15 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Fix test item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.FIXTEST);
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
