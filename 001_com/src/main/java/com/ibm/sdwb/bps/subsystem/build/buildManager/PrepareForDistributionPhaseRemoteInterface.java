package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

/***********************************************************************************
 *  This class defines the api used by the remote build engine to communicate with a     
 *  build job running on the build manager machine.
 */
public interface PrepareForDistributionPhaseRemoteInterface extends Remote {
   
    /**
     * Every method declares RemoteException, as RMI requires for methods of a Remote interface.
     */
    public void fixidNotification()
    throws RemoteException;
    public void nonFatalExceptionNotification( Throwable currentException )
    throws RemoteException;
    public void fatalExceptionNotification( Throwable currentException )
    throws RemoteException;
}
