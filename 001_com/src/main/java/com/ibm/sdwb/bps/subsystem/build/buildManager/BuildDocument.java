/*
 * Holds one build's configuration as data sections, kept per type string in Hashtables of Vectors,
 * with its lock state, change flag and the status history of its runs. setBuildStatus handles
 * build-level status events through StatusHistoryPH: mode 1 opens a history log keyed by the run
 * id's PID (or reopens one after recoverBuildHistory), mode 8 closes it, and other nonzero modes
 * write mode and status. setPhaseStatus does the same for each task and caches each task's phase
 * history key by task name in phaseHistoryDBKeyList_. updateRuntimeCommonSPMap resolves a service
 * provider hostname per platform, either by build variable substitution or by asking an RMS server
 * found over RMI with requests built from the processor's tasks, descending into Compound builds.
 * Listeners register on separate PropertyChangeSupport objects for document, mode, running, lock
 * and status events.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.persistence.ArchivedBuildData;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.persistence.Versionable;
import com.ibm.sdwb.bps.subsystem.rms.RMSInterface;
import com.ibm.sdwb.bps.subsystem.rms.Request;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Schedule;
import com.ibm.sdwb.bps.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class for the Build Document.
 * <p>
 * A build document holds the data sections used by the tasks of a build processor,
 * the lock state of that data and the status history of the build runs.
 * </p>
 *
 * @see BuildDataBaseClass
 * @see BuildLevelData
 * @see ArchivedBuildData
 */
public class BuildDocument extends Document implements Serializable, Cloneable, PropertyChangeListener, BuildDocumentInterface,Versionable{

	/**
	 * Only stored and handed back by setBuildManagerInterface and getBuildManagerInterface; no
	 * method here calls through it.
	 */
	private BuildManagerInterface buildManagerInterface_;

	// Property change support
	protected PropertyChangeSupport buildDocumentProperty_;
	/**
	 * Each PropertyChangeSupport keeps its own listener set, so a listener added for build mode
	 * hears only the buildMode events fired by setBuildMode and nothing from the lock or running
	 * properties.
	 */
	protected PropertyChangeSupport buildModeProperty_;
	protected PropertyChangeSupport buildRunningProperty_;
	protected PropertyChangeSupport dataLockProperty_;
	/**
	 * Created in the constructors rather than in initialize, so calling initialize again keeps the
	 * listeners registered on it, unlike the four supports that initialize replaces.
	 */
	protected PropertyChangeSupport statusListProperty_;

	/**
	 * Dirty flag: the int constructor and the setters for id, name, delete date, processor, owner,
	 * schedule flag and schedule date set it; only setBuildDocumentChanged and its alias
	 * setDataHasBeenChanged clear it.
	 */
	private boolean dataChanged_;

	// Table column for Build
	private int buildId_;						// key
	private String buildName_;			
	private String buildProcessorName_;
	private String owner_;
	private String createUserId_;
	private String updateUserId_;
	private Schedule schedule_;
	private Date deleteDate_;
	private Date createDate_;
	private Date updateDate_;
	private Date lastStartedDate_;
	private Date lastCompletedDate_;
	private String family_ = "";

	/**
	 * Raised by recoverBuildHistory and consumed once by the next setBuildStatus call with mode 1
	 * or a mode other than 0 and 8, which reopens the old log instead of starting a new one.
	 */
	private boolean recoverBuildHistory_ = false; // Indicate recover build history
	private boolean restartMode_ = false; //Indicates restarting a build
	private Vector platformList;
	private int saveBuildMode_;

	private int buildMode_;
	private boolean buildRunning_;
	private String currentUserId_;
	private boolean dataLock_;
	private String lockByHost_;
	private String lockByUserId_;
	/**
	 * Maps a task name (String) to its phase history key (Integer) for the current run; filled by
	 * setPhaseStatus and recoverBuildHistory and cleared when a fresh build history log starts.
	 */
	private Hashtable phaseHistoryDBKeyList_;

	/**
	 * -1 while no build history log is open; set from drid_.getPID() at mode 1 or from the last
	 * stored key during recovery, and reset to -1 when mode 8 closes the log.
	 */
	private int buildHistoryDBKey_ = -1; 
	/**
	 * Passed to startBuildHistoryLog to link this run's log to a parent run's log; reset to -1
	 * together with the build key on close.
	 */
	private int parentHistoryKey_ = -1;	
	/**
	 * Must be set before a mode 1 build status or getArchivedBuildData, since both call getPID on
	 * it.
	 */
	private DocumentRunID drid_;
	private DocumentRunID parentDrid_;

	// Storage for data
	private Hashtable dataListHashtable_ = new Hashtable(); // Table for the data
	/**
	 * Filled by setDataSectionList, which puts the very same Vector here and in
	 * dataListHashtable_, or replaced whole by setDataSectionsHashtable; setDeleteDataSection
	 * removes sections from these Vectors.
	 */
	private Hashtable dataSectionsHashtable_ = new Hashtable(); // Table for the data
	/**
	 * Per-type Vectors of sections taken out with setDeleteDataSection or set through the
	 * setDelete...DataList methods, kept apart from the live sections.
	 */
	private Hashtable deletedDataListHashtable_ = new Hashtable(); // Table for delete list

	private BuildNoteData buildNote; // Build Note
	private Vector statusList_;
	private Vector resultList;

	private boolean isBuildDocInUsedByOther;

	private BuildLevelData buildLevelData_;
	private BuildVariableList buildVariables_;
	private RuntimeVariableList runtimeVariables_;
	private CommonSPMap commonSPMap_;
	/**
	 * Stays null until setRuntimeCommonSPMap is called; updateRuntimeCommonSPMap calls size on it,
	 * so that setter has to run first.
	 */
	private CommonSPMap runtimeCommonSPMap_;
	private Array groups_ = new Array();
	/**
	 * Starts true; this class only stores and returns it through firstToLock and setFirstToLock.
	 */
	private boolean firstToLock_ = true;
	private boolean executeOnlyLock_ = false;

	private String startedBy_ = "";
	private Version version_;
	private boolean singleTaskRun_;
	private String runStatus_;

	// Schedule Instance Specific
	private String scheduleFlag_;
	/**
	 * Together with the schedule flag, whose default is "N", this is reset by initialize; both
	 * setters mark the document changed.
	 */
	private Date scheduleDate_;

	// constructor
	public BuildDocument(){
		// -1 marks a document not yet stored; unlike the int constructor, this one leaves the
		// change flag false.
		buildId_ = -1;
		initialize();
		phaseHistoryDBKeyList_ = new Hashtable();
		dataChanged_ = false;
		statusListProperty_ = new PropertyChangeSupport(this);
	}

	// constructor
	public BuildDocument(int bldId){
		// A document built with a known id starts marked changed; statusListProperty_ is made here
		// because initialize does not create it.
		buildId_ = bldId;
		phaseHistoryDBKeyList_ = new Hashtable();
		statusListProperty_ = new PropertyChangeSupport(this);
		initialize(); 
		dataChanged_ = true;
	}
	
	/**
	 * Define the default values
	 */
	public void initialize(){
		// Resets fields to defaults; the four PropertyChangeSupport objects are replaced, so
		// listeners added to them before a later call are dropped, while the data tables, run ids
		// and history keys are left as they are.
		buildName_ = new String("");
		schedule_ = new Schedule();
		scheduleFlag_ = new String("N");
		scheduleDate_ = new Date(); 
		deleteDate_ = new Date();
		buildProcessorName_ = new String("");
		owner_ = new String("");
		createUserId_ = new String("");
		updateUserId_ = new String("");
		createDate_ = null;
		updateDate_ = null;
		lastStartedDate_ = null;
		lastCompletedDate_ = null;
		buildRunning_  = false;
		runStatus_	= new String("");
		currentUserId_ = new String("");
		dataLock_ = false;
		lockByHost_ = null;
		lockByUserId_ = new String("");
		buildNote = new BuildNoteData();
		buildMode_ = 0;
		buildLevelData_ = new BuildLevelData();
		buildVariables_ = new BuildVariableList();
		// Built with the empty name; setBuildName later passes the real name on through
		// setParentDocument.
		runtimeVariables_ = new RuntimeVariableList(buildName_);
		runtimeCommonSPMap_ = null;
			
		platformList = new Vector();
		statusList_ = new Vector();
		resultList = new Vector();
		buildDocumentProperty_ = new PropertyChangeSupport(this);	
		buildModeProperty_ = new PropertyChangeSupport(this);
		buildRunningProperty_ = new PropertyChangeSupport(this);
		dataLockProperty_ = new PropertyChangeSupport(this);
	}

	public boolean firstToLock(){
		return firstToLock_;
	}
	
	public void setFirstToLock(boolean yesno){
		firstToLock_ = yesno;
	}
	
	public boolean hasExecuteOnlyLock(){
		return executeOnlyLock_;
	}
	
	public void setExecuteOnlyLock(boolean yesno){
		executeOnlyLock_ = yesno;
	}
	
	
	// Set build note
	public void setBuildNote(BuildNoteData bldNote){
		buildNote = bldNote;
	}
	
	public Array getGroups(){
		return groups_;
	}

	public void setGroups(Array groups){
		groups_ = groups;
	}
	
	// Get build note
	public BuildNoteData getBuildNote(){
		return buildNote;
	}

	// Set the build level data
	public void setBuildLevelData(BuildLevelData bldLevelData){
		buildLevelData_ = bldLevelData;
	}
	
	/**
	* Get the build level data
	 * @return A BuildLevelData containing the existing build level data
	 * @see com.ibm.sdwb.bps.subsystem.build.buildManager.BuildLevelData
	 */
	public BuildLevelData getBuildLevelData(){
		return buildLevelData_;
	}

	// Set the build variables
	public void setBuildVariables(BuildVariableList buildVariables){
		buildVariables_ = buildVariables;
	}

	//	get the build variables
	public BuildVariableList getBuildVariables(){
		return buildVariables_;
	}

	// Set the runtime variables
	public void setRuntimeVariables(RuntimeVariableList runtimeVariables){
		runtimeVariables_ = runtimeVariables;
	}
	
	// get the runtime variables
	public RuntimeVariableList getRuntimeVariables(){
		return runtimeVariables_;
	}

	// Set the runtime common service provider map
	public void setRuntimeCommonSPMap(CommonSPMap commonSPMap){
		// Stores the union of the argument with the map given to setCommonSPMap; the argument must
		// not be null, and which entry wins for a platform present in both is decided by
		// CommonSPMap.union.
		runtimeCommonSPMap_ = commonSPMap.union(commonSPMap_);
	}
	
	// get the common service provider data map
	public CommonSPMap getRuntimeCommonSPMap(){
		return runtimeCommonSPMap_;
	}

	// Set the common service provider map
	public void setCommonSPMap(CommonSPMap commonSPMap){
		commonSPMap_ = commonSPMap;
	}
	
	// get the common service provider data map
	public CommonSPMap getCommonSPMap(){
		return commonSPMap_;
	}
	
	// populate the runtime common service provider map
	public void updateRuntimeCommonSPMap() throws BuildManagerException {		
		// An empty map does nothing, and no RMS lookup is made; the size check sits outside the
		// try block, so a null map is not wrapped in BuildManagerException.
		if (runtimeCommonSPMap_.size() != 0) {
      try {
			  // The RMS server is found over RMI at "//" plus the bps.rms.url property; the lookup
			  // is done on every call that reaches this point, even when no platform needs it.
			  String rmsurl = "//" + BpsProperty.getString("bps.rms.url");
				RMSInterface rmsInterface = (RMSInterface)Naming.lookup(rmsurl);
				
				Array requests = new Array();
			  
			  Enumeration platforms = runtimeCommonSPMap_.keys();
			
			  while (platforms.hasMoreElements()) {			
				  String platform = (String)platforms.nextElement();
				  CommonSPData commonSPData = runtimeCommonSPMap_.get(platform);
				
				  boolean useCommonSP = commonSPData.getUseCommonSP();
				  String hostname = commonSPData.getHostname();
			  	
				  // Platforms with useCommonSP false keep their entry unchanged.
				  if (useCommonSP) {
					  // An empty hostname means asking the RMS for a provider able to serve this
					  // platform's requests; a non-empty one is kept after build variable
					  // substitution. Example: platform p1 with an empty hostname collects the p1
					  // requests of all tasks, and the name findProvider returns replaces the
					  // entry.
					  if (hostname.equals("")) {
						  // A fresh Array per platform, so requests gathered for an earlier
						  // platform are not sent with this one.
						  requests = new Array();
						  getRequests(platform, requests);
						  runtimeCommonSPMap_.put(platform, new CommonSPData(useCommonSP,rmsInterface.findProvider(requests)));
					  }
					  else {
						  runtimeCommonSPMap_.put(platform, new CommonSPData(useCommonSP, VariableProcessor.replaceBuildVariables(this, hostname, null)));
				    }
				  }
			  }
			}
			catch (Exception e) {
				throw new BuildManagerException("Error updating runtime common service provider data:  " + e.getMessage());
			}
	  }
  }

  /**
   * Reads the build processor named by buildProcessorName_ and walks its tasks, finding each
   * task's data section by task type and data name; each task needs a section, since its RMS data
   * or Compound name is read without a null check. Compound tasks load the embedded build document
   * by name and recurse with the same accumulator, so requests from nested builds are appended to
   * the caller's Array.
   */
  private void getRequests(String platform, Array requests) throws Exception, RemoteException, SQLException {
    BuildProcessor bP = BuildProcessor.readBuildProcessor(buildProcessorName_);
		
		Vector tasks = bP.getTasks();
		
	  for (int i=0;i<tasks.size();i++) {
		  Task task = (Task)tasks.elementAt(i);
		  String taskType = task.getType();
		  String taskName = task.getDataName();
		  
		  BuildDataBaseClass taskData = getData(taskType,taskName);
		  
		  if (taskType.equals("Compound")) {
		  	String buildName = ((CompoundData)taskData).getBuildDocumentName();
        int buildId = BuildDocumentPH.getBuildId(buildName);
        BuildDocument build = BuildDocumentEditManager.getInstance().retrieveBuild(4,buildId);
        build.getRequests(platform,requests);
      }
      else {
  			RMSData taskRmsData = taskData.getRmsData();
			  // Only tasks whose RMS data names this platform contribute; tasks for other
			  // platforms are skipped here and picked up on their own platform's pass.
			  if (taskRmsData.getPlatform().equals(platform)) {
			    Request request = getRequest(task, taskData);
			    if (request != null) {
    				requests.add(request);
    		  }
  			}
      }
	  }
  }

  /**
   * Builds a request by reflection: the class name is the rms package plus the task type plus
   * "Request", so type Ftp gives com.ibm.sdwb.bps.subsystem.rms.FtpRequest, which needs a public
   * no-argument constructor. Tasks that do not run on a service provider return null, which the
   * caller skips.
   */
  private Request getRequest(Task task, BuildDataBaseClass taskData) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException {
    Request request = null;
    
    if (task.runsOnSP()) {
      String rmsPackage = "com.ibm.sdwb.bps.subsystem.rms.";
      Class requestClass = Class.forName(rmsPackage + task.getType() + "Request");
      request = (Request) requestClass.newInstance();
	  	request.setExecutionOptions(taskData.getExecutionOptions(),owner_);
    } 
    return request;
  }

  /**
   * Captures the server environment at call time and packs it with the build id, the run PID, the
   * runtime variables and the runtime service provider map; drid_ must already be set.
   */
  public ArchivedBuildData getArchivedBuildData() {
	  ServerEnvironmentSummary serverEnvironment = new ServerEnvironmentSummary();
	  serverEnvironment.capture();

	  return new ArchivedBuildData(buildId_,drid_.getPID(),serverEnvironment.getSummaryString(),runtimeVariables_,runtimeCommonSPMap_);
  }

	// Change build mode in the build environment 
	public synchronized void setBuildStatus(StatusData aStatusData) throws SQLException {
		// Phase-level "P" statuses belong to setPhaseStatus and are ignored here, as is mode 0,
		// which neither changes the mode nor writes history.
		if (aStatusData.getObjectType().equals("P"))
			return;

		if (aStatusData.getMode() == 0)
					return;

		// The mode is updated and its listeners told before branching, so every nonzero build
		// status, including 8, reaches mode listeners.
		setBuildMode(aStatusData.getMode());
 
		// Mode 1 records the start date; after recoverBuildHistory it reopens the old log by
		// blanking its completion date and keeps the recovered phase keys, otherwise it starts a
		// new log.
		if (aStatusData.getMode() == 1) {
			setLastStartedDate(aStatusData.getStatusDate());
 
			if (recoverBuildHistory_) {
				StatusHistoryPH.writeBuildCompleteDate(buildHistoryDBKey_, "");
				recoverBuildHistory_ = false;
			} else {
				Trace.println("Starting the new build history log for the build just started", 0, 6);
 
				// A new Vector rather than clearing the old one, so code still holding the list
				// from getStatusList keeps the previous run's entries.
				statusList_ = new Vector();
				
				setBuildRunning(true);
				
				// The history key is the run id's PID, which is also the key getArchivedBuildData
				// stores, tying archive and log together.
				buildHistoryDBKey_ = drid_.getPID();				
				
				// The phase key cache is cleared after this write so that setPhaseStatus, which
				// reuses a cached key when a task name is present, opens fresh phase logs for this
				// run.
				StatusHistoryPH.startBuildHistoryLog(drid_,buildMode_, parentHistoryKey_, new Date(), getLockByUserId());
 
				// Write first status entry
				StatusHistoryPH.writeBuildStatus(this, buildId_, buildHistoryDBKey_, aStatusData);

				// Resetting phase history log
				phaseHistoryDBKeyList_.clear();
			}
 
		// Close the build history log
		} else if (aStatusData.getMode() == 8) {
			Trace.println("Closing build history log for the just finished build", 0, 6);
 
			// Closing needs an open log; a second mode 8 after the key went back to -1 writes
			// nothing and leaves the running flag as it is.
			if (buildHistoryDBKey_ != -1) {
				StatusHistoryPH.writeBuildStatus(this, buildId_, buildHistoryDBKey_, aStatusData);
				StatusHistoryPH.closeBuildHistoryLog(buildId_, buildHistoryDBKey_, aStatusData.getMode());
				setBuildRunning(false);
				buildHistoryDBKey_ = -1;
				parentHistoryKey_ = -1;
			}
		} else {
			// Any other nonzero mode writes mode and status into the open log; the reopen step
			// also runs here for a restarted build whose first status is not mode 1.
			Trace.println("Recovering build history for already started one", 0, 6);
			if (recoverBuildHistory_) {
				StatusHistoryPH.writeBuildCompleteDate(buildHistoryDBKey_,"");
				recoverBuildHistory_ = false;
			}

			Trace.println("Write build status: "+getBuildName()+":"+aStatusData.getMode(), 0, 6);
			StatusHistoryPH.writeBuildMode(buildId_, buildHistoryDBKey_, aStatusData.getMode());
			StatusHistoryPH.writeBuildStatus(this, buildId_, buildHistoryDBKey_, aStatusData);
		}
	}

	// Get the build mode in the build document
	public int getBuildMode() {
		return buildMode_;
	}
	
	// Set the build mode and notify the build mode listeners
	public void setBuildMode(int mode) {		
		// PropertyChangeSupport sends nothing when the old and new Integer values are equal, so
		// setting the same mode twice notifies listeners once.
		int oldValue = buildMode_;
		buildMode_ = mode;
		buildModeProperty_.firePropertyChange("buildMode", new Integer(oldValue), new Integer(buildMode_));	
	}
	
	// Write task status into the database
	public synchronized void writeTaskStatus(int key, StatusData statusData) throws SQLException {
		// The task status is written under the build history key of the current run; key names the
		// task's own history row.
		statusListProperty_.firePropertyChange("BuildStatus", "", "");
		StatusHistoryPH.writeTaskStatus(this, buildId_, buildHistoryDBKey_, key, statusData);
	}
 
	// Get the build mode in a string format
	public String getBuildModeString() {
		return CommonParameters.getBuildModeString(buildMode_);
	}

	/**
	 * Like setBuildMode, the running event is sent only when the value actually changes.
	 */
	public void setBuildRunning(boolean stat) {
		boolean oldValue = buildRunning_;		
	  buildRunning_ = stat;
	  buildRunningProperty_.firePropertyChange("buildRunning", new Boolean(oldValue), new Boolean(buildRunning_));
	}

	// Is the build running
	public boolean isBuildRunning() {
		return buildRunning_;
	}

	// set build id
	public void setBuildId(int id) {
		buildId_ = id;
		dataChanged_ = true;
	}

	// set build name
	public void setBuildName(String bldName) {
		// The name lives as the Document title, which getBuildName reads back; runtimeVariables_
		// must be non-null, as it is told the new name.
		super.setTitle(bldName);
		runtimeVariables_.setParentDocument(bldName);
		dataChanged_ = true;
	}
	
	// get build schedule data
	public Schedule getSchedule() {
		return schedule_;
	}

	// set build schedule data
	public void setSchedule(Schedule schd) {
		// Unlike setScheduleFlag and setScheduleDate, replacing the Schedule object does not mark
		// the document changed.
		schedule_ = schd;
	}
	
	// set delete date
	public void setDeleteDate(Date delDate) {
		deleteDate_ = delDate;
		dataChanged_ = true;
	}

	// get build id
	public int getBuildId() {
		return buildId_;
	}

	// get build history DB key
	public int getBuildHistoryKey() {
		return buildHistoryDBKey_;
	}

	public int getParentHistoryKey(){
		return parentHistoryKey_;
	}
	 
	// set build history DB key
	public void setBuildHistoryKey(int key) {
		buildHistoryDBKey_ = key;
	}

	public void setParentHistoryKey(int key){
		parentHistoryKey_ = key;
	}
	
	// get build name
	public String getBuildName() {
		return super.getTitle();
	}

	public Date getDeleteDate() {
		return deleteDate_;
	}

	// set build processor name
	public void setBuildProcessorName(String name) {
		buildProcessorName_ = name;

		dataChanged_ = true;
	}

	// get build processor name
	public String getBuildProcessorName() {
		return buildProcessorName_;
	}

	// set build owner
	public void setOwner(String bldOwner) {
		owner_ = bldOwner;
		dataChanged_ = true;
	}

	// get the build owner
	public String getOwner() {
		return owner_;
	}
	
	public void setCreateUserId(String userId) {
		createUserId_ = userId;
	}

	public String getCreateUserId() {
		return createUserId_;
	}
	
	public String getUpdateUserId() {
		return updateUserId_;
	}
	
	public void setUpdateUserId(String id) {
		updateUserId_ = id;
	}
	
	// get last started date
	public Date getLastStartedDate() {
		return lastStartedDate_;
	}

	// set last started
	public void setLastStartedDate(Date sDate) {
		lastStartedDate_ = sDate;
	}
	
	//get last completed date
	public Date getLastCompletedDate() {
		return lastCompletedDate_;
	}

	public void setLastCompletedDate(Date cDate) {
		lastCompletedDate_ = cDate;	
	}

	// get create date
	public Date getCreateDate() {
		return createDate_;
	}

	// set create date
	public void setCreateDate(Date cDate) {
		createDate_ = cDate;
	}
	
	// get update date
	public Date getUpdateDate() {
		return updateDate_;
	}

	// set update date
	public void setUpdateDate(Date uDate) {
		updateDate_ = uDate;
	}

	// Set currently user id
	public void setCurrentUserId(String userId) {
		currentUserId_ = userId;
	}

	// Get currently user id
	public String getCurrentUserId() {
		return currentUserId_;
	}


	// Add data to the vector
	public void addData(String type, BuildDataBaseClass data) {
		// Get the vector
		Vector dataVector = getDataList(type);
		// getDataList hands back a new Vector when the type is absent, so setDataList is what
		// registers it; for a known type it puts the same Vector back. Sections go into
		// dataListHashtable_ only, and duplicate names are kept, with getData returning the first.
		dataVector.addElement(data); // Add new data into the vector
		setDataList(type, dataVector); // Set the data to the hashtable
	}
  	
	/**
	 * Get the data of the given type with the given name
	 * @param type - String
	 * @param name - String
	 * @return val - BuildDataBaseClass
	 */
	public BuildDataBaseClass getData(String type, String name) {
		// Returns null when no section of that type has the name, including when the type has no
		// list at all.
		return getData(getDataList(type), name); // Get the matching data
	}
	
	/**
	 * Never returns null; for a missing type the empty Vector is not stored, so adding to it has
	 * no effect on the document unless it is passed to setDataList.
	 */
	public Vector getDataList(String type) {
		Vector vector = (Vector) dataListHashtable_.get(type);
		return (vector == null) ? (new Vector()) : vector;
	}
	
	public void setDataList(String type, Vector list) {
		dataListHashtable_.put(type, list);
	}

	/**
	 * Same rule as getDataList: a fresh, unstored empty Vector when the type has no deleted list.
	 */
	public Vector getDeletedDataList(String type) {
		Vector vector = (Vector) deletedDataListHashtable_.get(type);
		return (vector == null) ? (new Vector()) : vector;
	}

	public Hashtable getDataListHashtable() {
		return dataListHashtable_;
	}

	public void setDataListHashtable(Hashtable hashtable) {
		dataListHashtable_ = hashtable;
	}

	public void setDeletedDataListHashtable(Hashtable hashtable) {
		deletedDataListHashtable_ = hashtable;
	}

	public Hashtable getDeletedDataListHashtable() {
		return deletedDataListHashtable_;
	}
	
	public void setDeletedDataList(String type, Vector list) {
		deletedDataListHashtable_.put(type, list);
	}

	/**
	 * For a type without a deleted list this clears a throwaway Vector and changes nothing.
	 */
	public void clearDeletedDataList(String type) {
		getDeletedDataList(type).removeAllElements();
	}

	/**
	 * Find the data with the given name in the list
	 * @param list - Vector
	 * @param name - String
	 * @return BuildDataBaseClass - the matching data, or null
	 */
	private BuildDataBaseClass getData(Vector list, String name) {
		// Linear scan comparing names with equals; the first match wins, so with two sections of
		// one name the later one is never found.
		Trace.println("Matching the data name <"+name+"> ... ", 0, 6);
		for(int i = 0; i < list.size(); i++) { // For all element
			if(((BuildDataBaseClass)list.elementAt(i)).getName().equals(name)) { // The match the data
				Trace.println("Found data", 0, 6);
				return (BuildDataBaseClass)list.elementAt(i);
			}
		}

		Trace.println("Not found", 0, 6);
		return null; // Data was not found
	}

	// Get the status list
	public Vector getStatusList() {		
		return statusList_;
	}	
 
	/**
	 * Only a GeneralTaskHandler supplies the task history key the database row needs, so results
	 * from other handlers are kept in memory only; every result is still appended to resultList.
	 */
	public synchronized void writeResult(TaskHandler taskHandler, StatusData statusData, ResultData aResultData)
																			throws SQLException, Exception{
		Trace.println("Writing result to Status History for task: "+taskHandler.getParentTask().getName(), 0, 6);
		if (taskHandler instanceof GeneralTaskHandler)
			StatusHistoryPH.writeResult(this, buildId_, buildHistoryDBKey_, ((GeneralTaskHandler)taskHandler).getTaskHistoryKey(), statusData, aResultData);
		resultList.addElement(aResultData);

	}

	// Get the result vector
	public Vector getResultList() {
		return resultList;
	}
 
	// Lock the build document unless it is already locked
	public synchronized boolean lockBuildDocument() {
		// Test and set under the object's monitor: among callers of lock and unlock, only one sees
		// true for a given change of state.
		if(isBuildDocumentLocked()) // The build document is locked
			return false;
		setBuildDocumentLocked(true); // Make the build document now locked
		return true;
	}

	// Unlock the build document unless it is already unlocked
	public synchronized boolean unlockBuildDocument() {
		if(isBuildDocumentLocked() == false) // The build document is not locked
			return false;
		setBuildDocumentLocked(false); // Make the build document now unlocked
		return true;
	}

	public boolean isBuildDocumentLocked() {
		return dataLock_;
	}

	/**
	 * The lock owner is kept apart from the lock flag; locking and unlocking neither set nor clear
	 * it.
	 */
	public void setLockByUserIdAndHost(String id, String host) {
		lockByHost_ = host;	
		lockByUserId_ = id;
	}	

	public String getLockByHost() {
		return lockByHost_;
	}

	public String getLockByUserId() {
		return lockByUserId_;
	}

	// Is the build document changed
	public boolean isBuildDocumentChanged() {
		return dataChanged_;
	}

	// Set build document changed flag
	public void setBuildDocumentChanged(boolean state) {
		dataChanged_ = state;
	}

	// Notify all observer
	public void notifyObserver() {
		// Null old and new values are always delivered by PropertyChangeSupport, so this notifies
		// every document listener each time.
		buildDocumentProperty_.firePropertyChange("BuildDocumentHasChanged", null, null);
	}
	
	// get platform list
	public Vector getPlatformList(){
		return platformList;
	}

	// set platform list
	public void setPlatformList(Vector platList){
		platformList = platList;
	}
	
	/**
	 * The document accepts property events as a listener but does nothing with them.
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}

	// Add build document change listener
	public void addBuildDocumentPropertyChangeListener(PropertyChangeListener listener) {
		buildDocumentProperty_.addPropertyChangeListener(listener);
	}

	// Remove build document change listener
	public void removeBuildDocumentProperty(PropertyChangeListener listener) {
		buildDocumentProperty_.removePropertyChangeListener(listener);
	}

	// Add build mode change listener
	public void addBuildModePropertyChangeListener(PropertyChangeListener listener) {
		buildModeProperty_.addPropertyChangeListener(listener);
	}

	// Remove build mode change listener
	public void removeBuildModeProperty(PropertyChangeListener listener) {
		buildModeProperty_.removePropertyChangeListener(listener);
	}

	// Add the build running change property listener
	public void addBuildRunningProperty(PropertyChangeListener listener) {
		buildRunningProperty_.addPropertyChangeListener(listener);
	}
	
	// Remove the build running change property listener
	public void removeBuildRunningProperty(PropertyChangeListener listener) {
		buildRunningProperty_.removePropertyChangeListener(listener);
	}

	// Add listener to data lock property
	public void addDataLockProperty(PropertyChangeListener listener) {
		dataLockProperty_.addPropertyChangeListener(listener);
	}

	// Remove the listener from the data lock property
	public void removeDataLockProperty(PropertyChangeListener listener) {
		dataLockProperty_.removePropertyChangeListener(listener);
	}

	// Add listener to status list property
	public void addDataListProperty(PropertyChangeListener listener) {
		statusListProperty_.addPropertyChangeListener(listener);
	}

	// Remove the listener from the status list property
	public void removeDataListProperty(PropertyChangeListener listener) {
		statusListProperty_.removePropertyChangeListener(listener);
	}

	/**
	 * Replaces only the section table; dataListHashtable_, which getData and the lock code read,
	 * keeps its own Vectors.
	 */
	public void setDataSectionsHashtable(Hashtable dataHashtable){
		dataSectionsHashtable_ = dataHashtable;

	}

	// Save the build document
	public void saveBuildDocument() {
		save();
	}
	
	// Save the build document
	public void save() {
		Trace.println("Save the build document: "+getBuildName(), 0, 6);
		Enumeration allData = dataSectionsHashtable_.elements(); 	// Get all data table enumeration
								
		while(allData.hasMoreElements()) { // For all element
			BuildDataBaseClass aDataSection = (BuildDataBaseClass)allData.nextElement();			
			if(aDataSection.isDataChanged()) { // Changed sections are not stored here
			}
		}
	}

	// Set build manager interface
	public void setBuildManagerInterface(BuildManagerInterface bldMgntInterface) {
		buildManagerInterface_ = bldMgntInterface;
	}	

	/**
	 * Sets the build id back to -1 and asks every section in every type to reset its own key, so
	 * the whole document reads as not yet stored.
	 */
	public void resetDatabaseKey() {
		buildId_ = -1;

		Enumeration hashtableList = dataListHashtable_.elements(); 	// Get all data table enumeration
								
		while(hashtableList.hasMoreElements()) { // For all element
			Vector dataList = (Vector)hashtableList.nextElement();
			for(int i = 0; i < dataList.size(); i++) {
				((BuildDataBaseClass)dataList.elementAt(i)).resetDatabaseKey();				
			}
		}
	}

	// Recover the build history for the restart build
	public void recoverBuildHistory() {
		// Loads the last history key for this build, then restores each section's mode and phase
		// key from the stored status, so the next build status reopens that log instead of
		// starting a new one.
		Trace.println("Recovering build history for restarting a build"+getBuildName(), 0, 3);

		recoverBuildHistory_ = true;

		try {
			buildHistoryDBKey_ = StatusHistoryPH.getLastBuildHistoryKey(buildId_);
			Enumeration hashtableList = dataListHashtable_.elements(); 	// Get all data table enumeration

			while(hashtableList.hasMoreElements()) {
				Vector dataList = (Vector)hashtableList.nextElement();
				for(int i = 0; i < dataList.size(); i++) {
					BuildDataBaseClass data = (BuildDataBaseClass)dataList.elementAt(i);	
					Trace.println("Current data name is " + data.getName(), 0, 10);
					// The returned Vector is read as phase key Integer at index 0, name String at
					// index 1 and mode Integer at index 2; an empty or null result leaves the
					// section untouched.
					Vector returnVector = StatusHistoryPH.getDataMode(data.getName(), buildHistoryDBKey_);		
					if (returnVector == null || returnVector.size() == 0) {
						Trace.println("No status data entry in database for this data (" +data.getName() + ")", 0, 6);
					}
					else {
						Trace.println("Got the status for data (" +data.getName() + ")", 0, 10);
						// Keyed by the name the database returns, which setPhaseStatus later looks
						// up by task name to reuse the phase log.
						phaseHistoryDBKeyList_.put((String)returnVector.elementAt(1), (Integer)returnVector.elementAt(0));
						Trace.println("Put a key value pair to a hashtable", 0, 10);
						data.setMode(((Integer)returnVector.elementAt(2)).intValue());
						Trace.println("Set the data mode to " + data.getMode(), 0, 10);
					}
				}
			}
		} catch (SQLException e) {
			// On failure the recovery flag is dropped, so the next mode 1 status starts a new log;
			// any phase keys and modes already restored stay in place.
			e.printStackTrace(); 
			Trace.println("RecoverBuildHistory " + e.toString(), 0, 6);
			recoverBuildHistory_ = false;
		}	

		Trace.println("Build history recovery is done", 0, 3);
	}

	public boolean getRestartMode() {
		return restartMode_;
	}

	public void setRestartMode(boolean mode){
		restartMode_ = mode;
	}

	public String getFamily() {
		return family_;
	}
		
	public void setFamily(String family) {
		family_ = family;
	}

	// Check the data of every task that the build processor contains
	public void checkTaskDataLists(BuildProcessor bp)throws TaskFieldException {
		// A null processor means nothing is checked. The pass collects a (type, data name) pair
		// for every task in every phase, then calls checkData only on sections matching one of
		// those pairs, so sections no task uses are skipped; the first TaskFieldException stops
		// the check.
		if (bp == null){
			return;
		}
		// Collect the type/name pairs of all tasks in the build processor
		HashSet bpTaskPairs = new HashSet(true);
		for(int i = 0; i < bp.getChildPhasesList().size(); i++){
			Phase phase = (Phase) bp.getChildPhasesList().elementAt(i);
			for(int j = 0; j < phase.getChildTasksList().size(); j++){
				String type = ((Task)phase.getChildTasksList().elementAt(j)).getType();
				String name = ((Task)phase.getChildTasksList().elementAt(j)).getDataName();
				bpTaskPairs.add(new Pair(type,name));
			}
		}

		Enumeration hashtableList = dataListHashtable_.elements(); 	// Get all data table enumeration
		while(hashtableList.hasMoreElements()){
			Vector list = (Vector) hashtableList.nextElement();
			for(int i = 0; i < list.size(); i++){
				BuildDataBaseClass data = (BuildDataBaseClass)list.elementAt(i);
				
				Pair pair = new Pair(data.getType(),data.getName());
				
				// JGL find returns end() when the pair is absent, so a result other than end()
				// means a task uses this section.
				if(!bpTaskPairs.find(pair).equals(bpTaskPairs.end()))
					data.checkData();
			}
		}
	}
	
	//Verify that every task of the Build Processor has its data and that the Compound Bps match the selected Compound data.
	public String checkInSyncWithProcessor(BuildProcessor bp){
		// Returns the empty string when every task has its section and every Compound task names
		// the same processor as its Compound data; otherwise one line per problem, each ending in
		// a newline, for example "Build Processor<bp> is expecting FtpData<f1>." for a missing Ftp
		// section named f1.
		if(bp == null){
			return "The selected Build Processor is null";
		}
		
		String errorMsg = "";
		Vector phasesList = bp.getChildPhasesList();
		for(int h = 0; h < phasesList.size(); h++){
			Vector tasksList = ((Phase)phasesList.elementAt(h)).getChildTasksList();
			for(int i = 0; i < tasksList.size(); i++){
				Task aTask =  (Task)tasksList.elementAt(i);
				
				BuildDataBaseClass data = getData(aTask.getType(),aTask.getDataName());
				if(data == null){
					errorMsg = errorMsg + "Build Processor<" + bp.getName() + "> is expecting " +
											aTask.getType() + "Data<" + aTask.getDataName() + 
											">." + "\n";
				}else{
					if(aTask.getType().equals("Compound")){
						String bpInTask = ((CompoundTask)aTask).getBpName();
						if(!bpInTask.equals(((CompoundData)data).getBuildProcessorName())){
							errorMsg = errorMsg + 
								"The selected Build Processor<" + bpInTask + "> of " +
								" the Compound task<" + aTask.getDataName() + ">" +
								" does not match the Build Processor<" + 
								((CompoundData)data).getBuildProcessorName() + "> in the Compound data." +
								"\n";
						}	//end if(compound bps matches
					} //end if(compound check)	
				}	//end if(data null)
			}	//end for(tasks)
		}	//end for(phases)
		
		return errorMsg;
	}
    
	/**
	 * Looks the phase mode up by build id, where the two-argument form below looks it up by a run
	 * PID.
	 */
	public int getPhaseMode(String phaseName) throws SQLException {
		return(StatusHistoryPH.getPhaseMode(phaseName, getBuildId()));
	}
 
	public int getPhaseMode(String phaseName, int pid) throws SQLException {
		return(StatusHistoryPH.getCurrentPhaseMode(phaseName, pid));
	}
 
	public void clearPhaseHistoryDBList() {
		if (phaseHistoryDBKeyList_ != null) {
			phaseHistoryDBKeyList_.clear();
		}
	}
 
	/**
	 * True as soon as any BreakPoint section has status 1; a document without BreakPoint sections
	 * returns false.
	 */
	public boolean isAtBreakPoint(){
		Vector breakPointList = getDataList("BreakPoint");
		for(int i = 0; i < breakPointList.size(); i++) { // For all element
			BreakPointData currentBreakPoint = (BreakPointData)breakPointList.elementAt(i);
			if(currentBreakPoint.getStatus() == 1) 
				return true;
		}
		return false;
	}
	
	// Get the names of the build documents embedded through the Compound data
	public Vector getEmbeddedDocumentList(){
		// Names come in list order with duplicates kept; an empty Vector when there are no
		// Compound sections.
		Vector embeddedBDs = new Vector(); 
		Vector compoundList = getDataList("Compound");
		Enumeration enumeration = compoundList.elements();
		while(enumeration.hasMoreElements()){
			CompoundData compoundData = (CompoundData) enumeration.nextElement();
			embeddedBDs.addElement(compoundData.getBuildDocumentName());
		}
		return embeddedBDs;
	}


	// Set the user who started the build
	public void setStartedBy(String startedBy) {
		startedBy_ = startedBy;
	}

	// Get the user who started the build
	public String getStartedBy() {
		return startedBy_;
	}
	
	public DocumentRunID getDrid() {
		return drid_;
	}
	
	public void setDrid(DocumentRunID drid) {
		drid_ = drid;
	}

	public DocumentRunID getParentDrid(){
		return parentDrid_;
	}
	
	public void setParentDrid(DocumentRunID drid){
		parentDrid_ = drid;
	}
	
	public Version getVersion(){
		return version_;
	}
	
	public void setVersion(Version v){
		version_ = v;
	}
	
	/**
	 * True once a Version has been set, false while version_ is null.
	 */
	public boolean isVersion() {
		return version_ != null;
	}
	
  public boolean isSingleTaskRun() {
    return singleTaskRun_;
  }

	public void setSingleTaskRun(boolean singleTaskRun) {
  	singleTaskRun_ = singleTaskRun;
  }

	// Set the task status to status history data base
	public synchronized void setPhaseStatus(TaskHandler taskHandler, StatusData aStatusData) throws SQLException, Exception   {
		// Build-level "B" statuses are left to setBuildStatus, and mode 0 writes nothing. Phase
		// logs are found by task name, so two tasks with one name share a single log.
		int phaseHistoryDBKey = 0;

		if (aStatusData.getObjectType().equals("B")) { // Build type
			return;
		}

 		statusListProperty_.firePropertyChange("BuildStatus", "", "");
		if (aStatusData.getMode() == 0) {
			return;
		}

		// A task seen before in this run, or restored by recoverBuildHistory, reuses its phase log
		// with a new start date and a blank completion date; otherwise a new log is opened and its
		// key cached under the task name.
		if (aStatusData.getMode() == 1) { // task started
			// task has been started before
			if (phaseHistoryDBKeyList_.containsKey(taskHandler.getParentTask().getName())) {
				Trace.println("Task history for the task "+taskHandler.getParentTask().getName()+ " already exists", 0, 6);
				phaseHistoryDBKey = ((Integer)phaseHistoryDBKeyList_.get(taskHandler.getParentTask().getName())).intValue();
				StatusHistoryPH.writePhaseMode(phaseHistoryDBKey, aStatusData.getMode());		
				Trace.println("Writng task status. Mode = "+aStatusData.getMode(), 0, 6);
				StatusHistoryPH.writePhaseStatus(this, buildId_, buildHistoryDBKey_, phaseHistoryDBKey, aStatusData);

				StatusHistoryPH.writePhaseStartDate(phaseHistoryDBKey, new Date());
				StatusHistoryPH.writePhaseCompleteDate(phaseHistoryDBKey, "");
			}
			else {
				Trace.println("Starting a new Task history for "+taskHandler.getParentTask().getName(), 0, 6);
				phaseHistoryDBKey = StatusHistoryPH.startPhaseHistoryLog(buildHistoryDBKey_,aStatusData);
				Trace.println("Writng to phase history log. Mode = "+aStatusData.getMode(), 0, 6);
				phaseHistoryDBKeyList_.put(taskHandler.getParentTask().getName(), new Integer(phaseHistoryDBKey));
				StatusHistoryPH.writePhaseStatus(this, buildId_, buildHistoryDBKey_, phaseHistoryDBKey, aStatusData);
			}
		}
		else if (aStatusData.getMode() == 8) { // task ended
			// Mode 8 for a task with no cached key is ignored, so no log is closed.
			if (phaseHistoryDBKeyList_.containsKey(taskHandler.getParentTask().getName())) {
				Trace.println("Closing Task historu log. Mode: "+aStatusData.getMode(), 0, 6);	
				phaseHistoryDBKey = ((Integer)phaseHistoryDBKeyList_.get(taskHandler.getParentTask().getName())).intValue();
				StatusHistoryPH.writePhaseStatus(this, buildId_, buildHistoryDBKey_, phaseHistoryDBKey, aStatusData);
				StatusHistoryPH.closePhaseHistoryLog(phaseHistoryDBKey, aStatusData);
			}
		}
		else {
			// Other modes need a key cached by an earlier mode 1 or by recovery; without one the
			// lookup gives null and intValue throws NullPointerException.
			Trace.println("Writing task status. Mode: "+aStatusData.getMode(), 0, 6);
			// Get the phase DB key
			phaseHistoryDBKey = ((Integer)phaseHistoryDBKeyList_.get(taskHandler.getParentTask().getName())).intValue();		
			StatusHistoryPH.writePhaseMode(phaseHistoryDBKey, aStatusData.getMode());		
			StatusHistoryPH.writePhaseStatus(this, buildId_, buildHistoryDBKey_, phaseHistoryDBKey, aStatusData);
		}
	}

	public void setScheduleFlag(String flag) {
		scheduleFlag_ = flag;
		dataChanged_ = true;
	}

	public String getScheduleFlag() {
		return scheduleFlag_;
	}

	public void setScheduleDate(Date schedDate) {
		scheduleDate_ = schedDate;
		dataChanged_ = true;
	}

	public Date getScheduleDate() {
		return scheduleDate_;
	}

	// Add data section into the document
	public void addDataSection(String type, BuildDataBaseClass data) {
		// Same as addData: the section goes into dataListHashtable_ only, not the section table
		// that setDeleteDataSection edits.
		addData(type, data);
	}

	/**
	 * These typed accessors are thin wrappers keyed by type string; the string has to match what
	 * tasks return from getType, because getData and the checks look sections up by that value.
	 */
	public Vector getAcceptanceTestDataList() {
		return getDataList("AcceptanceTest");
	}

	public void setAcceptanceTestDataList(Vector dataList) {
		setDataList("AcceptanceTest", dataList);
	}

	/**
	 * When no deleted AcceptanceTest list exists this clears a throwaway Vector and has no effect.
	 */
	public void clearDeleteAcceptanceTestDataList() {
		clearDeletedDataList("AcceptanceTest");
	}
	
	public Vector getActivityDataList(){
		return getDataList("Activity");
	}

	public Vector getDeleteActivityDataList(){
		return getDeletedDataList("Activity");
	}

	public void setActivityDataList(Vector dataList) {
		setDataList("Activity", dataList);
	}

	public void setDeleteActivityDataList(Vector dataList) {
		setDeletedDataList("Activity", dataList);
	}

	
	/**
	 * The match is cast to its class; null when no BackingBuild section has that name, and a
	 * section of another class under this type would throw ClassCastException.
	 */
	public BackingBuildData getBackingBuildData(String name) {
		return (BackingBuildData)getData("BackingBuild", name);
	}

	public Vector getBackingBuildDataList() {
		return getDataList("BackingBuild");
	}

	public Vector getDeleteBackingBuildDataList() {
		return getDeletedDataList("BackingBuild");
	}

	public void setBackingBuildDataList(Vector dataList) {
		setDataList("BackingBuild", dataList);
	}

	public void setDeleteBackingBuildDataList(Vector dataList) {
		setDeletedDataList("BackingBuild", dataList);
	}

	public BreakPointData getBreakPointData(String name) {
		return (BreakPointData)getData("BreakPoint", name);
	}

	public Vector getBreakPointDataList() {
		return getDataList("BreakPoint");
	}

	public Vector getDeleteBreakPointDataList() {
		return getDeletedDataList("BreakPoint");
	}

	public void setBreakPointDataList(Vector dataList) {
		setDataList("BreakPoint", dataList);
	}

	public void setDeleteBreakPointDataList(Vector dataList) {
		setDeletedDataList("BreakPoint", dataList);
	}

	public CmvcData getCmvcData(String name) {
		return (CmvcData)getData("Cmvc", name);
	}

	public Vector getCmvcDataList() {
		return getDataList("Cmvc");
	}

	public Vector getDeleteCmvcDataList() {
		return getDeletedDataList("Cmvc");
	}

	public void setCmvcDataList(Vector dataList) {
		setDataList("Cmvc", dataList);
	}

	public void setDeleteCmvcDataList(Vector dataList) {
		setDeletedDataList("Cmvc", dataList);
	}

	public void clearDeleteCmvcDataList() {
		clearDeletedDataList("Cmvc");
	}

	public Vector getCopyDataList() {
		return getDataList("Copy");
	}

	public Vector getDeleteCopyDataList() {
		return getDeletedDataList("Copy");
	}

	public void setCopyDataList(Vector dataList) {
		setDataList("Copy", dataList);
	}

	public void setDeleteCopyDataList(Vector dataList) {
		setDeletedDataList("Copy", dataList);
	}

	public CopySentFixManagementData getCopySentFixManagementData(String name) {
		return (CopySentFixManagementData)getData("CopySentFixManagement", name);
	}

	public Vector getCopySentFixManagementDataList() {
		return getDataList("CopySentFixManagement");
	}

	public Vector getDeleteCopySentFixManagementDataList() {
		return getDeletedDataList("CopySentFixManagement");
	}

	public void setCopySentFixManagementDataList(Vector dataList) {
		setDataList("CopySentFixManagement", dataList);
	}

	public void setDeleteCopySentFixManagementDataList(Vector dataList) {
		setDeletedDataList("CopySentFixManagement", dataList);
	}

	public CreateMediaData getCreateMediaData(String name) {
		return (CreateMediaData)getData("CreateMedia", name);
	}

	public Vector getCreateMediaDataList() {
		return getDataList("CreateMedia");
	}

	public Vector getDeleteCreateMediaDataList() {
		return getDeletedDataList("CreateMedia");
	}

	public void setCreateMediaDataList(Vector dataList) {
		setDataList("CreateMedia", dataList);
	}

	public void setDeleteCreateMediaDataList(Vector dataList) {
		setDeletedDataList("CreateMedia", dataList);
	}

	public Vector getFtpDataList() {
		return getDataList("Ftp");
	}

	public Vector getDeleteFtpDataList() {
		return getDeletedDataList("Ftp");
	}

	public void setFtpDataList(Vector dataList) {
		setDataList("Ftp", dataList);
	}

	public void setDeleteFtpDataList(Vector dataList) {
		setDeletedDataList("Ftp", dataList);
	}

	public void clearDeleteFtpDataList() {
		clearDeletedDataList("Ftp");
	}

	public ImageCreationData getImageCreationData(String name) {
		return (ImageCreationData)getData("ImageCreation", name);
	}

	public Vector getImageCreationDataList() {
		return getDataList("ImageCreation");
	}

	public Vector getDeleteImageCreationDataList() {
		return getDeletedDataList("ImageCreation");
	}

	public void setImageCreationDataList(Vector dataList) {
		setDataList("ImageCreation", dataList);
	}

	public void setDeleteImageCreationDataList(Vector dataList) {
		setDeletedDataList("ImageCreation", dataList);
	}

	public Vector getOdeMakeDataList() {
		return getDataList("OdeMake");
	}

	public Vector getDeleteOdeMakeDataList() {
		return getDeletedDataList("OdeMake");
	}

	public void setOdeMakeDataList(Vector dataList) {
		setDataList("OdeMake", dataList);
	}

	public void setDeleteOdeMakeDataList(Vector dataList) {
		setDeletedDataList("OdeMake", dataList);
	}

	public OfficialBuildData getOfficialBuildData(String name) {
		return (OfficialBuildData)getData("OfficialBuild", name);
	}

	public Vector getOfficialBuildDataList() {
		return getDataList("OfficialBuild");
	}

	public Vector getDeleteOfficialBuildDataList() {
		return getDeletedDataList("OfficialBuild");
	}

	public void setOfficialBuildDataList(Vector dataList) {
		setDataList("OfficialBuild", dataList);
	}

	public void setDeleteOfficialBuildDataList(Vector dataList) {
		setDeletedDataList("OfficialBuild", dataList);
	}

	public OfficialPackageData getOfficialPackageData(String name) {
		return (OfficialPackageData)getData("OfficialPackage", name);
	}

	public Vector getOfficialPackageDataList() {
		return getDataList("OfficialPackage");
	}

	public Vector getDeleteOfficialPackageDataList() {
		return getDeletedDataList("OfficialPackage");
	}

	public void setOfficialPackageDataList(Vector dataList) {
		setDataList("OfficialPackage", dataList);
	}

	public void setDeleteOfficialPackageDataList(Vector dataList) {
		setDeletedDataList("OfficialPackage", dataList);
	}
 
	public PrepareForDistributionData getPrepareForDistributionData(String name) {
		return (PrepareForDistributionData)getData("PrepareForDistribution", name);
	}

	public Vector getPrepareForDistributionDataList() {
		return getDataList("PrepareForDistribution");
	}
	
	public Vector getDeletePrepareForDistributionDataList() {
		return getDeletedDataList("PrepareForDistribution");
	}

	public void setPrepareForDistributionDataList(Vector dataList) {
		setDataList("PrepareForDistribution", dataList);
	}
 
	public void setDeletePrepareForDistributionDataList(Vector dataList) {
		setDeletedDataList("PrepareForDistribution", dataList);
	}
 
	public Vector getPublishDataList() {
		return getDataList("Publish");
	}

	public Vector getDeletePublishDataList() {
		return getDeletedDataList("Publish");
	}

	public void setPublishDataList(Vector dataList) {
		setDataList("Publish", dataList);
	}

	public void setDeletePublishDataList(Vector dataList) {
		setDeletedDataList("Publish", dataList);
	}

	public SandboxData getSandboxData(String name) {
		return (SandboxData)getData("Sandbox", name);
	}

	public Vector getSandboxDataList() {
		return getDataList("Sandbox");
	}

	public Vector getDeleteSandboxDataList() {
		return getDeletedDataList("Sandbox");
	}

	public void setSandboxDataList(Vector dataList) {
		setDataList("Sandbox", dataList);
	}

	public void setDeleteSandboxDataList(Vector dataList) {
		setDeletedDataList("Sandbox", dataList);
	}

	public UpdateMediaData getUpdateMediaData(String name) {
		return (UpdateMediaData)getData("UpdateMedia", name);
	}

	public Vector getUpdateMediaDataList() {
		return getDataList("UpdateMedia");
	}

	public Vector getDeleteUpdateMediaDataList() {
		return getDeletedDataList("UpdateMedia");
	}

	public void setUpdateMediaDataList(Vector dataList) {
		setDataList("UpdateMedia", dataList);
	}

	public void setDeleteUpdateMediaDataList(Vector dataList) {
		setDeletedDataList("UpdateMedia", dataList);
	}

	// Set data list
	public void setDataSectionList(String type, Vector dataList) {
		// The same Vector goes into both tables, so a change made through either one is seen
		// through the other, including removals by setDeleteDataSection.
		dataSectionsHashtable_.put(type, dataList);
		dataListHashtable_.put(type, dataList);
	}

	// Get the data section list
	public Vector getDataSectionList(String type) {
		return getDataList(type);
	}
	
	// Get data section
	public BuildDataBaseClass getDataSection(String type, String dataName) {
		return getData(type, dataName);
	}

	// Set data section to be deleted
	public void setDeleteDataSection(String type, String dataName) {
		// This adds the data section to the deleted Vector of its type, as the other methods keep
		// and read it, and then removes it from the section list of that type.
		BuildDataBaseClass aDataSection = getData(getDataSectionList(type), dataName); // Get data section that will be removed
		// When no section has that name the looked-up value is null, and a null entry is appended
		// to the deleted list.
		Vector deletedList = getDeletedDataList(type);
		deletedList.addElement(aDataSection); // Put into the delete list
		setDeletedDataList(type, deletedList);
		// Removal happens only in the section table's Vector; for a type registered with
		// setDataSectionList that is also the data list, but a type filled only through addData
		// has no entry there and keeps the section.
		Vector sectionList = (Vector) dataSectionsHashtable_.get(type);
		if (sectionList != null) sectionList.removeElement(aDataSection); // Remove from the data table
	}

	/**
	 * Fires the dataLock event only on an actual change, then pushes the state to every section of
	 * every type; unlocking also resets each section's build data string. This method is not
	 * synchronized itself; lockBuildDocument and unlockBuildDocument call it under the monitor.
	 */
	public void setBuildDocumentLocked(boolean state) {
		Trace.println("Lock build document ("+(getBuildName())+") ... "+state, 0, 6);

		boolean oldValue = dataLock_;
		// Given the state, set to the dataLock_
		dataLock_ =  state;
		dataLockProperty_.firePropertyChange("dataLock", new Boolean(oldValue), new Boolean(dataLock_));

		Enumeration hashtableEnumeration = dataListHashtable_.elements();
		
		while(hashtableEnumeration.hasMoreElements()) {
			Enumeration dataEnumeration = ((Vector)hashtableEnumeration.nextElement()).elements();

			while(dataEnumeration.hasMoreElements()) {
				BuildDataBaseClass taskData = (BuildDataBaseClass)dataEnumeration.nextElement();

				taskData.setDataLocked(state);
				// If unlocking, clear BuildDataString
				if(state == false){
					taskData.resetBuildDataString();
				}

			}
		}
		

	}

	// Alias methods for the lock and change state
	public void setDataLock(boolean state){
		// Alias for setBuildDocumentLocked, so it also fires the lock event and updates every
		// section.
		setBuildDocumentLocked(state);
	}
	public boolean isDataLock(){
		return isBuildDocumentLocked();
	}

	public boolean isDataHasBeenChanged(){
		return isBuildDocumentChanged();	
	}
	// Is the data changed
	public boolean isDataChanged() {
		return isBuildDocumentChanged();
	}

	// Set the data changed flag
	public void setDataHasBeenChanged(boolean state) {
		setBuildDocumentChanged(state);
	}	

	public BuildManagerInterface getBuildManagerInterface(){
		return buildManagerInterface_;	
	}
	/**
	 * Always throws, so no copy can be made through clone even though the class declares
	 * Cloneable.
	 */
	public Object clone() throws CloneNotSupportedException{
		throw new CloneNotSupportedException();
	}
 

}
