/*
 * Opens the advanced APAR filter dialog on the panel's main frame, titled "Advanced APAR Filter"
 * and given the panel itself, with the frame cursor switched from its default meanwhile.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;
import java.awt.Frame;

// Action to call DialogAparFilter for Advanced Search
class AdvancedAction implements Runnable
{
	//Parent panel
	private final AparPanel$39 owner;

	AdvancedAction(AparPanel$39 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Advanced item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);

		// The finally block puts the default cursor back even if building or showing the dialog
		// throws.
		try
		{
			Frame mainFrame = owner.panel.serviceGuiFrame_;
			String title = "Advanced APAR Filter";
			DialogAparFilter dialog = new DialogAparFilter(mainFrame,
					title,
					owner.panel);
			dialog.setVisible(true);
		}
		finally
		{
			//Restore the cursor
			owner.panel.serviceGuiFrame_.getCursorControl().set(Cursor.DEFAULT_CURSOR);
		}
	}
}
