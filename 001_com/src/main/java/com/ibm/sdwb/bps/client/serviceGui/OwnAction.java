/*
 * Opens the second APAR filter dialog, titled "APAR Filter", preset with the OWN filter and given
 * the panel, with the frame cursor switched from default until the finally block restores it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Cursor;

// Action to Call DialogAPARFilter2 for Show APAR(s) you own
class OwnAction implements Runnable
{
	// Parent Panel
	private final AparPanel$35 owner;

	OwnAction(AparPanel$35 owner1)
	{
		owner = owner1;
	}

	public void run()
	{

		GeneralUtil.println("Apars I Own item invoked.");

		owner.panel.serviceGuiFrame_.getCursorControl().set(
				1);
		try
		{

			DialogAparFilter2 dialog = new DialogAparFilter2(
					owner.panel.serviceGuiFrame_,
					"APAR Filter",
					AparFilter.OWN,
					owner.panel);
			dialog.setVisible(true);
		}
		finally
		{
			owner.panel.serviceGuiFrame_.getCursorControl().set(
			Cursor.DEFAULT_CURSOR);
		}
	}
}
