/*
 * Decides how a build document is handed out, based on the caller's build permission and on
 * whether the build is already running or being edited. The constructors pass in a shared editing
 * list. In it, the client, the build name and the Integer build id all map to the same
 * EditingBuildDocument. retrieveBuildDocumentForClientGui reads that list and, for write or
 * execute access, adds to it. It also reads the read-only flag and the current user and host, so
 * setReadOnly and setCurrentUserIdAndHost need to run before it. retrieveBuildDocumentForProc
 * reuses an unlocked editing-list document or loads a fresh one.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorInterface;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

public class RetrieveBuildDocumentThread
{

	/**
	 * Build context codes, chosen in retrieveBuildDocumentForClientGui from the running check and
	 * the editing-list check.
	 */
	public static final int BD_NOT_IN_USE = 0;
	public static final int BD_RUNNING = 1;
	public static final int BD_EDITING = 2;
	public static final int BD_RUNNING_AND_EDITING = 3;

	private BuildDocument buildDocument;
	private BuildDocumentEditorInterface client;
	private int buildId;
	private HashMap editingBuildDocumentList;
	private EditingBuildDocument editingBuildDocument;
	private String currentHost_;
	private String currentUserId_;

	/**
	 * Passed to the security manager and stored in each editing-list entry; it stays -1 unless the
	 * five-argument constructor supplies a key.
	 */
	private Integer clientKey_ = new Integer(-1);

	/**
	 * Only the five-argument constructor sets this; getUsersBuildPermission calls it for every
	 * permission check.
	 */
	private SecurityManager securityManager_ = null;
	/**
	 * When true, getUsersBuildPermission reports write or execute access as read only (1).
	 */
	private boolean readOnly_ = false;

	// constructor
	public RetrieveBuildDocumentThread(
		int bldId,
		HashMap editingBuildDocList)
	{
		this.buildDocument = new BuildDocument();
		this.buildId = bldId;
		this.editingBuildDocumentList = editingBuildDocList;
	}

	// constructor
	public RetrieveBuildDocumentThread(
		BuildDocumentEditorInterface clientInt,
		int bldId,
		HashMap editingBuildDocList)
	{
		buildDocument = new BuildDocument();
		buildId = bldId;
		client = clientInt;
		editingBuildDocumentList = editingBuildDocList;
	}

	// constructor
	public RetrieveBuildDocumentThread(
		BuildDocumentEditorInterface clientInt,
		int bldId,
		HashMap editingBuildDocList,
		Integer key,
		SecurityManager sm)
	{
		buildDocument = new BuildDocument();
		buildId = bldId;
		client = clientInt;
		editingBuildDocumentList = editingBuildDocList;
		clientKey_ = key;
		securityManager_ = sm;
	}

	public void setReadOnly(boolean readOnly)
	{
		readOnly_ = readOnly;
	}

	public boolean getReadOnly()
	{
		return readOnly_;
	}

    /**
     * Method using BuildDocumentPH to retrieve the build document
     *
     * */
	public BuildDocument retrieveBuildDocumentForClientGui()
		throws Exception, SQLException
	{

		boolean running = false;
		boolean editing = false;
		int buildContext = 0;
		// This local shadows the field of the same name, so this method never touches the field.
		BuildDocument buildDocument = null;
		String reason = new String("");

		/**
		 * Remove the clients whose ref is no more in the bdwclients RMI
		 * */
		BuildDocumentEditManager.getInstance().removeDeadBDWClients(editingBuildDocumentList); 

		/**
		 * user's build permission type(RWE)
		 * */
		int access = this.getUsersBuildPermission(buildId, clientKey_);

		Trace.println("User's build permission: " + access, 0, 6);
		// 0 means none of WRITE, EXECUTE or READ was granted; the method refuses before any
		// document is loaded or locked.
		if (access == 0) 
		{
			Trace.println("User does not have access ", 0, 6);
			throw new Exception("User does not have access to BuildId: " + buildId);
		}

		// The run manager answers the running check; the editing check looks up the Integer build
		// id key in the shared list.
		running = this.isBDInRunningList(buildId);
		editing = this.isBDInEditingList(buildId);

		if (running && editing)
		{
			Trace.println("Build Status: BD_RUNNING_AND_EDITING", 0, 6);
			buildContext = BD_RUNNING_AND_EDITING;
		}
		else if (running)
		{
			Trace.println("Build Status: BD_RUNNING", 0, 6);
			buildContext = BD_RUNNING;
		}
		else if (editing)
		{
			Trace.println("Build Status: BD_EDITING", 0, 6);
			buildContext = BD_EDITING;
		}
		else 
		{
			Trace.println("Build Status: BD_NOT_IN_USE", 0, 6);
		}

		// Not-in-use and running builds get a fresh database copy. Editing states get a locked
		// copy of the editor's document, so a second caller cannot take the lock.
		switch (buildContext)
		{
			case BD_NOT_IN_USE:
			case BD_RUNNING:
				{
					buildDocument = BuildDocumentPH.retrieve(buildId, false);

					switch (access)
					{
						// With read access the document is locked under "BuildManager" with no
						// host. It is not added to the editing list, so later callers still see
						// the build as not being edited.
						case 1 :
							buildDocument.lockBuildDocument();
							buildDocument.setLockByUserIdAndHost("BuildManager",
										null);
							break;
						// With write access the current user and host become the lock holder, and
						// the document goes into the editing list. Later requests for this build
						// then take the BD_EDITING path.
						case 2 :
							buildDocument.setLockByUserIdAndHost(currentUserId_,
										currentHost_);
							addDocumentToEditingList(buildDocument);
							break;
						// Execute access is handled like write access, but the document is also
						// flagged execute only.
						case 6 :
							buildDocument.setLockByUserIdAndHost(currentUserId_,
										currentHost_);
							buildDocument.setExecuteOnlyLock(true);
							addDocumentToEditingList(buildDocument);
							break;
					}
					// Before sending the document to the client we must
					// export it so that it can be accessed
					UnicastRemoteObject.exportObject(buildDocument, 0);
				}
				break;
			case BD_EDITING:
			case BD_RUNNING_AND_EDITING:
				{
					// The entry found here was registered by the client that holds the lock; its
					// holder's user and host are copied onto the returned document.
					BuildDocument buildDocumentFromEL =
						this.getBDFromEditingList(buildId);

					String currentlyLockedByHost =
						buildDocumentFromEL.getLockByHost();
					String currentlyLockedBy =
						buildDocumentFromEL.getLockByUserId();

					Trace.println( "BD state: BD_RUNNING_AND_EDITING or BD_EDITING: "+
						"Document currently locked by: " + currentlyLockedBy,0,6);
					
					switch (access)
					{
						case 1 :
						case 2 :
						case 6 :
							{
								// Every access level gets a copy, never the shared instance. The
								// copy is locked under the current holder, marked not first to
								// lock and execute only, and returned directly without export or
								// an editing-list entry.
								buildDocument = BuildManager.copyBuildDocument(buildDocumentFromEL);

								// copy build info
								copyBuildInfo(buildDocument, buildDocumentFromEL);

								buildDocument.lockBuildDocument();
								buildDocument.setLockByUserIdAndHost(
									currentlyLockedBy,
									currentlyLockedByHost);
								buildDocument.setFirstToLock(false);
								buildDocument.setExecuteOnlyLock(true);
								return buildDocument;
							}
					}
				}
		}
		// Only the not-in-use and running paths reach here, returning the exported document.
		return buildDocument;
	}

	// ////////////////////////////////////////////////
	// Creates an EditingBuildDocument and adds it to EditingBuildDocumentList
	// HashMap.
	//
	// In:
	// HashMap is added to automatically.
	// buildDocument which is getting added to the HashMap.
	//
	// ////////////////////////////////////////////////
	void addDocumentToEditingList(BuildDocument buildDocument)
	{
		Trace.println(
			"BD is being added to EditingBuildDocumentList",
			0,
			6);
		EditingBuildDocument ebd =
			new EditingBuildDocument(
				buildDocument,
				client,
				clientKey_);
		// The client key lets the entry be found by client, the build name by agents, and the
		// Integer build id by isBDInEditingList and getBDFromEditingList.
		editingBuildDocumentList.add(client, ebd);
		// used to retrieve editing build documents for agents
		editingBuildDocumentList.add(buildDocument.getBuildName(), ebd);
		editingBuildDocumentList.add(
			new Integer(buildDocument.getBuildId()),
			ebd);
		return;
	}

	// ////////////////////////////////////////////////
	// Copies build info (date stamp, user info) from the second build document
	// to the first.
	//
	// In: First build document (the copy is the destination build document)
	// Second build document (original build document)
	// Out:
	// ////////////////////////////////////////////////
	void copyBuildInfo(BuildDocument copy, BuildDocument orig)
	{
		// Only the two dates and the two user ids are copied; every other field of the copy is
		// left as it was.
		copy.setUpdateDate(orig.getUpdateDate());
		copy.setCreateDate(orig.getCreateDate());
		copy.setCreateUserId(orig.getCreateUserId());
		copy.setUpdateUserId(orig.getUpdateUserId());
		return;
	}

	public BuildDocument getBDFromEditingList(int buildId)
	{

		// Returns null when no editor has registered this build id. The GUI path only calls this
		// after isBDInEditingList returned true.
		EditingBuildDocument ebd = (EditingBuildDocument) editingBuildDocumentList.get(
		new Integer(buildId));

		if (ebd != null)
		{
			return ebd.getBuildDocument();
		}
		return null;
	}

	boolean isBDInRunningList(int buildId)
	{
		return (BuildDocumentRunManager.getInstance().isDocumentRunning(buildId));
	}

	boolean isBDInEditingList(int buildId)
	{
		EditingBuildDocument ebd = (EditingBuildDocument) editingBuildDocumentList.get(
		new Integer(buildId));

		if (ebd != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    /**
     * buildId: buildID
     *
     * */
	public BuildDocument retrieveBuildDocumentForProc(int buildId)
	{
		BuildDocument buildDocument = null;
		boolean isEditing = false;

		// A document in the editing list is reused only while it is unlocked. A locked one, or
		// none at all, leads to a fresh load below.
		EditingBuildDocument ebd =
			(EditingBuildDocument) editingBuildDocumentList.get(
				new Integer(buildId));

		if (ebd != null)
		{
			// Build already in editing list.
			buildDocument = ebd.getBuildDocument();
		}
		// check if lock is held by someone else
		if (buildDocument != null && !buildDocument.isBuildDocumentLocked())
			isEditing = true;
		if (isEditing == false)
		{
			try
			{
				// The fresh load passes true as the second argument, attributes the lock to
				// "BuildManager" and exports the document for remote callers.
				buildDocument = BuildDocumentPH.retrieve(buildId, true);
				buildDocument.setLockByUserIdAndHost("BuildManager", null);
				UnicastRemoteObject.exportObject(buildDocument, 0);
			}
			catch (SQLException e)
			{
				// Errors are logged with code 3040 and not rethrown. The method then returns
				// whatever buildDocument held: null, the locked editing-list document, or a loaded
				// but unexported document.
				BuildManager.getInstance().logError("RetrieveBuildDocumentThread: could not retrieve document" + " from database.", 3040, "", "", "", "", e);
			}
			catch (RemoteException e)
			{
				BuildManager.getInstance().logError("RetrieveBuildDocumentThread: could not export retrieved document.", 3040, "", "", "", "", e);
			}
			catch (Exception e)
			{
				BuildManager.getInstance().logError("RetrieveBuildDocumentThread: could not retrieve document" + " from database.", 3040, "", "", "", "", e);
			}
		}
		return buildDocument;
	}

    /**
     * set current userId and Host
     *
     * */
	public void setCurrentUserIdAndHost(String userId, String host)
	{
		currentHost_ = host;
		currentUserId_ = userId;
	}

    /**
     * Returns the user's access to the build: 0 none, 1 read only,
     * 2 read/write, 6 read/execute. Read only mode downgrades write and
     * execute access to read only.
     * */
	int getUsersBuildPermission(int id, Integer key) throws SQLException
	{
		// WRITE is checked first, then EXECUTE, then READ, and the first grant wins. For example,
		// a user with WRITE and EXECUTE gets 2, but gets 1 after setReadOnly(true).
		int access = 0;
		String owner = "";
		// The owner is read from the database once and passed to each of the permission checks.
		owner = BuildDocumentPH.retrieveBuildOwner(id);
		if (securityManager_.getBuildPermission(id, key, "WRITE", owner))
		{
			access = 2;
			return getReadOnly() ? 1 : access;
		}
		else if (securityManager_.getBuildPermission(id, key, "EXECUTE", owner))
		{
			access = 6;
			return getReadOnly() ? 1 : access;
		}
		else if (securityManager_.getBuildPermission(id, key, "READ", owner))
		{
			access = 1;
			return access;
		}
		return access;
	}
}
