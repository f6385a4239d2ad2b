/*
 * Hands the modify-notify-email task to the panel's handler, with the frame cursor changed from
 * default for the call and put back by the finally block even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class ModifyNotifyEmailAction implements Runnable
{
	//Parent panel
	private final AparPanel$27 owner;

	ModifyNotifyEmailAction(AparPanel$27 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("modify notifier Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.MODIFY_NOTIFY_EMAIL);
		}
		finally
		{
			//Change the cursor back to 'Default'
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
