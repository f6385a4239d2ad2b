/*
 * Calls the handler's submit step with the panel's current command type, not a fixed task, keeping
 * the frame cursor off default until the finally block restores it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class SubmitAction implements Runnable
{
	//Parent panel
	private final AparPanel$32 owner;

	SubmitAction(AparPanel$32 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Submit Item is invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{

			owner.panel.handler_.performSubmit(
					owner.panel.getCurrentCommandType());
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
