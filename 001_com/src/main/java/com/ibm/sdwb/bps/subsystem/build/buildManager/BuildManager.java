package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.api.LogBufferedReader;
import com.ibm.sdwb.bps.client.api.LogBufferedReaderImpl;
import com.ibm.sdwb.bps.client.api.build.controller.record.RuntimeTaskInteractionRecord;
import com.ibm.sdwb.bps.client.api.build.controller.record.ScheduleRecord;
import com.ibm.sdwb.bps.client.buildController.CaptureLogException;
import com.ibm.sdwb.bps.client.buildController.CaptureLogRequest;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorInterface;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildListInterface;
import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;
import com.ibm.sdwb.bps.persistence.ArchivedBuildData;
import com.ibm.sdwb.bps.persistence.ArchivedTaskData;
import com.ibm.sdwb.bps.persistence.BuildVariableEnvironment;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CustomizedTask;
import com.ibm.sdwb.bps.persistence.CustomizedTaskInfo;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.persistence.VersionPH;
import com.ibm.sdwb.bps.servlet.build.HistoryLogRelay;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildKillEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildProcessorChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentDeletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentGroupOwnerChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionCreationEvent;
import com.ibm.sdwb.bps.subsystem.rms.FtpFileProcessor;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.ComparableObjectSet;
import com.ibm.sdwb.bps.util.ContainerUtilities;
import com.ibm.sdwb.bps.util.EnumBase;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Schedule;
import com.ibm.sdwb.bps.util.ScheduleEntry;
import com.ibm.sdwb.bps.util.ScheduleEntryPH;
import com.ibm.sdwb.bps.util.SchedulePH;
import com.ibm.sdwb.bps.util.Singleton;
import com.ibm.sdwb.bps.util.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PipedReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Server to manage BuildDocuments. This class can only be accessed by
 * a client who registers their interest in interacting with this object.
 *
 */
public class BuildManager implements BuildManagerInterface,
		BuildListInterface,
		java.lang.Runnable,
		ThreadExceptionHandler,
		EndBuildInterface,
        Singleton {

    final static long serialVersionUID = 1;

    final static int currentVersion = 1;

    int objectVersion = currentVersion;

    final static int USER_ACTION = 0;
    final static int BUILDMANAGER_ACTION = 1;
    final static int TIME_LIMIT_EXCEEDED = 2;

    private Vector buildDocList_ = new Vector();

    private Throwable threadException_ = null;
    private transient Hashtable scheduledBDs_ = new Hashtable();

    /*
     * Registered admin interfaces; all of them are notified by notifyObservers.
     */

    private transient Vector adminInterfaceList_ = new Vector();
    private transient boolean destroyed_;
    private String name_ = "MasonBuildManager";
    private String rmiRegistryHostName_ = "MasonBuildManager";
    private transient Registry registry_;
    private boolean isServerDone;
    private boolean isServerError;

    private int dbPortNum_;
    private String dbMachine_;
    private String dbName_;
    private String dbId_;
    private String dbPasswd_;
    private String rmsServer_;
    private RetrieveBuildDocumentThread retrieveThread_;

    /**
     * Security Manager required for checking ACLs
     * and granting/denying build permissions
     */
    private SecurityManager securityManager_;
    private Publisher emsPublisher_ = null;
    private boolean FTPError_ = false;
    private String FTPErrorMsg_;

    /**
     * Maintains a list of clients that have contacted this BuildManager
     */
    private HashMap clientList_;

    /**
     * Returns the list of registered clients.
     * @return HashMap
     */
    HashMap getClientList() {
        return clientList_;
    }

    /**
     * Returns the security manager.
     * @return SecurityManager
     */
    SecurityManager getSecurityManager() {
        return securityManager_;
    }

    private static int nextAvailableClientKey_ = 0;
    private static BuildManager instance_ = null;

    /**
     * Gets the singleton instance of the BuildManager.
     * @return BuildManager
     */
    public static BuildManager getInstance() {
        if (instance_ == null) {
            instance_ = new BuildManager();
        }
        return instance_;
    }

    /**
     * Trashes the singleton instance of BuildManager
     */
    public static void destroyInstance() {
        instance_ = null;
    }

    private BuildManager() {
        try {
            dbMachine_ = BpsProperty.getString("bps.db.hostName");
            dbName_ = BpsProperty.getString("bps.db.name");
            dbPortNum_ = BpsProperty.getInteger("bps.db.portNo");
            dbId_ = BpsProperty.getString("bps.db.userID");
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
        } catch (PropertyLookupException e) {
            logError("BuildManager - Invalid Property Specification:",
					 3040,
					 name_,
					 "",
					 "",
					 "",
					 e);
            dbPortNum_ = 6789;
            BpsProperty.setValue("bps.db.portNo", "6789");
        } catch (NumberFormatException e) {
            logError("BuildManager - Invalid Property Specification:",
					 3040,
					 name_,
					 "",
					 "",
					 "",
					 e);
            dbPortNum_ = 6789;
            BpsProperty.setValue("bps.db.portNo", "6789");
        }
        initialize();

		securityManager_ = new SecurityManager();
        clientList_ = new HashMap(false);
        emsPublisher_ = createEMSPublisher();
    }

    /**
     * Searches the VirtualBuildProcessManager for the virtual build processor
     * that is associated with the build
     * @param build BuildDocument
     * @return BuildProcessor
     */
    public BuildProcessor getBuildProcFromVBPList(BuildDocument build) {
        return VirtualBuildProcessManager.getInstance().getBuildProcFromVBPList(build.getDrid());
    }

    /**
     * The build is considered embedded if it has a parent history key.
     * @param build BuildDocument
     * @return boolean true if this build is an embedded build
     */
    boolean isEmbeddedBuild(BuildDocument build) {
        return build.getParentHistoryKey() != -1;
    }

    /**
     * Resets the transient state and creates the build document retrieval thread.
     */
    private void initialize() {
        try {
            destroyed_ = false;
            adminInterfaceList_ = new Vector();
            retrieveThread_ = new RetrieveBuildDocumentThread(0, new HashMap(true));
        } catch (Exception e) {
            logError("BuildServer - Unable to Initialize:",
										3040,
										name_,
										"",
										"",
										"",
										e);
        }
    }

    /**
     * Retrieve the directed BuildDocument from storage. Very convenient method to use for
     * child tasks.
     *
     * @param buildId The key of the build document.
     */
    public BuildDocument retrieveBuildDocument(int buildId) {
        boolean iConnected = false;
        BuildDocument build = null;
        try {
            if(Database.isConnected() == false) {
                Database.connect();
                iConnected = true;
            }
            build = BuildDocumentPH.retrieve(buildId, true);
        }
        catch(Exception e) {
            logError("MasonServer - Could not retrieve Build Document:",
					 3040,
					 name_,
					 "",
					 "",
					 "",
					 e);
        }
		finally {
			try
			{
				if(iConnected)
					Database.disconnect();
			}
			catch(Exception e) {
				logError("BuildManager: Could not disconnect from database ",
						 3040,
						 "",
						 "",
						 "",
						 "",
						 e);
			}
		}
        return build;
    }

    /**
     * Synchronized method to signal completion
     */
    public void setServerDone() {
        isServerDone = true;
    }

    /**
     * SetServer Error. This method gets called by Database to signal the Master
     * that an error occured reading the Build if they passed it a vector.
     */

    public void setServerError(String error) {
        Trace.println("Received error from Database" + error,
					  0,
					  1);
        isServerError = true;
    }


    /**
     * Starts the build manager by registering with the RMIRegistry and starting the BuildManager thread.
     * @param serviceName The name to register the build manager under.
     * @param rmiName The name of the RMIRegistry.
     */
    public void start(String serviceName, String rmiName, String rmsName) {
        destroyed_ = false;
        name_ = serviceName;
        rmsServer_ = rmsName;
        try {
            // Bind the remote object's stub in the registry
            rmiRegistryHostName_ = rmiName;
            UnicastRemoteObject.exportObject(this, 0);
            registry_ = getRegistry(rmiRegistryHostName_);
            registry_.rebind(name_, this);
        } catch (Exception e) {
            logError("BuildManager: Could not connect to Registry ",
					 3040,
					 name_,
					 "",
					 "",
					 "",
					 e);
        }
        new Thread(this).start();

    }

    /**
     * Starts the build manager with a newly created local RMIRegistry.
     */
    public void start() {
        destroyed_ = false;
        try {
            // Bind the remote object's stub in the registry
            UnicastRemoteObject.exportObject(this, 0);
            registry_ = LocateRegistry.createRegistry(14411);
            registry_.rebind(name_, this);
        } catch (Exception e) {
            logError("BuildManager: Could not connect to Registry ",
					 3040,
					 name_,
					 "",
					 "",
					 "",
					 e);
        }
        new Thread(this).start();
    }

    /**
     * Synchronized method to politely shutdown the server.
     */
    public synchronized void softStop() {
        stopAllBuilds();
        notify();
        kill();
    }

    /**
     * Stop the server
     */
    public void kill() {
        unbindFromRegistry();
        destroyed_ = true;
    }

    /**
     * Return status of server
     */
    public boolean isDestroyed() {
        return destroyed_;
    }

    /**
     * Method to handle the changes in the version of the
     * serialized BuildManager vs the version loading
     * from serialized data.
     * @param s ObjectInputStream
     * @exception ClassNotFoundException
     * @exception IOException
     */
    private synchronized void readObject(java.io.ObjectInputStream s)
            throws ClassNotFoundException, java.io.IOException {
        // Call defualt deserialization
        s.defaultReadObject();
        switch (objectVersion) {
            case 1:
                // Changes from version 1 to currentVersion
                break;
            default:
                // Set version to valid version
                objectVersion = currentVersion;
                break;
        }
    }

    /**
     * Method to disconnect from RMI Registry
     */
    public void unbindFromRegistry() {
        try {
            registry_.unbind(name_);
        } catch (Exception e) {
            logError("BuildManager: Could not disconnect from Registry ",
					 3040,
					 name_,
					 "",
					 "",
					 "",
					 e);
        }
    }

    /**
     * Method to notify all AdminWindows that they
     * have been registered to this server and they
     * should poll this server for information.
     */
    public void notifyObservers() {
        for (int i=0; i<adminInterfaceList_.size(); i++) {
            try {
                ( (BuildManagerAdminInterface)
                   adminInterfaceList_.elementAt(i)).update();
            } catch (RemoteException e) {
                logError("BuildManager: Could not talk to Observer ",
						 3040,
						 name_,
						 "",
						 "",
						 "",
						 e.detail);
            }
        }
    }

    /**
     * Accepts a client from a BuildEditor and queues the requests
     * @param clientHandle EditorInterface
     * @return Integer
     * @exception DatabaseException
     */
    public Integer registerClient(EditorInterface clientHandle, LoginData loginData) throws DatabaseException {

        Integer clientKey = null;
        Enumeration      keys = null;

        keys = clientList_.keys(clientHandle);

        try {

            Trace.println("Checking access for user " + loginData.getUserID(),
						  0,
						  6);

            if (keys.hasMoreElements()) {
                clientKey = (Integer) keys.nextElement();
                // Check login data
                if (securityManager_.isUserIdInList(clientKey,
													loginData.getUserID())) {
                    Trace.println("Client already in list. Refresh access.",
								  0,
								  6);
                    securityManager_.reRetrieveAccessList(clientKey);
                    return clientKey;
                }
                // An old login for this client -- remove it.
                clientList_.remove(clientKey);
                securityManager_.removeUser(clientKey);
				Trace.println("remove client from list",
							  0,
							  6);
            }

            // add() returns a non-null object when the key is already taken,
            // so try new keys until one is free.
            for (clientKey = getNewClientKey();
				 clientList_.add(clientKey, clientHandle) != null;
				 clientKey = getNewClientKey());
            securityManager_.addUser(clientKey, loginData);
            return clientKey;

        } catch(SQLException x) {
            throw new DatabaseException(x);
        } catch(Exception x) {
            logError("BuildManager - Unable to register client:",
				     3040,
					 name_,
					 "",
					 "",
					 "",
					 x);
        }
        return clientKey;
    }

    /**
     * Removes a client from queing its requests
     * @param clientKey Integer
     */
    public void unregisterClient(Integer clientKey) {
        clientList_.remove(clientKey);
        securityManager_.removeUser(clientKey);
    }

    /**
     * Removes all elements from the clientList and the securityManager
     * @param removeObjects HashSet
     * @param removeKeys Vector
     * @param removeClientToBuild HashSet
     */
    private void removeClient(HashSet removeObjects , Vector removeKeys,
			HashSet removeClientToBuild) {

        HashSetIterator beginSet =  removeObjects.begin();
        HashSetIterator endSet =  removeObjects.end();
		Integer clientKey = null;

        while (!beginSet.equals(endSet)) {
            Trace.println("remove object " + beginSet.get().toString(),
						  0,
						  6);
            clientList_.remove(beginSet.get());
            beginSet.advance();

        }

        for (int i=0; i < removeKeys.size(); i++) {
			clientKey = (Integer) removeKeys.elementAt(i);
            securityManager_.removeUser(clientKey);
        }
    }

    /**
     * It looks through list of all clients and checks
     * for the current status
     */
    public void checkActiveClient() {
        HashSet removeObjects = new HashSet();
        HashSet removeClientToBuild = new HashSet();
        HashMapIterator beginMap = clientList_.begin();
        HashMapIterator endMap = clientList_.end();
        Vector removeKeys = new Vector();
        Enumeration keys = null;
        EditorInterface client = null;

        while (!beginMap.equals(endMap)) {

            client = (EditorInterface) beginMap.value();
            try {
                client.isAlive();
            }
            catch (Exception e) {
                /*
                ** The client does not answer: mark it for removal.
                */
                keys = clientList_.keys(client);
                removeKeys.addElement((Integer) keys.nextElement());
                Integer aKey = (Integer) clientList_.keys(client).nextElement();
                removeObjects.add(aKey);
                removeClientToBuild.add(aKey);
            }
            beginMap.advance();
        }
        removeClient(removeObjects, removeKeys, removeClientToBuild);
    }


    /**
     * Retrieves a Vector of BuildInfo object from the Database
     * @param clientKey Integer
     * @return Vector
     * @exception SQLException
     */
    public Vector getBuildList(Integer clientKey) throws SQLException {
        Vector returnVector = new Vector();

		securityManager_.getLoginData(clientKey);

        try {
            Database.connect();
            returnVector = BuildDocumentPH.retrieveBuildList();
        } finally {
            Database.disconnect();
        }
        return returnVector;        
    }

    /**
     * Retrieves a Vector of BuildInfo object from the Database
     * @return Vector
     * @exception SQLException
     */
    public Vector getBuildList() throws SQLException {
        Vector returnVector = new Vector();


        try {
            Database.connect();
            returnVector = BuildDocumentPH.retrieveBuildList();
        } finally {
            Database.disconnect();
        }
        return returnVector;        

    }

    /**
     * Notifies the observers that a build has been registered.
     * @param serverBuild BuildDocument
     */
    public void registerBuild(BuildDocument serverBuild) {
        notifyObservers();
    }


    /**
     * Returns whether the manager is running
     * @return boolean true if running
     */
    public boolean isAlive() {
        return !destroyed_;
    }

    /**
     * Check permission for access and returns true if permitted
     * Looks in ACL table for specified UNIX permission type for the specified build
     * on behalf of the specified build document owner
     *
     * @param clientKey Integer
     * @param buildId int
     * @return boolean
     * @exception DatabaseException
     */
    public boolean getBuildExecutePermission(Integer clientKey,
											 int buildId)
		throws DatabaseException {

        String owner;

        try {
            owner = BuildDocumentPH.retrieveBuildOwner(buildId);
        }
        catch (SQLException e) {
            throw new DatabaseException(e);
        }

        return getBuildExecutePermission(clientKey, buildId, owner);
    }

    /**
     * Makes call to securityManager's checkAccess
     * @return boolean true if user has permission
     */
    public boolean getBuildExecutePermission(Integer clientKey,
										  	 int buildId,
											 String theOwner) {

		boolean access = false;

        access = securityManager_.getBuildPermission(buildId,
													 clientKey,
													 "EXECUTE",
													 theOwner);

        return access;
    }

    public boolean getBuildWritePermission(Integer clientKey,
										   int buildId,
										   String buildOwner) {

        Trace.println("Getting BuildWritePermission for clientKey=" +
					  clientKey + " for buildId=" +
					  buildId + " buildOwner=" + buildOwner,
					  0,
					  1);

        boolean access = false;

        access = securityManager_.getBuildPermission(buildId,
													 clientKey,
													 "WRITE",
													 buildOwner);

        Trace.println("Build Write Permission: " + access,
					  0,
					  1);

        return access;
    }

    /**
     * Run the code in this thread. Needed so Build Document
     * can do what they are supposed to do.
     */
    public synchronized void run() {

        Vector startBuildList;
        Enumeration en;
        int buildId;
        BuildInfo buildInfo;
		BuildDocument build;

        /*
         *  At initialization, mark builds and tasks left in an active mode
         *  as incomplete.
         */
        try {
            Database.connect();
            startBuildList = BuildDocumentPH.retrieveBuildList();
            Database.disconnect();
            en = startBuildList.elements();
			while(en.hasMoreElements()) {
			    buildInfo = (BuildInfo) en.nextElement();
				buildId = buildInfo.getDatabaseKey();
				build = retrieveThread_.retrieveBuildDocumentForProc(buildId);
				recoverIncompleteBuilds(build);
			}
        } catch (Exception ex) {
            logError("BuildManager: Could not read BuildDocument list from Database:",
					 3040,
					 name_,
					 ex.getMessage(),
					 "",
					 "",
					 ex);
        }
		finally {
			try {
				if(Database.isConnected())
					Database.disconnect();
			}
			catch(Exception e) {
				logError("BuildManager: Could not disconnect from database ",
						 3040,
						 "",
						 "",
						 "",
						 "",
						 e);
			}
		}

        /*
         *  Start scheduled builds
         */
        try {
            startBuildList = BuildManagerPH.retrieveScheduledBuild();
            Trace.println("There are " + startBuildList.size() + " Builds " +
						  "scehduled to go now",
						  0,
						  6);
            en = startBuildList.elements();
            while (en.hasMoreElements()) {
                ScheduledBuild schedBuild = (ScheduledBuild) en.nextElement();
                // Create the ScheduleEntries in the scheduledBDs hashtable
                scheduledBDs_.put(new Integer(schedBuild.getBuildId()),
								  new ScheduledBDWrapper(schedBuild.getBuildId(), this));

				// Enable the scheduled entries
				schedBuild.getSchedule().enable((ScheduledBDWrapper)
												scheduledBDs_.get(new Integer(schedBuild.getBuildId())));

            }

        } catch (Exception ex) {
            logError("BuildManager: Could not read BuildDocument list from Database:",
					 3040,
					 name_,
					 ex.getMessage(),
					 "",
					 "",
					 ex);
        }

        /*
         *  Wake up every four days (or when notified) to drop clients
         *  that no longer respond.
         */
        while(!isDestroyed()) {
            try
			{
                wait(1000*60*60*24*4);
            }
            catch (InterruptedException e) {
                ;
            }
			checkActiveClient();
		}
    }

	/**
	 * Checks that no tasks or builds are left in an active mode after a server restart.
	 * Such tasks and build histories are set to the incomplete mode.
	 *
	 * @param build The build document being checked.
	 * @exception SQLException
	 * @exception Exception
	 */
	private void recoverIncompleteBuilds(BuildDocument build) throws SQLException, Exception {
		PhaseHistoryData phData;
		ComparableObjectSet phdList;
		BuildHistoryData bhData;
		int i, mode;
		StatusData statusData;
		int curBHKey, curBuildMode;
		Integer curBHKeyInteger;
		Vector allBHKeys;

    allBHKeys = BuildHistoryPH.getAllHistoryKeys(build.getBuildId());
    for(i = 0; i < allBHKeys.size(); i++)
      {
        curBHKeyInteger = (Integer) allBHKeys.elementAt(i);
        curBHKey = curBHKeyInteger.intValue();
        //Get the phase history for this history key
        phdList = BuildHistoryPH.retrievePhaseHistory(curBHKey);
        Enumeration en = phdList.elements();
        while (en.hasMoreElements()) {
          phData = (PhaseHistoryData)en.nextElement();
          mode = phData.getMode();
          if((mode == 1) || (mode == 2) || (mode == 3) || (mode == 4))
            {
              StatusHistoryPH.writePhaseMode(phData.getDatabaseKey(), 10);
              statusData = new StatusData();
              statusData.setPhaseName(phData.getPhaseName());
              statusData.setTaskName(phData.getTaskName());
              statusData.setMode(10);
              statusData.setObjectType("P");
              statusData.setTextString(" BuildManager set the task mode to TASK_INCOMPLETE upon build recovery.");
              StatusHistoryPH.writePhaseStatus(build, build.getBuildId(), curBHKey, phData.getDatabaseKey(), statusData);
            }
        }  // phase history enumeration
        
        bhData = BuildHistoryPH.retrieveBuildHistoryEntry(curBHKey);
        curBuildMode = bhData.getMode();
        if ((curBuildMode == 2) || (curBuildMode == 4) || (curBuildMode == 1)){
          //update the build mode to incomplete
          statusData = new StatusData();
          statusData.setBuildName(build.getTitle());
          statusData.setMode(10);
          statusData.setObjectType("B");
          statusData.setTextString("BuildManager set the build mode to BUILD_INCOMPLETE upon build recovery.");
          build.setBuildHistoryKey(curBHKey);
          StatusHistoryPH.writeBuildCompleteDate(curBHKey, "");
          StatusHistoryPH.writeBuildMode(build.getBuildId(), curBHKey, 10);

         StatusHistoryPH.writeBuildStatus(build, build.getBuildId(), curBHKey, statusData);
         //publish EMSEvent as the build mode is set to incomplete
         emsPublish(new BuildKillEvent(build.getBuildProcessorName(), build.getBuildName(), build.getBuildId(), build.getBuildName(), curBHKey));
       }
      }  // build history keys
	}

    /**
     * Registers the BuildManagerAdminInterface to newClient
     * @param masonAdmin BuildManagerAdminInterface
     * @return Integer
     * @exception SQLException
     */
    public Integer registerClientAdmin(BuildManagerAdminInterface
			masonAdmin, String userId, String password) throws SQLException {

		adminInterfaceList_.addElement(masonAdmin);

        return null;
    }

    /**
     * De-registers the BuildManagerAdminInterface
     * @param masonAdmin BuildManagerAdminInterface
     */
    public void deRegisterClientAdmin(BuildManagerAdminInterface masonAdmin) {
        adminInterfaceList_.removeElement(masonAdmin);
    }

    /**
     * Server Logging Facility -- logs an error message in the log server.
     *
     * @param context String containing error message.
     * @param logEntryCatalogId Catalog id of the entry. Used to handle part 2 of the message.
     * @param name Name of the programitem causing this message. Used in debug message.
     * @param uniqueName Other info to fill out the message in the log entry.
     * @param info Other info to fill out the message in the log entry.
     * @param action Other info to fill out the message in the log entry.
     */
    public void logError(String context,
						 int logEntryCatalogId,
						 String name,
						 String uniqueName,
						 String info,
						 String action) {
        try {
			Trace.println("Error: " + context,
						  0,
						  6);
		  	Log.createEntry(context,
							logEntryCatalogId,
							name,
							uniqueName,
							info,
							action);
        }
        catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Server Logging Facility -- logs an error message, exception, and additional information in the log
     * server.
     *
     * @param context String containing error message.
     * @param logEntryCatalogId Catalog id of the entry. Used to handle part 2 of the message.
     * @param name Name of the programitem causing this message. Used in debug message.
     * @param uniqueName Other info to fill out the message in the log entry.
     * @param info Other info to fill out the message in the log entry.
     * @param action Other info to fill out the message in the log entry.
     * @param ex Throwable exception to get the stack frames from.
     */
    public void logError(String context,
						 int logEntryCatalogId,
						 String name,
						 String uniqueName,
						 String info,
						 String action,
						 Throwable ex) {
        try {
        	Trace.println("Exception: " + ex.getMessage() +
										"Context: " + context +
										"Stack trace: " +
										RuntimeStack.getStackFrames(ex),
									    0,
									    6);
		    Log.createEntry(context,
							logEntryCatalogId,
							name,
							uniqueName,
							info,
							action,
							ex);
        }
        catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Main for this class.
     * @param args String[]
     */
    public static void main(String[] args) {
        // Create an instance of BuildServer

        BuildManager aBuildManager;
        FileInputStream in;
        ObjectInputStream ois;

        if(args.length != 0) {
            try {
                in = new FileInputStream(args[0]);
                ois =  new ObjectInputStream(in);
                aBuildManager = (BuildManager)ois.readObject();
                aBuildManager.initialize();
            }
            catch(Exception iOE) {
                aBuildManager = new BuildManager();
            }
        }
        else {
            aBuildManager = new BuildManager();
        }
        // start this service
        aBuildManager.start();
        while(!aBuildManager.isDestroyed()) {
            try
			{
                Thread.sleep(5000);
            } catch (InterruptedException iE) {
				;
			}
        }
        System.exit(0);
    }

    /**
     * Return object representing the Registry for the BuildManager
     * @param registryName The name of the registry to be returned.
     * @return Registry Object that inherits from Registry
     * @exception RemoteException
     * @exception UnKnownHostException
     */
    public static Registry getRegistry(String registryName)
			throws RemoteException, UnknownHostException {

        if (registryName == null) {
            return LocateRegistry.getRegistry();
        }
		else {
            URL registryURL;
            try {
                if (registryName.startsWith("rmi://"))
				{
                    registryURL = new URL("http" + registryName.substring(3));
				}
                else if (registryName.startsWith("//"))
				{
                    registryURL = new URL("http:" + registryName);
				}
                else if (registryName.startsWith("/"))
				{
                    registryURL = new URL("http:/" + registryName);
				}
                else
				{
                    registryURL = new URL("http://" + registryName);
				}
            }
            catch (MalformedURLException e) {
                throw new RemoteException("Bad Url --" + registryName +
										  "--  passed in",
										  e);
            }

            String hostName = registryURL.getHost();
            int port = registryURL.getPort();

            return LocateRegistry.getRegistry(hostName, port);
        }
    }

    /**
     * Retrieves the rmi host name.
     * @return String
     */
    public String getRegistryName() {

        return rmiRegistryHostName_;
    }

    /**
     * Retrieves the build manager name.
     * @return String
     */
    public String getServerName() {
        return name_;
    }

    /**
     * Retrieves the rms machine name that resides on the same machine as
     * this build manager.
     * @return String
     */
    public String getrmsName() {
        return rmsServer_;
    }

    /**
     * Return the database host name from bps.properties.
     *
     * @return database host name
     */

    public String getDBMachine() {
        return dbMachine_;
    }
    public String getDBName() {
        return dbName_;
    }
    public int getDBPort() {
        return dbPortNum_;
    }

    /**
     * Enables the hashtable entries in the scheduledBDs hashtable for scheduling
     */
    void enableScheduling(Schedule schedule, Integer bdKey) {
        if (schedule == null || schedule.countEntries() == 0)
            return;
        ScheduledBDWrapper bdWrapper = (ScheduledBDWrapper)
				scheduledBDs_.get(bdKey);
        // If the ScheduledBDWrapper hasn't been saved off, then create one.
        if (bdWrapper == null) {
            bdWrapper = new ScheduledBDWrapper(bdKey.intValue(), this);
            scheduledBDs_.put(bdKey, bdWrapper);
        }
        schedule.enable(bdWrapper);
    }

    /**
     * Disables the schedule and removes its entry from the scheduledBDs hashtable
     */
    void disableScheduling(Schedule schedule, Integer bdKey) {
        if (schedule == null) {
			return;
		}
        schedule.disable();
        scheduledBDs_.remove(bdKey);
    }

    /**
     * Copies the build document from the passed in buildDocInt interface
     * into the buildDoc class so that it can be updated and returned.
     * @return BuildDocument
     */
    public static BuildDocument copyBuildDocument(
        BuildDocumentInterface buildDocInt)
	throws RemoteException {
        BuildDocument buildDoc = new BuildDocument();
        buildDoc.setBuildId(buildDocInt.getBuildId());
        buildDoc.setDataListHashtable(buildDocInt.getDataListHashtable());
        buildDoc.setDeletedDataListHashtable(buildDocInt.
				getDeletedDataListHashtable());
        buildDoc.setBuildMode(buildDocInt.getBuildMode());
        buildDoc.setBuildName(buildDocInt.getBuildName());
        buildDoc.setBuildProcessorName(buildDocInt.getBuildProcessorName());
        buildDoc.setDeleteDate(buildDocInt.getDeleteDate());
        buildDoc.setOwner(buildDocInt.getOwner());
        buildDoc.setCurrentUserId(buildDocInt.getCurrentUserId());
        buildDoc.setGroups(buildDocInt.getGroups());
        buildDoc.setSchedule(buildDocInt.getSchedule());
        buildDoc.setBuildNote(buildDocInt.getBuildNote());
        buildDoc.setBuildLevelData(buildDocInt.getBuildLevelData());
        buildDoc.setBuildVariables(buildDocInt.getBuildVariables());
        buildDoc.setRuntimeVariables(buildDocInt.getRuntimeVariables());
        buildDoc.setCommonSPMap(buildDocInt.getCommonSPMap());
        buildDoc.setDataListHashtable(buildDocInt.getDataListHashtable());
        buildDoc.setDeletedDataListHashtable(buildDocInt.getDeletedDataListHashtable());
        buildDoc.setVersion(buildDocInt.getVersion());

        // Export the new build doc to our server because the passed copy
        //   may have gone away 
        UnicastRemoteObject.exportObject(buildDoc, 0);

        return buildDoc;
    }

    /**
     * Deletes this Build Document from the Database.
     *
     * @param buildId The key of the build document to delete.
     **/
	public synchronized void deleteBuildDocument(int buildId) throws SQLException, Exception
	{
		Trace.println("Deleting a BuildDocument ID:" + buildId + " from the database",
					  0,
					  1);
		BuildDocumentPH.deleteBuildDocument(buildId);
	}

	private void deleteBuildDocument(int buildId, String whosDoingIt) throws SQLException
	{
		BuildInfo buildInfo;

		buildInfo = BuildDocumentPH.retrieveBuildInfo(buildId);
		if(buildInfo == null)
			return;
		BuildDocumentPH.deleteBuildDocument(buildId);
		emsPublish(new DocumentDeletionEvent(buildInfo.getBuildProcessorName(), buildInfo.getName(), buildId, buildInfo.getOwner(), buildInfo.getGroups(), whosDoingIt));
	}


    /**
     * Deletes this Build Document from the Database if the client is
     * its owner or has write permission on it.
     *
     * @param buildId The key of the build document to delete.
     * @param clientKey The client's key
     **/
	public synchronized void deleteBuildDocument(int buildId,
						     Integer clientKey)
		throws SQLException, Exception {
	    String userId;
		String owner = new String("");
		Trace.println("Deleting a buildDocument ID:" + buildId,
					  0,
					  1);
		if (securityManager_.verifyUser(clientKey )) {
			userId = securityManager_.getUserId( clientKey ).trim();
			// The owner may always delete the build.
			owner = BuildDocumentPH.retrieveBuildOwner(buildId);
			if (userId.equals( owner.trim() )) {
				Trace.println("User " + userId + " is the owner of the build",
							  0,
							  1);
				Trace.println("Deleting buildDocument ID:" + buildId +
					  " from the database",
					  0,
					  1);
				deleteBuildDocument(buildId, userId);
			} else {
				if (securityManager_.getBuildPermission( buildId, clientKey, "WRITE", owner)){
					Trace.println("User has write permission to the build ID:" + buildId,
								  0,
								  1);
					Trace.println("Deleting buildDocument ID:" + buildId +
						  " from the database",
						  0,
						  1);
					deleteBuildDocument(buildId, userId);
				} else {
					Trace.println("User does not have write permission to build ID:" + buildId,
								  0,
								  1);
					throw new Exception("Sorry, You do not have write permission..." );
				}
			}
		} else {
			Trace.println("User is not registered...",
						  0,
						  1);
			throw new Exception("You are not a registered user...");
		}
	}

    /**
     * Creates a RetrieveBuildListThread class and calls it run method to
     * retrieve and set the Vector of buildDocument list
     * @param client BuildListInterface
     * @exception SQLException
     * @exception Exception
     */
	public void retrieveBuildList(BuildListInterface client)
		throws SQLException, Exception
	{
		RetrieveBuildListThread retrieveBuildListThread;
		Thread aThread;

		retrieveBuildListThread = new RetrieveBuildListThread(client);
        aThread = new Thread(retrieveBuildListThread);
		aThread.start();
	}

    /**
     * Retrieves the list of build documents the client may read and
     * passes it to the client.
     * @param client BuildListInterface
     * @param clientKey Integer
     * @exception SQLException
     * @exception Exception
     */
	public void retrieveBuildList(BuildListInterface client,
        						  Integer clientKey)
		throws SQLException, Exception
	{
        retrieveBuildList(client, clientKey, true);
	}

    private void retrieveBuildList(BuildListInterface client,
								   Integer clientKey,
								   boolean securityCheck)
		throws SQLException, Exception
	{
        Vector getList, buildList;
        Enumeration eN;
        BuildInfo buildInfo;

		securityManager_.getLoginData(clientKey);

        try {
			Database.connect();
            getList = BuildDocumentPH.retrieveBuildList();
			Database.disconnect();

            if (securityCheck) {
                buildList = new Vector();
                eN = getList.elements();
                while (eN.hasMoreElements()) {
                    buildInfo = (BuildInfo) eN.nextElement();
                    if (securityManager_.getBuildPermission(buildInfo.getDatabaseKey(),
    	                        							clientKey,
    							        					"READ",
		    							        			"dummy")) {
                        buildList.addElement(buildInfo);
                    }
                }
            client.setBuildDocList(buildList);  
            }
            else
                client.setBuildDocList(getList);  

			client.setServerDone();
        }
        catch(SQLException e) {
        	try {
                if(Database.isConnected())
					Database.disconnect();
	            client.setServerDone();
	            client.setServerError(e.toString());
            }
            catch(RemoteException e3) {
                logError("BuildManager - Unable to retrieve the Build List:",
            	    		3040,
            		         name_,
		                     "",
		                     "",
		                     "",
        		             e3.detail);
            }
            catch(SQLException e2) {
            }
        }
        catch(RemoteException e) {
	       	try  {
                if(Database.isConnected())
					Database.disconnect();
                client.setServerDone();
                client.setServerError(e.toString());
            }
            catch(RemoteException e3) {
                logError("BuildManager - Unable to retrieve the Build List:",
										    3040,
                						    name_,
					                        "",
					                        "",
					                        "",
                        				    e3.detail);
            }
            catch(SQLException e4) {
            }
        }
        finally {
     		try {
           		if(Database.isConnected())
					Database.disconnect();
            }
   	       	catch(SQLException e2) {
        		try {
                   client.setServerDone();
                   client.setServerError(e2.toString());
                }
                catch(RemoteException e3) {
                    logError("BuildManager - Unable to retrieve the Build List:",
										    3040,
                    						name_,
					                        "",
					                        "",
					                        "",
                    				        e3.detail);
               }
			}
        }
	}

    /**
     * Returns a Vector of BuildProcessors
     * @return Vector
     */
    public Vector getBuildProcList() {
        Vector buildList = new Vector();

        return buildList;

    }

    /**
     * Writes this BuildProcessor to the DB : also sets up all of the associations (ie: group membership)
     * @param aBuild BuildProcessor
     * @param clientKey Integer
     * @param kids Vector
     * @exception Exception
     */
     public void writeBuildProcessor(BuildProcessor aBuild, Integer clientKey, Vector kids)
            throws Exception {

        String owner = "";

        try {
            int buildId = aBuild.getDatabaseKey();
            if(buildId != -1) {
                // Can user write this buildprocessor?
                if(securityManager_.getBuildProcessorPermission(aBuild.getOwner(), buildId, clientKey, "WRITE") != true)
                    throw new SQLException("Sorry. User does not have write access");
            }
            else {
                aBuild.setOwner(securityManager_.getUserId(clientKey));
            }
            // Who can write this buildprocessor?
            if(aBuild.getOwner() == null)
            {
                // If someone is creating, they should be the owner.
                aBuild.setOwner(securityManager_.getUserId(clientKey));
            }
            else
            {
                if(aBuild.getOwner().equals(""))
                {
                    // If someone is creating, they should be the owner.
                    aBuild.setOwner(securityManager_.getUserId(clientKey));
                }
            }
            writeBuildProcessor(aBuild, kids);
            if(buildId == -1)
                securityManager_.assignBuildProcessorToUser( clientKey,
                                                             aBuild.getDatabaseKey(),
                                                             aBuild.getName() );
        }
        catch(Exception e) {
            logError("BuildManager - Unable to save a BuildProcessor:",
										3040,
										name_,
										"",
										"",
										"",
										e);
            throw e;
        }
    }



    /**
     * Writes this BuildProcessor to the DB : also sets up all of the associations (ie: group membership)
     * Also associates this build processor with the groups
     * @param aBuild BuildProcessor
     * @param kids Vector
     * @exception Exception
     */
    public void writeBuildProcessor(BuildProcessor aBuild, Vector kids) throws Exception {

        Trace.println("writeBuildProcessor", 0, 6);
		boolean iConnected = false;

        try {
			if(Database.isConnected() == false) {
				Database.connect();
				iConnected = true;
			}

            BuildManagerPH.writeBuildProcessor(aBuild);
            Trace.println("before calling setAssoc", 0, 1);
            Trace.println(("dbkey = " + aBuild.getDatabaseKey()), 0, 1);
            BuildManagerPH.setBuildProcessorAssociations(aBuild, kids);
            BuildManagerPH.addBuildProcessorToGroups(aBuild);

            Version version = aBuild.getVersion();
            if (version != null) {
                version.setObjectID(aBuild.getDatabaseKey());
                version.createInDB();
                VersionPH.updateBPVersionInfoKey(aBuild.getDatabaseKey(), version.getKey());
            }

            Database.commit();
            Trace.println("Publishing EMS Event(BuildProcessorChangeEvent:"+aBuild.getName()+")", 0, 6);
            emsPublish(new BuildProcessorChangeEvent(aBuild.getName()));
        }
        catch(SQLException e) {
            logError("MasonServer - Unable to store BuildProcessor:",
										3040,
										name_,
										"",
										"",
										"",
										e);
            Database.rollback(false);
            throw e;
        }
        finally {
     		if(iConnected)
     			Database.disconnect();
     	}
    }

    /**
     * Reads a build processor from the database
     * @param bName String
     * @param clientKey Integer
     * @return BuildProcessor
     * @exception SQLException
     * @exception IOException
     * @exception Exception
     */
    public BuildProcessor readBuildProcessor(String bName, Integer clientKey) throws SQLException, IOException, Exception {

        String owner = new String("");
        int buildId;
        boolean iConnected = false;

		if(Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
        buildId = -1;
        try {
	        buildId = GeneralPH.getBuildProcessorKey(bName);
        }
		finally {
	     	if(iConnected)
     			Database.disconnect();
	    }
        if(securityManager_.getBuildProcessorPermission(owner, buildId, clientKey, "READ") != true)
            throw new SQLException("Sorry. User does not have access");
        return readBuildProcessor(bName);
    }


    /**
     * Reads a build processor from teh databse
     * @param bName String
     * @return BuildProcessor
     * @exception SQLException
     * @exception IOException
     * @exception Exception
     */
    public BuildProcessor readBuildProcessor(String bName) throws SQLException, IOException, Exception {

        BuildProcessor bP = null;
        boolean iConnected = false;

		if(Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}

        try {
	        int key = GeneralPH.getBuildProcessorKey(bName);
	        bP = BuildManagerPH.retrieveBuildProcessor(key);
        }
        catch (Exception x) {
    	    logError("Looking for build processor " + bName, 3040,  "", "", "", "", x);
    	    throw x;
        }
		finally {
	     	if(iConnected)
     			Database.disconnect();
	    }
        return bP;

    }


    /**
     * Reads a build processor given client key and database key
     * @param theClientKey Integer
     * @param theKey int
     * @return BuildProcessor
     * @exception DatabaseException
     * @exception IOException
     * @exception Exception
     */

     public BuildProcessor readBuildProcessor(Integer theClientKey, int theKey)
            throws DatabaseException, IOException, Exception
    {
        BuildProcessor bp = null;
        try {
            bp = BuildProcessor.readBuildProcessor(theKey);
        }
        catch (SQLException sqle) {
            logError("Reading Build Processor", 3040, "", "", "", "", sqle);
            throw new DatabaseException(sqle);
        }
        catch (Exception e) {
            logError("Reading Build Processor", 3040, "", "", "", "", e);
            throw e;
        }
        return bp;

    }

    /**
     * Returns a Vector of all BuildProcessor names present in the database
     * @return Vector
     * @exception SQLException
     * @exception Exception
     */
    public Vector getListOfBuildProcessors() throws SQLException, Exception {
            Vector buildProcNames;

            Database.connect();
            try {
                buildProcNames = GeneralPH.getActiveBuildProcessorNames();
            } finally {
                Database.disconnect();
            }
            return buildProcNames;
    }

    /**
     * Returns a Vector of all BuildProcessor keys present in the database
     * @return Vector
     * @exception SQLException
     * @exception Exception
     */
    public Vector getListOfBuildProcessorKeys() throws SQLException, Exception {
        boolean iConnected = false;
        Vector buildProcKeys;

		if(Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		buildProcKeys = GeneralPH.getActiveBuildProcessorKeys();
		if(iConnected)
	        Database.disconnect();
		return buildProcKeys;
    }

    /**
     * Returns a Vector of all BuildProcessors present in the database along with the owner names
     * @return Vector
     * @exception SQLException
     * @exception Exception
     */
     
     public Vector getListOfBuildProcessorsAndOwners() throws SQLException, Exception {
            Vector buildProcNames;

            Database.connect();
            buildProcNames = GeneralPH.getActiveBuildProcessorNamesAndOwners(); 
            Database.disconnect();
            return buildProcNames;
    }

    /**
     * Get the BuildProcessor ID which associated with
     * the input BuildProcessor name.
     *
     * @param bpName String contains BuildProcessor name.
     *
     * @return The matched BuildProcessor ID, or -1 if an exception occurred.
     */
	public int getBuildProcessorKey(String bpName)
	{
		int buildId = 0;
		try
		{
			Database.connect();
			buildId = GeneralPH.getBuildProcessorKey(bpName);
			Database.disconnect();
		}
		catch(Exception x) {
			try
			{
				buildId = -1;
				if(Database.isConnected())
					Database.disconnect();
			}
			catch(Exception e) {
				logError("BuildManager: Could not disconnect from database ",
						 3040,
						 "",
						 "",
						 "",
						 "",
						 e);
			}
		}
		finally
		{
			try
			{
				if(Database.isConnected())
					Database.disconnect();
			}
			catch(Exception e) {
				logError("BuildManager: Could not disconnect from database ",
						 3040,
						 "",
						 "",
						 "",
						 "",
						 e);
			}
		}
		return buildId;
	}


    /**
     * Calls upon the BuildProcessor to delete the given id from the DB. The DB will use this
     * ID as a foreign key to delete all tables containing a reference to this object
     * @param name String
     * @exception RemoteException
     */

    public void deleteBuildProcessor(String name) throws RemoteException
    {
        Exception exc = null;
        Trace.println("Deleting BuildProcessor " + name + " from database",
					  0,
					  1);
        try {
			Database.connect();
            try {
                //delete build processor group associations
                BuildManagerPH.deleteBuildProcessorGroups(GeneralPH.getBuildProcessorKey(name));

                //delete all build processor associations including embedded
                //build processor asscociations
                BuildManagerPH.deleteProcessorAssociations(name);

                //delete the build processor from the database
                BuildManagerPH.deleteBuildProcessor(name);
                Database.commit();
                Trace.println("Publishing EMS Event" +
							  "(BuildProcessorChangeEvent:" + name + ")",
		                      0,
							  6);
                emsPublish(new BuildProcessorChangeEvent(name));
			}
            catch (Exception x) {
                exc = x;
			 }
	        finally {
				Database.disconnect();
			}
        }
        catch (Exception x) {
            exc = (exc == null) ? x : exc;
			return;
        }
        finally {
            if (exc != null) {
                String s = "BuildManager: Problem deleting build processor.";
                logError(s, 3040, "", "", "", "", exc);
                throw new RemoteException(s + exc.getMessage(), exc);
            }
        }
    }

    private Vector getReferencingDocumentList(String name) {
        Vector docs = new Vector();
        BuildInfo bInfo;
        Enumeration en = buildDocList_.elements();

        while(en.hasMoreElements())
        {
            bInfo = (BuildInfo) en.nextElement();

            BuildDocument bd = null;
            try
            {
                Database.connect();
                bd = BuildDocumentPH.retrieve(bInfo.getDatabaseKey(), false);
            }
            catch (Exception e) {
                logError("MasonServer - Could not retrieve Build Document:",
							3040,
							name_,
							"",
							"",
							"",
							e);
            }
			finally {
				try
				{
					if(Database.isConnected())
						Database.disconnect();
				}
				catch(Exception e) {
					logError("BuildManager: Could not disconnect from database ",
							 3040,
							 "",
							 "",
							 "",
							 "",
							 e);
				}
			}
             String bPName = bd.getBuildProcessorName();
             if(name.equals(bPName))
                docs.addElement(new String(bd.getBuildName()));
        }
        return docs;
    }

    /**
     * Method to delete a build processor.
     * First we confirm that the user to delete the build processor has write
     * access.
     * @param name String
     * @param clientKey Integer
     * @exception Exception
     */
    public synchronized void deleteBuildProcessor(String name,
												  Integer clientKey)
			throws Exception
    {
		Trace.println("Atempting to delete BP: " + name,
					  0,
					  1);
        String owner;
        Exception exc = null;
        int procId;

        try
        {
            Database.connect();
            procId = -1;
            owner = "";
            try {
              procId = GeneralPH.getBuildProcessorKey(name);
              owner = getBuildProcessorInfo(name).getOwnerName();
            }
            catch (Exception x) {
                exc = x;
                throw x;
            }
            finally {
              try {
                Database.disconnect();
              }
              catch (Exception x) {
                throw exc = (exc == null) ? x : exc;
              }
            }
            Trace.println("Checking if user has write permission.",
						  0,
						  1);
            if (securityManager_.getBuildProcessorPermission(owner,
															 procId,
															 clientKey,
															 "WRITE") ) {
                Trace.println("Deleting BuildProcessor " + name + ".",
							  0,
							  1);
                deleteBuildProcessor(name);
            }
			else
                throw exc = new Exception("User does not have write permission on processor " + name + ".");
        }
        finally {
            if (exc != null) {
                String s = "BuildManager: Problem deleting build processor.";
                logError(s, 3040, "", "", "", "", exc);
                throw new  RemoteException(s + exc.getMessage(), exc);
            }
        }
    }

    /**
     * Retrieves the associated build note with a given database key from the databse
     * @param key int
     * @return String
     * @exception SQLException
     * @exception RemoteException
     */
    public String retrieveBuildNote(int key) throws SQLException, RemoteException {

	PreparedStatement statement = null;
	ResultSet resultSet = null;
	String note = null;
	boolean dbConnected = Database.isConnected();

	try {

            if(dbConnected == false) {
            	Database.connect();
            }

	    if (Database.isConnected() == false) {
            	throw new SQLException("No database connection.");
	    }

	    String sql = "SELECT Note FROM spadba.BuildNote WHERE BuildInfoKey = " +
			 key;
	    statement = Database.createPrepareStatement(sql);
	    resultSet = statement.executeQuery();

	    if (resultSet.next()) {
	      	note = resultSet.getString(1);
	    }
	    else {
                note = "";
	    }
	}
	finally {
	    if (resultSet != null) {
                resultSet.close();
            }
	    if (statement != null) {
                statement.close();
            }
	    if (dbConnected == false) {
                Database.disconnect();
            }
	}

        return note;
    }

    /**
     * Creates a unique integer key in the hashtable of clients for this
     * build manager.
     */
    private Integer getNewClientKey() {
        Integer newKey = null;
        boolean	valid = false;
	while (!valid) {
            newKey = new Integer(nextAvailableClientKey_);
            if (nextAvailableClientKey_ == Integer.MAX_VALUE) {
                nextAvailableClientKey_ = 0;
            } else {
                ++nextAvailableClientKey_;
            }
	    valid = (clientList_.find(newKey)).equals(clientList_.end());
	}
	return newKey;
    }

    public String getCmvcUrl() throws RemoteException {
      return BpsProperty.getString("bps.cmvc.url");
    }

    public Vector retrieveBuildHistory(int buildId) throws SQLException {

        return BuildHistoryPH.retrieveBuildHistory(buildId);
    }

    public Vector retrieveBuildHistory(String buildDocumentName)
            throws UnrecognizedDocumentNameException,
                   SQLException {

        Vector buildHistory = null;
        int buildId;

        try {
            Database.connect();
            buildId = BuildDocumentPH.getBuildId(buildDocumentName);
            if (buildId == -1) {
                throw new UnrecognizedDocumentNameException(
                    "Build document <" + buildDocumentName + "> could not be found.");
            }
            buildHistory = retrieveBuildHistory(buildId);
        }
        finally {
            Database.disconnect();
        }

        return buildHistory;
    }

    public BuildHistoryData retrieveBuildHistoryEntry(int buildHistoryKey) throws DatabaseException
    {
        try
        {
            return BuildHistoryPH.retrieveBuildHistoryEntry(buildHistoryKey);
        }
        catch (SQLException e)
        {
            throw new DatabaseException(e);
        }
    }

    public PhaseHistoryData retrievePhaseHistoryEntry(int phaseHistoryKey) throws DatabaseException
    {
      PhaseHistoryData returnData = null;

      try
      {
        returnData = BuildHistoryPH.retrievePhaseHistoryEntry(phaseHistoryKey);
        return returnData;
      }
      catch (SQLException e)
      {
        throw new DatabaseException(e);
      }
    }

  /**
   * Get the Log data for the specified build history key.
   *
   * @param buildHistoryKey int specifying the build history entry
   * @param logRelay HistoryLogRelay to relay log data into
   * @exception IOException if there is a Log server i/o problem
   */
    public void retrieveBuildLog(int buildHistoryKey, HistoryLogRelay logRelay)
            throws IOException {

        relayLog(BuildHistoryPH.retrieveLogForAllPhases(buildHistoryKey),
                logRelay);
    }


  /**
   * Get the Task Log for the specified buildhistory and taskhistory keys.
   *
   * @param buildHistoryKey int specifying the build history entry
   * @param taskHistoryKey int specifying the task history entry
   * @param logRelay HistoryLogRelay to relay log data into
   * @exception IOException if there is a Log server i/o problem
   */
    public void retrieveTaskLog(int buildHistoryKey, int taskHistoryKey,
	HistoryLogRelay logRelay)
            throws IOException {

        relayLog(BuildHistoryPH.retrievePhaseLogEntry(buildHistoryKey,
	    taskHistoryKey), logRelay);

    }

    private void relayLog(PipedReader reader, HistoryLogRelay writer)
		throws IOException
	{
		int bufferSize;
		char data[];
		int count;
		BufferedReader bufferedReader;

		bufferSize = 4096;

        data = new char[bufferSize];
        bufferedReader = new BufferedReader(reader, bufferSize);
        try {

        count = bufferedReader.read(data, 0, bufferSize);
        while(count != -1) {
        	writer.relayBlock(data, count);
        	count = bufferedReader.read(data, 0, bufferSize);
        }
        } finally {
		bufferedReader.close();
        }

	}

    /**
     * Method to retrieve the build data required by the build stats GUI.
	 *
     * @param clientKey Integer
	 * @param buildHistoryKey int
	 * @return ArchivedBuildData
	 * @exception DatabaseException
	 * @exception BuildManagerSecurityException
     */
	public ArchivedBuildData retrieveArchivedBuildData(Integer clientKey,
													   int buildHistoryKey,
													   int drid)
		throws DatabaseException,
		BuildManagerSecurityException
	{
        ArchivedBuildData archivedData;

		if(securityManager_.verifyUser(clientKey) == false)
			throw new BuildManagerSecurityException("Unrecognized client.");

		try
		{
		   archivedData = new ArchivedBuildData(buildHistoryKey, drid);
		   archivedData.read();
		}
		catch (SQLException e)
		{
			throw new DatabaseException(e);
		}

		return archivedData;
	}


	/**
     * Method to retrieve the task data required by the build stats GUI.
	 *
     * @param clientKey Integer
	 * @param prid int
	 * @return ArchivedTaskData
	 * @exception DatabaseException
	 * @exception BuildManagerSecurityException
     */
	public ArchivedTaskData retrieveArchivedTaskData(Integer clientKey,
										             int prid)
		throws DatabaseException, BuildManagerSecurityException
	{
        ArchivedTaskData archivedData;

		if(securityManager_.verifyUser(clientKey) == false)
			throw new BuildManagerSecurityException("Unrecognized client.");

		try
		{
		   archivedData = new ArchivedTaskData(prid);
		   archivedData.readFromDB();
		}
		catch (SQLException e)
		{
			throw new DatabaseException(e);
		}

		return archivedData;
	}

    /**
     * Method to capture the build log or build summary and FTP it or write
     * it to a file on the BPS Server
     * @param captureType int
     * @param buildId int
     * @param phaseId int
     * @param c CaptureLogRequest
     * @exception RemoteException
     * @exception SQLException
     * @exception CaptureLogException
     */
	public void capture(int captureType, int buildId, int phaseId,
						CaptureLogRequest c)
		throws RemoteException,
			   SQLException,
			   CaptureLogException {

        if (c == null) {
            throw(new CaptureLogException("No capture request sent to server"));
        }

        PipedReader pipedReader = null;
        String buildSummary = null;

        // Capture types 1 and 3 read the build history log, type 2 the build summary
        if ((captureType == 1) ||
			(captureType == 3)) {

            try {
                if (phaseId == -1) {
                    pipedReader = BuildHistoryPH.retrieveLogForAllPhases(
							buildId);
				}
                else {
                    pipedReader = BuildHistoryPH.retrievePhaseLogEntry(
							buildId, phaseId);
				}
            } catch (IOException e) {
                throw (new CaptureLogException(
					"IOException reading build history: " + e.getMessage()));
            }
        }
        else if (captureType == 2) {

            buildSummary = BuildDocumentSummary.getSummary(
					retrieveBuildDocument(buildId));
        }
        else
        	throw(new CaptureLogException("Capture type not recognized: " +
					captureType));

        switch (c.getType()) {
            case 1:
                throw (new CaptureLogException("E-mail log function not supported yet"));

            case 2: {
                String logFileDir = BpsProperty.getString("bps.tmp.dir");
                if (logFileDir.trim().equals(c.getFtpRemoteDir().trim()))
                    logFileDir = BpsProperty.getString("bps.build.output.dir");
                String logFileName = c.getFileName();

				// Get unique filename
				String tempFileName = getUniqueTempName(logFileDir,
														logFileName);
				checkFileInsideDir(logFileDir, tempFileName);

                // Write the capture to a file on BPS server
				if ((captureType == 1) ||
					(captureType == 3))
                    writeLogToFile(pipedReader, logFileDir + "/" + tempFileName);
				else if (captureType == 2)
                    writeStringToFile(buildSummary, logFileDir + "/" + tempFileName);

                ftpFile(logFileDir, tempFileName,
						c.getFtpRemoteDir(), logFileName,
						c.getFtpServer(), c.getFtpUserID(),
						c.getFtpPassword());

                // Remove the file we wrote earlier on the BPS server
                (new File(logFileDir + File.separator + tempFileName)).delete();

                break;
            }
            case 3: {
				// Don't allow creating a log file in a higher-level directory
                if (c.getFileName().indexOf("../") > -1)
                    throw (new CaptureLogException("Relative path names are a security violation"));

                String logDir = BpsProperty.getString("bps.build.output.dir");
                try {
                    File logDirFile = new File(logDir);
                    if (!logDirFile.exists())
                        logDirFile.mkdirs();
                } catch (SecurityException se) {
                    throw (new CaptureLogException("BPS Server does not have permission to write in log directory."));
                }
                String fileDir = BpsProperty.getString("bps.build.output.dir");
                String fileName = c.getFileName();
                checkFileInsideDir(fileDir, fileName);

                // Write the capture to a file on BPS server
				if ((captureType == 1) ||
					(captureType == 3))
                    writeLogToFile(pipedReader, fileDir + "/" + fileName);
				else if (captureType == 2)
                    writeStringToFile(buildSummary, fileDir + "/" + fileName);

                break;
            }
            default:
                throw (new CaptureLogException("Unknown Capture Log option"));
        }
    }

    /**
     * Method to transfer a file via ftp
     * @param localFileDir String
     * @param localFileName String
     * @param remoteFileDir String
     * @param remoteFileName String
     * @param ftpServer String
     * @param ftpUserID String
     * @param ftpPassword String
     * @exception CaptureLogException
     */
    private void ftpFile(String localFileDir, String localFileName,
						 String remoteFileDir, String remoteFileName,
						 String ftpServer, String ftpUserID, String ftpPassword)
		throws CaptureLogException {

        boolean connected = false;  // have we connected?

        FtpFileProcessor ftp = new FtpFileProcessor(false);
        try {
            // Connect
            if (ftpServer == null || ftpServer.length() == 0)
                throw (new CaptureLogException("No server name given"));

            if (!ftp.connect(ftpServer))
                newCaptureLogException(ftp, "Could not connect to " +
									   ftpServer);
            connected = true;

            // Login
            if (!ftp.login(ftpUserID, ftpPassword))
                newCaptureLogException(ftp, "Invalid user ID or password");

            // Change to the remote and local directories
            if (!ftp.chdir(remoteFileDir))
                newCaptureLogException(
					ftp, "Could not change to remote directory " +
							remoteFileDir + " on " + ftpServer);

            if (!ftp.chdirLocal(localFileDir))
                newCaptureLogException(
					ftp, "Could not change to local directory " +
							localFileDir);

            // PUT the file
            if (!ftp.putFile(true, localFileName, remoteFileName))
                newCaptureLogException(ftp, "Could not PUT file to " +
									   ftpServer);
        } finally {
            // Disconnect
            if (connected) {
                ftp.disconnect();
                connected = false;
            }
        }
    }

    /**
     * Makes sure that dir + "/" + fileName resolves to a file within dir.
     * @param dir String
     * @param fileName String
     * @exception CaptureLogException
     */
    private void checkFileInsideDir(String dir, String fileName)
			throws CaptureLogException {
        try {
            String base = new File(dir + "/").getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            String target = new File(dir + "/" + fileName).getCanonicalPath();
            if (!target.startsWith(base))
                throw (new CaptureLogException("File name must stay within the output directory"));
        } catch (IOException ioe) {
            throw (new CaptureLogException(
				"IO Exception: Could not resolve capture file name: " +
				ioe.toString()));
        }
    }

    /**
     * Helper method to create a new capture log exception
     * @param ftp FtpFileProcessor
     * @param msg String
     * @exception CaptureLogException
     */
    private void newCaptureLogException(FtpFileProcessor ftp, String msg)
			throws CaptureLogException {
        throw(new CaptureLogException(msg + "\nMessage: " +
									  ftp.getMessage()));
    }

    /**
     * Method to write a string to file
     * @param s String
     * @param filename String
     * @exception CaptureLogException
     */
    private void writeStringToFile(String s, String filename)
			throws CaptureLogException {

        FileOutputStream fos = null;
        DataOutputStream dos = null;

        try {
            fos = new FileOutputStream(filename);
            dos = new DataOutputStream(fos);
            dos.writeBytes(s);
            fos.close();
        } catch (IOException ioe) {
            throw (new CaptureLogException(
				"IO Exception: Could not write capture string to server:" +
				ioe.toString()));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Method to write the build history to a file on the build server.
	 *
     * @param pipedReader PipedReader
     * @param filename String
     * @exception CaptureLogException
     */
    private void writeLogToFile(PipedReader pipedReader, String filename)
			throws CaptureLogException {

        try {
            char[] data;
            BufferedReader bufferedReader;
            BufferedWriter bufferedWriter;
            int count, bufferSize;

			bufferSize = 4096;
			data = new char[bufferSize];
			bufferedReader = new BufferedReader(pipedReader, bufferSize);
			bufferedWriter = null;
			try {
			bufferedWriter = new BufferedWriter(new FileWriter(filename),
												bufferSize);

			count = bufferedReader.read(data, 0, bufferSize);
			while(count != -1) {
				bufferedWriter.write(data, 0, count);
				count = bufferedReader.read(data, 0, bufferSize);
			}

			} finally {
				try {
					bufferedReader.close();
				} finally {
					if (bufferedWriter != null)
						bufferedWriter.close();
				}
			}

		} catch (IOException ioe) {
			throw (new CaptureLogException(
				"IO Exception: Could not write log file to server: " +
				ioe.toString()));
		} catch (SecurityException se) {
			throw (new CaptureLogException(
				"Security Exception: Could not write log file to server"));
		}

	}

	/**
	 * Retrieve PhaseHistoryData info given an history key.
	 *
	 * @param buildLogKey int history key.
	 */
	public Vector retrievePhaseHistory (int buildLogKey)
                throws DatabaseException
    {
        try
        {
            return (BuildHistoryPH.retrievePhaseHistory(buildLogKey).getVector());
        }
        catch (SQLException e)
        {
            throw new DatabaseException(e);
        }
    }

	public Vector retrievePhaseHistoryWithChildPid(int buildLogKey)
		throws DatabaseException
	{
		try
		{
			return (BuildHistoryPH.retrievePhaseHistoryWithChildPid(buildLogKey).getVector());
		}
		catch(SQLException sE)
		{
			throw new DatabaseException(sE);
		}
	}


	/**
	  * Retrieve child phase history info given an parent_history_key
	  *
	  * @param key history key.
	  * @exception java.rmi.RemoteException use the remote exception to wrap all the internal exception
	  */
	public Vector retrieveChildPhaseHistory( int key)
		throws RemoteException
	{
		Trace.println("BuildManager retrieveChildPhaseHistory called",
											0,
											10);
		try
		{
			return (BuildHistoryPH.retrieveChildPhaseHistory(key).getVector());
		}
		catch (SQLException e)
		{
			Utils.logError("Failed to retrieve child phase history with parent key <" + key + ">",
							"",
							e);
			throw(new RemoteException("SQLException occurs while retrieve child phase history."
				 + "  Please check the logs to see the detail."));
		}
	}

	/**
	 * Method for obtaining all the task names for a requested build processor.
	 * @param processorName
	 * @return vector containing the task names or an empty vector if the processor could not be found.
	 */
	public Vector getTaskNamesOfBuildProc(String processorName)
	{
		Trace.println("Finding tasks for processor name '" + processorName + "'",
					  0,
					  1);

		try
		{
			/* get the build processor object */
			BuildProcessor processor = BuildProcessor.readBuildProcessor(processorName);

			Trace.println("Found processor '" + processorName + "'.",
						  0,
						  5);

			return processor.getTaskNames();
		}
		catch (Exception x)
		{
			Trace.println("Processor '" + processorName + "' not found.",
						  0,
						  2);
			return new Vector();
		}

	}

	/**
	 * Update the buildDocList_ in the BuildManager
	 */
	public void addBuildInfoToBuildDocList(BuildDocument bd)
	{
		BuildInfo buildInfo = new BuildInfo();
		buildInfo.setDatabaseKey(bd.getBuildId());
		buildInfo.setName(bd.getBuildName());
		buildInfo.setMode(bd.getBuildMode());
		buildInfo.setLastStartedDate(bd.getLastStartedDate());
		buildInfo.setLastCompletedDate(bd.getLastCompletedDate());
		buildInfo.setLastUpdatedDate(bd.getUpdateDate());
		buildInfo.setCreatedDate(bd.getCreateDate());
		buildInfo.setCreateUserId(bd.getCreateUserId());

		buildDocList_.addElement(buildInfo);
	}

	public void emsPublish(Event pE) {
		if (emsPublisher_ == null) {
			emsPublisher_ = createEMSPublisher();
		}
		try {
			emsPublisher_.publish(pE);
		}
		catch (Exception x) {
			// Drop the publisher so it is recreated on the next publish
			emsPublisher_ = null;
		}
	}


    private Publisher createEMSPublisher() {
        Publisher publisher = null;
		try {
			Naming.lookup(RMIServerName.getURL(8));
			publisher = new Publisher("BuildMgr");
		}
		catch (Exception x) {
			publisher = null;
		}
		return publisher;
    }


	/**
	 * Set the build processor owner
	 */
	public void setBuildProcessorOwner(BuildProcessor bp, String ownerID) throws RemoteException
	{
        SetBuildProcessorOwnerThread thread;

        try
        {
            threadException_ = null;
            thread = new SetBuildProcessorOwnerThread(bp, ownerID, this);
            thread.start();
            thread.join();
            if(threadException_ != null)
            {
                throw(new RemoteException("Could not set build processor owner", threadException_));
            }
        }
        catch (InterruptedException e)
        {
        }
    }

	/**
	 * Returns the build documents that reference the given build processor
	 */
	public Vector getBuildDocumentsReferencingProcessor(String bpname) throws SQLException, RemoteException
	{
		return BuildManagerPH.getBPBDAssociations(bpname);
    }

    /**
     * This method is used to receive an exception thrown by another thread
     */
    public void receivedException(Throwable t)
    {
        threadException_ = t;
    }

    /**
     * This method deletes a buildHistory
     */
    public void deleteBuildHistory(Vector buildHistKeyList) throws RemoteException, SQLException {
        BuildHistoryPH.deleteBuildHistory(buildHistKeyList);
    }
	public HashMap getAllCustomizedTasks() throws RemoteException, SQLException
	{
		return CustomizedTask.getAllCustomizedTasks();
	}
	public void createCustomizedTask(CustomizedTaskInfo info) throws RemoteException, SQLException
	{
        CustomizedTask task = new CustomizedTask();
        task.setName(info.getName());
        task.setUserID(info.getUserID());
		task.writeToDB();
	}
	public CustomizedTaskInfo getCustomizedTaskInfo(String taskName) throws RemoteException, SQLException
	{
        CustomizedTask task = new CustomizedTask(taskName);
        return task.toCustomizedTaskInfo();
	}
	public void changeCustomizedTaskOwner(CustomizedTaskInfo info) throws RemoteException, SQLException
	{
        CustomizedTask task = new CustomizedTask(info.getName());
        task.setUserID(info.getUserID());
        task.writeToDB();
	}
	public void deleteCustomizedTask(String taskName) throws RemoteException, SQLException
	{
        CustomizedTask task = new CustomizedTask(taskName);
		task.deleteFromDB();
	}
	public HashMap getCustomizedTasksInGroups(Array groups) throws SQLException
	{
		return CustomizedTask.getCustomizedTasksInGroups(groups);
	}
	public HashMap getCustomizedTasksForUserPermission(Array userGroups, String userID, int highestPermission) throws SQLException
	{
		return CustomizedTask.getCustomizedTasksForUserPermission(
			userGroups, userID, highestPermission);
	}
    public TaskHistoryInfo buildTaskHistoryInfo(TaskHistoryInfo task, int key, String type) throws SQLException
    {
        return BuildHistoryPH.retrieveLogBlocks(task, key, type);
    }
	public LogEntryData.LogEntryDataPacket[] retrieveLogBlocksAsPacketsFromKeys(int[] blockKeys) throws SQLException
	{
		return BuildHistoryPH.retrieveLogBlocksAsPacketsFromKeys(blockKeys);
	}

    public BuildProcessorInfo getBuildProcessorInfo(String name)
    {
        try
        {
            return BuildManagerPH.getBuildProcessorInfo(name);
        }
        catch (Exception e)
        {
            logError("Failed to get the info about Build Processor <" + name + ">",
				3040, name_, "", "", "", e);
            return null;
        }
    }

    /**
     * Method to get a temporary unique file name in the temp(output) dir.
     * @param dir Destination temporary directory path
     * @param fileName File name
     * @return String
     */
    private String getUniqueTempName(String dir, String fileName) {
        File   tempFile;
        int    t;
		String separator = System.getProperty("file.separator");

		tempFile = new File(dir + separator + fileName);
		if (tempFile.exists()) {
			t = 0;
			while ((new File(dir + separator + fileName + String.valueOf(t))).exists()) {
				t++;
			}
			fileName = fileName + String.valueOf(t);
		}

		return fileName;
    }
//===============================================================================================

	/**
	 * Check access of a User to a BuildObject, i.e. Build Document or Build Processor
	 * @param object the AccessCheckObject which describes the pieces, i.e. User Info, ObjectInfo and desired Access type
	 * @return object the AccessCheckObject which returns the access info.
	 */
	public AccessCheckObject checkBuildObjectAccess(AccessCheckObject object) {
		return securityManager_.getUserPermission(object);
	}

	/**
	 * Retrieve build summaries from the list specified by the given build list filter: retrieve
	 *  builds to which user has access and which satisfy the specified build list constraints
	 *
	 * @param clientKey
	 * @param listFilter build list specification
	 * @return Vector Vector of  BuildSummary objects
	 */
	public Vector retrieveBuildList(Integer clientKey, BuildListFilter listFilter) throws DatabaseException, BuildManagerSecurityException {
		if(securityManager_.verifyUser(clientKey) == false) {
			throw new BuildManagerSecurityException("Unrecognized client.");
		}
		try {
			return BuildListFactory.generateBuildList(clientKey, listFilter, securityManager_);
		}
		catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}

//===============================================================================================

	/**
	 * @param clientKey
	 * @param buildId
	 * @return BuildInfo
	 */
	public BuildInfo retrieveBuildInfo(Integer clientKey, int buildId) throws DatabaseException, BuildManagerSecurityException {
		BuildInfo  buildInformation = null;

		if(securityManager_.verifyUser(clientKey) == false) {
			throw new BuildManagerSecurityException("Unrecognized client.");
		}
		try {
   		    try {
				Database.connect();
				buildInformation = BuildDocumentPH.retrieveBuildInfo(buildId);
   		    }
			catch (SQLException e) {
				throw  new DatabaseException(e);
			}
		}
		finally {
   		    try {
   			    Database.disconnect();
   		    }
			catch (SQLException e) {
				throw  new DatabaseException(e);
			}
		}
		return  buildInformation;
	}

//===============================================================================================

	public BuildInfo retrieveBuildInfo(Integer clientKey, String buildDocumentName) throws DatabaseException, UnrecognizedDocumentNameException, BuildManagerSecurityException {
		BuildInfo  buildInformation = null;
		int        buildId;

		if(securityManager_.verifyUser(clientKey) == false) {
			throw new BuildManagerSecurityException("Unrecognized client.");
		}
		try {
   		    try {
				Database.connect();
				buildId = BuildDocumentPH.getBuildId(buildDocumentName);
	            if (buildId == -1) {
	        	    throw new UnrecognizedDocumentNameException("Build document <" + buildDocumentName + "> could not be found.");
	            }
				buildInformation = BuildDocumentPH.retrieveBuildInfo(buildId);
   		    }
   		    finally {
   			    Database.disconnect();
   		    }
  		}
		catch (SQLException e) {
			throw  new DatabaseException(e);
		}
		return  buildInformation;
	}

//===============================================================================================

	/**
	 * @param clientKey
	 * @param buildDocumentName
	 * @return BuildVariableList
	 */
	public BuildVariableList retrieveBuildVariables(Integer clientKey, String buildDocumentName) throws SQLException, UnrecognizedDocumentNameException {
    	BuildVariableList variables = null;
    	int buildId;

    	try {
    		Database.connect();
	    	buildId = BuildDocumentPH.getBuildId(buildDocumentName);
       		if (buildId == -1) {
       			throw new UnrecognizedDocumentNameException("Build document <" + buildDocumentName + "> could not be found.");
           	}
			BuildVariableEnvironment variableEnvironment = new BuildVariableEnvironment(buildId);
			variableEnvironment.readFromDB();
			variables = (BuildVariableList) variableEnvironment.getVariableList();
    	}
    	finally {
    		Database.disconnect();
    	}
    	return  (variables);
	}

//===============================================================================================

	/**
	 * @param clientKey
	 * @param buildDocumentName
	 * @return Hashtable
	 */
	public Hashtable retrieveEmbeddedBuildVariables(Integer clientKey, String buildDocumentName) throws SQLException, UnrecognizedDocumentNameException {
    	Hashtable embeddedVariables = new Hashtable();
    	Vector    embeddedDocumentVector;

		// Obtains all embedded documents
		embeddedDocumentVector = this.getEmbeddedDocumentVector(buildDocumentName);
		if (embeddedDocumentVector == null) {
    		throw new UnrecognizedDocumentNameException("Build document <" + buildDocumentName + "> does not exist.");
		}

		Enumeration embeddedDocuments = embeddedDocumentVector.elements();
		while (embeddedDocuments.hasMoreElements()) {
			String document = (String) embeddedDocuments.nextElement();
			embeddedVariables.put(document, retrieveBuildVariables(clientKey, document));
		}
     	return embeddedVariables;
	}

//===============================================================================================

	public Vector getParentProcessorsReferencingProcessor(String bpname) throws SQLException
	{
		boolean iConnected = false;

		try {
			if(iConnected == false) {
				Database.connect();
				iConnected = true;
			}
			return BuildManagerPH.getParentProcessors(bpname);
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
	}

	public Vector getParentDocumentsReferencingDocument(int bdid) throws SQLException
	{
		boolean iConnected = false;

		try {
			if(iConnected == false) {
				Database.connect();
				iConnected = true;
			}
			return BuildManagerPH.getParentDocuments(bdid);
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
	}

    public DefaultMutableTreeNode getEmbeddedBuildObjectsTree(String name, String title, String objectType) throws SQLException
    {
		boolean iConnected = false;
		DefaultMutableTreeNode nodes = null;
		

		if(iConnected == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			if (objectType.equals("BUILD_PROCESSOR"))
			{
				nodes = BuildManagerPH.getBuildProcessorAsscTree(name, title);
			}
			else if (objectType.equals("BUILD_DOCUMENT"))
			{
				nodes = BuildManagerPH.getBuildDocumentAsscTree(name, title);
			}
			else if (objectType.equals("BPBD"))
			{
				nodes = BuildManagerPH.getBPBDAsscTree(name);
			}
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
		return nodes;
    }

    public DefaultMutableTreeNode getEmbeddedProcessorTree(String name, String title) throws SQLException
    {
		DefaultMutableTreeNode nodes = this.getEmbeddedBuildObjectsTree(name, title, "BUILD_PROCESSOR");

		return nodes;
    }

	public Vector getEmbeddedProcessorVector(Integer clientKey, String bpName)
		   throws DatabaseException
	{
		Vector  embeddedBPs = new Vector();
		DefaultMutableTreeNode embeddedBPTree = null;
		try
		{
		    embeddedBPTree = this.getEmbeddedProcessorTree(bpName, bpName);
		}
		catch (SQLException sqle)
		{
			throw new DatabaseException(sqle);
		}

		if(embeddedBPTree == null)
			return null;

		Enumeration treeNodes = embeddedBPTree.preorderEnumeration();
		while (treeNodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeNodes.nextElement();
			embeddedBPs.addElement(node.getUserObject());
		}
		return embeddedBPs;
	}

    public DefaultMutableTreeNode getEmbeddedDocumentTree(String name, String title) throws SQLException
    {
		DefaultMutableTreeNode nodes = this.getEmbeddedBuildObjectsTree(name, title, "BUILD_DOCUMENT");

		return nodes;
    }

	public Vector getEmbeddedDocumentVector(String name) throws SQLException
	{
		Vector  embeddedDocuments = new Vector();
		DefaultMutableTreeNode embeddedDocumentTree = this.getEmbeddedDocumentTree(name, name);

		if(embeddedDocumentTree == null)
			return null;

		Enumeration treeNodes = embeddedDocumentTree.preorderEnumeration();
		while (treeNodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeNodes.nextElement();
			embeddedDocuments.addElement(node.getUserObject());
		}
		return embeddedDocuments;
	}

    public DefaultMutableTreeNode getAssociatedDocumentTree(String name, String title) throws SQLException
    {
		DefaultMutableTreeNode nodes = this.getEmbeddedBuildObjectsTree(name, title, "BPBD");

		return nodes;
    }

    public DefaultMutableTreeNode getAllBPAssociations(String objectType) throws SQLException
    {
		boolean iConnected = false;
		DefaultMutableTreeNode nodes = new DefaultMutableTreeNode("All Build Processors");
		

		if(iConnected == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			HashMap bpInfo = BuildManagerPH.getBuildProcessorInfoList();

			Enumeration enumeration = bpInfo.elements();
			while (enumeration.hasMoreElements())
			{
				BuildProcessorInfo bp = (BuildProcessorInfo) enumeration.nextElement();
				DefaultMutableTreeNode bpnode = null;
				if (objectType.equals("BUILD_PROCESSOR"))
					bpnode = BuildManagerPH.getBuildProcessorAsscTree(bp.getName(), bp.getName());
				else if (objectType.equals("BPBD"))
					bpnode = BuildManagerPH.getBPBDAsscTree(bp.getName());

				nodes.add(bpnode);
			}
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
		return nodes;
    }
    
    public DefaultMutableTreeNode getAllBPBDAssociations() throws SQLException
    {
    	return getAllBPAssociations("BPBD");
    }
    
    public DefaultMutableTreeNode getAllBPBPAssociations() throws SQLException
    {
    	return getAllBPAssociations("BUILD_PROCESSOR");
    }

    public DefaultMutableTreeNode getAllBDAssociations() throws SQLException
    {
		boolean iConnected = false;
		DefaultMutableTreeNode nodes = new DefaultMutableTreeNode("All Build Documents");
		

		if(iConnected == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			Vector bdInfo = BuildDocumentPH.retrieveBuildList();

			Enumeration enumeration = bdInfo.elements();
			while (enumeration.hasMoreElements())
			{
				BuildInfo bd = (BuildInfo) enumeration.nextElement();
				DefaultMutableTreeNode bdnode = BuildManagerPH.getBuildDocumentAsscTree(bd.getName(), bd.getName());

				nodes.add(bdnode);
			}
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
		return nodes;
    }

	public void updateOwnerAndGroupsForDocument(int bdid, String owner, Array groups) throws SQLException
	{
		boolean iConnected = false;
		BuildInfo buildInfo;

		if(iConnected == false) {
			Database.connect();
			iConnected = true;
		}
		try
		{
			buildInfo = BuildDocumentPH.retrieveBuildInfo(bdid);
			BuildManagerPH.updateBuildDocumentGroups(bdid, groups);
			if (owner != null)
			{
				BuildManagerPH.updateBuildDocumentOwner(bdid, owner);
			}
			Database.commit();

			emsPublish(new DocumentGroupOwnerChangeEvent(buildInfo.getBuildProcessorName(), buildInfo.getName(), bdid, buildInfo.getOwner(), owner, buildInfo.getGroups(), groups));
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
	}

	public void updateOwnerAndGroupsForProcessor(BuildProcessor bp, String owner) throws SQLException
	{
		boolean iConnected = false;

		if(iConnected == false) {
			Database.connect();
			iConnected = true;
		}
		try
		{
			BuildManagerPH.addBuildProcessorToGroups(bp);
			if (owner != null)
			{
				BuildManagerPH.setBuildProcessorOwner(bp, owner);
			}
			Database.commit();
		}
		catch(SQLException x) {
			if(iConnected)
				Database.rollback(false);
			throw x;
		}
		finally {
			if(iConnected)
				Database.disconnect();
		}
	}

	public HashSet getAllFamilies() throws SQLException
	{
		Array familyArray = new Array();

		CmvcFamily.getAllFamilies(familyArray);

		HashSet returnSet = new HashSet();

		for (int i =0; i < familyArray.size(); i++)
		{

			returnSet.put(familyArray.at(i));
		}

		return returnSet;
	}


  public void setBuildDocList(Vector buildDocList){

	  Trace.println("Received Vector from Database size = " + buildDocList.size(), 0,  1);
	

	  buildDocList_ = buildDocList;
  }
  
  public CommonSPMap getCommonSPData(Integer clientKey, int buildDocumentId)
  	throws BuildManagerSecurityException, SQLException
  {
	if ( securityManager_.verifyUser( clientKey ) == false ) {
	   	throw new BuildManagerSecurityException( "Unrecognized client." );
	}
	
    return CommonSPDataPH.read(buildDocumentId);
  }

//===============================================================================================

	/**
	 * Returns all task type - task name pairs used by the build processor that
	 *  is associated with the document associated with the documentID listed
	 *
	 * @param documentID
	 * @return Vector Vector of arrays, the array contains the type at the 0 position, and the name
	 * 			at the 1 position
	 */
	public Vector getTaskTypeNamePairsForDocument(int documentID) throws SQLException
	{
		// setup return vecotr
		Vector returnVector = new Vector();

		// get document and build processor names
		BuildInfo buildInfo = BuildDocumentPH.retrieveBuildInfo(documentID);
		String processorName = buildInfo.getBuildProcessorName();

		// get processor object
		BuildProcessor processor = null;
		try {
			processor = BuildProcessor.readBuildProcessor(processorName);
		}
		catch (IOException ioe) {}
		catch (Exception e) {}

		// get tasks for processor
		Vector tasks = processor.getTasks();

		// iterate through tasks, building up the task type name pairs
		for (int i=0; i<tasks.size(); i++) {
			Task curTask = (Task)tasks.elementAt(i);
			String[] curElementOut = new String[2];
			curElementOut[0] = curTask.getType();
			curElementOut[1] = curTask.getName();
			returnVector.addElement(curElementOut);
		}
		return returnVector;
	}

	/**
	 * Update the Schedule in a BuildDocument to the DB and create the ScheduleEntries
	 * in the scheduledBDs_ hashtable
	 *
	 * @param clientKey The clients key integer
	 * @param documentId The build document ID
	 * @param schedule The scheduler
	 */
	public void setScheduleData(Integer clientKey, int	documentId, Schedule schedule)
			throws DatabaseException, BuildManagerSecurityException
	{

		if(!getBuildExecutePermission(clientKey, documentId))
		  throw new BuildManagerSecurityException("You must have execute permission for a build document in order to update that document's schedule.");
		try {
			// Disable the ScheduleEntries that are there
			schedule.disableChangedEntries();
			if (schedule.countEntries() == 0)
				scheduledBDs_.remove(new Integer(documentId));
				// Delete the schEntries from the database and
			// write out the new ones.
			SchedulePH.delete(schedule);
			SchedulePH.write(schedule, documentId);
			if (schedule.countEntries() == 0)
				return;

			// If the ScheduledBDWrapper hasn't been saved off, then create one.
			ScheduledBDWrapper bdWrapper = (ScheduledBDWrapper)scheduledBDs_.get(
					new Integer(documentId));
			if (bdWrapper == null) {
				bdWrapper = new ScheduledBDWrapper(documentId, this);
						scheduledBDs_.put(new Integer(documentId),
					bdWrapper);
			}
			schedule.enableChangedEntries(bdWrapper);
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}

	public  void clientCloseBuildDocument(BuildDocumentEditorInterface clientInt)
		throws Exception
	{
		BuildDocumentEditManager.getInstance().clientCloseBuildDocument(clientInt);
  	}
	
	public  BuildDocumentInterface saveBuildDocument(BuildDocumentEditorInterface client,
										   	 		 BuildDocumentInterface           clientCopy,
										     		 Integer                          clientKey)
	 throws SQLException, Exception
	{
		return BuildDocumentEditManager.getInstance().saveBuildDocument(client, clientCopy, clientKey);
  	}
	
	public BuildDocument saveBuildDocument(BuildDocumentEditorInterface client,
																						 BuildDocument bd,
																						 Integer clientKey) throws Exception
	{
		return BuildDocumentEditManager.getInstance().saveBuildDocument(client, bd, clientKey);
	}

	public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client, int bdid)
		throws SQLException, Exception {
		return BuildDocumentEditManager.getInstance().retrieveBuildDocument(client, bdid);
	}
	public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client, int bdid, Integer clientKey)
		throws SQLException, Exception {
		return BuildDocumentEditManager.getInstance().retrieveBuildDocument(client, bdid, clientKey);
	}
	public BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface client, int bdid, Integer clientKey, boolean readOnly)
		throws SQLException, Exception {
		return BuildDocumentEditManager.getInstance().retrieveBuildDocument(client, bdid, clientKey, readOnly);
	}
  
  /***************************************************************************************************************************
   			MANAGE BUILD RUNNING EXECUTION (stopBuild, pause, endBuild, resumeBuild, ....)
  ***************************************************************************************************************************/
	public void stopBuild(String build)
	{
		BuildDocumentRunManager.getInstance().stopBuild(build);
	}
	
	public void endBuild(PhaseEvent eV, BuildProcessor bp)
	{
		BuildDocumentRunManager.getInstance().endBuild(eV, bp);
	}
	
	public void pauseBuild(String build)
	{
		BuildDocumentRunManager.getInstance().pauseBuild(build);
	}
  
	public void resumeTask(String build, String taskName)
	{
	  	BuildDocumentRunManager.getInstance().resumeTask(build, taskName);
	}
	public void setBreakPointStatus(Integer clientKey, String buildDocumentName, String breakPointName, int status)
    throws BuildStateException, UnrecognizedTaskNameException, BuildManagerSecurityException
    {
    	BuildDocumentRunManager.getInstance().setBreakPointStatus(clientKey, buildDocumentName, breakPointName, status);
    }
    
    
    /**
     * Executes the build document that the user requested.  Public for RMI.
     * @param clientKey The clients key integer
     * @param buildName The name of the requested build document
     * @exception SQLException
     * @exception Exception
  */

	public void startBuild(Integer clientKey, String buildName, String taskName, RuntimeVariableList variables,
			CommonSPMap commonSPMap, int clientType) throws java.rmi.RemoteException, BuildManagerException, BuildStateException, SQLException 
	{
		BuildDocumentRunManager.getInstance().startBuild(clientKey, buildName, taskName, variables, commonSPMap, clientType);
	}

	/**
	 * Executes the build document the that user requested.  Public for RMI.
	 * @param clientKey The clients key integer
	 * @param buildId int
	 * @param taskName String
	 * @param variables RuntimeVariableList
	 * @param clientType int
	 * @exception SQLException
	 * @exception Exception
	 */

	public synchronized void startBuild(Integer clientKey, int buildId, String taskName, RuntimeVariableList variables,
			CommonSPMap commonSPMap, int clientType) throws java.rmi.RemoteException, BuildManagerException, BuildStateException, SQLException 
	{
		BuildDocumentRunManager.getInstance().startBuild(clientKey, buildId, taskName, variables, commonSPMap, clientType);
	}
	
	synchronized void startBuild(Integer clientKey, BuildDocument build, String taskName, RuntimeVariableList variables, int clientType, Vector ebls)
      throws BuildManagerException, BuildStateException, SQLException 
	{
	  	BuildDocumentRunManager.getInstance().startBuild(clientKey, build, taskName, variables, clientType, ebls);
	}
  
    private void startBuild(BuildDocument build, String taskName, Vector listeners) throws BuildManagerException
  {
        BuildDocumentRunManager.getInstance().startBuild(build, taskName, listeners);
    }

    /**
     * Stop all of the builds that are currently running in the build manager.
     */
    private void stopAllBuilds()
    {
        BuildDocumentRunManager.getInstance().stopAllBuilds();
    }
    
    public void stopBuild(Integer clientKey, String buildDocumentName)
    throws BuildStateException, BuildManagerSecurityException
    {
    	BuildDocumentRunManager.getInstance().stopBuild(clientKey, buildDocumentName);
    }
    
    /**
     * Returns the Vector of open/running build documents in the build manager.
     * @return Vector
     * @param clientKey Integer
     */
    public Vector getListOfOpenBuild(Integer clientKey)
    {
    	return BuildDocumentRunManager.getInstance().getAllRunningDocumentInstances();
    }
 
    public void setBreakPointStatus(int buildId, String bpName, String userId, int status)
	 throws SQLException, Exception {
		 BuildDocumentRunManager.getInstance().setBreakPointStatus(buildId, bpName, userId, status);
	}

	public boolean isBuildAtBreakPoint(Integer clientKey, String buildDocumentName)
	 throws BuildManagerSecurityException{
		 return BuildDocumentRunManager.getInstance().isBuildAtBreakPoint(clientKey, buildDocumentName);
	}

	public Vector getWaitingBreakPointNames(Integer clientKey, String buildDocumentName)
	 throws BuildManagerSecurityException {
		 return BuildDocumentRunManager.getInstance().getWaitingBreakPointNames(clientKey, buildDocumentName);
	}
	public void resumeBuild(String build)
	{
		BuildDocumentRunManager.getInstance().resumeBuild(build);
	}

	public void createVersion(Integer clientKey, Version version) throws DatabaseException, Exception
	{
		int objType;

		objType = version.getObjectType().getInt();

		// 1 is a build processor, 0 a build document
		if(objType == 1) {
		  createBuildProcessorVersion(version);
		}
		else if(objType == 0) {
		  createBuildDocumentVersion(clientKey, version);
		}
	}

	private void createBuildDocumentVersion(Integer clientKey, Version version, Version bpVersion)
        throws DatabaseException, Exception
	{
		boolean iConnected = false;

		try
		{
            if (!Database.isConnected()) {
                Database.connect();
                iConnected = true;
            }
			createBuildDocumentVersion(clientKey, version);
			VersionPH.updateBdBpAssociation(version.getObjectID(), bpVersion.getObjectID());
		}
		finally
		{
			if(iConnected)
			{
				Database.disconnect();
			}
		}
	}

	private void createBuildDocumentVersion(Integer clientKey, Version version)
        throws DatabaseException, Exception {

		boolean iConnected = false;

		try
		{
            if (!Database.isConnected()) {
                Database.connect();
                iConnected = true;
            }

			version.setCreatedOn(new Date()); // set the date of version creation to NOW:

			int originalObjectID = version.getObjectID();
			BuildDocument bd = null;
			try {
				bd = BuildDocumentPH.retrieve(originalObjectID, true);
            } catch (Exception x) {
                logError(
					"Looking for build document " + originalObjectID, 3040,  "", "", "", "", x);
                throw x;
            }
			bd.resetDatabaseKey();
			bd.setCurrentUserId(version.getCreatedBy());

			// Look for Compound Data. If found, update Version Info
			Vector compoundDataList = (Vector)bd.getDataListHashtable().get("Compound");
			// Make sure that this document actually contains compound data
			if (compoundDataList != null) {
				for (int i = 0; i < compoundDataList.size(); i++) {
					CompoundData data = (CompoundData)compoundDataList.get(i);
					String embeddedDocName = data.getBuildDocumentName();
					int embeddedBuildId = BuildDocumentPH.getBuildId(embeddedDocName);
					// Get the most recent version for that embedded document
					Version v = VersionPH.getMostRecentVersionOf(new BuildObjectType(BuildObjectType.DOCUMENT), embeddedBuildId);
					String versionName = v.getName();
					// Update the CompoundData Version
					data.setVersionName(versionName);

				    Version bpVersion = getProcessorVersionForDocumentVersion(v.getKey());
				    data.setProcessorVersionName(bpVersion.getName());
				}
			}

			try {
				BuildDocumentPH.saveBuildDocument(bd);
				BuildManagerPH.setBuildDocumentVersionAssociations(bd.getBuildId(), bd.getEmbeddedDocumentList());
            } catch (Exception x) {
				Database.rollback(false);
                logError(
					"Saving Build Document with key: " + version.getKey(),  3040,  "", "", "", "", x);
                throw x;
            }

			version.setObjectID(bd.getBuildId());
			bd.setVersion(version);
			version.createInDB();  // req. Version object to have its objectID set.

			VersionCreationEvent e = new VersionCreationEvent(version);
		  e.setOriginalObjectID(originalObjectID);
			emsPublish(e);
			VersionPH.updateBDVersionInfoKey(bd.getBuildId(), version.getKey());
		}
		finally
		{
			if(iConnected)
			{
				Database.disconnect();
			}
		}
	}

	private void createBuildProcessorVersion(Version version) throws DatabaseException, Exception
	{
		boolean iConnected = false;

		try
        {
            if (!Database.isConnected()) {
                Database.connect();
                iConnected = true;
            }

			version.setCreatedOn(new Date()); // set the date and time to NOW:

			int originalObjectID = version.getObjectID();
			BuildProcessor bp = null;
			try {
				bp = BuildProcessor.readBuildProcessor(version.getObjectID());
            } catch (Exception x) {
                logError(
					"Looking for build processor " + version.getObjectID(),  3040,  "", "", "", "", x);
                throw x;
            }
			bp.setDatabaseKey(-1);
			bp.setVersion(version);

			try {
				BuildManagerPH.writeBuildProcessor(bp);
				BuildManagerPH.setBuildProcessorVersionAssociations(bp.getDatabaseKey(),  bp.getEmbeddedProcessorList());
            } catch (Exception x) {
				Database.rollback(false);
                logError("Writing for build processor with key: " +
						 version.getKey(),
						 3040,
						 "",
						 "",
						 "",
						 "",
						 x);
                throw x;
            }

			version.setObjectID(bp.getDatabaseKey());
			version.createInDB();  // req. Version object to have its objectID set.

			VersionCreationEvent e = new VersionCreationEvent(version);
		  e.setOriginalObjectID(originalObjectID);
			emsPublish(e);
			VersionPH.updateBPVersionInfoKey(bp.getDatabaseKey(),  version.getKey());
		}
		finally
		{
			if(iConnected)
			{
				Database.disconnect();
			}
		}
	}

	public Vector getAllVersions(Integer clientKey, BuildObjectType whichType, int objectKey, String objName) throws DatabaseException
	{
		Vector versions = new Vector();
		String objType;

		try
		{
			objType = whichType.getString();

			if(objType.equals(EnumBase.getString(BuildObjectType.PROCESSOR, "BuildObjectType")))
			{
				versions = VersionPH.getAllBPVersions(objName);
			}
			else if(objType.equals(EnumBase.getString(BuildObjectType.DOCUMENT, "BuildObjectType")))
			{
				versions = VersionPH.getAllBDVersions(objName);
			}
		}
		catch (SQLException sqle)
		{
			throw new DatabaseException(sqle);
		}

		return versions;
	}

	public void deleteVersions(Integer clientKey,  int[] versionKeys, String userID) throws DatabaseException
	{
		try
		{
			VersionPH.deleteVersions(versionKeys, userID);
		}
		catch (SQLException sqle)
		{
			logError("Deleting Versions:", 3040, "", "", "", "", sqle);
			throw new DatabaseException(sqle);
		}
		catch (Exception e)
		{
			logError("Deleting Versions:", 3040, "", "", "", "", e);
			e.printStackTrace();
			throw new DatabaseException(new SQLException(e.toString()));
		}
	}

	public Version getMostRecentVersion(Integer clientKey, BuildObjectType objectType, int objectID)  throws DatabaseException
	{
		Version v = null;

		try {
			v = VersionPH.getMostRecentVersionOf(objectType, objectID);
		}
		catch (SQLException sqle) {
			logError("Getting Most Recent BP Version", 3040, "", "", "", "", sqle);
			throw new DatabaseException(sqle);
		}

		return v;
	}

	public void createVersion(Integer clientKey,  Version version, Version bpVersion) throws DatabaseException, Exception //Also provide BPVersion to mark association
	{
		int objType;

		objType = version.getObjectType().getInt();

		// only build documents (0) are handled here
		if(objType == 0)
		{
			createBuildDocumentVersion(clientKey, version, bpVersion);
		}
	}


	public int getBpKeyForBd(int bdKey) throws DatabaseException
	{
		try {
			return BuildDocumentPH.getBpKeyForBd(bdKey);

		}
		catch (SQLException sqle) {
			throw new DatabaseException(sqle);
		}
	}

	public Vector getBdVersionsAssociatedWithBpVersion(int bpVersionKey)
	throws DatabaseException
	{
		try {
			return VersionPH.getBdVersionsAssociatedWithBpVersion(bpVersionKey);

		}
		catch (SQLException sqle) {
			throw new DatabaseException(sqle);
		}

	}

 public String checkEmbeddedVersions(Integer clientKey, BuildObjectType objectType, Vector embeddedObjectNames) throws DatabaseException
 {
	 String retVal = "";

	 try
	 {
		 retVal = VersionPH.checkEmbeddedVersions(objectType, embeddedObjectNames);
	 }
	 catch (SQLException sqle)
	 {
		throw new DatabaseException(sqle);
	 }

	 return retVal;
 }

 public Vector getParentVersionsOfVersions(Integer clientKey, BuildObjectType objectType, int[] versionKeys) throws DatabaseException
 {
	 try
	 {
		 return VersionPH.getParentVersionNames(objectType, versionKeys);
	 }
	 catch (SQLException sqle)
	 {
		 throw new DatabaseException(sqle);
	 }
 }

 public BuildProcessorInfo getBuildProcessorInfo(int bpKey) throws DatabaseException
 {
	try {
		 return BuildManagerPH.getBuildProcessorInfo(bpKey);
	 }
     catch (SQLException sqle)
     {
		 throw new DatabaseException(sqle);
     }
 }

public BuildProcessorInfo getBuildProcessorInfoForDocumentVersion(int bdVersionKey) throws DatabaseException
{
	try
	{
		return VersionPH.getBuildProcessorInfoForDocumentVersion(bdVersionKey);
	}
	catch (SQLException sqle)
	{
		throw new DatabaseException(sqle);
	}
}

public BuildProcessorInfo getBuildProcessorInfoForDocumentVersion(Version bdVersion)
 throws DatabaseException
 {
	try
	{
		return VersionPH.getBuildProcessorInfoForDocumentVersion(bdVersion);
	}
	catch (SQLException sqle)
	{
		throw new DatabaseException(sqle);
	}

 }

public Version getProcessorVersionForDocumentVersion(int bdVersionKey)
 throws DatabaseException
{
	try
	{
		return VersionPH.getProcessorVersionForDocumentVersion(bdVersionKey);
	}
	catch (SQLException sqle)
	{
		throw new DatabaseException(sqle);
	}
}

public Version getProcessorVersionForDocumentVersion(Version version)
 throws DatabaseException
{
	try {
		return VersionPH.getProcessorVersionForDocumentVersion(version);
	}
	catch (SQLException sqle)
	{
		throw new DatabaseException(sqle);
	}
}

	public Vector retrieveBuildHistory(String buildDocumentName, String versionName)
            throws UnrecognizedDocumentNameException,
                   DatabaseException {

        Vector buildHistory = null;
        int buildId;

        try {
			try {
				Database.connect();
				buildId = BuildDocumentPH.getBuildId(buildDocumentName, versionName);
				if (buildId == -1) {
					throw new UnrecognizedDocumentNameException(
						"Build document <" + buildDocumentName + "> could not be found.");
				}
				buildHistory = retrieveBuildHistory(buildId);
			}
			finally {
				Database.disconnect();
			}
        }
		catch (SQLException e) {
			throw  ( new DatabaseException(e));
		}
        return buildHistory;
    }

	/**
	 * @param clientKey
	 * @param buildDocumentName
	 * @return BuildVariableList
	 */
	public BuildVariableList retrieveBuildVariables(Integer clientKey, String buildDocumentName, String versionName) throws DatabaseException, UnrecognizedDocumentNameException {
    	BuildVariableList variables = null;
    	int buildId;

		try {
			try {
				Database.connect();
				buildId = BuildDocumentPH.getBuildId(buildDocumentName, versionName);
				if (buildId == -1) {
					throw new UnrecognizedDocumentNameException(
						"Build document <" + buildDocumentName + "> could not be found.");
				}
				BuildVariableEnvironment variableEnvironment = new BuildVariableEnvironment(buildId);
				variableEnvironment.readFromDB();
				variables = (BuildVariableList) variableEnvironment.getVariableList();
			}
			finally {
				Database.disconnect();
			}
    	}
		catch (SQLException e) {
			throw(new DatabaseException(e));
		}
    	return variables;
	}

//===============================================================================================

	/**
	 * @param clientKey
	 * @param buildDocumentName
	 * @return Vector containing the version names of the document, in reverse order
	 *         of retrieval
	 */

	public Vector getVersionNamesForBD(Integer clientKey, String buildDocumentName) throws DatabaseException, UnrecognizedDocumentNameException, BuildManagerSecurityException
	{
			Vector returnVector = new Vector();
			Vector versions;
			boolean iConnected = false;
			int buildId;

			if(securityManager_.verifyUser(clientKey) == false)
				throw new BuildManagerSecurityException("Unrecognized client.");

		try {
			if(Database.isConnected() == false){
		    Database.connect();
				iConnected = true;
			}
		    buildId = BuildDocumentPH.getBuildId(buildDocumentName);
				if (buildId == -1) {
					throw new UnrecognizedDocumentNameException(
						"Build document <" + buildDocumentName + "> could not be found.");
				}
      	versions = VersionPH.getAllBDVersions(buildDocumentName);
      	for(int i = versions.size();  i > 0; ) {
					i--;
		    	Version v = (Version)versions.elementAt(i);
		    	returnVector.addElement(v.getName());
		    }
		    return returnVector;
		}
		catch (SQLException e) {
	    throw new DatabaseException(e);
		}
		finally {
			try {
		    if (iConnected) {
					Database.disconnect();
		    }
		  }
			catch (Exception e) {
				logError("BuildManager: Could not disconnect from database ", 3040,  "", "", "", "", e);
		  }
		}
}

//===============================================================================================

	/**
	 * @param clientKey
	 * @param buildDocumentName
	 * @return java.util.HashMap built from the document's CommonSPMap
	 */

	public java.util.HashMap getProviderRecordsForBD(Integer clientKey, String buildDocumentName, String versionName) throws DatabaseException, UnrecognizedDocumentNameException, BuildManagerSecurityException
	{
		java.util.HashMap return_hashmap = new java.util.HashMap();
		boolean iConnected = false;
		int buildId;

		try {
			if(Database.isConnected() == false){
				iConnected = true;
		    Database.connect();
			}

			buildId = BuildDocumentPH.getBuildId(buildDocumentName, versionName);
			if (buildId == -1) {
				  throw new UnrecognizedDocumentNameException(
					   "Build document <" + buildDocumentName + "> could not be found.");
			}
			CommonSPMap commonspmap = BuildManager.getInstance().getCommonSPData(clientKey,buildId);
			return_hashmap = com.ibm.sdwb.bps.util.ContainerUtilities.createHashMapFromCommonSPMap(commonspmap);
		}
		catch (SQLException e) {
			throw new DatabaseException(e);
		}
		finally {
			try {
		    if (iConnected) {
          if (Database.isConnected()) {
				    Database.disconnect();
		      }
        }
		  }
			catch (Exception e) {
				logError("BuildManager: Could not disconnect from database ",
								 3040,
								 "",
								 "",
								 "",
								 "",
								 e);
		  }
		}
		return return_hashmap;
	}


//===============================================================================================

	public Vector getRuntimeTaskInteractionRecordsForBD(Integer clientKey, String buildDocumentName, String versionName) throws DatabaseException, UnrecognizedDocumentNameException
	{
		return getRuntimeTaskInteractionRecordsForBD(clientKey, buildDocumentName, versionName, -1);
	}

	public Vector getRuntimeTaskInteractionRecordsForBD(Integer clientKey, String buildDocumentName, String versionName, int thePid) throws DatabaseException, UnrecognizedDocumentNameException
	{
		Vector return_vector = new Vector();
	  boolean iConnected = false;
    int buildId;

		try {
			if(Database.isConnected() == false) {
				iConnected = true;
		    Database.connect();
			}
			buildId = BuildDocumentPH.getBuildId(buildDocumentName, versionName);
			if (buildId == -1) {
				throw new UnrecognizedDocumentNameException("The specified build document or version could not be found.");
			}

			/*
			 * Each element is a String array: {docName, String(pid), "BreakPoint" or "AcceptanceTest", taskName}.
			 */
			Vector temp = BuildDocumentRunManager.getInstance().getWaitingRuntimeInteractionTaskInfo(buildId);

			for(int i = 0 ; i < temp.size() ; i++)
			{
				String[] temp_array = (String[])temp.elementAt(i);

				String doc_name = temp_array[0];
				String ver_name = versionName;

				int pid = Integer.parseInt(temp_array[1]);

				// 0 is a break point, 1 an acceptance test
				int task_type = 0;
			 if(temp_array[2].equals("BreakPoint"))
			 	task_type = 0;
			 else if(temp_array[2].equals("AcceptanceTest"))
			 	task_type = 1;
				 String task_name = temp_array[3];

                if ( (thePid == -1) || (thePid == pid) ) {
					RuntimeTaskInteractionRecord rtt_record = new RuntimeTaskInteractionRecord(doc_name, ver_name, pid, task_type, task_name);
					return_vector.addElement(rtt_record);
                }
			}
		}
		catch (SQLException e) {
	    throw new DatabaseException(e);
		}
		finally {
			try {
		    if (iConnected) {
          if (Database.isConnected()) {
				    Database.disconnect();
		      }
        }
		  }
			catch (Exception e) {
				logError("BuildManager: Could not disconnect from database ",
								 3040,
								 "",
								 "",
								 "",
								 "",
								 e);
		  }
		}

		return return_vector;
	}


	public Vector getRuntimeTaskInteractionRecordForPID(Integer clientKey, int pid) throws DatabaseException, UnrecognizedDocumentNameException
	{
		Vector return_vector = new Vector();
	  boolean iConnected = false;
    BuildDocument bd = BuildDocumentRunManager.getInstance().getRunningDocument(pid);

    if ( (bd==null) || (bd.getDrid().isDone()) ) {
	    return null;
	  }
	  else {

			try {
				if(Database.isConnected() == false) {
					iConnected = true;
			    Database.connect();
				}
				if (bd.getVersion() == null) {
		    	return_vector = getRuntimeTaskInteractionRecordsForBD(clientKey, bd.getBuildName(), null, pid) ;
		    }
		    else {
		    	return_vector = getRuntimeTaskInteractionRecordsForBD(clientKey, bd.getBuildName(), bd.getVersion().getName(), pid) ;
		    }
		  }
		  catch (SQLException e) {
		  	throw new DatabaseException(e);
		  }
		  finally {
				try {
			    if (iConnected) {
	          if (Database.isConnected()) {
					    Database.disconnect();
			      }
	        }
			  }
				catch (Exception e) {
					logError("BuildManager: Could not disconnect from database ",
									 3040,
									 "",
									 "",
									 "",
									 "",
									 e);
			  }
			}
			return return_vector;
		}
	}



//===============================================================================================

	 public Vector getScheduleRecordsForBD(Integer clientKey, String buildDocumentName, String versionName) throws DatabaseException, UnrecognizedDocumentNameException
	{
		Vector return_vector = new Vector();
			boolean iConnected = false;
	       int buildId;

			try {
		     if(Database.isConnected() == false) {
		          iConnected = true;
		          Database.connect();
	           }
		     buildId = BuildDocumentPH.getBuildId(buildDocumentName, versionName);
	                   if (buildId == -1) {
		             throw new UnrecognizedDocumentNameException("The specified document/document version could not be found.");
	                   }



					Vector scheduleEntries = ScheduleEntryPH.retrieve(buildId);
					if(scheduleEntries.size() == 0) return return_vector;

					for(int i = 0 ; i < scheduleEntries.size() ; i++)
					{
						/*
						*   create a ScheduleRecord out of the schedule entry
						*/
						ScheduleEntry schEntry = (ScheduleEntry)scheduleEntries.elementAt(i);
						int id = schEntry.getDatabaseKey();
						Calendar startTime = (schEntry.getScheduleTime());
						Calendar startDate = (schEntry.getStartingDate());
						Calendar endDate = (schEntry.getEndingDate());
						/*
						*   values to be sent to the the ScheduleRecord constructor
						*/
						int mode = 0;
						int every = 0;
						String interval = " ";
                        switch(schEntry.getScheduleMode()) {
						  case 0:
									   {
											  mode = 0;
												  break;
										   }
							case 1:
								  {
									  mode = 1;
												break;
									}
							case 2:
									{
										mode = 2;
										every = schEntry.getEvery();
										interval = ScheduleEntry.DAY_OF_WEEK[every] ;
												break;
									}
							case 3:
									{
										mode = 3;
											every = schEntry.getEvery() ;
											interval = ScheduleEntry.DAY_OF_MONTH [every];
												break;
									 }
							case 4:
									 {
										mode = 4;
										every = schEntry.getEvery();
										interval = ScheduleEntry.DAY_OF_WEEK_IN_MONTH[every];
												break;
									 }

               case 5:
                          {
                             mode = 5;
                             every = schEntry.getEvery();
                             interval = (every% 10000) + " " + ScheduleEntry.CUSTOM_UNIT[(every/10000)];
                                 break;

									 }
							default:
						  }

					      ScheduleRecord record = new ScheduleRecord(buildDocumentName, versionName, id, startTime, startDate, endDate, mode, interval);
					        return_vector.addElement(record);
					}

		}
		catch (SQLException e) {
			 throw new DatabaseException(e);
		}
		finally {
	    try {
			   if (iConnected) {
	             if (Database.isConnected()) {
		    Database.disconnect();
		      }
		 }
		   }
	    catch (Exception e) {
		  logError("BuildManager: Could not disconnect from database ",
				   3040,
				   "",
				   "",
				   "",
				   "",
				   e);
	   }
	  }
	return return_vector;
	}


	//===============================================================================================

	 public void deleteAllSchedulesForBD(Integer client_key, String bd_name, String version_name) throws DatabaseException, BuildDocumentRunManagerException, UnrecognizedDocumentNameException, BuildManagerSecurityException
	{
		 boolean iConnected = false;
		 Vector schEntry;
		 int buildId;
         try {
				if(Database.isConnected() == false) {
					iConnected = true;
                    Database.connect();
				 }

		   buildId = BuildDocumentPH.getBuildId(bd_name, version_name);
	           if (buildId == -1) {
		         throw new UnrecognizedDocumentNameException();
		       }

	       /*
		   *   the client needs execute permission on the build document.
	       */
           if(!(this.getBuildExecutePermission(client_key, buildId))) throw new BuildManagerSecurityException();

           /*
           *   retrieve all the schedule entries from the db
           */
           schEntry = ScheduleEntryPH.retrieve(buildId);
           if (schEntry == null) {
		       throw new BuildDocumentRunManagerException("The specified schedule entry was not found.");
           }

         /*
         *   delete the schedule entries from the db
         */
         for(int i = 0 ; i < schEntry.size() ; i++)
         {
             ScheduleEntry delEntry = (ScheduleEntry)schEntry.elementAt(i);
             ScheduleEntryPH.delete(delEntry);
         }

	 }
	 catch (SQLException e) {
		 throw new DatabaseException(e);
	 }

	 finally {
	    try	{
	       if (iConnected) {
                   if (Database.isConnected()) {
		    	Database.disconnect();
		      }
		 }

	    }
	    catch (Exception e) {
	       	 logError("BuildManager: Could not disconnect from database ",
	     		      3040,"","","","",e);
	   }
         }
}

	//======================================================================================================
    public void deleteSpecificScheduleEntry(Integer client_key, int id) throws DatabaseException, BuildDocumentRunManagerException, BuildManagerSecurityException
    {
		 boolean iConnected = false;
		 int buildId;

		 try {
					if(Database.isConnected() == false) {
						iConnected = true;
			Database.connect();
					 }

			buildId = ScheduleEntryPH.getBuildIdForKey(id);

	        if (buildId == -1) {
                    throw new BuildDocumentRunManagerException("No schedule entry having key \""+id+"\" was found.");
		    }

		   if(!(getBuildExecutePermission(client_key, buildId))) throw new BuildManagerSecurityException();

	     //delete the schedule entry from the db
	     ScheduleEntryPH.delete(id);
     }

    catch (SQLException e) {
	   throw new DatabaseException(e);
    }

     finally {
	    try	{
		    if (iConnected) {
                        if (Database.isConnected()) {
			    	Database.disconnect();
		    }
 		   }
       }

	   catch (Exception e) {
		logError("BuildManager: Could not disconnect from database ",
			 3040,"","","","",e);
	   }

     }
  }

	//===========================================================================================================
	public void insertSpecificScheduleEntry(Integer client_key, ScheduleRecord record ) throws DatabaseException, UnrecognizedDocumentNameException, BuildManagerSecurityException,IllegalArgumentException
	{
		boolean iConnected = false;
		int buildId;

		try	{
			if(Database.isConnected() == false) {
		    iConnected = true;
			Database.connect();
			}

	  /*
	  *   make sure that the document this schedule entry is inserted for exists in the database.
	  */
		String bdName = record.getDocumentName();
		String versionName = record.getVersionName();

    	buildId = BuildDocumentPH.getBuildId(bdName, versionName);
		  if(buildId == -1) {
		  	throw new UnrecognizedDocumentNameException();
		  }

		/*
		*   Verify that the user has permissions to access this build doc.
		*/
		if(!(getBuildExecutePermission(client_key, buildId))) throw new BuildManagerSecurityException();

		int mode = 0;
		int step = 0;
		int every = 0;
		String interval = " ";

		  switch(record.getMode())
		  {
			case 0:
					   {
						  mode = 0;
                                                  step = 0;
						  break;
					   }
			case 1:
					{
						mode = 1;
                                                step = 0;
						break;
					}
			case 2:
					{
						mode = 2;
                                                for(step = 0 ; !((record.getInterval()).trim()).equalsIgnoreCase(ScheduleEntry.DAY_OF_WEEK[step]);step++);
						break;
					}

			case 3:
					{
						mode = 3;
						for(step = 0 ; !((record.getInterval()).trim()).equalsIgnoreCase(ScheduleEntry.DAY_OF_MONTH [step]);step++);
						break;
					 }

			case 4:
					 {
						mode = 4;
						for(step = 0 ; !((record.getInterval()).trim()).equalsIgnoreCase(ScheduleEntry.DAY_OF_WEEK_IN_MONTH[step]);step++);
						break;
					 }

      case 5:
					 {
            mode = 5;
            String temp = record.getInterval().trim();  //eg : "2 months".
            int space = temp.indexOf(" "); //find the one space between 2 and months.
            every = Integer.parseInt((temp.substring(0,space)).trim()); //every is now 2.
            interval = (temp.substring(space)).trim(); //interval is months

            /*
            *   step encodes both the custom unit and the value of every:
            *   10000 times the unit index (days 0, weeks 1, months 2) plus every.
            */

            if(interval.equalsIgnoreCase("days")) step = every;     //days is stored as 0 + value of every
            if(interval.equalsIgnoreCase("weeks")) step = every + 10000;    //weeks is stored as 10000 + value of every
            if(interval.equalsIgnoreCase("months")) step = every + 20000;   //months is stored as 20000 + value of every

            break;
					 }
							default:
						  }

      Calendar.getInstance();

      Calendar timeCal = Calendar.getInstance();
      timeCal.setTime(record.getTime().getTime());

      Calendar startDateCal = Calendar.getInstance();
      startDateCal.setTime(record.getStartDate().getTime());

    if(record.getStartDate().before(Calendar.getInstance())) {
    		throw new IllegalArgumentException("The StartDate/Time provided : " + record.getStartDate().getTime() + " in the ScheduleRecord are prior to the current Date/Time : " + Calendar.getInstance().getTime());
    }


    Calendar endDateCal = null;

    Calendar endDateFromRecord = record.getEndDate(); //the end date is optional
    if (endDateFromRecord != null) {
    	endDateCal = Calendar.getInstance();
    	endDateCal.setTime(endDateFromRecord.getTime());
    }

    ScheduleEntry schEntry = new ScheduleEntry(timeCal, startDateCal, endDateCal, mode, step);
    schEntry.setChanged(true);

    ScheduleEntryPH.write(schEntry, buildId);
    }

  catch (SQLException e)
  {
                 throw new DatabaseException(e);
  }

  finally
  {
	 try
	 {
    	    if (iConnected) {
	      if (Database.isConnected()) {
		 Database.disconnect();
	      }
	    }
      }
           catch (Exception e)
	   {
         logError("BuildManager: Could not disconnect from database ",
								 3040,
	       			        "",
	      		                "",
	    				"",
				"",
				e);
	    }
         }
       }

	//===============================================================================================================================
	public void editSpecificScheduleEntry(Integer client_key, ScheduleRecord record) throws DatabaseException, BuildDocumentRunManagerException, BuildManagerSecurityException, IllegalArgumentException
	{
	   boolean iConnected = false;
	   ScheduleEntry existingEntry = null;
	   ScheduleEntry tempEntry = null;
	   ScheduleEntry updatedEntry = null;
	   int buildId;

	   try	{
    		if(Database.isConnected() == false) {
	    	iConnected = true;
			Database.connect();
	    		}

           /*
	   	*   look up the build document of the entry to be edited.
	   	*/
      int recordId = record.getId();
      buildId = ScheduleEntryPH.getBuildIdForKey(recordId);
      if (buildId == -1) {
      	throw new BuildDocumentRunManagerException("No schedule entry having key \""+recordId+"\" was found.");
      }

	/*
	*   check if this client has permissions to access this build doc.
	*/
	if (!(getBuildExecutePermission(client_key, buildId))) {
		throw new BuildManagerSecurityException();
	}


			//set existingEntry to equal the schEntry that was supposed to have been modified.
		Vector schEntry = ScheduleEntryPH.retrieve(buildId) ;
		int numEntries = schEntry.size();

		for(int i = 0 ; i < numEntries ; i++) {
								ScheduleEntry entry = (ScheduleEntry)schEntry.elementAt(i);
			    if(recordId == entry.getDatabaseKey()) {
							existingEntry = entry;
				      break;
			   }
		}

	int mode = 0;
	int step = 0;
  	int every = 0;
	String interval = " ";

	switch(record.getMode())
	{
		case 0:
			   {
			mode = 0;
                        step = 0;
			break;
			   }
	case 1:
		  {
			mode = 1;
                        step = 0;
			break;
		  }
	case 2:
		  {
			mode = 2;
	                for(step = 0 ; !((record.getInterval()).trim()).equalsIgnoreCase(ScheduleEntry.DAY_OF_WEEK[step]);step++);
			break;
		  }

	case 3:
		  {
			mode = 3;
			for(step = 0 ; !((record.getInterval()).trim()).equalsIgnoreCase(ScheduleEntry.DAY_OF_MONTH [step]);step++);
			break;
		  }
	case 4:
		  {
			mode = 4;
			for(step = 0 ; !(record.getInterval().trim().equalsIgnoreCase(ScheduleEntry.DAY_OF_WEEK_IN_MONTH[step]));step++);
			break;
		  }

	case 5:
		  {

							 mode = 5;
							 String temp = record.getInterval().trim();
							 int space = temp.indexOf(" ");
							 every = Integer.parseInt((temp.substring(0,space)).trim());
							 interval = (temp.substring(space)).trim();

				if(interval.equalsIgnoreCase("days")) step = every;
				if(interval.equalsIgnoreCase("weeks")) step = every + 10000;
				if(interval.equalsIgnoreCase("months")) step = every + 20000;
			//step holds both the custom interval and the value of every:
			//days is stored as 0 + value of every , weeks is stored as 10000 + value of every, months is stored as 20000 + value of every

			break;
		}
	default:

	     }


    if(record.getStartDate().before(Calendar.getInstance())) {
      throw new IllegalArgumentException("The StartDate/Time provided : " + record.getStartDate().getTime() + " in the ScheduleRecord are prior to the current Date/Time : " + Calendar.getInstance().getTime());
    }

    tempEntry = new ScheduleEntry(record.getTime(),  record.getStartDate(),record.getEndDate(), record.getMode(), step);
    updatedEntry = new ScheduleEntry(recordId, tempEntry.getScheduleTimeString(),  tempEntry.getStartingDateString(), tempEntry.getEndingDateString(), record.getMode(), step);
    updatedEntry.setChanged(true);
    ScheduleEntryPH.write(updatedEntry, buildId);
  }
   catch (SQLException e) {
	  throw new DatabaseException(e);
    }
  finally	{
		    try {
			    if (iConnected) {
        			if (Database.isConnected()) {
        				Database.disconnect();
        			}
        		    }
		    }
		    catch (Exception e) {
		    		logError("BuildManager: Could not disconnect from database ",
		    			 3040,
					 "",
					 "",
					 "",
					 "",
					 e);
		    }
	   }
}


	public LogBufferedReader getLogBufferedReader(Integer clientKey,  int pid) throws IOException, DatabaseException {

		try {

			LogBufferedReader logImpl = null;
			if(!BuildHistoryPH.isBuildHistoryKeyInDB(pid)) return null;

			PipedReader pipedReader = BuildHistoryPH.retrievePhaseLogEntry(pid, -1);
			logImpl = new LogBufferedReaderImpl(pipedReader);
			UnicastRemoteObject.exportObject(logImpl, 0);
    	return logImpl;
    	}
    catch (SQLException e) {
    		throw new DatabaseException(e);
    }

	}


	public LogBufferedReader getLogBufferedReader(Integer clientKey, int buildDocumentKey, String taskName) throws DatabaseException, IOException
	{
		LogBufferedReader logImpl = null;
		int tempPhaseId = -1;

		try {
			tempPhaseId = BuildHistoryPH.retrievePhaseId(buildDocumentKey, taskName);
		 	if(tempPhaseId == -1) return null;

			PipedReader pipedReader = BuildHistoryPH.retrievePhaseLogEntry(buildDocumentKey, tempPhaseId);
			logImpl = new LogBufferedReaderImpl(pipedReader);
			UnicastRemoteObject.exportObject(logImpl, 0);

			return logImpl;
	    }
		catch (SQLException sqle) {
			throw new DatabaseException(sqle);
		}

	}

} // End of class
