/*
 * Remote interface of the EMS server that clients call over RMI to register or drop themselves,
 * subscribe and unsubscribe event headings, publish events and exchange a hello message; every
 * method can throw RemoteException.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface ServerInterface extends Remote
{
	public void addClient(String name, ClientInterface ci)
		throws RemoteException, AlreadyBoundException;

	public String addClientMakeName(String prefix, ClientInterface ci)
		throws RemoteException;

	public void removeClient(String name)
		throws RemoteException, NotBoundException;

	public void removeClient(ClientInterface ci)
		throws RemoteException, NotBoundException;

	public Registration[]
	       replaceClient(String name, ClientInterface ci)
		throws RemoteException, NotBoundException;

	public void subscribeEvent(Registration er)
		throws RemoteException;

	public void unsubscribeEvent(Registration er, boolean exact)
		throws RemoteException;

	public void publish(Event e)
		throws RemoteException;

	/**
	 * Callers in Publisher and ServerRequest treat the returned Vector as Registrations and pass
	 * each one to the publisher's subscribeEvent.
	 */
	public Vector subscribeRegistration(Registration rr)
		throws RemoteException;

	public void unsubscribeRegistration(Registration rr, boolean exact)
		throws RemoteException;

	public String hello(String msg)
		throws RemoteException;

}
