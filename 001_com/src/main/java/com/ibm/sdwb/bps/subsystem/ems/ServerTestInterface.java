/*
 * Remote interface offering a detailed text dump, a finish call with a wait flag, a gui setter and
 * hello.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerTestInterface extends Remote
{
	public String toLongString()
		throws RemoteException;

	public void finish(boolean wait)
		throws RemoteException;

	public void setGui(ServerInterface gui)
		throws RemoteException;

	public String hello(String msg)
		throws RemoteException;
}
