package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildKillEvent;
import com.ibm.sdwb.bps.util.Singleton;

import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/** 
 * BuildDocumentRunManager is responsible for managing the list of 
 * Build Documents that are currently running.  It starts, pauses,
 * resumes and stops running Build Documents and gives access to the
 * runtime data of their tasks.
 *<P>
 * {@link BuildDocument} is the class employed by the BuildDocumentRunManager
 * to work with its set of running Build Documents.
 */
    
public class BuildDocumentRunManager implements 
                                             BuildDocumentRunManagerInterface,
                                             EndBuildInterface,
                                             Singleton {

    // INSTANCE VARIABLES

    private RunningBuildDocumentTable runningDocumentTable_;

    private static BuildDocumentRunManager instance_;

    private String remoteName_;
    private Registry registry_;
    
    
    /**
    * This class follows the singleton design pattern.  The singleton design
    * pattern ensures that just one instance of this class exists throughout
    * the entire JVM.
    */

    private BuildDocumentRunManager () {
        runningDocumentTable_ = new RunningBuildDocumentTable();
    }

    /**
     * Return an instance of BuildDocumentRunManager. If instance
     * doesn't exist, instantiates the Build Executors' instance
     * of BuildDocumentRunManager.
     * This is a factory method. (synchronized for thread-safety)
     *
     * @return instance of the only BuildDocumentRunManager in the system
     */

 
    public static synchronized BuildDocumentRunManager getInstance() {
        if (instance_ == null) {
            instance_ = new BuildDocumentRunManager();
        }
        return instance_;
    }
   
    public static void destroyInstance() {
        instance_ = null;
    }

    /** 
    * Returns the running Build Document identified by drid.
    *
    * @param drid  the run id of the build document to return
    * @return      the Build Document instance associated with drid
    * @see RunningBuildDocumentTable#getRunningDocument(DocumentRunID)
    */
    public BuildDocument getRunningDocument(DocumentRunID drid) {
        return runningDocumentTable_.getRunningDocument(drid);
    }
    
    public BuildDocument getRunningDocument( int pid) {
        return runningDocumentTable_.getRunningDocument(pid);
    }

    BuildDocument getBuildFromRunningBuildList(BuildDocument build) {
        return runningDocumentTable_.getRunningDocument(build.getDrid());
    }

    /**
     * Returns a Java Hashtable containing all the instances of
     * a Build Document having documentID.
     *
     * @param documentID id of the build being sought
     * @return           Java Hashtable of DocumentRunIDs (keys), BuildDocuments (values)
     * having documentID as BuildDocument ids
     * @see RunningBuildDocumentTable#getInstancesOf(int)
     */

    public Hashtable getInstancesOf( int documentID) {
	return runningDocumentTable_.getInstancesOf( documentID);
    }
 
    /**
     * Returns the number of instances of the document matching
     * 'documentID' id.
     *
     * @param documentID id of the build being sought
     * @return           int number of instances of the sought build having
     *                        documentID being run
     * @see RunningBuildDocumentTable#getNumInstancesOf(int)
     */

    public int getNumInstancesOf( int documentID) {
        return runningDocumentTable_.getNumInstancesOf( documentID);
    }


    /**
    * Returns the instances of a Build Document in this Build Document
    * Run Manager having Documented id 'documentID'.
    *
    * @param documentID        id of build to be returned
    * @return Vector of Build Document instances having documentID as their
    * id.
    */
    Vector getInstancesOfAsVector(int documentID) {
	return runningDocumentTable_.getInstancesOfAsVector(documentID);
    }


     /**
     * Produces a Java Vector of all Build Document instances. 
     *
     * @return A Java Vector with Build Documents as elements.
     * @see RunningBuildDocumentTable#getAllRunningDocumentInstances
     */
 
    public Vector getAllRunningDocumentInstances() {
        return runningDocumentTable_.getAllRunningDocumentInstances();
    }

    /**
    * Returns all running Build Document instances.
    *
    * @return Vector with the running Build Documents as elements.
    */

    public Vector getListOfOpenBuild( Integer clientKey) {
	return runningDocumentTable_.getAllRunningDocumentInstances();
    }

    /**
    * Returns whether any instance of the document having documentID
    * is still running (not done).
    *
    * @param documentID id of the Build Document to check.
    */

    public boolean isDocumentRunning (int documentID) {
	boolean isRunning = false;
	Hashtable h = runningDocumentTable_.getInstancesOf(documentID);
	Enumeration e = h.elements();
	while ((e.hasMoreElements()) &&
	       (!isRunning)){
	    BuildDocument curDoc = (BuildDocument)e.nextElement();
	    if(!curDoc.getDrid().isDone()) {
		isRunning = true;
	    }
	}
	return isRunning;
    }

    /**
    * Dumps some information about the Build Document Run Manager.
    * Currently List of Running Builds and associated build documents.
    *
    * @return Java String containing printed information about the Build Document
    * Run Manager.  Currently, List of Running Builds and associated build documents.
    * @see RunningBuildDocumentTable#toString
    */

    public String toString() {
        return runningDocumentTable_.toString();
    }

    
    public int startBuild (Integer clientKey, String buildName, String taskName, 
                           RuntimeVariableList variables, 
                           CommonSPMap commonSPMap, int clientType)
        throws BuildManagerException, BuildStateException, SQLException  {
        int buildId = BuildDocumentPH.getBuildId(buildName);
        if (buildId == -1) {
            throw new UnrecognizedDocumentNameException("Build document <"+
                                                        buildName+"> could not be found.");
        }
        return startBuild(clientKey, buildId, taskName, variables, commonSPMap, clientType);
    }
    
    public int startBuild (Integer clientKey, int buildId, String taskName, 
                           RuntimeVariableList variables, 
                           CommonSPMap commonSPMap, int clientType) 
            throws BuildManagerException, BuildStateException, SQLException {
        checkParameterValidity(clientKey, buildId, taskName, clientType);
        BuildDocument build = BuildDocumentEditManager.getInstance().retrieveBuild(clientType, buildId);
        if (clientKey != null)
            build.setStartedBy(BuildManager.getInstance().getSecurityManager().getUserId(clientKey));
        else
            build.setStartedBy(build.getOwner());
        checkSecurity(clientKey, build, "EXECUTE");
        build.setRuntimeVariables(variables);
        build.setRuntimeCommonSPMap(commonSPMap);
        build.updateRuntimeCommonSPMap();
        Vector listeners = createDefaultEndBuildListeners();
        if (clientKey != null)
        build.setLockByUserIdAndHost(BuildManager.getInstance().getSecurityManager().getUserId(clientKey),
                                     BuildManager.getInstance().getSecurityManager().getHost(clientKey));
        return startBuild(build, taskName, listeners);
    }

    public int startBuild (Integer clientKey, int buildId, String taskName, 
                           RuntimeVariableList variables, 
                           CommonSPMap commonSPMap, int clientType, boolean singleTaskRun) 
            throws BuildManagerException, BuildStateException, SQLException{
        checkParameterValidity(clientKey, buildId, taskName, clientType);
        BuildDocument build = BuildDocumentEditManager.getInstance().retrieveBuild(clientType, buildId);
        build.setSingleTaskRun(singleTaskRun);
        if (clientKey != null)
            build.setStartedBy(BuildManager.getInstance().getSecurityManager().getUserId(clientKey));
        else
            build.setStartedBy(build.getOwner());
        checkSecurity(clientKey, build, "EXECUTE");
        build.setRuntimeVariables(variables);
        build.setRuntimeCommonSPMap(commonSPMap);
        build.updateRuntimeCommonSPMap();
        Vector listeners = createDefaultEndBuildListeners();
        if (clientKey != null)
            build.setLockByUserIdAndHost(BuildManager.getInstance().getSecurityManager().getUserId(clientKey),
                                         BuildManager.getInstance().getSecurityManager().getHost(clientKey));
        return startBuild(build, taskName, listeners);
    }
    
    int startBuild (Integer clientKey, BuildDocument build, String taskName, 
                    RuntimeVariableList variables, 
                    int clientType, Vector ebls) throws BuildManagerException, BuildStateException, SQLException {
        checkParameterValidity(clientKey, build.getBuildId(), taskName, clientType);
        checkSecurity(clientKey, build, "EXECUTE");
        build.setRuntimeVariables(variables);
        build.setRuntimeCommonSPMap(new CommonSPMap());
        build.updateRuntimeCommonSPMap(); 
        return startBuild(build, taskName, ebls);                   
    }
    
    int startBuild (BuildDocument build, String taskName, Vector listeners) throws BuildManagerException {
        int pid = -1;
        try {
            runningDocumentTable_.removeDoneDocuments();
            synchronized (this) {
                pid = GeneralPH.getNewDatabaseKey("BuildHistory");
            }
            DocumentRunID drid = new DocumentRunID(build.getTitle(), build.getBuildId(), pid);
			build.setDrid(drid);
			build.lockBuildDocument();
            setStartMode(build);
            runningDocumentTable_.addRunningDocument(build, build.getDrid());
            VirtualBuildProcess p = VirtualBuildProcessManager.getInstance().getVBPforNewBuild(drid, taskName, listeners); 
            p.getBuildProcessor().addEndBuildListeners(build, listeners);
            p.startBuild(taskName, listeners, drid);
        } catch (BuildDocumentRunManagerException e) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: could not remove running document from internal table",
                                                3040, "","", "", "",
                                                e);
            throw new BuildManagerException(e.toString());
        } catch (SQLException e){           
            throw new BuildManagerException("BuildDocumentRunManager: a database error occurred while starting the build."
                                            +build.getTitle()+"\n"+e.getMessage());
        } catch(Exception e) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: exception in startBuild()",
                    3040,"", "", "", "", e);
            if (build.getDrid() != null
                && runningDocumentTable_.getRunningDocument(build.getDrid()) == build) {
                build.getDrid().setDone(true);
                build.unlockBuildDocument();
            }
            throw new BuildManagerException(e.toString());
        }
        return pid;
    }
    
    void checkParameterValidity(Integer clientKey, int buildId, String taskName,
            int clientType) throws BuildManagerException {
        if (clientKey != null) {
            EditorInterface editorInterface = (EditorInterface)BuildManager.getInstance().getClientList().get(clientKey);
            if (editorInterface == null)
                throw new BuildManagerException("Invalid ClientKey: " + clientKey +
                                                ". Build<ID:" + buildId +
                                                "> could not be started");
        }
        if (buildId == -1)
            throw new BuildManagerException("Invalid Build<ID:" + buildId +
                                            ">. Build could not be started");
        if (taskName != null && taskName.equals(""))
            throw new BuildManagerException("Empty Task Name. Task could not be started");       
    }

    void checkSecurity(Integer clientKey, BuildDocument build, String permission) 
            throws BuildManagerSecurityException {
        if (clientKey == null) {
            if (!permission.equals("EXECUTE"))
                return; //no checking is done
            if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(build.getBuildId(), 
                                                     build.getStartedBy(),
                                                     permission,
                                                     build.getOwner())) {
                throw new BuildManagerSecurityException("User <" + build.getStartedBy() +
                                                        "> does not have " + "execute permission " +
                                                        "for build document <" +
                                                        build.getBuildName() + ">.");
            }
        }
        else
            if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(build.getBuildId(), 
                                                     clientKey, 
                                                     permission, build.getOwner()))
                throw new BuildManagerSecurityException("User does not have " +
                                                        "execute permission " +
                                                        "for build document <" +
                                                        build.getBuildName() + ">.");
    }
    
    private Vector createDefaultEndBuildListeners() {
        return new Vector();
    }

    private int setStartMode(BuildDocument build) {
        int prevMode = 0;
        build.setRestartMode(false);
        BuildManager.getInstance().notifyObservers();
        return prevMode;
    }

    /**
     * Sets the status of all running instances of the named Build Document
     * to paused.  Failures are logged, not thrown.
     * @param build name of the Build Document to be paused.
     */
    public void pauseBuild(String build) {
        try{
            int buildID=runningDocumentTable_.getIDForDocumentName(build);
            Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
            int numRunningBuilds = runningBuilds.size();
            for(int i = 0; i < numRunningBuilds; i++){
                
                BuildDocument doc = (BuildDocument)runningBuilds.elementAt(i);
                StatusData statusData = new StatusData();
                statusData.setBuildName(doc.getBuildName());
                statusData.setMode(4); // paused
                statusData.setObjectType("B");
                doc.setBuildStatus(statusData);
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to pause Build ",
                    3040, "","", "", "",x);
        }
    }

    /**
     * Pauses the specified Build Document, if the Build Document is running,
     * and if the client has execute permission on the Build Document.  This
     * method throws exceptions if the build document is not running or it 
     * is already paused.
     * @param buildDocumentName name of instance of BuildDocument to be paused.
     */
    public void pauseBuild(String buildDocumentName,Integer clientKey) throws
        BuildStateException, BuildManagerSecurityException, DatabaseException {
        int buildID=runningDocumentTable_.getIDForDocumentName(buildDocumentName);
        if (!isDocumentRunning(buildID))
            throw new BuildStateException("Build document <" + 
                                          buildDocumentName + 
                                          "> is not running.");
        Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
        checkSecurity(clientKey, (BuildDocument)runningBuilds.get(0), "EXECUTE");
        boolean buildPaused = false;
        Iterator runningBuildsIterator = runningBuilds.iterator();
        while (runningBuildsIterator.hasNext()) {
            try {
                BuildDocument doc = (BuildDocument)runningBuildsIterator.next();
                // only running instances are paused
                if (doc.getBuildMode() == 2) {
                    StatusData statusData = new StatusData();
                    statusData.setBuildName(doc.getBuildName());
                    statusData.setMode(4);
                    statusData.setObjectType("B");
                    doc.setBuildStatus(statusData);
                    buildPaused = true;
                }
            } catch (SQLException e) {
                throw new DatabaseException(e);
            }            
        }
        if (!buildPaused)
                throw new BuildStateException("Build document <" + buildDocumentName + 
                                              "> is already paused.");
    }
    
    public void pauseBuild(DocumentRunID drid) {
        try{
            BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
            StatusData statusData = new StatusData();
            statusData.setBuildName(doc.getBuildName());
            statusData.setMode(4);
            statusData.setObjectType("B");
            doc.setBuildStatus(statusData);
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to pause Build ",
                    3040, "","", "", "", x);
        }
    }
    
    
    public void pauseAllInstancesOf(int buildID){
        try{
            Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
            int numRunningBuilds = runningBuilds.size();
            for(int i = 0; i < numRunningBuilds; i++){
                BuildDocument doc = (BuildDocument)runningBuilds.elementAt(i);
                StatusData statusData = new StatusData();
                statusData.setBuildName(doc.getBuildName());
                statusData.setMode(4);
                statusData.setObjectType("B");
                doc.setBuildStatus(statusData);
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to pause Build ",
                    3040, "","", "", "", x);
        }
    }

    /**
     * Resumes all paused running instances of the named Build Document.
     * 
     * @param build the name of the Build Document to resume.
     */
    public void resumeBuild(String build) {
        resumeBuild(build, (String)null);
    }

    public void resumeBuild(DocumentRunID drid) {
        resumeBuild(drid,null);
    }

    /**
     * Resumes the paused running instances of the specified Build Document
     * if the supplied clientKey has execute permission on the Build Document.
     * This method throws BuildStateException if the specified Build Document
     * is not running or is not paused.
     * @param clientKey is the key of the client which is requesting the resume.
     * @param buildDocumentName name of instance of BuildDocument to be resumed.
     */
    public void resumeBuild(String buildDocumentName,Integer clientKey) throws 
        BuildStateException, BuildManagerSecurityException, DatabaseException {
        int buildID=runningDocumentTable_.getIDForDocumentName(buildDocumentName);
        if (!isDocumentRunning(buildID))
            throw new BuildStateException("Build document <" + 
                                          buildDocumentName + 
                                          "> is not running.");
        Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
        checkSecurity(clientKey, (BuildDocument)runningBuilds.get(0), "EXECUTE");
        boolean buildResumed = false;
        Iterator runningBuildsIterator = runningBuilds.iterator();
        while (runningBuildsIterator.hasNext()) {
            try {
                BuildDocument doc = (BuildDocument)runningBuildsIterator.next();
                // only paused instances are resumed
                if (doc.getBuildMode() == 4) {
                    buildResumed = true;
                    StatusData statusData = new StatusData();
                    statusData.setBuildName(doc.getBuildName());
                    statusData.setMode(2);
                    statusData.setObjectType("B");
                    doc.setBuildStatus(statusData);
                    doc.setRestartMode(true);
                    String bpName = doc.getBuildProcessorName();
                    VirtualBuildProcess p=VirtualBuildProcessManager.getInstance().getVBPforBpName(bpName);
                    if (p!=null){
                        BuildProcessor bp=p.getBuildProcessor();
                        bp.resumeBuild(doc.getDrid());
                    }
                }
            } catch (SQLException e) {
                throw new DatabaseException(e);
            } 
        }
        if (!buildResumed)
            throw new BuildStateException("Build document <" + buildDocumentName + 
                                          "> is running, but not paused.");
    }

    /**
     * Resumes the paused running instances of the named Build Document.
     * If taskName is null the whole build is resumed, otherwise only the
     * named task.  Failures are logged, not thrown.
     *
     * @param build a String containing the name of the Build
     * document to resume.
     * @param taskName null if the overall build is to be resumed,
     * the name of the paused task to be resumed otherwise.
     */
    public void resumeBuild(String build, String taskName) {
        try{
            int buildID=runningDocumentTable_.getIDForDocumentName(build);
            Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
            int numRunningBuilds = runningBuilds.size();
            for(int i = 0; i < numRunningBuilds; i++){
                
                BuildDocument doc = (BuildDocument)runningBuilds.elementAt(i);
                if (doc.getBuildMode() == 4){
                    StatusData statusData = new StatusData();
                    statusData.setBuildName(doc.getBuildName());
                    statusData.setMode(2);
                    statusData.setObjectType("B");
                    doc.setBuildStatus(statusData);
                    doc.setRestartMode(true);
                    String bpName = doc.getBuildProcessorName();
                    VirtualBuildProcess p=VirtualBuildProcessManager.getInstance().getVBPforBpName(bpName);
                    if (p!=null){
                        BuildProcessor bp=p.getBuildProcessor();
                        if(taskName==null)
                            bp.resumeBuild(doc.getDrid());
                        else
                            bp.resumeTask(taskName,doc.getDrid());
                    }
                }
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to pause Build ",
                    3040, "","", "", "", x);
        }
    }
    
    public void resumeAllInstancesOf(int buildID){
        try{
            Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
            int numRunningBuilds = runningBuilds.size();
            for(int i = 0; i < numRunningBuilds; i++){
                BuildDocument doc = (BuildDocument)runningBuilds.elementAt(i);
                if (doc.getBuildMode() == 4){
                    StatusData statusData = new StatusData();
                    statusData.setBuildName(doc.getBuildName());
                    statusData.setMode(2);
                    statusData.setObjectType("B");
                    doc.setBuildStatus(statusData);
                    doc.setRestartMode(true);
                    String bpName = doc.getBuildProcessorName();
                    VirtualBuildProcess p=VirtualBuildProcessManager.getInstance().getVBPforBpName(bpName);
                    if (p!=null){
                        BuildProcessor bp=p.getBuildProcessor();
                        bp.resumeBuild(doc.getDrid());
                    }
                }
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to pause Build ",
                    3040, "","", "", "", x);
        }
    }

    public void resumeBuild(DocumentRunID drid, String taskName){
        try{
            BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
            if (doc.getBuildMode() == 4){
                StatusData statusData = new StatusData();
                statusData.setBuildName(doc.getBuildName());
                statusData.setMode(2);
                statusData.setObjectType("B");
                doc.setBuildStatus(statusData);
                doc.setRestartMode(true);
                String bpName = doc.getBuildProcessorName();
                VirtualBuildProcess p=VirtualBuildProcessManager.getInstance().getVBPforBpName(bpName);
                if (p!=null) {
                    BuildProcessor bp=p.getBuildProcessor();
                    if(taskName==null)
                        bp.resumeBuild(doc.getDrid());
                    else
                        bp.resumeTask(taskName,doc.getDrid());
                }
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildManager: Failed to pause Build ",
                    3040, "","", "", "", x);
        }      
    }

    public void resumeTask(String build, String taskName) {
        resumeBuild(build, taskName);
    }
    
    public void resumeTask(DocumentRunID drid, String taskName) {
        resumeBuild(drid, taskName);
    }

    /**
     * Stops the specified Build Document if it is running and if the client
     * has execute permission on the Build Document.  This
     * method throws exceptions if the build document is not running.
     * @param clientKey is the key of the client which is requesting the stop.
     * If this client does not have execute permission, an exception is thrown.
     * @param buildDocumentName name of instance of BuildDocument to be stopped.
     */
    public void stopBuild(Integer clientKey, String buildDocumentName) throws
        BuildStateException, BuildManagerSecurityException {
        int buildID=runningDocumentTable_.getIDForDocumentName(buildDocumentName);
        if (!isDocumentRunning(buildID))
            throw new BuildStateException("Build document <" + 
                                          buildDocumentName + 
                                          "> is not running.");
        Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
        int numRunningBuilds = runningBuilds.size();
        for (int i = 0; i < numRunningBuilds; i++) {
            BuildDocument doc = (BuildDocument)runningBuilds.elementAt(i);
            if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(doc.getBuildId(), 
                                                     clientKey, 
                                                     "EXECUTE",
                                                     doc.getOwner()))
                throw new BuildManagerSecurityException("User does not have " +
                                                        "execute permission " +
                                                        "for build document <" +
                                                        buildDocumentName + ">.");
        }
        stopBuild(buildDocumentName);
    }

    public void stopBuild (Integer clientKey, DocumentRunID drid) 
        throws BuildStateException, BuildManagerSecurityException {
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(doc.getBuildId(), 
                                                 clientKey, 
                                                 "EXECUTE",
                                                 doc.getOwner()))
            throw new BuildManagerSecurityException("User does not have " +
                                                    "execute permission " +
                                                    "for build document <" +
                                                    drid.getDocumentName() + ">.");
        stopBuild(drid);    
    }
    
    /**
     * Stop the currently running instances of this Build Document.
     *
     * @param build the name of the build document to stop.
     */
    public void stopBuild(String build) {
        try{
            int buildID=runningDocumentTable_.getIDForDocumentName(build);
            Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
            int numRunningBuilds = runningBuilds.size();
		
            for(int i = 0; i < numRunningBuilds; i++){
                
                BuildDocument bD = (BuildDocument) runningBuilds.elementAt(i);                
                
                BuildProcessor bp = null;
                bp = VirtualBuildProcessManager.getInstance().getBuildProcFromVBPList(bD.getDrid());
                			
                bD.clearPhaseHistoryDBList();
                
                StatusData statusData = new StatusData();
                statusData.setBuildName(bD.getBuildName());
                statusData.setMode(6);
                statusData.setObjectType("B");
                if (BuildManager.getInstance().isDestroyed())
                    statusData.setTextString("The Build Management subsystem has been stopped by a BPS administrator.");
                else
                    statusData.setTextString("Build aborted by User");
                bD.setBuildStatus(statusData);
    		            
                if (bp != null) {
                    // stop reason: 1 when the subsystem is shut down, 0 otherwise
                    if (BuildManager.getInstance().isDestroyed())
                        bp.stopAllRunningTasks(bD, 1);
                    else
                        bp.stopAllRunningTasks(bD, 0);
                    VirtualBuildProcessManager.getInstance().removeBuildDocumentFromVBPList(bD.getDrid());
                }
                
                bD.getDrid().setDone(true);
				bD.unlockBuildDocument();               
                if (bp != null)
                bp.emsPublish(new BuildKillEvent(bD.getBuildProcessorName(), 
                                                 bD.getBuildName(),
                                                 1, 
                                                 bD.getTitle(), 
                                                 bD.getDrid().getPID()));
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to stop Build ",
                    3040, "","", "", "", x);
           
        }
    }

    
    public void stopBuild(DocumentRunID drid) {
        try{
			BuildDocument bD = runningDocumentTable_.getRunningDocument(drid);
			BuildProcessor bp = null;
			bp = VirtualBuildProcessManager.getInstance().getBuildProcFromVBPList(bD.getDrid());
			bD.clearPhaseHistoryDBList();
			StatusData statusData = new StatusData();
			statusData.setBuildName(bD.getBuildName());
			statusData.setMode(6);
			statusData.setObjectType("B");
			if (BuildManager.getInstance().isDestroyed())
				statusData.setTextString("The Build Management subsystem has been stopped by a BPS administrator.");
			else
				statusData.setTextString("Build aborted by User");
			bD.setBuildStatus(statusData);
					
			if (bp != null) {
				if (BuildManager.getInstance().isDestroyed())
					bp.stopAllRunningTasks(bD, 1);
				else
					bp.stopAllRunningTasks(bD, 0);
				VirtualBuildProcessManager.getInstance().removeBuildDocumentFromVBPList(bD.getDrid());
			}
			
			bD.getDrid().setDone(true);
			bD.unlockBuildDocument();               
			if (bp != null)
			bp.emsPublish(new BuildKillEvent(bD.getBuildProcessorName(), 
											 bD.getBuildName(),
											 1, 
											 bD.getTitle(), 
											 bD.getDrid().getPID()));
             } catch (Exception x) {
                 BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to stop Build ",
                    3040, "","", "", "", x);
             }		
        }
    
    
    public void stopAllInstancesOf(int buildID){
        try{
            Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
            int numRunningBuilds = runningBuilds.size();
		
            for(int i = 0; i < numRunningBuilds; i++){
                
                BuildDocument bD = (BuildDocument) runningBuilds.elementAt(i);                
                
                BuildProcessor bp = null;
                bp = VirtualBuildProcessManager.getInstance().getBuildProcFromVBPList(bD.getDrid());
                			
                bD.clearPhaseHistoryDBList();
                
                StatusData statusData = new StatusData();
                statusData.setBuildName(bD.getBuildName());
                statusData.setMode(6);
                statusData.setObjectType("B");
                if (BuildManager.getInstance().isDestroyed())
                    statusData.setTextString("The Build Management subsystem has been stopped by a BPS administrator.");
                else
                    statusData.setTextString("Build aborted by User");
                bD.setBuildStatus(statusData);
    		            
                if (bp != null) {
                    if (BuildManager.getInstance().isDestroyed())
                        bp.stopAllRunningTasks(bD, 1);
                    else
                        bp.stopAllRunningTasks(bD, 0);
                    VirtualBuildProcessManager.getInstance().removeBuildDocumentFromVBPList(bD.getDrid());
                }
                
                bD.getDrid().setDone(true);
				bD.unlockBuildDocument();               
                if (bp != null)
                bp.emsPublish(new BuildKillEvent(bD.getBuildProcessorName(), 
                                                 bD.getBuildName(),
                                                 1, 
                                                 bD.getTitle(), 
                                                 bD.getDrid().getPID()));
            }
        } catch (Exception x) {
            BuildManager.getInstance().logError("BuildDocumentRunManager: Failed to stop all instances of Build ",
                    3040, "","", "", "", x);
           
        }	
    }

    /**
     * Stops all building documents.
     *
     */

    public void stopAllBuilds() {
        Vector allBuilds = runningDocumentTable_.getAllRunningDocumentInstances();
        HashSet bdNames=new HashSet();
        int allBuildSize=allBuilds.size();
        for (int i = 0; i < allBuildSize; i++) {
            bdNames.add(((BuildDocument)allBuilds.elementAt(i)).getDrid().getDocumentName());
        }
        HashSetIterator i=bdNames.begin();
        while(!i.equals(bdNames.end())) {
            stopBuild((String)i.get());
            i.advance();
        }
    }
   
    /**
     * Called when a Build Processor reports a phase event for a Build
     * Document it controls.  For event types 2 and 3 the document is
     * removed from the build process list, marked done and unlocked.
     * Observers are notified in every case.
     *
     * @param eV type PhaseEvent describing the event
     * @param bp type BuildProcessor object controlling
     * this process
     */

    public void endBuild ( PhaseEvent eV, BuildProcessor bp) {
        switch(eV.getType()) {
            case 2:
            case 3:
                BuildDocument bD =
                        runningDocumentTable_.getRunningDocument(eV.getDrid());
                if (bD!=null){
                    VirtualBuildProcessManager.getInstance().removeBuildDocumentFromVBPList(bD.getDrid());  
                    bD.clearPhaseHistoryDBList();          
                    bD.getDrid().setDone(true);
					bD.unlockBuildDocument();  
                }
        }
        BuildManager.getInstance().notifyObservers();
    }


    /**
     * Determines whether the specified Build Document is at a break point or not.
     * @param buildDocumentName String containing name of the Build Document for which
     * to check break point status.
     * @return boolean true if the specified build document(s) is at a break 
     * point, false otherwise.
     * @throws BuildManagerSecurityException if clientKey does not have read permission
     * for buildDocumentName
     */
    public boolean isBuildAtBreakPoint(Integer clientKey, String buildDocumentName) 
        throws BuildManagerSecurityException {
        int buildID=runningDocumentTable_.getIDForDocumentName(buildDocumentName);
        Vector runningInstances = runningDocumentTable_.getInstancesOfAsVector(buildID);
        boolean isAtBreakPoint = false;
        int numRunningInstances = runningInstances.size();
        for (int i = 0; i < numRunningInstances && !isAtBreakPoint; i++) {
            BuildDocument document = (BuildDocument)runningInstances.elementAt(i);
            if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(buildID, clientKey, 
                                                     "READ",
                                                     document.getOwner()))
                throw new BuildManagerSecurityException("User does not have " +
                                                        "read permission " +
                                                        "for build document <" +
                                                        buildDocumentName + ">.");
            isAtBreakPoint = document.isAtBreakPoint();
        }
        return isAtBreakPoint;
    }

    /**
     * Determines whether the Build Document specified by drid is at a
     * break point or not.
     * @param drid DocumentRunID object specifying the Build Document
     * for which to check break point status.
     * @return boolean true if the specified build document is at a break 
     * point, false otherwise.  Returns false if build document is not running.
     * @throws BuildManagerSecurityException if clientKey does not have
     * read permission for the document specified by drid.
     */
    public boolean isBuildAtBreakPoint(Integer clientKey, DocumentRunID drid) 
        throws BuildManagerSecurityException {
        BuildDocument document = runningDocumentTable_.getRunningDocument(drid);
        if (document == null)
            return false;
        if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(drid.getDocumentID(), 
                                                 clientKey, 
                                                 "READ",
                                                 document.getOwner()))
            throw new BuildManagerSecurityException("User does not have " +
                                                    "read permission " +
                                                    "for build document <" +
                                                    drid.getDocumentName() + ">.");
        return document.isAtBreakPoint();
    }

    /**
     * Returns a vector of String containing the names of all BreakPoints
     * belonging to the specified Build Document having status WAITING.
     * 
     * @param buildDocumentName String containing the name of the Build
     * Document whose breakpoint status to check.
     *
     * @return vector containing the names (type String) of the waiting
     * BreakPoint objects.
     *
     */
    public Vector getWaitingBreakPointNames(Integer clientKey, String buildDocumentName) 
        throws BuildManagerSecurityException {
        int buildID=runningDocumentTable_.getIDForDocumentName(buildDocumentName);
        Vector runningInstances = runningDocumentTable_.getInstancesOfAsVector(buildID);
        Vector waitingBreakPointNames = new Vector();
        int numRunningInstances = runningInstances.size();
        for (int i = 0; i < numRunningInstances; i++) {
            BuildDocument document = (BuildDocument)runningInstances.elementAt(i);
            if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(buildID, clientKey, 
                                                     "READ",
                                                     document.getOwner()))
                throw new BuildManagerSecurityException("User does not have " +
                                                        "read permission " +
                                                        "for build document <" +
                                                        buildDocumentName + ">.");
            Vector breakPointList = document.getDataList("BreakPoint");
            for (int j = 0; j < breakPointList.size(); j++) {
                BreakPointData currentBreakPoint = (BreakPointData)breakPointList.elementAt(j);
                if (currentBreakPoint.getStatus() == 1)
                    waitingBreakPointNames.addElement(currentBreakPoint.getName());
            }
        }
        return waitingBreakPointNames;
    }

    /**
     * Returns a vector of String containing the names of all BreakPoints
     * belonging to the specified Build Document having status WAITING.
     * 
     * @param drid DocumentRunID identifying the running Build Document
     * whose breakpoint status to check.
     * @return vector containing the names (type String) of the waiting
     * BreakPoint objects; empty if the document is not running.
     * 
     * @throws BuildManagerSecurityException if client does not have read permission
     * for the document specified by drid.
     *
     */
    public Vector getWaitingBreakPointNames(Integer clientKey, DocumentRunID drid)
        throws BuildManagerSecurityException {
        BuildDocument document = runningDocumentTable_.getRunningDocument(drid);
        if (document == null)
            return new Vector();
        Vector waitingBreakPointNames = new Vector();
        if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(drid.getDocumentID(), 
                                                 clientKey, 
                                                 "READ",
                                                 document.getOwner()))
            throw new BuildManagerSecurityException("User does not have " +
                                                    "read permission " +
                                                    "for build document <" +
                                                    drid.getDocumentName() + ">.");            
        Vector breakPointList = document.getDataList("BreakPoint");
        int numBreakPoints = breakPointList.size();
        for (int j = 0; j < numBreakPoints; j++) {
            BreakPointData currentBreakPoint = (BreakPointData)breakPointList.elementAt(j);
            if (currentBreakPoint.getStatus() == 1)
                waitingBreakPointNames.addElement(currentBreakPoint.getName());
        }
        return waitingBreakPointNames;
    }
    

     /**
     * Sets the status of a break point on all running instances of a given
     * Build Document.  The name of the break point is given by breakPointName.
     *
     * @param buildDocumentName a String containing the name of the Build
     * document.
     *
     * @param breakPointName a String containing the name of the break point
     *
     * @param status the new break point status.
     * @throws BuildStateException if no currently running Build Document exists having
     * buildDocumentName
     * @throws UnrecognizedTaskNameException if breakPointName does not identify
     * a break point in the document identified by buildDocumentName
     * @throws BuildManagerSecurityException if this method is called with a
     * clientKey which does not have execute permission on the Build Document
     * specified by buildDocumentName.
     */
    public void setBreakPointStatus(Integer clientKey, String buildDocumentName, 
                                    String breakPointName, int status) 
        throws BuildStateException, UnrecognizedTaskNameException,
	       BuildManagerSecurityException {
        int buildID=runningDocumentTable_.getIDForDocumentName(buildDocumentName);
        if (!isDocumentRunning(buildID))
            throw new BuildStateException("No build document named <" +
                                           buildDocumentName +
                                           "> is running.");
        Vector runningInstances = runningDocumentTable_.getInstancesOfAsVector(buildID);
        int numRunningInstances = runningInstances.size();
        for (int i = 0; i < numRunningInstances; i++) {
            BuildDocument document = (BuildDocument)runningInstances.elementAt(i);
            if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(document.getBuildId(), 
                                                     clientKey, 
                                                     "EXECUTE",
                                                     document.getOwner()))
                throw new BuildManagerSecurityException("User does not have " +
                                                        "execute permission " +
                                                        "for build document <" +
                                                        buildDocumentName + ">.");
            BreakPointData breakPoint = (BreakPointData)document.getData("BreakPoint" , breakPointName);
            if (breakPoint == null)
                throw new UnrecognizedTaskNameException("No task named <" + breakPointName +
                                                    "> was found.");
            breakPoint.setStatus(status);
        }  
    }

    /**
     * Sets the status of a break point with name breakPointName on a currently
     * running Build Document identified by drid.  
     *
     * @param drid Document run ID of the Build Document for which to set
     * break point status.
     * @param breakPointName name of the break point to be set.  This break point
     * must already exist in the specified document.
     * @param status new break point status to set for breakPointName.
     * @throws BuildStateException if no referenced Build Document is running.
     * @throws BuildManagerSecurityException if the current client does not have
     * execute permission on the document specified by drid.
     * @throws UnrecognizedTaskNameException if the document specified by
     * drid does not contain the break point specified by breakPointName.
     */
    public void setBreakPointStatus(Integer clientKey, DocumentRunID drid, String breakPointName,
                                    int status) 
        throws BuildStateException, BuildManagerSecurityException, UnrecognizedTaskNameException {
        BuildDocument document = runningDocumentTable_.getRunningDocument(drid);
        if (document == null)
            throw new BuildStateException("No build document having pid \"" + drid.getPID() +
                                          "\" is running.");
        if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(document.getBuildId(), 
                                                 clientKey, 
                                                 "EXECUTE",
                                                 document.getOwner()))
            throw new BuildManagerSecurityException("User does not have " +
                                                    "execute permission " +
                                                    "for build document <" +
                                                    drid.getDocumentName() + ">.");
        BreakPointData breakPoint = (BreakPointData)document.getData("BreakPoint" , breakPointName);
        if (breakPoint == null)
            throw new UnrecognizedTaskNameException("No task named <" + breakPointName +
                                                    "> was found.");
        breakPoint.setStatus(status);            
    }
    
    public void setBreakPointStatus(int buildID, String bpName, String userId, 
                                    int status) 
        throws SQLException, Exception  {
        Vector runningBuilds = runningDocumentTable_.getInstancesOfAsVector(buildID);
        int numRunningBuilds = runningBuilds.size();
        BuildDocument doc;
        for(int i = 0; i < numRunningBuilds; i++){          
            doc = (BuildDocument)runningBuilds.elementAt(i);
            ((BreakPointData)doc.getData("BreakPoint",bpName)).setStatus(userId, status);            
        }
    }

    public void setBreakPointStatus(DocumentRunID drid, String bpName, String userId, int status) 
        throws SQLException, Exception {
        BuildDocument doc;
        doc = runningDocumentTable_.getRunningDocument(drid);
        ((BreakPointData)doc.getData("BreakPoint",bpName)).setStatus(userId, status); 
    }

    public void makeRemotelyAvailable(String thisServiceName) {
        remoteName_ = thisServiceName;
        try {
            UnicastRemoteObject.exportObject(this, 0);
            registry_ = BuildManager.getRegistry(BuildManager.getInstance().getRegistryName());
            registry_.rebind(remoteName_, this);
        } catch (Exception e) {
            BuildManager.getInstance().logError ("BuildDocumentRunManager could not connect to Registry ",
                    3040, remoteName_,"","","", e); 
        }
    }

    public void unbindFromRegistry() {
        try {
            registry_.unbind(remoteName_);
        } catch (Exception e) {
            BuildManager.getInstance().logError ("BuildDocumentRunManager could not disconnect from Registry.", 
                    3040, remoteName_,"","","", e);
        }
    }

    /**
     * Returns one String[4] per waiting task of the running instances of
     * buildID: document name, pid, task type and task name.
     */
    public Vector getWaitingRuntimeInteractionTaskInfo(int buildID) {
        Vector runningInstances = runningDocumentTable_.getInstancesOfAsVector(buildID);
        Vector waitingTasks = new Vector();
        int numRunningInstances = runningInstances.size();
        for (int i = 0; i < numRunningInstances; i++) {
            BuildDocument document = (BuildDocument)runningInstances.elementAt(i);
            Vector breakPointList = document.getDataList("BreakPoint");
            Vector acceptanceTestList = document.getDataList("AcceptanceTest");
            Vector createMediaList = document.getDataList("CreateMedia");
            Vector imageCreationList = document.getDataList("ImageCreation");
            BuildDataBaseClass curTaskData;
            for (int j = 0; j < breakPointList.size(); j++) {
                curTaskData = (BuildDataBaseClass)breakPointList.elementAt(j);
                if (((BreakPointData)curTaskData).getStatus() == 1) {
                    String[] dataArray = new String[4];
                    dataArray[0] = document.getDrid().getDocumentName();
                    dataArray[1] = new StringBuffer("").append(document.getDrid().getPID()).toString();
                    dataArray[2] = "BreakPoint";
                    dataArray[3] = curTaskData.getName();
                    waitingTasks.addElement(dataArray);
                }
            }
            for (int j = 0; j < acceptanceTestList.size(); j++) {
                curTaskData = (BuildDataBaseClass)acceptanceTestList.elementAt(j);
                if (((AcceptanceTestData)curTaskData).getStatus() == 1) {
                    String[] dataArray = new String[4];
                    dataArray[0] = document.getDrid().getDocumentName();
                    dataArray[1] = new StringBuffer("").append(document.getDrid().getPID()).toString();
                    dataArray[2] = "AcceptanceTest";
                    dataArray[3] = curTaskData.getName();
                    waitingTasks.addElement(dataArray);
                }
            }
            for (int j = 0; j < createMediaList.size(); j++) {
                curTaskData = (BuildDataBaseClass)createMediaList.elementAt(j);
                // mode 3 is TASK_WAITING
                if (curTaskData.getMode() == 3) {
                    String[] dataArray = new String[4];
                    dataArray[0] = document.getDrid().getDocumentName();
                    dataArray[1] = new StringBuffer("").append(document.getDrid().getPID()).toString();
                    dataArray[2] = "CreateMedia";
                    dataArray[3] = curTaskData.getName();
                    waitingTasks.addElement(dataArray);
                }
            }
            for (int j = 0; j < imageCreationList.size(); j++) {
                curTaskData = (BuildDataBaseClass)imageCreationList.elementAt(j);
                if (curTaskData.getMode() == 3) {
                    String[] dataArray = new String[4];
                    dataArray[0] = document.getDrid().getDocumentName();
                    dataArray[1] = new StringBuffer("").append(document.getDrid().getPID()).toString();
                    dataArray[2] = "ImageCreation";
                    dataArray[3] = curTaskData.getName();
                    waitingTasks.addElement(dataArray);
                }
            }
        }
        return waitingTasks;         
    }

    public void setBreakPointStatus(DocumentRunID drid, String taskName,
                                    int status) throws SQLException, Exception {
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        if((doc!=null)&&(!doc.getDrid().isDone())) {
            BuildDataBaseClass task = doc.getData("BreakPoint", taskName);
            if (task == null)
                throw new BuildStateException("No BreakPoint task named \"" +
                                              taskName + "\" exists in the build document having pid \"" +
                                              drid.getPID() + "\".");
            int taskMode = task.getMode();
            if (taskMode != 3)
                throw new BuildStateException("Task \"" + taskName + 
                                              "\" in the build document having pid \"" + 
                                              drid.getPID() + "\" does not have a " +
                                              "status of TASK_WAITING." + 
                                              "\nIts mode is \"" +
                                              task.getModeString() + "\".");
            ((BreakPointData)doc.getData("BreakPoint",taskName)).setStatus(status);
        } else {
            throw new BuildStateException("No build document having pid \"" +
                                          drid.getPID() + "\" is running.");
        }
    }

    public void setAcceptanceTestRuntimeData(DocumentRunID drid, String taskName,
                int status, boolean defectOpened, String defectName,
                String errorMessage) throws SQLException, Exception {
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        if((doc!=null)&&(!doc.getDrid().isDone())) {
            AcceptanceTestData data = (AcceptanceTestData)doc.getData("AcceptanceTest", taskName);
            if (data == null)
                throw new BuildStateException("No AcceptanceTest task named \"" +
                                              taskName + "\" exists in the build document having pid \"" +
                                              drid.getPID() + "\".");
            int taskMode = data.getMode();
            if (taskMode != 3)
                throw new BuildStateException("Task \"" + taskName + 
                                              "\" in the build document having pid \"" + 
                                              drid.getPID() + "\" does not have a " +
                                              "status of TASK_WAITING." + 
                                              "\nIts mode is \"" +
                                              data.getModeString() + "\".");
            data.setStatus(status);
            data.setDefectOpened(defectOpened);
            if((defectName != null)&&(!defectName.equals("")))
                data.setDefect(defectName);        
            if((errorMessage != null)&&(!errorMessage.equals("")))
                data.setErrorMessage(errorMessage);
        } else {
            throw new BuildStateException("No build document having pid \"" +
                                          drid.getPID() + "\" is running.");
        }
    }

    public void setRuntimeTaskData(Integer clientKey, DocumentRunID drid, String taskType,
                                   String taskName, BuildDataBaseClass newData)
        throws BuildManagerSecurityException {
        boolean isAuthorized = false;
        try {
            isAuthorized = BuildManager.getInstance().getBuildExecutePermission(clientKey, drid.getDocumentID());
        } catch (DatabaseException de){
            throw new BuildManagerSecurityException("Execute permission for build document <" +
                                                    drid.getDocumentName() + "> could not be " + 
                                                    "confirmed due to" + " a database error.");
        }
        if (!isAuthorized)
            throw new BuildManagerSecurityException("Execute permission for build document <" +
                                                    drid.getDocumentName() + "> is required to perform a runtime" +
                                                    "data update on any of its tasks.");
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        BuildDataBaseClass oldData = doc.getData(taskType, taskName);
        oldData.updateData(newData);
    }

    public BuildDataBaseClass getRuntimeTaskData(Integer clientKey, DocumentRunID drid, String taskType,
                                   String taskName) throws BuildManagerSecurityException {
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(drid.getDocumentID(), clientKey, 
                                                 "READ",
                                                 getDocumentOwner(clientKey,drid)))
            throw new BuildManagerSecurityException("Read permission for build document <" +
                                                    drid.getDocumentName() + "> is required to retrieve its " +
                                                    "runtime task data.");
        return doc.getData(taskType, taskName);
    }
	
	public String getDocumentOwner(Integer clientKey, DocumentRunID drid) {
		BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
		return doc.getOwner();
	}
 
    /**
     * Sets the status of the Build Document identified by drid to paused.
     * @param drid drid uniquely identifying the instance of BuildDocument to be paused.
     */
    public void pauseBuild (Integer clientKey, DocumentRunID drid) 
        throws BuildManagerSecurityException {
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        if (doc != null)
            checkSecurity(clientKey, doc, "EXECUTE");
        pauseBuild (drid);
    }
    
    public void pauseBuild (Integer clientKey, int pid) 
        throws BuildManagerSecurityException, BuildDocumentRunManagerException {
        DocumentRunID drid = runningDocumentTable_.getDridFromPid(pid);
        if ((drid == null) || drid.isDone())
            throw new BuildDocumentRunManagerException("No running Build Document matching " +
                                                           "the given ID exists in the system.");
        if (!BuildManager.getInstance().getSecurityManager().getBuildPermission(drid.getDocumentID(), clientKey, 
                                                     "EXECUTE", 
                                                     getDocumentOwner(clientKey,drid))) {
            throw new BuildManagerSecurityException("User does not have " +
                                                    "execute permission " +
                                                    "for build document <" +
                                                    drid.getDocumentName() + ">.");
        }
        int buildMode = runningDocumentTable_.getRunningDocument(drid).getBuildMode();
        // 1 = BUILD_STARTED, 2 = BUILD_RUNNING
        if ((buildMode == 1) || (buildMode==2))
            pauseBuild(clientKey, drid);
        else 
            throw new BuildDocumentRunManagerException("The specified Build Document was not in " + 
                                                       "BUILD_STARTED or BUILD_RUNNING state and cannot be paused.", drid);
    }
    
    public void resumeBuild (Integer clientKey, DocumentRunID drid) 
        throws BuildManagerSecurityException {
        BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
        if (doc != null)
            checkSecurity(clientKey, doc, "EXECUTE");
        resumeBuild (drid);
    }    
    
    public void resumeBuild (Integer clientKey, int pid) 
        throws BuildManagerSecurityException, BuildDocumentRunManagerException {
        DocumentRunID drid = runningDocumentTable_.getDridFromPid(pid);
        if ((drid == null) || drid.isDone())
            throw new BuildDocumentRunManagerException("No running Build Document matching " +
                                                       "the given ID exists in the system.");
        checkSecurity(clientKey,runningDocumentTable_.getRunningDocument(drid),"EXECUTE");
        if (runningDocumentTable_.getRunningDocument(drid).getBuildMode() == 
            4)
            resumeBuild(clientKey,drid);
        else
            throw new BuildDocumentRunManagerException("The specified Build Document was not in " + 
                                                       "BUILD_PAUSED state and cannot be resumed.", drid);                                               
    }
    
    public void stopBuild (Integer clientKey, int pid) 
        throws BuildManagerSecurityException, BuildDocumentRunManagerException, 
               BuildStateException   {
        DocumentRunID drid = runningDocumentTable_.getDridFromPid(pid);
        if ((drid == null) || drid.isDone())
            throw new BuildDocumentRunManagerException("No running Build Document matching " +
                                                       "the given ID exists in the system.");
        stopBuild(clientKey,drid);
    }
        
    public int startBuild (Integer clientKey, String documentName,
                           String versionName, boolean singleTaskRun,
                           String taskName, RuntimeVariableList runtimeVars,
                           CommonSPMap commonSPs, int clientType)
        throws BuildManagerSecurityException, BuildManagerException,
               BuildStateException, DatabaseException {
        try {
            int buildId = BuildDocumentPH.getBuildId(documentName, versionName);
            return startBuild(clientKey, buildId, taskName, runtimeVars,
                              commonSPs, clientType, singleTaskRun);
        } catch (SQLException e) {
            throw new DatabaseException(e);
        }       
    }
    
    public void setBreakPointStatus(Integer clientKey, int pid,
                    String taskName, int status) throws DatabaseException,
                    BuildManagerSecurityException, Exception {
        try {
            DocumentRunID drid = runningDocumentTable_.getDridFromPid(pid);
            if (drid == null)
                throw new BuildStateException("No build document having pid \"" +
                                              pid + "\" is running.");
            BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
            if (doc != null)
                checkSecurity(clientKey, doc, "EXECUTE");
            setBreakPointStatus(drid, taskName, status);
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } 
    }
    
    public void setAcceptanceTestRuntimeData(Integer clientKey, int pid,
                String taskName, int status, boolean defectOpened, String defectName,
                String errorMessage) throws DatabaseException,
                BuildManagerSecurityException, Exception {
         try {
            DocumentRunID drid = runningDocumentTable_.getDridFromPid(pid);
            if (drid == null)
                throw new BuildStateException("No build document having pid \"" +
                                              pid + "\" is running.");
            BuildDocument doc = runningDocumentTable_.getRunningDocument(drid);
            if (doc != null)
                checkSecurity(clientKey, doc, "EXECUTE");
            setAcceptanceTestRuntimeData(drid,taskName,status,defectOpened,
                                         defectName, errorMessage);       
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } 
    }
}
