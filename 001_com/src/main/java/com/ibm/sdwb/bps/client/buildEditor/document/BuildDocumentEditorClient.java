package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;

import java.rmi.RemoteException;

// This class is the default client interface to the EditorMain editor class.
// It only reports that the client is alive.
public class BuildDocumentEditorClient implements EditorInterface
{
	public boolean isAlive()
	throws RemoteException
	{
		return true;
	}
}
