/*
 * Declares the remote contract of a build-manager server. It covers server identity and shutdown,
 * client and admin registration, build documents and build processors, build histories and logs,
 * run control with breakpoints, schedules, customized tasks, association trees and versions.
 * registerClient and registerClientAdmin return an Integer client ID, and unregisterClient and the
 * many overloads with an Integer clientID, clientId or interfaceID parameter take one back. Many
 * operations come in overload sets: one without an ID and one with it, or one keyed by an int
 * database key and one by a String name.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.api.LogBufferedReader;
import com.ibm.sdwb.bps.client.api.build.controller.record.ScheduleRecord;
import com.ibm.sdwb.bps.client.buildController.CaptureLogException;
import com.ibm.sdwb.bps.client.buildController.CaptureLogRequest;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorInterface;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildListInterface;
import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;
import com.ibm.sdwb.bps.persistence.ArchivedBuildData;
import com.ibm.sdwb.bps.persistence.ArchivedTaskData;
import com.ibm.sdwb.bps.persistence.CustomizedTaskInfo;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.servlet.build.HistoryLogRelay;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.util.Schedule;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Extending java.rmi.Remote makes every method callable through an RMI stub, which is why each one
 * declares RemoteException. A network or marshalling failure surfaces as that exception whether or
 * not the server-side work ran. Every argument and result must be serializable or itself remote.
 */
public interface BuildManagerInterface extends java.rmi.Remote
{
	/**
	 * These server-level calls take no client ID, yet each is still a network round trip that can
	 * throw RemoteException.
	 */
	void unbindFromRegistry() throws java.rmi.RemoteException;
	String getRegistryName() throws java.rmi.RemoteException;
	String getServerName() throws java.rmi.RemoteException;
	String getrmsName() throws java.rmi.RemoteException;
	String getDBMachine() throws java.rmi.RemoteException;
	String getDBName() throws java.rmi.RemoteException;	
	int getDBPort() throws java.rmi.RemoteException;
	void kill() throws java.rmi.RemoteException;

	/**
	 * Besides RemoteException it declares DatabaseException, so a registration failure on the
	 * database side reaches the caller as a separate checked exception from a lost connection.
	 */
	Integer registerClient(EditorInterface theClient, LoginData theLoginData) throws java.rmi.RemoteException, DatabaseException; // Returns Client ID for client 
	void unregisterClient(Integer clientID) throws java.rmi.RemoteException;
	/**
	 * The two getBuildList overloads differ only in the client ID, and both declare SQLException.
	 * Many of the ID-taking calls further down declare DatabaseException instead.
	 */
	Vector getBuildList(Integer clientID) throws java.rmi.RemoteException, SQLException;
	Vector getBuildList() throws java.rmi.RemoteException, SQLException;
	void registerBuild(BuildDocument theBuild) throws java.rmi.RemoteException;
	boolean isAlive() throws java.rmi.RemoteException;
	/**
	 * Only the two-argument getBuildExecutePermission declares DatabaseException.
	 * getBuildWritePermission exists only in the three-argument form with an explicit owner.
	 */
	boolean getBuildExecutePermission(Integer clientID, int key) throws java.rmi.RemoteException, DatabaseException;
	boolean getBuildExecutePermission(Integer clientID, int key, String owner) throws java.rmi.RemoteException;
	boolean getBuildWritePermission(Integer clientID, int key, String owner) throws java.rmi.RemoteException;

	/**
	 * Admin registration takes a name and password rather than LoginData. deRegisterClientAdmin
	 * takes back the admin object itself, not the Integer this call returns.
	 */
	Integer registerClientAdmin(BuildManagerAdminInterface theClient, String name, String passWord) throws java.rmi.RemoteException, SQLException; // Returns Client ID for client 
	void deRegisterClientAdmin(BuildManagerAdminInterface theClient) throws java.rmi.RemoteException;
	void logError(String fileNameInfo, int type, String description, String details, String place, String caughtException) throws java.rmi.RemoteException;
	void logError(String fileNameInfo, int type, String description, String details, String place, String caughtException, Throwable t) throws java.rmi.RemoteException; // Just like prev., but has Throwable
	int getBuildProcessorKey(String name) throws java.rmi.RemoteException;
	/**
	 * These two overloads return void and take a BuildListInterface, while the later overload with
	 * a BuildListFilter returns a Vector. They also declare the broad Exception, so callers must
	 * catch or rethrow Exception.
	 */
	void retrieveBuildList(BuildListInterface theList) throws java.rmi.RemoteException, SQLException, Exception; 
	void retrieveBuildList(BuildListInterface theList, Integer clientID) throws java.rmi.RemoteException, SQLException, Exception; 
	void deleteBuildDocument(int buildKey)  throws java.rmi.RemoteException, SQLException, Exception;
	void deleteBuildDocument(int buildKey, Integer clientID)  throws java.rmi.RemoteException, SQLException, Exception;
	Vector getBuildProcList() throws java.rmi.RemoteException;
	/**
	 * Despite its name, procKey is a BuildProcessor object, not an int key. modRecord is a raw
	 * Vector whose element type the signature leaves open.
	 */
	void writeBuildProcessor(BuildProcessor procKey, Vector modRecord) throws Exception, java.rmi.RemoteException;
	void writeBuildProcessor(BuildProcessor procKey, Integer clientID, Vector modRecord) throws Exception, java.rmi.RemoteException;
	/**
	 * Deletion is by processor name, and only the client-ID overload declares the broad Exception.
	 */
	void deleteBuildProcessor(String name) throws java.rmi.RemoteException;
	void deleteBuildProcessor(String name, Integer clientID) throws java.rmi.RemoteException, Exception;
	/**
	 * Three readBuildProcessor overloads: by name, by name plus client ID, and by client ID plus
	 * int key. In the key form the Integer comes first, so it cannot be confused with the (String,
	 * Integer) form.
	 */
	BuildProcessor readBuildProcessor(String name) throws SQLException, IOException, Exception, java.rmi.RemoteException;
	BuildProcessor readBuildProcessor(String name, Integer clientID) throws SQLException, IOException, Exception, java.rmi.RemoteException;
	BuildProcessor readBuildProcessor(Integer clientID, int key) throws DatabaseException, IOException, Exception, java.rmi.RemoteException;
	Vector getListOfBuildProcessors() throws SQLException, Exception, java.rmi.RemoteException;

	Vector getListOfBuildProcessorsAndOwners() throws SQLException, Exception, java.rmi.RemoteException;
	String getCmvcUrl() throws java.rmi.RemoteException;
	ArchivedBuildData retrieveArchivedBuildData(Integer clientID, int taskKey, int numDays) throws DatabaseException, BuildManagerSecurityException, java.rmi.RemoteException;
	ArchivedTaskData retrieveArchivedTaskData(Integer clientID, int taskKey) throws DatabaseException, BuildManagerSecurityException, java.rmi.RemoteException;
	/**
	 * The int-key overload declares only SQLException. The name overload adds
	 * UnrecognizedDocumentNameException, and the name-plus-charID overload declares
	 * DatabaseException instead of SQLException.
	 */
	Vector retrieveBuildHistory(int buildKey) throws SQLException, java.rmi.RemoteException;
	Vector retrieveBuildHistory(String buildDocumentName) throws UnrecognizedDocumentNameException, SQLException, java.rmi.RemoteException;
	Vector retrieveBuildHistory(String buildDocumentName, String charID) throws UnrecognizedDocumentNameException, DatabaseException, java.rmi.RemoteException;
	BuildHistoryData retrieveBuildHistoryEntry(int buildHistoryKey) throws DatabaseException, java.rmi.RemoteException;
	PhaseHistoryData retrievePhaseHistoryEntry(int buildHistoryKey)  throws SQLException, java.rmi.RemoteException;
	/**
	 * Both log calls return void and take a HistoryLogRelay rather than returning text.
	 * retrieveTaskLog needs the phase key before the history key, and both declare IOException.
	 */
	void retrieveBuildLog(int buildHistoryKey, HistoryLogRelay hlr) throws IOException, java.rmi.RemoteException;
	
	public void retrieveTaskLog( int buildPhaseKey, int buildHistoryKey, HistoryLogRelay hlr )
		throws IOException, java.rmi.RemoteException;

	/**
	 * Unlike most calls here, the client ID is a primitive int. Passing a null Integer variable
	 * fails with NullPointerException on unboxing before any remote call. Its three int parameters
	 * in a row also let swapped arguments compile unnoticed.
	 */
	void capture(int clientID, int logKey, int numDays, CaptureLogRequest request) throws java.rmi.RemoteException, SQLException, CaptureLogException;
	
	Vector retrievePhaseHistory(int buildHistoryKey) throws DatabaseException, java.rmi.RemoteException;
	Vector retrievePhaseHistoryWithChildPid(int buildHistoryKey) throws DatabaseException, java.rmi.RemoteException;
	Vector retrieveChildPhaseHistory(int phasePid) throws java.rmi.RemoteException;
	Vector getTaskNamesOfBuildProc(String processorName) throws java.rmi.RemoteException;
	String retrieveBuildNote(int buildKey) throws SQLException, java.rmi.RemoteException;
	void setBuildProcessorOwner(BuildProcessor processor, String owner) throws java.rmi.RemoteException;
	void deleteBuildHistory(Vector nodeCollection) throws java.rmi.RemoteException, SQLException;
	/**
	 * HashMap, HashSet and Array in these signatures are the COM.objectspace.jgl classes from the
	 * imports, not java.util types. Callers must build groups as a JGL Array and read the results
	 * with the JGL API.
	 */
	HashMap getAllCustomizedTasks() throws SQLException, java.rmi.RemoteException;
	void createCustomizedTask(CustomizedTaskInfo ctInfo) throws SQLException, java.rmi.RemoteException;
	CustomizedTaskInfo getCustomizedTaskInfo(String taskName) throws SQLException, java.rmi.RemoteException;
	void changeCustomizedTaskOwner(CustomizedTaskInfo ctInfo) throws SQLException, java.rmi.RemoteException;
	void deleteCustomizedTask(String taskName) throws SQLException, java.rmi.RemoteException;
	HashMap getCustomizedTasksInGroups(Array groups) throws SQLException, java.rmi.RemoteException;
	HashMap getCustomizedTasksForUserPermission(Array groups, String user, int perm) throws SQLException, java.rmi.RemoteException;


	/**
	 * Populates the TaskHistoryInfo object with all of the information associated with the particular 
	 * (unique) task execution designated by taskKey.
	 *
	 * 
	 * @param taskHistoryInfo  TaskHistoryInfo object to populate
	 * @param taskKey          task execution identifier (unique)
	 * @param taskName         task type for this task execution
	 */
	TaskHistoryInfo buildTaskHistoryInfo( TaskHistoryInfo taskHistoryInfo, int taskKey, String taskName )
		throws java.rmi.RemoteException, SQLException;

	/**
	 * Obtains the BuildProcessor referenced by the given build document
	 *
	 * @param reqBD           the requesting build document
	 * @return                The buildProcFromVBP value
	 */
	BuildProcessor getBuildProcFromVBPList(BuildDocument reqBD) throws java.rmi.RemoteException;

	Vector getBuildDocumentsReferencingProcessor(String processorName) throws SQLException, java.rmi.RemoteException;
	/**
	 * The name overload declares only RemoteException, while the int-key overload also declares
	 * DatabaseException.
	 */
	BuildProcessorInfo getBuildProcessorInfo(String processorName) throws java.rmi.RemoteException;
	BuildProcessorInfo getBuildProcessorInfo(int processorKey) throws DatabaseException, java.rmi.RemoteException;
	AccessCheckObject checkBuildObjectAccess(AccessCheckObject accessObject) throws java.rmi.RemoteException;
	/**
	 * BuildManagerSecurityException is declared apart from DatabaseException, so callers can
	 * handle the two failures in separate catch clauses.
	 */
	Vector retrieveBuildList(Integer clientID, BuildListFilter filter) throws java.rmi.RemoteException, DatabaseException, BuildManagerSecurityException;
	BuildInfo retrieveBuildInfo(Integer clientID, int buildKey) throws java.rmi.RemoteException, DatabaseException, BuildManagerSecurityException;
	BuildInfo retrieveBuildInfo(Integer clientID, String buildName) throws java.rmi.RemoteException, DatabaseException, UnrecognizedDocumentNameException, BuildManagerSecurityException;
	/**
	 * The two-argument form declares SQLException, the phase form DatabaseException. The
	 * embedded-variable call returns a plain java.util.Hashtable rather than a BuildVariableList.
	 */
	BuildVariableList retrieveBuildVariables(Integer clientID, String buildName) throws java.rmi.RemoteException, SQLException, UnrecognizedDocumentNameException;
	BuildVariableList retrieveBuildVariables(Integer clientID, String buildName, String phaseName) throws java.rmi.RemoteException, DatabaseException, UnrecognizedDocumentNameException;
	Hashtable retrieveEmbeddedBuildVariables(Integer clientID, String buildName) throws java.rmi.RemoteException, SQLException, UnrecognizedDocumentNameException;
	Vector getParentProcessorsReferencingProcessor(String processorName) throws SQLException, java.rmi.RemoteException;
	Vector getParentDocumentsReferencingDocument(int buildKey) throws SQLException, java.rmi.RemoteException;
	/**
	 * The tree calls return Swing DefaultMutableTreeNode roots selected by a type string. The
	 * processor Vector call needs a client ID and declares DatabaseException, while the document
	 * Vector call needs neither and declares SQLException.
	 */
	DefaultMutableTreeNode getEmbeddedProcessorTree(String processorName, String type) throws SQLException, java.rmi.RemoteException;
	Vector getEmbeddedProcessorVector(Integer clientID, String processorName) throws DatabaseException, java.rmi.RemoteException;
	DefaultMutableTreeNode getEmbeddedDocumentTree(String documentName, String type) throws SQLException, java.rmi.RemoteException;
	Vector getEmbeddedDocumentVector(String documentName) throws SQLException, java.rmi.RemoteException;
	DefaultMutableTreeNode getAssociatedDocumentTree(String documentName, String type) throws SQLException, java.rmi.RemoteException;
	DefaultMutableTreeNode getAllBPBDAssociations() throws SQLException, java.rmi.RemoteException;
	DefaultMutableTreeNode getAllBPBPAssociations() throws SQLException, java.rmi.RemoteException;
	DefaultMutableTreeNode getAllBDAssociations() throws SQLException, java.rmi.RemoteException;
	void updateOwnerAndGroupsForDocument(int buildKey, String owner, Array groups) throws SQLException, java.rmi.RemoteException;
	void updateOwnerAndGroupsForProcessor(BuildProcessor processor, String owner) throws SQLException, java.rmi.RemoteException;
	HashSet getAllFamilies() throws SQLException, java.rmi.RemoteException;
	LogEntryData.LogEntryDataPacket[] retrieveLogBlocksAsPacketsFromKeys(int[] keys) throws SQLException, java.rmi.RemoteException;
	/**
	 * It returns a CommonSPMap, the same type both startBuild overloads take as their commonSPData
	 * argument.
	 */
	CommonSPMap getCommonSPData(Integer interfaceKey, int buildKey) throws BuildManagerSecurityException, java.rmi.RemoteException, SQLException;
	Vector getTaskTypeNamePairsForDocument(int buildKey) throws SQLException, java.rmi.RemoteException;
	void setScheduleData(Integer clientID, int buildKey, Schedule data) throws java.rmi.RemoteException, DatabaseException, BuildManagerSecurityException;

	/**
	* To cause the BuildManager to retrieve the latest version of the
	* document before unlocking it.
	*/
	void clientCloseBuildDocument(BuildDocumentEditorInterface client) throws java.rmi.RemoteException, Exception;

	/**
	* To cause the BuildManager to save the build document to its 
	* persistence mechanism.
	*/
	BuildDocumentInterface saveBuildDocument(BuildDocumentEditorInterface client, BuildDocumentInterface document, Integer clientID)  throws java.rmi.RemoteException, SQLException, Exception;

	/** 
	* To cause the BuildManager save the given build document.
	*/
	public BuildDocument saveBuildDocument(BuildDocumentEditorInterface editor,
			BuildDocument document, Integer clientID) throws java.rmi.RemoteException, Exception;

	/**
	* To cause the BuildManager to locate the actual documented (i.e.
	* retrieve from persistence) and to then pass it back over the wire.
	*/	
	BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface interFace, int id)  throws java.rmi.RemoteException, SQLException, Exception;
	/**
	* To cause the BuildManager to locate the actual documented (i.e.
	* retrieve from persistence) and to then pass it back over the wire.
	*/
	BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface interFace, int id, Integer clientID)  throws java.rmi.RemoteException, SQLException, Exception;
	/**
	* To cause the BuildManager to locate the actual documented (i.e.
	* retrieve from persistence) and to then pass it back over the wire.
	* The client can specify whether it wants a temporary copy or not.
	*/
	BuildDocumentInterface retrieveBuildDocument(BuildDocumentEditorInterface interFace, int id, Integer clientID, boolean temp)  throws java.rmi.RemoteException, SQLException, Exception;

	/**
	 * pauseBuild, this stopBuild and resumeTask take no client ID and declare only
	 * RemoteException. The stopBuild overload further down adds BuildStateException and
	 * BuildManagerSecurityException.
	 */
	public void pauseBuild( String buildName )
		throws java.rmi.RemoteException;

	public void stopBuild( String buildName )
		throws java.rmi.RemoteException;

	public void resumeTask( String buildName, String taskName )
		throws java.rmi.RemoteException;
	/**
	 * This setBreakPointStatus takes an int clientID, while the later overload takes an Integer.
	 * An int argument selects this one and an Integer argument the other. This one declares the
	 * broad Exception, and the other declares specific exceptions.
	 */
	public void setBreakPointStatus(int clientID, String buildKey, String buildProcName, int status) throws java.rmi.RemoteException, SQLException, Exception;
	/**
	 * A String buildKey selects the second startBuild overload. Both declare BuildStateException
	 * and BuildManagerException. Because BuildStateException extends BuildManagerException, a
	 * catch for it must precede the catch for the base class or the code will not compile.
	 */
	public void startBuild(Integer interfaceID, int buildKey, String password, RuntimeVariableList runtimeVariables, CommonSPMap commonSPData, int flags) throws java.rmi.RemoteException, BuildStateException, BuildManagerException, SQLException;
	public void startBuild(Integer interfaceID, String buildKey, String password, RuntimeVariableList runtimeVariables, CommonSPMap commonSPData, int flags) throws java.rmi.RemoteException, BuildStateException, BuildManagerException, SQLException;
	public Vector getListOfOpenBuild(Integer interfaceID) throws java.rmi.RemoteException;
	void setBreakPointStatus( Integer clientID, String buildKey, String breakPointName, int status ) throws java.rmi.RemoteException, BuildStateException, UnrecognizedTaskNameException, BuildManagerSecurityException;
	public boolean isBuildAtBreakPoint(Integer interfaceID, String buildName) throws java.rmi.RemoteException, BuildManagerSecurityException;
	public Vector getWaitingBreakPointNames(Integer interfaceID, String buildName) throws java.rmi.RemoteException, BuildManagerSecurityException;
	public void resumeBuild(String buildKey) throws java.rmi.RemoteException;
	public void stopBuild(Integer interfaceID, String buildKey) throws java.rmi.RemoteException, BuildStateException, BuildManagerSecurityException;

	//Versioning related methods.
	void createVersion(Integer clientId, Version v)
			throws java.rmi.RemoteException, DatabaseException, Exception;
	/**
	 * getAllVersions takes both an int objId and an objName for the same object, alongside its
	 * BuildObjectType.
	 */
	Vector getAllVersions(Integer clientId, BuildObjectType objType,
		int objId, String objName )
		throws DatabaseException, java.rmi.RemoteException;
	void deleteVersions(Integer clientId, int[] versionIdArray, String name)
		throws DatabaseException, java.rmi.RemoteException;
	Version getMostRecentVersion(Integer clientId, BuildObjectType objType,
			int objId)
		throws DatabaseException, java.rmi.RemoteException;
	/**
	 * This createVersion overload takes a second Version for the processor. Like the
	 * single-version form, it declares the broad Exception.
	 */
	void createVersion(Integer clientId, Version version, Version
			processorVersion)
			throws DatabaseException, Exception, java.rmi.RemoteException;
	int getBpKeyForBd(int versionKey)
			throws DatabaseException, java.rmi.RemoteException;
	Vector getBdVersionsAssociatedWithBpVersion(int versionKey)
			throws DatabaseException, java.rmi.RemoteException;
	String checkEmbeddedVersions(Integer clientId, BuildObjectType objType,
			Vector versions)
			throws DatabaseException, java.rmi.RemoteException;
	Vector getParentVersionsOfVersions(Integer clientId, 
		BuildObjectType objType, int[] versions)
		throws DatabaseException, java.rmi.RemoteException;
	/**
	 * Both lookups come in pairs taking either an int versionKey or a whole Version.
	 */
	BuildProcessorInfo getBuildProcessorInfoForDocumentVersion(int versionKey)
		throws DatabaseException, java.rmi.RemoteException;
	BuildProcessorInfo getBuildProcessorInfoForDocumentVersion(Version v)
		throws DatabaseException, java.rmi.RemoteException;
	Version getProcessorVersionForDocumentVersion(int versionKey)
		throws DatabaseException, java.rmi.RemoteException;
	Version getProcessorVersionForDocumentVersion(Version v)
		throws DatabaseException, java.rmi.RemoteException;

	/**
	 * buildKey is a String here, as in the provider, interaction and schedule calls below.
	 * retrieveBuildInfo and the first startBuild overload take an int key instead.
	 */
	Vector getVersionNamesForBD(Integer interfaceID, String buildKey ) 
		throws DatabaseException, java.rmi.RemoteException, UnrecognizedDocumentNameException, BuildManagerSecurityException;

	/**
	 * The return type is spelled java.util.HashMap because the simple name HashMap is bound to the
	 * JGL import.
	 */
	java.util.HashMap getProviderRecordsForBD( Integer interfaceID, String buildKey, String taskName )
			throws DatabaseException, java.rmi.RemoteException, UnrecognizedDocumentNameException, BuildManagerSecurityException;

	Vector getRuntimeTaskInteractionRecordsForBD( Integer interfaceID, String buildKey, String taskName )
			throws DatabaseException, java.rmi.RemoteException, UnrecognizedDocumentNameException;

	Vector getRuntimeTaskInteractionRecordForPID(Integer interfaceID, int pid)
			throws DatabaseException, java.rmi.RemoteException, UnrecognizedDocumentNameException;


	Vector getScheduleRecordsForBD( Integer interfaceID, String buildKey, String taskName )
		throws DatabaseException, java.rmi.RemoteException, UnrecognizedDocumentNameException;

	void deleteAllSchedulesForBD(Integer interfaceID, String buildKey, String taskName )
		throws DatabaseException, BuildDocumentRunManagerException, java.rmi.RemoteException, UnrecognizedDocumentNameException, BuildManagerSecurityException;

	void deleteSpecificScheduleEntry(Integer interfaceID, int schedID)
		throws DatabaseException, BuildManagerSecurityException, BuildDocumentRunManagerException, java.rmi.RemoteException;

	/**
	 * IllegalArgumentException is unchecked, so listing it documents the failure without forcing
	 * callers to handle it. Insert declares UnrecognizedDocumentNameException but not
	 * BuildDocumentRunManagerException.
	 */
	void insertSpecificScheduleEntry(Integer interfaceID, ScheduleRecord record)
		throws DatabaseException, java.rmi.RemoteException, UnrecognizedDocumentNameException, BuildManagerSecurityException, IllegalArgumentException ;

	/**
	 * Edit is the reverse of insert: it declares BuildDocumentRunManagerException but not
	 * UnrecognizedDocumentNameException.
	 */
	void editSpecificScheduleEntry(Integer interfaceID, ScheduleRecord record)
		throws DatabaseException, java.rmi.RemoteException, BuildDocumentRunManagerException, BuildManagerSecurityException, IllegalArgumentException;

	public LogBufferedReader getLogBufferedReader(
		Integer interfaceID, int taskKey) throws java.rmi.RemoteException, 
		IOException, DatabaseException;

	/**
	 * This overload only adds mergeString, and it declares the same three checked exceptions as
	 * the two-argument form.
	 */
	public LogBufferedReader getLogBufferedReader(Integer interfaceID, 
			int taskKey, String mergeString) 
			throws DatabaseException, java.rmi.RemoteException, 
			IOException ;


}
