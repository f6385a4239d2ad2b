/*
 * Calls the handler's save-closing-text step with the panel's current command type, not a fixed
 * task, keeping the frame cursor off default until the finally block restores it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class SaveClosingTextAction implements Runnable
{
	//Parent panel
	private final AparPanel$34 owner;

	SaveClosingTextAction(AparPanel$34 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Save Closing Text Item is invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.performSaveClosingText(
					owner.panel.getCurrentCommandType());
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
