package com.ibm.sdwb.bps.util;

import java.rmi.Remote;

/**
 * Remote form of the observer pattern. Every call crosses RMI, so each method can fail with
 * RemoteException even when the logic succeeds.
 */
public interface RemoteObservableInterface extends Remote {
    /**
     * Associates a remote observer with this remote observable.  This
     * allows a RemoteObserver to observe this RemoteObservable.  When the RemoteObservable
     * changes, the update method of the RemoteObserver can
     * be called by the RemoteObservable.
     *
     * @param  observer  A remote object that observes this remote object
     */
     void addObserver( RemoteObserver observer )
     throws java.rmi.RemoteException;

     void deleteObserver( RemoteObserver observer )
     throws java.rmi.RemoteException;

     void notifyObservers( )
     throws java.rmi.RemoteException;

     /**
      * component is handed to each observer's update as its arg.
      */
     void notifyObservers( Object component )
     throws java.rmi.RemoteException;

     void deleteObservers( )
     throws java.rmi.RemoteException;

     boolean hasChanged( )
     throws java.rmi.RemoteException;

     int countObservers( )
     throws java.rmi.RemoteException;
}
