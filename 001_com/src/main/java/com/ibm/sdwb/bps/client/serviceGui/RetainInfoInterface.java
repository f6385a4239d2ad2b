package com.ibm.sdwb.bps.client.serviceGui;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** 
 *  This Interface is used to find out the RetainName and component name
 */
public interface RetainInfoInterface extends Remote
{
	/**
	 * Remote lookups by numeric RETAIN release id; each can throw RemoteException.
	 */
	public String findRetainReleaseName(int retRelId) throws RemoteException;
	public String findRetainCompName(int retRelId) throws RemoteException;	
}
