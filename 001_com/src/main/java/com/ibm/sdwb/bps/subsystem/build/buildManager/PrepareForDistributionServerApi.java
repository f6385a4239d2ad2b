package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

/***********************************************************************************
 *  This class defines the api used by the remote build engine to communicate with a     
 *  build job running on the build manager machine.
 */
public class PrepareForDistributionServerApi {

	/**
	 * Set only by lookupInRegistry. The notification methods dereference it, so calling one before
	 * a lookup or after resetToNull throws NullPointerException.
	 */
	private static PrepareForDistributionPhaseRemoteInterface _prepareForDistributionServer_ = null;

    // methods to make remote calls to methods in the prepare for distribution server
    public synchronized static void fixidNotification()
        throws RemoteException {
        _prepareForDistributionServer_.fixidNotification();
    }
    public synchronized static void nonFatalExceptionNotification( Throwable currentException )
        throws RemoteException {
        _prepareForDistributionServer_.nonFatalExceptionNotification( currentException );
    }
    public synchronized static void fatalExceptionNotification( Throwable currentException )
        throws RemoteException {
        _prepareForDistributionServer_.fatalExceptionNotification( currentException );
    }

    // methods to access the prepare for distribution server registry
	public synchronized static void lookupInRegistry( String prepareForDistributiontRegistryURL )
		throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException {
		// All methods synchronize on the class, so a lookup cannot interleave with a notification.
		// The bound object must implement the remote interface or the cast fails.
		_prepareForDistributionServer_ =
            (PrepareForDistributionPhaseRemoteInterface)Naming.lookup( prepareForDistributiontRegistryURL );
    }     
	public synchronized static void resetToNull( ) {
		_prepareForDistributionServer_ = null;
	}
}
