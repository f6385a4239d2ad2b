/*
 * Declares the remote operations a client uses to read and edit a build document. These cover its
 * identity and dates, lock and change flags, note, level data, variables, schedule, groups, run
 * ids, and the task data lists with their deleted-entry twins. Because the interface extends
 * java.rmi.Remote, every method declares RemoteException, so any call may fail in transport and
 * each getter or setter is a separate round trip. Task data is reachable two ways: per-task-type
 * accessors further down, and generic ones keyed by a string naming the list-data class or task
 * type. Lists and tables are raw Vector and Hashtable, so elements arrive as Object and callers
 * must cast them.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.util.Schedule;

import java.beans.PropertyChangeListener;
import java.rmi.Remote;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Defines the client interface to BuildDocument.
 * 
 * A Build Document can be locked for update by a particular user. 
 */

public interface BuildDocumentInterface extends Remote
  {
    /**
     * Each lock query answers with a bare boolean, and the rules that decide it belong to the
     * implementing class. A caller should test each one it depends on rather than infer one answer
     * from another.
     */
    public boolean firstToLock() throws java.rmi.RemoteException ;
    public boolean hasExecuteOnlyLock() throws java.rmi.RemoteException ;
    /**
     * Note, level data, build variables and runtime variables each move as one whole object per
     * call. When such an argument or result is not itself a remote object, RMI serializes it, so
     * edits to a fetched copy reach the document only once it is passed back through the matching
     * setter.
     */
    public void setBuildNote(BuildNoteData buildNote) throws java.rmi.RemoteException; 
    public BuildNoteData getBuildNote() throws java.rmi.RemoteException; 
    public void setBuildLevelData(BuildLevelData buildLevelData) throws java.rmi.RemoteException; 
    public BuildLevelData getBuildLevelData() throws java.rmi.RemoteException; 
    public void setBuildVariables(BuildVariableList buildVariables) throws java.rmi.RemoteException; 
    public BuildVariableList getBuildVariables() throws java.rmi.RemoteException; 
    public void setRuntimeVariables(RuntimeVariableList runtimeVariables) throws java.rmi.RemoteException; 
    public RuntimeVariableList getRuntimeVariables() throws java.rmi.RemoteException; 
    /**
     * The lock holder's user id and host are set together in one call but read back through two
     * getters, each its own remote call.
     */
    public void setLockByUserIdAndHost(String lockBy, String lockByHost)throws java.rmi.RemoteException; 
    public String getLockByHost()throws java.rmi.RemoteException; 
    public String getLockByUserId()throws java.rmi.RemoteException; 
    /**
     * The locked flag has its own setter, setBuildDocumentLocked, declared further down. Nothing
     * in this interface makes setting the lock holder also set this flag, or the reverse.
     */
    public boolean isBuildDocumentLocked()throws java.rmi.RemoteException; 	
    /**
     * This is one of two change flags; isDataHasBeenChanged, with its own setter, is declared
     * separately further down, and the interface does not link them.
     */
    public boolean isBuildDocumentChanged()throws java.rmi.RemoteException; 
    public void setBuildDocumentChanged(boolean fChanged) throws java.rmi.RemoteException; 
    /**
     * The two processor checks report differently: checkTaskDataLists signals a problem by
     * throwing TaskFieldException, while checkInSyncWithProcessor hands back a String for the
     * caller to inspect.
     */
    public void checkTaskDataLists(BuildProcessor bp) throws java.rmi.RemoteException, TaskFieldException; 
    public String checkInSyncWithProcessor(BuildProcessor bp) throws java.rmi.RemoteException; 
    /**
     * The mode is exposed both as an int and as display text; only getters appear here, with no
     * mode setter in this interface.
     */
    public int getBuildMode() throws java.rmi.RemoteException; 
	public String getBuildModeString() throws java.rmi.RemoteException; 
    public void setBuildRunning(boolean fBuildRunning) throws java.rmi.RemoteException; 
    public boolean isBuildRunning() throws java.rmi.RemoteException; 
    /**
     * Identity, schedule and delete dates are set one field per call, so updating several fields
     * takes several round trips with no grouping at this level.
     */
    public void setBuildId(int buildId) throws java.rmi.RemoteException; 
    public void setBuildName(String buildName) throws java.rmi.RemoteException; 
    public void setScheduleDate(Date scheduleDate) throws java.rmi.RemoteException; 
    public void setDeleteDate(Date deleteDate) throws java.rmi.RemoteException; 
    public int getBuildId() throws java.rmi.RemoteException; 
    public String getBuildName() throws java.rmi.RemoteException; 
    public Date getScheduleDate() throws java.rmi.RemoteException; 
    public Date getDeleteDate() throws java.rmi.RemoteException; 
    public void setBuildProcessorName(String buildProcessorName) throws java.rmi.RemoteException; 
    public String getBuildProcessorName() throws java.rmi.RemoteException; 
    public void setOwner(String owner) throws java.rmi.RemoteException; 
    public String getOwner() throws java.rmi.RemoteException; 
    public void setCreateUserId(String createUserId) throws java.rmi.RemoteException; 
    public String getCreateUserId() throws java.rmi.RemoteException; 
    public String getUpdateUserId() throws java.rmi.RemoteException; 
    public void setUpdateUserId(String updateUserId) throws java.rmi.RemoteException; 
    public Date getLastStartedDate() throws java.rmi.RemoteException; 
    public void setLastStartedDate(Date lastStartedDate) throws java.rmi.RemoteException; 
    public Date getLastCompletedDate() throws java.rmi.RemoteException; 
    public void setLastCompletedDate(Date lastCompletedDate) throws java.rmi.RemoteException; 
    public Date getCreateDate() throws java.rmi.RemoteException; 
    public void setCreateDate(Date createDate) throws java.rmi.RemoteException; 
    public Date getUpdateDate() throws java.rmi.RemoteException; 
    public void setUpdateDate(Date updateDate) throws java.rmi.RemoteException; 
    public void setCurrentUserId(String currentUserId) throws java.rmi.RemoteException; 
    public String getCurrentUserId() throws java.rmi.RemoteException; 
    /**
     * The status list is get-only here, while the platform list has a setter; both are raw Vectors
     * whose element type the signatures do not state.
     */
    public Vector getStatusList() throws java.rmi.RemoteException; 
    public Vector getPlatformList() throws java.rmi.RemoteException; 
    public void setPlatformList(Vector platformList) throws java.rmi.RemoteException; 
    /**
     * Data lists and deleted data lists can be handled whole, as a Hashtable, or one at a time by
     * a string naming the list-data class. The single-list and whole-table setters are separate
     * calls.
     */
    public Hashtable getDataListHashtable() throws java.rmi.RemoteException; 
    public Hashtable getDeletedDataListHashtable() throws java.rmi.RemoteException; 
    /**
     * Picks one entry by the list-data class name plus a second string. The result is typed as the
     * common base BuildDataBaseClass, so callers cast it to the concrete data class they expect.
     */
    public BuildDataBaseClass getData(String listDataClassName, String GUIComboBoxString) throws java.rmi.RemoteException; 
    public Vector getDataList(String listDataClassName) throws java.rmi.RemoteException; 
    public Vector getDeletedDataList(String listDataClassName) throws java.rmi.RemoteException; 
    public void setDataList(String listDataClassName, Vector dataList) throws java.rmi.RemoteException; 
    public void setDeletedDataList(String listDataClassName, Vector deletedDataList) throws java.rmi.RemoteException; 
    /**
     * Deleted entries have both a setter and a clear per list name, so a caller can empty one
     * deleted list without replacing the whole deleted-list table.
     */
    public void clearDeletedDataList(String listDataClassName) throws java.rmi.RemoteException; 
    public void setDataListHashtable(Hashtable dataListHashtable) throws java.rmi.RemoteException; 
    public void setDeletedDataListHashtable(Hashtable deletedDataListHashtable) throws java.rmi.RemoteException; 
    /**
     * The build manager reference can be attached here and read back through the getter that
     * closes the interface.
     */
    public void setBuildManagerInterface(BuildManagerInterface buildManagerInterface) throws java.rmi.RemoteException; 
    public void resetDatabaseKey() throws java.rmi.RemoteException; 
    /**
     * Observers are reached two ways: notifyObserver and the property-change listener pair. The
     * removal method is named removeBuildDocumentProperty but takes the same listener type as the
     * add method.
     */
    public void notifyObserver() throws java.rmi.RemoteException; 
    public void addBuildDocumentPropertyChangeListener(PropertyChangeListener listener) throws java.rmi.RemoteException; 
    public void removeBuildDocumentProperty(PropertyChangeListener listener) throws java.rmi.RemoteException; 
    public void setBuildDocumentLocked(boolean locked) throws java.rmi.RemoteException; 
    /**
     * Groups use the JGL Array collection rather than a java.util type, so callers need that
     * library on their classpath.
     */
    public Array getGroups() throws java.rmi.RemoteException; 
    public void setGroups(Array groups) throws java.rmi.RemoteException; 
    public Schedule getSchedule() throws java.rmi.RemoteException; 
    public void setSchedule(Schedule schedule) throws java.rmi.RemoteException; 
    public Vector getEmbeddedDocumentList() throws java.rmi.RemoteException; 
    /**
     * Both run ids are read-only through this interface; no setter for either is declared.
     */
    public DocumentRunID getDrid() throws java.rmi.RemoteException; 
    public DocumentRunID getParentDrid() throws java.rmi.RemoteException; 
    public void setCommonSPMap(CommonSPMap commonSPMap) throws java.rmi.RemoteException;
    public CommonSPMap getCommonSPMap() throws java.rmi.RemoteException;
    public Version getVersion() throws java.rmi.RemoteException; 
    public boolean isVersion() throws java.rmi.RemoteException; 
    /**
     * The data-lock and data-changed flags are plain set/get pairs, separate from the document
     * lock and change flags above.
     */
    public void setDataLock(boolean isDataLock) throws java.rmi.RemoteException;
    public boolean isDataLock() throws java.rmi.RemoteException;
    public boolean isDataHasBeenChanged() throws java.rmi.RemoteException;
    public void setDataHasBeenChanged(boolean isChanged) throws java.rmi.RemoteException;
    /**
     * The schedule is held both as a Schedule object and as a separate String flag, each with its
     * own setter.
     */
    public void setScheduleFlag(String scheduleFlag) throws java.rmi.RemoteException;
    public String getScheduleFlag() throws java.rmi.RemoteException; 
    //-------------------------Acceptance Test--------------------------
	public Vector getAcceptanceTestDataList() throws java.rmi.RemoteException;
    /**
     * From here each task type gets its own block, and most follow the pattern get list, get
     * deleted list, set list, set deleted list. Acceptance Test differs: it has no deleted-list
     * getter or setter, only a clear.
     */
    public void setAcceptanceTestDataList(Vector acceptanceTestDataList) throws java.rmi.RemoteException;
    public void clearDeleteAcceptanceTestDataList() throws java.rmi.RemoteException;
    //-------------------------Activity Data List--------------------------
	public Vector getActivityDataList() throws java.rmi.RemoteException;
	public Vector getDeleteActivityDataList() throws java.rmi.RemoteException;
    public void setActivityDataList(Vector activityDataList) throws java.rmi.RemoteException;
    public void setDeleteActivityDataList(Vector deleteActivityDataList) throws java.rmi.RemoteException;
    //-------------------------BackingBuild Data List--------------------------
	public Vector getBackingBuildDataList() throws java.rmi.RemoteException;
	public Vector getDeleteBackingBuildDataList() throws java.rmi.RemoteException;
    public void setBackingBuildDataList(Vector backingBuildDataList) throws java.rmi.RemoteException;
    public void setDeleteBackingBuildDataList(Vector deleteBackingBuildDataList) throws java.rmi.RemoteException;
    //-------------------------BreakPoint Data List--------------------------
	public Vector getBreakPointDataList() throws java.rmi.RemoteException;
	public Vector getDeleteBreakPointDataList() throws java.rmi.RemoteException;
    public void setBreakPointDataList(Vector breakPointDataList) throws java.rmi.RemoteException;
    public void setDeleteBreakPointDataList(Vector deleteBreakPointDataList) throws java.rmi.RemoteException;
	//-------------------------------CMVC-------------------------------
	public Vector getCmvcDataList() throws java.rmi.RemoteException;
    /**
     * CMVC can read its deleted list but has a clear in place of a deleted-list setter.
     */
    public Vector getDeleteCmvcDataList() throws java.rmi.RemoteException;
    public void setCmvcDataList(Vector cmvcDataList) throws java.rmi.RemoteException;
    public void clearDeleteCmvcDataList() throws java.rmi.RemoteException;
    //-------------------------Copy--------------------------
	public Vector getCopyDataList() throws java.rmi.RemoteException;
    public Vector getDeleteCopyDataList() throws java.rmi.RemoteException;
    public void setCopyDataList(Vector copyDataList) throws java.rmi.RemoteException;
    public void setDeleteCopyDataList(Vector deleteCopyDataList) throws java.rmi.RemoteException;
    //-------------------------Copy Sent Fix Management--------------------------
	public Vector getCopySentFixManagementDataList() throws java.rmi.RemoteException;
    public Vector getDeleteCopySentFixManagementDataList() throws java.rmi.RemoteException;
    public void setCopySentFixManagementDataList(Vector copySentFixManagementDataList) throws java.rmi.RemoteException;
    public void setDeleteCopySentFixManagementDataList(Vector deleteCopySentFixManagementDataList) throws java.rmi.RemoteException;
    //-------------------------Create Media--------------------------
	public Vector getCreateMediaDataList() throws java.rmi.RemoteException;
    public Vector getDeleteCreateMediaDataList() throws java.rmi.RemoteException;
    public void setCreateMediaDataList(Vector createMediaDataList) throws java.rmi.RemoteException;
    public void setDeleteCreateMediaDataList(Vector deleteCreateMediaDataList) throws java.rmi.RemoteException;
    //------------------------------FTP-----------------------------------
	public Vector getFtpDataList() throws java.rmi.RemoteException;
	/**
	 * FTP is the only block with both a deleted-list setter and a clear.
	 */
	public Vector getDeleteFtpDataList() throws java.rmi.RemoteException;
	public void setFtpDataList(Vector ftpDataList) throws java.rmi.RemoteException;
	public void setDeleteFtpDataList(Vector deleteFtpDataList) throws java.rmi.RemoteException;
    public void clearDeleteFtpDataList() throws java.rmi.RemoteException;
    //-------------------Image Creation-------------------------------
	public Vector getImageCreationDataList() throws java.rmi.RemoteException;
    /**
     * Image Creation exposes only its two getters; no per-type setter is declared for it.
     */
    public Vector getDeleteImageCreationDataList() throws java.rmi.RemoteException;
    //-------------------ODE make-------------------------------
	public Vector getOdeMakeDataList() throws java.rmi.RemoteException;
    public Vector getDeleteOdeMakeDataList() throws java.rmi.RemoteException;
    public void setOdeMakeDataList(Vector odeMakeDataList) throws java.rmi.RemoteException;
    public void setDeleteOdeMakeDataList(Vector deleteOdeMakeDataList) throws java.rmi.RemoteException;
    //-------------------Official Build-------------------------------
	public Vector getOfficialBuildDataList() throws java.rmi.RemoteException;
    public Vector getDeleteOfficialBuildDataList() throws java.rmi.RemoteException;
    public void setOfficialBuildDataList(Vector officialBuildDataList) throws java.rmi.RemoteException;
    public void setDeleteOfficialBuildDataList(Vector deleteOfficialBuildDataList) throws java.rmi.RemoteException;
    //-------------------Official Package-------------------------------
	public Vector getOfficialPackageDataList() throws java.rmi.RemoteException;
    public Vector getDeleteOfficialPackageDataList() throws java.rmi.RemoteException;
    public void setOfficialPackageDataList(Vector officialPackageDataList) throws java.rmi.RemoteException;
    public void setDeleteOfficialPackageDataList(Vector deleteOfficialPackageDataList) throws java.rmi.RemoteException;
//-------------------------Prepare For Distribution----------------------------
	public Vector getPrepareForDistributionDataList() throws java.rmi.RemoteException;
    public Vector getDeletePrepareForDistributionDataList() throws java.rmi.RemoteException;
    public void setPrepareForDistributionDataList(Vector PrepareForDistributionDataList) throws java.rmi.RemoteException;
    public void setDeletePrepareForDistributionDataList(Vector deletePrepareForDistributionDataList) throws java.rmi.RemoteException;
    //-------------------------Publish----------------------------
	public Vector getPublishDataList() throws java.rmi.RemoteException;
    public Vector getDeletePublishDataList() throws java.rmi.RemoteException;
    public void setPublishDataList(Vector publishDataList) throws java.rmi.RemoteException;
    public void setDeletePublishDataList(Vector deletePublishDataList) throws java.rmi.RemoteException;
    //-------------------------Sandbox----------------------------
	public Vector getSandboxDataList() throws java.rmi.RemoteException;
    public Vector getDeleteSandboxDataList() throws java.rmi.RemoteException;
    public void setSandboxDataList(Vector sandboxDataList) throws java.rmi.RemoteException;
    public void setDeleteSandboxDataList(Vector deleteSandboxDataList) throws java.rmi.RemoteException;
    //-------------------------Update Media----------------------------
	public Vector getUpdateMediaDataList() throws java.rmi.RemoteException;
    public Vector getDeleteUpdateMediaDataList() throws java.rmi.RemoteException;
    public void setUpdateMediaDataList(Vector updateMediaDataList) throws java.rmi.RemoteException;
    public void setDeleteUpdateMediaDataList(Vector deleteUpdateMediaDataList) throws java.rmi.RemoteException;
//---------------------------------------------------------------------
    public BuildDataBaseClass getDataSection(String taskType, String dataSectionName) throws java.rmi.RemoteException;
    /**
     * This is a third keyed path: data sections are fetched singly by task type and section name,
     * or as a list by task type, and only the list form has a setter.
     */
    public Vector getDataSectionList(String taskType) throws java.rmi.RemoteException;
    public void setDataSectionList(String taskType, Vector dataSectionList) throws java.rmi.RemoteException;
	public BuildManagerInterface getBuildManagerInterface() throws java.rmi.RemoteException;
  }
