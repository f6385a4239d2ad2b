package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action class to attach a DS defect to an APAR
class AttachDefectAction implements Runnable
{
	//Parent panel
	private final AparPanel$20 owner;

	AttachDefectAction(AparPanel$20 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("attach Defect Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			// If task 309 throws, the exception propagates after the finally resets the cursor to
			// default.
			owner.panel.handler_.doTask(TaskCommand.ATTACH_DEFECT);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
