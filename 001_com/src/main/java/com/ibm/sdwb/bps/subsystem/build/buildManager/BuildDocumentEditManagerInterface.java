/*
 * Declares the RMI contract a GUI editor client uses on the server's build document edit manager:
 * save, retrieve, close, name-clash checks and lock queries. Extending Remote and declaring
 * RemoteException on each method lets these methods be called through a registry stub.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * This interface defines the actions the GUI client can take when editing or
 * creating a buildDocument
 */

public interface BuildDocumentEditManagerInterface extends Remote {

    /**
     * Releases whatever document the given client was editing.
     */
    public void clientCloseBuildDocument(BuildDocumentEditorInterface clientInt)
            throws RemoteException, Exception;

    /**
     * A build id of -1 creates a new build; any other id saves one this client is already editing.
     */
    public BuildDocumentInterface saveBuildDocument(BuildDocumentEditorInterface client,
            BuildDocumentInterface doc, Integer key) throws RemoteException, SQLException, Exception;

    /**
     * Same save, typed to the concrete document class.
     */
    public BuildDocument saveBuildDocument(BuildDocumentEditorInterface client, BuildDocument doc,
            Integer key) throws RemoteException, Exception;

    /**
     * Retrieves a build without identifying the caller.
     */
    public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client,
            int buildId) throws RemoteException, SQLException, Exception;

    /**
     * True when another build already uses the given name.
     */
    public boolean isBuildNameInUsedByOther(String name, int buildId) throws RemoteException,
            SQLException, Exception;

    public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client,
            int buildId, Integer clientKey) throws RemoteException, SQLException, Exception;

    /**
     * The readOnly flag is passed through to the retrieval.
     */
    public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client,
            int buildId, Integer clientKey, boolean readOnly) throws RemoteException, SQLException, Exception;

    /**
     * Returns "user@host", or null when the build is not open.
     */
    public String getDocumentLockedBy(int buildId) throws RemoteException;
}
