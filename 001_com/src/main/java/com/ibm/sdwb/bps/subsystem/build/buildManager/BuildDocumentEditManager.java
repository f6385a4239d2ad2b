/*
 * Keeps track of the build documents that GUI clients have open for editing, and saves, retrieves
 * and reports locks on them over RMI. One shared instance holds one map. The save paths store each
 * editing record in it under three keys: the client interface, the build id as an Integer, and the
 * build name. A lookup by any of these reaches the same record, so a removal must clear every key
 * that points to it. The remote saveBuildDocument checks permissions and then calls the local
 * overload, which writes to the database and refreshes the map. Retrieval is handed to
 * RetrieveBuildDocumentThread, which is given the same map.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorInterface;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentCreationEvent;
import com.ibm.sdwb.bps.util.Singleton;

import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class BuildDocumentEditManager implements BuildDocumentEditManagerInterface,
        Singleton {
    /**
     * Single shared instance, created lazily by getInstance and cleared by destroyInstance.
     */
    private static BuildDocumentEditManager instance_;

    /**
     * Maps a client interface, an Integer build id or a build name to an EditingBuildDocument. One
     * record usually appears under several keys, so size() counts keys, not documents.
     */
    private HashMap editingBuildDocumentList_; // list of BuildDocument
                                               // clients

    private String remoteName_;

    /**
     * Set by makeRemotelyAvailable; unbindFromRegistry relies on it and on remoteName_.
     */
    private Registry registry_;

    /**
     * Private so that callers go through getInstance and all of them share one map.
     */
    private BuildDocumentEditManager() {
        editingBuildDocumentList_ = new HashMap(true);
    }

    /**
     * After destroyInstance, the next call builds a fresh instance with an empty map.
     */
    public static BuildDocumentEditManager getInstance() {
        if (instance_ == null)
            instance_ = new BuildDocumentEditManager();
        return instance_;
    }

    /**
     * Looks the record up by its Integer build-id key. Returns null when no client has that build
     * open.
     */
    BuildDocument getEditingBuildDocument(int buildID) {
        EditingBuildDocument ebd = (EditingBuildDocument) editingBuildDocumentList_
                .get(new Integer(buildID));
        if (ebd != null)
            return ebd.getBuildDocument();
        return null;
    }

    /**
     * Loads a build from the database and exports it for RMI. Every failure is logged and rethrown
     * as a BuildManagerException.
     */
    BuildDocument retrieveBuild(int clientType, int buildId)
            throws BuildManagerException, SQLException {
        BuildDocument build = null;
        try {
            Database.connect();
            build = BuildDocumentPH.retrieve(buildId, true);
            // Port 0 lets RMI pick the port. Only a non-null document is exported.
            if (build != null)
                UnicastRemoteObject.exportObject(build, 0);

            // For client type 4 the lock is set to the build manager's own name with no host,
            // rather than to a user.
            if (clientType == 4) {
                build.setLockByUserIdAndHost("Bps Build Manager", null); 
            }

        } catch (SQLException e) {
            BuildManager
                    .getInstance()
                    .logError(
                            "BuildDocumentEditManager - Could not retrieve Build Document:",
                            3040,
                            "",
                            "",
                            "",
                            "", e);
            throw new BuildManagerException("Could not retrieve the build document <" +
                    buildId + ">", e);
        } catch (RemoteException e) {
            BuildManager
                    .getInstance()
                    .logError(
                            "BuildDocumentRunManager - Could not export retrieved Build Document:",
                            3040,
                            "",
                            "",
                            "",
                            "", e);
            throw new BuildManagerException("Could not retrieve the build document <" +
                    buildId + ">", e);
        } catch (Exception e) {
            BuildManager
                    .getInstance()
                    .logError(
                            "BuildDocumentRunManager - Could not retrieve Build Document:",
                            3040,
                            "",
                            "",
                            "",
                            "", e);
            throw new BuildManagerException("Could not retrieve the build document <" +
                    buildId + ">", e);
        } finally {
            // Runs on success and on failure. A failed disconnect is only logged, so it does not
            // replace the exception already being thrown.
            try {
                if (Database.isConnected())
                    Database.disconnect();
            } catch (SQLException e) {
                BuildManager.getInstance().logError(
                        "BuildDocumentRunManager: Could not disconnect from database ",
                        3040, "",
                        "", "",
                        "", e);
            }
        }
        return build;
    }

    /**
     * Local save, called by the remote overload once permissions have passed. It returns null,
     * without saving, when an existing build is not being edited by this client key.
     */
    public BuildDocumentInterface saveBuildDocument(BuildDocumentEditorInterface client,
            BuildDocumentInterface doc, Integer clientKey, String dummy)
            throws DatabaseException, RemoteException, Exception { // local
        BuildDocument buildDocument = null;
        EditingBuildDocument editingBuildDocument = null;

        boolean isNewBuild = false;
        boolean found = false;
        try {
            // A build id of -1 marks a document that does not exist yet. It is saved from a copy
            // of the client's document.
            if (doc.getBuildId() == -1) {
                // *** Create a new document
                isNewBuild = true;
                buildDocument = BuildManager.copyBuildDocument(doc);
                found = true;
            } else {
                // *** Save an updated document
                editingBuildDocument = (EditingBuildDocument) editingBuildDocumentList_
                        .get(new Integer(doc.getBuildId()));

                // *** Verify that the document is being edited by the client
                if (editingBuildDocument != null
                        && editingBuildDocument.getClientKey().intValue() == clientKey
                                .intValue()) {
                    // The keys are compared with intValue because the stored key and the given key
                    // may be different Integer objects. When they differ, found stays false and
                    // nothing is saved.
                    buildDocument = editingBuildDocument.getBuildDocument();
                    found = true;
                }
            }

            if (found) {
                // *** Set the Family scope from the user's login data
                LoginData loginData = BuildManager.getInstance()
                        .getSecurityManager().getLoginData(clientKey);
                // The family always comes from the caller's login data and replaces whatever the
                // client sent.
                buildDocument.setFamily(loginData.getFamilyName());

                // *** Update or Create the BuildDocument in the datastore
                buildDocument = BuildDocumentPH.saveBuildDocument(buildDocument);

                if (!isNewBuild) {
                    // Every old key is removed before re-adding under the saved id and name. If
                    // the build was renamed, the old name key would otherwise still make
                    // isBuildBeingEdited report it as open.
                    deleteKeyValuePairsFromEditingBuildDocumentList(editingBuildDocumentList_,
                            editingBuildDocument);
                    editingBuildDocument.setBuildDocument(buildDocument);
                    editingBuildDocument.setClientInterface(client);
                    editingBuildDocument.setClientKey(clientKey);
                    editingBuildDocumentList_.add(client, editingBuildDocument);
                    editingBuildDocumentList_.add(new Integer(buildDocument
                            .getBuildId()), editingBuildDocument);
                    editingBuildDocumentList_.add(buildDocument.getBuildName(),
                            editingBuildDocument);

                    BuildManager.getInstance().emsPublish(
                            new DocumentChangeEvent(buildDocument
                                    .getBuildProcessorName(), buildDocument
                                    .getBuildName(),
                                    buildDocument.getBuildId()));
                } else {
                    // Drops any document this client was editing before, so one client maps to a
                    // single record.
                    deleteBDClientFromTheList(client);
                    editingBuildDocument = new EditingBuildDocument(buildDocument,
                            client, clientKey);
                    BuildManager.getInstance().addBuildInfoToBuildDocList(buildDocument);
                    editingBuildDocumentList_.add(client, editingBuildDocument);
                    editingBuildDocumentList_.add(new Integer(buildDocument
                            .getBuildId()), editingBuildDocument);
                    editingBuildDocumentList_.add(buildDocument.getBuildName(),
                            editingBuildDocument);
                    // Writes the id the database assigned back into the caller's document. The
                    // remote overload reads it to assign the new build.
                    doc.setBuildId(buildDocument.getBuildId());

                    BuildManager.getInstance().emsPublish(
                            new DocumentCreationEvent(buildDocument
                                    .getBuildProcessorName(), buildDocument
                                    .getBuildName(), buildDocument.getBuildId(),
                                    DateConversion.dateToDBTimestamp(buildDocument
                                            .getCreateDate()), loginData
                                            .getUserID(), buildDocument.getGroups()));
                }
            }
        } catch (SQLException e) {
            BuildManager.getInstance().logError(
                    "BuildManager - DB2 error trying to save a Build Document:",
                    3040, "",
                    "", "",
                    "", e);
            // Rolls back and disconnects after a database error. If this cleanup throws, the
            // DatabaseException wraps the cleanup error instead of the original one.
            try {
                if (Database.isConnected()) {
                    Database.rollback(false);
                    Database.disconnect();
                }
                BuildManager.getInstance().logError(
                        "BuildDocumentEditManager#saveBuildDocument - could not disconnect from database",
                        3040, "",
                        "", "",
                        "", e);
            } catch (SQLException e2) {
                throw new DatabaseException(e2);
            }
            throw new DatabaseException(e);
        } catch (Exception e) {
            BuildManager.getInstance().logError(
                    "BuildManager - DB2 error trying to save a Build Document:",
                    3040, "",
                    "", "",
                    "", e);
            throw e;
        } finally {
            // Always disconnects. An SQLException here throws a DatabaseException that replaces
            // any exception raised in the try or catch blocks.
            try {
                if (Database.isConnected())
                    Database.disconnect();
            } catch (SQLException e) {
                throw new DatabaseException(e);
            }
        }
        // Null when the document was not found for this client.
        return buildDocument;
    }

    public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client,
            int buildId, Integer clientKey) throws SQLException, Exception {
        return retrieveBuildDocument(client, buildId, clientKey, false);
    }

    /**
     * Remote save entry point. The user needs general write access, and for an existing build also
     * WRITE permission on that build; a new build (id -1) has no permission to check yet. On
     * success the returned document carries the saver's id as current user and lock holder.
     */
    public BuildDocumentInterface saveBuildDocument(BuildDocumentEditorInterface client,
            BuildDocumentInterface doc, Integer clientKey) throws SQLException, RemoteException,
            Exception { // remote
        // *** ACL
        try {
            int buildId = doc.getBuildId();
            SecurityManager securityManager = BuildManager.getInstance()
                    .getSecurityManager();
            // *** Set the user id
            doc.setCurrentUserId(securityManager.getUserId(clientKey));
            if (!securityManager.isUserWriter(clientKey)) {
                throw new Exception("Sorry. User does not have write access.");
            }
            if (buildId != -1
                    && !securityManager.getBuildPermission(buildId, clientKey, "WRITE",
                            doc.getOwner())) {
                throw new Exception("Sorry. User does not have write access.");
            }
            doc = saveBuildDocument(client, doc, clientKey, null);
            // Null comes only from the local overload's not-found case.
            if (doc == null) {
                throw new Exception("Build document <" + buildId
                        + "> is not being edited by this client.");
            }

            // *** If new build, assign it to the user
            if (buildId == -1) {
                // Uses the id written back by the local save, not the original -1.
                BuildManager.getInstance().getSecurityManager().assignBuildToUser(clientKey,
                        doc.getBuildId(), doc.getBuildName());
            }
        } catch (Exception e) {
            BuildManager.getInstance().logError(
                    "BuildManager - Unable to save a buildDocument:",
                    3040, "",
                    "", "",
                    "", e);
            throw e;
        }

        // *** Add the current user that saved the document.
        SecurityManager securityManager = BuildManager.getInstance()
                .getSecurityManager();
        doc.setCurrentUserId(securityManager.getUserId(clientKey));
        doc.setLockByUserIdAndHost(securityManager.getUserId(clientKey), securityManager
                .getHost(clientKey));

        return doc;
    }

    public BuildDocument saveBuildDocument(BuildDocumentEditorInterface client, BuildDocument doc,
            Integer key) throws Exception { // remote
        // Delegates to the interface overload. The cast assumes the document that comes back is a
        // BuildDocument.
        return (BuildDocument) saveBuildDocument(client, (BuildDocumentInterface) doc, key);
    }

    /**
     * keys(ebd) enumerates the keys whose value is ebd. This clears the client, id and name
     * entries of that record together.
     */
    void deleteKeyValuePairsFromEditingBuildDocumentList(HashMap list, EditingBuildDocument ebd) {
        // for each key in the hashMap, delete hashMap entry if value == ebd
        Enumeration e = list.keys(ebd);
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            list.remove(key);
        }
    }

    /**
     * The client key leads to the record, and from the record to all of its other keys.
     */
    void deleteBDClientFromTheList(BuildDocumentEditorInterface editor) {
        // look up the client in editingBuildDocumentList_ (HashMap of
        // BuildDocument editing clients)
        // and remove all entries of its document, if found
        EditingBuildDocument editingBuildDocument = (EditingBuildDocument) editingBuildDocumentList_
                .get(editor);
        if (editingBuildDocument != null)
            deleteKeyValuePairsFromEditingBuildDocumentList(editingBuildDocumentList_,
                    editingBuildDocument);
    }

    /**
     * Removes records whose client no longer answers. Only a RemoteException from isAlive marks a
     * client as dead; its return value is ignored.
     */
    void removeDeadBDWClients(HashMap list) {
        // for each buildDocument in the list
        // check that its client is alive
        // if not alive, remove it
        Vector deadList = new Vector();
        Enumeration e = list.elements();
        // Records are collected first and removed after the scan, so the map is not changed while
        // its elements are enumerated. The same record may be collected more than once because it
        // sits under several keys.
        while (e.hasMoreElements()) {
            EditingBuildDocument editingBuildDocument = (EditingBuildDocument) e
                    .nextElement();
            BuildDocumentEditorInterface clientGui = editingBuildDocument
                    .getClientInterface();
            try {
                clientGui.isAlive();
            } catch (RemoteException x) {
                deadList.addElement(editingBuildDocument);
            }
        }
        for (int i = 0; i < deadList.size(); i++) {
            getInstance()
                    .deleteKeyValuePairsFromEditingBuildDocumentList(list,
                            (EditingBuildDocument) deadList.elementAt(i));
        }
    }

    /**
     * Only the name key is checked. A build is open when at least one entry uses its name.
     */
    public boolean isBuildBeingEdited(String buildDocumentName) {
        // a build is being edited if its name is a key in
        // editingBuildDocumentList_
        return editingBuildDocumentList_.count(buildDocumentName) != 0;
    }

    public void clientCloseBuildDocument(BuildDocumentEditorInterface clientInt) {
        deleteBDClientFromTheList(clientInt);
    }

    /**
     * Builds a retriever that shares the edit map and the security manager, passing the caller's
     * user id, host and read-only flag. The retrieval then runs in the calling thread through
     * retrieveBuildDocumentForClientGui.
     */
    public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client,
            int buildId, Integer clientKey, boolean readOnly) throws SQLException, Exception {
        RetrieveBuildDocumentThread retrieveBldDocThread = new RetrieveBuildDocumentThread(
                client, buildId, editingBuildDocumentList_, clientKey, BuildManager
                        .getInstance().getSecurityManager());
        retrieveBldDocThread.setCurrentUserIdAndHost(BuildManager.getInstance().getSecurityManager()
                .getUserId(clientKey), BuildManager.getInstance().getSecurityManager().getHost(
                clientKey));
        retrieveBldDocThread.setReadOnly(readOnly);
        BuildDocumentInterface buildDocumentInterface_ = retrieveBldDocThread
                .retrieveBuildDocumentForClientGui();
        return buildDocumentInterface_;
    }

    public boolean isBuildNameInUsedByOther(String name, int buildId) throws RemoteException,
            SQLException, Exception { // remote
        // Starts as true, so the check errs toward treating the name as taken.
        boolean isInUsedByOther = true;
        try {
            Database.connect();
            isInUsedByOther = GeneralPH.isBuildNameInUsedByOther(name, buildId);
        } finally {
            Database.disconnect();
        }
        return isInUsedByOther;
    }

    // *** Following methods are related to edit build
    public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client,
            int buildId) throws SQLException, Exception {
        // This constructor receives neither a client key nor a security manager, and no user id,
        // host or read-only flag is set.
        RetrieveBuildDocumentThread retrieveBldDocThread = new RetrieveBuildDocumentThread(
                client, buildId, editingBuildDocumentList_);
        return retrieveBldDocThread.retrieveBuildDocumentForClientGui();
    }

    /**
     * Returns the lock holder as "user@host". For example, user u1 on host h1 gives "u1@h1", and a
     * null host gives just "u1". Returns null when the build is not open or its record has no
     * document.
     */
    public String getDocumentLockedBy(int buildId) { // remote
        EditingBuildDocument ebd = (EditingBuildDocument) editingBuildDocumentList_
                .get(new Integer(buildId));
        if (ebd == null)
            return null;
        else {
            BuildDocument bd = ebd.getBuildDocument();
            if (bd == null)
                return null;
            String returnValue = bd.getLockByUserId();
            String lockedByHost = bd.getLockByHost();
            if (lockedByHost != null) {
                returnValue += "@" + lockedByHost;
            }
            return returnValue;
        }
    }

    public String toString() {
        // The count is of map keys, so one open document can be counted up to three times.
        return "BuildDocumentEditManager instance.\n# documents currently being edited:" +
                editingBuildDocumentList_.size();
    }

    public static void destroyInstance() {
        instance_ = null;
    }

    /**
     * Exports this object on an RMI-chosen port and binds it under the given name. rebind replaces
     * any earlier binding of that name, and failures are only logged.
     */
    public void makeRemotelyAvailable(String thisServiceName) {
        remoteName_ = thisServiceName;
        try {
            UnicastRemoteObject.exportObject(this, 0);
            registry_ = BuildManager.getRegistry(BuildManager.getInstance().getRegistryName());
            registry_.rebind(remoteName_, this);
        } catch (Exception e) {
            BuildManager.getInstance().logError(
                    "BuildDocumentEditManager could not connect to Registry ",
                    3040, remoteName_, "",
                    "", "", e);
        }
    }

    /**
     * Undoes the binding made by makeRemotelyAvailable. Any failure is logged, not thrown.
     */
    public void unbindFromRegistry() {
        try {
            registry_.unbind(remoteName_);
        } catch (Exception e) {
            BuildManager.getInstance().logError(
                    "BuildDocumentEditManager could not disconnect from Registry ",
                    3040, remoteName_, "",
                    "", "", e);
        }
    }

}
