package com.ibm.sdwb.bps.subsystem.ems;

import java.io.Serializable;

/**
 * Names (IDs) and Values are integers, for efficiency.
 */
public class NameValuePair implements Serializable {
	public int name;
	public int value;

	/**
	 * Pairs are compared field by field in EventDescr; this class defines no equals of its own.
	 */
	public NameValuePair(int name, int value) {
		this.name = name;
		this.value = value;
	}
}//NameValuePair
