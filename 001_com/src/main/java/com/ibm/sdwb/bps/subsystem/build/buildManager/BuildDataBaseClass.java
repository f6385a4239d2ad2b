package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.rms.ExecutionOptions;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * This class contains only datum (not linked data or task definitions) that 
 * should be common to Deliverables, LibraryLinks, etc. and perhaps others.
 */
public abstract class BuildDataBaseClass
    implements Serializable, Cloneable
{

	
	protected Date startedDate_= null;
	protected Date completedDate_=null;
	
	protected boolean dataLock                = false;
	protected boolean dataHasBeenChanged      = false;
	protected boolean dataHasBeenWorkedOn     = false;
	/**
	 * -1 equals BuildConstants.UNASSIGNED_DB_KEY, so a newly built object counts as new in
	 * isDataNew().
	 */
	protected int  databaseKey       = -1;
	protected int  returnCode = 0;
	protected int  mode          = 0;
	protected String name             = "";
	protected String type;
	
	protected RMSData rmsData = new RMSData();
	//task environment variable data attached to the object
	protected TaskEnvVarData taskEnvironment;
	protected Vector  resultList = new Vector();
	protected ReturnCodeData returnCodeData_;
	protected TaskVariableList taskVariables_;
	protected TimeLimitData timeLimitData_;

	
	/**
	 * no arg constructor for db object.  
	 */
	
	public BuildDataBaseClass() {
		this("");
	} //public BuildDataBaseClass() 
	public BuildDataBaseClass(String name) {
		this(name, BuildConstants.UNASSIGNED_DB_KEY, new RMSData());
	} //public BuildDataBaseClass(String name)

	/**
	 * Every constructor ends here. The rms argument replaces the field initializer, so rms must be
	 * non-null for setDataLocked, checkData, setExecutionOptions and resetDatabaseKey, which use
	 * it without a check.
	 */
	public BuildDataBaseClass(String name, int dbkey, RMSData rms) {
		this.name = name;
		databaseKey = dbkey;
		rmsData = rms;
		dataLock = false;
		dataHasBeenChanged  = false;
		dataHasBeenWorkedOn = false;
		mode = 0;       //default mode
		taskEnvironment = new TaskEnvVarData();
		// Passes this before any subclass constructor has run, so ReturnCodeData must not rely on
		// subclass fields at this point.
		returnCodeData_ = new ReturnCodeData(this);
		taskVariables_ = new TaskVariableList();
		timeLimitData_ = new TimeLimitData();
	} //BuildDataBaseClass(String name, int dbkey, RMSData rms)
	
	public boolean isDataNew() {
		return databaseKey == BuildConstants.UNASSIGNED_DB_KEY;
	} // isDataNew
	

	/**
	 * Sets the databaseKey to be used for this object.
	 * @param  key  Integer database key
	 */
	public void setDatabaseKey(int key) {
		databaseKey = key;
		// Of the setters here, only setDatabaseKey and setName set the changed flag; setMode,
		// setReturnCode and the others leave it alone.
		dataHasBeenChanged = true;
	} //setDatabaseKey

	/**
	 * Retrieves the database key associated with this object
	 * @return Integer database key
	 */
	public int getDatabaseKey() {
		return databaseKey;
	} //getDatabaseKey

	/**
	 * Sets the name for the object
	 * @param  name String form of object name
	 */
	public void setName(String name) {
		this.name = name;
		dataHasBeenChanged = true;
	} //setName

	/**
	 * Retrieves the name of the database object
	 *@return String
	 */
	public String getName() {
		return name;
	} //getName

	/**
	 *Retrieves the type of the database object
	 *@return String
	 */
	public String getType() {
		return type;
	} //getType

	/**
	 *Retrieves the current result list for this database object
	 *@return Vector
	 */
	public Vector getResultList() {
		// Returns the live Vector, so callers that modify it change this object's results.
		return resultList;
	} //getResultList

	/**
	 * Adds a result to the list for this database object
	 * @param result ResultData object
	 */
	public void addResult(ResultData result) {
		resultList.addElement(result);
	} //addResult

	/**
	 * Sets the RMSData data class for this object
	 *@param rms RMSData object
	 */
	public void setRmsData(RMSData rms) {
		rmsData = rms;
	} //setRmsData

	/**
	 * Retrieve the RMS data class for this object
	 * @return RMSData element
	 */
	public RMSData getRmsData() {
		return rmsData;
	} //getRmsData

	/**
	 * A field copy of this object with its own RMS block, for the subclasses' clone methods,
	 * which copy their own lists on top of it.
	 */
	protected BuildDataBaseClass copyWithOwnRmsData() {
		try {
			BuildDataBaseClass copy = (BuildDataBaseClass) super.clone();
			copy.rmsData = (RMSData) rmsData.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e.toString());
		}
	} //copyWithOwnRmsData

	public void setTaskEnvironment(TaskEnvVarData data) {
		taskEnvironment = data;
	} //setTaskEnvironment
	
	public TaskEnvVarData getTaskEnvironment() {
		return taskEnvironment;
	} //getTaskEnvironment
 
	public void updateRmsData(RMSData data) {
		// The incoming RMSData takes over this object's current RMS key, so the replacement keeps
		// the same database key. The argument object itself is modified.
		data.setDatabaseKey(rmsData.getDatabaseKey());
		rmsData = data;
	} //updateRmsData

	public void setDataLock(boolean state) {
		setDataLocked(state);
	} //setDataLock

	public boolean isDataLock() {
		return isDataLocked();
	} //isDataLock

	public boolean isDataLocked() {
		return dataLock;
	} //isDataLocked
  
	public void setDataLocked(boolean state) {
		dataLock = state;
		// Keeps the RMSData lock in step with this object's lock, which requires a non-null
		// rmsData.
		getRmsData().setDataLock(state);
	} //setDataLocked 

	public boolean isDataHasBeenChanged() {
		return dataHasBeenChanged;
	} //isDataHasBeenChanged

	public void setDataHasBeenChanged(boolean change) {
		dataHasBeenChanged = change;
	} //setDataHasBeenChanged

	public boolean isDataChanged() {
		return dataHasBeenChanged;
	}
 
	public void setDataChanged(boolean change) {
		dataHasBeenChanged = change;
	}
	
	public boolean isDataHasBeenWorkedOn() {
		return dataHasBeenWorkedOn;
	} //isDataHasBeenWorkedOn
  
	public void setDataHasBeenWorkedOn(boolean workon) {
		dataHasBeenWorkedOn = workon;
	} //setDataHasBeenWorkedOn

	public String getModeString() {
		return CommonParameters.getPhaseModeString(mode);
	} //getModeString

	public int getMode() {
		return mode;
	} //getMode

	public void setMode(int mode) {
		this.mode = mode;
	} //setMode

	public int getReturnCode() {
		return returnCode;
	} //getReturnCode

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	} //setReturnCode

	public ExecutionOptions getExecutionOptions()
	{
		// With no RMS data, a fresh default ExecutionOptions is returned, and changes to it are
		// not stored on this object.
		if (rmsData == null)
			return new ExecutionOptions();
		return rmsData.asExecutionOptions();
	} //getExecutionOptions

	public void setExecutionOptions(ExecutionOptions executionOptions)
	{
		rmsData.setData(executionOptions);
	} //setExecutionOptions

	public String toString() {
		return new StringBuffer().append("Data Name - ").append(name).toString();
	} //toString

	
	protected static final transient String lineEnd = System.getProperty("line.separator");

//
//   Utility Methods
//

public boolean checkString(String str) {
    return str != null && str.trim().length() != 0;
} //checkString

public boolean checkVector(Vector vec) {
    return vec != null && !vec.isEmpty() ;
} //checkVector

public Date getStartedDate() {
    return startedDate_;
} //getStartedDate

public void setStartedDate(Date start) {
    startedDate_ = start;
} //setStartedDate

public Date getCompletedDate() {
    return completedDate_;
} //getCompletedDate

public void setCompletedDate(Date complete) {
    completedDate_ = complete;
} //setCompletedDate

/**
 * Both keys go back to -1 so isDataNew() reports true, and the lock is cleared on this object and
 * on its RMSData. rmsData must be non-null here.
 */
public void resetDatabaseKey() {
	setDatabaseKey(BuildConstants.UNASSIGNED_DB_KEY);
	rmsData.setDatabaseKey(BuildConstants.UNASSIGNED_DB_KEY);
	setDataChanged(true);
	// allow update anyway
	setDataLocked(false);
} //resetDatabaseKey

public TimeLimitData getTimeLimitData()
{
    return timeLimitData_;
} //getTimeLimitData

public void setTimeLimitData(TimeLimitData d)
{
    timeLimitData_ = d;
} //setTimeLimitData

public TaskVariableList getTaskVariables()
{
    return taskVariables_;
} //getTaskVariables

public void setTaskVariables(TaskVariableList variables)
{
    taskVariables_ = variables;
} //setTaskVariables

public void addReturnCodeEntry(int pattern, String taskname, String condition, String values)
{
	returnCodeData_.addEntry(pattern, taskname, condition, values);
} //addReturnCodeEntry

public ReturnCodeData getReturnCodeData()
{
	return returnCodeData_;
} //getReturnCodeData

public void setReturnCodeData(ReturnCodeData data)
{
	returnCodeData_ = data;
} //setReturnCodeData

public String getReturnCodeDataValues(int pattern, String taskname)
{
	return returnCodeData_.getValues(pattern, taskname);
} //getReturnCodeDataValues

public String getReturnCodeDataCondition(int pattern, String taskname)
{
	return returnCodeData_.getCondition(pattern, taskname);
} //getReturnCodeDataCondition

public Vector getReturnCodeEntries()
{
    return returnCodeData_.getEntries();
} //getReturnCodeEntries

public boolean isConditionSatisfied(int pattern, String taskname, int returnValue)
{
	return returnCodeData_.isConditionSatisfied(pattern, taskname, returnValue);
} //isConditionSatisfied

public void setReturnCodeEntry(int pattern, String taskname, String condition, String values)
{
	returnCodeData_.setEntry(pattern, taskname, condition, values);
} //setReturnCodeEntry

public void checkData()
    throws TaskFieldException
{
    // A null, empty or whitespace-only name, for example "  ", fails before the return codes and
    // RMS data are checked.
    if(!checkString(name))
        throw new EmptyRequiredFieldException(name, type, "Data Name");
    returnCodeData_.checkData();
    rmsData.checkData();
} //checkData

public abstract NameValuePairs getNameValuePairSummary();

/**
 * RMS data and the task environment are copied only when flagged as changed. Name, mode and task
 * variables are always taken over, and the variables are shared by reference rather than copied.
 * setName also marks this object changed. Return code, dates and results are not copied.
 */
protected void updateData(BuildDataBaseClass data)
{
	if (data.getRmsData().isDataHasBeenChanged())
		updateRmsData(data.getRmsData());
	if (data.getTaskEnvironment().isDataChanged())
		setTaskEnvironment(data.getTaskEnvironment());
	getReturnCodeData().updateData(data);
	getTimeLimitData().updateData(data.getTimeLimitData());
	setName(data.getName());
	setMode(data.getMode()); 
	setTaskVariables(data.getTaskVariables());
} //updateData

protected void insertCommonBuildData(int buildId)
    throws SQLException
{
	BuildDataPH.insertCommonBuildData(buildId, this);
} //insertCommonBuildData

protected void deleteCommonBuildData(int buildId)
    throws SQLException
{
	BuildDataPH.deleteCommonBuildData(buildId, this);
} //deleteCommonBuildData

protected void retrieveCommonBuildData(int buildId)
    throws SQLException
{
	BuildDataPH.retrieveCommonBuildData(buildId, this);
} //retrieveCommonBuildData

public String replaceBuildVariables(BuildDocument document, String str)
{
    // Variable lookup uses this object's task variables, which updateData can swap for another
    // object's list.
    return VariableProcessor.replaceBuildVariables(document, str, taskVariables_);
} //replaceBuildVariables

public void replaceBuildDataString(BuildDocument doc)
{
    VariableProcessor.replaceBuildDataString(doc, this);
} //replaceBuildDataString

protected void replaceBuildDataString(BuildDocument doc, BuildDataString field)
{
    VariableProcessor.replaceBuildDataString(doc, field, taskVariables_);
} //replaceBuildDataString

public void replaceBuildDataString(BuildDocument doc, Class theClass, Object obj)
{
    VariableProcessor.replaceBuildDataString(doc, theClass, obj);
} //replaceBuildDataString

public void resetBuildDataString()
{
    VariableProcessor.resetBuildDataString(this);
} //resetBuildDataString

public void resetBuildDataString(Class theClass, Object obj)
{
    VariableProcessor.resetBuildDataString(theClass, obj);
} //resetBuildDataString

protected void resetBuildDataString(BuildDataString field)
{
    VariableProcessor.resetBuildDataString(field);
} //resetBuildDataString

}
