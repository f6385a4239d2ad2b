package com.ibm.sdwb.bps.client.buildEditor.document;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * RMI callback that the client hands to the server. Every call can fail with RemoteException,
 * which the server side must handle.
 */
public interface BuildListInterface extends Remote {
//Provides a callback
//interface that is passed to the server to enable the server to
//set the build list at the client.


/** Sets the list of build documents returned from the server
 * at the client.
 */
public void setBuildDocList(Vector buildList) throws RemoteException;


/** Set the state on the build list dialog to done.*/
public void setServerDone() throws RemoteException;


/** Sets the server error state to an error with an error message.*/
public void setServerError(String errMsg) throws RemoteException;


}
