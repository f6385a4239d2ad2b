/*
 * Calls the handler's reject step with the panel's current command type instead of a fixed task,
 * keeping the frame cursor off default until the finally block restores it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class RejectAction implements Runnable
{
	//Parent panel
	private final AparPanel$33 owner;

	RejectAction(AparPanel$33 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Reject Item is invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{

			owner.panel.handler_.performReject(
					owner.panel.getCurrentCommandType());
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
