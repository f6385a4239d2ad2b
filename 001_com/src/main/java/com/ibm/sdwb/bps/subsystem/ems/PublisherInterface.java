package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.RemoteException;

/**
 * Operations that maintain a publisher's direct subscriber list. ServerRequest casts a
 * registration's subscriber to this type to record the entries the server returns.
 */
public interface PublisherInterface extends ClientInterface
{
	/**
	 * subscribe an event

	 * @param er Registration to be subscribed
	 * @exception RemoteException
	 */
	public void subscribeEvent(Registration er)
			throws RemoteException;

	/**
	 * unsubscribe an event

	 * @param erc Registration to be unsubscribed
	 * @param exact unsubscribe exactly erc if true or unsubscribe
	   subsuming ones if false
	 * @exception RemoteException
	 */
	public void unsubscribeEvent(Registration erc, boolean exact)
			throws RemoteException;


	/**
	 * remove a Client from publisher's subscriptions

	 * @param sub the Client to be removed.
	 */
	public void removeClient(ClientInterface sub)
			throws RemoteException;



	/**
	 * replace a Client in publisher's subscriptions

	 * @param prev previous Client
	 * @param next Client to be substituted
	 */
	public void replaceClient(ClientInterface prev, ClientInterface next)
			throws RemoteException;


}
