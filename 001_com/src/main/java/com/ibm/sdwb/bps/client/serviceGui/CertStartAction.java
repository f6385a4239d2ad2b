/*
 * Asks the panel's handler to run the start-certify task, with the frame cursor set away from
 * default during the call and put back in a finally block even on an exception.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class CertStartAction implements Runnable
{
	//Parent panel
	private final AparPanel$28 owner;

	CertStartAction(AparPanel$28 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Set certify start invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.START_CERTIFY);
		}
		finally
		{
			//Change the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
