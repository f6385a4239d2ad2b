package com.ibm.sdwb.bps.util;

import java.rmi.Remote;

/**
 * update is a call back over RMI, so the observer must itself be a remote object that the
 * observable can reach.
 */
public interface RemoteObserver extends Remote {
	/**
	 * Called by the RemoteObservable to pass an update to this observer.
	 *
	 * @param remoteObservableInterface	The observed RemoteObservableInterface object
	 * @param arg	The update argument
	 */
	void update(RemoteObservableInterface remoteObservableInterface, Object arg) throws java.rmi.RemoteException;
}
