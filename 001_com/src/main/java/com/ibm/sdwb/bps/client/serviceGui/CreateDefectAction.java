/*
 * Asks the panel's handler to run the create-new-defect task, switching the frame cursor from
 * default before the call and restoring it in a finally block, so an exception still resets it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to create a DS defect
class CreateDefectAction implements Runnable
{
	//Parent panel
	private final AparPanel$19 owner;

	CreateDefectAction(AparPanel$19 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Create Defect Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.CREATE_NEW_DEFECT);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
