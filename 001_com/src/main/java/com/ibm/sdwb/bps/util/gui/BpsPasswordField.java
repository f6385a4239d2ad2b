/*
 * A text field that echoes '*' for each character, with optional column width.
 */
package com.ibm.sdwb.bps.util.gui;

public class BpsPasswordField extends BpsTextField {

	public BpsPasswordField() {
		super();
		setEchoChar('*');
	}

	public BpsPasswordField(int columns) {
		super(columns);
		setEchoChar('*');
	}
}
