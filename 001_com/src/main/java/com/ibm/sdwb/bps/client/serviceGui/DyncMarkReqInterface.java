/*
 * Adds per-object marking and clearing of all marks to MarkRequiredInterface.
 */
package com.ibm.sdwb.bps.client.serviceGui;

public interface DyncMarkReqInterface
	extends MarkRequiredInterface
{
	public void markObject(Object obj, boolean v);
	public void unmarkAll();
}
