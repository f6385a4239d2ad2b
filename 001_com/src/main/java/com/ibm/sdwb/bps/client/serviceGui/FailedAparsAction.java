/*
 * Opens the second APAR filter dialog, titled "APAR Filter", preset with the FAILED filter and
 * given the panel, while the frame cursor is switched from default.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to call DialogAparFilter2 for Show APAR(S) in FAILED State
class FailedAparsAction implements Runnable
{
	//Parent panel
	private final AparPanel$38 owner;

	FailedAparsAction(AparPanel$38 owner1)
	{
		owner = owner1;
	}


	public void run()
	{
		GeneralUtil.println("Apars Failed item invoked.");
		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);
		try
		{
			DialogAparFilter2 dialog = new DialogAparFilter2(
					owner.panel.serviceGuiFrame_,
					"APAR Filter",
					AparFilter.FAILED,
					owner.panel);
			dialog.setVisible(true);
		}
		finally{
			// Runs even if constructing or showing the dialog throws, so the cursor is never left
			// changed.
			owner.panel.serviceGuiFrame_.getCursorControl().set(Cursor.DEFAULT_CURSOR);
		}
	}

}
