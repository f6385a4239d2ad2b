package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.persistence.RetainInitialHost;

/**
 * This interface is implemented by the parent frame of the Retain logon panels
 * so that these panels can call the public methods in their parent frame.
 *
 */

public interface RetainLogonInterface
{
	public void updateRetainLogonData() ;
	public void setSelectedInitialHost(RetainInitialHost obj) ;
	/**
	 * mode is one of the ADD_ constants of RetainInitialHostPanel; EDIT changes go through
	 * setSelectedInitialHost instead.
	 */
	public void addInitialHost(RetainInitialHost obj, int mode) ;
	public void showHelp(String topic) ;
	public String getSessionID() ;
}
