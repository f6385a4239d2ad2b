/*
 * A checked exception marked with BpsWarning that service methods declare to report warnings apart
 * from failures.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.BpsWarning;

import java.io.Serializable;

public class ServiceGuiWarning extends Exception implements BpsWarning, Serializable
{
	public ServiceGuiWarning ()
	{
	}
	
	public ServiceGuiWarning (String err)
	{
		super(err);
	}
}
