/*
 * Opens the second APAR filter dialog, titled "APAR Filter", preset with the REVIEW filter and
 * given the panel, while the frame cursor is switched from default.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to call dialogAparFilter2 for Show APAR(s) you can Review
class ReviewAction implements Runnable
{
	//Parent panel
	private final AparPanel$36 owner;

	ReviewAction(AparPanel$36 owner1)
	{
		owner = owner1;
	}

	public void run()
	{

		GeneralUtil.println("Apars I can review item invoked.");

		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);
		try
		{

			DialogAparFilter2 dialog = new DialogAparFilter2(
					owner.panel.serviceGuiFrame_,
					"APAR Filter",
					AparFilter.REVIEW,
					owner.panel);
			dialog.setVisible(true);
		}
		finally{
			// Runs even if constructing or showing the dialog throws, so the cursor is always
			// reset.
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
