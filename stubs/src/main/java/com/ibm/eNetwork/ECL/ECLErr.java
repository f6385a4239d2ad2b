package com.ibm.eNetwork.ECL;

/**
 * Stand-in for the 3270 host-access library's error (the library cannot be had here).
 */
public class ECLErr extends Exception {
	public ECLErr(String message) {
		super(message);
	}
}
