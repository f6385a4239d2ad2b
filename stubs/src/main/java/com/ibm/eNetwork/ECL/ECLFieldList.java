package com.ibm.eNetwork.ECL;

/**
 * Stand-in for the 3270 host-access library's field list (the library cannot be had here).
 */
public class ECLFieldList {
	private final ECLField field = new ECLField();

	public ECLField FindField(int position) {
		return field;
	}
}
