/*
 * Runs the create task through the panel's handler, first making sure the detail panel's GUI is
 * loaded, with the frame cursor switched from default until the finally block restores it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to create a new APAR
class CreateAparAction implements Runnable
{
	//Parent panel
	private final AparPanel$5 owner;

	CreateAparAction(AparPanel$5 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Create item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		try
		{
			// The detail panel GUI is built on first use against the main frame, before the
			// handler runs CREATE; later runs find it loaded and skip this step.
			if(!owner.panel.detailPanel_.isGuiLoaded())
				owner.panel.detailPanel_.loadGui(owner.panel.serviceGuiFrame_);
			owner.panel.handler_.doTask(TaskCommand.CREATE);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
			GeneralUtil.println(this,"called set cursor as default cursor.");
		}
	}
}
