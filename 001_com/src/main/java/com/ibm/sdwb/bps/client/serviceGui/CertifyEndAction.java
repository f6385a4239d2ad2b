/*
 * Asks the panel's handler to run the end-certify task, with the frame cursor set away from
 * default during the call and put back in a finally block even on an exception.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

class CertifyEndAction implements Runnable
{
	//Parent panel
	private final AparPanel$29 owner;

	CertifyEndAction(AparPanel$29 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Set certify end invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			owner.panel.handler_.doTask(TaskCommand.END_CERTIFY);
		}
		finally
		{
			//Change the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
