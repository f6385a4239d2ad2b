/*
 * Menu descriptor that passes its text, and optionally a mnemonic character, to ComponentInfo.
 */
package com.ibm.sdwb.bps.util.gui;

public class MenuInfo extends ComponentInfo {

	public MenuInfo(String text) {

		super(text);
	}

	public MenuInfo(String text, char mnem) {

		super(text, mnem);
	}
}
