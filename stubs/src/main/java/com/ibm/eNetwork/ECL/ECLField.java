package com.ibm.eNetwork.ECL;

/**
 * Stand-in for the 3270 host-access library's field (the library cannot be had here): the screen
 * of the stand-in presentation space is one field that is displayed.
 */
public class ECLField {
	public boolean IsDisplay() {
		return true;
	}
}
