package com.ibm.eNetwork.ECL;

/**
 * Stand-in for the 3270 host-access library's operator information area (the library cannot be
 * had here): with no host behind it, input is never inhibited.
 */
public class ECLOIA {
	public int InputInhibited() {
		return 0;
	}
}
