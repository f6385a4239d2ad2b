/*
 * Makes the caret of a CachedScrollPane's text area visible each time that text area gains
 * keyboard focus.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CaretFocusListener extends FocusAdapter
{
	CaretFocusListener(CachedScrollPane pane)
	{
		scrollPane = pane;
	}

	public void focusGained(FocusEvent evt)
	{
		scrollPane.textarea_.getCaret().setVisible(true);
	}

	private final CachedScrollPane scrollPane;
}
