/*
 * Remote interface for reaching a requester over RMI; every call can throw RemoteException when
 * the requester is unreachable.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface RequesterInterface extends Remote
{
	public int getMyId() throws RemoteException;
	/**
	 * RetryRMSToRequester resends through this, counting a RemoteException as one failed try.
	 */
	public void receiveTransaction(RequesterTransaction trans) throws RemoteException;
	public boolean isAlive() throws RemoteException;
	public void lookupNewRMS(String rmsName) throws RemoteException;
	public Hashtable getMyRequests() throws RemoteException;
	public void stopAllMyRequests() throws RemoteException;
	public void receiveBlock(ResultsBlock block) throws RemoteException;
	public void receiveProviderEnvironment(int requestId, String envString) throws RemoteException;
}
