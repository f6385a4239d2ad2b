/*
 * Menu item descriptor that passes text and an optional mnemonic to ComponentInfo.
 */
package com.ibm.sdwb.bps.util.gui;

public class MenuItemInfo extends ComponentInfo {

	public MenuItemInfo(String text) {

		super(text);
	}

	public MenuItemInfo(String text, char mnem) {

		super(text, mnem);
	}

	/**
	 * Returns false for every instance of this class.
	 */
	public boolean hasAccelerator() {
		return false;
	}

}
