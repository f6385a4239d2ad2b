/*
 * RMI server contract: register with and remove from a registry, each call declaring the URL,
 * remote and host-lookup failures it can raise.
 */
package com.ibm.sdwb.bps.api;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

public interface ServerAPIInterface
{
    void bindToRegistry() throws MalformedURLException, RemoteException, UnknownHostException;
    
    void unbindFromRegistry() throws NotBoundException, MalformedURLException, RemoteException, UnknownHostException;
}
