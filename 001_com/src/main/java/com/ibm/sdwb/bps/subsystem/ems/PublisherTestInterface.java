package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of a publisher that can also act as its gui. Publisher forwards subscribeEvent,
 * unsubscribeEvent and resubscribeAll to it and ignores RemoteException.
 */
public interface PublisherTestInterface extends Remote, PublisherInterface,
						ClientInterface
{
	/**
	 * subscribe an event registration

	 * @param rr Registration to be subscribed
	 * @exception RemoteException
	 */
	public void subscribeRegistration(Registration rr)
			throws RemoteException;


	/**
	 * unsubscribe an event registration

	 * @param rrc Registration to be unsubscribed
	 * @param exact unsubscribe exactly rrc if true or unsubscribe
	   subsuming ones if false
	 * @exception RemoteException
	 */
	public void unsubscribeRegistration(Registration rrc, boolean exact)
			throws RemoteException;

	/**
	 * get name

	 @return client name
	 */
	public String getName()
			throws RemoteException;


	/**
	 * get long string

	 @return string with details
	 */
	public String toLongString()
			throws RemoteException;


	/**
	 * set gui object

	 * @param gui Publisher gui
	 */
	public void setGui(PublisherTestInterface gui)
			throws RemoteException;
}
