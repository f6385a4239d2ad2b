/*
 * Runs the view task through the panel's handler, with the frame cursor changed from default
 * before the call and reset in a finally block, even on an exception.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to View an APAR
class ViewAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$2 owner;

	ViewAparAction(AparPanel$2 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("View item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.VIEW);
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
