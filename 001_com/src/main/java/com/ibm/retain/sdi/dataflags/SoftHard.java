package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * This class contains definitions for softare and hardware objects.
 */

public class SoftHard implements Serializable {
	 
	/**
	 * Unknown setting
	 */
	public static final byte UNKNOWN = 0;
	
	/**
	 * Software setting
	 */
	public static final byte SOFTWARE = -95;
	
	/**
	 * Hardware setting
	 */
	public static final byte HARDWARE = 27;

	/**
	 * @param aValue value to check
	 * @return true if the value is the software setting
	 */
	public static final boolean isSoftware(byte aValue) {
		return aValue == SOFTWARE;
	}
	
	/**
	 * @param aValue value to check
	 * @return true if the value is the hardware setting
	 */
	public static final boolean isHardware(byte aValue) {
		return aValue == HARDWARE;
	}
	
	public static final String toString(byte aValue) {
		// UNKNOWN, and any byte other than SOFTWARE or HARDWARE, gives an empty string rather than
		// a letter.
		String returnValue = "";
		if (isSoftware(aValue)) returnValue = "S";
		else if (isHardware(aValue)) returnValue = "H";
		return returnValue;
	}
}
