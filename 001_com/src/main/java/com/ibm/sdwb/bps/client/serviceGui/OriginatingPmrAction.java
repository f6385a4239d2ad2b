/*
 * Hands the change-originating-PMR task to the panel's handler, with the frame cursor changed from
 * default for the call and put back by the finally block even if the task throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action for the originating PMR
class OriginatingPmrAction implements Runnable
{
	//Parent panel
	private final AparPanel$25 owner;

	OriginatingPmrAction(AparPanel$25 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Originating PMR Item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.CHANGE_ORIGINATING_PMR);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
