/*
 * Contract for types that can report themselves as a NameValuePairs object.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public interface Summarizable {
	public NameValuePairs getNameValuePairs();
}
