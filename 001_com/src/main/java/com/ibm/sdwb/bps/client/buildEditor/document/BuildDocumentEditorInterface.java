package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * BuildDocumentEditorInterface is the common remote interface of all
 * Document Editors within the BuildManager component of the Build Processor.
 * All document editors must implement the following methods.
 *
 */

public interface BuildDocumentEditorInterface extends Remote
{
	/**
	 * Tells the client that the server has finished handling its request.
	 *
	 */
	public void setServerDone()
	throws RemoteException;

	/**
	 * In the event that the server cannot support the request of the client,
	 * the client will be told of this failure.
	 *
	 */
	public void setServerError(String message)
	throws RemoteException;

	/**
	 * Every method here is a remote call and may throw RemoteException if the peer cannot be
	 * reached.
	 */
	public void setBuildDocument(BuildDocumentInterface buildDocument)
	throws RemoteException;

	/**
	 * Returns the id of the user who currently has the requested document
	 * checked out.
	 */
	public String getCurrentUserId()
	throws RemoteException;
	/**
	 * Pairs with getCurrentUserId, the id of the user holding the document checked out.
	 */
	public void setCurrentUserId(String user)
	throws RemoteException;

	/**
	 * Returns true when the remote editor answers the call.
	 */
	public boolean isAlive()
	throws RemoteException;
}
