/*
 * Hands the change-APAR-owner task to the panel's handler, setting the frame cursor to value 1
 * first and resetting it to the default cursor in a finally block, so a throwing task never leaves
 * it changed.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to change an APAR's owner
class ChangeOwnerAction implements Runnable
{
	//Parent panel
	private final AparPanel$4 owner;

	ChangeOwnerAction(AparPanel$4 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Update item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.CHANGE_APAR_OWNER_IN_BPS);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
