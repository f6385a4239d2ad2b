/*
 * Runs the update-closing-text task through the panel's handler, with the frame cursor changed
 * from default before the call and reset in a finally block, even on an exception.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class UpdateClosingAction implements Runnable
{
	//Parent panel
	private final AparPanel$18 owner;

	UpdateClosingAction(AparPanel$18 owner1)
	{
		owner = owner1;
	}

	public void run()
	{
		GeneralUtil.println("Update Closing Text Invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);
		try
		{
			owner.panel.handler_.doTask(
					TaskCommand.UPDATE_CLOSING_TEXT);
		}
		finally
		{
			//Restore the cursor.
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
