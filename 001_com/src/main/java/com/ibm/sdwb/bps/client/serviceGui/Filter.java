/*
 * Base for enum-style filters: accepts everything unless overridden; subclasses define clear.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.EnumBase;

public abstract class Filter extends EnumBase {

	public boolean accepts(Object o) {
		return true;
	}

	public abstract void clear();
}
