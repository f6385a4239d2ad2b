package com.ibm.sdwb.bps.util;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * A remote object that remote observers can watch: the remote form of java.util.Observable.
 * When it has changed, notifyObservers calls update on each RemoteObserver over RMI.
 */
public class RemoteObservable extends UnicastRemoteObject implements RemoteObservableInterface
{
    private Vector observers_ = new Vector();
    private boolean changed_ = false;

    public RemoteObservable() throws RemoteException
    {
        super();
    }

    public synchronized void addObserver(RemoteObserver observer) throws RemoteException
    {
        if (!observers_.contains(observer))
            observers_.addElement(observer);
    }

    public synchronized void deleteObserver(RemoteObserver observer) throws RemoteException
    {
        observers_.removeElement(observer);
    }

    public void notifyObservers() throws RemoteException
    {
        notifyObservers(null);
    }

    /**
     * If this object has changed, calls update(this, component) on each observer and then
     * clears the change. A failing observer stops the round with its RemoteException.
     */
    public void notifyObservers(Object component) throws RemoteException
    {
        Object[] observers;
        synchronized (this)
        {
            if (!changed_)
                return;
            observers = observers_.toArray();
            changed_ = false;
        }
        for (int i = 0; i < observers.length; i++)
            ((RemoteObserver) observers[i]).update(this, component);
    }

    public synchronized void deleteObservers() throws RemoteException
    {
        observers_.removeAllElements();
    }

    public synchronized boolean hasChanged() throws RemoteException
    {
        return changed_;
    }

    public synchronized int countObservers() throws RemoteException
    {
        return observers_.size();
    }

    protected synchronized void setChanged()
    {
        changed_ = true;
    }
}
