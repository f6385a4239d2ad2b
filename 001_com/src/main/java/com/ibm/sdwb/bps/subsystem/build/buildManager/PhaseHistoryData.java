package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

/**
 * PhaseHistoryData is used to keep record of the completion status (complete/failed)
 * of the Task(s) in the Phase for the selected Document and Phase in question.
 *
 * @see Task
 * @see Phase
 * @see Document
 * @see Build
 */
public class PhaseHistoryData extends HistoryData 
							  implements Serializable, Cloneable
{
	/**
	 * Parallel to COLUMN_CLASSES, so keep both arrays at five entries in the same order.
	 */
	public static final String[] COLUMN_NAMES = { "Task Name",
                                                  "Task Type",
                                                  "Task Status",
                                                  "Started",
                                                  "Updated" };
	public static final Class[] COLUMN_CLASSES = { String.class,
                                                   String.class,
                                                   String.class,
                                                   String.class,
                                                   String.class };
	/**
	 * Stored in childPid_ until a spawned process pid is recorded.
	 */
	public static final int NO_CHILD = -1;
	
	private String phaseName_ = "";
	private String taskName_ = "";
	private String taskType_ = "";
	private int childPid_ = NO_CHILD;
	private Vector phaseLogEntries_ = new Vector();

/**
 * constructor
 */
public PhaseHistoryData() {
	super();
}
/**
 * constructor
 */
public PhaseHistoryData(int key, String phaseName, String taskName,
						int mode, int bhKey, String startedDate,
						String completedDate, String updatedDate) 
{
	// Delegates with an empty task type.
	this(key, phaseName, taskName, "", mode, bhKey, startedDate, completedDate, updatedDate);
}

public PhaseHistoryData(int key, String phaseName, String taskName, String taskType,
						int mode, int bhKey, String startedDate,
						String completedDate, String updatedDate) 
{
	// The superclass takes the updated date before the completed date, which is the reverse of
	// this constructor's parameter order.
	super(key, mode, bhKey, startedDate, updatedDate, completedDate);
	phaseName_ = phaseName;
	taskName_ = taskName;
	taskType_ = taskType;
}

public PhaseHistoryData(int key, String phaseName, String taskName, String taskType,
						int mode, int bhKey, String startedDate,
						String completedDate, String updatedDate, int childPid) 
{
	// The dates are reordered for the superclass in the same way as in the constructor above.
	super(key, mode, bhKey, startedDate, updatedDate, completedDate);
	phaseName_ = phaseName;
	taskName_ = taskName;
	taskType_ = taskType;
	childPid_ = childPid;
}

/**
 * Set name of the the phase for this phasehistory data.
 */
public void setPhaseName( String name ) {
	phaseName_ = name ;
}
/**
 * Set name of the the task for this phasehistory data.
 */
public void setTaskName( String name ) {
	taskName_ = name ;
}
/**
 * Set type of the the task for this phasehistory data.
 */
public void setTaskType( String type ) {
	taskType_ = type ;
}
/**
 * Set mode of the the task for this phasehistory data.
 */
public void setTaskMode( int mode ) {
	mode_ = mode ;
}
/**
 * Sets the pid of the process the Task spawned up
 */
public void setChildPid(int childPid)
{
	childPid_ = childPid;
}
/**
 * Get name of the the phase for this phasehistory data.
 */
public String getPhaseName() {
	return phaseName_ ;
}
/**
 * Get name of the the task for this phasehistory data.
 */
public String getTaskName() {
	return taskName_ ;
}
/**
 * Get type of the the task for this phasehistory data.
 */
public String getTaskType() {
	return taskType_ ;
}
/**
 * Get mode of the the task for this phasehistory data.
 */
public int getTaskMode() {
	return mode_ ;
}
/**
 * Gets the pid of the process the Task spawned up
 */
public int getChildPid()
{
	return childPid_;
}

/**
 * Sets the status changed date for this phasehistory data.
 */
public void setStatusChangedDate( String statusChangedDate ) {
	// The status changed date is the inherited updatedDate_ field, and no separate field is kept.
	updatedDate_ = statusChangedDate;
}

/**
 * Gets the status changed date for this phasehistory data.
 */
public String getStatusChangedDate() {
	return updatedDate_;
}

/**
 * Returns a field copy, which shares the log entry and child lists.
 */
public Object clone() {
	try {
		return super.clone();
	} catch (CloneNotSupportedException e) {
		throw new RuntimeException(e.toString());
	}
}
/**
 * Four header names. The rows built by toStringVector carry a fifth element, the instance itself.
 */
public static Vector getColumnNames(){
	Vector columnNames = new Vector();
	columnNames.addElement( "Task Name");
	columnNames.addElement( "Task Status");
	columnNames.addElement( "Started On");
	columnNames.addElement( "Last Updated On");
	
	return columnNames;
}

/**
 * Row order is task name, mode string, started date, status changed date, then this instance.
 * The dates are shown in the time zone tZone.
 */
public Vector toStringVector( String tZone ) {

	Vector stringVector = new Vector();
	stringVector.addElement( getTaskName());
	stringVector.addElement( CommonParameters.getPhaseModeString( getMode()));
	// A null or whitespace-only date becomes an empty cell and is not converted.
	if( getStartedDate() == null || getStartedDate().trim().length() == 0 )
       	stringVector.addElement( new String(""));
    else {
    	String startedOnString = DateConversion.dateFromDBToTimeZone( getStartedDate(), tZone );
    	stringVector.addElement( startedOnString );
    }
    if( getStatusChangedDate() == null || getStatusChangedDate().trim().length() == 0 )
       	stringVector.addElement( new String( ""));
    else {
    	String updatedOnString = DateConversion.dateFromDBToTimeZone( getStatusChangedDate(), tZone );
    	stringVector.addElement( updatedOnString );
    }
	// The last element is this instance, not a string.
	stringVector.addElement(this);

	return stringVector;
}

/**
 * Builds the same row as the form that takes a time zone, with the dates in the default zone.
 */
public Vector toStringVector() {
	Vector stringVector = new Vector();
	stringVector.addElement( getTaskName());
	stringVector.addElement( CommonParameters.getPhaseModeString( getMode()));
	if( getStartedDate() == null || getStartedDate().trim().length() == 0 )
       	stringVector.addElement( new String(""));
    else {
    	String startedOnString = DateConversion.toLocalDateTime( getStartedDate() );
    	stringVector.addElement( startedOnString );
    }
    if( getStatusChangedDate() == null || getStatusChangedDate().trim().length() == 0 )
       	stringVector.addElement( new String( ""));
    else {
    	String updatedOnString = DateConversion.toLocalDateTime( getStatusChangedDate() );
    	stringVector.addElement( updatedOnString );
    }
	stringVector.addElement(this);

	return stringVector;
}

/**
 * Keeps the given vector, not a copy.
 */
public void setLogEntries( Vector logentries ) {
	phaseLogEntries_ = logentries ;
}

public Vector getLogEntries() {
	return phaseLogEntries_ ;
}

}
