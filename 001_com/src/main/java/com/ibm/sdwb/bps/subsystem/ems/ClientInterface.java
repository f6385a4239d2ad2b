package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The ClientInterface describes the client side of the EMS that allows
 * events to be published asynchronously to the client.
 *
 * This interface should never be used directly; use Client instead.
 */
public interface ClientInterface extends Remote {
	/** Notifies the client that event is being published.
	  * @param evt Event to be published
	  */
	public void publish(Event evt) throws RemoteException;

	/** Notifies the client that it should finish processing.  When this
	  * routine returns, the ClientInterface should unsubscribe (or at least
	  * attempt to do so), then should permit itself to be garbage
	  * collected as soon as is possible.
	  */
	public void finish() throws RemoteException;

	/** Asks the client for its active registration list.  For EMS servers at loss
	 * over the state of event subscription.
	 */
	public Registration[] resubscribeAll() throws RemoteException;

	/* A client can be pinged...any return is "OK" (the client may be remote). */
	public String hello(String s) throws RemoteException;
}//ClientInterface
