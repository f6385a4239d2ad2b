package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI remote interface. Callers reach the task handler through a stub.
 */
public interface CreateMediaTaskHandlerInterface extends Remote {

    // Restarts this createMedia task.  Throws RemoteException on rmi errors.
    public void restartPhase(BuildDataBaseClass build) throws RemoteException;
}
